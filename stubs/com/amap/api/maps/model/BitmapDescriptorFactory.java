// Stand-in for the AMap 3D map's BitmapDescriptorFactory: makes marker images.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
