// Stand-in for the AMap 3D map's MapView: a plain view that draws the markers and the user's position around
// the camera and reports taps on markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Draws a flat background with marker images and a dot for the user's position, placed around the
 * AMap camera. Unlike AMap's MapView, it renders no base map, handles no pan or zoom gestures and
 * keeps only the camera across saved state.
 */
public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    /**
     * AMap's MapView resumes its rendering here; this stub does nothing, and onPause below is
     * empty in the same way.
     */
    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    public final void onDestroy() {
        map.updateLocationLayer(false);
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reports the map as loaded right after the first layout, since there are no tiles to wait
        // for, unlike AMap.
        if (!loaded) {
            loaded = true;
            post(map::onMapLoaded);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        for (Marker marker : map.getMapScreenMarkers()) {
            Drawable icon = icon(marker);
            if (icon != null) {
                icon.setBounds(bounds(marker, icon));
                icon.draw(canvas);
            }
        }
        Location location = map.getMyLocation();
        if (location != null) {
            PointF point = map.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()), getWidth(), getHeight());
            paint.setColor(0xFF3A8CFF);
            canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /** A tap on a marker's image goes to the marker click listener; the last drawn marker is on top. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<Marker> markers = map.getMapScreenMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (bounds(marker, icon(marker)).contains((int) event.getX(), (int) event.getY())) {
                    map.onMarkerClick(marker);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private Drawable icon(Marker marker) {
        if (marker.getIcon() == null) {
            return null;
        }
        try {
            return ContextCompat.getDrawable(getContext(), marker.getIcon().getResourceId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The marker image stands on its point: centred horizontally, bottom at the point. */
    private Rect bounds(Marker marker, Drawable icon) {
        PointF point = map.toScreenLocation(marker.getPosition(), getWidth(), getHeight());
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int width = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int height = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        int left = (int) point.x - width / 2;
        int bottom = (int) point.y;
        return new Rect(left, bottom - height, left + width, bottom);
    }
}
