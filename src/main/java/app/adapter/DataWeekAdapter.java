/*
 * Supplies the group rows of a node (tree) list. Nodes of view type 0 are drawn with the day
 * layout and show their week date, and tapping a row opens or closes its children.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.MsgBean;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

public class DataWeekAdapter extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dataweek;
    }

    @Override
    public void convert(BaseViewHolder holder, com.chad.library.adapter.base.entity.node.BaseNode item) {
        // The cast assumes every node given view type 0 is a MsgBean.DataDTO, and any other node
        // here would throw ClassCastException.
        holder.setText(R.id.tv_date,((MsgBean.DataDTO) item).getDateWeek());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        // The base node adapter toggles the children under this position.
        getAdapter().expandOrCollapse(position);
    }
}
