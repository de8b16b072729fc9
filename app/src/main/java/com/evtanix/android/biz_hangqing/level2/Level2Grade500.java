/*
 * Shows a scrollable 500-level buy and sell ladder. Table packets arrive through receive, are
 * split into buy and sell row models, and are posted to the list adapter. The adapter fills a
 * window of rows that starts at the packet's offset and shows "--" everywhere else. When scrolling
 * changes the first visible row, a new base request is built from the visible range. Full-speed
 * refreshes are allowed only while the user is logged in, the market passes its check and the list
 * is near the top; increments come in through onReceiveData and merged lists through
 * updateViewWithNewData. onForeground registers the presenter that full-speed handling needs,
 * onRemove drops pending posts and clients, and the view also manages a collapsible intraday chart
 * and a dismissible notice.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.customview.SimpleFenshiTitle;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.DataHandleUtils;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedClient;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedDataReceiver;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedPresentImpl;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.IFullSpeedPresent;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.IFullSpeedView;
import com.evtanix.android.biz_quote.charts.curve.view.SimpleFenshiView;
import com.evtanix.android.biz_quote.charts.v14.HexinTopTipView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.hexinuilib.component.scrollview.CustomFastScrollView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.ViewUtils;
import com.evtanix.ifind.tool.util.MD5Util;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the base-data network client, the full-speed view and receiver, and the scroll
 * listener of its own list. In most methods, the body is skipped when PatchProxy reports the call
 * as supported.
 */
