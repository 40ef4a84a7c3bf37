/*
 * Forwards the protocol notifications to methods named for the local-pile screens, and every
 * target is empty until a screen overrides it. Four notifications fan out to two methods each, in
 * a fixed order: a failed link calls onLinkFailed then onConnectFailed, a pile code calls
 * onHandshake then onMessage, a bind response calls onBindStart then onStartCountDown, and a card
 * swipe calls onBindSuccess then onAccepted.
 */
package app.ble.protocol;

/**
 * ZdNotifyCallBack with the names of the local-pile screens (charge.ui.ChargeFragment,
 * charge.ui.PileBindFragment).
 */
public abstract class ProtocolCallback extends ZdNotifyCallBack {
    public void onConnected() {
    }

    public void onLinkFailed() {
    }

    public void onConnectFailed() {
    }

    public void onHandshake(String pileCode) {
    }

    public void onMessage(String pileCode) {
    }

    public void onBindStart() {
    }

    public void onStartCountDown() {
    }

    public void onBindSuccess() {
    }

    public void onAccepted() {
    }

    public void onBindState(boolean bound) {
    }

    public void onPlugAndChargeResult(boolean success) {
    }

    public void onChargeStatus(ChargeInfo chargeInfo) {
    }

    public void onStartCharge(boolean success) {
    }

    public void onStopCharge(boolean success) {
    }

    public void onReserveResult(String status) {
    }

    public void onCancelReserveResult(String status) {
    }

    @Override
    public void onNotifySuccess() {
        onConnected();
    }

    @Override
    public void onNotifyFailed() {
        onLinkFailed();
        onConnectFailed();
    }

    @Override
    public void onPileCode(String pileCode) {
        onHandshake(pileCode);
        onMessage(pileCode);
    }

    @Override
    public void onBindResponse() {
        onBindStart();
        onStartCountDown();
    }

    @Override
    public void onCardRequest() {
        onBindSuccess();
        onAccepted();
    }

    @Override
    public void onUpIpResult(boolean bound) {
        onBindState(bound);
    }

    @Override
    public void onUpIpFailure(boolean success) {
        // The plug-and-charge reply arrives through onUpIpFailure, but its flag is the setting's
        // success, passed on unchanged.
        onPlugAndChargeResult(success);
    }

    @Override
    public void onPileStatus(ChargeInfo chargeInfo) {
        onChargeStatus(chargeInfo);
    }

    @Override
    public void onSuccessResult(boolean success) {
        // The start and stop replies keep the names onStartCharge and onStopCharge, the same as in
        // PileCallback.
        onStartCharge(success);
    }

    @Override
    public void onFailureResult(boolean success) {
        onStopCharge(success);
    }

    @Override
    public void onScheduleCharge(String status) {
        onReserveResult(status);
    }

    @Override
    public void onScheduleCancel(String status) {
        onCancelReserveResult(status);
    }
}
