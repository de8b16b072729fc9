/*
 * Plain record of one account whose fields are all strings, kept alongside key-name constants and
 * default values. The class does no parsing itself. Its only method is toString.
 */
package com.evtanix.ifind.weituo.model;

public class MoniAccount {
    public static final String FLAG_START_KEY = "flagstart";
    public static final String YYB_ID_KEY = "yybid";
    public static final String KHZJ_KEY = "khzj";
    public static final String YYB_NAME_KEY = "yybname";
    public static final String FLAG_END_KEY = "flagend";
    public static final String OPEN_DATE_KEY = "opendate";
    public static final String JSSJ_KEY = "jssj";
    public static final String NAME_KEY = "name";
    public static final String SYL_KEY = "syl";
    public static final String QSRQ_KEY = "qsrq";
    public static final String USRID_KEY = "usrid";
    public static final String ZCRQ_KEY = "zcrq";
    public static final String QSID_KEY = "qsid";
    /**
     * DEFAULT_FLAG_A and DEFAULT_FLAG_B hold the same text "1", so comparing a value against
     * either gives the same result.
     */
    public static final String DEFAULT_CODE = "300033";
    public static final String DEFAULT_FLAG_A = "1";
    public static final String DEFAULT_FLAG_B = "1";
    public static final String DEFAULT_ZERO = "0";

    public String flagStart;
    public String yybId;//营业部id
    public String clientIdNo;
    public String yybName;//营业部名称
    public String flagEnd;
    public String openDate; //开户日期
    public String jssj;//结束时间
    public String accountName;//帐户名
    public String zsyl;//总收益率
    public String capitalAccount;   //资金账号
    public String zcrq;//注册日期
    public String qsid;//券商id

    /**
     * Prints all twelve fields under short labels that do not always match the field names. For
     * example, capitalAccount appears as zjzh, clientIdNo as khzj and accountName as name.
     */
    @Override
    public String toString() {
        return "MoniAccount [zjzh=" + capitalAccount + ", yybid=" + yybId
                + ", khzj=" + clientIdNo + ", yybname=" + yybName
                + ", flagend=" + flagEnd + ", opendate="
                + openDate + ", jssj=" + jssj + ", flagstart="
                + flagStart + ", name=" + accountName + ", zcrq="
                + zcrq + ", zsyl=" + zsyl + ", qsid=" + qsid
                + "]";
    }
}
