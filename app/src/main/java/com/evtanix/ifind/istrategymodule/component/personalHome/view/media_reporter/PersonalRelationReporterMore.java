/*
 * Shows a paged, pull-to-refresh list of reporters for one id, fetched over HTTP. After inflation,
 * initViews wires the list and its refresh callbacks, and a Handler is created; parseRuntimeParam
 * then picks the id and requests the first page. getRequestUrl and requestPage build the URL from
 * that id and pageIndex and send it. NotifyHttpFinish filters the reply by status, body and
 * requestId and posts it to MyHandler, which advances pageIndex and hands the JSON to
 * handleResponse for parsing and paging updates. Row taps reach onIndicatorClick, which opens a
 * person page.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 该类是个人主页-所有相关记者view
 */
public class PersonalRelationReporterMore extends LinearLayout implements IHttpNofity, Component,
        ComponentContainer, OnIndicatorClickListener {

    /**
     * Message code sent by NotifyHttpFinish for an accepted reply body; MyHandler reacts to no
     * other code.
     */
    public static final int WHAT_DID_LOAD_DATA = 0;

    public static final int WHAT_DID_REFRESH = 1;

    /**
     * Static redirect passed to every PatchProxy check in this class; each guarded method returns
     * early, or returns the supplied result, when the check reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pull-to-refresh list taken from hexinCtrlView in initViews, so it is null before
     * onFinishInflate.
     */
    private ProtocolPullToRefreshListView listView;

    public HexinCtrlView hexinCtrlView;

    /**
     * Created in onFinishInflate with the inflating thread's looper; refresh callbacks and
     * NotifyHttpFinish post to it, so replies are processed on that thread.
     */
    private MyHandler handler;

    /**
     * Id of the latest sendPost; starts at -1 and is overwritten by each request, so a reply for
     * an older request is dropped in NotifyHttpFinish.
     */
    private int requestId = -1;

    /**
     * Set only in parseRuntimeParam; until then getRequestUrl returns an empty string and pulls
     * send nothing.
     */
    private String ifindId;

    // 请求的页码
    private int pageIndex = 1;

    public PersonalRelationReporterMore(Context context) {
        this(context, null);
    }

    public PersonalRelationReporterMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // When the patch check does not take over, base inflation runs first, then the views are
        // bound, and only then is the Handler created.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Must follow super.onFinishInflate so the child views exist for findViewById.
        initViews();
        handler = new MyHandler();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68045, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        hexinCtrlView = findViewById(R.id.reporter_hexinListView_tab);
        // Registers the reporter item layout for type 6 before the list view is fetched from the
        // control view.
        hexinCtrlView.inflateViewType(6, R.layout.istrategy_reporter_item);
        listView = (ProtocolPullToRefreshListView) hexinCtrlView.getHexinView();
        // BOTH allows pull-down refresh and pull-up paging; judgeMore narrows this to
        // PULL_FROM_START when parseData returns 3.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setDividerHeight(1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        RefreshLoadingLayoutUtil.setupLoadingLayout(listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 68053, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pull-down restarts at page 1, whereas pull-up keeps pageIndex; e.g. after pages
                // 1 and 2 load, pageIndex is 3, a pull-up asks for page 3, and a pull-down asks
                // for page 1.
                pageIndex = 1;
                requestPage();
                // With no connection reported, no reply may arrive to close the spinner, so it is
                // closed after 500 ms instead.
                if (!HXNetworkManager.isConnected()) {
                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68055, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            listView.onRefreshComplete();
                        }
                    }, 500);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 68054, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // pageIndex is not incremented here but when a matching reply is handled, so a
                // failed pull-up asks for the same page again.
                requestPage();
                if (!HXNetworkManager.isConnected()) {
                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68056, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            listView.onRefreshComplete();
                        }
                    }, 500);
                }
            }

            @Override
            public void onHeaderReturn() {

            }

            @Override
            public void onPulling() {

            }
        });
        // Row clicks from the control view are routed to onIndicatorClick.
        hexinCtrlView.setHexinViewRowClickListner(this);
    }

    /**
     * Nothing is sent when the URL is empty or the network check fails; in both cases requestId
     * keeps its previous value.
     */
    private void requestPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68047, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        String reqUrl = getRequestUrl();
        if (reqUrl != null && !"".equals(reqUrl)) {
            // Fills the page placeholder left by getRequestUrl and fixes the page size; with
            // pageIndex 2 the URL ends in &page=2&limit=20.
            reqUrl = String.format(reqUrl, pageIndex) + "&limit=20";
            if (PublicInterface.isNetworkAvailable(getContext())) {
                EQHttpReqContent content = new EQHttpReqContent(reqUrl);
                // The returned id is what NotifyHttpFinish compares nIndex against; this view is
                // passed as the callback.
                requestId = EQHttpManager.sendPost(content, null, 10000,
                        PublicInterface.getCookies(), this);
            }
        }
    }

    /**
     * parseData loads the JSON into the control view and returns a code; the spinner is then
     * closed, judgeMore adjusts paging from that code, and onRefresh redraws the list.
     */
    private void handleResponse(String jsonContent) {
        if (PatchProxy.proxy(new Object[]{jsonContent}, this, changeQuickRedirect, false, 68051, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int result = hexinCtrlView.parseData(jsonContent);
        listView.onRefreshComplete();
        judgeMore(result);
        hexinCtrlView.onRefresh();
    }

    /**
     * Closes the spinner through the handler, so the error paths in NotifyHttpFinish run it on the
     * handler's thread.
     */
    private void completeRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void lock() {

    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String rspContent) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String strNext) {
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, obj, new Integer(nStatusCode)}, this,
                changeQuickRedirect, false, 68048, new Class[]{int.class, Object.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any status other than 200 ends the refresh; the error toast appears only while the
        // network is available, so an offline failure shows nothing.
        if (200 != nStatusCode) {
            completeRefresh();
            if (PublicInterface.isNetworkAvailable(getContext())) {
                String toast = getContext().getResources().getString(R.string.strategy_request_error);
                ToastUtil.showToast(getContext(), toast, Toast.LENGTH_SHORT);
                return;
            }
            return;
        }
        // A null or empty body is treated as a data error: the refresh is closed and no data
        // message is sent.
        if (obj == null || obj.toString().equals("")) {
            completeRefresh();
            String toast = getContext().getResources().getString(R.string.strategy_request_data_error);
            ToastUtil.showToast(getContext(), toast, Toast.LENGTH_SHORT);
            return;
        }
        Message msg = null;

        // Only the reply to the most recent request is delivered; one whose nIndex differs from
        // requestId produces no message.
        if (nIndex == requestId) {
            // The body travels as text to MyHandler, which advances pageIndex before parsing it.
            msg = handler.obtainMessage(WHAT_DID_LOAD_DATA, obj.toString());
        }

        if (msg != null) {
            msg.sendToTarget();
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Returns a template still holding %s for the page number, or an empty string when ifindId is
     * null, empty or no_ifindid, which makes requestPage send nothing; ifindId fills the first
     * placeholder of the istrategy_media_reporter page URL.
     */
    public String getRequestUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68044, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(ifindId) && !"no_ifindid".equals(ifindId)) {
            return String.format(PublicInterface.getPageUrl("istrategy_media_reporter"), ifindId) + "&page=%s";
        }
        return "";
    }

    @Override
    public void onIndicatorClick(IIndicator iIndicator, ProtocolActionBean protocolActionBean) {
        if (PatchProxy.proxy(new Object[]{iIndicator, protocolActionBean}, this, changeQuickRedirect, false, 68046, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the gotoPerson action with a non-null col in the item data acts; any other action,
        // a missing map or a missing col is ignored.
        if (protocolActionBean == null) {
            return;
        }
        String action = protocolActionBean.getAction();
        Map<String, Object> itemDataMap = protocolActionBean.getItemDataMap();
        if (action != null) {
            if (itemDataMap != null) {
                String col =  (String)itemDataMap.get("col");
                if (action.equals("gotoPerson")) {
                    if (col == null) {
                        return;
                    }
                    // 点击的是当前用户自己时进入自己的页面
                    int functionId = PublicInterface.getUserId() != null && PublicInterface.getUserId().equals(col) ? 6039 : 10079;
                    EQAction frameAction = new EQGotoFrameAction(1, functionId,false);
                    // The tapped col is attached as the parameter of type 131 before the action is
                    // dispatched.
                    frameAction.setParam(new EQParam(131 ,col));
                    PublicInterface.dispatchAction(frameAction);
                    PublicInterface.reportBehavior("af_grzy_fxs_xq");
                }
            }
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar paramActionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68049, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Calls onRefresh on the list each time the component returns to the foreground.
        listView.onRefresh();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 68050, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 157 supplies the id to list; any other param, or null, falls back to the logged-in
        // user id, and a null result leaves getRequestUrl empty.
        if (eqParam != null && eqParam.getValueType() == 157) {
            ifindId = (String) eqParam.getValue();
        } else {
            ifindId = PublicInterface.getUserId();
        }
        // The first request is sent only here, once ifindId is set; the view is then made
        // focusable and requests focus.
        requestPage();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Maps the parseData code to paging state: 3 stops pull-up loading and shows the no-more-data
     * footer only when the list reports more than one page, otherwise hides it; 4 re-enables both
     * directions and hides the footer; any other code changes nothing.
     */
    public void judgeMore(int paramInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 68052, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (paramInt != 3) {
            if (paramInt != 4)
                return;
            if (listView != null) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.hideFootView();
                return;
            }
        } else if (listView != null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if ((hexinCtrlView != null) && (hexinCtrlView.getCtrlViewPageStruct() != null)) {
                ProtocolListBean protocolListBean = hexinCtrlView.getProtocolListBean();
                if ((protocolListBean != null) && (protocolListBean.getPages() > 1)) {
                    listView.showFootView(hexinCtrlView.getCtrlViewPageStruct().getNoMoreDataStr());
                    return;
                }
                listView.hideFootView();
            }
        }
    }

    /**
     * Handler bound to the looper of the thread that created it; it ignores every message except
     * WHAT_DID_LOAD_DATA.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68057, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == WHAT_DID_LOAD_DATA) {
                // pageIndex advances before parsing, so the next pull-up asks for the following
                // page; a reply for page 1 sets it to 2.
                pageIndex += 1;
                handleResponse(msg.obj.toString());
            }
        }
    }

}
