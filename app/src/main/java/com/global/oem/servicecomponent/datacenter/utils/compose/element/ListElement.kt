/*
 * Groups child elements so they act as one: subscribe, request and cancel go to each child in
 * insertion order, and ordering against another element is handed to a new DependElement.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose.element

import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ListElement : Element {

    val elements = mutableListOf<Element>()

    /**
     * Returns this group, not the child, so calls can be chained.
     */
    override fun addElement(element: Element): Element {
        elements.add(element)
        return this
    }

    override fun subscribe(callback: (result: List<BaseResponse>) -> Unit) {
        elements.forEach {
            it.subscribe(callback)
        }
    }

    override suspend fun request(preResponseList: List<BaseResponse>): List<BaseResponse> {
        val deferredList = mutableListOf<Deferred<List<BaseResponse>>>()
        elements.forEach {
            // coroutineScope returns only after its async child completes, so each child's request
            // finishes before the next one starts.
            val deferred = coroutineScope {
                async {
                    it.request()
                }
            }
            deferredList.add(deferred)
        }
        // Results are flattened in child order, e.g. children returning [a] and [b, c] yield [a,
        // b, c].
        return deferredList.flatMap { it.await() }
    }

    override fun cancel() {
        elements.forEach {
            it.cancel()
        }
    }

    override fun finalizedBy(element: Element): DependElement {
        return DependElement().apply {
            addElement(this@ListElement).finalizedBy(element)
        }
    }

    override fun dependOn(element: Element): DependElement {
        return DependElement().apply {
            addElement(element).finalizedBy(this@ListElement)
        }
    }
}
