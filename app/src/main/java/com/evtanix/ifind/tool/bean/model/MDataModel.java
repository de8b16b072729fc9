/*
 * Holds every parameter a page jump can carry and parses them from an array of key=value strings.
 * The static fromData walks the array once and routes each entry through an if/else chain: an
 * entry whose key matches one of the key constants fills the matching field, two flags are set by
 * a substring test, and everything else is collected and handed to setMoreParams, which stores the
 * well-formed pairs in the moreParams map. The private isStartWithKey makes every key test an
 * exact key match. The remaining members are plain getters and setters over the public fields,
 * which callers may also set directly.
 */
package com.evtanix.ifind.tool.bean.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.R;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 包含:消息接口,跳转所需要的所有的参数
 */
@KeepNotProguard
public class MDataModel implements Serializable {

    /**
     * Passed to the PatchProxy.proxy call at the top of each of the five proxied methods here;
     * when that call reports isSupported, the method returns the proxied result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否是从电子对账单跳转,true 从电子对账单跳转到此页面，从该页面继续跳转时，需要将这些参数继续传递
     */
    public static final String PARAM_KEY_IS_FROMDPYD = "ISFROMDPYD";

    /**
     * 股票充资金类型,判断属于杠杆还是普通账户
     */
    public static final String PARAM_KEY_WEITUO_PORPOSE_TYPE = "WPT";

    /**
     * 杠杆账户的资金账号
     */
    public static final String PARAM_KEY_MONI_YYBID = "YYBID";

    /**
     * 手机品牌,没有请求value
     */
    public static final String PARAM_KEY_PHONEBRAND = "phonebrand";

    /**
     * 跳转的页面 所在的 Tabid
     */
    public static final String PARAM_KEY_TABID = "tabid";

    /**
     * 分时副图单击标题名称调"我的页面"时，添加此参数
     */
    public static final String PARAM_KEY_TAB_TOPMODE = "tabtopmode";
    /**
     * Marker value for the tabtopmode key above.
     */
    public static final String VALUE_TAB_TOPMODE_YES = "1";

    /**
     * 我的页面 设置 为 24 点的勾选，跳转到新的活动页的时候 需要返回到我 需要加上 pagetop = 1
     */
    public static final String PARAM_KEY_PAGE_TOP = "pagetop";
    /**
     * Also reused by fromData as the only value of isbackinvaild= that turns isBackInvaild on.
     */
    public static final String VALUE_PAGE_TOP_YES = "1";

    /**
     * Public key names with no use in this class; their meaning is fixed by the code that reads or
     * writes them.
     */
    public static final String PARAM_PN = "PN";
    public static final String PARAM_PERIOD = "period";
    public static final String PARAM_KEY_CONDITION_NUM = "condiNo";
    public static final String PARAM_KEY_CONDITION_INFO = "condiInfo";
    public static final String PARAM_KEY_CONDITION_EXTEND = "extend";
    public static final String PARAM_KEY_MARKETID = "marketid";
    public static final String PARAM_KEY_TRIGGERTIME = "triggerTime";
    public static final String PARAM_KEY_ENTRUSTTYPE = "entrustType";
    public static final String PARAM_KEY_ENTRUSTPRICE = "entrustPrice";
    public static final String PARAM_KEY_ENTRUSTAMOUNT = "entrustAmount";
    public static final String PARAM_KEY_ENTRUSTMODE = "entrustmode";
    public static final String PARAM_KEY_ENTRUSTSTATUS = "entrustStatus";
    public static final String PARAM_KEY_VERSION = "version";
    public static final String PARAM_KEY_POSTID = "postid";
    public static final String PARAM_KEY_TDLX = "tdlx";

    public static final String PARAM_INDEX = "INDEX";
    public static final String PARAM_MARKETID = "MARKETID";
    public static final String PARAM_F = "F";
    public static final String PARAM_N = "N";
    public static final String PARAM_Q = "Q";
    public static final String PARAM_C = "C";
    public static final String PARAM_O = "O";
    public static final String PARAM_U = "U";
    public static final String PARAM_CN = "CN";
    public static final String PARAM_T = "T";

    public static final String PARAM_P = "P";
    public static final String PARAM_A = "A";
    public static final String PARAM_AT = "AT";

    public static final String PARAM_Z = "Z";

    public static final String PARAM_CLIENT = "CLIENT";

    public static final String PARAM_GCLIENT = "GCLIENT";

    public static final String PARAM_PUSH_KEY_PERIOD = "PERIOD";

    /**
     * Plain value constant for telling the account kinds apart; nothing in this class compares
     * against it.
     */
    public static final String PARAM_VALUE_RZRQ = "rzrq";//融资融券统一客户端标签。 所有区别融资融券的，都是通过这个参数

    public static final String PARAM_PUSH_KEY_TABID = "TABID";

    /**
     * Matched by substring, not by key, at the end of fromData: any unmatched entry containing
     * this text sets isToolJump, and the entry itself still goes into moreParams, so
     * "action=iFindGotoTool" ends up there as action to iFindGotoTool.
     */
    public static final String GOTO_TOOL_ACTION = "action=iFindGotoTool";//跳转到工具栏

    public static final String PARAM_VALUE_PT = "pt";//普通账户的标记

    /**
     * Key name only; fromData reads entries with this key into the burry_point field.
     */
    public static final String BURRY_POINT_KEY = "burry_point";//异常埋点，传入的是约定好的出现位置

    private static final String TAG = "MDataModel";

    /**
     * Flag value for callers; not read here.
     */
    public static final int OPT_REFRESH_CHICANG = 1;//刷新持仓的标记

    /**
     * value of param
     */
    public static final String VALUE_FROM_DPYD_YES = "1";
    /**
     * Filled by fromData from a tabid= entry, but only when StringUtils.isInt accepts the value;
     * otherwise it stays 0.
     */
    public int tabId = 0;//该页面 所在的 Tabid，

    /**
     * Charset for every URLDecoder.decode call in fromData; the UnsupportedEncodingException
     * catches exist only because that overload declares it.
     */
    private static final String UTF_8 = "UTF-8";
    public static final String VALUE_YES = "1";
    public static final String IS_ENCODE = "isEncode=1";

