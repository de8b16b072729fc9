/*
 * Base for login and authentication tasks. It picks a queue instance id from the session and login
 * type and tracks whether authentication succeeded. The constructor stores the session type in the
 * inherited state field, chooses instanceId, and registers the task with QueueManagement unless it
 * is the main session. Success and handled errors both set authSuccess and dispatch the same login
 * event to the ifind module.
 */
package com.evtanix.middleware.session;

import com.evtanix.common.net.NetWorkClientTask;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.tcpmonitor.monitor.AuthLoginLogMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AuthNetWorkClientTask extends NetWorkClientTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SESSION_TYPE_MAIN = 1;

    public static final int LOGIN_TYPE_SPECIAL = 3;

    /**
     * Starts true; only setAuthSuccess can make it false, and markAuthSuccess and handleError set
     * it back to true.
     */
    protected boolean authSuccess = true;//权限验证标志位

    private int loginType;


    public AuthNetWorkClientTask(int sessionType, int loginType) {
        state = sessionType;
        this.loginType = loginType;
        try {
            // Example: the no-arg constructor passes session -1 and login type 1. With the code
            // switch at its default true, and 1 not equal to LOGIN_TYPE_SPECIAL, instanceId
            // becomes 8890 and the task is registered.
            if (sessionType == SESSION_TYPE_MAIN) {
                instanceId = 8891;
            } else {
                // With the switch off, every non-main session uses 8890 whatever its login type.
                boolean switchEnable = CodeSwitch.getSwitchFlagWithDefault("switch_code_distinguish_login_instanceid", true);
                if (switchEnable) {
                    if (loginType == LOGIN_TYPE_SPECIAL) {
                        instanceId = 8892;
                    } else {
                        instanceId = 8890;
                    }
                } else {
                    instanceId = 8890;
                }
            }
            // 非主会话才注册到队列
            if (state != SESSION_TYPE_MAIN) {
                QueueManagement.registerClient(this, instanceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AuthNetWorkClientTask() {
        this(-1, 1);
    }

    /**
     * 向ifind模块发送事件
     */
    private void sendLoginEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106471, new Class[0], void.class).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(88));
    }

    @Override
    public boolean shouldRecycle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106467,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no stored value the flag reads false, so the method returns true by default;
        // storing true makes it return false.
        boolean onlyMainLoginTriggerSub = SPUtils.getBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_switch", false);
        return !onlyMainLoginTriggerSub;
    }

    /**
     * 获得登录类型
     */
    public int getLoginType() {
        return loginType;
    }

    public void onPageSelected(int index) {

    }

    public int getSessionType() {
        return state;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    /**
     * 处理错误
     */
    public boolean handleError(int errError, String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errError), info}, this,
                changeQuickRedirect, false, 106469, new Class[]{int.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An error still marks authentication as passed and sends the login event, and the method
        // returns false in every case.
        authSuccess = true;
        sendLoginEvent();
        return false;
    }

    public void reportLoginLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106470, new Class[0], void.class).isSupported) {
            return;
        }
        AuthLoginLogMonitor.getInstance().onAuthStart(getLoginType());
    }

    public void markAuthSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106468, new Class[0], void.class).isSupported) {
            return;
        }
        authSuccess = true;
        sendLoginEvent();
    }

    /**
     * 设置登录类型
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean onDialogInfo(String info) {
        return false;
    }

    public boolean onErrorInfo(String info, int errError) {
        return false;
    }

    /**
     * 设置权限状态
     */
    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }
}
