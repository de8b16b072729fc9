/*
 * Holds one profit-and-loss analysis account record, together with server-supplied flags, a
 * request timer and a capital timer. The record is identified by user, broker id, account and
 * account nature. fromJson and toJson convert it to and from one JSON layout, used both for server
 * replies and for the local cache file; readFile chooses whether saved timer and status values are
 * restored. The window checks compare elapsed milliseconds against hour counts, and the load flags
 * drive the upload check. mergeFrom copies fresh values into a cached instance equal to the
 * incoming one, and getBaseAccount maps the record back to a trade account from
 * WeituoAccountManager by its nature.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盈亏分析账号信息
 *
 */
public class YKAccount {

    /**
     * 3,600,000 ms; the window checks multiply the hour-valued nextReqTime and nextCapitalTime by
     * it, so 0.5 hours becomes 1,800,000 ms.
     */
    private static final int HOUR_MILLIS = 60 * 60 * 1000;
    /**
     * Redirect handed to every PatchProxy.proxy call below; when the returned result reports
     * isSupported, that result is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String wtId;
    public String fundKey;
    public String userId;
    public String account;
    public String qsId;
    public String support;
    public String agreement;// 协议 1:有协议 其他无协议
    public String startTime;
    public String endTime;
    public String dataFlag;
    // nextReqTime以小时为单位，lastReqTime为毫秒值
    private double nextReqTime;
    public long lastReqTime;
    /**
     * Capital-data timer in hours, paired with lastCapitalTime in milliseconds and checked by
     * isCapitalWindowValid the same way the request timer is checked.
     */
    private double nextCapitalTime;
    public long lastCapitalTime;
    public String jobId;
    /**
     * Stays -100 for a record not read back from the cache file; parseStatus sets it to 1, and
     * fromJson with readFile restores the saved value.
     */
    public String status = "-100";
    public String pVersion;
    public int accountNatureType;
    public String ccAgree;
    public String isKaihuDate;
    public boolean tempAccount = false;// 缓存中找不到对应账户时临时产生

    /**
     * Serialized together with bigData under the loadflag object; isUploadPending needs isUpload 1
     * with bigData 0, and markSynced, resetLoadFlags and clearTransientData change these flags.
     */
    public int isUpload;
    public int bigData;// 初始是0
    public String isUpDataBusiness;
    public String bindId;
    public String bindKey;
    public int lsStatus;
    public int gtStatus;
    public String zzklgtFlag;
    public boolean limitExempt;
    public String ykFlag;
    public String ykFlagBackup;

    /**
     * Sets only the fields compared by equals plus wtId; everything else keeps its default until
     * fromJson, mergeFrom or the caller fills it.
     */
    public YKAccount(String userId, String account, String qsId, String wtId, int accountNatureType) {
        this.userId = userId;
        this.account = account;
        this.qsId = qsId;
        this.wtId = wtId;
        this.accountNatureType = accountNatureType;
    }

