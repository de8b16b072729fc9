/*
 * Shows a quote header for one security, built from a LinearLayout whose child views are looked up
 * by resource ID. The XML attribute gives a comma-separated list of column IDs, which is parsed
 * once in the two-argument constructor. parseRuntimeParam stores the page ID and the security, and
 * request then sends a middleware query whose type and parameters depend on the kind of security.
 * receive copies the table columns into a HeadlineModel and posts it to UIHandler, and setData and
 * setDataForEach then write each value and color into its view. onRemove posts a clear message
 * that unregisters the component and dashes out every column.
 */
package com.evtanix.android.component.hangqing.bond;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.component.android.viewpager.HeadlineModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as a page Component for the header, a NetWorkClinet that is fed StuffBaseStruct replies
 * through receive, and a ClearDataListener.
 */
public class BondStockHeadInfo extends LinearLayout implements Component, NetWorkClinet, ClearDataListener {

    /**
     * Message codes for UIHandler; handleMessage compares msg.what against the literals 1 and 2,
     * which match these values.
     */
    public static final int HANDLER_UPDATE = 1;
    protected static final int HANDLER_CLEAR = 2;
    /**
     * Robust hot-patch hook: when a patch is loaded, each PatchProxy.proxy call below can report
     * isSupported and take over the method, which then returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilt on every receive, with one row per entry of columnIds; each row is the text array
     * returned for that column.
     */
    protected String[][] cellTexts;
    /**
     * Colors parallel to cellTexts, indexed the same way row by row.
     */
    protected int[][] cellColors;
    /**
     * Created in onFinishInflate; stays null before inflation, and sendClearMessage and
     * removeMessage check for that.
     */
    private UIHandler uiHandler;
    protected EQBasicStockInfo stockInfo;
    /**
     * Last value written for column 10, read back by getPirce.
     */
    private String price;
    private String logTag = "BondStockHeadInfo";
    /**
     * Passed as the page argument of every sendRequest2 call; it stays -1 until parseRuntimeParam
     * receives a non-null param.
     */
    protected int pageId = -1;
    /**
     * Set through setFundTemplateARequestB; request reads it only for funds whose template suffix
     * is "A".
     */
    private boolean requestB = false;
    /**
     * Column IDs from the XML attribute; null when the attribute is missing or one of the other
     * constructors was used, and receive and clearUIHandler then do nothing with columns.
     */
    protected int[] columnIds;

