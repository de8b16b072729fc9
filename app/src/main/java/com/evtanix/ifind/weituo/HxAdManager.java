/*
 * Holds string keys, file names and time constants as static fields. The class declares no
 * methods, so the static instance field is never assigned within it.
 */
package com.evtanix.ifind.weituo;

/**
 * 广告管理器
 */
public class HxAdManager {

    /**
     * Each key's value is the string literal itself. Renaming a constant keeps its value, but
     * editing a literal changes the string that any code using it sees.
     */
    public static final String AD = "ad";
    public static final String AD_LIST = "adlist";
    public static final String AD_FLAG = "adflag";//是否显示开关
    public static final String SHOW_URL = "showurl";
    public static final String CLICK_URL = "clickurl";
    public static final String USER_ID = "userid";
    public static final String USE_CODE = "use_code";
    public static final String MOBI_CODE = "mobi_code";
    public static final String IP_CODE = "ip_code";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    public static final String GROUP_ID = "groupid";
    public static final String VERSION_ID = "versionid";
    public static final String PLATFORM = "platform";

    public static final String GPHONE = "gphone";
    public static final String IMG_URL = "imgurl";
    public static final String JUMP_URL = "jumpurl";
    public static final String IS_OPEN_INNER_WEB_VIEW = "isOpenInnerWebView";
    public static final String SHOW_TIME = "showtime";
    /**
     * The product 86,400,000 fits in int range before it is widened to long, so there is no
     * overflow.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    public static final String WARNING = "warning";
    public static final String ALERT = "alert";

    public static final String MD5_FILE = "md5file";

    public final static String INDEX_HEAD = "indexHead";

    /**
     * NEWHS_TYPE and the keys below it up to INDEX_FEED_YUNYING are plain string identifiers. Code
     * that compares against one of them depends on the exact lowercase or camelCase spelling
     * shown.
     */
    public static final String NEWHS_TYPE = "newhs"; //广告类型

    //小运营
    public final static String YUNYING = "yunying";

    public final static String KAIPING = "kaiping"; //开屏(启动页)
    public final static String JINRI_REDIAN = "jinriredian";
    public final static String JIAODIAN = "jiaodian";
    public final static String LUNGUTANG_AD = "lungutangad";
    public final static String TRADE_AD = "tradead";
    public final static String ZIXUAN_GUDI_RECOMMEND = "zixuangudibutuijian";
    public final static String ZIXUN_YAOWEN = "zixunyaowen";
    public final static String TIME_SHARE_PAGE = "timesharepage";

    public final static String SET_TEXTS = "setTexts";
    public final static String SET_CARDS = "setCards";
    public final static String SET_IMAGES = "setImages";
    public final static String SET_CELLS = "setCells";
    public final static String SET_CLOSEABLE_TABS = "setCloseAbleTabs";
    public final static String SET_NOTICES = "setNotices";
    public final static String ASSET_ADS = "assetAds";
    public final static String SET_TOPIC = "setTopic";
    //活动弹窗
    public final static String INDEX_POPUP_ACTIVITY = "indexPopupActivity";

    //行情 各yyb广告列表字段
    public static final String W_YYB_LIST = "w_yyblist";
    public static final String J_YYB_LIST = "j_yyblist";
    public static final String JINGUISUO = "jinguisuo";  //金柜
    public static final String SHANGJIAOSUO = "shangjiaosuo";  //上交
    public static final String GUOJI = "guoji";
    public static final String DIAOYAN = "diaoyan";
    /**
     * A plain count with no use inside this class.
     */
    public static final int DISPLAY_SLOT_COUNT = 4;

    public final static String INDEX_FEED_YUNYING = "indexFeedYunYing";

    private static HxAdManager instance;

    /**
     * The private constants below are not used by anything in this class.
     */
    private static final int DEFAULT_FLAG = 1;
    private static final String EMPTY = "";
    /**
     * '&' and '=' are the separators of a query string such as a=1&b=2.
     */
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    private static final String AD_PARAMS_FILE_NAME = "ad_params_file.txt";
    private static final String AD_LIST_FILE_NAME = "ad_list.txt";
    private final static String NEW_USER = "newuser";
    /**
     * 2,592,000,000 equals 30 times MILLIS_PER_DAY. It is above the int maximum of 2,147,483,647,
     * so it must be a long.
     */
    public static final long THIRTY_DAYS_MILLIS = Long.parseLong("2592000000");
    private static final String TAG = "HxBannerAdManager";

}
