/*
 * Drives a horizontal strip of dates: initTopDate wires the list, its adapter, a divider line and
 * a CommonPage state view, and loadDates posts a form request carrying the cookie header.
 * parseResponse turns the returned date strings into models on the OkHttp callback thread. It
 * hands them to the main thread through GlobalHandler, where applyDates or onRequestFailed update
 * dateList, the adapter selection, visibility and the page state. dateList is the same list the
 * adapter holds, so it is changed only on the main thread and followed by notifyDataSetChanged.
 * loadDates reads the context stored by initTopDate, so initTopDate comes first.
 */
package com.evtanix.android.component.zixun.breakfast

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.zixun.breakfast.adapter.FinancialBreakfastTopDateAdapter
import com.evtanix.android.component.zixun.breakfast.listener.OnDateItemClickListener
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastDateModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class FinancialBreakfastDateHeaderLogic {
    var recycleView: FinancialBreakfastDateRecycleView? = null
    var topDateAdapter: FinancialBreakfastTopDateAdapter? = null
    var lineView: View? = null
    var commonPage: CommonPage? = null
    var context: Context? = null
    /**
     * The setter forwards the listener to topDateAdapter only when the adapter already exists, so
     * assigning it before initTopDate leaves the adapter without it; applyDates also calls it
     * directly for the initial selection.
     */
    var dateItemClickListener: OnDateItemClickListener? = null
        set(dateItemClickListener) {
            if (PatchProxy.proxy(arrayOf<Any?>(dateItemClickListener), this, changeQuickRedirect, false, 38978, arrayOf<Class<*>>(OnDateItemClickListener::class.java), Void.TYPE).isSupported) {
                return
            }
            topDateAdapter?.dateItemClickListener = dateItemClickListener
            field = dateItemClickListener
        }
    /**
     * True only after applyDates received a non-empty list; every failure or empty result sets it
     * back to false.
     */
    var hasData = false
    val dateList: MutableList<FinancialBreakfastDateModel> = ArrayList()
    val pageLimit = "50"
    /**
     * Shows the failed state without clearing dateList or hiding the strip, so dates from an
     * earlier load stay on screen.
     */
    private fun onRequestFailed() {
        // When PatchProxy reports the call as supported, the patched body has already run and the
        // method returns at once; the same guard opens every method here.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38986, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        hasData = false
        commonPage?.failed()
    }

    private fun applyDates(financialBreakfastDateModels: List<FinancialBreakfastDateModel>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(financialBreakfastDateModels), this, changeQuickRedirect, false, 38985, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null and empty lists both take the else branch, which hides the strip and shows the
        // no-data state.
        if (financialBreakfastDateModels != null && financialBreakfastDateModels.isNotEmpty()) {
            setListVisibility(View.VISIBLE)
            hasData = true
            // The server list is reversed, so the last position holds its first item: server order
            // [A, B, C] becomes dateList [C, B, A], and A is selected at index 2 and scrolled into
            // view.
            val dates = financialBreakfastDateModels.reversed()
            dateList.clear()
            dateList.addAll(dates)
            // The listener hears of the selection before the adapter redraws; dates.size equals
            // dateList.size because dateList was just refilled from dates.
            dateItemClickListener?.onDateItemClicked(dateList[dates.size - 1])
            topDateAdapter?.selectedPosition = dateList.size - 1
            if (recycleView != null) {
                recycleView?.scrollToPosition(dateList.size - 1)
            }
            // The adapter renders this same dateList instance, so the full notify is what shows
            // the refilled contents.
            topDateAdapter?.notifyDataSetChanged()
            if (commonPage != null) {
                commonPage?.complete()
            }
        } else {
            setListVisibility(View.GONE)
            hasData = false
            if (commonPage != null) {
                commonPage?.nodata()
            }
        }
    }

    /**
     * Runs on the OkHttp callback thread, so every path hands its result to the main thread; a
     * failed HTTP status or a non-zero errno yields an empty list and the no-data state, and a
     * failed body read the failed state.
     */
    private fun parseResponse(response: Response) {
        if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 38982, arrayOf<Class<*>>(Response::class.java), Void.TYPE).isSupported) {
            return
        }
        // Each early return below passes this list while it is still empty, so applyDates shows
        // the no-data state.
        val dateModelList: MutableList<FinancialBreakfastDateModel> = ArrayList()
        if (!response.isSuccessful) {
            response.close()
            GlobalHandler.runOnMain { applyDates(dateModelList) }
            return
        }
        // A missing body leaves this empty; JSONObject then throws a JSONException, caught below,
        // and applyDates receives the empty list.
        var resultJson: String? = ""
        val body = response.body()
        if (body != null) {
            try {
                resultJson = body.string() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
                GlobalHandler.runOnMain { onRequestFailed() }
                return
            }
        }
        try {
            val jsonObject = JSONObject(resultJson)
            val errno = jsonObject.optInt("errno")
            // Entries are parsed as yyyy-MM-dd, and current time is formatted the same way so
            // today can be found by string equality; sdf1 yields the full weekday name in the
            // Chinese locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val sdf1 = SimpleDateFormat("EEEE", Locale.CHINA)
            val dataLong = ServerTimeProvider.getCurrentTimeMillis()
            val dateServer = Date(dataLong)
            val todayDateStr = sdf.format(dateServer)
            if (errno == 0) {
                val jsonArray = jsonObject.optJSONArray("data")
                if (jsonArray != null) {
                    val jsonLength = jsonArray.length()
                    if (jsonLength > 0) {
                        for (i in 0 until jsonLength) {
                            val jsonStr = jsonArray.optString(i)
                            val financialBreakfastDateModel = FinancialBreakfastDateModel()
                            // For an entry shaped like yyyy-MM-dd, strs holds year, month and day,
                            // so time gets the month part and week the day part; with fewer than
                            // three parts both stay unset.
                            val strs = jsonStr.split("-")
                            // A ParseException here ends the loop; the catch below swallows it and
                            // the entries already added are still applied, so one bad string cuts
                            // the strip short at that point.
                            val date = sdf.parse(jsonStr)
                            financialBreakfastDateModel.date = jsonStr
                            if (strs.size > 2) {
                                financialBreakfastDateModel.time = strs[1]
                                financialBreakfastDateModel.week = strs[2]
                            }
                            financialBreakfastDateModel.lunarDate = if (date == null) null else sdf1.format(date)
                            financialBreakfastDateModel.timeLongValue = if (date == null) 0 else date.time
                            // Exact string match against the zero-padded formatted date, so an
                            // entry written without padding is never flagged as today.
                            if (todayDateStr == jsonStr) {
                                financialBreakfastDateModel.today = true
                            }
                            dateModelList.add(financialBreakfastDateModel)
                        }
                    }
                }
            } else {
                GlobalHandler.runOnMain { applyDates(dateModelList) }
                return
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reached after a full parse or a caught JSON or date error; either way the entries
        // collected so far are applied.
        GlobalHandler.runOnMain { applyDates(dateModelList) }
    }

    /**
     * Shows or hides the strip and its divider line together; applyDates passes View.VISIBLE or
     * View.GONE.
     */
    fun setListVisibility(visiable: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(visiable)), this, changeQuickRedirect, false, 38983, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        recycleView?.visibility = visiable
        lineView?.visibility = visiable
    }

    /**
     * Scans the whole list and keeps the last match; returns null for an empty list, an absent
     * date or a match at index 0. With dateList [C, B, A], passing A gives B and passing C gives
     * null.
     */
    fun getPreviousDate(currentDate: String): String? {
        val patch = PatchProxy.proxy(arrayOf<Any>(currentDate), this, FinancialBreakfastDateHeaderLogic.changeQuickRedirect, false, 38984, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        var currentIndex = -1
        if (dateList.isEmpty()) {
            return null
        }
        val dateListSize = dateList.size
        for (i in 0 until dateListSize) {
            val date = dateList[i].date
            if (currentDate == date) {
                currentIndex = i
            }
        }
        if (currentIndex <= 0) {
            return null
        }
        return dateList.get(currentIndex - 1).date
    }

    /**
     * The adapter receives dateList itself, which applyDates later refills in place; the listener
     * setter reaches the adapter only after this has run.
     */
    fun initTopDate(context: Context, recycleView: FinancialBreakfastDateRecycleView?, lineView: View, commonPage: CommonPage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, recycleView, lineView, commonPage), this, changeQuickRedirect, false, 38979, arrayOf<Class<*>>(Context::class.java, FinancialBreakfastDateRecycleView::class.java, View::class.java, CommonPage::class.java), Void.TYPE).isSupported) {
            return
        }
        this.context = context
        this.recycleView = recycleView
        topDateAdapter = FinancialBreakfastTopDateAdapter(context, dateList)
        this.lineView = lineView
        this.commonPage = commonPage
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recycleView?.isNestedScrollingEnabled = false
        recycleView?.layoutManager = layoutManager
        recycleView?.setAdapter(topDateAdapter)
    }

    /**
     * Cancels by tag; both callbacks check isCanceled, so a cancelled call changes no UI state.
     */
    fun cancelRequests() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38987, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        OkHttpUtils.getInstance().cancelTag("zixun_financial_breakfast_date")
    }

    fun loadDates() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38981, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val networkAvailable = MiddlewareProxy.checkNetworkAndToast(context, false)
        // Without a network, the failed state is shown right away on the calling thread and no
        // request is sent.
        if (!networkAvailable) {
            hasData = false
            commonPage?.failed()
            return
        }

        // An older call cancelled here stops at the isCanceled checks below instead of overwriting
        // the strip.
        OkHttpUtils.getInstance().cancelTag("zixun_financial_breakfast_date")
        val params: MutableMap<String, String?> = HashMap()
        params["limit"] = pageLimit
        val ownCookie = AppProvider.getCookie("")
        (OkHttpUtils.post().url(MiddlewareProxy.resolveServerUrl("zixun_financial_breakfast_date")) as PostFormBuilder).params(params).tag("zixun_financial_breakfast_date").addHeader("Cookie", ownCookie).build(null).execute(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (PatchProxy.proxy(arrayOf<Any>(call, e), this, changeQuickRedirect, false, 38992, arrayOf<Class<*>>(Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
                    return
                }
                // OkHttp also reports a cancelled call through onFailure, so it is ignored here
                // rather than shown as a failure.
                if (call.isCanceled()) {
                    return
                }
                GlobalHandler.runOnMain { onRequestFailed() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (PatchProxy.proxy(arrayOf<Any>(call, response), this, changeQuickRedirect, false, 38991, arrayOf<Class<*>>(Call::class.java, Response::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (call.isCanceled()) {
                    // The unread response is closed to release its connection.
                    response.close()
                    return
                }
                // Parsing runs on this callback thread; parseResponse moves each outcome to the
                // main thread itself.
                parseResponse(response)
            }
        })
    }

    /**
     * Reloads through loadDates, so any request still in flight is cancelled first.
     */
    fun refresh() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38980, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        loadDates()
    }

    companion object {
        private const val requestTag = "zixun_financial_breakfast_date"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
