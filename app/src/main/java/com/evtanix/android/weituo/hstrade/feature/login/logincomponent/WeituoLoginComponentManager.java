/*
 * Holds one process-wide login-component manager, which keeps a single listener for login events
 * and defines the integer state codes of the login flow. Callers get the instance through
 * getInstance, register a HandleLoginComponentEventListener, read it back with getEventListener
 * and drop it with clearEventListener. Nothing in this class invokes the listener itself.
 */
package com.evtanix.android.weituo.hstrade.feature.login.logincomponent;

import com.evtanix.android.weituo.hstrade.feature.login.TransLoginInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoLoginComponentManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 未知状态
    public static final int STATE_UNKNOWN = -1;
    // 登陆成功结束登陆流程
    public static final int STATE_LOGIN = 1;
    // 登陆失败或注销
    public static final int STATE_LOGOUT = 2;
    // 等待登陆结果
    public static final int STATE_PENDING = 3;
    // 切换部分已登录的id
    public static final int STATE_SWITCH = 6;
    // 绑定手机号界面
    public static final int STATE_BIND = 7;
    // 一键登录部分
    public static final int STATE_KEEP = 8;
    // 结束登录流程，即使登录状态未变化
    public static final int STATE_DONE = 9;
    // 错误弹出
    public static final int STATE_ERROR = 10;

    /**
     * Callbacks for one login attempt: start, choosing an already logged-in account, the result
     * with its success flag and login info, cancel, and error.
     */
    public interface HandleLoginComponentEventListener {
        void onLoginStart();

        void onSelectedLoginedAccount();

        void onLoginResult(StuffBaseStruct stuffStruct, boolean success, TransLoginInfo transLoginInfo);

        void onLoginCancel();

        void onLoginError();
    }

    public HandleLoginComponentEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Only one listener is held at a time, so a second setEventListener overwrites the first.
     * Nulling the slot lets a screen that is going away release its reference.
     */
    public void clearEventListener() {
        this.eventListener = null;
    }

    public void setCbasPrefix(String cbasPrefix) {
    }

    // 用于Component事件回调监听器
    private HandleLoginComponentEventListener eventListener;

    /**
     * If Robust's PatchProxy reports a patch for this call, its result is returned instead of the
     * holder's shared instance.
     */
    public static WeituoLoginComponentManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45997, new Class[0],
                WeituoLoginComponentManager.class);
        if (result.isSupported) {
            return (WeituoLoginComponentManager) result.result;
        }

        return Initialize.INSTANCE;
    }

    public void setEventListener(HandleLoginComponentEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * INSTANCE is built when Initialize is first used, and the JVM does this once even under
     * concurrent access. So every unpatched getInstance call gets the same object.
     */
    public static class Initialize {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WeituoLoginComponentManager INSTANCE = new WeituoLoginComponentManager();

        private Initialize() {
        }
    }

    public interface OnThsLoginSuccessListener {
        void onThsLoginSuccess();
    }

    public interface HandleLoginItemCLickListener {
        void onLoginItemClick();
    }

    public void resetLoginState() {
    }

    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000; // 5分钟

    public boolean canStartLogin(WeituoLoginComponentParam param) {
        return false;
    }
}
