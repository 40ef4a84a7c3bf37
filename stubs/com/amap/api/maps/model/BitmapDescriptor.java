// Stand-in for the AMap 3D map's BitmapDescriptor: the image a marker is drawn with (a drawable resource).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
