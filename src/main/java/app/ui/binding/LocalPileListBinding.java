/*
 * Binds the five required child views of the local_pile_list layout to final fields: a toolbar, a
 * SmartRefreshLayout, a RecyclerView and two TextViews. inflate inflates the layout against an
 * optional parent and delegates to bind. bind looks each ID up in order and throws
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of local_pile_list.xml.
 */
public final class LocalPileListBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Named toolbar here but bound to R.id.toolBar in bind, so renaming the field or the ID must
   * keep that mapping.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound to R.id.refresh, not to an ID that matches the field name.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView bindPile;

  @NonNull
  public final TextView bottomText;

  public LocalPileListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView bindPile, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.bindPile = bindPile;
    this.bottomText = bottomText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams for that parent while
    // still returning the layout root that bind needs. Attaching, when requested, is done
    // explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.local_pile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolBar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bind_pile;
      TextView bindPile = rootView.findViewById(id);
      if (bindPile == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must also be a LinearLayout, or this
      // cast throws ClassCastException.
      return new LocalPileListBinding((LinearLayout) rootView, toolbar, refreshLayout, recyclerView, bindPile, bottomText);
    }
    // id still holds the ID whose lookup returned null, so the message names that view; if the
    // refresh layout is absent, for example, it names R.id.refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
