package com.evtanix.router.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * View model of a page: the page hands it its runtime param, then asks it to request its data.
 */
abstract class AbsAndroidViewModel(application: Application) : AndroidViewModel(application) {

    /** Reads what the page was opened with. */
    open fun parseRuntimeParam(param: EQParam?) {
    }

    /** Requests the page's data. */
    open fun request() {
    }
}
