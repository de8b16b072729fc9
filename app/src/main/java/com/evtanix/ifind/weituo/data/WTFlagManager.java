/*
 * Holds a process-wide set of trade configuration switches read from a JSON document, and answers
 * feature checks for brokers, markets and stock codes from it. On first use the singleton loads
 * the JSON cached in the app cache directory, or the bundled asset copy when the cache is blank.
 * It may then fetch a fresh copy on a pool thread; on success that copy replaces the entries, is
 * written back to the cache and has its request time stamped in shared preferences. Each key
 * listed in FLAG_KEYS maps to a String array in flagMap: a JSON array keeps its items, any other
 * value becomes a one-element array, and a key the JSON lacks maps to null. Lists act as
 * membership sets where an "all" item matches anything, and the code-range checks cache parsed int
 * pairs that each successful parse clears.
 */
package com.evtanix.ifind.weituo.data;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托配置开关(WTFlag)管理
 */
public class WTFlagManager {

    /**
     * Consulted by the PatchProxy.proxy call that opens most methods here; when the returned
     * result reports isSupported as false, the method falls through to its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * readAssetFlags joins this directory with FLAG_FILE_NAME to form the asset path, while the
     * cache copy uses FLAG_FILE_NAME alone directly under the cache directory.
     */
    private static final String ASSET_DIR = "weituo";
    private static final String FLAG_FILE_NAME = "wtflag.txt";
    private static final String KEY_NEW_CAL_SUPPORT_STOCK_LIST = "newcalsupportstocklist"; //新的市值计算系统支持的证券市场
    private static final String KEY_AUTO_SYNC_SUPPORT_YYB_LIST = "autosyncsupportyyblist"; //支持自动同步营业部的券商列表
    private static final String KEY_REFRESH_LOCK_SECONDS = "refreshlockseconds"; //刷新锁定间隔时间(秒)

    public static final String KEY_ZHANGHUFENXI_SUPPORT_QS_LIST = "zhanghufenxi_support_qs_list"; //支持账户分析 的券商列表
    private static final String KEY_HKUS_FENGKONG_LIST = "hkus_surport_fengkong_list"; //支持港美股风控
    private static final String KEY_HKUS_RZ_LIST = "hkus_surport_rz_list"; //支持港美股融资
    private static final String KEY_HKUS_RQ_LIST = "hkus_surport_rq_list"; //支持港美股融券
    private static final String KEY_HKUS_HISTORY_LIST = "hkus_surport_history_list"; //支持港美股历史当日逐笔和历史流水

    public static final String KEY_ZHANGHUFENXI_SUPPORT_RZRQ_QS_LIST = "zhanghufenxi_support_rzrq_qs_list"; //支持账户分析融资融券 的券商列表
    public static final String KEY_DUIZHANGDAN_UNSUPPORT_QS_LIST = "duizhangdan_unsupport_qs_list"; //不支持对账单的券商列表
    private static final String KEY_REFRESH_INTERVAL_SECONDS = "refresh_interval_seconds"; //刷新数据的间隔时间(分钟)

    public static final String KEY_XIANJINBAO_SUPPORT_QS_LIST = "xianjinbao_support_qs_list";//现金宝

    private static final String KEY_GGT_NOT_SUPPORT_PUSH_QS_LIST = "ganggutong_not_support_push_qs_list"; //不支持港股通推送的券商列表
    public static final String KEY_RISK_SUPPORT_QS_LIST = "risk_support_qs_list"; //支持交易的券商列表 完善信息等交易相关界面使用
    public static final String KEY_RISK_SUPPORT_RZRQ_QS_LIST = "risk_support_rzrq_qs_list"; //rzrq支持交易的券商列表  融资融券完善信息等交易相关界面使用
    public static final String KEY_RISK_ALWAYS_QUERY_QS_LIST = "risk_always_query_qs_list"; //总是从tradeserver2查询风险等级的券商列表 用于风险等级查询
    public static final String KEY_RISK_ALWAYS_QUERY_RZRQ_QS_LIST = "risk_always_query_rzrq_qs_list"; //总是从tradeserver2查询rzrq风险等级的券商列表 融资融券用于风险等级查询

    public static final String KEY_MODIFY_PWD_JUDGE_RISK_QS_LIST = "modify_pwd_judge_risk_qs_list"; //需要在修改密码后判断缓存风险等级 修改密码后判断风险
    public static final String KEY_RETRIEVE_SUPPORT_QS_LIST = "retrieve_support_qs_list"; //支持找回密码的券商列表

    public static final String KEY_GRZC_HIDE = "grzchide"; //隐藏账户说明页面的信息
    public static final String KEY_HIDE_ACCOUNT_QS_LIST = "hide_account_qs_list"; // 隐藏部分账号信息的券商列表
    public static final String KEY_CAPITAL_SHOW_DEFAULT_QS_LIST = "capital_show_default_qs_list"; // 资金总是显示的券商列表
    public static final String KEY_SUPPORT_JINE_INPUT = "support_jine_input"; // 支持用户输入资金委托的市场列表
    public static final String KEY_STOCK_MARKET_AND_UNIT = "stockMarketAndUnit"; //市场与数量单位映射列表
    public static final String KEY_ZT_SUPPORT_QS_LIST = "zt_support_qs_list"; //支持终端状态查询的券商列表
    public static final String KEY_TOKEN_LOGIN_UNSUPPORT_QS_LIST = "zl_tokenLogin_unsupport_qs_list"; //不支持tokenlogin查询的券商列表（默认支持）

