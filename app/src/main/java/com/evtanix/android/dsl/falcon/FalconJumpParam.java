/*
 * Carries the values for one Falcon launch. launchFalcon reads the appId, the optional debug url
 * and the jump path; the client url is only stored and read back through its getter.
 */
package com.evtanix.android.dsl.falcon;

import com.meituan.robust.ChangeQuickRedirect;

public class FalconJumpParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appId;
    private String debugUrl;
    private String path;
    private String clientUrl;

    public String getAppId() {
        return appId;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public String getDebugUrl() {
        return debugUrl;
    }

    public String getPath() {
        return path;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
