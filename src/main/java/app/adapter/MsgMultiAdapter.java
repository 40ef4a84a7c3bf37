/*
 * Node-tree adapter that registers a full-span provider and a normal provider for message data.
 * getItemType maps MsgBean.DataDTO nodes to type 0 and WarnMsgListDTO nodes to type 1.
 */
package app.adapter;

import com.ralvolor.mvp.model.MsgBean;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

public class MsgMultiAdapter extends BaseNodeAdapter {

    public MsgMultiAdapter() {
        super();
        addFullSpanNodeProvider(new DataWeekAdapter());
        addNodeProvider(new InstallProcessAdapter2());
    }

    @Override
    public int getItemType(List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
        // Stays -1 for any node that is neither a DataDTO nor a WarnMsgListDTO.
        int dataType = -1;
        com.chad.library.adapter.base.entity.node.BaseNode item = data.get(position);
        if (item instanceof MsgBean.DataDTO) {
            dataType = 0;
        } else if (item instanceof MsgBean.DataDTO.WarnMsgListDTO) {
            dataType = 1;
        }
        return dataType;
    }

}
