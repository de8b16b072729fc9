/*
 * Holds one trading account's settings as public fields with non-null defaults: empty strings,
 * account type "4", enabled true and bind state 0. toString joins the account, branch code and
 * branch name, and the KEY_ constants give a string key for most of these fields.
 */
package com.evtanix.util.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 委托帐户用户实体类
 *
 */

public class WeituoUserInfo {
    /**
     * Static hook passed to PatchProxy.proxy in toString; when it reports isSupported, the proxied
     * string is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 营业部名称
     */
    public String yybName = "";

    /**
     * 证券帐户
     */
    public String account = "";

    /**
     * 交易密码
     */
    public String jyPassword = "";

    /**
     * 通讯密码
     */
    public String txPassword = "";

    /**
     * 默认通讯密码
     */
    public String defTxPassword = "";

    /**
     * 委托帐号
     */
    public String wtId = "";

    /**
     * 地区
     */
    public String area = "";

    /**
     * 券商名称
     */
    public String qsName = "";

    /**
     * 券商ID号
     */
    public String qsId = "";

    /**
     * 简拼
     */
    public String pinyin = "";

    /**
     * 账号类型（默认类型为4）
     */
    public String accountType = "4";

    /**
     * 动态口令类型
     */
    public String dtklType = "";

    /**
     * 获取指标信息
     */
    public String getZb = "";

    /**
     * 是否绑定通讯密码
     */
    public boolean bindFlag;

    /**
     * 是否开启登陆
     */
    public boolean enabled = true;

    /**
     * 营业部编号
     */
    public String branch = "";
    /**
     * 营业部str编号
     */
    public String branchName = "";

    /**
     * 绑定标志
     */
    public int bindState = 0;

    @Override
    public final String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111274, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return account + "|" + branch + "|" + branchName + "|";
    }

    /**
     * 营业部名称
     */
    public static final String KEY_YYB_NAME = "yybname";
    /**
     * 帐号类型
     */
    public static final String KEY_ACCOUNT_TYPE = "accounttype";
    /**
     * 是否绑定通讯密码
     */
    public static final String KEY_IS_BIND = "isbind";
    /**
     * 无通讯密码
     */
    public static final String KEY_NO_TX_PASSWORD = "notxmm";
    /**
     * 默认的通讯密码
     */
    public static final String KEY_DEF_TX_PASSWORD = "deftxmm";
    /**
     * 委托号
     */
    public static final String KEY_WT_ID = "wtid";
    /**
     * 地区id
     */
    public static final String KEY_AREA = "area";
    /**
     * 券商的名字
     */
    public static final String KEY_QS_NAME = "qsname";
    /**
     * 券商的id
     */
    public static final String KEY_QS_ID = "qsid";
    /**
     * 拼音
     */
    public static final String KEY_PINYIN = "pinyin";
    /**
     * 动态口令终端类型
     */
    public static final String KEY_DTKL_TYPE = "dtkltype";
    /**
     * 获取指标信息
     */
    public static final String KEY_GET_ZB = "getzb";
    /**
     * 买入时用哪个账号
     */
    public static final String KEY_ZZ_TYPE = "zztype";
}
