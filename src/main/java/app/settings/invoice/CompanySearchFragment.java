/*
 * Searches companies by keyword and hands the chosen one back to the fragment that opened it.
 * keyword mirrors the input on every text change. A search runs either from the editor's search
 * action or from a click routed through onWidgetClick, and its results replace the adapter's list.
 * Tapping a row returns that Company as a fragment result with RESULT_OK under the key
 * "selected.company" and pops this screen.
 */
package app.settings.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.Company;

import com.blankj.utilcode.util.KeyboardUtils;
import com.rxjava.rxlife.RxLife;
import app.adapter.CompanyEditAdapter;
import app.api.ApiRequests;
import app.ui.binding.FragmentNameHeaderReceiptTaxSearchBinding;


import java.util.List;

public class CompanySearchFragment extends BaseFragment {

    /**
     * Created with the fragment rather than with the view, so initPage attaches this same adapter
     * to each newly inflated list.
     */
    private final CompanyEditAdapter adapter = new CompanyEditAdapter();
    private FragmentNameHeaderReceiptTaxSearchBinding binding;
    private String keyword;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentNameHeaderReceiptTaxSearchBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.searchList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(this::onCompanySelected);
        binding.searchIcon.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.searchInput.setOnEditorActionListener(this::onSearchAction);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps keyword equal to the full current text, so searchCompany never has to read
                // the view. Clearing the field leaves an empty string, which hasKeyword rejects.
                keyword = editable.toString();
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.imgSearch:
                searchCompany();
                break;
        }
    }

    private void searchCompany() {
        // A keyword that is empty or was never typed sends no request and shows a short toast
        // asking for one.
        if (hasKeyword()) {
            ApiRequests.searchCompanies(keyword)
                    .to(RxLife.to(this))
                    .subscribe(this::showCompanies,
                            this::showErrorMsg);
        } else {
            ToastUtils.showShort("请输入关键字");
        }
    }

    private boolean hasKeyword() {
        return keyword != null && !keyword.isEmpty();
    }

    /**
     * Returning false lets the default editor action handling still run after the search; any
     * action id other than search is ignored.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchCompany();
            KeyboardUtils.hideSoftInput(v);
        }
        return false;
    }

    private void showCompanies(List<Company> items) {
        adapter.setList(items);
    }

    private void onCompanySelected(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int pos) {
        // Reads the row from the adapter's current data, which is the last result list set by
        // showCompanies.
        Company item = (Company) baseAdapter.getData().get(pos);
        Bundle data = new Bundle();
        data.putSerializable("selected.company", item);
        setFragmentResult(Activity.RESULT_OK, data);
        pop();
    }

    private void onBackClick(View v) {
        pop();
    }
}
