/*
 * UP and ASCEND both carry "ascend", and DOWN and DESCEND both carry "descend".
 */
package com.global.oem.servicecomponent.datacenter.constants

    enum class SortDirect(var value:String) {

        UP("ascend"),
        DOWN("descend"),
        ASCEND("ascend"),
        DESCEND("descend")

    }
