/*
 * Builds analytics query strings and sends each one as a fire-and-forget HTTP GET to a base
 * address read through MiddlewareProxy.getServerString. Ad statistics are built from
 * URL_FORMAT_BASE, using an operation code chosen from the op value. View and event statistics use
 * their own formats. Raw query strings go through buildStatDataInfo, which merges them with
 * HexinCBASUtil runtime data and page models, and also writes back to that shared state. Every
 * path ends in sendStatUrl and sendHttpStat. That step adds packagename, notifies the
 * BuryPointToastManager handler, and attaches WebView cookies and a User-Agent. On response it
 * stores any Set-Cookie value in CookieManager; on failure it calls reportHttpError.
 */
package com.evtanix.middleware;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.service.CBASFieldBuilder;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.burypoint.BuryPointToastManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Static-only helper. The private constructor below prevents instances, so every entry point is a
 * static method that builds or sends a statistics URL.
 */
public class HTTPStatManager {
    private static final String LOG_TAG = "HTTPStatManager";

    /**
     * buildAdStatUrl fills these nine placeholders in order: operation code, page name, ad id,
     * timestamp in seconds, user id, app version, "android" plus the OS release, child type as
     * adtype, and device model. For example, op 2 on page "ifindjiaonang" with ad id "12" produces
     * id=admc_ifindjiaonang_12.
     */
    public static final String URL_FORMAT_BASE = "id=%s_%s_%s&ld=mobile&ts=%s&client_userid=%s&platform=gphone&app_ver=%s&operator=%s&adtype=%s&device=%s"; //基础统计URL格式
    /**
     * Same fields as the base format plus packagename; buildCbasParams always fills adtype with an
     * empty string.
     */
    public static final String URL_FORMAT_WITH_PACKAGE = "id=%s_%s_%s&ld=mobile&ts=%s&client_userid=%s&platform=gphone&app_ver=%s&operator=%s&adtype=%s&device=%s&packagename=%s"; //带包名统计URL格式
    /**
     * The id here has no operation-code prefix: buildViewEventUrl fills it with the page name, or
     * "page.options" when options are given.
     */
    public static final String URL_FORMAT_VIEW = "id=%s&ld=mobile&ts=%s&client_userid=%s&platform=gphone&app_ver=%s&operator=%s&device=%s&packagename=%s";
    /**
     * The final %s is joined directly onto activity_sign with no separator. sendOrderStat fills
     * it, enter_sign and activity_sign with empty strings.
     */
    private static final String URL_FORMAT_ORDER = "id=%s&platform=gphone&ld=mobile&client_userid=%s&order_num=%s&activity_id=%s&from_resourcesid=%s&enter_sign=%s&activity_sign=%s%s"; //订单统计格式
    private static final String URL_FORMAT_FRAME = "id=%s&platform=gphone&ld=mobile&client_userid=%s&url_ver=%s&from_frameid=%s&from_object=%s&to_frameid=%s&error_type=%s&ts=%s"; //跨端统计格式

    /**
     * Appended only after the click-type checks in buildAdStatUrl or buildCbasParams pass.
     */
    public static final String CLICK_TYPE_PARAM_FORMAT = "&clicktype=%s"; //点击类型的URL参数格式

    public static final String PLATFORM_ANDROID = "android";

    /**
     * These trade codes replace the regular ad codes when the page name equals MODULE_TRADE_AD;
     * see getTradeAdCode.
     */
    public static final String AD_TRADE = "adt"; //交易埋点展示
    public static final String AD_TRADE_CLICK = "adtc"; //交易埋点点击
    public static final String AD_TRADE_SUCCESS = "adts"; //交易埋点成功
    public static final String AD_TRADE_FAIL = "adtf"; //交易埋点失败

    public static final String PAGE_KAIPING = "ifindkaiping"; //开屏广告
    public static final String PAGE_JIAONANG = "ifindjiaonang"; //焦囊广告
    public static final String PAGE_JINRI_REDIAN = "jinriredian"; //今日热点广告
    public static final String PAGE_YUNYING = "yunying"; //运营广告
    public static final String PAGE_LUNGU_TANG_AD = "lungutangad"; //轮股堂广告
    public static final String PAGE_DIAOYAN = "diaoyan"; // 首页左下角调研广告
    public static final String PAGE_TIME_SHARE = "timesharepage"; //分时页ifindtime
    public static final String PAGE_INDEX_HEAD = "indexHead";//顶部banner
    public static final String PAGE_JIAODIAN = "jiaodian";//焦点要闻广告
    public static final String PAGE_ZIXUN_YAOWEN = "zixunyaowen";//首页资讯要闻广告
    public static final String PAGE_SHANGJIAOSUO = "shangjiaosuo"; //首页沪深tab的上交所元素广告
    public static final String PAGE_JINGUISUO = "jinguisuo"; //首页新个股期权tab里的金圭所图标
    public static final String PAGE_GUOJI = "guoji"; // 首页沪深的国际Tab广告id
    public static final String PAGE_NEW_HS = "newhs";// 新行情页

    public static final String MODULE_TRADE_AD = "tradead"; //交易广告介入

