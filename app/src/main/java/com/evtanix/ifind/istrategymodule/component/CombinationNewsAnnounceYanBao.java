/*
 * Shows one combination's news, announcement or research-report items as a paged list, fetches the
 * pages over HTTP and opens tapped items in a web page through module events. initView finds the
 * views and calls requestList, whose response comes back in NotifyHttpFinish. That method parses
 * the JSON into the shared listStruct, appending to it, and renders either through MyAdapter in
 * the ListView or, on the announce tab, as inflated rows in announceContainer. The page counter,
 * the loadingMore and paused flags and moreListener are shared between the footer tap, the
 * response handler and webViewListener, which the opened web page calls to fetch more items or to
 * report the item it shows. setmHandler must supply a handler before the web page calls back,
 * since both callbacks post to it, and initView must run before any request, since the response
 * path writes to the views it looks up.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯、公告、研报
 */
public class CombinationNewsAnnounceYanBao extends LinearLayout implements View.OnClickListener, IHttpNofity {
    /**
     * When PatchProxy.proxy reports isSupported, a method returns at once, with the proxy's result
     * where it has one, instead of running its own body. Most methods here begin with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Numeric tab codes. getTabIndex maps NEWS, ANNOUNCE and YANBAO to the first three entries,
     * which getWebTitle turns into titles and buildWebPageBean sends as the page type.
     */
    private static final int[] tabTypeIds = {1, 2, 3, 4, 5};
    private String combinationId;
    private ListView listView = null;
    private TextView footText = null;
    private ProgressBar footProgress = null;
    private MyAdapter adapter = null;
    private NewsListStruct listStruct = null;
    private Handler handler = null;
    private int offset = 0;
    /**
     * 1-based number of the page most recently requested. It runs one ahead of listStruct.pageNo
     * while a load-more request is in flight. Failed or empty responses set it back to pageNo.
     */
    private int page = 1;
    /**
     * Items per page, sent in the request URL and used in the paging checks. More items remain
     * while the reported total exceeds pageSize * pageNo, so with a total of 25, after page 2 (20
     * items) more remain, and after page 3 (30) none do.
     */
    private int pageSize = 10;
    /**
     * Set in initView. It decides the request key, the render path (announceContainer for
     * ANNOUNCE, the ListView otherwise) and what openItem does with a tap.
     */
    private CombinationJumpInfo.TabType tabType;
    /**
     * Listener handed over by the web page in onRequestMore. notifyLoadMore pushes a rebuilt bean
     * to it, and stopLoadMore and the pause toggling stop or restart it.
     */
    private OnHXWebViewGetMoreListener moreListener;

    /**
     * Positions in listStruct of the two header rows. Index 0 is set to 0 when the event section
     * is added on page 1, and index 1 is set to the item count just before the announcement header
     * is appended, so it is that header's position.
     */
    private int[] announceIndexes = new int[2]; // 大事、公告

    /**
     * On the announce tab, rows are inflated into this layout instead of the ListView, one child
     * per listStruct item in order; setReadStatus relies on child index matching list position.
     */
    private LinearLayout announceContainer;

    /**
     * True while more pages may remain. When false, a more-request from the web page toggles it
     * between stopped and restarted instead of fetching.
     */
    boolean loadingMore = true;
    /**
     * Set when an event item is opened from the announce tab. It switches getWebTitle to the
     * fourth title, makes more-requests only toggle pause, and shifts positions reported by
     * onParamChanged by one.
     */
    private boolean inDetailPage = false;
    /**
     * Flipped on each more-request that does not fetch, to alternate between stop and reStart on
     * the listener; reset to false whenever an item is opened or more items are pushed.
     */
    private boolean paused = false;

