/*
 * Binds the fragment_message layout and exposes a RecyclerView, a SmartRefreshLayout, a toolbar
 * and three TextViews for the pile choice, IMEI and name. The three-argument inflate builds the
 * layout and passes its root to bind, which requires all six IDs. Every view bind finds is kept in
 * a field named like its constructor parameter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MessageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final SmartRefreshLayout srlMsg;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvPileChoose;

  @NonNull
  public final TextView tvPileImei;

  @NonNull
  public final TextView tvPileName;

  public MessageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMsg,
      @NonNull SmartRefreshLayout srlMsg, @NonNull Toolbar toolBar,
      @NonNull TextView tvPileChoose, @NonNull TextView tvPileImei, @NonNull TextView tvPileName) {
    this.rootView = rootView;
    this.rvMsg = rvMsg;
    this.srlMsg = srlMsg;
    this.toolBar = toolBar;
    this.tvPileChoose = tvPileChoose;
    this.tvPileImei = tvPileImei;
    this.tvPileName = tvPileName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment happens once through addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    int id;
    // The order rv_msg, srl_msg, toolBar, tv_pile_choose, tv_pile_imei, tv_pile_name decides which
    // ID the exception names when more than one is absent.
    missingId: {
      id = R.id.rv_msg;
      RecyclerView rvMsg = rootView.findViewById(id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.srl_msg;
      // SmartRefreshLayout comes from the com.scwang refresh library. A view of another type under
      // srl_msg fails with ClassCastException when assigned here, rather than breaking out.
      SmartRefreshLayout srlMsg = rootView.findViewById(id);
      if (srlMsg == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_pile_choose;
      TextView tvPileChoose = rootView.findViewById(id);
      if (tvPileChoose == null) {
        break missingId;
      }

      id = R.id.tv_pile_imei;
      TextView tvPileImei = rootView.findViewById(id);
      if (tvPileImei == null) {
        break missingId;
      }

      id = R.id.tv_pile_name;
      TextView tvPileName = rootView.findViewById(id);
      if (tvPileName == null) {
        break missingId;
      }

      return new MessageBinding((ConstraintLayout) rootView, rvMsg, srlMsg, toolBar, tvPileChoose,
          tvPileImei, tvPileName);
    }
    // getResourceName maps the failed ID to a name of the form package:id/entry, for example one
    // ending in id/tv_pile_name if that view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
