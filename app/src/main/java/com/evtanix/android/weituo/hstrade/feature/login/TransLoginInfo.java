/*
 * Holds trade login parameters: account, passwords, branch data, gateway and session fields, and
 * flags. Instances come either from Builder, whose with-methods each set one field and return the
 * builder, or from two positional constructors that fill only a subset and leave the rest at field
 * initializers or Java defaults. Most fields are public and can be changed after construction;
 * only the encrypted-password flag and the user-initiated flag are private with accessors.
 * buildYybInfo writes the branch info string as #-separated fields, and getYybCode reads a field
 * back out of it.
 */
package com.evtanix.android.weituo.hstrade.feature.login;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 传递的登录参数信息
 */
public class TransLoginInfo {
    public static final String ENCODE_PWD_FLAG = "encodepwd=1";
    /**
     * Field delimiter for yybInfo. buildYybInfo writes it after every field and getYybCode splits
     * on it; split treats it as a regex, and '#' has no special meaning there.
     */
    private static final String SEPARATOR = "#";
    private static final int DEFAULT_VALUE = 1;

    /*------------------------------------交易相关--------------------------------------*/
    public String account;
    /**
     * Both passwords are plain public strings; trimFields strips surrounding whitespace from these
     * two and from pinCode, and from no other field.
     */
    public String pwdJy;
    public String pwdTx;
    public String yyb;
    public String accountType;
    public String dynamicToken;
    /**
     * Expected in the same #-delimited form that buildYybInfo produces; it may be null, which
     * getYybCode treats like an empty string.
     */
    public String yybInfo; // 营业部信息
    public String moniId; // 模拟Id
    public boolean savePwdTx;
    /**
     * Only the Builder constructor assigns this; neither positional constructor sets it, so it
     * stays null there.
     */
    public @Nullable String pinCode;
    /*------------------------------------交易相关--------------------------------------*/

    public String announcement;
    public String yybName; // 营业部名称
    public String qsName; // 券商名称
    public boolean syncc; // 同步持仓控件
    public boolean supportCache;              // 支持缓存委托管理
    public int loginType;
    public int accountNatureType;
    public String rzrqAccount; // 融资融券 - 登录账号
    public String rzrqPwd; // 融资融券 - 登录密码
    /**
     * Starts as "0", but the Builder constructor overwrites it with the builder's value, so
     * passing null to withPluginVersion leaves null here.
     */
    public String pluginVersion = "0"; // 当前交易插件版本号

    public String wtGateWay;        //网关地址
    public String wtServer;         //网关端口
    public String wtSessionId;      //会话id
    public String wtAddr;           //网关地址
    public String wtCheckId;        //验证码id
    public String realName;
    public String fakePhone;

    public boolean onlyShowInWeituoPage = false;

    // 权限控制
    public String openPermissionType;   //当前客户开通了哪些权限类型
    public String khYybId;

    /**
     * Private, with both a getter and a setter, so it can be switched after construction, unlike
     * userLoginActive, which has only a getter.
     */
    private boolean supportEncodePwd = false;    // 是否支持加密传输 默认false

    /**
     * Set only from Builder.withUserLoginActive; with no setter, it stays fixed once the instance
     * is built.
     */
    private boolean userLoginActive = false;    //是否用户主动触发登陆


    /**
     * Copies all builder fields one by one. A field added to Builder must also be copied here, or
     * it silently keeps its default. The builder is not kept, so later with-calls on it do not
     * affect this instance. The NotNull annotation is not enforced at runtime, and a null builder
     * fails on the first field read.
     */
    public TransLoginInfo(@NotNull Builder builder) {
        this.account = builder.account;
        this.pwdJy = builder.pwdJy;
        this.pwdTx = builder.pwdTx;
        this.pinCode = builder.pinCode;
        this.yyb = builder.yyb;
        this.accountType = builder.accountType;
        this.dynamicToken = builder.dynamicToken;
        this.yybInfo = builder.yybInfo;
        this.moniId = builder.moniId;
        this.savePwdTx = builder.savePwdTx;
        this.announcement = builder.announcement;
        this.yybName = builder.yybName;
        this.qsName = builder.qsName;
        this.syncc = builder.syncc;
        this.loginType = builder.loginType;
        this.accountNatureType = builder.accountNatureType;
        this.rzrqAccount = builder.rzrqAccount;
        this.rzrqPwd = builder.rzrqPwd;
        this.pluginVersion = builder.pluginVersion;

        this.wtGateWay = builder.wtGateWay;
        this.wtServer = builder.wtServer;
        this.wtSessionId = builder.wtSessionId;
        this.supportCache = builder.supportCache;
        this.wtAddr = builder.wtAddr;
        this.wtCheckId = builder.wtCheckId;
        this.realName = builder.realName;
        this.fakePhone = builder.fakePhone;

        this.onlyShowInWeituoPage = builder.onlyShowInWeituoPage;

        this.openPermissionType = builder.openPermissionType;
        this.khYybId = builder.khYybId;

        this.supportEncodePwd = builder.supportEncodePwd;

        this.userLoginActive = builder.userLoginActive;
    }

