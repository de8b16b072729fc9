/*
 * Builds a PageQueue for a page node and fills it with controllers in one of two ways. For pages
 * that DraggablePageQueueBean reports as draggable, the bean is configured and its own controller
 * factory builds the list. A DefaultDraggableManager is attached over the queue's root view, and
 * the focused tab is resolved, possibly from a saved preference. Other pages have their components
 * walked, and each sub-page link becomes a Page or PageNavi controller in a fixed-size array.
 * inflateView separately inflates a layout using whichever activity the middleware reports as
 * current.
 */
package com.evtanix.common.component.dragableEditView.pagequeue.factory;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.evtanix.android.ui.LayoutInflaterFactory;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageNavi;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.common.component.dragableEditView.pagequeue.DefaultDraggableManager;
import com.evtanix.common.component.dragableEditView.pagequeue.DraggablePageQueueBean;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.node.EQSubPageNode;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DraggableEditViewFactory {
    /**
     * Each method below first passes its arguments to PatchProxy.proxy together with this field;
     * when the result isSupported, its value is returned and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picks the controller id to focus. Callers must pass a non-empty list, because the fallback
     * reads list.get(0). The saved id is keyed by the queue id, so each queue remembers its own
     * tab.
     */
    private static int resolveFocusId(int focusControllerId, PageQueue pageQueue, List<UIController> list, boolean isRememberSelectedTabId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(focusControllerId), pageQueue, list, new Byte(isRememberSelectedTabId ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 49995, new Class[]{Integer.TYPE, PageQueue.class, List.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        // a previously remembered tab id takes precedence over the requested one
        if (isRememberSelectedTabId) {
            // The default -1 means nothing was saved, and only positive saved ids override. With
            // saved 7 and requested 3 the result is 7; with nothing saved and requested 0 the
            // result is the first controller's id.
            int savedId = SPUtils.getInt("sp_name_tab_selected_id", "sp_key_tab_selected_id" + pageQueue.getId(), -1);
            if (savedId > 0) {
                focusControllerId = savedId;
            }
        }
        // A requested id of zero or below counts as no explicit choice.
        return ((focusControllerId > 0) ? focusControllerId : list.get(0).getId());
    }

    /**
     * Returns a name only for node id 2690, the same id for which createPageQueue loads the
     * ZixunConfigManager config; every other node gives null.
     */
    private static String getPageQueueName(EQPageNode eQPageNode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eQPageNode}, null, changeQuickRedirect, true, 49996, new Class[]{EQPageNode.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        if (eQPageNode.getNodeId() != 2690) {
            return null;
        }
        return "ziXunZhongXin";
    }

    private static int mapLayoutId(int mappingLayoutId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(mappingLayoutId)}, null, changeQuickRedirect, true, 50001, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        return LayoutInflaterFactory.resolveLayoutId(mappingLayoutId);
    }

    /**
     * Yields null when the manager has no node for the id or the node is not an EQPageNode, and
     * createController then returns null too.
     */
    private static EQPageNode findPageNode(EQNodeManager eQNodeManager, int controllerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eQNodeManager, new Integer(controllerId)}, null, changeQuickRedirect, true, 49999, new Class[]{EQNodeManager.class, Integer.TYPE}, EQPageNode.class);
        if (proxy.isSupported) {
            return (EQPageNode)proxy.result;
        }
        EQBaseNode node = eQNodeManager.getNodeInfo(controllerId);
        if (node instanceof EQPageNode) {
            return (EQPageNode)node;
        }
        return null;
    }

    /**
     * pageNaviSelectedFrameId is only passed on to PageNavi; Page controllers never receive it.
     */
    private static UIController createController(Activity activity, PageQueue pageQueue, EQNodeManager eQNodeManager, int pageId, int pageNaviSelectedFrameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, pageQueue, eQNodeManager, new Integer(pageId), new Integer(pageNaviSelectedFrameId)}, null, changeQuickRedirect, true, 49998, new Class[]{Activity.class, PageQueue.class, EQNodeManager.class, Integer.TYPE, Integer.TYPE}, UIController.class);
        if (proxy.isSupported) {
            return (UIController)proxy.result;
        }
        EQPageNode findPageNode = findPageNode(eQNodeManager, pageId);
        UIController page = null;
        if (findPageNode != null) {
            int mapLayoutId = mapLayoutId(findPageNode.getExtraFlags());
            // type 12 nodes are navigation pages
            if (findPageNode.getCategory2() != 12) {
                page = new Page(activity, findPageNode, mapLayoutId);
                if (!page.isLegacy()) {
                    FragmentManager fragmentManager = pageQueue.getFragment().getFragmentManager();
                    Fragment fragment = page.getFragment();
                    if (fragmentManager != null) {
                        // setMaxLifecycle caps the fragment at CREATED, so this transaction
                        // creates it without starting or resuming it. commitNowAllowingStateLoss
                        // runs the add synchronously and does not throw if the host's state was
                        // already saved. When the queue's fragment has no manager, the step is
                        // skipped.
                        fragmentManager.beginTransaction().add(fragment, null).setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNowAllowingStateLoss();
                    }
                }
            } else {
                page = new PageNavi(activity, findPageNode, mapLayoutId, pageNaviSelectedFrameId);
            }
        }
        return page;
    }

    /**
     * Returns null when the node has no components. Otherwise the array has one slot per
     * component, and a slot stays null when its component is not an EQSubPageNode or its link id
     * does not resolve to a page node. For example, three components where only the second is a
     * sub-page give [null, controller, null].
     */
    private static UIController[] createControllers(Activity activity, PageQueue pageQueue, EQNodeManager eQNodeManager, EQPageNode eQPageNode, int pageNaviSelectedFrameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, pageQueue, eQNodeManager, eQPageNode, new Integer(pageNaviSelectedFrameId)}, null, changeQuickRedirect, true, 49997, new Class[]{Activity.class, PageQueue.class, EQNodeManager.class, EQPageNode.class, Integer.TYPE}, UIController[].class);
        if (proxy.isSupported) {
            return (UIController[])proxy.result;
        }
        int count = eQPageNode.getComponentCount();
        UIController[] uIControllerArr = null;
        if (count > 0) {
            uIControllerArr = new UIController[count];
            for (int index = 0; index < count; index++) {
                EQComponentNode node = eQPageNode.getComponent(index);
                if (node instanceof EQSubPageNode) {
                    uIControllerArr[index] = createController(activity, pageQueue, eQNodeManager, ((EQSubPageNode)node).getLinkId(), pageNaviSelectedFrameId);
                }
            }
        }
        return uIControllerArr;
    }

    public static PageQueue createPageQueue(Activity activity, EQPageNode eQPageNode, int sysLayoutId, EQNodeManager eQNodeManager, int focusControllerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, eQPageNode, new Integer(sysLayoutId), eQNodeManager, new Integer(focusControllerId)}, null, changeQuickRedirect, true, 49994, new Class[]{Activity.class, EQPageNode.class, Integer.TYPE, EQNodeManager.class, Integer.TYPE}, PageQueue.class);
        if (proxy.isSupported) {
            return (PageQueue)proxy.result;
        }
        PageQueue pageQueue = new PageQueue(activity, eQPageNode, sysLayoutId);
        DraggablePageQueueBean draggablePageQueueBean = new DraggablePageQueueBean();
        // The bean decides draggability from the node id alone.
        if (draggablePageQueueBean.isDraggable(eQPageNode.getNodeId())) {
            int pageId = eQPageNode.getNodeId();
            ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel> list = null;
            ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel> list2 = null;
            HashMap<String, DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel> map = null;
            // Only node 2690 gets lists from the ZixunConfigManager singleton, and loadConfig runs
            // before the getters so they read loaded data. Any other draggable node passes three
            // nulls to setConfig.
            if (pageId == 2690) {
                ZixunConfigManager.Companion companion = ZixunConfigManager.Companion;
                companion.getInstance().loadConfig();
                list = companion.getInstance().getCommonNodes();
                list2 = companion.getInstance().getNotCommonNodes();
                map = companion.getInstance().getNodesByUuid();
            }
            draggablePageQueueBean.setConfig(eQPageNode.getNodeId(), list, list2, map);
            // setConfig has to run first, because the factory is taken from the configured bean.
            List<UIController> controllers = draggablePageQueueBean.getControllerFactory().createControllers(pageQueue, focusControllerId);
            DefaultDraggableManager defaultDraggableManager = new DefaultDraggableManager(pageQueue.getRootView(), draggablePageQueueBean);
            defaultDraggableManager.setActivity(activity);
            defaultDraggableManager.setPageQueueName(getPageQueueName(eQPageNode));
            pageQueue.setQueueBean(draggablePageQueueBean);
            pageQueue.setDraggableManager(defaultDraggableManager);
            // With an empty list the queue keeps the bean and manager but gets no controllers, and
            // resolveFocusId is never called with an empty list.
            if (controllers.size() > 0) {
                pageQueue.setControllers(controllers, resolveFocusId(focusControllerId, pageQueue, controllers, draggablePageQueueBean.isRememberSelectedTabId()));
            }
        } else {
            // Here -1 is the selected-frame id for any PageNavi built, and focusControllerId is
            // used as given, with no saved-tab lookup.
            pageQueue.setControllerArray(createControllers(activity, pageQueue, eQNodeManager, eQPageNode, -1), focusControllerId);
        }
        return pageQueue;
    }

    public static View inflateView(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 50000, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View)proxy.result;
        }
        // Returns null when there is no current activity. The view is inflated without a parent,
        // so the XML root's layout params are not applied.
        Activity currentActivity2 = MiddlewareProxy.getCurrentActivity2();
        if (currentActivity2 != null) {
            return currentActivity2.getLayoutInflater().inflate(id, null);
        }
        return null;
    }
}
