/*
 * Loads a server-side list page by page and shows it through a HexinCtrlView, either as a
 * pull-to-refresh list (viewType 6) or as a vertical linear list (viewType 2). parseRuntimeParam
 * builds a ViewListBean through ViewListJumpProxy, and bindViewList copies its settings into
 * fields, inflates the control view and sends the first request. NotifyHttpFinish keeps only the
 * response matching requestId and posts its body to messageHandler. For page 1 the handler
 * replaces the rows, for later pages it appends them, and then updateFooter sets the footer and
 * refresh mode from the parsed totals. onFinishInflate must run before any load, because the
 * loading, reload and failure paths use the views it looks up.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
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
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.LinearLayoutVerticalList;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.apache.http.HttpEntity;

public class ReportFinancialReportView extends RelativeLayout implements Component, PullToRefreshBase.OnRefreshListener2, OnIndicatorClickListener, OnIndicatorItemClickListener, IHttpNofity, HoldOnListener, PageReload.ILoadCallBack {
    /**
     * Static hook read by every PatchProxy guard below; when a patch is installed and reports the
     * method as supported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HexinCtrlView ctrlView;
    private View loadingView;

    private String personalId;
    private PageReload pageReload;
    private PersonalInfoBean personalInfo;

    /**
     * Selects the rendering path: 6 means pull-to-refresh list, 2 means linear list; updateFooter
     * does nothing for any other value.
     */
    private int viewType;
    /**
     * Base URL; requestData appends paramList to it after formatting.
     */
    private String urlList;
    /**
     * Format string that receives three string arguments: pageSize, pageIndex, then pageSize
     * again.
     */
    private String paramList;
    private String noDataText = "暂无相关数据";
    private String noMoreDataText = "暂无更多数据";
    private String moreText = "查看更多数据";
    private String cacheKey;
    private String title;
    private int itemLayoutId;
    /**
     * Id returned by the latest sendPost; NotifyHttpFinish ignores responses carrying any other
     * id.
     */
    private int requestId;
    // 个人主页样式
    private int styleViewType = 1;
    // 每页请求数据量
    private int pageSize = 0;
    // 数据起始页默认为1
    private final int initialPage = 1;
    private final int pageStep = 2;
    // 当前数据起始页码
    private int pageIndex = initialPage;

    private ProtocolPullToRefreshListView listView = null;
    private ViewListBean viewListBean;

    private HoldOnComponent holdOnComponent;

    /**
     * Reads no attributes, so styleViewType keeps its default of 1.
     */
    public ReportFinancialReportView(Context context) {
        super(context);

    }

    public ReportFinancialReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ReportFinancialReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Builds a centered white text row with global_10 vertical padding and global_15 text size in
     * pixels; the second setText call decides what is shown, so the label is always content.
     */
    private TextView createTextView(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 68086,
                new Class[]{String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView tv = new TextView(getContext());
        tv.setText(noMoreDataText);
        int frameMarginTopAndBottom = getResources().getDimensionPixelSize(R.dimen.global_10);
        tv.setPadding(0, frameMarginTopAndBottom, 0, frameMarginTopAndBottom);
        tv.setTextColor(SkinManager.getInstance().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        tv.setText(content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.global_15));
        return tv;
    }
    /**
     * Both views must exist; before onFinishInflate and initView have run, this is a no-op.
     */
    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68082,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != loadingView && null != ctrlView) {
            loadingView.setVisibility(View.GONE);
            ctrlView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHoldOnComponent(HoldOnComponent holdOnComponent) {
        this.holdOnComponent = holdOnComponent;
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return true;
    }


    // 读样式属性，包括指定对应样式
    private void readAttributes(final Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                68072, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without attributes styleViewType stays 1.
        if (context == null || attrs == null) {
            return;
        }
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FinancialReportView);
        // styleViewType feeds ViewListJumpProxy.buildViewListBean and, on the "more" row, is
        // mapped 2 to 1 and 4 to 3.
        styleViewType = ta.getInt(R.styleable.FinancialReportView_frv_viewType, 1);
        // TypedArray instances must be recycled after reading.
        ta.recycle();
    }

    /**
     * Checks this.viewType, not the parameter; bindViewList assigns the field just before calling,
     * so both hold the same value on that path.
     */
    private void initView(int viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 68078,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        ctrlView = (HexinCtrlView) findViewById(R.id.hexinCtrlView);
        ctrlView.inflateViewType(viewType, itemLayoutId);
        if ( this.viewType == 6) {
            listView = (ProtocolPullToRefreshListView)ctrlView.getHexinView();
            // BOTH lets a pull-down reload page 1 and a pull-up fetch the next page; updateFooter
            // narrows this later from the page counts.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.getRefreshableView().setDividerHeight(1);
            listView.getRefreshableView().setSelector(R.drawable.transparent);
            listView.setOnRefreshListener(this);
            RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        }
        ctrlView.setHexinViewRowClickListner(this);
        ctrlView.setHexinViewItemChildClickListner(this);
        // Renders the control view before any data arrives, so it starts with whatever rows it
        // already holds.
        ctrlView.onRefresh();
    }

    /**
     * Every field is copied before initView and requestData run, because both read viewType,
     * itemLayoutId, urlList, paramList and pageSize.
     */
    private void bindViewList(ViewListBean viewBean) {
        if (PatchProxy.proxy(new Object[]{viewBean}, this, changeQuickRedirect, false, 68076,
                new Class[]{ViewListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewType = viewBean.getViewType();
        this.cacheKey = viewBean.getCacheKey();
        this.urlList = viewBean.getUrlList();
        this.paramList = viewBean.getParamList();
        this.noDataText = viewBean.getNoDataText();
        this.noMoreDataText = viewBean.getNoMoreDataText();
        this.moreText = viewBean.getMoreText();
        this.pageSize = viewBean.getPageSize();
        this.title = viewBean.getTitle();
        this.itemLayoutId = viewBean.getItemLayoutId();

        initView(viewType);

        // Reset so the response goes down the replace path (message 1) rather than the append
        // path.
        this.pageIndex = initialPage;
        requestData();
        showLoading();
    }


    /**
     * Reads the ProtocolListBean that ctrlView parsed from the last response. Example: total 25,
     * pages 3, curpage 1 gives mode BOTH with no footer; curpage 3 gives PULL_FROM_START with
     * noMoreDataText; total 0 disables pulling and shows noDataText.
     */
    private void updateFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68080,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ProtocolListBean listBean = ctrlView.getProtocolListBean();
        if (viewType == 6) {
            if (listBean.getTotal() == 0) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                listView.showFootView(noDataText);
            } else if (listBean.getCurpage() < listBean.getPages()) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.hideFootView();
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.showFootView(noMoreDataText);
            }
        } else if (viewType == 2) {
            // In the linear list an empty result clears all rows and shows noDataText; when more
            // pages remain, a "more" row is appended that opens a full list page instead of
            // loading inline.
            LinearLayoutVerticalList lineLayout = (LinearLayoutVerticalList) ctrlView.getHexinView();
            if (listBean.getTotal() == 0) {
                lineLayout.removeAllViews();
                TextView noDataTv = createTextView(noDataText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                noDataTv.setLayoutParams(lp);
                lineLayout.addView(noDataTv);
            } else if (listBean.getCurpage() < listBean.getPages()) {
                TextView moreTv = createTextView(moreText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                moreTv.setLayoutParams(lp);
                moreTv.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                                68091, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Maps style 2 to 1 and 4 to 3 for the opened page; any other style is
                        // passed through unchanged and reports nothing. Behavior reports need
                        // personalInfo to be set.
                        int styleTypeTmp = styleViewType;
                        if (styleViewType == 2) {
                            styleTypeTmp = 1;
                            if (null != personalInfo) {
                                if (personalInfo.isFinanceStatusSix()) {
                                    PublicInterface.reportBehavior("af_cjbd_ckgd_cjmtzy");
                                } else {
                                    PublicInterface.reportBehavior("af_cjbd_ckgd_cjjzzy");
                                }
                            }
                        } else if (styleViewType == 4) {
                            styleTypeTmp = 3;
                            if (null != personalInfo) {
                                if (personalInfo.isFinanceStatusSix()) {
                                    PublicInterface.reportBehavior("af_lydp_ckgd_cjmtzy");
                                } else {
                                    PublicInterface.reportBehavior("af_lydp_ckgd_cjjzzy");
                                }
                            }
                        }
                        ViewListBean bean = ViewListJumpProxy.buildViewListBean(getContext(), styleTypeTmp, personalInfo);
                        ViewListJumpProxy.openViewListPage(bean);
                    }
                });
                lineLayout.addView(moreTv);
            }
        }
    }


    /**
     * Called from the PageReload callback; hides the reload view and restarts from the first page.
     */
    private void resetAndLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68077,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageIndex = initialPage;
        pageReload.setVisibility(View.GONE);
        requestData();
        showLoading();
    }

    /**
     * With pageSize 10 and pageIndex 3 the format arguments are "10", "3", "10"; where they land
     * depends on paramList. The result is reported to this object through NotifyHttpFinish.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68079,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != cacheKey) {
            HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("cache", cacheKey);
        }

        String url = urlList + String.format(paramList, "" + pageSize, "" + this.pageIndex, ""+pageSize);
        EQHttpReqContent reqContent = new EQHttpReqContent(url);
        // Overwriting requestId makes any earlier request that is still in flight ignored when it
        // returns.
        requestId = EQHttpManager.sendPost(reqContent, null, 5000,
                PublicInterface.getCurrentPageUrl(), ReportFinancialReportView.this);
    }

    /**
     * 显示加载框，隐藏内容界面
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68081,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != loadingView && null != ctrlView) {
            loadingView.setVisibility(View.VISIBLE);
            ctrlView.setVisibility(View.GONE);
        }
    }

    /**
     * Default Handler constructor binds to the Looper of the thread creating this view, so list
     * updates run on that thread. Message 1 replaces the rows and message 2 appends them; other
     * codes only call showContent.
     */
    private Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68090,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            showContent();
            switch (msg.what) {
                case 1:
                    showContent();
                    if (viewType == 6) {
                        // Ends the pull-to-refresh animation before the new rows are parsed.
                        RefreshLoadingLayoutUtil.updateLoadingLayout(listView);
                        listView.onRefreshComplete();
                    }
                    // Clearing before parsing is what makes page 1 replace the rows; case 2 skips
                    // it so later pages accumulate.
                    ctrlView.clearData();
                    String data = (String) msg.obj;
                    ctrlView.parseData(data);
                    ctrlView.onRefresh();
                    updateFooter();
                    break;
                case 2:
                    showContent();
                    if (viewType == 6) {
                        RefreshLoadingLayoutUtil.updateLoadingLayout(listView);
                        listView.onRefreshComplete();
                    }
                    String data2 = (String) msg.obj;
                    ctrlView.parseData(data2);
                    ctrlView.onRefresh();
                    updateFooter();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void NotifyHttpFinish(int nIndex, Object data, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, data, nStatusCode}, this, changeQuickRedirect,
                false, 68085, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (nIndex == this.requestId) {
            // Non-200 status: the toast appears only when the network is up, so an offline failure
            // stays silent apart from the reload page.
            if (200 != nStatusCode) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.http_request_error), 500);
                }
                // 第一次请求失败，显示重载页
                if (this.pageIndex == initialPage && null != ctrlView
                        && null == ctrlView.getProtocolListBean()) {
                    pageReload.setVisibility(View.VISIBLE);
                    ctrlView.setVisibility(View.GONE);
                }
                // Stops any pull animation so the list can be pulled again.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            } else {
                // A 200 response with a null or empty body shows a data error toast and leaves the
                // list unchanged.
                if (null == data || data.toString().equals("")) {
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.http_data_error), 500);
                } else {
                    // Page 1 sends message 1 (replace); any later page sends message 2 (append).
                    int htmlUpdateWhat = (this.pageIndex == initialPage) ? 1 : 2;
                    Message msg = messageHandler.obtainMessage(htmlUpdateWhat);
                    msg.obj = data.toString();
                    messageHandler.sendMessage(msg);
                }
            }
        }
    }
    @Override
    public void lock() {

    }
    @Override
    public void unlock() {

    }
    @Override
    public void onHeaderReturn() {

    }
    @Override
    public void onPulling() {

    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false,
                68087, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }

        // Advances one page per pull-up; the response then uses the append path.
        pageIndex += 1;
        requestData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false,
                68088, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }

        // Back to page 1 so the response replaces all rows.
        pageIndex = 1;
        requestData();
    }
    @Override
    public void onPageFinishInflate() {

    }
    /**
     * Looks up the loading view and PageReload by id and registers this view as the reload
     * callback, which resetAndLoad relies on.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68073,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.loadingView = findViewById(R.id.loadingView);
        this.pageReload = (PageReload) findViewById(R.id.luyanreload);
        pageReload.setILoadCallBackListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 68075,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a DataBean whose data is a MyModelPageBaseInfo starts a load; any other param is
        // ignored.
        if (null != param && param.getValue() instanceof DataBean) {
            DataBean dataBean = (DataBean) param.getValue();
            Object data = dataBean.data;
            if (data instanceof MyModelPageBaseInfo) {
                MyModelPageBaseInfo baseInfo = (MyModelPageBaseInfo) dataBean.data;
                personalId = baseInfo.getIfindid();

                // The info bean carries only the ifindid; buildViewListBean uses it together with
                // styleViewType.
                PersonalInfoBean infoBean = new PersonalInfoBean();
                infoBean.setIfindid(personalId);
                viewListBean = ViewListJumpProxy.buildViewListBean(getContext(), styleViewType, infoBean);
                bindViewList(viewListBean);
            }
        }
    }
    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }
    @Override
    public Object onProcessControl(int index) {
        return null;
    }
    /**
     * Navigation is delegated first, so it still happens when personalInfo is null; only the
     * behavior report needs personalInfo.
     */
    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, actionBean}, this, changeQuickRedirect, false,
                68083, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewListJumpProxy.handleIndicatorAction(indicator, actionBean);
        String action = actionBean.getAction();

        if (null == personalInfo) {
            return;
        }
        // Only these two action names are reported; other actions only navigate.
        if(action.equals("gotoReportActicle")){
            if (personalInfo.isFinanceStatusSix()) {
                PublicInterface.reportBehavior("af_cjbd_dgbd_cjmtzy");
            } else {
                PublicInterface.reportBehavior("af_lydp_dgdp_cjmtzy");
            }
        }else if (action.equals("gotoRoadshowActicle")){
            if (personalInfo.isFinanceStatusSix()) {
                PublicInterface.reportBehavior("af_cjbd_dgbd_cjjzzy");
            } else {
                PublicInterface.reportBehavior("af_lydp_dgdp_cjjzzy");
            }
        }
    }
    @Override
    public void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicatorItem, actionBean}, this, changeQuickRedirect, false,
                68084, new Class[]{IIndicatorItem.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Item clicks only navigate; nothing is reported.
        ViewListJumpProxy.handleIndicatorItemAction(indicatorItem, actionBean);
    }
    @Override
    public void onActivity() {

    }
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68074,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws the pull-to-refresh list when the page returns to the foreground; linear-list
        // mode has no listView and skips this.
        if(listView!=null)
            listView.notifyDataSetChanged();
    }
    @Override
    public void onBackground() {

    }
    @Override
    public void onRemove() {

    }
    @Override
    public void loadCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68089,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetAndLoad();
    }
}
