/*
 * Plain holder of the pinyin data for a user or group name, used when filtering. It stores the
 * first letter, full pinyin, spaced pinyin, concatenated initials and a map of Pinyin entries. All
 * fields are public, and the getters and setters only read or write them without deriving one from
 * another, so callers must fill every field they later rely on.
 */
package com.evtanix.imsdk.msg.pojo;

import android.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * des:表示用户、群组的拼音信息，用于筛选
 */
public class BaseSort {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 首字母
     */
    public String mFirstLetter = "";
    /**
     * 拼音
     */
    public String  mPinYin;
    /**
     * 拼音集合
     */
    public ArrayMap<String, Pinyin>  mPinyinDataMap;
    /**
     * 拼音拼接起来
     */
    public String   mPinyinWithSpace;

    /**
     * firstSpell and mFirstLetter start as empty strings, but mPinYin, mPinyinWithSpace and
     * mPinyinDataMap start as null, so readers of those three must handle null.
     */
    public String   firstSpell = "";//首字母拼接起来

    public String getFirstSpell() {
        return firstSpell;
    }

    public String getmFirstLetter() {
        return mFirstLetter;
    }

    public String getmPinYin() {
        return mPinYin;
    }

    public ArrayMap<String, Pinyin> getmPinyinDataMap() {
        return mPinyinDataMap;
    }

    public String getmPinyinWithSpace() {
        return mPinyinWithSpace;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }

    public void setmFirstLetter(String mFirstLetter) {
        this.mFirstLetter = mFirstLetter;
    }

    public void setmPinYin(String mPinYin) {
        this.mPinYin = mPinYin;
    }

    public void setmPinyinDataMap(ArrayMap<String, Pinyin> mPinyinDataMap) {
        this.mPinyinDataMap = mPinyinDataMap;
    }

    public void setmPinyinWithSpace(String mPinyinWithSpace) {
        this.mPinyinWithSpace = mPinyinWithSpace;
    }

    /**
     * Repeats the outer string fields for one value of mPinyinDataMap and adds pinyinList, holding
     * the pinyin of each single character. It has no accessors, so callers use its fields
     * directly.
     */
    public static final class Pinyin {
        /**
         * 首字母
         */
        public String            mFirstLetter    = "";
        /**
         * 拼音
         */
        public String    mPinYin;
        /**
         * 拼音拼接起来
         */
        public String    mPinyinWithSpace;
        /**
         * 单个字的拼音集合
         */
        public List<String> pinyinList;

        public String   firstSpell = "";//首字母拼接起来

    }
}
