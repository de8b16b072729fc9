/*
 * Turns an OkHttp response into calls on an IResponseCallback, always delivered on the Android
 * main thread through runOnMainThread. accept checks for a null response and the HTTP status, then
 * reads the body and decodes its status envelope into State. Only when that code is 0 does it hand
 * the same JSON to the subclass's parseBean for the data. Exceptions while reading or parsing go
 * to onFailure.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.listener

import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.future.drawlinestorage.gson.GsonUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.BaseResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import okhttp3.Response

abstract class BaseConsumer<T>(val callback: IResponseCallback<T>) :
    Consumer<Response?> {

    /**
     * 子类实现此方法用来解析返回json串到指定JavaBean
     */
    abstract fun parseBean(jsonString: String): BaseResponse<T>?

    override fun accept(response: Response?) {
        // A null response reports -10000, the same code used for empty or undecodable bodies.
        if (response == null) {
            runOnMainThread {
                callback.onError(-10000, "request resonse is null")
            }
            return
        }

        if (response.isSuccessful) {
            // Exceptions from reading the body, Gson or parseBean are caught here.
            runCatching {
                val jsonString = response.body()?.string()
                if (jsonString.isNullOrEmpty()) {
                    runOnMainThread {
                        callback.onError(-10000, response.message())
                    }
                    // runCatching is inline, so this returns from accept itself.
                    return
                }
                // Only the envelope is decoded first, so server errors can be reported without
                // knowing T.
                val state = GsonUtil.fromJson(jsonString, State::class.java)
                if (state == null) {
                    runOnMainThread {
                        callback.onError(-10000, response.message())
                    }
                } else {
                    // For example, status_code 0 goes to parseBean, while 1001 goes to
                    // onError(1001, status_msg).
                    if (state.isSuccess) {
                        val bean = parseBean(jsonString)
                        if (bean != null) {
                            runOnMainThread {
                                callback.onSuccess(bean.data)
                            }
                        }
                    } else {
                        runOnMainThread {
                            callback.onError(state.code, state.msg)
                        }
                    }
                }
            }.onFailure {
                runOnMainThread {
                    callback.onFailure(it)
                }
            }
        } else {
            runOnMainThread {
                callback.onError(response.code(), response.message())
            }
            // On the success path string() consumes and closes the body; here it is never read, so
            // it is closed explicitly.
            response.body()?.close()
        }
    }

    @Suppress("DEPRECATION")
    fun runOnMainThread(function: () -> Unit) {
        // The Single never emits. Subscribing on the main-thread scheduler just runs function
        // there, and the Disposable is dropped.
        Single.create<Unit> {
            function()
        }.subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    data class State(
        @SerializedName("status_code")
        var code: Int,
        @SerializedName("status_msg")
        var msg: String
    ) {
        val isSuccess: Boolean
            get() = code == 0
    }
}
