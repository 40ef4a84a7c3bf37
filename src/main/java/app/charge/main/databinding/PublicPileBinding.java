/*
 * Holds typed references to the views of the public_pile layout. inflate builds the layout, and
 * bind looks up its five children by ID and fails at the first one that is absent, so screens read
 * fields instead of calling findViewById. The root must be a ConstraintLayout, because bind casts
 * it.
 */
package app.charge.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zdj.R;
import com.ralvolor.mvp.ui.customView.JDAdverView;
import com.stx.xhb.xbanner.XBanner;

/**
 * View binding of public_pile.xml.
 */
public final class PublicPileBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XBanner banner;

  @NonNull
  public final ImageView messageButton;

  @NonNull
  public final JDAdverView messageBanner;

  @NonNull
  public final RecyclerView stationList;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is
   * null.
   */
  public PublicPileBinding(@NonNull ConstraintLayout rootView, @NonNull XBanner banner, @NonNull ImageView messageButton, @NonNull JDAdverView messageBanner, @NonNull RecyclerView stationList, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.banner = banner;
    this.messageButton = messageButton;
    this.messageBanner = messageBanner;
    this.stationList = stationList;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicPileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicPileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent without
    // being added; it is added below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.public_pile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicPileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still names the missing view; the
    // labelled block exits to the error path below.
    missingId: {
      id = R.id.banner;
      XBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView messageButton = rootView.findViewById(id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.message_banner;
      JDAdverView messageBanner = rootView.findViewById(id);
      if (messageBanner == null) {
        break missingId;
      }

      id = R.id.stationList;
      RecyclerView stationList = rootView.findViewById(id);
      if (stationList == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PublicPileBinding((ConstraintLayout) rootView, banner, messageButton, messageBanner, stationList, loadingView);
    }
    // Turns the numeric id into its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
