/*
 * Shows the voice assistant's primary view, which the shared VoiceAssistantViewController
 * singleton builds and owns; no layout resource is inflated. Most methods first call PatchProxy
 * and, when it reports the call as supported, return its result instead of running their own body.
 * The view reaches the contentView field from onViewCreated, or lazily from getView while the
 * fragment is added. Releasing clears the field and asks the controller to destroy the view. In
 * parallel-window mode this happens in onPause when the activity is finishing, and a flag makes
 * onDestroy skip it; otherwise onDestroy releases.
 */
package com.tordabex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 语音助手的主要显示界面
 */
@FragmentInfo(cbasId = "yuyinzhushou")
@RouterUri(path = "ifind.id/2719")
public class VoiceAssistantFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Set by onPause whenever parallel-window mode is on, whether or not the view was released
     * there; once true, onDestroy does not release.
     */
    private boolean pausedForParallel = false;

    @Nullable
    private View contentView;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @NonNull
    private View createContentView() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 364, new Class[]{}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }


        // The controller keeps this view, and releaseContentView asks it to destroy the same view.
        return VoiceAssistantViewController.getInstance().createPrimaryView(getContext());
    }

    private void releaseContentView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The local reference is dropped before the controller destroys the view, so getView
        // cannot hand back the destroyed one.
        contentView = null;
        VoiceAssistantViewController.getInstance().destroyPrimaryView();
    }

    @Nullable
    @Override
    public View getView() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 363, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A view is created only while the fragment is added; otherwise the cached value is
        // returned as is, which may be null.
        if (contentView == null && isAdded()) {
            contentView = createContentView();
        }
        return contentView;
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 359, new Class[]{LayoutInflater.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        return createContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 360, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // Caches the view the framework passes in, so getView returns it instead of creating a
        // second one.
        contentView = view;
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();

        // 并行窗口模式下在此处释放，onDestroy 不再重复释放
        if (ParallelWindowManager.getWindowMode()) {
            // requireActivity throws IllegalStateException when the fragment has no activity; the
            // exception is logged so the flag below is still set.
            try {
                if (requireActivity().isFinishing()) {
                    releaseContentView();
                }
            } catch (IllegalStateException e) {
                Log.printStackTrace(e);
            }

            pausedForParallel = true;
        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 362, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();

        // Skipped after a parallel-window pause, because that path owns the release.
        if (!pausedForParallel) {
            releaseContentView();
        }

    }
}
