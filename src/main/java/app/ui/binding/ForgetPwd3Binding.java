/*
 * Wraps the fragment_forget_pwd3 layout, which has a password field, a delete image and a commit
 * text, in a binding with final fields. inflate creates the tree and hands its root to bind. bind
 * checks five ids in a fixed order, throws a NullPointerException naming the first id that is
 * absent, and otherwise casts the root to LinearLayoutCompat and builds the binding.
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

public final class ForgetPwd3Binding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView commitText;

  public ForgetPwd3Binding(@NonNull LinearLayoutCompat rootView, @NonNull EditText passwordEdit,
      @NonNull ImageView iconView, @NonNull ImageView deleteImage, @NonNull TextView firstText,
      @NonNull TextView commitText) {
    this.rootView = rootView;
    this.passwordEdit = passwordEdit;
    this.deleteImage = deleteImage;
    this.commitText = commitText;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params derived from parent, yet bind is given the inflated root rather
    // than the parent, because attachment is deferred to the next step.
    View root = inflater.inflate(R.layout.fragment_forget_pwd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwd3Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null, so with both et_pwd and iv_delete absent the message names
    // et_pwd. The iv1 and tv1 lookups must also succeed, even though the binding keeps no field
    // for them.
    missingId: {
      id = R.id.et_pwd;
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView commitText = rootView.findViewById(id);
      if (commitText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new ForgetPwd3Binding((LinearLayoutCompat) rootView, passwordEdit, iconView,
          deleteImage, firstText, commitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
