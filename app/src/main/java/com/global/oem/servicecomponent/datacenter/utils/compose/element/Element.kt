package com.global.oem.servicecomponent.datacenter.utils.compose.element

/**
 * Provides the functionality for merging or linking network requests.
 */
interface Element : IRequestEmitter {

    /**
     * Adds [element] to this element.
     */
    fun addElement(element: Element): Element

    /**
     * Cancels this element.
     */
    fun cancel()

    /**
     * Makes this element depend on [element], which is requested before it.
     */
    fun dependOn(element: Element): Element

    /**
     * Makes [element] requested after this element.
     */
    fun finalizedBy(element: Element): Element
}
