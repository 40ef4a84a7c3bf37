/*
 * Dropdown list of SettingPopBean entries shown in a PopupWindow. The constructor sets size,
 * background and touch behaviour, inflates popup_detail and builds the adapter over the given
 * list; tapping an entry's name reports its position to the OnItemSelectedListener and closes the
 * window.
 */
package ble.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.SettingPopBean;

import java.util.List;

public class SettingPopupWindow extends PopupWindow {
    public Context context;
    public final RecyclerView recyclerView;
    public BaseQuickAdapter<SettingPopBean, BaseViewHolder> adapter;
    public OnItemSelectedListener listener;
    public List<SettingPopBean> items;

    public SettingPopupWindow(Context context, List<SettingPopBean> datas) {
        super(context);
        this.context = context;
        this.items = datas;
        // A background drawable together with outside-touchable lets taps outside close the popup.
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_bg));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_detail, null, false);
        this.setContentView(view);

        // Assigned before setupAdapter, which attaches to it.
        recyclerView = view.findViewById(R.id.rv_popup);
        setupAdapter();
    }

    public final void setupAdapter() {
        (adapter = new BaseQuickAdapter<SettingPopBean, BaseViewHolder>(R.layout.item_detail_popup,items) {
            @Override
            public void convert(BaseViewHolder helper, SettingPopBean item) {
                helper.setText(R.id.name, item.name);
                // Entries with check set are drawn in the theme color, others in black.
                helper.setTextColor(R.id.name, item.check ? getContext().getResources().getColor(R.color.circle_theme) : getContext().getResources().getColor(R.color.black_0));
            }


        }).addChildClickViewIds(R.id.name);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Only clicks on the name view registered above reach onItemClicked; other parts of a row
        // do nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }


    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // The listener is notified before the popup closes; with none set, a tap just closes
            // it.
            listener.onSelected(position);
        }
        dismiss();
    }

    /**
     * Redraws all rows, e.g. after changing check flags on the list items.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnItemSelectedListener {
        void onSelected(int position);
    }


}
