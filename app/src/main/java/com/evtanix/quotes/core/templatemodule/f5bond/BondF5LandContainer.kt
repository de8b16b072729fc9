/*
 * Acts as a landscape container for bond quotes that, once inflated, collects its descendant views
 * implementing Component and fans lifecycle calls (lock, unlock, foreground, background, activity,
 * remove, page inflate) out to all of them. Runtime params take two paths: parseRuntimeParam keeps
 * the stock info and forwards the param only to the bottom bar and add-stock view, while a bottom
 * bar tab change builds a fresh EQParam carrying that stock info and sends it to every other
 * component. Foreground and background also connect and close the shared bond WebSocket before the
 * children are told. dispatchTouchEvent watches for short vertical swipes and reports them without
 * consuming the event. onFinishInflate must run first, since it sets the lateinit views and fills
 * the component list.
 */
package com.evtanix.quotes.core.templatemodule.f5bond

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.base_common_ui.LandCurvePageBottomBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager
import com.evtanix.ifind.market.detail.template.compatible.TouchMoveUpDownListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.quotes.core.templatemodule.f5bond.land.BondF5LandBottomAddStockView
import com.evtanix.quotes.core.templatemodule.f5bond.land.BondF5LandBottomBar
import com.evtanix.quotes.core.templatemodule.f5bond.land.BondF5TabPickerView
import com.evtanix.quotes.core.templatemodule.f5bond.land.LandscapeBackToPortraitListener
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.math.abs

/**
 * description : f5债券横屏容器视图类
 */
