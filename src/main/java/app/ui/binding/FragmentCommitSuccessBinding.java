/*
 * Gives typed access to the fragment_commit_success layout. It exposes the go_check and
 * go_to_order text views, the toolbar and the root as final fields. inflate creates the tree and
 * hands it to bind. bind checks six ids in order and either builds the binding or throws, naming
 * the first id it could not find.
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

public final class FragmentCommitSuccessBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goCheck;

  @NonNull
  public final TextView goToOrder;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument order here has to match the constructor call in bind. Four of the parameters are
   * TextViews, so a swap would not be caught at compile time.
   */
  public FragmentCommitSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advertasment, @NonNull TextView centerText, @NonNull TextView goCheck,
      @NonNull TextView goToOrder, @NonNull TextView textView3, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.goCheck = goCheck;
    this.goToOrder = goToOrder;
    this.toolbar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params. The view is
    // attached, if at all, by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_commit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommitSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // advertasment, center_text and textView3 must be present in the layout just like the
      // exposed views. bind checks each of them before it reaches the constructor.
      id = R.id.advertasment;
      ImageView advertasment = rootView.findViewById(id);
      if (advertasment == null) {
        break missingId;
      }

      id = R.id.center_text;
      TextView centerText = rootView.findViewById(id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.go_check;
      TextView goCheck = rootView.findViewById(id);
      if (goCheck == null) {
        break missingId;
      }

      id = R.id.go_to_order;
      TextView goToOrder = rootView.findViewById(id);
      if (goToOrder == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A layout with another top-level type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentCommitSuccessBinding((ConstraintLayout) rootView, advertasment, centerText,
          goCheck, goToOrder, textView3, toolBar);
    }
    // Example: if advertasment and center_text are found but go_check is not, id is R.id.go_check
    // at the break, and the message ends with "go_check".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
