/*
 * Binds the fragment_scan layout: a SurfaceView, a zxing ViewfinderView, a delete image, several
 * texts and a plain View. inflateWithAttach inflates the layout without attaching it during
 * inflation, optionally adds the root to parent, and passes the root to bind. bind looks up eight
 * ids in a fixed order, throws a NullPointerException naming the first missing one, and otherwise
 * casts the root to ConstraintLayout and builds the binding, which keeps every looked-up view as a
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;
import com.king.zxing.ViewfinderView;

public final class ScanBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView pileCodeText;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView lightText;

  @NonNull
  public final TextView problemText;

  /**
   * Typed only as View, so any view class placed under v_help satisfies the lookup.
   */
  @NonNull
  public final View helpView;

  @NonNull
  public final ViewfinderView viewfinderView;

  public ScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteImage,
      @NonNull TextView pileCodeText, @NonNull SurfaceView surfaceView, @NonNull TextView helpText,
      @NonNull TextView lightText, @NonNull TextView problemText, @NonNull View helpView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.pileCodeText = pileCodeText;
    this.surfaceView = surfaceView;
    this.helpText = helpText;
    this.lightText = lightText;
    this.problemText = problemText;
    this.helpView = helpView;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires;
    // passing parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block with id set to the id that failed; the return at the
    // block's end runs only when all eight views were found.
    missingId: {
      id = R.id.iv_delete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.pile_code;
      TextView pileCodeText = rootView.findViewById(id);
      if (pileCodeText == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView helpText = rootView.findViewById(id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView lightText = rootView.findViewById(id);
      if (lightText == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView problemText = rootView.findViewById(id);
      if (problemText == null) {
        break missingId;
      }

      id = R.id.v_help;
      View helpView = rootView.findViewById(id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      // ViewfinderView comes from the zxing scanning library, and a view of another class under
      // viewfinderView throws ClassCastException here rather than taking the missing-view path.
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ScanBinding((ConstraintLayout) rootView, deleteImage, pileCodeText, surfaceView,
          helpText, lightText, problemText, helpView, viewfinderView);
    }
    // Builds the message from the full resource name of the id that failed, so the exception shows
    // the id as it appears in resources rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
