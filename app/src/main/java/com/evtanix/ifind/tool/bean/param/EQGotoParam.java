package com.evtanix.ifind.tool.bean.param;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Goto parameter; adds a gotoFlag to the runtime parameter and reports its own class type.
 */
public class EQGotoParam extends EQRunTimeParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean gotoFlag;

    public EQGotoParam(int valueType, Object value) {
        super(valueType, value);
    }

    /**
     * Resets only valueState to UNSET_TWO; mode, valueKind and sortKey keep their current values,
     * unlike resetDefaults.
     */
    public void resetToDefault() {
        this.valueState = UNSET_TWO;
    }

    /**
     * Class type 12 tells this type apart from EQRunTimeParam, which reports 18.
     */
    @Override
    public int getClassType() {
        return 12;
    }
}
