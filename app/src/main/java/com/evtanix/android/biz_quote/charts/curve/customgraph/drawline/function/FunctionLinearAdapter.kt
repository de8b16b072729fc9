/*
 * Adapter that lists the five drawing-line functions in a fixed order and forwards taps to a
 * listener. The list starts empty, so refreshItems must be called before anything shows, and again
 * to pick up later changes in global drawing state.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.ADSORPTION
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.ALL_DELETE
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.CONTINUOUS
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.DESCRIPTION
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.SHOW
import com.evtanix.ifind.android.R

class FunctionLinearAdapter : RecyclerView.Adapter<FunctionLinearViewHolder>() {

    var listener: DrawLineFuncClickInterface? = null

    private val items = arrayListOf<DrawLineFunctionBean>()

    override fun onBindViewHolder(holder: FunctionLinearViewHolder, position: Int) {
        val data = items[position]

        holder.bind(data)
        // The clicked position and bean are captured at bind time; notifyItemChanged only
        // schedules a rebind, so if the listener flips data.isSelected synchronously, the change
        // is drawn on the next layout pass.
        holder.itemView.setOnClickListener {
            notifyItemChanged(position)
            listener?.onFunctionClicked(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionLinearViewHolder {
        return FunctionLinearViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_draw_line_function_land, parent, false)
        )
    }

    /**
     * Insertion order here is the display order.
     */
    private fun createFunctions(): List<DrawLineFunctionBean> {
        return mutableListOf<DrawLineFunctionBean>().apply {
            add(CONTINUOUS.toFunctionBean())
            add(ALL_DELETE.toFunctionBean())
            add(ADSORPTION.toFunctionBean())
            add(SHOW.toFunctionBean())
            add(DESCRIPTION.toFunctionBean())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems() {
        items.clear()
        // New beans are built on each call, so selection flags reflect DrawLineState at this
        // moment rather than any earlier taps.
        items.addAll(createFunctions())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
