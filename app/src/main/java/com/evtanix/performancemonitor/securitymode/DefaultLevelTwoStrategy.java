/*
 * Level-two strategy that deletes app data except the collected white paths, then opens
 * DialogActivity. beforeFix must run before doFix, because doFix uses the context stored there and
 * the pathList the base class creates.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;
import android.content.Intent;

import com.evtanix.performancemonitor.PMLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 二级别修复策略
 */
public class DefaultLevelTwoStrategy extends AStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in beforeFix and null until then.
     */
    private Context mContext;

    @Override
    public void beforeFix(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 107198, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates pathList if missing, keeping added white paths, before the context is kept for doFix.
        super.beforeFix(context);
        mContext = context;
    }

    @Override
    public void doFix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the monitor directory first, so clearDataWithWhitePath receives it among the white
        // paths.
        super.doFix();
        PMLog.i("SecurityMode", "doFix: level two strategy");
        // 强制删除文件
        SecurityUtil.clearDataWithWhitePath(mContext, true, true, true, true, this.pathList);
        // 启动dialog提示
        Intent intent = new Intent(mContext, DialogActivity.class);
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
