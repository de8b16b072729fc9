/*
 * Holds the parameter rows, add and reset visibility, and title that bindModel shows.
 */
package com.evtanix.ifind.market.detail.tech;

import java.util.ArrayList;

public class IndexSettingModel {
    public ArrayList<IndexSettingParamItemModel> paramItemModels;
    public boolean showAddButton;
    public boolean showResetButton;
    public String title;

    IndexSettingModel() {}
}
