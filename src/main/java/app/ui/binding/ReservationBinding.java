/*
 * Holds the views of fragment_reservation: hour and minute wheel pickers for start and end, radio
 * groups and buttons, a check box, a recycler view, a scroll view, a toolbar and several texts.
 * The one-argument inflate delegates to the three-argument form with no parent and no attaching,
 * and that form inflates the layout and passes its root to bind. bind looks up 31 child ids in a
 * fixed order, stops at the first one missing and throws with its resource name. Otherwise it
 * casts the root to ConstraintLayout and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.zdj.R;
import com.ralvolor.mvp.ui.customView.MultiLineRadioGroup;

public final class ReservationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button saveReserveButton;

  @NonNull
  public final CheckBox neverCheckBox;

  @NonNull
  public final ConstraintLayout endLayout;

  @NonNull
  public final ConstraintLayout repeatLayout;

  @NonNull
  public final WheelView hourEndWheel;

  @NonNull
  public final WheelView hourStartWheel;

  @NonNull
  public final LinearLayout endDurationContainer;

  @NonNull
  public final LinearLayout endDurationLayout;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final WheelView minEndWheel;

  @NonNull
  public final WheelView minStartWheel;

  @NonNull
  public final RadioGroup endRadioGroup;

  @NonNull
  public final MultiLineRadioGroup endHourRadioGroup;

  @NonNull
  public final RecyclerView chargeRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView endTitleText;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView startTitleText;

  public ReservationBinding(@NonNull ConstraintLayout rootView, @NonNull Button saveReserveButton,
      @NonNull CheckBox neverCheckBox, @NonNull ConstraintLayout endLayout,
      @NonNull ConstraintLayout repeatLayout, @NonNull WheelView hourEndWheel,
      @NonNull WheelView hourStartWheel, @NonNull LinearLayout endDurationContainer,
      @NonNull LinearLayout endDurationLayout, @NonNull LinearLayout startLayout,
      @NonNull WheelView minEndWheel, @NonNull WheelView minStartWheel, @NonNull RadioButton rb1,
      @NonNull RadioButton rb10, @NonNull RadioButton rb5, @NonNull RadioButton rb6,
      @NonNull RadioButton rb7, @NonNull RadioButton rb8, @NonNull RadioButton rbType1,
      @NonNull RadioButton rbType2, @NonNull RadioButton rbType3, @NonNull RadioGroup endRadioGroup,
      @NonNull MultiLineRadioGroup endHourRadioGroup, @NonNull RecyclerView chargeRecyclerView,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView endTimeText, @NonNull TextView endTitleText, @NonNull TextView repeatText,
      @NonNull TextView repeatTitle, @NonNull TextView startTimeText,
      @NonNull TextView startTitleText) {
    this.rootView = rootView;
    this.saveReserveButton = saveReserveButton;
    this.neverCheckBox = neverCheckBox;
    this.endLayout = endLayout;
    this.repeatLayout = repeatLayout;
    this.hourEndWheel = hourEndWheel;
    this.hourStartWheel = hourStartWheel;
    this.endDurationContainer = endDurationContainer;
    this.endDurationLayout = endDurationLayout;
    this.startLayout = startLayout;
    this.minEndWheel = minEndWheel;
    this.minStartWheel = minStartWheel;
    this.endRadioGroup = endRadioGroup;
    this.endHourRadioGroup = endHourRadioGroup;
    this.chargeRecyclerView = chargeRecyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.endTimeText = endTimeText;
    this.endTitleText = endTitleText;
    this.repeatText = repeatText;
    this.startTimeText = startTimeText;
    this.startTitleText = startTitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params, so the
    // layout_ attributes of the root element are not applied; whoever later adds the view must
    // supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, not parent, so bind searches the
    // layout's own tree.
    View root = inflater.inflate(R.layout.fragment_reservation, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each lookup that returns null breaks to the code after this block, where id still holds the
    // id that failed. For example, if only rb_10 is missing, every lookup through rb_1 succeeds,
    // the rb_10 lookup breaks, and the exception names the full resource name of rb_10.
    missingId: {
      id = R.id.bt_save_reserve;
      // findViewById searches this root and its descendants. The returned view is cast to the
      // declared type on assignment, so a view of the wrong class under a listed id throws
      // ClassCastException instead of being reported as missing.
      Button saveReserveButton = rootView.findViewById(id);
      if (saveReserveButton == null) {
        break missingId;
      }

      id = R.id.cb_never;
      CheckBox neverCheckBox = rootView.findViewById(id);
      if (neverCheckBox == null) {
        break missingId;
      }

      id = R.id.cl_end;
      ConstraintLayout endLayout = rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.cl_repeat;
      ConstraintLayout repeatLayout = rootView.findViewById(id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.hour_end;
      WheelView hourEndWheel = rootView.findViewById(id);
      if (hourEndWheel == null) {
        break missingId;
      }

      id = R.id.hour_start;
      WheelView hourStartWheel = rootView.findViewById(id);
      if (hourStartWheel == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout endDurationContainer = rootView.findViewById(id);
      if (endDurationContainer == null) {
        break missingId;
      }

      id = R.id.ll_end_duration;
      LinearLayout endDurationLayout = rootView.findViewById(id);
      if (endDurationLayout == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.min_end;
      WheelView minEndWheel = rootView.findViewById(id);
      if (minEndWheel == null) {
        break missingId;
      }

      id = R.id.min_start;
      WheelView minStartWheel = rootView.findViewById(id);
      if (minStartWheel == null) {
        break missingId;
      }

      // The radio buttons are checked as rb_1, rb_10 and then rb_5 to rb_8, not in numeric order,
      // and that sequence decides which id a failure names when several are absent.
      id = R.id.rb_1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_10;
      RadioButton rb10 = rootView.findViewById(id);
      if (rb10 == null) {
        break missingId;
      }

      id = R.id.rb_5;
      RadioButton rb5 = rootView.findViewById(id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rb_6;
      RadioButton rb6 = rootView.findViewById(id);
      if (rb6 == null) {
        break missingId;
      }

      id = R.id.rb_7;
      RadioButton rb7 = rootView.findViewById(id);
      if (rb7 == null) {
        break missingId;
      }

      id = R.id.rb_8;
      RadioButton rb8 = rootView.findViewById(id);
      if (rb8 == null) {
        break missingId;
      }

      id = R.id.rb_type1;
      RadioButton rbType1 = rootView.findViewById(id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rb_type2;
      RadioButton rbType2 = rootView.findViewById(id);
      if (rbType2 == null) {
        break missingId;
      }

      id = R.id.rb_type3;
      RadioButton rbType3 = rootView.findViewById(id);
      if (rbType3 == null) {
        break missingId;
      }

      id = R.id.rg_end;
      RadioGroup endRadioGroup = rootView.findViewById(id);
      if (endRadioGroup == null) {
        break missingId;
      }

      id = R.id.rg_end_hour;
      // MultiLineRadioGroup is a custom view class; the element under rg_end_hour must be that
      // class or a subclass for this assignment to succeed.
      MultiLineRadioGroup endHourRadioGroup = rootView.findViewById(id);
      if (endHourRadioGroup == null) {
        break missingId;
      }

      id = R.id.rv_charge;
      RecyclerView chargeRecyclerView = rootView.findViewById(id);
      if (chargeRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView endTimeText = rootView.findViewById(id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tv_end_title;
      TextView endTitleText = rootView.findViewById(id);
      if (endTitleText == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView repeatText = rootView.findViewById(id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.tv_repeat_title;
      TextView repeatTitle = rootView.findViewById(id);
      if (repeatTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tv_start_title;
      TextView startTitleText = rootView.findViewById(id);
      if (startTitleText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the four WheelViews and the six trailing TextViews, so swapping two would
      // still compile but would store the wrong view in a field.
      return new ReservationBinding((ConstraintLayout) rootView, saveReserveButton, neverCheckBox,
          endLayout, repeatLayout, hourEndWheel, hourStartWheel, endDurationContainer,
          endDurationLayout, startLayout, minEndWheel, minStartWheel, rb1, rb10, rb5, rb6, rb7, rb8,
          rbType1, rbType2, rbType3, endRadioGroup, endHourRadioGroup, chargeRecyclerView,
          scrollView, toolbar, endTimeText, endTitleText, repeatText, repeatTitle, startTimeText,
          startTitleText);
    }
    // Reached only through a break, so id is the first lookup that returned null and not the last
    // id in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
