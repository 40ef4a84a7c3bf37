// Stand-in for the AMap 3D map's UiSettings: which map controls show (a plain map view shows none).
package com.amap.api.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
