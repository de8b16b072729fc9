/*
 * Restarts the push connection after the device boots. onReceive acts only on the boot-completed
 * broadcast: it records a note through PushFileManager, then calls PushManager.startWork with the
 * client that PushManager.loadCachedClient returns.
 */
package com.evtanix.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.pushservice.util.PushFileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 开机启动监听
 */
public class BootCopletedCallBackReceiver extends BroadcastReceiver {
    private String      TAG = "BootCopletedCallBackReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void recordBootMessage(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 42339, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null context no file log can be written, so only logcat gets a line; the
        // empty-string prefix turns a null msg into the text null rather than passing null on.
        if (context != null) {
            PushFileManager.appendLog(context, "" + msg);
        } else {
            Logcat.logHexinDebug(TAG, "context is null");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 42338, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // intent is checked for null first, and equals is called on the constant, so a null action
        // just fails the test.
        if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Logcat.logHexinDebug(TAG, "开机重启，重新链接Push服务器");
            String msg = "开机重启，重新链接Push服务器";
            // The note is written before startWork, so it is recorded even if reconnecting throws.
            recordBootMessage(context, msg);
            //开机启动后重新链接Push服务器
            PushManager.startWork(context, PushManager.loadCachedClient(context));
        }
    }

}
