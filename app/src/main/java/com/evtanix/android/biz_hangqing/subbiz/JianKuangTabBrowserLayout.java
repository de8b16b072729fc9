/*
 * Hosts a tab web page on a stock's quote screen and fills some of its elements from two sources.
 * For stocks that StockMarketUtils reports as supported, request and requestSelf send a page
 * request through the middleware queue. receive then forwards the first values of the ID_SYL and
 * ID_SJL columns to SynchronF10. For other stocks, the tab listens to the FenShiHeadLineView and
 * writes its extra values into HTML elements by running JavaScript on the UI thread, skipping data
 * whose code is absent from the loaded URL. Foreground and background attach and detach that
 * listener and a custom search button, and onRemove returns a pooled browser and releases the
 * queue client.
 */
package com.evtanix.android.biz_hangqing.subbiz;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.BaseTabCommonBrowserLayout;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.core.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabBrower;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenshiHeadDataArriveListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.TabNetWorkClientV2;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.tab.QuoteTabWebBrowserPoolManager;
import com.evtanix.android.component.webjs.SynchronF10;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.util.Arrays;

public class JianKuangTabBrowserLayout extends BaseTabCommonBrowserLayout implements OnFenshiHeadDataArriveListener, TabNetWorkClientV2, UnitiveFrameidChangedListener {

    /**
     * Column ids read from a StuffTableStruct in receive; only the first string of each column is
     * forwarded.
     */
    public static final int ID_SYL = 34304;
    public static final int ID_SJL = 34305;

    //动态市盈率
    public static final String SYL_WEB_ELEMENT_ID = "syl";
    //市净率
    public static final String SJL_WEB_ELEMENT_ID = "sjl";
    //市盈率TTM
    public static final String SYL_TTM_WEB_ELEMENT_ID = "sylttm";
    /**
     * Static hook passed to every PatchProxy.proxy call here; a supported result replaces the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int maxTabCount = 3;
    private static final int defaultFrameid = 24578;

    /**
     * -1 means unset, in which case getFrameid falls back to the app's current page id. Set
     * through updateCurFrameid.
     */
    private int curFrameid = -1;
    /**
     * True once createTabBrowser takes the browser from the pool; onRemove recycles the browser
     * only in that case.
     */
    private boolean isPoolBrowser;
    /**
     * Found lazily in onForeground as the FenshiFrameLayout parent of the fenshiScroll view, then
     * kept.
     */
    private FenshiFrameLayout customButtonLayout;

