/*
 * Account record for an opening application, matched by fakePhone and realName rather than by
 * broker fields. Nine string fields round-trip through writeToJson and readFromJson under fixed
 * "kh" keys, and copyFrom copies the same nine. fromKaihu can be set but takes part in none of
 * these. maskName is a static helper that hides all but the ends of a name.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.WeiTuoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountKH extends BaseAccount {

    /****************** 手机账号 & 昵称 ******************/
    public static final String KCB_LABELS = "khnewqsid"; //快速登录的券商id
    /**
     * The constant names don't follow their keys: KCB_IDS holds the reward key and KCB_LABELS the
     * new-qsId key. Check the string, not the name, when adding or reading fields.
     */
    public static final String KCB_IDS = "khhasreward"; // 是否已领取奖励

    public static final String KCB2_LABELS = "khzjzh";
    public static final String KCB2_IDS = "khqsname"; //券商名称

    /**
     * Values that status may hold, though nothing here checks status against them. STATUS_0_ALT
     * and STATUS_1_ALT reuse "1" and "0" in swapped order.
     */
    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";
    public static final String STATUS_3 = "3";
    public static final String STATUS_4 = "4";

    public static final String STATUS_0_ALT = "1";
    public static final String STATUS_1_ALT = "0";

    private String clientCapitalAccount;
    private String qsName2;

    private String fakePhone;
    private String realName; //真实名称
    private String applyTime;
    private String successTime;

    private String status;



    private String hasReward;
    private String newQsId;
    private String fromKaihu; // 是否来自开户流程（"1"）

    public String getClientCapitalAccount() {
        return clientCapitalAccount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getFakePhone() {
        return fakePhone;
    }

    public String getHasReward() {
        return hasReward;
    }

    public String getRealName() {
        return realName;
    }

    public String getNewQsId() {
        return newQsId;
    }

    public String getQsName2() {
        return qsName2;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setClientCapitalAccount(String clientCapitalAccount) {
        this.clientCapitalAccount = clientCapitalAccount;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setFromKaihu(String fromKaihu) {
        this.fromKaihu = fromKaihu;
    }

    public void setFakePhone(String fakePhone) {
        this.fakePhone = fakePhone;
    }

    public void setHasReward(String hasReward) {
        this.hasReward = hasReward;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNewQsId(String newQsId) {
        this.newQsId = newQsId;
    }

    public void setQsName2(String qsName) {
        this.qsName2 = qsName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    /**
     * 脱敏：2个字符展示为*加末字，超过2个字符保留首末、中间用*替代，其余返回空串
     */
    public static String maskName(String name){
        if(TextUtils.isEmpty(name)){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = name.length();
        // For example, "ab" gives "*b", and "abcd" gives "a**d" with length - 2 stars. A single
        // character matches neither branch, so the empty builder is returned.
        if(length == 2){
            sb.append("*");
            sb.append(name.substring(length - 1));
        }else if(length > 2){
            sb.append(name.substring(0 , 1));
            for (int i = 0; i < length - 2; i++) {
                sb.append("*");
            }
            sb.append(name.substring(length - 1));
        }
        return sb.toString();
    }

    @Override
    public boolean isSameAccount(BaseAccount base) {
        // An argument of any other type, or null (instanceof is false for null), is never the same
        // account.
        if( base instanceof AccountKH){
            AccountKH accountKH = (AccountKH) base;
           return matchesPhoneAndName(accountKH.getFakePhone(), accountKH.getRealName());
        }
        return false ;
    }

    public boolean matchesPhoneAndName(String phoneNum, String realNameParam){
        // TextUtils.equals treats two nulls as equal, so two records with neither phone nor name
        // match each other. "" and null do not match.
        return TextUtils.equals(this.fakePhone, phoneNum) && TextUtils.equals(this.realName, realNameParam);
    }

    public static final String HK_LABELS = "khfakephone";
    public static final String HK2_IDS = "khname";
    public static final String HK2_LABELS = "khapplytime";
    public static final String HK_SHORT_IDS = "khsuccesstime";
    public static final String HK_SHORT_LABELS = "khstatus";

    @Override
    public void writeToJson(JSONObject jObj, Boolean saveLocal) {
        // A null target is ignored, and saveLocal is not used. A JSONException stops the writes
        // partway, leaving in jObj the keys already put.
        if (jObj != null) {
            try {
                jObj.put(HK_LABELS, WeiTuoUtil.nullToEmpty(fakePhone));
                jObj.put(HK2_IDS, WeiTuoUtil.nullToEmpty(realName));
                jObj.put(HK2_LABELS, WeiTuoUtil.nullToEmpty(applyTime));
                jObj.put(HK_SHORT_IDS, WeiTuoUtil.nullToEmpty(successTime));
                jObj.put(HK_SHORT_LABELS, WeiTuoUtil.nullToEmpty(status));

                jObj.put(KCB_IDS, WeiTuoUtil.nullToEmpty(hasReward));
                jObj.put(KCB_LABELS, WeiTuoUtil.nullToEmpty(newQsId));


                jObj.put(KCB2_IDS, WeiTuoUtil.nullToEmpty(qsName2));
                jObj.put(KCB2_LABELS, WeiTuoUtil.nullToEmpty(clientCapitalAccount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void readFromJson(String qsid, JSONObject jObj) {
        // optString returns "" for a missing key, so these fields are never null after a read.
        // qsid and the base-class fields are not read here.
        if (jObj != null) {
            this.fakePhone = jObj.optString(HK_LABELS);
            this.realName = jObj.optString(HK2_IDS);
            this.applyTime = jObj.optString(HK2_LABELS);
            this.successTime = jObj.optString(HK_SHORT_IDS);
            this.status = jObj.optString(HK_SHORT_LABELS);

            this.hasReward = jObj.optString(KCB_IDS);
            this.newQsId = jObj.optString(KCB_LABELS);

            this.qsName2 = jObj.optString(KCB2_IDS);
            this.clientCapitalAccount = jObj.optString(KCB2_LABELS);
        }
    }

    @Override
    public void copyFrom(BaseAccount base) {
        // super.copyFrom is not called, so only these nine fields change. A source of another type
        // changes nothing.
        if (base instanceof AccountKH) {
            AccountKH other = (AccountKH) base;
            this.fakePhone = other.fakePhone;
            this.realName = other.realName;
            this.applyTime = other.applyTime;
            this.successTime = other.successTime;
            this.status = other.status;

            this.hasReward = other.hasReward;
            this.newQsId = other.newQsId;

            this.qsName2 = other.qsName2;
            this.clientCapitalAccount = other.clientCapitalAccount;
        }
    }
}
