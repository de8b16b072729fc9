/*
 * Carries the settings a web view page is opened with: parallel lists of URLs and titles, a list
 * of parameter maps with a current index, display and cookie flags, a page type from
 * WebViewPageConstant, and a listener plus function objects. Nearly every member is a plain getter
 * or setter that stores or returns the given object itself, so lists handed in or read out stay
 * shared with the caller. copy() is the only method that builds a second bean, and it copies lists
 * one level deep. The listener and function list are transient, so serializing the bean leaves
 * them out.
 */
package com.evtanix.ifind.tool.web;

import android.content.ContentValues;

import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description 封装WebViewPage所需要的参数
 */
@KeepNotProguard
public class WebViewPageBean implements WebViewPageConstant{

    // Robust热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    // 网址数组
    private List<String> url_webs;
    // 标题数组
    private List<String> title_webs;
    // 参数数组
    private List<Map<Integer, Map<String, Object>>> arrayParams;
    // 当前参数的下标
    private int curParamsIndex;
    // WebView事件监听器
    private transient OnHXWebViewListener onHXWebViewListener;
    // 标题
    private String titleString;
    // WebViewPage的frame id
    private int webViewFrameId = -1;
    // 是否可回退
    private boolean isWebCanGoback = false;
    // 是否带有底部控件
    private boolean isBottomVisible = true;
    // 背景色
    private Integer backgroundColor = null;
    // 是否需要在前台更新Cookie
    private boolean updateCookieOnForeground = false;
    // 版权标记
    private boolean isCopyRight = false;
    // 需要生成view并shot用于share
    private boolean needShotViewWhenShare = false;
    // 是否显示声音按钮
    private boolean displayVoiceButton = true;
    // 是否需要等待设置cookie的回调
    private boolean needWaitDoCookieCallBack = false;
    // 页面对应的类别
    private int pageType = NO_TYPE;
    //网页是否支持缩放
    private boolean supportZoom = false;
    // 功能类型列表
    private ArrayList<String> functionTypes;
    // 页面附加功能
    private transient List<IWebViewFunction> webViewFunctions;
    // 公用数据类
    private ContentValues commonContentValues;

    // 资讯详情页的新闻节点数据
    @Deprecated
    private NewsNodeItem newsNodeItem;
    // 标识是否是WebViewPageBean
    private boolean isWebViewPageBean = true;
    // 是否使用WEBView默认的title而不是外部传进来的title
    private boolean isUseWebViewDefaultTitle;

    /**
     * copy() does not assign this field, so a copy always starts with false here.
     */
    private boolean isFloatBallJump = false; // 是否为悬浮球跳转

    private String from;            //来源
    private String cbasId = null;   // cbasId统计uniqueId

    private boolean isTitleWebDecode = true;//是否要对传过来的标题进行解码，默认解码

    /**
     * 浅拷贝当前对象，列表只复制一层
     */
    public WebViewPageBean copy() {
        // When a Robust patch is registered for this method, the patched code runs instead and its
        // bean is returned; otherwise the body below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86487, new Class[0],
                WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        // The new bean starts from the field initializers (webViewFrameId -1, pageType NO_TYPE,
        // isBottomVisible and displayVoiceButton true), and any field not assigned below keeps
        // those values.
        WebViewPageBean wpb = new WebViewPageBean();
        // Each list is rebuilt only when it is non-null, so a null list stays null in the copy.
        // Adding or removing entries on the copy leaves the original alone, but the elements are
        // shared: if arrayParams is [m1], copy.getArrayParams().add(m2) leaves the original at
        // size 1, while m1.put(...) is seen by both beans.
        if (url_webs != null) {
            wpb.url_webs = new ArrayList<>(url_webs);
        }
        if (title_webs != null) {
            wpb.title_webs = new ArrayList<>(title_webs);
        }
        if (arrayParams != null) {
            wpb.arrayParams = new ArrayList<>(arrayParams);
        }
        wpb.curParamsIndex = curParamsIndex;
        // The listener, title, NewsNodeItem and ContentValues are assigned by reference, so both
        // beans point at the same objects; a put on getCommonContentValues() of one shows up in
        // the other.
        wpb.onHXWebViewListener = onHXWebViewListener;
        wpb.titleString = titleString;
        wpb.webViewFrameId = webViewFrameId;
        wpb.isWebCanGoback = isWebCanGoback;
        wpb.isBottomVisible = isBottomVisible;
        wpb.backgroundColor = backgroundColor;
        wpb.updateCookieOnForeground = updateCookieOnForeground;
        wpb.isCopyRight = isCopyRight;
        wpb.newsNodeItem = newsNodeItem;
        wpb.commonContentValues = commonContentValues;
        wpb.needShotViewWhenShare = needShotViewWhenShare;
        wpb.displayVoiceButton = displayVoiceButton;
        wpb.needWaitDoCookieCallBack = needWaitDoCookieCallBack;
        wpb.pageType = pageType;
        wpb.supportZoom = supportZoom;
        wpb.isUseWebViewDefaultTitle = isUseWebViewDefaultTitle;
        wpb.from = from;
        wpb.cbasId = cbasId;
        wpb.isTitleWebDecode = isTitleWebDecode;

        // functionTypes gets its own list like the lists above. webViewFunctions is not assigned,
        // so the copy holds null for it and callers must set functions again.
        if (functionTypes != null) {
            wpb.functionTypes = new ArrayList<String>(functionTypes);
        }
        return wpb;
    }

