/*
 * Serializable set of options describing one browser page: title and url, layout and cache
 * choices, title-bar and sharing flags, a timeout and callbacks. Gson reads the @SerializedName
 * names and Moshi reads the @Json names, which match field for field, so either library maps the
 * same keys. Transient fields hold a listener, a callback and a SonicSession, which neither
 * library writes. The other fields carry defaults that constructors change only when a value is
 * passed in.
 */
package com.evtanix.hexinuilib.component.webview;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.bean.ui.SourceCallBack;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;
import com.tencent.sonic.sdk.SonicSession;

/**
 * 也可用于存储序列化类参数传递
 */
@KeepNotProguard
public class CommonBrowserEnity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("title")
    @Json(name = "title")
    public String title;

    @SerializedName("url")
    @Json(name = "url")
    public String url;

    @SerializedName("clickTime")
    @Json(name = "clickTime")
    public long clickTime;

    @SerializedName("layoutId")
    @Json(name = "layoutId")
    public int layoutId = -1;

    @SerializedName("fontZoom")
    @Json(name = "fontZoom")
    public String fontZoom = null;

    @SerializedName("isNeedBrowerTitle")
    @Json(name = "isNeedBrowerTitle")
    public boolean isNeedBrowerTitle = true;

    @SerializedName("isHardwareAccelerated")
    @Json(name = "isHardwareAccelerated")
    public boolean isHardwareAccelerated = false;

    @SerializedName("paramId")
    @Json(name = "paramId")
    public String paramId;

    @SerializedName("from")
    @Json(name = "from")
    public String from;

    @SerializedName("mCacheMode")
    @Json(name = "mCacheMode")
    public int mCacheMode = -1;

    @SerializedName("mHideTitle")
    @Json(name = "mHideTitle")
    public String mHideTitle;

    @SerializedName("selectPos")
    @Json(name = "selectPos")
    public int selectPos = -1;

    @SerializedName("webId")
    @Json(name = "webId")
    public int webId = -1;

    @SerializedName("layertype")
    @Json(name = "layertype")
    public int layertype = 0;

    @SerializedName("hideTitleStruct")
    @Json(name = "hideTitleStruct")
    public boolean hideTitleStruct = false;

    @SerializedName("directBack")
    @Json(name = "directBack")
    public boolean directBack = false;

    /**
     * 是否将页面title设置为分享标题
     */
    @SerializedName("isTitleShare")
    @Json(name = "isTitleShare")
    public boolean isTitleShare = false;

    @SerializedName("isShareSnapshot")
    @Json(name = "isShareSnapshot")
    public boolean isShareSnapshot = false;

    @SerializedName("shareTitle")
    @Json(name = "shareTitle")
    public String shareTitle;

    @SerializedName("shareCbasId")
    @Json(name = "shareCbasId")
    public String shareCbasId;

    @SerializedName("newCbasId")
    @Json(name = "newCbasId")
    public String newCbasId;

    @SerializedName("shareUseInitShareUrl")
    @Json(name = "shareUseInitShareUrl")
    public boolean shareUseInitShareUrl;

    @SerializedName("needFontSetting")
    @Json(name = "needFontSetting")
    public boolean needFontSetting = false;

    @SerializedName("titleFunctions")
    @Json(name = "titleFunctions")
    public String titleFunctions = null;

    @SerializedName("loadFailText")
    @Json(name = "loadFailText")
    public String loadFailText = null;

    @SerializedName("supportThsMobileComment")
    @Json(name = "supportThsMobileComment")
    public boolean supportThsMobileComment = false;
    @SerializedName("cbasId")
    @Json(name = "cbasId")
    public String cbasId;

    @SerializedName("timeOut")
    @Json(name = "timeOut")
    public int timeOut = 10000;

    @SerializedName("supportCommentBar")
    @Json(name = "supportCommentBar")
    public boolean supportCommentBar = true;

    @SerializedName("isNeedClose")
    @Json(name = "isNeedClose")
    public boolean isNeedClose = false;

    @SerializedName("isReloadWhenConfigChange")
    @Json(name = "isReloadWhenConfigChange")
    public boolean isReloadWhenConfigChange = false;

    @SerializedName("isPrivatePage")
    @Json(name = "isPrivatePage")
    public boolean isPrivatePage = false;

    /**
     * Has no annotation, so both libraries use the field name itself as its key. Every constructor
     * leaves it true.
     */
    public boolean isCommonBrowserEnity = true;

    @SerializedName("onBrowserRemoveListener")
    @Json(name = "onBrowserRemoveListener")
    public transient Browser.OnBrowserRemoveListener onBrowserRemoveListener;

    public transient SourceCallBack mSourceCallBack;
    public transient SonicSession sonicSession;

    /**
     * 页面扩展参数
     */
    public Object mExtraObj = null;

    public static final String HIDE_TITLE = "1";

    /**
     * Gson and Moshi can build the object through this constructor before filling it, so keys
     * missing from the JSON keep the field defaults, for example timeOut 10000 and
     * supportCommentBar true.
     */
    public CommonBrowserEnity() {
    }

    public Object getExtraObj() {
        return mExtraObj;
    }

    public void setFontZoom(String zoom) {
        fontZoom = zoom;
    }

    @Override
    public String toString() {
        // If a patch attached through changeQuickRedirect supports this method, its result is
        // returned instead of the text built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57311, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only title and url are included: title "News" with url "/a" gives "title=News,url=/a",
        // and a null field prints as "null".
        return "title=" + this.title
                + ",url=" + this.url;
    }

    public CommonBrowserEnity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public CommonBrowserEnity(String title, String url, SourceCallBack sourceCallBack) {
        this.title = title;
        this.url = url;
        // The callback goes only into the transient mSourceCallBack, so it is lost when the object
        // is serialized.
        this.mSourceCallBack = sourceCallBack;
    }

    public CommonBrowserEnity(String title, String url, String fontZoom) {
        // Chains to the (title, url) constructor and then replaces the null fontZoom default.
        this(title, url);
        this.fontZoom = fontZoom;
    }

    public CommonBrowserEnity(String url, int layoutId) {
        this.url = url;
        this.layoutId = layoutId;
    }

}
