/*
 * Keeps a process-wide map from an id to the hash code of the Activity bound to it. A caller sets
 * the active id, and then bindJumpOutActivity ties the current Activity to that id.
 * hasJumpOutActivity reports whether an id has a binding, and removeJumpOutActivity or
 * removeActiveId drop entries again. All of this state is static and shared by every caller.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 记录跳出的页面
 */
public class JumpOutRecorder {
    private static final String LOG_TAG = "ActivityRecorder";
    /**
     * Values are Activity hash codes rather than references, so this map does not keep a recorded
     * Activity alive.
     */
    private static final HashMap<String, Integer> jumpOutActivities = new HashMap<>();
    private static volatile String activeId;

    private JumpOutRecorder() {
    }

    public static String getActiveId() {
        return activeId;
    }

    public static void setActiveId(String id) {
        JumpOutRecorder.activeId = id;
    }

    public static boolean hasJumpOutActivity(String id) {
        return id != null && jumpOutActivities.containsKey(id);
    }

    public static void bindJumpOutActivity(@NonNull Activity activity, boolean isForce) {
        final String id = JumpOutRecorder.activeId;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Without isForce, the first Activity bound to an id stays; isForce overwrites it.
        if (isForce || !jumpOutActivities.containsKey(id)) {
            VLog.getLogger().d(LOG_TAG, "bindJumpOutActivity  id={} activity={}", id, activity);
            jumpOutActivities.put(id, activity.hashCode());
        }
    }

    public static void removeJumpOutActivity(@NonNull Activity activity) {
        // Iterating over a copy lets entries be removed from the live map without a
        // ConcurrentModificationException. One Activity can be bound to several ids, and each of
        // those ids is removed.
        HashMap<String, Integer> activities = new HashMap<>(jumpOutActivities);
        for (Map.Entry<String, Integer> entry : activities.entrySet()) {
            if (entry.getValue() == activity.hashCode()) {
                VLog.getLogger().d(LOG_TAG, "removeJumpOutActivity  id={} activity={}", entry.getKey(), activity);
                jumpOutActivities.remove(entry.getKey());
            }
        }
        activities.clear();
    }

    public static void removeActiveId(String id) {
        VLog.getLogger().d(LOG_TAG, "removeActiveId {}", id);
        if (!TextUtils.isEmpty(id)) {
            jumpOutActivities.remove(id);
        }
    }
}
