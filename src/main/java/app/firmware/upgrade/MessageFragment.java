/*
 * Shows the message screen for the user's piles. On start it loads the pile list for the phone
 * number saved under key_phone, selects the first pile, shows its name and code, and loads that
 * pile's messages into the list. Tapping the pile label opens a picker to choose another pile,
 * which reloads the messages, and pulling down reloads messages for the current pile. Every
 * request is tied to the fragment's lifecycle through RxLife, and any failure ends the refresh and
 * shows the error.
 */
package app.firmware.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.MsgBean;
import com.ralvolor.mvp.model.PrivatePileBean;
import com.rxjava.rxlife.RxLife;

import app.adapter.MsgMultiAdapter;
import app.api.ApiRequests;
import app.ui.binding.MessageBinding;


import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the user's piles to choose from, the chosen pile's name and IMEI, and its
 * warning messages from the backend grouped by day. Pull down to reload them.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Set in getContentView and cleared in destoryBinding, so code that can run after the view is
     * gone must check it for null, as showError does.
     */
    public MessageBinding binding;
    public MsgMultiAdapter adapter;
    public List<PrivatePileBean.ContentBean> piles = new ArrayList<>();
    /**
     * Null until the pile list loads with at least one pile; while it is null, requestMessages
     * only ends the refresh.
     */
    public PrivatePileBean.ContentBean currentPile;

    @Override
    public void destoryBinding() {
        this.binding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        this.binding = MessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.toolBar.setNavigationOnClickListener(view -> pop());
        binding.tvPileChoose.setOnClickListener(this);
        // Pulling down reloads the messages only, not the pile list.
        binding.srlMsg.setOnRefreshListener(refreshLayout -> requestMessages());
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        adapter = new MsgMultiAdapter();
        binding.rvMsg.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.rvMsg.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        requestPiles();
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.tv_pile_choose) {
            showPilePicker();
        }
    }

    public final void requestPiles() {
        showLoading();
        ApiRequests.getPrivatePilePage(SPUtils.getInstance().getString("key_phone"), 0)
                .to(RxLife.to(this))
                .subscribe(this::onPilesLoaded, this::showError);
    }

    private void onPilesLoaded(PrivatePileBean bean) {
        dismissLoading();
        // The list is replaced rather than appended, so reloading does not duplicate piles; a null
        // or empty reply leaves the previous selection and its messages on screen.
        piles.clear();
        if (bean != null && bean.content != null) {
            piles.addAll(bean.content);
        }
        if (!piles.isEmpty()) {
            // The first pile is selected after every load, which replaces any choice made earlier
            // through the picker.
            selectPile(piles.get(0));
        }
    }

    public final void selectPile(PrivatePileBean.ContentBean pile) {
        currentPile = pile;
        binding.tvPileName.setText(pile.pileName);
        binding.tvPileImei.setText(getString(R.string.iemi, pile.pileCode));
        requestMessages();
    }

    public final void requestMessages() {
        if (currentPile == null) {
            // Ends the pull-down spinner, which would otherwise keep turning with no pile to load
            // messages for.
            binding.srlMsg.finishRefresh();
            return;
        }
        ApiRequests.getPileMessages(SPUtils.getInstance().getString("key_phone"), currentPile.pileCode)
                .to(RxLife.to(this))
                .subscribe(this::onMessagesLoaded, this::showError);
    }

    private void onMessagesLoaded(List<MsgBean.DataDTO> days) {
        binding.srlMsg.finishRefresh();
        adapter.setList(days);
    }

    public final void showError(Throwable throwable) {
        // binding may already be null if the error arrives after destoryBinding, hence the check.
        if (binding != null) {
            binding.srlMsg.finishRefresh();
        }
        showErrorMsg(throwable);
    }

    public final void showPilePicker() {
        if (piles.isEmpty()) {
            return;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            // options1 is the row picked in the single-column picker and indexes piles directly,
            // so piles must not change while the picker is open.
            selectPile(piles.get(options1));
        }).build();
        pickerView.setPicker(piles);
        pickerView.show();
    }
}
