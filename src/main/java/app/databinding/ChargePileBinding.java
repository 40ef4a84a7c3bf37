/*
 * Holds typed references to the 27 child views of the charge_pile layout under a ConstraintLayout
 * root. inflate builds the layout and hands it to bind, which looks up each child by ID in a fixed
 * order and stops at the first one absent, throwing with that view's resource name. Screens then
 * read the public fields instead of calling findViewById. Several fields are named differently
 * from their layout IDs, so renaming an ID in the layout means updating the matching lookup in
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

/**
 * View binding of charge_pile.xml.
 */
public final class ChargePileBinding {
  /**
   * This is the same view object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under the ID toolBar, with a capital B.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up under iv_msg, the same ID that PublicPileBinding uses for its message button.
   */
  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView btnPersonAdd;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView tvPileName;

  @NonNull
  public final TextView tvPileCode;

  @NonNull
  public final ImageView ivPile;

  @NonNull
  public final LinearLayout layoutNewPile;

  /**
   * Looked up under the ID tv_change; the field name does not match the ID.
   */
  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvBleTip;

  @NonNull
  public final TextView tvChargingStatus;

  @NonNull
  public final TextView tvChargeTime;

  @NonNull
  public final TextView tvChargeTimeLabel;

  @NonNull
  public final TextView tvChargeValue;

  @NonNull
  public final TextView tvChargeValueLabel;

  @NonNull
  public final TextView tvVoltage;

  @NonNull
  public final TextView tvVoltageLabel;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentLabel;

  /**
   * A LinearLayout, not a Button, found under the ID set_time.
   */
  @NonNull
  public final LinearLayout btnSetTime;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvScheduleHint;

  /**
   * Found under the ID open_time.
   */
  @NonNull
  public final CheckBox cbOpenTime;

  /**
   * Found under the ID open_charge; the field name differs from the ID.
   */
  @NonNull
  public final CheckBox cbPlugAndPlay;

  /**
   * A TextView, not a Button, found under the ID btn_white_list.
   */
  @NonNull
  public final TextView btnWhiteList;

  @NonNull
  public final TextView tvAli;

