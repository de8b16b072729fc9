/*
 * Callback interface reporting a tab switch by its index.
 */
package com.evtanix.android.component.zixun.radio

interface TabChangeListener {

        fun changeTab(index: Int)
    }
