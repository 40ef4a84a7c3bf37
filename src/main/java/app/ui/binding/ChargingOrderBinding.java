/*
 * Holds direct references to the nineteen child views of the charging_order layout, plus its
 * ConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind. bind
 * finds each child by ID in a fixed order and returns a filled holder, or throws naming the first
 * missing ID. Callers use the fields to fill in and react to the order screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

/**
 * View binding of charging_order.xml.
 */
public final class ChargingOrderBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvStationAddr;

  @NonNull
  public final TextView tvDealName;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final ImageView ivPile;

  @NonNull
  public final TextView tvPileStatus;

  @NonNull
  public final TextView tvChargeTime;

  @NonNull
  public final TextView tvChargeVal;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvPrePayElec;

  @NonNull
  public final TextView tvVoltage;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvSoc;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvCommit;

  public ChargingOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvHelp, @NonNull TextView tvStationName, @NonNull TextView tvStationAddr, @NonNull TextView tvDealName, @NonNull TextView tvOrderNo, @NonNull ImageView ivPile, @NonNull TextView tvPileStatus, @NonNull TextView tvChargeTime, @NonNull TextView tvChargeVal, @NonNull TextView tvFee, @NonNull TextView tvPrePayElec, @NonNull TextView tvVoltage, @NonNull TextView tvCurrent, @NonNull TextView tvPower, @NonNull TextView tvSoc, @NonNull TextView tvStop, @NonNull TextView tvService, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvHelp = tvHelp;
    this.tvStationName = tvStationName;
    this.tvStationAddr = tvStationAddr;
    this.tvDealName = tvDealName;
    this.tvOrderNo = tvOrderNo;
    this.ivPile = ivPile;
    this.tvPileStatus = tvPileStatus;
    this.tvChargeTime = tvChargeTime;
    this.tvChargeVal = tvChargeVal;
    this.tvFee = tvFee;
    this.tvPrePayElec = tvPrePayElec;
    this.tvVoltage = tvVoltage;
    this.tvCurrent = tvCurrent;
    this.tvPower = tvPower;
    this.tvSoc = tvSoc;
    this.tvStop = tvStop;
    this.tvService = tvService;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached, so it gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static ChargingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params; attaching is done
   * separately and only when attachToParent is true. Passing true with a null parent throws at
   * addView.
   */
  @NonNull
  public static ChargingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingOrderBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the break path below can name exactly
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      // The local variable's type fixes the cast of each result; a view of another class under
      // this ID throws ClassCastException rather than reaching the null check.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_station_addr;
      TextView tvStationAddr = rootView.findViewById(id);
      if (tvStationAddr == null) {
        break missingId;
      }

      id = R.id.tv_deal_name;
      TextView tvDealName = rootView.findViewById(id);
      if (tvDealName == null) {
        break missingId;
      }

      // This ID, tvChargeTime and tvPower are camelCase while the other IDs are snake_case, so the
      // layout must use exactly these spellings.
      id = R.id.tvOrderNo;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.iv_pile;
      ImageView ivPile = rootView.findViewById(id);
      if (ivPile == null) {
        break missingId;
      }

      id = R.id.tv_pile_status;
      TextView tvPileStatus = rootView.findViewById(id);
      if (tvPileStatus == null) {
        break missingId;
      }

      id = R.id.tvChargeTime;
      TextView tvChargeTime = rootView.findViewById(id);
      if (tvChargeTime == null) {
        break missingId;
      }

      id = R.id.tv_charge_val;
      TextView tvChargeVal = rootView.findViewById(id);
      if (tvChargeVal == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = rootView.findViewById(id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_pre_pay_elec;
      TextView tvPrePayElec = rootView.findViewById(id);
      if (tvPrePayElec == null) {
        break missingId;
      }

      id = R.id.tv_voltage;
      TextView tvVoltage = rootView.findViewById(id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = rootView.findViewById(id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_soc;
      TextView tvSoc = rootView.findViewById(id);
      if (tvSoc == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException after all children have been found.
      return new ChargingOrderBinding((ConstraintLayout) rootView, ivBack, tvHelp, tvStationName, tvStationAddr, tvDealName, tvOrderNo, ivPile, tvPileStatus, tvChargeTime, tvChargeVal, tvFee, tvPrePayElec, tvVoltage, tvCurrent, tvPower, tvSoc, tvStop, tvService, tvCommit);
    }
    // If several views are missing, only the first in lookup order appears in the message, as its
    // full package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
