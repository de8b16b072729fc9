/*
 * Turns frame ids into UI controllers by looking up EQPageNode entries from nodeManager. A node
 * with a non-zero priority is swapped for the node that the priority names, one level only. A node
 * with a control class name is built by reflection as an AbstractPage, and other nodes become
 * Page, PageNavi, HXDialog or a draggable page queue, chosen by their layout and category. The
 * static helpers build or initialise AbstractPage views through one fixed call order in
 * initPageView. Every method first offers the call to PatchProxy and returns a patched result when
 * one is supported.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.tordabex.VoiceAssistantView;
import com.tordabex.VoiceAssistantViewController;
import com.evtanix.android.ui.HXDialog;
import com.evtanix.android.ui.LayoutInflaterFactory;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageNavi;
import com.evtanix.common.component.dragableEditView.pagequeue.factory.DraggableEditViewFactory;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.futures.router_core.ISupportActivity;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.Nullable;

/**
 * 默认UI工厂，创建普通Page
 */
public class UIControllerFactory extends AbstractUIControllerFactory {

    /**
     * Redirect hook handed to every PatchProxy.proxy call in this class; each method passes it
     * along with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UIControllerFactory";
    /**
     * Lazily created shared instance, set only by getInstance.
     */
    private static UIControllerFactory instance;

