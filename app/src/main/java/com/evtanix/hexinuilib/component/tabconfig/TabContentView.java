/*
 * Shows the page of the selected tab in a FrameLayout. Each tab's page is built on its first
 * selection and cached, along with the Component objects and ITopViewModeListener found inside it,
 * in SparseArrays keyed by tab index. initView(List, int) installs the tab list and first page and
 * creates the placeholder view, so it must run before onTabChange. On a switch, onTabChange
 * notifies change listeners, sizes a placeholder from the old page's height, swaps pages, then
 * sends event codes through tabManager and forwards the stored EQParam to the new tab's
 * components. Every method except the plain accessors and the empty onTabClick first lets
 * PatchProxy run a registered replacement instead of its own body.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.webview.webpagemonitor.WPMonitor;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TabContentView extends FrameLayout implements OnTabClickListener, HoldOnComponent {

    private static final String TAG = "TabLayout";

    private static final int DEFAULT_INDEX = 0;

    /**
     * Passed to every PatchProxy.isSupport check below; a method's own body runs only when that
     * check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does the collecting of components and listeners from built pages and the sending of event
     * codes to a component list.
     */
    protected TabManagerInterface tabManager = new TabManagerImp();
    public List<TabItemData> tabList;
    /**
     * Components of each built tab page, keyed by tab index; filled by initView(int) and emptied
     * only by clearAll.
     */
    public SparseArray<List<Component>> tabComponents = new SparseArray<>();
    /**
     * Built page of each tab by index; a missing entry means the page is built the next time that
     * tab is selected.
     */
    protected SparseArray<ViewGroup> contentViews = new SparseArray<>();
    protected SparseArray<ITopViewModeListener> topViewModeListeners = new SparseArray<>();

    /**
     * Index into tabList of the shown tab, set by initView(List, int) and onTabChange, and used as
     * the key into all three SparseArrays.
     */
    protected int selectedIndex;
    /**
     * Stored by setParam and sent again to the new tab's components on every switch.
     */
    private EQParam param;

    private List<OnContentViewChangeListener> contentViewChangeListeners;
    protected View holdOnView;//切换tab时的占位view，高度取上一个tab页面的高度
    /**
     * Upper bound on the placeholder height; 0 or less means no bound.
     */
    private int holdOnViewMaxHeight = 0;

    public TabContentView(Context context) {
        super(context);
    }

    public TabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes the query result for the selected tab's url into eqParam under key 1000 and returns
     * the same object. A null eqParam, no tab list, a null selected item or a blank url leave it
     * unchanged.
     */
    private EQParam applyTabKeyParam(EQParam eqParam) {
        if (PatchProxy.isSupport(new Object[]{eqParam}, this, changeQuickRedirect, false, 55979,
                new Class[]{EQParam.class}, EQParam.class)) {
            return (EQParam) PatchProxy.accessDispatch(new Object[]{eqParam}, this, changeQuickRedirect, false, 55979,
                    new Class[]{EQParam.class}, EQParam.class);
        }
        if (null == eqParam) {
            return eqParam;
        }
        if (null == tabList || null == tabList.get(selectedIndex)) {
            return eqParam;
        }
        TabItemData tabItemData = tabList.get(selectedIndex);
        String tabKey = tabList.get(selectedIndex).getUrl();
        if (null == tabKey || "".equals(tabKey.trim())) {
            return eqParam;
        }
        eqParam.setValue(1000, ModuleProxy.queryParam(tabKey));
        return eqParam;
    }

    /**
     * True only for 0 <= tabIndex < tabList.size(); for example, size 3 accepts 0, 1 and 2 and
     * rejects 3 and -1.
     */
    private boolean isValidIndex(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55976,
                new Class[]{int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55976,
                    new Class[]{int.class}, boolean.class);
        }
        return !(tabIndex < 0 || tabList == null || tabList.size() <= tabIndex);
    }

    /**
     * False for an invalid index or a null item, so such indexes never trigger the local-data
     * handling in onTabChange.
     */
    private boolean isLocalDataTab(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55974,
                new Class[]{int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55974,
                    new Class[]{int.class}, boolean.class);
        }
        if (isValidIndex(tabIndex)) {
            TabItemData tabItemData = tabList.get(tabIndex);
            return (tabItemData != null && tabItemData.isDataSrcLocal());
        }
        return false;
    }

    /**页面资源的改变通知
     * @param preTabIndex 原tabIndex
     * @param nowTabIndex 现tabIndex
     */
    private void notifyContentViewChanged(int preTabIndex, int nowTabIndex) {
        if (PatchProxy.isSupport(new Object[]{preTabIndex, nowTabIndex}, this, changeQuickRedirect, false, 55971,
                new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{preTabIndex, nowTabIndex}, this, changeQuickRedirect, false, 55971,
                    new Class[]{int.class, int.class}, void.class);
            return;
        }
        // Listeners run in registration order; the list stays null until the first add.
        if (null != contentViewChangeListeners) {
            for (OnContentViewChangeListener contentViewChangeListener : contentViewChangeListeners) {
                if (null != contentViewChangeListener) {
                    contentViewChangeListener.onContentViewChange(preTabIndex, nowTabIndex);
                }
            }
        }
    }

    /**
     * Null listeners are ignored; the same listener can be added twice and is then called twice
     * per change.
     */
    public void addContentViewChangeListener(OnContentViewChangeListener contentViewChangeListener) {
        if (PatchProxy.isSupport(new Object[]{contentViewChangeListener}, this, changeQuickRedirect, false, 55972,
                new Class[]{OnContentViewChangeListener.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentViewChangeListener}, this, changeQuickRedirect, false, 55972, new Class[]{OnContentViewChangeListener.class}, void.class);
            return;
        }
        if (null == contentViewChangeListener) {
            return;
        }
        if (null == contentViewChangeListeners) {
            contentViewChangeListeners = new ArrayList<>();
        }
        contentViewChangeListeners.add(contentViewChangeListener);
    }

    /**
     * Drops every cached page, component list and scroll listener, so each tab is rebuilt by
     * initView(int) on its next selection; views already attached stay attached.
     */
    public void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 55980, new Class[0], void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 55980, new Class[0], void.class);
        } else {
            contentViews.clear();
            tabComponents.clear();
            topViewModeListeners.clear();
        }
    }

    /**
     * Drops only the cached pages; tabComponents and topViewModeListeners keep their entries for
     * tabs whose pages are built again later.
     */
    public void clearContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 55981, new Class[0], void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 55981, new Class[0], void.class);
        } else {
            contentViews.clear();
        }
    }

    public void dispatchEvent(int event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 55977,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 55977, new Class[]{int.class}, void.class);
            return;
        }
        // 事件3分发给所有tab的组件，其他事件只分发给当前tab
        if (event == 3) {
            // Iterates by position because the keys are sparse tab indexes; a tab never built has
            // no entry and receives nothing.
            for (int i = 0, size = tabComponents.size(); i < size; i++) {
                int key = tabComponents.keyAt(i);
                List<Component> components = tabComponents.get(key);
                tabManager.dispatchEvent(event, components);
            }
        } else {
            // This list is null when the selected tab's page was never built, and tabManager is
            // handed that null.
            List<Component> components = tabComponents.get(selectedIndex);
            tabManager.dispatchEvent(event, components);
        }
    }

    public void dispatchParam(EQParam eqParam) {
        if (PatchProxy.isSupport(new Object[]{eqParam}, this, changeQuickRedirect, false, 55978,
                new Class[]{EQParam.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{eqParam}, this, changeQuickRedirect, false, 55978, new Class[]{EQParam.class}, void.class);
            return;
        }
        // Only the selected tab's components receive the param; applyTabKeyParam runs once per
        // component on the same object, rewriting the same key each time.
        List<Component> components = tabComponents.get(selectedIndex);
        if (components != null) {
            for (int i = 0, size = components.size(); i < size; i++) {
                Component frame = components.get(i);
                frame.parseRuntimeParam(applyTabKeyParam(eqParam));
            }
        }
    }

    public ITopViewModeListener getCurrentScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 55982, new Class[0], ITopViewModeListener.class)) {
            return (ITopViewModeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 55982, new Class[0], ITopViewModeListener.class);
        }
        // Null when the selected page held no listener or has not been built.
        return topViewModeListeners.get(selectedIndex);
    }

    /**
     * 返回指定tab索引对应的页面view
     */
    public View getCurrentTabView(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55968,
                new Class[]{int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55968,
                    new Class[]{int.class}, View.class);
        }
        if (contentViews != null) {
            return contentViews.get(tabIndex);
        }
        return null;
    }

    public EQParam getParam() {
        return param;
    }

    public List<TabItemData> getTabList() {
        return tabList;
    }

    @Override
    public void holdOnFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 55983, new Class[0], void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 55983, new Class[0], void.class);
            return;
        }
        // Removes the placeholder only while it is a child, so repeated calls do nothing.
        if (indexOfChild(holdOnView) != -1) {
            removeView(holdOnView);
        }
    }

    /**
     * Installs a tab list and shows the page at index, reusing a cached page (which gets event 9)
     * or building a new one.
     */
    public void initView(List<TabItemData> tabList, int index) {
        if (PatchProxy.isSupport(new Object[]{tabList, index}, this, changeQuickRedirect, false, 55967,
                new Class[]{List.class, int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{tabList, index}, this, changeQuickRedirect, false, 55967,
                    new Class[]{List.class, int.class}, void.class);
            return;
        }
        // When a previous list exists and the new size differs, the current tab gets event 1 and
        // every built tab event 3 before all caches are dropped. A same-size list keeps the
        // caches, so pages are reused by index.
        if (this.tabList != null && tabList.size() != this.tabList.size()) {
            dispatchEvent(1);
            dispatchEvent(3);
            clearAll();
        }
        this.tabList = tabList;
        this.selectedIndex = index;
        // The lookup comes after the possible clearAll, so after a size change the page is always
        // built anew.
        View contentView = contentViews.get(index);
        if (contentView == null) {
            contentView = initView(selectedIndex);
        } else {
            dispatchEvent(9);
        }
        // A null page, from a caught build error, leaves the previous children in place.
        if (contentView != null) {
            removeAllViews();
            addView(contentView);
        }
        // A fresh placeholder is made on each call; onTabChange reads its measured height and sets
        // its layout params.
        holdOnView = new View(getContext());
        holdOnView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.transparent));
    }

    public View initView(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55975,
                new Class[]{int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, 55975,
                    new Class[]{int.class}, View.class);
        }
        // A negative index yields null without throwing; an index at or past the list size, or a
        // null list, throws IllegalArgumentException.
        if (tabIndex < 0) {
            return null;
        }
        if (null != tabList && isValidIndex(tabIndex)) {
            TabItemData data = tabList.get(tabIndex);
            if (data != null) {
                try {
                    // A ViewGroup supplied on the TabItemData is used as is; only otherwise is
                    // layoutId inflated, with this view as parent for layout params but not
                    // attached.
                    ViewGroup contentView = data.getViewGroup();
                    if (contentView == null) {
                        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(data.getLayoutId(), TabContentView.this, false);
                    }
                    // The page is cached before collection, so if a collect call throws, the catch
                    // below returns null yet the page stays cached for the next selection.
                    contentViews.put(tabIndex, contentView);
                    tabManager.collectTabComponents(contentView, tabIndex, tabComponents);
                    tabManager.collectTopViewModeListeners(contentView, tabIndex, topViewModeListeners);
                    return contentView;
                } catch (InflateException e) {
                    // Inflation errors are rethrown with the layout id added; any other exception
                    // is logged and the method returns null.
                    throw new InflateException("Error occur when inflate layout, layoutid=" + data.getLayoutId() + "\r\n" + e.toString());
                } catch (Exception e) {
                    Log.d(TAG, "initView():e=" + e);
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            throw new IllegalArgumentException("Your tablist size is not below the index, tabList=" + tabList + ", index=" + tabIndex);
        }
    }

    @Override
    public void onTabChange(View v, int preTabIndex, int nowTabIndex) {
        if (PatchProxy.isSupport(new Object[]{v, preTabIndex, nowTabIndex}, this, changeQuickRedirect, false, 55970,
                new Class[]{View.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{v, preTabIndex, nowTabIndex}, this, changeQuickRedirect, false, 55970,
                    new Class[]{View.class, int.class, int.class}, void.class);
            return;
        }
        // Reselecting the current tab does nothing, and listeners are not notified.
        if (preTabIndex == nowTabIndex) {
            return;
        }
        // Listeners are told before the pages change, while selectedIndex still names the old tab.
        notifyContentViewChanged(preTabIndex, nowTabIndex);
        // The placeholder height is the larger of the old page's measured height and the
        // placeholder's own, capped by holdOnViewMaxHeight when that is positive. For example, an
        // old page of 800, a placeholder of 0 and a cap of 600 give 600; with a cap of 0 it gives
        // 800. With no cached old page, only the placeholder's height is used.
        int maxHeight = (contentViews.get(preTabIndex) != null) ? Math.max(contentViews.get(preTabIndex).getMeasuredHeight(), holdOnView.getMeasuredHeight()) : holdOnView.getMeasuredHeight();
        maxHeight = holdOnViewMaxHeight > 0 ? Math.min(holdOnViewMaxHeight, maxHeight) : maxHeight;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        holdOnView.setLayoutParams(lp);
        // selectedIndex changes before dispatchParam below, so the param and tab key go to the new
        // tab.
        selectedIndex = nowTabIndex;
        TabNodeFactory.setTabKeyFromItem(tabList.get(selectedIndex));

        // The old tab's components get event 1 before its page is detached.
        tabManager.dispatchEvent(1, tabComponents.get(preTabIndex));
        removeAllViews();
        View contentView = contentViews.get(nowTabIndex);
        List<Component> components;
        // A newly built page gets no event 9; only a cached page does.
        if (contentView == null) {
            contentView = initView(nowTabIndex);
            components = tabComponents.get(selectedIndex);
        } else {
            components = tabComponents.get(selectedIndex);
            tabManager.dispatchEvent(9, components);
        }

        // If building failed, the container stays empty and no further events are sent.
        if (contentView == null) {
            return;
        }

        // The placeholder is added only for pages that implement HoldOnListener and ask for it,
        // and such a page receives this view as its HoldOnComponent. FrameLayout stacks later
        // children on top, so the page covers the placeholder.
        if ((contentView instanceof HoldOnListener) && ((HoldOnListener) contentView).getIsNeedHoldOn()) {
            ((HoldOnListener) contentView).setHoldOnComponent(this);
            addView(holdOnView);
        }
        //add tab content view after addview(holdoneview)
        addView(contentView);
        dispatchParam(param);
        tabManager.dispatchEvent(2, components);
        // Event 6 and leaving background mode happen when either the old or the new tab uses local
        // data.
        if (isLocalDataTab(preTabIndex) || isLocalDataTab(nowTabIndex)) {
            tabManager.dispatchEvent(6, components);
            ModuleProxy.setBackgroundMode(false);
        }
        WPMonitor.INSTANCE.release();
    }

    public void removeContentViewChangedListener(OnContentViewChangeListener contentViewChangeListener) {
        if (PatchProxy.isSupport(new Object[]{contentViewChangeListener}, this, changeQuickRedirect, false, 55973,
                new Class[]{OnContentViewChangeListener.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentViewChangeListener}, this, changeQuickRedirect, false, 55973, new Class[]{OnContentViewChangeListener.class}, void.class);
            return;
        }
        // Removes the first matching occurrence; listeners never added are ignored.
        if (null != contentViewChangeListener && null != contentViewChangeListeners) {
            contentViewChangeListeners.remove(contentViewChangeListener);
        }
    }

    /**
     * A value of 0 or less disables the cap applied in onTabChange.
     */
    public void setHoldOnViewMaxHeight(int maxHeight) {
        this.holdOnViewMaxHeight = maxHeight;
    }

    public void setParam(EQParam param) {
        this.param = param;
    }

    /**
     * Same as getCurrentTabView(selectedIndex): the cached page of the selected tab, or null.
     */
    public View getCurrentTabView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 55969, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 55969, new Class[0], View.class);
        }
        int tabIndex = selectedIndex;
        if (contentViews != null) {
            return contentViews.get(tabIndex);
        }
        return null;
    }

    /**
     * Clicks are ignored here; page switching runs through onTabChange.
     */
    @Override
    public void onTabClick(View v, int tabIndex) {
    }
}
