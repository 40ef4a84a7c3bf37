/*
 * Fills one public charge record per row and styles the status and pay views by status code. Code
 * "01" gets the red_f5 status colour and a white pay label on the not_pay background, showing the
 * amount still due from gettActFee. Every other code, and null, gets a black_0 status and a
 * circle_theme pay label with no background, showing the paid amount from getActPayFee. Because
 * views are recycled, each branch resets colour, background and text together.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PublicRecordBean;

public class MinePublicRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PublicRecordBean.PublicRecord, BaseViewHolder> {

    public MinePublicRecordAdapter() {
        super(R.layout.mine_public_record_adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, PublicRecordBean.PublicRecord item) {
        holder.setText(R.id.tv_public_charge_time,item.getBeginTimeFormat());
        holder.setText(R.id.tv_public_begin,item.getBeginTime());
        holder.setText(R.id.who_pile,item.getStationName());
        holder.setText(R.id.order_status,item.getStatusName());
        holder.setText(R.id.tv_public_charge_degree,item.getChargeVal()+"度");
        // tv_public_money always shows gettActFee, while the pay label below switches between
        // gettActFee and getActPayFee by status.
        holder.setText(R.id.tv_public_money,item.gettActFee()+"元");
        TextView order_status = holder.getView(R.id.order_status);
        TextView tv_public_pay = holder.getView(R.id.tv_public_pay);
        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if ( item.getStatus() != null){
            switch (item.getStatus()) {
                case "01":
                    order_status.setTextColor(getContext().getResources().getColor(R.color.red_f5));
                    tv_public_pay.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_public_pay.setBackground(getContext().getResources().getDrawable(R.drawable.not_pay));
                    tv_public_pay.setText("支付" + item.gettActFee() + "元");
                    break;
                // The "02" case and default set the same values, and so does the null branch
                // below.
                case "02":
                    order_status.setTextColor(getContext().getResources().getColor(R.color.black_0));
                    tv_public_pay.setTextColor(getContext().getResources().getColor(R.color.circle_theme));
                    tv_public_pay.setBackground(null);
                    tv_public_pay.setText("已付" + item.getActPayFee() + "元");
                    break;
                default:
                    order_status.setTextColor(getContext().getResources().getColor(R.color.black_0));
                    tv_public_pay.setTextColor(getContext().getResources().getColor(R.color.circle_theme));
                    tv_public_pay.setBackground(null);
                    tv_public_pay.setText("已付" + item.getActPayFee() + "元");
                    break;
            }
        }else {
            order_status.setTextColor(getContext().getResources().getColor(R.color.black_0));
            tv_public_pay.setTextColor(getContext().getResources().getColor(R.color.circle_theme));
            tv_public_pay.setBackground(null);
            tv_public_pay.setText("已付" + item.getActPayFee() + "元");
        }
    }
}
