/*
 * Holds one broker's identifiers for money-in, money-out, password-change and security-question
 * targets, plus the integer moneyIn and moneyOut values set at construction. The fields are public
 * and are also exposed through getters and setters, so both paths read and write the same state.
 * moneyIn, moneyOut and extraInfo have no setter, and moneyOut and extraInfo have no getter.
 */
package com.evtanix.ifind.weituo.model;

public class HkUsQSInfo {

    public String qsId;
    public String moneyInGotoId;
    public String moneyOutGotoId;
    public String modifyPassWdId;
    public String securityQuestion;
    public String changePassWdFrameId;
    public int moneyIn;
    public int moneyOut;
    public String extraInfo;

    /**
     * Only qsId and the two integers are set here. Every other string stays null until a setter or
     * a direct field write fills it.
     */
    public HkUsQSInfo(String qsId, int moneyIn, int moneyOut) {
        this.qsId = qsId;
        this.moneyIn = moneyIn;
        this.moneyOut = moneyOut;
    }

    public String getChangePassWdFrameId() {
        return changePassWdFrameId;
    }

    public String getQsId() {
        return qsId;
    }

    public String getModifyPassWdId() {
        return modifyPassWdId;
    }

    public int getMoneyIn() {
        return moneyIn;
    }

    public String getMoneyInGotoId() {
        return moneyInGotoId;
    }

    public String getMoneyOutGotoId() {
        return moneyOutGotoId;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setChangePassWdFrameId(String qsChangePassWdId) {
        this.changePassWdFrameId = qsChangePassWdId;
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    public void setModifyPassWdId(String qsModifyPassWdId) {
        this.modifyPassWdId = qsModifyPassWdId;
    }

    public void setMoneyInGotoId(String qsMoneyInGotoId) {
        this.moneyInGotoId = qsMoneyInGotoId;
    }

    public void setMoneyOutGotoId(String qsMoneyOutGotoId) {
        this.moneyOutGotoId = qsMoneyOutGotoId;
    }

    public void setSecurityQuestion(String qsSecurityQuestion) {
        this.securityQuestion = qsSecurityQuestion;
    }
}
