/*
 * String constants for binding flows: map key names, bind type codes "1" to "7", row type names,
 * input control names and dialog kinds. Values are compared as text, so BIND_TYPE_1 matches only
 * the exact string "1", not the int 1. The input control and dialog names are upper-case strings
 * equal to their constant names, for example PHONE is "PHONE" and NORMAL is "NORMAL". The row
 * types are lower-case words such as "section" and "empty". Keys such as WECHAT_NAME, GOTO_BIND
 * and BIND_TYPE_KEY are camel-case or snake-case text, so a lookup must use the exact spelling.
 */
package com.evtanix.ifind.tool.constants;

/**
 *
 * 和微信绑定相关的常量
 */

public class RZContacts {
    /**
     * name：微信昵称，code：微信号
     */
    public static final String WECHAT_NAME = "wechatName";
    /**
     * The key for the WeChat code value, kept as a separate string from WECHAT_NAME.
     */
    public static final String WECHAT_CODE = "wechatCode";

    /**
     * 解绑
     */
    public static final String GOTO_UN_BIND = "gotoUnBind";
    /**
     * 绑定
     */
    public static final String GOTO_BIND = "gotoBind";

    /**
     * 银行卡绑定类型
     */
    public static final String BIND_TYPE_1 = "1";
    /**
     * 微信号绑定类型
     */
    public static final String BIND_TYPE_2 = "2";
    /**
     * 手机号绑定类型
     */
    public static final String BIND_TYPE_3 = "3";
    /**
     * 省份绑定类型
     */
    public static final String BIND_TYPE_4 = "4";
    /**
     * 根据日期、方向、金额绑定类型
     */
    public static final String BIND_TYPE_5 = "5";
    /**
     * 根据支码绑定类型
     */
    public static final String BIND_TYPE_6 = "6";

    /**
     * 根据累计资金绑定类型
     */
    public static final String BIND_TYPE_7 = "7";

    /**
     * string字段strattext为空，长度为左右两侧字段长度总和
     */
    public static final String TYPE_STRING = "string";
    /**
     * 标题，不处理点击事件
     */
    public static final String TYPE_SECTION = "section";
    /**
     * 标题，跳转用户银行卡页面
     */
    public static final String TYPE_TAB = "tab";
    /**
     * 空
     */
    public static final String TYPE_EMPTY = "empty";


    /**
     * 字符串输入框
     */
    public static final String STRING_INPUT = "STRING_INPUT";
    /**
     * 银行卡输入框
     */
    public static final String BANKCARD = "BANKCARD";
    /**
     * 微信号输入框
     */
    public static final String WX_NUMBER = "WX_NUMBER";
    /**
     * 单选
     */
    public static final String SINGLE_CLICK = "SINGLE_CLICK";
    /**
     * 单选可输入
     */
    public static final String SINGLE_CLICK_WITH_OTHER = "SINGLE_CLICK_WITH_OTHER";
    /**
     * 多选
     */
    public static final String MORE_CLICK = "MORE_CLICK";
    /**
     * 手机号输入框
     */
    public static final String PHONE = "PHONE";
    /**
     * 输入框，没有placeholder
     */
    public static final String SECTION_INPUT = "SECTION_INPUT";
    /**
     * 輔助輸入框公司
     */
    public static final String COMPANY = "COMPANY";
    /**
     * 頭像輔助輸入框
     */
    public static final String HEAD = "HEAD";
    /**
     * 名片
     */
    public static final String BUSINESS_CARD = "BUSINESS_CARD";
    /**
     * 公司logo风格样式
     */
    public static final String COMPANY_ICON = "COMPANY_ICON";

    /**
     * 普通弹层
     */
    public static final String NORMAL = "NORMAL";
    /**
     * 监听弹层
     */
    public static final String LISTENER = "LISTENER";
    /**
     * 绑定type，银行卡还是微信号还是Phone,默认为1跳转到银行卡列表，为2跳转到微信号绑定列表,为3跳转到手机绑定列表
     */
    public static final String BIND_TYPE_KEY = "bind_type";

}
