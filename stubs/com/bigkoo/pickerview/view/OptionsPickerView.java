// Stand-in for Android-PickerView's OptionsPickerView: one to three linked wheels of options; submit reports the indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wv_option1;
    private final WheelView wv_option2;
    private final WheelView wv_option3;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(createTitleBar());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wv_option1 = createWheel(row);
        wv_option2 = createWheel(row);
        wv_option3 = createWheel(row);
        root.addView(row);
        contentView = root;
        wv_option1.setOnItemSelectedListener(index -> updateOption2(0));
        wv_option2.setOnItemSelectedListener(index -> updateOption3(0));
        setPicker(Collections.emptyList());
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wv_option1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wv_option1.setCurrentItem(0);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updateOption2(0);
    }

    public void setSelectOptions(int option1) {
        wv_option1.setCurrentItem(option1);
        updateOption2(0);
    }

    private void updateOption2(int option2) {
        if (mOptions2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter<>(itemAt(mOptions2Items, wv_option1.getCurrentItem())));
            wv_option2.setCurrentItem(option2);
        }
        updateOption3(0);
    }

    private void updateOption3(int option3) {
        if (mOptions3Items != null) {
            List<List<T>> level = itemAt(mOptions3Items, wv_option1.getCurrentItem());
            wv_option3.setAdapter(new ArrayWheelAdapter<>(itemAt(level, wv_option2.getCurrentItem())));
            wv_option3.setCurrentItem(option3);
        }
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(),
                    wv_option2.getCurrentItem(), wv_option3.getCurrentItem(), submitView);
        }
        dismiss();
    }
}
