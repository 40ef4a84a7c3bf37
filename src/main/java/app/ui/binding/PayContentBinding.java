/*
 * Gives typed access to the views of a pay-content block whose root is a ConstraintLayout;
 * FragmentPayBinding.bind calls bind here with its payContent child. The holder is built only
 * through bind, from a view the caller already has, and exposes its views only through public
 * fields. bind casts the root, then looks up fourteen IDs in order and throws naming the first one
 * not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class PayContentBinding {
  @NonNull
  public final TextView tvYouhuiText;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final TextView tv10Text;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvYouhuiValue;

  @NonNull
  public final TextView tvPayText;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvSinglePrice;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Field names differ from the parameters: tvYouhuiText takes deductionText, tvYouhuiValue takes
   * chooseText, tvDegree takes chargeDegreeText, tvPayText takes payMoneyText and tvSinglePrice
   * takes priceUnitText. These come from IDs deduction, tv_choose, tvChargeDegree, tvPayMoney and
   * tvPriceUnit.
   */
  public PayContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout wholeLayout, @NonNull TextView deductionText,
      @NonNull TextView picNotPayText, @NonNull RelativeLayout discountLayout,
      @NonNull RelativeLayout payLayout, @NonNull TextView tv10Text, @NonNull TextView tv11Text,
      @NonNull TextView tv9Text, @NonNull TextView chargeDegreeText, @NonNull TextView chooseText,
      @NonNull TextView payMoneyText, @NonNull TextView payTypeText, @NonNull TextView priceUnitText,
      @NonNull TextView serviceText, @NonNull TextView submitText) {
    this.tvYouhuiText = deductionText;
    this.rlDiscount = discountLayout;
    this.rlPay = payLayout;
    this.tv10Text = tv10Text;
    this.tvDegree = chargeDegreeText;
    this.tvYouhuiValue = chooseText;
    this.tvPayText = payMoneyText;
    this.tvPayType = payTypeText;
    this.tvSinglePrice = priceUnitText;
    this.tvService = serviceText;
    this.tvSubmit = submitText;
  }

  @NonNull
  public static PayContentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout wholeLayout = (ConstraintLayout) rootView;

      id = R.id.deduction;
      TextView deduction = rootView.findViewById(id);
      if (deduction == null) {
        break missingId;
      }

      id = R.id.pic_notPay;
      TextView picNotPay = rootView.findViewById(id);
      if (picNotPay == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = rootView.findViewById(id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = rootView.findViewById(id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.tv10;
      TextView tv10 = rootView.findViewById(id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      // tv9 is checked after tv10 and tv11, so when several of these are absent the message names
      // whichever comes first in this order.
      id = R.id.tv9;
      TextView tv9 = rootView.findViewById(id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tvChargeDegree;
      TextView tvChargeDegree = rootView.findViewById(id);
      if (tvChargeDegree == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvPayMoney;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      TextView tvPriceUnit = rootView.findViewById(id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The same root is passed as both rootView and wholeLayout. The arguments follow the lookup
      // order, and with this many TextView parameters a swap would compile but fill the wrong
      // field.
      return new PayContentBinding(wholeLayout, wholeLayout, deduction, picNotPay, rlDiscount,
          rlPay, tv10, tv11, tv9, tvChargeDegree, tvChoose, tvPayMoney, tvPayType, tvPriceUnit,
          tvService, tvSubmit);
    }
    // The message carries the failing ID's resource name, e.g. "...:id/tvSubmit". When called from
    // FragmentPayBinding.bind, this exception propagates out of that call unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
