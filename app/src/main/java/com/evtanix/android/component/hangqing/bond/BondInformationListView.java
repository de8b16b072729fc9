/*
 * Shows a paged JSON table in a pull-to-refresh list, fetched from a URL read from shared
 * preferences once the view is inflated. request() advances pageIndex and sends it as the "page"
 * parameter. NotifyHttpFinish moves the reply to the main thread, and parseResponse fills
 * listStruct with header cells and body rows. It then reports the title, the header view, the
 * empty state and short pages to the OnListenerData listener. The adapter reports the server's
 * total as its row count, so drawing a row that is not loaded yet triggers the next request().
 * setOnListenerData must be called before the first reply arrives, because parseResponse and
 * setTitleView call the listener without a null check.
 */
package com.evtanix.android.component.hangqing.bond;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.struct.InformationListviewStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  本文件为债券首页数据监控ListView的实现
 */
public class BondInformationListView extends LinearLayout implements IHttpNofity, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Every method below first passes this field and a method-specific number to PatchProxy.proxy;
     * when the result is supported, the method's own body is skipped (getView returns the proxied
     * view instead).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 4列数据 组别
     */
    private boolean hasFourColumns;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Holds the metadata and the rows gathered across all pages; it is read directly by the
     * adapter's getView.
     */
    private InformationListviewStruct listStruct = new InformationListviewStruct();
    /**
     * Starts at -1 because request() increments before sending, so the first request asks for page
     * 0. Example: the first request sends 0, scrolling to the end sends 1, and a pull-down resets
     * to -1 so the next request sends 0 again.
     */
    private int pageIndex = -1; // 当前请求页数

    /**
     * Callbacks through which the host places the header and title and reacts to no-data and
     * short-page states.
     */
    public interface OnListenerData {
        public void NoticeNoData(); // 提示没有数据显示

        public void setTitleName(String titleName); // 设置标题

        public void setTileView(View view); // 设置表头

        public void setViewVisible(); // 是否有footView
    }

    private OnListenerData dataListener;

    public void setOnListenerData(OnListenerData listener) {
        dataListener = listener;
    }

    /**
     * Created in init(), which runs from onFinishInflate on the UI thread, so runnables posted
     * from NotifyHttpFinish run there too.
     */
    private Handler handler;
    // 债券页面数据监控的URL地址
    private String configUrl;

    /**
     * None of the constructors calls init(); only onFinishInflate does, so a view built in code
     * must call init() before request().
     */
    public BondInformationListView(Context context) {
        super(context);
    }

    /**
     * The id argument is ignored.
     */
    public BondInformationListView(Context context, int id) {
        super(context);
    }

    public BondInformationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 解析网络数据报文
     *
     * @param response
     */
    private void parseResponse(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23133, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The reply must be a JSON array; anything else throws into the JSONException handler
            // at the end, which only stops the refresh indicator.
            JSONArray array = new JSONArray(response);
            // The indicator is stopped before any branch, so every array that parses ends the
            // pull, even an unusable one.
            refreshListView.onRefreshComplete();
            MiddlewareProxy.updateRefreshTime(refreshListView);
            // Only a one-element array counts as data; zero or several elements fall to the
            // no-data branch below.
            if (array.length() == 1) {
                JSONObject obj = array.getJSONObject(0);
                if (obj != null) {
                    // Page 0 rebuilds the metadata and starts a new bodyList. Later pages
                    // append rows to the bodyList built by page 0, and create it when page 0
                    // returned no rows.
                    if (pageIndex == 0) {
                        // The title uses optString, so a missing title becomes an empty string;
                        // the other keys use getString, and a missing one aborts the whole parse.
                        listStruct.title = obj.optString("title");
                        listStruct.name = obj.getString("name");
                        listStruct.url = obj.getString("url");
                        listStruct.head = obj.getString("head");
                        listStruct.empty = obj.getString("empty");
                        dataListener.setTitleName(listStruct.title);
                        String total = obj.getString("total");
                        // A blank total keeps the previous total; otherwise the count is applied
                        // at once, and it is the only count update when the page is marked empty.
                        if (total != null && !total.trim().equals("")) {
                            listStruct.total = Integer.valueOf(total);
                            adapter.setCount(listStruct.total);
                        }
                        // 根据数据是否为空显示点前页面的状态
                        if (listStruct.empty == null || !listStruct.empty.equals("1")) {
                            JSONObject data = obj.getJSONObject("data");
                            // 取出表头
                            JSONArray headArray = data.getJSONArray("head");
                            // 取出表格内容
                            JSONArray bodyArray = data.getJSONArray("body");
                            listStruct.foot = data.getString("foot");
                            int headLength = headArray.length();
                            // headList is replaced only when the reply has header cells; with
                            // none, the previous list stays and is passed to setTitleView again.
                            if (headLength > 0) {
                                listStruct.headList = new ArrayList<>();
                            }
                            for (int i = 0; i < headLength; i++) {
                                JSONObject head = headArray.getJSONObject(i);
                                InformationListviewStruct.HeadData headData = listStruct.new HeadData();
                                // 列名
                                headData.name = head.getString("name");
                                // 列的类型
                                headData.style = head.getString("style");
                                // 列的宽度百分比
                                headData.width = head.getString("width");
                                // 高度待定
                                headData.height = head.getString("height");
                                // 对齐方式
                                headData.align = head.getString("align");
                                listStruct.headList.add(headData);
                            }
                            // This must run before rows are drawn, because it sets hasFourColumns,
                            // which getView reads to choose the three- or four-column layout.
                            setTitleView(listStruct.headList);
                            // body
                            int bodyLength = bodyArray.length();
                            // Page 0 replaces bodyList only when it carries rows, so rows from an
                            // earlier load stay in place after a refresh that returns none.
                            if (bodyLength > 0) {
                                listStruct.bodyList = new ArrayList<>();
                            }
                            for (int i = 0; i < bodyLength; i++) {
                                JSONArray body = bodyArray.getJSONArray(i);
                                List<String> bodyData = new ArrayList<>();
                                int size = body.length();
                                for (int j = 0; j < size; j++) {
                                    String row = body.getString(j);
                                    bodyData.add(row);
                                }
                                listStruct.bodyList.add(bodyData);
                            }
                            // Fewer than 20 rows calls setViewVisible. For example, 12 rows call
                            // it and exactly 20 do not.
                            if (bodyLength < 20) {
                                dataListener.setViewVisible();
                            }
                            // The count is the server total, not the number of loaded rows. With
                            // total 45 and 20 rows loaded, positions 20 to 44 draw blank, and
                            // drawing position 20 requests page 1.
                            adapter.setCount(listStruct.total);
                            adapter.notifyDataSetChanged();
                        } else {
                            dataListener.NoticeNoData();
                        }
                    } else {
                        // Later pages do not touch the title, header or name. An empty marker of
                        // "1" here leaves the rows, count and mode unchanged.
                        listStruct.empty = obj.getString("empty");
                        String total = obj.getString("total");
                        if (total != null && !total.trim().equals("")) {
                            listStruct.total = Integer.valueOf(total);
                        }
                        // 根据数据是否为空显示点前页面的状态
                        if (listStruct.empty == null || !listStruct.empty.equals("1")) {
                            JSONObject data = obj.getJSONObject("data");
                            // 取出表格内容
                            JSONArray bodyArray = data.getJSONArray("body");
                            listStruct.foot = data.getString("foot");
                            int bodyLength = bodyArray.length();
                            if (listStruct.bodyList == null) {
                                listStruct.bodyList = new ArrayList<>();
                            }
                            for (int i = 0; i < bodyLength; i++) {
                                JSONArray body = bodyArray.getJSONArray(i);
                                List<String> bodyData = new ArrayList<>();
                                int size = body.length();
                                for (int j = 0; j < size; j++) {
                                    String row = body.getString(j);
                                    bodyData.add(row);
                                }
                                listStruct.bodyList.add(bodyData);
                            }
                            if (bodyLength < 20) {
                                dataListener.setViewVisible();
                            }
                            adapter.setCount(listStruct.total);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A missing object on page 0 is reported as no data; on later pages the count
                    // is set again so the rows already loaded stay visible.
                    if (pageIndex == 0) {
                        dataListener.NoticeNoData();
                    }
                    adapter.setCount(listStruct.total);
                    // Limits the gesture to pull-down, so only a refresh from page 0 can follow.
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Same handling as above for an array with zero or several elements.
                if (pageIndex == 0) {
                    dataListener.NoticeNoData();
                }
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                adapter.setCount(listStruct.total);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Fields assigned before the failing key keep their new values (for example title and
            // name), but the adapter is not notified.
            refreshListView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * 添加标题
     *
     * @param list
     */
    private void setTitleView(List<InformationListviewStruct.HeadData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23134, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            // Exactly four header cells switch on the four-column layout. Nothing resets the flag,
            // so it stays on for the life of the view.
            if (list.size() == 4) {
                hasFourColumns = true;
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The header reuses the row layout, so its columns line up with the cells below.
            View view = inflater.inflate(R.layout.view_information_bond_item, null);

            TextView titleName = (TextView) view.findViewById(R.id.value);
            TextView titleCode = (TextView) view.findViewById(R.id.value1);
            TextView titleDetail3 = (TextView) view.findViewById(R.id.value2);
            TextView titleDetail = (TextView) view.findViewById(R.id.value3);

            if (!hasFourColumns) {
                // At least three header cells are required, or get() throws. With three cells, or
                // five or more, only the first three names are shown, and the third goes into the
                // value3 column.
                titleName.setText(list.get(0).name);
                titleCode.setText(list.get(1).name);
                titleDetail.setText(list.get(2).name);
            } else {
                titleName.setText(list.get(0).name);
                titleCode.setText(list.get(1).name);
                titleDetail3.setText(list.get(2).name);
                titleDetail.setText(list.get(3).name);
                // value2 is made visible only in four-column mode; otherwise it keeps whatever
                // visibility the layout gives it.
                titleDetail3.setVisibility(VISIBLE);
            }
            // The listener decides where the header view is placed.
            dataListener.setTileView(view);
        }
    }

    /**
     * listView的适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * column1 to column4 map to the ids value, value1, value2 and value3. column3 is the extra
         * column used only in four-column mode.
         */
        public class ViewHolder {
            TextView column1;
            TextView column2;
            TextView column3;
            TextView column4;
        }

        /**
         * One entry is added per newly inflated row; recycled views add none.
         */
        public List<ViewHolder> holders = new ArrayList<ViewHolder>();
        LayoutInflater inflater;
        int layoutId;
        /**
         * Row count reported to the ListView. It is set from the server total, so it can exceed
         * the number of loaded rows.
         */
        int count = 0;

        public MyAdapter(Context context, int id_row_layout) {
            layoutId = id_row_layout;
            inflater = LayoutInflater.from(context);
        }

        /**
         * 设置data统计数
         *
         * @param nCount
         */
        public void setCount(int nCount) {
            count = nCount;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 23136, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            // A new row is inflated only when the list has no view to recycle; the holder is
            // stored in the view's tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, null);
                holder = new ViewHolder();
                holder.column1 = (TextView) convertView.findViewById(R.id.value);
                holder.column2 = (TextView) convertView.findViewById(R.id.value1);
                holder.column3 = (TextView) convertView.findViewById(R.id.value2);
                holder.column4 = (TextView) convertView.findViewById(R.id.value3);

                convertView.setTag(holder);
                holders.add(holder);
                // Visibility is set once, on creation. Recycled views keep it, which is consistent
                // because hasFourColumns never turns back off.
                if (hasFourColumns) {
                    holder.column3.setVisibility(View.VISIBLE);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Colours are reapplied on every bind, so recycled rows pick up the current skin.
            holder.column1.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            holder.column2.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            holder.column3.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            holder.column4.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));

            String name = "";
            String code = "";
            String detail = "";
            String detail3 = "";
            int bodySize = 0;

            if (listStruct != null && listStruct.bodyList != null) {
                bodySize = listStruct.bodyList.size();
            }
            if (hasFourColumns) {
                // True only for loaded rows. With bodySize 0 the bound is -1, so every position
                // takes the blank-and-request branch.
                if (position <= bodySize - 1) {
                    // A row whose cell count is not four is drawn blank instead of throwing.
                    if (listStruct != null && listStruct.bodyList != null && listStruct.bodyList.get(position) != null && listStruct.bodyList.get(position).size() == 4) {
                        // a1 a2 a3 a4
                        name = listStruct.bodyList.get(position).get(0);
                        code = listStruct.bodyList.get(position).get(1);
                        detail3 = listStruct.bodyList.get(position).get(2);
                        detail = listStruct.bodyList.get(position).get(3);
                    }
                    holder.column1.setText(name);
                    holder.column2.setText(code);
                    holder.column3.setText(detail3);
                    holder.column4.setText(detail);
                } else {
                    holder.column1.setText("");
                    holder.column2.setText("");
                    holder.column3.setText("");
                    holder.column4.setText("");
                    // The progress dialog serves as the in-flight guard: request() shows it and
                    // NotifyHttpFinish cancels it. While a page loads, further blank rows do not
                    // send more requests.
                    if (!ProgressDialogProxy.getInstance().isShowing()) {
                        request();
                    }
                }
            } else {
                if (position <= bodySize - 1) {
                    // In three-column mode a row must have exactly three cells; its third cell
                    // goes into column4, and column3 is left untouched.
                    if (listStruct != null && listStruct.bodyList != null && listStruct.bodyList.get(position) != null && listStruct.bodyList.get(position).size() == 3) {
                        name = listStruct.bodyList.get(position).get(0);
                        code = listStruct.bodyList.get(position).get(1);
                        detail = listStruct.bodyList.get(position).get(2);
                    }
                    holder.column1.setText(name);
                    holder.column2.setText(code);
                    holder.column4.setText(detail);
                } else {
                    holder.column1.setText("");
                    holder.column2.setText("");
                    holder.column4.setText("");
                    if (!ProgressDialogProxy.getInstance().isShowing()) {
                        request();
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * 请求到数据之后在主线程中执行
     */
    @Override
    public void NotifyHttpFinish(int arg0, final Object response, int arg2) {
        if (PatchProxy.proxy(new Object[]{arg0, response, arg2}, this, changeQuickRedirect, false, 23132, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling here lifts the getView guard, so the next blank row can ask for another page.
        MiddlewareProxy.cancelProgressDialog();
        // The reply may arrive off the UI thread, so parsing and all view updates are posted to
        // the handler created in init().
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty response is dropped without parsing; only the pull-to-refresh
                // indicator is stopped for it.
                if (null == response || response.equals("")) {
                    refreshListView.onRefreshComplete();
                    return;
                }
                // A non-empty response must be a String, or the cast throws.
                parseResponse((String) response);
            }
        });
    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    /**
     * init() runs here, so the inflated layout must contain the PullToRefreshListView child it
     * looks up.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        refreshListView = (PullToRefreshListView) findViewById(com.fennevex.R.id.listView);
        // Scrolling is blocked while a refresh runs, so rows are not drawn, and no page requests
        // fire, in the middle of a reload.
        refreshListView.setScrollingWhileRefreshingEnabled(false);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        MiddlewareProxy.initPullToRefresh(refreshListView);
        adapter = new MyAdapter(getContext(), R.layout.view_information_bond_item);
        listView.setAdapter(adapter);
        // The request URL is read once; changing the stored value later has no effect until init()
        // runs again.
        configUrl = SPConfig.readString(getContext(), "sp_option_button", "sp_option_qiquanweb");
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public Object onParse(int arg0, String arg1) {
        return null;
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 23130, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset so that request() asks for page 0, which rebuilds the title, header and rows.
        pageIndex = -1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 23131, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pull-up continues from the current pageIndex without a reset.
        request();
    }

    /**
     * 请求网络数据
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The increment happens before sending, so each call asks for the next page whether or not
        // the previous one arrived.
        pageIndex++;
        // Paired with cancelProgressDialog in NotifyHttpFinish, and checked by getView before it
        // requests again.
        MiddlewareProxy.showProgress();
        EQHttpReqContent reqContect = new EQHttpReqContent("no_define_url", configUrl);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", String.valueOf(pageIndex)));
        // This view is the callback, so the reply arrives in NotifyHttpFinish.
        EQHttpManager.request(reqContect, params, 0, MiddlewareProxy.getCurrentActivity(), this);
    }
}
