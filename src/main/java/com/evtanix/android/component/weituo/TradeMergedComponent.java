/*
 * Shows a stock's trade detail rows in a ListView, fed by a TradeMergedClient that it creates
 * after inflation and removes from the queue on onRemove. Coming to the foreground or scrolling to
 * the top while listenerManager reports playing reloads page one; scrolling to the bottom asks for
 * the next page. Paged results replace the list on a first load and are appended after that, and
 * the last timestamp goes back to the client as its endtime. Realtime pushes replace the whole
 * list only while playing. Tapping a row highlights it alone, reports it to the MatchingListener
 * and sends operation events.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.android.component.weituo.datamodel.TradeDetailResultModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;

import java.util.List;

public class TradeMergedComponent extends LinearLayout
        implements
        Component,
        AdapterView.OnItemClickListener,
        TradeMergedClient.OnReceiveDataListener {
    @Nullable
    private ListView listView;
    /**
     * The adapter is built during field initialisation, so it uses the context handed to the super
     * constructor.
     */
    @NonNull
    private TradeMergedListAdapter adapter = new TradeMergedListAdapter(getContext());
    /**
     * When true, the next paged result clears and replaces the list and scrolls to the top instead
     * of appending.
     */
    private boolean firstLoad = true;
    @Nullable
    private EQBasicStockInfo stockInfo;
    @Nullable
    private TradeMergedClient client;
    @Nullable
    private MatchingListener matchingListener;
    @Nullable
    private TradeDetailListenerManager listenerManager;

    public TradeMergedComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeMergedComponent(Context context) {
        super(context);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Value type 1 carries an EQBasicStockInfo, which is passed to the client only if the
        // client already exists.
        if (eqParam != null && eqParam.getValueType() == 1) {
            EQBasicStockInfo basicStockInfo = (EQBasicStockInfo) eqParam.getValue();
            if (basicStockInfo != null) {
                this.stockInfo = basicStockInfo;
                if (client != null) {
                    client.setStockInfo(basicStockInfo);
                }
            }
        }
    }

    @Override
    public void onForeground() {
        // Resets client paging and resends, and marks the next result as a first load so it
        // replaces stale rows.
        firstLoad = true;
        if (client != null) {
            client.refreshAndSend();
        }
        clearSelection();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        // Takes the client out of QueueManagement and drops it; every later client use is
        // null-guarded, so those calls then do nothing.
        if (client != null) {
            QueueManagement.removeClient(client);
            client = null;
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {
        // The list view must exist before the client, since client callbacks write into the
        // adapter and list view.
        initListView();
        initNetWorkClient();
    }

    private void initListView() {
        listView = findViewById(R.id.up_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Item count as of the last onScroll call, used to detect reaching the bottom when
            // scrolling stops.
            int lastTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Zero is AbsListView's idle scroll state, so the bottom and top checks run only
                // once scrolling has stopped.
                if (scrollState == 0) {
                    int lastVisiblePosition = view.getLastVisiblePosition();
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    //触底
                    if (lastVisiblePosition == lastTotalItemCount - 1) {
                        if (client != null) {
                            client.requestNextPage();
                        }
                        //触顶
                    } else if (listenerManager != null) {
                        // Reloading from the top happens only while listenerManager reports
                        // playing.
                        if (firstVisiblePosition == 0 && listenerManager.isPlaying()) {
                            requestFirstPageData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastTotalItemCount = totalItemCount;
            }
        });
    }

    /**
     * Same reset as onForeground, but sent through the client's realtime request path.
     */
    public void requestFirstPageData() {
        firstLoad = true;
        if (client != null) {
            client.refresh();
        }
        clearSelection();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept touches so this list receives its own scroll gestures.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removes every row highlight; nothing happens until the adapter holds a list.
     */
    private void clearSelection() {
        List<TradeDetailDataModel> items = adapter.getItems();
        if (items != null) {
            for (TradeDetailDataModel item : items) {
                item.setNeedBg(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap sends one operation event with the stock, then a second whose name depends on
        // user info flag 12.
        HexinCBASUtil.sendOperateCbas(1, "min", stockInfo);
        notifyMatching(position);
        if (HexinUtils.isUserInfoFlagAt(12)) {
            HexinCBASUtil.sendOperateCbas(1, "qx.jutimingxi", null);
        } else {
            HexinCBASUtil.sendOperateCbas(1, "nqx.jutimingxi", null);
        }
    }

    private void notifyMatching(int position) {
        // Negative positions are ignored; no listener is called without a model or listener.
        if (position >= 0) {
            TradeDetailDataModel model = selectItem(position);
            if (model != null && matchingListener != null) {
                matchingListener.onMatching(model);
            }
        }
    }

    private TradeDetailDataModel selectItem(int position) {
        TradeDetailDataModel model = (TradeDetailDataModel) adapter.getItem(position);
        //model为空或者选中的已是选中状态时不继续处理
        if (model == null || model.isNeedBg()) {
            return model;
        }
        // Only the tapped position keeps a highlight, and every other row is cleared.
        List<TradeDetailDataModel> items = adapter.getItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            TradeDetailDataModel o = items.get(i);
            boolean needBg = position == i;
            o.setNeedBg(needBg);
        }
        adapter.notifyDataSetChanged();
        return model;
    }

    public void setTradeDetailListenerManager(
            @NonNull TradeDetailListenerManager tradeDetailListenerManager) {
        this.listenerManager = tradeDetailListenerManager;
    }

    public void setOnMatchingListener(@NonNull MatchingListener onMatchingListener) {
        this.matchingListener = onMatchingListener;
    }

    @Override
    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {
    }

    public void initNetWorkClient() {
        if (client == null) {
            client = new TradeMergedClient();
            client.setOnReceiveDataListener(this);
        }
    }

    @Override
    public void notifyDataModel(@NonNull TradeDetailResultModel resultModel) {
        List<TradeDetailDataModel> models = resultModel.getDataModels();
        // A result without a row list, as when the reply had zero rows, changes nothing, including
        // the client's endtime.
        if (models != null) {
            if (firstLoad) {
                adapter.clearItems();
                adapter.appendItems(models);
                adapter.notifyDataSetChanged();
                firstLoad = false;
                if (listView != null) {
                    listView.setSelection(0);
                }
            } else {
                adapter.appendItems(models);
                adapter.notifyDataSetChanged();
            }
            if (client != null) {
                // The client's next page request continues from the adapter's last timestamp.
                client.setEndTime(adapter.getLastTimeStamp());
            }
        }
    }

    @Override
    public void notifyRealData(@Nullable TradeDetailResultModel resultModel) {
        // Realtime pushes are dropped while listenerManager is absent or not playing.
        if (listenerManager != null && listenerManager.isPlaying()) {
            dispatchRealData(resultModel);
        }
    }

    public void dispatchRealData(@Nullable TradeDetailResultModel resultModel) {
        if (resultModel != null) {
            // Replaces the whole list rather than appending, then scrolls to the top.
            adapter.replaceItems(resultModel.getDataModels());
            adapter.notifyDataSetChanged();
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void notifyMessage(String message) {
        // Text replies from the client are shown as a toast.
        HXToast.makeTyped(getContext(), message, 2000, 3).show();
    }

    /**
     * Receives the row model each time a row is tapped.
     */
    public interface MatchingListener {
        void onMatching(TradeDetailDataModel model);
    }

}
