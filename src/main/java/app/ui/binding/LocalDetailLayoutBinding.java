/*
 * Binds the local_detail_layout layout, whose root must be a ConstraintLayout, by looking up
 * thirty-two views by ID inside one labelled block and keeping the root and seventeen of them as
 * final fields. inflate builds the tree without attaching it, adds it to the parent only on
 * request, and passes the root to bind. The first ID that is absent ends the lookups with a
 * NullPointerException naming it. Otherwise all thirty-two views reach the constructor in lookup
 * order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;
import com.ralvolor.mvp.ui.customView.MarqueeTextView;

/**
 * 单个桩页面视图绑定
* */
public final class LocalDetailLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * charge_current, like charge_degree, charge_time and charge_vol, must be a MarqueeTextView in
   * the layout, because the generic findViewById casts to that class on assignment.
   */
  @NonNull
  public final MarqueeTextView chargeCurrent;

  /**
   * Holds the TextView with ID charge_pile_name.
   */
  @NonNull
  public final TextView deviceName;

  /**
   * Holds charge_vol; the matching group and label views, charge_vol_group and charge_vol_text,
   * are required by bind but have no field.
   */
  @NonNull
  public final MarqueeTextView chargeVolume;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final CheckBox openChargeCheck;

  @NonNull
  public final CheckBox openTimeCheck;

  @NonNull
  public final ImageView personAddIcon;

  @NonNull
  public final TextView pileStatus;

  /**
   * Holds the view with ID repeat, not repeat_charge; both IDs must exist for bind to succeed.
   */
  @NonNull
  public final TextView repeatText;

  /**
   * Holds set_time; set_charge is looked up as a ConstraintLayout too but is not stored.
   */
  @NonNull
  public final ConstraintLayout setTimeItem;

  @NonNull
  public final ImageView settingIcon;

  /**
   * Typed as Button, so the view at start_charge in the layout has to be a Button or a subclass of
   * it.
   */
  @NonNull
  public final Button startChargeButton;

  @NonNull
  public final TextView timeFrom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView connectType;

  @NonNull
  public final TextView topText;

  /**
   * Stores only part of its thirty-three arguments; background, deviceName, chargeVolume, msgIcon,
   * openChargeCheck, openTimeCheck, personAddIcon, repeatText, setTimeItem, settingIcon,
   * startChargeButton, connectType and topText take the views bg, charge_pile_name, charge_vol,
   * iv_msg, open_charge, open_time, person_add, repeat, set_time, setting, start_charge,
   * tv_connect_type and tv_top.
   */
  public LocalDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ConstraintLayout bottomSheet, @NonNull MarqueeTextView chargeCurrent,
      @NonNull ConstraintLayout chargeCurrentGroup, @NonNull TextView chargeCurrentText,
      @NonNull MarqueeTextView chargeDegree, @NonNull ConstraintLayout chargeDegreeGroup,
      @NonNull TextView chargeDegreeText, @NonNull TextView chargeFrom,
      @NonNull ConstraintLayout chargeGroup, @NonNull TextView chargePileName,
      @NonNull MarqueeTextView chargeTime, @NonNull ConstraintLayout chargeTimeGroup,
      @NonNull TextView chargeTimeText, @NonNull MarqueeTextView chargeVol,
      @NonNull ConstraintLayout chargeVolGroup, @NonNull TextView chargeVolText,
      @NonNull ImageView ivMsg, @NonNull CheckBox openCharge, @NonNull CheckBox openTime,
      @NonNull ImageView personAdd, @NonNull TextView pileStatus, @NonNull TextView repeat,
      @NonNull TextView repeatCharge, @NonNull ConstraintLayout setCharge,
      @NonNull ConstraintLayout setTime, @NonNull ImageView setting, @NonNull Button startCharge,
      @NonNull TextView timeFrom, @NonNull Toolbar toolBar, @NonNull TextView tvConnectType,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.background = bg;
    this.chargeCurrent = chargeCurrent;
    this.deviceName = chargePileName;
    this.chargeVolume = chargeVol;
    this.msgIcon = ivMsg;
    this.openChargeCheck = openCharge;
    this.openTimeCheck = openTime;
    this.personAddIcon = personAdd;
    this.pileStatus = pileStatus;
    this.repeatText = repeat;
    this.setTimeItem = setTime;
    this.settingIcon = setting;
    this.startChargeButton = startCharge;
    this.timeFrom = timeFrom;
    this.toolbar = toolBar;
    this.connectType = tvConnectType;
    this.topText = tvTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters without attaching; attaching
    // is done by addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.local_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break from any step leaves id equal to the ID
    // that was not found, and the statements after the block read it.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      // bottomSheet, like the other group and label views, only has to exist; bind requires it,
      // but no field holds it afterwards.
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.charge_current;
      MarqueeTextView chargeCurrent = rootView.findViewById(id);
      if (chargeCurrent == null) {
        break missingId;
      }

      id = R.id.charge_current_group;
      ConstraintLayout chargeCurrentGroup = rootView.findViewById(id);
      if (chargeCurrentGroup == null) {
        break missingId;
      }

      id = R.id.charge_current_text;
      TextView chargeCurrentText = rootView.findViewById(id);
      if (chargeCurrentText == null) {
        break missingId;
      }

      id = R.id.charge_degree;
      MarqueeTextView chargeDegree = rootView.findViewById(id);
      if (chargeDegree == null) {
        break missingId;
      }

      id = R.id.charge_degree_group;
      ConstraintLayout chargeDegreeGroup = rootView.findViewById(id);
      if (chargeDegreeGroup == null) {
        break missingId;
      }

      id = R.id.charge_degree_text;
      TextView chargeDegreeText = rootView.findViewById(id);
      if (chargeDegreeText == null) {
        break missingId;
      }

      id = R.id.charge_from;
      TextView chargeFrom = rootView.findViewById(id);
      if (chargeFrom == null) {
        break missingId;
      }

      id = R.id.charge_group;
      ConstraintLayout chargeGroup = rootView.findViewById(id);
      if (chargeGroup == null) {
        break missingId;
      }

      id = R.id.charge_pile_name;
      TextView chargePileName = rootView.findViewById(id);
      if (chargePileName == null) {
        break missingId;
      }

      id = R.id.charge_time;
      MarqueeTextView chargeTime = rootView.findViewById(id);
      if (chargeTime == null) {
        break missingId;
      }

      id = R.id.charge_time_group;
      ConstraintLayout chargeTimeGroup = rootView.findViewById(id);
      if (chargeTimeGroup == null) {
        break missingId;
      }

      id = R.id.charge_time_text;
      TextView chargeTimeText = rootView.findViewById(id);
      if (chargeTimeText == null) {
        break missingId;
      }

      id = R.id.charge_vol;
      MarqueeTextView chargeVol = rootView.findViewById(id);
      if (chargeVol == null) {
        break missingId;
      }

      id = R.id.charge_vol_group;
      ConstraintLayout chargeVolGroup = rootView.findViewById(id);
      if (chargeVolGroup == null) {
        break missingId;
      }

      id = R.id.charge_vol_text;
      TextView chargeVolText = rootView.findViewById(id);
      if (chargeVolText == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.open_charge;
      // A view with this ID that is not a CheckBox throws ClassCastException here instead of
      // reaching the missing-ID message.
      CheckBox openCharge = rootView.findViewById(id);
      if (openCharge == null) {
        break missingId;
      }

      id = R.id.open_time;
      CheckBox openTime = rootView.findViewById(id);
      if (openTime == null) {
        break missingId;
      }

      id = R.id.person_add;
      ImageView personAdd = rootView.findViewById(id);
      if (personAdd == null) {
        break missingId;
      }

      id = R.id.pile_status;
      TextView pileStatus = rootView.findViewById(id);
      if (pileStatus == null) {
        break missingId;
      }

      id = R.id.repeat;
      TextView repeat = rootView.findViewById(id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.repeat_charge;
      TextView repeatCharge = rootView.findViewById(id);
      if (repeatCharge == null) {
        break missingId;
      }

      id = R.id.set_charge;
      ConstraintLayout setCharge = rootView.findViewById(id);
      if (setCharge == null) {
        break missingId;
      }

      id = R.id.set_time;
      ConstraintLayout setTime = rootView.findViewById(id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.start_charge;
      Button startCharge = rootView.findViewById(id);
      if (startCharge == null) {
        break missingId;
      }

      id = R.id.time_from;
      TextView timeFrom = rootView.findViewById(id);
      if (timeFrom == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The toolBar ID also appears in other layouts; the search covers only this root's tree, so
      // the match is the toolbar of this layout.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_connect_type;
      TextView tvConnectType = rootView.findViewById(id);
      if (tvConnectType == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, such as the eight ConstraintLayout views
      // or the TextView labels, so a swap here compiles but binds the wrong views; the root cast
      // throws ClassCastException for any root that is not a ConstraintLayout.
      return new LocalDetailLayoutBinding((ConstraintLayout) rootView, bg, bottomSheet,
          chargeCurrent, chargeCurrentGroup, chargeCurrentText, chargeDegree, chargeDegreeGroup,
          chargeDegreeText, chargeFrom, chargeGroup, chargePileName, chargeTime, chargeTimeGroup,
          chargeTimeText, chargeVol, chargeVolGroup, chargeVolText, ivMsg, openCharge, openTime,
          personAdd, pileStatus, repeat, repeatCharge, setCharge, setTime, setting, startCharge,
          timeFrom, toolBar, tvConnectType, tvTop);
    }
    // For example, a layout lacking tv_top passes thirty-one lookups and then ends here with a
    // message naming the tv_top entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
