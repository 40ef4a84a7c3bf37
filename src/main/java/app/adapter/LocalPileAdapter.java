/*
 * Lists local piles by device name and shows the section title only above the first row. The
 * pile_status view is registered for child clicks, so the host can handle taps on it. The
 * getItemCount and getItemViewType overrides only delegate to the base class.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.LocalPileBean;

public class LocalPileAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LocalPileBean, BaseViewHolder> {

    public LocalPileAdapter() {
        super(R.layout.item_local_pile);
        addChildClickViewIds(R.id.pile_status);
    }

    @Override
    public void convert(BaseViewHolder holder, LocalPileBean localPileBean) {
        TextView title_name = holder.getView(R.id.title_name);
        // Title visibility is set on every bind, so a recycled view that moves away from position
        // 0 hides the title again.
        title_name.setVisibility( holder.getLayoutPosition()==0 ? View.VISIBLE :View.GONE);
        holder.setText(R.id.pile_name, localPileBean.getDeviceName());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }
}