    /**
     * Returns null only for a null jsonObj; missing string keys come back as empty strings and
     * missing numbers as 0.
     */
    public static YKAccount fromJson(JSONObject jsonObj, boolean readFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, new Byte(readFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 99486, new Class[]{JSONObject.class, boolean.class}, YKAccount.class);
        if (result.isSupported) {
            return (YKAccount) result.result;
        }
        YKAccount account = null;
        if (jsonObj != null) {
            String fundKey = jsonObj.optString("fundkey");
            String userId = jsonObj.optString("userid");
            String accountStr = jsonObj.optString("account");
            String qsId = jsonObj.optString("qsid");
            String wtId = jsonObj.optString("wtid");
            String support = jsonObj.optString("support");
            String agreement = jsonObj.optString("agreement");
            String dataFlag = jsonObj.optString("dataflag");
            String startTime = jsonObj.optString("starttime");
            String endTime = jsonObj.optString("endtime");
            String jobId = jsonObj.optString("jobid");
            String pVersion = jsonObj.optString("pversion");
            String ccagree = jsonObj.optString("ccagree");
            String iskaihudate = jsonObj.optString("iskaihudate");

            int accountNatureType = jsonObj.optInt("accountnaturetype");
            // Without readFile the record counts as just received: both timers start now, and the
            // capital timer reuses nextreqtime, so a reply with nextreqtime 2 opens a two-hour
            // window on both.
            long lastRegTime = System.currentTimeMillis();
            double nextRegTime = jsonObj.optDouble("nextreqtime", 0);


            String status = "-100";
            double nextCapitalTime = nextRegTime;
            long lastCapitalTime = lastRegTime;

            // Reading from the cache file restores the saved timer starts and status, so the
            // windows keep counting from when they began; an absent lastreqtime becomes 0, which
            // makes the window look long expired.
            if (readFile) {
                lastRegTime = jsonObj.optLong("lastreqtime");
                status = jsonObj.optString("status");
                nextCapitalTime = jsonObj.optDouble("nextcapitaltime", 0);
                lastCapitalTime = jsonObj.optLong("lastcapitaltime");
            }
            // A missing loadflag object leaves both flags at 0, so isUploadPending is false for
            // the result.
            JSONObject loadFlagJo = jsonObj.optJSONObject("loadflag");
            int isUpload = 0;
            int bigData = 0;
            if (loadFlagJo != null) {
                isUpload = loadFlagJo.optInt("isupload");
                bigData = loadFlagJo.optInt("bigdata");
            }
            // tempAccount is not read from JSON, so every record built here has tempAccount false.
            account = new YKAccount(userId, accountStr, qsId, wtId, accountNatureType);
            account.fundKey = fundKey;
            account.support = support;
            account.agreement = agreement;
            account.dataFlag = dataFlag;
            account.nextReqTime = nextRegTime;
            account.lastReqTime = lastRegTime;
            account.nextCapitalTime = nextCapitalTime;
            account.lastCapitalTime = lastCapitalTime;
            account.startTime = startTime;
            account.endTime = endTime;
            account.isUpload = isUpload;
            account.bigData = bigData;
            account.jobId = jobId;
            account.status = status;
            account.pVersion = pVersion;
            account.accountNatureType = accountNatureType;
            account.ccAgree = ccagree;
            account.isKaihuDate = iskaihudate;
        }
        return account;
    }

    /**
     * Writes the same keys fromJson reads, so fromJson on this output with readFile true restores
     * every serialized field; tempAccount, bindId and similar fields are not written.
     */
    JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99482, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        // A JSONException is only logged, so the caller gets the object filled up to the failing
        // key.
        try {
            json.put("fundkey", WeiTuoUtil.nullToEmpty(fundKey));
            json.put("userid", WeiTuoUtil.nullToEmpty(userId));
            json.put("account", WeiTuoUtil.nullToEmpty(account));
            json.put("qsid", WeiTuoUtil.nullToEmpty(qsId));
            json.put("wtid", WeiTuoUtil.nullToEmpty(wtId));
            json.put("support", WeiTuoUtil.nullToEmpty(support));
            json.put("agreement", WeiTuoUtil.nullToEmpty(agreement));
            json.put("dataflag", WeiTuoUtil.nullToEmpty(dataFlag));
            json.put("starttime", WeiTuoUtil.nullToEmpty(startTime));
            json.put("endtime", WeiTuoUtil.nullToEmpty(endTime));
            json.put("nextreqtime", nextReqTime);
            json.put("lastreqtime", lastReqTime);
            json.put("nextcapitaltime", nextCapitalTime);
            json.put("lastcapitaltime", lastCapitalTime);
            json.put("jobid", WeiTuoUtil.nullToEmpty(jobId));
            json.put("status", WeiTuoUtil.nullToEmpty(status));
            json.put("pversion", WeiTuoUtil.nullToEmpty(pVersion));
            json.put("accountnaturetype", accountNatureType);
            json.put("ccagree", WeiTuoUtil.nullToEmpty(ccAgree));
            json.put("iskaihudate", WeiTuoUtil.nullToEmpty(isKaihuDate));
            JSONObject loadFlagJo = new JSONObject();
            loadFlagJo.put("isupload", isUpload);
            loadFlagJo.put("bigdata", bigData);
            json.put("loadflag", loadFlagJo);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return json;
    }

    // 清除临时状态数据
    public void clearTransientData() {
        // Setting lastReqTime to -1 makes now - lastReqTime exceed any ordinary interval, so
        // isWithinReqWindow turns false while nextReqTime is positive.
        bigData = 0;
        isUpload = 0;
        startTime = "";
        endTime = "";
        lastReqTime = -1;
    }

