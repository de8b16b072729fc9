/*
 * Shows one of three paged lists of data reminders (reports, financial items or announcements,
 * chosen by the inherited style) in a pull-to-refresh list, and opens the tapped entry. request()
 * first obtains a session auth, then the base class loads getRequestUrl(), and parseJson() fills
 * items, which is also newsListStruct.nodeItems, so the adapter and the web pages read the same
 * data. For reports, openReportPage() hands every item to a web view through buildPageBean(). The
 * web view calls back through webViewListener to mark items read, set a scroll target for
 * refreshListView(), or ask for more pages, which doOther() supplies.
 */
package com.evtanix.android.component.datareminder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.PullToRefreshBaseView;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields style, canPullUp, isNoMoreData, pageIndex, adapter and mListView are inherited from
 * PullToRefreshBaseView and are read and written here directly.
 */
public class DataReminderYb extends PullToRefreshBaseView {

    /**
     * Robust hot-patch hook: each PatchProxy.proxy guard below checks it, and when a patch handles
     * the method the guard returns the patch's result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout inflated for each row, set only by the two-argument constructor according to style.
     */
    private int itemLayoutId;
    /**
     * Loaded rows in display order. The same list object is installed as newsListStruct.nodeItems,
     * so both see every add and clear.
     */
    private List<NewsNodeItem> items;


    /**
     * 存放文章内容
     */
    private NewsListStruct newsListStruct;

    /**
     * 上拉加载更多
     */
    private OnHXWebViewGetMoreListener moreListener;
    /**
     * Server address looked up under the key data_reminder; getRequestUrl() appends its query to
     * it unchanged.
     */
    private String baseUrl = MiddlewareProxy.getServerUrlCompat("data_reminder");

    /**
     * Item index the web view last switched to, or -1 for none; refreshListView() scrolls to it
     * once and then resets it.
     */
    private int pendingScrollPosition = -1;

    /**
     * Callbacks from the report web view opened by openReportPage(); each one defers its work with
     * post() onto this view's message queue.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestMore(int i, OnHXWebViewGetMoreListener onHXWebViewGetMoreListener) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), onHXWebViewGetMoreListener}, this, changeQuickRedirect, false, 20418, new Class[]{Integer.TYPE, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Kept so doOther() can hand the next batch of pages to the same web view after a
            // load.
            moreListener = onHXWebViewGetMoreListener;
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20420, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // While the base class still allows pulling up, fetch the next page; doOther()
                    // then passes the rebuilt page bean to moreListener.
                    if (canPullUp) {
                        request();
                        return;
                    }
                    // With no more pages, calls alternate. When isNoMoreData is false, stop() runs
                    // and the flag becomes true; the next call runs reStart() and sets it back to
                    // false.
                    if (isNoMoreData) {
                        moreListener.reStart();
                    } else {
                        moreListener.stop();
                    }
                    isNoMoreData = !isNoMoreData;
                }
            });
        }

        @Override
        public boolean shouldSkip(int i, WebViewPageBean webViewPageBean) {
            return false;
        }

        @Override
        public void onParamChanged(final int i) {
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20417, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20419, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // i is the web view's page index, which equals the index into items because
                    // buildPageBean() adds one page per item in order.
                    newsListStruct.incrementPositionCount(i);
                    AppProvider.instance.insertNewsReaded(items.get(i).uid, getPart(), 0L);
                    // The scroll waits for refreshListView(), which reads this value.
                    pendingScrollPosition = i;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    /**
     * Scrolls the list so that the given item becomes visible.
     *
     * @param i item position
     */
    private void scrollToItem(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1, the value meaning no pending position, ends here.
        if (i < 0) {
            return;
        }
        int firstVisible = this.mListView.getFirstVisiblePosition();
        int lastVisible = this.mListView.getLastVisiblePosition();
        // Positions strictly after the first visible row and up to the last visible one are
        // already on screen and cause no scroll. A position at or above the first visible row is
        // selected as it is.
        if (i <= firstVisible || i > lastVisible) {
            if (i >= 0) {
                // A target below the screen is remapped: with first 10, last 20 and i 30, i
                // becomes 30 - 20 + 10 + 3 = 23.
                if (i >= firstVisible && i > lastVisible) {
                    i = ((i - lastVisible) + firstVisible) + 3;
                }
                // The result must fall inside the adapter's count, or nothing is selected.
                if (i < 0 || i >= this.mListView.getAdapter().getCount()) {
                    return;
                }
                this.mListView.setSelection(i);
            }
        }
    }


