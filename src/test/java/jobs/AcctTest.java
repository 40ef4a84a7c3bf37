package jobs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.firmware.upgrade.UserInfoFragment;
import app.login.PasswordFragment;
import app.login.PasswordLoginFragment;
import app.login.PhoneInputFragment;
import app.login.PhoneInputFragment2;
import app.login.RegisterPasswordFragment;
import app.login.SmsCodeFragment;
import app.login.SmsCodeFragment2;
import standin.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The account: log in, register, reset and change password, log out, delete account, personal info. */
@RunWith(RobolectricTestRunner.class)
public class AcctTest {
    /** The password screen of Settings (app.firmware.upgrade), not the one of the forgotten-password path. */
    private static final Class<?> CHANGE_PASSWORD = app.firmware.upgrade.PasswordFragment.class;

    @Rule
    public final Host host = new Host();

    private State state() {
        return Host.backend().state();
    }

    private static String sp(String key) {
        return SPUtils.getInstance().getString(key);
    }

    /** The login page from the pile tab, with the agreement ticked. */
    private void openLogin() {
        host.launchToMain();
        tap(R.id.bottom1);
        host.waitForText("忘记密码？");
    }

    private void agree() {
        CheckBox agree = (CheckBox) host.view(R.id.cb_protocol);
        if (!agree.isChecked()) agree.performClick();
    }

    /** The view with this id on the shown screen of this class (the login tabs keep both pages). */
    private View in(Class<?> screen, int id) {
        View[] found = new View[1];
        host.waitFor(screen.getSimpleName(), () -> (found[0] = in(((FragmentActivity) host.current)
                .getSupportFragmentManager(), screen, id)) != null);
        return found[0];
    }

