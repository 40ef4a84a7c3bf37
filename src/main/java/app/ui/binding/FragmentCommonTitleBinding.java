/*
 * Gives typed access to the fragment_common_title layout, whose tree must contain
 * content_container, page_title and toolBar. inflate inflates the layout and calls bind. bind
 * checks the three ids in that order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

public final class FragmentCommonTitleBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final Toolbar toolbar;

  public FragmentCommonTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout contentContainer, @NonNull TextView pageTitle,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolbar = toolBar;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_title, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat. A layout whose top view is any other type fails
      // here with a ClassCastException, not with the missing-view message.
      return new FragmentCommonTitleBinding((LinearLayoutCompat) rootView, contentContainer,
          pageTitle, toolBar);
    }
    // Example: if content_container and page_title are found but toolBar is not, id is left at
    // R.id.toolBar, so the message ends with "id/toolBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
