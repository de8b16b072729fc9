/*
 * Loads and shows the user's booked research reports in a pull-to-refresh list, with a loading
 * overlay, an empty-data layout and a reload view. onFinishInflate wires the child views, shows
 * the progress overlay and starts the first load. Loading runs from checkSessionThenRequest, which
 * asks for a "sessionid" auth, to sendBookRequest, which starts a RequestCtrl request with this
 * page as listener, and then to onRequestFinish. onRequestFinish rewrites the JSON so "data" is
 * also under "body", decides between the list and the empty layout, and hands the data to
 * hexinCtrlView 200 ms later. Row clicks open another page with the clicked row's body map as a
 * parameter.
 */
package com.evtanix.ifind.researchreport.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.ReportTableMyCollectionTip;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.researchreport.R;
import com.evtanix.ifind.researchreport.view.ReportNoDataLayout;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的预约
 */
public class ReportBookPage extends RelativeLayout implements Component,
        OnRequestFinishListener, OnIndicatorClickListener {

    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a Robust patch reports
     * it handles a method, the method returns at once (with the patch's result, if it has one) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both to start the request and to filter onRequestFinish, so finish callbacks with any
     * other tag are ignored.
     */
    private static final String bookRequestTag = "bookRequest";
    /** requestCtrl*/
    private RequestCtrl requestCtrl;
    /** 预约研报数据*/
    private HexinCtrlView hexinCtrlView;
    /** 列表*/
    private PullToRefreshListView reportListView;
    /** 无数据layout*/
    private ReportNoDataLayout noDataLayout;
    /** 加载*/
    private RelativeLayout progressLayout;
    /** 失败提示*/
    private PageReload pageReload;
    /** 我的研究tip*/
    private ReportTableMyCollectionTip collectionTip;

    public ReportBookPage(Context context) {
        super(context);
    }

    public ReportBookPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportBookPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否有body项
     * @param result 结果
     * @return 结果
     */
    private boolean hasBodyData(String result) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 83930, new Class[]{String.class}, boolean.class);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // Stays false unless "body" parses as a non-empty JSON array. For example, {"body":[]}
        // gives false and {"body":[{}]} gives true. {"body":"x"} makes getJSONArray throw, and the
        // caught exception also leaves false.
        boolean result1 = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.has("body")){
                JSONArray body = jsonObject.getJSONArray("body");
                //判断数组是否为空
                if(body!=null && body.length() > 0){
                    result1 = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result1;
    }

    @Override
    public void onFinishInflate() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83920, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The findViewById calls below work only because inflation has finished, so they must stay
        // after this call.
        super.onFinishInflate();
        //我的研究tip
        collectionTip = (ReportTableMyCollectionTip) findViewById(R.id.myCollection_tip);
        collectionTip.setSPKey("sp_key_report_my_book_tip");
        collectionTip.setTip(R.string.report_book_tip);

        //预约数据
        hexinCtrlView = (HexinCtrlView) findViewById(R.id.hexinCtrlView);
        // Rows are built from item_report_book, and the control's own loading view is hidden
        // because this page uses progressLayout instead.
        hexinCtrlView.inflateViewType(6, R.layout.item_report_book);
        hexinCtrlView.hideLoadingView();
        IHexinView anIHexinView = hexinCtrlView.getHexinView();
        if (anIHexinView != null) {
            // Pull-to-refresh is set up only when the inner view is a PullToRefreshListView.
            // Otherwise reportListView stays null, and the null checks in onRequestFinish and the
            // auth callback skip ending the refresh.
            if (anIHexinView instanceof PullToRefreshListView) {
                reportListView = (PullToRefreshListView) anIHexinView;
                ModuleProxy.setupPullToRefresh(reportListView);
                reportListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPulling() {
                    }

                    @Override
                    public void onHeaderReturn() {
                    }

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> arg0) {

                        if(PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 83931, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported){
                            return;
                        }
                        // A pull re-checks the session before requesting, the same path as the
                        // first load.
                        checkSessionThenRequest();
                    }
                });

                ListView listView = reportListView.getRefreshableView();
                listView.setDivider(CompatibilityMethod.getDrawable(getContext(), R.drawable.search_hot_list_divider));
                // setDividerHeight takes pixels, so the divider is 2 px whatever the screen
                // density.
                listView.setDividerHeight(2);
            }
        }
        // Row clicks from the control are delivered to onIndicatorClick.
        hexinCtrlView.setHexinViewRowClickListner(this);

        progressLayout = (RelativeLayout) findViewById(R.id.progress1);
        progressLayout.setOnTouchListener(new OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the overlay, so taps do not reach the
                // views under it while loading.
                return true;
            }
        });

        noDataLayout = (ReportNoDataLayout) findViewById(R.id.relativeLayout_noData);
        noDataLayout.setTip(R.drawable.icon_common_hasnot_attention, R.string.report_book_notice_no_data, R.string.report_book_notice);

        pageReload = (PageReload) findViewById(R.id.page_reload);
        View noDataView = pageReload.findViewById(R.id.nodataview);
        // The reload view's layout may lack nodataview, and then findViewById returns null.
        if (null != noDataView) {
            noDataView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg));
        }

        pageReload.setILoadCallBackListener(new PageReload.ILoadCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadCallback() {

                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83932, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                // The reload path hides the reload view, shows the spinner and calls
                // sendBookRequest directly, without the session check used by the first load and
                // by pull-to-refresh.
                setViewVisible(pageReload, false);
                setProgressVisibility(true);

                sendBookRequest();

            }
        });
        // The spinner is hidden again in onRequestFinish for this tag, or in the auth callback
        // when auth fails.
        setProgressVisibility(true);
        //先检测session，再发送请求
        checkSessionThenRequest();

    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onIndicatorClick(IIndicator indicateData, ProtocolActionBean protocolActionBean) {
        if(PatchProxy.proxy(new Object[]{indicateData, protocolActionBean}, this, changeQuickRedirect, false, 83923, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported){
            return;
        }
        // A null action bean makes the click do nothing. Otherwise the clicked row's body map is
        // passed as the target page's parameter.
        if (protocolActionBean != null){
            EQAction gotoAction = new EQGotoFrameAction(1, 7003);
            Map<String, Object> bodyItemBodyMap = protocolActionBean.getBodyItemBodyMap();
            gotoAction.setParam(new EQParam(52,bodyItemBodyMap));
            AppProvider.instance.startPage(getContext(), gotoAction);
        }
    }

    @Override
    public void onRemove() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83921, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // requestCtrl is null until the first sendBookRequest, so there is nothing to stop before
        // then.
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }

    @Override
    public void onRequestFinish(String requestTag, Object result, int status) {

        if(PatchProxy.proxy(new Object[]{requestTag, result, new Integer(status)}, this, changeQuickRedirect, false, 83922, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (bookRequestTag.equals(requestTag)) {

            //停止刷新动画
            if (reportListView != null) {
                // The refresh animation and the spinner end on both success and failure.
                reportListView.onRefreshComplete();
            }
            setProgressVisibility(false);

            // Only status 200 with a String result counts as success. Any other status or result
            // type shows the reload view, and the list and empty layout keep their current
            // visibility.
            if (status == 200 && result != null && result instanceof String) {
                String result1 = (String) result;
                // 修改返回的json格式，将data字段的内容复制到body字段
                try {
                    // hasBodyData reads only "body", and the same rewritten string goes to
                    // hexinCtrlView.parseData, so "data" is copied there. For example,
                    // {"data":[{}]} becomes {"data":[{}],"body":[{}]}. If "data" is missing, opt
                    // returns null, and put with null removes "body", so the result counts as no
                    // data. If parsing fails, result1 stays the raw text, which hasBodyData also
                    // fails to parse, so the empty layout is shown.
                    JSONObject jsonObject = new JSONObject(result1);
                    Object data = jsonObject.opt("data");
                    jsonObject.put("body", data);
                    result1 = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 判断是否有预约过
                boolean hasData = hasBodyData(result1);
                // The list or the empty layout is switched before parsing, so the empty case never
                // reaches hexinCtrlView.
                updateContentVisibility(hasData);
                if(hasData){
                    if(collectionTip != null){
                        collectionTip.judgeShow();
                    }
                    // An effectively final copy is needed for the anonymous Runnable to capture
                    // it.
                    final String data = result1;
                    //200毫秒后解析展示数据
                    postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83933, new Class[0], Void.TYPE).isSupported){
                                return;
                            }
                            if(hexinCtrlView != null) {
                                hexinCtrlView.parseData(data);
                                hexinCtrlView.onRefresh();
                            }
                        }
                    }, 200);
                }
            }
            else {
                setViewVisible(pageReload, true);
            }
        }
    }

    /**
     * 先检测session
     */
    private void checkSessionThenRequest() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83924, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The outcome arrives in authRet. Only success leads to sendBookRequest, so the auth step
        // always comes before the request on this path.
        AppProvider.instance.getAuth("sessionid", new AuthListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean isSuccess, Map<String, Object> retMap) {

                if(PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), retMap}, this, changeQuickRedirect, false, 83934, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported){
                    return;
                }
                // Only a successful auth sends the request. On failure nothing is sent, so the
                // refresh animation and spinner end here and the reload view is shown.
                if(isSuccess){
                    sendBookRequest();
                } else {
                    if (reportListView != null) {
                        reportListView.onRefreshComplete();
                    }
                    setProgressVisibility(false);
                    setViewVisible(pageReload, true);
                }
            }
        });
    }

    /**
     * 预约列表请求
     */
    private void sendBookRequest() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83925, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Created once and reused by later loads. onRemove stops whatever it is running.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }
        // Passing this as listener routes the result to onRequestFinish under bookRequestTag.
        requestCtrl.startRequest(bookRequestTag, getRequestModel(), this, null);
    }

    /**
     * 获取预约列表的request
     *
     * @return 请求模型
     */
    private HttpRequestModel getRequestModel() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83926, new Class[0], HttpRequestModel.class);
        if(proxyResult.isSupported){
            return (HttpRequestModel)proxyResult.result;
        }
        HttpRequestModel requestModel = new HttpRequestModel();
        AppProvider.Companion instance = AppProvider.instance;
        // The URL comes from the server setting "report_book_url", the cookie from getCookie(""),
        // and the timeout value 8000 is set as given.
        requestModel.setUrlStr(instance.getServer("report_book_url"));
        requestModel.setCookie(instance.getCookie(""));
        requestModel.setTimeout(8000);
        return requestModel;
    }

    /**
     * 设置进度条的可见性
     *
     * @param show 是否显示
     */
    private void setProgressVisibility(boolean show) {

        if(PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 83927, new Class[]{boolean.class}, Void.TYPE).isSupported){
            return;
        }
        if (progressLayout != null) {
            // GONE removes the overlay from layout as well as hiding it.
            if (show) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 控制显示内容和无数据提示
     * @param show 是否显示
     */
    private void updateContentVisibility(boolean show){

        if(PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 83928, new Class[]{boolean.class}, Void.TYPE).isSupported){
            return;
        }
        // Exactly one of the list control and the empty-data layout is visible after each call.
        if(show){
            setViewVisible(hexinCtrlView, true);
            setViewVisible(noDataLayout, false);
        }else{
            setViewVisible(hexinCtrlView, false);
            setViewVisible(noDataLayout, true);
        }
    }

    /**
     * 设置view的Visible
     *
     * @param view    view
     * @param visible 是否显示
     */
    public static void setViewVisible(View view, boolean visible) {

        // The method is static, so the patch hook gets null as its target object.
        if(PatchProxy.proxy(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83929, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Null views are ignored, so callers can pass fields that were never found or assigned.
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
