/*
 * Supplies the child rows of a node list as a vertical timeline. Each WarnMsgListDTO of view type
 * 1 shows its time and remark. The row's top and bottom connector lines are shown or hidden by
 * where it sits among its siblings.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.MsgBean;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

public class InstallProcessAdapter2 extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.install_process_adapter;
    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {
        if (item == null) {
            return;
        }
        MsgBean.DataDTO.WarnMsgListDTO data = (MsgBean.DataDTO.WarnMsgListDTO) item;
        helper.setText(R.id.left_text, data.getTime());
        helper.setText(R.id.right_text, data.getRemark());

        View top_line = helper.getView(R.id.top_line);
        View bottom_line = helper.getView(R.id.bottom_line);
        // Both lines are recoloured, and their visibility is set again, on every bind. A recycled
        // holder keeps the state of the row it showed before.
        top_line.setBackgroundColor(getContext().getResources().getColor(R.color.grey_ee));
        bottom_line.setBackgroundColor(getContext().getResources().getColor(R.color.grey_ee));
        // The sibling list comes from the parent node's children, so the index is counted within
        // this group, not in the flat adapter data.
        int parentNodePosition = getAdapter().findParentNode(item);
        List<com.chad.library.adapter.base.entity.node.BaseNode> parentData = ((com.chad.library.adapter.base.entity.node.BaseNode) getAdapter().getData().get(parentNodePosition)).getChildNode();

        int position=parentData.indexOf(item);
        // With three children, index 0 hides the top line and shows the bottom, index 1 shows
        // both, and index 2 shows the top and hides the bottom. A lone child (index 0 of 1) takes
        // this first branch, so its bottom line stays visible.
        if (position == 0) {//头部以为的数据 顶头的线不要显示
            top_line.setVisibility(View.GONE);
        } else {
            int size=parentData.size()-1;
            top_line.setVisibility(View.VISIBLE);
            if (position==size) {//底部线不要显示
                bottom_line.setVisibility(View.GONE);
                return;
            }
        }
        bottom_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, com.chad.library.adapter.base.entity.node.BaseNode node, int i) {
    }
}
