/*
 * Fetches the message-center list, but only when the module manager reports that the center is
 * shown and the user is logged in. If either is false, or the call fails or returns no items, an
 * empty list is published. Every result passes through updateList, which skips publishing when the
 * new list equals the current one item by item, so observers are not notified again for unchanged
 * data.
 */
package com.evtanix.ifind.messagecenter.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.messagecenter.model.MessageListModel
import com.evtanix.ifind.messagecenter.model.MsgBean
import com.evtanix.ifind.messagecenter.utils.MsgCenterConstant
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import java.util.HashMap

/**
 * @ClassName MessageCenterListViewModel
 */
class MessageCenterListViewModel(application: Application) : AbsAndroidViewModel(application) {

    companion object {
        const val TAG = "MessageCenterListViewModel"
    }

    /**
     * Created lazily, either by the getListLiveData getter or by updateList.
     */
    private var listLiveData: MutableLiveData<List<MsgBean>>? = null
    private var listRequest: GsonBaseRequestImp? = null

    val getListLiveData: MutableLiveData<List<MsgBean>>?
        get() {
            if (listLiveData == null)
                listLiveData = MutableLiveData()
            return listLiveData
        }


    private fun postEmptyList() {
        updateList(ArrayList())
    }

    /**
     * Returns false when no LiveData exists or the sizes differ, including a null current value;
     * otherwise compares items with equals. For example, current [a, b] against new [a, b] gives
     * true, but against [a, c] gives false. Two empty lists also match, so repeated empty results
     * are not reposted.
     */
    private fun isSameAsCurrent(listData: List<MsgBean>): Boolean {
        val liveData = this.listLiveData ?: return false
        if (liveData.value?.size != listData.size) return false
        this.listLiveData?.value?.forEachIndexed { index, it ->
            if (it != listData[index]) {
                return false
            }
        }
        return true
    }

    private fun updateList(listData: List<MsgBean>) {
        if (listLiveData == null) {
            listLiveData = MutableLiveData()
        }
        // The value is set synchronously, which LiveData allows only on the main thread.
        if (!isSameAsCurrent(listData)) {
            listLiveData!!.value = listData
        }
    }

    /**
     * Event 37 gives whether the message center is shown, and event 65569, passed the application,
     * gives the login state.
     */
    override fun request() {
        // 事件 37：是否展示消息中心
        val showMsgCenter = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(37)) as Boolean
        // 事件 65569：账号登录状态
        val logined = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65569).apply {
            setParam(getApplication<Application>())
        }) as Boolean
        if (logined && showMsgCenter) {
            val requestModel = HttpRequestModel()

            // The URL comes from event 3 with key msg_center_list, and the cookie comes from event
            // 17.
            val urlStr = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(3, "msg_center_list")) as String

            val map = HashMap<String, String>()
            map["messageTypes"] = MsgCenterConstant.getMessageTypes()
            requestModel.postParams = map
            requestModel.urlStr = urlStr
            requestModel.timeout = 5000
            requestModel.cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String

            // Reuses one request object, stopping its running call before starting the next.
            if (listRequest == null) {
                listRequest = GsonBaseRequestImp(TAG, MessageListModel::class.java)
            } else {
                listRequest!!.stopRequest()
            }
            val requestConfig = RequestConfig()
            requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE

            listRequest!!.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<MessageListModel> {
                override fun onParseFinish(data: MessageListModel?) {
                    // A null reply, null data or empty data all lead to the empty list.
                    if (data == null || data.data == null || data.data!!.isEmpty()) {
                        postEmptyList()
                    } else {
                        if (listLiveData == null) {
                            listLiveData = MutableLiveData()
                        }
                        updateList(data.data!!)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    postEmptyList()
                }
            }, requestConfig)
        } else {
            // When logged out or the center is hidden, no call is made and an empty list is
            // published.
            postEmptyList()
        }
    }
}
