/*
 * Callback that hands a MoreTTOBottomAdapter.Bean to its implementer through onBeanClick.
 */
package com.evtanix.ifind.market.detail.template.bottom.callback

import com.evtanix.ifind.market.detail.template.bottom.adapter.MoreTTOBottomAdapter

interface OnMoreTTOBottomClickListener {
    fun onBeanClick(bean: MoreTTOBottomAdapter.Bean)
}
