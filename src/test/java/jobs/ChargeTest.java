package jobs;

import android.view.MotionEvent;
import android.view.View;

import com.example.zdj.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public charging (issue 9): scan or type a pile code, start, watch and stop, pay, order detail, records. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    @Rule
    public final Host host = new Host();

    @After
    public void clearSettings() {
        System.clearProperty("scan.image");
        System.clearProperty("backend.timeScale");
    }

    /** J19, J21, J22: scan P00101 gun 1 from home, charge 10 kWh, watch it grow, see the stop code, stop. */
    @Test
    public void scanStartWatchAndStop() throws Exception {
        qrCode("https://pile.example/download.html/P00101/1");
        System.setProperty("backend.timeScale", "30");          // half a minute of charging per real second
        loginAsUser("13800138000", "123456");
        host.tap(R.id.tv_scan);
        host.waitForText("编号: P00101");
        assertNotNull(host.find("充电桩：已插枪"));

        host.tap(R.id.arrow);                                    // the amount dialog
        touch(host.waitForText("10度"));
        host.tap("确定");
        host.waitForText("预计花费12.0元");                        // 10 kWh at 1.2 元/度
        pause();
        host.tap(R.id.tv_commit);
        assertTrue(shown("启动充电中……"));                         // the launching dialog, gone once the pile answers
        host.waitForText("结束充电");
        State.Order order = host.backend().state().orders().get(0);
        assertEquals("P00101", order.pileCode);
        assertEquals("11", order.status);
        assertEquals(10.0, order.targetKWh, 0);
        host.waitForText("订单编号：" + order.orderNo);

        host.waitFor("the next poll", () -> host.find("SOC 30") == null);   // energy and SOC grow
        pause();
        host.tap("停止码");
        for (int i = 0; i < 4; i++) assertNotNull(host.find(order.stopCode.substring(i, i + 1)));
        host.tap("关闭");
        pause();
        host.tap("结束充电");
        host.waitForText("待支付");
        assertEquals("01", order.status);
        assertEquals("用户主动停止", order.chargeOverReason);
        assertNotNull(host.find("充电度数:" + order.kWh));
    }

    // ---- helpers ----

    private void loginAsUser(String phone, String password) {
        host.launchToMain();
        host.login(phone, password);
        if (host.find("去选择") != null) host.tap("取消");     // several home piles: not now
        host.tap(R.id.bottom0);
        host.waitForText("扫码充电");
    }

    /** Puts a QR code with this text in front of the camera stand-in. */
    private static void qrCode(String text) throws Exception {
        File png = File.createTempFile("pile-qr", ".png");
        png.deleteOnExit();
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        javax.imageio.ImageIO.write(img, "png", png);
        System.setProperty("scan.image", png.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    }

    /** Whether a dialog showed this text (it may have closed since). */
    private static boolean shown(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View v = d.getWindow().getDecorView();
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return true;
        }
        return false;
    }

    /** The amount buttons answer the touch, not a click. */
    private void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.idle();
    }

    /** The app ignores a second tap within half a second (AppHelper.isFastClick), as a user's pace allows. */
    private void pause() {
        long end = System.currentTimeMillis() + 550;
        while (System.currentTimeMillis() < end) host.advance(50);
    }
}
