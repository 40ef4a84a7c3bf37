/*
 * Builds a fragment stack on FragmentManager's back stack. Each instance tracks whether it is
 * shown and passes changes down to its SupportFragment children. The static helpers, which
 * SupportActivity shares, do every transaction: each is committed with state loss allowed and run
 * at once, so the caller sees the new stack when the call returns. startForResult links the
 * started fragment to its caller, and the result goes back from onDestroy when the started
 * fragment is removed.
 */
package com.ralvolor.mvp.global.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * A fragment that lives on a stack of fragments per container, kept in its FragmentManager's back
 * stack (one entry per start, tagged with the fragment's class name). start() adds over the top of
 * the container this fragment lives in and hides what was shown; pop() goes back one entry.
 * onLazyInitView runs once, on the first time the fragment is shown; onSupportVisible and
 * onSupportInvisible follow the stack, tab switches and the activity's resume and pause.
 */
public class SupportFragment extends Fragment {

    /**
     * Launch modes for start. STANDARD always adds. SINGLETOP reuses the top of this container
     * when it has the same class. SINGLETASK reuses the last-added instance of the class anywhere
     * in the manager and pops everything above it.
     */
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;

    protected FragmentActivity _mActivity;

    /**
     * True between a shown report and a hidden report; the checks on it keep either report from
     * firing twice in a row.
     */
    private boolean mIsSupportVisible;
    /**
     * Reset in onDestroyView, so a fragment whose view is rebuilt runs onLazyInitView again.
     */
    private boolean mIsFirstVisible = true;
    /**
     * Kept from onCreate because onLazyInitView may run well after it, on the first show.
     */
    private Bundle mSaveInstanceState;

    // set while startWithPop pops, so the fragment under it is not reported shown in between
    private static boolean sQuietPop;

    // the fragment that called startForResult on this one, and what goes back to it on pop
    private SupportFragment mResultTarget;
    private int mRequestCode;
    /**
     * RESULT_CANCELED by default, so a fragment popped without setFragmentResult sends cancel with
     * null data.
     */
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume reports shown only for a fragment that is not hidden and whose SupportFragment
        // parent is shown, so a hidden tab resuming with its activity stays invisible.
        if (!mIsSupportVisible && !isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause reports hidden, so the activity going to the background counts as invisible.
        if (mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mIsSupportVisible) {
                dispatchSupportVisible(false);
            }
        } else if (!sQuietPop && !mIsSupportVisible && isResumed() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstVisible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The result goes back only on removal, such as a pop, and only to a caller that is still
        // added; a destroy without removal sends nothing.
        if (isRemoving() && mResultTarget != null) {
            SupportFragment target = mResultTarget;
            // Cleared before delivery so the result is sent at most once.
            mResultTarget = null;
            if (target.isAdded()) {
                target.onFragmentResult(mRequestCode, mResultCode, mResultData);
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        // No parent, or a parent that is not a SupportFragment, counts as visible.
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
    }

    /**
     * Order matters. On show, onLazyInitView (first time only) and onSupportVisible run before the
     * children are shown. On hide, the children are hidden first and onSupportInvisible runs last,
     * so a parent's invisible callback comes after its children's.
     */
    private void dispatchSupportVisible(boolean visible) {
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onLazyInitView(mSaveInstanceState);
            }
            onSupportVisible();
        }
        // getChildFragmentManager throws when the fragment is not attached, so children are
        // skipped then.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    SupportFragment f = (SupportFragment) child;
                    // A child is shown only if it is not hidden and is resumed, and hidden only if
                    // it was shown; each child then passes the change on to its own children.
                    if (visible ? !f.mIsSupportVisible && !f.isHidden() && f.isResumed() : f.mIsSupportVisible) {
                        f.dispatchSupportVisible(visible);
                    }
                }
            }
        }
        if (!visible) {
            onSupportInvisible();
        }
    }

    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /** Runs once, the first time this fragment is shown. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Called on a fragment that a SINGLETOP or SINGLETASK start found already on the stack. */
    public void onNewBundle(Bundle args) {
    }

    /** Called after a fragment started with startForResult from this one is popped. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** The back key, given first to the innermost shown fragment; true when handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        // getId() is the container this fragment sits in, so the new fragment joins the same stack
        // in the parent's manager.
        start(getParentFragmentManager(), getId(), toFragment, launchMode, null);
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        // The link is kept on the started fragment and set before start, so it is in place when
        // that fragment is later popped.
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Starts toFragment in place of this one. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        // Set only around the pop and reset in finally, so a failing pop cannot leave later shows
        // unreported.
        sQuietPop = true;
        try {
            fm.popBackStack();
            executePending(fm);
        } finally {
            sQuietPop = false;
        }
        // this is passed as popped, so stackOf leaves it out even while the manager still lists
        // it, and the fragment the pop revealed is hidden again.
        start(fm, containerId, toFragment, STANDARD, this);
    }

    public void pop() {
        pop(getParentFragmentManager());
    }

    /** Pops every fragment above the last one of targetFragmentClass, and it too when included. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Example: with entries A, B, C, D, popTo(B, false) pops C and D, and popTo(B, true) pops
        // B as well.
        popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(getChildFragmentManager(), containerId, toFragment);
    }

    /** Adds the fragments side by side (no back stack), showing only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        // These roots get no back-stack entries, so they are switched with showHideFragment and
        // never popped. The hides go in the same transaction as the adds, so the other fragments
        // never appear.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        commit(getChildFragmentManager(), ft);
    }

    /** Shows showFragment and hides every other child fragment. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Only shown SupportFragments are hidden; other fragment types keep their state, and
        // showFragment is shown even if it already was.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != showFragment && f instanceof SupportFragment && !f.isHidden()) {
                ft.hide(f);
            }
        }
        commit(getChildFragmentManager(), ft.show(showFragment));
    }

    /** A fragment of that class on the stack this fragment lives in. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return findFragment(getParentFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return findFragment(getChildFragmentManager(), fragmentClass);
    }

    // ---- the stack, shared with SupportActivity ----

    static void start(FragmentManager fm, int containerId, SupportFragment to, int launchMode, SupportFragment popped) {
        // SINGLETOP looks only at the top of this container; SINGLETASK looks at the whole
        // manager. Example: with stack A, B, C, a SINGLETASK start of a new B pops C, the existing
        // B receives the new B's arguments through onNewBundle, and the new instance is never
        // added.
        if (launchMode == SINGLETOP || launchMode == SINGLETASK) {
            List<SupportFragment> stack = stackOf(fm, containerId, popped);
            SupportFragment found = null;
            if (launchMode == SINGLETOP) {
                if (!stack.isEmpty() && stack.get(stack.size() - 1).getClass() == to.getClass()) {
                    found = stack.get(stack.size() - 1);
                }
            } else {
                found = findFragment(fm, to.getClass());
                if (found != null) {
                    popTo(fm, to.getClass(), false);
                }
            }
            if (found != null) {
                found.onNewBundle(to.getArguments());
                return;
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        List<SupportFragment> stack = stackOf(fm, containerId, popped);
        // Every shown fragment of the container is hidden in the same transaction as the add,
        // leaving only the new one visible.
        for (int i = 0; i < stack.size(); i++) {
            // the one under a popped fragment comes back on the pop, so it is hidden again
            if (!stack.get(i).isHidden() || (popped != null && i == stack.size() - 1)) {
                ft.hide(stack.get(i));
            }
        }
        // The class name is both the tag and the back-stack entry name, and it is the name popTo
        // searches for.
        String name = to.getClass().getName();
        ft.add(containerId, to, name).addToBackStack(name);
        commit(fm, ft);
    }

    static void loadRootFragment(FragmentManager fm, int containerId, SupportFragment to) {
        // An instance that is already added is left alone, since FragmentManager rejects adding
        // the same instance twice.
        if (to.isAdded()) {
            return;
        }
        String name = to.getClass().getName();
        // The root also gets a back-stack entry; SupportActivity counts on this and pops only when
        // there is more than one.
        commit(fm, fm.beginTransaction().add(containerId, to, name).addToBackStack(name));
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            executePending(fm);
        }
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean inclusive) {
        // Pops to the most recent entry with that class name; when no entry has that name, nothing
        // is popped.
        fm.popBackStack(target.getName(), inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        executePending(fm);
    }

    static <T extends SupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        // Searches from the end of the manager's list, so the most recently added match wins; the
        // class must match exactly, so a subclass is not found.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(fragments.get(i));
            }
        }
        return null;
    }

    /** The innermost shown fragment, or null when none is shown. */
    static SupportFragment getActiveFragment(FragmentManager fm) {
        // Picks the last resumed, not hidden SupportFragment and descends into its children the
        // same way; the deepest one found is returned.
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isResumed() && !f.isHidden()) {
                SupportFragment child = getActiveFragment(f.getChildFragmentManager());
                return child != null ? child : (SupportFragment) f;
            }
        }
        return null;
    }

    /** Gives the back key to the fragment and then to its parents until one handles it. */
    static boolean dispatchBackPressed(SupportFragment fragment) {
        // Stops at the top, or at a parent that is not a SupportFragment, which never gets the
        // key.
        for (Fragment f = fragment; f instanceof SupportFragment; f = f.getParentFragment()) {
            if (((SupportFragment) f).onBackPressedSupport()) {
                return true;
            }
        }
        return false;
    }

    private static List<SupportFragment> stackOf(FragmentManager fm, int containerId, SupportFragment popped) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            // The stack keeps the manager's list order; fragments of other containers, the popped
            // one and ones being removed are left out.
            if (f instanceof SupportFragment && f.getId() == containerId && f != popped && !f.isRemoving()) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ExceptionHandler handler = Fragmentation.getDefault().getHandler();
        // isStateSaved is true after onSaveInstanceState; the handler is only told, and the commit
        // still happens.
        if (fm.isStateSaved() && handler != null) {
            // the change is kept, but lost if the activity is recreated from its saved state
            handler.onException(new IllegalStateException("Fragment transaction after onSaveInstanceState"));
        }
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    // Runs the queued transactions now; inside another transaction they run after it instead.
    private static void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // already executing transactions
        }
    }
}
