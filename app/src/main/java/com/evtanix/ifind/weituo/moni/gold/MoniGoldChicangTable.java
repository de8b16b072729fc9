/*
 * Loads a list of position rows through the middleware queue, shows them in a list with a themed
 * header and empty view, and then updates those rows with quote data. request() sends the first
 * query, and receive() parses the reply into chicangList. It then hands off to a main-looper
 * Handler, which puts the list into the adapter, notifies the listener and starts the second query
 * through the inner RequestHangqingNetWork client. That client's replies update chicangList in
 * place on the UI thread and trigger a redraw. The inBackground flag is set by onBackground and
 * cleared by onForeground, and it holds back the second stage while the view is hidden.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoniGoldChicangTable extends RelativeLayout implements Component, NetWorkClinet {
    /**
     * Called on the main thread after a new position list has been put into the adapter, just
     * before quotes for it are requested.
     */
    public interface OnChicangDataArrivedListener {
        void onChicangDataArrived();
    }

    /**
     * Each guarded method first calls PatchProxy.proxy with this field. When the result reports
     * isSupported, the method returns that result (or just returns) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler message codes. MSG_CHICANG_LOADED follows a freshly parsed position list, and
     * MSG_ROW_UPDATED follows quote values merged into the existing rows.
     */
    private static final int MSG_CHICANG_LOADED = 1;
    private static final int MSG_ROW_UPDATED = 2;
    private HXNoScrollListView listView;
    private MoniGoldChicangTableAdapter adapter;
    private View emptyView;
    private TextView emptyTextView;
    private ImageView emptyIcon;
    private TextView headTextView1;
    private TextView headTextView2;
    private TextView headTextView3;
    private TextView headTextView4;
    private View dividerView;
    /**
     * Null until the first position reply. It is replaced as a whole by receive() and changed in
     * place by the quote client. The adapter is pointed at this same list each time a message is
     * handled.
     */
    private List<MoniGoldChicangTablemodel> chicangList;
    /**
     * Checked both before a quote request is built and when a quote reply is applied, so no quote
     * traffic or row change happens between onBackground and onForeground.
     */
    private boolean inBackground = false;
    /**
     * Created on the first quote request and reused after that. Its queryParams is overwritten
     * each time, so it always queries the latest position list.
     */
    private RequestHangqingNetWork requestNetWork;
    private OnChicangDataArrivedListener dataArrivedListener;

    /**
     * Bound to the main looper, so adapter updates and the listener callback run on the UI thread
     * whatever thread delivered a reply.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95896, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_CHICANG_LOADED:
                    // The listener fires only when the adapter exists, which means after initViews
                    // has run. The quote request below goes out either way.
                    if (adapter != null) {
                        adapter.setTableData(chicangList);
                        adapter.notifyDataSetChanged();
                        if (null != dataArrivedListener) {
                            dataArrivedListener.onChicangDataArrived();
                        }
                    }
                    // positions arrived, now fetch quotes for them
                    requestChicangData();
                    break;
                // Rows were changed in place, so only a redraw is needed. There is no listener
                // call and no new request here, which keeps a quote reply from starting another
                // quote request.
                case MSG_ROW_UPDATED:
                    if (adapter != null) {
                        adapter.setTableData(chicangList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    public MoniGoldChicangTable(Context context) {
        super(context);
    }

    public MoniGoldChicangTable(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MoniGoldChicangTable(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95881, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // Must come after super.onFinishInflate, because initViews looks up child views that
            // exist only once inflation is done.
            initViews();
        }
    }

    /**
     * Looks up the table, empty view, header and divider by id, with no null checks. setEmptyView
     * makes the list show emptyView whenever the adapter count is 0, including after onBackground
     * clears the adapter data.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listView = findViewById(R.id.moni_gold_tale);
        adapter = new MoniGoldChicangTableAdapter(getContext());
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.moni_gold_empty_view);
        emptyTextView = emptyView.findViewById(R.id.nodata_tips);
        emptyTextView.setText(getResources().getString(R.string.moni_gold_chicang_empty_text));
        emptyIcon = emptyView.findViewById(R.id.empty_icon);
        listView.setEmptyView(emptyView);

        View v = findViewById(R.id.moni_gold_chicang_table_head);
        headTextView1 = v.findViewById(R.id.moni_gold_head1);
        headTextView1.setText(R.string.moni_gold_chicangTable_head1);
        headTextView2 = v.findViewById(R.id.moni_gold_head2);
        headTextView2.setText(R.string.moni_gold_chicangTable_head2);
        headTextView3 = v.findViewById(R.id.moni_gold_head3);
        headTextView3.setText(R.string.moni_gold_chicangTable_head3);
        headTextView4 = v.findViewById(R.id.moni_gold_head4);
        headTextView4.setText(R.string.moni_gold_chicangTable_head4);

        dividerView = findViewById(R.id.moni_gold_head_content_divider);
    }

    private void requestChicangData() {
        // The param string is rebuilt from the current chicangList on every call. If it comes back
        // empty, the quote client's request() sends nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95884, new Class[0], Void.TYPE).isSupported && !inBackground) {
            String param = MoniGoldDataManager.getInstance().buildStockListParam(chicangList);
            if (requestNetWork == null) {
                requestNetWork = new RequestHangqingNetWork();
            }
            requestNetWork.queryParams = param;
            requestNetWork.request();
        }
    }

    /**
     * Reads colours and the empty icon from the current skin on every call, and needs initViews to
     * have run first. notifyDataSetChanged makes the adapter rerun getView, which re-reads the row
     * colours as well.
     */
    private void applyTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95883, new Class[0], Void.TYPE).isSupported) {
            emptyView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
            int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text);
            dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.common_main_line_color));
            emptyTextView.setTextColor(textColor);
            emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
            headTextView1.setTextColor(textColor);
            headTextView2.setTextColor(textColor);
            headTextView3.setTextColor(textColor);
            headTextView4.setTextColor(textColor);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void addItemOnclickListener(AdapterView.OnItemClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 95889, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported && listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void removeIteOnclickListener(AdapterView.OnItemClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 95890, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported && listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    /**
     * Redraws with the data already in the adapter and does not request anything.
     */
    public void refreshChiCangTable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95885, new Class[0], Void.TYPE).isSupported && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeChicangDataArrivedListener() {
        this.dataArrivedListener = null;
    }

    public void setChicangDataArrivedListener(OnChicangDataArrivedListener listener) {
        this.dataArrivedListener = listener;
    }

    /**
     * Filters the current chicangList, so it returns null before the first position reply has
     * arrived.
     */
    public List<MoniGoldChicangTablemodel> getChiCangListModlesByMetalCode(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 95886, new Class[]{String.class}, List.class);
        return proxy.isSupported ? (List) proxy.result : getChiCangListModlesByMetalCode(chicangList, code);
    }

    /**
     * A linear scan that keeps list order. It returns null when datas is null or code is empty,
     * and otherwise a new list that may be empty. For example, rows with codes A, B, A and code A
     * give the two A rows in their original order.
     */
    public static List<MoniGoldChicangTablemodel> getChiCangListModlesByMetalCode(List<MoniGoldChicangTablemodel> datas, String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{datas, code}, null, changeQuickRedirect, true, 95887, new Class[]{List.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (datas == null || TextUtils.isEmpty(code)) {
            return null;
        }
        Iterator<MoniGoldChicangTablemodel> it = datas.iterator();
        List<MoniGoldChicangTablemodel> models = new ArrayList<>();
        while (it.hasNext()) {
            MoniGoldChicangTablemodel model = it.next();
            if (TextUtils.equals(model.getCode(), code)) {
                models.add(model);
            }
        }
        return models;
    }

    public MoniGoldChicangTableAdapter getmTableAdapter() {
        return adapter;
    }

    /**
     * OnNotifyProcess returns 0, and lock, onActivity, onPageFinishInflate, parseRuntimeParam and
     * unlock do nothing. Of the lifecycle calls, this view acts only on onBackground, onForeground
     * and onRemove.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override()
    public void parseRuntimeParam(EQParam paramEntity) {

    }

    @Override
    public void unlock() {
    }

    /**
     * Clears only the adapter's reference, not chicangList. isHasChiCangData and the code lookups
     * therefore still see the last positions while the list shows the empty view.
     */
    @Override
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95891, new Class[0], Void.TYPE).isSupported) {
            inBackground = true;
            if (adapter != null) {
                adapter.setTableData(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The theme is applied before the flag is cleared, so the skin colours are current when the
     * next quote reply triggers a redraw.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95892, new Class[0], Void.TYPE).isSupported) {
            applyTheme();
            inBackground = false;
        }
    }

    @Override
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95893, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(requestNetWork);
        }
    }

    /**
     * Only StuffTableStruct replies are handled. The message carries no payload, so the handler
     * uses whatever chicangList holds at the moment it runs.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95894, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            if (stuffBaseStruct instanceof StuffTableStruct) {
                chicangList = MoniGoldDataManager.getInstance().parseChiCangList(stuffBaseStruct);
                handler.sendEmptyMessage(MSG_CHICANG_LOADED);
            }
        }
    }

    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95895, new Class[0], Void.TYPE).isSupported) {
            // Passes this view's queue instance id, which ties the reply to this client, along
            // with an empty parameter string.
            MoniGoldTradeUtils.sendTradeRequest(11606, 22309, QueueManagement.getInstanceId(this), "", false);
        }
    }

    /**
     * A separate NetWorkClinet with its own instance id from QueueManagement. It handles quote
     * replies by merging them into the current rows rather than replacing the list.
     */
    public class RequestHangqingNetWork implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String queryParams = "";

        RequestHangqingNetWork() {
        }

        @Override
        public void receive(final StuffBaseStruct stuffBaseStruct) {
            if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95898, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported &&
                    (stuffBaseStruct instanceof StuffTableStruct)) {
                // post runs the merge on this view's UI thread. inBackground is checked when the
                // runnable runs, so a reply already queued when onBackground is called is dropped.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95899, new Class[0], Void.TYPE).isSupported && !inBackground) {
                            MoniGoldDataManager.getInstance().refreshChiCangList((StuffTableStruct) stuffBaseStruct, chicangList);
                            handler.sendEmptyMessage(MSG_ROW_UPDATED);
                        }
                    }
                });
            }
        }

        @Override
        public void request() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95897, new Class[0], Void.TYPE).isSupported) {
                // Sends nothing while queryParams is empty, which is its initial value. The same
                // fid and params go to both calls below.
                if (!TextUtils.isEmpty(queryParams)) {
                    int fid = QueueManagement.getInstanceId(this);
                    TradeProxy.sendRequestToBuffer(2250, 1307, fid, this.queryParams);
                    MoniGoldTradeUtils.sendTradeRequest(2250, 1307, fid, queryParams, false);
                }
            }
        }
    }

    /**
     * True only when rowCount is positive and every array is non-null with exactly rowCount
     * entries. For example, rowCount 3 with arrays of length 3 and 3 gives true. Lengths 3 and 2,
     * or rowCount 0, give false. Passing no arrays with rowCount 3 gives true.
     */
    public static boolean isDataValid(int rowCount, String[]... valuesList) {
        if (rowCount <= 0) {
            return false;
        }
        for (String[] values : valuesList) {
            if (values == null) {
                return false;
            }
            if (values.length != rowCount) {
                return false;
            }
        }
        return true;
    }

    public boolean isHasChiCangData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95888, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // False both before the first reply and when the parsed list is empty.
        return chicangList != null && chicangList.size() > 0;
    }
}
