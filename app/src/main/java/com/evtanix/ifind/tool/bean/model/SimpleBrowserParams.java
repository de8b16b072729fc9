/*
 * Option set for opening a lightweight browser page: url, title, share text, cbasId, bar
 * visibility, back behaviour, reload on configuration change, and a named lifecycle listener with
 * its parameter map. Most members are plain accessors. getUrl alone does work: it resolves a
 * missing url by asking the module manager for the value under completeUrlKey, then caches it in
 * the url field. Every boolean option that has a setter starts false.
 */
package com.evtanix.ifind.tool.bean.model;

import android.text.TextUtils;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 轻量级browser参数。
 * <p>
 * 增加url备选项，如果url不为空则使用，如果为空则取completeUrlKey的值
 */
@KeepNotProguard
public class SimpleBrowserParams {
    public static final String TYPE_DEFAULT = "Default";
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isShowLeftCloseAndBack = false;
    private boolean isImmerse = false;
    private String url;
    private String title;
    private String shareContent;
    private String shareTitle;
    private String cbasId = null;
    private String completeUrlKey;
    private boolean hideTitleBar = false;
    private boolean hideStatusBar = false;
    private boolean useDefaultGoBack = false;
    private boolean isSimpleBrowserParams = true;
    private boolean isReloadWhenConfigChange = false;
    private String lifeCycleListener;
    /**
     * Raw Map, so keys and values are unchecked; the setter stores the reference as given.
     */
    private Map lifeCycleParam;
    public SimpleBrowserParams(){

    }
    /**
     * url may be left empty here and filled in later from completeUrlKey by getUrl.
     */
    public SimpleBrowserParams(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        // A loaded Robust patch can supply the url and skip the lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84699, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lookup runs only when url is null or empty and a key exists; e.g. url "" with key
        // "k" fetches the value for "k", while a non-empty url is returned unchanged.
        if (TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.completeUrlKey)) {
            // The result is stored back into url, so a later call skips the lookup; if it comes
            // back null or empty, the next call asks again. A non-String result makes the cast
            // throw ClassCastException.
            this.url = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4247, this.completeUrlKey));
        }
        return this.url;
    }

    /**
     * Setting a null or empty url re-enables the lookup through completeUrlKey on the next getUrl
     * call.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isShowLeftCloseAndBack() {
        return this.isShowLeftCloseAndBack;
    }

    public boolean isImmerse() {
        return this.isImmerse;
    }

    public boolean isReloadWhenConfigChange() {
        return this.isReloadWhenConfigChange;
    }

    /**
     * 设置显示关闭和返回
     */
    public void setShowLeftCloseAndBack(boolean isShow) {
        this.isShowLeftCloseAndBack = isShow;
    }

    public void setImmerse(boolean immerse) {
        this.isImmerse = immerse;
    }

    public void setReloadWhenConfigChange(boolean reload){
        isReloadWhenConfigChange = reload;
    }

    /**
     * @param shareContent 分享的内容
     */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * @param title 分享的标题
     */
    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getCbasId() {
        return cbasId;
    }

    /**
     * 查找url值的标识
     */
    public void setCompleteUrlKey(String completeUrlKey) {
        // Only consulted while url is empty; changing it after getUrl has cached a url has no
        // effect.
        this.completeUrlKey = completeUrlKey;
    }

    public String getCompleteUrlKey() {
        return completeUrlKey;
    }

    public void setLifeCycleListener(String listener) {
        this.lifeCycleListener = listener;
    }

    public String getLifeCycleListener() {
        return this.lifeCycleListener;
    }

    public void setLifeCycleParam(Map param) {
        this.lifeCycleParam = param;
    }

    public Map getLifeCycleParam() {
        return this.lifeCycleParam;
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    public void setHideTitleBar(boolean hideTitleBar) {
        this.hideTitleBar = hideTitleBar;
    }

    public boolean isHideTitleBar() {
        return hideTitleBar;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public void setUseDefaultGoBack(boolean useDefaultGoBack){
        this.useDefaultGoBack = useDefaultGoBack;
    }

    public boolean isUseDefaultGoBack(){
        return this.useDefaultGoBack;
    }
}
