/*
 * Holds static jump state for the whole process: a title and URL plus pending and handled flags.
 * It also holds the string keys and type names used when passing values for a jump. Nothing here
 * sets or resets these fields, so each keeps its last assigned value until some caller changes it.
 */
package com.evtanix.android.component.supercall.view.item.chat;

public class SupercallShareJumpBackHelper {
    /**
     * Both flags start false, while jumpTitle and jumpUrl start null.
     */
    public static boolean jumpHandled = false;
    public static boolean jumpPending = false;
    public static String jumpTitle;
    public static String jumpUrl;
    /**
     * 扫码打开用户资料时，在超级通话主页（MainFragment）里打开
     */
    public static boolean openInMainFragment = false;

    /**
     * 以下是跳转需要传递值的键值对
     */

    public static final String KEY_LIST = "list";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_NEED_REMOVE_PAGES = "needRemovePages";
    public static final String KEY_IFIND_ID = "ifindid";
    public static final String KEY_SESSION = "session";
    public static final String KEY_ROAD_TITLE = "roadTitle";
    public static final String KEY_ROAD_SHOW_NUM = "roadShowNum";
    /**
     * This holds the same string as KEY_ROAD_SHOW_NUM, so both constants name one key.
     */
    public static final String KEY_ROAD_SHOW_NUM_ALT = "roadShowNum";

    /**
     * 以下是跳转定义的type键值对
     */
    public static final String KEY_PARAM = "param";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NEWS_STATION = "news_station"; //新闻站
    public static final String KEY_NO_NAVI_BAR_WEB = "noNaviBarWeb"; //无导航栏的web
    public static final String KEY_EVENT_DRIVE_DETAIL = "event_drive_detail"; //事件驱动详情
    public static final String KEY_EVENT_DRIVE = "event_drive"; //事件驱动
    public static final String KEY_STRATEGY_DETAIL = "strategy_detail"; //投资策略详情
    public static final String KEY_DAILY_HOTS_DETAIL = "dailyHots_detail"; //每日热点详情
    public static final String KEY_DAILY_HOTS = "dailyHots"; //每日热点
    public static final String KEY_PERSONAL_PAGE = "personal_page"; //个人主页
    public static final String KEY_LUYAN_ORDER = "luyan_order"; //路演预约
    public static final String KEY_LUYAN_LIVING = "luyan_living"; //路演直播
}