    public static UIControllerFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44233, new Class[0], UIControllerFactory.class);
        if (result.isSupported) {
            return (UIControllerFactory) result.result;
        }
        // Double-checked creation: the unlocked check avoids taking the lock once the instance
        // exists, and the locked check stops two threads from each building one.
        if (instance == null) {
            synchronized (UIControllerFactory.class) {
                if (instance == null) {
                    instance = new UIControllerFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public UIController createController(int frameId,
                                         int parentId, Activity activity) {
        // If a patch handles this call, its result is returned and none of the code below runs;
        // this pattern repeats at the top of every method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(parentId), activity}, this, changeQuickRedirect, false, 44234, new Class[]{Integer.TYPE, Integer.TYPE, Activity.class}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Start time for the elapsed milliseconds written to the debug log at the end.
        long startTime = System.currentTimeMillis();
        EQPageNode pageNode = getPageNode(frameId);
        VoiceAssistantView voiceView = null;
        // Stays 0 unless a priority redirect happens, in which case it holds the id of the node
        // that was asked for; it is passed only to the draggable page queue factory.
        int realFrameId = 0;
        if (pageNode != null) {
            int priority = pageNode.getPriority();
            // A non-zero priority names the node to use instead: asking for node 100 whose
            // priority is 200 sets realFrameId to 100 and loads node 200, and if node 200 is not a
            // page node the result is null.
            if (priority != 0) {
                realFrameId = pageNode.getNodeId();
                pageNode = getPageNode(priority);
            }
        }

        UIController controller = null;
        if (pageNode != null) {
            // 还是检查一下，如果是AbstractPage就直接返回
            if (!TextUtils.isEmpty(pageNode.control)) {
                AbstractPage p = createPage(activity, pageNode);
                if (p != null) {
                    return p;
                }
            }
            // A layout id of 0 means extraFlags resolved to no layout, which skips the category
            // switch and builds a plain Page with layout 0.
            final int layoutId = getLayoutId(pageNode.extraFlags);
            if (layoutId != 0) {
                // The voice assistant view made for this flag value is used only if the category
                // reaches the default branch.
                if (pageNode.extraFlags == 1012) {
                    voiceView = VoiceAssistantViewController.getInstance().createPrimaryView(activity);
                }
                // The node's second category picks the controller type, and any unlisted category
                // gets a Page.
                switch (pageNode.getCategory2()) {
                    case 12:
                        // 底导航，normal 页面
                        controller = new PageNavi(activity, pageNode, layoutId, parentId);
                        break;
                    case 9:
                        // 可拖动页面
                        controller = DraggableEditViewFactory.createPageQueue(activity, pageNode, layoutId, nodeManager, realFrameId);
                        break;
                    case 10:
                        // 弹窗
                        controller = new HXDialog(activity, pageNode, layoutId);
                        break;
                    default:
                        if (voiceView != null) {
                            controller = new Page(activity, pageNode, voiceView);
                        } else {
                            controller = new Page(activity, pageNode, layoutId);
                        }
                        break;
                }
            } else {
                controller = new Page(activity, pageNode, 0);
            }
        }
        // Logs the time spent; the controller returned is null when no page node was found for the
        // id or its redirect.
        long endTime = System.currentTimeMillis();
        Log.debugLocal("slow_jump", "UIControllerFactory.createController() coastTime = " + (endTime - startTime), true);
        return controller;
    }

    @Override
    public int getTypeId(int id) {
        // The type id is the node id after priority redirection, so ids that redirect to the same
        // node share one type id.
        return getRealFrameId(id);
    }

    /**
     * 返回经 priority 重定向后的页面节点 id，找不到节点时返回 0
     */
    public int getRealFrameId(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44235, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same one-level priority redirect as createController, but only the id is returned: for
        // node 100 with priority 200, the result is the node id of node 200, or 0 when either
        // lookup fails.
        EQPageNode pageNode = getPageNode(frameId);
        if (pageNode != null) {
            int priority = pageNode.getPriority();
            if (priority != 0) {
                pageNode = getPageNode(priority);
            }
        }
        if (pageNode != null) {
            return pageNode.getNodeId();
        }
        return 0;
    }

    public EQPageNode getPageNode(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44236, new Class[]{Integer.TYPE}, EQPageNode.class);
        if (result.isSupported) {
            return (EQPageNode) result.result;
        }
        // Ids that resolve to a node that is not an EQPageNode are treated like unknown ids and
        // give null.
        EQBaseNode pageNode = nodeManager.getNodeInfo(frameId);
        if (pageNode != null && pageNode instanceof EQPageNode) {
            return (EQPageNode) pageNode;
        }
        return null;
    }

    public static View inflateView(int layoutId, boolean isThemeTrue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutId), new Byte(isThemeTrue ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 44237, new Class[]{Integer.TYPE, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The current activity is used by default; when isThemeTrue is set,
        // MiddlewareProxy.getHexin() is tried first, with the current activity as fallback.
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (isThemeTrue) {
            activity = MiddlewareProxy.getHexin();
            if (activity == null) {
                activity = MiddlewareProxy.getCurrentActivity2();
            }
        }
        if (activity != null) {
            ViewGroup containerView = null;
            // The container of an ISupportActivity serves only as the parent for layout params,
            // since attachToRoot is false; for other activities the view is inflated with no
            // parent.
            if (activity instanceof ISupportActivity) {
                containerView = ((ISupportActivity) activity).getContainerView();
            }
            return activity.getLayoutInflater().inflate(layoutId, containerView, false);
        }
        // Null when no activity can be found.
        return null;
    }

    private int getLayoutId(int extraFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(extraFlag)}, this, changeQuickRedirect, false, 44238, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Maps the node's extraFlags to a layout resource id; createController treats 0 as no
        // layout.
        return LayoutInflaterFactory.resolveLayoutId(extraFlag);
    }

    @Nullable
    public EQPageNode resolvePageNode(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44247, new Class[]{Integer.TYPE}, EQPageNode.class);
        if (result.isSupported) {
            return (EQPageNode) result.result;
        }
        // Returns the redirected node itself, with the same one-level rule as getRealFrameId; null
        // when the id or its redirect target is not a page node.
        EQPageNode pageNode = getPageNode(frameId);
        if (pageNode != null) {
            int priority = pageNode.getPriority();
            if (priority != 0) {
                pageNode = getPageNode(priority);
            }
        }
        return pageNode;
    }

    /**
     * 解析Page Component 资源
     */
    public static AbstractPage reflectPage(Activity activity, EQPageNode pageNode, boolean shouldInitialize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, pageNode, new Byte(shouldInitialize ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 44242, new Class[]{Activity.class, EQPageNode.class, Boolean.TYPE}, AbstractPage.class);
        if (result.isSupported) {
            return (AbstractPage) result.result;
        }
        AbstractPage page = null;
        // With no activity given, the current one from MiddlewareProxy is used; if that is also
        // null, nothing is built and null is returned.
        if (activity == null) {
            activity = MiddlewareProxy.getCurrentActivity2();
        }
        if (activity != null) {
            try {
                // The control field must name a class with a public no-argument constructor; a
                // missing class or constructor, or a failing constructor, is caught below, the
                // stack trace is printed and null is returned.
                Class<?> abstractPageClass = Class.forName(pageNode.control);
                if (!AbstractPage.class.isAssignableFrom(abstractPageClass)) {
                    // Debug builds throw when the named class is not an AbstractPage, while other
                    // builds log the error and return null.
                    if (Log.debuggable) {
                        throw new RuntimeException("page is not assignableFrom AbstractPage, class is " + pageNode.id);
                    }
                    Log.error(TAG, "reflectPage: page is not assignableFrom AbstractPage, class is" + pageNode.id);
                    return page;
                }
                page = (AbstractPage) abstractPageClass.getConstructor().newInstance();

                // The node is attached before any view work because initPageView reads it; with
                // shouldInitialize false, the caller gets a page that has its node but no view.
                page.setPageNode(pageNode);
                if (shouldInitialize) {
                    initPageView(page, activity, pageNode);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            Log.error(TAG, "reflectPage: activity == null");
        }
        return page;
    }

    public static void createViewForAbstractPage(AbstractPage page, Activity activity, EQPageNode pageNode) {
        if (PatchProxy.proxy(new Object[]{page, activity, pageNode}, null, changeQuickRedirect, true, 44240, new Class[]{AbstractPage.class, Activity.class, EQPageNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the current activity and logs an error instead of throwing when the page
        // or the activity is missing.
        if (activity == null) {
            activity = MiddlewareProxy.getCurrentActivity2();
        }
        if (page == null) {
            Log.error(TAG, "createViewForAbstractPage: abstractPage == null");
        } else if (activity != null) {
            initPageView(page, activity, pageNode);
        } else {
            Log.error(TAG, "createViewForAbstractPage: activity == null");
        }
    }

    public static AbstractPage createPage(Activity activity, EQPageNode pageNode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, pageNode}, null, changeQuickRedirect, true, 44239, new Class[]{Activity.class, EQPageNode.class}, AbstractPage.class);
        if (result.isSupported) {
            return (AbstractPage) result.result;
        }
        // Always builds the view, so the returned page is ready to show, or is null if reflection
        // failed.
        AbstractPage page = reflectPage(activity, pageNode, true);
        return page;
    }

    public static void initUIControllerRootView2(UIController uIController, Activity activity) {
        if (PatchProxy.proxy(new Object[]{uIController, activity}, null, changeQuickRedirect, true, 44246, new Class[]{UIController.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uIController != null) {
            // Acts only on controllers with no root view yet, so calling it again on an
            // initialised controller does nothing.
            if (uIController.getRootView() == null) {
                EQPageNode pageNode = uIController.getPageNode();
                if (uIController instanceof Page) {
                    Page page = (Page) uIController;
                    // A Page gets its layout from the node's extraFlags inflated before initPage
                    // runs, while an AbstractPage goes through the same steps as reflectPage with
                    // shouldInitialize set; other controller types are left alone.
                    int layoutId = LayoutInflaterFactory.resolveLayoutId(pageNode.getExtraFlags());
                    inflateView(layoutId, false);
                    page.initPage();
                } else if (uIController instanceof AbstractPage) {
                    initPageView((AbstractPage) uIController, activity, pageNode);
                }
            }
        } else {
            com.evtanix.util.Log.info(TAG, "initUIControllerRootView(), uiController is null");
        }
    }

    private static void initPageView(AbstractPage page, Activity activity, EQPageNode node) {
        if (PatchProxy.proxy(new Object[]{page, activity, node}, null, changeQuickRedirect, true, 44241, new Class[]{AbstractPage.class, Activity.class, EQPageNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each step builds on the one before: the content view comes from the node, the fragment
        // is created around that same view, the view model is set up, and only then does
        // doInitView receive the root view, with initLast running last.
        View rootView = page.doGetContentView(node, activity);
        page.createFragmentWithView(activity, rootView);
        page.initViewModel();
        page.doInitView(rootView);
        page.initLast();
    }

    /**
     * 创建一个普通的 Page
     */
    public static UIController createPageController(Activity activity, int frameId, FragmentManager fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(frameId), fm}, null, changeQuickRedirect, true, 44243, new Class[]{Activity.class, Integer.TYPE, FragmentManager.class}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // An empty title and a uuid of -1 leave the node's own title and uuid unchanged.
        return createControllerWithTitle(activity, frameId, "", -1, fm);
    }

    public static UIController createControllerWithTitle(Activity activity, int frameId, String title, int uuid, FragmentManager fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(frameId), title, new Integer(uuid), fm}, null, changeQuickRedirect, true, 44244, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, FragmentManager.class}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        return createControllerWithView(activity, frameId, title, uuid, fm, true);
    }

    public static UIController createControllerWithView(Activity activity, int frameId, String title, int uuid, FragmentManager fm, boolean shouldInitialize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(frameId), title, new Integer(uuid), fm, new Byte(shouldInitialize ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 44245, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, FragmentManager.class, Boolean.TYPE}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Unlike createController, this path applies no priority redirect and reads the node
        // straight from MiddlewareProxy; an unknown id returns null.
        final EQPageNode node = (EQPageNode) MiddlewareProxy.getNode(frameId);
        if (node == null) {
            return null;
        }
        // The title override and the uuid override are written onto the node object before the
        // controller is built; a title is written only when non-empty and a uuid only when greater
        // than 0.
        if (!TextUtils.isEmpty(title)) {
            node.setTitle(title);
        }
        if (uuid > 0) {
            node.setUuid(uuid);
        }
        // Reflection failure here returns null, with no fallback to a layout-based Page.
        if (!TextUtils.isEmpty(node.control)) {
            AbstractPage abstractPage = reflectPage(activity, node, shouldInitialize);
            return abstractPage;
        }
        final int layoutId = LayoutInflaterFactory.resolveLayoutId(node.getExtraFlags());
        // Nodes without a control class become a Page that is given the FragmentManager and the
        // layout resolved from extraFlags.
        UIController controller = new Page(activity, (EQPageNode) MiddlewareProxy.getNode(frameId), layoutId, fm);
        return controller;
    }
}
