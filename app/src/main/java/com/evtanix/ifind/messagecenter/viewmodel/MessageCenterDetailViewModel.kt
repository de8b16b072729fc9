/*
 * Loads a paged list of messages of one type for the detail screen, and polls for how many newer
 * messages exist. parseRuntimeParam reads the type and starts the first refresh.
 * requestMessageList either replaces (requestType "1") or appends to the shared newsList, then
 * publishes it through dataLiveData and a STATE_* code through stateLiveData. A successful
 * non-empty refresh stores the first item's messageMicroSecond in lastMicroSecond, which request()
 * must have before it asks for the newer-message count; that count goes to newMsgCountLiveData,
 * and any list reply with code 1 resets it to 0.
 */
package com.evtanix.ifind.messagecenter.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.messagecenter.model.MessageDetailNewMsgModel
import com.evtanix.ifind.messagecenter.model.MessageDetailNewsModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

/**
 * @ClassName MessageCenterDetailViewModel
 * @Description : 消息中心：消息详情 Activity 中的 viewmodel 数据源
 */
class MessageCenterDetailViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Codes posted to stateLiveData; refresh failure clears the list, while load-more failure
     * keeps what is already loaded.
     */
    companion object{
        const val STATE_NORMAL: Int = 1
        const val STATE_EMPTY: Int = 2
        const val STATE_NO_MORE: Int = 3

        // 刷新失败（即下拉刷新失败）
        const val STATE_REFRESH_FAILED: Int = 4
        // 加载更多失败（即上拉加载失败）
        const val STATE_LOAD_MORE_FAILED: Int = 5

    }

    /**
     * Always given the same newsList instance, so observers receive the mutated list itself after
     * each change.
     */
    var dataLiveData: MutableLiveData<ArrayList<MessageDetailNewsModel.Data>> = MutableLiveData()
    var stateLiveData: MutableLiveData<Int> = MutableLiveData()
    var newsList: ArrayList<MessageDetailNewsModel.Data> = arrayListOf()
    var newMsgCountLiveData: MutableLiveData<Int> = MutableLiveData()

    var messageType: String = ""
        private set
    private var messageTypeName: String = ""
    private val pageSize = 20
    /**
     * Null until a refresh returns at least one item; while null, request() sends nothing.
     */
    var lastMicroSecond: String? = null
        private set

    private var listRequest: GsonBaseRequestImp? = null
    private var newMsgRequest: GsonBaseRequestImp? = null


    override fun parseRuntimeParam(param: EQParam?) {
        super.parseRuntimeParam(param)
        param?.run {
            messageType = "${getObjValue("messageTypes")}"
            messageTypeName = "${getObjValue("messageTypeName")}"
            // The first load is a refresh with no cursor, and it runs only when a parameter object
            // is supplied.
            requestMessageList("1", null)
        }
    }

    /**
     * requestType "1" means refresh and any other value is handled as load more; lastTime is sent
     * as messageMicroSecond only for "2" with a non-empty value.
     */
    fun requestMessageList(requestType: String, lastTime: String?) {

        if (listRequest == null) {
            listRequest = GsonBaseRequestImp("message_detail_list_url", MessageDetailNewsModel::class.java)
        } else {
            // Stops any call still running on the reused request object before the next one
            // starts.
            listRequest?.stopRequest()
        }
        val requestModel = HttpRequestModel().apply {
            urlStr = AppProvider.instance.getServer("message_detail_list_url")
            cookie = AppProvider.instance.getCookie()

            val postParams = mutableMapOf<String, String>()
            postParams["messageType"] = messageType
            if ("2" == requestType && !TextUtils.isEmpty(lastTime)) {
                // 加载更多需要上传当前列表中最后一条微秒数
                postParams["messageMicroSecond"] = lastTime!!
            }
            postParams["pageSize"] = pageSize.toString()
            postParams["requestType"] = requestType
            this.postParams = postParams
            timeout = 5000
        }
        listRequest?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<MessageDetailNewsModel> {
            override fun onParseFinish(data: MessageDetailNewsModel?) {
                // A reply counts as successful only when it is non-null with code 1; everything
                // else goes to the failure branch below.
                if (null != data && 1 == data.code) {

                    // data不为null，说明刷新列表了，刷新列表时新消息数置为0
                    newMsgCountLiveData.value = 0

                    val list = data.data
                    if (null != list && list.isNotEmpty()) {
                        if ("1" == requestType) {
                            // 刷新
                            lastMicroSecond = list[0].messageMicroSecond
                            newsList.clear()
                            newsList.addAll(list as ArrayList<MessageDetailNewsModel.Data>)
                            dataLiveData.value = newsList
                            stateLiveData.value = STATE_NORMAL
                        } else {
                            // 加载更多
                            newsList.addAll(list)
                            dataLiveData.value = newsList
                            // A short page marks the end: 20 rows keep STATE_NORMAL, while 12 rows
                            // give STATE_NO_MORE. A refresh is always NORMAL whatever its size.
                            if (list.size < pageSize) {
                                stateLiveData.value = STATE_NO_MORE
                            } else {
                                stateLiveData.value = STATE_NORMAL
                            }
                        }
                    } else {
                        // A successful reply with an empty or null list: a refresh shows the empty
                        // state, and load more just ends paging.
                        if ("1" == requestType) {
                            // 刷新
                            newsList.clear()
                            dataLiveData.value = newsList
                            stateLiveData.value = STATE_EMPTY
                        } else {
                            // 加载更多
                            stateLiveData.value = STATE_NO_MORE
                        }
                    }
                } else {
                    // Server-side failure mirrors onFailed below: a refresh clears the list, and
                    // load more leaves the loaded items in place.
                    if ("1" == requestType) {
                        // 刷新
                        newsList.clear()
                        dataLiveData.value = newsList
                        stateLiveData.value = STATE_REFRESH_FAILED
                    } else {
                        // 加载更多
                        stateLiveData.value = STATE_LOAD_MORE_FAILED
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                if ("1" == requestType) {
                    // 刷新
                    newsList.clear()
                    dataLiveData.value = newsList
                    stateLiveData.value = STATE_REFRESH_FAILED
                } else {
                    // 加载更多
                    stateLiveData.value = STATE_LOAD_MORE_FAILED
                }
            }
        })

    }

    /**
     * Creates newMsgRequest, or stops its running call, before the lastMicroSecond check, so a
     * pending poll is cancelled even when no new one is sent.
     */
    override fun request() {
        if (newMsgRequest == null) {
            newMsgRequest = GsonBaseRequestImp("message_detail_new_msg_url", MessageDetailNewMsgModel::class.java)
        } else {
            newMsgRequest?.stopRequest()
        }
        if (!TextUtils.isEmpty(lastMicroSecond)) {
            val requestModel = HttpRequestModel().apply {
                urlStr = AppProvider.instance.getServer("message_detail_new_msg_url")
                cookie = AppProvider.instance.getCookie()
                val postParams = mutableMapOf<String, String>()
                postParams["messageType"] = messageType
                postParams["messageMicroSecond"] = lastMicroSecond!!
                this.postParams = postParams
                timeout = 5000
            }
            newMsgRequest?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<MessageDetailNewMsgModel> {
                override fun onParseFinish(data: MessageDetailNewMsgModel?) {
                    if (null != data && 1 == data.code && null != data.data) {
                        val msgCount = data.data?.messageCount
                        // Only digit-only counts are published; for example "3" becomes 3, while
                        // "" or "-1" are ignored and the last count stays.
                        if (!TextUtils.isEmpty(msgCount) && TextUtils.isDigitsOnly(msgCount)) {
                            newMsgCountLiveData.value = msgCount!!.toInt()
                        }
                    }
                }

                // Poll failures are ignored, so newMsgCountLiveData keeps its previous value.
                override fun onFailed(canToast: Boolean) {
                }
            })
        }
    }

}
