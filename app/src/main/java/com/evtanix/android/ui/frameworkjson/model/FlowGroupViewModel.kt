/*
 * Builds a vertical group: configured fixed cells are stacked at the top of a LinearLayout, and
 * scrollable cells are shown below them in a RecyclerView. filterViewModel reads the "fixed" and
 * "scrollable" ext config into two lists of CellViewModel, and initViews only lays out cells
 * already in those lists. A "dynamic" entry in the scrollable config pulls its cell list from
 * HxModuleManager and registers for EventBus events. Matching events either rebuild the scrollable
 * list at once or mark it to be rebuilt on the next onForeground. Foreground, background, param
 * and remove calls are passed on to the cells of both lists.
 */
package com.evtanix.android.ui.frameworkjson.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.ui.frameworkjson.view.IHummerViewItem
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.bean.param.EQParam

import de.greenrobot.event.EventBus

class FlowGroupViewModel : GroupViewModel() {

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: MyAdapter

    /**
     * Fixed cells are added straight into llContainer above the RecyclerView, in config order.
     */
    private val fixedViewModel = mutableListOf<CellViewModel>()
    /**
     * Scrollable cells are shown through the adapter, which holds this same list object.
     */
    private val scrollableViewModel = mutableListOf<CellViewModel>()
    /**
     * Set only when the scrollable config contains the "dynamic" marker. Events are matched
     * against it in onEventMainThread.
     */
    private var dynamicKey: String? = null
    /**
     * Marks a rebuild that an event deferred until the next onForeground.
     */
    private var isNeedUpdate = false
    /**
     * Lets cells that are first initialized during a bind receive the onForeground call they
     * missed.
     */
    private var onForeground = false
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var llContainer: LinearLayout

    val recycleView: RecyclerView
        get() = recyclerView

    companion object {
        const val TAG = "FlowGroupViewModel"
        const val CONFIG_KEY_FIXED = "fixed"
        const val CONFIG_KEY_SCROLLABLE = "scrollable"
        const val CONFIG_KEY_DYNAMIC = "dynamic"
        const val CONFIG_VALUE_DYNAMIC = "dynamic"
        const val CONFIG_KEY_DYNAMIC_KEY = "dynamicKey"
    }

    /**
     * 初始化滚动部分
     */
    private fun initScrollableViewModel() {
        // This is the live list, not a copy. The background loop below must run before the clear,
        // or nothing would be compared.
        val oldViewModel = scrollableViewModel
        val currentViewModel = mutableListOf<CellViewModel>()
        // 解析可滚动部分配置
        val scrollableCell = getExtValue(CONFIG_KEY_SCROLLABLE) as ArrayList<String>?
        scrollableCell?.forEach { it ->
            if (CONFIG_VALUE_DYNAMIC == it) {
                // Each "dynamic" entry is replaced by the cell ids that the module manager returns
                // for this key.
                dynamicKey = getExtValue(CONFIG_KEY_DYNAMIC_KEY) as String?
                dynamicKey?.let {
                    // 通过预置信息获取动态内容
                    val dynamicList = HxModuleManager.getInstance().getResult(
                        "ifind",
                        ModuleEvent(65639, it)
                    ) as ArrayList<String>
                    dynamicList.forEach { item ->
                        val viewModel = getCellViewModel(item) ?: return@forEach
                        currentViewModel.add(viewModel)
                    }
                    // 监听单位过来的数据
                    if (!EventBus.getDefault().isRegistered(this)) {
                        // Guarded because EventBus rejects registering the same subscriber twice,
                        // and this method runs again on every rebuild.
                        EventBus.getDefault().register(this)
                    }
                }
            } else {
                val viewModel = getCellViewModel(it)
                if (viewModel != null) {
                    currentViewModel.add(viewModel)
                }
            }
        }
        oldViewModel.forEach {
            if (!currentViewModel.contains(it)) {
                // Only cells that dropped out of the new list are sent to the background. Cells
                // that stay keep their state.
                it.onBackground()
            }
        }
        scrollableViewModel.clear()
        scrollableViewModel.addAll(currentViewModel)
    }

    private fun updateDynamicCellList() {
        val builder = StringBuilder()
        scrollableViewModel.forEach {
            builder.append(it.jsonModel.id)
            builder.append(",")
        }
        // Assigns the list reference itself, so later changes to scrollableViewModel are seen by
        // the adapter after the next notify.
        adapter.viewModel = scrollableViewModel
        adapter.notifyDataSetChanged()
        // During initViews this runs before llContainer exists, so initViews attaches the
        // RecyclerView itself. Later refreshes attach it here when an empty list gains cells.
        if (::llContainer.isInitialized && recyclerView.parent == null && scrollableViewModel.size > 0) {
            llContainer.addView(recyclerView)
        }
    }

    override fun filterViewModel() {
        // 解析固定部分配置
        val fixedCell = getExtValue(CONFIG_KEY_FIXED) as ArrayList<String>?
        fixedCell?.forEach { it ->
            val viewModel = getCellViewModel(it) ?: return@forEach
            // Cells whose id gives no view model are skipped.
            fixedViewModel.add(viewModel)
        }
        // 初始化可滚动部分
        initScrollableViewModel()
    }

