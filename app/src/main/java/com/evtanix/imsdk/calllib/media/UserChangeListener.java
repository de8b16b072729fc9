/*
 * Participant-code callbacks for users and streams entering or leaving calls.
 */
package com.evtanix.imsdk.calllib.media;

public interface UserChangeListener {
    void onUserJoined(String code);

    void onUserJLeft(String code);

    void onStreamAdded(String code);

    void onStreamRemoved(String code);
}
