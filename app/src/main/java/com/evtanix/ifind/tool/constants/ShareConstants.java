/*
 * Share-module constants: event key strings, label prefixes for shared quote text, and small int
 * codes for share types, scenes, actions, channels, states and statuses. Each int group counts up
 * from 0 or 1. Because the groups interleave, their values overlap. SHARE_TYPE_ONE,
 * SHARE_SCENE_ONE, ACTION_ONE, SHARE_CHANNEL_ONE, STATE_ONE and STATUS_ONE all hold 1 and can't be
 * told apart by value.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 分享模块
 *
 */
public class ShareConstants {
    private static final String SHARE_TO_WECHAT_MOMENTS = "分享给微信朋友圈";
    /**
     * SHARE_1 to SHARE_4 are key strings equal to their names in lower case.
     */
    public static final String SHARE_1 = "share_1";
    private static final String SHARE_VIA_WECHAT = "通过微信分享";
    public static final String SHARE_2 = "share_2";
    private static final String SHARE_TO_WECHAT_FRIEND = "分享给微信好友";
    public static final String SHARE_3 = "share_3";
    public static final int SHARE_TYPE_ONE = 1;
    public static final String SHARE_4 = "share_4";
    public static final int SHARE_TYPE_TWO = 2;
    public static final String HEXIN_SHARE = "hexinShare";
    public static final int SHARE_TYPE_THREE = 3;
    /**
     * An int id, whereas FALCON_APP_ID is a key string.
     */
    public static final int SHARE_APP_ID = 10001;
    public static final int SHARE_SCENE_ONE = 1;
    public static final String FALCON_APP_ID = "falconAppId";
    public static final int SHARE_SCENE_TWO = 2;
    /**
     * Ends with '=', so the source value is concatenated directly after it.
     */
    public static final String SHARE_SOURCE_PREFIX = "shareSource=";
    public static final int SHARE_SCENE_THREE = 3;
    public static final int SHARE_SCENE_FOUR = 4;
    public static final int SHARE_SCENE_FIVE = 5;
    public static final int ACTION_ZERO = 0;
    public static final int ACTION_ONE = 1;
    public static final int ACTION_TWO = 2;
    public static final int ACTION_THREE = 3;
    public static final int ACTION_FOUR = 4;
    public static final int ACTION_FIVE = 5;
    public static final int ACTION_SIX = 6;
    public static final int ACTION_SEVEN = 7;
    public static final int ACTION_EIGHT = 8;
    public static final int ACTION_NINE = 9;
    public static final int ACTION_TEN = 10;
    public static final int ACTION_ELEVEN = 11;
    public static final int ACTION_TWELVE = 12;
    public static final int ACTION_THIRTEEN = 13;
    public static final int ACTION_FOURTEEN = 14;
    /**
     * Follows ACTION_FOURTEEN; no constant holds 15.
     */
    public static final int ACTION_SIXTEEN = 16;
    /**
     * Starts with '&', so it appends to a URL that already has a query string: "...?a=1" becomes
     * "...?a=1&source=ifind".
     */
    public static final String SOURCE_IFIND = "&source=ifind";
    public static final int SHARE_CHANNEL_ONE = 1;
    public static final String SHARE_ONE_STR = "1";
    public static final int SHARE_CHANNEL_TWO = 2;
    public static final int STATE_ZERO = 0;
    public static final int SHARE_CHANNEL_THREE = 3;
    public static final int STATE_ONE = 1;
    public static final int SHARE_CHANNEL_FOUR = 4;
    public static final int STATE_TWO = 2;
    public static final int SHARE_CHANNEL_FIVE = 5;
    public static final int STATE_THREE = 3;
    public static final int SHARE_CHANNEL_SIX = 6;
    public static final String PK_SHOW_PIC_ZYK = "pk_show_pic_zyk";
    public static final String SHARE_ZX = "share_zx";
    public static final String PK_SHOW_PIC_JRYKB = "pk_show_pic_jrykb";
    /**
     * The labels end in two spaces, and those after the first start with \n. LATEST_PRICE_LABEL +
     * price + CHANGE_AMOUNT_LABEL + amount therefore gives two lines, each label followed by its
     * value.
     */
    public static final String LATEST_PRICE_LABEL = "最新价  ";
    public static final String PK_SHOW_PIC_STOCK = "pk_show_pic_stock";
    public static final String CHANGE_AMOUNT_LABEL = "\n涨跌额  ";
    public static final String PK_SHARE_PIC_ZYK = "pk_share_pic_zyk";
    public static final String CHANGE_PERCENT_LABEL = "\n涨跌幅  ";
    public static final String PK_SHARE_PIC_JRYKB = "pk_share_pic_jrykb";
    public static final String WX_ON_CLICK = "wx_onclick";
    public static final String PK_SHARE_PIC_STOCK = "pk_share_pic_stock";
    public static final String WX_FRIEND = "wx_friend";
    public static final String SHARE_PK = "share_pk";
    public static final String WX_FRIEND_ETER = "wx_friendeter";
    public static final int STATUS_ZERO = 0;
    public static final String WX_CANCEL = "wx_cancel";
    public static final int STATUS_ONE = 1;
    public static final String WX_SUCCESS = "wx_success";
    public static final int STATUS_TWO = 2;
    public static final String WX_FAIL = "wx_fail";
    /**
     * Short lower-case channel tags; they are compared by exact text.
     */
    public static final String WXHY = "wxhy";
    public static final String UNDERSCORE = "_";
    public static final String WXPYQ = "wxpyq";
    public static final String EXT_INFO = "extInfo";
    public static final String WBSINA = "wbsina";
    public static final String TITLE = "title";
    public static final String QQHY = "qqhy";
    /**
     * The fund labels follow the same pattern: the first has no leading newline, and the later
     * ones begin with \n.
     */
    public static final String NET_VALUE_LABEL = "最新净值  ";
    public static final String QQKJ = "qqkj";
    public static final String CHANGE_LABEL = "\n涨跌  ";
    public static final String HYPERLINK = "hyperlink";
    public static final String RISE_LABEL = "\n涨幅  ";
    public static final String XTFX = "xtfx";
    public static final String YEAR_7_LABEL = "最新7日年化  ";
    public static final String BCBD = "bcbd";
    public static final String PREV_YEAR_7_LABEL = "\n上期7日年化  ";
    public static final String KXIAN = "kxian";
}
