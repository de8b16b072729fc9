/*
 * Hosts a landscape quote page that swaps one curve area between an intraday chart, a five-day
 * chart and a K-line chart. Each page has its own head view, and the container also manages a tech
 * indicator list, a stock list, danmaku and two pop-up panels. Tab changes and stock changes both
 * end in replaceCurveView, which puts the right layout and head in place, and then in
 * dealAfterCurveViewChanged, which re-collects the page's Component children, hands them an
 * EQParam, updates frame ids and fires foreground and request events. curPageType selects the
 * active page and indexes frameIds, componentsByPage and CBAS prefixes, so it must be set before
 * any of these are read. When a stock's market id is not valid, StockInfoHttpClient looks it up
 * and dispathStockInfo resumes the interrupted flow.
 */
package com.evtanix.android.biz_quote.core.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.FenshiKlineUnitivePageBottomBar;
import com.evtanix.android.base_common_ui.LandCurvePageBottomBar;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.GGBasePageButton;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.DpKlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.LundonKlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.curve.view.ShGoldKlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.curve.view.SurfaceViewContainer;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.headdata.KlineHeadlineDataFactory;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.DanmakuContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuFenshiBar;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuPresent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuSwitch;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.android.component.ManageFrameidByPageSelf;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.component.hangqing.hkus.PankouPopViewFactory;
import com.evtanix.android.component.stockgroup.dynamicgroup.common.ZippedOnClickListener;
import com.evtanix.android.component.stockgroup.horizontal.FenshiKlineUnitivePageStockList;
import com.evtanix.android.component.stockgroup.horizontal.HorizontalStockGroupUtil;
import com.evtanix.android.component.stockgroup.horizontal.UnitiveCurvePageStockListAdapter;
import com.evtanix.android.component.weituo.StockBaseMMPriceView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.framework.fragment.FragmentContainerComponent;
import com.evtanix.android.weituo.flashorder.FenshiStockInfoChangeInterface;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.StockInfoHttpClient;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;
import com.galdabex.model.TechNameMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 单页版行情容器：折线图采用容器来动态显示不同周期（分时或者所有K线）及其相应的技术指标
 */
