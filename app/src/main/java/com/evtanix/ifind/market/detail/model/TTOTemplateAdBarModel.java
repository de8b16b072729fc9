/*
 * Settings for an ad bar in a template: template type, visibility, ad type and a control string,
 * with two named ad-type constants; visible starts false.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TTOTemplateAdBarModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String templateType;
    private boolean visible;
    private String adType;
    private String control;

    /**
     * Constant ad-type strings for callers to compare with; no method in this class reads them.
     */
    public static final String HK_FREE_LEVEL2 = "hk_free_level2",
                    US_QUESTIONNAIRE = "us_questionnaire";

    public String getAdType() {
        return adType;
    }


    public String getControl() {
        return control;
    }


    public String getTemplateType() {
        return templateType;
    }


    public boolean getVisible() {
        return visible;
    }


    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setControl(String control) {
        this.control = control;
    }


    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }


    public void setVisible(boolean visiable) {
        this.visible = visiable;
    }
}
