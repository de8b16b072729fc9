/*
 * Holds the state of the convertible bond analysis screen as LiveData: tab groups parsed from a
 * cached config file when the view model is created, a filter configuration fetched from the
 * server, and filtered bond lists posted back for the current selections. Each request first
 * cancels the in-flight call with the same tag, and callbacks of cancelled calls return early, so
 * only the newest request writes state. Fragments reach one shared instance through sharedOf,
 * which walks up the parent fragment chain.
 */
package com.evtanix.android.component.convertiblebondanalysis.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisFilterConfigModel
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisFilterConfigResponseModel
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisFilterResultResponseModel
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisPageConfig
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisTabConfig
import com.evtanix.android.component.convertiblebondanalysis.model.Stock
import com.evtanix.android.component.convertiblebondanalysis.model.Tab
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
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
import okhttp3.MediaType

class CBondAnalysisViewModel : ViewModel() {
    companion object {
        private const val TAG = "CBondAnalysisViewModel"

        const val FILTER_CONFIG_TAG = "filter_config"
        const val FILTER_RESULT_TAG = "filter_result"

        const val CONTENT_TYPE_JSON = "application/json"

        private const val CONFIG_FILE_PATH = "json/convertible_bond_analysis_config.json"

        /**
         * Returns the view model shared with the parent fragment chain; the nearest
         * fragment's store resolves it from its parent fragment.
         */
        fun sharedOf(fragment: Fragment): CBondAnalysisViewModel {
            // The factory runs only when this fragment's store has no instance yet. It then asks
            // the parent, recursively, and stores the parent's instance here. A fragment with no
            // parent throws, so an ancestor must first create the instance through getFromFragment
            // before any descendant calls sharedOf.
            return ViewModelProvider(fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val parent =
                            fragment.parentFragment ?: throw UnsupportedOperationException(
                                "Cannot find the value of type:" +
                                        modelClass + " from fragment:" + fragment
                            )

                        // modelClass is CBondAnalysisViewModel here, so the cast returns the
                        // parent's instance unchanged.
                        val result = modelClass.cast(sharedOf(parent))
                        return Objects.requireNonNull(result)
                    }
                }).get(
                CBondAnalysisViewModel::class.java
            )
        }

        /**
         * Creates or reuses the instance in this fragment's own store with the default factory;
         * this is how the top of a sharedOf chain gets its instance.
         */
        fun getFromFragment(fragment: Fragment): CBondAnalysisViewModel {
            return ViewModelProviders.of(fragment).get(CBondAnalysisViewModel::class.java)
        }
    }

    /**
     * Exposed as the same mutable object through getTabGroups, and read by findTabConfig.
     */
    private val tabs = MutableLiveData<List<CBondAnalysisTabConfig>>()
    val filterConfig = MutableLiveData<CBondAnalysisFilterConfigModel>()
    val stocks = MutableLiveData<List<Stock>>()
    var loading = MutableLiveData<Boolean>(false)
    var hasResult = MutableLiveData<Boolean>(false)
    val count = MutableLiveData<Int>()
    val tabList = MutableLiveData<List<Tab>>()

    /**
     * Loads the tabs synchronously through setValue, which requires the main thread, so the view
     * model must be created on the main thread.
     */
    init {
        loadTabsFromFile()
    }

    /**
     * A missing cache file becomes an empty string, and so does an unreadable one. Either case,
     * like malformed JSON, ends in the catch block and leaves tabs without a value; findTabConfig
     * then returns null.
     */
    private fun loadTabsFromFile() {
        val config = FileUpdateCtrl.getInstance().getFileCache(CONFIG_FILE_PATH)?.let {
            FileUtil.readStreamAsString(it)
        } ?: ""
        try {
            val pageConfig =
                HexinUtils.getGson().fromJson(config, CBondAnalysisPageConfig::class.java)
            tabs.value = pageConfig.tabs
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getTabGroups() = tabs

    /**
     * Read only by buildFilterParamsJson; the map has one entry per key, so setting a key again
     * replaces its value.
     */
    val filterParams = mutableMapOf<String, String>()

    /**
     * Sends the four filter keys, each with an empty value, independent of filterParams.
     */
    fun buildDefaultFilterJson(): String {
        return JsonObject().apply {
            addProperty("zqpj", "")
            addProperty("lx", "")
            addProperty("hy", "")
            addProperty("tkjd", "")
        }.toString()
    }

    /**
     * Copies every entry as a string property, e.g. {zqpj=A, hy=B} becomes {"zqpj":"A","hy":"B"};
     * an empty map gives {}.
     */
    fun buildFilterParamsJson(): String {
        return JsonObject().apply {
            filterParams.forEach {
                addProperty(it.key, it.value)
            }
        }.toString()
    }

    /**
     * Returns the first tab whose id equals id. A null id matches a tab with a null id. Returns
     * null when no tab matches or no tabs were loaded.
     */
    fun findTabConfig(id: String?): CBondAnalysisTabConfig? {
        return tabs.value?.firstOrNull { it.id == id }
    }

    /**
     * Posts an empty body with 8 second connect and read timeouts. The parser uses Moshi when
     * HexinUtils allows it and Gson otherwise.
     */
    fun requestFilterConfig() {
        OkHttpUtils.getInstance().cancelTag(FILTER_CONFIG_TAG)
        val parser = if (HexinUtils.canDeserializeAny()) {
            OkMoshiParser(MoshiUtil.getMoshi())
        } else {
            OkGsonParser(GsonUtil.getGson())
        }
        val url = AppProvider.getServer("convertible_bond_analysis_filter_config_url")
        OkHttpUtils.postString().url(url)
            .tag(FILTER_CONFIG_TAG)
            .addHeader("cookie", AppProvider.getCookie())
            .mediaType(MediaType.parse(CONTENT_TYPE_JSON))
            .content("")
            .build(null)
            .connTimeOut(8000)
            .readTimeOut(8000)
            .execute(object :
                OkCallback<CBondAnalysisFilterConfigResponseModel>(
                    parser,
                    CBondAnalysisFilterConfigResponseModel::class.java
                ) {
                override fun onSuccess(call: Call?, result: CBondAnalysisFilterConfigResponseModel?) {
                    // A null or unsuccessful response leaves filterConfig unchanged, so observers
                    // keep the previous configuration.
                    result?.takeIf { it.requestSuccess() }?.let {
                        filterConfig.value = it.data
                    }
                }

                override fun onParseError(e: Exception?) {
                }

                override fun onFailure(call: Call, e: IOException) {
                    // Cancellation comes from cancelTag in a newer request, so the stale call must
                    // not touch state.
                    if (call.isCanceled) {
                        return
                    }

                    GlobalHandler.runOnMain {
                    }
                }

            })
    }

    /**
     * Requests the filtered bonds. The selection of [control] is taken from its
     * uncommitted list; when [control] is set only the result count is updated.
     */
    fun requestFilterResult(models: List<ISelectionControl>? = null, control: ISelectionControl? = null) {
        loading.value = false
        OkHttpUtils.getInstance().cancelTag(FILTER_RESULT_TAG)
        val parser = if (HexinUtils.canDeserializeAny()) {
            OkMoshiParser(MoshiUtil.getMoshi())
        } else {
            OkGsonParser(GsonUtil.getGson())
        }
        val url = AppProvider.getServer("convertible_bond_analysis_filter_result_url")
        // Each control adds one property keyed by its config id whose value is the selected ids,
        // each followed by a comma. For example, ids 1 and 3 give "1,3,", and no selection gives
        // "". Controls without a config model add nothing, and a repeated config id replaces the
        // earlier property.
        val bodyJson = JsonObject().apply {
            models?.forEach {
                val selectIds = StringBuilder()
                // Only the control being edited contributes its uncommitted choices; every other
                // control contributes its committed selectList.
                val selectList = when(it) {
                    control -> it.getUnCommitSelectList()
                    else -> it.getFilterConfigModel()?.selectList
                }
                selectList?.forEach { selectionItem ->
                    selectIds.append(selectionItem.id).append(",")
                }
                it.getFilterConfigModel()?.let { config ->
                    addProperty(config.id, selectIds.toString())
                }
            }
        }

        OkHttpUtils.postString().url(url)
            .tag(FILTER_RESULT_TAG)
            .addHeader("cookie", AppProvider.getCookie())
            .mediaType(MediaType.parse(CONTENT_TYPE_JSON))
            .content(bodyJson.toString())
            .build(null)
            .connTimeOut(8000)
            .readTimeOut(8000)
            .execute(object :
                OkCallback<CBondAnalysisFilterResultResponseModel>(
                    parser,
                    CBondAnalysisFilterResultResponseModel::class.java
                ) {
                override fun onSuccess(call: Call?, result: CBondAnalysisFilterResultResponseModel?) {
                    result?.takeIf { it.requestSuccess() }?.let {

                        // hasResult only ever moves from false to true, and is written once so
                        // observers are not notified again.
                        if (hasResult.value != true) {
                            hasResult.value = true
                        }

                        // Without control, this is a committed search, so both the list and its
                        // size are published. With control, only count changes, which lets a
                        // pending selection preview how many bonds it would return while the shown
                        // list stays as it was.
                        if (control == null) {
                            stocks.value = it.data ?: arrayListOf()
                            count.value = it.data?.size ?: 0
                        } else {
                            count.value = it.data?.size ?: 0
                        }


                    } ?: run {
                        // A null or unsuccessful response clears the list to null, and count keeps
                        // its last value.
                        stocks.value = null
                    }
                }

                override fun onParseError(e: Exception?) {
                    stocks.value = null
                }

                // Network errors clear the list on the main thread, except for calls cancelled by
                // a newer request.
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled) {
                        return
                    }

                    GlobalHandler.runOnMain {
                        stocks.value = null
                    }
                }

            })
    }
}
