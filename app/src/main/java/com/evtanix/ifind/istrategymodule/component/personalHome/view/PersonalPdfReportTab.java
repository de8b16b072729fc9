/*
 * Shows a tab of research reports for one person and lets the user open them in a web detail page.
 * parseRuntimeParam receives a PersonalInfoBean and starts one of two paged form-POST requests,
 * chosen by isFinanceStatusNine. NotifyHttpFinish keeps only the reply whose id matches the latest
 * request, then parses it and shows it. The visible list readItems is the one list shared by the
 * adapter, the read marking and the detail page. The detail page asks for further pages through
 * webViewListener, which raises pageIndex and re-requests. initViews runs from onFinishInflate,
 * and it must run before any request because the request methods use the views it looks up.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A RelativeLayout that acts as a frame Component and is also the HTTP callback (IHttpNofity) for
 * its own requests, so the replies come back to NotifyHttpFinish.
 */
public class PersonalPdfReportTab extends RelativeLayout implements Component,IHttpNofity {
    /**
     * Filled from the "total" field of each reply. showItems compares it with pageSize to decide
     * whether to show the see-more button.
     */
    private int totalCount;
    /**
     * The items parsed from the latest reply only. showItems copies at most pageSize of them into
     * readItems.
     */
    private List<NewsNodeItem> fetchedItems;
    private TextView seeMoreButton;
    private CommonPage commonPage;
    private LayoutInflater layoutInflater;
    private HXNoScrollListView listView;
    private View progressView;
    private final int toastWhat = 4;
    /**
     * Message code that handleMessage turns into adapter.notifyDataSetChanged;
     * notifyAdapterChanged sends it.
     */
    private final int notifyWhat = 5;
    private ResearchReportAdapter adapter;
    private final String seeMoreText = "查看更多>";
    /**
     * Key under which openMorePage passes the person's thsCode to the more page.
     */
    public static final int THS_CODE = 20;
    /**
     * Key under which openMorePage passes isFinanceStatusNine to the more page.
     */
    public static final int IS_COMPANY = 21;
    /**
     * Filled into the item-list URL template before pageIndex. If it is empty, requestItemList
     * returns before sending anything.
     */
    private String columnId = "4";
    private PersonalInfoBean personalInfo;
    /**
     * One-based page number, sent in both the URL and the form. When it is 1, showItems replaces
     * readItems; for any higher page it appends.
     */
    private int pageIndex = 1;
    /**
     * Id of the request in flight, -1 before the first one. A new request cancels it, and
     * NotifyHttpFinish ignores replies with any other id.
     */
    private int requestId = -1;
    /**
     * Used as the page number of NewsListStruct, as the "type" in the share parameters, and by
     * getTitleByType. With 3 the detail title is R.string.top_name3.
     */
    private int listType = 3;
    /**
     * Sent as "pagesize", and also the most items showItems appends from one reply.
     */
    private int pageSize = 10;
    private boolean hasMore = true;
    // 当前展示的列表
    private ArrayList<NewsNodeItem> readItems = new ArrayList<NewsNodeItem>();
    /**
     * Flips on each request for more made while hasMore is false, so the calls alternate between
     * stop and reStart on getMoreListener.
     */
    private boolean isPaused = false;

