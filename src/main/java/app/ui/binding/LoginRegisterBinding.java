/*
 * Binds the fragment_login_register layout, whose root must be a ConstraintLayout. bind requires
 * ten children, found by id in a fixed order, and throws on the first one absent. The binding
 * exposes the protocol checkbox and text, the logo, back icon and change-account text under names
 * that differ from their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class LoginRegisterBinding {
    public final ConstraintLayout rootView;

    /**
     * Field-to-id map: checkProtocol cb_protocol, logo iv1, backIcon iv_back, changeAccount
     * tv_change, protocolText tv_protocol; edit layouts by these ids.
     */
    public final CheckBox checkProtocol;

    public final ImageView logo;

    public final ImageView backIcon;

    public final TextView changeAccount;

    public final TextView protocolText;

    /**
     * Arguments follow bind's lookup order; cbProtocol, iv1, ivBack, tvChange and tvProtocol
     * become the public fields.
     */
    public LoginRegisterBinding(ConstraintLayout rootView, CheckBox cbProtocol,
                                FrameLayout flContainer, ImageView iv1,
                                ImageView ivBack, TextView tv, TextView tv0,
                                TextView tvAutologin, TextView tvChange,
                                TextView tvProtocol, TextView tvTitle) {
        this.rootView = rootView;
        this.checkProtocol = cbProtocol;
        this.logo = iv1;
        this.backIcon = ivBack;
        this.changeAccount = tvChange;
        this.protocolText = tvProtocol;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoginRegisterBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself so bind can search it;
        // parent, if given, still supplies layout params, and must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_login_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginRegisterBinding bind(View rootView) {
        int id;
        // The labelled block lets any null lookup jump straight to the error path, and id keeps
        // the last attempted id for the message.
        missingId:
        {
            id = R.id.cb_protocol;
            CheckBox cbProtocol = (CheckBox) rootView.findViewById(id);
            if (cbProtocol == null) {
                break missingId;
            }

            // fl_container must be a FrameLayout; a different view type under this id fails the
            // cast with ClassCastException rather than the missing-view error.
            id = R.id.fl_container;
            FrameLayout flContainer = (FrameLayout) rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv1;
            ImageView iv1 = (ImageView) rootView.findViewById(id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = (TextView) rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv0;
            TextView tv0 = (TextView) rootView.findViewById(id);
            if (tv0 == null) {
                break missingId;
            }

            id = R.id.tv_autologin;
            TextView tvAutologin = (TextView) rootView.findViewById(id);
            if (tvAutologin == null) {
                break missingId;
            }

            id = R.id.tv_change;
            TextView tvChange = (TextView) rootView.findViewById(id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tv_protocol;
            TextView tvProtocol = (TextView) rootView.findViewById(id);
            if (tvProtocol == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // All ten lookups succeeded; the root cast to ConstraintLayout is the last check.
            return new LoginRegisterBinding((ConstraintLayout) rootView, cbProtocol, flContainer,
                    iv1, ivBack, tv, tv0, tvAutologin, tvChange, tvProtocol, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
