/*
 * Plain holder for one allotment record, filled once through the six-argument constructor; all
 * fields are public and mutable, with no checks on null or empty values.
 */
package com.evtanix.ifind.weituo.apply.peihao;

/**
 * 一条待上传的配号记录：账号、券商、用户和配号数据。
 */
public class PeiHaoRecordInfo {
    public String accountKey;
    /** 配号数据 */
    public String phData;
    public String qsId;
    public String qsName;
    public String userId;
    /** 资金账号 */
    public String logAccount;

    public PeiHaoRecordInfo(String accountKey, String phData, String qsId, String qsName, String userId,
                            String logAccount) {
        this.accountKey = accountKey;
        this.phData = phData;
        this.qsId = qsId;
        this.qsName = qsName;
        this.userId = userId;
        this.logAccount = logAccount;
    }
}
