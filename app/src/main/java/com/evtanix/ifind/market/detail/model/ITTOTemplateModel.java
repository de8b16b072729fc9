/*
 * Common view of a template that exposes its type, its main section and extra sections keyed by
 * string.
 */
package com.evtanix.ifind.market.detail.model;

import java.util.HashMap;

public interface ITTOTemplateModel {
    TTOTemplateSecModel getSecModel();
    String getTemplateType();
    HashMap<String, TTOTemplateSecModel> getExtraSecModels();
}
