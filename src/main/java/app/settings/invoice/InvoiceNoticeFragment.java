/*
 * Shows a fixed invoicing-rules text, built in doBusiness. The hotline number is a coloured,
 * clickable span that opens the phone dialer, and the toolbar's navigation icon pops the screen.
 */
package app.settings.invoice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;

import com.blankj.utilcode.util.SpanUtils;
import app.ui.binding.BillRuleDesBinding;

/**
 * 发票须知 说明
 */
public class InvoiceNoticeFragment extends BaseFragment {
    private BillRuleDesBinding binding;

    /**
     * Takes no arguments, so the content is identical on every open.
     */
    public static InvoiceNoticeFragment newInstance() {
        InvoiceNoticeFragment fragment = new InvoiceNoticeFragment();
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = BillRuleDesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void doBusiness() {
        // SpanUtils appends the segments in order, and create() sets the combined text on
        // tvContent. setClickSpan applies only to the segment appended just before it, so only the
        // hotline number is tappable.
        SpanUtils.with(binding.tvContent)
                .append("1.开票金额仅支持六个月内充电实付金额，不包含优惠券抵扣金额、折扣金额部分；" +
                        "企业账户充电订单不提供个人开票，由企业统一开票。")

                .append("\n\n2.电子普通发票:")
                .append("\n(1）电子普通发票是税局认可的有效收付款凭证其法律效力与纸质发票等同;")
                .append("\n（2）由示例充电提供的发票已启用电子普通发票，用户可在开票记录中查看发票。")
                .append("\n（3）电子发票一经开出，无法转开纸质发票。")

                .append("\n\n3.示例充电开票：")
                .append("\n（1）由示例充电提供发票服务的订单，仅支持电子普通发票，不限制最低开票金额；")
                .append("\n\n4.发票申请提交后，将在7个工作日内开出发票。")
                .append("\n如有疑问，可联系客服")
                .append("400-000-0000")
                .setClickSpan(getResources().getColor(R.color.circle_theme), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only fills the number into the dialer and the user still
                        // places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        String tel = "tel:400-000-0000";
                        Uri uri = Uri.parse(tel);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base onCreate; this fragment reads no arguments.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void onBackClick(View view) {
        pop();
    }
}
