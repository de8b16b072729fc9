/*
 * Builds and runs a horizontal row of tabs. initViews turns a list of TabItemData into BaseTabItem
 * views through the inner TabCreator, lays them out in contentLayout with optional 2-pixel
 * dividers, and then colours everything through initTheme. Tab widths come from calcTabWidth and
 * calcWidth, which either split the screen width evenly or fall back to a minimum width; when the
 * bar's direct parent is a HorizontalScrollView, the scroll helpers move that parent so the
 * selected tab comes into view. Clicks reach onClick through each tab's Integer tag, which updates
 * selectIndex and the backgrounds and then notifies the OnTabClickListeners. contentLayout and the
 * edge lines are only looked up in onFinishInflate, so the bar must be inflated before initViews
 * or initTheme runs; nearly every method first passes its arguments to PatchProxy and returns the
 * proxy result instead when isSupported is set.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.BaseTabItem;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar is itself the LinearLayout and the click listener for every tab it creates, and
 * selectIndex alone decides which tab shows the selected background.
 */
@Deprecated
public class TabBar extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "TabBar";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory for tab views. As an inner class it reads this bar's context and
     * defaultTextColorResId at the moment each tab is created.
     */
    private TabCreator tabCreator;
    private List<BaseTabItem> tabItems; // tab项集合
    /**
     * Listeners in call order. The list is created lazily by addTabClickListener, is null until
     * then, and never receives null or a duplicate.
     */
    private List<OnTabClickListener> tabClickListeners;
    /**
     * Per-index red-marker flags read by initTheme. A null list, or one shorter than the tab
     * count, means no marker for the missing indices, and the selected tab ignores its flag.
     */
    private List<Boolean> showRedList;
    private View topLine; // 顶部线
    private View bottomLine;// 底部线
    private LinearLayout contentLayout;//view根节点
    /**
     * Holds the divider views added between tabs by the last initViews call, so that initTheme can
     * recolour them.
     */
    private List<View> dividerViews;
    private int selectIndex; // 选中下标
    private int borderColor; // 边框颜色
    /**
     * Colour of bottomLine. Once it has been set it stays independent of borderColor (see
     * bottomBorderColorSet).
     */
    private int bottomBorderColor;
    // Until a separate bottom colour is set, initTheme copies borderColor into it.
    private boolean bottomBorderColorSet;
    private int bgColor; // 背景颜色
    /**
     * Height in pixels of each divider. It is package-visible, comes from a dimension resource,
     * and can be overridden by the divier_height XML attribute.
     */
    int dividerHeight;
    /**
     * The -1 default is passed unchanged to tabs built from a layout or from params; tabs built
     * with the select-background layout never receive it.
     */
    private int defaultTextColorResId;
    private int dividerColor;
    private boolean selfAdaptionWidth; // 宽度是否自适应
    private boolean needMinWidth; // 是否拥有最小宽度
    /**
     * Divisor for the minimum width in self-adaptive mode: the minimum is the screen width divided
     * by minCount, or 0 when minCount is not positive.
     */
    private int minCount;
    /**
     * Pixels (40 dp) added to the centring target in scrollToTab. It stays 0 until onFinishInflate
     * sets it.
     */
    private int scrollOffset;
    /**
     * Index that was selected before the most recent click. It is -1 until the first click, so
     * highLightLastSelection does nothing before then.
     */
    private int lastSelectedIndex = -1;
    /**
     * When true, calcWidth divides the screen by at most calWidthMaxCount tabs instead of applying
     * the six-tab rule and the minimum width.
     */
    private boolean calWidthByScreen;
    /**
     * Largest number of tabs per screen width in calWidthByScreen mode. For example, with a 1080
     * px screen and a cap of 5, eight tabs each get 1080 / 5 = 216 px.
     */
    private int calWidthMaxCount;

    /**
     * Constructor for code-only use: colours come from the current skin and the divider height
     * from the dimension resource, with no XML overrides.
     */
    public TabBar(Context context) {
        super(context);
        tabCreator = new TabCreator();
        borderColor = SkinManager.getInstance().getColor(R.color.tabconfig_tab_border_color);
        bgColor = SkinManager.getInstance().getColor(R.color.tab_text_bg);
        dividerHeight =  getResources().getDimensionPixelSize(R.dimen.tabconfig_tabbar_divider_height);
        defaultTextColorResId = -1;
        dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.tabconfig_tab_border_color);
        calWidthByScreen = false;
        calWidthMaxCount = 5;
    }


    /**
     * Constructor for XML use: it sets the same defaults as the one-argument form, then applies
     * any overrides from the TabBar styleable.
     */
    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabCreator = new TabCreator();
        borderColor = SkinManager.getInstance().getColor(R.color.tabconfig_tab_border_color);
        bgColor = SkinManager.getInstance().getColor(R.color.tab_text_bg);
        dividerHeight =  getResources().getDimensionPixelSize(R.dimen.tabconfig_tabbar_divider_height);
        defaultTextColorResId = -1;
        dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.tabconfig_tab_border_color);
        calWidthByScreen = false;
        calWidthMaxCount = 5;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBar);
        // A resource id of -1 means the attribute is absent, so the skin default stays. A given id
        // is resolved through SkinManager so the colour follows the skin.
        int borderColorId = typedArray.getResourceId(R.styleable.TabBar_border_color, -1);
        if (borderColorId != -1) {
            borderColor = SkinManager.getInstance().getColor(borderColorId);
        }
        int bgColorId = typedArray.getResourceId(R.styleable.TabBar_bg_color, -1);
        if (bgColorId != -1) {
            bgColor = SkinManager.getInstance().getColor(bgColorId);
        }

        // getLayoutDimension keeps the resource default when the attribute is missing, and it also
        // accepts layout constants in place of a size.
        dividerHeight = typedArray.getLayoutDimension(R.styleable.TabBar_divier_height, dividerHeight);
        typedArray.recycle();
    }

    /**
     * 初始化主题色
     */
    public void initColor() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55890, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }
        // This only re-reads colours into the fields. Nothing on screen changes until initTheme
        // runs, and bottomBorderColor is not refreshed once it has been set.
        borderColor = SkinManager.getInstance().getColor(R.color.tabconfig_tab_border_color);
        bgColor = SkinManager.getInstance().getColor(R.color.tab_text_bg);
        dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.tabconfig_tab_border_color);
    }

    /**
     * Pushes the stored colours onto the edge lines, the content area and every created tab and
     * divider. Call it after any colour setter for the change to reach the tabs.
     */
    public void initTheme() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55891, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }
        if (topLine != null) {
            topLine.setBackgroundColor(borderColor);
        }
        if (bottomLine != null) {
            // The first call fixes the bottom colour to the current borderColor. After that,
            // borderColor changes from setBorderColor or initColor leave the bottom line as it is.
            if (!bottomBorderColorSet) {
                bottomBorderColor = borderColor;
                bottomBorderColorSet = true;
            }
            bottomLine.setBackgroundColor(bottomBorderColor);
        }
        // contentLayout is null until onFinishInflate has run, so this line requires the view to
        // have been inflated.
        contentLayout.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);

        if (tabItems != null) {
            BaseTabItem tabItemView = null;
            int size = tabItems.size(); // tab项数目
            // A lone tab gets its one-tab style and receives neither the selected nor the default
            // background.
            if (size == 1) {
                tabItemView = tabItems.get(0);
                tabItemView.initTheme();
                tabItemView.setStyleOnlyOneTab();
            } else {
                for (int i = 0; i < size; i++) {
                    tabItemView = tabItems.get(i);
                    tabItemView.initTheme();
                    if (i == selectIndex) {
                        tabItemView.setSelectedBg();
                    } else {
                        // The red-marker flag applies only to unselected tabs, and only when the
                        // list reaches index i.
                        if (showRedList != null && showRedList.size() > i
                                && showRedList.get(i)) {
                            tabItemView.setDefaultBg(true);
                        } else {
                            tabItemView.setDefaultBg();
                        }
                    }
                }
            }
        }

        if (dividerViews != null) {
            int size = dividerViews.size();
            for(int i = 0; i < size; i++) {
                dividerViews.get(i).setBackgroundColor(dividerColor);
            }
        }

    }

    /**
     * Non-static factory. Every view it creates gets its index as an Integer tag and this TabBar
     * as its click listener, which is how onClick recovers the index.
     */
    public class TabCreator {
        /***
         * 带有选中背景图片的类型
         */
        public static final int selectBgType = 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 带布局文件生成的item
         *
         * @param tabItemIndex tabItemIndex 生成的tab项的索引
         * @param layoutResId 布局文件
         * @param tabName tab项的类型名称
         *
         * @return tab项
         */
        public BaseTabItem createLayoutTabItem(int tabItemIndex, int layoutResId, String tabName) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(tabItemIndex), new Integer(layoutResId), tabName}, this, changeQuickRedirect, false, 55936, new Class[]{int.class, int.class, String.class}, BaseTabItem.class);
            if (patch.isSupported ) {
                return (BaseTabItem) patch.result;
            }
            // -1 means no layout and returns null. Any other id must inflate to a BaseTabItem
            // root, otherwise the cast fails.
            if (layoutResId != -1) {
                BaseTabItem resultView = (BaseTabItem) View.inflate(getContext(), layoutResId, null);
                resultView.setDefaultTextColor(defaultTextColorResId);
                resultView.setTabName(tabName);
                // The tag is the position in the data list, counting hidden tabs.
                resultView.setTag(tabItemIndex);
                resultView.setOnClickListener(TabBar.this);
                return resultView;
            }
            return null;
        }

        /**
         * 特定结构体参数生成的对象
         *
         * @param tabItemIndex tabItemIndex 生成的tab项的索引
         * @param params 参数封装
         * @param tabName tab项的类型名称
         *
         * @return tab项
         */
        BaseTabItem createParamsTabItem(int tabItemIndex, TabBaseItem.TabBaseItemParams params, String tabName) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(tabItemIndex), params, tabName}, this, changeQuickRedirect, false, 55937, new Class[]{int.class, TabBaseItem.TabBaseItemParams.class, String.class}, BaseTabItem.class);
            if (patch.isSupported ) {
                return (BaseTabItem) patch.result;
            }
            // A new TabBaseItem is built from params on every call, so one params object can
            // produce all the tabs.
            if (params != null) {
                TabBaseItem tabBaseItem = params.build();
                tabBaseItem.setDefaultTextColor(defaultTextColorResId);
                tabBaseItem.setTabName(tabName);
                tabBaseItem.setTag(tabItemIndex);
                tabBaseItem.setOnClickListener(TabBar.this);
                return tabBaseItem;
            }
            return null;
        }

        /**
         * 带有选中背景图片的类型生成的对象
         *
         * @param tabItemIndex tabItemIndex 生成的tab项的索引
         * @param type 类型
         * @param tabName tab项的类型名称
         *
         * @return tab项
         */
        public BaseTabItem createSelectBgTabItem(int tabItemIndex, int type, String tabName) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(tabItemIndex), new Integer(type), tabName}, this, changeQuickRedirect, false, 55935, new Class[]{int.class, int.class, String.class}, BaseTabItem.class);
            if (patch.isSupported ) {
                return (BaseTabItem) patch.result;
            }
            int layoutId = -1;
            // Only selectBgType maps to a layout; any other type leaves layoutId at -1 and the
            // method returns null.
            switch (type) {
                case selectBgType:
                    layoutId =R.layout.istrategy_tabconfig_tab_selectbg;
                    break;
                default:
                    break;
            }
            if (layoutId != -1) {
                BaseTabItem resultView = (BaseTabItem) View.inflate(getContext(), layoutId, null);
                // Unlike the other two factories, this one does not apply defaultTextColorResId.
                resultView.setTabName(tabName);
                resultView.setTag(tabItemIndex);
                resultView.setOnClickListener(TabBar.this);
                return resultView;
            }
            return null;
        }
    }

    /**
     * 生成Tab项
     *
     * @param tabItemIndex
     *            tab索引
     * @param layoutResId
     *            填充布局
     * @param params 结构体
     * @param tabName
     *            tab名字
     *
     * @return TabItem对象
     */
    private BaseTabItem createTabItem(int tabItemIndex, int layoutResId,  TabBaseItem.TabBaseItemParams params, String tabName) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(tabItemIndex), new Integer(layoutResId), params, tabName}, this, changeQuickRedirect, false, 55901, new Class[]{int.class, int.class, TabBaseItem.TabBaseItemParams.class, String.class}, BaseTabItem.class);
        if (patch.isSupported ) {
            return (BaseTabItem) patch.result;
        }
        // Precedence is params first, then layoutResId, then the built-in select-background
        // layout. For example, null params with layout -1 produce a select-background tab.
        if (params != null) {
            return tabCreator.createParamsTabItem(tabItemIndex, params, tabName);
        } else  if (layoutResId != -1) {
            return tabCreator.createLayoutTabItem(tabItemIndex, layoutResId, tabName);
        } else {
            return tabCreator.createSelectBgTabItem(tabItemIndex, TabCreator.selectBgType, tabName);
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     */
    public void initViews(List<TabItemData> items, int selectIndex) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex)}, this, changeQuickRedirect, false, 55892, new Class[]{List.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Delegates with layout -1, so without params each tab uses the select-background
            // layout, and widths are based on the full screen.
            initViews(items, selectIndex, -1);
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     * @param items_layout_id
     *            填充布局
     */
    public void initViews(List<TabItemData> items, int selectIndex, int items_layout_id) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(items_layout_id)}, this, changeQuickRedirect, false, 55894, new Class[]{List.class, int.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Widths are computed against the full screen width from DpToPXUtil. Use the
            // WithScreenWidth variants when the bar is narrower than the screen.
            initViewsWithScreenWidth(items, selectIndex, items_layout_id, DpToPXUtil.getScreenWidth(getContext()));
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     * @param params
     *            结构体
     */
    public void initViews(List<TabItemData> items, int selectIndex, TabBaseItem.TabBaseItemParams params) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), params}, this, changeQuickRedirect, false, 55895, new Class[]{List.class, int.class, TabBaseItem.TabBaseItemParams.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // The layout argument is -1 here because params takes precedence over it anyway.
            initViewsWithScreenWidth(items, selectIndex, -1, params, DpToPXUtil.getScreenWidth(getContext()));
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     * @param screenWidth
     *            屏幕宽度
     */
    public void initViewsWithScreenWidth(List<TabItemData> items, int selectIndex, int screenWidth) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(screenWidth)}, this, changeQuickRedirect, false, 55893, new Class[]{List.class, int.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Uses layout -1, so the tabs get the select-background layout, with dividers on by
            // default further down the chain.
            initViewsWithScreenWidth(items, selectIndex, -1, screenWidth);
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     * @param items_layout_id
     *            填充布局
     */
    public void initViewsWithScreenWidth(List<TabItemData> items, int selectIndex, int items_layout_id, int screenWidth) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(items_layout_id), new Integer(screenWidth)}, this, changeQuickRedirect, false, 55896, new Class[]{List.class, int.class, int.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Null params leave the choice to the layout id or the default layout, and the next
            // overload turns dividers on.
            initViewsWithScreenWidth(items, selectIndex, items_layout_id, null, screenWidth);
        }
    }

    /**
     * 初始化视图，可指定是否添加分隔符
     *
     * @param items
     *            数据项
     * @param items_layout_id
     *            填充布局
     */
    public void initViewsWithScreenWidthAndNeedDivider(List<TabItemData> items, int selectIndex, int items_layout_id,
                                                      int screenWidth, boolean needDivider) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(items_layout_id), new Integer(screenWidth), new Byte(needDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55897, new Class[]{List.class, int.class, int.class, int.class, boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Forwards needDivider exactly as given. Apart from the patch redirect, it behaves the
            // same as initViewsWithScreenWidth with the same arguments.
            initViewsWithScreenWidth(items, selectIndex, items_layout_id, null, screenWidth, needDivider);
        }
    }

    /**
     * 初始化视图，可指定是否添加分隔符
     *
     * @param items
     *            数据项
     * @param items_layout_id
     *            填充布局
     */
    public void initViewsWithScreenWidth(List<TabItemData> items, int selectIndex, int items_layout_id,
                                         int screenWidth, boolean needDivider) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(items_layout_id), new Integer(screenWidth), new Byte(needDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55898, new Class[]{List.class, int.class, int.class, int.class, boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            initViewsWithScreenWidth(items, selectIndex, items_layout_id, null, screenWidth, needDivider);
        }
    }

    /**
     * 选中项更改背景，可根据是否需要滚动到当前标签
     *
     * @param index
     * @param isNeedScroll
     */
    public void setIndexAndChangeBg(int index, boolean isNeedScroll) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(index), new Byte(isNeedScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55917, new Class[]{int.class, boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        } else {
            // Out-of-range indices, and calls made before any tabs exist, are ignored and leave
            // selectIndex untouched.
            if (!isValidIndex(index)) {
                return;
            }
            int unSelectIndex = this.selectIndex;
            // Selecting the tab that is already selected does nothing, scrolling included.
            if (index != unSelectIndex) {
                // After a rebuild with fewer tabs the old index may be out of range. getTabItem
                // then returns null, and only the new tab is restyled.
                BaseTabItem unSelectTab = getTabItem(unSelectIndex);
                BaseTabItem selectTab = getTabItem(index);
                if (unSelectTab != null) {
                    unSelectTab.setDefaultBg();
                }
                if (selectTab != null) {
                    selectTab.setSelectedBg();
                }
                if (isNeedScroll) {
                    // This runs before selectIndex is updated, so the scroll starts from the old
                    // index.
                    scrollToTab(this.selectIndex, index);
                }
                this.selectIndex = index;
            }
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     * @param items_layout_id
     *            填充布局
     */
    public void initViewsWithScreenWidth(List<TabItemData> items, int selectIndex, int items_layout_id,
                                         TabBaseItem.TabBaseItemParams params, int screenWidth) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(items_layout_id), params, new Integer(screenWidth)}, this, changeQuickRedirect, false, 55899, new Class[]{List.class, int.class, int.class, TabBaseItem.TabBaseItemParams.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Dividers are on by default for this overload.
            initViewsWithScreenWidth(items, selectIndex, items_layout_id, params, screenWidth, true);
        }
    }

    /**
     * 初始化视图
     *
     * @param items
     *            数据项
     * @param items_layout_id
     *            填充布局
     */
    public void initViewsWithScreenWidth(List<TabItemData> items, int selectIndex, int items_layout_id,
                                         TabBaseItem.TabBaseItemParams params, int screenWidth, boolean needDivider) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{items, new Integer(selectIndex), new Integer(items_layout_id), params, new Integer(screenWidth), new Byte(needDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55900, new Class[]{List.class, int.class, int.class, TabBaseItem.TabBaseItemParams.class, int.class, boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // A null or empty list leaves the current tabs and selection untouched.
            if (items == null || items.size() == 0) {
                return;
            }
            // The old selection is kept so the code can decide afterwards whether to scroll.
            int unSelectIndex = this.selectIndex;
            this.selectIndex = selectIndex;
            BaseTabItem item = null;
            TabItemData tabItemData = null;
            // The lists are reused across calls. Previous tabs and dividers are dropped here, and
            // their views are removed from the layout below.
            if (tabItems == null) {
                tabItems = new ArrayList<BaseTabItem>();
            } else {
                tabItems.clear();
            }
            if (dividerViews == null) {
                dividerViews = new ArrayList<View>();
            } else {
                dividerViews.clear();
            }

            // 每个Item对应index
            int size = items.size(); // tab项数目

            for (int i = 0; i < size; i++) {
                tabItemData = items.get(i);
                item = createTabItem(i, items_layout_id, params, tabItemData.getTabName());
                // Hidden tabs still get an index and a slot in tabItems, and they count toward the
                // width split; GONE only takes them out of the layout.
                if (!tabItemData.isVisible()) {
                    item.setVisibility(GONE);
                } else {
                    item.setVisibility(VISIBLE);
                }
                item.setData(tabItemData);
                tabItems.add(item);
            }

            // Clears everything currently inside contentLayout before the new tabs and dividers
            // are added.
            contentLayout.removeAllViews();

            int width;
            // This must run after tabItems is filled, because calcTabWidth reads its size.
            width = calcTabWidth(screenWidth);

            for (int i = 0, len = tabItems.size(); i < len; i++) {
                item = tabItems.get(i);
                LinearLayout.LayoutParams itemParams = null;
                // In fixed mode, a tab that is not last loses 2 px when a 2 px divider follows it,
                // and the last tab loses 1 px. For example, four tabs of 270 px give 3 × (268 + 2)
                // + 269 = 1079 px.
                if (i != len - 1) {
                    if (selfAdaptionWidth) { // 宽度自适应
                        if (needMinWidth) { // 拥有最小宽度限制
                            // With a minimum, each tab takes the computed width, or its own
                            // measured width plus padding when its content is wider.
                            itemParams = getItemLayoutParams(item, width);
                        } else {
                            itemParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                        }
                    } else {
                        if(needDivider) {
                            itemParams = new LinearLayout.LayoutParams(width - 2, LinearLayout.LayoutParams.MATCH_PARENT);
                        } else {
                            itemParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                        }
                    }
                    contentLayout.addView(item, itemParams);
                } else {
                    if (selfAdaptionWidth) { // 宽度自适应
                        if (needMinWidth) { // 拥有最小宽度限制
                            itemParams = getItemLayoutParams(item, width);
                        } else {
                            itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                        }
                    } else {
                        itemParams = new LinearLayout.LayoutParams(width - 1,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                    }
                    contentLayout.addView(item, itemParams);
                }

                // 添加分隔符
                if(i != len - 1){
                    // Dividers sit only between tabs, never after the last one, and are centred
                    // vertically at dividerHeight.
                    if (needDivider) {
                        View divider = new View(getContext());
                        divider.setBackgroundColor(dividerColor);
                        final int dividerWidth = 2;
                        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                                dividerWidth, dividerHeight);
                        dividerLp.gravity = Gravity.CENTER;
                        contentLayout.addView(divider, dividerLp);
                        dividerViews.add(divider);
                    }
                }
            }
            // Applies the selection and red-marker backgrounds to the new tabs and colours the new
            // dividers.
            initTheme();
            // Scrolling is posted only when the selection changed, so it runs later from the
            // view's queue once this rebuild has finished.
            if (unSelectIndex != selectIndex) {
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55934, new Class[0], void.class);
                        if (patch.isSupported ) {
                            return;
                        }else {
                            if (selfAdaptionWidth) {
                                // Self-adaptive tabs have varying widths, so the scroll uses their
                                // actual on-screen positions.
                                scrollToTab(unSelectIndex, TabBar.this.selectIndex);
                            } else {
                                int offset = getParentScrollX();
                                // With fixed widths, the target puts the selected tab's right edge
                                // at the screen's right edge. For example, width 216, index 6 and
                                // screen 1080 give 7 × 216 − 1080 = 432; the parent moves there
                                // only if it is currently left of 432, and moves to 0 when the
                                // target is not positive.
                                int targetX = (TabBar.this.selectIndex + 1) * width - DpToPXUtil.getScreenWidth(getContext());
                                if (targetX > 0 && offset < targetX) {
                                    setParentScrollToOnX(targetX);
                                } else if (targetX <=  0) {
                                    setParentScrollToOnX(0);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 计算Item宽度
     *
     * @param itemCount
     *            Tab项数目
     */
    private int calcItemWidth(int itemCount) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(itemCount)}, this, changeQuickRedirect, false, 55905, new Class[]{int.class}, int.class);
        if (patch.isSupported ) {
            return (Integer) patch.result;
        } else {
            // Uses the full screen width with a zero minimum, so the result is a plain even split,
            // or the capped split in screen mode.
            int  itemWidth = calcWidth(itemCount, DpToPXUtil.getScreenWidth(getContext()), 0);
            return itemWidth;
        }
    }

    /**
     * Returns a width per tab in pixels, and returns minWidth when the count is zero or negative.
     * In the default mode, up to six tabs share screenWidth evenly (1080 / 4 = 270). In screen
     * mode, the count is capped at calWidthMaxCount.
     */
    private int calcWidth(int itemCount, int screenWidth, int minWidth) {
        if (itemCount <= 0) {
            return minWidth;
        }
        if (!calWidthByScreen) {//tab数少于等于6个的时候，默认tab切换项均分屏幕宽度
            if (itemCount <= 6) {
                return screenWidth / itemCount;
            }
        }else {
            if (itemCount <= calWidthMaxCount) {//核对如果数量本来就不多，则按照数量均分屏幕
                return screenWidth / itemCount;
            }
            // 超过最大数量时按最大数量均分屏幕
            return screenWidth / calWidthMaxCount;
        }
        // For example, ten tabs on 1080 px with a 111 px minimum need 1110 > 1080, so 111 is
        // returned and the tabs overflow into the scroll view. Eight tabs need only 888, so each
        // gets 1080 / 8 = 135.
        if (minWidth * itemCount > screenWidth) {//如果所需宽度大于屏幕宽度返回所需宽度
            return minWidth;
        }
        return screenWidth / itemCount;
    }

    /**
     * Minimum width derived from minCount. It is 0 when minCount is not positive, which turns
     * calcWidth into a plain even split.
     */
    private int calcWidthByCount(int minCount, int ScreenWidth) {
        if (minCount > 0) {
            return ScreenWidth / minCount;
        }
        return 0;
    }
    /**
     * 计算Item宽度
     * @param screenWidth 屏幕的宽度
     */
    private int calcTabWidth(int screenWidth) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(screenWidth)}, this, changeQuickRedirect, false, 55903, new Class[]{int.class}, int.class);
        if (patch.isSupported ) {
            return (Integer) patch.result;
        }
        // Stays 0 when no tabs have been created yet.
        int width = 0;
        if (tabItems != null) {
            int itemCount = tabItems.size();
            int minWidth = 0;
            // Self-adaptive mode derives the minimum from minCount, while fixed mode uses the
            // DP_37 dimension.
            if (selfAdaptionWidth) {
                minWidth = calcWidthByCount(minCount, screenWidth);
            } else {
                minWidth = getResources().getDimensionPixelSize(R.dimen.DP_37);
            }
            width = calcWidth(itemCount, screenWidth, minWidth);
        }
        return width;
    }
    /**
     * 刷新item参数
     * @param screenWidth
     */
    public void refreshItemParams( int screenWidth){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(screenWidth)}, this, changeQuickRedirect, false, 55904, new Class[]{int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            LinearLayout.LayoutParams params;
            // Gives every tab child the same computed width and skips the dividers. This replaces
            // the 1 to 2 px reductions and the content-based widths that initViews applied.
            int width = calcTabWidth(screenWidth);
            View view;
            for (int i = 0, len = contentLayout.getChildCount(); i < len; i++) {
                view = contentLayout.getChildAt(i);
                if (view instanceof BaseTabItem) {
                    params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (width != params.width){
                        params.width = width;
                        view.setLayoutParams(params);
                    }
                }
            }
        }
    }
    /**
     * 获取父滚动区域
     *
     * @return 父控件不是HorizontalScrollView时为null
     */
    private HorizontalScrollView getParentOfHorizontalScrollView() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55913, new Class[0], HorizontalScrollView.class);
        if (patch.isSupported ) {
            return (HorizontalScrollView) patch.result;
        }else {
            // Only a direct parent counts. A scroll view further up the tree is not found, and
            // every scroll helper then does nothing.
            if (getParent() instanceof HorizontalScrollView) {
                return (HorizontalScrollView) getParent();
            }
            return null;
        }
    }

    /**
     * 获取父滚动区域的x轴滚动位置
     *
     * @return 无父滚动区域时为0
     */
    public int getParentScrollX() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55908, new Class[0], int.class);
        if (patch.isSupported ) {
            return (Integer) patch.result;
        }else {
            HorizontalScrollView parent = getParentOfHorizontalScrollView();
            if (parent != null) {
                return parent.getScrollX();
            }
            return 0;
        }
    }

    /**
     * 父滚动区域滚动到x轴指定位置
     *
     * @param x x轴位置
     */
    public void setParentScrollToOnX(int x) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 55909, new Class[]{int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            HorizontalScrollView parent = getParentOfHorizontalScrollView();
            if (parent != null) {
                parent.scrollTo(x, 0);
            }
        }
    }

    /**
     * 滚动到指定的tab位置
     *
     * @param from
     *            原Tab项
     * @param to
     *            目的Tab项
     */
    private void scrollToTab(int from, int to) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 55910, new Class[]{int.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            HorizontalScrollView parent = getParentOfHorizontalScrollView();
            if (parent == null) {
                return;
            }
            // Moves the parent by the gap between the target tab's left edge and the screen
            // centre, adjusted by the parent's own screen x and by scrollOffset.
            int x = getChildScreenX((to));
            int scrollOffset[] = new int[2];
            parent.getLocationOnScreen(scrollOffset);
            // When moving right, the parent scrolls further only if the tab's left edge is past
            // the centre minus scrollOffset and the bar is not already at its end. For example,
            // screen 1080, parent at x 0, scrollOffset 120 and a tab at x 700 give 700 − 540 + 120
            // = 280 px.
            if (to > from) {
                int offset = x - (DpToPXUtil.getScreenWidth(getContext()) / 2 + scrollOffset[0]) + this.scrollOffset;
                if (offset > 0 && !isScrolledToEnd()) {
                    parent.smoothScrollTo(parent.getScrollX() + offset, 0);
                }
            } else if (to < from) {
                // When moving left, the mirrored distance is used (540 − 100 − 120 = 320 for a tab
                // at x 100). It applies only when the parent is already scrolled and the tab
                // position is known, meaning x is not -1.
                int offset = DpToPXUtil.getScreenWidth(getContext()) / 2 + scrollOffset[0] - x - this.scrollOffset;
                if (x != -1 && parent.getScrollX() > 0) {
                    parent.smoothScrollTo(parent.getScrollX() - offset, 0);
                }
            }
        }
    }

    private boolean isScrolledToEnd() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55914, new Class[0], boolean.class);
        if (patch.isSupported ) {
            return (Boolean) patch.result;
        }else {
            // The end counts as reached only when this bar's width equals the screen width plus
            // the current scroll. Any other value, or having no parent, means not at the end.
            HorizontalScrollView parent = getParentOfHorizontalScrollView();
            if (parent != null) {
                int tabItemWidth = getWidth();
                return tabItemWidth == DpToPXUtil.getScreenWidth(getContext()) + parent.getScrollX();
            }
            return false;
        }
    }

    /**
     * 下标是否在tab项范围内
     *
     * @param index
     */
    private boolean isValidIndex(int index) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55915, new Class[]{int.class}, boolean.class);
        if (patch.isSupported ) {
            return (Boolean) patch.result;
        }else {
            // Also returns false before the first initViews, while tabItems is still null.
            return index >= 0 && tabItems != null && tabItems.size() > index;
        }
    }

    /**
     * 获取指定tab项在屏幕上的x轴位置
     *
     * @param index tab索引
     * @return x轴位置，未找到时为-1
     */
    private int getChildScreenX(int index) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55911, new Class[]{int.class}, int.class);
        if (patch.isSupported ) {
            return (Integer) patch.result;
        }else {
            // -1 marks an unknown tab, which scrollToTab checks before scrolling left.
            View child = getChildByIndex(index);
            if (child!= null) {
                int[] pos = new int[2];
                child.getLocationOnScreen(pos);
                return pos[0];
            }
            return -1;
        }
    }

    /**
     * 获取bottomline控件，单独设置颜色
     */
    public View getmBottomline() {
        // Returns null when the layout has no bottomline view, or before inflation.
        return bottomLine;
    }

    public int getItemSize() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55928, new Class[0], int.class);
        if (patch.isSupported ) {
            return (Integer) patch.result;
        }else {
            return tabItems != null ? tabItems.size() : 0;
        }
    }

    public View getChildByIndex(int index) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55912, new Class[]{int.class}, View.class);
        if (patch.isSupported ) {
            return (View) patch.result;
        }else {
            if (tabItems != null && tabItems.size() > index && index >= 0) {
                return tabItems.get(index);
            }
            return null;
        }
    }

    private LinearLayout.LayoutParams getItemLayoutParams(View view,int width ){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, new Integer(width)}, this, changeQuickRedirect, false, 55902, new Class[]{View.class, int.class}, LinearLayout.LayoutParams.class);
        if (patch.isSupported ) {
            return (LinearLayout.LayoutParams) patch.result;
        }else {
            // measure(0, 0) measures the view UNSPECIFIED in both directions, which gives its
            // natural content width when it has not been measured yet.
            int childWidth = view.getMeasuredWidth();
            if (childWidth == 0 ) {
                view.measure(0, 0);
                childWidth = view.getMeasuredWidth();
            }
            LinearLayout.LayoutParams parmas = null ;
            // For example, with width 216 a natural width of 180 gives 215 px, while a natural
            // width of 300 gives 300 plus DP_24.
            if (width >= childWidth ){
                parmas = new LinearLayout.LayoutParams(width - 1, LinearLayout.LayoutParams.MATCH_PARENT);
            }else {
                parmas = new LinearLayout.LayoutParams( childWidth + getResources().getDimensionPixelOffset(R.dimen.DP_24), LinearLayout.LayoutParams.MATCH_PARENT);
            }
            return parmas;
        }
    }

    public View getTabItemView(int position) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 55918, new Class[]{int.class}, View.class);
        if (patch.isSupported ) {
            return (View) patch.result;
        }else {
            if (tabItems == null) {
                return null;
            } else if (position >= 0 && position < tabItems.size()) {
                return tabItems.get(position);
            } else {
                return null;
            }
        }
    }

    public BaseTabItem getTabItem(int position) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 55919, new Class[]{int.class}, BaseTabItem.class);
        if (patch.isSupported ) {
            return (BaseTabItem) patch.result;
        }else {
            if (tabItems == null) {
                return null;
            } else if (position >= 0 && position < tabItems.size()) {
                return tabItems.get(position);
            } else {
                return null;
            }
        }
    }

    public int getDividerColor() {
        return dividerColor;
    }

    /**
     * Only stores the colour; existing dividers change at the next initTheme.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setCalWidthByScreen(boolean calWidthByScreen) {
        // Takes effect at the next width calculation in initViews or refreshItemParams.
        this.calWidthByScreen = calWidthByScreen;
    }

    public void setDefaultTextColorResId(int defaultTextColorResId) {
        // Affects only tabs created afterwards.
        this.defaultTextColorResId = defaultTextColorResId;
    }

    public boolean isSelfAdaptionWidth() {
        return selfAdaptionWidth;
    }

    public void setSelfAdaptionWidth(boolean selfAdaptionWidth) {
        // Read at the next initViews, by calcTabWidth and by the posted scroll.
        this.selfAdaptionWidth = selfAdaptionWidth;
    }

    public void setSelectIndex(int index) {
        // Only stores the index. No background changes until initTheme, and setIndexAndChangeBg
        // then treats this index as the tab that is already selected.
        this.selectIndex = index;
    }

    public int getSelectedIndex() {
        return this.selectIndex;
    }

    public void setBottomLineVisible(boolean isVisiblility) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(isVisiblility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55932, new Class[]{boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Does nothing when the layout has no bottomline view.
            if (bottomLine != null){
                if (isVisiblility) {
                    bottomLine.setVisibility(VISIBLE);
                }else {
                    bottomLine.setVisibility(GONE);
                }
            }
        }
    }

    public void setBorderColor(int borderColor) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, false, 55930, new Class[]{int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Recolours only the top line now. The bottom line keeps its own colour once initTheme
            // or setBottomBorderColor has fixed it.
            this.borderColor = borderColor;
            if (topLine != null) {
                topLine.setBackgroundColor(this.borderColor);
            }
        }
    }

    /**
     * 底部边框单独设置颜色
     * @param bottomBorderColor
     */
    public void setBottomBorderColor(int bottomBorderColor) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(bottomBorderColor)}, this, changeQuickRedirect, false, 55931, new Class[]{int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            this.bottomBorderColor = bottomBorderColor;
            // Marks the bottom colour as explicit, so initTheme will not overwrite it with
            // borderColor.
            this.bottomBorderColorSet = true;
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(bottomBorderColor);
            }
        }
    }

    public void setShowRed(List<Boolean> msgList) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 55889, new Class[]{List.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            showRedList = new ArrayList<Boolean>();
            // Keeps the caller's list by reference, so later changes to that list show up at the
            // next initTheme.
            showRedList = msgList;
        }
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55888, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }else {
            super.onFinishInflate();
            // The edge lines and the content container are optional children. Without a content
            // child, the tabs are added directly to this bar.
            topLine = findViewById(R.id.topline);
            bottomLine = findViewById(R.id.bottomline);
            contentLayout = (LinearLayout) findViewById(R.id.content);
            if (contentLayout == null) {
                contentLayout = this;
            }
            // 40 dp converted to pixels using the app's stored density.
            scrollOffset = (int) (EQConstants.density * 40);
        }
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 55906, new Class[]{View.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Only views tagged with an Integer are handled, and the factories tag every tab with
            // its index.
            if (v.getTag() instanceof Integer) {
                int newIndex = ((Integer) v.getTag()).intValue();
                int oldIndex = selectIndex;
                // Stored before the change so that highLightLastSelection can go back to it.
                lastSelectedIndex = oldIndex;
                // Scrolls using the explicit indices, then changes the selection without
                // triggering a second scroll.
                scrollToTab(oldIndex, newIndex);
                setIndexAndChangeBg(newIndex);
                // 监听事件不为空
                if (tabClickListeners != null && tabClickListeners.size() > 0) {
                    // Every listener gets onTabClick, even when the tab is reselected or
                    // setIndexAndChangeBg ignored the index. onTabChange follows only when the
                    // index actually differs.
                    for (OnTabClickListener listener : tabClickListeners) {
                        listener.onTabClick(this, newIndex);
                        if (oldIndex != newIndex) {
                            listener.onTabChange(this, oldIndex, newIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * 选中项更改背景
     *
     * @param index
     */
    public void setIndexAndChangeBg(int index) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55916, new Class[]{int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // The selection changes without any scrolling.
            setIndexAndChangeBg(index, false);
        }
    }

    public void highLightLastSelection() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55926, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // After a click, this restores the tab that was selected before it, without scrolling
            // or notifying listeners.
            if (lastSelectedIndex >= 0) {
                setIndexAndChangeBg(lastSelectedIndex);
            }
        }
    }

    public void setSelection(int index) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55924, new Class[]{int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Goes through onClick, so it scrolls and notifies listeners just as a user tap would.
            // Out-of-range indices do nothing.
            BaseTabItem item = getTabItem(index);
            if (item != null) {
                onClick(item);
            }
        }
    }

    /**
     * 修改tab item 显示名称
     *
     * @param position
     * @param name
     */
    public void changeTabName(int position, String name) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(position), name}, this, changeQuickRedirect, false, 55925, new Class[]{int.class, String.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            BaseTabItem tab = getTabItem(position);
            if (tab != null) {
                tab.setTabName(name);
            }
        }
    }

    public void removeTabClickListener(OnTabClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 55923, new Class[]{OnTabClickListener.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Null, unknown listeners, or an absent list are ignored.
            if ((listener != null) && (tabClickListeners != null ) && tabClickListeners.contains(listener)){
                tabClickListeners.remove(listener);
            }
        }
    }

    /**
     * 移除全部监听
     */
    public void removeTabClickListener() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55922, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }else {
            if (tabClickListeners != null){
                tabClickListeners.clear();
            }
        }
    }

    public void addTabClickListener(OnTabClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 55920, new Class[]{OnTabClickListener.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            if (tabClickListeners == null) {
                tabClickListeners = new ArrayList<OnTabClickListener>();
            }
            // Appends at the end through the positional overload, which rejects null and
            // duplicates.
            addTabClickListener(listener,tabClickListeners.size());
        }
    }

    public void addTabClickListener(OnTabClickListener listener, int position) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{listener, new Integer(position)}, this, changeQuickRedirect, false, 55921, new Class[]{OnTabClickListener.class, int.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            if (tabClickListeners == null) {
                tabClickListeners = new ArrayList<OnTabClickListener>();
            }
            if ((listener != null) && !tabClickListeners.contains(listener)){
                // A position at or past the end appends. A negative position reaches add, which
                // throws IndexOutOfBoundsException.
                if (position >= tabClickListeners.size()){
                    tabClickListeners.add(listener);
                }else {
                    tabClickListeners.add(position,listener);
                }
            }
        }
    }

    public void setItemVisible(int position,boolean visible) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(position), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55927, new Class[]{int.class, boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            BaseTabItem tabItem = getTabItem(position);
            if (tabItem != null){
                if (visible){
                    // Changing visibility does not recompute the widths of the other tabs.
                    if (tabItem.getVisibility() != View.VISIBLE){
                        tabItem.setVisibility(VISIBLE);
                    }
                }else {
                    if (tabItem.getVisibility() == View.VISIBLE){
                        tabItem.setVisibility(GONE);
                    }
                }
            }
        }
    }

    public void setNeedMinWidth(boolean needMinWidth) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(needMinWidth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55929, new Class[]{boolean.class}, void.class);
        if (patch.isSupported ) {
            return;
        }else {
            // Also resets minCount to 0, so the self-adaptive minimum width becomes 0.
            setNeedMinWidth(needMinWidth, 0);
        }
    }

    public void setNeedMinWidth(boolean needMinWidth, int minCount) {
        // Takes effect at the next initViews or refreshItemParams.
        this.needMinWidth = needMinWidth;
        this.minCount = minCount;
    }

    /**
     * 滚动到最初
     */
    public void scrollToOrigin() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55907, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }else {
            HorizontalScrollView parent = getParentOfHorizontalScrollView();
            if (parent != null) {
                // Jumps to the start without animation, unlike the smooth scrolls in scrollToTab.
                parent.scrollTo(0, 0);
            }
        }
    }

    /**
     * 重置所有子项目的透明度
     */
    public void resetTabItemAlpha() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55933, new Class[0], void.class);
        if (patch.isSupported ) {
            return;
        }else {
            if ((tabItems != null) && (tabItems.size() > 0)) {
                for (int i = 0, len = tabItems.size(); i < len; i++) {
                    // Restores full opacity on every created tab, hidden ones included.
                    tabItems.get(i).setAlpha(1.0f);
                }
            }
        }
    }
}
