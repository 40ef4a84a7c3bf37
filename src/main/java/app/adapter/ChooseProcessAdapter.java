/*
 * Renders each installation order as four labelled lines: pile model, supplier, order number and
 * order time. Each line joins a fixed Chinese prefix with the bean value, so a null value shows as
 * the text "null".
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.InstallProcessNow;

public class ChooseProcessAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<InstallProcessNow, BaseViewHolder> {

    public ChooseProcessAdapter() {
        super(R.layout.item_choose_process);
    }

    @Override
    public void convert(BaseViewHolder holder, InstallProcessNow installProcessNow) {
        holder.setText(R.id.pile_name, "充电桩产品："+installProcessNow.getPileModelName());
        holder.setText(R.id.order_from, "订单来源："+installProcessNow.getSupplierName());
        holder.setText(R.id.order_code, "订单编号："+installProcessNow.getOrderNo());
        holder.setText(R.id.order_time, "订单时间："+installProcessNow.getOrderCreateTime());

    }
}
