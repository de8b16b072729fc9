/*
 * Carries one record as strings: principal, earning, term, dates, operation name and code, expiry
 * flag, rate and market. It is filled either through the eleven-argument constructor or through
 * the setters, and toJson writes every field under a short key. Several accessors use names other
 * than their fields, such as getWithdrawDate for expiredDate, getProfit for earning, getTerm for
 * termDay and getOptDate for operationdate, so trace a value by its field rather than by its
 * accessor name.
 */
package com.evtanix.ifind.weituo.guozhai;

import com.evtanix.ifind.tool.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoZhaiRecordEntity {
    private String principal; //本金

    private String earning; //收益

    private String expiredDate;

    private String termDay;

    private String availableDate;

    private String operationdate;

    private String operationName;

    private String isExpired;

    private String operationCode;

    private String rate;

    /**
     * Keys map as day=termDay, code=operationCode, ky=availableDate, kq=expiredDate, bj=principal,
     * ll=rate, sy=earning, name=operationName, dq=isExpired, transdate=operationdate and
     * market=market; put with a null value removes the key in org.json, so unset fields are absent
     * from the output rather than null.
     */
    public JSONObject toJson(){
        JSONObject object = new JSONObject();
        try {
            object.put("day", termDay);
            object.put("code", operationCode);
            object.put("ky", availableDate);
            object.put("kq", expiredDate);
            object.put("bj", principal);
            object.put("ll", rate);
            object.put("sy", earning);
            object.put("name", operationName);
            object.put("dq", isExpired);
            object.put("transdate", operationdate);
            object.put("market", market);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

        return object;
    }

    /**
     * Declared after toJson but still an instance field, so toJson reads it like the others; only
     * the long constructor and setMarket set it.
     */
    private String market;

    public String getPrincipal() {
        return principal;
    }

    public String getCode() {
        return operationCode;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public String getWithdrawDate() {
        return expiredDate;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return operationName;
    }

    public String getOptDate() {
        return operationdate;
    }

    public String getProfit() {
        return earning;
    }

    public String getRate() {
        return rate;
    }

    public String getTerm() {
        return termDay;
    }

    /**
     * Leaves every field null, so toJson on a fresh instance yields an empty object.
     */
    public GuoZhaiRecordEntity() {
    }

    /**
     * Arguments follow the same order as the keys in toJson; keYongDate goes to availableDate and
     * keQuDate to expiredDate, and because all eleven are strings, swapping two arguments still
     * compiles.
     */
    public GuoZhaiRecordEntity(String term, String code, String keYongDate, String keQuDate, String benjin, String rate, String profit,
                               String name, String isExpired, String optDate, String market) {
        this.termDay = term;
        this.operationCode = code;
        this.availableDate = keYongDate;
        this.expiredDate = keQuDate;
        this.principal = benjin;
        this.rate = rate;
        this.earning = profit;
        this.operationName = name;
        this.isExpired = isExpired;
        this.operationdate = optDate;
        this.market = market;
    }

    public void setPrincipal(String benjin) {
        this.principal = benjin;
    }

    public void setCode(String code) {
        this.operationCode = code;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    /**
     * Writes expiredDate, the same field that getWithdrawDate reads and that toJson emits as kq.
     */
    public void setWithdrawDate(String keQuDate) {
        this.expiredDate = keQuDate;
    }

    public void setAvailableDate(String keYongDate) {
        this.availableDate = keYongDate;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.operationName = name;
    }

    public void setOptDate(String optDate) {
        this.operationdate = optDate;
    }

    public void setProfit(String profit) {
        this.earning = profit;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTerm(String term) {
        this.termDay = term;
    }
}
