/*
 * Supplies ViewPager2 with one DBTemplateSubView page per tab model. The fragment fills the list
 * with setTabModels and reports the visible page through setSelectedPosition. It then reads that
 * position back to choose the starting page.
 */
package com.evtanix.ifind.databrowser.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.databrowser.R
import com.evtanix.ifind.databrowser.model.DBTabModel

/**
 * 数据浏览器分页适配器
 */
class DBTemplatePagerAdapter : RecyclerView.Adapter<DBTemplatePagerAdapter.DBTemplatePagerViewHolder>() {
  /**
   * Updated in place by clear and addAll, so the list reference never changes after construction.
   */
  private var tabModels: ArrayList<DBTabModel>? = ArrayList()
  private var selectedPosition = 0

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): DBTemplatePagerViewHolder {
    // The root of data_browser_sub_page_layout must be a DBTemplateSubView, or this cast fails.
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.data_browser_sub_page_layout, parent, false) as DBTemplateSubView
    return DBTemplatePagerViewHolder(view)
  }

  override fun onBindViewHolder(holder: DBTemplatePagerViewHolder, position: Int) {
    val view = holder.itemView as DBTemplateSubView
    // A position outside the list leaves the reused page showing its previous model.
    if (position >= 0 && position < ( tabModels?.size ?: 0) ) {
      view.setConfigModel(tabModels?.get(position))
    }
  }

  fun setTabModels(tempModels: ArrayList<DBTabModel>?) {
    // A null or empty list is ignored, so the earlier tabs stay; any other list replaces them all
    // and redraws every page.
    if (tempModels != null && tempModels.isNotEmpty()) {
      tabModels?.clear()
      tabModels?.addAll(tempModels)
      notifyDataSetChanged()
    }
  }

  fun setSelectedPosition(position: Int) {
    selectedPosition = position
  }

  override fun getItemCount(): Int {
      return tabModels?.size ?: 0
  }

  fun getSelectedPosition(): Int {
    return selectedPosition
  }

  inner class DBTemplatePagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
