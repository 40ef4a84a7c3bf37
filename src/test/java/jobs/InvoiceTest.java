/*
 * Exercises the Mine page's charging card and wallet, applying for invoices, invoice records, the
 * message centre and push settings, checking the screen against the backend's State. Each test
 * logs in through toMine, and chargedOrder builds orders by calling the backend directly with the
 * token the app stored. The UI is driven through Host and local helpers. see waits while advancing
 * frames, click and settle pace taps on views Host cannot name, and near and shown choose among
 * views whose ids repeat. pick sets the picker in the latest dialog.
 */
package jobs;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.H5Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The charging card on Mine, applying for an invoice, invoice records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")                 // a screen tall enough for three orders in the list
public class InvoiceTest {
    /**
     * A new Host per test, so servers, preferences and Ble are reset between tests.
     */
    @Rule
    public final Host host = new Host();

    /**
     * Calling backend() starts the servers if no test step has yet, so state() is always the
     * running server's.
     */
    private State state() { return Host.backend().state(); }

    /** Logs in as the seed's first user and opens Mine. */
    private void toMine() {
        host.launchToMain();
        host.login("13800138000", "123456");
        // The login's pile prompt must appear before the loop below dismisses it.
        see("取消");                                           // the pile tab asks about the user's piles: not now
        // For 1.5 seconds of wall time, advancing the looper 100 ms per round, each cancel prompt
        // that shows is dismissed.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; host.advance(100))
            if (host.find("取消") != null) host.tap("取消");
        host.tap(R.id.bottom2);
        see("张三");
    }

    /** Waits until the text is on the screen, letting frames pass (lists lay out their rows in a frame). */
    private View see(String text) {
        // Each poll advances the looper 20 ms, so a list gets a frame to lay out its rows before
        // the text is looked for.
        host.waitFor("\"" + text + "\"", () -> {
            host.advance(20);
            return host.find(text) != null;
        });
        return host.find(text);
    }

    /** Taps a view Host cannot name (its id repeats on the pages below), at a user's pace. */
    private void click(View v) {
        // Pausing before and after keeps both this tap and the next outside the app's double-tap
        // guard.
        settle();
        v.performClick();
        host.idle();
        settle();
    }

    /** Waits past the app's double-tap guard (500 ms by the clock) before the next tap. */
    private void settle() {
        // 510 ms of wall time, just over the app's 500 ms guard.
        try { Thread.sleep(510); } catch (InterruptedException e) { throw new AssertionError(e); }
    }

