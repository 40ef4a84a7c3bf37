/*
 * Gives typed access to the views of the fragment_bill_rule_des layout, so callers do not need
 * their own findViewById calls. A caller either inflates the layout with inflate, which passes the
 * new root to bind, or hands an already inflated root straight to bind. bind checks the toolBar,
 * tv_content and tv_top ids in that order and builds the holder only when all three are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class BillRuleDesBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContent;

  public BillRuleDesBinding(@NonNull ConstraintLayout root, @NonNull Toolbar toolBar,
      @NonNull TextView tvContent, @NonNull TextView tvTop) {
    this.root = root;
    this.toolbar = toolBar;
    this.tvContent = tvContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BillRuleDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, but it returns
    // the layout's own root, which is what bind needs. Attaching is then done by hand, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bill_rule_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillRuleDesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      return new BillRuleDesBinding((ConstraintLayout) rootView, toolBar, tvContent, tvTop);
    }
    // getResourceName turns the integer left in id into its full package:type/entry name, so the
    // message names the missing layout id, for example one ending in id/tv_top, instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
