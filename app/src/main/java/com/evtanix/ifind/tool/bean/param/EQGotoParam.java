package com.evtanix.ifind.tool.bean.param;

import android.os.Bundle;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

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
     * Set when the page opened with this parameter is to be shown in portrait (the US market
     * page's plates open the stock page so, see AdvancerPlateAdapter).
     */
    private boolean goPortrait;

    public void setGoPortrait() {
        this.goPortrait = true;
    }

    /**
     * Resets only valueState to UNSET_TWO; mode, valueKind and sortKey keep their current values,
     * unlike resetDefaults.
     */
    public void resetToDefault() {
        this.valueState = UNSET_TWO;
    }

    /**
     * Copies the extras a Bundle can hold (Parcelable or Serializable values, which covers strings
     * and boxed numbers) into the arguments, so the opened page also finds them there; other
     * values stay only in the extra map. Nothing happens without extras.
     */
    public void applyExtras() {
        Map<String, Object> extras = getExtraMap();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Parcelable) {
                bundle.putParcelable(entry.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        if (!bundle.isEmpty()) {
            setArguments(bundle);
        }
    }

    /**
     * Class type 12 tells this type apart from EQRunTimeParam, which reports 18.
     */
    @Override
    public int getClassType() {
        return 12;
    }
}
