package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

/**
 * Description: 语音直播主页栈顶复用模式Activity
 */
public class RadioHomeSingleTopActivity extends RadioHomeStandardActivity {

}
