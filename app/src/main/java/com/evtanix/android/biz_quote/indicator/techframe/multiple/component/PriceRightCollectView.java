/*
 * Builds the right-hand quote panel as a LinearLayout. A 盘口 tab shows a five-level or SDMM quote
 * view with a trade detail list, and a 资金 tab shows the trade statistics view. Expanding the
 * detail swaps the chosen quote view for the one-level view and swaps the 500-level entry for the
 * trade-detail entry. The expanded state is stored with SPUtils and the tab in the application
 * singleton, and setRightCollectView rebuilds the panel from both on attach and on bus events.
 * Child views are bound in onFinishInflate and used without null checks afterwards, so that step
 * must run first.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.level2.Level2Grade500Entry;
import com.evtanix.android.biz_hangqing.level2.Level2TradeDetailEntry;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsPriceRightViewEvent;
import com.evtanix.android.component.weituo.StockBaseMMPriceView;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockCJTJ;
import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.android.component.weituo.StockWDMM;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.android.component.weituo.generated.anno.EventsDefineAsStockPricePopActionEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.zenvivo.event_capture_api.event.Action;

/**
 * 盘口显示界面集合
 */
public class PriceRightCollectView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Log tag for the indicator logger calls in this view.
     */
    private static final String TAG = "PriceRightCollectView";

    /**
     * Behaviour event ids sent by toggleMingxi when the detail panel is expanded or collapsed.
     */
    private static final String EXPAND_EVENT_ID = "mingxizhankai";
    private static final String COLLAPSE_EVENT_ID = "mingxishouqi";

    /**
     * Preference file and key for the detail state. saveFoldState and isMingxiFolded treat true as
     * expanded, whatever the key name says.
     */
    private static final String SP_NAME_MINGXI_YIDANG_MODEL = "sp_name_mingxi_yidang_model";
    private static final String SP_KEY_ISFOLDED = "sp_key_mingxi_yidang_model";

    /**
     * 盘口和资金 Tab 类型
     */
    private static final int TYPE_PANKOU = 1;
    /**
     * Compared with the application-wide toggle control type in restoreTabState. Any stored value
     * other than 3 falls back to the 盘口 tab.
     */
    private static final int TYPE_ZIJIN = 3;

    /**
     * One-level quote view, shown in place of currentQuoteView only while the detail panel is
     * expanded.
     */
    private StockYDMM ydmmView;

    /**
     * Five-level and SDMM quote views are alternatives. chooseQuoteView makes exactly one visible
     * and points currentQuoteView at it.
     */
    private StockWDMM wdmmView;

    private StockSDMM sdmmView;

    // 成交明细
    private StockCJMX cjmxView;

    // 展开明细
    private TextView mxTextView;

    /**
     * Set from outside through setHasSDMMPermission. When true, chooseQuoteView picks the SDMM
     * view without checking login or membership.
     */
    private boolean hasSDMMPermission = false;

    /**
     * Guards registerEvents and unregisterEvents so repeated attach or detach calls neither add an
     * observer twice nor remove one that was never added.
     */
    private boolean isRegistered = false;
    // 成交统计
    private StockCJTJ cjtjView;
    /**
     * Tab headers and the detail row, bound in bindViews and onFinishInflate. mingxiLayout and
     * mxTextLayout are hidden on the 资金 tab, and arrowImageView mirrors the expanded state.
     */
    private TextView pankouTab;
    private TextView zijinTab;
    private View mingxiLayout;
    private View mxTextLayout;
    private ImageView arrowImageView;

    /**
     * Assigned only in chooseQuoteView. showYdPanel, hideYdPanel and toggleMingxi dereference it,
     * so they rely on chooseQuoteView having run first.
     */
    private StockBaseMMPriceView currentQuoteView;

    /**
     * The 500-level entry is shown while the detail is collapsed and the trade-detail entry while
     * it is expanded; the two never show together.
     */
    private Level2Grade500Entry grade500Entry;

    private Level2TradeDetailEntry tradeDetailEntry;

    /**
     * 当前选中的 Tab 类型
     */
    private int tabType = TYPE_PANKOU;
    /**
     * Observers are kept in fields so unregisterEvents can remove the same instances that
     * registerEvents added. A fresh lambda would not match the registered one.
     */
    private Observer popActionObserver = popAction -> onPopAction(popAction);

    private Observer<Boolean> priceRightEventObserver = value -> onPriceRightEvent(value);

    public PriceRightCollectView(Context context) {
        super(context);
    }

    public PriceRightCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceRightCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restores the tab last written through switchTab. It passes isClick false, so no list request
     * starts and no tab-click statistic is sent.
     */
    private void restoreTabState() {
        if (HexinApplication.getInstance().getToggleControlType() == TYPE_ZIJIN) {
            tabType = TYPE_ZIJIN;
            switchTab(TYPE_ZIJIN, false);
        } else {
            tabType = TYPE_PANKOU;
            switchTab(TYPE_PANKOU, false);
        }
    }

    /**
     * Hides both quote views, the one-level view and both entries. Callers then make the right
     * ones visible; the detail list and statistics view are left alone.
     */
    private void hideAllViews() {
        wdmmView.setVisibility(GONE);
        sdmmView.setVisibility(GONE);
        ydmmView.setVisibility(GONE);
        tradeDetailEntry.setVisibility(GONE);
        grade500Entry.setVisibility(GONE);
    }

    /**
     * Acts only when the tapped view is the 500-level entry. It hands the entry's stock to
     * FullSpeedManager and sends an operation statistic, then navigates with frame id 2346,
     * through the middleware action or through the entry itself depending on the module check.
     */
    private void onGrade500Click(View view) {
        if (view == grade500Entry) {
            FullSpeedManager.getInstance().setStockInfo(grade500Entry.stockInfo, false);
            HexinCBASUtil.sendOperateCbas(1, "wubaidang", grade500Entry.stockInfo);

            if (!HexinUtils.isModuleEnabled()) {
                EQAction gotoAction = new EQGotoFrameAction(1, 2346, false);
                gotoAction.setParam(new EQGotoParam(1, grade500Entry.stockInfo));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoAction);
            } else {
                grade500Entry.gotoGrade500OrDetailsFromLandScape(2346);
            }
        }
    }

    /**
     * Option stocks never get the SDMM view. Otherwise the user must be logged in, must not be a
     * member, and must have user-info flag 12 set. The null check lets this run before the SDMM
     * view has a stock.
     */
    private boolean shouldShowSdmm() {
        StockBaseMMPriceView stockBaseMMPriceView = sdmmView;
        //期权不展示买卖盘。
        if (stockBaseMMPriceView != null && StockMarketUtils.isOptionStock(stockBaseMMPriceView.getStockInfo())) {
            return false;
        }
        UserInfoProvider userInfoProvider = UserInfoProvider.INSTANCE;
        return userInfoProvider.isLoggedIn()
                && !userInfoProvider.isMember()
                && HexinUtils.isUserInfoFlagAt(12);
    }

    /**
     * Collapses the detail: the list scrolls to its end, the chosen quote view returns and is
     * asked to start its data, the 500-level entry comes back, and the trade-detail entry goes
     * away.
     */
    private void hideYdPanel() {
        HXLog.indicatorLogger().i(TAG, "hideYD()()...");
        cjmxView.scrollToEnd();
        ydmmView.setVisibility(GONE);
        currentQuoteView.setVisibility(VISIBLE);
        currentQuoteView.requestFocus();

        if (currentQuoteView == wdmmView) {
            wdmmView.requestOnClickToVisible();
        } else if (currentQuoteView == sdmmView) {
            sdmmView.requestOnClickToVisible();
        }
        grade500Entry.setShowOnForeground(true);
        grade500Entry.setVisibility();
        tradeDetailEntry.setShowOnForeground(false);
        tradeDetailEntry.setVisibility(GONE);

        //设置成 未展开
        arrowImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.details_not_expanded));
    }

    /**
     * observeForever is not tied to a lifecycle, so the matching removal in onDetachedFromWindow
     * is what stops events reaching a detached view.
     */
    private void registerEvents() {
        if (isRegistered) {
            return;
        }

        isRegistered = true;
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockPricePopActionEvent.class)
                .stockPricePopActionEvent()
                .observeForever(popActionObserver);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPriceRightViewEvent.class)
                .observePriceRightVisible()
                .observeForever(priceRightEventObserver);
    }

    /**
     * Called at the end of onFinishInflate. It binds the tab headers, routes their clicks and the
     * statistics view's click to onClick, and finds the detail layout.
     */
    private void bindViews() {
        pankouTab = (TextView) findViewById(R.id.head_pankou);
        zijinTab = (TextView) findViewById(R.id.head_zijin);
        mingxiLayout = findViewById(R.id.mingxilayout);
        cjtjView = findViewById(R.id.id_stock_cjtj);
        cjtjView.setOnClickListener(this);
        pankouTab.setOnClickListener(this);
        zijinTab.setOnClickListener(this);
    }

    /**
     * 获取明细是否展开
     *
     * @return true：展开；false；关闭；
     */
    private boolean isMingxiFolded() {
        // With nothing stored yet the default false applies, so a first run starts collapsed.
        return SPUtils.getBooleanDefault(SP_NAME_MINGXI_YIDANG_MODEL, SP_KEY_ISFOLDED, false);
    }

    /**
     * Any pop action collapses an expanded detail panel and does nothing when it is already
     * collapsed or when the funds tab is shown.
     */
    private void onPopAction(Object popAction) {
        HXLog.indicatorLogger().i(TAG, "Observer():receive action");
        // The 资金 tab only counts as shown when it is selected and the stock supports trade
        // statistics. An unsupported stock never shows tabs.
        boolean onZijinTab = tabType == TYPE_ZIJIN && NewTTOConfig.isSupportCjtj(cjtjView.mStockInfo);
        if (isMingxiFolded() && !onZijinTab) {
            toggleMingxi();
        }
    }

    /**
     * Rebuilds only when the posted state disagrees with the one-level view's visibility. Example:
     * toggleMingxi expands, so the view becomes visible, then posts true. The values match and
     * nothing is redone. A false posted while the view is visible triggers setRightCollectView,
     * which redraws from the stored state.
     */
    private void onPriceRightEvent(Boolean event) {
        if (ydmmView != null) {
            boolean isMingxiOpen = ydmmView.getVisibility() == View.VISIBLE;
            if (event != isMingxiOpen) {
                //明细展开状态与事件不一致时刷新右侧视图
                setRightCollectView();
            }
        }
    }

    /**
     * Any tap on a row of the trade detail list toggles the detail panel, whatever the position.
     */
    private void onCjmxItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        toggleMingxi();
    }

    private void onGradeEntryClick(View view) {
        onGrade500Click(view);
    }

    /**
     * Shows or hides the tab header frame and the statistics view together. Each id lookup is
     * null-checked, so a layout without one of these ids is tolerated.
     */
    private void setHeadBorderVisibility(int visibility) {
        View headContentBorder = findViewById(R.id.head_content_border);
        View buttonBar = findViewById(R.id.button_bar);
        View divideHead = findViewById(R.id.divide_head);
        View bottomBorder = findViewById(R.id.bottom_border);

        if (headContentBorder != null) {
            headContentBorder.setVisibility(visibility);
        }
        if (buttonBar != null) {
            buttonBar.setVisibility(visibility);
        }
        if (divideHead != null) {
            divideHead.setVisibility(visibility);
        }
        if (bottomBorder != null) {
            bottomBorder.setVisibility(visibility);
        }
        if (cjtjView != null) {
            cjtjView.setVisibility(visibility);
        }
    }

    /**
     * Removes the observers that registerEvents added, only if they were added.
     */
    private void unregisterEvents() {
        if (!isRegistered) {
            return;
        }

        isRegistered = false;
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockPricePopActionEvent.class)
                .stockPricePopActionEvent()
                .removeObserver(popActionObserver);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPriceRightViewEvent.class)
                .observePriceRightVisible()
                .removeObserver(priceRightEventObserver);

    }

    /**
     * 移除请求
     */
    private void removeRequests() {
        // Stops the data requests of all three quote views and the full-speed manager before any
        // tab switch or toggle. The view shown next restarts its own data through
        // requestOnClickToVisible or request.
        ydmmView.removeRequestStruct();
        wdmmView.removeRequestStruct();
        sdmmView.removeRequestStruct();
        FullSpeedManager.getInstance().stopRequest();
    }

    /**
     * 保存明细（一档委托）展开状态
     *
     * @param openState true：展开； false：折叠；
     */
    private void saveFoldState(boolean openState) {
        // Written with commit, so isMingxiFolded reads the new value right after this call, as
        // toggleMingxi's final post relies on.
        SPUtils.commitBooleanDefault(SP_NAME_MINGXI_YIDANG_MODEL, SP_KEY_ISFOLDED, openState);
    }

    /**
     * 更新部分View的颜色值
     */
    private void updateColors() {
        // Colors are read from the theme manager on every rebuild, so a theme change takes effect
        // the next time the panel is laid out.
        int bgColor = CommonThemeManager.getColor(getContext(), R.color.gray_0A000000);
        mxTextLayout.setBackgroundColor(bgColor);
        int txtColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666);
        mxTextView.setTextColor(txtColor);
    }

    /**
     * The selected tab gets the checked text color, the wudang background drawable and bold text;
     * the other gets the unchecked color, plain background and normal weight.
     */
    private void updateTabStyle() {
        if (tabType == TYPE_PANKOU) {
            pankouTab.setTextColor(CommonThemeManager.getColor(getContext(), R.color.cjmx_text_color));
            zijinTab.setTextColor(CommonThemeManager.getColor(getContext(), R.color.cjmx_text_color_uncheck));
            pankouTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.quote_wudang_bg));
            zijinTab.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG));
            pankouTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            zijinTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tabType == TYPE_ZIJIN) {
            pankouTab.setTextColor(CommonThemeManager.getColor(getContext(), R.color.cjmx_text_color_uncheck));
            zijinTab.setTextColor(CommonThemeManager.getColor(getContext(), R.color.cjmx_text_color));
            pankouTab.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG));
            zijinTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.quote_wudang_bg));
            pankouTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            zijinTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Example: with hasSDMMPermission false, a logged-in non-member with flag 12 gets the SDMM
     * view. Everyone else gets the five-level view.
     */
    private void chooseQuoteView() {
        if (hasSDMMPermission || shouldShowSdmm()) {
            wdmmView.setVisibility(GONE);
            sdmmView.setVisibility(VISIBLE);
            currentQuoteView = sdmmView;
        } else {
            wdmmView.setVisibility(VISIBLE);
            sdmmView.setVisibility(GONE);
            currentQuoteView = wdmmView;
        }
    }

    /**
     * Expands the detail: the one-level view replaces the chosen quote view and requests its data,
     * and the trade-detail entry replaces the 500-level entry.
     */
    private void showYdPanel() {
        HXLog.indicatorLogger().i(TAG, "showYD()()...");
        cjmxView.scrollToEnd();
        ydmmView.setVisibility(View.VISIBLE);
        ydmmView.requestFocus();
        ydmmView.requestOnClickToVisible();

        currentQuoteView.setVisibility(View.GONE);
        tradeDetailEntry.setShowOnForeground(true);
        tradeDetailEntry.setVisibility();
        grade500Entry.setVisibility(GONE);
        grade500Entry.setShowOnForeground(false);
        //设置成 展开
        arrowImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.details_expanded));
    }

    /**
     * 切换 Tab 主方法
     */
    private void switchTab(int type, boolean isClick) {
        // The type is stored application-wide before any view changes, so a later restoreTabState
        // reopens this tab.
        HexinApplication.getInstance().setToggleControlType(type);
        updateTabStyle();
        removeRequests();
        hideAllViews();

        // tabName is read from the header text and used only in the tab-click statistic.
        String tabName = "";
        if (type == TYPE_PANKOU) {
            mxTextLayout.setVisibility(VISIBLE);
            cjmxView.setVisibility(VISIBLE);
            mingxiLayout.setVisibility(VISIBLE);
            cjtjView.setVisibility(GONE);
            tabName = pankouTab.getText().toString();

            // Only a user click starts the detail list request and drops the statistics request. A
            // restore skips both.
            if (isClick) {
                cjmxView.request();
                cjtjView.removeRequestStruct();
            }
            // chooseQuoteView must run before showYdPanel or hideYdPanel, because both use
            // currentQuoteView.
            chooseQuoteView();
            updateColors();
            if (isMingxiFolded()) {
                showYdPanel();
            } else {
                hideYdPanel();
            }
        } else if (type == TYPE_ZIJIN) {
            mxTextLayout.setVisibility(GONE);
            cjmxView.setVisibility(GONE);
            mingxiLayout.setVisibility(GONE);
            cjtjView.setVisibility(VISIBLE);
            tabName = zijinTab.getText().toString();

            if (isClick) {
                cjmxView.removeRequestStruct();
                cjtjView.request();
            }
        }

        // The stock comes from the quote view if one was ever chosen, otherwise from the
        // statistics view.
        EQBasicStockInfo stockInfo = null;
        if (currentQuoteView != null) {
            stockInfo = currentQuoteView.getStockInfo();
        } else if (cjtjView != null) {
            stockInfo = cjtjView.mStockInfo;
        }

        // 埋点
        if (isClick && stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("tabName", tabName)
                    .send("fenShi_fenshiKline_tabClick", Action.CLICK, false);
        }
    }

    /**
     * 切换明细折叠状态
     */
    private void toggleMingxi() {
        removeRequests();
        String type = "";
        // Flips the stored state first, then the UI. Example: stored true becomes false, then
        // hideYdPanel runs, the collapse id is sent, and type becomes 收起.
        if (isMingxiFolded()) {
            saveFoldState(false);
            hideYdPanel();
            HexinCBASUtil.sendBehaviorCbas(COLLAPSE_EVENT_ID, true);
            type = "收起";
        } else {
            saveFoldState(true);
            showYdPanel();
            HexinCBASUtil.sendBehaviorCbas(EXPAND_EVENT_ID, true);
            type = "展开";
        }

        EQBasicStockInfo stockInfo = currentQuoteView.getStockInfo();
        if (stockInfo != null) {
            new NewCBASBuilder().addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("type", type)
                    .send("fenShi_fenshiKline_transactionDetail", Action.CLICK, false);
        }
        // Posts the new state after it was saved. This view's own observer sees a matching
        // one-level view and does not rebuild.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPriceRightViewEvent.class)
                .observePriceRightVisible()
                .post(isMingxiFolded());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HXLog.indicatorLogger().i(TAG, "onAttachedToWindow()...");

        // Observers are registered before the first rebuild, so later events reach a panel already
        // drawn from stored state.
        registerEvents();
        setRightCollectView();
    }

    @Override
    public void onClick(View v) {
        // Without statistics support there are no tabs, so every click, header or not, only
        // toggles the detail.
        if (!NewTTOConfig.isSupportCjtj(cjtjView.mStockInfo)) {
            toggleMingxi();
            return;
        }
        // Tapping the statistics view also returns to the 盘口 tab. Tapping the tab already selected
        // does nothing.
        if (v == pankouTab || v == cjtjView) {
            if (tabType == TYPE_ZIJIN) {
                tabType = TYPE_PANKOU;
                switchTab(TYPE_PANKOU, true);
            }
        } else if (v == zijinTab) {
            if (tabType == TYPE_PANKOU) {
                tabType = TYPE_ZIJIN;
                switchTab(TYPE_ZIJIN, true);
            }
        } else {
            // 除 Tab 外的点击一律走 toggleMingxi
            toggleMingxi();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HXLog.indicatorLogger().i(TAG, "onDetachedFromWindow()...");
        unregisterEvents();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ydmmView = (StockYDMM) findViewById(R.id.ydmm);
        wdmmView = (StockWDMM) findViewById(R.id.five_buy_sale_new);
        sdmmView = (StockSDMM) findViewById(R.id.sdmm);
        cjmxView = (StockCJMX) findViewById(com.evtanix.ifind.market.R.id.cjmx);

        ydmmView.setOnClickListener(this);
        wdmmView.setOnClickListener(this);
        wdmmView.setOnLongClickListener(this);
        sdmmView.setOnClickListener(this);
        sdmmView.setOnLongClickListener(this);
        cjmxView.setOnItemClickListener((adapterView, view, i, l) -> onCjmxItemClick(adapterView, view, i, l));

        // 展开明细
        mxTextView = findViewById(R.id.mxText);
        mxTextLayout = findViewById(R.id.mxTextLayout);
        arrowImageView = findViewById(R.id.arrowIv);
        mxTextLayout.setOnClickListener(this);

        //五百档入口
        grade500Entry = findViewById(R.id.grade500entry_layout);
        // The trade-detail entry gets no listener here, unlike the 500-level entry.
        grade500Entry.setOnClickListener(view -> onGradeEntryClick(view));
        //逐笔明细入口
        tradeDetailEntry = findViewById(R.id.zhubimingxi_layout);
        bindViews();
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses on the five-level and SDMM views go to their own handlers. Any other view
        // returns false, leaving the press unconsumed.
        if (v == wdmmView) {
            return wdmmView.handleLongClickEvent();
        } else if (v == sdmmView) {
            return sdmmView.handleLongClickEvent();
        }
        return false;
    }

    /**
     * Takes effect on the next chooseQuoteView call, for example through setRightCollectView.
     */
    public void setHasSDMMPermission(boolean hasSDMMPermission) {
        this.hasSDMMPermission = hasSDMMPermission;
    }

    /**
     * Public rebuild. With statistics support it shows the header and restores the saved tab.
     * Otherwise it hides the header and lays out the 盘口 content directly from the stored detail
     * state.
     */
    public void setRightCollectView() {
        if (NewTTOConfig.isSupportCjtj(cjtjView.mStockInfo)) {
            setHeadBorderVisibility(VISIBLE);
            restoreTabState();
        } else {
            setHeadBorderVisibility(GONE);
            hideAllViews();
            chooseQuoteView();
            updateColors();
            if (isMingxiFolded()) {
                showYdPanel();
            } else {
                hideYdPanel();
            }
        }
    }
}