    public JianKuangTabBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置html元素
     *
     * @param elementId
     * @param value
     */
    private void setElementHtml(String elementId, String value) {
        if (PatchProxy.proxy(new Object[]{elementId, value}, this, changeQuickRedirect, false, 4754, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while no browser is attached.
        if (browser != null) {
            // escape the value so it stays inside the JavaScript string literal
            String safeValue = value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes were doubled before quotes were escaped, so the backslash added for a
            // quote is not doubled again: the text 5"x becomes 5\"x inside the literal. The
            // element changes only if getElementById finds it.
            String javascript = "javascript:var element=document.getElementById(\"" + elementId + "\");if(element!=null) { element.innerHTML=\"" + safeValue + "\";}";
            // Below KITKAT the script runs by loading it as a javascript: URL; newer versions use
            // evaluateJavascript without a result callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                browser.loadUrl(javascript);
            } else {
                browser.evaluateJavascript(javascript, null);
            }
        }
    }

    private void updateTtmElement(@NonNull String[][] sharedData) {
        if (PatchProxy.proxy(new Object[]{sharedData}, this, changeQuickRedirect, false, 4753, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs at least two rows and a non-null row 1; row 0 holds the code that
        // loadJsIfUrlMatches checks against the URL.
        if (sharedData.length > 1 && sharedData[1] != null) {
            //检索数据索引从1开始的；
            setElementHtml(SYL_TTM_WEB_ELEMENT_ID, sharedData[1][0]);
        }
    }

    /**
     * 是否支持分时图后面的模块（板块前其他股票类型），有这模块，说明支持分时图部分数据
     *
     * @return
     */
    private boolean isStockSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4740, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False whenever stockInfo is null, so callers past this check can dereference stockInfo.
        return stockInfo != null && StockMarketUtils.isStockSupported(stockInfo);
    }

    private int getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4744, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 means no page for this market type, and requestData and onRequestRemove then send
        // nothing.
        int pageId = -1;
        if (stockInfo != null && StockMarketUtils.isSupportedMarket(stockInfo.mMarket)) {
            int hqType = UnitiveCurveUtils.getMarketType(stockInfo);
            // Checks run in order and the first match wins: hqType 27 lies in the 25 to 30 range
            // and yields 1236, while an unlisted type such as 7 keeps -1.
            if (isSpecialHqType(hqType)) {
                pageId = 1236;
            } else if (hqType == 50) {
                pageId = 1255;
            } else if (hqType == 52) {
                pageId = 4050;
            } else if (isOtherHqType(hqType)) {
                pageId = 1253;
            }
        }
        return pageId;
    }

    private void requestData(boolean isRequestSelf) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRequestSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4739, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isStockSupported()) {
            return;
        }
        // isStockSupported has already confirmed that stockInfo is non-null.
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        // Parameters are CRLF-prefixed key=value lines: code 000001 gives "\r\nstockcode=000001",
        // and a marketcode line is appended when the market id is valid.
        String param = "\r\nstockcode=" + stockCode;
        if (stockInfo.isMarketIdValiable()) {
            param = param + "\r\nmarketcode=" + stockInfo.mMarket;
        }
        int curID = getPageId();
        if (curID != -1) {
            // The middleware request is always sent; requestSelf also fires an immediate realtime
            // request to the same frame, page and queue.
            MiddlewareProxy.sendRequest2(getFrameid(), curID, getQueueId(null), param);
            if (isRequestSelf) {
                RequestEmitter.createRealtimeBuilder().setTarget(getFrameid(),
                        curID, getQueueId(null), param).sendNow();
            }

        }
    }

    private int getQueueId(NetWorkClinet netWorkClient) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{netWorkClient}, this, changeQuickRedirect, false, 4746, new Class[]{NetWorkClinet.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays 0 when QueueManagement throws QueueFullException, which is only logged.
        int queueId = 0;
        try {
            // With no client given, the id registered for this layout is used; onRemove later
            // releases it through removeClient(this).
            if (netWorkClient == null) {
                queueId = QueueManagement.getInstanceId(this);
            } else {
                queueId = QueueManagement.getInstanceId(netWorkClient);
            }
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return queueId;
    }

    /**
     * Market types that getPageId maps to 1236.
     */
    private boolean isSpecialHqType(int hqType) {
        return hqType == 5
                || hqType == 6
                || hqType == 8
                || hqType == 9
                || hqType == 11
                || hqType == 17
                || hqType == 23
                || hqType == 38
                || hqType == 41
                || hqType == 48
                || hqType == 51
                || hqType == 14
                || hqType == 15
                || hqType == 53
                || hqType == 54
                || (hqType >= 25 && hqType <= 30);
    }

    /**
     * Types mapped to 1253; checked after the special list and the 50 and 52 cases.
     */
    private boolean isOtherHqType(int hqType) {
        return hqType == 4
                || hqType == 12
                || hqType == 13;
    }

    /**
     * 动态加载JS
     */
    private void loadJsIfUrlMatches(String[][] sharedData) {
        if (PatchProxy.proxy(new Object[]{sharedData}, this, changeQuickRedirect, false, 4759, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // No page has been loaded yet, so there is nothing to write into.
        if (getCurrentLoadUrl() == null) {
            return;
        }
        // The code is the first cell of row 0 and stays empty when that row is missing or empty.
        String code = "";
        if (sharedData != null && sharedData.length > 0 && sharedData[0] != null && sharedData[0].length > 0) {
            code = sharedData[0][0];
        }
        // only load when the current page matches the code
        if (!TextUtils.isEmpty(code) && !getCurrentLoadUrl().contains(code)) {
            return;
        }
        // An empty code skips the URL check, so a null array also reaches this point and is
        // stopped here.
        if (sharedData != null) {
            dispatchShareData(sharedData);
        }
    }

    private void dispatchShareData(@NonNull String[][] sharedData) {
        if (PatchProxy.proxy(new Object[]{sharedData}, this, changeQuickRedirect, false, 4751, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // TTM markets get only the sylttm element from row 1, and others get syl from row 1 and
        // sjl from row 2. A null stockInfo takes the second branch.
        if (stockInfo != null && StockMarketUtils.isTtmMarket(stockInfo.mMarket)) {
            updateTtmElement(sharedData);
        } else {
            updateSylAndSjl(sharedData);
        }
    }

    private void updateSylAndSjl(@NonNull String[][] sharedData) {
        if (PatchProxy.proxy(new Object[]{sharedData}, this, changeQuickRedirect, false, 4752, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires at least three rows, so data holding only rows 0 and 1 updates neither element
        // here.
        if (sharedData.length > 2) {
            if (sharedData[1] != null) {
                //检索数据索引从1开始的；
                //设置动态市盈率
                setElementHtml(SYL_WEB_ELEMENT_ID, sharedData[1][0]);
            }
            if (sharedData[2] != null) {
                //检索数据索引从1开始的；
                //设置市净率
                setElementHtml(SJL_WEB_ELEMENT_ID, sharedData[2][0]);
            }
        }
    }

    @Override
    public TabBrower createTabBrowser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4758, new Class[0], TabBrower.class);
        if (result.isSupported) {
            return (TabBrower) result.result;
        }
        // Marks the browser as pooled so onRemove returns it to the same pool.
        isPoolBrowser = true;
        return QuoteTabWebBrowserPoolManager.getInstance().obtainFirstPoolBrowser(getContext());
    }

    public int getFrameid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4745, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Projection mode takes precedence, then an explicit frame id from updateCurFrameid, then
        // the app's current page id.
        if (PSConfig.isProjectionMode) {
            //投屏界面的帧号
            return 2201;
        }
        if (curFrameid != -1) {
            return curFrameid;
        }
        return AppProvider.instance.getCurrentPageIdOpt(getContext());
    }

    public void loadJsForFenshiHeadLineData(String[][] sharedData) {
        if (PatchProxy.proxy(new Object[]{sharedData}, this, changeQuickRedirect, false, 4750, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i("loadJs", "sharedDatas is " + Arrays.toString(sharedData));
        // Posting moves the URL check and the JavaScript onto this view's message queue, so the
        // web view is touched on the UI thread.
        post(() -> loadJsIfUrlMatches(sharedData));
    }

    @Override
    public void onArriveData(FenShiHeadLineData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4755, new Class[]{FenShiHeadLineData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called by FenShiHeadLineView once onForeground has registered this listener; null data
        // is ignored.
        if (data != null) {
            loadJsForFenshiHeadLineData(data.getExtraValues());
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        // The listener is removed unconditionally, even for a supported stock where onForeground
        // never added it.
        View headLineView = getRootView().findViewById(R.id.fenshi_headline_view);
        if (headLineView instanceof FenShiHeadLineView) {
            ((FenShiHeadLineView) headLineView).removeOnFenShiDataArriveListener(this);
        }
        // Hides the shared search button and clears this layout as its click listener.
        if (customButtonLayout != null) {
            customButtonLayout.showCustomButton(false);
            customButtonLayout.setCustomBtnClickListener(null);
        }
    }

    @Override
    public void onCurrentWebPageLoadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Supported stocks get their values through receive and SynchronF10, so they skip this.
        if (isStockSupported()) {
            return;
        }
        View headLineView = getRootView().findViewById(R.id.fenshi_headline_view);
        if (headLineView instanceof FenShiHeadLineView) {
            FenShiHeadLineView fenShiHeadLineView = (FenShiHeadLineView) headLineView;
            // Replays headline data that arrived before the page finished loading; if none is
            // there, the page waits for onArriveData.
            if (fenShiHeadLineView.getmFenShiHeadLineData() == null) {
                return;
            }
            loadJsForFenshiHeadLineData(fenShiHeadLineView.getmFenShiHeadLineData().getExtraValues());
        }

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        if (browser != null) {
            // The same flag that setBrowser sets and onRemove clears.
            browser.setBrowserHeightChange(true);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Only unsupported stocks listen for headline data; supported ones use the middleware
        // request path.
        if (!isStockSupported()) {
            View headLineView = getRootView().findViewById(R.id.fenshi_headline_view);
            if (headLineView instanceof FenShiHeadLineView) {
                ((FenShiHeadLineView) headLineView).setOnFenShiDataArriveListener(this);
            }
        }
        // The lookup from the root view repeats on each foreground until a FenshiFrameLayout is
        // found, and the cached one is reused after that.
        if (customButtonLayout == null) {
            View parent = getRootView().findViewById(R.id.fenshiScroll);
            if (parent instanceof FenshiOutScrollView) {
                FenshiOutScrollView fenshiOutScrollView = (FenshiOutScrollView) parent;
                if (fenshiOutScrollView.getParent() instanceof FenshiFrameLayout) {
                    customButtonLayout = (FenshiFrameLayout) fenshiOutScrollView.getParent();
                }
            }
        }
        if (customButtonLayout != null) {
            // Every foreground re-initializes and shows the button with this layout as click
            // listener; onBackground undoes the last two steps.
            customButtonLayout.initCustomButton(true, R.drawable.fenshi_tab_search);
            customButtonLayout.showCustomButton(true);
            customButtonLayout.setCustomBtnClickListener(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 4756, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the incoming height mode but replaces the size with getTabContentHeight, and also
        // sets it as the minimum height, so the tab holds that height whatever its content
        // measures.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = getTabContentHeight();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, mode);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
        setMinHeight(height);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Browser cleanup runs before super.onRemove: a pooled browser is recycled, otherwise only
        // the height-change flag is cleared.
        if (browser != null) {
            browser.setBrowserHeightChange(false);
            if (isPoolBrowser) {
                QuoteTabWebBrowserPoolManager.getInstance().recycleToFirstPool(browser);
            }
        }
        super.onRemove();
        // The queue client is removed only for supported stocks, matching the only case in which
        // getQueueId registered this layout.
        if (isStockSupported()) {
            QueueManagement.removeClient(this);
        }
    }

    @Override
    public void onRequestRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same frame, page and queue ids as requestData, and sends nothing for
        // unsupported stocks or a -1 page id.
        if (isStockSupported()) {
            int curID = getPageId();
            if (curID != -1) {
                MiddlewareProxy.sendPageRequest(getFrameid(), curID, getQueueId(null));
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4736, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other struct types are ignored.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct tableData = (StuffTableStruct) data;
            String[] syls = tableData.getData(ID_SYL);
            String sylString = null;
            if (syls != null && syls.length > 0) {
                sylString = syls[0];
            }
            String[] sjls = tableData.getData(ID_SJL);
            String sjlString = null;
            if (sjls != null && sjls.length > 0) {
                sjlString = sjls[0];
            }
            // Each value is null when its column is missing or empty; note the argument order,
            // with the ID_SJL value first.
            SynchronF10.notifyData(sjlString, sylString, stockInfo.mStockCode);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends only the middleware request; requestSelf also sends the realtime one.
        requestData(false);
    }

    @Override
    public void requestSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestData(true);
    }

    @Override
    public void setBrowser(TabBrower tabBrower) {
        if (PatchProxy.proxy(new Object[]{tabBrower}, this, changeQuickRedirect, false, 4742, new Class[]{TabBrower.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setBrowser(tabBrower);
        if (browser != null) {
            // Applied to every browser handed in, whether pooled or not.
            browser.setBrowserHeightChange(true);
            browser.setInterceptFailedViewTouchEvent(false);
        }
    }

    /**
     * 从页面接收首屏数据
     */
    public void setShareData(String[][] sharedDataList) {
        if (PatchProxy.proxy(new Object[]{sharedDataList}, this, changeQuickRedirect, false, 4757, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // Page-provided data goes through the same posted URL check as headline data.
        loadJsForFenshiHeadLineData(sharedDataList);
    }

    @Override
    public String buildClickCBAS() {
        return "fenshi_jiankuang.float";
    }

    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        // Overrides the app page id in getFrameid until it is replaced; passing -1 restores the
        // fallback.
        curFrameid = curUnitiveFrameid;
    }
}
