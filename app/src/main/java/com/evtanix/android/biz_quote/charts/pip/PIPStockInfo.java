/*
 * A Parcelable holder for a stock's name, code and market id, so they can be written to a Parcel
 * and rebuilt from it through CREATOR.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 画中画股票信息类
 */
public class PIPStockInfo implements Parcelable {

    public static final Creator<PIPStockInfo> CREATOR = new Creator<PIPStockInfo>() {
        @Override
        public PIPStockInfo createFromParcel(Parcel in) {
            return new PIPStockInfo(in);
        }

        @Override
        public PIPStockInfo[] newArray(int size) {
            return new PIPStockInfo[size];
        }
    };
    public String stockName;
    public String stockCode;
    public String marketId;


    /**
     * Reads fields in the order writeToParcel writes them: name, code, then market id. Changing
     * one order without the other swaps the fields.
     */
    public PIPStockInfo(Parcel in) {
        stockName = in.readString();
        stockCode = in.readString();
        marketId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockName);
        dest.writeString(stockCode);
        dest.writeString(marketId);
    }

    /**
     * Arguments come in the order name, code, market id; no check is made for null.
     */
    public PIPStockInfo(String name, String code, String marktid) {
        stockCode = code;
        stockName = name;
        marketId = marktid;
    }
}
