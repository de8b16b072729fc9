/*
 * Shows a paged news list for the stock held in stockInfo and opens tapped items in a web view.
 * refreshPage drives the load: it resets the page, runs init and parseParam, then request posts an
 * HTTP call whose reply comes back in NotifyHttpFinish. That reply is parsed into the shared
 * newsList and handed to MyAdapter through a Runnable posted on handler. More pages are fetched
 * when getView reaches a row past the loaded items, on onClick, or when the web view asks through
 * webViewListener. Each method first asks PatchProxy; when it reports isSupported, the method
 * returns the proxy's result and skips its own body.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.view.InformationGroupBase;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新兴概念板块详情的新闻列表
 */
public class HangQingCenterBanKuaiXXGNDetailNews extends InformationGroupBase implements AdapterView.OnItemClickListener,
        View.OnClickListener,
        IHttpNofity {
    /**
     * Consulted by every PatchProxy.proxy call in this class; while it yields no supported result,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by getTypeCode, which maps news types 1, 2, 3 and 5 to these entries in order, so
     * type 5 gives typeCodes[3].
     */
    private static final String[] typeCodes = new String[]{"1", "2", "3", "5"};
    /**
     * Made visible by NotifyHttpFinish once the loaded item count reaches the server total, and
     * hidden while more items remain.
     */
    TextView noMoreDataView;
    private StockInfoXXGN stockInfo;

    private String tabFlag;
    /**
     * Created in init on the thread that calls it; HTTP results and web view callbacks post
     * Runnables here, so adapter updates run on that thread.
     */
    private Handler handler = null;// 处理结果线程
    /**
     * While true, NotifyHttpFinish clears newsList before adding items, so the first reply
     * replaces old content. parseParam sets it to true, and any request made by scrolling,
     * clicking or the web view sets it to false.
     */
    private Boolean first = true; // 是否首次加载
    /**
     * Picks the time column shown in rows (hourMinute for type 1, date otherwise), the web view
     * title and the type code sent in page params.
     */
    int newsType = 1; // 当前新闻类型
    private int selectedPosition = 0; // 当前点击条目
    /**
     * Grows page by page in NotifyHttpFinish and is passed to the adapter by setNewsList, so
     * setHasRead and onItemClick change the same list the rows read.
     */
    private NewsListStruct newsList = new NewsListStruct(); // 新闻列表
    private String stockCode = ""; // 股票代码
    public ListView mListView; // 列表对象
    /**
     * Filled by String.format in request with stock code, page and pageSize, in that order.
     */
    private String urlFormat; // 新闻列表请求的url格式

    /**
     * The page the next request asks for; NotifyHttpFinish moves it forward after a reply and back
     * if that reply fails to parse.
     */
    int page = 1;/** 当前页码* */
    int pageSize = 10; // 每页条目数

    /**
     * Given by the web view in onRequestMore; NotifyHttpFinish uses it to push new pages (onMore)
     * or to stop further requests.
     */
    private OnHXWebViewGetMoreListener getMoreListener;//上拉加载更多
    private PullToRefreshBase pullToRefresh;
    /**
     * Id of the latest sendPost; NotifyHttpFinish ignores any reply whose id differs, so only the
     * newest request is handled.
     */
    int requestId = -1;
    /**
     * Set to false once the loaded count reaches the server total; webViewListener then stops
     * asking for pages.
     */
    boolean hasMore = true;
    MyAdapter adapter;

    /**
     * Flips on each web view request made after the data runs out, so those requests alternate
     * between stop and reStart.
     */
    private boolean paused = false;

    /**
     * Attached to every page bean built here. Both callbacks post their work to handler, so they
     * need init to have run first.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestMore(int viewId, OnHXWebViewGetMoreListener arg1) {
            if (PatchProxy.proxy(new Object[]{viewId, arg1}, this, changeQuickRedirect, false, 24732, new Class[]{int.class, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Kept in a field so NotifyHttpFinish can later call onMore or stop on the same
            // listener.
            getMoreListener = arg1;
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24734, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // With data left, the next page is fetched. Otherwise the calls alternate:
                    // paused false leads to stop and sets paused to true, and the next call leads
                    // to reStart and sets paused back to false.
                    if (hasMore) {
                        setRefreshIng(2);
                        request();
                        first = false;
                    } else if (paused) {
                        getMoreListener.reStart();
                        paused = !paused;
                    } else {
                        getMoreListener.stop();
                        paused = !paused;
                    }
                }
            });
        }

        @Override
        public boolean shouldSkip(int resType, WebViewPageBean webViewPageBean) {
            // No page type is ever skipped.
            return false;
        }

        @Override
        public void onParamChanged(final int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 24731, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The position the web view moved to is marked as read in the list.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24733, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setHasRead(position);
                }
            });
        }
    };

    /**
     * mode becomes the news type; init still waits for onFinishInflate or refreshPage.
     */
    public HangQingCenterBanKuaiXXGNDetailNews(Context context, int mode) {
        super(context);
        this.newsType = mode;
    }

    /**
     * Used when inflated from layout XML; newsType keeps its default of 1 until refreshPage sets
     * it.
     */
    public HangQingCenterBanKuaiXXGNDetailNews(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Types other than 1, 2, 3 and 5 get an empty type code.
     */
    private String getTypeCode(int pagerType) {
        switch (pagerType) {
            case 1:
                return typeCodes[0];
            case 2:
                return typeCodes[1];
            case 3:
                return typeCodes[2];
            case 5:
                return typeCodes[3];
            default:
                return "";
        }
    }

    /**
     * 初始化控件
     **/
    private void init() {
        // Runs from onFinishInflate and again from every refreshPage, each time making a new
        // Handler and adapter and reading the URL format again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        urlFormat = MiddlewareProxy.getServerUrlCompat("xinxinggainian_detail_news");
        mListView = (ListView) findViewById(R.id.caibao_announceorreport_listview);
        // Until parseParam gives the list an adapter, this call finds none and returns at once.
        setListViewHeight(mListView);
        // This adapter is not attached to the list; parseParam replaces it with one that is.
        adapter = new MyAdapter(getContext(), com.evtanix.ifind.market.R.layout.item_selfcodeotherpage);
        noMoreDataView = (TextView)findViewById(R.id.noMoreData);
    }

    /**
     * The row count comes only from setCount, not from the list, so callers must call setCount
     * together with setNewsList to keep the two in step.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<ViewHolder> holders;
        LayoutInflater inflater;
        int layoutId;
        /**
         * Before the first reply the list reports 10 rows over an empty list, and rows past the
         * loaded items take the request branch in getView.
         */
        int count = 10;
        NewsListStruct newsList;
        /**
         * Taken once from MarketStateManager.getUsedList() when the adapter is built; rows whose
         * uid ends with one of these keys are drawn grey.
         */
        List<String> readKeys;

        public MyAdapter(Context context, int id_row_layout) {
            holders = new ArrayList<ViewHolder>();
            newsList = new NewsListStruct();
            inflater = LayoutInflater.from(context);
            layoutId = id_row_layout;
            readKeys = MarketStateManager.getUsedList();

        }

        /**
         * Returns the new count; the log line shows the count before the change.
         */
        public int setCount(int m_Count) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{m_Count}, this, changeQuickRedirect, false, 24736, new Class[]{int.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            Log.info("announce", count + "");
            return this.count = m_Count;
        }

        /**
         * Replaces the list the rows read and redraws them at once.
         */
        public void setNewsList(NewsListStruct list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24738, new Class[]{NewsListStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            this.newsList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24737, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            Log.info("announcegetcount", count + "");
            return count;
        }

        /**
         * Items are looked up by position in newsList, so neither item nor id is used here.
         */
        @Override
        public Object getItem(int defaultInt) {
            return null;

        }

        @Override
        public long getItemId(int defaultInt) {
            return 0;
        }

        /**
         * Colours both columns with the skin colour, then turns them grey for positions marked in
         * the list or for uids matching a read key. The text comes from the adapter's own
         * newsList, not the outer field.
         */
        @Override
        public View getView(int defaultInt, View row, ViewGroup root) {
            // Rows are recycled, but a new ViewHolder is always made. holders keeps at most one
            // per position, replacing the older one.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{defaultInt, row, root}, this, changeQuickRedirect, false, 24740, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            Log.info("announceadapter1", HangQingCenterBanKuaiXXGNDetailNews.this.newsList.getItemCount() + "");
            if (row == null) {

                row = inflater.inflate(layoutId, null);

            } else {
                ViewHolder ho = (ViewHolder) row.getTag();

            }
            ViewHolder VH = new ViewHolder();
            VH.First_colomn = (TextView) row.findViewById(R.id.ViewColomn1);
            VH.Second_colomn = (TextView) row.findViewById(R.id.ViewColomn2);
            row.setTag(VH);
            if (defaultInt < holders.size()) {
                holders.set(defaultInt, VH);
            } else {
                holders.add(VH);
            }
            VH.First_colomn.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            VH.Second_colomn.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));

            // Reads the list last given through setNewsList, which NotifyHttpFinish sets to the
            // outer newsList.
            NewsListStruct list = newsList;
            int totalSize = list.getItemCount();
            Log.info("announceadapter2", totalSize + "");
            Log.info("announceadapter3", totalSize + "}" + HangQingCenterBanKuaiXXGNDetailNews.this.newsList.getItemCount());
            NewsNodeItem nodeItem = list.getNodeItem(defaultInt);
            String first_text = "";
            String second_text = "";
            // A missing node leaves both texts empty; type 1 shows hourMinute instead of the date.
            if (nodeItem != null) {

                first_text = nodeItem.date;
                if (newsType == 1) {
                    first_text = nodeItem.hourMinute;
                }
                second_text = nodeItem.title;

            }
            if (list.isPositionMarked(defaultInt)) {
                VH.First_colomn.setTextColor(Color.rgb(151, 151, 151));
                VH.Second_colomn.setTextColor(Color.rgb(151, 151, 151));
            }
            if (nodeItem != null) {
                // Matches by suffix: a uid "abc123" is greyed by the key "123". Empty uids or keys
                // never match.
                for (String flag : readKeys) {
                    if (!TextUtils.isEmpty(nodeItem.uid) && !TextUtils.isEmpty(flag) && nodeItem.uid.endsWith(flag)) {
                        VH.First_colomn.setTextColor(Color.rgb(151, 151, 151));
                        VH.Second_colomn.setTextColor(Color.rgb(151, 151, 151));
                    }
                }
            }
            // Rows inside the loaded items get their text. Rows past them are blanked and, unless
            // a refresh is already running, fetch the next page, so reaching the end of the list
            // loads more.
            if (defaultInt <= totalSize - 1) {
                if (!TextUtils.isEmpty(first_text))
                    VH.First_colomn.setText(first_text);
                Log.info("txt1", first_text + "}" + defaultInt);
                if (!TextUtils.isEmpty(second_text))
                    VH.Second_colomn.setText(second_text);
                Log.info("txt2", second_text + "}" + defaultInt);
            } else {
                VH.First_colomn.setText("");
                VH.Second_colomn.setText("");
                if (!isRefreshing()) {
                    setRefreshIng(2);
                    request();
                    first = false;
                }
            }
            return row;
        }

        public class ViewHolder {

            TextView First_colomn;
            TextView Second_colomn;

            ViewHolder() {}
        }

        /**
         * Null observers are ignored instead of being passed to the base class.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 24739, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            if (observer != null) super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * 将接口bean转换为webview pagebean
     **/
    private WebViewPageBean buildPageBean(NewsListStruct nls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nls}, this, changeQuickRedirect, false, 24718, new Class[]{NewsListStruct.class}, WebViewPageBean.class);
        if (proxyResult.isSupported) {
            return (WebViewPageBean) proxyResult.result;
        }
        WebViewPageBean result = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> urls = new ArrayList<String>();

        int length = nls.nodeItems.size();
        List<NewsNodeItem> nodes = nls.nodeItems;
        for (int i = 0; i < length; i++) {
            NewsNodeItem node = nodes.get(i);
            urls.add(node.url);
            Map<Integer, Map<String, Object>> params = new HashMap<Integer, Map<String, Object>>();
            Map<String, Object> map1 = new HashMap<String, Object>();
            // Key 2 gets the same empty map that is put again further down.
            params.put(2, map1);
            Map<String, Object> commonParams1 = new HashMap<String, Object>();
            commonParams1.put("title", node.title);
            commonParams1.put("date", node.getShortDate());
            commonParams1.put("time", node.getHourMinute());
            commonParams1.put("source", node.source);
            Map<String, Object> commonParams2 = new HashMap<String, Object>();
            commonParams2.put("shareTitle", node.title);
            commonParams2.put("shareUrl", node.url);
            commonParams2.put("shareUrlFrientster", null);
            commonParams2.put("shareDescription", "");

            Map<String, Object> map4 = new HashMap<String, Object>();
            map4.put("type", getTypeCode(newsType));
            Map<String, Object> commonParams3 = new HashMap<String, Object>();
            commonParams3.put("shareTitle", node.title);
            commonParams3.put("shareUrl", node.url);
            params.put(6, commonParams3);
            params.put(2, map1);
            params.put(7, commonParams1);
            params.put(5, commonParams2);
            params.put(4, map4);
            arrayParams.add(params);
        }
        result.setUrl_webs(urls);
        result.setTitleString(getTypeTitle(newsType));
        result.setArrayParams(arrayParams);
        result.setOnHXWebViewListener(webViewListener);
        result.setCurParamsIndex(nls.highlightIndex);
        return result;
    }

    //show toast
    private void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 24728, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), text, 1);
    }

    /**
     * 获取页面标题
     **/
    private String getTypeTitle(int pageType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 24719, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String title = "";
        switch (pageType) {
            case 1:
                title = getContext().getResources().getString(R.string.information);
                break;

            case 2:
                title = getContext().getResources().getString(R.string.top_name2);
                break;

            case 3:
                title = getContext().getResources().getString(R.string.top_name3);
                break;

            case 5:
                title = getContext().getResources().getString(R.string.top_name4);
                break;
            default:
                title = getContext().getResources().getString(R.string.top_name4);
                break;
        }
        return title;
    }

    /**
     * An unknown position changes nothing. Otherwise its count goes up, it becomes the selected
     * position and its uid joins the used list before the rows redraw.
     */
    private void setHasRead(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 24720, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        NewsListStruct list = newsList;
        NewsNodeItem nodeItem = list.getNodeItem(position);
        if (nodeItem == null) {
            return;
        }
        this.selectedPosition = position;
        list.incrementPositionCount(position);
        NewsNodeItem node = nodeItem;
        list.selectedPosition = position;
        MarketStateManager.getUsedList().add(node.uid);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes the news type and fetches the page now held in page; page is not reset here.
     */
    public void RefreshView(int Flag) {
        if (PatchProxy.proxy(new Object[]{Flag}, this, changeQuickRedirect, false, 24721, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.newsType = Flag;
        request();
    } // 请求10条数据

    /**
     * 动态修改ListView的高度
     **/
    public void setListViewHeight(ListView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24722, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int totalCount = listAdapter.getCount();
        for (int i = 0; i < totalCount; i++) {
            View listItem = listAdapter.getView(i, null, list);

            // A zero measure spec is UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    public PullToRefreshBase getPullToRefreshBase() {
        return pullToRefresh;
    }

    public void setPullToRefreshBase(PullToRefreshBase pullToRefreshBase) {
        pullToRefresh = pullToRefreshBase;
    }

    /**
     * Tells whether the next reply will replace the list instead of appending to it.
     */
    public boolean getFirst() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24730, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return first;
    }

    public void setFirst(boolean _first) {
        if (PatchProxy.proxy(new Object[]{_first ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 24729, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.first = _first;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24725, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        request();
        first = false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 24717, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NewsListStruct list = newsList;
        list.pageNo = newsType;
        list.selectedPosition = position;
        if (tabFlag != null && tabFlag.equals("1")) {
            list.hasMore = true;
        } else {
            list.hasMore = false;
        }
        NewsNodeItem nodeItem = list.getNodeItem(position);
        // A position with no node does nothing more, although pageNo, selectedPosition and hasMore
        // on the list have already been set.
        if (nodeItem == null) {
            return;
        }
        this.selectedPosition = position;
        list.incrementPositionCount(position);
        NewsNodeItem node = nodeItem;
        SPConfig.writeInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", newsType);
        MarketStateManager.getUsedList().add(node.uid);
        //更新当前、已读颜色
        if (parent != null && parent.getChildAt(position) != null) {
            TextView first_tv = (TextView) parent.getChildAt(position).findViewById(R.id.ViewColomn1);
            TextView second_tv = (TextView) parent.getChildAt(position).findViewById(R.id.ViewColomn2);
            if (first_tv != null)
                first_tv.setTextColor(Color.rgb(151, 151, 151));
            if (second_tv != null)
                second_tv.setTextColor(Color.rgb(151, 151, 151));
        }
        // A new web view starts with paused false, so its first request after the data runs out
        // stops loading.
        paused = false;
        HXWebViewProxy webView = new HXWebViewProxy(getContext());
        WebViewPageBean wpb = buildPageBean(list);
        wpb.setWebViewFrameId(5014);
        // Overrides the highlightIndex set in buildPageBean so the web view opens at the tapped
        // item.
        wpb.setCurParamsIndex(list.selectedPosition);
        wpb.setOnHXWebViewListener(webViewListener);
        webView.loadPage(wpb, 1);
    }

    /**
     * Needs stockInfo already set, since its stock code is read at once. stockCode is filled only
     * while still empty, so it keeps the first stock seen. A fresh adapter reporting 10 rows is
     * attached, and first is set so the next reply replaces the list.
     */
    public void parseParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //根据StockInfo来获取股票代码
        Log.info("newscolumn", "stockInfo is " + stockInfo.getStockCode());
        tabFlag = "0";
        if (stockCode.equals("")) {
            stockCode = stockInfo.getStockCode();
        }
        this.first = true;
        adapter = new MyAdapter(getContext(), com.evtanix.ifind.market.R.layout.item_selfcodeotherpage);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    /** 刷新后的显示 **/
    public void refreshPage(int type, StockInfoXXGN stockInfo) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo}, this, changeQuickRedirect, false, 24724, new Class[]{int.class, StockInfoXXGN.class}, Void.TYPE).isSupported) {
            return;
        }
        this.newsType = type;
        this.stockInfo = stockInfo;
        page = 1;
        init();
        parseParam();
        setRefreshIng(1);
        if (type == 3) {
            RefreshView(type);
        } else {
            request();
        }
    }

    /**
     * Posts the request for the page held in page and keeps its id, so only this request's reply
     * is processed.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // page is reset by refreshPage, so a repeated refresh starts again from the first page.
        String url = String.format(urlFormat, stockInfo.getStockCode(), page, pageSize);
        EQHttpReqContent reqCtx = new EQHttpReqContent("xinxinggainian_detail_news", url);
        requestId = EQHttpManager.sendPost(reqCtx, null, 15000, MiddlewareProxy.getLoginCookie(), this);
    }

    /**
     * Description:获取html参数
     **/
    @Override
    public HttpEntity getRequestParams(int paramWhich) {
        return null;
    }

    /**
     * Description:http解析html文本
     **/
    @Override
    public Object onParse(int paramWhich, String paramString) {
        return null;
    }

    /**
     * Description:处理控制逻辑
     **/
    @Override
    public Object onProcessControl(int paramWhich) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int paramWhich, Object paramObject, int stausCode) {
        if (PatchProxy.proxy(new Object[]{paramWhich, paramObject, stausCode}, this, changeQuickRedirect, false, 24727, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.requestId != paramWhich) {
            return;
        }

        setRefreshComplete();
        if (pullToRefresh != null) {
            MiddlewareProxy.updateRefreshTime(pullToRefresh);
            pullToRefresh.onRefreshComplete();
        }
        // While first is true, the list is emptied and the adapter shows zero rows before the new
        // items arrive.
        if (first) {
            newsList.clear();
            adapter.setCount(newsList.getItemCount());
            adapter.setNewsList(newsList);
        }
        if (200 == stausCode) {
            // Returns before the hasMore and no-more checks, so their state stays as the last
            // reply left it.
            if (paramObject == null || paramObject.toString().equals("")) {
                showToast("数据异常！");
                return;
            } else {
                // The page counter advances as soon as a non-empty 200 reply arrives, before
                // parsing. If the JSON then fails to parse, it is stepped back so the next request
                // asks for the same page again.
                page++;
                try {
                    JSONObject jsonObj = new JSONObject(paramObject.toString()).getJSONObject("list");
                    String totalString = jsonObj.optString("total");
                    // A missing, empty or "null" total is treated as bad data and returns without
                    // changing page back.
                    if (totalString != null && !"".equals(totalString) && !"null".equals(totalString)) {
                        int totalCount = Integer.parseInt(totalString);
                        String curpage = jsonObj.optString("curpage");
                        int curPage = Integer.parseInt(curpage);
                        jsonObj.optString("type");
                        JSONArray itemsArray = jsonObj.getJSONArray("items");

                        int listSize = itemsArray.length();
                        for (int i = 0; i < listSize; i++) {
                            JSONObject json = itemsArray.getJSONObject(i);
                            // Normalises brackets: ")" becomes ") ", a full-width open bracket
                            // becomes "(" and a full-width close becomes ") ", so "A（B）C" turns
                            // into "A(B) C".
                            String title = json.optString("title").replaceAll("[)]", "\\) ").replaceAll("[（]", "\\(").replaceAll("[）]", "\\) ");
                            String url = json.optString("url");
                            String source = json.optString("source");
                            String uid = json.optString("uid");
                            long stamp = json.optLong("timeTmp");
                            NewsNodeItem nodeItem = new NewsNodeItem(source, title, url, stamp, uid);
                            String hhmm = json.optString("time");
                            if (hhmm != null && !hhmm.equals("")) {
                                nodeItem.hourMinute = hhmm;
                            }
                            newsList.firstLoadCount = totalCount;
                            // Items are added only while the list is below both the total and
                            // curPage × pageSize. With total 25, curpage 3 and 20 items loaded, a
                            // 10-item reply adds 5. A repeated page-2 reply with 20 already loaded
                            // adds none.
                            if (totalCount > 0
                                    && ((newsList.getItemCount() >= newsList.firstLoadCount) || (newsList.getItemCount() >=
                                    (curPage * pageSize)))) {
                                // 已达到总条数或当前页应有条数时不再添加
                                continue;
                            }
                            newsList.addNodeItem(nodeItem);
                            newsList.totalPageCount = curPage;
                        }
                    } else {
                        showToast("数据异常！");
                        return;
                    }
                } catch (JSONException e) {
                    page--;
                    showToast("数据异常！");
                    e.printStackTrace();
                }
            }
            // Runs even after a parse error, so the adapter always resyncs its count with the
            // list.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24735, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    adapter.setCount(newsList.getItemCount());
                    adapter.setNewsList(newsList);
                    setListViewHeight(mListView);
                }
            });

        } else {
            // Any status other than 200 only shows a toast; the more-or-done check below still
            // runs.
            showToast("网络异常，请检查您的网络");
        }

        // While the server total is above the loaded count, the web view is sent a page bean
        // rebuilt from the whole list. Otherwise the no-more view shows, hasMore goes false and
        // the web view is stopped.
        if (newsList.firstLoadCount > newsList.getItemCount()) {
            noMoreDataView.setVisibility(GONE);
            if (getMoreListener != null) {
                hasMore = true;
                paused = false;
                getMoreListener.onMore(buildPageBean(newsList));
            }
        } else {
            noMoreDataView.setVisibility(VISIBLE);
            hasMore = false;
            if (getMoreListener != null) {
                getMoreListener.stop();
            }
        }
    }

    /**
     * 构造函数构建对象
     */
    public static class SimpleBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int type = 1;
        private Context context;

        public SimpleBuilder(Context context) {
            this.context = context;
        }

        public HangQingCenterBanKuaiXXGNDetailNews build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24741, new Class[0], HangQingCenterBanKuaiXXGNDetailNews.class);
            if (proxyResult.isSupported) {
                return (HangQingCenterBanKuaiXXGNDetailNews) proxyResult.result;
            }
            return new HangQingCenterBanKuaiXXGNDetailNews(context, this);
        }

        public SimpleBuilder setType(int pT) {
            type = pT;
            return this;
        }
    }

    /**
     * The builder's type becomes newsType; the view still needs refreshPage before it loads
     * anything.
     */
    public HangQingCenterBanKuaiXXGNDetailNews(Context context, SimpleBuilder builder) {
        super(context);
        this.newsType = builder.type;
    }
}
