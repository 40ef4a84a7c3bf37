/*
 * Holds references to the views of the invoice_apply layout. These are the toolbar, text views for
 * order entry, amount, rules, hotline and submit, and ten InputEdittext fields for the invoice
 * details. The inflate overloads inflate the layout and pass its root to bind. bind finds all
 * sixteen children by ID in a fixed order and wraps them with the LinearLayout root, or throws
 * naming the first ID it could not find.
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
import com.ralvolor.mvp.ui.customView.InputEdittext;

/**
 * View binding of invoice_apply.xml.
 */
public final class InvoiceApplyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvOrderEnter;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final InputEdittext taxReceiptType;

  @NonNull
  public final InputEdittext taxReceiptHeaderType;

  @NonNull
  public final InputEdittext enterpriseName;

  @NonNull
  public final InputEdittext taxNumber;

  @NonNull
  public final InputEdittext depositBank;

  @NonNull
  public final InputEdittext bankAccount;

  @NonNull
  public final InputEdittext businessAddress;

  @NonNull
  public final InputEdittext enterprisePhone;

  @NonNull
  public final InputEdittext email;

  @NonNull
  public final InputEdittext commitRemark;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvHotline;

  @NonNull
  public final TextView tvCommit;

  public InvoiceApplyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBar, @NonNull TextView tvOrderEnter, @NonNull TextView tvAmount, @NonNull InputEdittext taxReceiptType, @NonNull InputEdittext taxReceiptHeaderType, @NonNull InputEdittext enterpriseName, @NonNull InputEdittext taxNumber, @NonNull InputEdittext depositBank, @NonNull InputEdittext bankAccount, @NonNull InputEdittext businessAddress, @NonNull InputEdittext enterprisePhone, @NonNull InputEdittext email, @NonNull InputEdittext commitRemark, @NonNull TextView tvRule, @NonNull TextView tvHotline, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.tvOrderEnter = tvOrderEnter;
    this.tvAmount = tvAmount;
    this.taxReceiptType = taxReceiptType;
    this.taxReceiptHeaderType = taxReceiptHeaderType;
    this.enterpriseName = enterpriseName;
    this.taxNumber = taxNumber;
    this.depositBank = depositBank;
    this.bankAccount = bankAccount;
    this.businessAddress = businessAddress;
    this.enterprisePhone = enterprisePhone;
    this.email = email;
    this.commitRemark = commitRemark;
    this.tvRule = tvRule;
    this.tvHotline = tvHotline;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without container layout params
   * until the caller adds it.
   */
  @NonNull
  public static InvoiceApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params while inflating; the view is added to it afterwards
   * and only when attachToParent is true. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static InvoiceApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invoice_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceApplyBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, when a break leaves the block, it holds the ID
    // of the missing view.
    int id;
    missingId: {
      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_order_enter;
      TextView tvOrderEnter = rootView.findViewById(id);
      if (tvOrderEnter == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tax_receipt_type;
      // The result is cast to InputEdittext, so a view of another class under this ID throws
      // ClassCastException rather than reaching the null check.
      InputEdittext taxReceiptType = rootView.findViewById(id);
      if (taxReceiptType == null) {
        break missingId;
      }

      id = R.id.tax_receipt_header_type;
      InputEdittext taxReceiptHeaderType = rootView.findViewById(id);
      if (taxReceiptHeaderType == null) {
        break missingId;
      }

      // The enterpriseName field reads the imgSearch ID, not an ID matching its own name. A rename
      // in the layout or here must keep the two in step.
      id = R.id.imgSearch;
      InputEdittext enterpriseName = rootView.findViewById(id);
      if (enterpriseName == null) {
        break missingId;
      }

      id = R.id.tax_number;
      InputEdittext taxNumber = rootView.findViewById(id);
      if (taxNumber == null) {
        break missingId;
      }

      id = R.id.deposit_bank;
      InputEdittext depositBank = rootView.findViewById(id);
      if (depositBank == null) {
        break missingId;
      }

      id = R.id.bank_account;
      InputEdittext bankAccount = rootView.findViewById(id);
      if (bankAccount == null) {
        break missingId;
      }

      id = R.id.business_address;
      InputEdittext businessAddress = rootView.findViewById(id);
      if (businessAddress == null) {
        break missingId;
      }

      id = R.id.enterprise_phone;
      InputEdittext enterprisePhone = rootView.findViewById(id);
      if (enterprisePhone == null) {
        break missingId;
      }

      id = R.id.email;
      InputEdittext email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.commit_remark;
      InputEdittext commitRemark = rootView.findViewById(id);
      if (commitRemark == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_hotline;
      TextView tvHotline = rootView.findViewById(id);
      if (tvHotline == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here even when
      // all sixteen children were found.
      return new InvoiceApplyBinding((LinearLayout) rootView, toolBar, tvOrderEnter, tvAmount, taxReceiptType, taxReceiptHeaderType, enterpriseName, taxNumber, depositBank, bankAccount, businessAddress, enterprisePhone, email, commitRemark, tvRule, tvHotline, tvCommit);
    }
    // If several views are missing, only the first in lookup order is named, in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
