/*
 * Gives typed access to the fragment_payment_failed layout: a ConstraintLayout root with a Toolbar
 * and two text views, goCheckText and goToOrderText. inflate inflates the layout and hands the
 * root to bind. bind requires center_text, go_check, go_to_order and toolBar, in that order, and
 * throws naming the first one absent.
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

public final class FragmentPaymentFailedBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goCheckText;

  @NonNull
  public final TextView goToOrderText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * goCheckText and goToOrderText take the views bound from IDs go_check and go_to_order;
   * centerText must still exist for bind to return.
   */
  public FragmentPaymentFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerText, @NonNull TextView goCheckText, @NonNull TextView goToOrderText,
      @NonNull Toolbar toolBar) {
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
  public static FragmentPaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the root is added to it on the next line
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentFailedBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    // A null lookup breaks out of this labelled block with id still set to the failing ID, which
    // the code after the block turns into the error message.
    missingId: {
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

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown before any holder exists.
      return new FragmentPaymentFailedBinding((ConstraintLayout) rootView, centerText, goCheck,
          goToOrder, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
