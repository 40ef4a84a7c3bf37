/*
 * Binds charging-pile summary rows. Each PcPileBean becomes a rated-power line with a small unit
 * and five status counters (total, free, charging, occupied, offline), each a label followed by a
 * coloured number. The counters are built with SpanUtils bound straight to their TextViews, so
 * each create() call writes its text into that view instead of returning it for setText. All rows
 * share the single pc_pile_adapter layout.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PcPileBean;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PcPileAdapter extends BaseQuickAdapter<PcPileBean, BaseViewHolder> {
    public PcPileAdapter() {
        super(R.layout.pc_pile_adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PcPileBean pcPileBean) {
        SpanUtils spanBuilder=new SpanUtils();
        // SpanUtils styles the segment appended last, so the sp_12 size applies to the power value
        // and the following kw unit keeps the view's default size.
        spanBuilder.append(pcPileBean.getRatePower());
        spanBuilder.setFontSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_12));
        spanBuilder.append("kw");
        baseViewHolder.setText(R.id.miles,spanBuilder.create());
        baseViewHolder.setText(R.id.tv_total,"空"+pcPileBean.getFreePileCount()+"/共"+pcPileBean.getTotalPileCount());
        // This builder is bound to tv_total, so its create() replaces the free/total text set just
        // above with the label and the total count.
        SpanUtils spanBuilderTotal=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_total));
        spanBuilderTotal.append("共 ");
        spanBuilderTotal.append(String.valueOf(pcPileBean.getTotalPileCount()));
        // The click span is used here for its colour. It tints the appended count with _0BBAB4,
        // with no underline and a null click listener.
        spanBuilderTotal.setClickSpan(getContext().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderTotal.create();
        // The same label-plus-coloured-count pattern repeats for the free, charging, occupied and
        // offline counters, each bound to its own TextView.
        SpanUtils spanBuilderFree=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_free));
        spanBuilderFree.append("空闲 ");
        spanBuilderFree.append(String.valueOf(pcPileBean.getFreePileCount()));
        spanBuilderFree.setClickSpan(getContext().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderFree.create();
        SpanUtils spanBuilderCharging=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_charging));
        spanBuilderCharging.append("充电 ");
        spanBuilderCharging.append(String.valueOf(pcPileBean.getChargingPileCount()));
        spanBuilderCharging.setClickSpan(getContext().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderCharging.create();
        SpanUtils spanBuilderPerch=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_perch));
        spanBuilderPerch.append("占位 ");
        spanBuilderPerch.append(String.valueOf(pcPileBean.getOccupyPileCount()));
        spanBuilderPerch.setClickSpan(getContext().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderPerch.create();
        SpanUtils spanBuilderOff=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_off));
        spanBuilderOff.append("离线 ");
        spanBuilderOff.append(String.valueOf(pcPileBean.getOutLinePileCount()));
        // The offline count uses the failed_text colour instead of the teal used by the other four
        // counters.
        spanBuilderOff.setClickSpan(getContext().getResources().getColor(R.color.failed_text),false,null);
        spanBuilderOff.create();
    }

    /**
     * Item count and view type pass through unchanged from BaseQuickAdapter.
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
