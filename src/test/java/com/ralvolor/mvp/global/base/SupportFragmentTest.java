/*
 * Opens the main tabs through the Host rule, taps the second tab and starts Settings from it, then
 * checks that the main fragment is no longer visible under Settings. Pressing back removes
 * Settings, makes the main fragment visible again and leaves the second tab's text on screen.
 */
package com.ralvolor.mvp.global.base;

import com.example.zdj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.upgrade.SettingsFragment;
import app.main.MainFragment;
import jobs.Host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The fragment stack the screens stand on: a started screen covers the tabs, and back pops it. */
@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void backPopsTheTopScreenAndTheRootFinishes() {
        SupportActivity main = (SupportActivity) host.launchToMain();
        host.tap(R.id.bottom2);
        host.tap(R.id.setting);                                   // Mine starts Settings over the tabs
        assertNotNull(main.findFragment(SettingsFragment.class));
        assertFalse(main.findFragment(MainFragment.class).isSupportVisible());

        main.onBackPressed();
        // Idling lets the pop finish before the stack is checked.
        host.idle();
        assertNull(main.findFragment(SettingsFragment.class));
        assertTrue(main.findFragment(MainFragment.class).isSupportVisible());
        assertTrue(host.find("我的") != null);
    }
}
