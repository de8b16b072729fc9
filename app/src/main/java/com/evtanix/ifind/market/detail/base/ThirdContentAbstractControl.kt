/*
 * Base for a control that keeps a Context and a ThirdContentColumnConfigModel, builds its view
 * through createView and can hold child controls. The constructor arguments are stored in the
 * lateinit fields by the setters called from init, so the getters work right after construction.
 * The bind, show, hide and state hooks are empty defaults that subclasses override.
 */
package com.evtanix.ifind.market.detail.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.util.ArrayList

abstract class ThirdContentAbstractControl(context: Context, configModel: ThirdContentColumnConfigModel) {
   private lateinit var context:Context
    private lateinit var configModel:ThirdContentColumnConfigModel
    /**
     * Starts empty; setChildList swaps in the given list reference.
     */
    private var childList:List<ThirdContentAbstractControl> = ArrayList()

    init {
        setContext(context)
        setConfigModel(configModel)
    }

    fun getConfigModel(): ThirdContentColumnConfigModel {
        return configModel
    }

    fun getContext(): Context {
        return context
    }

    fun getChildList(): List<ThirdContentAbstractControl> {
        return childList
    }

    fun setConfigModel(configModel: ThirdContentColumnConfigModel) {
        this.configModel = configModel
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun setChildList(childList: List<ThirdContentAbstractControl>) {
        this.childList = childList
    }

    abstract fun createView(parent: ViewGroup): View


    /**
     * Every hook below does nothing by default, and the Int arguments are left for subclasses to
     * interpret.
     */
    open fun bindData(bean:Any?){

    }

    open fun onShow(showType:Int){

    }

    open fun onHide(hideType:Int){

    }

    open fun onEnterState(enterReason:Int){

    }

    open fun onExitState(exitReason:Int){

    }



}
