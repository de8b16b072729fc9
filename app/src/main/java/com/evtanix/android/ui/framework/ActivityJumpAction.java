/*
 * Value object that carries a goto-frame action, a request code and the target class together for
 * an activity jump. All three are set once in the constructor and only read back through getters,
 * since the class offers no setters.
 */
package com.evtanix.android.ui.framework;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Activity跳转接口action
 */
public class ActivityJumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EQGotoFrameAction action;

    /**
     * Stored exactly as given: no range check is made, so any int, including negatives, is carried
     * through.
     */
    private int requestCode;

    private Class<?> jumpClass;

    /**
     * 构造ActivityJumpAction
     *
     * @param action      EQGotoFrameAction对象
     * @param requestCode 请求码
     * @param jumpClass   要跳转的类
     */
    public ActivityJumpAction(@NonNull EQGotoFrameAction action,
                              int requestCode,
                              @NonNull Class<?> jumpClass) {
        this.action = action;
        this.requestCode = requestCode;
        this.jumpClass = jumpClass;
    }

    /**
     * 获取内部action对象
     */
    @NonNull
    public EQGotoFrameAction getAction() {
        return action;
    }

    /**
     * 获取内部跳转的类
     */
    @NonNull
    public Class<?> getJumpClass() {
        return jumpClass;
    }

    /**
     * 获取请求码
     */
    public int getRequestCode() {
        return requestCode;
    }
}
