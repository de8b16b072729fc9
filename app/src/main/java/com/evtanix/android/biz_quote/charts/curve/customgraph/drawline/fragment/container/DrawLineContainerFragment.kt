/*
 * Hosts the landscape line-drawing toolbar: a draggable floating panel of edit buttons, a child
 * fragment for picking line types, a vertical list of extra functions and a hint area.
 * onCreateView inflates the root view once and keeps it until onDestroy. onViewCreated binds the
 * views, adds the child fragment, builds the ViewModel and observes the shared drawing state
 * (DrawLineState, DrawLineCache.mEditingLine). onResume resets DrawLineManager and registers this
 * fragment as DrawLineManager.drawContainer; the undo path calls back through that reference. Each
 * button click goes through handleFloatButtonClick to a settings dialog or to an edit of the line
 * held in DrawLineCache.mEditingLine.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_util.DigitalMarketTransform
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineInit
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.cbas.DrawLineCbasUpload
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.event.generated.anno.EventsDefineAsDrawLineEvent
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.base.LandscapeSettingDialog
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.color.ColorSelectedImpl
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.line.LineSettingImpl
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.LineTypeSelectedFragment
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFuncClickInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunctionBean
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunctionDecoration
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.FunctionLinearAdapter
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.button.colorselect.ColorSettingButton
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.button.lineselect.LineSettingButton
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.LineDrawContainerInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineGuideConfig
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLinePeriodMapping
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.toast.HXToast
import com.fennevex.R
import com.evtanix.ifind.android.R as IfindR
import com.evtanix.form.R as FormR
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

class DrawLineContainerFragment : Fragment(), LineDrawContainerInterface, DrawLineFuncClickInterface {
    /**
     * Created once in setupViewModel and cleared in onDestroy; the null guard there stops a
     * recreated view from binding a second ViewModel.
     */
    private var viewModel: DrawLineContainerViewModel? = null
    /**
     * Added once by initLineTypeFragment. The stockInfo and period setters forward to it only when
     * it already exists, so values set before onViewCreated are not pushed to it.
     */
    private var lineTypeFragment: LineTypeSelectedFragment? = null
    private var lineSettingButton: LineSettingButton? = null
    private var strokeColorButton: ColorSettingButton? = null
    private var backgroundColorButton: ColorSettingButton? = null
    private var draggableView: DraggableFloatViewContainer? = null
    private var functionAdapter: FunctionLinearAdapter? = null
    private var lockButton: ImageView? = null
    private var deleteButton: ImageView? = null
    private var undoButton: ImageView? = null
    /**
     * Set the first time a drawing-state change arrives with the draw flag set, which triggers a
     * full repositioning of the panel. onResume clears it, so the next drawing session repositions
     * again.
     */
    private var guideShown = false

    private var finishDrawView: View? = null

    /**
     * Inflated only on the first onCreateView; later calls return this same hierarchy until
     * onDestroy sets it to null.
     */
    private var rootView: View? = null
    private var guideContainer: View? = null

    /**
     * Supplies the stock code and market for the cache key in deleteLine, and is passed on by
     * onFunctionClicked.
     */
    var stockInfo: EQBasicStockInfo? = null
        set(value) {
            field = value
            lineTypeFragment?.updateStockInfo(value)
        }

    /**
     * Stays -1 until assigned. It feeds the period alias in deleteLine and the period name in
     * onLineAdded. Every assignment refreshes the function list, even when the value has not
     * changed.
     */
    var period: Int = -1
        set(value) {
            field = value
            lineTypeFragment?.updateSelectedIndex(value)
            // 刷新功能列表
            functionAdapter?.refreshItems()
        }

    /**
     * Does nothing while rootView is null. It must run before setupViewModel, because
     * lineSettingButton and draggableView are handed to observeBtnVisibility there. Every click
     * except the finish button goes through handleFloatButtonClick.
     */
    private fun initView() {
        rootView?.let { view ->
            strokeColorButton = view.findViewById(IfindR.id.ivStrokeColor)
            strokeColorButton?.setOnClickListener { onStrokeClicked(it) }
            backgroundColorButton = view.findViewById(IfindR.id.ivBackgroundColor)
            backgroundColorButton?.setOnClickListener { onBackgroundClicked(it) }
            lineSettingButton = view.findViewById(IfindR.id.btn_line_setting)
            lineSettingButton?.setOnClickListener { onLineClicked(it) }
            undoButton = view.findViewById(FormR.id.btn_cancel)
            undoButton?.setOnClickListener { onCancelClicked(it) }
            lockButton = view.findViewById(IfindR.id.btn_locked)
            lockButton?.setOnClickListener { onLockClicked(it) }
            deleteButton = view.findViewById(IfindR.id.iv_delete)
            deleteButton?.setOnClickListener { onDeleteClicked(it) }
            draggableView = view.findViewById(IfindR.id.draggable_view)

            // 初始化功能列表
            val rvFunction = view.findViewById<RecyclerView>(IfindR.id.rvDrawLineFunction)
            setupFunctionList(rvFunction, rvFunction.context)

            // 初始化指引容器
            guideContainer = view.findViewById<View>(IfindR.id.ll_guide_container_new)
            // 初始化完成按钮
            finishDrawView = view.findViewById(IfindR.id.clFinishDraw)
            finishDrawView?.setOnClickListener { onFinishClicked(it) }
        }
    }

    /**
     * Only the first call builds anything, so a recreated view keeps the adapter and decoration
     * from the first call.
     */
    private fun setupFunctionList(recyclerView: RecyclerView, context: Context) {
        if (functionAdapter == null) {
            functionAdapter = FunctionLinearAdapter()
            // refreshItems runs before the decoration is built so that itemCount already holds the
            // list size. mListSize receives a plain Int, so later refreshes do not change the
            // count the decoration holds.
            functionAdapter?.apply {
                listener = this@DrawLineContainerFragment
                refreshItems()
            }
            recyclerView.adapter = functionAdapter
            recyclerView.addItemDecoration(DrawLineFunctionDecoration(
                mFirstSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_12),
                mEndSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_12),
                mMiddleSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_14),
                mListSize = functionAdapter?.itemCount ?: 0
            ))
            recyclerView.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
    }


    /**
     * commitNowAllowingStateLoss adds the fragment synchronously, so lineTypeFragment is attached
     * before onResume calls into it. It also does not throw if the host state was already saved.
     */
    private fun initLineTypeFragment() {
        if (lineTypeFragment == null) {
            lineTypeFragment = LineTypeSelectedFragment()
            childFragmentManager.beginTransaction()
                .add(IfindR.id.fl_line_type, lineTypeFragment!!)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Scoped to this fragment. It binds the stroke and background colour containers and the
     * line-setting button to buttonVisible2, buttonVisible4 and buttonVisible8, and binds the
     * floating panel to mainVisible.
     */
    private fun setupViewModel(lifeCycle: LifecycleOwner) {
        if (viewModel != null) return

        viewModel = ViewModelProviders.of(this).get(DrawLineContainerViewModel::class.java).apply {
            observe(lifeCycle)
            observeBtnVisibility(rootView?.findViewById(IfindR.id.stroke_color_setting), buttonVisible2)
            observeBtnVisibility(rootView?.findViewById(IfindR.id.bg_color_setting), buttonVisible4)
            observeBtnVisibility(lineSettingButton, buttonVisible8)
            observeBtnVisibility(draggableView, mainVisible)
        }
    }

    /**
     * While the draw flag is set, each change of button type recomputes only the panel's default
     * X, because the set of shown buttons can change its width.
     */
    private fun observeViewModelData() {
        viewModel?.buttonType?.observe(viewLifecycleOwner) {
            if (DrawLineManager.isDrawStateFlagSet()) {
                scheduleFloatViewUpdate(true)
            }
        }
    }

    /**
     * The position is computed 10 ms later on GlobalHandler, from the size the panel has at that
     * moment rather than at call time.
     */
    private fun scheduleFloatViewUpdate(onlyUpdateX: Boolean) {
        GlobalHandler.postDelayed({
            applyFloatViewPosition(onlyUpdateX)
        }, 10)
    }

    /**
     * Example with screenW 2400, measuredWidth 400, rightMargin 480, screenH 1080, bottomMargin
     * 180, height 300: defaultX = 1200 - 200 - 240 = 760, defaultY = 1080 - 180 - 300 = 600,
     * mDefaultX = 2400 - 480 - 400 = 1520. X uses measuredWidth while Y uses the laid-out height.
     */
    private fun applyFloatViewPosition(onlyUpdateX: Boolean) {

        // Fragment detach 后跳过延迟回调，避免 requireContext 崩溃
        if (context == null) return

        draggableView?.let { floatView ->
            val bottomMarginPx = requireContext().resources.getDimensionPixelOffset(R.dimen.dp_60)
            val screenH = CurveNeedProxyUtil.curveNeedProxyApi.ScreenUtils_getScreenHeight(floatView.context)
            val screenW = CurveNeedProxyUtil.curveNeedProxyApi.ScreenUtils_getScreenWidth(floatView.context)
            val rightMarginPx = requireContext().resources.getDimensionPixelOffset(R.dimen.dp_160)

            val viewWidth = floatView.measuredWidth
            val defaultXVal = (screenW / 2 - viewWidth / 2) - rightMarginPx / 2
            val defaultYVal = screenH - bottomMarginPx - floatView.height

            // The X-only path keeps the current translation and re-anchors X to the new mDefaultX.
            // The full path also moves the panel to the computed default X and Y.
            if (onlyUpdateX) {
                floatView.mDefaultX = (screenW - rightMarginPx - viewWidth).toFloat()
                floatView.updateCurrentXLocation()
            } else {
                floatView.setTranslationX2(defaultXVal.toFloat())
                floatView.setTranslationY2(defaultYVal.toFloat())
                floatView.mDefaultX = (screenW - rightMarginPx - viewWidth).toFloat()
            }

        }
    }

    /**
     * The emitted state value is ignored; only DrawLineManager's flag is read. mainVisible follows
     * that flag on every change, which through its binding shows or hides the floating panel.
     */
    private fun observeDrawLineState() {
        DrawLineState.editingStateLiveData.observe(viewLifecycleOwner) { state ->
            val isDrawing = DrawLineManager.isDrawStateFlagSet()
            if (!guideShown && isDrawing) {
                guideShown = true
                scheduleFloatViewUpdate(false)
            }
            viewModel?.mainVisible?.set(isDrawing)
        }
    }

    private fun observeEditingLine() {
        DrawLineCache.mEditingLine.observe(viewLifecycleOwner) {
            // 更新按钮状态
            refreshToolBar()
        }
    }

    /**
     * Any enum value not listed here falls through to a no-op.
     */
    private fun handleFloatButtonClick(floatButtonType: FloatButtonType) {
        when (floatButtonType) {
            FloatButtonType.LINE -> showLineSettingDialog()
            FloatButtonType.BACKGROUND -> showBackgroundColorDialog()
            FloatButtonType.STROKE -> showStrokeColorDialog()
            FloatButtonType.CANCEL -> undoLastOperation()
            FloatButtonType.LOCKING -> lockButton?.let { toggleLock(it) }
            FloatButtonType.DELETE -> deleteLine()
            else -> {}
        }
    }

    /**
     * showNow displays the dialog synchronously; with no fragmentManager nothing is shown. The
     * toolbar event is still reported whenever an editing line exists. true selects stroke colour;
     * the background variant passes false.
     */
    private fun showStrokeColorDialog() {
        val dialog = LandscapeSettingDialog(ColorSelectedImpl(true))
        fragmentManager?.let { dialog.showNow(it, "") }
        (DrawLineCache.mEditingLine.value as? BaseLine)?.apply {
            DrawLineCbasUpload.reportEvent(
                "ths_mob_huaxian_hxtoolbar_color",
                DrawLineCbasUpload.getLineTypeCode(tag)
            )
        }

    }

    private fun showBackgroundColorDialog() {
        val dialog = LandscapeSettingDialog(ColorSelectedImpl(false))
        fragmentManager?.let { dialog.showNow(it, "") }
        (DrawLineCache.mEditingLine.value as? BaseLine)?.apply {
            DrawLineCbasUpload.reportEvent(
                "ths_mob_huaxian_hxtoolbar_colour2",
                DrawLineCbasUpload.getLineTypeCode(tag)
            )
        }
    }

    private fun showLineSettingDialog() {
        val dialog = LandscapeSettingDialog(LineSettingImpl())
        fragmentManager?.let { dialog.showNow(it, "") }
        (DrawLineCache.mEditingLine.value as? BaseLine)?.apply {
            DrawLineCbasUpload.reportEvent(
                "ths_mob_huaxian_hxtoolbar_cuxi",
                DrawLineCbasUpload.getLineTypeCode(tag)
            )
        }
    }

    @Suppress("unused")
    private fun onStrokeClicked(view: View) = handleFloatButtonClick(FloatButtonType.STROKE)

    @Suppress("unused")
    private fun onBackgroundClicked(view: View) = handleFloatButtonClick(FloatButtonType.BACKGROUND)

    @Suppress("unused")
    private fun onLineClicked(view: View) = handleFloatButtonClick(FloatButtonType.LINE)

    @Suppress("unused")
    private fun onCancelClicked(view: View) = handleFloatButtonClick(FloatButtonType.CANCEL)

    @Suppress("unused")
    private fun onLockClicked(view: View) = handleFloatButtonClick(FloatButtonType.LOCKING)

    @Suppress("unused")
    private fun onDeleteClicked(view: View) = handleFloatButtonClick(FloatButtonType.DELETE)

    /**
     * Finish bypasses the dispatcher and ends the editing session directly through onDrawCancel.
     */
    @Suppress("unused")
    private fun onFinishClicked(view: View) = onDrawCancel()

    /**
     * Because the retained rootView is returned, a new view lifecycle reuses the same hierarchy.
     * initView and the observers then run again on views that were already set up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(IfindR.layout.fragment_draw_line_container_landscape, container, false)
        }
        return rootView
    }

    /**
     * The order matters: drawing init first, then views, child fragment, ViewModel (which needs
     * the buttons from initView), and last the observers. The observers are tied to
     * viewLifecycleOwner, so they are removed with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HXLog.drawLineLogger().i(TAG, "DrawLineContainerFragment onViewCreated()")

        // 初始化绘图组件
        if (!DrawLineInit.isSetupDone()) {
            DrawLineInit.init()
        }
        // 初始化视图
        initView()
        initLineTypeFragment()

        // 初始化ViewModel并绑定视图
        setupViewModel(this)

        observeDrawLineState()
        observeEditingLine()
        observeViewModelData()
    }

    override fun onResume() {
        super.onResume()
        HXLog.drawLineLogger().i(TAG, "DrawLineContainerFragment onResume()")

        // Clearing guideShown lets the first drawing-state change after resume reposition the
        // panel fully.
        guideShown = false
        DrawLineManager.resetState()
        resetButtonState()
        setAddingState(false)
        // From here on, DrawLineManager.drawContainer refers to this fragment; undoLastOperation
        // calls back through it.
        DrawLineManager.drawContainer = this

        // 检查绘图工具状态
        checkDrawLineActive()

        // 设置浮动视图初始位置
        scheduleFloatViewUpdate(false)

        // 刷新功能列表
        functionAdapter?.refreshItems()

        // Safe to call without a null check failing only because initLineTypeFragment committed
        // synchronously in onViewCreated.
        lineTypeFragment?.onResume()

    }

    override fun onPause() {
        super.onPause()
        HXLog.drawLineLogger().i(TAG, "DrawLineContainerFragment onPause()")
    }

    override fun onStop() {
        super.onStop()
        HXLog.drawLineLogger().i(TAG, "DrawLineContainerFragment onStop()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        HXLog.drawLineLogger().i(TAG, "DrawLineContainerFragment onDestroyView()")

    }

    /**
     * The drawContainer reference is cleared only if it still points to this instance, so a newer
     * container that registered meanwhile keeps its registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        HXLog.drawLineLogger().i(TAG, "DrawLineContainerFragment onDestroy()")
        DrawLineGuideConfig.stopGuide()
        viewModel?.clearCallbacks()
        functionAdapter?.listener = null // 清理监听器
        lineTypeFragment = null
        viewModel = null
        rootView = null
        if (DrawLineManager.drawContainer === this) {
            DrawLineManager.drawContainer = null
        }
    }

    /**
     * requireView throws when there is no view, and the guide TextView is looked up before the
     * state check. When the draw state is off the hint is hidden with INVISIBLE, which keeps its
     * layout space, and isAdd is ignored.
     */
    override fun setAddingState(isAdd: Boolean) {
        val guide = requireView().findViewById<TextView>(IfindR.id.tv_guide_new)
        if (!DrawLineManager.isDrawStateOn()) {
            guideContainer?.visibility = View.INVISIBLE
            return
        }
        guideContainer?.let {
            DrawLineGuideConfig.updateGuide(
                container = it,
                textView = guide,
                isAdd = isAdd
            )
        }
    }

    override fun onDrawComplete() {
        val guide = requireView().findViewById<TextView>(IfindR.id.tv_guide_new)
        guideContainer?.let { DrawLineGuideConfig.showDoneGuide(it, guide) }
    }

    /**
     * Reports the added line's type code together with the name of the current period.
     */
    override fun onLineAdded(line: BaseLine) {
        DrawLineCbasUpload.reportSelectHx(
            DrawLineCbasUpload.getLineTypeCode(line.tag), DrawLineCbasUpload.getPeriodName(period)
        )
    }

    override fun onDeleteLine() {
        guideContainer?.visibility = View.INVISIBLE
    }

    override fun onDrawStart() {
        viewModel?.mainVisible?.set(false)
    }

    /**
     * Drops the selected line and the drawing state, hides the hint and the panel, and then lets
     * DrawLineManager resume.
     */
    override fun onPeriodChange() {
        DrawLineCache.mEditingLine.value = null
        DrawLineApi.clearDrawLineState()
        onDeleteLine()
        viewModel?.mainVisible?.set(false)
        DrawLineManager.resumeState()
    }

    override fun onYAxisFixed() {
        // Nothing asks the container to fix the y axis; the toolbar keeps its state.
    }

    /**
     * context may be null here. The root view and the current stock and period are passed along
     * with the clicked item.
     */
    override fun onFunctionClicked(functionBean: DrawLineFunctionBean) {
        CurveNeedProxyUtil.curveNeedProxyApi.DrawLineContainerFragment_onClick(context, stockInfo, period, view, functionBean)

    }

    /**
     * A line with an empty name is stored under a group key built from stock code, transformed
     * market and period alias; any other line is stored under its name. If the cache entry is not
     * a mutable list, nothing is removed from it, but DrawLineManager.deleteLine still runs. The
     * reset steps after the if block run even when no line is selected.
     */
    private fun deleteLine() {
        val editingLine = DrawLineCache.mEditingLine.value as? BaseLine
        if (editingLine != null) {
            if (editingLine.name.isEmpty()) {
                stockInfo?.let { info ->
                    val drawLineGroupKey = DrawLineUtils.buildPeriodKey(
                        info.mStockCode,
                        DigitalMarketTransform.transform(info.mMarket),
                        DrawLinePeriodMapping.toPeriodAlias(period)
                    )
                    (DrawLineCache.mCacheMap[drawLineGroupKey] as? MutableList<BaseLine>)
                        ?.remove(editingLine)
                }
            } else {
                (DrawLineCache.mCacheMap[editingLine.name] as? MutableList<BaseLine>)?.remove(editingLine)
            }

            DrawLineManager.deleteLine(editingLine)
            DrawLineCbasUpload.reportEvent(
                "ths_mob_huaxian_hxtoolbar_del", DrawLineCbasUpload.getLineTypeCode(editingLine.tag)
            )
        }
        DrawLineCache.mEditingLine.setValue(null)
        DrawLineManager.resumeState()
        DrawLineBasicManager.currentLineType = null
        setAddingState(false)
        resetButtonState()

        DrawLineManager.notifyDraw()
    }


    /**
     * Works only while the draw state is off; otherwise a toast is shown. The button's selection
     * flips first. When a line is selected, the selection is then set to the line's new locked
     * value, so the button matches the line; without a line the button just toggles.
     */
    private fun toggleLock(view: View) {
        if (!DrawLineManager.isDrawStateOn()) {
            view.isSelected = !view.isSelected
            val editingLine = DrawLineCache.mEditingLine.value as? BaseLine
            editingLine?.let { line ->
                //锁定划线事件上报
                DrawLineCbasUpload.reportEvent(
                    "ths_mob_huaxian_hxtoolbar_lock", DrawLineCbasUpload.getLineTypeCode(line.tag)
                )
                line.locked = !line.locked
                view.isSelected = line.locked

                // postValue delivers the change asynchronously, which later reaches refreshToolBar
                // through observeEditingLine. The line is then passed to saveLine.
                DrawLineCache.mEditingLine.postValue(line)
                DrawLineManager.saveLine(line)
            }
        } else {
            HXToast.makeTyped(context, "请先完成画线", 2000, 3).show()
        }
    }

    /**
     * Returns early when there is nothing to undo. Otherwise the undo applies only when a line is
     * selected, and the undo button's enabled state is refreshed in either case.
     */
    private fun undoLastOperation() {
        if (!DrawLineCache.canExecuteBackOperation()) return

        (DrawLineCache.mEditingLine.value as? BaseLine)?.let { line ->
            DrawLineCache.backToLastLineOperation(line)
            DrawLineManager.drawContainer?.resetButtonState()

            // During a cross-period operation the hint is put back into its not-adding state.
            if (DrawLineApi.state.isCrossPeriodActive()) {
                DrawLineManager.drawContainer?.setAddingState(false)
            }
        }
        refreshUndoButton()
    }

    override fun refreshUndoButton() {
        undoButton?.isEnabled = DrawLineCache.canExecuteBackOperation()
    }

    override fun refreshToolBar() {
        viewModel?.refreshButtonType()
        resetButtonState()
    }

    /**
     * postInvalidate schedules a redraw of each colour and line button. The lock shows selected
     * only when the selected line is locked; with no line it is deselected.
     */
    override fun resetButtonState() {

        // 批量刷新按钮状态
        lineSettingButton?.postInvalidate()
        strokeColorButton?.postInvalidate()
        backgroundColorButton?.postInvalidate()

        lockButton?.apply {
            val editingLine = DrawLineCache.mEditingLine.value as? BaseLine
            isSelected = editingLine?.locked == true
        }

        lineTypeFragment?.refreshAdapters()

        functionAdapter?.notifyDataSetChanged()

    }

    /**
     * Reports the finish event, ends editing in DrawLineBasicManager and its tip manager, clears
     * the selected line, redraws, and posts true on the draw-line event's sync channel. Setting
     * LiveData.value must happen on the main thread.
     */
    override fun onDrawCancel() {
        // 完成画线埋点上报
        DrawLineCbasUpload.reportSelectFunc("finish")
        DrawLineBasicManager.resetEditingState()
        DrawLineBasicManager.tipManager.finishEditingLine()

        DrawLineCache.mEditingLine.value = null
        DrawLineManager.notifyDraw()
        BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java)
            .observeSyncEnabled().post(true)
    }

    /**
     * 检查绘图工具状态
     */
    private fun checkDrawLineActive() {
        // There is no subscribeOn, so the create block runs on the subscribing thread inside
        // subscribe(). When called from onResume, onDrawCancel therefore runs synchronously
        // whenever the stored active flag is off.
        Single.create { emitter: SingleEmitter<Any> ->
            if (!DrawLineSp.isDrawLineActive) {
                onDrawCancel()
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    companion object {
        private const val TAG = "DrawLineContainerFragment"
    }

}
