/*
 * Shows stock pool hold records as a ten-column draggable table under a sticky header.
 * onFinishParamInflate builds the table, header and adapter once, and it must run before
 * updateContentView because dataList and adapter are created there. updateContentView copies the
 * raw records into dataList and turns each one into a row of texts and colors through parseData.
 * It can trim the rows to maxRowCount, applies column widths and hands the rows to the adapter. A
 * row tap reads the record at the same index in dataList, saves the list for navigation and opens
 * that stock's page.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnedex.android.widget.DraggableRecyclerTableView;
import com.solnedex.android.widget.DraggableTableHeaderItemView;
import com.solnedex.android.widget.TypeTableItem;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.component.ai.DraggableTableTextDataAdapter;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.evtanix.util.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 股池持仓记录列表
 */
public class StockPoolHoldStockRecordView extends ParameterLayoutView implements DraggableTableTextDataAdapter.OnTableItemClickListener {
    private static final String TAG = "StockPoolHoldStockRecordView";

    private DraggableRecyclerTableView recyclerTableView;
    private DraggableTableHeaderItemView headerView;
    private List<StockPoolData> dataList;
    private DraggableTableTextDataAdapter adapter;
    /**
     * Relative column weights passed to applyMergedColumnWidths, one for each of the ten text
     * slots that parseData fills.
     */
    private static final int[] columnWidths = {1, 1, 3, 5, 3, 5, 5, 5, 3, 3};
    private View emptyView;

    public StockPoolHoldStockRecordView(Context context) {
        super(context);
    }

    public StockPoolHoldStockRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolHoldStockRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishParamInflate() {
        // When layoutId is still -1, the default hold-record layout is inflated instead.
        if (layoutId == -1) {
            layoutId = R.layout.view_stock_pool_hold_record;
        }
        FrameLayout.inflate(getContext(), layoutId, this);

        recyclerTableView = (DraggableRecyclerTableView) findViewById(R.id.stickyRecyclerView);
        headerView = (DraggableTableHeaderItemView) findViewById(R.id.stickyBarView);
        // Sorting is turned off in the header, so rows keep the order of dataList, which
        // onTableItemClick indexes by position.
        headerView.setSortEnable(false);
        recyclerTableView.setNestedScrollingEnabled(false);
        recyclerTableView.setHasFixedSize(true);
        recyclerTableView.setStickyView(headerView);

        // The adapter starts with no items; rows only arrive through setItems in
        // updateContentView.
        adapter = new DraggableTableTextDataAdapter(getContext(), null);
        adapter.setItemLayout(R.layout.view_stock_pool_hold_record_item);
        adapter.setClickListener(this);

        dataList = new ArrayList<>();

        recyclerTableView.setAdapter(adapter);
    }

    @Override
    public void onTableItemClick(int realPosition, TableItemTextData data) {
        // Only positions below the size of dataList are handled; a tap index at or past the end
        // does nothing.
        if (dataList != null && dataList.size() > realPosition) {
            StockPoolUtils.saveStockListForNav(dataList, realPosition);

            StockPoolData stockPoolData = dataList.get(realPosition);
            EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(
                    stockPoolData.getStockName(), stockPoolData.getStockCode(), stockPoolData.getMarketId());

            // 跳转到个股页面
            EQGotoFrameAction gotoFrameAction =
                    new EQGotoFrameAction(1, 2205);
            // The goto parameter carries the name, code and market id of the tapped record.
            gotoFrameAction.setParam(new EQGotoParam(1, eqBasicStockInfo));
            MiddlewareProxy.executorAction(gotoFrameAction);

        }
    }

    /**
     * Converts each record into a row of ten texts and ten colors, keeping the input order; a null
     * or empty list gives an empty result. Columns are name, code, in date, in price, a display
     * date built from the in and out dates, out price, profit rate and increase rate with a
     * percent sign, status label, and a fixed "--".
     */
    private List<TableItemTextData> parseData(List<StockPoolData> list) {
        if (list == null || list.size() <= 0) {
            return new ArrayList<>();
        }

        List<TableItemTextData> result = new ArrayList<>();

        for (StockPoolData data : list) {
            TableItemTextData<StockPoolData> tableItemTextData = new TableItemTextData<>();

            String[] stringDataArray = new String[10];
            // Every column starts with the default color, and the code column is then set to the
            // neutral color.
            int[] colorDataArray = TableUtils.repeatIntArray(StockPoolUtils.defaultColor, 10);
            colorDataArray[1] = StockPoolUtils.neutralColor;

            stringDataArray[0] = data.getStockName();
            stringDataArray[1] = data.getStockCode();
            stringDataArray[2] = data.getInDate();
            stringDataArray[3] = data.getInPrice();
            stringDataArray[4] = StockPoolUtils.formatDisplayDate(data.getInDate(), data.getOutDate(), true);
            stringDataArray[5] = data.getOutPrice();
            stringDataArray[6] = StockPoolUtils.appendPercent(data.getProfitRate());
            stringDataArray[7] = StockPoolUtils.appendPercent(data.getIncreaseRate());
            stringDataArray[8] = StockPoolUtils.getStatusLabel(data.getStatus());
            stringDataArray[9] = "--";

            // Only the two rate columns get a color from getChangeColor, computed from the raw
            // rate values.
            colorDataArray[6] = StockPoolUtils.getChangeColor(data.getProfitRate());
            colorDataArray[7] = StockPoolUtils.getChangeColor(data.getIncreaseRate());

            tableItemTextData.setTexts(stringDataArray);
            tableItemTextData.setColors(colorDataArray);
            // The original record rides along with its row as extra.
            tableItemTextData.extra = data;

            result.add(tableItemTextData);
        }
        return result;
    }

    public List<StockPoolData> getDataList() {
        return dataList;
    }

    /**
     * list must not be null, because addAll runs before the empty check. The field dataList keeps
     * every record, and the local list declared below holds the converted rows.
     */
    public void updateContentView(List<StockPoolData> list) {
        dataList.clear();
        dataList.addAll(list);

        List<TableItemTextData> dataList = parseData(list);

        // The empty-state view is added only when maxRowCount is not -1, and only once, because
        // emptyView is kept until data arrives.
        if (list == null || list.size() <= 0) {
            if (emptyView == null && maxRowCount != -1) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_no_data_text, this, false);
                TextView tv = (TextView) emptyView.findViewById(R.id.text);
                tv.setText("暂无持仓记录");
                this.addView(emptyView);
            }
        } else {
            if (maxRowCount != -1) {
                // Only the first maxRowCount rows are shown, while the field still holds all
                // records. For example, with 12 records and maxRowCount 5, rows 0 to 4 appear and
                // a tap on row 3 still maps to record 3.
                dataList = TableUtils.subListClamped(dataList, 0, maxRowCount);
            }

            // A stale empty-state view is dropped as soon as non-empty data arrives.
            if (emptyView != null) {
                removeView(emptyView);
                emptyView = null;
            }
        }

        // Column widths are applied to the rows from the weights above and two font dimensions.
        TableUtils.applyMergedColumnWidths(dataList, columnWidths, getResources().getDimensionPixelSize(R.dimen.font_standard_26), getResources().getDimensionPixelSize(R.dimen.font_standard_24));

        // Every row is wrapped with item type 0 before it reaches the adapter.
        List<TypeTableItem<TableItemTextData>> itemList = TableUtils.wrapItems(dataList, 0);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }
}
