/*
 * Shows station search results with the same two registered layouts as the pile search. Its
 * delegate gives every valid position view type 1, so each row is a full station card with photo,
 * price, tags, total count, address and distance. Unlike the pile search card, convert leaves the
 * open_cars tag as the layout defines it. The navi view is registered for child clicks.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PublicStationBean;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;

import java.util.List;

public class SearchStationAdapter extends BaseDelegateMultiAdapter<PublicStationBean, BaseViewHolder> {
    public SearchStationAdapter() {
        setMultiTypeDelegate(new SearchStationTypeDelegate());
        addChildClickViewIds(R.id.navi);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicStationBean item) {
        // Branches on the view type the delegate assigned when the holder was created.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                Glide.with(baseViewHolder.getView(R.id.image)).load(item.getImageUrl()).into((ImageView) baseViewHolder.getView(R.id.image));
                baseViewHolder.setText(R.id.pile_name, item.getStationName());
                SpanUtils spanBuilder = new SpanUtils();
                spanBuilder.append(item.getChargeAmt() + "");
                // The larger sp22 size covers only the amount, and the 元/度 unit keeps the default
                // size.
                spanBuilder.setFontSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp22));
                spanBuilder.append("元/度");
                baseViewHolder.setText(R.id.price, spanBuilder.create());
                View free_park = baseViewHolder.getView(R.id.free_park);
                // Both tag views get a visibility on every bind because holders are recycled
                // between stations.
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
                // The total pile count is shown as 共 followed by the number.
                baseViewHolder.setText(R.id.useful, "共" + item.getTotalPileCount());
                baseViewHolder.setText(R.id.address, item.getStationAddr());
                break;
            case 2:
                View view = baseViewHolder.getView(R.id.recommend);
                if (baseViewHolder.getLayoutPosition() == (getData().size()- 0)) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                baseViewHolder.setText(R.id.pile_name, item.getStationName());
                break;
            default:
                return;
        }

        // Runs for both view types, since the default case returns before it.
        baseViewHolder.setText(R.id.miles, "距离" + item.getStationDistance() + "km");

    }

    /**
     * Registers both layouts so that any type the delegate returns has a layout to inflate.
     */
    public static final class SearchStationTypeDelegate extends com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<PublicStationBean> {
        public SearchStationTypeDelegate() {
            addItemType(1, R.layout.search_pile_adapter);
            addItemType(2, R.layout.search_recommend);
        }

        // no recommendation items here: every item uses the station layout
        @Override
        public int getItemType(List<? extends PublicStationBean> list, int i) {
            // For a list of 4, indexes 0 to 3 are all below 4.
            if (i < list.size() + 0) {
                return 1;
            }
            return 2;
        }
    }
}
