/*
 * Binds the activity_splash layout and exposes the animate_layout ConstraintLayout, a picture and
 * a progress image, a skip text and a ViewPager2 on a RelativeLayout root. Callers use either
 * inflate method, both of which end in bind, or call bind on an existing root. bind requires six
 * IDs and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zdj.R;

public final class SplashBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout animateLayout;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager2 pager;

  public SplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout animateLayout, @NonNull ImageView ivPic,
      @NonNull ImageView progressBar, @NonNull ImageView scleImage,
      @NonNull TextView tvSkip, @NonNull ViewPager2 viewPage) {
    // progressBar is an ImageView, not a ProgressBar. ivPic becomes picture, tvSkip becomes skip
    // and viewPage becomes pager.
    this.rootView = rootView;
    this.animateLayout = animateLayout;
    this.picture = ivPic;
    this.progressBar = progressBar;
    this.skip = tvSkip;
    this.pager = viewPage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attachment, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animate_layout;
      // Assigning findViewById's result to a typed local casts it, so a view of the wrong type
      // under this ID throws ClassCastException rather than breaking out.
      ConstraintLayout animateLayout = rootView.findViewById(id);
      if (animateLayout == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scle_image;
      ImageView scleImage = rootView.findViewById(id);
      if (scleImage == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = rootView.findViewById(id);
      if (viewPage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; other root types throw ClassCastException.
      return new SplashBinding((RelativeLayout) rootView, animateLayout, ivPic, progressBar,
          scleImage, tvSkip, viewPage);
    }
    // A missing view surfaces as a NullPointerException whose message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
