/*
 * Shows the quote-detail table of one stock in the intraday tab, plus tag, currency and indicator
 * views around it. Stock info arrives through parseRuntimeParam or setmStockInfo, which picks the
 * layout type currentHQType and resets the table to empty values. request or requestSelf then
 * sends a text request whose template and page id depend on that type, and receive fills
 * HangQingInfoTableView from the returned StuffTableStruct, posting view updates through
 * GlobalHandler. When the layout attribute sets showLimitReduce, a separate HTTP request fetches a
 * reduction flag that goes into table row -100. initPanKouData runs from onFinishInflate and must
 * come before any call that touches tableView.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabContentView;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.HangQingInfoTableData;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.ZhangTingJiYinModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.TabNetWorkClientV2;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.TabViewContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.reduce.FuyaoReduceBean;
import com.evtanix.android.biz_quote.core.component.fenshitab.reduce.FuyaoReduceData;
import com.evtanix.android.biz_quote.core.component.fenshitab.reduce.PankouReduceRequest;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingTableFrameIdContract;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockDetailTagView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockGeneralIndicatorsExplainView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockLevelTagView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockTagView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockWarrantAndCBBCTagView;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.component.stocksearch.FundSearchUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.quotes.core.request.HqRequestInterceptController;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.gson.GsonUtil;
import com.landevex.utils.UnifyUrlManager;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 分时页盘口信息
 */
public class PanKouHangQingComponent extends LinearLayout implements Component, TabNetWorkClientV2, UnitiveFrameidChangedListener, HangQingTableFrameIdContract, IQuoteTabContent {
    /**
     * Data id read in setCurrencyData; only the first returned string is used, as the currency
     * code passed to getCurrencyTip.
     */
    public static final int KEY_CURRENCY = 2012;
    /**
     * 限制涨跌异动数据
     */
    private static final String LIMIT_UP_BASE_DATA_KEY = "limit_up_base_data";
    private static final String LOG_TAG = "PanKouHangQingComponent";
    private EQBasicStockInfo stockInfo;
    private HangQingInfoTableView tableView;
    /**
     * 伏尧限制涨跌
     */
    private boolean showLimitReduce = false;
    private LinearLayout currencyParentLayout;
    private StockTagView stockTagView;
    private StockLevelTagView stockLevelTagView;
    private StockWarrantAndCBBCTagView warrantAndCbbcTagView;
    /**
     * -1 means no frame id was pushed through updateCurFrameid, so getFrameid falls back to the
     * current page id.
     */
    private int unitiveFrameid = -1;
    private ScrollView scrollView;
    /**
     * Layout type; it selects the page id in getRequestPageId, the request template in
     * getRequestText and the table data built by HangQingInfoTableData. It is set by the layout
     * attribute, setmStockInfo or onStockInfoChanged.
     */
    private int currentHQType;
    private StockGeneralIndicatorsExplainView indicatorsExplainView;
    private StockDetailTagView stockDetailTagView;

    /**
     * Runs from the HTTP callback of requestLimitReduceData with the data part of the response.
     */
    private void handleReduceData(@NonNull FuyaoReduceData fuyaoReduceData) {
        String hqCode = fuyaoReduceData.getHqCode();
        String reduceTag = fuyaoReduceData.getReductionRestriction();
        // Splitting on a literal dot gives code then market, e.g. "ABC.DEF" becomes ["ABC","DEF"];
        // a code without a dot gives one element and is then rejected by the length check in
        // shouldShowReduce.
        String[] split = hqCode.split("\\.");
        // The reduction flag goes into table row -100 only when the response belongs to the shown
        // stock and the flag is "是" or "否".
        // Detailed reason and rule entries are written under the same condition.
        if (shouldShowReduce(reduceTag, split)) {
            tableView.setHttpData(-100, fuyaoReduceData.getReductionRestriction());
            setValidDynamicRes(fuyaoReduceData);
        }
    }


    /**
     * Without attributes initAttributes is skipped, so currentHQType stays 0 and showLimitReduce
     * stays false until set elsewhere.
     */
    public PanKouHangQingComponent(Context context) {
        super(context);
    }

