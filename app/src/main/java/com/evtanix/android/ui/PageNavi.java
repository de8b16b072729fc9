/*
 * A navigation controller that hosts a button bar and a content area over a stack of NaviStackItem
 * units. Each unit groups controllers of one stack level and marks one of them as displayed. A
 * button selection arrives in onSelectedIdChange and goes to switchController. That method finds
 * or creates the controller, lets updateStack reshape the stack, sets the displayed index and
 * hands over any saved param. Only for user actions does it then foreground the controller and
 * attach its view through showTopController. Lifecycle calls (activity, foreground, background,
 * remove) are forwarded to the button bar and to the stacked controllers.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.activity.manager.SkinUtils;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.ButtonBar;
import com.evtanix.ifind.weituo.component.OnSelectedChangeListener;
import com.evtanix.ifind.weituo.view.CommonViewAboveButtonBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的导航控制器
 */

public class PageNavi extends UIController implements OnSelectedChangeListener, OnThemeChangeListener {
    private static final String TAG = "PageNavi";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last element is the top of the stack; updateStack keeps stack levels strictly rising
     * from index 0 to the top.
     */
    protected ArrayList<NaviStackItem> stackItems;// 页面栈结构
    private ButtonBar buttonBar;
    private CommonViewAboveButtonBar aboveButtonBar;
    private ViewGroup contentView;
    /**
     * Holds the param from the latest dispatchParam until switchController delivers it to the next
     * controller; it is kept afterwards only if the button bar reports it is for all controllers.
     */
    private EQParam param;

    public PageNavi(Activity activity, EQPageNode front, int systemLayoutControllerId,
            int pageNaviSelectedFrameId) {
        super(activity, front, systemLayoutControllerId);
        init(pageNaviSelectedFrameId);
    }

