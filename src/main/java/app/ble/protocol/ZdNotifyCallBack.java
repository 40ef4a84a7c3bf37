/*
 * Defines every notification the pile protocol code can report, each as an empty method, so a
 * listener overrides only the ones it needs and the rest are dropped. Bind-state and
 * plug-and-charge replies share code 8047, and start and stop replies share code 8032, so they are
 * told apart by separate methods rather than by code.
 */
package app.ble.protocol;

/**
 * What BleUtils reports from the pile's notifications. Every method does nothing; screens
 * override what they need (PileCallback and ProtocolCallback give the screens' own names).
 */
public abstract class ZdNotifyCallBack {
    /** Notifications are on: the link to the pile is up. */
    public void onNotifySuccess() {
    }

    /**
     * The counterpart of onNotifySuccess, for when the link to the pile is not brought up.
     */
    public void onNotifyFailed() {
    }

    /** 0001: the pile asks to log in with its pile code. */
    public void onPileCode(String pileCode) {
    }

    /** 8047 bind-state reply: true when this phone is on the pile's list. */
    public void onUpIpResult(boolean bound) {
    }

    /** 8047 reply to setting plug-and-charge. */
    public void onUpIpFailure(boolean success) {
    }

    /** 8051 status. */
    public void onPileStatus(ChargeInfo chargeInfo) {
    }

    /** 8041: the pile waits for the card to confirm the bind. */
    public void onBindResponse() {
    }

    /** 0007: the card was swiped at the pile. */
    public void onCardRequest() {
    }

    /** 8032 reply to starting a charge. */
    public void onSuccessResult(boolean success) {
    }

    /** 8032 reply to stopping a charge. */
    public void onFailureResult(boolean success) {
    }

    /**
     * Neither PileCallback nor ProtocolCallback renames this method, so screens override it
     * directly.
     */
    public void onWifiReply(boolean success) {
    }

    /** 8035 status code. */
    public void onScheduleCharge(String status) {
    }

    /** 8036 status code. */
    public void onScheduleCancel(String status) {
    }

    /** 8205 status code. */
    public void onOtaResponse(String status) {
    }

    /** 8048 result code. */
    public void onSendFileResponse(String status) {
    }
}