  /**
   * The only Button in this binding, found under the ID start_charge.
   */
  @NonNull
  public final Button btnStartCharge;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is
   * null. The parameter order follows the field order and must match the call in bind.
   */
  public ChargePileBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivMessage, @NonNull ImageView btnPersonAdd, @NonNull ImageView btnSetting, @NonNull TextView tvPileName, @NonNull TextView tvPileCode, @NonNull ImageView ivPile, @NonNull LinearLayout layoutNewPile, @NonNull TextView tvConnectStatus, @NonNull TextView tvBleTip, @NonNull TextView tvChargingStatus, @NonNull TextView tvChargeTime, @NonNull TextView tvChargeTimeLabel, @NonNull TextView tvChargeValue, @NonNull TextView tvChargeValueLabel, @NonNull TextView tvVoltage, @NonNull TextView tvVoltageLabel, @NonNull TextView tvCurrent, @NonNull TextView tvCurrentLabel, @NonNull LinearLayout btnSetTime, @NonNull TextView tvTimeRange, @NonNull TextView tvScheduleHint, @NonNull CheckBox cbOpenTime, @NonNull CheckBox cbPlugAndPlay, @NonNull TextView btnWhiteList, @NonNull TextView tvAli, @NonNull Button btnStartCharge) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivMessage = ivMessage;
    this.btnPersonAdd = btnPersonAdd;
    this.btnSetting = btnSetting;
    this.tvPileName = tvPileName;
    this.tvPileCode = tvPileCode;
    this.ivPile = ivPile;
    this.layoutNewPile = layoutNewPile;
    this.tvConnectStatus = tvConnectStatus;
    this.tvBleTip = tvBleTip;
    this.tvChargingStatus = tvChargingStatus;
    this.tvChargeTime = tvChargeTime;
    this.tvChargeTimeLabel = tvChargeTimeLabel;
    this.tvChargeValue = tvChargeValue;
    this.tvChargeValueLabel = tvChargeValueLabel;
    this.tvVoltage = tvVoltage;
    this.tvVoltageLabel = tvVoltageLabel;
    this.tvCurrent = tvCurrent;
    this.tvCurrentLabel = tvCurrentLabel;
    this.btnSetTime = btnSetTime;
    this.tvTimeRange = tvTimeRange;
    this.tvScheduleHint = tvScheduleHint;
    this.cbOpenTime = cbOpenTime;
    this.cbPlugAndPlay = cbPlugAndPlay;
    this.btnWhiteList = btnWhiteList;
    this.tvAli = tvAli;
    this.btnStartCharge = btnStartCharge;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargePileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargePileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root parent-based layout params
    // and leaves the adding to the check below; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.charge_pile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargePileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was missing.
    int id;
    // Labelled block: any failed lookup breaks out to the error path below and skips the remaining
    // lookups, so only the first missing view is reported.
    missingId: {
      id = R.id.toolBar;
      // findViewById searches the whole tree under rootView, so each view may sit at any depth in
      // the layout.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.person_add;
      ImageView btnPersonAdd = rootView.findViewById(id);
      if (btnPersonAdd == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.tv_pile_name;
      TextView tvPileName = rootView.findViewById(id);
      if (tvPileName == null) {
        break missingId;
      }

      id = R.id.tv_pile_code;
      TextView tvPileCode = rootView.findViewById(id);
      if (tvPileCode == null) {
        break missingId;
      }

      id = R.id.iv_pile;
      ImageView ivPile = rootView.findViewById(id);
      if (ivPile == null) {
        break missingId;
      }

      id = R.id.layout_new_pile;
      LinearLayout layoutNewPile = rootView.findViewById(id);
      if (layoutNewPile == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvConnectStatus = rootView.findViewById(id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_ble_tip;
      TextView tvBleTip = rootView.findViewById(id);
      if (tvBleTip == null) {
        break missingId;
      }

      id = R.id.tv_charging_status;
      TextView tvChargingStatus = rootView.findViewById(id);
      if (tvChargingStatus == null) {
        break missingId;
      }

      // This layout ID is camel case, tvChargeTime, unlike tv_charge_time_label just below it.
      id = R.id.tvChargeTime;
      TextView tvChargeTime = rootView.findViewById(id);
      if (tvChargeTime == null) {
        break missingId;
      }

      id = R.id.tv_charge_time_label;
      TextView tvChargeTimeLabel = rootView.findViewById(id);
      if (tvChargeTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_charge_value;
      TextView tvChargeValue = rootView.findViewById(id);
      if (tvChargeValue == null) {
        break missingId;
      }

      id = R.id.tv_charge_value_label;
      TextView tvChargeValueLabel = rootView.findViewById(id);
      if (tvChargeValueLabel == null) {
        break missingId;
      }

      id = R.id.tv_voltage;
      TextView tvVoltage = rootView.findViewById(id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.tv_voltage_label;
      TextView tvVoltageLabel = rootView.findViewById(id);
      if (tvVoltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_label;
      TextView tvCurrentLabel = rootView.findViewById(id);
      if (tvCurrentLabel == null) {
        break missingId;
      }

      id = R.id.set_time;
      LinearLayout btnSetTime = rootView.findViewById(id);
      if (btnSetTime == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = rootView.findViewById(id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_schedule_hint;
      TextView tvScheduleHint = rootView.findViewById(id);
      if (tvScheduleHint == null) {
        break missingId;
      }

      id = R.id.open_time;
      CheckBox cbOpenTime = rootView.findViewById(id);
      if (cbOpenTime == null) {
        break missingId;
      }

      id = R.id.open_charge;
      CheckBox cbPlugAndPlay = rootView.findViewById(id);
      if (cbPlugAndPlay == null) {
        break missingId;
      }

      id = R.id.btn_white_list;
      TextView btnWhiteList = rootView.findViewById(id);
      if (btnWhiteList == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = rootView.findViewById(id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.start_charge;
      Button btnStartCharge = rootView.findViewById(id);
      if (btnStartCharge == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed; the arguments follow the constructor's order,
      // and a root that is not a ConstraintLayout throws ClassCastException here.
      return new ChargePileBinding((ConstraintLayout) rootView, toolbar, ivMessage, btnPersonAdd, btnSetting, tvPileName, tvPileCode, ivPile, layoutNewPile, tvConnectStatus, tvBleTip, tvChargingStatus, tvChargeTime, tvChargeTimeLabel, tvChargeValue, tvChargeValueLabel, tvVoltage, tvVoltageLabel, tvCurrent, tvCurrentLabel, btnSetTime, tvTimeRange, tvScheduleHint, cbOpenTime, cbPlugAndPlay, btnWhiteList, tvAli, btnStartCharge);
    }
    // getResourceName gives the full name of the missing ID, so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
