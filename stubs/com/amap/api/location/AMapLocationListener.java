// Stand-in for AMap location's AMapLocationListener: receives position fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
