/*
 * Wraps the fragment_setting layout in a binding with final fields for its push check box, several
 * setting rows, version and Bluetooth texts, edit and logout texts, and the toolbar. inflate
 * creates the view tree, optionally adds it to parent, and hands the root to bind. bind resolves
 * thirteen ids in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. When all thirteen are found, it casts the
 * root to FrameLayout, so this layout's root element must be a FrameLayout or a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class SettingBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox pushCheckBox;

  @NonNull
  public final ConstraintLayout installProcessLayout;

  @NonNull
  public final TextView currentVersionText;

  @NonNull
  public final TextView goCheckText;

  @NonNull
  public final ConstraintLayout pushSettingLayout;

  @NonNull
  public final ConstraintLayout pwdSettingLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView bleText;

  @NonNull
  public final TextView bleUpdateText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView versionCodeText;

  public SettingBinding(@NonNull FrameLayout rootView, @NonNull CheckBox pushCheckBox,
      @NonNull ConstraintLayout installProcessLayout, @NonNull TextView currentVersionText,
      @NonNull TextView goCheckText, @NonNull TextView installText,
      @NonNull ConstraintLayout pushSettingLayout, @NonNull ConstraintLayout pwdSettingLayout,
      @NonNull Toolbar toolbar, @NonNull TextView bleText, @NonNull TextView bleUpdateText,
      @NonNull TextView editText, @NonNull TextView logoutText, @NonNull TextView versionCodeText) {
    this.rootView = rootView;
    this.pushCheckBox = pushCheckBox;
    this.installProcessLayout = installProcessLayout;
    this.currentVersionText = currentVersionText;
    this.goCheckText = goCheckText;
    this.pushSettingLayout = pushSettingLayout;
    this.pwdSettingLayout = pwdSettingLayout;
    this.toolbar = toolbar;
    this.bleText = bleText;
    this.bleUpdateText = bleUpdateText;
    this.editText = editText;
    this.logoutText = logoutText;
    this.versionCodeText = versionCodeText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the call return the inflated root, not parent, so bind receives the
    // layout's own tree.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The thirteen lookups run from cb_push to version_code. For example, if both go_check and
    // tv_logout are absent, the lookup breaks at go_check, and that is the only id the exception
    // names.
    missingId: {
      id = R.id.cb_push;
      CheckBox pushCheckBox = rootView.findViewById(id);
      if (pushCheckBox == null) {
        break missingId;
      }

      id = R.id.check_install_process;
      ConstraintLayout installProcessLayout = rootView.findViewById(id);
      if (installProcessLayout == null) {
        break missingId;
      }

      id = R.id.cur_version;
      TextView currentVersionText = rootView.findViewById(id);
      if (currentVersionText == null) {
        break missingId;
      }

      id = R.id.go_check;
      TextView goCheckText = rootView.findViewById(id);
      if (goCheckText == null) {
        break missingId;
      }

      // install_text has to resolve for bind to succeed, even though the resulting binding holds
      // no field for it.
      id = R.id.install_text;
      TextView installText = rootView.findViewById(id);
      if (installText == null) {
        break missingId;
      }

      id = R.id.setting_push;
      ConstraintLayout pushSettingLayout = rootView.findViewById(id);
      if (pushSettingLayout == null) {
        break missingId;
      }

      id = R.id.setting_pwd;
      ConstraintLayout pwdSettingLayout = rootView.findViewById(id);
      if (pwdSettingLayout == null) {
        break missingId;
      }

      // findViewById searches only this root's subtree, so the same id name used in another layout
      // causes no conflict here.
      id = R.id.toolBarA;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ble;
      TextView bleText = rootView.findViewById(id);
      if (bleText == null) {
        break missingId;
      }

      id = R.id.tv_ble_update;
      TextView bleUpdateText = rootView.findViewById(id);
      if (bleUpdateText == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView logoutText = rootView.findViewById(id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCodeText = rootView.findViewById(id);
      if (versionCodeText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several adjacent arguments are
      // TextViews, for example the five from bleText to versionCodeText, so swapping two would
      // compile but assign the wrong views to fields.
      return new SettingBinding((FrameLayout) rootView, pushCheckBox, installProcessLayout,
          currentVersionText, goCheckText, installText, pushSettingLayout, pwdSettingLayout, toolbar,
          bleText, bleUpdateText, editText, logoutText, versionCodeText);
    }
    // Reached only after a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
