/*
 * Binds the install_process layout, whose root must be a LinearLayout, to thirteen final fields:
 * the root and all twelve views that bind looks up by ID. Either inflate overload builds the tree
 * and passes its root to bind. bind checks the IDs in a fixed order, throws a NullPointerException
 * naming the first one that is absent, and otherwise hands every view to the constructor in the
 * same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;

/**
 * Holds no state beyond the views; each instance belongs to the one view tree that bind was given.
 */
public final class InstallProcessBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView check;

  @NonNull
  public final ConstraintLayout installProcessGroup;

  @NonNull
  public final TextView nowProcess;

  @NonNull
  public final TextView orderFrom;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView pileCode;

  @NonNull
  public final TextView pileName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userAddress;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  public InstallProcessBinding(@NonNull LinearLayout rootView, @NonNull TextView check,
      @NonNull ConstraintLayout installProcessGroup, @NonNull TextView nowProcess,
      @NonNull TextView orderFrom, @NonNull TextView orderTime, @NonNull TextView pileCode,
      @NonNull TextView pileName, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolBar,
      @NonNull TextView userAddress, @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.check = check;
    this.installProcessGroup = installProcessGroup;
    this.nowProcess = nowProcess;
    this.orderFrom = orderFrom;
    this.orderTime = orderTime;
    this.pileCode = pileCode;
    this.pileName = pileName;
    this.recyclerView = recyclerView;
    // toolbar keeps the view with ID toolBar; the same ID is used in other layouts, but lookups
    // only search this root's tree, so they do not clash.
    this.toolbar = toolBar;
    this.userAddress = userAddress;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created unattached and without container layout parameters; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching; the parent is used only for layout parameters,
    // and addView below does the attaching when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.install_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallProcessBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores its ID in id, so a break leaves id pointing at the failing lookup;
    // with pile_code absent, for example, id is R.id.pile_code and the message names it.
    missingId: {
      id = R.id.check;
      TextView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.install_process_group;
      ConstraintLayout installProcessGroup = rootView.findViewById(id);
      if (installProcessGroup == null) {
        break missingId;
      }

      id = R.id.now_process;
      TextView nowProcess = rootView.findViewById(id);
      if (nowProcess == null) {
        break missingId;
      }

      id = R.id.order_from;
      TextView orderFrom = rootView.findViewById(id);
      if (orderFrom == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = rootView.findViewById(id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.pile_code;
      TextView pileCode = rootView.findViewById(id);
      if (pileCode == null) {
        break missingId;
      }

      id = R.id.pile_name;
      TextView pileName = rootView.findViewById(id);
      if (pileName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.user_address;
      TextView userAddress = rootView.findViewById(id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout, even
      // after every lookup succeeded.
      return new InstallProcessBinding((LinearLayout) rootView, check, installProcessGroup,
          nowProcess, orderFrom, orderTime, pileCode, pileName, recyclerView, toolBar, userAddress,
          userName, userPhone);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
