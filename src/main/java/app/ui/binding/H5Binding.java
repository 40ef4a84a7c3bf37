/*
 * Binds the activity_h5 layout's title, toolbar, divider and web view to typed fields, using the
 * same inflate-then-bind flow as the other bindings: any missing child makes bind throw a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

public final class H5Binding {
    public final LinearLayout rootView;

    public final TextView title;

    public final Toolbar toolBar;

    /**
     * Looked up by the id view, not divider, and kept as a plain View so any view type is accepted
     * there.
     */
    public final View divider;

    public final WebView webView;

    public H5Binding(LinearLayout rootView, TextView title,
                     Toolbar toolBar, View divider, WebView webView) {
        this.rootView = rootView;
        this.title = title;
        this.toolBar = toolBar;
        this.divider = divider;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent-derived layout
     * params and addView is never reached.
     */
    public static H5Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static H5Binding inflate(LayoutInflater inflater, ViewGroup parent,
                                    boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw; false here returns the
        // inflated view rather than the parent.
        View root = inflater.inflate(R.layout.activity_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static H5Binding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolBar = (Toolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.view;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = (WebView) rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new H5Binding((LinearLayout) rootView, title, toolBar, divider, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
