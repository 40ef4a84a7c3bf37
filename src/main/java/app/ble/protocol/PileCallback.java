/*
 * Forwards the protocol notifications to methods named for the account-pile screens, and every
 * target does nothing until a screen overrides it. Two notifications fan out in a fixed order: a
 * pile code calls onLoginRequest then onPileCodeEntered, and a bind response calls onBleReconnect
 * then onRetry. onNotifyFailed, onWifiReply, onOtaResponse and onSendFileResponse are not renamed,
 * so screens override those under the base names.
 */
package app.ble.protocol;

/**
 * ZdNotifyCallBack with the names of the account-pile screens (ChargePileFragment,
 * PileBindFragment2).
 */
public abstract class PileCallback extends ZdNotifyCallBack {
    public void onBleConnected() {
    }

    public void onLoginRequest(String pileCode) {
    }

    public void onPileCodeEntered(String pileCode) {
    }

    public void onBleReconnect() {
    }

    public void onRetry() {
    }

    public void onCardConfirmed() {
    }

    public void onBindStatusChanged(boolean bound) {
    }

    public void onInstantSetResult(boolean success) {
    }

    public void onChargeInfoUpdated(ChargeInfo chargeInfo) {
    }

    public void onStartCharge(boolean success) {
    }

    public void onStopCharge(boolean success) {
    }

    public void onBookingStatus(String status) {
    }

    public void onCancelBookingStatus(String status) {
    }

    @Override
    public void onNotifySuccess() {
        onBleConnected();
    }

    @Override
    public void onPileCode(String pileCode) {
        // A screen that overrides both methods hears the same code twice, with login first.
        onLoginRequest(pileCode);
        onPileCodeEntered(pileCode);
    }

    @Override
    public void onBindResponse() {
        onBleReconnect();
        onRetry();
    }

    @Override
    public void onCardRequest() {
        onCardConfirmed();
    }

    @Override
    public void onUpIpResult(boolean bound) {
        // The bind-state flag passes through unchanged; it is true when the phone is on the pile's
        // list.
        onBindStatusChanged(bound);
    }

    @Override
    public void onUpIpFailure(boolean success) {
        onInstantSetResult(success);
    }

    @Override
    public void onPileStatus(ChargeInfo chargeInfo) {
        onChargeInfoUpdated(chargeInfo);
    }

    @Override
    public void onSuccessResult(boolean success) {
        onStartCharge(success);
    }

    @Override
    public void onFailureResult(boolean success) {
        onStopCharge(success);
    }

    @Override
    public void onScheduleCharge(String status) {
        onBookingStatus(status);
    }

    @Override
    public void onScheduleCancel(String status) {
        onCancelBookingStatus(status);
    }
}
