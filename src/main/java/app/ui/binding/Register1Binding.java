/*
 * Binds the views of the fragment_register1 layout, whose root is a LinearLayoutCompat, into a
 * holder with an account text field, a delete icon, a label and a commit text. inflate creates the
 * layout and delegates to bind. bind looks up five ids in order and throws a NullPointerException
 * naming the first one missing. Only after all five are found is the root cast and the holder
 * built.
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

public final class Register1Binding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final EditText etAcc;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Bound from R.id.tv1, which bind passes to the constructor as tvLabel.
   */
  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvCommit;

  public Register1Binding(@NonNull LinearLayoutCompat root, @NonNull EditText etAcc,
      @NonNull ImageView iv1, @NonNull ImageView ivDelete, @NonNull TextView tvLabel,
      @NonNull TextView tvCommit) {
    this.root = root;
    this.etAcc = etAcc;
    this.ivDelete = ivDelete;
    this.tvLabel = tvLabel;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static Register1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives its root, not parent. Attaching happens
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Register1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If et_acc and tv_commit are both absent, the exception names et_acc, because id is set to
      // each id just before its lookup and the block is left on the first null.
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
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // This point is reached only after all five ids are found. The cast then throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new Register1Binding((LinearLayoutCompat) rootView, etAcc, iv1, ivDelete, tvLabel,
          tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
