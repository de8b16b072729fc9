/*
 * Holds one broker branch record (its identifiers, display names, a per-character feature string
 * and a list of login accounts) and turns it to and from JSON. fromYybInfoJson reads a full record
 * and prefers the HK/US broker config when one exists for the qsid. fromTempJson reads the shorter
 * shape that toJson writes (qsid, wtid, account, khaccounts), builds accounts through buildAccount
 * and buildKhAccount, then drops repeats. The account list is shared state: the mutators lock on
 * the list itself, and addAccount stamps each account with this record's qsId, wtId and qsName.
 * Most methods first ask PatchProxy whether a replacement handles the call and, if so, return its
 * result unchanged.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.rzrq.RZRQUserDataManager;
import com.evtanix.lib.utils.Base64WeituoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are mutable, and the factories and copyFrom write the public fields directly; only the
 * account list is private and is reached through the methods below.
 */
public class WeituoYYBInfo {

    /**
     * Character positions in yybFunc. Some isFunc checks use these names, while others write the
     * same positions as literals.
     */
    private static final int ZERO_INDEX = 0;
    private static final int ONE_INDEX = 1;
    private static final int TWO_INDEX = 2;
    /**
     * Passed to every PatchProxy.proxy call in this class; the code here never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int THREE_INDEX = 3;
    private static final int FOUR_INDEX = 4;
    private static final int FIVE_INDEX = 5;
    private static final int SIX_INDEX = 6;

    private static final int SEVEN_INDEX = 7;

    private static final int EIGHT_INDEX = 8;
    private static final int NINE_INDEX = 9;
    /**
     * JSON key names for branch fields. The parsers below spell the same keys as literals, so
     * renaming a constant here does not change what they read.
     */
    public static final String KEY_YYB_NAME = "yybname";
    public static final String KEY_ACCOUNT_TYPE = "accounttype";
    public static final String KEY_IS_BIND = "isbind";
    public static final String KEY_NO_TXMM = "notxmm";
    public static final String KEY_DEF_TXMM = "deftxmm";
    public static final String KEY_WTID = "wtid";
    public static final String KEY_AREA = "area";
    public static final String KEY_QS_NAME = "qsname";
    public static final String KEY_QS_ID = "qsid";
    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_DTKL_TYPE = "dtkltype";
    public static final String KEY_GETZB = "getzb";
    public static final String KEY_ZZ_TYPE = "zztype";
    public static final String KEY_YYB_FUNC = "yybfunc";
    public static final String KEY_PLUGIN_URL_ANDROID = "pluginurlandroid";
    public static final String KEY_PLUGIN_VER_ANDROID = "pluginverandroid";
    public String yybName = "";
    public String accountType = "";
    public String extraInfo = "";
    public String defaultTxmm = "";
    public String remark = "";
    public String wtId = "";
    public String qsId = "";
    public String area = "";
    public String qsName = "";
    public String pinyin = "";
    /**
     * 动态口令类型
     */
    public String dtklType = "4";
    /**
     * 港股通获取自定义指标标志
     */
    public String getzb = "";
    public String zzType = "";
    /**
     * Defaults to "0". Only the four-argument constructor and copyFrom set it; neither JSON
     * factory reads it.
     */
    public String supportType = "0";
    /**
     * Guarded by its own monitor: removeAccount, addAccount, setQsName, clearAccounts and toJson
     * all synchronize on this list before touching it.
     */
    private final List<BaseAccount> accountList = new ArrayList<>();
    /**
     * Among the methods here, only copyFrom sets this.
     */
    public boolean isDefault = false;
    /**
     * Set on the branch built for a simulated-trading (moni) login.
     */
    public boolean isMoni = false;
    /**
     * The isFunc checks read this one character per position, and '1' at position n switches that
     * feature on. The default "1" turns on position 0, which on its own makes isFuncSupported
     * return true.
     */
    public String yybFunc = "1";   //按位表示的功能开关
    private boolean supportCredit = false; // 营业部是否支持信用账户登录；没有下发此设置的地方，默认不支持
    public String pluginUrlAndroid = "";  //交易插件下载地址
    public String pluginVerAndroid = "0";  //交易插件版本号
    /**
     * Tested by hasFlagBit0 and hasFlagBit1 and carried over by copyFrom; no JSON path in this
     * class sets it.
     */
    public short flags;// 按位标志：0x01、0x02
    /**
     * Hides the broker name on the trade first page's account row; no config sets it yet, so it stays false.
     */
    public boolean hideQsName = false;
    /**
     * HK/US login form from the broker config: "3" when a PIN is required, "1" otherwise; empty
     * for brokers not configured that way.
     */
    public String loginType = "";
    /**
     * HK/US broker kind from the config's qsType: "0" gives 1, "1" gives 2, anything else 3; 0
     * when not configured.
     */
    public int qsType = 0;
    //保存用户上次使用最后操作时间
    public long lastSelect = 0;


