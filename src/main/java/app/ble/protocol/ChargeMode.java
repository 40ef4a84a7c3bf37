/*
 * Charge modes and the two-digit hex codes that buildChargeContent writes into a charge command
 * body.
 */
package app.ble.protocol;

public enum ChargeMode {
    BY_FREE("01"),
    BY_AMOUNT("02"),
    BY_DEGREE("03"),
    BY_TIME("04");

    public String code;

    ChargeMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