    /**
     * The order matters: stackItems must exist before initFirstController pushes into it, and the
     * button bar's selected index must be set before its data id is read to pick the first
     * controller.
     */
    private void init(int pageNaviSelectedFrameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNaviSelectedFrameId)}, this, changeQuickRedirect, false, 43809, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stackItems = new ArrayList<NaviStackItem>(3);
        aboveButtonBar = (CommonViewAboveButtonBar) getRootView().findViewById(R.id.view_above_buttonbar);
        if (aboveButtonBar != null) {
            aboveButtonBar.init(getId());
        }
        buttonBar = (ButtonBar) getRootView().findViewById(com.evtanix.ifind.market.R.id.navi_buttonbar);
        buttonBar.initSelectedIndex(pageNaviSelectedFrameId);
        buttonBar.initThemeAndView();
        // Selection changes from the bar come back through onSelectedIdChange to switchController.
        buttonBar.setSelectedChangeListener(this);
        contentView = (ViewGroup) getRootView().findViewById(R.id.navi_content);
        int defaultIndex = buttonBar.getSelectedIndex();
        int initControllerId = buttonBar.getDataId(defaultIndex);
        initFirstController(initControllerId);
    }

    private void releaseStackItem(NaviStackItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 43817, new Class[]{NaviStackItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only calls onRemove on the unit's controllers; the caller decides whether to take the
        // unit off the stack.
        ArrayList<UIController> uiControllers = item.getControllers();
        for (UIController ctrl : uiControllers) {
            ctrl.onRemove();
        }
    }

    /**
     * Attaches the top unit's current controller view; it does nothing if the stack is empty or
     * that controller has no root view.
     */
    private void showTopController(boolean isFirstTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 43815, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UIController controller = getTopController();
        if (controller == null) {
            return;
        }

        ViewGroup contentView = controller.getRootView();
        if (contentView == null) {
            return;
        }
        // With a content container, the old view is cleared and replaced. Without one, the page
        // view goes straight into the root view.
        if (this.contentView != null) {
            this.contentView.removeAllViews();
            this.contentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (getRootView() != null) {
            // 非首次显示时，先移除上一次添加的界面
            if (!isFirstTime)
                getRootView().removeViewAt(getRootView().getChildCount() - 1);
            if (controller instanceof Page) {
                // For a Page, the current skin instance under its skin key is released before its
                // view is added.
                SkinUtils.releaseCurrentSkinInstance(((Page) controller).getSkinKey());
            }
            getRootView().addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            Log.e(TAG, "showTopController: showTopController no rootView");
        }
    }

    /**
     * Reshapes the stack for the controller and returns its index inside the resulting top unit.
     * It returns -1 only when the stack was empty, and then nothing is added.
     */
    private int updateStack(UIController controller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 43818, new Class[]{UIController.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        boolean needNewItem = true;
        int displayIndex = -1;
        int stackLevel = controller.getStackLevel();
        // Walks from the top down. For example, with levels [1,2,3] and a new level-2 controller,
        // the level-3 unit is removed and released, and the level-2 unit's current controller is
        // sent to background. The controller is then looked up in that unit or appended to it.
        // With a new level of 4 instead, the level-3 current controller is backgrounded and a new
        // level-4 unit is pushed at index 0.
        for (int i = stackItems.size() - 1; ; i--) {
            if (i < 0) {// 遍历完整个栈，不再新建栈单元
                needNewItem = false;
                break;
            }
            NaviStackItem item = stackItems.get(i);
            int bottomStackLevel = item.getStackLevel();
            if (bottomStackLevel > stackLevel) {// 因为级别小的在上面
                releaseStackItem(stackItems.remove(i));// 对于级别大的，则丢弃
                // All units were higher than the new level and have been removed; needNewItem
                // stays true, so a fresh unit becomes the only one.
                if (i == 0) {
                    break;
                }
            } else {
                // The unit's current controller is backgrounded before the level comparison,
                // whether the new controller joins this unit or goes above it.
                item.getCurrentController().onBackground(256);
                if (bottomStackLevel < stackLevel) {
                    break;
                }
                if (bottomStackLevel == stackLevel) {
                    displayIndex = item.indexOfController(controller.getId());
                    if (displayIndex == -1) {// 对于级别相等的，若没有则加入，若有则取相关控制器
                        item.addController(controller);
                        displayIndex = item.getControllerCount() - 1;
                    }
                    needNewItem = false;
                    break;
                }
            }
        }

        if (needNewItem) {
            // A new unit starts with display index -1; switchController sets it to the returned 0
            // before anything reads its current controller.
            NaviStackItem item = new NaviStackItem(controller.getStackLevel());
            item.addController(controller);
            stackItems.add(item);
            displayIndex = 0;
        }

        return displayIndex;
    }

    private UIController getTopController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43810, new Class[0], UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Returns null before init or when the stack is empty.
        if (stackItems != null && stackItems.size() > 0) {
            return stackItems.get(stackItems.size() - 1).getCurrentController();
        }
        return null;
    }

    public void initFirstController(int firstId) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstId)}, this, changeQuickRedirect, false, 43814, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first unit gets display index 0 right away so getCurrentController can be read. It
        // is pushed without any level check, so a repeated call would stack another unit on top.
        UIController ctrl = MiddlewareProxy.createController(firstId, -1);
        NaviStackItem item = new NaviStackItem(ctrl.getStackLevel());
        item.addController(ctrl);
        item.setDisplayIndex(0);
        stackItems.add(item);

        // Passing true keeps showTopController from removing a child that was never added.
        showTopController(true);
    }

    @Override
    public void onSelectionChanged(int oldSelectId, int newSelectId) {
    }

    public void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (buttonBar != null) {
            buttonBar.initThemeAndView();
        }
        if (contentView != null) {
            contentView.setBackgroundColor(ThemeManager.getSkinColorForTheme(
                    HXCommonContext.getAppContext(),
                    1,
                    com.evtanix.form.R.color.ifind_global_bg));
        }
    }

    @Override
    public void onSelectedIdChange(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43827, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switchController(id);
    }

    @Override
    public void dispatchEvent(int eventId) {
    }

    @Override
    public void reStart(int eventId, EQGotoFrameAction action) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventId), action}, this, changeQuickRedirect, false, 43824, new Class[]{Integer.TYPE, EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // The frame is selected before the param is dispatched, so the param reaches whichever
        // controller is on top after the selection.
        EQParam param = action.getParam();
        selectFrame(action.getPageNaviFrameId());
        if (param != null) {
            dispatchParam(param);
        }
    }

    public void selectFrame(int pageNaviFrameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNaviFrameId)}, this, changeQuickRedirect, false, 43825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1 means no frame was requested, and a frame the bar does not know gives index -1; both
        // leave the selection unchanged.
        if (pageNaviFrameId != -1) {
            int index = buttonBar.getSelectedIndex(pageNaviFrameId);
            if (index > -1) {
                // The user-action flag is cleared around setButtonFocus, so any switchController
                // run from this focus change skips onForeground and showTopController. The flag is
                // then restored to true.
                buttonBar.setIsUserAction(false);
                buttonBar.setButtonFocus(index);
                buttonBar.setIsUserAction(true);
            }
        }
    }

    @Override
    public void dispatchParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 43826, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchParam(param);
        // Besides going to the current top controller now, the stored param is also given to the
        // next controller reached through switchController.
        this.param = param;// 保存参数，切换控制器时使用
        if (buttonBar instanceof com.evtanix.ifind.tool.frame.Component) {
            ((com.evtanix.ifind.tool.frame.Component) buttonBar).parseRuntimeParam(param);
        }
        UIController ctrl = getTopController();
        if (ctrl != null) {
            ctrl.dispatchParam(param);
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivity();
        refreshTheme();
        // Every controller in a unit gets onActivity, not just the displayed one.
        for (NaviStackItem item : stackItems) {
            UIController cont = item.getCurrentController();
            if (cont != null) {
                ArrayList<UIController> controllers = item.getControllers();
                for (UIController subController : controllers) {
                    subController.onActivity();
                }
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshTheme();
    }

    @Override
    public UIController getFocusUIController(boolean itSelf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(itSelf ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 43830, new Class[]{Boolean.TYPE}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // With itSelf false, the result is the top Page, or null when the top controller is not a
        // Page.
        return itSelf ? super.getFocusUIController(itSelf) : getFocusPage();
    }

    @Override
    public String getCBASId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43813, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UIController cont = getFocusPage();
        // Prefers the focused page's id and falls back to this controller's own id.
        return cont != null ? cont.getCBASId() : super.getCBASId();
    }

    @Override
    public String getSpecialId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43812, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UIController cont = getFocusPage();
        return cont != null ? cont.getSpecialId() : super.getSpecialId();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (buttonBar instanceof com.evtanix.ifind.tool.frame.Component) {
            ((com.evtanix.ifind.tool.frame.Component) buttonBar).onRemove();
        }
        NaviStackItem item;
        // Releases units from the top down; the list itself is not cleared.
        for (int i = stackItems.size() - 1; i >= 0; i--) {
            item = stackItems.get(i);
            releaseStackItem(item);
        }
    }

    @Override
    public void onBackground(int backgroundType) {
        if (PatchProxy.proxy(new Object[]{new Integer(backgroundType)}, this, changeQuickRedirect, false, 43820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBackground(backgroundType);
        if (buttonBar instanceof com.evtanix.ifind.tool.frame.Component) {
            ((com.evtanix.ifind.tool.frame.Component) buttonBar).onBackground();
        }
        // Unlike onActivity, only the top controller is backgrounded here.
        UIController ctrl = getTopController();
        if (ctrl != null) {
            ctrl.onBackground(backgroundType);
        }
    }

    @Override
    public void onForeground(int foregroundType) {
        if (PatchProxy.proxy(new Object[]{new Integer(foregroundType)}, this, changeQuickRedirect, false, 43822, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground(foregroundType);
        refreshTheme();

        UIController ctrl = getTopController();
        if (ctrl != null) {
            ctrl.onForeground(foregroundType);
        }

        // Reattaches the top view after foregrounding; without a content container, this first
        // removes the root view's last child.
        showTopController(false);
    }

    @Override
    public void reuse(@NonNull EQGotoFrameAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 43831, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = action.getPageNaviFrameId();
        selectFrame(index);
        EQParam param = action.getParam();
        // Unlike reStart, a missing param ends the call after the frame selection.
        if (param == null) {
            return;
        }
        dispatchParam(param);
    }

    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does not pop the stack. It only refreshes the focus page of a PageQueue or saves the
        // states of a Page on top.
        UIController topController = getTopController();

        if (topController instanceof PageQueue) {
            ((PageQueue) topController).refreshFocusPage();
        } else if (topController instanceof Page) {
            ((Page) topController).savePageStates();
        }
    }

    public void switchController(int controllerId) {
        if (PatchProxy.proxy(new Object[]{new Integer(controllerId)}, this, changeQuickRedirect, false, 43816, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int displayIndex = -1;
        int stackSize = -1;
        // A controller already in any unit is reused, so switching back keeps its state; otherwise
        // a new one is created.
        UIController ctrl = findController(controllerId);
        if (ctrl == null) {
            ctrl = MiddlewareProxy.createController(controllerId, -1);
        }
        stackSize = stackItems.size();
        // Requires a non-empty stack, which init guarantees through initFirstController.
        UIController curController = stackItems.get(stackSize - 1).getCurrentController();
        // Selecting the controller that is already displayed on top changes nothing.
        if (curController.getId() != controllerId) {// 若要切换的界面不是当前显示的界面
            displayIndex = updateStack(ctrl);
            if (displayIndex != -1) {
                stackSize = stackItems.size();
                stackItems.get(stackSize - 1).setDisplayIndex(displayIndex);// 更新栈顶元素的显示界面索引
                if (param != null) {
                    ctrl.dispatchParam(param);
                    if (!buttonBar.isParamForAll()) {
                        // After one delivery the param is dropped, unless the bar marks it for all
                        // controllers.
                        param = null;
                    }
                }
                // For selections made in code, such as selectFrame, the stack and display index
                // are updated but the view is not swapped in.
                if (buttonBar.isUserAction()) {
                    ctrl.onForeground(256);
                    showTopController(false);
                }
            }
        }
    }

    public UIController findController(int controllerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(controllerId)}, this, changeQuickRedirect, false, 43819, new Class[]{Integer.TYPE}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }

        UIController controller = null;
        // Searches from the top unit down and returns the first id match, or null when no unit
        // holds it.
        for (int i = stackItems.size() - 1; i >= 0; i--) {
            NaviStackItem item = stackItems.get(i);
            int index = item.indexOfController(controllerId);
            if (index != -1) {
                controller = item.getController(index);
                break;
            }
        }
        return controller;
    }

    @Override
    public Page getFocusPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43811, new Class[0], Page.class);
        if (result.isSupported) {
            return (Page) result.result;
        }
        UIController cont = getTopController();
        if (cont instanceof Page) {
            return (Page) cont;
        }
        return null;
    }

    /**
     * One stack unit: controllers that share a stack level, with displayIndex pointing at the one
     * shown. It holds -1 until setDisplayIndex is given a valid index.
     */
    public class NaviStackItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<UIController> controllers;
        private int displayIndex = -1;
        int stackLevel;

        /**
         * 维护页面栈的单元
         * 每个单元会持有这个栈单元的级别 以及 本栈单元的控制器及其数量；
         *
         * @param stackLevel 栈单元级别
         */
        public NaviStackItem(int stackLevel) {
            this.stackLevel = stackLevel;

            controllers = new ArrayList<UIController>(3);
        }

        public void addController(UIController controller) {
            if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 43833, new Class[]{UIController.class}, Void.TYPE).isSupported) {
                return;
            }
            controllers.add(controller);
        }

        public ArrayList<UIController> getControllers() {
            return controllers;
        }

        public UIController getController(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 43836, new Class[]{Integer.TYPE}, UIController.class);
            if (result.isSupported) {
                return (UIController) result.result;
            }
            if (index >= 0 && index < controllers.size()) {
                return controllers.get(index);
            }
            return null;
        }

        public int getControllerCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43832, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return controllers.size();
        }

        public UIController getCurrentController() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43835, new Class[0], UIController.class);
            if (result.isSupported) {
                return (UIController) result.result;
            }
            // displayIndex must already be valid; while it is still -1, ArrayList.get throws
            // IndexOutOfBoundsException.
            return controllers.get(displayIndex);
        }

        public int getStackLevel() {
            return stackLevel;
        }

        public int indexOfController(int id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43837, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            int index = -1;
            int newSize = 0;
            newSize = controllers.size();
            // Linear scan by controller id that returns the first match, or -1.
            for (int i = 0; i < newSize; i++) {
                UIController ctrl = controllers.get(i);
                if (ctrl.getId() == id) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        public void setDisplayIndex(int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 43834, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Out-of-range values are ignored and the old index is kept; for example, with two
            // controllers, an index of 2 leaves it unchanged.
            if (index >= 0 && index < controllers.size()) {
                displayIndex = index;
            }
        }
    }

    @NonNull
    public List<NaviStackItem> getStackItems() {
        // Returns the stack field itself, so changes made through this list alter the navigation
        // stack.
        return stackItems;
    }
}
