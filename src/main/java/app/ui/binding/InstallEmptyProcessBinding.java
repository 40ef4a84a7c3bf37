/*
 * Wraps the install_empty_process layout and exposes the go_check text and the toolbar as fields
 * on a ConstraintLayout root. inflate builds the layout and passes it to bind, which confirms that
 * center_text, go_check and toolBar exist before it constructs the binding.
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

public final class InstallEmptyProcessBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goCheck;

  @NonNull
  public final Toolbar toolbar;

  public InstallEmptyProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerText, @NonNull TextView goCheck, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.goCheck = goCheck;
    this.toolbar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallEmptyProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallEmptyProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent only supplies layout params. Attachment, when asked for, happens
    // through addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.install_empty_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallEmptyProcessBinding bind(@NonNull View rootView) {
    int id;
    // If center_text is absent, the block is left at once and the error names center_text, so
    // go_check and toolBar are not searched.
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

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new InstallEmptyProcessBinding((ConstraintLayout) rootView, centerText, goCheck,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
