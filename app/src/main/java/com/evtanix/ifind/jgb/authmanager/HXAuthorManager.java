/*
 * Routes permission checks by authorization type name, either to the shared AuthProvider when
 * SwitchProvider.useNewAuth() is on, or to a set of ITask objects built by TaskFactory. One shared
 * instance holds the tasks. init() builds them, wires an internal status listener that forwards
 * every task status to one optional external listener, and starts the session, my-page, LME and
 * foreign-exchange requests. Checks not routed straight to a task wait for the session-id task to
 * succeed, leaving a listener that re-runs authorize() once it does. When the stored user has no
 * password, a main-thread Handler fetches a session id, and sessionIdLoad() stores it and restarts
 * the session task.
 */
package com.evtanix.ifind.jgb.authmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.approvider.model.auth.AuthState;
import com.evtanix.commonservice.approvider.model.auth.AuthType;
import com.evtanix.commonservice.approvider.provider.AuthProvider;
import com.evtanix.commonservice.approvider.provider.SwitchProvider;
import com.evtanix.ifind.jgb.task.ITask;
import com.evtanix.ifind.jgb.task.OnTaskStatusChangeListener;
import com.evtanix.ifind.jgb.task.SessionIdNetWorkClient;
import com.evtanix.ifind.jgb.task.SubTaskIFindSessionIdRequest;
import com.evtanix.ifind.jgb.task.SubTaskLMERequest;
import com.evtanix.ifind.jgb.task.TaskFactory;
import com.evtanix.ifind.jgb.task.TaskParams;
import com.evtanix.ifind.jgb.task.TaskStatusType;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SessionIdLoadListener so that the SessionIdNetWorkClient created in
 * requestSessionId() hands its result back to sessionIdLoad().
 */
public class HXAuthorManager implements HXAuthorManagerInterface, SessionIdNetWorkClient.SessionIdLoadListener {
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; while it holds no
     * redirect for a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 单例方式创建
     */
    private static volatile HXAuthorManager instance = null;
    /**
     * 获取sessionid任务
     */
    private ITask sessionTask;
    /**
     * 获取ifindId任务
     */
    private ITask ifindIdTask;
    /**
     * 数据提醒任务
     */
    private ITask dataReminderTask;
    /**
     * 获取我的页面基础信息
     */
    private ITask myPageTask;
    /**
     * 获取LME权鉴
     */
    private ITask lmeTask;
    /**
     * 获取ifind权鉴
     */
    private ITask authTypeTask;
    /**
     * 外汇权限鉴权任务
     */
    private ITask foreignExchangeTask;
    /**
     * 内部状态监听
     */
    private OnTaskStatusChangeListener internalListener;
    /**
     * 外部状态监听
     */
    private OnTaskStatusChangeListener externalListener;
    /**
     * 获取sessionid 网络通信客户端
     */
    private SessionIdNetWorkClient sessionIdClient;
    /**
     * Snapshot of the current user, replaced on each refreshUserState(); sessionIdLoad() writes
     * the new session id into this object and does nothing to the user when it is null.
     */
    private UserInfo userInfo;

    /**
     * Tasks exist from the first getInstance() unless the new-auth switch is on, but the internal
     * listener and the first session run only start once init() is called.
     */
    private HXAuthorManager() {
        initTasks();
    }

    /**
     * Lazy singleton with double-checked locking. The field is volatile.
     */
    public static HXAuthorManager getInstance() {
        // Like every method below that starts this way, PatchProxy is asked first; when it reports
        // the call as supported, its result is returned and the rest of the body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69396, new Class[0], HXAuthorManager.class);
        if (proxyResult.isSupported) {
            return (HXAuthorManager) proxyResult.result;
        }
        if (null == instance) {
            synchronized (HXAuthorManager.class) {
                if (null == instance) {
                    instance = new HXAuthorManager();
                }
            }
        }
        return instance;
    }

