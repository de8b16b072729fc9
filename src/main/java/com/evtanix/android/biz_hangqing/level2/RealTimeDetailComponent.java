/*
 * Shows a stock's Level2 trade-by-trade records in a five-column staggered grid, fed by a
 * RealTimeTradeClient that calls back into this view with paged history, live pushes, empty
 * results and clear signals. Paged batches are appended to pendingCacheBills and cut at a page
 * boundary that does not split buy or sell groups. The shown part goes through processDataModels,
 * which merges consecutive rows with the same buy id or sell id and colours each row. Live pushes,
 * handled only while the listener manager reports playing, are put in front of the shown list,
 * which is then capped. Scrolling to the bottom asks the client for more, and scrolling to the top
 * during live push rebuilds the client and reloads the first page; when a switch is on, sequence
 * gaps are logged to ELK.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.component.weituo.TradeDetailListenerManager;
import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.android.component.weituo.datamodel.TradeDetailResultModel;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.hawkeye.imp.NetworkDelayManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Level2 逐笔明细组件
 */
public class RealTimeDetailComponent extends RelativeLayout implements Component, RealTimeTradeClient.OnReceiveDataListener {

    /**
     * Tag used for every log line written by this view.
     */
    private static final String TAG = "RealTimeDetailComponent";
    private static final String COMMA = ",";
    private static final String SEMICOLON = ";";
    /**
     * Event name sent through HexinCBASUtil on each onScrolled callback.
     */
    public static final String SLIDE_ZBHY = "slidezbhy";
    /**
     * Read by every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initView and null until onFinishInflate, so the data callbacks check it before
     * scrolling.
     */
    private RecyclerView recyclerView;
    /**
     * Created in initTradeClient or requestFirstPageData and set to null by onRemove; each request
     * path checks it first, except requestFirstPageData, which builds a new one.
     */
    @Nullable
    private RealTimeTradeClient tradeClient;
    /**
     * Created in both constructors, so it exists before initView attaches it; it holds the shown
     * rows, gives the newest row for gap checks and the last row as the load-more anchor.
     */
    @NonNull
    private RealTimeDetailRecycleAdapter adapter;
    /**
     * Shown by notifyNoMatching and hidden by initView and by each new request.
     */
    private TextView endTimeText;
    // 缓存的请求到的分时
    @NonNull
    private List<TradeDetailDataModel> pendingCacheBills = new ArrayList<>();
    /**
     * Supplies isPlaying(), which gates both live pushes and the pull-to-top reload; while it is
     * null neither path runs.
     */
    private TradeDetailListenerManager listenerManager;
    /**
     * Taken from parseRuntimeParam and handed to the client and the adapter; while it is null
     * buildElkContent returns an empty JSON object.
     */
    @Nullable
    private EQBasicStockInfo stockInfo;
    //是否是点击分时中的分时
    private boolean mClickMode = false;
    /**
     * Set by every fresh request so the next paged batch replaces the list and scrolls to the top
     * instead of appending; showDataModels clears it once that batch is shown.
     */
    private boolean mNeedReload = false;
    /**
     * Size of the most recent batch passed to showDataModels, not the adapter total;
     * canLoadMoreData compares it with MAX_DISPLAY_COUNT.
     */
    private int dataCount = 0;
    /*
     * 最近一次收到数据时的服务器时间
     */
    private long mRequestTime = 0;
    /**
     * Log name under which sequence-gap reports are uploaded.
     */
    private static final String ELK_LOG_NAME = "hq_l2_zhubimingxi";
    private static final int MAX_CACHE_SIZE = 100;

    /**
     * Fallback rows per screen when the display height is zero or less.
     */
    private static final int DEFAULT_ITEMS_PER_PAGE = 40;// 一屏默认的数据条数
    private static final int SPAN_COUNT = 5;//一行5条
    /**
     * Also the size above which handleRealData trims the merged list and the batch size at which
     * canLoadMoreData stops further loading.
     */
    private static final int MAX_DISPLAY_COUNT = 500;//最大显示条数

    /**
     * Both constructors create the adapter here; views and the trade client are set up only later,
     * in onFinishInflate.
     */
    public RealTimeDetailComponent(Context context) {
        super(context);
        adapter = new RealTimeDetailRecycleAdapter(context);
    }

