/*
 * Shows a paged list of followed daily-hot items in a pull-to-refresh RecyclerView, fetched by
 * HTTP POST and parsed from JSON. Every load goes through the handler. onForeground,
 * refreshCallBack and the pull gestures post MSG_REQUEST_LIST, requestList records the request
 * type and sends the request, and NotifyHttpFinish turns the status and that type into a result
 * message. The handler then calls onFirstPageLoaded for an initial load, or handlePageResult for
 * refresh and load-more; these parse the body, feed the adapter and switch the pull mode depending
 * on whether a full page came back. requestType, pageIndex, hasMoreData and hotList are shared
 * across these steps, so each response is read against the request type that was stored last.
 */
package com.evtanix.istrategy.component;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own HTTP callback and as the adapter's RefreshListListener; onFirstPageLoaded
 * registers it with the adapter.
 */
public class MyFollowDailyHotPage extends RelativeLayout implements IHttpNofity, Component, ComponentContainer, MyFollowDailyHotAdapter.RefreshListListener {
    /**
     * Handler message codes. MSG_LOAD_ERROR, MSG_PULL_DOWN_DONE and MSG_PULL_UP_DONE all reach the
     * same branch that ends the refresh state, while the three *_OK codes carry the response body
     * in obj.
     */
    private static final int MSG_LOAD_ERROR = 0;
    private static final int MSG_PULL_DOWN_DONE = 2;
    private static final int MSG_PULL_UP_DONE = 1;
    private static final int MSG_REQUEST_LIST = 3;
    private static final int MSG_FIRST_PAGE_OK = 4;
    private static final int MSG_NEXT_PAGE_OK = 5;
    private static final int MSG_REFRESH_OK = 6;
    /**
     * Request types are carried in obj of MSG_REQUEST_LIST and stored in requestType. INIT is the
     * only one that shows the progress layout, and the only one whose success goes through
     * onFirstPageLoaded.
     */
    private static final int REQUEST_TYPE_INIT = 0;
    private static final int REQUEST_TYPE_REFRESH = 1;
    private static final int REQUEST_TYPE_LOAD_MORE = 2;
    
    /**
     * Starts true so the first onForeground loads the list; needRefreshData sets it again, and it
     * is cleared as soon as the load is posted.
     */
    private boolean needRefresh = true;
    
    private PullToRefreshRecyclerView pullToRefreshView;
    private LinearLayout noDataLayout;
    private View noMoreDataView;
    private RelativeLayout noDataImgLayout;
    private RelativeLayout progressLayout;
    private RecyclerView recyclerView;
    private MyFollowDailyHotAdapter adapter;
    private List<ModelDailyHot> hotList;
    /**
     * 1-based page number sent as the page query parameter. It is reset to 1 for refresh and init
     * and incremented for load-more.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Type of the most recent request. It stays -1 until the first requestList, and while it does,
     * NotifyHttpFinish matches no branch and ignores the response.
     */
    private int requestType = -1;
    /**
     * Id returned by sendPost, kept so the pending request can be cancelled before the next one
     * goes out.
     */
    private int requestId = 0;
    /**
     * True when the last page held at least PAGE_SIZE items; it decides whether pull-up loading
     * stays enabled.
     */
    private boolean hasMoreData = true;
    
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs this view.
     */
    private Handler handler = new MyHandler(this);
    
    public MyFollowDailyHotPage(Context context) {
        super(context);
    }
    
    public MyFollowDailyHotPage(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    public MyFollowDailyHotPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews looks up inflated children with findViewById, so it runs here and not in the
        // constructors.
        initViews();
    }
    
