/*
 * Holds a list of banners and binds each one to an inflated row view. Taps on the row's name text
 * go to an optional click listener, and taps on its close view go to removeBanner. removeBanner
 * drops the banner from the list, tells the close listener, then tells the attached AdverListener
 * to remove that position, and calls onEmpty once the list is empty. The list given to the
 * constructor is used directly, so removals also change the caller's list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zdj.R;
import com.ralvolor.mvp.model.BannerBean;
import com.ralvolor.mvp.ui.customView.JDAdverView;

import java.util.List;

public class BannerController {

    public List<BannerBean> banners;

    public JDAdverView.AdverListener adapter;

    public OnBannerClickListener clickListener;

    public OnBannerCloseListener closeListener;

    /**
     * The field is assigned before the check, and the constructor throws if the list is null or
     * empty, so a controller always starts with at least one banner.
     */
    public BannerController(List<BannerBean> banners) {
        this.banners = banners;
        if (banners == null || banners.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    private void onBannerClicked(BannerBean banner, View view) {
        if (clickListener != null) {
            clickListener.onBannerClick(banner);
        }
    }

    /**
     * Forwards to removeBanner; the view argument plays no part.
     */
    private void onBannerClosed(BannerBean banner, int position, View view) {
        removeBanner(banner, position);
    }

    public int getCount() {
        // The null guard matters only if the public field is reassigned after construction,
        // because the constructor rejects null.
        return banners == null ? 0 : banners.size();
    }

    public BannerBean getBanner(int index) {
        return banners.get(index);
    }

    public View createView(JDAdverView parent) {
        // Inflating with a null parent means the root layout params of R.layout.item are not
        // resolved against the JDAdverView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item, null);
    }

    /**
     * remove(Object) deletes only the first equal banner. The position is passed to the adapter as
     * given and is not recomputed from the list. The close listener is told before the adapter
     * updates.
     */
    public final void removeBanner(BannerBean banner, int position) {
        banners.remove(banner);
        if (closeListener != null) {
            closeListener.onBannerClose(banner);
        }
        if (adapter != null) {
            adapter.remove(position);
            // The empty check runs only when an adapter is attached, so without one onEmpty is
            // never reached.
            if (banners.size() <= 0) {
                adapter.onEmpty();
            }
        }
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdapter(JDAdverView.AdverListener adapter) {
        this.adapter = adapter;
    }

    public void bindView(View view, final BannerBean banner, int position) {
        TextView name = view.findViewById(R.id.name);
        String creatWhen = banner.getBannerMessage() + "\t\t" + banner.getCreatedWhen();
        name.setText(creatWhen);
        View close = view.findViewById(R.id.close);
        // Both handlers capture the banner and the position as they were when this row was bound,
        // and pass them to the private callbacks unchanged.
        name.setOnClickListener(v -> {
            onBannerClicked(banner, v);
        });
        close.setOnClickListener(v -> {
            onBannerClosed(banner, position, v);
        });
    }

    public void setCloseListener(OnBannerCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerBean banner);
    }

    public interface OnBannerCloseListener {
        void onBannerClose(BannerBean banner);
    }
}
