/*
 * Drives the app's firmware-upgrade pages end to end under Robolectric, through the Host rule that
 * launches the app, finds views by text or id and taps them as a user. Each test reaches the check
 * page with openCheck and enters a pile code and a wheel position with check. It then either
 * downloads the package through downloadPackage or goes on to the offline upgrade with upgrade.
 * Results are read from the PileSimulator held in PileRegistry, from Host's screen texts and from
 * its toast list. Bluetooth steps are awaited with the local await, which runs both the wall clock
 * and the main looper's clock; network answers only need Host.waitFor.
 */
package jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.contrarywind.view.WheelView;
import com.example.zdj.R;
import com.ralvolor.mvp.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.pile.PileLink;
import standin.pile.PileRegistry;
import standin.pile.PileSimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Firmware upgrade of a pile over Bluetooth, the package fetched over FTP. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    /**
     * A new Host per test: its before clears utilcode's statics, and its after stops the servers
     * and resets PileRegistry and Ble, so no pile state or download leaks into the next test.
     */
    @Rule
    public final Host host = new Host();

    /** The default DEEPAL pile of the pile stand-in, on firmware 1.0.0. */
    private static final String PILE = "ZD00000000000002";
    /** 长安平台单相交流桩V标(无屏、蓝牙、无联网、16A、刷卡): model 2007110003, whose latest firmware is v1.2.30. */
    private static final int BLE_MODEL = 3;
    /**
     * The app-op that ShadowAppOpsManager is told to deny and then allow for this app's uid and
     * package.
     */
    private static final String STORAGE = "android:manage_external_storage";

    /** Check, download over FTP with progress, then the offline upgrade over BLE to the pile's success. */
    @Test
    public void downloadsTheFirmwareAndUpgradesThePile() throws Exception {
        openCheck();
        check(PILE, BLE_MODEL);
        // The download button only appears once the backend has answered the check; texts() holds
        // whole view texts, so each expected string must equal one view's text exactly.
        host.waitForText("下载升级包");
        assertTrue(host.texts().containsAll(List.of("2007110003", "4096", "版本更新内容：\n蓝牙连接优化")));

        // all-files access, asked for on its settings screen where the user grants it
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The shadow lets the test set the op mode directly; with MODE_ERRORED the tap below leads
        // the app to send the all-files settings intent the test then checks.
        ShadowAppOpsManager ops = shadowOf(app.getSystemService(AppOpsManager.class));
        ops.setMode(STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        host.tap("下载升级包");
        // Host.idle records intents without a component in sentOut, so the settings request is its
        // newest entry.
        Intent asked = host.sentOut.get(host.sentOut.size() - 1);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());
        // Access is allowed before the result is delivered, so any check the app makes on
        // receiving it already sees the op allowed.
        ops.setMode(STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Delivers RESULT_OK to the current activity as if the settings screen had returned, and
        // idle runs what that result starts.
        shadowOf(host.current).receiveResult(asked, Activity.RESULT_OK, null);
        host.idle();

        // the download dialog: confirm, then the FTP download with its progress bar
        host.waitForText("长安平台单相交流桩V标(无屏、蓝牙、无联网、16A、刷卡)有新版本v1.2.30，是否升级？");
        host.tap("升级");
        host.waitForText("下载中，请勿退出APP，且保持网络状态稳定");
        // Taken while the download dialog is shown, because Host.view only searches roots that are
        // on screen; the reference is still read after the dialog closes.
        ProgressBar bar = (ProgressBar) host.view(R.id.progressBar);
        // The offline-upgrade button coming back is the sign the download ended; waitFor gives it
        // up to 20 seconds of wall time.
        host.waitFor("the download", () -> host.find("离线升级") != null);
        assertEquals(100, bar.getProgress());
        assertTrue(Host.toasts().contains("下载完成"));
        // The downloaded file is named by the model's code followed by the version, in the app's
        // base path.
        File file = new File(FileUtils.getAPKbasePath(), "2007110003v1.2.30");   // named by the model's code
        byte[] served = getClass().getResourceAsStream("/standin/ftp/zdj_ble_v1.2.30.bin").readAllBytes();
        // The saved file must equal, byte for byte, the resource the FTP server serves.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // the upgrade: login answer, request, 17 packets of 250 bytes, the pile's result 10
        PileSimulator pile = PileRegistry.findByCode(PILE);
        upgrade();
        // From here the local await is used because the transfer depends on both clocks;
        // Host.waitFor alone would leave the looper's clock still.
        await("the transfer", () -> host.find("固件升级中...") != null);
        // R.id.progress is the packet bar of the upgrade page, a different view from the
        // download's progressBar.
        ProgressBar packets = (ProgressBar) host.view(R.id.progress);
        await("the upgrade result", () -> host.find("升级成功") != null);
        assertEquals("10", pile.getLastOtaResult());
        assertEquals("1.2.30", pile.getFirmwareVersion());
        assertEquals(17, pile.getOtaPacketCount());
        // The login answer must come before the upgrade request, so the first two commands are
        // checked in order.
        assertEquals(List.of("8001", "0205"), pile.getReceivedCommands().subList(0, 2));
        // Each packet goes out as command 0048, so its count must equal the pile's packet count.
        assertEquals(17, Collections.frequency(pile.getReceivedCommands(), "0048"));
        assertEquals(0, pile.getRejectedFrames());
        // Progress and max both at 17 show this bar counts packets rather than bytes or percent.
        assertEquals(17, packets.getProgress());
        assertEquals(17, packets.getMax());
        assertFalse(file.exists());                          // the package is deleted after success
    }

    /** The pile's refusals and failures end in 升级失败 with their reasons. */
    @Test
    public void thePileRefusesWhileChargingAndFailsWhenLostMidTransfer() {
        // Downloading first makes the offline-upgrade button available; both attempts below reuse
        // the same package.
        downloadPackage();

        PileSimulator pile = PileRegistry.findByCode(PILE);
        // A charging pile must refuse the request, which the toast and the unchanged version
        // confirm.
        pile.setState(PileSimulator.CHARGING);
        upgrade();
        await("the refusal", () -> host.find("升级失败") != null);
        assertTrue(Host.toasts().contains("充电中禁止升级"));
        assertEquals("1.0.0", pile.getFirmwareVersion());

        // again with the pile free; it goes out of range during the transfer
        pile.setState(PileSimulator.PLUGGED);
        // Back leaves the failure page so the offline-upgrade button is found again by the next
        // tap.
        host.current.onBackPressed();
        host.idle();
        upgrade();
        // More than two packets means the link drops in the middle of the transfer rather than
        // before it starts.
        await("the transfer", () -> pile.getOtaPacketCount() > 2);
        // Taking the pile out of range breaks the link; the app must report the disconnect and the
        // version must stay 1.0.0.
        pile.setInRange(false);
        await("the failure", () -> host.find("升级失败") != null);
        assertTrue(Host.toasts().contains("蓝牙断开"));
        assertEquals("1.0.0", pile.getFirmwareVersion());
    }

    /** A pile that connects but never logs in: ConnectTimeoutTask gives up after 15 s and leaves the page. */
    @Test
    public void aSilentPileTimesOut() {
        // Overriding notifyEnabled with an empty body lets the link connect while the pile never
        // answers; the address, name and code let the scan and the check treat it as the default
        // pile.
        PileSimulator mute = new PileSimulator("C0:00:00:00:00:46", "DEEPAL-" + PILE, PILE) {
            @Override
            public synchronized void notifyEnabled(PileLink link, boolean enabled) {
            }
        };
        // Clearing then adding leaves this pile as the only one registered; Host.after resets the
        // registry for the next test.
        PileRegistry.clear();
        PileRegistry.add(mute);
        downloadPackage();
        upgrade();
        await("the pile connected", () -> host.find("关联中...") != null);
        // The offline-upgrade button returning shows the app left the upgrade page after the
        // timeout.
        await("the timeout", () -> host.find("离线升级") != null);
        assertTrue(Host.toasts().contains("关联超时，请重试！"));
        // An empty command list shows nothing reached the pile before the app gave up.
        assertEquals(Collections.emptyList(), mute.getReceivedCommands());
    }

    /** The check's rules: the code's length, a chosen model, a model without firmware; help from the help buttons. */
    @Test
    public void checkRefusesBadInputAndOpensHelp() {
        openCheck();
        // A seven-character code must be refused with the code toast before any model is asked
        // for.
        host.type(R.id.et_pileCode, "ZD12345");
        host.tap("开始检测");
        assertTrue(Host.toasts().contains("请输入正确的桩编码！"));
        host.type(R.id.et_pileCode, PILE);
        // A valid code fills the name field from the code, before any model is picked.
        assertEquals("DEEPAL-" + PILE, ((android.widget.TextView) host.view(R.id.et_name)).getText().toString());
        host.tap("开始检测");
        assertTrue(Host.toasts().contains("请选择桩产品型号！"));
        check(PILE, 5);                                      // 2007110005 has no firmware on the backend
        await("the answer", () -> Host.toasts().contains("暂未查询到设备信息！"));
        // The start button still on screen shows the page stayed on the check step after the empty
        // answer.
        assertTrue(host.find("开始检测") != null);

        // Help is opened from the check page, then back returns to it for a second check.
        host.tap("检测帮助");
        host.waitForText("常见问题");
        host.current.onBackPressed();
        host.idle();
        // The upgrade-help button is tapped after a successful check on the BLE model.
        check(PILE, BLE_MODEL);
        host.tap("升级帮助");
        host.waitForText("常见问题");
    }

    // ---- steps ----

    /** Mine → settings → the device-upgrade row. */
    private void openCheck() {
        // launchToMain passes consent, guide and advert; bottom2 and setting then open the
        // settings page holding the device-upgrade row.
        host.launchToMain();
        host.tap(R.id.bottom2);
        host.tap(R.id.setting);
        host.tap("设备升级(示例品牌)");
        // This text is waited on as the sign the check page has finished loading.
        host.waitForText("线束检测");
    }

    /** Checks the default pile's BLE model and downloads its package. */
    private void downloadPackage() {
        openCheck();
        check(PILE, BLE_MODEL);
        host.tap("下载升级包");
        host.tap("升级");
        // Same sign of a finished download as in the first test.
        host.waitFor("the download", () -> host.find("离线升级") != null);
    }

    /** Types the pile code, picks the model on the picker's wheel and starts the check. */
    private void check(String pileCode, int model) {
        host.type(R.id.et_pileCode, pileCode);
        host.tap(R.id.tv_model);
        // The picker's dialog is reached from the root of its confirm button and searched
        // depth-first for the wheel, whose position is set before confirming.
        wheel(host.find("确定").getRootView()).setCurrentItem(model);
        host.tap("确定");
        host.tap("开始检测");
    }

    /** The offline upgrade; location was granted earlier (the BLE scan needs it). */
    private void upgrade() {
        // Granted on the shadow application before each tap, so the app's permission check for the
        // BLE scan passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.tap("离线升级");
    }

    /**
     * Depth-first search of a view tree; returns the first WheelView met, or null when there is
     * none.
     */
    private static WheelView wheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WheelView w = wheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Waits with both clocks running: the BLE stand-in's delays are on the main looper's clock, the app's
     * timers, packet pauses and the pile on the wall clock.
     */
    private void await(String what, BooleanSupplier condition) {
        // A 30-second deadline on wall time, longer than Host.waitFor's 20 seconds.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; screen shows " + host.texts());
            // Each round sleeps 50 ms of wall time and advances the looper by 50 ms, keeping both
            // clocks near each other; a 15 s looper delay is reached after 300 rounds.
            sleep(50);
            host.advance(50);
        }
    }

    /**
     * Turns an interrupt into an AssertionError so the waits need no checked exception.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
