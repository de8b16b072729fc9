/*
 * Sets up the video library's shared dependencies once from any Context. It initialises the HTTP
 * client, the utility library and Fresco only if each one isn't set up already, and it hands the
 * context to ResUtils. It also sets the default toast colours and registers CommonVideoLifecycle
 * for activity callbacks. A static flag turns every call after the first one with a non-null
 * context into a no-op.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.b2c.android.common_video_lib.lifecycles.CommonVideoLifecycle;
import com.evtanix.b2c.android.videocommonlib.R;
import com.evtanix.net.HxOkHttp3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 47240, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        // The flag is set before the setup steps run, so later calls return at once even if an
        // earlier call threw partway through.
        initialized = true;
        // If the application context is not an Application, the HTTP, Utils and lifecycle steps
        // are skipped, but ResUtils, Fresco and the toast colours are still set up.
        Context application = context.getApplicationContext();
        if (HxOkHttp3.getApplication() == null && application instanceof Application) {
            HxOkHttp3.init((Application) application);
        }
        if (Utils.getApp() == null && application instanceof Application) {
            Utils.init((Application) application);
        }
        ResUtils.initContext(application);

        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }

        // The colours go on the shared default toast maker, so they apply to toasts made through
        // it elsewhere in the app.
        ToastUtils.getDefaultMaker().setBgColor(application.getResources().getColor(R.color.live_toast_bg));
        ToastUtils.getDefaultMaker().setTextColor(application.getResources().getColor(R.color.live_toast_text_color));

        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(new CommonVideoLifecycle());
        }
    }
}
