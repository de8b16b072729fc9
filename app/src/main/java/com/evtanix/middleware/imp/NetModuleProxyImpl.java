/*
 * Gives the network module what it needs from the app and the middleware through
 * NetModuleProxyInterface: user and login data, contexts, handlers, UI helpers, and request and
 * report hooks. It does this through one lazily created shared instance. Most methods first offer
 * the call to the Robust patch hook and return a patched result when one is supported;
 * getMainClass, getUserAgent and getState skip the hook. Otherwise each method forwards to a
 * static middleware call or to another singleton. The target it calls often does something other
 * than the method name suggests, so read the call to see what comes back. The class keeps no state
 * besides the singleton and the hook.
 */
package com.evtanix.middleware.imp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.service.SelfListSyncManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.netmodule.inter.CommunicationServiceInterface;
import com.evtanix.netmodule.inter.EQAppFrameInterface;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.netmodule.inter.RuntimeDataManagerInterface;
import com.evtanix.app.RuntimePermissionUtil;
import com.evtanix.util.business.TransAutoReloginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络模块调用中台功能的代理实现
 */
public class NetModuleProxyImpl implements NetModuleProxyInterface {
    /**
     * Declared volatile so that a thread reading the field outside the lock in getInstance sees a
     * fully constructed object.
     */
    private static volatile NetModuleProxyImpl instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses double-checked locking. The unsynchronized first check keeps the common path free of
     * locking. The second check, inside the lock, stops two threads that both saw null from each
     * creating an instance. A supported patch result bypasses the singleton entirely.
     */
    public static NetModuleProxyImpl getInstance() {
        // This is the static form of the hook: no receiver (null) and the static flag set to true,
        // unlike the instance methods below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106117, new Class[0], NetModuleProxyImpl.class);
        if (result.isSupported) {
            return (NetModuleProxyImpl) result.result;
        } else if (instance == null) {
            synchronized (NetModuleProxyImpl.class) {
                if (instance == null) {
                    instance = new NetModuleProxyImpl();
                }
            }
        }
        return instance;
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public boolean isUserInfoTemp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106125, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The answer comes from whether the middleware reports the user info as missing.
        return MiddlewareProxy.isUserInfoMissing();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void setUserId(String sid) {
        if (PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 106134, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.saveUserSidToLocal(sid);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void setCookie(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 106122, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is treated as an error message and reported through ExceptionHandler; no
        // cookie is stored here.
        ExceptionHandler.reportErrorMessage(errorMsg);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public EQNodeManager getNodeManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106145, new Class[0], EQNodeManager.class);
        if (result.isSupported) {
            return (EQNodeManager) result.result;
        }
        return MiddlewareProxy.getNodeManager();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106141, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getUserId();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void updateState(int timeOutType, int subType) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeOutType), new Integer(subType)}, this, changeQuickRedirect, false, 106124, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The two ints are forwarded to the middleware as a timeout report, timeOutType first and
        // subType second.
        MiddlewareProxy.reportTimeoutBehavior(timeOutType, subType);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public EQAppFrameInterface getAppFrame() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106136, new Class[0], EQAppFrameInterface.class);
        if (result.isSupported) {
            return (EQAppFrameInterface) result.result;
        }
        // The app frame comes from AppEntryHolder rather than from MiddlewareProxy.
        return AppEntryHolder.getAppFrame();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public long getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106152, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // The value returned is the Hexin instance's start time, not the clock. With no Hexin
        // available it falls back to 0, so 0 means no Hexin was found.
        Hexin hx = MiddlewareProxy.getHexin();
        if (hx != null) {
            return hx.getStartTime();
        }
        return 0;
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public boolean executeAction(EQAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 106156, new Class[]{EQAction.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Runs the action against the Hexin that UIFrameUtils reports as current, and returns the
        // middleware's boolean unchanged.
        return MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void handleTextStuff(StuffTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 106118, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the text struct in a goto-frame action built with the ids 0 and 2602 and marked as
        // not running on the UI thread. It then executes the action on the current Hexin, the same
        // way executeAction does, but drops the boolean result.
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2602);
        action.setRuningInUIThread(false);
        action.setParam(new EQGotoParam(0, struct));
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void handleResourceStuff(StuffResourceStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 106119, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as handleTextStuff; only the struct type placed in the goto param differs.
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2602);
        action.setRuningInUIThread(false);
        action.setParam(new EQGotoParam(0, struct));
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void onStuffReceived(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 106120, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every received struct goes to WeituoSwitchAccountManager.switchOrRelogin with no
        // filtering here.
        WeituoSwitchAccountManager.getInstance().switchOrRelogin(struct);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void startAction(int syncFlag, Context context, int op) {
        if (PatchProxy.proxy(new Object[]{new Integer(syncFlag), context, new Integer(op)}, this, changeQuickRedirect, false, 106157, new Class[]{Integer.TYPE, Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The context argument is not used; HXCommonContext's context is passed instead. The
        // runtime data manager is fetched twice, and when the first fetch is null nothing is
        // started.
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            MiddlewareProxy.getRuntimeDataManager().startAction(syncFlag, HXCommonContext.getContext(), op);
        }
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public boolean hasPermission(Context context, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 106155, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return RuntimePermissionUtil.hasPermission(context, permission);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public CommunicationManager getCommunicationManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106132, new Class[0], CommunicationManager.class);
        if (result.isSupported) {
            return (CommunicationManager) result.result;
        }
        // Returns null when the communication service singleton is absent, so callers have to
        // check the result before use.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            return communicationService.getCommunicationManager();
        }
        return null;
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public String getCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106148, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getLoginCookie();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void setState(int exceptionType, int subType) {
        if (PatchProxy.proxy(new Object[]{new Integer(exceptionType), new Integer(subType)}, this, changeQuickRedirect, false, 106149, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the pair to the middleware as an exception report, exceptionType first.
        MiddlewareProxy.reportException(exceptionType, subType);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void setPageId(int operatorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(operatorType)}, this, changeQuickRedirect, false, 106150, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int becomes the middleware's operator type; no page id is stored.
        MiddlewareProxy.setOperatorType(operatorType);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public Class getMainClass() {
        // Returns a constant class and has no patch hook, so a patch cannot change this answer.
        return TabUIManager.class;
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public boolean isFeatureEnabled(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 106138, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only for frame ids that YKBindingAccountsManager treats as special.
        return YKBindingAccountsManager.isSpecialFrame(frameId);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106139, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The version code is read through the tool.util HexinUtils, using the common context. It
        // is fully qualified because a different HexinUtils is used in getUserAgent.
        return com.evtanix.ifind.tool.util.HexinUtils.getAppVersionCode(HXCommonContext.getContext());
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106142, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getAppName();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public String getUserAgent() {
        // Has no patch hook of its own. It still calls getContext, which goes through its hook, so
        // a patched context changes the agent that is built. This uses the util-package
        // HexinUtils, not the tool one above.
        return com.evtanix.util.HexinUtils.getUserAgent(getContext());
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106144, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return HXCommonContext.getContext();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public Context getApplicationContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106123, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // The application context here comes from the PushService singleton, whereas getContext
        // uses HXCommonContext.
        return PushService.getInstance().getContext();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public EQPageNode getCurrentPageNode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106146, new Class[0], EQPageNode.class);
        if (result.isSupported) {
            return (EQPageNode) result.result;
        }
        // Reads the last page node stored in CommonDataManager, and returns null when none has
        // been stored.
        return CommonDataManager.getData(CommonDataManager.LAST_PAGE_NODE, null);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106133, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the middleware's device id, not a version string.
        return MiddlewareProxy.getDeviceId();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void showPopup(int frameid, int pageid, int instanceid, int reqType, String requestText) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), new Integer(reqType), requestText}, this, changeQuickRedirect, false, 106131, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the ids, reqType and text to the middleware's typed request send; nothing is
        // shown here.
        MiddlewareProxy.sendRequestByType(frameid, pageid, instanceid, reqType, requestText);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public RuntimeDataManagerInterface getRuntimeDataManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106135, new Class[0], RuntimeDataManagerInterface.class);
        if (result.isSupported) {
            return (RuntimeDataManagerInterface) result.result;
        }
        return MiddlewareProxy.getRuntimeDataManager();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public NetWorkClinet getNetWorkClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106143, new Class[0], NetWorkClinet.class);
        if (result.isSupported) {
            return (NetWorkClinet) result.result;
        }
        // The network client is the SelfListSyncManager singleton.
        return SelfListSyncManager.getInstance();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106128, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Returns the middleware's shared UI handler, whereas getUiHandler below builds a new
        // Handler each time.
        return MiddlewareProxy.getUiHandler();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public int getResourceId(String urlName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlName}, this, changeQuickRedirect, false, 106154, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The url name's alert time from the url config; -1 when it names none or no config is loaded.
        return MiddlewareProxy.getUrlParser() != null ? MiddlewareProxy.getUrlParser().getAlertTime(urlName) : -1;
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Logged in means the auto-relogin state has not expired. For example, isReloginExpired
        // returning false makes this return true.
        return !TransAutoReloginManager.getInstance(HXCommonContext.getContext()).isReloginExpired();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void showToast(CharSequence text, int duration) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(duration)}, this, changeQuickRedirect, false, 106153, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.showToast(text, duration);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void showDialog(String toastText, boolean isLengthShort, boolean isInCenter) {
        if (PatchProxy.proxy(new Object[]{toastText, new Byte(isLengthShort ? (byte) 1 : 0), new Byte(isInCenter ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 106121, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The text is shown through the middleware's UI manager. When there is no UI manager, the
        // text is dropped silently.
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            manager.showToast(toastText, isLengthShort, isInCenter);
        }
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public Handler getUiHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106129, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Each call creates a new Handler on the main looper. A caller that wants to remove its
        // callbacks later has to keep this instance, because removal only applies to messages
        // posted through the same Handler.
        return new Handler(Looper.getMainLooper());
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106127, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return MiddlewareProxy.getCurrentActivity();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public int getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106126, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HXNetworkManager.getNetworkType();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public void sendPageRequest(int networkType, int mobileApnType, int simOperatorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(networkType), new Integer(mobileApnType), new Integer(simOperatorType)}, this, changeQuickRedirect, false, 106130, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the three values to the middleware as a network-info report; no page request is
        // built here.
        MiddlewareProxy.reportNetworkInfo(networkType, mobileApnType, simOperatorType);
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public UserBehaviorAnalysisInterface getBehaviorAnalysis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106147, new Class[0], UserBehaviorAnalysisInterface.class);
        if (result.isSupported) {
            return (UserBehaviorAnalysisInterface) result.result;
        }
        return MiddlewareProxy.getBehaviorAnalysis();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public int getMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106151, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The mode is the middleware's last index, returned without change.
        return MiddlewareProxy.getLastIndex();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public CommunicationServiceInterface getCommunicationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106137, new Class[0], CommunicationServiceInterface.class);
        if (result.isSupported) {
            return (CommunicationServiceInterface) result.result;
        }
        // Returns the service singleton itself, which can be null; getCommunicationManager above
        // guards against that case.
        return CommunicationService.getInstance();
    }

    @Override // com.evtanix.netmodule.inter.NetModuleProxyInterface
    public int getState() {
        // Has no patch hook; returns the middleware's current frame id.
        return MiddlewareProxy.getCurrentFrameId();
    }
}
