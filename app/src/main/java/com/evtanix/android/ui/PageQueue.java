/*
 * Hosts an ordered set of child UIControllers as the pages of a horizontal ViewScroller with a tab
 * navigation bar, and shows one focused page at a time. setControllers or setControllerArray give
 * each controller an empty LinearLayout slot in the scroller and in the layouts map.
 * attachPageView fills a slot with that page's view only when the page is about to gain focus.
 * Focus moves through onPageSelected, selectFocusPage, switchToIndex (from reStart), gotoFrame and
 * gotoIndex: the outgoing controller is backgrounded, attaching and foregrounding the incoming one
 * is posted to the main looper, focus listeners are told, and the selected page id is stored.
 * Lifecycle calls and parameters that reach the queue are passed on to the focused child or to the
 * matching child.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.DpBidYDPageQueueNavBar;
import com.evtanix.android.component.NullNaviBar;
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.component.firstpage.tools.AddToolsFloatDialogHelper;
import com.evtanix.android.component.hangqingcenter.DraggablePageQueueContainer;
import com.evtanix.android.component.hangqingcenter.DraggableTabberView;
import com.evtanix.android.ui.framework.UIControllerFactory;
import com.evtanix.common.component.dragableEditView.pagequeue.DefaultDraggableManager;
import com.evtanix.common.component.dragableEditView.pagequeue.DraggablePageQueueBean;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1;
import com.evtanix.hexinuilib.component.viewscroller.OnPageChangeByScroll;
import com.evtanix.hexinuilib.component.viewscroller.OnViewChangedListener;
import com.evtanix.hexinuilib.component.viewscroller.ViewChangedHelper;
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.PageDisplayCBASBean;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.navi.IPageQueueNavi;
import com.evtanix.ifind.tool.navi.IUpdateNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;
import com.evtanix.ifind.tool.navi.OnNaviBarClickListener;
import com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageQueue extends UIController implements OnViewChangedListener,
        OnNaviBarClickListener,
        OnPageChangeByScroll, OnPageInfoController {

    private static final String TAG = "PageQueue";
    /**
     * Message code that clearViewHandler acts on; removeClearUIFromContentView cancels pending
     * clears by this same code.
     */
    private static int MSG_CLEAR_VIEW = 1;
    /**
     * Robust redirect field read by every PatchProxy.proxy call in this class; when the proxy
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receivers of pageQueueFocusPageChange on every notifyFocusChanged; refreshNaviBar adds the
     * nav bar here, and setControllers clears the list when it replaces an already populated
     * queue.
     */
    private ArrayList<OnPageQueueFocusPageChangeListener> focusListeners;
    /**
     * Kept index-aligned with the scroller's child slots and with the keys of layouts, so
     * focusIndex addresses all three at once.
     */
    private ArrayList<UIController> controllers;
    /**
     * Slot index to the empty LinearLayout added to the scroller for that page; attachPageView
     * puts a page view into its slot only while the slot has no children.
     */
    private HashMap<Integer, View> layouts = new HashMap<>();
    private ViewScroller scroller;
    /**
     * Looked up from the root view in refreshNaviBar, which substitutes a NullNaviBar when the
     * layout has no navi_bar view.
     */
    private IPageQueueNavi naviBar;
    private int focusIndex = 0;
    /**
     * Set when setControllers replaces existing pages, so the next onPageSelected or switchToIndex
     * runs even for the same index; also sent to the bar as its reset flag and cleared once a
     * switch has run.
     */
    private boolean needsRefresh = false;
    /**
     * Last parameter whose pageId matched no controller in dispatchParam; attachPageView hands it
     * to a Page whose view it has to create.
     */
    private EQParam pendingParam;

    /**
     * Controller that held focus when updateFocusController ran before a list rebuild; the switch
     * methods background it when a different page takes focus, and drop it once it no longer
     * matches the outgoing page.
     */
    private UIController lastFocusController;
    protected IBackActionListener1 backActionListener;
    private DraggablePageQueueContainer container;
    /**
     * Created lazily by onClearUIFromContentView; removeClearUIFromContentView uses it to cancel a
     * clear that is still queued.
     */
    protected Handler clearViewHandler;
    private DraggablePageQueueBean queueBean;
    private DefaultDraggableManager draggableManager;
    /**
     * True only during the synchronous part of onPageSelected, between the focus update and the
     * CBAS report.
     */
    private boolean isSwitching;
    /**
     * Set by onPageScrolled and consumed by the next onPageSelected, which reports action type 2
     * instead of 1 and then resets the flag.
     */
    private boolean userSwitched; //判断是否用户手动切换页面

    public PageQueue(Activity activity, EQPageNode pageNode, int navResId) {
        super(activity, pageNode, navResId);
        // Without a root view the constructor returns early, and scroller, container, controllers
        // and focusListeners stay unassigned.
        ViewGroup rootView = getRootView();
        if (rootView == null) {
            return;
        }
        scroller = rootView.findViewById(R.id.queue_scroller);
        container = rootView.findViewById(com.fennevex.R.id.frame_layout);
        // Registering this queue with the scroller is what routes position changes into
        // onPositionChanged and scroll-driven page changes into onPageScrolled.
        scroller.setViewChangeListener(this);
        scroller.setOnPageChangeByScroll(this);
        controllers = new ArrayList<>();
        // The 3 is only an initial capacity; more listeners can still be added.
        focusListeners = new ArrayList<>(3);
        // Child page fragments are managed through the fragment manager that owns this queue's own
        // fragment.
        setParentFragmentManager(getFragment().getFragmentManager());
    }

    /**
     * 加载控制器生成的view
     *
     * @param index 位置
     */
    private void attachPageView(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 43841, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 获取屏幕的layout父控件
        ViewGroup container = (ViewGroup) layouts.get(index);
        View screen;
        if (container != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 根据index 获取继承UIController的实例bean
            int count = container.getChildCount();
            if (count == 0) {
                UIController uiController = controllers.get(index);

                if (uiController != null) {
                    // 页面尚未创建Fragment时先创建视图
                    if (uiController.getFragment() == null) {
                        if (uiController instanceof AbstractPage) {
                            UIControllerFactory.createViewForAbstractPage((AbstractPage) uiController, getActivity(), uiController.getPageNode());
                        }
                    }
                    screen = uiController.getRootView();
                    if (screen != null) {
                        // A view can have only one parent, so its current parent is emptied with
                        // removeAllViews before the add; any other children of that parent are
                        // removed as well.
                        ViewParent parent = screen.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        container.addView(screen, lp);
                    } else {
                        // The page node's extra flags serve as the navigation-bar resource id; a
                        // layout is inflated only when that id is positive, otherwise screen stays
                        // null and the fragment route below may run.
                        int navResId = uiController.getPageNode().getExtraFlags();
                        int layoutId = LayoutInflaterFactory.resolveLayoutId(navResId);
                        //如果NavigationBar存在提前inflate
                        if (navResId > 0) {
                            screen = (ViewGroup) inflateLayout(layoutId);
                        }
                        FragmentManager fragmentManager = getFragment().getFragmentManager();
                        //(screen == null) 标识当前navresId对应的布局文件不存在
                        //!uiController.isLegacy() 如果当前uiController 非传统单测模式
                        if (!uiController.isLegacy() && screen == null && fragmentManager != null) {
                            Fragment fragment = uiController.getFragment();
                            if (fragment.getFragmentManager() == null) {
                                fragmentManager.beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
                            }
                            fragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNowAllowingStateLoss();
                            screen = uiController.getRootView();
                        }
                        if (screen != null) {
                            container.addView(screen, lp);
                        }
                        // Only Pages reached through this branch, whose root view was absent, get
                        // pendingParam and then initPage; a page that already had a root view
                        // skips both.
                        if (uiController instanceof Page) {
                            Page page = (Page) uiController;
                            if (pendingParam != null) {
                                page.dispatchParam(pendingParam);
                            }
                            page.initPage();
                        }
                    }

                    //为页面设置监听器
                    if (scroller != null && screen instanceof IBackActionListener1) {
                        ((IBackActionListener1) screen).setBackActionListener(backActionListener);
                    } else if (scroller != null && screen instanceof IBackActionListener) {
                        ((IBackActionListener) screen).setBackActionListener(backActionListener);
                    } else {
                        if (scroller != null && uiController instanceof IBackActionListener1) {
                            ((IBackActionListener1) uiController).setBackActionListener(backActionListener);
                        }
                    }
                } else {
                    //如果uiController对象为空 为空排查
                    Log.info(TAG, "pagequeue changeIndexView index uiController is null");
                }
            }
        }
    }

    /**
     * 滚动到指定页面
     *
     * @param index 要滚动到的位置
     */
    private void scrollToIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 43867, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only moves the scroller; gotoFrame and gotoIndex attach the target page view before
        // calling this.
        scroller.setCurrentView(index);
    }

    //上报页面切换埋点
    private void reportSwitchCbas(int index, int actionType) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(actionType)}, this, changeQuickRedirect, false, 43846, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A controller that reports its own CBAS is skipped. Otherwise the model carries the
        // controller's CBAS id as behavior, which stays unset for a null entry, and the caller's
        // action type (onPageSelected passes 2 after a user scroll, 1 otherwise).
        UIController controller = controllers.get(index);
        if (controller != null && controller.isShowSelfCbas()) {
            return;
        }
        CbasModel cbasModel = new CbasModel();
        if (controller != null) {
            cbasModel.behavior = controller.getCBASId();
        }
        cbasModel.actionType = actionType;
        MiddlewareProxy.sendCbasModel(cbasModel);
    }

    private void syncPageNode(UIController currentUIController) {
        if (PatchProxy.proxy(new Object[]{currentUIController}, this, changeQuickRedirect, false, 43857, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the queue's title into a non-legacy child's page node only when the child has no
        // title and the queue has one. Example: queue title "Market" with child title "" makes the
        // child "Market"; a child titled "Funds" is left as it is.
        if (pageNode != null && currentUIController != null && !currentUIController.isLegacy()) {
            EQPageNode currentPageNode = currentUIController.getPageNode();
            if (currentPageNode == null) {
                return;
            }
            String tabTitle = pageNode.getTitle();
            if (TextUtils.isEmpty(tabTitle)) {
                return;
            }
            String navTitle = currentPageNode.getTitle();
            if (TextUtils.isEmpty(navTitle)) {
                currentPageNode.setTitle(tabTitle);
            }
        }
    }

    private void refreshNaviBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] titles = null;
        naviBar = (IPageQueueNavi) getRootView().findViewById(R.id.navi_bar);
        if (pageNode != null) {
            // Where the titles come from depends on the bar type: a DraggableTabberView gets one
            // per controller from its page node title; a DpBidYDPageQueueNavBar gets the scroller
            // and titles stays null; any other bar gets the component texts of this queue's page
            // node.
            if (naviBar instanceof DraggableTabberView) {
                int ctrlCnt = controllers.size();
                titles = new String[ctrlCnt];
                for (int i = 0; i < ctrlCnt; i++) {
                    titles[i] = controllers.get(i).getPageNode().getTitle();
                }
            } else if(naviBar instanceof DpBidYDPageQueueNavBar){
                ((DpBidYDPageQueueNavBar) naviBar).setViewScroller((com.evtanix.android.view.ViewScroller) scroller);
            } else {
                int childCount = pageNode.getComponentCount();
                titles = new String[childCount];
                EQComponentNode componentNode;
                for (int i = 0; i < childCount; i++) {
                    componentNode = pageNode.getComponent(i);
                    titles[i] = componentNode.getText();
                }
            }
        }
        // One resolved layout id per controller, in controller order. Example: three controllers
        // give a three-element array whose index i belongs to controllers.get(i).
        int[] layoutIds = null;
        if (controllers != null) {
            layoutIds = new int[controllers.size()];
            int index = 0;
            for (UIController uiController : controllers) {
                layoutIds[index++] = LayoutInflaterFactory.resolveLayoutId(uiController.getNavigationbarId());
            }
        }
        // The bean carries the current focusIndex and needsRefresh, so setControllers must settle
        // both before calling this method.
        NaviBarBean navibarBean = new NaviBarBean();
        navibarBean.setTitles(titles);
        navibarBean.setFocusPageIndex(focusIndex);
        navibarBean.setResetFlag(needsRefresh);
        navibarBean.setClickListener(this);
        navibarBean.setLayoutIds(layoutIds);
        if (naviBar == null) {
            naviBar = new NullNaviBar();
        }
        naviBar.setData(navibarBean);
        // Registering the bar as a focus listener makes notifyFocusChanged update its selection
        // along with the other listeners.
        addFocusListener(naviBar);
    }

    private void setFragmentMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        if (PatchProxy.proxy(new Object[]{fragment, state}, this, changeQuickRedirect, false, 43844, new Class[]{Fragment.class, Lifecycle.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Commits synchronously, so the lifecycle cap applies before the caller continues;
        // requireFragmentManager throws IllegalStateException when the fragment is not attached to
        // a manager.
        fragment.requireFragmentManager().beginTransaction().setMaxLifecycle(fragment, state).commitNowAllowingStateLoss();
    }

    private void notifyFocusChanged(int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 43848, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each listener gets the queue id, the focused page id and the current focusIndex, so
        // focusIndex must already be updated when this is called.
        for (OnPageQueueFocusPageChangeListener focusListener : focusListeners) {
            focusListener
                    .pageQueueFocusPageChange(getId(), pageId, focusIndex);
        }
        // The key is suffixed with the queue id, so each queue stores its own last selection.
        // Example: a queue with id 100 writes pageId under "sp_key_tab_selected_id100".
        SPUtils.putInt("sp_name_tab_selected_id", "sp_key_tab_selected_id" + getId(), pageId);
    }

    private void switchToIndex(int index, final EQParam param) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), param}, this, changeQuickRedirect, false, 43847, new Class[]{Integer.TYPE, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the switch when the index changes or a refresh is pending; otherwise it only
        // scrolls the tab and forwards the parameter.
        if (focusIndex != index || needsRefresh) {
            // The outgoing controller is read before focusIndex is overwritten; both indices must
            // be within controllers.
            final UIController lastUiController = controllers.get(focusIndex);
            focusIndex = index;
            final UIController currentUIController = controllers.get(index);
            {
                // Example: lastFocusController A, outgoing B, incoming C. A is backgrounded
                // because C differs from A; A also differs from B, so the field is cleared and B
                // is backgrounded too. When A equals B, only one onBackground call is made and the
                // field is kept.
                if (lastFocusController != null && currentUIController != lastFocusController) {
                    lastFocusController.onBackground(256);
                }
                if (lastFocusController != lastUiController) {
                    lastFocusController = null;
                    lastUiController.onBackground(256);
                }
            }
            if (lastUiController != null && currentUIController != null) {
                Log.info("sendlog", "PageQueue onViewChange old pageid="
                        + lastUiController.getId() + ",new PageId="
                        + currentUIController.getId());
            }
            // Focus notification, attaching, parameter delivery and foregrounding wait for the
            // next main-loop turn, after reStart's scroller.setCurrentView. attachPageView reads
            // focusIndex when the task runs, not the index captured here.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43880, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (currentUIController != null) {
                        notifyFocusChanged(currentUIController.getId());
                        attachPageView(focusIndex);
                        dispatchParam(param);
                        currentUIController.onForeground(256);
                    }
                }
            });
            needsRefresh = false;
        } else {
            // Same page without a refresh: a DraggableTabberView re-scrolls its tab, and the
            // parameter still goes through dispatchParam.
            if (focusIndex == index) {
                if (this.naviBar instanceof DraggableTabberView) {
                    this.naviBar.scrollTabToIndex(index);
                }
                dispatchParam(param);
            }
        }
    }

    private void updateFocusController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bounds check keeps the old value when focusIndex no longer fits the current list,
        // including when the list is empty.
        if (null != this.controllers && this.controllers.size() > this.focusIndex) {
            lastFocusController = controllers.get(focusIndex);
        }
    }

    private void moveFrameToList(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 43850, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Looks for frameId in the factory's other list, by page-node uuid under the new parse and
        // by controller id otherwise. A match is moved to the end of the added list, attached,
        // written back with the third list, selected at its new last position and refreshed.
        // Example: other list [X, Y, Z] with Y matching becomes [X, Z], and Y becomes the last
        // added entry. Without a match or a list, nothing changes.
        int position = -1;
        if (queueBean != null && queueBean.getControllerFactory() != null) {
            List<UIController> backList = queueBean.getControllerFactory().getAddedControllers();
            List<UIController> allList = queueBean.getControllerFactory().getOtherControllers();
            List<UIController> selectedList = queueBean.getControllerFactory().getThirdControllers();
            if (null != backList && null != allList) {
                if (!allList.isEmpty()) {
                    for (int i = 0; i < allList.size(); i++) {
                        UIController ca = allList.get(i);
                        if (queueBean.getControllerFactory().isSupportNewParse()) {
                            // Under the new parse, entries are matched by page-node uuid; otherwise
                            // they are matched by controller id.
                            if (null != ca && null != ca.getPageNode() && ca.getPageNode().getUuid() == frameId) {
                                position = i;
                                break;
                            }
                        } else {
                            if (null != ca && ca.getId() == frameId) {
                                position = i;
                                break;
                            }
                        }
                    }
                }
                if (position != -1) {
                    backList.add(allList.get(position));
                    allList.remove(position);
                    queueBean.attachController(backList.get(backList.size() - 1));
                    queueBean.getControllerFactory().setControllers(backList, allList, selectedList);
                    queueBean.getControllerFactory().selectPage(backList.size() - 1);
                    queueBean.refreshView();
                    return;
                }
            }
        }
    }

    public void notifyScreenChange(int childIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(childIndex)}, this, changeQuickRedirect, false, 43868, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the child index straight to the scroller's screen-change handling.
        scroller.onScreenChange(childIndex);
    }

    public void refreshFocusPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the focused Page, after any PageNavi unwrapping in getFocusPage, to save its
        // states; when no Page has focus, nothing happens.
        Page page = getFocusPage();
        if (page != null) {
            page.savePageStates();
        }
    }

    public int indexOfController(int frameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 43849, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Linear search by controller id (never by uuid) that returns the first match and skips
        // null entries; -1 means no controller has that id.
        int index = -1;
        int controllerCount = controllers.size();
        for (int i = 0; i < controllerCount; i++) {
            UIController controller = controllers.get(i);
            if (controller != null && controller.getId() == frameId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /*
     * 获取当前选中的UIController
     */
    public UIController getFocusController() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43870, new Class[0], UIController.class);
        if (proxyResult.isSupported) {
            return (UIController) proxyResult.result;
        }
        // Returns null for an empty list or a focusIndex outside the list, so callers must check
        // for null.
        if (controllers.size() > 0 && focusIndex >= 0 && focusIndex < controllers.size()) {
            return controllers.get(focusIndex);
        }
        return null;
    }

    @Override
    public Page getFocusPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43860, new Class[0], Page.class);
        if (proxyResult.isSupported) {
            return (Page) proxyResult.result;
        }
        Page page = null;
        // Unwraps a PageNavi by one level to its own focused Page; any other controller type that
        // is not a Page yields null.
        if (controllers.size() > 0 && focusIndex >= 0 && focusIndex < controllers.size()) {
            UIController controller = controllers.get(focusIndex);
            if (controller instanceof PageNavi) {
                page = ((PageNavi) controller).getFocusPage();
            } else if (controller instanceof Page) {
                page = (Page) controller;
            }
        }
        return page;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public ArrayList<UIController> getControllers() {
        return controllers;
    }

    public boolean gotoFrame(int focusIndex, EQGotoFrameAction gotoFrameAction) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(focusIndex), gotoFrameAction}, this, changeQuickRedirect, false, 43863, new Class[]{Integer.TYPE, EQGotoFrameAction.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only parameters of value type 1 or 21 with a non-null value reach the queue and the bar
        // here, and they do so before any scrolling.
        if (gotoFrameAction != null) {
            EQParam param = gotoFrameAction.getParam();
            if (param != null
                    && (param.getValueType() == 1 || param.getValueType() == 21)) {
                if (param.getValue() != null) {
                    dispatchParam(param);
                    naviBar.parseRuntimeParam(param);
                }
            }
        }
        // Here the parameter focusIndex hides the field. The target's view is attached before the
        // scroll, but this method does not change the field itself. When the target already has
        // focus, the page is foregrounded again only when displayState.state is 3.
        if (this.focusIndex != focusIndex) {
            attachPageView(focusIndex);
            scrollToIndex(focusIndex);
        } else {
            if (displayState.state == 3 && controllers.size() > 0) {
                controllers.get(focusIndex).onForeground(256);
            }
        }
        // The tab is scrolled in every case, and the method always reports true.
        naviBar.scrollTabToIndex(focusIndex);
        return true;
    }

    /**
     * Same flow as gotoFrame, except that the parameter is passed in directly and may be null.
     */
    public boolean gotoIndex(int focusIndex, @Nullable EQParam param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(focusIndex), param}, this, changeQuickRedirect, false, 43864, new Class[]{Integer.TYPE, EQParam.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (param != null
                && (param.getValueType() == 1 || param.getValueType() == 21)) {
            if (param.getValue() != null) {
                dispatchParam(param);
                naviBar.parseRuntimeParam(param);
            }
        }
        if (this.focusIndex != focusIndex) {
            attachPageView(focusIndex);
            scrollToIndex(focusIndex);
        } else {
            if (displayState.state == 3 && controllers.size() > 0) {
                controllers.get(focusIndex).onForeground(256);
            }
        }
        naviBar.scrollTabToIndex(focusIndex);
        return true;
    }

    public View inflateLayout(int layoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 43842, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflates with the current activity from MiddlewareProxy, not this controller's activity,
        // and returns null when there is none. With a null root, the layout's root layout params
        // are not applied.
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        View view = null;
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(layoutId, null);
        }
        return view;
    }

    public boolean isSwitching() {
        // Reads true only while onPageSelected runs its synchronous part.
        return isSwitching;
    }

    public void setControllers(List<UIController> controllers, int focusPageId) {
        if (PatchProxy.proxy(new Object[]{controllers, new Integer(focusPageId)}, this, changeQuickRedirect, false, 43840, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The old focused controller must be captured before the list is rebuilt, so the next
        // switch can background it.
        updateFocusController();
        boolean focusFound = false;
        Context context = getContext();
        if (context == null) {
            // When this controller has no context yet, the application context builds the slot
            // layouts.
            context = HXCommonContext.getAppContext();
        }
        if (controllers != null) {
            // 如果添加新的页面
            if (this.controllers.size() > 0 && scroller.getChildCount() > 0) {
                this.controllers.clear();
                scroller.removeAllViews();
                focusListeners.clear();
                needsRefresh = true;
            }
            int controllersLen = controllers.size();
            scroller.setmFirstLayout(true);
            layouts.clear();
            // Each controller gets a fresh empty LinearLayout slot at the same index, and the root
            // view of a controller that already has a fragment is detached from its previous
            // parent, so attachPageView can add it to the new slot later.
            for (int i = 0; i < controllersLen; i++) {
                final UIController generator = controllers.get(i);

                generator.getNavigationbarId();
                View layoutView = new LinearLayout(context);
                layouts.put(i, (LinearLayout) layoutView);
                this.controllers.add(generator);
                View rootview = null;
                if (generator.getFragment() != null) {
                    rootview = generator.getRootView();
                }
                if (rootview != null) {
                    ViewGroup parent = (ViewGroup) rootview.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                }
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                scroller.addView(layoutView, lp);
                // If focusPageId matches no controller, the first page gets focus after the loop.
                if (generator.getId() == focusPageId) {
                    focusIndex = i;
                    focusFound = true;
                }
            }
            // Example: controller ids [10, 20, 30] with focusPageId 20 give focusIndex 1;
            // focusPageId 99 matches nothing and gives focusIndex 0.
            if (!focusFound && controllersLen > 0) {
                focusIndex = 0;
            }
            scroller.initViewIndexMap();
        }
        // Only the focused page's slot is filled now; the other slots stay empty until those pages
        // gain focus. With a null list, the existing controllers and focusIndex are used.
        attachPageView(focusIndex);
        scroller.initWorkspace(focusIndex);
        scroller.initViewIndexMap();
        refreshNaviBar();
        // 未找到焦点页面时以第一个页面为准
        if (!focusFound && controllers != null && !controllers.isEmpty()) {
            // Continuing the example, a focusPageId of 99 is replaced by 10, so listeners and
            // stored preferences get the id of the page actually shown.
            focusPageId = controllers.get(0).getId();
        }
        notifyFocusChanged(focusPageId);
        // Installs the stored back listener on the queue's own root view when that view can take
        // one.
        if (backActionListener != null && getRootView() != null && getRootView() instanceof IBackActionListener1) {
            ((IBackActionListener1) getRootView()).setBackActionListener(backActionListener);
        }
    }

    public void setControllerArray(UIController[] controllers, int focusPageId) {
        if (PatchProxy.proxy(new Object[]{controllers, new Integer(focusPageId)}, this, changeQuickRedirect, false, 43839, new Class[]{UIController[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from setControllers: it appends to the current controller list without clearing
        // it or the scroller, leaves needsRefresh alone, keeps the previous focusIndex when no id
        // matches, and notifies with focusPageId as given.
        updateFocusController();
        Context context = getContext();
        if (context == null) {
            context = HXCommonContext.getAppContext();
        }
        if (controllers != null) {
            scroller.setmFirstLayout(true);
            layouts.clear();
            for (int i = 0, controllersLen = controllers.length; i < controllersLen; i++) {
                UIController generator = controllers[i];
                generator.getNavigationbarId();
                View layoutView = new LinearLayout(context);
                layouts.put(i, (LinearLayout) layoutView);
                this.controllers.add(generator);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                scroller.addView(layoutView, lp);
                if (generator.getId() == focusPageId) {
                    focusIndex = i;
                }
            }
        }
        attachPageView(focusIndex);
        scroller.initWorkspace(focusIndex);
        refreshNaviBar();
        notifyFocusChanged(focusPageId);
    }

    @Override
    public void dispatchParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 43854, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class and the bar see every parameter, including null, before the routing
        // below.
        super.dispatchParam(param);
        naviBar.parseRuntimeParam(param);
        if (param == null) {
            return;
        }
        // A pageId that belongs to a controller is delivered only to that controller, and only
        // when it has a root view; routing then stops, and pendingParam is not touched. Example:
        // ids [10, 20] with pageId 20 reach only page 20; with pageId 0, pendingParam is set and
        // pages 10 and 20 get it if their views exist.
        if (indexOfController(param.pageId) >= 0) {
            for (UIController controller : controllers) {
                if (controller.getRootView() != null && param.pageId == controller.getId()) {
                    controller.dispatchParam(param);
                    return;
                }
            }
            return;
        } else {
            //记录参数，供尚未加载的页面使用
            pendingParam = param;

        }
        // A broadcast skips controllers whose view has not been created; those can still get
        // pendingParam later in attachPageView.
        for (UIController controller : controllers) {
            if (controller.getRootView() == null) {
                continue;
            }
            controller.dispatchParam(param);
        }
    }

    public void setQueueBean(DraggablePageQueueBean queueBean) {
        this.queueBean = queueBean;
    }

    public void setDraggableManager(DefaultDraggableManager draggableManager) {
        this.draggableManager = draggableManager;
    }

    @Override
    public int findFrameIdIndex(EQGotoFrameAction gotoFrameAction) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 43851, new Class[]{EQGotoFrameAction.class}, Integer.TYPE);
        // Result is -1 unless queueBean and the action are both present.
        int ret = -1;
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (gotoFrameAction != null) {
            int gotoFrameId = gotoFrameAction.getGotoFrameId();
            if (queueBean != null) {
                // findFrameId runs before moveFrameToList changes the factory lists; the move uses
                // the requested id, not the id findFrameId returned.
                int frameId = queueBean.findFrameId(gotoFrameId);
                moveFrameToList(gotoFrameId);
                // A direct match returns its index here, before the findFrameId result is checked.
                if (this.controllers != null && this.controllers.size() > 0) {
                    for (int i = 0, size = controllers.size(); i < size; i++) {
                        UIController controller = controllers.get(i);
                        if (queueBean.getControllerFactory().isSupportNewParse()) {
                            if (null != controller && null != controller.getPageNode() && controller.getPageNode().getUuid() == gotoFrameId) {
                                return i;
                            }
                        } else {
                            if (null != controller && controller.getId() == gotoFrameId) {
                                return i;
                            }
                        }
                    }

                }
                // findFrameId decides the result: the same id looks up its own index, -1 stays -1, and any
                // other id is written back into the action before its index is looked up.
                if (frameId == gotoFrameId) {
                    ret = indexOfController(gotoFrameId);
                } else if (frameId == -1) {
                    ret = frameId;
                } else {
                    gotoFrameAction.setGotoFrameId(frameId);
                    ret = indexOfController(frameId);
                }
            }
        }
        return ret;
    }

    @Override
    public void onNaviBarClick(IPageQueueNavi naviBar, int position) {
        if (PatchProxy.proxy(new Object[]{naviBar, new Integer(position)}, this, changeQuickRedirect, false, 43866, new Class[]{IPageQueueNavi.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A tab click only moves the scroller to that position; the switch itself happens through
        // the scroller's page-change handling.
        if (scroller != null) {
            scroller.setCurrentView(position);
        }
    }

    public void addFocusListener(OnPageQueueFocusPageChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 43861, new Class[]{OnPageQueueFocusPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are kept in the order added, and adding the same one twice has it notified
        // twice.
        focusListeners.add(listener);
    }

    @Override
    public String getCBASId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43872, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the base CBAS id unchanged; the focused child's id is only combined in
        // getSpecialId.
        return super.getCBASId();
    }

    @Override
    public UIController getFocusUIController(boolean isSelf) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43875, new Class[]{Boolean.TYPE}, UIController.class);
        if (proxyResult.isSupported) {
            return (UIController) proxyResult.result;
        }
        // With isSelf, the queue answers for itself; otherwise the focused child is asked with
        // false, so the lookup continues through the child's own implementation, and null comes
        // back when nothing has focus.
        if (isSelf) {
            return this;
        }
        UIController focusController = getFocusController();
        return focusController != null ? focusController.getFocusUIController(false) : null;
    }

    @Override
    public String getSpecialId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43871, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        UIController focusController = getFocusController();
        if (focusController != null) {
            // The focused child's CBAS id, followed by its special id when one is present.
            // Example: CBAS id "hq.list" and special id "x" give "hq.listx"; an empty special id
            // gives "hq.list". Without a focused child, the base value is used.
            if (!TextUtils.isEmpty(focusController.getSpecialId())) {
                return focusController.getCBASId() + focusController.getSpecialId();
            } else {
                return focusController.getCBASId();
            }
        }
        return super.getSpecialId();
    }

    @Override
    public int getTopFrameId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43874, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        UIController uiController = getFocusPage();
        // Id of the focused Page after PageNavi unwrapping, or 0 when no Page has focus.
        return uiController == null ? 0 : uiController.getId();
    }

    @Override
    public void onPageSelected(int selectIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 43843, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reselecting the same page without a pending refresh does nothing.
        if (focusIndex == selectIndex && !needsRefresh) {

        } else {
            // Any floating tools dialog is dismissed before the switch.
            AddToolsFloatDialogHelper.INSTANCE.removeFloatDialog();
            isSwitching = true;
            // A one-element array lets the posted task read a flag that is set after the task is
            // created.
            final boolean[] needsForeground = {false};
            final UIController lastUiController = controllers.get(focusIndex);
            focusIndex = selectIndex;
            final UIController currentUIController = controllers.get(selectIndex);

            // Example: lastFocusController null, focus moving from 0 to 2. The first check is
            // skipped; null differs from page 0, so page 0 is capped at STARTED and backgrounded.
            // needsForeground stays false, so page 2 is foregrounded only when displayState.state
            // is 3.
            if (lastFocusController != null && currentUIController != lastFocusController) {
                lastFocusController.onBackground(256);
                needsForeground[0] = true;
            }
            if (lastFocusController != lastUiController) {
                lastFocusController = null;
                if (!lastUiController.isLegacy()) {
                    setFragmentMaxLifecycle(lastUiController.getFragment(), Lifecycle.State.STARTED);
                }
                lastUiController.onBackground(256);
            }
            if (lastUiController != null) {
                Log.info("sendlog", "PageQueue onViewChange old pageid="
                        + lastUiController.getId() + ",new PageId=" + currentUIController.getId());
            }
            final UIController finalUiController = currentUIController;
            // The incoming fragment is raised to RESUMED and its view attached before
            // onForeground, all on a later main-loop turn; the focus notification and CBAS report
            // below run before this task does.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43879, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!finalUiController.isLegacy()) {
                        setFragmentMaxLifecycle(finalUiController.getFragment(), Lifecycle.State.RESUMED);
                    }
                    attachPageView(focusIndex);

                    if (displayState.state == 3 || needsForeground[0]) {
                        finalUiController.onForeground(256);
                    }
                }
            });
            needsRefresh = false;
            notifyFocusChanged(finalUiController.getId());
            isSwitching = false;
            // Action type 2 marks a switch that onPageScrolled flagged as user-driven; 1 covers
            // the rest.
            reportSwitchCbas(selectIndex, userSwitched ? 2 : 1);
            userSwitched = false;
        }
    }

    /**
     * 选中指定位置的页面
     *
     * @param focusIndex 目标位置
     */
    public void selectFocusPage(int focusIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(focusIndex)}, this, changeQuickRedirect, false, 43876, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range indices are ignored; valid ones follow the full onPageSelected path.
        if (focusIndex >= 0 && focusIndex < controllers.size()) {
            onPageSelected(focusIndex);
        }
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    public void setBackActionListener2(IBackActionListener1 backActionListener) {
        // Used for pages attached afterwards and for the root view in setControllers; pages
        // already attached keep the listener they were given.
        this.backActionListener = backActionListener;
    }

    @Override
    public void onPositionChanged(int position) {
        // Passes this queue and the new position to ViewChangedHelper.
        ViewChangedHelper.dispatch(this, position);
    }

    @Override
    public void onLockChanged(boolean locked) {

    }


    /**
     * 记录用户手动切换页面并上报
     *
     * @param focusIndex 目标位置
     */
    @Override
    public void onPageScrolled(int focusIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(focusIndex)}, this, changeQuickRedirect, false, 43845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter focusIndex is the target page, while this.focusIndex is still the page
        // being left. The jump id joins the current page's CBAS id and the target's component CBAS
        // id, or the target controller's id when the component has none. Example: current "hq",
        // component id "", target controller "hq.list" give "hq.hq.list".
        if (focusIndex >= 0 && focusIndex < controllers.size()) {
            AddToolsFloatDialogHelper.INSTANCE.removeFloatDialog();
            UIController currentController = controllers.get(this.focusIndex);
            UIController tmpController = controllers.get(focusIndex);
            EQComponentNode node = this.pageNode.getComponent(focusIndex);
            String cbasId = currentController.getCBASId();
            String nextId = "";
            String jumpCbasId = "";
            if (node != null && tmpController != null) {
                jumpCbasId = cbasId + "." + (TextUtils.isEmpty(node.getCbasId()) ? tmpController.getCBASId() : node.getCbasId());
                nextId = String.valueOf(tmpController.getId());
            }
            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(nextId);
            HexinCBASUtil.sendGotoCbasWithPage(2, jumpCbasId, jumpPageModel, false);
            // Marks the coming onPageSelected as user-driven for its CBAS action type.
            userSwitched = true;
        } else {
            //无效操作
        }
    }

    @Override
    public void onScrollChanged(boolean isRight, int totalIndex, int currIndex) {
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // AbstractPages without a fragment get their views built first; the loop then stops at the
        // first controller that still has no root view, so controllers after it get no onActivity.
        for (UIController uiController : controllers) {
            if (uiController instanceof AbstractPage) {
                if (uiController.getFragment() == null) {
                    UIControllerFactory.createViewForAbstractPage((AbstractPage) uiController, getActivity(), uiController.getPageNode());
                }
            }
            View rootView = uiController.getRootView();
            if (rootView == null) {
                break;
            }
            uiController.onActivity();
        }
    }

    @Override
    public void onBackground(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 43855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the focused child is backgrounded here; the other pages are not notified.
        super.onBackground(reason);
        if (container != null) {
            container.onBackground();
        }
        naviBar.onBackground();
        if (controllers.size() > 0) {
            controllers.get(focusIndex).onBackground(reason);
        }
    }

    @Override
    public void onClearUIFromContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 43852, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = getId();
        // For queue ids other than 2833 and 2690, removing this queue's root view from contentView
        // is posted as a message, so removeClearUIFromContentView can cancel it before it runs.
        if (id != 2833 && id != 2690 && null != contentView) {
            final ViewGroup parentView = (ViewGroup) contentView;
            if (clearViewHandler == null) {
                clearViewHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 43881, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.handleMessage(msg);
                        if (msg.what == MSG_CLEAR_VIEW) {
                            parentView.removeView(getRootView());
                        }
                    }
                };
            }
            clearViewHandler.sendEmptyMessage(MSG_CLEAR_VIEW);
        }
    }

    @Override
    public void onForeground(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 43856, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground(reason);
        // A page-display CBAS event is sent each time the queue comes to the foreground, before
        // the bar, the container and the focused child are resumed.
        HexinCBASUtil.onPageDisplay(new PageDisplayCBASBean(pageNode, getId(), null, 2));
        naviBar.onForeground();
        if (container != null) {
            container.onForeground();
        }
        if (controllers.size() > 0) {
            UIController uiController = controllers.get(focusIndex);
            // The focused page's view is built if needed, and its title synchronised, before it is
            // foregrounded.
            if (uiController.getFragment() == null) {
                if (uiController instanceof AbstractPage) {
                    UIControllerFactory.createViewForAbstractPage((AbstractPage) uiController, getActivity(), uiController.getPageNode());
                }
            }
            Log.info("sendlog", "PageQueue onForeground " + uiController.getId());
            syncPageNode(uiController);
            uiController.onForeground(reason);
        }

        if (scroller != null) {
            // Setting the scroller to its own current real index applies its position again after
            // returning to the foreground.
            scroller.setCurrentView(scroller.getRealIndex(scroller.getCurrentScreen()));
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // The scroller listeners are detached first, so no page-change callbacks reach this queue
        // while it is being torn down.
        scroller.setOnPageChangeByScroll(null);
        scroller.setViewChangeListener(null);
        naviBar.onRemove();
        if (container != null) {
            container.onRemove();
        }
        // Controllers whose view was never created are skipped and get no onRemove.
        for (UIController uiController : controllers) {
            View rootView = uiController.getRootView();
            if (rootView == null) {
                continue;
            }
            uiController.onRemove();
        }
    }

    @Override
    public void reStart(int position, EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), gotoFrameAction}, this, changeQuickRedirect, false, 43862, new Class[]{Integer.TYPE, EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQParam param = gotoFrameAction == null ? null : gotoFrameAction.getParam();
        // A missing pageId, zero or below, is filled with the target frame id, so dispatchParam
        // routes the parameter to that controller. Example: pageId 0 with goto frame id 42 becomes
        // pageId 42.
        if (param != null && param.pageId <= 0) {
            int frameId = gotoFrameAction.getGotoFrameId();
            param.pageId = frameId;
        }
        // switchToIndex posts its attach and foreground work, so the scroller moves below before
        // that work runs, and state restore is then switched off.
        switchToIndex(position, param);

        scroller.setCurrentView(position);
        scroller.setShouldRestoreState(false);
    }

    @Override
    public void removeClearUIFromContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (clearViewHandler != null) {
            // Cancels a clear that onClearUIFromContentView posted but that has not yet run.
            clearViewHandler.removeMessages(MSG_CLEAR_VIEW);
        }
    }

    @Override
    public void reuse(@NonNull EQGotoFrameAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 43877, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target is found by controller id; an id that matches no controller leaves the queue
        // unchanged.
        int position = indexOfController(action.getGotoFrameId());
        if (position < 0) {
            return;
        }
        gotoFrame(position, action);
    }

    public void updateTab(int frameId, String title) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), title}, this, changeQuickRedirect, false, 43873, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only bars implementing IUpdateNavi can retitle a tab; other bars ignore the call.
        if (naviBar != null && naviBar instanceof IUpdateNavi) {
            ((IUpdateNavi) naviBar).updateTab(frameId, title);
        }
    }

    @Override
    public void dispatchEvent(int eventCode) {
    }

    @Override
    @Nullable
    public PageInfoModel getPageInfoModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43878, new Class[0], PageInfoModel.class);
        if (proxyResult.isSupported) {
            return (PageInfoModel) proxyResult.result;
        }
        PageInfoModel pageInfoModel = new PageInfoModel();
        String pageId;
        // The page id is the page node's nodeId as a string, or "" without a node, and the stored
        // name comes from CurPageInfoManager.
        if (getPageNode() != null) {
            pageId = String.valueOf(getPageNode().nodeId);
        } else {
            pageId = "";
        }
        String pageName = CurPageInfoManager.Companion.getInstance().getPageName(pageId);
        pageInfoModel.setPageId(pageName);

        // When focusIndex does not address a controller, the model is returned with only its page
        // id and no cards.
        if (focusIndex < 0 || controllers == null || controllers.size() <= focusIndex) {
            return pageInfoModel;
        }

        ArrayList<PageInfoModel> cards = new ArrayList<>();
        UIController controller = controllers.get(focusIndex);
        // The focused child adds its own model as the single card when it has a page id, or when
        // this queue is a news-hub page.
        if (controller instanceof OnPageInfoController) {
            PageInfoModel childPageInfo = ((OnPageInfoController) controller).getPageInfoModel();
            if (childPageInfo != null && (!TextUtils.isEmpty(childPageInfo.getPageId()) || CurPageInfoManager.Companion.getInstance().isNewsHubPage(pageId))) {
                cards.add(childPageInfo);
            }
        }

        // Without a card, a non-news-hub queue returns null, while a news-hub queue still returns
        // its model with an empty card list.
        if (cards.isEmpty() && !CurPageInfoManager.Companion.getInstance().isNewsHubPage(pageId)) {
            return null;
        }

        pageInfoModel.setCards(cards);
        return pageInfoModel;
    }
}
