/*
 * Binds the pile_search layout's toolbar, code input field, image and commit text view to final
 * fields. inflate creates the view tree and calls bind, which checks the four IDs in order and
 * throws NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.example.zdj.R;

/**
 * View binding of pile_search.xml.
 */
public final class PileSearchBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound to R.id.et_pileCode; because the field is an EditText, bind requires that view to be an
   * EditText or a subclass of it.
   */
  @NonNull
  public final EditText pileCodeInput;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvCommit;

  public PileSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText pileCodeInput, @NonNull ImageView ivLight, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pileCodeInput = pileCodeInput;
    this.ivLight = ivLight;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below when asked for and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.pile_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PileSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolBar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_pileCode;
      EditText pileCodeInput = rootView.findViewById(id);
      if (pileCodeInput == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // Reached only if toolBar, et_pileCode, iv_light and tv_commit were all found under
      // rootView.
      return new PileSearchBinding((LinearLayout) rootView, toolbar, pileCodeInput, ivLight, tvCommit);
    }
    // id is the ID whose lookup returned null, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
