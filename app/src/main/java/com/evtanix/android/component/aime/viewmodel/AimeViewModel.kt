/*
 * Fetches recommended queries for the current page and publishes them through LiveData, with one
 * view model shared per activity. Requests start from three paths: a debounced trigger after a
 * touch ends, a throttled refresh call, and a user-name change for a user who is not flagged by
 * isMtUser and whose auth reply grants access. Each path goes through trigger, which checks that
 * the entrance is enabled, builds a parameter from the current page info and passes it to request.
 * request drops empty or repeated parameters, cancels any request still in flight and posts the
 * new one. A successful response reaches handleRecommendResult, which replaces the published list
 * only when the query texts differ.
 */
package com.evtanix.android.component.aime.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.evtanix.android.component.aime.AimeEntranceSupportUtils
import com.evtanix.android.component.aime.AimeEntranceViewManager
import com.evtanix.android.component.aime.model.AimeRecommendRequestParam
import com.evtanix.android.component.aime.model.AimeRecommendResponseModel
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkMoshiParser
import okhttp3.Call
import okhttp3.MediaType
import java.io.IOException

class AimeViewModel(owner: FragmentActivity) : OwnerViewModel<FragmentActivity>(owner) {

    companion object {
        private const val TAG = "AimeViewModel"

        private const val REQUEST_TAG = "AimeViewModelRequest"
        private const val JSON_MEDIA_TYPE = "application/json"

        private const val MSG_TRIGGER = 0

        @JvmStatic
        fun getFromFragment(fragment: Fragment): AimeViewModel {
            return getFromActivity(fragment.requireActivity())
        }

        @JvmStatic
        fun getFromActivity(activity: FragmentActivity): AimeViewModel {
            // The instance is scoped to the activity, so every fragment using getFromFragment in
            // that activity shares one model; setOwner runs on each lookup because the provider
            // may return an instance created by an earlier call.
            val factory = OwnerViewModel.OwnerFactory.forActivity(activity)
            val model = ViewModelProvider(activity, factory).get(AimeViewModel::class.java)
            model.setOwner(activity)
            return model
        }
    }

    /**
     * Messages are handled on the main thread, and only MSG_TRIGGER is acted on.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                MSG_TRIGGER -> {
                    trigger()
                }
            }
        }
    }

    private val recommendations: MutableLiveData<List<AimeRecommendResponseModel.Query>> = MutableLiveData()

    /**
     * Time of the last request started by refresh, in milliseconds since the epoch; touch and
     * user-change triggers leave it unchanged.
     */
    private var lastRequestTime: Long = 0L
    /**
     * Recorded before the response arrives, so an equal parameter is skipped even if that earlier
     * request later fails or is cancelled.
     */
    private var lastParam: AimeRecommendRequestParam? = null

