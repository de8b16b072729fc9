/*
 * Holds shared constants for stock groups: dialog sizes, a group-count limit, and the key and
 * value fragments and separators that StockGroupDownLoadClient joins into its request text. It
 * also holds cache keys, encoding names, split patterns, HTTP status codes and other numeric
 * values.
 */
package com.evtanix.android.component.stockgroup;

/**
 * 自选股常量类.
 * 
 */
public class StockGroupConstant {

    /**
     * 创建对话框的宽度.
     */
    public static final int               DIALOG_WIDTH      = 330;

    /**
     * 创建对话框的高度.
     */
    public static final int               DIALOG_HEIGHT     = 280;

    /**
     * 对话框列表item的高度.
     */
    public static final int               LIST_ITEM_HEIGHT  = 100;

    /**
     * 最大自选股组合数量.
     */
    public static final int               MAX_GROUP_COUNT   = 500;

    /**
     * Log tag shared by stock group code.
     */
    public static final String TAG_COMMON = "StockGroupCommon";

    
    /**
     * Each request key carries its own trailing "=", so the value is appended directly;
     * KEY_REQTYPE plus REQ_TYPE_DOWNLOAD gives "reqtype=download".
     */
    public static final String KEY_URL = "Url=";
    public static final String KEY_REQTYPE = "reqtype="; 
    public static final String KEY_CLIENT_TYPE  = "clienttype=";
    public static final String KEY_STORE_PATH = "storepath=";
    public static final String KEY_METHOD = "method=";
    public static final String KEY_COL = "col=";
    public static final String KEY_TOKEN = "token=";
    public static final String KEY_VERSION = "version=";
    public static final String KEY_STORE_TYPE = "storetype=";
    public static final String KEY_APP_NAME = "appname=";
    public static final String KEY_FLAG = "flag=";
    public static final String KEY_HOST = "Host=";
    public static final String KEY_EXTENSION_HEADER = "extensionHeader=";
    public static final String CLIENT_TYPE_MOBILE_ANDROID = "mobileAndroid";
    public static final String REQ_TYPE_DOWNLOAD = "download";
    public static final String PATH_ROOT = "/";
    /**
     * The download client sends this value in place of any version that is zero or negative.
     */
    public static final int DEFAULT_VERSION = 0;
    public static final String STORE_TYPE_PUBLIC = "public";
    public static final String APP_NAME_BLOCKSTOCK = "blockstock";
    public static final String FLAG_POST = "post";
    public static final String HOST_CLOUD_STORE = "cloud_store";
    /**
     * PARAM_SEPARATOR joins the parameters on one line, while the CRLF constant ends each line of
     * the request.
     */
    public static final String PARAM_SEPARATOR = "&";
    public static final String REQ_TYPE_UPLOAD = "upload";
    /**
     * A real carriage return plus line feed pair; REGEX_CRLF below matches the same two characters
     * when used as a regex.
     */
    public static final String LINE_SEPARATOR_CRLF = "\r\n";
    public static final String KEY_FILE = "file=";
    public static final String LINE_SEPARATOR_LF = "\n";
    public static final String CACHE_FILE_NAME = "_stockgroup_cache_v2.txt";
    /**
     * In a Java string literal "\b" is the backspace control character, not a regex word boundary.
     */
    public static final String BACKSPACE_CHAR = "\b";
    public static final String KEY_VERSION_CACHE = "version_key";
    public static final String ENCODING_GBK = "gbk";
    public static final String KEY_MODEL_CACHE = "model_key";
    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String KEY_SORT = "sort_key";
    /**
     * Escaped because String.split takes a regex, where a bare "|" is an empty alternation; PIPE
     * is the plain form for joining.
     */
    public static final String REGEX_PIPE = "\\|";
    public static final String KEY_DYNAMIC_GROUP = "dynamic_group_key";
    public static final String COMMA = ",";
    public static final String KEY_PC_SORT = "pc_sort_key";
    public static final String PIPE = "|";
    public static final String SPACE = " ";
    public static final String REGEX_CRLF = "\\r\\n";
    public static final String PLUS = "+";
    /**
     * As a regex this matches the four literal characters backslash, r, backslash, n, not real
     * line-break characters.
     */
    public static final String REGEX_ESCAPED_CRLF = "\\\\r\\\\n";
    public static final String KEY_QUERY_STOCKS_MAP = "query_stocks_map_key";
    public static final String KEY_VALUE_SEPARATOR = ": ";
    /**
     * Standard HTTP status codes: 200 OK and 304 Not Modified.
     */
    public static final int HTTP_OK = 200;
    public static final int HTTP_NOT_MODIFIED = 304;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_42 = 42;
    public static final int CODE_233 = 233;
    public static final int CODE_332 = 332;
    /**
     * ANDing a value with 0xFFF keeps its low 12 bits, giving a result from 0 to 4095.
     */
    public static final int MASK_4095 = 0xFFF;
    public static final int SIZE_16 = 16;
    public static final int SIZE_10 = 10;
    public static final int TIMEOUT_300 = 300;
    public static final double HALF_RATIO = 0.5;
    public static final double FULL_RATIO = 1.0;
}
