/*
 * A tab page controller that only overrides getLayoutId, giving its parent F9TabPageAbstractCtrl
 * the browser_load_failed layout resource.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context

import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule

class F9WebTabPageCtrl(context: Context, configModel: F9SecondLevelDataModule) : F9TabPageAbstractCtrl(context, configModel) {

    override fun getLayoutId(): Int {
        return R.layout.browser_load_failed
    }
}
