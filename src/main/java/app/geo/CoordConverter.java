/*
 * Converts a latitude/longitude pair between two offset grids: shift the origin, move to polar
 * radius and angle, nudge both by small sine and cosine terms, and convert back. Each method
 * mirrors the other's steps, so a round trip is close but not in general exact.
 */
package app.geo;

public class CoordConverter {
    public static double xPi = 52.35987755982988;

    // Returns {latitude, longitude}
    public static double[] bd09ToGcj02(double lat, double lng) {
        double tx = lng - 0.0065;
        double ty = lat - 0.0060;
        double z = Math.sqrt(tx * tx + ty * ty) - 0.00002 * Math.sin(ty * xPi);
        double theta = Math.atan2(ty, tx) - 0.000003 * Math.cos(tx * xPi);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new double[]{gcjLat, gcjLng};
    }

    // Returns {latitude, longitude}
    public static double[] gcj02ToBd09(double lat, double lng) {
        // Example: lat 0, lng 0 gives z 0 and theta 0.000003, so the result is {0.0060, 0.0065}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.0060;
        return new double[]{bdLat, bdLng};
    }
}
