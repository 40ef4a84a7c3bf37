/*
 * Covers the public-station screens and the settings, about and help pages, each test starting
 * from a fresh launch through home() or host.launchToMain. Assertions read both the screen and the
 * fragments' adapters and map objects directly; fragment() finds these by walking nested fragment
 * managers. Taps are spaced with pause(), because the app drops a tap within half a second of the
 * last. Intents sent out of the app are read back from the current activity's shadow. Map apps and
 * a store are made present by registering packages and resolve info with the shadow package
 * manager.
 */
package jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.H5Activity;
import com.ralvolor.mvp.HelpH5Activity;
import com.ralvolor.mvp.MainActivity;
import com.ralvolor.mvp.model.PublicStationBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.charge.fragment.PublicPileFragment;
import app.charge.fragment.StationDetailFragment;
import app.charge.fragment.StationListFragment;
import app.charge.fragment.StationMapFragment;
import app.charge.fragment.StationSearchFragment;
import app.firmware.upgrade.HelpFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public stations: home, notices, map, list, search, detail, navigation; version, about, help, dialling. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {
    @Rule
    public final Host host = new Host();

    /** With location allowed, home shows banners, notices and the four nearest stations, nearest first. */
    @Test
    public void homeShowsNearestStationsBannersAndNotices() {
        home();
        PublicPileFragment home = fragment(PublicPileFragment.class);
        List<PublicStationBean> shown = home.stationAdapter.getData();
        assertEquals(4, shown.size());
        assertEquals("人民广场充电站", shown.get(0).getStationName());
        // Checks that distances never decrease along the list, pair by pair.
        assertSorted(shown);
        assertNotNull(host.find("1.2元/度"));
        assertNotNull(host.find("距离0.0km"));
        assertNotNull(host.find("12月20日凌晨2点至4点系统维护"));

        // a banner slide opens its page
        host.waitFor("a banner slide", () -> first(host.view(R.id.banner), ImageView.class) != null);
        first(host.view(R.id.banner), ImageView.class).performClick();
        host.idle();
        assertTrue(host.current instanceof H5Activity);
        assertEquals("http://portal.example:6777/h5_policy", host.current.getIntent().getStringExtra("url"));
    }

    /** A closed notice stays hidden after the app is started again. */
    @Test
    public void closedNoticeStaysHiddenAfterRestart() {
        home();
        host.tap("关闭");
        // Closing a notice stores its id in a JSON array under key_delete_msg, which the restart
        // below must read back.
        assertEquals("[\"B5\"]", SPUtils.getInstance().getString("key_delete_msg"));

        Host again = new Host();
        again.launch();
        again.advance(2500);
        // The advert may already have passed by the time this runs, so either state is accepted;
        // if the advert is still up, skip is tapped.
        again.waitFor("the advert", () -> again.current instanceof MainActivity
                || again.current.findViewById(R.id.tv_skip) != null && again.current.findViewById(R.id.tv_skip).isShown());
        if (!(again.current instanceof MainActivity)) again.tap("跳过");
        // The other notice is waited for, so the notice list is known to be loaded before the
        // closed one is checked absent.
        again.waitForText("自2026年1月1日起");
        assertNull(again.find("12月20日凌晨2点至4点系统维护"));
    }

    /** The map shows every station; a marker opens its sheet, whose detail row opens the station. */
    @Test
    public void mapShowsStationsAndOpensOne() {
        home();
        host.tap("地图找桩");
        StationMapFragment map = fragment(StationMapFragment.class);
        // Twelve markers, the same total the station list pages through below.
        host.waitFor("the markers", () -> map.aMap.getMapScreenMarkers().size() == 12);
        tapMarker(map);
        // map.station is the station whose marker was hit, and the sheet's texts are checked
        // against its fields.
        PublicStationBean station = map.station;
        host.waitForText(station.getStationName());
        assertNotNull(host.find(station.getStationAddr()));
        assertNotNull(host.find(station.getFreePileCount() + "/" + station.getTotalPileCount() + " 可用"));
        assertNotNull(host.find(station.getChargeAmt() + "元/度"));
        assertNotNull(host.find("距离" + station.getStationDistance() + "km"));

        // the user pans away, then re-centres on the position
        map.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.3, 121.6), 12));
        pause();
        host.tap(R.id.btn_nav);
        // btn_nav moves the camera back to the user's position at latitude 31.2304, away from
        // where the pan left it.
        assertEquals(31.2304, map.aMap.getCameraPosition().target.latitude, 1e-6);

        pause();
        host.tap(R.id.pile_detail);
        host.waitForText("服务商：" + station.getDealName());
    }

    /** The list pages ten by ten in distance order, refreshes, and searches by name. */
    @Test
    public void stationListPagesRefreshesAndSearches() {
        home();
        host.tap("附近电站");
        StationListFragment list = fragment(StationListFragment.class);
        host.waitFor("the first page", () -> list.stationAdapter.getData().size() == 10);
        list.binding.refreshLayout.autoLoadMore();
        host.advance(1000);
        // autoLoadMore asks for the next page, which holds the remaining two of the twelve.
        host.waitFor("the second page", () -> list.stationAdapter.getData().size() == 12);
        assertSorted(list.stationAdapter.getData());

        pause();
        host.tap(R.id.search_image);
        // An empty search field is refused with a toast.
        assertEquals("请输入", Host.toast());
        host.type(R.id.search, "外滩");
        pause();
        host.tap(R.id.search_image);
        host.waitFor("the search", () -> list.stationAdapter.getData().size() == 1);
        host.waitForText("外滩超充站");

        list.binding.refreshLayout.autoRefresh();
        host.advance(1000);
        // The refresh drops the search and reloads the first page of ten.
        host.waitFor("the refresh", () -> list.stationAdapter.getData().size() == 10);

        // The service button opens the help desk
        pause();
        host.tap(R.id.service);
        assertTrue(host.current instanceof HelpH5Activity);
    }

    /** Search shows five nearby stations, then the matches; nothing found shows its text. */
    @Test
    public void searchFindsByName() {
        home();
        host.tap("搜索电站");
        StationSearchFragment search = fragment(StationSearchFragment.class);
        // Before any query, the page suggests the five nearest stations.
        host.waitFor("nearby suggestions", () -> search.stationAdapter.getData().size() == 5);
        host.type(R.id.search, "静安");
        pause();
        host.tap(R.id.search_image);
        host.waitFor("the results", () -> search.searchResults.size() == 2);
        assertNotNull(host.find("静安寺充电站"));
        assertNull(host.find("暂无电站"));
        host.type(R.id.search, "火星");
        pause();
        host.tap(R.id.search_image);
        host.waitForText("暂无电站");
    }

    /** Detail shows the station and its pile groups; a nearby station reloads the page. */
    @Test
    public void detailShowsStationAndNearby() {
        home();
        host.tap("人民广场充电站");
        StationDetailFragment detail = fragment(StationDetailFragment.class);
        host.waitForText("服务商：沪电新能源科技有限公司");
        assertNotNull(host.find("上海市黄浦区人民大道200号"));
        assertNotNull(host.find("021-55500100"));
        // The detail map shows only this station's marker.
        host.waitFor("the station's marker", () -> detail.aMap.getMapScreenMarkers().size() == 1);
        assertNotNull(host.find("直流桩"));
        assertNotNull(host.find("交流桩"));
        assertNotNull(host.find("充电 1"));                   // one of the AC piles' guns is charging in the seed
        host.waitFor("nearby stations", () -> detail.relatedAdapter.getData().size() > 0);
        assertEquals("外滩超充站", detail.relatedAdapter.getData().get(0).getStationName());
        host.tap("外滩超充站");
        host.waitForText("服务商：申城充电服务有限公司");
        // The same fragment reloads with the nearby station; no new page is opened.
        assertEquals("外滩超充站", detail.stationDetail.getStationName());
    }

    /** Navigation goes to AMap, else Baidu, else asks to download a map. */
    @Test
    public void navigationPrefersAMapThenBaidu() {
        home();
        host.tap("导航");
        // With neither map app installed, a download prompt appears. Every dialog is dismissed so
        // none covers the next taps.
        host.waitForText("请您下载最新版地图");
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();

        // Installing packages makes the app see them. With only Baidu installed the intent goes to
        // Baidu, and once AMap is installed too it is preferred.
        install("com.baidu.BaiduMap");
        assertTrue(tapOut("导航").getData().toString().startsWith("baidumap://map/navi"));
        install("com.autonavi.minimap");
        assertTrue(tapOut("导航").getData().toString().startsWith("androidamap://route"));
    }

    /** A newer version published before home is first shown asks to upgrade; forced, it can't be dismissed. */
    @Test
    public void newerVersionAsksToUpgrade() {
        // Version code 99 is above the app's own, and the last argument makes the update forced.
        // It is published before launch, so the first home check finds it.
        Host.backend().state().publishAppVersion(99, "9.9.9", "修复已知问题", true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.zdj"));
        // Registering a resolver for the market intent lets the app find a store to send the user
        // to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        host.launchToMain();
        host.waitForText("发现新版本9.9.9");
        assertNotNull(host.find("修复已知问题"));
        // A forced update's dialog cannot be cancelled with back or an outside tap.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertEquals(market.getData(), tapOut("立即更新").getData());

        // Settings tells of it too
        ShadowDialog.getLatestDialog().dismiss();
        host.tap(R.id.bottom2);
        host.tap(R.id.setting);
        host.waitForText("版本可更新9.9.9");
    }

    /** With no newer version, Settings' check says the app is up to date. */
    @Test
    public void settingsCheckSaysUpToDate() {
        host.launchToMain();
        host.tap(R.id.bottom2);
        host.tap(R.id.setting);
        host.waitForText("检查更新");
        pause();
        host.tap("检查更新");
        host.waitFor("the answer", () -> "当前是最新版本".equals(Host.toast()));
    }

    /** About shows the version, opens the agreement and privacy pages, and dials the hotline. */
    @Test
    public void aboutShowsVersionPagesAndDials() throws Exception {
        host.launchToMain();
        host.tap(R.id.bottom2);
        host.tap("关于我们");
        // The expected version is read from the package manager, so the assertion holds for any
        // version name.
        host.waitForText("桩到家 V" + RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 0).versionName);
        Intent dial = tapOut("400-000-0000");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
        pause();
        host.tap("《隐私政策》");
        assertTrue(host.current instanceof H5Activity);
        assertEquals("http://app.example:6777/h5_policy", host.current.getIntent().getStringExtra("url"));
    }

    /** The help desk page gets the token, phone and position through its bridge, sets the title and dials. */
    @Test
    public void helpDeskBridgeServesThePage() {
        home();
        host.login("13800138000", "123456");
        host.tap(R.id.bottom2);
        host.tap("联系客服");
        assertTrue(host.current instanceof HelpH5Activity);
        host.waitForText("帮助与服务");
        HelpH5Activity.HelpJsBridge page = (HelpH5Activity.HelpJsBridge) shadowOf(
                (android.webkit.WebView) host.current.findViewById(R.id.webView)).getJavascriptInterface("jsBridge");
        // The bridge hands the page the stored login token and the phone that is logged in.
        assertEquals(SPUtils.getInstance().getString("key_token"), page.getToken());
        assertEquals("13800138000", page.getUserPhone());
        assertEquals("31.2304", page.getUserLat());
        page.setTitle("我的工单");
        host.waitForText("我的工单");
        page.callPhone("400-100-2000");
        Intent dial = shadowOf(host.current).getNextStartedActivity();
        assertEquals("tel:400-100-2000", dial.getData().toString());
    }

    /** The firmware check's help opens the help page, whose back arrow returns. */
    @Test
    public void firmwareHelpOpensHelpPage() {
        host.launchToMain();
        host.tap(R.id.bottom2);
        host.tap(R.id.setting);
        pause();
        host.tap("设备升级(示例品牌)");
        pause();
        host.tap("检测帮助");
        HelpFragment help = fragment(HelpFragment.class);
        host.waitForText("常见问题");
        pause();
        // Child 1 of the toolbar is its navigation button here; clicking it returns to the
        // firmware page.
        help.binding.toolbar.getChildAt(1).performClick();     // the navigation arrow
        host.idle();
        host.waitForText("检测帮助");
    }

    /** Taps the view showing this text and returns the intent it sends out of the app. */
    private Intent tapOut(String text) {
        pause();
        // waitForText returns the view showing the text. Its parents are climbed until one is
        // clickable, since the listener may sit on a row around the text.
        View v = host.waitForText(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        return shadowOf(host.current).getNextStartedActivity();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering a PackageInfo is enough for the app's installed-package check to see the map
        // app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // ---- helpers ----

    /** The user's pause between taps: the app ignores a tap within half a second of the last (AppHelper.isFastClick). */
    private static void pause() {
        try {
            // Sleeps in real time rather than moving the scheduler's clock; an interrupt fails the
            // test.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The first run to home with location allowed, as the user accepts the system's dialog. */
    private void home() {
        // Permissions are granted before launch, so the app can locate the user without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.launchToMain();
        host.waitForText("人民广场充电站");
    }

    private static void assertSorted(List<PublicStationBean> stations) {
        for (int i = 1; i < stations.size(); i++) {
            // Equal distances pass, and so does an empty or one-element list.
            assertTrue(stations.get(i - 1).getStationDistance() <= stations.get(i).getStationDistance());
        }
    }

    /** Taps the map just above the user's position, where the nearest stations' markers stand. */
    private void tapMarker(StationMapFragment map) {
        MapView view = map.binding.mapView;
        // One pixel above the centre, where the camera's target is, lands on the markers standing
        // there.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f - 1;
        // A down and an up at the same point and time form a tap that the map handles as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        host.idle();
    }

    /** The shown fragment of this class in the current activity. */
    private <T extends Fragment> T fragment(Class<T> cls) {
        // Breadth-first: each fragment's children are added to the end of the list being walked,
        // so the loop reads its size afresh on every pass.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) host.current).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Only a visible instance counts, since hidden tabs can hold fragments of the same
            // class.
            if (cls.isInstance(f) && f.isVisible()) return cls.cast(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown; the screen shows " + host.texts());
    }

    private static <T extends View> T first(View v, Class<T> cls) {
        // Depth-first, returning the first shown match in child order, or null when there is none.
        if (cls.isInstance(v) && v.isShown()) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
