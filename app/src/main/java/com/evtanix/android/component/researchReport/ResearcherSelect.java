/*
 * Researcher search page built on ReportSearch: beginSearch runs MiddlewareProxy.queryDatabase2
 * for the typed key, and loadResults keeps the distinct values of column 1 in resultNames before
 * signalling mHandler with message 6. ResultAdapter draws resultNames, and initResultView switches
 * between the no-result notice and the filled list. The history side loads queryAll rows into
 * historyItems, and updateHistoryRunnable redraws them on mHandler. A tap on either list goes
 * through openReport, which records the name and then opens frame 2827 with it. initPullDownView
 * must run before initView, because initResultListener needs the resultListView it assigns.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * 研究员搜索页面
 */
public class ResearcherSelect extends ReportSearch implements Component, ComponentContainer {
    /**
     * Robust redirect hook: each method below first calls PatchProxy.proxy with this field and a
     * method number. When the returned result reports isSupported, the method returns that result,
     * or nothing, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前状态
     * 搜索历史
     */
    private static final int STATE_HISTORY = 0;
    /**
     * 搜索结果
     */
    private static final int STATE_RESULT = 1;
    /**
     * 空页面
     */
    private static final int STATE_EMPTY = 2;
    private static final String TAG12 = "ResearcherSelect";
    private String searchKey;
    private ResultAdapter resultAdapter;
    private ListView resultListView;
    private HistoryAdapter historyAdapter;
    private List<ReportResultItem> historyItems;
    /**
     * Distinct names from the latest query. loadResults replaces the whole list, and ResultAdapter
     * reads this field directly, so it must be non-null before the result list is drawn.
     * initPullDownView starts it empty.
     */
    private ArrayList<String> resultNames;
    /**
     * 刷新搜索历史列表
     */
    Runnable updateHistoryRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29433, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Any existing footer is removed first, so clearHistoryLayout is never added twice
            // across repeated runs.
            if (mListViewSearchHistory.getFooterViewsCount() > 0) {
                mListViewSearchHistory.removeFooterView(clearHistoryLayout);
            }
            // The clear-history footer and top tip appear only when there is at least one history
            // item; otherwise the no-history tip is shown. The footer is added before setAdapter,
            // the order older ListView versions require.
            if (historyItems != null && historyItems.size() > 0) {
                mListViewSearchHistory.addFooterView(clearHistoryLayout);
                mListViewSearchHistory.setAdapter(historyAdapter);
                historyAdapter.setItems(historyItems);
                mTopTip.setVisibility(View.VISIBLE);
                lineTopTip.setVisibility(View.VISIBLE);
                mTopTipNoHistory.setVisibility(View.GONE);
            } else {
                mListViewSearchHistory.setAdapter(historyAdapter);
                historyAdapter.setItems(historyItems);
                mTopTip.setVisibility(View.GONE);
                lineTopTip.setVisibility(View.GONE);
                mTopTipNoHistory.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 关键字未变时重新查询结果
     */
    private Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29434, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A message is acted on only when what is 1 and its obj equals the current searchKey,
            // so a request for a key the user has since replaced is dropped.
            if (msg.what == 1 && searchKey != null && searchKey.equals((String) msg.obj)) {
                loadResults(MiddlewareProxy.queryDatabase2(searchKey));
            }
        }
    };

    public ResearcherSelect(Context context) {
        super(context);
    }

    public ResearcherSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化页面view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        advanceSetView.setVisibility(View.GONE);
        setCurrentSearchItem(1);
        initResultListener();
    }

    /**
     * 加载数据库结果
     */
    private void loadResults(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 29425, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh list is built on every call, so results never mix with the previous search. With
        // a null cursor it stays empty.
        resultNames = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            String temp = cursor.getString(1);
            // Column 1 values are kept once each, in first-seen order: rows Li, Wang, Li give [Li,
            // Wang].
            if (!resultNames.contains(temp)) {
                resultNames.add(cursor.getString(1));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Message 6 is sent whatever the outcome, including zero rows, so the follow-up always
        // runs on mHandler's thread rather than the caller's.
        Message message = new Message();
        message.what = 6;
        mHandler.sendMessage(message);
    }

    /**
     * 保存搜索历史并跳转页面
     */
    private void openReport(String mBackInfro) {
        if (PatchProxy.proxy(new Object[]{mBackInfro}, this, changeQuickRedirect, false, 29424, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chosen name is recorded through updateDatabaseItem, passed as both string arguments,
        // before the keyboard is hidden and the page switches.
        MiddlewareProxy.updateDatabaseItem(mBackInfro, mBackInfro, 1);
        hideSoftInput();
        // Opens frame 2827 and passes the name as a type-143 parameter. Result taps and history
        // taps both take this same path.
        EQAction action = new EQGotoFrameAction(1, 2827, false);
        action.setParam(new EQParam(143, mBackInfro));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * resultListView is assigned only in initPullDownView, so that method must have run before
     * this listener is attached.
     */
    private void initResultListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 29432, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The name is read back from the tapped row's own text view, not from resultNames
                // by position. Rows with no such view or with empty text open nothing.
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                if (textView != null && textView.getText() != null && textView.getText().length() > 0) {
                    String researchCode = textView.getText().toString();
                    openReport(researchCode);
                }
            }
        });
    }

    @Override
    public void beginSearch(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 29431, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // searchKey is stored before querying, so messageHandler compares later requests against
        // the newest key. A null key throws here.
        searchKey = key.toString();
        loadResults(MiddlewareProxy.queryDatabase2(searchKey));
    }

    @Override
    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the in-memory list is emptied. The posted runnable then shows the empty list, drops
        // the footer and shows the no-history tip. historyItems must already exist, which
        // initHistoryView ensures.
        if (historyItems.size() > 0) {
            historyItems.clear();
        }
        mHandler.post(updateHistoryRunnable);
    }

    @Override
    public void initHistoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCurrentSearchItem(1);
        // A new list and adapter are built on every call, so the previous history adapter is
        // discarded.
        historyItems = new ArrayList<ReportResultItem>();
        historyAdapter = new HistoryAdapter(getContext(), com.evtanix.ifind.android.R.layout.report_search_result_item);
        mListViewSearchHistory.setAdapter(historyAdapter);
        if (historyItems.size() > 0) {
            historyItems.clear();
        }
        Cursor c = queryAll();
        if (c != null) {
            int count = c.getCount();
            // Each cursor row i becomes one item from columns 0 and 1, with an empty third value.
            // A null cursor leaves the list empty.
            for (int i = 0; i < count; i++) {
                if (c.getPosition() != i) {
                    c.moveToPosition(i);
                }
                ReportResultItem item = new ReportResultItem(c.getString(0), c.getString(1), "");
                historyItems.add(item);
            }
            c.close();
        }
        // The list is drawn by updateHistoryRunnable on mHandler rather than directly here.
        mHandler.post(updateHistoryRunnable);
    }

    @Override
    public void updateHistory() {

    }

    @Override
    public void initPullDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starting with an empty list lets ResultAdapter.getCount return 0 before any search.
        resultNames = new ArrayList<String>();
        resultAdapter = new ResultAdapter();
        mPullToRefreshView.getRefreshableView().setSelector(com.fennevex.R.drawable.transparent);
        // Pull gestures are turned off; this list is filled only by searches.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        resultListView = mPullToRefreshView.getRefreshableView();
        mPullToRefreshView.setAdapter(resultAdapter);
    }

    @Override
    public void initResultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideNotice();
        // A null or empty list shows the no-result notice and hides the no-more-data marker.
        // Otherwise the marker is shown and the list scrolls back to its first row.
        if (resultNames == null || resultNames.size() < 1) {
            showNotice(getContext().getResources().getString(com.evtanix.ifind.android.R.string.no_relation_search_result));
            hideNoMoreData();
            resultAdapter.notifyDataSetChanged();
        } else {
            showNoMoreData();
            resultAdapter.notifyDataSetChanged();
            resultListView.setSelection(0);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView runs after the inherited onFinishInflate. It hides advanceSetView, sets the
        // search item to 1 and attaches the result click listener.
        super.onFinishInflate();
        initView();
    }

    /**
     * 根据参数来解析
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29426, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 54 is handled. Its value must be an Object[] with at least five entries
        // whose entry 4 is an AdvanceSetView, or the cast or the index throws.
        if (param.getValueType() == 54) {
            advanceSetView = (AdvanceSetView) ((Object[]) param.getValue())[4];
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onPageForground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public Object onParse(int nIndex, String pText) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int index) {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * 搜索历史列表的适配器
     */
    public class HistoryAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<ReportResultItem> items = new ArrayList<>();
        int layoutResId;
        LayoutInflater inflater;

        public HistoryAdapter(Context context, int id_row_layout) {
            super();
            this.layoutResId = id_row_layout;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the given entries into the adapter's own list, so later changes to the source
         * show only after the next call, for example clearHistory emptying historyItems. A null
         * argument throws.
         */
        public void setItems(List<ReportResultItem> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 29436, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.clear();
            for (ReportResultItem item : items) {
                this.items.add(item);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29435, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // No item object is exposed; rows are identified by position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parentView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parentView}, this, changeQuickRedirect, false, 29437, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                // A new row inflates the layout once, hides the second text view and caches both
                // views in a ViewHolder tag. Recycled rows reuse that holder.
                convertView = inflater.inflate(layoutResId, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.result_value1);
                holder.extraView = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.result_value2);
                holder.extraView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (items != null) {
                final String text = items.get(position).getValue1();
                holder.titleView.setText(text);
                // The click listener is set on every bind, so it captures this row's current text
                // rather than the text of the row it was recycled from.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29438, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openReport(text);
                    }
                });
            }
            return convertView;
        }

        public class ViewHolder {
            TextView titleView;
            TextView extraView;

            ViewHolder() {
            }
        }
    }

    /**
     * 搜索结果listView的适配器
     */
    public class ResultAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ResultAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29439, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reads the outer resultNames field, so it sees whichever list loadResults last
            // assigned.
            return resultNames.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handler relies on row text, not ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29440, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.item_researcher_listview, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textView1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The text set here is what onItemClick later reads back from textView1.
            holder.textView.setText(resultNames.get(position));
            return convertView;
        }

        public class ViewHolder {
            TextView textView;

            ViewHolder() {
            }
        }
    }
}
