/*
 * Shows a paged list of personal-home content items that it fetches over HTTP, inside a
 * RelativeLayout whose loading, empty and failure children are found in onFinishInflate.
 * parseRuntimeParam takes either a ViewListBean or a PersonalInfoBean (turned into a bean for the
 * XML-set viewType), and bindViewListBean copies its settings, inflates the HexinCtrlView for the
 * content type and requests page 1. NotifyHttpFinish accepts only the response whose id matches
 * the latest requestId and posts the body to handler, which parses it into hexinCtrlView and lets
 * updateLoadMoreState set the footer, pull mode or "more" row. pageIndex and requestId are the
 * shared paging state: pull-down and retry reset the page to 1, pull-up advances it.
 * onFinishInflate must run before binding, since the show/hide helpers use the views it finds.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.ctrl.CtrlViewPageStruct;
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
import com.evtanix.ifind.istrategymodule.proxy.EQHttpManagerProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 *
 * 个人首页 -- 最新动态,我的观点, 财经视点 --> 含列表页面
 */
public class FinancialReportView extends RelativeLayout implements Component,
        ComponentContainer,PullToRefreshBase.OnRefreshListener2,
        OnIndicatorClickListener, OnIndicatorItemClickListener, IHttpNofity, HoldOnListener {
    /**
     * Hook read by every PatchProxy.proxy check below; when the proxy result reports isSupported,
     * the method returns at once (with the proxied result, if any) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by setHoldOnComponent.
     */
    private HoldOnComponent holdOnComponent;

    /**
     * 分页逻辑服务类
     */
    private HexinCtrlView hexinCtrlView;

    /**
     * Made visible by showLoading while page 1 is requested and hidden again by hideLoadingView
     * when handler processes a response.
     */
    private View loadingView;

    /**
     * Holds the empty-state CommonPage; handler shows it when parsing page 1 returns 2 and hides
     * it for any other result.
     */
    private View noDataLayout;

    /**
     * Failure page: failed() on a non-200 status or empty body, complete() from showContent before
     * each request and after each response, and its retry listener re-requests page 1.
     */
    private CommonPage commonPage;

    /**
     * Default texts, used only until bindViewListBean replaces them with the bean's texts;
     * emptyText and noMoreText feed both the control view's page struct and the pull list's foot
     * view.
     */
    private String emptyText = "\u6682\u65e0\u76f8\u5173\u6570\u636e";

    private String noMoreText = "\u6682\u65e0\u66f4\u591a\u6570\u636e";

    /**
     * Label of the tappable row that updateLoadMoreState appends to a content-type 2 list when
     * more pages exist.
     */
    private String moreText = "\u67e5\u770b\u66f4\u591a\u6570\u636e";

    /**
     * Item layout id taken from the bean and handed to inflateViewType together with the content
     * type.
     */
    private int layoutStyle;

    /**
     * 页面类型，最新动态,我的观点,财经视点
     */
    private int viewType = 1;

    /**
     * 接口前缀地址
     */
    private String urlPrefix = null;

    /**
     * 接口后缀参数
     */
    private String urlFormat = null;

    /**
     * 请求id标记位
     */
    private int requestId = 0;

    /**
     * 标题
     */
    private String title;

    /**
     * 分页的pageize
     */
    private int pageSize = 0;

    /**
     * 视图列表页面点击传递数据
     */
    private ViewListBean viewListBean;

    /**
     * 个人信息
     */
    private PersonalInfoBean personalInfo;

    /**
     * content类型协议规定为6
     */
    private int contentType;

    /**
     * Used as Message.what values and as case labels in handler's switch, so they must stay
     * compile-time constants; initPageFlag replaces the list, loadMoreFlag appends to it.
     */
    private final int initPageFlag = 1;
    private final int loadMoreFlag = 2;

    /**
     * 当前分页，默认第一页开始
     */
    private int pageIndex = 1;

    /**
     * 缓存使用的
     */
    private String cacheKey;

    /**
     * Assigned only when the content type is 6; for other types it stays null, which is why
     * onForeground checks it and the other uses sit behind a contentType == 6 test.
     */
    private ProtocolPullToRefreshListView listView = null;

    /**
     * Created from code, no attributes are read, so viewType keeps its default of 1.
     */
    public FinancialReportView(Context context) {
        super(context);
    }

    public FinancialReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public FinancialReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Reads frv_viewType from the XML attributes, defaulting to 1, and recycles the TypedArray
     * afterwards; with a null context or attrs nothing is read and viewType stays 1.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect,
                false, 68021, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                            R.styleable.FinancialReportView);
            // viewType decides which list buildViewListBean builds from a PersonalInfoBean and
            // which list the "more" row opens.
            viewType = typedArray.getInt(R.styleable.FinancialReportView_frv_viewType,
                    1);
            typedArray.recycle();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Responses arrive through NotifyHttpFinish; these other IHttpNofity callbacks just return 0
     * or null.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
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
    public void onActivity() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Redraws the pull list's rows when the page returns to the foreground; only a content-type 6
     * list has a listView to refresh.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68023, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onHeaderReturn() {

    }

    /**
     * The title comes from the last bound bean; before any bean is bound it is null and the struct
     * keeps its default title.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68026, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        if (title != null) {
            struct.setTitle(title);
        }
        return struct;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Chooses how to bind from the runtime value: a ViewListBean is used as is, a PersonalInfoBean
     * is first turned into a bean for this view's viewType, and value type 154 only rebinds the
     * bean already held, and only when viewType is 2. Any other value changes nothing.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect,
                false, 68024, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            if (eqParam.getValue() != null && eqParam.getValue() instanceof ViewListBean) {
                // 视图列表页面进行跳转时
                viewListBean = (ViewListBean) eqParam.getValue();
                bindViewListBean(viewListBean);
            } else if (eqParam.getValue() != null && eqParam.getValue() instanceof PersonalInfoBean) {
                // 个人首页跳转时
                personalInfo = (PersonalInfoBean) eqParam.getValue();
                viewListBean = ViewListJumpProxy.buildViewListBean(getContext(), viewType, personalInfo);
                bindViewListBean(viewListBean);
            } else if (eqParam.getValueType() == 154) {
                if (viewListBean != null && viewType == 2) {
                    bindViewListBean((ViewListBean) viewListBean);
                }
            }
        }
    }

    /**
     * 初始化参数，拉取数据
     *
     * @param viewListBean
     */
    private void bindViewListBean(ViewListBean viewListBean) {
        if (PatchProxy.proxy(new Object[]{viewListBean}, this, changeQuickRedirect,
                false, 68025, new Class[]{ViewListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // All settings are copied before setupViewType and requestData run, because setupViewType
        // reads emptyText, noMoreText and layoutStyle, and requestData reads urlPrefix, urlFormat,
        // pageSize and cacheKey.
        contentType = viewListBean.getViewType();
        cacheKey = viewListBean.getCacheKey();
        urlPrefix = viewListBean.getUrlList();
        urlFormat = viewListBean.getParamList();
        emptyText = viewListBean.getNoDataText();
        noMoreText = viewListBean.getNoMoreDataText();
        moreText = viewListBean.getMoreText();
        pageSize = viewListBean.getPageSize();
        title = viewListBean.getTitle();
        layoutStyle = viewListBean.getItemLayoutId();

        setupViewType(contentType);

        // Restarting at page 1 makes the response go through initPageFlag, which clears old rows.
        // showLoading has to follow requestData, because requestData calls showContent, which
        // makes hexinCtrlView visible; showLoading then hides it again behind loadingView.
        pageIndex = 1;
        requestData();
        showLoading();
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68022, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both noDataLayout and commonPage get this same params object, so each is full width with
        // the height from the commonpage height dimension.
        super.onFinishInflate();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        loadingView = findViewById(R.id.loadingView);
        noDataLayout = findViewById(R.id.noDataLayout);
        // Color 0 is fully transparent, so the loading view shows whatever lies behind it.
        loadingView.setBackgroundColor(0);
        noDataLayout.setLayoutParams(layoutParams);
        commonPage = (CommonPage) findViewById(R.id.fail_commonpage);
        commonPage.setPageType(12).setRetryListener(new ICommonPageRetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Retry repeats the reset in bindViewListBean: back to page 1, a new request, then the
            // loading view.
            @Override
            public void retry() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 68041, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                pageIndex = 1;
                requestData();
                showLoading();
            }
        });
        commonPage.setLayoutParams(layoutParams);

    }

    /**
     * Hides the failure page and shows the list; this needs hexinCtrlView, which setupViewType
     * sets.
     */
    private void showContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68029, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        commonPage.complete();
        hexinCtrlView.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68030, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The list is set to GONE so only the failure page with its retry listener remains
        // visible.
        commonPage.failed();
        hexinCtrlView.setVisibility(View.GONE);
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68032, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped before setupViewType has found hexinCtrlView, so nothing changes if it is called
        // too early.
        if (loadingView != null && hexinCtrlView != null) {
            loadingView.setVisibility(View.VISIBLE);
            hexinCtrlView.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68033, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null && hexinCtrlView != null) {
            loadingView.setVisibility(View.GONE);
            hexinCtrlView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect,
                false, 68039, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back to page 1, so the response is handled as initPageFlag and the list is cleared
        // before the new data is parsed.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect,
                false, 68038, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves to the next page; for example, after page 1, pageIndex becomes 2, so
        // NotifyHttpFinish uses loadMoreFlag and the new rows are appended.
        pageIndex++;
        requestData();
    }

    /**
     * 根据内容类型选择加载view
     *
     * @param contentType
     */
    private void setupViewType(int contentType) {
        if (PatchProxy.proxy(new Object[]{contentType}, this, changeQuickRedirect,
                false, 68027, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The control view is looked up again on each bind. The no-data and no-more texts go into
        // its page struct, then it inflates the view for this content type with the bean's item
        // layout.
        hexinCtrlView = (HexinCtrlView) findViewById(R.id.hexinCtrlView);

        CtrlViewPageStruct ctrlViewPageStruct = hexinCtrlView.getCtrlViewPageStruct();
        ctrlViewPageStruct.setNoDataStr(emptyText);
        ctrlViewPageStruct.setNoMoreDataStr(noMoreText);

        hexinCtrlView.inflateViewType(contentType, layoutStyle);
        // This reads the field, not the parameter; bindViewListBean sets the field to the same
        // value just before the call. Type 6 gives a pull list that allows both directions and
        // reports pulls to this view's onPullDownToRefresh and onPullUpToRefresh.
        if (this.contentType == 6) {
            // 加载ptrlistview即带footview的listview
            listView = (ProtocolPullToRefreshListView) hexinCtrlView.getHexinView();
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.getRefreshableView().setDividerHeight(1);
            listView.getRefreshableView().setSelector(R.drawable.transparent);
            listView.setOnRefreshListener(this);
            RefreshLoadingLayoutUtil.a(listView);
        }
        // Row clicks come back to onIndicatorClick and clicks on child items to
        // onIndicatorItemClick.
        hexinCtrlView.setHexinViewRowClickListner(this);
        hexinCtrlView.setHexinViewItemChildClickListner(this);

        hexinCtrlView.onRefresh();
    }

    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, actionBean}, this, changeQuickRedirect,
                false, 68034, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The jump is always handled first; the behavior report below happens only when
        // personalInfo is set, that is, after binding from a PersonalInfoBean.
        ViewListJumpProxy.handleIndicatorAction(indicator, actionBean);
        String method = actionBean.getAction();
        if(personalInfo == null) {
            return;
        }
        // Each of the two actions reports one of two event codes, chosen by isFinanceStatusSix;
        // any other action reports nothing.
        if (method.equals("gotoReportActicle")) {
            if(personalInfo.isFinanceStatusSix()) {
                PublicInterface.reportBehavior("af_cjbd_dgbd_cjmtzy");
            } else {
                PublicInterface.reportBehavior("af_lydp_dgdp_cjmtzy");
            }

        } else if (method.equals("gotoRoadshowActicle")) {
            if(personalInfo.isFinanceStatusSix()) {
                PublicInterface.reportBehavior("af_cjbd_dgbd_cjjzzy");
            } else {
                PublicInterface.reportBehavior("af_lydp_dgdp_cjjzzy");
            }
        }
    }

    @Override
    public void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicatorItem, actionBean}, this, changeQuickRedirect,
                false, 68035, new Class[]{IIndicatorItem.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewListJumpProxy.handleIndicatorItemAction(indicatorItem, actionBean);
    }

    private void requestData() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68028, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The cache entry is only added when the bean gave a cache key; otherwise a null map is
        // passed to send.
        Map<String, Object> map = null;
        if (cacheKey != null) {
            map = new HashMap<String, Object>();
            map.put("cache", cacheKey);
        }
        showContent();
        // Cancelling the previous id and storing the new one below makes only the newest request
        // count in NotifyHttpFinish.
        EQHttpManager.cancelHttpRequest(requestId);
        // 请求拼接
        String requestUrl = urlPrefix + String.format(urlFormat, "" + pageSize, "" + pageIndex, "" + pageSize);
        EQHttpReqContent eqHttpContent = new EQHttpReqContent(requestUrl);
        requestId = EQHttpManagerProxy.send(eqHttpContent, null,
                null, 10000, PublicInterface.getCurrentPageUrl(), map, this);
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object nUser, int nStatusCode) {
        if(PatchProxy.proxy(new Object[]{nIndex, nUser, nStatusCode}, this, changeQuickRedirect,
                false, 68036, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        showContent();
        // A response for an older or cancelled request id is dropped here, after showContent has
        // already run.
        if (nIndex == requestId) {
            if (200 != nStatusCode) {
                // With no network the failure page and toast are skipped, and the call returns
                // leaving the content visible.
                if(MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    showLoadFailed();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), 500);
                }
                return;
            }

            // A non-empty body is sent to handler, which was built with the Looper of the thread
            // that constructed this view, so parsing and view updates run there. The flag follows
            // pageIndex: 1 means a fresh list, anything higher means load more.
            if (nUser != null && !nUser.toString().equals("")) {
                int flag = initPageFlag;
                //动态分页的时候使用loadmore标识
                if (pageIndex != 1) {
                    flag = loadMoreFlag;
                }
                Message msg = handler.obtainMessage(flag);
                msg.obj = nUser.toString();
                handler.sendMessage(msg);
            } else {
                showLoadFailed();
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), 500);
            }
        }
    }

    /**
     * 根据协议刷新footview布局
     */
    private void updateLoadMoreState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 68031, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the paging info that parseData just stored in the control view, so this must run
        // after parsing.
        ProtocolListBean listBean = hexinCtrlView.getProtocolListBean();
        if (contentType == 6) {
            // 加载footview
            if (listBean.getTotal() == 0) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                listView.showFootView(emptyText);
            } else if (listBean.getCurpage() < listBean.getPages()) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.hideFootView();
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.showFootView(noMoreText);
            }
        } else if (contentType == 2) {
            LinearLayout layout = (LinearLayoutVerticalList) hexinCtrlView.getHexinView();

            // For the vertical list: a total of 0 removes every row, while remaining pages add one
            // tap row at the end. When the last page has been reached, nothing is added.
            if (listBean.getTotal() == 0) {
                layout.removeAllViews();
            } else if (listBean.getCurpage() < listBean.getPages()) {
                TextView view = createTextView(moreText);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                                false, 68042, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The "more" row opens a full list: viewType 2 maps to 1, 4 maps to 3, and
                        // other types stay the same. A behavior event is reported only for 2 or 4
                        // and only when personalInfo is set, with the code chosen by
                        // isFinanceStatusSix.
                        int type = viewType;
                        if(viewType == 2) {
                            // 点击查看更多数据时跳转到对应的列表类型
                            type = 1;
                            if(personalInfo!= null) {
                                if(personalInfo.isFinanceStatusSix()) {
                                    PublicInterface.reportBehavior("af_cjbd_ckgd_cjmtzy");
                                } else {
                                    PublicInterface.reportBehavior("af_cjbd_ckgd_cjjzzy");
                                }

                            }

                        } else if (viewType == 4) {
                            // 点击查看更多数据时跳转到对应的列表类型
                            type = 3;
                            if(personalInfo!= null) {
                                if(personalInfo.isFinanceStatusSix()) {
                                    PublicInterface.reportBehavior("af_lydp_ckgd_cjmtzy");
                                } else {
                                    PublicInterface.reportBehavior("af_lydp_ckgd_cjjzzy");
                                }
                            }
                        }
                        ViewListBean viewListBean = ViewListJumpProxy.buildViewListBean(getContext(),
                                type, personalInfo);
                        ViewListJumpProxy.openViewListPage(viewListBean);
                    }
                });

                layout.addView(view);
            }
        }

    }

    /**
     * Builds a centered white label with vertical padding from global_10 and a pixel text size
     * from global_15; it ends up showing the text argument.
     */
    private TextView createTextView(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 68037, new Class[]{String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(getContext());
        textView.setText(noMoreText);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.global_10);
        textView.setPadding(0, paddingVertical, 0, paddingVertical);
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.global_15));
        return textView;
    }

    // 处理网络请求返回的数据，刷新列表
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect,
                    false, 68040, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            String textContent;
            hideLoadingView();
            // Both cases end the pull animation for type 6 and parse msg.obj. Only initPageFlag
            // calls clearData first, so page 1 replaces the rows and later pages are appended.
            switch (msg.what) {
                case initPageFlag:
                    hideLoadingView();
                    if (contentType == 6) {
                        RefreshLoadingLayoutUtil.b(listView);
                        listView.onRefreshComplete();
                    }
                    textContent = (String) msg.obj;
                    hexinCtrlView.clearData();
                    int loadState = hexinCtrlView.parseData(textContent);
                    // When parseData returns 2, the CommonPage inside noDataLayout is set to its
                    // empty image and label, and the layout is shown; any other result hides it.
                    if (loadState == 2) {
                        CommonPage commonPage = (CommonPage) noDataLayout.findViewById(R.id.id_commonpage);
                        commonPage.setOnlyUseEmptyView(R.drawable.ic_common_no_data, ResFinder.getStringResource(getContext(),R.string.commonpage_empty_label));
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    // onRefresh redraws the parsed rows before updateLoadMoreState reads the
                    // paging info and adjusts the footer or "more" row.
                    hexinCtrlView.onRefresh();
                    updateLoadMoreState();
                    break;
                case loadMoreFlag:
                    hideLoadingView();
                    if (contentType == 6) {
                        RefreshLoadingLayoutUtil.b(listView);
                        listView.onRefreshComplete();
                    }
                     textContent = (String) msg.obj;
                    // The parse result is ignored here, so the empty-state layout keeps whatever
                    // state page 1 left it in.
                    hexinCtrlView.parseData(textContent);
                    hexinCtrlView.onRefresh();
                    updateLoadMoreState();

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean getIsNeedHoldOn() {
        // Asks the hold-on mechanism to keep this page; the component it passes in is stored
        // below.
        return true;
    }

    @Override
    public void setHoldOnComponent(HoldOnComponent component) {
        holdOnComponent = component;
    }
}
