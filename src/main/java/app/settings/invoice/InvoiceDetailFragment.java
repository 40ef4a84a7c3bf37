/*
 * Shows one invoice record. The order id comes in through the newInstance arguments, doBusiness
 * requests the record detail, and bindBillDetail fills in the texts, status styling and row
 * visibility, then shows the content layout. The status code drives the look: "11" shows the tip
 * row and swaps the status icon, "12" recolors the status, and "13" shows the failure reason and
 * hides the progress items. A link beside the amount opens the orders for the same order id, and
 * the contact label opens the dialer.
 */
package app.settings.invoice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.BillDetailModel;

import app.api.ApiRequests;
import app.ui.binding.InvoiceDetailBinding;

import com.blankj.utilcode.util.SpanUtils;
import com.rxjava.rxlife.RxLife;

/**
 * 发票详情
 */
public class InvoiceDetailFragment extends BaseFragment {

    public InvoiceDetailBinding binding;

    /**
     * Set in onCreate from the "order_id" argument; it stays null if the fragment was created
     * without that key.
     */
    public String orderId;

    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = InvoiceDetailBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.toolBar.setNavigationOnClickListener(this::goBack);
        binding.tvContact.setOnClickListener(this);
        binding.layoutContact.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.orderId = getArguments().getString("order_id");
        }
    }


    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.tv_contact) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "400-000-0000"));
            startActivity(intent);
        }
    }

    private void goBack(View view) {
        pop();
    }

    @Override
    public void doBusiness() {
        // 加载详情
        loadBillDetail();
    }

    /**
     * The arguments key must match the one onCreate reads, otherwise orderId stays null when the
     * detail request is made.
     */
    public static InvoiceDetailFragment newInstance(String orderId) {
        InvoiceDetailFragment fragment = new InvoiceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void loadBillDetail() {
        ApiRequests.getInvoiceRecordDetail(this.orderId)
                .to(RxLife.to(this))
                .subscribe(this::onBillDetailLoaded, this::showErrorMsg);
    }

    private void onBillDetailLoaded(BillDetailModel billDetailModel) {
        bindBillDetail(billDetailModel);
    }

    public final void bindBillDetail(BillDetailModel billDetailModel) {
        binding.tvStatus.setText(billDetailModel.getInvoicingStatusName());
        // The tip row is shown only for status "11".
        binding.layoutStatusTip.setVisibility(billDetailModel.getInvoicingStatus().equals("11")?View.VISIBLE:View.GONE);
        binding.tvAmount.setText("发票金额：" + billDetailModel.getInvoicableAmount() + "元");
        // When the server sends no type name, the type code is used instead: "01" shows as
        // ordinary and any other code as special VAT. The invoice type row below uses the same
        // rule.
        binding.tvSummary.setText(TextUtils.isEmpty(billDetailModel.getInvoicingTypeName()) ?
                billDetailModel.getInvoicingType().equals("01") ? "普通发票" : "增值税专用发票" :
                billDetailModel.getInvoicingTypeName());
        binding.tvInvoiceType.setText(TextUtils.isEmpty(billDetailModel.getInvoicingTypeName()) ?
                billDetailModel.getInvoicingType().equals("01") ? "普通发票" : "增值税专用发票" :
                billDetailModel.getInvoicingTypeName());
        binding.tvContent.setText("*供电*充电服务");
        // Code "01" shows as personal and anything else as enterprise, matching the codes
        // InvoiceApplyFragment sends.
        binding.tvHeaderType.setText(billDetailModel.getInvoicingHeaderStatus().equals("01") ? "个人" : "企业");
        binding.tvHeaderName.setText(billDetailModel.getEnterpriseName());
        binding.tvInvoiceTime.setText(billDetailModel.getInvoicTime());
        binding.tvCreateTime.setText(billDetailModel.getCreatedWhen());
        binding.tvStatusName.setText(billDetailModel.getInvoicingStatusName());
        binding.tvModifyTime.setText(billDetailModel.getLastModifiedWhen());
        binding.tvRemark.setText(billDetailModel.getCommitRemark());
        // The remark row is hidden when the remark is null or empty.
        binding.layoutRemark.setVisibility(TextUtils.isEmpty(billDetailModel.getCommitRemark())?View.GONE:View.VISIBLE);
        // The amount is followed by a clickable link that opens BillOrderFragment for this
        // record's order id, read through the static getOrderId.
        SpanUtils.with(binding.tvOrderAmount)
                .append(billDetailModel.getInvoicableAmount()+"\t\t")
                .setClickSpan(getContext().getResources().getColor(R.color.black),false,null)
                .append("查看订单")
                .setClickSpan(getContext().getResources().getColor(R.color._0BBAB4),false,new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        start(BillOrderFragment.newInstance(getOrderId(InvoiceDetailFragment.this)));

                    }
                })
                .create();

        // This runs after tvSummary is set, because status "13" replaces that text with the bold
        // reason heading and the review remarks.
        switch (billDetailModel.getInvoicingStatus()) {
            case "11":
                binding.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.status_on));
                binding.tvStatus.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case "12":
                binding.tvStatus.setTextColor(getContext().getResources().getColor(R.color._0BBAB4));
                break;
            case "13": //开具失败
                binding.tvStatus.setTextColor(getContext().getResources().getColor(R.color._FF6E6E));
                SpanUtils.with(binding.tvSummary)
                        .append("具体原因")
                        .setBold()
                        .setClickSpan(getContext().getResources().getColor(R.color.black),false,null)
                        .appendLine()
                        .append(billDetailModel.getReviewRemarks())
                        .setClickSpan(getContext().getResources().getColor(R.color._0BBAB4),false,null)
                        .create();
                binding.progressItemSecond.setVisibility(View.GONE);
                binding.progressItemFourth.setVisibility(View.GONE);
                binding.progressItemFirst.setVisibility(View.GONE);
                binding.progressItemThird.setVisibility(View.GONE);
                binding.ivStatus.setVisibility(View.GONE);
                binding.progressItemFifth.setVisibility(View.GONE);
                binding.progressItemSixth.setVisibility(View.GONE);
                binding.progressItemSeventh.setVisibility(View.GONE);
                break;
        }

        // The content layout is made visible only after every field is bound.
        binding.layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessor used by the anonymous click listener above to read the order id of the
     * enclosing fragment.
     */
    public static String getOrderId(InvoiceDetailFragment invoiceDetailFragment) {
        return invoiceDetailFragment.orderId;
    }

    @Override
    public void destoryBinding() {
        this.binding = null;
    }
}
