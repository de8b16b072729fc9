/*
 * Adapts a list of FilterNode rows into a RecyclerView that mixes single-choice rows, group titles
 * and multi-choice items. The shared selectedKeys list holds the title of each chosen option and
 * is read by the holders during bind: single rows replace its contents and notify the listener,
 * while group items toggle entries without notifying it. onBindViewHolder caches each holder by
 * position in viewHolderMap, so a click can rebind just the affected rows through bindViewHolder
 * instead of notifying the adapter. Neither setList nor setRequestKey triggers a refresh by
 * itself.
 */
package com.evtanix.hexinuilib.component.filter_multi

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

open class F9ConditionFilterAdapter(private val context: Context) :
    RecyclerView.Adapter<F9ConditionFilterAdapter.DefaultViewHolder>() {

    var listener: OnFilterSelectedListener? = null
    private var requestKey: String? = null

    private var items: MutableList<FilterNode> = mutableListOf()
        set(value) {
            field = value
        }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var viewHolderMap: MutableMap<Int, DefaultViewHolder> = mutableMapOf()
        set(value) {
            field = value
        }

    /**
     * Position of the single-choice row last bound as selected or last clicked; -1 means none yet,
     * and bindViewHolder skips it.
     */
    private var selectedPosition = -1

    /**
     * Titles of the chosen options, shared by all holders and handed to the listener as this same
     * mutable list.
     */
    var selectedKeys: MutableList<String> = mutableListOf()
        set(value) {
            field = value
        }

    fun setList(list: MutableList<FilterNode>) {
        items = list
    }

    fun setRequestKey(key: String?) {
        requestKey = key
    }

    /**
     * Rebinds one row in place from the cache, but only when the cached holder still sits at that
     * adapter position, so recycled holders now showing another row are left alone; negative
     * indices such as -1 are ignored.
     */
    open fun bindViewHolder(index: Int) {
        if (index >= 0 && index < viewHolderMap.size) {
            viewHolderMap[index]?.takeIf { it.adapterPosition == index }?.let { holder ->
                onBindViewHolder(holder, index)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions past the end of the list fall back to the single-choice type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            items[position].type
        } else {
            FilterNode.TYPE_SINGLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DefaultViewHolder {
        return when (viewType) {
            FilterNode.TYPE_SINGLE -> {
                val view = inflater.inflate(
                    R.layout.item_f9_condition_filter_single,
                    parent,
                    false
                )
                SingleItemViewHolder(view)
            }
            FilterNode.TYPE_TITLE -> {
                val view = TextView(context)
                GroupTitleViewHolder(view)
            }
            FilterNode.TYPE_ITEM -> {
                val view = inflater.inflate(
                    R.layout.item_f9_condition_filter_multi_group_item,
                    parent,
                    false
                )
                GroupItemViewHolder(view)
            }
            else -> DefaultViewHolder(View(context))
        }
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        // Cache the holder before binding so click handlers can rebind it later; a null value
        // leaves the row unbound.
        viewHolderMap[position] = holder
        if (position < items.size) {
            items[position].value?.let { holder.bindData(it, position) }
        }
    }

    open inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindData(data: Any, position: Int) {
        }
    }

    inner class SingleItemViewHolder(itemView: View) : DefaultViewHolder(itemView) {
        var titleTextView: TextView = itemView.findViewById(R.id.tvTitle)
            set(value) {
                field = value
            }
        var selectedImage: ImageView = itemView.findViewById(R.id.ivSelected)
            set(value) {
                field = value
            }

        override fun bindData(data: Any, position: Int) {
            if (data is ConditionFilterModule.SelectModule) {
                titleTextView.text = data.value

                // Selection is matched on title while the row displays value; a matching row also
                // records itself as selectedPosition.
                if (selectedKeys.contains(data.title)) {
                    titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_title_text_color))
                    selectedImage.visibility = View.VISIBLE
                    selectedPosition = position
                } else {
                    titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                    selectedImage.visibility = View.GONE
                }
                itemView.setOnClickListener {
                    // Example: with row 2 selected, clicking row 5 gives currPosition 2 and
                    // selectedPosition 5, so the keys become only row 5's title and the listener
                    // gets true, true. Clicking row 5 again leaves the keys unchanged and reports
                    // false, false.
                    val currPosition = selectedPosition
                    selectedPosition = position

                    val module = data

                    if (module.title != null && currPosition != selectedPosition) {
                        selectedKeys.clear()
                        selectedKeys.add(module.title!!)
                        listener?.onSelected(selectedKeys, requestKey, true, true)
                    } else {
                        listener?.onSelected(selectedKeys, requestKey, false, false)
                    }

                    // Redraw the old and new rows so that only the new one shows the check mark.
                    bindViewHolder(currPosition)
                    bindViewHolder(selectedPosition)
                }
            }
        }
    }

    inner class GroupTitleViewHolder(itemView: View) : DefaultViewHolder(itemView) {
        init {
            val node = itemView as TextView
            // Full-width params make each title take its own line in the Flexbox layout.
            val itemViewParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemViewParams.setMargins(
                context.resources.getDimensionPixelSize(R.dimen.DP_12),
                context.resources.getDimensionPixelSize(R.dimen.DP_16),
                0,
                0
            )
            node.layoutParams = itemViewParams
            node.gravity = Gravity.CENTER_VERTICAL
            // The dimension is already in pixels, so the size is set in px units to avoid scaling
            // it a second time.
            node.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
            )
            node.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }

        override fun bindData(data: Any, position: Int) {
            if (data is String) {
                (itemView as TextView).text = data
            }
        }
    }

    inner class GroupItemViewHolder(itemView: View) : DefaultViewHolder(itemView) {
        var titleTextView = itemView.findViewById<TextView>(R.id.tvTitle)
        var selectedImage = itemView.findViewById<ImageView>(R.id.ivSelected)

        override fun bindData(data: Any, position: Int) {
            if (data is ConditionFilterModule.SelectModule) {
                titleTextView.text = data.value

                val isSelected = selectedKeys.contains(data.title)
                // The background and border are updated before the text colour and check mark.
                updateSelectionStyle(isSelected)
                if (isSelected) {
                    titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
                    selectedImage.visibility = View.VISIBLE
                } else {
                    titleTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                    selectedImage.visibility = View.GONE
                }

                // Toggles the title in or out of the keys and redraws only this row, without
                // calling the listener; a null title is never added.
                itemView.setOnClickListener {
                    if (selectedKeys.contains(data.title)) {
                        selectedKeys.remove(data.title)
                    } else {
                        data.title?.let { selectedKeys.add(it) }
                    }

                    bindData(data, position)
                }
            }
        }

        /**
         * Selected items get a filled background with no border; unselected ones use the content
         * background with a DP_1 grey border. Both use DP_4 corners.
         */
        fun updateSelectionStyle(isSelected: Boolean) {
            val node = itemView as FrameLayout
            var borderDefaultColor = SkinManager.getInstance().getColor(R.color.ifind_gray_DDDDDD)
            var borderSize = context.resources.getDimensionPixelSize(R.dimen.DP_1)
            var backgroundColor = SkinManager.getInstance().getColor(R.color.common_content_bg)
            if (isSelected) {
                backgroundColor = SkinManager.getInstance().getColor(R.color.ifind_color_fd4332_e93030)
                borderSize = 0
                borderDefaultColor = Color.TRANSPARENT
            }
            val drawable = HxDrawableUtil.createShapeDrawable(
                backgroundColor,
                context.resources.getDimensionPixelSize(R.dimen.DP_4),
                borderDefaultColor,
                borderSize
            )
            node.background = drawable
            // An alpha of 25 out of 255 renders the whole drawable at roughly 10% opacity.
            node.background.alpha = 25
        }
    }
}