public class FenshiKlineUnitiveContainer extends BasicHQContainer implements Component,
        View.OnClickListener, ManageFrameidByPageSelf, StockInfoHttpClient.StockInfoCallBack,
        CurveSurfaceView.TouchMoveUpDownListener, FenshiKlineUnitivePageBottomBar.OnItemChangedListener,
        LandCurvePageBottomBar.OnTechButtonClickedListener, PopupWindow.OnDismissListener,
        OnBidShowOrCloseListener, FenshiKlineUnitivePageStockList.OnStockItemClickListener,
        LandCurvePageBottomBar.OnStockGroupUpdateListener, KlineUnit.OnCFQChangedListener,
        CurveUnit.OnCursorVisibleListener, OnHKBidShowListener, KlineUnit.OnHistoryFenshiShowListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bottom-bar tab indexes: updateCurveViewByChangedTab maps tab 0 to the intraday page and tab
     * 1 to the five-day page, and treats any other index as a K-line period tab.
     */
    protected static final int TAB_FENSHI = 0;

    protected static final int TAB_KLINE = 1;

    protected static final int TAB_FIVE_FENSHI = 0;

    protected static final int TAB_CHUQUAN_SUBTAB = 1;

    /**
     * Page types. They double as indexes into frameIds, componentsByPage and the three-slot array
     * built by initFenshiOrKlineView, so the values 0, 1 and 2 must not change.
     */
    protected static final int TYPE_FENSHI = 0;

    protected static final int TYPE_KLINE = 1;

    protected static final int TYPE_FIVE_FENSHI = 2;

    /**
     * Joins a page prefix to an event object, e.g. "fenshi" + "." + "head" gives "fenshi.head".
     */
    protected static final String CBAS_SEPARATOR = ".";

    /**
     * Window alpha set while the pankou popup opens; onDismiss puts it back to 1.0.
     */
    protected static final double DIM_ALPHA = 0.6;

    protected static final int DISPLAY_ROW_COUNT = 5;

    /**
     * Modes for setListItemHighlightColor: the background mode repaints the whole row (stock
     * list), and the text mode recolors only tv_stockname (tech list).
     */
    protected static final int HIGHLIGHT_TYPE_BACKGROUND = 1;

    protected static final int HIGHLIGHT_TYPE_TEXT = 2;

    /**
     * Sentinel for "no position". The layout-id hooks also return it, and inits passes it to the
     * bottom bar so that no tab is selected on a K-line start page.
     */
    protected static final int INDEX_NONE = -1;

    /**
     * Slot for the head of the current page. replaceCurveView empties it and adds the head that
     * matches curPageType. Clicks on it open the pankou or tab popup.
     */
    protected LinearLayout headContainer;

    /**
     * Its visibility is the only record of whether the tech list is open; adjustStockIndexEntrance
     * and the index entrance click read it.
     */
    protected LinearLayout techListContainer;

    /**
     * Receives the curve layout of the active page; replaceCurveView removes all its children
     * before adding the new one.
     */
    protected LinearLayout fenshiKlineContainer;

    protected FenshiKlineUnitivePageStockList stockListView;

    protected ListView techListView;

    /**
     * Chart surface of the active page. Each replaceCurveView re-reads it from R.id.curveview
     * inside the newly added layout, so a reference kept from before a swap may point at a
     * detached surface.
     */
    protected CurveSurfaceView curveView;

    /**
     * 买卖盘口视图
     */
    protected CurveSurfaceView bidCurveView;

    protected FenshiKlineUnitivePageBottomBar bottomBar;

    /**
     * Head component of the intraday page; rebuilt by createFenshiHeadLine when the market
     * changes.
     */
    protected FenShiHeadLineComponent fenshiHeadLine;

    /**
     * Head component shown on the five-day page (TYPE_FIVE_FENSHI). The K-line page uses
     * klineHeadView instead.
     */
    protected FenShiHeadLineComponent kHeadLine;

    protected KlineHeadView klineHeadView;

    protected FenshiUnit fenshiUnit;

    /**
     * Set only when a K-line page is attached; the CFQ and history callbacks depend on it, so
     * every use is null-guarded.
     */
    protected KlineUnit klineUnit;

    /**
     * Shared list of codes, names and market ids read from MiddlewareProxy; stockInfoList is
     * derived from it.
     */
    protected TitleLabelListStruct titleLabelList;

    protected StockInfoHttpClient stockInfoClient;

    /**
     * This initializer runs during construction, while stockInfo is still null, so
     * initFenshiOrKlineView returns null and the field starts out null. inits or
     * updateCurveViewByChangedMarket later set the real view.
     */
    protected View fenshiView = getCurveViewForPage(0);

    protected View klineView;

    /**
     * Layout for the five-day page, kept in slot TYPE_FIVE_FENSHI.
     */
    protected View klineTabView;

    /**
     * When this is set, dispatchEvent notifies it before a foreground and after a background or
     * remove, around the page components.
     */
    protected ComponentContainer componentContainer;

    /**
     * Looked up by initWDMXVisibilityState. onRemove unregisters it from ChannelAuth when it is a
     * UserChangeListener.
     */
    protected View ggPriceButton;

    /**
     * Receives tech changes picked in the tech list and forwards them to the chart.
     */
    protected OnPeroidTechL2ButtonListListener techL2Listener;

    // key为pagetype，value为该页面的component数组
    protected SparseArray<Vector<Component>> componentsByPage = new SparseArray<Vector<Component>>();

    // 盘口交易PopupWindow
    PopupWindow landPankouPopup;

    /**
     * Non-null while the pankou popup built by initPankouPopup exists. cleanPopupViews checks it
     * to decide whether that popup needs tearing down.
     */
    PanKouHangQingComponent pankouView;

    // Tab PopupWindow
    PopupWindow tabPopupWindow;

    // Tab的container
    LandPopTabContainer landPopTabContainer;

    /**
     * Reads curTechIndex, skipTechClick and techL2Listener from the outer instance.
     */
    protected TechListAdapter techListAdapter;

    /**
     * Rebuilt in place by setValue. The adapter keeps its own copy, so new entries only reach the
     * screen through updateTechList.
     */
    protected List<TechNameMap> techNameList = new ArrayList<TechNameMap>();

    /**
     * Becomes true whenever updateFrameIds replaces an earlier array, and nothing in this class
     * sets it back to false. When it is true, stock changes take the path that rebuilds the views.
     */
    protected boolean frameIdsChanged = false;

    /**
     * Open state of the stock list; openOrCloseStockList either sets it or flips it.
     */
    protected boolean stockListVisible = false;

    /**
     * 当前屏幕的股票信息
     */
    protected EQBasicStockInfo stockInfo = null;

    /**
     * Last runtime parameter. dispatchParam does nothing until parseRuntimeParam has stored one.
     */
    protected EQParam eqParam;

    protected FenshiStockInfoChangeInterface stockInfoChangeListener;

    // 重要：设置页面跳转的frameid
    protected int[] frameIds;

    // 切换股票时前一只股票对应的frameids
    protected int[] lastFrameIds;

    /**
     * Stocks the user can step through by swiping or tapping; curStockIndex and prevStockIndex
     * index into it.
     */
    protected List<EQBasicStockInfo> stockInfoList;

    protected int prevStockIndex = INDEX_NONE;

    /**
     * Position of the current stock in stockInfoList, or INDEX_NONE when the stock is not in the
     * list.
     */
    protected int curStockIndex = INDEX_NONE;

    /**
     * Position in the tech list of the indicator the chart shows; the adapter colors that row as
     * highlighted.
     */
    protected int curTechIndex = INDEX_NONE;

    /**
     * Entrance that toggles the tech list. fenshiToKline shows it and klineToFenShi hides it, and
     * its visibility gates initTechListVisibility.
     */
    protected TextView stockIndexView;

    /**
     * Active page type (TYPE_*). It must match the layout inside fenshiKlineContainer, because
     * frameIds, componentsByPage and CBAS prefixes are all read with it.
     */
    protected int curPageType = 0;

    /**
     * Page type before the latest tab switch. Its components receive the background event, and
     * getCBASlastFrameid reads it to find the frame being left after a tab change.
     */
    protected int lastPageType = TYPE_FENSHI;

    /**
     * 0 when the last change came from switching stock (changeStock), 1 when it came from a
     * bottom-bar tab (onItemChanged). dispathStockInfo reads it to decide which flow to replay
     * after a market lookup.
     */
    protected int stockChangeSource = INDEX_NONE;

    /**
     * Rid reported by the current chart. It decides intraday versus K-line in inits and HK versus
     * regular bid surface lookup.
     */
    protected int curveRid = INDEX_NONE;

    protected boolean requestFlag = false;

    /**
     * 1 after a tap in the stock list and 2 after a swipe; sendJumpCbas picks the event name from
     * it.
     */
    protected int moveType = INDEX_NONE;

    /**
     * Cleared just before the tech list changes the chart itself, so that the chart's echo in
     * notifyTechChangedByCurveViewClicked is ignored once and the flag is set again.
     */
    protected boolean skipTechClick = true;

    /**
     * Guard that makes adjustTechListMargin run only once.
     */
    protected boolean marginsAdjusted = false;

    private DanmakuFenshiBar danmakuBar;

    protected LinearLayout fenshiContainer;

    /**
     * Created by processDanmaku. It stays null until an intraday view with a danmaku container and
     * switch has been wired.
     */
    protected DanmakuPresent danmakuPresent;

    /**
     * 除权
     */
    TextView exRightsText;

    /***
     * 前复权
     */
    TextView qianfuquanText;

    /***
     * 后复权
     */
    TextView houfuquanText;

    /**
     * 复权状态-0 不复权
     */
    int cfqState = -1;

    /**
     * Also used as the public sTag below.
     */
    private static final String LOG_TAG = "FenshiKlineUnitiveContainer";

    public static final String sTag = LOG_TAG;

    /***
     * 延迟展示盘口面板的任务
     */
    @Nullable
    private Runnable dismissPankouRunnable;

    /**
     * Title row of the pankou panel. adjustAndShowPankouPopup moves it out of the scrolling area
     * so it stays fixed above the body.
     */
    private RelativeLayout pankouTitleLayout;

    /**
     * 解决pankou面板过多，导致高度超出横屏高度的app的长度，提供滚动功能
     */
    private View pankouContentWrapper;

    /**
     * Event codes for dispatchEvent. EVENT_REQUEST only triggers request() on NetWorkClinet
     * components; the other codes map to Component lifecycle calls in dispatchLifecycleEvent.
     */
    public static final int EVENT_ONBACKGROUND = 0x0001;

    public static final int EVENT_ONFOREGROUND = 0x0002;

    public static final int EVENT_ONREMOVE = 0x0003;

    public static final int EVENT_ONLOCK = 0x0004;

    public static final int EVENT_ONUNLOCK = 0x0005;

    public static final int EVENT_ONPAGEFINISHLOAD = 0x0007;

    public static final int EVENT_ONACTIVITY = 0x0009;

    public static final int EVENT_REQUEST = 0x0006;

    /**
     * The constructors only pass through; view lookups and wiring happen in onFinishInflate, after
     * the children exist.
     */
    public FenshiKlineUnitiveContainer(Context context) {
        super(context);
    }

    public FenshiKlineUnitiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiKlineUnitiveContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates a new head component from the layout chosen for the current stock and gives it
     * R.id.price_title. It needs stockInfo to be non-null. updateCurveViewByChangedMarket calls it
     * twice so that the intraday and five-day pages each get their own instance.
     */
    private FenShiHeadLineComponent createFenshiHeadLine() {
        String market = stockInfo.mMarket;
        int layoutId = getHeadViewLayoutId(stockInfo);
        FenShiHeadLineComponent fenshi = (FenShiHeadLineComponent) LayoutInflater
                .from(getContext())
                .inflate(layoutId, null);
        fenshi.setId(R.id.price_title);
        return fenshi;
    }

    /**
     * Intraday-specific setup called from inits. It picks the page type from the rid, finds the
     * inflated head and the bid surface, and attaches the head view to the FenshiUnit.
     */
    private void initCurveViews() {
        curPageType = CurveConfig.isFiveDayRid(curveRid) ? TYPE_FIVE_FENSHI : TYPE_FENSHI;
        fenshiView = findViewById(R.id.ll_curveview_container);
        // Needs fenshiView and curveRid first, because the lookup searches inside fenshiView and
        // picks the surface id from the rid.
        bidCurveView = getBidCurveSurfaceViewByRid();
        fenshiHeadLine = (FenShiHeadLineComponent) findViewById(R.id.price_title);
        // In pad mode the intraday head gets 8dp of horizontal and 10dp of vertical padding.
        if (fenshiHeadLine != null && HexinUtils.isPadMode()) {
            FenShiHeadLineView headlineView = (FenShiHeadLineView) fenshiHeadLine.findViewById(R.id.fenshi_headline_view);
            if (headlineView != null) {
                int padding_v = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_10);
                int padding_h = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
                headlineView.setPadding(padding_h, padding_v, padding_h, padding_v);
            }
        }
        // A new K-line head is built here because the inflated layout is an intraday one.
        // replaceCurveView places this head when the K-line page is shown.
        klineHeadView = new KlineHeadView(getContext());
        klineHeadView.setId(R.id.kline_head_view);
        bottomBar.setSelectedIndex(CurveConfig.isFiveDayRid(curveRid) ? 1 : 0);
        curveView.setOnCursorVisibleListener(this);
        fenshiUnit = curveView.getFenshiUnit();
        if (fenshiUnit != null) {
            FenShiHeadLineView headlineView = (FenShiHeadLineView) fenshiHeadLine.findViewById(R.id.fenshi_headline_view);
            // Only the plain intraday page drives this head view; a five-day start page leaves it
            // unbound.
            if (curPageType == TYPE_FENSHI) {
                fenshiUnit.setFenShiHeadLineView(headlineView);
            }
        }
    }

    /**
     * Keeps the previous array in lastFrameIds so that CBAS events can report the frame being
     * left. Example: a first call with A sets both fields to A and leaves frameIdsChanged false. A
     * later call with B sets lastFrameIds to A, frameIds to B and frameIdsChanged to true, even
     * when B holds the same values as A. Null input, or a stock without a market, changes nothing.
     */
    private void updateFrameIds(int[] frameidArray) {

        if (frameidArray == null) {
            return;
        }
        if (stockInfo != null && stockInfo.mMarket != null) {
            if (frameIds != null) {
                frameIdsChanged = true;
            }
            if (frameIds != null) {
                lastFrameIds = frameIds;
                frameIds = frameidArray;
            } else {
                frameIds = frameidArray;
                lastFrameIds = frameidArray;
            }
        }
    }

    /**
     * Builds the tab popup content. A tap on the root outside the container dismisses the popup,
     * and the container is clickable so that taps inside it stop there.
     */
    private View createLandPopView() {
        View popTabRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.fenshi_land_pop_root_view, this, false);
        popTabRootView.setOnClickListener(view -> {
            onLandPopRootClick(view);
        });
        // Cached so that showPanKouTabView can feed it stock and params, and so that
        // cleanPopupViews can tell whether the popup exists.
        landPopTabContainer = popTabRootView.findViewById(R.id.fenshi_land_pop_container);
        landPopTabContainer.setClickable(true);
        landPopTabContainer.setBackgroundResource(
                CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_land_pop_window));
        return popTabRootView;
    }

    /**
     * Builds the pankou popup content and caches pankouView and its title row for
     * adjustAndShowPankouPopup. Both the close button and the outer root dismiss the window.
     */
    private View createPankouPopView() {
        View pankouPopRootView = new PankouPopViewFactory(stockInfo, false, getContext())
                .createPankouView();
        pankouView = pankouPopRootView.findViewById(R.id.land_pankou_view);
        pankouView.setBackgroundResource(CommonThemeManager
                .getDrawableRes(getContext(), R.drawable.fenshi_land_pop_window));
        pankouTitleLayout = pankouPopRootView.findViewById(com.fennevex.R.id.title_layout);
        RelativeLayout closeContainer = pankouPopRootView.findViewById(R.id.rl_close_container);
        // Clickable so that taps on the panel itself do not fall through to the root's dismiss
        // listener.
        pankouView.setClickable(true);
        closeContainer.setOnClickListener(view -> {
            onPankouCloseClick(view);
        });
        pankouPopRootView.setOnClickListener(view -> {
            onPankouOuterClick(view);
        });
        return pankouPopRootView;
    }

    /**
     * Themes the stock-index entrance and makes it toggle the tech list: it closes the list if it
     * is visible and opens it otherwise. Because onTechButtonClicked passes isManual=true, the new
     * state is reported and saved as the default.
     */
    private void initStockIndexView() {
        stockIndexView = findViewById(R.id.tv_stock_index);
        if (stockIndexView != null) {
            stockIndexView.setTextColor(
                    CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            stockIndexView.setCompoundDrawablePadding(
                    getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2));
            stockIndexView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), R.drawable.icon_stock_index)),
                    null,
                    null,
                    null
            );
            stockIndexView.setOnClickListener(new ZippedOnClickListener(1000) {
                @Override
                public void onZippedClick(View v) {
                    boolean visibleWhenClicked = techListContainer.getVisibility() == View.VISIBLE ? false : true;
                    onTechButtonClicked(visibleWhenClicked);
                }
            });
            // Applies the saved tech-list state as soon as the entrance exists.
            initTechListVisibility();
        }
    }

    @Override
    public void onCursorVisible(boolean visible) {

    }

    /**
     * True if any of the five cached page views or heads is missing. This sends
     * updateCurveViewByChangedTab down its inflate-on-demand branch.
     */
    private boolean isViewsMissing() {
        return fenshiView == null || klineView == null
                || fenshiHeadLine == null || klineTabView == null
                || kHeadLine == null;
    }

    private void onLandPopRootClick(View view) {
        if (tabPopupWindow != null && tabPopupWindow.isShowing()) {
            tabPopupWindow.dismiss();
        }
    }

    private void onPankouCloseClick(View view) {
        dismissPankouWindow();
    }

    private void onPankouOuterClick(View view) {
        dismissPankouWindow();
    }

    /**
     * HK stocks are checked with HKBidUtil and all others with BidUtil; a null stock never gets a
     * bid panel.
     */
    private boolean isBidSupported(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
                return HKBidUtil.isBidSupported(stockInfo);
            } else {
                return BidUtil.isSupportBid(stockInfo);
            }
        }
        return false;
    }

    private void refreshStockTable() {
        stockListView.refreshTableItems();
    }

    private void refreshStockTableLater() {
        stockListView.refreshTableItems();
    }

    /**
     * Measures the pankou panel with unconstrained specs to get its natural height. If that height
     * exceeds 95% of the screen height, the panel is moved into a ScrollView sized to the popup
     * width and the screen height minus 20dp. Example: on a screen 1000 px tall the limit is 950
     * px, so a panel 1200 px tall is wrapped and scrolls.
     */
    private void adjustAndShowPankouPopup() {
        if (landPankouPopup == null) {
            return;
        }
        // PopupWindow ignores showAtLocation while it is already showing, so the window is
        // dismissed first to allow the show at the end.
        if (landPankouPopup.isShowing()) {
            landPankouPopup.dismiss();
        }
        View contentView = landPankouPopup.getContentView();
        PanKouHangQingComponent component = contentView.findViewById(R.id.land_pankou_view);
        if (component != null && contentView instanceof ViewGroup) {
            // Starts as the bare panel. Once the title branch wraps it, it becomes the header
            // layout, and the instanceof check below then stops that branch from wrapping again.
            if (pankouContentWrapper == null) {
                pankouContentWrapper = component;
            }
            component.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int componentHeight = component.getMeasuredHeight();
            int priority_min_height = UIFrameworkConfig.getScreenHeight(getContext());
            if (componentHeight > priority_min_height * 0.95f
                    && pankouContentWrapper instanceof PanKouHangQingComponent) {
                ScrollView pankouScollView = new ScrollView(getContext());
                // When a separate title row is present, the title moves into a vertical header
                // layout and only the body scrolls beneath it.
                if (component.getChildCount() > 1 && component.indexOfChild(pankouTitleLayout) >= 0) {
                    ViewGroup componentParent = (ViewGroup) contentView;
                    componentParent.removeView(component);
                    LinearLayout headLayout = new LinearLayout(getContext());
                    headLayout.setBackground(component.getBackground());
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_pop_window_width),
                                    priority_min_height - DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_20));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    headLayout.setLayoutParams(params);
                    headLayout.setOrientation(LinearLayout.VERTICAL);
                    component.removeView(pankouTitleLayout);
                    headLayout.addView(pankouTitleLayout);
                    pankouScollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    pankouScollView.addView(component);
                    headLayout.addView(pankouScollView);
                    componentParent.addView(headLayout);
                    pankouContentWrapper = headLayout;
                    landPankouPopup.setContentView(contentView);
                } else {
                    ViewGroup componentParent = (ViewGroup) contentView;
                    componentParent.removeView(component);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_pop_window_width),
                                    priority_min_height - DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_20));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    pankouScollView.setLayoutParams(params);
                    pankouScollView.addView(component);
                    componentParent.addView(pankouScollView);
                    landPankouPopup.setContentView(contentView);

                }
                // Applies the new content and size to the window before it is shown again.
                landPankouPopup.update();
            }
        }
        landPankouPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Only EVENT_REQUEST has an effect, and only on components that are NetWorkClinet.
     */
    private void dispatchRequestEvent(int eventType, Component c) {
        if (eventType == EVENT_REQUEST) {
            if (c instanceof NetWorkClinet) {
                ((NetWorkClinet) c).request();
            }
        }
    }

    /**
     * Pushes the current list and selection into the visible stock list and requests fresh data
     * for it; it does nothing while the list is hidden.
     */
    private void refreshStockListIfVisible() {
        if (stockListView.getVisibility() == View.VISIBLE && stockInfoList != null) {
            stockListView.setStockList(stockInfoList, curStockIndex);
            stockListView.notifyDataSetChanged();
            dispatchStockListRequest(true);
        }
    }

    /**
     * Dims the whole activity window while a popup is up. It is skipped in pad mode and when no
     * current activity or window exists.
     */
    private void setWindowAlpha(float alpha) {
        if (HexinUtils.isPadMode()) {
            return;
        }
        Activity mainActivity = MiddlewareProxy.getCurrentActivity();
        if (mainActivity == null || mainActivity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mainActivity.getWindow().setAttributes(lp);
    }

    private void onTechListToggled(boolean visible) {
        openOrCloseTechList(visible, true);
    }

    private void bindBottomBarPeriod() {
        if (bottomBar != null) {
            bottomBar.setPeriodType(stockInfo);
        }
    }

    /**
     * Resets the main chart and the bid surface before a period, tech or stock change.
     */
    private void resetCurveStatus() {
        if (curveView != null) {
            curveView.doResetStatus();
        }
        if (bidCurveView != null) {
            bidCurveView.doResetStatus();
        }
    }

    /**
     * Removes every child of v's parent, not just v. This frees v to be added to a new parent
     * without the platform's "child already has a parent" exception.
     */
    private void removeFromParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeAllViews();
        }
    }

    /**
     * Posted so that the selection is applied after the list has laid out its rows.
     */
    private void scrollListToPosition(final ListView lv, final int toBeMovedItemIndex) {
        if (lv != null && lv.getAdapter() != null) {
            lv.post(() -> {
                lv.setSelection(toBeMovedItemIndex);
            });
        }
    }

    /**
     * Replaces stockInfo with the matching list entry, so both refer to the same object, and fills
     * its missing fields. When the list entry has no valid name, the name from the runtime param
     * is kept.
     */
    private void updateCurrentStockName(String name) {
        if (stockInfo != null && stockInfoList != null) {
            int pos = findStockIndex(stockInfo);
            if (pos != INDEX_NONE) {

                stockInfo = stockInfoList.get(pos);
                Quotes.fillMissingFields(stockInfo);
                fillStockName(stockInfo, name);
            }
        }
    }

    /**
     * Handles a move to a K-line period tab. If the old tab was intraday or five-day (index below
     * 2), the page is first swapped to the K-line view. If the old tab was already a period tab,
     * only a CBAS event is sent. The chart then receives the period for the new tab. Example:
     * moving from tab 0 to a period tab swaps in klineView and then calls onPeroidOrTechChanage(1,
     * period).
     */
    private void switchTab(final int oldTabIndex, final int curTabIndex) {
        if (oldTabIndex < 2) {
            if (frameIds != null) {
                sendTabClickCbas(frameIds[TAB_KLINE], curTabIndex);
            }
            updateCurveViewByChangedTab(curTabIndex);
        } else {
            sendTabCbas(curTabIndex);
        }

        // sKlinePeriodTabIndex2Value maps a bottom-bar tab index to its K-line period value.
        int preriod = FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value.get(curTabIndex);
        // The period is only pushed when the chart currently reports a K-line rid.
        if (CurveConfig.isKlineRid(curveView.getmRid())) {
            resetCurveStatus();
            curveView.onPeroidOrTechChanage(1, preriod);
            bottomBar.setSelectedIndex(curTabIndex);
        }
    }

    private void dismissPankouWindow() {
        if (landPankouPopup != null && landPankouPopup.isShowing()) {
            landPankouPopup.dismiss();
        }
    }

    private void sendTabCbas(int curTabIndex) {
        String cbasid = FenshiKlineUnitivePageBottomBar.getCBASid(curTabIndex);
        HexinCBASUtil.sendOperateCbasWithPage(1, appendPrefix2CBASObj(cbasid), stockInfo, false);
    }

    /**
     * Uses BidUtil's morning bid window as the "between bid time" input, without forcing a
     * background on close.
     */
    private void updateBidPage(boolean isNeedForce) {
        updateBidVisibility(isNeedForce, BidUtil.isInMorningBidPeriod(), false);
    }

    /**
     * Picks the behaviour event id for the active page from its components and stock; an unknown
     * page type sends a null id.
     */
    private void sendCurveCbas() {
        String cbasid = null;
        if (curPageType == TYPE_FENSHI) {
            cbasid = UnitiveCurveUtils.getFenshiCbasId(getComponents(), stockInfo);
        } else if (curPageType == TYPE_FIVE_FENSHI) {
            cbasid = UnitiveCurveUtils.getFiveDayCbasId(getComponents());
        } else if (curPageType == TYPE_KLINE) {
            cbasid = UnitiveCurveUtils.getKlineCbasId(getComponents(), stockInfo);
        }
        HexinCBASUtil.sendStockBehaviorCbas(cbasid, stockInfo, false);
    }

    /**
     * 获取买卖盘口视图对象
     */
    private CurveSurfaceView getBidCurveSurfaceViewByRid() {
        // Chooses the HK bid surface or the regular one inside fenshiView according to curveRid,
        // and registers this container for that surface's show/close callback and its swipe
        // callbacks. Returns null while fenshiView does not exist.
        if (fenshiView == null) {
            return null;
        }
        CurveSurfaceView csv;
        if (CurveConfig.isHKBidRid(curveRid)) {
            csv = (CurveSurfaceView) fenshiView.findViewById(R.id.hk_bid);
        } else {
            csv = (CurveSurfaceView) fenshiView.findViewById(R.id.bid);
        }

        if (csv != null) {
            if (CurveConfig.isHKBidRid(curveRid)) {
                csv.setOnHKBidShowListener(this);
            } else {
                csv.setOnBidShowOrCloseListener(this);
            }
            csv.setmTouchMoveUpDownListener(this);
        }
        return csv;
    }

    /**
     * The K-line page has no FenShiHeadLineComponent, so this returns null there and
     * sendFenshiHeadRequest does nothing.
     */
    private FenShiHeadLineComponent getCurrentFenshiHead() {
        if (curPageType == TYPE_FENSHI) {
            return fenshiHeadLine;
        } else if (curPageType == TYPE_FIVE_FENSHI) {
            return kHeadLine;
        }
        return null;
    }

    @Override
    public void onHistoryFenshiShow() {

    }

    /**
     * Also sets curStockIndex and prevStockIndex through initTitleLablList before converting the
     * title list.
     */
    private List<EQBasicStockInfo> getStockList() {
        initTitleLablList();
        return titleLabelList != null ? titleLabelList.toStockInfoList() : null;
    }

    /**
     * 根据条件和逻辑，显示或者关闭买卖盘口视图
     *
     * @param isNeedForceOnBackGround 是否需要强制执行onBackground
     * @param isBetweenBidTime        是否在买卖盘口时间内
     * @param byHKBidStateChange      是否因为港股盘口状态的改变而触发的
     */
    private void updateBidVisibility(boolean isNeedForceOnBackGround, boolean isBetweenBidTime,
                                     boolean byHKBidStateChange) {
        if (stockInfo == null) {
            return;
        }
        // Switch state 0 follows the bid time window, state 1 shows the panel whenever the stock
        // supports it, and any other state hides it. Example: state 0, a non-HK stock inside the
        // window and supported opens the panel; the same stock outside the window closes it.
        int bidStatus = BidUtil.getBidSwitchState();
        if (bidStatus == 0) {
            // In state 0, HK stocks are changed only by calls that come from
            // changeHKBidShowStatus; any other caller leaves the HK panel as it is.
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket) && !byHKBidStateChange) {
                return;
            }
            if (isBetweenBidTime && isBidSupported(stockInfo)) {
                openBidPage();
            } else {
                closeBidPage(isNeedForceOnBackGround);
            }
        } else if (bidStatus == 1) {
            if (isBidSupported(stockInfo)) {
                openBidPage();
            } else {
                closeBidPage(isNeedForceOnBackGround);
            }
        } else {
            closeBidPage(isNeedForceOnBackGround);
        }
    }

    /**
     * The event object is "toplist." plus the 1-based list position; e.g. index 4 on the K-line
     * page sends "kxian.toplist.5". Nothing is sent without a previous index or a list. An
     * out-of-range previous index passes a null previous stock, which sendCurveChangedCBAS then
     * drops.
     */
    private void sendToplistJumpCbas(int curFrameid) {
        EQBasicStockInfo preStockInfo = null;
        if (prevStockIndex != INDEX_NONE && stockInfoList != null) {
            if (prevStockIndex >= 0 && prevStockIndex < stockInfoList.size()) {
                preStockInfo = stockInfoList.get(prevStockIndex);
            }
            sendCurveChangedCBAS(appendPrefix2CBASObj("toplist." + (curStockIndex + 1)),
                    moveType,
                    curFrameid,
                    preStockInfo);
        }
    }

    /**
     * Places the row at position as the last fully visible row. The usable height, less both
     * offsets and plus one divider, is split into whole rows. Example: height 500, offsets 0,
     * divider 1 and row height 49 give remain 501, unit 50, 10 full rows and remainder 1. That
     * leads to setSelectionFromTop(position - 10, -48), which pushes the partial top row up by 48
     * px.
     */
    private void scrollListSmoothTo(final int position, final ListView lv, final int firstItemOffsetY,
                                    final int lastItemOffsetY, final int dividerWidth) {
        lv.post(() -> {
            // Posted because it needs the measured list height and row height after layout.
            int listHeight = lv.getHeight() - firstItemOffsetY - lastItemOffsetY;
            View itemView = lv.getChildAt(0);
            int remain = listHeight + dividerWidth;
            int uintHeight = itemView.getHeight() + dividerWidth;
            int remainder = remain % uintHeight;
            int visibleCount = remain / uintHeight;
            if (remainder > 0) {
                // Here position - (visibleCount + 1) + 1 reduces to position - visibleCount, and
                // the negative offset hides the part of that row that does not fit.
                lv.setSelectionFromTop(position - (visibleCount + 1) + 1, -(itemView.getHeight() - remainder));
            } else {
                lv.setSelection(position - visibleCount + 1);
            }
        });
    }

    /**
     * Sends the swipe event with the stock left behind; the guards on prevStockIndex are the same
     * as in sendToplistJumpCbas.
     */
    private void sendMoveCbas(int curFrameId, String direction) {
        EQBasicStockInfo preStockInfo = null;
        if (prevStockIndex != INDEX_NONE && stockInfoList != null) {
            if (prevStockIndex >= 0 && prevStockIndex < stockInfoList.size()) {
                preStockInfo = stockInfoList.get(prevStockIndex);
            }
            sendCurveChangedCBAS(appendPrefix2CBASObj(direction), moveType, curFrameId,
                    preStockInfo);
        }
    }

    /**
     * Scroll selected item to visible screen
     */
    private void highlightListItemInView(final ListView lv, final int position,
                                         int firstVisiblePostion, int lastVisiblePosition,
                                         int firstItemOffsetY, int lastItemOffsetY, int dividerWidth) {
        // first item
        if (position == firstVisiblePostion) {
            // A target in the first visible row is reselected so that it shows fully at the top,
            // and one in the last visible row is scrolled fully into view. Rows in the middle need
            // no scrolling.
            lv.post(() -> {
                lv.setSelection(position);
            });
        } else if (position == lastVisiblePosition) {
            // last item
            scrollListSmoothTo(position, lv, firstItemOffsetY, lastItemOffsetY, dividerWidth);
        }
    }

    /**
     * A swipe (moveType 2) reports "shang" when the index grew and "xia" otherwise; any other
     * moveType is reported as a jump from the stock list.
     */
    private void sendJumpCbas(int curFrameid) {
        if (moveType == 2) {
            sendMoveCbas(curFrameid, curStockIndex > prevStockIndex ? "shang" : "xia");
        } else {
            sendToplistJumpCbas(curFrameid);
        }
    }

    /**
     * Built once and reused until cleanPopupViews nulls both fields. Being focusable and
     * outside-touchable with a non-null background lets back presses and outside taps dismiss it.
     */
    private void initTabPopup() {
        if (tabPopupWindow != null && landPopTabContainer != null) {
            return;
        }

        tabPopupWindow = new PopupWindow(createLandPopView());
        tabPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tabPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tabPopupWindow.setFocusable(true);
        tabPopupWindow.setOutsideTouchable(true);

        Drawable dra = new ColorDrawable(Color.TRANSPARENT);
        tabPopupWindow.setBackgroundDrawable(dra);
        // This container is the dismiss listener, so onDismiss restores alpha and tears down popup
        // content.
        tabPopupWindow.setOnDismissListener(this);
        tabPopupWindow.setAnimationStyle(com.fennevex.R.style.popwin_anim_fade);

    }

    /**
     * Reports a tab click with move type 1 and the current stock as the stock left behind.
     */
    private void sendTabClickCbas(int curFrameid, int tabIndex) {
        String cbasid = FenshiKlineUnitivePageBottomBar.getCBASid(tabIndex);
        sendCurveChangedCBAS(appendPrefix2CBASObj(cbasid), 1,
                curFrameid, stockInfo);
    }

    /**
     * Same setup as initTabPopup, but the check is on landPankouPopup alone, so the window is only
     * rebuilt after cleanPopupViews.
     */
    private void initPankouPopup() {
        if (landPankouPopup != null) {
            return;
        }
        landPankouPopup = new PopupWindow(createPankouPopView());
        landPankouPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        landPankouPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        landPankouPopup.setFocusable(true);
        landPankouPopup.setOutsideTouchable(true);

        Drawable dra = new ColorDrawable(Color.TRANSPARENT);
        landPankouPopup.setBackgroundDrawable(dra);
        landPankouPopup.setOnDismissListener(this);
        landPankouPopup.setAnimationStyle(com.fennevex.R.style.popwin_anim_fade);
    }

    /**
     * Marker annotation placed on highlight-type parameters; it declares no members and adds no
     * checks.
     */
    public @interface HighLightItemColors {

    }

    /**
     * 使列表元素高亮
     *
     * @param toHighLightPos
     * @param lv
     * @param highLightType  请使用上面所定义的HightLight_Type
     */
    private void setListItemHighlightColor(ListView lv,
                                           int toHighLightPos,
                                           @HighLightItemColors int highLightType,
                                           boolean isHighLightColor) {
        // 设置高亮的前提是所在位置为可视区域
        View itemView = lv.getChildAt(toHighLightPos);
        // toHighLightPos is a child index counted from the first visible row, not an adapter
        // position. getChildAt returns null for rows that are not on screen, and those rows are
        // left as they are.
        if (itemView == null) {
            return;
        }
        // The background mode repaints the row with the selected or normal curve background; the
        // text mode recolors only the row's name label.
        if (highLightType == HIGHLIGHT_TYPE_BACKGROUND) {
            int backColor;
            if (isHighLightColor) {
                backColor = CommonThemeManager.getColor(getContext(), R.color.land_stock_list_selected);
            } else {
                backColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_bg);
            }
            itemView.setBackgroundColor(backColor);
        } else if (highLightType == HIGHLIGHT_TYPE_TEXT) {
            int textColor;
            if (isHighLightColor) {
                textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color);
            } else {
                textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_normal_text_color);
            }
            TextView tv = (TextView) itemView.findViewById(R.id.tv_stockname);
            if (tv != null) {
                tv.setTextColor(textColor);
            }
        }
    }

    /**
     * Links the danmaku bar to the current chart and the intraday head, builds DanmakuPresent when
     * both the container and the switch exist, and lets it watch cursor visibility on the chart
     * inside the given view. It runs again after views are rebuilt so that it binds to the new
     * views.
     */
    private void initDanmaku(@NonNull final View fenshiContainer) {
        danmakuBar = findViewById(R.id.danmaku_fenshi_bar);
        DanmakuSwitch switchLayout = findViewById(R.id.switch_layout);
        this.fenshiContainer = fenshiContainer.findViewById(R.id.fenshicontainer);
        DanmakuContainer danmakuView = fenshiContainer.findViewById(R.id.danmaku_container);
        CurveSurfaceView currentCurve = fenshiContainer.findViewById(R.id.curveview);
        if (danmakuBar != null) {
            // Uses the curveView field, not the surface found in the given view, as the cursor
            // holder.
            danmakuBar.setCursorHolder(curveView);
            if (fenshiHeadLine != null) {
                fenshiHeadLine.setDanmakuHqUpdater(danmakuBar);
            }
        }
        if (danmakuView != null && switchLayout != null) {
            processDanmaku(danmakuView, switchLayout);
        }
        if (currentCurve != null) {
            currentCurve.setOnCursorVisibleListener(danmakuPresent);
        }
    }

    /**
     * The range check on curPageType guards against a frame-id array shorter than the page index,
     * but the list receives the middleware's current frame id.
     */
    private void updateStockFrameId() {
        if (frameIds != null && curPageType >= 0 && curPageType < frameIds.length) {
            stockListView.updateCurFrameid(MiddlewareProxy.getCurrentFrameId());
        }
    }

    private void danmakuBackground() {
        if (danmakuPresent != null) {
            danmakuPresent.onBackground();
        }
    }

    /**
     * 调整技术指标列表的上下边距
     */
    private void adjustTechListMargin() {
        // Runs once, and only after a K-line unit exists. The top margin is 13dp plus two
        // CurveConfig dimension entries, and the bottom margin is the sum of two others.
        if (marginsAdjusted || klineUnit == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) techListContainer.getLayoutParams();
        int delta = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_13);
        params.topMargin = delta + CurveConfig.dimensionValues[34] + CurveConfig.dimensionValues[35];
        params.bottomMargin = CurveConfig.dimensionValues[6] + CurveConfig.dimensionValues[38];
        techListContainer.setLayoutParams(params);
        marginsAdjusted = true;
    }

    /**
     * Hands the current stock to the presenter before resuming it, so nothing happens without a
     * stock.
     */
    private void danmakuForeground() {
        if (danmakuPresent != null && stockInfo != null) {
            danmakuPresent.onStockChanged(stockInfo);
            danmakuPresent.onForeground();
        }
    }

    /**
     * Keeps a known name when the new stock arrives without a valid one; an empty old name changes
     * nothing.
     */
    private void fillStockName(@NonNull EQBasicStockInfo newStock, String oldName) {
        if (!newStock.isStockNameValiable() && !TextUtils.isEmpty(oldName)) {
            newStock.mStockName = oldName;
        }
    }

    /**
     * Only the intraday tab shows danmaku. The first time that tab is selected without a
     * presenter, the presenter is built from fenshiView.
     */
    private void onTabSelectedChanged(int curTabIndex) {
        if (curTabIndex != TAB_FENSHI) {
            danmakuBackground();
        } else {
            if (fenshiView != null && danmakuPresent == null) {
                initDanmaku(fenshiView);
            }
            danmakuForeground();
        }
    }

    /**
     * While a line is being drawn, shows a toast and returns true so that the caller drops the
     * click.
     */
    private boolean checkDrawLineBlocking() {
        if (DrawLineApi.INSTANCE.getState().isDrawing()) {
            HXToast.makeTyped(getContext(),
                    getContext().getString(R.string.draw_line_only_main_graph),
                    2000,
                    0).show();
            return true;
        }
        return false;
    }

    /**
     * After a market change, the old presenter is backgrounded and replaced by one built on the
     * new fenshiView; the current page then decides between foreground and background.
     */
    private void resumeDanmakuAndRefresh() {
        if (danmakuPresent != null) {
            danmakuPresent.onBackground();
        }
        if (fenshiView != null) {
            initDanmaku(fenshiView);
        }
        resumeDanmakuByTab();
    }

    /**
     * Adds the current stock at the top of the group list when it is missing and either checked or
     * the add/remove button was clicked. Otherwise, when unchecked or clicked, it removes the
     * stock by code from all three parallel lists. Example: stock absent and isChecked=true means
     * it is inserted at 0 and curStockIndex becomes 0.
     */
    private void updateStockGroupMembership(boolean isChecked, boolean isAddOrRemoveClicked) {
        // The three lists are parallel and must change together, so nothing happens unless all
        // three exist.
        if (titleLabelList.getStockCodes() == null || titleLabelList.getStockNames() == null
                || titleLabelList.getStockMarketIds() == null) {
            return;
        }
        if (!isStockListContainItem(stockInfoList, stockInfo) && (isChecked || isAddOrRemoveClicked)) {
            titleLabelList.getStockCodes().insert(stockInfo.mStockCode, 0);
            titleLabelList.getStockNames().insert(stockInfo.mStockName, 0);
            titleLabelList.getStockMarketIds().insert(stockInfo.mMarket, 0);
        } else if (!isChecked || isAddOrRemoveClicked) {
            int delIndex = titleLabelList.getStockCodes().indexOf(stockInfo.mStockCode);
            titleLabelList.getStockCodes().removeAt(delIndex);
            titleLabelList.getStockNames().removeAt(delIndex);
            titleLabelList.getStockMarketIds().removeAt(delIndex);
        }
        // Indexes and stockInfoList are recomputed from titleLabelList because the insert or
        // removal shifted positions.
        prevStockIndex = curStockIndex;
        curStockIndex = titleLabelList.getStockCodes().indexOf(stockInfo.mStockCode);
        stockInfoList = titleLabelList.toStockInfoList();
    }

    private void removeDanmaku() {
        if (danmakuPresent != null) {
            danmakuPresent.onRemove();
        }
    }

    /**
     * 复制信息
     */
    private void copyStockInfo(EQBasicStockInfo stockInfo) {
        // After the first call, only market, code and name are copied into the existing object, so
        // every holder of this.stockInfo sees the update. The first call adopts the given object
        // itself.
        if (stockInfo == null) {
            return;
        }
        if (this.stockInfo == null) {
            this.stockInfo = stockInfo;
        } else {
            this.stockInfo.mMarket = stockInfo.mMarket;
            this.stockInfo.mStockCode = stockInfo.mStockCode;
            this.stockInfo.mStockName = stockInfo.mStockName;
        }
    }

    /**
     * TAB_FENSHI and TYPE_FENSHI are both 0, so this compares the page type against the intraday
     * page.
     */
    private void resumeDanmakuByTab() {
        if (curPageType == TAB_FENSHI) {
            danmakuForeground();
        } else {
            danmakuBackground();
        }
    }

    /**
     * Picks the head data type from the runtime class of curveView: 1 for DpKlineHorizontalPage, 3
     * for ShGoldKlineHorizontalPage, 2 for LundonKlineHorizontalPage and 0 otherwise. The first
     * instanceof that matches wins.
     */
    private void refreshHeadData() {
        KlineHeadlineDataFactory dataFactory = new KlineHeadlineDataFactory();
        String marketid = null;
        if (stockInfo != null) {
            marketid = stockInfo.mMarket;
        }
        if (curveView == null) {
            klineHeadView.setHeadViewData(dataFactory.getHeadViewData(TYPE_FENSHI, stockInfo));
        } else if (curveView instanceof DpKlineHorizontalPage) {
            klineHeadView.setHeadViewData(dataFactory.getHeadViewData(TYPE_KLINE, stockInfo));
        } else if (curveView instanceof ShGoldKlineHorizontalPage) {
            klineHeadView.setHeadViewData(dataFactory.getHeadViewData(3, stockInfo));
        } else if (curveView instanceof LundonKlineHorizontalPage) {
            klineHeadView.setHeadViewData(dataFactory.getHeadViewData(2, stockInfo));
        } else {
            klineHeadView.setHeadViewData(dataFactory.getHeadViewData(TYPE_FENSHI, stockInfo));
        }

    }

    /**
     * Reverse lookup of the tab whose period equals curPeriod. The first match wins, and with no
     * match the bar is left as it is.
     */
    private void setBottomBarSelectedIndexByPeriod(int curPeriod) {
        // 寻找新周期索引
        for (int i = 0; i < FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value.size(); i++) {
            if (FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value
                    .valueAt(i) == curPeriod) {
                int curTabIndex = FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value
                        .keyAt(i);
                // 设置当前底栏
                bottomBar.setSelectedIndex(curTabIndex);
                break;
            }
        }
    }

    /**
     * Copies the name from the stock-list adapter entry at curStockIndex, but only when that entry
     * has the same code, so a stale index cannot rename the stock.
     */
    private void setStockNameIfNotValid(@NonNull EQBasicStockInfo stockInfo) {
        if (!stockInfo.isStockNameValiable()) {
            EQBasicStockInfo info = null;
            UnitiveCurvePageStockListAdapter stockListAdapter = stockListView.getMStockListAdapter();
            if (stockListAdapter != null) {
                info = (EQBasicStockInfo) stockListAdapter.getItem(curStockIndex);
            }
            if (info != null
                    && TextUtils.equals(stockInfo.mStockCode, info.mStockCode)) {
                stockInfo.mStockName = info.mStockName;
            }
        }
    }

    /**
     * Walks the components in order. Reaching a FragmentContainerComponent returns from the whole
     * method, so that component and every one after it get no event. Background, remove and
     * activity events call MiddlewareProxy.beforeComponentEvent first.
     */
    private void dispatchLifecycleEvent(int eventType, Vector<Component> comps) {
        if (comps != null) {
            final int size = comps.size();
            for (int i = 0; i < size; i++) {
                Component c = comps.elementAt(i);
                if (c instanceof FragmentContainerComponent) {
                    return;
                }
                switch (eventType) {
                    case EVENT_ONFOREGROUND:
                        c.onForeground();
                        break;
                    case EVENT_ONBACKGROUND:
                        MiddlewareProxy.beforeComponentEvent();
                        c.onBackground();
                        break;
                    case EVENT_ONLOCK:
                        c.lock();
                        break;
                    case EVENT_ONREMOVE:
                        MiddlewareProxy.beforeComponentEvent();
                        c.onRemove();
                        break;
                    case EVENT_ONUNLOCK:
                        c.unlock();
                        break;
                    case EVENT_ONPAGEFINISHLOAD:
                        c.onPageFinishInflate();
                        break;
                    case EVENT_ONACTIVITY:
                        MiddlewareProxy.beforeComponentEvent();
                        c.onActivity();
                        break;
                    default:
                        break;
                }
                // Runs after each lifecycle call, but only EVENT_REQUEST leads to a request().
                dispatchRequestEvent(eventType, c);
            }
        }
    }

    /**
     * Only on the intraday page. Showing the bid panel sets complementary child params on the bid
     * surface and the main chart, and hiding it gives the main chart (true, true).
     */
    private void setBidShownState(boolean isToShowBid) {
        if (bidCurveView != null && curveView != null) {
            if (curPageType == TYPE_FENSHI) {
                if (isToShowBid) {
                    bidCurveView.updateChildParam(true, false);
                    curveView.updateChildParam(false, true);
                } else {
                    curveView.updateChildParam(true, true);
                }
            }
        }
    }

    /**
     * Reuses the pending jump model if there is one and stamps it with the current frame id and
     * stock code. It adds the page prefix as the CBAS object only when the model had none.
     */
    private void sendCbasJumpModel() {
        CbasJumpPageModel jumpModel = HexinCBASUtil.getToPageModel();
        if (jumpModel == null) {
            jumpModel = new CbasJumpPageModel();
        }
        jumpModel.setmFrameId(String.valueOf(getCurFrameid()));
        if (jumpModel.getmCbasObj() == null) {
            if (!TextUtils.isEmpty(getCbasPrefix())) {
                jumpModel.setmCbasObj("" + getCbasPrefix());
            }
        }
        jumpModel.setmStockCode(stockInfo != null ? stockInfo.mStockCode : null);
        HexinCBASUtil.setToPageModel(jumpModel);
        // The jump object is single-use and is cleared once the model is stored.
        HexinCBASUtil.setJumpObj(null);
        // Web jump info is dropped when the model came from the web but this frame is not a web
        // frame.
        if (jumpModel.isFromWeb() && !HexinCBASUtil.isWebFrameId(getCurFrameid())) {
            HexinCBASUtil.setWebJumpInfo(null);
        }

    }

    private void updateLandscapeFrameId() {
        LandscapeActivity landscapeActivity = MiddlewareProxy.getLandscapeActivity();
        if (landscapeActivity == null || frameIds == null || eqParam == null
                || landscapeActivity.uiManager == null) {
            return;
        }
        // Reads frameIds at curPageType, so the array needs one entry per page type.
        landscapeActivity.uiManager.onFrameParam(frameIds[curPageType], eqParam);
    }

    /**
     * Lazily creates and stores the vector, so later calls return the same instance that
     * findComponentInPage fills.
     */
    private Vector<Component> getComponentsForPage(int curPage) {
        if (componentsByPage.get(curPage) != null) {
            return componentsByPage.get(curPage);
        }
        Vector<Component> comps = new Vector<Component>();
        componentsByPage.put(curPage, comps);
        return comps;
    }

    /**
     * Inflates new layouts for any slot whose cached view is null and returns only the slot asked
     * for; the other new views are thrown away.
     */
    private View getCurveViewForPage(int curPage) {
        View[] innerViews = initFenshiOrKlineView(false);
        return (innerViews == null || innerViews.length <= curPage) ? null : innerViews[curPage];
    }

    /**
     * Matches on both code and market, so the same code in two markets stays distinct. An invalid
     * code or market, or an empty list, gives INDEX_NONE.
     */
    private int findStockIndex(EQBasicStockInfo mStockInfo) {
        if (stockInfoList == null || stockInfoList.size() == 0 || !mStockInfo.isStockCodeValiable()
                || !mStockInfo.isMarketIdValiable()) {
            return INDEX_NONE;
        }
        for (int i = 0; i < stockInfoList.size(); i++) {
            EQBasicStockInfo stockInfo = stockInfoList.get(i);
            if (stockInfo.isStockCodeValiable() && TextUtils
                    .equals(mStockInfo.mStockCode, stockInfo.mStockCode) && TextUtils
                    .equals(mStockInfo.mMarket, stockInfo.mMarket)) {
                return i;
            }
        }
        return INDEX_NONE;
    }

    /**
     * Returns the first position whose id equals techId, or INDEX_NONE.
     */
    private int findTechIndex(List<TechNameMap> mTechList, int techId) {
        int pos = INDEX_NONE;
        for (int i = 0; i < mTechList.size(); i++) {
            if (mTechList.get(i).id == techId) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * The state is kept in the price adjustment setting MiddlewareProxy stores.
     */
    private void applyCfqState(int curCfqState) {
        MiddlewareProxy.saveCfqSetting(curCfqState);
    }

    /**
     * Tells the chart whether the tech list is open, but only while the index entrance is visible.
     */
    public void adjustStockIndexEntrance() {
        if (stockIndexView.getVisibility() == View.VISIBLE) {
            boolean techListVisible = techListContainer.getVisibility() == View.VISIBLE;
            if (curveView != null) {
                curveView.adjustStockIndexEntrance(techListVisible);
            }
        }

    }

    /**
     * A null object stays null; e.g. "head" on the K-line page becomes "kxian.head".
     */
    public String appendPrefix2CBASObj(String obj) {
        if (obj == null) {
            return obj;
        }
        String cbasPrex = getCbasPrefix() + CBAS_SEPARATOR;
        return cbasPrex + obj;
    }

    /**
     * Highlights exactly one of the three labels: 0 highlights tv_chuquan, 1 highlights
     * tv_houfuquan and 10 highlights tv_qianfuquan. Any other value falls back to tv_chuquan.
     * onClick passes these same values to onSettingCFQState.
     */
    public void changeCFQState(int cfqState) {
        int colorNormal = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_normal_text_color);
        int colorHighLight = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color);
        switch (cfqState) {
            case 0:
                exRightsText.setTextColor(colorHighLight);
                qianfuquanText.setTextColor(colorNormal);
                houfuquanText.setTextColor(colorNormal);
                break;
            case 1:
                exRightsText.setTextColor(colorNormal);
                qianfuquanText.setTextColor(colorNormal);
                houfuquanText.setTextColor(colorHighLight);
                break;
            case 10:
                exRightsText.setTextColor(colorNormal);
                qianfuquanText.setTextColor(colorHighLight);
                houfuquanText.setTextColor(colorNormal);
                break;
            default:
                exRightsText.setTextColor(colorHighLight);
                qianfuquanText.setTextColor(colorNormal);
                houfuquanText.setTextColor(colorNormal);
                break;
        }
    }

    @Override
    public void changeHKBidShowStatus(String status) {
        // Status "2" is passed as "inside bid time". The call forces background on close and marks
        // the change as HK-originated, so state 0 does not skip HK stocks.
        updateBidVisibility(true, TextUtils.equals(status, "2"), true);
    }

    /**
     * Sends the activity event to the components of all three pages and tears down popups bound to
     * the old stock before adopting the new one. Setting stockChangeSource to 0 lets
     * dispathStockInfo replay this flow after a market lookup. A null stock or code only does the
     * cleanup.
     */
    public void changeStock(EQBasicStockInfo stockInfo) {
        dispatchEvent(FenshiKlineUnitiveContainer.EVENT_ONACTIVITY, FenshiKlineUnitiveContainer.TYPE_FENSHI);
        dispatchEvent(FenshiKlineUnitiveContainer.EVENT_ONACTIVITY, FenshiKlineUnitiveContainer.TYPE_KLINE);
        dispatchEvent(FenshiKlineUnitiveContainer.EVENT_ONACTIVITY, FenshiKlineUnitiveContainer.TYPE_FIVE_FENSHI);
        cleanPopupViews();
        if (stockInfo != null && stockInfo.mStockCode != null) {
            this.stockInfo = stockInfo;
            stockChangeSource = 0;
            dealWithStockChanged();
        }
    }

    /**
     * pankouView and landPopTabContainer mark that the matching popup exists. The window fields
     * are nulled so that the init methods rebuild the popups for the next stock.
     */
    public void cleanPopupViews() {
        if (pankouView != null) {
            landPankouPopup.dismiss();
            landPankouPopup.setContentView(null);
            landPankouPopup = null;
            pankouView = null;
            pankouContentWrapper = null;
        }
        if (landPopTabContainer != null) {
            tabPopupWindow.dismiss();
            tabPopupWindow.setContentView(null);
            landPopTabContainer = null;
            tabPopupWindow = null;
        }
    }

    /**
     * Does nothing when the panel is already hidden. Otherwise it clears the shared min/max bid
     * data for the stock, plays the slide-out animation, optionally backgrounds the surface, hides
     * it and restores the main chart's params.
     */
    public void closeBidPage(boolean isNeedForceOnBackGround) {
        if (bidCurveView == null || bidCurveView.getVisibility() != View.VISIBLE) {
            return;
        }
        CurveMinMaxShareManager.getInstance()
                .clearBid(getmStockInfo());
        Animation ani = AnimationUtils.loadAnimation(getContext(), com.evtanix.form.R.anim.push_left_out);
        ani.setInterpolator(new DecelerateInterpolator());
        bidCurveView.clearAnimation();
        bidCurveView.startAnimation(ani);
        if (isNeedForceOnBackGround) {
            bidCurveView.onBackground();
        }
        bidCurveView.setVisibility(View.GONE);
        setBidShownState(false);
    }

    /**
     * Opening passes no force flag and closing forces onBackground. Either way the decision goes
     * back through updateBidVisibility, so a request to open can still end with the panel closed.
     */
    @Override
    public void closeOrOpenBid(boolean isToOpenBid) {
        if (isToOpenBid) {
            updateBidPage(false);
        } else {
            updateBidPage(true);
        }
    }

    /**
     * Common tail after a view or stock change. When the view changed, the page's component list
     * is rebuilt from the view tree. Components then get their param before the foreground and
     * request events, so each request sees the new stock. A request flush at the end sends what
     * was queued.
     */
    public void dealAfterCurveViewChanged(boolean isCurveViewChanged) {
        if (isCurveViewChanged) {
            // Cleared first because findComponentInPage only scans when the vector is empty.
            getComponents().clear();
            findComponentInPage();
            updateStockFrameId();
            initTechListVisibility();
        }
        initWDMXVisibilityState();
        dispatchParam();
        updateLandscapeFrameId();
        initComponentsFrameid();
        dispatchEvent(EVENT_ONFOREGROUND);
        sendCbasJumpModel();
        dispatchEvent(EVENT_REQUEST);
        dispatchStockListRequest(false);
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * A stock with a valid market and name proceeds directly. Otherwise the market is fetched, and
     * dispathStockInfo resumes the flow when the reply arrives.
     */
    public void dealWithStockChanged() {
        if (stockInfo == null) {
            return;
        }
        if (UnitiveCurveUtils.isValidMarketId(stockInfo.mMarket)
                && stockInfo.isStockNameValiable()) {
            resetCurveStatus();
            bindBottomBarPeriod();
            int[] curFrameIds = getNewFrameIdsByMarket(stockInfo);
            // Frame ids are required both for the CBAS event and for indexing by curPageType, so
            // the flow stops without them.
            if (curFrameIds == null) {
                // 容错代码
                return;
            }
            sendJumpCbas(curFrameIds[curPageType]);
            handleStockInfoChangedEvent();
            updateFrameIds(curFrameIds);
            // When the flag is false, the existing page is refreshed in place; when it is true,
            // all views are rebuilt from the new market's layouts.
            if (!frameIdsChanged) {
                if (curPageType == TYPE_KLINE) {
                    // The K-line head data depends on the stock, so it is refreshed before the
                    // refresh-only path.
                    refreshHeadData();
                }
                dealAfterCurveViewChanged(false);
                resumeDanmakuByTab();
            } else {
                updateCurveViewByChangedMarket();
                resumeDanmakuAndRefresh();
            }
            // The bid panel belongs to the intraday page only.
            if (curPageType == TYPE_FENSHI) {
                updateBidPage(false);
            }
            sendCurveCbas();
            // Lets an open tab popup refresh its components for the new stock.
            if (landPopTabContainer != null) {
                landPopTabContainer.dispatchEventAllComponent(EVENT_ONACTIVITY);
            }
        } else {
            requestStockMarketID(stockInfo);
        }
    }

    /**
     * Tab 0 swaps to the intraday page and tab 1 to the five-day page; any other index is a K-line
     * period handled by switchTab. For tabs 0 and 1 both branches end with the index entrance
     * hidden and the tech list closed without saving. onTabSelectedChanged then switches danmaku
     * to match.
     */
    public void dealWithTabChanged(int preSelectedTab, int curTabIndex, boolean changedByContainer) {
        switch (curTabIndex) {
            case TAB_FENSHI:
                // Only a change made by the container itself reports a tab click here.
                if (changedByContainer && frameIds != null) {
                    sendTabClickCbas(frameIds[TAB_FENSHI], curTabIndex);
                }
                updateCurveViewByChangedTab(curTabIndex);
                if (preSelectedTab != TAB_KLINE) {
                    klineToFenShi();
                } else {
                    setStockIndexVisibility(View.GONE);
                    openOrCloseTechList(false, false);
                }
                if (changedByContainer) {
                    sendCurveCbas();
                }
                updateBidPage(false);
                break;
            case TAB_KLINE:
                if (frameIds != null) {
                    // Reports the click against the frame id in slot 2, the five-day page slot.
                    sendTabClickCbas(frameIds[2], curTabIndex);
                }
                updateCurveViewByChangedTab(curTabIndex);
                if (preSelectedTab != TAB_FENSHI) {
                    klineToFenShi();
                } else {
                    setStockIndexVisibility(View.GONE);
                    openOrCloseTechList(false, false);
                }
                sendCurveCbas();
                break;
            default:
                switchTab(preSelectedTab, curTabIndex);
                // The curve event is only sent when the page actually changed, that is, when
                // leaving intraday or five-day.
                if (preSelectedTab < 2) {
                    sendCurveCbas();
                }
                // K-line pages show the index entrance and restore the saved tech-list state.
                fenshiToKline();
                break;
        }
        onTabSelectedChanged(curTabIndex);
    }

    /**
     * Background and remove go to the components of lastPageType. replaceCurveView calls this
     * before detaching the old layout.
     */
    public void destoryChildResWhenRemove() {
        dispatchEvent(EVENT_ONBACKGROUND, lastPageType);
        dispatchEvent(EVENT_ONREMOVE, lastPageType);
    }

    /**
     * Exceptions thrown while children draw are logged rather than allowed to crash the page.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    public void dispatchEvent(int eventType) {
        dispatchEvent(eventType, getComponents());
    }

    /**
     * A plain stock gets a new EQParam(1, stockInfo), while an EQTechStockInfo reuses and updates
     * the existing param. Missing frame ids are filled first, and then every component of the
     * current page parses the param.
     */
    public void dispatchParam() {
        if (eqParam == null) {
            return;
        }

        if (frameIds == null) {
            if (stockInfo != null && stockInfo.mMarket != null) {
                updateFrameIds(getNewFrameIdsByMarket(stockInfo));
            }
        }

        if (!(stockInfo instanceof EQTechStockInfo)) {
            eqParam = new EQParam(1, stockInfo);
        } else {
            eqParam.setValue(stockInfo);
        }
        for (Component c : getComponents()) {
            c.parseRuntimeParam(eqParam);
        }
    }

    /**
     * requestAndAddToBuffer fetches new data, while addToBuffer only registers the list; both need
     * a visible list.
     */
    public void dispatchStockListRequest(boolean isNeedRequest) {
        if (stockInfoList != null && stockListView != null && stockListView.getVisibility() == View.VISIBLE) {
            if (isNeedRequest) {
                stockListView.requestAndAddToBuffer();
            } else {
                stockListView.addToBuffer();
            }
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasWindowFocus) {

        try {
            super.dispatchWindowFocusChanged(hasWindowFocus);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Callback for a market lookup. A reply for a different code is replaced by the current stock.
     * A missing market becomes "--" before resetInvalidMarket runs. When the current stock has no
     * name, the name also goes to the list, fragments and the recent-stock record. The interrupted
     * flow then resumes: source 0 replays the stock switch and source 1 replays the tab change.
     */
    @Override
    public void dispathStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        if (this.stockInfo != null && !stockInfo.mStockCode
                .equals(this.stockInfo.mStockCode)) {
            stockInfo = this.stockInfo;
        }
        if (stockInfo.mMarket == null) {
            stockInfo.mMarket = "--";
        }
        setStockNameIfNotValid(stockInfo);
        UnitiveCurveUtils.resetInvalidMarket(stockInfo);
        if (!this.stockInfo.isStockNameValiable()) {
            copyStockInfo(stockInfo);
            if (titleLabelList != null) {
                stockListView.notifyDataSetChanged();
                titleLabelList.postStockNameUpdate(curStockIndex, this.stockInfo.mStockName);
                MiddlewareProxy.updateFragmentStockInfo(this.stockInfo);
                MiddlewareProxy.recordStock(this.stockInfo);
            }
        } else {
            copyStockInfo(stockInfo);
        }
        bindBottomBarPeriod();

        // Mirrors the valid-market branch of dealWithStockChanged, without the bid and K-line head
        // steps.
        if (stockChangeSource == 0) {
            int[] curFrameIds = getNewFrameIdsByMarket(this.stockInfo);
            if (curFrameIds == null) {
                // 容错代码
                return;
            }
            sendJumpCbas(curFrameIds[curPageType]);
            updateFrameIds(curFrameIds);
            if (!frameIdsChanged) {
                dealAfterCurveViewChanged(false);
                resumeDanmakuByTab();
            } else {
                updateCurveViewByChangedMarket();
                resumeDanmakuAndRefresh();
            }
            sendCurveCbas();
        } else if (stockChangeSource == 1) {
            dealWithTabChanged(bottomBar.getpreSelectedTabIndex(),
                    bottomBar.getCurSelectTabIndexWithSub(), true);
        }
        // The lookup is complete, so the client is reset.
        if (stockInfoClient != null) {
            stockInfoClient.reset();
        }
        if (landPopTabContainer != null) {
            landPopTabContainer.dispatchEventAllComponent(EVENT_ONACTIVITY);
        }
    }

    public void fenshiToKline() {
        setStockIndexVisibility(View.VISIBLE);
        initTechListVisibility();
    }

    /**
     * Depth-first search. A ViewGroup that is itself a Component is added and its children are not
     * searched. The container is excluded so that the walk can start at this. Results go into the
     * current page's vector, so curPageType must already be the new page.
     */
    public void findComponentInPage(ViewGroup parentView) {
        if (parentView == null) {
            return;
        }
        Vector<Component> pageComps = getComponents();
        if (parentView instanceof Component && !(parentView instanceof FenshiKlineUnitiveContainer)) {
            pageComps.add((Component) parentView);
        } else {
            int len = parentView.getChildCount();
            View child;
            for (int i = 0; i < len; i++) {
                child = parentView.getChildAt(i);
                if (child instanceof Component) {
                    pageComps.add((Component) child);
                } else if (child instanceof ViewGroup) {
                    findComponentInPage((ViewGroup) child);
                }
            }
        }
    }

    /**
     * After a stock switch (source 0), the frame being left is the previous ids' entry for the
     * same page. After a tab change, it is the current ids' entry for the previous page. Missing
     * arrays give 0.
     */
    public int getCBASlastFrameid() {
        int frameId = 0;
        if (stockChangeSource == 0 && lastFrameIds != null) {
            frameId = lastFrameIds[curPageType];
        } else {
            if (frameIds != null) {
                frameId = frameIds[lastPageType];
            }
        }
        return frameId;
    }

    /**
     * Uses the same choice of page as getCBASlastFrameid: the current page after a stock switch,
     * the previous page after a tab change.
     */
    public String getCBASlastPrex() {
        String lastPrex = null;
        if (stockChangeSource == 0) {
            lastPrex = getCbasPrefix(curPageType);
        } else {
            lastPrex = getCbasPrefix(lastPageType);
        }
        return lastPrex;
    }

    public String getCbasPrefix() {
        return getCbasPrefix(curPageType);
    }

    /**
     * TYPE_KLINE gives "kxian", TYPE_FENSHI gives "fenshi" and TYPE_FIVE_FENSHI gives
     * "fivefenshi".
     */
    public String getCbasPrefix(int curPage) {
        if (curPage == TYPE_KLINE) {
            return "kxian";
        } else if (curPage == TYPE_FENSHI) {
            return "fenshi";
        } else if (curPage == TYPE_FIVE_FENSHI) {
            return "fivefenshi";
        }
        return "";
    }

    public Vector<Component> getComponents() {
        return getComponentsForPage(curPageType);
    }

    /**
     * Returns 0 until frame ids exist, and after that the middleware's current frame id.
     */
    @Override
    public int getCurFrameid() {
        int startFrameid = 0;
        if (frameIds != null) {
            startFrameid = MiddlewareProxy.getCurrentFrameId();
        }
        return startFrameid;
    }

    public KlineHeadView getKlineHeadView() {
        return klineHeadView;
    }

    public EQBasicStockInfo getmStockInfo() {
        return stockInfo;
    }

    /**
     * 通知曲线视图处理光标状态
     */
    public void handleCursorStatus() {
        // Posts a message with what and arg1 both set to 4 to the chart's own handler. Nothing is
        // sent while the chart has no handler, for example when it is detached.
        if (curveView != null) {
            Handler handler = curveView.getHandler();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.arg1 = 4;
                message.what = 4;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * The list may toggle when it is open or holds more than one stock, so a one-stock list that
     * is open can still be closed.
     */
    public void handlerClickStockInfo() {
        if (stockInfoList != null && (stockListVisible || stockInfoList.size() > 1)) {
            openOrCloseStockList(true);
            handleCursorStatus();
        }
    }

    /**
     * Returns the three page views indexed by TYPE_*. Slots with a cached view keep it unless
     * isForceInit is set; the others are inflated from the market's layout. The fields are not
     * updated here, so callers assign them. Returns null when there is no stock.
     */
    public View[] initFenshiOrKlineView(boolean isForceInit) {
        if (stockInfo == null) {
            return null;
        }
        View[] subViews = new View[3];
        subViews[TYPE_FENSHI] = fenshiView;
        subViews[TYPE_KLINE] = klineView;
        subViews[TYPE_FIVE_FENSHI] = klineTabView;
        String market = stockInfo.mMarket;
        if (klineView == null || isForceInit) {
            int layoutId = getCurveViewLayoutId(market, TYPE_KLINE);
            subViews[TYPE_KLINE] = LayoutInflater.from(getContext()).inflate(
                    layoutId, null);
        }
        if (fenshiView == null || isForceInit) {
            int layoutId = getCurveViewLayoutId(market, TYPE_FENSHI);
            subViews[TYPE_FENSHI] = LayoutInflater.from(getContext()).inflate(
                    layoutId, null);
        }
        if (klineTabView == null || isForceInit) {
            int layoutId = getCurveViewLayoutId(market, TYPE_FIVE_FENSHI);
            subViews[TYPE_FIVE_FENSHI] = LayoutInflater.from(getContext()).inflate(
                    layoutId, null);
        }
        return subViews;
    }

    public void handleStockInfoChangedEvent() {

    }

    /**
     * Only components that are UnitiveFrameidChangedListener receive the current frame id, and
     * only after frame ids exist.
     */
    public void initComponentsFrameid() {
        if (frameIds != null) {
            for (Component c : getComponents()) {
                if (c instanceof UnitiveFrameidChangedListener) {
                    ((UnitiveFrameidChangedListener) c)
                            .updateCurFrameid(MiddlewareProxy.getCurrentFrameId());
                }
            }
        }
    }

    /**
     * Runs only with more than one stock, through the overload that flips stockListVisible and
     * uses the buffer-only list request.
     */
    public void initStockListVisibility() {
        if (stockInfoList != null && stockInfoList.size() > 1) {
            openOrCloseStockList(false);
        }

    }

    /**
     * Restores the saved tech-list state (open by default) only while the index entrance is
     * visible. isManual is false, so nothing is saved again or reported.
     */
    public void initTechListVisibility() {
        if (stockIndexView.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean isVisible = SPUtils
                .getBooleanDefault("sp_name_land_curve_page_list", "sp_key_land_curve_page_tech_list", true);
        openOrCloseTechList(isVisible, false);
    }

    public void initThemes() {
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_bg));
        ((View) findViewById(R.id.tv_divider_chq_techs))
                .setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_EEEEEE));
        ((View) findViewById(R.id.tv_divider_header_middler))
                .setBackgroundColor(CommonThemeManager.getColor(getContext(),
                        com.fennevex.R.color.land_curve_item_divider_color));
        ((View) findViewById(R.id.tv_divider_middler_bottom))
                .setBackgroundColor(CommonThemeManager.getColor(getContext(),
                        com.fennevex.R.color.land_curve_item_divider_color));
    }

    /**
     * Both indexes start at the current stock's code position in the title list, which is -1 when
     * the code is absent.
     */
    public void initTitleLablList() {
        titleLabelList = MiddlewareProxy.getTitleLabelList();
        if (titleLabelList == null || stockInfo == null) {
            return;
        }
        curStockIndex = titleLabelList.getStockCodes().indexOf(stockInfo.mStockCode);
        prevStockIndex = curStockIndex;
    }

    /**
     * Only the intraday page has the price button, which re-checks its permission style on each
     * call.
     */
    public void initWDMXVisibilityState() {
        if (curPageType != TYPE_FENSHI) {
            return;
        }
        if (fenshiView != null) {
            ggPriceButton = fenshiView.findViewById(com.evtanix.form.R.id.page_gg_price_button);
            if (ggPriceButton != null && ggPriceButton instanceof GGBasePageButton) {
                ((GGBasePageButton) ggPriceButton).checkPermissionAndSetStyle();
            }
        }
    }

    /**
     * One-time setup after inflation. It caches child views and wires listeners, then uses the
     * chart's rid to decide whether the inflated layout is an intraday page or a K-line page.
     * bottomBar and curveView must be set before initCurveViews, and the three CFQ labels must
     * exist before changeCFQState.
     */
    public void inits() {
        HorizontalStockGroupUtil.INSTANCE.setupLayoutTransition(this);

        headContainer = (LinearLayout) findViewById(R.id.ll_curvehead_container);
        headContainer.setOnClickListener(this);
        techListContainer = (LinearLayout) findViewById(R.id.ll_techlist_container);
        fenshiKlineContainer = (LinearLayout) findViewById(R.id.ll_fenshi_kline_container);
        stockListView = (FenshiKlineUnitivePageStockList) findViewById(R.id.ll_stocklist_container);
        stockListView.setListenerAndContainer(this, this);
        // The stock list is fixed at 160dp wide.
        stockListView.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_160);
        techListView = (ListView) findViewById(R.id.lv_techlist);
        // A transparent cache color hint stops the list from painting a solid colour behind rows
        // while scrolling.
        techListView.setCacheColorHint(0);
        techListAdapter = new TechListAdapter(techNameList);
        techListView.setAdapter(techListAdapter);
        exRightsText = (TextView) findViewById(R.id.tv_chuquan);
        qianfuquanText = (TextView) findViewById(R.id.tv_qianfuquan);
        exRightsText.setOnClickListener(this);
        qianfuquanText.setOnClickListener(this);
        houfuquanText = (TextView) findViewById(R.id.tv_houfuquan);
        houfuquanText.setOnClickListener(this);

        curveView = (CurveSurfaceView) findViewById(R.id.curveview);
        curveView.setmFenshiKlineUnitiveContainer(this);
        // 设置底栏
        bottomBar = (FenshiKlineUnitivePageBottomBar) findViewById(R.id.land_bottom_bar);
        bottomBar.setCurvePageContainer(this);
        bottomBar.setmOnItemChangedListener(this);

        // 设置分时k线
        if (curveView != null) {
            curveRid = curveView.getmRid();
            curveView.setmTouchMoveUpDownListener(this);
            if (CurveConfig.isFenshiRid(curveRid)) {
                initCurveViews();
            } else {
                curPageType = TYPE_KLINE;// 设置其为K线页
                klineView = findViewById(R.id.ll_curveview_container);
                klineHeadView = (KlineHeadView) findViewById(R.id.kline_head_view);
                // On a K-line start page the head view receives cursor visibility from the chart.
                curveView.setOnCursorVisibleListener(klineHeadView);
                klineUnit = curveView.getKlineUnit();
                if (klineUnit != null) {
                    klineUnit.setmKlineHeadView(klineHeadView);
                    // 注册当前klineUnit
                    klineUnit.setOnCFQChangedListener(this);
                    klineUnit.setOnHistoryFenshiShowListener(this);
                }
                refreshHeadData();
                // No bottom-bar tab is selected until the chart reports a period, which setValue
                // then maps to a tab.
                bottomBar.setSelectedIndex(INDEX_NONE);
            }
            lastPageType = curPageType;
        }
        // Applies the saved price adjustment state to the labels.
        cfqState = MiddlewareProxy.getCfqSetting();
        changeCFQState(cfqState);
        initStockIndexView();
        if (fenshiView != null) {
            initDanmaku(fenshiView);
            danmakuForeground();
        }

    }

    public boolean isDrawLine2SwitchOn() {
        return DrawLineManager.INSTANCE.isInitialized();
    }

    /**
     * Reads the history flag from the K-line unit's graph; false when there is no K-line unit or
     * no graph.
     */
    public boolean isShowHistory() {
        CurveUnit curveUnit = klineUnit;
        if (curveUnit != null) {
            CurveGraph curveGraph = curveUnit.getCurveGraph();
            if (curveGraph != null) {
                return curveGraph.isShowHistory();
            }
        }
        return false;
    }

    /**
     * Matches by code only, unlike findStockIndex, which also compares the market.
     */
    public boolean isStockListContainItem(List<EQBasicStockInfo> mList,
                                          EQBasicStockInfo stockInfo) {
        boolean isContain = false;
        if (mList == null || stockInfo == null) {
            return false;
        }
        for (int i = 0; i < mList.size(); i++) {
            EQBasicStockInfo item = mList.get(i);
            if (item != null && (stockInfo.mStockCode
                    .equals(item.mStockCode))) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public void klineToFenShi() {
        setStockIndexVisibility(View.GONE);
        openOrCloseTechList(false, false);
    }

    @Override
    public void lock() {
        dispatchEvent(EVENT_ONLOCK);
    }

    /**
     * Called when the chart's tech changes. If the change came from the tech list (skipTechClick
     * false), it only sets the flag again. Otherwise it moves the text highlight to the chart's
     * tech, with a bottom offset of land_curve_techlist_container_dy and no divider.
     */
    public void notifyTechChangedByCurveViewClicked(int chartsId) {
        if (!skipTechClick) {
            skipTechClick = true;
            return;
        }
        if (techListAdapter != null) {
            List<TechNameMap> techNameList = techListAdapter.getTechList();
            if (techNameList != null && techNameList.size() > 0) {
                int pos = findTechIndex(techNameList, chartsId);
                int oldItem = curTechIndex;
                curTechIndex = pos;
                if (techListView.getVisibility() == View.VISIBLE) {
                    int lastItemOffsetY = getResources().getDimensionPixelOffset(R.dimen.land_curve_techlist_container_dy);
                    setListItemHighLight(pos, oldItem, techListView, 0, lastItemOffsetY, 0, HIGHLIGHT_TYPE_TEXT);
                    techListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void notifyHeadLineTitle(int bidWidth) {

    }

    @Override
    public void notifyShowTitle(int bidWidth) {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Popups hold the old stock, so they are torn down before components get the activity event.
     */
    @Override
    public void onActivity() {
        cleanPopupViews();
        dispatchEvent(EVENT_ONACTIVITY);
    }

    @Override
    public void onBackground() {
        // Cancels a pending delayed pankou show so that the popup cannot appear after the page
        // goes to the background.
        if (dismissPankouRunnable != null) {
            GlobalHandler.removeCallback(dismissPankouRunnable);
        }
        if (tabPopupWindow != null) {
            tabPopupWindow.dismiss();
        }
        if (landPankouPopup != null) {
            landPankouPopup.dismiss();
        }
        dispatchEvent(EVENT_ONBACKGROUND);
        stockListView.onHide();
        danmakuBackground();
    }

    @Override
    public void onCFQChangedBefore() {

    }

    /**
     * Only updates the labels; onSettingCFQState is the path that saves the setting.
     */
    @Override
    public void onCFQStateChanged(int curState) {
        cfqState = curState;
        changeCFQState(curState);
    }

    @Override
    public void onClick(View v) {
        // The head container opens a popup, and the three CFQ labels set states 0, 1 and 10.
        switch (v.getId()) {
            case R.id.ll_curvehead_container:
                performCurveHeadClicked();
                break;
            case R.id.tv_chuquan:
                onSettingCFQState(0);
                break;
            case R.id.tv_houfuquan:
                onSettingCFQState(1);
                break;
            case R.id.tv_qianfuquan:
                onSettingCFQState(10);
                break;
            default:
                break;
        }

    }

    @Override
    public void onComponentContainerRemove() {
        if (stockInfoClient != null) {
            stockInfoClient.reset();
        }
        // Resets any pending market lookup before the base class removes the container.
        super.onComponentContainerRemove();
    }

    @Override
    public void onDismiss() {
        // Shared by both popups. It restores full window alpha and runs background, request-remove
        // and remove on whichever popup content currently exists.
        setWindowAlpha(1.0f);
        if (pankouView != null) {
            pankouView.onBackground();
            pankouView.onRequestRemove();
            pankouView.onRemove();
        }
        if (landPopTabContainer != null) {
            landPopTabContainer.onBackground();
            landPopTabContainer.onRequestRemove();
            landPopTabContainer.onRemove();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in layout preview, where the middleware and data are not available.
        if (!isInEditMode()) {
            inits();
            initThemes();
        }
    }

    /**
     * Components are foregrounded before they request. Stock list state, frame ids, CBAS events,
     * guides, the tab popup, the bid panel and danmaku then follow the current stock.
     */
    @Override
    public void onForeground() {
        initWDMXVisibilityState();
        dispatchEvent(EVENT_ONFOREGROUND);
        dispatchEvent(EVENT_REQUEST);
        initStockListVisibility();
        updateLandscapeFrameId();
        sendCbasJumpModel();
        sendCurveCbas();
        curveView.registerPopGuide();
        GuideManager.getInstance().triggerShow();
        if (landPopTabContainer != null) {
            landPopTabContainer.dispatchEventAllComponent(EVENT_ONACTIVITY);
        }
        updateBidPage(false);
        danmakuForeground();
    }

    @Override
    public void onItemChanged(int preSelectedTab, int curTabIndex, boolean changedByPageSlideOrClick) {
        // Set before the market check so that dispathStockInfo replays the tab change once a
        // lookup returns.
        stockChangeSource = 1;
        if (stockInfo == null) {
            return;
        }
        if (!UnitiveCurveUtils.isValidMarketId(stockInfo.mMarket)) {
            requestStockMarketID(stockInfo);
        } else {
            dealWithTabChanged(preSelectedTab, curTabIndex, changedByPageSlideOrClick);
        }
    }

    /**
     * A downward swipe moves to the previous stock (index - 1). At index 0 it only shows a "first
     * stock" toast. The row highlight and the adapter selection follow the new index, and the
     * table refresh is delayed by 300 ms.
     */
    @Override
    public void onMoveDown() {
        moveType = 2;
        ListView listView = stockListView.getListView();
        UnitiveCurvePageStockListAdapter adapter = stockListView.getMStockListAdapter();
        if (stockInfoList == null || adapter == null) {
            return;
        }
        if (curStockIndex > 0) {
            prevStockIndex = curStockIndex;
            curStockIndex--;
            // Indexes are updated before changeStock so that its CBAS event reports both the old
            // and the new position.
            EQBasicStockInfo info = adapter.getStockInfo(curStockIndex);
            if (info != null) {
                setStockNameIfNotValid(info);
                changeStock(info);
                if (stockListView.getVisibility() == View.VISIBLE) {
                    setListItemHighLight(curStockIndex, prevStockIndex, listView, HIGHLIGHT_TYPE_BACKGROUND);
                    listView.postDelayed(() -> refreshStockTable(), 300);
                }
                if (stockListView.getMStockListAdapter() != null) {
                    stockListView.getMStockListAdapter().setSelectedPosition(
                            curStockIndex);
                }
            }
        } else if (curStockIndex == 0) {
            HXToast.makeTyped(HexinApplication.getApplication(),
                    getResources().getString(com.fennevex.R.string.land_change_stock_warning_first), 2000, 3)
                    .show();
        }
    }

    /**
     * An upward swipe moves to the next stock (index + 1). At the last index it only shows a "last
     * stock" toast, and it otherwise behaves like onMoveDown.
     */
    @Override
    public void onMoveUp() {
        moveType = 2;
        ListView listView = stockListView.getListView();
        UnitiveCurvePageStockListAdapter adapter = stockListView.getMStockListAdapter();
        if (stockInfoList == null || adapter == null) {
            return;
        }
        if (curStockIndex < stockInfoList.size() - 1) {
            prevStockIndex = curStockIndex;
            curStockIndex++;
            EQBasicStockInfo info = adapter.getStockInfo(curStockIndex);
            if (info != null) {
                setStockNameIfNotValid(info);
                changeStock(info);
                if (stockListView.getVisibility() == View.VISIBLE) {
                    setListItemHighLight(curStockIndex, prevStockIndex, listView, HIGHLIGHT_TYPE_BACKGROUND);
                    listView.postDelayed(() -> refreshStockTableLater(), 300);
                }
                if (stockListView.getMStockListAdapter() != null) {
                    stockListView.getMStockListAdapter().setSelectedPosition(
                            curStockIndex);
                }
            }
        } else if (curStockIndex == stockInfoList.size() - 1) {
            HXToast.makeTyped(HexinApplication.getApplication(),
                    getResources().getString(com.fennevex.R.string.land_change_stock_warning_last), 2000,
                    3)
                    .show();
        }
    }

    /**
     * Collects the page's components, then gives the price views an activity call once inflation
     * has finished.
     */
    @Override
    public void onPageFinishInflate() {
        findComponentInPage();
        for (Component c : getComponents()) {
            if (c instanceof StockBaseMMPriceView) {
                c.onActivity();
            }
        }
    }

    @Override
    public void onRemove() {
        // Removes the components of every page, not only the current one.
        final int size = componentsByPage.size();
        for (int index = 0; index < size; index++) {
            Vector<Component> comps = componentsByPage.valueAt(index);
            for (Component component : comps) {
                component.onRemove();
            }
        }

        if (ggPriceButton instanceof UserChangeListener) {
            ChannelAuth.INSTANCE.removeUserChangeListener((UserChangeListener) ggPriceButton);
        }

        GuideManager.getInstance().reset();

        // The bid surface is closed without a forced background and dropped so it is not used
        // after removal.
        if (bidCurveView != null) {
            closeBidPage(false);
            bidCurveView = null;
        }
        removeDanmaku();
    }

    /**
     * Does nothing when the state is unchanged. Otherwise it saves the state, dispatches action 16
     * for the K-line unit's page key, recolors the labels and posts a quick-setting change.
     */
    public void onSettingCFQState(int curState) {
        if (cfqState != curState) {
            cfqState = curState;
            applyCfqState(curState);
            // 通知K线页，重新请求数据
            if (klineUnit != null) {
                CurveCtrlNew.getInstance().dispatchAction(klineUnit.getPageKey(), 16, null);
            }
            // 修改复权状态
            changeCFQState(cfqState);
            postKlineTechSetting();
        }
    }

    @Override
    public void onStockGroupUpdate(boolean isAddOrRemoveClicked) {
        // A BanKuaiSn of 0 means there is no sector list to update.
        if (titleLabelList == null || titleLabelList.getBanKuaiSn() == 0) {
            return;
        }
        int currentSn = titleLabelList.getBanKuaiSn();
        if (isAddOrRemoveClicked) {
            // An add/remove click clears the shared checked positions first, so checkedPositions
            // reads as null below.
            HorizontalStockGroupUtil.INSTANCE.setCheckedPositions(null);
        }
        SparseBooleanArray checkedPositions =
                HorizontalStockGroupUtil.INSTANCE.getCheckedPositions();
        // Membership changes when the sector has a checked entry, or on an add/remove click for
        // sector 34.
        if ((checkedPositions != null && checkedPositions.indexOfKey(currentSn) > -1)
                || (isAddOrRemoveClicked && currentSn == 34)) {
            updateStockGroupMembership(checkedPositions != null ? checkedPositions.get(currentSn) : false,
                    isAddOrRemoveClicked);
            refreshStockListIfVisible();
        }
    }

    /**
     * Scrolls the tapped row into view even when it is already the current stock; only a different
     * row changes the stock.
     */
    @Override
    public void onStockItemClick(int clickPosition, final EQBasicStockInfo stockInfo) {
        moveType = 1;
        ListView listView = stockListView.getListView();
        scrollPositionAfterClick(clickPosition, listView);
        if (curStockIndex == clickPosition) {
            return;
        }
        prevStockIndex = curStockIndex;
        curStockIndex = clickPosition;
        changeStock(stockInfo);
    }

    @Override
    public void onTechButtonClicked(boolean visible) {
        onTechListToggled(visible);
        handleCursorStatus();
    }

    /**
     * Does nothing while the panel is visible. The stock is bound before onForeground so that the
     * surface's start-up uses it.
     */
    public void openBidPage() {
        if (bidCurveView == null || bidCurveView.getVisibility() == View.VISIBLE) {
            return;
        }
        bidCurveView.setStockInfo(stockInfo);
        bidCurveView.setOnBidShowOrCloseListener(this);
        bidCurveView.setVisibility(View.VISIBLE);
        bidCurveView.onForeground();
        setBidShownState(true);
    }

    public void openOrCloseStockList(boolean needReq) {
        openOrCloseStockList(false, false, needReq);
    }

    /**
     * isManual true means the user toggled the list: the change is reported as "zhibiao.open" or
     * "zhibiao.close" and saved as the new default.
     */
    public void openOrCloseTechList(boolean toOpen, boolean isManual) {
        techListContainer.setVisibility(toOpen ? View.VISIBLE : View.GONE);
        if (isManual) {
            sendOpenOrCloseCBAS("zhibiao", toOpen);
            SPUtils.applyBooleanDefault("sp_name_land_curve_page_list",
                    "sp_key_land_curve_page_tech_list",
                    toOpen);
        }
        if (toOpen) {
            // The list scrolls to the chart's current tech and receives its one-time margin only
            // when it opens.
            scrollListToPosition(techListView, curTechIndex);
            adjustTechListMargin();
        }
        adjustStockIndexEntrance();
    }

    /**
     * Reads the stock from the param and rebuilds the navigable list, except when the
     * fromPopBankuai extra is set, falling back to MiddlewareProxy's list. It then aligns
     * stockInfo with the list entry and fills the stock list when there are at least two stocks.
     * Finally it refreshes head data and frame ids and dispatches the param.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

        EQBasicStockInfo info = null;
        String stockName = null;
        if (param != null) {
            eqParam = param;
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                info = stockInfo;
                stockName = info.mStockName;
            }
        }
        bindBottomBarPeriod();
        // When the param comes from the sector popup, the list already held is kept.
        if (param != null && !"fromPopBankuai".equals(param.getExtraValue("fromPopBankuai"))) {
            stockInfoList = getStockList();
        }
        if (stockInfoList == null || stockInfoList.size() <= 0) {
            stockInfoList = MiddlewareProxy.getStockInfoList();
        }

        updateCurrentStockName(stockName);
        if (stockInfoList != null && stockInfoList.size() > 1) {
            stockListView.setStockList(stockInfoList, curStockIndex);
        }

        if (stockInfo != null && stockInfo.mMarket != null) {
            refreshHeadData();
            updateFrameIds(getNewFrameIdsByMarket(stockInfo));
        }
        dispatchParam();
    }

    /**
     * Blocked while drawing lines. Stocks with a pankou tab get the tab popup; other supported
     * markets that are not special types get the pankou window. Neither opens a second time while
     * it is showing.
     */
    public void performCurveHeadClicked() {
        if (isDrawLine2SwitchOn() && checkDrawLineBlocking()) {
            return;
        }

        String cbasid = "head";
        HexinCBASUtil.sendOperateCbasWithPage(1, appendPrefix2CBASObj(cbasid),
                stockInfo, false);

        if (UnitiveCurveUtils.isPankouTabStock(stockInfo)) {
            if (tabPopupWindow == null || !tabPopupWindow.isShowing()) {
                showPanKouTabView();
            }
        } else if (UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket)
                && !UnitiveCurveUtils.isSpecialMarketType(stockInfo)) {
            if (landPankouPopup == null || !landPankouPopup.isShowing()) {
                showPanKouWindow();
            }
        }
    }

    /**
     * Broadcasts a quick-setting change through BusAnno so that listeners reload K-line tech
     * settings.
     */
    public void postKlineTechSetting() {
        BusAnno.Companion.getInstance()
                .createEventProxy(EventsDefineAsQuickSettingEvent.class)
                .quickSettingChanged()
                .post(true);
    }

    public void processDanmaku(DanmakuContainer danmakuView, DanmakuSwitch switchLayout) {
        // Lets the curve container resize the danmaku view along with the chart.
        if (fenshiContainer instanceof SurfaceViewContainer) {
            ((SurfaceViewContainer) fenshiContainer).setResizeByCurveView(danmakuView);
        }
        danmakuPresent = new DanmakuPresent(danmakuView, switchLayout);
        if (danmakuBar != null) {
            switchLayout.addSwitchListener(danmakuBar);
            danmakuBar.setDanmakuAction(danmakuPresent);
        }
    }

    public void removeStockInfoChangedListener() {
        stockInfoChangeListener = null;
    }

    /**
     * 替换曲线
     */
    public void replaceCurveView(View curveView) {
        // Swaps the view in fenshiKlineContainer. Components of the old page are backgrounded and
        // removed, the new layout is attached, and curveView, curveRid and the bid surface are
        // read again from it. The head slot then gets the head for curPageType, so curPageType
        // must already be the new page. Exceptions are logged.
        try {
            if (fenshiKlineContainer == null || headContainer == null) {
                return;
            }
            destoryChildResWhenRemove();
            fenshiKlineContainer.removeAllViews();
            // The view may still sit in an earlier parent, so it is freed before it is added.
            removeFromParent(curveView);
            fenshiKlineContainer.addView(curveView);
            this.curveView = (CurveSurfaceView) curveView
                    .findViewById(R.id.curveview);
            this.curveView.setmTouchMoveUpDownListener(this);
            this.curveView.setmFenshiKlineUnitiveContainer(this);
            if (curPageType == TYPE_FENSHI) {
                // Only the intraday page routes cursor visibility to this container.
                this.curveView.setOnCursorVisibleListener(this);
            }
            curveRid = this.curveView.getmRid();
            bidCurveView = getBidCurveSurfaceViewByRid();
            if (bidCurveView != null) {
                bidCurveView.setmFenshiKlineUnitiveContainer(this);
            }
            headContainer.removeAllViews();

            View headLineView = null;
            if (curPageType == TYPE_FENSHI) {
                headLineView = fenshiHeadLine;
                fenshiUnit = this.curveView.getFenshiUnit();
                if (fenshiUnit != null) {
                    FenShiHeadLineView headlineView = (FenShiHeadLineView) fenshiHeadLine.findViewById(R.id.fenshi_headline_view);
                    fenshiUnit.setFenShiHeadLineView(headlineView);
                }
            } else if (curPageType == TYPE_FIVE_FENSHI) {
                headLineView = kHeadLine;
            } else if (curPageType == TYPE_KLINE) {
                headLineView = getKlineHeadView();
            }
            // Heads are shared objects that are moved between attachments, so they are freed
            // before being added.
            removeFromParent(headLineView);
            headContainer.addView(headLineView);

            if (curPageType == TYPE_KLINE) {
                klineUnit = this.curveView.getKlineUnit();
                if (klineUnit != null) {
                    klineUnit.setmKlineHeadView(klineHeadView);
                    // 注册当前klineUnit
                    klineUnit.setOnCFQChangedListener(this);
                    klineUnit.setOnHistoryFenshiShowListener(this);
                }
                refreshHeadData();
            }

        } catch (Exception e) {
            Log.printStackTrace(e);
        }

    }

    /**
     * Creates a new client for each lookup; the reply arrives in dispathStockInfo.
     */
    public void requestStockMarketID(EQBasicStockInfo stockInfo) {
        Log.info("EQGotoUnknownFrameAction", "requestStockMarketID");
        stockInfoClient = new StockInfoHttpClient();
        stockInfoClient.setStockInfoCallBack(this);
        stockInfoClient.requestStockInfo(stockInfo);

    }

    /**
     * After layout, nudges the list so that the tapped row keeps a neighbour visible. Near the top
     * it scrolls up by one row or to the previous row; near the bottom it scrolls down to reveal
     * the next row or the rest of the last one.
     */
    public void scrollPositionAfterClick(final int clickPosition, final ListView listView) {
        if (listView == null) {
            return;
        }
        listView.requestFocusFromTouch();
        listView.post(() -> {
            int firstVisibleItemPos = listView.getFirstVisiblePosition();
            int lastVisibleItemPos = listView.getLastVisiblePosition();
            if (firstVisibleItemPos < 0 || lastVisibleItemPos < 0) {
                return;
            }

            View firstChild = listView.getChildAt(0);
            int topItemY = firstChild.getTop();
            if (clickPosition <= firstVisibleItemPos + 1) {
                int prev = Math.max(clickPosition - 1, 0);
                // Example: row height 50 with its top at -10 gives a scroll of -60, which brings
                // the row above fully into view.
                if (clickPosition == firstVisibleItemPos && firstVisibleItemPos != 0) {
                    listView.smoothScrollBy(
                            -(firstChild.getHeight() - topItemY), 200);
                } else {
                    listView.smoothScrollToPosition(prev);
                }
            }

            View lastChild = listView.getChildAt(listView.getChildCount() - 1);
            int bottomItemY = lastChild.getBottom() - listView.getHeight();
            if (clickPosition >= lastVisibleItemPos - 1) {
                // A tapped last-visible row that is not the adapter's last item also reveals the
                // next row; otherwise only the clipped part is scrolled in.
                if ((clickPosition == lastVisibleItemPos) && (lastVisibleItemPos != listView
                        .getAdapter().getCount() - 1)) {
                    listView.smoothScrollBy(
                            lastChild.getHeight() + bottomItemY, 200);
                } else {
                    listView.smoothScrollBy(bottomItemY, 200);
                }
            }
        });
    }

    /**
     * prevInfo is the stock being left, and events without it, or without a current stock, are
     * dropped. It sends the goto event with the new frame and stock, then a frame event for the
     * frame being left.
     */
    public void sendCurveChangedCBAS(String cbas,
                                     int moveType, int frameId, EQBasicStockInfo prevInfo) {
        EQBasicStockInfo curStockInfo = prevInfo;
        if (curStockInfo == null || curStockInfo.mStockCode == null || stockInfo == null) {
            return;
        }
        CbasJumpPageModel cbasModel = new CbasJumpPageModel();
        cbasModel.setmFrameId(String.valueOf(frameId));
        cbasModel.setmStockCode(stockInfo.mStockCode);
        HexinCBASUtil.sendGotoCbasWithStockInfo(moveType, cbas, false, null, curStockInfo, cbasModel);
        HexinCBASUtil.sendFrameCbasWithId(getCBASlastFrameid(), getCBASlastPrex());
    }

    /**
     * Asks the current page's head to refresh, as the refresh button does.
     */
    public void sendFenshiHeadRequest() {
        FenShiHeadLineComponent component = getCurrentFenshiHead();
        if (component != null) {
            component.requestTriggerByFreshButton();
        }

    }

    /**
     * Appends ".open" or ".close" and the page prefix; e.g. ("toplist", true) on the intraday page
     * sends "fenshi.toplist.open".
     */
    public void sendOpenOrCloseCBAS(String obj, boolean toOpen) {
        String mTabClickCBAS = obj;
        if (toOpen) {
            mTabClickCBAS += ".open";
        } else {
            mTabClickCBAS += ".close";
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, appendPrefix2CBASObj(mTabClickCBAS), stockInfo, false);
    }

    // 设置沪深窗口前缀
    public void setHuShenWindowPrefix(int type) {
        // Uses the same strings as getCbasPrefix so that tab popup events carry the page prefix;
        // landPopTabContainer must already exist.
        if (type == TYPE_KLINE) {
            landPopTabContainer.setProfix("kxian");
        } else if (type == TYPE_FENSHI) {
            landPopTabContainer.setProfix("fenshi");
        } else if (type == TYPE_FIVE_FENSHI) {
            landPopTabContainer.setProfix("fivefenshi");
        }
    }

    public void setListItemHighLight(int newItem, int oldItem, ListView lv,
                                     @HighLightItemColors int highlightType) {
        // Stock-list form: no top or bottom offset and a 1 px divider.
        setListItemHighLight(newItem, oldItem, lv, 0, 0, 1, highlightType);
    }

    public void setStockIndexVisibility(final int visibility) {
        // Looked up lazily because this can run before initStockIndexView.
        if (stockIndexView == null) {
            stockIndexView = findViewById(R.id.tv_stock_index);
        }
        if (stockIndexView != null) {
            stockIndexView.setVisibility(visibility);
        }
    }

    public void setStockInfoChangedListener(FenshiStockInfoChangeInterface stockInfoListener) {
        stockInfoChangeListener = stockInfoListener;
    }

    /**
     * Receives the chart's tech list. It rebuilds the names, sets curTechIndex where an id equals
     * curTechId (unchanged when none match) and hands the list to the adapter. On the K-line page
     * it also selects the bottom-bar tab for curPeriod.
     */
    public void setValue(int curTechId,
                         int curPeriod, List<Integer> techList) {
        if (techNameList == null) {
            return;
        }
        techNameList.clear();
        if (techList != null && !techList.isEmpty()) {
            int len = techList.size();
            // Returns names in the same order as techList, so index i pairs with chart id i.
            String[] techNames = CurveUtil.getTechNames(techList, true);
            for (int i = 0; i < len; i++) {
                int chartId = techList.get(i);
                TechNameMap map = new TechNameMap(chartId, techNames[i]);
                techNameList.add(map);
                if (chartId == curTechId) {
                    curTechIndex = i;
                }
            }
        }
        if (techListAdapter != null) {
            techListAdapter.updateTechList(techNameList);
        }

        if (bottomBar == null) {
            return;
        }

        // 技术指标联动周期
        if (curPageType == TYPE_KLINE) {
            setBottomBarSelectedIndexByPeriod(curPeriod);
        }
    }

    public void setmOnPeroidTechL2ButtonListListener(
            OnPeroidTechL2ButtonListListener mOnPeroidTechL2ButtonListListener) {
        this.techL2Listener = mOnPeroidTechL2ButtonListListener;
    }

    /**
     * Needs a stock and frame ids. It feeds the popup the stock, frame id and param and starts its
     * request before the window shows. The prefix is set just before showing so that popup events
     * use the current page.
     */
    public void showPanKouTabView() {
        if (stockInfo == null || frameIds == null) {
            return;
        }
        initTabPopup();
        if (landPopTabContainer == null) {
            return;
        }
        landPopTabContainer.setmStockInfo(stockInfo);
        landPopTabContainer.onForeground();
        if (curPageType < frameIds.length) {
            landPopTabContainer.setmCurLandFrameid(MiddlewareProxy.getCurrentFrameId());
        }
        landPopTabContainer.dispatchParam(new EQParam(0,
                stockInfo));
        landPopTabContainer.request();
        MiddlewareProxy.requestFlush(false);
        setHuShenWindowPrefix(curPageType);
        tabPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Dims the window, binds the stock and starts the request at once. The window itself shows 200
     * ms later through adjustAndShowPankouPopup, which measures the panel, and onBackground
     * cancels that pending show.
     */
    public void showPanKouWindow() {
        if (stockInfo == null || frameIds == null) {
            return;
        }
        initPankouPopup();
        setWindowAlpha((float) DIM_ALPHA);
        if (pankouView != null) {
            pankouView.setmStockInfo(this.stockInfo);
            pankouView.onForeground();
            if (curPageType < frameIds.length) {
                pankouView.updateCurFrameid(MiddlewareProxy
                        .getCurrentFrameId());
            }
            pankouView.request();
            MiddlewareProxy.requestFlush(false);
        }
        dismissPankouRunnable = () -> adjustAndShowPankouPopup();
        GlobalHandler.postDelayed(dismissPankouRunnable, 200);
    }

    /**
     * Blocked while drawing lines, and otherwise behaves like handlerClickStockInfo.
     */
    public void toggleStockList() {
        if (isDrawLine2SwitchOn() && checkDrawLineBlocking()) {
            return;
        }
        if (stockInfoList != null && (stockListVisible || stockInfoList.size() > 1)) {
            openOrCloseStockList(true);
            handleCursorStatus();
        }

    }

    @Override
    public void unlock() {
        dispatchEvent(EVENT_ONUNLOCK);
    }

    /**
     * Rebuilds all three page views and both heads from the new market's layouts, then swaps in
     * the current page. Every page's components are then removed and cleared so that they are
     * found again in the new views.
     */
    public void updateCurveViewByChangedMarket() {
        if (stockInfo == null || !UnitiveCurveUtils.isValidMarketId(stockInfo.mMarket)) {
            Log.error(LOG_TAG, "marketid is null while updateCurveview by changedstock");
            return;
        }
        View[] subCurveViews = initFenshiOrKlineView(true);
        if (subCurveViews == null || subCurveViews.length < 3) {
            Log.error(LOG_TAG,
                    "updateCurveViewByChangedMarket() --> views == null || views.length < 3");
            return;
        }
        fenshiView = subCurveViews[TYPE_FENSHI];
        klineView = subCurveViews[TYPE_KLINE];
        klineTabView = subCurveViews[TYPE_FIVE_FENSHI];

        fenshiHeadLine = createFenshiHeadLine();
        kHeadLine = createFenshiHeadLine();

        if (curPageType == TYPE_FENSHI) {
            replaceCurveView(fenshiView);
        } else if (curPageType == TYPE_KLINE) {
            replaceCurveView(klineView);
        } else if (curPageType == TYPE_FIVE_FENSHI) {
            replaceCurveView(klineTabView);
        }
        final int size = componentsByPage.size();
        // 清空组件
        for (int index = 0; index < size; index++) {
            Vector<Component> comps = componentsByPage.valueAt(index);
            for (Component component : comps) {
                // Within each vector the remove walk stops at the first
                // FragmentContainerComponent, but the vector is cleared either way.
                if (component instanceof FragmentContainerComponent) {
                    break;
                } else {
                    component.onRemove();
                }
            }
            comps.clear();
        }
        dealAfterCurveViewChanged(true);
    }

    /**
     * Tab 0 selects intraday, tab 1 selects five-day and any other tab selects K-line.
     * lastPageType keeps the old page so its components can be backgrounded. When every cached
     * view exists it is reused; otherwise only the needed view is inflated, with a new head for
     * intraday and five-day.
     */
    public void updateCurveViewByChangedTab(int curTabIndex) {
        lastPageType = curPageType;
        switch (curTabIndex) {
            case TAB_FENSHI:
                curPageType = TYPE_FENSHI;
                break;
            case TAB_KLINE:
                curPageType = TYPE_FIVE_FENSHI;
                break;
            default:
                curPageType = TYPE_KLINE;
                break;
        }
        if (!isViewsMissing()) {
            if (curPageType == TYPE_FENSHI) {
                replaceCurveView(fenshiView);
            } else if (curPageType == TYPE_KLINE) {
                replaceCurveView(klineView);
            } else {
                replaceCurveView(klineTabView);
            }
        } else {
            if (curPageType == TYPE_FENSHI) {
                fenshiView = getCurveViewForPage(TYPE_FENSHI);
                fenshiHeadLine = createFenshiHeadLine();
                replaceCurveView(fenshiView);
            } else if (curPageType == TYPE_KLINE) {
                klineView = getCurveViewForPage(TYPE_KLINE);
                replaceCurveView(klineView);
            } else {
                klineTabView = getCurveViewForPage(TYPE_FIVE_FENSHI);
                kHeadLine = createFenshiHeadLine();
                replaceCurveView(klineTabView);
            }
        }
        // replaceCurveView has already sent background and remove to lastPageType, and this sends
        // it one more background.
        dispatchEvent(EVENT_ONBACKGROUND, lastPageType);
        dealAfterCurveViewChanged(true);
    }

    public void openOrCloseStockList(boolean useParam, boolean isVisible,
                                     boolean requestByFlush) {
        // useParam true sets the state without reporting it; false flips it and reports
        // "toplist.open" or "toplist.close".
        if (useParam) {
            stockListVisible = isVisible;
        } else {
            stockListVisible = !stockListVisible;
            sendOpenOrCloseCBAS("toplist",
                    stockListVisible);
        }
        curveView.setIsNeedShadowBg(false);
        stockListView.setVisibility(stockListVisible ? View.VISIBLE : View.GONE);
        if (stockListVisible) {
            // requestByFlush picks between requesting new data and only registering the list in
            // the buffer.
            dispatchStockListRequest(requestByFlush);
        } else {
            stockListView.onHide();
        }
    }

    /**
     * 使列表元素高亮
     *
     * @param newHighlightPosition 待高亮显示的位置
     * @param oldHighlightPosition 上次待高亮显示的位置
     * @param lv                   ListView对象
     * @param firstItemOffsetY     第一个元素距离顶部的距离
     * @param lastItemOffsetY      最后一个元素距离底部的距离
     * @param dividerWidth         列表中间行距
     * @param highLightType        高亮类型
     */
    public void setListItemHighLight(final int newHighlightPosition, int oldHighlightPosition,
                                     final ListView lv, int firstItemOffsetY, int lastItemOffsetY, int dividerWidth,
                                     @HighLightItemColors int highLightType) {
        // Recolors the old and new rows only when they are on screen, using child index = position
        // − first visible. Then it scrolls: a target on screen is nudged fully into view, a target
        // above the screen is selected, and a target below is scrolled up to the bottom row.
        if (lv == null) {
            return;
        }
        int firstVisibleItemPos = lv.getFirstVisiblePosition();
        int lastVisibleItemPos = lv.getLastVisiblePosition();
        if (firstVisibleItemPos < 0 || lastVisibleItemPos < 0) {
            return;
        }
        lv.requestFocusFromTouch();
        if (oldHighlightPosition >= firstVisibleItemPos
                && oldHighlightPosition <= lastVisibleItemPos) {
            setListItemHighlightColor(lv, oldHighlightPosition - firstVisibleItemPos,
                    highLightType, false);
        }
        if (newHighlightPosition >= firstVisibleItemPos
                && newHighlightPosition <= lastVisibleItemPos) {
            setListItemHighlightColor(lv, newHighlightPosition - firstVisibleItemPos,
                    highLightType, true);
            highlightListItemInView(lv, newHighlightPosition, firstVisibleItemPos,
                    lastVisibleItemPos, firstItemOffsetY, lastItemOffsetY, dividerWidth);
        } else if (newHighlightPosition < firstVisibleItemPos) {
            // 针对first_item == newHighlight position 判断为False的处理
            lv.post(() -> {
                lv.setSelection(newHighlightPosition);
            });
        } else {
            scrollListSmoothTo(newHighlightPosition, lv, firstItemOffsetY, lastItemOffsetY, dividerWidth);
        }
    }

    /**
     * Sends the event to the components of the given page rather than the current one.
     */
    public void dispatchEvent(int eventType, int pageType) {
        dispatchEvent(eventType, getComponentsForPage(pageType));
    }

    public void dispatchEvent(int eventType, Vector<Component> comps) {
        // With a componentContainer, it is told of foreground before the components and of
        // background or remove after them.
        if (componentContainer == null) {
            dispatchLifecycleEvent(eventType, comps);
        } else {
            if (eventType == EVENT_ONFOREGROUND) {
                componentContainer.onComponentContainerForeground();
            }
            dispatchLifecycleEvent(eventType, comps);
            if (eventType == EVENT_ONBACKGROUND) {
                componentContainer.onComponentContainerBackground();
            } else if (eventType == EVENT_ONREMOVE) {
                componentContainer.onComponentContainerRemove();
            }
        }
    }

    /**
     * Scans the view tree only when the current page has no components yet, so callers clear the
     * vector first to force a new scan.
     */
    public void findComponentInPage() {
        Vector<Component> comps = getComponents();
        if (comps.isEmpty()) {
            final ViewGroup rootView = this;
            findComponentInPage(rootView);
        }
    }

    /**
     * Returns null in this class, so callers stop the stock flow at their null guard unless a
     * subclass overrides it.
     */
    public int[] getNewFrameIdsByMarket(EQBasicStockInfo stockInfo) {
        return null;
    }

    /**
     * initFenshiOrKlineView inflates whatever id this returns for the market and page type.
     */
    public int getCurveViewLayoutId(String market, int tabType) {
        return INDEX_NONE;
    }

    /**
     * createFenshiHeadLine inflates whatever id this returns for the stock.
     */
    public int getHeadViewLayoutId(EQBasicStockInfo stockInfo) {
        return INDEX_NONE;
    }

    /**
     * Row holder for the tech list, which reuses the stock-list row layout.
     */
    public class StockListItemHolder {
        LinearLayout containerLayout;
        TextView nameText;
    }

    /**
     * Adapter over its own copy of the tech list. The selected row is the outer curTechIndex, so
     * the selection survives content updates.
     */
    public class TechListAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        List<TechNameMap> techList;

        TechListAdapter(List<TechNameMap> techNameList) {
            // The list is copied, so later changes to the caller's list do not reach the adapter
            // until updateTechList.
            techList = new ArrayList<>();
            techList.clear();
            techList.addAll(techNameList);
        }

        /**
         * Scroll to current Tech Index
         */
        private void scrollToSelectedTech() {
            // Uses the outer list view and index; it is posted from updateTechList so that it runs
            // after the new rows are laid out.
            techListView.setSelection(curTechIndex);
        }

        public List<TechNameMap> getTechList() {
            return techList;
        }

        /**
         * 更新技术指标
         */
        public void updateTechList(List<TechNameMap> techNameList) {
            // Does nothing when the content is unchanged, so the scroll to the selection only
            // happens when the list really changed.
            boolean sameTechList = UnitiveCurveUtils.isSameTechList(techNameList, techList);
            if (!sameTechList) {
                techList.clear();
                techList.addAll(techNameList);
                notifyDataSetChanged();
                if (techListView.getVisibility() == View.VISIBLE) {
                    techListView.post(() -> {
                        scrollToSelectedTech();
                    });
                }
            }
        }

        @Override
        public int getCount() {
            return techList != null ? techList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return techList != null ? techList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; every row reports 0.
            return 0;
        }

        /**
         * Ignores the current row and out-of-range positions. The chart change goes through
         * techL2Listener with skipTechClick cleared, so the chart's echo does not move the
         * highlight again. The highlight and curTechIndex are then updated here.
         */
        private void onTechItemClicked(final int position, View view) {
            if (curTechIndex == position || position >= techList.size()) {
                return;
            }
            int mChartId = techList.get(position).id;
            if (techL2Listener != null) {
                skipTechClick = false;
                resetCurveStatus();
                techL2Listener.onPeroidOrTechChanage(2,
                        mChartId);

            }
            // 统计点击事件
            HexinCBASUtil.sendOperateCbas(1, HexinCBASUtil.getTechCbasName(mChartId),
                    stockInfo);

            setListItemHighLight(position, curTechIndex, techListView, HIGHLIGHT_TYPE_TEXT);
            curTechIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StockListItemHolder mHolder;
            if (convertView == null) {
                mHolder = new StockListItemHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_land_curve_stocklist, parent, false);
                mHolder.containerLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_stockname_container);
                mHolder.nameText = (TextView) convertView.findViewById(R.id.tv_stockname);
                convertView.setTag(mHolder);
            } else {
                mHolder = (StockListItemHolder) convertView.getTag();
            }

            mHolder.nameText.setText(techList.get(position).name);
            // The color is reset to normal on every bind, so recycled rows do not keep an old
            // highlight.
            mHolder.nameText.setTextColor(
                    CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_normal_text_color));
            if (curTechIndex == position) {
                mHolder.nameText.setTextColor(
                        CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color));
            }
            // The listener is attached again on each bind so that it carries this row's position.
            mHolder.containerLayout.setOnClickListener(view -> {
                onTechItemClicked(position, view);
            });
            return convertView;
        }
    }
}
