/*
 * Holds direct references to the views of the charge_record layout. Both inflate overloads inflate
 * that layout and hand its root to bind. bind looks up each required child by ID and either builds
 * the holder or throws, naming the first ID it could not find. Callers then read the public fields
 * and place getRoot() on screen.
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
 * View binding of charge_record.xml.
 */
public final class ChargeRecordBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final LinearLayout pileLayout;

  @NonNull
  public final TextView pileTypeText;

  @NonNull
  public final TextView monthChargeText;

  @NonNull
  public final TextView totalElecText;

  @NonNull
  public final TextView serviceDayText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ChargeRecordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBar, @NonNull TextView monthText, @NonNull LinearLayout pileLayout, @NonNull TextView pileTypeText, @NonNull TextView monthChargeText, @NonNull TextView totalElecText, @NonNull TextView serviceDayText, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.monthText = monthText;
    this.pileLayout = pileLayout;
    this.pileTypeText = pileTypeText;
    this.monthChargeText = monthChargeText;
    this.totalElecText = totalElecText;
    this.serviceDayText = serviceDayText;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed even though attachToParent is false, so the inflater can build layout
   * params from it; the view is added only afterwards and only on request. A null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ChargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeRecordBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a break leaves the labelled block it still
    // holds the ID of the view that was missing.
    int id;
    missingId: {
      // The toolBar field reads the toolBar ID, and refreshLayout below reads the refresh ID, so a
      // rename in the layout must be matched here. Each assignment casts the found view, so a view
      // of another class under the same ID throws ClassCastException.
      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.ev_month;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.pile;
      LinearLayout pileLayout = rootView.findViewById(id);
      if (pileLayout == null) {
        break missingId;
      }

      id = R.id.pile_type;
      TextView pileTypeText = rootView.findViewById(id);
      if (pileTypeText == null) {
        break missingId;
      }

      id = R.id.tv_month_charge;
      TextView monthChargeText = rootView.findViewById(id);
      if (monthChargeText == null) {
        break missingId;
      }

      id = R.id.tv_total_elec;
      TextView totalElecText = rootView.findViewById(id);
      if (totalElecText == null) {
        break missingId;
      }

      id = R.id.tv_service_day;
      TextView serviceDayText = rootView.findViewById(id);
      if (serviceDayText == null) {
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

      // The root is cast to LinearLayout, so a layout with a different root type fails here even
      // when every child was found.
      return new ChargeRecordBinding((LinearLayout) rootView, toolBar, monthText, pileLayout, pileTypeText, monthChargeText, totalElecText, serviceDayText, refreshLayout, recyclerView);
    }
    // Only the first missing ID in lookup order is reported; getResourceName turns it into
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
