/*
 * Renders one bill order per row. Pay status "02" decides the status text and colour, whether the
 * pay button shows, the invoice hint and whether the checkbox accepts taps. Each row's checked
 * state is read from the bean's isSelect, so selection is kept on the bean, not on the view.
 */
package app.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.BillOrderBean;

/**
 * hideSelect is fixed at construction and hides the select box of every row.
 */
public class BillOrderAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BillOrderBean, BaseViewHolder> {


    public final boolean hideSelect;

    public BillOrderAdapter(boolean hideSelect) {
        super(R.layout.item_order_list);
        this.hideSelect = hideSelect;
    }

    @Override
    public void convert(BaseViewHolder holder, BillOrderBean billOrderBean) {
        holder.setGone(R.id.cb_select_all, hideSelect);
        holder.setText(R.id.tv_order_num_right, billOrderBean.getOrderNo());
        holder.setText(R.id.tv_date_right, billOrderBean.getCreatedWhen());
        holder.setText(R.id.tv_price, billOrderBean.getActPayFee() + "元");

        // Any pay status other than "02", including an unknown code, shows as unpaid. getPayStatus
        // must not return null, or equals throws.
        holder.setText(R.id.tv_status, billOrderBean.getPayStatus().equals("02") ? "已支付" : "未支付");
        holder.setTextColor(R.id.tv_status, billOrderBean.getPayStatus().equals("02") ? Color.parseColor("#CC000000") : getContext().getResources().getColor(R.color._FF6E6E));

        holder.setText(R.id.tv_bill_price, billOrderBean.getActPayFee() + "元");
        // setVisible keeps the hidden view's layout space, unlike the setGone call used for the
        // checkbox.
        holder.setVisible(R.id.tv_commit, !billOrderBean.getPayStatus().equals("02"));
        holder.setText(R.id.tv_bill_price_left, billOrderBean.getPayStatus().equals("02") ? "可开票金额" : "支付完成的订单，方可开票");

        CheckBox cb_select_all = holder.getView(R.id.cb_select_all);
        // Unpaid rows keep the box on screen but not clickable. setChecked runs on every bind, so
        // a recycled view always shows the bean's current state.
        cb_select_all.setClickable(billOrderBean.getPayStatus().equals("02"));
        cb_select_all.setChecked(billOrderBean.isSelect());
    }
}