    /**
     * Returns null for null input. Otherwise it appends wtId, qsId, dtklType and zzType, each
     * followed by '#', so the text always ends with a separator. For example, 35, 878, 2 and 0
     * become "35#878#2#0#". The builder is allocated before the null check, which costs nothing
     * more than one object.
     */
    public static String buildYybInfo(WeituoYYBInfo yybInfo){
        StringBuilder yybInfoBuilder = new StringBuilder();
        if (yybInfo == null) {
            return null;
        }
        yybInfoBuilder
                .append(yybInfo.wtId).append(TransLoginInfo.SEPARATOR)
                .append(yybInfo.qsId).append(TransLoginInfo.SEPARATOR)
                .append(yybInfo.dtklType).append(TransLoginInfo.SEPARATOR)
                .append(yybInfo.zzType).append(TransLoginInfo.SEPARATOR);
        return yybInfoBuilder.toString();
    }

    public boolean isSupportEncodePwd() {
        return supportEncodePwd;
    }

    public boolean isUserLoginActive() {
        return userLoginActive;
    }

    /**
     * Splits on '#' and returns the second field, so for buildYybInfo output it yields the qsId
     * value. Null, empty or single-field input gives an empty string. String.split drops trailing
     * empty parts, so "35#" splits to one element and falls back to "", while "#878#" yields
     * "878".
     */
    public String getYybCode(){
        /*yybInfo  例：35#878#2#0#3#9#   索引1的位置是营业部Id  878就是营业部Id码*/
        if(!TextUtils.isEmpty(yybInfo)){
            String[] yyb =  yybInfo.split(SEPARATOR);
            if(yyb != null && yyb.length > 1){
                return yyb[1];
            }
        }
        return "";
    }


    public void setYybAndQsName(String yybName,String qsName){
        this.yybName = yybName;
        this.qsName = qsName;
    }

    public void setSupportEncodePwd(boolean supportEncodePwd) {
        this.supportEncodePwd = supportEncodePwd;
    }

    /**
     * Mutable builder. Each with-method assigns one field and returns this for chaining. Any field
     * that is never set keeps its Java default, except pluginVersion, which starts at "0". The
     * builder can be reused, because build copies the current values into a new instance each
     * time.
     */
    public static class Builder {
        private String account;
        private String pwdJy;
        private String pwdTx;
        private String pinCode;
        private boolean supportEncodePwd;

        private boolean userLoginActive = false;    //是否用户主动触发登陆

        private boolean onlyShowInWeituoPage = false;

        private String yyb;
        private String accountType;
        private String dynamicToken;
        private String yybInfo; // 营业部信息
        private String moniId; // 模拟Id
        private boolean savePwdTx;
        private String announcement;
        private String yybName; // 营业部名称
        private String qsName; // 券商名称
        private boolean syncc; // 同步持仓控件
        private boolean supportCache;              // 支持缓存委托管理
        private int loginType;
        private int accountNatureType;
        private String rzrqAccount; // 融资融券 - 登录账号
        private String rzrqPwd; // 融资融券 - 登录密码
        private String pluginVersion = "0"; // 当前交易插件版本号

        private String wtGateWay;     //网关地址
        private String wtServer;      //网关端口
        private String wtSessionId;   //会话id
        private String wtAddr;        //网关地址
        private String wtCheckId;     //验证码id
        private String realName;
        private String fakePhone;

        // 权限控制
        private String openPermissionType;   //当前客户开通了哪些权限类型
        private String khYybId;

        public Builder withAccount(String strAccount) {
            this.account = strAccount;
            return this;
        }

        public Builder withPwdJy(String strPwdJY) {
            this.pwdJy = strPwdJY;
            return this;
        }

        public Builder withPwdTx(String strPwdTX) {
            this.pwdTx = strPwdTX;
            return this;
        }

        public Builder withPinCode(String pinCode){
            this.pinCode = pinCode;
            return this;
        }

        public Builder withYyb(String strYyb) {
            this.yyb = strYyb;
            return this;
        }

        public Builder withAccountType(String strAccountType) {
            this.accountType = strAccountType;
            return this;
        }

        public Builder withYybInfo(String strYybinfo) {
            this.yybInfo = strYybinfo;
            return this;
        }

        public Builder withMoniId(String strMoniId) {
            this.moniId = strMoniId;
            return this;
        }

