/*
 * Pairs each call media kind with its integer code, 1 for audio and 2 for video, and maps codes
 * back to kinds.
 */
package com.evtanix.imsdk.calllib.message;

import com.meituan.robust.ChangeQuickRedirect;

public enum CallMediaType {
    AUDIO(1),
    VIDEO(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int value;

    CallMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CallMediaType valueToEnum(int type) {
        switch (type) {
            case 2:
                return VIDEO;
            case 1:
                return AUDIO;
            // Any other code, such as 0, yields AUDIO.
            default:
                return AUDIO;
        }
    }
}
