/*
 * Roots SupportFragment's stack in an activity by calling SupportFragment's static helpers on the
 * activity's FragmentManager.
 */
package com.ralvolor.mvp.global.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the root fragment stack (see SupportFragment) and hands the back key to the innermost
 * shown fragment, then to its parents, and last to onBackPressedSupport.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onBackPressed() {
        SupportFragment active = SupportFragment.getActiveFragment(getSupportFragmentManager());
        // Falls back when no fragment is shown or when none of them claims the key.
        if (active == null || !SupportFragment.dispatchBackPressed(active)) {
            onBackPressedSupport();
        }
    }

    /** Goes back one fragment, or finishes the activity at the root fragment. */
    public void onBackPressedSupport() {
        // More than one entry means something sits above the root. The root plus one started
        // fragment is 2 entries, so that fragment is popped; with only the root left, the activity
        // closes instead of emptying the container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            SupportFragment.pop(getSupportFragmentManager());
        } else {
            finish();
        }
    }
}
