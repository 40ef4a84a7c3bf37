// Stand-in for Android-PickerView's TimePickerView: year/month/day/hour/minute/second wheels; submit reports the date.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    /**
     * The years are fixed here at 1900 to 2100, whereas the library's builder can narrow the range
     * with setRangDate.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar calendar;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        calendar = Calendar.getInstance();
        if (pickerOptions.date != null) {
            calendar.setTime(pickerOptions.date.getTime());
        }
        if (pickerOptions.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, null);
            for (int i = 0; i < wheels.length; i++) {
                int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
                View view = id == 0 ? null : contentView.findViewById(id);
                wheels[i] = view instanceof WheelView ? (WheelView) view : null;
            }
        } else {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            root.addView(createTitleBar());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < wheels.length; i++) {
                wheels[i] = createWheel(row);
                String label = pickerOptions.labels[i];
                // Each label sits here as a separate text view after its wheel, whereas the
                // library's wheel draws its label itself beside the centred item.
                if (label != null && !label.isEmpty() && pickerOptions.type[i]) {
                    TextView labelView = new TextView(context);
                    labelView.setText(label);
                    row.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            root.addView(row);
            contentView = root;
        }
        initWheels();
        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(contentView);
        }
    }

    private void initWheels() {
        setWheel(0, START_YEAR, END_YEAR, calendar.get(Calendar.YEAR));
        setWheel(1, 1, 12, calendar.get(Calendar.MONTH) + 1);
        setWheel(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setWheel(3, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        setWheel(4, 0, 59, calendar.get(Calendar.MINUTE));
        setWheel(5, 0, 59, calendar.get(Calendar.SECOND));
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setVisibility(mPickerOptions.type[i] ? View.VISIBLE : View.GONE);
            }
        }
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(index -> updateDays());
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(index -> updateDays());
        }
    }

    private void setWheel(int index, int min, int max, int value) {
        WheelView wheel = wheels[index];
        if (wheel != null) {
            wheel.setAdapter(new NumericWheelAdapter(min, max));
            wheel.setCurrentItem(value - min);
        }
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void updateDays() {
        if (wheels[2] == null) {
            return;
        }
        int day = wheels[2].getCurrentItem() + 1;
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(0, Calendar.YEAR, START_YEAR), value(1, Calendar.MONTH, 1) - 1, 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(2, 1, maxDay, Math.min(day, maxDay));
    }

    /** The value a wheel shows, or the start date's field where the layout has no such wheel. */
    private int value(int index, int field, int min) {
        if (wheels[index] == null) {
            return calendar.get(field) + (field == Calendar.MONTH ? 1 : 0);
        }
        return wheels[index].getCurrentItem() + min;
    }

    public Date getDate() {
        Calendar result = Calendar.getInstance();
        result.clear();
        result.set(value(0, Calendar.YEAR, START_YEAR), value(1, Calendar.MONTH, 1) - 1,
                value(2, Calendar.DAY_OF_MONTH, 1), value(3, Calendar.HOUR_OF_DAY, 0),
                value(4, Calendar.MINUTE, 0), value(5, Calendar.SECOND, 0));
        return result.getTime();
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), submitView);
        }
        dismiss();
    }
}