    /** A call to the backend as the logged-in user (setup only: the seed holds no orders). */
    private static String call(String path, String form) {
        try {
            // The path has no leading slash, so backend.url must end with one.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
            c.setDoOutput(true);
            // The token is read from SPUtils, so this works only after login has stored it.
            c.setRequestProperty("Authorization", SPUtils.getInstance().getString("key_token"));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body stream is closed before the response is read, which completes the request.
            try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
            // An error status makes getInputStream throw, which fails the test as an
            // AssertionError.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A 10 kWh charge at a public pile, finished and, when paid, paid from the balance. */
    private String chargedOrder(boolean paid) {
        // Set only around the start and stop calls and cleared afterwards, so later calls run at
        // normal speed.
        System.setProperty("backend.timeScale", "1000000");    // the 10 kWh come at once
        // The regex keeps only the orderNo value; for a body holding "orderNo":"X1" it yields X1,
        // and with no orderNo the whole body is kept.
        String no = call("api/v1/app/ota/chargeon", "pileType=02&pileCode=P00101&port=1&chargeMode=3&chargeValue=10")
                .replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
        // A short wall-clock pause between starting and stopping the charge.
        try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        call("api/v1/app/ota/chargeoff", "orderNo=" + no);
        System.clearProperty("backend.timeScale");
        // The fee comes from the backend's own order, so the payment matches what the charge cost.
        if (paid) call("api/v1/app/pileorder/payOrder", "orderNo=" + no + "&transactionChannel=04&deductionWay=01&deductionFee=" + state().order(no).fee);
        return no;
    }

    /** Picks the option at this index in the shown picker and confirms. */
    private void pick(int index) {
        // The latest dialog is the picker just opened by the preceding tap.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class);
        // setValue takes the index given, so 1 selects the second option when the picker's values
        // start at 0.
        wheel.setValue(index);
        host.tap("确定");
    }

    /**
     * Depth-first search for the first shown view of the given type; null when none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the link part of a text, as a finger on it does. */
    private void tapLink(String link) {
        // The span under the link's first character is clicked directly, as a finger on the link
        // would; with no span there the array access fails.
        TextView v = (TextView) see(link);
        Spanned text = (Spanned) v.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(v);
        host.idle();
    }

    /** The view with this id nearest to the text on the screen (ids repeat in rows and in pages below). */
    private View near(String text, int id) {
        // Climbs from the text's view through its parents until one holds a shown view with the
        // id, so the id nearest the text is chosen.
        View v = see(text);
        while (v.findViewById(id) == null || !v.findViewById(id).isShown()) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** The shown view with this id on the current page (pages below keep theirs, hidden). */
    private View shown(int id) {
        // Only the current activity's window is searched, so dialogs and pages below are ignored.
        return Host.shown(host.current.getWindow().getDecorView(), id);
    }

    /** Ticks the row of an order in the order list. */
    private void tickOrder(String orderNo) {
        // Ticks the checkbox in the same row as the order number.
        near(orderNo, R.id.cb_select_all).performClick();
        host.idle();
    }

    private void back() {
        // 600 ms on the looper lets the page transition finish before the next step.
        host.current.onBackPressed();
        host.advance(600);
    }

    /** Mine shows the card's kWh and the wallet; the card row opens its dialog, the card list its web page. */
    @Test
    public void chargingCardOnMine() {
        toMine();
        see("25.00度");                          // 20 kWh card + 5 kWh coupon
        assertEquals("200.00", ((TextView) host.view(R.id.balance)).getText().toString());
        // The card icon opens a notice dialog, which the acknowledge button must close.
        host.tap(R.id.iv_mine_total);
        see("活动通知");
        host.tap("我知道了");
        assertNull(host.find("活动通知"));
        host.tap("我的卡");
        assertTrue(host.current instanceof H5Activity);
        // The card list opens in H5Activity, whose url extra names the card-list page.
        assertTrue(host.current.getIntent().getStringExtra("url").endsWith("h5_chargeCardList"));
    }

    /** With nothing in the wallet Mine shows no balance row. */
    @Test
    public void noWalletRowWithoutBalance() {
        host.launchToMain();
        // This seed user has no balance, so Mine must leave out the balance row.
        host.login("13700137000", "abc12345");
        host.tap(R.id.bottom2);
        see("王五");
        see("0度");
        assertNull(host.find("余额(元)"));
    }

    /** Pick the month's paid orders, fill the form with a company found by name, submit; the backend records it. */
    @Test
    public void applyForAnInvoice() {
        toMine();
        // Two paid orders and one unpaid; the unpaid one is shown but must not count.
        String a = chargedOrder(true), b = chargedOrder(true), unpaid = chargedOrder(false);
        host.tap(R.id.iv_mine_bill_record);
        see(unpaid);
        assertNotNull(host.find("去支付"));                    // only the unpaid row offers to pay
        tickOrder(a);
        // The expected text uses tabs and the double's toString, so a fee of 12.5 shows as 开票金额,
        // two tabs, 12.5, two tabs, 元.
        double fee = state().order(a).paidFee;
        see("开票金额\t\t" + fee + "\t\t元");
        tickOrder(unpaid);                                    // unpaid orders cannot be chosen
        see("开票金额\t\t" + fee + "\t\t元");
        host.tap("全选");
        // Select-all must add only the paid orders, so the total is the two paid fees.
        double total = fee + state().order(b).paidFee;
        see("开票金额\t\t" + total + "\t\t元");
        host.tap("下一步");

        // the form: the rules page and the chosen orders, then 普通发票 for a company
        see("开具发票");
        host.tap("开票说明");
        // The rules page is confirmed by a line of its text, then back returns to the form.
        see("400-000-0000");
        back();
        host.tap("选择开票订单");
        see(b);
        // The chosen-orders page must list only the paid orders picked, not the unpaid one.
        assertNull(host.find(unpaid));
        back();
        host.tap(R.id.tax_receipt_type);
        // The second type option gives the plain invoice, which the next step checks.
        pick(1);
        see("普通发票");
        assertNull(host.find("开户银行"));                    // 普通发票 for a company asks no bank
        host.tap("提交");
        // Submitting with no header is refused by the app with this toast.
        assertEquals("请输入发票抬头", Host.toast());

        // the company search fills the name and the tax number
        host.tap(R.id.imgSearch);
        host.type(R.id.etSearch, "沪电");
        click(((View) host.view(R.id.etSearch).getParent()).findViewById(R.id.imgSearch));   // the search page's own icon
        host.tap("上海沪电新能源科技有限公司");
        // Choosing a company fills the tax number on the form.
        see("91310101MA1FP0001X");
        ((com.ralvolor.mvp.ui.customView.InputEdittext) host.view(R.id.email)).editText.setText("a@b.cn");   // typed
        host.tap("提交");
        see("提交成功");

        // The only invoice recorded, since the seed holds none.
        State.Invoice inv = state().invoices().get(0);
        // Orders appear in the order they were ticked: the first by hand, the second by
        // select-all.
        assertEquals(Arrays.asList(a, b), inv.orderNos);
        assertEquals("01", inv.invoicingType);
        assertEquals("02", inv.invoicingHeaderStatus);
        assertEquals("91310101MA1FP0001X", inv.taxNumber);
        // Both sides link: the order carries the invoice's number.
        assertEquals(inv.invoicingNo, state().order(a).invoicingNo);

        // the orders of the invoice, then home; the invoiced orders are no longer offered
        host.tap("查看订单");
        see(a);
        back();
        host.tap("返回首页");
        // Back on Mine, waited for before reopening the order list.
        see("开票记录");
        host.tap(R.id.iv_mine_bill_record);
        see(unpaid);
        // Invoiced orders are no longer offered, while the unpaid one still is.
        assertNull(host.find(a));
        assertNull(host.find(b));
    }

    /** A personal invoice for an order invoiced meanwhile elsewhere: the backend's refusal is shown. */
    @Test
    public void invoiceRefusedForAnOrderInvoicedMeanwhile() {
        toMine();
        String a = chargedOrder(true);
        host.tap(R.id.iv_mine_bill_record);
        tickOrder(a);
        host.tap("下一步");
        host.tap(R.id.tax_receipt_type);
        pick(1);                                              // 普通发票, which allows a person
        host.tap(R.id.tax_receipt_header_type);
        pick(1);                                              // 个人: the header is typed, no tax number
        see("个人");
        assertNull(host.find("税号"));
        // On this form R.id.imgSearch is the header's InputEdittext, as the cast shows; its
        // editText is set directly instead of being typed.
        com.ralvolor.mvp.ui.customView.InputEdittext name = (com.ralvolor.mvp.ui.customView.InputEdittext) host.view(R.id.imgSearch);
        name.editText.setText("张三");                        // typed
        ((com.ralvolor.mvp.ui.customView.InputEdittext) host.view(R.id.email)).editText.setText("a@b.cn");
        // Invoices the order outside the app just before submit, so the app's own request meets an
        // order already invoiced.
        call("api/v1/app/custinvoic/addInvoice", "{\"orderList\":[\"" + a + "\"],\"enterpriseName\":\"张三\"}");   // another device
        host.tap("提交");
        // The toast must read exactly the refusal text joined with the order number.
        host.waitFor("the refusal", () -> ("订单已开票:" + a).equals(Host.toast()));
        assertNull(host.find("提交成功"));
        // Only the outside invoice is recorded; the app's refused request added none.
        assertEquals(1, state().invoices().size());
    }

    /** The pending invoices, refresh, a detail with its orders and the reason the back office refused it. */
    @Test
    public void invoiceRecordsAndDetail() {
        toMine();
        String a = chargedOrder(true), b = chargedOrder(true);
        // A personal invoice for the first order, made before the records page is opened.
        call("api/v1/app/custinvoic/addInvoice", "{\"orderList\":[\"" + a + "\"],\"invoicingType\":\"01\",\"invoicingHeaderStatus\":\"01\",\"enterpriseName\":\"张三\"}");
        host.tap(R.id.iv_mine_bill_record);
        see(b);
        // The record button opens the invoice records, which must show the pending invoice.
        host.tap(R.id.tv_record);
        see("张三");
        assertNotNull(host.find("开票中"));

        // a second invoice appears on refresh
        call("api/v1/app/custinvoic/addInvoice", "{\"orderList\":[\"" + b + "\"],\"invoicingType\":\"01\",\"invoicingHeaderStatus\":\"02\",\"enterpriseName\":\"上海浦江物流有限公司\",\"taxNumber\":\"91310115MA1FP0003Z\"}");
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) shown(R.id.refresh)).autoRefresh();   // the pull
        // The second invoice shows only after the pull-to-refresh.
        see("上海浦江物流有限公司");

        // the back office refuses the first; its detail gives the reason, its orders and the service line
        String first = state().invoices().get(0).invoicingNo;
        // Refused in the backend with a reason; the detail page must show it.
        state().reviewInvoice(first, false, "抬头与税号不符");
        // The detail button is taken from the first invoice's row, since each row has its own.
        click(near("张三", R.id.tv_detail));
        see("抬头与税号不符");
        TextView status = (TextView) near("抬头与税号不符", R.id.tv_status);
        assertEquals("开票失败", status.getText().toString());
        assertEquals(0xFFFF6E6E, status.getCurrentTextColor());                 // red, and no progress icon
        assertEquals(View.GONE, ((View) status.getParent()).findViewById(R.id.iv_status).getVisibility());
        // The link in the detail opens the invoice's orders, which must hold only the first order.
        tapLink("查看订单");
        see(a);
        assertNull(host.find(b));
        back();
        host.tap("联系客服");
        // The dialer intent has no component, so Host recorded it in sentOut as the first outside
        // intent.
        assertEquals("tel:400-000-0000", host.sentOut.get(0).getData().toString());   // the dialer
    }

    /** The message centre from Mine and home: the first pile's messages by day, pull to refresh, another pile chosen. */
    @Test
    public void messageCentre() {
        toMine();
        // The message icon is taken on Mine's own page, as the pages below hold the same id.
        click(shown(R.id.iv_msg));
        see("桩编号：HP4G0001");
        see("充电桩过温保护,已自动恢复");
        see("2025-11-20");
        // Starting a charge on the first pile adds a message, which shows only after the refresh.
        call("api/v1/app/ota/chargeon", "pileType=01&pileCode=HP4G0001&port=1");   // the pile starts charging: a new message
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) shown(R.id.srl_msg)).autoRefresh();   // the pull
        see("充电桩我的4G桩开始充电");
        host.tap(R.id.tv_pile_choose);
        // The second pile's messages replace the first's, so the first pile's message must be
        // gone.
        pick(1);
        see("桩编号：HPBLE0001");
        see("充电桩已离线,请检查网络");
        assertNull(host.find("充电桩过温保护,已自动恢复"));

