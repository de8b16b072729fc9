/*
 * Holds one row of a tech settings list: its type, label, an enabled flag or a number, and an
 * optional DisplayConfig. Constructors that take a techKey call bind, which reads the stored
 * setting and stores it according to its runtime type.
 */
package com.evtanix.ifind.market.detail.tech

class MyTechItemBean {
    /**
     * itemType and numericValue use -1 to mean not set.
     */
    var itemType: Int = -1
    var itemName: String = ""
    var isEnabled: Boolean = true
    var numericValue: Int = -1
    var techKey = ""
    var displayConfig: DisplayConfig? = null

    constructor()

    /**
     * This constructor skips the config lookup, so techKey stays empty and numericValue stays -1.
     */
    constructor(itemType: Int, itemName: String,  itemStatus: Boolean) {
        this.itemType = itemType
        this.itemName = itemName
        this.isEnabled = itemStatus
    }

    constructor(itemType: Int, itemName: String, techKey: String) {
        bind(itemType, itemName, techKey)
    }

    constructor(itemType: Int, itemName: String, techKey: String, displayConfig: DisplayConfig) {
        bind(itemType, itemName, techKey)
        this.displayConfig = displayConfig
    }

    /**
     * A Boolean setting sets isEnabled and an Int sets numericValue; null or any other type leaves
     * the defaults true and -1.
     */
    private fun bind(itemType: Int, itemName: String, techKey: String) {
        this.itemType = itemType
        this.itemName = itemName
        this.techKey = techKey
        // 配置值可能是开关状态或数值
        when (val setting = TechConfigManager.instance.getSetting(techKey)) {
            is Boolean -> {
                isEnabled = setting
            }
            is Int -> {
                numericValue = setting
            }
        }
    }

    /**
     * Because this is an inner class, an instance needs an outer bean, hence the
     * MyTechItemBean().DisplayConfig() calls used by callers.
     */
    inner class DisplayConfig {
        var resIds: IntArray? = null
        var keys: Array<String>? = null
        var isCheckable: Boolean = false
        var style: Int = 0
        var isDefaultChecked: Boolean = false
        var selectedIndex: Int = DISPLAY_STYLE_DEFAULT
    }

    companion object {
        /**
         * PRIMARY and DEFAULT are both 1, so getPrimaryDisplayStyle and getDefaultDisplayStyle
         * return the same value.
         */
        private const val DISPLAY_STYLE_PRIMARY = 1
        private const val DISPLAY_STYLE_DEFAULT = 1
        private const val DISPLAY_STYLE_SECONDARY = 2
        fun getPrimaryDisplayStyle(): Int = DISPLAY_STYLE_PRIMARY
        fun getDefaultDisplayStyle(): Int = DISPLAY_STYLE_DEFAULT
        fun getSecondaryDisplayStyle(): Int = DISPLAY_STYLE_SECONDARY
    }
}
