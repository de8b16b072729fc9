/*
 * Horizontal tab strip built on QMUITabSegment that renders the titles of a page queue and reports
 * tab selection to one OnTabToolsActionListener. Data enters through setData and initToolBarModel,
 * which store the titles and reset flag and rebuild every tab in renderTabs. The page queue
 * reports focus changes through pageQueueFocusPageChange, which syncs the selection in
 * applySelectedIndex. onFinishInflate must run first, because it finds the tab segment; before
 * that, rendering and selection return early. Theme changes re-render from the stored titles, and
 * configuration or width changes reapply spacing, indicator width, text size and bar height.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.ParamSettingToolBar;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.navi.IPageQueueNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class DraggableTabberView extends RelativeLayout implements ParamSettingToolBar.IndexChangeListener,
        IPageQueueNavi, OnTabClickListener, OnThemeChangeListener, QMUITabSegment.OnTabSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int maxVisibleTabs = 5;
    /**
     * Gets onToolTabSelected for each selection that the segment or onTabChange reports, and gets
     * onToolTabChanged once after each reset.
     */
    OnTabToolsActionListener toolsActionListener;
    private QMUITabSegment tabSegment;
    private HorizontalScrollView scrollView;
    /**
     * Index last applied to the segment; -1 marks that new data asked for index 0, and
     * getmCurrentSelectItem turns it back to 0.
     */
    private int currentSelectItem = 0;
    private int savedIndex = 0;
    private int defaultSelectIndex = EQConstants.DEFAULT_SELECT_INDEX;
    private boolean indexChanging = false;
    private String[] tabContents = null;
    private LayoutInflater layoutInflater = null;
    /**
     * One-shot flag copied from the bean on each setData; the next applySelectedIndex that changes
     * the selection fires onToolTabChanged and clears it.
     */
    private boolean resetFlag = false;
    private int lastIndex;
    private int pendingCount = 0;
    /**
     * Dimension resource for tab text size, read in createTab and notifyConfigurationChanged;
     * existing tabs only pick up a new id on the next re-render or configuration pass.
     */
    private int tabTextSizeId = R.dimen.DP_16;

    /**
     * Width in dp that the layout was last sized for; onForeground compares against it to decide
     * whether to reapply sizes.
     */
    protected int screenWidthDp = 0;

    public DraggableTabberView(Context context) {
        super(context);
    }

    public DraggableTabberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24531, new Class[0], Void.TYPE).isSupported)
            return;
        AppProvider.Companion appProvider = AppProvider.instance;
        // When the stored width needs reloading, it is replaced by the provider's width before
        // reapplying sizes, so the next check compares against the new width.
        if (appProvider.needReload(screenWidthDp)) {
            screenWidthDp = appProvider.getParallelWidth();
            notifyConfigurationChanged();
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24533, new Class[0], Void.TYPE).isSupported)
            return;

        // Pairs with the registration in onFinishInflate, so theme changes stop reaching this view
        // once it is removed.
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24530, new Class[0], Void.TYPE).isSupported)
            return;
        super.onFinishInflate();

        // Seeds the stored width from the current configuration for the first onForeground check.
        screenWidthDp = getResources().getConfiguration().screenWidthDp;

        scrollView = (HorizontalScrollView) findViewById(com.evtanix.form.R.id.horizontal_scroll_view);

        tabSegment = (QMUITabSegment) findViewById(com.evtanix.evmelin.R.id.qmui_tab);
        // Registers this view so that selections made on the segment reach onTabSelected and the
        // listener.
        tabSegment.addOnTabSelectedListener(this);

        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onTabChange(View src, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{src, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 24535, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        if (toolsActionListener != null) {
            toolsActionListener.onToolTabSelected(this, newIndex);
        }
    }


    private QMUITabSegment.Tab createTab(String title) {
        // Builds one tab per title. The text size is getDimension(tabTextSizeId) cut to an int;
        // for example, 16dp at density 2.625 gives 42.0, so 42 px.
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 24526, new Class[]{String.class}, QMUITabSegment.Tab.class)) {
            return (QMUITabSegment.Tab) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 24526, new Class[]{String.class}, QMUITabSegment.Tab.class);
        }
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(title);
        tab.U(CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_T2),
            CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_T1));

        tab.Q(1);
        tab.V((int) this.getResources().getDimension(tabTextSizeId));

        return tab;
    }


    @Override
    public void onTabReselected(int index) {
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24537, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;



        if (toolsActionListener != null) {
            toolsActionListener.onToolTabSelected(this, index);
        }
    }

    @Override
    public void onTabUnselected(int index) {
    }

    @Override
    public void onDoubleTap(int index) {
    }

    @Override
    public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageQueueId), new Integer(controllerId), new Integer(controllerIndex)}, this, changeQuickRedirect, false, 24528, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        applySelectedIndex(controllerIndex);
    }

    @Override
    public void scrollTabToIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24538, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        tabSegment.setReselectedCenter(true);
        this.tabSegment.selectTab(index);
        tabSegment.setReselectedCenter(false);
    }

    @Override
    public void setData(final NaviBarBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 24534, new Class[]{NaviBarBean.class}, Void.TYPE).isSupported)
            return;
        if (bean != null) {
            initToolBarModel(bean.getTitles(), bean.getFocusPageIndex(), bean.isResetFlag());
        }
    }

    @Override
    public void onSelectedIndexChange(int selectIndex) {

    }


    private void clearIndexChanging(int selectIndex) {
        this.indexChanging = false;
    }


    @Override
    public void onTabClick(View view, int index) {

    }

    /**
     * @return the current selected index
     */
    public int getmCurrentSelectItem() {
        if (currentSelectItem == -1) {
            currentSelectItem = 0;
        }
        return currentSelectItem;
    }

    public void initToolBarModel(String[] tabConfig, int selectIndex, boolean resetFlag) {
        if (PatchProxy.proxy(new Object[]{tabConfig, new Integer(selectIndex), new Byte(resetFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24523, new Class[]{String[].class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Null or empty titles are ignored, and the previous tabs and flags stay as they were.
        if (tabConfig == null || tabConfig.length <= 0) {
            return;
        }
        // Setting -1 makes a later applySelectedIndex(0) pass its equality check. For example,
        // current 0, new data selecting 0, then focus change to 0: the check sees 0 against -1,
        // applies it and can fire onToolTabChanged. A non-zero selectIndex leaves
        // currentSelectItem unchanged.
        if (selectIndex == 0) {
            this.currentSelectItem = -1;
        }
        this.resetFlag = resetFlag;
        // Kept so that notifyThemeChanged can rebuild the same titles.
        tabContents = tabConfig;
        renderTabs(tabConfig, selectIndex);
    }

    private void renderTabs(String[] items, int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{items, new Integer(selectedIndex)}, this, changeQuickRedirect, false, 24524, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        if (items == null || tabSegment == null) {
            return;
        }

        // Clears the old tabs first, so new titles replace the list rather than being appended to
        // it.
        tabSegment.reset();

        for (String item : items) {
            QMUITabSegment.Tab tab = createTab(item);
            tabSegment.addTab(tab);
        }

        tabSegment.setItemSpaceInScrollMode(getResources()
                .getDimensionPixelOffset(com.evtanix.form.R.dimen.global_30));
        tabSegment.setIndicatorDrawable(SkinManager.getInstance()
                .getDrawable(com.evtanix.form.R.drawable.drawable_tablayout_indicator));
        tabSegment.setIndicatorWidth(getContext().getResources()
                .getDimensionPixelSize(R.dimen.DP_12));
        // Selection is applied after all tabs and styling are set, and notifyDataChanged then
        // refreshes the segment once.
        tabSegment.selectTab(selectedIndex);


        tabSegment.notifyDataChanged();

    }

    /**
     * 当用户选择item时的后续操作
     */
    private void applySelectedIndex(int savedIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(savedIndex)}, this, changeQuickRedirect, false, 24529, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (tabSegment == null) {
            return;
        }

        // Indexes outside the tabs from the last render are ignored, so focus changes before any
        // setData do nothing.
        if (savedIndex < 0 || savedIndex >= tabSegment.getTabCount()) {
            return;
        }

        // Reapplying the already selected index is a no-op, so the listener is not notified twice.
        if (savedIndex == currentSelectItem) {
            return;
        }
        if (currentSelectItem == -1) {
            currentSelectItem = 0;
        }
        clearIndexChanging(savedIndex);
        currentSelectItem = savedIndex;

        // The change callback fires before the segment is updated, and only once per reset.
        if (toolsActionListener != null && resetFlag) {
            resetFlag = false;
            toolsActionListener.onToolTabChanged(this, savedIndex);
        }

        this.tabSegment.selectTab(currentSelectItem);
        tabSegment.notifyDataChanged();
    }

    /**
     * Reapplies the dimension values that can differ per configuration: spacing, indicator width,
     * each tab's text size and the bar height. Tabs are not rebuilt and the selection does not
     * change.
     */
    public void notifyConfigurationChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24525, new Class[0], Void.TYPE).isSupported)
            return;

        if (this.tabSegment != null) {
            tabSegment.setItemSpaceInScrollMode(getResources()
                    .getDimensionPixelOffset(com.evtanix.form.R.dimen.global_30));
            tabSegment.setIndicatorWidth(getContext().getResources()
                    .getDimensionPixelSize(R.dimen.DP_12));


            int tabCount = tabSegment.getTabCount();
            for (int index = 0; index < tabCount; index++) {
                QMUITabSegment.Tab tab = tabSegment.getTab(index);

                if (tab != null) {
                    tab.V((int) this.getResources().getDimension(tabTextSizeId));
                }
            }

            tabSegment.notifyDataChanged();

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Layout params are null before the view is attached, and then the bar height is left
            // as it is.
            if (layoutParams != null) {
                layoutParams.height =
                        getResources().getDimensionPixelOffset(R.dimen.DP_40);
                setLayoutParams(layoutParams);
            }
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 24532, new Class[]{Configuration.class}, Void.TYPE).isSupported)
            return;
        super.onConfigurationChanged(newConfig);
        notifyConfigurationChanged();
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24536, new Class[0], Void.TYPE).isSupported)
            return;
        // Rebuilds every tab from the stored titles, so the indicator drawable from SkinManager
        // and the tab colors are read again; currentSelectItem is passed as it stands.
        if (tabContents != null && tabSegment != null) {
            renderTabs(tabContents, currentSelectItem);
        }
    }

    public QMUITabSegment getTabSegment() {
        return tabSegment;
    }

    public void setTabToolsActionListener(OnTabToolsActionListener listener) {
        this.toolsActionListener = listener;
    }

    public void setTabTextSizeId(int tabTextSizeId) {
        this.tabTextSizeId = tabTextSizeId;
    }

    public interface OnTabToolsActionListener {
        /**
         * toolitem被选中后的操作
         *
         * @param view
         * @param index
         */
        void onToolTabSelected(View view, int index);

        /**
         * Called once per reset flag, when applySelectedIndex first moves the selection after new
         * data.
         */
        void onToolTabChanged(View view, int index);
    }

    private TabBaseItem.TabBaseItemParams getTabParams() {
        // Builds style params with horizontal padding on both sides and no vertical padding; the
        // method body only constructs and returns them.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24527, new Class[0], TabBaseItem.TabBaseItemParams.class);
        if (result.isSupported) {
            return (TabBaseItem.TabBaseItemParams) result.result;
        }
        int tabTextPadding =
                getResources().getDimensionPixelSize(com.evtanix.evmelin.R.dimen.form_chart_tab_padding);
        TabBaseItem.TabBaseItemParams param =
                new TabBaseItem.TabBaseItemParams(getContext())
                        .setTextColorRes(com.evtanix.evmelin.R.color.tab_text_default_color)
                        .setSelectedTextColorRes(com.evtanix.evmelin.R.color.text_dark_select_color)
                        .setTextSize(
                                getResources().getDimension(com.evtanix.evmelin.R.dimen.global_13))
                        .setTextPadding(
                                new int[]{tabTextPadding, 0, tabTextPadding,
                                        0})
                        .setBottomBackgroundRes(com.evtanix.evmelin.R.drawable.tab_line);

        return param;
    }

}