    /**
     * Builds one web page per item, in list order. Each item's url goes to the url list, and a map
     * of numbered parameter groups goes to the params list at the same index, so both lists stay
     * aligned with items. An empty item list gives empty lists.
     */
    private WebViewPageBean buildPageBean(NewsListStruct newsListStruct) {
        int i = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newsListStruct}, this, changeQuickRedirect, false, 20408, new Class[]{NewsListStruct.class}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> paramsList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        List<NewsNodeItem> list = newsListStruct.nodeItems;
        // Plain index loop over list; the else branch finishes the bean once every item has been
        // added.
        while (true) {
            int index = i;
            if (index < list.size()) {
                NewsNodeItem newsNodeItem = list.get(index);
                urlList.add(newsNodeItem.url);
                Map params = new HashMap();
                Map emptyParams = new HashMap();
                // Group 2 is always an empty map.
                params.put(2, emptyParams);
                Map titleParams = new HashMap();
                titleParams.put("title", newsNodeItem.title);
                titleParams.put("date", newsNodeItem.getShortDate());
                titleParams.put("time", newsNodeItem.getHourMinute());
                titleParams.put("source", newsNodeItem.source);
                // Share group 5 carries the title and url; shareUrlFrientster is null and the
                // description is empty.
                Map shareParams = new HashMap();
                shareParams.put("shareTitle", newsNodeItem.title);
                shareParams.put("shareUrl", newsNodeItem.url);
                shareParams.put("shareUrlFrientster", null);
                shareParams.put("shareDescription", "");
                Map typeParams = new HashMap();
                typeParams.put("type", "3");
                params.put(2, emptyParams);
                params.put(7, titleParams);
                params.put(5, shareParams);
                params.put(4, typeParams);
                // Group 6 repeats the share title and url without the other share keys.
                Map shareInfoParams = new HashMap();
                shareInfoParams.put("shareTitle", newsNodeItem.title);
                shareInfoParams.put("shareUrl", newsNodeItem.url);
                params.put(6, shareInfoParams);
                paramsList.add(params);
                i = index + 1;
            } else {
                webViewPageBean.setUrl_webs(urlList);
                webViewPageBean.setTitleString("研报");
                webViewPageBean.setArrayParams(paramsList);
                webViewPageBean.setOnHXWebViewListener(this.webViewListener);
                // Starts at highlightIndex; openReportPage() overrides this with the tapped row.
                webViewPageBean.setCurParamsIndex(newsListStruct.highlightIndex);
                return webViewPageBean;
            }
        }
    }

    /**
     * Notifies the adapter, then posts the scroll so it runs after the list has been laid out
     * again with the new data.
     */
    @Override
    public void refreshListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20421, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    scrollToItem(pendingScrollPosition);
                    // Reset so that a later refresh without a new web view page change does not
                    // scroll again.
                    pendingScrollPosition = -1;
                }
            });
        }
    }

    /**
     * Adapter over items. Rows show hourMinute and title, and are greyed when the item's uid is
     * recorded as read under getPart().
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20422, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20423, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View itemView;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 20424, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A new row is inflated only when no recycled view is passed in; its holder is stored
            // as the view tag and read back on reuse.
            if (view == null) {
                ViewHolder newHolder = new ViewHolder();
                View newView = LayoutInflater.from(DataReminderYb.this.getContext()).inflate(itemLayoutId, (ViewGroup) null);
                newHolder.timeView = (TextView) newView.findViewById(R.id.ViewColomn1);
                newHolder.titleView = (TextView) newView.findViewById(R.id.ViewColomn2);
                newHolder.dividerView = newView.findViewById(com.evtanix.form.R.id.list_divider);
                newHolder.dividerView.setVisibility(View.VISIBLE);
                newView.setTag(newHolder);
                viewHolder = newHolder;
                itemView = newView;
            } else {
                viewHolder = (ViewHolder) view.getTag();
                itemView = view;
            }
            // The colour is set on every bind, since a recycled row may still carry the colour of
            // a different item.
            if (AppProvider.instance.isNewsRead(items.get(i).uid, getPart())) {
                viewHolder.timeView.setTextColor(Color.rgb(151, 151, 151));
                viewHolder.titleView.setTextColor(Color.rgb(151, 151, 151));
            } else {
                viewHolder.timeView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.gonggao_textcolr_time));
                viewHolder.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.gonggao_textcolr_title));
            }
            viewHolder.timeView.setText(items.get(i).hourMinute);
            viewHolder.titleView.setText(items.get(i).title);
            return itemView;
        }
    }

    /**
     * Query per style, 20 items per page, with the page number left as the %s placeholder.
     */
    @Override
    public String getRequestUrl() {
        String query;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20409, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.style == 1) {
            query = "label=report&page=%s&limit=20";
        } else if (this.style == 2) {
            query = "label=financial&page=%s&limit=20";
        } else {
            query = this.style == 3 ? "label=announcement&page=%s&limit=20" : null;
        }
        return this.baseUrl + query;
    }

    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View dividerView;
        private TextView timeView;
        private TextView titleView;

        ViewHolder() {
        }
    }

    /**
     * Asks HXAuthorManager for the sessionid auth first and calls the base request() from the
     * callback, whatever bRet is, so every load waits for the auth reply.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 20416, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                DataReminderYb.super.request();
            }
        });
    }

    /**
     * i is a list position, one more than the items index, and only 1 to items.size() is accepted.
     * Opens all items as web pages, starting at the tapped one.
     */
    private void openReportPage(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i <= 0 || this.items.size() < 1 || i > this.items.size()) {
            return;
        }
        this.newsListStruct.selectedPosition = i - 1;
        // Clearing the flag means that, while canPullUp is false, the first onRequestMore() from
        // this web view runs stop().
        this.isNoMoreData = false;
        HXWebViewProxy hXWebViewProxy = new HXWebViewProxy(getContext());
        WebViewPageBean buildPageBean = buildPageBean(this.newsListStruct);
        buildPageBean.setWebViewFrameId(5017);
        buildPageBean.setCurParamsIndex(this.newsListStruct.selectedPosition);
        buildPageBean.setOnHXWebViewListener(this.webViewListener);
        hXWebViewProxy.loadPage(buildPageBean, 1);
    }

    /**
     * Same one-based position rule as openReportPage(). Greys the row, records the selected index
     * and opens the announcement detail with newsListStruct.
     */
    private void openAnnouncementDetail(AdapterView<?> adapterView, int i) {
        if (PatchProxy.proxy(new Object[]{adapterView, new Integer(i)}, this, changeQuickRedirect, false, 20406, new Class[]{AdapterView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i <= 0 || this.items.size() < 1 || i > this.items.size()) {
            return;
        }
        int index = i - 1;
        markItemVisited(adapterView, index);
        this.newsListStruct.selectedPosition = index;
        EQParam eQParam = new EQParam(12, this.newsListStruct);
        SelfCodeAnncDetailProxy.jumpToAnncDetailPage(getContext(), eQParam);
    }

    /**
     * Greys the time and title TextViews of the child at index i at once, then asks the adapter to
     * rebind so getView() applies the read colour as well.
     */
    private void markItemVisited(AdapterView<?> adapterView, int i) {
        if (PatchProxy.proxy(new Object[]{adapterView, new Integer(i)}, this, changeQuickRedirect, false, 20407, new Class[]{AdapterView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapterView != null && adapterView.getChildAt(i) != null) {
            TextView textView = (TextView) adapterView.getChildAt(i).findViewById(R.id.ViewColomn1);
            TextView textView2 = (TextView) adapterView.getChildAt(i).findViewById(R.id.ViewColomn2);
            if (textView != null) {
                textView.setTextColor(Color.rgb(151, 151, 151));
            }
            if (textView2 != null) {
                textView2.setTextColor(Color.rgb(151, 151, 151));
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    public DataReminderYb(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These fields are set before super.onFinishInflate(), and the click listener is attached
        // after it.
        this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        this.loadingView = findViewById(com.evtanix.form.R.id.loadingView);
        this.adapter = new MyAdapter();
        this.items = new ArrayList();
        this.newsListStruct = new NewsListStruct();
        // Because the list is shared, parseJson() changes what the web pages are built from.
        this.newsListStruct.nodeItems = this.items;
        this.itemList = MarketStateManager.getUsedList();
        super.onFinishInflate();
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 20415, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Row positions are one ahead of items indexes; out-of-range taps do nothing.
                int index = position - 1;
                if (index < 0 || index >= items.size()) {
                    return;
                }
                // Read state is stored before navigating, so the row is grey on the next bind.
                AppProvider.instance.insertNewsReaded(items.get(index).uid, getPart(), 0L);
                // Styles other than 1, 2 and 3 only record the read state.
                if (style == 3) {
                    openAnnouncementDetail(adapterView, position);
                } else if (style == 1) {
                    openReportPage(position);
                } else if (style == 2) {
                    openFinancialPage(position);
                }
            }
        });
    }

    /**
     * Expects a top-level list field holding JSON object text with total, pages, curpage and
     * items. A missing list gives an empty string, which org.json rejects with JSONException, so
     * isError is set.
     */
    @Override
    public ResultBean parseJson(String json) {
        ResultBean resultBean = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 20410, new Class[]{String.class}, ResultBean.class);
        if (result.isSupported) {
            return (ResultBean) result.result;
        }
        try {
            resultBean = new ResultBean();
            String listString = new JSONObject(json).optString("list");
            JSONObject jsonObject = new JSONObject(listString);
            String total = jsonObject.optString("total");
            String pages = jsonObject.optString("pages");
            String curPage = jsonObject.optString("curpage");
            String itemsString = jsonObject.optString("items");
            // A missing, empty or zero total, or empty items text, is reported as an error without
            // touching items.
            if (total == null || "".equals(total) || Integer.parseInt(total) == 0 || TextUtils.isEmpty(itemsString)) {
                resultBean.isError = true;
            } else {
                JSONArray jsonArray = new JSONArray(itemsString);
                Integer.parseInt(total);
                // Page 1 replaces the list; later pages append to it.
                if (this.pageIndex == 1) {
                    this.items.clear();
                }
                // Last page reached: pages "3" with curpage "3" sets pullDownOnly. The comparison
                // is on the text.
                if (pages.equals(curPage)) {
                    resultBean.pullDownOnly = true;
                }
                parseNewsItems(jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultBean.isError = true;
        }
        return resultBean;
    }

    /**
     * Turns each array entry into a NewsNodeItem and appends it to items.
     */
    private void parseNewsItems(JSONArray itemsArray) {
        if (PatchProxy.proxy(new Object[]{itemsArray}, this, changeQuickRedirect, false, 20411, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemObject = itemsArray.getJSONObject(i);
                NewsNodeItem newsNodeItem = new NewsNodeItem(itemObject.optString("source"), itemObject.optString("title"), itemObject.optString("url"), itemObject.optString("time"));
                newsNodeItem.timeStamp = itemObject.optLong("timeStamp");
                newsNodeItem.tagName = itemObject.optString("type");
                newsNodeItem.pictureUrl = itemObject.optString("download");
                newsNodeItem.priority = itemObject.optInt("filesize");
                // seq becomes uid, the key used for read tracking. hqcode and stockname go to
                // bannerText and videoUrl, which openFinancialPage() passes to EQBasicStockInfo.
                newsNodeItem.uid = itemObject.optString("seq");
                newsNodeItem.bannerText = itemObject.optString("hqcode");
                newsNodeItem.videoUrl = itemObject.optString("stockname");
                newsNodeItem.badge = itemObject.optString("market");
                newsNodeItem.setMobileDetail(itemObject.optString("mobileDetail"));
                this.items.add(newsNodeItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a web view waiting for more pages, it gets a page bean rebuilt from all items while
        // paging can continue; otherwise its loading is stopped.
        if (this.moreListener != null) {
            if (this.canPullUp) {
                this.isNoMoreData = false;
                this.moreListener.onMore(buildPageBean(this.newsListStruct));
                return;
            }
            this.moreListener.stop();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 20403, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(eQParam);
        // reportTab() runs after the base parse and uses style as it then stands.
        reportTab();
    }

    /**
     * Sends a jump event tagged by style. Style 4 is handled here but has no query or part
     * elsewhere in this class.
     */
    private void reportTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.style == 3) {
            MiddlewareProxy.sendCbasJump("gg", -1);
        } else if (this.style == 2) {
            MiddlewareProxy.sendCbasJump("cw", -1);
        } else if (this.style == 1) {
            MiddlewareProxy.sendCbasJump("yb", -1);
        } else if (this.style == 4) {
            MiddlewareProxy.sendCbasJump("djts", -1);
        }
    }

    /**
     * Part name that scopes read records; styles outside 1 to 3 use an empty name.
     */
    private String getPart() {
        return this.style == 1 ? "report_part" : this.style == 2 ? "finacial_part" : this.style == 3 ? "announcement_part" : "";
    }

    public DataReminderYb(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // style is read right after the base constructor. Announcements use the
        // item_threetoone_third row layout and all other styles the datareminder_yb_item row.
        if (this.style == 3) {
            this.itemLayoutId = R.layout.item_threetoone_third;
        } else {
            this.itemLayoutId = R.layout.datareminder_yb_item;
        }
    }

    /**
     * Same position rule as the other openers. Jumps to the stock page for the item, replacing the
     * current frame, and asks for the 财报 tab through stock_tab_index.
     */
    private void openFinancialPage(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i <= 0 || this.items.size() < 1 || i > this.items.size()) {
            return;
        }
        NewsNodeItem newsNodeItem = this.items.get(i - 1);
        if (newsNodeItem == null) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo eQBasicStockInfo = new EQBasicStockInfo(newsNodeItem.videoUrl, newsNodeItem.bannerText);
        EQRunTimeParam eQGotoParam = new EQGotoParam(1, eQBasicStockInfo);
        HashMap<String, String> tabParams = new HashMap<>();
        tabParams.put("stock_tab_index", "财报");
        eQBasicStockInfo.mMoreParams = tabParams;
        eQGotoParam.resetDefaults();
        eQGotoFrameAction.setParam(eQGotoParam);
        eQGotoFrameAction.setReplaceOld(true);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }
}
