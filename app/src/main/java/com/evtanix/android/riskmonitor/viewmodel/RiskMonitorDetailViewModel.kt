/*
 * Holds the shared state of a risk-monitor detail screen as LiveData: the selected org id, the
 * selected detail item, the date filter, the component list, the list of added monitor objects and
 * a request-failed flag. request() loads the added objects into dataListLiveData.
 * requestComponents() posts the template id of the current detail item and the filter dates, and
 * publishes the reply to componentLiveData. Set the detail item and the filter before calling
 * requestComponents(), or it sends empty strings for those fields. of() creates the instance on a
 * fragment, and sharedOf() lets descendant fragments reuse that same instance.
 */
package com.evtanix.android.riskmonitor.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel.Data
import com.evtanix.android.riskmonitor.model.RiskMonitorFilterModel
import com.evtanix.android.riskmonitor.model.RiskMonitorSelectChangeComponentModel
import com.evtanix.android.riskmonitor.model.RiskMonitorSelectChangeComponentModel.ComponentData
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.evtanix.util.HexinUtils
import com.evtanix.util.UrlUtil
import okhttp3.Call
import java.io.IOException
import java.util.HashMap
import java.util.Objects

class RiskMonitorDetailViewModel(application: Application) : AbsAndroidViewModel(application) {

