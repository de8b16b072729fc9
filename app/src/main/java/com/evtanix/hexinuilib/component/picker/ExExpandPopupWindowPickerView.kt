/*
 * A popup picker that builds its own item view for entries of type ItemWithImg and leaves every
 * other item type to the parent class. For such an entry it creates a centred LinearLayout with
 * the skin's item background and side padding, and adds it to llContent. It then puts an optional
 * square icon on the left and the name on the right. The container, not the text, is registered
 * for clicks with this picker and added to viewList.
 */
package com.evtanix.hexinuilib.component.picker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R

/**
 * 支持带图标选项的弹出选择器，带图标的 item 需要自己定制。
 */
class ExExpandPopupWindowPickerView : ExpandPopupWindowPickerView {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createAndAddItemView(s: ExpandPopupWindowPickerView.Item, itemWidth: Int, itemHeight: Int) {
        if (s is ExpandPopupWindowPickerView.ItemWithImg) {
            // Offset truncates and Size rounds when converting dp to pixels; the icon is a square
            // imgWidth on each side.
            val imgWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_14)
            val imgMargin = context.resources.getDimensionPixelSize(R.dimen.DP_4)
            val itemPadding = context.resources.getDimensionPixelSize(R.dimen.DP_16)

            // 作为每一个 item 的底。
            val textContentLL = LinearLayout(context)
            val itemLayoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
            itemLayoutParams.gravity = Gravity.CENTER
            textContentLL.background = SkinManager.getInstance().getDrawable(R.drawable.bg_expand_popup_picker_item)
            textContentLL.gravity = Gravity.CENTER
            // Padding is horizontal only; the height comes from itemHeight.
            textContentLL.setPadding(itemPadding, 0, itemPadding, 0)
            llContent.addView(textContentLL, itemLayoutParams)

            // 往 item 底的左侧添加一个图标 ImageView。
            val imgView = ImageView(context)
            // With no imageResId the icon is GONE, so LinearLayout gives it and its right margin
            // no space and the text sits centred alone.
            s.imageResId?.let {
                imgView.visibility = View.VISIBLE
                imgView.setImageDrawable(SkinManager.getInstance().getDrawable(it))
            } ?: apply {
                imgView.visibility = View.GONE
            }
            val imgLayoutParams = LinearLayout.LayoutParams(imgWidth, imgWidth)
            imgLayoutParams.setMargins(0, 0, imgMargin, 0)
            textContentLL.addView(imgView, imgLayoutParams)

            // 往 item 底的右侧添加文字 TextView。
            val txtView = TextView(context)
            txtView.text = s.name
            // Gives the text a known id so it can be found inside the item container.
            txtView.id = R.id.id_text_content
            // mTextSize is applied as pixels, as in the parent's size handling.
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
            textContentLL.addView(txtView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            textContentLL.setOnClickListener(this)
            viewList.add(textContentLL)
        } else super.createAndAddItemView(s, itemWidth, itemHeight)
    }
}
