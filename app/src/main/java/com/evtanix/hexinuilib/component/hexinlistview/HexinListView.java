/*
 * Shows rows of JSON-derived maps inside a pull-down list, with an optional inflated header.
 * setHexinListViewData fills the shared items list and jsonDataMap but does not notify the
 * adapter, so callers follow it with notifyDataChanged, which pushes jsonDataMap into the header
 * and rebuilds the rows. RowAdapter groups items colNum at a time into one horizontal row. The
 * pull-down bridge reports items.size() to the load-more callback, so paging can start from the
 * current count.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.ifind.tool.common.json.JsonParse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下拉刷新列表：按 headerLayoutId / itemLayoutId 填充表头与行，行数据来自 json 的 "body" 数组
 * （每行一个按 valueId 取值的 map，由布局里的 IndicatorView 绑定），表头绑定整个 json map。
 * 一行可放 colNum 个条目。
 */
public class HexinListView extends PullDownView {

    /** 列表行点击，回传该条目的数据 map */
    public interface OnHexinListViewItemClickLinstener {
        void onHexinListViewItemClick(Map<String, Object> mapItem);
    }

    /** 表头点击，回传整个 json 数据 map */
    public interface OnHexinListViewTitleClickLinstener {
        void onHexinListViewItemClick(Map<String, Object> mapItem);
    }

    /** 下拉刷新与加载更多；length 为当前已有的条目数 */
    public interface onHexinListViewPullDownListener {
        void onLoadMore(int length);

        void onRefresh();
    }

    /** 条目内小控件点击 */
    public interface OnHexinListViewLittleContentClickLinsenter {
        void onHexinListViewLittleContentClick(View v);
    }

    /** 条目内图片（可点文字）点击，回传其参数值 */
    public interface OnHexinListViewImageClickListener {
        void onImageClick(String value);
    }

    /** 无数据时的处理 */
    public interface noDataListener {
        void doAfternoData(boolean isShowEmpty);
    }

    /**
     * -1 means no layout is set: no header is added, and every item cell becomes a blank
     * placeholder.
     */
    private int headerLayoutId = -1;
    private int itemLayoutId = -1;
    /**
     * Kept at 1 or more by setHexinListViewItemColNum, because RowAdapter divides by it.
     */
    private int colNum = 1;
    private View headerView;
    private Map<String, Object> jsonDataMap;
    /**
     * Final and changed only in place, so RowAdapter always reads the same list that appends and
     * clears update.
     */
    private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private final RowAdapter adapter = new RowAdapter();

    private OnHexinListViewItemClickLinstener itemClickListener;
    private OnHexinListViewTitleClickLinstener titleClickListener;

    public HexinListView(Context context) {
        super(context);
        getListView().setAdapter(adapter);
    }

