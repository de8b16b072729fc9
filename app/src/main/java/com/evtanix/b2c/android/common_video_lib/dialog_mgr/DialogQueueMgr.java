/*
 * Keeps one dialog scheduler per activity, keyed by the activity's hashCode in a static map, with
 * a shared fallback for contexts that resolve to no activity. Items arrive through addToQueue,
 * which first prunes dialogs that are no longer showing and then drops any item outranked by a
 * waiting or showing one. A surviving item is handled by its policy: clear everything and show,
 * dismiss the running dialogs and show, insert into the priority-ordered wait list, dismiss
 * lower-priority running dialogs, or simply show. showNextDialog drains the wait list one item at
 * a time, and only when nothing is running. destroy is the only call that removes an activity's
 * entry.
 */
package com.evtanix.b2c.android.common_video_lib.dialog_mgr;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.ContextUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogQueueMgr {
    private static final String TAG = "DialogQueueMgr";
    /**
     * Shared by every context that resolves to no activity, and never stored in instances.
     */
    private static final DialogQueueMgr fallbackMgr = new DialogQueueMgr(0);

    /**
     * Kept in descending priority, with equal priorities in arrival order; index 0 is the next to
     * show.
     */
    private final List<DialogQueueInterface> waitQueue = new ArrayList<>();
    /**
     * Dialogs handed to show; an entry leaves when it is dismissed here or when removeDismissed
     * finds it no longer showing.
     */
    private final List<DialogQueueInterface> runnableQueue = new ArrayList<>();
    private final int activityHash;
    private static final Map<Integer, DialogQueueMgr> instances = new HashMap<>();

    private DialogQueueMgr(int hashCode) {
        this.activityHash = hashCode;
    }

    /**
     * Iterates over a copy because it removes from runnableQueue while looping.
     */
    private void removeDismissed() {
        for (DialogQueueInterface dqi : new ArrayList<>(runnableQueue)) {
            if (!dqi.isShowing()) {
                runnableQueue.remove(dqi);
            }
        }
    }

    /**
     * Only strictly lower priorities are dismissed, so equal-priority dialogs stay up with the new
     * one; e.g. with 5 and 10 running, preempting with 10 dismisses only the 5.
     */
    private void preempt(@NonNull DialogQueueInterface item) {
        for (DialogQueueInterface dqi : new ArrayList<>(runnableQueue)) {
            if (dqi.priority() < item.priority()) {
                dismissAndRemove(dqi);
            }
        }
        showDialog(item);
    }

    private void dismissAllAndShow(@NonNull DialogQueueInterface item) {
        dismissAll();
        showDialog(item);
    }

    /**
     * addToQueue has already dropped items below the wait list's maximum, so the new item goes
     * first if it is higher and after equals otherwise; e.g. waiting [5, 5] with a new 7 gives [7,
     * 5, 5], and with a new 5 gives [5, 5, 5].
     */
    private void insertWaiting(@NonNull DialogQueueInterface item) {

        int insertIndex = -1;
        for (int i = 0; i < waitQueue.size(); i++) {
            if (waitQueue.get(i).priority() < item.priority()) {
                insertIndex = i;
                break;
            }
        }
        if (insertIndex >= 0) {
            waitQueue.add(insertIndex, item);
        } else {
            waitQueue.add(item);
        }
        // The head is shown only if nothing is running, so a queued item waits until the running
        // dialogs have been pruned.
        showNextDialog();
    }

    public static boolean hasQueueFor(Activity activity) {
        return activity != null && instances.containsKey(activity.hashCode());
    }

    /**
     * Starts at PRIORITY_MIN, so an empty list yields -1000.
     */
    private int maxPriority(@NonNull List<DialogQueueInterface> items) {
        int maxPriority = DialogQueueInterface.PRIORITY_MIN;
        for (DialogQueueInterface item : items) {
            if (item.priority() > maxPriority) {
                maxPriority = item.priority();
            }
        }
        return maxPriority;
    }

    /**
     * A manager is created the first time an activity asks for one, and it is kept until destroy.
     */
    public static DialogQueueMgr getInstance(Context context) {
        Activity host = ContextUtils.getActivity(context);
        if (host == null) {
            VLog.getLogger().w(TAG, "context is not Activity!!!!!");
            return fallbackMgr;
        }
        final int activityHash = host.hashCode();
        DialogQueueMgr mgr = instances.get(activityHash);
        if (mgr == null) {
            mgr = new DialogQueueMgr(activityHash);
            instances.put(activityHash, mgr);
        }

        return mgr;
    }

    /**
     * The item is removed before dismissing, so it leaves the running list even if dismiss throws
     * one of the caught window or state exceptions, which are only logged.
     */
    private void dismissAndRemove(DialogQueueInterface dialogHolder) {
        try {
            runnableQueue.remove(dialogHolder);
            if (dialogHolder != null && dialogHolder.isShowing()) {
                dialogHolder.dismiss();

            }
        } catch (WindowManager.BadTokenException | IllegalArgumentException | IllegalStateException e) {
            VLog.getLogger().e(TAG, "dismissAllShowDialog", e);
        }
    }

    private void showDialog(DialogQueueInterface dialogHolder) {
        try {
            if (dialogHolder != null) {
                // Avoids a duplicate entry when an item that is already running is shown again.
                if (!runnableQueue.contains(dialogHolder)) {
                    runnableQueue.add(dialogHolder);
                }
                dialogHolder.show();
            }
        } catch (WindowManager.BadTokenException | IllegalArgumentException | IllegalStateException e) {
            VLog.getLogger().e(TAG, "safeShowDialog", e);
        }
    }

    public void addToQueue(DialogQueueInterface holder) {
        if (holder == null || waitQueue.contains(holder)) {
            return;
        }

        VLog.getLogger().d(TAG, "addToQueue activity={} ; {}", activityHash, holder.describe());
        removeDismissed();
        // A dialog is dropped when a higher-priority one is waiting or showing
        int currentMax = Math.max(maxPriority(waitQueue), maxPriority(runnableQueue));
        if (currentMax > holder.priority()) {
            VLog.getLogger().d(TAG, "addToQueue 弹窗被丢弃了");
            return;
        }
        // Only CLEAR_AND_SHOW also empties the wait list; SHOW_NOW dismisses the running dialogs
        // but keeps queued ones for later showNextDialog calls.
        switch (holder.policy()) {
            case DialogQueueInterface.POLICY_CLEAR_AND_SHOW:
                waitQueue.clear();
                dismissAllAndShow(holder);
                break;

            case DialogQueueInterface.POLICY_SHOW_NOW:
                dismissAllAndShow(holder);
                break;

            case DialogQueueInterface.POLICY_QUEUE_WAIT:
                insertWaiting(holder);
                break;

            case DialogQueueInterface.POLICY_PREEMPT:
                preempt(holder);
                break;

            case DialogQueueInterface.POLICY_DEFAULT:
            default:
                showDialog(holder);
                break;
        }
    }

    public void dismissAll() {
        // The list is cleared first, so dismissAndRemove finds nothing to remove and only
        // dismisses the dialogs still showing.
        List<DialogQueueInterface> toBeRemove = new ArrayList<>(runnableQueue);
        runnableQueue.clear();
        for (DialogQueueInterface dqi : toBeRemove) {
            dismissAndRemove(dqi);
        }
    }

    public boolean isAnyShowing() {
        for (DialogQueueInterface dqi : runnableQueue) {
            if (dqi.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops both lists without dismissing anything on screen, and removes this activity's map
     * entry so the next getInstance builds a fresh manager.
     */
    public void destroy() {
        waitQueue.clear();
        runnableQueue.clear();

        instances.remove(activityHash);
    }

    /**
     * Within this class only insertWaiting calls this, so other callers must invoke it again to
     * advance the wait list.
     */
    public void showNextDialog() {
        removeDismissed();
        VLog.getLogger().d(TAG, "showNextDialog waitQueue.size={} runnableQueue.size={}",
                waitQueue.size(), runnableQueue.size());
        // Shows at most one waiting dialog per call, and only when no running dialog remains after
        // pruning.
        if (!waitQueue.isEmpty() && runnableQueue.isEmpty()) {
            DialogQueueInterface holder = waitQueue.remove(0);
            showDialog(holder);
        }
    }
}
