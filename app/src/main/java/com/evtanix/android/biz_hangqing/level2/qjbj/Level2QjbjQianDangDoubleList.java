/*
 * Shows a level-2 order book as two side-by-side scrolling lists, sell grades on the left and buy
 * grades on the right. receive takes a pushed table, handleTableData and updateGradeData parse it
 * into price and volume arrays plus row models, and a GlobalHandler post stores the arrays and
 * calls applyGradeModel. applyGradeModel keeps the selected grade on its price, refreshes the
 * running totals and the two queue views, and runs the list diffs on HexinThreadPool. The diffs
 * are dispatched back through GlobalHandler. While either list is scrolling, incoming tables are
 * dropped, and a new request is sent once both lists stop and the wanted row count has drifted
 * from the delivered one.
 */
package com.evtanix.android.biz_hangqing.level2.qjbj;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.level2.BuyAndSellQueueModelView;
import com.evtanix.android.biz_hangqing.level2.Level2Grade500;
import com.evtanix.android.biz_hangqing.level2.Level2MarkChangeListener;
import com.evtanix.android.biz_hangqing.level2.Level2OrderMarkCBAS;
import com.evtanix.android.biz_hangqing.level2.Level2OrderMarkManager;
import com.evtanix.android.biz_hangqing.level2.Level2OrderMarkUtil;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

public class Level2QjbjQianDangDoubleList extends LinearLayout implements Component, NetWorkClinet {
    private static final String TAG = "Level2QjbjQianDangDoubleList";
    private static final int MAX_ROWS = 100;
    private static final int LEVEL_COUNT = 3;
    private static final String PRICE_FORMAT = "%.1f";
    /**
     * Shown by updateBuyVolume and updateSellAmount when the selected grade's price or volume is
     * zero.
     */
    private static final String ZERO_HAND_TEXT = "0手";
    private static final String ZERO_AMOUNT_TEXT = "0.0元";
    /**
     * Prefix for click events, followed by "buy" or "sell" in onItemClicked.
     */
    public static final String TAB_CBAS = "maimaiduilie.mmdl.";
    public static final String CBAS_SLIDE = "maimaiduilie.slide.";
    private static final float WAN_UNIT = 10000f;
    /**
     * Lower bound for the requested row count before the margin of 13 is added in
     * getMaxRequestRowCount.
     */
    private static final int MIN_REQUEST_ROWS = 20;
    /**
     * Table fields read in column order: buy price, buy volume, sell price, sell volume, as
     * updateGradeData indexes them 0 to 3.
     */
    private static final int[] FIELD_IDS = {34400, 34401, 34402, 34403};

    /**
     * Item count the adapters reported after the last diff; it is the old list size for both
     * DiffCallback and MarkDiffCallback.
     */
    private int lastTotalRows;
    private Level2QjbjRecyclerView leftSellList;
    private Level2QjbjRecyclerView rightBuyList;
    private NGradeAdapter leftAdapter;
    private NGradeAdapter rightAdapter;
    private LinearLayoutManager leftLayoutManager;
    private LinearLayoutManager rightLayoutManager;
    private EQBasicStockInfo stockInfo;
    /**
     * Mirrors each list's latest RecyclerView scroll state; any non-idle value makes
     * updateGradeData and applyGradeModel drop incoming data.
     */
    private int leftScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int rightScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Number of rows actually present in the last applied table. Adapter positions at or beyond it
     * are drawn as "--", and onScrollIdle compares it with the wanted row count.
     */
    private int serverRowCount = 0;
    private TextView totalAmountView;
    private TextView totalVolumeView;
    private BuyAndSellQueueModelView sellQueueView;
    private BuyAndSellQueueModelView buyQueueView;
    /**
     * Selected grade index per side, with the price it showed. clampSelectionIndices uses the
     * price to move the index when the book shifts.
     */
    private int selectedBuyGrade = 0;
    private int selectedSellGrade = 0;
    private float selectedBuyPrice = 0;
    private float selectedSellPrice = 0;
    /**
     * Replaced as a set on each applied table. Their length equals the table's row-count field,
     * and slots past the delivered rows stay 0.
     */
    private float[] sellPrices;
    private int[] sellVolumes;
    private float[] buyPrices;
    private int[] buyVolumes;
    /**
     * Snapshots of the last row lists diffed, written on the pool thread in applyGradeDiff and
     * read there as the old list for the next diff.
     */
    @NonNull
    List<BasePankouDataModel> sellItems = new ArrayList<>();
    @NonNull
    List<BasePankouDataModel> buyItems = new ArrayList<>();

    /**
     * Read once per instance. When true, getFrameId uses the current controller id, and request
     * also enqueues a standing request alongside the immediate one.
     */
    private boolean useDynamicFrameId = SPUtils.getBoolean("SP_HQ_LEVEL2_TAB", "SP_KEY_HQ_LEVEL2_TAB_FRAMEID", false);

    public Level2QjbjQianDangDoubleList(Context context) {
        super(context);
    }

