/*
 * Gives typed access to the map_pile_item layout: a LinearLayout root holding text views such as
 * pile_name, address, price and miles, an image, a navi icon and a pile_detail container. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up twelve IDs in a
 * fixed order and builds the holder only if every one is found, otherwise it throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.zdj.R;
import com.ralvolor.mvp.ui.customView.SelectableRoundedImageView;

public final class MapPileItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView freeParkText;

  /**
   * Declared with the imported SelectableRoundedImageView type; the view with ID image must be
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SelectableRoundedImageView imageView;

  @NonNull
  public final TextView milesText;

  @NonNull
  public final ImageView naviImage;

  @NonNull
  public final TextView openParkText;

  @NonNull
  public final ConstraintLayout pileDetailLayout;

  @NonNull
  public final TextView pileNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final TextView usefulText;

  /**
   * Each field comes from the argument of the same name, which bind takes from a shorter ID:
   * addressText from address, naviImage from navi, pileDetailLayout from pile_detail. leftImage
   * (ID left_image) must exist for bind to succeed.
   */
  public MapPileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull TextView freeParkText, @NonNull SelectableRoundedImageView imageView,
      @NonNull ConstraintLayout leftImage, @NonNull TextView milesText,
      @NonNull ImageView naviImage, @NonNull TextView openParkText,
      @NonNull ConstraintLayout pileDetailLayout, @NonNull TextView pileNameText,
      @NonNull TextView priceText, @NonNull TextView searchTextView,
      @NonNull TextView usefulText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.freeParkText = freeParkText;
    this.imageView = imageView;
    this.milesText = milesText;
    this.naviImage = naviImage;
    this.openParkText = openParkText;
    this.pileDetailLayout = pileDetailLayout;
    this.pileNameText = pileNameText;
    this.priceText = priceText;
    this.searchTextView = searchTextView;
    this.usefulText = usefulText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets a given parent's layout params apply to the root while
    // leaving the adding to the caller, or to the next line when attachToParent is true.
    View root = inflater.inflate(R.layout.map_pile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPileItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported below.
    int id;
    // Any null lookup breaks out of this labelled block with id still naming the failing ID; the
    // success path returns from inside.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.free_park;
      TextView freePark = rootView.findViewById(id);
      if (freePark == null) {
        break missingId;
      }

      id = R.id.image;
      SelectableRoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // left_image is expected to be a ConstraintLayout; a different view class under this ID
      // throws ClassCastException at this assignment.
      id = R.id.left_image;
      ConstraintLayout leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.miles;
      TextView miles = rootView.findViewById(id);
      if (miles == null) {
        break missingId;
      }

      id = R.id.navi;
      ImageView navi = rootView.findViewById(id);
      if (navi == null) {
        break missingId;
      }

      id = R.id.open_park;
      TextView openPark = rootView.findViewById(id);
      if (openPark == null) {
        break missingId;
      }

      id = R.id.pile_detail;
      ConstraintLayout pileDetail = rootView.findViewById(id);
      if (pileDetail == null) {
        break missingId;
      }

      id = R.id.pile_name;
      TextView pileName = rootView.findViewById(id);
      if (pileName == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      TextView searchTextView = rootView.findViewById(id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.useful;
      TextView useful = rootView.findViewById(id);
      if (useful == null) {
        break missingId;
      }

      // Arguments go in constructor order, which here matches lookup order. Most are TextView, so
      // a swapped pair would compile yet fill the wrong field.
      return new MapPileItemBinding((LinearLayout) rootView, address, freePark, image, leftImage,
          miles, navi, openPark, pileDetail, pileName, price, searchTextView, useful);
    }
    // The failing ID becomes its resource name in the message, e.g. "...:id/useful" when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
