/*
 * Carries the input settings for one bank-card entry: a key and a type, an optional card number
 * and holder name, two integer limits, a map of extra parameters, and an optional listener for
 * WeChat binding. Every constructor sets key and type, and they differ only in how many of the
 * other fields they fill. Every field can be changed through its setter afterwards.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.bean;

import android.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;

public class RuZhuBankCardInputParam{

    /**
     * No-argument callback; the code that holds this object decides when onBind is called.
     */
    public interface OnBandWXListener{
        void onBind();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 银行卡并入入驻流程的时候
     * 表明是 绑定微信 来做ui rv的更新
     */
    private OnBandWXListener onBandWXListener;

    public void setOnBandWXListener(OnBandWXListener onBandWXListener) {
        this.onBandWXListener = onBandWXListener;
    }

    public OnBandWXListener getOnBandWXListener() {
        return onBandWXListener;
    }

    private String key;
    private String type;
    private String bankCard;
    private String name;

    /**
     * Both limits are -1 until their setters are called.
     */
    private int firstLimit = -1;
    private int secondLimit = -1;

    /**
     * Starts as an empty ArrayMap, so getExtParam returns a usable map unless setExtParam has
     * replaced it, possibly with null. The setter keeps the caller's map object itself, so later
     * changes made through either reference show up in both.
     */
    private ArrayMap<String,Object> extParam = new ArrayMap<>();

    public void setExtParam(ArrayMap<String, Object> extParam) {
        this.extParam = extParam;
    }

    public ArrayMap<String, Object> getExtParam() {
        return extParam;
    }

    /**
     * Leaves bankCard, name and the listener null.
     */
    public RuZhuBankCardInputParam(String key, String type) {
        this.key = key;
        this.type = type;
    }

    public RuZhuBankCardInputParam(String key, String type, String bankCard, String name) {
        this.key = key;
        this.type = type;
        this.bankCard = bankCard;
        this.name = name;
    }

    /**
     * This is the only constructor that sets the listener. With the others it stays null until
     * setOnBandWXListener is called, so callers must check getOnBandWXListener for null before
     * calling onBind.
     */
    public RuZhuBankCardInputParam(String key, String type, String bankCard, String name, OnBandWXListener onBandWXListener) {
        this.key = key;
        this.type = type;
        this.bankCard = bankCard;
        this.name = name;
        this.onBandWXListener = onBandWXListener;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getFirstLimit() {
        return firstLimit;
    }

    public void setFirstLimit(int firstLimit) {
        this.firstLimit = firstLimit;
    }

    public int getSecondLimit() {
        return secondLimit;
    }

    public void setSecondLimit(int secondLimit) {
        this.secondLimit = secondLimit;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }
}
