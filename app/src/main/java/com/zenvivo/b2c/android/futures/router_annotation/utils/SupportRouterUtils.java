/*
 * Resolves a frameId to a page class name. getPageKey checks SupportPageNodeRepository first. On a
 * miss, loadNode asks the router which class is registered for the route, reads that class's
 * SupportPage annotation and builds a node, which is then registered. Only found nodes are stored,
 * so an unknown frameId repeats the router lookup on every call.
 */
package com.zenvivo.b2c.android.futures.router_annotation.utils;

import android.util.Log;

import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriRequest;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriRequest;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.evtanix.router.fragment.StartFragmentAction;
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNode;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNodeRepository;

/**
 * SupportPage 页面节点的查找：frameId 的页面是路由以 "ifind.id/frameId" 注册的页面类（RouterUri），
 * 页面类上的 SupportPage 注解给出其层级和埋点 id
 */
public final class SupportRouterUtils {

    private static final String TAG = "SupportRouterUtils";
    private static final String REPOSITORY_PREFIX =
            "com.zenvivo.b2c.android.futures.router_annotation.repository.SupportPageRepository$";
    private static final String ROUTE_PREFIX = "ifind.id/";

    private SupportRouterUtils() {
    }

    /**
     * 节点在仓库中的类名
     */
    public static String buildRepositoryClassName(int frameId) {
        // For frameId 12 this is REPOSITORY_PREFIX followed by 12; the same string keys both
        // register and find.
        return REPOSITORY_PREFIX + frameId;
    }

    /**
     * 读取页面类上的 SupportPage 注解，没有注解时返回 null
     */
    public static SupportPageNode getNodeForClass(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        SupportPage page = clazz.getAnnotation(SupportPage.class);
        if (page == null) {
            return null;
        }
        // Unlike loadNode, this takes the frameId from the annotation.
        return new SupportPageNode(page.frameId(), page.stackLevel(), page.cbasId(), clazz.getName());
    }

    /**
     * frameId 对应的页面节点，路由未注册该页面或其类不在程序中时返回 null；页面类没有 SupportPage 注解时层级和埋点 id
     * 取注解的默认值
     */
    public static SupportPageNode loadNode(int frameId) {
        String className = getRoutedClassName(frameId);
        if (className == null) {
            return null;
        }
        try {
            // Class.forName with one argument also initializes the class, so its static
            // initializers run on the first lookup.
            SupportPage page = Class.forName(className).getAnnotation(SupportPage.class);
            // When the annotation exists, the frameId argument is kept and the annotation's own
            // frameId is ignored; without it, 0 and "" match the annotation defaults.
            return page == null ? new SupportPageNode(frameId, 0, "", className)
                    : new SupportPageNode(frameId, page.stackLevel(), page.cbasId(), className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "page of frameId " + frameId + " not found: " + className);
            return null;
        }
    }

    /**
     * frameId 对应的页面类名，没有时返回 null
     */
    public static String getPageKey(int frameId) {
        SupportPageNode node = SupportPageNodeRepository.find(buildRepositoryClassName(frameId));
        if (node == null) {
            node = loadNode(frameId);
            if (node == null) {
                return null;
            }
            // The node is registered under the key built from its frameId, which loadNode set to
            // this frameId, so the next find hits.
            SupportPageNodeRepository.register(node);
        }
        return node.getPageKey();
    }

    /**
     * 路由为 "ifind.id/frameId" 注册的页面类名，只解析类名，不打开页面；没有注册时返回 null
     */
    private static String getRoutedClassName(int frameId) {
        UriRequest request = new RouterUriRequest(Router.getRootHandler().getContext(), ROUTE_PREFIX + frameId);
        // The start action installed here does nothing but return false, so handling the request
        // does not start a fragment through it.
        request.putField(FragmentTransactionHandler.FIELD_START_FRAGMENT_ACTION, (StartFragmentAction) (uriRequest, extra) -> false);
        Router.getInstance().getHandler(UriAnnotationHandler.class).getPathHandler("", "").handle(request, new UriCallBack() {
            @Override
            public void onNext() {
            }

            @Override
            public void onComplete(int resultCode) {
            }
        });
        // The field is read right after handle returns, so this depends on the handler filling it
        // during the call; a route with no page leaves the default null.
        return request.getStringField(FragmentTransactionHandler.FIELD_FRAGMENT_CLASS_NAME, null);
    }
}
