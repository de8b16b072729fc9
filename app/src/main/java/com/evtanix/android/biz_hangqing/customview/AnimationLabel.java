/*
 * Shows the stock-switching title bar of a quote screen: a name view, a two-child text flipper and
 * left/right arrow buttons that step through a list of stocks. The stock list is kept as parallel
 * lists plus a current index; initStockListInfo or insert must fill them before clicks,
 * showStockName or getStockInfos can use them. A click moves the index with wrap-around, builds an
 * EQBasicStockInfo for the new entry and either hands it to a selected-stock listener or runs a
 * goto-frame action. Stock type tags come back through IStockTypeView callbacks and are posted to
 * GlobalHandler before being turned into logos. Name lookups come back through StockInfoCallBack
 * and are also posted there. Cursor-follow and scroll status decide whether the flipper shows
 * stock text (child 0) or price change text (child 1).
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshinavi.NaviTitleGroup;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.component.hangqing.IStockTypePresenter;
import com.evtanix.android.component.hangqing.IStockTypeView;
import com.evtanix.android.component.hangqing.etf.manager.T0LabelManager;
import com.evtanix.android.view.FenShiTitleBarFlipper;
import com.evtanix.android.view.FenshiStockInfoTag;
import com.evtanix.android.weituo.RequestSourceHelper;
import com.evtanix.android.weituo.flashorder.FenshiStockInfoChangeInterface;
import com.evtanix.android.weituo.stocklog.util.StockLogCommonUtil;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.StockInfoHttpClient;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as the click listener of both arrow buttons, as the StockInfoHttpClient callback for name
 * lookups, and as a stock type view registered with the root container's presenter.
 */
