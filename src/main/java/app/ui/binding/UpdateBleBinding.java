/*
 * Binds the fragment_update_ble layout, whose root must be a ConstraintLayout. bind checks twelve
 * children by id in a fixed order and throws a NullPointerException naming the first missing one.
 * On success the constructor keeps the name text, pile code input, check button, delete icon,
 * toolbar, help and model texts as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class UpdateBleBinding {
    public final ConstraintLayout rootView;

    /**
     * Found by id et_name and typed as TextView, so an EditText or any other TextView subclass
     * there binds.
     */
    public final TextView name;

    /**
     * From et_pileCode; the view must be an EditText.
     */
    public final EditText pileCode;

    public final TextView goCheck;

    public final ImageView ivDelete;

    public final Toolbar toolBar;

    /**
     * help and model come from tv_help and tv_model, not tv_name, which is a separate required
     * lookup.
     */
    public final TextView help;

    public final TextView model;

    /**
     * Arguments arrive in bind's lookup order; many share the TextView type, so swapping two
     * compiles silently and wires the wrong view.
     */
    public UpdateBleBinding(ConstraintLayout rootView, TextView etName,
                            EditText etPileCode, TextView goCheck,
                            ImageView imageView3, ImageView ivDelete,
                            LinearLayoutCompat linearLayoutCompat,
                            TextView textView2, Toolbar toolBar,
                            TextView tvCode, TextView tvHelp,
                            TextView tvModel, TextView tvName) {
        this.rootView = rootView;
        this.name = etName;
        this.pileCode = etPileCode;
        this.goCheck = goCheck;
        this.ivDelete = ivDelete;
        this.toolBar = toolBar;
        this.help = tvHelp;
        this.model = tvModel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpdateBleBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated root, which bind needs;
        // attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_update_ble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpdateBleBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.et_name;
            TextView etName = (TextView) rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_pileCode;
            EditText etPileCode = (EditText) rootView.findViewById(id);
            if (etPileCode == null) {
                break missingId;
            }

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

            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            // Here the id linearLayoutCompat must be a LinearLayoutCompat; the up_down layout uses
            // the same id for a ConstraintLayout, and each binding accepts only its own type.
            id = R.id.linearLayoutCompat;
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView.findViewById(id);
            if (linearLayoutCompat == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = (TextView) rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // toolBarA again; a non-Toolbar view under it fails the cast rather than reporting a
            // missing view.
            id = R.id.toolBarA;
            Toolbar toolBar = (Toolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = (TextView) rootView.findViewById(id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = (TextView) rootView.findViewById(id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_model;
            TextView tvModel = (TextView) rootView.findViewById(id);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new UpdateBleBinding((ConstraintLayout) rootView, etName, etPileCode, goCheck,
                    imageView3, ivDelete, linearLayoutCompat, textView2, toolBar, tvCode, tvHelp,
                    tvModel, tvName);
        }
        // For a layout lacking only tv_name, every check before it passes and the message ends
        // with id/tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
