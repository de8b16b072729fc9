/*
 * Template for the landscape layout: a type string, a header section, a main section and extra
 * sections keyed by string. It implements ITTOTemplateModel so code can handle it like the
 * portrait template, and every field starts null until a setter fills it.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class TTOTemplateLandscapeModel implements ITTOTemplateModel{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String templateType;

    private TTOTemplateHeadModel headModel;
    private TTOTemplateSecModel secModel;
    /**
     * Stored and returned by reference, so entries added through the getter change this template.
     */
    private HashMap<String, TTOTemplateSecModel> extraSecModels;

    public TTOTemplateHeadModel getHeadModel() {
        return headModel;
    }

    @Override
    public TTOTemplateSecModel getSecModel() {
        return secModel;
    }

    @Override
    public String getTemplateType() {
        return templateType;
    }

    @Override
    public HashMap<String, TTOTemplateSecModel> getExtraSecModels() {
        return extraSecModels;
    }

    public void setExtraSecModels(HashMap<String, TTOTemplateSecModel> extraSecModels) {
        this.extraSecModels = extraSecModels;
    }

    public void setHeadModel(TTOTemplateHeadModel headModel) {
        this.headModel = headModel;
    }

    public void setSecModel(TTOTemplateSecModel secModel) {
        this.secModel = secModel;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
