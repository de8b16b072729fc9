/*
 * Lets the user pick a colour and an opacity for the line being edited, inside a settings dialog.
 * The constructor flag decides which field holds the colour: zIndex in stroke mode, style in
 * background mode. The opacity row is shown only in background mode. Every change follows the same
 * path: read the line from DrawLineCache.mEditingLine, record an undo snapshot through
 * saveTempLineOperation, change the line, post it back, save it with DrawLineManager.saveLine,
 * then call notifyDraw. The chosen values are also written to DrawLineSp as defaults.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.color

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.base.SettingDialogImpl
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.ColorAdapterInterface
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.setting.ColorSettingBean
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import kotlin.math.roundToInt

/**
 * strokeColor decides which line field is read and written (zIndex when true, style when false),
 * which default opacity is used, and whether the opacity row is hidden.
 */
class ColorSelectedImpl(private val strokeColor: Boolean = true) : SettingDialogImpl() {

    companion object {
        /**
         * Used only when there is no editing line and no stored opacity that parses; 1.0 gives a
         * progress of 100 and 0.1 gives 10.
         */
        private const val strokeDefaultOpacity = 1.0
        private const val backgroundDefaultOpacity = 0.1
    }

    /**
     * Kept so applyColor can rebuild the slider's drawable after a colour change; it stays null
     * until setupSeekBar runs.
     */
    private var seekBar: SeekBar? = null
    private var opacityText: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_draw_line_color_setting_land
    }

    override fun getDialogWidth(): Int {
        return mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_216)
    }

    override fun getTitle(): String {
        return if(isStrokeColor()) {
            "颜色设置"
        } else {
            "背景颜色设置"
        }
    }

    /**
     * opacityText must be assigned before setupSeekBar, because setupSeekBar writes the starting
     * percentage into it. Any view that is missing from the layout is skipped.
     */
    override fun bindCloseButton(root: View) {
        super.bindCloseButton(root)
        val ivClose = root.findViewById<RecyclerView>(R.id.rv_color)
        if (ivClose != null) {
            setupColorList(ivClose)
        }
        val opacityText = root.findViewById<TextView>(R.id.tvOpacityContent)
        if (opacityText != null) {
            this.opacityText = opacityText
        }
        val seekBar = root.findViewById<SeekBar>(R.id.color_seekBar)
        if (seekBar != null) {
            setupSeekBar(seekBar)
        }
        // In stroke mode the whole opacity row is hidden, so only the colour grid shows.
        root.findViewById<LinearLayout>(R.id.llOpacity)?.visibility = if(isStrokeColor()) View.GONE else View.VISIBLE
    }

    private fun setupColorList(rvColor: RecyclerView) {
        // 1. 设置GridLayoutManager
        val spacing = mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_12)
        val topSpacingTotal = mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_16)
        // The column count given to the decoration must match the GridLayoutManager span of 4, or
        // the spacing will not line up with the cells.
        rvColor.addItemDecoration(ColorGridDecoration(4, spacing,topSpacingTotal))
        rvColor.layoutManager = GridLayoutManager(mContext, 4)  // 固定4列

        // 2. 获取颜色列表并找到已选中的颜色
        val adapter = ColorSelectedAdapter(LayoutInflater.from(mContext))
        rvColor.adapter = adapter
        val colorList = DrawLineConfigManager.getColorSettings()
        // Stays 0 when there is no editing line or no entry matches, so the first colour is
        // highlighted.
        var selectedPosition = 0
        val editingLine = DrawLineCache.mEditingLine.value
        
        if (editingLine != null) {
            // 遍历colorList找到与当前线条颜色匹配的位置
            for ((index, colorSetting) in colorList.withIndex()) {
                // Matching either the day or the night value finds the entry whichever theme was
                // active when the colour was stored.
                if (colorSetting.color == getLineColor(editingLine) || 
                    colorSetting.colorNight == getLineColor(editingLine)) {
                    selectedPosition = index
                    break
                }
            }
        }

        adapter.setItems(colorList, selectedPosition)

        // Each tap applies the colour and saves the line. notifyDraw runs even when no line is
        // being edited.
        adapter.setListener(object : ColorAdapterInterface {
            override fun onColorSelected(colorBean: ColorSettingBean) {
                // 颜色选择回调
                val editingLine = DrawLineCache.mEditingLine.value
                if (editingLine != null) {
                    applyColor(editingLine, colorBean)
                    DrawLineCache.mEditingLine.postValue(editingLine)
                    DrawLineManager.saveLine(editingLine)
                }
                DrawLineManager.notifyDraw()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setupSeekBar(seekBar: SeekBar) {
        // With a max of 100, the progress value equals the percentage shown in the text.
        seekBar.max = 100
        this.seekBar = seekBar
        val editingLine = DrawLineCache.mEditingLine.value
        // For example, a ratio of 0.35 becomes progress 35; with no editing line, the stored or
        // constant default is used.
        seekBar.progress = ((editingLine?.ratio ?: getDefaultOpacity()) * 100).roundToInt()
        seekBar.progressDrawable = createProgressDrawable()
        opacityText?.text = "${seekBar.progress}%"
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                opacityText?.text = "${progress}%"
                // For example, progress 35 divided by max 100 gives an opacity of 0.35.
                val progressPercent = progress.toDouble() / seekBar.max  // 直接计算0-1范围的opacity值
                val editingLine = DrawLineCache.mEditingLine.value
                if (editingLine != null) {
                    editingLine.ratio = progressPercent
                    DrawLineSp.defaultBkOpacity = progressPercent.toString()
                    DrawLineCache.mEditingLine.postValue(editingLine)
                    DrawLineManager.saveLine(editingLine)
                }
                DrawLineManager.notifyDraw()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 开始拖动时的回调
                val editingLine = DrawLineCache.mEditingLine.value
                if (editingLine != null) {
                    // The snapshot is taken once when dragging starts, so a whole drag is undone
                    // as one step; onProgressChanged takes no snapshot of its own.
                    DrawLineCache.saveTempLineOperation(editingLine)
                    DrawLineManager.drawContainer?.refreshUndoButton()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 停止拖动时的回调
            }
        })
    }

    /**
     * Picks one variant of the bean according to the current theme. Only a real change records an
     * undo snapshot and writes the line and the stored default, but the slider drawable is rebuilt
     * every time.
     */
    private fun applyColor(editingLine: BaseLine, colorBean: ColorSettingBean) {
        val selectColor = if (CommonThemeManager.isNightTheme()) {
            colorBean.color
        } else {
            colorBean.colorNight
        }
        val colorIsChange = getLineColor(editingLine) != selectColor
        if (colorIsChange) {
            DrawLineCache.saveTempLineOperation(editingLine)
            if (strokeColor) {
                editingLine.zIndex = selectColor
                DrawLineSp.defaultLineColor = selectColor
            } else {
                editingLine.style = selectColor
                DrawLineSp.defaultBkColor = selectColor
            }
            DrawLineManager.drawContainer?.refreshUndoButton()
        }
        seekBar?.progressDrawable = createProgressDrawable()
    }

    /**
     * A stored opacity that parses as a number wins; otherwise the value comes from the mode's
     * constant.
     */
    private fun getDefaultOpacity(): Double {
        val defaultOpacity = if(strokeColor) {
            strokeDefaultOpacity
        } else {
            backgroundDefaultOpacity
        }
        // 优先使用保存的透明度
        return DrawLineSp.defaultBkOpacity.toDoubleOrNull() ?: defaultOpacity
    }

    /**
     * Stacks the slider's bitmap under a gradient that runs from the theme colour to the line's
     * style colour. When there is no editing line, the stored background colour is used instead.
     */
    private fun createProgressDrawable(): LayerDrawable {
        val progressHeight = mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_6).toFloat()
        val strokeWidth = mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_1)

        // 获取当前线条和滑块背景位图
        val editingLine = DrawLineCache.mEditingLine.value
        val bitmapDrawable = mContext.getDrawable(R.drawable.theme_drawline_btn_seekbar_horizontal) as BitmapDrawable

        val defaultColor = CommonThemeManager.getColor(mContext, R.color.color_00000000_00000000)
        val selectColor = editingLine?.style ?: DrawLineSp.defaultBkColor
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(defaultColor, selectColor)
        ).apply {
            shape = GradientDrawable.RECTANGLE
            // A radius equal to the bar height gives the bar rounded ends.
            cornerRadius = progressHeight
            setStroke(strokeWidth, selectColor)
        }


        // 创建多层Drawable
        return LayerDrawable(
            arrayOf(bitmapDrawable, gradientDrawable)
        )
    }

    /**
     * Reads the field that this dialog's mode edits, so matching and change checks compare like
     * with like.
     */
    private fun getLineColor(line: BaseLine): Int {
        return if(strokeColor) {
            line.zIndex
        } else {
            line.style
        }
    }

    /**
     * Used by getTitle and by the visibility of the opacity row.
     */
    fun isStrokeColor(): Boolean {
        return strokeColor
    }

}