    /**
     * initRecyclerViews looks up child lists by id, so it has to wait until the XML children
     * exist. A view built only with the Context constructor never gets its lists.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initRecyclerViews();
    }

    /**
     * Receives the user's own open orders per side and refreshes the circle marks on matching
     * price rows.
     */
    private Level2MarkChangeListener markChangeListener = new Level2MarkChangeListener() {

        private void dispatchToSellAdapter(DiffUtil.DiffResult result) {
            result.dispatchUpdatesTo(leftAdapter);
        }

        private void dispatchToBuyAdapter(DiffUtil.DiffResult result) {
            result.dispatchUpdatesTo(rightAdapter);
        }

        // Buy orders go to the right adapter and sell orders to the left. Only the mark prices
        // change, so the diff keeps the row count at lastTotalRows and marks every row as changed,
        // which forces every row to rebind.
        @Override
        public void onMarkChanged(List<OrderInfo> buyInfo, List<OrderInfo> sellInfo) {
            if (rightAdapter != null) {
                rightAdapter.setMarkPrices(extractMarkPrices(buyInfo));
                // The diff is computed on the caller's thread, and only the dispatch is posted
                // through GlobalHandler.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MarkDiffCallback(lastTotalRows));
                GlobalHandler.post(() -> {
                    dispatchToBuyAdapter(result);
                });
            }
            if (leftAdapter != null) {
                leftAdapter.setMarkPrices(extractMarkPrices(sellInfo));
                DiffUtil.DiffResult sellDiff = DiffUtil.calculateDiff(new MarkDiffCallback(lastTotalRows));
                GlobalHandler.post(() -> {
                    dispatchToSellAdapter(sellDiff);
                });
            }
        }

        @Override
        public EQBasicStockInfo getStockInfo() {
            return stockInfo;
        }
    };

