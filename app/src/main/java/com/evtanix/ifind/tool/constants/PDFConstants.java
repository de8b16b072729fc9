package com.evtanix.ifind.tool.constants;

/**
 *
 * PDF阅读器模块常量
 */
public class PDFConstants {
    /**
     * PDF文件路径
     */
    public static final String PDF_PATH = "pdfPath";
    /**
     * 标题
     */
    public static final String TITLE = "title";
    /**
     * 选中的索引
     */
    public static final String SELECTED_INDEX = "selectedIndex";
    /**
     * 是否显示页码
     */
    public static final String IS_SHOW_NUMBER = "isShowNumber";
    /**
     * 是否显示屏幕转向
     */
    public static final String IS_SHOW_SCREEN_CHANGE = "isShowScreenChange";
    /**
     * 是否支持分享
     */
    public static final String IS_SUPPORT_SHARE = "isSupportShare";
    /**
     * 分享标题
     */
    public static final String SHARE_TITLE = "share_title";
    /**
     * 分享链接
     */
    public static final String SHARE_URL = "share_url";
    /**
     * 分享描述
     */
    public static final String SHARE_DESC = "share_desc";
    /**
     * 文件下载链接
     */
    public static final String DOWNLOAD_URL = "download_url";
    /**
     * 分享方式
     */
    public static final String SHARE_TYPE = "shareType";
    /**
     * 文件大小上限
     */
    public static final String FILE_SIZE_LIMIT = "mFileSizeLimit";
    /**
     * 序号
     */
    public static final String SEQ = "seq";
}
