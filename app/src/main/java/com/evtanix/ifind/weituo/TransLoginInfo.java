/*
 * Holds one trading login's details in public fields, filled by a constructor and then set field
 * by field. The "#"-joined yybInfo text is built by joinYybInfo from a WeituoYYBInfo, and
 * getYybIdFromInfo reads its second segment back. toString renders the fields as "name=value"
 * pairs separated by ";".
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransLoginInfo {
    private static final int LOGIN_TYPE_DEFAULT = 1;
    private static final String SEPARATOR = "#";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String account;
    public String accountType;
    public String announcement;
    public String dynamicToken;
    public String fakePhone;
    public String yybName;
    public String moniId;
    public String qsName;
    public String pwdJY;
    public String pwdTX;
    public int accountNatureType;
    public String rzrqAccount;
    public String realName;
    public String rzrqPwd;
    public boolean savePwdTX;
    public boolean syncc;
    public String pluginVersion;
    public String wtGateWay;
    public String wtServer;
    public String wtSessionId;
    public String yyb;
    public String yybInfo;
    public String wtCheckId;
    /**
     * Neither constructor sets this, so it starts at 0 unless assigned.
     */
    public int loginType;
    public boolean supportCache;
    public String wtAddr;
    /**
     * The only field with an explicit initializer; all other fields start at the Java defaults
     * (null, 0 or false) unless a constructor sets them.
     */
    public boolean onlyShowInWeituoPage = false;
    public String devInfo;
    public String profile;
    public String loginFlag;
    public String loginExtra;
    public String deptCode;
    public String noticeFlag;
    public String bindGold;
    public String cjzh;
    public String cjmm;
    public String isHgt;
    public String isBtn;
    public String isHthqAnony;
    public boolean isPasswordFree;
    public String rzrqUserId;
    public String rzrqUserData;
    public String khQsId;
    public String khYybId;

    /**
     * Sets eleven fields from the arguments, and every other field keeps its default.
     */
    public TransLoginInfo(String strAccount, String strPwdJY, String strPwdTX, String strYyb, String strAccountType, String strDynamicToken, String strYybinfo, String strMoniId, boolean isSavePwdTX, String strAnnouncement, boolean isSyncc) {
        this.account = strAccount;
        this.pwdJY = strPwdJY;
        this.pwdTX = strPwdTX;
        this.yyb = strYyb;
        this.accountType = strAccountType;
        this.dynamicToken = strDynamicToken;
        this.yybInfo = strYybinfo;
        this.moniId = strMoniId;
        this.savePwdTX = isSavePwdTX;
        this.announcement = strAnnouncement;
        this.syncc = isSyncc;
    }

    /**
     * Joins four fields with a trailing separator. wtId "a", qsId "b", dtklType "c" and zzType "d"
     * give "a#b#c#d#". A null field appears as "null", and a null argument returns null.
     */
    public static String joinYybInfo(WeituoYYBInfo weituoYYBInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{weituoYYBInfo}, null, changeQuickRedirect, true, 86891, new Class[]{WeituoYYBInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The builder is created before the null check but is not used when the input is null.
        StringBuilder sb = new StringBuilder();
        if (weituoYYBInfo == null) {
            return null;
        }
        sb.append(weituoYYBInfo.wtId);
        sb.append("#");
        sb.append(weituoYYBInfo.qsId);
        sb.append("#");
        sb.append(weituoYYBInfo.dtklType);
        sb.append("#");
        sb.append(weituoYYBInfo.zzType);
        sb.append("#");
        return sb.toString();
    }

    /**
     * Returns the second "#" segment. "a#b#c#d#" splits into [a, b, c, d] and returns "b", the
     * qsId slot written by joinYybInfo.
     */
    public String getYybIdFromInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86892, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(this.yybInfo)) {
            String[] split = this.yybInfo.split("#");
            // Text without a "#" has only one segment and falls through to the empty string.
            if (split != null && split.length > 1) {
                return split[1];
            }
        } else {
            // A null or empty yybInfo also gives the empty string, never null.
            return "";
        }
        return "";
    }

    public void setYybAndQsName(String strYYBName, String strQsName) {
        this.yybName = strYYBName;
        this.qsName = strQsName;
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86893, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Not every field is printed; devInfo, profile, rzrqUserId, khQsId and khYybId, among
        // others, are left out. Labels keep the constructor's parameter style, such as
        // "strYybinfo" for yybInfo.
        return "strAccount=" + this.account + ";strPwdJY=" + this.pwdJY + ";strPwdTX=" + this.pwdTX + ";strYyb=" + this.yyb + ";strAccountType=" + this.accountType + ";strDynamicToken=" + this.dynamicToken + ";strYybinfo=" + this.yybInfo + ";strMoniId=" + this.moniId + ";isSavePwdTX=" + this.savePwdTX + ";strAnnouncement=" + this.announcement + ";strYYBName=" + this.yybName + ";strQsName=" + this.qsName + ";isSyncc=" + this.syncc + ";loginType=" + this.loginType + ";accountNatureType=" + this.accountNatureType + ";strRzrqAccount=" + this.rzrqAccount + ";strRzrqPwd=" + this.rzrqPwd + ";strPluginVersion=" + this.pluginVersion + ";mWtGateWay=" + this.wtGateWay + ";mWtServer=" + this.wtServer + ";mWtSessionId=" + this.wtSessionId + ";isSupportCache=" + this.supportCache + ";mWtAddr=" + this.wtAddr + ";mWtCheckId=" + this.wtCheckId + ";mRealName=" + this.realName + ";mFakePhone=" + this.fakePhone + ";isOnlyShowInWeituoPage=" + this.onlyShowInWeituoPage;
    }

    /**
     * Sets only account; every other field keeps its default.
     */
    public TransLoginInfo(String strAccount) {
        this.account = strAccount;
    }
}