public class AnimationLabel extends LinearLayout
        implements View.OnClickListener, StockInfoHttpClient.StockInfoCallBack,
        IStockTypeView {

    private static final String TAG_LOG = "AnimationLabelTag";

    /**
     * Index given to currentIndex when updateListsForQuoteStock rebuilds the lists around the
     * quote stock, so it points at the only entry.
     */
    public static final int STATE_RESET = 0;

    /**
     * 无效索引
     */
    private static final int INVALID_INDEX = -1;
    /**
     * Created lazily by requestStockInfo; onDetachedFromWindow resets it and drops it so the next
     * attach starts with a new client.
     */
    private StockInfoHttpClient stockInfoClient;
    /**
     * Cached result of looking up the quote root container by id; re-read on every attach.
     */
    private View hqRootView;

    /**
     * Stock the quote page is showing; when the TTO setting is on, the lists are rebuilt around it
     * whenever it is not found in them.
     */
    @Nullable
    private Stock quoteStock;
    /**
     * Code of the stock whose name is being fetched; replies for any other code are ignored in
     * updateNaviTitle, so a late reply cannot overwrite the title of a stock the user already
     * left.
     */
    private String pendingStockCode;
    /**
     * If either this or scrollStatusShown is true, the flipper is meant to show the price child
     * (1) rather than the stock text child (0).
     */
    private boolean cursorFollowEnabled;
    private boolean scrollStatusShown;

    @Nullable
    private IStockTypePresenter stockTypePresenter;

    @Nullable
    private OnStockInfosChangedListener stockInfosChangedListener;

    @Nullable
    private OnSelectedStockChangedListener selectedStockChangedListener;
    /**
     * Parent layout of the NaviTitleGroup that shows the stock name; looked up in onFinishInflate
     * and assumed present afterwards.
     */
    private LinearLayout stockTitleContainer;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    private ImageView leftArrowIcon;
    private ImageView rightArrowIcon;

    public AnimationLabel(Context context) {
        super(context);
    }

    public AnimationLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * stockNames, stockCodes, marketIds, hexinCodes, templates, templateExts and
     * shareholderAccounts are parallel: position i in each describes the same stock, and
     * getStockInfos and onClick read all of them at one index, so every change has to keep them
     * the same length.
     */
    private List stockNames;
    private List stockCodes;
    private List marketIds;
    @Nullable
    private String[] zhangDieData;
    private List hexinCodes;
    private List templates;
    private List templateExts;
    private List shareholderAccounts; //保存股东账号等其他信息
    /**
     * Position of the stock now shown; onClick wraps it around the list ends.
     */
    private int currentIndex;
    /**
     * Two-child flipper: child 0 shows the stock text (hexin code or code), child 1 the price
     * change text with its color type.
     */
    private FenShiTitleBarFlipper titleBarFlipper;


    private FenshiStockInfoChangeInterface stockInfoChangeListener;
    /**
     * currentMarketId, currentStockName and currentStockCode are snapshots taken by showStockName
     * so that receiveStockType can draw tags for that stock when the presenter answers later.
     */
    private String currentMarketId;
    @Nullable
    private java.util.List<String> stockExpandFlags;
    private String currentStockName;
    private String currentStockCode;
    /**
     * Page id for changeStockByNavigation; replaced through setFocusPageId.
     */
    private int frameId = 2205;
    /**
     * Picks the action type in changeStockByNavigation: true gives a plain EQGotoFrameAction,
     * false an EQGotoUnknownFrameAction that also carries the market id.
     */
    private boolean sameMarketId = false;//是否是同类市场

    /**
     * lastControllerIndex and savedDisplayedChild remember the previous controller index and the
     * flipper child shown before controller 1, so switchFlipperForIndex can restore it; clearLabel
     * resets both.
     */
    private int lastControllerIndex = 0;
    private int savedDisplayedChild = 0;

    /**
     * displayName holds the hexin code (or the resolved fallback) shown in the flipper;
     * currentTemplate and currentTemplateExt come from the same entry and are reused for tag
     * drawing.
     */
    private String displayName = "", currentTemplate = "", currentTemplateExt = "";
    /**
     * 页面是否在前台
     */
    private boolean foreground = false;

    /**
     * Puts a "T+0" tag right after the tag whose text is "融", or at the front when no such tag
     * exists; an empty list just receives the tag. Example: [A, 融, B] becomes [A, 融, T+0, B] and
     * [A, B] becomes [T+0, A, B].
     */
    private void addT0Tag(java.util.List<FenshiStockInfoTag> stockInfoTags) {
        if (stockInfoTags == null) {
            return;
        }
        FenshiStockInfoTag tTag = new FenshiStockInfoTag("T+0", R.color.biaozhu_bg_new);
        if (stockInfoTags.isEmpty()) {
            stockInfoTags.add(tTag);
            return;
        }
        int tIndex = -1;
        for (int i = 0; i < stockInfoTags.size(); i++) {
            // A null entry met during the scan ends the method, and the tag is then not added at
            // all.
            if (stockInfoTags.get(i) == null) {
                return;
            }
            if ("融".equals(stockInfoTags.get(i).tag)) {
                tIndex = i;
                break;
            }
        }
        if (tIndex < 0) {
            stockInfoTags.add(0, tTag);
        } else {
            stockInfoTags.add(tIndex + 1, tTag);
        }
    }

    /**
     * Fallback used by onClick when no selected-stock listener is set; it navigates to frameId
     * with the chosen stock as a goto parameter, and the parameter is reset to defaults before it
     * is attached to the action.
     */
    private void changeStockByNavigation(final String marketId, final EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            Log.verbose(TAG_LOG, "changeStockByNavigation stockInfo is " + stockInfo.mStockCode);
        } else {
            Log.verbose(TAG_LOG, "changeStockByNavigation stockInfo is null");
        }
        EQAction action;
        if (sameMarketId) {
            action = new EQGotoFrameAction(1, frameId);
        } else {
            action = new EQGotoUnknownFrameAction(1, frameId, (byte) 1, marketId);
        }
        final EQRunTimeParam param = new EQGotoParam(1, stockInfo);
        param.resetDefaults();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Looks up the hexin code for code plus market in StockInfoManager and falls back to the plain
     * stock code when the lookup gives empty text or "--"; e.g. a lookup result of "--" for code
     * "600000" returns "600000".
     */
    private String resolveStockName(String stockCode, String marketId) {
        String stockName = StockInfoManager.getInstance().getHexinCodeWithMarket(stockCode, marketId);
        if (TextUtils.isEmpty(stockName) || "--".equals(stockName)) {
            return stockCode;
        }
        return stockName;
    }

    /**
     * Returns the pen tag only when the stock-log note for the title built from name and code has
     * at least one label; otherwise null, which setStockTypeLogo skips.
     */
    private FenshiStockInfoTag createStockTag(String stockName, String stockCode) {
        String stockTitle = StockLogCommonUtil.buildStockTitle(stockName, stockCode);
        if (StockLogCommonUtil.getLabelCount(StockLogCommonUtil.getStockLabelByNoteId(getContext(), stockTitle)) > 0) {
            return TagTextViewHelper.createPenTag();
        }
        return null;
    }

    /**
     * The raw List returns Object, so this checks the type first: a non-String value or a null
     * target gives false rather than a cast error.
     */
    private boolean matchesString(String target, Object value) {
        if (!(value instanceof String)) {
            return false;
        }
        if (target == null) {
            return false;
        }

        return target.equals(value);
    }

    /**
     * Reads stockCodes directly, so the lists must have been set by initStockListInfo or insert
     * first.
     */
    private boolean hasMultipleStocks() {
        return stockCodes.size() > 1;
    }

    /**
     * Runs on GlobalHandler after a name lookup; a reply whose code is not pendingStockCode is
     * dropped.
     */
    private void updateNaviTitle(EQBasicStockInfo stockInfo) {
        if (!TextUtils.equals(pendingStockCode, stockInfo.mStockCode)) {
            return;
        }
        NaviTitleGroup titleView = (NaviTitleGroup) stockTitleContainer
                .findViewById(com.evtanix.form.R.id.navi_title);
        titleView.setText(stockInfo.mStockName);
        titleView.setStockAndUpdateIcon(stockInfo.mStockCode,
                stockInfo.mMarket);
    }

    /**
     * Prefers the explicitly set presenter; the fallback search may return null when the root is
     * not a BasicHQContainer.
     */
    @Nullable
    private IStockTypePresenter getStockTypePresenter() {
        return stockTypePresenter == null
                ? findStockTypePresenter()
                : stockTypePresenter;
    }

    private void notifyStockInfosChanged() {
        // Reads the field into a local once so the null check and the call use the same listener.
        OnStockInfosChangedListener listener = stockInfosChangedListener;
        if (listener != null) {
            listener.onStockInfosChanged(getStockInfos());
        }
    }

    /**
     * Used from a posted lambda so notifyScrollStatusChanged reruns on the main thread.
     */
    private void dispatchScrollStatus(boolean showPrice) {
        notifyScrollStatusChanged(showPrice);
    }

    /**
     * Used from the lambda posted in onStockTypeReceive.
     */
    private void dispatchStockType(String stockFlag) {
        receiveStockType(stockFlag);
    }

    @Nullable
    private IStockTypePresenter findStockTypePresenter() {
        if (hqRootView == null) {
            hqRootView = getRootView().findViewById(com.evtanix.ifind.android.R.id.id_hq_root);
        }
        if (hqRootView instanceof BasicHQContainer) {
            return ((BasicHQContainer) hqRootView).getStockTypePresenter();
        }
        return null;
    }

    /**
     * 当前行情股票不在列表中时，用其重置各列表。
     */
    private boolean updateListsForQuoteStock() {
        if (!QuoteConfigure.getInstance().isTtoEnabled()) {
            return false;
        }
        if (quoteStock == null || stockCodes == null || marketIds == null || stockNames == null) {
            return false;
        }
        int index = getStockIndex(quoteStock.getHexinCode(),
                quoteStock.getCode(),
                quoteStock.getMarketId());
        // A match found through the hexin code alone still counts as a miss here unless the stored
        // market id at that position equals the quote stock's market id.
        boolean marketMatched = index >= 0 && index < marketIds.size()
                && matchesString(quoteStock.getMarketId(), marketIds.getElement(index));
        boolean smb = index < 0 || !marketMatched;
        if (smb) {
            // shareholderAccounts is reset as well and gets an empty entry, so it stays aligned
            // with the other lists.
            stockCodes.clear();
            stockNames.clear();
            marketIds.clear();
            hexinCodes.clear();
            templates.clear();
            templateExts.clear();
            shareholderAccounts.clear();
            currentIndex = STATE_RESET;
            stockCodes.add(quoteStock.getCode());
            stockNames.add(quoteStock.getName());
            marketIds.add(quoteStock.getMarketId());
            hexinCodes.add(quoteStock.getHexinCode());
            templates.add(quoteStock.getTemplate());
            templateExts.add(quoteStock.getTemplateExt());
            shareholderAccounts.add(null);
            return true;
        }
        return false;
    }

    /**
     * Skipped when the stock's market id is not valid. The reply arrives in dispathStockInfo; the
     * callback is set again before each request because this view is its only receiver.
     */
    private void requestStockInfo(@NonNull EQBasicStockInfo stockInfo) {
        final boolean stockMarketEnable = stockInfo.isMarketIdValiable();
        if (!stockMarketEnable) {
            return;
        }
        if (stockInfoClient == null) {
            stockInfoClient = new StockInfoHttpClient();
            //不显示加载框
            stockInfoClient.setShowDialog(false);
        }
        stockInfoClient.setStockInfoCallBack(this);
        stockInfoClient.requestStockInfo(stockInfo);
    }

    /**
     * No request when the TTO setting is on or the page is not in the foreground; otherwise the
     * presenter loads expand tags, whose results come back through onStockTypeReceive and
     * onStockExxpandTypeReceive.
     */
    private void requestStockLogo(String stockName, String stockCode, String stockMarketId) {
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            Log.verbose(TAG_LOG, "same screen no need request");
            return;
        }
        if (!foreground) {
            Log.verbose(TAG_LOG, "no need request");
            return;
        }
        Log.verbose(TAG_LOG, "requestStockLogo stockCode is " + stockCode);
        IStockTypePresenter presenter = getStockTypePresenter();
        if (presenter != null) {
            presenter.loadExpandTags(
                    new EQBasicStockInfo(stockName, stockCode, stockMarketId));
        }
    }

    /**
     * Shows both arrows only for two or more stocks; unlike hideChangeStockButton it does not
     * touch clickability or the arrow icons.
     */
    private void updateChangeButtonVisibility() {
        if (!hasMultipleStocks()) {
            leftButton.setVisibility(GONE);
            rightButton.setVisibility(GONE);
        } else {
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * The flipper is only switched when the TTO setting is off, but the index is always recorded,
     * so the next transition is judged against the latest controller index.
     */
    private void applyControllerIndex(int newControllerIndex) {
        if (!QuoteConfigure.getInstance().isTtoEnabled()) {
            switchFlipperForIndex(newControllerIndex);
        }

        lastControllerIndex = newControllerIndex;
    }

    private void switchFlipperForIndex(int newControllerIndex) {
        // Entering controller 1 from another index saves the child currently shown, and controller
        // 1 forces child 0. Going from 1 back to 0 restores the saved child when it differs from
        // the one now displayed.
        if (newControllerIndex == 1) {
            if (lastControllerIndex != 1) {
                savedDisplayedChild = titleBarFlipper.getDisplayedChild();
            }
            // Controller 1 always forces child 0. Example: last index 0 with child 1 shown; moving
            // to 1 saves 1 and steps back to child 0; moving back to 0 finds child 0 differs from
            // the saved 1 and steps forward to child 1.
            if (titleBarFlipper.getDisplayedChild() == 1) {
                titleBarFlipper.showPreviousWithoutAnim();
            }
        } else if (lastControllerIndex == 1 && newControllerIndex == 0) {
            int displayChild = titleBarFlipper.getDisplayedChild();

            if (savedDisplayedChild != displayChild) {
                if (savedDisplayedChild == 1) {
                    titleBarFlipper.showNextWithoutAnim();
                } else {
                    titleBarFlipper.showPreviousWithoutAnim();
                }
            }
        }
    }

    /**
     * Blanks the name and both flipper texts, and resets the controller tracking so the next
     * controller switch does not restore a stale child.
     */
    public void clearLabel() {
        Log.verbose(TAG_LOG, "clearLabel");
        NaviTitleGroup titleView = (NaviTitleGroup) stockTitleContainer
                .findViewById(com.evtanix.form.R.id.navi_title);
        titleView.setText("");
        titleView.setStockAndUpdateIcon(null,
                null);
        titleBarFlipper.clearAllText();
        lastControllerIndex = 0;
        savedDisplayedChild = 0;
    }

    @Override
    public void dispathStockInfo(final EQBasicStockInfo stockInfo) {
        Log.verbose(TAG_LOG, "dispathStockInfo");
        if (stockInfo == null || stockInfo.mStockCode == null || TextUtils.isEmpty(stockInfo.mStockName) || "--".equals(stockInfo.mStockName)) {
            return;
        }
        GlobalHandler.post(() -> updateNaviTitle(stockInfo));
    }

    /**
     * Fills the struct with the current lists and index; shareholderAccounts is not part of it.
     */
    public TitleLabelListStruct getCurrentStruct() {
        TitleLabelListStruct struct = new TitleLabelListStruct();
        struct.setStockCodes(stockCodes);
        struct.setStockNames(stockNames);
        struct.setStockMarketIds(marketIds);
        struct.setStockHexinCodes(hexinCodes);
        struct.setTemplates(templates);
        struct.setTemplate2List(templateExts);
        struct.setStockListIndex(currentIndex);
        return struct;
    }

    /**
     * Prefers the live value from the headline view in the same root; otherwise returns the last
     * array from notifyZhangDieChanged, which may be null.
     */
    public String[] getCurrentZhangDieData() {
        View rootView = getRootView();
        if (rootView != null) {
            View fenshiHeadline = rootView.findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_view);
            if (fenshiHeadline instanceof FenShiHeadLineView) {
                return ((FenShiHeadLineView) fenshiHeadline).getZhangDieData();
            }
        }
        return zhangDieData;
    }

    /**
     * For each entry the match rule depends on what that entry holds: a hexin code that passes
     * isValidMarketId is compared alone; else a valid market id means code and market must both
     * match; else only the code is compared. The first match wins and INVALID_INDEX means none.
     * Example: entry 1 has no valid hexin code but market "17" with code "600000", so ("x",
     * "600000", "17") returns 1.
     */
    public int getStockIndex(String paramHexinCode, String paramStockCode, String paramMarketId) {
        int lastScoreIndex = INVALID_INDEX;
        int length = stockCodes.size();
        for (int i = 0; i < length; i++) {
            String stockCode = (String) stockCodes.getElement(i);
            String marketId = (String) marketIds.getElement(i);
            String hexinCode = (String) hexinCodes.getElement(i);
            if (HexinUtils.isValidMarketId(hexinCode)) {
                if (TextUtils.equals(hexinCode, paramHexinCode)) {
                    lastScoreIndex = i;
                    break;
                }
            } else if (HexinUtils.isValidMarketId(marketId)) {
                if (stockCode != null && marketId != null && TextUtils.equals(stockCode, paramStockCode) && TextUtils.equals(marketId, paramMarketId)) {
                    lastScoreIndex = i;
                    break;
                }
            } else {
                if (stockCode != null && TextUtils.equals(stockCode, paramStockCode)) {
                    lastScoreIndex = i;
                    break;
                }
            }
        }
        return lastScoreIndex;
    }

    @NonNull
    public java.util.List<EQBasicStockInfo> getStockInfos() {
        final int length = stockCodes.size();
        java.util.List<EQBasicStockInfo> stockInfoList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            String stockName = (String) stockNames.getElement(i);
            String stockCode = (String) stockCodes.getElement(i);
            // A null market list yields "" instead of a market id.
            String marketId = marketIds != null ? (String) marketIds.getElement(i) : "";
            String hexinCode = (String) hexinCodes.getElement(i);
            String template = (String) templates.getElement(i);
            String templateExt = (String) templateExts.getElement(i);
            String shareholderAccount = (String) shareholderAccounts.getElement(i);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, hexinCode, marketId);
            stockInfo.template = template;
            stockInfo.templateExt = templateExt;
            HashMap<String, String> moreParams = new HashMap<>();
            moreParams.put("param_sha", shareholderAccount);
            stockInfo.setMoreParams(moreParams);
            stockInfoList.add(stockInfo);
        }
        return stockInfoList;
    }

    /**
     * Passing null to showStockLogo removes the tag logos.
     */
    public void goneStockTypeLogo() {
        titleBarFlipper.showStockLogo(null);
    }

    /**
     * Hides and disables both buttons and, where they were found, both arrow icons, so a later
     * updateChangeButtonVisibility restores only the buttons' visibility.
     */
    public void hideChangeStockButton() {
        leftButton.setVisibility(GONE);
        leftButton.setClickable(false);
        rightButton.setVisibility(GONE);
        rightButton.setClickable(false);
        if (rightArrowIcon != null) {
            rightArrowIcon.setVisibility(GONE);
            rightArrowIcon.setClickable(false);
        }
        if (leftArrowIcon != null) {
            leftArrowIcon.setVisibility(GONE);
            leftArrowIcon.setClickable(false);
        }
    }

    /**
     * If either codes or names is null, codes, names and markets are all replaced by new empty
     * lists; any other null list is replaced on its own. The lists are stored by reference, then
     * the quote stock check may rebuild them, the arrows are updated, and the listener is notified
     * in a posted task after the current message.
     */
    public void initStockListInfo(List m_stockCodeList, List m_stockNameList, int m_index, List m_stockMarketList, List m_shareholderAccountList, boolean m_sameMarketId, List m_stockHexincodeList, List m_stockTemplateList, List m_stockTemplateExtList) {
        if (m_stockCodeList == null || m_stockNameList == null) {
            m_stockCodeList = new List();
            m_stockNameList = new List();
            m_stockMarketList = new List();
        }
        if (m_stockMarketList == null) {
            m_stockMarketList = new List();
        }
        if (m_shareholderAccountList == null) {
            m_shareholderAccountList = new List();
        }
        if (m_stockHexincodeList == null) {
            m_stockHexincodeList = new List();
        }
        if (m_stockTemplateList == null) {
            m_stockTemplateList = new List();
        }
        if (m_stockTemplateExtList == null) {
            m_stockTemplateExtList = new List();
        }

        stockCodes = m_stockCodeList;
        stockNames = m_stockNameList;
        marketIds = m_stockMarketList;
        hexinCodes = m_stockHexincodeList;
        templates = m_stockTemplateList;
        templateExts = m_stockTemplateExtList;
        shareholderAccounts = m_shareholderAccountList;
        sameMarketId = m_sameMarketId;
        currentIndex = m_index;
        updateListsForQuoteStock();
        updateChangeButtonVisibility();
        post(this::notifyStockInfosChanged);
    }

    /**
     * Replaces the whole list with this one stock: the index starts at INVALID_INDEX, every list
     * gets its value at position 0, and the index becomes 0, which is returned. The listener is
     * told at once, unlike initStockListInfo which posts it.
     */
    public int insert(String m_stockName, String m_stockCode, String m_marketid, String m_stockHexincode, String template, String templateExt) {
        Log.verbose(TAG_LOG, "insert stockName is " + m_stockName + " stockCode is " + m_stockCode + " marketId is " + m_marketid);
        stockCodes.clear();
        stockNames.clear();
        marketIds.clear();
        hexinCodes.clear();
        templates.clear();
        templateExts.clear();
        shareholderAccounts.clear();
        currentIndex = INVALID_INDEX;
        stockCodes.insert(m_stockCode, currentIndex + 1);
        stockNames.insert(m_stockName, currentIndex + 1);
        marketIds.insert(m_marketid, currentIndex + 1);
        hexinCodes.insert(m_stockHexincode, currentIndex + 1);
        templates.insert(template, currentIndex + 1);
        templateExts.insert(templateExt, currentIndex + 1);
        // A null shareholder account keeps the seventh list the same length as the others.
        shareholderAccounts.insert(null, currentIndex + 1);
        currentIndex += 1;
        updateChangeButtonVisibility();
        if (stockInfosChangedListener != null) {
            stockInfosChangedListener.onStockInfosChanged(getStockInfos());
        }
        return currentIndex;
    }

    public boolean isShowZhangdieText() {
        return titleBarFlipper.isSecondViewShown();
    }

    /**
     * 十字光标状态改变时调用，刷新显示内容
     *
     * @param cursorFollow 十字光标是否开启
     */
    public void notifyCursorFollow(boolean cursorFollow, String[] zhangdie) {
        Log.verbose(TAG_LOG, "notifyCursorFollow");
        cursorFollowEnabled = cursorFollow;
        if (!cursorFollow && !scrollStatusShown) {
            Log.verbose(TAG_LOG, "notifyCursorFollow info");
            titleBarFlipper.setDisplayedChild(0);
        } else {
            Log.verbose(TAG_LOG, "notifyCursorFollow price");
            titleBarFlipper.setDisplayedChild(1);
            if (zhangdie != null && zhangdie.length == 2) {
                String chengDieText = zhangdie[0];
                int colorType = Integer.parseInt(zhangdie[1]);
                titleBarFlipper.showStockPriceWithoutAnim(chengDieText, colorType);
            }
        }
    }

    /**
     * 曲线滚动状态改变时，去重置股票显示信息
     *
     * @param scrollStatus 是否显示涨跌幅
     */
    public void notifyScrollStatusChanged(final boolean scrollStatus) {
        Log.verbose(TAG_LOG, "notifyScrollStatusChanged isShowZhangDirFu is " + scrollStatus);
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            post(() -> dispatchScrollStatus(scrollStatus));
            return;
        }
        if (scrollStatusShown == scrollStatus) {
            if (QuoteConfigure.getInstance().isTtoEnabled()) {
                titleBarFlipper.clearInOutAnim();
            }
            Log.verbose(TAG_LOG, "notifyScrollStatusChanged equal return");
            return;
        }
        scrollStatusShown = scrollStatus;
        boolean showPrice = cursorFollowEnabled || scrollStatus;
        String textData = null;
        int colorType = -1;
        if (showPrice) {
            String[] items = getCurrentZhangDieData();
            if (items != null && items.length == 2) {
                textData = items[0];
                colorType = Integer.parseInt(items[1]);
            }
        } else {
            // Reads at currentIndex, so the lists must hold an entry there.
            String hexinCode = (String) hexinCodes.getElement(currentIndex);
            String stockCode = (String) stockCodes.getElement(currentIndex);
            String marketId = (String) marketIds.getElement(currentIndex);
            if (TextUtils.isEmpty(hexinCode) || "--".equals(hexinCode)) {
                hexinCode = resolveStockName(stockCode, marketId);
            }
            textData = hexinCode != null ? hexinCode : stockCode;
        }
        if (TextUtils.isEmpty(textData)) {
            textData = "-- --";
        }
        if (!showPrice) {
            titleBarFlipper.showTextWithAnim(textData, -1, 0);
        } else if (TabConfig.isYiDongTop()) {
            titleBarFlipper.showStockPriceWithoutAnim(textData, colorType);
            TabConfig.setYiDongTop(false);
        } else {
            titleBarFlipper.showTextWithAnim(textData, colorType, 1);
        }
    }

    /**
     * 涨跌属性改变时
     *
     * @param zhangDie 涨跌文字与颜色类型
     */
    public void notifyZhangDieChanged(String[] zhangDie) {
        this.zhangDieData = zhangDie;
        if (zhangDie != null) {
            Log.verbose(TAG_LOG, "notifyZhangDieChanged zhangDie is " + Arrays.toString(zhangDie));
        } else {
            Log.verbose(TAG_LOG, "notifyZhangDieChanged param is invalid");
        }
        if (titleBarFlipper.getDisplayedChild() == 1 && zhangDie != null && zhangDie.length == 2) {
            String chengDieText = zhangDie[0];
            int colorType = Integer.valueOf(zhangDie[1]);
            titleBarFlipper.showStockPriceWithoutAnim(chengDieText, colorType);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        hqRootView = getRootView().findViewById(com.evtanix.ifind.android.R.id.id_hq_root);
        if (hqRootView instanceof BasicHQContainer) {
            ((BasicHQContainer) hqRootView).getStockTypePresenter().addStockTypeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (stockCodes.size() == 1) {
            return;
        }
        RequestSourceHelper.reportEvent(".changestock");
        int tempIndex = currentIndex;
        String direction = null;
        if (v.getId() == com.evtanix.ifind.android.R.id.al_rightbutton) {
            if (currentIndex >= stockNames.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            if (QuoteConfigure.getInstance().isTtoEnabled()) {
                direction = "clickstock.right";
            } else {
                direction = "you";
            }
        } else if (v.getId() == com.evtanix.ifind.android.R.id.al_leftbutton) {

            if (currentIndex <= 0) {
                currentIndex = stockNames.size() - 1;
            } else {
                currentIndex--;
            }
            if (QuoteConfigure.getInstance().isTtoEnabled()) {
                direction = "clickstock.left";
            } else {
                direction = "zuo";
            }
        }

        // direction stays null when the view is neither button; the index is then unchanged and
        // the current stock is still dispatched below.
        if (direction != null) {
            String sourceStockCode = (String) stockCodes.getElement(tempIndex);
            String sourceStockName = (String) stockNames.getElement(tempIndex);
            String sourceMarketId = null;
            int sourceFrameId = 0;
            if (marketIds != null) {
                sourceMarketId = (String) marketIds.getElement(tempIndex);
                // The frame id for analytics comes from switchFrame with the target entry's market
                // id.
                sourceFrameId = EQGotoUnknownFrameAction.switchFrame(2205, (String) marketIds.getElement(currentIndex));
            }
            EQBasicStockInfo temStockInfo = new EQBasicStockInfo(sourceStockName, sourceStockCode, sourceMarketId);
            HexinCBASUtil.sendGotoFrameCbas(direction, sourceFrameId, temStockInfo, true, (String) stockCodes.getElement(currentIndex));
            new NewCBASBuilder().addParam("secCode", hexinCodes.getElement(tempIndex))
                    .addParam("marketId", sourceMarketId).addParam("stock", sourceStockCode)
                    .addParam("itemName", sourceStockName)
                    .addParam("type", (v.getId() == com.evtanix.ifind.android.R.id.al_leftbutton) ? "左" : "右")
                    .send("fenShi_navigationBar_switchCode", Action.CLICK, false);
        }
        String stockName = (String) stockNames.getElement(currentIndex);
        String stockCode = (String) stockCodes.getElement(currentIndex);
        String marketId = "";
        if (marketIds != null) {
            marketId = (String) marketIds.getElement(currentIndex);
        }
        String hexinCode = (String) hexinCodes.getElement(currentIndex);
        String template = (String) templates.getElement(currentIndex);
        String templateExt = (String) templateExts.getElement(currentIndex);
        String shareholderAccount = (String) shareholderAccounts.getElement(currentIndex);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, hexinCode, marketId);
        stockInfo.template = template;
        stockInfo.templateExt = templateExt;
        HashMap<String, String> moreParams = new HashMap<>();
        moreParams.put("param_sha", shareholderAccount);
        stockInfo.setMoreParams(moreParams);
        // Old tags are cleared at once; new ones arrive later through the presenter callbacks.
        titleBarFlipper.showStockLogo(null);

        if (stockInfoChangeListener != null) {
            stockInfoChangeListener.onStockInfoChanged(stockInfo);
        }
        // Marks this change as made by a button, not by scrolling, before the listeners run.
        QuoteConfigure.getInstance().setScrollChangeStock(false);
        // A selected-stock listener replaces navigation; only without one does
        // changeStockByNavigation run.
        if (selectedStockChangedListener != null) {
            selectedStockChangedListener.onSelectedStockChanged(stockInfo, true);
        } else {
            changeStockByNavigation(marketId, stockInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stockInfoClient != null) {
            stockInfoClient.reset();
            stockInfoClient = null;
        }
        IStockTypePresenter presenter = getStockTypePresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        leftButton = findViewById(com.evtanix.ifind.android.R.id.al_leftbutton);

        rightButton = findViewById(com.evtanix.ifind.android.R.id.al_rightbutton);

        leftArrowIcon = findViewById(com.evtanix.ifind.android.R.id.navi_left_icon);
        if (leftArrowIcon != null) {
            leftArrowIcon.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8);
            leftArrowIcon.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_12);
            leftArrowIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(),
                    com.evtanix.ifind.android.R.drawable.navibar_left_arrow));
        }
        rightArrowIcon = findViewById(com.evtanix.ifind.android.R.id.navi_right_icon);
        if (rightArrowIcon != null) {
            rightArrowIcon.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8);
            rightArrowIcon.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_12);
            rightArrowIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(),
                    com.evtanix.ifind.android.R.drawable.navibar_right_arrow));
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
            leftButton.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_28);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
            rightButton.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_28);
        }

        stockTitleContainer = findViewById(com.evtanix.ifind.weituo.R.id.al_viewfilpper);
        NaviTitleGroup titleView = stockTitleContainer.findViewById(com.evtanix.form.R.id.navi_title);
        if (titleView != null) {
            titleView.setTextSizePx(DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.textsize_dp_smaller));
            titleView.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.stock_switch_width);
        }
        titleBarFlipper = findViewById(com.evtanix.ifind.android.R.id.al_viewfilpper_text2);
        if (titleBarFlipper != null) {
            titleBarFlipper.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.stock_switch_width);
        }
    }

    @Override
    public void onStockExxpandTypeReceive(java.util.List<String> types) {
        stockExpandFlags = types;
    }

    @Override
    public void onStockTypeReceive(final String stockType, EQBasicStockInfo stockInfo) {
        Log.verbose(TAG_LOG, "onStockTypeReceive");
        if (stockInfo != null) {
            Log.verbose(TAG_LOG, "onStockTypeReceive stockInfo is " + stockInfo.mStockCode + "stockFlag is " + stockType);
        }
        GlobalHandler.post(() -> dispatchStockType(stockType));
    }

    /**
     * 接收股票请求之后调用此方法以改变界面
     *
     * @param stockFlag 主要进行绘制的标注字符
     */
    public void receiveStockType(String stockFlag) {
        Log.verbose(TAG_LOG, "receiveStockType stockFlag is " + stockFlag);
        setStockTypeLogo(stockFlag, currentMarketId, currentStockName, currentStockCode, displayName, currentTemplate, currentTemplateExt);
    }

    public void removeOnStockInfoChangedListener() {
        stockInfoChangeListener = null;
    }

    /**
     * Acts only under the TTO setting: clears the scroll flag, shows child 0 with the hexin code
     * (or the name when that is null) and removes the tags.
     */
    public void resetScrollInfo(String stockName, String hexinCode) {
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            Log.verbose(TAG_LOG, "resetScrollInfo stockCode is " + stockName);
            scrollStatusShown = false;
            titleBarFlipper.setDisplayedChild(0);
            titleBarFlipper.showStockInfoWithoutAnim(hexinCode != null ? hexinCode : stockName);
            titleBarFlipper.showStockLogo(null);
        }
    }

    public void setControllerIndex(int controllerIndex) {
        applyControllerIndex(controllerIndex);
    }

    /**
     * 设置显示Filpper的索引
     */
    public void setFillerIndex(int index) {
        int fillerIndex = index;
        if (fillerIndex < 0) {
            fillerIndex = 0;
        }
        if (fillerIndex >= titleBarFlipper.getChildCount()) {
            fillerIndex = titleBarFlipper.getChildCount() - 1;
        }
        titleBarFlipper.setDisplayedChild(fillerIndex);
    }

    /**
     * Sets the navigation target page, then applies the controller index like setControllerIndex.
     */
    public void setFocusPageId(int index, int controllerIndex) {
        frameId = index;
        applyControllerIndex(controllerIndex);
    }

    public void setOnForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setOnSelectedStockChangedListener(@Nullable final OnSelectedStockChangedListener listener) {
        selectedStockChangedListener = listener;
    }

    public void setOnStockInfoChangedListener(FenshiStockInfoChangeInterface changeInterface) {
        stockInfoChangeListener = changeInterface;
    }

    public void setOnStockInfosChangedListener(@Nullable final OnStockInfosChangedListener listener) {
        stockInfosChangedListener = listener;
    }

    /**
     * Stores the stock only; the lists are not checked until initStockListInfo or
     * setQuoteStockAndUpdateUI runs.
     */
    public void setQuoteStock(@NonNull Stock stock) {
        quoteStock = stock;
    }

    /**
     * Rebuilds the lists around the stock when it is missing from them, and refreshes the arrows
     * only in that case.
     */
    public void setQuoteStockAndUpdateUI(@Nullable Stock stock) {
        quoteStock = stock;
        boolean changed = updateListsForQuoteStock();
        if (changed) {
            updateChangeButtonVisibility();
        }
    }

    /**
     * Tag order: base tags from the flag, then expand tags for restricted markets when flags were
     * received, then T+0 placed after "融" for T+0 funds, then the pen tag last when stock logs are
     * enabled.
     */
    public void setStockTypeLogo(String stockFlag, String marketId, String stockName, String stockCode, String stockCodeHexin, String template, String templateExt) {
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, stockCodeHexin, marketId);
        stockInfo.template = template;
        stockInfo.templateExt = templateExt;
        java.util.List<FenshiStockInfoTag> stockInfoTags = TagTextViewHelper.getStockInfoTags(stockFlag, stockInfo);
        if (stockExpandFlags != null && StockMarketUtils.isRestrictedMarket(marketId)) {
            stockInfoTags.addAll(TagTextViewHelper.getExpandTags(stockExpandFlags, marketId));
        }
        if (T0LabelManager.INSTANCE.isT0Fund(getContext(), marketId, stockCode)) {
            addT0Tag(stockInfoTags);
        }
        if (StockLogCommonUtil.isStockLogEnabled()) {
            FenshiStockInfoTag penTag = createStockTag(stockName, stockCode);
            if (penTag != null && stockInfoTags != null) {
                stockInfoTags.add(penTag);
            }
        }
        titleBarFlipper.showStockLogo(stockInfoTags);
    }

    public void setStockTypePresenter(@Nullable final IStockTypePresenter presenter) {
        stockTypePresenter = presenter;
    }

    public void showDefaultZhangdieText() {
        titleBarFlipper.showStockPriceWithoutAnim("-- --", -1);
    }

    /**
     * INVALID_INDEX means the current index. Display name, template and template ext fall back to
     * "" out of range, and an empty or "--" display name goes through resolveStockName. A market
     * id from the activity replaces an invalid one.
     */
    public void showStockName(int index, String marketIdFromActivity, boolean isSetControllerInfo) {
        Log.verbose(TAG_LOG, "showStockName index is " + index + " marketId is " + marketIdFromActivity);
        if (index == INVALID_INDEX) {
            index = currentIndex;
        }
        String name = (String) stockNames.getElement(index);
        String stockCode = (String) stockCodes.getElement(index);
        if (hexinCodes != null && index >= 0 && index < hexinCodes.size()) {
            displayName = (String) hexinCodes.getElement(index);
        } else {
            displayName = "";
        }
        if (templates != null && index >= 0 && index < templates.size()) {
            currentTemplate = (String) templates.getElement(index);
        } else {
            currentTemplate = "";
        }
        if (templateExts != null && index >= 0 && index < templateExts.size()) {
            currentTemplateExt = (String) templateExts.getElement(index);
        } else {
            currentTemplateExt = "";
        }
        currentStockName = name;
        currentStockCode = stockCode;
        String marketId = (String) marketIds.getElement(index);
        if (TextUtils.isEmpty(displayName) || "--".equals(displayName)) {
            displayName = resolveStockName(stockCode, marketId);
        }
        if (!HexinUtils.isValidMarketId(marketId) && !TextUtils.isEmpty(marketIdFromActivity)) {
            marketId = marketIdFromActivity;
        }
        NaviTitleGroup titleView = (NaviTitleGroup) stockTitleContainer
                .findViewById(com.evtanix.form.R.id.navi_title);
        currentMarketId = marketId;
        currentIndex = index;

        // When the flipper already shows this code and the title shows this same valid name, only
        // the tags are reloaded and the title is left untouched.
        if (stockCode != null && stockCode.equals(titleBarFlipper.getCurrentShowText()) && name != null && !name.equals("--")
                && name.equals(titleView.getText().toString())) {
            requestStockLogo(name, stockCode, marketId);
            return;
        }
        // An invalid name shows "--" and starts an async lookup; pendingStockCode makes sure only
        // the reply for this code updates the title.
        if (HexinUtils.isValidStockName(name)) {
            titleView.setText(name);
            titleView.setStockAndUpdateIcon(stockCode,
                    marketId);
        } else {
            titleView.setText("--");
            titleView.setStockAndUpdateIcon(null,
                    null);
            pendingStockCode = stockCode;
            requestStockInfo(new EQBasicStockInfo(name, stockCode, marketId));
        }
        String value = displayName != null ? displayName : stockCode;
        // On child 0 the text is shown at once; on child 1 the stored stock text is updated and
        // sized without leaving the price view.
        if (titleBarFlipper.getDisplayedChild() == 0) {
            titleBarFlipper.showStockInfoWithoutAnim(value);
        } else {
            titleBarFlipper.setFitStockPriceSize(value);
            titleBarFlipper.updateShowTextData(value, -1, 0);
        }
        titleView.setTextColor(Color.WHITE);
        // Tags are requested only when the caller asks for controller info, apart from the
        // early-return case above.
        if (isSetControllerInfo) {
            requestStockLogo(name, stockCode, marketId);
        }
    }

    /**
     * Replaces the name of the first matching entry, by remove and insert at the same position so
     * the lists stay aligned; the match uses code and market when the entry's market id is valid,
     * else code only. The listener hears false even when nothing matched.
     */
    public void updata(EQBasicStockInfo stockInfo) {
        if (stockInfo == null || !stockInfo.isStockCodeValiable() || !stockInfo.isStockNameValiable()) {
            Log.verbose(TAG_LOG, "updata param is valid");
            return;
        }
        Log.verbose(TAG_LOG, "updata mStockCode is " + stockInfo.mStockCode);
        int length = stockCodes.size();
        for (int i = 0; i < length; i++) {
            String stockCode = (String) stockCodes.getElement(i);
            String marketId = (String) marketIds.getElement(i);
            if (HexinUtils.isValidMarketId(marketId)) {
                if (stockCode != null && marketId != null && TextUtils.equals(stockCode, stockInfo.mStockCode) && TextUtils.equals(marketId, stockInfo.mMarket)) {
                    stockNames.removeAt(i);
                    stockNames.insert(stockInfo.mStockName, i);
                    break;
                }
            } else {
                if (stockCode != null && TextUtils.equals(stockCode, stockInfo.mStockCode)) {
                    stockNames.removeAt(i);
                    stockNames.insert(stockInfo.mStockName, i);
                    break;
                }
            }
        }
        if (selectedStockChangedListener != null) {
            selectedStockChangedListener.onSelectedStockChanged(stockInfo, false);
        }
    }

    /**
     * Receives the whole list as built by getStockInfos after initStockListInfo or insert.
     */
    public interface OnStockInfosChangedListener {
        void onStockInfosChanged(@NonNull java.util.List<EQBasicStockInfo> stockInfos);
    }

    /**
     * isFromChanged is true for arrow clicks and false for name updates from updata.
     */
    public interface OnSelectedStockChangedListener {
        void onSelectedStockChanged(@NonNull EQBasicStockInfo m_stockInfo, boolean isFromChanged);
    }
}
