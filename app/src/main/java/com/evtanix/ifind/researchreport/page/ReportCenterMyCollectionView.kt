/*
 * Shows a list of collected reports with a count notice and an empty-state layout, and lets the
 * user remove a report from the collection. onFinishInflate finds the child views, registers item
 * and list-count callbacks on the CommonReportRecyclerView and starts the first page request, so
 * the other methods depend on that setup having run. A delete tap opens a confirmation dialog.
 * Confirming sends a cancel request, and a response with errno "0" decrements collectCount,
 * refreshes the notice, removes the row and reloads the list once the count reaches zero.
 * collectCount is the state shared by the list callback and the cancel path.
 */
package com.evtanix.ifind.researchreport.page

import android.app.ActionBar
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.CommonReportListLogic
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.researchreport.reportlist.IReportList
import com.evtanix.ifind.researchreport.view.ReportNoDataLayout
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ComponentContainer with hooks that do nothing or return false; only getTitleStruct
 * supplies a value.
 */
class ReportCenterMyCollectionView : LinearLayout, ComponentContainer {

    /**
     * 研报列表Loader
     *
     */
    private var reportListLogic: CommonReportListLogic? = null

    /**
     * 无数据时界面
     */
    private lateinit var noDataLayout: ReportNoDataLayout

    /**
     * 收藏数目提示
     */
    private var noticeTextView: TextView? = null
    /**
     * Taken from R.id.report_list in onFinishInflate; every use goes through ?., so a null value
     * silently skips loading, visibility changes and list setup.
     */
    private var reportRecyclerView: CommonReportRecyclerView? = null

    /**
     * Only assigned in onListCount when a load succeeds with count > 0, and lowered by one per
     * successful cancel; for example 3 after loading, then two cancels leave 1.
     */
    private var collectCount: Int = 0

    /**
     * 取消收藏请求
     */
    private var requestCtrl: RequestCtrl? = null


    /**
     * All three constructors only delegate to LinearLayout; the views are looked up in
     * onFinishInflate, which Android calls only after inflating this view from XML.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getCommonReportRecyclerView(): CommonReportRecyclerView? {
        return reportRecyclerView
    }

    /**
     * Replacing the list view here does not move the callbacks or reportListLogic, which were
     * bound to the view found during onFinishInflate.
     */
    fun setCommonReportRecyclerView(commonReportRecyclerView: CommonReportRecyclerView?) {
        this.reportRecyclerView = commonReportRecyclerView
    }

    fun getTextView(): TextView? {
        return noticeTextView
    }

    /**
     * updateCountNotice and onListCount write to whichever TextView is stored here, so a
     * replacement receives later count updates.
     */
    fun setTextView(textView: TextView?) {
        this.noticeTextView = textView
    }

