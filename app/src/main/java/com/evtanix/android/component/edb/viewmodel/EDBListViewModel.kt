/*
 * Loads paged lists of indicator entries from a server endpoint chosen by list type, keeps them in
 * `items`, and republishes them by posting the shared `viewModel` object to viewModelLiveData,
 * while stateLiveData carries load-state codes. Collect/remind toggles, bulk deletes and pin/unpin
 * each start their own request, and their callbacks edit `items` and `totalLiveData` in place.
 * Enabling a remind first fetches the current remind count through requestOrderCount, which calls
 * back into toggleCollectOrRemind once the count is under the limit. Adding a favorite goes
 * through OkHttp on a pool thread and hands the result back to the main thread. The index-based
 * edits assume `items` still lines up with the positions the UI passed in, so most of them check
 * bounds or ids before removing.
 */
package com.evtanix.android.component.edb.viewmodel

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.edb.model.EDBOrderAndCollectionListResponseModel
import com.evtanix.android.component.edb.model.EDBTopResponseModel
import com.evtanix.android.component.edb.model.EDBViewModel
import com.evtanix.app.model.HttpMethod
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostBytesBuilder
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.squareup.moshi.Types
import okhttp3.MediaType
import okhttp3.Response

class EDBListViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * One list request reused across requestList calls, so each new page load stops the previous
     * one; the action requests below create a fresh instance per call.
     */
    private var request: GsonBaseRequestImp? = null

    /**
     * Which list this instance shows. requestList reads this, not its `type` argument, to decide
     * on sortType and the page field name, and the delete and removal logic reads it too.
     */
    var listType: Int = TYPE_INTRODUCE

    var isLoadingMore: Boolean = false

    val listLiveData: MutableLiveData<MutableList<EDBListResponseModel.EDBBean>?>? = MutableLiveData()

    /**
     * Always receives the same `viewModel` object, whose `items` is this class's `items` list
     * itself, so observers see a shared reference rather than a snapshot.
     */
    var viewModelLiveData: MutableLiveData<EDBViewModel> = MutableLiveData()

    /**
     * Holds either the server's remind count (0 or more), or -1 or -2 after a successful remind
     * toggle: -1 after enabling and -2 after disabling.
     */
    var remindLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Server-reported total. It is set to null after a failed first page, and it is decremented
     * locally after deletes and removals instead of being fetched again.
     */
    var totalLiveData: MutableLiveData<Int?> = MutableLiveData()

    /**
     * Only ever set to true, when a successful delete or removal leaves `items` empty.
     */
    var emptyLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Load state: STATE_NORMAL, 2 for an empty first page, 3 for no more data, and
     * STATE_FIRST_LOAD_FAILED or STATE_LOAD_FAILED.
     */
    var stateLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Backing list for everything shown; the indices passed to the toggle, pin and delete methods
     * are positions in this list.
     */
    var items: ArrayList<EDBListResponseModel.EDBBean> = ArrayList()

    var viewModel: EDBViewModel = EDBViewModel()

    /**
     * Required by the base class; list loading goes through requestList instead.
     */
    override fun request() {
    }

    /**
     * 获取列表数据
     * @param requestType first 传"1"
     */
    fun requestList(
        requestType: String,
        page: Int,
        type: Int,
        timeRangeIndex: Int,
        pageSize: Int = PAGE_SIZE_DEFAULT
    ) {
        val requestModel = HttpRequestModel()
        // The endpoint key comes from `type`. Any value other than hot, collection or introduce,
        // including TYPE_ORDER_LIST, falls through to the order list.
        val urlName = when (type) {
            TYPE_HOT -> "edb_hot"
            TYPE_COLLECTION -> "edb_collection"
            TYPE_INTRODUCE -> "edb_introduce"
            else -> "edb_order_list"
        }
        val urlStr = AppProvider.getServer(urlName)
        val postParams = HashMap<String, String>()

        postParams["pageSize"] = pageSize.toString()
        //自选提醒列表需要时间范围
        if (listType == TYPE_ORDER_LIST) {
            // Shifts the zero-based time range to one-based, so index 0 sends "1".
            postParams["sortType"] = (timeRangeIndex + 1).toString()
        }

        // 收藏列表字段命名与其他接口不同
        if (listType == TYPE_COLLECTION) {
            // The collection endpoint takes its page offset as "subscript"; every other list uses
            // "page".
            postParams["subscript"] = page.toString()
        } else {
            postParams["page"] = page.toString()
        }
        requestModel.postParams = postParams
        requestModel.urlStr = urlStr
        // An 8-second timeout, longer than the 5 seconds used by the single-item actions.
        requestModel.timeout = 8000
        requestModel.cookie = AppProvider.getCookie()
        // Reuses the cached request and stops its previous work before starting, so this instance
        // runs only one list load at a time.
        var request = request
        if (request == null) {
            request = GsonBaseRequestImp(urlName, EDBListResponseModel::class.java)
            this.request = request
        } else {
            request.stopRequest()
        }
        request?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<EDBListResponseModel> {
                override fun onParseFinish(data: EDBListResponseModel?) {
                    // This endpoint signals success with code 1, while the action endpoints below
                    // use requestSuccess().
                    if (data != null && data.code == 1) {
                        val items = data.data?.items
                        totalLiveData.value = data.data?.total
                        // On an empty first page ("1"), the list is cleared and published empty
                        // with state 2. On a later page, only state 3 is set and the loaded items
                        // are kept.
                        if (items == null || items.isEmpty()) {
                            if (requestType == "1") {
                                this@EDBListViewModel.items.clear()
                                viewModel.requestType = requestType
                                viewModel.items = this@EDBListViewModel.items
                                viewModelLiveData.value = viewModel
                                // 首次加载无数据
                                stateLiveData.value = 2
                            } else {
                                // 没有更多数据
                                stateLiveData.value = 3
                            }
                        } else {
                            // Every collection entry is marked as a favorite, so
                            // toggleCollectOrRemind takes the removal path for it.
                            if (type == TYPE_COLLECTION) {
                                for (bean in items) {
                                    bean.isFavorite = true
                                }
                            }
                            // The first page replaces the list; later pages append to it.
                            if (requestType == "1") {
                                this@EDBListViewModel.items.clear()
                                this@EDBListViewModel.items.addAll(items)
                                viewModel.requestType = requestType
                                viewModel.items = this@EDBListViewModel.items
                                viewModelLiveData.value = viewModel
                                stateLiveData.value = STATE_NORMAL
                            } else {
                                this@EDBListViewModel.items.addAll(items)
                                viewModel.requestType = requestType
                                viewModel.items = this@EDBListViewModel.items
                                viewModelLiveData.value = viewModel
                                // A page shorter than pageSize ends paging. With the default of
                                // 10, a page of 7 gives state 3, while exactly 10 stays normal so
                                // the next page is tried.
                                if (items.size < pageSize) {
                                    stateLiveData.value = 3
                                } else {
                                    stateLiveData.value = STATE_NORMAL
                                }
                            }
                        }
                    } else {
                        // On a non-success code, a first page drops the total and the items and
                        // reports state 4. A later page reports 5 and keeps what was already
                        // loaded.
                        if (requestType == "1") {
                            totalLiveData.value = null
                            viewModel.requestType = requestType
                            items.clear()
                            stateLiveData.value = STATE_FIRST_LOAD_FAILED
                        } else {
                            stateLiveData.value = STATE_LOAD_FAILED
                        }
                    }
                }

                // A transport failure is handled like a bad code, but a first page also
                // republishes the now-empty list.
                override fun onFailed(canToast: Boolean) {
                    if (requestType == "1") {
                        totalLiveData.value = null
                        items.clear()
                        viewModel.requestType = requestType
                        viewModel.items = items
                        viewModelLiveData.value = viewModel
                        stateLiveData.value = STATE_FIRST_LOAD_FAILED
                    } else {
                        stateLiveData.value = STATE_LOAD_FAILED
                    }
                }
            },
            null
        )
    }

    /**
     * Deletes every flagged row in one request. deleteFlag is parallel to `items`, index for
     * index.
     */
    fun requestMutilOrderOrCollectionDel(deleteFlag: BooleanArray?) {
        deleteFlag ?: return
        val requestModel = HttpRequestModel()
        val urlName =
            if (listType == TYPE_COLLECTION) "edb_mutil_remove_collection" else "edb_mutil_remove_order"
        val urlStr = AppProvider.getServer(urlName)
        // The parameters are built from the current `items`. If deleteFlag's size differs from
        // `items`, the map is empty and no idList is sent.
        requestModel.postParams = buildIdListParams(deleteFlag)
        requestModel.urlStr = urlStr
        requestModel.timeout = 5000
        requestModel.cookie = AppProvider.getCookie()

        // The collection endpoint's data is parsed as Boolean and the order endpoint's as String;
        // only the success flag is read afterwards.
        val request: GsonBaseRequestImp = if (listType == TYPE_COLLECTION) {
            GsonBaseRequestImp(
                urlName,
                Types.newParameterizedType(
                    NewBaseResponseModel::class.java,
                    Boolean::class.javaObjectType
                )
            )
        } else {
            GsonBaseRequestImp(
                urlName,
                Types.newParameterizedType(
                    NewBaseResponseModel::class.java,
                    String::class.java
                )
            )
        }
        request.startRequest(
            requestModel, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<*>?> {
                override fun onParseFinish(model: NewBaseResponseModel<*>?) {
                    // On failure, only a toast is shown and `items` stays untouched.
                    if (model == null || !model.requestSuccess()) {
                        val context = MiddlewareProxy.getAppContext()
                        val text = MiddlewareProxy.getAppContext()?.resources?.getText(R.string.ifind_del_fail)
                        ToastUtil.showTextToastOnMain(context, text?.toString(), 2000)
                        return
                    }

                    var deleteCount = 0
                    // Walks from the end so a removal never shifts an index still to be visited.
                    // For example, flags [true,false,true] over 3 items remove index 2, then index
                    // 0. The size guard skips flags beyond the current list.
                    for (i in deleteFlag.size - 1 downTo 0) {
                        if (deleteFlag[i] && i < items.size) {
                            deleteCount++
                            items.removeAt(i)
                        }
                    }
                    if (items.isEmpty()) {
                        emptyLiveData.value = true
                    }
                    // A null requestType marks the update as a local edit rather than a first or
                    // later page load.
                    viewModel.requestType = null
                    viewModel.items = items
                    viewModelLiveData.value = viewModel
                    val total = totalLiveData.value
                    if (total != null) {
                        // Reduces the total by the number removed, so 25 with 3 removed becomes
                        // 22; a null total stays null.
                        totalLiveData.value = total - deleteCount
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    val context = MiddlewareProxy.getAppContext()
                    val text = MiddlewareProxy.getAppContext()?.resources?.getText(R.string.ifind_del_fail)
                    ToastUtil.showTextToastOnMain(context, text?.toString(), 2000)
                }
            },
            null
        )
    }

    /**
     * 自选提醒
     */
    fun toggleCollectOrRemind(
        index: Int,
        bean: EDBListResponseModel.EDBBean,
        isCollect: Boolean,
        isCheckOrderNum: Boolean
    ) {
        // Adding a favorite goes through the separate OkHttp path in submitCollectRequest instead
        // of the request below.
        if (isCollect && !bean.isFavorite) {
            submitCollectRequest(index, bean, isCollect)
            return
        }
        // 如果接口已经获取过数量，则不需要再次请求
        if (!isCollect && !bean.isReminds && !isCheckOrderNum) {
            // Enabling a remind first checks the count. requestOrderCount calls back here with
            // isCheckOrderNum set to true once the count is under 100, so this branch is skipped
            // on the second pass.
            requestOrderCount(index, bean, isCollect, false)
            return
        }
        val urlStr: String
        val cbasName: String
        val uri: String

        // cbasName is the tracking suffix and uri is the endpoint key, both chosen by action type
        // and the bean's current state.
        if (isCollect) {
            if (bean.isFavorite) {
                cbasName = "quxiaoshoucang"
                uri = "edb_remove_collection"
            } else {
                cbasName = "shoucang"
                uri = "edb_add_collection"
            }
        } else {
            if (bean.isReminds) {
                cbasName = "quxiaodingyue"
                uri = "edb_remove_order"
            } else {
                cbasName = "dingyue"
                uri = "edb_add_order"
            }
        }
        //撮点
        val cbasStr = "liebiao.$cbasName"
        // Sends the tracking event "liebiao.<action>" before the request starts.
        MiddlewareProxy.sendCbasJump(cbasStr, -1)
        val requestModel = HttpRequestModel()
        val url = AppProvider.getServer(uri)
        // Removing a favorite identifies the entry by `id`; every other action uses `displayid`.
        urlStr = if (isCollect && bean.isFavorite) {
            "$url?id=${bean.id}"
        } else {
            "$url?zbId=${bean.displayid}"
        }
        requestModel.method = HttpMethod.GET
        requestModel.urlStr = urlStr
        requestModel.timeout = 5000
        requestModel.cookie = AppProvider.getCookie()
        // Only the remove-collection response is parsed with Boolean data; the others use String.
        val request: GsonBaseRequestImp = if (uri == "edb_remove_collection") {
            GsonBaseRequestImp(
                uri,
                Types.newParameterizedType(
                    NewBaseResponseModel::class.java,
                    Boolean::class.javaObjectType
                )
            )
        } else {
            GsonBaseRequestImp(
                uri,
                Types.newParameterizedType(
                    NewBaseResponseModel::class.java,
                    String::class.java
                )
            )
        }
        request.startRequest(
            requestModel, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<*>?> {
                override fun onParseFinish(data: NewBaseResponseModel<*>?) {
                    // Success needs a parsed model whose requestSuccess() is true, so a null parse
                    // counts as a failure.
                    val result = data != null && data.requestSuccess()
                    updateBeanState(index, bean, isCollect, result)
                }

                override fun onFailed(canToast: Boolean) {
                    updateBeanState(index, bean, isCollect, false)
                }
            },
            null
        )
    }

    /**
     * 置顶/取消置顶
     */
    fun toggleTop(index: Int, bean: EDBListResponseModel.EDBBean) {
        val requestModel = HttpRequestModel()
        // The endpoint follows the current pinned state: a pinned bean gets the cancel call.
        val urlName =
            if (bean.isTop()) "collection_cancel_top_url" else "collection_add_top_url"
        val urlStr = AppProvider.getServer(urlName)
        val postParams = HashMap<String, String>()
        // A missing id is sent as an empty string.
        postParams["indexId"] = bean.id ?: ""
        requestModel.postParams = postParams
        requestModel.urlStr = urlStr
        requestModel.timeout = 5000
        requestModel.cookie = AppProvider.getCookie()
        val request = GsonBaseRequestImp(urlName, EDBTopResponseModel::class.java)
        request.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<EDBTopResponseModel> {
            override fun onParseFinish(data: EDBTopResponseModel?) {
                val result = data != null && data.requestSuccess()
                // The returned sortNum lets an unpinned bean go back to the position the server
                // reports.
                updateTopState(index, result, bean, data?.data?.sortNum)
            }

            override fun onFailed(canToast: Boolean) {
                updateTopState(index, false, bean, null)
            }
        }, null)
    }

    private fun updateTopState(
        index: Int,
        isSuccess: Boolean,
        bean: EDBListResponseModel.EDBBean,
        sortNum: Int?
    ) {
        // The message is chosen from the state before the toggle, because topTime only changes
        // further down.
        @StringRes val toastRes = if (bean.isTop()) {
            if (isSuccess) {
                com.evtanix.ifind.android.R.string.ifind_string_cancel_top_success
            } else {
                com.evtanix.ifind.android.R.string.ifind_string_cancel_top_failed
            }
        } else {
            if (isSuccess) {
                com.evtanix.ifind.android.R.string.ifind_string_top_success
            } else {
                com.evtanix.ifind.android.R.string.ifind_string_top_failed
            }
        }
        if (isSuccess) {
            // Captures the pre-toggle state. topTime then becomes 0 when unpinning, or the current
            // server time when pinning.
            val willCancelTop = bean.isTop()
            bean.topTime = if (willCancelTop) 0 else ServerTimeProvider.getCurrentTimeMillis()
            // If the index is out of range, or the slot now holds a different bean, the bean's pin
            // time still changes but the list is not reordered. The early return shows the toast
            // here instead of at the end, so it appears only once.
            if (index < 0 || index >= items.size) {
                ToastUtil.showTextToastOnMain(
                    MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext()?.resources?.getString(toastRes),
                    2000
                )
                return
            }
            val removedBean = items[index]
            if (removedBean.id != bean.id) {
                ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), MiddlewareProxy.getAppContext()?.resources?.getString(toastRes), 2000)
                return
            }
            // Pinning moves the bean to the front. Unpinning puts it at sortNum when that is
            // between 0 and the size after removal: with 5 items left, sortNum 5 appends it.
            // Otherwise the bean is not put back; instead a one-item collection page at offset
            // items.size is requested and appended through requestList's later-page path.
            items.removeAt(index)
            if (!willCancelTop) {
                items.add(0, bean)
            } else {
                if (sortNum != null && sortNum >= 0 && sortNum <= items.size) {
                    items.add(sortNum, bean)
                } else {
                    requestList("2", items.size, TYPE_COLLECTION, -1, 1)
                }
            }
            viewModel.requestType = null
            viewModel.items = items
            viewModelLiveData.value = viewModel
        }
        // Reached on failure and after a successful reorder.
        ToastUtil.showTextToastOnMain(
            MiddlewareProxy.getAppContext(),
            MiddlewareProxy.getAppContext()?.resources?.getString(toastRes),
            2000
        )
    }

    /**
     * 在子线程中提交收藏请求
     */
    private fun submitCollectRequest(
        dataIndex: Int,
        model: EDBListResponseModel.EDBBean,
        isCollect: Boolean
    ) {
        // Sends the tracking event for adding a favorite.
        MiddlewareProxy.sendCbasJump("liebiaoshoucang", -1)
        // execute() blocks, so the call runs on the pool. The result goes back through
        // GlobalHandler because updateBeanState sets LiveData values directly.
        HexinThreadPool.getThreadPool().execute(Runnable {
            val okhttpRequest =
                OkHttpUtils.postBytes().mediaType(MediaType.parse("application/json"))
            var response: Response? = null
            var success = false
            // If the builder is not a PostBytesBuilder, nothing is sent and the result is a
            // failure.
            if (okhttpRequest is PostBytesBuilder) {
                try {
                    response = okhttpRequest.addHeader("cookie", AppProvider.getCookie())
                        .bytes(buildBeanJson(model).toByteArray())
                        .url(AppProvider.getServer("edb_add_collection"))
                        .build(null)
                        .execute()
                    success = response != null && response.code() == 200 && response.body() != null
                } catch (e: Exception) {
                    success = false
                } finally {
                    // The body is closed in every outcome, including when execute() throws.
                    response?.body()?.close()
                }
            }
            val finalSuccess = success
            GlobalHandler.runOnMain(Runnable {
                // Success means status 200 with a non-null body(). The response content
                // itself is not inspected.
                updateBeanState(dataIndex, model, isCollect, finalSuccess)
            })
        })
    }

    /**
     * 更新UI
     */
    private fun updateBeanState(
        index: Int,
        bean: EDBListResponseModel.EDBBean,
        isCollect: Boolean,
        isSuccess: Boolean
    ) {
        // The message is picked from the pre-toggle flags, which only flip further down in this
        // method. It is null when there is no app context.
        val tipString = MiddlewareProxy.getAppContext()?.resources?.let {
            @StringRes
            val stringId = if (isCollect) {
                if (bean.isFavorite) {
                    //已收藏 取消收藏操作
                    if (isSuccess) {
                        R.string.ifind_cancel_str
                    } else {
                        R.string.ifind_cancel_fail_str
                    }
                } else {
                    //没有收藏 收藏操作
                    if (isSuccess) {
                        R.string.ifind_collection_success
                    } else {
                        R.string.ifind_collection_fail
                    }
                }

            } else {
                if (bean.isReminds) {
                    //已提醒 取消提醒操作
                    if (isSuccess) {
                        R.string.ifind_cancel_str
                    } else {
                        R.string.ifind_cancel_fail_str
                    }
                } else {
                    //没有提醒 提醒操作
                    if (isSuccess) {
                        R.string.ifind_order_success
                    } else {
                        R.string.ifind_order_fail
                    }
                }
            }
            it.getString(stringId)
        }

        if (isSuccess) {
            // On the collection or remind list, a successful un-favorite or un-remind removes the
            // row and lowers the total by 1. This happens only if the index still holds the same
            // bean, matched by both id and displayid.
            if ((listType == TYPE_COLLECTION && bean.isFavorite && isCollect
                || listType == TYPE_ORDER_LIST && bean.isReminds && !isCollect)
                && index < items.size && items[index].id == bean.id
                && items[index].displayid == bean.displayid) {
                items.removeAt(index)
                val itemTotal = totalLiveData.value
                if (itemTotal != null) {
                    totalLiveData.value = itemTotal - 1
                }
            }
            //提醒操作成功后，获取数量
            if (!isCollect) {
                // After any successful remind change, the count is refreshed silently. That call
                // is asynchronous, so its number arrives after the -1 or -2 set below.
                requestOrderCount(index, bean, false, true)
            }
        }

        // The flags flip only after the message and the removal check above, which both read the
        // old values.
        if (isSuccess) {
            if (isCollect) {
                bean.isFavorite = !bean.isFavorite
            } else {
                bean.isReminds = !bean.isReminds
                //重置提醒数量
                if (bean.isReminds) {
                    remindLiveData.value = -1
                } else {
                    remindLiveData.value = -2
                }
            }
        }
        viewModel.requestType = null
        viewModel.items = this@EDBListViewModel.items
        if(isSuccess && items.isEmpty()){
            emptyLiveData.value = true
        }
        viewModelLiveData.value = viewModel
        val context = MiddlewareProxy.getAppContext()
        ToastUtil.showTextToastOnMain(context, tipString, 2000)
    }

    /**
     * Fetches the list of reminded indicators and publishes its size. In silent mode it only
     * updates the count; otherwise it also decides whether the pending remind may go ahead.
     */
    private fun requestOrderCount(
        index: Int,
        bean: EDBListResponseModel.EDBBean,
        isCollect: Boolean,
        isSilent: Boolean
    ) {
        val urlStr: String
        val uri: String

        val requestModel = HttpRequestModel()
        uri = "edb_order_or_collection_num"
        urlStr = AppProvider.getServer(uri)
        requestModel.urlStr = urlStr
        requestModel.method = HttpMethod.GET
        requestModel.timeout = 5000
        requestModel.cookie = AppProvider.getCookie()
        val request = GsonBaseRequestImp(uri, EDBOrderAndCollectionListResponseModel::class.java)
        request.startRequest(
            requestModel, object : BaseRequest.IOnParseFinishListener<EDBOrderAndCollectionListResponseModel> {
                override fun onParseFinish(data: EDBOrderAndCollectionListResponseModel?) {
                    if (data == null || !data.requestSuccess()) {
                        if (!isSilent) {
                            ToastUtil.showTextToastOnMain(
                                    MiddlewareProxy.getAppContext(),
                                    MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_order_fail),
                                    2000
                            )
                        }
                        return
                    }
                    val remindList: List<String>? = data.data?.remindList
                    //最大允许提醒100个指标
                    val count = remindList?.size ?: 0
                    remindLiveData.value = count
                    if (isSilent) {
                        return
                    }
                    // At 100 or more the remind is refused with a toast. At 99, it goes on to
                    // toggleCollectOrRemind with isCheckOrderNum set to true.
                    if (count >= 100) {
                        // 设置提醒数量已达上限，无法提醒更多
                        ToastUtil.showTextToastOnMain(
                                MiddlewareProxy.getAppContext(),
                                MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_order_max_notic),
                                2000
                        )
                        return
                    }
                    toggleCollectOrRemind(index, bean, isCollect, true)
                }

                override fun onFailed(canToast: Boolean) {
                    if (isSilent) {
                        return
                    }
                    ToastUtil.showTextToastOnMain(
                            MiddlewareProxy.getAppContext(),
                            MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_order_fail),
                            2000
                    )
                }
            },
            null
        )
    }

    /**
     * Builds the JSON body for the add-favorite POST, mapping sdate, edate and udate to datebegin,
     * dateend and rtime.
     */
    private fun buildBeanJson(bean: EDBListResponseModel.EDBBean): String {
        return JsonObject().apply {
            addProperty("id", bean.id)
            addProperty("name", bean.name)
            addProperty("module", bean.module)
            addProperty("parentid", bean.parentId)
            addProperty("displayid", bean.displayid)
            addProperty("unit", bean.unit)
            addProperty("country", bean.country)
            addProperty("datasource", bean.datasource)
            addProperty("frequency", bean.frequency)
            addProperty("datebegin", bean.sdate)
            addProperty("dateend", bean.edate)
            addProperty("rtime", bean.udate)
            // An isTree of "1" or "true" becomes JSON true; any other value, including null,
            // becomes false.
            addProperty("isTree", bean.isTree == "1" || bean.isTree == "true")
        }.toString()
    }

    /**
     * Joins the flagged ids with commas and keeps the trailing comma. Collections use `id` (null
     * becomes empty) and other lists use `displayid`. For example, flags [true,false,true] over
     * ids a, b, c give "a,c,".
     */
    private fun buildIdListParams(deleteFlag: BooleanArray?): Map<String, String> {
        val result = HashMap<String, String>()
        // A size mismatch returns an empty map, so the delete request carries no idList.
        if (deleteFlag == null || deleteFlag.size != items.size) {
            return result
        }
        val idList = StringBuilder()
        for (index in deleteFlag.indices) {
            if (deleteFlag[index]) {
                val id = if (listType == TYPE_COLLECTION) {
                    items[index].id ?: ""
                } else {
                    items[index].displayid
                }
                idList.append(id).append(",")
            }
        }
        result["idList"] = idList.toString()
        return result
    }

    companion object {
        const val TAG = "EDBListViewModel"
        //我的指标类型
        const val TYPE_INTRODUCE = 0  // 预置
        const val TYPE_HOT = 1        // 热点
        const val TYPE_COLLECTION = 2 // 收藏
        const val TYPE_ORDER_LIST = 3 // 提醒

        // 加载状态
        const val STATE_FIRST_LOAD_FAILED = 4
        /**
         * stateLiveData also receives the literals 2 (empty first page) and 3 (no more data),
         * which have no constants here.
         */
        const val STATE_LOAD_FAILED = 5

        /**
         * The default page size, which also serves as the threshold that ends paging when a later
         * page comes back shorter.
         */
        const val PAGE_SIZE_DEFAULT = 10
        const val STATE_NORMAL = 1
        /**
         * Equals the -1 posted to remindLiveData after a remind is enabled.
         */
        const val REMIND_ON = -1
    }
}
