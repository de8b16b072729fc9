/*
 * Shows a horizontal RecyclerView of statistical chart items loaded from an HTTP endpoint. The
 * adapter is created only in onFinishInflate, so the public methods that touch it do nothing until
 * inflation finishes. request() runs the GET and the JSON parsing on HexinThreadPool and stores
 * the parsed models in chartDataModels under a lock. It then posts to GlobalHandler to hand that
 * list to the adapter. onRemove and setIFocusedScrollerCallBack clear and attach the adapter's
 * callback, while initTheme and refreshList only ask the adapter to reset or redraw what it
 * already holds.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.statistical

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.evtanix.android.component.hangqing.gangmeigu.statistical.HkStatisticalChartAdapter
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.HttpSimpleList
import com.evtanix.ifind.market.first.page.gangmeigu.HttpSimpleListData
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlateNormalDecoration
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HkStatisticalChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val chartDataModels = arrayListOf<HkStatisticalChartDataModel>()

    /**
     * Lazy, so the view is looked up on first use. That first use is in initView, after the
     * children have been inflated.
     */
    private val recyclerView by lazy {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82787, arrayOf<Class<*>>(), RecyclerView::class.java)
        if (result.isSupported) {
            return@lazy result.result as RecyclerView
        }
        findViewById<RecyclerView>(R.id.recycler_view)
    }

    private var adapter: HkStatisticalChartAdapter? = null

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82776, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82777, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        this.adapter = HkStatisticalChartAdapter(context).apply {
            setFrameId(5304)
            // The backslash keeps the dollar sign literal instead of starting a string template.
            // The result equals STATISTICAL_CHART_CBAS_PRE_STRING followed by CBAS_LIEBIAO.
            setCbasPreString("ganggu.shichanggaikuang.\$marketGangGu_shiChangGaiKuang_zksqliebiao.")
        }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(PlateNormalDecoration())
        // With a cache size of 0, rows that scroll off go straight to the shared pool instead of
        // being kept ready for rebinding.
        recyclerView.setItemViewCacheSize(0)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun updateData(data: HttpSimpleList<HkStatisticalChartDataModel>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 82782, arrayOf<Class<*>>(HttpSimpleList::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null response or null list keeps the previous models; a non-null list replaces them
        // entirely. The page asks twice as it opens (onForeground and its auth listener), and the two answers land
        // on two pool threads: one replaces the list at a time, or their rows would stand in it side by side.
        data?.list?.let {
            synchronized(chartDataModels) {
                chartDataModels.clear()
                chartDataModels.addAll(it)
            }
        }
    }

    private fun refreshAdapter() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82783, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The adapter is touched only inside this post. While the adapter is still null before
        // inflation, the fetched models are stored but never shown.
        GlobalHandler.post {
            adapter?.setData(chartDataModels)
        }
    }

    /**
     * 移除view的时候调用方法解除引用
     */
    fun onRemove() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82781, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The adapter's callback stays cleared until setIFocusedScrollerCallBack is called again.
        adapter?.clearCallback()
    }

    fun refreshList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82784, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Redraws the current rows without loading anything new.
        adapter?.notifyDataSetChanged()
    }

    fun initTheme() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82778, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only the adapter's own state is reset. chartDataModels keeps its rows.
        adapter?.resetDataState()
    }

    fun request() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82780, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The request and the parsing run on the pool, off the caller's thread.
        HexinThreadPool.execute {
            val str = OkHttpUtils.get()
                .addHeader("cookie", AppProvider.getCookie())
                .url(MarketUtil.getUrlByKey("url_hk_featured_advancer_url")).tag(null).build().executeForString()
            // Gson returns null for null or empty text, and ?.data is also null when the payload
            // has no data. In those cases updateData keeps the old models, but refreshAdapter
            // still posts them again.
            val dateList =
                GsonUtil.getGson().fromJson<HttpSimpleListData<HkStatisticalChartDataModel>>(
                    str, object :
                        TypeToken<HttpSimpleListData<HkStatisticalChartDataModel>>() {}.type
                )?.data
            updateData(dateList)
            refreshAdapter()
        }
    }

    fun setIFocusedScrollerCallBack(callback: IFocusedScrollerCallBack) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 82779, arrayOf<Class<*>>(IFocusedScrollerCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // If this is called before inflation finishes, adapter is null and the callback is
        // dropped.
        adapter?.setCallback(callback)
    }

    companion object {
        private const val TAG = "HkStatisticalChartLayout"

        //港股统计界面静态字段的前缀
        const val STATISTICAL_CHART_CBAS_PRE_STRING =
            "ganggu.shichanggaikuang.\$marketGangGu_shiChangGaiKuang_zksq"

        /**
         * Appended to STATISTICAL_CHART_CBAS_PRE_STRING, it forms the prefix that initView sets on
         * the adapter.
         */
        const val CBAS_LIEBIAO = "liebiao."

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
