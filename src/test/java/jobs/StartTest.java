/*
 * Walks the app's start as a user would: the splash, the privacy dialog, the guide pages and the
 * advert, up to the main screen's tabs. A second Host in the same test launches again and must
 * skip the privacy dialog and guide, which shows that the first run's choices were kept. The other
 * test calls the policy link's span directly, then checks that disagreeing finishes the splash.
 */
package jobs;

import android.widget.RadioButton;

import com.example.zdj.R;
import com.ralvolor.mvp.H5Activity;
import com.ralvolor.mvp.MainActivity;
import com.ralvolor.mvp.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: privacy, first-use guide, splash advert, the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Host host = new Host();

    /** The start and the main screen: the first run as a user goes through it, and the second run skips what was agreed. */
    @Test
    public void firstRunGoesThroughPrivacyGuideAndAdvertToTheTabs() {
        host.launch();
        host.advance(2500);                                  // the splash animation
        host.waitForText("《隐私政策》");
        host.tap("同意");

        // Three guide pages; the button is on the last one
        android.view.View pager = host.view(R.id.viewPage);
        ((androidx.viewpager2.widget.ViewPager2) pager).setCurrentItem(2, false);   // the user swipes to the last page
        // Idling lets the pager settle on the last page before its button is tapped.
        host.idle();
        host.tap("立即体验");

        // The backend's splash banner with its skip button, then the main screen after two seconds
        host.waitFor("the advert", () -> host.current.findViewById(R.id.tv_skip).isShown());
        // Just past the advert's two seconds, so the main activity has been started.
        host.advance(2100);
        assertTrue(host.current instanceof MainActivity);

        // the main screen: home is shown; the pile tab asks for a login when logged out
        host.waitForText("首页");
        host.tap(R.id.bottom1);
        host.waitForText("登录");
        // The pile tab stays unchecked, because a tap while logged out goes to the login instead.
        assertFalse(((RadioButton) host.current.findViewById(R.id.bottom1)).isChecked());

        // the second run remembers privacy and the guide
        Host again = new Host();
        again.launch();
        again.advance(2500);                                 // no privacy dialog, no guide: the advert, then the tabs
        assertTrue(again.find("《隐私政策》") == null && again.find("立即体验") == null);
        again.await("the main screen", () -> again.current instanceof MainActivity);   // the advert's two seconds pass
    }

    /** Disagreeing closes the app; a link of the policy opens its page. */
    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = (SplashActivity) host.launch();
        host.advance(2500);
        host.waitForText("《隐私政策》");
        splash.policyClickListener.onClick(host.find("《隐私政策》"));   // the link's span
        assertEquals(H5Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        host.tap("不同意");
        // The splash finishing, with no next screen, shows that disagreeing closes the app.
        assertTrue(splash.isFinishing());
    }
}
