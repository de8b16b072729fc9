/*
 * Base list page for several financing tabs. Subclasses set assetUrl and requestTag in their init
 * blocks. initViews then calls requestData, which posts one page of 20 rows, sorted by sortField
 * and sortType, to the server that AppProvider resolves from assetUrl. A parsed response goes to
 * onDataLoaded, while network or parse failures call postPreviousPage. Each method first checks
 * the companion's changeQuickRedirect and lets PatchProxy take over when it reports isSupported.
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

open class HangQingFinancingCommonPage : HangQingFinancingBasePage() {

    /**
     * Tag attached to every request and used by cancelTag to drop the previous one. It is empty
     * until a subclass sets it. When PatchProxy handles the setter, the stored value is left
     * unchanged.
     */
    var requestTag = ""
        set(value) {
            if (changeQuickRedirect != null) {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(value), this,
                        changeQuickRedirect, false, 22263,
                        arrayOf(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
            field = value
        }

    /**
     * Key passed to AppProvider.getServer to obtain the request URL. Each subclass assigns its own
     * key.
     */
    var assetUrl = ""
        set(value) {
            if (changeQuickRedirect != null) {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(value), this,
                        changeQuickRedirect, false, 22264,
                        arrayOf(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
            field = value
        }

    /**
     * This block runs before any subclass init block, so assetUrl and requestTag still hold their
     * defaults here. It only sets up sorting and columns.
     */
    init {
        sortField = "raiseRate"
        // headerNames receives the companion's list object itself, so every instance of this class
        // refers to the same mutable list.
        headerNames = fieldNames
        // Indices 2 and 4 line up with "raiseRate" and "thisYearRate" in fieldNames.
        colorColumns = mutableListOf(2, 4)
    }

    override fun initViews(contentView: View) {
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(contentView), this,
                    changeQuickRedirect, false, 22265, arrayOf(View::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // The first request is sent only after the base class has finished its own view setup.
        super.initViews(contentView)
        requestData()
    }

    override fun requestData() {
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 22266, arrayOf(), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // Drop any pending request with the same tag before sending a new one
        OkHttpUtils.getInstance().cancelTag(requestTag)
        val appProvider = AppProvider
        val url = appProvider.getServer(assetUrl)
        // LinkedHashMap keeps insertion order, so the parameters are added as page, pageSize,
        // sortField, sortType.
        val par = LinkedHashMap<String, String>()
        // The page number is sent as text, for example 3 becomes "3". pageSize is fixed at 20 rows
        // per request.
        par.put("page", page.toString())
        par.put("pageSize", "20")
        par.put("sortField", this.sortField)
        par.put("sortType", this.sortType)
        // Tagging the call lets the cancelTag above drop it if requestData runs again before it
        // finishes. The cookie is read from AppProvider at each call. The cast gives access to
        // params on the chained builder.
        val builder = OkHttpUtils.post().url(url).tag(requestTag).addHeader("cookie", appProvider.getCookie())
                as PostFormBuilder
        // Both connect and read timeouts are 8000 ms. The callback parses the body into
        // FinancingIntegratedResponseModel.
        builder.params(par).build(null)
                .connTimeOut(8000)
                .readTimeOut(8000)
                .execute(object : OkCallback<FinancingIntegratedResponseModel>(
                        FinancingIntegratedResponseModel::class.java) {

                    // Inside the callback, this is the callback object, not the page. The result
                    // may be null and is handed to onDataLoaded unchanged.
                    override fun onSuccess(call: Call?, result: FinancingIntegratedResponseModel?) {
                        if (changeQuickRedirect != null) {
                            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(call, result), this,
                                    changeQuickRedirect, false, 22268,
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
                                    changeQuickRedirect, false, 22269, arrayOf(Exception::class.java), Void.TYPE)
                            if (proxy.isSupported) {
                                return
                            }
                        }
                        // A body that cannot be parsed is treated like a network failure, through
                        // postPreviousPage.
                        postPreviousPage()
                    }

                    override fun onFailure(call: Call?, e: IOException) {
                        if (changeQuickRedirect != null) {
                            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(call, e), this,
                                    changeQuickRedirect, false, 22270,
                                    arrayOf(Call::class.java, IOException::class.java), Void.TYPE)
                            if (proxy.isSupported) {
                                return
                            }
                        }
                        postPreviousPage()
                    }
                })
    }

    override fun initFilterLayout() {
        if (changeQuickRedirect != null) {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22267,
                    arrayOf(), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // Pages built on this class never show the multi-filter layout.
        multipleFilterLayout.visibility = View.GONE
    }

    companion object {
        /**
         * Column keys in order, with an empty entry at index 0. The default sortField "raiseRate"
         * sits at index 2.
         */
        private val fieldNames: MutableList<String> = mutableListOf("", "eval", "raiseRate", "lastEval", "thisYearRate", "endDate")

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
