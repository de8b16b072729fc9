/*
 * Wraps a HummerTableView as a Hummer component so JavaScript can fill a scrollable table and
 * receive its events. createViewInstance builds the adapter, a footer spacer, dividers and the
 * scroll and click listeners. JS is expected to call updateTitle before updateData, because only
 * updateTitle attaches the adapter to the view, and it also empties the rows. Row clicks, title
 * sort taps and scroll ends become JSON strings passed to the callbacks stored by onClickItem,
 * onSort and onScroll. When a callback is absent, the event is dropped. onResume reapplies skin
 * colours.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.lifecycle.IFullLifeCycle;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableItemEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableTitleEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.util.TableDataParser;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener;
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Component("HXTable")
public class HXTable extends HMBase<HummerTableView> implements IFullLifeCycle {

    private static final String TAG = "HXTable";
    private HummerTableView mTableView;
    private View mFootView;
    /**
     * Left and right inset in pixels, shared by the row dividers and the title line.
     */
    private int mPaddingLR;
    /**
     * Created in createViewInstance, so every method that uses it needs the view to exist first.
     */
    private HXJsTableAdapter mTableAdapter;
    private JSCallback mCallbackClickItem;
    private JSCallback mCallbackSort;
    private JSCallback mCallbackScroll;
    /**
     * False until setScrollToTopWhenSort receives "1".
     */
    private boolean needScrollToTopWhenSort;

    public HXTable(HummerContext hummerContext, JSValue jsValue, String viewId) {
        super(hummerContext, jsValue, viewId);
    }


    /**
     * An index at or past the row count is ignored; for example, index 3 with three rows returns
     * early. The callback receives the row's source JSON string. A missing callback or an empty
     * source logs a warning instead.
     */
    private void onItemClick(int rowIndex) {
        if (mTableAdapter.getDataEntities() == null || mTableAdapter.getDataEntities().size() <= rowIndex) {
            return;
        }
        TableItemEntity tableItemEntity = mTableAdapter.getDataEntities().get(rowIndex);
        String itemSourceJson = tableItemEntity.getItemSourceJson();
        if (mCallbackClickItem == null || TextUtils.isEmpty(itemSourceJson)) {
            HXLog.hummerLogger().w(TAG, "tableView item onClick:itemSource == null or mCallbackClickItem == null");
            return;
        }
        mCallbackClickItem.call(itemSourceJson);
    }

    /**
     * Runs when the adapter reports a title tap. It scrolls to the top first, if that is enabled
     * and there are rows, then sends a JSON object holding the title's sortId and the given
     * sortFlag as sortMode; a flag of 1 yields "sortMode":1. The JSON is built and logged even
     * when no sort callback is set.
     */
    private void notifySortData(int sortFlag, TableTitleEntity entity) {
        if (needScrollToTopWhenSort && mTableAdapter.getDataCount() > 0) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sortId", entity.getSortId());
            jsonObject.put("sortMode", sortFlag);
            String sortJson = jsonObject.toString();
            HXLog.hummerLogger().d(TAG, sortJson);
            if (mCallbackSort != null) {
                mCallbackSort.call(sortJson);
            }
        } catch (JSONException e) {
            HXLog.hummerLogger().d(TAG, e.getMessage());
        }
    }

    /**
     * Reports the visible window as {"titles":[...],"startIndex":first row,"count":row count}. For
     * example, rows [4,5,6] and columns [0,2] give the sort ids of titles 0 and 2, startIndex 4
     * and count 3. An empty row list makes get(0) throw; the catch logs this, and the callback is
     * skipped.
     */
    private void notifyUpdateData(List<Integer> visibleDataRange, List<Integer> titleRange) {
        if (visibleDataRange == null || titleRange == null || mTableAdapter.getTitleEntities() == null) {
            HXLog.hummerLogger().d(TAG, "visibleDataRange or titleRange is null");
            return;
        }
        if (titleRange.size() == 0) {
            HXLog.hummerLogger().d(TAG, "titleRange is empty");
            return;
        }
        try {
            int size = titleRange.size();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                Integer titleIndex = titleRange.get(i);
                TableTitleEntity titleEntity = mTableAdapter.getTitleEntities().get(titleIndex);
                // Sort ids are converted to strings, so the titles array holds only strings.
                String titleId = String.valueOf(titleEntity.getSortId());
                jsonArray.put(titleId);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("titles", jsonArray);
            jsonObject.put("startIndex", visibleDataRange.get(0));
            jsonObject.put("count", visibleDataRange.size());
            String json = jsonObject.toString();
            HXLog.hummerLogger().d(TAG, json);
            if (mCallbackScroll != null) {
                mCallbackScroll.call(json);
            }
        } catch (Exception e) {
            HXLog.hummerLogger().d(TAG, e.getMessage());
        }
    }

    /**
     * Builds the native view. The adapter is created before the footer is added and before any
     * listener that reads it is registered.
     */
    @Override
    public HummerTableView createViewInstance(Context context) {
        /*
         *初始化padding值
         */
        mPaddingLR = DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_16);

        /*
         *设置表格Adapter
         */
        mTableAdapter = new HXJsTableAdapter(context);
        // Title taps supply the sort flag and title entity straight into notifySortData.
        mTableAdapter.setOnTitleClickListener(this::notifySortData);

        /*
         *添加表尾
         */
        mFootView = new View(context);
        // The footer is a blank view whose height comes from the dp_48 dimension.
        ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_48));
        mFootView.setLayoutParams(wrapContent);
        mTableAdapter.addFooterView(mFootView, false);

        /*
         *设置表格View
         */
        mTableView = new HummerTableView(context);
        // On a configuration change, HummerTableView calls this before redrawing. Clearing the
        // rows here means the table shows only its titles until JS calls updateData again.
        mTableView.setViewChanged(configuration -> {
            if (mTableAdapter != null) {
                mTableAdapter.clearData();
            }
        });
        mTableView.setRequestDisallowInterceptTouchEvent(true);
        mTableView.addItemDecoration(new HXTableItemDecoration(1, mPaddingLR, mPaddingLR, SkinManager.getInstance().getColor(com.fennevex.R.color.white_000000_selected)));
        mTableView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919));
        mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white_000000_selected), mPaddingLR);
        // For vertical scrolling, the reported range is rows, and the visible columns are read
        // from the title scroll view.
        mTableView.setOnVerticalScrollListener(new OnTableScrollWithRangeListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrolled(int dVerticalValue, int scrollVerticalValue) {

            }

            @Override
            public void onScrollEnd(boolean isChange, List<Integer> visibleRange) {
                List<Integer> visibleTitleRange = mTableView.getTitleScrollView().getVisibleTitleRange();
                notifyUpdateData(visibleRange, visibleTitleRange);
            }
        });
        mTableView.setOnHorizontalScrollListener(new OnTableScrollWithRangeListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrolled(int dVerticalValue, int scrollVerticalValue) {

            }

            @Override
            public void onScrollEnd(boolean isChange, List<Integer> visibleRange) {
                // For horizontal scrolling, the reported range is columns, so the rows are read
                // from the view and the arguments are swapped to keep the (rows, columns) order.
                List<Integer> visibleTitleRange = mTableView.getVisibleRange();
                notifyUpdateData(visibleTitleRange, visibleRange);
            }
        });
        // Row clicks reach onItemClick through the forwarder, which calls handleItemClick.
        mTableView.setItemOnClickListener(new TableItemClickForwarder(this));

        return mTableView;
    }

    /**
     * Public entry point so TableItemClickForwarder can reach the private onItemClick.
     */
    public void handleItemClick(int rowIndex) {
        onItemClick(rowIndex);

    }


    /**
     * 表格是否需要滚到顶部
     */
    @JsMethod("setScrollToTopWhenSort")
    public void setScrollToTopWhenSort(String needJson) {
        // Only the exact string "1" enables scroll-to-top; null or any other string disables it.
        needScrollToTopWhenSort = "1".equals(needJson);
    }


    /**
     * 显示表格视图
     */
    @JsMethod("showContentView")
    public void showContentView() {
        mTableView.showContentView();
    }

    /**
     * 显示表格空视图
     */
    @JsMethod("showEmptyView")
    public void showEmptyView(HMBase emptyView) {
        if (emptyView == null) {
            return;
        }
        // Each call wraps the given view in a new HummerLayout before handing it to the table.
        HummerLayout emptyLayout = new HummerLayout(getContext());
        emptyLayout.addView(emptyView);
        mTableView.showEmptyView(emptyLayout);
    }

    /**
     * 更新表头数据
     */
    @JsMethod("updateTitle")
    public void updateTitle(String titleJson) {
        List<TableTitleEntity> titleEntityList = TableDataParser.parseTitle(titleJson);
        mTableAdapter.setTitleEntities(titleEntityList);
        // Replacing the rows with an empty list keeps old rows from being drawn under the new
        // titles.
        mTableAdapter.setDataEntities(new ArrayList<>());
        // The adapter is attached here, so updateData has nothing to draw into until updateTitle
        // has run once.
        getView().setAdapter(mTableAdapter);
        getView().notifyTitleAndDataChanged();
    }

    /**
     * 更新表内容数据
     */
    @JsMethod("updateData")
    public void updateData(String data) {
        // The background colour is reapplied from the current skin on each data update. Only the
        // rows are replaced; the titles are kept.
        mTableView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919));
        List<TableItemEntity> itemEntities = TableDataParser.parseContent(data);
        mTableAdapter.setDataEntities(itemEntities);
        getView().notifyDataChanged();
    }

    /**
     * 设置表格行的回调函数
     */
    @JsMethod("onClickItem")
    public void onClickItem(JSCallback callback) {
        // Stores the callback as given; null stops click delivery, and onItemClick then logs a
        // warning.
        mCallbackClickItem = callback;
    }

    /**
     * 设置表格点击标题排序的回调
     */
    @JsMethod("onSort")
    public void onSort(JSCallback callback) {
        mCallbackSort = callback;
    }

    @JsMethod("onScroll")
    public void onScroll(JSCallback callback) {
        mCallbackScroll = callback;
    }


    @Override
    public void onStart() {

    }

    /**
     * Re-reads the background, title line, divider and sort colours from SkinManager so the view
     * matches the current skin. It does nothing if the view was never created.
     */
    @Override
    public void onResume() {
        if (mTableView != null) {
            mTableView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919));
            mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white_000000_selected), mPaddingLR);
            mTableView.addItemDecoration(new HXTableItemDecoration(1, mPaddingLR, mPaddingLR, SkinManager.getInstance().getColor(com.fennevex.R.color.white_000000_selected)));
            mTableView.setAllTitleSortColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_gray_CCCCCC), Color.parseColor("#ff2436"));
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

}
