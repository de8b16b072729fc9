/*
 * Shows a paged, pull-to-refresh list of roadshow entries inside a component container, and opens
 * an entry's detail page when its row is tapped. Runtime parameters set the mode fields and start
 * the first load; loadData posts a page request, and handleListResult parses the reply into the
 * adapter, replacing the rows on page 1 and appending them on later pages. The fields page,
 * requestIndex and the adapter's list are shared between the request callback and the pull
 * handlers. onPageFinishInflate must run before any load, because loading and completion use the
 * views and service it creates. A separate state-request reply can route to one of two jumps using
 * the stored jump parameter.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.LuyanFirstPageService;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the page view and as its own refresh and request-finish listener. Many container
 * callbacks are empty or return fixed defaults, so behaviour lives in the load, parse and
 * row-binding paths.
 */
public class PersonalPageLuyanViewMore extends RelativeLayout implements ComponentContainerEx, Component, PullToRefreshBase.OnRefreshListener2<ListView>, OnRequestFinishListener {



    /**
     * Sent as the "vanish" request parameter only when showAllMode is false; in show-all mode that
     * value comes from a module query instead.
     */
    private String vanishParam;
    private String customTitle;// 用来处理标题
    private boolean isSelf;

    private String searchKey;

    /**
     * 当进入的是新的样式，通过companyID请求列表页数据
     * 在isNewStyle为true时，companyID应不为null
     */
    private String companyId;

    /**
     * 用来区分是新的样式还是老版本
     */
    private boolean isNewStyle;


    // 路演id
    private String specialId;
    // 是否是自己的路演
    private boolean isMyRoadshow;

    /**
     * 路演群组
     */
    private String groupId;


    /**
     * Rows per page: sent as "pagesize", formatted into the new-style URL, and used as the divisor
     * when handleListResult counts pages.
     */
    private final int PAGE_SIZE = 10;
    private LuyanFirstPageService luyanService;
    /**
     * Defaults to the URL set in init and is overwritten on each new-style load, so once a
     * new-style load has run, the formatted company URL stays here.
     */
    private String listUrl = null;

    private View footerView;
    private boolean isLoading = false;// 正在请求网络

    /**
     * Holds the index of the latest POST; the callback ignores any reply whose index differs, so
     * only the newest request updates the list.
     */
    private int requestIndex = 0;

    private CommonPage commonPage;
    private ItemDataAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * One-based page number. Pull-up increments it before the request, and a failed request steps
     * it back so the next pull-up asks for the same page again.
     */
    private int page = 1;
    private String maidianType;
    private TextView noticeView;
    private RequestCtrl requestCtrl;

    public PersonalPageLuyanViewMore(Context context) {
        super(context);
        init();
    }

    public PersonalPageLuyanViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Chooses the parameter set in loadData. It changes only when the runtime parameter carries a
     * value for it, otherwise it keeps its last value.
     */
    private boolean showAllMode = false;

    /** 隐藏listView */
    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    /** 显示listView */
    private void showListView() {
        listView.setVisibility(View.VISIBLE);
    }


    /** 列表的底部显示“暂无更多问题” */
    private void showNoMoreFooter() {
        // Limiting the mode to pull-from-start turns off pull-up loading while the end footer is
        // shown.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        footerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.luyan_firstpage_item_back));
        // Removing before adding keeps a single footer even when this runs after several last-page
        // replies.
        listView.getRefreshableView().removeFooterView(footerView);
        listView.getRefreshableView().addFooterView(footerView);
    }

    /** 重置listView的模式，为向上和向下滑动刷新 */
    private void resetListMode() {
        // Restores both pull directions and drops the end footer, for example after a pull-down
        // refresh when more pages exist again.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().removeFooterView(footerView);

    }
    /**
     * Caches the row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolder {

        ImageView headImage;
        TextView titleView;
        TextView guestView;
        TextView personNumView;
        TextView timeView;
        TextView stateView;

        ViewHolder() {}
    }

    /**
     * 新版本状态
     */
    private final int STATE_NOT_START = 0;
    private final int STATE_LIVING = 1;
    private final int STATE_REPLAY = 2;
    /**
     * 老版本状态值
     */
    private final int LEGACY_STATE_LIVING = 1;
    private final int LEGACY_STATE_NOT_START = 2;
    /**
     * In legacy style the value 0 is its own state, separate from new-style 0; setLivingState
     * shows the living label for it and logCbas uses the "zb" prefix.
     */
    private final int LEGACY_STATE_LIVING_ZERO = 0;
    private final int LEGACY_STATE_REPLAY = 3;

