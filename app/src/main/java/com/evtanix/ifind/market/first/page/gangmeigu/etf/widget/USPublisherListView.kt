/*
 * Lists ETF publishers vertically and jumps to the first publisher whose sortKey equals a given
 * letter. bindAdapter must run first, because setData and the letter lookup both go through the
 * stored adapter and do nothing without it.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.USPublisherAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfPublisherEntity

class USPublisherListView(context: Context, attrs: AttributeSet): RecyclerView(context, attrs) {

    /**
     * Kept separately from RecyclerView's own adapter so the lookup can read its data list.
     */
    private var adapter: USPublisherAdapter? = null

    fun bindAdapter(adapter: USPublisherAdapter?){
        this.adapter = adapter
        itemAnimator?.changeDuration = 0
        layoutManager = LinearLayoutManager(context)
        adapter?.let {
            setAdapter(it)
        }
    }

    fun setData(publishers: List<EtfPublisherEntity>){
        adapter?.setList(publishers)
    }

    /**
     * Scrolls so that the matched item sits at the top edge, with an offset of 0.
     */
    fun scrollToPosition(letter: String?){
        layoutManager.let {
            (it as? LinearLayoutManager)?.scrollToPositionWithOffset(findLetterPosition(letter), 0)
        }
    }

    /**
     * Returns 0 for a null or empty letter, a missing adapter or data list, or a letter with no
     * match. For example, "C" with sortKeys [A, B, C, C] returns 2.
     */
    private fun findLetterPosition(letter: String?): Int{
        if (letter.isNullOrEmpty()){
            return 0
        }
        return adapter?.let {
            it.data?.let {data->
                data.forEachIndexed { index, etfPublisherEntity ->
                    if (letter == etfPublisherEntity.sortKey){
                        return index
                    }
                }
                return 0
            }
        }?: 0
    }
}
