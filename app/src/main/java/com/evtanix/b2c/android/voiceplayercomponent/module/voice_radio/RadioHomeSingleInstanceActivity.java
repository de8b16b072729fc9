package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

/**
 * Description: 语音直播主页单例模式Activity
 */
public class RadioHomeSingleInstanceActivity extends RadioHomeStandardActivity {

}
