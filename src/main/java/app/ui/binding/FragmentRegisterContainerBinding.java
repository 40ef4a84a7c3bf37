/*
 * Wraps the fragment_register_container layout, whose only bound view is its root FrameLayout.
 * bind therefore performs no child lookups and cannot fail with a missing-view error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.zdj.R;

public final class FragmentRegisterContainerBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentRegisterContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRegisterContainer) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterContainerBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message "rootView", so a null root
    // never reaches the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container view, so the same object is passed as both arguments. A
    // root that is not a FrameLayout throws ClassCastException.
    FrameLayout fragmentRegisterContainer = (FrameLayout) rootView;

    return new FragmentRegisterContainerBinding((FrameLayout) rootView, fragmentRegisterContainer);
  }
}