public class Level2Grade500 extends LinearLayout implements NetWorkClinet,
        Component, AbsListView.OnScrollListener, IFullSpeedView, FullSpeedDataReceiver {
    /**
     * 买档名称前缀
     */
    public static final String BUY = "买";

    /**
     * 卖档名称前缀
     */
    public static final String SELL = "卖";
    /**
     * 可见区域前后额外请求的行数
     */
    public static final int OFFSET = 13;
    /**
     * 默认值
     */
    public static final String DEFUALT = "--";
    /**
     * Highest first-visible index at which the list counts as at the top, so positions 0 to 9
     * qualify; both isAtTop and ableToRequestFullSpeed use it.
     */
    private static final int TOP_ROW_LIMIT = 9;
    /**
     * Width-to-height ratio of the chart on a normal screen; the usable width is divided by it, so
     * a larger ratio gives a shorter chart.
     */
    private static final float PORTRAIT_RATIO = 1.065f;
    /**
     * Used instead of the portrait ratio on an expanded foldable screen, which halves the chart
     * height for the same width.
     */
    private static final float FOLD_RATIO = 2.13f;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SLIDE_EVENT_ID = "slideduilie";
    private static final String GRADE_PAGE_KEY = "wubaidang";
    /**
     * Milliseconds before hideTipRunnable hides the notice, that is 30 seconds.
     */
    private static final int TIP_DISMISS_DELAY = 30000;
    private ListView listView;
    private Level2Grade500Adapter adapter;
    private EQBasicStockInfo stockInfo;
    private CustomFastScrollView fastScrollView;



    @Nullable
    private SimpleFenshiTitle titleView;

    @Nullable
    private SimpleFenshiView fenshiView;

    @Nullable
    private View tipView;



    /**
     * Field ids read from each packet, in column order: columns 0 and 1 become a row's buy entry
     * and columns 2 and 3 its sell entry, so reordering this array changes what each side shows.
     */
    private int[] fieldIds = new int[]{
            34400,
            34401, 34402,
            34403};
    /**
     * Bound to the looper of the thread that builds the view; model swaps are posted here, so the
     * model and the adapter change only on that thread.
     */
    private Handler handler = new Handler();
    private FullSpeedClient fullSpeedClient = null;
    private IFullSpeedPresent presenter = null;
    // 数据对象
    private Grade500Model model = null;
    private int lastFirstPosition = 0;//上一时刻listview的第一个position
    private boolean isAtTop = false;//listview滑动时是否到顶
    /**
     * Set by request and cleared by stopBaseRequest, so stopping only unregisters after a request
     * was made.
     */
    private boolean requestStarted = false;
    /**
     * Previous close from the latest packet that carried one; it stays -1 until then and is passed
     * to the full-speed client.
     */
    private double baseValue = -1;
    /**
     * Lower bound on the requested row count; updateRowCount can only raise it.
     */
    private int minRowCount = 30;

    /**
     * Starts false, matching the chart hidden in initFenshi and the down arrow set in
     * onFinishInflate.
     */
    private boolean isExpanded = false;

    /**
     * Delegates to request, which also marks the base request as started.
     */
    @Override
    public void startBaseRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        request();
    }


    /**
     * Raises minRowCount to a screenful of rows plus OFFSET. With a 2400 px screen and 120 px
     * rows, 2400 / 120 + 13 = 33, which beats the default 30; on a small screen where the sum is
     * under 30 the default stays.
     */
    private void updateRowCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4207, new Class[0], Void.TYPE).isSupported)
            return;
        int minGradeCount = ViewUtils.getScreenHeight(getContext()) / getResources().getDimensionPixelSize(R.dimen.grade500_item_height) + OFFSET;
        minRowCount = Math.max(minGradeCount, minRowCount);
    }

    /**
     * Sends a close event, puts the chart in the background before hiding it and turns the title
     * arrow down; isExpanded is left to toggleFenshi.
     */
    private void collapseFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4206, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi_" + GRADE_PAGE_KEY + ".fenshi.close", null, false);

        if (fenshiView != null) {
            fenshiView.onBackground();
            fenshiView.setVisibility(GONE);
        }
        if (titleView != null) {
            titleView.setArrowDown();
        }
    }

    /**
     * Makes the chart visible before bringing it to the foreground, sends an open event and turns
     * the arrow up; isExpanded is left to toggleFenshi.
     */
    private void expandFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4205, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi_" + GRADE_PAGE_KEY + ".fenshi.open", null, false);

        if (fenshiView != null) {
            fenshiView.setVisibility(View.VISIBLE);
            fenshiView.onForeground();
        }
        if (titleView != null) {
            titleView.setArrowUp();
        }
    }

    /**
     * Chooses by the current flag and negates it afterwards, so the flag names the state just
     * applied; calling collapse or expand directly would leave it unchanged.
     */
    private void toggleFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4204, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isExpanded) {
            collapseFenshi();
        } else {
            expandFenshi();
        }
        isExpanded = !isExpanded;
    }


    /**
     * Frame id attached to the base requests, the title request and the full-speed client.
     */
    @Override
    public int getTheFrameId() {
        return 2346;
    }

    /**
     * Ignores notifications and returns 0.
     */
    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }


    /**
     * 品牌主题适配，资源
     */
    private int getThemeColor(int colorId) {
        // Resolves the color through ThemeManager; onForeground uses it for the chart background.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 4229, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ThemeManager.getThemeColor(getContext(), colorId);
    }


    /**
     * Sizes the chart from the screen width minus a dp_16 margin on each side, caps it at half the
     * screen height and hides it until expanded. For example, a width of 1080 px with a 48 px
     * margin gives 984 px; 984 / 1.065 gives 923 px in portrait and 984 / 2.13 gives 461 px on an
     * expanded fold, and a 2400 px screen's cap of 1200 px leaves both unchanged.
     */
    private void initFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4200, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        fenshiView = findViewById(R.id.zbwt_head_fenshi);

        int margin = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);

        int availableWidth = UIFrameworkConfig.getScreenWidth(ApplicationUtil.getApplication()) - margin * 2;

        if (fenshiView != null && fenshiView.getLayoutParams() != null) {

            int height;
            if (ScreenFoldConfigure.isExpandedScreen()) {
                height = (int) ((float) availableWidth / FOLD_RATIO);
            } else {
                height = (int) ((float) availableWidth / PORTRAIT_RATIO);
            }

            int halfScreenHeight = ViewUtils.getScreenHeight(getContext()) / 2;
            // A reported screen height of 0 would make the cap 0 and hide the chart, so the
            // uncapped height is used instead.
            if (halfScreenHeight != 0) {
                fenshiView.getLayoutParams().height = Math.min(height, halfScreenHeight);
            } else {
                fenshiView.getLayoutParams().height = height;
            }
            // Setting the same params object again makes the view apply the changed height.
            fenshiView.setLayoutParams(fenshiView.getLayoutParams());
            fenshiView.setVisibility(View.GONE);
        }
    }


    /**
     * Wires the list, the fast scroller and the adapter after inflation. updateRowCount runs here,
     * before any request reads minRowCount. titleView is used without a null check, so the layout
     * must contain it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4199, new Class[0], Void.TYPE).isSupported) return;
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.level2list);
        fastScrollView = (CustomFastScrollView) findViewById(R.id.fast_scroll_view);
        // Links the scroller to the list; onScroll and onScrollStateChanged also forward list
        // events to it.
        fastScrollView.setListViewListener(listView);
        adapter = new Level2Grade500Adapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        updateRowCount();

        titleView = findViewById(R.id.zbwt_head);
        titleView.setArrowDown();
        titleView.setOnExpandBtnClickListener(this::onExpandClick);
        initFenshi();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Turns a table packet into row arrays and passes them to changeArraysToList. Packets that are
     * not StuffTableStruct, or that have no rows, produce no model, but any previous close other
     * than -1 is still stored first.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 4208, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (struct instanceof StuffTableStruct) {
            double pc = DataHandleUtils.getPreCloseFromData(struct);
            if (pc != -1) {
                baseValue = pc;
            }
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            int row = tableStruct.getRow();
            int column = fieldIds.length;
            if (row > 0) {
                String[][] value = new String[row][column];
                int[][] color = new int[row][column];
                // Field 34056 gives the total row count and field 34055 the window offset. Each is
                // read only when its masked data type equals 8192; otherwise it stays 0, which
                // yields an empty list or no offset.
                int timeDataType = tableStruct.getDataType(34056) & 0x7000;
                int totalNum = 0;
                int totalTradeNum = 0;
                try {
                    if (timeDataType == 8192) {
                        Object extData = tableStruct.getExtData(34056);
                        totalNum = extData != null ? (int) extData : 0;
                    }
                    timeDataType = tableStruct.getDataType(34055) & 0x7000;
                    if (timeDataType == 8192) {
                        Object extData = tableStruct.getExtData(34055);
                        totalTradeNum = extData != null ? (int) extData : 0;
                    }
                } catch (Exception e) {
                    Log.printStackTrace(e);
                    return;
                }
                for (int j = 0; j < column; j++) {
                    if (j >= fieldIds.length) {
                        break;
                    }
                    int id = fieldIds[j];
                    String[] values = tableStruct.getData(id);
                    int[] colors = tableStruct.getDataColor(id);
                    // If a field lacks values or colors, that column stays null with color 0 in
                    // every row; null cells inside a present field become empty strings.
                    if (values != null && colors != null) {
                        for (int i = 0; i < row; i++) {
                            value[i][j] = values[i] == null ? "" : values[i];
                            color[i][j] = colors[i];
                        }
                    }
                }
                // Argument order matters: totalTradeNum becomes the offset of the first loaded
                // row, and totalNum becomes the full list length.
                changeArraysToList(value, color, totalTradeNum, totalNum, row);
            }
        }
    }

    /**
     * Hands increments to the presenter along with the current lists, rowCount and type 100, the
     * same type getFullSpeedClient sets. Increments are dropped until a packet has produced a
     * model and onForeground has created the presenter.
     */
    @Override
    public void onReceiveData(List<BasePankouDataModel> sellIncrementList, List<BasePankouDataModel> buyIncrementList) {
        if (PatchProxy.proxy(new Object[]{sellIncrementList, buyIncrementList}, this, changeQuickRedirect, false, 4212, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null && model != null) {
            presenter.handleData(model.sellList, model.buyList, sellIncrementList, buyIncrementList, model.rowCount, 100);
        }
    }

    /**
     * The variant without offset or totals does nothing, so all packet data goes through the
     * five-argument version.
     */
    @Override
    public void changeArraysToList(String[][] values, int[][] colors, int length) {
    }

    /**
     * Splits every row into a buy model and a sell model, builds a fresh Grade500Model and posts
     * it to the adapter. For example, 40 rows with offset 20 and total 500 give a 500-row list
     * whose positions 20 to 59 hold data.
     */
    @Override
    public void changeArraysToList(String[][] values, int[][] colors, int totalTradeNum, int totalNum, int rowCount) {
        if (PatchProxy.proxy(new Object[]{values, colors, new Integer(totalTradeNum), new Integer(totalNum), new Integer(rowCount)}, this, changeQuickRedirect, false, 4215, new Class[]{String[][].class, int[][].class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (values == null || colors == null || rowCount <= 0) {
            return;
        }
        List<BasePankouDataModel> sellList = new ArrayList<>();
        List<BasePankouDataModel> buyList = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            buyList.add(new BasePankouDataModel(new String[]{values[i][0], values[i][1]}, new int[]{colors[i][0], colors[i][1]}));
            sellList.add(new BasePankouDataModel(new String[]{values[i][2], values[i][3]}, new int[]{colors[i][2], colors[i][3]}));
        }
        Grade500Model tmp = new Grade500Model();
        tmp.buyList = buyList;
        tmp.sellList = sellList;
        tmp.offset = totalTradeNum;
        tmp.rowCount = rowCount;
        tmp.totalCount = totalNum;
        refreshModel(tmp);
        // After each base update, full speed is refreshed only if ableToRequestFullSpeed passes
        // when the post runs, so a scroll in between is taken into account.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ableToRequestFullSpeed()) {
                    FullSpeedManager.getInstance().refreshData();
                }
            }
        });
    }

    /**
     * Assigns the field and the adapter's model in the same posted step and redraws, so the two
     * change together on the handler thread.
     */
    private void refreshModel(final Grade500Model tmp) {
        if (PatchProxy.proxy(new Object[]{tmp}, this, changeQuickRedirect, false, 4219, new Class[]{Grade500Model.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4234, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                model = tmp;
                adapter.setModel(tmp);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops pending model posts so none reach the adapter after removal, unregisters the base
     * client, cancels any full-speed request and removes its client, then clears the presenter
     * from the manager.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        QueueManagement.removeClient(this);
        if (fullSpeedClient != null) {
            //cancel current request
            FullSpeedManager.getInstance().cancelRequest();
            QueueManagement.removeClient(fullSpeedClient);
        }
        FullSpeedManager.getInstance().setPresent(null);

        if (titleView != null) {
            titleView.onRemove();
        }
    }

    /**
     * Passes the stock to the manager with false, pauses the scroller, title and chart, and
     * cancels the pending auto-hide of the notice.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FullSpeedManager.getInstance().setStockInfo(stockInfo, false);
        fastScrollView.onBackground();


        if (titleView != null) {
            titleView.onBackground();
        }

        if (fenshiView != null) {
            fenshiView.onBackground();
        }

        GlobalHandler.removeCallback(hideTipRunnable);
    }

    /**
     * Creates the presenter only once but registers it with the manager on every call. It also
     * reapplies the theme colors, so a theme change made while in the background shows, and then
     * offers the notice.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            presenter = new FullSpeedPresentImpl(this);
        }
        FullSpeedManager.getInstance().setPresent(presenter);
        ((FullSpeedPresentImpl) presenter).setView(this);
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG));

        View view = findViewById(com.fennevex.R.id.divider);
        view.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));

        if (fastScrollView != null) {
            fastScrollView.onForeground();
        }


        if (fenshiView != null) {
            fenshiView.setBackgroundColor(getThemeColor(com.fennevex.R.color.white_FFFFFF_CURVE_BG));
            fenshiView.onForeground();
        }
        if (titleView != null) {
            titleView.onForeground();
        }

        showTipIfNeeded();
    }

    /**
     * Inflates the notice at most once: only for a level-2 market, when no notice exists yet and
     * the user has not closed it before. The ViewStub is replaced when it inflates, so the tipView
     * check also stops a second stub lookup. The notice hides itself after 30 seconds.
     */
    private void showTipIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4201, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (stockInfo != null && stockInfo.mMarket != null && StockMarketUtils.isLevel2Market(stockInfo.mMarket) && tipView == null && !hasClosedTips(UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty())) {
           tipView = ((ViewStub) findViewById(R.id.hexin_top_500_tip_layout)).inflate();
           ((HexinTopTipView)tipView).setTipText(getResources().getString(R.string.level2_500_hushen_notice_text));
            ((HexinTopTipView)tipView).setListener(new HexinTopTipView.CloseClickListener() {
                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Stores the closed flag for the current user, so later checks skip the
                    // notice.
                    setLevel2TipsHasClosed(UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty());
                }
            });
           ((HexinTopTipView)tipView).setViewType(0);
            tipView.setVisibility(View.VISIBLE);
            GlobalHandler.postDelayed(hideTipRunnable, TIP_DISMISS_DELAY);
        }
    }

    /**
     * Reads a per-user flag from the "sp_level2_has_closed_tips" store under an MD5 key of a fixed
     * prefix plus the user id, and treats a missing entry as not closed. The key must be built the
     * same way as in setLevel2TipsHasClosed.
     */
    Boolean hasClosedTips(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 4202, new Class[]{String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SPUtils.getBoolean("sp_level2_has_closed_tips", MD5Util.md5("sp_level2_has_closed_tips_key" + userId), false);
    }

    /**
     * Writes the flag that hasClosedTips reads, using the same store name and key derivation.
     */
    void setLevel2TipsHasClosed(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 4203, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_level2_has_closed_tips", MD5Util.md5("sp_level2_has_closed_tips_key" + userId), true);
    }

    /**
     * Click target of the title's expand button.
     */
    private void onExpandClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4230, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        toggleFenshi();
    }

    /**
     * Hides the notice without setting the closed flag; tipView stays non-null, so showTipIfNeeded
     * does not inflate it again in this view.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4231, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    /**
     * Takes the stock from the parameter when it is an EQBasicStockInfo and forwards the parameter
     * to the title and chart; a null parameter changes nothing. This must run before request,
     * which skips sending without a stock code.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 4224, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
            if (titleView != null) {
                titleView.parseRuntimeParam(eqParam);
            }

            if (fenshiView != null) {
                fenshiView.parseRuntimeParam(eqParam);
            }
        }
    }

    @Override
    public void onActivity() {
    }

    /**
     * 请求五百档基础数据
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marked as started even when no stock is set, so stopBaseRequest still unregisters.
        requestStarted = true;
        if (stockInfo != null && stockInfo.mStockCode != null) {
            // Uses code 1293 and this client's queue instance id, the same target as the immediate
            // send in onVisibleRangeChanged.
            RequestEmitter.getDefaultRequestManager().enqueueRequest(getTheFrameId(), 1293, QueueManagement.getInstanceId(this), getRequestText());
        }

        if (titleView != null) {
            titleView.request(getTheFrameId());
        }
    }

    /**
     * Base data drives the display when the user is not logged in or full-speed data has not yet
     * been requested for this stock.
     */
    @Override
    public boolean notifyByBaseData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4210, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !FullSpeedManager.getInstance().isUserLogin() || !isRequestSent();
    }

    /**
     * True only when the user is logged in, the market passes isMarket33Checked (an empty string
     * is passed when no stock is set), and the first visible row is at most 9.
     */
    @Override
    public boolean ableToRequestFullSpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4209, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FullSpeedManager.getInstance().isUserLogin() &&
                StockMarketUtils.isMarket33Checked(stockInfo != null ? stockInfo.mMarket : "") && listView != null && listView.getFirstVisiblePosition() <= TOP_ROW_LIMIT;
    }

    /**
     * Builds newline-separated key=value lines covering the visible rows plus OFFSET on each side,
     * and never fewer than minRowCount rows. For example, with first visible 40 and last 55 the
     * result is startrow 27 and rowcount max(15 + 26, 33) = 41; at the top, first 0 gives startrow
     * 0. listView and stockInfo must be set, and the market line is added only when
     * isMarketIdValiable is true.
     */
    public String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int pos = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        int startRow = Math.max(pos - OFFSET, 0);
        int rowCount = Math.max(last - pos + OFFSET * 2, minRowCount);

        StringBuffer sb = new StringBuffer();
        sb.append("stockcode").append("=").append(stockInfo.mStockCode)
                .append("\n");
        if (stockInfo.isMarketIdValiable()) {
            sb.append("marketcode").append("=").append(stockInfo.mMarket)
                    .append("\n");
        }
        sb.append("startrow").append("=").append(startRow).append("\n");
        sb.append("rowcount").append("=").append(rowCount);
        return sb.toString();
    }

    /**
     * Rebuilds the model from the given lists but keeps offset, rowCount and totalCount from the
     * current model, so only the row contents change. Nothing happens before the first model
     * exists.
     */
    @Override
    public void updateViewWithNewData(List<BasePankouDataModel> sellList, List<BasePankouDataModel> buyList, boolean needCache) {
        if (PatchProxy.proxy(new Object[]{sellList, buyList, new Byte(needCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4216, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            Grade500Model tmp = new Grade500Model();
            tmp.buyList = buyList;
            // Collections.reverse works in place, so the caller's sell list is reversed too.
            Collections.reverse(sellList);
            tmp.sellList = sellList;
            tmp.offset = model.offset;
            tmp.rowCount = model.rowCount;
            tmp.totalCount = model.totalCount;
            refreshModel(tmp);
        }
    }

    /**
     * Creates the client once and resets its frame id, receiver, stock, previous close and type on
     * every call, so a new stock or previous close reaches the next full-speed request.
     */
    @Override
    public FullSpeedClient getFullSpeedClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], FullSpeedClient.class);
        if (result.isSupported) {
            return (FullSpeedClient) result.result;
        }
        if (fullSpeedClient == null) {
            fullSpeedClient = new FullSpeedClient(getTheFrameId(), this);
        }
        fullSpeedClient.setFrameId(getTheFrameId());
        fullSpeedClient.setReceiver(this);
        fullSpeedClient.setStockInfo(stockInfo);
        fullSpeedClient.setPreClose(baseValue);
        fullSpeedClient.setType(100);
        return fullSpeedClient;
    }

    @Override
    public boolean isRequestSent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4218, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FullSpeedManager.getInstance().isStockRequested(stockInfo);
    }

    /**
     * Removes the queued request by instance id and unregisters; clearing the flag makes a second
     * call do nothing.
     */
    @Override
    public void stopBaseRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestStarted) {
            RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
            QueueManagement.removeClient(this);
            requestStarted = false;
        }
    }


    /**
     * Records isAtTop on every scroll event and forwards the event to the scroller. While the
     * scroller's touch status is 2, it re-requests as soon as the first visible row moves.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 4226, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isAtTop = firstVisibleItem <= TOP_ROW_LIMIT;
        fastScrollView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (fastScrollView.getTouchStatus() == 2 && firstVisibleItem != lastFirstPosition) {
            onVisibleRangeChanged();
        }
    }


    /**
     * When the list settles (state 0, SCROLL_STATE_IDLE), it requests the new window and logs a
     * slide event. While the scroller is still dragging, the method returns early, and the state
     * change is not forwarded to the scroller either.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 4225, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollState == 0) {
            if (fastScrollView.isDragging()) {
                return;
            }
            onVisibleRangeChanged();
            HexinCBASUtil.sendBehaviorCbas("fenshi_" + GRADE_PAGE_KEY + "." + SLIDE_EVENT_ID, false);
        }
        fastScrollView.onScrollStateChanged(view, scrollState);
    }

    /**
     * On finger lift, replays onScroll with the list's current range so isAtTop and the scroller
     * catch up. visibleItemCount is last minus first plus one, so rows 10 to 24 give 15.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4227, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onScroll(listView, listView.getFirstVisiblePosition(), listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1, listView.getCount());
        }
        return super.onTouchEvent(event);
    }

    /**
     * 首个可见位置变化时重新请求
     */
    private void onVisibleRangeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int pos = listView.getFirstVisiblePosition();
        // Acting only on a changed first row, and storing it first, stops repeated idle and touch
        // events for the same position from sending duplicate requests.
        if (pos != lastFirstPosition) {
            lastFirstPosition = pos;
            request();
            //根据pos值刷新基本数据和全速数据请求
            if (isAtTop || !isRequestSent()) {
                //发起基础数据请求
                RequestEmitter.createRealtimeBuilder()
                        .setTarget(getTheFrameId(), 1293, QueueManagement.getInstanceId(this), getRequestText())
                        .sendNow();
            } else {
                // Away from the top with full speed already requested, the request is cancelled;
                // changeArraysToList refreshes it only once ableToRequestFullSpeed passes again.
                FullSpeedManager.getInstance().cancelRequest();
            }
        }
    }

    /**
     * Shows totalCount rows, of which only positions offset to offset + rowCount - 1 carry data
     * and the rest show "--". It holds its own model reference, which is set through setModel.
     */
    public class Level2Grade500Adapter extends BaseAdapter {
        Grade500Model model;

        public void setModel(@Nullable Grade500Model tmp) {
            if (PatchProxy.proxy(new Object[]{tmp}, this, changeQuickRedirect, false, 4235, new Class[]{Grade500Model.class}, Void.TYPE).isSupported) {
                return;
            }
            // Amount text is filled before the model is stored, so the adapter only holds models
            // whose items already have it.
            fillAmounts(tmp);
            model = tmp;
        }

        /**
         * With showAmount, the display amount is computed from value indexes 0 and 1 through
         * calculateTotalAmount; otherwise index 1 is shortened with formatLargeNumberShort. Items
         * with fewer than two values keep their current amount.
         */
        private void fillAmount(@Nullable BasePankouDataModel item, boolean showAmount) {
            if (PatchProxy.proxy(new Object[]{item, new Byte(showAmount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4237, new Class[]{BasePankouDataModel.class, Boolean.TYPE}, Void.TYPE).isSupported || item == null || item.getValue() == null || item.getValue().length <= 1) {
                return;
            }
            if (showAmount) {
                item.setAmountOrNum(StringUtils.calculateTotalAmount(item.getValue()[0], item.getValue()[1]));
            } else {
                item.setAmountOrNum(StringUtils.formatLargeNumberShort(item.getValue()[1]));
            }
        }

        /**
         * Applies fillAmount with showAmount false to both sides and treats a null list as empty.
         */
        private void fillAmounts(@Nullable Grade500Model tmp) {
            if (PatchProxy.proxy(new Object[]{tmp}, this, changeQuickRedirect, false, 4236, new Class[]{Grade500Model.class}, Void.TYPE).isSupported || tmp == null) {
                return;
            }
            List<BasePankouDataModel> buys = tmp.buyList == null ? new ArrayList<>() : tmp.buyList;
            for (BasePankouDataModel item : buys) {
                fillAmount(item, false);
            }
            List<BasePankouDataModel> sells = tmp.sellList == null ? new ArrayList<>() : tmp.sellList;
            for (BasePankouDataModel item : sells) {
                fillAmount(item, false);
            }
        }

        /**
         * The count comes from totalCount rather than rowCount, so the list spans the whole ladder
         * while only a window is loaded.
         */
        public int getCount() {
            return model == null ? 0 : model.totalCount;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Labels position p as BUY or SELL plus p + 1 whatever the data, then maps p into the
         * loaded window by subtracting offset. With offset 20 and rowCount 40, position 25 shows
         * list index 5 under the label 26, while positions 10 and 70 map to -10 and 50 and show
         * "--". A model must be set, which holds whenever getCount is above 0.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4238, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder vh;
            int realPostion = position;
            // An offset of zero or less leaves the position as it is.
            if (model.offset > 0) {
                realPostion -= model.offset;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.view_level2_500grade, null);
                vh = new ViewHolder();
                vh.buyName = (TextView) convertView
                        .findViewById(R.id.name_buy);
                vh.buyPrice = (TextView) convertView
                        .findViewById(R.id.price_buy);
                vh.buyNum = (TextView) convertView
                        .findViewById(R.id.num_buy);
                vh.sellName = (TextView) convertView
                        .findViewById(R.id.name_sell);
                vh.sellPrice = (TextView) convertView
                        .findViewById(R.id.price_sell);
                vh.sellNum = (TextView) convertView
                        .findViewById(R.id.num_sell);
                vh.leftLine = convertView.findViewById(R.id.line_left);
                vh.rightLine = convertView.findViewById(R.id.line_right);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // 设置主题
            int textC = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color);

            vh.buyName.setText(BUY + (position + 1));
            vh.sellName.setText(SELL + (position + 1));
            // Both list sizes are also checked, so lists shorter than rowCount show "--" instead
            // of failing.
            if (realPostion < 0 || realPostion >= model.rowCount || realPostion >= model.buyList.size() || realPostion >= model.sellList.size()) {
                vh.buyPrice.setText(DEFUALT);
                vh.buyNum.setText(DEFUALT);
                vh.sellPrice.setText(DEFUALT);
                vh.sellNum.setText(DEFUALT);
                vh.buyPrice.setTextColor(textC);
                vh.buyNum.setTextColor(textC);
                vh.sellPrice.setTextColor(textC);
                vh.sellNum.setTextColor(textC);
            } else {
                vh.buyPrice.setText(model.buyList.get(realPostion).getPrice());

                String buyAmountStr = model.buyList.get(realPostion).getAmountOrNum();
                vh.buyNum.setText(buyAmountStr);

                vh.sellPrice.setText(model.sellList.get(realPostion).getPrice());

                String sellAmountStr = model.sellList.get(realPostion).getAmountOrNum();
                vh.sellNum.setText(sellAmountStr);

                vh.buyPrice.setTextColor(HexinUtils.getSkinColor(model.buyList.get(realPostion).getPriceColor(), getContext()));
                vh.buyNum.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.common_text));
                // A volume color equal to "--" switches the amount to the plain text color.
                if (DEFUALT.equals(model.buyList.get(realPostion).getVolumeColor())) {
                    vh.buyNum.setTextColor(textC);
                }

                vh.sellPrice.setTextColor(HexinUtils.getSkinColor(model.sellList.get(realPostion).getPriceColor(), getContext()));
                vh.sellNum.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.common_text));
                if (DEFUALT.equals(model.sellList.get(realPostion).getVolumeColor())) {
                    vh.sellNum.setTextColor(textC);
                }

            }
            // Label and divider colors are set on every bind, so recycled rows pick up theme
            // changes.
            vh.buyName.setTextColor(textC);
            vh.sellName.setTextColor(textC);
            vh.leftLine.setBackgroundColor(ThemeManager.getThemeColor(
                    getContext(),
                    com.fennevex.R.color.grade500_midlineleft));
            vh.rightLine.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.grade500_midlineright));
            return convertView;
        }

    }

    /**
     * Kept as the row's tag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        TextView buyName;
        TextView buyPrice;
        TextView sellName;
        TextView sellPrice;
        TextView buyNum;
        TextView sellNum;
        View leftLine;
        View rightLine;
    }

    /**
     * Holds one ladder snapshot: totalCount is the list length, offset is the position of the
     * first loaded row, and rowCount is the number of loaded rows. buyList and sellList pair their
     * entries by the same index.
     */
    public static class Grade500Model {
        public int totalCount = 0;
        public int offset = 0;
        public int rowCount = 0;
        public List<BasePankouDataModel> sellList;
        public List<BasePankouDataModel> buyList;

        public Grade500Model() {
        }
    }

    public Level2Grade500(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this constructor when the view comes from XML, after which
     * onFinishInflate wires the children.
     */
    public Level2Grade500(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2Grade500(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
