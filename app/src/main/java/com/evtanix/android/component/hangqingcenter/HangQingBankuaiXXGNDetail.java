/*
 * Shows a detail screen for one StockInfoXXGN item: a header view, then three tabbed pages inside
 * a FloatMultiView. Page 0 is an introduction page, page 1 is a table of related stocks, and page
 * 2 is a news page. Construction builds the pages and tab views. onFinishInflate adds the header
 * and sets up pull-up refresh. parseRuntimeParam then passes the item to hasGetInfo, which posts a
 * base-info request, configures the table and news page, and installs the adapter. The reply
 * arrives in NotifyHttpFinish, which stores title, sum, time and explain and pushes them to the
 * header and introduction page.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.floatview.inter.IFloatDataAdapter;
import com.evtanix.common.component.floatview.scroll.FloatMultiView;
import com.evtanix.common.component.floatview.scroll.PullToRefreshHXScrollView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HangQingBankuaiXXGNDetail extends LinearLayout implements ComponentContainer, IHttpNofity, View.OnClickListener {
    /**
     * Patch hook given to the PatchProxy.proxy calls in this class; when a call reports
     * isSupported, the method returns the patch result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PARAM_STOCK_ASSOCIATED = 7;
    private static final String EMPTY = "";
    /**
     * Number of tabs: init builds this many pages and tab views and MyAdapter reports it, so
     * createPage and tabTitles must cover indices 0 to 2.
     */
    private static final int PAGE_COUNT = 3;
    /**
     * The only HTTP status NotifyHttpFinish treats as success.
     */
    private static final int STATUS_OK2 = 200;

    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private TextView titleView;
    /**
     * Set by parseRuntimeParam and read by hasGetInfo and onClick.
     */
    private StockInfoXXGN stockInfo;
    /**
     * Assigned inside createXxgpView while init builds page 1, so it exists before any runtime
     * parameter arrives.
     */
    private NewMarketTable marketTable;
    /**
     * Filled once in init and indexed 0 to 2; entries 0 and 2 are later cast to the introduction
     * and news page classes.
     */
    private List<View> pageViews;
    private List<View> tabViews;
    /**
     * Found in onFinishInflate; hasGetInfo installs the adapter on it.
     */
    private FloatMultiView multiView;
    private PullToRefreshHXScrollView scrollView;
    /**
     * Index 1 gets a stock count appended on its tab view in hasGetInfo; the array itself keeps
     * the base titles.
     */
    private final String[] tabTitles = new String[]{"概念简介", "相关个股", "相关资讯"};

    /**
     * Inflated in onFinishInflate; hasGetInfo and updateTopView write into it.
     */
    private HangQingBanKuaiXXGNDetailView1 topView;
    /**
     * Set first to the stock name in hasGetInfo, then overwritten from the base-info reply;
     * getTitleStruct reads it when building the title bar.
     */
    String title = "";
    String sum = "";
    String time = "";
    String explain = "";
    /**
     * Index returned by the latest sendPost. It starts at -1 before any request, and replies
     * carrying any other index are ignored.
     */
    private int requestIndex = -1;

    /**
     * Hands FloatMultiView the page and tab views built in init by reading the outer lists at call
     * time.
     */
    public class MyAdapter implements IFloatDataAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyAdapter() {
        }

        @Override
        public int getItemNum() {
            return HangQingBankuaiXXGNDetail.PAGE_COUNT;
        }

        @Override
        public View getContentView(int index) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24707, new Class[]{Integer.TYPE}, View.class);
            return proxy.isSupported ? (View) proxy.result : (View) HangQingBankuaiXXGNDetail.this.pageViews.get(index);
        }

        @Override
        public View getTitleView(int index) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24708, new Class[]{Integer.TYPE}, View.class);
            return proxy.isSupported ? (View) proxy.result : (View) HangQingBankuaiXXGNDetail.this.tabViews.get(index);
        }

        @Override
        public int getHeadHeight() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24706, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Measures a freshly inflated tab title with an unspecified spec (0), so the head
            // height is that view's natural height; the views in tabViews are not touched.
            View tabTitleView = HangQingBankuaiXXGNDetail.this.createTabTitleView(0);
            tabTitleView.measure(0, 0);
            return tabTitleView.getMeasuredHeight();
        }
    }

    public HangQingBankuaiXXGNDetail(Context context) {
        super(context);
        init();
    }

    public HangQingBankuaiXXGNDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HangQingBankuaiXXGNDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, so all three pages, and marketTable with them, exist before
     * inflation finishes.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.context = getContext();
        this.inflater = LayoutInflater.from(this.context);
        this.handler = new Handler();
        this.pageViews = new ArrayList();
        this.tabViews = new ArrayList();
        for (int index = 0; index < PAGE_COUNT; index++) {
            this.pageViews.add(createPage(index));
            this.tabViews.add(createTabTitleView(index));
        }
    }

    /**
     * Any index outside 0 to 2 falls through the switch and returns null.
     */
    private View createPage(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24692, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = null;
        switch (index) {
            case 0:
                // The root of this layout must be HangQingBankuaiXXGNDetailIntroduction, because
                // updateTopView casts page 0 to it.
                view = this.inflater.inflate(R.layout.page_hangqing_bankuai_xxgn_detail_introduction, null);
                break;
            case 1:
                view = createXxgpView();
                break;
            case 2:
                // The root of this layout must be HangQingCenterBanKuaiXXGNDetailNews, because the
                // refresh listener and hasGetInfo cast page 2 to it.
                view = this.inflater.inflate(R.layout.page_hangqing_bankuai_xxgn_detail_news, null);
                break;
        }
        return view;
    }

    private View createXxgpView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24695, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        LinearLayout linearLayout = (LinearLayout) this.inflater.inflate(R.layout.hangqing_xxgn_xxgp, null);
        this.marketTable = (NewMarketTable) linearLayout.findViewById(R.id.xxgn_mt);
        // Removes the list dividers, so the rows carry no extra divider height.
        this.marketTable.setDividerHeight(0);
        this.marketTable.setDivider(null);
        ((TextView) linearLayout.findViewById(R.id.xxgp_text)).setOnClickListener(this);
        return linearLayout;
    }

    private View createTabTitleView(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24693, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View tabTitleView = this.inflater.inflate(R.layout.page_hangqing_bankuai_xxgn_detail_lanmu, null);
        ((TextView) tabTitleView.findViewById(R.id.xxgn_lanmu_title)).setText(this.tabTitles[index]);
        return tabTitleView;
    }

    private void showToast(String showText) {
        if (PatchProxy.proxy(new Object[]{showText}, this, changeQuickRedirect, false, 24702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), showText, 1);
    }

    private HangQingBanKuaiXXGNDetailView1 getViewTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24694, new Class[0], HangQingBanKuaiXXGNDetailView1.class);
        // Inflates the header without a parent; the layout root must be
        // HangQingBanKuaiXXGNDetailView1 for the cast.
        return proxy.isSupported ? (HangQingBanKuaiXXGNDetailView1) proxy.result : (HangQingBanKuaiXXGNDetailView1) this.inflater.inflate(R.layout.page_hangqing_bankuai_xxgn_detail_view1, null);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.topView = getViewTop();
        this.multiView = (FloatMultiView) findViewById(R.id.floatMultiView);
        // Puts the header into multiView's scrolling content.
        this.multiView.scrollAddView(this.topView);
        this.scrollView = (PullToRefreshHXScrollView) this.multiView.findViewById(R.id.floatMultiScrollView);
        // Only a pull from the end triggers a refresh, which is why onPullDownToRefresh has no
        // body.
        this.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        MiddlewareProxy.initPullToRefresh(this.scrollView);
        this.scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // build.hexin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
            }

            @Override // build.hexin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 24705, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A pull-up passes the refresh widget to the news page, clears its first flag, and
                // makes it request again; page 2 must be the news class for this cast.
                HangQingCenterBanKuaiXXGNDetailNews hangQingCenterBanKuaiXXGNDetailNews = (HangQingCenterBanKuaiXXGNDetailNews) HangQingBankuaiXXGNDetail.this.pageViews.get(2);
                hangQingCenterBanKuaiXXGNDetailNews.setPullToRefreshBase(pullToRefreshBase);
                hangQingCenterBanKuaiXXGNDetailNews.setFirst(false);
                hangQingCenterBanKuaiXXGNDetailNews.request();
            }

            @Override // build.hexin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
            public void onPulling() {
            }

            @Override // build.hexin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
            public void onHeaderReturn() {
            }
        });
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public HttpEntity getRequestParams(int index) {
        return null;
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // Drops stale replies: only the index from the most recent hasGetInfo post gets past this
        // check.
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 24700, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported || this.requestIndex != nIndex) {
            return;
        }
        if (STATUS_OK2 == nStatusCode) {
            // A null or empty body counts as a data error and leaves the stored fields unchanged.
            if (ret == null || ret.toString().equals("")) {
                showToast("数据异常！");
                return;
            }
            try {
                // optString gives an empty string for absent keys. For example, a reply of
                // {"title":"A"} sets title to "A" and sum, time and explain to "".
                JSONObject jsonObj = new JSONObject(ret.toString());
                this.title = jsonObj.optString("title");
                this.sum = jsonObj.optString("sum");
                this.time = jsonObj.optString("time");
                this.explain = jsonObj.optString("explain");
            } catch (JSONException e) {
                showToast("数据异常！");
                e.printStackTrace();
            }
            // Also runs after a parse exception, pushing the fields as they stood, including any
            // assigned before the exception.
            updateTopView();
        } else if (MiddlewareProxy.checkNetworkAvailable(this.context)) {
            showToast("服务器请求超时，请稍候重试");
        }
    }

    /**
     * Needs topView from onFinishInflate and page 0 from init; setIntroduction re-checks the
     * introduction's collapsed state for the new text.
     */
    private void updateTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topView.setName(this.title);
        this.topView.setTime(this.time);
        this.topView.setSum(this.sum);
        ((HangQingBankuaiXXGNDetailIntroduction) this.pageViews.get(0)).setIntroduction(this.explain);
    }

    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24697, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter, or a value of another type, is ignored, so hasGetInfo only runs with
        // stockInfo set.
        if (param != null && (param.getValue() instanceof StockInfoXXGN)) {
            this.stockInfo = (StockInfoXXGN) param.getValue();
            hasGetInfo();
        }
    }

    /**
     * Reads stockInfo, topView and multiView, so it must run after onFinishInflate and a
     * successful parseRuntimeParam.
     */
    public void hasGetInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.title = this.stockInfo.getStockName();
        // titleView exists only after getTitleStruct has run; before that, the name waits in title
        // for that call to use.
        if (this.titleView != null) {
            this.titleView.setText(this.stockInfo.getStockName());
        }
        String url = MiddlewareProxy.getServerUrlCompat("xinxinggainian_detail_baseinfo");
        // The server URL template receives the stock code through String.format.
        String formatURL = String.format(url, this.stockInfo.getStockCode());
        // Posts with no body and the login cookie; the returned index is kept so NotifyHttpFinish
        // can match the reply.
        this.requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("xinxinggainian_detail_baseinfo", formatURL), null, 15000, MiddlewareProxy.getLoginCookie(), this);
        if (this.marketTable != null) {
            this.marketTable.setFrameIdAndPageId(5204, 1703);
            this.marketTable.setRequestId(0, 34818, 0, 10);
            // Limits the table request to this item with a stockcode=<code> parameter.
            this.marketTable.setOtherParam("stockcode=" + this.stockInfo.getStockCode());
            // show at most 10 rows of the table
            int tableHeight = (int) (this.context.getResources().getDimension(com.evtanix.ifind.market.R.dimen.table_line_height) * Math.min(this.stockInfo.getStockNum(), 10));
            // Example: with a line height of 40 px and 25 stocks, min gives 10 rows and the table
            // is 400 px tall; a negative count is clamped to height 0.
            this.marketTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(tableHeight, 0)));
        }
        this.topView.setStockcode(this.stockInfo.getStockCode());
        HangQingCenterBanKuaiXXGNDetailNews hangQingCenterBanKuaiXXGNDetailNews = (HangQingCenterBanKuaiXXGNDetailNews) this.pageViews.get(2);
        // Loads the news page for this item and then sizes its list view.
        hangQingCenterBanKuaiXXGNDetailNews.refreshPage(1, this.stockInfo);
        hangQingCenterBanKuaiXXGNDetailNews.setListViewHeight(hangQingCenterBanKuaiXXGNDetailNews.mListView);
        // Builds the count from the base title each call, so repeated calls do not stack counts.
        // The adapter is set afterwards so that the tab views, which were created earlier, are
        // passed to multiView.
        ((TextView) this.tabViews.get(1).findViewById(R.id.xxgn_lanmu_title)).setText(this.tabTitles[1] + "(" + this.stockInfo.getStockNum() + "只)");
        MyAdapter adapter = new MyAdapter();
        // The tab views were created in init and their title text was updated above.
        this.multiView.setAdapter(adapter);
    }

    /**
     * Reloads only the related-stocks table; base info and news are requested from hasGetInfo.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.marketTable != null) {
            this.marketTable.request();
        }
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public Object onProcessControl(int page) {
        return null;
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void onComponentContainerForeground() {
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void onComponentContainerBackground() {
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24703, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct result = new TitleBarStruct();
        // An empty or null title gives empty title text. The built view is kept in titleView so
        // hasGetInfo can update it later.
        if (this.title == null || this.title.equals("")) {
            this.titleView = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), "");
        } else {
            this.titleView = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), this.title);
        }
        result.setMiddleView(this.titleView);
        // The right side of the title bar holds a search view.
        result.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        return result;
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public boolean getBottomVisiable() {
        return false;
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public boolean onInnerBack() {
        return false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24704, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the label registered in createXxgpView is handled here.
        if (v.getId() == R.id.xxgp_text) {
            // Reports the click and then opens frame 5011, passing the stock code as value 0 of
            // the parameter.
            MiddlewareProxy.reportCbasModel(new CbasModel("af_xggg_more", new CbasJumpPageModel(String.valueOf(5011))));
            EQAction action = new EQGotoFrameAction(1, 5011);
            EQParam param = new EQParam(40, 7);
            param.setValue(0, this.stockInfo.getStockCode());
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }
}