    public static final String WEBID = "webid";
    public static final String URL = "url";
    public static final String STOCK_CODE = "stockcode";
    public static final String STOCK_NAME = "stockname";
    public static final String STOCK_MARKETID = "marketid";
    /**
     * Private keys recognised by fromData. Each is matched as key plus "=", so "title" does not
     * catch "titleColor=..." and "tab" does not catch "tabid=...".
     */
    private static final String TECH = "tech";
    private static final String FONT_ZOOM = "fontzoom";
    private static final String NAVI = "navi";
    private static final String FROM_WHERE = "fromUser";
    private static final String TITLEBAR = "notitlebar";
    private static final String ISREPLACEOLD = "isReplaceOldPage";
    private static final String NAME_LIST = "namelist";
    private static final String CODE_LIST = "codelist";
    private static final String MARKETID_LIST = "marketlist";
    private static final String CATE = "cate";
    private static final String MODE = "mode";
    private static final String NEW = "new";
    private static final String FORCE_NEW = "forcenew";
    private static final String DIRECTINANYWAY = "directinanyway";
    private static final String ASSIGN_QSID = "assignQsid";
    private static final String QSID = "qsid";
    private static final String BUSINESS_DESCRIPTION = "business_description";
    private static final String ISBACKINVAILD = "isbackinvaild";
    private static final String SORT = "sort";
    private static final String PRICE = "price";
    private static final String WEBOPERATION = "webOperation";
    private static final String ORDERNUM = "orderNum";
    private static final String ORIDEMONRY = "orderMoney";
    private static final String ACCOUNTTYPE = "accountType";
    private static final String ENTRANCETYPE = "entranceType";
    private static final String ZJZH = "zjzh";
    private static final String COLUMNID = "columnId";
    private static final String RELOADDATA = "reloadData";
    private static final String CTRL_ID = "ctrlid";
    private static final String QUERY = "query";
    private static final String CHANNEL = "channel";
    private static final String FIRSTINPUTTYPE = "firstInputType";
    private static final String COMEFROM = "comefrom";
    private static final String HIDETITLE = "hideTitle";
    private static final String TITLECOLOR = "titleColor";
    private static final String TITLECOLEROPACITY = "titleColorOpacity";
    private static final String BACKCOLOR = "backColor";
    private static final String BACKCOLOROPACITY = "backColorOpacity";
    private static final String TITLEBARCOLOR = "titleBarColor";
    private static final String DATAJSON = "datajson";
    private static final String LAYERTYPE = "layertype";
    private static final String TITLE = "title";
    private static final String FULLSCREEN = "fullscreen";
    private static final String TAB = "tab";
    private static final String ACCOUNT_NATURE = "accNature";

    /**
     * Flags and values read by fromData; OPEN_VALUE is declared but fromData compares the flag
     * keys against VALUE_YES, which holds the same text.
     */
    private static final String IFIND_TITLE_SHARE = "ifind_title_share";
    private static final String IFIND_TITLE_SHARE_SNAPSHOT = "shareSnapshot";
    private static final String NEED_LOGIN_THS_TO_JUMP_WT = "needLoginThs";
    private static final String NEED_FONT_SETTING = "needFontSetting";
    private static final String JUMP_HKUS_SHORT_SALE_LIST = "jump";
    private static final String PARAM_BZ_JSON = "bzJson";
    private static final String OPEN_VALUE = "1";

    /**
     * loadFailText= copies the raw text, while useNewFailText=1 fills in a string resource, but
     * only if no text has been set by an earlier entry.
     */
    private static final String LOAD_FAIL_TEXT = "loadFailText";
    private static final String USE_NEW_FAIL_TEXT = "useNewFailText";

    /**
     * Key name only; fromData has no branch for it, so an isneedlogin= entry lands in moreParams
     * rather than isNeedLogin.
     */
    private static final String ISNEEDLOGIN = "isneedlogin";

    /**
     * 单纯用来设置name
     */
    public static final String NAME_KEY = "name";

    /**
     * Public key names that fromData also uses as branches: name=, icon=, id= and isToolJump as a
     * marker name.
     */
    public static final String ICON_KEY = "icon";

    public static final String KEY = "key";

    public static final String PARAM_ID = "id";

    public static final String IS_TOOL_JUMP = "isToolJump";

    /**
     * Read by fromData into statusBarColor and statusBarDarkMode as raw strings with no
     * validation.
     */
    public static final String STATUS_BAR_COLOR = "statusBarColor";
    public static final String STATUS_BAR_DARK_MODE = "statusDarkMode";

    /**
     * 是否跳转到工具栏
     */
    public boolean isToolJump = false;
    /**
     * Raw value of a jumpType= entry; not interpreted here.
     */
    public String jumpType;
    /**
     * Raw value of a burry_point= entry.
     */
    public String burry_point; // 自定义异常埋点的位置

    /**
     * 跳转行为,10是应用内,30是外部浏览器,40是跳转到三方应用,50是应用下载
     */
    @SerializedName("action")
    @Json(name = "action")
    public String action;

    /**
     * 名称
     */
    public String name;

    /**
     * 图标
     */
    public String icon;

    /**
     * Starts as the title argument of fromData and is replaced by a decoded, trimmed title= entry
     * when one is present.
     */
    public String title;

    /**
     * 模拟炒股中的资金账号
     */
    public String yybid;

    /**
     * url，统一在详情中载入
     */
    public String url;

    /**
     * Raw value of an id= entry.
     */
    public String id;

    /**
     * Only set through setIsNeedLogin or directly; fromData never writes it.
     */
    public String isNeedLogin;

    public String accountType;

    public String accNature;

    public String fromWhere;

    public String pageNaviId;

    /**
     * 买或卖,需要
     */
    public String stockCode;

    /**
     * 买或卖,需要
     */
    public String stockName;

    public String marketId;

    public String techId;//分路打开指标界面
    public String fontZoom;
    public long time;

    // Constants for push
    public static final String MODEL_M = "M";
    /**
     * Raw value of a channel= entry.
     */
    public String mChannel;

