/*
 * Gives typed access to the views of the fragment_bill_select_order layout: a FrameLayout root
 * holding a select-all check box, a month text, a list, a toolbar and several text views. inflate
 * creates the layout and passes its root to bind. bind looks up ten ids in a fixed order and stops
 * at the first one that is absent, throwing with that id's resource name. Only when all ten are
 * found does it cast the root to FrameLayout and build the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;

public final class BillSelectOrderBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Bound from R.id.cb_select_all, the first id that bind checks.
   */
  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final TextView evMonth;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolBarA;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTotalPrice;

  public BillSelectOrderBinding(@NonNull FrameLayout root, @NonNull CheckBox selectAll,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView evMonth,
      @NonNull RecyclerView rvList, @NonNull Toolbar toolBarA, @NonNull TextView tvCommit,
      @NonNull TextView tvDesc, @NonNull TextView tvRecord, @NonNull TextView tvSortMoney,
      @NonNull TextView tvTotalPrice) {
    this.root = root;
    this.selectAll = selectAll;
    this.evMonth = evMonth;
    this.rvList = rvList;
    this.toolBarA = toolBarA;
    this.tvCommit = tvCommit;
    this.tvRecord = tvRecord;
    this.tvTotalPrice = tvTotalPrice;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BillSelectOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params for the root. addView below does the
    // attaching, and it fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_bill_select_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillSelectOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id the exception names when several are missing.
      // With both cb_select_all and tv_total_price absent, id still holds cb_select_all when the
      // block is left, so only that one is reported.
      id = R.id.cb_select_all;
      CheckBox selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.ev_month;
      TextView evMonth = rootView.findViewById(id);
      if (evMonth == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolBarA;
      Toolbar toolBarA = rootView.findViewById(id);
      if (toolBarA == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_sort_money;
      TextView tvSortMoney = rootView.findViewById(id);
      if (tvSortMoney == null) {
        break missingId;
      }

      // tv_total_price is the last id checked. A message naming it therefore means all nine
      // earlier lookups succeeded.
      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The cast throws
      // ClassCastException if the given root is not a FrameLayout, so bind expects the root of
      // this layout or one with the same structure.
      return new BillSelectOrderBinding((FrameLayout) rootView, selectAll, constraintLayout2,
          evMonth, rvList, toolBarA, tvCommit, tvDesc, tvRecord, tvSortMoney, tvTotalPrice);
    }
    // The id is turned into its resource name here, so the exception text points at the layout
    // entry to add or rename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
