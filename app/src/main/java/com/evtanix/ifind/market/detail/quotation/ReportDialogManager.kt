/*
 * Fetches a stock's report-period date list over HTTP and shows it in a reusable popup picker,
 * reporting both steps through two listener fields. requestReportDates hands a non-empty dateList
 * to dateSuccessListener, and a caller can pass that list to showPicker. showPicker rebuilds the
 * picker items with each item's value set to its list index as a string. When the user picks, the
 * result listener parses that index back and calls confirmClickListener.onConfirm with the index
 * and the item's key, the period text.
 */
package com.evtanix.ifind.market.detail.quotation

import android.content.Context
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.popup.PopupPicker
import com.evtanix.ifind.market.detail.quotation.model.PositionTracingFundReportResponseModel
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

class ReportDialogManager(var context: Context) {

    var dateSuccessListener: ReportDateSuccessListener? = null
    var confirmClickListener: DialogConfirmClickListener? = null

    /**
     * Created lazily on the first valid showPicker call and reused afterwards, so its result
     * listener is attached only once.
     */
    private var picker: PopupPicker? = null
    /**
     * Reused across calls; a later requestReportDates stops the request in flight before starting
     * a new one.
     */
    var request: GsonBaseRequestImp? = null

    fun dismissPicker() {
        picker?.dismiss()
    }

    /**
     * 用报告期列表填充选择器，并选中当前下标对应的报告期
     */
    fun showPicker(reportList: List<String>?, currentIndex: Int) {
        // A null or empty list, or an out-of-range index, returns without touching the picker;
        // e.g. a list of 3 with index 3 is rejected.
        if (reportList.isNullOrEmpty() || currentIndex !in 0 until reportList.size) {
            return
        }
        if (picker == null) {
            picker = PopupPicker(context)
            picker!!.resultListener = object : PopupPicker.OnResultListener {
                override fun onResult(item: PopupPicker.Item?) {
                    // A pick is ignored unless the item, its key and its value are all non-null.
                    if (!((item == null || item.value == null) || (item.key == null))) {
                        val value = item.value.toString()
                        // The value must be all digits because it holds the index that showPicker
                        // stored; e.g. choosing the third period gives value "2" and onConfirm(2,
                        // that period).
                        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                            val index = Integer.parseInt(value)
                            confirmClickListener?.onConfirm(index, item.key!!)
                        }
                    }

                }
            }
        }
        val itemList: MutableList<PopupPicker.Item> = ArrayList()

        if (reportList.isNotEmpty()) {
            val size = reportList.size
            if (size > 0) {
                for (i in 0 until size) {
                    // Key is the period text and value is its index as a string, which the result
                    // listener parses back.
                    itemList.add(PopupPicker.Item(reportList[i], i.toString()))
                }
            }
            picker?.run {
                setData(itemList)
                // setSelected receives the period text at currentIndex, the same string used as
                // that item's key.
                if (currentIndex in (0..itemList.lastIndex)) {
                    val selectedItem = reportList[currentIndex]
                    setSelected(selectedItem)
                }
            }
        }
    }

    fun requestReportDates(thsCode: String) {
        if (request == null) {
            request = GsonBaseRequestImp("position_tracing_fund_report_date", PositionTracingFundReportResponseModel::class.java)
        } else {
            request?.stopRequest()
        }
        val urlRequest = HttpRequestModel()
        val urlProvider = AppProvider
        urlRequest.urlStr = urlProvider.getServer("position_tracing_fund_report_date")
        urlRequest.cookie = urlProvider.getCookie()
        val postParams = mutableMapOf<String, String>()
        postParams["thsCode"] = thsCode
        urlRequest.postParams = postParams
        urlRequest.timeout = 8 * 1000
        val reqConfig = RequestConfig()
        // Disables caching so each call asks the server for the current dates.
        reqConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        // Only a non-empty dateList reaches the listener; an empty result or a failure produces no
        // callback at all.
        request?.startRequest(urlRequest, object : BaseRequest.IOnParseFinishListener<PositionTracingFundReportResponseModel> {
            override fun onParseFinish(model: PositionTracingFundReportResponseModel?) {
                val list = model?.data?.dateList
                if (!list.isNullOrEmpty()) {
                    dateSuccessListener?.onDateListLoaded(list)
                }
            }

            override fun onFailed(canToast: Boolean) = Unit

        }, reqConfig)
    }

    fun hidePicker() {
        picker?.show()
    }

    interface ReportDateSuccessListener {
        fun onDateListLoaded(reportList: List<String>)
    }

    interface DialogConfirmClickListener {
        fun onConfirm(row: Int, reportName: String)
        fun onCancel()
    }
}
