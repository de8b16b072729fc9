/*
 * Static string keys for my-page entries, plus two values meant for MyModelItem's dialog_type
 * field rather than for item or tab keys.
 */
package com.evtanix.android.component.mypages.model;

public class MyModelConstant {
    /**
     * 交易
     * */
    public static final String TRADE = "trade";
    /**
     * 消息
     * */
    public static final String MSG = "message";
    public static final String TALLY = "tally";
    /**
     * 问股
     * */
    public static final String QUESTION = "question";
    /**
     * 直播
     * */
    public static final String LIVE = "live";
    /**
     * Lowercase value; Java string equality is case-sensitive, so it must be matched exactly as
     * written.
     */
    public static final String ISTRATEGY = "istrategy";

    /**
     * Unlike the other keys this value is camelCase, so a lowercased comparison would miss it.
     */
    public static final String SUPCAL = "superCall";
    /**
     * 会员
     * */
    public static final String MEMBERS = "members";
    public static final String SHARE = "share";
    public static final String WNEWS = "wnews";
    /**
     * 我的舆情
     * */
    public static final String YUQING = "yuqing";
    /**
     * 我的路演
     * */
    public static final String LUYAN = "myluyan";
    /**
     * 我的观点
     * */
    public static final String MYGUANDIAN = "myguandian";
    /**
     * 我的报道
     * */
    public static final String MYBAODAO = "mybaodao";
    /**
     * 研报
     * */
    public static final String RESEARCH = "research";
    /**
     * 企业号
     * */
    public static final String QIYEHAO = "qiyehao";
    /**
     * 粉丝
     * */
    public static final String FANS = "fans";
    /**
     * 意见反馈
     * */
    public static final String FEED_BACK = "feedback";
    /**
     * 设置
     * */
    public static final String SETTING = "setting";//设置

    /**
     * 附加字段dialog_type
     * */
    public static final String RUZHU_DIALOG_TYPE ="ruzhu";
    /**
     * Second dialog_type value, belonging with RUZHU_DIALOG_TYPE rather than with the entry keys
     * above.
     */
    public static final String IFIND_DIALOG_TYPE ="ifind";
}
