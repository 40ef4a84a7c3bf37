/*
 * Binds the pile_setting layout's toolbar, its TextView entries and the ble_row container to final
 * fields. A binding comes from inflate, which inflates the layout and delegates to bind, or from
 * bind on an existing root. bind requires all nine child IDs and throws NullPointerException
 * naming the first one absent.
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

import com.example.zdj.R;

/**
 * View binding of pile_setting.xml.
 */
public final class PileSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView changeName;

  @NonNull
  public final TextView chargeRecord;

  /**
   * bleRow and tvBle are separate required views: a LinearLayout under ble_row and a TextView
   * under tv_ble.
   */
  @NonNull
  public final LinearLayout bleRow;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView helpService;

  /**
   * Bound to R.id.tv_span, not to an ID named after the field.
   */
  @NonNull
  public final TextView spanText;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView unbindPile;

  /**
   * Takes the views as given; bind, not this constructor, is what guarantees that none is missing.
   */
  public PileSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView changeName, @NonNull TextView chargeRecord, @NonNull LinearLayout bleRow, @NonNull TextView tvBle, @NonNull TextView helpService, @NonNull TextView spanText, @NonNull TextView tvPhone, @NonNull TextView unbindPile) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.changeName = changeName;
    this.chargeRecord = chargeRecord;
    this.bleRow = bleRow;
    this.tvBle = tvBle;
    this.helpService = helpService;
    this.spanText = spanText;
    this.tvPhone = tvPhone;
    this.unbindPile = unbindPile;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind expects. parent, if
    // given, only shapes the root's LayoutParams until addView below attaches it.
    View root = inflater.inflate(R.layout.pile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PileSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id set to the ID that failed.
    missingId: {
      id = R.id.toolBar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.change_name;
      TextView changeName = rootView.findViewById(id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.charge_record;
      TextView chargeRecord = rootView.findViewById(id);
      if (chargeRecord == null) {
        break missingId;
      }

      // For example, if ble_row were absent, the lookups of toolBar, change_name and charge_record
      // succeed, the break leaves id as R.id.ble_row, and the message names ble_row.
      id = R.id.ble_row;
      LinearLayout bleRow = rootView.findViewById(id);
      if (bleRow == null) {
        break missingId;
      }

      id = R.id.tv_ble;
      TextView tvBle = rootView.findViewById(id);
      if (tvBle == null) {
        break missingId;
      }

      id = R.id.help_service;
      TextView helpService = rootView.findViewById(id);
      if (helpService == null) {
        break missingId;
      }

      id = R.id.tv_span;
      TextView spanText = rootView.findViewById(id);
      if (spanText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.unbind_pile;
      TextView unbindPile = rootView.findViewById(id);
      if (unbindPile == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup has succeeded.
      return new PileSettingBinding((LinearLayout) rootView, toolbar, changeName, chargeRecord, bleRow, tvBle, helpService, spanText, tvPhone, unbindPile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
