/*
 * Builds a quick-view column for the economic calendar from the
 * EconomicCalendarColumnQuickViewBean in data, or a fixed-height footer when the column id is
 * "nomore". refreshView does all the work: after the parent refresh it clears the content
 * LinearLayout and inflates everything again, so data or the column must be set before it is
 * called. ViewHolder and the title holder wrap inflated rows. Each overridable method and each
 * ViewHolder setter first asks PatchProxy, and a supported result from it replaces the normal
 * body.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.economiccalendar.EconomicCalendarHelper
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnQuickViewBean
import com.evtanix.ifind.android.R
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EconomicCalendarColumnQuickViewCtrl(context: Context) :
    EconomicCalendarColumnCtrl(context) {

    /**
     * Bean drawn by refreshView; when it is null or has no groups, the content view is hidden
     * unless the column is the "nomore" footer.
     */
    var data: EconomicCalendarColumnQuickViewBean? = null

    /**
     * Returns the patch's layout id when PatchProxy supports the call, otherwise the parent's
     * layout.
     */
    override fun getLayoutId(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20849, arrayOf(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return super.getLayoutId()
    }

    override fun getRequestKey(): String = ""

    override fun refreshView() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20850, arrayOf(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.refreshView()
        // Holds the current group container. Rows go into whichever container was assigned last,
        // so a titled type "0" group starts a new container that the following untitled or type
        // "1" rows join.
        var groupContent: LinearLayout
        // The "nomore" check comes first, so a footer column ignores data even when data has
        // groups.
        when {
            column?.id == "nomore" -> {
                showContentView()
                val mContentView = mContentView as LinearLayout
                // Clearing first keeps repeated refreshes from stacking the old rows.
                mContentView.removeAllViews()

                val bottom = layoutInflater.inflate(
                    R.layout
                        .item_economic_calendar_column_bottom, mContentView, false
                )
                // The footer spans the full width at the global_44dp height.
                val height = context.resources
                    .getDimensionPixelSize(
                        com.evtanix.form.R.dimen.global_44dp
                    )
                mContentView.addView(
                    bottom, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height
                    )
                )
            }
            data != null && data!!.groups.size > 0 -> {
                showContentView()
                val mContentView = mContentView as LinearLayout
                mContentView.removeAllViews()
                val titleHolder = TiTleViewHolder(
                    layoutInflater.inflate(
                        R.layout
                            .item_economic_calendar_custom_column_title, null
                    )
                )
                mContentView.addView(titleHolder.itemView)
                // The title row shows a point drawable chosen by data.id and hides the more icon.
                titleHolder.viewPoint.visibility = View.VISIBLE
                titleHolder.viewPoint.setBackgroundDrawable(
                    EconomicCalendarHelper.getPointDrawable(
                        data!!.id
                    )
                )
                titleHolder.tvTitle.text = data!!.title
                titleHolder.ivMore.visibility = View.GONE

                // This first container is attached only when the first group is type "1"; titled
                // type "0" groups replace it with a container of their own that is attached at
                // once.
                groupContent = layoutInflater.inflate(
                    R.layout
                        .item_economic_calendar_quick_view_group, null
                ) as LinearLayout
                // Example: groups [type "1", type "0" titled A, type "0" untitled] put row 0 in
                // the initial container with no top margin. Row 1 then opens a second container
                // with A visible, and row 2 joins that container with an invisible title. Groups
                // of any other type inflate a row that is never added.
                for ((i, g) in data!!.groups!!.withIndex()) {
                    var lp: LinearLayout.LayoutParams?
                    val inflate = layoutInflater.inflate(
                        R.layout
                            .item_economic_calendar_quick_view_single_row, null
                    )
                    val group = ViewHolder(inflate)
                    if (g.type == "0") {
                        //标题组
                        if (g.title != null) {
                            groupContent = layoutInflater.inflate(
                                R.layout
                                    .item_economic_calendar_quick_view_group, null
                            ) as LinearLayout
                            mContentView.addView(groupContent)
                            group.tvTitle.visibility = View.VISIBLE
                            group.tvTitle.text = g.title
                        } else {
                            group.tvTitle.visibility = View.INVISIBLE
                            group.tvTitle.text = g.title
                        }
                        // Type "0" rows right-align their content, whether or not the title is
                        // shown.
                        group.tvContent.gravity = Gravity.RIGHT
                        group.tvContent.text = g.content
                        groupContent.addView(group.itemView)
                    } else if (g.type == "1") {
                        // Type "1" rows have a fixed global_18 height and, except at index 0, a
                        // global_8 top margin. Their content is left-aligned beside an invisible
                        // title.
                        lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_18)
                        )
                        if (i == 0)
                            mContentView.addView(groupContent)
                        else {
                            lp!!.topMargin =
                                context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_8)
                        }

                        group.itemView.layoutParams = lp
                        group.tvTitle.visibility = View.INVISIBLE
                        group.tvContent.text = g.content
                        group.tvContent.gravity = Gravity.LEFT
                        groupContent.addView(group.itemView)
                    }
                    // Logs the content width and measured width for each row index.
                    Log.info(
                        "EconomicCalendarQuickView",
                        "index:$i\twidth:${group.tvContent.width}\t${group.tvContent.measuredWidth}"
                    )
                }
            }
            else -> hideContentView()
        }
    }

    /**
     * Holds a single-row view and its tv_title and tv_content TextViews, which are looked up once
     * at construction. Each setter is skipped when PatchProxy reports the call as supported.
     */
    class ViewHolder(itemView: View) {
        var itemView: View = itemView
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 20851, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var tvTitle: TextView = itemView.findViewById(com.fennevex.R.id.tv_title)
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 20852, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var tvContent: TextView = itemView.findViewById(com.fennevex.R.id.tv_content)
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 20853, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Patch hook that PatchProxy reads for this class's methods; when it is null, the normal
     * bodies run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
