/*
 * Interface used only as a constant holder: integer page modes, mode and state ordinals, and
 * string keys for options handed to a web-view page, such as its URL, title, title bar, share
 * text, zoom and lifecycle listener. Interface fields are implicitly public static final, so
 * implementing classes can use the names unqualified.
 */
package com.evtanix.ifind.tool.constants;

public interface WebViewPageConstant {
    int PAGE_MODE_2 = 2;
    int PAGE_MODE_3 = 3;
    int PAGE_MODE_4 = 4;
    int PAGE_MODE_5 = 5;
    int PAGE_MODE_6 = 6;
    int PAGE_MODE_7 = 7;
    String TITLE_BAR_TYPE = "titleBarType";
    String SUPPORT_HIDE_TITLE = "supportHideTitle";
    String SUPPORT_HIDE_STATUS = "supportHideStatus";
    /**
     * Same string as TITLE_BAR_TYPE, so both names address one key and a value stored under either
     * is read by the other.
     */
    String TITLE_BAR_TYPE_ALT = "titleBarType";
    String URL = "url";
    String URL_KEY = "urlKey";
    String TITLE = "title";
    String SPECIAL_FONT_SIZE = "specialFontSize";
    String IS_SHOW_LEFT_CLOSE_AND_BACK = "isShowLeftCloseAndBack";
    String IS_SHOW_LEFT_CLOSE = "isShowLeftClose";
    String SHARE_TITLE = "shareTitle";
    String SHARE_CONTENT = "shareContent";
    String IS_IMMERSE = "isImmerse";
    String IS_SELF_DO_BACK = "isSelfDoBack";
    String IS_SET_SOFT_INPUT_MODE = "isSetSoftInputMode";
    String CBAS_ID = "cbasId";
    String SUPPORT_MULTI_MOTION = "supportMultiMotion";
    String SUPPORT_ZOOM = "supportZoom";
    String LIFE_CYCLE_LISTENER = "lifeCycleListener";
    String LIFE_CYCLE_PARAM = "lifeCycleParam";


    int MODE_MINUS_ONE = -1;
    String TITLE_BAR = "titleBar";
    int MODE_ONE = 1;
    String IS_RELOAD_WHEN_CONFIG_CHANGE = "isReloadWhenConfigChange";
    int MODE_TWO = 2;
    int MODE_THREE = 3;
    int MODE_FOUR = 4;
    int MODE_FIVE = 5;
    int MODE_SIX = 6;
    int MODE_SEVEN = 7;
    int MODE_EIGHT = 8;
    int MODE_NINE = 9;
    int MODE_TEN = 10;
    int MODE_ELEVEN = 11;
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int STATE_FOUR = 4;
    int STATE_FIVE = 5;
    int STATE_SIX = 6;
    int STATE_SEVEN = 7;
    int STATE_EIGHT = 8;
    int STATE_NINE = 9;
    int STATE_TEN = 10;
    int STATE_ELEVEN = 11;
    int STATE_TWELVE = 12;
    int STATE_THIRTEEN = 13;
    /**
     * Equals STATE_ONE, so a stored default cannot be told apart from state one.
     */
    int STATE_DEFAULT = 1;
}
