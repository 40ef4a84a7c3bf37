/*
 * Gives typed access to the views of the fragment_ble_list layout: eleven buttons, a RecyclerView,
 * a SmartRefreshLayout, a toolbar and the root. inflate builds the view tree and passes it to
 * bind. A caller that already has the tree can call bind directly. bind looks up every required id
 * in a fixed order and stops at the first one it cannot find, so no binding is ever built with a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBleListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bt0032Off;

  @NonNull
  public final Button bt0032On;

  @NonNull
  public final Button bt0035;

  @NonNull
  public final Button bt0036;

  @NonNull
  public final Button bt0041On;

  @NonNull
  public final Button bt0051;

  @NonNull
  public final Button bt0203;

  @NonNull
  public final Button bt8001;

  @NonNull
  public final Button btMtu;

  @NonNull
  public final Button btNotify;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final SmartRefreshLayout bleRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button bt0041Off;

  /**
   * Argument order must match the call at the end of bind. Eleven parameters are Buttons, so
   * swapping two of them would still compile and silently wire the wrong button to a field.
   */
  public FragmentBleListBinding(@NonNull ConstraintLayout rootView, @NonNull Button bt0032Off,
      @NonNull Button bt0032On, @NonNull Button bt0035, @NonNull Button bt0036,
      @NonNull Button bt0041Off, @NonNull Button bt0041On, @NonNull Button bt0051,
      @NonNull Button bt0203, @NonNull Button bt8001, @NonNull Button btMtu,
      @NonNull Button btNotify,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull LinearLayout ll4, @NonNull RecyclerView deviceList,
      @NonNull SmartRefreshLayout bleRefresh, @NonNull Toolbar toolBar, @NonNull TextView tvBottom) {
    this.bt0041Off = bt0041Off;
    this.rootView = rootView;
    this.bt0032Off = bt0032Off;
    this.bt0032On = bt0032On;
    this.bt0035 = bt0035;
    this.bt0036 = bt0036;
    this.bt0041On = bt0041On;
    this.bt0051 = bt0051;
    this.bt0203 = bt0203;
    this.bt8001 = bt8001;
    this.btMtu = btMtu;
    this.btNotify = btNotify;
    this.deviceList = deviceList;
    this.bleRefresh = bleRefresh;
    this.toolbar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout params from parent
    // without adding the view. Adding happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_ble_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes its id before searching, so after a break, id still holds the view that
    // failed. The statements after this block run only on a break, because the success path
    // returns from inside it.
    missingId: {
      id = R.id.bt_0032_off;
      Button bt0032Off = rootView.findViewById(id);
      if (bt0032Off == null) {
        break missingId;
      }

      id = R.id.bt_0032_on;
      Button bt0032On = rootView.findViewById(id);
      if (bt0032On == null) {
        break missingId;
      }

      // Example: if bt_0032_off and bt_0032_on are found but bt_0035 is not, the break leaves id
      // equal to R.id.bt_0035, and the error message names bt_0035.
      id = R.id.bt_0035;
      Button bt0035 = rootView.findViewById(id);
      if (bt0035 == null) {
        break missingId;
      }

      id = R.id.bt_0036;
      Button bt0036 = rootView.findViewById(id);
      if (bt0036 == null) {
        break missingId;
      }

      id = R.id.bt_0041_off;
      Button bt0041Off = rootView.findViewById(id);
      if (bt0041Off == null) {
        break missingId;
      }

      id = R.id.bt_0041_on;
      Button bt0041On = rootView.findViewById(id);
      if (bt0041On == null) {
        break missingId;
      }

      id = R.id.bt_0051;
      Button bt0051 = rootView.findViewById(id);
      if (bt0051 == null) {
        break missingId;
      }

      id = R.id.bt_0203;
      Button bt0203 = rootView.findViewById(id);
      if (bt0203 == null) {
        break missingId;
      }

      id = R.id.bt_8001;
      Button bt8001 = rootView.findViewById(id);
      if (bt8001 == null) {
        break missingId;
      }

      id = R.id.bt_mtu;
      Button btMtu = rootView.findViewById(id);
      if (btMtu == null) {
        break missingId;
      }

      id = R.id.bt_notify;
      Button btNotify = rootView.findViewById(id);
      if (btNotify == null) {
        break missingId;
      }

      // ll_1 to ll_4, rv_device, srl_ble, toolBar and tv_bottom are checked as strictly as the
      // buttons. Taking any of them out of the layout makes bind throw.
      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.srl_ble;
      SmartRefreshLayout bleRefresh = rootView.findViewById(id);
      if (bleRefresh == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type ends
      // in a ClassCastException here, after every lookup has already passed.
      return new FragmentBleListBinding((ConstraintLayout) rootView, bt0032Off, bt0032On, bt0035,
          bt0036, bt0041Off, bt0041On, bt0051, bt0203, bt8001, btMtu, btNotify, ll1, ll2, ll3, ll4,
          deviceList, bleRefresh, toolBar, tvBottom);
    }
    // getResourceName turns the numeric id into "package:type/entry" text, so the message ends in
    // something like "id/bt_mtu" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
