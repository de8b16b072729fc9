/*
 * Shared constants for picture-in-picture: string keys whose values equal their own names, three
 * chart rids, a permission request code and numbered queue positions.
 */
package com.evtanix.android.biz_quote.charts.pip;

/**
 * Description: 画中画常量
 */
public class PIPConstants{

    /** 显示*/
    public static final String SHOW = "SHOW";
    /** 关闭*/
    public static final String CLOSE = "CLOSE";
    /** 股票信息 */
    public static final String STOCK_INFO = "STOCK_INFO";
    /**
     * Like the other string keys, its value is its own name, so keys stay unique only while their
     * names differ.
     */
    public static final String SHOW_FIRST = "SHOW_FIRST";
    /**跳转页面的frameId*/
    public static final String JUMP_FRAMEID = "JUMP_FRAMEID";
    /**可横屏页面的分时和k线*/
    public static final String LAND_FRAMEIDS = "LAND_FRAMEIDS";
    /**是否是大盘*/
    public static final String IS_DAPAN = "IS_DAPAN";
    /**重置显示*/
    public static final String RESET_REQUEST = "RESET_REQUEST";
    /**重置坐标*/
    public static final String RESET_POSITION = "RESET_POSITION";
    /** 判断是画中画 还是 小助手*/
    public static final String PIP = "PIP";
    /**
     * Pairs with PIP as the other value that tells the assistant apart from picture-in-picture.
     */
    public static final String ASSISTANT = "ASSISTANT";
    /** 保存最后一次缩小的页面*/
    public static final String LASTFRAMEID = "LASTFRAMEID";

    /** 分时和k线的画中画的rid*/
    public static final int PIP_RID_FIRST = 38;
    /**
     * With PIP_RID_FIRST, these are the three rids that PIPMananger.isPipRid accepts.
     */
    public static final int PIP_RID_SECOND = 37;
    public static final int PIP_RID_THIRD = 39;

    /** 画中画被调申请权限的requestCode*/
    public static final int PIP_REQUEST_CODE = 9001;

    /**
     * 画中画队列中的位置
     * */
    public static final int TYPE_NONE = 0;
    /**
     * Positions 1 to 3 in the queue; TYPE_NONE (0) means the item has no position.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
}
