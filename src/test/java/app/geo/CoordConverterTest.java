/*
 * Converts a point to BD-09 and back. The forward shift must match Baidu's offsets of about 0.0060
 * north and 0.0065 east within 0.002 degrees, and the round trip must return within 1e-4.
 */
package app.geo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The conversion the navigation job uses between AMap's (GCJ-02) and Baidu's (BD-09) coordinates. */
public class CoordConverterTest {

    @Test
    public void baiduCoordinatesLieNorthEastAndConvertBack() {
        double[] bd = CoordConverter.gcj02ToBd09(31.2304, 121.4737);
        assertEquals(31.2304 + 0.0060, bd[0], 0.002);    // {latitude, longitude}, shifted by Baidu's offsets
        assertEquals(121.4737 + 0.0065, bd[1], 0.002);
        double[] gcj = CoordConverter.bd09ToGcj02(bd[0], bd[1]);
        assertEquals(31.2304, gcj[0], 1e-4);
        assertEquals(121.4737, gcj[1], 1e-4);
    }
}
