/*
 * Fetches bond capital market chart data over HTTP and exposes it to fragments as two LiveData
 * values: a load state (idle, loading, success or failure) and the response data. loadChart marks
 * the state loading, cancels any earlier request tagged with the same key, then issues a GET. Its
 * callbacks move the state to success with data, or to failure. sharedOf lets nested fragments
 * reuse the instance held by an ancestor fragment, while of scopes one to a single fragment.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model.BondCapitalMarketChartResponseModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkGsonParser
import com.evtanix.net.okhttp.parser.OkMoshiParser
import java.io.IOException
import java.util.Objects
import okhttp3.Call

class BondCapitalMarketChartCardViewModel: ViewModel() {

    companion object{
        /**
         * 初始空闲状态
         */
        const val STATE_IDLE = 0
        /**
         * 加载中
         */
        const val STATE_LOADING = 1
        /**
         * 加载完成
         */
        const val STATE_SUCCESS = 2
        /**
         * 加载失败
         */
        const val STATE_FAILURE = 3

        /**
         * 先在当前 Fragment 中查找，找不到时到父 Fragment 中获取
         */
        fun sharedOf(fragment: Fragment): BondCapitalMarketChartCardViewModel {
            // Runs only when this fragment's store lacks the instance. It recursively borrows the
            // parent's instance and throws at a fragment with no parent, so an ancestor must
            // already hold one.
            val provider = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val parentFragment = fragment.parentFragment
                        ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                    val result = modelClass.cast(sharedOf(parentFragment))
                    return Objects.requireNonNull(result)
                }
            }
            return ViewModelProvider(fragment.viewModelStore, provider).get(
                BondCapitalMarketChartCardViewModel::class.java)
        }
        fun of(fragment: Fragment): BondCapitalMarketChartCardViewModel {
            return ViewModelProviders.of(fragment).get(BondCapitalMarketChartCardViewModel::class.java)
        }
    }

    /**
     * 状态
     */
    var statusLiveData = MutableLiveData<Int>().apply {
        // Observers see STATE_IDLE before any load is attempted.
        value = STATE_IDLE
    }

    /**
     * 数据
     */
    var dataLiveData = MutableLiveData<BondCapitalMarketChartResponseModel.Data>()

    /**
     * Changes only the state; dataLiveData keeps whatever data the last successful load set.
     */
    fun showFailure() {
        statusLiveData.value = STATE_FAILURE
    }

    fun loadChart(urlKey: String? = null){
        // A null or empty key sends no request and leaves the state unchanged.
        if (urlKey.isNullOrEmpty()) {
            return
        }
        statusLiveData.value = STATE_LOADING
        // The new request uses the same tag, so calling again with the same key drops the
        // in-flight request. That request then reaches onFailure as cancelled.
        OkHttpUtils.getInstance()
            .cancelTag(urlKey)
        val parser = if (HexinUtils.canDeserializeAny()) {
            OkMoshiParser(MoshiUtil.getMoshi())
        } else {
            OkGsonParser(GsonUtil.getGson())
        }
        // The key is resolved to the request URL, and the shared cookie is sent as a header.
        val server = AppProvider.getServer(urlKey)
        val mCookie = AppProvider.getCookie()
        OkHttpUtils.get()
            .url(server)
            .tag(urlKey)
            .addHeader("cookie", mCookie)
            .params(null)
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<BondCapitalMarketChartResponseModel>(
                parser,
                BondCapitalMarketChartResponseModel::class.java
            ) {
                override fun onSuccess(call: Call?, result: BondCapitalMarketChartResponseModel?) {
                    // A null result and a result whose requestSuccess is false both count as
                    // failure. The state is set before the data, and data is only replaced on
                    // success.
                    if (result?.requestSuccess() == true) {
                        statusLiveData.value = STATE_SUCCESS
                        dataLiveData.value = result.data
                    } else {
                        showFailure()
                    }
                }

                override fun onParseError(e: Exception?) {
                    showFailure()
                }

                override fun onFailure(call: Call, e: IOException) {
                    super.onFailure(call, e)
                    // Cancelled calls, such as one superseded through cancelTag, return silently
                    // so they cannot turn a newer request's loading state into failure. Other I/O
                    // errors set failure through GlobalHandler.post.
                    if (call.isCanceled) {
                        return
                    }
                    GlobalHandler.post {
                        showFailure()
                    }
                }
            })
    }
}
