/*
 * Builds a vertical container with a tab bar on top, an optional one-pixel divider, and a content
 * area below, all inflated from layout resources once XML inflation finishes. Tab data comes
 * either from TabLayoutConfig by a config id at inflate time or from the initView family, and both
 * routes hand the same list to bar and content. Page lifecycle callbacks from Component are
 * forwarded to the content view as integer event codes. The foreground flag decides whether newly
 * built tabs get an immediate foreground event. The bar and content fields are null until
 * onFinishInflate runs, so the init and lifecycle methods need it to have run first.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.List;

public class TabLayout extends LinearLayout implements Component, NetWorkClinet {
    public static final String PAGE_GOTO_TOP_VALUE = "1";
    public static final String TAB_TOP_MODE_VALUE = "1";
    public static final String TAG = "TabLayout";
    /**
     * Set only in onFinishInflate by finding R.id.tabbar and R.id.tabcontent in the inflated
     * layouts; protected, so subclasses can reach the bar.
     */
    protected TabBar tabBar;
    private TabContentView tabContentView;
    private LayoutInflater layoutInflater;
    /**
     * 标记页面是否有操作
     */
    private boolean activated = false;
    /**
     * 该组件是否处于显示状态
     */
    private boolean foreground;
    /**
     * Key passed to TabLayoutConfig during onFinishInflate; when it is empty or absent, no tabs
     * are built automatically.
     */
    private String tabConfigId;
    /**
     * Starting selection read from the selectIndex attribute, default 0; onFinishInflate uses it
     * as is, and initViewDefaultWidth overwrites it with the matched tab.
     */
    private int selectedIndex;
    /**
     * If set, onBackground removes any posted copy of this callback from the view's queue and
     * clears the reference.
     */
    private Runnable pendingRunnable;

    /**
     * Both ids stay -1 unless the attribute constructor runs, which falls back to the library's
     * tabconfig_tabbar and tabconfig_tabcontentview layouts.
     */
    private int tabBarLayoutId = -1;
    private int tabContentLayoutId = -1;

    /**
     * 上下个页面切换时是否替换参数
     */
    private boolean needReplaceOldParams = true;


    public TabLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        layoutInflater = LayoutInflater.from(getContext());
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        layoutInflater = LayoutInflater.from(getContext());
        // Reads all XML attributes in one pass; the TypedArray is recycled after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TabLayout);
        tabConfigId = typedArray.getString(R.styleable.TabLayout_tablayoutid);
        selectedIndex = typedArray.getInt(R.styleable.TabLayout_selectIndex, 0);
        needReplaceOldParams = typedArray.getBoolean(R.styleable.TabLayout_isNeedRepleaceOldParams, true);

        tabBarLayoutId = typedArray.getResourceId(R.styleable.TabLayout_customTabBarLayout, R.layout.tabconfig_tabbar);
        tabContentLayoutId = typedArray.getResourceId(R.styleable.TabLayout_customizeTabContentViewLayout, R.layout.tabconfig_tabcontentview);
        typedArray.recycle();
    }


    public void addContentViewChangeListener(OnContentViewChangeListener listener) {
        if (tabContentView != null) {
            tabContentView.addContentViewChangeListener(listener);
        }
    }

    public void changeTabName(int index, String name) {
        if (tabBar != null) {
            tabBar.changeTabName(index, name);
        }
    }

    /**
     * Returns -1 before the bar is inflated; otherwise returns the selection the bar reports.
     */
    public int getCurrentIndex() {
        if (tabBar != null) {
            return tabBar.getSelectedIndex();
        }
        return -1;
    }

    public View getCurrentTabView(int index) {

        return tabContentView.getCurrentTabView(index);
    }

    public View getCurrentTabView() {
        return tabContentView.getCurrentTabView();
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    public TabContentView getTabContentView() {
        return tabContentView;
    }

    /**
     * Each initView and initViewDefaultWidth overload delegates to initViewWidth, passing -1 for
     * the item id, null for the params and the legacy screen width when none is given.
     */
    public void initView(List<TabItemData> tabDatas, int selectIndex) {
        initViewWidth(tabDatas, selectIndex, -1, null, ScreenUtils.getScreenWidthLegacy(getContext()));
    }

    public void initView(List<TabItemData> tabDatas, int selectIndex, int ScrrenWidth) {
        initViewWidth(tabDatas, selectIndex, -1, null, ScrrenWidth);
    }


    public void initView(List<TabItemData> tabDatas, int selectIndex, int tabBarItemid, int ScrrenWidth) {
        initViewWidth(tabDatas, selectIndex, tabBarItemid, null, ScrrenWidth);
    }


    public void initView(List<TabItemData> tabDatas, int selectIndex, int tabBarItemid, int ScrrenWidth, boolean isNeedTabBarLine) {
        initViewWidth(tabDatas, selectIndex, tabBarItemid, null, ScrrenWidth, isNeedTabBarLine);
    }

    public void initViewDefaultWidth(List<TabItemData> tabDatas, int selectIndex, int tabBarmItemId) {
        initViewWidth(tabDatas, selectIndex, tabBarmItemId, null, ScreenUtils.getScreenWidthLegacy(getContext()));
    }

    public void initViewDefaultWidth(List<TabItemData> tabDatas, int selectIndex, TabBaseItem.TabBaseItemParams param) {
        initViewWidth(tabDatas, selectIndex, -1, param, ScreenUtils.getScreenWidthLegacy(getContext()));
    }

    /**
     * Builds bar and content from the same list; a null or empty list is logged and leaves both
     * untouched.
     */
    public void initViewWidth(List<TabItemData> tabDatas, int selectIndex, int tabBarmItemId, TabBaseItem.TabBaseItemParams param, int ScrrenWidth, boolean isNeedTabBarLine) {

        if (tabDatas == null || tabDatas.size() == 0) {
            Log.debug(TAG, "tabDatas is null in initView(List<TabItemData> tabDatas, int selectIndex)");
            return;
        }


        // Out-of-range selections are clamped rather than rejected: with three tabs, 5 becomes
        // min(max(5,0),2) = 2, and -1 becomes 0.
        if (selectIndex < 0 || selectIndex >= tabDatas.size()) {
            Log.warn(TAG, "selectIndex is error in initView(List<TabItemData> tabDatas, int selectIndex)");
            selectIndex = Math.min(Math.max(selectIndex, 0), tabDatas.size() - 1);
        }
        // This variant passes isNeedTabBarLine to the bar; the five-argument overload below makes
        // the same call without it.
        tabBar.initViewsWithScreenWidth(tabDatas, selectIndex, tabBarmItemId, param, ScrrenWidth, isNeedTabBarLine);

        tabContentView.initView(tabDatas, selectIndex);

        // Tabs built while the page is already visible get event 2 at once, because onForeground
        // has already run; TabManagerImp maps that code to onForeground.
        if (foreground) {
            tabContentView.dispatchEvent(2);
        }
    }

    public void initViewWidth(List<TabItemData> tabDatas, int selectIndex, int tabBarmItemId, TabBaseItem.TabBaseItemParams param, int ScrrenWidth) {

        if (tabDatas == null || tabDatas.size() == 0) {
            Log.debug(TAG, "tabDatas is null in initView(List<TabItemData> tabDatas, int selectIndex)");
            return;
        }


        if (selectIndex < 0 || selectIndex >= tabDatas.size()) {
            Log.warn(TAG, "selectIndex is error in initView(List<TabItemData> tabDatas, int selectIndex)");
            selectIndex = Math.min(Math.max(selectIndex, 0), tabDatas.size() - 1);
        }
        tabBar.initViewsWithScreenWidth(tabDatas, selectIndex, tabBarmItemId, param, ScrrenWidth);

        tabContentView.initView(tabDatas, selectIndex);

        if (foreground) {
            tabContentView.dispatchEvent(2);
        }
    }

    /**
     * Chooses the selection by matching each tab's layout id against tabBarItemId and stores the
     * result in the selectedIndex field.
     */
    public void initViewDefaultWidth(List<TabItemData> tabDatas, int tabBarItemId, TabBaseItem.TabBaseItemParams params, int screenWidth) {
        if (tabDatas == null || tabDatas.size() == 0) {
            Log.debug(TAG, "tabDatas is null in initView(List<TabItemData> tabDatas, int selectIndex)");
            return;
        }

        // The loop never breaks, so the last matching tab wins; with no match the field keeps its
        // earlier value, for example the attribute default 0, and is then clamped.
        for (int i = 0; i < tabDatas.size(); i++) {
            if (tabDatas.get(i).getLayoutId() == tabBarItemId) {
                selectedIndex = i;
            }
        }

        if (selectedIndex < 0 || selectedIndex >= tabDatas.size()) {
            Log.warn(TAG, "selectIndex is error in initView(List<TabItemData> tabDatas, int selectIndex)");
            selectedIndex = Math.min(Math.max(selectedIndex, 0), tabDatas.size() - 1);
        }
        tabBar.initViewsWithScreenWidth(tabDatas, selectedIndex, tabBarItemId, params, screenWidth);
        tabContentView.initView(tabDatas, selectedIndex);
        if (foreground) {
            tabContentView.dispatchEvent(2);
        }
    }

    @Override
    public void onActivity() {
        activated = true;
        tabBar.initTheme();
        tabContentView.dispatchEvent(9);

    }

    @Override
    public void onBackground() {
        tabContentView.dispatchEvent(1);
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        foreground = false;
    }

    @Override
    public void onFinishInflate() {
        // The order of these steps fixes the vertical stacking: bar first, then the optional
        // divider, then content.
        super.onFinishInflate();
        layoutInflater.inflate(tabBarLayoutId, this);
        tabBar = (TabBar) findViewById(R.id.tabbar);
        // When the bar layout has no bottom line of its own, a full-width 1-pixel divider in the
        // skin's list divider color is added between bar and content.
        if (tabBar.getmBottomline() == null) {
            View view = new View(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_list_divide_color));
            addView(view);

        }
        layoutInflater.inflate(tabContentLayoutId, this);
        tabContentView = (TabContentView) findViewById(R.id.tabcontent);
        // Registers the content view with the bar as a tab click listener, which links the two
        // halves.
        tabBar.addTabClickListener(tabContentView);
        // With a config id, tabs come from the registered TabLayoutConfig provider, and a null or
        // empty result leaves the layout empty; selectedIndex is passed as read, without the
        // clamping that initViewWidth applies.
        if (!TextUtils.isEmpty(tabConfigId)) {
            List<TabItemData> tabItemDatas = TabLayoutConfig.getTabItemDatas(tabConfigId);
            if (tabItemDatas != null && tabItemDatas.size() > 0) {
                tabBar.initViews(tabItemDatas, selectedIndex);
                tabContentView.initView(tabItemDatas, selectedIndex);
            }
        }
    }

    @Override
    public void onForeground() {
        tabContentView.dispatchEvent(2);


        if (activated) {
            activated = false;
        }
        foreground = true;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        tabBar.scrollToOrigin();
        tabContentView.dispatchEvent(3);
        tabContentView.clearAll();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            if (needReplaceOldParams||tabContentView.getParam()==null){
                tabContentView.setParam(eqParam);
            }
            tabContentView.dispatchParam(eqParam);
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }

    @Override
    public void request() {
        tabContentView.dispatchEvent(6);
    }

    @Override
    public void lock() {

    }

    /**
     * This setter and the two below do nothing before inflation, because their target view is
     * still null.
     */
    public void setCalWidthByScreen(boolean calWidthByScreen) {
        if (tabBar != null) {
            tabBar.setCalWidthByScreen(calWidthByScreen);
        }
    }

    public void setHoldOnViewMaxHeight(int maxHeight) {
        if (tabContentView != null) {
            tabContentView.setHoldOnViewMaxHeight(maxHeight);
        }
    }


    @Override
    public void unlock() {

    }

    public void setSelection(int index) {
        if (tabBar != null) {
            tabBar.setSelection(index);
        }
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    public String getCbasId() {
        return "";
    }
}
