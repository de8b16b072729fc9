/*
 * Shows one stock's quote detail on three recycled pages and lets the user swipe left and right
 * through a stock list, wrapping around at both ends. parseRuntimeParam reads the incoming EQParam
 * and stock list into the current-stock fields and the parallel stock lists. On the first
 * onForeground, reloadStockInfo loads the current stock into one page and its neighbours into the
 * others. Swipes reported by PageQueueManage go through two paths:
 * onPreViewChange/applyScrollState advance the list position and feed the shown page, and
 * onViewChange re-targets the neighbour pages and refreshes the title, tags and bottom bar. A
 * Handler delays settled-scroll messages so that only the latest one releases the off-screen
 * pages, and onActivity/onRemove reset the shared state for the next stock. Every method body
 * first asks PatchProxy, and when the result is supported it returns that result instead of
 * running the body.
 */
package com.evtanix.ifind.market.detail.page;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.viewscroller.HXViewScroller;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.PageQueueManage;
import com.evtanix.ifind.market.detail.ScrollPagerState;
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthListener;
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthManager;
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthResultListener;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.ITTOManager;
import com.evtanix.ifind.market.detail.manager.LastedStockInfoManager;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.OnTabChangedListener;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.manager.TTOLayoutManager;
import com.evtanix.ifind.market.detail.manager.USQuestionnaireAdBarControl;
import com.evtanix.ifind.market.detail.manager.ViewPagerGroup;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.template.GGPriceAndInformationLayout;
import com.evtanix.ifind.market.detail.template.TTOBottomLayout;
import com.evtanix.ifind.market.us.NASDAQHelper;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述:三合一控制总类，应用到分时、K线、报价界面达到左右滑动的效果
 */
