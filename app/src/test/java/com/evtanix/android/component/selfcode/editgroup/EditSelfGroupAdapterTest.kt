/*
 * Checks the group-editing adapter on a real RecyclerView. The group given as fixed has no click
 * listener and no tick. A click on another group reports its position and new checked state, and
 * its tick shows after a relayout. Passing null to updateSelection makes the first row clickable.
 * The list sits in a FrameLayout measured and laid out by hand at 400 by 800, since no window lays
 * it out.
 */
package com.evtanix.android.component.selfcode.editgroup

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.ifind.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditSelfGroupAdapterTest {

    @Test
    fun clickTogglesAGroupAndTheFixedGroupStaysPut() {
        val groups = listOf(
            SelfCodeGroupBean("我的自选", "3", "g0", true),
            SelfCodeGroupBean("科技", "2", "g1", true)
        )
        // The map starts g1 unchecked, and g0, the third argument, is the group held fixed.
        val adapter = EditSelfGroupAdapter(groups, mapOf("g1" to false), "g0")
        val clicks = mutableListOf<Pair<Int, Boolean>>()
        adapter.setItemClickListener(object : EditSelfGroupAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, groupBean: SelfCodeGroupBean, isChecked: Boolean) {
                clicks.add(position to isChecked)
            }
        })
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        val parent = FrameLayout(context).apply { addView(list) }
        // Measuring and laying out the parent makes the RecyclerView bind its rows. It is rerun
        // after each change, because a changed row is only rebound on the next layout pass.
        val relayout = {
            parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            parent.layout(0, 0, 400, 800)
        }
        relayout()

        val fixedRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertFalse(fixedRow.hasOnClickListeners())
        assertEquals(View.GONE, fixedRow.findViewById<ImageView>(R.id.iv_checked).visibility)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // g1 started unchecked, so its first click reports checked true at position 1.
        assertEquals(listOf(1 to true), clicks)
        relayout()
        assertEquals(View.VISIBLE,
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.iv_checked).visibility)

        // With no fixed group any more, the first row can be ticked too.
        adapter.updateSelection(null)
        relayout()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Only the last entry is checked, since the entry from the click on row 1 is still in the
        // list.
        assertEquals(0 to true, clicks.last())
    }
}