    public HexinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getListView().setAdapter(adapter);
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
        // The previous header is removed first so repeated calls do not stack headers; passing -1
        // only removes it.
        if (headerView != null) {
            getListView().removeHeaderView(headerView);
            headerView = null;
        }
        if (headerLayoutId != -1) {
            headerView = LayoutInflater.from(getContext()).inflate(headerLayoutId, getListView(), false);
            headerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleClickListener != null) {
                        // Sends jsonDataMap as it is at click time, which is null before any data
                        // has been set.
                        titleClickListener.onHexinListViewItemClick(jsonDataMap);
                    }
                }
            });
            // A header added after the adapter is shown only on API 19+, which Robolectric and the
            // app's minimum both meet.
            getListView().addHeaderView(headerView);
        }
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        // No re-inflation is needed here beyond the notify, since getView inflates every cell
        // fresh.
        adapter.notifyDataSetChanged();
    }

    public void setHexinListViewItemColNum(int col) {
        // Example: a col of 0 or -3 becomes 1.
        colNum = col < 1 ? 1 : col;
        adapter.notifyDataSetChanged();
    }

    public void changeMode(int col) {
        setHexinListViewItemColNum(col);
    }

    /** 切换列数与条目样式（条目布局） */
    public void changeMode(int col, int itemStyle) {
        // An itemStyle of -1 keeps the current item layout.
        if (itemStyle != -1) {
            itemLayoutId = itemStyle;
        }
        setHexinListViewItemColNum(col);
    }

    /**
     * Parses the list json. A later page (larger "curpage") appends its "body" rows; anything else
     * replaces the rows. Null or unparsable text leaves the data as it was.
     */
    public void setHexinListViewData(String result) {
        Map<String, Object> map = JsonParse.parseJsonMap(result);
        if (map == null) {
            return;
        }
        // Example: a stored curpage of 1 and a new curpage of 2 append; a new curpage of 1, or a
        // missing one read as 0, replaces. The first call always replaces because jsonDataMap is
        // still null.
        boolean append = jsonDataMap != null && pageOf(map) > pageOf(jsonDataMap);
        if (!append) {
            items.clear();
        }
        Object body = map.get("body");
        // A missing or non-list body leaves no new rows, and any non-map entries are skipped.
        if (body instanceof List) {
            for (Object row : (List<?>) body) {
                if (row instanceof Map) {
                    items.add((Map<String, Object>) row);
                }
            }
        }
        // Replaced even when appending, so the header shows the latest page's fields.
        jsonDataMap = map;
    }

    /**
     * A missing or non-integer "curpage" counts as page 0. Because toString is parsed, both the
     * string "2" and the Integer 2 read as 2, while 2.0 fails and becomes 0.
     */
    private static int pageOf(Map<String, Object> map) {
        Object page = map.get("curpage");
        if (page == null) {
            return 0;
        }
        try {
            return Integer.parseInt(page.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, Object> getJsonDataMap() {
        return jsonDataMap;
    }

    /** 刷新表头与列表行 */
    public void notifyDataChanged() {
        if (headerView instanceof IndicatorView && jsonDataMap != null) {
            ((IndicatorView) headerView).setValues(jsonDataMap);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnHexinListViewItemClickLinstener(OnHexinListViewItemClickLinstener listener) {
        this.itemClickListener = listener;
    }

    public void setOnHexinListViewTitleClickLinstener(OnHexinListViewTitleClickLinstener listener) {
        this.titleClickListener = listener;
    }

    public void setOnHexinListViewPullDownListener(final onHexinListViewPullDownListener listener) {
        setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (listener != null) {
                    // Reports the item count, not the row count: with colNum 3 and 7 items it
                    // passes 7.
                    listener.onLoadMore(items.size());
                }
            }
        });
    }

    /** 列表高度设为前 num 行（含分隔线）的高度 */
    public void setListViewHeightBasedOnChildren(int num) {
        setListViewHeightBasedOnChildren(num, getListView());
    }

    /** listView 的高度设为其前 index 行（含分隔线）的高度 */
    public void setListViewHeightBasedOnChildren(int index, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Capped at the adapter count, so asking for more rows than exist measures only the
        // existing ones.
        int rows = Math.min(index, listAdapter.getCount());
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) {
            View item = listAdapter.getView(i, null, listView);
            // measure(0, 0) uses UNSPECIFIED in both directions, so each row reports its natural
            // height without regard to the list width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Example: three rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124. With zero rows,
        // max(-1, 0) adds no divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
    }

    /** 列表高度设为全部行的高度 */
    public void setListViewHeightBasedOnChildrenMaxRow() {
        ListAdapter listAdapter = getListView().getAdapter();
        if (listAdapter != null) {
            setListViewHeightBasedOnChildren(listAdapter.getCount(), getListView());
        }
    }

    /** One list row holds colNum item views side by side. */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Ceiling division, so a partial last row still counts: 7 items with colNum 3 give 3
            // rows.
            return (items.size() + colNum - 1) / colNum;
        }

        @Override
        public Object getItem(int position) {
            // Returns the first item of the row.
            return items.get(position * colNum);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call builds a new row and inflates every cell again.
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < colNum; c++) {
                int index = position * colNum + c;
                // Width 0 with weight 1 splits the row evenly among the colNum cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                // The empty placeholder keeps the cells of a partial last row the same width as in
                // full rows.
                if (index >= items.size() || itemLayoutId == -1) {
                    row.addView(new View(getContext()), params);
                    continue;
                }
                // Final so that the click listener captures this cell's map.
                final Map<String, Object> item = items.get(index);
                View itemView = LayoutInflater.from(getContext()).inflate(itemLayoutId, row, false);
                if (itemView instanceof IndicatorView) {
                    ((IndicatorView) itemView).setValues(item);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onHexinListViewItemClick(item);
                        }
                    }
                });
                row.addView(itemView, params);
            }
            return row;
        }
    }
}
