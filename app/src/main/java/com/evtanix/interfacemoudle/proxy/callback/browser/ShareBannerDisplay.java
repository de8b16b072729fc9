/*
 * Callback that shows a share banner from a type, image, text, link, extra map, width and jump
 * flag, while recevieQrData reports an int error. The constants name banner states and types.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

import java.util.HashMap;

public interface ShareBannerDisplay {
    int BANNER_STATE_NONE = 0;
    int BANNER_STATE_SHOWN = 1;
    int BANNER_STATE_HIDDEN = 2;
    int BANNER_STATE_LOADING = 3;
    int BANNER_STATE_ERROR = 4;
    int BANNER_TYPE_NONE = 0;
    int BANNER_TYPE_TEXT = 1;
    int BANNER_TYPE_IMAGE = 2;
    int BANNER_TYPE_LINK = 3;

    void displayBanner(int type, String image, String text, String link, HashMap<String,String> bundle, int width, boolean jump);
    void recevieQrData(int err);
}
