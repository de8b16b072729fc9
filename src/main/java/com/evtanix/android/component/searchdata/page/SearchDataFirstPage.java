/*
 * Runs the data-search landing page: a tab strip for macro, stock and fund data, a search box and
 * voice button, a closable notice banner for each tab, and a hot-search list. onFinishInflate
 * loads the three tab beans from string arrays, wires the views, builds the tabs and starts one
 * request; onRequestFinish splits the reply into one JSON string per tab. Selecting a tab through
 * onTabSelected sets currentIndex first, because the notice, hint text and hot list all read that
 * index, and then sends an analytics event for the tab. Tapping the search box hides the content
 * and shows the shared SearchDataPopupWindow over it; back or the popup's cancel goes through
 * dismissPopup, which restores the content. On the macro tab, search jumps to a separate frame
 * instead, and a tapped hot-search row opens a frame or result page chosen by the current tab's
 * type.
 */
package com.evtanix.android.component.searchdata.page;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.searchdata.model.SearchDataBean;
import com.evtanix.android.component.searchdata.popupwindow.SearchDataPopupWindow;
import com.evtanix.android.component.searchdata.request.DataHandler;
import com.evtanix.android.component.searchdata.request.SearchDataHandler;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.NormalListView;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDataFirstPage extends RelativeLayout implements ComponentContainer, Component, QMUITabSegment.OnTabSelectedListener, OnRequestFinishListener, View.OnClickListener, OnIndicatorClickListener, SearchDataPage.OnCancelListener {

    /**
     * PatchProxy reads this at the start of each method that begins with a proxy check. When the
     * proxy reports a call as supported, the proxy's result is used and the rest of the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 宏观tab的index
     */
    private static final int firstTabIndex = 0;
    /**
     * A股tab的index
     */
    private static final int secondTabIndex = 1;
    /**
     * 基金tab的index
     */
    private static final int thirdTabIndex = 2;
    /**
     * type的标志位
     */
    private static final String typeKey = "type";
    /**
     * 会调接口的标
     */
    private static final String hotRequestTag = "hotRequest";
    /**
     * Built once in initSearchBeans in the order macro, stock, fund. A position in this list is
     * also a tab index, a noticeClosed index and a hotDataList index, so the four must stay in the
     * same order.
     */
    private List<SearchDataBean> searchBeans;
    /**
     * Created lazily by requestHotList and reused. onComponentContainerBackground stops it.
     */
    private RequestCtrl requestCtrl;
    private QMUITabSegment tabSegment;
    private TextView hintView;
    /**
     * The hot-search list. Its rows use item_hot_search_list, and row clicks are routed to this
     * page. updateHotList refills it for one tab at a time.
     */
    private HexinCtrlView hotListView;
    /**
     * 热搜列表
     */
    private List<String> hotDataList;
    /**
     * Hidden by startSearch while the search popup covers the page, and shown again by
     * dismissPopup.
     */
    private RelativeLayout contentLayout;

    private RelativeLayout noticeLayout;
    private ImageView closeIcon;
    private TextView tipsView;
    private TextView openButton;
    /**
     * 每个tab有个close标志
     */
    private boolean[] noticeClosed = new boolean[3];

    /**
     * tab当前index
     */
    private int currentIndex = 0;

    public SearchDataFirstPage(Context context) {
        super(context);
    }

    public SearchDataFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchDataFirstPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30843, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Hides the container's title bar, because this layout has its own back button, search box
        // and voice icon.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 30865, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a param of value type 171 whose value is a String is handled. The string is JSON
        // whose "type" field names the tab to show.
        if (param.getValueType() != 171 || !(param.getValue() instanceof String)) {
            return;
        }
        try {
            String value = (String) param.getValue();
            // Gson parses the JSON into a plain Map. A non-string "type" is ignored. A parse
            // failure, or searchBeans still being null, is caught and logged, and the tab is left
            // unchanged.
            Map<String, Object> valueMap = HexinUtils.getGson().fromJson(value, Map.class);
            Object type = valueMap.get(typeKey);
            int updateIndex = 0;
            if (type instanceof String) {
                String typeStr = (String) type;
                // The loop has no break, so the last bean whose type matches wins, and a type that
                // matches no bean leaves updateIndex at 0. Example: for "stock" with beans macro,
                // stock, fund, updateIndex becomes 1; if currentIndex is 0, the segment switches
                // to tab 1.
                for (int i = 0; i < searchBeans.size(); i++) {
                    SearchDataBean bean = searchBeans.get(i);
                    if (bean != null && typeStr.equals(bean.getType())) {
                        updateIndex = i;
                    }
                }
                //如果tab已经是当前tab，不需要进行切换
                if (updateIndex != currentIndex) {
                    tabSegment.selectTab(updateIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the permission helper and the shared popup singleton, so they do not hold on to
        // this page after it is removed.
        HeXinCheckPermissions.release();
        SearchDataPopupWindow.getInstance().release();
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 30871, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must be set before refreshNotice and the hint and hot-list updates below, because each
        // of them reads currentIndex.
        currentIndex = index;
        refreshNotice();
        String type = searchBeans.get(currentIndex).getType();
        // Each tab type sends its own jump code. An "unlisted-company" type is reported through
        // reportBehavior instead. Any other type sends nothing.
        switch (type) {
            case "stock":
                MiddlewareProxy.sendCbasJump("gp", -1);
                break;
            case "macro":
                MiddlewareProxy.sendCbasJump("hg", -1);
                break;
            case "unlisted-company":
                MiddlewareProxy.reportBehavior("af_private_csj");
                break;
            case "fund":
                MiddlewareProxy.sendCbasJump("jj", -1);
                break;
            default:
                break;
        }
        // The text size is set again before the hint text, and then the hot list is refilled from
        // the already parsed hotDataList for the new tab.
        if (hintView != null && searchBeans != null && index < searchBeans.size()) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.evtanix.form.R.dimen.search_tab_textsize));
            hintView.setText(searchBeans.get(currentIndex).getHint());
            updateHotList(currentIndex);
        }
    }

    @Override
    public void onTabUnselected(int index) {
    }

    @Override
    public void onTabReselected(int index) {
    }

    @Override
    public void onDoubleTap(int index) {

    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30844, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true when back was used to close this page's search popup. Returns false when
        // there was no such popup, so the container handles back itself.
        return dismissPopup();
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup calls this through the OnCancelListener registered in startSearch, so a cancel
        // inside the popup restores this page's content.
        dismissPopup();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any hot-list request still running, so it does not keep going while the page is in
        // the background.
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        //1.加载tab及对应的数据
        initSearchBeans();
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        tabSegment = (QMUITabSegment) findViewById(R.id.search_tabSegment);
        hintView = (TextView) findViewById(R.id.search_data_textView);
        hintView.setOnClickListener(this);
        //2.加载热搜列表
        hotListView = findViewById(R.id.hexinCtrlView);

        //3.加载notice的ui
        noticeLayout = findViewById(com.evtanix.form.R.id.notice);
        closeIcon = findViewById(com.evtanix.form.R.id.iv_close);
        tipsView = findViewById(com.evtanix.form.R.id.tv_tips);
        openButton = findViewById(R.id.tv_btnopen);
        openButton.setText(getContext().getResources().getString(R.string.ifind_string_search_data_notice_use));
        tipsView.setSingleLine(false);
        closeIcon.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // Needs openButton and closeIcon, so it comes after the lookups above.
        applyTheme();
        // At this point currentIndex is 0, so the macro notice is shown unless it has been closed.
        refreshNotice();
        //4.加载设置标题栏的UI元素
        findViewById(R.id.imageView_title_back).setOnClickListener(this);
        findViewById(R.id.search_data_imageView).setOnClickListener(this);
        findViewById(R.id.find_first_voice).setOnClickListener(this);
        // The tabs are built and selected before the listener is added, so this first selection
        // does not reach onTabSelected. That is why setupTabs sets the hint itself and
        // refreshNotice is called directly above.
        setupTabs(currentIndex);
        tabSegment.addOnTabSelectedListener(this);

        //7.设置HexinCtrlView
        hotListView.inflateViewType(1, R.layout.item_hot_search_list);
        hotListView.setHexinViewRowClickListner(this);
        IHexinView iHexinView = hotListView.getHexinView();
        //设置列表分割线
        if (iHexinView != null && iHexinView instanceof NormalListView) {
            ListView listView = (NormalListView) iHexinView;
            listView.setDivider(SkinManager.getInstance().getDrawable(R.drawable.search_hot_list_divider));
            listView.setDividerHeight(2);
        }
        //8.加载热搜数据
        requestHotList();
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a rectangle with rounded corners of DP_2 pixels, filled with the skin's chart
        // color. The close icon is tinted with the same color, so both follow the current skin.
        Drawable drawable = HxDrawableUtil.builder(GradientDrawable.RECTANGLE)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column1))
                .cornerRadius((int) getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_2))
                .build();
        openButton.setBackground(drawable);
        closeIcon.setColorFilter(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column1));
    }

    private void refreshNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards noticeClosed against an index outside its three entries.
        if (currentIndex < 0 || currentIndex >= noticeClosed.length) {
            return;
        }
        if (noticeLayout == null || tipsView == null) {
            return;
        }
        if (noticeClosed[currentIndex]) {
            noticeLayout.setVisibility(GONE);
            return;
        }
        noticeLayout.setVisibility(VISIBLE);
        // Tab 0 gets the EDB notice and tab 1 the stock notice. Any other index, which in practice
        // is the fund tab 2, falls through to the fund text.
        if (currentIndex == firstTabIndex) {
            tipsView.setText(getContext().getResources().getString(R.string.ifind_string_search_data_notice_edb));
            return;
        }
        if (currentIndex == secondTabIndex) {
            tipsView.setText(getContext().getResources().getString(R.string.ifind_string_search_data_notice_stock));
            return;
        }
        tipsView.setText(getContext().getResources().getString(R.string.ifind_string_search_data_notice_fund));
    }

    private void initSearchBeans() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order of these calls sets the tab order. It must match firstTabIndex, secondTabIndex
        // and thirdTabIndex and the key order in parseHotList.
        searchBeans = new ArrayList<>();
        searchBeans.add(loadBean(R.array.search_data_marco));
        searchBeans.add(loadBean(R.array.search_data_stock));
        searchBeans.add(loadBean(R.array.search_data_fund));
    }

    private SearchDataBean loadBean(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 30846, new Class[]{Integer.TYPE}, SearchDataBean.class);
        if (result.isSupported) {
            return (SearchDataBean) result.result;
        }
        // The first element becomes the type that the code switches on, the second the tab label
        // used by setupTabs, and the third the hint shown in the search box. An array with fewer
        // than three elements gives a bean with none of these set.
        String[] fields = getResources().getStringArray(resId);
        SearchDataBean bean = new SearchDataBean();
        if (fields.length >= 3) {
            //type|value|hint
            bean.setType(fields[0]);
            bean.setValue(fields[1]);
            bean.setHint(fields[2]);
        }
        return bean;
    }

    private void setupTabs(int selectIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 30847, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (searchBeans == null) {
            return;
        }
        // reset clears the old tabs before one tab is added per bean, so calling this again does
        // not duplicate tabs. selectIndex must be a valid position in searchBeans, because it is
        // also used to read the hint.
        tabSegment.reset();
        for (SearchDataBean bean : searchBeans) {
            tabSegment.addTab(createTab(bean.getValue()));
        }
        tabSegment.selectTab(selectIndex);
        // The segment is told to rebuild its views after the tabs and the selection have changed.
        tabSegment.notifyDataChanged();
        if (hintView != null) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.evtanix.form.R.dimen.search_tab_textsize));
            hintView.setText(searchBeans.get(selectIndex).getHint());
        }
    }

    private void openEdbProgram() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the app registered under the id "PROGRAM-EDB" through FalconJumpClient.
        FalconJumpClient.getInstance().launchFalconByAppId("PROGRAM-EDB");
    }

    private void onOpenClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handles the notice's open button. The macro tab opens the EDB program; the stock and
        // fund tabs both go to openWencaiXuangu.
        if (currentIndex == firstTabIndex) {
            openEdbProgram();
        } else {
            openWencaiXuangu();
        }
    }

    private void openWencaiXuangu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page URL comes from the MarketUtil key. It is opened in a browser frame with no
        // title bar, in immersive mode, with a lifecycle listener named by its class string, and
        // the jump goes through FirstpageJumpManager.
        String url = MarketUtil.getUrlByKey("wencai_xuangu_index_url");
        SimpleBrowserParams params = new SimpleBrowserParams(url, "Default");
        params.setHideTitleBar(true);
        params.setCbasId("wencaixuangu");
        EQAction toAction = new EQGotoFrameAction(1, 5311, false);
        params.setLifeCycleListener("com.evtanix.android.component.robot.RobotLifeCycleImp");
        params.setImmerse(true);
        toAction.setParam(new EQParam(101, params));
        FirstpageJumpManager.dispatchJump(toAction, "normal", "wcxg", null);
    }

    private QMUITabSegment.Tab createTab(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30849, new Class[]{String.class}, QMUITabSegment.Tab.class);
        if (result.isSupported) {
            return (QMUITabSegment.Tab) result.result;
        }
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(text);
        tab.U(CompatibilityMethod.getColor(getContext(), R.color.search_tab_default_text_color),
                CompatibilityMethod.getColor(getContext(), R.color.search_tab_selected_text_color));
        tab.V(getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.search_tab_textsize));
        tab.P(getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.search_tab_textsize_selected));
        return tab;
    }

    private TabBaseItem.TabBaseItemParams getTabParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30848, new Class[0], TabBaseItem.TabBaseItemParams.class);
        if (result.isSupported) {
            return (TabBaseItem.TabBaseItemParams) result.result;
        }
        int padding = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_15);
        TabBaseItem.TabBaseItemParams tabParams = new TabBaseItem.TabBaseItemParams(getContext())
                .setNormalTextColor(R.color.search_tab_default_text_color)
                .setSelectedTextColor(R.color.search_tab_selected_text_color)
                .setNormalTextSize(getResources().getDimension(com.evtanix.form.R.dimen.search_tab_textsize))
                .setSelectedTextSize(getResources().getDimension(com.evtanix.form.R.dimen.search_tab_textsize_selected))
                .setIndicatorColor(R.color.search_tab_selected_text_color)
                .setIndicatorWidth(-1).setPadding(new int[]{padding, 0, padding, 0});
        return tabParams;
    }

    /**
     * 请求数据
     */
    private void requestHotList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no network nothing is sent and onRequestFinish never runs, so hotDataList stays
        // null until the page is inflated again.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            return;
        }
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }
        HttpRequestModel searchRequestModel = new HttpRequestModel();
        searchRequestModel.setUrlStr(MiddlewareProxy.getServerUrlCompat("search_data_hot_list"));
        // The timeout is 8000 ms. The login cookie is attached so the server can identify the
        // user.
        searchRequestModel.setTimeout(8000);
        searchRequestModel.setCookie(MiddlewareProxy.getLoginCookie());
        //5.向服务器发送请求
        requestCtrl.startRequest(hotRequestTag, searchRequestModel, this, null);

    }

    /**
     * 解析热搜数据
     */
    private List<String> parseHotList(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30852, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Keys are read in the fixed order macro, stock, fund, and missing or non-object keys are
        // kept as null entries, so list positions match tab indices.
        // Malformed JSON yields whatever was collected before the error, possibly an empty list.
        List<String> dataList = new ArrayList<>();
        try {
            // Example: the reply {"macro":{"a":1},"fund":{"b":2}} gives ["{"a":1}", null,
            // "{"b":2}"], so the stock tab shows an empty list.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject macroJson = jsonObject.optJSONObject("macro");
            dataList.add(macroJson != null ? macroJson.toString() : null);
            JSONObject stockJson = jsonObject.optJSONObject("stock");
            dataList.add(stockJson != null ? stockJson.toString() : null);
            JSONObject fundJson = jsonObject.optJSONObject("fund");
            dataList.add(fundJson != null ? fundJson.toString() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30858, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // type stays null when currentIndex is out of range for searchBeans, and then every branch
        // below takes the non-macro path.
        String type = null;
        if (searchBeans != null && currentIndex >= 0 && currentIndex < searchBeans.size()) {
            type = searchBeans.get(currentIndex).getType();
        }
        // The search box and search icon, and also the voice icon, open the separate search frame
        // on the macro tab. On other tabs, the search box and icon open the popup for text search,
        // and the voice icon asks for the microphone permission first.
        switch (v.getId()) {
            case R.id.search_data_imageView:
            case R.id.search_data_textView:
                MiddlewareProxy.reportBehavior("af_search_1_csj");
                if (type != null && "macro".equals(type)) {
                    openSearchFrame(null);
                } else {
                    startSearch(false);
                }
                break;
            case R.id.find_first_voice:
                MiddlewareProxy.reportBehavior("af_voice_1_csj");
                if (type != null && "macro".equals(type)) {
                    openSearchFrame(null);
                } else {
                    checkVoicePermission();
                }
                break;
            case R.id.imageView_title_back:
                MiddlewareProxy.performBackAction(getContext());
                break;
            case R.id.tv_btnopen:
                onOpenClick();
                break;
            case com.evtanix.form.R.id.iv_close:
                // Only the current tab's flag is set. The other tabs keep their notices, and
                // refreshNotice keeps this one hidden when the user returns to the tab.
                if (currentIndex >= 0 && currentIndex < noticeClosed.length) {
                    noticeClosed[currentIndex] = true;
                    noticeLayout.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动语音权限前检查
     */
    private void checkVoicePermission() {
        Activity activity;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a current activity no permission request is made and the tap does nothing.
        activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            // Stops the global player from recovering before the permission dialog and voice
            // search take over.
            GlobalPlayerManager.getInstance(getContext()).setNeedRecover(false);
            SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(activity, getResources().
                            getString(R.string.voice_permission_tip),
                    new SimpleCheckPermissions.OnRequestListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onSuccess(boolean isPermanentDenied) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isPermanentDenied ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30872, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            // Voice search starts only when permission is granted. The
                            // isPermanentDenied argument is not used here.
                            startSearch(true);
                            return true;
                        }

                        @Override
                        public boolean onFailed(boolean isPermanentDenied) {
                            // A refused permission does nothing more, so the user stays on this
                            // page.
                            return false;
                        }
                    });
        }
    }

    /**
     * 启动搜索
     */
    private void startSearch(boolean isVoice) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30854, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without tab beans there is nothing to search, and the content is left visible.
        if (searchBeans == null) {
            return;
        }
        //1.隐藏内容
        setContentVisible(false);
        // The bean handed to the popup comes from SearchDataBean.copyBean applied to the current
        // tab's bean. Its type picks the search jump code sent below.
        SearchDataBean currentSearchBean = SearchDataBean.copyBean(searchBeans.get(currentIndex));
        if (currentSearchBean != null && currentSearchBean.getType() != null) {
            String type = currentSearchBean.getType();
            switch (type) {
                case "stock":
                    MiddlewareProxy.sendCbasJump("gp.sousuo", -1);
                    break;
                case "macro":
                    MiddlewareProxy.sendCbasJump("hg.sousuo", -1);
                    break;
                case "fund":
                    MiddlewareProxy.sendCbasJump("jj.sousuo", -1);
                    break;
                default:
                    break;
            }
        }
        if (currentSearchBean != null) {
            //2.设置参数
            currentSearchBean.setOpenVoice(isVoice);
        }
        //3.显示搜索弹框
        SearchDataPopupWindow searchDataPopupWindow = SearchDataPopupWindow.getInstance();
        DataHandler.DataBean dataBean = new DataHandler.DataBean();
        dataBean.url = "searchRequest";
        SearchDataHandler searchDataHandler = new SearchDataHandler(dataBean, currentSearchBean, "hx_search_data");
        searchDataPopupWindow.show(this.getContext(), currentSearchBean, searchDataHandler);
        searchDataPopupWindow.setOnCancelListener(this);
        searchDataPopupWindow.attachTo(this);

        // If the global player is showing, it is told not to recover and its view is saved before
        // the popup covers the page.
        if (GlobalPlayerManager.getInstance(getContext()).isShowing()) {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity2()).setNeedRecover(false);
            GlobalPlayerManager.getInstance(getContext()).savePlayerView();
        }
    }

    private void openSearchFrame(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30863, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is passed as "search_text" only when it is present. A null text, as from the
        // search box on the macro tab, opens the frame with no query.
        EQAction toAction = new EQGotoFrameAction(1, 7340);
        EQParam param = new EQParam(189, Integer.valueOf(10));
        if (text != null) {
            param.putExtraKeyValue("search_text", text);
        }
        toAction.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), toAction);
    }

    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, actionBean}, this, changeQuickRedirect, false, 30862, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap with no valid current tab type is dropped, before any analytics or navigation
        // happens.
        String type = null;
        if (searchBeans != null && currentIndex >= 0 && currentIndex < searchBeans.size()) {
            type = searchBeans.get(currentIndex).getType();
        }
        if (type == null) {
            return;
        }
        switch (type) {
            case "stock":
                MiddlewareProxy.sendCbasJump("gp.rmss", -1);
                break;
            case "macro":
                MiddlewareProxy.sendCbasJump("hg.rmss", -1);
                break;
            case "fund":
                MiddlewareProxy.sendCbasJump("jj.rmss", -1);
                break;
            case "unlisted-company":
                MiddlewareProxy.reportBehavior("af_hot_private_csj");
                break;
            default:
                break;
        }
        // In the tapped item's body map, "q" holds the query and "jgid" the company id for
        // unlisted companies. Each is wrapped in a map read by extractValue, so either one may
        // come back as null.
        if (actionBean != null) {
            Map<String, Object> searchData = actionBean.getBodyItemBodyMap();
            if (searchData != null) {
                String q = extractValue(searchData.get("q"));
                // Unlisted companies open a company frame with the name and id. Macro reuses the
                // separate search frame with the query filled in. Every other type opens the
                // result page built by openResultPage.
                if (type.equals("unlisted-company")) {
                    String jgid = extractValue(searchData.get("jgid"));
                    openUnlistedCompany(q, jgid);
                } else if ("macro".equals(type)) {
                    openSearchFrame(q);
                } else {
                    openResultPage(q, type);
                }
            }
        }
    }

    private void openUnlistedCompany(String name, String id) {
        if (PatchProxy.proxy(new Object[]{name, id}, this, changeQuickRedirect, false, 30857, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The frame receives the name and id as a raw map under the "name" and "id" keys. Null
        // values are passed through unchanged.
        Map map = new HashMap();
        map.put("name", name);
        map.put("id", id);
        EQAction toAction = new EQGotoFrameAction(1, 2903);
        toAction.setParam(new EQGotoParam(35, map));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), toAction);
    }

    private void openResultPage(String text, String type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 30855, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //1.释放语音对话框
        SearchDataPopupWindow.getInstance().release();
        //2.打开结果页面
        EQAction toAction = new EQGotoFrameAction(1, 2902);
        EQParam param = new EQGotoParam(35, null);
        SearchDataBean bean = new SearchDataBean();
        bean.setType(type);
        bean.setText(text);
        // History saving is turned off on this bean, and its result URL comes from getResultUrl
        // for the same text and type.
        bean.setSaveHistory(false);
        bean.setResultUrl(getResultUrl(text, type));
        param.setValue(bean);
        toAction.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), toAction);
    }


    public String getResultUrl(String text, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 30856, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("unlisted-company".equals(type)) {
            // The text is put into the server-configured pattern by String.format, as it is,
            // without the Uri.encode step used below.
            return String.format(MiddlewareProxy.getServerUrlCompat("search_result_unlisted_company"), text);
        }
        // The query is URL-encoded before it is appended. For example, base "…/find/", type "stock" and
        // text "abc" give "…/find/stock?question=abc".
        return MiddlewareProxy.getServerUrlCompat("find_result_url") + type + "?question=" + Uri.encode(text);
    }

    private String extractValue(Object originData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originData}, this, changeQuickRedirect, false, 30869, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String extractValue = null;
        // Returns the "v" entry only when originData is a Map and that entry is a String. Example:
        // {"v":"GDP"} gives "GDP", while a bare "GDP" or {"v":5} gives null.
        if (originData != null && originData instanceof Map) {
            Map originMap = (Map) originData;
            Object v = originMap.get("v");
            if (v != null && v instanceof String) {
                extractValue = (String) v;
            }
        }
        return extractValue;
    }

    @Override
    public void onRequestFinish(String tag, Object result, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, result, new Integer(errorCode)}, this, changeQuickRedirect, false, 30851, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a String reply to the hot-list tag with code 200 replaces hotDataList. Any other
        // reply keeps the previous list, which may still be null.
        if (hotRequestTag.equals(tag) && errorCode == 200
                && result != null && result instanceof String) {
            hotDataList = parseHotList((String) result);
        }
        // Runs on every reply, success or not, so the list is refreshed and the loading view is
        // hidden either way.
        updateHotList(currentIndex);
    }

    private void updateHotList(int currentIndex) {
        // The parameter shadows the field of the same name. Callers pass the tab to show.
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 30853, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || hotListView == null) {
            return;
        }
        // Clearing first means the previous tab's rows never remain when the new tab has no data.
        hotListView.clearData();
        // An index beyond the parsed list, or a tab whose key was absent, shows an empty list
        // with loading hidden.
        if (hotDataList != null && currentIndex < hotDataList.size() && hotDataList.get(currentIndex) != null) {
            // The row data is loaded first and onRefresh is called after it, so the list redraws
            // with the new rows.
            hotListView.parseData(hotDataList.get(currentIndex));
            hotListView.onRefresh();
        } else {
            hotListView.hideHexinCtrlViewLoadingView();
        }
    }

    private boolean dismissPopup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30867, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SearchDataPopupWindow searchDataPopupWindow = SearchDataPopupWindow.getInstance();
        // The popup is torn down only when it currently belongs to this page. Otherwise it is left
        // alone and false is returned, so back is not consumed.
        if (searchDataPopupWindow.isPageView(this)) {
            // The content is made visible again before the popup is destroyed, undoing the hide in
            // startSearch.
            setContentVisible(true);
            searchDataPopupWindow.destroy();
            return true;
        }
        return false;
    }

    private void setContentVisible(boolean setVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(setVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30866, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // contentLayout is null until onFinishInflate runs, and then this call does nothing. GONE
        // also removes the content from layout while the popup is shown.
        if (contentLayout != null) {
            if (setVisible) {
                contentLayout.setVisibility(VISIBLE);
            } else {
                contentLayout.setVisibility(GONE);
            }
        }
    }
}