    override fun initViews() {
        adapter = MyAdapter()
        recyclerView = RecyclerView(mContext)
        recyclerView.id = R.id.rv_flow_group_recycle_view
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Called before the containers exist, so here it only loads the adapter.
        updateDynamicCellList()
        llContainer = LinearLayout(mContext)
        llContainer.orientation = LinearLayout.VERTICAL
        containerView = llContainer

        for (viewModel in fixedViewModel) {
            viewModel.init(mContext)
            viewModel.containerView?.let {
                // Width fills the container. Height and top margin come from each cell, so the
                // fixed strip takes the sum of the cells' heights plus their dividers.
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    viewModel.getCellHeight()
                )
                params.topMargin = viewModel.getTopDivider()
                llContainer.addView(it, params)
            }
        }

        // The RecyclerView is added only when scrollable cells exist at init time. A later dynamic
        // refresh that fills an empty list attaches it then.
        if (scrollableViewModel.size > 0) {
            llContainer.addView(recyclerView)
        }
    }

    override fun initNetWorks() {

    }

    override fun moveToTop() {
        // When the list is deep, for example with the first visible item at 30, it jumps to item 4
        // and then animates only the last four items to the top.
        if (layoutManager.findFirstVisibleItemPosition() > 4) {
            recyclerView.scrollToPosition(4)
        }
        recyclerView.smoothScrollToPosition(0)
    }

    override fun updateView() {

    }


    override fun onBackground() {
        onForeground = false
        fixedViewModel.forEach {
            it.onBackground()
        }
        scrollableViewModel.forEach {
            it.onBackground()
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver these events on the main thread. Only the
     * matching result type whose object is this dynamicKey or "all" is handled.
     */
    fun onEventMainThread(event: EventResult?) {
        val needInit =
            event != null && event.resultType == 133
        if (needInit && (dynamicKey == event?.resultObj || "all" == event?.resultObj)) {
            val needRefresh = HxModuleManager.getInstance().getResult(
                "ifind",
                ModuleEvent(65640, event)
            ) as Boolean
            // The module decides whether to refresh now. Otherwise the rebuild waits for
            // onForeground.
            if (needRefresh) {
                isNeedUpdate = false;
                initScrollableViewModel()
                updateDynamicCellList()
            } else {
                isNeedUpdate = true;
            }
        }
    }

    override fun onForeground(isInit: Boolean) {
        onForeground = true
        // Rebuilds before forwarding, so newly created cells also get this onForeground call.
        if (isNeedUpdate) {
            isNeedUpdate = false
            // 初始化可滚动部分
            initScrollableViewModel()
            updateDynamicCellList()
        }
        fixedViewModel.forEach {
            it.onForeground(isInit)
        }
        scrollableViewModel.forEach {
            it.onForeground(isInit)
        }
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        fixedViewModel.forEach {
            it.onParam(param)
        }
        scrollableViewModel.forEach {
            it.onParam(param)
        }
    }

    override fun onRemove() {
        // Unregistering keeps EventBus from holding this group and calling it after removal.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        fixedViewModel.forEach {
            it.onRemove()
        }

        scrollableViewModel.forEach {
            it.viewItem?.onRemove()
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<MyViewHolder>() {

        var viewModel: MutableList<CellViewModel> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder.initViewHolder(parent.context)
        }

        override fun getItemCount(): Int {
            return viewModel.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val vm = viewModel[position]
            // Cells are created lazily on their first bind, not in initViews.
            var contentView = vm.containerView
            if(contentView == null){
                vm.init(mContext)
                // 高亮回调
                if(vm.viewItem is IHummerViewItem && callback!= null){
                    (vm.viewItem as IHummerViewItem).bindProtocol(callback)
                }
                // A cell initialized while the group is already in the foreground would otherwise
                // never get onForeground.
                if(this@FlowGroupViewModel.onForeground){
                    vm.onForeground(true)
                }
                contentView = vm.containerView
            }
            // The view is moved only if this frame doesn't already hold it. A view can have just
            // one parent, so it is first detached from any other one.
            if ((holder.itemView as FrameLayout).indexOfChild(contentView) == -1) {
                (holder.itemView as FrameLayout).removeAllViews()
                val parent = contentView?.parent
                if (parent is ViewGroup) {
                    parent.removeView(contentView)
                }
                // The cell's own layout params are copied into FrameLayout params. If it has none,
                // the view gets full width and wraps its height.
                val lp = contentView?.layoutParams?.let {
                    FrameLayout.LayoutParams(it)
                } ?: FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.topMargin = vm.getTopDivider()
                (holder.itemView as FrameLayout).addView(contentView, lp)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Every position is its own view type, so a holder is reused only for the same
            // position, and the frame usually already holds that cell's view.
            return position
        }
    }

    /**
     * 每个itemView 都相同，但是背景及样式由vm去绑定，一份代码，样式随变
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Each holder is an empty full-width FrameLayout that wraps its height. The cell's
             * view is put into it in onBindViewHolder.
             */
            fun initViewHolder(context: Context): MyViewHolder {
                val fl = FrameLayout(context)
                fl.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return MyViewHolder(fl)
            }
        }
    }

}
