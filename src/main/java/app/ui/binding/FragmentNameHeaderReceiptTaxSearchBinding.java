/*
 * Binds the fragment_name_header_receipt_tax_search layout, whose root must be a ConstraintLayout,
 * by looking up six views by ID and keeping the root and five of them as fields. inflate leaves
 * attaching to addView and then delegates to bind, which stops at the first absent ID and throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;

/**
 * 抬头搜索页面视图绑定
 * */
public final class FragmentNameHeaderReceiptTaxSearchBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * searchInput, searchIcon, searchList and toolbar hold etSearch, imgSearch, rvSearch and
   * toolBarA; the searchField argument is not kept in a field.
   */
  public FragmentNameHeaderReceiptTaxSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View container, @NonNull EditText etSearch, @NonNull ImageView imgSearch,
      @NonNull RecyclerView rvSearch, @NonNull LinearLayout searchField,
      @NonNull Toolbar toolBarA) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = etSearch;
    this.searchIcon = imgSearch;
    this.searchList = rvSearch;
    this.toolbar = toolBarA;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNameHeaderReceiptTaxSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false sizes the root from the parent's layout parameters without
    // attaching; attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_name_header_receipt_tax_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNameHeaderReceiptTaxSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // container is read as a plain View, so any view class with this ID passes, unlike the typed
      // lookups below.
      View container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = rootView.findViewById(id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.searchField;
      // searchField must exist and be a LinearLayout even though no field holds it.
      LinearLayout searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolBarA;
      Toolbar toolBarA = rootView.findViewById(id);
      if (toolBarA == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here, after all
      // six lookups succeeded.
      return new FragmentNameHeaderReceiptTaxSearchBinding((ConstraintLayout) rootView, container,
          etSearch, imgSearch, rvSearch, searchField, toolBarA);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
