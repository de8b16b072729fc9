/*
 * Single shared object holding the stock detail page's current selections: tab period, information
 * tab, G information tab and intraday line type, plus whether intraday was entered by a button.
 * getInstance creates it lazily, newInstance replaces it with a fresh object whose indices are all
 * 0, and the two static update methods overwrite fields on the current object and return it. These
 * static methods all lock on the class, while the public fields can also be written directly.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 股票数据结构体
 */
public class StockPriceAndInformationStruct {
    /**
     * Nothing in this class sets it, so it stays false unless a caller writes it.
     */
    public  boolean extraFlag;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static StockPriceAndInformationStruct instance;
    public int currentPeriod = 0;         //  tab 索引
    public int currentInformation = 0;    //  资讯 索引
    public int currentGZInformation = 0;   // gz 资讯 索引
    public int currentLineType = 0;       //  分时走势 线型 索引
    /**
     * Nothing in this class sets it, so it stays 0 unless a caller writes it.
     */
    public int extraNumber;
    
    /** 是否通过点击按钮进入分时 **/
    public Boolean clickButtonToFenShi = false;

    /**
     * 默认配置
     */
    private StockPriceAndInformationStruct() {
    }

    /**
     * 与G资讯 一起
     * @param currentPriod
     * @param currentInformation
     * @param currentGZInformation
     * @param currentLineType
     */
    public static synchronized StockPriceAndInformationStruct updateWithGzInformation(int currentPriod, int currentInformation, int currentGZInformation, int currentLineType, Boolean isClickButtonToFenShi) {
        // Requires that getInstance or newInstance has already created the instance, since it is
        // dereferenced here with no null check.
        instance.currentPeriod = currentPriod;
        instance.currentInformation = currentInformation;
        instance.currentGZInformation = currentGZInformation;
        instance.currentLineType = currentLineType;
        instance.clickButtonToFenShi = isClickButtonToFenShi;
        return instance;
    }

    /**
     * 不与G资讯 一起 传值
     * @param currentPriod
     * @param currentInformation
     * @param currentLineType
     */
    public static synchronized StockPriceAndInformationStruct updateWithoutGzInformation(int currentPriod, int currentInformation, int currentLineType, Boolean isClickButtonToFenShi) {
        // Same as updateWithGzInformation but leaves currentGZInformation alone; e.g. after
        // updateWithGzInformation(1, 2, 3, 0, false) and then this with (4, 5, 1, true),
        // currentGZInformation is still 3.
        instance.currentPeriod = currentPriod;
        instance.currentInformation = currentInformation;
        instance.currentLineType = currentLineType;
        instance.clickButtonToFenShi = isClickButtonToFenShi;
        return instance;
    }

    public static synchronized StockPriceAndInformationStruct newInstance() {
        // A hot patch that supports this method supplies the returned object, and the shared
        // instance is then left unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,changeQuickRedirect, true,  74674, new Class[0], StockPriceAndInformationStruct.class);
        if (proxy.isSupported) {
            return (StockPriceAndInformationStruct) proxy.result;
        }
        // Replaces the shared instance even if one exists, resetting every index to 0 and
        // clickButtonToFenShi to false; references kept to the old object no longer see later
        // updates.
        return instance =  new StockPriceAndInformationStruct();
    }

    public static synchronized StockPriceAndInformationStruct getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,changeQuickRedirect, true,  74673, new Class[0], StockPriceAndInformationStruct.class);
        if (proxy.isSupported) {
            return (StockPriceAndInformationStruct) proxy.result;
        }
        // Because the method is synchronized, two threads cannot both see null here and create
        // separate instances.
        if (instance == null) {
            instance = new StockPriceAndInformationStruct();
        }
        return instance;
    }

    public int getCurrentGZInformation() {
        return currentGZInformation;
    }

    public void setCurrentGZInformation(int currentGZInformation) {
        this.currentGZInformation = currentGZInformation;
    }

    /**
     * 不与 G 资讯一起 传值
     * @param currentPriod
     * @param currentInformation
     * @param currentLineType
     */
    private StockPriceAndInformationStruct(int currentPriod, int currentInformation, int currentLineType, Boolean isClickButtonToFenShi) {
        this.currentPeriod = currentPriod;
        this.currentInformation = currentInformation;
        this.currentLineType = currentLineType;
        this.clickButtonToFenShi = isClickButtonToFenShi;
    }

    /**
     * 与 G 资讯 一起 传值
     * @param currentPriod
     * @param currentInformation
     * @param currentGZInformation
     * @param currentLineType
     */
    private StockPriceAndInformationStruct(int currentPriod, int currentInformation, int currentGZInformation, int currentLineType, Boolean isClickButtonToFenShi) {
        this.currentPeriod = currentPriod;
        this.currentInformation = currentInformation;
        this.currentGZInformation = currentGZInformation;
        this.currentLineType = currentLineType;
        this.clickButtonToFenShi = isClickButtonToFenShi;
    }

}