        // the home page's message button opens it too
        back();
        // The home tab's message button opens the same centre on the first pile.
        host.tap(R.id.bottom0);
        click(shown(R.id.iv_msg));
        see("桩编号：HP4G0001");
    }

    /** Push off and on from Settings; the push service keeps the choice and Settings shows it again. */
    @Test
    public void pushOnAndOff() {
        toMine();
        // Push registration stores um_device after consent; the switch is tested only once it is
        // there.
        host.waitFor("the push registration", () -> !SPUtils.getInstance().getString("um_device").isEmpty());   // after the privacy consent
        click(shown(R.id.setting));
        android.widget.CheckBox box = (android.widget.CheckBox) host.view(R.id.cb_push);
        assertTrue(box.isChecked());
        // Tapping the checkbox turns push off in PushAgent at once.
        host.tap(R.id.cb_push);
        assertFalse(com.umeng.message.PushAgent.getInstance(host.current).isPushEnabled());
        back();
        click(shown(R.id.setting));
        // Settings reopened shows the stored choice.
        assertFalse(((android.widget.CheckBox) host.view(R.id.cb_push)).isChecked());
        host.tap(R.id.cb_push);
        // A second tap turns push back on.
        assertTrue(com.umeng.message.PushAgent.getInstance(host.current).isPushEnabled());
    }
}
