/*
 * Binds the fragment_mine layout, whose root must be a LinearLayout, to a set of typed view
 * fields. inflate creates the tree without attaching it, optionally adds it to the parent, then
 * calls bind, which runs twenty-three ID lookups in a fixed order inside one labelled block. The
 * first lookup that returns null leaves the block and turns into a NullPointerException naming
 * that ID. If all succeed, the views go to the constructor, which stores the root and seventeen of
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

/**
 * 我的页面视图绑定
 * */
public final class FragmentMineBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final RelativeLayout balanceLayout;

  @NonNull
  public final ImageView imagePerson;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final RelativeLayout billRecordLayout;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final RelativeLayout chargeRecordLayout;

  @NonNull
  public final RelativeLayout customerLayout;

  @NonNull
  public final RelativeLayout totalLayout;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView userAddress;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  /**
   * Field names differ from the layout IDs for most views: avatarImage is imageView2, the six
   * layouts from aboutLayout to totalLayout are iv_mine_about through iv_mine_total, totalValue is
   * iv_mine_total_value, msgIcon is iv_msg, settingIcon is setting and changeText is tv_change.
   */
  public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView activity,
      @NonNull TextView balance, @NonNull RelativeLayout balanceLayout,
      @NonNull TextView balanceText, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imagePerson, @NonNull ImageView imageView2,
      @NonNull ImageView ivBalanceTotal1, @NonNull RelativeLayout ivMineAbout,
      @NonNull RelativeLayout ivMineBillRecord, @NonNull RelativeLayout ivMineCard,
      @NonNull RelativeLayout ivMineChargeRecord, @NonNull RelativeLayout ivMineCustomer,
      @NonNull RelativeLayout ivMineTotal, @NonNull ImageView ivMineTotal1,
      @NonNull TextView ivMineTotalValue, @NonNull ImageView ivMsg,
      @NonNull LinearLayout linearLayout, @NonNull ImageView setting,
      @NonNull ConstraintLayout top, @NonNull TextView tvChange, @NonNull TextView userAddress,
      @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceLayout = balanceLayout;
    this.imagePerson = imagePerson;
    this.avatarImage = imageView2;
    this.aboutLayout = ivMineAbout;
    this.billRecordLayout = ivMineBillRecord;
    this.cardLayout = ivMineCard;
    this.chargeRecordLayout = ivMineChargeRecord;
    this.customerLayout = ivMineCustomer;
    this.totalLayout = ivMineTotal;
    this.totalValue = ivMineTotalValue;
    this.msgIcon = ivMsg;
    this.settingIcon = setting;
    this.changeText = tvChange;
    this.userAddress = userAddress;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; a true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed lookup jump straight to the error report below while id
    // still holds the ID that was searched.
    missingId: {
      // activity, balance_text, constraintLayout, iv_balance_total_1, iv_mine_total_1 and top get
      // no field, yet bind still requires them, so removing one of them from the layout makes bind
      // throw.
      id = R.id.activity;
      TextView activity = rootView.findViewById(id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.balance;
      // findViewById is generic, so a view that has this ID but is not a TextView throws
      // ClassCastException on assignment instead of reaching the missing-ID report.
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      RelativeLayout balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = rootView.findViewById(id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imagePerson;
      ImageView imagePerson = rootView.findViewById(id);
      if (imagePerson == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_balance_total_1;
      ImageView ivBalanceTotal1 = rootView.findViewById(id);
      if (ivBalanceTotal1 == null) {
        break missingId;
      }

      id = R.id.iv_mine_about;
      RelativeLayout ivMineAbout = rootView.findViewById(id);
      if (ivMineAbout == null) {
        break missingId;
      }

      id = R.id.iv_mine_bill_record;
      RelativeLayout ivMineBillRecord = rootView.findViewById(id);
      if (ivMineBillRecord == null) {
        break missingId;
      }

      id = R.id.iv_mine_card;
      RelativeLayout ivMineCard = rootView.findViewById(id);
      if (ivMineCard == null) {
        break missingId;
      }

      id = R.id.iv_mine_charge_record;
      RelativeLayout ivMineChargeRecord = rootView.findViewById(id);
      if (ivMineChargeRecord == null) {
        break missingId;
      }

      id = R.id.iv_mine_customer;
      RelativeLayout ivMineCustomer = rootView.findViewById(id);
      if (ivMineCustomer == null) {
        break missingId;
      }

      id = R.id.iv_mine_total;
      RelativeLayout ivMineTotal = rootView.findViewById(id);
      if (ivMineTotal == null) {
        break missingId;
      }

      id = R.id.iv_mine_total_1;
      ImageView ivMineTotal1 = rootView.findViewById(id);
      if (ivMineTotal1 == null) {
        break missingId;
      }

      id = R.id.iv_mine_total_value;
      TextView ivMineTotalValue = rootView.findViewById(id);
      if (ivMineTotalValue == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      // The root is cast here, partway through, so a root that is not a LinearLayout throws
      // ClassCastException before setting, top and the later IDs are checked; linearLayout is the
      // root object itself, not a child.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.user_address;
      TextView userAddress = rootView.findViewById(id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      // Arguments are matched by position, and many share a type such as RelativeLayout or
      // TextView, so a reordering here still compiles but binds the wrong views.
      return new FragmentMineBinding((LinearLayout) rootView, activity, balance, balanceLayout,
          balanceText, constraintLayout, imagePerson, imageView2, ivBalanceTotal1, ivMineAbout,
          ivMineBillRecord, ivMineCard, ivMineChargeRecord, ivMineCustomer, ivMineTotal,
          ivMineTotal1, ivMineTotalValue, ivMsg, linearLayout, setting, top, tvChange, userAddress,
          userName, userPhone);
    }
    // getResourceName gives the package:type/entry form, so if balance and user_phone were both
    // missing the message would end in id/balance, the earlier one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
