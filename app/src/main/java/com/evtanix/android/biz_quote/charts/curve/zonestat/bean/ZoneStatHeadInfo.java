package com.evtanix.android.biz_quote.charts.curve.zonestat.bean;

/**
 * Cursor state of a zone selection. Positions are view floats, and the abs indexes count from the
 * start of the data.
 */
public class ZoneStatHeadInfo {
    public String stockCode;
    public String leftDateTime;
    public String rightDateTime;
    public int periodNum;
    /**
        * 左游标位置
        * left cursor position
         */
    public float leftPos;
    
    /**
              右游标位置
              Right Cursor Position
     */
    public float rightPos;
    
    /**
         * 相对于起始点的偏移量
         * Offset relative to starting point
        */
    public int offset;
    
    /**
          * 绝对左游标index
              * Absolute left cursor Index
          */
    public int absLeftIndex;
    
    /**
               绝对右游标index
               Absolute Right Cursor Index
      */
    public int absRightIndex;

    @Override
    public String toString() {
        return "ZoneStatHeadInfo{" +
                "stockCode='" + stockCode + '\'' +
                ", leftDateTime='" + leftDateTime + '\'' +
                ", rightDateTime='" + rightDateTime + '\'' +
                ", periodNum=" + periodNum +
                ", leftPos=" + leftPos +
                ", rightPos=" + rightPos +
                ", offset=" + offset +
                ", absLeftIndex=" + absLeftIndex +
                ", absRightIndex=" + absRightIndex +
                '}';
    }
}
