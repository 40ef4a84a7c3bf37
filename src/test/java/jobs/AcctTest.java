package jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.login.PasswordLoginFragment;
import app.login.PhoneInputFragment2;
import app.login.RegisterPasswordFragment;
import app.login.SmsCodeFragment2;
import standin.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account (issue 7): log in, register, reset and change password, log out, delete account, personal info. */
@RunWith(RobolectricTestRunner.class)
public class AcctTest {
    @Rule
    public final Host host = new Host();

    private State state() {
        return Host.backend().state();
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        View text = t.getView().findViewById(android.R.id.message);
        return text instanceof android.widget.TextView ? ((android.widget.TextView) text).getText().toString() : null;
    }

    private static String sp(String key) {
        return SPUtils.getInstance().getString(key);
    }

    /** The login page from the pile tab, with the agreement ticked. */
    private void openLogin() {
        host.launchToMain();
        host.tap(R.id.bottom1);
        host.waitForText("忘记密码？");
    }

    private void agree() {
        android.widget.CheckBox agree = (android.widget.CheckBox) host.view(R.id.cb_protocol);
        if (!agree.isChecked()) agree.performClick();
    }

    /** The view with this id on the shown screen of this class (the login tabs keep both pages). */
    private View in(Class<?> screen, int id) {
        View[] found = new View[1];
        host.waitFor(screen.getSimpleName(), () -> (found[0] = in(((androidx.fragment.app.FragmentActivity) host.current)
                .getSupportFragmentManager(), screen, id)) != null);
        return found[0];
    }

    private static View in(androidx.fragment.app.FragmentManager fm, Class<?> screen, int id) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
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

    private void tapIn(Class<?> screen, int id) {
        pause();
        in(screen, id).performClick();
        host.idle();
    }

    /** Asks for the SMS code as a user does: the image captcha dialog, its code typed, then the SMS. */
    private void getSmsCode(String phone) {
        pause();
        host.tap("获取验证码");
        host.waitForText("请输入图形验证码");
        assertNotNull(((ImageView) host.view(R.id.iv_img)).getDrawable());     // the backend's captcha image
        host.type(R.id.et_image_verification, state().captcha(phone));
        pause();
        host.tap(R.id.tv_sure);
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

    private java.util.List<NumberPicker> wheels() {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        View root = host.find("确定").getRootView();
        collectWheels(root, out);
        return out;
    }

    private static void collectWheels(View v, java.util.List<NumberPicker> out) {
        if (v instanceof NumberPicker && v.isShown()) out.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectWheels(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    private void openSettings() {
        host.tap(R.id.bottom2);
        host.tap(R.id.setting);
        host.waitForText("修改密码");
    }

    /** J5 and the HTTP layer: the rules of the login page, the server's message, and the stored session. */
    @Test
    public void logInWithPhoneAndPassword() {
        openLogin();
        typeIn(PasswordLoginFragment.class, R.id.et_acc, "13800138000");
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "123456");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        assertEquals("登录前请先阅读并勾选《服务协议》及《隐私政策》", toast());
        agree();
        typeIn(PasswordLoginFragment.class, R.id.et_acc, "1380013800");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        assertEquals("请输入正确的手机号", toast());

        typeIn(PasswordLoginFragment.class, R.id.et_acc, "13800138000");
        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "wrong1");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitFor("the server's message", () -> "密码错误".equals(toast()));
        assertEquals("", sp("key_token"));

        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "123456");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitFor("the login page to close", () -> host.find("忘记密码？") == null);
        assertEquals(32, sp("key_token").length());
        assertEquals("13800138000", sp("key_phone"));
        assertEquals("U1001", sp("user_id"));
        assertEquals("张三", sp("user_name"));

        // the next call carries the token: the mine tab shows the profile only a logged-in user gets
        host.tap(R.id.bottom2);
        host.waitForText("张三");
        host.waitForText("13800138000");
    }

    /** J6: a taken phone is refused; captcha, SMS code (a wrong one refused), password rule; the new account logs in. */
    @Test
    public void registerANewAccount() {
        openLogin();
        agree();
        host.tap("注册");
        typeIn(PhoneInputFragment2.class, R.id.et_acc, "13800138000");
        tapIn(PhoneInputFragment2.class, R.id.tv_commit);
        host.waitForText("该手机号已被注册");

        typeIn(PhoneInputFragment2.class, R.id.et_acc, "13600136000");
        tapIn(PhoneInputFragment2.class, R.id.tv_commit);
        getSmsCode("13600136000");
        host.advance(1000);
        host.waitForText("59s");
        host.type(R.id.et_smsCode, "000000");
        tapIn(SmsCodeFragment2.class, R.id.tv_commit);
        assertEquals("验证码有误", toast());
        host.type(R.id.et_smsCode, state().smsCode("13600136000"));
        tapIn(SmsCodeFragment2.class, R.id.tv_commit);

        typeIn(RegisterPasswordFragment.class, R.id.et_pwd, "abcdefgh");
        tapIn(RegisterPasswordFragment.class, R.id.tv_commit);
        assertEquals("密码须为6-16位字母和数字的组合", toast());
        typeIn(RegisterPasswordFragment.class, R.id.et_pwd, "abc12345");
        tapIn(RegisterPasswordFragment.class, R.id.tv_commit);
        host.waitForText("注册成功!");
        assertNotNull(state().user("13600136000"));
        host.waitFor("the count down back to the login tab", () -> host.find("注册成功!") == null && host.find("忘记密码？") != null);

        typeIn(PasswordLoginFragment.class, R.id.et_pwd, "abc12345");
        tapIn(PasswordLoginFragment.class, R.id.tv_commit);
        host.waitFor("the login", () -> !sp("key_token").isEmpty());
        assertEquals("13600136000", sp("key_phone"));
    }
}
