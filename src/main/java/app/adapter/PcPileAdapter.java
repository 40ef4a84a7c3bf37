package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PcPileBean;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Shows one station summary: the rated power, then five pile counts, each in its own labelled
 * TextView.
 */
public class PcPileAdapter extends BaseQuickAdapter<PcPileBean, BaseViewHolder> {
    public PcPileAdapter() {
        super(R.layout.pc_pile_adapter);
    }

    @Override
    public void Q(BaseViewHolder baseViewHolder, PcPileBean pcPileBean) {
        // Example: a rate power of "60" ends up as "60kw" in R.id.miles. The size call sits
        // between the number and the unit.
        SpanUtils spanBuilder=new SpanUtils();
        spanBuilder.a(pcPileBean.getRatePower());
        spanBuilder.k(X().getResources().getDimensionPixelSize(R.dimen.sp_12));
        spanBuilder.a("kw");
        baseViewHolder.setText(R.id.miles,spanBuilder.e());
        baseViewHolder.setText(R.id.tv_total,"空"+pcPileBean.getFreePileCount()+"/共"+pcPileBean.getTotalPileCount());
        SpanUtils spanBuilderTotal=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_total));
        spanBuilderTotal.a("共 ");
        spanBuilderTotal.a(String.valueOf(pcPileBean.getTotalPileCount()));
        // Total, free, charging and occupied counts share colour _0BBAB4. Only the offline count
        // below uses failed_text. Each label has a trailing space before its number, as in "空闲 3".
        spanBuilderTotal.h(X().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderTotal.e();
        SpanUtils spanBuilderFree=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_free));
        spanBuilderFree.a("空闲 ");
        spanBuilderFree.a(String.valueOf(pcPileBean.getFreePileCount()));
        spanBuilderFree.h(X().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderFree.e();
        SpanUtils spanBuilderCharging=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_charging));
        spanBuilderCharging.a("充电 ");
        spanBuilderCharging.a(String.valueOf(pcPileBean.getChargingPileCount()));
        spanBuilderCharging.h(X().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderCharging.e();
        SpanUtils spanBuilderPerch=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_perch));
        spanBuilderPerch.a("占位 ");
        spanBuilderPerch.a(String.valueOf(pcPileBean.getOccupyPileCount()));
        spanBuilderPerch.h(X().getResources().getColor(R.color._0BBAB4),false,null);
        spanBuilderPerch.e();
        SpanUtils spanBuilderOff=SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_off));
        spanBuilderOff.a("离线 ");
        spanBuilderOff.a(String.valueOf(pcPileBean.getOutLinePileCount()));
        spanBuilderOff.h(X().getResources().getColor(R.color.failed_text),false,null);
        spanBuilderOff.e();
    }

    @Override
    public int g() {
        return super.g();
    }

    @Override
    public int i(int i) {
        return super.i(i);
    }
}
