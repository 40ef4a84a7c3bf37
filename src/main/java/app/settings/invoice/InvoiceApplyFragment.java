/*
 * Collects the details for an invoice request that covers orders already chosen on an earlier
 * screen, then submits it. onCreate reads the amount and order list from the arguments and seeds
 * both picker lists. The receipt type and header type picked by the user are stored in fields.
 * getFormMode turns that pair into one of three modes, and the mode decides both which fields
 * updateFieldVisibility shows and which ones validateForm requires. On commit the form is checked
 * and turned into a JSON body with coded type values, then sent with the order numbers; on success
 * the result page opens with the returned invoice number.
 */
package app.settings.invoice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.BillOrderBean;
import com.ralvolor.mvp.model.Company;
import com.ralvolor.mvp.model.CompanyTax;
import com.ralvolor.mvp.model.TaxSuccess;

import app.api.ApiRequests;
import app.ui.binding.InvoiceApplyBinding;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请发票
 */
public class InvoiceApplyFragment extends BaseFragment {

    public InvoiceApplyBinding binding;
    /**
     * Receipt type options. onPickerSelected removes or restores the special VAT entry so that it
     * cannot be paired with a personal header.
     */
    public final List<String> receiptTypes = new ArrayList<>();
    /**
     * Header type options. The list starts with only the enterprise entry and gets the personal
     * entry after the ordinary receipt type is picked.
     */
    public final List<String> headerTypes = new ArrayList<>();
    /**
     * The current selections start as special VAT plus enterprise, which getFormMode maps to mode
     * 48, the fullest form.
     */
    public String receiptType = "增值税专用发票";
    public String headerType = "企业";
    /**
     * Total to invoice as passed by the caller; it stays 0.0 when the argument is missing.
     */
    public double checkedPrice;
    public ArrayList<BillOrderBean> billOrders;
    /**
     * Order numbers taken from billOrders in onCreate; this is the list sent with the invoice
     * request.
     */
    public final List<String> orderNos = new ArrayList<>();