        public Builder withAnnouncement(String strAnnouncement) {
            this.announcement = strAnnouncement;
            return this;
        }

        public Builder withSupportCache(boolean supportCache) {
            this.supportCache = supportCache;
            return this;
        }

        public Builder withSavePwdTx(boolean savePwdTX) {
            this.savePwdTx = savePwdTX;
            return this;
        }

        public Builder withDynamicToken(String strDynamicToken) {
            this.dynamicToken = strDynamicToken;
            return this;
        }

        public Builder withSyncc(boolean syncc) {
            this.syncc = syncc;
            return this;
        }

        public Builder withYybName(String strYYBName) {
            this.yybName = strYYBName;
            return this;
        }

        public Builder withQsName(String strQsName) {
            this.qsName = strQsName;
            return this;
        }

        public Builder withRzrqAccount(String strRzrqAccount) {
            this.rzrqAccount = strRzrqAccount;
            return this;
        }

        public Builder withRzrqPwd(String strRzrqPwd) {
            this.rzrqPwd = strRzrqPwd;
            return this;
        }

        public Builder withPluginVersion(String strPluginVersion) {
            this.pluginVersion = strPluginVersion;
            return this;
        }

        public Builder withWtGateWay(String wtGateWay) {
            this.wtGateWay = wtGateWay;
            return this;
        }

        public Builder withWtServer(String wtServer) {
            this.wtServer = wtServer;
            return this;
        }

        public Builder withWtSessionId(String wtSessionId) {
            this.wtSessionId = wtSessionId;
            return this;
        }

        public Builder withWtAddr(String wtAddr) {
            this.wtAddr = wtAddr;
            return this;
        }

        public Builder withWtCheckId(String wtCheckId) {
            this.wtCheckId = wtCheckId;
            return this;
        }

        public Builder withRealName(String realName) {
            this.realName = realName;
            return this;
        }

        public Builder withFakePhone(String fakePhone) {
            this.fakePhone = fakePhone;
            return this;
        }

        public Builder withOnlyShowInWeituoPage(boolean onlyShowInWeituoPage) {
            this.onlyShowInWeituoPage = onlyShowInWeituoPage;
            return this;
        }

        public Builder withOpenPermissionType(String openPermissionType) {
            this.openPermissionType = openPermissionType;
            return this;
        }

        public Builder withLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder withKhYybId(String khYybId) {
            this.khYybId = khYybId;
            return this;
        }

        public Builder withSupportEncodePwd(boolean supportEncodePwd){
            this.supportEncodePwd = supportEncodePwd;
            return this;
        }

        public Builder withAccountNatureType(int accountNatureType) {
            this.accountNatureType = accountNatureType;
            return this;
        }

        public Builder withUserLoginActive(boolean userLogining){
            this.userLoginActive = userLogining;
            return this;
        }

        /**
         * Each call creates a fresh, independent instance with no validation, so a missing account
         * or password passes through as null.
         */
        public TransLoginInfo build() {
            TransLoginInfo transLoginInfo = new TransLoginInfo(this);
            return transLoginInfo;
        }

    }


    /**
     * Fills only these eleven fields. pinCode, the names, gateway and session fields, and flags
     * such as supportEncodePwd stay null, false or 0, while pluginVersion keeps its "0"
     * initializer.
     */
    public TransLoginInfo(String strAccount,
                          String strPwdJY,
                          String strPwdTX,
                          String strYyb,
                          String strAccountType,
                          String strDynamicToken,
                          String strYybinfo,
                          String strMoniId,
                          boolean isSavePwdTX,
                          String strAnnouncement,
                          boolean isSyncc) {
        this.account = strAccount;
        this.pwdJy = strPwdJY;
        this.pwdTx = strPwdTX;
        this.yyb = strYyb;
        this.accountType = strAccountType;
        this.dynamicToken = strDynamicToken;
        this.yybInfo = strYybinfo;
        this.moniId = strMoniId;
        this.savePwdTx = isSavePwdTX;
        this.announcement = strAnnouncement;
        this.syncc = isSyncc;
    }

    /**
     * Sets only the account; every other field keeps its initializer or Java default.
     */
    public TransLoginInfo(String strAccount) {
        this.account = strAccount;
    }

    /**
     * Trims the two passwords and pinCode in place and skips any that are null. A whitespace-only
     * value becomes an empty string rather than null, and other fields such as account are left
     * exactly as given.
     */
    public void trimFields(){
        if (this.pwdJy != null){
            this.pwdJy = this.pwdJy.trim();
        }
        if (this.pwdTx != null){
            this.pwdTx = this.pwdTx.trim();
        }

        if (this.pinCode != null){
            this.pinCode = this.pinCode.trim();
        }
    }
}
