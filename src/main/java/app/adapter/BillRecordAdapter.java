/*
 * Shows one invoice record per row: enterprise name, invoicing type and status. The status uses
 * the _FF6E6E colour for code "13" and _0BBAB4 for any other code. The amount is built with
 * SpanUtils as a number followed by a unit suffix.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.InvoicRecordBean;

import com.blankj.utilcode.util.SpanUtils;

public class BillRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<InvoicRecordBean.ContentBean, BaseViewHolder> {

    public BillRecordAdapter() {
        super(R.layout.item_bill_record);
    }

    @Override
    public void convert(BaseViewHolder holder, InvoicRecordBean.ContentBean item) {
        holder.setText(R.id.tv_title, item.getEnterpriseName());
        holder.setText(R.id.tv_type, item.getInvoicingTypeName());
        holder.setText(R.id.tv_status, item.getInvoicingStatusName());
        holder.setTextColor(R.id.tv_status, item.getInvoicingStatus().equals("13") ? getContext().getResources().getColor(R.color._FF6E6E) : getContext().getResources().getColor(R.color._0BBAB4));
        // The price is built from two segments in order: the amount, then the "元" suffix. Each
        // setClickSpan styles the segment appended just before it, with no underline and no click
        // listener. create() writes the result into the TextView.
        SpanUtils sb = SpanUtils.with((TextView) holder.getView(R.id.tv_price));
        sb.append(item.getInvoicableAmount() + "");
        sb.setClickSpan(getContext().getResources().getColor(R.color._0BBAB4), false, null);
        sb.append("元");
        sb.setClickSpan(getContext().getResources().getColor(R.color.black), false, null);
        sb.create();
    }
}
