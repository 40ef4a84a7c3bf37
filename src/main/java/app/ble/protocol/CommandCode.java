/*
 * Lists the frame command codes as four-digit hex strings, pairing each request with a reply whose
 * code is the request's code plus 0x8000; WIFI_REPLAY appears without a matching request.
 */
package app.ble.protocol;

/**
 * Command codes of the pile protocol, as 4 lowercase hex digits. A reply is its request's code
 * with the high bit set.
 */
public enum CommandCode {
    BLE_LOGIN_REQUEST("0001"),
    BLE_LOGIN_RESPONSE("8001"),
    CARD_REQUEST("0007"),
    CARD_RESPONSE("8007"),
    CHARGE("0032"),
    CHARGE_REPLY("8032"),
    SCHEDULE_CHARGING("0035"),
    SCHEDULE_CHARGING_RESPONSE("8035"),
    SCHEDULE_CHARGING_CANCEL("0036"),
    SCHEDULE_CHARGING_CANCEL_RESPONSE("8036"),
    BLE_BIND_REQUEST("0041"),
    BLE_BIND_RESPONSE("8041"),
    UP_IP("0047"),
    UP_IP_RESULT("8047"),
    SEND_FILE_REQUEST("0048"),
    SEND_FILE_RESPONSE("8048"),
    PILE_STATUS_REQUEST("0051"),
    PILE_STATUS_RESPONSE("8051"),
    WIFI_REPLAY("8203"),
    OTA_REQUEST("0205"),
    OTA_RESPONSE("8205");

    /**
     * Can be read directly or through getCode; both give the same string.
     */
    public String code;

    CommandCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
