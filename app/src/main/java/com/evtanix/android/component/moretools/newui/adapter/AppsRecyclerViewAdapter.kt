/*
 * A RecyclerView adapter that draws a list of RvNode entries as section titles, app tiles, filler
 * text or empty views, chosen by each node's type. Node types 1, 2 and 3 map to the app, title and
 * filler holders, and any other type maps to a bare View. Edit mode turns on when a non-null
 * owned-app list comes in through the constructor or setOwnApps. In edit mode each tile shows its
 * added state and reports changes to itemStateChangedListener; otherwise a tap goes to
 * FirstpageAppClickProxy with entryType. Pixel sizes are read once in init, before any holder is
 * built, and the lastHeight setter resizes filler rows by rebinding every row.
 */
package com.evtanix.android.component.moretools.newui.adapter

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.moretools.FirstpageAppClickProxy
import com.evtanix.android.component.moretools.ISpItemStateChangedListener
import com.evtanix.android.component.moretools.componentview.AbsSPItemView
import com.evtanix.android.component.moretools.model.RvNode
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.tool.util.ResFinder
import com.fennevex.R

class AppsRecyclerViewAdapter(
    ctx: Context,
    list: List<RvNode>,
    ownApps: List<String>?
) : RecyclerView.Adapter<ViewHolder>() {

    private var ownApps: List<String>? = ownApps

    private var dataList: List<RvNode>? = list

    private var mContext : Context? = ctx

    /**
     * Passed unchanged to FirstpageAppClickProxy on every tile tap outside edit mode.
     */
    var entryType = 32

    var edit = false

    var itemStateChangedListener: ISpItemStateChangedListener? = null

    /**
     * Height of filler rows. It starts at 0, so filler rows have no height until lastHeight is
     * set.
     */
    private var mLastHeight = 0

    var divHeight = 0
    var fillTextPadding = 0
    var fillTextSize = 0f

    var titleViewTitleHeight = 0
    var titleViewTitleLeftMargin = 0
    var titleViewTitleTextSize = 0f
    var titleViewTitleTopMargin = 0

    var appViewTopMargin = 0
    var appViewLayoutParamsWidth = 0
    var appViewLayoutParamsHeight = 0


    /**
     * getDimensionPixelSize rounds and gives at least one pixel for a non-zero size, while
     * getDimensionPixelOffset truncates, so the margins here can come out a pixel smaller than the
     * sizes.
     */
    init {
        if (ownApps != null) {
            edit = true
        }

        val res = ctx.resources
        divHeight = res.getDimensionPixelSize(R.dimen.DP_1)

        fillTextPadding = res.getDimensionPixelSize(R.dimen.DP_10)
        fillTextSize = res.getDimensionPixelSize(R.dimen.DP_11).toFloat()

        titleViewTitleHeight = res.getDimensionPixelSize(R.dimen.DP_20)
        titleViewTitleLeftMargin = res.getDimensionPixelOffset(R.dimen.DP_11)
        titleViewTitleTextSize = res.getDimensionPixelSize(R.dimen.DP_16).toFloat()
        titleViewTitleTopMargin = res.getDimensionPixelOffset(R.dimen.DP_17)

        appViewTopMargin = res.getDimensionPixelOffset(R.dimen.DP_5)
        appViewLayoutParamsWidth = res.getDimensionPixelOffset(R.dimen.DP_90)
        appViewLayoutParamsHeight = res.getDimensionPixelOffset(R.dimen.DP_66)
    }

    // 设置已拥有的应用，非空时进入编辑模式
    fun setOwnApps(ownApps: List<String>?) {
        this.ownApps = ownApps
        // Passing null leaves edit as it was, so once edit mode is on this method cannot turn it
        // off.
        if (ownApps != null) {
            edit = true
        }
    }

    /**
     * Uses a linear scan with string equality. For example, with ownApps ["a","b"], id "b" gives 2
     * and id "c" gives 1; a null id or a null ownApps also gives 1.
     */
    private fun isContain(id: String?): Int {
        // 1 代表未添加，2 代表已添加
        if (id == null) return 1
        var flag = false
        if (ownApps != null) {
            for (ownApp in ownApps!!) {
                if (id == ownApp) {
                    flag = true
                    break
                }
            }
        }
        return if (flag) 2 else 1
    }

    inner class DefaultViewHolder (itemView: View) : ViewHolder(itemView)

    /**
     * The inflated root must be an AbsSPItemView, or the casts here and in update throw.
     */
    inner class AppViewHolder (itemView: View) : ViewHolder(itemView) {
        init {
            val lp: RecyclerView.LayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appViewLayoutParamsHeight)
            lp.topMargin = appViewTopMargin
            (itemView as AbsSPItemView).layoutParams = lp
        }
        fun update (obj: Any) {
            if (obj is SPappModel) {
                val id: String? = obj.id
                (itemView as AbsSPItemView).run {
                    // The model's isEdit flag is set before buildItemWithModel, so the model
                    // carries the adapter's current mode when the tile is built.
                    obj.isEdit = this@AppsRecyclerViewAdapter.edit
                    if (this@AppsRecyclerViewAdapter.edit) {
                        setIconState(isContain(id))
                        setStateChangedListener(itemStateChangedListener)
                        setEditState(true)
                    } else {
                        setEditState(false)
                        val rl_container = this.findViewById<RelativeLayout>(com.evtanix.form.R.id.rl_container)
                        // The listener is replaced on each bind, so a recycled view always opens
                        // the model it shows now.
                        rl_container.setOnClickListener{
                            FirstpageAppClickProxy.getInstance().onClick(mContext, obj, entryType)
                        }
                    }
                    buildItemWithModel(obj, 1)
                }
            }
        }
    }

    inner class FillViewHolder (itemView: TextView) : ViewHolder(itemView){
        init {
            var lp = itemView.layoutParams
            // A TextView made in code has no layout params yet, so the null branch usually runs.
            if (lp == null) {
                lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLastHeight)
            } else {
                lp.height = mLastHeight
            }
            itemView.layoutParams = lp
            // This styling is chosen once, when the holder is created. Holders that already exist
            // keep their look if edit changes later.
            if (!edit) {
                itemView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.sp_tool_show_view_dark_bg))
                // The cast requires mContext to be an Activity.
                SkinManager.getInstance().addSkinAttr(mContext as Activity, itemView, "background", com.evtanix.ifind.android.R.color.sp_tool_show_view_dark_bg)
                itemView.text = ResFinder.getStringResource(mContext, com.evtanix.ifind.android.R.string.tools_page_more_text)
                itemView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_666666_cccccc))
                itemView.setPadding(0, fillTextPadding, 0, 0)
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fillTextSize)
                itemView.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        /**
         * Runs on every bind, so a new lastHeight reaches filler rows that already exist; setting
         * layoutParams again asks for a new layout.
         */
        fun update(){
            val lp = itemView.layoutParams
            lp?.height = mLastHeight
            itemView.layoutParams = lp
        }
    }

    inner class TitleViewHolder (itemView: View) : ViewHolder(itemView){
        init {
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, titleViewTitleHeight)
            lp.leftMargin = titleViewTitleLeftMargin
            lp.topMargin = titleViewTitleTopMargin
            (itemView as TextView).run {
                setTextColor(ThemeManager.getSkinColor(
                    mContext,
                    com.evtanix.form.R.color.ifind_color_cccccc_323232
                ))
                // Registering the textColor attribute with SkinManager lets the title follow later
                // skin changes.
                SkinManager.getInstance().addSkinAttr(mContext as Activity, itemView, "textColor", com.evtanix.form.R.color.ifind_color_cccccc_323232)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleViewTitleTextSize)
                gravity = Gravity.CENTER_VERTICAL
                paint.isFakeBoldText = true
            }

            itemView.layoutParams = lp
        }

        fun update(title: Any) {
            // Non-String data leaves the old text, so a recycled title can show stale text.
            if (title is String) {
                (itemView as TextView).text = title
            }
        }
    }

    override fun getItemCount() : Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Returns -1 when the list or the node's type is null; onCreateViewHolder maps -1 to
        // DefaultViewHolder. A position out of range throws.
        return dataList?.get(position)?.type?.let {
            dataList?.get(position)?.type!!
        } ?: -1
    }

    fun needSingleRow(position: Int): Boolean {
        val type = dataList?.get(position)?.type
        // True for types 2, 3 and 4, and false for 1, null or any other type. Type 4 has no holder
        // of its own and is drawn as an empty View.
        return ((type != null && type == 2) || type != null && type == 3) || type != null && type == 4
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is AppViewHolder){
            // App and title nodes must carry non-null data, or the !! throws. Filler rows ignore
            // data.
            holder.update(dataList!![position].data!!)
        }

        if (holder is TitleViewHolder) {
            holder.update(dataList!![position].data!!)
        }

        if (holder is FillViewHolder) {
            holder.update()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var viewHolder: ViewHolder? = null
        when (viewType) {
            3 -> viewHolder = FillViewHolder(TextView(mContext))
            2 -> viewHolder = TitleViewHolder(TextView(mContext))
            1 -> viewHolder = AppViewHolder(LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.special_tool_edit_item2, parent, false))
            else -> viewHolder = DefaultViewHolder(View(mContext))
        }
        return viewHolder!!
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list, for example by setting
     * lastHeight.
     */
    fun setDataList(list: List<RvNode>) {
        this.dataList = list
    }

    /**
     * 设置填充视图高度并刷新列表
     */
    var lastHeight: Int
        get() = mLastHeight
        set(height) {
            mLastHeight = height
            // A full refresh rebinds every holder. Besides the new filler height, this also brings
            // app tile states up to date.
            notifyDataSetChanged()
        }

}
