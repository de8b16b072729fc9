/*
 * A LinearLayout whose only behavior is swapping the icon of its child image between a retract and
 * an expand drawable, both resolved through the theme manager. The child is looked up once
 * inflation finishes, so setArrowSelected called before that, or in a layout without that id,
 * changes nothing.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.arrowView

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager

class DrawLineArrowView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private var arrowImage: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        arrowImage = findViewById(R.id.arrowImage)
    }

    /**
     * 根据展开状态切换箭头图标
     */
    fun setArrowSelected(isExpand: Boolean) {
        // Expanded shows the retract icon, and collapsed shows the expand icon.
        if (isExpand) {
            arrowImage?.setImageResource(
                CommonThemeManager.getDrawableRes(context, R.drawable.drawline_btn_arrow_horizontal_retract)
            )
        } else {
            arrowImage?.setImageResource(
                CommonThemeManager.getDrawableRes(context, R.drawable.drawline_btn_arrow_horizontal_expand)
            )
        }
    }
}
