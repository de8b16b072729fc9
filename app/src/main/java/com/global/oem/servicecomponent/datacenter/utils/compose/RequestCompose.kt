/*
 * composeElement creates a fresh CombinedElement, runs the lambda with it as the receiver so the
 * lambda can configure it, and returns that same instance.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose

import com.global.oem.servicecomponent.datacenter.utils.compose.element.CombinedElement
import kotlin.jvm.JvmStatic

object RequestCompose {

    @JvmStatic
    fun composeElement(compose: CombinedElement.() -> Unit): CombinedElement {
        val composeScope = CombinedElement()
        compose(composeScope)
        return composeScope
    }

}
