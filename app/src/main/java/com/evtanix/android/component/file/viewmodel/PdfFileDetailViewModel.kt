/*
 * Holds a page number in a MutableLiveData that getPageLiveData hands out directly, so any caller
 * can both set the page and observe changes.
 */
package com.evtanix.android.component.file.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evtanix.router.viewmodel.AbsAndroidViewModel

class PdfFileDetailViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val pageLiveData = MutableLiveData<Int>()
    fun getPageLiveData() = pageLiveData

    override fun request() {

    }

    companion object {
        const val logTag = "PdfFileDetailVM"
    }
}