    public static final String KEY_WODEZICHAN_UNSUPPORT_QS_LIST = "zl_wodezichan_unsupport_qs_list"; //我的资产暂不支持部分字段显示的券商列表（默认都支持）
    public static final String KEY_ZHANGHUFENXI_UNSUPPORT_RZRQ_QS_LIST = "zl_zhanghufenxi_unsupport_rzrq_qs_list"; //不支持融资融券账户分析的券商列表

    public static final String KEY_NOT_SUPPORT_CBAS_SEND_QS_LIST = "notSupportCbasSendQsList"; //不支持发送cbas的券商列表
    public static final String KEY_CLOSE_XG_PUSH_QS_LIST = "closeXGPushQsList"; //不支持xg推送的券商列表
    public static final String KEY_KCB_SIGNATURE_CODE = "kcb_signature_code"; //科创板代码范围
    public static final String KEY_BSE_SIGNATURE_CODE = "bse_signature_code"; //北交所代码范围
    public static final String KEY_KCB_SUPPORT_QS_LIST = "kcb_support_qs_list"; //支持科创板的券商列表
    public static final String KEY_DIRECT_TRADE_YUNYING = "directTradeYunying"; //立即买入是否借助云营
    public static final String KEY_DIRECT_TRADE_LOG = "directTradeLog"; //立即买入是否打印日志
    private static final String KEY_TRADE_KEEP_DURATION = "tradeKeepduration"; //是否保持交易
    private static final String KEY_TRADE_KEEP_ONLINE_POINT = "tradeKeepOnlinePoint"; //保持交易的控制开关
    private static final String KEY_OLD_UDATA_UNSUPPORT_CHINESE = "old_udata_unsupport_chinese"; //旧udata不支持中文的券商列表

    public static final String KEY_DZDT_ENTRY_SUPPORT_QS_LIST = "dzdt_entry_support_qs_list"; //支持dzdt入口的券商列表
    public static final String KEY_MAC_BLACK_LIST = "mac_black_list"; //不允许上传硬件信息的券商列表
    public static final String KEY_CYB_SIGNATURE_CODE = "cyb_signature_code"; //创业板代码范围
    public static final String KEY_CYB_FUND_SIGNATURE_CODE = "cyb_fund_signature_code"; //创业板基金代码范围
    public static final String KEY_LIMIT_PRICE_STEP_CONFIG = "wt_limitprice_step_config"; //限价委托买入、卖出的最小价格跳动档位
    public static final String KEY_LIMIT_PRICE_TIME_RANGE = "wt_limitprice_time_range"; //限价委托买卖的委托时间范围
    public static final String KEY_KCB_PRICE_LIMIT_RATIO = "kcb_price_limit_ratio"; //科创板可选的涨跌幅范围
    public static final String KEY_BSE_PRICE_LIMIT_RATIO = "bse_price_limit_ratio"; //北交所可选的涨跌幅范围
    public static final String KEY_SENSITIVE_WORDS = "sensitive_words"; //提示文字中需要屏蔽的敏感词

    /**
     * Built lazily by isBseStock as flat start/end pairs and set back to null by parseFlags, so
     * the next lookup rebuilds it from the newly parsed values.
     */
    private int[] bseSections;//北交所代码范围
    /**
     * Built lazily by isKcbStock through parseKcbSections and reset to null by parseFlags;
     * isKcbStock reads a clone of it rather than the field itself.
     */
    private int[] kcbSections;//科创板代码范围
    /**
     * Built lazily by isCybStock through parseCodeSections and reset to null by parseFlags, like
     * the other two range caches.
     */
    private int[] cybSections;//创业板代码范围
    /**
     * Read inside the Runnable queued by requestFlags, so callbacks arrive on that pool thread;
     * only one listener is held, and a later setRequestListener replaces the earlier one.
     */
    private IWTFlagRequestListener requestListener;
    /**
     * Written by parseFlags from both the constructor and the fetch Runnable, and read by every
     * query. The synchronized wrapper locks on itself, so the bulk replace in parseFlags and the
     * iteration in buildFlagsText, which also lock on it, exclude all other map calls. Values may
     * be null for keys the last parsed JSON lacked.
     */
    private final Map<String, String[]> flagMap = Collections.synchronizedMap(new HashMap<String, String[]>());

    /**
     * 1000*60*60*6 = 21,600,000 ms, the same figure isRequestExpired compares against as a
     * literal.
     */
    private static final long REQUEST_INTERVAL_MILLIS = 1000L * 60 * 60 * 6;//重新从后台获取WTFlag数据的间隔(6小时)
    /**
     * canRefresh falls back to this same 3000 ms, written there as a literal, when
     * refreshlockseconds gives no usable number.
     */
    private static final int DEFAULT_REFRESH_LOCK_MILLIS = 3000;//3秒
    /**
     * 1000*60*30 = 1,800,000 ms, the value getRefreshIntervalMillis returns as a literal when
     * refresh_interval_seconds gives no usable number.
     */
    private static final long DEFAULT_REFRESH_INTERVAL_MILLIS = 1000L * 60 * 30;//30分钟
    private static final int MILLIS_PER_SECOND = 1000;

