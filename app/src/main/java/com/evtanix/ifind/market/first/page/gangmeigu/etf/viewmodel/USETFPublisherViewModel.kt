/*
 * Fetches a list of publisher name strings from a URL looked up by key and exposes it through
 * publisherListLiveData. loadPublisherList builds an Observable whose body, requestPublisherList,
 * runs on the io scheduler: it makes a blocking HTTP GET, parses the JSON and emits the list. The
 * observer receives the list on the main thread and passes it to postPublisherList. The
 * subscription handle is kept in the disposable field, so refreshData can cancel a request that is
 * still running and clear the published list.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel

import com.google.gson.reflect.TypeToken
import com.evtanix.android.component.hangqing.etf.model.base.HxMutableLiveData
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.first.page.AbstractViewModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpListData
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class USETFPublisherViewModel : AbstractViewModel() {

    /**
     * Set in onSubscribe and disposed by refreshData; each loadPublisherList call overwrites it,
     * so only the most recent subscription can be cancelled through it.
     */
    private var disposable: Disposable? = null

    /**
     * Created on first access; UI observers read the list here, and refreshData calls clear on it.
     */
    val publisherListLiveData by lazy {
        HxMutableLiveData<List<String>>()
    }

    fun loadPublisherList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82201, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Any exception thrown inside this block, including one from the network call, is routed
        // by RxJava to onError. With subscribeOn, onSubscribe has already stored the handle before
        // this block runs on the io thread.
        Observable.create<List<String>> {
            requestPublisherList(disposable, it)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<List<String>> {
                // The parameter shadows the field, which is why the assignment uses the qualified
                // this.
                override fun onSubscribe(disposable: Disposable) {
                    if (PatchProxy.proxy(arrayOf(disposable), this, changeQuickRedirect, false, 82208, arrayOf(Disposable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    this@USETFPublisherViewModel.disposable = disposable
                }

                // Runs on the main thread because of observeOn.
                override fun onNext(data: List<String>) {
                    if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 82207, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    postPublisherList(data)
                }

                override fun onError(e: Throwable) {
                    if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 82209, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Failures are only logged, so publisherListLiveData keeps whatever value it
                    // held before.
                    HXLog.gangMeiguLogger().e("AbstractViewModel", "sendPublisherListRequest request error, throwable = $e")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Runs on the io scheduler and makes a synchronous call through execute(); each emit checks
     * isDisposed so a cancelled request does not push into a disposed stream.
     */
    private fun requestPublisherList(
        disposable: Disposable?,
        publisherList: ObservableEmitter<List<String>>
    ) {
        if (PatchProxy.proxy(arrayOf(disposable, publisherList), this, changeQuickRedirect, false, 82202, arrayOf(Disposable::class.java, ObservableEmitter::class.java), Void.TYPE).isSupported) {
            return
        }
        val publisherListUrl: String = MarketUtil.getUrlByKey("hangqing_us_etf_publisher_url")
        // execute() blocks until the response arrives; this is acceptable only because subscribeOn
        // moves the work to the io scheduler.
        val publisherListHttpData = OkHttpUtils.get()
            .url(publisherListUrl)
            .build(null)
            .execute()
        val responseStr = filterResponseBody(disposable, publisherListHttpData)
        // A null or empty body becomes an error, and nothing is emitted.
        if (responseStr == null || responseStr.isEmpty()) {
            if (!publisherList.isDisposed) {
                publisherList.onError(Exception("request data is empty"))
            }
            return
        }
        val resultListData: HttpListData<String>? = GsonUtil.getGson().fromJson(
            responseStr,
            object : TypeToken<HttpListData<String>?>() {}.type
        )
        // statusCode 0 is the only success case. A null parse result also goes to the else branch,
        // because the safe call yields null, not 0. On success the list is emitted once and the
        // stream completes.
        if (resultListData?.statusCode == 0) {
            if (!publisherList.isDisposed) {
                publisherList.onNext(resultListData.data!!)
                publisherList.onComplete()
            }
        } else {
            if (!publisherList.isDisposed) {
                publisherList.onError(Exception("requestPublisherListHttpData result code is${resultListData?.statusMsg ?: null}"))
            }
        }
    }

    private fun postPublisherList(result: List<String>) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 82203, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // postValue may be called from any thread; observers receive the value on the main thread.
        publisherListLiveData.postValue(result)
    }

    override fun refreshData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82204, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Disposing first makes the isDisposed checks in requestPublisherList drop any late
        // result, so a response to the cancelled request cannot refill the list after it is
        // cleared.
        disposable?.dispose()
        publisherListLiveData.clear()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
