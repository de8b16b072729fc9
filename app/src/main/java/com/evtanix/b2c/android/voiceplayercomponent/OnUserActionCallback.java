package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 用户操作回调
 */
@Keep
public interface OnUserActionCallback {

    /**
     * 1.用户操作打点
     */

    // 播放器相关
    int ACTION_TYPE_SHOW_PLAYER = 1;        // 播放器展示
    /**
     * Each action type is a separate bit, from 1 up to 1 << 17, so the values never collide and
     * fit in an int.
     */
    int ACTION_TYPE_HIDE_PLAYER = 1 << 1;       // 播放器隐藏
    int ACTION_TYPE_SCAN_ORIGIN_CONTENT = 1 << 2;  // 查看原文
    int ACTION_TYPE_CLICK_SPEED = 1 << 3;        // 点击速度切换按钮
    int ACTION_TYPE_SELECTED_SPEED = 1 << 4;  // 选中速度
    int ACTION_TYPE_CLICK_VOICE_MODEL = 1 << 5;      // 点击音色切换按钮
    int ACTION_TYPE_SELECTED_VOICE_MODEL = 1 << 6; // 选中音色
    int ACTION_TYPE_CLICK_TIMER_CLOCK = 1 << 7; // 点击定时关闭按钮
    int ACTION_TYPE_SELECTED_TIMER_CLOCK = 1 << 8; // 选中定时关闭时间
    int ACTION_TYPE_CLICK_SEEK_BAR = 1 << 9;       // 点击seek bar
    int ACTION_TYPE_CLICK_MORE_CONTENT = 1 << 10;  // 点击“更多音频”

    // 聆听列表相关
    int ACTION_TYPE_CLICK_PLAY_LIST = 1 << 11;  // 点击聆听按钮
    int ACTION_TYPE_CLICK_LAST = 1 << 12;       // 点击上一个
    int ACTION_TYPE_CLICK_PLAY = 1 << 13;       // 点击播放按钮
    int ACTION_TYPE_CLICK_NEXT = 1 << 14;       // 点击下一个

    int ACTION_TYPE_CLOSE_PLAYER = 1 << 15;     // 关闭（播放器）

    int ACTION_TYPE_WEB_LOAD_FINISH = 1 << 16;  // web页面加载完成

    int ACTION_TYPE_SHENGYIN_DINGZHI = 1 << 17;  // 声音定制

    // extra
    String EXTRA_KEY_SELECTED_VOICE_MODEL = "key_selected_voice_model";
    String EXTRA_KEY_SELECTED_SPEED = "key_selected_speed";
    String EXTRA_KEY_SELECTED_TIMER_CLOCK = "key_selected_timer_clock";

    /**
     * 2、用户操作回调
     *
     * @param actionType 操作类型，对应上面{@link OnUserActionCallback#ACTION_TYPE_SHOW_PLAYER}...
     * @param data       数据,可为空
     * @param param      [{@link OnUserActionCallback#EXTRA_KEY_SELECTED_VOICE_MODEL}, model]:   选中的音色；
     *                   [{@link OnUserActionCallback#EXTRA_KEY_SELECTED_SPEED}, speed]:   选中的速度；
     *                   [{@link OnUserActionCallback#EXTRA_KEY_SELECTED_TIMER_CLOCK}, info]:  选中定时信息；
     */
    void onAction(int actionType, @Nullable VoicePlayModel data, @Nullable Map<String, String> param);

    /**
     * 打点客户端接入
     *
     * @param gottoId    跳转编号、
     * @param ntkId      模块编码
     * @param activityId 活动编号
     */
    void onAction(@NonNull String gottoId, @Nullable String ntkId, @Nullable String activityId);
}