    public String mTab;
    public String mAssignQsid;
    public String qsId;
    public String sort;
    public String price;
    public List mNameList;
    public List mCodeList;
    public List mMarktList;
    public String cate;
    public String mQuery;
    public String wtWebOperation;
    public String orderNum;
    public String orderMoney;
    public String zjzh;
    public String mFirstInputType;
    public String mColumnId;
    public String mReloadData;
    public String ctrlId;
    public String className;
    public String pageid;
    public String frameid;
    public String client;
    public String gClient; // 如果有值则使用其+client
    /**
     * Default used when no paramType= entry with only digits is found.
     */
    public int paramType = 171;
    /**
     * The assignment reads a static constant declared further down, which is legal because static
     * fields are set before any instance exists.
     */
    public String paramClass = PARAM_CLASS_STRING;
    /**
     * Declared as Object, but fromData only ever stores the raw String value of a paramValues=
     * entry here.
     */
    public Object paramValues;
    public String businessDes; //页面跳转的埋点上报 子类型
    public String datajson;
    public String extend;
    public String conditionNo;
    public String conditionInfo;
    public String packageName;
    public String phoneBrand;
    public String version;
    public int tdlx;
    public String appName;
    /**
     * Set by a jump= entry through Boolean.parseBoolean, so only "true" in any letter case turns
     * it on; exposed through isJumpToHkUsShortSaleList.
     */
    private boolean isJumpToHkUsShortSaleList = false; // just for ai switch page hack, hkus ashare short showwithparam

    public String mBackColor;
    public String mBackColorOpacity;
    public String mTitleBarColor;

    public String mTitleColorOpacity;
    public String mTitleColor;

    public String statusBarDarkMode; //状态栏白底黑字
    public String statusBarColor; //状态栏的颜色

    public int wtPurposeType; // 买卖跳转的

    /**
     * Built lazily by setMoreParams(String[]); stays null if fromData saw no leftover entries.
     */
    private HashMap<String, String> moreParams; // 这些参数会一致保留着，直到页面重新创建
    public String comefrom;
    public String mEntranceType;
    public String mHideTitle;
    /**
     * Replaced by the raw text of a needLoginThs= entry, which may be empty or any string, not
     * only 0 or 1.
     */
    public String needLoginThs = "1"; // 是否需要登录账号才能下单 需要申购登录 1 ，不需要申购 0 ,默认为1
    /**
     * Also filled by the useNewFailText branch of fromData, so the final value depends on the
     * order of the two entries in the array.
     */
    public String loadFailText = null; // 页面加载失败后，要显示的文字内容;null表示使用老的字符，empty还是老字符,有值则使用新字符
    public boolean isTitleShare = false; // 是否启用标题分享
    public boolean mIsForceNew = false; // 是否强制新建页面
    public boolean isShareSnapshot = false; // 截屏的时候，不要截头部和底部
    public boolean needFontSetting = false; // 字体设置

    /**
     * A股中，Web界面的url中设置此参数，跳转过来时，才可整页面绘制
     * 减少积压
     */
    public boolean enableSlowWholeDocumentDraw = false;

    /**
     * Turned on by fromData when an entry contains hardwareAccelerated=true anywhere in its text.
     */
    public boolean isHardwareAccelerated = false;

    /**
     * Stays -1 unless a layertype= entry holds a value StringUtils.isInt accepts.
     */
    public int layertype = -1;

    /**
     * 是否全屏,0表示不设置,1表示全屏,2表示非全屏
     */
    public int fullScreen = 0;

    /**
     * 是否设title
     */
    public int notitleBar = 0;

    /**
     * True only when an isbackinvaild= entry equals "1"; any other value leaves it false.
     */
    public boolean isBackInvaild = false;

    /**
     * 是否作为普通页面添加到栈顶，默认为false，不作为普通页面添加到栈顶，true,作为普通页面添加到栈顶
     */
    public boolean isAddToStackDirect = false;

    /**
     * Set when a mode= entry reads directinanyway in any letter case.
     */
    public boolean isDirectInAnyway = false;

    /**
     * Always starts true and nothing here changes it.
     */
    public boolean isMdataModel = true;

    /**
     * Default only; fromData has no key for it.
     */
    public boolean shouldReloadAfterLogin = false;

    /**
     * 默认的参数类型为String
     */
    public static final String PARAM_CLASS_STRING = "String";

    /**
     * 参数类型为Map
     */
    public static final String PARAM_CLASS_MAP = "Map";

    /**
     * Also used by fromData as the key for jumpType= entries.
     */
    public static final String JUMP_TYPE = "jumpType";

    /**
     * 参数
     */
    public static final String PARAM_VALUES = "paramValues";
    /**
     * Keys for the three paramType/paramClass/paramValues entries fromData reads; the values are
     * kept as given, with only paramType turned into a number.
     */
    public static final String PARAM_CLASS = "paramClass";
    /**
     * 参数类型
     */
    public static final String PARAM_TYPE = "paramType";
    /**
     * webParams= is JSON parsed by Gson into webParams; the other two keys have no branch in
     * fromData.
     */
    public static final String PARAM_WEB_PARAMS = "webParams";
    public static final String HIDE_STATUS_BAR = "hideStatusBar";
    public static final String IS_JUMP_UNKNOWN = "isJumpUnKnown";

    /**
     * Raw value of a bzJson= entry, exposed through getBzJson.
     */
    private String bzJson;

    /**
     * Raw HashMap from Gson, so its declared generic types are not checked at parse time.
     */
    public HashMap<String, Object> webParams;

    /**
     * Set by isReplaceOldPage=; any integer other than 0 counts as true, so "2" turns it on.
     */
    public boolean isReplaceOldPage = false;

    // 跳转行为：10是应用内,30是外部浏览器
    public static final String ACTION_INNER_PAGE = "10";
    /**
     * Value constants for the action field; nothing in this class compares against them.
     */
    public static final String ACTION_INNER_PAGE_NEW = "60";// 图片新增直接跳转新页面
    public static final String ACTION_OUTER_BROWSER = "30";
    public static final String ACTION_OTHER_APP = "40";
    public static final String ACTION_APP_DOWNLOAD = "50";


