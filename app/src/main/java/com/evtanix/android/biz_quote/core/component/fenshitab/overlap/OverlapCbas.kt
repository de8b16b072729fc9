/*
 * Defines string constants only: an enum that gives each overlap item type a fixed string key, and
 * companion constants that hold mob_ event names.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

class OverlapCbas {

    /**
     * Only key carries text out of an entry, e.g. INDUSTRY gives hangye, so renaming an entry
     * keeps its key but editing a key changes the string callers read.
     */
    enum class OverlapItemType(val key: String) {
        COMMON("common"),
        INDUSTRY("hangye"),
        INDUSTRY_LEAD("hangyeLead"),
        GAI_NIAN("gainian"),
        GAI_NIAN_LEAD("gainianLead"),
        LOCATION("location"),
        INDEX("index"),
        DOMESTIC_FUTURES("domestic"),
        ABROAD_FUTURES("abroad"),
        ETF("ETF"),
        NO_OVERLAP("noDiejia"),
        CUSTOM("custom"),
        OTHER("other");
    }

    companion object {


        const val CHOOSE_EVENT = "mob_fenshiset_diejia_choose"
        const val PANKOU_DIEJIA = "mob_newfenshi_pankou_diejia"
        const val PANKOU_DIEJIA_SET = "mob_newfenshi_pankou_diejiaSet"
        const val DIEJIA_WINDOW_CHOOSE = "mob_diejia_diejiaWindow_diejiaChoose"

        const val DIEJIA_SWITCH = "mob_newfenshi_diejia_qiehuan"
        const val NEW_FENSHI = "mob_newfenshi1"
        const val PANKOU_JUMP = "mob_newfenshi_pankou_jump"
        const val PANKOU_QIGU_FENXI = "mob_newfenshi_pankou_qigufenxi"
    }
}
