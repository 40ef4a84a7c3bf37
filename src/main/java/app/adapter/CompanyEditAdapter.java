/*
 * Shows a list of Company records in a shared edit-row layout that uses only its left text view.
 * Each row displays the company's entname and hides the right-hand input.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.Company;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CompanyEditAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {
    public CompanyEditAdapter() {
        super(R.layout.view_editext);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Company uniteBean) {
        // The input view is hidden on every bind, so no row shows it.
        baseViewHolder.setGone(R.id.et_right,true);
        baseViewHolder.setText(R.id.tv_left,uniteBean.entname);
    }
}
