/*
 * Shared compile-time constants for the TTS player. They cover play-state codes, web state and
 * switch codes, and the content type ids passed as playType. They also hold display labels, CBAS
 * action and key strings, and JS key names. Callers such as TtsPlayerBar compare the raw ints
 * directly, so the numeric values themselves form the contract.
 */
package com.evtanix.android.component.selfcode.newslist.ttsplayer;

public class TtsConstants {

    // webView当前播放状态
    public static final int PLAY_STATE_INIT = 0;    // 初次播放
    public static final int PLAY_STATE_PLAYING = 1; // 播放中
    public static final int PLAY_STATE_PAUSE = 2;   // 主动暂停
    public static final int PLAY_STATE_ERROR_PAUSE = 3;   // 播放错误暂停
    /**
     * Only negative play-state code; the others run from 0 to 4.
     */
    public static final int PLAY_STATE_NULL = -1;  // 播放停止/完成，用户手动关闭。
    /**
     * TtsPlayerBar.initView passes this code, but changeButtonState has no branch for it. The bar
     * therefore keeps its current text and only resets the icon to the start drawable.
     */
    public static final int PLAY_STATE_READY_TO_PLAY = 4; // loading阶段触发干预逻辑的状态标识

    /**
     * webView的toastString
     */
    public static final String TIPS_LOADING = "加载中...";
    /**
     * Display labels kept in the source language, one per content category.
     */
    public static final String BALL_TEXT_XW = "新闻";
    public static final String BALL_TEXT_YW = "要闻";
    public static final String BALL_TEXT_KX = "7x24";
    public static final String BALL_TEXT_ZL = "专栏";
    public static final String BALL_TEXT_ZX = "资讯";
    public static final String BALL_TEXT_GG = "公告";
    public static final String BALL_TEXT_YB = "研报";

    /**
     * Full-width sentence stop, distinct from CBAS_DOT, which is the ASCII period.
     */
    public static final String PERIOD = "。";

    /**
     * ActionId
     */
    public static final String STAT_WEB_FUNC = "voice_seq";

    public static final String STAT_SCREEN_FUNC = "voice_screen";
    // 左下角第一个按钮的actionId
    public static final String STAT_FLOAT_FUNC = "voice_float";

    /**
     * Separate numbering from the PLAY_STATE codes: WEB_STATE_OVER and PLAY_STATE_INIT are both 0,
     * so a value from one set cannot be read as the other.
     */
    public static final int WEB_STATE_OVER = 0;
    public static final int WEB_STATE_INIT = 1;
    public static final int WEB_STATE_PAUSE = 2;
    public static final int WEB_STATE_RESUME = 3;
    public static final int WEB_STATE_FAIL = -1;
    public static final int WEB_STATE_NULL = -2;

    /**
     * 100 and 101 lie outside the -2 to 3 range of the WEB_STATE codes, so these switch codes
     * never share a value with a state.
     */
    public static final int WEB_SWITCH_OPEN = 100;
    public static final int WEB_SWITCH_CLOSE = 101;

    public static final String STAT_SHOW = "show";
    public static final String STAT_HIDE = "hide";

    /**
     * TtsPlayerBar stores one of these in mType, defaulting to TYPE_DEFAULT. Its
     * refreshViewWhenCallback lets playType 0 through for any bar but drops other types that
     * differ from mType.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_KX = 1;     // 7*24
    public static final int TYPE_ZX_XW = 2;  // 个股资讯新闻
    public static final int TYPE_ZX_GG = 3;  // 个股资讯公告
    public static final int TYPE_ZX_YB = 4;  // 个股资讯研报
    public static final int TYPE_WEB = 5;  // web页面的tts播放
    public static final int TYPE_YW = 6;     // 要闻

    public static final String CBAS_DOT = ".";

    /**
     * CBAS_FUNC already begins with a dot, while the action words below carry none; CBAS_BT ends
     * with an underscore and is used as a prefix.
     */
    public static final String CBAS_FUNC = ".voicecast";
    public static final String CBAS_START = "start";
    public static final String CBAS_CONTINUE = "continue";
    public static final String CBAS_AUTO_START = "autostart";
    public static final String CBAS_LAST = "last";
    public static final String CBAS_NEXT = "next";
    public static final String CBAS_OVER = "over";
    public static final String CBAS_PAUSE = "pause";
    public static final String CBAS_OTHPAUSE = "othpause";
    public static final String CBAS_BT = "bt_";
    public static final String CBAS_ERROR = "error";

    public static final String URL_KEY = "news.";

    public static final String JS_KEY_TITLE = "title";
    public static final String JS_KEY_CONTENT = "content";
    public static final String JS_KEY_STATE = "state";
    // 历史播放数据匹配标识
    public static final String JS_KEY_SEQ = "seq";

    /**
     * cbas埋点 START
     */
    public static final String STAT_VOICE_BT = "voice_bt";  // 底部导航tab->voice按钮
    public static final String STAT_LIST_FUNC = "voice_list";
    public static final String STAT_FLOAT_FUNC_NEW = "voice_float_new";
    // 设置
    public static final String STAT_SHENGYIN = "shengyin";             // 设置-声音设置
    /**
     * Format patterns for String.format: String.format(STAT_BEISU_SELECTED, "1.5") yields
     * "beisu.1.5", and the same applies to the shengyin and dingshi patterns.
     */
    public static final String STAT_SHENGYIN_SELECTED = "shengyin.%s";
    public static final String STAT_YUANWEN = "yuanwen";               // 设置-原文开关
    public static final String STAT_BEISU = "beisu";                   // 设置-倍速
    public static final String STAT_BEISU_SELECTED = "beisu.%s";
    public static final String STAT_JINDUTIAO = "jindutiao";           // 设置-进度条
    public static final String STAT_DINGSHI = "dingshi";               // 设置-定时
    public static final String STAT_DINGSHI_SELECTED = "dingshi.%s";
    /**
     * Already includes the voice_float_new prefix, so it equals STAT_FLOAT_FUNC_NEW +
     * ".shengyindingzhi".
     */
    public static final String STAT_DINGZHI = "voice_float_new.shengyindingzhi";             // 设置-定制播报（只有导航tab中有）
    public static final String STAT_PLAY_MORE = "gongge";
    /**
     * Only a placeholder, so formatting it returns the argument unchanged.
     */
    public static final String STAT_PLAY_SATES = "%s";
    public static final String STAT_PLAY_LIST = "bofanglist";
    public static final String STAT_EXIT = "exit";
    public static final String STAT_CLOSE = "close";
    public static final String STAT_BACKGROUND = "background";
    public static final String STAT_OPEN = "open";
    // 点击音频链接打开native。聊股圈音频播放，btid参数传当前tts分组。内容页和要闻页传0
    public static final String STAT_BACK_ID = "back_id";
    // 聊股圈音频播放，btid参数传当前tts分组。内容页和要闻页埋点btid参数传0
    public static final String STAT_CONTENT_ID = "content_id";
    // 曝光时，内容页和要闻页关联的内容btid。曝光时：所在tts分组信息；点击时：gg弹窗（主：tts位置信息，附：btbt是分组信息）
    public static final String STAT_CONTENT_BT = "content_bt";
    // trig，聊股圈音频播放bofanglist按钮，tts分组btid。内容页和要闻页传0；内容页和要闻页埋点trig参数传0
    public static final String STAT_TRIG_ID = "trigger_id";
    /**
     * Same text as JS_KEY_SEQ.
     */
    public static final String STAT_KEY_SEQ = "seq";    // 埋点记录seq
    /**
     * cbas埋点 END
     */

}
