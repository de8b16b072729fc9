/*
 * Models one broker trading account: its identity (broker id, account, type, nature), credentials,
 * login timestamps and the standard trading interface (wts) session fields. createByNature picks
 * the concrete subclass from a nature code, and writeToJson and readFromJson move the persistent
 * fields to and from a JSONObject, with account text encoded by Base64WeituoUtil. On login,
 * markLoggedIn or markLoginSuccess stamp both timestamps with SystemClock.elapsedRealtime, record
 * the selection, pass the account to WeituoAccountManager and then notify the per-account
 * WTDataCacheManager; clearLoginState undoes the login part. Feature checks combine the nature
 * with answers from WTModuleManager, WTFlagManager and YKUtils. Many methods first call
 * PatchProxy.proxy from the Robust hot-fix library and return its result instead whenever
 * isSupported is true.
 */
package com.evtanix.ifind.weituo.yyb;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evtanix.android.theme.util.ThemeStringUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.lib.utils.Base64WeituoUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.gold.AccountMoniGold;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAccount { // 股票账户实体类（其他账户类的基类）

    /**
     * Redirect used by every PatchProxy.proxy call in this class; when a call reports isSupported,
     * the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_ACCOUNT = "account";

    /**
     * Keys for the JSONObject that writeToJson writes and readFromJson/readAccountFields read
     * back; the password and the save-password flag use the literal keys compwd and savecompwd
     * instead.
     */
    public static final String KEY_ACC = "acc";

    public static final String KEY_TRUE_NAME = "truename";

    public static final String KEY_ZJZH = "zjzh";

    public static final String KEY_ACC_TYPE = "acctype";

    public static final String KEY_ACC_NATURE = "accnature";

    public static final String KEY_IS_SYNC_CC = "issynccc";

    public static final String KEY_RZRQ_ACCOUNT = "rzrqaccount";

    public static final String KEY_WT_GATEWAY = "weituogateway";

    public static final String KEY_WT_SERVER = "weituoserver";

    public static final String KEY_WTS_SESSION_ID = "wtssessionid";

    public static final String KEY_WTS_CHECK_ID = "wtscheckid";

    public static final String KEY_WTS_CACHE_TIME = "wtscachetime";

    public static final String KEY_WTS_EXPIRATION_TIME = "wtsexpirationtime";

    public static final String KEY_WTS_ADDR = "wtsaddr";

    public static final String FLAG_NO = "0";

    public static final String FLAG_YES = "1";

    private static final int MASK_VISIBLE_LENGTH = 4;

    private static final int MASK_LENGTH = 8;

    /**
     * Codes for accountNature. createByNature builds a subclass for 1 to 6 and 9 to 11 and returns
     * null for NONE, SEVEN and EIGHT; getAccountCategory groups 2 and 8 together.
     */
    public static final int ACCOUNT_NATURE_NONE = 0;

    public static final int ACCOUNT_NATURE_HS = 1; // 沪深账户类型

    public static final int ACCOUNT_NATURE_RZRQ_STEP_ONE = 2; // 融资融券第一步

    public static final int ACCOUNT_NATURE_US = 3; // 美国交易账户类型

    public static final int ACCOUNT_NATURE_HK = 4; // 香港交易账户类型

    public static final int ACCOUNT_NATURE_MONI = 5; // 模拟账户类型

    public static final int ACCOUNT_NATURE_RZRQ_STEP_TWO = 6; // 融资融券第二步

    public static final int ACCOUNT_NATURE_SEVEN = 7;

    public static final int ACCOUNT_NATURE_EIGHT = 8;

    public static final int ACCOUNT_NATURE_SDK = 9;

    public static final int ACCOUNT_NATURE_KH = 10;

    public static final int ACCOUNT_NATURE_MONI_GOLD = 11; // 黄金模拟账户

    protected String qsName; // 券商名称

    protected String qsId; // 券商id

    protected String wtId;

    private String jyPassword; // 交易密码

    protected String account; // 账户

    protected String accountType; // 账户类型

    protected String accountTypeName; // 账户类型名称

    protected String comPwd; // 通讯密码

    protected String dynamicToken = null; // 动态令牌

    protected String trueName; // 真实姓名

    protected String zjzh; // 资金账号

    /**
     * Defaults to HS, but createByNature and readAccountFields overwrite it. It feeds matching,
     * getUuid, getAccountCategory and the feature checks.
     */
    protected int accountNature = ACCOUNT_NATURE_HS; // 账户性质

    private String wtServer;

    private String wtGateway;

    private String wtsSessionId; // 标准交易接口的会话id

    private String wtsCheckId; // 标准交易接口的会话校验id

    private String wtsAddr; // 标准交易接口的请求地址

    protected String wtsCacheTime; // 标准交易接口的缓存时间

    protected long wtsExpirationTime; // 会话到期时间（单位：毫秒）

    /**
     * Stamped from SystemClock.elapsedRealtime, a boot-relative clock, so it can only be compared
     * with other elapsedRealtime values and not with wall-clock times.
     */
    protected long loginSuccessTime = 0; // （登陆成功的时间）值为0表示没登陆

    protected long lastSelectTime = 0; // 上次被选择的时间（单位：毫秒）

    protected WeituoYYBInfo weituoYYBInfo = null; // 账户券商信息

    private String token; // 用户身份令牌

    private String tokenTime; // 令牌时间

    protected long lastActiveTime = 0; // 最后一次活跃的时间

    protected boolean savePwd = false; // 是否本地存密码

    protected boolean syncCc = false;

    private boolean supportNativeStrategy = false; // 是否支持本地策略委托

    private boolean supportLocalCalculate = false; // 是否支持本地计算
    /**
     * One config object per account, created with the instance and never replaced; copyFrom does
     * not carry it over.
     */
    private final AccountConfig accountConfig = new AccountConfig();

    private boolean bindingLoginSucc = false; // 是否绑定登录成功

    /**
     * Built in the constructor around this account. The login markers tell it onLoginSuccess, and
     * refreshDataCache asks it to refresh.
     */
    private WTDataCacheManager dataCacheManager; // 缓存管理者

    private boolean tmpAccount = false; // 是否是临时账户

    private boolean supportQuickCounter = false; // 是否支持快速柜台
    private int newStockFlag = 0; // 新股申购标记，大于0时做云同步和自动申购初始化；没有下发此标记的地方，默认0（关）

    private String recordState; // 备案状态

    private String recordInfo; // 备案信息

    public BaseAccount() {
        dataCacheManager = new WTDataCacheManager(this);
    }

    /**
     * 判断账户是否一样（限于"券商id"+"账户"+"账户类型"+"账户性质"），任一方券商id为空时不比较券商id
     */
    private boolean matchesAccountWithQs(String mAccount, String mAccountType, int nAccountNature, String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mAccount, mAccountType, new Integer(nAccountNature), qsid}, this, changeQuickRedirect, false, 100077, new Class[]{String.class, String.class, Integer.TYPE, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean match = false;
        do {
            boolean validAccountType = WeiTuoUtil.allNotEmpty(mAccount, mAccountType);
            if (!validAccountType) {
                break;
            }
            // An empty broker id on either side skips the broker comparison. For example, qsid ""
            // against qsId "12" still matches when account, type and nature agree.
            if (TextUtils.isEmpty(qsid) || TextUtils.isEmpty(qsId)) {
                match = this.matchesAccount(mAccount, mAccountType, nAccountNature);
            } else {
                // With both ids present, "12" against "13" fails here even if account, type and
                // nature are equal.
                match = qsid.equals(qsId) && this.matchesAccount(mAccount, mAccountType, nAccountNature);
            }
        } while (false);

        return match;
    }

    /**
     * 描述：判断当前账号是否支持token登录
     */
    private boolean isTokenLoginSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100087, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Token login counts as supported unless WTFlagManager reports this account for the flag
        // key zl_tokenLogin_unsupport_qs_list.
        return !WTFlagManager.getInstance().isAccountSupported(this, "zl_tokenLogin_unsupport_qs_list", false);
    }

    /**
     * 脱敏账户信息<br>
     * 长度大于8时显示为：前(长度-8)位+****+尾4位<br>
     * 长度在5到8之间时，除尾4位外均显示为*<br>
     * 长度不超过4时显示原样，为空时显示--<br>
     */
    public static String maskAccountPrefix(String strAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strAccount}, null, changeQuickRedirect, true, 100085, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(strAccount)) {
            int len = strAccount.length();
            // Keeps the first len-8 characters, replaces the next four with ****, and keeps the
            // last four. "1234567890" (10 chars) becomes "12****7890", and a 9-character value
            // keeps one leading character. The length is preserved.
            if (len > 8) {
                strAccount = strAccount.substring(0, len - 8) + "****" + strAccount.substring(len - 4, len);
            } else if (len > 4) {
                String prefix = "";
                // One * for each character before the last four, so "123456" gives "**3456" and
                // the original length is kept.
                for(int i = len ; i>4 ; i--){
                    prefix += "*";
                }
                strAccount = prefix + strAccount.substring(len - 4, len);
            }
        } else {
            strAccount = "--";
        }
        return strAccount;
    }

    /**
     * 脱敏账户信息<br>
     * 长度大于4时显示为：**+尾4位<br>
     * 长度不超过4时显示原样，为空时显示--<br>
     */
    public static String maskAccountShort(String strAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strAccount}, null, changeQuickRedirect, true, 100084, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(strAccount)) {
            int len = strAccount.length();
            if (len > 4) {
                // Unlike maskAccountPrefix, the length is not kept: "123456789" becomes "**6789",
                // and a 5-character value also gets exactly two stars.
                strAccount = "**" + strAccount.substring(len - 4, len);
            }
        } else {
            strAccount = "--";
        }
        return strAccount;
    }

    /**
     * Returns null for natures with no branch, such as NONE, 7 and 8, so callers must check. After
     * construction the nature is set again, so it equals the argument whatever the subclass
     * constructor chose.
     */
    public static BaseAccount createByNature(int accountNature) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(accountNature)}, null, changeQuickRedirect, true, 100083, new Class[]{Integer.TYPE}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        BaseAccount baseAccount = null;
        if (accountNature == ACCOUNT_NATURE_HK) { // 香港
            baseAccount = new AccountHK();
        } else if (accountNature == ACCOUNT_NATURE_US) { // 美国
            baseAccount = new AccountUS();
        } else if (accountNature == ACCOUNT_NATURE_RZRQ_STEP_ONE) { // 融资融券
            baseAccount = new AccountRZRQStepOne();
        } else if (accountNature == ACCOUNT_NATURE_RZRQ_STEP_TWO) { // 融资融券
            baseAccount = new AccountRZRQStepTwo();
        } else if (accountNature == ACCOUNT_NATURE_MONI) { //模拟
            baseAccount = new AccountMoni(accountNature);
        } else if (accountNature == ACCOUNT_NATURE_HS) {
            baseAccount = new AccountHS(accountNature);
        } else if (accountNature == ACCOUNT_NATURE_SDK) {
            baseAccount = new AccountSDK();
        } else if (accountNature == ACCOUNT_NATURE_KH) {
            baseAccount = new AccountKH();
        }else if (accountNature == ACCOUNT_NATURE_MONI_GOLD) {
            baseAccount = new AccountMoniGold();
        }
        if (baseAccount != null) {
            baseAccount.setAccountNature(accountNature);
        }
        return baseAccount;
    }

    public String getWtServer() {
        return wtServer;
    }

    public void setTmpAccount(boolean isTmpAccount) {
        this.tmpAccount = isTmpAccount;
    }

    public String getWtsAddr() {

        return wtsAddr;
    }

    public void setTrueName(String mTrueName) {
        trueName = mTrueName;
    }

    public String getWtsCacheTime() {
        return wtsCacheTime;
    }

    public void setWeituoYYBInfo(WeituoYYBInfo weituoYYBInfo) {
        this.weituoYYBInfo = weituoYYBInfo;
        // A null info clears only the reference; qsId, qsName and wtId keep their earlier values.
        if (weituoYYBInfo != null) {
            this.qsId = weituoYYBInfo.qsId;
            this.qsName = weituoYYBInfo.qsName;
            this.wtId = weituoYYBInfo.wtId;
        }
    }

    public String getWtsCheckId() {
        return wtsCheckId;
    }

    public void setWtGateway(String accountGateway) {
        this.wtGateway = accountGateway;
    }

    public long getWtsExpirationTime() {
        return wtsExpirationTime;
    }

    public void setWtId(String mWtId) {
        wtId = mWtId;
    }

    public String getWtsSessionId() {
        return wtsSessionId;
    }

    public void setWtServer(String mWtServer) {
        this.wtServer = mWtServer;
    }

    /**
     * 描述：获取登录时使用的账号，资金账号为空时使用账号。
     */
    public String getLoginAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100079, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // zjzh "880001" with account "A01" gives "880001"; with zjzh null or "" it gives "A01".
        return TextUtils.isEmpty(zjzh) ? account : zjzh;
    }

    public void setWtsAddr(String wtsAddr) {
        this.wtsAddr = wtsAddr;
    }

    /**
     * 有账号和券商的账号才可用于登录和交易
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getAccount()) && !TextUtils.isEmpty(getQsId());
    }

    /**
     * 账户唯一标识：券商id、账号、账户性质、账户类型拼接后的MD5（与 android.weituo.yyb.BaseAccount 的
     * uniqueId 同算法）；账户不可用（无账号或券商）时为空串
     */
    public String getUuid() {
        if (!isValid()) {
            return "";
        }
        // A null accountType joins as "": qsId "12", account "A1" and nature 1 hash the text
        // "12_A1_1_".
        String type = TextUtils.isEmpty(accountType) ? "" : accountType;
        return MD5Util.md5(qsId + "_" + account + "_" + accountNature + "_" + type);
    }

    public boolean isUnavailable() {
        return !isValid();
    }

    public boolean isBindingLoginSucc() {
        return bindingLoginSucc;
    }

    public void setWtsCacheTime(String wtsCacheTime) {
        this.wtsCacheTime = wtsCacheTime;
    }

    /**
     * 描述：当前账号是否支持账户分析功能（仅限模拟和沪深账户）。
     */
    public boolean isAnalysisEnabled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100078, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean valid = false;
        do {
            // Both gates must pass: the broker-level answer from isZhanghufenxiSupported, and a
            // nature of MONI (5) or HS (1). An HK account (4) stays false even on a supported
            // broker.
            if (!isZhanghufenxiSupported()) {
                break;
            }
            if (accountNature == BaseAccount.ACCOUNT_NATURE_MONI
                    || accountNature == BaseAccount.ACCOUNT_NATURE_HS) {
                valid = true;
            }
        } while (false);

        return valid;
    }

    public void setWtsCheckId(String wtsCheckId) {
        this.wtsCheckId = wtsCheckId;
    }

    /**
     * 描述：判断是否已经登录切换成功。
     */
    public boolean isLoggedIn() {
        // Relies on the login markers storing a positive elapsedRealtime value and on
        // clearLoginState resetting it to 0.
        return loginSuccessTime > 0;
    }

    public void setWtsExpirationTime(long expirationTime) {

        wtsExpirationTime = expirationTime;
    }

    /**
     * 描述：判断账户是否一样（只限于账户，账户类型，账户性质）<br>
     */
    public boolean isSameAccount(BaseAccount baseAccount) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 100075, new Class[]{BaseAccount.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean same = false;
        do {
            // The broker id is ignored here, so the same account number, type and nature at two
            // brokers count as the same; isSameAccountWithQs adds the broker check.
            if (baseAccount == null) {
                break;
            }
            same = this.matchesAccount(baseAccount.getAccount(), baseAccount.getAccountType(), baseAccount.getAccountNature());
        } while (false);

        return same;
    }

    public void setWtsSessionId(String wtsSessionId) {
        this.wtsSessionId = wtsSessionId;
    }

    public boolean matchesAccount(String mAccount, String mAccountType, int nAccountNature) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{mAccount, mAccountType, new Integer(nAccountNature)}, this, changeQuickRedirect, false, 100074, new Class[]{String.class, String.class, Integer.TYPE}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean match = false;
        do {
            // When WeiTuoUtil.allNotEmpty rejects the given account and type, the result is false
            // without comparing anything.
            boolean validAccountType = WeiTuoUtil.allNotEmpty(mAccount, mAccountType);
            if (!validAccountType) {
                break;
            }
            // Uses exact, case-sensitive String.equals on account and type plus an equal nature. A
            // null account or type on this side makes equals return false.
            if (mAccount.equals(account) && mAccountType.equals(accountType) && nAccountNature == accountNature) {
                match = true;
            }
        } while (false);

        return match;
    }

    public void setZjzh(String zjzh) {
        this.zjzh = zjzh;
    }

    public String getZjzh() {
        return zjzh;
    }

    /**
     * 描述：判断账户是否一样（限于"券商id"+"账户"+"账户类型"+"账户性质"）
     */
    public boolean isSameAccountWithQs(BaseAccount baseAccount) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 100076, new Class[]{BaseAccount.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean same = false;
        do {
            if (baseAccount == null) {
                break;
            }
            // Passes the other account's qsId, which may be empty; in that case the broker
            // comparison is skipped.
            same = this.matchesAccountWithQs(baseAccount.getAccount(), baseAccount.getAccountType(), baseAccount.getAccountNature(), baseAccount.getQsId());
        } while (false);
        return same;
    }

    public boolean isSavePwd() {
        return savePwd;
    }

    public boolean isSupportLocalCalculate() {
        return supportLocalCalculate;
    }

    /**
     * 账户的功能配置（查询页据此决定是否显示新股申购查询入口）。
     */
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    /**
     * 账户功能配置：disableIpoQuery 为 true 时不显示新股申购查询入口。
     */
    public static class AccountConfig {
        public boolean disableIpoQuery;
    }


    /**
     * 描述：当前账号是否支持账户分析功能。<br>
     */
    public boolean isZhanghufenxiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100088, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When WTModuleManager allows this broker info with the module, YKUtils decides. Otherwise
        // the answer comes from the WTFlagManager flag key zhanghufenxi_support_qs_list.
        if (WTModuleManager.getInstance().isYybAllowedWithModule(getWeituoYYBInfo())) {
            return YKUtils.isZhanghufenxiSupportedQs(this);
        }
        return WTFlagManager.getInstance().isAccountSupported(this, "zhanghufenxi_support_qs_list", false);
    }

    public boolean isSupportNativeStrategy() {
        return supportNativeStrategy;
    }

    public boolean isSupportQuickCounter() {
        return supportQuickCounter;
    }

    /**
     * 描述：当前账号的token登录是否可用，不可用时通知绑定账号管理者。
     */
    public boolean isTokenLoginValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100086, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Outside the module check the answer is true without consulting any flags. Inside it, an
        // unsupported result also removes this account's binding from YKBindingAccountsManager, so
        // the call has a side effect.
        if (WTModuleManager.getInstance().isYybAllowedWithModule(getWeituoYYBInfo())) {
            boolean valid = isTokenLoginSupported();
            if (!valid) {
                YKBindingAccountsManager.getInstance().removeAccountBinding(this);
            }
            return valid;
        }
        return true;
    }

    /**
     * 描述：该账户在登录时是否使用当前界面显示的市场类型。
     */
    public boolean isSyncCc() {
        return syncCc;
    }

    /**
     * Whether the account can be bound for quick or fingerprint login: the Shanghai/Shenzhen,
     * margin and SDK accounts the binding lists are built from (WeituoAccountManager.getHsAccounts),
     * never a temporary one.
     */
    public boolean isBindingSupported() {
        return !isTmpAccount() && (this instanceof AccountHS || this instanceof AccountRZRQStepOne
                || this instanceof AccountRZRQStepTwo || this instanceof AccountSDK);
    }

    public boolean isTmpAccount() {
        return tmpAccount;
    }

    /**
     * 在登录成功后调用，初始化和登录相关的数据
     */
    public void markLoggedIn() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100067, new Class[0], void.class).isSupported) {
            return;
        }
        // Both timestamps take the same elapsedRealtime value, and the positive loginSuccessTime
        // is what isLoggedIn tests.
        long time = SystemClock.elapsedRealtime();
        loginSuccessTime = time;
        lastSelectTime = time; // 登录成功就算选择了
        // Runs after the timestamps are set, so the saved selection and the account handed to
        // WeituoAccountManager already carry them; the data cache hears about the login last.
        saveLastSelectInfo();
        WeituoAccountManager.getInstance().updateAccount(this);
        dataCacheManager.onLoginSuccess();
    }

    /**
     * 描述：序列化当前账号
     *
     * @param json          待序列化的对象
     * @param isSavePwdOfYY 是否保存通讯密码及会话信息
     */
    public void writeToJson(JSONObject json, Boolean isSavePwdOfYY) {

        if (PatchProxy.proxy(new Object[]{json, isSavePwdOfYY}, this, changeQuickRedirect, false, 100073, new Class[]{JSONObject.class, Boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            // Every account field is passed through Base64WeituoUtil.encodeBase64Escaped; the gateway, server and wts
            // fields are written as they are.
            String strComPwd = Base64WeituoUtil.encodeBase64Escaped(comPwd, "UTF-8");
            // No broker id is written; readFromJson receives it as a parameter instead.
            json.put(KEY_ACC, Base64WeituoUtil.encodeBase64Escaped(account, "UTF-8"));
            // The password is encoded first and then blanked when saving is off, so compwd is
            // still written, as "", in that case.
            if (!isSavePwdOfYY) {
                strComPwd = "";
            }
            json.put("compwd", strComPwd);
            json.put(KEY_ACC_TYPE, Base64WeituoUtil.encodeBase64Escaped(accountType, "UTF-8"));
            json.put(KEY_TRUE_NAME, Base64WeituoUtil.encodeBase64Escaped(trueName, "UTF-8"));
            json.put(KEY_ZJZH, Base64WeituoUtil.encodeBase64Escaped(zjzh, "UTF-8"));
            // The booleans and the nature are stored as plain JSON values rather than Base64 text,
            // and readAccountFields reads them back with optBoolean and optInt.
            json.put("savecompwd", savePwd);
            json.put(KEY_ACC_NATURE, accountNature);
            json.put(KEY_IS_SYNC_CC, syncCc);
            json.put(KEY_WT_GATEWAY, wtGateway);
            json.put(KEY_WT_SERVER, wtServer);
            // Session fields are written only when isSavePwdOfYY is set. Without them,
            // readFromJson reads the session strings back as "", the optString default.
            if (isSavePwdOfYY) {
                json.put(KEY_WTS_CACHE_TIME, wtsCacheTime);
                json.put(KEY_WTS_CHECK_ID, wtsCheckId);
                json.put(KEY_WTS_ADDR, wtsAddr);
                json.put(KEY_WTS_SESSION_ID, wtsSessionId);
                json.put(KEY_WTS_EXPIRATION_TIME, wtsExpirationTime);
            }
            // Only step-two margin accounts add rzrqaccount: the encoded account of their
            // RzrqAccount, or "" when there is none.
            if (this instanceof AccountRZRQStepTwo) {
                RzrqAccount rzrqAccount = ((AccountRZRQStepTwo) this).getRzrqAccount();
                String rzrqAccountName = "";
                if (rzrqAccount != null) {
                    rzrqAccountName = Base64WeituoUtil.encodeBase64Escaped(rzrqAccount.getAccount(), "UTF-8");
                }
                json.put(KEY_RZRQ_ACCOUNT, rzrqAccountName);
            }
        } catch (JSONException e) {
            // A JSONException stops writing at the failing key and is only logged, so json keeps
            // whatever was put before it.
            Log.printStackTrace(e);
        }
    }

    public void markLoginSuccess() {

        // Runs the same steps in the same order as markLoggedIn.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100068, new Class[0], void.class).isSupported) {
            return;
        }
        long time = SystemClock.elapsedRealtime();
        loginSuccessTime = time;
        lastSelectTime = time; // 登录成功就算选择了
        saveLastSelectInfo();
        WeituoAccountManager.getInstance().updateAccount(this);
        dataCacheManager.onLoginSuccess();
    }

    /**
     * 描述：刷新数据缓存<br>
     */
    public void refreshDataCache() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100080, new Class[0], void.class).isSupported) {
            return;
        }
        // Goes through getDataCacheManager instead of the field, so a subclass override is used; a
        // null result skips the refresh.
        if (getDataCacheManager() != null) {
            getDataCacheManager().refresh();
        }
    }

    /**
     * 设置账号信息
     *
     * @param accountNature 账号属性
     * @param saveCompwd    是否保存通讯密码
     * @param account       账号
     * @param compwd        通讯密码
     * @param accountType   账号类型
     * @param jypwd         交易密码
     * @param dynamicToken  动态密码
     * @param qsid          券商id
     * @param wtid          委托id
     */
    public void setAccountInfo(int accountNature, boolean saveCompwd, String account, String compwd, String accountType, String jypwd, String dynamicToken, String qsid, String wtid) {

        // Overwrites only these nine values; zjzh, trueName, the wts session and the login times
        // stay as they were.
        this.savePwd = saveCompwd;
        this.account = account;
        this.comPwd = compwd;
        this.accountType = accountType;
        this.jyPassword = jypwd;
        this.dynamicToken = dynamicToken;
        this.accountNature = accountNature;
        this.qsId = qsid;
        this.wtId = wtid;
    }

    /**
     * 描述：反序列化当前账号
     *
     * @param qsId       券商id
     * @param jsonobject 待反序列化的对象
     */
    public void readFromJson(String qsId, JSONObject jsonobject) {

        if (PatchProxy.proxy(new Object[]{qsId, jsonobject}, this, changeQuickRedirect, false, 100071, new Class[]{String.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        do {
            // A null json or a null qsId leaves every field unchanged.
            if (jsonobject == null || qsId == null) {
                break;
            }
            readAccountFields(qsId, jsonobject);
            // optString returns "" for a missing key, so absent gateway, server and wts values
            // become "" rather than null.
            wtGateway = jsonobject.optString(KEY_WT_GATEWAY);
            wtServer = jsonobject.optString(KEY_WT_SERVER);
            String strExpirationTime = jsonobject.optString(KEY_WTS_EXPIRATION_TIME);
            // A long written by writeToJson comes back from optString as its decimal text, e.g.
            // 123456 as "123456", and is parsed. Text that isNumeric rejects keeps the current
            // wtsExpirationTime.
            if (ThemeStringUtils.isNumeric(strExpirationTime)) {
                wtsExpirationTime = Long.valueOf(strExpirationTime);
            }
            wtsCacheTime = jsonobject.optString(KEY_WTS_CACHE_TIME);
            wtsCheckId = jsonobject.optString(KEY_WTS_CHECK_ID);
            wtsAddr = jsonobject.optString(KEY_WTS_ADDR);
            wtsSessionId = jsonobject.optString(KEY_WTS_SESSION_ID);
        } while (false);
    }

    /**
     * Reads the fields every account kind stores the same way. The account, password, account
     * type, true name and fund account are decoded here; the other string fields are kept in the
     * form they were stored.
     */
    protected final void readAccountFields(String qsId, JSONObject jsonobject) {
        // Decodes with the same UTF-8 charset that writeToJson encoded with.
        account = Base64WeituoUtil.decodeBase64(jsonobject.optString(KEY_ACC), "UTF-8");
        comPwd = Base64WeituoUtil.decodeBase64(jsonobject.optString("compwd"), "UTF-8");
        accountType = Base64WeituoUtil.decodeBase64(jsonobject.optString(KEY_ACC_TYPE), "UTF-8");
        trueName = Base64WeituoUtil.decodeBase64(jsonobject.optString(KEY_TRUE_NAME), "UTF-8");
        zjzh = Base64WeituoUtil.decodeBase64(jsonobject.optString(KEY_ZJZH), "UTF-8");
        savePwd = jsonobject.optBoolean("savecompwd");
        // A missing accnature reads as 0, ACCOUNT_NATURE_NONE, and overwrites any nature that
        // createByNature set.
        accountNature = jsonobject.optInt(KEY_ACC_NATURE);
        syncCc = jsonobject.optBoolean(KEY_IS_SYNC_CC);
        // The parameter shadows the field, hence the explicit this.
        this.qsId = qsId;
    }

    public void clearWtsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100081, new Class[0], void.class).isSupported) {
            return;
        }
        // Resets each session field, then reports expiration 0 to WTModuleManager under this
        // account's qsId and wtId.
        setWtsSessionId("");
        setWtsAddr("");
        setWtsCheckId("");
        setWtsCacheTime("");
        setWtsExpirationTime(0L);
        WTModuleManager.getInstance().updateExpirationTime(getQsId(), getWtId(), 0L);
    }

    /**
     * 将 srcAccount 中的各字段数据完全更新到本实例上。<br>
     *
     * @param srcAccount 用于数据更新拷贝源的 账号对象
     */
    public void copyFrom(BaseAccount srcAccount) {
        if (PatchProxy.proxy(new Object[]{srcAccount}, this, changeQuickRedirect, false, 100082, new Class[]{BaseAccount.class}, void.class).isSupported) {
            return;
        }
        do {
            if (srcAccount == null) {
                break;
            }

            // These are plain reference assignments, so the source's weituoYYBInfo object becomes
            // shared, not duplicated. Not copied: bindingLoginSucc, tmpAccount, lastActiveTime,
            // newStockFlag, recordState, recordInfo, accountConfig and dataCacheManager, which
            // keep this instance's values.
            this.account = srcAccount.account;
            this.qsName = srcAccount.qsName;
            this.qsId = srcAccount.qsId;
            this.wtId = srcAccount.wtId;
            this.jyPassword = srcAccount.jyPassword;
            this.accountType = srcAccount.accountType;
            this.accountTypeName = srcAccount.accountTypeName;
            this.comPwd = srcAccount.comPwd;
            this.dynamicToken = srcAccount.dynamicToken;
            this.savePwd = srcAccount.savePwd;
            this.zjzh = srcAccount.zjzh;
            this.trueName = srcAccount.trueName;
            this.weituoYYBInfo = srcAccount.weituoYYBInfo;
            this.loginSuccessTime = srcAccount.loginSuccessTime;
            this.lastSelectTime = srcAccount.lastSelectTime;
            this.syncCc = srcAccount.syncCc;
            this.accountNature = srcAccount.accountNature;
            this.wtGateway = srcAccount.wtGateway;
            this.wtServer = srcAccount.wtServer;
            this.token = srcAccount.token;
            this.tokenTime = srcAccount.tokenTime;
            this.supportNativeStrategy = srcAccount.supportNativeStrategy;
            this.supportLocalCalculate = srcAccount.supportLocalCalculate;
            this.supportQuickCounter = srcAccount.supportQuickCounter;
            this.wtsSessionId = srcAccount.wtsSessionId;
            this.wtsCheckId = srcAccount.wtsCheckId;
            this.wtsAddr = srcAccount.wtsAddr;
            this.wtsCacheTime = srcAccount.wtsCacheTime;
            this.wtsExpirationTime = srcAccount.wtsExpirationTime;

            // The margin sub-account moves only when both sides are step-two accounts; otherwise
            // this instance keeps its own.
            if (this instanceof AccountRZRQStepTwo && srcAccount instanceof AccountRZRQStepTwo) {
                RzrqAccount srcRzrqAccount = ((AccountRZRQStepTwo) srcAccount).getRzrqAccount();
                ((AccountRZRQStepTwo) this).setRzrqAccount(srcRzrqAccount);
            }

            // 融资融券账户不清周
            if (this instanceof AccountRZRQStepTwo) {
                // Overrides the syncCc copied above, so a step-two account always ends up with
                // false.
                this.syncCc = false;
            }
        } while (false);
    }

    /**
     * 清除登陆状态
     */
    public void clearLoginState() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100066, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops the trading password, dynamic token, user token and all timestamps, but keeps
        // account, comPwd and the wts session fields. The login manager is notified after the
        // reset.
        this.bindingLoginSucc = false;
        this.jyPassword = null;
        this.dynamicToken = null;
        loginSuccessTime = 0;
        lastSelectTime = 0;
        token = null;
        tokenTime = null;
        lastActiveTime = 0;
        WeituoLoginManager.getInstance().onLoginStateCleared();
    }

    public void markSelected(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100069, new Class[0], void.class).isSupported) {
            return;
        }
        // Uses the same clock and the same follow-up as markLoggedIn, but leaves loginSuccessTime
        // and the data cache alone.
        lastSelectTime = SystemClock.elapsedRealtime();
        saveLastSelectInfo();
        WeituoAccountManager.getInstance().updateAccount(this);
    }

    /**
     * 描述：设置账号
     */
    public void setAccount(String mAccount) {
        account = mAccount;
    }

    /**
     * 描述：获取账号
     */
    public String getAccount() {
        return account;
    }

    public void setAccountNature(int accountNature) {
        this.accountNature = accountNature;
    }

    public int getAccountNature() {
        return accountNature;
    }

    /**
     * 描述：设置账号类型
     */
    public void setAccountType(String mAccountType) {
        accountType = mAccountType;
    }

    /**
     * 描述：获取账号类型
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * 描述：设置账号类型名称
     */
    public void setAccountTypeName(String mAccountTypeName) {
        this.accountTypeName = mAccountTypeName;
    }

    public int getAccountTypeCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100065, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int ret = 0;
        try {
            // A non-numeric or null accountType throws, is logged and yields 0: "12" gives 12,
            // while "A" gives 0.
            ret = Integer.parseInt(accountType);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return ret;
    }

    /**
     * 描述：设置密码
     */
    public void setComPwd(String mComPWDText) {
        comPwd = mComPWDText;
    }

    /**
     * 描述：获取账号类型名称，为空时从券商信息中获取
     */
    public String getAccountTypeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100072, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Falls back only when its own name is null or empty and broker info exists; WeituoYYBInfo
        // then looks the name up by accountType.
        if (TextUtils.isEmpty(accountTypeName) && weituoYYBInfo != null) {
            return weituoYYBInfo.getAccountTypeName(accountType);
        }
        return accountTypeName;
    }

    /**
     * 描述：动态密码
     */
    public void setDynamicPwd(String mDynamicPWDText) {
        dynamicToken = mDynamicPWDText;
    }

    /**
     * 描述：获取通讯密码
     */
    public String getComPwd() {
        return comPwd;
    }

    public void setBindingLoginSucc(boolean bindingLoginSucc) {
        this.bindingLoginSucc = bindingLoginSucc;
    }

    public AbsWTDataCacheManager getDataCacheManager() {
        return dataCacheManager;
    }

    /**
     * 描述：券商id不为空时，本地存储最后一次选择的账号信息<br>
     */
    public void saveLastSelectInfo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100070, new Class[0], void.class).isSupported) {
            return;
        }
        // Saves only when qsId is set, so the call always passes a broker id.
        if (!TextUtils.isEmpty(qsId)) {
            // Stores a time from WeituoDateTimeManager together with the nature, not the
            // elapsedRealtime value kept in lastSelectTime.
            long selectTime = WeituoDateTimeManager.getInstance().getTimeMillis(false);
            WeituoYYBProxyBridgeManager.getInstance().updateSelect(qsId, selectTime, accountNature);
        }
    }

    public String getDynamicToken() {
        return dynamicToken;
    }

    public void setLastSelectTime(long mLastSelectTime) {
        lastSelectTime = mLastSelectTime;
    }

    public long getLastSelectTime() {
        return lastSelectTime;
    }

    public void setLoginSuccessTime(long mLoginSuccessTime) {
        loginSuccessTime = mLoginSuccessTime;
    }

    public long getLoginSuccessTime() {
        return loginSuccessTime;
    }

    public int getNewStockFlag() {
        return newStockFlag;
    }

    public void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(String tokenTime) {
        this.tokenTime = tokenTime;
    }

    public String getJyPassword() {
        return jyPassword;
    }

    public void setJyPassword(String mPWDText) {
        jyPassword = mPWDText;
    }

    public String getQsId() {
        return qsId;
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    public void setQsName(String qsName) {
        this.qsName = qsName;
    }

    public String getQsName() {
        return qsName;
    }

    public String getTrueName() {
        // Never returns null; a missing name comes back as "".
        return trueName == null ? "" : trueName;
    }

    /**
     * 描述：设置当前账号是否保存通讯密码
     */
    public void setSavePwd(boolean saveComPWD) {
        savePwd = saveComPWD;
    }

    public void onReset() {
    }

    public String getAccountCategory() {
        // Natures 2 (RZRQ step one) and 8 give category "2"; every other nature, including RZRQ
        // step two (6) and NONE, gives "1".
        if (this.accountNature == 2 || this.accountNature == 8) {
            return "2";
        } else {
            return "1";
        }
    }

    public void setSupportLocalCalculate(boolean supportLocalCalculate) {
        this.supportLocalCalculate = supportLocalCalculate;
    }

    public WeituoYYBInfo getWeituoYYBInfo() {
        return weituoYYBInfo;
    }

    public void setSupportNativeStrategy(boolean supportNativeStrategy) {
        this.supportNativeStrategy = supportNativeStrategy;
    }

    public String getWtGateway() {
        return wtGateway;
    }

    public void setSupportQuickCounter(boolean supportQuickCounter) {
        this.supportQuickCounter = supportQuickCounter;
    }

    public String getWtId() {
        return wtId;
    }

    public void setSyncCc(boolean isSynccc) {
        syncCc = isSynccc;
    }

    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100063, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only account and type are printed; passwords and tokens are not included.
        return "acc=" + account + "," +
                "acct=" + accountType;
    }

    public String getQsNameOrInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100064, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback as getAccountTypeName: an empty own name with broker info present returns
        // the info's qsName.
        if (TextUtils.isEmpty(qsName) && weituoYYBInfo != null) {
            return weituoYYBInfo.qsName;
        }
        return qsName;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public String getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(String recordInfo) {
        this.recordInfo = recordInfo;
    }

    /**
     * 描述：持仓同步只针对有效的沪深账户（模拟账户同属沪深性质）。
     */
    public boolean isChiCangSyncSupported() {
        // Only nature 1 passes, so an account of any other nature returns false even when it is
        // valid.
        return accountNature == ACCOUNT_NATURE_HS && isValid();
    }
}
