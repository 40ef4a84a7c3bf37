// Stand-in for the AMap 3D map's MyLocationStyle: how the location layer shows; the default style follows the first fix.
package com.amap.api.maps.model;

public class MyLocationStyle {
}
