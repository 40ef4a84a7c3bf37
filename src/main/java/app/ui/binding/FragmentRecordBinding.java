/*
 * Holds references to the views of the fragment_record layout: toolbar, month label, two totals,
 * refresh container and list. The inflate overloads inflate the layout and hand its root to bind.
 * bind finds the six children by ID in order and wraps them with the LinearLayout root, or throws
 * naming the first missing ID.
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
 * View binding of fragment_record.xml.
 */
public final class FragmentRecordBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView tvCurrentCharge;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView month, @NonNull TextView tvCurrentCharge, @NonNull TextView tvFee, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.month = month;
    this.tvCurrentCharge = tvCurrentCharge;
    this.tvFee = tvFee;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params; the view is added only when
   * attachToParent is true, and true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so after a break the value names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.toolBar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The month field reads the month ID; toolbar and refreshLayout read the toolBar and refresh
      // IDs. Each result is cast to its local type, so a view of another class under an ID throws
      // ClassCastException.
      id = R.id.month;
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.tv_current_charge;
      TextView tvCurrentCharge = rootView.findViewById(id);
      if (tvCurrentCharge == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = rootView.findViewById(id);
      if (tvFee == null) {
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

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new FragmentRecordBinding((LinearLayout) rootView, toolbar, month, tvCurrentCharge, tvFee, refreshLayout, recyclerView);
    }
    // Reports only the first missing view, by its package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
