/*
 * Draws an installation progress timeline. Each row has a dot image, connector lines above and
 * below, a time and a step name. The current step (isNow) gets the add icon and a highlighted
 * bottom connector. The wasNow flag carries that fact to the next row bound, so that row's top
 * connector continues the highlight. The first row hides its top line and the last row hides its
 * bottom line.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.InstallProcessBean;

public class InstallProcessAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<InstallProcessBean, BaseViewHolder> {

    /**
     * Set when the current step is bound and cleared by the next non-current row bound after it.
     * It matches the preceding step only when rows bind top to bottom in order.
     */
    public boolean wasNow;

    public InstallProcessAdapter() {
        super(R.layout.install_process_adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, InstallProcessBean data) {
        View topLine = holder.getView(R.id.top_line);
        View bottomLine = holder.getView(R.id.bottom_line);
        ImageView image = holder.getView(R.id.process_image);
        // This position is compared below with 0 and with data size minus one to find the first
        // and last rows.
        int layoutPosition = holder.getAdapterPosition();

        if (data.isNow){
            image.setImageResource(R.drawable.process_add);
            topLine.setBackgroundColor(getContext().getResources().getColor(R.color.grey_ee));
            bottomLine.setBackgroundResource(R.drawable.process_now_top);
            wasNow= true;
        }else {
            if (wasNow){
                wasNow=false;
                image.setImageResource(R.drawable.process_point);
                topLine.setBackgroundResource(R.drawable.process_now);
            }else {
                image.setImageResource(R.drawable.process_point);
                topLine.setBackgroundColor(getContext().getResources().getColor(R.color.grey_ee));
            }
            bottomLine.setBackgroundColor(getContext().getResources().getColor(R.color.grey_ee));
        }

        // A one-row list matches position 0 first, so its top line is hidden and its bottom line
        // stays visible.
        if (layoutPosition==0){
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }else if (layoutPosition==getData().size()-1){
            bottomLine.setVisibility(View.GONE);
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        TextView txName = holder.getView(R.id.right_text);
        TextView txTime = holder.getView(R.id.left_text);
        holder.setText(R.id.left_text,data.createdWhen);
        // For the current step only the time text is coloured here; the step name's colour is left
        // unset. Other rows colour both texts: grey_bc when add is set, black_0 otherwise.
        if (data.isNow){
            txTime.setTextColor(getContext().getResources().getColor(R.color.circle_theme));
        }else {
            int color;
            if (data.add){
                color = getContext().getResources().getColor(R.color.grey_bc);
            }else {
                color = getContext().getResources().getColor(R.color.black_0);
            }
            txTime.setTextColor(color);
            txName.setTextColor(color);
        }
        // The step name TextView and the context go to the bean's getStepString; this adapter sets
        // no text on txName itself.
        data.getStepString(getContext(), txName);
    }
}
