// Stand-in for the AMap 3D map's AMap: the map's state (markers, camera, location layer) behind a MapView.
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, the camera and the location layer in memory for the stub MapView to draw. Unlike
 * AMap's map, the camera here has only a target and a zoom, with no tilt or bearing.
 */
public final class AMap {

    private static final double TILE_SIZE = 256;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // Tian'anmen at zoom 10, where a new AMap starts.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private Location myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mapView::invalidate);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public final List<Marker> getMapScreenMarkers() {
        // Returns every marker that was added, whether on screen or not, whereas AMap returns only
        // the markers in the visible area.
        return new ArrayList<>(markers);
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.position;
        mapView.invalidate();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public final void setLocationSource(LocationSource source) {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationLayer(true);
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer(true);
    }

    public final Location getMyLocation() {
        return myLocation;
    }

    /** The location layer asks its source for positions while it is enabled and the map lives. */
    void updateLocationLayer(boolean alive) {
        boolean wanted = alive && myLocationEnabled && locationSource != null;
        if (wanted && !locationActive) {
            locationActive = true;
            locationSource.activate(this::onMyLocationChanged);
        } else if (!wanted && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void onMyLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        myLocation = location;
        // Any non-null style recentres the camera, whatever its type. In AMap, types such as
        // LOCATION_TYPE_FOLLOW_NO_CENTER update the position without centring the map.
        if (myLocationStyle != null) {
            // The default style keeps the map centred on the user.
            camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom);
        }
        mapView.invalidate();
    }

    void onMapLoaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    boolean onMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** Web-Mercator position of a point on a view of the given size, centred on the camera. */
    PointF toScreenLocation(LatLng latLng, int width, int height) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        return new PointF((float) (worldX(latLng, scale) - worldX(camera.target, scale) + width / 2.0),
                (float) (worldY(latLng, scale) - worldY(camera.target, scale) + height / 2.0));
    }

    private static double worldX(LatLng latLng, double scale) {
        return (latLng.longitude + 180) / 360 * scale;
    }

    private static double worldY(LatLng latLng, double scale) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    void clear() {
        markers.clear();
        mapView.invalidate();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
