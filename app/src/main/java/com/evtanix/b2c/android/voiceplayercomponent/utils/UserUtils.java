/*
 * Wraps the settings provider held by VoicePlayerManager for login checks, the user id and the
 * gray display switch. Each method fetches the provider fresh and falls back to a logged-out,
 * empty or off answer when none is registered.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.ISettingsProvider;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;

public class UserUtils {

    public static boolean isLoginOrPrompt() {
        // Returns false whenever the user is not logged in, even when the login screen opens. A
        // toast shows only if the provider reports that opening it failed.
        if (!isLogin()) {
            ISettingsProvider sp = VoicePlayerManager.instance().getSettingsProvider();
            if (sp != null) {
                boolean rlt = sp.gotoLogin();
                if (!rlt) {
                    ToastUtils.showShort(R.string.voice_error_jump_login_fail);
                }
            }
            return false;
        }
        return true;
    }

    public static String getUid() {
        ISettingsProvider sp = VoicePlayerManager.instance().getSettingsProvider();
        // With no provider the id is an empty string rather than null.
        return sp == null ? "" : sp.getUid();
    }

    public static void gotoLogin() {
        ISettingsProvider sp = VoicePlayerManager.instance().getSettingsProvider();
        if (sp != null) {
            sp.gotoLogin();
        }
    }

    public static boolean isLogin() {
        ISettingsProvider sp = VoicePlayerManager.instance().getSettingsProvider();
        return !(sp == null ||!sp.isLogin());
    }


    /**
     * 是否打开置灰
     */
    public static boolean isVisualManGraySwitchOn() {
        ISettingsProvider sp = VoicePlayerManager.instance().getSettingsProvider();
        if (sp != null) {
            VoiceLog.get().d("UserUtils","visualManGraySwitchOn="+sp.visualManGraySwitchOn());
            return sp.visualManGraySwitchOn();
        }
        return false;
    }
}
