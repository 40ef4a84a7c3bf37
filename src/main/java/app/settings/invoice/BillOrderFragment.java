/*
 * Lists invoice bill orders read-only. Bills passed in the arguments, under the same key
 * InvoiceApplyFragment2 uses for its selection, are shown as soon as the list is built. When an
 * order id is present, doBusiness fetches that order's invoicing orders from the server and they
 * replace the list. onCreate reads both arguments before the view exists, so setupList can use
 * them.
 */
package app.settings.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.BillOrderBean;

import com.rxjava.rxlife.RxLife;
import app.adapter.BillOrderAdapter;
import app.api.ApiRequests;
import app.ui.binding.FragmentBillOrderBinding;


import java.util.ArrayList;
import java.util.List;

public class BillOrderFragment extends BaseFragment {

    private FragmentBillOrderBinding binding;
    private BillOrderAdapter adapter;
    //订单id
    private String orderId;

    private ArrayList<BillOrderBean> bills;

    /**
     * Puts only the order id in the arguments, so a fragment built here starts with an empty list
     * and fills it from the network.
     */
    public static BillOrderFragment newInstance(String orderId) {
        BillOrderFragment fragment = new BillOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBillOrderBinding.inflate(inflater,container,false);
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
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void doBusiness() {
        loadBills();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            orderId = getArguments().getString("order_id");
            // Unchecked cast; when nothing is stored under this key, bills stays null and
            // setupList skips the preset list.
            bills = (ArrayList<BillOrderBean>) getArguments().getSerializable("checked.Bill.order.no");
        }
    }

    private void setupList() {
        adapter = new BillOrderAdapter(true);
        binding.recyclerView.setAdapter(adapter);
        if (bills!=null) {
            adapter.setList(bills);
        }
    }

    private void loadBills(){
        if (orderId != null) {
            // The request is bound to the fragment's lifecycle through RxLife. On failure the base
            // class shows the error and the list keeps whatever it already had.
            ApiRequests.getInvoicingOrders(orderId)
                    .to(RxLife.to(this))
                    .subscribe(response -> showBills(response),
                            this::showErrorMsg);

        }
    }

    private void showBills(List<BillOrderBean> bills){
        adapter.setList(bills);
    }

    private void onBackClick(View view) {
        pop();
    }
}
