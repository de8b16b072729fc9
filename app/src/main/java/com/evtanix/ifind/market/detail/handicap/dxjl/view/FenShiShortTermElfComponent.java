/*
 * Shows the short-term alert list for one stock's time-share handicap panel, with a tab bar, a
 * collapsible list and a one-line summary shown while collapsed. The constructor reads the alert
 * type from XML attributes, then onFinishInflate binds the views and fetches the cache, request
 * manager and setting for that type, so every later call depends on that order. onForeground
 * restores the expanded flag and tab from the setting, re-themes, fills the list from the cache
 * and moves the view to the top or bottom of its parent. The request manager pushes results back
 * through showResultDataModel or showResultWithExpandedStatus. Tab changes, toggles and clicks
 * write state back to the setting and send CBAS tracking events.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.dxjl.cache.ShortTermElfCacheManager;
import com.evtanix.android.component.fenshitab.dxjl.request.AbstractShortTermElfRequestManager;
import com.evtanix.android.component.fenshitab.dxjl.setting.IShortTermElfSetting;
import com.evtanix.android.component.fenshitab.dxjl.setting.ShortTermElfManagerFactory;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.ShortTermElfType;
import com.evtanix.ifind.market.detail.handicap.dxjl.adapter.FenshiPankouDxjlListAdapter;
import com.evtanix.ifind.market.detail.handicap.dxjl.cache.ShortTermElfCacheData;
import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.OnFenshiListItemViewOnClickListener;
import com.evtanix.ifind.market.detail.handicap.dxjl.request.IShortTermElfShowView;
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;
import com.evtanix.ifind.market.detail.handicap.view.HorizontalIndexBarView;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.zenvivo.event_capture_api.event.Action;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 分时盘口短线精灵组件。
 */
