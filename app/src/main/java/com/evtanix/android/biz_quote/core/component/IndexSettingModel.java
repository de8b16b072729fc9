/*
 * Plain mutable holder for an indicator's title, parameter item models, default value strings and
 * flags; its package-private constructor limits creation to this package.
 */
package com.evtanix.android.biz_quote.core.component;

import java.util.ArrayList;

/***
 * 技术指标配置模型
 */
public class IndexSettingModel {
    public String title;

    public ArrayList<IndexSettingParamItemModel> paramItems;

    public boolean isEditable;

    public boolean isCustom;

    public String[] defaultValues;

    public boolean hasParams;

    IndexSettingModel() {
    }
}
