/*
 * Shows a paged, sortable list of strategies for one ifindid in a pull-to-refresh list, fetched by
 * HTTP POST and parsed from JSON rows of string columns. onFinishInflate has to run first: it
 * finds the views, builds the adapter and appends the query template to requestUrl, and
 * parseRuntimeParam then sets queryParam and starts the first reload. request keeps a request id
 * for each kind (reload, refresh, load more), and NotifyHttpFinish maps the finishing id back to
 * that kind and hands the body to parseResponse. parseResponse replaces the list on page 1,
 * appends on later pages, then posts a message that ends the pull animation. Opened rows are
 * remembered in readIds and fabuRecords, which the adapter shares to grey read rows and, after a
 * click, to show recorded audit states.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotCreateStrategyJumpManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.InformationListviewStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportIstrategyMoreList extends LinearLayout implements Component, IHttpNofity, PageReload.ILoadCallBack, ComponentContainer {
    /**
     * Audit-state codes; bindStateText and the adapter compare row columns 0 and 5 against these
     * same strings.
     */
    public static final String STATE_SHENHE_ING = "0";
    public static final String STATE_SHENHE_PASS = "1";
    public static final String STATE_SHENHE_FAIL = "2";

    /**
     * Key under which openStrategyDetail places fabuRecords in the parameter sent to the detail
     * page.
     */
    public static final int PARAM_TYPE_RECORD_FABU = 12347;

    /**
     * Request kinds passed to request and parseResponse; each picks which request-id field is set
     * and which done message is posted.
     */
    private static final String REQUEST_TYPE_RELOAD = "1";
    private static final String REQUEST_TYPE_REFRESH = "2";
    private static final String REQUEST_TYPE_LOAD_MORE = "3";

    private LinearLayout titleContainer;     // 标题容器
    private ListView listView;           // 内容展示列表
    /**
     * Pull-to-refresh wrapper; listView is its inner list, so refresh mode and completion go
     * through this while rows, footer and divider go on listView.
     */
    private PullToRefreshListView pullRefreshList;
    /**
     * Retry page shown in place of contentLayout after a failed first page; its callback runs
     * reload.
     */
    private PageReload pageReload;
    /**
     * Loading and no-data overlay; loading is shown before a reload and complete is called on
     * every HTTP finish.
     */
    private CommonPage commonPage;
    private RelativeLayout contentLayout;       // 内容布局
    private String personalProductTitle;

    /**
     * Runs the end-of-load work posted by parseResponse and refresh requests; see the constructor
     * for what each message does.
     */
    private Handler messageHandler;
    //进入详情前参数
    private int selectedPosition = -1; //选择的位置
    /**
     * Saved on a row click and restored by onForeground so the list comes back to the same scroll
     * place; 0 means nothing to restore.
     */
    private int firstVisiblePosition = 0; //第一个可见的位置
    /**
     * Ids of opened rows; the adapter greys any row whose id is in here. Created in initAdapter.
     */
    private List<String> readIds; //阅读过的id
    /**
     * One record per opened strategy id, built from the row at click time; the adapter uses them
     * in place of row columns 0 and 5 when its data is not marked as coming from the network.
     */
    private List<FabuRecord> fabuRecords; //帖子审核状态

    /**
     * Fills the first slot of queryTemplate; set by parseRuntimeParam.
     */
    private String queryParam; //查询参数 ifindid
    /**
     * Appended to requestUrl in onFinishInflate; request fills the four slots with queryParam,
     * sortType, a fixed "1" and pageNo, so ifindid abc on page 2 gives
     * ifindid=abc&sort=dayrate&order=1&page=2.
     */
    private String queryTemplate = "ifindid=%s&sort=%s&order=%s&page=%s";
    /**
     * Either dayrate or totalrate; toggleSortOrder flips it.
     */
    private String sortType = "dayrate";
    /**
     * 1-based page last requested; pull-up increments it before the request and a failed load-more
     * rolls it back.
     */
    private int pageNo = 1;
    private IstrategyAdapter adapter;
    /**
     * Parsed response kept across pages: page 1 replaces its head and body, later pages append to
     * bodyList.
     */
    private InformationListviewStruct listStruct = new InformationListviewStruct();
    private String requestUrl = PublicInterface.getPageUrl("report_strategy");

    /**
     * True when the response subject is "2"; switches both the header row and getView to the
     * four-column layout.
     */
    private boolean showAlternateColumns;//是否展示替代列

    /**
     * Ids returned by EQHttpManager for the latest request of each kind; NotifyHttpFinish compares
     * the finishing index with them to decide how to treat the body. -1 means none sent yet.
     */
    private int reloadRequestId = -1;
    private int refreshRequestId = -1;
    private int loadMoreRequestId = -1;
    private int statusRequestId = -1;
    /**
     * Row layout chosen by getLayoutId in initAdapter and reused when parseResponse builds a new
     * adapter for page 1.
     */
    private int itemLayoutId;
    /**
     * The three done codes all just end the pull animation. A Message whose what is never set is 0
     * and so counts as a reload done.
     */
    private static final int MSG_RELOAD_DONE = 0;
    private static final int MSG_LOAD_MORE_DONE = 1;
    private static final int MSG_REFRESH_DONE = 2;
    private static final int MSG_SPARE = 1;

    private static final int MSG_REFRESH_STRATEGY_STATUS = 4;//刷新策略 查询审核状态
    private static final int MSG_STATUS_DATA = 5;//返回批量策略审核状态
    private String emptyText = "暂无更多数据";
    /**
     * Footer shown once the last page has loaded; it is always removed before being added, so it
     * appears at most once.
     */
    private View noMoreDataView;
    private boolean pendingFirstLoad = true; //首次是否需要加载

    private int titlePadding;
    private int itemPadding;
    /**
     * Set when the create button is tapped; onForeground then clears it and reloads page 1 once.
     */
    private boolean needsRefreshOnForeground;

    /**
     * Reads both paddings from the same dimension and builds the handler that finishes loads; the
     * child views are only found later, in onFinishInflate.
     */
    public ReportIstrategyMoreList(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePadding = getContext().getResources().getDimensionPixelSize(R.dimen.global_20);
        itemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.global_20);

        needsRefreshOnForeground = false; //发文标志 用来切换后台时更新

        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_RELOAD_DONE:
                    case MSG_LOAD_MORE_DONE:
                    case MSG_REFRESH_DONE:
                        // Resetting the loading layout before onRefreshComplete returns the header
                        // or footer to its idle look for whichever pull started the load.
                        RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshList);
                        pullRefreshList.onRefreshComplete();
                        break;
                    // Sends a status query for the rows now on screen.
                    case MSG_REFRESH_STRATEGY_STATUS: //刷新帖子列表显示
                        refreshStrategyStatus();
                        break;
                    case MSG_STATUS_DATA:
                        break;
                }
            }
        };
    }


    /**
     * Always true, so getLayoutId always picks the report row layout.
     */
    private boolean useNewLayout() {
        return true;
    }

    /**
     * Starts over from page 1 with the loading overlay and swaps the retry page back for the
     * content; run from the PageReload retry callback.
     */
    private void reload() {
        pageNo = 1;
        commonPage.loading();
        request(REQUEST_TYPE_RELOAD);
        pageReload.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Opens the detail page for a row of bodyList, where column 4 is the strategy id, 1 the title,
     * 0 the active state and 5, when present, the audit state. Only the first open of a non-empty
     * id adds it to readIds and adds a FabuRecord unless one exists, so repeat opens keep the
     * first snapshot.
     */
    private void openStrategyDetail(final int position, List<List<String>> bodyList) {
        PublicInterface.sendCbasJump("af_clxq", -1);

        selectedPosition = position;
        //记录页面滚动的上一次位置
        firstVisiblePosition = listView.getFirstVisiblePosition();
        String id = bodyList.get(selectedPosition).get(4);
        String title = bodyList.get(selectedPosition).get(1);
        // Column 6 is overwritten with "true"; on a page-1 row with six server columns that is the
        // read flag parseResponse appended.
        if (bodyList.get(selectedPosition).size() > 6) {
            bodyList.get(selectedPosition).set(6, "true");
        }

        // 存储浏览过的id
        if (!TextUtils.isEmpty(id) && readIds.indexOf(id) < 0) {
            readIds.add(id);
            // 已有记录则不重复添加
            boolean hasRecord = false;
            // Linear scan so each id gets at most one record.
            for (FabuRecord record : fabuRecords) {
                if (record.strategyId.equals(id)) {
                    hasRecord = true;
                    break;
                }
            }
            if (!hasRecord) {
                List<String> innerList = bodyList.get(selectedPosition);
                FabuRecord record = new FabuRecord();
                // Published means column 0 equals "1"; a row starting with "0" records false,
                // which the adapter later shows as active state "0".
                record.published = innerList.get(0).equals(STATE_SHENHE_PASS);
                if (innerList.size() > 5) {
                    record.auditState = innerList.get(5);
                }
                record.strategyId = id;
                fabuRecords.add(record);
            }
        }
        // 跳转
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", id);
        param.put("title", title);
        // Replaces the current frame with the detail page, passing id and title in a map and the
        // record list under PARAM_TYPE_RECORD_FABU.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 10003 + 34, false);
        action.setReplaceOld(true);
        EQParam eqparam = new EQParam(0, param);
        eqparam.setValue(PARAM_TYPE_RECORD_FABU, fabuRecords);
        action.setParam(eqparam);
        PublicInterface.dispatchAction(action);
    }

    //刷新帖子列表的审核状态显示
    private void refreshStrategyStatus() {
        //同时刷新审核状态
        String url = PublicInterface.getPageUrl("istrategy_refresh");
        List<String> idList = new ArrayList<String>();
        List<String> curList = getCurScreenStrategyIds();
        // Joins the ids with commas after trimming each, so " a" and "b " give "a,b"; the last id
        // gets no trailing comma.
        String ids = "";
        for (int i = 0; i < curList.size(); i++) {
            String id = curList.get(i);
            if (i != curList.size() - 1) {
                ids += id.trim() + ",";
            } else {
                ids += id.trim();
            }
        }
        // With no visible rows nothing is sent; otherwise the joined ids fill the URL's format
        // slot and the id is kept in statusRequestId so NotifyHttpFinish can route the reply.
        if (!"".equals(ids) && ids != null) {
            url = String.format(url, ids.trim());
            EQHttpReqContent content = new EQHttpReqContent("istrategy_refresh", url);

            statusRequestId = EQHttpManager.sendPostWithTimeoutToast(
                    content,
                    null,
                    0,
                    PublicInterface.getCurrentPageUrl(),
                    this,
                    false);
        }
    }

    /**
     * Builds the header row. subjectType is listStruct.title, which parseResponse fills from
     * "subject"; "2" turns on the alternate layout and hides all three labels, otherwise the names
     * come from head entries 1 to 3, so headList needs at least four entries.
     */
    private void bindTitleRow(final String subjectType, final List<InformationListviewStruct.HeadData> headList) {
        if (headList == null) {
            return;
        }
        if ("2".equals(subjectType)) {
            showAlternateColumns = true;
        } else {
            showAlternateColumns = false;
        }
        int layoutID = getLayoutId();
        View header = null;
        header = LayoutInflater.from(getContext()).inflate(R.layout.report_istrategy_title_item, null);
        TextView view_name = (TextView) header.findViewById(R.id.value);
        view_name.setPadding(titlePadding, 0, 0, 0);
        TextView view_0 = (TextView) header.findViewById(R.id.value1);
        TextView view_1 = (TextView) header.findViewById(R.id.value2);

        if (!showAlternateColumns) {
            view_name.setText(headList.get(1).name);
            view_0.setText(headList.get(2).name);
            view_1.setText(headList.get(3).name);

            view_name.setVisibility(VISIBLE);
            view_0.setVisibility(VISIBLE);
            view_1.setVisibility(VISIBLE);

            int color =  SkinManager.getInstance().getColor(R.color.collection_title);
            view_name.setTextColor(color);
            view_1.setTextColor(color);
            view_0.setTextColor(color);
        } else {
            view_name.setVisibility(GONE);
            view_0.setVisibility(GONE);
            view_1.setVisibility(GONE);
        }

        setTileView(header);
    }

    private void showNoData() {
        commonPage.nodata();
    }


    /**
     * Returns column 4 of each row from the first visible position up to, but not counting, the
     * last visible one. An empty or missing body gives an empty list, and an index error stops the
     * loop and returns the ids gathered so far.
     */
    private List<String> getCurScreenStrategyIds() {
        List<String> ids = new ArrayList<String>();

        if (listView != null) {
            List<List<String>> bodyList = listStruct.bodyList;
            if (bodyList == null || bodyList.size() < 1) {
                return ids;
            }
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            try {
                for (int i = first; i < last; i++) {
                    ids.add(listStruct.bodyList.get(i).get(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ids;
    }

    /**
     * Reads personalProductTitle from SPConfig as a side effect, then returns the report row
     * layout since useNewLayout is always true.
     */
    private int getLayoutId() {
        personalProductTitle = SPConfig.readString(getContext(), "sp_option_button", "istrategy_personal_product_title");
        int layoutId;
        if (useNewLayout()) {
            layoutId = R.layout.report_information_istrategy_item;
        } else {
            layoutId = R.layout.view_information_product_item;
        }
        return layoutId;
    }


    // 策略详情后设置为灰色
    private void setReadStatue(View view) {
        // Greys the title and first value of the tapped row at once; getView applies the same grey
        // from readIds on the next redraw.
        if (view == null) {
            return;
        }
        TextView value1 = (TextView) view.findViewById(R.id.value);
        TextView value2 = (TextView) view.findViewById(R.id.value1);
        if (value1 != null) {
            value1.setTextColor(Color.GRAY);
        }
        if (value2 != null) {
            value2.setTextColor(Color.GRAY);
        }
    }

    //将控件添加到标题布局中
    private void setTileView(final View pView) {
        // Removing first keeps a single header when parseResponse rebuilds it on every page-1
        // load.
        titleContainer.removeAllViews();
        titleContainer.addView(pView);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }


    //统计点击事件
    private void trackClick(final String key) {
        // Reports the key through sendCbasJump with -1, the same call openStrategyDetail makes for
        // its own key.
        PublicInterface.sendCbasJump(key, -1);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // The right title button starts strategy creation; it sets needsRefreshOnForeground first
        // so that coming back to this page reloads page 1.
        TitleBarStruct title = new TitleBarStruct();
        //发文
        title.setRightTextView(getContext().getString(R.string.istratrgy_string_create));
        title.setRightTextViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needsRefreshOnForeground = true;
                trackClick("af_xjcl");
                PlotCreateStrategyJumpManager.checkSettleQualification();
            }
        });
        return title;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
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
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void loadCallback() {
        // Retry from the error page restarts from page 1 through reload.
        reload();
    }

    /**
     * Switches between dayrate and totalrate and reloads from page 1. The list stays hidden behind
     * the loading overlay until NotifyHttpFinish makes it visible again, on success or failure.
     */
    private void toggleSortOrder() {
        if ("dayrate".equals(sortType)) {
            sortType = "totalrate";
        } else {
            sortType = "dayrate";
        }
        pageNo = 1;
        request(REQUEST_TYPE_RELOAD);
        pullRefreshList.setVisibility(GONE);
        commonPage.loading();
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    /**
     * Rounded tag background filled with rgb; Color.parseColor throws for a string it cannot read,
     * which getView catches.
     */
    private Drawable buildTagDrawable(String rgb) {
        return HxDrawableUtil.newBuilder(0)
                .solidColor(Color.parseColor(rgb))
                .cornerRadius(4.0F)
                .build();
    }

    /**
     * Must run before any getView call, since getView iterates fabuRecords and reads readIds. Only
     * onFinishInflate calls it, so read state lasts as long as this view even when parseResponse
     * builds a new adapter.
     */
    private void initAdapter() {
        itemLayoutId = getLayoutId();
        adapter = new IstrategyAdapter(getContext(), itemLayoutId);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        readIds = new ArrayList<String>();
        fabuRecords = new ArrayList<>();
    }

    //解析集合
    private void parseResponse(String result, String requestType) {
        // Page 1 (reload, refresh or sort change) replaces header and rows and builds a fresh
        // adapter; any other page appends rows to listStruct.bodyList and hands the whole list to
        // the adapter again. Both set the paging mode from curpage against pages and post a done
        // message. A JSONException ends the animation without a done message.
        try {
            JSONObject jsonObject = null;
            JSONArray dataArr = null;
            int listSize = 0;
            jsonObject = new JSONObject(result);


            if (pageNo == 1) {
                // title is read here and overwritten by subject below, so it ends up holding the
                // subject code that bindTitleRow tests.
                listStruct.title = jsonObject.optString("title");
                listStruct.name = jsonObject.optString("name");
                listStruct.url = jsonObject.optString("url");
                listStruct.head = jsonObject.optString("head");
                listStruct.empty = jsonObject.optString("empty");
                listStruct.title = jsonObject.optString("subject");
                // total first takes the page count and is replaced by total when that field is
                // non-blank; the last-page test reads pages straight from the JSON, not from
                // total.
                listStruct.total = jsonObject.optInt("pages");        // 总页数
                listStruct.page = jsonObject.optInt("curpage");        // 当前页码
                String totalStr = jsonObject.optString("total"); // 总条数
                if (totalStr != null && !totalStr.trim().equals("")) {
                    listStruct.total = Integer.valueOf(totalStr);
                }

                //如果empty = 1 直接返回
                if (listStruct.empty != null && listStruct.empty.equals("1")) {
                    // empty "1" shows the no-data page and returns before any message is posted.
                    showNoData();
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                // Without data only the pull animation is stopped; rows already shown are kept.
                if (data == null) {
                    RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshList);
                    pullRefreshList.onRefreshComplete();
                    return;
                }

                JSONArray headArray = data.optJSONArray("head");
                // body is read as a string and parsed again, which accepts both a JSON array and
                // an array encoded in a string, since optString on an array yields its JSON text.
                JSONArray bodyArray = new JSONArray(data.optString("body"));
                listStruct.foot = data.optString("foot");

                // The old head list is only cleared when the new one has entries.
                int headSize = headArray.length();
                //头部
                if (headSize > 0) {
                    if (listStruct.headList != null) {
                        listStruct.headList.clear();
                    } else {
                        listStruct.headList = new ArrayList<InformationListviewStruct.HeadData>();
                    }
                }
                for (int i = 0; i < headSize; i++) {
                    JSONObject jObj = headArray.optJSONObject(i);
                    InformationListviewStruct.HeadData bean = listStruct.new HeadData();
                    bean.name = jObj.optString("name");
                    bean.style = jObj.optString("style");
                    bean.width = jObj.optString("width");
                    bean.height = jObj.optString("height");
                    bean.align = jObj.optString("align");
                    listStruct.headList.add(bean);
                }
                //重新绘制title
                bindTitleRow(listStruct.title, listStruct.headList);

                //体部
                listSize = bodyArray.length();
                if (listSize > 0) {
                    if (listStruct.bodyList != null) {
                        listStruct.bodyList.clear();
                    } else {
                        listStruct.bodyList = new ArrayList<List<String>>();
                    }
                } else {
                    showNoData();
                }

                // Each page-1 row is the server's columns as strings plus a trailing "false" read
                // flag; six columns a to f become seven entries with "false" at index 6.
                for (int i = 0; i < listSize; i++) {
                    JSONArray obj = bodyArray.optJSONArray(i);
                    List<String> list = new ArrayList<String>();
                    int jsize = obj.length();
                    // 末尾追加已读标志，初始为false
                    for (int j = 0; j < jsize; j++) {
                        list.add(obj.optString(j));
                    }
                    list.add("false");
                    listStruct.bodyList.add(list);
                }
                // A new adapter starts page 1 from a clean state and the list is scrolled to the
                // top.
                adapter = new IstrategyAdapter(getContext(), itemLayoutId);
                listView.setAdapter(adapter);
                adapter.setData(listStruct.bodyList, true);
                listView.setSelection(0);

                // On the last page (curpage equals pages) the no-more-data footer is shown and
                // only pull-down stays on; otherwise the footer is removed and pull-up can load
                // the next page. With curpage 3 of 3, load-more is switched off.
                if (listStruct.page == jsonObject.optInt("pages")) {
                    pullRefreshList.onRefreshComplete();
                    pullRefreshList.getRefreshableView().removeFooterView(noMoreDataView);
                    pullRefreshList.getRefreshableView().addFooterView(noMoreDataView);
                    pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullRefreshList.getRefreshableView().removeFooterView(noMoreDataView);
                    pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                listStruct.total = jsonObject.optInt("pages");        // 总页数
                listStruct.page = jsonObject.optInt("curpage");        // 当前页码
                listStruct.empty = jsonObject.optString("empty");        // 标志位

                String totalStr = jsonObject.optString("total"); // 总条数
                if (totalStr != null && !totalStr.trim().equals("")) {
                    listStruct.total = Integer.valueOf(totalStr);
                }

                //如果empty = 1 直接返回
                if (listStruct.empty != null && listStruct.empty.equals("1")) {
                    // empty "1" on a later page returns with the footer and mode left as they
                    // were.
                    return;
                }

                // get rather than opt: a missing data or body throws JSONException, which the
                // catch turns into ending the animation.
                JSONObject data = jsonObject.getJSONObject("data");

                dataArr = data.getJSONArray("body");
                listStruct.foot = data.optString("foot");

                listSize = dataArr.length();
                if (listStruct.bodyList == null) {
                    listStruct.bodyList = new ArrayList<List<String>>();
                }

                // Appended rows get no read flag column.
                for (int i = 0; i < listSize; i++) {

                    JSONArray obj = dataArr.getJSONArray(i);

                    List<String> list = new ArrayList<String>();
                    int jsize = obj.length();

                    for (int j = 0; j < jsize; j++) {
                        list.add(obj.optString(j));
                    }
                    listStruct.bodyList.add(list);
                }
                // The adapter holds its own copy, so the whole list is copied again.
                adapter.setData(listStruct.bodyList, true);
                if (listStruct.page == jsonObject.optInt("pages")) {
                    // The footer is removed only if attached, then added, so repeated last-page
                    // loads leave one footer.
                    if (noMoreDataView.getParent() != null) {
                        pullRefreshList.getRefreshableView().removeFooterView(noMoreDataView);
                    }
                    pullRefreshList.onRefreshComplete();
                    pullRefreshList.getRefreshableView().addFooterView(noMoreDataView);
                    pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullRefreshList.getRefreshableView().removeFooterView(noMoreDataView);
                    pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            // A requestType that matched no kind leaves what at 0, which the handler treats as a
            // reload done, so the animation still stops.
            Message msg = new Message();
            if (REQUEST_TYPE_REFRESH.equals(requestType)) {
                msg.what = MSG_REFRESH_DONE;
            } else if (REQUEST_TYPE_LOAD_MORE.equals(requestType)) {
                msg.what = MSG_LOAD_MORE_DONE;
            } else if (REQUEST_TYPE_RELOAD.equals(requestType)) {
                msg.what = MSG_RELOAD_DONE;
            }
            messageHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshList);
            pullRefreshList.onRefreshComplete();
        }
    }

    /**
     * Audit state wins over active state: "0" shows the blue in-review tag and "2" the red
     * not-passed tag; otherwise active state "1" hides the tag but keeps its space, and anything
     * else shows the green unpublished tag. Audit state null with active state "0" gives
     * unpublished.
     */
    private void bindStateText(TextView stateTextView, String activeState, String auditState) {
        if (stateTextView == null) {
            return;
        }
        if ("0".equals(auditState)) {//审核ing
            stateTextView.setText(ResFinder.getStringResource(getContext(), R.string.istrategy_string_inreview));
            stateTextView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_color_3B82F4));
            stateTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.istrategy_drawable_blue_case));
            stateTextView.setVisibility(View.VISIBLE);
        } else if ("2".equals(auditState)) {//审核未通过
            stateTextView.setText(ResFinder.getStringResource(getContext(), R.string.istrategy_string_unpass));
            stateTextView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_color_D63813));
            stateTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.istrategy_drawable_red_case));
            stateTextView.setVisibility(View.VISIBLE);
        } else if ("1".equals(activeState)) {//审核通过 activestate 1：上架 0：下架
            stateTextView.setVisibility(View.INVISIBLE);
        } else {
            stateTextView.setText(ResFinder.getStringResource(getContext(), R.string.istrategy_string_unpublished));
            stateTextView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_color_0FA10F));
            stateTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.istrategy_drawable_green_case));
            stateTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Guarded so a repeat inflate does not register the same subscriber twice; onRemove
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commonPage = (CommonPage) findViewById(R.id.id_commonpage);
        commonPage.loading();
        titleContainer = (LinearLayout) findViewById(R.id.title);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.iStrategyList);
        RefreshLoadingLayoutUtil.initLoadingLayout(pullRefreshList);
        // Pull-down reloads page 1 as a refresh and pull-up asks for the next page; parseResponse
        // blocks pull-up on the last page through the mode.
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPulling() {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                request(REQUEST_TYPE_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; NotifyHttpFinish undoes it if this load-more
                // fails.
                pageNo += 1;
                request(REQUEST_TYPE_LOAD_MORE);
            }

            @Override
            public void onHeaderReturn() {
            }
        });
        // Rows, footer and divider go on the inner ListView, while mode and refresh state stay on
        // the wrapper.
        listView = pullRefreshList.getRefreshableView();
        listView.setId(R.id.list);
        initAdapter();

        // Inflated without a parent so parseResponse can add and remove it as a footer.
        noMoreDataView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        noMoreDataView.setBackgroundColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));

        // request formats requestUrl with four values, so it relies on the template being appended
        // here before it runs.
        requestUrl += queryTemplate;
        pageReload = (PageReload) findViewById(R.id.reload);
        pageReload.setILoadCallBackListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        listView.setDivider(CompatibilityMethod.getDrawable(getContext(), R.drawable.report_istrategy_divider));
        listView.setDividerHeight(1);
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Restores the scroll place saved by the last row click and redraws rows so grey read
        // colors and recorded audit states show.
        if (firstVisiblePosition > 0 && listView != null) {
            listView.setSelection(firstVisiblePosition);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Set by the create button; reloads page 1 once as a refresh.
        if (needsRefreshOnForeground) {
            needsRefreshOnForeground = false;
            pageNo = 1;
            request(REQUEST_TYPE_REFRESH);
        }
    }

    @Override
    public void onRemove() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus main-thread handler for String events; "notify_list" redraws the rows and other
     * strings are ignored.
     */
    public void onEventMainThread(String s) {
        if ("notify_list".equals(s)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
        // Value type 171 takes queryParam from getMyPageIdentifier; a DataBean holding
        // MyModelPageBaseInfo supplies its ifindid. Any other value leaves queryParam as before,
        // and a reload starts only when queryParam is non-empty.
        if (arg0 != null) {
            if (arg0.getValueType() == 171) {
                queryParam = PublicInterface.getMyPageIdentifier();
            } else if (arg0.getValue() instanceof DataBean) {
                Object param = ((DataBean) arg0.getValue()).data;
                if (param instanceof MyModelPageBaseInfo) {
                    queryParam = ((MyModelPageBaseInfo) param).getIfindid();
                }
            }
            if (!TextUtils.isEmpty(queryParam)) {
                request(REQUEST_TYPE_RELOAD);
                pendingFirstLoad = false;
            }
        }
    }

    /**
     * Builds the URL from the current queryParam, sortType and pageNo and sends a POST with a 5000
     * timeout, keeping its id in the field for its kind. Offline nothing is sent and the pull
     * animation and loading overlay are ended; an unknown kind sends nothing.
     */
    public void request(final String requestType) {
        String newUrl = String.format(requestUrl, queryParam, sortType, "1", pageNo);
        if (PublicInterface.isNetworkAvailable(getContext())) {
            if (REQUEST_TYPE_RELOAD.equals(requestType)) {
                //5秒超时
                reloadRequestId = EQHttpManager.sendPost(new EQHttpReqContent("report_strategy", newUrl), null, 5000, PublicInterface.getCurrentPageUrl(), this);
            } else if (REQUEST_TYPE_REFRESH.equals(requestType)) {
                refreshRequestId = EQHttpManager.sendPost(new EQHttpReqContent("report_strategy", newUrl), null, 5000, PublicInterface.getCurrentPageUrl(), this);
            } else if (REQUEST_TYPE_LOAD_MORE.equals(requestType)) {
                loadMoreRequestId = EQHttpManager.sendPost(new EQHttpReqContent("report_strategy", newUrl), null, 5000, PublicInterface.getCurrentPageUrl(), this);
            }
        } else {
            RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshList);
            pullRefreshList.onRefreshComplete();
            commonPage.complete();
        }

    }

    /**
     * Runs for every request that named this as notifier. A non-200 code shows an error toast only
     * while the network is up, brings up the retry page when page 1 has no rows, and undoes a
     * failed load-more's increment, so pageNo 3 goes back to 2 and the next pull-up asks for page
     * 3 again.
     */
    @Override
    public void NotifyHttpFinish(int _index, final Object _res, int _code) {
        PublicInterface.dismissProgressDialog();
        commonPage.complete();
        if (200 != _code) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            if ((pageNo == 1 && adapter != null && adapter.getCount() < 1) || (adapter == null)) {
                pageReload.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            if (loadMoreRequestId == _index && pageNo > 1) {
                pageNo -= 1;
            }
            pullRefreshList.setVisibility(View.VISIBLE);
            RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshList);
            pullRefreshList.onRefreshComplete();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.VISIBLE);
        // A 200 reply is routed by request id; a status reply goes to the handler instead of
        // parseResponse.
        if (_res != null && !_res.equals("")) {
            String requestType = "";
            if (reloadRequestId == _index) {
                requestType = REQUEST_TYPE_RELOAD;
            } else if (refreshRequestId == _index) {
                requestType = REQUEST_TYPE_REFRESH;
            } else if (loadMoreRequestId == _index) {
                requestType = REQUEST_TYPE_LOAD_MORE;
            } else if (statusRequestId == _index) {
                //同步帖子状态
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_STATUS_DATA;
                msg.obj = _res;
                messageHandler.sendMessage(msg);
                return;
            }
            // An id matching none of the fields passes an empty requestType.
            parseResponse((String) _res, requestType);
        } else {
            // An empty body on page 1 shows no data; the adapter rows are cleared on any page.
            if (pageNo == 1) {
                showNoData();
            }
            adapter.setData(null, false);
            RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshList);
            pullRefreshList.onRefreshComplete();
        }
    }

    /**
     * Caches a row's four text views in the view's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView valueView;
        TextView valueView1;
        TextView valueView2;   // 标签
        TextView stateTextView;

        ViewHolder() {
        }
    }

    /**
     * Adapter over its own copy of the rows. Both layouts use the same row view, picked by
     * showAlternateColumns, and in both a row whose id is in readIds is drawn grey.
     */
    public class IstrategyAdapter extends BaseAdapter {
        /**
         * True when rows came from a parse; a row click sets it false, and then getView shows a
         * FabuRecord's state in place of the row's columns 0 and 5.
         */
        private boolean usedNetData;
        LayoutInflater inflater;
        int itemLayoutId;
        private List<List<String>> rows;

        public IstrategyAdapter(Context context, int id_row_layout) {
            this.itemLayoutId = id_row_layout;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for a missing row, a row out of range, a column past the row's end, or
         * column 0, since only columns above 0 are read; getCellValue(2, 5) on a five-column row
         * gives null.
         */
        private String getCellValue(int row, int column) {
            String value = null;
            if (rows != null && row >= 0 && rows.size() > row) {
                List<String> rowValue = rows.get(row);
                if (rowValue != null && column > 0 && rowValue.size() > column) {
                    value = rowValue.get(column);
                }
            }
            return value;
        }

        /**
         * Null clears rows. Passing the list already held only redraws, which is how a row click
         * sets usedNetData without a copy. Any other list is copied row by row into fresh lists,
         * so later changes to the caller's lists do not reach the adapter.
         */
        public void setData(List<List<String>> list, boolean _usedNetData) {
            usedNetData = _usedNetData;
            if (list == null) {
                rows = null;
                super.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                return;
            }

            if (rows == list) {
                super.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                return;
            } else {
                if (rows == null) {
                    rows = new ArrayList<List<String>>();
                }
            }
            rows.clear();
            for (List<String> item : list) {
                List<String> inner = new ArrayList<>();
                for (String elem : item) {
                    inner.add(elem);
                }
                rows.add(inner);
            }
            super.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (rows != null) {
                return rows.size();
            } else {
                return 0;
            }
        }

        /**
         * getView reads rows directly; these return fixed values.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;
            ViewHolder holder = null;
            // A new row view gets a holder in its tag; a recycled one reuses its holder.
            if (convertView == null) {
                view = inflater.inflate(itemLayoutId, null);
                holder = new ViewHolder();
                holder.stateTextView = (TextView) view.findViewById(R.id.stateText);
                holder.valueView = (TextView) view.findViewById(R.id.value);
                holder.valueView1 = (TextView) view.findViewById(R.id.value1);
                holder.valueView2 = (TextView) view.findViewById(R.id.value2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            int rowCount = 0;
            String id = "";
            if (rows != null) {
                rowCount = rows.size();
            }
            String columnThreeValue;
            // Alternate layout: column 0 goes to the first text and columns 1 and 2 to the next
            // two, while the text after the last "=" in column 3 is used as the id for the read
            // check.
            if (showAlternateColumns) {
                if (position <= rowCount - 1) {
                    String columnOne = "";
                    String columnTwo = "";
                    String columnThree = "";
                    // Rows shorter than four columns show empty texts.
                    if (rows != null && rows.get(position) != null && rows.get(position).size() >= 4) {
                        id = rows.get(position).get(0);
                        columnOne = rows.get(position).get(1);
                        columnTwo = rows.get(position).get(2);
                        columnThree = rows.get(position).get(3);
                    }
                    holder.valueView.setText(id);
                    holder.valueView1.setText(columnOne);
                    holder.valueView2.setText(columnTwo);
                    holder.valueView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                    holder.valueView1.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                    holder.valueView2.setTextColor(SkinManager.getInstance().getColor(R.color.color_ffffff_1));
                    columnThreeValue = columnThree;
                } else {
                    holder.valueView.setText("");
                    holder.valueView1.setText("");
                    holder.valueView2.setText("");
                    columnThreeValue = "";
                }
                if (!TextUtils.isEmpty(columnThreeValue)) {
                    // Text after the last "=": "x=1&id=42" gives "42". With no "=", lastIndexOf is
                    // -1 and the whole string is used.
                    String reportId = columnThreeValue.substring(columnThreeValue.lastIndexOf("=") + 1);
                    // The default colors set above stand while readIds is empty.
                    if (readIds != null && readIds.size() > 0) {
                        int index = readIds.indexOf(reportId);
                        if (index < 0) {
                            holder.valueView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                            holder.valueView1.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                            holder.valueView2.setTextColor(SkinManager.getInstance().getColor(R.color.color_ffffff_1));
                        } else {
                            holder.valueView.setTextColor(Color.GRAY);
                            holder.valueView1.setTextColor(Color.GRAY);
                        }
                    }
                }

                // Opens the list frame with every row as a NewsNodeItem (columns 1, 2, 3 and 4
                // when present) and the selected index, saves the selected row's column 4 and the
                // tab to SPConfig, then records the row's id as read.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        // 记录页面滚动的上一次位置
                        firstVisiblePosition = listView.getFirstVisiblePosition();

                        EQAction action = new EQGotoFrameAction(115, 5219, false);

                        NewsListStruct newsListStruct = new NewsListStruct();

                        newsListStruct.type = 5;
                        newsListStruct.selectedPosition = selectedPosition;

                        for (int i = 0; i < rows.size(); i++) {
                            String title = rows.get(i).get(3);
                            String tag = rows.get(i).size() > 4 ? rows.get(i).get(4) : "";
                            String before = rows.get(i).get(1);
                            String after = rows.get(i).get(2);
                            NewsNodeItem item = new NewsNodeItem(before, after, title, tag);
                            newsListStruct.addNodeItem(item);
                            if (i == selectedPosition) {
                                SPConfig.writeString(getContext(), "_sp_zdy_self_table", "self_selected_reqport_date", tag);
                            }
                        }
                        action.setParam(new EQParam(19, newsListStruct));
                        SPConfig.writeInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", 5);
                        PublicInterface.dispatchAction(action);

                        // 存储浏览过的id
                        String title = rows.get(selectedPosition).get(3);
                        // Same id rule as the read check above, so this row turns grey on redraw;
                        // the same id can be added more than once.
                        int index = title.lastIndexOf("=");
                        if (!TextUtils.isEmpty(title)) {
                            String id = title.substring(index + 1);
                            ReportIstrategyMoreList.this.readIds.add(id);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Standard layout: column 0 is the active state, 1 and 2 are texts, 3 is JSON with
                // text and color for the tag, 4 is the strategy id and 5, when present, the audit
                // state.
                if (position <= rowCount - 1) {
                    String activeState = "";
                    String columnOne = "";
                    String columnTwo = "";
                    String columnFour = "";
                    String tagText = "";
                    String tagColor = "3";
                    String auditState = null;
                    // A malformed column 3 throws before column 4 is read, leaving the id empty,
                    // so the row gets no read color or FabuRecord match; rows with fewer than five
                    // columns keep all defaults.
                    try {
                        if (rows != null && rows.get(position) != null && rows.get(position).size() >= 5) {
                            activeState = rows.get(position).get(0);
                            columnOne = rows.get(position).get(1);
                            columnTwo = rows.get(position).get(2);
                            JSONObject jsonObject = new JSONObject(rows.get(position).get(3));
                            tagText = jsonObject.optString("text");
                            tagColor = jsonObject.optString("color");
                            columnFour = rows.get(position).get(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    auditState = getCellValue(position, 5);
                    // Once a click has set usedNetData false, a FabuRecord for this id replaces
                    // both states: published gives "1", otherwise "0".
                    if (!usedNetData){
                        for (FabuRecord er : fabuRecords) {
                            if (columnFour.equals(er.strategyId)) {
                                activeState = er.published ? STATE_SHENHE_PASS : STATE_SHENHE_ING;
                                auditState = er.auditState;
                                break;
                            }
                        }
                    }
                    bindStateText(holder.stateTextView, activeState, auditState);
                    holder.valueView.setText(columnOne);
                    holder.valueView1.setText(columnTwo);
                    holder.valueView2.setText(tagText);

                    // A flat "0.00%" rate in theme 0 gets a fixed grey tag. In all other cases the
                    // server color is used, and a color Color.parseColor cannot parse leaves the
                    // tag without a background.
                    if ("0.00%".equals(tagText) && HxThemeManager.getCurrentTheme() == 0) {
                        holder.valueView2.setBackground(buildTagDrawable("#c2c2c2"));
                    } else {
                        try {
                            holder.valueView2.setBackground(buildTagDrawable(tagColor));
                        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                            holder.valueView2.setBackground(null);
                        }
                    }

                    holder.valueView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                    holder.valueView1.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                    holder.valueView2.setTextColor(SkinManager.getInstance().getColor(R.color.color_ffffff_1));
                    id = columnFour;
                } else {
                    holder.valueView.setText("");
                    holder.valueView1.setText("");
                    holder.valueView2.setText("");

                    // A position past the rows clears the texts and dismisses the shared progress
                    // dialog.
                    ProgressDialogProxy.getInstance().dismiss();
                }
                // Read check by column 4; the default colors from above stand while readIds is
                // empty.
                if (!TextUtils.isEmpty(id)) {
                    if (readIds != null && readIds.size() > 0) {
                        int index = readIds.indexOf(id);
                        if (index < 0) {
                            holder.valueView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                            holder.valueView1.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
                            holder.valueView2.setTextColor(SkinManager.getInstance().getColor(R.color.color_ffffff_1));
                        } else {
                            holder.valueView.setTextColor(Color.GRAY);
                            holder.valueView1.setTextColor(Color.GRAY);
                        }
                    }
                }

                //同步帖子显示状态
                if (rows != null && position < rows.size() && rows.get(position) != null && rows.get(position).size() >= 5) {
                    // Binds the state again from the row and any FabuRecord for rows with at least
                    // five columns, even when column 3 failed to parse.
                    String reportId = rows.get(position).get(4);
                    String activeState = rows.get(position).get(0);
                    String auditState = getCellValue(position, 5);
                    if (!usedNetData){
                        for (FabuRecord er : fabuRecords) {
                            if (reportId.equals(er.strategyId)) {
                                activeState = er.published ? STATE_SHENHE_PASS : STATE_SHENHE_ING;
                                auditState = er.auditState;
                                break;
                            }
                        }
                    }
                    bindStateText(holder.stateTextView, activeState, auditState);
                }

                // 事件点击
                //账户收益率点击处理
                holder.valueView2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the tag switches the sort order and reloads page 1.
                        toggleSortOrder();
                    }
                });

                // Tapping a row greys it at once, opens the detail page, then calls setData with
                // the same list, which only redraws and sets usedNetData false so recorded states
                // apply.
                final View rowView = view;
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setReadStatue(rowView);
                        openStrategyDetail(position, rows);
                        setData(rows, false);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Snapshot of one opened strategy: its id, whether column 0 was "1", and column 5; read by
     * getView and passed to the detail page.
     */
    public static class FabuRecord {
        public String strategyId;//策略id
        public boolean published;//是否上架
        public String auditState;//审核状态
    }
}
