/*
 * Binds the fragment_logout layout, whose root must be a FrameLayout, exposing two text actions
 * and a toolbar. bind looks up go_check, go_logout and toolBarA in that order and throws a
 * NullPointerException naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

public final class LogoutBinding {
    public final FrameLayout rootView;

    public final TextView goCheck;

    public final TextView goLogout;

    /**
     * Looked up by id toolBarA, not toolBar.
     */
    public final Toolbar toolBar;

    public LogoutBinding(FrameLayout rootView, TextView goCheck,
                         TextView goLogout, Toolbar toolBar) {
        this.rootView = rootView;
        this.goCheck = goCheck;
        this.goLogout = goLogout;
        this.toolBar = toolBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LogoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; with
        // attachToParent true the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LogoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.go_check;
            TextView goCheck = (TextView) rootView.findViewById(id);
            if (goCheck == null) {
                break missingId;
            }

            id = R.id.go_logout;
            TextView goLogout = (TextView) rootView.findViewById(id);
            if (goLogout == null) {
                break missingId;
            }

            id = R.id.toolBarA;
            Toolbar toolBar = (Toolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            return new LogoutBinding((FrameLayout) rootView, goCheck, goLogout, toolBar);
        }
        // Example: if go_logout is absent, id still holds R.id.go_logout, so the message ends with
        // id/go_logout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
