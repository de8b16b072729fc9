/*
 * Shows a paged list of analysts related to a personal homepage profile, fetched over HTTP and
 * drawn by a HexinCtrlView. parseRuntimeParam or setInfo stores the profile id and calls loadPage,
 * which fills the current page number into the request URL and posts it. NotifyHttpFinish checks
 * the response and passes the body to MyHandler, which advances page and renders it. judgeMore
 * then uses the parse result to hide the footer, show a no-more label, show a clickable next-page
 * footer, or show the empty view. onFinishInflate must run before any request, because it finds
 * the views and creates the handler.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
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
import com.evtanix.middleware.MiddlewareNetworkProxy;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 个人主页分析师子tab
 */
public class PersonalRelationAnalystTab extends PersonalBaseTabPage implements IHttpNofity, Component, HoldOnListener, OnIndicatorClickListener {
    public HexinCtrlView hexinCtrlView;
    private LinearLayoutVerticalList listView;
    private String ifindId;
    /**
     * Next page to request, starting at 1. It advances only after a successful response is
     * handled, so a failed request is retried with the same number.
     */
    private int page = 1;
    /**
     * Id returned by the latest sendPost, or -1 before any request. NotifyHttpFinish ignores
     * responses whose index differs from it.
     */
    private int requestId = -1;

    public PersonalRelationAnalystTab(Context context) {
        this(context, null);
    }

