/*
 * Acts as one composite listener for the synthesis engine: each callback it receives is
 * re-dispatched, in registration order, to the adapters held in a queue. addAdapter and
 * removeAdapter manage the queue and trigger each adapter's bind and release, and release tears
 * down all of them at once. Every dispatch runs inside the same lock that guards registration and
 * iterates a snapshot array. Speech progress is thinned by a ValueFilter except near the start and
 * end of an utterance.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ValueFilter;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CustomSynthesisWrapper implements CustomSynthesisAdapter {

    private static final String TAG = "CustomSynthesisWrapper";
    /**
     * Width of the edge zones at each end of the 0..1 progress range. Values at or below 0.05, or
     * at or above 0.95, bypass the progress filter.
     */
    private static final float EDGE_THRESHOLD = 0.05f;
    /**
     * Consulted by the PatchProxy check at the top of each method. When PatchProxy reports the
     * call as supported, the method returns at once, or getAdapters returns the proxy's result,
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registered adapters, created lazily by addAdapter and set back to null by release. Null
     * means nothing is registered, and every dispatch checks for it before iterating.
     */
    private ConcurrentLinkedQueue<CustomSynthesisAdapter> adapters;

    /**
     * Zero-length array used only as the monitor for every block that reads or changes adapters,
     * so dispatch and registration never interleave across threads.
     */
    private final Object lock = new char[0];

    private final ValueFilter progressFilter = new ValueFilter(200, 0.01f, false);

    /**
     * Returns a copy of the queue as an array, or an empty array when there is no queue, so
     * callers iterate a snapshot. An adapter removed during a callback does not disturb the loop
     * and still receives the current event.
     */
    private CustomSynthesisAdapter[] getAdapters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48796, new Class[0], CustomSynthesisAdapter[].class);
        if (result.isSupported) {
            return (CustomSynthesisAdapter[]) result.result;
        }
        return adapters == null ? new CustomSynthesisAdapter[0] : adapters.toArray(new CustomSynthesisAdapter[0]);
    }

    @Override
    public void onStart2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper.onSpeakPause");
        // This is the same lock used by addAdapter and removeAdapter, so a registration from
        // another thread waits until every adapter has seen the event. Java monitors are
        // reentrant, so an adapter may call back into the wrapper from here.
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onStart2();
                }
            }
        }
    }

    @Override
    public void onPause2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper.onSpeakFinish");
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onPause2();
                }
            }
        }
    }

    @Override
    public void onResume2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper.onSpeakStart");
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onResume2();
                }
            }
        }
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper.onSpeakResume");
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onComplete();
                }
            }
        }
    }

    /**
     * Adapters are compared with equals through contains, so adding the same adapter twice keeps
     * one entry and calls bind only once. A null adapter is ignored, though the queue is still
     * created.
     */
    public void addAdapter(CustomSynthesisAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 48794, new Class[]{CustomSynthesisAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters == null) {
                adapters = new ConcurrentLinkedQueue<>();
            }

            //不允许添加重复元素
            if (adapter != null && !adapters.contains(adapter)) {
                adapters.add(adapter);
                // bind runs with the lock held and after the adapter is queued, so an event from
                // another thread cannot reach the adapter before bind returns.
                adapter.bind();

            }
        }
    }

    public void removeAdapter(CustomSynthesisAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 48795, new Class[]{CustomSynthesisAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null && adapter != null) {
                // release is called only when remove actually found the adapter, so removing an
                // unknown or already removed adapter does nothing.
                if (adapters.remove(adapter)) {
                    adapter.release();
                }
            }
        }
    }

    /**
     * Releases every adapter, then drops the queue. A later addAdapter creates a fresh queue, so
     * the wrapper can be reused.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.release();
                }

                adapters.clear();
                adapters = null;
            }
        }
    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        if (PatchProxy.proxy(new Object[]{audioInfo}, this, changeQuickRedirect, false, 48805, new Class[]{AudioInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onAudioInfo(audioInfo);
                }
            }
        }
    }

    @Override
    public void onText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 48802, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onText(text);
                }
            }
        }
    }

    @Override
    public void onChooseDataChanged(VoicePlayData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48806, new Class[]{VoicePlayData.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onChooseDataChanged(data);
                }
            }
        }
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData playData, boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{playData, new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48807, new Class[]{VoicePlayData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onPlayingDataChanged(playData, isPlaying);
                }
            }
        }
    }

    @Override
    public void onSpeakChane(float progress, int wordIndex, int wordOffset, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Integer(wordIndex), new Integer(wordOffset), streamId}, this, changeQuickRedirect, false, 48804, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (adapters != null) {

                // 首尾附近的进度总是分发，中间的进度经过过滤
                if (progress < 0 || (progress > EDGE_THRESHOLD && progress < 1 - EDGE_THRESHOLD) && progressFilter.shouldSkip(progress)) {
                    // Reached when progress is negative, or when it is strictly between 0.05 and
                    // 0.95 and progressFilter.shouldSkip says so. Because && binds tighter than
                    // ||, a negative value is dropped without asking the filter. Examples: -0.1 is
                    // dropped, 0.02 and 0.97 are always forwarded, and 0.5 is forwarded only if
                    // the filter lets it through. Returning here also releases the lock.
                    return;
                }

                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    // Values above 1 are clamped, so 1.2 reaches adapters as 1.0, while values
                    // near 0 pass unchanged.
                    adapter.onSpeakChane(Math.min(1, progress), wordIndex, wordOffset, streamId);
                }
            }
        }
    }

    @Override
    public void onError2(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 48803, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before dispatch, so the error is recorded even when no adapters are registered.
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper.onError, code = " + errorCode + ", msg = " + msg);
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onError2(errorCode, msg);
                }
            }
        }
    }

    @Override
    public void onSpeakStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper.onSpeakStop");
        synchronized (lock) {
            if (adapters != null) {
                for (CustomSynthesisAdapter adapter : getAdapters()) {
                    adapter.onSpeakStop();
                }
            }
        }
    }

    @Override
    public void onAudioData(float progress, int wordIndex, int wordOffset, String message, AudioInfo audioInfo) {
        // Hands the wrapper itself to the library helper, with no lock or registration check here.
        // Any callbacks the helper makes on it pass through this class's dispatch, including the
        // progress filter in onSpeakChane.
        SpeakListenerHelper.dispatchSpeakChange(this, progress, wordIndex, wordOffset, message, audioInfo);
    }

    @Override
    public void bind() {
        // Lets the wrapper itself be registered as an adapter of another wrapper. The notifier
        // method it calls has an empty body, so binding has no effect.
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }
}
