/*
 * Keys for the extras passed to the strategy publish, preview and edit pages, plus the title text
 * of the personal home page. The preview and publish keys name a data URL and POST parameters, and
 * the edit keys name a hint, a title and the body text. The remaining keys carry page ids, feature
 * switches and the entry source.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

public class PersonalConstants {
    /**
     * 发表策略页面intent的参数
     */
    // 策略预览的数据地址
    public final static String PREVIEW_URL = "previewurl";
    // 策略预览的post数据
    public final static String PREVIEW_POST_PARAMS = "previewPostParams";
    // 策略发表的数据地址
    public final static String PUBLISH_URL = "publishurl";
    // 策略发表的post数据
    public final static String PUBLISH_PARAM = "publishParam";
    // 策略预览页面的标题
    public final static String PREVIEW_TITLE = "previewTitle";
    // 编辑页面的hint
    public final static String EDIT_HINT = "editHint";
    // 编辑页面的title
    public final static String EDIT_TITLE = "editTitle";
    // 编辑页面的内容
    public final static String EDIT_CONTENT = "editContent";
    // 要返回的PageId
    public static final String BACK_PAGE_ID = "backpageid";
    // 页面之间跳转pageId
    public static final String PAGE_ID = "pageid";
    // 是否显示@功能
    public static final String SHOW_AT = "showAT";
    // 是否显示$功能
    public static final String SHOW_DOLLOR = "showDollor";
    // 发表策略进入方式
    public static final String PUBLISH_EDIT_FROM = "publisheditfrom";
    public static final String FROM_LUYAN = "fromluyan";

    public static final String TITLE_TEXT = "个人主页";

}