    // 重置加载标记
    public void resetLoadFlags() {
        bigData = 0;
        isUpload = 0;
    }

    /**
     * True when the trade account maps to this analysis account: its cached YKAccount for the
     * logged-in user equals this one (same user, broker, account and nature).
     */
    public boolean isSameAccount(BaseAccount baseAccount) {
        return baseAccount != null && equals(YKUtils.getYKAccount(baseAccount));
    }

    // 根据账户性质查找对应的交易账户
    public BaseAccount getBaseAccount() {
        // Nature 1 picks the most recently selected default account among possibly several
        // matches, and nature 2 the first margin account found; any other nature yields null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99488, new Class[0], BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        // 1 是普通账户，2是融资融券账户
        if (accountNatureType == 1) {
            return findLatestAccount();
        }
        if (accountNatureType == 2) {
            return findMatchingAccount();
        }
        return null;
    }

    // 在匹配的账户中选择最后一次使用的账户（同一客户号下可能有多个相同登陆账号的账户）
    private BaseAccount findLatestAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99489, new Class[0], BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }

        // An empty match list leaves latestMatchItem null, and null is returned.
        List<BaseAccount> accountMatchList = findAccountsByQsAndAccount();
        BaseAccount latestMatchItem = null;

        for (BaseAccount matchItem : accountMatchList) {
            // Strict less-than keeps the earlier item when select times are equal, so ties resolve
            // to list order.
            if (latestMatchItem == null || latestMatchItem.getLastSelectTime() < matchItem.getLastSelectTime()) {
                latestMatchItem = matchItem;
            }
        }

        return latestMatchItem;
    }

    // 融资融券匹配账号，找到后立即返回
    private BaseAccount findMatchingAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99490, new Class[0], BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        // Scans all accounts, not only the default ones, in manager order and returns the first
        // hit.
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            // Nature 2 accounts are compared by login account. Nature 6 accounts are compared by
            // the account of the margin account returned by getRzrqAccount. Both require the same
            // qsId.
            if (account.getAccountNature() == 2) {
                if (TextUtils.equals(account.getLoginAccount(), this.account) && TextUtils.equals(account.getQsId(), this.qsId)) {
                    return account;
                }
            } else if (account.getAccountNature() == 6) {
                // The cast relies on nature 6 accounts being AccountRZRQStepTwo instances.
                AccountRZRQStepTwo rzrqAccount = (AccountRZRQStepTwo) account;
                if (rzrqAccount.getRzrqAccount() != null && TextUtils.equals(rzrqAccount.getRzrqAccount().getAccount(), this.account) && TextUtils.equals(account.getQsId(), this.qsId)) {
                    return account;
                }
            }
        }
        return null;
    }

    // 查找券商和账号都相同的账户列表
    private List<BaseAccount> findAccountsByQsAndAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99487, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<BaseAccount> itemList = new ArrayList<>();
        // Only the default HS accounts are searched; qsId must match, and then either the account
        // number or the login account may equal this account.
        List<BaseAccount> accountsList = WeituoAccountManager.getInstance().getDefaultHsAccounts();


        for (int i = 0; i < accountsList.size(); i++) {
            BaseAccount ykItem = accountsList.get(i);
            boolean qsCompared =( ykItem != null && ykItem.getQsId() != null && ykItem.getQsId().equals(qsId));
            if (qsCompared) {
                // The else-if adds an item once even when both its account and its login account
                // match.
                if (ykItem.getAccount() != null && ykItem.getAccount().equals(this.account)) {
                    itemList.add(ykItem);
                } else if (ykItem.getLoginAccount() != null && ykItem.getLoginAccount().equals(this.account)) {
                    itemList.add(ykItem);
                }
            }
        }
        return itemList;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 99483, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only userId, qsId, account and accountNatureType count, so wtId and all data fields are
        // ignored; an empty value on this side makes the result false, so a record with an empty
        // account equals nothing, not even itself.
        if (obj instanceof YKAccount) {
            YKAccount another = (YKAccount) obj;
            boolean userIdEq = !TextUtils.isEmpty(this.userId) && this.userId.equals(another.userId);
            boolean qsidEq = !TextUtils.isEmpty(this.qsId) && this.qsId.equals(another.qsId);
            boolean accountEq = !TextUtils.isEmpty(this.account) && this.account.equals(another.account);
            boolean natureTypeEq = this.accountNatureType == another.accountNatureType;
            return userIdEq && qsidEq && accountEq && natureTypeEq;
        }
        return false;
    }

    /**
     * True while the request interval has not elapsed. With nextReqTime 0.5 and lastReqTime
     * 1,000,000 ms ago, 1,000,000 < 1,800,000 gives true; from 1,800,000 ms on it gives false.
     */
    boolean isWithinReqWindow() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99479, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long now = System.currentTimeMillis();
        // A zero or negative interval means no window, so the result is false whatever lastReqTime
        // holds.
        if (nextReqTime <= 0) {
            return false;
        }
        return !(now - lastReqTime >= nextReqTime * HOUR_MILLIS);
    }

    boolean isUploadPending() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99481, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Pending means the server supplied a start and end time and marked the account as
        // uploadable, and markSynced has not yet set bigData to 1.
        return WeiTuoUtil.allNotEmpty(startTime, endTime) && isUpload == 1 && bigData == 0;
    }

    /**
     * Applies the same rule as isWithinReqWindow to the nextCapitalTime and lastCapitalTime pair.
     */
    boolean isCapitalWindowValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99480, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long now = System.currentTimeMillis();
        if (nextCapitalTime <= 0) {
            return false;
        }
        return !(now - lastCapitalTime >= nextCapitalTime * HOUR_MILLIS);
    }

    public boolean matchesBaseAccount(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 99484, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (baseAccount != null) {
            // Unlike equals, this compares against the trade account's login account and raw
            // nature, and ignores the user id; a nature 6 trade account therefore never matches a
            // record whose type is 2.
            boolean qsMatch = !TextUtils.isEmpty(this.qsId) && this.qsId.equals(baseAccount.getQsId());
            boolean accountMatch = !TextUtils.isEmpty(this.account) && this.account.equals(baseAccount.getLoginAccount());
            boolean accountNatureMatch = this.accountNatureType == baseAccount.getAccountNature();
            return qsMatch && accountMatch && accountNatureMatch;
        }
        return false;
    }

    // 缓存中找不到对应账户时临时产生的账户不可用
    public boolean isActive() {
        return !tempAccount;
    }

    public boolean isInvalid() {
        return !isActive();
    }

    // 大数据上传完成
    public void markSynced() {
        bigData = 1;
    }

    // 对账完成
    public void parseStatus() {
        status = "1";
    }

    public boolean hasAgreement() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99491, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Written as a constant-first comparison, so a null agreement returns false.
        return "1".equals(agreement);
    }

    /**
     * Does nothing unless tmpYkAccount equals this record, which also covers null. userId, qsId
     * and account stay. wtId, the data fields, the flags and tempAccount are overwritten with the
     * incoming values.
     */
    void mergeFrom(YKAccount tmpYkAccount, boolean isCapital) {
        if (PatchProxy.proxy(new Object[]{tmpYkAccount, new Byte(isCapital ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 99485, new Class[]{YKAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.equals(tmpYkAccount)) {
            fundKey = tmpYkAccount.fundKey;
            wtId = tmpYkAccount.wtId;
            support = tmpYkAccount.support;
            agreement = tmpYkAccount.agreement;
            startTime = tmpYkAccount.startTime;
            endTime = tmpYkAccount.endTime;
            dataFlag = tmpYkAccount.dataFlag;
            tempAccount = tmpYkAccount.tempAccount;
            isUpload = tmpYkAccount.isUpload;
            bigData = tmpYkAccount.bigData;
            jobId = tmpYkAccount.jobId;
            status = tmpYkAccount.status;
            pVersion = tmpYkAccount.pVersion;
            accountNatureType = tmpYkAccount.accountNatureType;
            ccAgree = tmpYkAccount.ccAgree;
            isKaihuDate = tmpYkAccount.isKaihuDate;
            // isCapital picks which timer pair is copied and leaves the other pair as it was, so a
            // capital update does not restart the request window and the reverse.
            if (isCapital) {
                this.nextCapitalTime = tmpYkAccount.nextCapitalTime;
                this.lastCapitalTime = tmpYkAccount.lastCapitalTime;
            } else {
                this.nextReqTime = tmpYkAccount.nextReqTime;
                this.lastReqTime = tmpYkAccount.lastReqTime;
            }
        }
    }

}
