/*
 * Root of a market detail page template: a type string tying together header, main section, ad
 * bar, bottom bar and third section models, extra keyed sections, a free-form extra string and a
 * nested landscape template. Setters store each part by reference and getters return that same
 * object, so a part edited through a getter changes the template itself. Every part starts null.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class TTOTemplateModel implements ITTOTemplateModel{ // 行情详情页实体类定义
    public static ChangeQuickRedirect changeQuickRedirect;
    private String templateType;

    private TTOTemplateHeadModel headModel;
    private TTOTemplateSecModel secModel;
    private TTOTemplateAdBarModel adBarModel;
    private TTOTemplateBottomBarModel bottomBarModel;
    private TTOTemplateThirdModel thirdModel;

    /**
     * Extra sections keyed by string, reached through the ITTOTemplateModel view like the main
     * section.
     */
    private HashMap<String, TTOTemplateSecModel> extraSecModels;
    /**
     * Free-form text kept as given; no method in this class parses it.
     */
    private String extra;

    /**
     * Nested template for the landscape layout with its own header, main section and extra
     * sections; null until set.
     */
    private TTOTemplateLandscapeModel landscapeModel;

    public TTOTemplateAdBarModel getAdBarModel() {
        return adBarModel;
    }

    public String getExtra() {
        return extra;
    }

    public TTOTemplateHeadModel getHeadModel() {
        return headModel;
    }

    public TTOTemplateLandscapeModel getLandscapeModel() {
        return landscapeModel;
    }

    @Override
    public TTOTemplateSecModel getSecModel() {
        return secModel;
    }

    @Override
    public String getTemplateType() {
        return templateType;
    }

    public void setHeadModel(TTOTemplateHeadModel headModel) {
        this.headModel = headModel;
    }

    public TTOTemplateThirdModel getThirdModel() {
        return thirdModel;
    }

    @Override
    public HashMap<String, TTOTemplateSecModel> getExtraSecModels() {
        return extraSecModels;
    }

    public void setAdBarModel(TTOTemplateAdBarModel adBarModel) {
        this.adBarModel = adBarModel;
    }

    public void setBottomBarModel(TTOTemplateBottomBarModel bottomBarModel) {
        this.bottomBarModel = bottomBarModel;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraSecModels(HashMap<String, TTOTemplateSecModel> extraSecModels) {
        this.extraSecModels = extraSecModels;
    }

    public void setLandscapeModel(TTOTemplateLandscapeModel landscapeModel) {
        this.landscapeModel = landscapeModel;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setThirdModel(TTOTemplateThirdModel thirdModel) {
        this.thirdModel = thirdModel;
    }

    public void setSecModel(TTOTemplateSecModel secModel) {
        this.secModel = secModel;
    }

}
