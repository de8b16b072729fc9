/*
 * Holds the process-wide fold status and fans each change out two ways: an event posted on the
 * default EventBus, and a direct callback to every registered FoldStatusChangeListener.
 * setFoldStatus drops repeats. applyFoldStatus with force re-broadcasts even an unchanged status.
 * refresh re-broadcasts the stored status, or NORMAL when the screen is not fully expanded. Only
 * getInstance is synchronized; the status and the listener list are shared with no locking.
 */
package com.evtanix.b2c.android.common_video_lib.fold;

import com.evtanix.b2c.android.common_video_lib.eventbus.EventBus;
import com.evtanix.b2c.android.common_video_lib.fold.event.HorizontalHalfFoldEvent;
import com.evtanix.b2c.android.common_video_lib.fold.event.NormalModeEvent;
import com.evtanix.b2c.android.common_video_lib.fold.event.VerticalHalfFoldEvent;
import com.evtanix.b2c.android.common_video_lib.utils.ScreenFoldStateConfig;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public final class FoldManager {

    private static final String TAG = "FoldManager";
    private static FoldManager instance;

    private FoldObserver.FoldStatus foldStatus = FoldObserver.FoldStatus.INIT;
    private final List<FoldStatusChangeListener> listeners = new ArrayList<>();

    private FoldManager() {
    }

    /**
     * Creates the single instance lazily, and is synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized FoldManager getInstance() {
        if (instance == null) {
            instance = new FoldManager();
        }
        return instance;
    }

    public void addListener(FoldStatusChangeListener listener) {
        // Null and already-present listeners are ignored, so each listener is called at most once
        // per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void reset(){
        listeners.clear();
        // Returning to INIT makes the next setFoldStatus with any real status count as a change.
        foldStatus = FoldObserver.FoldStatus.INIT;
    }

    public void refresh() {
        if (!ScreenFoldStateConfig.isFullExpand()) {
            getInstance().applyFoldStatus(FoldObserver.FoldStatus.NORMAL, true);
        } else {
            applyFoldStatus(foldStatus, true);
        }
    }



    public boolean isHalfFolded() {
        return foldStatus == FoldObserver.FoldStatus.HORIZONTAL_HALF_FOLD
                || foldStatus == FoldObserver.FoldStatus.VERTICAL_HALF_FOLD;
    }

    public void removeListener(FoldStatusChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void setFoldStatus(FoldObserver.FoldStatus foldStatus) {
        applyFoldStatus(foldStatus, false);
    }

    public void applyFoldStatus(FoldObserver.FoldStatus foldStatus, boolean isForce) {
        VLog.getLogger().d(TAG, "setFoldStatus foldStatus={}", foldStatus);
        // Without force, a status equal to the stored one is dropped, with no event and no
        // listener calls.
        if (!isForce && this.foldStatus == foldStatus) {
            return;
        }
        this.foldStatus = foldStatus;
        // INIT has no case, so storing INIT posts nothing, while NORMAL and EXPAND both map to
        // NormalModeEvent.
        switch (foldStatus) {
            case NORMAL:
            case EXPAND:
                EventBus.getDefault().post(new NormalModeEvent());
                break;
            case VERTICAL_HALF_FOLD:
                EventBus.getDefault().post(new VerticalHalfFoldEvent());
                break;
            case HORIZONTAL_HALF_FOLD:
                EventBus.getDefault().post(new HorizontalHalfFoldEvent());
                break;
        }

        if (foldStatus != FoldObserver.FoldStatus.INIT) {
            // Iterates a copy so a listener may add or remove listeners during its callback
            // without a ConcurrentModificationException; isHalfFolded already reflects the new
            // status.
            List<FoldStatusChangeListener> copyList = new ArrayList<>(listeners);
            for (FoldStatusChangeListener listener : copyList) {
                listener.onFoldStatusChanged(foldStatus, isHalfFolded());
            }
        }


    }

    public interface FoldStatusChangeListener {
        void onFoldStatusChanged(FoldObserver.FoldStatus status, boolean isHalfFold);
    }
}