    private void requestSessionId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the previous client from the queue before replacing it leaves at most one
        // session-id request queued, so only the newest client can call sessionIdLoad().
        if (sessionIdClient != null) {
            QueueManagement.removeClient(sessionIdClient);
        }
        Log.v("PhoneLogin", "sessionId == null , request");
        sessionIdClient = new SessionIdNetWorkClient();
        sessionIdClient.setSessionIdLoadListener(this);
        sessionIdClient.request();
    }

    private void runSessionTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The session task is prepared and marked processing before the internal listener is
        // attached; internalListener must already be set, so init() assigns it before this runs.
        sessionTask.prepareRequest(null);
        sessionTask.markProcessing();
        sessionTask.addStatusListener(internalListener);
    }

    private void runForeignExchangeTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The foreign-exchange request only starts when the stored switch is on and the task
        // exists; with the switch off the task is created but left idle, though authorize() still
        // routes to it.
        boolean showForeignTab = CodeSwitch.getStoredSwitchFlag("switch_new_foreign_exchange", false);
        if (foreignExchangeTask != null && showForeignTab) {
            foreignExchangeTask.prepareRequest(null);
            foreignExchangeTask.markProcessing();
        }
    }

    private void runLmeTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The LME task is skipped when TaskFactory produced none, so authorize() and
        // removeAuthListener() also guard it with null checks.
        if (lmeTask == null) {
            return;
        }
        lmeTask.prepareRequest(null);
        lmeTask.markProcessing();
    }

    private void runMyPageTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myPageTask == null) {
            return;
        }
        myPageTask.prepareRequest(null);
        myPageTask.markProcessing();
        // Each call attaches a fresh anonymous listener, which stays on the task until a
        // STATUS_SUCCEED arrives and then removes itself, so repeated refreshes before a success
        // stack several listeners.
        myPageTask.addStatusListener(new com.evtanix.ifind.jgb.task.OnTaskStatusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.evtanix.ifind.jgb.task.OnTaskStatusChangeListener
            public void onStatusChanged(ITask iTask, TaskStatusType taskStatusType) {
                TaskParams result;
                Object pageInfo;
                if (PatchProxy.proxy(new Object[]{iTask, taskStatusType}, this, changeQuickRedirect, false, 69417, new Class[]{ITask.class, TaskStatusType.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful result holding a MyModelPageBaseInfo under my_page_base_info is
                // broadcast as event 65602. Any other payload is ignored.
                if (taskStatusType.equals(TaskStatusType.STATUS_SUCCEED) && (result = iTask.getResult()) != null && (pageInfo = result.get("my_page_base_info")) != null && (pageInfo instanceof MyModelPageBaseInfo)) {
                    MyModelPageBaseInfo myModelPageBaseInfo = (MyModelPageBaseInfo) pageInfo;
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65602, myModelPageBaseInfo));
                }
                // The listener detaches only on success; failures and progress updates keep it
                // attached so a later success is still broadcast.
                if (taskStatusType.equals(TaskStatusType.STATUS_SUCCEED)) {
                    iTask.removeStatusListener(this);
                }
            }
        });
    }

    private void initInternalListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stored in a field so runSessionTask() can attach the same listener to the session task
        // every time it runs.
        internalListener = new OnTaskStatusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.ifind.jgb.task.OnTaskStatusChangeListener
            public void onStatusChanged(ITask iTask, TaskStatusType taskStatusType) {
                if (PatchProxy.proxy(new Object[]{iTask, taskStatusType}, this, changeQuickRedirect, false, 69416, new Class[]{ITask.class, TaskStatusType.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The first test adds nothing, because a status equal to STATUS_SUCCEED can never
                // be STATUS_PROCESSING; the effect is that the listener detaches on success and
                // stays for every other status.
                if (!taskStatusType.equals(TaskStatusType.STATUS_PROCESSING) && taskStatusType.equals(TaskStatusType.STATUS_SUCCEED)) {
                    iTask.removeStatusListener(this);
                }
                // Every status, including the success that just detached this listener, is still
                // passed to the external listener when one is set.
                if (externalListener != null) {
                    externalListener.onStatusChanged(iTask, taskStatusType);
                }
            }
        };
        // Called only after internalListener is assigned, because refreshUserState() may call
        // runSessionTask(), which attaches that listener.
        refreshUserState();
    }

    @Override // com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface
    public Map<String, Object> authorize(final String authorType, final boolean retryEnabled, final AuthListener authListener, boolean hasRetry, boolean showRetryDialog) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authorType, Byte.valueOf(retryEnabled ? (byte) 1 : (byte) 0), authListener, Byte.valueOf(hasRetry ? (byte) 1 : (byte) 0), Byte.valueOf(showRetryDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69408, new Class[]{String.class, Boolean.TYPE, AuthListener.class, Boolean.TYPE, Boolean.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // A null type returns null without touching authListener, so callers get no callback in
        // this case.
        if (authorType == null) {
            return null;
        }
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            // Under the new-auth switch the whole type is handed to AuthProvider; note the
            // argument order there puts showRetryDialog before hasRetry.
            return AuthProvider.INSTANCE.requestAuthOld(authorType, showRetryDialog, hasRetry, authListener);
        }
        // These first types go straight to their own task without waiting for a session id; for
        // ifind_auth_type and foreign_exchange_permission, a missing task falls through to the
        // session-gated path below.
        if (authorType.equals("myPageBaseInfo")) {
            if (myPageTask != null) {
                return myPageTask.requestAuth(authListener, retryEnabled, showRetryDialog);
            }
            return null;
        } else if (authorType.equals("sessionid")) {
            if (sessionTask != null) {
                return sessionTask.requestAuth(authListener, retryEnabled, showRetryDialog);
            }
            return null;
        } else {
            if (authorType.equals("ifind_auth_type")) {
                if (authTypeTask != null) {
                    return authTypeTask.requestAuth(authListener, retryEnabled, showRetryDialog);
                }
            } else if (authorType.equals("foreign_exchange_permission")) {
                if (foreignExchangeTask != null) {
                    return foreignExchangeTask.requestAuth(authListener, retryEnabled, showRetryDialog);
                }
            }
            // From here each remaining type needs a succeeded session task. For example,
            // authorize("ifindid") while the session task is PROCESSING registers a listener and
            // returns null; when that listener gets success it calls authorize again, which
            // reaches ifindIdTask if the session task is now STATUS_SUCCEED.
            if (sessionTask == null || !sessionTask.getStatus().equals(TaskStatusType.STATUS_SUCCEED)) {
                if (sessionTask == null) {
                    sessionTask = TaskFactory.create("sessionid");
                }
                // Not processing, a SubTaskIFindSessionIdRequest, and not already a retry: a
                // listener is added that re-enters authorize with hasRetry false and the retry
                // dialog shown, so the caller's listener is served after the session request.
                if (!(sessionTask.getStatus() == TaskStatusType.STATUS_PROCESSING) && (sessionTask instanceof SubTaskIFindSessionIdRequest) && !hasRetry) {
                    ((SubTaskIFindSessionIdRequest) sessionTask).addAuthListenerWithRetry(new AuthListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
                        public void authRet(boolean success, Map<String, Object> ret) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 69419, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (success) {
                                HXAuthorManager.this.authorize(authorType, retryEnabled, authListener, false, true);
                            }
                        }
                    }, false);
                    return null;
                } else if (sessionTask.getStatus() == TaskStatusType.STATUS_PROCESSING && (sessionTask instanceof SubTaskIFindSessionIdRequest)) {
                    ((SubTaskIFindSessionIdRequest) sessionTask).registerAuthListener(new AuthListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
                        public void authRet(boolean success, Map<String, Object> ret) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 69420, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (success) {
                                HXAuthorManager.this.authorize(authorType, retryEnabled, authListener, false, true);
                            }
                        }
                    });
                    return null;
                } else {
                    // Any other case, such as hasRetry true on an idle session task, reports
                    // failure at once with error 0 and isHasGrant false, and the return value is
                    // null.
                    HashMap hashMap = new HashMap();
                    hashMap.put("error", 0);
                    hashMap.put("isHasGrant", false);
                    if (authListener != null) {
                        authListener.authRet(false, hashMap);
                    }
                    return null;
                }
            } else if (authorType.equals("ifindid")) {
                // ifindid and isSettle share ifindIdTask, so both types get the answer of the same
                // task.
                return ifindIdTask.requestAuth(authListener, retryEnabled, showRetryDialog);
            } else {
                if (authorType.equals("isSettle")) {
                    return ifindIdTask.requestAuth(authListener, retryEnabled, showRetryDialog);
                }
                if (authorType.equals("data_reminder")) {
                    return dataReminderTask.requestAuth(authListener, retryEnabled, showRetryDialog);
                }
                if (authorType.equals("data_broswer")) {
                    // data_broswer is answered by the session task itself, which at this point has
                    // already succeeded.
                    return sessionTask.requestAuth(authListener, retryEnabled, showRetryDialog);
                }
                if (authorType.equals("lme_auth_type") && lmeTask != null) {
                    return lmeTask.requestAuth(authListener, retryEnabled, showRetryDialog);
                }
                // Unknown types, and lme_auth_type without an LME task, return null and never call
                // authListener.
                return null;
            }
        }
    }

    @Override // com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface
    public Map<String, Object> authorizeCached(final String authorType, final boolean retryEnabled, final AuthListener authListener, final boolean hasRetry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authorType, Byte.valueOf(retryEnabled ? (byte) 1 : (byte) 0), authListener, Byte.valueOf(hasRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69406, new Class[]{String.class, Boolean.TYPE, AuthListener.class, Boolean.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else if (UserInfoManager.Companion.getInstance().isMtUser()) {
            // 未登录时先跳转登录，登录成功后再鉴权
            LoginDirectPageHelper.INSTANCE.setListener(new LoginDirectPageHelper.OnLoginResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.ifind.tool.util.LoginDirectPageHelper.OnLoginResultListener
                public void onLoginResult(boolean loginResult, Object ext) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(loginResult ? (byte) 1 : (byte) 0), ext}, this, changeQuickRedirect, false, 69418, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed or cancelled login drops the request, so authListener is never
                    // called in that case.
                    if (loginResult) {
                        HXAuthorManager.this.authorize(authorType, retryEnabled, authListener, hasRetry, true);
                    }
                }
            });
            // Opens the login page through the module action system; the call itself returns null
            // because the answer only comes through the login listener.
            ModuleManager.runAction(new EQGotoActivityAction(1, 0, false));
            return null;
        } else {
            return authorize(authorType, retryEnabled, authListener, hasRetry, true);
        }
    }

    @Override // com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface
    public List<String> getAuthorNames() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69399, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            // Under the new-auth switch this goes through requestAuthOld with retry on and no
            // listener, so the call can also start a session request.
            Map<String, Object> requestAuthOld = AuthProvider.INSTANCE.requestAuthOld(AuthType.SESSION_ID.getAuthName(), true, false, null);
            if (requestAuthOld == null) {
                return null;
            }
            Object sessionIds = requestAuthOld.get("sessionid");
            if (sessionIds instanceof List) {
                return (List) sessionIds;
            }
            return null;
        }
        ITask iTask = this.sessionTask;
        if (iTask == null) {
            return null;
        }
        TaskParams taskResult = iTask.getResult();
        if (taskResult == null) {
            return null;
        }
        // In the task path the value is cast to List without a type check, unlike the new-auth
        // branch above.
        return (List) taskResult.get("sessionid");
    }

    /**
     * Gives callers direct access to the session task when it has the concrete type that supports
     * retry listeners; otherwise null, including under the new-auth switch where initTasks()
     * leaves the task unset.
     */
    @Nullable
    public SubTaskIFindSessionIdRequest getSessionIdRequest() {
        if (sessionTask instanceof SubTaskIFindSessionIdRequest) {
            return (SubTaskIFindSessionIdRequest) sessionTask;
        }
        return null;
    }

    @Override // com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface
    public Map<String, Object> getAuth(String authorType, AuthListener authListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authorType, authListener}, this, changeQuickRedirect, false, 69407, new Class[]{String.class, AuthListener.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // The retry flag comes from a remote switch that defaults to false, the call never counts
        // as a retry, and the retry dialog is always shown.
        return authorize(authorType, CodeSwitch.getSwitchFlagWithDefault("switch_auth_manager_retry_switch", false), authListener, false, true);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the new-auth switch on, none of the local tasks or listeners are set up, and every
        // public entry point defers to AuthProvider instead.
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            return;
        }
        // Order matters: tasks must exist before the listener setup runs the session task, and the
        // follow-up tasks start only after the session task is marked processing.
        initTasks();
        initInternalListener();
        runMyPageTask();
        runLmeTask();
        runForeignExchangeTask();
    }

    public boolean isSessionIdRequesting() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69414, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            AuthState queryAuthState = AuthProvider.INSTANCE.queryAuthState(AuthType.SESSION_ID);
            if (queryAuthState == null) {
                return false;
            }
            // Only STATE_REQUESTING counts as requesting; a null state means false.
            return queryAuthState == AuthState.STATE_REQUESTING;
        }
        ITask iTask = this.sessionTask;
        if (iTask == null) {
            return false;
        }
        // In the task path the session task is cast to SubTaskIFindSessionIdRequest without a type
        // check.
        return ((SubTaskIFindSessionIdRequest) iTask).isRequesting();
    }

    public void setStatusListener(OnTaskStatusChangeListener onTaskStatusChangeListener) {
        // Only one external listener is kept; a second call replaces the first, and
        // clearStatusListener() drops it.
        externalListener = onTaskStatusChangeListener;
    }

    /**
     * Uses the same type-to-task mapping as authorize(); null arguments or a type with no branch
     * here return without effect.
     */
    public void removeAuthListener(String authorType, AuthListener authListener) {
        if (PatchProxy.proxy(new Object[]{authorType, authListener}, this, changeQuickRedirect, false, 69409, new Class[]{String.class, AuthListener.class}, Void.TYPE).isSupported || authorType == null || authListener == null) {
            return;
        }
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            AuthProvider.INSTANCE.removeAuthListener(authorType, authListener);
        } else if (authorType.equals("myPageBaseInfo")) {
            if (myPageTask != null) {
                myPageTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("sessionid")) {
            if (sessionTask != null) {
                sessionTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("ifindid")) {
            if (ifindIdTask != null) {
                ifindIdTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("isSettle")) {
            if (ifindIdTask != null) {
                ifindIdTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("data_reminder")) {
            if (dataReminderTask != null) {
                dataReminderTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("data_broswer")) {
            if (sessionTask != null) {
                sessionTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("lme_auth_type")) {
            if (lmeTask != null) {
                lmeTask.removeAuthListener(authListener);
            }
        } else if (authorType.equals("foreign_exchange_permission")) {
            if (foreignExchangeTask != null) {
                foreignExchangeTask.removeAuthListener(authListener);
            }
        }
    }

    @Deprecated
    public void removeSessionIdListener(String authorType, AuthListener authListener) {
        // Only acts for the "sessionid" type, and in the task path uses clearAuthOutListener
        // instead of removeAuthListener.
        if ("sessionid".equals(authorType) && authListener != null) {
            if (SwitchProvider.INSTANCE.useNewAuth()) {
                AuthProvider.INSTANCE.removeAuthListener(authorType, authListener);
            } else if (sessionTask instanceof SubTaskIFindSessionIdRequest) {
                ((SubTaskIFindSessionIdRequest) sessionTask).clearAuthOutListener(authListener);
            }
        }
    }

    public void refreshUserState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The user snapshot is refreshed even when no session task exists, so sessionIdLoad()
        // later sees the current user.
        this.userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (sessionTask == null) {
            return;
        }
        UserInfo userInfo = this.userInfo;
        // A user with an empty password first needs a session id from the network; the request is
        // posted to the main-thread handler 500 ms later and this call does not run the session
        // task.
        if (userInfo != null && TextUtils.isEmpty(userInfo.getPassword())) {
            Message message = new Message();
            handler.sendMessageDelayed(message, 500L);
            return;
        }
        runSessionTask();
    }

    public void initTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Under the new-auth switch the existing task fields are left as they are.
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            return;
        }
        // Every call replaces all task objects; only the old LME task has its listeners cleared
        // first, and listeners on the other old tasks remain with the discarded objects.
        sessionTask = TaskFactory.create("sessionid");
        ifindIdTask = TaskFactory.create("ifindid");
        dataReminderTask = TaskFactory.create("data_reminder");
        myPageTask = TaskFactory.create("my_page_base_info");
        authTypeTask = TaskFactory.create("ifind_auth_type");
        ITask iTask = lmeTask;
        if (iTask instanceof SubTaskLMERequest) {
            ((SubTaskLMERequest) iTask).clearListeners();
        }
        lmeTask = TaskFactory.create("lme_auth_type");
        foreignExchangeTask = TaskFactory.create("foreign_exchange_auth_type");
        // After the tasks are rebuilt, events 65602 and 65603 are broadcast with a null payload;
        // 65602 is the same event runMyPageTask() later sends with the loaded page info.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65602, null));
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65603, null));
    }

    @Override // com.evtanix.ifind.jgb.task.SessionIdNetWorkClient.SessionIdLoadListener
    public void sessionIdLoad(String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect, false, 69411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo = this.userInfo;
        // With no stored user the session id is dropped and the session task is not run, but the
        // client is still released below.
        if (userInfo != null) {
            userInfo.setSessionId(sessionId);
            runSessionTask();
        }
        // Releasing the client here ends the cycle started in requestSessionId(), so the next
        // refreshUserState() starts a new request.
        if (sessionIdClient != null) {
            QueueManagement.removeClient(sessionIdClient);
            sessionIdClient = null;
        }
    }

    public void reportLoginState(String task, TaskStatusType taskStatusType) {
        if (PatchProxy.proxy(new Object[]{task, taskStatusType}, this, changeQuickRedirect, false, 69413, new Class[]{String.class, TaskStatusType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only records the status in LoginStateManager; nothing in this class reads it back.
        LoginStateManager.Companion.getInstance().setTaskStatus(task, taskStatusType);
    }

    public void clearStatusListener() {
        externalListener = null;
    }

    public void refreshMyPageTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Under the new-auth switch the refresh is a fire-and-forget provider request with retry
        // on and no listener.
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            AuthProvider.INSTANCE.requestAuthOld(AuthType.MY_PAGE_BASE_INFO.getAuthName(), true, false, null);
            return;
        }
        // Recreates the task when it is missing, for example when init() ran while the new-auth
        // switch was on and the switch is now off.
        if (myPageTask == null) {
            myPageTask = TaskFactory.create("my_page_base_info");
        }
        runMyPageTask();
    }

    /**
     * 在主线程中延迟请求sessionid
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 69415, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            requestSessionId();
        }
    };
}
