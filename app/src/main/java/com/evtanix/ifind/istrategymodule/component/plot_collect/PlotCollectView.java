/*
 * Shows a pull-down list of PlotItem rows and loads them on worker threads. initLoadData, and
 * later the PullDownView load-more callback, run loadData on a new thread, which refills the
 * shared items field and posts it to handler as MSG_LOAD or MSG_MORE. On the looper thread,
 * handleResult appends the batch to displayItems, wraps that list in a new adapter and restores
 * the scroll spot, and then the batch size decides whether auto fetch-more stays on.
 * onFinishInflate must run before any load, because the handler uses the pullDownView and listView
 * fields that it sets.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.hexinlistview.PullDownView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.List;

public class PlotCollectView extends LinearLayout implements Component {
    private ListView listView;
    private EQPullDownAdapter adapter;
    /**
     * Holds the latest batch. The loader thread writes it in buildMockData and the handler reads
     * it back as msg.obj, and each load replaces it with a new list instead of changing the old
     * one.
     */
    private ArrayList<PlotItem> items;
    private int curPage = 1;
    private String url = null;

    /**
     * Holds one row's data. Every field is shown as text except code, which is used only when the
     * row is clicked.
     */
    public class PlotItem {
        public String name;
        public String income;
        public String increase;
        public String author;
        public String code;
    }

    public PlotCollectView(Context context) {
        super(context);
    }

    public PlotCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlotCollectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PullDownView pullDownView;

    /**
     * Size of the last batch, set in handleResult; zero means the load returned no rows.
     */
    private int itemCount = 0;

    /**
     * Collects every batch in arrival order and is never cleared here, so the row count grows with
     * each load; each new adapter wraps this same list.
     */
    private ArrayList<PlotItem> displayItems = new ArrayList<PlotItem>();

    private static final String LOG_TAG = "EQPullDownView";

    /**
     * Only MSG_LOAD and MSG_MORE are handled; the reserved values fall through the switch and are
     * dropped.
     */
    private static final int MSG_LOAD = 0;

    private static final int MSG_RESERVED_ONE = 1;

    private static final int MSG_MORE = 2;

    private static final int MSG_RESERVED_THREE = 3;


    /**
     * This is created by a field initializer, so the no-argument Handler binds to the looper of
     * the thread that constructs the view; handleMessage runs on that thread and may touch the
     * views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOAD: {
                    handleResult(msg);
                    items = (ArrayList<PlotItem>) msg.obj;

                    // Fewer than 20 rows means there is no further page, so auto fetch-more, which
                    // handleResult has just turned on, is switched off again. loadData always
                    // builds ten rows, and 10 < 20, so it is always off after a load.
                    if (items.size() < 20) {
                        pullDownView.enableAutoFetchMore(false,0);
                    } else {
                        pullDownView.setFooterTextView("");
                    }

                    pullDownView.notifyDidLoad();
                    break;
                }
                // Same steps as MSG_LOAD, except that it calls notifyDidMore at the end instead of
                // notifyDidLoad.
                case MSG_MORE: {
                    handleResult(msg);
                    items = (ArrayList<PlotItem>) msg.obj;

                    if (items.size() < 20) {
                        pullDownView.enableAutoFetchMore(false,0);
                    } else {
                        pullDownView.setFooterTextView("");
                    }

                    // 获取更多完成了后， 非要重新设置底部
                    pullDownView.notifyDidMore();
                    break;
                }
            }
        };

        private void handleResult(Message msg) {
            items = (ArrayList<PlotItem>) msg.obj;

            Log.i(LOG_TAG, items.toString());

            itemCount = items.size();
            Log.i(LOG_TAG, "" + itemCount);

            // Replacing the adapter below resets the list's scroll, so the first visible row is
            // saved now. The position moves down by one when the batch has rows: with first
            // visible 5 and 10 new rows it selects 6, and with 0 rows it selects 5.
            int pos = listView.getFirstVisiblePosition();
            pos = pos + 1;

            if (itemCount <= 0) {
                pos = pos - 1;
            }

            for (int i=0; i<itemCount; i++) {
                displayItems.add(items.get(i));
            }

            // A new adapter is made each time but is backed by the same displayItems list, so
            // setAdapter redraws the list with every row loaded so far.
            adapter = new EQPullDownAdapter(getContext(), displayItems);
            listView.setAdapter(adapter);
            // Auto fetch-more is turned on for every result; the message branch that called this
            // turns it off again if the batch was short.
            pullDownView.enableAutoFetchMore(true,0);

            if (pos >= 0) {
                listView.setSelection(pos);
            }

            // The listener is set again on every result and replaces the old one. A click is
            // ignored while PullDownView reports loading or when position is outside displayItems;
            // otherwise the row's code is added to the shared account list.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!pullDownView.IsLoading() && displayItems != null && position < displayItems.size()) {
                        PlotItem pi = displayItems.get(position);
                        PublicInterface.getAccountList().add(pi.code);
                    }
                }
            });
        }
    };

    /**
     * Binds displayItems rows to the istrategy_collect_item layout. It reads the list it was given
     * directly, so rows added later appear once the list redraws.
     */
    public class EQPullDownAdapter extends BaseAdapter {
        private ArrayList<PlotItem> items;
        private LayoutInflater inflater;
        private List<String> codes;
        public EQPullDownAdapter(Context mContext, ArrayList<PlotItem> mItemList) {
            this.inflater = LayoutInflater.from(mContext);
            this.items = mItemList;
            codes = PublicInterface.getAccountList();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is passed in and caches its four TextViews in
         * a ViewHolder tag; a recycled row reuses that tag and only has its text reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView=inflater.inflate(R.layout.istrategy_collect_item, null);

                viewHolder.nameView=(TextView) convertView.findViewById(R.id.plot_name);
                viewHolder.incomeView=(TextView) convertView.findViewById(R.id.plot_income);
                viewHolder.increaseView=(TextView) convertView.findViewById(R.id.plot_increase);
                viewHolder.authorView=(TextView) convertView.findViewById(R.id.plot_author);
                convertView.setTag(viewHolder);

            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PlotItem item = items.get(position);
            viewHolder.nameView.setText(item.name);
            viewHolder.incomeView.setText(item.income);

            viewHolder.increaseView.setText(item.increase);
            viewHolder.authorView.setText(item.author);


            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView incomeView;
            public TextView increaseView;
            public TextView authorView;
        }
    }

    // The url is not used yet; only test data is produced.
    private void loadData(String url) {
        buildMockData(null);
    }

    /**
     * Replaces items with a new list of ten identical rows with fixed text and code 111. It runs
     * on the loader thread, so it touches no views.
     */
    private void buildMockData(String url) {
        items = new ArrayList<PlotItem>();
        PlotItem plot;

        for (int i=0; i<10; i++) {
            plot = new PlotItem();
            plot.name = "test_name";
            plot.income = "test_income";
            plot.increase = "test_increase";
            plot.author = "test_author";
            plot.code = "111";
            items.add(plot);
        }
    }

    /**
     * Call this only after onFinishInflate. The thread passes items to the handler as msg.obj, and
     * the MSG_LOAD branch reads that list on the looper thread.
     */
    public void initLoadData( ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData(url);

                Message msg;
                msg = handler.obtainMessage(MSG_LOAD);
                msg.obj = items;
                msg.sendToTarget();
            }
        }).start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();


        // R.id.collect_listview must be a PullDownView in the inflated layout, or this cast throws
        // ClassCastException.
        pullDownView = (PullDownView) findViewById(R.id.collect_listview);
        // Pull-to-refresh is off, so onRefresh below stays empty and only loading more at the
        // bottom is wired up.
        pullDownView.enablePullDownToRefresh(false);

        pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                // Uses the same worker pattern as initLoadData but posts MSG_MORE, so the handler
                // ends with notifyDidMore.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        loadData(url);

                        Message msg;
                        msg = handler.obtainMessage(MSG_MORE);
                        msg.obj = items;
                        msg.sendToTarget();
                    }
                }).start();

            }

        });

        // listView comes from inside pullDownView and is non-null only after this line;
        // handleResult depends on it.
        listView = pullDownView.getListView();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * The Component callbacks from here down have empty bodies, and OnNotifyProcess always returns
     * 0.
     */
    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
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

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void unlock() {

    }

    public void setmCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
