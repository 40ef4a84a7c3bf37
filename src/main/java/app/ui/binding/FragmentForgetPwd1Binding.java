/*
 * Gives typed access to the fragment_forget_pwd1 layout. It exposes its EditText, delete icon and
 * commit text view under field names that differ from their layout ids. inflate builds the tree
 * and calls bind. bind checks five ids in order and throws on the first one that is missing.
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

public final class FragmentForgetPwd1Binding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView commitButton;

  /**
   * The renaming happens here: etAcc goes to accountInput, ivDelete to deleteIcon and tvCommit to
   * commitButton. If a layout id changes, the matching lookup in bind and this mapping must change
   * together.
   */
  public FragmentForgetPwd1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etAcc, @NonNull ImageView iv1, @NonNull ImageView ivDelete,
      @NonNull TextView tv1, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.accountInput = etAcc;
    this.deleteIcon = ivDelete;
    this.commitButton = tvCommit;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPwd1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forget_pwd1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPwd1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // iv1 and tv1 are checked as strictly as the three exposed views. A layout without either of
      // them makes bind throw.
      id = R.id.et_acc;
      EditText etAcc = rootView.findViewById(id);
      if (etAcc == null) {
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

      // The cast requires the layout's root to be a LinearLayoutCompat. Otherwise a
      // ClassCastException is raised even though every lookup succeeded.
      return new FragmentForgetPwd1Binding((LinearLayoutCompat) rootView, etAcc, iv1, ivDelete, tv1,
          tvCommit);
    }
    // Example: if et_acc and iv1 are found but iv_delete is not, id is R.id.iv_delete when the
    // block is left, and the message names iv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