    private void initViews() {
        pageIndex = 1;
        hotList = new ArrayList<ModelDailyHot>();
        noDataLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_msg_prompt_nodata, null);
        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.daily_hot_List);
        pullToRefreshView.setScrollingWhileRefreshingEnabled(false);
        // Both ends start enabled; handlePageResult and onFirstPageLoaded narrow this to
        // PULL_FROM_START once a short page arrives.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
        MiddlewareProxy.initPullToRefresh(pullToRefreshView);
        
        progressLayout = (RelativeLayout) findViewById(R.id.message_progress_report);
        // The gestures only post messages; the request itself is sent when the handler runs
        // requestList.
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onHeaderReturn() {

            }

            @Override
            public void onPulling() {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Message msg = Message.obtain();
                msg.what = MSG_REQUEST_LIST;
                // The int is autoboxed to Integer here and unboxed by the (int) cast in the
                // handler.
                msg.obj = REQUEST_TYPE_REFRESH;
                handler.sendMessage(msg);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Message msg = Message.obtain();
                msg.what = MSG_REQUEST_LIST;
                msg.obj = REQUEST_TYPE_LOAD_MORE;
                handler.sendMessage(msg);
            }
        });
    
        recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyFollowDailyHotAdapter(getContext());
        recyclerView.setAdapter(adapter);
    
        View noDataView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_nodata, null);
        TextView tv_nodata = noDataView.findViewById(com.evtanix.form.R.id.nodata);
        tv_nodata.setText(ResFinder.getStringResource(getContext(),R.string.my_follow_daily_hot_no_data));
        noMoreDataView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);

        noDataImgLayout = (RelativeLayout) this.findViewById(R.id.nodata_img);
    }
    
    private void requestList(int requestType) {
        this.requestType = requestType;
        String baseUrl = PublicInterface.getLocalizedValue("my_follow_hot_list");
        // The earlier request is cancelled first because every response is interpreted through the
        // single requestType field.
        EQHttpManager.cancelHttpRequest(requestId);
        // When the frame is unavailable, no request is sent and the else branch just ends the pull
        // state, so the list does not stay in refreshing mode.
        if (PublicInterface.isFrameAvailable(getContext())) {
            progressLayout.setVisibility(GONE);
            if (requestType == REQUEST_TYPE_REFRESH) {
                pageIndex = 1;
                // With pageIndex 1, this appends ?page=1&pageSize=20 to the base URL.
                String url2 = String.format("?page=%s&pageSize=%s", String.valueOf(pageIndex), PAGE_SIZE);
                url2 = baseUrl + url2;
                EQHttpReqContent content1 = new EQHttpReqContent(url2);
                requestId = EQHttpManager.sendPost(content1, null, 8000, MiddlewareProxy.getLoginCookie(), MyFollowDailyHotPage.this);
                
            } else if (requestType == REQUEST_TYPE_LOAD_MORE) {
                // Incremented before the request and rolled back when the response status is not
                // 200, so the next pull asks for the same page again.
                pageIndex++;
                // After the first page, pageIndex is 2 here and the query becomes
                // ?page=2&pageSize=20.
                String url2 = String.format("?page=%s&pageSize=%s", String.valueOf(pageIndex), PAGE_SIZE);
                url2 = baseUrl + url2;
                EQHttpReqContent content1 = new EQHttpReqContent(url2);
                requestId = EQHttpManager.sendPost(content1, null, 8000, MiddlewareProxy.getLoginCookie(), MyFollowDailyHotPage.this);
                
            } else if (requestType == REQUEST_TYPE_INIT) {
                // Only the initial load shows the progress layout; NotifyHttpFinish hides it on
                // any response.
                progressLayout.setVisibility(VISIBLE);
                pageIndex = 1;
                String url1 = String.format("?page=%s&pageSize=%s", "1", PAGE_SIZE);
                url1 = baseUrl + url1;
                EQHttpReqContent firstPageContent = new EQHttpReqContent(url1);
                requestId = EQHttpManager.sendPost(firstPageContent, null, 8000, MiddlewareProxy.getLoginCookie(), MyFollowDailyHotPage.this);
            }
        } else {
            MiddlewareProxy.updateRefreshTime(pullToRefreshView);
            pullToRefreshView.onRefreshComplete();
        }
    }
    
    /**
     * Returns null only when errcode is non-zero, after showing errmsg as a toast. An empty result
     * string, a JSON parse failure, or a missing or empty data array all give an empty list.
     * Entries that are not objects are skipped, so a data array of 3 entries with one non-object
     * yields 2 items.
     */
    private List<ModelDailyHot> parseDailyHotList(String result) {
        List<ModelDailyHot> list = new ArrayList<>();
        JSONObject jo;
        if(!TextUtils.isEmpty(result)){
            try {
                jo = new JSONObject(result);
                // optInt gives 0 when errcode is absent, so a body without it counts as success.
                int errcode = jo.optInt("errcode");
                String errmsg = jo.optString("errmsg");
                if(errcode != 0){
                    ToastUtil.showTextToastOnMain(getContext(), errmsg, 2000);
                    return null;
                } else {
                    JSONArray msgArray = jo.optJSONArray("data");
                    // optJSONArray returns null when "data" is missing; that case counts as empty.
                    int dataCount = msgArray == null ? 0 : msgArray.length();
                    if (errcode == 0 && dataCount > 0) {
                        list = new ArrayList<>();
                        for(int i = 0; i < dataCount; i++){
                            JSONObject itemJo = msgArray.optJSONObject(i);
                            if(itemJo != null){
                                list.add(parseDailyHot(itemJo));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return list;
    }
    
    /**
     * Each field is read with optString or optInt, so a missing key becomes an empty string or 0
     * instead of throwing.
     */
    private ModelDailyHot parseDailyHot(JSONObject jo) {
        ModelDailyHot dailyHot = new ModelDailyHot();
        dailyHot.setSeq(jo.optString("seq"));
        dailyHot.setCtime(jo.optString("ctime"));
        dailyHot.setMtime(jo.optString("mtime"));
        dailyHot.setRtime(jo.optString("rtime"));
        dailyHot.setIsvalid(jo.optString("isvalid"));
        dailyHot.setId(jo.optString("id"));
        dailyHot.setTitle(jo.optString("title"));
        dailyHot.setModify_user_vanish(jo.optString("modify_user_vanish"));
        dailyHot.setStatus(jo.optString("status"));
        dailyHot.setImg(jo.optString("img"));
        dailyHot.setOrder(jo.optString("order"));
        dailyHot.setIsFollowed(jo.optInt("isfollowed"));
        return dailyHot;
    }
    
    /**
     * Handles refresh and load-more responses and passes the page type through to the adapter's
     * updateData together with the newly parsed page.
     */
    private void handlePageResult(String jsonStr, int pageType) {
        if (hotList != null && hotList.size() > 0) {
            hotList.clear();
        }
        hotList = parseDailyHotList(jsonStr);
        Message msg = new Message();
        if (hotList != null && hotList.size() > 0) {
            hideNoDataView();
            if (pageType == REQUEST_TYPE_REFRESH) {
                adapter.updateData(hotList, REQUEST_TYPE_REFRESH);
            } else if (pageType == REQUEST_TYPE_LOAD_MORE) {
                adapter.updateData(hotList, REQUEST_TYPE_LOAD_MORE);
            }
            // A full page means more may follow. 20 items keeps load-more on, while 19 turns it
            // off.
            hasMoreData = hotList.size() >= PAGE_SIZE;
        } else {
            // An empty load-more page leaves the shown items and the no-data view as they are;
            // only an empty refresh shows the no-data view.
            if (pageType == REQUEST_TYPE_REFRESH) {
                showNoDataView();
            }
            hasMoreData = false;
        }
        if (pageType == REQUEST_TYPE_REFRESH) {
            msg.what = MSG_PULL_DOWN_DONE;
        } else if (pageType == REQUEST_TYPE_LOAD_MORE) {
            msg.what = MSG_PULL_UP_DONE;
        }
        // Without more data, the mode drops to PULL_FROM_START, which disables pull-up until a
        // later full page restores AUTO_BOTH.
        if (pageIndex > 0 && hasMoreData){
            noMoreDataView.setVisibility(View.GONE);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
        } else {
            pullToRefreshView.onRefreshComplete();
            noMoreDataView.setVisibility(View.VISIBLE);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The done message ends the pull state through the handler's shared branch.
        handler.sendMessage(msg);
    }
    
    @Override
    public void NotifyHttpFinish(int httpID, Object obj, int status) {
        progressLayout.setVisibility(GONE);
        
        // The branch is chosen by the stored requestType, not by httpID, and any status other than
        // 200 counts as a failure.
        if (requestType == REQUEST_TYPE_REFRESH) {
            Message msg = new Message();
            if (status == 200) {
                msg.what = MSG_FIRST_PAGE_OK;
                msg.obj = obj;
            } else {
                msg.what = MSG_PULL_DOWN_DONE;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
                showNoDataView();
            }
            handler.sendMessage(msg);
            
        } else if (requestType == REQUEST_TYPE_LOAD_MORE) {
            Message msg = new Message();
            if (status == 200) {
                msg.what = MSG_NEXT_PAGE_OK;
                msg.obj = obj;
            } else {
                msg.what = MSG_PULL_UP_DONE;
                pageIndex--;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(msg);
            
        } else if (requestType == REQUEST_TYPE_INIT) {
            Message msg = new Message();
            if (status == 200) {
                msg.what = MSG_REFRESH_OK;
                msg.obj = obj;
            } else {
                msg.what = MSG_LOAD_ERROR;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
                showNoDataView();
            }
            handler.sendMessage(msg);
        }
    }
    
    private void showNoDataView() {
        noDataImgLayout.setVisibility(VISIBLE);
    }
    
    private void hideNoDataView() {
        noDataImgLayout.setVisibility(GONE);
    }
    
    /**
     * Runs only after a successful initial load. It replaces the adapter data as a refresh and
     * registers this page as the adapter's refresh listener.
     */
    private void onFirstPageLoaded(String jsonStr) {
        if (hotList != null && hotList.size() > 0) {
            hotList.clear();
        }
        hotList = parseDailyHotList(jsonStr);
        if (hotList == null || hotList.size() == 0) {
            showNoDataView();
        } else {
            hideNoDataView();
        }
        adapter.setRefreshListListener(MyFollowDailyHotPage.this);
        adapter.updateData(hotList, REQUEST_TYPE_REFRESH);
        // The null check matters because parseDailyHotList returns null when errcode is non-zero;
        // a null list counts as no more data.
        hasMoreData = hotList != null && hotList.size() >= PAGE_SIZE;
        if (pageIndex > 0 && hasMoreData) {
            noMoreDataView.setVisibility(View.GONE);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
        } else {
            pullToRefreshView.onRefreshComplete();
            noMoreDataView.setVisibility(View.VISIBLE);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        Message msg = new Message();
        // MSG_LOAD_ERROR is sent on success too, because its handler branch only updates the
        // refresh time and ends the refresh state.
        msg.what = MSG_LOAD_ERROR;
        handler.sendMessage(msg);
    }
    
    /**
     * Static, with a weak reference, so queued messages do not hold the page; messages that arrive
     * after the page is collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<MyFollowDailyHotPage> pageRef = null;
        MyHandler(MyFollowDailyHotPage rootView) {
            pageRef = new WeakReference<MyFollowDailyHotPage>(rootView);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pageRef == null) {
                return;
            }
            MyFollowDailyHotPage page = pageRef.get();
            if (page == null) {
                return;
            }
            
            String jsonStr = null;
            
            switch (msg.what) {
                case MSG_LOAD_ERROR:
                    // 完成刷新
                case MSG_PULL_DOWN_DONE:
                case MSG_PULL_UP_DONE:
                    MiddlewareProxy.updateRefreshTime(page.pullToRefreshView);
                    page.pullToRefreshView.onRefreshComplete();
                    break;
                case MSG_REQUEST_LIST:
                    // Unboxes the Integer request type that the posting code put in obj.
                    page.requestList((int) msg.obj);
                    break;
                case MSG_FIRST_PAGE_OK:
                    // The body is cast to String, so an obj of any other type would throw
                    // ClassCastException here.
                    jsonStr = (String) msg.obj;
                    page.handlePageResult(jsonStr, REQUEST_TYPE_REFRESH);
                    break;
                case MSG_NEXT_PAGE_OK:
                    jsonStr = (String) msg.obj;
                    page.handlePageResult(jsonStr, REQUEST_TYPE_LOAD_MORE);
                    break;
                case MSG_REFRESH_OK:
                    jsonStr = (String) msg.obj;
                    page.onFirstPageLoaded(jsonStr);
                    break;
            }
        }
    }
    
    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }
    
    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }
    
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        // The title is read from a string resource each time the frame asks for it.
        struct.setTitle(ResFinder.getStringResource(getContext(),R.string.my_page_string_collection));
        return struct;
    }
    
    @Override
    public void refreshCallBack() {
        Message msg = new Message();
        msg.what = MSG_REQUEST_LIST;
        msg.obj = REQUEST_TYPE_INIT;
        handler.sendMessage(msg);
    }
    
    @Override
    public void needRefreshData() {
        // Only sets the flag; the reload happens on the next onForeground.
        needRefresh = true;
    }
    
    @Override
    public void lock() {

    }
    
    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }
    
    @Override
    public Object onParse(int arg0, String arg1) {
        return null;
    }
    
    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }
    
    @Override
    public void unlock() {

    }
    
    @Override
    public void onRemove() {

    }
    
    @Override
    public void onForeground() {
        // The list is loaded at most once per needRefresh, but the adapter is notified on every
        // foreground.
        if (needRefresh) {
            Message msg = new Message();
            msg.what = MSG_REQUEST_LIST;
            msg.obj = REQUEST_TYPE_INIT;
            handler.sendMessage(msg);
            needRefresh = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }
    
    @Override
    public void onBackground() {

    }
    
    @Override
    public boolean onInnerBack() {
        return false;
    }
    
    @Override
    public void onComponentContainerForeground() {

    }
    
    @Override
    public void onComponentContainerBackground() {

    }
    
    @Override
    public void onActivity() {

    }
    
    @Override
    public void onPageFinishInflate() {

    }
    
    @Override
    public void creatCustomTitleView(ActionBar arg0) {

    }
    
    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
