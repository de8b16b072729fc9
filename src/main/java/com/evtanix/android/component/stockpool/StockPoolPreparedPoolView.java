/*
 * Displays stock-pool entries as a table with a sticky, non-sortable header, turning each
 * StockPoolData into a row of display texts and per-column colors. onFinishParamInflate builds the
 * views, the adapter and dataList, so it must run before updateContentView. updateContentView
 * refills dataList, converts it through parseData, cuts the rows by rowLimit and gives them to the
 * adapter. onTableItemClick looks up the tapped row by its position in that same dataList. With no
 * data and a row limit set, a placeholder view is shown instead.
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

public class StockPoolPreparedPoolView extends ParameterLayoutView implements DraggableTableTextDataAdapter.OnTableItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "SpareStockPoolView";

    private DraggableRecyclerTableView recyclerTable;
    private DraggableTableHeaderItemView stickyHeader;
    private DraggableTableTextDataAdapter adapter;
    /**
     * Placeholder for an empty list; it is null whenever it is not attached, which
     * updateContentView checks to avoid adding it twice or removing it when absent.
     */
    private View noDataView;

    /**
     * 列宽权重
     */
    private static final int[] columnWidths = new int[]{1, 1, 5, 5, 3, 3, 3, 3, 3, 5};

    /**
     * Holds a copy of the entries last passed to updateContentView; it is assigned only in
     * onFinishParamInflate, so getDataList returns the live list.
     */
    private List<StockPoolData> dataList;

    public StockPoolPreparedPoolView(Context context) {
        super(context);
    }

    public StockPoolPreparedPoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolPreparedPoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishParamInflate() {
        // When a hot patch replaces this method, PatchProxy runs the patch and reports
        // isSupported, and the body below is skipped.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,33733,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // -1 means no layout was supplied through the inherited layoutResId, so the default
        // prepared-pool layout is used.
        if (layoutResId == -1) {
            layoutResId = R.layout.view_stock_pool_prepare_pool;
        }
        FrameLayout.inflate(getContext(), layoutResId, this);

        recyclerTable = findViewById(R.id.stickyRecyclerView);
        stickyHeader = findViewById(R.id.stickyBarView);
        stickyHeader.setSortEnable(false);
        recyclerTable.setNestedScrollingEnabled(false);
        recyclerTable.setHasFixedSize(true);
        recyclerTable.setStickyView(stickyHeader);
        // The adapter starts with no items; rows arrive only through updateContentView, and taps
        // come back to onTableItemClick.
        adapter = new DraggableTableTextDataAdapter(getContext(), null);
        adapter.setItemLayout(R.layout.view_stock_pool_prepare_pool_item);
        adapter.setClickListener(this);
        dataList = new ArrayList<>();
        recyclerTable.setAdapter(adapter);
    }

    /**
     * Builds one row per entry with eight texts (name, code, price, change, gain, entry text,
     * remark and a fixed "--") and a ten-slot color array filled with defaultColor. The code cell
     * is greyed, price and change share the color of the change sign, and gain takes its own sign
     * color. For example a change of "-1.5" paints price and change in fallColor, while "--"
     * leaves them defaultColor. Null or empty input gives an empty list.
     */
    private List<TableItemTextData> parseData(List<StockPoolData> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,33736,new Class[]{List.class}, List.class);
        if(result.isSupported) {
            return (List<TableItemTextData>) result.result;
        }
        List<TableItemTextData> items = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (StockPoolData value : data) {
                TableItemTextData<StockPoolData> item = new TableItemTextData<>();
                String[] texts = new String[8];
                int[] colors = TableUtils.repeatIntArray(StockPoolUtils.defaultColor, 10);
                texts[0] = value.getStockName();
                texts[1] = value.getStockCode();
                texts[2] = value.getPrice();
                texts[3] = StockPoolUtils.appendPercent(value.getChangePercent());
                texts[4] = StockPoolUtils.appendPercent(value.getGainPercent());
                texts[5] = value.getEntryText();
                texts[6] = value.getRemarkText();
                texts[7] = "--";

                colors[1] = StockPoolUtils.neutralColor;
                colors[2] = colors[3] = StockPoolUtils.getChangeColor(value.getChangePercent());
                colors[4] = StockPoolUtils.getChangeColor(value.getGainPercent());

                item.setTexts(texts);
                item.setColors(colors);
                // Keeps the source entry on the row.
                item.data = value;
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
        if(PatchProxy.proxy(new Object[]{position, item}, this, changeQuickRedirect,false,33734,new Class[]{int.class, TableItemTextData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The size check ignores taps on positions that dataList does not cover. The whole list
        // and the tapped index are saved first so the stock page can step through neighbouring
        // stocks. A goto-frame action carrying name, code and market then opens the stock page.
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
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,33735,new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // dataList is cleared and refilled rather than replaced, so a list obtained from
        // getDataList stays current; a null argument just empties it.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        List<TableItemTextData> items = parseData(dataList);
        if (data != null && data.size() > 0) {
            // A rowLimit of -1 means every row is kept; otherwise the range from 0 to rowLimit is
            // taken through subListClamped, always from the start, so row positions still match
            // dataList.
            if (rowLimit != -1) { // 限制显示行数
                items = TableUtils.subListClamped(items, 0, rowLimit);
            }
            if(noDataView != null) {
                removeView(noDataView);
                noDataView = null;
            }
        } else {
            // The placeholder is added only when a row limit is set and none is attached yet; with
            // rowLimit -1 an empty list just leaves the table empty.
            if (noDataView == null && rowLimit != -1) {
                noDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_no_data_text, this, false);
                final TextView textView = noDataView.findViewById(R.id.text);
                textView.setText("暂无备选股票");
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

        // Each row is wrapped with view type 0 before it reaches the adapter, and
        // notifyDataSetChanged then redraws every row.
        List<TypeTableItem<TableItemTextData>> adapterData = TableUtils.wrapItems(items, 0);

        adapter.setItems(adapterData);
        adapter.notifyDataSetChanged();
    }
}
