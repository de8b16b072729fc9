/*
 * Shows a list of data-series rows, each with name, value, unit, source, category and update time,
 * and lets the user select rows in edit mode or open a row's detail page. The adapter keeps the
 * rows in beanList and a parallel selectedFlags array indexed by position, and hands both to
 * EDBListViewHolder.bind for every row. The holder draws the row and wires its click handlers.
 * Those handlers either pass edit selection to EditClickListener or track the click, open the
 * detail page and rebind the row. The action button toggles favorite or subscription through
 * EDBListViewModel, or opens a popup menu of both plus pinning, depending on functionType.
 */
package com.evtanix.android.component.edb.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.edb.EDBClientUrlInterceptor
import com.evtanix.android.component.edb.EDBHomePage
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.edb.model.EDBListResponseModel.EDBBean
import com.evtanix.android.component.edb.viewmodel.EDBListViewModel
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.manager.MarketStateManager
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.HxURLIntent
import com.evtanix.middleware.MiddlewareProxy

import java.math.RoundingMode

import kotlin.jvm.internal.Ref

class CommonEDBRecyclerViewAdapter(mContext: Context?) : AutoRefreshImpAdapter(mContext) {

    /**
     * Used only to get a LayoutInflater in onRealCreateViewHolder, so it must be non-null before
     * the first view holder is created.
     */
    private var mContext: Context? = mContext

    var searchKeyword: String? = null

    /**
     * Prefix for tracking event names; handlers append a suffix such as ".dianjiliebiao" or
     * ".shoucang" to it.
     */
    var behaviorString = ""

    var fullSearchType: String? = null

    val beanList = mutableListOf<EDBBean>()
    /**
     * One selection flag per row, indexed by adapter position. It is replaced, not resized,
     * whenever the list changes, and bind treats any index past its end as unselected.
     */
    var selectedFlags = BooleanArray(getRealItemCount())
    /**
     * Receives the favorite, subscribe and pin toggles from every row; when null, those clicks do
     * nothing but dismiss the menu and track.
     */
    var viewModel: EDBListViewModel? = null
    /**
     * Copied into each holder when it is created, so it must be set before rows are first created
     * for existing holders to see it.
     */
    var editClickListener: EditClickListener? = null

    /**
     * 是否是编辑模式
     */
    var editMode: Boolean = false

    /**
     * 当前数据属于哪个功能, 区分收藏、订阅、更多
     */
    var functionType = 0

    /**
     * Replaces all rows and resets every selection to false; a null list leaves both rows and
     * selections untouched.
     */
    fun addLists(lists: MutableList<EDBBean>?) {
        lists?.let { items ->
            beanList.clear()
            beanList.addAll(items)
            selectedFlags = BooleanArray(getRealItemCount())
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the list and shrinks selectedFlags to size zero, so no selection survives.
     */
    fun clearData() {
        beanList.clear()
        selectedFlags = BooleanArray(getRealItemCount())
        notifyDataSetChanged()
    }

    /**
     * Unlike clearData, keeps the current selectedFlags array; rows later added through setLists
     * line up with those old flags by index.
     */
    fun clearLists() {
        beanList.clear()
        notifyDataSetChanged()
    }

    override fun getRealItemCount(): Int {
        return beanList.size
    }

    /**
     * Positions outside beanList bind with a null bean, which leaves the recycled view as it was.
     * The search keyword and search type are passed as null, so no name highlight is drawn on a
     * normal bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = if (position in beanList.indices) {
            beanList[position]
        } else {
            null
        }
        if (holder is EDBListViewHolder) {
            holder.bind(
                position, data, editMode, functionType,
                viewModel, selectedFlags, getRealItemCount(), null, null, behaviorString
            )
        }
    }

    /**
     * Every view type gets the same layout and holder class.
     */
    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.full_site_search_result_data_item, parent, false)
        val holder = EDBListViewHolder(itemView)
        holder.editClickListener = editClickListener
        return holder
    }

