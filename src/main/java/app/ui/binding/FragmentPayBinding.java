/*
 * Gives typed access to the fragment_pay layout, a ConstraintLayout root whose fields hold a
 * nested PayContentBinding and text views for order, station, time, money and version details.
 * inflate inflates the layout and passes the root to bind. bind looks up each view by ID in a
 * fixed order and builds the nested binding from the payContent child on the way. The first view
 * not found, whether in this layout or inside the nested block, ends binding with a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.example.zdj.R;

public final class FragmentPayBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Built by PayContentBinding.bind during this class's bind, so its views belong to the same tree
   * as rootView.
   */
  @NonNull
  public final PayContentBinding payContent;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView chargeTimeText;

  @NonNull
  public final TextView dealerText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView moneyText;

  /**
   * Holds the view with ID tvNo, passed to the constructor as noText.
   */
  @NonNull
  public final TextView pileCodeText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView stationNameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView versionText;

  /**
   * Each stored field takes the argument of the same name, except pileCodeText, which receives
   * noText. The argument order must match the call in bind: nearly all parameters are TextView, so
   * a swap would still compile but fill the wrong field.
   */
  public FragmentPayBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull PayContentBinding payContent, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView addressText,
      @NonNull TextView backText, @NonNull TextView chargeTimeText, @NonNull TextView dealerText,
      @NonNull TextView endTimeText, @NonNull TextView moneyText, @NonNull TextView noText,
      @NonNull TextView orderNoText, @NonNull TextView orderStatusText,
      @NonNull TextView serviceText, @NonNull TextView startTimeText,
      @NonNull TextView stationNameText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.payContent = payContent;
    this.addressText = addressText;
    this.backText = backText;
    this.chargeTimeText = chargeTimeText;
    this.dealerText = dealerText;
    this.endTimeText = endTimeText;
    this.moneyText = moneyText;
    this.pileCodeText = noText;
    this.orderNoText = orderNoText;
    this.serviceText = serviceText;
    this.startTimeText = startTimeText;
    this.stationNameText = stationNameText;
    this.timeText = timeText;
    this.versionText = versionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets a given parent supply layout params for the root without
    // adding it; the root is added on the next line only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this labelled block with id holding the ID that failed; only
    // the success path returns from inside.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.payContent;
      // Fetched as a plain View because only its children matter here. The nested bind below
      // resolves those children and casts this view to ConstraintLayout.
      View payContent = rootView.findViewById(id);
      if (payContent == null) {
        break missingId;
      }
      // Binding the nested layout before tv1 onward means a view missing inside payContent is
      // reported, by PayContentBinding's own exception, ahead of any later view in this layout.
      PayContentBinding binding_payContent = PayContentBinding.bind(payContent);

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = rootView.findViewById(id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = rootView.findViewById(id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = rootView.findViewById(id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvChargeTime;
      TextView tvChargeTime = rootView.findViewById(id);
      if (tvChargeTime == null) {
        break missingId;
      }

      id = R.id.tv_dealer;
      TextView tvDealer = rootView.findViewById(id);
      if (tvDealer == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStationName;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Argument order matches both the lookup order above and the constructor signature. The cast
      // requires the layout's root element to be a ConstraintLayout.
      return new FragmentPayBinding((ConstraintLayout) rootView, guideline, binding_payContent, tv1,
          tv2, tv3, tv4, tv5, tv6, tv7, tv8, tvAddr, tvBack, tvChargeTime, tvDealer, tvEndTime,
          tvMoney, tvNo, tvOrderNo, tvOrderStatus, tvService, tvStartTime, tvStationName, tvTime,
          tvTitle, tvVersion);
    }
    // getResourceName gives the entry name of the failing ID, e.g. "...:id/tvTitle" when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