    public PersonalRelationAnalystTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // The handler is bound to the thread that inflates the view, so rendering runs there
        // whatever thread delivers the HTTP callback.
        handler = new MyHandler();
    }

    private void initViews() {
        hexinCtrlView = (HexinCtrlView) findViewById(R.id.analysts_hexinListView_tab);
        hexinCtrlView.inflateViewType(2, R.layout.istrategy_professional_analysts_item);
        listView = (LinearLayoutVerticalList) hexinCtrlView.getHexinView();
        hexinCtrlView.setHexinViewRowClickListner(this);
        noDataView = findViewById(R.id.noDataLayout);

        failCommonPage = (CommonPage) findViewById(R.id.fail_commonpage);
        failCommonPage.setPageType(16)
                .setRetryListener(new ICommonPageRetryListener() {

                    @Override
                    public void retry() {
                        // Retry reloads the same page number, since page has not advanced after a
                        // failure.
                        loadPage();
                    }

                    @Override
                    public void onLinkClick() {
                        CommonPageRetryNotifier.notifyRetry(this);
                    }
                });
        //设置排列方式
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        failCommonPage.setLayoutParams(linearParams);
    }

    private HoldOnComponent holdOnComponent;
    private MyHandler handler;
    private View noDataView;
    private CommonPage failCommonPage;
    /**
     * Set only by the next-page footer click. While true, each request first shows a loading
     * footer.
     */
    private boolean isLoadingMore = false;

    private void loadPage() {
        requestData(false);
    }

    private void requestData(boolean isShowToast) {
        if (isLoadingMore) {
            listView.showFootView("加载中...");

        }

        String pageRequestUrl = getRequestUrl();
        // getRequestUrl returns an empty string when there is no usable id, so no request is sent
        // and no failure page is shown.
        if (pageRequestUrl == null || "".equals(pageRequestUrl)) {
            return;
        }
        // The template ends in "&page=%s". With page 2 the URL ends in "&page=2".
        String requestUrl = String.format(pageRequestUrl, page);
        // loadPage passes false, so no toast appears here. Without a network the failure page is
        // shown and nothing is posted.
        if (!MiddlewareNetworkProxy.checkNetwork(getContext(), isShowToast)) {
            failCommonPage.failed();
            return;
        } else {
            failCommonPage.complete();
        }
        // The returned id is kept so that only the response to this latest request gets rendered.
        requestId = EQHttpManager.sendPost(new EQHttpReqContent(requestUrl),
                null, 10000,
                PublicInterface.getCurrentPageUrl(), this);
    }


    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object content,
                                 int nHttpResponseCode) {

        failCommonPage.complete();
        // A non-200 response shows the failure page and a toast only while a network is available.
        // Otherwise it returns silently.
        if (200 != nHttpResponseCode) {
            if (PublicInterface.isNetworkAvailable(getContext())) {
                failCommonPage.failed();
                String msg = getContext().getResources().getString(R.string.strategy_request_error);
                ToastUtil.showTextToastOnMain(getContext(), msg, Toast.LENGTH_SHORT);
            }
            return;

        }
        // A null or empty body counts as a failed load, even with a 200 code.
        if (content == null || content.toString().equals("")) {
            failCommonPage.failed();
            String msg = getContext().getResources().getString(R.string.strategy_request_data_error);
            ToastUtil.showTextToastOnMain(getContext(), msg, Toast.LENGTH_SHORT);
            return;
        }
        Message message = null;
        // A response from an older request has a different index, gets no message, and is dropped.
        if (nIndex == requestId) {
            message = handler.obtainMessage(WHAT_DID_LOAD_DATA, content.toString());
        }
        if (null != message)
            message.sendToTarget();
    }

    public static final int WHAT_DID_LOAD_DATA = 0;
    public static final int WHAT_DID_REFRESH = 1;

    public class MyHandler extends Handler {
        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DID_LOAD_DATA:
                    // Page is advanced before rendering, so the next-page footer requests the
                    // following page. For example, the first response sets page from 1 to 2.
                    page++;
                    renderAnalysts(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

    private void renderAnalysts(String content) {
        // parseData returns a structure code, and judgeMore uses it to set up the footer and empty
        // view.
        int pageStructure = hexinCtrlView.parseData(content);
        hexinCtrlView.onRefresh();
        judgeMore(pageStructure);
    }

    public String getRequestUrl() {
        String url = "";
        if (!TextUtils.isEmpty(ifindId) && !"no_ifindid".equals(ifindId)) {
            String pageStructure = "relationUser";
            url = String.format(PublicInterface.getPageUrl("istrategy_personal_tab"), pageStructure, ifindId);
            url = url + "&page=%s";
        }
        return url;
    }

    public void judgeMore(int pageStructure) {
        //重置点击事件
        if (listView != null) {
            // Clears the listener so that a footer left over from an earlier next-page state stops
            // loading when clicked. A code other than 2, 3 or 4 changes nothing else.
            listView.getFootView().setOnClickListener(null);
        }
        if (pageStructure == 3) {
            noDataView.setVisibility(View.GONE);
            if (listView != null && hexinCtrlView != null &&
                    hexinCtrlView.getCtrlViewPageStruct() != null) {
                ProtocolListBean protocolListBean = hexinCtrlView.getProtocolListBean();
                // If the list bean is missing or reports at most one page, the footer is hidden.
                // Otherwise the footer shows the page structure's no-more text and cannot be
                // clicked.
                if (protocolListBean == null || protocolListBean.getPages() <= 1) {
                    listView.hideFootView();
                } else {
                    listView.showFootView(hexinCtrlView.getCtrlViewPageStruct().getNoMoreDataStr());
                    listView.getFootView().setOnClickListener(null);
                }
            }

        } else if (pageStructure == 4) {
            noDataView.setVisibility(View.GONE);
            if (listView != null) {
                listView.showFootView("下一页");
                // Clicking requests the page number that was already advanced when the last
                // response was handled.
                listView.getFootView().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isLoadingMore = true;
                        loadPage();
                    }
                });
            }

        } else if (pageStructure == 2) {
            // Code 2 hides the footer and shows the no-data view.
            if (listView != null) {
                listView.hideFootView();
            }
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onIndicatorClick(IIndicator indicator,
                                 ProtocolActionBean protocolActionBean) {
        if (protocolActionBean == null) {
            return;
        }
        Map<String, Object> map = protocolActionBean.getItemDataMap();
        if (map == null) {
            return;
        }
        String action = protocolActionBean.getAction();
        String col = (String) map.get("col");
        Log.i("handleHexinListViewOnclick", map.toString());
        // Only the gotoPersonalHomepage action with a col value navigates. col identifies the
        // profile to open.
        if (col != null && action.equals("gotoPersonalHomepage")) {
            int pageId;
            // When col equals the current user's own identifier, a different frame id is used than
            // for other profiles.
            if (PublicInterface.getMyPageIdentifier() != null && PublicInterface.getMyPageIdentifier().equals(col)) {
                pageId = 6039;
            } else {
                pageId = 10079;
            }
            EQAction gTo = new EQGotoFrameAction(1, pageId, false);
            // The clicked identifier travels with the goto action as parameter 131.
            gTo.setParam(new EQParam(131, col));
            PublicInterface.dispatchAction(gTo);
            PublicInterface.reportBehavior("af_grzy_fxs_xq");
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    /**
     * Reported by getIsNeedHoldOn. Nothing in this class changes it.
     */
    boolean needHoldOn = true;

    @Override
    public void setHoldOnComponent(HoldOnComponent hexinPtrLayout) {
        // The hold-on component is stored but not used elsewhere in this class.
        holdOnComponent = hexinPtrLayout;
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return needHoldOn;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {
    }


    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String strContent) {
        return null;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a PersonalInfoBean value is accepted. Any other param is ignored.
        if (eqParam != null && eqParam.getValue() instanceof PersonalInfoBean) {
            PersonalInfoBean personalInfoBean = (PersonalInfoBean) eqParam.getValue();
            // Once a page has rendered, page is above 1, so later params do not reload the list.
            // Before the first success, each param triggers a new request.
            if (page == 1) {
                setInfo(personalInfoBean);
            }
        }
    }


    /**
     * Stores the id and loads the current page without resetting page. It then takes focus,
     * including in touch mode.
     */
    public void setInfo(PersonalInfoBean personalInfoBean) {
        ifindId = personalInfoBean.getIfindid();
        loadPage();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

    }
}
