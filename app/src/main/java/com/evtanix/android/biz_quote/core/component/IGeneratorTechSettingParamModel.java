/*
 * Abstracts building a Tech from a type and id, and building an IndexSettingModel either from a
 * tech type or from an existing Tech.
 */
package com.evtanix.android.biz_quote.core.component;

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;

/***
 * 用于创建技术指标及其参数设置模型
 */
public interface IGeneratorTechSettingParamModel {
    IndexSettingModel createSettingModel( int techType);
    IndexSettingModel createSettingModelForTech(Tech tech);
    Tech createTech(int type, int id);
}
