/*
 * View holder that renders one function entry with its themed icon, label and text color. It then
 * copies the bean's selected flag onto the icon and label, so selector drawables and color state
 * lists switch their appearance.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager

class FunctionLinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val textView: AppCompatTextView = itemView.findViewById(R.id.tvFunction)
    val icon: ImageView = itemView.findViewById(R.id.ivFunction)

    private fun bindText(data: DrawLineFunctionBean, content: String?) {
        // An unselected SHOW item displays a fixed label instead of its description
        if (!data.isSelected) {
            when (data.drawLineFunction) {
                DrawLineFunction.SHOW -> {
                    val description =
                        itemView.context?.resources?.getString(R.string.draw_line_function_show)
                    textView.text = description
                }
                else -> textView.text = content ?: ""
            }
        } else {
            // A selected entry, SHOW included, shows its description, or empty text when that
            // description is null.
            textView.text = content ?: ""
        }
    }

    /**
     * Only CONTINUOUS and ADSORPTION use the state list, so only their text color changes with
     * selection; the rest keep one fixed color.
     */
    private fun bindTextColor(data: DrawLineFunctionBean) {
        val defaultColor =
            CommonThemeManager.getColor(itemView.context, R.color.color_99000000_99FFFFFF)
        val specialColor = CommonThemeManager.getColorStateList(
            itemView.context,
            R.color.draw_line_function_text_color
        )
        when (data.drawLineFunction) {
            DrawLineFunction.CONTINUOUS,
            DrawLineFunction.ADSORPTION -> textView.setTextColor(specialColor)
            else -> textView.setTextColor(defaultColor)
        }
    }

    fun bind(data: DrawLineFunctionBean) {
        val description = data.drawLineFunction.description
        val context = itemView.context
        if (context != null) {
            val iconRes = data.drawLineFunction.getIconResId(context)
            icon.setImageResource(iconRes)
        }
        bindText(data, description)
        bindTextColor(data)

        // Selection is pushed to both views so the selector icon and, for the two toggles, the
        // color state list pick their selected variant.
        icon.isSelected = data.isSelected
        textView.isSelected = data.isSelected
    }
}
