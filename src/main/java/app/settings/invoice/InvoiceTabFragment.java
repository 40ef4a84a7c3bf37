/*
 * Hosts the invoice record lists in a ViewPager2 with tabs. setupTabs fills the page list, backs
 * the pager with a FragmentStateAdapter over that list, and links the tabs to it with
 * TabLayoutMediator. The toolbar's navigation icon pops the screen.
 */
package app.settings.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralvolor.mvp.global.base.BaseFragment;

import app.ui.binding.FragmentInvoiceTabBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票记录
 */
public class InvoiceTabFragment extends BaseFragment {

    private FragmentInvoiceTabBinding binding;
    /**
     * setupTabs adds only one page here, an InvoiceRecordFragment for status 11, so the pager and
     * the tabs each show a single entry.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentInvoiceTabBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
    setupTabs();
    }

    @Override
    public void initListener() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.tvOrder.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        view.getId();
    }

    private void onBackClick(View view) {
        pop();
    }

    /**
     * Tab labels by position. The mediator creates one tab per adapter item, so labels beyond the
     * number of pages are never read.
     */
    private String[] titles = new String[]{
            "已开发票","申请中","未成功"
    };

    private void setupTabs(){
        fragments.add(InvoiceRecordFragment.newInstance(11));
        binding.viewPager.setOrientation(LinearLayout.HORIZONTAL);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // autoRefresh rebuilds the tabs whenever the adapter's data changes, and smoothScroll
        // animates the pager when a tab is selected. attach() must run after the adapter has been
        // set on the pager.
        new com.google.android.material.tabs.TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true,
                new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                       tab.setText(titles[position]);
                    }
                }).attach();
    }
}
