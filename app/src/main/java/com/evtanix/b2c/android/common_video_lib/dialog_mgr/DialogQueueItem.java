/*
 * Wraps one of four dialog kinds (DialogFragment, PopupWindow, Dialog or AbsDialog) behind the
 * queue interface, and dispatches dismiss and isShowing by runtime type. Supplying a show action
 * is what enqueues the item: enqueue runs through GlobalHandler.runOnMain and hands the item to
 * the manager for its context, and that manager later calls show to run the action once. For
 * fragments, fragmentPending covers the gap between show and the fragment first becoming visible.
 * It is cleared when the fragment is seen visible, is destroyed or is dismissed.
 */
package com.evtanix.b2c.android.common_video_lib.dialog_mgr;

import android.app.Dialog;
import android.content.Context;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.hxutils.GlobalHandler;

public class DialogQueueItem implements DialogQueueInterface {
    /**
     * By default an item clears every waiting and showing dialog, and it is dropped only if a
     * waiting or showing item has a priority above PRIORITY_MAX.
     */
    private int policy = POLICY_CLEAR_AND_SHOW;
    private int priority = PRIORITY_MAX;
    private Context context;
    private final Object dialog;
    private Runnable showAction;
    /**
     * True from show until the fragment is first seen visible, is destroyed or is dismissed, so
     * the manager does not prune a fragment whose commit has not yet made it visible.
     */
    private boolean fragmentPending;

    public DialogQueueItem(Context context, DialogFragment dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public DialogQueueItem(Context context, PopupWindow dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public DialogQueueItem(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public DialogQueueItem(Context context, AbsDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * addToQueue ignores the item if it is already in the wait list, so a second enqueue of a
     * waiting item has no effect.
     */
    private void enqueue() {
        DialogQueueMgr.getInstance(getContext()).addToQueue(this);
    }

    @Override
    public String describe() {
        return "printMsg{" +
                "policy=" + policy +
                ", priority=" + priority +
                ", dialog=" + dialog +
                '}';
    }

    @Override
    public int policy() {
        return policy;
    }

    @Override
    public void setShowAction(Runnable showAction) {
        this.showAction = showAction;
        GlobalHandler.runOnMain(this::enqueue);
    }

    @Override
    public void dismiss() {
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismiss();
        } else if (dialog instanceof PopupWindow) {
            ((PopupWindow) dialog).dismiss();
        } else if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        } else if (dialog instanceof AbsDialog) {
            ((AbsDialog) dialog).dismiss();
        }
        // Dropping the pending flag means a fragment is judged only by isVisible from now on, so
        // removeDismissed can prune it.
        context = null;
        fragmentPending = false;
    }

    /**
     * Returns this so calls can be chained, e.g. new DialogQueueItem(ctx,
     * d).setPolicy(POLICY_QUEUE_WAIT).setPriority(10).
     */
    public DialogQueueItem setPolicy(int policy) {
        this.policy = policy;
        return this;
    }

    public DialogQueueItem setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Nullable
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        boolean showing = false;
        // A DialogFragment counts as showing while visible, or from show until it is first seen
        // visible or is destroyed (its commit and window are still pending); a hidden but attached
        // fragment seen visible before is treated as dismissed and pruned.
        if (dialog instanceof DialogFragment) {
            if (((DialogFragment) dialog).isVisible()) {
                fragmentPending = false;
            }
            showing = ((DialogFragment) dialog).isVisible() || fragmentPending;
        } else if (dialog instanceof PopupWindow) {
            showing = ((PopupWindow) dialog).isShowing();
        } else if (dialog instanceof Dialog) {
            showing = ((Dialog) dialog).isShowing();
        } else if (dialog instanceof AbsDialog) {
            showing = ((AbsDialog) dialog).isShowing();
        }

        return showing;
    }

    @Override
    public int priority() {
        return priority;
    }


    @Override
    public void show() {
        // The action runs at most once because it is nulled afterwards, so a repeated show of an
        // item already in the running list does nothing.
        if (showAction != null) {
            showAction.run();
            showAction = null;
            if (dialog instanceof DialogFragment) {
                // Marked pending before the fragment is visible, so an addToQueue or
                // showNextDialog that arrives in the meantime still sees it as showing.
                fragmentPending = true;
                ((DialogFragment) dialog).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        // Destruction ends the pending state even if the fragment was never seen
                        // visible, and the observer removes itself so it acts only once.
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            fragmentPending = false;
                            source.getLifecycle().removeObserver(this);
                        }
                    }
                });
            }
        }
    }
}
