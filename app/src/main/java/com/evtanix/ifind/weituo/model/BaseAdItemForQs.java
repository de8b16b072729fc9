/*
 * Holds one broker ad entry: its raw qsId text is turned into either an "all" marker or an array
 * of broker ids, and its flag is range-checked. Callers set qsId and flag and then call
 * parseAndValidate, which runs parseQsArray and then checkFlag. Both steps can only set isParamErr
 * to true and never clear it, so any problem found by either step stays recorded. describe and
 * toString build the same text from the parsed state.
 */
package com.evtanix.ifind.weituo.model;

import android.text.TextUtils;

import org.json.JSONArray;

/**
 * 券商广告实体类
 */

public class BaseAdItemForQs {

    public static final int FLAG_ZERO = 0;

    public static final int FLAG_ONE = 1;

    public String qsId;

    // 广告标识，只允许0或1
    public int flag;

    // 是否参数错误
    public boolean isParamErr;

    // 券商id标识是否为全部
    public boolean isAll;

    // 券商Id数组
    public String[] qsArray;

    private static final String ALL_MARKER = "all";

    /**
     * 解析qsid字段，转为数组
     */
    private void parseQsArray() {

        // A null or empty qsId marks an error and returns before isAll or qsArray is touched.
        if (TextUtils.isEmpty(this.qsId)) {

            this.isParamErr = true;
            return;
        }

        // 是否为字符串all
        if (ALL_MARKER.equals(this.qsId)) {

            this.isAll = true;

        } else {

            this.isAll = false;

            // Text that is neither "all" nor a JSON array, such as "12", makes the parse below
            // throw, and the catch marks an error.
            try {

                // is json array?
                JSONArray arrays = new JSONArray(qsId);
                // An empty array "[]" counts as an error. Text such as ["12","34"] yields qsArray
                // {"12","34"}.
                if (arrays.length() > 0) {

                    this.qsArray = new String[arrays.length()];
                    for (int i = 0; i < arrays.length(); i++) {

                        String s = arrays.getString(i);
                        this.qsArray[i] = s;
                    }

                } else {

                    this.isParamErr = true;
                }

            } catch (Exception err) {
                // 不是合法的json数组
                this.isParamErr = true;
            }
        }
    }

    private void checkFlag() {

        // Only FLAG_ZERO and FLAG_ONE pass. For example, flag 2 sets isParamErr.
        if (this.flag != 0 && this.flag != 1) {

            this.isParamErr = true;
        }
    }

    /**
     * Because neither step resets isParamErr, calling this again after fixing qsId or flag still
     * reports an earlier error.
     */
    public void parseAndValidate() {

        // 解析qsArray
        this.parseQsArray();

        // 检测是否为合法的flag值
        this.checkFlag();
    }

    public String describe() {

        String tmp = "";
        if (this.qsArray != null) {

            // Each id gets a trailing space, so {"a","b"} becomes "a b ". A null qsArray leaves
            // the list part empty.
            for (int i = 0; i < this.qsArray.length; i++) {

                tmp += this.qsArray[i] + " ";
            }
        }

        String descStr = " flag=" + this.flag
                + " isParamErr=" + this.isParamErr
                + " isAll=" + this.isAll
                + "qsId=" + this.qsId
                + " qsArray=" + tmp;

        return descStr;
    }

    /**
     * Produces exactly the same text as describe.
     */
    @Override
    public String toString() {

        String tmp = "";
        if (this.qsArray != null) {

            for (int i = 0; i < this.qsArray.length; i++) {

                tmp = tmp + this.qsArray[i] + " ";
            }
        }

        String descStr = " flag=" + this.flag
                + " isParamErr=" + this.isParamErr
                + " isAll=" + this.isAll
                + "qsId=" + this.qsId
                + " qsArray=" + tmp;

        return descStr;
    }
}
