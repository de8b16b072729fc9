/*
 * Base parameter holder for curve pages, with an int curve type and a technical-indicator string;
 * FenshiCurveParamModel adds more fields on top. curve_type starts at 0 and tech_type at null.
 */
package com.evtanix.ifind.market.detail.model.parammodel;

import com.meituan.robust.ChangeQuickRedirect;

public class CurveParamModel {  
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 曲线类型
     */
    private int curve_type;

    /**
     * 技术指标
     */
    private String tech_type;

    public int getCurve_type() {
        return this.curve_type;
    }

    public String getTech_type() {
        return this.tech_type;
    }

    public void setCurve_type(int curve_type) {
        this.curve_type = curve_type;
    }

    public void setTech_type(String tech_type) {
        this.tech_type = tech_type;
    }
	
}
