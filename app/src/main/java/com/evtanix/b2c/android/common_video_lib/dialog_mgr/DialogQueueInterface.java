/*
 * Contract for anything the per-activity dialog manager can schedule; priority constants span
 * -1000 to 1000 and rank or filter items, the policy constants 0 to 4 pick how an item displaces
 * others, and show runs an action supplied earlier.
 */
package com.evtanix.b2c.android.common_video_lib.dialog_mgr;

import android.content.Context;

import androidx.annotation.Nullable;

public interface DialogQueueInterface {
    int PRIORITY_MAX = 1000;
    int POLICY_DEFAULT = 0;
    int PRIORITY_MIN = -1000;
    int PRIORITY_NORMAL = 0;
    int POLICY_SHOW_NOW = 1;
    int POLICY_CLEAR_AND_SHOW = 2;
    int POLICY_PREEMPT = 3;
    int POLICY_QUEUE_WAIT = 4;

    String describe();

    int policy();

    void setShowAction(Runnable showAction);

    void dismiss();

    boolean isShowing();

    int priority();

    void show();

    @Nullable
    Context getContext();
}
