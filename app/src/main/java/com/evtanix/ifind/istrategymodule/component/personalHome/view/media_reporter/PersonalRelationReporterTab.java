/*
 * A profile tab that lists a person's media-reporter entries, paging them over HTTP and rendering
 * each JSON page through a HexinCtrlView. The host passes a PersonalInfoBean to parseRuntimeParam,
 * and setInfo stores its id and calls requestData. requestData builds the URL from getRequestUrl
 * and posts it. NotifyHttpFinish filters the reply by status, body and requestId, then posts it to
 * MyHandler. The handler advances pageIndex and calls showData, and judgeMore sets the footer and
 * no-data view from the parse result. onFinishInflate must run before any request, because it
 * creates the views and the handler the reply path uses.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.LinearLayoutVerticalList;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalBaseTabPage;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Each method that starts with PatchProxy.proxy returns early, without running its body, when the
 * proxy reports the call as supported; getRequestUrl then returns the proxy's result instead of
 * building a URL.
 */
public class PersonalRelationReporterTab extends PersonalBaseTabPage implements IHttpNofity
        , Component
        , HoldOnListener
        , OnIndicatorClickListener {
    private HoldOnComponent holdOnComponent;
    public static final int WHAT_DID_LOAD_DATA = 0;

    public static final int WHAT_DID_REFRESH = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 滚动实现控件
     */
    public HexinCtrlView hexinCtrlView;
    /**
     * Person id taken from PersonalInfoBean in setInfo; getRequestUrl treats empty or "no_ifindid"
     * as having no URL.
     */
    private String ifindId;
    private LinearLayoutVerticalList listView;
    /**
     * One-based page number substituted into the URL; handleMessage increments it after each
     * accepted reply, so it also records whether any page has loaded yet.
     */
    private int pageIndex = 1;
    /**
     * Id returned by the last sendPost; replies whose index differs are dropped in
     * NotifyHttpFinish.
     */
    private int requestId = -1;
    private boolean loading = false;

    private View noDataView;
    private MyHandler handler;

    public PersonalRelationReporterTab(Context context) {
        this(context, null);
    }

    public PersonalRelationReporterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 执行行为: 打开记者页面
     */
    private void openReporterPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reporter page receives the stored ifindId as its parameter, so this only targets the
        // right person after setInfo has run.
        EQAction openBurstNewsAction = new EQGotoFrameAction(1, 10101);
        openBurstNewsAction.setParam(new EQParam(157, ifindId));
        PublicInterface.dispatchAction(openBurstNewsAction);
    }

    /**
     * Listview Listner用于跳转到个人主页
     *
     * @param view
     * @param m
     */
    private void handleItemClick(HexinListView view, Map<String, Object> m) {
        if (PatchProxy.proxy(new Object[]{view, m}, this, changeQuickRedirect, false, 68068, new Class[]{HexinListView.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = m.get("action").toString();
        final String title = m.get("title").toString();
        final String col = m.get("col").toString();
        Log.i("handleHexinListViewOnclick", m.toString());
        if (action.equals("gotoPerson")) {
            if (col == null) {
                return;
            }
            //判断点击的用户id是不是自己
            int frameNumber = 10079;
            if (!(PublicInterface.getMyPageIdentifier() == null || !PublicInterface.getMyPageIdentifier().equals(col))) {
                frameNumber = 6039;
            }
            EQAction openFrameJsonAction = new EQGotoFrameAction(1, frameNumber, false);
            EQParam param = new EQParam(131, col);
            openFrameJsonAction.setParam(param);
            PublicInterface.dispatchAction(openFrameJsonAction);
            PublicInterface.reportBehavior("af_grzy_fxs_xq");

        }
    }

    /**
     * Renders one accepted reply; handleMessage calls it after pageIndex has been incremented.
     */
    private void showData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68065, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The footer click is re-registered on every page render and always opens the reporter
        // page rather than fetching the next page.
        listView.getFootView().setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68070, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openReporterPage();
            }
        });

        // 添加子控件
        int ret = hexinCtrlView.parseData(data);
        // parseData only builds the child views; this refresh is what makes them appear, and its
        // result code goes to judgeMore afterwards.
        hexinCtrlView.onRefresh();// 发送UI刷新指令
        judgeMore(ret);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call has to run before initView, because findViewById needs the inflated
        // children.
        super.onFinishInflate();
        initView();
        noDataView = findViewById(R.id.noDataLayout);
        // Built without an explicit Looper, so it attaches to the looper of the thread running
        // onFinishInflate, and showData runs on that thread.
        handler = new MyHandler();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hexinCtrlView = (HexinCtrlView) findViewById(R.id.reporter_hexinListView_tab);
        hexinCtrlView.inflateViewType(2, R.layout.istrategy_reporter_item);
        listView = (LinearLayoutVerticalList) hexinCtrlView.getHexinView();
        // Row clicks on the rendered list are delivered to onIndicatorClick.
        hexinCtrlView.setHexinViewRowClickListner(this);
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loading) {
            listView.showFootView("加载中...");
        }
        //请求地址
        String path = getRequestUrl();
        // getRequestUrl returns "" rather than null when there is no id, so the empty check is the
        // one that stops the request.
        if (path == null || "".equals(path)) {
            return;
        } else {
            //拼接pageindex && 页面长度
            path = String.format(path, pageIndex) + "&limit=10";
        }

        // With no network the request is silently skipped and requestId keeps its previous value.
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            return;
        }
        // 请求数据
        EQHttpReqContent req = new EQHttpReqContent(path);
        // Posts with a 10000 timeout and this tab as the callback; keeping the returned id lets
        // NotifyHttpFinish ignore replies to older requests.
        requestId = EQHttpManager.sendPost(req, null, 10000, PublicInterface.getCurrentPageUrl(), this);
    }

    /**
     * Moves reply data from the HTTP callback into the view code; only what == 0
     * (WHAT_DID_LOAD_DATA) is handled.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68071, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Any other message code is ignored, so neither pageIndex nor the list changes.
            if (msg.what == 0) {
                /***配置footview 每完成一次后，换成下一页 ***/
                pageIndex++;
                /***渲染显示 ***/
                showData(msg.obj.toString());
            }

        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object pData, int nStatusCode) {
        // Boxes the int arguments because the proxy takes an Object array.
        Object[] objArr = {new Integer(nIndex), pData, new Integer(nStatusCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 68063, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = null;
        String msgErr;
        // A non-200 reply shows an error toast only while the network is up. Either way msg stays
        // null, so nothing reaches the handler.
        if (200 != nStatusCode) {
            if (PublicInterface.isNetworkAvailable(getContext())) {
                msgErr = getContext().getResources().getString(R.string.strategy_request_error);
                ToastUtil.showTextToastOnMain(getContext(), msgErr, 0);
            } else {
                return;
            }
        } else if (pData == null || pData.toString().equals("")) {
            msgErr = getContext().getResources().getString(R.string.strategy_request_data_error);
            ToastUtil.showTextToastOnMain(getContext(), msgErr, 0);
            return;
        } else if (nIndex == this.requestId) {

            // Only a 200 reply with a non-empty body and a matching requestId reaches the handler;
            // a stale reply falls through with msg null.
            msg = this.handler.obtainMessage(WHAT_DID_LOAD_DATA, pData.toString());
        }
        if (msg != null) {
            msg.sendToTarget();
        }
    }

    public String getRequestUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68059, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(ifindId) || "no_ifindid".equals(ifindId)) {
            // The empty string tells requestData that no request can be made.
            return "";
        } else {
            // The page template is formatted with the id and then gains a second %s for the page.
            // For example, with pageIndex 1, requestData turns the trailing "&page=%s" into
            // "&page=1&limit=10".
            return String.format(PublicInterface.getPageUrl("istrategy_media_reporter"), ifindId) + "&page=%s";
        }
    }

    public void judgeMore(int ret) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(ret)}, this, changeQuickRedirect, false, 68066, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Maps the parse result to the footer state. With 3, the no-more-data footer shows only
        // when the protocol bean reports more than one page. With 4, the reporter footer text
        // shows. With 2, the footer is hidden and the no-data view appears. Any other value leaves
        // the views unchanged.
        if (ret == 3) {
            noDataView.setVisibility(View.GONE);
            if (listView != null && hexinCtrlView != null && hexinCtrlView.getCtrlViewPageStruct() != null) {
                ProtocolListBean prot = hexinCtrlView.getProtocolListBean();
                if (prot != null && prot.getPages() > 1) {
                    listView.showFootView(hexinCtrlView.getCtrlViewPageStruct().getNoMoreDataStr());
                } else {
                    listView.hideFootView();
                }
            }
        } else if (ret == 4) {
            // The footer shown here carries the click listener set in showData, so tapping it
            // opens the reporter page.
            noDataView.setVisibility(View.GONE);
            listView.showFootView(getResources().getString(R.string.reporter_foot));
        } else if (ret == 2) {
            listView.hideFootView();
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 68064, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Params that are null or carry another value type are ignored.
        if (param != null && (param.getValue() instanceof PersonalInfoBean)) {
            PersonalInfoBean info = (PersonalInfoBean) param.getValue();
            // Only acts before the first page is accepted; once pageIndex has advanced, later
            // params do not reset the id or re-request.
            if (pageIndex == 1) {
                setInfo(info);
            }

        }

    }

    /**
     * These lifecycle callbacks, and the HTTP hooks below, are empty; loading is started only by
     * parseRuntimeParam or a direct setInfo call.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }


    @Override
    public HttpEntity getRequestParams(int nnodeid) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public Object onParse(int arg0, String arg1) {
        return null;
    }


    /**
     * Keeps the component passed in by the hold-on framework; getIsNeedHoldOn answers that
     * framework.
     */
    @Override
    public void setHoldOnComponent(HoldOnComponent holdOnComponent) {
        this.holdOnComponent = holdOnComponent;
    }

    /**
     * Handles row clicks registered in initView; the row's data map supplies both the action name
     * and the target id in "col".
     */
    @Override
    public void onIndicatorClick(IIndicator group, ProtocolActionBean protocolActionBean) {
        String action;

        Map<String, Object> m;
        if (PatchProxy.proxy(new Object[]{group, protocolActionBean}, this, changeQuickRedirect, false, 68061, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click without an action bean, action name or data map does nothing.
        if (protocolActionBean == null) {
            return;
        }
        action = protocolActionBean.getAction();
        m = protocolActionBean.getItemDataMap();
        if (action != null && m != null) {
            final String col = (String) m.get("col");
            if (action.equals("gotoPerson")) {
                if (col == null) {
                    return;
                }
                //判断点击的用户id是不是自己
                int frameNumber = 10079;
                // Frame 6039 is used only when the current user's page identifier is non-null and
                // equals col. For example, if it is null or differs, frame 10079 opens with col as
                // parameter 131.
                if (!(PublicInterface.getMyPageIdentifier() == null || !PublicInterface.getMyPageIdentifier().equals(col))) {
                    frameNumber = 6039;
                }
                EQAction openFrameJsonAction = new EQGotoFrameAction(1, frameNumber, false);
                EQParam param = new EQParam(131, col);
                openFrameJsonAction.setParam(param);
                PublicInterface.dispatchAction(openFrameJsonAction);
                PublicInterface.reportBehavior("af_grzy_fxs_xq");

            }
        }

    }

    /**
     * Can also be called directly, bypassing the pageIndex check in parseRuntimeParam. Each call
     * stores the id and sends a request with the current pageIndex.
     */
    public void setInfo(PersonalInfoBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 68069, new Class[]{PersonalInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ifindId = info.getIfindid();
        requestData();
        // Taking focus after starting the request lets this tab receive key and touch focus inside
        // its parent page.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return needHoldOn;
    }

    /**
     * Starts true and is not changed by any code here, so getIsNeedHoldOn always returns true.
     */
    boolean needHoldOn = true;
}
