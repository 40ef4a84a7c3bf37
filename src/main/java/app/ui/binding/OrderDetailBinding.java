/*
 * Holds final references to the root of the order_detail layout and its twenty-one required child
 * views, mostly TextViews. inflate inflates the layout, attaches it to parent only when asked, and
 * then hands the root to bind. bind finds each ID in declaration order and breaks out on the first
 * one missing, so id still names that view in the NullPointerException message. It builds the
 * binding only when every view is found.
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

import com.example.zdj.R;

/**
 * View binding of order_detail.xml.
 */
public final class OrderDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Several fields are named differently from their IDs: statusText maps to tv_status, orderNo to
   * tvOrderNo, beginTime to tvStartTime, endTime to tvEndTime, serviceButton to service and
   * addingButton to adding. When tracing a view from the layout, search by ID in bind.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView paidAmount;

  @NonNull
  public final TextView overReason;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationAddr;

  @NonNull
  public final TextView dealName;

  @NonNull
  public final TextView pileCode;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView beginTime;

  @NonNull
  public final TextView beginTimeWeek;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView chargeDuration;

  @NonNull
  public final TextView needElec;

  @NonNull
  public final TextView ttlVal;

  @NonNull
  public final TextView tActFee;

  @NonNull
  public final TextView deductionElec;

  @NonNull
  public final TextView deductionWay;

  @NonNull
  public final TextView payMode;

  /**
   * Though named as a button, this and addingButton are typed TextView, so bind throws
   * ClassCastException if the view under service or adding is not a TextView or a subclass of it.
   */
  @NonNull
  public final TextView serviceButton;

  @NonNull
  public final TextView addingButton;

  /**
   * Assigns the views without checking them; only bind guarantees that they are all present and
   * come from one layout.
   */
  public OrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBar, @NonNull TextView statusText, @NonNull TextView paidAmount, @NonNull TextView overReason, @NonNull TextView stationName, @NonNull TextView stationAddr, @NonNull TextView dealName, @NonNull TextView pileCode, @NonNull TextView orderNo, @NonNull TextView beginTime, @NonNull TextView beginTimeWeek, @NonNull TextView endTime, @NonNull TextView chargeDuration, @NonNull TextView needElec, @NonNull TextView ttlVal, @NonNull TextView tActFee, @NonNull TextView deductionElec, @NonNull TextView deductionWay, @NonNull TextView payMode, @NonNull TextView serviceButton, @NonNull TextView addingButton) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.statusText = statusText;
    this.paidAmount = paidAmount;
    this.overReason = overReason;
    this.stationName = stationName;
    this.stationAddr = stationAddr;
    this.dealName = dealName;
    this.pileCode = pileCode;
    this.orderNo = orderNo;
    this.beginTime = beginTime;
    this.beginTimeWeek = beginTimeWeek;
    this.endTime = endTime;
    this.chargeDuration = chargeDuration;
    this.needElec = needElec;
    this.ttlVal = ttlVal;
    this.tActFee = tActFee;
    this.deductionElec = deductionElec;
    this.deductionWay = deductionWay;
    this.payMode = payMode;
    this.serviceButton = serviceButton;
    this.addingButton = addingButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so its layout_ attributes yield no LayoutParams until it
   * is added to a container.
   */
  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, not parent. With true,
    // bind would receive the parent and search and cast it instead.
    View root = inflater.inflate(R.layout.order_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID across the labeled block so the code after it can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_paid_amount;
      TextView paidAmount = rootView.findViewById(id);
      if (paidAmount == null) {
        break missingId;
      }

      id = R.id.tv_over_reason;
      TextView overReason = rootView.findViewById(id);
      if (overReason == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView stationName = rootView.findViewById(id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.tv_station_addr;
      TextView stationAddr = rootView.findViewById(id);
      if (stationAddr == null) {
        break missingId;
      }

      id = R.id.tv_deal_name;
      TextView dealName = rootView.findViewById(id);
      if (dealName == null) {
        break missingId;
      }

      id = R.id.pile_code;
      TextView pileCode = rootView.findViewById(id);
      if (pileCode == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView orderNo = rootView.findViewById(id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView beginTime = rootView.findViewById(id);
      if (beginTime == null) {
        break missingId;
      }

      // For example, if tv_begin_week is absent, the lookups before it succeed and the break here
      // leaves id as R.id.tv_begin_week. The thrown message then ends with that ID's resource
      // name, and tvEndTime and the later IDs are never looked up.
      id = R.id.tv_begin_week;
      TextView beginTimeWeek = rootView.findViewById(id);
      if (beginTimeWeek == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.tv_charge_duration;
      TextView chargeDuration = rootView.findViewById(id);
      if (chargeDuration == null) {
        break missingId;
      }

      id = R.id.tv_need_elec;
      TextView needElec = rootView.findViewById(id);
      if (needElec == null) {
        break missingId;
      }

      id = R.id.tv_ttl_val;
      TextView ttlVal = rootView.findViewById(id);
      if (ttlVal == null) {
        break missingId;
      }

      id = R.id.tv_act_fee;
      TextView tActFee = rootView.findViewById(id);
      if (tActFee == null) {
        break missingId;
      }

      id = R.id.tv_deduction_elec;
      TextView deductionElec = rootView.findViewById(id);
      if (deductionElec == null) {
        break missingId;
      }

      id = R.id.tv_deduction_way;
      TextView deductionWay = rootView.findViewById(id);
      if (deductionWay == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      TextView payMode = rootView.findViewById(id);
      if (payMode == null) {
        break missingId;
      }

      id = R.id.service;
      TextView serviceButton = rootView.findViewById(id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.adding;
      TextView addingButton = rootView.findViewById(id);
      if (addingButton == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups return non-null; the cast then requires the
      // layout root to be a LinearLayout.
      return new OrderDetailBinding((LinearLayout) rootView, toolBar, statusText, paidAmount, overReason, stationName, stationAddr, dealName, pileCode, orderNo, beginTime, beginTimeWeek, endTime, chargeDuration, needElec, ttlVal, tActFee, deductionElec, deductionWay, payMode, serviceButton, addingButton);
    }
    // getResourceName gives the package:type/entry form of the ID, which reads better than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
