/*
 * Holds shared companion-object constants: "1" and "0" as on/off state values, two type numbers,
 * three mode numbers and several key strings.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

class MultipleTechConst {

    companion object {
        const val stateOnValue = "1"
        const val stateOffValue = "0"

        const val typeOne = 1
        const val typeTwo = 2

        const val isFenShiKey = "isFenShi"

        const val fromKey = "from"

        const val metaKey = "meta"

        const val modeOne = 1
        const val modeTwo = 2
        const val modeThree = 3
    }
}
