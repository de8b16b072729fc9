/*
 * Holds one broker branch account together with the push notice and dialog text tied to it, so
 * that a subscription notice can be stored, restored and matched to a login. The five-argument
 * constructor fills it from a BaseAccount and an ApplyStockNoticeShowEntity, copy fills it from
 * another instance, and parseApplyStockInfo fills it from JSON. buildJsonObject writes the same
 * fields under the same keys, so a built object parses back into the same values, except that null
 * strings return as empty ones. isLogin and isSameCurrentLoginAccount look the stored account up
 * again by name, type and nature through WeituoAccountUtils.
 */
package com.evtanix.ifind.weituo.apply.model;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.apply.notification.ApplyStockNoticeShowEntity;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存申购营业部账户信息
 */
public class ApplyStockInfo implements Serializable{
    /**
     * When a Robust patch is installed here, each PatchProxy.proxy call below can run the patched
     * body instead; if result.isSupported is true, the method returns that result and skips its
     * own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serialization version, so serialized instances read back only while the field set
     * stays compatible with it.
     */
    private static final long serialVersionUID = 1;
    /**
     * 可用于展示的推送消息
     */
    public String notificationStr;
    /**
     * 本地的通知id
     */
    public int id;

    public String qsName; // 券商名称

    //以下信息用于描述一个营业部account
    public String account; // 显示的账户名称
    public int accountNatureType; //账户性质
    public String accountType; // 账户类型
    public String qsId; //券商id
    public String zjzh; //登录账户名

    /**
     * Filled only when the source account is an AccountRZRQStepTwo; otherwise the constructor
     * stores an empty string.
     */
    public String accountRzrqStepTwo; //两融二级账户

    public long time;

    /**
     * 通知弹框的相关
     */
    public String title;
    public String leftBtn;
    public String rightBtn;
    public String content;

    public ApplyStockInfo() {
    }

    /**
     * Writes every field into a new JSONObject under the keys parseApplyStockInfo reads, so the
     * two key lists must change together. org.json's put removes a key when given null, so null
     * strings are left out and come back as empty strings on parsing. A JSONException is only
     * logged, and the possibly partial object is still returned.
     */
    public JSONObject buildJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87811, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("account", account);
            // The key accountrRrqStepTwo must stay spelled exactly as in parseApplyStockInfo, or
            // saved values will not be read back.
            jsonObject.put("accountrRrqStepTwo", accountRzrqStepTwo);
            jsonObject.put("zjzh", zjzh);

            jsonObject.put("qsid", qsId);
            jsonObject.put("acctype", accountType);
            jsonObject.put("accnature", accountNatureType);
            jsonObject.put("qsName", qsName);

            jsonObject.put("dateTime", (long) time);
            jsonObject.put("PushMessage", notificationStr);

            jsonObject.put("title", title);
            jsonObject.put("leftBtn", leftBtn);
            jsonObject.put("rightBtn", rightBtn);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            Log.printStackTrace((Throwable) e);
        }
        return jsonObject;
    }

    /**
     * Copies each of the fourteen instance fields from the argument; a null argument leaves this
     * object unchanged.
     */
    public void copy(ApplyStockInfo applyStockInfo) {
        if (applyStockInfo != null) {
            this.id = applyStockInfo.id;
            this.account = applyStockInfo.account;
            this.accountRzrqStepTwo = applyStockInfo.accountRzrqStepTwo;
            this.zjzh = applyStockInfo.zjzh;

            this.qsId = applyStockInfo.qsId;
            this.qsName = applyStockInfo.qsName;
            this.accountType = applyStockInfo.accountType;
            this.accountNatureType = applyStockInfo.accountNatureType;

            this.time = applyStockInfo.time;
            this.notificationStr = applyStockInfo.notificationStr;
            this.title = applyStockInfo.title;
            this.leftBtn = applyStockInfo.leftBtn;
            this.rightBtn = applyStockInfo.rightBtn;
            this.content = applyStockInfo.content;
        }
    }

    public int getId() {
        return this.id;
    }

    /**
     * 将申购营业部的类型转成申购页面需要的类型
     *
     * @return
     */
    public int getTargetType() {
        // Maps nature codes to page types: 1 gives 1, 5 gives 16, 2 or 6 give 2, and 8 gives 32;
        // any other code, including the default 0 of an unfilled instance, gives -1.
        if (accountNatureType == 1) {
            return 1;
        } else if (accountNatureType == 5) {
            return 16;
        } else if (accountNatureType == 2 || accountNatureType == 6) {
            return 2;
        } else if (accountNatureType == 8) {
            return 32;
        }
        return -1;
    }

    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87813, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A login counts only when an account with the stored name, type and nature exists and its
        // login success time is non-zero.
        BaseAccount account = WeituoAccountUtils.findAccountByName(this.account, this.accountType, this.accountNatureType);
        return account != null && account.getLoginSuccessTime() != 0;
    }

    public boolean isSameCurrentLoginAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87814, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseAccount account = WeituoAccountUtils.findAccountByName(this.account, this.accountType, this.accountNatureType);
        // Compares against the latest account returned for the argument 119; returns false when
        // either lookup gives null, otherwise asks that account whether it matches the found
        // account's name, type and nature.
        BaseAccount accountByType = WeituoAccountUtils.getLatestAccount(119);
        if (account == null || accountByType == null) {
            return false;
        }
        return accountByType.matchesAccount(account.getAccount(), account.getAccountType(), account.getAccountNature());
    }

    /**
     * 解析json对象里面的申购信息
     *
     * @param dataObj
     */
    public void parseApplyStockInfo(JSONObject dataObj) {
        if (PatchProxy.proxy(new Object[]{dataObj}, this, changeQuickRedirect, false, 87812, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object leaves all fields as they were; missing keys give 0 for the number fields
        // and empty strings for the text fields.
        if (dataObj != null) {
            this.id = dataObj.optInt("id");
            this.account = dataObj.optString("account");
            this.accountRzrqStepTwo = dataObj.optString("accountrRrqStepTwo");
            this.zjzh = dataObj.optString("zjzh");

            this.qsId = dataObj.optString("qsid");
            this.qsName = dataObj.optString("qsName");
            this.accountType = dataObj.optString("acctype");
            this.accountNatureType = dataObj.optInt("accnature");

            this.time = dataObj.optLong("dateTime");
            this.notificationStr = dataObj.optString("PushMessage");

            this.title = dataObj.optString("title");
            this.leftBtn = dataObj.optString("leftBtn");
            this.rightBtn = dataObj.optString("rightBtn");
            this.content = dataObj.optString("content");
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public ApplyStockInfo(int id, BaseAccount application, long time, ApplyStockNoticeShowEntity showEntity, String dbStr) {
        // Both arguments must be non-null; if either is null the object keeps its defaults, with
        // id and time 0 and every string null.
        if (application != null && showEntity != null) {
            this.id = id;
            this.account = application.getAccount();
            this.accountRzrqStepTwo = application instanceof AccountRZRQStepTwo ? ((AccountRZRQStepTwo) application).getAccountName() : "";
            this.zjzh = application.getLoginAccount();
            this.qsId = application.getQsId();
            this.accountType = application.getAccountType();
            this.accountNatureType = application.getAccountNature();
            this.qsName = application.getQsNameOrInfo();
            this.time = time;
            this.notificationStr = showEntity.pushMessage;
            this.title = showEntity.title;
            this.leftBtn = showEntity.leftBtn;
            this.rightBtn = showEntity.rightBtn;
            // content takes dbStr rather than anything from showEntity.
            this.content = dbStr;
        }
    }

}
