/*
 * Main screen that switches three child fragments with a bottom RadioGroup: a public pile list at
 * index 0, a pile slot at 1, and a mine page at 2. Slot 1 holds ChargePileFragment2 when no pile
 * is bound, or a ChargePileFragment for a specific pile. loadPileInfo (run on every visibility),
 * showPileDetail and showEmptyPile choose which. currentTab selects the child that receives
 * onFragmentResult. The pile tab requires login; otherwise the radio selection is reverted and
 * LoginFragment is started.
 */
package app.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.PrivatePileBean;

import app.api.ApiRequests;
import app.ui.binding.MainBinding2;
import app.charge.fragment.PublicPileFragment;
import app.login.LoginFragment;
import app.firmware.upgrade.MineFragment;
import app.charge.pile.ui.ChargePileFragment;
import app.charge.pile.ui.ChargePileFragment2;

import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;


import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    /**
     * Slot 1 is replaced in place with set, so its instance may not be loaded into the container
     * yet; showPileTab handles that.
     */
    public List<SupportFragment> fragments = new ArrayList<>();
    public MainBinding2 binding;
    public int currentTab;            //当前选中的标签
    /**
     * Stays true until the first pile lookup succeeds. Only on that first load does finding a pile
     * switch the UI to the pile tab.
     */
    public boolean firstLoad = true;

    @Override
    public void initListener() {
        binding.tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabSelected(group, checkedId));
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        initFragments();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = MainBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void doBusiness() {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The size check keeps an out-of-range currentTab from throwing.
        if (fragments != null && fragments.size() > currentTab) {
            fragments.get(currentTab).onFragmentResult(requestCode, resultCode, data);
        }
    }

    public final void showPileTab() {
        // Slot 1 may be a newly created fragment, so it is loaded into R.id.container first if it
        // is not already a child, then shown while the others are hidden.
        SupportFragment fragment = findChildFragment(fragments.get(1).getClass());
        if (fragment == null) {
            loadMultipleRootFragment(R.id.container, currentTab, fragments.get(1));
        }
        showHideFragment(fragments.get(1));
    }

    /**
     * 获取用户绑定的充电桩
     */
    public final void loadPileInfo() {
        if (!AppHelper.isLogin()) {
            return;
        }
        // showPileDetail sets this flag when it creates a new ChargePileFragment. The next call
        // consumes it once and skips the lookup, so onPileLoaded does not overwrite the pile just
        // chosen.
        if (SPUtils.getInstance().getBoolean("private_check", false)) {
            SPUtils.getInstance().put("private_check", false);
            return;
        }
        String key_phone = SPUtils.getInstance().getString("key_phone");
        ApiRequests.getDefaultPile(key_phone).to(RxLife.to(this))
                .subscribe(bean -> onPileLoaded(bean), error -> onLoadError(error));
    }


    public final void initFragments() {
        // A PublicPileFragment that is already a child means the children were restored by the
        // FragmentManager. Existing instances are reused to avoid duplicates, and only missing
        // ones are created. For example, after a restore with no ChargePileFragment2 present, a
        // new one fills slot 1 but is loaded only when showPileTab runs.
        SupportFragment fragment = findChildFragment(PublicPileFragment.class);
        boolean exists = true;
        if (fragment == null) {
            exists = false;
            if (!fragments.isEmpty()) {
                fragments.clear();
            }
            fragments.add(new PublicPileFragment());
            fragments.add(new ChargePileFragment2());
            fragments.add(new MineFragment());
        } else {

            if (!fragments.isEmpty()) {
                fragments.clear();
            }

            fragments.add(fragment);
            ChargePileFragment2 pile2 = findChildFragment(ChargePileFragment2.class);
            if (pile2 == null) {
                fragments.add(new ChargePileFragment2());
            } else {
                fragments.add(pile2);
            }

            MineFragment find = findChildFragment(MineFragment.class);
            if (find == null) {
                fragments.add(new MineFragment());
            } else {
                fragments.add(find);
            }

        }
        if (!exists) {
            // Loading all three at once happens only for a fresh start; index 0 is shown first.
            loadMultipleRootFragment(R.id.container, 0, fragments.get(0), fragments.get(1), fragments.get(2));
        }
    }

    private void onTabSelected(RadioGroup group, int checkedId) {
        int tab;
        switch (checkedId) {
            case R.id.bottom0:
                tab = 0;
                break;
            case R.id.bottom1:
                // When the user is not logged in, the check goes back to the first tab or the
                // third tab, depending on currentTab, and login starts. currentTab is left
                // unchanged. The setChecked call re-enters this listener for that tab.
                if (!AppHelper.isLogin()) {
                    if (currentTab == 0) {
                        binding.firstTab.setChecked(true);
                    } else {
                        binding.thirdTab.setChecked(true);
                    }
                    startLoginFragment();
                    return;
                }
                // The pile tab is routed through showPileTab because slot 1 may still need
                // loading.
                currentTab = 1;
                showPileTab();
                return;
            case R.id.bottom2:
                tab = 2;
                break;
            default:
                return;
        }
        currentTab = tab;
        SupportFragment currntFm = fragments.get(tab);
        showHideFragment(currntFm);
    }

    public final void startLoginFragment() {
        // When this fragment is nested, login is pushed on the parent's stack instead of inside
        // this container.
        SupportFragment parent = (SupportFragment) getParentFragment();
        if (parent != null)
            parent.start(new LoginFragment());
        else
            start(new LoginFragment());
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back press is always consumed: it pops when more than one entry is stacked, and
        // exits the app otherwise.
        int count = getFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            getFragmentManager().popBackStack();
        } else {
            AppHelper.exitApp();
        }
        return true;
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //检测用户绑定的桩
        loadPileInfo();
    }

    private void onPileLoaded(PrivatePileBean.ContentBean bean) {
        dismissLoading();
        // Without a pile, slot 1 becomes ChargePileFragment2, reusing an existing child when one
        // is found. It is shown at once only on later loads while tab 1 is current.
        if (bean == null || TextUtils.isEmpty(bean.pileCode)) {
            // 没有充电桩
            ChargePileFragment2 fragment2 = findChildFragment(ChargePileFragment2.class);
            if (fragment2 == null) {
                fragments.set(1, new ChargePileFragment2());
            } else {
                fragments.set(1, fragment2);
            }
        } else {
            //更换充电桩
            ChargePileFragment chargePileFragment = findChildFragment(ChargePileFragment.class);
            // An existing ChargePileFragment is updated in place: it gets a bundle with the "data"
            // and "pileName" keys, passed to both onNewBundle and onBundleArgs.
            if (chargePileFragment == null) {
                fragments.set(1, ChargePileFragment.newInstance(bean.pileCode, bean.pileName));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean.pileCode);
                bundle.putSerializable("pileName", bean.pileName);
                chargePileFragment.setArguments(bundle);
                chargePileFragment.onNewBundle(bundle);
                chargePileFragment.onBundleArgs(bundle);
                fragments.set(1, chargePileFragment);
            }
            // On the first load with a pile, the pile tab is shown directly if it is already
            // current. Otherwise secondTab is checked, which lets the RadioGroup listener switch
            // tabs.
            if (firstLoad) {
                if (currentTab == 1) {
                    showPileTab();
                } else {
                    binding.secondTab.setChecked(true);
                }
            }
        }
        // Later loads refresh the pile tab only when it is the current one.
        if (!firstLoad) {
            if (currentTab == 1) {
                showPileTab();
            }
        }

        if (firstLoad) {
            firstLoad = false;
        }
    }

    public final void onLoadError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    /**
     * 没有绑定的充电桩时
     */
    public void showEmptyPile() {
        // Unlike onPileLoaded, this always shows the pile tab afterwards.
        ChargePileFragment2 fragment2 = findChildFragment(ChargePileFragment2.class);
        if (fragment2 == null) {
            fragments.set(1, new ChargePileFragment2());
        } else {
            fragments.set(1, fragment2);
        }
        showPileTab();
    }

    public void showPileDetail(String pileCode, String pileName) {
        ChargePileFragment chargePileFragment = findChildFragment(ChargePileFragment.class);
        if (chargePileFragment == null) {
            fragments.set(1, ChargePileFragment.newInstance(pileCode, pileName));
            // The flag is set only for a newly created instance, so the next loadPileInfo skips
            // its lookup.
            SPUtils.getInstance().put("private_check", true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", pileCode);
            bundle.putSerializable("pileName", pileName);
            chargePileFragment.setArguments(bundle);
            chargePileFragment.onNewBundle(bundle);
            chargePileFragment.onBundleArgs(bundle);
            fragments.set(1, chargePileFragment);
        }
        showPileTab();
    }
}
