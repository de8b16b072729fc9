/*
 * Shows an editable list of chart indicators for either the isFenShi mode or the K-line mode,
 * inside a RelativeLayout that acts as a page Component. parseRuntimeParam reads the mode and
 * pageSource from a Bundle and looks up metaData. onForeground uses that metaData to build the
 * adapter once: first from locally built data, then again when TechEditDataManager calls back with
 * the full list. While the page is active, two event-bus observers pass platform install events
 * and indicator removal events to the adapter. onBackground pushes edits through
 * TechEditDataManager.syncEditData when a change flag is set.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_ui.CurveCoverTech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechEditDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechEditDTO
import com.evtanix.android.biz_quote.indicator.techframe.multiple.eventbus.generated.anno.EventsDefineAsMultipleTechDataUpdateEvent
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechSetHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.ui.statusbar.HXStatusBarUtils
import com.evtanix.busannocore.BusAnno
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

class MultipleTechEditPage(context: Context, attr: AttributeSet) : RelativeLayout(context, attr), Component {
    companion object {
        private const val TAG = "MultipleTechEditPage"
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: MultipleTechEditAdapter? = null
    /**
     * Set only by parseRuntimeParam. While it is null, loadTechData builds nothing, so adapter
     * stays null and every onForeground tries the load again.
     */
    private var metaData: MetaData? = null
    /**
     * Picks the "fenshi" or "kline" data key and the title text. When true, it also hides the
     * platform entry and changes the drag set passed to the adapter.
     */
    private var isFenShi = false
    /**
     * observeForever is not tied to any lifecycle, so this flag stops the same observers from
     * being added twice and shows whether unregisterEventBus has anything to remove.
     */
    private var eventBusRegistered = false
    private var platformTechView: View? = null

    /**
     * 页面来源：
     * 1:默认从quote页面进入
     * 2:从搜索框进入
     * 3:从扩展进入
     */
    private var pageSource = 1

    /**
     * Kept in a field so that the same observer instance can later be passed to removeObserver.
     */
    private val techUpdateObserver=Observer<Tech> {
        onTechUpdated(it)
    }

    private val techIdObserver= Observer<Int>{
        onTechIdChanged(it)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //分割线
        val divideColor = CommonThemeManager.getColor(context, R.color.color_05000000_05ffffff)
        findViewById<View>(R.id.dividerView).setBackgroundColor(divideColor)

        //我的平台
        platformTechView = findViewById(R.id.platformTechLayout)
        platformTechView?.setOnClickListener {
            MultipleTechActionHelper.openIndicatorSquare()
        }
    }

    override fun onForeground() {
        registerEventBus()
        // The page's context must be an Activity, because this cast throws for any other context.
        val attachActivity = context as Activity
        HXStatusBarUtils.resetStatusBarColor(attachActivity)
        val title = if (isFenShi) "分时指标设置" else "K线指标设置"
        CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getTitleBar(context)?.setTitleBarStruct(
            getTitleStruct(), title)
        // The list is loaded only once per page instance. Later foregrounds keep the existing
        // adapter and only refresh the status bar and title.
        if (adapter == null) {
            val recyclerView = findViewById<RecyclerView>(R.id.recycleView)
            recyclerView.setBackgroundColor(CommonThemeManager.getColor(context, R.color.white_FFFFFF_1C1C1C))
            loadTechData(recyclerView)
        }
    }

    override fun onRemove() {
        unregisterEventBus()
    }

    override fun parseRuntimeParam(baseEQParam: EQParam?) {
        // Only a Bundle value is read. It must hold "isFenShi" as a Boolean and "from" as an Int,
        // because the casts throw when a key is missing or has another type.
        if (baseEQParam?.value != null && baseEQParam.value is Bundle) {
            baseEQParam.value.let {
                val bundle = it as Bundle
                isFenShi = bundle.get("isFenShi") as Boolean
                pageSource = bundle.get("from") as Int
            }
            val key = if (isFenShi) "fenshi" else "kline"
            // Stays null if no data interface or config is registered for the key, which leaves
            // the page empty.
            metaData = TechDataManager.getDataInterface(key)?.getConfigData()?.metaData
        }

        // platformTechView is assigned in onFinishInflate, so the theme is applied here only after
        // inflation has finished.
        platformTechView?.let {
            updateViewTheme(it)
        }
    }

    override fun onBackground() {
        syncDataIfNeeded()
    }

    override fun OnNotifyProcess(string: String?): Int {
        return 0
    }

    override fun onPageFinishInflate() {}
    override fun lock() {}
    override fun unlock() {}
    override fun onActivity() {}

    private fun updateViewTheme(view: View) {
        if (isFenShi) {
            view.visibility = GONE
        } else {
            view.visibility = VISIBLE
            view.setBackgroundColor(CommonThemeManager.getColor(context, R.color.white_FFFFFF_1C1C1C))
            findViewById<ImageView>(R.id.iconView)?.setImageResource(
                CommonThemeManager.getDrawableRes(context, R.drawable.icon_tech_square)
            )
            findViewById<TextView>(R.id.techTextView)?.setTextColor(
                CommonThemeManager.getColor(context, R.color.black_000000_ffffff)
            )
        }
    }

    /**
     * 同步指标数据
     */
    private fun syncDataIfNeeded() {
        // Syncs when either the adapter's change flag or the manager's isEdited flag is set. If
        // neither is set, leaving the page writes nothing.
        if (adapter?.isDataChanged() == true || TechEditDataManager.isEdited) {
            HXLog.multipleSubsLogger().i(TAG, "syncData")
            TechEditDataManager.syncEditData()
        }
    }

    private fun getTitleStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()

        // The close button is a square sized from the same dimension on both sides.
        val widthAndHeight = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_48)
        val closeImageLP = LinearLayout.LayoutParams(widthAndHeight, widthAndHeight)
        titleBarStruct.setTitle((if (isFenShi) "分时指标设置" else "K线指标设置"))
        val close = CurveNeedProxyUtil.curveNeedProxyApi.TitleBarViewBuilder_createImageView(context,
            R.drawable.icon_tech_setting_close, closeImageLP)
        close.setOnClickListener {
            // Any other value, such as 3, gives the close button no action.
            when (pageSource) {
                1 -> { //返回上一页
                    openTechSettings()
                }

                2 -> { //返回两次，返回到搜索页
                    openTechSettings()
                    openTechSettings()
                }

                else -> {}
            }
        }
        titleBarStruct.setRightView(close)

        //是否显示返回按钮
        titleBarStruct.setTitleBarLeftVisible(pageSource == 2)
        return titleBarStruct
    }

    @SuppressLint("InflateParams")
    private fun loadTechData(recyclerView: RecyclerView) {
        this.metaData?.apply {
            // The field is stored before bindAdapter runs, because bindAdapter attaches the
            // adapter through this field.
            this@MultipleTechEditPage.recyclerView = recyclerView
            // The list is bound twice: once right away from locally built data, and again when
            // getAllTechEditData delivers its result. Each bind replaces the previous adapter.
            bindAdapter(TechEditDataManager.buildEditData(this))
            TechEditDataManager.getAllTechEditData(this, object : TechEditDataManager.TechEditDataCallback {
                override fun onEditDataReady(dataList: List<TechEditDTO>) {
                    bindAdapter(dataList)
                }
            })
        }
    }

    /**
     * 绑定Adapter,并设置头部我的平台图标
     */
    private fun bindAdapter(dataList: List<TechEditDTO>?) {
        //第一步：是否显示指标，通过指标是否收费，和指标合规性
        dataList?.forEach { it ->
            val techs = mutableListOf<Tech>()
            // A Tech is kept only if it is either permitted or free, and CurveCoverTech also
            // allows its techId. For example, a fee tech without permission is dropped even when
            // its techId is allowed.
            it.data?.forEach {
                if (it.isPermission || !it.isFee) {
                    if (CurveCoverTech.getInstance().isTechAllowed(it.techId)) {
                        techs.add(it)
                    }
                }
            }

            (it.data as MutableList<Tech>).clear()
            (it.data as MutableList<Tech>).addAll(techs)
        }

        //第二步：绑定Adapter，并绑定"我的平台区域"
        val dynamicList = MultipleTechSetHelper.getDynamicPermissionTechList2(isFenShi)
        // A new adapter is created on every bind. Any state held by the earlier adapter, such as
        // its change flag, is lost.
        adapter = MultipleTechEditAdapter(isFenShi, dataList.orEmpty().toMutableList(), dynamicList.toMutableList())
        adapter?.apply {
            // The header is inflated without a parent. The RecyclerView lays it out once it is
            // added to the adapter.
            addHeaderView(LayoutInflater.from(this@MultipleTechEditPage.context).inflate(R.layout.multiple_tech_tip_text, null))
        }
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    private fun openTechSettings() {
        AppProvider.goBack(context)
    }

    private fun onTechUpdated(tech: Tech?) {
        // Any non-null tech marks the manager as initialized. A null is still forwarded to the
        // adapter.
        if(tech!=null){
            TechEditDataManager.isInitialized = true
        }
        adapter?.notifyPlatformInstalled(tech)
    }

    private fun onTechIdChanged(techId: Int?) {
        // Same as for tech updates: a non-null id marks the manager as initialized, and a null id
        // is still passed on.
        if (techId != null) {
            TechEditDataManager.isInitialized = true
        }
        adapter?.notifyIndicatorUninstalled(techId)
    }

    private fun registerEventBus() {
        if (!eventBusRegistered) {
            HXLog.multipleSubsLogger().i(TAG, "initEventBus...")
            // The flag is set before observing, so a second call cannot register the observers
            // again.
            eventBusRegistered = true
            //平台指标发生安装或者卸载的事件通知
            BusAnno.instance.createEventProxy(EventsDefineAsMultipleTechDataUpdateEvent::class.java).observeTech()
                .observeForever(techUpdateObserver)
            //自定义指标，公式指标删除时的通知
            BusAnno.instance.createEventProxy(EventsDefineAsMultipleTechDataUpdateEvent::class.java).observeInteger()
                .observeForever(techIdObserver)
        }
    }

    private fun unregisterEventBus() {
        if (eventBusRegistered) {
            eventBusRegistered = false
            HXLog.multipleSubsLogger().i(TAG, "removeEventBus...")
            BusAnno.instance.createEventProxy(EventsDefineAsMultipleTechDataUpdateEvent::class.java).observeTech()
                .removeObserver(techUpdateObserver)
            BusAnno.instance.createEventProxy(EventsDefineAsMultipleTechDataUpdateEvent::class.java).observeInteger()
                .removeObserver(techIdObserver)
        }
    }
}