    private static View in(FragmentManager fm, Class<?> screen, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == screen && f.isVisible()) return f.getView().findViewById(id);
            View v = f.isAdded() ? in(f.getChildFragmentManager(), screen, id) : null;
            if (v != null) return v;
        }
        return null;
    }

    private void typeIn(Class<?> screen, int id, String value) {
        ((EditText) in(screen, id)).setText(value);
        host.idle();
    }

    /** A user's pause between taps: the app drops a tap within half a second (real time) of the last one. */
    private static void pause() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void tap(String text) {
        pause();
        host.tap(text);
    }

    private void tap(int id) {
        host.waitFor("view " + id, () -> {
            try {
                return host.view(id) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        pause();
        host.tap(id);
    }

    private void tapIn(Class<?> screen, int id) {
        pause();
        in(screen, id).performClick();
        host.idle();
    }

    /** Asks for the SMS code as a user does: the image captcha dialog, its code typed, then the SMS. */
    private void getSmsCode(String phone) {
        tap("获取验证码");
        host.waitForText("请输入图形验证码");
        host.waitFor("the backend's captcha image (120 x 44)", () -> {
            Drawable image = ((ImageView) host.view(R.id.iv_img)).getDrawable();
            return image != null && image.getIntrinsicWidth() == 120 && image.getIntrinsicHeight() == 44;
        });
        host.type(R.id.et_image_verification, state().captcha(phone));
        tap(R.id.tv_sure);
        host.waitForText("60s");
    }

    /** Turns a picker's wheel as a finger does (NumberPicker's own path, which tells its listener). */
    private static void turn(NumberPicker wheel, int index) {
        try {
            Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            m.setAccessible(true);
            m.invoke(wheel, index, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<NumberPicker> wheels() {
        List<NumberPicker> out = new ArrayList<>();
        View root = host.find("确定").getRootView();
        collectWheels(root, out);
        return out;
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker && v.isShown()) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Logs in from the start; the pile tab then asks which of several piles to use, which the user declines. */
    private void loginAs(String phone, String password) {
        host.launchToMain();
        host.login(phone, password);
        closePileDialogs();
    }

    private void closePileDialogs() {
        host.waitForText("我的电桩");                                    // the pile tab, chosen once the bound pile loads
        host.advance(500);
        for (int i = 0; i < 3 && host.find("该电桩已绑定多个手机，是否由本机使用该电桩？") != null; i++) tap("取消");
    }

    private static final String[] ACCOUNT_ROWS = {"个人信息", "修改密码", "消息推送", "退出登录", "注销账户"};

    private void openSettings() {
        tap(R.id.bottom2);
        host.waitForText("关于我们");
        tap(R.id.setting);
        host.waitForText("修改密码");
    }

    /** The HTTP layer: the rules of the login page, the server's message, and the stored session. */
    @Test
    public void logInWithPhoneAndPassword() {
        openLogin();
        typeIn(PasswordLoginFragment.class, R.id.et_acc, "13800138000");
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "123456");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        assertEquals("登录前请先阅读并勾选《服务协议》及《隐私政策》", Host.toast());
        agree();
        typeIn(PasswordLoginFragment.class, R.id.et_acc, "1380013800");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        assertEquals("请输入正确的手机号", Host.toast());

        typeIn(PasswordLoginFragment.class, R.id.et_acc, "13800138000");
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "wrong1");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitForToast("密码错误");
        assertEquals("", sp("key_token"));

        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "123456");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitFor("the login page to close", () -> host.find("忘记密码？") == null);
        assertEquals(32, sp("key_token").length());
        assertEquals("13800138000", sp("key_phone"));
        assertEquals("U1001", sp("user_id"));
        assertEquals("张三", sp("user_name"));

        // the next call carries the token: the mine tab shows the profile only a logged-in user gets
        closePileDialogs();
        tap(R.id.bottom2);
        host.waitForText("张三");
        host.waitForText("13800138000");
    }

    /** A taken phone is refused; captcha, SMS code (a wrong one refused), password rule; the new account logs in. */
    @Test
    public void registerANewAccount() {
        openLogin();
        agree();
        tap("注册");
        typeIn(PhoneInputFragment2.class, R.id.et_acc, "13800138000");
        tapIn(PhoneInputFragment2.class, R.id.tv_commit);
        host.waitForText("该手机号已被注册");

        typeIn(PhoneInputFragment2.class, R.id.et_acc, "13600136000");
        tapIn(PhoneInputFragment2.class, R.id.tv_commit);
        getSmsCode("13600136000");
        host.advance(1000);
        host.waitForText("59s");
        assertFalse(in(SmsCodeFragment2.class, R.id.tv_commit).isEnabled());   // 确定 waits for a typed code
        host.type(R.id.et_smsCode, "000000");
        tapIn(SmsCodeFragment2.class, R.id.tv_commit);
        assertEquals("验证码有误", Host.toast());
        host.type(R.id.et_smsCode, state().smsCode("13600136000"));
        tapIn(SmsCodeFragment2.class, R.id.tv_commit);

        typeIn(RegisterPasswordFragment.class, R.id.et_pwd, "abcdefgh");
        tapIn(RegisterPasswordFragment.class, R.id.tv_commit);
        assertEquals("密码须为8-16位，且包含数字和小写字母", Host.toast());
        typeIn(RegisterPasswordFragment.class, R.id.et_pwd, "abc12345");
        tapIn(RegisterPasswordFragment.class, R.id.tv_commit);
        host.waitForText("注册成功!");
        assertNotNull(state().user("13600136000"));
        host.waitFor("the count down back to the login tab", () -> host.find("注册成功!") == null && host.find("忘记密码？") != null);
        tap("注册");                                              // the register tab starts over
        in(PhoneInputFragment2.class, R.id.et_acc);
        tap("登录");

        assertEquals("13600136000", ((EditText) in(PasswordLoginFragment.class, R.id.et_acc)).getText().toString());
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "abc12345");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitFor("the login", () -> !sp("key_token").isEmpty());
        assertEquals("13600136000", sp("key_phone"));
    }

    /** Captcha and SMS code, a new password, the success dialog back to login; only the new password works. */
    @Test
    public void resetAForgottenPassword() {
        openLogin();
        agree();
        tap("忘记密码？");
        typeIn(PhoneInputFragment.class, R.id.et_acc, "13900139000");
        tapIn(PhoneInputFragment.class, R.id.tv_commit);
        getSmsCode("13900139000");
        host.type(R.id.et_smsCode, state().smsCode("13900139000"));
        tapIn(SmsCodeFragment.class, R.id.tv_commit);
        typeIn(PasswordFragment.class, R.id.et_pwd, "newpass99");
        tapIn(PasswordFragment.class, R.id.tv_commit);
        host.waitForText("修改成功!");
        assertEquals("newpass99", state().user("13900139000").password);
        host.waitFor("the count down back to login", () -> host.find("修改成功!") == null && host.find("忘记密码？") != null);

        typeIn(PasswordLoginFragment.class, R.id.et_acc, "13900139000");
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "654321");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitForToast("密码错误");
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "newpass99");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitFor("the login", () -> !sp("key_token").isEmpty());
    }

    /** The old password is checked, the new one must differ and follow the rule; the backend keeps it. */
    @Test
    public void changePasswordInSettings() {
        loginAs("13800138000", "123456");
        openSettings();
        tap("修改密码");
        typeIn(CHANGE_PASSWORD, R.id.et_password_ord, "111111");
        typeIn(CHANGE_PASSWORD, R.id.et_password_new, "abc12345");
        tapIn(CHANGE_PASSWORD, R.id.tv_save);
        assertEquals("原密码输入错误，请重新输入！", Host.toast());
        typeIn(CHANGE_PASSWORD, R.id.et_password_ord, "123456");
        typeIn(CHANGE_PASSWORD, R.id.et_password_new, "abc");
        tapIn(CHANGE_PASSWORD, R.id.tv_save);
        assertEquals("密码须为8-16位，且包含数字和小写字母", Host.toast());
        typeIn(CHANGE_PASSWORD, R.id.et_password_new, "abc12345");
        tapIn(CHANGE_PASSWORD, R.id.tv_save);
        host.waitForToast("密码设置成功！");
        assertEquals("abc12345", state().user("13800138000").password);
        assertEquals("abc12345", sp("pwd"));
        host.waitForText("修改密码");                                     // back on Settings
    }

    /** Log out from Settings: the session is cleared and the main tabs and Settings show the logged-out state. */
    @Test
    public void logOutFromSettings() {
        loginAs("13800138000", "123456");
        openSettings();
        for (String row : ACCOUNT_ROWS) assertNotNull(row, host.find(row));
        tap("退出登录");
        assertEquals("", sp("key_token"));
        assertEquals("", sp("user_id"));
        host.waitForText("尚未登录，请登录获取您的信息");
        tap(R.id.setting);                                                  // logged out, Settings has no account rows
        host.waitForText("检查更新");
        for (String row : ACCOUNT_ROWS) assertNull(row, host.find(row));
        host.current.onBackPressed();
        tap(R.id.bottom1);
        host.waitForText("忘记密码？");                                    // the pile tab asks for a login again
    }

    /** Deleting the account makes the backend forget it; back on the main tabs, the phone can register again. */
    @Test
    public void deleteTheAccount() {
        loginAs("13900139000", "654321");
        openSettings();
        tap("注销账户");
        tap("确认注销");
        host.waitForToast("注销成功！");
        assertNull(state().user("13900139000"));
        assertEquals("", sp("key_token"));
        host.waitForText("尚未登录，请登录获取您的信息");

        tap(R.id.bottom1);
        agree();
        tap("注册");
        typeIn(PhoneInputFragment2.class, R.id.et_acc, "13900139000");
        tapIn(PhoneInputFragment2.class, R.id.tv_commit);
        host.waitForText("获取验证码");                                    // not taken any more
    }

    /** Mine shows the backend's profile; name, gender, region and birthday are edited, saved and shown. */
    @Test
    public void editPersonalInfo() {
        loginAs("13800138000", "123456");
        tap(R.id.bottom2);
        host.waitForText("张三");
        host.waitForText("上海市 黄浦区");
        tap(R.id.imageView2);
        host.waitForText("头像");
        typeIn(UserInfoFragment.class, R.id.iv_cust_name, "张小三");

        tapIn(UserInfoFragment.class, R.id.rl_gender);
        turn(wheels().get(0), 1);
        tap("确定");
        host.waitForText("女");

        tapIn(UserInfoFragment.class, R.id.rl_region);                  // province.json's provinces, cities, districts
        List<NumberPicker> region = wheels();
        turn(region.get(0), 2);
        assertEquals("广东省", region.get(0).getDisplayedValues()[2]);
        turn(region.get(1), 1);
        assertEquals("深圳市", region.get(1).getDisplayedValues()[1]);
        assertEquals("福田区", region.get(2).getDisplayedValues()[0]);
        tap("确定");
        host.waitForText("广东省-深圳市-福田区");

        tapIn(UserInfoFragment.class, R.id.rl_birthday);
        List<NumberPicker> date = wheels();
        turn(date.get(0), 1992 - 1900);
        turn(date.get(1), 2);
        turn(date.get(2), 14);
        tap("确定");
        host.waitForText("1992年03月15日");

        tapIn(UserInfoFragment.class, R.id.tv_save);
        host.waitFor("Mine with the new profile", () -> host.find("头像") == null && host.find("张小三") != null);
        host.waitForText("广东省-深圳市-福田区");
        State.User u = state().user("13800138000");
        assertEquals("张小三", u.custName);
        assertEquals("女", u.sex);
        assertEquals("广东省-深圳市-福田区", u.custAddr);
        assertEquals("1992-03-15", u.birthday);
    }

    /** A 403 (the server no longer knows the session) clears the login and opens the login page. */
    @Test
    public void forbiddenClearsTheLogin() {
        loginAs("13800138000", "123456");
        SPUtils.getInstance().put("key_token", "expired");
        tap(R.id.bottom2);
        host.waitForText("忘记密码？");
        assertEquals("", sp("key_token"));
        assertEquals("", sp("user_id"));
    }
}