    public PanKouHangQingComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Stores the first value received for the current stock code in the runtime data manager,
     * unless a value is already cached; returns quietly when the manager is absent. stockInfo must
     * be non-null, which receive ensures before calling.
     */
    private void cacheStockFlag(String stockFlag) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return;
        }
        String stockFlagCache = runtimeDataManager.getStockFlag(stockInfo.mStockCode);
        if (!TextUtils.isEmpty(stockFlagCache)) {
            // 已有缓存时不覆盖
            return;
        }
        runtimeDataManager.setPeriodRange(stockInfo.mStockCode, stockFlag);
    }

    /**
     * Themes the Nasdaq currency row, sizes its icon to the text line, adds a right arrow and
     * makes the row visible; returns early when the layout has no such row.
     */
    private void updateNasdaqCurrencyView() {
        TextView nasdaqCurrencyText = (TextView) findViewById(R.id.nasdaq_currency_text);
        LinearLayout currencyParent = (LinearLayout) findViewById(R.id.nasdaq_currency_parent);
        if (nasdaqCurrencyText == null || currencyParent == null) {
            return;
        }
        nasdaqCurrencyText.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.fenshi_pop_text));
        ImageView imageView = (ImageView) findViewById(R.id.nasdaq_currency_image);
        Drawable drawable = getContext().getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), R.drawable.nasdaq_icon));
        // 计算新的宽高
        float scale = (float) nasdaqCurrencyText.getLineHeight() / drawable.getIntrinsicHeight();
        int newWidth = (int) (drawable.getIntrinsicWidth() * scale);
        int newHeight = (int) (drawable.getIntrinsicHeight() * scale);
        // 创建新的LayoutParams并设置宽高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackground(drawable);
        Drawable arrowRight = getContext().getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_right_condition));
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // arrow would have zero size.
        arrowRight.setBounds(0, 0, arrowRight.getIntrinsicWidth(), arrowRight.getIntrinsicHeight());
        nasdaqCurrencyText.setCompoundDrawables(null, null, arrowRight, null);
        currencyParent.setVisibility(VISIBLE);
    }

    private void updateCurrencyTextTheme() {
        TextView currencyText = (TextView) findViewById(R.id.currency_text);
        if (currencyText != null) {
            currencyText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_text));
        }
    }

    /**
     * Takes the color from the table so the dollar label matches the table text; skipped when the
     * view is not a TextView or the table is absent.
     */
    private void updateDollarCurrencyTextColor() {
        View dollarCurrencyText = findViewById(R.id.dollar_currency_text);
        if (dollarCurrencyText instanceof TextView) {
            if (tableView != null) {
                ((TextView) dollarCurrencyText).setTextColor(tableView.initAndGetTextColor());
            }
        }
    }

    private void updateWarrantAndCbbcTheme() {
        if (warrantAndCbbcTagView != null) {
            warrantAndCbbcTagView.setWarrantAndCBBCTheme();
        }
    }

    /**
     * Runs on the handler posted by setCurrencyData; the text is set only when the tip is
     * non-empty and the view exists.
     */
    private void updateCurrencyText(String currency) {
        String currencyTip = getCurrencyTip(currency);
        if (!TextUtils.isEmpty(currencyTip)) {
            TextView currencyText = (TextView) findViewById(R.id.currency_text);
            if (currencyText != null) {
                currencyText.setText(currencyTip);
                currencyText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_text));
            }
        }
    }

    /**
     * 是否展示标签
     *
     * @param reduceTag 后端数据返回的融券标签逻辑
     * @return true 展示；false 不展示
     */
    private boolean shouldShowReduce(String reduceTag, String[] split) {
        if (split.length < 2) {
            return false;
        }
        return isSameStock(split) && isYesNoFlag(reduceTag);
    }

    private boolean isYesNoFlag(String reduceTag) {
        return "是".equals(reduceTag) || "否".equals(reduceTag);
    }

    /**
     * 判空后发送请求
     *
     * @param sendRealTime 是否发送实时
     */
    private void sendRequest(boolean sendRealTime) {
        if (stockInfo == null) {
            return;
        }
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        HqRequestInterceptController interceptController = new HqRequestInterceptController();
        boolean isBlocking = interceptController.interceptIdxNrtHead(stockInfo, this);
        if (isBlocking) {
            return;
        }
        String requestText = getRequestText();
        RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameid(), getPageId(), QueueManagement.getInstanceId(this), requestText);
        if (sendRealTime) {
            RequestEmitter.createRealtimeBuilder().setTargetWithClient(getFrameid(), getPageId(), this, requestText).sendNow();
        }
    }

    /**
     * 向上递归查找为{@link TabViewContainer}的父ViewGroup，遇到{@link TabContentView}时停止
     */
    private TabViewContainer findTabViewContainer(ViewGroup viewGroup) {
        // Walks up the parents and returns the first TabViewContainer; reaching a TabContentView,
        // or a parent that is not a ViewGroup, ends the search with null so it never climbs past
        // the tab content.
        if (viewGroup.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewGroup.getParent();
            if (parent != null) {
                if (parent instanceof TabViewContainer) {
                    return (TabViewContainer) parent;
                } else if (parent instanceof TabContentView) {
                    return null;
                }
                return findTabViewContainer(parent);
            }
        }
        return null;
    }

    /**
     * 扩展简称回调
     */
    private void getExtensionAliasCallback() {
        // Called on every request; a null or empty short name is ignored, so the table keeps any
        // alias it already shows.
        ExpandShortNameManager.getInstance().fetchShortName(stockInfo, new ExpandShortNameManager.ExtensionAliasNameCallbackListener() {
            @Override
            public void onResult(@Nullable String expandShortName) {
                if (expandShortName == null || "".equals(expandShortName)) {
                    return;
                }
                tableView.setExtensionAliasName(expandShortName);
            }
        });
    }

    private int getPageId() {
        return getRequestPageId();
    }

    /**
     * Maps the layout type to a page id: 33 gives 1709, 57 gives 1269, and any unlisted type,
     * including 34 which has its own request template, keeps 1236.
     */
    private int getRequestPageId() {
        int pageId = 1236;
        if (currentHQType == 32 || currentHQType == 33
                || currentHQType == 69 || currentHQType == 70) {
            pageId = 1709;
        } else if (currentHQType == 65) {
            pageId = 1748;
        } else if (currentHQType == 37) {
            pageId = 1253;
        } else if (currentHQType == 55) {
            pageId = 1266;
        } else if (currentHQType == 56 || currentHQType == 57) {
            pageId = 1269;
        }
        return pageId;
    }

    /**
     * Builds CRLF-separated key=value lines, or "" without a stock code. When needQueryMarket
     * holds, marketid is a name looked up by code, otherwise the raw market id. Example: type 33,
     * code "X", market "M" gives "\r\nstockcode=X\r\ntemplates=B\r\nmarketid=M". Types 32 and 55
     * share template A but get different page ids.
     */
    private String getRequestText() {
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return "";
        }
        String marketName;
        String stockCode = stockInfo.mStockCode;
        String marketID = stockInfo.mMarket;
        String hexinCode = stockInfo.mHexinCode;
        if (StockMarketUtils.needQueryMarket(marketID)) {
            marketName = StockInfoManager.getInstance().getStockNameByCode(stockCode);
        } else {
            marketName = marketID;
        }
        if (currentHQType == 32) {
            return "\r\nstockcode=" + stockCode + "\r\ntemplates=A" + "\r\nmarketid=" + marketName;
        } else if (currentHQType == 33) {
            return "\r\nstockcode=" + stockCode + "\r\ntemplates=B" + "\r\nmarketid=" + marketName;
        } else if (currentHQType == 69) {
            return "\r\nstockcode=" + stockCode + "\r\ntemplates=D" + "\r\nmarketid=" + marketName;
        } else if (currentHQType == 70) {
            return "\r\nstockcode=" + stockCode + "\r\ntemplates=E" + "\r\nmarketid=" + marketName;
        } else if (currentHQType == 34) {
            return "\r\nstockcode=" + stockCode + "\r\noptiontype=1" + "\r\nmarketid=" + marketName;
        } else if (currentHQType == 55) {
            return "\r\nstockcode=" + stockCode + "\r\ntemplates=A" + "\r\nmarketid=" + marketName;
        } else if (currentHQType == 56 || currentHQType == 57) {
            // The session key is the second element of the "sessionid" list from the module
            // result; it stays empty when the map or key is missing or the list has fewer than two
            // elements.
            String sessionId = "";
            Map map = (Map) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4, "sessionid"));
            ArrayList array = null;
            if (map != null) {
                if (map.containsKey("sessionid")) {
                    array = (ArrayList) map.get("sessionid");
                }
                if (array != null && array.size() > 1) {
                    sessionId = (String) array.get(1);
                }
            }
            // Bond stocks send bondtype=1 without thscode; others send bondtype=3 and add the
            // hexin code.
            if (StockMarketUtils.isBondStock(stockInfo)) {
                return "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketName
                        + "\r\nbondtype=1" + "\r\nbond=1" + "\r\nsessionkey=" + sessionId;
            } else {
                return "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketName
                        + "\r\nbondtype=3" + "\r\nbond=1" + "\r\nsessionkey=" + sessionId
                        + "\r\nthscode=" + hexinCode;
            }
        } else {
            // Any other layout type sends only the stock code, plus marketcode when the market id
            // is valid.
            StringBuilder requestParam = new StringBuilder();
            requestParam.append("\r\nstockcode=").append(stockInfo.mStockCode);
            // 市场id有效时才带上marketcode
            if (stockInfo.isMarketIdValiable()) {
                requestParam.append("\r\nmarketcode=").append(stockInfo.mMarket);
            }
            return requestParam.toString();
        }
    }

    /**
     * A null client means this component's own queue id; a QueueFullException is logged and 0 is
     * returned.
     */
    private int getQueueId(NetWorkClinet netWorkClinet) {
        int queueId = 0;
        try {
            if (netWorkClinet == null) {
                queueId = QueueManagement.getInstanceId(this);
            } else {
                queueId = QueueManagement.getInstanceId(netWorkClinet);
            }
        } catch (QueueFullException ex) {
            Log.printStackTrace(ex);
        }
        return queueId;
    }

    /**
     * Known codes map to fixed tips; any other code gets the generic tip with the code appended,
     * e.g. "HKD" gives none_currency_tip followed by "HKD", and a null code appends "null".
     */
    private String getCurrencyTip(String currency) {
        if ("GBX".equals(currency)) {
            return getResources().getString(R.string.gbx_currency_tip);
        } else if ("GBP".equals(currency)) {
            return getResources().getString(R.string.gbp_currency_tip);
        } else if ("EUR".equals(currency)) {
            return getResources().getString(R.string.eur_currency_tip);
        } else if ("USD".equals(currency)) {
            return getResources().getString(R.string.usd_currency_tip);
        } else if ("JPY".equals(currency)) {
            return getResources().getString(R.string.jpy_currency_tip);
        } else {
            return getResources().getString(R.string.none_currency_tip) + currency;
        }
    }

    /**
     * Only acts for supported markets. The type is reapplied, which also resets the table, when it
     * differs from the current one or the stock changed; the layered tag views are updated only
     * under the layout flag.
     */
    private void onStockInfoChanged(EQBasicStockInfo stockInfo, boolean isSameStock) {
        if (com.evtanix.android.base_common_util.StockMarketUtils.isSupportMarket(stockInfo.mMarket)) {
            int marketType = UnitiveCurveUtils.getMarketType(stockInfo);
            if (marketType != currentHQType || !isSameStock) {
                setmCurrentHQType(marketType);
            }
            if (NewTTOConfig.isLayoutEnabled()) {
                // 更新个股分层逻辑
                updateTagPadding();
                updateWarrantVisibility();
                updateIndicatorsExplainVisibility();
            }
        }
    }

    /**
     * Attribute 0 replaces currentHQType only when present, so the default 53 is never used and an
     * absent value leaves the type at 0; attribute 1 sets showLimitReduce. recycle returns the
     * TypedArray for reuse.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PanKouHangQing);
        if (array.hasValue(0)) {
            currentHQType = array.getInteger(0, 53);
        }
        showLimitReduce = array.getBoolean(1, false);
        array.recycle();
    }

    private void updateIndicatorsExplainView() {
        if (indicatorsExplainView != null) {
            indicatorsExplainView.setStockInfo(stockInfo);
            indicatorsExplainView.initData();
        }
    }

    private void updateIndicatorsExplainVisibility() {
        if (indicatorsExplainView != null) {
            if (shouldShowIndicators()) {
                indicatorsExplainView.setVisibility(View.VISIBLE);
            } else {
                indicatorsExplainView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The level tag shows for fund or level-tag markets with no bottom padding on the stock tag;
     * otherwise, or when there is no level tag view, the stock tag gets dp_5 of bottom padding.
     */
    private void updateTagPadding() {
        int padding = 0;
        int unitPadding = 0;

        if (stockLevelTagView != null) {
            if (FundSearchUtil.isFundMarket(stockInfo.mMarket)
                    || com.evtanix.android.base_common_util.StockMarketUtils.isLevelTagMarket(stockInfo.mMarket)) {
                stockLevelTagView.setVisibility(VISIBLE);
            } else {
                unitPadding = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_5);
                stockLevelTagView.setVisibility(GONE);
                padding = unitPadding;
            }
        } else {
            padding = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_5);
        }
        if (stockTagView != null) {
            stockTagView.setPadding(0, 0, 0, padding);
        }
    }

    /**
     * The currency row exists only when NewTTOConfig was enabled at inflate; clicks open the
     * Nasdaq page through onNasdaqClick.
     */
    private void bindClickListener() {
        if (currencyParentLayout != null) {
            currencyParentLayout.setOnClickListener(view -> onNasdaqClick(view));
        }
    }

    private void updateStockLevelTag() {
        if (stockLevelTagView != null) {
            stockLevelTagView.setStockInfo(stockInfo);
            stockLevelTagView.initShow();
            stockLevelTagView.initTheme();
        }
    }

    /**
     * The background is set here only when the module is disabled. The table is invalidated so it
     * redraws with the new colors. The remaining views are rethemed only under NewTTOConfig, each
     * helper checking its own view, while tableView must already exist.
     */
    private void refreshTheme() {
        if (!HexinUtils.isModuleEnabled()) {
            setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        }
        TabViewContainer tabViewContainer = findTabViewContainer(this);
        if (tabViewContainer != null) {
            tabViewContainer.initTheme();
        }
        tableView.invalidate();
        if (NewTTOConfig.isEnabled()) {
            updateDollarCurrencyTextColor();
            updateCurrencyTextTheme();
            updateNasdaqCurrencyView();
            updateWarrantAndCbbcTheme();
            updateStockLevelTag();
            updateIndicatorsExplainView();
        }
    }

    private void updateWarrantVisibility() {
        if (warrantAndCbbcTagView == null) {
            return;
        }
        if (stockInfo != null && StockMarketUtils.isWarrantMarket(stockInfo.mMarket)) {
            warrantAndCbbcTagView.setVisibility(VISIBLE);
        } else {
            warrantAndCbbcTagView.setVisibility(GONE);
        }
    }

    /**
     * True when any one of the three market checks or the stock-code check matches; false with no
     * stock.
     */
    private boolean shouldShowIndicators() {
        return stockInfo != null &&
                (com.evtanix.android.base_common_util.StockMarketUtils.isGeneralIndicatorMarket(stockInfo.mMarket) ||
                        com.evtanix.android.base_common_util.StockMarketUtils.isIndicatorExplainMarket(stockInfo.mMarket) ||
                        com.evtanix.android.base_common_util.StockMarketUtils.isExtraIndicatorMarket(stockInfo.mMarket) ||
                        com.evtanix.android.base_common_util.StockMarketUtils.isIndicatorStockCode(stockInfo.mStockCode));
    }

    /**
     * Only the first currency value is used; the text update is posted through GlobalHandler like
     * the other view changes made from receive.
     */
    private void setCurrencyData(StuffTableStruct stuffTableStruct) {
        String[] currencys = stuffTableStruct.getData(KEY_CURRENCY);
        if (currencys != null && currencys.length > 0) {
            String currency = currencys[0];
            GlobalHandler.post(() -> updateCurrencyText(currency));
        }
    }

    /**
     * Only markets passing isLimitReduceMarket are requested; a failed request does nothing, so
     * the table keeps its previous row -100 value.
     */
    private void requestLimitReduceData() {
        if (stockInfo == null) {
            return;
        }
        if (StockMarketUtils.isLimitReduceMarket(stockInfo.mMarket)) {
            new PankouReduceRequest()
                    .requestPankouReduce(stockInfo, new PankouReduceRequest.IDataReceiveListener() {
                        @Override
                        public void onReceiveData(@NonNull FuyaoReduceBean fuyaoReduceBean) {
                            HXLog.quoteLogger()
                                    .d(LOG_TAG, "requestLimitReduceData onRequestSuccess fuyaoReduceBean:{}", fuyaoReduceBean);
                            handleReduceData(fuyaoReduceBean.getData());
                        }

                        @Override
                        public void onReceiveFailed() {

                        }
                    });
        }
    }

    /**
     * Key 0 holds titles and key 1 contents, paired by index. A "是" flag gives [reason title, rule
     * title] with [reason, rules]; "否" gives [rule title] with [rules].
     */
    private void setValidDynamicRes(@NonNull FuyaoReduceData fuyaoReduceData) {
        SparseArray<ArrayList<String>> sparseArray = new SparseArray<>();
        ArrayList<String> list1 = new ArrayList<>();
        // 0: 标题列表   1: 内容列表
        if ("是".equals(fuyaoReduceData.getReductionRestriction())) {
            list1.add(getResources().getString(R.string.limit_reason_title));
        }
        list1.add(getResources().getString(R.string.limit_rule_title));
        ArrayList<String> list2 = new ArrayList<>();
        String reductionReason = fuyaoReduceData.getReductionReason();
        String rules = fuyaoReduceData.getRules();
        if ("是".equals(fuyaoReduceData.getReductionRestriction())) {
            list2.add(reductionReason);
        }
        list2.add(rules);

        sparseArray.put(0, list1);
        sparseArray.put(1, list2);
        tableView.setHttpDynamicResource(-100, sparseArray);

    }

    /**
     * Needs at least two elements and a non-null stockInfo; code and market must both match.
     */
    private boolean isSameStock(String[] split) {
        return split[0].equals(stockInfo.mStockCode) && split[1].equals(stockInfo.mMarket);
    }

    /**
     * Opens a browser frame loading the URL resolved by UnifyUrlManager, using the activity that
     * hosts this view.
     */
    private void onNasdaqClick(View view) {
        EQAction eqAction = new EQGotoFrameAction(1, 2804);
        String nasdaqTongshunhaoUrl = UnifyUrlManager.getInstance().getUrl(R.string.nasdaq_tongshunhao_url);
        eqAction.setParam(new EQParam(19, BrowserHelper.createWithFontZoom("", nasdaqTongshunhaoUrl, "no")));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
    }

    /**
     * Posted from receive; stockDetailTagView is checked for null before posting.
     */
    private void updateWarrantTagData(StuffTableStruct stuffTableStruct) {
        stockDetailTagView.setData(stuffTableStruct, stockInfo.mMarket);
    }

    /**
     * Passes the first element of data 34393 as the name; receive ensures the array is non-empty.
     */
    private void updateStockTagData(String[] stockName) {
        stockTagView.setStockInfo(stockInfo, stockName[0]);
    }

    public void clearDataAndRefresh() {
        if (tableView != null) {
            tableView.clearData();
        }
    }

    @Override
    public int getComponentFrameId() {
        return getFrameid();
    }

    public int getCurrentHQType() {
        return currentHQType;
    }

    /**
     * Projection mode always uses 2201; otherwise the frame id pushed through updateCurFrameid, or
     * the current page id when none was pushed.
     */
    public int getFrameid() {
        if (PSConfig.isProjectionMode) {
            return 2201;
        }
        return unitiveFrameid != -1 ? unitiveFrameid : AppProvider.INSTANCE.getCurrentPageIdOpt(getContext());
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Nullable
    @Override
    public View getScrollChild() {
        return scrollView;
    }

    /**
     * Builds empty table data for the current type and stock and looks up the child views. Views
     * gated by NewTTOConfig stay null when it is off, which is why later methods check them. The
     * tag views get the table's left padding as offset so they line up with it.
     */
    public void initPanKouData() {
        HangQingInfoTableData data = new HangQingInfoTableData(showLimitReduce, currentHQType, stockInfo);
        data.resetEmptyValues();
        tableView = findViewById(R.id.fenshi_hangqing_detail_layout);

        tableView.setZTJYData(new ZhangTingJiYinModel());
        tableView.setData(data);
        tableView.setComponentContract(this);
        if (NewTTOConfig.isEnabled()) {
            stockTagView = findViewById(R.id.fenshi_pankou_pop_tag);
        }
        if (NewTTOConfig.isEnabled()) {
            currencyParentLayout = findViewById(R.id.nasdaq_currency_parent);
        }
        warrantAndCbbcTagView = findViewById(R.id.fenshi_pankou_wlnx_view);
        bindClickListener();
        if (warrantAndCbbcTagView != null) {
            warrantAndCbbcTagView.setDefaultLeftOffset(tableView.getPaddingLeft());
        }
        stockDetailTagView = findViewById(R.id.fenshi_pankou_tag_view);
        if (stockDetailTagView != null) {
            stockDetailTagView.setmDefaultLeftOffset(tableView.getPaddingLeft());
        }
        if (NewTTOConfig.isEnabled()) {
            indicatorsExplainView = findViewById(R.id.general_indicators_explain_view);
        }
        if (indicatorsExplainView != null) {
            indicatorsExplainView.setDefaultLeftOffset(tableView.getPaddingLeft());
        }
    }

    /**
     * Clears the table when the page becomes active, so old values are not shown before new data
     * arrives.
     */
    @Override
    public void onActivity() {
        tableView.clearData();
    }

    @Override
    public void onBackground() {
        if (tableView != null) {
            tableView.dismissExplainDialog();
        }
    }

    /**
     * Projection mode uses landscape padding. initPanKouData runs here so tableView exists before
     * setters such as setmCurrentHQType use it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (PSConfig.isProjectionMode) {
            int paddingLeft = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft);
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingtop);
            setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        }
        initPanKouData();
        scrollView = findViewById(com.fennevex.R.id.scrollview);
    }

    @Override
    public void onForeground() {
        refreshTheme();
    }


    /**
     * Unregisters this component and the inner client from QueueManagement, drops the level tag
     * listener and resets the table's HTTP data.
     */
    @Override
    public void onRemove() {
        QueueManagement.removeClient(PanKouHangQingComponent.this);
        QueueManagement.removeClient(zhangTingJiYinClient);
        if (stockLevelTagView != null) {
            stockLevelTagView.removeListener();
        }
        tableView.resetHttpData();
    }

    /**
     * Sends a page request for this frame and page with the component's own queue id.
     */
    @Override
    public void onRequestRemove() {
        MiddlewareProxy.sendPageRequest(getFrameid(), getPageId(), getQueueId(null));
    }

    /**
     * Only an EQBasicStockInfo value is taken; any other value or a null param is ignored.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object v = eqParam.getValue();
            if (v instanceof EQBasicStockInfo) {
                setmStockInfo((EQBasicStockInfo) v);
            }
        }
    }

    @Override
    public void lock() {
    }

    /**
     * A String in ext data 4 must equal the current stock code, otherwise the packet is dropped as
     * belonging to another stock; with no ext data nothing is done. The table gets new data only
     * when fillDataFromStruct succeeds, and the currency is read only for types 51 and 54 under
     * NewTTOConfig.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            if (stuffTableStruct == null) {
                return;
            }
            Object extData = stuffTableStruct.getExtData(4);
            if (extData != null) {
                if (extData instanceof String) {
                    String stockCode = (String) extData;
                    if (stockInfo == null || !stockCode.equals(stockInfo.mStockCode)) {
                        return;
                    }
                }
                String[] stockFlagData = stuffTableStruct.getData(34393);
                // The flag is cached only for markets passing isStockFlagMarket.
                if (stockFlagData != null && stockFlagData.length > 0 && com.evtanix.android.base_common_util.StockMarketUtils.isStockFlagMarket(stockInfo.mMarket)) {
                    cacheStockFlag(stockFlagData[0]);
                }

                if (indicatorsExplainView != null) {
                    GlobalHandler.post(() -> updateIndicatorsExplainView());
                }

                HangQingInfoTableData data = new HangQingInfoTableData(showLimitReduce, currentHQType, stockInfo);
                if (data.fillDataFromStruct(stuffTableStruct)) {
                    tableView.setData(data);
                    if (NewTTOConfig.isEnabled()) {
                        if (stockDetailTagView != null) {
                            GlobalHandler.post(() -> updateWarrantTagData(stuffTableStruct));
                        }
                        if (currentHQType == 51 || currentHQType == 54) {
                            setCurrencyData(stuffTableStruct);
                        }
                    }
                }
                if (stockTagView != null) {
                    String[] stockNameData = stuffTableStruct.getData(34393);
                    if (stockInfo != null && stockNameData != null && stockNameData.length > 0) {
                        GlobalHandler.post(() -> updateStockTagData(stockNameData));
                    }
                }
            }
        }
    }

    /**
     * Unlike requestSelf, sends no realtime request; both also fetch the short name and, when
     * enabled, the reduction data.
     */
    @Override
    public void request() {
        sendRequest(false);
        getExtensionAliasCallback();
        if (showLimitReduce) {
            requestLimitReduceData();
        }
    }

    @Override
    public void requestSelf() {
        sendRequest(true);
        getExtensionAliasCallback();
        if (showLimitReduce) {
            requestLimitReduceData();
        }
    }

    public void setTheme() {
        refreshTheme();
    }

    @Override
    public void unlock() {
    }

    /**
     * Replacing the type also resets the table to empty values for it, so tableView must exist and
     * old values disappear until the next receive.
     */
    public void setmCurrentHQType(int mCurrentHQType) {
        this.currentHQType = mCurrentHQType;
        HangQingInfoTableData data = new HangQingInfoTableData(showLimitReduce, currentHQType, stockInfo);
        data.resetEmptyValues();
        tableView.setData(data);
    }

    /**
     * Null is ignored. Sameness is checked before the field is replaced, and with TTO on the
     * layout id from Quotes becomes the type; onStockInfoChanged then resets the table only if the
     * market type differs from it or the stock changed.
     */
    public void setmStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        boolean isSameStock = stockInfo.isSameStockInfo(this.stockInfo);
        this.stockInfo = stockInfo;
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            currentHQType = Quotes.getLayoutId(this.stockInfo);
        }
        onStockInfoChanged(stockInfo, isSameStock);
    }

    /**
     * Stored value overrides the current page id in getFrameid.
     */
    @Override
    public void updateCurFrameid(int unitiveFrameId) {
        unitiveFrameid = unitiveFrameId;
    }

    @Override
    public void onPageFinishInflate() {
    }

    private ZhangTingJiYinClinet zhangTingJiYinClient;

    /**
     * Fetches the limit-up data for the current stock by key and hands the parsed model to the
     * table.
     */
    public class ZhangTingJiYinClinet implements com.evtanix.android.ui.NetWorkClinet {

        private ZhangTingJiYinClinet() {
        }

        /**
         * Expects an object like {"limit_up_base_data":[{"value":"..."}]} and returns the first
         * item's value; a missing array or item, or bad JSON, gives null.
         */
        private String parseLimitUpData(String content) {
            try {
                JSONObject rootJson = new JSONObject(content);
                JSONArray array = rootJson.optJSONArray(PanKouHangQingComponent.LIMIT_UP_BASE_DATA_KEY);
                if (array == null) {
                    return null;
                }
                JSONObject itemJson = array.optJSONObject(0);
                if (itemJson == null) {
                    return null;
                }
                return (String) itemJson.get("value");
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            return null;
        }

        @Override
        public void receive(StuffBaseStruct data) {
            StuffResourceStruct stuffResourceStruct;
            if (data instanceof StuffResourceStruct) {
                stuffResourceStruct = (StuffResourceStruct) data;
                if (stuffResourceStruct.getType() == 5) {//type 5 为关键字 取值
                    byte[] buffer = stuffResourceStruct.getBuffer();
                    if (buffer != null) {
                        // The buffer is decoded with the platform default charset, which is UTF-8
                        // on Android.
                        String limitUpData = parseLimitUpData(new String(buffer));
                        if (TextUtils.isEmpty(limitUpData)) {
                            return;
                        }
                        // The extracted value is itself JSON, parsed by Gson into the model the
                        // table shows; empty values were already dropped above.
                        ZhangTingJiYinModel zhangTingJiYinModel = GsonUtil.fromJson(limitUpData, ZhangTingJiYinModel.class);
                        tableView.setZTJYData(zhangTingJiYinModel);
                    }
                }
            }
        }

        /**
         * Sends the key, stock code and market code as CRLF lines with this client's queue id, so
         * the reply reaches this receive rather than the component's.
         */
        @Override
        public void request() {
            if (stockInfo != null) {
                String stockCode = stockInfo.mStockCode;
                if (stockCode != null && !"".equals(stockCode)) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("key=").append(LIMIT_UP_BASE_DATA_KEY).append("\r\n")
                            .append("stockcode=").append(stockCode).append("\r\n")
                            .append("marketcode=").append(stockInfo.mMarket);
                    MiddlewareProxy.sendRequestWithType(6001, 1002, getQueueId(this), buffer.toString(), true, true, false, 0x40000);
                }
            }
        }
    }
}
