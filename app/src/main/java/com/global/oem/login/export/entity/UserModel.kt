/*
 * Holds a user's profile, session and account-check flags as mutable nullable properties, and
 * renders them as a single log string. toString concatenates every property, but it passes token,
 * password, etnaPassword, thsSession, transPassword and authPassword through mask, so those values
 * never appear as plain text. userLevel starts as the same string as LEVEL_BASIC, and
 * isAdvancedLevel compares it with LEVEL_ADVANCED.
 */
package com.global.oem.login.export.entity

class UserModel {
    var avatar //头像
            : String? = null
    /**
     * Defaults to the basic level string, so a fresh model reports isAdvancedLevel as false until
     * a level is assigned.
     */
    var userLevel //用户等级
            : String? = "LEVEL0"
    var fingerprint: String? = null
    var loginType: String? = null //登录类型
    var type: String? = null //账户类型
    var token //会话id
            : String? = null
    var expireTime: Long? = null
    var userId //用户id
            : String? = null
    var email //邮箱
            : String? = null
    var account //账户
            : String? = null
    var mobile: String? = null //手机号码
    var password //用户密码
            : String? = null
    var nickName: String? = null //用户昵称
    var nickImg //用户头像
            : String? = null
    var etnaId: String? = null
    var etnaPassword: String? = null //委托交易·密码
    var status //状态
            : String? = null
    var createTime: Long? = null //注册时间
    var updateTime: Long? = null //更新时间
    var thsUserId: String? = null
    var thsSession: String? = null
    /**
     * Unlike the other Long timestamps, which default to null, this starts at 0.
     */
    var thsExpire: Long? = 0
    var transPassword //账户交易密码返回的
            : String? = null
    var telegraphicStatus: String? = null
    var phone //手机号码
            : String? = null
    var phoneNumberCode //区号
            : String? = null
    var authPassword //二级密码
            : String? = null
    /**
     * These check flags all start false and print unquoted in toString.
     */
    var checkLoginPassword = false //检查登录密码
    var checkTradePassword = false //检查交易密码
    var checkAccount = false //检查用户账号（email或phone）
    var checkRegister = false //检查注册信息记录
    var mtThsUserId: String? = null
    var appleId: String? = null
    var googleId: String? = null
    var emailVerify = 0

    var isCheckAppleId = false

    var isCheckGoogleId = false

    var checkEmail: Boolean = false
    /**
     * This is a case-sensitive string equality, so a null userLevel, or any value other than
     * exactly "LEVEL1", gives false.
     */
    val isAdvancedLevel: Boolean
        get() = LEVEL_ADVANCED == userLevel

    override fun toString(): String {
        // Each '\''.toString() only turns the closing quote Char into a String before the next +.
        // String fields are wrapped in single quotes, while numbers and booleans are not. A null
        // field prints as the text null, so token "abc" gives token='****' and a null token gives
        // token='null'.
        return ("UserModel{"
                + "avatar='" + avatar + '\''
                .toString() + " userLevel='" + userLevel + '\''
                .toString() + " fingerprint='" + fingerprint + '\''
                .toString() + " loginType='" + loginType + '\''
                .toString() + " type='" + type + '\''
                .toString() + " token='" + mask(token) + '\''
                .toString() + " expireTime=" + expireTime + " userId='" + userId + '\''
                .toString() + " email='" + email + '\''
                .toString() + " account='" + account + '\''
                .toString() + " mobile='" + mobile + '\''
                .toString() + " password='" + mask(password) + '\''
                .toString() + " nickName='" + nickName + '\''
                .toString() + " nickImg='" + nickImg + '\''
                .toString() + " etnaId='" + etnaId + '\''
                .toString() + " etnaPassword='" + mask(etnaPassword) + '\''
                .toString() + " status='" + status + '\''
                .toString() + " createTime=" + createTime
                .toString() + " updateTime=" + updateTime
                .toString() + " thsUserId='" + thsUserId + '\''
                .toString() + " thsSession='" + mask(thsSession) + '\''
                .toString() + " thsExpire=" + thsExpire + " transPassword='" + mask(transPassword) + '\''
                .toString() + " telegraphicStatus='" + telegraphicStatus + '\''
                .toString() + " phone='" + phone + '\''
                .toString() + " phoneNumberCode='" + phoneNumberCode + '\''
                .toString() + " authPassword='" + mask(authPassword) + '\''
                .toString() + " checkLoginPassword=" + checkLoginPassword
                .toString() + " checkTradePassword=" + checkTradePassword
                .toString() + " checkAccount=" + checkAccount
                .toString() + " checkRegister=" + checkRegister
                .toString() + " mtThsUserId='" + mtThsUserId + '\''
                .toString() + " appleId='" + appleId + '\''
                .toString() + " googleId='" + googleId + '\''
                .toString() + " emailVerify=" + emailVerify
                .toString() + " checkAppleId=" + isCheckAppleId
                .toString() + " checkGoogleId=" + isCheckGoogleId
                .toString() + " checkEmail=" + checkEmail
                .toString() + '}'
                .toString())
    }

    /**
     * Every non-null value becomes the same four asterisks, which hides both its content and its
     * length. Null stays null, so the log still shows whether the field was set.
     */
    private fun mask(value: String?): String? = if (value == null) null else "****"

    /**
     * These are the two level strings that userLevel is compared against, and LEVEL_BASIC matches
     * the field's default.
     */
    companion object {
        const val LEVEL_BASIC = "LEVEL0" // 基础用户
        const val LEVEL_ADVANCED = "LEVEL1"
    }
}
