/*
 * Shows station search results in two layouts, chosen per position by SearchPileTypeDelegate. All
 * items except the last five use the full station card (type 1), and the last five use the compact
 * recommendation row (type 2). convert fills the views of whichever layout the holder was created
 * with, and both types end by setting the distance text. The navi view is registered for child
 * clicks.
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
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;

import java.util.List;

public class SearchPileAdapter extends BaseDelegateMultiAdapter<PublicStationBean, BaseViewHolder> {
    public SearchPileAdapter() {
        setMultiTypeDelegate(new SearchPileTypeDelegate());
        addChildClickViewIds(R.id.navi);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicStationBean item) {
        // The holder's view type was assigned by the delegate, so each branch only looks up views
        // that exist in its own layout.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                TextView open_cars = (TextView) baseViewHolder.getView(R.id.open_cars);
                if (item.getExternalVehicleFlag().equals("N")) {
                    open_cars.setVisibility(View.VISIBLE);
                } else {
                    open_cars.setVisibility(View.GONE);
                }
                Glide.with(baseViewHolder.getView(R.id.image)).load(item.getImageUrl()).into((ImageView) baseViewHolder.getView(R.id.image));
                baseViewHolder.setText(R.id.pile_name, item.getStationName());
                SpanUtils spanBuilder = new SpanUtils();
                spanBuilder.append(item.getChargeAmt() + "");
                spanBuilder.setFontSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp22));
                spanBuilder.append("元/度");
                baseViewHolder.setText(R.id.price, spanBuilder.create());
                View free_park = baseViewHolder.getView(R.id.free_park);
                if (item.getPortTypeShow()) {
                    free_park.setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.free_park, item.getParkRateName());
                } else {
                    free_park.setVisibility(View.GONE);
                }

                View open_park = baseViewHolder.getView(R.id.open_park);
                if (item.getPortTypeName().isEmpty()) {
                    open_park.setVisibility(View.GONE);
                } else {
                    open_park.setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.open_park, item.getPortTypeName());
                }
                baseViewHolder.setText(R.id.useful, "共" + item.getTotalPileCount());
                baseViewHolder.setText(R.id.address, item.getStationAddr());
                break;
            case 2:
                View view = baseViewHolder.getView(R.id.recommend);
                // The recommend header shows only on the first of the last five rows. With 12
                // items, rows 7 to 11 are type 2 and only row 7 shows it. With fewer than five
                // items the target is negative, so no row shows it.
                if (baseViewHolder.getLayoutPosition() == (getData().size() - 5)) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                baseViewHolder.setText(R.id.pile_name, item.getStationName());
                break;
            // An unregistered view type returns before the distance line.
            default:
                return;
        }

        // Both layouts contain a miles view, so this runs for either type.
        baseViewHolder.setText(R.id.miles, "距离" + item.getStationDistance() + "km");

    }

    /**
     * Maps positions to the two layouts registered in its constructor.
     */
    public static final class SearchPileTypeDelegate extends com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<PublicStationBean> {
        public SearchPileTypeDelegate() {
            addItemType(1, R.layout.search_pile_adapter);
            addItemType(2, R.layout.search_recommend);
        }

        // the last five items use the recommendation layout
        @Override
        public int getItemType(List<? extends PublicStationBean> list, int i) {
            // With 12 items, indexes 0 to 6 get type 1 and 7 to 11 get type 2. With 5 or fewer
            // items the bound is zero or negative, so every index gets type 2.
            if (i < list.size() - 5) {
                return 1;
            }
            return 2;
        }
    }
}
