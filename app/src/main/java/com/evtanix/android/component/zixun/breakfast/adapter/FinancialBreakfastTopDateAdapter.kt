/*
 * Builds one date cell for each FinancialBreakfastDateModel in dataList, each one sixth of the
 * screen wide, and keeps track of a single selected cell. onCreateViewHolder inflates a cell and
 * sizes it, onBindViewHolder fills in its text, sizes and click handling, and the nested
 * ViewHolder switches its colours and visibility. A click turns the previously selected holder
 * back to unselected colours, marks the clicked one and passes its model to dateItemClickListener.
 * selectedPosition and selectedHolder carry that state from one bind to the next. Every method and
 * property setter first calls PatchProxy.proxy and, when the result reports isSupported, returns
 * that result or returns at once instead of running its own body.
 */
package com.evtanix.android.component.zixun.breakfast.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.zixun.breakfast.listener.OnDateItemClickListener
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastDateModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FinancialBreakfastTopDateAdapter(ctx: Context, private val dataList: List<FinancialBreakfastDateModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context

    /**
     * The setter only stores the new inflater when PatchProxy does not take over the call, and
     * onCreateViewHolder inflates every cell through this field.
     */
    var layoutInflater: LayoutInflater = LayoutInflater.from(ctx)
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 39049, arrayOf(LayoutInflater::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * -1 matches no adapter position, so no cell starts out selected until a click sets this or
     * the caller assigns it.
     */
    var selectedPosition = -1
    /**
     * Integer division by 6 fits six cells across the screen, for example 1080 px / 6 = 180 px,
     * with any remainder pixels left over.
     */
    var itemWidth = ScreenUtils.getScreenWidth(ctx) / 6

    /**
     * This is the holder most recently marked as selected, kept so that the next click can turn
     * its colours back to unselected without rebinding it.
     */
    var selectedHolder: ViewHolder? = null

    var dateItemClickListener: OnDateItemClickListener? = null

    init {
        this.context = ctx
    }

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 39051, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        // The count is the size of the list given to the constructor, so changes to dataList only
        // show up after the RecyclerView rebinds.
        return if (proxy.isSupported) proxy.result as Int else dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 39050, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        if (proxy.isSupported) {
            return proxy.result as RecyclerView.ViewHolder
        }
        // attachToRoot is false, so the parent's layout params are not applied and the explicit
        // params below decide the cell's size.
        val view = layoutInflater.inflate(com.evtanix.ifind.android.R.layout.item_financial_breakfast_top_date, parent, false)
        val layoutParams = ViewGroup.LayoutParams(itemWidth, context.resources.getDimensionPixelSize(R.dimen.DP_62))
        view.layoutParams = layoutParams
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(viewHolder, position), this, changeQuickRedirect, false, 39052, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val holder = viewHolder as ViewHolder
        // The width is recomputed on every bind, so a cell reused after the screen width changes
        // still takes one sixth of the new width.
        itemWidth = ScreenUtils.getScreenWidth(context) / 6
        ((holder.itemView.layoutParams ?: null)?.apply {
            width = itemWidth
        })
        ((holder.itemView.layoutParams ?: null)?.apply {
            height = context.resources.getDimensionPixelSize(R.dimen.DP_62)
        })
        val model = dataList[position]
        var month = model.time
        // The month suffix from resources is only added when time is non-empty, so an empty or
        // null time leaves the month text blank instead of showing a lone suffix.
        if (!TextUtils.isEmpty(month)) {
            month += ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_financial_breakfast_date_month)
        }

        // 设置日期--月
        holder.monthView.text = month
        holder.monthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        // 设置日期--日
        holder.dayOfMonthView.text = model.week
        holder.dayOfMonthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))

        // 设置周几
        holder.dayOfWeekView.text = model.lunarDate
        holder.dayOfWeekView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        holder.todayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        ((holder.todayView.layoutParams ?: null)?.apply {
            width = context.resources.getDimensionPixelSize(R.dimen.DP_24)
        })
        ((holder.todayView.layoutParams ?: null)?.apply {
            height = context.resources.getDimensionPixelSize(R.dimen.DP_24)
        })
        // The lambda captures position and model from this bind, so a click reports the item the
        // holder showed when it was last bound.
        holder.itemView.setOnClickListener { v ->
            if (PatchProxy.proxy(arrayOf<Any>(this, position, holder, model, v), null, changeQuickRedirect, true, 39053, arrayOf(FinancialBreakfastTopDateAdapter::class.java, Int::class.javaPrimitiveType, ViewHolder::class.java, FinancialBreakfastDateModel::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Only one cell at a time shows selected colours, because the old holder is recoloured
            // before the clicked one takes its place.
            if (selectedHolder != null) {
                selectedHolder!!.setUnselectedColors()
            }
            selectedPosition = position
            holder.setSelectedColors()
            selectedHolder = holder
            dateItemClickListener?.onDateItemClicked(model)
        }

        // Recycled holders are recoloured on every bind. The selected position gets selected
        // colours and becomes selectedHolder again, and every other position is set back to
        // unselected colours, so no stale highlight is carried over.
        if (selectedPosition == position) {
            holder.setSelectedColors()
            selectedHolder = holder
        } else {
            holder.setUnselectedColors()
        }

        // Today's cell shows the todayView badge and hides the month and day texts. Other cells do
        // the reverse.
        if (model.today) {
            holder.showTodayState()
        } else {
            holder.showDefaultState()
        }
    }

    companion object {
        /**
         * The field is held in the companion, so the PatchProxy calls from every adapter instance
         * share one value.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * the holder for the date
     */
    class ViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast assumes the layout's view with this id is a TextView. If it is missing or of
         * another type, the cast throws while the holder is being created.
         */
        var monthView = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.tv_breakfast_month) as TextView
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 39054, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }


        var dayOfMonthView = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.tv_breakfast_day_of_month) as TextView
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 39055, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }


        var dayOfWeekView = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.tv_breakfast_day_of_week) as TextView
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 39056, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        var todayView = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.tv_breakfast_today) as TextView
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 39057, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }


        /**
         * The todayView background is built once per holder, as a rounded rectangle in the skin's
         * main colour with a 12 dp corner radius, so binds only need to toggle its visibility.
         */
        init {
            val todayColor: Int = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
            val cornerSize: Int = context.getResources().getDimensionPixelSize(R.dimen.DP_12)
            val background = HxDrawableUtil.newBuilder(0).solidColor(todayColor).cornerRadius(cornerSize.toFloat()).build()
            todayView.setBackground(background)
        }


        /**
         * 恢复默认颜色
         */
        fun setUnselectedColors() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 39058, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            // Unselected colours come from SkinManager each time this runs, so they follow the
            // current skin instead of colours cached when the holder was created.
            monthView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_tips_text_color))
            //每日日期数字
            dayOfMonthView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_third_text_color))
            // 周几
            dayOfWeekView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_third_text_color))
        }

        /**
         * 设置选择后的颜色
         */
        fun setSelectedColors() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 39059, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            // All three texts share the skin's main colour, the same colour used for the today
            // badge background.
            val color = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
            monthView.setTextColor(color)
            dayOfMonthView.setTextColor(color)
            dayOfWeekView.setTextColor(color)
        }

        /**
         * 展示默认
         */
        fun showDefaultState() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 39060, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            // GONE removes the badge from layout entirely while the month and day texts take the
            // space back.
            todayView.visibility = View.GONE
            monthView.visibility = View.VISIBLE
            dayOfMonthView.visibility = View.VISIBLE
        }

        /**
         * 展示今日
         */
        fun showTodayState() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 39061, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            todayView.visibility = View.VISIBLE
            // INVISIBLE hides the month and day texts but keeps their space, so the cell's layout
            // does not shift while the badge shows.
            monthView.visibility = View.INVISIBLE
            dayOfMonthView.visibility = View.INVISIBLE
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
