/*
 * Holds typed references to the views of the fragment_public_pile_detail layout, including an app
 * bar, two radio buttons gun1 and gun2, a degree row and many text views. inflate builds the
 * layout and passes its root to bind, and bind can also take a root inflated elsewhere. bind
 * checks twenty-five ids one by one in a fixed order; the first one not found ends the search and
 * is reported by resource name in a NullPointerException. When all are present, the root is used
 * as a ConstraintLayout and the found views go to the constructor, which stores them in final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class PublicPileDetailBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton arrow;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton gun1;

  @NonNull
  public final RadioButton gun2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final TextView pileStatus;

  @NonNull
  public final RelativeLayout rlDegree;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView tvAmber;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDealer;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvService;

  /**
   * Holds the view found under R.id.tvTitle. The constructor assigns its tvTitle argument here, so
   * there is no field named after tvTitle.
   */
  @NonNull
  public final TextView tvStationName;

  /**
   * Bound from R.id.appBar, the first id bind checks. A layout lacking it fails with that name
   * before any other lookup runs.
   */
  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMode;

  public PublicPileDetailBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout appBar,
      @NonNull ImageButton arrow, @NonNull ImageView bg, @NonNull ConstraintLayout bottomSheet,
      @NonNull ConstraintLayout constraint, @NonNull View divider, @NonNull RadioButton gun1,
      @NonNull RadioButton gun2, @NonNull ImageView ivBack, @NonNull ImageView ivMsg,
      @NonNull TextView pileStatus, @NonNull RelativeLayout rlDegree, @NonNull TextView siteName,
      @NonNull TextView tvAmber, @NonNull TextView tvCommit, @NonNull TextView tvDealer,
      @NonNull TextView tvDegree, @NonNull TextView tvDesc,
      @NonNull TextView tvEvaluate, @NonNull TextView tvMode, @NonNull TextView tvNo,
      @NonNull TextView tvPower, @NonNull TextView tvPrice, @NonNull TextView tvProblem,
      @NonNull TextView tvService, @NonNull TextView tvTitle) {
    this.tvMode = tvMode;
    this.tvDesc = tvDesc;
    this.appBar = appBar;
    this.root = root;
    this.arrow = arrow;
    this.bg = bg;
    this.divider = divider;
    this.gun1 = gun1;
    this.gun2 = gun2;
    this.ivBack = ivBack;
    this.ivMsg = ivMsg;
    this.pileStatus = pileStatus;
    this.rlDegree = rlDegree;
    this.siteName = siteName;
    this.tvAmber = tvAmber;
    this.tvCommit = tvCommit;
    this.tvDealer = tvDealer;
    this.tvDegree = tvDegree;
    this.tvEvaluate = tvEvaluate;
    this.tvNo = tvNo;
    this.tvPower = tvPower;
    this.tvPrice = tvPrice;
    this.tvService = tvService;
    this.tvStationName = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PublicPileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back on its own because the inflater is told not to attach it. Passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_public_pile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicPileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both appBar and tvTitle are missing, id still holds R.id.appBar when the block is left,
      // so the message names appBar only. Once that is fixed, the next call reports tvTitle.
      id = R.id.appBar;
      RelativeLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageButton arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The root is cast here, between the bottomSheet and divider checks. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, even when later ids such as divider
      // are also missing, and the missing-view message is never produced.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.divider;
      // This lookup asks for a plain View, so a view of any type under R.id.divider satisfies the
      // check.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gun1;
      // findViewById is generic, so the cast to RadioButton happens at this assignment. A view of
      // another type under gun1 throws ClassCastException, not the missing-view message.
      RadioButton gun1 = rootView.findViewById(id);
      if (gun1 == null) {
        break missingId;
      }

      id = R.id.gun2;
      RadioButton gun2 = rootView.findViewById(id);
      if (gun2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.pile_status;
      TextView pileStatus = rootView.findViewById(id);
      if (pileStatus == null) {
        break missingId;
      }

      id = R.id.rl_degree;
      RelativeLayout rlDegree = rootView.findViewById(id);
      if (rlDegree == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.tv_amber;
      TextView tvAmber = rootView.findViewById(id);
      if (tvAmber == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_dealer;
      TextView tvDealer = rootView.findViewById(id);
      if (tvDealer == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = rootView.findViewById(id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView tvEvaluate = rootView.findViewById(id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = rootView.findViewById(id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView tvProblem = rootView.findViewById(id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      // tvTitle is the last id checked, so a message naming it means every earlier lookup
      // succeeded.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here. The first argument and constraint both refer to the same root
      // object.
      return new PublicPileDetailBinding((ConstraintLayout) rootView, appBar, arrow, bg,
          bottomSheet, constraint, divider, gun1, gun2, ivBack, ivMsg, pileStatus, rlDegree,
          siteName, tvAmber, tvCommit, tvDealer, tvDegree, tvDesc, tvEvaluate, tvMode, tvNo, tvPower,
          tvPrice, tvProblem, tvService, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
