/*
 * Looks up the views of the change_name layout and keeps the pile code entry, service image,
 * title, toolbar and sure text in final fields. Callers go through inflate, which passes the new
 * root to bind, or call bind on a root they already have. bind fails with a NullPointerException
 * that names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

public final class ChangeNameBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText pileCode;

  @NonNull
  public final ImageView service;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView sure;

  public ChangeNameBinding(@NonNull LinearLayoutCompat rootView, @NonNull EditText etPileCode,
      @NonNull ImageView ivLight, @NonNull ImageView service, @NonNull TextView title,
      @NonNull Toolbar toolBar, @NonNull TextView tvCancel, @NonNull TextView tvSure) {
    // etPileCode is stored as pileCode and tvSure as sure, so code using the fields sees the
    // shorter names.
    this.rootView = rootView;
    this.pileCode = etPileCode;
    this.service = service;
    this.title = title;
    this.toolbar = toolBar;
    this.sure = tvSure;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent when one is given, but it is attached only by the
    // explicit addView below, so one inflate call adds it at most once.
    View root = inflater.inflate(R.layout.change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeNameBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups sets which ID is reported when several are missing: et_pileCode is
    // checked first and tv_sure last.
    missingId: {
      id = R.id.et_pileCode;
      EditText etPileCode = rootView.findViewById(id);
      if (etPileCode == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.service;
      ImageView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat, even when every ID was
      // found.
      return new ChangeNameBinding((LinearLayoutCompat) rootView, etPileCode, ivLight, service,
          title, toolBar, tvCancel, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
