/*
 * Builds an editing page for main-chart indicators: two grids of indicators (added and not added),
 * a kline type list and a signal list, all filled from IndicatorEditDataManager. On inflate the
 * views and adapters are wired first, and then the available indicator list is requested; its
 * reply refreshes both grids through the shared change listener. Coming to the foreground resets
 * the status bar and installs a title bar whose close button depends on the "from" runtime
 * parameter. Going to the background writes edits back only when something reports a change.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.indicator.techframe.main.event.MainItemTouchCallback
import com.evtanix.android.biz_quote.indicator.techframe.main.event.OnDataChangeListener
import com.evtanix.android.biz_quote.indicator.techframe.main.model.IndicatorEditModel
import com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit.IndicatorEditDataManager
import com.evtanix.android.ui.statusbar.HXStatusBarUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.uicomponents.common.CommonDivider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

class MainIndicatorEditPage(
    context: Context,
    attr: AttributeSet,
) : RelativeLayout(context, attr), Component {

    companion object {
        private const val SPAN_COUNT = 3
        private const val TAG = "MainIndicatorEditPage"
    }

    private lateinit var addedList: RecyclerView
    private lateinit var unaddedList: RecyclerView
    private lateinit var addedAdapter: MainIndicatorEditAdapter
    private lateinit var unaddedAdapter: MainIndicatorEditAdapter

    private lateinit var klineTypeTitle: RelativeLayout
    private lateinit var klineTypeList: RecyclerView
    private lateinit var klineTypeDesc: RelativeLayout
    private lateinit var klineTypeAdapter: KlineTypeEditAdapter
    private lateinit var signalList: RecyclerView
    private lateinit var signalAdapter: SignalAdapter

    /**
     * Both grid adapters and the available-list request share this listener. post runs the refresh
     * on the UI thread, so a callback arriving on another thread still updates the lists there.
     * Both grids are refreshed on every change.
     */
    private val dataChangeListener = object : OnDataChangeListener {
        override fun onChange() {
            post {
                addedAdapter.notifyDataSetChanged()
                unaddedAdapter.notifyDataSetChanged()
            }
        }
    }

    //跳转时带的额外参数
    private var from: Int = 1

    fun requestAvailableList() {
        IndicatorEditDataManager
            .requestAvailableIndicatorList(object : IndicatorEditDataManager.IndicatorEditDataCallback {
                override fun onDataReceived() {
                    dataChangeListener.onChange()
                }
            })
    }

    override fun onActivity() {}

    override fun onForeground() {
        // Requires the page to sit in an Activity context, because the cast throws for any other
        // Context.
        HXStatusBarUtils.resetStatusBarColor(context as Activity)
        val title = context.resources.getString(R.string.kline_main_indicator_setting)
        CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getTitleBar(context)
            ?.setTitleBarStruct(getTitleStruct(), title)
    }

    override fun onBackground() {
        // The background transition is the only point where edits are written back.
        syncData()
    }

    override fun onRemove() {}
    override fun lock() {}
    override fun unlock() {}

    /**
     * initViews must run before requestAvailableList, because the reply's listener touches the
     * lateinit adapters that initViews assigns.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
        requestAvailableList()
    }

    override fun onPageFinishInflate() {}
    override fun OnNotifyProcess(url: String?): Int = 0

    /**
     * Only a Bundle value is read, and its "from" entry is cast directly to Int, so callers must
     * store an Int there.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        if (param != null && param.value != null) {
            param.value?.let {
                if (it is Bundle) {
                    from = it.get("from") as Int
                }
            }
        }
    }

    private fun initViews() {
        findViewById<View>(R.id.page_container)
            .setBackgroundColor(getColor(R.color.color_F5F5F5_0f0f0f))
        findViewById<View>(R.id.ll_added_title)
            .setBackgroundColor(getColor(R.color.white_FFFFFF_1C1C1C))
        findViewById<View>(R.id.ll_unadded_title)
            .setBackgroundColor(getColor(R.color.white_FFFFFF_1C1C1C))
        findViewById<ImageView>(R.id.iv_setting_icon).apply {
            setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.main_indicator_setting))
        }
        addedList = findViewById(R.id.rv_added_item)
        unaddedList = findViewById(R.id.rv_unadded_item)
        initMainIndicator()
        klineTypeTitle = findViewById(R.id.rl_kline_type_title)
        klineTypeList = findViewById(R.id.rv_kline_type_item)
        klineTypeDesc = findViewById(R.id.rl_kline_type_desc)
        initKlineTypeList()

        signalList = findViewById(R.id.rv_signal_item)
        initSignalList()
    }

    /**
     * load() runs before getIndicatorList2 and getBlackList are read. The added grid gets mode 1
     * and the unadded grid mode 2, and both use SPAN_COUNT columns, so 7 items fill rows of 3, 3
     * and 1.
     */
    private fun initMainIndicator() {
        val indicatorEditDataManager = IndicatorEditDataManager
        indicatorEditDataManager.load()
        addedAdapter = MainIndicatorEditAdapter(
            context, indicatorEditDataManager.getIndicatorList2(),
            1, dataChangeListener
        )
        addedList.apply {
            addedList.layoutManager = GridLayoutManager(addedList.context, SPAN_COUNT)
            setBackgroundColor(getColor(R.color.white_FFFFFF_1C1C1C))
            adapter = addedAdapter
        }
        // Only the added grid can be reordered. A long press hands the view holder to startDrag,
        // and MainItemTouchCallback applies the moves to addedAdapter.
        val itemTouchHelper = ItemTouchHelper(MainItemTouchCallback(addedAdapter))
        itemTouchHelper.attachToRecyclerView(addedList)
        addedAdapter.setLongClickEvent { itemTouchHelper.startDrag(it) }

        unaddedAdapter = MainIndicatorEditAdapter(
            context, indicatorEditDataManager.getBlackList(),
            2, dataChangeListener
        )
        unaddedList.apply {
            unaddedList.layoutManager = GridLayoutManager(unaddedList.context, SPAN_COUNT)
            setBackgroundColor(getColor(R.color.white_FFFFFF_1C1C1C))
            adapter = unaddedAdapter
        }
    }

    private fun initSignalList() {
        val list: List<IndicatorEditModel> = IndicatorEditDataManager.getExtraEditModels()
        signalAdapter = SignalAdapter(context, list)
        signalList.apply {
            signalList.layoutManager = LinearLayoutManager(signalList.context, LinearLayoutManager.VERTICAL, false)
            setBackgroundColor(getColor(R.color.white_FFFFFF_1C1C1C))
            addItemDecoration(CommonDivider(1, getColor(R.color.color_eeeeee_2e2e2e)))
            adapter = signalAdapter
        }
    }

    /**
     * The title, list and description appear only when there are at least two main edit models.
     * With 0 or 1 model all three are GONE and klineTypeAdapter is never assigned. With 2 models
     * all three are shown.
     */
    private fun initKlineTypeList() {
        val list: List<IndicatorEditModel> = IndicatorEditDataManager.getMainEditModels()
        val hasType = list.size > 1
        klineTypeTitle.visibility = if (hasType) View.VISIBLE else View.GONE
        klineTypeList.visibility = if (hasType) View.VISIBLE else View.GONE
        klineTypeDesc.visibility = if (hasType) View.VISIBLE else View.GONE
        if (hasType) {
            klineTypeAdapter = KlineTypeEditAdapter(context, list)
            klineTypeList.apply {
                klineTypeList.layoutManager = LinearLayoutManager(klineTypeList.context, LinearLayoutManager.VERTICAL, false)
                setBackgroundColor(getColor(R.color.white_FFFFFF_1C1C1C))
                addItemDecoration(CommonDivider(1, getColor(R.color.color_eeeeee_2e2e2e)))
                adapter = klineTypeAdapter
            }
        }
    }

    /**
     * The right-hand close icon is a square of dp_48 pixels on each side.
     */
    private fun getTitleStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val wh = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_48)
        val layoutParams = LinearLayout.LayoutParams(wh, wh)
        titleBarStruct.title = context.resources.getString(R.string.kline_main_indicator_setting)
        val imageView = CurveNeedProxyUtil.curveNeedProxyApi.TitleBarViewBuilder_createImageView(context,
            R.drawable.icon_tech_setting_close, layoutParams).apply {
            setOnClickListener {
                // With from = 1 goBack is called once. With from = 2 it is called twice, so two
                // pages are left. Any other value makes the click do nothing.
                when (from) {
                    1 -> {
                        openSettings()
                    }
                    2 -> {
                        openSettings()
                        openSettings()
                    }
                }
            }
        }
        titleBarStruct.rightView = imageView
        titleBarStruct.isTitleBarLeftVisible = from == 2
        return titleBarStruct
    }

    private fun openSettings() {
        AppProvider.getInstance().goBack(context)
    }

    /**
     * Colors are resolved through CommonThemeManager rather than plain Resources, so every
     * background set here follows the theme manager's selection.
     */
    private fun getColor(@ColorRes colorId: Int): Int {
        return CommonThemeManager.getColor(context, colorId)
    }

    /**
     * Syncing is skipped unless the added adapter, the unadded adapter or the manager flags a
     * change. For example, opening the page and leaving without edits writes nothing.
     */
    private fun syncData() {
        if (addedAdapter.dataChanged || unaddedAdapter.dataChanged || IndicatorEditDataManager.isChanged()) {
            HXLog.indicatorLogger().i(TAG, "syncData")
            IndicatorEditDataManager.syncEditData()
        }
    }
}
