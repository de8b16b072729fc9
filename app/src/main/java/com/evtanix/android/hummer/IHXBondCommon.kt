/*
 * Bond component contract with String data, component events, and three lifecycle hooks exposed to
 * JavaScript under their JsMethod names.
 */
package com.evtanix.android.hummer

import com.didi.hummer.annotation.JsMethod

/**
 * Bond通用组件
 **/

interface IHXBondCommon : IHXHMComponentEvent, IHXComponentData<String> {

    @JsMethod("willAppear")
    fun willAppear(param: String?)

    @JsMethod("willDisappear")
    fun willDisappear(param: String?)

    @JsMethod("onDestroy")
    fun onDestroy(param: String?)
}
