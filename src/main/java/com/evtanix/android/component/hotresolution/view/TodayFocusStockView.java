/*
 * Shows a table of focus blocks, one eight-text row per TodayFocusStockBlock, and opens a stock
 * page when a row is tapped. onFinishParamInflate must run first: it inflates the layout, wires
 * the sticky header to the adapter, creates the lists and the scroll helper, then renders an empty
 * list. Each later call to updateContentView copies the blocks and turns them into rows through
 * parseData. It then trims the rows by STATE_NONE and hands them to the adapter, or shows a "暂无数据"
 * placeholder when there are none. Touch events go to the horizontal scroll helper before normal
 * dispatch.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnedex.android.widget.DraggableRecyclerTableView;
import com.solnedex.android.widget.DraggableTableHeaderItemView;
import com.solnedex.android.widget.TypeTableItem;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.component.ai.DraggableTableTextDataAdapter;
import com.evtanix.android.component.hotresolution.util.HorizontalScrollListHelp;
import com.evtanix.android.component.stockpool.StockPoolUtils;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.hotdepthresolution.TodayFocusStockBlock;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.StockTableUtils;
import com.evtanix.util.TableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日焦点
 */
public class TodayFocusStockView extends ParameterLayoutView
        implements DraggableTableTextDataAdapter.OnTableItemClickListener {
    /**
     * Each method below first asks PatchProxy.proxy with this field; when the result reports
     * isSupported, that result is used and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Prefixed to the stock code to form the extra target id sent on a row click, e.g. code 600000
     * gives "agu_600000".
     */
    public static final String CBAS_TARGET_ID_PREFIX = "agu_";

    /**
     * Appended to "rdld_sy." to form the event id sent with each row click.
     */
    private static final String BLOCK_CODE = "jd.bk";

    private DraggableRecyclerTableView recyclerTableView;
    private DraggableTableHeaderItemView headerView;
    private DraggableTableTextDataAdapter contentAdapter;

    /**
     * Number of texts and colors in each parsed row: name, change percent, a "--" placeholder,
     * change rate, days and fund, then stock code and market at indexes 6 and 7, which the click
     * handler reads.
     */
    private static final int COLUMN_COUNT = 8;

    /**
     * Passed to TableUtils.applyColumnWidths together with the font_standard_32 size on every
     * update.
     */
    private static final int[] COLUMN_WEIGHTS = {1, 1, 1, 2, 3, 3};

    /**
     * Column types for the header row built in onFinishParamInflate.
     */
    private static final int[] COLUMN_TYPES = {1, 1, 2, 4, 3};

    /**
     * Rows currently shown; replaced only when updateContentView receives at least one block.
     */
    private List<TableItemTextData> items;

    /**
     * Copy of the last block list given to updateContentView.
     */
    private List<TodayFocusStockBlock> blocks;

    /**
     * Null until onFinishParamInflate, so touches that arrive before then skip the helper.
     */
    private HorizontalScrollListHelp scrollListHelper;

    /**
     * Placeholder for an empty list; non-null only while it is attached to this view.
     */
    private View noDataView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26023, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The helper sees every event together with the parent view before normal dispatch; its
        // result does not change the return value.
        if (scrollListHelper != null) {
            scrollListHelper.handleTouchEvent(event, getParent());
        }
        return super.dispatchTouchEvent(event);
    }

    public TodayFocusStockView(Context context) {
        super(context);
    }

    public TodayFocusStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayFocusStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // STATE_ACTIVE holds the layout to inflate; -1 means none was set, so the default list
        // layout is used.
        if (STATE_ACTIVE == -1) {
            STATE_ACTIVE = R.layout.view_hot_track_today_focus_list;
        }
        FrameLayout.inflate(getContext(), STATE_ACTIVE, this);
        recyclerTableView = findViewById(R.id.stickyRecyclerView);
        headerView = findViewById(R.id.stickyBarView);
        scrollListHelper = new HorizontalScrollListHelp(getContext());
        // Header sorting is off, so rows keep the order of the blocks.
        headerView.setSortEnable(false);
        recyclerTableView.setNestedScrollingEnabled(false);
        recyclerTableView.setHasFixedSize(true);
        recyclerTableView.setStickyView(headerView);
        TableItemTextData dataText = new TableItemTextData();
        dataText.setTexts(getResources().getStringArray(R.array.hotTrackTodayFocus));
        dataText.setColumnTypes(COLUMN_TYPES);
        headerView.setItemTextData(dataText);
        // The adapter starts with no data; rows arrive through updateContentView.
        contentAdapter = new DraggableTableTextDataAdapter(getContext(), null);
        contentAdapter.setItemLayoutId(R.layout.view_hot_track_today_focus_item);
        contentAdapter.setOnTableItemClickListener(this);
        // The lists and the adapter must exist before updateContentView runs, because it clears
        // and fills them.
        items = new ArrayList<>();
        blocks = new ArrayList<>();
        recyclerTableView.setAdapter(contentAdapter);
        // Rendering an empty list here shows the placeholder at once when STATE_NONE allows it.
        updateContentView(new ArrayList<>());
    }

    @Override
    public void onTableItemClick(int position, TableItemTextData data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data}, this, changeQuickRedirect, false, 26019, new Class[]{Integer.TYPE, TableItemTextData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows need at least eight texts because indexes 6 and 7 hold the code and the market;
        // rows built by parseData always have exactly eight.
        if (data == null || data.getTexts() == null || data.getTexts().length <= 7) {
            return;
        }
        String[] textData = data.getTexts();
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo();
        eqBasicStockInfo.mStockName = textData[0];
        eqBasicStockInfo.mStockCode = textData[6];
        eqBasicStockInfo.mMarket = textData[7];
        MiddlewareProxy.saveTitleLabelListStruct(null);
        EQGotoFrameAction eqGotoFrameAction =
                EQGotoUnknownFrameAction.createEQAction(2205, eqBasicStockInfo.mMarket);
        HexinCBASUtil.setExtraTargId(CBAS_TARGET_ID_PREFIX + eqBasicStockInfo.mStockCode);
        HexinCBASUtil.sendGotoFrameCbas("rdld_sy." + BLOCK_CODE, eqGotoFrameAction.getGotoFrameId(), null, false, eqBasicStockInfo.mStockCode);
        eqGotoFrameAction.setParam(new EQGotoParam(1, eqBasicStockInfo));
        MiddlewareProxy.executorAction(eqGotoFrameAction);
    }

    /**
     * Converts blocks into rows in the same order; null or empty input gives an empty list, never
     * null.
     */
    public List<TableItemTextData> parseData(List<TodayFocusStockBlock> blocks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{blocks}, this, changeQuickRedirect, false, 26022, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TableItemTextData> items = new ArrayList<>();
        if (blocks == null || blocks.size() <= 0) {
            return items;
        }

        for (TodayFocusStockBlock block : blocks) {
            TableItemTextData item = new TableItemTextData();
            // Days get a "天" suffix, e.g. 3 becomes "3天"; column 2 holds only "--" text, while the
            // block's stocks travel in extraData.
            String[] dataText = new String[]{
                    block.getStockName(),
                    StockTableUtils.formatSignedPercent(block.getChangePercent()),
                    "--",
                    block.getChangeRate(),
                    block.getDays() + "天",
                    StringUtils.formatCount(block.getFund()),
                    block.getStockCode(),
                    block.getMarket()
            };
            // Every column starts with the default color. Change percent (1) and fund (5) are then
            // colored by their sign, and change rate (3) and days (4) use the theme's dark font
            // color.
            int[] colors = TableUtils.repeatIntArray(StockPoolUtils.defaultColor, COLUMN_COUNT);
            colors[1] = StockTableUtils.getColorBySign(block.getChangePercent());
            colors[5] = StockTableUtils.getColorBySign(block.getFund());
            colors[3] = colors[4] = ThemeManager.getColor(getContext(), R.color.style_font_black_dark);
            item.setColors(colors);
            item.setTexts(dataText);
            // extraData is set only when the block has at least one stock; otherwise it keeps its
            // default value.
            if (block.getStocks() != null && block.getStocks().size() >= 1) {
                item.extraData = block.getStocks();
            }
            items.add(item);
        }
        return items;
    }

    /**
     * 更新焦点列表
     *
     * @param blocks 数据列表
     */
    public void updateContentView(List<TodayFocusStockBlock> blocks) {
        if (PatchProxy.proxy(new Object[]{blocks}, this, changeQuickRedirect, false, 26021, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the caller's elements into this view's own list, so later changes to the caller's
        // list do not alter it.
        this.blocks.clear();
        this.blocks.addAll(blocks);
        List<TableItemTextData> items = parseData(blocks);
        if (this.blocks != null && this.blocks.size() > 0) {
            // STATE_NONE, when not -1, is passed as the end index to subListClamped to limit how
            // many rows are shown.
            if (this.STATE_NONE != -1) {
                items = TableUtils.subListClamped(items, 0, STATE_NONE);
            }
            this.items.clear();
            this.items.addAll(items);
            //如果判空图存在，则移除
            if (noDataView != null) {
                removeView(noDataView);
                noDataView = null;
            }
        } else if (noDataView == null) {  //如果数据为空，且判空图未加载
            // The placeholder is added only when STATE_NONE is set; with -1, an empty list simply
            // shows no rows.
            if (this.STATE_NONE != -1) {
                noDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_no_data_text, this, false);
                TextView text = noDataView.findViewById(R.id.text);
                text.setText("暂无数据");
                this.addView(noDataView);
            }
        }
        // Widths are applied to the local list, which is empty when there are no blocks, so the
        // adapter then receives no rows.
        TableUtils.applyColumnWidths(items, COLUMN_WEIGHTS, getResources().getDimensionPixelSize(R.dimen.font_standard_32));
        List<TypeTableItem<TableItemTextData>> typeItems = TableUtils.wrapItems(items, 0);
        contentAdapter.setItems(typeItems);
        contentAdapter.notifyDataSetChanged();
    }

}
