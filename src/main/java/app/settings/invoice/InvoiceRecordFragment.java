/*
 * Shows the invoice records for one status as a paged list with pull-to-refresh and load-more.
 * Refresh resets pageNo to 0 and load-more raises it, then doBusiness fetches that page. Page 0
 * replaces the list and later pages append to it. An empty later page or a failed request steps
 * pageNo back, so the next load-more asks for the same page again. A row's detail view opens
 * InvoiceDetailFragment through the parent fragment.
 */
package app.settings.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.InvoicRecordBean;

import com.rxjava.rxlife.RxLife;
import app.adapter.BillRecordAdapter;
import app.api.ApiRequests;
import app.ui.binding.FragmentInvoiceRecordBinding;


public class InvoiceRecordFragment extends BaseFragment{

    private FragmentInvoiceRecordBinding binding;
    private BillRecordAdapter adapter;
    /**
     * pageSize, pageNo and status are all sent to the request as strings.
     */
    private int pageSize = 10;
    private int pageNo = 0;
    private int status;

    public static InvoiceRecordFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status",status);
        InvoiceRecordFragment fragment = new InvoiceRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentInvoiceRecordBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        setupList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void doBusiness() {
        loadRecords();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assumes arguments exist, so this fragment must be created through newInstance. status is
        // read here, before doBusiness issues the first request.
        status = getArguments().getInt("status");
    }

    private void loadRecords() {
        ApiRequests.getInvoiceRecordPage("" + status, "" + pageNo, "" + pageSize)
                .to(RxLife.to(this))
                .subscribe(response -> showRecords(response),
                        throwable -> onLoadError(throwable));
    }

    private void onLoadError(Throwable throwable){
        showErrorMsg(throwable);
        // Only a load-more page is undone; a failed first page leaves pageNo at 0.
        if (pageNo > 0) {
            pageNo--;
        }
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    private void showRecords(InvoicRecordBean response){
        // A null response changes no list data, but both refresh indicators are still finished
        // below.
        dismissLoading();
        if (response != null) {
            if (pageNo==0){
                adapter.setList(response.getContent());
            }else {
                // Example: with 25 records and a page size of 10, pages 0, 1 and 2 load. A
                // load-more for page 3 returns no items, so pageNo goes back to 2 and nothing is
                // appended.
                if (pageNo != 0 && response.getContent().size() == 0) {
                    pageNo--;
                } else {
                    adapter.addData(response.getContent());
                }
            }
        }
        // Both indicators are finished because this method cannot tell whether a refresh or a
        // load-more started the request.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

    }

    private void setupList(){
        adapter = new BillRecordAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_detail);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            switch (view.getId()) {
                case R.id.tv_detail:
                    InvoicRecordBean.ContentBean content = (InvoicRecordBean.ContentBean) baseQuickAdapter.getData().get(i);
                    // Starting from the parent puts the detail screen on the parent's stack
                    // instead of inside the pager page. This assumes the parent is a
                    // SupportFragment.
                    SupportFragment fragment = (SupportFragment) InvoiceRecordFragment.this.getParentFragment();
                    fragment.start(InvoiceDetailFragment.newInstance(content.getInvoicingNo()));
                    break;
            }
        });
        binding.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNo = 0;
                doBusiness();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNo++;
                doBusiness();
            }
        });
    }

}