    public RealTimeDetailComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new RealTimeDetailRecycleAdapter(context);
    }

    public int getItemCountsPerPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4319, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Rows per screen are 1 + extent / itemHeight. For example, 1920 / 126 = 15, giving 16
        // rows. The extent comes from the display height.
        int itemHeight = (int) getContext().getResources().getDimension(R.dimen.dp_42);
        int screenHeight = UIFrameworkConfig.getDisplayHeight(getContext());
        // A display height of zero or less skips the formula and returns DEFAULT_ITEMS_PER_PAGE.
        if (screenHeight > 0) {
            return 1 + (screenHeight / itemHeight);
        }
        return DEFAULT_ITEMS_PER_PAGE;
    }

    /**
     * Ignores the name and always returns 0.
     */
    @Override
    public int OnNotifyProcess(String name) {
        return 0;
    }


    /**
     * Shows the client's message as a toast lasting 2000 ms.
     */
    @Override
    public void notifyMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4349, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXToast.makeTyped(getContext(), message, 2000, 3).show();
    }

    /**
     * Called when a request finds no matching records; reveals the end-time text once initView has
     * found it.
     */
    @Override
    public void notifyNoMatching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (endTimeText != null) {
            endTimeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Live pushes are dropped unless a listener manager is set and reports playing, so a paused
     * view keeps its list untouched.
     */
    @Override
    public void notifyRealData(@Nullable TradeDetailResultModel tradeDetailResultModel) {
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel}, this, changeQuickRedirect, false, 4343, new Class[]{TradeDetailResultModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listenerManager != null && listenerManager.isPlaying()) {
            handleRealData(tradeDetailResultModel);
        }
    }

    /**
     * 处理实时成交数据，插入到已有数据之前
     *
     * @param tradeDetailResultModel
     */
    private void handleRealData(@Nullable TradeDetailResultModel tradeDetailResultModel) {
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel}, this, changeQuickRedirect, false, 4342, new Class[]{TradeDetailResultModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tradeDetailResultModel != null) {
            List<TradeDetailDataModel> existList = adapter.getTradeDetails();
            List<TradeDetailDataModel> realList = tradeDetailResultModel.getDataModels();
            // Runs while the adapter still holds the old rows, so buildDisplayModels can pair the
            // pushed batch with the previous newest row.
            uploadOrderBookLog(tradeDetailResultModel, true);
            if (realList != null && recyclerView != null) {
                // Pushed rows go first and the shown rows follow, keeping the list newest first;
                // for example 3 pushed rows plus 498 shown give 501, which the cap below cuts to
                // 499.
                realList.addAll(existList);
                //超过500条时只保留前499条
                if (realList.size() > MAX_DISPLAY_COUNT) {
                    realList = realList.subList(0, MAX_DISPLAY_COUNT - 1);
                }
                // The whole list is merged and recoloured again, because a pushed row can join the
                // buy or sell group of the first shown row.
                List<TradeDetailDataModel> closeDataModels = processDataModels(realList);
                adapter.setTotalShares(tradeDetailResultModel.getShareStock());
                adapter.setData(closeDataModels);
                adapter.notifyDataSetChanged();
                // Jumps to the top so the newest rows are in view.
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 检查数据seq是否连续，不连续时上传ELK日志
     *
     * @param realTime
     * @param realTimeDetail
     */
    private void uploadOrderBookLog(TradeDetailResultModel realTime, boolean realTimeDetail) {
        if (PatchProxy.proxy(new Object[]{realTime, Byte.valueOf(realTimeDetail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4345, new Class[]{TradeDetailResultModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run only while the KEY_LEVEL2_ZBMX_LOG user-control switch is on.
        if (!HeXinUserControlKeys.KEY_LEVEL2_ZBMX_LOG.isSwitchOn()) {
            return;
        }
        List<TradeDetailDataModel> dataModels = realTime.getDataModels();
        if (dataModels == null || dataModels.size() <= 0) {
            return;
        }
        int lossCount = 0;
        StringBuilder errMessage = new StringBuilder();
        //seq为默认值-1时不做检查
        if (dataModels.get(0).getSeq() == -1) {
            return;
        }
        // A push (realTimeDetail true) is reported with serverType 1 and a paged batch with 0.
        ArrayList<TradeDetailDataModel> displayModels = buildDisplayModels(realTimeDetail, dataModels);
        lossCount = checkSequenceGaps(displayModels, errMessage, lossCount);

        if (lossCount > 0) {
            String index = null;
            ElkLogUploadManager.logDebugJson(ELK_LOG_NAME, index, buildElkContent(realTimeDetail ? 1 : 0, lossCount, errMessage));
        }
    }

    /**
     * Expects seq to fall by exactly one from each row to the next, newest first. For example 105,
     * 104, 102 appends "102,104;" and adds 1; the result counts gaps, not missing records, so a
     * jump over two records still adds one. Lists of zero or one row return 0 regardless of the
     * lossCount passed in.
     */
    private int checkSequenceGaps(@NotNull ArrayList<TradeDetailDataModel> displayModels, StringBuilder errMessage, int lossCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{displayModels, errMessage, Integer.valueOf(lossCount)}, this, changeQuickRedirect, false, 4347, new Class[]{ArrayList.class, StringBuilder.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (displayModels.size() <= 1) {
            return 0;
        }
        int preSeq = displayModels.get(0).getSeq();
        for (int i = 1; i < displayModels.size(); i++) {
            int currentSeq = displayModels.get(i).getSeq();
            if (preSeq - 1 != currentSeq) {
                errMessage.append(currentSeq).append(COMMA).append(preSeq).append(SEMICOLON);
                lossCount++;
            }
            preSeq = currentSeq;
        }
        return lossCount;
    }

    /**
     * 构建 ELK 日志内容。
     *
     * @param realTime
     * @param lossCount
     * @param errMessage
     * @return
     */
    private JSONObject buildElkContent(int realTime, int lossCount, StringBuilder errMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(realTime), Integer.valueOf(lossCount), errMessage}, this, changeQuickRedirect, false, 4348, new Class[]{Integer.TYPE, Integer.TYPE, StringBuilder.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // All fields are filled only when stockInfo is set, so with no stock the upload
            // carries an empty object.
            if (stockInfo != null) {
                jsonObject.put("codeList", stockInfo.mStockCode);
                jsonObject.put("errMarket", stockInfo.mMarket);
                jsonObject.put("errMessage", errMessage);
                // lackTime is the server time when the gap is reported, while request_time is the
                // server time of the last paged batch.
                jsonObject.put("lackTime", ServerTimeProvider.Companion.getServerTime());
                jsonObject.put("nts", NetworkDelayManager.getInstance().getNetworkState());
                jsonObject.put("pageid", 2310);
                jsonObject.put("request_time", mRequestTime);
                // serverIP falls back to "--" when no CommunicationService instance exists.
                CommunicationService instance = CommunicationService.getInstance();
                if (instance != null) {
                    jsonObject.put("serverIP", instance.getServerInfo());
                }else{
                    jsonObject.put("serverIP", "--");
                }
                jsonObject.put("serverType", realTime);
                jsonObject.put("totalCount", lossCount);
            }
        } catch (JSONException e) {
            HXLog.elkLogger().e(TAG, "buildElkContent error", e);
        }
        return jsonObject;
    }

    /**
     * Builds the rows to check: for a push, the pushed batch followed by the adapter's current
     * first row, so a gap between the push and what is shown is found; for a paged batch, the
     * batch alone. A push onto an empty adapter gives an empty list and no gap is counted.
     */
    @NotNull
    private ArrayList<TradeDetailDataModel> buildDisplayModels(boolean realTime, List<TradeDetailDataModel> dataModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(realTime ? (byte) 1 : (byte) 0), dataModels}, this, changeQuickRedirect, false, 4346, new Class[]{Boolean.TYPE, List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<TradeDetailDataModel> displayModels = new ArrayList<>();
        List<TradeDetailDataModel> dataModelList = adapter.getTradeDetails();
        if (realTime) {
            if (!dataModelList.isEmpty() && !dataModels.isEmpty()) {
                displayModels.addAll(dataModels);
                displayModels.add(dataModelList.get(0));
            }
        } else if (!dataModels.isEmpty()) {
            displayModels.addAll(dataModels);
        }
        return displayModels;
    }

    /**
     * 展示数据，需要重新加载时先清空已有数据并回到顶部，否则追加到末尾
     *
     * @param tradeDetailDataModels
     */
    private void showDataModels(@NonNull List<TradeDetailDataModel> tradeDetailDataModels) {
        if (PatchProxy.proxy(new Object[]{tradeDetailDataModels}, this, changeQuickRedirect, false, 4331, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Counts only this batch; canLoadMoreData relies on it.
        dataCount = tradeDetailDataModels.size();
        // Read before appending so the inserted range starts at the old end; for example 40 shown
        // plus 16 new notify 16 items from position 40.
        int startPosition = adapter.getItemCount();
        // Set by each new request, so the first batch after it replaces the old rows instead of
        // following them.
        if (mNeedReload) {
            adapter.clearData();
            mNeedReload = false;
            adapter.appendData(tradeDetailDataModels);
            adapter.notifyDataSetChanged();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            adapter.appendData(tradeDetailDataModels);
            adapter.notifyItemRangeInserted(startPosition, adapter.getItemCount() - startPosition);
        }
    }

    /**
     * Flushes every cached bill into the list at once, marked and merged like a normal page; with
     * nothing cached it shows a toast saying the end has been reached.
     */
    @Override
    public void notifyShowAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!pendingCacheBills.isEmpty()) {
            List<TradeDetailDataModel> list = markClickMode(pendingCacheBills);
            if (list != null) {
                List<TradeDetailDataModel> closeDataModels = processDataModels(list);
                showDataModels(closeDataModels);
                pendingCacheBills.clear();
            }
        } else {
            HXToast.makeTyped(getContext(), "已经到底了", 2000, 3).show();
        }
    }

    /**
     * 收到分页数据后，按页截取展示，剩余部分缓存
     *
     * @param tradeDetailResultModel
     */
    @Override
    public void notifyDataModel(@NonNull TradeDetailResultModel tradeDetailResultModel) {
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel}, this, changeQuickRedirect, false, 4344, new Class[]{TradeDetailResultModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stamps the time later reported as request_time in gap logs.
        mRequestTime = ServerTimeProvider.Companion.getServerTime();
        List<TradeDetailDataModel> dataModels = tradeDetailResultModel.getDataModels();
        if (dataModels != null) {
            //上传日志
            if (!mClickMode) {
                uploadOrderBookLog(tradeDetailResultModel, false);
            }
            // New rows join the remainder kept from earlier batches, so one page can mix old cache
            // and new data.
            pendingCacheBills.addAll(dataModels);
            // Gives how many cached rows to show now; rows from that index on stay cached for
            // notifyShowAllData or as the load-more anchor.
            int expectedSize = findPageCutIndex(pendingCacheBills);
            List<TradeDetailDataModel> billsToShow = pendingCacheBills.subList(0, expectedSize);
            int pendingSize = pendingCacheBills.size();
            if (expectedSize <= pendingSize) {
                pendingCacheBills = pendingCacheBills.subList(expectedSize, pendingSize);
            }
            List<TradeDetailDataModel> modelList = markClickMode(billsToShow);
            if (modelList != null) {
                List<TradeDetailDataModel> closeDataModels = processDataModels(modelList);
                adapter.setTotalShares(tradeDetailResultModel.getShareStock());
                showDataModels(closeDataModels);
            }
        }
    }

    /**
     * Scans backward from the last cached row for the latest index where both the buy id and the
     * sell id differ from the row before, and cuts there so neither group is split across pages.
     * With fewer rows than a page, or no such index above the page size, all rows are shown. For
     * example with 16 rows per page and 30 cached rows whose ids last change together at index 25,
     * rows 0 to 24 are shown and 25 to 29 stay cached.
     */
    private int findPageCutIndex(@NonNull List<TradeDetailDataModel> pendingCacheBills) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pendingCacheBills}, this, changeQuickRedirect, false, 4341, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int expectedSize = pendingCacheBills.size();
        if (pendingCacheBills.size() >= getItemCountsPerPage()) {
            for (int i = pendingCacheBills.size() - 1; i > getItemCountsPerPage(); i--) {
                if (!pendingCacheBills.get(i).getBuyId().equals(pendingCacheBills.get(i - 1).getBuyId()) && !pendingCacheBills.get(i).getSellId().equals(pendingCacheBills.get(i - 1).getSellId())) {
                    expectedSize = i;
                    break;
                }
            }
        }
        return expectedSize;
    }

    /**
     * 处理dataModels：合并买单、卖单的笔数与累计值，并设置颜色
     *
     * @param dataModels
     * @return
     */
    @NonNull
    private List<TradeDetailDataModel> processDataModels(@NonNull List<TradeDetailDataModel> dataModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels}, this, changeQuickRedirect, false, 4332, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The buy pass runs first, then the sell pass over the same rows, then colouring; each
        // pass changes the rows in place and returns the same list.
        dataModels = mergeBuyDataModels(dataModels);
        dataModels = updateSellDataModels(dataModels);
        dataModels = applyBuySellColors(dataModels);
        return dataModels;
    }

    /**
     * 连续相同卖单号的数据合并计算卖出笔数、数量和金额
     *
     * @param dataModels
     * @return
     */
    private List<TradeDetailDataModel> updateSellDataModels(@NonNull List<TradeDetailDataModel> dataModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels}, this, changeQuickRedirect, false, 4336, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A NumberFormatException from any amount or price ends the whole pass; rows after the
        // failing one keep their earlier sell values.
        try {
            int index = 0;
            while (index < dataModels.size()) {
                // Amounts must parse as int; each row's money value is amount × 100 × price.
                int sellAmount = Integer.parseInt(dataModels.get(index).getAmountValue());
                double sellPrice = Double.parseDouble(dataModels.get(index).getPrice());
                double sellValue = Float.parseFloat(dataModels.get(index).getAmountValue()) * 100 * sellPrice;
                int sellRows = 1;
                // Walks the rows after index while they share its sell id; each follower gets
                // sellRows 0 and the leader receives the totals.
                for (int j = 1; j < dataModels.size() - index; j++) {
                    if (isSameSellGroup(dataModels, index, j)) {
                        sellRows++;
                        sellAmount += Integer.parseInt(dataModels.get(index + j).getAmountValue());
                        sellValue += (Float.parseFloat(dataModels.get(index + j).getAmountValue()) * 100 * Double.parseDouble(dataModels.get(index + j).getPrice()));
                        dataModels.get(index + j).setSellRows(0);
                        // When the run reaches the end of the list no differing row triggers the
                        // else branch, so the totals are stored here.
                        if (index + j == dataModels.size() - 1) {
                            //已遍历到最后一条数据，更新累计值
                            setSellValues(dataModels, index, sellRows, sellAmount, (int) sellValue);
                        }
                    } else {
                        setSellValues(dataModels, index, sellRows, sellAmount, (int) sellValue);
                        break;
                    }
                }
                // Skips past the whole run, so the next group starts at the first row with a
                // different sell id.
                index = index + sellRows;
            }
        } catch (NumberFormatException e) {
            HXLog.defaultLogger().e(TAG, "updateSellDataModels error", e);
        }
        return dataModels;
    }

    /**
     * 买单号不小于卖单号标红，反之标记绿色，解析失败标记灰色
     *
     * @param dataModels
     * @return
     */
    private List<TradeDetailDataModel> applyBuySellColors(@Nullable List<TradeDetailDataModel> dataModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels}, this, changeQuickRedirect, false, 4339, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (dataModels != null) {
            for (int i = 0; i < dataModels.size(); i++) {
                try {
                    // Ids are compared as numbers, so buy "120" against sell "98" gives red; if
                    // either fails to parse as int the row turns gray.
                    if (Integer.parseInt(dataModels.get(i).getBuyId()) >= Integer.parseInt(dataModels.get(i).getSellId())) {
                        dataModels.get(i).setBullAndSellColor(CommonThemeManager.getColor(getContext(), R.color.red_E93030));
                    } else {
                        dataModels.get(i).setBullAndSellColor(CommonThemeManager.getColor(getContext(), R.color.green_009900));
                    }
                } catch (NumberFormatException e) {
                    dataModels.get(i).setBullAndSellColor(CommonThemeManager.getColor(getContext(), R.color.gray_323232));
                    HXLog.defaultLogger().e(TAG, "updateDataModelsBuyAndSellColor error", e);
                }
            }
        }
        return dataModels;
    }

    /**
     * 按是否为点击模式设置每条数据的背景标记
     *
     * @param dataModels
     * @return
     */
    private List<TradeDetailDataModel> markClickMode(@Nullable List<TradeDetailDataModel> dataModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels}, this, changeQuickRedirect, false, 4340, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each non-null row records the current mClickMode, so the adapter can tell rows loaded by
        // a click request from others.
        if (dataModels != null) {
            for (int i = 0; i < dataModels.size(); i++) {
                TradeDetailDataModel dataModel = dataModels.get(i);
                if (dataModel != null) {
                    dataModel.setNeedBg(mClickMode);
                }
            }
        }
        return dataModels;
    }

    /**
     * 连续相同买单号的数据合并计算买入笔数、数量和金额
     *
     * @param dataModels
     * @return
     */
    private List<TradeDetailDataModel> mergeBuyDataModels(@NonNull List<TradeDetailDataModel> dataModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels}, this, changeQuickRedirect, false, 4333, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        int index = 0;
        try {
            while (index < dataModels.size()) {
                // For each run of rows with the same buy id the leader gets the row count, summed
                // amount and money total. For example ids 7, 7, 9 with amounts 2 and 3 at price
                // 10.5 give buyRows 2, amount 5 and money 2×100×10.5 + 3×100×10.5 = 5250, while
                // the second row's buyRows becomes 0.
                int buyTradeValue = Integer.parseInt(dataModels.get(index).getAmountValue());
                double buyPrice = Double.parseDouble(dataModels.get(index).getPrice());
                double buyAmountValue = Float.parseFloat(dataModels.get(index).getAmountValue()) * 100 * buyPrice;
                int buyRows = 1;
                for (int j = 1; j < dataModels.size() - index; j++) {
                    if (isSameBuyGroup(dataModels, index, j)) {
                        buyRows++;
                        buyTradeValue += Integer.parseInt(dataModels.get(index + j).getAmountValue());
                        buyAmountValue += (Float.parseFloat(dataModels.get(index + j).getAmountValue()) * 100 * Double.parseDouble(dataModels.get(index + j).getPrice()));
                        dataModels.get(index + j).setBuyRows(0);
                        if (index + j == dataModels.size() - 1) {
                            //已遍历到最后一条数据，更新累计值
                            setBuyValues(dataModels, index, buyRows, buyTradeValue, (int) buyAmountValue);
                        }
                    } else {
                        setBuyValues(dataModels, index, buyRows, buyTradeValue, (int) buyAmountValue);
                        break;
                    }
                }
                index = index + buyRows;
            }
        } catch (NumberFormatException e) {
            HXLog.defaultLogger().e(TAG, "updateBuyDataModels error", e);
        }
        return dataModels;
    }

    /**
     * Writes a sell group's totals on its leader row; the fourth argument is the summed amount and
     * goes to setSellValue, the fifth is the money total and goes to setSellAmountValue.
     */
    private void setSellValues(List<TradeDetailDataModel> dataModels, int index, int sellRows, int sellValue, int sellAmountValue) {
        if (PatchProxy.proxy(new Object[]{dataModels, Integer.valueOf(index), Integer.valueOf(sellRows), Integer.valueOf(sellValue), Integer.valueOf(sellAmountValue)}, this, changeQuickRedirect, false, 4337, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dataModels.get(index).setSellRows(sellRows);
        dataModels.get(index).setSellAmountValue(sellAmountValue);
        dataModels.get(index).setSellValue(sellValue);
    }

    /**
     * The bounds test comes first, so an offset past the end returns false instead of reading out
     * of range.
     */
    private boolean isSameSellGroup(List<TradeDetailDataModel> dataModels, int index, int j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels, Integer.valueOf(index), Integer.valueOf(j)}, this, changeQuickRedirect, false, 4338, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return index + j < dataModels.size() && dataModels.get(index).getSellId().equals(dataModels.get(index + j).getSellId());
    }

    /**
     * Same rule as isSameSellGroup, applied to buy ids.
     */
    private boolean isSameBuyGroup(List<TradeDetailDataModel> dataModels, int index, int j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModels, Integer.valueOf(index), Integer.valueOf(j)}, this, changeQuickRedirect, false, 4335, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return index + j < dataModels.size() && dataModels.get(index).getBuyId().equals(dataModels.get(index + j).getBuyId());
    }

    /**
     * setBuyValue gets the summed amount and setBuyAmountValue the money total, matching
     * setSellValues.
     */
    private void setBuyValues(List<TradeDetailDataModel> dataModels, int index, int buyRows, int buyTradeValue, int buyAmountValue) {
        if (PatchProxy.proxy(new Object[]{dataModels, Integer.valueOf(index), Integer.valueOf(buyRows), Integer.valueOf(buyTradeValue), Integer.valueOf(buyAmountValue)}, this, changeQuickRedirect, false, 4334, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dataModels.get(index).setBuyValue(buyTradeValue);
        dataModels.get(index).setBuyAmountValue(buyAmountValue);
        dataModels.get(index).setBuyRows(buyRows);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up and the client is created only after inflation, once the child views
        // exist.
        super.onFinishInflate();
        initView();
        initTradeClient();
    }

    private void initTradeClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps an existing client, so a repeated call does not replace it or its listener.
        if (tradeClient == null) {
            tradeClient = new RealTimeTradeClient();
            tradeClient.setOnReceiveDataListener(this);
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(com.evtanix.ifind.android.R.id.under_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, RecyclerView.VERTICAL);
        // The layout manager must be set before the listener is added, because the listener's
        // field reads it back from recyclerView when the listener is created.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Direction of the last onScrolled call; the idle handler uses it to tell a pull up
            // from a pull down.
            boolean isScrollDown = false;
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 4353, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当滚动停止时检测是否到了最后一个item
                    if (layoutManager != null) {
                        //继续上拉拖动下载更多
                        int count = layoutManager.getItemCount();
                        // A staggered grid reports one position per column, so these arrays hold
                        // one entry per span and the extremes are taken below.
                        int[] firstVisibleItems = new int[layoutManager.getSpanCount()];
                        int[] lastVisibleItems = new int[layoutManager.getSpanCount()];
                        firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                        lastVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(lastVisibleItems);
                        int maxLastVisibleItem = findMaxPosition(lastVisibleItems);
                        int minFirstVisibleItem = findMinPosition(firstVisibleItems);
                        // Reaching the last item after scrolling down asks for more;
                        // canLoadMoreData tells the client whether loading is allowed, and the
                        // anchor is the last cached or shown row.
                        if (maxLastVisibleItem == count - 1 && isScrollDown) {
                            TradeDetailDataModel lastModel = getLastDataModel();
                            if (tradeClient != null) {
                                tradeClient.requestMore(canLoadMoreData(), lastModel);
                            }
                        } else if (listenerManager != null) {
                            //listenerManager.isPlaying()是否处于推送实时状态
                            if (minFirstVisibleItem == 0 && !isScrollDown && listenerManager.isPlaying()) {
                                //分时实时滚动到最顶时，单次回拉一页分时
                                requestFirstPageData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 4354, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward later rows.
                isScrollDown = dy > 0;
                // Fires on every scroll callback, not once per gesture.
                HexinCBASUtil.sendOperateCbas(2, SLIDE_ZBHY, null);
            }
        });
        endTimeText = (TextView) findViewById(com.evtanix.ifind.android.R.id.endTime_text);
        // Stays hidden until notifyNoMatching reveals it.
        endTimeText.setVisibility(View.GONE);
    }

    /**
     * Largest position across columns; the array must not be empty.
     */
    private int findMaxPosition(int[] lastVisibleItems) {
        int maxSize = lastVisibleItems[0];
        for (int value : lastVisibleItems) {
            if (value > maxSize) {
                maxSize = value;
            }
        }
        return maxSize;
    }

    /**
     * Smallest first-visible position across columns; 0 means the top row is in view.
     */
    private int findMinPosition(int[] firstVisibleItems) {
        int minSize = firstVisibleItems[0];
        for (int value : firstVisibleItems) {
            if (value < minSize) {
                minSize = value;
            }
        }
        return minSize;
    }

    /**
     * True when the adapter holds no rows; passed along with a click request.
     */
    private boolean isAdapterEmpty() {
        // 判断adapter是否有数据
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4328, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return adapter.getItemCount() <= 0;
    }

    // 请求更多数据需要的条件
    private boolean canLoadMoreData() {
        // Click mode never loads more, and loading stops once the last batch shown reaches
        // MAX_DISPLAY_COUNT.
        return !mClickMode && dataCount < MAX_DISPLAY_COUNT;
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

    /**
     * Returning to the foreground restarts the request from scratch through requestAddToBuff.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestAddToBuff();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Removes the client from QueueManagement and drops it; afterwards requestAddToBuff and
     * requestClickItemBills do nothing until requestFirstPageData builds a new client.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tradeClient != null) {
            QueueManagement.removeClient(tradeClient);
            tradeClient = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 4322, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a parameter of value type 1 with a non-null value replaces stockInfo. If no client
        // exists yet it is not told, and requestFirstPageData later applies stockInfo to each new
        // client it creates.
        if (eQParam != null && eQParam.getValueType() == 1) {
            EQBasicStockInfo tempStockInfo = (EQBasicStockInfo) eQParam.getValue();
            if (tempStockInfo != null) {
                stockInfo = tempStockInfo;
                if (tradeClient != null) {
                    tradeClient.setStockInfo(stockInfo);
                }
                adapter.setStockInfo(stockInfo);
            }
        }
    }

    public void requestAddToBuff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only while visible and with a client: flags a reload, leaves click mode, drops the
        // cache and restarts the client's request.
        if (tradeClient != null && getVisibility() == View.VISIBLE) {
            mNeedReload = true;
            mClickMode = false;
            pendingCacheBills.clear();
            tradeClient.initRequest();
            if (endTimeText != null) {
                endTimeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击item时，按点击的数据重新请求
     *
     * @param tradeDetailDataModel
     */
    public void requestClickItemBills(@NonNull TradeDetailDataModel tradeDetailDataModel) {
        if (PatchProxy.proxy(new Object[]{tradeDetailDataModel}, this, changeQuickRedirect, false, 4327, new Class[]{TradeDetailDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same preconditions as requestAddToBuff, but enters click mode, so the results skip gap
        // logging and never load more.
        if (tradeClient != null && getVisibility() == View.VISIBLE) {
            mNeedReload = true;
            mClickMode = true;
            if (endTimeText != null) {
                endTimeText.setVisibility(View.GONE);
            }
            pendingCacheBills.clear();
            //同时传入当前列表是否为空
            tradeClient.requestByClick(tradeDetailDataModel, isAdapterEmpty());
            // Scrolls to the top only when rows exist.
            if(adapter.getItemCount() > 0 && recyclerView != null){
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 注销旧的请求客户端，重新创建并请求第一页数据
     */
    public void requestFirstPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs only visibility, not an existing client, so it also works after onRemove.
        if (getVisibility() == View.VISIBLE) {
            if (tradeClient != null) {
                // The old client's queue id is read before the client is removed, then passed on
                // to resumeRequest.
                int requestId = QueueManagement.getInstanceId(tradeClient);
                QueueManagement.removeClient(tradeClient);
                RequestEmitter.getDefaultRequestManager().resumeRequest(2310, 4013, requestId);
            }
            if (endTimeText != null) {
                endTimeText.setVisibility(GONE);
            }

            // The fresh client gets this view as listener and the saved stockInfo before its first
            // request.
            tradeClient = new RealTimeTradeClient();
            tradeClient.setOnReceiveDataListener(this);
            if (stockInfo != null) {
                tradeClient.setStockInfo(stockInfo);
            }
            mNeedReload = true;
            mClickMode = false;
            pendingCacheBills.clear();
            tradeClient.initRequest();
            // refresh follows initRequest, after the reload flag and cleared cache are in place
            // for the incoming batch.
            tradeClient.refresh();
        }
    }

    @Override
    public void notifyCleanData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties both the cache and the shown list and redraws.
        pendingCacheBills.clear();
        adapter.clearData();
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置实时推送状态管理类
     *
     * @param tradeDetailListenerManager
     */
    public void setTradeDetailListenerManager(@NonNull TradeDetailListenerManager tradeDetailListenerManager) {
        this.listenerManager = tradeDetailListenerManager;
    }

    /**
     * Returns the oldest known row: cached rows follow the shown ones, so the last cached row is
     * used first, else the adapter's last row; it serves as the anchor for requestMore.
     */
    public TradeDetailDataModel getLastDataModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4325, new Class[0], TradeDetailDataModel.class);
        if (result.isSupported) {
            return (TradeDetailDataModel) result.result;
        }
        if (!pendingCacheBills.isEmpty()) {
            return pendingCacheBills.get(pendingCacheBills.size() - 1);
        } else {
            return adapter.getLastDetailModel();
        }
    }
}
