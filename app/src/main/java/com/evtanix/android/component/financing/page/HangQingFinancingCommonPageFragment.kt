/*
 * Fragment counterpart of the common financing list page, used by the tab fragments. Subclasses
 * set assetUrl and requestTag in their init blocks. initContentView then calls loadData, which
 * cancels any request with the same tag and posts page pageNumber, 20 rows, sorted by sortField
 * and sortMode, to the URL resolved from assetUrl. A parsed result goes to onDataLoaded, and any
 * failure goes to onRequestFailed. Every method defers to PatchProxy when the companion's
 * changeQuickRedirect is set and reports isSupported.
 */
package com.evtanix.android.component.financing.page

import android.view.View
import com.evtanix.android.component.financing.model.FinancingIntegratedResponseModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.net.okhttp.callback.OkCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.IOException
import okhttp3.Call

open class HangQingFinancingCommonPageFragment : HangQingFinancingBasePageFragment() {

    /**
     * Tag shared by each request from this fragment and used to cancel the previous one. It stays
     * empty until a subclass assigns it.
     */
    var requestTag = ""
        set(value) {
            if (changeQuickRedirect != null) {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(value), this,
                        changeQuickRedirect, false, 22271,
                        arrayOf(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
            field = value
        }

    /**
     * Lookup key for AppProvider.getServer, assigned by each subclass. The setter leaves the value
     * unchanged when PatchProxy handles the call.
     */
    var assetUrl = ""
        set(value) {
            if (changeQuickRedirect != null) {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(value), this,
                        changeQuickRedirect, false, 22272,
                        arrayOf(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
            field = value
        }

    /**
     * This block runs before subclass init blocks, so only sorting and column settings are fixed
     * here.
     */
    init {
        sortField = "raiseRate"
        // sortIds is assigned the companion's list object, which all instances of this class then
        // share.
        sortIds = fieldNames
        // Entries 2 and 4 match the "raiseRate" and "thisYearRate" positions in fieldNames.
        stockColorColumns = mutableListOf(2, 4)
    }

    override fun initContentView(contentView: View) {
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(contentView), this,
                    changeQuickRedirect, false, 22273, arrayOf(View::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        super.initContentView(contentView)
        // Loading starts only after the parent has built the content view.
        loadData()
    }

    override fun loadData() {
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 22274, arrayOf(), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // Drop any pending request with the same tag before sending a new one
        OkHttpUtils.getInstance().cancelTag(requestTag)
        val appProvider = AppProvider
        val url = appProvider.getServer(assetUrl)
        // Insertion order is kept: page, pageSize, sortField, sortType.
        val par = LinkedHashMap<String, String>()
        // pageNumber is sent as text, for example 1 becomes "1". pageSize is always 20.
        par.put("page", pageNumber.toString())
        par.put("pageSize", "20")
        par.put("sortField", this.sortField)
        // The sort direction comes from sortMode in this class, while the page class uses
        // sortType.
        par.put("sortType", this.sortMode)
        // The request tag ties this call to the cancelTag above. The cookie is read fresh from
        // AppProvider, and the cast exposes params on the builder.
        val builder = OkHttpUtils.post().url(url).tag(requestTag).addHeader("cookie", appProvider.getCookie())
                as PostFormBuilder
        // Connect and read timeouts are 8000 ms each. The body is parsed into
        // FinancingIntegratedResponseModel.
        builder.params(par).build(null)
                .connTimeOut(8000)
                .readTimeOut(8000)
                .execute(object : OkCallback<FinancingIntegratedResponseModel>(
                        FinancingIntegratedResponseModel::class.java) {

                    // Here this refers to the callback object. A null result is still passed to
                    // onDataLoaded.
                    override fun onSuccess(call: Call?, result: FinancingIntegratedResponseModel?) {
                        if (changeQuickRedirect != null) {
                            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(call, result), this,
                                    changeQuickRedirect, false, 22276,
                                    arrayOf(Call::class.java, FinancingIntegratedResponseModel::class.java),
                                    Void.TYPE)
                            if (proxy.isSupported) {
                                return
                            }
                        }
                        onDataLoaded(result)
                    }

                    override fun onParseError(e: Exception?) {
                        if (changeQuickRedirect != null) {
                            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(e), this,
                                    changeQuickRedirect, false, 22277, arrayOf(Exception::class.java), Void.TYPE)
                            if (proxy.isSupported) {
                                return
                            }
                        }
                        // Parse errors and network failures both end in onRequestFailed, so
                        // callers cannot tell them apart.
                        onRequestFailed()
                    }

                    override fun onFailure(call: Call?, e: IOException) {
                        if (changeQuickRedirect != null) {
                            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(call, e), this,
                                    changeQuickRedirect, false, 22278,
                                    arrayOf(Call::class.java, IOException::class.java), Void.TYPE)
                            if (proxy.isSupported) {
                                return
                            }
                        }
                        onRequestFailed()
                    }
                })
    }

    override fun initFilterLayout() {
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22275,
                    arrayOf(), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // The multi-filter layout is always hidden for fragments built on this class.
        multipleFilterLayout.visibility = View.GONE
    }

    companion object {
        /**
         * Column keys in order, with an empty first entry. The default sortField "raiseRate" is at
         * index 2.
         */
        private val fieldNames: MutableList<String> = mutableListOf("", "eval", "raiseRate", "lastEval", "thisYearRate", "endDate")

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