    /**
     * Leaves every field at its declared default and the account list empty, so the factories fill
     * it in afterwards.
     */
    public WeituoYYBInfo() {}

    /**
     * The value is trimmed before comparing, so " 9 " counts; "1" and "9" both pass, while null,
     * empty or any other text returns false. isSameYyb and matches use this result to decide
     * whether wtId may be ignored.
     */
    public static boolean isGetZbSupported(String getzb) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{getzb}, null, changeQuickRedirect, true, 100397, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getzb != null && (TextUtils.equals("1", getzb.trim()) || TextUtils.equals("9", getzb.trim()));
    }

    /**
     * Builds a regular account from one entry of a temp JSON "account" array; it returns null when
     * the entry is null, the nature has no account class, account or type is missing, or a credit
     * account has no resolvable credit id. The branch's qsId and wtId are copied onto the account
     * before the credit lookup, and the branch itself is attached last.
     */
    private static BaseAccount buildAccount(JSONObject jsonObject, WeituoYYBInfo yybInfo) {
        String trueId;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject, yybInfo}, null, changeQuickRedirect, true, 100423, new Class[]{JSONObject.class, WeituoYYBInfo.class}, BaseAccount.class);
        int accNature = 0;
        if (patchProxyResult.isSupported) {
            return (BaseAccount) patchProxyResult.result;
        } else if (jsonObject == null) {
            return null;
        } else {
            // A non-numeric or empty "accnature" leaves accNature at 0. For example, "12" parses
            // to 12, but "x1" keeps 0 and createByNature(0) is used.
            String accNatureText = jsonObject.optString("accnature");
            if (StringUtils.isNumeric(accNatureText)) {
                accNature = Integer.parseInt(accNatureText);
            }
            BaseAccount account = BaseAccount.createByNature(accNature);
            if (account == null) {
                return null;
            }
            account.setAccountNature(accNature);
            account.setAccount(StringUtils.trimControlChars(jsonObject.optString("acc")));
            account.setTrueName(jsonObject.optString("truename"));
            account.setAccountType(jsonObject.optString("acctype"));
            // "issynccc" may come as the strings "1"/"0" or as a JSON boolean. Checking the
            // strings first makes "1" true and "0" false, and anything else falls to optBoolean,
            // which yields false when the key is absent.
            if (jsonObject.optString("issynccc").equals("1")) {
                account.setSyncCc(true);
            } else if (jsonObject.optString("issynccc").equals("0")) {
                account.setSyncCc(false);
            } else {
                account.setSyncCc(jsonObject.optBoolean("issynccc"));
            }
            account.setZjzh(jsonObject.optString("zjzh"));
            // Checked after both fields are filled, so an entry without "acc" or "acctype" yields
            // null and the caller skips it.
            if (!WeiTuoUtil.allNotEmpty(account.getAccount(), account.getAccountType())) {
                return null;
            }
            account.setQsId(yybInfo.qsId);
            account.setWtId(yybInfo.wtId);
            // Credit (RZRQ) accounts need a second id. The "rzrqaccount" value in the JSON is used
            // as is, and when it is empty the id is looked up by the plain account number in
            // RZRQUserDataManager. If both are empty the whole account is dropped, and sync is
            // forced off for every credit account that survives.
            if (account instanceof AccountRZRQStepTwo) {
                RzrqAccount rzrqAccount = new RzrqAccount();
                String rzrqAccountValue = jsonObject.optString("rzrqaccount");
                if (TextUtils.isEmpty(rzrqAccountValue)) {
                    trueId = RZRQUserDataManager.getInstance().getRzrqAccount(HXCommonContext.getContext(), account.getAccount());
                } else {
                    trueId = rzrqAccountValue;
                }
                if (TextUtils.isEmpty(trueId)) {
                    return null;
                }
                rzrqAccount.setAccount(trueId);
                ((AccountRZRQStepTwo) account).setRzrqAccount(rzrqAccount);
                account.setSyncCc(false);
            }
            // The type name comes from this branch's accountType list, so qsId and accountType
            // must already be set on yybInfo before this call.
            account.setAccountTypeName(yybInfo.getAccountTypeName(account.getAccountType()));
            account.onReset();
            account.setWeituoYYBInfo(yybInfo);
            return account;
        }
    }

    /**
     * Account nature is fixed at 10 here, and readFromJson fills the rest of the fields from the
     * entry. A null entry, or a null from createByNature, gives null, and the callers skip that
     * value.
     */
    private static BaseAccount buildKhAccount(JSONObject jsonObject, WeituoYYBInfo yybInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject, yybInfo}, null, changeQuickRedirect, true, 100424, new Class[]{JSONObject.class, WeituoYYBInfo.class}, BaseAccount.class);
        if (patchProxyResult.isSupported) {
            return (BaseAccount) patchProxyResult.result;
        }
        if (jsonObject == null) {
            return null;
        }
        BaseAccount account = BaseAccount.createByNature(10);
        if (account == null) {
            return null;
        }
        account.readFromJson(yybInfo.qsId, jsonObject);
        account.setQsId(yybInfo.qsId);
        account.setWtId(yybInfo.wtId);
        account.setWeituoYYBInfo(yybInfo);
        return account;
    }

    /**
     * 构建WeituoYYBInfo
     */
    public static WeituoYYBInfo fromYybInfoJson(JSONObject yybInfoJson, boolean isTmpAccount) {
        BaseAccount account;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{yybInfoJson, new Byte(isTmpAccount ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100421, new Class[]{JSONObject.class, Boolean.TYPE}, WeituoYYBInfo.class);
        if (patchProxyResult.isSupported) {
            return (WeituoYYBInfo) patchProxyResult.result;
        }
        // Builds a branch from a stored record. Identity fields come from the HK/US broker config
        // when one exists, otherwise from the JSON itself. Then "accountlist" entries are read by
        // their numeric accnature, and "khaccounts" entries go through buildKhAccount. A null
        // yybInfoJson is not checked here.
        WeituoYYBInfo yybInfo = new WeituoYYBInfo();
        yybInfo.qsId = yybInfoJson.optString("qsid");
        // qsId from the JSON is the lookup key. When a config with a yybInfo is found, copyFrom
        // replaces every identity field, qsId included, and nothing else in the JSON header is
        // read, lastSelect and the plugin fields among them.
        HkUsBrokerConfigInfo baseBrokerConfigInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(yybInfo.qsId);
        WeituoYYBInfo configYybInfo;
        if (baseBrokerConfigInfo != null && (configYybInfo = baseBrokerConfigInfo.yybInfo) != null) {
            yybInfo.copyFrom(configYybInfo);
        } else {
            yybInfo.area = yybInfoJson.optString("area");
            yybInfo.qsName = yybInfoJson.optString("qsname");
            yybInfo.pinyin = yybInfoJson.optString("pinyin");
            yybInfo.yybName = yybInfoJson.optString("yybname");
            yybInfo.accountType = yybInfoJson.optString("accounttype");
            yybInfo.wtId = yybInfoJson.optString("wtid");
            yybInfo.dtklType = yybInfoJson.optString("dtkltype");
            yybInfo.getzb = yybInfoJson.optString("getzb");
            yybInfo.zzType = yybInfoJson.optString("zztype");
            yybInfo.yybFunc = yybInfoJson.optString("yybfunc");
            yybInfo.pluginUrlAndroid = yybInfoJson.optString("pluginurlandroid");
            yybInfo.pluginVerAndroid = yybInfoJson.optString("pluginverandroid");
            // last_select is read only on this path; toJson never writes it, so a record
            // round-tripped through toJson and fromTempJson loses it.
            yybInfo.lastSelect = yybInfoJson.optLong("last_select");
        }
        JSONArray accountArray = yybInfoJson.optJSONArray("accountlist");
        if (WeiTuoUtil.jsonArrayLength(accountArray) > 0) {
            int length = accountArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject accountJson = accountArray.optJSONObject(i);
                // Uses optInt, so a missing or non-numeric accnature becomes 0. Entries that are
                // not objects, or whose nature has no account class, are skipped without error.
                if (accountJson != null && (account = BaseAccount.createByNature(accountJson.optInt("accnature"))) != null) {
                    account.readFromJson(yybInfo.qsId, accountJson);
                    account.setQsName(yybInfo.qsName);
                    account.setWtId(yybInfo.wtId);
                    account.setAccountTypeName(yybInfo.getAccountTypeName(account.getAccountType()));
                    account.setWeituoYYBInfo(yybInfo);
                    account.setTmpAccount(isTmpAccount);
                    if (account instanceof AccountRZRQStepTwo) {
                        RzrqAccount rzrqAccount = new RzrqAccount();
                        // In this stored form the credit id is Base64-encoded UTF-8, unlike the
                        // raw value that buildAccount reads from temp JSON.
                        String rzrqAccountValue = Base64WeituoUtil.decodeBase64(accountJson.optString("rzrqaccount"), "UTF-8");
                        // The local RZRQ store is consulted only for saved accounts. A temp
                        // account keeps whatever was decoded, even when it is empty, and gets an
                        // empty credit account instead of being dropped.
                        if (TextUtils.isEmpty(rzrqAccountValue) && !isTmpAccount) {
                            rzrqAccountValue = RZRQUserDataManager.getInstance().getRzrqAccount(HXCommonContext.getContext(), account.getAccount());
                        }
                        // A saved credit account with no id anywhere is skipped entirely, so it
                        // never reaches addAccount.
                        if (TextUtils.isEmpty(rzrqAccountValue) && !isTmpAccount) {
                            continue;
                        }
                        rzrqAccount.setAccount(rzrqAccountValue);
                        ((AccountRZRQStepTwo) account).setRzrqAccount(rzrqAccount);
                        account.setSyncCc(false);
                    }
                    // addAccount replaces an earlier entry that is the same account, so when
                    // duplicates appear the last one in the array wins. removeDuplicateAccounts,
                    // used by fromTempJson, keeps the first one instead.
                    yybInfo.addAccount(account);
                }
            }
        }
        JSONArray khAccountArray = yybInfoJson.optJSONArray("khaccounts");
        if (WeiTuoUtil.jsonArrayLength(khAccountArray) > 0) {
            int length2 = khAccountArray.length();
            for (int khIndex = 0; khIndex < length2; khIndex++) {
                // buildKhAccount may return null; addAccount ignores null and returns false, so
                // such entries vanish silently.
                yybInfo.addAccount(buildKhAccount(khAccountArray.optJSONObject(khIndex), yybInfo));
            }
        }
        return yybInfo;
    }

    /**
     * 构建WeituoYYBInfo  临时账号
     */
    public static WeituoYYBInfo fromTempJson(JSONObject tempJson) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tempJson}, null, changeQuickRedirect, true, 100422, new Class[]{JSONObject.class}, WeituoYYBInfo.class);
        if (patchProxyResult.isSupported) {
            return (WeituoYYBInfo) patchProxyResult.result;
        } else if (tempJson == null) {
            return null;
        } else {
            try {
                // Reads the shape toJson writes: only qsid and wtid for the branch, plus "account"
                // and "khaccounts" arrays. Names, accountType and yybFunc stay at their defaults,
                // so getAccountTypeName on this object only sees an empty type list.
                WeituoYYBInfo yybInfo = new WeituoYYBInfo();
                yybInfo.wtId = tempJson.optString("wtid");
                yybInfo.qsId = tempJson.optString("qsid");
                // Both wtid and qsid are required; without either, the method returns null before
                // any account is parsed.
                if (!WeiTuoUtil.allNotEmpty(yybInfo.wtId, yybInfo.qsId)) {
                    return null;
                }
                JSONArray accountArray = tempJson.optJSONArray("account");
                JSONArray khAccountArray = tempJson.optJSONArray("khaccounts");
                ArrayList<BaseAccount> arrayList = new ArrayList<>();
                int accountCount = WeiTuoUtil.jsonArrayLength(accountArray);
                for (int i = 0; i < accountCount; i++) {
                    // JSONArray.get throws JSONException for a bad index, and the catch below
                    // turns that into a null result for the whole branch rather than skipping one
                    // entry.
                    BaseAccount account = buildAccount((JSONObject) accountArray.get(i), yybInfo);
                    if (account != null) {
                        arrayList.add(account);
                    }
                }
                int khAccountCount = WeiTuoUtil.jsonArrayLength(khAccountArray);
                for (int khIndex = 0; khIndex < khAccountCount; khIndex++) {
                    BaseAccount khAccount = buildKhAccount((JSONObject) khAccountArray.get(khIndex), yybInfo);
                    if (khAccount != null) {
                        arrayList.add(khAccount);
                    }
                }
                // Duplicates are removed before the list is installed, keeping the earliest of
                // each. The list is then filled directly, bypassing addAccount, so accounts get
                // qsId and wtId from the builders but no qsName.
                removeDuplicateAccounts(arrayList);
                yybInfo.getAccountList().clear();
                yybInfo.getAccountList().addAll(arrayList);
                return yybInfo;
            } catch (JSONException e) {
                Log.printStackTrace(e);
                return null;
            }
        }
    }

    // 保留靠前的账号，移除后面与之相同的账号
    public static void removeDuplicateAccounts(List<BaseAccount> list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 100425, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Lists of size 0 or 1 need no work. For each kept entry i, the inner loop walks from the
        // end down to i+1 so that removals never shift an index still to be visited. Example: [A,
        // B, A2, C] with A2 the same as A; at i = 0 index 2 is removed, giving [A, B, C]. Null
        // entries are never removed.
        if (list != null && list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                BaseAccount baseAccount = list.get(i);
                for (int size = list.size() - 1; size > i; size--) {
                    BaseAccount baseAccount2 = list.get(size);
                    if (baseAccount2 != null && baseAccount != null && baseAccount2.isSameAccount(baseAccount)) {
                        list.remove(size);
                    }
                }
            }
        }
    }

    /**
     * Unlike isGetZbSupported there is no trim and "1" does not count: only the exact string "9"
     * returns true, and null returns false.
     */
    public static boolean isGetZbSpecial(String getzb) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{getzb}, null, changeQuickRedirect, true, 100398, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (TextUtils.equals("9", getzb)) {
            return true;
        }
        return false;
    }

    /**
     * Removes only the first entry that isSameAccount reports equal to the argument, and returns
     * whether one was found. A null argument returns false without locking.
     */
    public boolean removeAccount(BaseAccount baseAccount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 100401, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (baseAccount == null) {
            return false;
        } else {
            synchronized (this.accountList) {
                Iterator<BaseAccount> it = this.accountList.iterator();
                while (it.hasNext()) {
                    if (it.next().isSameAccount(baseAccount)) {
                        it.remove();
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public void setLastSelect(long lastSelect) {
        this.lastSelect = lastSelect;
    }

    /**
     * Pushes the name onto each non-null account in the list; the qsName field of this object is
     * not changed here.
     */
    public void setQsName(String qsName) {
        if (PatchProxy.proxy(new Object[]{qsName}, this, changeQuickRedirect, false, 100402, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.accountList) {
            for (BaseAccount baseAccount : this.accountList) {
                if (baseAccount != null) {
                    baseAccount.setQsName(qsName);
                }
            }
        }
    }

    // 添加账号，已有相同账号时先移除并返回 true
    public boolean addAccount(BaseAccount baseAccount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 100403, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (baseAccount == null) {
            return false;
        } else {
            synchronized (this.accountList) {
                // removeAccount takes the same lock again, which Java allows because monitors are
                // reentrant. The account is stamped with this branch's ids and name and appended
                // at the end, so a replaced account moves to the tail of the list.
                boolean replaced = removeAccount(baseAccount);
                baseAccount.setQsId(this.qsId);
                baseAccount.setWtId(this.wtId);
                baseAccount.setQsName(this.qsName);
                this.accountList.add(baseAccount);
                return replaced;
            }
        }
    }

    public void clearAccounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This clears under the accountList lock, like the other mutators.
        synchronized (this.accountList) {
            this.accountList.clear();
        }
    }

    /**
     * Copies the identity and feature fields, flags included, but not the account list, the plugin
     * fields, lastSelect, loginType, qsType or isMoni. A null source leaves this object unchanged.
     */
    public void copyFrom(WeituoYYBInfo yybInfo) {
        if (yybInfo == null) {
            return;
        }
        this.qsId = yybInfo.qsId;
        this.yybName = yybInfo.yybName;
        this.accountType = yybInfo.accountType;
        this.wtId = yybInfo.wtId;
        this.area = yybInfo.area;
        this.qsName = yybInfo.qsName;
        this.pinyin = yybInfo.pinyin;
        this.dtklType = yybInfo.dtklType;
        this.getzb = yybInfo.getzb;
        this.zzType = yybInfo.zzType;
        this.supportType = yybInfo.supportType;
        this.isDefault = yybInfo.isDefault;
        this.yybFunc = yybInfo.yybFunc;
        this.flags = yybInfo.flags;
    }

    /**
     * Returns the live internal list, not a copy. Callers that change or iterate it while other
     * threads may use it should synchronize on it, as the mutators do.
     */
    @NonNull
    public List<BaseAccount> getAccountList() {
        return this.accountList;
    }

    /**
     * Maps a numeric type index to one name in accountType. A null accountType gives null, and an
     * empty or unparseable index becomes 0.
     */
    public String getAccountTypeName(String accountTypeIndex) {
        int index;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accountTypeIndex}, this, changeQuickRedirect, false, 100399, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (this.accountType == null) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(accountTypeIndex)) {
                index = 0;
            } else {
                index = Integer.parseInt(accountTypeIndex);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            index = 0;
        }
        // Both '|' and '#' separate names, and empty pieces are dropped. For example, "A|B#C"
        // becomes [A, B, C].
        String[] typeNames = WeiTuoUtil.filterEmpty(WeiTuoUtil.nullToEmpty(this.accountType).replace('|', '#').split("#"));
        // An index past the end is clamped to the last name. With [A, B, C] and index 5, min(5, 2)
        // = 2 gives "C". With no names, min is at most -1 and the length check below returns null.
        int min = Math.min(index, typeNames.length - 1);
        if (typeNames.length > 0 && min < typeNames.length) {
            return typeNames[min];
        }
        return null;
    }

    public long getLastSelect() {
        return this.lastSelect;
    }

    /**
     * Writes the compact form that fromTempJson reads. It returns null when wtId or qsId is empty,
     * when the list is empty, or when a JSONException occurs, so callers must handle null.
     */
    public JSONObject toJson() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100405, new Class[0], JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(this.wtId) || TextUtils.isEmpty(this.qsId)) {
            return null;
        }
        synchronized (this.accountList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("qsid", this.qsId);
                jsonObject.put("wtid", this.wtId);
                JSONArray accountArray = new JSONArray();
                JSONArray khAccountArray = new JSONArray();
                if (WeiTuoUtil.listSize(this.accountList) == 0) {
                    return null;
                }
                if (WeiTuoUtil.listSize(this.accountList) > 0) {
                    for (int i = 0; i < this.accountList.size(); i++) {
                        BaseAccount baseAccount = this.accountList.get(i);
                        // AccountKH entries are always written. Other accounts are skipped when
                        // their account number or type is null, which keeps fromTempJson from
                        // rejecting them later in buildAccount.
                        if (!(baseAccount instanceof AccountKH) && (baseAccount.getAccount() == null || baseAccount.getAccountType() == null)) {
                            continue;
                        }
                        JSONObject accountJson = new JSONObject();
                        baseAccount.writeToJson(accountJson, Boolean.FALSE);
                        if (baseAccount instanceof AccountKH) {
                            khAccountArray.put(accountJson);
                        } else {
                            accountArray.put(accountJson);
                        }
                    }
                }
                jsonObject.put("account", accountArray);
                // "account" is always present, even when empty, but "khaccounts" is written only
                // when at least one such account exists.
                if (khAccountArray.length() > 0) {
                    jsonObject.put("khaccounts", khAccountArray);
                }
                return jsonObject;
            } catch (JSONException e) {
                Log.printStackTrace(e);
                return null;
            }
        }
    }

    /**
     * True only when qsName, qsId, wtId and accountType are all non-empty. A branch built by
     * fromTempJson has no qsName or accountType, so it reports false.
     */
    public boolean isInfoComplete() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100404, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(this.qsName) || TextUtils.isEmpty(this.qsId) || TextUtils.isEmpty(this.wtId) || TextUtils.isEmpty(this.accountType)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When either side has a getzb of "1" or "9", matching qsId alone is enough; otherwise both
     * qsId and wtId must match. A null argument gives false.
     */
    public boolean isSameYyb(WeituoYYBInfo yybInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 100407, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (yybInfo != null) {
            return (!isGetZbSupported(this.getzb) && !isGetZbSupported(yybInfo.getzb)) ? TextUtils.equals(this.qsId, yybInfo.qsId) && TextUtils.equals(this.wtId, yybInfo.wtId) : TextUtils.equals(this.qsId, yybInfo.qsId);
        } else {
            return false;
        }
    }

    /**
     * An empty qsid never matches. Unlike isSameYyb, only this object's getzb decides whether wtid
     * is compared; for example, getzb "9" with the same qsid matches any wtid.
     */
    public boolean matches(String wtid, String qsid) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wtid, qsid}, this, changeQuickRedirect, false, 100408, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (!TextUtils.isEmpty(qsid)) {
            return isGetZbSupported(this.getzb) ? TextUtils.equals(this.qsId, qsid) : TextUtils.equals(this.qsId, qsid) && TextUtils.equals(this.wtId, wtid);
        }
        return false;
    }

    /**
     * True when bit 0x02 of flags is set, whatever the other bits hold.
     */
    public boolean hasFlagBit1() {
        return (this.flags & 2) == 2;
    }

    public boolean hasFlagBit0() {
        return (this.flags & 1) == 1;
    }

    /**
     * Position 0 set to '1' alone enables the feature. Otherwise positions 8 and 9 must both pass,
     * and a missing or off position passes only when isDebugSupport is true. For example,
     * "0000000011" gives true, while "0" gives isDebugSupport.
     */
    public boolean isFuncSupported(boolean isDebugSupport) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isDebugSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100420, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (isFuncEnabledAt0()) {
            return true;
        } else {
            return isFuncEnabledAt8(isDebugSupport) && isFuncEnabledAt9(isDebugSupport);
        }
    }

    /**
     * Only '1' at position 8 returns true outright. A null or short string, or any other character
     * there, returns the isDebugSupport argument instead of false.
     */
    public boolean isFuncEnabledAt8(boolean isDebugSupport) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isDebugSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100417, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags == null || funcFlags.length() <= 8 || this.yybFunc.charAt(8) != '1') {
            return isDebugSupport;
        }
        return true;
    }

    /**
     * This check is looser than position 8: any character other than '0' at position 9, such as
     * '2', returns true. Null, short or '0' returns isDebugSupport.
     */
    public boolean isFuncEnabledAt9(boolean isDebugSupport) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isDebugSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100418, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags == null || funcFlags.length() <= 9 || this.yybFunc.charAt(9) == '0') {
            return isDebugSupport;
        }
        return true;
    }

    /**
     * True only for '2' at position 9. A branch in this mode also passes isFuncEnabledAt9.
     */
    public boolean isFuncModeTwoAt9() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100419, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags == null || funcFlags.length() <= 9 || this.yybFunc.charAt(9) != '2') {
            return false;
        }
        return true;
    }

    /**
     * False for null, empty or strings of 7 characters or fewer; otherwise true only for '1' at
     * position 7.
     */
    public boolean isFuncEnabledAt7() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100415, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && 7 < this.yybFunc.length()) {
            return this.yybFunc.charAt(7) == '1';
        }
        return false;
    }

    /**
     * Same pattern as position 7: a string of at least 7 characters with '1' at position 6 returns
     * true, and anything else returns false.
     */
    public boolean isFuncEnabledAt6() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100413, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && 6 < this.yybFunc.length()) {
            return this.yybFunc.charAt(6) == '1';
        }
        return false;
    }

    /**
     * Joins qsName, yybName, wtId, qsId and zzType with '|', printing "null" for any field set to
     * null.
     */
    @Override
    public final String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100406, new Class[0], String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : this.qsName + "|" + this.yybName + "|" + this.wtId + "|" + this.qsId + "|" + this.zzType;
    }

    /**
     * Position 1 also gates isFuncEnabledAt4, so turning it off hides that feature too.
     */
    public boolean isFuncEnabledAt1() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100410, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && 1 < this.yybFunc.length()) {
            return this.yybFunc.charAt(1) == '1';
        }
        return false;
    }

    /**
     * Needs both '1' at position 1 and '1' at position 4. For example, "01001" gives true, but
     * "00001" gives false because position 1 is off.
     */
    public boolean isFuncEnabledAt4() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100411, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (isFuncEnabledAt1() && FOUR_INDEX < this.yybFunc.length()) {
            return this.yybFunc.charAt(FOUR_INDEX) == '1';
        } else {
            return false;
        }
    }

    /**
     * False unless the string has more than 5 characters and position 5 is '1'.
     */
    public boolean isFuncEnabledAt5() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100412, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && FIVE_INDEX < this.yybFunc.length()) {
            return this.yybFunc.charAt(FIVE_INDEX) == '1';
        }
        return false;
    }

    /**
     * The two length checks are equivalent; any non-empty string starting with '1' returns true,
     * as the default "1" does.
     */
    public boolean isFuncEnabledAt0() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100409, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && this.yybFunc.length() > 0) {
            return this.yybFunc.charAt(0) == '1';
        }
        return false;
    }

    /**
     * False unless the string has more than 2 characters and position 2 is '1'.
     */
    public boolean isFuncEnabledAt2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100414, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && TWO_INDEX < this.yybFunc.length()) {
            return this.yybFunc.charAt(TWO_INDEX) == '1';
        }
        return false;
    }

    public boolean isSupportCredit() {
        return supportCredit;
    }

    /**
     * False unless the string has more than 3 characters and position 3 is '1'.
     */
    public boolean isFuncEnabledAt3() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100416, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String funcFlags = this.yybFunc;
        if (funcFlags != null && funcFlags.length() != 0 && THREE_INDEX < this.yybFunc.length()) {
            return this.yybFunc.charAt(THREE_INDEX) == '1';
        }
        return false;
    }

    /**
     * Builds a branch without JSON, using the broker name for both qsName and yybName. The account
     * list starts empty, and yybFunc keeps its default "1".
     */
    public WeituoYYBInfo(String qsId, String wtId, String qsName, String supportType) {
        this.qsId = qsId;
        this.wtId = wtId;
        this.qsName = qsName;
        this.yybName = qsName;
        this.supportType = supportType;
    }

}