    public static final String EMPTY_STRING = ""; //空字符串

    private static final String SPACE = " ";
    private static final String UNDERSCORE = "_";

    /**
     * VALUE_ONE and VALUE_TWO are the non-zero results returned by handleClientStat.
     */
    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;
    private static final int VALUE_THREE = 3;
    private static final int VALUE_FOUR = 4;

    /**
     * Passed as the write and read timeouts on every request that sendHttpStat issues.
     */
    private static final int WRITE_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 10 * 1000;
    private static final int DELAY_1000_MS = 1000;
    private static final int RETRY_COUNT = 5;

    public static final String PARAM_CLICK_SEAT = "click_seat"; //点击座位
    public static final String PARAM_CLICK_TYPE = "click_type"; //点击类型 0=branner点击、1=中间大图点击
    public static final String PARAM_USER_TYPE = "user_type"; //用户类型 信息推广类广告的用户属性类型

    /**
     * CLICK_TYPE_NONE stops buildAdStatUrl from adding a clicktype parameter. buildCbasParams adds
     * one only for BUTTON (0) or ITEM (1).
     */
    public static final int CLICK_TYPE_INVALID = -2; //点击类型-非法
    public static final int CLICK_TYPE_NONE = -1; //点击类型-空
    public static final int CLICK_TYPE_BUTTON = 0; //点击类型-Button
    public static final int CLICK_TYPE_ITEM = 1; //点击类型-Item

    /**
     * OP_SHOW and OP_CLICK share the values 1 and 2 with OP_TYPE_EXPOSE and OP_TYPE_CLICK_ADMC.
     * That is why a click statistic maps to code "admc" in getAdOperationCode.
     */
    public static final int OP_SHOW = 1; //显示操作
    public static final int OP_CLICK = 2; //点击操作

    /**
     * Mapped to id prefixes by getAdOperationCode. OP_TYPE_NINE has no case there, so it produces
     * an empty code.
     */
    public static final int OP_TYPE_EXPOSE = 1; //广告位曝光
    public static final int OP_TYPE_CLICK_ADMC = 2; //广告位点击
    public static final int OP_TYPE_ERROR = 3; //手机异常
    public static final int OP_TYPE_SUCCESS = 4; //手机成功
    public static final int OP_TYPE_FAIL = 5; //手机失败
    public static final int OP_TYPE_FREE_A = 6; //分时页 A逻辑免费用户
    public static final int OP_TYPE_FREE_B = 7; //分时页 B逻辑免费用户
    public static final int OP_TYPE_ORDER = 8; // 在线下单
    public static final int OP_TYPE_NINE = 9; // 九宫格下单
    public static final int OP_TYPE_VIEW = 11; // 界面打开

    //ID的前几位运营代码
    public static final String CODE_AD_EXPOSE = "adm";
    /**
     * Used as the first underscore-separated segment of the id in URL_FORMAT_BASE.
     */
    public static final String CODE_AD_CLICK = "admc";
    public static final String CODE_AD_FAIL = "admf";
    public static final String CODE_AD_SUCCESS = "adms";
    public static final String CODE_AD_VIEW = "admv";
    public static final String CODE_AD_ERROR = "aderror";
    public static final String TYPE_FREE = "free";
    public static final String TYPE_ORDER = "order";

    public static final String TYPE_TTS = "tts";

    /**
     * 私有构造方法
     */
    private HTTPStatManager() {
        // private
    }

