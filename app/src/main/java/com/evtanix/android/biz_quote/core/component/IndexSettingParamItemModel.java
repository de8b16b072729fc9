package com.evtanix.android.biz_quote.core.component;

/**
 * One parameter row of a technical indicator's settings ({@link IndexSettingModel#paramItems}).
 */
public class IndexSettingParamItemModel {
}