    // 用于网页详情页加载更多
    private OnHXWebViewGetMoreListener getMoreListener;
    /**
     * Given to every WebViewPageBean, so the detail page can ask for more pages and report which
     * item is on screen.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {

        @Override
        public void onRequestMore(int index, OnHXWebViewGetMoreListener listener) {

            // Stored so showItems can deliver the next page. It is never cleared here, so every
            // later reply, a retry included, is also pushed to this listener.
            getMoreListener = listener;
            // Posted to the handler, so the page change and the request that touches views run
            // from the handler's queue, not inside the detail page's callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hasMore) {
                        // Raised before the request, because both request methods read pageIndex
                        // for the URL and the form. For example, page 1 becomes 2 and the reply is
                        // appended to readItems.
                        pageIndex++;
                        if (personalInfo != null && personalInfo.isFinanceStatusNine()) {
                            requestCompanyList();
                        } else {
                            requestItemList();
                        }
                    } else {
                        if (isPaused) {
                            getMoreListener.reStart();
                        } else {
                            getMoreListener.stop();
                        }
                        isPaused = !isPaused;
                    }
                }
            });
        }

        @Override
        public void onParamChanged(final int position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The position is an index into readItems, which is the list the detail page
                    // was given.
                    setHasRead(position);
                }
            });
        }

        @Override
        public boolean shouldSkip(int position, WebViewPageBean webViewPageBean) {
            // Returning false means the detail page skips no item.
            return false;
        }
    };

    /**
     * Item-list request for people without finance status nine. The list is hidden before the
     * columnId check, so an empty columnId leaves the list hidden with no progress or error page.
     */
    private void requestItemList() {
        listView.setVisibility(View.GONE);
        String url = PublicInterface.getPageUrl("research_report_item_list");
        if (TextUtils.isEmpty(columnId)) {
            return;
        }
        progressView.setVisibility(VISIBLE);
        // Clears any earlier failed or no-data state before the new load starts.
        commonPage.complete();
        if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("cache", null);
            // The URL template is filled with columnId first and pageIndex second. The name,
            // ifindid, page and pagesize are also sent as form fields.
            String formatedUrl = String.format(url, columnId, pageIndex);

            HashMap<String, String> params = new HashMap<String, String>();
            String staff_name = personalInfo.getName();
            String ifindid = personalInfo.getIfindid();
            params.put("name", staff_name);
            params.put("ifindid", ifindid);
            params.put("page", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(pageSize));

            // Cancelling first means a slow earlier reply cannot overwrite a newer page. The first
            // time this runs it cancels with -1.
            EQHttpManager.cancelHttpRequest(requestId);
            requestId = EQHttpManager.sendFormPost(new EQHttpReqContent(
                    "report_item_list", formatedUrl), params, null,
                    8000, PublicInterface.getCookies(), map, this);

        } else {

            // Offline: hides the progress view and shows the failed page, whose retry re-issues
            // the same request.
            progressView.setVisibility(View.GONE);
            commonPage.failed();

        }
    }

    /**
     * Turns the JSON reply into NewsNodeItems. The "data" array and the "total" field are
     * required, and the org.json getters throw when either is missing, which leads to the failed
     * page.
     */
    private void parseItemList(String content) {
        // fetchedItems is replaced on every parse. If parsing throws, the list is emptied so
        // showItems shows nothing from the failed response.
        fetchedItems = new ArrayList<>();
        try {
            JSONObject dataObject = new JSONObject(content);
            JSONArray items = dataObject.getJSONArray("data");
            if (items == null) {
                commonPage.nodata();
                return;
            }
            // get throws when "total" is absent, so a reply without it is treated as a failed
            // parse instead of keeping the old totalCount.
            if (dataObject.get("total") != null) {
                totalCount = dataObject.getInt("total");
            }

            int validCount = items.length();
            for (int i = 0; i < validCount; i++) {
                JSONObject itemObject = items.getJSONObject(i);
                // source, title, url, dateTime and uid are all required, and a missing one throws
                // for the whole reply. dateTime is read as a string and then converted with
                // Long.valueOf.
                NewsNodeItem item = new NewsNodeItem(itemObject.getString("source"), itemObject
                        .getString("title"), PublicInterface.getUrlProperty(itemObject
                        .getString("url")), Long.valueOf(itemObject.getString("dateTime")),
                        itemObject
                                .getString("uid"));
                // author, category and pnum are optional. optString gives an empty string when
                // they are missing, and the formatters below turn that into blank text.
                String author = itemObject.optString("author");
                item.setAuthor(author);
                item.setCategory(itemObject.optString("category"));
                item.setProductNumber(itemObject.optString("pnum"));
                fetchedItems.add(item);
            }

            // An empty "data" array shows the no-data page. showItems then finds fetchedItems
            // empty and tells a waiting detail page to stop.
            if (validCount > 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                commonPage.nodata();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Clears items that were parsed before the failure, so a partly broken reply shows
            // nothing.
            fetchedItems.clear();
            commonPage.failed();
        }
    }

    /** 更新adapter */
    private void notifyAdapterChanged() {
        // Sent as a message rather than a direct notify, so the refresh runs from the handler
        // after the click handler has returned.
        Message msg = new Message();
        msg.what = notifyWhat;
        handler.sendMessage(msg);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this view. The posted runnables and messages in this class run there.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case toastWhat:
                    ToastUtil.showToast(getContext(), "很抱歉，没有符合条件的记录！",
                            0);
                    break;
                case notifyWhat:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    /** 标记为已读状态 */
    private void setHasRead(int position) {
        // Bounds-checked against readItems, because the detail page may report a position the
        // current list does not have. The uid is added to the shared read list that the adapter
        // checks.
        if (readItems != null && position >= 0 && position < readItems.size()) {
            NewsNodeItem item = readItems.get(position);
            PublicInterface.getAccountList().add(item.uid);
        }
    }

    /**
     * Renders readItems as report rows. Rows whose uid is in the read list turn grey, and a tap
     * opens the detail page with the whole list.
     */
    public class ResearchReportAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private NewsNodeItem currentItem;
        private List<NewsNodeItem> items;
        private List<String> readIds;

        public ResearchReportAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
            // Taken once here. getView checks this list, while clicks and setHasRead add to the
            // list PublicInterface.getAccountList returns.
            readIds = PublicInterface.getAccountList();
        }

        /**
         * Keeps the reference, not a copy. Since it is always given readItems, later appends show
         * up on the next notify.
         */
        public void setItems(List<NewsNodeItem> mItemList) {
            this.items = mItemList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the NewsNodeItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView dateView;
            public TextView authorView;
            public TextView titleView;
            TextView typeView;
            TextView pagesView;
        }

        /**
         * For example, source "A" with author "B" gives "A/B", and an empty author gives just "A".
         */
        String formatSourceAuthor(String source, String author) {
            if (!TextUtils.isEmpty(author)) {
                return source + "/" + author;
            }
            return source;
        }

        /**
         * Each '$' becomes a line break, so "X$Y" shows on two lines. An empty or null category
         * gives "".
         */
        String formatCategory(String category) {
            if (!TextUtils.isEmpty(category)) {
                return category.replace('$', '\n');
            }
            return "";
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the row and looks up its five text views only when there is no view to
            // reuse; reused rows get their holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_report_list,
                        null);
                holder = new ViewHolder();
                holder.dateView = (TextView) convertView
                        .findViewById(R.id.textView_time);
                holder.authorView = (TextView) convertView
                        .findViewById(R.id.textView_person);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.textView_title);
                holder.typeView = (TextView) convertView.findViewById(R.id.textView_type);
                holder.pagesView = (TextView) convertView.findViewById(R.id.textView_pages);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            currentItem = items.get(position);

            String currentDate;

            Calendar currentDateCal = Calendar.getInstance();
            Integer currentYear = currentDateCal.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, which is why the comparison below adds 1.
            Integer currentMonth = currentDateCal.get(Calendar.MONTH);
            Integer currentDay = currentDateCal.get(Calendar.DAY_OF_MONTH);
            // The code reads displayDates[0] as the month and displayDates[1] as the day, so
            // displayDate must hold at least two numeric parts separated by "-".
            String[] displayDates = currentItem.displayDate.split("-");
            String messageDate = currentItem.date;
            String messageYear;
            // The year is the text of date before its first "-". An empty date gives no year, so
            // the full date branch is taken.
            if (!TextUtils.isEmpty(messageDate)) {
                messageYear = messageDate.substring(0, messageDate.indexOf("-"));
            } else {
                messageYear = messageDate;
            }

            // 当天的记录只显示时分
            if (String.valueOf(currentYear).equals(
                    messageYear) &&
                    Integer.valueOf(displayDates[0]).equals(
                            currentMonth + 1) &&
                    Integer.valueOf(displayDates[1]).equals(currentDay)) {
                // Only when year, month and day all match today is hourMinute shown; otherwise the
                // full date is shown.
                currentDate = currentItem.hourMinute;
                holder.dateView.setText(currentDate);
            } else {
                currentDate = currentItem.date;
                holder.dateView.setText(currentDate);
            }
            // Stores the text that was displayed on the item.
            currentItem.setRealTime(currentDate);
            String author = formatSourceAuthor(currentItem.source, currentItem.getAuthor());
            holder.authorView.setText(author);
            // The title is trimmed and then one space is appended.
            String title = currentItem.title.trim() + " ";
            holder.titleView.setText(title);

            String type = formatCategory(currentItem.getCategory());
            holder.typeView.setText(type);
            String pagesNumber = currentItem.getProductNumber();
            // For example, a product number of "12" shows "12页", and an empty one leaves the field
            // blank.
            if (TextUtils.isEmpty(pagesNumber)) {
                pagesNumber = "";
            } else {
                pagesNumber = pagesNumber + "页";
            }
            holder.pagesView.setText(pagesNumber);

            boolean flag = false;
            // An item counts as read if its uid ends with any stored id. For example, uid "x123"
            // matches "123". The loop runs to the end, which does not change the result.
            for (String rid : readIds) {
                if (currentItem.uid.endsWith(rid))
                    flag = true;
            }
            if (flag) {
                // Read rows use a fixed grey; unread rows take their colours from the current
                // skin.
                holder.dateView.setTextColor(Color.rgb(151, 151, 151));
                holder.authorView.setTextColor(Color.rgb(151, 151, 151));
                holder.pagesView.setTextColor(Color.rgb(151, 151, 151));
                holder.titleView.setTextColor(Color.rgb(151, 151, 151));
            } else {
                holder.dateView.setTextColor(SkinManager.getInstance().getColor(R.color.report_item_text_color2));
                holder.authorView.setTextColor(SkinManager.getInstance().getColor(R.color.report_item_text_color2));
                holder.pagesView.setTextColor(SkinManager.getInstance().getColor(R.color.report_item_text_color2));
                holder.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.report_first_text_color));
            }

            // The click passes readItems, not this adapter's copy of the reference, so the detail
            // page sees the same list that later pages are appended to.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (readItems != null) {
                        NewsListStruct newsListStruct = new NewsListStruct();

                        newsListStruct.selectedPosition = position;
                        newsListStruct.pageNo = listType;
                        newsListStruct.nodeItems = readItems;
                        NewsNodeItem item = readItems.get(position);
                        // Marks the row read before opening it. The refresh at the end of the
                        // handler then greys it.
                        PublicInterface.getAccountList().add(item.uid);
                        //添加到已读

                        WebViewPageBean webViewPageBean = buildWebViewBean(newsListStruct);
                        // buildWebViewBean sets the current index from highlightIndex; this line
                        // and the next two override it with the tapped position and frame 5014.
                        webViewPageBean.setNewsNodeItem(item);
                        webViewPageBean.setWebViewFrameId(5014);
                        webViewPageBean.setCurParamsIndex(newsListStruct.selectedPosition);
                        webViewPageBean.setOnHXWebViewListener(webViewListener);
                        // The statistics tag uses a one-based position. For example, uid "abc"
                        // tapped at position 0 gives "yjbgabc.1".
                        CBASUtil.sendCbasToFrame("yjbg" + item.uid + '.' + (position + 1),
                                5014);

                        // Opens the detail page by dispatching module event 4130 to the "ifind"
                        // module, carrying the bean and page type 1.
                        ModuleEvent event = new ModuleEvent(4130,
                                getContext());
                        event.putExtra("execute_webPage_type", 1);
                        event.putExtra("execute_webPageBean", webViewPageBean);
                        HxModuleManager.getInstance().dispatch("ifind", event);
                        notifyAdapterChanged();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Builds one URL and one parameter map per item, in list order, so index i in url_webs and in
     * the params refers to the same item. Each map groups its values under integer keys 2, 4, 5, 6
     * and 7; key 2 holds an empty map.
     */
    private WebViewPageBean buildWebViewBean(NewsListStruct struct) {
        WebViewPageBean wvb = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> params = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> url_webs = new ArrayList<String>();
        List<NewsNodeItem> items = struct.nodeItems;
        for (int i = 0; i < items.size(); i++) {
            NewsNodeItem item = items.get(i);
            url_webs.add(item.url);
            Map<Integer, Map<String, Object>> map = new HashMap<Integer, Map<String, Object>>();

            Map<String, Object> basicParams = new HashMap<String, Object>();
            map.put(2, basicParams);

            Map<String, Object> articleParams = new HashMap<String, Object>();
            articleParams.put("title", item.title);
            articleParams.put("date", item.getShortDate());
            articleParams.put("time", item.getHourMinute());
            articleParams.put("source", item.source);
            Map<String, Object> shareParams = new HashMap<String, Object>();
            shareParams.put("shareTitle", item.title);
            shareParams.put("shareUrl", item.url);
            shareParams.put("shareUrlFrientster", null);
            shareParams.put("shareDescription", "");

            Map<String, Object> jsShareParams = new HashMap<String, Object>();
            jsShareParams.put("type", "" + listType);

            Map<String, Object> shareJSParams = new HashMap<String, Object>();
            shareJSParams.put("shareTitle", item.title);
            shareJSParams.put("shareUrl", item.url);
            map.put(6, shareJSParams);

            map.put(2, basicParams);
            map.put(7, articleParams);
            map.put(5, shareParams);
            map.put(4, jsShareParams);

            params.add(map);
        }
        wvb.setUrl_webs(url_webs);
        wvb.setTitleString(getTitleByType(listType));
        wvb.setArrayParams(params);
        wvb.setOnHXWebViewListener(webViewListener);
        // Starts at struct.highlightIndex; the click path replaces this index afterwards.
        wvb.setCurParamsIndex(struct.highlightIndex);
        return wvb;
    }

    /** 显示列表 */
    private void showItems() {
        // An empty or failed reply changes nothing in the list and only tells a waiting detail
        // page to stop.
        if (fetchedItems != null && fetchedItems.size() > 0) {
            if (pageIndex == 1) {
                readItems.clear();
            }
            // For example, total 25 with pageSize 10 shows the button. The button is only ever
            // shown here, never hidden.
            if (pageSize < totalCount) {
                seeMoreButton.setVisibility(View.VISIBLE);
            }

            // 始终记录用户持有对象，保证被赋值List与用户持有对象之间引用关系一致
            int listFirstCount = pageSize > fetchedItems.size() ? fetchedItems.size() : pageSize;
            for (int i = 0; i < listFirstCount; i++) {
                readItems.add(fetchedItems.get(i));
            }
            adapter.setItems(readItems);
            // When a detail page asked for more, the bean is built from readItems after this
            // page's items are appended, so the detail page receives the updated list.
            if (getMoreListener != null) {
                NewsListStruct struct = new NewsListStruct();
                struct.pageNo = listType;
                struct.nodeItems = readItems;
                getMoreListener.onMore(buildWebViewBean(struct));
            }
        } else {
            if (getMoreListener != null) {
                getMoreListener.stop();
            }
        }
    }

    /**
     * Maps list types 1, 2, 3 and 5 to title strings; any other type gives null.
     */
    private String getTitleByType(int tmpListType) {
        String titleString = null;
        switch (tmpListType) {
            case 1:
                titleString = getContext().getResources().getString(R.string.top_name1);
                break;
            case 2:
                titleString = getContext().getResources().getString(R.string.top_name2);
                break;
            case 3:
                titleString = getContext().getResources().getString(R.string.top_name3);
                break;
            case 5:
                titleString = getContext().getResources().getString(R.string.top_name4);
                break;
            default:
                break;
        }
        return titleString;
    }

    private void handleResponse(String result) {
        // Parsing must run first, because showItems reads the fetchedItems and totalCount that it
        // sets.
        parseItemList(result);
        showItems();
    }

    /**
     * Finds the child views, so it can only run once the layout has been inflated, which is why
     * onFinishInflate calls it.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(getContext());
        seeMoreButton = (TextView) findViewById(R.id.btnSeeMore);
        seeMoreButton.setText(seeMoreText);
        commonPage = (CommonPage) findViewById(R.id.noDataLayout);
        LayoutParams commonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        commonPage.setLayoutParams(commonLayoutParams);
        // Retry repeats whichever request suits the person, at the current pageIndex. Before
        // parseRuntimeParam has set personalInfo it does nothing.
        commonPage.setPageType(19).setRetryListener(
                new ICommonPageRetryListener() {
                    @Override
                    public void retry() {
                        if (personalInfo != null) {
                            if (personalInfo.isFinanceStatusNine()) {
                                requestCompanyList();
                            } else {
                                requestItemList();
                            }
                        }
                    }

                    @Override
                    public void onLinkClick() {
                        CommonPageRetryNotifier.notifyRetry(this);
                    }
                });
        listView = (HXNoScrollListView) findViewById(R.id.mListView);
        progressView = findViewById(R.id.view_progress_opinion);
        // 加载中拦截所有触摸事件
        progressView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        seeMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openMorePage();
            }
        });

        // Starts with no items, so getCount returns 0 until the first showItems.
        adapter = new ResearchReportAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setDivider(CompatibilityMethod.getDrawable(getContext(), R.drawable.search_hot_list_divider));
        listView.setDividerHeight(2);
    }

    /** 打开研报更多页 */
    private void openMorePage() {
        // Opens the full report page, passing name, ifindid, thsCode, the company flag and the tab
        // map's "report" entry under their parameter keys. This requires personalInfo to be set.
        EQAction action = new EQGotoFrameAction(7501, 10129);
        EQParam param = new EQParam(1500, null);

        param.setValue(109, personalInfo.getName());
        param.setValue(133, personalInfo.getIfindid());
        param.setValue(THS_CODE, personalInfo.getThsCode());
        param.setValue(IS_COMPANY, personalInfo.isFinanceStatusNine());
        param.setValue(222, personalInfo.getTabMap().get("report"));
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    /**
     * Company request, used when isFinanceStatusNine is true. Unlike requestItemList it has no
     * columnId check.
     */
    private void requestCompanyList() {
        progressView.setVisibility(VISIBLE);
        listView.setVisibility(View.GONE);
        commonPage.complete();
        String url = PublicInterface.getPageUrl("research_report_company_list");
        if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("cache", null);

            // The template is filled with thsCode, pageIndex and the fixed text "20", while the
            // form still sends pagesize from pageSize.
            String formatedUrl = String.format(url, personalInfo.getThsCode(), pageIndex, "20");
            HashMap<String, String> params = new HashMap<String, String>();
            String staff_name = personalInfo.getName();
            String ifindid = personalInfo.getIfindid();
            params.put("name", staff_name);
            params.put("ifindid", ifindid);
            params.put("page", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(pageSize));
            EQHttpManager.cancelHttpRequest(requestId);
            requestId = EQHttpManager.sendFormPost(new EQHttpReqContent(
                    "report_item_list", formatedUrl), params, null,
                    8000, PublicInterface.getCookies(), map, this);
        } else {

            progressView.setVisibility(View.GONE);
            commonPage.failed();

        }
    }

    /**
     * Both constructors leave the views unset; they are looked up in onFinishInflate.
     */
    public PersonalPdfReportTab(Context context) {
        super(context);
    }

    public PersonalPdfReportTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Entry point for loading. Only a PersonalInfoBean value is accepted, and it starts the
     * request at once with the current pageIndex.
     */
    @Override
    public void parseRuntimeParam(@Nullable EQParam param) {
        if (param != null && param.getValue() instanceof PersonalInfoBean) {
            personalInfo = (PersonalInfoBean) param.getValue();
            if (personalInfo.isFinanceStatusNine()) {
                requestCompanyList();
            } else {
                requestItemList();
            }
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns the View's own handler from super, not the handler field above.
     */
    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void NotifyHttpFinish(int requestId, Object obj, int statusCode) {
        // Runs before the id check, so a stale reply also clears the common page state.
        commonPage.complete();
        if (requestId == this.requestId) {
            progressView.setVisibility(View.GONE);
            // A 200 reply with a non-empty body is parsed and shown. A 200 reply with an empty or
            // null body shows the failed page and a data-error toast.
            if (200 == statusCode) {
                if (obj != null && !obj.toString().equals("")) {
                    handleResponse(obj.toString());
                } else {
                    commonPage.failed();
                    ToastUtil.showToast(getContext(), getContext().getResources()
                            .getString(R.string.http_data_error), 0);
                }
            } else {
                commonPage.failed();
                // Other status codes always show the failed page, but the toast appears only while
                // the network is available.
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(getContext(), getContext().getResources()
                            .getString(R.string.http_request_error), 0);

                }
            }
        }
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }
}
