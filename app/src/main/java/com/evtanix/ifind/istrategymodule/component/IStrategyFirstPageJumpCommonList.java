/*
 * A LinearLayout-based paged list that loads JSON pages over HTTP into a HexinCtrlView and routes
 * row clicks to other frames, with subclasses supplying the view, the URL template and optional
 * hooks. initView runs after inflation, binds the pull-to-refresh callbacks and sends the first
 * page request. NotifyHttpFinish tells responses apart by comparing the returned request id with
 * the stored ids, then posts a message to MyHandler, which parses, shows or reports it. pageIndex
 * and nextPageIndex are shared by the load, success and failure paths. A Timer started in
 * onForeground and stopped in onBackground sends WHAT_REFRESH so visible rows are refreshed in
 * place.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewBean;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewJumpProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;

/**
 * 专家策略列表基类
 */

public abstract class IStrategyFirstPageJumpCommonList extends LinearLayout implements ComponentContainer, Component, IHttpNofity, OnIndicatorClickListener, OnIndicatorItemClickListener {

    /**
     * These are the msg.what codes MyHandler switches on; NotifyHttpFinish picks one by matching
     * the request id, and the refresh timer sends WHAT_REFRESH.
     */
    public static final int WHAT_DID_LOAD_DATA = 0; //正常加载投顾观点列表
    public static final int WHAT_DID_REFRESH = 1;//处理投顾观点的返回刷新
    public static final int WHAT_REFRESH = 2; //倒计时刷新
    public static final int WHAT_HAS_REFRESH = 3; //有刷新数据，需要刷新列表
    public static final int WHAT_NETWORK_ERROR = 4; //有网络错误
    public static final int WHAT_REFRESH_ANAYSTS_VIEW = 5; //每个投顾观点单独刷新

    protected PageReload pageReload; //首页加载失败时显示，重新加载
    /**
     * Set only when the control view's inner view is a ProtocolPullToRefreshListView, otherwise it
     * stays null, so each use checks for null first.
     */
    protected ProtocolPullToRefreshListView listView;
    protected HexinCtrlView hexinListView;
    /**
     * The list's mode at init, kept so judgeMore can put it back after pull-up was switched off.
     */
    private PullToRefreshBase.Mode refreshMode;
    private TextView numTextView;
    private Handler handler;
    private Timer refreshTimer;
    private boolean needRealRefresh; //是否需要自动刷新
    /**
     * Stays -1 until setIsNeedRealRefresh is called; 3 makes refreshList reload the whole list,
     * and any other value is formatted into the refresh URL.
     */
    private int refreshType = -1;

    /**
     * Timer delay and period in milliseconds, so 20000 gives a first refresh after 20 s and then
     * one every 20 s.
     */
    private long refreshInterval = 20000L;
    /**
     * One-based page number put into the request URL; it rises by one after each loaded page is
     * shown and goes back to 1 in reLoadData.
     */
    private int pageIndex = 1;
    private int nextPageIndex = 1;

    /**
     * Each id holds the value returned by the latest send of its kind, so a reply to an older
     * request of that kind no longer matches any id and posts no message.
     */
    private int loadDataRequestId = -1; //请求字段参数，用来区分http回调  用于加载更多
    private int didRefreshRequestId = -1;//用于投顾观点的返回刷新,重新加载数据 （暂时无用）
    private int hasRefreshRequestId = -1;//用于刷新，只用更新列表数据
    private int analystRequestId = -1;//请求投顾观点列表，用于刷新


    public IStrategyFirstPageJumpCommonList(Context context) {
        this(context, null);
    }

    public IStrategyFirstPageJumpCommonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler is created here, before initView can send any request, and the no-argument
        // Handler binds to the Looper of the thread running this constructor.
        initHandler();
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Builds a fresh title bar on each call, with the title taken from a string resource.
        titleBarStruct.setTitle(ResFinder.getStringResource(getContext(), R.string.my_page_string_collection));
        return titleBarStruct;
    }

    @Override
    public int OnNotifyProcess(String nApiid) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object strContent, int nStatusCode) {
        // Any status other than 200 counts as a failure, and the response body is then never
        // parsed.
        if (200 != nStatusCode) {
            // Failures of the background refresh requests stay silent, so a missed timer tick
            // shows no error and does not change the paging state.
            if (nIndex != hasRefreshRequestId && nIndex != analystRequestId) {
                HttpErrorData httpErrorData = new HttpErrorData();
                httpErrorData.setHttpIndex(nIndex);
                // Both branches post the error, but only the connected case sets a message; with
                // no network the string stays null, so handleErrorData skips the toast and still
                // calls requestFailed.
                if (PublicInterface.isNetworkAvailable(getContext())) {
                    httpErrorData.setErrorString(getContext().getResources().getString(R.string.strategy_request_error_try));
                    handler.obtainMessage(WHAT_NETWORK_ERROR, httpErrorData).sendToTarget();
                } else {
                    handler.obtainMessage(WHAT_NETWORK_ERROR, httpErrorData).sendToTarget();
                }
                // The reload panel replaces the list only when the first page fails and nothing
                // has been parsed yet; a failure on a later page keeps the rows already shown.
                if (pageReload != null && pageIndex == 1 && hexinListView.getProtocolListBean() == null) {
                    hexinListView.setVisibility(GONE);
                    pageReload.setVisibility(VISIBLE);
                    if (null != listView) {
                        listView.onRefreshComplete();
                    }
                }
            }
            return;
        }
        // A 200 reply with an empty body counts as a data error (see the else branch), not as a
        // success.
        if (strContent != null && !strContent.toString().equals("")) {

            // Called before the message is posted, so nextPageIndex records the page just fetched
            // before MyHandler increments pageIndex; for example, a first-page success sets
            // nextPageIndex to 1 and then pageIndex to 2.
            requestSuccess(nIndex);
            if (listView != null) {
                // The list was made invisible in initView and appears only once some request has
                // returned content.
                listView.setVisibility(VISIBLE);
            }
            Message message = null;
            if (nIndex == loadDataRequestId) {
                message = handler.obtainMessage(WHAT_DID_LOAD_DATA, strContent.toString());

            } else if (nIndex == didRefreshRequestId) {
                message = handler.obtainMessage(WHAT_DID_REFRESH, strContent.toString());

            } else if (nIndex == hasRefreshRequestId) {
                message = handler.obtainMessage(WHAT_HAS_REFRESH, strContent.toString());
            } else if (nIndex == analystRequestId) {
                message = handler.obtainMessage(WHAT_REFRESH_ANAYSTS_VIEW, strContent.toString());
            }
            if (message != null) {
                message.sendToTarget();
            }

        } else {

            // An empty refresh reply is dropped quietly because the rows already on screen are
            // still valid.
            if (nIndex == hasRefreshRequestId) { // 刷新不需要重新加载数据
                return;
            }
            HttpErrorData httpErrorData = new HttpErrorData();
            httpErrorData.setHttpIndex(nIndex);
            httpErrorData.setErrorString(getContext().getResources().getString(R.string.strategy_request_data_error));
            handler.obtainMessage(WHAT_NETWORK_ERROR, httpErrorData).sendToTarget();
        }
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onBackground() {
        // Cancelling the timer here stops refresh requests while the page is in the background.
        stopRefreshTimer();

    }

    @Override
    public void onForeground() {
        if (needRealRefresh) {
            // The timer restarts only if auto-refresh was turned on earlier through
            // setIsNeedRealRefresh.
            startRefreshTimer();
        }
        hexinListView.onRefresh();
    }

    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
        // The base version returns true, so this class routes no action itself; a subclass must
        // override it to return false to reach the branches below.
        if (handleHexinListViewOnItemClick((View) indicator, actionBean)) {
            return;
        }
        if (actionBean == null) {
            return;
        }
        String action = actionBean.getAction();
        Map<String, Object> bodyMap = actionBean.getBodyItemBodyMap();
        Map<String, Object> dataMap = actionBean.getItemDataMap();
        // Destinations are read from the item data map, so a missing map or action does nothing.
        if (action != null && dataMap != null) {
            if (action.equals("gotoIStrategyDetail")) {
                // 跳转到策略详情界面
                HashMap<String, Object> param = new HashMap<>();
                String title = (String) dataMap.get("title");
                // The "col" entry of the row data carries the strategy id.
                param.put("id", (String) dataMap.get("col"));
                param.put("title", title);
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 10037, false);
                gotoAction.setParam(new EQParam(0, param));
                // The detail frame replaces the current page instead of stacking on it.
                gotoAction.setReplaceOld(true);
                PublicInterface.dispatchAction(gotoAction);
                PublicInterface.reportBehavior("af_clxq");
            } else if (action.equals("gotoPersonalHomepage")) {
                // 跳转到相应分析师的主页
                String ifindId = (String) dataMap.get("col");
                if (ifindId == null) {
                    return;
                }
                int frameId = 0;
                String currentIfindId = PublicInterface.getMyPageIdentifier();
                // When the clicked id equals the current user's identifier, frame 6039 is chosen;
                // for any other id, frame 10079.
                if (currentIfindId != null && currentIfindId.equals(ifindId)) {
                    frameId = 6039;
                } else {
                    frameId = 10079;
                }
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, frameId, false);
                EQParam eqParam = null;
                if (this instanceof IStrategyRelationAnalyst) {
                    // 关联分析师列表使用单独的参数并替换当前页
                    eqParam = new EQParam(131, ifindId);
                    gotoAction.setReplaceOld(true);
                } else {
                    eqParam = new EQParam(0, ifindId);
                }
                // The id from "col" is handed to openMyPageAfterAuth.
                PublicInterface.openMyPageAfterAuth(ifindId);
                // The behavior key depends on which subclass is running; other subclasses report
                // nothing.
                if (this instanceof IStrategyBestAnalyst) {
                    PublicInterface.reportBehavior("af_zjfxs_fxs");
                } else if (this instanceof IStrategyProfessionalInstitution) {
                    PublicInterface.reportBehavior("af_zyjg_jg");
                } else if (this instanceof IStrategyAnaystView) {
                    PublicInterface.reportBehavior("af_jggrzy_jgjj_fxs");
                }
            } else if (action.equals("gotoPointViewDetail")) {
                // Article type defaults to "1" when the body has no article_type entry.
                String articletype = "1";
                // 按文章类型跳转到对应的详情页
                Object object = bodyMap != null ? bodyMap.get("article_type") : null;
                // Body values are maps whose "v" key holds the raw value, so the type is read one
                // level down.
                if (object != null && object instanceof Map) {
                    object = ((Map) object).get("v");
                    if (object != null) {
                        articletype = (String) object;
                    }
                }
                String postId = (String) dataMap.get("col");
                String title = (String) dataMap.get("title");
                if (articletype.equals("1")) {
                    // The page URL template is filled with the post id through String.format.
                    String url = String.format(PublicInterface.getPageUrl("istrategy_view_detail_url"), postId);
                    Map<String, String> map = new HashMap<>();
                    map.put("url", url);
                    map.put("postid", postId);
                    EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 10082, false);
                    EQParam eqParam = new EQParam(0, map);
                    gotoAction.setParam(eqParam);
                    PublicInterface.dispatchAction(gotoAction);


                } else if (articletype.equals("2")) {
                    // 跳转到研报详情页面
                    String id = null;
                    // The report id comes from the body's post_id entry; with no string value the
                    // click is dropped.
                    object = bodyMap.get("post_id");
                    if (object != null && object instanceof Map) {
                        object = ((Map) object).get("v");
                        if (object != null && object instanceof String) {
                            id = (String) object;
                        }
                    }
                    if (id == null) {
                        return;
                    }
                    DetailViewBean bean = new DetailViewBean();
                    bean.navigateTitle = PublicInterface.getCurrentActivity().getResources().getString(R.string.luyan_comment_detail_naviTitle_report_detail);
                    bean.id = id;

                    // selectDetailView receives the bean before the frame action carrying the same
                    // bean is dispatched.
                    DetailViewJumpProxy.selectDetailView(PublicInterface.getCurrentActivity(), 2, bean);
                    EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 10121);
                    EQParam param = new EQParam(7501, bean);
                    param.setValue(161, Boolean.TRUE);
                    eqGotoFrameAction.setParam(param);
                    PublicInterface.dispatchAction(eqGotoFrameAction);
                }

            }

        }


    }

    @Override
    public void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean) {
        // Unlike onIndicatorClick, the hook's return value is ignored here, so item clicks are
        // always routed.
        handleHexinListViewOnItemClick((View) indicatorItem, actionBean);
        if (actionBean == null) {
            return;
        }
        String action = actionBean.getAction();
        Map<String, Object> bodyMap = actionBean.getBodyItemBodyMap();
        // Child-item clicks take the analyst id from the body map's "ifind_id" entry, not from the
        // row data map.
        if (action != null && bodyMap != null) {
            if (action.equals("gotoPersonalHomepage")) {
                // 跳转到相应分析师的主页
                Map<String, Object> itemMap = (Map<String, Object>) bodyMap.get("ifind_id");
                if (itemMap == null) {
                    return;
                }
                String ifindId = (String) itemMap.get("v");
                int frameId = 0;
                String currentIfindId = PublicInterface.getMyPageIdentifier();
                if (currentIfindId != null && currentIfindId.equals(ifindId)) {
                    frameId = 6039;
                } else {
                    frameId = 10079;
                }
                // The frame choice and the parameters for the related-analyst list follow the same
                // rules as the row-click branch.
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, frameId, false);
                EQParam eqParam = null;
                if (this instanceof IStrategyRelationAnalyst) {
                    // 关联分析师列表使用单独的参数并替换当前页
                    eqParam = new EQParam(131, ifindId);
                    gotoAction.setReplaceOld(true);
                } else {
                    eqParam = new EQParam(0, ifindId);
                }
                gotoAction.setParam(eqParam);
                PublicInterface.dispatchAction(gotoAction);
                if (this instanceof IStrategyBestAnalyst) {
                    PublicInterface.reportBehavior("af_zjfxs_fxs");
                } else if (this instanceof IStrategyProfessionalInstitution) {
                    PublicInterface.reportBehavior("af_zyjg_jg");
                } else if (this instanceof IStrategyAnaystView) {
                    PublicInterface.reportBehavior("af_jggrzy_jgjj_fxs");
                }
            }
        }
    }


    @Override
    public void onPageFinishInflate() {
        // The first request goes out only after the layout has been inflated, because initView
        // needs the child views.
        initView();
    }

    private void initHandler() {

        handler = new MyHandler();

    }

    /**
     * Runs on the Looper of the thread that built the view, so replies from the HTTP callback and
     * ticks from the Timer thread all reach the views from that one thread.
     */
    public class MyHandler extends Handler {

        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DID_LOAD_DATA: {
                    showListData(msg.obj.toString());
                    // The page counter advances only after the rows are shown, so the next pull-up
                    // asks for the following page.
                    pageIndex++;
                }
                break;
                case WHAT_REFRESH:
                    refreshList();
                    break;
                case WHAT_HAS_REFRESH: {
                    // A refresh reply updates the rows already in the list rather than replacing
                    // the list or changing the page.
                    HexinCtrlViewUtils.updateBodyFromJson(hexinListView, msg.obj.toString());
                }
                break;
                case WHAT_NETWORK_ERROR:
                    //网络错误
                    handleErrorData((HttpErrorData) msg.obj);
                    break;
                case WHAT_REFRESH_ANAYSTS_VIEW: {
                    // A full-list refresh is parsed like a normal page, but pageIndex is not
                    // advanced.
                    showListData(msg.obj.toString());
                }
                default:
                    break;
            }
        }

    }

    /**
     * Carries the request id and an optional toast text from the HTTP callback to the handler; a
     * null or empty text means no toast.
     */
    public class HttpErrorData {
        String errorString = null;
        int httpIndex = -1;

        private HttpErrorData() {
        }

        String getErrorString() {
            return errorString;
        }

        int getHttpIndex() {
            return httpIndex;
        }

        void setErrorString(String errorString) {
            this.errorString = errorString;
        }

        void setHttpIndex(int httpIndex) {
            this.httpIndex = httpIndex;
        }
    }

    /**
     * Supplies the control view that initView binds; returning null leaves the component inert,
     * with no listeners and no request.
     */
    public abstract HexinCtrlView getHexinListView();

    private void handleErrorData(HttpErrorData httpErrorData) {
        if (listView != null) {
            // The pull spinner is stopped first, so a failed pull does not keep the list in its
            // refreshing state.
            listView.onRefreshComplete();
        }
        if (httpErrorData.getErrorString() != null && !httpErrorData.getErrorString().equals("")) {
            handleError(httpErrorData.getErrorString());
        }
        // Every error that reaches the handler rolls back the paging state, whether or not a toast
        // was shown.
        requestFailed(httpErrorData.getHttpIndex());
    }

    private void initView() {

        // Cached in a field because most methods use hexinListView after this point.
        hexinListView = getHexinListView();
        if (hexinListView == null) {
            return;
        }
        hexinListView.setHexinViewRowClickListner(this);
        hexinListView.setHexinViewItemChildClickListner(this);

        IHexinView hexinView = hexinListView.getHexinView();
        if (hexinView == null) {
            return;
        }
        // Pull-to-refresh wiring applies only to this list type; other views still get the first
        // load below but have no pull gestures.
        if (hexinView instanceof ProtocolPullToRefreshListView) {
            listView = (ProtocolPullToRefreshListView) hexinListView.getHexinView();
            listView.setVisibility(INVISIBLE);
            // Saved before any judgeMore call changes the mode, so it holds the mode the layout
            // started with.
            refreshMode = listView.getMode();
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts from page 1.
                    reLoadData();

                }

                @Override
                public void onPulling() {

                }

                @Override
                public void onHeaderReturn() {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up asks for the current pageIndex, which already points past the last
                    // page shown.
                    requestData();
                }
            });
            // Shows the refreshing state while the first request is still in flight.
            listView.onRefresh();

        }
        numTextView = getNumTextView();
        requestData();
    }

    /**
     * Formats the template with pageIndex, so a template ending in "page=%d" with pageIndex 3
     * gives "page=3"; it returns the request id, or -1 with nothing sent when the template is null
     * or empty.
     */
    private int requestData() {
        String url = getRequestUrl();
        if (url == null || "".equals(url)) {
            return -1;
        }
        String realUrl = String.format(url, pageIndex);
        loadDataRequestId = EQHttpManager.sendPost(new EQHttpReqContent(realUrl), null, 8000, PublicInterface.getCurrentPageUrl(), this);
        return loadDataRequestId;
    }


    //请求投顾观点列表
    private void requestAnalystList() {
        // Reuses the list URL at the current pageIndex, but the reply is stored under
        // analystRequestId so MyHandler shows it without advancing the page.
        String url = getRequestUrl();
        if (url == null || "".equals(url)) {
            return;
        }
        String realUrl = String.format(url, pageIndex);
        // This send uses a 5000 timeout against the 8000 used by requestData, and passes false for
        // the timeout toast flag.
        analystRequestId = EQHttpManager.sendPostWithTimeoutToast(new EQHttpReqContent(realUrl), null, 5000, PublicInterface.getCurrentPageUrl(), this, false);
    }

    /**
     * Must return a format string with one integer slot for the page number; null or empty turns
     * off every list load.
     */
    public abstract String getRequestUrl();

    private void showListData(String result) {
        int more = 0;
        // parseData returns a paging code that judgeMore reads, where 3 and 4 are the values it
        // acts on.
        more = hexinListView.parseData(result);
        if (listView != null) {
            listView.onRefreshComplete();
            judgeMore(more);
        }
        ProtocolListBean bean = hexinListView.getProtocolListBean();
        if (bean == null) {
            return;
        }
        hexinListView.onRefresh();
        // Only a first page that has rows scrolls back to the top; later pages keep the scroll
        // position.
        if (bean.getCurpage() == 1 && listView != null && bean != null && (bean.getBody() != null && bean.getBody().size() > 0)) {
            listView.getRefreshableView().setSelection(0);
        }
        if (numTextView != null) {
            // doAfterNoData is called when the total is zero or less.
            if (bean.getTotal() <= 0) {
                doAfterNoData();
            }
            // The total from the parsed bean is shown as plain text, even when it is zero.
            numTextView.setText("" + bean.getTotal());
        }

    }

    public void requestFailed(int httpIndex) {
        // Sets pageIndex to the value saved by the last success, then increases nextPageIndex by
        // one; for example, with nextPageIndex 1, a failure sets pageIndex to 1 and nextPageIndex
        // to 2.
        pageIndex = nextPageIndex++;
    }

    public TextView getNumTextView() {
        // The default null hides the count; a subclass returns its own TextView to show the total.
        return null;
    }

    public void requestSuccess(int httpIndex) {
        // Runs for any successful reply, refreshes included, and records the page that was current
        // before MyHandler increments it.
        nextPageIndex = pageIndex;
    }

    public void handleError(String error) {
        // Public so a subclass can replace the toast with its own error display.
        ToastUtil.showTextToastOnMain(getContext(), error, 1);
    }

    /**
     * Code 3 means no more pages, so pull-up is switched off while pull-down is kept; code 4
     * restores the saved mode; any other code changes nothing.
     */
    public void judgeMore(int more) {

        if (more == 3) {
            if (listView != null) {
                if (refreshMode != null) {
                    if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    if (hexinListView != null && hexinListView.getCtrlViewPageStruct() != null) {
                        ProtocolListBean bean = hexinListView.getProtocolListBean();
                        // The no-more-data footer appears only when there is more than one page; a
                        // single page hides it.
                        if (bean != null && bean.getPages() > 1) {
                            listView.showFootView(hexinListView.getCtrlViewPageStruct().getNoMoreDataStr());
                        } else {
                            listView.hideFootView();
                        }
                    }
                }
            }
        } else if (more == 4) {
            if (listView != null) {
                if (refreshMode != null) {
                    // Restores the mode saved in initView, bringing back pull-up for lists that
                    // had it.
                    listView.setMode(refreshMode);
                    listView.hideFootView();
                }
            }
        }
    }

    /**
     * Hook run by showListData when the total is zero or less; a subclass may override it to show
     * an empty state.
     */
    public void doAfterNoData() {
    }

    /**
     * @param isNeedRealRefresh 是否需要自动刷新
     * @param refreshType       刷新类型
     */
    public void setIsNeedRealRefresh(boolean isNeedRealRefresh, int refreshType) {
        // Stores the settings only; the timer starts at the next onForeground, and the interval
        // stays at its current value.
        this.needRealRefresh = isNeedRealRefresh;
        this.refreshType = refreshType;
    }

    public void setIsNeedRealRefresh(boolean isNeedRealRefresh, int refreshType, long refreshInterval) {
        this.needRealRefresh = isNeedRealRefresh;
        this.refreshType = refreshType;
        // The interval is read only when startRefreshTimer creates a timer, so a new value takes
        // effect after the next background and foreground cycle.
        this.refreshInterval = refreshInterval;
    }

    public int reLoadData() {
        // Restarting at page 1 means the next reply replaces the list from its first page.
        pageIndex = 1;
        return requestData();
    }

    //定时刷新列表数据，类型为 3 时重新请求投顾观点列表
    private void refreshList() {
        if (refreshType == 3) {
            requestAnalystList();
        } else {
            // The values of the visible rows' columns are sent so the server returns updates only
            // for those rows; with no values no request is made.
            List<String> idList = HexinCtrlViewUtils.getVisibleColumnValues(hexinListView);
            if (idList != null) {
                String refreshPlayLastId = "";
                String realUrlId = "";
                if (this instanceof IStrategyRelationAnalyst) {
                    realUrlId = "relation_user_refresh";
                    refreshPlayLastId = PublicInterface.getPageUrl("relation_user_refresh");
                } else {
                    realUrlId = "istrategy_refresh";
                    refreshPlayLastId = PublicInterface.getPageUrl("istrategy_refresh");
                }
                //去掉空格和[ ]
                String idListStr = idList.toString();
                idListStr = idListStr.replace("[", "");
                idListStr = idListStr.replace("]", "");
                idListStr = idListStr.replace(" ", "");
                // The refresh URL template takes the refresh type first and the joined id list
                // second.
                String refreshUrl = String.format(refreshPlayLastId, refreshType, idListStr);
                hasRefreshRequestId = EQHttpManager.sendPostWithTimeoutToast(new EQHttpReqContent(realUrlId, refreshUrl), null, 10000, PublicInterface.getCurrentPageUrl(), this, false);
            }
        }
    }


    private void startRefreshTimer() {

        // The null check keeps repeated onForeground calls from starting a second timer.
        if (null == refreshTimer) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own thread, so it only posts a message and the refresh
                    // itself runs on the handler's thread.
                    handler.obtainMessage(WHAT_REFRESH).sendToTarget();
                }
            }, refreshInterval, refreshInterval);

        }
    }

    private void stopRefreshTimer() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared so the
            // next start creates a new one.
            refreshTimer = null;
        }
    }

    public boolean handleHexinListViewOnItemClick(View convertView, ProtocolActionBean actionBean) {
        // Returning true tells onIndicatorClick that the click is handled and must not be routed;
        // override to return false to enable routing.
        return true;
    }


}
