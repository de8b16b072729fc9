/*
 * Extends Tinker's loader so that Tinker's cached process name is overwritten with the name
 * ProcessUtil computes before the normal load runs. tryLoad calls setTinkerProcessName first and
 * then the base tryLoad, and it returns the base loader's Intent unchanged.
 */
package com.evtanix.ifind.tinker;

import android.content.Context;
import android.content.Intent;

import com.evtanix.evmelin.privacy.PrivacyDialogFactory;
import com.evtanix.ifind.tool.util.ProcessUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.lang.reflect.Field;

public class IFinDTinkerLoader extends TinkerLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    IFinDTinkerLoader() {}

    /**
     * 通过反射手动设置tinker的进程名
     */
    private void setTinkerProcessName(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 84496, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // ShareTinkerInternals.processName is a private static field, so it is reached by
            // reflection with setAccessible, and null is passed as the instance. It receives a
            // one-element String array built from the context and whether the privacy dialog has
            // been agreed. Any failure, such as the field being absent, is printed, and loading
            // continues.
            Field processName = ShareTinkerInternals.class.getDeclaredField("processName");
            processName.setAccessible(true);
            processName.set(null, new String[]{ProcessUtil.Companion.getProcessName(context, PrivacyDialogFactory.isPrivacyAgreed(context))});
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    @Override
    public Intent tryLoad(TinkerApplication app) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 84495, new Class[]{TinkerApplication.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Must come before super.tryLoad so that the replaced name is already in place when the
        // base loader runs.
        setTinkerProcessName(app);
        return super.tryLoad(app);
    }
}
