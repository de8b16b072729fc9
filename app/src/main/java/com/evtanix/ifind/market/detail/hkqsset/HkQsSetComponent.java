/*
 * Shows a stock's buy and sell entries as two lists, plus a statement bar that is visible whenever
 * either list has rows. The host sets the stock through parseRuntimeParam or refreshPage, and
 * onForeground sends the request. receive parses the JSON reply into an HkQsSetBean and posts it
 * to the view's thread, and refreshContent pushes that bean into both list views. The view also
 * registers with the HkQsSetTagManager singleton, so that once label config is applied, the
 * statuses of the shown bean are recomputed and redrawn. The isRendering and needRequest flags
 * decide when a redraw may happen between a new stock being set and its data arriving.
 */
package com.evtanix.ifind.market.detail.hkqsset;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener;
import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.hkqsset.bean.HkQsSetBean;
import com.evtanix.ifind.market.detail.hkqsset.bean.QsSetDataHelperKt;
import com.evtanix.ifind.market.detail.hkqsset.bean.QsSetTitleBean;
import com.evtanix.ifind.market.detail.manager.IComponentAddListener;
import com.evtanix.ifind.market.detail.manager.ITTOThirContentAddComponent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;

public class HkQsSetComponent extends RelativeLayout
        implements Component, TabNetWorkClient, ITopViewModeListener, HkQsSetLabelRequestCallBack,
        ITTOThirContentAddComponent, IQuoteTabContent {

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, so receive
     * can hand parsed data back to that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        logMessage("onFinishInflate()\t");
        initViews();
        // Makes this view the tag manager's single callback, replacing any earlier one, and starts
        // the one-time label load.
        registerTagManager();
    }

    /**
     * Drops any bean from a previous stock; refreshContent then clears both lists and hides the
     * statement bar.
     */
    private void resetData() {
        bean = null;
        refreshContent();
    }

    private void registerTagManager() {
        HkQsSetTagManager.getInstance().setRequestCallBack(this);
        HkQsSetTagManager.getInstance().initLabels();
    }

    private void initViews() {
        buyListView = findViewById(R.id.buy_listView);
        saleListView = findViewById(R.id.sale_listView);
        statementLayout = findViewById(R.id.hk_qs_statement);

        // Turns off nested scrolling for both lists so they do not take part in nested scrolling
        // with the surrounding container.
        buyListView.setNestedScrollingEnabled(false);
        saleListView.setNestedScrollingEnabled(false);
    }

    private boolean isEmptyList(List<QsSetTitleBean> list) {
        return (list == null) || list.isEmpty();
    }

    /**
     * Re-applies the theme to both lists; onForeground calls this each time the page is shown.
     */
    public void initTheme() {
        buyListView.onThemeChange();
        saleListView.onThemeChange();
    }

    /**
     * Runs after label config arrives. It acts only when no new request is pending and a bean is
     * already held: it then recomputes every entry's status with updateAllStatus and redraws.
     */
    private void refreshBeanIfNeeded() {
        if (!needRequest && bean != null) {
            QsSetDataHelperKt.updateAllStatus(bean);
            refreshContent();
        }
    }

    /**
     * Set by parseRuntimeParam or refreshPage and null until then. While it is null, onForeground
     * sends no event and the request carries a null body.
     */
    private EQBasicStockInfo stockInfo;

    public HkQsSetComponent(Context context) {
        super(context);
    }

    public HkQsSetComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkQsSetComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayout statementLayout;

    /**
     * isRendering is true only while refreshContent runs. needRequest is set when a new stock
     * arrives and is cleared once a non-null bean has been drawn.
     */
    private boolean isRendering, needRequest;

    private HkQsSetBean bean;

    private HkQsSetNormalContentView buyListView;
    private HkQsSetNormalContentView saleListView;

    private int getFrameid() {
        return 2338;
    }

    /**
     * Builds the request body as CRLF-separated key=value lines, for example
     * "stockcode=X\r\nmarketcode=Y". It returns null before any stock is set, and request() still
     * sends that null.
     */
    private String getRequestString() {
        if (stockInfo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("stockcode=");
        sb.append(stockInfo.mStockCode);
        sb.append("\r\n");
        sb.append("marketcode=");
        sb.append(stockInfo.mMarket);
        return sb.toString();
    }

    /**
     * Fills in each entry's status right after parsing, on the thread that called receive, so the
     * bean is complete before it is posted for display.
     */
    private HkQsSetBean parseBean(String qsSet) {
        if (qsSet == null) {
            return null;
        }
        HkQsSetBean bean = GsonUtil.fromJsonClass(qsSet, HkQsSetBean.class);
        QsSetDataHelperKt.updateAllStatus(bean);
        return bean;
    }

    private void logMessage(String msg) {
        Log.i("HkQsSetComponent", msg);
    }

    /**
     * A null bean clears both lists and hides the statement bar but leaves needRequest unchanged.
     * Only drawing real data clears needRequest, which then allows over-scroll refreshes and
     * label-driven redraws.
     */
    private void refreshContent() {
        isRendering = true;
        if (bean == null) {
            buyListView.clearData();
            saleListView.clearData();
            updateStatementVisibility(statementLayout, null, null);
            isRendering = false;
            return;
        }

        buyListView.setData(bean.getBuy());
        saleListView.setData(bean.getSell());
        updateStatementVisibility(statementLayout, bean.getBuy(), bean.getSell());

        needRequest = false;
        isRendering = false;
    }

    /**
     * 只要买、卖任一列表非空，就展示声明栏
     */
    private void updateStatementVisibility(LinearLayout statementLayout,
                                           List<QsSetTitleBean> buyList,
                                           List<QsSetTitleBean> saleList) {
        boolean hide = isEmptyList(buyList) && isEmptyList(saleList);
        statementLayout.setVisibility(hide ? GONE : VISIBLE);
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * Clearing the UI only detaches this view from the tag manager; the list contents stay as they
     * are.
     */
    @Override
    public void clearUI() {
        logMessage("clearUI()");
        onRemove();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean isWorking() {
        return false;
    }

    @Override
    public void setWorking(boolean working) {

    }

    @Nullable
    @Override
    public View getScrollChild() {
        // Looked up by id inside this layout each time; the result is null if the layout has no
        // such view.
        return findViewById(R.id.scrollview);
    }

    @Override
    public void addComponentListener(IComponentAddListener iComponentAddListener) {
        return;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void setPageLoadFailedListener(ITTOPageLoadFailed iTTOPageLoadFailed) {

    }

    @Override
    public void removePageLoadFailedListener() {

    }

    @Override
    public void themeChanged() {

    }

    @Override
    public void savePageState() {

    }

    @Override
    public View getShowView() {
        return this;
    }

    /**
     * The label list shows the same content in either top view mode, so a mode change needs no
     * work here; only an over-scroll (below) refreshes it.
     */
    @Override
    public void notifyTopViewMode(boolean topViewMode) {
    }

    /**
     * Redraws the current bean when the parent over-scrolls, unless a draw is in progress or data
     * for a new stock is still awaited.
     */
    @Override
    public void notifyParentOverScroll(boolean isOverScroll) {
        if (isOverScroll) {
            if (!isRendering && !needRequest) {
                refreshContent();
            }
        }
    }

    /**
     * Re-entering the page drops old data and re-attaches the callback that onRemove detached.
     */
    @Override
    public void onActivity() {
        logMessage("onActivity()");
        resetData();
        registerTagManager();
    }

    @Override
    public void onBackGround() {
        onBackground();
    }

    @Override
    public void onBackground() {
        logMessage("onBackground()");
        onRequestRemove();
    }

    /**
     * The tag manager calls this from a pool thread, so the work is posted to this view's thread.
     */
    @Override
    public void onCloudRequestReceive() {
        post(this::refreshBeanIfNeeded);
    }

    @Override
    public void onForeGround() {
        onForeground();
    }

    /**
     * Logs a show event with the stock's codes when a stock is set, refreshes the theme, hides the
     * statement bar and sends a fresh request.
     */
    @Override
    public void onForeground() {
        logMessage("onForeground()");
        if (stockInfo != null){
            new NewCBASBuilder().addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .send("fenShiQuanShangXiWei", Action.SHOW,false);
        }
        initTheme();
        // Hides the statement bar without clearing the lists; refreshContent shows it again once
        // data has been drawn.
        updateStatementVisibility(statementLayout, null, null);
        request();
    }

    @Override
    public void onRemove() {
        logMessage("onRemove()");
        HkQsSetTagManager.getInstance().setRequestCallBack(null);
    }

    /**
     * Cancels pending requests for the same frame, page and instance ids that request() uses, then
     * removes this view from the request queue.
     */
    @Override
    public void onRequestRemove() {
        ModuleProxy.clearRequests(getFrameid(), 1350, QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }

    /**
     * Only an EQBasicStockInfo value is accepted; any other value or a null param leaves the
     * current stock and needRequest unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        logMessage("parseRuntimeParam()");
        if (eqParam == null) {
            return;
        }
        Object value = eqParam.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
            logMessage("parseRuntimeParam()\t" + stockInfo);
            needRequest = true;
        }
    }

    /**
     * Only StuffResourceStruct replies are handled. The buffer is decoded with the platform
     * default charset and parsed here, and the bean is then handed to the handler's thread.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        logMessage("receive()");
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct data = (StuffResourceStruct) stuffBaseStruct;
            HkQsSetBean bean = parseBean(new String(data.getBuffer()));
            handler.post(() -> setBean(bean));
        }
    }

    /**
     * Stores the bean even while a draw is running, but redraws only when no draw is in progress.
     */
    private void setBean(HkQsSetBean bean) {
        this.bean = bean;
        if (!isRendering) {
            refreshContent();
        }
    }

    /**
     * Only records the new stock and marks a request as pending; nothing is sent here.
     */
    @Override
    public void refreshPage(EQBasicStockInfo eqBasicStockInfo, Object... objects) {
        logMessage("refreshPage()\t" + eqBasicStockInfo);
        stockInfo = eqBasicStockInfo;
        needRequest = true;
    }

    /**
     * The request body comes from getRequestString, so it follows whatever stock was last set.
     */
    @Override
    public void request() {
        logMessage("request()\t" + stockInfo);
        ModuleProxy.sendRequest(
                getFrameid(),
                1350,
                QueueManagement.getInstanceId(this),
                getRequestString(),
                true,
                false);
    }

}
