/*
 * A Serializable record for one broker app: constant key strings sit beside public String fields.
 * Every field starts as an empty string except supportType, which starts at "0", so no field is
 * null on a new instance. Most keys spell their field's name. QSSUPPORTVERSION, though, is
 * "supportVersion" while its field is qsSupportVersion, and supportType has no key constant.
 */
package com.evtanix.ifind.tool.constants;

import java.io.Serializable;

/**
 * 券商app信息实体类
 */
public class QsAppInfo implements Serializable {
    /**
     * Fixed at 1L, so streams written before a field change still deserialize. Changing this value
     * makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String QSID = "qsID";
    public static final String QSAPPTYPE = "qsAppType";
    public static final String QSSCHEME = "qsScheme";
    public static final String QSAPPID = "qsAppId";
    public static final String QSACTIVITYNAME = "qsActivityName";
    public static final String QSAPPVERSION = "qsAppVersion";
    public static final String QSSUPPORTVERSION = "supportVersion";
    public static final String QSAPPMINVERSION = "qsAppMinVersion";
    public static final String QSAPPINFO = "qsAppInfo";
    public static final String SHOWURL = "showUrl";
    public static final String QSAPPUPDATETYPE = "qsAppUpdateType";
    public static final String QSAPPUPDATEINFO = "qsAppUpdateInfo";
    public static final String QSAPPURL = "qsAppUrl";
    public static final String ISVALID = "isvalid";
    public static final String MD5 = "md5";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String QSPY = "qsPY";
    public static final String QSNAME = "qsName";
    public static final String QSADS = "qsAds";

    /**
     * The flag is stored as a String, so checks compare text such as "1", not an int.
     */
    public String supportType = "0";// 是否支持直接app交易 （0 不支持 1 支持）
    public String md5 = "";
    public String isvalid = "";
    public String showUrl = "";
    public String qsID = "";// 券商id
    public String qsPY = "";// 券商拼音
    public String qsName = "";// 券商名称
    public String qsScheme = ""; // 券商跳转链接
    public String qsAds = "";// 券商广告信息
    public String qsAppUrl = "";// 券商下载地址
    public String qsAppId = "";// id
    public String qsAppMinVersion = ""; // app支持最低版本
    public String qsAppVersion = "";// versionCode
    public String qsAppInfo = "";// app更新提示
    public String qsAppType = "";// app升级类型
    public String qsAppUpdateType = "";// app强制升级类型
    public String qsAppUpdateInfo = "";// app提示语
    public String qsActivityName = "";
    public String qsSupportVersion = ""; // 后台修改更新支持最低版本
}
