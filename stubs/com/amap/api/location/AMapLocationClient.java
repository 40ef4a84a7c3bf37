// Stand-in for AMap location's AMapLocationClient: the device's position comes from the system properties
// location.lat / location.lng (default: central Shanghai); startLocation delivers one fix on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LAT_PROPERTY = "location.lat";
    public static final String LNG_PROPERTY = "location.lng";
    private static final String DEFAULT_LAT = "31.2304";
    private static final String DEFAULT_LNG = "121.4737";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliverTask = this::deliver;
    private AMapLocationListener listener;

    /**
     * Never throws in this stub; the AMap SDK throws here unless privacy show and agree have been
     * reported first.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    /** The privacy notice state; this stand-in collects nothing, so there is nothing for it to gate. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, so interval and once-only settings change nothing: each
     * startLocation posts exactly one fix. The real client by default keeps reporting until
     * stopLocation.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(deliverTask);
        handler.post(deliverTask);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliverTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLatitude(Double.parseDouble(System.getProperty(LAT_PROPERTY, DEFAULT_LAT)));
            location.setLongitude(Double.parseDouble(System.getProperty(LNG_PROPERTY, DEFAULT_LNG)));
            location.setTime(System.currentTimeMillis());
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("bad position setting: " + e.getMessage());
        }
        listener.onLocationChanged(location);
    }
}
