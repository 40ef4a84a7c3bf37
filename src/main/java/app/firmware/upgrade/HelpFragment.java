/*
 * A static help page: it inflates its layout through HelpBinding, and its only behaviour is
 * popping itself off the fragment stack when the toolbar's navigation icon is tapped.
 * UpgradeFragment.onWidgetClick opens it through FACTORY.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvolor.mvp.global.base.BaseFragment;

import app.ui.binding.HelpBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HelpFragment extends BaseFragment {
    /**
     * Shared factory. The marker constructor only delegates to the no-argument one, so newInstance
     * always returns a new fragment with no arguments.
     */
    public static final HelpFragmentFactory FACTORY = new HelpFragmentFactory(null);
    public HelpBinding binding;

    @Override
    public void initPage(Bundle savedInstanceState) {
    }

    public static final class HelpFragmentFactory {
        public HelpFragmentFactory() {}

        public HelpFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final HelpFragment newInstance() {
            return new HelpFragment();
        }
    }

    @Override
    public void destoryBinding() {
    }

    @Override
    public void doBusiness() {
    }

    /**
     * initListener depends on the binding stored here and throws if it is still null, so this must
     * have run first.
     */
    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        HelpBinding inflate = HelpBinding.inflate(layoutInflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, container, false)");
        this.binding = inflate;
        // inflate was already checked non-null above, so this branch always returns the root view.
        if (inflate != null) {
            ConstraintLayout root = inflate.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void initListener() {
        HelpBinding helpBinding = this.binding;
        if (helpBinding != null) {
            helpBinding.toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Static target of the toolbar lambda. It pops this page and returns to the page that started
     * it.
     */
    public static final void onBackClick(HelpFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pop();
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