    /**
     * Callbacks from the opened web page. Both working callbacks post their work to handler, so it
     * runs on that handler's thread and not on the caller's.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestMore(final int position, final OnHXWebViewGetMoreListener onHXWebViewGetMoreListener) {// 加载更多
            if (PatchProxy.proxy(new Object[]{position, onHXWebViewGetMoreListener}, this, changeQuickRedirect, false,
                    63605, new Class[]{Integer.TYPE, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                return;
            }
            moreListener = onHXWebViewGetMoreListener;
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63607,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The event detail list is built once and never grows, so a more-request there
                    // only alternates between stop and reStart.
                    if (inDetailPage) {
                        if (paused) {
                            moreListener.reStart();
                        } else {
                            moreListener.stop();
                        }
                        paused = !paused;
                        return;
                    }
                    // listStruct is read without a check, so this relies on a response having
                    // arrived. With loadingMore set, the next page is fetched only if the total
                    // exceeds what pageNo pages hold; for example pageNo 1, pageSize 10 and total
                    // 14 give 14 > 10, so page becomes 2. If no items remain, nothing happens on
                    // this branch.
                    if (loadingMore) {
                        if (listStruct.totalPageCount > pageSize * listStruct.pageNo) {
                            page++;
                            requestList();
                            setFootState(FootState.downing);
                        }
                    } else {
                        if (paused) {
                            moreListener.reStart();
                        } else {
                            moreListener.stop();
                        }
                        paused = !paused;
                    }
                }
            });
        }

        @Override
        public void onParamChanged(final int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 63604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63606, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int tempPos = position;
                    // The detail list omits the leading "大事" header at listStruct position 0, so
                    // web index 0 is listStruct position 1, the first event item.
                    if (inDetailPage) {// 在公告详情页
                        tempPos++;
                    }
                    setHasRead(tempPos);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public boolean shouldSkip(int position, WebViewPageBean webViewPageBean) {// 跳转不同页面
            return false;
        }
    };

    public CombinationNewsAnnounceYanBao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据tab 类型返回网页标题
     */
    private String getWebTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63591,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int index;
        if (inDetailPage) {
            index = 4;
        } else {
            index = getTabIndex(tabType);
        }
        String title = "网页";
        switch (index) {
            case 1:
                title = getContext().getResources().getString(R.string.top_name1);
                break;
            case 2:
                title = getContext().getResources().getString(R.string.top_name2);
                break;
            case 3:
                title = getContext().getResources().getString(R.string.top_name3);
                break;
            case 4:
                title = getContext().getResources().getString(R.string.top_name4);
                break;
        }
        return title;
    }

    /**
     * 公告页签，新增加大事板块
     */
    private void renderAnnounceList(NewsListStruct  mListStruct ) {
        if (PatchProxy.proxy(new Object[]{mListStruct }, this, changeQuickRedirect, false, 63596, new Class[]{NewsListStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        PublicInterface.onRenderList();
        // Each response appends to listStruct and the full list is redrawn, so old children must
        // go or rows would repeat.
        announceContainer.removeAllViews();
        LayoutInflater factory = LayoutInflater.from(getContext());
        if (listStruct != null) {
            for (int i = 0; i < listStruct.getItemCount(); i++) {
                View view = null;
                NewsNodeItem node = null;
                if (null != mListStruct ) {
                    node = mListStruct.getNodeItem(i);
                }
                if (node != null) {
                    // Header and placeholder rows are recognised by their title text, the same
                    // test used by setHasRead and the ListView click handler.
                    if (node.title.equals("大事") || node.title.equals("公告")) {
                        view = factory.inflate(R.layout.item_announceandevent_title, null);
                        TextView textView1 = (TextView) view.findViewById(R.id.ViewColomn1);
                        TextView textView2 = (TextView) view.findViewById(R.id.ViewColomn2);
                        view.findViewById(R.id.announceDivider).setVisibility(View.VISIBLE);
                        String txt1 = "公告";
                        // The header label comes from position, not from the node: only the row at
                        // the recorded event index reads "大事", and any other header reads "公告".
                        if (announceIndexes[0] == i) {// 大事
                            txt1 = "大事";
                        }
                        textView1.setText(txt1);
                        textView1.setTextColor(SkinManager.getInstance().getColor(R.color.white));

                        Log.i("txt1", txt1 + "}" + i);
                        String txt2 = "";
                        textView2.setText(txt2);

                        Log.i("txt2", "}" + i);
                        int bg = SkinManager.getInstance().getColor(R.color.new_bg_tab);
                        view.setBackgroundColor(bg);
                    } else if (node.title.equals("暂无大事")) {
                        view = factory.inflate(R.layout.component_notice_list, null);
                        TextView textView2 = (TextView) view.findViewById(R.id.text_notice);
                        textView2.setText(getResources().getString(R.string.noevent));
                        textView2.setTextSize(15);
                        view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));
                    } else {
                        view = factory.inflate(R.layout.item_threetoone_third, null);
                        TextView textView1 = (TextView) view.findViewById(R.id.ViewColomn1);
                        TextView textView2 = (TextView) view.findViewById(R.id.ViewColomn2);
                        view.findViewById(R.id.list_divider).setVisibility(View.VISIBLE);
                        textView1.setTextColor(SkinManager.getInstance().getColor(R.color.gonggao_textcolr_time));
                        textView2.setTextColor(SkinManager.getInstance().getColor(R.color.gonggao_textcolr_title));
                        int bg = SkinManager.getInstance().getColor(R.color.transparent);
                        view.setBackgroundColor(bg);

                        // Items already opened, as recorded by incrementPositionCount, are drawn
                        // grey, matching what setReadStatus does after a tap.
                        if (mListStruct.isPositionMarked(i)) {
                            textView1.setTextColor(Color.rgb(151, 151, 151));
                            textView2.setTextColor(Color.rgb(151, 151, 151));
                        }

                        // Calendar.MONTH is 0-based, hence the +1. The first two "-" parts of
                        // node.date are compared with today's month and day. For example, on 15
                        // March the month is 2 + 1 = 3, a date starting "03-15" matches, and the
                        // row shows hourMinute instead of the date.
                        Calendar ca = Calendar.getInstance();
                        Integer month = ca.get(Calendar.MONTH);
                        month = month + 1;
                        Integer day = ca.get(Calendar.DATE);

                        String[] date = node.date.split("-");
                        if (Integer.valueOf(date[0]).equals(month) && Integer.valueOf(date[1]).equals(day)) {
                            textView1.setText(node.hourMinute);
                        } else {
                            textView1.setText(node.date);
                        }
                        textView2.setText(node.title);

                        // The loop index is copied into a final local so each row's listener keeps
                        // its own position.
                        final int position = i;
                        view.setOnClickListener(new OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63608, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Same bookkeeping as a ListView tap: count the visit, remember
                                // the selection for the web bean, open the item, then grey the row
                                // directly.
                                listStruct.incrementPositionCount(position);
                                listStruct.selectedPosition = position;
                                openItem(position);
                                setReadStatus(position);
                            }
                        });
                    }
                }
                announceContainer.addView(view);
            }

        }
    }

    /**
     * NEWS maps to 1, ANNOUNCE to 2 and YANBAO to 3; any other tab, such as DASHI, gets -1. A null
     * tabType makes the switch throw NullPointerException.
     */
    private int getTabIndex(CombinationJumpInfo.TabType tabType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabType}, this, changeQuickRedirect, false, 63590,
                new Class[]{CombinationJumpInfo.TabType.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = -1;
        switch (tabType) {
            case NEWS:
                index = tabTypeIds[0];
                break;
            case ANNOUNCE:
                index = tabTypeIds[1];
                break;
            case YANBAO:
                index = tabTypeIds[2];
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Builds the bean that the web page pages through: one URL and one params map per item, keyed
     * 2 (empty), 4 (page type), 5 and 6 (share data) and 7 (header fields). The current index
     * starts at mList.selectedPosition; openItem overrides it.
     */
    private WebViewPageBean buildWebPageBean(NewsListStruct  mList ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mList}, this, changeQuickRedirect, false, 63588,
                new Class[]{NewsListStruct.class}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        WebViewPageBean bean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> url_webs = new ArrayList<String>();
        // Items are walked in list order, so index i in the bean matches item i of mList, the
        // mapping that onParamChanged and openItem's index arithmetic depend on.
        List<NewsNodeItem> list = mList.nodeItems;
        for (int i = 0; i < list.size(); i++) {

            NewsNodeItem item = list.get(i);
            url_webs.add(item.url);
            Map<Integer, Map<String, Object>> params = new HashMap<Integer, Map<String, Object>>();
            Map<String, Object> param2 = new HashMap<String, Object>();
            params.put(2, param2);

            HashMap<String, Object> header = new HashMap<String, Object>();
            header.put("title", item.title);
            header.put("date", item.getShortDate());
            header.put("time", item.getHourMinute());
            header.put("source", item.source);
            Map<String, Object> param5 = new HashMap<String, Object>();
            param5.put("shareTitle", item.title);
            param5.put("shareUrl", item.url);
            param5.put("shareUrlFrientster", null);
            param5.put("shareDescription", "");

            // DASHI gets no key 4; the other tabs send their numeric code as a string, for example
            // "3" for YANBAO.
            if (!tabType.equals(CombinationJumpInfo.TabType.DASHI)) {
                Map<String, Object> param4 = new HashMap<String, Object>();
                param4.put("type", "" + getTabIndex(tabType));
                params.put(4, param4);/*type*/
            }

            /*shareUrl*/
            Map<String, Object> param6 = new HashMap<String, Object>();
            param6.put("shareTitle", item.title);
            param6.put("shareUrl", item.url);
            params.put(6, param6);

            params.put(2, param2);
            params.put(7, header);/*头部信息*/
            params.put(5, param5);/*分享*/
            arrayParams.add(params);
        }
        bean.setUrl_webs(url_webs);
        bean.setTitleString(getWebTitle());
        bean.setArrayParams(arrayParams);
        bean.setOnHXWebViewListener(webViewListener);
        bean.setCurParamsIndex(mList.selectedPosition);
        return bean;
    }

    /**
     * @return true if on 公告
     */
    private boolean isAnnounceTab() {
        return tabType == CombinationJumpInfo.TabType.ANNOUNCE;
    }

    /**
     * Shared by the web page's param-changed callback. Header rows are ignored. The announce tab
     * greys the container row directly, because the adapter is only created for the other tabs and
     * the ListView path greys marked rows when the adapter redraws.
     */
    private void setHasRead(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 63589, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listStruct != null) {
            NewsNodeItem node = listStruct.getNodeItem(position);
            if (node != null) {
                if (node.title.equals("大事") || node.title.equals("公告") || node.title.equals("暂无大事")) {
                    return;
                }
                listStruct.incrementPositionCount(position);
                listStruct.selectedPosition = position;
                if (isAnnounceTab()) {
                    setReadStatus(position);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Child index must equal list position, which renderAnnounceList keeps. A position beyond the
     * current child count is ignored.
     */
    private void setReadStatus(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 63597, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The web page can report a position before the container has been redrawn, so the bound
        // is checked before getChildAt.
        if (announceContainer != null && announceContainer.getChildCount() > position) {
            View view = announceContainer.getChildAt(position);
            if (view != null) {
                TextView textView1 = (TextView) view.findViewById(R.id.ViewColomn1);
                TextView textView2 = (TextView) view.findViewById(R.id.ViewColomn2);

                textView1.setTextColor(Color.rgb(151, 151, 151));
                textView2.setTextColor(Color.rgb(151, 151, 151));

            }

        }
    }

    /**
     * Maps a footer state to visibility of the text and spinner. error and downing show the same
     * text, and initdefaut hides both views.
     */
    private void setFootState(FootState newsState) {
        if (PatchProxy.proxy(new Object[]{newsState}, this, changeQuickRedirect, false, 63592, new Class[]{FootState.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (newsState) {
            case error:
                footText.setVisibility(View.VISIBLE);
                footProgress.setVisibility(View.VISIBLE);
                footText.setText("加载中...");
                break;
            case downing:
                footText.setVisibility(View.VISIBLE);
                footProgress.setVisibility(View.VISIBLE);
                footText.setText("加载中...");
                break;
            case more:
                footText.setVisibility(View.VISIBLE);
                footProgress.setVisibility(View.GONE);
                footText.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_next_page));
                break;
            case nomore:
                footText.setVisibility(View.VISIBLE);
                footProgress.setVisibility(View.GONE);
                footText.setText("暂无更多数据！");
                break;
            case initdefaut:
                footText.setVisibility(View.GONE);
                footProgress.setVisibility(View.GONE);
                break;
            case lessten:
                footText.setVisibility(View.VISIBLE);
                footProgress.setVisibility(View.GONE);
                footText.setText("暂无数据");
                break;
        }
    }

    /**
     * NEWS and YANBAO open a web page over the whole list with the tapped position selected.
     * ANNOUNCE event items open a detail web page over the event items only, and other
     * announcements are handed on as an EQParam with the full list. DASHI does nothing.
     * inDetailPage is cleared first so only the event path leaves it set.
     */
    private void openItem(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 63587, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        inDetailPage = false;
        switch (tabType) {
            case DASHI:
                break;
            case NEWS: {
                listStruct.type = 1;
                paused = false;
                WebViewPageBean webViewPageBean = buildWebPageBean(listStruct);//把资讯数据传入
                webViewPageBean.setWebViewFrameId(5014);
                webViewPageBean.setCurParamsIndex(position);
                webViewPageBean.setOnHXWebViewListener(webViewListener);
                ModuleEvent event = new ModuleEvent(4130, getContext());
                event.putExtra("execute_webPage_type", 1);//跳转到网页
                event.putExtra("execute_webPageBean", webViewPageBean);//网页数据bean
                HxModuleManager.getInstance().dispatch("ifind", event);
            }
            break;
            case ANNOUNCE: {
                NewsNodeItem node = listStruct.getNodeItem(position);
                // Arrays are assigned by reference, so the receiver sees the same index array this
                // view updates when later pages arrive.
                listStruct.visibleIndexes = announceIndexes;

                // parseListJson sets infoType only for items of the type "4" section parsed on
                // page 1, so only event items take this branch.
                if (node.getInfoType() != null) {// 大事跳转
                    inDetailPage = true;
                    listStruct.type = 4;
                    NewsListStruct newListStruct = new NewsListStruct();
                    newListStruct.type = 4;
                    // Copies the event section: the "大事" header is skipped and copying stops at
                    // the "公告" header, so the new list holds event items in order.
                    for (NewsNodeItem item : listStruct.nodeItems) {
                        if (item.title.equals("公告")) {
                            break;
                        } else if (item.title.equals("大事")) {
                            continue;
                        }
                        newListStruct.addNodeItem(item);
                    }
                    paused = false;
                    WebViewPageBean webViewPageBean = buildWebPageBean(newListStruct);
                    webViewPageBean.setWebViewFrameId(5014);
                    // The event header sits at position 0, so listStruct position p is detail
                    // index p - 1; the first event at position 1 opens index 0.
                    webViewPageBean.setCurParamsIndex(position - 1);
                    webViewPageBean.setOnHXWebViewListener(webViewListener);
                    ModuleEvent event = new ModuleEvent(4130, getContext());
                    event.putExtra("execute_webPage_type", 3);
                    event.putExtra("execute_webPageBean", webViewPageBean);
                    HxModuleManager.getInstance().dispatch("ifind", event);
                    return;
                }

                // Plain announcements save type 2 under the given preference keys before
                // dispatching the full list.
                listStruct.type = 2;
                SPConfig.writeInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", listStruct.type);
                EQParam eqParam = new EQParam(12, listStruct);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4129, eqParam));
            }
            break;
            case YANBAO: {
                listStruct.type = 3;
                paused = false;
                WebViewPageBean webViewPageBean = buildWebPageBean(listStruct);

                webViewPageBean.setWebViewFrameId(5014);
                webViewPageBean.setCurParamsIndex(position);
                webViewPageBean.setOnHXWebViewListener(webViewListener);
                ModuleEvent event = new ModuleEvent(4130, getContext());
                event.putExtra("execute_webPage_type", 1);
                event.putExtra("execute_webPageBean", webViewPageBean);

                HxModuleManager.getInstance().dispatch("ifind", event);
            }
            break;
        }
    }

    /**
     * 公告返回的json可能是jsonarray，也可能是jsonObject
     */
    private void parseAnnounceJson(String s) throws Exception {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 63601, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first character decides between the array and object forms. An empty string
        // throws here, and the caller's catch then sets the footer back to the next page state.
        if (s.charAt(0) == '[') {
            JSONArray array = new JSONArray(s);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object  = (JSONObject) array.opt(i);
                JSONObject list = object.getJSONObject("list");
                String type = list.optString("type");
                // 大事 start
                if (type != null && type.equals("4") && page == 1) {
                    NewsNodeItem newsNodeItem = new NewsNodeItem("", "大事", "", 0, "");
                    announceIndexes[0] = 0;
                    listStruct.addNodeItem(newsNodeItem);
                    JSONArray array1 = list.getJSONArray("items");
                    if (array1.length() == 0) {
                        NewsNodeItem newsNodeItem1 = new NewsNodeItem("", "暂无大事", "", 0, "");
                        listStruct.addNodeItem(newsNodeItem1);
                    }
                    // 大事 end
                    parseListJson(object, type);
                    NewsNodeItem newsNodeItem1 = new NewsNodeItem("", "公告", "", 0, "");
                    // Recorded before the header is added, so it equals the header's own position.
                    announceIndexes[1] = listStruct.getItemCount();
                    listStruct.addNodeItem(newsNodeItem1);
                } else {// 公告
                    parseListJson(object, null);
                }
            }

        } else {
            JSONObject response = new JSONObject(s);
            parseListJson(response, null);
        }
    }

    /**
     * Reads the "list" object, stores its "total" as totalPageCount, marks the struct as holding
     * the current page, and appends one NewsNodeItem per entry of "items".
     */
    private void parseListJson(JSONObject response, String type) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, type}, this, changeQuickRedirect, false, 63602, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject results = response.getJSONObject("list");
        listStruct.totalPageCount = results.optInt("total");

        // A zero or missing total shows the no-data footer and appends nothing; pageNo keeps its
        // previous value.
        if (listStruct.totalPageCount <= 0) {
            setFootState(FootState.lessten);
            return;
        }
        listStruct.pageNo = page;
        JSONArray jsonArray = results.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            // ASCII ")" gets a trailing space first, then full-width brackets become ASCII. For
            // example "A（B）C" becomes "A(B) C", and "A(B)C" also becomes "A(B) C". The order keeps
            // converted brackets from being spaced twice.
            String title = obj.optString("title").replaceAll("[)]", ") ").replaceAll("[（]", "(").replaceAll("[）]", ") ");
            String url = obj.optString("url");
            String source = obj.optString("source");
            String uid = obj.optString("uid");
            long time = obj.optLong("timeTmp");
            // The null fallback leaves downloadUrl null when the key is absent, and downloadsize
            // defaults to 0.
            String downloadurl = obj.optString("downloadurl", null);
            int downloadsize = obj.optInt("downloadsize", 0);
            NewsNodeItem newsNodeItem = new NewsNodeItem(source, title, url, time, uid);
            newsNodeItem.downloadUrl = downloadurl;
            newsNodeItem.fileSize = downloadsize;

            // optString returns an empty string for a missing key, so hourMinute is replaced only
            // by a non-empty "time" value.
            String m_test = obj.optString("time");
            if (m_test != null && !m_test.equals("")) {
                newsNodeItem.hourMinute = m_test;
            }
            if (type != null) {
                newsNodeItem.setInfoType(type);
            }
            listStruct.addNodeItem(newsNodeItem);
        }
    }

    /**
     * Only NEWS, ANNOUNCE and YANBAO have a request key; another tab type leaves urlTemp null, and
     * the format call then throws. The response returns through NotifyHttpFinish because this view
     * is passed as the notify target.
     */
    private void requestList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String tp;
        String url = null;
        String urlTemp = null;
        switch (tabType) {
            case NEWS:
                urlTemp = PublicInterface.getPageUrl("combination_news");
                url = "combination_news";
                break;
            case ANNOUNCE:
                urlTemp = PublicInterface.getPageUrl("combination_announce");
                url = "combination_announce";
                break;
            case YANBAO:
                urlTemp = PublicInterface.getPageUrl("combination_yanbao");
                url = "combination_yanbao";
                break;
        }
        // The tp query value follows the shared version flag: "2" when the flag is "1", and "1"
        // for any other value.
        if (CombinationJumpInfo.mVersionFlag.equals("1")) {
            tp = "2";
        } else {
            tp = "1";
        }
        // The URL template takes four values in this order: combination id, page size, page number
        // and tp.
        urlTemp = String.format(urlTemp, combinationId, pageSize, page, tp);
        EQHttpReqContent content = new EQHttpReqContent(url, urlTemp);
        EQHttpManager.sendPost(content, null, 15000, PublicInterface.getCookies(), this);
        setFootState(FootState.downing);
    }

    /**
     * Backs the ListView for the non-announce tabs. It holds the same NewsListStruct that
     * responses append to, so new pages appear after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private NewsListStruct newsList = null;
        private LayoutInflater inflater;

        public MyAdapter(Context context, NewsListStruct list) {
            inflater = LayoutInflater.from(context);
            newsList = list;
        }

        public void setNewsList(NewsListStruct list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 63613, new Class[]{NewsListStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            newsList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63611,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return newsList.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this,
                    changeQuickRedirect, false, 63612, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (newsList == null) {
                return position;
            }
            return newsList.getNodeItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent},
                    this, changeQuickRedirect, false, 63614,
                    new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder viewHolder = null;
            NewsNodeItem node = null;
            if (newsList != null) {
                node = newsList.getNodeItem(position);
            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_selfcodeotherpage, null);
                viewHolder = new ViewHolder();
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.ViewColomn1);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.ViewColomn2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (node != null) {
                if (node.title.equals("大事") || node.title.equals("公告")) {
                    viewHolder.dateView.setVisibility(View.GONE);
                    int bg = SkinManager.getInstance().getColor(R.color.new_bg_tab);
                    convertView.setBackgroundColor(bg);
                } else if (node.title.equals("暂无大事")) {
                    viewHolder.dateView.setVisibility(View.GONE);
                    int bg = SkinManager.getInstance().getColor(R.color.transparent);
                    convertView.setBackgroundColor(bg);
                } else {
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                    int bg = SkinManager.getInstance().getColor(R.color.transparent);
                    convertView.setBackgroundColor(bg);
                }
                // Header rows keep the default colour on their hidden date view, while visible
                // dates switch to the item date and title colours.
                viewHolder.dateView.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
                if (viewHolder.dateView.getVisibility() == View.VISIBLE) {
                    viewHolder.dateView.setTextColor(SkinManager.getInstance().getColor(R.color.gonggao_textcolr_time));
                    viewHolder.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.gonggao_textcolr_title));
                }

                // Opened items are drawn grey, which is how setHasRead's notifyDataSetChanged
                // shows a row as read.
                if (newsList.isPositionMarked(position)) {
                    viewHolder.dateView.setTextColor(Color.rgb(151, 151, 151));
                    viewHolder.titleView.setTextColor(Color.rgb(151, 151, 151));
                }
                // Same today check as the container rows: a date whose month and day match today
                // shows hourMinute instead.
                Calendar ca = Calendar.getInstance();
                Integer month = ca.get(Calendar.MONTH);
                month = month + 1;
                Integer day = ca.get(Calendar.DATE);

                String[] date = node.date.split("-");
                if (Integer.valueOf(date[0]).equals(month) && Integer.valueOf(date[1]).equals(day)) {
                    viewHolder.dateView.setText(node.hourMinute);
                } else {
                    viewHolder.dateView.setText(node.date);
                }
                // Rows without a date (headers and the placeholder) use the bond_textsize
                // dimension, and item rows use global_15.
                if (viewHolder.dateView.getVisibility() == View.GONE) {
                    viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bond_textsize));
                } else {
                    viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15));
                }

                viewHolder.titleView.setText(node.title);

            }
            return convertView;
        }

        public class ViewHolder {
            int state = -1;
            TextView titleView;
            TextView dateView;

            ViewHolder() {}
        }
    }

    /**
     * Must run after the layout is inflated, since it looks up child views. The announce tab shows
     * announceContainer and hides the ListView.
     */
    public void initView(CombinationJumpInfo.TabType type, String cid) {
        if (PatchProxy.proxy(new Object[]{type, cid}, this, changeQuickRedirect, false, 63586, new Class[]{CombinationJumpInfo.TabType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        combinationId = cid;
        tabType = type;

        listView = (ListView) findViewById(R.id.combination_news_listview);
        int disColor = SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_color);
        listView.setDivider(new ColorDrawable(disColor));
        listView.setDividerHeight(1);

        footText = (TextView) findViewById(R.id.combination_more);
        footText.setOnClickListener(this);
        footProgress = (ProgressBar) findViewById(R.id.combination_progress);

        if (isAnnounceTab()) {
            // The container is looked up and cleared only the first time, so a repeated initView
            // keeps rows already rendered.
            if (announceContainer == null) {
                announceContainer = (LinearLayout) findViewById(R.id.zhgl_announce_linearListView);
                announceContainer.removeAllViews();
            }
            announceContainer.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        }

        // Header and placeholder rows are ignored. An item tap counts the visit, records the
        // selection, redraws so the row turns grey, then opens it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this,
                        changeQuickRedirect, false, 63603, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listStruct != null) {
                    NewsNodeItem node = listStruct.getNodeItem(position);
                    if (node != null) {
                        if (node.title.equals("大事") || node.title.equals("公告") || node.title.equals("暂无大事")) {
                            return;
                        }
                        listStruct.incrementPositionCount(position);
                        listStruct.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                        openItem(position);
                    }
                }
            }
        });

        // A request is made only when no data has arrived yet, so calling initView again does not
        // reload the first page.
        if (listStruct == null) {
            requestList();
        }
    }

    /**
     * These IHttpNofity callbacks return null: requestList puts every value in the formatted URL,
     * and NotifyHttpFinish parses the raw string itself.
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String ret) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63593, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the footer tap, with the same page check as the web view path, taken only once
        // the last requested page has arrived. It also re-arms loadingMore so a later onGetMore
        // fetches again.
        if (listStruct != null && page == listStruct.pageNo && listStruct.totalPageCount > pageSize * listStruct.pageNo) {
            loadingMore = true;
            page++;
            requestList();
            setFootState(FootState.downing);
        }
    }

    /**
     * @param ret 返回内容 返回String 类型数据
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, ret, Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false,
                63595, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ret != null) {
            JSONObject response;
            try {
                // Created on the first response and then reused, so every later page appends to
                // the same list that the adapter and web beans read.
                if (listStruct == null) {
                    listStruct = new NewsListStruct();
                }
                if (tabType == CombinationJumpInfo.TabType.ANNOUNCE) {
                    parseAnnounceJson((String) ret);
                } else {
                    response = new JSONObject((String) ret);
                    parseListJson(response, null);
                }

                // With no items nothing is rendered and the footer keeps the state set during
                // parsing, such as lessten.
                if (listStruct.getItemCount() > 0) {
                    if (isAnnounceTab()) {
                        renderAnnounceList(listStruct);
                    } else {
                        if (adapter == null) {
                            adapter = new MyAdapter(getContext(), listStruct);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        setListViewHeight(listView);
                    }
                    // With pageSize 10: a total of 7 gives nomore; page 2 with total 25 gives 25 >
                    // 20, so more is shown and the web page gets the new items; page 2 with total
                    // 18 gives nomore.
                    if (listStruct.totalPageCount < pageSize) {
                        setFootState(FootState.nomore);
                        stopLoadMore();
                    } else if (listStruct.totalPageCount > page * pageSize) {
                        setFootState(FootState.more);
                        notifyLoadMore();
                    } else if (listStruct.totalPageCount <= page * pageSize) {
                        setFootState(FootState.nomore);
                        stopLoadMore();
                    }
                }
                // Message 4 is sent after every response that parsed without error, whether or not
                // it held items.
                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns the footer to the next page state so it can be tapped
                // again.
                if (listStruct != null && listStruct.pageNo > 0) {
                    page = listStruct.pageNo;
                }
                setFootState(FootState.more);
            }
        } else if (listStruct != null && listStruct.pageNo > 0) {
            page = listStruct.pageNo;
        }
    }

    /**
     * Called after each ListView render, once the adapter holds the new rows.
     */
    public void setListViewHeight(ListView listview) {
        if (PatchProxy.proxy(new Object[]{listview}, this, changeQuickRedirect, false, 63600, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonUtils.adjustListViewHeight(listview);
    }

    /**
     * Must be set before the web page calls back and before responses arrive: webViewListener
     * posts to it without a null check, and NotifyHttpFinish sends it message 4.
     */
    public void setmHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    /**
     * Acts only after the web page has asked for more. It pushes a bean rebuilt from the whole
     * list, so the web page receives the newly appended items, and it re-arms loadingMore.
     */
    private void notifyLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moreListener != null) {
            loadingMore = true;
            paused = false;
            moreListener.onMore(buildWebPageBean(listStruct));
        }
    }

    /**
     * Clearing loadingMore makes later more-requests from the web page toggle pause instead of
     * fetching.
     */
    private void stopLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingMore = false;
        if (moreListener != null) {
            moreListener.stop();
        }
    }

    /**
     * Footer states handled by setFootState.
     */
    public enum FootState {
        initdefaut, lessten, downing, more, nomore, error;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
