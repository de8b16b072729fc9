/*
 * Subclass of the ifind LandscapeActivity that exposes the inherited uiManager through a getter.
 * It adds two setters with empty bodies, so calling them has no effect.
 */
package com.evtanix.plat.android;

import com.evtanix.android.ui.framework.LandUIManager;

public class LandscapeActivity extends com.evtanix.ifind.android.LandscapeActivity {
    public LandUIManager getLandUIManager() {
        return uiManager;
    }


    public void setPageIds(int landPageId, int portraitPageId, int backType, int dbid) {
    }

    public void setBackType(int backType) {
    }
}