class BondF5LandContainer : ConstraintLayout, Component, BondF5LandBottomBar.OnTabChangedListener,
    View.OnClickListener {

    //底部Bar
    private lateinit var bottomBar: BondF5LandBottomBar

    //股票信息
    private var stockInfo: EQBasicStockInfo? = null

    //球状加自选布局
    private lateinit var addStockView: BondF5LandBottomAddStockView

    //底部Tab监听
    var onTabClickListener: OnBottomClickListener? = null

    //上一次的tab内容
    private var lastTabItem: BondF5TabPickerView.Item? = null

    //jeton类型
    private var jetonImageView: ImageView? = null

    //touchDown事件的触发时间
    private var touchDownTime = 0L
    /**
     * Coordinates of the last ACTION_DOWN, subtracted from the ACTION_UP position to get the swipe
     * distance.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * 上下滑动事件监听
     */
    var touchMoveUpDownListener: TouchMoveUpDownListener? = null

    //容器内所有Component综合管理
    private val components = mutableListOf<Component>()

    /**
     * Constructors do no setup of their own; views and components are only wired in
     * onFinishInflate.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Sends a tab-driven param to every collected component except the bottom bar and add-stock
     * view, which get params only through dispatchParamToBottomViews. Components added to the tree
     * after onFinishInflate are not in the list and never receive it.
     */
    private fun dispatchParamToChildren(param: EQParam?) {
        // When PatchProxy.proxy reports the call as supported, the method returns here and none of
        // the body below runs; every method in this class opens with the same check.
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                this,
                changeQuickRedirect,
                false,
                107823,
                arrayOf<Class<*>>(EQParam::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        components.forEach {
            if (it == bottomBar || it == addStockView) {
                //底部bar及球状自选条目需根据不同情况动态更新，不处理
                return@forEach
            }
            it.parseRuntimeParam(param)
        }
    }

    /**
     * Forwards the outer runtime param to just the two bottom views. It touches lateinit fields,
     * so it must not run before initView.
     */
    private fun dispatchParamToBottomViews(param: EQParam?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                this,
                changeQuickRedirect,
                false,
                107822,
                arrayOf<Class<*>>(EQParam::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        bottomBar.parseRuntimeParam(param)
        addStockView.parseRuntimeParam(param)
    }

    /**
     *
     * Retrieves child components from the specified view group.
     * This method recursively traverses all child components and adds instances of [Component] to the list of components.
     *
     * @param viewGroup The view group from which child components should be retrieved.
     */
    private fun collectChildComponents(viewGroup: ViewGroup) {
        // Walks children depth-first in child order. A Component child is added and its own
        // children are not searched, so components nested inside another Component are not added
        // here. The list is never cleared, so a second call would add every component twice.
        if (PatchProxy.proxy(
                arrayOf<Any?>(viewGroup),
                this,
                changeQuickRedirect,
                false,
                107812,
                arrayOf<Class<*>>(ViewGroup::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        val count = viewGroup.childCount
        for (index in 0 until count) {
            val child = viewGroup.getChildAt(index)
            if (child is Component) {
                components.add(child)
            } else if (child is ViewGroup) {
                collectChildComponents(child)
            }
        }
    }

    /**
     * Looks up the bottom bar, add-stock view and jeton image, and registers this container as the
     * bottom bar's tab listener. The jeton view is nullable, so a layout without it only skips the
     * themed icon and its click handler.
     */
    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107809,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        bottomBar = findViewById(R.id.bottomBar)
        addStockView = findViewById(R.id.addStockView)
        jetonImageView = findViewById(R.id.item_jeton_access)
        jetonImageView?.setImageResource(
            CommonThemeManager.getDrawableRes(
                context,
                R.drawable.land_kline_access
            )
        )
        jetonImageView?.setOnClickListener(this)
        bottomBar.onTabChangedListener = this
    }

    /**
     * 上下滑动监听-监听触屏事件
     * @param ev MotionEvent?
     * @return Boolean
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only observes gestures: it always returns the super result, so children still get every
        // event. Only the down and up positions count, and moves in between are ignored. Example:
        // down at y=100, up 300 ms later at y=160 with x moved 10 gives 300 < 500, 10 < 60 and 60
        // > 20, so onMoveDown fires.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                ev
            ), this, changeQuickRedirect, false, 107826,
            arrayOf(MotionEvent::class.java), Boolean::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                touchDownX = ev.x
                touchDownY = ev.y
            }

            MotionEvent.ACTION_UP -> {
                //手指离开屏幕的时候
                val moveX = ev.x - touchDownX
                val moveY = ev.y - touchDownY
                if (System.currentTimeMillis() - touchDownTime < LONG_PRESS_TIMEOUT
                    && abs(moveX) < abs(moveY)
                    && abs(moveY) > MOVE_UP_DOWN_MIN_OFFSET
                ) {
                    // Screen y grows downward, so a positive moveY means the finger moved down.
                    if (moveY > 0) {
                        touchMoveUpDownListener?.onMoveDown()
                    } else {
                        touchMoveUpDownListener?.onMoveUp()
                    }
                }
            }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Unlike param dispatch, lock, unlock and the lifecycle calls go to all collected components,
     * including the bottom bar and add-stock view.
     */
    override fun lock() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107819,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        components.forEach { component ->
            component.lock()
        }
    }

    override fun onActivity() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107818,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        components.forEach { it.onActivity() }
    }

    /**
     * Handles the background state of the screen.
     * This function closes the WebSocket connection and delegates the background handling to each component.
     */
    override fun onBackground() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107815,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        // The WebSocket is closed before the children go to background; onForeground reconnects it
        // before the children come back.
        HxBondWebSocketManager.instance.close()
        components.forEach { it.onBackground() }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                107825,
                arrayOf<Class<*>>(View::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        // Only the jeton view is given this listener in initView, but the id check keeps other
        // views from triggering the jeton callback.
        if (v?.id == R.id.item_jeton_access) {
            onTabClickListener?.onBottomJetonClick()
        }
    }

    public override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107808,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        initView()
        // The component list is filled only here, after initView, so lifecycle calls that arrive
        // before inflation finishes reach no children.
        collectChildComponents(this)
    }

    override fun onForeground() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107816,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        HxBondWebSocketManager.instance.connect()
        components.forEach { it.onForeground() }
    }

    override fun onPageFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107814,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        components.forEach { it.onPageFinishInflate() }
    }

    override fun onRemove() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107817,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        components.forEach { it.onRemove() }
    }

    /**
     * 底部Tab变化监听，通知底部Tab容器层，进行对应的更新操作
     * @param mainItem Item
     * @param secondItem Item
     */
    override fun onTabChanged(
        mainItem: BondF5TabPickerView.Item,
        secondItem: BondF5TabPickerView.Item
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(mainItem, secondItem),
                this,
                changeQuickRedirect,
                false,
                107811,
                arrayOf<Class<*>>(
                    BondF5TabPickerView.Item::class.java,
                    BondF5TabPickerView.Item::class.java
                ),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        // stockInfo stays null until parseRuntimeParam has received an EQBasicStockInfo, so an
        // early tab change sends a null value. Slot 0 carries the sub-tab value.
        val param = EQParam()
        param.value = stockInfo
        param.setValue(0, secondItem.value)
        // Children are updated on every tab change, even when the listener below is not told.
        dispatchParamToChildren(param)
        // The first tab change only records the main tab, and reselecting a tab with the same name
        // never notifies.
        if (lastTabItem != null && lastTabItem?.name != mainItem.name) {
            // This is an exclusive or: notify when exactly one of "tag is BROKER_TYPE" and "new
            // main tab is named 交易所" holds. With tag BROKER, moving to 交易所 is silent and moving to
            // any other name notifies; with another tag, only moving to 交易所 notifies.
            if ((tag == BondF5Constants.BROKER_TYPE || mainItem.name == "交易所") && !(tag == BondF5Constants.BROKER_TYPE && mainItem.name == "交易所")) {
                lastTabItem = mainItem
                onTabClickListener?.onTabChanged(mainItem)
                return
            }
        }
        lastTabItem = mainItem
    }

    override fun parseRuntimeParam(param: EQParam?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                this,
                changeQuickRedirect,
                false,
                107821,
                arrayOf<Class<*>>(EQParam::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        // Only EQBasicStockInfo values replace stockInfo; a null param or any other value type
        // leaves it as is but is still passed to the bottom views.
        when (val value = param?.value) {
            is EQBasicStockInfo -> {
                stockInfo = value
            }
        }
        dispatchParamToBottomViews(param)
    }

    /**
     * 设置横屏返回竖屏的监听
     * @param listener LandscapeBackToPortraitListener?
     */
    fun setLandscapeBackToPortraitListener(listener: LandscapeBackToPortraitListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                107810,
                arrayOf<Class<*>>(LandscapeBackToPortraitListener::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        // This setter and the two below write into lateinit views, so they must be called after
        // onFinishInflate.
        bottomBar.backListener = listener
    }

    /**
     * 设置球状条目点击监听
     *
     * @param mOnItemChangedListener OnBondF5ItemChangedListener?
     */
    fun setOnItemChangeListener(mOnItemChangedListener: OnBondF5ItemChangedListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(mOnItemChangedListener),
                this,
                changeQuickRedirect,
                false,
                107824,
                arrayOf<Class<*>>(OnBondF5ItemChangedListener::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        bottomBar.mOnItemChangedListener = mOnItemChangedListener
    }

    /**
     * set stock group update
     *
     * @param stockGroupUpdateListener key stock group update listener
     */
    fun setStockGroupUpdateListener(stockGroupUpdateListener: LandCurvePageBottomBar.OnStockGroupUpdateListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stockGroupUpdateListener),
                this,
                changeQuickRedirect,
                false,
                107813,
                arrayOf<Class<*>>(LandCurvePageBottomBar.OnStockGroupUpdateListener::class.java),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        addStockView.stockGroupUpdateListener = stockGroupUpdateListener
    }

    override fun unlock() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                107820,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            ).isSupported
        ) {
            return
        }
        components.forEach { component ->
            component.unlock()
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        // Returns -1 for any url and does not forward the notification to the components.
        return -1
    }

    /**
     * onBottomJetonClick comes from a jeton click, and onTabChanged only under the main-tab rule
     * in the container's onTabChanged.
     */
    interface OnBottomClickListener {
        fun onBottomJetonClick()
        fun onTabChanged(item: BondF5TabPickerView.Item)
    }

    /**
     * Handed to the bottom bar through setOnItemChangeListener; this container never calls it.
     */
    interface OnBondF5ItemChangedListener {
        fun onItemChange(selectIndex: Int)
    }

    companion object {
        /**
         * Upper bound in milliseconds on the time between down and up for a swipe to count.
         */
        const val LONG_PRESS_TIMEOUT = 500L

        /**
         * Minimum vertical travel, in MotionEvent pixel units, for a swipe to count.
         */
        const val MOVE_UP_DOWN_MIN_OFFSET = 20
        /**
         * Static and shared by all instances, and passed to every PatchProxy.proxy call in this
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
