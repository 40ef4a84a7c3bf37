/*
 * Lists the installation orders linked to a phone number and returns the one the user taps. The
 * phone comes from the arguments, doBusiness fetches the orders into the adapter, and onItemClick
 * sends the tapped order back under "data" with result -1 before closing. InstallProcessFragment
 * opens this screen with request code 10 and reloads its steps from the returned order.
 */
package app.charge.pile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.InstallProcessNow;

import app.adapter.ChooseProcessAdapter;
import app.api.ApiRequests;
import app.ui.binding.ChooseProcessBinding;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectInstallOrderFragment extends BaseFragment {

    public ChooseProcessBinding binding;
    public ChooseProcessAdapter adapter;
    public String phone;

    public static SelectInstallOrderFragment newInstance(String phone) {
        SelectInstallOrderFragment fragment = new SelectInstallOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void doBusiness() {
        showLoading();
        // Uses the phone from the arguments, which initPage has already set, not the logged-in
        // phone.
        ApiRequests.getNowInstallProcess(phone)
                .to(RxLife.to(this))
                .subscribe(this::onOrdersLoaded, this::onError);
    }

    private void onOrdersLoaded(List<InstallProcessNow> installProcessNows) {
        dismissLoading();
        adapter.setList(installProcessNows);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ChooseProcessBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        // The adapter is created in initPage, so this relies on initPage having run first.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        phone = getArguments().getString("data");
        adapter = new ChooseProcessAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.toolBar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void onWidgetClick(View v) {

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Position indexes the adapter's current data, which is the list set by onOrdersLoaded.
        bundle.putSerializable("data", (Serializable) this.adapter.getData().get(position));
        setFragmentResult(-1, bundle);
        pop();
    }

    public final void onError(Throwable e) {
        showErrorMsg(e);
    }

    private void onBackClick(View v) {
        pop();
    }


}