    /**
     * Reads the row-count and total ext fields, then copies the four FIELD_IDS columns into string
     * and color grids. An empty table clears both lists and both queue views instead of updating
     * them.
     */
    private void handleTableData(StuffBaseStruct struct) {

        StuffTableStruct tableStruct = (StuffTableStruct) struct;
        int row = tableStruct.getRow();
        int column = FIELD_IDS.length;

        if (row <= 0) {
            clearGradeViews();
            return;
        }

        String[][] values = new String[row][column];
        int[][] colors = new int[row][column];

        // Field 34056 is read as an Integer only when its masked data type equals 8192; otherwise
        // rowCount stays 0 and updateGradeData returns without changing anything. Field 34055 is
        // handled the same way.
        int rowCountType = tableStruct.getDataType(34056) & 28672;
        int rowCount = 0;
        int totalCount = 0;
        try {
            if (rowCountType == 8192) {
                Object obj = tableStruct.getExtData(34056);
                rowCount = obj != null ? ((Integer) obj).intValue() : 0;
            }
            if ((tableStruct.getDataType(34055) & 28672) == 8192) {
                Object obj = tableStruct.getExtData(34055);
                totalCount = obj != null ? ((Integer) obj).intValue() : 0;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            return;
        }

        for (int col = 0; col < column && col < FIELD_IDS.length; col++) {
            int fieldId = FIELD_IDS[col];
            String[] fieldValues = tableStruct.getData(fieldId);
            int[] fieldColors = tableStruct.getDataColor(fieldId);
            // If a field has no values or no colors, that column keeps null strings and zero
            // colors. updateGradeData turns those nulls into 0 through TextUtils.isEmpty.
            if (fieldValues != null && fieldColors != null) {
                for (int r = 0; r < row; r++) {
                    // Null cells become "" so the model never holds a null string. An empty cell
                    // is mapped to 0 below, the same as "--".
                    values[r][col] = fieldValues[r] == null ? "" : fieldValues[r];
                    colors[r][col] = fieldColors[r];
                }
            }
        }

        updateGradeData(values, colors, totalCount, rowCount, row);
    }

    /**
     * Builds the per-side models and numeric arrays on the calling thread and hands them to the UI
     * side in one post. Price and volume cells must be numeric text, "--" or empty, since any
     * other text reaches Float.valueOf or Integer.parseInt.
     */
    private void updateGradeData(String[][] values, int[][] colors, int totalCount, int rowCount, int row) {

        if (values == null || colors == null) {
            return;
        }
        // rowCount comes from field 34056 and row is the table's own row count. Either being zero
        // leaves the current display untouched.
        if (row <= 0 || rowCount <= 0) {
            return;
        }

        List<BasePankouDataModel> sellList = new ArrayList<>();
        List<BasePankouDataModel> buyList = new ArrayList<>();
        // The arrays are sized by rowCount, but only min(row, rowCount) slots are filled. For
        // example, rowCount 50 with a 30-row table leaves slots 30 to 49 at 0, which indexOfPrice
        // treats as the end of the book.
        float[] sellPrices = new float[rowCount];
        int[] sellVolumes = new int[rowCount];
        float[] buyPrices = new float[rowCount];
        int[] buyVolumes = new int[rowCount];

        int requestedRows = Math.min(row, rowCount);
        for (int rowIndex = 0; rowIndex < requestedRows; rowIndex++) {
            // Columns 0 and 1 feed the buy side and columns 2 and 3 the sell side. "--" or an
            // empty cell becomes 0 in the numeric arrays, while the model keeps the original text.
            BasePankouDataModel buyModel = new BasePankouDataModel(
                    new String[]{values[rowIndex][0], values[rowIndex][1]},
                    new int[]{colors[rowIndex][0], colors[rowIndex][1]});
            if ("--".equals(values[rowIndex][0]) || TextUtils.isEmpty(values[rowIndex][0])){
                buyPrices[rowIndex] = 0f;
            }else {
                buyPrices[rowIndex] = Float.valueOf(values[rowIndex][0]);
            }
            if ("--".equals(values[rowIndex][1]) || TextUtils.isEmpty(values[rowIndex][1])){
                buyVolumes[rowIndex] = 0;
            }else {
                buyVolumes[rowIndex] = Integer.parseInt(values[rowIndex][1]);
            }
            buyList.add(buyModel);

            BasePankouDataModel sellModel = new BasePankouDataModel(
                    new String[]{values[rowIndex][2], values[rowIndex][3]},
                    new int[]{colors[rowIndex][2], colors[rowIndex][3]});

            if ("--".equals(values[rowIndex][2]) || TextUtils.isEmpty(values[rowIndex][2])){
                sellPrices[rowIndex] = 0f;
            }else {
                sellPrices[rowIndex] = Float.valueOf(values[rowIndex][2]);
            }
            if ("--".equals(values[rowIndex][3]) || TextUtils.isEmpty(values[rowIndex][3])){
                sellVolumes[rowIndex] = 0;
            }else {
                sellVolumes[rowIndex] = Integer.parseInt(values[rowIndex][3]);
            }
            sellList.add(sellModel);
        }

        // The model field names differ from the locals: offset holds the 34055 total, rowCount
        // holds the table rows, and totalCount holds the 34056 count that becomes the adapters'
        // item count.
        Level2Grade500.Grade500Model model = new Level2Grade500.Grade500Model();
        model.buyList = buyList;
        model.sellList = sellList;
        model.offset = totalCount;
        model.rowCount = row;
        model.totalCount = rowCount;
        // Uses index 0 of both price arrays, so it needs rowCount of at least 1. A zero row count
        // in field 34056 returns early above, so the arrays are never empty here.
        Level2OrderMarkManager.getInstance().sendPrices(String.valueOf(buyPrices[0]), String.valueOf(sellPrices[0]));


        // The arrays are published and applied in one posted task, so fields and adapters change
        // together. If either list is scrolling when the task runs, the whole table is dropped
        // rather than queued.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped data is not kept. The display refreshes with the next push, or with the
                // request onScrollIdle sends after scrolling stops.
                if (leftScrollState != RecyclerView.SCROLL_STATE_IDLE
                        || rightScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                Level2QjbjQianDangDoubleList.this.sellPrices = sellPrices;
                Level2QjbjQianDangDoubleList.this.sellVolumes = sellVolumes;
                Level2QjbjQianDangDoubleList.this.buyPrices = buyPrices;
                Level2QjbjQianDangDoubleList.this.buyVolumes = buyVolumes;
                applyGradeModel(model, rowCount);
            }
        });
    }

    /**
     * Runs on every scroll-state change, but acts only once both lists are idle. It re-requests
     * when the wanted row count differs from the delivered one by more than 6. For example, with
     * the last visible row at 40, the wanted count is 53, so 30 delivered rows triggers a request
     * and 50 does not.
     */
    private void onScrollIdle() {
        if (leftScrollState == RecyclerView.SCROLL_STATE_IDLE
                && rightScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            HXLog.handicapLogger().d(TAG, "mLeftListState == SCROLL_STATE_IDLE && mRightListState == SCROLL_STATE_IDLE");
            if (Math.abs(getMaxRequestRowCount() - serverRowCount) > 6) {
                requestIfNeeded();
            }
        }
    }

    /**
     * Both adapters and both queue views are used here without null checks, so the lists must be
     * inflated and setMmdlUpdateListener called before an empty or non-table push arrives.
     */
    private void clearGradeViews() {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                leftAdapter.clearData();
                rightAdapter.clearData();
                sellQueueView.clearAndUpdateGrade("卖1");
                buyQueueView.clearAndUpdateGrade("买1");
            }
        });
    }

    /**
     * Order matters here: the clamp has to run before the totals and queue requests, because those
     * read the selected indices and prices it may rewrite. The diff work goes to the thread pool,
     * and its dispatch comes back through GlobalHandler.
     */
    private void applyGradeModel(Level2Grade500.Grade500Model model, int rowCount) {

        if (leftScrollState != RecyclerView.SCROLL_STATE_IDLE
                || rightScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Set before the diff is dispatched, so rows bound later already know which positions have
        // real data.
        serverRowCount = model.rowCount;

        clampSelectionIndices();

        updateSellAmount(selectedSellGrade);
        updateBuyVolume(selectedBuyGrade);

        //不能放主线程里进行计算与比较，放子线程进行计算。
        HexinThreadPool.getThreadPool().execute(() -> updateGradeListsAsync(model, rowCount));

        // A zero selected price means the selected grade has no real price, so the queue view is
        // cleared with its label instead of requested.
        if (selectedSellPrice != 0) {
            sellQueueView.doPriceRequest(selectedSellPrice + "", buildGradeLabel("卖", selectedSellGrade));
        } else {
            sellQueueView.clearAndUpdateGrade(buildGradeLabel("卖", selectedSellGrade));
        }
        if (selectedBuyPrice != 0) {
            buyQueueView.doPriceRequest(selectedBuyPrice + "", buildGradeLabel("买", selectedBuyGrade));
        } else {
            buyQueueView.clearAndUpdateGrade(buildGradeLabel("买", selectedBuyGrade));
        }
    }

    private int getThemeColor(int resId) {
        return ThemeManager.getThemeColor(getContext(), resId);
    }

    /**
     * Turns a zero-based index into a one-based label, for example "卖" and 0 give "卖1".
     */
    private String buildGradeLabel(String prefix, int index) {
        return prefix + (index + 1);
    }

    /**
     * Pulls each order's price text; null or empty input gives an empty list, which matches no
     * row.
     */
    private List<String> extractMarkPrices(List<OrderInfo> info) {
        List<String> markPrices = new ArrayList<>();
        if (info != null && info.size() > 0) {
            for (OrderInfo orderInfo : info) {
                markPrices.add(orderInfo.orderPrice);
            }
        }
        return markPrices;
    }

    /**
     * Returns the first grade whose price equals targetPrice exactly, or -1. The scan stops at the
     * first 0, which marks an empty or unfilled slot. For example, with prices {10.5, 10.6, 0} a
     * target of 10.6 gives 1, and 10.7 gives -1 without reading past index 2. A zero target always
     * gives -1.
     */
    private int indexOfPrice(float[] prices, float targetPrice) {
        if (targetPrice == 0) {
            return -1;
        }
        for (int i = 0; i < prices.length; i++) {
            if (prices[i] == 0) {
                break;
            }
            if (targetPrice == prices[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both lists share the same setup: one NGradeAdapter each, a custom layout manager, a fixed
     * size and no item animator. Each scroll listener records its own list's state and then checks
     * both through onScrollIdle.
     */
    private void initRecyclerViews() {
        leftSellList = findViewById(R.id.left_500grade_list);
        leftSellList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HXLog.handicapLogger().d(TAG, "onScrollStateChanged: leftListViewState={}", newState);
                leftScrollState = newState;
                HexinCBASUtil.sendSecondBehaviorCbas(CBAS_SLIDE + "sell", true);
                onScrollIdle();
            }
        });
        leftAdapter = new NGradeAdapter();
        leftSellList.setAdapter(leftAdapter);
        leftLayoutManager = new QjbjLinearLayoutMananger(getContext());
        leftSellList.setLayoutManager(leftLayoutManager);
        leftSellList.setHasFixedSize(true);
        leftSellList.setItemAnimator(null);

        rightBuyList = findViewById(R.id.right_500grade_list);
        rightBuyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HXLog.handicapLogger().d(TAG, "onScrollStateChanged: rightListViewState={}", newState);
                rightScrollState = newState;
                HexinCBASUtil.sendSecondBehaviorCbas(CBAS_SLIDE + "sell", true);
                onScrollIdle();
            }
        });
        rightAdapter = new NGradeAdapter();
        rightBuyList.setAdapter(rightAdapter);
        rightLayoutManager = new QjbjLinearLayoutMananger(getContext());
        rightBuyList.setLayoutManager(rightLayoutManager);
        rightBuyList.setHasFixedSize(true);
        rightBuyList.setItemAnimator(null);
    }

    /**
     * Runs on the HexinThreadPool thread started from applyGradeModel.
     */
    private void updateGradeListsAsync(Level2Grade500.Grade500Model model, int rowCount) {
        applyGradeDiff(model, rowCount);
    }

    /**
     * The adapter gets the new list and count before the diff is dispatched, so getItemCount
     * already returns the new size when RecyclerView applies the changes.
     */
    private void dispatchSellDiff(List sellList, Level2Grade500.Grade500Model model, DiffUtil.DiffResult sellDiff) {
        leftAdapter.setGradeData(sellList, "卖", false, model.totalCount);
        sellDiff.dispatchUpdatesTo(leftAdapter);
    }

    private void dispatchBuyDiff(List buyList, Level2Grade500.Grade500Model model, DiffUtil.DiffResult sellDiff) {
        rightAdapter.setGradeData(buyList, "买", true, model.totalCount);
        sellDiff.dispatchUpdatesTo(rightAdapter);
    }


    private void requestIfNeeded() {
        request();
    }

    /**
     * Each side diffs its previous snapshot against the new rows, using lastTotalRows as the old
     * size and rowCount as the new size. The snapshot is replaced at once on this thread, and the
     * adapter update is posted. An empty side list skips its diff and dispatch but still advances
     * lastTotalRows.
     */
    private void applyGradeDiff(Level2Grade500.Grade500Model model, int rowCount) {

        if (model.sellList != null && model.sellList.size() > 0) {
            List sellList = new ArrayList(model.sellList);
            DiffUtil.DiffResult sellDiff = DiffUtil.calculateDiff(new DiffCallback(lastTotalRows, rowCount, new ArrayList<>(sellItems), sellList));
            sellItems = new ArrayList(sellList);
            GlobalHandler.post(() -> {
                dispatchSellDiff(sellList, model, sellDiff);
            });
        }
        if (model.buyList != null && model.buyList.size() > 0) {
            List buyList = new ArrayList(model.buyList);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(lastTotalRows, rowCount, new ArrayList<>(buyItems), buyList));
            buyItems = new ArrayList<>(buyList);
            GlobalHandler.post(() -> {
                dispatchBuyDiff(buyList, model, diffResult);
            });
        }
        // Updated after both diffs so the next mark or grade diff starts from the size just
        // dispatched.
        lastTotalRows = rowCount;
    }

    /**
     * Shows the cumulative value of sell grades 0 through the selected one. Volumes are in hands,
     * so each sum is multiplied by 100 shares. For example, 10.5×20 plus 10.6×30 is 528, times 100
     * is 52800, which shows as "5.3万". Values of at least 10000万 switch to 亿. The index must be
     * within sellPrices.
     */
    private void updateSellAmount(int selectedSellGrade) {
        if (sellPrices[selectedSellGrade] == 0 || sellVolumes[selectedSellGrade] == 0) {
            totalAmountView.setText(ZERO_AMOUNT_TEXT);
        } else {
            float amount = 0;
            for (int i = 0; i <= selectedSellGrade; i++) {
                amount += sellPrices[i] * sellVolumes[i];
            }
            // 手*100股
            amount = amount * 100;
            // The second check runs on the already divided value, so 亿 starts at 10000×10000 yuan.
            if (amount >= 10000) {
                amount = amount / 10000;
                String differenceValueStr = String.format(PRICE_FORMAT, amount) + "万";
                if (amount >= 10000) {
                    amount = amount / 10000;
                    differenceValueStr = String.format(PRICE_FORMAT, amount) + "亿";
                }
                totalAmountView.setText(differenceValueStr);
            } else {
                String differenceValueStr = String.format(PRICE_FORMAT, amount) + "元";
                totalAmountView.setText(differenceValueStr);
            }
        }
    }

    /**
     * First pulls an out-of-range index back to the last grade. Then, if the selected price still
     * exists, the index follows it, so a selection at 10.6 stays on 10.6 when that price moves
     * from grade 2 to grade 3. Otherwise the price is replaced by whatever the current index now
     * shows.
     */
    private void clampSelectionIndices() {
        if (selectedSellGrade >= sellPrices.length) {
            selectedSellGrade = sellPrices.length - 1;
        }
        if (selectedBuyGrade >= buyPrices.length) {
            selectedBuyGrade = buyPrices.length - 1;
        }
        int sellGrade = indexOfPrice(sellPrices, selectedSellPrice);
        int buyGrade = indexOfPrice(buyPrices, selectedBuyPrice);
        if (sellGrade != -1) {
            selectedSellGrade = sellGrade;
        } else {
            selectedSellPrice = sellPrices[selectedSellGrade];
        }
        if (buyGrade != -1) {
            selectedBuyGrade = buyGrade;
        } else {
            selectedBuyPrice = buyPrices[selectedBuyGrade];
        }
    }

    /**
     * Shows the total buy volume of grades 0 through the selected one. For example, 6000 plus 5000
     * hands is 11000, which shows as "1.1万手", and below 10000 the plain count is shown with "手".
     */
    private void updateBuyVolume(int selectedBuyGrade) {
        int totalBuyVolume = 0;
        if (buyPrices[selectedBuyGrade] == 0 || buyVolumes[selectedBuyGrade] == 0) {
            totalVolumeView.setText(ZERO_HAND_TEXT);
        } else {
            for (int i = 0; i <= selectedBuyGrade; i++) {
                totalBuyVolume += buyVolumes[i];
            }
            String differenceValueStr;
            float volume = totalBuyVolume;
            if (volume >= 10000) {
                differenceValueStr = String.format(PRICE_FORMAT, volume / 10000) + "万手";
                totalVolumeView.setText(differenceValueStr);
            } else {
                differenceValueStr = totalBuyVolume + "手";
                totalVolumeView.setText(differenceValueStr);
            }
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
    }

    /**
     * Removes this instance's registered request and unregisters it from QueueManagement, so
     * pushes stop until request is called again.
     */
    @Override
    public void onBackground() {
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }

    @Override
    public void onRemove() {
    }

    /**
     * With the shared-preference flag off, the fixed frame id is always used.
     */
    private int getFrameId() {
        if (useDynamicFrameId) {
            return UIFrameUtils.getCurrentControllerId();
        }
        return 2267;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Keeps the previous stock when the parameter is null or carries another type. request needs a
     * stock with a code before it sends anything.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object v = eqParam.getValue();
            if (v instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) v;
            }
        }
    }

    /**
     * Any push that is not a table clears both lists and both queue views.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // 判断 hq 推送类型
        if (stuffBaseStruct instanceof StuffTableStruct) {
            handleTableData(stuffBaseStruct);
        } else {
            clearGradeViews();
        }
    }

    /**
     * Compares a list with itself at a fixed size. Every position keeps its identity but reports
     * changed contents, so each row is rebound and its order mark redrawn.
     */
    public static class MarkDiffCallback extends DiffUtil.Callback {
        int totalRows;

        public MarkDiffCallback(int totalRows) {
            this.totalRows = totalRows;
        }

        @Override
        public int getOldListSize() {
            return totalRows;
        }

        @Override
        public int getNewListSize() {
            return totalRows;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItemPosition == newItemPosition;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }
    }

    /**
     * The list sizes come from the row counts and not from the item lists, so they match the
     * adapters' totalCount-based item counts. Positions beyond the held items always count as
     * changed.
     */
    public static class DiffCallback extends DiffUtil.Callback {
        List<BasePankouDataModel> oldItems = new ArrayList<>();
        List<BasePankouDataModel> newItems = new ArrayList<>();
        int oldTotalRows;
        int newTotalRows;

        public DiffCallback(int oldTotalRows, int newTotalRows, @Nullable List<BasePankouDataModel> oldDataList, @Nullable List<BasePankouDataModel> newDataList) {
            this.oldTotalRows = oldTotalRows;
            this.newTotalRows = newTotalRows;
            if (oldDataList != null) {
                oldItems = new ArrayList<BasePankouDataModel>(oldDataList);
            }
            if (newDataList != null) {
                newItems = new ArrayList<BasePankouDataModel>(newDataList);
            }
        }

        @Override
        public int getOldListSize() {
            return oldTotalRows;
        }

        @Override
        public int getNewListSize() {
            return newTotalRows;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItemPosition == newItemPosition;
        }

        /**
         * A row counts as unchanged only when its price text, price color and amount text all
         * match and both prices are non-null; a null old price or amount always counts as a
         * change.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition < oldItems.size() && newItemPosition < newItems.size()) {
                BasePankouDataModel oldBuyOrSellPriceModel = oldItems.get(oldItemPosition);
                BasePankouDataModel newBuyOrSellPriceModel = newItems.get(newItemPosition);
                String oldPrice = oldBuyOrSellPriceModel.getPrice();
                String newPrice = newBuyOrSellPriceModel.getPrice();
                int oldPriceColor = oldBuyOrSellPriceModel.getPriceColor();
                int newPriceColor = newBuyOrSellPriceModel.getPriceColor();
                String oldAmount = oldBuyOrSellPriceModel.getAmountOrNum();
                String newAmount = newBuyOrSellPriceModel.getAmountOrNum();
                boolean priceSame = oldPrice != null && oldPrice.equals(newPrice);
                boolean priceColorSame = oldPriceColor == newPriceColor;
                boolean amountSame = oldAmount != null && oldAmount.equals(newAmount);
                boolean positionSame = oldItemPosition == newItemPosition;
                return priceSame && priceColorSame && amountSame && positionSame;
            } else {
                return false;
            }
        }
    }

    /**
     * Serves one side of the book. isBuy and gradePrefix decide labels, icons and which selection
     * index applies, and items may be shorter than the item count, with the missing rows drawn as
     * "--".
     */
    public class NGradeAdapter extends RecyclerView.Adapter<NGradeAdapter.NGradeViewHolder> {
        private List<BasePankouDataModel> items;
        private String gradePrefix;
        private boolean isBuy;
        /**
         * Item count reported to RecyclerView once items is set; it is the row-count field of the
         * last table, not the size of items.
         */
        private int totalCount;
        private int markIconRes;
        private int circleIconRes;
        private List<String> markPrices;
        private Level2OrderMarkCBAS orderMarkCbas = new Level2OrderMarkCBAS(2);

        public void setMarkPrices(List<String> markPrices) {
            this.markPrices = markPrices;
        }

        /**
         * Also picks the side's theme-resolved icons and the origin reported with mark events. The
         * sell icon follows color-blind mode.
         */
        public void setGradeData(List<BasePankouDataModel> newItems, String prefix, boolean isBuy, int totalCount) {
            this.items = newItems;
            this.gradePrefix = prefix;
            this.isBuy = isBuy;
            this.totalCount = totalCount;
            if (isBuy) {
                markIconRes = CommonThemeManager.getDrawableRes(getContext(), R.drawable.qjbj_page_mark_buy);
                circleIconRes = CommonThemeManager.getDrawableRes(getContext(), R.drawable.level2_order_mark_red_circle);
                orderMarkCbas.setOrigin(1);
            } else {
                markIconRes = CommonThemeManager.getDrawableRes(getContext(), ColorBlindnessManager.isColorBlindMode() ? R.drawable.qjbj_page_mark_sell_cb : R.drawable.qjbj_page_mark_sell);
                circleIconRes = CommonThemeManager.getDrawableRes(getContext(), R.drawable.level2_order_mark_blue_circle);
                orderMarkCbas.setOrigin(2);
            }
        }

        /**
         * The count stays at totalCount after clearing, so every row rebinds as "--". Before the
         * first setGradeData there is nothing to clear.
         */
        public void clearData() {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public NGradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.component_stock_qiandang_adapter_view, parent, false);
            return new NGradeViewHolder(view);
        }

        /**
         * Binds on every diff dispatch and notifyDataSetChanged, and logs each position.
         */
        @Override
        public void onBindViewHolder(@NonNull NGradeViewHolder holder, int position) {
            HXLog.handicapLogger().d(TAG, "onBindViewHolder: position={}", position);
            bindItemContent(holder, position);
            bindClickListener(holder, position);
        }

        /**
         * The highlight comes from the outer class's selected index for this adapter's side. Rows
         * past serverRowCount or past items show "--" in the normal color. The order-mark circle
         * is decided from whatever price text the row ends up showing, and each match sends one
         * report.
         */
        private void bindItemContent(@NonNull NGradeViewHolder holder, int position) {
            holder.sellOrBuyMark.setImageResource(markIconRes);
            if (position == selectedSellGrade && !isBuy) {
                holder.contentContainer.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.qjbj_page_listitem_selected_bg));
                holder.sellOrBuyMark.setVisibility(View.VISIBLE);
            } else if (position == selectedBuyGrade && isBuy) {
                holder.contentContainer.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.qjbj_page_listitem_selected_bg));
                holder.sellOrBuyMark.setVisibility(View.VISIBLE);
            } else {
                holder.contentContainer.setBackgroundColor(Color.TRANSPARENT);
                holder.sellOrBuyMark.setVisibility(View.INVISIBLE);
            }
            //字体颜色动态样式处理。
            int textNormalColor = getThemeColor(R.color.mmdl_view_text_color_normal);
            holder.dangText.setText(gradePrefix + (position + 1));
            holder.dangText.setTextColor(textNormalColor);
            if (position < serverRowCount && position < items.size()) {
                BasePankouDataModel model = items.get(position);
                if (model != null) {
                    String price = model.getPrice();
                    String count = model.getVolume();
                    int color = model.getPriceColor();
                    int realColor = HexinUtils.getSkinColor(color, getContext());
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(count)) {
                        holder.dangPrice.setText(price);
                        holder.dangCount.setText(count);
                        holder.dangPrice.setTextColor(realColor);
                        holder.dangCount.setTextColor(textNormalColor);
                    }
                }
            } else {
                holder.dangPrice.setText("--");
                holder.dangCount.setText("--");
                holder.dangPrice.setTextColor(textNormalColor);
                holder.dangCount.setTextColor(textNormalColor);
            }
            if (Level2OrderMarkUtil.matchesPrice(holder.dangPrice.getText().toString(), markPrices)) {
                holder.dangWtMark.setImageResource(circleIconRes);
                holder.dangWtMark.setVisibility(View.VISIBLE);
                orderMarkCbas.report();
            } else {
                holder.dangWtMark.setVisibility(View.GONE);
            }
        }

        /**
         * The listener keeps the position from bind time. Any change in row count triggers a
         * rebind, which replaces it.
         */
        private void bindClickListener(@NonNull NGradeViewHolder holder, int position) {
            holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
        }

        /**
         * Updates the side's selection, redraws the list for the highlight, requests or clears the
         * queue view for the clicked price, and refreshes the side's running total. The selected
         * price is reset to 0 first, so a row without a numeric price leaves no stale price for
         * clampSelectionIndices.
         */
        private void onItemClicked(int position, View view) {
            String price;
            if (position < items.size()) {
                price = items.get(position).getPrice();
            } else {
                price = "--";
            }
            if (isBuy) {
                selectedBuyGrade = position;
                rightAdapter.notifyDataSetChanged();
                selectedBuyPrice = 0;
                if (!TextUtils.isEmpty(price) && !"--".equals(price)) {
                    buyQueueView.doPriceRequest(price, buildGradeLabel("买", position));
                    selectedBuyPrice = Float.parseFloat(price);
                }
                if ("--".equals(price)) {
                    buyQueueView.clearAndUpdateGrade(buildGradeLabel("买", position));
                }
                updateBuyVolume(position);
                HexinCBASUtil.sendBehaviorCbas(TAB_CBAS + "buy", true);
            } else {
                selectedSellGrade = position;
                selectedSellPrice = 0;
                leftAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(price) && !"--".equals(price)) {
                    sellQueueView.doPriceRequest(price, buildGradeLabel("卖", position));
                    selectedSellPrice = Float.parseFloat(price);
                }
                if ("--".equals(price)) {
                    sellQueueView.clearAndUpdateGrade(buildGradeLabel("卖", position));
                }
                updateSellAmount(position);
                HexinCBASUtil.sendBehaviorCbas(TAB_CBAS + "sell", true);
            }
        }

        /**
         * Zero until setGradeData has run once.
         */
        @Override
        public int getItemCount() {
            return items == null ? 0 : totalCount;
        }

        public class NGradeViewHolder extends RecyclerView.ViewHolder {
            ImageView sellOrBuyMark;
            ImageView dangWtMark;
            TextView dangText;
            TextView dangPrice;
            TextView dangCount;
            RelativeLayout contentContainer;

            public NGradeViewHolder(View itemView) {
                super(itemView);
                sellOrBuyMark = itemView.findViewById(R.id.sell_or_buy_mark);
                dangWtMark = itemView.findViewById(R.id.dang_wt_mark);
                dangText = itemView.findViewById(R.id.dang_text);
                dangPrice = itemView.findViewById(R.id.dang_price);
                dangCount = itemView.findViewById(R.id.dang_count);
                contentContainer = (RelativeLayout) itemView.findViewById(R.id.item_content_container);
            }

        }
    }

    /**
     * Needs a stock with a code. With the dynamic-frame flag on, it also enqueues a standing
     * request under this instance's id, and in every case an immediate realtime request is sent
     * with the same text.
     */
    @Override
    public void request() {
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        if (useDynamicFrameId) {
            RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameId(), 1293, QueueManagement.getInstanceId(this), getRequestText());
        }
        RequestEmitter.createRealtimeBuilder()
                .setTarget(getFrameId(), 1293,
                        QueueManagement.getInstanceId(this),
                        getRequestText())
                .sendNow();
        HXLog.handicapLogger().d(TAG, "request: requestText={}", getRequestText());
    }

    /**
     * Wants 13 rows past the furthest point of interest, which is the larger of either list's last
     * visible row and either selected grade, with a floor of 20. For example, last visible rows of
     * 12 and 15 with a selection at 3 give max(20, 15) + 13 = 33.
     */
    private int getMaxRequestRowCount() {
        int maxSelectIndex = Math.max(leftLayoutManager.findLastVisibleItemPosition(), rightLayoutManager.findLastVisibleItemPosition());
        int minSelectIndex = Math.max(selectedBuyGrade, selectedSellGrade);
        return Math.max(MIN_REQUEST_ROWS, Math.max(maxSelectIndex, minSelectIndex)) + 13;
    }

    /**
     * Builds newline-separated key=value lines: stockcode, then marketcode only when the market id
     * is valid, then startrow always 0 and rowcount from getMaxRequestRowCount, with no trailing
     * newline.
     */
    private String getRequestText() {
        int maxRowCount = getMaxRequestRowCount();

        StringBuffer sb = new StringBuffer();

        sb.append("stockcode=").append(stockInfo.mStockCode);
        sb.append("\n");
        if (stockInfo.isMarketIdValiable()) {
            sb.append("marketcode=").append(stockInfo.mMarket);
            sb.append("\n");
        }

        sb.append("startrow=").append(0);
        sb.append("\n");
        sb.append("rowcount=").append(maxRowCount);

        return sb.toString();
    }

    /**
     * The amount view receives sell-side totals and the volume view buy-side totals.
     * applyGradeModel and the click handler use both without a null check, so they must be set
     * before the first table is applied.
     */
    public void setSweepOffUpdateListener(TextView amountView, TextView volumeView) {
        totalAmountView = amountView;
        totalVolumeView = volumeView;
    }

    /**
     * The two queue views are requested or cleared on every applied table and every click, so they
     * must be set before data arrives.
     */
    public void setMmdlUpdateListener(BuyAndSellQueueModelView sellQueueView, BuyAndSellQueueModelView buyQueueView) {
        this.sellQueueView = sellQueueView;
        this.buyQueueView = buyQueueView;
    }

    /**
     * Sets both lists to the same height, and only when both already have layout params.
     */
    public void setListHeight(int height) {
        ViewGroup.LayoutParams leftParams = leftSellList.getLayoutParams();
        ViewGroup.LayoutParams rightParams = rightBuyList.getLayoutParams();
        if (leftParams != null && rightParams != null) {
            leftParams.height = height;
            rightParams.height = height;
            leftSellList.setLayoutParams(leftParams);
            rightBuyList.setLayoutParams(rightParams);
        }
    }


    @Nullable
    public Level2QjbjRecyclerView getLeftSellList() {
        return leftSellList;
    }

    @Nullable
    public Level2QjbjRecyclerView getRightBuyList() {
        return rightBuyList;
    }

    public Level2MarkChangeListener getMarkChangeListener() {
        return markChangeListener;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * Inflation constructors. onFinishInflate wires the lists after the XML children are added.
     */
    public Level2QjbjQianDangDoubleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2QjbjQianDangDoubleList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
