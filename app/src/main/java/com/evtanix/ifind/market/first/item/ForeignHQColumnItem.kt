/*
 * An HQColumnItem whose default field id is fixed at 34820.
 */
package com.evtanix.ifind.market.first.item

class ForeignHQColumnItem : HQColumnItem() {

    override fun getDefaultFieldId(): Int {
        return 34820
    }

}
