/*
 * Shows dialogs one at a time from a static FIFO queue that all callers share. enqueue adds a
 * holder, and when nothing is showing, showNext polls that holder and calls its Callback with a
 * dismiss listener. A true return counts the dialog as showing. When the listener fires, the count
 * drops and the next holder is shown. enqueue and showNext take LOCK around the queue and
 * showingCount.
 */
package com.evtanix.hexinuilib.util;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;

public class DialogQueueHandler {

    /**
     * Pairs a tag with the callback that displays the dialog; in the shown code the tag appears
     * only in log lines.
     */
    public static class DialogHolder {
        String tag;
        Callback callback;

        DialogHolder(String tag, Callback callback) {
            this.tag = tag;
            this.callback = callback;
        }
    }

    private static Queue<DialogHolder> dialogQueue = new LinkedList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnDismissListener {
        void dismiss();
    }

    public interface Callback {
        /**
         * A true return counts as one showing dialog, and it stays counted until
         * dismissListener.dismiss() runs. A false return makes the queue move on to the next
         * holder at once.
         */
        boolean show(OnDismissListener dismissListener);
    }

    private static final Object LOCK = new Object();
    private static int showingCount = 0;
    private static final String TAG = "DialogQueueHandler";

    private static final int MAX_QUEUE_SIZE = 20;

    static void onDialogDismissed() {
        releaseShowCount();
    }


    public static void enqueue(String tag, Callback callback) {
        if (PatchProxy.proxy(new Object[]{tag, callback}, null, changeQuickRedirect, true, 57609,
                new Class[]{String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (LOCK) {
            dialogQueue.add(new DialogHolder(tag, callback));
            Log.i(TAG, "push dialog tag is : " + tag);
            // After the add, size() is always at least 1, so showNext runs whenever nothing is
            // showing. The overflow clear is reached only while a dialog is up, and it drops every
            // queued holder, including the one just added. For example, with one dialog showing,
            // adding the 21st entry empties the queue.
            if (dialogQueue.size() > 0 && showingCount == 0) {
                showNext();
            } else if (dialogQueue.size() > MAX_QUEUE_SIZE) {
                dialogQueue.clear();
                Log.d(TAG, "dialog cached size large than " + MAX_QUEUE_SIZE + ", so we juest clear it. show count : " + showingCount);
            }
        }
    }


    private static void releaseShowCount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The false-return path in showNext calls this with the count at 0. Without the clamp the
        // count would fall to -1, and showNext, which needs exactly 0, would never show anything
        // again.
        showingCount--;
        if (showingCount < 0) {
            showingCount = 0;
        }
        showNext();
    }


    private static void showNext() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (LOCK) {
            // While a dialog is counted as showing, the call only logs and leaves the queue
            // untouched.
            if (showingCount == 0) {
                DialogHolder holder = dialogQueue.poll();
                // A polled holder with a null callback is dropped, and nothing else is polled
                // until the next enqueue or dismiss.
                if (holder != null && holder.callback != null) {

                    boolean dissmiss = holder.callback.show(new OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void dismiss() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57611, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            //关闭后展示下一个
                            Log.i(TAG, "dismiss listener notify do next , count is \uff1a" + showingCount);

                            onDialogDismissed();
                        }
                    });

                    // On a false return, releaseShowCount leaves the count at 0 and calls showNext
                    // again under the same reentrant lock, so the next holder is tried at once. A
                    // run of false returns recurses once per entry.
                    if (dissmiss) {
                        showingCount++;
                        Log.i(TAG, "show dialog tag is : " + holder.tag);
                    } else {
                        releaseShowCount();
                    }

                }
            } else {
                Log.d(TAG, "error show dialog, dispaly dialog count is : " + showingCount);
            }
        }

    }
}
