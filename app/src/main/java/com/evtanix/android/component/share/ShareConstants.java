/*
 * Share constants layered over the inherited ones: integer type and kind codes, plus string tags
 * for share sources.
 */
package com.evtanix.android.component.share;

public class ShareConstants extends com.evtanix.ifind.tool.constants.ShareConstants {
    //分享一级分类
    public final static int TYPE_ONE = 1;
    /**
     * TYPE_ONE and TYPE_TWO are the values SharePopWindowFactory passes to the SharePopWindow
     * constructor.
     */
    public final static int TYPE_TWO = 2;

    /**
     * Kind codes are the consecutive integers one to five.
     */
    public final static int KIND_ONE = 1;
    public final static int KIND_TWO = 2;
    public final static int KIND_THREE = 3;
    public final static int KIND_FOUR = 4;
    public final static int KIND_FIVE = 5;

    /**
     * Source tags are plain strings, so compare them with equals rather than by reference.
     */
    public final static String SOURCE_ZX = "zx";//自选
    public final static String SOURCE_GG = "gg";//个股
    public final static String SOURCE_PK = "pk";

    public final static String SOURCE_ASSET_LIST = "zichanliebiao";//资产列表
    public final static String SOURCE_COMMON_BROWSER = "commonBrowser";
    public final static String SOURCE_DXJL = "dxjl";
    public final static String SOURCE_ZJBY = "zjby";
    public final static String SOURCE_CJDB = "cjdb";
    public final static String SOURCE_JTBJ = "jtbj";
    public final static String SOURCE_HHB = "hhb";
    public final static String SOURCE_HTTL = "httl";
    public final static String SOURCE_SYFK = "syfk";
    public final static String SOURCE_VIDEO = "video";
    public final static String SOURCE_LIVE = "live";

    public final static String APP_SOURCE_10JQKA = "10jqka";
}
