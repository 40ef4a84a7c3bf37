/*
 * Holds the views of the fragment_forget_pwd2 layout as typed final fields so a caller can reach
 * them without its own id lookups. inflate builds the view tree and passes its root to bind. bind
 * finds each required child by id and either returns a filled binding or throws, naming the first
 * id it could not find. The root must be a LinearLayoutCompat, because bind casts it before
 * calling the constructor.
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

public final class ForgetPwd2Binding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText smsCodeEdit;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final TextView smsCodeText;

  public ForgetPwd2Binding(@NonNull LinearLayoutCompat rootView, @NonNull EditText smsCodeEdit,
      @NonNull ImageView iconView, @NonNull TextView firstText, @NonNull TextView commitText,
      @NonNull TextView smsCodeText) {
    this.rootView = rootView;
    this.smsCodeEdit = smsCodeEdit;
    this.firstText = firstText;
    this.commitText = commitText;
    this.smsCodeText = smsCodeText;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwd2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that container.
    // Passing false keeps the returned view as the layout root rather than the parent, so bind
    // receives the right tree; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_forget_pwd2, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwd2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block. The return at its end is reached only when all
    // five views were found, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.et_smsCode;
      EditText smsCodeEdit = rootView.findViewById(id);
      if (smsCodeEdit == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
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

      id = R.id.tv_sms_code;
      TextView smsCodeText = rootView.findViewById(id);
      if (smsCodeText == null) {
        break missingId;
      }

      return new ForgetPwd2Binding((LinearLayoutCompat) rootView, smsCodeEdit, iconView, firstText,
          commitText, smsCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
