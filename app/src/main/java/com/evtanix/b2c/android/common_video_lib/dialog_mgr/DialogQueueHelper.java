/*
 * Static helpers: two return the interface's normal priority and default policy whatever item is
 * passed, and one builds a log string from an item's priority and policy.
 */
package com.evtanix.b2c.android.common_video_lib.dialog_mgr;

public final class DialogQueueHelper {

    public static int fallbackPriority(DialogQueueInterface queueItem) {
        return DialogQueueInterface.PRIORITY_NORMAL;
    }
    public static int fallbackPolicy(DialogQueueInterface queueItem) {

        return DialogQueueInterface.POLICY_DEFAULT;
    }
    public static String describeQueueItem(DialogQueueInterface queueItem) {
        return "printMsg : " +
                "priority=" + queueItem.priority() +
                ",policy=" + queueItem.policy();
    }
}