    private val userChangeListener: UserChangeListener = object : UserChangeListener {
            override fun onNameChanged(oldUser: String?, newUser: String?) {
                HXLog.logLogger().i(TAG, "onNameChanged()\t$oldUser\t$newUser")

                if (UserInfoManager.instance.isMtUser()) {
                    HXLog.logLogger().i(TAG, "onNameChanged()\tuser is temporary")
                    return
                }

                HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
                    override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                        HXLog.logLogger().i(TAG, "authRet()")

                        val isHasGrant = ret?.get("isHasGrant")
                        // The map value is untyped, so this holds only when it is exactly the
                        // Boolean true; the request then carries reqType "1".
                        if (isHasGrant == true) {
                            trigger("1")
                        }
                    }
                })
            }

            override fun onReceiveSid(originSid: String?) {
            }

            override fun onSidChanged(oldSid: String?, newSid: String?) {
            }
        }

    init {
        UserInfoManager.instance.addUserChangeListener(userChangeListener)
    }

    /**
     * Pairs with the registration in init, so the listener stops starting requests once the model
     * is cleared.
     */
    override fun onCleared() {
        UserInfoManager.instance.removeUserChangeListener(userChangeListener)
        super.onCleared()
    }

    private fun buildRequestParam(): AimeRecommendRequestParam {
        val pageInfo = CurPageInfoManager.getInstance().getCurrentPageInfo()
        return AimeRecommendRequestParam(pageInfo)
    }

    private fun handleRecommendResult(resultList: List<AimeRecommendResponseModel.Query>?) {
        val results: MutableList<AimeRecommendResponseModel.Query> = ArrayList()
        // A null list is treated as empty, so a response with no queries clears a non-empty
        // published list.
        resultList?.let { results.addAll(it) }

        // Only publish when the query texts differ from the current list
        var changed = true
        // Compares only query text, position by position: [a, b] followed by [a, b] keeps the old
        // list, while [b, a] or [a] is published. If nothing has been published yet, changed stays
        // true.
        recommendations.value?.let {
            if (it.size == results.size) {
                changed = false
                for ((index, query) in it.withIndex()) {
                    if (query.query != results[index].query) {
                        changed = true
                        break
                    }
                }
            }
        }

        HXLog.logLogger().i(TAG, "handleRecommendResult() changed:$changed")

        if (changed) {
            recommendations.value = results
        }
    }

    private fun request(param: AimeRecommendRequestParam) {
        if (param.pageInfos.isEmpty()) {
            HXLog.logLogger().i(TAG, "request() param.contexts.isEmpty()")
            return
        }

        // Uses the equality that AimeRecommendRequestParam defines, so a trigger that produces an
        // equal parameter sends nothing.
        if (param == lastParam) {
            HXLog.logLogger().i(TAG, "request() param == lastParam")
            return
        }

        lastParam = param

        // Cancelling by tag stops an earlier, slower call from publishing stale results, and
        // onFailure returns silently for those cancellations.
        OkHttpUtils.getInstance().cancelTag(REQUEST_TAG)
        val appProvider = AppProvider
        val url = appProvider.getServer("aime_recommend_url")
        // The body is the parameter's JSON with the cookie header, and both timeouts are 8000 ms.
        OkHttpUtils.postString().url(url).tag(REQUEST_TAG)
            .addHeader("cookie", appProvider.getCookie())
            .mediaType(MediaType.parse(JSON_MEDIA_TYPE)).content(param.toParamJO().toString()).build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<AimeRecommendResponseModel>(
                OkMoshiParser(MoshiUtil.getMoshi()), AimeRecommendResponseModel::class.java
            ) {
                override fun onSuccess(call: Call?, result: AimeRecommendResponseModel?) {
                    // A null response, or one that fails requestSuccess, leaves the published list
                    // unchanged.
                    if (result != null && result.requestSuccess()) {
                        this@AimeViewModel.handleRecommendResult(result.data?.queries)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled) {
                        return
                    }

                    HXLog.logLogger().i(TAG, "onFailure()")
                }

                override fun onParseError(e: Exception?) {
                    HXLog.logLogger().i(TAG, "onParseError()")
                }
            })
    }

    /**
     * reqType stays null for touch and refresh triggers; only the user-change path passes a value.
     */
    private fun trigger(reqType: String? = null) {
        HXLog.logLogger().i(TAG, "trigger()")

        val isUserValid = AimeEntranceSupportUtils.isAimeEntranceEnabled()
        if (!isUserValid) {
            HXLog.logLogger().i(TAG, "trigger() user is not valid")
            return
        }

        val param = buildRequestParam()
        param.reqType = reqType
        request(param)
    }

    // Schedules a delayed trigger once the touch ends; any other action cancels it
    fun handleTouchEvent(event: MotionEvent) {
        // Example: with a 500 ms gap, a lift at 1000 ms and a new touch at 1300 ms cancel the
        // pending message on ACTION_DOWN, so only the final lift schedules a request, 500 ms after
        // it.
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeMessages(MSG_TRIGGER)
                handler.sendMessageDelayed(
                    Message().also { msg -> msg.what = MSG_TRIGGER },
                    AimeEntranceViewManager.getInstance().getTriggerGapMillis()
                )
            }
            else -> {
                handler.removeMessages(MSG_TRIGGER)
            }
        }
    }

    fun getRecommendations(): MutableLiveData<List<AimeRecommendResponseModel.Query>> {
        return recommendations
    }

    fun refresh(immediately: Boolean = false) {
        val current = System.currentTimeMillis()
        // Throttles calls: with a 3000 ms gap and a last request at 10000, a call at 12000 is
        // skipped because 2000 is not over 3000, while a call at 13500 runs. Passing immediately
        // skips the check but still records the time.
        if (immediately || current - lastRequestTime > AimeEntranceViewManager.getInstance().getTriggerGapMillis()) {
            lastRequestTime = current
            trigger()
        }
    }
}
