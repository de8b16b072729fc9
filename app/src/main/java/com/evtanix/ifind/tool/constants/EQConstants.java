/*
 * Gathers app-wide values in static fields: writable screen metrics, fixed strings and frame ids
 * for push and message jumps, a code table and one conversion helper. dpToPx reads density on
 * every call, so its result follows whatever density holds at that moment.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 全局常量：屏幕参数（Hexin 启动时按屏幕写入）、推送跳转类型与参数名
 */
public class EQConstants {

    // 屏幕参数
    public static float density = 1.0f;
    public static float scaledDensity = 1.0f;
    public static float densityScale = 1.0f;
    public static int densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    // 推送、运营位跳转的 advertType
    public static final String ADVERT_TYPE_HEXIN_PUSH = "hexin_push";
    public static final String ADVERT_TYPE_STRATEGY_FRAME = "strategy_frame";
    public static final String ifindAppName = "ifind";

    // 推送进入策略、帖子页面的 frameId
    public static final int FRAME_ID_STRATEGY_ADVERT = 30001;
    public static final int FRAME_ID_POST_ADVERT = 30002;

    // 推送消息 at 字段的跳转类型
    public static final String GO_STRATEGY_NAME = "gostrategy";
    public static final String GO_MY_PAGE = "gomypage";
    public static final String GO_POST_NAME = "gopost";
    public static final String GO_TIP = "gotip";
    public static final String GO_REPORT_DETAIL = "goreportdetail";
    public static final String GO_COMMENT_DETAIL = "gocommentdetail";
    public static final String TYPE_TRANSACTION_RECORD = "transaction_record";

    // 消息中心文字段的跳转类型
    public static final String goUsernameParamName = "gousername";
    public static final String goIfindIdParamName = "goifindid";
    public static final String goTipParamName = "gotip";

    /**
     * Same text as ifindAppName, and as compile-time constants both are one interned String, so ==
     * and equals agree.
     */
    public static final String ORG_ID = "ifind";
    public static final int ITEM_EXTRA_HEIGHT = 0;
    public static final int DEFAULT_SELECT_INDEX = 0;

    /**
     * 个股市场与字段代码的对应表，第一行第一列为默认的个股市场
     */
    public static final int[][] stockFieldCodeMap = {{17, 4}, {33, 4}};

    /**
     * Rounds half up by adding 0.5 before the cast drops the fraction: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28. The cast truncates toward zero, so -3 at density 1.0 gives (int) -2.5 ==
     * -2.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