    /**
     * Reads the object, to_resourcesid, to_frameid, to_scode, targid and action_type keys. A
     * missing action_type means 0. Any exception, including a non-numeric action_type, is logged
     * and nothing is sent.
     */
    public static void sendCbasStat(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return;
        }
        try {
            String objectValue = paramsMap.get("object");
            String to_resourcesid = paramsMap.get("to_resourcesid");
            String to_frameId = paramsMap.get("to_frameid");
            String toScode = paramsMap.get("to_scode");
            String targidValue = paramsMap.get("targid");
            String actionTypeStr = paramsMap.get("action_type");
            int actionType = 0;
            if (actionTypeStr != null) {
                actionType = Integer.parseInt(actionTypeStr);
            }
            // The extra targid is forwarded before either send call, and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(targidValue)) {
                HexinCBASUtil.setExtraTargId(targidValue);
            }
            // The stock-aware jump event is used only when both to_scode and to_frameid are
            // non-empty. Otherwise a plain operate event is sent with just the action type and
            // object, and the target fields are dropped.
            if (!TextUtils.isEmpty(toScode) && !TextUtils.isEmpty(to_frameId)) {
                CbasJumpPageModel model = new CbasJumpPageModel(to_frameId, null, to_resourcesid);
                model.setmStockCode(toScode);
                HexinCBASUtil.sendGotoCbasWithStockInfo(actionType, objectValue, true, null, null, model);
            } else {
                HexinCBASUtil.sendOperateCbasWithPage(actionType, objectValue, null, true);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            e.printStackTrace();
        }
    }

    /**
     * 广告被点击时发送广告统计信息
     *
     * @param moudleName 页面名称 分时页-timesharepage 焦囊广告-ifindjiaonang
     * @param adId       广告ID
     * @param associated 资讯id
     * @param clickType  点击类型 0=branner点击、1=中间大图点击
     */
    public static void sendAdClick(String moudleName, String adId, String associated, int clickType) {
        // Passes a null map, so only the base fields and any clicktype reach the URL. The
        // associated id travels as the child type and ends up in adtype.
        sendAdClickStat(moudleName, adId, associated, clickType, null);
    }

    /**
     * 广告被点击时发送广告统计信息
     *
     * @param moudleName 页面名称 分时页-timesharepage 焦囊广告-ifindjiaonang
     * @param adId       广告ID
     * @param associated 资讯id
     * @param clickType  点击类型 0=branner点击、1=中间大图点击
     * @param statMap    上报的自定义字段map
     */
    public static void sendAdClickStat(String moudleName, String adId, String associated, int clickType, HashMap<String, String> statMap) {
        // Click statistics always use OP_CLICK (2). That gives code "admc", or "adtc" when the
        // page is MODULE_TRADE_AD.
        sendAdStat(OP_CLICK, moudleName, adId, associated, clickType, statMap);
    }

    /**
     * 广告被点击时发送广告统计信息
     *
     * @param modelCode 业务模块编码 分时页-timesharepage 焦囊广告-ifindjiaonang
     * @param code      自定义编码
     * @param recinfo   自定义字段值，服务器返回的广告ID
     * @param clickType 点击类型 0=branner点击、1=中间大图点击
     */
    public static void sendAdClickRecinfo(String modelCode, String code, int clickType, String recinfo) {
        // An empty type means adtype is sent with no value.
        sendAdClickRecinfoType(modelCode, code, "", clickType, recinfo);

    }

    /**
     * 广告被点击时发送广告统计信息
     *
     * @param modelCode 业务模块编码 分时页-timesharepage 焦囊广告-ifindjiaonang
     * @param code      自定义编码
     * @param type      子编码，用“_”区分
     * @param clickType 点击类型 0=branner点击、1=中间大图点击
     * @param recinfo   自定义字段值，服务器返回的广告ID
     */
    public static void sendAdClickRecinfoType(String modelCode, String code, String type, int clickType, String recinfo) {
        // recinfo becomes an extra &recinfo=value pair. StringBuilder.append writes a null recinfo
        // as the text "null".
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put("recinfo", recinfo);
        sendAdClickStat(modelCode, code, type, clickType, statMap);
    }

    /**
     * Fills URL_FORMAT_ORDER and then passes it through buildStatDataInfo, which adds runtime data
     * and page-model fields. The result is only a query string; sendStatMessage prepends the
     * server address. A null from_resourcesid is formatted by String.format as "null".
     */
    public static void sendOrderStat(String cbasId, String orderNum, String activityType) {
        String tempUrl = String.format(URL_FORMAT_ORDER, cbasId,
                MiddlewareProxy.getUserId(), orderNum, activityType, HexinCBASUtil.getRuntimeDataValue("from_resourcesid"),
                EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
        // buildStatDataInfo returns an empty string when nothing can be parsed, and that case is
        // skipped here.
        String format = buildStatDataInfo(tempUrl);
        if (!TextUtils.isEmpty(format)) {
            sendStatMessage(format);
        }
    }

    /**
     * 设置cookies
     *
     * @param url          url
     * @param cookies      字符串结构的cookies
     */
    public static void setWebCookie(String url, String cookies) {
        // A null url or cookie string is ignored, and failures are only logged.
        if (url == null || cookies == null) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager == null) {
                return;
            }
            // Writes into the shared WebView cookie store that getCookie reads before each
            // request.
            cookieManager.setCookie(url, cookies);
        } catch (Exception e) {
            Log.printStackTrace(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the cookie header string for the URL, or null when the URL is null, the store is
     * unavailable, or an exception occurs.
     */
    public static String getCookie(String url) {
        if (url == null) {
            return null;
        }
        try {
            // Initialises the legacy sync manager with the application context before the cookie
            // store is read.
            CookieSyncManager.createInstance(HXCommonContext.getAppContext());
            CookieManager cookieManger = CookieManager.getInstance();
            if (cookieManger == null) {
                return null;
            }
            String cookies = cookieManger.getCookie(url);
            return cookies;
        } catch (Exception e) {
            Log.printStackTrace(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called from the request failure callback with the full request URL as the tag; only kaiping
     * click URLs lead to a report.
     */
    static void reportHttpError(String tag, String msg) {
        reportKaipingError(tag, msg);
    }

    private static void reportKaipingError(String tag, String msg) {
        // Error codes are checked in order: "exception" gives 1, "timeout" gives 2, a "statusCode"
        // prefix gives 3, and anything else, including a null message, gives 4. So "Timeout
        // exception" yields 1, because the exception check runs first. The result is reported with
        // action 41.
        if (tag != null && tag.contains("admc_kaiping")) {
            int errorCode = 4;
            if (msg != null) {
                if (msg.contains("exception") || msg.contains("Exception")) {
                    errorCode = 1;
                } else if (msg.contains("timeout") || msg.contains("Timeout")) {
                    errorCode = 2;
                } else if (msg.startsWith("statusCode")) {
                    errorCode = 3;
                }
            }
            MiddlewareProxy.reportBehaviorWithAction(CBASFieldBuilder.buildStatLog(errorCode), 41);
        }

    }

    /**
     * Makes sure paramKey= appears in the URL and appends it with a default value when it does
     * not. For example, "...?id=x" with packagename becomes "...?id=x&packagename=<app package>".
     * An empty URL yields an empty string, and an empty key returns the URL unchanged. The match
     * is a substring check, so the key is also found inside a longer segment.
     */
    private static String appendStatParam(String url, String paramKey) {
        if (TextUtils.isEmpty(url)) {
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(paramKey)) {
            return url;
        }
        boolean hasParams = false;
        String[] params = StringUtils.splitIgnoringTrailingEmpty(url, "&");
        String targetParam = paramKey + "=";
        if (params != null && params.length > 0) {
            for (String property : params) {
                if (property != null && property.contains(targetParam)) {
                    hasParams = true;
                    break;
                }
            }
        } else {
            // When splitting yields nothing, a substring check on the whole URL decides instead.
            hasParams = url.contains(targetParam);
        }
        if (!hasParams) {
            StringBuilder builder = new StringBuilder();
            // Adds a separator only when the URL does not already end with one, which avoids "&&".
            if (!url.endsWith("&")) {
                builder.append(url).append("&");
            } else {
                builder.append(url);
            }
            builder.append(paramKey);
            builder.append("=");
            builder.append(getDefaultParam(paramKey));
            return builder.toString();
        }
        return url;
    }

    /**
     * Only packagename and channelid have defaults. Any other key, or a null channelid config
     * value, gets an empty value.
     */
    private static String getDefaultParam(String paramKey) {
        String value = EMPTY_STRING;
        if ("packagename".equals(paramKey)) {
            value = CommonUtils.getPackageName(HXCommonContext.getAppContext());
        } else if ("channelid".equals(paramKey)) {
            value = MiddlewareProxy.getHangqingConfigManager().getConfigValue("channelid");
            if (value == null) {
                value = EMPTY_STRING;
            }
        }
        return value;
    }

    /**
     * Keys and values are appended without URL encoding, in HashMap iteration order. A null value
     * is appended as the text "null".
     */
    private static void appendMapParams(HashMap<String, String> statMap, StringBuilder buffer) {
        if (statMap != null && !statMap.isEmpty()) {
            for (String key : statMap.keySet()) {
                buffer.append("&");
                buffer.append(key);
                buffer.append("=");
                buffer.append(statMap.get(key));
            }
        }
    }

    /**
     * Returns 1 for Clientcount URLs without sending anything. For idcount URLs it returns 2 after
     * building and sending the last '^'-separated segment. Any other input returns 0. Because the
     * test is indexOf > 0, a marker at index 0 does not count. Example:
     * "p^x/client.html?action=idcount^id=a&k=2" sends the processed "id=a&k=2".
     */
    public static int handleClientStat(String countStr) {
        if ((countStr).indexOf("client.html?action=Clientcount") > 0) {
            return VALUE_ONE;
        }
        if (countStr.indexOf("client.html?action=idcount") > 0) {
            String[] urlArr = StringUtils.splitIgnoringTrailingEmpty(countStr, "^");
            if (urlArr != null && urlArr.length > 0) {
                String countInfo = urlArr[urlArr.length - 1];
                String newcountinfo = buildStatDataInfo(countInfo);
                if (!TextUtils.isEmpty(newcountinfo)) {
                    sendStatMessage(newcountinfo);
                }
            }
            return VALUE_TWO;
        }
        return 0;
    }

    /**
     * Turns an '&'-joined query into a new one. It parses the pairs, fills missing keys from
     * runtime data, updates the runtime id and the page models, derives is_fanhui, from_frameid,
     * from_object and to_frameid, and then joins everything back. It returns an empty string when
     * the input splits into nothing.
     */
    private static String buildStatDataInfo(String countInfo) {
        Log.info(LOG_TAG, "buildStatDataInfo = " + countInfo);
        StringBuilder sb = new StringBuilder();
        String[] urlArr = StringUtils.splitIgnoringTrailingEmpty(countInfo, "&");
        String newcountinfo = "";
        if (urlArr != null && urlArr.length > 0) {
            HashMap<String, String> resultMap = new HashMap<String, String>(urlArr.length + 5);
            boolean isClickHandle = false;
            for (String value : urlArr) {
                // Skips segments that have no '=' or that start with it.
                if (value != null && value.indexOf("=") > 0) {
                    String[] dataArraay = StringUtils.splitIgnoringTrailingEmpty(value, "=");
                    // isclick is consumed and never forwarded; only the value 1 switches on click
                    // handling.
                    if ("isclick".equals(dataArraay[0])) {
                        if (dataArraay.length == 2 && "1".equals(dataArraay[1])) {
                            isClickHandle = true;
                        }
                    } else {
                        // A segment that splits into one part is kept with an empty value. One
                        // that splits into more than two parts, such as a=b=c, is dropped.
                        if (dataArraay.length == 2) {
                            resultMap.put(dataArraay[0], dataArraay[1]);
                        } else if (dataArraay.length == 1) {
                            resultMap.put(dataArraay[0], "");
                        }
                    }
                }
            }
            Map<String, String> template = HexinCBASUtil.getRuntimeDataMap();
            // Runtime values only fill keys the query lacks, so parameters given explicitly take
            // precedence.
            if (template != null && template.size() > 0) {
                Set<String> tempTemplateSet = template.keySet();
                for (String key : tempTemplateSet) {
                    if (!resultMap.containsKey(key)) {
                        resultMap.put(key, template.get(key));
                    }
                }
            }
            CbasJumpPageModel cbasJumpPageModel = HexinCBASUtil.getCurrPageModel();
            //兼容native的id，没有.的认为是native的id
            if (!isClickHandle) {
                String idValue = resultMap.get("id");
                if (idValue != null && idValue.contains(".") == false) {
                    HexinCBASUtil.putRuntimeDataValue("id", idValue);
                }
            }
            // The current page's web resource id is overwritten with this id, even when the id is
            // null.
            if (cbasJumpPageModel != null) {
                String value = resultMap.get("id");
                cbasJumpPageModel.setmWebResourceId(value);
            }
            // When the query does not set is_fanhui, the previous page's back type is used first,
            // then the current page's, and 0 if neither exists.
            if (resultMap.containsKey("is_fanhui") == false) {
                CbasJumpPageModel backCbasJumpPageModel = HexinCBASUtil.getLastPageModel();
                int is_fanhui = 0;
                if (backCbasJumpPageModel != null) {
                    is_fanhui = backCbasJumpPageModel.mBackType;
                } else if (cbasJumpPageModel != null) {
                    is_fanhui = cbasJumpPageModel.mBackType;
                }
                resultMap.put("is_fanhui", String.valueOf(is_fanhui));
            }
            // A click resets both page models' back type and the runtime is_fanhui to 0, so later
            // statistics report 0. This runs after is_fanhui has been computed, so the click
            // statistic itself still carries the earlier value.
            if (isClickHandle) {
                CbasJumpPageModel backCbasJumpPageModel = HexinCBASUtil.getLastPageModel();
                if (backCbasJumpPageModel != null) {
                    backCbasJumpPageModel.mBackType = 0;
                }
                if (cbasJumpPageModel != null) {
                    cbasJumpPageModel.mBackType = 0;
                }
                String backType = HexinCBASUtil.getRuntimeDataValue("is_fanhui");
                if (backType != null) {
                    HexinCBASUtil.putRuntimeDataValue("is_fanhui", String.valueOf(0));
                }
            }
            CbasJumpPageModel cbsRefrenecdPageModel = HexinCBASUtil.getToPageModel();
            //兼容from统计
            if (!resultMap.containsKey("from_frameid")) {
                if (cbasJumpPageModel != null && cbasJumpPageModel.isFromClient2Web) {
                    // The client-to-web flag is cleared only by a click, so non-click statistics
                    // keep drawing their source from the referenced page.
                    if (isClickHandle) {
                        cbasJumpPageModel.isFromClient2Web = false;
                    }
                    if (cbsRefrenecdPageModel != null) {
                        resultMap.put("from_frameid", cbsRefrenecdPageModel.getmFrameId());
                        // The special object, when present, takes precedence over the regular
                        // object.
                        String from_object = cbsRefrenecdPageModel.getSpecialCbasObj() != null ? cbsRefrenecdPageModel.getSpecialCbasObj() : cbsRefrenecdPageModel.getmCbasObj();
                        // from_object is set only for a non-web source frame. '^' is replaced by
                        // '-', which is the segment separator that handleClientStat splits on.
                        if (!HexinCBASUtil.isWebFrameIdString(cbsRefrenecdPageModel.getmFrameId())) {
                            from_object = StringUtils.replaceAllOf(from_object, "^", "-");
                            resultMap.put("from_object", from_object);
                        }
                    }
                } else if (cbasJumpPageModel != null) {
                    resultMap.put("from_frameid", cbasJumpPageModel.getmFrameId());
                    if (cbasJumpPageModel.isFromPushClick && cbsRefrenecdPageModel != null) {
                        resultMap.put("from_object", cbsRefrenecdPageModel.getmCbasObj());
                    }
                }
                //来源改用引用页面，去掉from_resourcesid
                if (cbasJumpPageModel != null && HexinCBASUtil.isWebFrameIdString(cbasJumpPageModel.getmFrameId()) && cbsRefrenecdPageModel != null && !HexinCBASUtil.isSpecialFrameId((cbsRefrenecdPageModel.getmFrameId()))) {
                    resultMap.put("from_frameid", cbsRefrenecdPageModel.getmFrameId());
                    String from_object = cbsRefrenecdPageModel.getSpecialCbasObj() != null ? cbsRefrenecdPageModel.getSpecialCbasObj() : cbsRefrenecdPageModel.getmCbasObj();
                    resultMap.remove("from_resourcesid");
                    from_object = StringUtils.replaceAllOf(from_object, "^", "-");
                    resultMap.put("from_object", from_object);
                }
            }
            //添加to统计
            if (!resultMap.containsKey("to_frameid")) {
                // Fetches the current page model again to fill to_frameid when the query lacks it;
                // nothing is added when there is no model.
                CbasJumpPageModel cbasJumpPageModel2 = HexinCBASUtil.getCurrPageModel();

                if (cbasJumpPageModel2 != null) {
                    resultMap.put("to_frameid", cbasJumpPageModel2.getmFrameId());
                }
            }
            // Joins the pairs as key=value&, skipping empty keys and writing null values as empty,
            // then removes the trailing '&'. For example, {id=a, ts=1} becomes "id=a&ts=1", in
            // HashMap order.
            Set<String> xuedetailSet = resultMap.keySet();
            for (String key : xuedetailSet) {
                if (!TextUtils.isEmpty(key)) {
                    String val = resultMap.get(key);
                    if (val == null) {
                        val = "";
                    }
                    sb.append(key);
                    sb.append("=");
                    sb.append(val);
                    sb.append("&");
                }
            }
            if (sb.length() > 0) {
                newcountinfo = sb.substring(0, sb.length() - 1);
            }
            Log.verbose(LOG_TAG, "the http client stat count info is :" + newcountinfo);
        }
        return newcountinfo;
    }

    /**
     * 封装发送广告统计信息
     *
     * @param op          操作类型
     * @param pageName    页面名称
     * @param adId        广告ID
     * @param childType   子类型
     * @param clickType   点击类型
     * @param statMap     上报的自定义字段map
     */
    private static void sendAdStat(final int op, String pageName, String adId, String childType, int clickType, HashMap<String, String> statMap) {
        // Builds the complete URL and sends it; the op value selects the code through
        // getAdOperationCode or getTradeAdCode.
        String url = buildAdUrlFull(op, pageName, adId, childType, clickType, statMap);
        sendStatUrl(url);
    }

    public static void sendViewEvent(String pageName, @Nullable String options, Map<String, String> map) {
        // sendStatUrl ignores only a null URL, and buildViewEventUrl always returns a non-null
        // one.
        String url = buildViewEventUrl(pageName, options, map);
        sendStatUrl(url);
    }

    private static String buildAdUrlFull(int op, String pageName, String adId, String childType, int clickType, HashMap<String, String> statMap) {
        // The server address and the query are concatenated directly, with no separator added
        // here.
        return new StringBuilder(MiddlewareProxy.getServerString("https_web_cbas_url", R.string.https_web_cbas_url))
                .append(buildAdStatUrl(op, pageName, adId, childType, clickType, statMap)).toString();
    }

    /**
     * The id is the page name, or "page.options" when options is non-empty. The timestamp is in
     * seconds. Extra map pairs are appended without encoding, in map iteration order.
     */
    private static String buildViewEventUrl(String pageName, @Nullable String options, Map<String, String> map) {
        StringBuilder sbUrl = new StringBuilder(MiddlewareProxy.getServerString("https_web_cbas_url", R.string.https_web_cbas_url));
        String userId = getUserId();
        String packageName = HXCommonContext.getAppContext().getPackageName();
        // The model is placed in the query unencoded, so spaces are turned into underscores.
        String model = Build.MODEL.replace(" ", "_");
        sbUrl.append(String.format(URL_FORMAT_VIEW, TextUtils.isEmpty(options) ? pageName : pageName + "." + options, System.currentTimeMillis() / 1000, userId, "AF037.08.211.1.1", PLATFORM_ANDROID + Build.VERSION.RELEASE,
                model, packageName));
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                sbUrl.append("&");
                sbUrl.append(key);
                sbUrl.append("=");
                sbUrl.append(map.get(key));
            }
        }
        return sbUrl.toString();
    }

    @NonNull
    private static String buildAdStatUrl(int op, String pageName, String adId, String childType, int clickType, HashMap<String, String> statMap) {
        StringBuilder statUrl = new StringBuilder();
        String userId = getUserId();
        String model = Build.MODEL.replace(" ", "_");
        String code = getAdOperationCode(op);
        // For the trade page only expose, click, success, fail and error have codes. Other ops,
        // such as the free or order types, produce an empty code and an id that starts with "_".
        if (MODULE_TRADE_AD.equals(pageName)) {
            code = getTradeAdCode(op);
        }
        statUrl.append(String.format(URL_FORMAT_BASE, code, pageName, adId, System.currentTimeMillis() / 1000, userId,
                "AF037.08.211.1.1", PLATFORM_ANDROID + Build.VERSION.RELEASE, childType, model));
        // clicktype is added only for OP_CLICK with a type other than CLICK_TYPE_NONE, so
        // CLICK_TYPE_INVALID (-2) is still sent as clicktype=-2.
        if (op == OP_CLICK && clickType != CLICK_TYPE_NONE) {
            statUrl.append(String.format(CLICK_TYPE_PARAM_FORMAT, clickType));
        }
        // Extra pairs follow any clicktype and are appended unencoded.
        appendMapParams(statMap, statUrl);
        return statUrl.toString();
    }

    /**
     * Uses the current user id, trimmed, when there is one. Otherwise it falls back to
     * SPUtils.getStringDefault with the two keys shown.
     */
    private static String getUserId() {
        String userId;
        if (UserInfoManager.Companion.getInstance().currentUserId() != null) {
            userId = UserInfoManager.Companion.getInstance().currentUserId().trim();
        } else {
            userId = SPUtils.getStringDefault("_sp_last_username", "login_userid");
        }
        return userId;
    }

    /**
     * Maps the op value to the first id segment. OP_TYPE_NINE and any unlisted value return an
     * empty string.
     */
    private static String getAdOperationCode(int op) {
        switch (op) {
            case OP_TYPE_EXPOSE:
                return CODE_AD_EXPOSE;
            case OP_TYPE_CLICK_ADMC:
                return CODE_AD_CLICK;
            case OP_TYPE_ERROR:
                return CODE_AD_ERROR;
            case OP_TYPE_SUCCESS:
                return CODE_AD_SUCCESS;
            case OP_TYPE_FAIL:
                return CODE_AD_FAIL;
            case OP_TYPE_VIEW:
                return CODE_AD_VIEW;
            case OP_TYPE_FREE_A:
            case OP_TYPE_FREE_B:
                return TYPE_FREE;
            case OP_TYPE_ORDER:
                return TYPE_ORDER;
            default:
                return EMPTY_STRING;
        }
    }

    /**
     * Trade ads report errors with the same "aderror" code that regular ads use.
     */
    private static String getTradeAdCode(int op) {
        switch (op) {
            case OP_TYPE_CLICK_ADMC:
                return AD_TRADE_CLICK;
            case OP_TYPE_EXPOSE:
                return AD_TRADE;
            case OP_TYPE_SUCCESS:
                return AD_TRADE_SUCCESS;
            case OP_TYPE_FAIL:
                return AD_TRADE_FAIL;
            case OP_TYPE_ERROR:
                return CODE_AD_ERROR;
            default:
                return EMPTY_STRING;
        }
    }

    /**
     * 点击位置
     *
     * @param pageName  页面名称
     * @param adId      广告ID
     * @param clickType 点击类型：0=banner点击，1=中间图标点击
     */
    public static void sendAdClick(String pageName, String adId, int clickType) {
        // The associated id, which becomes adtype, is left empty here.
        sendAdClick(pageName, adId, EMPTY_STRING, clickType);
    }

    public static void sendAdOperation(int op, String pageName, String adId) {
        sendAdOperationType(op, pageName, adId, "");
    }

    public static void sendAdOperationType(int op, String pageName, String adId, String childType) {
        sendAdOperationStat(op, pageName, adId, childType, null);
    }

    public static void sendAdOperationStat(int op, String pageName, String adId, String childType, HashMap<String, String> statMap) {
        // CLICK_TYPE_NONE means no clicktype is appended, even when op is OP_CLICK.
        sendAdStat(op, pageName, adId, childType, CLICK_TYPE_NONE, statMap);
    }

    public static void sendAdOperationRecinfo(int op, String pageName, String adId, String recInfo) {
        //上报recinfo字段
        sendAdOperationRecinfoType(op, pageName, adId, "", recInfo);
    }

    public static void sendAdOperationRecinfoType(int op, String pageName, String adId, String childType, String recInfo) {
        //上报recinfo字段
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put("recinfo", recInfo);
        sendAdOperationStat(op, pageName, adId, childType, statMap);
    }

    /**
     * The build methods return the same URL that the matching send method would request, without
     * sending it.
     */
    public static String buildOperationUrl(int op, String pageName, String adId) {
        return buildOperationUrlType(op, pageName, adId, "");
    }

    public static String buildOperationUrlType(int op, String pageName, String adId, String childType) {
        return buildOperationUrlStat(op, pageName, adId, childType, null);
    }

    public static String buildOperationUrlStat(int op, String pageName, String adId, String childType, HashMap<String, String> statMap) {
        return buildAdUrlFull(op, pageName, adId, childType, CLICK_TYPE_NONE, statMap);
    }

    public static String buildAdUrl(String pageName, String adId, int clickType) {
        return buildAdUrlType(pageName, adId, "", clickType);
    }

    public static String buildAdUrlType(String pageName, String adId, String childType, int clickType) {
        return buildAdUrlStat(pageName, adId, childType, clickType, null);
    }

    public static String buildAdUrlStat(String pageName, String adId, String childType, int clickType, HashMap<String, String> statMap) {
        // Always uses OP_CLICK, so the code is "admc", or "adtc" on the trade page, and clickType
        // is honoured.
        return buildAdUrlFull(OP_CLICK, pageName, adId, childType, clickType, statMap);
    }

    /**
     * 发送统计 url
     *
     * @param url url
     */
    public static void sendStatUrl(final String url) {

        // Only null is filtered here; empty URLs are dropped inside sendHttpStat.
        if (url != null) {
            sendHttpStat(url);
        }
    }

    /**
     * 发送多个统计 url
     *
     * @param urls url
     */
    public static void sendStatUrls(final List<String> urls) {

        // Each URL becomes an independent request, and null or empty entries are skipped inside
        // sendHttpStat.
        if (urls != null && urls.size() > 0) {
            for (final String url : urls) {
                sendHttpStat(url);
            }
        }

    }

    public static void sendStatUrlList(List<String> urls) {
        // Delegates unchanged to sendStatUrls.
        sendStatUrls(urls);
    }

    /**
     * 拼接统计地址后发送统计信息
     *
     * @param countInfo countInfo
     */
    private static void sendStatMessage(final String countInfo) {
        if (countInfo == null) {
            return;
        }
        // Prepends the server address to the query built by buildStatDataInfo or by the caller.
        String newUrl = new StringBuilder(MiddlewareProxy.getServerString("https_web_cbas_url", R.string.https_web_cbas_url))
                .append(countInfo).toString();
        Log.info(LOG_TAG, "message id:" + countInfo);
        sendStatUrl(newUrl);
    }

    private static void sendHttpStat(final String url) {
        // Steps run in this order: add packagename, notify the handler, read cookies for the final
        // URL, set the User-Agent, then issue the GET with a callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //统计url参数检测
        final String statUrl = appendStatParam(url, "packagename");
        // The handler receives a message with arg1 2 and the final URL before the request starts,
        // whatever the outcome. No message is sent when there is no handler.
        Handler handler = BuryPointToastManager.getInstance().getHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = 2;
            msg.obj = statUrl;
            handler.sendMessage(msg);
        }
        Log.info(LOG_TAG, "request url=" + statUrl);
        // Cookies are looked up for the URL that includes packagename. A null result means no
        // cookie header is sent.
        String cookies = getCookie(statUrl);
        NetModuleProxyInterface netModel = ModuleManager.getModuleProxy();
        String controller = "";
        if (netModel != null) {
            // The controller string stays empty when no network module proxy is registered, and is
            // then passed to HexinUtils.buildUserAgent.
            controller = netModel.getUserAgent();
        }
        HashMap<String, String> headMap = new HashMap<String, String>();
        if (cookies != null) {
            headMap.put("cookie", cookies);
        }
        headMap.put("User-Agent", HexinUtils.buildUserAgent(controller));
        GetBuilder get = (GetBuilder) OkHttpUtils.get().headers(headMap).url(statUrl);
        get.params(null).build().readTimeOut(READ_TIMEOUT_MS).writeTimeOut(WRITE_TIMEOUT_MS).execute(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is reported with the full request URL as the tag, so
                // reportKaipingError can match "admc_kaiping" anywhere in it.
                String errorMsg = e.getMessage();
                Log.debug(LOG_TAG, "sendHttpStat onError msg=" + errorMsg + " tag=" + statUrl);
                reportHttpError(statUrl, errorMsg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.debug(LOG_TAG, "sendHttpStat onResponse response=" + response.code());
                // The single Set-Cookie value is read before the response is closed. The body is
                // never read.
                String stringCookies = response.header("Set-Cookie");
                response.close();
                if (TextUtils.isEmpty(stringCookies) == false) {
                    // The cookie is stored against the URL as passed in, without the appended
                    // packagename.
                    setWebCookie(url, stringCookies);
                }
            }
        });
    }

    /**
     * 发送和点击事件统计，具体数据请后台添加
     *
     * @param id           对应后台id
     * @param associatedId 资讯ID
     * @param sourceId     sourceId
     * @param clickType    点击类型：0=banner点击，1=中间图标点击
     */
    public static void sendCbasEvent(String id, String associatedId, String sourceId, Integer clickType) {
        // The server address is followed directly by the query from buildCbasParams.
        StringBuilder sbUrl = new StringBuilder(MiddlewareProxy.getServerString("https_web_cbas_url", R.string.https_web_cbas_url));
        sbUrl.append(buildCbasParams(id, associatedId, sourceId, clickType));
        sendStatUrl(sbUrl.toString());
    }

    /**
     * The id is formed as id_associatedId_sourceId, adtype is always empty, and packagename comes
     * from the application context.
     */
    private static String buildCbasParams(String id, String associatedId, String sourceId, Integer clickType) {
        StringBuilder sbUrl = new StringBuilder();
        String userId = getUserId();
        String model = Build.MODEL.replace(" ", "_");

        String packageName = HXCommonContext.getAppContext().getPackageName();
        sbUrl.append(String.format(URL_FORMAT_WITH_PACKAGE, id, associatedId, sourceId, System.currentTimeMillis() / 1000, userId,
                "AF037.08.211.1.1", PLATFORM_ANDROID + Build.VERSION.RELEASE, EMPTY_STRING, model, packageName));

        // Only 0 and 1 add a parameter. For example, clickType 1 appends "&clicktype=1", while -1
        // or -2 add nothing.
        if (clickType == CLICK_TYPE_BUTTON || clickType == CLICK_TYPE_ITEM) {
            sbUrl.append(String.format(CLICK_TYPE_PARAM_FORMAT, clickType.toString()));
        }
        return sbUrl.toString();
    }
}
