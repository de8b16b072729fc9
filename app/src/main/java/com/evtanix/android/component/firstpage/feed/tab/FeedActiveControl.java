/*
 * Turns the home tab into a refresh control while TabWidgetControl holds the home tab in state
 * TAB_ONE, and fans refresh requests out to IActiveRefresh listeners. When onTabStateChanged sees
 * the home tab enter that state, it swaps the tab icon and title, or in compat mode the bottom
 * navigation item's action view. It then installs click handling that spins the new icon, and
 * leaving the state undoes both. onTabClick turns a repeated home-tab click in refresh state into
 * notifyUpRefresh(TAB_THREE). Each method first consults PatchProxy and returns early, with its
 * result if any, when the call is reported supported.
 */
package com.evtanix.android.component.firstpage.feed.tab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ThemeBottomNavigationView;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FeedActiveControl implements ITabClick, ITabState {

    /**
     * 头条界面 底部tab
     */
    public static final String FEED_TOUTIAO_TAB = "FeedToutiao";

    /**
     * Milliseconds for the alpha animation built when the refresh icon is installed.
     */
    protected static final int ANIMATION_DURATION = 250;

    /**
     * A relative pivot of 0.5 on both axes centers the scale on the view itself.
     */
    private static final float PIVOT_RATIO = 0.5f;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only while the home tab is in refresh state on the non-compat path, so the same instance
     * can later be removed from TabWidgetControl; null otherwise.
     */
    private ITabClick refreshTabClick = null;

    /**
     * Null until addRefreshListener or setRefreshListeners runs; both notify methods treat null as
     * no listeners.
     */
    private List<IActiveRefresh> refreshListeners;

    /**
     * 用于标记不同的Tab来匹配对应的下拉刷新状态
     */
    public static final int TAB_ONE = 1;
    /**
     * Of these markers, this class uses only TAB_THREE, as the mode that onTabClick passes to
     * notifyUpRefresh.
     */
    public static final int TAB_THREE = 3;
    public static final int TAB_SIX = 6;
    public static final int TAB_EIGHT = 8;
    public static final int TAB_TEN = 10;

    /**
     * Compares against TabWidgetControl.TAB_ONE, not this class's TAB_ONE, though both are 1.
     */
    private boolean isRefreshState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22616, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return TabWidgetControl.getInstance().getTabState(TabWidgetControl.TAB_HOME) == TabWidgetControl.TAB_ONE;
    }

    private boolean isLoadingState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22617, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return TabWidgetControl.getInstance().getTabState(TabWidgetControl.TAB_HOME) == TabWidgetControl.TAB_TWO;
    }

    /**
     * 通知上拉刷新
     */
    public void notifyUpRefresh(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 22613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are called in the order they were added, each with the same mode; nothing
        // happens before the first listener is added.
        if (refreshListeners != null) {
            for (IActiveRefresh listener : refreshListeners) {
                listener.activeUpRefresh(type);
            }
        }
    }

    /**
     * 通知下拉刷新
     */
    public void notifyBottomRefresh(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 22614, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshListeners != null) {
            for (IActiveRefresh listener : refreshListeners) {
                listener.activeBottomRefresh(type);
            }
        }
    }

    /**
     * 添加监听者
     */
    public void addRefreshListener(IActiveRefresh listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 22611, new Class[]{IActiveRefresh.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is created on first use. Null listeners and ones already present (by equals)
        // are ignored, so adding twice still gives one callback per notify.
        if (refreshListeners == null) {
            refreshListeners = new ArrayList<>();
        }
        if (listener != null && !refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    /**
     * 移除监听者
     */
    public void removeRefreshListener(IActiveRefresh listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 22612, new Class[]{IActiveRefresh.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing from a never-created list, or removing null, is a no-op.
        if (refreshListeners == null) {
            return;
        }
        if (listener != null) {
            refreshListeners.remove(listener);
        }
    }

    /**
     * Returns the live list, or null, so changes made through it alter who gets notified.
     */
    public List<IActiveRefresh> getRefreshListeners() {
        return refreshListeners;
    }

    /**
     * Replaces the list by reference without filtering nulls or duplicates; later add and remove
     * calls then modify the caller's list.
     */
    public void setRefreshListeners(List<IActiveRefresh> refreshListeners) {
        this.refreshListeners = refreshListeners;
    }

    public Animation createRefreshAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22618, new Class[]{}, Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        // Both children share the set's interpolator and its 250 ms duration: opacity goes from 0
        // to 1 while the view scales from 0 to full size about its center.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        Animation rotationAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, PIVOT_RATIO, Animation.RELATIVE_TO_SELF, PIVOT_RATIO);
        set.addAnimation(alphaAnimation);
        set.addAnimation(rotationAnimation);
        set.setDuration(250);
        return set;
    }

    @Override
    public void onTabStateChanged(int tab, int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab), new Integer(state)}, this, changeQuickRedirect, false, 22619, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TabWidgetControl.setTabState calls listeners before storing, so getTabState still
        // returns the old value here. For example, old 0 and new 1 installs the refresh UI, while
        // old 1 and new 1 returns at once.
        if (tab == TabWidgetControl.TAB_HOME) {
            int currentState = TabWidgetControl.getInstance().getTabState(tab);
            if (state == currentState) {
                return;
            }
            TabWidget tabWidget = null;
            // Without a current Hexin the widget stays null and both non-compat branches do
            // nothing.
            if (UIFrameUtils.getCurrentHexin() != null) {
                tabWidget = UIFrameUtils.getTabWidget();
            }
            // Any state other than TAB_ONE, such as 0 or 2, restores the normal home tab.
            if (state != TabWidgetControl.TAB_ONE) {
                if (HexinUtils.needsCompatMode()) {
                    final ThemeBottomNavigationView bottomNavigationView = (ThemeBottomNavigationView) MiddlewareProxy.getBottomNavigationView();
                    // In compat mode the bottom navigation view is required; without it the call
                    // ends quietly.
                    if (bottomNavigationView == null) {
                        return;
                    }
                    MenuItem item = bottomNavigationView.getMenu().findItem(R.id.navigation_stack_home);
                    // 清除首页菜单项上的刷新视图
                    setMenuActionView(item, null);
                    bottomNavigationView.resetColorStateList();
                    // Dropping the listener stops clicks from spinning the icon and from sending
                    // the repeated home click.
                    item.setOnMenuItemClickListener(null);
                } else {
                    if (tabWidget != null) {
                        // removeTabClick ignores null, so this also works when no handler was
                        // installed.
                        TabWidgetControl.getInstance().removeTabClick(refreshTabClick);
                        refreshTabClick = null;
                        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
                        animation.setDuration(ANIMATION_DURATION);
                        tabWidget.showDefaultIcon(tab);
                        tabWidget.setTabTitle(R.string.ifind_string_tab_home, tab);
                    }
                }
            } else {
                if (HexinUtils.needsCompatMode()) {
                    final ThemeBottomNavigationView bottomNavigationView = (ThemeBottomNavigationView) MiddlewareProxy.getBottomNavigationView();
                    if (bottomNavigationView == null) {
                        return;
                    }
                    MenuItem item = bottomNavigationView.getMenu().findItem(R.id.navigation_stack_home);
                    // The refresh layout is inflated with the application context, and its icon is
                    // looked up by id so the click listener can rotate it.
                    final View actionView = View.inflate(MiddlewareProxy.getAppContext(), R.layout.layout_navigation_item_refresh, null);
                    final ImageView iconView = (ImageView) actionView.findViewById(com.fennevex.R.id.navigation_bar_item_icon_view);
                    setMenuActionView(item, actionView);
                    bottomNavigationView.resetColorStateList();
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iconView, menuItem}, null, changeQuickRedirect, true, 22621, new Class[]{ImageView.class, MenuItem.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            // A single linear full turn over 500 ms gives visual feedback before
                            // the refresh is requested.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{0, 360});
                            animator.setDuration(500);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.start();
                            // 以重复点击首页tab的方式触发刷新
                            TabWidgetControl.getInstance().notifyTabClick(TabWidgetControl.TAB_HOME, TabWidgetControl.TAB_HOME);
                            // Returning false leaves the click unconsumed, so the bottom
                            // navigation view still handles it normally.
                            return false;
                        }
                    });
                } else {
                    if (tabWidget != null) {
                        final Context context = tabWidget.getContext();
                        final ImageView iconView = new ImageView(context);
                        iconView.setImageResource(R.drawable.icon_refresh_new);
                        // Opaque to transparent over 250 ms; this and the grow-in set from
                        // createRefreshAnimation are both handed to setTabContentViewWithAnim with
                        // the new icon.
                        AlphaAnimation fadeInAnimation = new AlphaAnimation(1.0f, 0f);
                        fadeInAnimation.setDuration(ANIMATION_DURATION);
                        Animation refreshAnim = createRefreshAnimation();
                        tabWidget.setTabContentViewWithAnim(iconView, tab, fadeInAnimation, refreshAnim);
                        tabWidget.setTabTitle(com.evtanix.plugins.R.string.refresh, tab);
                        // This handler only spins the icon, and it does so on any tab click while
                        // installed because it ignores both indices; the refresh request itself
                        // comes from onTabClick.
                        refreshTabClick = new ITabClick() {
                            @Override
                            public void onTabClick(int oldTabIndex, int currentTabIndex) {
                                if (PatchProxy.proxy(new Object[]{new Integer(oldTabIndex), new Integer(currentTabIndex)}, this, changeQuickRedirect, false, 22622, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{0, 360});
                                animator.setDuration(500);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.start();
                            }
                        };
                        // addTabClick skips duplicates, and the handler stays registered until the
                        // home state leaves TAB_ONE.
                        TabWidgetControl.getInstance().addTabClick(refreshTabClick);
                    }
                }
            }
        }
    }

    @Override
    public void onTabClick(int oldTabIndex, int currentTabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldTabIndex), new Integer(currentTabIndex)}, this, changeQuickRedirect, false, 22615, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 刷新状态下重复点击首页tab时触发刷新
        if (oldTabIndex == currentTabIndex && currentTabIndex == TabWidgetControl.TAB_HOME && isRefreshState()) {
            // All three conditions must hold. For example, (0, 0) with home state 1 notifies
            // listeners with mode 3, while (2, 0), or (0, 0) with home state 0, does nothing.
            notifyUpRefresh(TAB_THREE);
        }
    }

    /**
     * 使用反射修改{@link MenuItemImpl#mActionView}
     */
    private void setMenuActionView(MenuItem item, View view) {
        if (PatchProxy.proxy(new Object[]{item, view}, this, changeQuickRedirect, false, 22620, new Class[]{MenuItem.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Writes the private field by reflection only for MenuItemImpl items. Any failure,
            // such as a missing field, is printed and swallowed, leaving the item's previous
            // action view in place.
            if (item instanceof MenuItemImpl) {
                final Field f = MenuItemImpl.class.getDeclaredField("mActionView");
                f.setAccessible(true);
                f.set(item, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
