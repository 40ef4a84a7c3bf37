/*
 * Lets the user pick a charging-pile model from a fixed list and type a pile code, then fetches
 * the latest version for the harness code paired with that model and opens the pile update screen
 * with the result. Two parallel lists, model names and harness codes, share one index,
 * selectedIndex, which the lazily built picker sets and the query and navigation steps read. The
 * view binding is created in getContentView and must exist before initListener, the picker
 * callback or any click handler runs, since each of them throws while it is still null. Query
 * results come back through onVersionLoaded or onQueryError.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.LatestVersionBean;
import com.ralvolor.mvp.util.ToastUtil;

import app.api.ApiRequests;
import app.ui.binding.UpdateBleBinding;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rxjava.rxlife.RxLife;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Screen that checks the pile code and model choice before querying; it is created through the
 * Factory with no arguments.
 */
public final class HarnessCheckFragment extends BaseFragment {
    public static final Factory factory = new Factory(null);
    public UpdateBleBinding binding;
    /**
     * Index into both modelNames and harnessCodes; it starts at 0 and only the picker callback
     * changes it.
     */
    public int selectedIndex;

    /**
     * Both lists hold 16 entries in matching order, so the model at position i uses the harness
     * code at position i; a change to one list needs the same change at the same position in the
     * other.
     */
    public List<String> modelNames;
    public List<String> harnessCodes;
    public final Lazy picker;

