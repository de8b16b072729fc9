/*
 * A parameter with run-time integer fields whose unset states are marked by negative sentinels.
 * getClassType reports 18.
 */
package com.evtanix.ifind.tool.bean.param;

import com.meituan.robust.ChangeQuickRedirect;

public class EQRunTimeParam extends EQParam {
    public static int UNSET_FIVE = -5;
    public static int UNSET_FOUR = -4;
    public static int UNSET_ONE = -1;
    public static int UNSET_THREE = -3;
    public static int UNSET_TWO = -2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int index = 0;
    public int mode = 0;
    public int runTimeFlag = 0;
    public int sortKey = 0;
    public int valueKind = 0;
    public int valueState = 0;

    public EQRunTimeParam(int valueType, Object value) {
        super(valueType, value);
        // resetDefaults runs after the field initializers, so mode ends at -3, valueKind at -1,
        // valueState at -2 and sortKey at -4, while index and runTimeFlag stay 0.
        resetDefaults();
    }

    public void resetDefaults() {
        this.mode = UNSET_THREE;
        this.valueKind = UNSET_ONE;
        this.valueState = UNSET_TWO;
        this.sortKey = UNSET_FOUR;
    }

    @Override
    public int getClassType() {
        return 18;
    }
}
