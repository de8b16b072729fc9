package com.evtanix.ifind.tool.bean.param;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Goto parameter; adds a gotoFlag to the runtime parameter and reports its own class type.
 */
public class EQGotoParam extends EQRunTimeParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean gotoFlag;
    /**
     * The charge page a paid tech leads to, with its operator ids and parameters.
     */
    public int gotoFrameId;
    public int operatorId1;
    public int operatorId2;
    public int param1;
    public int param2;
    public int param3;

    public EQGotoParam(int valueType, Object value) {
        super(valueType, value);
    }

    /**
     * Set on the parameter built to return to an earlier page (see BackInterfaceImp), as opposed
     * to one that opens a page anew.
     */
    private boolean backParam;

    public void markAsBackParam() {
        this.backParam = true;
    }

    public boolean isBackParam() {
        return backParam;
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
