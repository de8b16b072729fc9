/*
 * Holds shared constants for text-to-speech playback. These cover content type codes, player
 * display and play states, labels for the floating ball, keys and state codes for messages
 * exchanged with web pages, an on/off switch pair, and event and statistic names.
 */
package com.evtanix.android.component.webjs;

/**
 * tts常量类
 *
 */
public class TtsConstants {

    /**
     * tts类型
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * The type codes run from 0 to 6 with no gaps, starting at TYPE_DEFAULT.
     */
    public static final int TYPE_KX = 1;
    public static final int TYPE_ZX_XW = 2;
    public static final int TYPE_ZX_GG = 3;
    public static final int TYPE_ZX_YB = 4;
    public static final int TYPE_WEB = 5;
    public static final int TYPE_YW = 6;

    /**
     * 播放器的显示状态
     */
    public static final int PLAYER_DISPLAY_STATE_INIT = -1;
    /**
     * The display states start at -1, the init state, so 0 is already the shown state.
     */
    public static final int PLAYER_DISPLAY_STATE_SHOW = 0;
    public static final int PLAYER_DISPLAY_STATE_HIDE = 1;
    public static final int PLAYER_DISPLAY_STATE_CLOSE = 2;

    /**
     * 播放器状态
     */
    public static final int PLAY_STATE_NULL = -1;
    /**
     * PLAY_STATE_NULL (-1) is separate from PLAY_STATE_INIT (0), so "no player" and "initialised
     * player" can be told apart.
     */
    public static final int PLAY_STATE_INIT = 0;
    public static final int PLAY_STATE_PLAYING = 1;
    public static final int PLAY_STATE_PAUSE = 2;
    /**
     * This state is kept apart from PLAY_STATE_PAUSE (2), so a pause caused by an error can be
     * told from an ordinary pause.
     */
    public static final int PLAY_STATE_ERROR_PAUSE = 3;
    public static final int PLAY_STATE_READY_TO_PLAY = 4;

    /**
     * These are label strings for the ball. Except for "7x24", they are Chinese words for news,
     * announcements, research reports, key news, columns and information.
     */
    public static final String BALL_TEXT_KX = "7x24";
    public static final String BALL_TEXT_XW = "新闻";
    public static final String BALL_TEXT_GG = "公告";
    public static final String BALL_TEXT_YB = "研报";
    public static final String BALL_TEXT_YW = "要闻";
    public static final String BALL_TEXT_ZL = "专栏";
    public static final String BALL_TEXT_ZX = "资讯";

    public static final String TIPS_LOADING = "加载中...";
    public static final String PERIOD = "。";

    /**
     * URL的key
     */
    public static final String URL_KEY = "news.";

    /**
     * js传递用的key
     */
    public static final String JS_KEY_SEQ = "seq";
    /**
     * Key for the page state. Its values are the WEB_STATE codes below, from -2 to 3, which
     * overlap numerically with the play states and must not be mixed with them.
     */
    public static final String JS_KEY_STATE = "state";
    public static final int WEB_STATE_NULL = -2;
    public static final int WEB_STATE_FAIL = -1;
    public static final int WEB_STATE_OVER = 0;
    public static final int WEB_STATE_INIT = 1;
    public static final int WEB_STATE_PAUSE = 2;
    public static final int WEB_STATE_RESUME = 3;
    public static final String JS_KEY_CONTENT = "content";
    public static final String JS_KEY_TITLE = "title";

    /**
     * h5开关
     */
    public static final int WEB_SWITCH_OPEN = 100;
    /**
     * Values 100 and 101 sit outside the range of the WEB_STATE codes.
     */
    public static final int WEB_SWITCH_CLOSE = 101;

    /**
     * cbas 常量
     */
    public static final String CBAS_DOT = ".";
    /**
     * Already begins with the same dot as CBAS_DOT.
     */
    public static final String CBAS_FUNC = ".voicecast";
    public static final String CBAS_START = "start"; // 开始
    public static final String CBAS_LAST = "last";  // 上一条
    public static final String CBAS_NEXT = "next"; // 下一条
    public static final String CBAS_PAUSE = "pause";  // 暂停
    public static final String CBAS_AUTO_START = "autostart";  // 自动播放
    public static final String CBAS_CONTINUE = "continue";  // 继续
    public static final String CBAS_ERROR = "error";  // 出现异常
    public static final String CBAS_OVER = "over";  // 播放完成

    public static final String STAT_LIST_FUNC = "voice_list"; // 列表
    public static final String STAT_SCREEN_FUNC = "voice_screen"; // 息屏
    public static final String STAT_FLOAT_FUNC = "voice_float"; // 悬浮框
    public static final String STAT_WEB_FUNC = "voice_seq";

    /**
     * Used for a pause caused by an interruption, as opposed to CBAS_PAUSE.
     */
    public static final String CBAS_OTHPAUSE = "othpause";  // 被中断暂停

    /**
     *
     * stat 常量
     */
    public static final String CBAS_BT = "bt_";
    public static final String STAT_CLOSE = "close";   // 关闭
    public static final String STAT_EXIT = "exit";
    public static final String STAT_OPEN = "open";
    /**
     * Has the same value as JS_KEY_SEQ, "seq".
     */
    public static final String STAT_KEY_SEQ = "seq";
    public static final String STAT_CONTENT_ID = "content_id"; // 资讯ID
    public static final String STAT_BACK_ID = "back_id"; // 返回栏目
    public static final String STAT_TRIG_ID = "trigger_id";
    public static final String STAT_VOICE_BT = "voice_bt"; // 蓝牙设备名称
    public static final String STAT_CONTENT_BT = "content_bt"; // 蓝牙按键名称
    public static final String STAT_SHOW = "show";
    public static final String STAT_HIDE = "hide";
}
