/*
 * Holds a buy/sell point record with a type, code and time plus separate buy and sell price and
 * quantity strings, exposes a getter and setter for each, and converts it to a JSONObject or a
 * short debug string. toJson and toString first ask PatchProxy, so a non-null changeQuickRedirect
 * can supply the result instead.
 */
package com.evtanix.android.weituo.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class KBSPointModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String type; //操作类型
    private String code; //代码
    private String time;   //时间
    private String buyPrice;//买入价格
    private String buyNum; //买入数量
    private String sellPrice;  //卖出价格
    private String sellNum; //卖出数量

    /**
     * Key names for the JSON form, with the same text as the literals toJson writes, so readers
     * can look fields up through these constants; being non-final, reassigning one would split it
     * from toJson's output.
     */
    public static String TYPE_KEY = "kbsType";
    public static String CODE_KEY = "kbsCode";
    public static String TIME_KEY = "kbsTime";
    public static String BUY_PRICE_KEY = "kbsBuyPrice";
    public static String BUY_NUM_KEY = "kbsBuyNum";
    public static String SELL_PRICE_KEY = "kbsSellPrice";
    public static String SELL_NUM_KEY = "kbsSellNum";

    /**
     * Takes all seven fields in order without checking them, so nulls are stored as given.
     */
    public KBSPointModel(String type,
                         String code,
                         String time,
                         String buyPrice,
                         String buyNum,
                         String sellPrice,
                         String sellNum) {
        this.type = type;
        this.code = code;
        this.time = time;
        this.buyPrice = buyPrice;
        this.buyNum = buyNum;
        this.sellPrice = sellPrice;
        this.sellNum = sellNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getCode() {
        return code;
    }

    public String getSellNum() {
        return sellNum;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes all seven fields; a null field's key is left out because org.json's put removes the
     * mapping for a null value, and a JSONException is only printed before the partial object is
     * returned.
     */
    public JSONObject toJson(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46035, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject)proxyResult.result;
        } else {
            JSONObject obj = new JSONObject();

            try {
                obj.put("kbsType", this.type);
                obj.put("kbsCode", this.code);
                obj.put("kbsTime", this.time);
                obj.put("kbsBuyPrice", this.buyPrice);
                obj.put("kbsBuyNum", this.buyNum);
                obj.put("kbsSellPrice", this.sellPrice);
                obj.put("kbsSellNum", this.sellNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return obj;
        }
    }



    /**
     * Shows only type, code and time, with a trailing newline so consecutive entries print on
     * separate lines; prices and quantities are omitted.
     */
    @Override
    public String toString() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46034, new Class[0], String.class);
        return proxyResult.isSupported ? (String)proxyResult.result : "KBSPointModel{kbsType='" + this.type + '\'' + ", kbsCode='" + this.code + '\'' + ", kbsTime='" + this.time + '\'' + '}' + "\n";
    }
}
