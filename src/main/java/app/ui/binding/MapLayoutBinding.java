/*
 * Gives typed access to the map_layout layout: a LinearLayout root with a Toolbar, a MapView, an
 * ImageButton (ID btn_nav) and a FrameLayout (ID bottomSheet). The inflate overloads lead into
 * bind. bind looks up bottomSheet, btn_nav, ll_left, map and toolBar in that order and throws
 * naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps.MapView;
import com.example.zdj.R;

public final class MapLayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final ImageButton navButton;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * navButton and mapView take the views with IDs btn_nav and map. ll_left has to be present for
   * bind to succeed.
   */
  public MapLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomSheet,
      @NonNull ImageButton navButton, @NonNull LinearLayout llLeft, @NonNull MapView mapView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.navButton = navButton;
    this.mapView = mapView;
    this.toolBar = toolBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the root is added to it on the next line
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labelled block with id holding the failing ID, so the
    // message after the block names that view.
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btn_nav;
      ImageButton btnNav = rootView.findViewById(id);
      if (btnNav == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = rootView.findViewById(id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.map;
      // findViewById is generic, so the MapView type comes from this assignment; a view with ID
      // map of another class throws ClassCastException here.
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new MapLayoutBinding((LinearLayout) rootView, bottomSheet, btnNav, llLeft, map,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
