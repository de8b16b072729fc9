/*
 * Carries player launch options as a Serializable value built by chaining setters on obtain(),
 * defaulting to action type 2 with closing the player allowed; @Keep stops shrinking from
 * stripping or renaming it.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PlayerParams implements Serializable {

    private int actionType = 2;
    private boolean allowClosePlayer = true;

    private PlayerParams() {

    }

    public static PlayerParams obtain() {
        return new PlayerParams();
    }

    public int getActionType() {
        return actionType;
    }

    public boolean isAllowClosePlayer() {
        return allowClosePlayer;
    }

    public PlayerParams setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public PlayerParams setAllowClosePlayer(boolean allowClosePlayer) {
        this.allowClosePlayer = allowClosePlayer;
        return this;
    }
}
