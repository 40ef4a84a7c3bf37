/*
 * Binds the fragment_update_status layout and exposes the toolbar, help text and version status
 * text as fields on a ConstraintLayout root. The three-argument inflate is the only inflate method
 * here, and it hands the root to bind. bind checks six IDs in order and throws on the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;

public final class UpdateStatusBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView verStatus;

  public UpdateStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull Toolbar toolBarA,
      @NonNull TextView tvDeviceDes, @NonNull TextView tvHelp, @NonNull TextView tvVerStatus) {
    this.rootView = rootView;
    // The toolbar field comes from the toolBarA ID, not toolBar, so a layout that only has a
    // toolBar ID does not satisfy this binding.
    this.toolbar = toolBarA;
    this.help = tvHelp;
    this.verStatus = tvVerStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent. The root is attached only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      // LinearLayoutCompat is from AndroidX appcompat. A view of another type under this ID fails
      // on assignment with ClassCastException.
      LinearLayoutCompat linearLayoutCompat = rootView.findViewById(id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.toolBarA;
      Toolbar toolBarA = rootView.findViewById(id);
      if (toolBarA == null) {
        break missingId;
      }

      id = R.id.tv_device_des;
      TextView tvDeviceDes = rootView.findViewById(id);
      if (tvDeviceDes == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_ver_status;
      TextView tvVerStatus = rootView.findViewById(id);
      if (tvVerStatus == null) {
        break missingId;
      }

      return new UpdateStatusBinding((ConstraintLayout) rootView, imageView3, linearLayoutCompat,
          toolBarA, tvDeviceDes, tvHelp, tvVerStatus);
    }
    // This is reached only through a break, so id is the last ID tried. For example, if tv_help is
    // missing the message names tv_help, and tv_ver_status is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
