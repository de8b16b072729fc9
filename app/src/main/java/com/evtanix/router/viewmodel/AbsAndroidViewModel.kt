package com.evtanix.router.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.data.StuffBaseStruct

/**
 * View model of a page: the page hands it its runtime param, then asks it to request its data.
 * AbstractPageFragment.createViewModel registers it as the page's component, so it takes the page's
 * param (parseRuntimeParam) and its request event (request, through AbsPageService.dispatchRequest);
 * the other page events are no-ops unless a model overrides them.
 */
abstract class AbsAndroidViewModel(application: Application) : AndroidViewModel(application), Component, NetWorkClinet {

    /** Reads what the page was opened with. */
    override fun parseRuntimeParam(param: EQParam?) {
    }

    /** Requests the page's data. */
    override fun request() {
    }

    override fun receive(struct: StuffBaseStruct?) {
    }

    override fun onPageFinishInflate() {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onForeground() {
    }

    override fun onBackground() {
    }

    override fun OnNotifyProcess(notifyName: String?): Int {
        return 0
    }

    override fun onRemove() {
    }

    override fun onActivity() {
    }
}
