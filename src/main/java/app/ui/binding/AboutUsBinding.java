/*
 * Holds typed references to views of the about_us layout. inflate creates the layout, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up every required child by id in
 * a fixed order and either builds the binding or throws naming the first id it could not find.
 * Fields are final and set once, so a binding reflects the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class AboutUsBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout, so the
     * layout's top element must be one.
     */
    public final LinearLayout rootView;

    public final ConstraintLayout manufactory;

    public final TextView privacy;

    public final Toolbar toolBar;

    public final TextView tv2;

    public final TextView userAgreement;

    public final TextView versionName;

    public AboutUsBinding(LinearLayout rootView, TextView bindText,
                          ImageView imageView, ConstraintLayout manufactory,
                          TextView privacy, Toolbar toolBar, TextView tv1,
                          TextView tv2, TextView tv3, TextView tv4,
                          TextView userAgreement, TextView versionName) {
        this.rootView = rootView;
        this.manufactory = manufactory;
        this.privacy = privacy;
        this.toolBar = toolBar;
        this.tv2 = tv2;
        this.userAgreement = userAgreement;
        this.versionName = versionName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated view itself rather than the
        // parent, while a non-null parent still supplies layout params; attaching is then done by
        // hand. When attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutUsBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was missing.
        int id;
        // Each lookup breaks out of this block on null; reaching the return means every required
        // view was found, and the first missing id in this order is the one reported.
        missingId:
        {
            id = R.id.bind_text;
            TextView bindText = (TextView) rootView.findViewById(id);
            if (bindText == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.manufactory;
            ConstraintLayout manufactory = (ConstraintLayout) rootView.findViewById(id);
            if (manufactory == null) {
                break missingId;
            }

            id = R.id.privacy;
            TextView privacy = (TextView) rootView.findViewById(id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolBar = (Toolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = (TextView) rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = (TextView) rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = (TextView) rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = (TextView) rootView.findViewById(id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.user_agreement;
            TextView userAgreement = (TextView) rootView.findViewById(id);
            if (userAgreement == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = (TextView) rootView.findViewById(id);
            if (versionName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout; each
            // findViewById cast likewise needs the matching view type.
            return new AboutUsBinding((LinearLayout) rootView, bindText, imageView, manufactory,
                    privacy, toolBar, tv1, tv2, tv3, tv4, userAgreement, versionName);
        }
        // getResourceName gives the full package:id/entry name, so a missing version_name view
        // yields a message ending in id/version_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
