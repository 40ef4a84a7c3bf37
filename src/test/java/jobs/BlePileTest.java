package jobs;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import standin.backend.State;
import standin.pile.PileRegistry;
import standin.pile.PileSimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth piles: bind over BLE to the account, bind a 4G pile by code, local piles without an account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BlePileTest {
    @Rule
    public final Host host = new Host();

    /** The account's BLE pile HPBLE0002 (unbound in the seed), in range of the phone. */
    private final PileSimulator accountPile = new PileSimulator("C0:00:00:00:00:03", "ZDJ_BLE_0002", "HPBLE0002");

    @Before
    public void phone() throws ReflectiveOperationException {
        // a request of the last test that ended late may have cached that test's preferences
        Field sp = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        sp.setAccessible(true);
        ((java.util.Map<?, ?>) sp.get(null)).clear();
        // the user allowed location earlier (Bluetooth scans need it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        PileRegistry.add(accountPile);
    }

    @After
    public void settings() {
        System.clearProperty("scan.image");
        System.clearProperty("ble.enabled");
    }

    /** From the pile list, scan, connect, backend check, bind request, card swipe, backend binds. */
    @Test
    public void bindsABlePileToTheAccountOverBluetooth() {
        openPileList();
        host.tap("绑定新桩");
        host.tap("ZDJ_BLE_0002");                                // found by the five-second scan
        host.waitForText("刷卡授权中...");                   // the pile asked for the card; 30 s countdown
        // the simulated user swipes the card after 2 s; the app answers and the backend binds
        host.waitFor("the backend binding", () -> backendPile("HPBLE0002").binding("13800138000") != null);
        State.Binding b = backendPile("HPBLE0002").binding("13800138000");
        assertEquals("03", b.connectWay);
        assertEquals("ZDJ_BLE_0002", b.pileMacId);
        host.waitFor("the card answer", accountPile::isBound);
        assertEquals(java.util.Arrays.asList("8001", "0041", "8007"), accountPile.getReceivedCommands());
        host.waitFor("the bind page to close", () -> host.find("蓝牙设备") == null);
        openPileListFromTab();
        host.waitForText("ZDJ_BLE_0002");                   // the list shows the new pile
    }

    /** A pile bound to an account already stops after the backend's check; another pile then binds on the same page. */
    @Test
    public void bleBindStopsForABoundPile() {
        PileSimulator bound = new PileSimulator("C0:00:00:00:00:04", "ZDJ_BLE_0001", "HPBLE0001");
        PileRegistry.add(bound);
        openPileList();
        host.tap("绑定新桩");
        host.tap("ZDJ_BLE_0001");
        host.waitFor("the bound answer", () -> "该充电桩已绑定".equals(Host.toast()));
        host.waitFor("the login answer", () -> bound.getReceivedCommands().contains("8001"));
        host.advance(2000);
        assertEquals(java.util.Collections.singletonList("8001"), bound.getReceivedCommands());   // no bind request
        host.tap("ZDJ_BLE_0002");
        host.waitFor("the backend binding", () -> backendPile("HPBLE0002").binding("13800138000") != null);
    }

    /** A card never swiped: the 30 s countdown ends in the bind-failed dialog, and retry binds. */
    @Test
    public void bleBindRetriesAfterTheCardTimeout() {
        accountPile.setAutoSwipeMillis(-1);
        openPileList();
        host.tap("绑定新桩");
        host.tap("ZDJ_BLE_0002");
        host.waitForText("刷卡授权中...");
        host.advance(30_000);                               // nobody swipes the card
        host.waitForText("连接失败");
        host.tap("重试");                                         // the bind request goes again
        host.waitFor("the second bind request", () -> accountPile.swipeCard());
        host.waitFor("the backend binding", () -> backendPile("HPBLE0002").binding("13800138000") != null);
    }

    /** A pile that never sends its code: after 15 s the page gives up and disconnects. */
    @Test
    public void bleBindTimesOutWhenThePileNeverAnswers() throws InterruptedException {
        PileRegistry.add(new PileSimulator("C0:00:00:00:00:05", "ZDJ_BLE_0003", "HPBLE0003") {
            @Override
            public synchronized void notifyEnabled(standin.pile.PileLink link, boolean enabled) {
            }
        });
        openPileList();
        host.tap("绑定新桩");
        host.tap("ZDJ_BLE_0003");
        host.waitForText("关联中...");
        Thread.sleep(15_000);                               // the page's timer runs on the wall clock
        host.waitFor("the timeout", () -> "关联超时，请重试！".equals(Host.toast()));
        host.waitForText("已断开连接");
    }

    /** A 4G pile bound by its QR code, named in the dialog; a module code of the other app is refused. */
    @Test
    public void bindsA4gPileByQrCode() throws Exception {
        openPileList();
        host.tap("绑定私人桩");
        System.setProperty("scan.image", qr("a/HP4G0002/x/M7/F01/2010010000"));
        host.tap("扫码绑定");
        host.tap("允许");                                         // the camera dialog, then the scan page in "add" mode
        host.waitFor("the name dialog", () -> host.texts().contains("[请输入桩名称]"));   // after the backend check
        host.type(R.id.et_pile_name, "车库桩");
        host.tap("确定");
        host.waitFor("the backend binding", () -> backendPile("HP4G0002").binding("13800138000") != null);
        State.Binding b = backendPile("HP4G0002").binding("13800138000");
        assertEquals("车库桩", b.pileName);
        assertEquals("01", b.connectWay);
        host.waitFor("the bind page to close", () -> host.find("扫码绑定") == null);

        openPileListFromTab();
        host.tap("绑定私人桩");
        System.setProperty("scan.image", qr("a/HP4G0001/x/M7/F01/2010020001"));
        host.tap("扫码绑定");
        host.tap("允许");
        host.waitForText("请下载示例app使用");
    }

    /** A typed code: empty is refused, an unknown code is reported; a new BLE pile offers Bluetooth, then the pile list. */
    @Test
    public void bindsA4gPileByTypedCode() {
        host.launchToMain();
        host.login("13900139000", "654321");
        openPileListFromTab();
        host.tap("绑定私人桩");
        host.tap("输入桩编号");
        host.tap("确定");
        assertEquals("请输入桩编码或IMEI号", Host.toast());
        host.type(R.id.et_pile_name, "NOPE0001");
        host.tap("确定");
        host.waitFor("the unknown pile", () -> "该充电桩不存在！".equals(Host.toast()));
        host.tap("输入桩编号");
        host.type(R.id.et_pile_name, "HPBLE0002");
        host.tap("确定");
        host.waitFor("the name dialog", () -> host.texts().contains("[请输入桩名称]"));
        host.type(R.id.et_pile_name, "新桩");
        host.tap("确定");
        host.waitFor("the backend binding", () -> backendPile("HPBLE0002").binding("13900139000") != null);
        host.tap("连接");                                         // "是否通过蓝牙连接电桩？": on to the pile list
        host.waitForText("新桩");
    }

    /** The local piles from the mine page: the Bluetooth tip once ("不再提示"), the stored piles, the offline tip. */
    @Test
    public void localPilesListedAfterTheTipOnce() {
        host.launchToMain();
        storeLocalPile();
        tap(R.id.bottom2);
        host.tap("切换");
        host.waitForText("使用蓝牙连接电桩需要打开手机蓝牙和定位");
        host.tap("不再提示");
        host.tap("去打开");
        host.waitForText("ZDBT0001");                       // the pile stored on the phone
        host.tap("离线模式说明");
        host.waitForText("电桩当前离线，请检查电桩网络或通过蓝牙连接");
        host.tap("我知道了");
        assertNull(ble.dialog.OfflineTipDialog.dialog);          // the closed tip is let go
        host.tap("ZDBT0001");                                    // its page; back from it to the mine page
        tap(R.id.tv_top);
        host.tap("切换");                                         // no tip the second time
        host.waitForText("ZDBT0001");
        assertNull(host.find("使用蓝牙连接电桩需要打开手机蓝牙和定位"));
    }

    /** A ZDBT pile bound without an account: handshake, bind, card swipe, stored on the phone; a stored one is refused. */
    @Test
    public void addsALocalPileWithoutAnAccount() {
        host.launchToMain();
        openLocalList();
        host.tap("绑定新桩");
        host.waitForText("ZDBT0001");
        assertNull(host.find("ZDJ_BLE_0002"));              // only ZDBT piles are listed
        host.tap("ZDBT0001");
        host.waitForText("绑定成功");                         // the card was swiped at the pile
        assertTrue(PileRegistry.findByName("ZDBT0001").isBound());
        host.waitFor("the way back to the list", () -> host.find("绑定成功") == null && host.find("蓝牙设备") == null);
        host.waitForText("ZDBT0001");
        String stored = com.blankj.utilcode.util.SPUtils.getInstance().getString("key_local_ble");
        assertTrue(stored, stored.contains("\"pileCode\":\"ZD00000000000001\""));

        host.tap("绑定新桩");
        host.tap("ZDBT0001");
        assertEquals("此充电桩本地已绑定", Host.toast());
    }

    /** A local pile's page: connect by name, status, start and stop, reservation and its cancel, plug-and-charge. */
    @Test
    public void controlsALocalPileOverBluetooth() {
        PileSimulator pile = PileRegistry.findByName("ZDBT0001");
        pile.setBound(true);
        host.launchToMain();
        storeLocalPile();
        openLocalList();
        host.tap("ZDBT0001");
        host.tap("开始充电");
        assertEquals("请先连接蓝牙", Host.toast());                 // not connected yet
        host.await("the connection", () -> host.find("蓝牙已连接 >") != null);
        host.await("the first status (0051)", () -> host.find("充电桩：枪已连接车") != null);
        host.tap("开始充电");
        host.waitFor("charging", pile::isCharging);
        host.waitForText("停止充电");                          // the status every six seconds
        host.tap("停止充电");
        host.waitFor("stopped", () -> !pile.isCharging());
        host.waitForText("开始充电");

        tap(R.id.set_time);                                  // a one-off reservation, until full
        host.tap("保存");
        host.waitFor("the booking", () -> pile.getScheduleType() == 1);
        host.waitForText("预约充电中");
        tap(R.id.open_time);                                 // reservation off: cancel
        host.waitFor("the cancel", () -> pile.getScheduleType() == 0);
        host.waitForText("开始充电");

        tap(R.id.set_time);                                  // a weekly reservation on Mondays
        if (host.find("周一") == null) tap(R.id.tv_repeat);
        host.tap("周一");
        host.tap("保存");
        host.waitFor("the weekly booking", () -> pile.getScheduleType() == 3);
        assertEquals(0x02, pile.getWeekly()[4]);             // bit 1: Monday
        host.waitForText("循环预约：周一");
        tap(R.id.open_time);
        host.waitFor("the cancel", () -> pile.getScheduleType() == 0);
        host.waitForText("开始充电");

        tap(R.id.open_charge);                               // plug-and-charge on
        host.waitFor("plug-and-charge", pile::isPlugAndCharge);
        host.waitForText("即插即用开启中");
        assertTrue(pile.getReceivedCommands().containsAll(java.util.Arrays.asList("8001", "0047", "0051", "0032", "0035", "0036")));
    }

    /** With the phone's Bluetooth off the page says so. */
    @Test
    public void localPilePageTellsBluetoothIsOff() {
        host.launchToMain();
        storeLocalPile();
        openLocalList();
        System.setProperty("ble.enabled", "false");
        host.tap("ZDBT0001");
        host.waitFor("the Bluetooth tip", () -> "手机蓝牙未开启".equals(Host.toast()));
        host.waitForText("蓝牙断开连接 >");
    }

    /** From a local pile's page: its message icon opens the message centre. */
    @Test
    public void messageCentreFromALocalPile() {
        host.launchToMain();
        host.login("13800138000", "123456");
        storeLocalPile();
        openLocalList();
        host.tap("ZDBT0001");
        tap(R.id.iv_msg);
        host.waitForText("桩编号：HP4G0001");
    }

    /** The local pile's settings: unbind removes it from the phone and returns to the list. */
    @Test
    public void unbindsALocalPileFromThePhone() {
        host.launchToMain();
        storeLocalPile();
        openLocalList();
        host.tap("ZDBT0001");
        tap(R.id.setting);
        host.waitForText("ZDBT0001的充电桩设置");
        host.tap("解除绑定");
        host.tap("解绑");
        host.waitForText("没有找到您的充电桩，可以选择以下服务");
        assertEquals("", com.blankj.utilcode.util.SPUtils.getInstance().getString("key_local_ble"));
    }

    // ---- helpers ----

    /** The pile ZDBT0001 stored on the phone as a local pile (as binding without an account leaves it). */
    private void storeLocalPile() {
        com.blankj.utilcode.util.SPUtils.getInstance().put("key_local_ble", "[{\"deviceName\":\"ZDBT0001\","
                + "\"deviceAddress\":\"C0:00:00:00:00:01\",\"fromBind\":false,\"pileCode\":\"ZD00000000000001\"}]");
    }

    /** The local pile list from the mine page (the tip said not to show again). */
    private void openLocalList() {
        com.blankj.utilcode.util.SPUtils.getInstance().put("show_local", true);
        tap(R.id.bottom2);
        host.tap("切换");
        host.waitForText("离线模式说明");
    }

    /** Logs in and opens the pile list of the pile tab, past the many-piles prompt. */
    private void openPileList() {
        host.launchToMain();
        host.login("13800138000", "123456");
        openPileListFromTab();
    }

    private void openPileListFromTab() {
        tap(R.id.bottom1);
        host.waitForText("我的电桩");
        host.advance(500);
        while (host.find("该电桩已绑定多个手机，是否由本机使用该电桩？") != null) host.tap("取消");
        tap(R.id.person_add);
        host.waitForText("切换账号");
        RecyclerView list = (RecyclerView) host.view(R.id.recyclerView);
        host.waitFor("the piles", () -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);     // the user scrolls to the footer
        host.idle();
    }

    private State.HomePile backendPile(String code) {
        return Host.backend().state().homePile(code);
    }

    /** Taps the shown view with this id (several pages in the stack reuse ids such as setting), unthrottled. */
    private void tap(int id) {
        Host.unthrottle();
        android.view.View v = Host.shown(host.current.getWindow().getDecorView(), id);
        if (v == null) v = host.view(id);
        v.performClick();
        Host.unthrottle();                                       // Host.tap paces only its own taps
        host.idle();
    }

    /** A PNG of the QR code for this text, as the pile's label shows it. */
    private static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File f = File.createTempFile("pile-qr", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }
}
