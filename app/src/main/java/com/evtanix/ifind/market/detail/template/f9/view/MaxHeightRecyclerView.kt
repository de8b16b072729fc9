/*
 * A RecyclerView whose height can be capped: when maxHeight is positive, onMeasure swaps the
 * parent's height spec for an AT_MOST spec of that size, so the list grows with its content up to
 * the cap and scrolls beyond it. The default of 0, or any negative value, leaves measuring
 * unchanged. setMaxHeight and setMMaxHeight write the same field, and getMMaxHeight reads it.
 */
package com.evtanix.ifind.market.detail.template.f9.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private var maxHeight = 0
    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf(widthSpec, heightSpec),
                this,
                changeQuickRedirect,
                false,
                78073,
                arrayOf(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var newHeightSpec = heightSpec
        // The parent's mode is replaced whatever it was; example: a cap of 600 lets content
        // wanting 400 measure 400 and content wanting 900 measure 600.
        if (maxHeight > 0) newHeightSpec =
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, newHeightSpec)
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    fun getMMaxHeight(): Int {
        return maxHeight
    }

    fun setMMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
