/*
 * Opens the voice player's dialogs (playback speed, timed close, voice choice and play history)
 * from any thread. Each method checks its list arguments on the calling thread and then posts a
 * task to the main thread. That task shows the dialog only if ContextUtils.isActivityActive still
 * accepts the context. Every method and posted task first asks PatchProxy; when the returned
 * result reports isSupported, the body is skipped.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ContextUtils;
import com.evtanix.hxutils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DialogProvider {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the posted
     * lambdas.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DialogProvider() {
    }

    /**
     * Both lists go unchanged to ChangeSpeedDialogHelper. If either list is null, the call returns
     * before anything is posted. The context is not null-checked here.
     */
    public static void showChangeSpeedDialog(Context context, List<Float> speedList, List<String> speedValues) {
        if (!PatchProxy.proxy(new Object[]{context, speedList, speedValues}, null, changeQuickRedirect, true, 49296,
                new Class[]{Context.class, List.class, List.class}, void.class).isSupported) {
            if (speedList == null || speedValues == null) {
                return;
            }

            // The activity check runs inside the posted task rather than before posting, so it
            // reflects the activity's state at the moment the dialog is actually built.
            GlobalHandler.runOnMain(() -> {
                if (PatchProxy.proxy(new Object[]{context, speedList, speedValues}, null, changeQuickRedirect, true, 49303, new Class[]{Context.class, List.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!ContextUtils.isActivityActive(context)) {
                    return;
                }

                new ChangeSpeedDialogHelper(context, speedList, speedValues).showDialog();
            });
        }
    }

    /**
     * Same flow as showChangeSpeedDialog, but with integer options and their labels for
     * ClockCloseVoiceDialogHelper. A null list in either argument makes the call a no-op.
     */
    public static void showClockCloseDialog(Context context, List<Integer> clockCloseList, List<String> clockCloseValues) {
        if (!PatchProxy.proxy(new Object[]{context, clockCloseList, clockCloseValues}, null, changeQuickRedirect, true, 49297,
                new Class[]{Context.class, List.class, List.class}, void.class).isSupported) {
            if (clockCloseList == null || clockCloseValues == null) {
                return;
            }

            GlobalHandler.runOnMain(() -> {
                if (PatchProxy.proxy(new Object[]{context, clockCloseList, clockCloseValues}, null, changeQuickRedirect, true, 49302, new Class[]{Context.class, List.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!ContextUtils.isActivityActive(context)) {
                    return;
                }

                new ClockCloseVoiceDialogHelper(context, clockCloseList, clockCloseValues).showDialog();
            });
        }
    }

    public static void showChangeVoiceDialog(@Nullable Context context, List<UserVoiceModels.VoiceModel> voiceList, boolean voiceSettingNeedUnLogin) {
        if (!PatchProxy.proxy(new Object[]{context, voiceList, new Byte(voiceSettingNeedUnLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 49298,
                new Class[]{Context.class, List.class, Boolean.TYPE}, void.class).isSupported) {
            if (context == null || voiceList == null) {
                return;
            }

            GlobalHandler.runOnMain(() -> {
                if (PatchProxy.proxy(new Object[]{context, voiceList, new Byte(voiceSettingNeedUnLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 49301, new Class[]{Context.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (!ContextUtils.isActivityActive(context)) {
                    return;
                }

                new ChangeVoiceDialogHelper(context, voiceList, voiceSettingNeedUnLogin).showDialog();
            });
        }
    }

    /**
     * Posts without checking any argument, so the activity check is the only guard. The helper is
     * opened with show(), not showDialog().
     */
    public static void showPlayHistoryDialog(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 49299, new Class[]{Context.class}, void.class).isSupported) {
            GlobalHandler.runOnMain(() -> {
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 49300, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!ContextUtils.isActivityActive(context)) {
                    return;
                }

                new PlayHistoryDialogHelper(context).show();
            });
        }
    }
}
