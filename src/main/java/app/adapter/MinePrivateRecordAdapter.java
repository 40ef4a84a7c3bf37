/*
 * Fills one private charge record per row: start time, amount charged with the 度 unit, duration,
 * order number, pile name and status name. Only text is set, with no colour or visibility changes,
 * so rows differ only in their values.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PublicRecordBean;

public class MinePrivateRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PublicRecordBean.PublicRecord, BaseViewHolder> {

    public MinePrivateRecordAdapter() {
        super(R.layout.mine_private_record_adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, PublicRecordBean.PublicRecord item) {
        holder.setText(R.id.tv_private_charge_time,item.getBeginTimeFormat());
        holder.setText(R.id.tv_private_charge_degree,item.getChargeVal()+"度");
        holder.setText(R.id.tv_private_total_time,item.getChargeHourMinute());
        holder.setText(R.id.tv_private_pay,String.valueOf(item.getOrderNo()));
        holder.setText(R.id.who_private_pile,item.getPileName());
        holder.setText(R.id.order_status,item.getStatusName());
    }
}