    public List<String> getUrl_webs() {
        return url_webs;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits by the caller change what this
     * page sees.
     */
    public void setUrl_webs(List<String> url_webs) {
        this.url_webs = url_webs;
    }

    public List<String> getTitle_webs() {
        return title_webs;
    }

    public void setTitle_webs(List<String> title_webs) {
        this.title_webs = title_webs;
    }

    /**
     * Each entry maps Integer keys to a String-keyed parameter map. The live list is returned, so
     * edits through it change this bean.
     */
    public List<Map<Integer, Map<String, Object>>> getArrayParams() {
        return arrayParams;
    }

    public void setArrayParams(List<Map<Integer, Map<String, Object>>> arrayParams) {
        this.arrayParams = arrayParams;
    }

    public int getCurParamsIndex() {
        return curParamsIndex;
    }

    /**
     * Stored as given; this class never compares it with the size of arrayParams.
     */
    public void setCurParamsIndex(int curParamsIndex) {
        this.curParamsIndex = curParamsIndex;
    }

    public OnHXWebViewListener getOnHXWebViewListener() {
        return onHXWebViewListener;
    }

    public void setOnHXWebViewListener(OnHXWebViewListener onHXWebViewListener) {
        this.onHXWebViewListener = onHXWebViewListener;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    /**
     * Returns -1 until setWebViewFrameId is called.
     */
    public int getWebViewFrameId() {
        return webViewFrameId;
    }

    public void setWebViewFrameId(int webViewFrameId) {
        this.webViewFrameId = webViewFrameId;
    }

    public boolean isWebCanGoback() {
        return isWebCanGoback;
    }

    public void setWebCanGoback(boolean isWebCanGoback) {
        this.isWebCanGoback = isWebCanGoback;
    }

    public boolean isBottomVisible() {
        return isBottomVisible;
    }

    public void setBottomVisible(boolean isBottomVisible) {
        this.isBottomVisible = isBottomVisible;
    }

    /**
     * Returns null when no color was set, which keeps "unset" apart from any real int color,
     * including 0.
     */
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * This overload accepts null, which clears the color back to unset.
     */
    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * An int argument picks this overload, so setBackgroundColor(0) stores a boxed 0 rather than
     * null.
     */
    public void setBackgroundColor(int backgroundColor) {
        // A registered patch can take over the call; the field is then left untouched by this
        // body.
        if (PatchProxy.proxy(new Object[]{new Integer(backgroundColor)}, this, changeQuickRedirect, false, 86486, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.backgroundColor = new Integer(backgroundColor);
    }

    public boolean isUpdateCookieOnForeground() {
        return updateCookieOnForeground;
    }

    public void setUpdateCookieOnForeground(boolean updateCookieOnForeground) {
        this.updateCookieOnForeground = updateCookieOnForeground;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public void setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
    }

    public boolean isCopyRight() {
        return isCopyRight;
    }

    public void setCopyRight(boolean isCopyRight) {
        this.isCopyRight = isCopyRight;
    }

    /**
     * Deprecated but still carried into copies by copy().
     */
    @Deprecated
    public NewsNodeItem getNewsNodeItem() {
        return newsNodeItem;
    }

    @Deprecated
    public void setNewsNodeItem(NewsNodeItem item) {
        newsNodeItem = item;
    }

    public ContentValues getCommonContentValues() {
        return commonContentValues;
    }

    public void setCommonContentValues(ContentValues commonContentValues) {
        this.commonContentValues = commonContentValues;
    }

    public boolean isNeedShotViewWhenShare() {
        return needShotViewWhenShare;
    }

    public void setNeedShotViewWhenShare(boolean needShotViewWhenShare) {
        this.needShotViewWhenShare = needShotViewWhenShare;
    }

    public boolean isDisplayVoiceButton() {
        return displayVoiceButton;
    }

    public void setDisplayVoiceButton(boolean displayVoiceButton) {
        this.displayVoiceButton = displayVoiceButton;
    }

    public boolean isNeedWaitDoCookieCallBack() {
        return needWaitDoCookieCallBack;
    }

    public void setNeedWaitDoCookieCallBack(boolean needWaitDoCookieCallBack) {
        this.needWaitDoCookieCallBack = needWaitDoCookieCallBack;
    }

    /**
     * NO_TYPE (-1) until set; the other type codes are in WebViewPageConstant.
     */
    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * The live list is returned; only copy() makes a separate one.
     */
    public ArrayList<String> getFunctionTypes() {
        return functionTypes;
    }

    public void setFunctionTypes(ArrayList<String> functionTypes) {
        this.functionTypes = functionTypes;
    }

    /**
     * Transient and skipped by copy(), so it exists only on the bean it was set on.
     */
    public List<IWebViewFunction> getWebViewFunctions() {
        return webViewFunctions;
    }

    public void setWebViewFunctions(List<IWebViewFunction> webViewFunctions) {
        this.webViewFunctions = webViewFunctions;
    }

    public boolean isUseWebViewDefaultTitle() {
        return isUseWebViewDefaultTitle;
    }

    public void setUseWebViewDefaultTitle(boolean useWebViewDefaultTitle) {
        isUseWebViewDefaultTitle = useWebViewDefaultTitle;
    }

    public boolean isFloatBallJump() {
        return isFloatBallJump;
    }

    public void setFloatBallJump(boolean floatBallJump) {
        isFloatBallJump = floatBallJump;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCbasId() {
        return cbasId;
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    public boolean isTitleWebDecode() {
        return isTitleWebDecode;
    }

    public void setTitleWebDecode(boolean titleWebDecode) {
        isTitleWebDecode = titleWebDecode;
    }
}
