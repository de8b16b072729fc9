/*
 * Shows a page ranking sector stocks by day: a sticky date header, a grid of ranked stock names
 * per date, and a three-column grid of hot stocks. The first time the page comes to the foreground
 * it requests the data, and again on network-error retry. A response fills the rows, the header
 * and the rank adapter. Selecting a hot stock recolours every matching name in the table. Tapping
 * a name cell opens that stock using the code and market kept in the same row. itemData stays null
 * until a response succeeds, and that null gates both the request and the click handling.
 */
package com.evtanix.android.component.bankuai;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.widget.DraggableRecyclerTableView;
import com.solnedex.android.widget.DraggableTableHeaderItemView;
import com.solnedex.android.widget.TypeTableItem;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.buffett.internal.ui.widget.ThumbGridInset;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.component.ai.DraggableTableTextDataAdapter;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.MessageRxCallback;
import com.evtanix.retrofit.XferNetService;
import com.evtanix.retrofit.bean.BlockHotStock;
import com.evtanix.retrofit.bean.BlockRollAll;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.theme.OnThemeChangeListener;
import com.evtanix.util.DateUtil;
import com.evtanix.util.TableUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * 板块涨跌排行
 */
public class BlockRollContentPage extends ComponentPage
        implements DraggableTableTextDataAdapter.OnTableItemColumnClickListener, HotBlockPageRankAdapter.OnRankItemSelectListener, OnThemeChangeListener {

    /**
     * When the inherited text equals this value, the request asks for type "2"; any other text
     * asks for type "1".
     */
    public static final String CONCEPT_TEXT = "gainian";
    /**
     * Used as the market value when a cell has no market text.
     */
    private static final String PLACEHOLDER_TEXT = "48";
    /**
     * Column count of the hot-stock grid, shared by its layout manager and its spacing decoration.
     */
    private static final int SPAN_COUNT = 3;

    private DraggableRecyclerTableView tableView;
    private DraggableTableHeaderItemView headerView;

    private DraggableTableTextDataAdapter tableAdapter;
    private HotBlockPageRankAdapter rankAdapter;

    public BlockRollContentPage(Context context) {
        super(context);
    }

    public BlockRollContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index 0 (red) colours rank cells of a rising list and highlighted names, index 1 (green)
     * colours rank cells of a falling list, and index 2 (white) is the default for every other
     * cell.
     */
    final int[] colors = {
            Color.parseColor("#e93030"),
            Color.parseColor("#319b1c"),
            Color.WHITE
    };

    /**
     * Rows from the last successful response, or null before one arrives; onForeground,
     * onItemSelected and onTableItemColumnClick all read it.
     */
    private List<TableItemTextData> itemData = null;

    /**
     * 构建表格
     *
     * @param itemTextList 存放表格的数据
     * @param hotSpotMap   数据
     */
    private void buildTableRows(List<TableItemTextData> itemTextList, Map<String, List<BlockHotStock>> hotSpotMap, boolean isUp) {
        // Appends rows after any rows already in the list, so startIndex marks where this call's
        // rows begin.
        if (itemTextList == null || hotSpotMap == null) {
            return;
        }
        TableItemTextData data;
        int startIndex = itemTextList.size();
        int size = 0, columns = 0;
        // One column per map entry plus a leading rank column; the row count comes only from the
        // first list in iteration order.
        if (hotSpotMap.values() != null) {
            columns = hotSpotMap.values().size();
            if (hotSpotMap.values().iterator().hasNext()) {
                size = hotSpotMap.values().iterator().next().size();
            }
        }
        // Example: 3 dates whose first list has 5 stocks give 5 rows of 4 cells, ranked "1" to "5"
        // in red when isUp is true, or "5" down to "1" in green when it is false.
        for (int i = 0; i < size; i++) {
            String[] texts = new String[columns + 1];
            String[] codes = new String[columns + 1];
            String[] markets = new String[columns + 1];
            int[] colorList = TableUtils.newIntArray(columns + 1, colors[2]);
            if (isUp) {
                texts[0] = (i + 1) + "";
                colorList[0] = colors[0];
            } else {
                texts[0] = (size - i) + "";
                colorList[0] = colors[1];
            }
            data = new TableItemTextData();
            data.setValues(texts);
            data.setColors(colorList);
            data.setNames(codes);
            data.extra = markets;
            itemTextList.add(data);
        }
        // Keys fill columns from the right, so the first key in iteration order lands in the last
        // column; the same order is used by buildDateHeader so headers line up.
        for (String key : hotSpotMap.keySet()) {
            List<BlockHotStock> models = hotSpotMap.get(key);
            if (models != null) {
                int count = models.size();
                for (int i = 0; i < count; i++) {
                    data = itemTextList.get(startIndex + i);
                    String[] codeArray = data.getNames();
                    String[] nameArray = (String[]) data.getValues();
                    String[] marketArray = (String[]) data.extra;
                    // Names, codes and markets land in getValues, getNames and extra respectively,
                    // so a cell shows the name while the names array holds the code.
                    nameArray[columns] = models.get(i).getName();
                    codeArray[columns] = models.get(i).getCode();
                    marketArray[columns] = models.get(i).getMarket();
                }
            }
            // With 3 keys the columns written are 3, then 2, then 1, leaving column 0 for the
            // rank.
            columns--;
        }
    }

    /**
     * Builds the header row by converting each key from yyyy-MM-dd to MM-dd and writing it right
     * to left, leaving index 0 null over the rank column. Returns null for a null or empty map.
     */
    private TableItemTextData buildDateHeader(Map<String, List<BlockHotStock>> hotSpotList) {
        if (hotSpotList != null && hotSpotList.size() > 0) {
            int size = hotSpotList.keySet().size();
            String[] dateTexts = new String[size + 1];
            Iterator<String> dateIterator = hotSpotList.keySet().iterator();
            TableItemTextData data = new TableItemTextData();
            while (dateIterator.hasNext()) {
                String sourceDate = dateIterator.next();
                String targetDate = DateUtil.transformDateFormat(sourceDate, "yyyy-MM-dd", "MM-dd");
                dateTexts[size] = targetDate;
                size--;
            }
            data.setValues(dateTexts);
            return data;
        } else {
            return null;
        }
    }

    /**
     * 请求板块信息
     */
    private void requestBlockRollData() {
        // text is inherited from ComponentPage and decides between the concept request and the
        // other request.
        String type = TextUtils.equals(CONCEPT_TEXT, text) ? "2" : "1";
        XferNetService.requestBlockRoll(type, new MessageRxCallback<BlockRollAll>() {
            @Override
            public void showError(int errType, String errStr) {
                super.showError(errType, errStr);
                showNetworkErrorView();
            }

            @Override
            public void onData(BlockRollAll result) {
                super.onData(result);
                List<TableItemTextData> itemTextList = new ArrayList<>();
                Map<String, List<BlockHotStock>> hotSpotList = result.getRoll().getStocksByDate();
                //构建表格
                buildTableRows(itemTextList, hotSpotList, true);

                // Set only on success, so a failed request leaves itemData null and the next
                // onForeground asks again.
                itemData = itemTextList;

                List<TypeTableItem<TableItemTextData>> wrapItems = TableUtils.wrapItems(itemTextList, 0);

                // The header is built from the same map as the rows, so both use the same
                // right-to-left key order.
                TableItemTextData headData = buildDateHeader(hotSpotList);
                headerView.getScrollableView().setItemTextData(headData);
                headerView.getScrollableView().updateContentItemView();
                headerView.setVisibility(View.VISIBLE);

                tableAdapter.setItems(wrapItems);
                tableAdapter.notifyDataSetChanged();

                //板块热股
                rankAdapter.setHotStocks(result.getHotStocks());
                rankAdapter.notifyDataSetChanged();
                showContentView();
            }
        });
    }

    /**
     * Returns the market stored in extra at this column. Falls back to the placeholder when extra
     * is not a String array, is too short, or holds an empty or null entry.
     */
    private String getCellText(@Nonnull TableItemTextData itemData, int column) {
        String cellText = "";
        if (itemData.extra instanceof String[] && ((String[]) itemData.extra).length > column) {
            cellText = ((String[]) itemData.extra)[column];
        }
        return TextUtils.isEmpty(cellText) ? PLACEHOLDER_TEXT : cellText;
    }

    /**
     * Binds the table, its sticky header and the hot-stock grid, and registers for theme changes.
     */
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        tableView = findViewById(R.id.stickyRecyclerView);
        headerView = findViewById(R.id.stickyBarView);
        // Hidden until the first response supplies header text.
        headerView.setVisibility(View.GONE);

        // Starts without data; rows are supplied by setItems once a response arrives.
        tableAdapter = new DraggableTableTextDataAdapter(getContext(), null);
        tableAdapter.setColumnClickListener(this);
        tableAdapter.setItemLayout(R.layout.view_block_roll_item);
        tableView.setStickyView(headerView);
        tableView.setAdapter(tableAdapter);
        initRankView();
        // Paired with the removal in onRemove so the manager does not keep calling a removed page.
        CommonThemeManager.addThemeChangeListener(this);
    }

    /**
     * Lays the hot-stock adapter out in SPAN_COUNT columns with dp_8 spacing between items.
     */
    private void initRankView() {
        RecyclerView hotBlockRankRecyclerView = findViewById(R.id.hot_block_rank_recyclerview);
        rankAdapter = new HotBlockPageRankAdapter(this);
        hotBlockRankRecyclerView.setAdapter(rankAdapter);
        hotBlockRankRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
        hotBlockRankRecyclerView.addItemDecoration(new ThumbGridInset(SPAN_COUNT, spacing, false));
    }

    @Override
    public void notifyThemeChanged() {
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        CommonThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Only the first visit, or a visit after a failed request, triggers a fetch; later visits
        // reuse the loaded rows.
        if (itemData == null) {
            requestBlockRollData();
        }
    }

    /**
     * Recolours the table after a hot stock is toggled: every cell whose text equals that stock's
     * name turns red while the stock is selected, and all other name cells return to white.
     */
    @Override
    public void onItemSelected(final BlockHotStock stock) {
        final boolean selected = stock.isSelected();
        String stockName = stock.getName();
        TableUtils.applyColorFormatter(itemData, null, new TableUtils.TextColorFormatter() {
            @Override
            public void formatColors(String[] shouldSearchTag, int[] colors) {
                int length = shouldSearchTag.length;
                // Starts at 1 so the red or green rank cell in column 0 keeps its colour.
                for (int i = 1; i < length; i++) {
                    if (selected && TextUtils.equals(stockName, shouldSearchTag[i])) {
                        colors[i] = BlockRollContentPage.this.colors[0];
                    } else {
                        colors[i] = BlockRollContentPage.this.colors[2];
                    }
                }
            }
        });
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkErrorRetry() {
        requestBlockRollData();
    }

    @Override
    public void onTableItemColumnClick(int rowIndex, int columnIndex, TableItemTextData data) {
        // Reads the row from itemData rather than the data argument, and ignores taps before
        // loading or outside the row range.
        if (itemData == null || (rowIndex >= itemData.size() || rowIndex < 0)) {
            return;
        }
        final TableItemTextData tableItemTextData = itemData.get(rowIndex);
        if (columnIndex < 0 || tableItemTextData == null) {
            return;
        }
        String[] code = tableItemTextData.getNames();
        Object[] name = tableItemTextData.getValues();
        // Column 0 never has a code set, so taps on the rank column stop here; name columns need a
        // code and a String name.
        if (code != null && name != null && code.length > columnIndex && name.length > columnIndex && code[columnIndex] != null && (name[columnIndex] instanceof String)) {
            MiddlewareProxy.saveTitleLabelListStruct(null);
            String cellText = getCellText(tableItemTextData, columnIndex);
            // cellText is the market from extra, or the placeholder, and is passed both to the
            // action and as the market of the stock info.
            EQGotoFrameAction frameAction = EQGotoUnknownFrameAction.createEQAction(2210, cellText);
            EQBasicStockInfo basic = new EQBasicStockInfo((String) name[columnIndex],
                    code[columnIndex], cellText);
            frameAction.setParam(new EQGotoParam(1, basic));
            MiddlewareProxy.executorAction(frameAction);
        }
    }
}
