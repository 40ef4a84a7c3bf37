/*
 * Holds typed references to the views of the fragment_setting_oneself layout. inflate creates the
 * view tree and passes it to bind. bind looks up seventeen required ids in a fixed order and
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 * The final fields only point into the inflated tree, and getRoot returns its LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

public final class SettingOneselfBinding {

  /**
   * Rootview
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Several fields drop their id prefix: birthday holds the iv_birthday view, custName holds
   * iv_cust_name, gender iv_gender, light1 iv_light1, phone iv_phone, region iv_region and save
   * tv_save.
   */
  @NonNull
  public final TextView birthday;

  @NonNull
  public final EditText custName;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ImageView light1;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView region;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlRegion;

  @NonNull
  public final ImageView setupBmp;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView userHeader;

  /**
   * Argument order must match bind's call exactly. Many neighbouring parameters share a type, so a
   * swap would still compile.
   */
  public SettingOneselfBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cl,
      @NonNull TextView ivBirthday, @NonNull EditText ivCustName, @NonNull TextView ivGender,
      @NonNull ImageView ivLight1, @NonNull ImageView ivLight3, @NonNull ImageView ivLight4,
      @NonNull ImageView ivLight5, @NonNull TextView ivPhone, @NonNull TextView ivRegion,
      @NonNull RelativeLayout rlBirthday, @NonNull RelativeLayout rlGender,
      @NonNull RelativeLayout rlRegion, @NonNull ImageView setupBmp, @NonNull Toolbar toolBar,
      @NonNull TextView tvSave, @NonNull ImageView userHeader) {
    this.rootView = rootView;
    this.birthday = ivBirthday;
    this.custName = ivCustName;
    this.gender = ivGender;
    this.light1 = ivLight1;
    this.phone = ivPhone;
    this.region = ivRegion;
    this.rlBirthday = rlBirthday;
    this.rlGender = rlGender;
    this.rlRegion = rlRegion;
    this.setupBmp = setupBmp;
    this.toolBar = toolBar;
    this.save = tvSave;
    this.userHeader = userHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingOneselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // params. Attaching happens afterwards through addView, and only when asked. Passing
    // attachToParent true with a null parent throws from parent.addView.
    View root = inflater.inflate(R.layout.fragment_setting_oneself, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingOneselfBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. id is set before
    // each findViewById, so after a break it still holds the id that came back null. For example,
    // if iv_gender is missing, the first three lookups pass, id is R.id.iv_gender, and the code
    // below reports that name. The label shares its name with the String below without a clash,
    // because Java keeps labels apart from variables.
    missingId: {
      id = R.id.cl;
      RelativeLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_birthday;
      TextView ivBirthday = rootView.findViewById(id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.iv_cust_name;
      EditText ivCustName = rootView.findViewById(id);
      if (ivCustName == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      TextView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_light1;
      ImageView ivLight1 = rootView.findViewById(id);
      if (ivLight1 == null) {
        break missingId;
      }

      id = R.id.iv_light3;
      ImageView ivLight3 = rootView.findViewById(id);
      if (ivLight3 == null) {
        break missingId;
      }

      id = R.id.iv_light4;
      ImageView ivLight4 = rootView.findViewById(id);
      if (ivLight4 == null) {
        break missingId;
      }

      id = R.id.iv_light5;
      ImageView ivLight5 = rootView.findViewById(id);
      if (ivLight5 == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      TextView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_region;
      TextView ivRegion = rootView.findViewById(id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.rl_birthday;
      RelativeLayout rlBirthday = rootView.findViewById(id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = rootView.findViewById(id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.rl_region;
      RelativeLayout rlRegion = rootView.findViewById(id);
      if (rlRegion == null) {
        break missingId;
      }

      id = R.id.setup_bmp;
      ImageView setupBmp = rootView.findViewById(id);
      if (setupBmp == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.user_header;
      ImageView userHeader = rootView.findViewById(id);
      if (userHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // every id is found.
      return new SettingOneselfBinding((LinearLayout) rootView, cl, ivBirthday, ivCustName,
          ivGender, ivLight1, ivLight3, ivLight4, ivLight5, ivPhone, ivRegion, rlBirthday, rlGender,
          rlRegion, setupBmp, toolBar, tvSave, userHeader);
    }
    // getResourceName turns the stored id into its resource name, so the message points at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