public class FenShiShortTermElfComponent extends LinearLayout implements Component, View.OnClickListener,
        HorizontalIndexBarView.onIndexBarChangeListener,
        OnFenshiListItemViewOnClickListener, IShortTermElfShowView {
    /**
     * Tab indexes passed to the request manager and the setting; only ALL and SELFCODE have titles
     * and cache lists here, so the other two fall through to empty results.
     */
    public static final int INDEX_BAR_ALL = 0;//全部
    public static final int INDEX_BAR_SELFCODE = 1;//自选
    public static final int INDEX_BAR_BANKUAI = 2;//板块
    public static final int INDEX_BAR_KECHUANGBAN = 3;//科创板


    private static final String TAG = "FenShiShortTermElfComponent";
    private static final String[] tabNames = new String[]{"全部", "自选股"};

    /**
     * Shares the two-entry tabNames array, so the index bar is built with exactly two buttons,
     * indexes 0 and 1.
     */
    private static String[] indexBarTitles = tabNames;
    private TextView valueInfoView;
    private TextView titleView;
    private HorizontalIndexBarView indexBar;
    private HXCustomListView listView;
    private ImageView upDownIcon;
    private ImageView settingIcon;
    private View setLayer;
    private View zhedieContainer;
    //列表是否展开
    private boolean expanded = true;
    //当前选中的indexbar index 默认自选股
    private int selectedIndex = INDEX_BAR_SELFCODE;
    //是否位于Top模块
    private boolean topMode = true;
    /**
     * Built in a field initializer, which runs after the LinearLayout super constructor, so
     * getContext() is already set.
     */
    private FenshiPankouDxjlListAdapter listAdapter = new FenshiPankouDxjlListAdapter(getContext());
    //当前股票信息
    private EQBasicStockInfo stockInfo;
    /**
     * Keys the cache, request manager and setting lookups in initManagers; readAttributes may
     * replace this default before inflation finishes.
     */
    @ShortTermElfType
    //当前是什么模块，默认是港股
    private String dxjlType = "HkOrdinary";
    //短线精灵数据缓存
    private ShortTermElfCacheData cacheData;
    //短线精灵请求类
    private AbstractShortTermElfRequestManager requestManager;
    //除更多设置弹窗内容外，其它精灵设置数据
    private IShortTermElfSetting setting;
    //是否是由设置页面返回刷新数据
    private boolean returnedFromSettings = false;

    /**
     * Programmatic construction reads no attributes, so the type stays at its default.
     */
    public FenShiShortTermElfComponent(Context context) {
        super(context);
    }

    public FenShiShortTermElfComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run in the constructor so dxjlType is final before onFinishInflate calls
        // initManagers.
        readAttributes(context, attrs);
    }

    /**
     * 获取当前indexBar index。
     *
     * @return 返回当前index
     */
    @Override
    public int getCurrentTabIndex() {
        return selectedIndex;
    }

    /**
     * 获取当前展示的数据，列表所属tab与当前tab不一致时从缓存获取。
     *
     * @return A list of data model related of short term elf.
     */
    @Override
    @Nullable
    public List<DxjlDataModel> getShowingDataModel() {
        // The adapter's label is the tab index it was last filled for; if the user has since
        // switched tabs, the list for the current tab is taken from the cache instead. Example:
        // adapter filled for tab 0, selectedIndex now 1, so the self-stock cache list is returned.
        List<DxjlDataModel> list = listAdapter.getDataModels();
        return listAdapter.getCurrentLabel() == selectedIndex ? list : getListFromCache();
    }

    @Override
    public void onFinishInflate() {
        // Read before inflation completes so the state is known before views and managers are set
        // up.
        topMode = DxjlSettingUtil.isTopMode();
        super.onFinishInflate();
        // Views are bound before managers, and loadStatusFromSetting later needs both indexBar and
        // setting.
        initViews();
        initManagers();
    }

    @Override
    public void onForeground() {
        // Restores expanded state and tab from the setting each time the page returns, so changes
        // made on the settings page take effect here.
        loadStatusFromSetting();
        initDxjlViewByStatus();
        updateBottomAndTopDivider(topMode);
        initTheme();
        refreshAll();
        // The flag is cleared before the request so only one re-request follows each visit to the
        // settings page.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            requestWhenForeground();
        }
        // statisticCbs true sends the position, open state and tab string, for example module name
        // plus ".top^open^zixuan".
        recordClickCbas(null, true);
    }

    @Override
    public void onRemove() {
        // Stops polling for the current tab only; the request manager is keyed by the tab index.
        requestStopDxjl();
    }

    /**
     * 解析navi参数.
     *
     * @param param 解析navi参数对象.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            // Only a stock info value triggers a reload; this relies on onFinishInflate having
            // already set setting, requestManager and indexBar.
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                loadStatusFromSetting();
                requestWhenForeground();
            }
        }
    }

    /**
     * 初始化managers
     */
    private void initManagers() {
        // Fetched once per inflation for dxjlType; requestManager calls back into this view
        // through setShowView.
        cacheData = ShortTermElfCacheManager.INSTANCE.getCacheData(dxjlType);
        requestManager = ShortTermElfManagerFactory.INSTANCE.createRequestManager(dxjlType);
        requestManager.setShowView(this);
        setting = ShortTermElfManagerFactory.INSTANCE.getSetting(dxjlType);
    }

    /**
     * 从设置中加载状态
     */
    private void loadStatusFromSetting() {
        expanded = setting.isShowPoint();
        selectedIndex = setting.getTabIndex();
        // Keeps the request manager's tab in step with the restored tab before any request is
        // sent.
        requestManager.setCurrentIndex(selectedIndex);
        indexBar.initBarButtons(indexBarTitles, selectedIndex);
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * 重置设置页返回标记
     */
    @Override
    public void onActivity() {
        // Cleared here so a stale flag from an earlier settings click does not cause an extra
        // request.
        returnedFromSettings = false;
    }

    /**
     * Init datas and operations.
     */
    private void initViews() {
        listView = (HXCustomListView) findViewById(R.id.dxjl_view);
        indexBar = (HorizontalIndexBarView) findViewById(R.id.dxjl_indexbar);

        listView.setAdapter(listAdapter);
        // The adapter keeps a reference to the list view as well, so both sides are wired together
        // here.
        listAdapter.setListView(listView);
        listView.setOnItemClickListener(this);
        // The no-data view is built in code so its text size, color and height come from the
        // current resources and skin.
        listView.setNoDataTextView(getListNoDataTextView());
        listView.setIsNeedShowNoDataTip(true);

        zhedieContainer = findViewById(R.id.zhedie_container);
        settingIcon = (ImageView) findViewById(R.id.dxjl_titlebar_setting);
        setLayer = findViewById(R.id.set_layer);
        // Sets the red-dot drawable for the current day or night theme; updateSettingRedDot may
        // later hide it.
        findViewById(R.id.dxjl_titlebar_setting_red).
                setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.more_point));
        zhedieContainer.setOnClickListener(this);
        setLayer.setOnClickListener(this);
        indexBar.setOnSelectIndexChangeListener(this);

        valueInfoView = (TextView) findViewById(R.id.indexbar_show_value_info);
        titleView = (RedTipTextView) findViewById(R.id.titlebar_name);
        upDownIcon = (ImageView) findViewById(R.id.up_down);
    }

    //初始化布局控件样式
    public void initDxjlViewByStatus() {
        // Arrow rotation follows the state, 180 when expanded and 0 when collapsed. In the
        // collapsed branch the summary line is made visible here, but refreshAll hides it again
        // unless updateHeaderPrice finds data.
        if (expanded) {
            indexBar.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
            settingIcon.setVisibility(VISIBLE);
            upDownIcon.setRotation(180);
        } else {
            listView.setVisibility(GONE);
            indexBar.setVisibility(GONE);
            valueInfoView.setVisibility(View.VISIBLE);
            settingIcon.setVisibility(GONE);
            upDownIcon.setRotation(0);
        }
    }

    /**
     * 初始化皮肤
     */
    public void initTheme() {
        listView.setNoDataTextViewTextAndColor(SkinManager.getInstance().getColor(
                R.color.common_button_selected_color), getResources().getString(
                R.string.dxjl_no_data_text));
        // The collapsed branch hides the whole index bar container; the expanded branch does not
        // show it again, which toggleExpanded does instead.
        if (expanded) {
            titleView.setVisibility(VISIBLE);
            indexBar.initTheme();
            upDownIcon.setRotation(180);
        } else {
            findViewById(R.id.index_bar_parent).setVisibility(GONE);
            upDownIcon.setRotation(0);
        }
        int dividerColor = SkinManager.getInstance().getColor(R.color.common_dividing_line_color);
        findViewById(R.id.top_divider).setBackgroundColor(dividerColor);
    }

    /**
     * 请求短线精灵数据
     */
    private void requestDxjl() {
        Log.i(TAG, "requestDxjl");
        // The second argument is always false from this class.
        requestManager.sendRequest(getCurrentTabIndex(), false);
    }

    /**
     * 停止请求
     */
    private void requestStopDxjl() {
        Log.i(TAG, "requestStopDxjl");
        requestManager.stopRequest(getCurrentTabIndex());
    }

    /**
     * 在前台时进行的刷新
     */
    private void requestWhenForeground() {
        // Both wrappers below forward to requestDxjl; they differ only in their log tag.
        Log.i(TAG, "requestWhenForeground");
        requestDxjl();
    }

    /**
     * 类型改变后，刷新
     */
    private void requestWhenTypeChanged() {
        Log.i(TAG, "requestWhenTypeChanged");
        requestDxjl();
    }

    /**
     * 处理收缩与设置的点击
     */
    @Override
    public void onClick(View v) {
        // Logged before the toggle, so expanded still holds the old value. Tapping the fold button
        // while expanded logs ".close", the action being taken.
        recordClickCbas(v, false);
        if (v == zhedieContainer) {//收缩
            toggleExpanded();
        } else if (v == setLayer) {//设置
            String cbasFT = setting.getModuleName() + ".set";
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
            cbasJumpPageModel.setmFrameId("11125");
            CBASUtil.sendCbasToFrame(cbasFT, 11125);
            // Makes the next onForeground re-request data once the user comes back from the
            // settings page.
            returnedFromSettings = true;
            if (stockInfo != null) {
                new NewCBASBuilder()
                        .addParam("secCode", stockInfo.mHexinCode)
                        .addParam("marketId", stockInfo.mMarket)
                        .addParam("stock", stockInfo.mStockCode)
                        .send("fenShiPanKou_duanxianjingling_set", Action.CLICK, false);
            }
            openSettingPage();
        }
    }

    /**
     * 点击tab发生的切换
     *
     * @param index 切换到的第index个tab
     */
    @Override
    public void onIndexBarChange(int index) {
        // Re-selecting the current tab is ignored, so no request or tracking event repeats.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("itemName", getTabName(selectedIndex))
                    .send("fenShiPanKou_duanxianjingling_tabName", Action.CLICK, false);
        }
        // The tab name in the event above uses getTabName, which returns an empty string outside
        // indexes 0 and 1.
        refreshAfterTabChange();
    }

    //转跳页面到更多设置页
    private void openSettingPage() {
        // Marking the expand status true causes updateSettingRedDot to hide the setting's red dot
        // on the next refresh.
        setting.setExpandStatus(true);
        EQAction runtimeDataAction = new EQGotoFrameAction(1, 11125);
        // The current stock, possibly null, is passed as the settings page parameter.
        EQParam param = new EQParam(1, stockInfo);
        runtimeDataAction.setParam(param);
        AppProvider.instance.startPage(getContext(), runtimeDataAction);
    }

    //转跳到个股详情
    private void openStockDetail(String stockName, String stockCode, String marketId) {
        EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, marketId);
        EQRunTimeParam param = new EQGotoParam(1, info);
        param.resetDefaults();
        // When the component sits at the bottom, the detail page gets pagetop=1 in its extra
        // parameters.
        if (!topMode) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pagetop", "1");
            info.setMoreParams(map);
        }
        // The target frame is resolved at runtime through the module manager with event 73, and
        // the result is unboxed into an int.
        int targetFrame =
                (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(73,
                        Integer.valueOf(5231)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, targetFrame, false);
        action.setParam(param);
        // Replaces the current page rather than stacking a new one.
        action.setReplaceOld(true);
        AppProvider.instance.startPage(getContext(), action);
    }

    /**
     * 点击条目，跳转到个股详情
     *
     * @param view     item view
     * @param position index
     */
    @Override
    public void onItemClick(View view, int position) {
        // getItem is called twice, once here for the null check and once below for the cast.
        if (listAdapter == null || listAdapter.getItem(position) == null) {
            return;
        }
        DxjlDataModel dataModel = (DxjlDataModel) listAdapter.getItem(position);
        String stockCode = dataModel.getStockCode();
        String stockName = dataModel.getStockName();
        String marketId = dataModel.getMarketId();
        // All three fields are needed to build the stock info, so an incomplete row is ignored
        // without any tracking.
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockName) || TextUtils.isEmpty(marketId)) {
            return;
        }
        recordItemClick(position, stockCode);
        new NewCBASBuilder()
                .addParam("secCode", stockCode)
                .addParam("marketId", marketId)
                .addParam("stock", stockCode)
                .addParam("impsId", stockCode + "|" + marketId)
                .send("fenShiPanKou_dxjl_viewDetail", Action.CLICK, false);
        openStockDetail(stockName, stockCode, marketId);
    }

    /**
     * 切换展开/收起状态.
     */
    private void toggleExpanded() {
        // The view state is applied first and then saved to the setting, so the next onForeground
        // restores the same state.
        expanded = !expanded;
        initDxjlViewByStatus();
        setting.setShowPoint(expanded);
        List<DxjlDataModel> modelList = getListFromCache();
        // Expanding hides the summary line, which initDxjlViewByStatus does not do, and refills
        // the list from the cache. Collapsing shows the first cached item as the summary.
        if (expanded) {
            valueInfoView.setVisibility(GONE);
            findViewById(R.id.index_bar_parent).setVisibility(VISIBLE);
            listAdapter.setData(modelList, selectedIndex);
            upDownIcon.setRotation(180);
        } else {
            updateHeaderPrice(modelList);
            findViewById(R.id.index_bar_parent).setVisibility(GONE);
            upDownIcon.setRotation(0);
        }
    }

    /**
     * 当indexBar index改变后，刷新
     */
    private void refreshAfterTabChange() {
        // The request manager gets the new index before the request, so polling uses the new tab.
        requestManager.setCurrentIndex(selectedIndex);
        requestWhenTypeChanged();
        refreshList();
        // Persisted so the tab survives the next loadStatusFromSetting in onForeground.
        setting.setTabIndex(selectedIndex);
        // Sends module name plus ".all" or ".zixuan", or an empty string for any other tab.
        com.evtanix.ifind.tool.bean.cbas.CBASUtil.sendCbas(getIndexBarCbasStr());
    }

    /**
     * 全部刷新
     */
    private void refreshAll() {
        //当前被选index和list init index indexbar直接进行切换
        if (indexBar.getCurrentSelectIndex() != selectedIndex) {
            // Rebuilding the buttons selects the right tab; otherwise only the theme is reapplied.
            indexBar.initBarButtons(indexBarTitles, selectedIndex);
        } else {
            indexBar.initTheme();
        }
        // Hidden first; refreshList shows it again through updateHeaderPrice only when collapsed
        // with cached data.
        valueInfoView.setVisibility(GONE);
        refreshList();
        ViewGroup parent = (ViewGroup) getParent();
        // Repositioning is done only inside a LinearLayout parent, and topMode is re-read each
        // time because the setting may have changed.
        if (parent instanceof LinearLayout) {
            topMode = DxjlSettingUtil.isTopMode();
            placeInParent(topMode, parent);
        }
        valueInfoView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
        updateSettingRedDot();
    }

    /**
     * 刷新当前列表
     */
    private void refreshList() {
        // The adapter is filled in both states so it is ready when the list expands; the collapsed
        // state also refreshes the summary line.
        List<DxjlDataModel> modelList = getListFromCache();
        if (expanded) {
            listAdapter.setData(modelList, selectedIndex);
        } else {
            listAdapter.setData(modelList, selectedIndex);
            updateHeaderPrice(modelList);
        }
    }

    /**
     * 获取tab名字
     *
     * @param tabIndex tab index
     * @return title
     */
    private String getTabName(int tabIndex) {
        return tabIndex < 0 || tabIndex >= tabNames.length ? "" : tabNames[tabIndex];
    }

    /**
     * 获取位置、展开状态与当前tab组成的埋点字符串
     *
     * @return 埋点字符串
     */
    private String getDXJLState() {
        // Builds ".top^open^all" style strings from position, open state and tab; only indexes 0
        // and 1 map to a tab word.
        String bottomTop = topMode ? "top" : "bottom";
        String openClose = expanded ? "open" : "close";
        String position = null;
        if (selectedIndex == 0) {
            position = "all";
        } else if (selectedIndex == 1) {
            position = "zixuan";
        }
        return "." + bottomTop + "^" + openClose + "^" + position;
    }

    /**
     * 点击时获取CBAS中的indexBar文案
     *
     * @return indexBar文案
     */
    private String getIndexBarCbasStr() {
        if (getCurrentTabIndex() == INDEX_BAR_ALL) {
            return setting.getModuleName() + ".all";
        } else if (getCurrentTabIndex() == INDEX_BAR_SELFCODE) {
            return setting.getModuleName() + ".zixuan";
        }
        return "";
    }

    /**
     * 从缓存中获取dxjl数据
     *
     * @return dxjl data list
     */
    private List<DxjlDataModel> getListFromCache() {
        if (getCurrentTabIndex() == INDEX_BAR_ALL) {
            // The cache is looked up by dxjlType on each call rather than through the cacheData
            // field.
            return ShortTermElfCacheManager.INSTANCE.getCacheData(dxjlType).getAllStockDataModels();
        } else if (getCurrentTabIndex() == INDEX_BAR_SELFCODE) {
            return ShortTermElfCacheManager.INSTANCE.getCacheData(dxjlType).getSelfStockDataModels();
        }
        // Tabs other than 0 and 1 get an immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * 获取dxjl list view的背景view
     *
     * @return listview的背景view
     */
    private TextView getListNoDataTextView() {
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.dxjl_no_data_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_mediumer));
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.common_button_selected_color));
        textView.setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelSize(R.dimen.DP_44);
        // Full width and a fixed 44 dp height, centered vertically in the list.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * 读取当前View的attribute
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FenShiShortTermElfComponent);
        // A missing or empty attribute leaves the default type in place.
        if (typedArray.hasValue(R.styleable.FenShiShortTermElfComponent_dxjl_type)) {
            String type = typedArray.getString(R.styleable.FenShiShortTermElfComponent_dxjl_type);
            if (!TextUtils.isEmpty(type)) {
                dxjlType = type;
            }
        }
        // The TypedArray is recycled once the value has been copied.
        typedArray.recycle();
    }

    /**
     * 结果回调
     */
    @Override
    public void showResultDataModel(List<DxjlDataModel> resultDataModelList) {
        if (listAdapter != null) {
            // Tags the data with the current tab so getShowingDataModel can tell whether the
            // adapter matches that tab.
            listAdapter.setData(resultDataModelList, selectedIndex);
        }
    }

    /**
     * 单条数据item数据埋点
     */
    private void recordItemClick(int innerPosition, String stockCode) {
        // Positions are one-based in the event: row 0 on the self-stock tab gives module name plus
        // ".zixuan.1.des".
        String cbasFT = getIndexBarCbasStr() + "." + (innerPosition + 1) + ".des";
        CBASUtil.sendCbasToFrame(cbasFT, 2235);
    }

    /**
     * 点击引发的操作
     *
     * @param view         view
     * @param statisticCbs 是否有统计
     */
    private void recordClickCbas(View view, boolean statisticCbs) {
        if (statisticCbs) {
            CBASUtil.sendCbas(setting.getModuleName() + getDXJLState());
        } else if (view == zhedieContainer) {
            CBASUtil.sendCbas(setting.getModuleName() + (expanded ? ".close" : ".open"));
        } else if (view == settingIcon) {
            // The settings click is tracked only when the user is not on a temporary account.
            if (!AppProvider.instance.isUserInfoTemp()) {
                String cbasFT = setting.getModuleName() + ".set";
                CBASUtil.sendCbasToFrame(cbasFT, 11125);
            }
        }
    }


    /**
     * 查看是否需要更新Setting上的小红点
     */
    private void updateSettingRedDot() {
        // When not yet expanded, the dot only gets its themed background and its visibility is
        // left unchanged; once expanded it becomes INVISIBLE, keeping its space in the layout.
        if (!setting.isExpandStatus()) {
            findViewById(R.id.dxjl_titlebar_setting_red).
                    setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.more_point));
        } else {
            findViewById(R.id.dxjl_titlebar_setting_red).setVisibility(INVISIBLE);
        }
    }

    /**
     * 更新控件价格颜色等相关数据
     */
    private void updateHeaderPrice(List<DxjlDataModel> modelList) {
        if (modelList == null || modelList.isEmpty()) {
            if (valueInfoView != null) {
                valueInfoView.setVisibility(View.GONE);
            }
        } else {
            // Only the first model is shown, as its display name, three spaces, then its label,
            // colored by the model's color mapped through the theme.
            DxjlDataModel dataModel = modelList.get(0);
            if (dataModel != null && valueInfoView != null) {
                String name = dataModel.getDisplayStockName();
                String label = dataModel.getDataLabel();
                int labelColor = HxThemeManager.getNormalThemeColor(dataModel.getDataColor(), getContext());
                valueInfoView.setText(name + "   " + label);
                valueInfoView.setTextColor(labelColor);
                valueInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 放置在父控件中
     *
     * @param topMode       topMode
     * @param parentLayout  父Layout
     */
    private void placeInParent(boolean topMode, ViewGroup parentLayout) {
        if (topMode) {
            // The view is removed first because addView rejects a child that already has a parent.
            // Top mode inserts it as the first child; bottom mode appends it after the last.
            parentLayout.removeView(this);
            parentLayout.addView(this, 0, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            parentLayout.removeView(this);
            parentLayout.addView(this, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateBottomAndTopDivider(topMode);
    }

    /**
     * 更新顶部分割线的颜色与可见性
     */
    public void updateBottomAndTopDivider(boolean topMode) {
        int dividerColor = SkinManager.getInstance().getColor(R.color.ifind_list_divide_color);
        View topView = findViewById(R.id.top_divider);
        topView.setBackgroundColor(dividerColor);
        //不在顶部时显示顶部分割线
        topView.setVisibility(topMode ? GONE : VISIBLE);
        //最终始终隐藏顶部分割线
        topView.setVisibility(GONE);
    }

    @Override
    public void showResultWithExpandedStatus(List<DxjlDataModel> resultDataModelList) {
        // When expanded, results go straight to the adapter. When collapsed, the list is not
        // shown, and results only fill the current tab's cache when that cache is empty, so
        // existing cached entries are not replaced.
        if (expanded) {
            showResultDataModel(resultDataModelList);
        } else {
            List<DxjlDataModel> oldSelfList = getListFromCache();
            if (oldSelfList == null || oldSelfList.isEmpty()) {
                if (getCurrentTabIndex() == INDEX_BAR_ALL) {
                    cacheData.setAllStockDataModels(resultDataModelList);
                } else if (getCurrentTabIndex() == INDEX_BAR_SELFCODE) {
                    cacheData.setSelfStockDataModels(resultDataModelList);
                }
            }
            // The summary line always uses the new results, even when the cache kept its older
            // list.
            updateHeaderPrice(resultDataModelList);
        }
    }
}
