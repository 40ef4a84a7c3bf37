/*
 * Builds the account page, switching between a signed-out layout and a signed-in one that loads
 * the user's profile and balances. doBusiness picks the layout from the login state and, when
 * signed in, requests the user's info; onSupportVisible calls it again each time the page becomes
 * visible, so the page follows login changes. onUserInfo stores the result, and fillUserInfo
 * writes it into the views. onWidgetClick routes each tappable area either to the login page or to
 * its target page, mostly through the parent fragment's navigation stack.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.umeng.analytics.MobclickAgent;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.UserChargeInfoBean;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.rxjava.rxlife.RxLife;
import app.ui.binding.FragmentMineBinding;
import app.api.ApiRequests;
import app.login.LoginFragment;
import app.settings.invoice.InvoiceApplyFragment2;
import app.charge.ui.LocalPileListFragment;
import ble.dialog.CustomDialog;
import app.ble.dialog.BleTipDialog;


public class MineFragment extends BaseFragment {

    public FragmentMineBinding binding;
    public CustomDialog cardDialog;
    public String phone = null;
    /**
     * Set only after a non-null response, and passed to the profile page and used to allow opening
     * the invoice page.
     */
    public UserChargeInfoBean userInfo;

    @Override
    public void destoryBinding() {
        this.binding = null;
    }

    @Override
    public void doBusiness() {
        // Read again on every visit, so a phone stored after login is picked up without recreating
        // the fragment.
        phone = SPUtils.getInstance().getString("key_phone");
        // When signed out, the totals, card, address, phone and avatar views are hidden, and the
        // person image gets a click listener that leads to login.
        if (!AppHelper.isLogined()) {
            binding.totalLayout.setVisibility(View.GONE);
            binding.cardLayout.setVisibility(View.GONE);
            binding.imagePerson.setOnClickListener(this);
            binding.userName.setText("尚未登录，请登录获取您的信息");
            binding.userName.setTextSize(16);
            binding.userAddress.setVisibility(View.GONE);
            binding.userPhone.setVisibility(View.GONE);
            binding.avatarImage.setVisibility(View.GONE);
        } else {
            binding.totalLayout.setVisibility(View.VISIBLE);
            binding.cardLayout.setVisibility(View.VISIBLE);
            binding.userAddress.setVisibility(View.VISIBLE);
            binding.userPhone.setVisibility(View.VISIBLE);
            binding.avatarImage.setVisibility(View.VISIBLE);
            // The visibility and size set here undo the signed-out layout, because the same views
            // are reused across visits.
            binding.userName.setTextSize(18);
            requestUserInfo(phone);
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        this.binding = FragmentMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.settingIcon.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.balanceLayout.setOnClickListener(this);
        binding.totalLayout.setOnClickListener(this);
        binding.cardLayout.setOnClickListener(this);
        binding.chargeRecordLayout.setOnClickListener(this);
        binding.customerLayout.setOnClickListener(this);
        binding.aboutLayout.setOnClickListener(this);
        binding.userName.setOnClickListener(this);
        binding.msgIcon.setOnClickListener(this);
        binding.changeText.setOnClickListener(this);
        binding.billRecordLayout.setOnClickListener(this);
    }

    /**
     * Nothing is set up here; all view state is applied in doBusiness, which runs on each visit.
     */
    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            // The totals and card areas check isLogin, while several other entries check
            // isLogined; each branch uses the method written in it.
            case R.id.iv_mine_total://充电卡电量
                if (AppHelper.isLogin()) {
                    showCardDialog();
                } else {
                    openLoginPage();
                }
                break;
            case R.id.iv_mine_card:
                if (AppHelper.isLogin()) {
                    startH5Activity("http://app-server.example:6777/h5_chargeCardList", "");
                } else {
                    openLoginPage();
                }
                break;
            case R.id.iv_mine_bill_record: //发票
                if (!AppHelper.isLogined()) {
                    openLoginPage();
                } else {
                    openWalletPage();
                }
                break;
            case R.id.iv_mine_charge_record: //充电记录
                if (!AppHelper.isLogined()) {
                    openLoginPage();
                } else {
                    ((SupportFragment) getParentFragment()).start(new ChargeRecordFragment());
                }
                break;
            case R.id.iv_mine_customer : //帮助
                if (AppHelper.isLogin()) {
                    startHelpH5Activity("http://help-center.example:9100/", "帮助");
                } else {
                    openLoginPage();
                }
                break;
            case R.id.iv_mine_about: //关于
                ((SupportFragment) getParentFragment()).start(new AboutFragment());
                break;
            case R.id.iv_msg: //消息中心
                if (!AppHelper.isLogined()) {
                    openLoginPage();
                } else {
                    ((SupportFragment) getParentFragment()).start(new MessageFragment());
                }
                break;
            case R.id.tv_change://切换桩
                // The local pile list opens only when the stored "show_local" flag is set;
                // otherwise a tip dialog is shown instead.
                if (SPUtils.getInstance().getBoolean("show_local", false)) {
                    MobclickAgent.onEvent(getContext(), "key_ble_my");
                    // The only branch that checks for a parent and falls back to starting from
                    // this fragment; the other navigations cast the parent directly.
                    if (getParentFragment() != null) {
                        ((SupportFragment) getParentFragment()).start(new LocalPileListFragment());
                    } else {
                        start(new LocalPileListFragment());
                    }
                } else {
                    BleTipDialog.INSTANCE.show(this, 1);
                }
                break;
            case R.id.setting://系统设置
               ((SupportFragment)getParentFragment()).start(new SettingsFragment());
                break;
            case R.id.imagePerson://尚未登录头像
                // A signed-in tap on the person image does nothing here.
                if (!AppHelper.isLogined()) {
                    openLoginPage();
                }
                break;
            case R.id.imageView2://头像
                if (!AppHelper.isLogined()) {
                    openLoginPage();
                } else {
                    openProfilePage();
                }
                break;
            // The name opens login only when signed out; a signed-in tap on it has no effect.
            case R.id.user_name:
                if (!AppHelper.isLogin()) {
                    openLoginPage();
                }
                break;
        }
    }

    /**
     * If user info hasn't loaded yet, the profile page gets a null value under
     * "userChargeInfoBean".
     */
    public final void openProfilePage() {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userChargeInfoBean", userInfo);
        fragment.setArguments(bundle);
        ((SupportFragment)getParentFragment()).start(fragment);
    }

    public final void openLoginPage() {
        ((SupportFragment)getParentFragment()).start(new LoginFragment());
    }

    /**
     * Created once with its layout and confirm button id, then reused on later taps.
     */
    public final void showCardDialog() {
        if (cardDialog == null) {
            cardDialog = new CustomDialog(getContext(), R.layout.ad_dialog, new int[]{R.id.tv_sure});
        }
        cardDialog.show();
    }

    /**
     * Reloads login state and user info each time the page becomes visible, for example after
     * returning from the login page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        doBusiness();
    }

    public final void showError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    public final void requestUserInfo(String phone) {
        ApiRequests.getUserInfo(phone)
                .to(RxLife.to(this))
                .subscribe(this::onUserInfo, this::showError);
    }

    /**
     * A null response leaves the earlier views and stored info unchanged.
     */
    private void onUserInfo(UserChargeInfoBean userInfo) {
        dismissLoading();
        if (userInfo != null) {
            fillUserInfo(userInfo);
            this.userInfo = userInfo;
        }
    }

    public final void fillUserInfo(UserChargeInfoBean userInfo) {
        // Saves the customer name to preferences so other pages can read it without requesting it
        // again.
        SPUtils.getInstance().put("user_name", userInfo.getCustName(), true);
        binding.userName.setText(userInfo.getCustName());
        binding.userPhone.setText(userInfo.getMobile());
        binding.userAddress.setText(userInfo.getCustAddr());
        // The head image path is appended to the server base, and the loaded image goes into
        // imagePerson.
        if (!userInfo.getHeadImg().isEmpty()) {
            String headImg = "http://app-server.example:6777/" + userInfo.getHeadImg();
            Glide.with(this)
                    .load(headImg)
                    .into(binding.imagePerson);
        }
        binding.totalValue.setText((userInfo.getCardElectricBalance() + "度"));
        // The balance row is hidden when the wallet balance is zero or less and shown with the
        // server's text otherwise.
        if (userInfo.getWalletBalanceDouble() <= 0) {
            binding.balanceLayout.setVisibility(View.GONE);
        } else {
            binding.balanceLayout.setVisibility(View.VISIBLE);
            binding.balance.setText(userInfo.getWalletBalance());
        }
    }

    /**
     * The invoice page opens only after user info has loaded; before that the tap does nothing.
     */
    public final void openWalletPage() {
        if (userInfo != null) {
            ((SupportFragment)getParentFragment()).start(new InvoiceApplyFragment2());
        }
    }
}
