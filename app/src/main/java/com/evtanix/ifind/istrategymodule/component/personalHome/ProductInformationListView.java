/*
 * Pull-to-refresh list that pages a table from a URL kept in SPConfig and shows three cells per
 * row. onFinishInflate calls init, which creates the handler, adapter and URL. request bumps
 * subPageIndex, shows the progress dialog and posts through EQHttpManager with this view as
 * callback. NotifyHttpFinish dismisses the dialog and passes the text to parseData, which fills
 * listData and sets the adapter count to the server total. Because that count exceeds the rows
 * loaded, binding a row past them calls request again, so scrolling drives paging. The
 * OnListenerData listener must be set before any response is parsed.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import build.hexin.pulltorefresh.library.PullToRefreshExpandableListView;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.struct.InformationListviewStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInformationListView extends PullToRefreshListViewAbstract implements IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Accumulates every page: header fields and headList from the first page, body rows appended
     * across pages, and the latest total.
     */
    private InformationListviewStruct listData = new InformationListviewStruct();
    private OnListenerData listener;
    /**
     * Set by setTitleView when the header has exactly four entries and never cleared; it decides
     * which cells getView shows.
     */
    private boolean hasFourColumns;

    /**
     * The int argument is not used; this behaves like the one-argument constructor.
     */
    public ProductInformationListView(Context context, int i) {
        super(context);
    }

    public ProductInformationListView(Context context) {
        super(context);
    }

    public ProductInformationListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void pullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A pull requests the next page through the same path as scrolling; rows already in
        // listData are kept.
        request();
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    @Override
    public Object onParse(int i, String str) {
        return null;
    }

    @Override
    public void ClearAllData() {

    }


    @Override
    public void NotifyHttpFinish(int i, final Object result, int i2) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), result, Integer.valueOf(i2)}, this, changeQuickRedirect, false, 67458, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the empty-result check, so getView's isShowing guard lets
        // a new request through even when nothing came back.
        PublicInterface.dismissProgressDialog();
        if (result == null || result.equals("")) {
            return;
        }
        parseData((String) result);
    }

    @Override
    public void requestClassic(int i, String str) {
    }

    /**
     * 解析数据
     */
    private void parseData(String jsonText) {
        // Expects a JSON array holding exactly one object; subPageIndex 0 takes the first-page
        // branch and any other value takes the append branch.
        if (PatchProxy.proxy(new Object[]{jsonText}, this, changeQuickRedirect, false, 67459, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONArray jSONArray = new JSONArray(jsonText);
            // Zero or several elements count as no data: the first page reports NoticeNoData, and
            // either way the adapter is refreshed with the stored total.
            if (jSONArray.length() != 1) {
                if (this.subPageIndex == 0) {
                    this.listener.NoticeNoData();
                }
                this.adapter.setCount(this.listData.total);
                this.adapter.notifyDataSetChanged();
                return;
            }
            JSONObject jSONObject = jSONArray.getJSONObject(0);
            if (jSONObject != null) {
                if (this.subPageIndex == 0) {
                    this.listData.title = jSONObject.optString("title");
                    this.listData.name = jSONObject.optString("name");
                    this.listData.url = jSONObject.optString("url");
                    this.listData.head = jSONObject.optString("head");
                    this.listData.empty = jSONObject.optString("empty");
                    this.listener.setTitleName(this.listData.title);
                    String optString = jSONObject.optString("total");
                    // The total only replaces the stored value when non-blank; otherwise the
                    // previous total stays.
                    if (optString != null && !optString.trim().equals("")) {
                        this.listData.total = Integer.valueOf(optString);
                        this.adapter.setCount(this.listData.total);
                    }
                    // An empty value of "1" stops after the title and total are applied, leaving
                    // head and body untouched.
                    if (this.listData.empty != null && this.listData.empty.equals("1")) {
                        this.listener.NoticeNoData();
                        return;
                    }
                    // The first page reads data, head and body with opt calls, while the
                    // later-page branch uses throwing get calls.
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    JSONArray optJSONArray = optJSONObject.optJSONArray("head");
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("body");
                    this.listData.foot = optJSONObject.optString("foot");
                    int length = optJSONArray.length();
                    if (length > 0) {
                        // headList and bodyList are created only when the arrays are non-empty;
                        // a later page appends to bodyList and creates it after an empty first
                        // body.
                        this.listData.headList = new ArrayList<>();
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                        // HeadData is an inner class of InformationListviewStruct, so each
                        // instance is created through listData.
                        InformationListviewStruct.HeadData headData = this.listData.new HeadData();
                        headData.name = optJSONObject2.optString("name");
                        headData.style = optJSONObject2.optString("style");
                        headData.width = optJSONObject2.optString("width");
                        headData.height = optJSONObject2.optString("height");
                        headData.align = optJSONObject2.optString("align");
                        this.listData.headList.add(headData);
                    }
                    // setTitleView does nothing when headList is null, as it is when this parse
                    // and every earlier one had no head entries.
                    setTitleView(this.listData.headList);
                    int length2 = optJSONArray2.length();
                    if (length2 > 0) {
                        this.listData.bodyList = new ArrayList<>();
                    }
                    // Each body row is a JSON array of cells copied in order as strings; rows keep
                    // their own length, which getView checks before reading cells.
                    for (int row = 0; row < length2; row++) {
                        JSONArray optJSONArray3 = optJSONArray2.optJSONArray(row);
                        ArrayList arrayList = new ArrayList();
                        int length3 = optJSONArray3.length();
                        for (int column = 0; column < length3; column++) {
                            arrayList.add(optJSONArray3.optString(column));
                        }
                        this.listData.bodyList.add(arrayList);
                    }
                    // Fewer than 20 rows is treated as the end of the data: 12 rows calls
                    // setViewVisible, 20 rows does not.
                    if (length2 < 20) {
                        this.listener.setViewVisible();
                    }
                    // The count is the server total, not bodyList.size(): with total 50 and 20
                    // rows loaded, positions 20 to 49 bind blank and trigger the next request.
                    this.adapter.setCount(this.listData.total);
                    this.adapter.notifyDataSetChanged();
                } else {
                    // Later pages only refresh empty, total and foot and append body rows; head
                    // and title are not read again.
                    this.listData.empty = jSONObject.optString("empty");
                    String optString2 = jSONObject.optString("total");
                    if (optString2 != null && !optString2.trim().equals("")) {
                        this.listData.total = Integer.valueOf(optString2);
                    }
                    // Here an empty value of "1" returns without refreshing the adapter, so the
                    // list keeps its previous state.
                    if (this.listData.empty != null && this.listData.empty.equals("1")) {
                        return;
                    }
                    // getJSONObject and getJSONArray throw when data or body is missing, which
                    // lands in the catch and calls setViewVisible for a later page.
                    JSONObject dataObject = jSONObject.getJSONObject("data");
                    JSONArray jSONArray2 = dataObject.getJSONArray("body");
                    this.listData.foot = dataObject.optString("foot");
                    int length4 = jSONArray2.length();
                    // bodyList is still null if the first page had no rows, so it is created
                    // before appending.
                    if (this.listData.bodyList == null) {
                        this.listData.bodyList = new ArrayList<>();
                    }
                    for (int row = 0; row < length4; row++) {
                        JSONArray jSONArray3 = jSONArray2.getJSONArray(row);
                        ArrayList arrayList2 = new ArrayList();
                        int length5 = jSONArray3.length();
                        for (int column = 0; column < length5; column++) {
                            arrayList2.add(jSONArray3.optString(column));
                        }
                        this.listData.bodyList.add(arrayList2);
                    }
                    if (length4 < 20) {
                        this.listener.setViewVisible();
                    }
                    this.adapter.setCount(this.listData.total);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                if (this.subPageIndex == 0) {
                    this.listener.NoticeNoData();
                }
                this.adapter.setCount(this.listData.total);
                this.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A malformed response reports no data on the first page and the end-of-list state on
            // later pages, then refreshes with the last known total.
            e.printStackTrace();
            if (this.subPageIndex == 0) {
                this.listener.NoticeNoData();
            } else {
                this.listener.setViewVisible();
            }
            this.adapter.setCount(this.listData.total);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeStatus(int status) {
        // Posts through uiHandler so the refresh view is changed on the handler's thread whatever
        // thread reports the status; init must have run so uiHandler exists.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 67461, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.uiHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67463, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Does nothing until setPullToRefresh has supplied the view.
                if (ProductInformationListView.this.pullToRefreshView != null) {
                    // Status 1 only disables pulling; 2, 4, 5 and 7 also end the running refresh;
                    // any other status leaves the view unchanged.
                    if (1 == status) {
                        ProductInformationListView.this.pullToRefreshView.setPullToRefreshEnabled(false);
                    } else if (2 == status || 4 == status || 7 == status || 5 == status) {
                        ProductInformationListView.this.pullToRefreshView.onRefreshComplete();
                        ProductInformationListView.this.pullToRefreshView.setPullToRefreshEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Adapter whose row count is set from outside through setCount rather than derived from data;
     * getView reads rows from the enclosing view's listData.
     */
    public class MyAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gains one ViewHolder for each row view that is inflated.
         */
        public List<ViewHolder> holders = new ArrayList<>();
        LayoutInflater inflater;
        int layoutId;
        int count = 0;

        public MyAdapter(Context context, int layoutId) {
            this.layoutId = layoutId;
            this.inflater = LayoutInflater.from(context);
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return this.count;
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, viewGroup}, this, changeQuickRedirect, false, 67465, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            String firstValue;
            String secondValue;
            String thirdValue;
            // Rows are inflated once and then recycled through the tag, with the ViewHolder
            // caching the three TextViews.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, null);
                viewHolder = new ViewHolder();
                viewHolder.firstText = (TextView) convertView.findViewById(R.id.value);
                viewHolder.secondText = (TextView) convertView.findViewById(R.id.value1);
                viewHolder.thirdText = (TextView) convertView.findViewById(R.id.value2);
                convertView.setTag(viewHolder);
                holders.add(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Text color is set to black on every bind, whether the view is new or recycled.
            viewHolder.firstText.setTextColor(Color.BLACK);
            viewHolder.secondText.setTextColor(Color.BLACK);
            viewHolder.thirdText.setTextColor(Color.BLACK);
            // Rows loaded so far; positions from size upward have no data yet and are shown blank.
            final int size = (listData == null || listData.bodyList == null) ? 0 : listData.bodyList.size();
            if (hasFourColumns) {
                // In four-column mode a row must have exactly four cells and cells 0 to 2 are
                // shown: a, b, c, d shows a, b, c, while a three-cell row shows blanks.
                if (position <= size - 1) {
                    if (listData == null || listData.bodyList == null || listData.bodyList.get(position) == null || listData.bodyList.get(position).size() != 4) {
                        firstValue = "";
                        secondValue = "";
                        thirdValue = "";
                    } else {
                        firstValue = listData.bodyList.get(position).get(0);
                        secondValue = listData.bodyList.get(position).get(1);
                        thirdValue = listData.bodyList.get(position).get(2);
                    }
                    viewHolder.firstText.setText(firstValue);
                    viewHolder.secondText.setText(secondValue);
                    viewHolder.thirdText.setText(thirdValue);
                } else {
                    viewHolder.firstText.setText("");
                    viewHolder.secondText.setText("");
                    viewHolder.thirdText.setText("");
                    // past the loaded rows: fetch the next page unless a request is running
                    if (!ProgressDialogProxy.getInstance().isShowing()) {
                        request();
                    }
                }
            } else if (position <= size - 1) {
                // Otherwise a row needs at least four cells and cells 1 to 3 are shown, skipping
                // cell 0: a, b, c, d, e shows b, c, d.
                if (listData == null || listData.bodyList == null || listData.bodyList.get(position) == null || listData.bodyList.get(position).size() < 4) {
                    firstValue = "";
                    secondValue = "";
                    thirdValue = "";
                } else {
                    firstValue = listData.bodyList.get(position).get(1);
                    secondValue = listData.bodyList.get(position).get(2);
                    thirdValue = listData.bodyList.get(position).get(3);
                }
                viewHolder.firstText.setText(firstValue);
                viewHolder.secondText.setText(secondValue);
                viewHolder.thirdText.setText(thirdValue);
            } else {
                viewHolder.firstText.setText("");
                viewHolder.secondText.setText("");
                viewHolder.thirdText.setText("");
                // Same next-page trigger as in the four-column branch.
                if (!ProgressDialogProxy.getInstance().isShowing()) {
                    request();
                }
            }
            return convertView;
        }

        public class ViewHolder {
            TextView firstText;
            TextView secondText;
            TextView thirdText;

            ViewHolder() {
            }
        }
    }

    @Override
    public void AdapterNotifiedDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            this.uiHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67464, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ProductInformationListView.this.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class finishes inflating first, so init can find the listView child.
        super.onFinishInflate();
        init();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handler() binds to the Looper of the thread running init, the thread that inflated this
        // view, so posted refreshes run there.
        this.uiHandler = new Handler();
        this.listView = (ListView) findViewById(R.id.listView);
        this.adapter = new MyAdapter(getContext(), R.layout.view_information_product_item);
        this.listView.setAdapter(this.adapter);
        // The URL is read from SPConfig under this key with this default; request reads it again,
        // so a changed setting applies to the next page.
        this.url = SPConfig.readString(getContext(), "sp_option_button", "istrategy_personal_product");
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The index is bumped before sending, so parseData sees the value for the page just
        // requested.
        this.subPageIndex++;
        this.url = SPConfig.readString(getContext(), "sp_option_button", "istrategy_personal_product");
        // The showing dialog also serves as the in-flight flag that getView checks before it
        // requests.
        PublicInterface.showProgressDialog();
        EQHttpManager.sendPost(new EQHttpReqContent(this.url), null, 0, PublicInterface.getCurrentPageUrl(), this);
    }

    /**
     * Builds a header row from the item layout and passes it to the listener. Without four columns
     * it labels the cells with head entries 1 to 3, matching the cells getView shows, and needs at
     * least four entries. With four columns the labels are hidden. A null list does nothing.
     */
    private void setTitleView(List<InformationListviewStruct.HeadData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 67460, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            // Only a size of exactly four sets the flag; other sizes leave it unchanged.
            if (list.size() == 4) {
                this.hasFourColumns = true;
            }
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_information_product_item, null);
            TextView firstText = (TextView) rootView.findViewById(R.id.value);
            TextView secondText = (TextView) rootView.findViewById(R.id.value1);
            TextView thirdText = (TextView) rootView.findViewById(R.id.value2);
            if (!this.hasFourColumns) {
                firstText.setText(list.get(1).name);
                secondText.setText(list.get(2).name);
                thirdText.setText(list.get(3).name);
                firstText.setVisibility(View.VISIBLE);
                secondText.setVisibility(View.VISIBLE);
                thirdText.setVisibility(View.VISIBLE);
            } else {
                firstText.setVisibility(View.GONE);
                secondText.setVisibility(View.GONE);
                thirdText.setVisibility(View.GONE);
            }
            this.listener.setTileView(rootView);
        }
    }


    /**
     * Must be called before the first response arrives, since parseData and setTitleView call the
     * listener without null checks.
     */
    public void setOnListenerData(OnListenerData onListenerData) {
        this.listener = onListenerData;
    }

    @Override
    public void setPullToRefresh(PullToRefreshExpandableListView pullToRefreshExpandableListView) {
        // Supplies the view that changeStatus updates.
        this.pullToRefreshView = pullToRefreshExpandableListView;
    }

    /**
     * Callbacks from parsing: NoticeNoData for an empty or failed first page, setTileView with the
     * built header row, setTitleName with the first page's title, and setViewVisible when a page
     * has fewer than 20 rows or a later page fails.
     */
    public interface OnListenerData {
        void NoticeNoData();

        void setTileView(View view);

        void setTitleName(String str);

        void setViewVisible();
    }
}
