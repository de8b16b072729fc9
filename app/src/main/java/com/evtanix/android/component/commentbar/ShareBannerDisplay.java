/*
 * Declares a callback that shows a share banner; display modes and styles are passed as plain int
 * codes, MODE 0–4 and STYLE 0–3.
 */
package com.evtanix.android.component.commentbar;

import java.util.HashMap;

public interface ShareBannerDisplay {
    int MODE_NONE = 0;
    int MODE_TOP = 1;
    int MODE_BOTTOM = 2;
    int MODE_LEFT = 3;
    int MODE_RIGHT = 4;
    int STYLE_NONE = 0;
    int STYLE_TOP = 1;
    int STYLE_BOTTOM = 2;
    int STYLE_LEFT = 3;

    void displayBanner(int displayMode, String type, String value, String title, HashMap<String, String> hashMap, int orientation);
}