    private static final int SECONDS_PER_MINUTE = 60;//刷新间隔时间WTFlag中是分钟

    /**
     * getTradeUnit compares the current unit against this before anything else; a match returns
     * "1" without looking at the market mapping.
     */
    private static final String UNIT_HAND = "手";
    /**
     * isTradeKeepEnabled compares the first tradeKeepduration value with this, and
     * getTradeKeepDuration also returns "1" when that key has no value, so trade keeping reads as
     * on unless the data sets something else.
     */
    private static final String TRADE_KEEP_ON = "1";
    //科创板默认的涨跌幅范围
    private static final String[] DEFAULT_KCB_PRICE_LIMIT_RATIO = {"98.1", "101.9"};
    //北交所默认的涨跌幅范围
    private static final String[] DEFAULT_BSE_PRICE_LIMIT_RATIO = {"95.1", "104.9"};
    //限价委托买卖的时间范围(HHmm)
    private static final String[] DEFAULT_LIMIT_PRICE_TIME_RANGE = {String.valueOf(925), String.valueOf(1457)};

    // 从wtflag数据中解析的字段列表
    private static final String[] FLAG_KEYS = {KEY_AUTO_SYNC_SUPPORT_YYB_LIST, KEY_NEW_CAL_SUPPORT_STOCK_LIST,
            KEY_ZHANGHUFENXI_SUPPORT_QS_LIST, KEY_HKUS_FENGKONG_LIST, KEY_HKUS_RZ_LIST, KEY_HKUS_RQ_LIST,
            KEY_HKUS_HISTORY_LIST, KEY_ZHANGHUFENXI_SUPPORT_RZRQ_QS_LIST,
            KEY_DUIZHANGDAN_UNSUPPORT_QS_LIST, KEY_XIANJINBAO_SUPPORT_QS_LIST, KEY_GGT_NOT_SUPPORT_PUSH_QS_LIST,
            KEY_RISK_SUPPORT_QS_LIST, KEY_RISK_SUPPORT_RZRQ_QS_LIST, KEY_MODIFY_PWD_JUDGE_RISK_QS_LIST,
            KEY_RISK_ALWAYS_QUERY_QS_LIST, KEY_RISK_ALWAYS_QUERY_RZRQ_QS_LIST, KEY_REFRESH_LOCK_SECONDS,
            KEY_TRADE_KEEP_DURATION, KEY_TRADE_KEEP_ONLINE_POINT, KEY_REFRESH_INTERVAL_SECONDS,
            KEY_OLD_UDATA_UNSUPPORT_CHINESE, KEY_RETRIEVE_SUPPORT_QS_LIST, KEY_GRZC_HIDE, KEY_HIDE_ACCOUNT_QS_LIST,
            KEY_SUPPORT_JINE_INPUT, KEY_STOCK_MARKET_AND_UNIT, KEY_ZT_SUPPORT_QS_LIST, KEY_BSE_SIGNATURE_CODE,
            KEY_KCB_SIGNATURE_CODE, KEY_KCB_SUPPORT_QS_LIST, KEY_TOKEN_LOGIN_UNSUPPORT_QS_LIST,
            KEY_WODEZICHAN_UNSUPPORT_QS_LIST, KEY_ZHANGHUFENXI_UNSUPPORT_RZRQ_QS_LIST,
            KEY_NOT_SUPPORT_CBAS_SEND_QS_LIST, KEY_CLOSE_XG_PUSH_QS_LIST, KEY_DIRECT_TRADE_YUNYING,
            KEY_DIRECT_TRADE_LOG, KEY_DZDT_ENTRY_SUPPORT_QS_LIST, KEY_MAC_BLACK_LIST, KEY_CYB_SIGNATURE_CODE,
            KEY_CYB_FUND_SIGNATURE_CODE, KEY_LIMIT_PRICE_STEP_CONFIG, KEY_LIMIT_PRICE_TIME_RANGE,
            KEY_KCB_PRICE_LIMIT_RATIO, KEY_SENSITIVE_WORDS, KEY_CAPITAL_SHOW_DEFAULT_QS_LIST,
            KEY_BSE_PRICE_LIMIT_RATIO};

    /**
     * 懒人单例
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first initialised, which happens on the first
         * getInstance call; class initialisation runs once, so the local load and any fetch it
         * starts happen only once.
         */
        private static final WTFlagManager instance = new WTFlagManager();

