/*
 * Binds public charging station cards from PublicStationBean. The photo is loaded with Glide, the
 * price is shown as a large number with a per-kWh unit, and optional tags appear only when the
 * bean supplies them. The navi view is registered for child clicks, so a listener set on the
 * adapter receives taps on it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PublicStationBean;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PublicPileAdapter extends BaseQuickAdapter<PublicStationBean, BaseViewHolder> {



    public PublicPileAdapter() {
        super(R.layout.item_public_pile);
        addChildClickViewIds(R.id.navi);
    }

    @Override
    public void convert(BaseViewHolder helper, PublicStationBean item) {
        TextView open_cars = (TextView) helper.getView(R.id.open_cars);
        // Flag N shows the open_cars tag, and any other value hides it. Every tag sets both states
        // because holders are recycled between stations.
        if (item.getExternalVehicleFlag().equals("N")) {
            open_cars.setVisibility(View.VISIBLE);
        } else {
            open_cars.setVisibility(View.GONE);
        }
        Glide.with(helper.getView(R.id.image)).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.pile_name, item.getStationName());
        SpanUtils spanBuilder=new SpanUtils();
        spanBuilder.append(item.getChargeAmt()+"");
        // The sp22 size applies to the amount just appended, and the 元/度 unit keeps the default
        // size.
        spanBuilder.setFontSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp22));
        spanBuilder.append("元/度");
        helper.setText(R.id.price,spanBuilder.create());
        View free_park = helper.getView(R.id.free_park);
        // getPortTypeShow decides whether the free_park tag shows, and that tag's text is the park
        // rate name.
        if (item.getPortTypeShow()) {
            free_park.setVisibility(View.VISIBLE);
            helper.setText(R.id.free_park, item.getParkRateName());
        }else{
            free_park.setVisibility(View.GONE);
        }

        View open_park = helper.getView(R.id.open_park);
        // An empty port type name hides open_park, and any other name becomes its text.
        if(item.getPortTypeName().isEmpty()){
            open_park.setVisibility(View.GONE);
        }else{
            open_park.setVisibility(View.VISIBLE);
            helper.setText(R.id.open_park, item.getPortTypeName());
        }
        helper.setText(R.id.useful, "共"+item.getTotalPileCount());
        helper.setText(R.id.address, item.getStationAddr());
        helper.setText(R.id.miles,"距离"+ item.getStationDistance()+"km");
    }
}
