/*
 * Bundles an androidx Observer with its subscription options (owner, sticky, forever), assembled
 * through the nested Builder. Callers chain setters and then call build(), which checks the
 * combination and copies each value into read-only properties.
 */
package com.evtanix.commonservice.approvider.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class ObserverModel<T> private constructor(builder: Builder<T>) {
    /**
     * If setObserver was never called, reading the lateinit field here throws
     * UninitializedPropertyAccessException.
     */
    val observer: Observer<T> = builder.getObserver()
    val owner: LifecycleOwner? = builder.getOwner()
    val sticky: Boolean? = builder.getSticky()
    val forever: Boolean? = builder.getForever()

    class Builder<T> {
        private lateinit var observer: Observer<T>

        private var owner: LifecycleOwner? = null

        // Unset builder values default to sticky true, forever false and owner null.
        private var sticky: Boolean? = true

        private var forever: Boolean? = false

        fun getObserver(): Observer<T> {
            return observer
        }

        fun getOwner(): LifecycleOwner? {
            return owner
        }

        fun getForever(): Boolean? {
            return forever
        }

        fun getSticky(): Boolean? {
            return sticky
        }

        fun setObserver(observer: Observer<T>): Builder<T> {
            this.observer = observer
            return this
        }

        fun setOwner(owner: LifecycleOwner?): Builder<T> {
            this.owner = owner
            return this
        }

        fun setForever(forever: Boolean?): Builder<T> {
            this.forever = forever
            return this
        }

        fun setSticky(sticky: Boolean?): Builder<T> {
            this.sticky = sticky
            return this
        }

        fun build(): ObserverModel<T> {
            // Only an owner together with forever == true is rejected. An owner with forever false
            // or null passes, and so does forever true without an owner.
            if (owner != null && forever == true) {
                throw IllegalArgumentException("LifecycleOwner can't subscribe forever.")
            }
            return ObserverModel(this)
        }
    }
}
