/*
 * Binds a list of nearby stations in a compact layout. Each PublicStationBean shows its
 * Glide-loaded photo, name, address, predicted travel time in minutes and distance in km.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.PublicStationBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SiteAsideAdapter extends BaseQuickAdapter<PublicStationBean, BaseViewHolder> {
    public SiteAsideAdapter() {
        super(R.layout.site_aside_adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PublicStationBean publicStationBean) {
        // Glide is scoped to the image view itself, so the request follows that view's lifecycle.
        // A new load into a recycled view replaces the old request.
        Glide.with(baseViewHolder.getView(R.id.image)).load(publicStationBean.getImageUrl()).into((ImageView) baseViewHolder.getView(R.id.image));
        baseViewHolder.setText(R.id.pile_name,publicStationBean.getStationName());
        baseViewHolder.setText(R.id.address,publicStationBean.getStationAddr());
        baseViewHolder.setText(R.id.time,publicStationBean.getPredictTime()+"分钟");
        baseViewHolder.setText(R.id.distance,publicStationBean.getStationDistance()+"km");
    }

    /**
     * Count and view type pass straight through to BaseQuickAdapter, giving one layout for all
     * rows.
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