        private SingletonHolder() {}
    }

    private WTFlagManager() {
        // The file and asset reads and the JSON parse run synchronously on whichever thread first
        // calls getInstance; only the network fetch is handed to the thread pool.
        loadLocalFlags();
    }

    /**
     * @return 获取单例
     */
    public static WTFlagManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 91709, new Class[0], WTFlagManager.class);
        if (proxy.isSupported) {
            return (WTFlagManager) proxy.result;
        } else {
            return SingletonHolder.instance;
        }
    }

    /**
     * 读本地缓存
     */
    private void loadLocalFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same path requestFlags writes after a successful fetch, so a later start reads the last
        // good server copy.
        Context ctx = HXCommonContext.getAppContext();
        File localFile = new File(ctx.getCacheDir() + File.separator + FLAG_FILE_NAME);
        String json = FileUtils.readString(localFile);
        // The background fetch starts only after the local copy is parsed, so a blank cache falls
        // back to the bundled asset copy. Until the fetch parses, the asset values are in effect.
        // Both paths write into flagMap.
        String content = json;
        // Whitespace-only text counts as blank, so "  \n" falls back to the asset. A cache holding
        // invalid JSON is not replaced here; parseFlags rejects it and flagMap stays empty until a
        // fetch parses.
        if (content == null || content.trim().length() <= 0) {
            content = readAssetFlags();
        }
        if (content != null) {
            parseFlags(content);
        }
        // The test uses the raw read json, not content, so only a null read forces a fetch.
        // isFirstAfterInstall is reached only in the else branch, so its stored flag is cleared
        // only on a start that did not already fetch for expiry or a null cache. Example: an
        // expired start fetches and leaves the flag true, so the next start within 6 h fetches
        // again and clears it.
        if (isRequestExpired() || json == null) {
            //请求已过期或者缓存中没有时候，从后台获取wtflag资源
            requestFlags();
        } else if (isFirstAfterInstall()) {
            //重新安装过
            requestFlags();
        }
    }

    private String readAssetFlags() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91735, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // File joins weituo and wtflag.txt with the separator into weituo/wtflag.txt, which
            // the asset manager resolves from the assets root.
            Context ctx = HXCommonContext.getAppContext();
            File file = new File(ASSET_DIR);
            file = new File(file, FLAG_FILE_NAME);
            return FileUtils.readAssetString(ctx.getAssets(), file.getPath());
        }
    }

    /**
     * 开始从服务器获取wtflag！！！
     */
    public void requestFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns at once; the download, parse, cache write and listener callbacks all happen in
        // this Runnable, so callers learn the outcome only through requestListener.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91752, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null body is handled the same way as a body that fails to parse.
                String json = HttpUtils.fetchString(TradeProxy.getUrlByKey("weituo_flag", true));
                if (json != null) {
                    // The body is cached and the time stamped only when it parses, so a malformed
                    // response never overwrites the cache, and isRequestExpired keeps reporting
                    // expiry, so the next start tries again.
                    if (WTFlagManager.this.parseFlags(json)) {
                        // The field is read into a local once, so a removeRequestListener call
                        // between the null check and the callback cannot cause a
                        // NullPointerException.
                        IWTFlagRequestListener listener = WTFlagManager.this.requestListener;
                        if (listener != null) {
                            // onSuccess runs before the file write and the time stamp, so a
                            // listener already sees the new flagMap values while the cache file
                            // may still hold the old body.
                            listener.onSuccess();
                        }
                        File file = new File(HXCommonContext.getAppContext().getCacheDir(), WTFlagManager.FLAG_FILE_NAME);
                        FileUtils.writeString(file, json);
                        // Stores the device wall-clock time under the same preference file and key
                        // that isRequestExpired reads.
                        SPUtils.putLong(HXCommonContext.getAppContext(), "_sp_request_time", "sp_key_wtflag_requesttime", System.currentTimeMillis());
                        return;
                    }
                }
                // Reached when the fetch returned null or parseFlags returned false; flagMap then
                // keeps its previous contents.
                IWTFlagRequestListener listener = WTFlagManager.this.requestListener;
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 当前版本是否是第一次安装 ，如果是返回true 否则返回false
     */
    private boolean isFirstAfterInstall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91734, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String fileName = "_sp_selfcode_tip";
        // The stored flag defaults to true, so the first call writes false and returns true, and
        // every later call returns false; each call therefore consumes the state it reports.
        boolean isFirst = SPUtils.getBoolean(fileName, "sp_key_mg_reinstall_refresh_wtflag", true);
        if (isFirst) {
            SPUtils.putBoolean(fileName, "sp_key_mg_reinstall_refresh_wtflag", false);
        }
        return isFirst;
    }

    private boolean isRequestExpired() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91738, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: a stamp from 5 h ago gives 18,000,000 ms, below 21,600,000, so not expired;
        // exactly 6 h counts as expired because the test is >=. A device clock set back before the
        // stamp gives a negative difference, which reads as not expired.
        long lastRequestTime = SPUtils.getLong(HXCommonContext.getAppContext(), "_sp_request_time", "sp_key_wtflag_requesttime");
        return System.currentTimeMillis() - lastRequestTime >= 21600000;
    }

    /**
     * @return 返回服务器刷新数据的间隔时间(Millis)
     */
    public long getRefreshIntervalMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91711, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Although the key says seconds, the value is multiplied as minutes: a single numeric
        // entry "5" gives 5*60*1000 = 300,000 ms. A missing key, two entries, text
        // StringUtils.isNumeric rejects, or "0" all end at the 1,800,000 ms fallback.
        String[] minutes = flagMap.get("refresh_interval_seconds");
        long intervalMillis = (minutes == null || minutes.length != 1 || !StringUtils.isNumeric(minutes[0])) ? 0L : Long.parseLong(minutes[0]) * 60L * 1000L;
        if (intervalMillis == 0) {
            return 1800000L;
        }
        return intervalMillis;
    }

    private boolean parseFlags(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 91736, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (content == null) {
            return false;
        } else {
            try {
                // The whole document is parsed before flagMap is touched, so a syntax error leaves
                // the old entries intact. After a successful parse every FLAG_KEYS key is
                // overwritten, with null for keys the document lacks, and JSON fields outside
                // FLAG_KEYS are ignored.
                JSONObject object = new JSONObject(content);
                // The synchronized wrapper's own methods lock this same object, so other threads'
                // gets wait for the loop to finish and see either the old set or the new one,
                // never a mix.
                synchronized (flagMap) {
                    for (String key : FLAG_KEYS) {
                        flagMap.put(key, readStringArray(object, key));
                    }
                }
                // Clearing the range caches after the swap makes the next isBseStock, isKcbStock
                // or isCybStock call rebuild them from the new values.
                this.bseSections = null;
                this.kcbSections = null;
                this.cybSections = null;
                return true;
            } catch (Exception e) {
                Log.printStackTrace(e);
                return false;
            }
        }
    }

    private String[] readStringArray(JSONObject contentObj, String key) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentObj, key}, this, changeQuickRedirect, false, 91737, new Class[]{JSONObject.class, String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        } else if (contentObj == null || key == null || !contentObj.has(key)) {
            return null;
        } else {
            // A JSON array keeps its item order with each item turned into text, e.g. ["a",1]
            // gives {"a","1"}. Any other value becomes a one-element array of its string form,
            // e.g. {"refreshlockseconds":5} gives {"5"}.
            JSONArray array = contentObj.optJSONArray(key);
            if (array != null) {
                String[] values = new String[array.length()];
                for (int index = 0; index < values.length; index++) {
                    values[index] = array.optString(index);
                }
                return values;
            }
            return new String[]{contentObj.optString(key)};
        }
    }

    private boolean isInList(String[] array, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, value}, this, changeQuickRedirect, false, 91715, new Class[]{String[].class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (array != null && value != null) {
            for (String item : array) {
                if (value.equals(item)) {
                    return true;
                }
                if ("all".equals(item)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * @param defaultUnit 默认交易单位
     * @param stockMarket 证券市场
     * @param currentUnit 当前交易单位
     * @return 当前单位为“手”时返回"1"，否则返回该市场映射的单位，没有映射时返回默认单位
     */
    public String getTradeUnit(String defaultUnit, String stockMarket, String currentUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{defaultUnit, stockMarket, currentUnit}, this, changeQuickRedirect, false, 91719, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (UNIT_HAND.equals(currentUnit)) {
            return "1";
        } else {
            if (TextUtils.isEmpty(stockMarket)) {
                return defaultUnit;
            }
            String[] pairs = this.flagMap.get("stockMarketAndUnit");
            if (pairs != null && pairs.length > 0) {
                for (String pair : pairs) {
                    // Each item has the form market:unit; items that do not split into exactly two
                    // parts are skipped, including "2:", which splits to one part. The first
                    // matching market wins: with {"1:100","2:10"}, market "2" gives "10" and
                    // market "3" gives defaultUnit.
                    String[] parts = pair.split(":");
                    if (parts.length == 2 && stockMarket.equals(parts[0])) {
                        return parts[1];
                    }
                }
            }
            return defaultUnit;
        }
    }

    /**
     * @return 距上次请求的时间未超过刷新锁定时间则返回false 否则返回true
     */
    public boolean canRefresh(long lastRequestTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(lastRequestTime)}, this, changeQuickRedirect, false, 91710, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (lastRequestTime <= 0) {
            return true;
        } else {
            String[] seconds = this.flagMap.get("refreshlockseconds");
            // The value is in seconds: {"10"} gives 10,000 ms. A missing key, an empty array,
            // non-numeric text or "0" fall back to 3000 ms. Extra entries are tolerated, and only
            // the first is read.
            long lockMillis = (seconds == null || seconds.length <= 0 || !StringUtils.isNumeric(seconds[0])) ? 0L : Long.parseLong(seconds[0]) * 1000L;
            if (lockMillis == 0) {
                lockMillis = 3000;
            }
            // The elapsed time is measured against server time from WeituoDateTimeManager, so
            // lastRequestTime needs to come from the same time base. The test is strict: with the
            // default lock, a gap of exactly 3000 ms still returns false.
            return WeituoDateTimeManager.getInstance().getServerTimeMillis() - lastRequestTime > lockMillis;
        }
    }

    /**
     * 判断WTFlag是否支持证券公司，没有该配置时返回默认值
     */
    public boolean isQsSupported(String configKey, String qsId, boolean defaultVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configKey, qsId, Byte.valueOf(defaultVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91714, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // defaultVal applies only to keys never stored. After any successful parse every FLAG_KEYS
        // key is present, so a key the JSON lacked maps to null and gives false whatever
        // defaultVal is; a key outside FLAG_KEYS always gets the default.
        if (!this.flagMap.containsKey(configKey)) {
            return defaultVal;
        }
        return isInList(this.flagMap.get(configKey), qsId);
    }

    /**
     * 根据当前交易账户 及 WTFlag对应字段，判断要请求的接口是否支持
     */
    public boolean isCurrentAccountSupported(String configKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configKey}, this, changeQuickRedirect, false, 91712, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // The latest account comes from WeituoAccountUtils.getLatestAccount with argument 119.
            // The default of false means the answer is false before any parse has run.
            return isAccountSupported(WeituoAccountUtils.getLatestAccount(119), configKey, false);
        }
    }

    /**
     * A fetch already in flight reads the field only when it finishes, so clearing it before then
     * suppresses that fetch's callback.
     */
    public void removeRequestListener() {
        this.requestListener = null;
    }

    /**
     * Only one listener is held; the one it replaces gets no further callbacks.
     */
    public void setRequestListener(IWTFlagRequestListener listener) {
        this.requestListener = listener;
    }

    /**
     * 判断WTFlag是否支持该账户的证券公司，没有该配置时返回默认值
     */
    public boolean isAccountSupported(BaseAccount account, String configKey, boolean defaultVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, configKey, Byte.valueOf(defaultVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91713, new Class[]{BaseAccount.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.flagMap.containsKey(configKey)) {
            return defaultVal;
        }
        // Once the key exists, a null account gives false even when defaultVal is true; otherwise
        // the account's broker id is tested with isInList, so an "all" entry matches every
        // account.
        return account != null && isInList(this.flagMap.get(configKey), account.getQsId());
    }

    /**
     * @return 是否开启保持交易
     */
    public boolean isTradeKeepEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91741, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Goes through getInstance, which is this same object unless a patch result says
        // otherwise. The first tradeKeepduration value must be exactly "1": "0" or " 1" give
        // false, while an absent key gives true through the default in getTradeKeepDuration.
        return TRADE_KEEP_ON.equals(getInstance().getTradeKeepDuration());
    }

    private boolean isKcbSectionsValid(int[] sections) {
        // Only checks for whole start/end pairs: a null or odd-length array is invalid, and an
        // empty array passes.
        return sections != null && sections.length % 2 == 0;
    }

    /**
     * @param stockCode 北交所证券代码
     * @return true 属于北交所证券代码
     */
    public boolean isBseStock(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 91722, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (StringUtils.isDigits(stockCode)) {
            int parseInt = Integer.parseInt(stockCode);
            if (!isSectionsValid(this.bseSections)) {
                this.bseSections = parseCodeSections("bse_signature_code");
            }
            return isInSections(parseInt, this.bseSections);
        } else {
            return false;
        }
    }

    private boolean isSectionsValid(int[] codeSections) {
        // Same rule as isKcbSectionsValid: non-null and even length, so every start has an end.
        return codeSections != null && codeSections.length % 2 == 0;
    }

    /**
     * @param key WTFlag中代码范围的字段名
     * @return 代码范围，每两个元素为一段的起止代码
     */
    private int[] parseCodeSections(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 91723, new Class[]{String.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Each entry is either start-end or a single code, which becomes a range of one. Example:
        // {"100-199","300"} gives [100,199,300,300]. An entry that fails parseInt or splits into
        // three or more parts leaves its pair at 0,0, keeping the array even-length.
        String[] ranges = this.flagMap.get(key);
        if (ranges != null) {
            int[] sections = new int[ranges.length * 2];
            for (int index = 0; index < ranges.length; index++) {
                String[] bounds = ranges[index].split("-");
                if (bounds.length == 2) {
                    try {
                        int start = Integer.parseInt(bounds[0]);
                        int end = Integer.parseInt(bounds[1]);
                        sections[index * 2] = start;
                        sections[(index * 2) + 1] = end;
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                    }
                } else if (bounds.length == 1) {
                    try {
                        int single = Integer.parseInt(bounds[0]);
                        sections[index * 2] = single;
                        sections[(index * 2) + 1] = single;
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
            return sections;
        }
        return null;
    }

    private boolean isInSections(int code, int[] codeSections) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(code), codeSections}, this, changeQuickRedirect, false, 91724, new Class[]{Integer.TYPE, int[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (isSectionsValid(codeSections)) {
            for (int index = 0; index < codeSections.length / 2; index++) {
                int start = codeSections[index * 2];
                int end = codeSections[(index * 2) + 1];
                if (start <= code && end >= code) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * @param stockCode 科创板证券代码
     * @return true 属于科创板证券代码
     */
    public boolean isKcbStock(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 91721, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!StringUtils.isNumeric(stockCode)) {
            return false;
        } else {
            try {
                // Working on a clone keeps the loop stable if parseFlags nulls the field
                // meanwhile; a null field yields an empty array, which the check below then
                // replaces with a fresh parse.
                int[] kcbCopy = this.kcbSections != null ? (int[]) this.kcbSections.clone() : new int[0];
                int parseInt = Integer.parseInt(stockCode);
                // Zero and negative codes are rejected before any range is checked.
                if (parseInt <= 0) {
                    return false;
                }
                int[] sections = kcbCopy;
                // A fresh parse is stored only when it is non-null, so with no usable
                // kcb_signature_code each call parses again and ends with false.
                if (!hasKcbSections()) {
                    sections = parseKcbSections();
                    if (sections != null) {
                        this.kcbSections = sections;
                    }
                }
                if (isKcbSectionsValid(sections)) {
                    for (int index = 0; index < sections.length / 2; index++) {
                        int start = sections[index * 2];
                        int end = sections[(index * 2) + 1];
                        if (start <= parseInt && end >= parseInt) {
                            return true;
                        }
                    }
                }
                return false;
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                return false;
            }
        }
    }

    /**
     * @return 是否已有有效的科创板代码范围
     */
    private boolean hasKcbSections() {
        // The field is read once into a local, so a concurrent reset cannot change the array
        // between the null check and the length check.
        int[] sections = this.kcbSections;
        return sections != null && sections.length % 2 == 0;
    }


    /**
     * 解析科创板证券代码范围（只解析第一个可识别的范围）
     *
     * @return 科创板代码范围
     */
    private int[] parseKcbSections() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91725, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Unlike parseCodeSections, it returns right after the first entry with one or two
        // dash-separated parts, so only that pair is filled and the rest stay 0: {"100-199","300"}
        // gives [100,199,0,0]. Entries with three or more parts are skipped, and null is returned
        // when none qualifies. The trailing 0,0 pairs would cover only code 0, which isKcbStock
        // rejects earlier.
        String[] ranges = this.flagMap.get("kcb_signature_code");
        if (ranges != null) {
            int[] sections = new int[ranges.length * 2];
            for (int index = 0; index < ranges.length; index++) {
                String[] bounds = ranges[index].split("-");
                if (bounds.length == 2) {
                    try {
                        int start = Integer.parseInt(bounds[0]);
                        int end = Integer.parseInt(bounds[1]);
                        sections[index * 2] = start;
                        sections[(index * 2) + 1] = end;
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                    }
                    return sections;
                } else if (bounds.length == 1) {
                    try {
                        int single = Integer.parseInt(bounds[0]);
                        sections[index * 2] = single;
                        sections[(index * 2) + 1] = single;
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                    }
                    return sections;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Called from the fetch Runnable, at most once per requestFlags run: onSuccess after the
     * response parses, onFail when it is null or does not parse.
     */
    public interface IWTFlagRequestListener {
        void onFail();

        void onSuccess();
    }

    public SpannableStringBuilder buildFlagsText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91743, new Class[0], SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        } else if (WeiTuoUtil.mapSize(this.flagMap) == 0) {
            return new SpannableStringBuilder("WTFLag empty!!!");
        } else {
            int start = 0;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Both colours are taken from the current activity's skin theme each time the text is
            // built.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(HxThemeManager.getSkinColor(TradeProxy.getCurrentActivity(), R.color.ifind_red_E93030));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(HxThemeManager.getSkinColor(TradeProxy.getCurrentActivity(), R.color.ifind_gray_323232));
            // Iterating a synchronized map's entries requires holding its lock; parseFlags uses
            // the same lock, so the text is a consistent snapshot of one parse.
            synchronized (this.flagMap) {
                for (Map.Entry<String, String[]> entry : this.flagMap.entrySet()) {
                    // Each line reads key:[v1, v2] followed by CRLF; a null value prints as null
                    // through Arrays.toString. Wrapping the two colour spans per line gives each
                    // range its own span object, because one span instance can be attached at only
                    // one range.
                    spannableStringBuilder.append((CharSequence) entry.getKey()).append((CharSequence) ":").append((CharSequence) Arrays.toString(entry.getValue())).append((CharSequence) "\r\n");
                    // The key is shown in red and the rest of the line, from just after the colon, in
                    // gray.
                    spannableStringBuilder.setSpan(CharacterStyle.wrap(foregroundColorSpan), start, entry.getKey().length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Example: the first key "ab" gets the red span on 0..2, and the gray span
                    // starts at 3, one past the colon, running to the current end, CRLF included;
                    // start then moves to that end for the next line.
                    spannableStringBuilder.setSpan(CharacterStyle.wrap(foregroundColorSpan2), start + entry.getKey().length() + 1, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    start = spannableStringBuilder.length();
                }
            }
            return spannableStringBuilder;
        }
    }

    public boolean isSupportCbasSend(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91717, new Class[]{String.class}, Boolean.TYPE);
        // Inverted list: a broker is supported unless listed. A null list or null qsId therefore
        // gives true, and an "all" entry turns sending off for every broker.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !isInList(this.flagMap.get("notSupportCbasSendQsList"), qsId);
    }

    public boolean isSupportRetrievePassword(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91716, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Support list: a null list gives false, and "all" gives true for any non-null qsId.
            return isInList(this.flagMap.get("retrieve_support_qs_list"), qsId);
        }
    }

    public boolean isGgtPushUnsupported() {
        // True when the latest account's broker is on the not-supported list; false before any
        // parse or when no account is found.
        return isCurrentAccountSupported(KEY_GGT_NOT_SUPPORT_PUSH_QS_LIST);
    }

    public boolean isStatementUnsupported() {
        // Same shape as the push check, applied to the list of brokers without statement support.
        return isCurrentAccountSupported("duizhangdan_unsupport_qs_list");
    }

    public String getTradeKeepDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91739, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Only the first value is used; an absent key or empty array gives "1".
            String[] values = this.flagMap.get("tradeKeepduration");
            return (values == null || values.length < 1) ? "1" : values[0];
        }
    }

    /**
     * Whether the broker is on the WTFlag list of brokers whose accounts always show their capital;
     * false when the list is not configured.
     */
    public boolean isConfigEnabledForDefaultAccount(String qsId) {
        // No PatchProxy check here. Example: a list {"all"} makes this true for every non-null
        // qsId.
        return isInList(this.flagMap.get(KEY_CAPITAL_SHOW_DEFAULT_QS_LIST), qsId);
    }

    public boolean isHideAccount(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91718, new Class[]{String.class}, Boolean.TYPE);
        // A null list gives false for every broker.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("hide_account_qs_list"), qsId);
    }


    public boolean isNewCalcSupportMarket(String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 91726, new Class[]{String.class}, Boolean.TYPE);
        // marketId is compared as exact text with the newcalsupportstocklist items.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("newcalsupportstocklist"), marketId);
    }

    public boolean isSupportAutoSyncYyb(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91727, new Class[]{String.class}, Boolean.TYPE);
        // False when autosyncsupportyyblist is null; true for any non-null qsId when the list
        // contains "all".
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("autosyncsupportyyblist"), qsId);
    }

    /**
     * The four HK/US checks share one shape: exact membership of qsId in their own list, false
     * when that list is null.
     */
    public boolean isSupportHkusRiskControl(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91728, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("hkus_surport_fengkong_list"), qsId);
    }

    public boolean isSupportHkusRz(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91729, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("hkus_surport_rz_list"), qsId);
    }

    public boolean isSupportHkusRq(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91730, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("hkus_surport_rq_list"), qsId);
    }

    public boolean isSupportHkusHistory(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 91731, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("hkus_surport_history_list"), qsId);
    }

    public String[] getOldUdataUnsupportChinese() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91732, new Class[0], String[].class);
        // Returns the stored array itself, not a copy, so a caller that changes it alters the
        // shared value until the next parse; null when absent.
        return proxy.isSupported ? (String[]) proxy.result : this.flagMap.get(KEY_OLD_UDATA_UNSUPPORT_CHINESE);
    }

    public boolean isSupportAmountInput(String stockMarket) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockMarket}, this, changeQuickRedirect, false, 91720, new Class[]{String.class}, Boolean.TYPE);
        // Matched per market text against support_jine_input; a null list gives false for every
        // market.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInList(this.flagMap.get("support_jine_input"), stockMarket);
    }

    /**
     * 获取需要屏蔽的敏感词，没有配置时返回null
     */
    public String[] getSensitiveWords() {
        // Also the shared stored array, with no PatchProxy check.
        return this.flagMap.get(KEY_SENSITIVE_WORDS);
    }

    /**
     * 获取wtflag具体key的value
     */
    public String[] getValues(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 91740, new Class[]{String.class}, String[].class);
        // Accepts any key, but only FLAG_KEYS entries are ever stored, so any other key gives
        // null.
        return proxy.isSupported ? (String[]) proxy.result : this.flagMap.get(key);
    }

    /**
     * @return 保持交易控制开关的值，没有配置时返回空串
     */
    public String getTradeKeepOnlinePoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91744, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Extra entries after the first are ignored.
            String[] values = this.flagMap.get("tradeKeepOnlinePoint");
            return (values == null || values.length < 1) ? "" : values[0];
        }
    }

    public String[] getLimitPriceTimeRange() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91749, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        } else {
            // Returns the stored array as is, whatever its length; only a null entry falls back to
            // the default pair.
            String[] values = this.flagMap.get(KEY_LIMIT_PRICE_TIME_RANGE);
            return values == null ? DEFAULT_LIMIT_PRICE_TIME_RANGE : values;
        }
    }

    public double getLimitPriceStep() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91748, new Class[0], Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        } else {
            String[] values = this.flagMap.get(KEY_LIMIT_PRICE_STEP_CONFIG);
            // Needs exactly one entry that StringUtils.isNumeric accepts, parsed as a double; any
            // other shape, including an absent key, gives 9.5.
            return (values == null || values.length != 1 || !StringUtils.isNumeric(values[0])) ? 9.5d : Double.parseDouble(values[0]);
        }
    }

    public String[] getKcbPriceLimitRatio() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91750, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        } else {
            // Any non-null stored array, even an empty one, is returned in place of the default
            // pair.
            String[] values = this.flagMap.get(KEY_KCB_PRICE_LIMIT_RATIO);
            return values == null ? DEFAULT_KCB_PRICE_LIMIT_RATIO : values;
        }
    }

    /**
     * Same rule as the kcb ratio: only a null entry falls back to the default.
     */
    public String[] getBsePriceLimitRatio() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91751, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        } else {
            String[] values = this.flagMap.get(KEY_BSE_PRICE_LIMIT_RATIO);
            // The default is the pair of percentages 95.1 and 104.9.
            return values == null ? DEFAULT_BSE_PRICE_LIMIT_RATIO : values;
        }
    }

    /**
     * 科创板证券且当前账户为融资融券账户（账户性质 2 或 6）
     */
    public boolean isKcbAndRzrq(String stockCode) {
        // The code check runs first, so the account lookup happens only for codes inside the kcb
        // ranges.
        return isKcbStock(stockCode) && WeituoAccountUtils.isRzrqAccountType(WeituoAccountUtils.getLatestAccount(119));
    }

    public boolean isCybOrCybFund(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 91745, new Class[]{String.class}, Boolean.TYPE);
        // The stock ranges are tried first; the fund list is consulted only when they do not
        // match.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isCybStock(stockCode) || isCybFund(stockCode);
    }

    /**
     * 是否是 创业板
     */
    public boolean isCybStock(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 91747, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (StringUtils.isDigits(stockCode)) {
            int parseInt = Integer.parseInt(stockCode);
            if (!isSectionsValid(this.cybSections)) {
                this.cybSections = parseCodeSections("cyb_signature_code");
            }
            return isInSections(parseInt, this.cybSections);
        } else {
            return false;
        }
    }

    /**
     * 是否是 创业板基金
     */
    public boolean isCybFund(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 91746, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Unlike the range checks, codes here are matched as exact strings, so an entry
            // "100-199" matches only that literal text, and an "all" entry makes every code count
            // as a fund.
            return isInList(this.flagMap.get("cyb_fund_signature_code"), stockCode);
        }
    }


}
