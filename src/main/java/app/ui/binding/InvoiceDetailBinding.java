/*
 * Holds direct references to every required view of the invoice_detail layout so callers reach
 * them without repeated lookups. A binding comes from inflate, which inflates the layout and then
 * delegates to bind, or from bind on a root that is already inflated. bind resolves each ID in a
 * fixed order and fails on the first one absent, so a binding built there always has all
 * twenty-seven child references set. The fields are final and set only by the constructor, which
 * does no checks of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

/**
 * View binding of invoice_detail.xml.
 */
public final class InvoiceDetailBinding {
  /**
   * The view bind was given; bind casts it to LinearLayout, so the layout's top-level element must
   * be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final LinearLayout layoutStatusTip;

  /**
   * The seven progress items are typed as plain View, so bind accepts any widget class under those
   * IDs, and callers needing a specific type must cast.
   */
  @NonNull
  public final View progressItemFirst;

  @NonNull
  public final View progressItemSecond;

  @NonNull
  public final View progressItemThird;

  @NonNull
  public final View progressItemFourth;

  @NonNull
  public final View progressItemFifth;

  @NonNull
  public final View progressItemSixth;

  @NonNull
  public final View progressItemSeventh;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvInvoiceType;

  /**
   * Like the other LinearLayout fields, this is a view distinct from tvContent, and bind requires
   * it in its own right.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHeaderType;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvInvoiceTime;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvModifyTime;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final LinearLayout layoutRemark;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final TextView tvContact;

  /**
   * Stores the given views as they are, with no check against the layout, so building a binding
   * here skips the ID checks that bind performs.
   */
  public InvoiceDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBar, @NonNull ImageView ivStatus, @NonNull TextView tvStatus, @NonNull TextView tvStatusName, @NonNull LinearLayout layoutStatusTip, @NonNull View progressItemFirst, @NonNull View progressItemSecond, @NonNull View progressItemThird, @NonNull View progressItemFourth, @NonNull View progressItemFifth, @NonNull View progressItemSixth, @NonNull View progressItemSeventh, @NonNull TextView tvAmount, @NonNull TextView tvSummary, @NonNull TextView tvInvoiceType, @NonNull LinearLayout layoutContent, @NonNull TextView tvContent, @NonNull TextView tvHeaderType, @NonNull TextView tvHeaderName, @NonNull TextView tvInvoiceTime, @NonNull TextView tvCreateTime, @NonNull TextView tvModifyTime, @NonNull TextView tvOrderAmount, @NonNull LinearLayout layoutRemark, @NonNull TextView tvRemark, @NonNull LinearLayout layoutContact, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvStatusName = tvStatusName;
    this.layoutStatusTip = layoutStatusTip;
    this.progressItemFirst = progressItemFirst;
    this.progressItemSecond = progressItemSecond;
    this.progressItemThird = progressItemThird;
    this.progressItemFourth = progressItemFourth;
    this.progressItemFifth = progressItemFifth;
    this.progressItemSixth = progressItemSixth;
    this.progressItemSeventh = progressItemSeventh;
    this.tvAmount = tvAmount;
    this.tvSummary = tvSummary;
    this.tvInvoiceType = tvInvoiceType;
    this.layoutContent = layoutContent;
    this.tvContent = tvContent;
    this.tvHeaderType = tvHeaderType;
    this.tvHeaderName = tvHeaderName;
    this.tvInvoiceTime = tvInvoiceTime;
    this.tvCreateTime = tvCreateTime;
    this.tvModifyTime = tvModifyTime;
    this.tvOrderAmount = tvOrderAmount;
    this.layoutRemark = layoutRemark;
    this.tvRemark = tvRemark;
    this.layoutContact = layoutContact;
    this.tvContact = tvContact;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and the root
   * is left unattached for the caller to place.
   */
  @NonNull
  public static InvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams of the parent's type from the
    // root's layout attributes. attachToRoot is false so that the call returns the layout root
    // rather than the parent, which is what bind must receive; any attaching happens below.
    View root = inflater.inflate(R.layout.invoice_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing ID throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Returns a binding only if every required ID is found under rootView; otherwise throws
   * NullPointerException naming the first ID that is missing.
   */
  @NonNull
  public static InvoiceDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the ID being looked up when a
    // break leaves the block, which lets the error path report exactly which view was absent.
    int id;
    // Each lookup breaks out of this block on null; reaching the return at its end means every
    // view was found.
    missingId: {
      id = R.id.toolBar;
      // findViewById searches rootView and all its descendants. Its result is cast to the declared
      // type, so a view of the wrong class under this ID throws ClassCastException here instead of
      // yielding null.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // For example, if the layout lacks tv_status_name, the break here leaves id equal to
      // R.id.tv_status_name, and the message below ends with that ID's full resource name.
      id = R.id.tv_status_name;
      TextView tvStatusName = rootView.findViewById(id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.layout_status_tip;
      LinearLayout layoutStatusTip = rootView.findViewById(id);
      if (layoutStatusTip == null) {
        break missingId;
      }

      // Each of the seven progress IDs is required; removing any one from the layout makes bind
      // throw, even though the fields are only typed View.
      id = R.id.progress_item_first;
      View progressItemFirst = rootView.findViewById(id);
      if (progressItemFirst == null) {
        break missingId;
      }

      id = R.id.progress_item_second;
      View progressItemSecond = rootView.findViewById(id);
      if (progressItemSecond == null) {
        break missingId;
      }

      id = R.id.progress_item_third;
      View progressItemThird = rootView.findViewById(id);
      if (progressItemThird == null) {
        break missingId;
      }

      id = R.id.progress_item_fourth;
      View progressItemFourth = rootView.findViewById(id);
      if (progressItemFourth == null) {
        break missingId;
      }

      id = R.id.progress_item_fifth;
      View progressItemFifth = rootView.findViewById(id);
      if (progressItemFifth == null) {
        break missingId;
      }

      id = R.id.progress_item_sixth;
      View progressItemSixth = rootView.findViewById(id);
      if (progressItemSixth == null) {
        break missingId;
      }

      id = R.id.progress_item_seventh;
      View progressItemSeventh = rootView.findViewById(id);
      if (progressItemSeventh == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_invoice_type;
      TextView tvInvoiceType = rootView.findViewById(id);
      if (tvInvoiceType == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_header_type;
      TextView tvHeaderType = rootView.findViewById(id);
      if (tvHeaderType == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView tvHeaderName = rootView.findViewById(id);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tv_invoice_time;
      TextView tvInvoiceTime = rootView.findViewById(id);
      if (tvInvoiceTime == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_modify_time;
      TextView tvModifyTime = rootView.findViewById(id);
      if (tvModifyTime == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.layout_remark;
      LinearLayout layoutRemark = rootView.findViewById(id);
      if (layoutRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      LinearLayout layoutContact = rootView.findViewById(id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // root of the wrong type could throw ClassCastException.
      return new InvoiceDetailBinding((LinearLayout) rootView, toolBar, ivStatus, tvStatus, tvStatusName, layoutStatusTip, progressItemFirst, progressItemSecond, progressItemThird, progressItemFourth, progressItemFifth, progressItemSixth, progressItemSeventh, tvAmount, tvSummary, tvInvoiceType, layoutContent, tvContent, tvHeaderType, tvHeaderName, tvInvoiceTime, tvCreateTime, tvModifyTime, tvOrderAmount, layoutRemark, tvRemark, layoutContact, tvContact);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable,
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises this same exception type, so callers that want to handle an
    // incomplete layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
