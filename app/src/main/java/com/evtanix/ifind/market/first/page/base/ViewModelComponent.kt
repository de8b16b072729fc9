/*
 * Component contract typed by a BaseViewModel, with initObserver and onDestroy hooks.
 */
package com.evtanix.ifind.market.first.page.base

interface ViewModelComponent<T : BaseViewModel> {

    fun initObserver()

    fun onDestroy()

}
