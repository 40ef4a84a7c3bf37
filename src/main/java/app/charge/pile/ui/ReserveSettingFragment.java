/*
 * Lets the user edit a scheduled charge: a start time, how charging ends, and the weekdays it
 * repeats on. The fragment returns these values to the screen that opened it. newInstance packs
 * the current settings into arguments, and initPage copies them into fields before building the
 * start-time and end-time wheels. doBusiness then builds the weekday list. Taps on the three
 * header rows collapse or expand their panels, and wheel, radio and checkbox listeners keep the
 * header labels and the endType, endHour and weekList fields up to date. saveReserve reads the
 * labels shown on screen, not the fields, and passes a result bundle back before popping.
 */
package app.charge.pile.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.example.zdj.R;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.WeekBean;
import com.ralvolor.mvp.ui.customView.MultiLineRadioGroup;
import com.ralvolor.mvp.util.ToastUtil;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.WeekAdapter;
import app.ui.binding.ReservationBinding;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 预约充电设置
 */
public class ReserveSettingFragment extends BaseFragment {
    /**
     * Set in getContentView and nulled in destoryBinding; every other method here dereferences it,
     * so none of them may run outside that window.
     */
    public ReservationBinding binding;
    /**
     * Filled once by setupWeekList in order Monday to Sunday, so position i holds type
     * String.valueOf(i + 1). The adapter, buildRepeatText and saveReserve all read the same list
     * objects, so a selection toggled in one place is seen by the others.
     */
    public ArrayList<WeekBean> weekList = new ArrayList<>();
    // 选中的周数
    public ArrayList<Integer> selectedDays = new ArrayList<>();
    // 开始时间选择，点击时取反，为 true 时收起
    public boolean startTimeExpanded = true;
    // 结束方式选择，点击时取反，为 true 时收起
    public boolean endTimeExpanded = true;
    // 重复方式选择，点击时取反，为 true 时收起
    public boolean repeatExpanded = true;
    // 结束方式：1 充满即止，4 按时长，5 按结束时间
    public int endType = 1;
    // 开启时间
    public String startTime = "";
    // 结束时间
    public String endTime = "";
    // 周几
    public String weeks = "";
    // 可选的几个小时
    public int endHour = 1;
    /**
     * Reusable buffer for buildRepeatText; it is cleared before each use, so its contents are only
     * meaningful right after that call.
     */
    public StringBuilder weekNameBuilder = new StringBuilder();
    // 标题文字的基础大小，首次点击时读取
    private float baseTextSize;

