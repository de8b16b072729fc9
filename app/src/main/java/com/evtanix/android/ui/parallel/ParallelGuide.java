/*
 * Decides whether to show the split-screen GuideDialog and shows it through a given
 * FragmentManager. showIfNeeded checks shouldShowGuide, which first asks ParallelWindowManager
 * whether split mode is open right now. If it is, it stores a lasting has-opened flag and returns
 * false; once that flag is set, the guide is never shown again. Otherwise the guide needs the flag
 * unset, the show limit not reached and the dialog not already on screen. Each instance owns one
 * GuideDialog and reuses it for every show.
 */
package com.evtanix.android.ui.parallel;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 分屏引导弹窗。
 */
public final class ParallelGuide {

    private static final String PREF_KEY_HAS_OPEN = "parallel-has-open";
    private static final String DIALOG_TAG = "ParallelGuide";
    private static final int MIN_SHOW_COUNT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final GuideDialog guideDialog;
    @NonNull
    private final FragmentManager fragmentManager;

    private boolean shouldShowGuide() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44579, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (ParallelWindowManager.getInstance().isParallelOpen(HexinApplication.getApplication())) {
            markParallelOpened();
            return false;
        }
        // getDialog is null before the first show, which counts as not showing.
        boolean isGuideShowing = guideDialog.getDialog() != null ? guideDialog.getDialog().isShowing() : false;
        return !isParallelOpened() && !isGuideLimitReached(guideDialog) && !isGuideShowing;
    }

    public static boolean isParallelOpened() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 44583, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SPUtils.getBooleanDefault("sp_key_parallel", PREF_KEY_HAS_OPEN, false);
    }

    private boolean isGuideLimitReached(@NonNull GuideDialog guide) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{guide}, this, changeQuickRedirect, false, 44581, new Class[]{GuideDialog.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads the timestamps GuideDialog saved on each show.
        List<String> records = guide.splitRecords(GuideDialog.getShowRecords());

        if (guide.isShownToday(records)) {
            return true;
        }

        // The size counts every split entry, including the leading empty one from the stored
        // format, so ",t1,t2," gives a size of 3 and reaches the limit.
        return records.size() >= MIN_SHOW_COUNT;
    }

    private ParallelGuide(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        guideDialog = new GuideDialog();
    }

    /**
     * Each call builds a new guide with its own dialog instance.
     */
    public static ParallelGuide create(@NonNull FragmentManager fragmentManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 44577, new Class[]{FragmentManager.class}, ParallelGuide.class);
        if (proxyResult.isSupported) {
            return (ParallelGuide) proxyResult.result;
        }
        return new ParallelGuide(fragmentManager);
    }

    private void markParallelOpened() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44582, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.commitBooleanDefault("sp_key_parallel", PREF_KEY_HAS_OPEN, true);
    }

    private void showGuide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44580, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // DialogFragment.show commits a fragment transaction, which throws once the manager's
        // state is saved, so the call is skipped then and after the manager is destroyed.
        if (!fragmentManager.isStateSaved() && !fragmentManager.isDestroyed()) {
            guideDialog.show(fragmentManager, DIALOG_TAG);
        }
    }

    public void showIfNeeded() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44578, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (shouldShowGuide()) {
            showGuide();
        }
    }
}
