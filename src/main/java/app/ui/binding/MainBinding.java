/*
 * Wraps the activity_main layout, whose root must be a FrameLayout; bind does no lookups by id,
 * only null-checks and casts the root, so any FrameLayout root binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.zdj.R;

public final class MainBinding {
    public final FrameLayout rootView;

    public MainBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so addView is never called.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, not a child found by id.
        FrameLayout container = (FrameLayout) rootView;

        return new MainBinding((FrameLayout) rootView, container);
    }
}
