/*
 * Exposes the inherited value property, passing reads and writes to the base class.
 */
package com.evtanix.android.component.hangqing.etf.model.base

class HxMutableLiveData<T> : HxLiveData<T>() {

    public override var value: T?
        get() {
            return super.value
        }
        set(value) {
            super.value = value
        }
}
