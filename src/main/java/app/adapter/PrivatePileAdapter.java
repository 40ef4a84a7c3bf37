/*
 * Binds the user's private charging piles. Each ContentBean shows its name, status text and pile
 * code, and the status label gets a background picked from the status code. Only the first row
 * shows the section title, and the 4G icon is hidden when the connect way is 03. The BLE bind view
 * is registered for child clicks in the constructor.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PrivatePileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PrivatePileAdapter extends BaseQuickAdapter<PrivatePileBean.ContentBean, BaseViewHolder> {
    public PrivatePileAdapter() {
        super(R.layout.item_private_pile);
        cn.com.heaton.blelibrary.ble.Ble.getInstance();
        addChildClickViewIds(R.id.tv_bind_ble);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, PrivatePileBean.ContentBean contentBean) {
        baseViewHolder.setText(R.id.pile_name, contentBean.pileName);
        baseViewHolder.setText(R.id.pile_status, contentBean.pileStatusName);
        // The pile code is passed as the format argument of the iemi string resource.
        baseViewHolder.setText(R.id.tv_imei, getContext().getString(R.string.iemi, contentBean.pileCode));
        // Visibility is set in both branches. Otherwise a recycled holder that once showed row 0
        // would keep the title visible.
        if (baseViewHolder.getLayoutPosition() == 0) {
            baseViewHolder.getView(R.id.title_name).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.title_name).setVisibility(View.GONE);
        }
        // Connect way 03 hides the 4G icon. Any other value, including an empty string, shows it.
        if (contentBean.getConnectWay().equals("03")) {
            baseViewHolder.getView(R.id.iv_4g).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.iv_4g).setVisibility(View.VISIBLE);
        }
        baseViewHolder.getView(R.id.tv_bind_ble).setVisibility(View.GONE);
        // An empty or null status leaves the label background untouched.
        if (!TextUtils.isEmpty(contentBean.pileStatus)) {
            // background of the status label depends on the pile status code
            int resId;
            // 01 and 03 get the charge shape; 02, 04 and 06 get the normal shape; 05 gets the
            // failed shape; 07 gets the offline shape.
            switch (contentBean.pileStatus) {
                case "01":
                case "03":
                    resId = R.drawable.private_pile_status_charge_shape;
                    break;
                case "02":
                case "04":
                case "06":
                    resId = R.drawable.private_pile_status_shape;
                    break;
                case "05":
                    resId = R.drawable.private_pile_status_failed_shape;
                    break;
                case "07":
                    resId = R.drawable.private_pile_status_offline_shape;
                    break;
                // An unlisted code returns at once. The label then keeps the background it already
                // had, from the layout or an earlier bind.
                default:
                    return;
            }
            baseViewHolder.setBackgroundResource(R.id.pile_status, resId);
        }


    }

    /**
     * Count and view type are left to BaseQuickAdapter, so all rows use item_private_pile.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }
}
