/*
 * Forwards user actions to the callback registered on VoicePlayerManager and does nothing when no
 * callback is registered. The integer variant attaches a model built from the controller's current
 * data and an optional map. The string variants pass a target id and log the action first.
 */
package com.evtanix.b2c.android.voiceplayercomponent.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.OnUserActionCallback;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;

import java.util.Map;

public class ActionReportUtils {

    public static void reportActionWithData(int action, @Nullable Map<String, String> data) {
        OnUserActionCallback callback = VoicePlayerManager.instance().getOnUserActionCallback();
        if (callback != null) {
            // The model is rebuilt on every report from whatever data the controller holds at that
            // moment.
            VoicePlayModel playModel = new VoicePlayModel(VoicePlayController.getInstance().getCurrentData());
            callback.onAction(action, playModel, data);
        }
    }

    /**
     * 操作上报
     */
    public static void reportAction(@NonNull String action) {
        // Delegates with an empty target id, so the callback receives "" rather than null.
        reportActionWithTarget(action, "");
    }

    /**
     * 操作上报
     */
    public static void reportActionWithTarget(@NonNull String action, @Nullable String targetId) {
        OnUserActionCallback callback = VoicePlayerManager.instance().getOnUserActionCallback();
        if (callback != null) {
            VoiceLog.get().i("ActionReportUtils", "action={} targid={}", action, targetId);
            callback.onAction(action, targetId, null);
        }
    }
}
