/*
 * Shows a landscape header grid of bond quote items, first filled from locally loaded item configs
 * and then replaced by server data. After inflation, the grid, its adapter and the config list are
 * set up in that order. Each runtime parameter can store the stock info and then triggers an HTTP
 * request keyed by that info. A successful response is narrowed to the keys present in the local
 * configs before being shown, so the configs decide both which items appear and their order.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TipTodayHeadAdapter
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TodayHeadItemConfig
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.config.ChinaUSABondHeadLandConfigManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.request.TipF5TodayHeadResponseModel
import com.fennevex.R
import okhttp3.Call
import java.io.IOException

/**
 * 中美国债详情页(横屏)头部视图
 *
 * 该视图继承自LinearLayout并实现了Component接口
 * 用于展示中美国债详情页的横屏头部信息
 */
class ChinaUSABondF5HeadLandComponentView : LinearLayout, Component {
    
    companion object {
        const val TAG = "ChinaUSABondF5HeadLandComponentView"
        /**
         * Used both to look up the server address and as the request tag, so cancelling by this
         * tag drops any earlier in-flight header request.
         */
        const val KEY_REQUEST = "get_top_basic_info_china_usa_bond"
    }
    
    /** 每行占用的列数，横屏3列 */
    private val spanCount: Int = 3

    /** RecyclerView，用于展示头部项目列表 */
    private lateinit var headRecyclerView: RecyclerView
    
    /** 适配器，用于管理RecyclerView的数据和视图展示 */
    private lateinit var adapter: TipTodayHeadAdapter
    
    /** 存储头部项目配置的列表 */
    private var configs: ArrayList<TodayHeadItemConfig> = ArrayList()
    
    /** 股票基本信息 */
    private var stockInfo: EQBasicStockInfo? = null

    constructor(context: Context?) : super(context)
    
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式属性
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // The inflated layout must contain a view with this id; this runs from onFinishInflate,
        // before any data arrives.
        headRecyclerView = findViewById(R.id.recyclerView)
        
        // 设置网格布局管理器，343表示总跨度
        val layoutManager = GridLayoutManager(context, 343)
        
        // 设置不同列的跨度大小
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The total span is 343, which is 90 + 118 + 135, so every row holds exactly three
            // items of fixed relative widths. For example, position 4 gives 4 % 3 = 1, so it gets
            // span 118.
            override fun getSpanSize(position: Int): Int {
                return when (position % spanCount) {
                    0 -> 90    // 第一列跨度为90
                    1 -> 118   // 第二列跨度为118
                    2 -> 135   // 第三列跨度为135
                    else -> 0
                }
            }
        }
        
        headRecyclerView.layoutManager = layoutManager
        // The adapter is lateinit and must be created here before it is attached below and before
        // initConfigs uses it.
        initAdapter()
        
        headRecyclerView.adapter = adapter
        headRecyclerView.isClickable = false
    }
    
    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // 创建适配器
        adapter = TipTodayHeadAdapter(context, true)
    }
    
    /**
     * 初始化配置列表
     */
    private fun initConfigs() {
        // Kept in the field because filterConfigs later uses it to choose and order the response
        // items.
        configs = ChinaUSABondHeadLandConfigManager().loadConfigs()
        adapter.replaceItems(configs)
    }
    
    /**
     * 请求头部数据
     */
    private fun requestHeadData() {
        // Cancelling first means only the latest request can update the grid. A cancelled call's
        // failure is ignored at the isCanceled check.
        OkHttpUtils.getInstance().cancelTag(KEY_REQUEST)
        // The server address is a format template filled with mHexinCode, or with an empty string
        // when no stock info has been set.
        val instance = AppProvider
        OkHttpUtils.get()
            .url(instance.getServer(KEY_REQUEST).format(stockInfo?.mHexinCode ?: ""))
            .tag(KEY_REQUEST)
            .addHeader("cookie", instance.getCookie())
            .build().connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<TipF5TodayHeadResponseModel>(TipF5TodayHeadResponseModel::class.java) {
                override fun onSuccess(call: Call?, data: TipF5TodayHeadResponseModel?) {
                    // If any check fails, only a debug log is written and the grid keeps its
                    // current items.
                    if (data != null && data.requestSuccess() && data.getDataList() != null) {
                        adapter.replaceItems(filterConfigs(data.getDataList() as ArrayList<TodayHeadItemConfig>))
                        adapter.notifyDataSetChanged()
                    } else {
                        HXLog.logLogger().d(TAG, "requestSuccess false")
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled) return
                    HXLog.logLogger().d(TAG, "onFailure")
                }

                // Parse errors are only logged; displayed items stay unchanged.
                override fun onParseError(e: Exception?) {
                    HXLog.logLogger().d(TAG, "onParseError")
                }

            })
    }

    /**
     * The outer loop runs over configs, so output follows local config order and drops response
     * items whose key is not configured. For example, config keys [A, B] with response keys [B, C,
     * A] give [A, B]. Every response item that matches a config key is added, including repeats.
     */
    private fun filterConfigs(sourceData: ArrayList<TodayHeadItemConfig>): ArrayList<TodayHeadItemConfig> {
        val list: ArrayList<TodayHeadItemConfig> = ArrayList<TodayHeadItemConfig>()
        for (config in configs) {
            for (sourceDataItem in sourceData) {
                if (config.key == sourceDataItem.key) {
                    list.add(sourceDataItem)
                }
            }
        }
        return list
    }

    /**
     * 视图inflate完成后的回调
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // This order matters because initConfigs calls the adapter, which initRecyclerView
        // creates.
        initRecyclerView()
        initConfigs()
    }
    
    /**
     * 处理运行时参数
     *
     * @param param 参数对象
     */
    override fun parseRuntimeParam(param: EQParam?) {
        // A null parameter or a non-stock-info value leaves the previous stockInfo unchanged, yet
        // the request below still runs.
        when (val value = param?.value) {
            is EQBasicStockInfo -> {
                this.stockInfo = value
            }
        }
        requestHeadData()
    }
    
    /**
     * 页面初始化完成回调，当前为空实现
     */
    override fun onPageFinishInflate() {}

    /**
     * 页面移除回调，当前为空实现
     */
    override fun onRemove() {}

    /**
     * 页面可见回调，当前为空实现
     */
    override fun onForeground() {}

    /**
     * 页面不可见回调，当前为空实现
     */
    override fun onBackground() {}

    /**
     * 页面处于活动状态回调，当前为空实现
     */
    override fun onActivity() {}

    /**
     * 锁定回调，当前为空实现
     */
    override fun lock() {}

    /**
     * 解锁回调，当前为空实现
     */
    override fun unlock() {}

    /**
     * 处理通知回调，当前返回0
     *
     * @param url 通知URL
     * @return 处理结果
     */
    override fun OnNotifyProcess(url: String?): Int {
        // Returns 0 for every url without inspecting it.
        return 0
    }
}
