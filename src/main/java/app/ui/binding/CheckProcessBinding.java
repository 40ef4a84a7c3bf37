/*
 * Gives typed access to the views of the check_process layout: inflate builds the tree from that
 * resource and passes its root to bind, which finds five child views by ID and keeps the root and
 * four of them in final fields. A root inflated elsewhere can go straight to bind, and both paths
 * fail the same way when an ID is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

/**
 * 安装进度核对页面
 * */
public final class CheckProcessBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText pileCodeInput;

  @NonNull
  public final ImageView lightIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView sureText;

  public CheckProcessBinding(@NonNull LinearLayoutCompat rootView, @NonNull EditText etPileCode,
      @NonNull ImageView ivLight, @NonNull Toolbar toolBar, @NonNull TextView tvCancel,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.pileCodeInput = etPileCode;
    this.lightIcon = ivLight;
    this.toolbar = toolBar;
    this.sureText = tvSure;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a true attachToParent needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.check_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckProcessBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first, so after a break id holds the first missing view's
    // ID; with tv_sure absent, for example, id ends as R.id.tv_sure and the code after the block
    // reports it.
    missingId: {
      id = R.id.et_pileCode;
      EditText etPileCode = rootView.findViewById(id);
      if (etPileCode == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat; any other root class throws
      // ClassCastException here even after all five lookups succeeded.
      return new CheckProcessBinding((LinearLayoutCompat) rootView, etPileCode, ivLight, toolBar,
          tvCancel, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