    public HarnessCheckFragment() {
        modelNames = CollectionsKt.listOf(
                "长安平台单相交流桩V标(无屏、32A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩V标(无屏、16A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩V标(无屏，蓝牙、无联网、32A、刷卡)",
                "长安平台单相交流桩V标(无屏、蓝牙、无联网、16A、刷卡)",
                "长安平台单相交流桩欧尚(无屏、32A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩欧尚(无屏、16A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩欧尚(无屏、32A、刷卡、蓝牙、无联网)",
                "长安平台单相交流桩欧尚(无屏、16A、刷卡、蓝牙、无联网)",
                "长安平台单相交流桩深蓝(无屏、32A、刷卡、蓝牙、无联网)",
                "长安平台单相交流桩深蓝(无屏、16A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩深蓝(无屏、32A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩深蓝(无屏、16A、刷卡、蓝牙、无联网)",
                "长安平台单相交流桩凯程(无屏、32A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩凯程(无屏、16A、刷卡、蓝牙、联网)",
                "长安平台单相交流桩凯程(无屏、32A、刷卡、蓝牙、无联网)",
                "长安平台单相交流桩凯程(无屏、16A、刷卡、蓝牙、无联网)");

        harnessCodes = CollectionsKt.listOf(
                "2007110000",
                "2007110001",
                "2007110002",
                "2007110003",
                "2007110004",
                "2007110005",
                "2007110006",
                "2007110007",
                "2007110008",
                "2007110009",
                "2007110010",
                "2007110011",
                "2007110012",
                "2007110013",
                "2007110014",
                "2007110015");

        // Model picker, built on first use
        picker = kotlin.LazyKt.lazy(() -> {
            // The builder needs the hosting activity and resources, so getPicker must first be
            // called while the fragment is attached.
            com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getActivity(), (option1, option2, option3, v) -> {
                // option1 is the row picked in the single column, which is the position in
                // modelNames because that list is what onWidgetClick hands to the picker.
                selectedIndex = option1;
                UpdateBleBinding binding = this.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.model.setText(getModelNames().get(selectedIndex));
            });
            builder.setSubmitText("确定");
            builder.setCancelText("取消");
            builder.setTitleText("");
            builder.setCancelColor(getResources().getColor(R.color.colorAccent));
            builder.setSubmitColor(getResources().getColor(R.color.colorAccent));
            builder.setOutSideCancelable(true);
            return builder.build();
        });
    }

    /**
     * Toolbar back button handler: pops this fragment off the back stack.
     */
    public static final void onNavigationClick(HarnessCheckFragment fragment, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pop();
    }

    public static final HarnessCheckFragment newInstance() {
        return factory.newInstance();
    }

    /**
     * Success callback of the version query: it hides the loading indicator first, then either
     * opens the update screen or shows the not-found toast when the result is null.
     */
    public static final void onVersionLoaded(HarnessCheckFragment fragment, LatestVersionBean bean) {
        fragment.dismissLoading();
        if (bean != null) {
            // The harness code and model name are looked up by the same selectedIndex, so they
            // stay paired; the pile name comes from the name field that afterTextChanged fills.
            String code = fragment.getCodeList().get(fragment.selectedIndex);
            UpdateBleBinding binding = fragment.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fragment.start(PileUpdateFragment.Companion.newInstance(bean, code, binding.name.getText().toString(),
                    fragment.getModelNames().get(fragment.selectedIndex)));
        } else {
            ToastUtil.showToast("暂未查询到设备信息！");
        }
    }

    /**
     * Error callback: shows the same not-found toast as a null result, then passes the throwable
     * to the base class error display.
     */
    public static final void onQueryError(HarnessCheckFragment fragment, Throwable e) {
        ToastUtil.showToast("暂未查询到设备信息！");
        fragment.showErrorMsg(e);
    }

    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // Inflated without attaching to the parent; the binding is stored before returning so
        // later callbacks can reach the views.
        UpdateBleBinding inflated = UpdateBleBinding.inflate(layoutInflater, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater, container, false)");
        this.binding = inflated;
        if (inflated != null) {
            return inflated.getRoot();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void initListener() {
        // Must run after getContentView; if the binding is still null the check below throws.
        UpdateBleBinding updateBleBinding = this.binding;
        if (updateBleBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        updateBleBinding.toolBar.setNavigationOnClickListener((view) -> {
            onNavigationClick(this, (View) view);
        });

        // These four views share this fragment as their click listener; onWidgetClick tells the
        // clicks apart by view id.
        updateBleBinding.goCheck.setOnClickListener(this);

        updateBleBinding.help.setOnClickListener(this);

        updateBleBinding.model.setOnClickListener(this);

        updateBleBinding.ivDelete.setOnClickListener(this);

        updateBleBinding.pileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                UpdateBleBinding binding = HarnessCheckFragment.this.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view = binding.ivDelete;
                boolean empty = s == null || s.length() == 0;
                // 0 and 8 are View.VISIBLE and View.GONE, so the clear icon shows only while the
                // pile code has text.
                view.setVisibility(((empty ^ true) ? 0 : 8));
                boolean noText = s == null || s.length() == 0;
                // The displayed pile name is a fixed prefix plus the typed code, so typing
                // 12345678 yields the prefix followed by 12345678; when the field is empty the
                // name is cleared instead, which also discards the "null" text the concatenation
                // would give for a null editable.
                String name = "DEEPAL-" + s;
                if (noText) {
                    name = "";
                }
                binding.name.setText(name);
            }
        });
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void initPage(Bundle bundle) {
    }

    @Override
    public void onWidgetClick(View view) {
        // A null view gives a null id, so no branch matches and the click is ignored.
        Integer id = view == null? null: view.getId();
        if (id != null && id == R.id.tv_help) {
            start(HelpFragment.FACTORY.newInstance());
        } else if (id != null && id == R.id.tv_model) {
            // The model list is set on every open and the previous choice preselected, so
            // reopening the picker starts at the last selected model.
            getPicker().setPicker((List<Object>) (List) modelNames);
            getPicker().setSelectOptions(selectedIndex);
            getPicker().show();
        } else if (id != null && id == R.id.go_check) {
            UpdateBleBinding binding = HarnessCheckFragment.this.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // Codes shorter than 8 characters are rejected before the model check, and focus
            // returns to the input; longer codes pass with no further format check.
            if (binding.pileCode.getText().length() < 8) {
                ToastUtils.showLong("请输入正确的桩编码！");
                binding.pileCode.requestFocus();
                return;
            }
            // Empty model text means no model has been chosen yet, since in this class only the
            // picker callback writes it.
            if (binding.model.getText() == null || binding.model.getText().length() == 0) {
                ToastUtils.showLong("请选择桩产品型号！");
            } else {
                showLoading();
                // The request is bound to this fragment's lifecycle through RxLife, and its result
                // is routed to the static callbacks with this fragment passed in.
                ApiRequests.getLatestVersion(getCodeList().get(this.selectedIndex)).to(RxLife.to(this))
                        .subscribe(bean -> onVersionLoaded(this, bean),
                                e -> onQueryError(this, e));
            }
        } else if (id != null && id == R.id.iv_delete) {
            UpdateBleBinding binding = HarnessCheckFragment.this.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Clearing the editable fires afterTextChanged, which hides the clear icon and empties
            // the name.
            binding.pileCode.getText().clear();
        }
    }

    /**
     * Builds the picker on the first call and returns the same instance afterwards.
     */
    public final OptionsPickerView<Object> getPicker() {
        return (OptionsPickerView) picker.getValue();
    }

    public final List<String> getModelNames() {
        return this.modelNames;
    }

    public final List<String> getCodeList() {
        return this.harnessCodes;
    }

    @Override
    public void destoryBinding() {
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Extra constructor taking an unused marker; it only delegates to the no-argument one.
         */
        public /* synthetic */ Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new fragment with no arguments; all its state comes from the field
         * initialisers.
         */
        public final HarnessCheckFragment newInstance() {
            return new HarnessCheckFragment();
        }
    }
}