    /**
     * Static helpers receive the view explicitly as thiz. changeQuickRedirect is passed to every
     * PatchProxy.proxy call in this class, and when a call reports isSupported the body after it
     * is skipped, or for methods with a return value the proxy result is returned instead.
     */
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 取消收藏
         */
        private fun onCancelConfirm(thiz: ReportCenterMyCollectionView, position: Int, seq: String?, dialog: DialogInterface, witch: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(thiz, position, seq, dialog, witch), null, changeQuickRedirect, true, 83964, arrayOf<Class<*>?>(ReportCenterMyCollectionView::class.java, Int::class.javaPrimitiveType, String::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // The dialog is dismissed before the request starts, so it closes even while the call
            // is pending; position and seq are the values captured when the dialog was built.
            dialog.dismiss()
            thiz.cancelCollect(position, seq)
        }


        /**
         * 关闭取消收藏对话框
         * @param dialog DialogInterface
         * @param witch Int
         */
        private fun onCancelDismiss(dialog: DialogInterface, witch: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(dialog, witch), null, changeQuickRedirect, true, 83965, arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            dialog.dismiss()
        }

        /**
         * 取消收藏返回
         */
        private fun onCancelResponse(thiz: ReportCenterMyCollectionView, position: Int, s: String?, any: Any?, i: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(thiz, position, s, any, i), null, changeQuickRedirect, true, 83966, arrayOf<Class<*>?>(ReportCenterMyCollectionView::class.java, Int::class.javaPrimitiveType, String::class.java, Any::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // A status other than 200, or a body whose errno is not "0", leaves the count, the
            // notice and the list unchanged.
            if (i == 200) {
                val response = any as String
                if (thiz.isCancelSuccess(response)) {
                    //取消收藏后，更新收藏数目提示
                    val count: Int = --thiz.collectCount
                    thiz.updateCountNotice(count)
                    //移除走list集合
                    thiz.removeReportAt(position)
                    // When the last item is removed, the list is requested again instead of being
                    // left empty.
                    if (count == 0) {
                        //重新刷新数据
                        thiz.reportListLogic?.requestList()

                    }
                }
            }

        }

        /**
         * 取消收藏
         */
        private const val unCollectRequestTag = "unCollectRequest"

    }

    /**
     * 移除指定position研报
     * @param position Int
     */
    private fun removeReportAt(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 83961, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Does nothing when reportListLogic is null, for example when no report_list view was
        // found at inflate time.
        reportListLogic?.removeItem(position)

    }

    /**
     * 取消收藏成功
     * @param response String?
     */
    private fun isCancelSuccess(response: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 83960, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Returns false for null or empty input, for a missing errno (optString gives "") and for
        // malformed JSON, whose exception is only printed. A body such as {"errno":"0"} returns
        // true, and so does a numeric 0, because optString converts the value to a string.
        var bool = false
        if (!TextUtils.isEmpty(response)) {
            try {
                val jsonObject = JSONObject(response)
                bool = ("0" == jsonObject.optString("errno"))
                val context: Context? = context
                // The toast is shown only when errno is "0".
                if (bool) {
                    ToastUtil.showTextToastOnMain(context, "已取消收藏", 2000)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return bool
    }

    /**
     * 更新研报收藏数目
     * @param count Int
     */
    private fun updateCountNotice(count: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(count), this, changeQuickRedirect, false, 83957, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // A count of 0 or below hides the notice, but its text is still formatted below.
        if (count > 0) {
            noticeTextView?.visibility = View.VISIBLE
        } else {
            noticeTextView?.visibility = View.GONE
        }
        noticeTextView?.run {
            // String.format substitutes count into the resource string; for example a count of 4
            // is written into the notice as 4.
            val format = this@ReportCenterMyCollectionView.context.resources.getString(R.string.report_collection_default_notice)
            text = String.format(format, count)
        }
    }

    /**
     * 请求收藏列表
     */
    private fun loadCollectionList() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 83962, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Always asks for page 1 with pageSize 20 as POST parameters, with a timeout of 8000. The
        // same key that looks up the server URL is passed to initRequest.
        val model: HttpRequestModel = HttpRequestModel()
        model.setUrlStr(AppProvider.getServer("report_center_my_collection"))
        model.cookie = AppProvider.getCookie()
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()
        params["page"] = "1"
        params["pageSize"] = "20"
        model.postParams = params
        model.timeout = 8000
        // Both calls are skipped when reportRecyclerView is null, so no request is made.
        reportRecyclerView?.showLoadingView()
        reportRecyclerView?.initRequest("report_center_my_collection", model)
    }

    /**
     * 取消收藏
     * @param position Int
     * @param seq String?
     */
    private fun cancelCollect(position: Int, seq: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, seq), this, changeQuickRedirect, false, 83959, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val model: HttpRequestModel = HttpRequestModel()
        // The server template receives seq and "3" as its two format arguments; a null seq is
        // formatted as the text "null".
        val requestUrl: String = String.format(AppProvider.getServer("information_collection_cancel"), seq, "3")
        model.setUrlStr(requestUrl)
        model.cookie = AppProvider.getCookie()
        // An empty post parameter map is sent, so all request data travels in the URL.
        model.postParams = LinkedHashMap()
        model.timeout = 8000
        // One RequestCtrl is created on first use and reused for every later cancel.
        if (requestCtrl == null) {
            requestCtrl = RequestCtrl()
        }
        requestCtrl.run {
            // The callback forwards the string, the body and the status to onCancelResponse,
            // together with the position captured for this request.
            this?.startRequest(unCollectRequestTag, model, { s, any, i -> onCancelResponse(this@ReportCenterMyCollectionView, position, s, any, i) }
                    , null)

        }
    }

    /**
     * 展示取消收藏dialog
     * @param position Int
     * @param seq String?
     */
    private fun showCancelDialog(position: Int, title: String?, seq: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, title, seq), this, changeQuickRedirect, false, 83958, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null title is concatenated as the text "null" between the quotes.
        val message = "确定取消收藏\"" + title + "\"该篇研报么"
        val dialog: CustomDialog = CustomDialog.Builder(context)
                .setTitleText(null)
                .setMessage(message)
                .setPositiveButton(resources.getString(R.string.label_ok_key)) { dialog, witch -> onCancelConfirm(this@ReportCenterMyCollectionView, position, seq, dialog, witch) }
                .setNegativeButton(resources.getString(R.string.cancel)) { dialog, witch -> onCancelDismiss(dialog, witch) }
                .create()
        // When the dialog exposes a message view with margin layout params, its top and bottom
        // margins are set to the search_first_15 dimension; otherwise the default layout is kept.
        val messageView = dialog.messageView
        if (messageView != null) {
            val messageParams = messageView.layoutParams
            if (messageParams is ViewGroup.MarginLayoutParams) {
                val margin = this.resources.getDimensionPixelSize(R.dimen.search_first_15)
                messageParams.setMargins(0, margin, 0, margin)
                messageView.layoutParams = messageParams
            }
        }
        dialog.show()
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 83956, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        // noDataLayout is lateinit and first assigned here, so onListCount must not run before
        // this point.
        noDataLayout = findViewById(R.id.relativeLayout_noData)
        this.noDataLayout.setTip(R.drawable.icon_common_hasnot_attention, R.string.report_no_collect, R.string.report_collect_no_data_notice)
        noticeTextView = this.findViewById(R.id.notice_tv) as TextView?
        reportRecyclerView = findViewById(R.id.report_list)
        reportRecyclerView?.setListItemType(1)
        // Only onItemDelete acts. It opens the cancel dialog with the item's title and seq, which
        // are both null when dataBean is null.
        reportRecyclerView?.setIReportItem(object : IReportItem {
            /**
             * item点击
             * @param v View
             * @param position Int
             * @param dataBean DataBean?
             */
            override fun onItemClick(v: View, position: Int, dataBean: SearchReportResponseModel.DataBean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v, position, dataBean), this, changeQuickRedirect, false, 83968, arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, com.evtanix.ifind.researchreport.model.SearchReportResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
                    return
                }
            }

            /**
             * item删除
             * @param v View
             * @param position Int
             * @param dataBean DataBean?
             */
            override fun onItemDelete(v: View, position: Int, dataBean: SearchReportResponseModel.DataBean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v, position, dataBean), this, changeQuickRedirect, false, 83967, arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, com.evtanix.ifind.researchreport.model.SearchReportResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
                    return
                }
                showCancelDialog(position, dataBean?.title, dataBean?.seq)
            }
        }, false)

        reportRecyclerView?.setIReportList(object : IReportList {
            // On a failed request the list stays visible and both the notice and the empty state
            // are hidden. A successful count > 0 is stored in collectCount and shown. A count of 0
            // swaps the list for the empty-state layout, and collectCount keeps its previous
            // value.
            override fun onListCount(count: Int, requestFail: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any>(count, if (requestFail) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 83969, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
                    return
                }
                if (requestFail) {
                    noticeTextView?.visibility = View.GONE
                    noDataLayout.visibility = View.GONE
                    getCommonReportRecyclerView()?.visibility = View.VISIBLE
                } else {
                    //请求成功处理
                    if (count > 0) {
                        collectCount = count
                        updateCountNotice(collectCount)
                        noticeTextView?.visibility = View.VISIBLE
                        noDataLayout.visibility = View.GONE
                        getCommonReportRecyclerView()?.visibility = View.VISIBLE
                    } else {
                        //无数据处理
                        noticeTextView?.visibility = View.GONE
                        noDataLayout.visibility = View.VISIBLE
                        getCommonReportRecyclerView()?.visibility = View.GONE
                    }
                }
            }
        })
        reportRecyclerView?.setCancelText(context.getResources().getString(R.string.report_cancel_collect))
        // reportListLogic is read after the callbacks are registered and before the first request,
        // so removeReportAt and the reload in onCancelResponse use the list logic of the view
        // found here.
        reportListLogic = reportRecyclerView?.getReportListLogic()
        // The first load starts as soon as inflation finishes.
        loadCollectionList()
    }

    /**
     * The container hooks here are no-ops. onInnerBack, onMenuItemSelected and getBottomVisiable
     * all return false, so back presses and menu items are left unhandled and the bottom area is
     * reported as not visible.
     */
    override fun creatCustomTitleView(actionBar: ActionBar?) = Unit

    override fun onComponentContainerForeground() = Unit

    override fun onComponentContainerBackground() = Unit
    override fun onInnerBack(): Boolean {
        return false
    }

    /**
     * Builds a new TitleBarStruct on each call, with a fixed title.
     */
    override fun getTitleStruct(): TitleBarStruct {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 83963, arrayOf<Class<*>>(), TitleBarStruct::class.java)
        if (proxy.isSupported) {
            return proxy.result as TitleBarStruct
        }
        val titleBarStruct: TitleBarStruct = TitleBarStruct()
        titleBarStruct.setTitle("收藏")
        return titleBarStruct
    }

    override fun onMenuItemSelected(menuItem: MenuItem?): Boolean {
        return false
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }
}
