/*
 * Extends the shared HQDataConstant set with five more int field ids, so callers can reach both
 * the inherited and the local ids through this one class name.
 */
package com.evtanix.android.component.hangqing;

public class HQDataConstant extends com.evtanix.ifind.tool.constants.HQDataConstant {
    /**
     * 整体情况>>已公布分红预案的股票比例field_id
     */
    public static final int FIELD_ID_13 = 13;
    /**
     * 整体情况>>实际现金分红总额field_id
     */
    public static final int FIELD_ID_69 = 69;
    /**
     * 整体情况>>拟送转股总数field_id
     */
    public static final int FIELD_ID_70 = 70;
    /**
     * 自定义基金的closefield
     */
    public static final int FIELD_ID_32791 = 32791;
    /**
     * 创业板涨跌家数
     */
    public static final int FIELD_ID_34818 = 34818;

}
