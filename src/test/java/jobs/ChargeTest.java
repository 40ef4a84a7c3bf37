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

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import standin.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public charging: scan or type a pile code, start, watch and stop, pay, order detail, records. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    @Rule
    public final Host host = new Host();

    @After
    public void clearSettings() {
        System.clearProperty("scan.image");
        System.clearProperty("backend.timeScale");
        // the pages' own timers (charging order, pile polling) stop as the pages close, not in the next test
        host.closeScreens();
    }

    /** Scan P00101 gun 1 from home, charge 10 kWh, watch it grow, see the stop code, stop. */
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
        host.tap(R.id.tv_commit);
        assertTrue(shown("启动充电中……"));                         // the launching dialog, gone once the pile answers
        host.waitForText("结束充电");
        State.Order order = host.backend().state().orders().get(0);
        assertEquals("P00101", order.pileCode);
        assertEquals("11", order.status);
        assertEquals(10.0, order.targetKWh, 0);
        host.waitForText("订单编号：" + order.orderNo);

        host.waitFor("the next poll", () -> host.find("SOC 30") == null);   // energy and SOC grow
        host.tap("停止码");
        for (int i = 0; i < 4; i++) assertNotNull(host.find(order.stopCode.substring(i, i + 1)));
        host.tap("关闭");
        host.tap("结束充电");
        host.waitForText("待支付");                               // the pay page
        assertEquals("01", order.status);
        assertEquals("用户主动停止", order.chargeOverReason);
        host.waitForText("充电度数:" + order.kWh);
    }

    /** Typed amount, coupon and balance, PaySuccess, records, order detail: a charge that ends by itself, paid from the balance. */
    @Test
    public void typeCodeChargeToTheAmountPayWithCouponAndBalanceThenFindTheRecord() throws Exception {
        System.setProperty("backend.timeScale", "1800");        // 30 kWh at 60 kW in a second
        loginAsUser("13800138000", "123456");
        host.tap(R.id.tv_scan);
        host.waitForText("打开手电筒");                          // the camera page
        host.tap("输入桩码");                                     // no QR code: enter the code by hand
        host.type(R.id.et_pileCode, "P00301");
        host.tap(R.id.tv_commit);
        host.waitForText("编号: P00301");
        host.tap(R.id.arrow);
        host.type(R.id.et_degrees, "30");
        host.tap("确定");
        host.waitForText("预计花费42.0元");                        // 30 kWh at 1.4 元/度
        host.tap(R.id.tv_commit);
        host.waitForText("待支付");                               // the order reached its amount and waits for payment
        State.Order order = host.backend().state().orders().get(0);
        assertEquals("达到设定电量", order.chargeOverReason);

        // the dealer's card is chosen at once: 20 of the 30 kWh are deducted
        host.waitForText("(30.0度-抵扣20.0度)*1.4元=14.0元");
        host.tap(R.id.rl_discount);                              // a change backed out of is not applied later
        host.tap(R.id.choose_sale);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        host.tap(R.id.rl_discount);
        host.waitForText("剩余20.0度 ");
        host.tap("完成");
        host.tap(R.id.rl_pay);                                   // the pay-way picker: balance
        wheel().setValue(1);
        host.tap("确定");
        host.waitForText("支付14.0元");
        host.tap("支付14.0元");
        host.waitForText("支付成功");
        assertEquals("02", order.status);
        State.User user = host.backend().state().user("13800138000");
        assertEquals(186.0, user.balance, 0.001);
        assertEquals(0.0, user.cards.get(0).kWh, 0.001);

        // Mine, the month's records; the paid order opens its detail
        host.tap("返回首页");
        host.tap(R.id.bottom2);
        host.tap(R.id.iv_mine_charge_record);
        host.waitForText("当月充电1次, 共30.0度");
        host.waitForText("已付14.0元");
        host.tap("静安寺充电站");
        host.waitForText(order.orderNo);
        assertNotNull(host.find("已支付：14.0元"));
        assertNotNull(host.find("达到设定电量"));
        assertNotNull(host.find("20.0度"));                     // deducted

        // The pile-type popup switches to private piles, where this user has no charge this month
        host.current.onBackPressed();
        host.tap("公共桩");
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        popup.getContentView().findViewsWithText(rows, "私人桩", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        host.waitForText("当月充电0次, 共0.0度");
        assertNotNull(host.find("私人桩"));
    }

    /** Payment refused and unpaid: a low balance, WeChat with no WeChat app; scanning with an open order; PayFailed; over 120 kWh. */
    @Test
    public void lowBalanceIsRefusedAndWeChatLeavesTheOrderUnpaid() throws Exception {
        qrCode("https://pile.example/download.html/P00101/1");
        System.setProperty("backend.timeScale", "3600");
        loginAsUser("13900139000", "654321");                  // balance 3.50, no cards
        host.tap(R.id.tv_scan);
        host.waitForText("编号: P00101");
        host.tap(R.id.arrow);
        touch(host.waitForText("5度"));
        host.tap("确定");
        host.tap(R.id.tv_commit);
        host.waitForText("支付6.0元");                            // 5 kWh at 1.2 元/度, nothing to deduct
        State.Order order = host.backend().state().orders().get(0);
        host.tap(R.id.rl_pay);
        wheel().setValue(1);                                     // balance
        host.tap("确定");
        host.waitForToast("余额不足您可以选择微信支付");
        host.tap(R.id.tvSubmit);
        assertTrue(host.backend().state().payments().isEmpty());
        host.tap(R.id.rl_pay);
        wheel().setValue(0);                                     // WeChat
        host.tap("确定");
        host.tap("支付6.0元");
        host.waitFor("the WeChat prepay", () -> !host.backend().state().payments().isEmpty());
        host.idle();
        assertEquals("PENDING", host.backend().state().payments().get(0).state);
        assertEquals("04", order.status);                        // no WeChat app: nothing confirms it
        assertNotNull(host.find("待支付"));

        // With the order open, 扫码充电 leads to its pay page
        host.tap("返回首页");
        host.tap(R.id.tv_scan);
        host.waitForText("支付6.0元");
        // WeChat's answer, as its entry activity broadcasts it: failed
        LocalBroadcastManager.getInstance(host.current).sendBroadcast(new Intent("wx_pay_failed"));
        host.waitForText("支付失败");
        host.tap("查看订单");
        host.waitForText(order.orderNo);

        // an order over 120 kWh is not paid here: the error dialog, from the records (status 04 opens pay)
        order.kWh = 130;
        host.current.onBackPressed();                            // back to the result page, then home
        host.tap("返回首页");
        host.tap(R.id.bottom2);
        host.tap(R.id.iv_mine_charge_record);
        host.waitForText("人民广场充电站");
        assertNotNull(host.find("已付0.0元"));                  // nothing paid yet
        host.tap("人民广场充电站");
        host.waitForText("非常抱歉，本次充电订单有异常");
    }

    /** From the station detail, and the start's refusals: a gun not plugged in, no code, an unknown pile, a faulted pile. */
    @Test
    public void stationScanAndRefusals() throws Exception {
        qrCode("https://pile.example/download.html/P00101/2");  // gun 2 is not plugged in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAsUser("13800138000", "123456");
        host.tap("人民广场充电站");
        host.waitForText("服务商：沪电新能源科技有限公司");
        host.tap("扫码充电");                                     // the station's own scan button (home's is hidden)
        host.tap("允许");                                        // the camera dialog
        host.waitForText("充电桩：未插枪");
        assertTrue(((android.widget.CompoundButton) host.view(R.id.gun2)).isChecked());
        host.tap(R.id.tv_commit);
        host.waitForText("充电枪未连接，请插枪后重试");

        System.clearProperty("scan.image");                      // nothing before the camera now
        host.tap(R.id.iv_back);
        host.tap("扫码充电");
        host.tap("允许");
        host.waitForText("打开手电筒");
        host.tap("输入桩码");
        host.tap(R.id.tv_commit);
        host.waitForToast("请输入桩码");
        host.type(R.id.et_pileCode, "P09999");
        host.tap(R.id.tv_commit);
        host.waitForToast("充电桩不存在");
        host.type(R.id.et_pileCode, "P00202");                   // gun 1 is faulted
        host.tap(R.id.tv_commit);
        host.waitForText("充电桩：故障");
        host.tap(R.id.tv_commit);
        host.waitForText("充电桩故障，请检查急停按钮或更换充电桩使用");
        assertTrue(host.backend().state().orders().isEmpty());
    }

    // ---- helpers ----

    private void loginAsUser(String phone, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");   // granted before
        host.launchToMain();
        host.login(phone, password);
        host.waitForText("提示");                             // the home-pile tab asks about its pile (twice): not now
        long end = System.currentTimeMillis() + 500;
        host.waitFor("the second ask", () -> System.currentTimeMillis() > end);
        while (host.find("提示") != null) host.tap("取消");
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

    /** The picker's first wheel, as the user scrolls it. */
    private android.widget.NumberPicker wheel() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.NumberPicker w = findWheel(d.getWindow().getDecorView());
            if (d.isShowing() && w != null) return w;
        }
        return findWheel(host.current.getWindow().getDecorView());
    }

    private static android.widget.NumberPicker findWheel(View v) {
        if (v instanceof android.widget.NumberPicker && v.isShown()) return (android.widget.NumberPicker) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker w = findWheel(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** The amount buttons answer the touch, not a click. */
    private void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.idle();
    }
}
