/*
 * Constant holder with no behavior: string action names, the package and activity class name of a
 * video player plugin with a request code, numbered mode and type values, unit labels and a smart
 * trade key. Every field is a compile-time constant, so code compiled against them carries the
 * values inline and needs recompiling if one changes.
 */
package com.evtanix.ifind.tool.constants;

public class VAContants {

    public static final String EMPTY = "";
    public static final String UNDEFINED = "undefined";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_BACK = "back" ;
    public static final String ACTION_JUMP = "jump" ;
    public static final String ACTION_FUNCTION = "function";
    public static final String ACTION_VIDEO_PLAY = "videoPlay";

    public static final String VIDEO_PLUGIN_PACKAGE = "com.evtanix.videoplayplugin";
    public static final String VIDEO_PLAYER_ACTIVITY_NO_SD = "com.evtanix.videoplayplugin.VideoPlayerActivityWithNoSD";
    public static final String ACTION_ADD_SELF_STOCK = "AddSelfStock";
    public static final String ACTION_TRADE_QUICKLY = "TradeQuickly";
    public static final String ACTION_JUMP_LOGIN = "JumpLogin";
    public static final String ACTION_CLIENT = "ClientAction";
    public static final String CMFB = "cmfb";
    public static final String ZSYC = "zsyc";

    public static final int VIDEO_REQUEST_CODE = 1012;

    /**
     * MODE_* and TYPE_* are bare ordinals that overlap, such as MODE_ONE equal to TYPE_ONE, so
     * only the reading code gives them meaning.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    public static final String UNIT_HAND = "手";
    public static final String UNIT_SHARE = "股";
    public static final String UNIT_YUAN = "元";

    public static final String SMART_TRADE = "SmartTrade";

}
