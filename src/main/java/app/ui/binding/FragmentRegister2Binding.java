/*
 * Gives typed access to the fragment_register2 layout. It exposes the et_smsCode input, the tv1
 * and tv_sms_code text views and the commit text view under their own field names. inflate creates
 * the tree and passes it to bind. bind checks five ids in a fixed order and either returns a fully
 * filled binding or throws, naming the first absent view.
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

public final class FragmentRegister2Binding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText smsCodeInput;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView commitButton;

  @NonNull
  public final TextView smsCodeText;

  /**
   * Mapping: etSmsCode goes to smsCodeInput, tv1 to tipText, tvCommit to commitButton and
   * tvSmsCode to smsCodeText. Three parameters share the TextView type, so their order must match
   * the call in bind exactly.
   */
  public FragmentRegister2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etSmsCode, @NonNull ImageView iv1, @NonNull TextView tv1,
      @NonNull TextView tvCommit, @NonNull TextView tvSmsCode) {
    this.rootView = rootView;
    this.smsCodeInput = etSmsCode;
    this.tipText = tv1;
    this.commitButton = tvCommit;
    this.smsCodeText = tvSmsCode;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The root is attached to it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_register2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegister2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_smsCode;
      EditText etSmsCode = rootView.findViewById(id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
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

      id = R.id.tv_sms_code;
      TextView tvSmsCode = rootView.findViewById(id);
      if (tvSmsCode == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root. Any other root type throws ClassCastException
      // at this point.
      return new FragmentRegister2Binding((LinearLayoutCompat) rootView, etSmsCode, iv1, tv1,
          tvCommit, tvSmsCode);
    }
    // Example: if et_smsCode itself is missing, the very first check breaks with id equal to
    // R.id.et_smsCode. None of the later lookups run, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
