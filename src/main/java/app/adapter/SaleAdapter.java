/*
 * Lists deduction options from SaleBean. Each row shows the option name and a CheckBox labelled
 * with the remaining electricity balance in kWh, and the box's checked state is taken from the
 * bean on every bind.
 */
package app.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.SaleBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SaleAdapter extends BaseQuickAdapter<SaleBean, BaseViewHolder> {
    public SaleAdapter() {
        super(R.layout.sale_adapter);
        // Registering choose_sale for child clicks lets a listener on the adapter react to taps on
        // the CheckBox.
        addChildClickViewIds(R.id.choose_sale);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SaleBean saleBean) {
        baseViewHolder.setText(R.id.sale_name,saleBean.getDeductionWayName());
        // The checked state is set from isChecked after the text, so the selection lives in the
        // bean and survives view recycling.
        baseViewHolder.setText(R.id.choose_sale,"剩余"+saleBean.getCardElectricBalance()+"度 ");
        ((CheckBox)baseViewHolder.getView(R.id.choose_sale)).setChecked(saleBean.isChecked());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }
}
