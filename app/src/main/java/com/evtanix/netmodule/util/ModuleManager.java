/*
 * Static entry point through which other code reaches the network module without holding a
 * reference to it: one NetModuleProxyInterface, stored by setModuleProxy, is shared by every
 * caller. Each method except getModuleProxy and setModuleProxy first passes its arguments to
 * Robust's PatchProxy.proxy and returns the patched result when isSupported is true. Otherwise it
 * forwards to the stored proxy, often under a different method name. Until setModuleProxy runs,
 * queries return fixed fallbacks (false, 0, -1 or null) and commands do nothing, so callers must
 * accept those values; getUserInfo alone reads UserInfoManager and works without the proxy.
 */
package com.evtanix.netmodule.util;

import android.content.Context;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.netmodule.inter.CommunicationServiceInterface;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.netmodule.inter.RuntimeDataManagerInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络模块对外提供的接口
 */
public class ModuleManager {
    /**
     * Public static hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String NAME = "name";

    public static final String IP = "ip";

    public static final String TCP_PORT = "tcp_port";
    public static final String HTTP_PORT = "http_port";

    public static final String ENABLE = "enable";

    public static final String VISIBLE = "visible";

    public static final String VIP = "vip";

    public static final String NET = "net";

    public static final String SERVER_TYPE = "server_type";

    public static final String SERVER = "server";

    /**
     * Single shared delegate: null until setModuleProxy runs, and replaced wholesale by any later
     * call, which changes the behaviour of every static method at once.
     */
    private static NetModuleProxyInterface moduleProxy;

    /**
     * 判断是否拥有权限，代理为空时返回false
     */
    public static boolean hasPermission(Context context, String permission) {
        // The patch dispatcher gets the first chance; when isSupported is true, its boxed Boolean
        // is unboxed and the body below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 106922, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The short-circuit && keeps the proxy from being called when none is set, so the answer
        // is false rather than a NullPointerException.
        return moduleProxy != null && moduleProxy.hasPermission(context, permission);
    }

    /**
     * 执行action，代理为空时返回false
     */
    public static boolean runAction(EQAction action) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 106923, new Class[]{EQAction.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Forwards to executeAction; false covers both a missing proxy and a false from the proxy,
        // so callers cannot tell the two apart.
        return moduleProxy != null && moduleProxy.executeAction(action);
    }

