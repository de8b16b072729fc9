/*
 * Holds the shared constants for the cloud-store request code: the key=value prefixes and
 * separators that HxCsRequestProcessor joins into parameter strings, the status code HttpStrategy
 * compares against, and assorted keys, charsets, regexes and sizes.
 */
package com.zenvivo.android.b2c.cloudstore.process;

/**
 * \u4e91\u5b58\u50a8\u76f8\u5173\u5e38\u91cf
 */
public class CloudStoreConstant {

    public static final int MAX_WIDTH = 330;
    public static final int MAX_HEIGHT = 280;
    public static final int PAGE_SIZE = 100;
    /**
     * Evaluated at compile time to 500.
     */
    public static final int MAX_ITEMS = 1000/2;

    /**
     * \u81ea\u9009\u80a1\u7c7b\u578b\u4e91\u5b58\u50a8
     */
    public static final String STOCK_GROUP_TYPE = "StockGroupCommon";


    // \u5b9a\u4e49\u73af\u5883\u53c2\u6570\u5982\u4e0b
    public static final String URL_PARAM_PREFIX = "Url=";
    /**
     * Each parameter prefix ends in "=", so its value is appended directly and the pairs are
     * joined with PARAM_SEPARATOR.
     */
    public static final String REQ_TYPE_PARAM = "reqtype=";
    public static final String CLIENT_TYPE_PARAM = "clienttype=";
    public static final String STORE_PATH_PARAM = "storepath=";
    public static final String METHOD_PARAM = "method=";
    public static final String COL_PARAM = "col=";
    public static final String TOKEN_PARAM = "token=";
    public static final String VERSION_PARAM = "version=";
    public static final String STORE_TYPE_PARAM = "storetype=";
    public static final String APP_NAME_PARAM = "appname=";
    public static final String FLAG_PARAM = "flag=";
    public static final String HOST_PARAM = "Host=";
    public static final String EXTENSION_HEADER_PARAM = "extensionHeader=";
    public static final String CLIENT_TYPE_ANDROID = "mobileAndroid";
    public static final String REQ_TYPE_DOWNLOAD = "download";

    public static final String PATH_SEPARATOR = "/";
    /**
     * Both download parameter builders send this version, 0, instead of a stored one.
     */
    public static final int DEFAULT_VERSION = 0;
    public static final String STORE_TYPE_PUBLIC = "public";
    public static final String STORE_TYPE_BLOCKSTOCK = "blockstock";
    public static final String FLAG_POST = "post";
    public static final String HOST_CLOUD_STORE = "cloud_store";
    public static final String PARAM_SEPARATOR = "&";
    public static final String REQ_TYPE_UPLOAD = "upload";
    /**
     * Ends the Url line and each of the flag and Host lines that follow it in the built parameter
     * strings.
     */
    public static final String CRLF = "\r\n";
    public static final String FILE_PARAM = "file=";
    /**
     * Removed from the Base64 text before it becomes the file parameter, because the encoder
     * breaks its output into lines with it.
     */
    public static final String LF = "\n";
    public static final String CACHE_FILE_NAME = "_stockgroup_cache_v2.txt";
    public static final String BACKSPACE_CHAR = "\b";


    public static final String VERSION_KEY = "version_key";
    public static final String CHARSET_GBK = "gbk";
    public static final String MODEL_KEY = "model_key";
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String SORT_KEY = "sort_key";
    /**
     * Escaped because String.split takes a regex, and a bare "|" would match the empty string and
     * split between every character.
     */
    public static final String PIPE_SPLIT_REGEX = "\\|";
    public static final String DYNAMIC_GROUP_KEY = "dynamic_group_key";
    public static final String COMMA = ",";
    public static final String PC_SORT_KEY = "pc_sort_key";
    public static final String PIPE = "|";
    public static final String SPACE = " ";
    /**
     * The Java literal gives backslash-r-backslash-n, which as a regex matches a real carriage
     * return followed by a line feed.
     */
    public static final String CRLF_ESCAPED_REGEX = "\\r\\n";
    public static final String PLUS = "+";
    /**
     * One more level of escaping: as a regex it matches the literal text backslash, r, backslash,
     * n rather than the control characters.
     */
    public static final String CRLF_DOUBLE_ESCAPED = "\\\\r\\\\n";
    public static final String QUERY_STOCKS_MAP_KEY = "query_stocks_map_key";
    public static final String KEY_VALUE_SEPARATOR = ": ";

    // \u5e38\u91cf
    public static final int HTTP_OK = 200;
    public static final int HTTP_NOT_MODIFIED = 304;
    public static final int LIMIT_33 = 33;
    public static final int LIMIT_34 = 34;
    public static final int LIMIT_35 = 35;
    public static final int LIMIT_42 = 42;
    public static final int LIMIT_233 = 233;
    public static final int LIMIT_332 = 332;
    public static final int BUFFER_MASK = 0x0fff;
    public static final int SMALL_BUFFER_SIZE = 16;
    public static final int NEWLINE_CODE = 10;
    public static final int TIMEOUT_MS = 300;
    public static final double HALF_WEIGHT = 0.5;
    public static final double FULL_WEIGHT = 1.0;

}
