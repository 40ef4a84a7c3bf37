/*
 * Holds direct references to the footer views of the foot_view layout. The inflate overloads
 * inflate it and pass the root to bind. bind finds the seven required children by ID in order,
 * then wraps them with the LinearLayout root, or throws naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.zdj.R;

/**
 * View binding of foot_view.xml.
 */
public final class FootViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView checkInstallProcess;

  @NonNull
  public final LinearLayout installProcess;

  @NonNull
  public final TextView tvInstallStep;

  @NonNull
  public final TextView bindPile;

  @NonNull
  public final TextView bindPrivatePile;

  @NonNull
  public final LinearLayout llAli;

  public FootViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip, @NonNull TextView checkInstallProcess, @NonNull LinearLayout installProcess, @NonNull TextView tvInstallStep, @NonNull TextView bindPile, @NonNull TextView bindPrivatePile, @NonNull LinearLayout llAli) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.checkInstallProcess = checkInstallProcess;
    this.installProcess = installProcess;
    this.tvInstallStep = tvInstallStep;
    this.bindPile = bindPile;
    this.bindPrivatePile = bindPrivatePile;
    this.llAli = llAli;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without container layout params; the caller
   * must add it.
   */
  @NonNull
  public static FootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the view is added to it only when
   * attachToParent is true, and a null parent with true throws at addView.
   */
  @NonNull
  public static FootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that a break out of the block leaves it pointing at the
    // missing view.
    int id;
    missingId: {
      id = R.id.tv_tip;
      // Each result is cast to the local variable's type, so a view of another class under this ID
      // throws ClassCastException.
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.check_install_process;
      TextView checkInstallProcess = rootView.findViewById(id);
      if (checkInstallProcess == null) {
        break missingId;
      }

      id = R.id.install_process;
      LinearLayout installProcess = rootView.findViewById(id);
      if (installProcess == null) {
        break missingId;
      }

      id = R.id.tv_install_step;
      TextView tvInstallStep = rootView.findViewById(id);
      if (tvInstallStep == null) {
        break missingId;
      }

      id = R.id.bind_pile;
      TextView bindPile = rootView.findViewById(id);
      if (bindPile == null) {
        break missingId;
      }

      id = R.id.bind_private_pile;
      TextView bindPrivatePile = rootView.findViewById(id);
      if (bindPrivatePile == null) {
        break missingId;
      }

      id = R.id.ll_ali;
      LinearLayout llAli = rootView.findViewById(id);
      if (llAli == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type in the layout throws
      // ClassCastException here.
      return new FootViewBinding((LinearLayout) rootView, tvTip, checkInstallProcess, installProcess, tvInstallStep, bindPile, bindPrivatePile, llAli);
    }
    // Reports only the first missing ID, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
