/*
 * Typed view holder for the search_pile layout: a search EditText, map, search and service icons,
 * a toolbar, a RecyclerView and a text view. Two inflate entry points exist; the short one
 * delegates to the full one with no parent, and both end in bind. bind resolves seven ids in order
 * and builds the holder only when all are present. A missing id stops the lookup at once with a
 * NullPointerException naming it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;

public final class SearchPileBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView map;

  @NonNull
  public final TextView noPileText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final ImageView service;

  @NonNull
  public final Toolbar toolBar;

  public SearchPileBinding(@NonNull ConstraintLayout root, @NonNull ImageView map,
      @NonNull TextView noPileText, @NonNull RecyclerView recyclerView, @NonNull EditText search,
      @NonNull ImageView searchImage, @NonNull ImageView service, @NonNull Toolbar toolBar) {
    this.root = root;
    this.map = map;
    this.noPileText = noPileText;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchImage = searchImage;
    this.service = service;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes from XML are not applied. Callers that need them should use the three-argument form
   * with a real parent.
   */
  @NonNull
  public static SearchPileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. addView below does the
    // attaching, and it fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.search_pile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run from map through toolBar. If map and search are both missing, the message
      // names map alone, and the second problem shows up only on the next call.
      id = R.id.map;
      ImageView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.no_pile_text;
      TextView noPileText = rootView.findViewById(id);
      if (noPileText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      // The generic lookup casts at this assignment. A view under R.id.search that is not an
      // EditText throws ClassCastException here instead of the missing-view message.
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

      // toolBar is the last id checked, so a message naming it means the six earlier views were
      // all found.
      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // This line is reached only when all seven views exist. The cast requires the root to be a
      // ConstraintLayout.
      return new SearchPileBinding((ConstraintLayout) rootView, map, noPileText, recyclerView,
          search, searchImage, service, toolBar);
    }
    // getResourceName gives the full package:type/entry name for id, so the message shows which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