    @Override
    public View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = InvoiceApplyBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.toolBar.setNavigationOnClickListener(this::goBack);
        binding.tvOrderEnter.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);
        binding.tvRule.setOnClickListener(this);
        binding.taxReceiptType.setOnClickListener(this);
        binding.taxReceiptHeaderType.setOnClickListener(this);
        binding.enterpriseName.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Only the number part is a click span; tapping it calls callService.
        SpanUtils.with(binding.tvHotline)
                .append("客服热线:")
                .append("400-000-0000")
                .setClickSpan(getResources().getColor(R.color.circle_theme), false, this::callService)
                .create();
        // Three spans; the middle one is checkedPrice turned into a string with no rounding, so
        // 12.5 shows as "12.5" and a missing amount shows as "0.0".
        SpanUtils.with(binding.tvAmount)
                .append("开票金额\t\t")
                .setClickSpan(getContext().getResources().getColor(R.color.black), false, null)
                .append(checkedPrice + "")
                .setClickSpan(getContext().getResources().getColor(R.color._0BBAB4), false, null)
                .append("\t\t元")
                .setClickSpan(getContext().getResources().getColor(R.color.black), false, null)
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.checkedPrice = getArguments().getDouble("checked.Bill.Price", 0.0);
            // Unchecked cast: the Serializable stored under this key must be an ArrayList of
            // BillOrderBean. If it is absent, orderNos stays empty.
            this.billOrders = (ArrayList<BillOrderBean>) getArguments().getSerializable("checked.Bill.order.no");
            if (this.billOrders != null) {
                for (BillOrderBean billOrder : this.billOrders) {
                    orderNos.add(billOrder.getOrderNo());
                }
            }
        }
        // receiptType
        receiptTypes.add("增值税专用发票");
        receiptTypes.add("普通发票");
        // header type
        headerTypes.add("企业");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 32 matches the request code that the company-search case
        // passes to startForResult.
        if (resultCode == -1) {
            if (data != null) {
                if (requestCode == 32) {
                    Company company = (Company) data.getSerializable("selected.company");
                    if (company != null) {
                        // Only the company name is shown here; the tax number is fetched by
                        // company id and filled in when the reply arrives.
                        binding.enterpriseName.setRightText(company.entname);
                        // 获取税号
                        loadCompanyTax(company.companyid);
                    }
                }
            }
        }
    }

    public final void loadCompanyTax(String companyid) {
        ApiRequests.getCompanyTax(companyid)
                .to(RxLife.to(this))
                .subscribe(this::onTaxLoaded, this::showErrorMsg);
    }

    private void onTaxLoaded(CompanyTax companyTax) {
        // fill data
        binding.taxNumber.setRightText(companyTax.getTAXNUMBER());
    }

    private void goBack(View view) {
        pop();
    }

    /**
     * ACTION_DIAL only opens the dialer with the hotline filled in, so no call permission is
     * needed.
     */
    private void callService(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "400-000-0000"));
        startActivity(intent);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                start(InvoiceNoticeFragment.newInstance());
                break;
            case R.id.tax_receipt_type:
                showPicker("tax.Receipt.Type");
                break;
            case R.id.tax_receipt_header_type:
                showPicker("tax.Receipt.Header.Type");
                break;
            case R.id.tv_order_enter:
                BillOrderFragment fragment = new BillOrderFragment();
                Bundle bundle = new Bundle();
                // The same order list is passed on under the same key that onCreate reads, so the
                // order screen shows the orders being invoiced.
                bundle.putSerializable("checked.Bill.order.no", billOrders);
                fragment.setArguments(bundle);
                start(fragment);
                break;
            case R.id.imgSearch:
                if ("个人".equals(binding.taxReceiptHeaderType.getRightText()))
                    return; // 不显示公司信息
                // 32 is the request code that onFragmentResult checks before reading the selected
                // company.
                startForResult(new CompanySearchFragment(), 32);
                break;
            case R.id.tv_commit:
                if (validateForm()) {
                    JsonObject params = new JsonObject();
                    // Special VAT is sent as "02"; any other receipt type is sent as "01".
                    if (receiptType.equals("增值税专用发票")) {
                        params.addProperty("invoicingType", "02");
                    } else {
                        params.addProperty("invoicingType", "01");

                    }
                    if (headerType.equals("企业")) {
                        params.addProperty("invoicingHeaderStatus", "02");
                    } else {
                        params.addProperty("invoicingHeaderStatus", "01"); //invoicingHeaderStatus 01: 个人,02：企业

                    }
                    String email = binding.email.getRightText();//用户邮箱
                    String enterpriseName = binding.enterpriseName.getRightText();//企业抬头
                    String taxNumber = binding.taxNumber.getRightText();//税号
                    String depositBank = binding.depositBank.getRightText();//开户银行
                    String bankAccount = binding.bankAccount.getRightText();//银行账号
                    String businessAddress = binding.businessAddress.getRightText();//企业地址
                    String enterprisePhone = binding.enterprisePhone.getRightText();//电话号码
                    // The remark is sent with the request but validateForm does not check it.
                    String commitRemark = binding.commitRemark.getRightText();

                    params.addProperty("enterpriseName", enterpriseName);


                    params.addProperty("depositBank", depositBank);
                    params.addProperty("bankAccount", bankAccount);
                    params.addProperty("businessAddress", businessAddress);
                    params.addProperty("enterprisePhone", enterprisePhone);
                    params.addProperty("custEmail", email);
                    params.addProperty("taxNumber", taxNumber);
                    params.addProperty("commitRemark", commitRemark);
                    // The order numbers and form body go together in one request; success leads to
                    // onTaxSuccess and errors go to showErrorMsg.
                    ApiRequests.addInvoice(orderNos, params)
                            .to(RxLife.to(this))
                            .subscribe(this::onTaxSuccess, this::showErrorMsg);
                }
                break;
        }
    }

    private void onTaxSuccess(TaxSuccess taxSuccess) {
        // 跳转到最终的结果页
        InvoiceResultFragment fragment = new InvoiceResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tax.no", taxSuccess.invoicingNo);
        fragment.setArguments(bundle);
        start(fragment);
    }

    /**
     * Checks the fields required by the current mode in a fixed order and stops at the first empty
     * one, with a toast. Only one problem is reported at a time. For example, in mode 64 with both
     * the header name and the email empty, only the header prompt appears. Mode 80 requires only
     * the email.
     */
    public final boolean validateForm() {
        String email = binding.email.getRightText();//用户邮箱
        String enterpriseName = binding.enterpriseName.getRightText();//企业抬头
        String taxNumber = binding.taxNumber.getRightText();//税号
        String depositBank = binding.depositBank.getRightText();//开户银行
        String bankAccount = binding.bankAccount.getRightText();//银行账号
        String businessAddress = binding.businessAddress.getRightText();//企业地址
        String enterprisePhone = binding.enterprisePhone.getRightText();//电话号码
        switch (getFormMode()) {
            case 64:
                if (enterpriseName.isEmpty()) {
                    ToastUtils.showShort("请输入发票抬头");
                    return false;
                }
                if (taxNumber.isEmpty()) {
                    ToastUtils.showShort("请输入税号");
                    return false;
                }
                if (email.isEmpty()) {
                    ToastUtils.showShort("请输入邮箱");
                    return false;
                }
                break;
            case 80:
                if (email.isEmpty()) {
                    ToastUtils.showShort("请输入邮箱");
                    return false;
                }
                break;
            case 48:
                if (enterpriseName.isEmpty()) {
                    ToastUtils.showShort("请输入发票抬头");
                    return false;
                }
                if (taxNumber.isEmpty()) {
                    ToastUtils.showShort("请输入税号");
                    return false;
                }
                if (depositBank.isEmpty()) {
                    ToastUtils.showShort("请输入开户银行");
                    return false;
                }
                if (bankAccount.isEmpty()) {
                    ToastUtils.showShort("请输入银行卡号");
                    return false;
                }
                if (businessAddress.isEmpty()) {
                    ToastUtils.showShort("请输入企业地址");
                    return false;
                }
                if (enterprisePhone.isEmpty()) {
                    ToastUtils.showShort("请输入电话号码");
                    return false;
                }
                if (email.isEmpty()) {
                    ToastUtils.showShort("请输入邮箱");
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void doBusiness() {
        // 设置长度
        binding.businessAddress.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    /**
     * A new picker is built on each call. The tag picks which list it shows and is passed on to
     * onPickerSelected, so one callback serves both pickers. The live list is handed over, so
     * changes made by earlier selections show up the next time it opens.
     */
    public final void showPicker(String tag) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            onPickerSelected(tag, options1, options2, options3, v);
        }).build();
        switch (tag) {
            case "tax.Receipt.Type":
                pickerView.setPicker(receiptTypes);
                break;
            case "tax.Receipt.Header.Type":
                pickerView.setPicker(headerTypes);
                break;
        }
        pickerView.show();
    }

    /**
     * options1 is an index into the list the picker showed. Each choice prunes the other list so
     * the incompatible pair cannot be picked next: special VAT removes the personal header, and a
     * personal header removes special VAT.
     */
    private void onPickerSelected(String tag, int options1, int options2, int options3, View v) {
        switch (tag) {
            case "tax.Receipt.Type":
                String receiptType = receiptTypes.get(options1);
                if ("增值税专用发票".equals(receiptType)) {
                    headerTypes.remove("个人"); // 增值税专用发票 个人
                } else {
                    if (!headerTypes.contains("个人")) {
                        headerTypes.add("个人");
                    }
                }
                binding.taxReceiptType.setRightText(receiptType);
                // The field must be set before updateFieldVisibility, because getFormMode reads
                // it.
                this.receiptType = receiptType;
                updateFieldVisibility();
                break;
            case "tax.Receipt.Header.Type":
                String headerType = headerTypes.get(options1);
                if ("个人".equals(headerType)) {
                    // A personal header switches the header-name field to input mode and caps it
                    // at 40 characters.
                    binding.enterpriseName.setInput(true);
                    binding.enterpriseName.updateVisibility();
                    binding.enterpriseName.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                    receiptTypes.remove("增值税专用发票");
                } else {
                    // Enterprise turns input mode off, leaving the name to be filled from the
                    // company search result.
                    binding.enterpriseName.setInput(false);
                    binding.enterpriseName.updateVisibility();
                    if (!receiptTypes.contains("增值税专用发票")) {
                        receiptTypes.add("增值税专用发票");
                    }
                }
                binding.taxReceiptHeaderType.setRightText(headerType);
                // As above, the field is stored first so that getFormMode sees the new header
                // type.
                this.headerType = headerType;
                updateFieldVisibility();
                break;
        }
    }

    // 更新字段显示隐藏
    public final void updateFieldVisibility() {
        // The email and header-name fields are not touched here. Mode 48 shows all five extra
        // fields, 64 shows only the tax number, and 80 hides them all.
        switch (getFormMode()) {
            case 48:
                binding.taxNumber.setVisibility(View.VISIBLE);
                binding.depositBank.setVisibility(View.VISIBLE);
                binding.bankAccount.setVisibility(View.VISIBLE);
                binding.businessAddress.setVisibility(View.VISIBLE);
                binding.enterprisePhone.setVisibility(View.VISIBLE);
                break;
            case 64:
                binding.taxNumber.setVisibility(View.VISIBLE);
                binding.depositBank.setVisibility(View.GONE);
                binding.bankAccount.setVisibility(View.GONE);
                binding.businessAddress.setVisibility(View.GONE);
                binding.enterprisePhone.setVisibility(View.GONE);
                break;
            case 80:
                binding.taxNumber.setVisibility(View.GONE);
                binding.depositBank.setVisibility(View.GONE);
                binding.bankAccount.setVisibility(View.GONE);
                binding.businessAddress.setVisibility(View.GONE);
                binding.enterprisePhone.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 获取申请的模式
     * 48: 增值税专用发票 + 企业, 64: 普通发票 + 企业, 80: 其他（个人）
     */
    public final int getFormMode() {
        // Ordinary plus personal fails both checks and gives 80. Any pairing other than the two
        // enterprise ones also ends in 80.
        if (receiptType.equals("增值税专用发票") && headerType.equals("企业")) {
            return 48;
        }
        if (receiptType.equals("普通发票") && headerType.equals("企业")) {
            return 64;
        }
        return 80;
    }


    @Override
    public void destoryBinding() {
        this.binding = null;
    }

}
