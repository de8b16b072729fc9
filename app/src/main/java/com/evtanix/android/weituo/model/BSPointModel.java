/*
 * Holds one trade point (operation type, code, price, quantity, timestamp and contract number) as
 * strings, lets callers copy, read and set it, derives a compact yyyyMMdd date, and serialises it
 * to a JSONObject with bs-prefixed keys. getDate and toJson first go through PatchProxy, so a
 * non-null changeQuickRedirect may return a replacement result instead of running the local body.
 */
package com.evtanix.android.weituo.model;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BSPointModel {

    /**
     * Static hook read by PatchProxy in getDate and toJson; while it leaves a call unsupported,
     * the local code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;//操作类型
    private int index;//索引
    private String price;//价格字段
    private String num; //数量
    private String time;//时间戳
    private String code; //代码
    private String contractNum; //合同编号
    private String date; //日期

    /**
     * Sets six of the eight fields; index stays 0 and date stays null.
     */
    public BSPointModel(String operateStatus, String stockCode, String tPrice, String tNum, String timeStamp, String contractNum) {
        this.type = operateStatus;
        this.code = stockCode;
        this.price = tPrice;
        this.num = tNum;
        this.time = timeStamp;
        this.contractNum = contractNum;
    }

    /**
     * Copies the same six fields the constructor sets and leaves index and date unchanged; a null
     * source is ignored.
     */
    public void copyFrom(BSPointModel model){
        if(model!= null){
            type =model.type;
            code =model.code;
            price =model.price;
            num =model.num;
            time =model.time;
            contractNum =model.contractNum;
        }
    }

    public String getCode() {
        return code;
    }

    public String getContractNum() {
        return contractNum;
    }

    public String getDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46032, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // A stored date has its hyphens removed, so a dash-separated year-month-day value
            // becomes eight digits.
            if (!TextUtils.isEmpty(date)) {
                return date.replace("-", "");
            } else {
                // Otherwise time must parse as a long above 1680000 and is formatted as epoch
                // milliseconds in yyyyMMdd; a non-numeric, empty or smaller value gives null.
                return StringUtils.isLong(time) && Long.parseLong(time) > 1680000L ? DateUtil.formatMillis(Long.parseLong(time), "yyyyMMdd") : null;
            }

        }
    }

    public int getIndex() {
        return index;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes type, index, code, price, num, time and contractNum; date is not included. org.json
     * drops the key when put is given a null value, and a JSONException is only printed, so the
     * object built so far is still returned.
     */
    public JSONObject toJson(){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46033, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject)proxyResult.result;
        } else {
            JSONObject obj = new JSONObject();

            try {
                obj.put("bsType", this.type);
                obj.put("bsIndex", this.index);
                obj.put("bsCode", this.code);
                obj.put("bsPrice", this.price);
                obj.put("bsNum", this.num);
                obj.put("bsTime", this.time);
                obj.put("bsContractNum", this.contractNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return obj;
        }
    }

}
