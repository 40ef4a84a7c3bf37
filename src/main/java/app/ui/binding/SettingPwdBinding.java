/*
 * Binds the fragment_setting_pwd layout, exposing old and new password inputs, the save text and
 * the toolbar. bind requires five children in order: check_install_process, the two password
 * fields, toolBarA and tv_save. The first missing one is named in a NullPointerException, and the
 * root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class SettingPwdBinding {
    public final FrameLayout rootView;

    /**
     * newPassword comes from et_password_new and oldPassword from et_password_ord.
     */
    public final EditText newPassword;

    public final EditText oldPassword;

    public final Toolbar toolBar;

    /**
     * Bound from tv_save.
     */
    public final TextView saveText;

    public SettingPwdBinding(FrameLayout rootView,
                             ConstraintLayout checkInstallProcess,
                             EditText newPassword, EditText oldPassword,
                             Toolbar toolBar, TextView saveText) {
        this.rootView = rootView;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.toolBar = toolBar;
        this.saveText = saveText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SettingPwdBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot false returns the inflated root for bind; a null parent with attachToParent
        // true makes addView throw.
        View root = inflater.inflate(R.layout.fragment_setting_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingPwdBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Checked first, so if this ConstraintLayout is missing, bind throws naming it before
            // the password fields are checked.
            id = R.id.check_install_process;
            ConstraintLayout checkInstallProcess = (ConstraintLayout) rootView.findViewById(id);
            if (checkInstallProcess == null) {
                break missingId;
            }

            id = R.id.et_password_new;
            EditText newPassword = (EditText) rootView.findViewById(id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.et_password_ord;
            EditText oldPassword = (EditText) rootView.findViewById(id);
            if (oldPassword == null) {
                break missingId;
            }

            // A view under toolBarA that is not a Toolbar fails this cast with ClassCastException
            // instead of the missing-view error.
            id = R.id.toolBarA;
            Toolbar toolBar = (Toolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView saveText = (TextView) rootView.findViewById(id);
            if (saveText == null) {
                break missingId;
            }

            return new SettingPwdBinding((FrameLayout) rootView, checkInstallProcess, newPassword,
                    oldPassword, toolBar, saveText);
        }
        // id holds whichever lookup failed, such as R.id.tv_save when only the save text is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
