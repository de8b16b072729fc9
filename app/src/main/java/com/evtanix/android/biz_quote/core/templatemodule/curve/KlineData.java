/*
 * Holds one chart data point: its position, its curve object and the stock code, plus flags for
 * cursor display, last position and invalid volume. Every field except the cursor flag is public
 * and mutable. The cursor flag is final and read only through isShowCursorData.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public class KlineData {

    public int mDataPos;
    public CurveObj curveObj;
    private final boolean mIsShowCursorData;
    public boolean mIsLastPos;
    public boolean mIsSmHqVolumeInvalid;
    public String mStockCode;

    public KlineData(int dataPos, CurveObj curveObj, boolean isShowCursorData, boolean isLastPos, boolean isSmHqVolumeInvalid, String stockCode) {
        mDataPos = dataPos;
        this.curveObj = curveObj;
        mIsShowCursorData = isShowCursorData;
        mIsLastPos = isLastPos;
        this.mIsSmHqVolumeInvalid = isSmHqVolumeInvalid;
        this.mStockCode = stockCode;
    }

    public boolean isShowCursorData() {
        return mIsShowCursorData;
    }

    @NonNull
    @Override
    public String toString() {
        // curveObj is left out, so the text shows only the position, the flags and the stock code.
        return "KlineData{" +
                "mDataPos=" + mDataPos +
                ", mIsShowCursorData=" + mIsShowCursorData +
                ", mIsLastPos=" + mIsLastPos +
                ", mIsSmHqVolumeInvalid=" + mIsSmHqVolumeInvalid +
                ", mStockCode='" + mStockCode + '\'' +
                '}';
    }
}
