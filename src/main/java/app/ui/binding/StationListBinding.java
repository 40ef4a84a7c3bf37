/*
 * Gives typed access to the station_list layout. It exposes the map, search and service
 * ImageViews, the search EditText, the RecyclerView, the SmartRefreshLayout, the toolbar and the
 * root. A one-argument inflate builds the tree without a parent, and the three-argument form does
 * the inflating. bind checks seven ids in order and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StationListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Mapping: map goes to mapImage, refresh to refreshLayout, search to searchInput and service to
   * serviceIcon. recyclerView and searchImage keep their names, and toolBar is stored as toolbar.
   */
  public StationListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView map,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresh,
      @NonNull EditText search, @NonNull ImageView searchImage, @NonNull ImageView service,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.mapImage = map;
    this.recyclerView = recyclerView;
    this.refreshLayout = refresh;
    this.searchInput = search;
    this.searchImage = searchImage;
    this.serviceIcon = service;
    this.toolbar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to derive layout params from. Passing false
    // keeps addView from being called on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in the order map, recyclerView, refresh, search, search_image, service,
      // toolBar. Example: if search is the first missing view, id is R.id.search at the break.
      id = R.id.map;
      ImageView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_image;
      ImageView searchImage = rootView.findViewById(id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.service;
      ImageView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StationListBinding((ConstraintLayout) rootView, map, recyclerView, refresh, search,
          searchImage, service, toolBar);
    }
    // getResourceName converts the saved id into its "package:type/entry" form for the message,
    // for example one ending in "id/search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
