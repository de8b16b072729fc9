/*
 * Shows a flat list of filter tags in a RecyclerView, as section titles and toggleable content
 * chips, and turns the selected chips into request parameters and tracking strings. setList stores
 * the list and redraws; getItemViewType picks title or content from each tag's isTitle flag, and
 * onCreateViewHolder inflates the matching layout. A click on a chip flips that tag's own
 * isSelected, so the list given to setList holds the selection state that getFilterParams and
 * getFilterTargid later read. Both map the group types "xinwen", "yanbao" and "gonggao" to the tag
 * keys they collect.
 */
package com.evtanix.android.component.selfcode.newslist

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R

class ZiXuanFilterAdapter(private val mContext:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read-only getters expose the private view type ids and the tracking prefix outside the
     * class.
     */
    companion object{
        private const val typeTitle = 1
        private const val typeContent = 2
        private const val cabsCondition = "condition_"
        val TYPE_TITLE: Int
            get() = typeTitle
        val TYPE_CONTENT: Int
            get() = typeContent
        val CABS_CONDITION: String
            get() = cabsCondition
    }

    /**
     * Null until setList is called; while null there are no items, getFilterParams returns null
     * and getFilterTargid returns "".
     */
    private var filterTagList: List<ZiXuanFilterTag.InnerTag>? = null

    /**
     * Joins the param of each selected tag whose keyType equals key, comma-separated in list
     * order. For example, selected tags with params "a" and "b" under one key give "a,b". The list
     * is null or nothing matches gives "". The empty-builder check decides whether a separator is
     * needed.
     */
    private fun getParam(key:String):String{
        if(filterTagList!=null){
            val builder:StringBuilder = StringBuilder()
            filterTagList!!.forEach {
                if(it.isSelected && TextUtils.equals(key,it.keyType)){
                    if(TextUtils.isEmpty(builder)){
                        builder.append(it.param)
                    }else{
                        builder.append(",")
                        builder.append(it.param)
                    }
                }
            }
            return builder.toString()
        }
        return ""
    }

    // Tracking id of the selected tags of one key, as "condition_<key>-<a>^<b>"
    private fun getTargid(key:String):String{
        if(filterTagList!=null){
            val builder:StringBuilder = StringBuilder()
            filterTagList!!.forEach {
                if(it.isSelected && TextUtils.equals(key,it.keyType)){
                    if(TextUtils.isEmpty(builder)){
                        builder.append(it.maidian)
                    }else{
                        builder.append("^")
                        builder.append(it.maidian)
                    }
                }
            }
            val maidianStr = builder.toString()
            // With no selection for the key the result stays "", so callers can join several
            // results without a stray prefix.
            if(!TextUtils.isEmpty(maidianStr)){
                return "$cabsCondition$key-$maidianStr"
            }
        }
        return ""
    }

    /**
     * Returns null for an unknown group type or when none of its keys has a selection. For
     * "xinwen" and "yanbao", once either key has a selection both keys are put in the map, the
     * other possibly as "". For example, only a type tag "t1" selected gives the nature key "" and
     * the type key "t1".
     */
    fun getFilterParams(groupType:String):Map<String,String>?{
        var map:MutableMap<String,String>? = null
        if(TextUtils.equals("xinwen",groupType)){
            val level = getParam(ZiXuanZXFilterPage.PARAM_NATURE)
            val type = getParam(ZiXuanZXFilterPage.PARAM_TYPE)
            if(!(TextUtils.isEmpty(level) && TextUtils.isEmpty(type))){
                map = ArrayMap()
                map[ZiXuanZXFilterPage.PARAM_NATURE] = level
                map[ZiXuanZXFilterPage.PARAM_TYPE] = type
            }
        }else if(TextUtils.equals("yanbao",groupType)){
            val level = getParam(ZiXuanZXFilterPage.PARAM_LEVEL)
            val type = getParam(ZiXuanZXFilterPage.PARAM_OUTFIT)
            if(!(TextUtils.isEmpty(level) && TextUtils.isEmpty(type))){
                map = ArrayMap()
                map[ZiXuanZXFilterPage.PARAM_LEVEL] = level
                map[ZiXuanZXFilterPage.PARAM_OUTFIT] = type
            }
        }else if(TextUtils.equals("gonggao",groupType)){
            val type = getParam(ZiXuanZXFilterPage.PARAM_TYPE)
            if(!TextUtils.isEmpty(type)){
                map = ArrayMap()
                map[ZiXuanZXFilterPage.PARAM_TYPE] = type
            }
        }
        return map
    }

    /**
     * Joins the tracking ids of the group's keys with no separator between them; an unselected key
     * adds "", and an unknown group gives "".
     */
    fun getFilterTargid(groupType:String):String{
        if(TextUtils.equals("xinwen",groupType)){
            val level = getTargid(ZiXuanZXFilterPage.PARAM_NATURE)
            val type = getTargid(ZiXuanZXFilterPage.PARAM_TYPE)
            return "$level$type"
        }else if(TextUtils.equals("yanbao",groupType)){
            val level = getTargid(ZiXuanZXFilterPage.PARAM_LEVEL)
            val type = getTargid(ZiXuanZXFilterPage.PARAM_OUTFIT)
            return "$level$type"
        }else if(TextUtils.equals("gonggao",groupType)){
            val type = getTargid(ZiXuanZXFilterPage.PARAM_TYPE)
            return type
        }
        return ""
    }

    /**
     * Tags without isTitle, and every position while the list is null, are shown as content.
     */
    override fun getItemViewType(position: Int) = if (filterTagList!=null){   if (filterTagList!![position].isTitle) {
        typeTitle
    } else{typeContent} } else{typeContent}

    override fun getItemCount() = if (filterTagList==null) 0 else filterTagList!!.size

    /**
     * Selected gives red text, the select background and a visible check icon; unselected gives
     * the theme's grey text, the normal background and a hidden icon.
     */
    private fun notifyTagColor(viewHolder: ContentViewHolder, isSelected: Boolean) {
        if (isSelected) {
            viewHolder.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030))
            viewHolder.filterLayout.background = SkinManager.getInstance()
                .getDrawable(com.evtanix.ifind.android.R.drawable.zixuan_zx_filter_select)
            viewHolder.ivSelected.visibility = View.VISIBLE
        } else {
            viewHolder.tvContent.setTextColor(
                ThemeManager.getSkinColor(
                    mContext,
                    com.evtanix.ifind.android.R.color.ifind_color_d2d2d3_323232
                )
            )
            viewHolder.filterLayout.background = SkinManager.getInstance()
                .getDrawable(com.evtanix.ifind.android.R.drawable.zixuan_zx_filter_normal)
            viewHolder.ivSelected.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if(filterTagList!=null){
            // Skips positions past the end of the list.
            if(filterTagList!!.size > i){
                val tag= filterTagList!![i]
                if (viewHolder is ZiXuanFilterAdapter.ContentViewHolder) {
                    viewHolder.tvContent.text = tag.name
                    viewHolder.ivSelected.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.nature_selected))
                    notifyTagColor(viewHolder,tag.isSelected)
                    // The listener holds this tag and holder; a click writes isSelected straight
                    // into the shared list and repaints only this row without a notify call, so
                    // the next getFilterParams call sees the change.
                    viewHolder.filterLayout.setOnClickListener {
                        val isSelected:Boolean  = tag.isSelected
                        tag.isSelected = !isSelected
                        notifyTagColor(viewHolder,!isSelected)
                    }
                } else if (viewHolder is TitleViewHolder) {
                    viewHolder.tvTitle.text = tag.name
                    viewHolder.tvTitle.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666))
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType:Int): RecyclerView.ViewHolder {
        var holder:RecyclerView.ViewHolder? = null
        if (viewType == typeTitle) {
            val view = LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.item_filter_title, viewGroup, false)
            holder = TitleViewHolder(view)
        } else if (viewType == typeContent) {
            val view = LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.item_zixuan_filter, viewGroup, false)
            holder = ContentViewHolder(view)
        }
        // getItemViewType only returns one of these two types, so holder is set before the
        // non-null assertion.
        return holder!!
    }


    /**
     * Stores the caller's list reference itself, so chip clicks change isSelected on the caller's
     * elements; notifyDataSetChanged then redraws every row.
     */
    fun setList(filterTagList: List<ZiXuanFilterTag.InnerTag>) {
        this.filterTagList = filterTagList
        notifyDataSetChanged()
    }

    /**
     * Looks up the chip's text, check icon and clickable container once for each inflated item
     * view.
     */
    inner class ContentViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView =itemView.findViewById(com.fennevex.R.id.tv_content)
        val ivSelected: ImageView =itemView.findViewById(com.evtanix.ifind.android.R.id.iv_selected)
        val filterLayout: RelativeLayout = itemView.findViewById(com.evtanix.ifind.android.R.id.filter_layout)
    }

    inner class TitleViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView =itemView.findViewById(com.evtanix.ifind.android.R.id.view_newsgroup_date_bar)
    }
}
