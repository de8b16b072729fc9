/*
 * Base fragment for the voice player UI. It logs each lifecycle step under the concrete class name
 * and ties its registered presenters to the fragment's view. Presenters are bound in
 * onViewCreated, released in onDestroyView and dropped from the queue in onDestroy. Registering
 * only stores a presenter and does not bind it, so a fragment whose view is recreated rebinds the
 * same presenters.
 */
package com.evtanix.b2c.android.voiceplayercomponent.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BaseFragment extends Fragment implements PresenterCollector {
    /**
     * Follows the same PatchProxy early-return scheme as BaseActivity, with its own method ids.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = BaseFragment.class.getSimpleName();
    private final ConcurrentLinkedQueue<Presenter> presenters = new ConcurrentLinkedQueue<>();

    private void bindPresenters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every view creation, so presenters released by an earlier onDestroyView are
        // bound again for the new view.
        if (presenters.size() > 0) {
            for (Presenter presenter : presenters) {
                presenter.bind();
            }
        }
    }

    private void unbindPresenters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Presenters stay in the queue after release so that a later onViewCreated can rebind
        // them.
        if (presenters.size() > 0) {
            for (Presenter presenter : presenters) {
                presenter.release();
            }
        }
    }

    @Override
    public void registerPresenter(Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 48575, new Class[]{Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicates by equals are skipped. Nothing is bound here: a presenter registered after
        // onViewCreated keeps whatever bound state it already had, and BasePresenter starts out
        // bound.
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Nullable
    public <T extends View> T findView(@IdRes int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 48565, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Returns null before the view exists or after it is destroyed. The cast is unchecked, so
        // asking for the wrong view type fails with a ClassCastException where the result is
        // assigned.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48566, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getClass gives the subclass, so the log names the actual fragment even though the tag is
        // shared.
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onCreate");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onDestroy");
        // Presenters were already released in onDestroyView; clearing here means the destroyed
        // fragment keeps no references to them.
        presenters.clear();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onDestroyView");
        unbindPresenters();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48569, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onHiddenChanged " + hidden);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onPause");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 48567, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        VoiceLog.get().d(TAG, getClass().getSimpleName() + ".onViewCreated");
        bindPresenters();
    }
}
