package com.evtanix.hexinuilib.component.tab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout whose tabs share the full width: fixed mode with fill gravity, so a few tabs
 * (the hot-sector page's 概念/行业/地域) expand evenly instead of packing at the start.
 */
class ExpandedTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        tabMode = MODE_FIXED
        tabGravity = GRAVITY_FILL
    }
}
