package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvolor.mvp.SplashActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.com.heaton.blelibrary.ble.Ble;
import standin.backend.BackendServer;
import standin.ftp.FirmwareFtpServer;
import standin.pile.PileRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android does it: starts the stand-ins on this machine, then the app's
 * Application (Robolectric creates it from the manifest) and its launcher activity, and follows
 * the activities the app starts. It also looks at the screen and taps and types as a user would.
 * As a test rule it leaves the next test a fresh machine: new stand-ins, and the libraries'
 * singletons that outlive Robolectric's per-test Application let go of this one.
 */
public final class Host extends ExternalResource {
    private static BackendServer backend;
    private static FirmwareFtpServer ftp;

    /** The backend stand-in, started once on the port of backend.url (set in the pom), the address the app reaches. */
    public static BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(java.net.URI.create(System.getProperty("backend.url")).getPort());
            ftp = FirmwareFtpServer.start(0);
            System.setProperty("ftp.port", String.valueOf(ftp.port()));
        }
        return backend;
    }

    public Activity current;

    @Override
    protected void before() {
        forgetPreferences();
        com.ralvolor.mvp.global.base.App.IS_SHOW_COUPON = false;   // a new run of the app
    }

    @Override
    protected void after() {
        if (backend != null) {
            backend.stop();
            ftp.stop();
            backend = null;
        }
        PileRegistry.reset();
        Ble.getInstance().reset();
        forgetPreferences();
    }

    /** utilcode keeps the Application and its preferences in statics that outlive Robolectric's per-test app. */
    private static void forgetPreferences() {
        try {
            Field app = Utils.class.getDeclaredField("sApp");
            app.setAccessible(true);
            app.set(null, null);
            Field sp = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            sp.setAccessible(true);
            ((Map<?, ?>) sp.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts SplashActivity as the launcher does. */
    public Activity launch() {
        backend();
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return current;
    }

    /**
     * Starts the app and goes to the main screen as a user does on the first run: agrees to the
     * privacy policy, pages through the guide and skips the splash advert.
     */
    public Activity launchToMain() {
        launch();
        advance(2500);
        tap("同意");
        ((androidx.viewpager2.widget.ViewPager2) view(com.example.zdj.R.id.viewPage)).setCurrentItem(2, false);
        idle();
        tap("立即体验");
        waitFor("the main screen", () -> current instanceof com.ralvolor.mvp.MainActivity
                || current.findViewById(com.example.zdj.R.id.tv_skip).isShown());
        if (!(current instanceof com.ralvolor.mvp.MainActivity)) tap("跳过");
        waitForText("首页");
        return current;
    }

    /** Logs in from the main screen through the login page the pile tab opens, ticking the agreement box. */
    public void login(String phone, String password) {
        tap(com.example.zdj.R.id.bottom1);
        waitForText("登录");
        android.widget.CheckBox agree = (android.widget.CheckBox) view(com.example.zdj.R.id.cb_protocol);
        if (!agree.isChecked()) agree.performClick();
        type(com.example.zdj.R.id.et_acc, phone);
        type(com.example.zdj.R.id.et_pwd, password);
        tap(com.example.zdj.R.id.tv_commit);
        waitFor("the login to finish", () -> !SPUtils.getInstance().getString("key_token").isEmpty() && find("忘记密码") == null);
        // a user with a bound pile is then taken to the pile tab, once the default pile has loaded
        if (backend().state().homePiles().stream().anyMatch(p -> p.binding(phone) != null)) waitForText("我的电桩");
    }

    /** Closes the app's screens, those on the back stack too, so their timers and Bluetooth links end with the test. */
    public void closeScreens() {
        if (!(current instanceof androidx.fragment.app.FragmentActivity)) return;
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) current).getSupportFragmentManager();
        fm.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);   // else they keep living without views
        androidx.fragment.app.FragmentTransaction t = fm.beginTransaction();
        for (androidx.fragment.app.Fragment f : fm.getFragments()) t.remove(f);
        t.commitNowAllowingStateLoss();
    }

    /** The intents the app sent out to other apps (dialer, maps, market, browser), oldest first. */
    public final List<Intent> sentOut = new ArrayList<>();

    /** Runs the main looper's due work, then follows an activity the current one started. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        while (next != null) {
            if (next.getComponent() == null) {
                sentOut.add(next);
            } else {
                current = startActivity(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
            next = shadowOf(current).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }


    /** Lets time pass on the main looper's clock (animations, delays, countdowns). */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        idle();
    }

    /** Waits as waitFor does while the main looper's clock runs (scans, Bluetooth answers and dialogs are timed on it). */
    public void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            advance(100);
            return condition.getAsBoolean();
        });
    }

    /** Waits, running the main looper, until the condition holds (network answers arrive on it). */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen shows " + texts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a view showing this text is on the screen. */
    public View waitForText(String text) {
        waitFor("\"" + text + "\"", () -> find(text) != null);
        return find(text);
    }

    /** The roots a user sees: the dialogs on top, then the current activity's window. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {   // a dialog shown again is listed again
            if (d.isShowing() && d.getWindow() != null && !roots.contains(d.getWindow().getDecorView())) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        if (current != null && !current.isFinishing()) roots.add(current.getWindow().getDecorView());
        return roots;
    }

    /** The texts on the screen, top first. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) out.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The shown view with this id under v, or null. */
    static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = shown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown view showing exactly this text, else one whose text contains it, on the topmost root that has one. */
    public View find(String text) {
        for (View root : roots()) {
            View v = find(root, text, true);
            if (v == null) v = find(root, text, false);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText() != null) {
            String shown = ((TextView) v).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static long lastTap;

    /** A user's pace: the app ignores a second tap within half a second (AppHelper.isFastClick). */
    private static void pace() {
        long wait = lastTap + 550 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        View text = t.getView().findViewById(android.R.id.message);
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    /** The texts of all toasts shown so far, oldest first. */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            View text = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
            out.add(text instanceof TextView ? ((TextView) text).getText().toString() : null);
        }
        return out;
    }

    /** Waits until a toast has shown this text. */
    public void waitForToast(String text) {
        try {
            waitFor("the toast " + text, () -> toasts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; toasts " + toasts());
        }
    }

    /** Forgets the last tap, for a test that paces its own taps (the app ignores a tap within 500 ms of the last). */
    public static void unthrottle() {
        try {
            Field last = com.ralvolor.mvp.global.helper.AppHelper.class.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    public void tap(String text) {
        pace();
        View v = waitForText(text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Taps the shown view with this id. */
    public void tap(int id) {
        pace();
        view(id).performClick();
        idle();
    }

    /** Types into the shown field with this id, replacing what it held. */
    public void type(int id, String text) {
        EditText field = (EditText) view(id);
        field.setText(text);
        idle();
    }

    /** The shown view with this id, on the topmost root that has one (hidden tabs may hold the same id). */
    public View view(int id) {
        for (View root : roots()) {
            View v = shown(root, id);
            if (v != null) return v;
        }
        throw new AssertionError("no view with id " + id + " on the screen; it shows " + texts());
    }
}
