/*
 * A single-method interface, so a lambda can implement it; the boolean is the new state.
 */
package com.bytedance.ttgame.rocketapi.callback;

/**
 * Told each time a watched device state (charging, headset) turns on or off.
 */
public interface StateChangedCallback {

    void stateChanged(boolean state);
}
