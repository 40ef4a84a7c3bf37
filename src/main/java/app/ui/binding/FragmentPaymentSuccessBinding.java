/*
 * Gives typed access to the fragment_payment_success layout: a ConstraintLayout root with a
 * Toolbar and the text views goCheckText and goToOrderText. inflate inflates the layout and hands
 * the root to bind. bind checks advertasment, center_text, go_check, go_to_order and toolBar in
 * that order and throws naming the first one not found.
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

public final class FragmentPaymentSuccessBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goCheckText;

  @NonNull
  public final TextView goToOrderText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * goCheckText and goToOrderText take the views bound from IDs go_check and go_to_order. The
   * image and center text views must also exist for bind to return.
   */
  public FragmentPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advertisement, @NonNull TextView centerText, @NonNull TextView goCheckText,
      @NonNull TextView goToOrderText, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.goCheckText = goCheckText;
    this.goToOrderText = goToOrderText;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root; adding to it happens on the next
    // line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    missingId: {
      // This ImageView is checked first, so if it is missing the error names it even when later
      // views are missing too.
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

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast requires a ConstraintLayout
      // root element.
      return new FragmentPaymentSuccessBinding((ConstraintLayout) rootView, advertasment,
          centerText, goCheck, goToOrder, toolBar);
    }
    // The message carries the resource name of the failing ID, e.g. "...:id/go_check", instead of
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
