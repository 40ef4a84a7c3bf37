/*
 * Gives typed access to the fragment_register3 layout. It exposes its password EditText, delete
 * ImageView and commit TextView alongside the root. inflate builds the tree and calls bind. bind
 * requires five ids to resolve, in order, before it constructs the binding.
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

import com.example.zdj.R;

public final class FragmentRegister3Binding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCommit;

  /**
   * etPwd is stored as etPassword, while ivDelete and tvCommit keep their names. iv1 and tv1 are
   * accepted here only because bind passes everything it found.
   */
  public FragmentRegister3Binding(@NonNull LinearLayoutCompat rootView, @NonNull EditText etPwd,
      @NonNull ImageView iv1, @NonNull ImageView ivDelete, @NonNull TextView tv1,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etPassword = etPwd;
    this.ivDelete = ivDelete;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegister3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register3, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegister3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order et_pwd, iv1, iv_delete, tv1, tv_commit decides which id the error
      // reports. When several views are missing, only the first in this order is named.
      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new FragmentRegister3Binding((LinearLayoutCompat) rootView, etPwd, iv1, ivDelete, tv1,
          tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
