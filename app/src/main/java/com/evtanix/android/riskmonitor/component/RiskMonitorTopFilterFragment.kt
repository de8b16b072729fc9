/*
 * Drives the two filters at the top of the risk monitor screen: which monitored component is
 * selected, and the date range. Both write into a RiskMonitorDetailViewModel obtained through
 * sharedOf, so state persists beyond this view. onCreate builds the date picker and seeds a
 * default filter. onViewCreated binds views, observes LiveData and creates the component dialog
 * manager, in that order. The dialog reports back through onItemSelected and onCancel, and the
 * picker reports through handle, which replaces the filter. Each emission from dataLiveData clears
 * the selected component and requests the list again.
 */
package com.evtanix.android.riskmonitor.component

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel
import com.evtanix.android.riskmonitor.model.RiskMonitorFilterModel
import com.evtanix.android.riskmonitor.model.RiskMonitorSelectChangeComponentModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDetailViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil
import java.util.Calendar

/**
 * 风险监控顶部过滤器 Fragment
 * 负责处理"组件选择"和"时间选择"两个模块
 */
class RiskMonitorTopFilterFragment :
    Fragment(R.layout.layout_risk_monitor_top_filter),
    ComponentSearchAdapter.OnItemClickListener, DoubleAndSingleDatePicker.ResultHandler {

  /**
   * Both views are lateinit and assigned in bindComponentViews; the observers that touch them are
   * registered only after that call, so moving observeViewModel earlier would crash.
   */
  private lateinit var componentTv: TextView
  private lateinit var arrowIv: ImageView
  private var viewModel: RiskMonitorDetailViewModel? = null
  private var componentDialogManager: RiskMonitorComponentSearchDialogManager? = null

  // 日历选择器相关变量
  private var datePicker: DoubleAndSingleDatePicker? = null
  private var calendarLayout: LinearLayout? = null
  private var startDateView: TextView? = null
  private var endDateView: TextView? = null

  /**
   * Runs before any view exists, so the default filter is already stored when bindDateViews later
   * reads it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = RiskMonitorDetailViewModel.sharedOf(this)
    // 初始化日期选择器范围（近6个月）及默认筛选日期（近7天）
    initDefaultDateRange()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // 初始化组件选择器相关视图
    bindComponentViews(view)
    observeViewModel()
    initComponentDialog()

    // 初始化日期选择器相关视图
    bindDateViews()
  }

  /**
   * Shows the filter dates held by the ViewModel rather than recomputing them, so a recreated view
   * keeps the user's last choice.
   */
  private fun bindDateViews() {
    val startDateText: String? = viewModel?.getStartDate()
    val endDateText: String? = viewModel?.getEndDate()
    calendarLayout = requireView().findViewById(R.id.llCalendar)
    startDateView = requireView().findViewById(com.evtanix.form.R.id.tvStartDate)
    endDateView = requireView().findViewById(com.evtanix.form.R.id.tvEndDate)
    startDateView?.text = startDateText
    endDateView?.text = endDateText
    calendarLayout?.setOnClickListener { onCalendarClicked(it) }
  }

  /**
   * The picker's allowed range and the default filter both come from server time, not the device
   * clock.
   */
  private fun initDefaultDateRange() {
    val now = Calendar.getInstance()
    val nowMillis = ServerTimeProvider.getCurrentTimeMillis()

    val endDateString = DateUtil.formatMillisSimple(nowMillis, "yyyy-MM-dd")

    val start = Calendar.getInstance()
    start.timeInMillis = nowMillis
    // Calendar.add clamps the day when the target month is shorter; adding one day afterwards
    // makes the lower bound six months back, exclusive. For example, from the 15th the bound
    // becomes the 16th, six months earlier.
    start.add(Calendar.MONTH, -6)
    start.add(Calendar.DAY_OF_MONTH, 1)

    val startDateString = DateUtil.formatMillisSimple(start.timeInMillis, "yyyy-MM-dd")

    // 初始化日期选择器
    datePicker = DoubleAndSingleDatePicker(
      requireContext(), this,
      startDateString, endDateString
    )

    // 默认保存范围到筛选模型
    // 如果之前已经有设置过，就不再覆盖
    if (viewModel?.getFilter() == null) {
      // 默认日期范围为最近7天（含当天）
      now.timeInMillis = nowMillis
      // Going back six days gives seven days in total, counting today.
      now.add(Calendar.DAY_OF_MONTH, -6) // 含当天共7天
      val sevenDaysAgoString = DateUtil.formatMillisSimple(now.timeInMillis, "yyyy-MM-dd")

      val firstFilter =
        RiskMonitorFilterModel().apply {
          endDate = endDateString
          startDate = sevenDaysAgoString
        }

      viewModel?.setFilter(firstFilter)
    }
  }

  /**
   * Splitting "yyyy-MM-dd" on "-" gives year, month and day arrays, so the picker opens on the
   * current selection. Either array is null when the ViewModel has no date.
   */
  private fun onCalendarClicked(view: View) {
    datePicker?.showStartPicker()
    datePicker?.setDates(
      viewModel?.getStartDate()?.split(Regex("-"))?.toTypedArray(),
      viewModel?.getEndDate()?.split(Regex("-"))?.toTypedArray()
    )
  }

  override fun dialogDisMiss() {
  }

  /**
   * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed and
   * re-added on the next onViewCreated.
   */
  private fun observeViewModel() {
    RiskMonitorDetailViewModel.sharedOf(this).getDetailLiveData().observe(viewLifecycleOwner) { data ->
      // 有监控主体时显示，否则隐藏
      updateVisibility(data)
    }

    viewModel?.getOrgIdLiveData()?.observe(viewLifecycleOwner) { orgIds ->
      updateComponentLabel(orgIds)
    }

    viewModel?.componentLiveData?.observe(viewLifecycleOwner) { data ->
      updateComponentList(data)
    }

    viewModel?.dataLiveData?.observe(viewLifecycleOwner) { data ->
      resetComponentSelection(data)
    }
  }

  /**
   * Creates the manager only once, so it is reused if the view is recreated while the fragment
   * lives.
   */
  private fun initComponentDialog() {
    componentDialogManager ?: run {
      componentDialogManager = RiskMonitorComponentSearchDialogManager(requireContext(), this)
    }
  }

  private fun bindComponentViews(view: View) {
    componentTv = view.findViewById(R.id.monitor_component)
    arrowIv = view.findViewById(R.id.arrow)
    // The click listener is on the whole root view, not only the label.
    view.setOnClickListener { onComponentClicked(it) }
  }

  private fun onComponentClicked(view: View) {
    handleComponentData(viewModel?.getComponentList())
  }

  override fun onItemSelected(data: RiskMonitorSelectChangeComponentModel.Data?) {
    viewModel?.setOrgId(data?.orgId)

  }

  /**
   * A null list triggers a request; its result arrives later through componentLiveData into
   * updateComponentList. The dialog search is reset either way.
   */
  private fun handleComponentData(list: List<RiskMonitorSelectChangeComponentModel.Data?>?) {
    // 处理组件数据
    if (list == null) {
      viewModel?.requestComponents()
    }

    componentDialogManager?.resetSearch()
  }

  private fun updateComponentList(data: RiskMonitorSelectChangeComponentModel.ComponentData?) {
    // 更新组件列表数据

    componentDialogManager?.updateMoreThanTips(viewModel?.getMaxGroupNum() ?: 500)

    componentDialogManager?.setComponentList(data?.list) // 直接设置组件列表数据

    // 高亮逻辑
    val orgId = viewModel?.getOrgIdOrEmpty()
    if (orgId != null) {
      var checkedCount = 0
      if (viewModel?.containsOrgId(orgId) == true) {

        checkedCount = 1
        componentTv.text =
          String.format(
            requireContext().getString(R.string.string_risk_monitor_component), checkedCount
          )
        componentTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
        arrowIv.background =
          SkinManager.getInstance().getDrawable(R.drawable.risk_component_arrow_down_red)

      } else {

        componentTv.text =
          String.format(
            requireContext().getString(R.string.string_risk_monitor_component), viewModel?.getComponentCount()
          )
        componentTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        arrowIv.background = SkinManager.getInstance().getDrawable(R.drawable.risk_component_arrow_down)

      }

    } else {

      componentTv.text =
        String.format(
          requireContext().getString(R.string.string_risk_monitor_component), viewModel?.getComponentCount()
        )
      componentTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
      arrowIv.background = SkinManager.getInstance().getDrawable(R.drawable.risk_component_arrow_down)

    }

  }

  /**
   * A null detail or an empty orgIds list hides the whole filter bar.
   */
  private fun updateVisibility(detailData: RiskMonitorDetailModel.Data?) {
    // 更新可见性

    if (detailData?.orgIds?.isNotEmpty() == true) {
      requireView().visibility = View.VISIBLE
    } else {
      requireView().visibility = View.GONE
    }
  }

  /**
   * Uses the same label rules as updateComponentList, but for the emitted ids. It then syncs the
   * dialog's selection, including when ids is null.
   */
  private fun updateComponentLabel(ids: String?) {

    if (ids != null && viewModel?.containsOrgId(ids) == true) {
      val checkedCount = 1
      componentTv.text =
        String.format(
          requireContext().getString(R.string.string_risk_monitor_component), checkedCount
        )

      componentTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
      arrowIv.background =
        SkinManager.getInstance().getDrawable(R.drawable.risk_component_arrow_down_red)

    } else {
      componentTv.text =
        String.format(
          requireContext().getString(R.string.string_risk_monitor_component), viewModel?.getComponentCount()
        )
      componentTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
      arrowIv.background = SkinManager.getInstance().getDrawable(R.drawable.risk_component_arrow_down)

    }

    componentDialogManager?.setSelectedComponent(ids) // 同步选中组件

  }

  /**
   * The detail data is not read; any emission clears the state. Setting componentLiveData to null
   * also fires updateComponentList, which passes a null list to the dialog.
   */
  private fun resetComponentSelection(dt: RiskMonitorDetailModel.Data?) {
    // 重置组件选择
    viewModel?.componentLiveData?.value = null // 清空组件数据
    viewModel?.setOrgId("") // 清空已选组件ID
    viewModel?.requestComponents() // 重新请求组件列表

  }

  /**
   * Cancelling the dialog refreshes the component list.
   */
  override fun onCancel() {
    // 重新请求组件列表
    viewModel?.requestComponents()
  }

  /**
   * The picker supplies year, month and day arrays. Anything null or not exactly three fields is
   * ignored, and the filter is left unchanged.
   */
  override fun handle(startDate: Array<String?>?, endDate: Array<String?>?) {
    // handle date selection
    startDate ?: return
    endDate ?: return

    if (startDate.size != DATE_FIELD_COUNT || endDate.size != DATE_FIELD_COUNT) {
      return
    }

    // A month "5" and day "7" become "05" and "07", giving year-05-07, which matches the
    // yyyy-MM-dd format used in initDefaultDateRange.
    val formattedStartDate =
      "${startDate[0]}$DATE_SEPARATOR${padToTwoDigits(startDate[1].orEmpty())}$DATE_SEPARATOR${padToTwoDigits(startDate[2].orEmpty())}"
    val formattedEndDate =
      "${endDate[0]}$DATE_SEPARATOR${padToTwoDigits(endDate[1].orEmpty())}$DATE_SEPARATOR${padToTwoDigits(endDate[2].orEmpty())}"

    startDateView?.text = formattedStartDate
    endDateView?.text = formattedEndDate

    // 保存日期范围到筛选模型
    val filter =
      RiskMonitorFilterModel().apply {
        this.endDate = formattedEndDate
        this.startDate = formattedStartDate
      }
    viewModel?.setFilter(filter)
  }

  /**
   * Only one-character input gets a leading zero. Empty or longer strings pass through unchanged,
   * and null becomes "".
   */
  private fun padToTwoDigits(date: String?): String {
    // 单个数字补零，例如 "5" -> "05"
    if (date == null) {
      return ""
    }
    return if (date.length == 1) "0$date" else date
  }

  companion object {
    /**
     * The count is three because the arrays hold year, month and day. The separator matches both
     * the format string and the split in onCalendarClicked.
     */
    private const val DATE_FIELD_COUNT = 3
    private const val DATE_SEPARATOR = "-"
  }
}
