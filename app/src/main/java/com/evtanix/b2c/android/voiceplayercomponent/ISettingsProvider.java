/*
 * Host-supplied settings the voice player reads: login state and a login trigger, device type,
 * feature and gray-release switches, theme, several page URLs, request identity values (uid,
 * cookie, UA) and the logo resource.
 */
package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

@Keep
public interface ISettingsProvider {

    String getHomePageUrl();

    boolean gotoLogin();

    boolean isLogin();

    /**
     * 是否是pad
     */
    boolean isPad();

    /**
     * 是否显示添加定制声音
     */
    boolean showAddCustomVoice();

    /**
     * 是否显示历史播放列表
     */
    boolean showHistoryList();

    /**
     * @return 灰度开关是否打开  true 是  false 否
     */
    boolean visualManGraySwitchOn();

    int getTheme();

    String getMoreUrl();

    String getVoiceListUrl();

    /**
     * The flag chooses between the dark and light logo drawable.
     */
    @DrawableRes
    int getLogoResId(boolean dark);

    String getUid();

    String getCookie();

    String getUA();

    String getRadioContentUrl();

}
