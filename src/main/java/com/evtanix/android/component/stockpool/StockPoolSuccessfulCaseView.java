/*
 * Displays stock-pool success cases as a seven-column table with a sticky, non-sortable header,
 * converting each StockPoolData into name, code, buy date, three percentage cells and a status
 * label. onFinishParamInflate creates the views, the adapter and dataList and must run before
 * updateContentView. updateContentView copies the input into dataList, builds rows with parseData,
 * cuts them by rowLimit and gives them to the adapter. Row taps are resolved by position against
 * dataList. With no data and a row limit set, a placeholder view is shown.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StockPoolSuccessfulCaseView extends ParameterLayoutView implements DraggableTableTextDataAdapter.OnTableItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "StockPoolSuccessfulCaseView";

    private DraggableRecyclerTableView recyclerTable;
    private DraggableTableHeaderItemView stickyHeader;
    private DraggableTableTextDataAdapter adapter;
    /**
     * The empty-list placeholder, null whenever it is not attached.
     */
    private View noDataView;

    /**
     * Width weights for the seven columns, in the order parseData fills the texts;
     * updateContentView applies them.
     */
    private static final int[] columnWidths = new int[]{1, 1, 3, 5, 5, 5, 3};

    /**
     * Copy of the entries last shown, kept so a tapped position can be mapped back to its stock.
     */
    private List<StockPoolData> dataList;

    public StockPoolSuccessfulCaseView(Context context) {
        super(context);
    }

    public StockPoolSuccessfulCaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolSuccessfulCaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishParamInflate() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,33739,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // -1 means no layout came through the inherited layoutResId, so the default success-case
        // layout is inflated.
        if (layoutResId == -1) {
            layoutResId = R.layout.view_stock_pool_successful_case;
        }
        FrameLayout.inflate(getContext(), layoutResId, this);

        recyclerTable = findViewById(R.id.stickyRecyclerView);
        stickyHeader = findViewById(R.id.stickyBarView);
        // Header sorting and nested scrolling are both switched off, and the list is told its size
        // does not depend on its content.
        stickyHeader.setSortEnable(false);
        recyclerTable.setNestedScrollingEnabled(false);
        recyclerTable.setHasFixedSize(true);
        recyclerTable.setStickyView(stickyHeader);
        adapter = new DraggableTableTextDataAdapter(getContext(), null);
        adapter.setItemLayout(R.layout.view_stock_pool_successful_case_item);
        adapter.setClickListener(this);
        dataList = new ArrayList<>();
        recyclerTable.setAdapter(adapter);
    }

    /**
     * Produces one row per entry in the column order name, code, buy date, hold percent, gain
     * percent, max percent and status. The percentages pass through appendPercent, so "4.2" is
     * shown as "4.2%" and "--" stays "--". Null or empty input yields an empty list.
     */
    private List<TableItemTextData> parseData(List<StockPoolData> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,33742,new Class[]{List.class}, List.class);
        if(result.isSupported) {
            return (List<TableItemTextData>) result.result;
        }
        List<TableItemTextData> items = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (StockPoolData value : data) {
                TableItemTextData<String> item = new TableItemTextData<>();
                String[] texts = new String[7];
                // All seven colors start as defaultColor; the code cell is greyed, and each
                // percentage cell follows the sign of its own value, so a hold of "-3" is
                // fallColor while gain "5" is riseColor. Buy date and status keep the default.
                int[] colors = TableUtils.repeatIntArray(StockPoolUtils.defaultColor, 7);

                texts[0] = value.getStockName();
                texts[1] = value.getStockCode();
                texts[2] = value.getBuyDate();
                texts[3] = StockPoolUtils.appendPercent(value.getHoldPercent());
                texts[4] = StockPoolUtils.appendPercent(value.getGainPercent());
                texts[5] = StockPoolUtils.appendPercent(value.getMaxPercent());
                // getStatusLabel returns an empty string for codes past its eight labels.
                texts[6] = StockPoolUtils.getStatusLabel(value.getStatus());
                colors[1] = StockPoolUtils.neutralColor;
                colors[3] = StockPoolUtils.getChangeColor(value.getHoldPercent());
                colors[4] = StockPoolUtils.getChangeColor(value.getGainPercent());
                colors[5] = StockPoolUtils.getChangeColor(value.getMaxPercent());

                item.setTexts(texts);
                item.setColors(colors);
                // No source entry is attached to the row; taps rely only on the position in
                // dataList.
                items.add(item);
            }
        }
        return items;
    }

    public List<StockPoolData> getDataList() {
        return dataList;
    }

    @Override
    public void onTableItemClick(int position, TableItemTextData item) {
        if(PatchProxy.proxy(new Object[]{position, item}, this, changeQuickRedirect,false,33740,new Class[]{int.class, TableItemTextData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range positions do nothing. Otherwise the full list and index are saved for
        // stock-to-stock switching before the stock page is opened with name, code and market.
        if(dataList != null && dataList.size() > position) {
            StockPoolUtils.saveStockListForNav(dataList, position);
            //跳转个股
            StockPoolData stockPoolData = dataList.get(position);
            EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stockPoolData.getStockName(), stockPoolData.getStockCode(), stockPoolData.getMarket());
            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 2205);
            eqGotoFrameAction.setParam(new EQGotoParam(1, eqBasicStockInfo));
            MiddlewareProxy.executorAction(eqGotoFrameAction);
        }
    }

    public void updateContentView(List<StockPoolData> data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,33741,new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // dataList is refilled in place, so a null argument just leaves it empty.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // The argument is parsed directly; parseData turns null into an empty list, so the rows
        // match what dataList now holds.
        List<TableItemTextData> items = parseData(data);
        if (data != null && data.size() > 0) {
            // rowLimit -1 keeps every row; any other value takes the range from 0 to rowLimit
            // through subListClamped, always from the start.
            if (rowLimit != -1) { // 限制显示行数
                items = TableUtils.subListClamped(items, 0, rowLimit);
            }
            if(noDataView != null) {
                removeView(noDataView);
                noDataView = null;
            }
        } else {
            // The placeholder is added only with a row limit set and none already attached; a
            // later non-empty update removes it.
            if (noDataView == null && rowLimit != -1) {
                noDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_no_data_text, this, false);
                final TextView textView = noDataView.findViewById(R.id.text);
                textView.setText("暂无成功案例");
                addView(noDataView);
            }
        }

        // 按列宽权重设置各列宽度
        TableUtils.applyMergedColumnWidths(
                items,
                columnWidths,
                getResources().getDimensionPixelSize(R.dimen.font_standard_26),
                getResources().getDimensionPixelSize(R.dimen.font_standard_24)
        );

        // Rows are wrapped with view type 0, and notifyDataSetChanged refreshes the whole table.
        List<TypeTableItem<TableItemTextData>> adapterData = TableUtils.wrapItems(items, 0);

        adapter.setItems(adapterData);
        adapter.notifyDataSetChanged();
    }
}
