/*
 * Binds charging order records. Each PrivateRecordBean row shows its begin time (in the site-name
 * view), its status name, pile name, prefixed order number, charged value and charge duration.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PrivateRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PrivateRecordAdapter extends BaseQuickAdapter<PrivateRecordBean, BaseViewHolder> {
    public PrivateRecordAdapter() {
        super(R.layout.private_record_adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PrivateRecordBean privateRecordBean) {
        baseViewHolder.setText(R.id.tv_site_name,privateRecordBean.getBeginTime());
        baseViewHolder.setText(R.id.order_status,privateRecordBean.getStatusName());
        baseViewHolder.setText(R.id.who_pile,privateRecordBean.getPileName());
        baseViewHolder.setText(R.id.tv3,"订单编号："+privateRecordBean.getOrderNo());
        // Appending an empty string hands setText a text value. A number is then shown as digits
        // instead of being taken as a string resource id.
        baseViewHolder.setText(R.id.tv_begin,privateRecordBean.getChargeVal()+"");
        baseViewHolder.setText(R.id.tv_total_time,privateRecordBean.getChargeHourMinute());
    }
}
