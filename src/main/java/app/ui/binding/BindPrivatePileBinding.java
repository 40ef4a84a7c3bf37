/*
 * Holds the views of the bind_private_pile layout in final fields, so callers can reach the light
 * image, toolbar, code text, cancel, confirm and test buttons and tips text without repeated
 * lookups. Either inflate method creates the layout and passes its root to bind, and a root
 * inflated elsewhere can go to bind directly. bind throws unless every ID it looks up is present,
 * so a returned object has no null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class BindPrivatePileBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView light;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView editCode;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView testButton;

  @NonNull
  public final TextView tips;

  public BindPrivatePileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView editPile,
      @NonNull EditText etPileCode, @NonNull ImageView ivLight, @NonNull ImageView ivPile,
      @NonNull Toolbar toolBar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvEditCode, @NonNull TextView tvNo, @NonNull TextView tvSure,
      @NonNull TextView tvTest, @NonNull TextView tvTips) {
    this.rootView = rootView;
    // Fields take names other than their parameters: ivLight becomes light, tvEditCode becomes
    // editCode, tvNo becomes cancelButton, tvSure becomes confirmButton and tvTest becomes
    // testButton.
    this.light = ivLight;
    this.toolbar = toolBar;
    this.editCode = tvEditCode;
    this.cancelButton = tvNo;
    this.confirmButton = tvSure;
    this.testButton = tvTest;
    this.tips = tvTips;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPrivatePileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root with no parent and default layout params, so the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPrivatePileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params without attaching the root, which is
    // added in the next step instead. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.bind_private_pile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPrivatePileBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the search, so a null result breaks out with id naming
    // that view. For example, if edit_pile is found but et_pileCode is absent, the error names
    // et_pileCode and the later IDs are never checked.
    missingId: {
      id = R.id.edit_pile;
      TextView editPile = rootView.findViewById(id);
      if (editPile == null) {
        break missingId;
      }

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

      id = R.id.iv_pile;
      ImageView ivPile = rootView.findViewById(id);
      if (ivPile == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_edit_code;
      TextView tvEditCode = rootView.findViewById(id);
      if (tvEditCode == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = rootView.findViewById(id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new BindPrivatePileBinding((ConstraintLayout) rootView, editPile, etPileCode, ivLight,
          ivPile, toolBar, tv1, tv2, tvEditCode, tvNo, tvSure, tvTest, tvTips);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
