/*
 * Tracks which row shows which news seq, so the rows for the speech item can be redrawn on their
 * own. onBindViewHolder fills three maps that link seq, holder and position. updateSpeechSeq
 * stores the new seq and posts a task that rebinds the rows for the previous seq and the new one.
 * doBindViewHolder rebinds a row only while its holder still displays that seq, because a recycled
 * holder gets a new seq.
 */
package com.evtanix.android.component.newfirstpage.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel

abstract class SpeechNewsWithSeqAdapter(private val mContext: Context) :
    AutoRefreshImpAdapter(mContext) {

    var speechSeq = ""
    var speechTag = ""
    var currentTag = ""
    var isPlayingNow = false

    abstract fun getSeq(position: Int): String
    abstract fun getCount(): Int

    /**
     * These maps are kept in step by onBindViewHolder. holderSeqMap shows when seqHolderMap still
     * points to a holder that has been reused for another seq.
     */
    var seqPositionMap: MutableMap<String, Int> = mutableMapOf()
    var seqHolderMap: MutableMap<String, RecyclerView.ViewHolder?> = mutableMapOf()
    var holderSeqMap: MutableMap<RecyclerView.ViewHolder, String> = mutableMapOf()

    /**
     * Looks up the holder by the seq at position i, not by the position itself.
     */
    override fun bindViewHolder(i: Int) {
        if (i > -1 && i < getCount() && seqHolderMap[getSeq(i)] != null) {
            onBindViewHolder(seqHolderMap[getSeq(i)]!!, i)
        }
    }

    fun doBindViewHolder(seq: String) {
        // Only rebind when the holder still shows this seq
        seqHolderMap[seq]?.let {
            var oldSeq = holderSeqMap[it];
            if(oldSeq!= null && oldSeq.equals(seq)) {
                seqPositionMap[seq]?.let { position ->
                    bindViewHolder(position)
                }
            }
        }
    }

    open fun getBroadcastModels(): List<ZXBroadcastDataModel?> {
        return mutableListOf<ZXBroadcastDataModel>()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position >= 0 && position < getRealItemCount()) {
            seqHolderMap[getSeq(position)] = holder
            holderSeqMap[holder] = getSeq(position)
            seqPositionMap[getSeq(position)] = position
        }
    }

    open fun updateSpeechSeq(seq: String) {
        updateSpeechSeq(seq, true)
    }

    open fun updateSpeechSeq(seq: String, isPlayingNow: Boolean) {
        val lastSeq = speechSeq
        speechSeq = seq
        this.isPlayingNow = isPlayingNow
        // The rebinds are posted so that both rows redraw after speechSeq and isPlayingNow are
        // set.
        GlobalHandler.post(Runnable {
            doBindViewHolder(lastSeq)
            doBindViewHolder(seq)
            return@Runnable
        })
    }
}