    public static CommunicationServiceInterface getCommunicationService() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106913, new Class[0], CommunicationServiceInterface.class);
        if (patchProxyResult.isSupported) {
            return (CommunicationServiceInterface) patchProxyResult.result;
        }
        // Returns null until a proxy is set, so callers must check before use.
        if (moduleProxy != null) {
            return moduleProxy.getCommunicationService();
        }
        return null;
    }

    public static int getState() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106916, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // 0 is the state reported before setModuleProxy runs; a proxy that itself reports 0 looks
        // the same.
        int i = 0;
        if (moduleProxy != null) {
            i = moduleProxy.getState();
        }
        return i;
    }

    public static Context getContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106906, new Class[0], Context.class);
        if (patchProxyResult.isSupported) {
            return (Context) patchProxyResult.result;
        }
        if (moduleProxy != null) {
            return moduleProxy.getContext();
        }
        return null;
    }

    /**
     * 获取页面节点
     *
     * @return
     */
    public static EQPageNode getPageNode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106908, new Class[0], EQPageNode.class);
        if (patchProxyResult.isSupported) {
            return (EQPageNode) patchProxyResult.result;
        }
        // Forwards to getCurrentPageNode; null without a proxy.
        if (moduleProxy != null) {
            return moduleProxy.getCurrentPageNode();
        }
        return null;
    }

    /**
     * 获取网络模块代理，可能为null
     *
     * @return
     */
    public static NetModuleProxyInterface getModuleProxy() {
        // Unlike the other getters this skips the patch dispatcher, so a patch cannot redirect it;
        // both branches amount to returning the field as it is, null included.
        if (moduleProxy != null) {
            return moduleProxy;
        }
        return null;
    }

    //获取节点管理器
    public static EQNodeManager getNodeManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106907, new Class[0], EQNodeManager.class);
        if (patchProxyResult.isSupported) {
            return (EQNodeManager) patchProxyResult.result;
        }
        if (moduleProxy != null) {
            return moduleProxy.getNodeManager();
        }
        return null;
    }


    /**
     * 获取NetWorkClient 对象
     *
     * @return
     */
    public static NetWorkClinet getNetWorkClient() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106905, new Class[0], NetWorkClinet.class);
        if (patchProxyResult.isSupported) {
            return (NetWorkClinet) patchProxyResult.result;
        }
        // Hands back the proxy's NetWorkClinet; null before setModuleProxy.
        if (moduleProxy != null) {
            return moduleProxy.getNetWorkClient();
        }
        return null;
    }

    /**
     * 获取版本
     *
     * @return
     */
    public static String getVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106911, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The version string comes from the proxy's getVersionName; null without a proxy.
        if (moduleProxy != null) {
            return moduleProxy.getVersionName();
        }
        return null;
    }

    /**
     * 获取启动时间
     *
     * @return
     */
    public static long getStartTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106919, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Forwards to the proxy's getCurrentTime; 0L stands for no proxy.
        if (moduleProxy != null) {
            return moduleProxy.getCurrentTime();
        }
        return 0L;
    }

    public static int getPortByUrl(String mUrlName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mUrlName}, null, changeQuickRedirect, true, 106921, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Passes the name to the proxy's getResourceId and returns that int unchanged; 0 when no
        // proxy is set.
        if (moduleProxy != null) {
            return moduleProxy.getResourceId(mUrlName);
        }
        return 0;
    }

    /**
     * 获取用户行为分析接口
     *
     * @return
     */
    public static UserBehaviorAnalysisInterface getUserBehaviorAnalysis() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106909, new Class[0], UserBehaviorAnalysisInterface.class);
        if (patchProxyResult.isSupported) {
            return (UserBehaviorAnalysisInterface) patchProxyResult.result;
        }
        if (moduleProxy != null) {
            return moduleProxy.getBehaviorAnalysis();
        }
        return null;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfo getUserInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106910, new Class[0], UserInfo.class);
        if (patchProxyResult.isSupported) {
            return (UserInfo) patchProxyResult.result;
        }
        // Reads the UserInfoManager singleton directly, so this works even before setModuleProxy
        // has run.
        return UserInfoManager.Companion.getInstance().getUserInfo();
    }

    /**
     * 获取Operatortype，代理为空时返回-1
     *
     * @return
     */
    public static int getOperatorType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106915, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Here -1, not 0 as in getState, marks the no-proxy case.
        int i = -1;
        if (moduleProxy != null) {
            // The value is read from the proxy's getMode, while setOperatorType writes through a
            // different call, setPageId.
            i = moduleProxy.getMode();
        }
        return i;
    }

    /**
     * 获取运行时数据管理器
     *
     * @return
     */
    public static RuntimeDataManagerInterface getRuntimeDataManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106917, new Class[0], RuntimeDataManagerInterface.class);
        if (patchProxyResult.isSupported) {
            return (RuntimeDataManagerInterface) patchProxyResult.result;
        }
        if (moduleProxy != null) {
            return moduleProxy.getRuntimeDataManager();
        }
        return null;
    }

    /**
     * No null check and no patch dispatch: passing null sends every method back to its fallback
     * values, and a later call replaces the delegate for all callers.
     */
    public static void setModuleProxy(NetModuleProxyInterface netModuleProxyInterface) {
        moduleProxy = netModuleProxyInterface;
    }

    public static void setOperatorType(int operatorType) {
        // Void methods use only isSupported: a patch that handles the call ends it here.
        if (PatchProxy.proxy(new Object[]{new Integer(operatorType)}, null, changeQuickRedirect, true, 106914, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleProxy != null) {
            // Ignored when no proxy is set, so a value passed before setModuleProxy is lost rather
            // than kept for later.
            moduleProxy.setPageId(operatorType);
        }
    }

    /**
     * 上报异常
     */
    public static void reportException(int exceptionType, int subType) {
        if (PatchProxy.proxy(new Object[]{new Integer(exceptionType), new Integer(subType)}, null, changeQuickRedirect, true, 106918, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleProxy != null) {
            // Both codes go to the proxy's setState unchanged; nothing is reported without a
            // proxy.
            moduleProxy.setState(exceptionType, subType);
        }
    }

    /**
     * 设置sessionid
     */
    public static void setSessionId(String sid) {
        if (PatchProxy.proxy(new Object[]{sid}, null, changeQuickRedirect, true, 106912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleProxy != null) {
            // The session id is handed to the proxy's setUserId; dropped when no proxy is set.
            moduleProxy.setUserId(sid);
        }
    }

    /**
     * 启动同步
     */
    public static void startSync(int syncFlag, Context context, int op) {
        if (PatchProxy.proxy(new Object[]{new Integer(syncFlag), context, new Integer(op)}, null, changeQuickRedirect, true, 106924, new Class[]{Integer.TYPE, Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleProxy != null) {
            // syncFlag, context and op go to startAction in the same order; with no proxy the sync
            // never starts.
            moduleProxy.startAction(syncFlag, context, op);
        }
    }

    /**
     * 展示toast
     */
    public static void showToast(CharSequence text, int duration) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(duration)}, null, changeQuickRedirect, true, 106920, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleProxy != null) {
            // Display is left to the proxy; with none set, the toast is dropped.
            moduleProxy.showToast(text, duration);
        }
    }

}