    /**
     * Handler created with the no-argument constructor, so its messages run on the looper of the
     * thread that inflated the view; receive and sendClearMessage use it to move work onto that
     * thread.
     */
    public class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        UIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23149, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int what = msg.what;
            // Code 1 carries the HeadlineModel built in receive; code 2 carries no payload and
            // triggers the full clear.
            if (what == 1) {
                HeadlineModel obj = (HeadlineModel) msg.obj;
                setData(obj);
            } else if (what == 2) {
                clearUIHandler();
            }
        }
    }

    public BondStockHeadInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads index 0 of the BondStockHeadInfo styleable as a string; if the attribute is
        // absent, getString gives null and columnIds ends up null.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.BondStockHeadInfo, 0, 0);
        int[] ids = parseIntArray(typedArray.getString(0));
        this.columnIds = ids;
        // Recycled only after the string is parsed, because the TypedArray must not be read after
        // recycle.
        typedArray.recycle();
    }

    /**
     * Posts code 2 rather than clearing directly, so the clear runs on the handler thread and can
     * still be cancelled by removeMessage.
     */
    private void sendClearMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23146, new Class[0], Void.TYPE).isSupported || this.uiHandler == null) {
            return;
        }
        this.uiHandler.sendEmptyMessage(2);
    }

    // Parses a comma separated list of integers
    private int[] parseIntArray(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23137, new Class[]{String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        int length = parts.length;
        int[] values = new int[parts.length];
        for (int i = 0; i < length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /**
     * Unregisters this client from QueueManagement and then shows "--" in every configured column,
     * using the STOCK_HEAD_INFO theme color for input -1.
     */
    public void clearUIHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        if (this.columnIds != null) {
            int[] ids = this.columnIds;
            for (int id : ids) {
                setDataForEach(id, "--", HxThemeManager.getThemeColor(-1, HxThemeManager.LineColorType.STOCK_HEAD_INFO));
            }
        }
    }

    /**
     * Returns the raw text last set for column 10, or null before any column-10 value has arrived.
     */
    public String getPirce() {
        return this.price;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * Builds share text from the three headline views, one labelled line each, in the order price,
     * change rate, change amount; a view that is missing or is not a TextView is skipped. If the
     * first view is missing, the result starts with a newline, because the later labels carry a
     * leading "\n".
     */
    public String getWeiXinData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23145, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        View priceView = findViewById(R.id.zuixinjia);
        if (priceView instanceof TextView) {
            TextView priceText = (TextView) priceView;
            stringBuffer.append("最新价  ");
            stringBuffer.append(priceText.getText());
        }
        View changeRateView = findViewById(R.id.zhangdiefu);
        if (changeRateView instanceof TextView) {
            TextView changeRateText = (TextView) changeRateView;
            stringBuffer.append("\n涨跌幅  ");
            stringBuffer.append(changeRateText.getText());
        }
        View changeAmountView = findViewById(R.id.zhangdiee);
        if (changeAmountView instanceof TextView) {
            TextView changeAmountText = (TextView) changeAmountView;
            stringBuffer.append("\n涨跌额  ");
            stringBuffer.append(changeAmountText.getText());
        }
        return stringBuffer.toString();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The handler is created only after super.onFinishInflate, so any code path that runs
        // before inflation sees uiHandler as null.
        super.onFinishInflate();
        this.uiHandler = new UIHandler();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing happens asynchronously through the handler, not inside onRemove itself.
        sendClearMessage();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 23142, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes a pending clear (code 2) so that a component which is reused right after
        // onRemove keeps its data. This is done only when the network is available; otherwise the
        // queued clear still runs.
        if (HXNetworkManager.isNetworkAvailable()) {
            removeMessage();
        }
        // A null param keeps the previous pageId and stockInfo. A value that is not an
        // EQBasicStockInfo updates only pageId.
        if (param != null) {
            this.pageId = param.pageId;
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * These Component and lifecycle hooks are intentionally empty; clearing is driven by onRemove
     * and loading by request and receive.
     */
    @Override
    public void clear() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    /**
     * Always returns 0, whatever the URL.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Ignores null input and anything that is not a StuffTableStruct, and does nothing when no
     * column IDs are configured.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 23138, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported || struct == null || !(struct instanceof StuffTableStruct)) {
            return;
        }
        if (this.columnIds == null) {
            return;
        }
        StuffTableStruct tableStruct = (StuffTableStruct) struct;
        // When ext slot 4 holds a String, it must equal the current stock code. A mismatch, or no
        // stockInfo at all, logs the problem and drops the reply so it cannot overwrite another
        // security's header. When the slot is absent or is not a String, no check is made.
        Object extData = tableStruct.getExtData(4);
        if (extData != null && (extData instanceof String)) {
            String code = (String) extData;
            if (this.stockInfo == null || !code.equals(this.stockInfo.mStockCode)) {
                Log.error(this.logTag, this.logTag + "-------->stockcode is erro");
                return;
            }
        }
        // Allocates columnIds.length rows of length 1, but the loop then replaces every row with
        // the array from getData. For columnIds {6, 10}, cellTexts[1] becomes whatever getData(10)
        // returns, possibly null.
        this.cellTexts = (String[][]) Array.newInstance(String.class, this.columnIds.length, 1);
        this.cellColors = (int[][]) Array.newInstance(Integer.TYPE, this.columnIds.length, 1);
        for (int i = 0; i < this.columnIds.length; i++) {
            this.cellTexts[i] = tableStruct.getData(this.columnIds[i]);
            this.cellColors[i] = tableStruct.getDataColor(this.columnIds[i]);
        }
        // The column, text and color arrays travel together in one HeadlineModel, and the view
        // updates happen in UIHandler. This dereferences uiHandler without a null check, so it
        // depends on onFinishInflate having run.
        Message message = this.uiHandler.obtainMessage(1, new HeadlineModel(this.columnIds, this.cellTexts, this.cellColors));
        this.uiHandler.sendMessage(message);
    }

    /**
     * Cancels only pending clear messages; update messages (code 1) that are already queued are
     * still delivered.
     */
    public void removeMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(2);
        }
    }

    @Override
    public void request() {
        String sessionKey;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The queue position is taken once and used by whichever request variant below is sent.
        int queuePosition = MiddlewareProxy.getQueuePosition(this);
        // Sends nothing when stockInfo is null or the stock code is null or empty.
        if (this.stockInfo != null) {
            String stockCode = this.stockInfo.mStockCode;
            String marketId = this.stockInfo.mMarket;
            if (marketId == null) {
                // When the security carries no market, the market ID is looked up from the stock
                // code.
                marketId = MiddlewareProxy.getMarketId(stockCode);
            }
            if (stockCode != null && !"".equals(stockCode)) {
                // The session key is element 1 of the "sessionid" list, and only the BOND branch
                // sends it. For a list of size 2 the key is list.get(1); for a missing key, a null
                // list or a size of 0 or 1 it is "".
                Map<String, Object> authInfo = MiddlewareProxy.getAuthInfo("sessionid", null);
                if (authInfo == null || !authInfo.containsKey("sessionid")) {
                    sessionKey = "";
                } else {
                    ArrayList sessionList = (ArrayList) authInfo.get("sessionid");
                    sessionKey = (sessionList == null || sessionList.size() <= 1) ? "" : (String) sessionList.get(1);
                }
                if (marketId != null) {
                    // The security type comes from the market ID together with the stored
                    // stockType, and every case below sends exactly one request and then returns.
                    HexinUtils.TyepOfStock stockType = HexinUtils.getStockTypeForMarket(marketId, this.stockInfo.stockType);
                    switch (stockType) {
                        case FUND:
                            String fundSuffix = TTOTemplateManager.getFundSuffix(this.stockInfo.stockType);
                            // For a fund whose suffix upper-cases to "A" while requestB is set,
                            // the B template is requested instead. For example, suffix "a" with
                            // requestB true sends templates=B, and with requestB false it sends
                            // templates=A.
                            if (fundSuffix.toUpperCase().equals("A") && this.requestB) {
                                MiddlewareProxy.sendRequest2(this.pageId, 1266, queuePosition, "\r\nstockcode=" + stockCode + "\r\ntemplates=B" + "\r\nmarketid=" + marketId);
                                return;
                            }
                            MiddlewareProxy.sendRequest2(this.pageId, 1266, queuePosition, "\r\nstockcode=" + stockCode + "\r\ntemplates=" + fundSuffix.toUpperCase() + "\r\nmarketid=" + marketId);
                            return;
                        case GUZHI:
                            MiddlewareProxy.sendRequest2(this.pageId, 1253, queuePosition, "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketId);
                            return;
                        case MEIGU:
                        case GEGU:
                            MiddlewareProxy.sendRequest2(this.pageId, 1236, queuePosition, "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketId);
                            return;
                        case OPTION:
                            // Same request type as the fund case, with optiontype=1 in place of a
                            // template.
                            MiddlewareProxy.sendRequest2(this.pageId, 1266, queuePosition, "\r\nstockcode=" + stockCode + "\r\noptiontype=1" + "\r\nmarketid=" + marketId);
                            return;
                        case BOND:
                            // Adds bondtype=1, bond=1 and the session key from above, which may be
                            // empty.
                            MiddlewareProxy.sendRequest2(this.pageId, 1269, queuePosition, "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketId + "\r\nbondtype=1" + "\r\nbond=1" + "\r\nsessionkey=" + sessionKey);
                            return;
                        default:
                            MiddlewareProxy.sendRequest2(this.pageId, 1236, queuePosition, "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketId);
                            return;
                    }
                }
                // Reached only when marketId is still null after the fallback lookup, because
                // every switch branch returns.
                MiddlewareProxy.sendRequest2(this.pageId, 1236, queuePosition, "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketId);
            }
        }
    }

    /**
     * Applies a model on the handler thread. The whole model is dropped if values or colors is
     * null, if ids is empty, or if either array's length differs from ids. Per column, a null row
     * is skipped; otherwise only element 0 of the text and color rows is used, with the color
     * passed through the theme mapping.
     */
    public void setData(HeadlineModel headlineModel) {
        if (PatchProxy.proxy(new Object[]{headlineModel}, this, changeQuickRedirect, false, 23143, new Class[]{HeadlineModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] ids = headlineModel.getIds();
        String[][] values = headlineModel.getValues();
        int[][] colors = headlineModel.getColors();
        int length = ids.length;
        // ids.length is read before this check, so a model whose ids array is null throws rather
        // than being dropped here.
        if (values == null || colors == null || ids.length <= 0 || values.length != length || colors.length != length) {
            return;
        }
        for (int i = 0; i < length; i++) {
            if (values[i] != null) {
                setDataForEach(ids[i], values[i][0], HxThemeManager.getThemeColor(colors[i][0], HxThemeManager.LineColorType.STOCK_HEAD_INFO));
            }
        }
    }

    /**
     * Maps a column ID to its view and sets the text and color; unknown IDs fall to the default
     * and are ignored. IDs 10, 3058, 34315 and 34318 write plain TextViews, and the others write
     * AutoTextViews.
     */
    public void setDataForEach(int id, String value, int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), value, Integer.valueOf(color)}, this, changeQuickRedirect, false, 23144, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Some views are shared: 661 and 34304 both target shiyinglv_value, 90 and 34306 both
        // target liutongzhi_value, and 92 and 34307 both target zongshizhi_value. When both IDs of
        // a pair are configured, the later one in columnIds wins.
        switch (id) {
            case 6: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zuoshou_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 7: {
                AutoTextView view = (AutoTextView) findViewById(R.id.jinkai_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 8: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zuigao_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 9: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zuidi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 10: {
                // Besides updating the view, column 10 keeps its text in price and copies it into
                // stockInfo.mPrice when a security is set, so getStockInfo callers see the latest
                // value.
                TextView textView = (TextView) findViewById(R.id.zuixinjia);
                textView.setText(value);
                textView.setTextColor(color);
                this.price = value;
                if (this.stockInfo != null) {
                    this.stockInfo.mPrice = value;
                    return;
                }
                return;
            }
            case 13: {
                AutoTextView view = (AutoTextView) findViewById(R.id.chengjiaoliang_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 19: {
                AutoTextView view = (AutoTextView) findViewById(R.id.chengjiaoe_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 37: {
                AutoTextView view = (AutoTextView) findViewById(R.id.pingpan_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 38: {
                AutoTextView view = (AutoTextView) findViewById(R.id.shangzhang_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 39: {
                AutoTextView view = (AutoTextView) findViewById(R.id.xiadie_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 50: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhenfu_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 54: {
                AutoTextView view = (AutoTextView) findViewById(R.id.jiaquanjia_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 65: {
                AutoTextView view = (AutoTextView) findViewById(R.id.chicang_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 66: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zuojie_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 71: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zengcang_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 83: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhuangtai_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 90: {
                AutoTextView view = (AutoTextView) findViewById(R.id.liutongzhi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 92: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zongshizhi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 95: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhougao_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 96: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhoudi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 246: {
                AutoTextView view = (AutoTextView) findViewById(R.id.junjia_ytm_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 280: {
                AutoTextView view = (AutoTextView) findViewById(R.id.xingquanjia_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 450: {
                AutoTextView view = (AutoTextView) findViewById(R.id.quanjia_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 474: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhongzhaigu_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 475: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhongzhai_ytm_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 477: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhongzhenggu_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 478: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhongzheng_ytm_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 661:
            case 34304: {
                AutoTextView view = (AutoTextView) findViewById(R.id.shiyinglv_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 1002: {
                AutoTextView view = (AutoTextView) findViewById(R.id.meigushouyi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 1212: {
                AutoTextView view = (AutoTextView) findViewById(R.id.guxie_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 1213: {
                AutoTextView view = (AutoTextView) findViewById(R.id.guxilv_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 1221: {
                AutoTextView view = (AutoTextView) findViewById(R.id.bxishu_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 3002: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zuixin_ytm_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 3004: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zhangdie_bp_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 3014: {
                AutoTextView view = (AutoTextView) findViewById(R.id.jiuqi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 3015: {
                AutoTextView view = (AutoTextView) findViewById(R.id.tuxin_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 3058: {
                // A plain TextView, unlike the AutoTextView value cells.
                TextView textView = (TextView) findViewById(R.id.zhangfu);
                textView.setText(value);
                textView.setTextColor(color);
                return;
            }
            case 34305: {
                AutoTextView view = (AutoTextView) findViewById(R.id.shijinglv_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 34306: {
                AutoTextView view = (AutoTextView) findViewById(R.id.liutongzhi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 34307: {
                AutoTextView view = (AutoTextView) findViewById(R.id.zongshizhi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 34311: {
                AutoTextView view = (AutoTextView) findViewById(R.id.liangbi_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 34312: {
                AutoTextView view = (AutoTextView) findViewById(R.id.huanshoulv_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 34315: {
                // zhangdiefu and zhangdiee (below) are the same views that getWeiXinData reads for
                // its second and third lines.
                TextView textView = (TextView) findViewById(R.id.zhangdiefu);
                textView.setText(value);
                textView.setTextColor(color);
                return;
            }
            case 34318: {
                TextView textView = (TextView) findViewById(R.id.zhangdiee);
                textView.setText(value);
                textView.setTextColor(color);
                return;
            }
            case 35009: {
                AutoTextView view = (AutoTextView) findViewById(R.id.gangganbilv_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            case 35010: {
                AutoTextView view = (AutoTextView) findViewById(R.id.shengyutianshu_value);
                view.setText(value);
                view.setTextColor(color);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Takes effect on the next request call and only affects funds whose template suffix is "A".
     */
    public void setFundTemplateARequestB(boolean requestB) {
        this.requestB = requestB;
    }

    /**
     * With this constructor and the three-argument one, no attribute is parsed, so columnIds stays
     * null and the header never fills or dashes its columns.
     */
    public BondStockHeadInfo(Context context) {
        super(context);
    }

    public BondStockHeadInfo(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
