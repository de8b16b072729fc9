/*
 * Holds the launch screen's views: it inflates the logo, ad and guide views, and keeps the logo
 * and guide views so their bitmaps can be freed later. pause, resume and destroy map the activity
 * lifecycle onto clearGuideBitmaps, resetGuide and release. The ad view asks the listener whether
 * the guide should be shown. Two static helpers answer launch questions from stored data: whether
 * the stored last-start version equals a fixed string, and whether a cached open-screen ad file
 * exists.
 */
package com.evtanix.ifind.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.android.component.adnew.NewAdRequestManager;
import com.evtanix.android.view.GuideView;
import com.evtanix.android.view.LaunchAdView;
import com.evtanix.android.view.LaunchView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.start.logointerface.OnLauchAndGridViewListener;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 处理LaunchView 和Guideview相关的逻辑
 *
 */
public class LogoLauchAndGridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    int currentIndex = 0;
    /**
     * Supplied by the constructor; the ad view's readiness check calls its shouldShowGridView.
     */
    OnLauchAndGridViewListener listener;
    LaunchView launchView;
    GuideView guideView;
    OpeningAdvertising.ShowOpenAdDataModel adModel;
    Bitmap bitmap;
    String label;

    public LogoLauchAndGridView(OnLauchAndGridViewListener onLauchAndGridViewListener) {
        listener = onLauchAndGridViewListener;
    }

    /**
     * 当前的版本,之前启动时候的版本
     */
    public static boolean isLastStartVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 84426, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String lastVersion = SPConfig.readString(HXCommonContext.getContext(), "sp_last_start_hexin_version",
                "sp_key_last_start_hexin_version");
        // The literal comes first, so a missing stored value yields false instead of an exception.
        return "AF037.08.211".equals(lastVersion);
    }

    /**
     * A launch ad is shown when the open-screen ad list is cached (the file NewAdRequestManager
     * writes for an answer with ads and deletes for one without).
     */
    public static boolean hasLaunchAd() {
        Context context = HXCommonContext.getContext();
        // A null context gives false; only the file's existence is checked, not its content.
        return context != null
                && new File(context.getFilesDir(), NewAdRequestManager.KAIPING_FILE_NAME).exists();
    }

    public View createLogoView(Context context) {
        // Kept in launchView so release can recycle its bitmap.
        launchView = (LaunchView) LayoutInflater.from(context).inflate(R.layout.launch_logo_view, null);
        return launchView;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public View createAdView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 84422,
                new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The ad view is not stored, so release and the lifecycle methods never touch it.
        LaunchAdView view = (LaunchAdView) LayoutInflater.from(context).inflate(R.layout.launch_adview, null);
        view.setInitFinishListener(new LaunchAdView.InitFinishListener() {
            // The anonymous class has its own hook, so a patch for it is separate from this
            // class's hook.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isReady() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84427,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else {
                    // LaunchAdView asks this whether it is ready; the answer is read from the
                    // constructor's listener each time it is asked.
                    return listener.shouldShowGridView();
                }
            }
        });
        return view;
    }

    public GuideView createGuideView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 84421,
                new Class[]{Context.class}, GuideView.class);
        if (result.isSupported) {
            return (GuideView) result.result;
        }
        // Stored so pause, resume and release reach the same guide view. Calling again replaces
        // the reference, and only the newest view is then released.
        guideView = (GuideView) LayoutInflater.from(context).inflate(R.layout.hexin_kaiping_layout, null);
        return guideView;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84425, new Class[0], void.class).isSupported) {
            return;
        }
        // Each view is nulled after freeing, so a second release or destroy does nothing, and
        // later pause or resume calls skip the guide.
        if (launchView != null) {
            launchView.recycleBitmap();
            launchView = null;
        }
        if (guideView != null) {
            guideView.removeBitmaps(true);
            guideView = null;
        }
    }

    public void clearGuideBitmaps(boolean isAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                84424, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (guideView != null) {
            guideView.removeBitmaps(isAll);
        }
    }

    /**
     * The launch activity is paused: the guide pages' images are freed (with isAll false the page
     * on screen keeps its image), and resume loads them back.
     */
    public void pause(boolean isAll) {
        clearGuideBitmaps(isAll);
    }

    public void resume() {
        // Does nothing before createGuideView or after release, since guideView is null then.
        resetGuide();
    }

    public void destroy() {
        release();
    }

    public void resetGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84423, new Class[0], void.class).isSupported) {
            return;
        }
        if (guideView != null) {
            guideView.resetView();
        }
    }
}
