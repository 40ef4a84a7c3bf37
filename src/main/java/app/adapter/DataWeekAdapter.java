package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.MsgBean;

import h.g.a.a.a.k.b;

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
    public void a(BaseViewHolder holder, h.g.a.a.a.g.a.b item) {
        holder.setText(R.id.tv_date,((MsgBean.DataDTO) item).getDateWeek());
    }

    @Override
    public void m(BaseViewHolder holder, View view, h.g.a.a.a.g.a.b data, int position) {
        u().V0(position);
    }
}
