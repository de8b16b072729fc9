/*
 * Extension checks on Tech: custom means a large, non-fee id or a non-null type other than SYSTEM,
 * and AI strategy needs that feature.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig

fun Tech.isCustomTech() : Boolean {
    val isCustom: Boolean = TechConfig.isLargeTechId(techId) && !isFee
    return isCustom || (type != null && type != "SYSTEM")
}

fun Tech.hasAiStrategy() : Boolean {
    return features?.contains("AI_STRATEGY")?: false
}
