/*
 * Loads the option filter configuration over HTTP and publishes it through two LiveData fields:
 * dataLiveData carries the parsed Data list, and stateLiveData carries STATE_EMPTY or
 * STATE_LOADED. requestFilterConfig builds the request from the server address stored under
 * CONFIG_URL_KEY and keeps one GsonBaseRequestImp across calls. On success it hands the list to
 * OptionFilterRequestManager before updating the LiveData. cancelRequest stops that same shared
 * request. The firstRequest flag lets STATE_EMPTY appear at most once, and only before the first
 * successful load.
 */
package com.evtanix.android.component.option.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.component.option.manager.OptionFilterRequestManager
import com.evtanix.android.component.option.model.OptionFilterDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HangQingOptionViewModel(application: Application) :
    AbsAndroidViewModel(application) {
    /**
     * Created by the first requestFilterConfig call and kept afterwards, so cancelRequest does
     * nothing before that first call.
     */
    private var request: GsonBaseRequestImp? = null

    var dataLiveData: MutableLiveData<List<OptionFilterDataModel.Data>> = MutableLiveData()
        set(value) {
            // Assignment goes through PatchProxy first, so a patch can intercept and skip
            // replacing the LiveData instance.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    28011,
                    arrayOf<Class<*>>(
                        MutableLiveData::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    var stateLiveData: MutableLiveData<Int> = MutableLiveData()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    28012,
                    arrayOf<Class<*>>(
                        MutableLiveData::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * Cleared by the first outcome of any kind (empty, failed or loaded), so later empty or failed
     * responses leave both LiveData fields with their last published values.
     */
    private var firstRequest = true

    override fun request() {
    }

    fun requestFilterConfig() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28013, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // A fresh request model is built on every call, carrying the server address looked up by
        // CONFIG_URL_KEY, a timeout of 8000 and the current cookie.
        val httpRequestModel: HttpRequestModel = HttpRequestModel()
        httpRequestModel.setUrlStr(AppProvider.getServer(CONFIG_URL_KEY))
        httpRequestModel.setTimeout(8000)
        httpRequestModel.setCookie(AppProvider.getCookie())
        // The local copy lets the null check smart-cast the mutable property. An existing request
        // is stopped and then started again, rather than a second instance being created.
        val request = request
        if (request == null) {
            this.request = GsonBaseRequestImp(
                CONFIG_URL_KEY,
                OptionFilterDataModel::class.java
            )
        } else request.stopRequest()

        this.request?.startRequest(
            httpRequestModel,
            object : BaseRequest.IOnParseFinishListener<OptionFilterDataModel> {
                override fun onParseFinish(optionFilterDataModel: OptionFilterDataModel?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(optionFilterDataModel),
                            this,
                            changeQuickRedirect,
                            false,
                            28015,
                            arrayOf<Class<*>>(OptionFilterDataModel::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    // A null model, a null list and an empty list are all treated the same way, as
                    // no data.
                    val data = optionFilterDataModel?.data
                    if (data == null || data.isEmpty()) {
                        if (firstRequest) {
                            // This line is only reached while firstRequest is true, so negating it
                            // always sets it to false.
                            firstRequest = !firstRequest
                            stateLiveData.value = STATE_EMPTY
                        }
                        return
                    }
                    // The manager is loaded before dataLiveData changes, so observers notified by
                    // that assignment find the manager already filled.
                    OptionFilterRequestManager.getInstance()
                        .loadFilterData(data)
                    dataLiveData.value = data
                    firstRequest = false
                    // STATE_LOADED is posted on every non-empty response, not only the first one.
                    stateLiveData.value = STATE_LOADED
                }

                override fun onFailed(canToast: Boolean) {
                    // The Boolean is passed to PatchProxy as a Byte of 1 or 0; beyond that,
                    // canToast plays no part in this handler.
                    if (PatchProxy.proxy(
                            arrayOf<Any>((if (canToast) 1 else 0).toByte()),
                            this,
                            changeQuickRedirect,
                            false,
                            28016,
                            arrayOf<Class<*>>(
                                Boolean::class.javaPrimitiveType!!
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Only a failure before any other outcome posts STATE_EMPTY, matching an
                    // initial empty response; later failures change nothing.
                    if (firstRequest) {
                        firstRequest = !firstRequest
                        stateLiveData.value = STATE_EMPTY
                    }
                }
            },
            null
        )
    }

    fun cancelRequest() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28014,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        request?.stopRequest()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "HangQingOptionViewModel"
        const val STATE_EMPTY = 0
        const val STATE_LOADED = 1
        const val CONFIG_URL_KEY = "qiquan_filter_config_url"
    }
}
