/*
 * Loads a paged list of bond issuers or originators for one security over HTTP and publishes the
 * results through LiveData for a screen to observe. Callers first set the type, start row, filter
 * index and any extra keys through the setters and putParam, then call loadData. loadData merges
 * these into one shared parameter map and posts it through a single reused request object. The
 * response callback turns the flat category list into a tree and then into filter options. It
 * reports the outcome through state: 3 for rows, 1 for an empty success, 0 for failure.
 */
package com.evtanix.android.component.bondissuer.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.component.bondissuer.model.BondOriginatorIssuerModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Types
import org.apache.commons.text.StrBuilder
import org.json.JSONException
import com.google.gson.JsonParseException

class BondOriginatorIssuerViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * The TYPE_ constants pick the server key in loadData, and the KEY_ constants name entries of
     * params.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "BondOriginatorIssuerViewModel"
        const val TYPE_ISSUER_DOMESTIC = 0
        const val TYPE_ISSUER_FOREIGN = 1
        const val TYPE_ORIGINATOR = 3
        const val PARAM_TYPE_ISSUER = "1"
        const val PARAM_TYPE_ORIGINATOR_DYNAMIC = "2"
        const val PARAM_TYPE_ORIGINATOR_ASSET_POOL = "3"
        const val DEDUPLICATE_FALSE = 0
        const val DEDUPLICATE_TRUE = 1
        const val KEY_DEDUPLICATE = "deduplicate"
        const val KEY_SORT_FIELD = "sortField"
        const val KEY_SORT_TYPE = "sortType"
        const val SORT_ASC = "ASC"
        const val SORT_DESC = "DESC"
        const val KEY_PAGE_SIZE = "pageSize"
        const val KEY_CATEGORY = "category"
        const val KEY_TYPE = "type"
        const val KEY_THS_CODE = "thsCode"
        const val KEY_SUBSCRIPT = "subscript"
        const val KEY_INDEXES = "indexes"

    }

    /**
     * startRow
     */
    private var startRow = 0

    /**
     * type:债券类型
     */
    private var type = 0

    /**
     * deduplicate:
     * 0:发行人（境内债券)/发起人（ABS/票据/资仔产品，产品开发）
     * 1:发行人（境外债券）
     */
    private var isDeduplicate = false

    /**
     * indexes：排序索引
     */
    private var filterIndex: String = ""

    /**
     * Created on the first loadData call with that call's server key and reused afterwards.
     */
    private var gsonRequest: GsonBaseRequestImp? = null

    /**
     * Replaced with the items of each successful response that has at least one row; left
     * unchanged when a response is empty or fails.
     */
    var dataList = MutableLiveData<ArrayList<BondOriginatorIssuerModel.DataBean>>()

    /**
     * Set only together with dataList, while totalCount is set on every response with code 1, even
     * one that carries no items.
     */
    var startNum = MutableLiveData<Int>()
    var totalCount = MutableLiveData<Int>()
    var categoryList = MutableLiveData<ArrayList<FilterSelectionItemModel>>()

    fun getDataListLiveData(): MutableLiveData<ArrayList<BondOriginatorIssuerModel.DataBean>>? {
        return dataList
    }

    /**
     * Load outcome: 3 means rows were delivered, 1 a success without rows, 0 a failed request or a
     * response whose code is not 1.
     */
    var state = MutableLiveData<Int>()

    /**
     * 请求参数
     * deduplicate
     * 0:发行人（境内债券)/发起人（ABS/票据/资仔产品，产品开发）
     * 1:发行人（境外债券）
     * sortField：排序字段
     * sortType：排序方式
     * pageSize：页面请求数量
     * category：产品类型过滤项
     * type: 1 (发行人) , 2 (发起人的动态信息), 3 (发起人的资产池详情)
     */
    private val params = mutableMapOf<String, String>()

    init {
        // Runs while type still holds its default 0, so the map is filled by the non-foreign
        // branch of initParams.
        initParams()
    }

    /**
     * 递归添加子分类
     */
    private fun addChildren(childMap: BondOriginatorIssuerModel.CategoryBean, data: ArrayList<BondOriginatorIssuerModel.CategoryBean>?) {
        // Appends to childMap every element whose pId matches its id, then recurses into that
        // element, building the tree in place. An element is never added under itself, and a
        // childMap whose id equals its pId gets no children. Example: root id 1, with items (2,
        // pId 1) and (3, pId 2), gives 1 -> 2 -> 3.
        if (data != null) {
            for (i in data) {
                if (i.pId == childMap.id && i.id != childMap.id && childMap.id != childMap.pId) {
                    childMap.categoryListBean.add(i)
                    addChildren(i, data)
                }
            }
        }
    }

    /**
     * 递归收集叶子分类的id，以逗号分隔
     */
    private fun collectIds(bean: BondOriginatorIssuerModel.CategoryBean, ids: StrBuilder): String {
        // Only leaves add to the builder, each id followed by a comma, so a node with leaves 5 and
        // 6 yields "5,6," with the trailing comma. The return value is the whole shared builder,
        // which only the outermost call uses.
        if (bean.categoryListBean.isNotEmpty()) {
            for (i in bean.categoryListBean) {
                collectIds(i, ids)
            }
        } else {
            ids.append(bean.id).append(",")
        }
        return ids.toString()
    }

    private fun initParams() {
        if (TYPE_ISSUER_FOREIGN == type) {
            params[KEY_SORT_FIELD] = ""
            params[KEY_SORT_TYPE] = "DESC"
            params[KEY_PAGE_SIZE] = "20"
        } else {
            params[KEY_CATEGORY] = "" // ""为全部产品类型筛选项
            params[KEY_TYPE] = "3"
            params[KEY_DEDUPLICATE] = "0"
            params[KEY_SORT_FIELD] = ""
            params[KEY_SORT_TYPE] = "DESC"
            params[KEY_PAGE_SIZE] = "20"
        }
    }

    /**
     * The first parsed element is taken as the root. Each of its direct children becomes one
     * filter option, labelled with its name and valued with the comma-joined ids of its leaves. A
     * null or empty string gives an empty list, and so does a JSON exception caught before any
     * option is added, after its stack trace is printed.
     */
    private fun parseCategories(categoryListDate: String?): ArrayList<FilterSelectionItemModel> {
        val categories = ArrayList<FilterSelectionItemModel>()
        try {
            // Moshi only builds the generic ArrayList<CategoryBean> type here; Gson does the
            // parsing itself.
            val categoryType = Types.newParameterizedType(ArrayList::class.java, BondOriginatorIssuerModel.CategoryBean::class.java)
            val originCategories = HexinUtils.getGson().fromJson<ArrayList<BondOriginatorIssuerModel.CategoryBean>>(categoryListDate, categoryType)
            var rootCategory: BondOriginatorIssuerModel.CategoryBean? = null
            if (originCategories != null && originCategories.size > 0) {
                rootCategory = originCategories[0]
                addChildren(rootCategory, originCategories)
            }

            rootCategory?.categoryListBean?.forEach {
                val ids = StrBuilder()
                categories.add(FilterSelectionItemModel(collectIds(it, ids), it.name))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        return categories
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setStartRow(startRow: Int) {
        this.startRow = startRow
    }

    /**
     * Sets the subscript sent by the next loadData back to the first row.
     */
    fun resetStartRow() {
        startRow = 0
    }

    fun setDeduplicate(isDeduplicate: Boolean) {
        this.isDeduplicate = isDeduplicate
    }

    fun setFilterIndex(filterIndex: String) {
        this.filterIndex = filterIndex
    }

    /**
     * Lets the view set the load state directly, on the same scale the response callback uses.
     */
    fun setState(value: Int) {
        state.value = value
    }

    /**
     * 加载数据
     */
    fun loadData(stockInfo: EQBasicStockInfo) {
        val httpRequestModel = HttpRequestModel()
        // Every type other than 0 and 1, including 3, uses the originator server key.
        val server = when (type) {
            TYPE_ISSUER_DOMESTIC -> {
                "issuer_non_foreign_bond_url"
            }
            TYPE_ISSUER_FOREIGN -> {
                "issuer_foreign_bond_url"
            }
            TYPE_ORIGINATOR -> {
                "originator_bond_url"
            }
            else -> {
                "originator_bond_url"
            }
        }
        val provider = AppProvider
        val url = provider.getServer(server)
        // thsCode and subscript are rewritten on every call, while entries left by initParams,
        // putParam or earlier calls stay in the same map.
        params[KEY_THS_CODE] = stockInfo.mHexinCode
        params[KEY_SUBSCRIPT] = startRow.toString()
        // The foreign type sends no indexes entry; the other types send filterIndex even when it
        // is empty.
        if (TYPE_ISSUER_FOREIGN == type) {
            // do nothing
        } else {
            params[KEY_INDEXES] = filterIndex
        }

        httpRequestModel.postParams = params
        httpRequestModel.urlStr = url
        httpRequestModel.timeout = 8000
        httpRequestModel.cookie = provider.getCookie()
        if (gsonRequest == null) {
            gsonRequest = GsonBaseRequestImp(server, BondOriginatorIssuerModel::class.java)
        } else {
            // Stops the earlier request on this shared object before the new one is started with
            // it.
            gsonRequest!!.stopRequest()
        }

        gsonRequest?.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<BondOriginatorIssuerModel> {
            override fun onParseFinish(data: BondOriginatorIssuerModel?) {
                // Code 1 marks success. Categories and total are published before the items are
                // checked, so the filters update even when the page is empty.
                if (data != null && data.code == 1) {
                    categoryList.value = parseCategories(data.data?.category)
                    totalCount.value = data.data?.total
                    val dataList = data.data?.items

                    if (dataList != null && dataList.isNotEmpty()) {
                        startNum.value = data.data?.startNum
                        this@BondOriginatorIssuerViewModel.dataList.value = dataList
                        state.value = 3
                    } else {
                        state.value = 1
                    }
                } else {
                    state.value = 0
                }
            }

            // A failure sets the same state as a response with a non-success code.
            override fun onFailed(toastMsg: Boolean) {
                state.value = 0
            }

        }, null)
    }

    /**
     * Writes straight into the shared map used by the next loadData; a key set here stays until it
     * is overwritten.
     */
    fun putParam(key: String, value: String) {
        params[key] = value
    }

    override fun request() {
    }
}
