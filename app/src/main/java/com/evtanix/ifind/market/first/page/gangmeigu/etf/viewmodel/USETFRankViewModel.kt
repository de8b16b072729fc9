/*
 * Loads the data behind a ranked list of US ETFs: publisher names, outer rank types, rank
 * categories, filter menu configs and the filtered rank table, each fetched from a URL looked up
 * by key through MarketUtil. Each loader wraps a blocking OkHttp call in an Observable that runs
 * on the io scheduler. It parses the JSON with Gson and, on success, posts the result into a
 * lazily created HxMutableLiveData that the screen observes. Every request keeps its Disposable in
 * a field, so refreshData can cancel all five and then clear the LiveData. initFilterData picks
 * between fetching publishers and asking pmRequestDataManager to reload files, based on the
 * staleness of three cached files.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel

import com.google.gson.reflect.TypeToken
import com.evtanix.android.component.hangqing.etf.model.base.HxMutableLiveData
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.first.page.AbstractViewModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFRequestParams
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfFilterDataHelper
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfPmRequestDataManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfFilterEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterConfigsEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterTypeEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpListData
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpRankEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.UsOutFilterTypeEntity
import com.evtanix.ifind.market.first.page.gangmeigu.wencai.HttpData
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType

/**
 *
 * 美股 -- 全球ETF -- 排行页面ViewModel
 */
class USETFRankViewModel : AbstractViewModel() {

    /**
     * Each field holds the subscription of the latest call to its loader; a new call overwrites
     * the field without disposing the earlier subscription, and refreshData disposes whatever is
     * held at that moment.
     */
    private var outRankTypeDisposable: Disposable? = null
    private var rankTypeDisposable: Disposable? = null
    private var rankFilterDisposable: Disposable? = null
    private var filterConfigsDisposable: Disposable? = null
    private var publisherDisposable: Disposable? = null
    /**
     * Kotlin lazy is synchronized by default, so each LiveData is built once, on the first read of
     * its public getter near the end of the class.
     */
    private val outRankTypeListLiveDataLazy = lazy { HxMutableLiveData<List<UsOutFilterTypeEntity.ListBean>>() }
    private val rankTypeListLiveDataLazy = lazy { HxMutableLiveData<List<FilterTypeEntity>>() }
    private val rankFilterListLiveDataLazy = lazy { HxMutableLiveData<List<HttpRankEntity.ListBean>>() }
    private val rankFilterItemClickLiveDataLazy = lazy { HxMutableLiveData<IntArray>() }
    private val filterConfigsLiveDataLazy = lazy { HxMutableLiveData<FilterConfigsEntity>() }
    private val publisherListLiveDataLazy = lazy { HxMutableLiveData<List<String>>() }
    /**
     * Assigned from outside; while it is null the reload branch of initFilterData does nothing.
     */
    var pmRequestDataManager: USEtfPmRequestDataManager? = null
    /**
     * Set by loadRankTypes on success to the same list it posts, so callers can read the latest
     * categories without observing; a failed request leaves the previous value in place.
     */
    var filterTypeList: List<FilterTypeEntity>? = null

    /**
     * hasLocalFilterData is true when any of the three cached files is stale; in that case only
     * the publisher list is fetched, otherwise pmRequestDataManager is asked to reload its files.
     */
    fun initFilterData() {
        if (hasLocalFilterData()) {
            sendPublisherListRequest()
        } else {
            pmRequestDataManager?.reloadFiles()
        }
    }

