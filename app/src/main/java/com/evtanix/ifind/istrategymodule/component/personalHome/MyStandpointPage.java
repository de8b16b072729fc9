/*
 * Shows a paged, pull-to-refresh list of one user's or one company's standpoints, first from a
 * cached response and then from the server, and lets the owner publish, take rows online or
 * offline, and pin or unpin them. Every network call goes through EQHttpManager with this view as
 * the callback, and NotifyHttpFinish matches the returned id against the stored request id fields.
 * It then posts a handler message whose code picks a branch that parses the reply, updates
 * standPointList and the adapter, and ends the pull animation. The owner ids, company flag and
 * entry flag read by the URLs, cache key and title come from parseRuntimeParam.
 * onPageFinishInflate must bind the views before onForeground queues the first request, because
 * every handler branch that updates the list uses them.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.google.gson.reflect.TypeToken;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointLinkBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My standpoint page
 * Shows the list of published standpoints
 */
public class MyStandpointPage extends LinearLayout implements Component, ComponentContainer,
        MyStandpointAdapter.StandPointItemClickListener, MyStandPointLinksAdapter.LinkItemClickListener,
        IHttpNofity {

    /**
     * Request kinds, passed as the object of an MSG_LIST_REQUEST message and as the second
     * argument of handleListResponse. REFRESH and FIRST_REQUEST both reset to page one, while
     * PULL_UP moves on to the next page.
     */
    public static final int REFRESH = 12;
    public static final int PULL_UP = 13;
    public static final int FIRST_REQUEST = 14;

    /**
     * Indexes into MyModelPageBaseInfo.CODES
     */
    private static final int RZZT_INDEX_PLATINUM = 4;
    /**
     * Positions into MyModelPageBaseInfo.CODES that parseRuntimeParam compares with the base
     * info's getRzzt() to choose the page title; the gold index shares the title of the platinum
     * index.
     */
    private static final int RZZT_INDEX_GOLD = 5;
    private static final int RZZT_INDEX_COMPANY = 8;

    /**
     * Standpoint type status
     */
    private static final String TYPE_NORMAL = "0";
    private static final String TYPE_SPECIAL = "1";
    private static final String TYPE_THIRD = "2";
    private final String defaultFlag = "1";

    /**
     * message
     */
    private static final int MSG_SHOW_DATA = 1;
    /**
     * Handler message codes. NotifyHttpFinish turns each network reply into one of these, and user
     * actions are queued with the row position as the message object.
     */
    private static final int MSG_REFRESH_DATA = 2;
    private static final int MSG_LOAD_MORE_DATA = 3;
    private static final int MSG_LIST_REQUEST = 4;
    private static final int MSG_REFRESH_DONE = 5;
    private static final int MSG_REFRESH_FAILED = 6;
    private static final int MSG_LOAD_FAILED = 7;
    private static final int MSG_SET_ONLINE = 8;
    private static final int MSG_SET_OFFLINE = 9;
    private static final int MSG_ONLINE_RESULT = 10;
    private static final int MSG_OFFLINE_RESULT = 11;
    private static final int MSG_SET_TOP = 15;
    private static final int MSG_CANCEL_TOP = 16;
    private static final int MSG_SET_TOP_RESULT = 17;
    private static final int MSG_CANCEL_TOP_RESULT = 18;
    private static final int MSG_ADD_READ = 19;
    private static final int MSG_ADD_READ_RESULT = 20;
    private static final int MSG_BIND_RESULT = 21;

    /**
     * By list page access flag
     */
    public static final String FROM_ISTRATEGY = "FROM_ISTRATEGY";
    /**
     * Values of the "flag" entry of the Map passed to parseRuntimeParam. FROM_SELF_INFO hides row
     * operations and links, adds the listCompany suffix for company lists, and changes the owner
     * used in read reports; FROM_ISTRATEGY fixes the title text. The publish button appears only
     * when the flag is empty.
     */
    public static final String FROM_SELF_INFO = "FROM_SELF_INFO";

    private String titleName;

    /**
     * Owner id of the listed standpoints. It starts as the viewer's own id and is replaced by the
     * "ifindId" entry of a Map parameter. It goes into the list, status, top and read URLs and,
     * for non-company pages, into the cache key.
     */
    private String ifindId = PublicInterface.getMyPageIdentifier(); // The user's own identity
    /**
     * Passed to the adapter through setNeedOperation. Once a Map parameter is parsed, it is true
     * only when ifindId equals the viewer's own id and the entry flag is not FROM_SELF_INFO.
     */
    private boolean isSelfPage = true;
    /**
     * Passed to the adapter through setNeedSetOnLine; parseRuntimeParam sets it false for
     * FROM_SELF_INFO and true for any other flag.
     */
    private boolean isLinkEnabled = true;
    private String fromFlag = "";

    private String title; // title
    private String subTitle;
    /**
     * Read from the "isRobot" map entry and passed unchanged to the adapter constructor and to
     * both detail-page openers.
     */
    private String isRobot;

    /**
     * Control operations
     */
    private RelativeLayout progressLayout;
    /**
     * Shown instead of the list when a displayed response yields no rows. progressLayout is shown
     * while a first request runs without cached rows, and NotifyHttpFinish hides it on any reply.
     */
    private LinearLayout emptyLayout;

    /**
     * list View list view
     */
    private PullToRefreshListView pullRefreshView;
    /**
     * Attached only on the last page by the paging block in showStandPoints and
     * handleListResponse. That block removes it first every time, so it is never attached twice.
     */
    private View footerView; // Footer, prompting that no more data is available for loading
    private ListView listView;
    private MyStandpointAdapter adapter;

    /**
     * parsedBeans holds only the rows of the latest parse, and parseStandPoints swaps in a new
     * list on each call. standPointList holds everything the adapter shows across loaded pages,
     * and callers copy parsed rows into it.
     */
    private List<StandPointBean> parsedBeans = new ArrayList<>(); // Parsed data set
    private List<StandPointBean> standPointList = new ArrayList<>(); // data set
    /**
     * One-based page index. REFRESH and FIRST_REQUEST set it to 1, and PULL_UP raises it before
     * sending. NotifyHttpFinish lowers it again when that load's status isn't 200, so a failed
     * load of page 2 leaves it at 1.
     */
    private int currentPage = 1; // Current Page Number
    /**
     * Read from "pages" by parseStandPoints. optInt gives 0 when the key is absent, so 1 < 0 fails
     * and the list is handled as its last page.
     */
    private int totalPages; // Total Data Pages

    /**
     * Requested identity
     */
    private int firstRequestId = 0; // First Request Identity
    /**
     * Ids returned by EQHttpManager.sendPost, one field per request kind. Each send first cancels
     * the previous id of its kind. NotifyHttpFinish compares nIndex with these fields in the order
     * first, refresh, load more, online, offline, top, cancel top, read, bind check, and stops at
     * the first match.
     */
    private int refreshRequestId = 0; // Refresh Request Identification
    private int loadMoreRequestId = 0; // Loading More Request Identifier
    private int onlineRequestId = 0;
    private int offlineRequestId = 0;
    /**
     * Row positions recorded when the user confirms the online or offline dialog.
     * handleStatusResult changes that row's online flag when the server reports no error; -1 means
     * nothing has been confirmed yet.
     */
    private int onlineIndex = -1;
    private int offlineIndex = -1;
    private int topRequestId = 0;
    private int cancelTopRequestId = 0;
    private int readRequestId = 0;
    private int bindCheckRequestId = -1;

    /**
     * Set by parseRuntimeParam and passed as the publish frame's parameter; while it is null the
     * publish button does nothing.
     */
    private MyModelPageBaseInfo pageInfo; // Authentication Basic Information
    /**
     * Position of the last opened row; increaseReadCount adds one to that row's view count when
     * the page comes back to the foreground.
     */
    private int clickedIndex = -1;
    /**
     * True until the first onForeground, which loads the cache and sends FIRST_REQUEST; later
     * foregrounds only act on the two flags below.
     */
    private boolean isFirstLoad = true;
    /**
     * Set true only by handleAddReadResult after the server accepts a read report. openStandPoint
     * and linkClick clear it, and onForeground consumes it.
     */
    private boolean needRecordRead = false; // Need to increase read volume
    /**
     * Set when the bind check passes and the publish frame opens, so that the next foreground
     * reloads page one.
     */
    private boolean needRefreshAfterBind = false;

    /**
     * Company id from the "orgid" entry; when isCompany is true it replaces ifindId in the list
     * URL and the cache key.
     */
    private String orgId;
    private boolean isCompany;
    /**
     * Kept so that a tap while a confirmation dialog is showing does not open a second one; each
     * is set back to null once confirmed or cancelled.
     */
    private CustomDialog onlineDialog;
    private CustomDialog offlineDialog;
    private CustomDialog bindDialog;

    /**
     * Dispatches requests and their results through the looper
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        // Messages run one at a time in queue order on the looper of the thread that built this
        // view, so list fields and views are changed on that thread. Codes that share a branch
        // call one method and pass msg.what, which lets that method tell the two cases apart. The
        // three pull-ending codes all reset the loading layout and finish the refresh.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_DATA:
                    showStandPoints(String.valueOf(msg.obj));
                    break;
                case MSG_REFRESH_DATA:
                    handleListResponse((String) msg.obj, REFRESH);
                    break;
                case MSG_LOAD_MORE_DATA:
                    handleListResponse((String) msg.obj, PULL_UP);
                    break;
                case MSG_LIST_REQUEST:
                    requestList((Integer) msg.obj);
                    break;
                case MSG_REFRESH_DONE:
                case MSG_REFRESH_FAILED:
                case MSG_LOAD_FAILED:
                    RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshView);
                    pullRefreshView.onRefreshComplete();
                    break;
                case MSG_SET_ONLINE:
                case MSG_SET_OFFLINE:
                    setOnlineStatus((Integer) msg.obj, msg.what);
                    break;
                case MSG_ONLINE_RESULT:
                case MSG_OFFLINE_RESULT:
                    handleStatusResult(String.valueOf(msg.obj), msg.what);
                    break;
                case MSG_SET_TOP:
                case MSG_CANCEL_TOP:
                    setTopStatus((Integer) msg.obj, msg.what);
                    break;
                case MSG_SET_TOP_RESULT:
                case MSG_CANCEL_TOP_RESULT:
                    handleTopResult(String.valueOf(msg.obj), msg.what);
                    break;
                case MSG_ADD_READ:
                    addReadRecord((Integer) msg.obj);
                    break;
                case MSG_ADD_READ_RESULT:
                    handleAddReadResult(String.valueOf(msg.obj));
                    break;
                case MSG_BIND_RESULT:
                    handleBindResult(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    public MyStandpointPage(Context context) {
        super(context);
    }

    public MyStandpointPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyStandpointPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Report Reading
     */
    private void addReadRecord(int position) {
        // Reports one read of the row at position. The reply comes back through NotifyHttpFinish
        // as MSG_ADD_READ_RESULT, and a position at or past the list size sends nothing.
        if (standPointList == null || standPointList.size() <= position) {
            return;
        }
        String url = PublicInterface.getPageUrl("my_guandian_add_read");
        //Add parameter judgment of whether the user enters his own home page or the home page of others when compiling my page
        if (isCompany && fromFlag.equals(FROM_SELF_INFO)) {//The home page of the enterprise is from the relevant information of the enterprise
            // Fill order is owner id, row type, standpoint id. A company page opened with
            // FROM_SELF_INFO takes the owner from the row's own thisIfindId, its "ifindid" field,
            // rather than from the page's ifindId.
            url = String.format(url, standPointList.get(position).getThisIfindId(), standPointList.get(position).getType(), standPointList.get(position).getIfindId());
        }else {//Individual personal home page
            url = String.format(url, ifindId, standPointList.get(position).getType(), standPointList.get(position).getIfindId());//Increase the reading volume of this viewpoint
        }
        // Cancelling the pending read report first means only the newest report can match
        // readRequestId.
        EQHttpManager.cancelHttpRequest(readRequestId);
        readRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                8000, PublicInterface.getCookies(), this);
    }

    /**
     * Log behavior
     *
     * @param msg Action Number
     */
    private void logEvent(String msg) {
        PublicInterface.reportBehavior(msg);
    }

    /**
     * Online and offline execution operations
     *
     * @param what      index location
     * @param operateId Operational identity (online and offline)
     */
    private void setOnlineStatus(int what, int operateId) {
        // Sends the online or offline request for the row at index what, chosen by operateId being
        // MSG_SET_ONLINE or anything else. The reply is matched through onlineRequestId or
        // offlineRequestId.
        if (standPointList == null || standPointList.size() <= what) {
            return;
        }
        if (PublicInterface.isNetworkAvailable(getContext())) {
            // Shown while the request runs; NotifyHttpFinish hides it when any reply arrives.
            progressLayout.setVisibility(VISIBLE);
            String formatUrl = PublicInterface.getPageUrl("my_guandian_status_url");
            String url;
            if(operateId == MSG_SET_ONLINE) {
                // Fill order is owner id, row type, standpoint id, then the target state, "1" here
                // and "0" in the offline branch.
                url = String.format(formatUrl, ifindId, standPointList.get(what).getType(), standPointList.get(what).getIfindId(), "1");
                EQHttpManager.cancelHttpRequest(onlineRequestId);
                onlineRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                        8000, PublicInterface.getCookies(), this);
            }else {
                // The offline branch also calls sendCbasJump with its own code before sending; the
                // online branch does not.
                PublicInterface.sendCbasJump("xx", -1);
                url = String.format(formatUrl, ifindId, standPointList.get(what).getType(), standPointList.get(what).getIfindId(), "0");
                EQHttpManager.cancelHttpRequest(offlineRequestId);
                offlineRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                        8000, PublicInterface.getCookies(), this);
            }
        }else {
            // Without network nothing is sent and only the pull layout is reset; the progress
            // layout is left as it was.
            RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshView);
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Top operation
     *
     * @param what      index location
     * @param operateId Operational identity (top, untop)
     */
    private void setTopStatus(int what, int operateId) {
        // Pins or unpins the row at index what. An operateId other than MSG_SET_TOP or
        // MSG_CANCEL_TOP sends nothing, and unlike setOnlineStatus the network state is not
        // checked.
        if (standPointList == null || standPointList.size() <= what) {
            return;
        }

        String url;
        if(operateId == MSG_SET_TOP) {
            PublicInterface.sendCbasJump("zd", -1);
            // Fill order for both top URLs is standpoint id, owner id, row type, which differs
            // from the status URL order.
            url = String.format(PublicInterface.getPageUrl("my_guandian_set_top"), standPointList.get(what).getIfindId(), ifindId, standPointList.get(what).getType());
            EQHttpManager.cancelHttpRequest(topRequestId);
            topRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                    8000, PublicInterface.getCookies(), this);
        }else if(operateId == MSG_CANCEL_TOP) {
            PublicInterface.sendCbasJump("qxzd", -1);
            url = String.format(PublicInterface.getPageUrl("my_guandian_set_cancel_top"), standPointList.get(what).getIfindId(), ifindId, standPointList.get(what).getType());
            EQHttpManager.cancelHttpRequest(cancelTopRequestId);
            cancelTopRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                    8000, PublicInterface.getCookies(), this);
        }
    }

    /**
     * Posts the account as the "account" form field to the phone check URL. The reply reaches
     * handleBindResult through bindCheckRequestId, and a null account sends nothing.
     */
    private void checkUserBind(final String account) {
        if (account == null){
            return;
        }
        final String url = PublicInterface.getPageUrl("is_user_phone_num_check");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        EQHttpManager.cancelHttpRequest(bindCheckRequestId);
        bindCheckRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), params,
                8000, PublicInterface.getCookies(), this);
    }

    /**
     * Reads data.is_binded from the reply. "1" leads to publishing; any other non-empty value
     * shows the phone check dialog; an empty value does nothing. A reply without a "data" object
     * makes getJSONObject throw JSONException, which is caught and printed.
     */
    private void handleBindResult(String result){
        if (TextUtils.isEmpty(result)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            String phoneNum = dataObj.optString("is_binded");
            if (!TextUtils.isEmpty(phoneNum)){
                if ("1".equals(phoneNum)){
                    // Set before the publish frame opens, so coming back from it makes
                    // onForeground queue a refresh.
                    needRefreshAfterBind = true;
                    logEvent("af_fbgd");
                    openPublishFrame();
                }else {
                    PersonHomeProxy.showCheckPhoneDialog(getContext(), bindDialog);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on a tapped rich-text span described by a map. "at" picks the action, "id" goes to the
     * person or stock opener, and "name" is the toast text for "cannotJump". A null map, a missing
     * "at" or any other action value does nothing.
     */
    private void handleRichTextAction(Map<String, Object> map){
        if (map == null){
            return;
        }
        String action = (String) map.get("at");
        if (action == null) {
            return;
        }
        if (action.equals("gotoPerson")) {
            PublicInterface.openMyPageAfterAuth((String) map.get("id"));
        } else if (action.equals("gotohq")) {
            PublicInterface.openStockDetail((String)map.get("id"));
        } else if (action.equals("cannotJump")) {
            String message = (String) map.get("name");
            if(message != null) {
                ToastUtil.showTextToastOnMain(this.getContext(), message, 500);
            }
        }
    }

    /**
     * Release points
     */
    private void openPublishFrame() {
        // Dispatches a frame jump with pageInfo as its parameter; the numeric frame and parameter
        // type ids are passed through unchanged.
        EQAction action = new EQGotoFrameAction(1, 10071);
        action.setParam(new EQParam(170, pageInfo));
        PublicInterface.dispatchAction(action);
    }

    /**
     * Display data
     *
     * @param resultStr Module Returned Data
     */
    private void showStandPoints(String resultStr) {
        // Replaces the whole list with one response; it is used for both the cached response and
        // the first server response. It builds a new adapter each time with every listener,
        // including the rich-text one that the adapter built in handleListResponse does not set.
        // It then sets the pull mode from the paging state and queues MSG_REFRESH_DONE.
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        // Save cache data
        saveCache(resultStr);

        // The response is cached before parsing, so a cached string shown by loadFromCache is
        // stored again with a fresh time.
        if (parsedBeans.size() > 0) {
            parsedBeans.clear();
        }
        if (standPointList.size() > 0) {
            standPointList.clear();
        }
        parseStandPoints(resultStr);
        // No rows: hide the list and show the empty layout. The DISABLED mode set here is then
        // replaced by the paging block below, which sets a mode in both of its branches.
        if (parsedBeans == null || parsedBeans.size() <= 0) {
            pullRefreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            pullRefreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            standPointList.addAll(parsedBeans);
            // A fresh adapter is set on the list view before setItems, so any rows from an earlier
            // display are dropped together with the old adapter.
            adapter = new MyStandpointAdapter(this.getContext(), isRobot);
            adapter.setNeedOperation(isSelfPage);
            adapter.setNeedSetOnLine(isLinkEnabled);
            adapter.setLinkClickListener(this);
            adapter.setRichTextClickListener(new MyStandpointAdapter.OnRichTextViewClickListener() {
                @Override
                public void onItemViewClick(int position, StandPointBean bean) {
                    openStandPoint(position, bean);
                }

                @Override
                public void onViewTextItemClick(View view, Map<String, Object> map) {
                    handleRichTextAction(map);
                }
            });
            adapter.setItemClickListener(this);
            listView.setAdapter(adapter);
            adapter.setItems(standPointList);
        }
        // Paging example: with currentPage 1 and totalPages 3, both pulls stay on and the footer
        // is removed. With totalPages 1, or 0 when "pages" is missing, the footer is attached and
        // only pull-down remains.
        if (currentPage > 0 && currentPage < totalPages) {
            pullRefreshView.getRefreshableView().removeFooterView(footerView);
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullRefreshView.onRefreshComplete();
            pullRefreshView.getRefreshableView().removeFooterView(footerView);
            pullRefreshView.getRefreshableView().addFooterView(footerView);
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Queued rather than handled directly, so the pull animation ends on a later handler turn,
        // after this method returns.
        Message message = new Message();
        message.what = MSG_REFRESH_DONE;
        handler.sendMessage(message);
    }

    /**
     * Process data
     */
    private void parseStandPoints(String resultStr) {
        // Parses a list response into parsedBeans and sets totalPages from "pages". The "body"
        // array is read twice, once with org.json for the fields and once with Gson into maps;
        // item i of both is taken together, and the Gson map supplies only the "bx" value map. Any
        // exception stops the loop and is printed, and rows added before it are kept.
        if (parsedBeans != null) {
            // parsedBeans is never null at this point, so every call starts from a new empty list.
            parsedBeans = new ArrayList<>();
        }
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            totalPages = jsonObject.optInt("pages");
            String body = jsonObject.optString("body");
            // A missing "body" gives "" from optString, which JSONArray rejects with
            // JSONException, leaving parsedBeans empty.
            JSONArray array = new JSONArray(body);
            Map dataMap = (Map) GsonUtil.fromJsonType(resultStr, new TypeToken<Map<String, Object>>() {
            }.getType());
            List<Map> bmList = (List<Map>)dataMap.get("body");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    StandPointBean standPointBean = new StandPointBean();
                    JSONObject itemObj = array.getJSONObject(i);
                    Map itemMap = (Map)bmList.get(i);
                    if (itemObj != null) {
                        //Standpoint ID
                        String ifindId = itemObj.optString("id");
                        String thisIfindId = itemObj.optString("ifindid");
                        /** Standpoint type */
                        JSONObject typeObj = itemObj.optJSONObject("type");
                        // Each field below is a nested object whose text sits under "v"; when the
                        // object is missing, the value stays "".
                        String type = ""; //Type status
                        String url = "";
                        if (typeObj != null) {
                            type = typeObj.optString("status");
                            url = typeObj.optString("url");
                        }
                        /** Release Time */
                        JSONObject dateObj = itemObj.optJSONObject("time");
                        String date = "";
                        if (dateObj != null) {
                            date = dateObj.optString("v");
                        }
                        /** Number of views */
                        JSONObject viewNumObj = itemObj.optJSONObject("readNum");
                        String viewtNum = "";
                        if (viewNumObj != null) {
                            viewtNum = viewNumObj.optString("v");
                        }
                        /** title */
                        JSONObject titleObj = itemObj.optJSONObject("title");
                        String title = "";
                        if (titleObj != null) {
                            title = titleObj.optString("v");
                        }
                        /** List of points content */
                        JSONObject contentObj = itemObj.optJSONObject("bx");
                        String content = "";
                        Map<String, Object> bxMap = (Map<String, Object>)itemMap.get("bx");
                        if (contentObj != null) {
                            // Only the "v" text of the first element of the bx.v array becomes the
                            // row's content.
                            JSONArray array1 = contentObj.optJSONArray("v");
                            if(array1 != null && array1.length() > 0) {
                                JSONObject contentChildObj = array1.optJSONObject(0);
                                if(contentChildObj != null) {
                                    content = contentChildObj.optString("v");
                                }
                            }
                        }

                        /** Operations: Top, Cancel Top */
                        JSONObject top = itemObj.optJSONObject("c");
                        // Pinned when the "c" action text contains the fixed label; a missing "c"
                        // means the row is not pinned.
                        boolean isTop = top != null && top.optString("v").contains("取消置顶");

                        /** Operations: Offline */
                        JSONObject onLine = itemObj.optJSONObject("d");
                        // Online when "d" is missing or its text contains the fixed label, so a
                        // row without that action counts as online.
                        boolean isOnLine = onLine == null || onLine.optString("v").contains("下线");

                        /** Labeling */
                        JSONObject labelObject = itemObj.optJSONObject("istrategy_label");
                        // Each label becomes a link bean with its "v" text, plus id and name from
                        // the nested "a" object when present. A row without labels still gets an
                        // empty list.
                        ArrayList<StandPointLinkBean> linkBeanList = new ArrayList<>();
                        if(labelObject != null) {//Data exists if it is not null
                            JSONArray labelArray = labelObject.optJSONArray("v");
                            if (labelArray != null && labelArray.length() > 0) {
                                for (int j = 0; j < labelArray.length(); j++) {
                                    StandPointLinkBean linkBean = new StandPointLinkBean();
                                    JSONObject labelChildObj = labelArray.getJSONObject(j);
                                    linkBean.setText(labelChildObj.optString("v"));
                                    JSONObject linkObj = labelChildObj.optJSONObject("a");
                                    if (linkObj != null) {
                                        linkBean.setId(linkObj.optString("id"));
                                        linkBean.setName(linkObj.optString("name"));
                                    }
                                    linkBeanList.add(linkBean);
                                }
                            }
                        }
                        standPointBean.setLinks(linkBeanList);

                        standPointBean.setIfindId(ifindId);
                        standPointBean.setThisIfindId(thisIfindId);
                        standPointBean.setType(type);
                        standPointBean.setUrl(url);
                        standPointBean.setTitle(title);
                        standPointBean.setDate(date);
                        standPointBean.setViewNum(viewtNum);
                        standPointBean.setContent(content);
                        standPointBean.setTop(isTop);
                        standPointBean.setOnLine(isOnLine);
                        standPointBean.setValueMap(bxMap);
                        parsedBeans.add(standPointBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtaining data from the cache
     */
    private void loadFromCache() {
        // Shows the cached response for this owner only when the stored value is a String;
        // anything else, including nothing stored, leaves the page unchanged.
        String cacheKey = getCacheKey();
        Object object = CacheCtrl.getInstance().getCache(cacheKey);
        if (object instanceof String) {
            showStandPoints((String) object);
        }
    }

    /**
     * Processing of list request return data
     *
     * @param resultStr Reference packet data
     * @param isRefresh REFRESH for pull-down refresh, PULL_UP for loading more
     */
    @SuppressWarnings("unchecked")
    private void handleListResponse(String resultStr, int isRefresh) {
        // Applies a REFRESH or PULL_UP response: REFRESH replaces standPointList with the new rows
        // and PULL_UP appends them. When the parse gives no rows, the list and its views stay as
        // they were. The closing message is MSG_REFRESH_FAILED or MSG_LOAD_FAILED on success too;
        // the handler treats both like MSG_REFRESH_DONE and ends the pull animation.
        if (parsedBeans.size() > 0) {
            parsedBeans.clear();
        }
        parseStandPoints(resultStr);
        Message message = new Message();
        if (parsedBeans.size() > 0) {
            pullRefreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // An adapter is only created here when none exists yet, as after a first display with
            // no rows. Otherwise the adapter from showStandPoints is reused.
            if (adapter == null) {
                adapter = new MyStandpointAdapter(this.getContext(), isRobot);
                adapter.setNeedOperation(isSelfPage);
                adapter.setNeedSetOnLine(isLinkEnabled);
                adapter.setLinkClickListener(this);
                adapter.setItemClickListener(this);
                listView.setAdapter(adapter);
            }
            // Example: with 10 rows shown, a refresh returning 10 rows leaves 10, while a page-two
            // load returning 10 rows leaves 20.
            if (isRefresh == REFRESH) {
                if (standPointList.size() > 0) {
                    standPointList.clear();
                }
                standPointList.addAll(parsedBeans);
                adapter.setItems(standPointList);
            } else if (isRefresh == PULL_UP) {
                standPointList.addAll(parsedBeans);
                adapter.setItems(standPointList);
            }
        }
        if (isRefresh == REFRESH) {
            message.what = MSG_REFRESH_FAILED;
        } else if (isRefresh == PULL_UP) {
            message.what = MSG_LOAD_FAILED;
        }
        // Same paging rule as in showStandPoints, using the totalPages just parsed and the
        // currentPage set when the request was sent.
        if (currentPage > 0 && currentPage < totalPages) {
            pullRefreshView.getRefreshableView().removeFooterView(footerView);
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullRefreshView.onRefreshComplete();
            pullRefreshView.getRefreshableView().removeFooterView(footerView);
            pullRefreshView.getRefreshableView().addFooterView(footerView);
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        handler.sendMessage(message);
    }

    /**
     * Announcement data changes
     */
    private void refreshAdapter() {
        // Pushes standPointList to the adapter again after one row's flag changes locally; an
        // empty list is skipped.
        if (standPointList != null && standPointList.size() > 0) {
            adapter.setItems(standPointList);
        }
    }

    /**
     * Send a data demand request
     *
     * @param requestType REFRESH, PULL_UP or FIRST_REQUEST
     */
    private void requestList(int requestType) {
        // Builds and sends one list request, whose reply is routed by the matching request id
        // field. Without network nothing is sent and only the pull layout is reset, so a pull
        // gesture still ends.
        if (PublicInterface.isNetworkAvailable(getContext())) {
            if(requestType == FIRST_REQUEST){
                // On the first request, rows already shown from the cache hide the progress
                // layout; with nothing shown yet, it appears.
                if(parsedBeans != null && parsedBeans.size() > 0){
                    progressLayout.setVisibility(View.GONE);
                }else {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }else {
                progressLayout.setVisibility(View.GONE);
            }

            String url;
            // Company pages use the company list URL, with "&listCompany=1" appended when opened
            // with FROM_SELF_INFO; other pages use the personal list URL. The suffix is added
            // before String.format, so it becomes part of the format string.
            if(isCompany) {
                if(FROM_SELF_INFO.equals(fromFlag)) {
                    url = PublicInterface.getPageUrl("my_guandian_company_list_url");
                    url = url + "&listCompany=1";
                }else {
                    url = PublicInterface.getPageUrl("my_guandian_company_list_url");
                }
            }else {
                url = PublicInterface.getPageUrl("my_guandian_list_url");
            }
            // Each branch fills the page number, the owner id (orgId for companies, ifindId
            // otherwise) and the literal "10". It then cancels the pending request of the same
            // kind before sending.
            if(requestType == REFRESH) {//Drop-down refresh
                currentPage = 1;
                if(isCompany) {
                    url = String.format(url, currentPage, orgId, "10");
                }else {
                    url = String.format(url, currentPage, ifindId, "10");
                }
                EQHttpManager.cancelHttpRequest(refreshRequestId);
                refreshRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                        8000, PublicInterface.getCookies(), this);
            }else if(requestType == PULL_UP) {//Pulling up to refresh
                // Raised before sending; NotifyHttpFinish lowers it again when the status isn't
                // 200, for example from 2 back to 1.
                currentPage = currentPage + 1;
                if(isCompany) {
                    url = String.format(url, currentPage, orgId, "10");
                }else {
                    url = String.format(url, currentPage, ifindId, "10");
                }
                EQHttpManager.cancelHttpRequest(loadMoreRequestId);
                loadMoreRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                        8000, PublicInterface.getCookies(), this);
            }else if(requestType == FIRST_REQUEST) {//First request
                currentPage = 1;
                if(isCompany) {
                    url = String.format(url, currentPage, orgId, "10");
                }else {
                    url = String.format(url, currentPage, ifindId, "10");
                }
                EQHttpManager.cancelHttpRequest(firstRequestId);
                firstRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                        8000, PublicInterface.getCookies(), this);
            }
        } else {
            RefreshLoadingLayoutUtil.resetLoadingLayout(pullRefreshView);
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Cache data
     *
     * @param response requested data
     */
    private void saveCache(String response) {
        // Stores the raw response under getCacheKey, with the current time in milliseconds and the
        // span 10 * 1000 = 10000.
        String cacheKey = getCacheKey();
        CacheCtrl.getInstance().setCache(cacheKey, response, System.currentTimeMillis(), 10 * 1000);
    }

    /**
     * Processing of online and offline return data
     *
     * @param resultStr Reference packet data
     */
    private void handleStatusResult(String resultStr, int type) {
        // Success means an empty or missing "error" field, since optString returns "" for a
        // missing key. On success, the row saved in onlineIndex or offlineIndex (chosen by type)
        // gets its online flag changed locally without a reload; otherwise a failure toast
        // appears. Text that isn't JSON is printed and ignored.
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                JSONObject object = new JSONObject(resultStr);
                String errno = object.optString("error");
                if (errno.equals("")) {
                    if(type == MSG_ONLINE_RESULT) {
                        if(onlineIndex >= 0){
                            standPointList.get(onlineIndex).setOnLine(true);
                            refreshAdapter();
                        }
                    }else {
                        if(offlineIndex >= 0){
                            standPointList.get(offlineIndex).setOnLine(false);
                            refreshAdapter();
                        }
                    }
                } else {
                    if(type == MSG_ONLINE_RESULT) {
                        ToastUtil.showTextToastOnMain(getContext(), "上线失败", 0);
                    }else {
                        ToastUtil.showTextToastOnMain(getContext(), "下线失败", 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parsed top return results
     *
     * @param resultStr Reference packet data
     */
    private void handleTopResult(String resultStr, int type) {
        // Shows any "error" text as a toast, then, when "errno" is "0", queues a REFRESH request
        // that reloads page one. The row order is therefore taken from the reloaded list rather
        // than changed locally. Any other errno with an empty error changes nothing.
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(resultStr);
            String errno = object.optString("errno");
            String error = object.optString("error");
            if (!TextUtils.isEmpty(error)) {
                ToastUtil.showTextToastOnMain(getContext(), error, 0);
            }
            if (errno.equals("0")) {
                Message message = Message.obtain();
                message.what = MSG_LIST_REQUEST;
                message.obj = REFRESH;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Click to view the data
     *
     * @param position item Click Position
     * @param bean     List Data Objects
     */
    private void openStandPoint(int position, StandPointBean bean) {
        // Clears needRecordRead before queuing the read report, so the local count goes up on
        // return only if that report succeeds.
        needRecordRead = false;
        Message message = new Message();
        message.what = MSG_ADD_READ;
        message.obj = position;
        handler.sendMessage(message);
        // Saved so that increaseReadCount can find this row when the detail page closes.
        clickedIndex = position;
        // TYPE_NORMAL ("0") rows open the point detail page with the row's url; every other type,
        // including "", opens the view detail page by id alone.
        if (bean.getType().equals(TYPE_NORMAL)) { // Normal type
            PublicInterface.openPointDetail(bean.getIfindId(), bean.getUrl(), null, isRobot); // Open viewpoint details page
        } else { // For points of view
            PublicInterface.openViewDetail(bean.getIfindId(), null, isRobot);
        }
    }

    /**
     * Gets the key value for caching the data
     */
    private String getCacheKey() {
        // The key is the prefix plus orgId for company pages, or plus ifindId otherwise; for
        // example, orgId "A1" gives "key_stand_point_A1".
        String company = "key_stand_point_";
        if(isCompany) {
            company = company + orgId;
        }else {
            company = company + ifindId;
        }
        return company;
    }

    /**
     * Processing of return data by reading
     *
     * @param resultStr Reference packet data
     */
    private void handleAddReadResult(String resultStr) {
        // Sets needRecordRead only when the reply's "error" field is empty or missing;
        // onForeground then adds the read locally.
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(resultStr);
            String error = object.optString("error");
            if(error.equals("")) {
                needRecordRead = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Increase the reading volume of the viewpoint page. Refresh only the clicked elements
     */
    private void increaseReadCount() {
        // Adds one to the clicked row's view count text and redraws, so "41" becomes "42" and an
        // empty count becomes "1". An index out of range does nothing.
        if((clickedIndex >= 0) && (standPointList != null) && (standPointList.size() > clickedIndex)) {
            StandPointBean bean = standPointList.get(clickedIndex);
            int count = 0;
            if(!TextUtils.isEmpty(bean.getViewNum())) {
                count = Integer.parseInt(bean.getViewNum());
            }
            count = count + 1;
            bean.setViewNum(String.valueOf(count));
            adapter.setItems(standPointList);
        }
    }

    /**
     * Called for every request sent with this view as listener. It hides the progress layout for
     * any reply, then turns the reply into a handler message for the matching request kind. A 200
     * status carries the response as the message object; other statuses show a network-error toast
     * for every kind except the read and bind checks.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        progressLayout.setVisibility(View.GONE);
        if (nIndex == firstRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_SHOW_DATA;
                message.obj = ret;
            } else {
                message.what = MSG_REFRESH_FAILED;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(message);
        } else if (nIndex == refreshRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_REFRESH_DATA;
                message.obj = ret;
            } else {
                message.what = MSG_REFRESH_FAILED;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(message);
        } else if (nIndex == loadMoreRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_LOAD_MORE_DATA;
                message.obj = ret;
            } else {
                message.what = MSG_LOAD_FAILED;
                // Undoes the page increase made in requestList, so the next pull-up asks for the
                // same page again.
                currentPage = currentPage - 1;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(message);
        } else if (nIndex == onlineRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_ONLINE_RESULT;
                message.obj = ret;
            } else {
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            // On a non-200 status this message still goes out with what 0, which the handler's
            // default branch ignores; the offline, top, cancel-top, read and bind branches behave
            // the same way.
            handler.sendMessage(message);
        } else if (nIndex == offlineRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_OFFLINE_RESULT;
                message.obj = ret;
            } else {
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(message);
        } else if (nIndex == topRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_SET_TOP_RESULT;
                message.obj = ret;
            } else {
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(message);
        } else if (nIndex == cancelTopRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_CANCEL_TOP_RESULT;
                message.obj = ret;
            } else {
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 0);
            }
            handler.sendMessage(message);
        } else if (nIndex == readRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_ADD_READ_RESULT;
                message.obj = ret;
            }
            handler.sendMessage(message);
        } else if (nIndex == bindCheckRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_BIND_RESULT;
                message.obj = ret;
            }
            handler.sendMessage(message);
        }
    }

    /**
     * Set up title bar contents
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds the title bar. The middle text starts from title, is replaced by titleName for
        // FROM_SELF_INFO when titleName is set and non-empty, and by a fixed text for
        // FROM_ISTRATEGY. The right-hand publish button appears only when fromFlag is empty.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TextView titleTV = (TextView)HxViewUtil.createTitleText(this.getContext(), title);
        if(fromFlag.equals(FROM_SELF_INFO) && !"".equals(titleName)) {
            if(titleName != null) {
                titleTV.setText(titleName);
            }
        }
        if(fromFlag.equals(FROM_ISTRATEGY)) {
            titleTV.setText("每日观点");
        }
        titleTV.setTextColor(Color.parseColor("#FFFFFF"));
        titleBarStruct.setMiddleView(titleTV);
        if(TextUtils.isEmpty(fromFlag)) {
            TextView markTv = (TextView) HxViewUtil.createFitSmallTitleView(getContext(), getContext().getString(R.string.my_page_string_send_satndpoint), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Publishing needs pageInfo. With the feature check on, it opens directly;
                    // otherwise the account name goes to the phone check, and handleBindResult may
                    // open publishing from the reply.
                    if (pageInfo != null) {
                        if (PublicInterface.isFeatureEnabled()) {
                            openPublishFrame();
                        } else {
                            checkUserBind(pageInfo.getName());
                        }
                    }
                }
            });
            markTv.setTextColor(Color.parseColor("#FFFFFF"));//Publish button
            markTv.setPadding(0,0,(int)getContext().getResources().getDimension(R.dimen.global_10),0);
            titleBarStruct.setRightView(markTv);
        }
        return titleBarStruct;
    }

    /**
     * Click on the tab to jump to the keyword viewpoint page
     *
     * @param title     Title
     * @param keyword   keyword
     */
    @Override
    public void linkClick(String title, String keyword) {
        // Opens the titled keyword page for a label link; a blank title or keyword does nothing.
        // Clearing needRecordRead stops the return from this page from adding a read to an earlier
        // row.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)) {
            return;
        }
        needRecordRead = false;
        PublicInterface.openTitledPage(keyword, title);
    }

    /**
     * Queues an unpin for the row; setTopStatus checks the position again when the message is
     * handled.
     */
    @Override
    public void onItemCancelTopClick(int position) {
        if (standPointList != null && standPointList.size() > position) {
            Message message = new Message();
            message.what = MSG_CANCEL_TOP;
            message.obj = position;
            handler.sendMessage(message);
        }
    }

    /**
     * Same path as a rich-text item tap: a read report first, then the detail page.
     */
    @Override
    public void onItemClick(int position, StandPointBean bean) {
        openStandPoint(position, bean);
    }

    /**
     * Asks for confirmation before taking a standpoint offline
     */
    @Override
    public void onItemOffLineClick(final int position) {
        // Asks before taking the row at position offline; a position at or past the list size does
        // nothing.
        if (standPointList == null || standPointList.size() <= position) {
            return;
        }
        // A stored dialog that isn't showing is discarded and rebuilt, because its listeners hold
        // the position from the tap that built it; reusing it would confirm the wrong row.
        if (offlineDialog != null && !offlineDialog.isShowing()) {
            offlineDialog = null;
        }
        if (offlineDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitle(ResFinder.getStringResource(getContext(), R.string.dialog_title_tishi));
            builder.setMessage(ResFinder.getStringResource(getContext(), R.string.stand_point_string_off_line));
            builder.setPositiveButton(ResFinder.getStringResource(getContext(), R.string.my_page_string_sure),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Message message = new Message();
                    message.what = MSG_SET_OFFLINE;
                    message.obj = position;
                    // offlineIndex is saved with the request so handleStatusResult knows which row
                    // to mark when the reply arrives.
                    offlineIndex = position;
                    handler.sendMessage(message);
                    offlineDialog = null;
                }
            });
            builder.setNegativeButton(ResFinder.getStringResource(getContext(), R.string.cancel),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (offlineDialog != null && offlineDialog.isShowing()) {
                        offlineDialog.dismiss();
                        offlineDialog = null;
                    }
                }
            });
            offlineDialog = builder.create();
        }
        Dialog dialog = offlineDialog;
        if (dialog != null && !dialog.isShowing()) {
            offlineDialog.show();
            // Applied right after show, so tapping outside cannot dismiss the dialog and only its
            // two buttons close it.
            offlineDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Asks for confirmation before putting a standpoint online
     */
    @Override
    public void onItemOnLineClick(final int position) {
        // Mirrors onItemOffLineClick for going online, using onlineDialog, onlineIndex and
        // MSG_SET_ONLINE.
        if (standPointList == null || standPointList.size() <= position) {
            return;
        }
        if (onlineDialog != null && !onlineDialog.isShowing()) {
            onlineDialog = null;
        }
        if (onlineDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitle(ResFinder.getStringResource(getContext(), R.string.dialog_title_tishi));
            builder.setMessage(ResFinder.getStringResource(getContext(), R.string.stand_point_string_on_line));
            builder.setPositiveButton(ResFinder.getStringResource(getContext(), R.string.my_page_string_sure),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Message message = new Message();
                    message.what = MSG_SET_ONLINE;
                    message.obj = position;
                    onlineIndex = position;
                    handler.sendMessage(message);
                    onlineDialog = null;
                }
            });
            builder.setNegativeButton(ResFinder.getStringResource(getContext(), R.string.cancel),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (onlineDialog != null && onlineDialog.isShowing()) {
                        onlineDialog.dismiss();
                        onlineDialog = null;
                    }
                }
            });
            onlineDialog = builder.create();
        }
        Dialog dialog = onlineDialog;
        if (dialog != null && !dialog.isShowing()) {
            onlineDialog.show();
            onlineDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Queues a pin for the row at position; setTopStatus checks the position again when the
     * message is handled.
     */
    @Override
    public void onItemTopClick(int position) {
        if (standPointList != null && position < standPointList.size()) {
            Message message = new Message();
            message.what = MSG_SET_TOP;
            message.obj = position;
            handler.sendMessage(message);
        }
    }

    /**
     * When In Interface Display, Request Data
     */
    @Override
    public void onForeground() {
        // First display shows cached rows at once, then queues FIRST_REQUEST, which skips the
        // progress layout if the cache gave rows. Later returns add one read to the clicked row
        // after a successful read report, or else reload page one after publishing from the bind
        // check. needRecordRead wins when both flags are set, and the other flag waits for the
        // next return.
        if (isFirstLoad) { // First display: load cache, then request data
            loadFromCache();
            Message message = new Message();
            message.what = MSG_LIST_REQUEST;
            message.obj = FIRST_REQUEST;
            handler.sendMessage(message);
            isFirstLoad = false;
        } else {
            if(needRecordRead) { // Returning from a read standpoint
                needRecordRead = false;
                increaseReadCount();
            }else if(needRefreshAfterBind){
                needRefreshAfterBind = false;
                Message message = Message.obtain();
                message.what = MSG_LIST_REQUEST;
                // After the phone check leads into publishing, coming back queues a refresh
                // request. That request reloads page one.
                message.obj = REFRESH;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * When the page is removed, send the cbas event
     */
    @Override
    public void onRemove() {
        // Sends a module event carrying a CbasModel with the page code "guandianfabu.fh" to the
        // "ifind" module through HxModuleManager, with isAppendPageCbas turned off on the model
        // first.
        CbasModel model = new CbasModel(0, "guandianfabu.fh", new CbasJumpPageModel(), null);
        model.isAppendPageCbas = false;
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, model));
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * Returns false and takes no back action of its own.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * These IHttpNofity hooks return 0 or null; in this class replies are handled only through
     * NotifyHttpFinish.
     */
    @Override
    public int OnNotifyProcess(String request) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    /**
     * After Initialization of Control and Parent Container Onclick Methods
     */
    @Override
    public void onPageFinishInflate() {
        // Binds the views that every list method uses. Both pull directions start enabled, and
        // each later response narrows this from the paging state.
        pullRefreshView = (PullToRefreshListView) findViewById(R.id.ifind_id_pullToRefreshListView);
        pullRefreshView.setScrollingWhileRefreshingEnabled(false);
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RefreshLoadingLayoutUtil.setupLoadingLayout(pullRefreshView);
        // Both pulls only queue an MSG_LIST_REQUEST, so the request is built on the handler's
        // looper; onPulling and onHeaderReturn do nothing.
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Message message = Message.obtain();
                message.what = MSG_LIST_REQUEST;
                message.obj = REFRESH;
                handler.sendMessage(message);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Message message = Message.obtain();
                message.what = MSG_LIST_REQUEST;
                message.obj = PULL_UP;
                handler.sendMessage(message);
            }

            @Override
            public void onPulling() {

            }

            @Override
            public void onHeaderReturn() {

            }
        });

        listView = pullRefreshView.getRefreshableView();
        // A fully transparent divider, so the divider height below acts only as spacing between
        // rows.
        listView.setDivider(new ColorDrawable(0x00000000));
        listView.setDividerHeight((int) getContext().getResources().getDimension(R.dimen.global_10));
        // Inflated without a parent; the paging blocks attach it to the list only on the last
        // page.
        footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.istrategy_no_more_data, null);
        progressLayout = (RelativeLayout) findViewById(R.id.message_progress_report);
        emptyLayout = (LinearLayout) findViewById(R.id.ifind_ll_empty);
    }

    /**
     * Parameter Settings in Command Mode
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Reads the page's start parameter, checked in this order: value type 171, a
        // MyStandpointParam value, then a Map value. A null parameter changes nothing.
        if (eqParam != null) {
            Object object = eqParam.getValue();
            if (eqParam.getValueType() == 171) {
                // Type 171 ignores the value and loads the viewer's own base info. Its getRzzt()
                // code picks the title: the platinum or gold index gives the report title, the
                // company index gives the company account title, and anything else gives the point
                // title. A null base info leaves title unset.
                pageInfo = PublicInterface.getMyPageBaseInfo();
                if (pageInfo != null) {
                    if (MyModelPageBaseInfo.CODES[RZZT_INDEX_PLATINUM].equals(pageInfo.getRzzt())//platinum
                            || MyModelPageBaseInfo.CODES[RZZT_INDEX_GOLD].equals(pageInfo.getRzzt())) {//Zijin Talent
                        title = HXCommonContext.getAppContext().getString(R.string.my_page_string_report);
                    } else if (MyModelPageBaseInfo.CODES[RZZT_INDEX_COMPANY].equals(pageInfo.getRzzt())) {//enterprise
                        title = HXCommonContext.getAppContext().getString(R.string.my_page_string_com_account);
                    } else {//Common users
                        title = HXCommonContext.getAppContext().getString(R.string.my_page_string_point);
                    }
                }
            } else if (object instanceof MyStandpointParam) {
                MyStandpointParam myParam = (MyStandpointParam) object;
                // The title comes from getType2 and pageInfo from the bundled base info; the owner
                // ids and flags keep their current values.
                title = myParam.getType2();
                pageInfo = myParam.getBaseInfo();
            }else if(object instanceof Map){
                Map map = (Map)object;
                // Every map key is optional, and a missing key keeps the current value, except
                // "flag", which falls back to "". The casts require "isCompany" to be a Boolean
                // and "orgid", "titleName" and "isRobot" to be Strings.
                if(map.containsKey("ifindId")) {//iFind id
                    ifindId = String.valueOf(map.get("ifindId"));
                }
                if(map.containsKey("flag")) {//Logo listing page
                    fromFlag = String.valueOf(map.get("flag"));
                }else {
                    fromFlag = "";
                }
                if(map.containsKey("isCompany")) {//Is a company
                    isCompany = (Boolean)map.get("isCompany");
                }
                if(map.containsKey("orgid")) {//Company id
                    orgId = (String)map.get("orgid");
                }
                if(map.containsKey("titleName")){//The house name of the enterprise
                    titleName = (String)map.get("titleName");
                }
                if (map.containsKey("isRobot")){
                    isRobot = (String)map.get("isRobot");
                }

                // Without an "ifindId" entry, ifindId still holds the viewer's own id, so this
                // comparison makes the page a self page.
                if(ifindId.equals(PublicInterface.getMyPageIdentifier())) {
                    isSelfPage = true;
                }else {
                    isSelfPage = false;
                }

                //For the company's home page, top, take off the shelf online, cancel the enterprise release, have no home page and do cbas statistics, and show the labeled key word viewpoint page
                if(fromFlag.equals(FROM_SELF_INFO)){
                    isLinkEnabled = false;
                    isSelfPage = false;
                }else {
                    isLinkEnabled = true;
                }
            }
        }
    }

    /**
     * Value object for the second parseRuntimeParam case: its type string becomes the page title
     * through getType2, and its base info becomes pageInfo.
     */
    public static class MyStandpointParam {
        private String type;
        private MyModelPageBaseInfo baseInfo;

        public MyStandpointParam(String type, MyModelPageBaseInfo baseInfo) {
            this.type = type;
            this.baseInfo = baseInfo;
        }

        public MyModelPageBaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(MyModelPageBaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getType2() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * lock and unlock are no-ops for this page.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
}
