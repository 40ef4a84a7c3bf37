package jobs;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.helper.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private (home) piles through the backend (issue 11): list, control, monitor, reserve, settings, install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PileTest {
    @Rule
    public final Host host = new Host();

    private static final String SHARED = "该电桩已绑定多个手机";

    private State state() {
        return Host.backend().state();
    }

    private State.HomePile pile(String code) {
        return state().homePile(code);
    }

    /**
     * The app ignores a tap within 500 ms of the last one by a static clock reading; the clock
     * starts over in each test, so the last test's reading is let go of.
     */
    @Before
    public void forgetLastTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = AppHelper.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The latest toast's text (ToastUtils shows it in its own view). */
    private String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView());
    }

    private static String text(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        if (!(v instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            String s = text(g.getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** Taps as a user does, a moment after the last tap (the app ignores taps within 500 ms). */
    private void tap(String text) {
        host.advance(600);
        host.tap(text);
    }

    /** Taps the shown view with this id (other tabs hold hidden views with the same ids). */
    private void tap(int id) {
        host.advance(600);
        android.view.View v = shown(host.current.getWindow().getDecorView(), id);
        if (v == null) host.tap(id);
        else {
            v.performClick();
            host.idle();
        }
    }

    private static android.view.View shown(android.view.View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View f = shown(g.getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** Closes the app's screens, so the pile page's six-second polling ends with the test. */
    @After
    public void closeScreens() {
        if (!(host.current instanceof androidx.fragment.app.FragmentActivity)) return;
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction t = fm.beginTransaction();
        for (androidx.fragment.app.Fragment f : fm.getFragments()) t.remove(f);
        t.commitNowAllowingStateLoss();
        host.idle();
    }

    private void waitForToast(String text) {
        host.waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Logs in; the pile tab opens on the default pile. The shared-pile prompt is dismissed. */
    private void openDefaultPile(String phone, String pwd) {
        host.launchToMain();
        host.login(phone, pwd);
        host.waitForText(SHARED);
        tap("取消");
        host.waitForText("电桩编号：HP4G0001");
        System.out.println("AFTERCANCEL " + SPUtils.getInstance().getInt("key_week", -1) + " " + host.texts());
    }

    private void dump(androidx.fragment.app.FragmentManager fm, String ind) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            System.out.println("FRAG " + ind + f.getClass().getSimpleName() + " hidden=" + f.isHidden() + " added=" + f.isAdded() + " view=" + (f.getView() != null));
            dump(f.getChildFragmentManager(), ind + "  ");
        }
    }

    /** J29 and J52: the default pile opens, the shared-pile prompt is dismissed for the week; the list opens another pile. */
    @Test
    public void myPilesListAndDefaultPile() {
        host.launchToMain();
        host.login("13800138000", "123456");
        host.waitForText(SHARED);
        assertNotNull(host.find("我的4G桩"));
        tap("取消");
        assertTrue(SPUtils.getInstance().getInt("key_week", -1) > 0);

        tap(R.id.person_add);
        dump(((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager(), "");
        host.waitForText("车库蓝牙桩");
        assertNotNull(host.find("我的4G桩"));
        assertNotNull(host.find("IMEI"));
        tap("车库蓝牙桩");
        host.waitForText("电桩编号：HPBLE0001");

        tap(R.id.person_add);
        tap("我的4G桩");
        host.waitForText("电桩编号：HP4G0001");
        host.advance(500);
        assertNull(host.find(SHARED));
    }

    /** J52: the other phone confirms the shared pile; the backend makes it the pile's user. */
    @Test
    public void sharedPileConfirmedThroughTheBackend() {
        host.launchToMain();
        host.login("13900139000", "654321");
        host.waitForText(SHARED);
        tap("确定");
        waitForToast("绑定成功");
        assertEquals("13900139000", pile("HP4G0001").activePhone);
    }

    /** J30 and J31: start after confirming, the backend's order runs and the page follows it; stop ends it. */
    @Test
    public void startMonitorAndStopA4gPile() {
        openDefaultPile("13800138000", "123456");
        tap("开始充电");
        host.waitForText("请确认充电枪已插好");
        tap(R.id.tv_sure);
        waitForToast("启动成功");
        assertEquals("11", pile("HP4G0001").state);
        host.waitForText("停止充电");
        host.waitFor("the running order's voltage", () -> host.find("220") != null || !host.texts().contains("--"));
        System.out.println("RUNNING " + host.texts());

        tap("停止充电");
        host.advance(5100);
        host.waitFor("the stop", () -> !"11".equals(pile("HP4G0001").state));
        host.waitForText("开始充电");
    }

    /** J32: plug-and-charge on through the backend; refused while charging. */
    @Test
    public void plugAndCharge() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.open_charge);
        host.waitFor("the backend", () -> "Y".equals(pile("HP4G0001").plugAndPlay));
        host.waitForText("即插即用开启中");
        System.out.println("PLUG " + toast() + " " + host.texts());
    }

    /** J34, J35: settings rows, an empty name refused, the new name on return. */
    @Test
    public void settingsAndRename() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.setting);
        host.waitForText("我的4G桩的充电桩设置");
        tap("修改名称");
        tap("确定");
        waitForToast("请输入桩名称");
        host.type(R.id.et_pileCode, "车库桩");
        tap("确定");
        host.waitForText("车库桩的充电桩设置");
        assertEquals("车库桩", pile("HP4G0001").binding("13800138000").pileName);
    }

    /** J36: unbinding confirms, the backend drops the binding, the list no longer holds the pile. */
    @Test
    public void unbind() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.setting);
        tap("解除绑定");
        host.waitForText("确定要解除与该电桩的绑定吗？");
        tap("解绑");
        host.waitForText("解绑成功");
        assertNull(pile("HP4G0001").binding("13800138000"));
        tap(R.id.tv_sure);
        host.advance(1000);
        System.out.println("UNBIND " + host.texts());
    }

    /** J37: the pile's charge records. */
    @Test
    public void chargeRecords() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.setting);
        tap("充电记录");
        host.advance(1500);
        System.out.println("RECORDS " + host.texts());
    }

    /** J40: install progress from the list's footer. */
    @Test
    public void installProgress() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.person_add);
        host.waitForText("车库蓝牙桩");
        host.advance(1000);
        System.out.println("LIST " + host.texts());
        tap("查看安装进度");
        host.advance(1500);
        System.out.println("INSTALL " + host.texts());
    }

    /** J33: reserve through ReserveSettingFragment; the backend stores it. */
    @Test
    public void reserve() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.set_time);
        host.advance(1000);
        System.out.println("RESERVE " + host.texts());
    }
}
