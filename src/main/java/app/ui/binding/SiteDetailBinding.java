/*
 * Collects the views of the site_detail layout into one holder. These include text views such as
 * address, distance, price and service provider; three RecyclerViews; a MapView; navigation and
 * service icons; and a toolbar. Callers use either inflate overload, both of which route through
 * bind, or call bind on an existing root. bind resolves twenty-five ids in order, and the first
 * missing one stops the lookup and is reported by resource name in a NullPointerException. Only a
 * complete set leads to the cast of the root to ConstraintLayout and the call to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.example.zdj.R;

public final class SiteDetailBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView address;

  /**
   * Bound from R.id.compeny. The field name and the resource id are spelled differently, so any
   * search by id must use compeny.
   */
  @NonNull
  public final TextView company;

  @NonNull
  public final RecyclerView dcPile;

  @NonNull
  public final TextView dcPileOpen;

  @NonNull
  public final TextView dcPileText;

  @NonNull
  public final TextView distance;

  @NonNull
  public final RecyclerView exPile;

  @NonNull
  public final TextView exPileText;

  /**
   * Typed as MapView, so the view under R.id.map must be that class or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView moreSite;

  @NonNull
  public final ImageView navi;

  @NonNull
  public final TextView pileArea;

  @NonNull
  public final TextView pileDesc;

  @NonNull
  public final TextView pileName;

  @NonNull
  public final TextView pretime;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView service;

  @NonNull
  public final TextView servicePhone;

  @NonNull
  public final TextView serviceProvider;

  @NonNull
  public final RecyclerView site;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvScan;

  public SiteDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView address,
      @NonNull TextView company, @NonNull RecyclerView dcPile, @NonNull TextView dcPileOpen,
      @NonNull TextView dcPileText, @NonNull TextView distance, @NonNull RecyclerView exPile,
      @NonNull TextView exPileText, @NonNull MapView map, @NonNull TextView moreSite,
      @NonNull ImageView navi, @NonNull TextView pileArea, @NonNull TextView pileDesc,
      @NonNull ConstraintLayout pileDetail, @NonNull TextView pileName, @NonNull TextView pretime,
      @NonNull TextView price, @NonNull ImageView service, @NonNull TextView servicePhone,
      @NonNull TextView serviceProvider, @NonNull RecyclerView site, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView tvScan, @NonNull TextView workTime) {
    this.root = root;
    this.address = address;
    this.company = company;
    this.dcPile = dcPile;
    this.dcPileOpen = dcPileOpen;
    this.dcPileText = dcPileText;
    this.distance = distance;
    this.exPile = exPile;
    this.exPileText = exPileText;
    this.map = map;
    this.moreSite = moreSite;
    this.navi = navi;
    this.pileArea = pileArea;
    this.pileDesc = pileDesc;
    this.pileName = pileName;
    this.pretime = pretime;
    this.price = price;
    this.service = service;
    this.servicePhone = servicePhone;
    this.serviceProvider = serviceProvider;
    this.site = site;
    this.title = title;
    this.toolbar = toolbar;
    this.tvScan = tvScan;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attaching. The root's layout_ attributes from XML are then
   * not turned into layout params.
   */
  @NonNull
  public static SiteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root that bind
    // expects. Attaching happens below by hand and needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.site_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // If compeny and work_time are both missing, id still holds R.id.compeny when the block is
      // left, so only that name appears in the message.
      id = R.id.compeny;
      TextView company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.dc_pile;
      RecyclerView dcPile = rootView.findViewById(id);
      if (dcPile == null) {
        break missingId;
      }

      id = R.id.dc_pile_open;
      TextView dcPileOpen = rootView.findViewById(id);
      if (dcPileOpen == null) {
        break missingId;
      }

      id = R.id.dc_pile_text;
      TextView dcPileText = rootView.findViewById(id);
      if (dcPileText == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.ex_pile;
      RecyclerView exPile = rootView.findViewById(id);
      if (exPile == null) {
        break missingId;
      }

      id = R.id.ex_pile_text;
      TextView exPileText = rootView.findViewById(id);
      if (exPileText == null) {
        break missingId;
      }

      id = R.id.map;
      // The generic lookup casts at this assignment. A different view type under R.id.map throws
      // ClassCastException before the remaining ids are checked.
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.more_site;
      TextView moreSite = rootView.findViewById(id);
      if (moreSite == null) {
        break missingId;
      }

      id = R.id.navi;
      ImageView navi = rootView.findViewById(id);
      if (navi == null) {
        break missingId;
      }

      id = R.id.pile_area;
      TextView pileArea = rootView.findViewById(id);
      if (pileArea == null) {
        break missingId;
      }

      id = R.id.pile_desc;
      TextView pileDesc = rootView.findViewById(id);
      if (pileDesc == null) {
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

      id = R.id.pretime;
      TextView pretime = rootView.findViewById(id);
      if (pretime == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.service;
      ImageView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }

      id = R.id.service_phone;
      TextView servicePhone = rootView.findViewById(id);
      if (servicePhone == null) {
        break missingId;
      }

      id = R.id.service_provider;
      TextView serviceProvider = rootView.findViewById(id);
      if (serviceProvider == null) {
        break missingId;
      }

      id = R.id.site;
      RecyclerView site = rootView.findViewById(id);
      if (site == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = rootView.findViewById(id);
      if (tvScan == null) {
        break missingId;
      }

      // work_time is the last id checked. A message naming it therefore means all twenty-four
      // earlier lookups succeeded.
      id = R.id.work_time;
      TextView workTime = rootView.findViewById(id);
      if (workTime == null) {
        break missingId;
      }

      // Reached only with every view found. The cast then requires the root of the given view to
      // be a ConstraintLayout.
      return new SiteDetailBinding((ConstraintLayout) rootView, address, company, dcPile,
          dcPileOpen, dcPileText, distance, exPile, exPileText, map, moreSite, navi, pileArea,
          pileDesc, pileDetail, pileName, pretime, price, service, servicePhone, serviceProvider,
          site, title, toolbar, tvScan, workTime);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception names
    // the exact layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
