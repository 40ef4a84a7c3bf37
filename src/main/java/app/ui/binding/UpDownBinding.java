/*
 * Binds the fragment_up_down layout, whose root must be a ConstraintLayout. bind looks up eleven
 * children in a fixed order and throws a NullPointerException naming the first that is missing.
 * Otherwise it passes them all to the constructor, which keeps the check button, toolbar and the
 * content, help, name, size and status texts as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class UpDownBinding {
    public final ConstraintLayout rootView;

    public final TextView goCheck;

    public final Toolbar toolBar;

    /**
     * content, help, verName and verSize come from tv_content, tv_help, tv_ver_name and
     * tv_ver_size.
     */
    public final TextView content;

    public final TextView help;

    public final TextView verName;

    public final TextView verSize;

    /**
     * Bound from tv_ver_status; the constructor parameter is named verStatus.
     */
    public final TextView tvVerStatus;

    /**
     * Parameters follow bind's lookup order; most are TextView, so a positional mix-up compiles
     * silently and wires the wrong view. Keep the call in bind in step with this list.
     */
    public UpDownBinding(ConstraintLayout rootView, TextView goCheck,
                         ImageView imageView3, ImageView ivUpdate,
                         ConstraintLayout linearLayoutCompat, Toolbar toolBar,
                         TextView content, TextView help, TextView verName,
                         TextView verRefresh, TextView verSize,
                         TextView verStatus) {
        this.rootView = rootView;
        this.goCheck = goCheck;
        this.toolBar = toolBar;
        this.content = content;
        this.help = help;
        this.verName = verName;
        this.verSize = verSize;
        this.tvVerStatus = verStatus;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpDownBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        // Inflates without attaching so the call returns the layout root, then attaches manually;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_up_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpDownBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.go_check;
            TextView goCheck = (TextView) rootView.findViewById(id);
            if (goCheck == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = (ImageView) rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.iv_update;
            ImageView ivUpdate = (ImageView) rootView.findViewById(id);
            if (ivUpdate == null) {
                break missingId;
            }

            // The view under id linearLayoutCompat is cast to ConstraintLayout, so the layout must
            // declare that type there or the cast throws.
            id = R.id.linearLayoutCompat;
            ConstraintLayout linearLayoutCompat = (ConstraintLayout) rootView.findViewById(id);
            if (linearLayoutCompat == null) {
                break missingId;
            }

            // The toolbar id here is toolBarA.
            id = R.id.toolBarA;
            Toolbar toolBar = (Toolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView help = (TextView) rootView.findViewById(id);
            if (help == null) {
                break missingId;
            }

            id = R.id.tv_ver_name;
            TextView verName = (TextView) rootView.findViewById(id);
            if (verName == null) {
                break missingId;
            }

            // tv_ver_refresh is a required lookup; a layout without it makes bind throw.
            id = R.id.tv_ver_refresh;
            TextView verRefresh = (TextView) rootView.findViewById(id);
            if (verRefresh == null) {
                break missingId;
            }

            id = R.id.tv_ver_size;
            TextView verSize = (TextView) rootView.findViewById(id);
            if (verSize == null) {
                break missingId;
            }

            id = R.id.tv_ver_status;
            TextView verStatus = (TextView) rootView.findViewById(id);
            if (verStatus == null) {
                break missingId;
            }

            return new UpDownBinding((ConstraintLayout) rootView, goCheck, imageView3, ivUpdate,
                    linearLayoutCompat, toolBar, content, help, verName, verRefresh, verSize,
                    verStatus);
        }
        // With every earlier check passing but tv_ver_status absent, id is R.id.tv_ver_status and
        // the message ends with id/tv_ver_status.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
