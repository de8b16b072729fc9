/*
 * Base holder for one HTTP request description: a URL name, the real URL and an alert time. Each
 * subclass supplies a default alert time through getDefaultAlertTime, which only the two-argument
 * constructor calls. The three-argument constructor takes the time directly, and the one-argument
 * constructor leaves the name empty and uses DEFAULT_ALERT_TIME. Setters can change any field
 * afterwards.
 */
package com.evtanix.interfacemoudle.proxy.callback;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * http相关内容
 *    
 */
public abstract class AbsHttpReqContent {

    /**
     * -1 is the alert time used when only a real URL is given.
     */
    public static final int DEFAULT_ALERT_TIME = -1;
    public static final String NO_DEFINE_URL = "no_define_url";
    public static final String FILE_UPDATE_URL = "file_update_url";
    public static ChangeQuickRedirect changeQuickRedirect;
    // url的名称标识
    protected String urlName = "";
    // 提示时间
    protected int alertTime = DEFAULT_ALERT_TIME;
    // 真正的url
    private String realUrl = "";

    public AbsHttpReqContent(String mUrlName, String mRealUrl) {
        super();
        this.urlName = mUrlName;
        this.realUrl = mRealUrl;
        // The subclass override runs here before the subclass's own fields are initialized, so it
        // must return its value without reading them.
        this.alertTime = getDefaultAlertTime();
    }

    public AbsHttpReqContent(String mUrlName, int mAlertTime, String mRealUrl) {
        super();
        this.urlName = mUrlName;
        this.alertTime = mAlertTime;
        this.realUrl = mRealUrl;
    }

    /**
     * @param mRealUrl
     */
    public AbsHttpReqContent(String mRealUrl) {
        super();
        this.urlName = "";
        this.realUrl = mRealUrl;
        this.alertTime = DEFAULT_ALERT_TIME;
    }

    /**
     * 任何子类都需要设置默认提示时间
     * 
     * @return
     */
    public abstract int getDefaultAlertTime();

    public int getAlertTime() {
        return alertTime;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setAlertTime(int mAlertTime) {
        this.alertTime = mAlertTime;
    }

    public void setRealUrl(String mRealUrl) {
        this.realUrl = mRealUrl;
    }

    public void setUrlName(String mUrlName) {
        this.urlName = mUrlName;
    }

}