    companion object {

        fun sharedOf(fragment: Fragment): RiskMonitorDetailViewModel {
            // The factory only runs when this fragment's store has no instance yet. It then asks
            // the parent fragment's store, recursing upward until some ancestor already holds one,
            // and caches that same instance here.
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // A fragment with no parent ends the recursion with an exception. So an
                    // ancestor must already hold an instance, normally created through of(),
                    // before sharedOf() is used.
                    val parentFragment: Fragment = fragment.parentFragment
                            ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                    return Objects.requireNonNull(modelClass.cast(sharedOf(parentFragment))) as T
                }
            }).get(RiskMonitorDetailViewModel::class.java)
        }

        /**
         * Uses the fragment's own store with the default factory and the same class key that
         * sharedOf() looks up. Calling this on the owning fragment first is what makes the
         * instance findable from its children.
         */
        fun of(fragment: Fragment): RiskMonitorDetailViewModel {
            return ViewModelProviders.of(fragment).get(RiskMonitorDetailViewModel::class.java)
        }
    }

    /**
     * Set to null when the component request fails, is cancelled before a reply or returns an
     * unsuccessful result.
     */
    var componentLiveData = MutableLiveData<ComponentData>()
    /**
     * A null value means the request failed, and an empty list means it succeeded with no items.
     * Observers must tell these two cases apart.
     */
    var dataListLiveData = MutableLiveData<ArrayList<Data>>()
    var dataLiveData = MutableLiveData<Data>()
    val filterLiveData = MutableLiveData<RiskMonitorFilterModel>()
    private val requestFailedLiveData = MutableLiveData<Boolean>()
    /**
     * Created lazily and reused by every request() call, so a new call can stop the previous one.
     */
    private var listRequest: GsonBaseRequestImp? = null

    private val orgIdLiveData = MutableLiveData<String>()


    private val componentUrlKey = "component_url_key"


    /**
     * 设置当前选中的组件ID
     */
    fun setOrgId(orgId: String?) {
        // Writes only on change, so observers are not notified again for the same id.
        if (orgIdLiveData.value != orgId) {
            orgIdLiveData.value = orgId
        }
    }

    /**
     * 获取当前选中的组件ID
     */
    fun getOrgId(): String? {
        return orgIdLiveData.value
    }

    /**
     * 获取当前选中的组件ID，如果不存在则返回空字符串
     */
    fun getOrgIdOrEmpty(): String {
        return orgIdLiveData.value ?: ""
    }

    /**
     * 获取组件列表中的组件数
     */
    fun getComponentCount(): Int {
        return componentLiveData.value?.list?.size ?: 0
    }

    /**
     * 设置请求是否失败
     */
    fun setRequestFailed(isRequestFailed: Boolean?) {
        requestFailedLiveData.value = isRequestFailed
    }

    /**
     * 判断组件是否存在
     */
    fun containsOrgId(orgId: String?): Boolean {
        // A null argument never matches, even if a list entry has a null orgId.
        if (orgId != null) {
            componentLiveData.value?.list?.let {
                for (data in it) {
                    if (data?.orgId == orgId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getDataList(): ArrayList<Data>? {
        return dataListLiveData.value
    }

    fun setDetailData(data: Data?) {
        // Skips the write only when the value equals the current one and is non-null. Setting null
        // again still notifies observers.
        if (data == dataLiveData.value && data != null) {
            return
        }
        dataLiveData.value = data
    }

    fun getDetailData(): Data? {
        return dataLiveData.value
    }


    fun getDetailLiveData(): MutableLiveData<Data> {
        return dataLiveData
    }

    fun getRequestFailed(): Boolean? {
        return requestFailedLiveData.value
    }


    fun getOrgIdLiveData(): MutableLiveData<String> {
        return orgIdLiveData
    }

    fun getRequestFailedLiveData(): MutableLiveData<Boolean> {
        return requestFailedLiveData
    }


    fun getSeq(): String? {
        return getDetailData()?.seq
    }

    fun getTemplateId(): String? {
        return getDetailData()?.templateId
    }

    fun getTemplateName(): String? {
        return getDetailData()?.templateName
    }

    fun getFilter(): RiskMonitorFilterModel? {
        return filterLiveData.value
    }

    fun setFilter(filter: RiskMonitorFilterModel?) {
        // Same rule as setDetailData: an equal non-null filter is ignored, but a repeated null is
        // written again.
        if (filter == filterLiveData.value && filter != null) {
            return
        }
        filterLiveData.value = filter
    }

    fun getStartDate(): String? {
        return filterLiveData.value?.startDate
    }

    fun getEndDate(): String? {
        return filterLiveData.value?.endDate
    }

    /**
     * 获取最大监测分组数，未配置为数字时返回500
     */
    fun getMaxGroupNum(): Int {
        val maxNumStr = componentLiveData.value?.maxMonitorGroupNum
        // For example, "300" gives 300, while a null or rejected string such as "abc" falls back
        // to 500.
        return if (HexinUtils.isDigitsOnly(maxNumStr) && maxNumStr != null) maxNumStr.toInt() else 500
    }

    /**
     * 风险监测组件列表
     */
    fun getComponentList(): List<RiskMonitorSelectChangeComponentModel.Data?>? {
        return componentLiveData.value?.list
    }

    /**
     * 获取已添加的风险监测对象数据
     */
    override fun request() {
        // On later calls the in-flight request is stopped first, so only the latest call delivers
        // its result.
        if (listRequest == null) {
            listRequest = GsonBaseRequestImp("risk_monitor_added_list_url", RiskMonitorDetailModel::class.java)
        } else {
            listRequest?.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr =
            MiddlewareProxy.resolveServerUrl("risk_monitor_added_list_url")
        requestModel.setCookie(MiddlewareProxy.getLoginCookie())
        // The timeout is 20000 ms.
        requestModel.timeout = 20000
        listRequest?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<RiskMonitorDetailModel?> {
            override fun onFailed(canToast: Boolean) {
                dataListLiveData.setValue(null)
            }

            override fun onParseFinish(data: RiskMonitorDetailModel?) {
                // There are three outcomes. A missing or unsuccessful reply gives null, a
                // successful reply with no data gives an empty list, and anything else publishes
                // the reply's list.
                if (data == null || !data.requestSuccess()) {
                    dataListLiveData.setValue(null)
                } else if (data.data == null || data.data!!.isEmpty()) {
                    dataListLiveData.setValue(ArrayList())
                } else {
                    dataListLiveData.setValue(data.data as ArrayList<Data>)
                }
            }
        })
    }


    /**
     * 获取组件列表
     */
    fun requestComponents() {
        // Cancels any earlier component request by its tag. Its onFailure sees the cancellation
        // and returns without clearing the data.
        OkHttpUtils.getInstance().cancelTag(componentUrlKey)
        val url: String = AppProvider.getServer(componentUrlKey)
        // When the server key resolves to no HTTP URL, nothing is requested and componentLiveData
        // keeps its old value.
        if (!UrlUtil.isHttpUrl(url)) {
            //组装成url，没有配置直接不用请求接口了
            return
        }
        val stringStringHashMap: MutableMap<String, String> = HashMap()
        // Missing template id, start date or end date are sent as empty strings rather than left
        // out.
        stringStringHashMap["templateId"] = getTemplateId() ?: ""
        stringStringHashMap["startDate"] = getStartDate() ?: ""
        stringStringHashMap["endDate"] = getEndDate() ?: ""
        stringStringHashMap["fillTagFlag"] = "1"
        OkHttpUtils.post().url(url).tag(componentUrlKey).addHeader("cookie", AppProvider.getCookie())
                .addHeader("User-Agent", AppProvider.getHexinUA(getApplication<Application>()))
                .params(stringStringHashMap)
                .build(null).readTimeOut(20000L).writeTimeOut(20000L).execute(object : OkCallback<RiskMonitorSelectChangeComponentModel?>(RiskMonitorSelectChangeComponentModel::class.java) {
                    override fun onFailure(call: Call, e: IOException) {
                        // Cancellation comes only from the cancelTag in a newer call, so a
                        // cancelled call must not overwrite that call's result.
                        if (call.isCanceled()) {
                            return
                        }
                        // Every update is posted through GlobalHandler.runOnMain because
                        // LiveData.setValue must be called on the main thread.
                        GlobalHandler.runOnMain { componentLiveData.setValue(null) }
                    }

                    override fun onSuccess(call: Call?, result: RiskMonitorSelectChangeComponentModel?) {
                        // A reply that is null or fails requestSuccess() is published as null, the
                        // same as a network failure.
                        GlobalHandler.runOnMain { componentLiveData.setValue(if (result != null && result.requestSuccess()) (result.data) else null) }
                    }

                    override fun onParseError(e: Exception?) {
                        GlobalHandler.runOnMain { componentLiveData.setValue(null) }
                    }
                })
    }
}