    /**
     * The argument keys must match the ones initPage reads and the ones saveReserve puts in its
     * result bundle, so a saved result can be passed straight back in to reopen the screen.
     */
    public static ReserveSettingFragment newInstance(String startTime, String endTime, String weeks, int endType, int hour) {
        Bundle args = new Bundle();
        ReserveSettingFragment fragment = new ReserveSettingFragment();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("weeks", weeks);
        args.putInt("endType", endType);
        args.putInt("endHour", hour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void destoryBinding() {
        // After this runs, every click, wheel and checkbox handler below would fail on binding, so
        // they must not fire once the view is torn down.
        binding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflate, ViewGroup mViewGroup) {
        binding = ReservationBinding.inflate(inflate);
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.startTimeText.setOnClickListener(this);
        binding.endTimeText.setOnClickListener(this);
        binding.repeatText.setOnClickListener(this);
        binding.saveReserveButton.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // getString returns null for a missing key. setupStartTime and setupWeekList handle null
        // startTime and weeks; endType and endHour fall back to 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            weeks = bundle.getString("weeks");
            endType = bundle.getInt("endType", 1);
            endHour = bundle.getInt("endHour", 1);
            // A stored hour of 0 is treated as unset and replaced by 1, so the duration label
            // never reads "0小时".
            if (endHour == 0) {
                endHour = 1;
            }
        }
        // Both wheel setups read the fields copied above, so this must run after the argument
        // block.
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // 处理选择开始时间的滚轮
        setupStartTime();
        // 处理选择结束时间的滚轮
        setupEndTime();
    }

    @Override
    public void doBusiness() {
        // 设置周几的选择
        setupWeekList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onWidgetClick(View view) {
        // Reads the base size once, on the first click, and reuses it afterwards. getTextSize is
        // in pixels, and dividing by density gives the value setTextSize expects. For example,
        // 48px at density 3 gives 16, which becomes 17 while a section is expanded.
        if (baseTextSize == 0) {
            baseTextSize = binding.startTimeText.getTextSize() / binding.startTimeText.getPaint().density;
        }
        float size = baseTextSize;
        switch (view.getId()) {
            case R.id.tv_repeat:
                //重复方式
                repeatExpanded = !repeatExpanded;
                if (repeatExpanded) {
                    // 若关闭
                    binding.repeatLayout.setVisibility(View.GONE);
                    binding.repeatText.setTextSize(size);
                    binding.repeatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                } else {
                    // 若展开
                    binding.repeatLayout.setVisibility(View.VISIBLE);
                    binding.repeatText.setTextSize(size + 1);
                    binding.repeatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
                }
                break;
            case R.id.tv_start_time:
                //开始时间
                startTimeExpanded = !startTimeExpanded;
                // The start-time arrow is drawn on startTimeText, the view that shows the start
                // time.
                if (startTimeExpanded) {
                    // 若关闭
                    binding.startLayout.setVisibility(View.GONE);
                    binding.startTimeText.setTextSize(size);
                    binding.startTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                } else {
                    // 若展开
                    binding.startLayout.setVisibility(View.VISIBLE);
                    binding.startTimeText.setTextSize(size + 1);
                    binding.startTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
                }
                break;
            case R.id.bt_save_reserve:
                // 保存预约充电
                saveReserve();
                break;
            case R.id.tv_end_time:
                //结束方式
                endTimeExpanded = !endTimeExpanded;
                if (endTimeExpanded) {
                    // 若关闭
                    binding.endLayout.setVisibility(View.GONE);
                    binding.endTitleText.setTextSize(size);
                    binding.endTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                } else {
                    // 若展开
                    binding.endLayout.setVisibility(View.VISIBLE);
                    // Inside the end section, rb_type2 shows endDurationLayout and rb_type3 shows
                    // endDurationContainer. Recomputing both here keeps them in step with the
                    // radio group that was checked while the section was closed.
                    binding.endDurationLayout.setVisibility(binding.endRadioGroup.getCheckedRadioButtonId() == R.id.rb_type2 ? View.VISIBLE : View.GONE);
                    binding.endDurationContainer.setVisibility(binding.endRadioGroup.getCheckedRadioButtonId() == R.id.rb_type3 ? View.VISIBLE : View.GONE);
                    binding.endTitleText.setTextSize(size + 1);
                    binding.endTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
                }
                break;
        }
    }

    /**
     * 返回前一页
     */
    private void onBackClick(View view) {
        // Closes this fragment without setting a result, unlike saveReserve.
        pop();
    }

    /**
     * 保存预约充电
     */
    public final void saveReserve() {
        // Both values come from the labels, not the fields. For end types 1 and 4, endTime is
        // therefore the label text, such as "充满即止" or "3小时", not an HH:mm value.
        String startTime = binding.startTimeText.getText().toString();
        String endTime = binding.endTimeText.getText().toString();
        if (startTime.isEmpty()) {
            ToastUtil.showToast("请先选择预约开始时间");
            return;
        }
        String reserveType = binding.repeatText.getText().toString();
        // The placeholder "请选择" is set by buildRepeatText when no day is selected and when the
        // never box is unchecked, so it blocks saving without a repeat choice.
        if (reserveType.equals("请选择")) {
            ToastUtil.showToast("请先选择预约重复方式");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putInt("endType", endType);
        bundle.putInt("endHour", endHour);
        bundle.putString("endTime", endTime);
        String weekTypes;
        // "永不" maps to an empty weeks string, which setupWeekList reads back as the never box
        // checked.
        if (reserveType.equals("永不")) {
            weekTypes = "";
        } else {
            StringBuilder reserveDate = new StringBuilder();
            for (WeekBean weekBean : weekList) {
                if (weekBean.isSelect()) {
                    reserveDate.append(weekBean.getType()).append(",");
                }
            }
            // Drops the trailing comma. Every label other than "永不" and "请选择" set by this class
            // comes from buildRepeatText with at least one day selected. So Monday and Wednesday
            // become "1,3".
            reserveDate.delete(reserveDate.length() - 1, reserveDate.length());
            weekTypes = reserveDate.toString();
        }
        bundle.putString("weeks", weekTypes);
        // The result uses code -1 and carries the same keys that newInstance accepts.
        setFragmentResult(-1, bundle);
        pop();
    }

    @SuppressLint("DefaultLocale")
    public final void updateEndTimeText(StringBuilder sb) {
        sb.delete(0, sb.length());
        // Both adapters start at 0, so the wheel index equals the value. Hour index 7 and minute
        // index 5 produce "07:05".
        sb.append(String.format("%02d", binding.hourEndWheel.getCurrentItem()));
        sb.append(":");
        sb.append(String.format("%02d", binding.minEndWheel.getCurrentItem()));
        binding.endTimeText.setText(sb.toString());
    }

    @SuppressLint("DefaultLocale")
    public final void updateStartTimeText(StringBuilder sb) {
        sb.delete(0, sb.length());
        sb.append(String.format("%02d", binding.hourStartWheel.getCurrentItem()));
        sb.append(":");
        sb.append(String.format("%02d", binding.minStartWheel.getCurrentItem()));
        binding.startTimeText.setText(sb.toString());
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupWheel(WheelView wheelView) {
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setCyclic(false);
        wheelView.setItemsVisibleCount(5);
        wheelView.setTextColorCenter(getResources().getColor(R.color.colorPrimary));
        wheelView.setTextSize(16);
        wheelView.setDividerColor(Color.parseColor("#ffeeeeee"));
        // The listener returns false, so the wheel still gets every touch; onWheelTouch only
        // adjusts the parent scroll view.
        wheelView.setOnTouchListener((v, event) -> onWheelTouch(v, event));
    }

    @SuppressLint("SetTextI18n")
    public final void setupEndTime() {
        StringBuilder sb = new StringBuilder();
        // Hours 0 to 23 and minutes 0 to 59, matching the index-equals-value rule used by
        // updateEndTimeText.
        binding.hourEndWheel.setAdapter(new NumericWheelAdapter(0, 23));
        binding.minEndWheel.setAdapter(new NumericWheelAdapter(0, 59));
        setupWheel(binding.hourEndWheel);
        setupWheel(binding.minEndWheel);
        // One buffer, sb, is shared by both end wheels and the end-type listener; each update
        // clears it first.
        binding.hourEndWheel.setOnItemSelectedListener(
                index -> onEndHourSelected(sb, index)
        );
        binding.minEndWheel.setOnItemSelectedListener(
                index -> onEndMinuteSelected(sb, index)
        );
        // Restores the saved end type. A value other than 1, 4 or 5 leaves no end radio checked
        // and keeps the layout's label.
        switch (endType) {
            case 1:
                binding.endRadioGroup.check(R.id.rb_type1);
                binding.endTimeText.setText("充满即止");
                break;
            case 4:
                binding.endRadioGroup.check(R.id.rb_type2);
                binding.endTimeText.setText(endHour + "小时");
                break;
            case 5:
                binding.endRadioGroup.check(R.id.rb_type3);
                // With no saved end time, the wheels and label show the current hour and minute.
                if (endTime.isEmpty()) {
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int minute = Calendar.getInstance().get(Calendar.MINUTE);
                    binding.hourEndWheel.setCurrentItem(hour);
                    binding.minEndWheel.setCurrentItem(minute);
                    String time = TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm");
                    binding.endTimeText.setText(time);
                } else {
                    // Expects "HH:mm". For example, "21:30" puts the hour wheel at 21 and the
                    // minute wheel at 30.
                    String[] timeArray = endTime.split(":");
                    binding.hourEndWheel.setCurrentItem(Integer.parseInt(timeArray[0]));
                    binding.minEndWheel.setCurrentItem(Integer.parseInt(timeArray[1]));
                    binding.endTimeText.setText(endTime);
                }
                break;
        }
        // Registered only after the initial check call, so restoring the saved type does not run
        // onEndTypeChanged.
        binding.endRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onEndTypeChanged(sb, group, checkedId)
        );
        // Only 1, 5, 6, 7, 8 and 10 have buttons. Any other endHour is kept but leaves the hour
        // group unchecked.
        switch (endHour) {
            case 10: {
                binding.endHourRadioGroup.check(R.id.rb_10);
                break;
            }
            case 1: {
                binding.endHourRadioGroup.check(R.id.rb_1);
                break;
            }
            case 7: {
                binding.endHourRadioGroup.check(R.id.rb_7);
                break;
            }
            case 5: {
                binding.endHourRadioGroup.check(R.id.rb_5);
                break;
            }
            case 6: {
                binding.endHourRadioGroup.check(R.id.rb_6);
                break;
            }
            case 8: {
                binding.endHourRadioGroup.check(R.id.rb_8);
            }
        }
        // Also attached after the restoring check, so restoring endHour does not rewrite
        // endTimeText.
        binding.endHourRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onHourChoiceChanged(group, checkedId)
        );
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupWeekList() {
        // The adapter gets weekList itself, so later setSelect calls on list items show after
        // notifyDataSetChanged.
        WeekAdapter adapter = new WeekAdapter(getContext());
        binding.chargeRecyclerView.setAdapter(adapter);
        if (weeks == null) {
            weeks = "";
        }
        // Selection uses a substring test on the saved string. With "1,3,6", Monday, Wednesday and
        // Saturday start selected.
        weekList.add(createWeekBean("周一", "1", weeks.contains("1")));
        weekList.add(createWeekBean("周二", "2", weeks.contains("2")));
        weekList.add(createWeekBean("周三", "3", weeks.contains("3")));
        weekList.add(createWeekBean("周四", "4", weeks.contains("4")));
        weekList.add(createWeekBean("周五", "5", weeks.contains("5")));
        weekList.add(createWeekBean("周六", "6", weeks.contains("6")));
        weekList.add(createWeekBean("周日", "7", weeks.contains("7")));
        adapter.setList(weekList);
        adapter.setOnItemClickListener(this::onWeekClick);
        // Set before its listener is attached, so the initial state does not clear the days or
        // overwrite the label.
        binding.neverCheckBox.setChecked(weeks.isEmpty());
        binding.repeatText.setText(weeks.isEmpty() ? "永不" : buildRepeatText());
        binding.neverCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onNeverCheckedChanged(adapter, buttonView, isChecked)
        );
    }

    /**
     * 创建WeekBean
     *
     * @param type   类型，1周一 7周日
     * @param select 是否选中
     */
    public final WeekBean createWeekBean(String name, String type, boolean select) {
        // Fills name, selection and type into a fresh WeekBean; type must stay the one-digit code
        // that setupWeekList matches and saveReserve returns.
        WeekBean weekBean = new WeekBean();
        weekBean.setWeek(name);
        weekBean.setSelect(select);
        weekBean.setType(type);
        return weekBean;
    }

    /**
     * 生成重复方式的文字
     */
    public final String buildRepeatText() {
        // Rebuilds selectedDays as 1-based positions, which equal the type codes because weekList
        // is in Monday-to-Sunday order.
        selectedDays.clear();
        for (int i = 0; i < weekList.size(); i++) {
            WeekBean weekBean = weekList.get(i);
            if (weekBean.isSelect()) {
                selectedDays.add(i + 1);
            }
        }
        if (selectedDays.isEmpty()) {
            return "请选择";
        }
        int size = selectedDays.size();
        if (size == 7) {
            return "每天";
        }
        // Exactly Saturday and Sunday, since the size must be 2 and both must be present.
        if (size == 2 && selectedDays.contains(6) && selectedDays.contains(7)) {
            return "周末";
        }
        // A size of 5 plus all of 1 to 5 means exactly Monday to Friday.
        if (size == 5 && selectedDays.contains(1) && selectedDays.contains(2) && selectedDays.contains(3) && selectedDays.contains(4) && selectedDays.contains(5)) {
            return "工作日";
        }
        weekNameBuilder.delete(0, weekNameBuilder.length());
        for (WeekBean weekBean : weekList) {
            if (weekBean.isSelect()) {
                weekNameBuilder.append(weekBean.getWeek()).append("、");
            }
        }
        // Removes the last "、". Monday and Wednesday give "周一、周三". The empty case already returned
        // above, so the buffer is never empty here.
        weekNameBuilder.delete(weekNameBuilder.length() - 1, weekNameBuilder.length());
        return weekNameBuilder.toString();
    }

    private void onEndHourSelected(StringBuilder sb, int index) {
        // Either wheel rebuilds the full HH:mm text from both current positions, so the index
        // passed in is not needed.
        updateEndTimeText(sb);
    }

    private void onEndMinuteSelected(StringBuilder sb, int index) {
        updateEndTimeText(sb);
    }

    private void onEndTypeChanged(StringBuilder sb, RadioGroup group, int checkId) {
        // Mirrors the visibility rule in onWidgetClick, so the sub-panels follow the checked type
        // while the section is open.
        binding.endDurationLayout.setVisibility(checkId == R.id.rb_type2 ? View.VISIBLE : View.GONE);
        binding.endDurationContainer.setVisibility(checkId == R.id.rb_type3 ? View.VISIBLE : View.GONE);
        // Maps the buttons to the endType codes from the field comment: rb_type1 is 1, rb_type2 is
        // 4 and rb_type3 is 5. rb_type3 takes its text from the current end wheels.
        switch (checkId) {
            case R.id.rb_type1: {
                endType = 1;
                binding.endTimeText.setText("充满即止");
                break;
            }
            case R.id.rb_type2: {
                endType = 4;
                binding.endTimeText.setText(endHour + "小时");
                break;
            }
            case R.id.rb_type3: {
                endType = 5;
                updateEndTimeText(sb);
                break;
            }
        }
    }

    private void onHourChoiceChanged(MultiLineRadioGroup group, int checkId) {
        // Each button sets its matching hour. An unknown id keeps the previous endHour, and the
        // label below is refreshed either way.
        switch (checkId) {
            case R.id.rb_10: {
                endHour = 10;
                break;
            }
            case R.id.rb_7: {
                endHour = 7;
                break;
            }
            case R.id.rb_5: {
                endHour = 5;
                break;
            }
            case R.id.rb_6: {
                endHour = 6;
                break;
            }
            case R.id.rb_1: {
                endHour = 1;
                break;
            }
            case R.id.rb_8: {
                endHour = 8;
            }
        }
        // Picking rb_7 shows "7小时", which saveReserve then returns as endTime.
        binding.endTimeText.setText(endHour + "小时");
    }

    private void onNeverCheckedChanged(WeekAdapter adapter, CompoundButton buttonView, boolean isChecked) {
        // Checking "never" clears every day and refreshes the grid. Unchecking leaves the days as
        // they are and shows the placeholder until a day is tapped.
        if (isChecked) {
            for (WeekBean bean : weekList) {
                bean.setSelect(false);
            }
            adapter.notifyDataSetChanged();
            binding.repeatText.setText("永不");
        } else {
            binding.repeatText.setText("请选择");
        }
    }

    private void onWeekClick(BaseQuickAdapter adapter, View view, int position) {
        WeekBean bean = weekList.get(position);
        // Toggles the tapped day on the shared list item, which the adapter also displays.
        bean.setSelect(!bean.isSelect());
        adapter.notifyDataSetChanged();
        // If the box was checked, this fires onNeverCheckedChanged, which sets "请选择". The next
        // line then overwrites that label, so the order matters.
        binding.neverCheckBox.setChecked(false);
        // The label reflects the selection after the toggle. Removing the last selected day yields
        // "请选择".
        binding.repeatText.setText(buildRepeatText());
    }

    public final void setupStartTime() {
        StringBuilder sb = new StringBuilder();
        binding.hourStartWheel.setAdapter(new NumericWheelAdapter(0, 23));
        binding.minStartWheel.setAdapter(new NumericWheelAdapter(0, 59));
        setupWheel(binding.hourStartWheel);
        setupWheel(binding.minStartWheel);
        // A null or empty saved start time shows the current time on both wheels and the label.
        if (startTime == null || startTime.isEmpty()) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            binding.hourStartWheel.setCurrentItem(hour);
            binding.minStartWheel.setCurrentItem(minute);
            String time = TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm");
            binding.startTimeText.setText(time);
        } else {
            // Expects "HH:mm". Any parse failure, such as a missing colon or a non-number, falls
            // back to 00:00 below.
            String[] timeArray = startTime.split(":");
            try {
                binding.hourStartWheel.setCurrentItem(Integer.parseInt(timeArray[0]));
                binding.minStartWheel.setCurrentItem(Integer.parseInt(timeArray[1]));
                binding.startTimeText.setText(startTime);
            } catch (Exception e) {
                binding.hourStartWheel.setCurrentItem(0);
                binding.minStartWheel.setCurrentItem(0);
                binding.startTimeText.setText("00:00");
            }
        }
        // Attached after the initial positions are set. Either wheel rewrites the start label from
        // both wheels through the shared sb.
        binding.hourStartWheel.setOnItemSelectedListener(index -> onStartHourSelected(sb, index));
        binding.minStartWheel.setOnItemSelectedListener(index -> onStartMinuteSelected(sb, index));
    }

    private void onStartHourSelected(StringBuilder sb, int index) {
        updateStartTimeText(sb);
    }

    private void onStartMinuteSelected(StringBuilder sb, int index) {
        updateStartTimeText(sb);
    }

    private boolean onWheelTouch(View v, MotionEvent event) {
        // On any action other than ACTION_UP, the scroll view is asked not to intercept, so a
        // vertical drag turns the wheel instead of scrolling the page. Lifting the finger gives
        // control back.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            binding.scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            binding.scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event unconsumed, so the WheelView still handles its own
        // scrolling.
        return false;
    }
}
