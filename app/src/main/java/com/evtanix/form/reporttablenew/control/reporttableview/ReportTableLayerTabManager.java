/*
 * Manages one level of tabbed report layers by turning a list of layer descriptions into tab items
 * and keeping one child manager per tab index, created lazily. The tabs appear either as a
 * horizontal tab bar above the child view, when chartTabLastLayer is set, or as a title whose
 * arrow opens a popup list. init builds the items, sets up the title or bar, then creates this
 * manager's layer and the child for the starting index. switchLayer then swaps child layers in as
 * the selection changes. Grid layers and multi-chart layers get nested tab managers, so view
 * collection, refresh, state and back handling recurse through the subManagers map keyed by
 * currentIndex.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.TableBaseObj;
import com.evtanix.form.reporttablenew.model.ReportTableLayerInfor;
import com.evtanix.form.reporttablenew.view.form.TabViewVirtical;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ReportTableLayerTabManager extends ReportTableLayerManager {

    /**
     * Passed to every PatchProxy.proxy call below; when a redirect reports the call as supported,
     * the method returns early or hands back the redirect's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One tab entry: index is its position in layerInfos and title is the text shown on the bar or
     * list. buildItems always leaves name null, and visible feeds visibleCount.
     */
    public class ItemInfo {
        public int index;

        public String name;

        public String title;

        public boolean visible;

        public ItemInfo(int index, boolean isVisble, String name, String title) {
            this.index = index;
            this.visible = isVisble;
            this.name = name;
            this.title = title;
        }
    }

    /**
     * When true, initTitle builds a horizontal tab bar instead of the title and popup list. The
     * flag is also handed to leaf children through setHaveTab.
     */
    private boolean chartTabLastLayer = false;

    /**
     * Child view currently placed inside this manager's layer; addLayerView and replaceTopView
     * remove it before adding the next one.
     */
    private View currentView;

    /**
     * Key into subManagers for the active tab; it is set by init and changed only by switchLayer.
     */
    protected int currentIndex = 0;

    /**
     * Holds isGridLayer of the sub layer last passed to createSubManager and is overwritten on
     * each call, so true means grid children, not charts.
     */
    private boolean isChartTabInfo = false;

    /**
     * Rebuilt by buildItems, which only appends, so refresh clears it first; its order matches
     * layerInfos and the tab or list positions.
     */
    protected ArrayList<ItemInfo> itemInfos = new ArrayList();

    protected HashMap<String, ItemInfo> itemInfoMap = new HashMap();

    protected ArrayList<ReportTableLayerInfor> layerInfos = null;

    /**
     * Created on the first showPopup and reused afterwards.
     */
    protected PopupWindow popupWindow2;

    /**
     * Row highlighted in the popup list, 0 by default; refresh moves it when that row becomes
     * hidden.
     */
    int selectPosition;

    private boolean tabLastLayer = false;

    protected TabViewVirtical tabListView;

    /**
     * Size of layerInfos at the last buildItems; createLayerIfNeeded only builds a child when
     * currentIndex is below it.
     */
    protected int tabCount;

    /**
     * Non-null only after initTabBar, so refreshTabBar does nothing in title-and-popup mode.
     */
    private TabBar tabBar;

    protected TextView titleText;

    protected View titleView;

    protected ImageView titleImage;

    /**
     * Child managers keyed by tab index, holding entries only for tabs opened so far; being a
     * TreeMap, collectViews visits them in ascending index order.
     */
    protected TreeMap<Integer, ReportTableLayerManager> subManagers = new TreeMap();

    /**
     * When non-null, addLayerView keeps this bar pinned at the top and puts child views below it
     * instead of clearing the layer.
     */
    private LinearLayout tabBarLayout;

    /**
     * Count of visible items from buildItems. More than one is needed for the popup list to be
     * built and for the title arrow to stay visible.
     */
    protected int visibleCount = 0;

    /**
     * The base class keeps depth, listener, parent and layer interface; the two flags decide how
     * this level presents its tabs.
     */
    public ReportTableLayerTabManager(int depth, boolean isChartTabLastlayer, boolean isTabLastlayer, TableBaseObj.EQTableOnListener listener, ReportTableLayerManagerInterface parentManager, ReportTableLayerInterface layerInterface) {
        super(depth, listener, parentManager, layerInterface);
        this.chartTabLastLayer = isChartTabLastlayer;
        this.tabLastLayer = isTabLastlayer;
    }

    /**
     * With a tab bar, only the previous child view is removed, the bar is attached once at the
     * top, and the new view goes below it. Without a bar, the layer is emptied first. A null view
     * leaves only the bar, or an empty layer.
     */
    @Override
    public void addLayerView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51566, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tabBarLayout != null) {
            View view2 = this.currentView;
            if (view2 != null) {
                this.layer.removeView(view2);
            }
            // A view that already has a parent cannot be added again, so the bar is attached only
            // on the first call.
            if (this.tabBarLayout.getParent() == null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.layer.addView(this.tabBarLayout, params);
                // The id is what the BELOW rule for the child view refers to.
                this.tabBarLayout.setId(R.id.report_hxhorizontab);
            }
        } else {
            this.layer.removeAllViews();
        }
        this.currentView = view;
        if (view != null) {
            if (this.tabBarLayout != null) {
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.BELOW, tabBarLayout.getId());

                this.layer.addView(view, params2);
            } else {
                this.layer.addView(view);
            }
        }
    }

    /**
     * Does nothing until some child view is already shown. The incoming view is detached from any
     * old parent because Android refuses to add a view that still has one.
     */
    private void replaceTopView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51567, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View view2 = this.currentView;
        if (view2 != null) {
            this.layer.removeView(view2);
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
            this.layer.addView(view);
            this.currentView = view;
        }
    }

    /**
     * Appends one item per layer info, titled with that layer's first name, and counts the visible
     * ones. For example, visibilities true, false, true give three items and visibleCount 2, which
     * enables the popup list.
     */
    private void buildItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabCount = this.layerInfos.size();
        for (int i = 0; i < this.tabCount; i++) {
            ReportTableLayerInfor rLayerInfo = this.layerInfos.get(i);
            String layerName = rLayerInfo.getLayerNameAt(0);
            boolean isVis = rLayerInfo.isVisible();
            ItemInfo tabInfo = new ItemInfo(i, isVis, null, layerName);
            this.itemInfos.add(tabInfo);
            if (isVis) {
                this.visibleCount++;
            }
        }
    }

    /**
     * Only has an effect in tab-bar mode; it rebuilds the bar from the current itemInfos.
     */
    public void refreshTabItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshTabBar();
    }

    /**
     * Depth-first walk in index order. A nested tab manager contributes its children's layers
     * rather than its own, and a leaf contributes its layer. For example, {0: leaf A, 1: tab T{0:
     * B, 1: C}} yields A, B, C. With isReSelectLayer set, nested tab bars are also rebuilt on the
     * way.
     */
    private void collectViews(List<View> views, TreeMap<Integer, ReportTableLayerManager> map, boolean isReSelectLayer) {
        if (PatchProxy.proxy(new Object[]{views, map, new Byte(isReSelectLayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51592, new Class[]{List.class, TreeMap.class, Boolean.TYPE}, Void.TYPE).isSupported || map == null) {
            return;
        }
        Iterator<Integer> ierator = map.keySet().iterator();
        while (ierator.hasNext()) {
            ReportTableLayerManager manager = map.get(ierator.next());
            if (manager != null) {
                if (manager instanceof ReportTableLayerTabManager) {
                    if (isReSelectLayer) {
                        ((ReportTableLayerTabManager) manager).refreshTabItems();
                    }
                    TreeMap<Integer, ReportTableLayerManager> subManagersChild = ((ReportTableLayerTabManager) manager).getSubManagers();
                    if (subManagersChild != null) {
                        collectViews(views, subManagersChild, isReSelectLayer);
                    }
                } else {
                    views.add(manager.getLayer());
                }
            }
        }
    }

    /**
     * Rebuilds the whole bar from itemInfos on each call, hidden items included but flagged
     * invisible, passing 0 as the second initViews argument whatever currentIndex is.
     */
    private void refreshTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.tabBar != null) {
            List<TabItemData> itemDataList = toTabItemData(this.itemInfos);
            this.tabBar.setSelfAdaptionWidth(true);
            this.tabBar.setNeedMinWidth(true);
            this.tabBar.initViews(itemDataList, 0, createTabParams());
        }
    }

    /**
     * Keeps the order of itemInfos, so a bar position equals the subManagers key used by
     * switchLayer. Returns null, not an empty list, for null or empty input.
     */
    private List<TabItemData> toTabItemData(ArrayList<ItemInfo> nameList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nameList}, this, changeQuickRedirect, false, 51590, new Class[]{ArrayList.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TabItemData> list = null;
        if (nameList != null && nameList.size() > 0) {
            list = new ArrayList();
            for (int i = 0; i < nameList.size(); i++) {
                TabItemData data = new TabItemData();
                data.setTabName(nameList.get(i).title);
                data.setVisible(nameList.get(i).visible);
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Text padding is horizontal only, with the same dimension on left and right and zero on top
     * and bottom.
     */
    private TabBaseItem.TabBaseItemParams createTabParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51578, new Class[0], TabBaseItem.TabBaseItemParams.class);
        if (result.isSupported) {
            return (TabBaseItem.TabBaseItemParams) result.result;
        }
        int padding = this.context.getResources().getDimensionPixelSize(R.dimen.form_chart_tab_padding);
        return new TabBaseItem.TabBaseItemParams(this.context).setTextColorRes(R.color.tab_text_default_color).setSelectedTextColorRes(R.color.text_dark_select_color).setTextSize(this.context.getResources().getDimension(R.dimen.global_13)).setTextPadding(new int[]{padding, 0, padding, 0}).setBottomBackgroundRes(R.drawable.tab_line);
    }

    /**
     * Forces a refresh of the given manager's layer view, but only once this manager has a layer
     * of its own.
     */
    private void refreshSubLayer(ReportTableLayerManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 51585, new Class[]{ReportTableLayerManager.class}, Void.TYPE).isSupported || manager == null) {
            return;
        }
        ReportTableLayer tabLayer = manager.getLayer();
        if (this.layer != null && tabLayer != null) {
            tabLayer.refreshView(true);
        }
    }

    /**
     * Flattens the leaf layer views under this manager. isScreenChanged is passed on as the
     * rebuild flag for nested tab bars, and the list is empty when no child exists.
     */
    public List<View> getAllViews(boolean isScreenChanged) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isScreenChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51591, new Class[]{Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<View> views = new ArrayList();
        if (this.subManagers != null) {
            collectViews(views, this.subManagers, isScreenChanged);
        }
        return views;
    }

    /**
     * Tab-bar mode skips the title entirely. Otherwise the current item's title is used; if
     * currentIndex is out of range, no title and no popup list are set up.
     */
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.chartTabLastLayer) {
            initTabBar();
            return;
        }
        int itemSize = this.itemInfos.size();
        if (itemSize > 0 && this.currentIndex < itemSize) {
            setTitle(this.itemInfos.get(this.currentIndex).title);
        }
    }

    /**
     * Inflates a fresh title view on every call and hands it to the layer interface; a null title
     * sets an empty title instead. The popup list is built only when more than one tab is visible,
     * independent of the title.
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 51579, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (title != null) {
            this.titleView = LayoutInflater.from(this.context).inflate(R.layout.layout_form_title, null);
            this.titleText = (TextView) this.titleView.findViewById(R.id.form_title_text);
            this.titleImage = (ImageView) this.titleView.findViewById(R.id.form_title_image);
            this.titleText.setText(title);
            this.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 makes the marquee repeat indefinitely.
            this.titleText.setMarqueeRepeatLimit(-1);
            this.titleText.setSingleLine(true);
            SkinManager.getInstance().setImageResource(this.titleImage, R.drawable.form_title_open);
            this.titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51595, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ReportTableLayerTabManager.this.showPopup();
                }
            });
            // INVISIBLE rather than GONE keeps the arrow's space, so the title text does not shift
            // when there is nothing to choose.
            if (this.visibleCount <= 1) {
                this.titleImage.setVisibility(View.INVISIBLE);
            }
            this.layerInterface.setTitle(this.titleView);
        } else {
            this.layerInterface.setTitle("");
        }
        if (this.visibleCount > 1) {
            initTabList();
        }
    }

    /**
     * initTabBar only builds the bar; addLayerView attaches it. init therefore calls it through
     * initTitle before createLayerIfNeeded adds the first child view, or the bar would not appear.
     * Only index changes switch layers; a tap on the selected tab is ignored.
     */
    public void initTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabBarLayout = (LinearLayout) View.inflate(this.layerInterface.getLayerContext(), R.layout.tabconfig_tabbar, null);
        this.tabBar = (TabBar) this.tabBarLayout.findViewById(R.id.tabbar);
        refreshTabBar();
        this.tabBar.addTabClickListener(new OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabClick(View view, int tabIndex) {
            }

            @Override
            public void onTabChange(View view, int oldIndex, int newIndex) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 51594, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ReportTableLayerTabManager.this.switchLayer(newIndex);
            }
        });
    }

    /**
     * Fills a vertical list with itemInfos. A tap updates the highlight and title at once, then
     * posts the popup dismissal and the layer switch to the main looper so they run after the
     * click has been handled.
     */
    public void initTabList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabListView = new TabViewVirtical(this.layerInterface.getLayerContext());
        this.tabListView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black));
        this.tabListView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        this.tabListView.setData(this.itemInfos, new TabViewVirtical.OnCustomItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabItemClick(final int index, final String title, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(index), title, view}, this, changeQuickRedirect, false, 51596, new Class[]{Integer.TYPE, String.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportTableLayerTabManager.this.selectPosition = index;
                ReportTableLayerTabManager.this.tabListView.setSelectPosition(index);
                ReportTableLayerTabManager.this.setTitleText(title);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51597, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ReportTableLayerTabManager.this.dismissPopup();
                        // The title is mapped back to its itemInfos index, with the first match
                        // winning for duplicate titles; when nothing matches, the list position is
                        // used as is.
                        int indexOfTitile = ReportTableLayerTabManager.this.indexOfTitle(title);
                        if (indexOfTitile < 0) {
                            indexOfTitile = index;
                        }
                        ReportTableLayerTabManager.this.switchLayer(indexOfTitile);
                    }
                });
            }
        });
    }

    /**
     * Linear scan for the first item whose title equals the argument. A null entry stops the scan
     * with -1, and a null argument never matches. For example, titles A, B, B and "B" give 1.
     */
    private int indexOfTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 51581, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (int i = 0; i < this.itemInfos.size(); i++) {
            ItemInfo info = this.itemInfos.get(i);
            if (info == null) {
                return -1;
            }
            if (info.title != null && info.title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The popup is created once around tabListView, full width, focusable and dismissable by
     * outside touches. Each time it is shown, the arrow flips and the list highlight is reset to
     * selectPosition.
     */
    private void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.popupWindow2 == null) {
            this.popupWindow2 = new PopupWindow(this.tabListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow2.setOutsideTouchable(true);
            this.popupWindow2.setFocusable(true);
            this.popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51598, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Hands focus back to the content view and restores the open-arrow icon once
                    // the popup closes, whichever way it was closed.
                    View target = ReportTableLayerTabManager.this.layerInterface.getContentView();
                    if (target != null) {
                        target.requestFocus();
                    }
                    if (ReportTableLayerTabManager.this.titleImage != null) {
                        SkinManager.getInstance().setImageResource(ReportTableLayerTabManager.this.titleImage, R.drawable.form_title_open);
                    }
                }
            });
            this.popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        }
        if (this.titleImage != null) {
            SkinManager.getInstance().setImageResource(this.titleImage, R.drawable.form_title_close);
        }
        if (this.tabListView != null) {
            this.tabListView.setSelectPosition(this.selectPosition);
        }
        // y equals the DP_44 dimension plus the status bar height, with gravity 0 and x 0, so the
        // popup opens just below the title bar. For instance, 132 px plus 72 px places it at 204
        // px.
        int offset = this.titleView.getResources().getDimensionPixelSize(R.dimen.DP_44);
        this.popupWindow2.showAtLocation(this.titleView, 0, 0, offset + ModuleProxy.getStatusBarHeight());
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51583, new Class[0], Void.TYPE).isSupported || this.popupWindow2 == null) {
            return;
        }
        this.popupWindow2.dismiss();
    }

    /**
     * Changes only the text of the existing title view; it does nothing before setTitle has
     * inflated one.
     */
    private void setTitleText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 51587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.titleText != null) {
            this.titleText.setText(text);
        }
    }

    /**
     * Re-hands the existing title view to the layer interface without reinflating it, or an empty
     * title when none exists; restoreLayer relies on this.
     */
    public void updateTitle3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.layerInterface != null) {
            if (this.titleView != null) {
                this.layerInterface.setTitle(this.titleView);
            } else {
                this.layerInterface.setTitle("");
            }
        }
    }

    /**
     * Re-reads visibility from layerInfos, pushes it to the list, and then refreshes the current
     * child's layer.
     */
    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.visibleCount = 0;
        this.itemInfos.clear();
        this.itemInfoMap.clear();
        buildItems();
        // For example, visibilities false, true, true with selectPosition 0 give
        // firstVisiblePosition 1 and leave reSelected true, so the selection moves to tab 1.
        int firstVisiblePosition = -1;
        boolean reSelected = true;
        for (int i = 0; this.itemInfos != null && i < this.itemInfos.size(); i++) {
            if (this.tabListView != null) {
                this.tabListView.setItemVisible(i, this.itemInfos.get(i).visible);
            }
            if (this.itemInfos.get(i).visible && firstVisiblePosition == -1) {
                firstVisiblePosition = i;
            }
            if (this.itemInfos.get(i).visible && this.selectPosition == i) {
                reSelected = false;
            }
        }
        // When the selected tab has become hidden, selection, title and layer all move to the
        // first visible tab.
        if (reSelected && firstVisiblePosition != -1 && this.tabListView != null) {
            this.selectPosition = firstVisiblePosition;
            this.tabListView.setSelectPosition(firstVisiblePosition);
            setTitleText(this.itemInfos.get(firstVisiblePosition).title);
            switchLayer(this.selectPosition);
        }
        // currentIndex may have just been changed by switchLayer above, so the refresh goes to the
        // newly shown child.
        ReportTableLayerManager subManager = this.subManagers.get(Integer.valueOf(this.currentIndex));
        if (subManager != null) {
            subManager.refreshLayer(true);
        }
    }

    /**
     * When the current child's filter panel is attached, Back detaches it, clears the filter
     * button's background to transparent and consumes the event; otherwise the base class handles
     * it.
     */
    @Override
    public boolean goBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51586, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ReportTableLayerManager subManager = this.subManagers.get(Integer.valueOf(this.currentIndex));
        if (subManager != null && subManager.filterPanel != null) {
            ViewParent filterParent = subManager.filterPanel.getParent();
            if (filterParent != null) {
                if (subManager.filterButton != null) {
                    subManager.filterButton.setBackgroundColor(HxThemeManager.getSkinColor(this.context, R.color.transparent));
                }
                ((ViewGroup) filterParent).removeView(subManager.filterPanel);
                return true;
            }
        }
        return super.goBack();
    }

    /**
     * Returns the live map, not a copy, so callers see later lazily created children.
     */
    public TreeMap<Integer, ReportTableLayerManager> getSubManagers() {
        return this.subManagers;
    }

    /**
     * Delegates to the current child when one exists; only without a child does this manager push
     * its own title, bottom and filter state.
     */
    @Override
    public void refreshLayerState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReportTableLayerManager subManager = this.subManagers.get(Integer.valueOf(this.currentIndex));
        if (subManager != null) {
            subManager.refreshLayerState();
            return;
        }
        if (this.layerInterface != null) {
            this.layerInterface.updateLayer(this, isTitleVisible(this.info), isBottomVisible(this.info));
            this.layerInterface.setFilterView(this.filterButton);
        }
    }

    /**
     * Only flips the stored flag, ignoring indexes at or past the end. The tab bar and list are
     * not refreshed, and the next refresh rebuilds itemInfos from layerInfos, discarding the
     * change.
     */
    public void setItemVisible(int index, boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51565, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index < this.itemInfos.size()) {
            this.itemInfos.get(index).visible = visiable;
        }
    }

    /**
     * Hides the old child's filter panel, creates the new child if needed, and swaps its layer
     * into view. It then refreshes state, filter panel and nested layer and updates the report
     * name. If the child must be created, the index must be valid for layerInfos, since
     * createSubManager reads it unchecked.
     */
    public void switchLayer(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 51584, new Class[]{Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Selecting the current index again does nothing.
        if (index != this.currentIndex) {
            ReportTableLayerManager oldControl = this.subManagers.get(Integer.valueOf(this.currentIndex));
            if (oldControl != null) {
                oldControl.hideFilterPanel();
            }
            this.currentIndex = index;
            ReportTableLayerManager newControl = this.subManagers.get(Integer.valueOf(index));
            if (newControl == null) {
                // For a nested chart tab manager, createSubManager already adds its layer via
                // addLayerView; replaceTopView below then puts the same layer in place again.
                createSubManager(index);
            }
            // Every branch of createSubManager stores an entry for the index, so manager is
            // non-null here.
            ReportTableLayerManager manager = this.subManagers.get(Integer.valueOf(index));
            ReportTableLayer newLayer = manager.getLayer();
            if (this.layer != null && newLayer != null) {
                replaceTopView(newLayer);
                manager.refreshLayerState();
                newLayer.refreshView(true);
            }
            if (manager.filterPanel != null) {
                manager.filterPanel.updateUI();
            }
            if (manager instanceof ReportTableLayerTabManager) {
                // On a tab manager, asManager returns that manager's current child, possibly null,
                // so the refresh reaches the visible grandchild layer.
                refreshSubLayer(manager.asManager());
            }
            // The report name is replaced only when the child's sheet has a non-empty name.
            if (manager.getLayerInfo() != null && manager.getLayerInfo().getSheetObject() != null && !TextUtils.isEmpty(manager.getLayerInfo().getSheetObject().getName()) && manager.getLayerInterface() != null) {
                manager.getLayerInterface().setReportName(manager.getLayerInfo().getSheetObject().getName());
            }
        }
    }

    /**
     * Returns false for a null or empty list without building anything. Otherwise it returns the
     * result of createLayerIfNeeded, which is false in every case.
     */
    public boolean init(int index, ArrayList<ReportTableLayerInfor> sheetLayerInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), sheetLayerInfos}, this, changeQuickRedirect, false, 51564, new Class[]{Integer.TYPE, ArrayList.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.layerInfos = sheetLayerInfos;
        this.currentIndex = index;
        if (sheetLayerInfos != null && sheetLayerInfos.size() > 0) {
            buildItems();
            initTitle();
            return createLayerIfNeeded();
        }
        return false;
    }

    @Override
    public void restoreLayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.layerInterface.showLayerManager(this);
        updateTitle3();
        ReportTableLayerManager subManager = this.subManagers.get(Integer.valueOf(this.currentIndex));
        if (subManager != null) {
            subManager.refreshLayerState();
            subManager.updateBottomVisibility();
        }
    }

    @Override
    public ReportTableLayerManager asManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51589, new Class[0], ReportTableLayerManager.class);
        if (result.isSupported) {
            return (ReportTableLayerManager) result.result;
        }
        if (this.subManagers != null) {
            return this.subManagers.get(Integer.valueOf(this.currentIndex));
        }
        return this;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public View getTitleView() {
        return this.titleView;
    }

    /**
     * Creates a fresh layer and the child for currentIndex only when currentIndex is below
     * tabCount; for example, tabCount 3 and currentIndex 5 create nothing. The result is false
     * either way.
     */
    public boolean createLayerIfNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51570, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.tabCount > this.currentIndex) {
            this.layer = new ReportTableLayer(this.context);
            createSubManager(this.currentIndex);
        }
        return false;
    }

    // Returns true when a nested tab manager was created for the index.
    public boolean createSubManager(int index) {
        // Grid layers are split by child layers and other layers by chart layers. With more than
        // one, a nested tab manager is built, starting at index 0; it uses a tab bar for charts
        // and a title popup for grid children. With one or none, a leaf manager is created for the
        // whole sub layer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 51571, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean needCreateLayer = true;
        ReportTableLayerInfor subLayerInfo = this.layerInfos.get(index);
        ArrayList<ReportTableLayerInfor> childLayerInfos;
        int layerSize;
        // Overwritten on each call, so after several tabs are opened it reflects only the last one
        // created.
        this.isChartTabInfo = subLayerInfo.isGridLayer();
        if (this.isChartTabInfo) {
            layerSize = subLayerInfo.getChildLayerCount();
            childLayerInfos = subLayerInfo.getChildLayers();
        } else {
            layerSize = subLayerInfo.getChartLayerCount();
            childLayerInfos = subLayerInfo.getChartLayers();
        }
        if (layerSize > 1) {
            ReportTableLayerTabManager subManager = new ReportTableLayerTabManager(this.depth, !this.isChartTabInfo, true, this.listener, this, this.layerInterface);
            this.subManagers.put(Integer.valueOf(index), subManager);
            subManager.init(0, childLayerInfos);
            if (!this.isChartTabInfo) {
                // The nested manager's layer was made by its own createLayerIfNeeded during init,
                // and only non-grid nested managers are attached here.
                addLayerView(subManager.getLayer());
            }
        } else if (layerSize == 1) {
            createLeafManager(index, subLayerInfo);
            needCreateLayer = false;
        } else {
            createLeafManager(index, subLayerInfo);
            needCreateLayer = false;
        }
        return needCreateLayer;
    }

    /**
     * Registers a plain layer manager under the index before configuring it. The leaf gets the
     * whole sub layer info and this manager's chartTabLastLayer flag, then immediately refreshes
     * its state.
     */
    public void createLeafManager(int index, ReportTableLayerInfor childInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), childInfo}, this, changeQuickRedirect, false, 51572, new Class[]{Integer.TYPE, ReportTableLayerInfor.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportTableLayerManager leafManager = new ReportTableLayerManager(this.depth, this.listener, this, this.layerInterface);
        this.subManagers.put(Integer.valueOf(index), leafManager);
        leafManager.setLayerInfo(childInfo);
        leafManager.setHaveTab(this.chartTabLastLayer);
        leafManager.showWithTab(true);
        leafManager.refreshLayerState();
    }
}
