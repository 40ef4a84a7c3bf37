/*
 * Hosts a two-page horizontal ViewPager2 (password login at position 0, register at position 1)
 * linked to a TabLayout, where the selected tab title is drawn bold at sp_18 and unselected titles
 * at sp_16. initPage builds the page list, installs the tab listener, the adapter and the
 * TabLayoutMediator, then registers with BusUtils; destoryBinding unregisters. A bus post tagged
 * "login" returns to the login page, reloads the saved account and pops the register page's
 * children. Each time this fragment becomes visible it posts "update_account_ui" with false.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zdj.R;
import com.google.android.material.tabs.TabLayout;
import com.ralvolor.mvp.global.base.BaseFragment;

import app.ui.binding.LoginRegister1Binding;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginTabFragment extends BaseFragment {
    public LoginRegister1Binding binding;
    /**
     * List order defines page positions (0 login, 1 register), and the adapter hands out these
     * same instances rather than creating new ones.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public PasswordLoginFragment loginPage;
    public RegisterHostFragment registerPage;

    /**
     * Indexed by page position in onConfigureTab, so it needs at least as many entries as
     * fragments has.
     */
    public String[] tabTitles = new String[]{"登录", "注册"};


    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        loginPage = new PasswordLoginFragment();
        fragments.add(loginPage);
        registerPage = new RegisterHostFragment();
        fragments.add(registerPage);
        // Restyles titles when the selection changes by wrapping the tab's current text in a new
        // span. The first tab's initial bold styling comes from onConfigureTab instead, because no
        // selection change happens for the starting page.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpanUtils spanBuilder = new SpanUtils();
                spanBuilder.append(tab.getText());
                spanBuilder.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_18));
                spanBuilder.setBold();
                tab.setText(spanBuilder.create());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SpanUtils spanBuilder1 = new SpanUtils();
                spanBuilder1.append(tab.getText());
                spanBuilder1.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
                tab.setText(spanBuilder1.create());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // createFragment returns the prebuilt instance for each position, which is why showLogin
        // can call loginPage and registerPage directly.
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

        // With autoRefresh true the mediator rebuilds tabs when adapter data changes. Position 0
        // is pre-styled bold at sp_18 because ViewPager2 starts on item 0, matching what
        // onTabSelected would produce.
        new com.google.android.material.tabs.TabLayoutMediator(binding.tabLayout, binding.viewPager, true, new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                CharSequence charSequence;
                if (position == 0) {
                    SpanUtils spanBuilder = new SpanUtils();
                    spanBuilder.append(tabTitles[position]);
                    spanBuilder.setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_18));
                    spanBuilder.setBold();
                    charSequence = spanBuilder.create();
                } else {
                    charSequence = tabTitles[position];
                }
                tab.setText(charSequence);
            }
        }).attach();
        // Required for showLogin to receive "login" posts; it is paired with the unregister in
        // destoryBinding.
        BusUtils.register(this);
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mScreenAdapterListener.adapter(2);
        binding = LoginRegister1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void destoryBinding() {
        binding = null;
        // Unregistering here stops showLogin from running after binding has been cleared, since it
        // dereferences binding.
        BusUtils.unregister(this);
    }

    /**
     * Runs on a "login" bus post and needs the view to exist: it switches to page 0, refreshes the
     * saved account there and clears the register page's child stack.
     */
    @BusUtils.Bus(tag = "login")
    public void showLogin() {
        binding.viewPager.setCurrentItem(0);
        loginPage.loadSavedAccount();
        registerPage.popAllChildFragments();
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtils.i(TAG);
        // Returning false leaves the back press unconsumed.
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // PhoneInputFragment posts true on the same tag, so receivers can tell which kind of page
        // became visible.
        BusUtils.post("update_account_ui", false);

    }

}
