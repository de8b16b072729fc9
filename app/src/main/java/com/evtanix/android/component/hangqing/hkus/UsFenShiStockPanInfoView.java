/*
 * Shows a US stock's pre-market or after-hours quote strip (status, price, change, change percent,
 * time) and hides itself when the reply holds no such session data. request or doPreRequest sends
 * a quote request for the stock given through setStockInfo, setStockInfoAndRequest or
 * parseRuntimeParam. receive parses the reply with parseStuffTableStruct, keeps the model, then on
 * the UI thread fills the text views, sets visibility and tells the headline-height listener
 * whether the strip is shown. The status code from the reply is kept in marketState and, on a tap,
 * pushed into the shared UsPrePostMarketManager and logged as a behavior event. A lazily built
 * request manager fetches the pre/post state and is stopped in onBackground and
 * removeRequestClient.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UsFenShiStockPanInfoView extends LinearLayout implements NetWorkClinet, Component, PreRequestActuator {
    /**
     * Hook read by the PatchProxy.proxy guards in this class; when a guard reports isSupported,
     * the patched body has already run and the method returns at once, or returns the patched
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DASH_TEXT = "--";
    private static final String DASH_PERCENT_TEXT = "--%";
    /**
     * Placeholder time that still carries the US Eastern time label, written by clearData.
     */
    private static final String DASH_TIME_TEXT = "--:--美东时间";
    /**
     * Positions into FIELD_IDS and so into the parsed values and colors arrays: 2 is the price, 3
     * the session status, 4 the change percent, 5 the change amount and 6 the time.
     */
    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    private static final int INDEX_FOUR = 4;
    private static final int INDEX_FIVE = 5;
    private static final int INDEX_SIX = 6;

    public static final String TAG = "us_fenshi_panInfo";

    /**
     * Order matters: parseStuffTableStruct reads entry i into values[i] and colors[i], and
     * setTextViewValuesAndColor requires both arrays to be at least this long; positions 0 and 1
     * are fetched but not displayed here.
     */
    private static final int[] FIELD_IDS = {
            5,
            36103,
            34356,
            34834,
            34315,
            34318, 1
    };

    //股票基础信息
    private EQBasicStockInfo stockInfo;
    private TextView statusView;
    private TextView priceView;
    private TextView changeView;
    private TextView changePercentView;
    private TextView usTimeView;
    private ImageView usTimeImageView;
    private View dividerView;
    private UsFenShiDataModel usFenShiDataModel;
    private UsFenShiPanChangeHeadLineHeightListener changeHeadLineHeightListener;
    /**
     * -1 means no frame was given, so getFrameid falls back to the middleware's current frame.
     */
    private int frameId = -1;
    /**
     * Set by doPreRequest and consumed by onForegroundSameScreen so the refresh already done is
     * not repeated once.
     */
    private boolean alreadyPreTreatment = false;

    /**
     * Both are created on first use by their getters; removeRequestClient nulls the handler after
     * clearing its messages.
     */
    private UsHqPrePostStateHandler prePostStateHandler;
    private UsHqPrePostStateRequestManager prePostStateRequestManager;

    /**
     * "-1" means no known state; otherwise the first status entry of the last rendered model,
     * pushed to UsPrePostMarketManager when the strip is tapped.
     */
    private String marketState = "-1";

    public UsFenShiStockPanInfoView(Context context) {
        super(context);
    }

    /**
     * XML constructor: inflates the child views and wires the tap handler.
     */
    public UsFenShiStockPanInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Builds a CRLF-separated key=value body; for code "ABC" and market "M" it is
     * "\r\nstockcode=ABC\r\nmarketcode=M\r\nmarketid=M", with both market keys taking mMarket.
     */
    private void requestPanData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            String stockCode = this.stockInfo.mStockCode;
            // Without a stock, code or market nothing is sent and the strip keeps whatever it last
            // showed.
            if (stockCode != null && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(this.stockInfo.mMarket)) {
                String requestStr = "\r\nstockcode=" + stockCode + "\r\nmarketcode=" + this.stockInfo.mMarket +
                        "\r\nmarketid=" + this.stockInfo.mMarket;

                int currentFrameId = getFrameid();
                // The request is keyed by this view's QueueManagement instance id, the same client
                // that removeRequestClient removes.
                RequestEmitter.getDefaultRequestManager().enqueueRequest(currentFrameId, 4014,
                        QueueManagement.getInstanceId(this), requestStr);
            }
        }
    }

    /**
     * 刷新主题并请求盘前盘后状态
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme first, because initTheme re-renders any stored model with the new colors before
        // the state request goes out.
        initTheme();
        requestPrePostState();
    }

    private void requestPrePostState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creating the manager here also creates the shared handler it is built around.
        getUsHqPrePostStateRequestManager().requestIfStateUnset();
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23689, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as root attaches the inflated children directly to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.fenshi_us_paninfo, this);
        dividerView = view.findViewById(com.fennevex.R.id.divide);
        statusView = (TextView) view.findViewById(R.id.us_fenshi_panIno_status);
        priceView = (TextView) view.findViewById(R.id.us_fenshi_panIno_price);
        changeView = (TextView) view.findViewById(R.id.us_fenshi_panIno_zhangDie);
        changePercentView = (TextView) view.findViewById(R.id.us_fenshi_panIno_zhangDie_percentage);
        usTimeView = (TextView) view.findViewById(R.id.us_fenshi_panIno_us_time);
        usTimeImageView = (ImageView) view.findViewById(R.id.us_fenshi_panIno_us_time_img);

        //获取图标尺寸
        int sizeFactor = DimensHelper.Companion.getDimensionPixelSize(R.dimen.gg_us_fenshi_ustime_img_height);
        //设置尺寸
        usTimeImageView.getLayoutParams().width = sizeFactor;
        usTimeImageView.getLayoutParams().height = sizeFactor;

        int dimension = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
        usTimeImageView.getLayoutParams().width = dimension;
        usTimeImageView.getLayoutParams().height = dimension;
        // A tap anywhere on the strip reports the current marketState.
        this.setOnClickListener(v -> onPanClick(v));
    }

    /**
     * Only colors[0] is ever used, so one color is enough.
     */
    private boolean hasColorData(TextView textView, int[] colors) {
        return textView != null && colors != null && colors.length != 0;
    }

    /**
     * 获取页面关联的frameId
     *
     * @return 关联的frameId
     */
    private int getFrameid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23702, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int i = frameId;
        if (i != -1) {
            return i;
        }
        return MiddlewareProxy.getCurrentFrameId();
    }

    private UsHqPrePostStateHandler getUsHqPrePostStateHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23690, new Class[0], UsHqPrePostStateHandler.class);
        if (proxyResult.isSupported) {
            return (UsHqPrePostStateHandler) proxyResult.result;
        }
        if (prePostStateHandler == null) {
            prePostStateHandler = new UsHqPrePostStateHandler();
        }
        return prePostStateHandler;
    }

    private UsHqPrePostStateRequestManager getUsHqPrePostStateRequestManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23691, new Class[0], UsHqPrePostStateRequestManager.class);
        if (proxyResult.isSupported) {
            return (UsHqPrePostStateRequestManager) proxyResult.result;
        }
        if (prePostStateRequestManager == null) {
            // The manager is built around the handler from getUsHqPrePostStateHandler, so it
            // shares the instance that removeRequestClient clears.
            prePostStateRequestManager = new UsHqPrePostStateRequestManager(getUsHqPrePostStateHandler());
        }
        return prePostStateRequestManager;
    }

    private boolean hasTextData(TextView textView, String[] contentArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, contentArray}, this, changeQuickRedirect, false, 23707, new Class[]{TextView.class, String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only the first entry is displayed, so an empty first entry counts as no data and the
        // view keeps its text.
        return textView != null && contentArray != null && contentArray.length != 0 && !TextUtils.isEmpty(contentArray[0]);
    }

    /**
     * 是否是盘前状态中“1”盘前，“2”盘后
     *
     * @param contentArray data数据
     */
    private boolean isPrePostStatus(String[] contentArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentArray}, this, changeQuickRedirect, false, 23705, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Null or empty arrays, and any other code such as "0", count as not pre/post.
        if (null == contentArray || contentArray.length < 1) {
            return false;
        }
        String status = contentArray[0];
        return TextUtils.equals(status, "1") || TextUtils.equals(status, "2");
    }

    private void onPanClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23715, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        reportMarketState();
    }

    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(GONE);
    }

    private void reportMarketState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old global state is read before the update so the event records the transition; the
        // event name is "<old>.set.<new>" with each state passed through toStateCode.
        String oldState = UsPrePostMarketManager.INSTANCE.getCurrentState();
        UsPrePostMarketManager.INSTANCE.updateState(marketState);
        reportStateChange(oldState, marketState);
    }

    private void reportStateChange(String oldState, String newState) {
        if (PatchProxy.proxy(new Object[]{oldState, newState}, this, changeQuickRedirect, false, 23697, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendBehaviorCbas(String.format("%s.set.%s",
                UsPrePostMarketManager.toStateCode(oldState),
                UsPrePostMarketManager.toStateCode(newState)), true);
    }

    /**
     * Runs before the status text check, so an empty first entry stores "" while the status view
     * keeps its old text.
     */
    private void updateMarketState(String[] contentArray) {
        if (null != contentArray && contentArray.length >= 1) {
            marketState = contentArray[0];
        } else {
            marketState = "-1";
        }
    }

    /**
     * Expects at least four entries; parseStuffTableStruct always passes FIELD_IDS.length of them.
     * Rejects a missing, empty or "0" status and a missing, empty or "--" price, then accepts only
     * status "1" or "2"; for example status "0" with price "12.3" fails, so the parse yields null
     * and receive hides the strip.
     */
    private boolean isValidData(String[][] values) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 23704, new Class[]{String[][].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (null == values[INDEX_THREE]) {
            return false;
        } else if (values[INDEX_THREE].length == 0) {
            return false;
        } else if (TextUtils.isEmpty(values[INDEX_THREE][0])) {
            return false;
        } else if (TextUtils.equals(values[INDEX_THREE][0], "0")) {
            return false;
        } else if (null == values[INDEX_TWO]) {
            return false;
        } else if (values[INDEX_TWO].length == 0) {
            return false;
        } else if (TextUtils.isEmpty(values[INDEX_TWO][0])) {
            return false;
        } else if (TextUtils.equals(values[INDEX_TWO][0], DASH_TEXT)) {
            return false;
        }
        return isPrePostStatus(values[INDEX_THREE]);
    }

    private void setTextViewValuesAndColor(UsFenShiDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 23706, new Class[]{UsFenShiDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards every index used below, up to position 6, against short arrays.
        if (dataModel.values.length < FIELD_IDS.length
                || dataModel.colors.length < FIELD_IDS.length) {
            return;
        }
        String[] contentArray = dataModel.values[INDEX_THREE];
        updateMarketState(contentArray);
        if (hasTextData(statusView, contentArray)) {
            //盘前盘后
            statusView.setText(TextUtils.equals(marketState, "1") ?
                    getContext().getString(R.string.us_fenshi_pan_status_before) :
                    getContext().getString(R.string.us_fenshi_pan_status_after));
        }
        // 现价
        if (hasTextData(priceView, dataModel.values[INDEX_TWO])) {
            priceView.setText(dataModel.values[INDEX_TWO][0]);
        }
        if (hasColorData(priceView, dataModel.colors[INDEX_TWO])) {
            priceView.setTextColor(HexinUtils.getTransformedColor(dataModel.colors[INDEX_TWO][0], getContext()));
        }
        //涨跌额
        if (hasTextData(changeView, dataModel.values[INDEX_FIVE])) {
            changeView.setText(dataModel.values[INDEX_FIVE][0]);
        }
        if (hasColorData(changeView, dataModel.colors[INDEX_FIVE])) {
            changeView.setTextColor(HexinUtils.getTransformedColor(dataModel.colors[INDEX_FIVE][0], getContext()));
        }
        //涨跌幅
        if (hasTextData(changePercentView, dataModel.values[INDEX_FOUR])) {
            changePercentView.setText(dataModel.values[INDEX_FOUR][0]);
        }
        if (hasColorData(changePercentView, dataModel.colors[INDEX_FOUR])) {
            changePercentView.setTextColor(HexinUtils.getTransformedColor(dataModel.colors[INDEX_FOUR][0], getContext()));
        }
        //时间
        if (hasTextData(usTimeView, dataModel.values[INDEX_SIX])) {
            usTimeView.setText(dataModel.values[INDEX_SIX][0]);
        }
    }

    /**
     * Resets text only; visibility and the stored model are left as they are.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (statusView != null) {
            statusView.setText(DASH_TEXT);
        }
        if (priceView != null) {
            priceView.setText(DASH_TEXT);
        }
        if (changeView != null) {
            changeView.setText(DASH_TEXT);
        }
        if (changePercentView != null) {
            changePercentView.setText(DASH_PERCENT_TEXT);
        }
        if (usTimeView != null) {
            usTimeView.setText(DASH_TIME_TEXT);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The configuration flag picks the same-screen path, which refreshes theme and state, or
        // the split-screen path, which only asks for the state.
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            onForegroundSameScreen();
        } else {
            onForegroundSplitScreen();
        }
    }

    public void onForegroundSameScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After doPreRequest this skips one refresh, then resets the flag so later returns to the
        // foreground refresh again.
        if (!hasAlreadyPreTreatment()) {
            refreshView();
        }
        setAlreadyPreTreatment(false);
    }

    public void onForegroundSplitScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getUsHqPrePostStateRequestManager().requestIfStateUnset();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does not create the manager; if none exists, nothing is running to stop.
        if (prePostStateRequestManager != null) {
            prePostStateRequestManager.stopRequests();
        }
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 23711, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an EQBasicStockInfo value replaces the stock; no request is sent from here.
        if (null != param) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * 请求服务器数据成功后，解析数据
     */
    public UsFenShiDataModel parseStuffTableStruct(StuffTableStruct data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23703, new Class[]{StuffTableStruct.class}, UsFenShiDataModel.class);
        if (proxyResult.isSupported) {
            return (UsFenShiDataModel) proxyResult.result;
        }
        // Returns null when every field is absent or isValidData fails; a non-null result always
        // has isValidated set and arrays of FIELD_IDS.length entries.
        UsFenShiDataModel dataModel;
        if (FIELD_IDS != null && FIELD_IDS.length > 0) {
            dataModel = new UsFenShiDataModel();
            int nullCount = 0;
            String[][] values = new String[FIELD_IDS.length][];
            int[][] colors = new int[FIELD_IDS.length][];
            for (int i = 0; i < FIELD_IDS.length; i++) {
                values[i] = data.getData(FIELD_IDS[i]);
                colors[i] = data.getDataColor(FIELD_IDS[i]);
                if (values[i] == null) nullCount++;
            }
            // All seven lookups null means the reply carried none of these fields.
            if (nullCount == FIELD_IDS.length) return null;
            if (isValidData(values)) {
                dataModel.isValidated = true;
                dataModel.colors = colors;
                dataModel.values = values;
                return dataModel;
            }
        }
        return null;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 23700, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            // Parsing runs on the delivering thread and the model is stored before the post, so a
            // theme refresh in between re-renders it.
            UsFenShiDataModel dataModel = parseStuffTableStruct((StuffTableStruct) stuffBaseStruct);
            setUsFenShiDataModel(dataModel);
            // View changes are posted to the view's message queue so they run on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23716, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (dataModel != null) {
                        if (dataModel.isValidated) {
                            setTextViewValuesAndColor(dataModel);
                        }
                        HXLog.gangMeiguLogger().d(TAG, "UsPanInfoView receive isValidated:{}", dataModel.isValidated);
                        // The strip is visible only for a validated model, and the listener gets
                        // the same flag so the headline height matches.
                        setVisibility(!dataModel.isValidated ? GONE : VISIBLE);
                        if (changeHeadLineHeightListener != null) {
                            changeHeadLineHeightListener.changeFenShiHeadlineHeight(dataModel.isValidated);
                        }
                    } else {
                        // An unusable reply hides the strip and reports false to the listener.
                        setVisibility(GONE);
                        if (changeHeadLineHeightListener != null) {
                            changeHeadLineHeightListener.changeFenShiHeadlineHeight(false);
                        }
                    }
                }
            });

        } else {
            // Any other reply type just hides the strip, posted through GlobalHandler.
            GlobalHandler.post(() -> hideView());
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        // Notifications are ignored and 0 is returned.
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPanData();
    }

    @Override
    public void onActivity() {
    }

    public void removeRequestClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After unregistering, the listener is dropped so no later reply resizes the headline.
        QueueManagement.removeClient(this);
        changeHeadLineHeightListener = null;
        if (prePostStateRequestManager != null) {
            prePostStateRequestManager.stopRequests();
        }

        if (prePostStateHandler != null) {
            // Pending messages with what 1 are removed before the handler is dropped; the getter
            // builds a new one if needed.
            prePostStateHandler.removeMessages(1);
            prePostStateHandler = null;
        }
    }

    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshes theme and state, sends the quote request, then flags the work so the next
        // same-screen foreground skips it.
        refreshView();
        requestPanData();
        setAlreadyPreTreatment(true);
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {
        alreadyPreTreatment = alreadyPreReq;
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return alreadyPreTreatment;
    }

    /**
     * Stores the stock and frame without sending anything.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo, int frameId) {
        this.stockInfo = stockInfo;
        this.frameId = frameId;
    }

    public void setStockInfoAndRequest(EQBasicStockInfo stockInfo, int frameId) {
        if (PatchProxy.proxy(new Object[]{stockInfo, frameId}, this, changeQuickRedirect, false, 23698, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.stockInfo = stockInfo;
        this.frameId = frameId;
        // UK market stocks get no request; the listener is told to hide the headline, and this
        // view's visibility is not changed. Any other case, null stockInfo included, calls
        // request, which sends nothing without a stock.
        if (stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isUkMarket(stockInfo.mMarket)) {
            if (changeHeadLineHeightListener != null) {
                changeHeadLineHeightListener.changeFenShiHeadlineHeight(false);
            }
        } else {
            request();
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status and time share the theme's text color; price and change colors come from the
        // data.
        int statusColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.textblack);
        if (statusView != null) {
            statusView.setTextColor(statusColor);
        }
        if (usTimeView != null) {
            usTimeView.setTextColor(statusColor);
        }
        int usTimeImgId = ThemeManager.getThemeResourceColor(getContext(), R.drawable.us_fenshi_paninfo_ustime);
        if (usTimeImageView != null) {
            usTimeImageView.setBackgroundResource(usTimeImgId);
        }
        // Re-renders the last model so its field colors are converted again for the current theme.
        if (getUsFenShiDataModel() != null) {
            setTextViewValuesAndColor(getUsFenShiDataModel());
        }
        dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
    }

    public UsFenShiDataModel getUsFenShiDataModel() {
        return usFenShiDataModel;
    }

    public void setUsFenShiDataModel(UsFenShiDataModel usFenShiDataModel) {
        this.usFenShiDataModel = usFenShiDataModel;
    }

    /**
     * Parallel arrays aligned with FIELD_IDS; isValidated decides whether receive renders the data
     * and shows the strip.
     */
    public class UsFenShiDataModel {
        String[][] values;
        int[][] colors;
        boolean isValidated;

        UsFenShiDataModel() {
        }
    }

    public void setmUsChangeHeadlineHeightListener(
            UsFenShiPanChangeHeadLineHeightListener HSUsChangeHeadlineHeightListener) {
        this.changeHeadLineHeightListener = HSUsChangeHeadlineHeightListener;
    }

    /**
     * isShow is true only when a validated model made the strip visible.
     */
    public interface UsFenShiPanChangeHeadLineHeightListener {
        void changeFenShiHeadlineHeight(boolean isShow);
    }
}
