/*
 * Shows a row of week labels. Each WeekBean supplies its text and a selected flag, and the flag
 * drives the TextView's selected state.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.WeekBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WeekAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {
    public WeekAdapter(Context context) {
        super(R.layout.week_adapter_layout);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, WeekBean weekBean) {
        // setSelected lets a selector in the layout restyle the chosen day. It is reapplied on
        // each bind, so recycled views do not keep an old selection.
        baseViewHolder.setText(R.id.week,weekBean.getWeek());
        ((TextView) baseViewHolder.getView(R.id.week)).setSelected(weekBean.isSelect());

    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int item) {
        super.onBindViewHolder(helper, item);
    }
}
