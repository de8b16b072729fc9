/*
 * String keys shared by the personal page's data layer: one request parameter name plus many keys
 * for reading fields and groups out of returned maps. Each value is a literal that must match the
 * data it reads, so changing a value breaks every lookup that uses it, even though the code still
 * compiles.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.core;

public class PageContainerConstans {

    //请求数据参数
    public static final String IFIND_ID = "ifindid";

    //返回数据的key
    public static final String IS_SETTLED = "isSettled";
    /**
     * These flag keys sit beside isSettled among the returned-data keys, and each is looked up by
     * its exact literal.
     */
    public static final String IS_PERSONAL = "isPersonal";
    public static final String IS_SELF = "isSelf";
    // basedata
    public static final String BASE_INFO = "baseInfo";
    /**
     * These keys are grouped under the basedata comment and name individual base-info fields.
     * Names such as eqparam and rzzt are used exactly as they appear.
     */
    public static final String EQ_PARAM = "eqparam";
    public static final String NAME = "name";
    public static final String FLAG = "flag";
    public static final String COMPANY = "company";
    public static final String STOCK_CODE = "stockCode";
    public static final String RZZT = "rzzt";

    //收藏数据
    public static final String COLLECTION = "collection";

    //策略数据（历史策略和策略报告）toggle
    public static final String STRATEGY = "strategy";

    //观点数据
    public static final String VIEW = "view";

    //路演分组
    public static final String ROADSHOW = "roadshow";

    //提问分组
    public static final String QUESTION = "question";

    //分析师分组
    public static final String ANALYST = "analyst";

    //研报分组
    public static final String REPORT = "report";

    //财报分组
    public static final String FINANCE_REPORT = "finance_report";

    //路演评论
    public static final String ROADSHOW_COMMENT = "roadshow_comment";

    //问答机器人分组
    public static final String ROBOT = "robot";

    //我的问答分组
    public static final String REPORTER = "reporter";

    /**
     * This key has no comment of its own. Like the others, it is only a name and carries no
     * refresh logic here.
     */
    public static final String REFRESH_DATA = "refreshdata";

    //错误提示
    public static final String LABEL_SUFFIX = "的页面";

    //常量字段
    public static final String USER_ID = "userid";
}
