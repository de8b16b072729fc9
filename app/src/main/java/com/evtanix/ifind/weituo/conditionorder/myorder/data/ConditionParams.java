/*
 * Holds the arguments for one condition-order query as a mutable bean. The constructor fills the
 * four identifying strings, and every other field keeps its Java default (null or zero) until a
 * setter runs. ConditionRequest wraps an instance. WeituoInfoQueryClient.request hands one to
 * MyOrderUtil.sendConditionRequest, so the setters must be called before that request is sent.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.data;

public class ConditionParams {


    private String funcid;
    private String brokerid;
    private String clientid;
    private String conditionno;
    private int amount;
    private String sortway;
    /**
     * Conditiontype, flag, amount and userid are primitives, so an unset value reads as 0, not as
     * absent.
     */
    private int conditiontype;
    private String positionstr;
    private String extend2;
    private int flag;
    /**
     * A long, unlike the int fields, so it can hold a value too large for an int; nothing here
     * fixes its unit or format.
     */
    private long triggerdate;
    private int userid;

    /**
     * The parameter names differ from the fields: qsid is stored in brokerid, zjzh in clientid,
     * and conditionNumber in conditionno. Callers must pass them in that order because all four
     * are Strings and the compiler cannot catch a swap.
     */
    public ConditionParams(String funcid, String qsid, String zjzh, String conditionNumber) {
        this.funcid = funcid;
        this.brokerid = qsid;
        this.clientid = zjzh;
        this.conditionno = conditionNumber;
    }

    public int getAmount() {
        return amount;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public String getClientid() {
        return clientid;
    }

    public String getConditionno() {
        return conditionno;
    }

    public int getConditiontype() {
        return conditiontype;
    }

    public String getExtend2() {
        return extend2;
    }

    public int getFlag() {
        return flag;
    }

    public String getFuncid() {
        return funcid;
    }

    public String getPositionstr() {
        return positionstr;
    }

    public String getSortway() {
        return sortway;
    }

    public long getTriggerdate() {
        return triggerdate;
    }

    public int getUserid() {
        return userid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setConditionno(String conditionno) {
        this.conditionno = conditionno;
    }

    public void setConditiontype(int conditiontype) {
        this.conditiontype = conditiontype;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFuncid(String funcid) {
        this.funcid = funcid;
    }

    public void setPositionstr(String positionstr) {
        this.positionstr = positionstr;
    }

    public void setSortway(String sortway) {
        this.sortway = sortway;
    }

    public void setTriggerdate(long triggerdate) {
        this.triggerdate = triggerdate;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
