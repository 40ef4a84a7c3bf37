/*
 * Holds references to the toolbar, order text, tabs and pager of the fragment_invoice_tab layout.
 * The inflate overloads inflate the layout and pass the root to bind. bind finds the four children
 * by ID in order and wraps them with the LinearLayout root, or throws naming the first missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.example.zdj.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_invoice_tab.xml.
 */
public final class FragmentInvoiceTabBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentInvoiceTabBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvOrder, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvOrder = tvOrder;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invoice_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar field reads the toolBar ID, whose capitalisation differs from the field name.
      id = R.id.toolBar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The viewPager field reads the viewPage ID, so a rename on either side must keep the two in
      // step. The result is cast to ViewPager2, so a view of another class under this ID throws
      // ClassCastException.
      id = R.id.viewPage;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentInvoiceTabBinding((LinearLayout) rootView, toolbar, tvOrder, tabLayout, viewPager);
    }
    // Only the first missing ID in lookup order is named, as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
