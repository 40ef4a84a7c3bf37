/*
 * Serves a fixed three-page guide of drawables, filled in the constructor, and shows the go button
 * only on the last page. The go button is registered for child clicks, so the host handles it
 * through the adapter's child click listener.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;

import java.util.ArrayList;
import java.util.List;

public class FirstUseAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Integer, BaseViewHolder> {

    public FirstUseAdapter() {
        super(R.layout.first_use_adapter);
        List<Integer> dataBeans = new ArrayList<>(3);
        dataBeans.add(R.drawable.guid1);
        dataBeans.add(R.drawable.guid2);
        dataBeans.add(R.drawable.guid3);
        setList(dataBeans);
        addChildClickViewIds(R.id.go);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer data) {
        holder.setImageResource(R.id.image,data);
        // Position 2 is the last of the three images; adding or removing pages means changing this
        // index.
        holder.getView(R.id.go).setVisibility(holder.getLayoutPosition()==2 ?View.VISIBLE : View.GONE);
    }

    /**
     * This override and getItemViewType only delegate to the base class and change no behaviour.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }
}
