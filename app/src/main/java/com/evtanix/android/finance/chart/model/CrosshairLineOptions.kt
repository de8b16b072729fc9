/*
 * Holds the settings for one crosshair line, where null means unset, and overlays another set of
 * settings onto it in place.
 */
package com.evtanix.android.finance.chart.model

data class CrosshairLineOptions(

    var visible: Boolean? = null,
    // Displays a price on the crosshair label.
    var labelVisible: Boolean? = null,
    // Crosshair line color.
    var color: Int? = null,
    // Background color of current price label.
    var labelBackgroundColor: Int? = null,
    // Text color.
    var labelTextColor: Int? = null
) {

    /**
     * Copies each non-null field of another over this one and keeps the current value where
     * another's field is null. A null argument changes nothing, because every check uses a safe
     * call.
     */
    fun merge(another: CrosshairLineOptions?) {
        if (another?.labelVisible != null) {
            this.labelVisible = another.labelVisible
        }
        if (another?.visible != null) {
            this.visible = another.visible
        }
        if (another?.color != null) {
            this.color = another.color
        }
        if (another?.labelBackgroundColor != null) {
            this.labelBackgroundColor = another.labelBackgroundColor
        }
        if (another?.labelTextColor != null) {
            this.labelTextColor = another.labelTextColor
        }
    }
}
