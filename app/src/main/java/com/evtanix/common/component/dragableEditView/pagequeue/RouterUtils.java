/*
 * Maps page ids to router URIs of the form "ifind.id/<id>", turns such URIs into fragment
 * instances without starting them, and pops matching entries from an activity's back stack.
 * createFragment runs the router's annotation handler with a StartFragment action that returns
 * false. It then reads the class name left in the request's FRAGMENT_CLASS_NAME field and
 * instantiates that class through a FragmentFactory. removePagesFromBackStack maps each id to its
 * URI and calls removeFromBackStack, which pops matching FragmentManager entries. It also drops
 * the matching NavigationBackStackElement from the current navigation stack.
 */
package com.evtanix.common.component.dragableEditView.pagequeue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.Navigation;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriRequest;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriRequest;
import com.evtanix.router.fragment.StartFragmentAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

public class RouterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page 42 gives "ifind.id/42".
     */
    public static String buildRouterUri(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 49990, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ifind.id/" + pageId;
    }

    /**
     * Returns null when no class name is resolved or instantiate throws. It also returns null when
     * compat mode is off and the activity is not an AbstractHexin.
     */
    public static Fragment createFragment(Activity activity, String routerUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, routerUri}, null, changeQuickRedirect, true, 49991, new Class[]{Activity.class, String.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        UriRequest request = new RouterUriRequest(activity, routerUri).build();
        // 只解析出fragment类名，不实际启动
        request.putField("StartFragment", new StartFragmentAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean startFragment(UriRequest uriRequest, Bundle extra) throws ActivityNotFoundException, SecurityException {
                // Returning false leaves the fragment unstarted; only the resolved class name is
                // used afterwards.
                return false;
            }
        });
        UriAnnotationHandler uriAnnotationHandler = Router.getInstance().getHandler(UriAnnotationHandler.class);
        if (!HexinUtils.needsCompatMode()) {
            uriAnnotationHandler.init();
        }
        // The class name is read right after handle returns, so the handler must fill
        // FRAGMENT_CLASS_NAME synchronously. The empty callbacks ignore the completion code.
        uriAnnotationHandler.getPathHandler("", "").handle(request, new UriCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(int code) {
            }

            @Override
            public void onNext() {
            }
        });
        // Defaults to "" when the handler set no class name, which leads to the null return below.
        String classNam = request.getStringField("FRAGMENT_CLASS_NAME", "");
        if (!TextUtils.isEmpty(classNam)) {
            try {
                // Compat mode uses MiddlewareProxy's FragmentManager factory; otherwise the
                // activity's own support FragmentManager is used.
                if (HexinUtils.needsCompatMode()) {
                    return MiddlewareProxy.getFragmentManager().getFragmentFactory().instantiate(activity.getClassLoader(), classNam);
                }
                if (activity instanceof AbstractHexin) {
                    AbstractHexin hexinActivity = (AbstractHexin) activity;
                    return hexinActivity.getSupportFragmentManager().getFragmentFactory().instantiate(activity.getClassLoader(), classNam);
                }
            } catch (Exception e) {
                // The exception is only logged. Control falls through to the second log and the
                // null return, so a failed instantiate logs twice.
                HXLog.frameLogger().w("FragmentCreateHelper", "createFragment()\t" + e.toString());
            }
        }
        HXLog.frameLogger().w("FragmentCreateHelper", "createFragment()\t" + routerUri + " return null\t" + classNam);
        return null;
    }

    /**
     * Does nothing unless context is an Activity with a FragmentManager. The walk goes from the
     * top entry down to index 1, and an entry matches when its name contains routerUri.
     */
    public static void removeFromBackStack(String routerUri, Context context) {
        if (PatchProxy.proxy(new Object[]{routerUri, context}, null, changeQuickRedirect, true, 49993, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = UIFrameUtils.getFragmentManagerFromContext(context);
        String lastEntryName = null;
        if (fragmentManager != null && (context instanceof Activity)) {
            Navigation navigation = NavigationRepository.INSTANCE.getNavigation((Activity) context);
            // Null when the stack map has no list for the current stack name; then only
            // FragmentManager entries are removed.
            List<NavigationBackStackElement> naviData = (List) navigation.getStackMap().get(navigation.getCurrentStackName().getValue());
            // The bottom entry (index 0) is never examined: with 4 entries, i takes 3, 2 and 1.
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i > 0; i--) {
                FragmentManager.BackStackEntry currentEntry = fragmentManager.getBackStackEntryAt(i);
                String entryName = currentEntry.getName();
                // This is a substring match, so "ifind.id/4" also matches an entry named with
                // "ifind.id/42".
                if (entryName != null && entryName.contains(routerUri)) {
                    // 保留上层的回退栈，只弹出匹配的条目
                    if (lastEntryName != null) {
                        // POP_BACK_STACK_INCLUSIVE (flag 1) pops the matching entry itself. The
                        // entries saved from lastEntryName upward are restored after the pop.
                        fragmentManager.saveBackStack(lastEntryName);
                    }
                    fragmentManager.popBackStack(entryName, 1);
                    if (lastEntryName != null) {
                        fragmentManager.restoreBackStack(lastEntryName);
                    }
                    if (naviData != null) {
                        Iterator<NavigationBackStackElement> iterator = naviData.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            NavigationBackStackElement naviEntry = iterator.next();
                            // Only the first element whose unique key equals the entry's name is
                            // removed. The break right after the removal keeps the iterator from
                            // being used on a changed list.
                            if (naviEntry.getUniqueKey().equals(currentEntry.getName())) {
                                naviData.remove(naviEntry);
                                break;
                            }
                        }
                    }
                } else {
                    // Only non-matching entries update this, so it holds the nearest non-matching
                    // entry above the current index.
                    lastEntryName = entryName;
                }
            }
        }
    }

    /**
     * A null array does nothing. Ids are handled one by one in array order, each with its own pass
     * over the back stack.
     */
    public static void removePagesFromBackStack(int[] pageIds, Activity activity) {
        if (PatchProxy.proxy(new Object[]{pageIds, activity}, null, changeQuickRedirect, true, 49992, new Class[]{int[].class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageIds != null) {
            for (int pageId : pageIds) {
                String id = buildRouterUri(pageId);
                removeFromBackStack(id, activity);
            }
        }
    }
}
