/*
 * Holds one currency exchange between Hong Kong and US dollars as plain strings, each reached
 * through a getter and setter pair with no parsing, checks or derived values. Amounts, rate, fee
 * and post-exchange balances are kept exactly as given, so the caller must turn them into numbers
 * and handle blank or malformed text. Fields have package access, so classes in this package can
 * also read or write them directly without the accessors.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 货币兑换
 */
public class CurrencyExchangeInfoModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every field starts null, and each getter returns null until its setter has run.
     */
    String accountType;
    String hkdAmount;
    /**
     * The rate is kept as text, so it keeps whatever digits and formatting the source gave it
     * until a caller parses it.
     */
    String usdToHkRate;
    String maxUsdAmount;
    String equToHkd;
    String maxHkdAmount;
    String equToUsd;
    String fee;
    /**
     * The two after-exchange balances are stored as given; nothing here checks them against the
     * amounts, rate or fee.
     */
    String afterExchangeUsdBalance;
    String afterExchangeHkdBalance;
    String equDhje;
    String usdAmount;
    String currency;

    public String getAccountType() {
        return accountType;
    }

    public String getAfterExchangeHkdBalance() {
        return afterExchangeHkdBalance;
    }

    public String getAfterExchangeUsdBalance() {
        return afterExchangeUsdBalance;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEquDhje() {
        return equDhje;
    }

    public String getEquToHkd() {
        return equToHkd;
    }

    public String getEquToUsd() {
        return equToUsd;
    }

    public String getFee() {
        return fee;
    }

    public String getHkdAmount() {
        return hkdAmount;
    }

    public String getMaxHkdAmount() {
        return maxHkdAmount;
    }

    public String getMaxUsdAmount() {
        return maxUsdAmount;
    }

    public String getUsdAmount() {
        return usdAmount;
    }

    public String getUsdToHkRate() {
        return usdToHkRate;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAfterExchangeHkdBalance(String afterExchangeHKDBalance) {
        this.afterExchangeHkdBalance = afterExchangeHKDBalance;
    }

    public void setAfterExchangeUsdBalance(String afterExchangeUSDBalance) {
        this.afterExchangeUsdBalance = afterExchangeUSDBalance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEquDhje(String equDHJE) {
        this.equDhje = equDHJE;
    }

    public void setEquToHkd(String equToHKD) {
        this.equToHkd = equToHKD;
    }

    public void setEquToUsd(String equToUSD) {
        this.equToUsd = equToUSD;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * The parameter name differs in case from the field, but the value is stored in hkdAmount.
     */
    public void setHkdAmount(String hkDamount) {
        this.hkdAmount = hkDamount;
    }

    public void setMaxHkdAmount(String maxHKDAmount) {
        this.maxHkdAmount = maxHKDAmount;
    }

    public void setMaxUsdAmount(String maxUSDAmount) {
        this.maxUsdAmount = maxUSDAmount;
    }

    public void setUsdAmount(String usDamount) {
        this.usdAmount = usDamount;
    }

    public void setUsdToHkRate(String usdToHKrate) {
        this.usdToHkRate = usdToHKrate;
    }


}
