/*
 * Loads a paged list of opinion items from the server into a pull-to-refresh list and sends
 * set-top and cancel-top requests for single items. parseRuntimeParam takes the id and calls
 * requestList, which builds the URL from page and pageSize and keeps the index EQHttpManager
 * returns. NotifyHttpFinish routes each response by that index: list bodies are parsed on a worker
 * thread by parseListJsonAsync, posted to the handler, and merged by bindData into dataMap, which
 * ItemDataAdapter reads. Pulling down resets page to firstPage and pulling up advances it.
 * onFinishInflate must run before any response arrives, because it creates listView, loadingView
 * and reloadView.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class ReportOpinionViewMore extends RelativeLayout implements Component,
        IHttpNofity, PullToRefreshBase.OnRefreshListener2<ListView>, OpinionItemView.OnOpinionClickListener, PageReload.ILoadCallBack {

    /**
     * Passed to the PatchProxy.proxy guard that opens most methods; when the guard reports
     * isSupported, the method returns at once (or returns the guard's result) and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by requestList with ifindId, page and pageSize, e.g. ifindId "a" on page 2 gives
     * "?ifindid=a&page=2&pagesize=20", appended to listUrl.
     */
    private final String listQueryFormat = "?ifindid=%s&page=%s&pagesize=%s";
    /**
     * Filled with the clicked item's id and appended to setTopUrl or cancelTopUrl in
     * onOpinionItemClick.
     */
    private final String postQueryFormat = "?postid=%s";

    private final String noDataText = "暂无相关数据";
    private final String viewMoreText = "查看更多观点";

    /**
     * bindData and the error paths compare page with firstPage to tell a fresh load, which
     * replaces rows, from a later page, which appends rows.
     */
    private final int firstPage = 1;
    private final int pageSize = 20;

    private PullToRefreshListView listView;
    private View loadingView;
    private View noMoreDataView;
    private PageReload reloadView;

    /**
     * Current 1-based page; advanced before a pull-up request, stepped back when that request
     * fails, and reset to firstPage by pull-down, reload and resetAdapter.
     */
    private int page = firstPage;
    private ItemDataAdapter adapter;

    /**
     * The three URLs are looked up once in init; requestList and onOpinionItemClick append query
     * strings to them.
     */
    private String listUrl = null;
    private String setTopUrl = null;
    private String cancelTopUrl = null;

    private String ifindId;
    /**
     * When set, requestList uses the strategy_id list URL instead of the ifindid one.
     */
    private String strategyId;
    private boolean fromMyPageInner;
    private String maidianType;

    /**
     * Set only by an accepted parseRuntimeParam; together with fromMyPageInner it decides whether
     * rows show the top button.
     */
    private boolean paramParsed = false;

    /**
     * Parsed response of the first page; bodies of later pages are appended into its "body" list,
     * and the adapter reads this same map.
     */
    private Map<String, Object> dataMap;

    /**
     * loading is raised when a parse starts; a worker thread drops its result if loading is false
     * by the time parsing ends.
     */
    private volatile boolean loading = false;
    /**
     * Numbers each parse so that only the newest one clears loading: if parses 1 and 2 are
     * running, parse 1 ends with parseId 1 != parseCount 2 and leaves loading true for parse 2.
     */
    private volatile int parseCount = 0;

    /**
     * Indices returned by EQHttpManager.sendRequest; NotifyHttpFinish compares nIndex with these
     * three fields to decide how a response is handled.
     */
    private int listRequestIndex = 0;
    private int setTopIndex;
    private int cancelTopIndex;
    private boolean firstLoad = true;

    public ReportOpinionViewMore(Context context) {
        super(context);
        // URLs are filled in the constructor so they exist before any request is built.
        init();
    }

    public ReportOpinionViewMore(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    @Override
    public void parseRuntimeParam(EQParam _param) {
        if(PatchProxy.proxy(new Object[]{_param}, this, changeQuickRedirect, false, 64350, new Class[]{EQParam.class}, Void.TYPE).isSupported){
            return;
        }
        // Only a DataBean whose data is a MyModelPageBaseInfo is accepted; any other parameter
        // leaves the view without a request.
        if(_param!= null && _param.getValue() instanceof DataBean){
            Object object = ((DataBean)_param.getValue()).data;
            if(object instanceof MyModelPageBaseInfo){
                MyModelPageBaseInfo tempInfo = (MyModelPageBaseInfo)object;
                if(null == tempInfo) {
                    return;
                }
                // Rows get the top button only when the entry point is "fromMyPageInner".
                fromMyPageInner = "fromMyPageInner".equals(tempInfo.getEnterFrom());
                paramParsed = true;
                ifindId = tempInfo.getIfindid();
                // The type is set before the request so item views and setMaidian already have it
                // when rows are bound.
                this.setMaidian_type("grzy");
                this.requestList();//初始化数据
                firstLoad = false;
            }
        }
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64349, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(adapter != null) {
            // Redraws rows from the current dataMap without fetching again.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    @Override
    public Object onParse(int arg0, String arg1) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if(PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 64344, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // A response whose index matches none of the stored indices is ignored.
        if(nIndex == listRequestIndex){
            if(200 != nStatusCode) {
                if(MiddlewareNetworkProxy.isNetworkConnected(getContext())) {
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
                // The reload panel replaces the list only when nothing has been shown yet: the
                // first page with an empty adapter, or no adapter at all. A failed later page
                // keeps the rows already loaded, steps page back and ends the refresh animation.
                if ((page == firstPage && adapter != null && adapter.getCount() < 1) || adapter == null) {
                    //first load faild show the notice of reload
                    reloadView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                if (page > firstPage) {
                    page--;
                }
                // Ends the refresh animation so the user can pull again after the failure.
                RefreshLoadingLayoutUtil.refreshLoadingLayout(listView);
                listView.onRefreshComplete();
                return;
            }

            // The list is made visible for every 200 response, before the body is checked.
            listView.setVisibility(View.VISIBLE);
            // An empty body on status 200 shows a data error, steps page back and ends the
            // pull-to-refresh animation and the loading view.
            if (ret == null || ret.toString().equals("")) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
                if (page > firstPage) {
                    page--;
                }
                loadingView.setVisibility(View.GONE);
                RefreshLoadingLayoutUtil.refreshLoadingLayout(listView);
                listView.onRefreshComplete();
                return;
            }

            String jsonStr = ret.toString();
            // Parsing runs off the calling thread; the UI is updated later through the handler.
            parseListJsonAsync(jsonStr);
        }else if(nIndex == setTopIndex || nIndex == cancelTopIndex){
            if(ret != null){
                String jsonStr = ret.toString();
                handleResponse(jsonStr);
            }else{
                PublicInterface.isNetworkAvailable(getContext());
            }
        }
    }

    /**
     * 固定url地址
     */
    public void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64341, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Each URL is looked up by page key; the query strings are added per request.
        listUrl = PublicInterface.getPageUrl("istrategy_opinion_list");
        setTopUrl = PublicInterface.getPageUrl("istrategy_opinion_set_top");
        cancelTopUrl = PublicInterface.getPageUrl("istrategy_opinion_cancel_top");
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64348, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        // The loading view stays visible and the list hidden until the first page is bound or a
        // reload panel replaces them.
        loadingView = this.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Inflated once and reused as the list footer that updateListMode adds and resetListMode
        // removes.
        noMoreDataView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        noMoreDataView.setBackgroundColor(Color.TRANSPARENT);
        // BOTH lets pull-down reload page one and pull-up request the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.hideListView();
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        // ImageLoader pauses loading while the list scrolls and while it flings, which keeps
        // scrolling smooth.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        // This adapter is replaced by resetAdapter after a successful top change.
        adapter = new ItemDataAdapter();
        listView.setAdapter(adapter);



        reloadView = (PageReload)this.findViewById(R.id.reload);
        // A tap on the reload panel calls loadCallback, which calls reload.
        reloadView.setILoadCallBackListener(this);
    }

    @Override
    public void onHeaderReturn() {

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view; what == 1 carries the map parsed by parseListJsonAsync.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64363, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            super.handleMessage(msg);
            if(msg.what == 1){
                Map<String, Object> result = (Map<String, Object>)msg.obj;
                // Before onFinishInflate, listView is null and the parsed result is dropped.
                if(listView != null){
                    // The refresh animation is ended before the rows are bound, so the header
                    // closes even if binding only changes the list mode.
                    RefreshLoadingLayoutUtil.refreshLoadingLayout(listView);
                    listView.onRefreshComplete();
                    bindData(result);
                }
            }
        }
    };

    private void parseListJsonAsync(final String jsonStr){
        if(PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 64345, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        loading = true;
        // The id is captured before the thread starts so the worker can tell later whether a newer
        // parse has begun.
        final int parseId = ++parseCount;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64364, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                // Each list response gets its own thread, so two responses can be parsing at once.
                Map<String, Object> result = JsonParse.parseJsonMap(jsonStr);

                if(!loading){
                    return;
                }
                Message msg = handler.obtainMessage(1);
                msg.obj = result;
                handler.sendMessage(msg);
                // Only the newest parse clears loading, so an older thread finishing late does not
                // mark a running parse as done.
                if (parseId == parseCount) {
                    loading = false;
                }
            }
        }).start();
    }

    private void handleResponse(String jsonStr){
        if(PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 64346, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // A body that does not parse to a map is ignored without any message.
        Map<String, Object> result = JsonParse.parseJsonMap(jsonStr);
        if (result == null) {
            return;
        }
        String errno = (String)result.get("errno");
        String errno_str = ((String)result.get("error"));
        // The server's error text is shown whatever errno is; errno "0" counts as success, so the
        // list is hidden, page and adapter are reset and page one is fetched again to show the new
        // top order.
        if(errno != null && errno_str != null) {
            ToastUtil.showTextToastOnMain(getContext(), errno_str, 500);
            if(errno.equals("0")){
                hideListView();
                loadingView.setVisibility(View.VISIBLE);
                resetAdapter();
                requestList();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void bindData(Map<String, Object> result){
        if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 64342, new Class[]{Map.class},Void.TYPE).isSupported){
            return;
        }
        // A null map means the parse failed; showNoDataNotice switches the list to pull-down only
        // and adds the no-more-data footer.
        if (result == null) {
            //no datas
            showNoDataNotice(getContext().getResources().getString(R.string.personal_no_data));
            return;
        }
        // On page one the footer is removed, the list is shown and the loading view hidden before
        // rows are merged.
        if(page == firstPage){
            resetListView();
            showListView();
            loadingView.setVisibility(View.GONE);
        }

        Object body = result.get("body");
        if (body != null && (body instanceof List<?>)) {
            List<Map<String, Object>> listData = (List<Map<String, Object>>) result.get("body");

            // drop nested list entries, only map items are shown
            for(int i = listData.size() - 1; i >= 0; i--){
                Object object = listData.get(i);
                if(object instanceof List){
                    listData.remove(object);
                    continue;
                }
            }

            resetListMode();
            // Page one replaces dataMap with the whole result, so top-level keys such as
            // "rowclick" come from page one; later pages only add body items, e.g. 20 items plus
            // 15 gives a count of 35.
            if (page == firstPage) {
                dataMap = result;
            } else {
                List<Object> bodyList = (List<Object>) dataMap.get("body");
                for (int i = 0; i < listData.size(); i++) {
                    bodyList.add(listData.get(i));
                }
            }

            // "pages" is the total page count as a string; a missing or non-numeric value leaves
            // pages at 0, so the current page counts as the last one.
            Object obj = result.get("pages");
            int pages = 0;
            if(obj != null){
                if(HexinUtils.isNumeric2((String)obj)){
                    pages = Integer.parseInt(obj.toString());
                }
            }
            // With pages "3", pages 1 and 2 keep pull-up loading, and page 3 switches to pull-down
            // only with the footer.
            if (page < pages) {
                resetListMode();
            } else {
                //show no more datas
                updateListMode();
            }
        }

        // Runs even when body is not a list; the adapter then redraws from the existing dataMap.
        adapter.setItemData(dataMap);
    }

    /**
     * Each row is one map in the "body" list of itemData; getItem returns null, so row data
     * reaches the view only through getView.
     */
    public class ItemDataAdapter extends BaseAdapter{

        private Map<String, Object> itemData;

        ItemDataAdapter() {
        }

        /**
         * Keeps the map reference, so items appended to its body list later appear at the next
         * notify.
         */
        private void setItemData(Map<String, Object> itemData) {
            if(PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 64366, new Class[]{Map.class}, Void.TYPE).isSupported){
                return;
            }
            this.itemData = itemData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64365, new Class[0], Integer.TYPE);
            if(result.isSupported){
                return ((Integer)result.result).intValue();
            }
            // Zero when no map is set or it has no body; otherwise the size of the body list.
            return (itemData != null && itemData.get("body") != null) ? ((List<Map<String, Object>>)itemData.get("body")).size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 64367, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if(result.isSupported){
                return (View)result.result;
            }
            // A recycled view is cast straight to OpinionItemView, which relies on the item
            // layout's root being that type.
            OpinionItemView opinionItemView = (OpinionItemView)convertView;
            if(opinionItemView == null){
                opinionItemView = (OpinionItemView)LayoutInflater.from(ReportOpinionViewMore.this.getContext()).inflate(R.layout.istrategy_opinion_item, null);
            }
            Map<String, Object> itemMap = null;
            if(itemData != null){
                if(itemData.get("body") != null) {
                    itemMap = ((List<Map<String, Object>>)itemData.get("body")).get(position);
                    opinionItemView.setMaidian_type(maidianType);
                    opinionItemView.setOnOpinionClickListener(ReportOpinionViewMore.this);
                    // The top button is shown only when the view was entered from the inner page
                    // and its parameter was accepted.
                    opinionItemView.setShowTopBtn(fromMyPageInner && paramParsed);
                    // The same top-level "rowclick" value is handed to every row.
                    if (itemData.get("rowclick") != null) {
                        opinionItemView.setRowClickList(itemData.get("rowclick"));
                    }
                    opinionItemView.setValue(itemMap);
                }
            }
            return opinionItemView;
        }
    }

    private void hideListView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.setVisibility(View.GONE);
    }

    private void resetListView(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64355, new Class[0], Void.TYPE).isSupported){
            return;
        }
        resetListMode();
    }

    private void showListView(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64356, new Class[0], Void.TYPE).isSupported){
            return;
        }
        listView.setVisibility(View.VISIBLE);
    }

    private void resetAdapter(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64347, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Page is reset together with the adapter, so the next response is bound as page one into
        // a fresh dataMap.
        page = firstPage;
        adapter = new ItemDataAdapter();
        dataMap = null;
        // Setting the new adapter clears the old rows from the list immediately.
        listView.setAdapter(adapter);
    }

    private void resetListMode(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-enables pull-up loading and removes the footer for lists that have more pages.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().removeFooterView(noMoreDataView);
    }

    private void updateListMode(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pull-up is disabled because no page is left; the footer is removed first so it is never
        // added twice.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().removeFooterView(noMoreDataView);
        listView.getRefreshableView().addFooterView(noMoreDataView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 64351, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported){
            return;
         }
        // Old rows stay until the response arrives; bindData then replaces dataMap because page is
        // firstPage.
        page = firstPage;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 64352, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported){
            return ;
         }
        // page is advanced before the request is sent; a failed later page is rolled back, so
        // the next pull-up asks for it again.
        page++;
        requestList();
    }

    private void requestList(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64343, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // With no strategyId the list is fetched by ifindId; otherwise the strategy detail list is
        // fetched by strategyId.
        if(strategyId == null){
            String param = String.format(listQueryFormat, ifindId, page, pageSize);
            StringBuilder sb = new StringBuilder();
            String url = sb.append(listUrl).append(param).toString();
            // Cancelling the previous list request and storing the new index means a late reply to
            // the old request no longer matches listRequestIndex.
            EQHttpManager.cancelHttpRequest(listRequestIndex);
            listRequestIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_opinion_list", url),
                    null, 10000, PublicInterface.getCurrentPageUrl(), this);
        }else {
            String param = String.format("?strategy_id=%s&page=%s&pagesize=%s", strategyId, page, pageSize);
            StringBuilder sb2 = new StringBuilder();
            String url2 = sb2.append(PublicInterface.getPageUrl("istrategy_opinion_strategy_detail_list")).append(param).toString();
            EQHttpManager.cancelHttpRequest(listRequestIndex);
            listRequestIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_opinion_strategy_detail_list", url2),
                    null, 10000, PublicInterface.getCurrentPageUrl(), this);
        }
    }

    @Override
    public void onOpinionItemClick(View view, Map<String, Object> actionMap) {
        if(PatchProxy.proxy(new Object[]{view, actionMap}, this, changeQuickRedirect, false, 64353, new Class[]{View.class, Map.class}, Void.TYPE).isSupported){
            return;
        }
        // Both action and id must be present; an action not listed here does nothing.
        if(actionMap == null){
            return;
        }
        String action = (String)actionMap.get("action");
        String id = (String)actionMap.get("id");
        if(action != null && id != null){
            if(action.equals("gotoView")){
                // Each tracked action reports its behaviour string before opening the target page
                // or sending the request.
                setMaidian("af_mrgd_gdxq_");
                PublicInterface.openViewDetail(id, null, null);
            }else if(action.equals("maketop")){
                setMaidian("af_mrgd_zd_");
                // A pending set-top request is cancelled, and the new index replaces the old one.
                EQHttpManager.cancelHttpRequest(setTopIndex);

                String param = String.format(postQueryFormat, id);
                StringBuilder sb3 = new StringBuilder();
                String url3 = sb3.append(setTopUrl).append(param).toString();
                setTopIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_opinion_set_top", url3),
                        null, 10000, PublicInterface.getCurrentPageUrl(), this);
            }else if(action.equals("makenottop")){
                setMaidian("af_mrgd_qxzd_");
                // A pending cancel-top request is cancelled, and only the newest index is kept.
                EQHttpManager.cancelHttpRequest(cancelTopIndex);
                String param = String.format(postQueryFormat, id);
                StringBuilder sb4 = new StringBuilder();
                String url4 = sb4.append(cancelTopUrl).append(param).toString();
                cancelTopIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_opinion_cancel_top", url4),
                        null, 10000, PublicInterface.getCurrentPageUrl(), this);
            }else if(action.equals("gostrategylabel")){
                setMaidian("af_mrgd_xgcl_");
                PublicInterface.openTitledPage(id, (String) actionMap.get("name"));
            } else if(action.equals("gotoPerson")){
                PublicInterface.openMyPageAfterAuth(id);
            }
            else if(action.equals("gotohq")){
                PublicInterface.openStockDetail(id);
            }
            else if(action.equals("gotorobotView")){
                PublicInterface.openViewDetail(id, null, "1");
            }
        }
    }

    private void showNoDataNotice(String notice){
        if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 64354, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The notice text is not used here; only the list mode and footer change.
        updateListMode();

    }

    public void setMaidian_type(String _type){
        this.maidianType = _type;
    }

    /**
     * Reports the prefix joined with maidianType, e.g. "af_mrgd_zd_" + "grzy" gives
     * "af_mrgd_zd_grzy"; nothing is reported when either part is null.
     */
    private void setMaidian(String maidian_pre){
        if(PatchProxy.proxy(new Object[]{maidian_pre}, this, changeQuickRedirect, false, 64362, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        if(maidian_pre != null && maidianType != null){
            PublicInterface.reportBehavior(maidian_pre + maidianType);
        }
    }

    @Override
    public void loadCallback() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64360, new Class[0], Void.TYPE).isSupported){
            return;
        }
        this.reload();
    }

    private void reload(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64361, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Restarts from page one, sends the request, then swaps the reload panel for the loading
        // view until the response is handled.
        page = firstPage;
        requestList();
        reloadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }
}
