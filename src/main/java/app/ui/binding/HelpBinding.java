/*
 * Exposes the fragment_help layout through a binding whose fields are the root and its toolbar.
 * inflate produces the tree without attaching it during inflation, optionally adds it to parent,
 * and passes it to bind. bind requires five child ids to resolve, reports the first missing one by
 * resource name, and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class HelpBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public HelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull ConstraintLayout linearLayout, @NonNull Toolbar toolbar, @NonNull TextView tvHelp,
      @NonNull TextView tvModelSelect) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, which bind needs; when
    // attachToParent is true the next step adds it and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // All five ids must resolve for bind to succeed, although only the toolbar is stored as a
    // field. A missing one exits this block with id still holding its value, and that id is used
    // for the error message.
    missingId: {
      id = R.id.imageView3;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolBarA;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_model_select;
      TextView tvModelSelect = rootView.findViewById(id);
      if (tvModelSelect == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new HelpBinding((ConstraintLayout) rootView, badge, linearLayout, toolbar, tvHelp,
          tvModelSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
