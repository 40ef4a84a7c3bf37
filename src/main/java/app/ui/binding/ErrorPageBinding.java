/*
 * Gives typed access to the error_page layout: a LinearLayoutCompat root with an image, a text and
 * a retry button. The inflate overloads hand the inflated root to bind. bind checks error_img,
 * error_text and retry in that order and throws on the first one not found, so callers get either
 * every view or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.example.zdj.R;

public final class ErrorPageBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button retryButton;

  public ErrorPageBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView errorImage,
      @NonNull TextView errorText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorText = errorText;
    this.retryButton = retryButton;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; the root joins it on the next
    // line only when attachToParent is true.
    View root = inflater.inflate(R.layout.error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      // The root view is cast to LinearLayoutCompat, so the layout's top element must be of that
      // type or a ClassCastException is thrown.
      return new ErrorPageBinding((LinearLayoutCompat) rootView, errorImg, errorText, retry);
    }
    // The numeric ID is turned into its resource name, so the message reads like "...:id/retry"
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
