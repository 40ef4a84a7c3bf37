package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.MsgBean;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

public class DataWeekAdapter extends b {
    @Override
    public int h() {
        return 0;
    }

    @Override
    public int i() {
        return R.layout.item_dataweek;
    }

    @Override
    public void a(BaseViewHolder holder, com.chad.library.adapter.base.entity.node.BaseNode item) {
        holder.setText(R.id.tv_date,((MsgBean.DataDTO) item).getDateWeek());
    }

    @Override
    public void m(BaseViewHolder holder, View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        u().V0(position);
    }
}