    private fun sendPublisherListRequest() {
        // subscribeOn makes the create block run on an io thread wherever it sits in the chain, so
        // the blocking request stays off the main thread; observeOn then delivers onNext and
        // onError on the main thread.
        Observable.create(ObservableOnSubscribe<List<String>> { emitter ->
            requestPublisherList(publisherDisposable, emitter)
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Observer<List<String>> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored so refreshData can cancel this request; the request method reads
                        // the field again when it runs.
                        publisherDisposable = d
                    }

                    override fun onNext(data: List<String>) {
                        postPublisherListResult(data)
                    }

                    override fun onError(e: Throwable) {
                        HXLog.usEtfLogger().e("AbstractViewModel", "sendPublisherListRequest request error, throwable = $e")
                        // Posting null on failure tells observers the request has ended with no
                        // data.
                        postPublisherListResult(null)
                    }

                    override fun onComplete() {}
                })
    }

    fun loadOutRankTypes() {
        Observable.create(ObservableOnSubscribe<List<UsOutFilterTypeEntity.ListBean>> { emitter ->
            requestOutRankTypes(outRankTypeDisposable, emitter)
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Observer<List<UsOutFilterTypeEntity.ListBean>> {
                    override fun onSubscribe(d: Disposable) {
                        outRankTypeDisposable = d
                    }

                    override fun onNext(data: List<UsOutFilterTypeEntity.ListBean>) {
                        postOutRankTypesResult(data)
                    }

                    override fun onError(e: Throwable) {
                        // Nothing is posted on failure, so observers of outRankTypeListLiveData
                        // keep the previous list; loadRankFilter behaves the same way.
                        HXLog.usEtfLogger().e("AbstractViewModel", "sendOutRankTypeRequest request error, throwable = $e")
                    }

                    override fun onComplete() {}
                })
    }

    fun loadRankTypes() {
        Observable.create(ObservableOnSubscribe<List<FilterTypeEntity>> { emitter ->
            requestRankTypes(rankTypeDisposable, emitter)
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Observer<List<FilterTypeEntity>> {
                    override fun onSubscribe(d: Disposable) {
                        rankTypeDisposable = d
                    }

                    override fun onNext(data: List<FilterTypeEntity>) {
                        // Cached before posting so filterTypeList and the LiveData hold the same
                        // list.
                        filterTypeList = data
                        postRankTypesResult(data)
                    }

                    override fun onError(e: Throwable) {
                        HXLog.usEtfLogger().e("AbstractViewModel", "sendRankTypeRequest request error, throwable = $e")
                        // A failure posts null but leaves filterTypeList as it was.
                        postRankTypesResult(null)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * dataBean and isRankOut are turned into the POST body by USETFRequestParams.toRequestJson;
     * isRankOut defaults to true.
     */
    fun loadRankFilter(dataBean: EtfFilterEntity, isRankOut: Boolean = true) {
        Observable.create(ObservableOnSubscribe<List<HttpRankEntity.ListBean>> { emitter ->
            requestRankFilter(rankFilterDisposable, emitter, dataBean, isRankOut)
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Observer<List<HttpRankEntity.ListBean>> {
                    override fun onSubscribe(d: Disposable) {
                        rankFilterDisposable = d
                    }

                    override fun onNext(data: List<HttpRankEntity.ListBean>) {
                        postRankFilterResult(data)
                    }

                    override fun onError(e: Throwable) {
                        HXLog.usEtfLogger().e("AbstractViewModel", "sendRankFilterRequest request error, throwable = $e")
                    }

                    override fun onComplete() {}
                })
    }

    fun loadFilterConfigs() {
        Observable.create(ObservableOnSubscribe<FilterConfigsEntity> { emitter ->
            requestFilterConfigs(filterConfigsDisposable, emitter)
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Observer<FilterConfigsEntity> {
                    override fun onSubscribe(d: Disposable) {
                        filterConfigsDisposable = d
                    }

                    override fun onNext(data: FilterConfigsEntity) {
                        postFilterConfigsResult(data)
                    }

                    override fun onError(e: Throwable) {
                        HXLog.usEtfLogger().e("AbstractViewModel", "sendLeverRatioRequest request error, throwable = $e")
                        // The log text names lever ratio, but this handler serves the filter
                        // config request; null is posted so observers stop waiting.
                        postFilterConfigsResult(null)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * postValue can be called from any thread; if several values are posted before the main thread
     * dispatches them, observers receive only the last one.
     */
    private fun postOutRankTypesResult(result: List<UsOutFilterTypeEntity.ListBean>?) {
        outRankTypeListLiveData.postValue(result)
    }

    private fun postPublisherListResult(result: List<String>?) {
        publisherListLiveData.postValue(result)
    }

    private fun postRankTypesResult(result: List<FilterTypeEntity>?) {
        rankTypeListLiveData.postValue(result)
    }

    private fun postRankFilterResult(result: List<HttpRankEntity.ListBean>?) {
        rankFilterListLiveData.postValue(result)
    }

    private fun postFilterConfigsResult(result: FilterConfigsEntity?) {
        filterConfigsLiveData.postValue(result)
    }

    /**
     * Returns an empty list instead of null, because RxJava 2 does not accept null in onNext; a
     * missing data block therefore reaches the UI as an empty list.
     */
    private fun extractOutRankTypes(data: UsOutFilterTypeEntity?): List<UsOutFilterTypeEntity.ListBean> {
        return data?.list ?: ArrayList()
    }

    private fun extractRankFilterItems(data: HttpRankEntity?): List<HttpRankEntity.ListBean> {
        return data?.list ?: ArrayList()
    }

    private fun hasLocalFilterData(): Boolean {
        val filterFileHelper = USEtfFilterDataHelper
        // Each name is a cache file checked by USEtfFilterDataHelper.isCacheStale.
        val publisherStale = filterFileHelper.isCacheStale("more_publisher.txt")
        val typeStale = filterFileHelper.isCacheStale("type.txt")
        val leverRatioStale = filterFileHelper.isCacheStale("lever_ratio.txt")
        // Any stale file makes the result true; for example, publisher fresh, type stale and lever
        // ratio fresh gives false || false || true, which is true.
        return publisherStale || leverRatioStale || typeStale
    }

    private fun requestPublisherList(disposable: Disposable?, emitter: ObservableEmitter<List<String>>) {
        val url = MarketUtil.getUrlByKey("hangqing_us_etf_publisher_url")
        val getRequestBuilder = OkHttpUtils.get().url(url)
        // execute runs synchronously on the calling thread, which is the io thread here;
        // filterResponseBody gets both the response and the disposable and returns the body string
        // checked next.
        val responseBody = filterResponseBody(disposable, getRequestBuilder.build(null).execute())
        // An empty or null body ends the request with an error only while the subscriber is still
        // attached.
        if (responseBody.isNullOrEmpty() && !emitter.isDisposed) {
            emitter.onError(Exception("request data is empty"))
            return
        }
        // The anonymous TypeToken subclass keeps the generic argument String at runtime, so Gson
        // can build HttpListData<String>.
        val httpData: HttpListData<String>? = GsonUtil.getGson().fromJson(responseBody, object : TypeToken<HttpListData<String>>() {}.type)
        // statusCode 0 is the success case. If parsing gives null, the safe call makes the
        // comparison false, so the error branch runs and its message ends in the literal text
        // null, with no space after is.
        if (httpData?.statusCode == 0 && !emitter.isDisposed) {
            emitter.onNext(httpData.data)
            emitter.onComplete()
        } else if (!emitter.isDisposed) {
            emitter.onError(Exception("requestPublisherListHttpData result code is" + httpData?.statusMsg))
        }
    }

    private fun requestOutRankTypes(disposable: Disposable?, emitter: ObservableEmitter<List<UsOutFilterTypeEntity.ListBean>>) {
        val url = MarketUtil.getUrlByKey("hangqing_us_etf_out_rank_type_url")
        val getRequestBuilder = OkHttpUtils.get().url(url)
        val responseBody = filterResponseBody(disposable, getRequestBuilder.build(null).execute())
        if (responseBody.isNullOrEmpty() && !emitter.isDisposed) {
            emitter.onError(Exception("request data is empty"))
            return
        }
        val httpData: HttpData<UsOutFilterTypeEntity>? = GsonUtil.getGson().fromJson(responseBody, object : TypeToken<HttpData<UsOutFilterTypeEntity>>() {}.type)
        // The list is extracted before the status check, so a non-zero status still computes it
        // but emits only the error.
        val outTypes: List<UsOutFilterTypeEntity.ListBean> = extractOutRankTypes(httpData?.data)
        if (httpData?.statusCode == 0 && !emitter.isDisposed) {
            emitter.onNext(outTypes)
            emitter.onComplete()
        } else if (!emitter.isDisposed) {
            emitter.onError(Exception("requestOutRankTypeHttpData result code is" + httpData?.statusMsg))
        }
    }

    private fun requestRankTypes(disposable: Disposable?, emitter: ObservableEmitter<List<FilterTypeEntity>>) {
        val url = MarketUtil.getUrlByKey("hangqing_us_etf_rank_type_url")
        val getRequestBuilder = OkHttpUtils.get().url(url)
        val responseBody = filterResponseBody(disposable, getRequestBuilder.build(null).execute())
        if (responseBody.isNullOrEmpty() && !emitter.isDisposed) {
            emitter.onError(Exception("request data is empty"))
            return
        }
        // The same status handling as the publisher request applies, with FilterTypeEntity items
        // in place of strings.
        val httpData = GsonUtil.getGson().fromJson<HttpListData<FilterTypeEntity>>(responseBody, object : TypeToken<HttpListData<FilterTypeEntity>>() {}.type)
        if (httpData?.statusCode == 0 && !emitter.isDisposed) {
            emitter.onNext(httpData.data)
            emitter.onComplete()
        } else if (!emitter.isDisposed) {
            emitter.onError(Exception("requestRankTypeHttpData result code is" + httpData?.statusMsg))
        }
    }

    private fun requestRankFilter(disposable: Disposable?, emitter: ObservableEmitter<List<HttpRankEntity.ListBean>>, dataBean: EtfFilterEntity, isRankOut: Boolean) {
        val url = MarketUtil.getUrlByKey("hangqing_us_etf_rank_filter_url")
        val jsonString = USETFRequestParams.toRequestJson(dataBean, isRankOut)
        // The content type is given twice: once as the media type of the string body and once as
        // an explicit Content-Type header, both application/json.
        val postJson = OkHttpUtils.postString().content(jsonString).mediaType(MediaType.parse(JSON_MEDIA_TYPE)).addHeader(HEADER_CONTENT_TYPE, JSON_MEDIA_TYPE).url(url)
        val responseBody = filterResponseBody(disposable, postJson.build(null).execute())
        if (responseBody.isNullOrEmpty() && !emitter.isDisposed) {
            emitter.onError(Exception("request data is empty"))
            return
        }
        // The rank rows sit in the list field of HttpRankEntity, wrapped in HttpData;
        // extractRankFilterItems turns a missing block into an empty list.
        val httpData: HttpData<HttpRankEntity>? = GsonUtil.getGson().fromJson(responseBody, object : TypeToken<HttpData<HttpRankEntity>>() {}.type)
        val outTypes: List<HttpRankEntity.ListBean> = extractRankFilterItems(httpData?.data)
        if (httpData?.statusCode == 0 && !emitter.isDisposed) {
            emitter.onNext(outTypes)
            emitter.onComplete()
        } else if (!emitter.isDisposed) {
            emitter.onError(Exception("requestRankFilterHttpData result code is" + httpData?.statusMsg))
        }
    }

    /**
     * The config object is emitted as parsed from the data field, not through an extract helper as
     * the list requests are.
     */
    private fun requestFilterConfigs(disposable: Disposable?, emitter: ObservableEmitter<FilterConfigsEntity>) {
        val url = MarketUtil.getUrlByKey("hangqing_us_etf_filter_configs_url")
        val getRequestBuilder = OkHttpUtils.get().url(url)
        val responseBody = filterResponseBody(disposable, getRequestBuilder.build(null).execute())
        if (responseBody.isNullOrEmpty() && !emitter.isDisposed) {
            emitter.onError(Exception("request data is empty"))
            return
        }
        val httpData: HttpData<FilterConfigsEntity>? = GsonUtil.getGson().fromJson(responseBody, object : TypeToken<HttpData<FilterConfigsEntity>>() {}.type)
        if (httpData?.statusCode == 0 && !emitter.isDisposed) {
            emitter.onNext(httpData.data)
            emitter.onComplete()
        } else if (!emitter.isDisposed) {
            emitter.onError(Exception("requestLeverRatioHttpData result code is" + httpData?.statusMsg))
        }
    }

    /**
     * The requests are disposed before the LiveData are cleared, so a request that finishes later
     * is not delivered into the freshly cleared holders.
     */
    override fun refreshData() {
        outRankTypeDisposable?.dispose()
        rankTypeDisposable?.dispose()
        rankFilterDisposable?.dispose()
        filterConfigsDisposable?.dispose()
        publisherDisposable?.dispose()
        // Reading each getter forces its lazy holder to be created even if that LiveData was never
        // used; rankFilterItemClickLiveData is not cleared here.
        outRankTypeListLiveData.clear()
        rankTypeListLiveData.clear()
        rankFilterListLiveData.clear()
        filterConfigsLiveData.clear()
        publisherListLiveData.clear()
    }

    /**
     * get() 排行类型索引的liveData；用于存储 排行类型的索引数据
     */
    val outRankTypeListLiveData: HxMutableLiveData<List<UsOutFilterTypeEntity.ListBean>>
        get() = outRankTypeListLiveDataLazy.value

    /**
     * get() 排行的数据表格数据的liveData；用于存储 排行的数据表格数据
     */
    val rankFilterListLiveData: HxMutableLiveData<List<HttpRankEntity.ListBean>>
        get() = rankFilterListLiveDataLazy.value

    /**
     * get() 排行列表点击item后的liveData
     */
    val rankFilterItemClickLiveData: HxMutableLiveData<IntArray>
        get() = rankFilterItemClickLiveDataLazy.value

    /**
     * get() 各筛选菜单的配置信息
     */
    val filterConfigsLiveData: HxMutableLiveData<FilterConfigsEntity>
        get() = filterConfigsLiveDataLazy.value

    /**
     * get() 发行人列表的liveData；用于存储列表的数据
     */
    val publisherListLiveData: HxMutableLiveData<List<String>>
        get() = publisherListLiveDataLazy.value

    /**
     * get() 分类（主题、类型等）列表的liveData；用于存储列表的数据
     */
    val rankTypeListLiveData: HxMutableLiveData<List<FilterTypeEntity>>
        get() = rankTypeListLiveDataLazy.value

    /**
     * These are shared by the JSON POST in requestRankFilter, as the body media type and as the
     * header name and value.
     */
    companion object {
        private const val JSON_MEDIA_TYPE = "application/json"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
    }
}