public class ThreeToOneManager extends LinearLayout implements ComponentContainer, Component,
        PageQueueManage.OnScrollListener, OnTabChangedListener, ISavePageState,
        GGPriceAndInformationLayout.IMyScrollViewMoveTopListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = "ThreeToOneManager";
    /**
     * Codes the messageHandler switches on: MSG_SCROLL_STATE carries a ScrollPagerState in obj,
     * and MSG_INDEX_CHANGE carries an optional Integer that is passed to updatePageLoad.
     */
    private static final int MSG_INDEX_CHANGE = 2;
    private static final int MSG_SCROLL_STATE = 4;
    /**
     * Static field handed to every PatchProxy.proxy call in this class; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 滚动状态消息延迟时间
    private int stateDelayMillis = 2000;
    /**
     * Frame id taken from param key 131 in parseRuntimeParam. It is copied into neighbour stock
     * infos only when templates are absent or uniform. resetState and onActivity set it back to 0.
     */
    private int defaultFrameId = 0;
    /**
     * The param last passed to parseRuntimeParam; getTitleStruct and the first onForeground read
     * its stock info again.
     */
    private EQParam runtimeParam;

    /**
     * The three page controllers, built once in initPages and indexed 0 to 2. currentPage indexes
     * this list, and the pages form a ring in which 2 is followed by 0.
     */
    private java.util.List<TTOLayoutManager> layoutManagers = new ArrayList<>();
    /**
     * Performs the horizontal swipe between the three page views and calls this class back through
     * OnScrollListener.
     */
    private PageQueueManage pageQueue;

    //当前股票名称
    private String currentStockName;
    //当前股票代码
    private String currentStockCode;
    //当前股票同花顺代码
    private String currentHexinCode;

    //标题
    private TitleBarStruct titleBarStruct;
    /**
     * Right-hand title view obtained from the module manager; it holds the refresh button and the
     * assistant view, and only one of the two is visible at a time.
     */
    private View titleBarRightView;
    private View titleBarRightButton;

    /**
     * Frame id fetched from the module manager with ModuleEvent(8), in initModuleState and on
     * every onForeground. It is used for CBAS records, page events and the per-frame tab index.
     */
    private int frameId = 0;
    /**
     * Absolute scroll position, copied from ScrollPagerState or set to HXViewScroller.countAllDef
     * + 1 when a two-stock list opens on its second stock.
     */
    private int allIndex = 0;
    /**
     * True until the first onForeground, which does the full reloadStockInfo; later foregrounds
     * only refresh the pages. resetState sets it back to true.
     */
    private boolean firstForeground = true;
    /**
     * Direction of the latest swipe. movedRight and movedLeft record which direction
     * updateAdjacentPages last handled.
     */
    private boolean movingRight = false;
    private boolean movedRight = false;
    private boolean movedLeft = false;
    /**
     * Position in the stock list, wrapped by stockCount. applyScrollState moves it by one per
     * swipe, and updateAdjacentPages loads cyclicIndex ± 1 into a neighbour page.
     */
    private int cyclicIndex = 0;
    /**
     * Makes parseRuntimeParam parse only once per activation. It is cleared after a parse and set
     * again by resetState, so a repeated parseRuntimeParam only stores the param and resets
     * loadError.
     */
    private boolean parseParamPending = true;

    // 存储stockList
    private List stockCodes;
    /**
     * Parallel lists with stockCodes: the same index in each describes one stock (name, code,
     * market id, hexin code, template, template extension). applyStockList replaces them with the
     * shared struct's lists, and onActivity clears them.
     */
    private List stockNames;
    private List stockMarkets;
    /**
     * The shared list struct. setStockCodeListIndex writes the new position back into it, so any
     * reader of the struct sees the stock currently shown.
     */
    private TitleLabelListStruct stockListStruct;
    private List stockHexinCodes;
    private List stockTemplates;
    private List stockTemplateExts;
    /**
     * Index of the shown stock in the parallel lists, wrapped by the size of stockNames.
     */
    private int stockCodeListIndex;
    /**
     * Id of the list struct in StockListManager, taken from param.index. The struct is removed on
     * activation and on remove, and the id is then set to -1.
     */
    private int stockListId;
    /**
     * Number of stocks in the list, or 0 when no list came with the param. It chooses between the
     * one-, two- and three-page arrangements and is the modulus for cyclicIndex.
     */
    private int stockCount = 0;
    /**
     * Type forced by param key 197. When it is null, each stock's type is worked out by
     * StockTypeAnalyse.
     */
    private IStockType.TTOFstockType stockType;
    /**
     * Result of checkTemplatesUniform. When true, neighbour stock infos inherit defaultFrameId.
     */
    private boolean templatesUniform;
    private String currentMarket;
    private String currentTemplate;
    private String currentTemplateExt;

    /**
     * Which of the three page controllers is on screen, 0 to 2.
     */
    private int currentPage = 0;
    /**
     * Second-level tab index, 1 by default and after onRemove. onForeground reads it per frame
     * from MarketStateManager, and setTableIndex pushes it to the off-screen pages.
     */
    private int secondTableIndex = 1;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView hangqingTitleView;
    private View titleAssistantView;
    /**
     * Set once getTitleStruct has built the title views; until then refreshStockTitle2 leaves the
     * views alone.
     */
    private boolean titleInitialized = false;
    /**
     * From param key 195. When false, buildGotoParam asks StockInfoManager for each neighbour's
     * frame id. onRemove sets it back to true.
     */
    private boolean frameAuto = true;
    /**
     * Row of tag icons in the title, rebuilt by refreshTags.
     */
    private LinearLayout tagLayout;
    private LinearLayout stockCodeTitleLayout;

    /**
     * Shared bottom bar, found among the inflated children. Its height is cached in
     * bottomLayoutHeight and passed to the current page's layout whenever onGlobalLayout sees it
     * change.
     */
    private TTOBottomLayout bottomLayout;
    private int bottomLayoutHeight = 0;

    /**
     * Set when parseRuntimeParam found neither a current code nor a stock info in the param;
     * reloadStockInfo then returns at once.
     */
    private boolean loadError = false;

    /**
     * Level-2 tip bar and its text, found in initLevel2Tip and shown by refreshLevel2Tip.
     */
    private RelativeLayout level2TipContainer;
    private TextView level2TipText;

    /**
     * State of the qualified-investor check. The listeners are built once and reused until
     * onRemove clears them; the dialog is built when the first unauthorized result arrives.
     */
    private CustomDialog authDialog = null;
    private QualifiedInvestorAuthResultListener authResultListener = null;
    private QualifiedInvestorAuthListener authListener = null;

    /**
     * Unlike the two-argument constructor, this one does not call init.
     */
    public ThreeToOneManager(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor. init creates the empty parallel lists before applyStockList
     * may replace them.
     */
    public ThreeToOneManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Puts the navigation and current-stock fields back to their start values. As a result, the
     * next parseRuntimeParam parses again and the next onForeground does a full reload. Clearing
     * the list contents is done by onActivity, not here.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75510, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.allIndex = 0;
        this.firstForeground = true;
        this.movingRight = false;
        this.movedRight = false;
        this.movedLeft = false;
        this.cyclicIndex = 0;
        this.parseParamPending = true;
        this.stockCodeListIndex = 0;
        this.currentStockName = null;
        this.currentStockCode = null;
        this.currentHexinCode = null;
        this.currentMarket = null;
        this.currentTemplate = null;
        this.currentTemplateExt = null;
        this.defaultFrameId = 0;
        this.currentPage = 0;
        Log.i(TAG, "initTTOState(), " + this.currentStockName + "\t" + this.currentStockCode
                + "\t" + this.currentHexinCode);
    }

    /**
     * Called from onFinishInflate, so findViewById can find the level-2 tip and the bottom bar
     * among the inflated children. It builds three controllers that share one chengfen flag, and
     * each creates the layout for its own index. The views are handed to the queue in the same
     * order 0, 1, 2, because currentPage indexes both the controllers and the queue's screens.
     */
    private void initPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75518, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        initLevel2Tip();
        // 初始化视图集
        boolean isChengFenStock = TTOLayoutManager.sEnabled;

        TTOLayoutManager layoutManager = new TTOLayoutManager(getContext());
        layoutManager.setChengFenStock(isChengFenStock);
        View view = layoutManager.createLayout(0);
        // A View can have only one parent, and adding a view that still has one throws
        // IllegalStateException; detaching first lets PageQueueManage add it.
        detachFromParent(view);
        layoutManager.setTabChangedListener(this);

        TTOLayoutManager layoutManager1 = new TTOLayoutManager(getContext());
        layoutManager1.setChengFenStock(isChengFenStock);
        View view1 = layoutManager1.createLayout(1);
        detachFromParent(view1);
        layoutManager1.setTabChangedListener(this);

        TTOLayoutManager layoutManager2 = new TTOLayoutManager(getContext());
        layoutManager2.setChengFenStock(isChengFenStock);
        View view2 = layoutManager2.createLayout(2);
        detachFromParent(view2);
        layoutManager2.setTabChangedListener(this);

        layoutManagers.add(layoutManager);
        layoutManagers.add(layoutManager1);
        layoutManagers.add(layoutManager2);

        java.util.List<View> realviewsArr = new ArrayList<>();
        realviewsArr.add(view);
        realviewsArr.add(view1);
        realviewsArr.add(view2);
        // This view hosts the queue; scroll events come back to onPreViewChange and the two
        // onViewChange methods.
        pageQueue = new PageQueueManage(this);
        pageQueue.populateViews(realviewsArr, 0);
        pageQueue.setScrollListener(this);
        bottomLayout = (TTOBottomLayout) findViewById(R.id.tto_bottom_layout);
    }

    /**
     * Compares by controller index, not by identity, so any ITTOManager that reports the on-screen
     * page's index counts as current. A null manager never does.
     */
    private boolean isCurrentManager(ITTOManager manager) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 75561,
                        new Class[]{ITTOManager.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (null == manager) {
            return false;
        }
        return manager.getIndex() == this.layoutManagers.get(this.currentPage).getIndex();
    }

    /**
     * Only null and the empty string count as blank; a string of spaces does not.
     */
    private boolean isBlank(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect,
                false, 75528, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        //是空白来true
        return str == null || "".equals(str);
    }

    /**
     * Compares each non-null template with the first one and skips null entries. For example,
     * ["a", null, "a"] gives true and ["a", "b"] gives false. A null or empty list gives true, and
     * when the first entry is null any non-null entry makes the result false.
     */
    private boolean checkTemplatesUniform() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75516,
                        new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean uniform = true;
        if (this.stockTemplates != null && this.stockTemplates.size() > 0) {
            String firstTemplate = (String) this.stockTemplates.getElement(0);
            for (int i = 0; i < this.stockTemplates.size(); i++) {
                String template = (String) this.stockTemplates.getElement(i);
                if (template != null && !template.equals(firstTemplate)) {
                    uniform = false;
                    break;
                }
            }
        }
        return uniform;
    }

    /**
     * Called from onViewChange after a swipe. The page at preIndex, which is the neighbour in the
     * swipe direction, is reloaded with the stock one step beyond cyclicIndex: +1 when moving
     * right, -1 when moving left. Both neighbour pages then have their displayed data cleared with
     * clearUI(true).
     */
    private void updateAdjacentPages(int curRightPosition, int curLeftPosition,
            int preIndex) {
        if (PatchProxy.proxy(new Object[]{curRightPosition, curLeftPosition, preIndex}, this,
                changeQuickRedirect, false, 75540,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.movingRight) {
            this.layoutManagers.get(preIndex).refreshMode(false, false,
                    buildGotoParam(this.cyclicIndex + 1, false));
            this.movedRight = true;
            this.movedLeft = false;
        } else {
            this.layoutManagers.get(preIndex).refreshMode(false, false,
                    buildGotoParam(this.cyclicIndex - 1, false));
            this.movedRight = false;
            this.movedLeft = true;
        }
        // 清除布局
        clearLayoutUi(this.layoutManagers.get(curLeftPosition));
        clearLayoutUi(this.layoutManagers.get(curRightPosition));
    }

    /**
     * Plain Java remainder with a zero-divisor guard, so the sign follows the dividend: modulo(-1,
     * 3) is -1, while wrapIndex(-1, 3) is 2.
     */
    private int modulo(int dividend, int divisor) {
        return (divisor != 0) ? dividend % divisor : 0;
    }

    /**
     * Uses the current market id, or one resolved by StockInfoManager from name and code when it
     * is null. With the remote switch on (its default), only ids "177" and "178" qualify. With the
     * switch off, "176" also qualifies, as do the codes HSI and HSCEI in any market and HSZS with
     * market "88".
     */
    private boolean shouldShowRefreshIcon() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75524,
                        new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String tempMarketId = this.currentMarket;
        if (tempMarketId == null) {
            tempMarketId =
                    StockInfoManager.getInstance().resolveStockCodeByName(this.currentStockName, this.currentStockCode);
        }
        boolean boo = false;
        if (CodeSwitch.getSwitchFlagWithDefault("ganggu_firstpage_refresh_icon_switch", true)) {
            if ((tempMarketId != null && tempMarketId.equals("177")) || (tempMarketId != null
                    && tempMarketId.equals("178"))) {
                boo = true;
            }
        } else if ((tempMarketId != null && (tempMarketId.equals("176") || tempMarketId.equals(
                "177"))) || (tempMarketId != null && tempMarketId.equals("178")) || (
                this.currentStockCode != null && (this.currentStockCode.equals("HSI")
                        || this.currentStockCode.equals("HSCEI"))) || ("HSZS".equals(
                this.currentStockCode) && "88".equals(tempMarketId))) {
            boo = true;
        }
        return boo;
    }

    /**
     * Has the on-screen page readjust its own title status; called on foreground and after each
     * swipe.
     */
    private void refreshCurrentManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75526, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.layoutManagers.get(this.currentPage).adjustTitleStatus();
    }

    /**
     * @param isCheckNull 是否检查null值，为空时不调用setText
     */
    private void refreshStockTitle2(boolean isCheckNull) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCheckNull ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 75525, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The view updates run only after getTitleStruct has built the views. The
        // latest-stock-info update at the end runs either way.
        if (this.titleInitialized) {
            this.titleBarRightButton.setVisibility(View.GONE);
            this.titleAssistantView.setVisibility(View.VISIBLE);
            Log.i(TAG, "refreshStockTitle(), " + this.currentStockName + "\t"
                    + this.currentStockCode + "\t" + this.currentHexinCode);
            // A missing name falls back to the code, so the name view gets text whenever a code
            // exists.
            if (this.currentStockName == null) {
                this.currentStockName = this.currentStockCode;
            }

            if (!isCheckNull || !TextUtils.isEmpty(this.currentStockName)) {
                this.stockNameView.setText(this.currentStockName);
            }

            // An empty or "--" hexin code is replaced by the StockInfoManager lookup, which is
            // assigned inside the condition. Only a null lookup falls back to the plain stock
            // code, so an empty lookup result stays empty.
            if ((TextUtils.isEmpty(this.currentHexinCode) || this.currentHexinCode.equals("--"))
                    && (this.currentHexinCode = StockInfoManager.getInstance()
                    .getHexinCode(this.currentStockCode)) == null) {
                this.currentHexinCode = this.currentStockCode;
            }

            if (!isCheckNull || !TextUtils.isEmpty(this.currentHexinCode)) {
                this.stockCodeView.setText(this.currentHexinCode);
            }

            // TLBJ stocks get an 18dp name and no code row; every other type shows the code row
            // again.
            if (IStockType.TTOFstockType.TTOF_TLBJ == this.stockType) {
                this.stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.DP_18));
                this.stockCodeTitleLayout.setVisibility(View.GONE);
            } else {
                this.stockCodeTitleLayout.setVisibility(View.VISIBLE);
            }

            // The refresh button replaces the assistant view only when the market qualifies and
            // the tip is forced on. MarketUtil records the icon as shown whenever the market
            // qualifies, even if the button stays hidden.
            if (shouldShowRefreshIcon()) {
                if (MarketUtil.isGangguTipForceOn()) {
                    this.titleBarRightButton.setVisibility(View.VISIBLE);
                    this.titleAssistantView.setVisibility(View.GONE);
                }
                MarketUtil.recordRefreshIconShown();
            }
            refreshTags();
        }
        // Null fields become empty strings before being stored as the latest stock info; the stock
        // code is passed as it is, null included.
        String marketId = "";
        if (this.currentMarket != null) {
            marketId = this.currentMarket;
        }
        String name = "";
        if (this.currentStockName != null) {
            name = this.currentStockName;
        }
        String code = "";
        if (this.currentHexinCode != null) {
            code = this.currentHexinCode;
        }
        LastedStockInfoManager.Companion.getInstance().updateStockInfo(this.currentStockCode,
                marketId, name, code, this.stockType, this.currentTemplate,
                this.currentTemplateExt);
    }

    /**
     * Rebuilds the tag row from scratch for the on-screen page. First comes at most one market tag
     * chosen by the page's stock type: UK uses the GDR tag when the template is "gdr", and HS gets
     * the CDR tag only for special-market stocks. Flag tags from the layout's titleTag bitmask
     * follow.
     */
    private void refreshTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75567, new Class[0],
                Void.TYPE).isSupported || this.tagLayout == null) {
            return;
        }
        this.tagLayout.removeAllViews();
        EQBasicStockInfo stockInfo = null;
        if (this.layoutManagers != null && this.layoutManagers.size() > this.currentPage
                && this.currentPage >= 0) {
            stockInfo = this.layoutManagers.get(this.currentPage).getStockInfo();
        }
        if (stockInfo != null && stockInfo.stockType != null) {
            switch (stockInfo.stockType) {
                case TTOF_HK:
                    addTagIcon(R.drawable.zixun_news_allday_hk);
                    break;
                case TTOF_MG:
                    addTagIcon(R.drawable.zixun_news_allday_us);
                    break;
                case TTOF_UK:
                    if (!"gdr".equals(stockInfo.template)) {
                        addTagIcon(R.drawable.zixun_news_allday_uk);
                        break;
                    } else {
                        addTagIcon(R.drawable.ifind_drawable_tag_gdr);
                        break;
                    }
                case TTOF_KCB_TYPE:
                    addTagIcon(R.drawable.ifind_drawable_tag_kcb);
                    break;
                case TTOF_CYB_TYPE:
                    addTagIcon(R.drawable.ifind_drawable_tag_cyb);
                    break;
                case TTOF_HS:
                    //是否cdr
                    if (MarketUtil.isSpecialMarketStock(stockInfo)) {
                        addTagIcon(R.drawable.ifind_drawable_tag_cdr);
                        break;
                    }
                    break;
                default:
            }

        }
        if (this.layoutManagers != null && this.layoutManagers.size() > this.currentPage
                && this.currentPage >= 0) {
            GGPriceAndInformationLayout layout =
                    this.layoutManagers.get(this.currentPage).getOrCreateLayout();
            if (layout != null) {
                int titleTag = layout.getTitleTag();
                Log.i(TAG, "refreshTag(), titleTag:" + titleTag);
                // -1 means no flags. Bit 0x1 adds the r tag, 0x8 adds the c tag, and any of 0x80,
                // 0x100, 0x200 or 0x400 adds a single t tag. For example, 0x109 adds r, c and t,
                // in that order.
                if (titleTag != -1) {
                    if ((titleTag & 1) == 1) {
                        addTagIcon(R.drawable.ifind_drawable_tag_r);
                    }
                    if ((titleTag & 8) == 8) {
                        addTagIcon(R.drawable.ifind_drawable_tag_c);
                    }
                    if ((titleTag & 0x200) == 0x200
                            || (titleTag & 0x400) == 0x400
                            || (titleTag & 0x80) == 0x80
                            || (titleTag & 0x100) == 0x100) {
                        addTagIcon(R.drawable.ifind_drawable_tag_t);
                    }
                }
            }
        }
    }

    /**
     * Full load of the current stock and its neighbours, run from the first onForeground. The
     * stock info comes from the param, or is rebuilt from the current fields and written back into
     * the param. With neither a param value nor a current code it returns without loading
     * anything.
     */
    private void reloadStockInfo(EQParam runtimeParam) {
        if (PatchProxy.proxy(new Object[]{runtimeParam}, this, changeQuickRedirect, false, 75521,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.loadError) {
            Log.i(TAG, "reloadTTOnew isErro = true");
            return;
        }
        EQBasicStockInfo stockInfo = null;
        if (runtimeParam != null) {
            stockInfo = (EQBasicStockInfo) runtimeParam.getValue();
        }

        if (stockInfo == null) {
            stockInfo = new EQBasicStockInfo();
            if (TextUtils.isEmpty(this.currentStockCode)) {
                Log.i(TAG, "reloadTTOnew stockinfo == null");
                return;
            }
            stockInfo.mStockCode = this.currentStockCode;
            stockInfo.mStockName = this.currentStockName;
            stockInfo.mMarket = this.currentMarket;
            if (TextUtils.isEmpty(this.currentHexinCode)) {
                this.currentHexinCode = this.currentStockCode;
            }
            stockInfo.mHexinCode = this.currentHexinCode;
            stockInfo.stockType = this.stockType;
            stockInfo.template = this.currentTemplate;
            stockInfo.templateExt = this.currentTemplateExt;

            if (runtimeParam != null) {
                runtimeParam.setValue(stockInfo);
            }
        }
        // With no list, the current fields take the param's stock. With a list whose current code
        // differs from the param's code, the hexin code is looked up again for the current code.
        if (this.stockCount == 0) {
            this.currentStockCode = stockInfo.mStockCode;
            this.currentStockName = stockInfo.mStockName;
            this.currentHexinCode = stockInfo.mHexinCode;
            Log.i(TAG, "reloadTTOnew(), " + this.currentStockName + "\t"
                    + this.currentStockCode + "\t" + this.currentHexinCode);
        } else if (this.currentStockCode == null || !this.currentStockCode
                .equals(stockInfo.mStockCode)) {
            this.currentHexinCode = StockInfoManager.getInstance().getHexinCode(this.currentStockCode);
        }
        // With zero or one stock, only page 0 is loaded and the queue is limited to one screen, so
        // there is nothing to swipe to.
        if (this.stockCodes.size() == 0) {
            this.layoutManagers.get(0).reloadParam(true, runtimeParam, this);
            this.pageQueue.setMaxMin(1);
            updatePageLoad(0);
        } else if (this.stockCodes.size() == 1) {
            this.pageQueue.setMaxMin(1);
            this.layoutManagers.get(0).reloadParam(true, runtimeParam, this);
            updatePageLoad(0);
        } else if (this.stockCodes.size() == 2) {
            // Two stocks. When the current one is the second, it goes on page 1 and page 0 gets
            // the other: index 1 + 1 wraps to 0 in buildGotoParam. The queue then starts on screen
            // 1 and currentPage follows, so later lookups read from page 1.
            EQParam next;
            if (this.stockCodeListIndex > 0) {
                this.layoutManagers.get(1).reloadParam(true, runtimeParam, this);
                next = buildGotoParam(this.stockCodeListIndex + 1, false);
                this.layoutManagers.get(0).reloadParam(false, next, this);
                this.pageQueue.setMaxMin(2);
                this.pageQueue.setCurrentScreen(1);
                this.pageQueue.setCountAllAdd(true);
                this.movingRight = true;
                //设置到右测
                this.allIndex = HXViewScroller.countAllDef + 1;
                currentPage = 1;
                updatePageLoad(1);
            } else {
                this.layoutManagers.get(0).reloadParam(true, runtimeParam, this);
                next = buildGotoParam(this.stockCodeListIndex + 1, false);
                this.layoutManagers.get(1).reloadParam(false, next, this);
                this.pageQueue.setMaxMin(2);
                updatePageLoad(0);
            }
        } else {
            // Three or more stocks. Page 0 shows the current stock, page 1 the next and page 2 the
            // previous, which is the ring order onViewChange assumes (page 0's right neighbour is
            // 1 and its left is 2). For example, with 5 stocks at index 0, page 1 gets stock 1 and
            // page 2 gets stock 4.
            this.pageQueue.setMaxMin(this.stockCount);
            this.layoutManagers.get(0).reloadParam(true, runtimeParam, this);
            // The neighbours are loaded in a posted Runnable, so their reloadParam runs after this
            // method and page 0's own load have returned.
            this.messageHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75571,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EQParam next =
                            ThreeToOneManager.this.buildGotoParam(ThreeToOneManager.this.stockCodeListIndex + 1, false);
                    EQParam left = ThreeToOneManager.this.buildGotoParam(ThreeToOneManager.this.stockCodeListIndex - 1, false);
                    ThreeToOneManager.this.layoutManagers.get(1).reloadParam(false, next,
                            ThreeToOneManager.this);
                    ThreeToOneManager.this.layoutManagers.get(2).reloadParam(false, left,
                            ThreeToOneManager.this);
                }
            });
            updatePageLoad(0);
        }
        // Binds the bottom bar to whichever page ended up current, which is page 1 in the
        // two-stock second-position case.
        refreshBottomLayout();
    }

    private void detachFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75520,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view or one without a ViewGroup parent is left as it is.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Runs from the delayed MSG_SCROLL_STATE message and acts only when the finger was up: the
     * settled page is initialised and the other pages are scheduled for release. With one stock
     * nothing happens, and with two only pages 0 and 1 are touched.
     */
    private void onScrollSettled(ScrollPagerState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 75537,
                new Class[]{ScrollPagerState.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = state.curIndex;
        if (state.isUp) {
            if (this.stockCount == 2) {
                this.layoutManagers.get(index).isAttached();
                this.layoutManagers.get(index).scheduleInit();
                if (index == 0) {
                    this.layoutManagers.get(1).scheduleRelease();
                } else {
                    this.layoutManagers.get(0).scheduleRelease();
                }
            } else if (this.stockCount > 2) {
                this.layoutManagers.get(index).isAttached();
                this.layoutManagers.get(index).scheduleInit();
                if (index == 0) {
                    this.layoutManagers.get(1).scheduleRelease();
                    this.layoutManagers.get(2).scheduleRelease();
                } else if (index == 1) {
                    this.layoutManagers.get(0).scheduleRelease();
                    this.layoutManagers.get(2).scheduleRelease();
                } else {
                    this.layoutManagers.get(0).scheduleRelease();
                    this.layoutManagers.get(1).scheduleRelease();
                }
            }
        }
    }

    /**
     * Sends the swipe direction to CBAS under the current frame: "you" for a right swipe, "zuo"
     * for a left one.
     */
    private void recordSwipe(boolean right) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(right ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 75536, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (right) {
            CBASUtil.sendCbasToFrame("you", this.frameId);
        } else {
            CBASUtil.sendCbasToFrame("zuo", this.frameId);
        }
    }

    /**
     * Entry point for a scroll-driven page change. It takes the direction, absolute index and new
     * current page from the state and records the swipe, then applyScrollState moves the list
     * position. currentPage must be set first, because applyScrollState feeds the page it names.
     */
    private void applyPageState(ScrollPagerState newArr) {
        if (PatchProxy.proxy(new Object[]{newArr}, this, changeQuickRedirect, false, 75538,
                new Class[]{ScrollPagerState.class}, Void.TYPE).isSupported) {
            return;
        }
        this.movingRight = newArr.isRight;
        this.allIndex = newArr.allIndex;
        this.currentPage = newArr.curIndex;
        Log.i(TAG, "right=" + this.movingRight + "{allIndex=" + this.allIndex + "index="
                + newArr.curIndex);
        recordSwipe(this.movingRight);
        applyScrollState(newArr);
    }

    /**
     * Used on remove: each page controller resets its scroll view, and null entries are skipped.
     */
    private void resetManagers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75548, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.layoutManagers != null) {
            int size = this.layoutManagers.size();
            for (int i = 0; i < size; i++) {
                TTOLayoutManager manager = this.layoutManagers.get(i);
                if (manager != null) {
                    manager.resetScrollView();
                }
            }
        }
    }

    /**
     * Looks up the tip's background, text colour and both icons from the current skin each time
     * the tip is shown.
     */
    private void applyLevel2TipTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75546, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.level2TipContainer != null) {
            this.level2TipContainer.setBackgroundColor(
                    HxThemeManager.getSkinColor(getContext(), R.color.common_orange_background));
            ((TextView) this.level2TipContainer
                    .findViewById(R.id.level2_downgrade_top_tip_text)).setTextColor(
                    HxThemeManager.getSkinColor(getContext(), R.color.color_P2));
            ((ImageView) this.level2TipContainer.findViewById(
                    R.id.level2_downgrade_top_close_icon)).setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.icon_orange_close));
            ((ImageView) this.level2TipContainer.findViewById(
                    R.id.level2_downgrade_top_notice_icon)).setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.icon_orange_notice));
        }
    }

    /**
     * Shows the swipe guide image stretched with FIT_XY, passing HexinGuideManager the preference
     * file and key names it works with.
     */
    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75554, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        HexinGuideManager.showGuide(getContext(), "sp_guide_times",
                "sp_key_ifind_ttof", R.drawable.ifind_drawable_three_to_one_guide,
                ImageView.ScaleType.FIT_XY);
    }

    /**
     * Wraps any int, negative ones included, into 0..length-1. For example, wrapIndex(-1, 5) =
     * ((-1 % 5) + 5) % 5 = 4 and wrapIndex(5, 5) = 0. A zero length gives 0.
     */
    private int wrapIndex(int i, int length) {
        if (length == 0) {
            return 0;
        }
        return ((i % length) + length) % length;
    }

    /**
     * Passes the cached bottom-bar height to the on-screen page's layout, and does nothing when
     * that page has no layout.
     */
    private void updateBottomHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75566,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.layoutManagers.size() > this.currentPage) {
            GGPriceAndInformationLayout layout =
                    this.layoutManagers.get(this.currentPage).getOrCreateLayout();
            if (layout != null) {
                layout.setBottomLayoutHeight(this.bottomLayoutHeight);
            }
        }
    }

    /**
     * Resets the saved K-line and Fenshi curve objects and the current curve object. It runs from
     * init, unless MarketStateManager reports landscape before portrait, and from onRemove.
     */
    private void saveCurveState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75508, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        CurveSaveObj obj = MarketStateManager.getKLineCurveSaveObj();
        if (obj != null) {
            obj.reset();
        }
        obj = MarketStateManager.getFenshiCurveSaveObj();
        if (obj != null) {
            obj.reset();
        }
        MarketStateManager.resetCurrentCurveSaveObj();
    }

    /**
     * Appends a skinned icon to the tag row with a 5-pixel left margin, so icons appear in the
     * order they are added.
     */
    private void addTagIcon(int id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false,
                75568, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tagLayout != null) {
            ImageView imageView = new ImageView(getContext());
            SkinManager.getInstance().setImageResource(imageView, id);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 0, 0);
            this.tagLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Used on remove when three or more stocks were loaded: every page's layout is cleared, and
     * pages without a layout are only logged.
     */
    private void clearAllLayouts(java.util.List<TTOLayoutManager> realviewsArr) {
        if (PatchProxy.proxy(new Object[]{realviewsArr}, this, changeQuickRedirect, false, 75530,
                new Class[]{java.util.List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realviewsArr != null) {
            int count = realviewsArr.size();
            for (int i = 0; i < count; i++) {
                GGPriceAndInformationLayout layout =
                        realviewsArr.get(i).getCurrentLayout();
                if (layout != null) {
                    layout.clearUI(true);
                } else {
                    Log.i(TAG, "realviewsArr[i] is null" + "i=" + i + "{count=" + count);
                }
            }
        }
    }

    /**
     * Clears one page's displayed data; a null controller or a missing layout is skipped.
     */
    private void clearLayoutUi(TTOLayoutManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 75531,
                new Class[]{TTOLayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (manager != null) {
            GGPriceAndInformationLayout layout = manager.getCurrentLayout();
            if (layout != null) {
                layout.clearUI(true);
            }
        }
    }

    /**
     * When the stored cyb switch is on and HexinUtils.isGemStock matches, sets both frame ids to
     * 3002 and the type to CYB, and returns true. parseRuntimeParam then writes 3002 into param
     * key 131.
     */
    private boolean applyCybStockType(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 75553,
                        new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (stockInfo == null) {
            return false;
        }
        if (CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag)
                && HexinUtils.isGemStock(stockInfo.mStockCode, stockInfo.mMarket)) {
            stockInfo.stockFrameId = 3002;
            stockInfo.defaultFrameId = 3002;
            stockInfo.stockType = IStockType.TTOFstockType.TTOF_CYB_TYPE;
            return true;
        }
        return false;
    }

    /**
     * Looks up the hexin code for code and market; an empty or "--" result falls back to the plain
     * stock code.
     */
    private String resolveHexinCode(String stockCode, String marketID) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{stockCode, marketID}, this, changeQuickRedirect, false,
                        75514, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String hexinCode = StockInfoManager.getInstance().getHexinCodeWithMarket(stockCode, marketID);
        if (TextUtils.isEmpty(hexinCode) || "--".equals(hexinCode)) {
            hexinCode = stockCode;
        }
        return hexinCode;
    }

    /**
     * Same pattern as applyCybStockType, but gated by the SPConfig kcb switch (default true) and
     * StockMarketUtils.isKcbStock, with frame ids 3001. In parseRuntimeParam it runs first, and
     * the cyb check is tried only when it returns false.
     */
    private boolean applyKcbStockType(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 75552,
                        new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (stockInfo == null) {
            return false;
        }
        if (SPConfig
                .readBoolean(getContext(), "sp_code_config", "switch_hangqing_kcb", true)
                && StockMarketUtils.isKcbStock(stockInfo)) {
            stockInfo.stockFrameId = 3001;
            stockInfo.defaultFrameId = 3001;
            stockInfo.stockType = IStockType.TTOFstockType.TTOF_KCB_TYPE;
            return true;
        }
        return false;
    }

    /**
     * Only an empty or "--" template extension is filled in, from the stock table entry for the
     * same hexin code; when there is no entry, the value stays as it was.
     */
    private void fillTemplateExt(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 75551,
                new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(stockInfo.templateExt) || "--".equals(stockInfo.templateExt)) {
            EQBasicStockInfo infoFromTable =
                    StockInfoManager.getInstance().getStockInfoByHexinCode(stockInfo.getmHexinCode());
            if (infoFromTable != null) {
                stockInfo.templateExt = infoFromTable.templateExt;
            }
        }
    }

    /**
     * Type 0: page 0 drops any per-swipe stock override (setStockInfo4(null)) and requests data.
     * Type 1, used when a two-stock list opens on its second stock: page 0 requests data, and page
     * 1 drops its override and requests too. Other values do nothing, and each branch also needs
     * more than one or two controllers.
     */
    private void updatePageLoad(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false,
                75523, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TTOLayoutManager manager;
        if (type == 0) {
            if (this.layoutManagers != null && this.layoutManagers.size() > 1) {
                manager = this.layoutManagers.get(0);
                if (manager != null) {
                    manager.setStockInfo4(null);
                    manager.dispatchAndRequest(true);
                }
            }
        } else if (type == 1) {
            if (this.layoutManagers != null && this.layoutManagers.size() > 2) {
                manager = this.layoutManagers.get(0);
                if (manager != null) {
                    manager.dispatchAndRequest(true);
                }
                manager = this.layoutManagers.get(1);
                if (manager != null) {
                    manager.setStockInfo4(null);
                    manager.dispatchAndRequest(true);
                }
            }
        }
    }

    /**
     * With the cyb switch off, a "cyb" template is blanked before the stock type is resolved,
     * which keeps it in step with applyCybStockType declining.
     */
    private void clearCybTemplate(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 75515,
                new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean cybSwitch = CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag);
        if (stockInfo != null && !cybSwitch && "cyb".equals(stockInfo.template)) {
            stockInfo.template = "";
        }
    }

    /**
     * cyclicIndex wraps by stockCount, while the list index wraps by the size of stockNames; for
     * example, with 4 stocks index 4 gives 0 and -1 gives 3. The current fields are then read from
     * the parallel lists at that index, an empty or "--" hexin code is resolved, and the index is
     * written back into the shared struct.
     */
    private void setStockCodeListIndex(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false,
                75527, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cyclicIndex = wrapIndex(index, this.stockCount);
        if (this.stockNames != null) {
            this.stockCodeListIndex = wrapIndex(index, this.stockNames.size());
            this.currentStockName =
                    (String) this.stockNames.getElement(this.stockCodeListIndex);
            this.currentStockCode =
                    (String) this.stockCodes.getElement(this.stockCodeListIndex);
            this.currentMarket = getMarketAt(this.stockCodeListIndex);
            String hexinCode =
                    (String) this.stockHexinCodes.getElement(this.stockCodeListIndex);
            String fillHexinCode = hexinCode;
            if (TextUtils.isEmpty(hexinCode) || "--".equals(hexinCode)) {
                fillHexinCode = resolveHexinCode(this.currentStockCode, this.currentMarket);
            }
            this.currentHexinCode = fillHexinCode;
            Log.i(TAG, "setStockCodeListIndex(), " + this.currentStockName + "\t"
                    + this.currentStockCode + "\t" + this.currentHexinCode);
            if (this.stockListStruct != null) {
                this.stockListStruct.setStockListIndex(this.stockCodeListIndex);
            }
        }
    }

    /**
     * Builds the goto param for the stock at index, wrapped by stockCount (with 3 stocks, -1
     * becomes 2). Returns null when there is no list.
     */
    private EQParam buildGotoParam(int index, boolean isCurrentStock) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{Integer.valueOf(index), Byte.valueOf(
                        isCurrentStock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 75513, new Class[]{Integer.TYPE, Boolean.TYPE}, EQParam.class);
        if (proxyResult.isSupported) {
            return (EQParam) proxyResult.result;
        }
        EQParam param = null;
        if (this.stockCount > 0) {
            int location = wrapIndex(index, this.stockCount);
            EQBasicStockInfo info = new EQBasicStockInfo(
                    (String) this.stockNames.getElement(location),
                    (String) this.stockCodes.getElement(location),
                    (String) this.stockHexinCodes.getElement(location),
                    getMarketAt(location));

            // defaultFrameId is copied only when there is no template list, or when all templates
            // are equal.
            if (this.stockTemplates != null) {
                info.template = (String) this.stockTemplates.getElement(location);
                if (this.templatesUniform) {
                    info.defaultFrameId = this.defaultFrameId;
                }
            } else {
                info.defaultFrameId = this.defaultFrameId;
            }
            if (this.stockTemplateExts != null) {
                info.templateExt = (String) this.stockTemplateExts.getElement(location);
            }

            // A null, "--" or empty hexin code is resolved through StockInfoManager; if the result
            // is still empty, the plain stock code is used.
            if (info.mHexinCode == null || "--".equals(info.mHexinCode) || TextUtils
                    .isEmpty(info.mHexinCode) && info.mStockCode != null) {
                info.mHexinCode = resolveHexinCode(info.mStockCode, info.mMarket);
            }
            if (TextUtils.isEmpty(info.mHexinCode)) {
                info.mHexinCode = info.mStockCode;
            }

            clearCybTemplate(info);

            // With frameAuto off, each neighbour's frame id is asked from StockInfoManager instead
            // of being inherited.
            if (!this.frameAuto) {
                info.defaultFrameId = StockInfoManager.getInstance().queryStockTypeChecked(info.mStockCode,
                        info.template, info.mHexinCode, info.mMarket,
                        false);
            }
            // A forced stockType applies to every stock in the list; otherwise the type is
            // analysed per stock.
            if (this.stockType != null) {
                info.stockType = this.stockType;
            } else {
                info.stockType = StockTypeAnalyse.resolveStockType(info,
                        this.frameAuto);
            }
            fillTemplateExt(info);
            applyKcbStockType(info);
            applyCybStockType(info);
            // Records isCurrentStock under "stock_current", carries the list id in index, and
            // takes pageId from ModuleEvent(8).
            param = new EQGotoParam(1, info);
            param.putExtraKeyValue("stock_current", isCurrentStock);
            param.index = this.stockListId;
            param.pageId = (Integer) HxModuleManager.getInstance()
                    .getResult("ifind", new ModuleEvent(8));
        }
        return param;
    }

    /**
     * Only changes with fromScroll set update the list position; any other change is ignored here.
     */
    @Override
    public void onPreViewChange(ScrollPagerState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 75533,
                new Class[]{ScrollPagerState.class}, Void.TYPE).isSupported
                || !state.fromScroll) {
            return;
        }
        applyPageState(state);
    }

    /**
     * Returns "" when the market list is null or has no entry at index, so callers always get a
     * non-null market.
     */
    private String getMarketAt(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this,
                changeQuickRedirect, false, 75529, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String market = "";
        if (this.stockMarkets != null && this.stockMarkets.size() > index) {
            market = (String) this.stockMarkets.getElement(index);
        }
        return market;
    }

    /**
     * Like buildGotoParam, but returns the bare stock info. Only an index at or above stockCount
     * is reduced; for example, 4 with 3 stocks gives 1. A missing hexin code falls back to the
     * current one, and when the current hexin code is empty the current stock code is used
     * instead, whatever the list holds.
     */
    private EQBasicStockInfo buildStockInfo(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this,
                changeQuickRedirect, false, 75517, new Class[]{Integer.TYPE},
                EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        EQBasicStockInfo info = null;
        if (this.stockCount > 0) {
            int location = index;
            if (index >= this.stockCount) {
                location = index % this.stockCount;
            }
            String hexinCode = (String) this.stockHexinCodes.getElement(location);
            if (hexinCode == null || hexinCode.equals("") || hexinCode.equals("--")) {
                hexinCode = this.currentHexinCode;
            }
            if (TextUtils.isEmpty(this.currentHexinCode)) {
                hexinCode = this.currentStockCode;
            }

            info = new EQBasicStockInfo((String) this.stockNames.getElement(location),
                    (String) this.stockCodes.getElement(location),
                    hexinCode, getMarketAt(location));
            if (this.stockTemplates != null) {
                info.template = (String) this.stockTemplates.getElement(location);
            }
            if (this.stockTemplateExts != null) {
                info.templateExt = (String) this.stockTemplateExts.getElement(location);
            }
            if (this.stockType == null) {
                info.stockType = StockTypeAnalyse.resolveStockType(info,
                        this.frameAuto);
            } else {
                info.stockType = this.stockType;
            }
            // Here stockFrameId, not defaultFrameId, takes the default frame when the templates
            // are uniform.
            if (this.templatesUniform) {
                info.stockFrameId = this.defaultFrameId;
            }
            fillTemplateExt(info);
            applyKcbStockType(info);
            applyCybStockType(info);
        }
        return info;
    }

    /**
     * Called on each foreground and on each swipe, so the qualified-investor check runs again for
     * the stock that is now current. The listeners are created on the first call and kept.
     */
    private void registerAuthListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75544, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.authListener == null) {
            this.authListener = new QualifiedInvestorAuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAuthorized() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75573,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Auth results are handled on the main thread, because they touch the dialog.
                    GlobalHandler.runOnMain(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy
                                    .proxy(new Object[0], this, changeQuickRedirect, false, 75575,
                                            new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (ThreeToOneManager.this.authDialog != null) {
                                ThreeToOneManager.this.authDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onUnauthorized() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75572,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    GlobalHandler.runOnMain(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy
                                    .proxy(new Object[0], this, changeQuickRedirect, false, 75574,
                                            new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The dialog is built on the first unauthorized result and reused
                            // afterwards, and the isShowing check keeps it from being shown twice.
                            if (ThreeToOneManager.this.authDialog == null) {
                                ThreeToOneManager.this.authDialog =
                                        QualifiedInvestorAuthManager.INSTANCE
                                                .buildAuthDialog(ThreeToOneManager.this.getContext());
                            }
                            if (!ThreeToOneManager.this.authDialog.isShowing()) {
                                ThreeToOneManager.this.authDialog.show();
                            }
                        }
                    });
                }
            };
        }
        if (this.authResultListener == null) {
            this.authResultListener = new QualifiedInvestorAuthResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQualified() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75576,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A positive check result asks the auth manager to pass its cached result to
                    // authListener, which then dismisses or shows the dialog.
                    QualifiedInvestorAuthManager.INSTANCE
                            .notifyCachedAuthResult(ThreeToOneManager.this.authListener);
                }
            };
        }

        EQBasicStockInfo stockInfo = buildStockInfo(this.stockCodeListIndex);
        QualifiedInvestorAuthManager.INSTANCE.checkQualifiedInvestor(stockInfo,
                this.authResultListener);
    }

    /**
     * Binds the shared bottom bar to the current page's layout, then reapplies the cached height.
     */
    private void refreshBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75522, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        GGPriceAndInformationLayout layout = this.layoutManagers.get(this.currentPage)
                .getOrCreateLayout();
        if (layout != null) {
            layout.initBottom(this.bottomLayout);
        }
        updateBottomHeight();
    }

    private void initLevel2Tip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75519, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.level2TipContainer =
                (RelativeLayout) findViewById(R.id.level2_downgrade_tip_container);
        this.level2TipText = (TextView) findViewById(R.id.level2_downgrade_top_tip_text);

        // Closing the tip stores false under the tips preference. refreshLevel2Tip requires that
        // preference to be true, so the tip is then hidden.
        findViewById(R.id.level2_downgrade_top_close_icon).setOnClickListener(
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy
                                .proxy(new Object[]{v}, this, changeQuickRedirect, false, 75570,
                                        new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPUtils.putBoolean("SP_L2_DOWNGRADE_EVENT",
                                "sp_key_level2_downgrade_tips", false);
                        ThreeToOneManager.this.refreshLevel2Tip();
                    }
                });
    }

    /**
     * Reads the frame id and stores the fund template state as false for both portrait and
     * landscape.
     */
    private void initModuleState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75509, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.frameId = ((Integer) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(8))).intValue();
        MarketStateManager.saveFundTemplateState(getContext(), false);
        MarketStateManager.saveFundTemplateStateLandscape(getContext(), false);
    }

    @Override
    public String getCurrentHexinCode() {
        return this.currentHexinCode;
    }

    @Override
    public int getFrameid() {
        return this.frameId;
    }

    public int getStockCodeListIndex() {
        return this.stockCodeListIndex;
    }

    /**
     * Returns the live list held by this view.
     */
    @Override
    public List getStockHexinCodeList() {
        return this.stockHexinCodes;
    }

    @Override
    public int getTableIndex() {
        return this.secondTableIndex;
    }

    /**
     * Builds the title bar once and returns the cached struct on later calls. If no code has been
     * parsed yet, the current fields are filled from runtimeParam.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75557,
                        new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        if (this.titleBarStruct == null) {
            this.titleBarStruct = new TitleBarStruct();
            View middleView = LayoutInflater.from(getContext())
                    .inflate(R.layout.self_code_price_information, null);
            this.stockNameView = (TextView) middleView.findViewById(R.id.stock_title_new);
            this.stockCodeView = (TextView) middleView.findViewById(R.id.stock_code_title_new);
            this.hangqingTitleView =
                    (TextView) middleView.findViewById(R.id.hangqing_title_new);
            this.tagLayout = (LinearLayout) middleView.findViewById(R.id.ifind_id_tag_layout);
            this.stockCodeTitleLayout =
                    (LinearLayout) middleView.findViewById(R.id.stockcodetitle_new);
            this.stockCodeView.setVisibility(View.VISIBLE);
            this.hangqingTitleView.setVisibility(View.GONE);
            if (this.runtimeParam != null && isBlank(this.currentStockCode)) {
                EQBasicStockInfo stockInfo =
                        (EQBasicStockInfo) this.runtimeParam.getValue();
                if (stockInfo != null) {
                    this.currentStockCode = stockInfo.mStockCode;
                    this.currentStockName = stockInfo.mStockName;
                    this.currentMarket = stockInfo.mMarket;
                    this.currentHexinCode = stockInfo.mHexinCode;
                }
                Log.i(TAG, "getTitleStruct(), " + this.currentStockName + "\t"
                        + this.currentStockCode + "\t" + this.currentHexinCode);
            }
            // Must be set before the refreshStockTitle2 call below, which only fills the views
            // once this flag is true.
            this.titleInitialized = true;
            ModuleEvent event = new ModuleEvent(7, "search_view_two");
            event.putExtra("get_view_context", getContext());
            event.putExtra("get_view_res_id", R.drawable.hkstockrefresh);
            // The refresh button reloads everything on the page that is current at click time, not
            // at build time.
            event.putExtra("get_view_click_listener", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 75577,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (v.getId() == R.id.title_bar_right1) {
                        ThreeToOneManager.this.layoutManagers
                                .get(ThreeToOneManager.this.currentPage).refreshAll();
                    }
                }
            });
            this.titleBarRightView = (View) HxModuleManager.getInstance()
                    .getResult("ifind", event);
            this.titleBarRightButton = this.titleBarRightView.findViewById(R.id.title_bar_right1);
            this.titleAssistantView = this.titleBarRightView.findViewById(R.id.new_title_assistant);
            this.titleBarRightButton.setVisibility(View.GONE);
            this.titleAssistantView.setVisibility(View.VISIBLE);
            this.titleBarStruct.setRightView(this.titleBarRightView);
            refreshStockTitle2(false);
            this.titleBarStruct.setMiddleView(middleView);
        }
        return this.titleBarStruct;
    }

    /**
     * Delegates to ViewPagerGroup, which is keyed by the frame id as a string.
     */
    public View getView(int frameId, int index) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), Integer.valueOf(index)},
                        this, changeQuickRedirect, false, 75511, new Class[]{Integer.TYPE,
                                Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return ViewPagerGroup.getInstance(getContext())
                .getView(String.valueOf(frameId), index);
    }

    /**
     * Creates empty code, name, market, hexin-code and template lists, which applyStockList may
     * later replace.
     */
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy
                .proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 75507,
                        new Class[]{Context.class, AttributeSet.class},
                        Void.TYPE).isSupported) {
            return;
        }
        this.stockCodes = new List();
        this.stockNames = new List();
        this.stockMarkets = new List();
        this.stockHexinCodes = new List();
        this.stockTemplates = new List();
        if (!MarketStateManager.isThreeToOneLandsBeforePortrait()) {
            saveCurveState();
        }
    }

    /**
     * For the on-screen page's controller only, shows the code row again in place of the quote
     * title.
     */
    @Override
    public void moveToDown(ITTOManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 75563,
                new Class[]{ITTOManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.hangqingTitleView != null && this.stockCodeView != null) {
            if (isCurrentManager(manager)) {
                this.hangqingTitleView.setVisibility(View.GONE);
                this.stockCodeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For the on-screen page only, swaps the code row for a quote title whose text
     * refreshHangqingTitle takes from the layout.
     */
    @Override
    public void moveToTop(ITTOManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 75562,
                new Class[]{ITTOManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.hangqingTitleView != null && this.stockCodeView != null && isCurrentManager(
                manager)) {
            this.hangqingTitleView.setVisibility(View.VISIBLE);
            this.stockCodeView.setVisibility(View.GONE);
            refreshHangqingTitle(manager);
        }
    }

    /**
     * Prepares for a new stock: state, queue and the shared list struct are reset and every list
     * is emptied. The next parseRuntimeParam then starts from scratch.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75549, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        resetState();
        this.pageQueue.reset();
        StockListManager.getInstance().removeStruct(this.stockListId);
        if (this.stockCodes != null) {
            this.stockCodes.clear();
        }
        if (this.stockNames != null) {
            this.stockNames.clear();
        }
        if (this.stockMarkets != null) {
            this.stockMarkets.clear();
        }
        if (this.stockHexinCodes != null) {
            this.stockHexinCodes.clear();
        }
        if (this.stockTemplates != null) {
            this.stockTemplates.clear();
        }
        if (this.stockTemplateExts != null) {
            this.stockTemplateExts.clear();
        }
        this.defaultFrameId = 0;
    }

    /**
     * Removes the layout listener added in onForeground, then sends the current page and the
     * bottom bar to the background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75542, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.layoutManagers.get(this.currentPage).onBackground();
        if (this.bottomLayout != null) {
            this.bottomLayout.onBackground();
        }
        ModuleProxy.onPageBackground();
    }

    /**
     * Both container callbacks send ModuleEvent 4116 to the module manager, with false here and
     * true on foreground.
     */
    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75556, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance()
                .dispatch("ifind", new ModuleEvent(4116, Boolean.valueOf(false)));
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75555, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance()
                .dispatch("ifind", new ModuleEvent(4116, Boolean.valueOf(true)));
    }

    /**
     * Pages can only be built after inflation, once the child views exist.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75506, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initPages();
    }

    /**
     * Refreshes the frame id and the per-frame tab index, and starts watching the bottom bar's
     * layout.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75543, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.frameId = ((Integer) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(8))).intValue();
        this.secondTableIndex = MarketStateManager.getTabIndexByFrame(this.frameId);
        this.bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        Log.i(TAG, "onForeground---secondTableIndex=" + this.secondTableIndex);
        // The first foreground does the full reload. Later ones re-show the pages with the stored
        // second-level tab.
        if (this.firstForeground) {
            this.firstForeground = false;
            reloadStockInfo(this.runtimeParam);
        } else {
            refreshPageToPortaitnew(this.secondTableIndex);
        }
        if (this.bottomLayout != null) {
            this.bottomLayout.onForeground();
        }
        // The title is refreshed with empty values skipped, then the page's title status, the
        // level-2 tip and the investor check.
        refreshStockTitle2(true);
        refreshCurrentManager();
        MarketStateManager.stateFlag = false;
        refreshLevel2Tip();
        registerAuthListeners();
    }

    /**
     * Fires on every layout pass while this view is in the foreground. The comparison limits
     * updates to real height changes, for example 0 to 120 on the first pass.
     */
    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75565, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        int height = this.bottomLayout.getHeight();
        if (this.bottomLayoutHeight != height) {
            this.bottomLayoutHeight = height;
            updateBottomHeight();
        }
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75558,
                        new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The back press goes to the on-screen page, which reports whether it consumed it.
        return this.layoutManagers.get(this.currentPage).handleBack();
    }

    /**
     * Releases everything tied to the current stock: views, the list struct, saved curves, pending
     * messages and the auth dialog.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75547, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.level2TipText != null) {
            this.level2TipText.setEllipsize(null);
        }
        resetManagers();
        if (this.tagLayout != null) {
            this.tagLayout.removeAllViews();
        }
        // Clears only as many pages as reloadStockInfo filled for this list size.
        int count = this.stockCodes != null ? this.stockCodes.size() : 0;
        if (count == 1 || count == 0) {
            clearLayoutUi(this.layoutManagers.get(0));
        } else if (count == 2) {
            clearLayoutUi(this.layoutManagers.get(0));
            clearLayoutUi(this.layoutManagers.get(1));
        } else {
            clearAllLayouts(this.layoutManagers);
        }

        if (this.bottomLayout != null) {
            this.bottomLayout.onRemove();
        }

        //重置状态
        StockListManager.getInstance().removeStruct(this.stockListId);
        this.stockListId = -1;
        MarketStateManager.setTabIndexByFrame(this.frameId, 1);
        MarketStateManager.stateFlag = false;
        MarketRequestManager.getInstance().clearState(true);
        // Drops any pending MSG_SCROLL_STATE, so no release runs after removal.
        this.messageHandler.removeMessages(4);
        saveCurveState();
        this.frameAuto = true;
        this.secondTableIndex = 1;

        // Dropping the listeners makes the next registerAuthListeners build new ones.
        this.authListener = null;
        this.authResultListener = null;
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        Log.i(TAG, "onremove---set");
    }

    /**
     * Parses once per activation. It reads the list, the forced type and the current stock,
     * completes the stock info (hexin code, frame id, type, template extension) and writes it back
     * as the param's value, which reloadStockInfo later reads.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 75550,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadError = false;
        this.runtimeParam = param;
        if (param != null && this.parseParamPending) {
            this.stockListId = param.index;
            // The list comes from the param's "stock_list" extra only when the remote switch is on
            // and the extra has the right type; otherwise applyStockList falls back to
            // StockListManager.
            TitleLabelListStruct struct = CodeSwitch.getSwitchFlagWithDefault("hangqing_stock_list_param", true)
                    && param.getExtraValue("stock_list") instanceof TitleLabelListStruct
                    ? (TitleLabelListStruct) param.getExtraValue("stock_list") : null;
            initModuleState();
            applyStockList(struct);
            if (param.getValue(197) != null) {
                this.stockType = (IStockType.TTOFstockType) param.getValue(197);
            } else {
                this.stockType = null;
            }
            EQBasicStockInfo stockInfo;
            // With no code from the list, the param's stock info is used. With a list, the info is
            // rebuilt from the fields the list set, and any tab index under key 272 travels with
            // it in mMoreParams.
            if (isBlank(this.currentStockCode)) {
                stockInfo = (EQBasicStockInfo) param.getValue();
                if (stockInfo != null) {
                    this.currentStockCode = stockInfo.mStockCode;
                    this.currentStockName = stockInfo.mStockName;
                    this.currentMarket = stockInfo.mMarket;
                    this.currentHexinCode = stockInfo.mHexinCode;
                    if (TextUtils.isEmpty(this.currentHexinCode) || "--".equals(this.currentHexinCode)) {
                        this.currentHexinCode = resolveHexinCode(this.currentStockCode, this.currentMarket);
                        stockInfo.mHexinCode = this.currentHexinCode;
                    }
                    this.currentTemplate = stockInfo.template;
                    this.currentTemplateExt = stockInfo.templateExt;
                } else {
                    // With neither a list nor a stock info, the load is marked failed and
                    // stockInfo stays null; the null checks below are there for this case.
                    this.loadError = true;
                    Log.i(TAG, "parseRuntimeParam stockInfo == null && stockCode=null");
                }
            } else {
                stockInfo = new EQBasicStockInfo();
                stockInfo.mStockCode = this.currentStockCode;
                stockInfo.mStockName = this.currentStockName;
                stockInfo.mMarket = this.currentMarket;
                if (TextUtils.isEmpty(this.currentHexinCode) || "--".equals(this.currentHexinCode)) {
                    this.currentHexinCode = resolveHexinCode(this.currentStockCode, this.currentMarket);
                    stockInfo.mHexinCode = this.currentHexinCode;
                }
                stockInfo.mHexinCode = this.currentHexinCode;
                stockInfo.stockType = this.stockType;
                stockInfo.template = this.currentTemplate;
                stockInfo.templateExt = this.currentTemplateExt;
                Object tabIndex = param.getValue(272);
                String scrollToTop = param.getObjValue("no_scroll_to_top");
                if (tabIndex instanceof Integer || tabIndex instanceof String) {
                    HashMap<String, String> moreParams = new HashMap<>();
                    moreParams.put("stock_tab_index", String.valueOf(tabIndex));
                    if (scrollToTop != null) {
                        moreParams.put("stock_tab_scroll_to_top", scrollToTop);
                    }
                    stockInfo.mMoreParams = moreParams;
                }
            }
            Log.i(TAG, "parseRuntimeParam(), " + this.currentStockName + "\t" + this.currentStockCode
                    + "\t" + this.currentHexinCode + "\t" + this.currentMarket + "\t" + this.stockType
                    + "\t" + this.currentTemplate + "\t" + this.currentTemplateExt);
            if (param.getValue(131) != null) {
                this.defaultFrameId = (Integer) param.getValue(131);
            }
            if (stockInfo != null) {
                stockInfo.stockFrameId = this.defaultFrameId;
            }
            if (param.getValue(195) != null) {
                this.frameAuto = (Boolean) param.getValue(195);
            }
            clearCybTemplate(stockInfo);
            if (stockInfo != null && stockInfo.stockType == null) {
                stockInfo.stockType = StockTypeAnalyse.resolveStockType(stockInfo, this.frameAuto);
            }
            fillTemplateExt(stockInfo);
            // The kcb check runs first, and its frame id replaces key 131 in the param; the cyb
            // check runs only when kcb does not apply.
            if (applyKcbStockType(stockInfo)) {
                param.setValue(131, Integer.valueOf(3001));
            } else if (applyCybStockType(stockInfo)) {
                param.setValue(131, Integer.valueOf(3002));
            }
            refreshStockTitle2(false);
            this.parseParamPending = false;
            // Title and state are updated before the param value is replaced with the completed
            // info.
            param.setValue(stockInfo);
            Log.i(TAG, "parseRuntimeParam: stockType:"
                    + (stockInfo == null ? "null" : stockInfo.stockType));
            if (stockInfo != null) {
                Log.i(TAG, "parseRuntimeParam: isUsIndex:"
                        + MarketUtil.isUsIndexCode(stockInfo.mMarket, stockInfo.mStockCode));
            }
            // US stocks refresh the NASDAQ state and may show the questionnaire bar; US index
            // codes only refresh the state.
            if (stockInfo != null && stockInfo.stockType == IStockType.TTOFstockType.TTOF_MG) {
                if (NASDAQHelper.INSTANCE.isQuestionnaireSwitchOn()) {
                    USQuestionnaireAdBarControl.showAdBar(getContext());
                }
                NASDAQHelper.refreshNasdaqState();
            } else if (stockInfo != null && MarketUtil.isUsIndexCode(stockInfo.mMarket, stockInfo.mStockCode)) {
                NASDAQHelper.refreshNasdaqState();
            }
            MarketStateManager.sendStockPageEvent(param.pageId, stockInfo);
        }
    }

    /**
     * Sets the quote title from the current layout's getFirstThree, then rebuilds the tags. It
     * acts only for the on-screen page's controller and when that page has a layout.
     */
    @Override
    public void refreshHangqingTitle(ITTOManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 75564,
                new Class[]{ITTOManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.hangqingTitleView != null && this.layoutManagers != null && this.layoutManagers
                .get(this.currentPage).getOrCreateLayout() != null && isCurrentManager(
                manager)) {
            this.hangqingTitleView.setText(
                    this.layoutManagers.get(this.currentPage).getOrCreateLayout()
                            .getFirstThree());
            refreshTags();
        }
    }

    /**
     * The tip shows only when the downgrade switch and the tips preference are both true and the
     * current stock is a level-2 downgrade stock. A marquee ellipsize is set so the text can
     * scroll, and onRemove clears it again.
     */
    public void refreshLevel2Tip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75545, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.level2TipContainer != null && this.level2TipText != null) {
            if (SPUtils
                    .getBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_switch", false)
                    && SPUtils
                    .getBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_tips", false)
                    && StockMarketUtils.isLevel2DowngradeStock(
                    new EQBasicStockInfo(this.currentStockName, this.currentStockCode,
                            this.currentHexinCode, this.currentMarket))) {
                this.level2TipContainer.setVisibility(View.VISIBLE);
                this.level2TipText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                applyLevel2TipTheme();
            } else {
                this.level2TipContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used on later foregrounds: the queue redraws, the current page re-shows the given tab and
     * the bottom bar requests data, while the other pages get onSecondForeground.
     */
    public void refreshPageToPortaitnew(int secondTabeType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(secondTabeType)}, this,
                changeQuickRedirect, false, 75541, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (this.layoutManagers != null && this.layoutManagers.size() > this.currentPage) {
            this.pageQueue.refreshScreen();
            for (int i = 0; i < layoutManagers.size(); i++) {
                TTOLayoutManager manager = this.layoutManagers.get(i);
                if (manager != null) {
                    if (i == this.currentPage) {
                        manager.showWithSecondTab(secondTabeType);
                        if (this.bottomLayout != null) {
                            this.bottomLayout.request();
                        }
                    } else {
                        manager.onSecondForeground();
                    }
                }
            }
        }
    }

    /**
     * 保存界面状态
     */
    @Override
    public void savePageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75560, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // 界面状态
        if (this.layoutManagers != null && this.layoutManagers.size() > this.currentPage) {
            this.layoutManagers.get(this.currentPage).saveState2();
        }
        // After the current page has saved its state, the queue gets setUp(false).
        if (null != this.pageQueue) {
            this.pageQueue.setUp(false);
        }
    }

    /**
     * Same as savePageState.
     */
    public void saveState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75532, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        savePageState();
    }

    /**
     * Stores the tab and moves only the off-screen pages to it; the current page is skipped.
     */
    @Override
    public void setTableIndex(int tableIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tableIndex)}, this, changeQuickRedirect,
                false, 75559, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.secondTableIndex = tableIndex;
        for (int i = 0; i < this.layoutManagers.size(); i++) {
            if (i != this.currentPage) {
                this.layoutManagers.get(i).jumpToTab(tableIndex);
            }
        }
    }


    /**
     * The interface methods below have no behaviour here: they return 0 or false, or do nothing.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unLocked() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Called for every page change. It moves the pages around the new position, or, on a finger-up
     * state that did not come from a scroll, schedules the settled-state handling.
     */
    @Override
    public void onViewChange(ScrollPagerState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 75534,
                new Class[]{ScrollPagerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call cancels any pending settled-state message, and a finger-up state posts a new
        // one 2000 ms later. After several quick swipes, only the last one releases pages.
        this.messageHandler.removeMessages(MSG_SCROLL_STATE);
        int preIndex = 0;

        boolean isScroll = state.fromScroll;
        boolean isUp = state.isUp;
        int nextIndex = 0;
        Message msg = new Message();
        msg.obj = state;

        if (isScroll) {
            boolean right = this.movingRight = state.isRight;
            // Neighbours in the ring: from page 0, next is 1 and previous is 2; from page 1, next
            // is 2 and previous is 0; from page 2, next is 0 and previous is 1.
            if (this.currentPage == 0) {
                nextIndex = 1;
                preIndex = 2;
            } else if (this.currentPage == 1) {
                nextIndex = 2;
                preIndex = 0;
            } else {
                nextIndex = 0;
                preIndex = 1;
            }
            int l;
            if (right) {
                l = nextIndex;
            } else {
                l = preIndex;
            }
            // nextIndex is passed as the right position and preIndex as the left, along with the
            // neighbour in the swipe direction as the page to reload.
            updateAdjacentPages(nextIndex, preIndex, l);
            GGPriceAndInformationLayout layout =
                    this.layoutManagers.get(this.currentPage).getOrCreateLayout();
            layout.onForegroundOnViewChange();
            refreshBottomLayout();
            if (this.bottomLayout != null) {
                this.bottomLayout.notifyViewChange();
            }
            refreshHangqingTitle(this.layoutManagers.get(this.currentPage));
            refreshCurrentManager();
            // 刷新股票标题
            refreshStockTitle2(false);
            //cbas统计
            CBASUtil.sendCbasModel(new CbasModel(0, null, null, buildStockInfo(stockCodeListIndex)));
        } else if (isUp) {
            msg.what = MSG_SCROLL_STATE;
            this.messageHandler.sendMessageDelayed(msg, this.stateDelayMillis);
        }
    }

    /**
     * While dragging, prepares the neighbour the finger is heading toward, using the same ring as
     * above; for example, from page 0 a right drag prepares page 1.
     */
    @Override
    public void onViewChange(float mX, float mLastX, boolean right, boolean isUp) {
        if (PatchProxy
                .proxy(new Object[]{Float.valueOf(mX), Float.valueOf(mLastX), Byte.valueOf(right ? (byte) 1 : (byte) 0), Byte.valueOf(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75535,
                        new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.currentPage == 0) {
            if (right) {
                this.layoutManagers.get(1).scheduleInit();
            } else {
                this.layoutManagers.get(2).scheduleInit();
            }

        } else if (this.currentPage == 1) {
            if (right) {
                this.layoutManagers.get(2).scheduleInit();
            } else {
                this.layoutManagers.get(0).scheduleInit();
            }
        } else {
            if (right) {
                this.layoutManagers.get(0).scheduleInit();
            } else {
                this.layoutManagers.get(1).scheduleInit();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view.
     */
    private Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 75569,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL_STATE:
                    ScrollPagerState newarr = (ScrollPagerState) msg.obj;
                    ThreeToOneManager.this.onScrollSettled(newarr);
                    break;
                case MSG_INDEX_CHANGE:
                    int steep = 0;
                    if (msg.obj != null) {
                        steep = ((Integer) msg.obj).intValue();
                    }
                    ThreeToOneManager.this.updatePageLoad(steep);
                    break;
            }
        }
    };

    /**
     * Sets stockCount to 0, then takes the struct passed in or the one registered under
     * stockListId. Only a struct with a non-empty code list replaces the lists and the current
     * fields; otherwise they keep their earlier values and stockCount stays 0.
     */
    private void applyStockList(TitleLabelListStruct structObj) {
        if (PatchProxy.proxy(new Object[]{structObj}, this, changeQuickRedirect, false, 75512,
                new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockCount = 0;
        if (structObj == null) {
            this.stockListStruct = StockListManager.getInstance()
                    .getStruct(this.stockListId);
        } else {
            this.stockListStruct = structObj;
        }

        TitleLabelListStruct structObj2 = this.stockListStruct;
        if (structObj2 != null && structObj2.getStockCodes() != null
                && this.stockListStruct.getStockCodes().size() != 0) {
            this.stockNames = structObj2.getStockNames();
            this.stockCodes = structObj2.getStockCodes();
            this.stockMarkets = structObj2.getStockMarketIds();
            this.stockCodeListIndex = structObj2.getStockListIndex();
            this.stockHexinCodes = structObj2.getStockHexinCodes();
            this.stockTemplates = structObj2.getTemplates();
            this.stockTemplateExts = structObj2.getTemplate2List();
            this.cyclicIndex = structObj2.getStockListIndex();
            if (this.stockCodes != null && this.stockCodes.size() != 0) {
                this.currentStockCode = (String) this.stockCodes.getElement
                        (this.stockCodeListIndex);
                this.stockCount = this.stockCodes.size();
            }
            if (this.stockNames != null && this.stockNames.size() != 0) {
                this.currentStockName = (String) this.stockNames.getElement
                        (this.stockCodeListIndex);
            }
            if (this.stockMarkets != null && this.stockMarkets.size() != 0) {
                this.currentMarket = getMarketAt(this.stockCodeListIndex);
            }
            if (this.stockHexinCodes != null && this.stockHexinCodes.size() != 0) {
                this.currentHexinCode =
                        (String) this.stockHexinCodes.getElement(this.stockCodeListIndex);
            }
            if (this.stockTemplates != null && this.stockTemplates.size() > this.stockCodeListIndex) {
                this.currentTemplate =
                        (String) this.stockTemplates.getElement(this.stockCodeListIndex);
            }
            if (this.stockTemplateExts != null
                    && this.stockTemplateExts.size() > this.stockCodeListIndex) {
                this.currentTemplateExt =
                        (String) this.stockTemplateExts.getElement(this.stockCodeListIndex);
            }
            // Uniformity is checked once per list, here, and reused for every neighbour that is
            // built.
            this.templatesUniform = checkTemplatesUniform();
        }

        Log.i(TAG,
                "initStockList(), " + this.currentStockName + "\t" + this.currentStockCode + "\t" + this.currentHexinCode);
    }

    /**
     * Moves one step along the list in the swipe direction; for example, with 3 stocks at index 2,
     * a right swipe gives index 0. It then builds the new stock's info and rechecks the tip, the
     * auth state and the page event for it.
     */
    private void applyScrollState(ScrollPagerState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 75539,
                new Class[]{ScrollPagerState.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean right = state.isRight;
        this.movingRight = right;
        if (right) {
            setStockCodeListIndex(this.cyclicIndex + 1);
        } else {
            setStockCodeListIndex(this.cyclicIndex - 1);
        }
        EQBasicStockInfo info = buildStockInfo(this.stockCodeListIndex);

        refreshLevel2Tip();
        registerAuthListeners();
        MarketStateManager.sendStockPageEvent(this.frameId, info);
        //获取LayoutManager
        TTOLayoutManager layoutManager = layoutManagers.get(currentPage);
        // The page that applyPageState made current takes the new stock info as its override, then
        // refreshes its data.
        layoutManager.setStockInfo4(info);
        layoutManager.refreshData(false);
    }
}