    /**
     * 路演跳转参数，切到后台时清空
     */
    private EQParam eqParam;

    /**
     * An empty or null count clears the view's text, so a recycled row never keeps the
     * previous row's number.
     */
    private void setVisitNum(TextView personTextView, String visitNum){
        if (personTextView != null){
            personTextView.setText(TextUtils.isEmpty(visitNum) ? "" : visitNum);
        }
    }

    /**
     * Shared failure path for a bad status or an empty body. Page 1 is never decremented, so a
     * failed first-page load retries page 1.
     */
    private void onListRequestFailed() {
        if (page > 1) {
            page = page - 1;
        }
        completeRefresh();
    }

    /**
     * Runs on success and on failure alike. It makes the list visible for the first time, since
     * onPageFinishInflate hid it, and ends both the pull animation and the common page's loading
     * state.
     */
    private void completeRefresh() {
        showListView();
        listView.onRefreshComplete();
        RefreshLoadingLayoutUtil.onRefreshComplete(listView);
        commonPage.complete();
    }

    /**
     * Posts one page request for the current page. The loading view appears only on the first load
     * from parseRuntimeParam, while pulls pass false and rely on the list's own refresh header.
     */
    private void loadData(Boolean isShowLoadingView) {
        // Records a load event tagged with the page number, for example "load.2" for the second
        // page.
        CBASUtil.sendCbasToFrame("load." + page,-1);
        if(isShowLoadingView){
            commonPage.loading();
        }else{
            commonPage.complete();
        }

        // In new style the company URL template receives company id, page and page size in that
        // order; a null company id is formatted as an empty string.
        if(isNewStyle){
            String url = PublicInterface.getPageUrl("istrategy_roadshow_company_more");
            listUrl = url;
            if(companyId != null){
                listUrl =String.format(url,companyId,page,PAGE_SIZE);
            }else{
                listUrl = String.format(url,"",page,PAGE_SIZE);//公司id为null的时侯显示空。
            }

        }

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(4);
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
        // Normal mode sends type "4" with the search key and vanish value, while show-all mode
        // sends type "2", a vanish value from the module manager and showAll "0". Both carry page
        // and pagesize.
        if (!showAllMode) {
            params.add(new BasicNameValuePair("type", "4"));
            params.add(new BasicNameValuePair("search", searchKey));
            params.add(new BasicNameValuePair("vanish", vanishParam));
        } else {
            params.add(new BasicNameValuePair("type", "2"));
            params.add(new BasicNameValuePair("vanish", (String) HxModuleManager.getInstance().getResult(
                    "ifind", new ModuleEvent(33))));
            params.add(new BasicNameValuePair("showAll", "0"));
        }
        String cookei = ModuleProxy.getCookie();

        // 增加cookie
        requestIndex = EQHttpManager.sendPostEntity(new EQHttpReqContent("istrategy_roadshow_more",
                        listUrl),
                params, null, 8000, cookei, new IHttpNofity() {
                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if (nIndex == requestIndex) {
                            // A non-200 status shows a toast only while the network is available,
                            // and it ends the refresh and steps the page back before returning.
                            if (200 != nStatusCode) {
                                boolean netWorkAvailable = MiddlewareNetworkProxy.isNetworkAvailable(getContext());
                                if (netWorkAvailable) {
                                    ToastUtil.showTextToastOnMain(
                                            getContext(),
                                            getContext().getResources().getString(R.string.http_request_error),
                                            Toast.LENGTH_SHORT);// 连接错误类型
                                }
                                onListRequestFailed();
                                return;
                            }
                            // A 200 status with a null or empty body is treated as a data error
                            // and takes the same rollback path as a failed status.
                            if (ret == null || ret.toString().equals("")) {
                                ToastUtil.showTextToastOnMain(getContext(),
                                        getContext().getResources().getString(R.string.http_data_error),
                                        Toast.LENGTH_SHORT);
                                onListRequestFailed();
                                return;
                            }
                            handleListResult(ret.toString());
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String content) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int httpStatusCode) {
                        return null;
                    }

                });
    }
    /**
     * Ends the refresh state before parsing, so the pull animation stops even if parsing throws.
     * Any exception is printed and leaves the adapter as it was, and a null parse result changes
     * nothing.
     */
    private void handleListResult(final String jsonStr) {
        completeRefresh();

        try {
            ProtocolListBean listBean = luyanService.parseProtocolList(jsonStr, 200, true);
            if (adapter != null && listBean != null) {
                boolean hasMore = true;
                int total = listBean.getTotal();
                // Ceiling division gives the page count. For example, total 25 with PAGE_SIZE 10
                // gives 2 + 1 = 3 pages, and total 30 gives exactly 3. The "no more" footer
                // appears only when the current page reaches that count.
                int count = total / PAGE_SIZE + (total % PAGE_SIZE > 0 ? 1 : 0);
                // With 25 rows and page 3, count is 3, so hasMore becomes false and the footer is
                // added; on page 2 the list stays in both-direction mode.
                if (page >= count) {
                    hasMore = false;
                }
                if (!hasMore) {
                    if (listView != null) {
                        CBASUtil.sendCbasToFrame("bottom",-1);
                        showNoMoreFooter();

                    }
                } else {
                    // 有更多内容 listview的模式要还原
                    if (listView != null) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        resetListMode();
                    }
                }
                // Page 1 replaces the adapter's list, so a pull-down refresh discards earlier
                // pages; later pages are appended to the list set on page 1.
                if(page == 1){
                    adapter.setData(listBean.getBody());
                }else{
                    adapter.appendData(listBean.getBody());
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    /**
     * The title depends on isSelf and then isMyRoadshow; any non-empty customTitle overrides the
     * chosen text. With isSelf false and customTitle null the title stays the detail text.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        if(isSelf){
            if(isMyRoadshow){
                titleBarStruct.setTitle("我的路演");
            }else{
                titleBarStruct.setTitle("TA的路演");
            }
        }else {
            titleBarStruct.setTitle("路演详情");
        }
        if(!"".equals(customTitle) && customTitle != null){
            titleBarStruct.setTitle(customTitle);
        }
        return titleBarStruct;
    }

    @Override
    public String getSpecialId() {
        // String concatenation turns a null specialId into "_xmnull".
        return "_xm" + specialId;
    }

    /**
     * Acts only on parameters of value type 1500 and ignores everything else. The boolean keys are
     * unboxed directly, so those values must be present, while the show-all value is checked for
     * null first. The last step starts the first load with the loading view, so the views from
     * onPageFinishInflate must already exist.
     */
    @Override
    public void parseRuntimeParam(EQParam arg0) {
        if (arg0 != null && arg0.getValueType() == 1500) {
            isSelf = (boolean) arg0.getValue(147);
            specialId = (String) arg0.getValue(133);
            isMyRoadshow = (boolean) arg0.getValue(134);
            isNewStyle = (boolean) arg0.getValue(220);
            customTitle = (String) arg0.getValue(222);
            searchKey = (String) arg0.getValue(109);
            groupId = (String) arg0.getValue(148);
            companyId = (String) arg0.getValue(221);
            vanishParam = (String) arg0.getValue(215);
            if (arg0.getValue(196) != null) {
                showAllMode = (boolean) arg0.getValue(196);
            }
            setMaidian_type((String) arg0.getValue(149));
            loadData(true);
        }
    }
    public void setMaidian_type(String from){
        maidianType = from;
    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getCBASId() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {
    }

    /**
     * Called from both constructors, so the non-new-style URL is set before any load.
     */
    public void init() {
        listUrl = PublicInterface.getPageUrl("istrategy_roadshow_more_url");
    }

    /**
     * Stops the service and clears the stored jump parameter, so a state reply arriving afterwards
     * returns before any jump.
     */
    @Override
    public void onBackground() {
        if (luyanService != null) {
            luyanService.stop();
        }

        /**
         * 切换时候清掉缓存
         */
        eqParam = null;
    }

    /**
     * Resumes the service and redraws rows from the current data without requesting anything.
     */
    @Override
    public void onForeground() {
        if (luyanService != null) {
            luyanService.resume();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the page views, prepares the end footer and list, and builds the adapter and service.
     * The footer is inflated without a parent and stays transparent until showNoMoreFooter applies
     * the skin colour.
     */
    @Override
    public void onPageFinishInflate() {
        commonPage = (CommonPage) findViewById(R.id.id_commonpage);

        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        noticeView = (TextView) findViewById(R.id.notice);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        footerView = inflater.inflate(R.layout.istrategy_no_more_data, null);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The list stays hidden until the first completeRefresh, so only the common page's loading
        // view shows during the first request.
        hideListView();
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        // Image loading pauses while the list scrolls and while it flings, and resumes when it
        // settles.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        adapter = new ItemDataAdapter();
        listView.setAdapter(adapter);


        // The service is used here for parsing list replies and for stop, resume and pause across
        // the lifecycle; every callback of its deal listener is empty.
        luyanService = new LuyanFirstPageService(getContext());
        luyanService.setDealListener(new LuyanFirstPageService.OnLuyanFirstPageDealListener() {

            @Override
            public HxViewModel getViewModel(String viewID) {
                return null;
            }

            @Override
            public HttpRequestModel createRequestModel(String vmId) {
                return null;
            }

            @Override
            public void setLoading(boolean isFirstPage) {

            }

            @Override
            public void onPageData(boolean ok, boolean hasNext, String requesturi, List<Object> data) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onRefreshTick() {

            }
        });

    }



    /**
     * Fills the time text from the status in the table that matches the active style. Not-started
     * and living rows join time1, a space and time2, with nulls skipped: time1 "A" and time2 null
     * give "A ". Replay rows show time1 only. A replay row with null time1, or an unknown status,
     * leaves whatever text the recycled row already had.
     */
    private void setTimeText(int state, TextView timeView, String time1, String time2){
        if (isNewStyle) {
            switch (state) {
                case STATE_NOT_START:
                    StringBuilder sb = new StringBuilder();
                    if (time1 != null) {
                        sb.append(time1);
                    }
                    sb.append(" ");
                    if (time2 != null) {
                        sb.append(time2);
                    }
                    timeView.setText(sb.toString());
                    break;
                case STATE_LIVING:
                    StringBuilder sb1 = new StringBuilder();
                    if (time1 != null) {
                        sb1.append(time1);
                    }
                    sb1.append(" ");
                    if (time2 != null) {
                        sb1.append(time2);
                    }
                    timeView.setText(sb1.toString());
                    break;
                case STATE_REPLAY:
                    if(time1 != null){
                        timeView.setText(time1);
                    }
                    break;
                default:
                    break;
            }
        }else{
            switch (state) {
                case LEGACY_STATE_NOT_START:
                    StringBuilder sb = new StringBuilder();
                    if (time1 != null) {
                        sb.append(time1);
                    }
                    sb.append(" ");
                    if (time2 != null) {
                        sb.append(time2);
                    }
                    timeView.setText(sb.toString());
                    break;
                case LEGACY_STATE_LIVING:
                    StringBuilder sb1 = new StringBuilder();
                    if (time1 != null) {
                        sb1.append(time1);
                    }
                    sb1.append(" ");
                    if (time2 != null) {
                        sb1.append(time2);
                    }
                    timeView.setText(sb1.toString());
                    break;
                case LEGACY_STATE_LIVING_ZERO:
                    StringBuilder sb11 = new StringBuilder();
                    if (time1 != null) {
                        sb11.append(time1);
                    }
                    sb11.append(" ");
                    if (time2 != null) {
                        sb11.append(time2);
                    }
                    timeView.setText(sb11.toString());
                    break;
                case LEGACY_STATE_REPLAY:
                    if(time1 != null){
                        timeView.setText(time1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the label, white text and badge background from the status. In legacy style both 1 and
     * 2 get the not-started label and badge, 0 gets the living one and 3 the replay one. An
     * unmatched status keeps the recycled row's label, but the view is still made visible.
     */
    private void setLivingState(int stateValueStr, TextView stateView){
        if (isNewStyle) {
            switch (stateValueStr) {
                case STATE_NOT_START:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                    break;
                case STATE_LIVING:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_living));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_living);
                    break;
                case STATE_REPLAY:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_replay));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_replay);
                    break;
            }
        }else{
            switch (stateValueStr) {
                case LEGACY_STATE_NOT_START:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                    break;
                case LEGACY_STATE_LIVING:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                    break;
                case LEGACY_STATE_LIVING_ZERO:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_living));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_living);
                    break;
                case LEGACY_STATE_REPLAY:
                    stateView.setText(getContext().getResources().getString(R.string.luyan_replay));
                    stateView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(stateView, R.drawable.ifind_drawable_shape_roadshow_replay);
                    break;
            }
        }
        stateView.setVisibility(View.VISIBLE);
    }
    /**
     * In new style the status arrives as a string and is parsed with Integer.valueOf, and a null
     * string leaves the bean's status untouched. Legacy style reads it as an int directly.
     */
    private void fillStatus(RoadshowBean Bean, Map<String, Object> item){
        if (isNewStyle) {
            String temp = HexinCtrlViewUtils.getStringValue(item, "status");
            if (temp != null) {
                Bean.setStatus(Integer.valueOf(temp));
            }
        } else {
            Bean.setStatus(HexinCtrlViewUtils.getIntValue(item, "status"));
        }
    }


    /**
     * Holds the row list by reference, as given to setData; appendData adds into that same list.
     */
    public class ItemDataAdapter extends BaseAdapter {
        private List<Object> dataList;

        ItemDataAdapter() {}

        /**
         * Builds the click event id and frame for a row. Without a roadshow id the id is "sp", the
         * program id, a dot and the one-based position. A series uses "sm" and the roadshow id.
         * Other rows take a "yy", "zb" or "hf" prefix from the status before the roadshow id. For
         * example, a new-style replay with roadshow id "R" at position 0 gives "hfR.1" with the
         * replay frame. A status matching no branch keeps frame -1 and adds no prefix.
         */
        private void logCbas(RoadshowBean bean, int position) {
            StringBuilder sb = new StringBuilder();
            int cbasFrame = -1;
            if (TextUtils.isEmpty(bean.getRoadshowId())) {
                sb.append("sp").append(bean.getProgramId()).append(".").append(position + 1);
                cbasFrame = 10087;
            } else if (bean.isSeries()) {
                sb.append("sm").append(bean.getRoadshowId()).append(".").append(position + 1);
                if(isNewStyle){
                    int status = bean.getStatus();
                    if (status == STATE_NOT_START || status == STATE_LIVING) {
                        cbasFrame = 10223;
                    } else if (status == STATE_REPLAY) {
                        cbasFrame = 10225;
                    }

                }else{
                    int status = bean.getStatus();
                    if (status == LEGACY_STATE_LIVING || status == LEGACY_STATE_NOT_START || status == LEGACY_STATE_LIVING_ZERO) {
                        cbasFrame = 10223;
                    } else if (status == LEGACY_STATE_REPLAY) {
                        cbasFrame = 10225;
                    }
                }


            } else {
                if(isNewStyle){
                    int status = bean.getStatus();
                    if (status == STATE_NOT_START) {
                        sb.append("yy");
                        cbasFrame = 10223;
                    } else if (status == STATE_LIVING) {
                        sb.append("zb");
                        cbasFrame = 10223;
                    } else if (status == STATE_REPLAY) {
                        sb.append("hf");
                        cbasFrame = 10225;
                    }

                }else{
                    int status = bean.getStatus();
                    if (status == LEGACY_STATE_LIVING) {
                        sb.append("yy");
                        cbasFrame = 10223;
                    } else if (status == LEGACY_STATE_NOT_START) {
                        sb.append("yy");
                        cbasFrame = 10223;
                    } else if (status == LEGACY_STATE_LIVING_ZERO) {
                        sb.append("zb");
                        cbasFrame = 10223;
                    } else if (status == LEGACY_STATE_REPLAY) {
                        sb.append("hf");
                        cbasFrame = 10225;
                    }
                }

                sb.append(bean.getRoadshowId()).append(".").append(position + 1);

            }
            CBASUtil.sendCbasToFrame(sb.toString(), cbasFrame);
        }

        /**
         * Does nothing until setData has supplied a list, so a later page that arrives before any
         * first page is dropped.
         */
        public void appendData(List<Object> items) {
            if (dataList != null) {
                dataList.addAll(items);
                notifyDataSetChanged();
            }
        }

        public void setData(List<Object> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList != null ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row and its tagged holder when one is recycled. Rows whose data is not a Map
         * keep their old content and old click listener. A fresh bean is built from the map on
         * every bind, and the click listener is replaced each time, so it always captures this
         * row's item and position.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            View view;

            if(convertView == null){
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.ifind_layout_other_roadshow_item,null);
                holder.headImage = (ImageView) view.findViewById(R.id.imageView_head);
                holder.titleView = (TextView) view.findViewById(R.id.textView_title);
                holder.guestView = (TextView) view.findViewById(R.id.textView_guest);
                holder.timeView = (TextView) view.findViewById(R.id.textView_time);
                holder.stateView = (TextView) view.findViewById(R.id.ifind_id_textView_state);
                holder.personNumView = (TextView) view.findViewById(R.id.textView_person_num);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if (position >= 0 && position < dataList.size() && dataList.get(position) instanceof Map) {
                @SuppressWarnings("unchecked")
                final Map<String, Object> item = (Map<String, Object>) dataList.get(position);

                final RoadshowBean bean = new RoadshowBean();
                bean.setTitle(HexinCtrlViewUtils.getStringValue(item, "a"));
                bean.setGuest(HexinCtrlViewUtils.getStringValue(item, "b"));
                // Only the exact string "1" marks the row as locked; any other value, or none,
                // leaves it unlocked.
                boolean isLock = "1".equals(HexinCtrlViewUtils.getStringValue(item, "isPrivate"));
                bean.setLock(isLock);
                bean.setReadNum(HexinCtrlViewUtils.getStringValue(item, "readNum"));
                bean.setPersonNum(HexinCtrlViewUtils.getStringValue(item, "personNum"));
                bean.setDateTime(HexinCtrlViewUtils.getStringValue(item, "roadShow_live_dateTime"));
                bean.setDayTime(HexinCtrlViewUtils.getStringValue(item, "roadShow_live_dayTime"));
                bean.setImg(HexinCtrlViewUtils.getStringValue(item, "img"));
                bean.setRoadshowType(String.valueOf(HexinCtrlViewUtils.getIntValue(item, "roadshowType")));
                fillStatus(bean, item);

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .M(R.drawable.image_loading_defalut_new)
                        .Q(R.drawable.image_loading_defalut_new)
                        .O(R.drawable.image_loading_defalut_new).v()
                        .build();
                ImageLoader.getInstance().displayImage(bean.getImg(),
                        holder.headImage, options);
                holder.guestView.setText(bean.getGuest());
                FirstPageRoadshowLogic.bindTitle(holder.titleView, HexinUtils.getRoadshowPrefix(bean.getTitle()), null, bean.isLock());
                setTimeText(bean.getStatus(),holder.timeView,bean.getDateTime(),bean.getDayTime());
                setLivingState(bean.getStatus(), holder.stateView);
                setVisitNum(holder.personNumView,bean.getPersonNum());


                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click event is logged before the jump, using the bean built at bind
                        // time.
                        logCbas(bean, position);
                        LuyanDetailJump luyanDetailJump = new LuyanDetailJump(getContext());
                        luyanDetailJump.loginAndJump(item);
                    }
                });
            }
            return view;

        }
    }

    /**
     * Pauses the service when the page is removed; this is a separate call from the stop issued in
     * onBackground.
     */
    @Override
    public void onRemove() {
        if (luyanService != null) {
            luyanService.pause();
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pulling down restarts from page 1, so the reply replaces all rows and may remove the end
        // footer.
        page = 1;
        loadData(false);


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request; onListRequestFailed lowers it again if the
        // request fails.
        page = page + 1;
        loadData(false);
    }

    @Override
    public void onRequestFinish(String requestID, Object content, int statusCode) {
        // The progress dialog is dismissed for every finished request before the request id is
        // checked.
        ModuleProxy.cancelProgressDialog();

        if (LUYAN_STATE.equals(requestID) && content != null && content instanceof String) {
            handleStateResponse((String) content, statusCode);
        }
    }
    /**
     * Handles the state reply only when the status is 200, the body is non-empty and a jump
     * parameter is stored. With errno "0", a data value finished == 1 calls jumpReplaceOld and any
     * other value calls jumpWithParam. A different errno shows the server's error text if there is
     * one. A missing data object or malformed JSON ends in one of the catch blocks without a jump.
     */
    private void handleStateResponse(String jsonData, int statusCode) {
        if (200 != statusCode) {
            // Like the list request, a bad status shows its toast only while the network is
            // available, so an offline device fails silently.
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(),
                        getContext().getResources().getString(R.string.http_request_error), 500);
            }
            return;
        }
        if (jsonData == null || jsonData.equals("")) {
            ToastUtil.showTextToastOnMain(getContext(),
                    getContext().getResources().getString(R.string.http_data_error), 500);
            return;
        }
        if (eqParam == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String errno = jsonObject.optString("errno", null);
            if (errno != null && errno.equals("0")) {
                JSONObject data = jsonObject.optJSONObject("data");
                int finished = data.optInt("finished");
                if (finished == 1) {
                    LuyanModuleProxy.jumpReplaceOld(eqParam);
                } else {
                    LuyanModuleProxy.jumpWithParam(eqParam);
                }
            } else {
                String error = jsonObject.optString("error", null);
                if (error != null) {
                    ToastUtil.showTextToastOnMain(getContext(), error, 500);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request id matched in onRequestFinish; replies carrying any other id are ignored after the
     * dialog is dismissed.
     */
    private static final String LUYAN_STATE = "luyan_state";
    private Map<String, Object> extraParams;
}
