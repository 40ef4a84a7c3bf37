/*
 * Confirms a submitted invoice application and offers two exits: one pops back to MainFragment,
 * the other opens BillOrderFragment for the "tax.no" argument. Both buttons and the toolbar are
 * wired in initPage rather than in initListener.
 */
package app.settings.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;

import app.main.MainFragment;
import app.ui.binding.FragmentCommitSuccessBinding;

public class InvoiceResultFragment extends BaseFragment {

    private FragmentCommitSuccessBinding binding;
    private String taxNo;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentCommitSuccessBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void destoryBinding() {
        binding = null;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.goCheck.setOnClickListener(this::onWidgetClick);
        binding.goToOrder.setOnClickListener(this::onWidgetClick);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
      switch (view.getId()){
          case R.id.go_check:
              // false keeps MainFragment on the stack and removes only the fragments above it.
              popTo(MainFragment.class,false);
              break;
          case R.id.go_to_order:
              BillOrderFragment fragment = new BillOrderFragment();
              Bundle bundle = new Bundle();
              // The value read from "tax.no" becomes BillOrderFragment's order id. If it is null,
              // that screen skips its request and shows an empty list.
              bundle.putString("order_id",taxNo);
              fragment.setArguments(bundle);
              start(fragment);
              break;
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Without arguments, taxNo stays null.
            taxNo = getArguments().getString("tax.no");
        }
    }

    private void onBackClick(View view){
        pop();
    }
}
