package com.global.oem.servicecomponent.datacenter.utils.compose.element

import com.global.oem.servicecomponent.datacenter.response.BaseResponse

/**
 * Element and its children like parent and child, mostly used for current api request need previous api response to form request parameters.
 */
class DependElement : Element {

    val elements = mutableListOf<Element>()

    /**
     * Called before each add, so it checks the size before the new element goes in.
     */
    private fun checkSize() {
        if (elements.size >= 3) {
            throw IllegalArgumentException("depend element size can't over 3")
        }
    }

    override fun subscribe(callback: (List<BaseResponse>) -> Unit) {
        elements.forEach { element ->
            // all element need keep subscribe
            element.subscribe(callback)
        }
    }

    /**
     * The returned list excludes preResponseList. Each step gets everything gathered so far: A
     * gets the given list and returns [a], B gets [a] and returns [b], C gets [a, b].
     */
    override suspend fun request(preResponseList: List<BaseResponse>): List<BaseResponse> {
        // store previous elements response list, first value is the given list
        var previousResponse = preResponseList
        return mutableListOf<BaseResponse>().apply {
            elements.forEach { emitter ->
                // child elements need parent response after request finished
                // then child elements use parent response form request.
                addAll(emitter.request(previousResponse))
                previousResponse = this
            }
        }
    }

    override fun cancel() {
        elements.forEach { element ->
            element.cancel()
        }
    }

    /**
     * Inserting at index 0 means the most recently added dependency is requested first.
     */
    override fun dependOn(element: Element): DependElement {
        checkSize()
        // this request need parent requests has finished, then can request.
        elements.add(
            0,
            element
        )
        return this
    }

    /**
     * Any element that is not a SingleElement fails the cast with ClassCastException.
     */
    override fun finalizedBy(element: Element): DependElement {
        checkSize()
        // this element is child element, will launch after add parent element.
        elements.add(element as SingleElement)
        return this
    }

    override fun addElement(element: Element): DependElement {
        checkSize()
        finalizedBy(element)
        return this
    }
}
