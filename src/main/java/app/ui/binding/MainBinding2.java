/*
 * Binds the fragment_main layout, a FrameLayout whose three RadioButtons are exposed as firstTab,
 * secondTab and thirdTab, alongside their RadioGroup and a container FrameLayout. Only the
 * three-argument inflate exists here, so callers must name the parent and say whether to attach.
 * It passes the root to bind, which requires all five IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.zdj.R;

public final class MainBinding2 {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RadioButton firstTab;

  @NonNull
  public final RadioButton secondTab;

  @NonNull
  public final RadioButton thirdTab;

  @NonNull
  public final RadioGroup tabGroup;

  public MainBinding2(@NonNull FrameLayout rootView, @NonNull RadioButton bottom0,
      @NonNull RadioButton bottom1, @NonNull RadioButton bottom2,
      @NonNull FrameLayout container, @NonNull RadioGroup naviBar) {
    // bottom0, bottom1 and bottom2 become firstTab, secondTab and thirdTab in that order, and
    // naviBar becomes tabGroup.
    this.rootView = rootView;
    this.firstTab = bottom0;
    this.secondTab = bottom1;
    this.thirdTab = bottom2;
    this.tabGroup = naviBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding2 bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order bottom0, bottom1, bottom2, container, naviBar. The first absent
    // one is named in the exception and the rest are skipped.
    missingId: {
      id = R.id.bottom0;
      RadioButton bottom0 = rootView.findViewById(id);
      if (bottom0 == null) {
        break missingId;
      }

      id = R.id.bottom1;
      RadioButton bottom1 = rootView.findViewById(id);
      if (bottom1 == null) {
        break missingId;
      }

      id = R.id.bottom2;
      RadioButton bottom2 = rootView.findViewById(id);
      if (bottom2 == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.naviBar;
      RadioGroup naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other type throws ClassCastException.
      return new MainBinding2((FrameLayout) rootView, bottom0, bottom1, bottom2, container,
          naviBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