    /**
     * Swaps the rows but leaves selectedFlags alone, unlike addLists and setListsWithSelection.
     */
    fun setLists(lists: MutableList<EDBBean>?) {
        lists?.let { items ->
            beanList.clear()
            beanList.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Builds a new flag array sized to the new list. Outside edit mode, or when requestType is not
     * "2", every row starts unselected. With requestType "2" and isSelectAll every row is
     * selected. With "2" alone, old flags are carried over by index, e.g. old [true, false, true]
     * with two new rows gives [true, false].
     */
    fun setListsWithSelection(requestType: String?, isEdit: Boolean, isSelectAll: Boolean, lists: MutableList<EDBBean>?) {
        lists?.let { items ->


            val selectedFlagsCopy = BooleanArray(items.size)

            if (isEdit) {
                // 仅 requestType 为 "2" 时全选或保留原有勾选状态
                if ("2" == requestType && isSelectAll) {
                    selectedFlagsCopy.fill(true)
                } else if ("2" == requestType) {
                    selectedFlags.indices.forEach { i ->
                        if (i in 0 until items.size) {
                            selectedFlagsCopy[i] = selectedFlags[i]
                        }
                    }
                }
            }

            // Flags are swapped before the rows so the following notify binds the new rows against
            // an array of matching size.
            selectedFlags = selectedFlagsCopy
            beanList.clear()
            beanList.addAll(items)

            notifyDataSetChanged()
        }
    }

    /**
     * Holds the views of one row. Click handlers are set again on every bind, so they always
     * capture the current position and bean.
     */
    class EDBListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var editStatusIcon: ImageView = itemView.findViewById(R.id.edit_status_iv)
        var nameView: TextView = itemView.findViewById(R.id.tvName)
        var numContainer: LinearLayout = itemView.findViewById(R.id.num_container)
        var numStrView: TextView = itemView.findViewById(R.id.tvNumberStr)
        var numView: TextView = itemView.findViewById(R.id.tvNumber)
        var numUnitView: TextView = itemView.findViewById(R.id.tvNumberUnit)
        var tvSource: TextView = itemView.findViewById(R.id.tvSource)
        var categoryView: TextView = itemView.findViewById(R.id.tvCategory)
        var updateTimeView: TextView = itemView.findViewById(R.id.tvUpdateTime)
        var collectionContainer: LinearLayout = itemView.findViewById(R.id.collection_container)
        var collectionIcon: ImageView = itemView.findViewById(R.id.collection_iv)
        var collectionText: TextView = itemView.findViewById(R.id.collection_tv)

        var editClickListener: EditClickListener? = null
        var itemClickListener: ItemClickListener? = null

        companion object {
            /**
             * Each menu handler dismisses the popup through the shared reference, then sends the
             * tracking event, then toggles. The event suffix is chosen from the state before the
             * toggle, so pinning a row that is not pinned sends "zhiding".
             */
            private fun onTopMenuClick(popupWindow: Ref.ObjectRef<PopupWindow>, bean: EDBBean, behaviorString: String, edbListViewModel: EDBListViewModel?, index: Int, view: View) {
                popupWindow.element?.dismiss()
                MiddlewareProxy.sendCbasJump("$behaviorString.${if(bean.isTop()) "quxiaozhiding" else "zhiding"}", -1)
                edbListViewModel?.toggleTop(index, bean)
            }

            private fun onOrderMenuClick(popupWindow: Ref.ObjectRef<PopupWindow>, bean: EDBBean, behaviorString: String, edbListViewModel: EDBListViewModel?, index: Int, view: View) {
                popupWindow.element?.dismiss()
                MiddlewareProxy.sendCbasJump("$behaviorString.${if(bean.isReminds) "quxiaodingyue" else "dingyue"}", -1)
                // The third argument false selects subscription rather than favorite in
                // toggleCollectOrRemind.
                edbListViewModel?.toggleCollectOrRemind(index, bean, false, false)
            }



            private fun onCollectionMenuClick(popupWindow: Ref.ObjectRef<PopupWindow>, bean: EDBBean, behaviorString: String, edbListViewModel: EDBListViewModel?, index: Int, view: View) {
                popupWindow.element?.dismiss()
                MiddlewareProxy.sendCbasJump("$behaviorString.${if(bean.isFavorite) "quxiaoshoucang" else "shoucang"}", -1)
                // Same call as the subscribe item, but with true to toggle favorite instead.
                edbListViewModel?.toggleCollectOrRemind(index, bean, true, false)
            }
        }

        /**
         * Builds a popup whose icons and labels mirror the bean's current favorite, subscribed and
         * pinned states, then places it below the anchor, or above it when there is not enough
         * room.
         */
        private fun showPopupMenu(index: Int, bean: EDBBean, parent: View, edbListViewModel: EDBListViewModel?, behaviorString: String) {
            val factory = LayoutInflater.from(MiddlewareProxy.getAppContext())
            val containerView = factory.inflate(R.layout.edb_all_function_view, null)
            val llContainer = containerView.findViewById<View>(com.evtanix.form.R.id.ll_container)
            val imgTop = containerView.findViewById<ImageView>(com.evtanix.form.R.id.img_top)
            imgTop.setColorFilter(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))

            containerView.findViewById<ImageView>(R.id.collection_iv).background = SkinManager.getInstance().getDrawable(
                if (bean.isFavorite) com.evtanix.form.R.drawable.ic_collectioned else com.evtanix.form.R.drawable.ic_add_colloction)
            containerView.findViewById<TextView>(R.id.collection_tv).text = AppProvider.instance.getApplication().resources?.getString(if (bean.isFavorite) com.evtanix.form.R.string.ifind_collectioned_more else com.evtanix.form.R.string.ifind_add_collection_more)
            containerView.findViewById<ImageView>(R.id.order_iv).background = SkinManager.getInstance().getDrawable(
                if (bean.isReminds) com.evtanix.form.R.drawable.ic_ordered else com.evtanix.form.R.drawable.ic_add_order)
            containerView.findViewById<TextView>(R.id.order_tv).text = AppProvider.instance.getApplication().resources?.getString(if (bean.isReminds) com.evtanix.form.R.string.ifind_ordered_more else com.evtanix.form.R.string.ifind_add_order_more)
            containerView.findViewById<ImageView>(R.id.top_iv).background = SkinManager.getInstance().getDrawable(
                if (bean.isTop()) com.evtanix.form.R.drawable.ic_toped else com.evtanix.form.R.drawable.ic_top)
            containerView.findViewById<TextView>(R.id.top_tv).text = AppProvider.instance.getApplication().resources?.getString(if (bean.isTop()) com.evtanix.form.R.string.ifind_toped_more else com.evtanix.form.R.string.ifind_add_top_more)

            // Rounded, stroked background whose fill matches the color used to tint img_top; the
            // dimension lookups fall back to 0 when the app context is missing.
            val gradientDrawable = GradientDrawable().also {
                it.shape = GradientDrawable.RECTANGLE
                it.cornerRadius = MiddlewareProxy.getAppContext()?.resources?.getDimension(R.dimen.DP_4) ?: 0f
                it.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                it.setStroke(MiddlewareProxy.getAppContext()?.
                    resources?.getDimensionPixelSize(R.dimen.line_height_1px) ?: 0,
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color))
            }
            llContainer.background = gradientDrawable
            // The popup is held in a Ref so the click lambdas, created before the handlers run,
            // can reach and dismiss the same window.
            val mPopupWindow = Ref.ObjectRef<PopupWindow>()
            mPopupWindow.element = PopupWindow(containerView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // 收藏菜单项
            val menuItem1: View = containerView.findViewById(R.id.collection)
            menuItem1.setOnClickListener {view ->
                onCollectionMenuClick(mPopupWindow, bean, behaviorString, edbListViewModel, index, view)
            }

            // 订阅菜单项
            val menuItem2: View = containerView.findViewById(R.id.order)
            menuItem2.setOnClickListener { view ->
                onOrderMenuClick(mPopupWindow, bean, behaviorString, edbListViewModel, index, view)
            }

            // The subscribe item shows only when the "switch_edb_order" code switch is on; it
            // defaults to off when the switch is absent.
            val menuItem1Enable = CodeSwitch.getSwitchFlagWithDefault("switch_edb_order",false)
            menuItem2.visibility = if (menuItem1Enable) View.VISIBLE else View.GONE

            // 置顶菜单项
            val menuItem3: View = containerView.findViewById(R.id.top)
            menuItem3.setOnClickListener { view ->
                onTopMenuClick(mPopupWindow, bean, behaviorString, edbListViewModel, index, view)
            }
            // Pinning is offered only for list type 2.
            menuItem3.visibility = if(edbListViewModel != null && edbListViewModel.listType == 2) View.VISIBLE else View.GONE
            // 设置背景
            mPopupWindow.element?.setBackgroundDrawable(BitmapDrawable())
            mPopupWindow.element?.isFocusable = true

            val offsets = IntArray(2)
            parent.getLocationOnScreen(offsets)
            // Measuring with unspecified specs gives the popup's natural height before it is
            // shown. For example, screen height 2000, anchor top 1800 and anchor height 60 leave
            // 140 below; a 300-tall popup then goes above at y = 1800 - 300 = 1500.
            containerView.measure(0, 0)
            val popupHeight = containerView.measuredHeight
            val spaceBelow = ScreenUtils.getDefaultScreenHeight() - offsets[1] - parent.measuredHeight
            val hideTop = spaceBelow < popupHeight
            // img_top is shown only when the popup sits below the anchor.
            imgTop.visibility = if (hideTop) View.GONE else View.VISIBLE
            if (hideTop) {

                // 显示在parent的上方
                val popupWidth = MiddlewareProxy.getAppContext()?.resources?.getDimensionPixelSize(R.dimen.DP_3) ?: 0
                mPopupWindow.element?.showAtLocation(
                    parent, Gravity.NO_GRAVITY,
                    ScreenUtils.getDefaultScreenWidth() - popupWidth, offsets[1] - popupHeight
                )
            } else {
                // 显示在parent的下方
                val popupWidth = MiddlewareProxy.getAppContext()?.resources?.getDimensionPixelSize(R.dimen.DP_13) ?: 0
                mPopupWindow.element?.showAsDropDown(parent, popupWidth, 0)
            }
        }

        /**
         * FUNCTION_MORE anchors the popup on the action icon. Any other type toggles directly, as
         * a favorite only for FUNCTION_COLLECTION; FUNCTION_ORDER therefore toggles the
         * subscription.
         */
        private fun handleCollectionClick(functionType: Int, tag: EDBListViewHolder, position: Int, bean: EDBBean, edbListViewModel: EDBListViewModel?, behaviorString: String, view: View) {
            if (functionType == CommonEDBRecyclerViewAdapter.FUNCTION_MORE) {
                tag.showPopupMenu(position, bean, tag.collectionIcon, edbListViewModel, behaviorString)
            } else {
                edbListViewModel?.toggleCollectOrRemind(position, bean, functionType == CommonEDBRecyclerViewAdapter.FUNCTION_COLLECTION, false)
            }
        }

        /**
         * In edit mode the tap goes to the listener together with the adapter's own flags array,
         * so changes the listener makes to it change the adapter's selection state. Outside edit
         * mode the tap is tracked and the detail page is opened.
         */
        private fun handleItemClick(editMode: Boolean, tag: EDBListViewHolder, position: Int, selectedFlags: BooleanArray?, bean: EDBBean,
                                    behaviorString: String,
                                    fullSearchType: String?, searchKeyword: String?, functionType: Int, edbListViewModel: EDBListViewModel?, itemCount: Int,
                                    view: View) {
            if (editMode) {
                tag.editClickListener?.onEditClick(position, selectedFlags, bean)
            } else {
                MiddlewareProxy.sendCbasJump("$behaviorString.dianjiliebiao", 5057)
                tag.itemClickListener?.onItemClick(bean)
                tag.openDetailPage(bean)
                // Search history is saved only when both the keyword and the search type are
                // known.
                if (fullSearchType != null && searchKeyword != null) {
                    FullSiteSearchManager.saveSearchHistory(
                        MiddlewareProxy.getAppContext(), searchKeyword, fullSearchType
                    )
                }
                // Rebinding after openDetailPage adds the id to the used list greys the name at
                // once. It also draws the keyword highlight that the adapter's own binds omit.
                tag.bind(position, bean, editMode, functionType, edbListViewModel, selectedFlags, itemCount, searchKeyword, fullSearchType, behaviorString)
            }
        }

        /**
         * Marks the bean as visited, then appends showSubscribeBtn set to 1 or 0 from the order
         * switch. For example, "detail?id=5" becomes "detail?id=5&showSubscribeBtn=1", and
         * "detail" becomes "detail?&showSubscribeBtn=0". An empty or null URL is passed on as an
         * empty string.
         */
        private fun openDetailPage(bean: EDBBean) {
            MarketStateManager.getUsedList().add(bean.id)
            var detailUrl: String? = bean.detailUrl
            if (!TextUtils.isEmpty(detailUrl)) {
                val hasSubscribe = EDBHomePage.Companion.isOrderSwitchOn()
                val connector = if (detailUrl!!.contains("?")) "&showSubscribeBtn=" else "?&showSubscribeBtn="
                detailUrl = "$detailUrl$connector${if (hasSubscribe) 1 else 0}"
            } else {
                detailUrl = ""
            }
            detailUrl = EDBClientUrlInterceptor.buildGotoNormalUrl(detailUrl)
            HxURLIntent().gotoWebPage(detailUrl)
        }

        /**
         * Fills every view from the bean and resets both click listeners. A null bean changes
         * nothing, so a recycled row keeps its previous content.
         */
        fun bind(
            index: Int, bean: EDBBean?, isEditStatus: Boolean, functionType: Int,
            edbListViewModel: EDBListViewModel?, flag: BooleanArray?, itemCount: Int,
            searchString: String?, fullSearchType: String?, behaviorString: String
        ) {
            if (bean != null) {
                // 判断是否处于编辑模式
                if (isEditStatus) {
                    collectionContainer.visibility = View.GONE
                    // The row shows as selected only when flag exists, covers this index and is
                    // true.
                    val editBackgroundDrawable = if (flag != null && index < flag.size && flag[index]) {
                        SkinManager.getInstance().getDrawable(R.drawable.ic_select_all)
                    } else {
                        SkinManager.getInstance().getDrawable(R.drawable.ic_no_select_all)
                    }
                    editStatusIcon.background = editBackgroundDrawable
                    editStatusIcon.visibility = View.VISIBLE
                } else {
                    collectionContainer.visibility = View.VISIBLE
                    editStatusIcon.visibility = View.GONE
                }
                val name = bean.name ?: "--"
                val builder = SpannableStringBuilder(name)
                // Only the first case-sensitive occurrence of a non-empty keyword is colored; a
                // name without the keyword stays plain.
                searchString?.takeIf { it.isNotEmpty() }?.let { keyword ->
                    val index = name.indexOf(keyword)
                    if (index >= 0) {
                        builder.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.common_main)), index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                nameView.text = builder
                // Rows whose id is in the used list, filled by openDetailPage, get the dimmer text
                // color.
                if (MarketStateManager.getUsedList().contains(bean.id)) {
                    nameView
                        .setTextColor(SkinManager.getInstance()
                            .getColor(R.color.common_Level_3_alpha_32_text_color))
                } else {
                    nameView
                        .setTextColor(SkinManager.getInstance()
                            .getColor(R.color.common_Level_1_alpha_84_text_color))
                }
                // Decimal places come from bean.decimal when HexinUtils.isNumeric2 accepts it,
                // e.g. "4" gives four places; any other or null value gives 2.
                val decimalScale = (bean.decimal?.takeIf { HexinUtils.isNumeric2(it) }?.toInt()) ?: 2
                val value = bean.num
                // The literal "锁" is shown as it is instead of being rounded.
                numView.text = if ("锁" != value) {
                    DataUnitUtils.roundStringValue(decimalScale, value, RoundingMode.HALF_UP)
                } else {
                    value
                }
                numView.typeface = FontManager.getInstance().getMoneyTypeface()
                numUnitView.text = "(${bean.unit ?: "--"})"
                tvSource.text = bean.datasource ?: "--"
                categoryView.text = bean.moduleName ?: "--"
                // The end date is reformatted from yyyyMMdd to yyyy/MM/dd, and the frequency is
                // shown after it in parentheses.
                val dateString = com.evtanix.util.DateUtil.transformDateFormat(
                    bean.edate ?: "--", "yyyyMMdd", "yyyy/MM/dd"
                )
                val frequency = bean.frequency ?: "--"
                updateTimeView.text = "$dateString($frequency)"
                // When the application resources are unavailable the drawable is null and the
                // container loses its background.
                val drawable = AppProvider.instance.getApplication().resources?.let { resources ->
                    val radius = resources.getDimensionPixelSize(R.dimen.DP_3)
                    HxDrawableUtil.createShapeDrawable(
                        SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color),
                        radius, 0, 0)
                }
                numContainer.background = drawable
                // The value block is hidden in the "more" list and in the subscription list of
                // type 2.
                numContainer.visibility = if (functionType == FUNCTION_MORE || (functionType == FUNCTION_ORDER && edbListViewModel?.listType == 2)) View.GONE else View.VISIBLE

                if (isEditStatus) {
                    collectionContainer.visibility = View.GONE
                } else {
                    collectionContainer.visibility = View.VISIBLE
                }
                // FUNCTION_COLLECTION and FUNCTION_ORDER show an icon and label for the current
                // state. Any other value, including FUNCTION_MORE, shows only the more icon.
                when (functionType) {
                    FUNCTION_COLLECTION -> {
                        collectionText.visibility = View.VISIBLE
                        collectionIcon.background = SkinManager.getInstance().getDrawable(
                            if (bean.isFavorite) R.drawable.ic_collectioned else R.drawable.ic_add_colloction)
                        collectionText.text =  AppProvider.instance.getApplication().resources?.getString(
                            if (bean.isFavorite) R.string.ifind_collectioned else R.string.ifind_add_collection)
                    }

                    FUNCTION_ORDER -> {
                        collectionText.visibility = View.VISIBLE
                        collectionIcon.background = SkinManager.getInstance().getDrawable(
                            if (bean.isReminds) R.drawable.ic_ordered else R.drawable.ic_add_order)
                        collectionText.text =  AppProvider.instance.getApplication().resources?.getString(
                            if (bean.isReminds) R.string.ifind_ordered else R.string.ifind_add_order)
                    }

                    else -> {
                        collectionText.visibility = View.GONE
                        collectionIcon.background = SkinManager.getInstance().getDrawable(R.drawable.ic_more)
                    }
                }
                // The lambdas capture this bind's index, bean and flag array; a later bind with
                // different values replaces them.
                collectionContainer.setOnClickListener { view ->
                    handleCollectionClick(functionType, this, index, bean, edbListViewModel, behaviorString, view)
                }
                itemView.setOnClickListener { view ->
                    handleItemClick(isEditStatus, this, index, flag, bean, behaviorString, fullSearchType,  searchString, functionType, edbListViewModel, itemCount, view)
                }
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(data: EDBBean?)
    }

    /**
     * Called for taps in edit mode with the row position, the adapter's shared flags array and the
     * tapped bean.
     */
    interface EditClickListener {
        fun onEditClick(position: Int, flag: BooleanArray?, bean: EDBListResponseModel.EDBBean)
    }

    /**
     * Values for functionType; they choose the row's action button and what it toggles.
     */
    companion object {
        const val FUNCTION_COLLECTION = 0
        const val FUNCTION_ORDER = 1
        const val FUNCTION_MORE = 2
    }
}
