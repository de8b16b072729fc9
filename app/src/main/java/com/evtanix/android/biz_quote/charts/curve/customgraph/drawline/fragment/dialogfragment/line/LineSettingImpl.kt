/*
 * Fills the line-setting dialog with two grids, one for line width and one for dotted or solid
 * style, and both edit the line held in DrawLineCache.mEditingLine. Each grid gets a
 * LineSettingAdapter through setupRecycler and starts at the option that matches the line's
 * current value. On a new choice it records a temporary operation, updates the line and the stored
 * default, then saves and republishes the line. It then asks DrawLineManager to redraw and to
 * refresh the undo button. Both grids are built from bindCloseButton, after the base class binds
 * its close button.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.line

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.base.SettingDialogImpl
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.button.lineselect.ImageGridDecoration
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.ImageAdapterInterface
import com.fennevex.R
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.data.setting.ImageSettingBean
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

internal class LineSettingImpl : SettingDialogImpl() {
    override fun getLayoutId(): Int {
        return com.evtanix.ifind.android.R.layout.dialog_draw_line_line_setting_land
    }

    override fun getTitle(): String {
        return "线型设置"
    }

    override fun getDialogWidth(): Int {
        // Width comes from the dp_216 dimension, converted to whole pixels.
        return mContext.resources.getDimensionPixelOffset(R.dimen.dp_216)
    }

    override fun bindCloseButton(root: View) {
        super.bindCloseButton(root)
        initThickness(root)
        initDottedAndSolid(root)
    }

    private fun initThickness(root: View) {
        root.findViewById<RecyclerView>(com.evtanix.ifind.android.R.id.rv_line_thickness)?.let {
            val adapter = setupRecycler(it)
            val list = DrawLineConfigManager.getImageSettingList()
            // Stays at the first option when there is no editing line or no bean's value equals
            // width.key; for example, a match on the third bean gives position 2.
            var position = 0
            DrawLineCache.mEditingLine.value?.apply {
                for ((index, imageSettingBean) in list.withIndex()) {
                    if (width.key == imageSettingBean.value) {
                        position = index
                        break
                    }
                }
            }
            adapter.setData(list, position)
            adapter.listener = object : ImageAdapterInterface {
                override fun onImageSelected(imageBean: ImageSettingBean) {
                    DrawLineCache.mEditingLine.value?.apply {
                        // This return leaves onImageSelected. The adapter already ignores empty
                        // values, so this is a second guard.
                        if (imageBean.value.isEmpty()) return
                        // Compares width types, so picking the option already in use does nothing:
                        // no save and no redraw.
                        if (width != DrawLineUtils.findLineWidthType(imageBean.value)) {
                            // Called before width changes, while the line still holds its previous
                            // value.
                            DrawLineCache.saveTempLineOperation(this)
                            DrawLineSp.defaultLineWidthNew = imageBean.value;
                            width = DrawLineUtils.findLineWidthType(imageBean.value)
                            DrawLineBasicManager.saveLine(this)
                            // postValue republishes the same object, now changed, so observers of
                            // mEditingLine see the new width.
                            DrawLineCache.mEditingLine.postValue(this)
                            DrawLineManager.notifyDraw()
                            DrawLineManager.drawContainer?.refreshUndoButton()
                        }
                    }
                }
            }
        }
    }

    private fun initDottedAndSolid(root: View) {
        // Golden section lines hide the dotted/solid style option
        if (DrawLineCache.mEditingLine.value?.let { isGoldenSectionType(it.tag) } == true) {
            // Only the title is hidden here, and the dotted grid is left without an adapter.
            root.findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_title_dotted)?.visibility = View.GONE
        } else {
            root.findViewById<RecyclerView>(com.evtanix.ifind.android.R.id.rv_line_dotted)?.let {
                val adapter = setupRecycler(it)
                val list = mutableListOf<ImageSettingBean>()
                list.addAll(DrawLineConfigManager.getImageSettings())
                var position = 0
                // Same search as the width grid, but it matches the line's note against each
                // bean's value using an explicit iterator and counter. If nothing matches,
                // position stays 0.
                DrawLineCache.mEditingLine.value?.apply {
                    val iterator = list.iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val n = iterator.next().value
                        if (note == n) {
                            position = index
                            break
                        }
                        index++
                    }
                }
                adapter.setData(list, position)
                adapter.listener = object : ImageAdapterInterface {
                    override fun onImageSelected(imageBean: ImageSettingBean) {
                        DrawLineCache.mEditingLine.value?.apply {
                            if (imageBean.value.isEmpty()) return
                            // Only a different style triggers an update. The note is compared as
                            // the raw value, with no type lookup as there is for width.
                            if (note != imageBean.value) {
                                DrawLineCache.saveTempLineOperation(this)
                                note = imageBean.value
                                // Set after note is assigned, so the stored default is the newly
                                // chosen style.
                                DrawLineSp.defaultLineStyle = note
                                DrawLineManager.saveLine(this)
                                DrawLineCache.mEditingLine.postValue(this)
                                DrawLineManager.drawContainer?.refreshUndoButton()
                                DrawLineManager.notifyDraw()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the tag resolves to LineType.GOLDEN_SECTION. Any other result, including one
     * that matches no branch, gives false.
     */
    private fun isGoldenSectionType(lineType: String): Boolean {
        return when (DrawLineConfigManager.getLineTypeByName(lineType)) {
            LineType.GOLDEN_SECTION -> true
            else -> false
        }
    }

    private fun setupRecycler(recyclerView: RecyclerView): LineSettingAdapter {
        // Columns are spaced by the dp_12 dimension and rows by dp_8, in a two-column
        // GridLayoutManager.
        val gridSpace = mContext.resources.getDimensionPixelOffset(R.dimen.dp_8)
        val horizontalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.dp_12)
        recyclerView.addItemDecoration(
            ImageGridDecoration(
                columnOffset = horizontalSpace,
                rowOffset = gridSpace
            )
        )
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)

        val inflater = LayoutInflater.from(mContext)
        // Each call builds a fresh adapter, and the caller keeps it to load data and attach its
        // listener.
        val adapter = LineSettingAdapter(inflater)
        recyclerView.adapter = adapter
        return adapter
    }
}
