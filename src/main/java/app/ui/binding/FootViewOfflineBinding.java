/*
 * Holds references to the two text views of the foot_view_offline layout. The inflate overloads
 * inflate it and pass the root to bind. bind checks both children exist and throws naming the
 * first missing ID otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.zdj.R;

/**
 * View binding of foot_view_offline.xml.
 */
public final class FootViewOfflineBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView bottomText;

  public FootViewOfflineBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.bottomText = bottomText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootViewOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foot_view_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootViewOfflineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tipText field reads the tv_tip ID and bottomText reads bottom_text, so the field names
      // do not match the IDs one for one.
      id = R.id.tv_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FootViewOfflineBinding((LinearLayout) rootView, tipText, bottomText);
    }
    // Names the first missing view by its package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
