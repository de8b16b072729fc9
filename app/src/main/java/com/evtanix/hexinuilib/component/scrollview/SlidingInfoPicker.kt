/*
 * Exposes a current horizontal offset as a nullable integer.
 */
package com.evtanix.hexinuilib.component.scrollview

interface SlidingInfoPicker {
    val scrolledX: Int?
}
