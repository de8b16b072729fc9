/*
 * Builds the hot-track page from several child sections and refreshes them from network data each
 * time the page comes to the foreground. onFinishInflate finds the sections, sizes the block view,
 * and registers this page both as the combined chart's selection listener and as an over-scroll
 * listener. onForeground shows the loading view and calls loadData, which starts three independent
 * fetches plus the block-summary requests; each response updates its own sections. The focus-stock
 * response also replaces stockPoolClient, which then pushes live updates into focusStockView until
 * onBackground stops it. onNetworkErrorRetry reconnects and reloads after a short delay.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.component.client.StockPoolHangqingClient;
import com.evtanix.android.component.hotresolution.hotblock.HotBlockSummaryInfoView;
import com.evtanix.android.component.hotresolution.listener.OnSelectDataChangedListener;
import com.evtanix.android.component.hotresolution.util.HotTrackUtil;
import com.evtanix.android.component.hq.ScrollViewWithListener;
import com.evtanix.android.component.robot.trade.BlockTitleLabelView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.retrofit.CustomService;
import com.evtanix.retrofit.MessageNullRxCallback;
import com.evtanix.retrofit.bean.hotdepthresolution.HotActionModel;
import com.evtanix.retrofit.bean.hotdepthresolution.TodayFocusStockBlock;
import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotTrackPage extends ComponentPage implements OnSelectDataChangedListener {

    /**
     * Prefix for behaviour-tracking event ids; TodayFocusItemGGView uses it as well.
     */
    public static final String CBAS_PREFIX = "rdld_sy.";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay between reconnectCommunication and the reload in onNetworkErrorRetry.
     */
    private static final int REQUEST_DELAY_MS = 500;
    /**
     * The market-state map is used only when it holds exactly this many entries, and its last
     * entry (index 9) feeds the title, the hot action view and the pie chart.
     */
    private static final int BLOCK_COUNT = 10;

    private TodayFocusStockView focusStockView;
    private HotActionView hotActionView;
    private ZDCombinedChartView combinedChartView;
    private ZDPieChartView pieChartView;
    private HotTrackBlockView blockView;
    private BlockTitleLabelView titleLabelView;
    /**
     * At most one client is kept: each non-null focus response stops the previous client before
     * creating the next one, and onBackground stops the current one.
     */
    private StockPoolHangqingClient stockPoolClient;
    /**
     * Makes the bottom-reached event fire once per page instance; nothing in this class sets it
     * back to false.
     */
    private boolean bottomReported;

    public HotTrackPage(Context context) {
        super(context);
    }

    public HotTrackPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotTrackPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void reconnectCommunication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The service may not exist, so reconnect is skipped when it is null.
        CommunicationService communicationService = CommunicationService.getCommunicationService();
        if (communicationService != null) {
            communicationService.reconnect();
        }
    }

    /**
     * With no network the error view is shown and no request is sent. Otherwise the three fetches
     * and the summary requests start together, and their responses can arrive in any order. Of the
     * three callbacks, only the focus one overrides showError to switch to the error view.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!HXNetworkManager.isNetworkAvailable()) {
            showNetworkErrorView();
            return;
        }

        CustomService.fetchTodayFocus(new MessageNullRxCallback<List<TodayFocusStockBlock>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void showError(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 26007, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.showError(code, message);
                showNetworkErrorView();
            }

            @Override
            public void onData(List<TodayFocusStockBlock> todayFocusStockBlock) {
                if (PatchProxy.proxy(new Object[]{todayFocusStockBlock}, this, changeQuickRedirect, false, 26006, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onData(todayFocusStockBlock);
                // Only a non-null focus list replaces the loading view with content. A null list
                // leaves the page on whatever view it was showing.
                if (todayFocusStockBlock != null) {
                    showContentView();
                    focusStockView.updateContentView(todayFocusStockBlock);
                    // Stops the old client so two clients never push quotes into focusStockView at
                    // once.
                    if (stockPoolClient != null) {
                        stockPoolClient.stop();
                    }
                    stockPoolClient = new StockPoolHangqingClient<>(todayFocusStockBlock, new StockPoolHangqingClient.OnStockPoolDataReceiveListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onStockPoolDataReceive(List list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26008, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            focusStockView.updateContentView(list);
                        }
                    });

                    // Communication through MiddlewareProxy is stopped before the new client
                    // requests its page. Background requests are switched on only after the client
                    // and blockView have both sent their requests.
                    MiddlewareProxy.stopCommunication();
                    stockPoolClient.requestPage(2312);
                    blockView.refreshData();
                    MiddlewareProxy.setRequestInBackground(true);
                }
            }
        });

        CustomService.fetchMarketState(new MessageNullRxCallback<Map<String, ZhangDieModel>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onData(Map<String, ZhangDieModel> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26009, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onData(data);
                // A null map leaves both the combined chart and the latest-entry sections
                // untouched.
                if (data != null) {
                    combinedChartView.upDateCombinedChartData(data);
                    updateLatestEntry(data);
                }
            }
        });

        CustomService.fetchHotType(new MessageNullRxCallback<HotActionModel>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onData(HotActionModel hotActionModel) {
                if (PatchProxy.proxy(new Object[]{hotActionModel}, this, changeQuickRedirect, false, 26010, new Class[]{HotActionModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onData(hotActionModel);
                if (hotActionModel != null) {
                    hotActionView.upDataActionView(hotActionModel);
                }
            }
        });

        // Runs straight after the three fetches are started, without waiting for any of their
        // responses.
        requestBlockSummaries();
    }

    private void requestBlockSummaries() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotBlockSummaryInfoView industryView = findViewById(R.id.hot_block_summary_view_industry);
        industryView.request();
        HotBlockSummaryInfoView conceptView = findViewById(R.id.hot_block_summary_view_concept);
        conceptView.request();
    }

    /**
     * Measures one tab item, unattached, to size blockView before the first layout. Example: with
     * 40dp at 40 px, an item measured at 30 px and 10dp at 10 px, the block height is 40 + 60 + 10
     * = 110, and the view is set to 220 px.
     */
    private void adjustBlockHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float textViewHeight = getResources().getDimension(R.dimen.default_40dp);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.view_bankuai_tablayout_item, this, false);
        float itemViewHeight = CommonUtils.measureView(view)[1] * 2.0f;
        float blockHeight = textViewHeight + itemViewHeight + getResources().getDimension(R.dimen.dp_10);
        blockView.getLayoutParams().height = (int) (blockHeight * 2);
    }

    /**
     * The latest entry is the tenth in the map's own iteration order, so the result depends on the
     * order the map yields its entries. Any size other than BLOCK_COUNT leaves the title, the hot
     * action view and the pie chart unchanged.
     */
    private void updateLatestEntry(Map<String, ZhangDieModel> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26002, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.size() == BLOCK_COUNT) {
            List<String> hotTypes = new ArrayList<>();
            List<ZhangDieModel> zhangDieModels = new ArrayList<>();
            for (Map.Entry<String, ZhangDieModel> entry : data.entrySet()) {
                hotTypes.add(entry.getKey());
                zhangDieModels.add(entry.getValue());
            }
            if (hotTypes.size() == BLOCK_COUNT && zhangDieModels.size() == BLOCK_COUNT) {
                String hotType = hotTypes.get(9);
                ZhangDieModel zhangDieModel = zhangDieModels.get(9);
                titleLabelView.setLabelText(HotTrackUtil.getRiseAnalysisTitle(hotType));
                hotActionView.upDateView(HotTrackUtil.getHeatMoodTitle(hotType));
                pieChartView.upDataPieChatView(zhangDieModel);
            }
        }
    }

    /**
     * Called by combinedChartView when its selection changes. It updates the title and the pie
     * chart but, unlike updateLatestEntry, leaves hotActionView as it is.
     */
    @Override
    public void NotifyDataChange(String hotType, ZhangDieModel zhangDieModel) {
        if (PatchProxy.proxy(new Object[]{hotType, zhangDieModel}, this, changeQuickRedirect, false, 26003, new Class[]{String.class, ZhangDieModel.class}, Void.TYPE).isSupported) {
            return;
        }
        titleLabelView.setLabelText(HotTrackUtil.getRiseAnalysisTitle(hotType));
        pieChartView.upDataPieChatView(zhangDieModel);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        // The client is stopped when going to the background, whether idle or busy; onForeground
        // loads data again and creates a new one.
        if (stockPoolClient != null) {
            stockPoolClient.stop();
        }
        // Pending block requests are cancelled; onForeground recreates the clients through
        // createClients.
        if (blockView != null) {
            blockView.cancelRequests();
        }
    }

    /**
     * Views must be found before the listener and the height adjustment use them;
     * adjustBlockHeight needs blockView.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        focusStockView = findViewById(R.id.today_focus_table_view);
        hotActionView = findViewById(R.id.hot_action_view);
        combinedChartView = findViewById(R.id.zd_combined_chart_view);
        blockView = findViewById(R.id.hot_track_bankuai);
        pieChartView = findViewById(R.id.today_zd_analyse);
        combinedChartView.setOnSelectDataChangedListener(this);
        titleLabelView = findViewById(R.id.up_and_down_analyse);

        adjustBlockHeight();

        ScrollViewWithListener pageScrollView = findViewById(R.id.pageContent);
        pageScrollView.setMOverScrollerListener(new ScrollViewWithListener.OnOverScrolledListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26004, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // clampedY with a positive scrollY means the scroll view was pushed past its
                // bottom edge; a clamp at the top has scrollY 0 and is ignored.
                if (clampedY && scrollY > 0 && !bottomReported) {
                    HexinCBASUtil.sendBehaviorCbas(CBAS_PREFIX + "bottom", false);
                    bottomReported = true;
                }
            }
        });
    }

    /**
     * createClients runs before loadData because the focus response calls blockView.refreshData.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        if (blockView != null) {
            blockView.createClients();
        }
        showSourceLoadingView();
        loadData();
    }

    /**
     * Reconnects only when the network is up, but the delayed loadData runs either way; if the
     * device is still offline, loadData shows the error view again.
     */
    @Override
    public void onNetworkErrorRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showSourceLoadingView();
        if (HXNetworkManager.isNetworkAvailable()) {
            reconnectCommunication();
        }
        postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26005, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadData();
            }
        }, REQUEST_DELAY_MS);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Detaches blockView's theme listener when the page is removed.
        blockView.removeThemeListener();
    }
}