    /**
     * Builds a model from key=value strings and returns null for a null or empty array. The title
     * argument is the default title, replaced by a title= entry if present. Each entry takes the
     * first branch that matches, and a later entry with the same key overwrites an earlier one.
     * Example: {"stockcode=300033", "mode=New", "foo=bar"} gives stockCode "300033",
     * isAddToStackDirect true, and moreParams holding foo to bar.
     */
    public static MDataModel fromData(String[] data, String title) {
        // When a redirect handles this call, its result is cast and returned; the parsing below
        // never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, title}, null, changeQuickRedirect, true, 84687, new Class[]{String[].class, String.class}, MDataModel.class);
        if (result.isSupported) {
            return (MDataModel) result.result;
        }

        // An array of only empty strings passes this check and yields a model with the default
        // fields and no moreParams map.
        if (data == null || data.length == 0) {
            return null;
        }

        // Collects every entry no branch claims; they are handed to setMoreParams after the loop.
        ArrayList<String> otherData = new ArrayList<>();
        MDataModel model = new MDataModel();
        // Assigned before the loop so a title= entry anywhere in the array wins over the argument.
        model.title = title;
        for (String str : data) {
            // Skips null and empty entries, which also keeps the @NonNull contract of
            // isStartWithKey.
            if (TextUtils.isEmpty(str)) {
                continue;
            }

            // Every key test is exact, so branch order only matters for the two substring checks
            // and the final contains check, which are reached only after all earlier key branches
            // miss.
            if (isStartWithKey(str, WEBID)) {
                // A webid= entry feeds frameid, not a field named after the key.
                model.frameid = StringUtils.getValueByKey(WEBID, str);
            } else if (isStartWithKey(str, URL)) {
                model.url = StringUtils.getValueByKey(URL, str);
            } else if (isStartWithKey(str, STOCK_CODE)) {
                model.stockCode = StringUtils.getValueByKey(STOCK_CODE, str);
            } else if (isStartWithKey(str, STOCK_NAME)) {
                // The stock name is URL-decoded once; a malformed escape such as a lone "%" throws
                // IllegalArgumentException, is logged, and leaves stockName unset.
                try {
                    model.stockName = URLDecoder.decode(StringUtils.getValueByKey(STOCK_NAME, str), UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Log.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    Log.printStackTrace(e);
                }
            } else if (isStartWithKey(str, STOCK_MARKETID)) {
                model.marketId = StringUtils.getValueByKey(STOCK_MARKETID, str);
            } else if (isStartWithKey(str, TECH)) {
                model.techId = StringUtils.getValueByKey(TECH, str);
            } else if (isStartWithKey(str, FONT_ZOOM)) {
                model.fontZoom = StringUtils.getValueByKey(FONT_ZOOM, str);
            } else if (isStartWithKey(str, NAVI)) {
                model.pageNaviId = StringUtils.getValueByKey(NAVI, str);
            } else if (isStartWithKey(str, FROM_WHERE)) {
                model.fromWhere = StringUtils.getValueByKey(FROM_WHERE, str);
            } else if (isStartWithKey(str, TITLEBAR)) {
                // notitleBar stays 0 unless the value passes StringUtils.isInt.
                String f = StringUtils.getValueByKey(TITLEBAR,str);
                if(StringUtils.isInt(f))
                    model.notitleBar = Integer.valueOf(f);
            } else if (isStartWithKey(str, ISREPLACEOLD)) {
                String f = StringUtils.getValueByKey(ISREPLACEOLD,str);
                // Compares the parsed number with 0, so "0" gives false and every other integer
                // gives true.
                if(StringUtils.isInt(f))
                    model.isReplaceOldPage = Integer.valueOf(f) == 0 ? false : true;
            }
            //使用key=test命名规范
            else if (isStartWithKey(str, NAME_LIST)) {
                // The try surrounds the whole loop, so a bad escape in the third name keeps the
                // first two decoded names and drops the rest.
                try {
                    // A new list replaces any earlier one, so a second namelist= entry discards
                    // the first.
                    model.mNameList = new List();
                    String nameStr = StringUtils.getValueByKey(NAME_LIST, str);
                    if (nameStr != null) {
                        // Example: "namelist=A%20B,C" splits into "A%20B" and "C", which decode to
                        // "A B" and "C".
                        String[] names = nameStr.split(",");
                        for (String n : names) {
                            model.mNameList.add(URLDecoder.decode(n, UTF_8));
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    Log.printStackTrace(e);
                }
            } else if (isStartWithKey(str, CODE_LIST)) {
                // Codes are split on commas and stored as given, without URL decoding; "a,,b"
                // keeps an empty middle element because split only drops trailing empties.
                model.mCodeList = new List();
                String codeStr = StringUtils.getValueByKey(CODE_LIST, str);
                if (codeStr != null) {
                    String[] codes = codeStr.split(",");
                    for (String c : codes) {
                        model.mCodeList.add(c);
                    }
                }
            } else if (isStartWithKey(str, MARKETID_LIST)) {
                // Same comma split as the code list, stored in mMarktList without decoding.
                model.mMarktList = new List();
                String codeStr = StringUtils.getValueByKey(MARKETID_LIST, str);
                if (codeStr != null) {
                    String[] codes = codeStr.split(",");
                    for (String c : codes) {
                        model.mMarktList.add(c);
                    }
                }
            } else if (isStartWithKey(str, CATE)) {
                // Substring checks follow: an entry anywhere in the array that contains
                // gphonepredraw=true or hardwareAccelerated=true and reached here sets the flag
                // and is not kept in moreParams.
                model.cate = StringUtils.getValueByKey(CATE, str);
            } else if (isEnableDrawWholeDocument(str)) {
                // 启用减少积压设置
                model.enableSlowWholeDocumentDraw = true;
            } else if(judgeHardwareAccelerated(str)){
                model.isHardwareAccelerated = true;
            } else if (isStartWithKey(str, MODE)) {
                // Only the value is compared lower-cased; the key match above used the original
                // text, so "MODE=new" misses and "mode=ForceNew" sets mIsForceNew. An unknown mode
                // value is dropped without a trace.
                String mode = StringUtils.getValueByKey(MODE, str.toLowerCase());
                if (TextUtils.equals(NEW, mode)) {
                    model.isAddToStackDirect = true;
                } else if (TextUtils.equals(FORCE_NEW, mode)) {
                    model.mIsForceNew = true;
                } else if (TextUtils.equals(DIRECTINANYWAY, mode)) {
                    model.isDirectInAnyway = true;
                }
            } else if (isStartWithKey(str, ASSIGN_QSID)) {
                // assignQsid and qsid are separate keys because the match includes "=", so neither
                // entry can land in the other field.
                model.mAssignQsid = StringUtils.getValueByKey(ASSIGN_QSID, str);
            } else if (isStartWithKey(str, QSID)) {
                model.qsId = StringUtils.getValueByKey(QSID, str);
            } else if (isStartWithKey(str, BUSINESS_DESCRIPTION)) {
                model.businessDes = StringUtils.getValueByKey(BUSINESS_DESCRIPTION, str);
            } else if (isStartWithKey(str, ISBACKINVAILD)) {
                // Any value other than "1" sets isBackInvaild to false, even if an earlier entry
                // set it true.
                model.isBackInvaild = TextUtils.equals(StringUtils.getValueByKey(ISBACKINVAILD, str), VALUE_PAGE_TOP_YES);
            } else if (isStartWithKey(str, SORT)) {
                model.sort = StringUtils.getValueByKey(SORT, str);
            } else if (isStartWithKey(str, PRICE)) {
                model.price = StringUtils.getValueByKey(PRICE, str);
            } else if (isStartWithKey(str, WEBOPERATION)) {
                //网页操作
                model.wtWebOperation = StringUtils.getValueByKey(WEBOPERATION, str);
            } else if (isStartWithKey(str, ORDERNUM)) {
                model.orderNum = StringUtils.getValueByKey(ORDERNUM, str);
            } else if (isStartWithKey(str, ORIDEMONRY)) {
                model.orderMoney = StringUtils.getValueByKey(ORIDEMONRY, str);
            } else if (isStartWithKey(str, ACCOUNTTYPE)) {
                model.accountType = StringUtils.getValueByKey(ACCOUNTTYPE, str);
            } else if (isStartWithKey(str, ZJZH)) {
                model.zjzh = StringUtils.getValueByKey(ZJZH, str);
            } else if (isStartWithKey(str, COLUMNID)) {
                model.mColumnId = StringUtils.getValueByKey(COLUMNID, str);
            } else if (isStartWithKey(str, RELOADDATA)) {
                model.mReloadData = StringUtils.getValueByKey(RELOADDATA, str);
            } else if (isStartWithKey(str, CTRL_ID)) {
                model.ctrlId = StringUtils.getValueByKey(CTRL_ID, str);
            } else if (isStartWithKey(str, QUERY)) {
                model.mQuery = StringUtils.getValueByKey(QUERY, str);
            } else if (isStartWithKey(str, ENTRANCETYPE)) {
                //入口类型
                model.mEntranceType = StringUtils.getValueByKey(ENTRANCETYPE, str);
            } else if (isStartWithKey(str, CHANNEL)) {
                model.mChannel = StringUtils.getValueByKey(CHANNEL, str);
            } else if (isStartWithKey(str, FIRSTINPUTTYPE)) {
                //初始属性子类型
                model.mFirstInputType = StringUtils.getValueByKey(FIRSTINPUTTYPE, str);
            } else if (isStartWithKey(str, HIDETITLE)) {
                //隐藏页面头部信息
                model.mHideTitle = StringUtils.getValueByKey(HIDETITLE, str);
            } else if (isStartWithKey(str, COMEFROM)) {
                //来源
                model.comefrom = StringUtils.getValueByKey(COMEFROM, str);
            } else if (isStartWithKey(str, TITLECOLEROPACITY)) {
                //透明度
                model.mTitleColorOpacity = StringUtils.getValueByKey(TITLECOLEROPACITY, str);
            } else if (isStartWithKey(str, TITLECOLOR)) {
                //标题颜色
                model.mTitleColor = StringUtils.getValueByKey(TITLECOLOR, str);
            } else if (isStartWithKey(str, BACKCOLOROPACITY)) {
                //透明度
                model.mBackColorOpacity = StringUtils.getValueByKey(BACKCOLOROPACITY, str);
            } else if (isStartWithKey(str, BACKCOLOR)) {
                //背景色
                model.mBackColor = StringUtils.getValueByKey(BACKCOLOR, str);
            } else if (isStartWithKey(str, TITLEBARCOLOR)) {
                //标题背景色
                model.mTitleBarColor = StringUtils.getValueByKey(TITLEBARCOLOR, str);
            } else if (isStartWithKey(str, DATAJSON)) {
                //一些数据
                model.datajson = StringUtils.getValueByKey(DATAJSON, str);
            } else if(isStartWithKey(str, LAYERTYPE)){
                // Like the other int keys, a non-numeric value leaves the default -1 in place.
                String f = StringUtils.getValueByKey(LAYERTYPE,str);
                if(StringUtils.isInt(f))
                    model.layertype = Integer.valueOf(f);
            } else if (isStartWithKey(str, TITLE)) {
                // The title may be encoded twice. Example: "title=%2520Hi" decodes to "%20Hi",
                // which still contains "%", so a second decode gives " Hi", trimmed to "Hi".
                try {
                    // A null value from getValueByKey is not caught by the two catches below.
                    String t = URLDecoder.decode(StringUtils.getValueByKey(TITLE, str), UTF_8);
                    if (t != null && t.contains("%")) {
                        try {
                            // The second decode runs only when "%" survives the first; a literal
                            // percent sign such as "50%" fails here and falls back to the
                            // once-decoded text.
                            model.title = URLDecoder.decode(t, UTF_8);
                        } catch (IllegalArgumentException e) {
                            model.title = t;
                        }
                    } else
                        model.title = t;

                    // Trim runs after decoding so spaces that were encoded as %20 are removed too.
                    if(!TextUtils.isEmpty(model.title)){
                        model.title = model.title.trim();
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    Log.printStackTrace(e);
                }
            } else if (isStartWithKey(str, FULLSCREEN)) {
                // fullScreen keeps 0 unless the value is an integer; the values themselves are not
                // range-checked.
                String f = StringUtils.getValueByKey(FULLSCREEN, str);
                if(StringUtils.isInt(f))
                    model.fullScreen = Integer.valueOf(f);
            }
            else if (isStartWithKey(str, TAB)) {
                model.mTab = StringUtils.getValueByKey(TAB, str);
            }else if(isStartWithKey(str,ACCOUNT_NATURE)){
                model.accNature = StringUtils.getValueByKey(ACCOUNT_NATURE,str);
            }else if (isStartWithKey(str, NEED_LOGIN_THS_TO_JUMP_WT)) {
                // Stores the raw text, replacing the default "1".
                model.needLoginThs = StringUtils.getValueByKey(NEED_LOGIN_THS_TO_JUMP_WT, str);
            } else if (isStartWithKey(str, LOAD_FAIL_TEXT)) {
                model.loadFailText = StringUtils.getValueByKey(LOAD_FAIL_TEXT, str);
            } else if (isStartWithKey(str, IFIND_TITLE_SHARE)) { // 启用页面分享功能
                // Turns on only for exactly "1"; any other value, including "true", sets it false.
                model.isTitleShare = TextUtils.equals(VALUE_YES, StringUtils.getValueByKey(IFIND_TITLE_SHARE, str));
            } else if (isStartWithKey(str, USE_NEW_FAIL_TEXT)) {
                // Only fills the resource text when no loadFailText has been seen yet; a
                // loadFailText= entry that comes later in the array still replaces it.
                if (TextUtils.equals(VALUE_YES, StringUtils.getValueByKey(USE_NEW_FAIL_TEXT, str)) && TextUtils.isEmpty(model.loadFailText)) {
                    model.loadFailText = ResFinder.getStringResource(HXCommonContext.getAppContext(), R.string.ifind_common_browser_layout_load_fail_text);
                }
            } else if (isStartWithKey(str, NEED_FONT_SETTING)) {// 字体设置
                // Exact match against "1"; any other value switches it off.
                model.needFontSetting = TextUtils.equals(VALUE_YES, StringUtils.getValueByKey(NEED_FONT_SETTING, str));
            } else if (isStartWithKey(str, NAME_KEY)) {
                model.name = StringUtils.getValueByKey(NAME_KEY,str);
            } else if (isStartWithKey(str, JUMP_TYPE)) {
                model.jumpType = StringUtils.getValueByKey(JUMP_TYPE,str);
            }else if(isStartWithKey(str,BURRY_POINT_KEY)){
                model.burry_point = StringUtils.getValueByKey(BURRY_POINT_KEY,str);
            }  else if(isStartWithKey(str,TITLE)){
                model.title = StringUtils.getValueByKey(TITLE,str);
            } else if(isStartWithKey(str,ICON_KEY)){
                model.icon = StringUtils.getValueByKey(ICON_KEY,str);
            } else if (isStartWithKey(str, PARAM_TYPE)) {
                // Uses isDigits, not isInt, so the value is parsed only when the digit check
                // passes, otherwise 171 stays.
                String k = StringUtils.getValueByKey(PARAM_TYPE,str);
                if(StringUtils.isDigits(k)) {
                    model.paramType = Integer.parseInt(k);
                }
            } else if (isStartWithKey(str, PARAM_CLASS)) {
                model.paramClass = StringUtils.getValueByKey(PARAM_CLASS,str);
            }else if (isStartWithKey(str, PARAM_VALUES)) {
                // Stored as the raw String; paramClass is not consulted here to shape it.
                model.paramValues = StringUtils.getValueByKey(PARAM_VALUES,str);
            } else if (isStartWithKey(str,PARAM_WEB_PARAMS)) {
                // An empty value leaves webParams as it was; a JSON syntax error is logged at
                // debug level and also leaves it unchanged.
                String webParamsStr = StringUtils.getValueByKey(PARAM_WEB_PARAMS,str);
                try {
                    if (!TextUtils.isEmpty(webParamsStr)) {
                        model.webParams = GsonUtil.getGson().fromJson(webParamsStr, HashMap.class);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "parse webParams error = " + e.getMessage());
                }
            } else if (isStartWithKey(str,PARAM_ID)){
                model.id = StringUtils.getValueByKey(PARAM_ID,str);
            } else if(isStartWithKey(str,STATUS_BAR_DARK_MODE)){
                model.statusBarDarkMode = StringUtils.getValueByKey(STATUS_BAR_DARK_MODE,str);
            } else if(isStartWithKey(str,STATUS_BAR_COLOR)) {
                model.statusBarColor = StringUtils.getValueByKey(STATUS_BAR_COLOR, str);
            } else if(isStartWithKey(str,JUMP_HKUS_SHORT_SALE_LIST)){
                // parseBoolean never throws, so a null or odd value just yields false.
                model.isJumpToHkUsShortSaleList = Boolean.parseBoolean(StringUtils.getValueByKey(JUMP_HKUS_SHORT_SALE_LIST,str));
            } else if (isStartWithKey(str, PARAM_KEY_TABID)){
                // tabId is replaced only by values StringUtils.isInt accepts, so "abc" keeps 0.
                String k = StringUtils.getValueByKey(PARAM_KEY_TABID,str);
                if(StringUtils.isInt(k)) {
                    model.tabId = Integer.parseInt(k);
                }
            } else if (isStartWithKey(str, PARAM_BZ_JSON)){
                // bzJson is kept as text; nothing here parses it.
                model.bzJson = StringUtils.getValueByKey(PARAM_BZ_JSON,str);
            } else if (isStartWithKey(str, IFIND_TITLE_SHARE_SNAPSHOT)){
                model.isShareSnapshot = TextUtils.equals(VALUE_YES, StringUtils.getValueByKey(IFIND_TITLE_SHARE_SNAPSHOT, str));
            } else {
                // Unmatched entries are checked for the tool-jump marker by substring, then kept;
                // they all go to moreParams.
                if(str.contains(GOTO_TOOL_ACTION)){
                    model.isToolJump = true;
                }
                // Duplicate leftover keys are resolved later in setMoreParams, where the last one
                // wins.
                otherData.add(str);
            }
        }
        // Runs even when otherData is empty; setMoreParams then returns at once and moreParams
        // stays null.
        model.setMoreParams(otherData.toArray(new String[0]));
        return model;
    }

    /**
     * True when the text contains gphonepredraw=true anywhere, key or value, and false for null.
     * Public, so callers can test a raw string without building a model.
     */
    public static boolean isEnableDrawWholeDocument(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 84690, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Case-sensitive, so gphonepredraw=TRUE does not match.
        return value != null && value.contains("gphonepredraw=true");
    }

    /**
     * Tests for the key followed by "=", so "url" matches "url=x" but not "urlx=1" or a bare
     * "url". Both arguments must be non-null.
     */
    private static boolean isStartWithKey(@NonNull String keyAndValueString, @NonNull String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyAndValueString, key}, null, changeQuickRedirect, true, 84688, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Example: key "tab" and entry "tabid=2" gives false, because "tabid=2" does not start
        // with "tab=".
        return keyAndValueString.startsWith(key + "=");
    }

    /**
     * True when the text contains hardwareAccelerated=true anywhere, and false for null; the match
     * is case-sensitive.
     */
    public static boolean judgeHardwareAccelerated(String data){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 84689, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // fromData reaches this test only after every key branch above it has missed.
        return data != null && data.contains("hardwareAccelerated=true");
    }

    public String getAccNature() {
        return accNature;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAction() {
        return action;
    }

    public String getAppName() {
        return appName;
    }

    public String getBusinessDes() {
        return businessDes;
    }

    public String getBzJson() {
        return bzJson;
    }

    public String getCate() {
        return cate;
    }

    public String getClassName() {
        return className;
    }

    public String getClient() {
        return client;
    }

    public String getComefrom() {
        return comefrom;
    }

    public String getConditionInfo() {
        return conditionInfo;
    }

    public String getConditionNo() {
        return conditionNo;
    }

    public String getCtrlId() {
        return ctrlId;
    }

    public String getDatajson() {
        return datajson;
    }

    public String getExtend() {
        return extend;
    }

    public String getFontZoom() {
        return fontZoom;
    }

    public String getFrameid() {
        return frameid;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public int getLayertype() {
        return layertype;
    }

    public String getLoadFailText() {
        return loadFailText;
    }

    public String getMarketId() {
        return marketId;
    }

    /**
     * Returns the live map, so changes by the caller show up in this model; null if no extra pairs
     * were ever stored.
     */
    public HashMap<String, String> getMoreParams() {
        return moreParams;
    }

    public String getNeedLoginThs() {
        return needLoginThs;
    }

    public int getNotitleBar() {
        return notitleBar;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPageNaviId() {
        return pageNaviId;
    }

    public String getPageid() {
        return pageid;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPrice() {
        return price;
    }

    public String getQsId() {
        return qsId;
    }

    public String getSort() {
        return sort;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public int getTdlx() {
        return tdlx;
    }

    public String getTechId() {
        return techId;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getWtPurposeType() {
        return wtPurposeType;
    }

    public String getWtWebOperation() {
        return wtWebOperation;
    }

    public String getYybid() {
        return yybid;
    }

    public String getZjzh() {
        return zjzh;
    }

    public String getgClient() {
        return gClient;
    }

    public String getmAssignQsid() {
        return mAssignQsid;
    }

    public String getmBackColor() {
        return mBackColor;
    }

    public String getmBackColorOpacity() {
        return mBackColorOpacity;
    }

    public String getmChannel() {
        return mChannel;
    }

    public List getmCodeList() {
        return mCodeList;
    }

    public String getmColumnId() {
        return mColumnId;
    }

    public String getmEntranceType() {
        return mEntranceType;
    }

    public String getmFirstInputType() {
        return mFirstInputType;
    }

    public String getmHideTitle() {
        return mHideTitle;
    }

    public List getmMarktList() {
        return mMarktList;
    }

    public List getmNameList() {
        return mNameList;
    }

    public String getmQuery() {
        return mQuery;
    }

    public String getmReloadData() {
        return mReloadData;
    }

    public String getmTab() {
        return mTab;
    }

    public String getmTitleBarColor() {
        return mTitleBarColor;
    }

    public String getmTitleColor() {
        return mTitleColor;
    }

    public String getmTitleColorOpacity() {
        return mTitleColorOpacity;
    }

    public boolean isAddToStackDirect() {
        return isAddToStackDirect;
    }

    public boolean isBackInvaild() {
        return isBackInvaild;
    }

    public boolean isDirectInAnyway() {
        return isDirectInAnyway;
    }

    public boolean isEnableSlowWholeDocumentDraw() {
        return enableSlowWholeDocumentDraw;
    }

    public boolean isHardwareAccelerated() {
        return isHardwareAccelerated;
    }

    public boolean isJumpToHkUsShortSaleList() {
        return isJumpToHkUsShortSaleList;
    }

    public boolean isNeedFontSetting() {
        return needFontSetting;
    }

    public boolean isReplaceOldPage() {
        return isReplaceOldPage;
    }

    public boolean isShareSnapshot() {
        return isShareSnapshot;
    }

    public boolean isTitleShare() {
        return isTitleShare;
    }

    public boolean ismIsForceNew() {
        return mIsForceNew;
    }

    public void setAccNature(String accNature) {
        this.accNature = accNature;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddToStackDirect(boolean addToStackDirect) {
        isAddToStackDirect = addToStackDirect;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBackInvaild(boolean backInvaild) {
        isBackInvaild = backInvaild;
    }

    public void setBusinessDes(String businessDes) {
        this.businessDes = businessDes;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public void setConditionInfo(String conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public void setConditionNo(String conditionNo) {
        this.conditionNo = conditionNo;
    }

    public void setCtrlId(String ctrlId) {
        this.ctrlId = ctrlId;
    }

    public void setDatajson(String datajson) {
        this.datajson = datajson;
    }

    public void setDirectInAnyway(boolean directInAnyway) {
        isDirectInAnyway = directInAnyway;
    }

    public void setEnableSlowWholeDocumentDraw(boolean enableSlowWholeDocumentDraw) {
        this.enableSlowWholeDocumentDraw = enableSlowWholeDocumentDraw;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFontZoom(String fontZoom) {
        this.fontZoom = fontZoom;
    }

    public void setFrameid(String frameid) {
        this.frameid = frameid;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        isHardwareAccelerated = hardwareAccelerated;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setLayertype(int layertype) {
        this.layertype = layertype;
    }

    public void setLoadFailText(String loadFailText) {
        this.loadFailText = loadFailText;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * Replaces the map outright; a later call to setMoreParams(String[]) merges into whatever map
     * is set here.
     */
    public void setMoreParams(HashMap<String, String> moreParams) {
        this.moreParams = moreParams;
    }

    /**
     * Adds each "key=value" string to moreParams, creating the map on first use and keeping
     * existing pairs. Strings that do not split into exactly one non-empty key and one non-empty
     * value are skipped, and a repeated key keeps its last value.
     */
    public void setMoreParams(String[] params) {
        // A redirect that handles the call replaces the merge below entirely.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 84686, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Returning before the map is created keeps moreParams null for an empty input instead of
        // an empty map.
        if (params == null || params.length <= 0) {
            return;
        }
        // Reuses an existing map so pairs from setMoreParams(HashMap) or an earlier call survive.
        if (moreParams == null) {
            moreParams = new HashMap<>();
        }
        // Null entries and entries without "=" are ignored.
        for (String kv : params) {
            if (kv == null || !kv.contains("=")) {
                continue;
            }
            // split drops trailing empty strings, so "a=" gives one part and is skipped, "=b"
            // gives an empty key and is skipped, and "a=b=c" gives three parts and is skipped, so
            // values that themselves contain "=" are lost.
            String[] kvs = kv.split("=");
            // Example: {"foo=bar", "foo=baz", "x="} leaves only foo to baz.
            if (kvs.length == 2 && kvs[0].length() > 0 && kvs[1].length() > 0) {
                moreParams.put(kvs[0], kvs[1]);
            }
        }
    }

    public void setNeedFontSetting(boolean needFontSetting) {
        this.needFontSetting = needFontSetting;
    }

    public void setNeedLoginThs(String needLoginThs) {
        this.needLoginThs = needLoginThs;
    }

    public void setNotitleBar(int notitleBar) {
        this.notitleBar = notitleBar;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageNaviId(String pageNaviId) {
        this.pageNaviId = pageNaviId;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    public void setReplaceOldPage(boolean replaceOldPage) {
        isReplaceOldPage = replaceOldPage;
    }

    public void setShareSnapshot(boolean shareSnapshot) {
        isShareSnapshot = shareSnapshot;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTdlx(int tdlx) {
        this.tdlx = tdlx;
    }

    public void setTechId(String techId) {
        this.techId = techId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Replaces whatever fromData derived from its argument or a title= entry; no decoding or
     * trimming happens here.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleShare(boolean titleShare) {
        isTitleShare = titleShare;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWtPurposeType(int wtPurposeType) {
        this.wtPurposeType = wtPurposeType;
    }

    public void setWtWebOperation(String wtWebOperation) {
        this.wtWebOperation = wtWebOperation;
    }

    public void setYybid(String yybid) {
        this.yybid = yybid;
    }

    public void setZjzh(String zjzh) {
        this.zjzh = zjzh;
    }

    public void setgClient(String gClient) {
        this.gClient = gClient;
    }

    /**
     * mAssignQsid and qsId are kept apart: fromData fills them from different keys.
     */
    public void setmAssignQsid(String mAssignQsid) {
        this.mAssignQsid = mAssignQsid;
    }

    public void setmBackColor(String mBackColor) {
        this.mBackColor = mBackColor;
    }

    public void setmBackColorOpacity(String mBackColorOpacity) {
        this.mBackColorOpacity = mBackColorOpacity;
    }

    public void setmChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    /**
     * Replaces the list fromData built from a codelist= entry; the list is not copied.
     */
    public void setmCodeList(List mCodeList) {
        this.mCodeList = mCodeList;
    }

    public void setmColumnId(String mColumnId) {
        this.mColumnId = mColumnId;
    }

    public void setmEntranceType(String mEntranceType) {
        this.mEntranceType = mEntranceType;
    }

    public void setmFirstInputType(String mFirstInputType) {
        this.mFirstInputType = mFirstInputType;
    }

    public void setmHideTitle(String mHideTitle) {
        this.mHideTitle = mHideTitle;
    }

    public void setmIsForceNew(boolean mIsForceNew) {
        this.mIsForceNew = mIsForceNew;
    }

    /**
     * fromData fills this from marketlist= entries, split on commas and not decoded.
     */
    public void setmMarktList(List mMarktList) {
        this.mMarktList = mMarktList;
    }

    /**
     * fromData fills this with URL-decoded names; a list set here is used as given.
     */
    public void setmNameList(List mNameList) {
        this.mNameList = mNameList;
    }

    public void setmQuery(String mQuery) {
        this.mQuery = mQuery;
    }

    public void setmReloadData(String mReloadData) {
        this.mReloadData = mReloadData;
    }

    public void setmTab(String mTab) {
        this.mTab = mTab;
    }

    public void setmTitleBarColor(String mTitleBarColor) {
        this.mTitleBarColor = mTitleBarColor;
    }

    public void setmTitleColor(String mTitleColor) {
        this.mTitleColor = mTitleColor;
    }

    /**
     * Stored as raw text; fromData fills it from titleColorOpacity= without any range check.
     */
    public void setmTitleColorOpacity(String mTitleColorOpacity) {
        this.mTitleColorOpacity = mTitleColorOpacity;
    }
}
