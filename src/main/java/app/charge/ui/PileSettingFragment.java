/*
 * Settings page for a single pile, named by the "name" argument. It shows a title with that name
 * and a tappable service number that opens the dialer. From here the user can return with result
 * code 112 or unbind the pile. The saved pile list is read from "key_local_ble" once in initPage.
 * Unbinding removes the entry whose name matches, writes the rest back (or "" when none remain),
 * reports result 111 and pops. A result from a child page can replace deviceName, which is also
 * written into the arguments.
 */
package app.charge.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.LocalPileBean;

import ble.dialog.CustomDialog;
import app.ui.binding.PileSettingBinding;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PileSettingFragment extends BaseFragment {

    public PileSettingBinding binding;

    public String deviceName;
    public CustomDialog unbindDialog;
    public final ArrayList<LocalPileBean> localPiles = new ArrayList<>();

    /**
     * The name travels in the arguments bundle, which initPage reads back.
     */
    public static PileSettingFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        PileSettingFragment fragment = new PileSettingFragment();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = PileSettingBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initPage(Bundle state) {
        // Relies on the arguments set by newInstance; without them getArguments() would be null.
        deviceName = getArguments().getString("name");

        String localPiles = SPUtils.getInstance().getString("key_local_ble", "");

        // An empty string means nothing is saved. localPiles then stays empty and unbinding finds
        // no match.
        if (!localPiles.isEmpty()) {
            List<LocalPileBean> newData = GsonUtils.fromJson(localPiles, new TypeToken<List<LocalPileBean>>() {
            }.getType());
            this.localPiles.clear();
            this.localPiles.addAll(newData);
        }

        // initListener later replaces this listener with onNavBack; both just pop.
        binding.toolbar.setNavigationOnClickListener(this::onSettingBack);
        updateTitle();
        SpanUtils spanBuilder = SpanUtils.with(binding.tvPhone);

        spanBuilder.append("示例品牌-服务电话 ");
        spanBuilder.append("400-100-2000");
        // The span takes its color from the theme resource with no underline. Tapping it fires the
        // listener below.
        spanBuilder.setClickSpan(getResources().getColor(R.color.circle_theme), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-100-2000");
                intent.setData(data);
                startActivity(intent);
            }
        });
        // create() applies the built text to tvPhone; without it the appends are not shown.
        spanBuilder.create();
    }

    @Override
    public void initListener() {
        binding.tvBle.setOnClickListener(this);
        binding.unbindPile.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this::onNavBack);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. The name changes only when a data bundle comes
        // back, and it is copied into the arguments so later reads of "name" match.
        if (resultCode == -1 && data != null) {
            deviceName = data.getString("name");
            getArguments().putString("name", deviceName);
            updateTitle();
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ble:
                // Sends result code 112 with an empty bundle to the fragment that started this
                // one, then closes.
                setFragmentResult(112, new Bundle());
                pop();
                break;
            case R.id.unbind_pile:
                showUnbindDialog();
                break;
        }
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    private void onNavBack(View view) {
        pop();
    }

    private void onSettingBack(View view) {
        pop();
    }

    public final void updateTitle() {
        // A result can arrive after destoryBinding has cleared binding; in that case only
        // deviceName is updated.
        if (binding != null) {
            binding.toolbar.setTitle(deviceName + "的充电桩设置");
        }
    }

    public final void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new CustomDialog(_mActivity, R.layout.unbind_dialog,
                    new int[]{R.id.tv_sure, R.id.tv_cancel, R.id.close}, false);
            unbindDialog.setCancelable(false);
            // Built once and reused; no position is needed because the target is always
            // deviceName.
            unbindDialog.setListener(this::onUnbindDialogClick);
        }
        unbindDialog.show();
    }

    private void onUnbindDialogClick(CustomDialog dialog1, View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                unbindDialog.dismiss();
                unbindCurrentPile();
                break;
            case R.id.tv_cancel:
            case R.id.close:
                unbindDialog.dismiss();
                break;
        }
    }

    public final void unbindCurrentPile() {
        // Only the first pile with a matching name is removed. The loop breaks right after remove,
        // so iteration never continues over the changed list. Example: [A, B] with deviceName B
        // stores [A]. If nothing matches, nothing is written and the page stays open.
        for (LocalPileBean piles : localPiles) {
            if (!piles.getDeviceName().equals(deviceName)) {
                continue;
            }
            localPiles.remove(piles);
            if (localPiles.isEmpty()) {
                SPUtils.getInstance().put("key_local_ble", "");
            } else {
                String newData = GsonUtils.toJson(localPiles);
                SPUtils.getInstance().put("key_local_ble", newData);
            }
            // Result code 111 tells the starting fragment the pile was unbound before this page
            // closes.
            setFragmentResult(111, new Bundle());
            pop();
            break;
        }
    }
}
