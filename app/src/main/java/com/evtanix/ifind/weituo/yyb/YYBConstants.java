/*
 * Package-private constants shared by this package's YYB request code: request field prefixes such
 * as "token=" and "version=", the HTTP 200 and 404 status codes, an 8000 ms (8 second) timeout,
 * mode values 0, 1 and 2, and operation names.
 */
package com.evtanix.ifind.weituo.yyb;

public class YYBConstants {
    static final String APP_NAME_PREFIX = "appname=";
    static final String CLIENT_TYPE_PREFIX = "clienttype=";
    static final String FILE_PREFIX = "file=";
    static final String FLAG_PREFIX = "flag=";
    static final String HOST_PREFIX = "Host=";
    static final int HTTP_NOT_FOUND = 404;
    static final int HTTP_OK = 200;
    static final String INCREMENT = "increment";
    static final String MOBILE_ANDROID = "mobileAndroid";
    static final String MOBILE_LIST = "mobile,custom,yyblistnew";
    /**
     * The same text as MOBILE_LIST with a leading slash, for use as a path.
     */
    static final String MOBILE_PATH = "/mobile,custom,yyblistnew";
    static final int MODE_DEFAULT = 0;
    static final int MODE_ONE = 1;
    static final int MODE_TWO = 2;
    static final String REQ_TYPE_PREFIX = "reqtype=";
    static final String STORE_PATH_PREFIX = "storepath=";
    static final int TIMEOUT_MS = 8000;
    static final String TOKEN_PREFIX = "token=";
    static final String TYPE = "type";
    static final String URL_PREFIX = "Url=";
    static final String VERSION_PREFIX = "version=";
    static final String YYB_INFO = "yybinfo";
    static final int ZERO_VALUE = 0;
    static final String DOWNLOAD = "download";
    static final String UPLOAD = "upload";
    static final String METER = "meter";
    static final String POST = "post";
    static final String CLOUD_STORE = "cloud_store";

    YYBConstants() {
    }
}
