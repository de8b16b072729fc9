/*
 * Holds a report detail model, a title and an integer in LiveData for observers to watch; request
 * does nothing, so values change only when callers set them.
 */
package com.evtanix.ifind.researchreport.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

class ResearchReportDetailViewModel(application: Application) :
    AbsAndroidViewModel(application) {

    val detailLiveData = MutableLiveData<ResearchReportDetailModel>()

    val titleLiveData = MutableLiveData<String>()

    val numberLiveData = MutableLiveData<Int>()

    override fun request() {
    }
}
