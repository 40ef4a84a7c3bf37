package jobs;

import android.content.Intent;

import com.example.zdj.R;
import com.ralvolor.mvp.H5Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.State;
import standin.pile.PileRegistry;
import standin.pile.PileSimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private (home) piles through the backend: list, control, monitor, reserve, settings, install. */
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

    /** Taps as a user does, a moment after the last tap (the app ignores taps within 500 ms). */
    private void tap(String text) {
        host.advance(600);
        Host.unthrottle();
        host.tap(text);
    }

    /** Taps the shown view with this id (other tabs hold hidden views with the same ids). */
    private void tap(int id) {
        host.advance(600);
        Host.unthrottle();
        android.view.View v = Host.shown(host.current.getWindow().getDecorView(), id);
        if (v == null) host.tap(id);
        else {
            v.performClick();
            host.idle();
        }
    }

    /** Closes the app's screens, so the pile page's six-second polling ends with the test. */
    @After
    public void closeScreens() {
        host.closeScreens();
        host.idle();
    }

    /** Logs in; the pile tab opens on the default pile. The shared-pile prompt is dismissed. */
    private void openDefaultPile(String phone, String pwd) {
        host.launchToMain();
        Host.unthrottle();
        host.login(phone, pwd);
        host.waitForText(SHARED);
        tap("取消");
        host.waitForText("电桩编号：HP4G0001");
    }

    /** Waits for a text while the phone's clock runs (the Bluetooth stand-in answers after delays on it). */
    private void waitLong(String text) {
        host.await("\"" + text + "\"", () -> host.find(text) != null);
    }

    /** Turns a wheel as the user's swipe does. */
    private void turn(int wheel, int value) {
        android.widget.NumberPicker picker = (android.widget.NumberPicker) host.view(wheel);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        host.idle();
    }

    /** Taps a view that leaves the app (an intent for another app, which the host does not follow). */
    private void click(android.view.View v) {
        host.advance(600);
        Host.unthrottle();
        v.performClick();
    }

    private String startedUrl() {
        Intent next = shadowOf(host.current).getNextStartedActivity();
        return next == null ? null : next.getDataString() != null ? next.getDataString() : String.valueOf(next.getExtras());
    }

    /** The BLE home pile in range, and the location permission BLE scans need. */
    private static PileSimulator blePile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        PileSimulator pile = new PileSimulator("C0:00:00:00:00:31", "ZDJ_BLE_0001", "HPBLE0001");
        PileRegistry.add(pile);
        return pile;
    }

    /** The default pile opens with the shared-pile prompt, dismissed for the week; the list opens another pile. */
    @Test
    public void myPilesListAndDefaultPile() {
        host.launchToMain();
        Host.unthrottle();
        host.login("13800138000", "123456");
        host.waitForText(SHARED);
        assertNotNull(host.find("我的4G桩"));
        tap("取消");

        tap(R.id.person_add);
        host.waitForText("车库蓝牙桩");
        assertNotNull(host.find("桩编号：HP4G0001"));
        assertNotNull(host.find("您可以选择以下服务"));
        tap("我的4G桩");
        host.waitForText("电桩编号：HP4G0001");
        host.advance(500);
        assertNull(host.find(SHARED));                       // dismissed this week
    }

    /**
     * Over Bluetooth: the BLE pile's page connects to the pile stand-in, shows its status reply, starts and
     * stops it. (Offline at the backend, the page sends the user to the local Bluetooth list instead.)
     */
    @Test
    public void startAndStopABlePile() {
        pile("HPBLE0001").online = true;
        openDefaultPile("13800138000", "123456");
        tap(R.id.person_add);
        PileSimulator ble = blePile();
        tap("车库蓝牙桩");
        host.waitForText("电桩编号：HPBLE0001");
        waitLong("充电桩：枪已连接车");                        // scan, connect, login and card, then the status reply
        tap("开始充电");
        host.await("the pile to charge", () -> ble.isCharging());
        waitLong("停止充电");                                  // the next status reply
        host.await("the launching dialog to close", () -> host.find("启动充电中……") == null);
        tap("停止充电");
        host.await("the pile to stop", () -> !ble.isCharging());

        waitLong("开始充电");                                  // the next status reply
        host.await("the launching dialog to close", () -> host.find("结束充电中……") == null);

        // Over Bluetooth: a one-off reservation goes to the pile; its answer then updates the backend
        tap(R.id.set_time);
        host.waitForText("预约充电");
        turn(R.id.hour_start, 22);
        turn(R.id.min_start, 30);
        tap("充满即止");
        tap("保存");
        host.await("the pile's schedule", () -> ble.getScheduleType() == 1);
        host.await("the backend's record", () -> "ON".equals(pile("HPBLE0001").booking.onOff));
        assertEquals("22:30", pile("HPBLE0001").booking.startChargeTime);
    }

    /** A BLE pile the backend reports offline sends the user to the Bluetooth list instead of starting. */
    @Test
    public void offlineBlePileAsksForBluetooth() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.person_add);
        blePile();
        tap("车库蓝牙桩");
        host.waitForText("充电桩：离线");
        tap("开始充电");
        host.waitForText("网络连接失败，请检查网络后重试");
        tap(R.id.tv_commit);
        java.util.List<androidx.fragment.app.Fragment> screens =
                ((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager().getFragments();
        assertTrue(screens.get(screens.size() - 1) instanceof app.charge.ui.LocalPileListFragment);
    }

    /** For an old pile: the custom_time picker sends the start time to the backend. */
    @Test
    public void reserveAnOldPileWithThePicker() {
        pile("HP4G0001").isNew = false;
        openDefaultPile("13800138000", "123456");
        tap(R.id.set_time);
        host.waitForText("预约充电时间");
        turn(R.id.hour, 21);
        turn(R.id.min, 15);
        tap("确定");
        host.waitForToast("预约充电成功");
        State.Booking b = pile("HP4G0001").booking;
        assertEquals("ON", b.onOff);
        assertEquals("21:15", b.startChargeTime);
        assertEquals("03", b.repeatTypeCode);
    }

    /** The other phone takes the shared pile; the backend makes it the pile's user. */
    @Test
    public void sharedPileConfirmedThroughTheBackend() {
        host.launchToMain();
        Host.unthrottle();
        host.login("13900139000", "654321");
        host.waitForText(SHARED);
        tap("确定");
        host.waitForToast("绑定成功");
        assertEquals("13900139000", pile("HP4G0001").activePhone);
    }

    /** Start after confirming, the backend's order shows; stop ends it; the pile's records list it. */
    @Test
    public void startStopAndRecordsOfA4gPile() {
        openDefaultPile("13800138000", "123456");
        tap("开始充电");
        host.waitForText("请确认充电枪已插好");
        tap(R.id.tv_sure);
        host.waitForToast("启动成功");
        assertEquals("11", pile("HP4G0001").state);
        host.waitForText("停止充电");
        assertNotNull(host.find("充电桩：充电中"));
        assertNotNull(host.find("220"));                     // the running order's voltage

        tap("停止充电");
        host.waitFor("the stop", () -> "12".equals(state().orders().get(0).status));
        host.await("the result, five seconds after the answer", () -> Host.toasts().contains("已停止充电"));
        host.waitForText("开始充电");

        tap(R.id.setting);
        tap("充电记录");
        host.waitForText("当月充电1.0次");
        host.waitForText("订单编号：" + state().orders().get(0).orderNo);    // the list lays its rows out after the summary
    }

    /** Every six seconds the page follows the pile's state at the backend. */
    @Test
    public void monitorFollowsThePile() {
        openDefaultPile("13800138000", "123456");
        assertNotNull(host.find("充电桩：已插枪"));
        pile("HP4G0001").state = "14";                       // the gun is pulled out
        host.waitForText("充电桩：未插枪");
        tap("开始充电");
        host.waitForToast("枪未连接");
    }

    /** Plug-and-charge on and off through the backend; the start button then only explains. */
    @Test
    public void plugAndCharge() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.open_charge);
        host.waitForToast("即插即充已开启");
        assertEquals("Y", pile("HP4G0001").plugAndPlay);
        host.waitForText("即插即用开启中");
        tap(R.id.open_charge);
        host.waitForToast("即插即充已关闭");
        assertEquals("N", pile("HP4G0001").plugAndPlay);
    }

    /** A reservation chosen on ReserveSettingFragment goes to the backend; switching it off cancels it. */
    @Test
    public void reserveThroughTheBackend() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.set_time);
        host.waitForText("预约充电");
        turn(R.id.hour_start, 22);
        turn(R.id.min_start, 30);
        tap("按时长");
        tap("5小时");
        tap("保存");
        host.waitForToast("预约充电成功");
        State.Booking b = pile("HP4G0001").booking;
        assertEquals("ON", b.onOff);
        assertEquals("22:30", b.startChargeTime);
        assertEquals("04", b.chargeTypeCode);
        assertEquals("5", b.chargeHours);
        host.waitForText("预约充电中");
        tap(R.id.open_charge);                               // plug-and-charge refused while reserved
        host.waitForToast("预约充电中无法操作");
        assertEquals("N", pile("HP4G0001").plugAndPlay);

        tap(R.id.open_time);
        host.waitFor("the cancel", () -> "OFF".equals(pile("HP4G0001").booking.onOff));
    }

    /** The settings rows; an empty name is refused; the new name shows on return. */
    @Test
    public void settingsAndRename() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.setting);
        host.waitForText("我的4G桩的充电桩设置");
        assertNotNull(host.find("充电记录"));
        assertNotNull(host.find("解除绑定"));
        tap("修改名称");
        tap("确定");
        host.waitForToast("请输入桩名称");
        host.type(R.id.et_pileCode, "车库桩");
        tap("确定");
        host.waitForText("车库桩的充电桩设置");
        assertEquals("车库桩", pile("HP4G0001").binding("13800138000").pileName);
    }

    /** Unbinding confirms, the backend drops the binding, the tab shows the list without the pile. */
    @Test
    public void unbind() {
        openDefaultPile("13900139000", "654321");
        tap(R.id.setting);
        tap("解除绑定");
        host.waitForText("确定要解除与该电桩的绑定吗？");
        tap("解绑");
        host.waitForText("解绑成功");
        assertNull(pile("HP4G0001").binding("13900139000"));
        tap(R.id.tv_sure);
        host.waitForText("没有找到您充电桩，可以选择以下服务");
        assertNull(host.find("家里桩"));
    }

    /** The latest step in the footer and once on the timeline, the full flow, another order, a query for another phone. */
    @Test
    public void installProgress() {
        openDefaultPile("13800138000", "123456");
        tap(R.id.person_add);
        host.waitForText("2025-11-05 10:20:00\t\t施工人员已出发，联系电话13600136000");   // the footer's latest install step
        tap(R.id.install_process);
        host.waitForText("订单编号：ZO20251101001");
        assertNotNull(host.find("车主：张三"));
        app.adapter.InstallProcessAdapter steps = (app.adapter.InstallProcessAdapter)
                ((androidx.recyclerview.widget.RecyclerView) host.view(R.id.recyclerView)).getAdapter();
        assertEquals(5, steps.getItemCount());                // steps 5 to 1
        assertEquals(1, steps.getData().stream().filter(p -> p.isNow).count());
        assertTrue(steps.getData().get(0).isNow);
        tap("查看完整流程");
        assertEquals(10, steps.getItemCount());               // the waiting steps added
        assertNotNull(host.find("等待中"));

        state().setInstallStep("ZO20251201002", 1);          // a new order: no step done yet
        tap(R.id.install_process_group);
        tap("ZO20251201002");
        host.waitForText("订单编号：ZO20251201002");

        tap("查看");
        tap("确定");
        host.waitForToast("请输入正确的手机号");
        host.type(R.id.et_pileCode, "13900139000");
        tap("确定");
        host.waitForToast("未查询到安装进度");
    }

    /** With no install order: the entry page queries another phone and opens that order's progress. */
    @Test
    public void installProgressOfAnotherPhone() {
        openDefaultPile("13900139000", "654321");
        tap(R.id.person_add);
        tap("查看安装进度");
        host.waitForText("暂无安装订单");
        tap("去查询");
        host.type(R.id.et_pileCode, "13800138000");
        tap("确定");
        host.waitForText("订单编号：ZO20251101001");
    }

    /** The Alipay push dialog once a run, the shop, the Alipay service links. */
    @Test
    public void shopAndPromotionLinks() {
        pile("HP4G0001").aliPush = true;
        openDefaultPile("13800138000", "123456");
        tap("去支付宝领取");
        assertTrue(host.sentOut.get(0).getDataString().startsWith("https://ur.alipay.com/"));
        host.advance(7000);                                   // the next refresh
        host.waitForText("电桩编号：HP4G0001");
        assertNull(host.find("去支付宝领取"));
        click(host.find("支付宝服务"));
        assertTrue(startedUrl().startsWith("https://ur.alipay.com/"));
        tap(R.id.person_add);
        click(host.view(R.id.ll_ali));
        assertTrue(startedUrl().startsWith("https://ur.alipay.com/"));
        list().shopLinkSpan.onClick(host.find("天猫示例店铺提供充电桩与安装服务"));   // the shop link in the text
        Intent shop = shadowOf(host.current).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), shop.getComponent().getClassName());   // no Tmall or Taobao app
        assertTrue(String.valueOf(shop.getExtras()).contains("shop.m.taobao.com"));
    }

    private app.charge.pile.ui.ChargePileFragment2 list() {
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager();
        for (androidx.fragment.app.Fragment main : fm.getFragments())
            for (androidx.fragment.app.Fragment f : main.getChildFragmentManager().getFragments())
                if (f instanceof app.charge.pile.ui.ChargePileFragment2) return (app.charge.pile.ui.ChargePileFragment2) f;
        throw new AssertionError("no pile list");
    }
}
