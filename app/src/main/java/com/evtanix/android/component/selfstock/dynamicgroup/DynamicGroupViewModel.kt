/*
 * Runs a stock query against a configured backend and publishes the result through LiveData for
 * fragments to observe. queryStocks checks the network, URL-encodes the query onto a base URL,
 * then subscribes an RxJava chain whose body, fetchStocks, makes a blocking HTTP request on the io
 * scheduler and parses the JSON with Gson. Results, errors and completion reach companion
 * callbacks on the main thread, which write stocksLiveData, updateTimeLiveData and
 * loadingLiveData. A new query, cancelFetch or onCleared disposes the held subscription.
 */
package com.evtanix.android.component.selfstock.dynamicgroup

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.evtanix.android.base_common_util.ServerTimeProvider
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo.WencaiHttpResponsePojo
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils
import com.evtanix.baselib.http.HttpTools
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.toast.HXToast
import com.landevex.utils.CommonUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit

class DynamicGroupViewModel : ViewModel() {

    /**
     * Not set back to null after disposal, so cancelFetch relies on isDisposed to skip a repeat
     * dispose.
     */
    private var fetchDisposable: Disposable? = null

    /**
     * True from subscription until onFetchError or onFetchComplete runs; an early return for no
     * network or failed encoding leaves it unchanged.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    val updateTimeLiveData: MutableLiveData<Date> = MutableLiveData()

    val stocksLiveData: MutableLiveData<ArrayList<EQBasicStockInfo>> = MutableLiveData()

    /**
     * The delay holds back the result, not the request: create runs as soon as the chain is
     * subscribed on io, and delay(long, TimeUnit) postpones onNext and onComplete by delay ms
     * while errors pass at once. Must run on the main thread because it sets loadingLiveData.value
     * directly.
     */
    @MainThread
    fun queryStocks(context: Context, query: String, delay: Long) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            HXLog.selfcodeLogger().w(TAG, "No network")
            return
        }

        var encodedQuery = ""
        try {
            // Form encoding, so a query such as "a b" becomes "a+b" and non-ASCII characters
            // become %XX escapes of their UTF-8 bytes.
            encodedQuery = URLEncoder.encode(query, "UTF-8")
            HXLog.selfcodeLogger().d(TAG, "succeeded to encode query: \"$query\" to \"$encodedQuery\"")
        } catch (e: UnsupportedEncodingException) {
            val alert = context.getString(R.string.dg_stocks_query_not_accepted_please_add_it_again)
            HXToast.makeText(context, alert, Toast.LENGTH_SHORT).show()
            HXLog.selfcodeLogger().e(TAG, "failed to encode query: \"$query\"", e)
            return
        }
        val queryBaseUrl =
            AppProvider.getServer("http_wencai_backend_dynamic_group_query_base_url")
        val url = "$queryBaseUrl$encodedQuery"
        HXLog.selfcodeLogger().i(TAG, "wencai url:$url")
        // Kept so cancelFetch can dispose it. A second call disposes the earlier subscription
        // before replacing it.
        cancelFetch()
        fetchDisposable = createFetchObservable(url)
            .delay(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFetchStocks(this, it) },
                { onFetchError(this, context, it) },
                { onFetchComplete(this) },
            )
        // Set after subscribe returns; the callbacks are posted to the main thread and delayed, so
        // they run later and cannot be overwritten by this true.
        loadingLiveData.value = true
    }

    /**
     * Disposal stops all callbacks, so loadingLiveData keeps its current value; fetchStocks also
     * checks isDisposed after its blocking request and then emits nothing.
     */
    fun cancelFetch() {
        fetchDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    override fun onCleared() {
        cancelFetch()
        super.onCleared()
    }

    private fun createFetchObservable(url: String): Observable<ArrayList<EQBasicStockInfo>> =
        Observable.create { emitter -> fetchStocks(url, emitter) }

    companion object {

        const val TAG = "DynamicGroupViewModel"

        /**
         * Uses the default key for the class, the same one sharedOf uses, so a model created here
         * is what a descendant's sharedOf finds.
         */
        fun obtain(fragment: Fragment): DynamicGroupViewModel {
            return ViewModelProviders.of(fragment).get(DynamicGroupViewModel::class.java)
        }

        // Resolves the model from the parent fragment so that child fragments share one instance.
        fun sharedOf(fragment: Fragment): DynamicGroupViewModel {
            return ViewModelProvider(
                fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    // Runs only when this fragment's store lacks the model; it recurses to the
                    // parent, climbing until an ancestor holds one, and throws
                    // UnsupportedOperationException if the parents run out first. The found
                    // instance is then kept in this fragment's store too.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        Objects.requireNonNull(
                            modelClass.cast(
                                sharedOf(fragment.parentFragment ?: throw UnsupportedOperationException(
                                    "Cannot find the value of type:" + modelClass +
                                        " from fragment:" + fragment.toString())
                                )
                            )
                        )
                }
            ).get(DynamicGroupViewModel::class.java)
        }

        /**
         * Loading is cleared afterwards by onFetchComplete, which fetchStocks emits right after
         * this value.
         */
        private fun onFetchStocks(model: DynamicGroupViewModel, list: ArrayList<EQBasicStockInfo>) {
            HXLog.selfcodeLogger().i(TAG, "fetch stocks: $list")
            model.stocksLiveData.value = list
            model.updateTimeLiveData.value = Date(ServerTimeProvider.getServerTime())
        }

        /**
         * The context is the one passed to queryStocks, held by the subscription until it ends or
         * is disposed.
         */
        private fun onFetchError(model: DynamicGroupViewModel, context: Context, e: Throwable) {
            model.loadingLiveData.value = false
            HXLog.selfcodeLogger().i(TAG, "fetch onError()")
            val alert = context.getString(R.string.dg_stocks_update_failed_try_later)
            HXToast.makeText(context, alert, Toast.LENGTH_SHORT).show()
            HXLog.selfcodeLogger().e(TAG, "failed to fetch json from wencai")
            e.printStackTrace()
        }

        private fun onFetchComplete(model: DynamicGroupViewModel) {
            model.loadingLiveData.value = false
            HXLog.selfcodeLogger().i(TAG, "fetch onCompleted()")
        }

        private fun fetchStocks(
            url: String,
            emitter: ObservableEmitter<ArrayList<EQBasicStockInfo>>
        ) {
            val header = HashMap<String, String>()
            val cookie = AppProvider.getCookie()
            if (TextUtils.isEmpty(cookie)) {
                HXLog.selfcodeLogger().d(TAG, "getFetchDynamicStocksObservable: cookie is empty!")
            }
            header["Cookie"] = cookie ?: ""

            // Blocking call on the io thread; the emitter is checked only after it returns.
            val msg = HttpTools.requestBytesWithDefaults(url, header, false, HxHttpTools.httpTcpDnsService())
            if (emitter.isDisposed) {
                HXLog.selfcodeLogger().w(TAG, "getFetchDynamicStocksObservable: emitter.isDisposed")
            } else if (msg?.contentBytes != null) {
                val json = String(msg.contentBytes, StandardCharsets.UTF_8)
                // A malformed body makes Gson throw inside create, which RxJava routes to
                // onFetchError.
                val responseObj: WencaiHttpResponsePojo = Gson().fromJson(
                    json,
                    WencaiHttpResponsePojo::class.java
                )
                HXLog.selfcodeLogger().i(TAG, responseObj.toString())
                // A null stockList is an error, while an empty list still emits and completes.
                responseObj.stockList?.let {
                    emitter.onNext(DynamicGroupUtils.toEQBasicStockInfos(it))
                    emitter.onComplete()
                } ?: run {
                    emitter.onError(com.evtanix.exception.Exception("stockList == null"))
                }
            } else if (msg == null) {
                emitter.onError(com.evtanix.exception.Exception("msg == null"))
            } else {
                emitter.onError(com.evtanix.exception.Exception("msg.contentBytes == null"))
            }
        }
    }
}
