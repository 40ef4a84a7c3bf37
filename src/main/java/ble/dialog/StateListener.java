/*
 * Single callback receiving a boolean pause flag when a state changes.
 */
package ble.dialog;

public interface StateListener {
    void onStateChanged(boolean pause);
}
