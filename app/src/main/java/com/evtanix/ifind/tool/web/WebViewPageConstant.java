/*
 * Shared constants for web view pages: string keys for page actions and toolbar functions, and int
 * codes grouped as page types, function kinds, message levels, tool codes and states.
 * WebViewPageBean implements the interface and uses NO_TYPE as its default page type.
 */
package com.evtanix.ifind.tool.web;

/**
 * Description 用于存储WebViewPage所用到的常量
 */
public interface WebViewPageConstant {

    /**
     * WebViewPage使用的字符串常量
     */
    String BACK = "back";
    String SHARE = "share";
    String FONT_SIZE = "fontSize";
    String SPEECH = "speech";
    String DOWNLOAD = "download";
    String COLLECTION = "collection";
    String COLLECTION_FOR_ZT = "collectionForZT";
    String CLOSE = "close";
    String MORE_TOOL = "more_tool";
    String XINWEN_TOP_VIEW = "xinwenTopView";
    String BACK_BY_INSIDE = "backByInside";
    String STOCK_TITLE = "stockTitle";
    String COMMON_CONTENT_VALUE = "commonContentValue";
    /**
     * Unlike the other strings, holds a key=value pair rather than a single word.
     */
    String TYPE_NEWS_DETAIL = "type=newsDetail";
    /**
     * 更多按钮中的投屏
     */
    String MORE_TOOL_CAST_SCREEN = "more_tool_cast_screen";

    /**
     * type使用的常量
     */
    int NO_TYPE = -1;
    /**
     * Groups overlap in value: TYPE_1, KIND_1, LEVEL_1 and STATE_1 are all 1, so an int alone does
     * not show its group. NO_TYPE (-1) lies outside every group's range.
     */
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;
    int TYPE_7 = 7;
    int TYPE_8 = 8;
    int TYPE_9 = 9;
    int TYPE_10 = 10;
    int TYPE_11 = 11;
    int TYPE_12 = 12;
    int TYPE_13 = 13;
    int TYPE_14 = 14;


    /**
     * 页面功能类别常量
     */
    int KIND_1 = 1;

    int KIND_2 = 2;

    int KIND_3 = 3;

    int KIND_4 = 4;

    int KIND_5 = 5;

    int KIND_6 = 6;

    int KIND_7 = 7;

    int KIND_8 = 8;

    int KIND_9 = 9;

    int KIND_10 = 10;

    int KIND_11 = 11;
    int KIND_12 = 12;
    int KIND_13 = 13;
    int KIND_14 = 14;
    int KIND_15 = 15;
    int KIND_16 = 16;


    /**
     * 消息等级
     */
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;
    int LEVEL_6 = 6;
    int LEVEL_7 = 7;

    /**
     * 	编码
     */
    int TOOL_CODE_6 = 6;
    int TOOL_CODE_7 = 7;
    int TOOL_CODE_8 = 8;

    /**
     * 	状态
     */
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;

}
