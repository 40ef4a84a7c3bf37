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

import h.e.a.b.b0;
import h.e.a.b.f_2;
import h.e.a.b.q;

import java.util.ArrayList;
import java.util.List;

public class LoginTabFragment extends BaseFragment {
    public LoginRegister1Binding binding;
    public List<Fragment> fragments = new ArrayList<>();
    public PasswordLoginFragment loginPage;
    public RegisterHostFragment registerPage;

    public String[] tabTitles = new String[]{"登录", "注册"};


    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        loginPage = new PasswordLoginFragment();
        fragments.add(loginPage);
        registerPage = new RegisterHostFragment();
        fragments.add(registerPage);
        binding.tabLayout.c(new TabLayout.d_2() {
            @Override
            public void c(TabLayout.Tab tab) {
                b0 spanBuilder = new b0();
                spanBuilder.a(tab.i());
                spanBuilder.k(getResources().getDimensionPixelSize(R.dimen.sp_18));
                spanBuilder.g();
                tab.r(spanBuilder.e());
            }

            @Override
            public void b(TabLayout.Tab tab) {
                b0 spanBuilder1 = new b0();
                spanBuilder1.a(tab.i());
                spanBuilder1.k(getResources().getDimensionPixelSize(R.dimen.sp_16));
                tab.r(spanBuilder1.e());
            }

            @Override
            public void a(TabLayout.Tab tab) {
            }
        });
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

        new h.i.a.a.b0.a(binding.tabLayout, binding.viewPager, true, new h.i.a.a.b0.a.b() {
            @Override
            public void a(TabLayout.Tab tab, int position) {
                CharSequence charSequence;
                if (position == 0) {
                    b0 spanBuilder = new b0();
                    spanBuilder.a(tabTitles[position]);
                    spanBuilder.k(getResources().getDimensionPixelSize(R.dimen.sp_18));
                    spanBuilder.g();
                    charSequence = spanBuilder.e();
                } else {
                    charSequence = tabTitles[position];
                }
                tab.r(charSequence);
            }
        }).a();
        f_2.r(this);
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
        f_2.u(this);
    }

    public void showLogin() {
        binding.viewPager.setCurrentItem(0);
        loginPage.loadSavedAccount();
        registerPage.popAllChildFragments();
    }

    @Override
    public boolean onBackPressedSupport() {
        q.k(TAG);
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        f_2.m("update_account_ui", false);

    }

}
