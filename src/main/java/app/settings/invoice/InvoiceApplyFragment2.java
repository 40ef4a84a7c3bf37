/*
 * Lets the user pick a month, load that month's uninvoiced orders and tick the ones to invoice,
 * keeping a running total and the selected list in step. Only bills with pay status "02" can be
 * selected: a row checkbox toggles one of them, the select-all box sets all of them, and a fresh
 * load clears everything. Every path goes through updateTotal. The commit button passes the total
 * and the list to InvoiceApplyFragment.
 */
package app.settings.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.BillOrderBean;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import app.adapter.BillOrderAdapter;
import app.api.ApiRequests;
import app.charge.fragment.ChargePayFragment;
import app.ui.binding.BillSelectOrderBinding;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceApplyFragment2 extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener {

    private BillSelectOrderBinding binding;
    private BillOrderAdapter adapter;
    /**
     * Month in "yyyy-MM" form, sent with the uninvoiced-orders request; doBusiness sets it to the
     * current month before the first load.
     */
    private String month = null;
    /**
     * Must stay in step with totalAmount. Both are changed only in updateTotal, apart from the
     * resets in onCheckedChanged and showBills.
     */
    private final ArrayList<BillOrderBean> selectedBills = new ArrayList<>();

    /**
     * Sum of actPayFee over selectedBills, held as a double; updateTotal adds to it and subtracts
     * from it through BigDecimal.
     */
    private double totalAmount = 0;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = BillSelectOrderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        setupList();
    }

    @Override
    public void initListener() {
        binding.toolBarA.setNavigationOnClickListener(this::onBackClick);
        binding.tvCommit.setOnClickListener(this);
        binding.evMonth.setOnClickListener(this);
        binding.tvRecord.setOnClickListener(this);
        binding.selectAll.setOnCheckedChangeListener(this);
    }

    @Override
    public void doBusiness() {
        month = formatDate("yyyy-MM");
        binding.evMonth.setText(formatDate("yyyy年MM月"));
        loadBills();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.ev_month:
                selectMonth();
                break;
            case R.id.tv_commit:
                // A zero total means no bill with a non-zero fee is selected, so a toast asks for
                // orders instead of opening the application screen.
                if (BigDecimal.valueOf(totalAmount).compareTo(BigDecimal.ZERO) == 0) {
                    ToastUtils.showShort("请选择开票订单");
                } else {
                    BaseFragment fragment = new InvoiceApplyFragment();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("checked.Bill.Price", totalAmount);
                    bundle.putSerializable("checked.Bill.order.no", selectedBills);
                    fragment.setArguments(bundle);
                    start(fragment);
                }
                break;
            case R.id.tv_record:
                start(new InvoiceTabFragment());
                break;
        }
    }

    private void onBackClick(View view) {
        pop();
    }

    private void selectMonth() {
        TimePickerBuilder pvTime = new TimePickerBuilder(getContext(),
                this::onMonthPicked);
        // These flags enable only the year and month columns of the picker, which matches the
        // "yyyy-MM" month the request needs.
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        pvTime.setType(type);
        pvTime.build().show();
    }

    private void onMonthPicked(Date date, View v) {
        month = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM"));
        if (month.equals(binding.evMonth.getText())) {
            return;
        }
        binding.evMonth.setText(TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月")));
        loadBills();
    }

    private String formatDate(String pattern) {
        return TimeUtils.date2String(new Date(), TimeUtils.getSafeDateFormat(pattern));
    }

    private void loadBills() {
        ApiRequests.getUninvoicedOrders(month)
                .to(RxLife.to(this))
                .subscribe((Consumer<List<BillOrderBean>>)  this::showBills,
                        this::showErrorMsg);
    }

    private void showBills(List<BillOrderBean> bills) {
        // A new list invalidates any earlier selection, so the total is zeroed and select-all is
        // unchecked. Its listener is detached meanwhile; otherwise onCheckedChanged would run
        // against the old adapter data.
        totalAmount = 0;
        selectedBills.clear();
        binding.selectAll.setOnCheckedChangeListener(null);
        binding.selectAll.setChecked(false);
        binding.selectAll.setOnCheckedChangeListener(this);
        adapter.setList(bills);
        // totalAmount was just set to 0 and isCheck is false, so updateTotal takes no branch that
        // reads bean and the null is allowed. The call only redraws the total as 0.0.
        updateTotal(false, null);
    }

    private void setupList() {
        adapter = new BillOrderAdapter(false);
        binding.rvList.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_commit, R.id.cb_select_all);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.cb_select_all:
                        // Detaching the select-all listener first stops the setChecked calls below
                        // from firing onCheckedChanged, which would reset and rebuild the whole
                        // selection.
                        InvoiceApplyFragment2.this.binding.selectAll.setOnCheckedChangeListener(null);
                        BillOrderBean bill = (BillOrderBean) baseQuickAdapter.getData().get(i);
                        // Only bills with pay status "02" toggle. Tapping any other row changes
                        // nothing but still recomputes select-all.
                        if (bill.getPayStatus().equals("02")) {
                            bill.setSelect(!bill.isSelect());
                            updateTotal(bill.isSelect(), bill);
                        }
                        // Select-all ends up checked only when every "02" bill is selected,
                        // because the loop stops at the first unselected one. If the list holds no
                        // "02" bill, select-all is left as it was.
                        for (BillOrderBean bill2 : adapter.getData()) {
                            if (!bill2.getPayStatus().equals("02")) {
                                continue;
                            }
                            if (!bill2.isSelect()) {
                                InvoiceApplyFragment2.this.binding.selectAll.setChecked(false);
                                break;
                            } else {
                                InvoiceApplyFragment2.this.binding.selectAll.setChecked(true);
                            }
                        }
                        binding.selectAll.setOnCheckedChangeListener(InvoiceApplyFragment2.this::onCheckedChanged);
                        break;
                    case R.id.tv_commit:
                        // This row-level tv_commit opens the pay screen for that row's order
                        // number.
                        InvoiceApplyFragment2.this.start(ChargePayFragment.newInstance(((BillOrderAdapter) adapter).getItem(i).getOrderNo()));
                        break;
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Rebuilds from zero instead of adjusting, so bills that were already selected are not
        // counted twice. With b true, each "02" bill is added once. With b false, every
        // updateTotal call takes the zero-total path and adds nothing.
        totalAmount = 0;
        selectedBills.clear();
        List<BillOrderBean> bills = adapter.getData();
        for (BillOrderBean bill : bills) {
            if (bill.getPayStatus().equals("02")) {
                bill.setSelect(b);
                updateTotal(bill.isSelect(), bill);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateTotal(Boolean isCheck, BillOrderBean bean) {
        // Example: starting from 0, selecting fees 12.5 and 7.3 gives 12.5 and then 19.8;
        // deselecting 12.5 then gives 7.3. BigDecimal.valueOf uses the double's shortest decimal
        // form, so 0.1 plus 0.2 comes out as 0.3.
        if (totalAmount != 0) {
            BigDecimal total = BigDecimal.valueOf(totalAmount);
            BigDecimal add = BigDecimal.valueOf(bean.getActPayFee());
            if (isCheck) {
                total = total.add(add);
                selectedBills.add(bean);
            } else {
                total = total.subtract(add);
                selectedBills.remove(bean);
            }
            totalAmount = total.doubleValue();
        } else {
            if (isCheck) {
                totalAmount = bean.getActPayFee();
                selectedBills.add(bean);
            }
        }
        // Draws the label, the amount and the unit in separate colours. The click spans carry no
        // listener and only colour each segment.
        SpanUtils.with(binding.tvTotalPrice)
                .append("开票金额\t\t")
                .setClickSpan(getContext().getResources().getColor(R.color.black), false, null)
                .append(totalAmount + "")
                .setClickSpan(getContext().getResources().getColor(R.color._0BBAB4), false, null)
                .append("\t\t元")
                .setClickSpan(getContext().getResources().getColor(R.color.black), false, null)
                .create();
    }
}
