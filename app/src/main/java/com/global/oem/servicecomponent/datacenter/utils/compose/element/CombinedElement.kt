/*
 * Groups elements as peers: children added through addElement are subscribed, requested and
 * cancelled together, and their response lists are joined in insertion order. singleElements
 * flattens nested CombinedElement, ListElement and DependElement children into their SingleElement
 * leaves, depth-first. dependOn and finalizedBy are refused by throwing.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose.element

import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Element and its children is same level
 */
class CombinedElement : Element {

    /**
     * Children in insertion order, duplicates kept; this order fixes both request order and the
     * order of merged responses.
     */
    private val elements: MutableList<Element> = ArrayList()

    /**
     * Collects recursively all SingleElements contained within this element.
     * @return A list of all SingleElements contained within CombinedContext, which may include SingleElements contained within subclasses of Element.
     */
    internal val singleElements: List<SingleElement>
        get() = mutableListOf<SingleElement>().also {
            // A new list is built on every read, so later addElement calls show up and changes to
            // the returned list do not touch this tree.
            collectSingleElements(this, it)
        }

    private fun collectSingleElements(
        element: Element,
        singleElementList: MutableList<SingleElement>
    ) {
        // Recursion is depth-first, so leaves come out in child order; a child of any other
        // Element type adds nothing.
        when (element) {
            is CombinedElement -> {
                element.elements.forEach {
                    collectSingleElements(
                        it,
                        singleElementList
                    )
                }
            }

            is ListElement -> {
                element.elements.forEach {
                    collectSingleElements(
                        it,
                        singleElementList
                    )
                }
            }

            is DependElement -> {
                element.elements.forEach {
                    collectSingleElements(
                        it,
                        singleElementList
                    )
                }
            }

            is SingleElement -> {
                singleElementList.add(element)
            }
        }
    }

    override fun addElement(element: Element): Element {
        elements.add(element)
        return this
    }

    /**
     * Only children present at this call receive the callback, so add all elements before
     * subscribing.
     */
    override fun subscribe(callback: (List<BaseResponse>) -> Unit) {
        elements.forEach { element ->
            // all element need keep subscribe
            element.subscribe(callback)
        }
    }

    override suspend fun request(preResponseList: List<BaseResponse>): List<BaseResponse> {
        return elements.map { element ->
            val deffer = coroutineScope {
                async { element.request() }
            }
            deffer
        }.flatMap {
            // all element response list merged
            it.await()
        }
    }

    override fun cancel() {
        elements.forEach { element ->
            element.cancel()
        }
    }

    override fun dependOn(element: Element): Element {
        // IllegalAccessError is an Error, not an Exception, so catch blocks for Exception do not
        // stop it.
        throw IllegalAccessError("CombinedContext don't support dependsOn method")
    }

    override fun finalizedBy(element: Element): Element {
        throw IllegalAccessError("CombinedContext don't support finalizedBy method")
    }
}
