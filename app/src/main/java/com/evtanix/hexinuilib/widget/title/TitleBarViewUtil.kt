/*
 * Builds title-bar widgets in code: a search bar, a right-side text button, a plain edit text, a
 * text button, image and icon views and a title label. Each builder makes a fresh view and sizes
 * it from dimension resources read from the given context. Colours and drawables come from
 * SkinManager, so they follow the current skin. The object holds no mutable state, so the builders
 * can be called in any order. createSearchView is the public way into the private createSearchBar.
 * The image builders give their views the same id, and two of them return null for a resId of -1.
 */
package com.evtanix.hexinuilib.widget.title

import android.content.Context
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.ifind.bitmap.BitmapCacheManager
import com.evtanix.ifind.tool.log.Log
import com.landevex.res.DimensHelper

object TitleBarViewUtil {
    /**
     * The callers reach the builders through this field.
     */
    @JvmField
    val instance: TitleBarViewUtil = this

    private fun createSearchBar(
        context: Context?,
        hint: String? = "搜索",
        rightIconResId: Int = -1,
        addTextChangeListener: TextWatcher? = null
    ): LinearLayout? {
        // The bar is as wide as its parent and a fixed 28dp tall. If the context or its resources
        // are missing, the params stay null and the parent assigns default params when the bar is
        // added.
        val params: RelativeLayout.LayoutParams? = if (context != null && context.resources != null) {
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelOffset(R.dimen.DP_28)
            )
        } else null

        // layout
        val layout = LinearLayout(context)
        layout.layoutParams = params
        layout.setBackgroundResource(R.drawable.titlebar_search_background)
        /* icon */
        val imageView = ImageView(context)
        // The search icon is a fixed 14dp by 14dp square.
        val layoutParams: LinearLayout.LayoutParams? =
            if (context != null && context.resources != null) {
                LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelOffset(R.dimen.DP_14),
                    context.resources.getDimensionPixelOffset(R.dimen.DP_14)
                )
            } else null
        layoutParams?.gravity = Gravity.CENTER_VERTICAL
        // A 7dp margin on each side keeps the icon away from the rounded background edge and from
        // the start of the typed text.
        layoutParams?.leftMargin = context!!.resources.getDimensionPixelOffset(R.dimen.DP_7)
        layoutParams?.rightMargin = context!!.resources.getDimensionPixelOffset(R.dimen.DP_7)
        // Weight 0 keeps the icon at its fixed 14dp, and the edit text's weight of 1 takes the
        // rest of the row.
        layoutParams?.weight = 0f
        imageView.layoutParams = layoutParams
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_common_search_small))
        /* edittext */
        val editText = HXEditText(context)
        val innerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        innerParams.weight = 1f
        editText.layoutParams = innerParams
        editText.setPadding(0, 0, 0, 0)
        // Removing the default background drops the platform's underline, so only
        // titlebar_search_background shows behind the text.
        editText.setBackground(null)
        editText.isSingleLine = true
        editText.hint = hint
        editText.setHintTextColor(SkinManager.getInstance().getHintTextColor(R.color.color_999999))
        if (context != null && context.resources != null) {
            // The size is given in pixels from getDimensionPixelOffset, so it tracks the 14dp
            // resource but ignores the user's font-scale setting.
            editText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelOffset(R.dimen.DP_14).toFloat()
            )
        }
        editText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.hexinuilib.R.color.find_color_323232))
        editText.isFocusableInTouchMode = true
        if (addTextChangeListener != null) {
            editText.addTextChangedListener(addTextChangeListener)
        }
        //----------------清除edittext 的原始属性-------------------//
        try {
            // Through reflection, TextView's private cursor drawable resource is set to 0 so the
            // theme's cursor drawable is not used. If the field can't be found or set, the
            // exception is logged and the bar is still returned with the platform cursor.
            val mCursorDrawableRes = TextView::class.java
                .getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.isAccessible = true
            mCursorDrawableRes.set(editText, 0)
        } catch (e: java.lang.Exception) {
            Log.e("SalesDepartmentListSearchItem", "", e)
        }

        editText.gravity = Gravity.CENTER_VERTICAL
        val rightLayoutParams: LinearLayout.LayoutParams? =
            if (context != null && context.resources != null) {
                LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelOffset(R.dimen.DP_12),
                    context.resources.getDimensionPixelOffset(R.dimen.DP_12)
                )
            } else null
        val rightImageView = ImageView(context)
        // LinearLayout defaults to horizontal, so the order of adding puts the icon on the left
        // and the edit text after it.
        layout.addView(imageView)
        layout.addView(editText)
        return layout
    }



    /**
     * 创建右侧控件
     */
    fun createRightView(
        context: Context,
        parent: ViewGroup?,
        title: String?,
        listener: View.OnClickListener?
    ): View {
        // Passing -1 makes createRightViewWithFontSize fall back to its 13dp default size.
        return createRightViewWithFontSize(context, parent, title, listener, -1f)
    }

    /**
     * 创建右侧控件
     */
    fun createRightViewWithFontSize(
        context: Context,
        parent: ViewGroup?,
        title: String?,
        listener: View.OnClickListener?,
        fontSize: Float
    ): View {
        // Inflating with attachToRoot false lets parent supply only layout params. The caller must
        // add the view itself.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.view_title_right, parent, false)
        view.background = SkinManager.getInstance().getDrawable(R.drawable.title_bar_leftview_textbg)
        view.setOnClickListener(listener)
        // The title doubles as the accessibility description, so screen readers announce the same
        // text that is shown.
        view.contentDescription = title
        val textView: TextView = view.findViewById(R.id.titlebar_leftview_text)
        // Only a positive fontSize is used, in pixels. For example, 30f gives 30px, while 0 or -1
        // skips this step and the 13dp default below applies instead.
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.titlebar_title_color))
        textView.text = title
        if (fontSize <= 0) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(
                    R.dimen.DP_13
                ).toFloat()
            )
        }
        return view
    }

    /**
     * Gives an edit text with the same look as the search bar's field, minus the hint, the
     * listener and the cursor change. The caller adds those as needed.
     */
    fun createEditText(context: Context): HXEditText {
        val editText = HXEditText(context)
        val innerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        innerParams.weight = 1f
        editText.layoutParams = innerParams
        editText.setPadding(0, 0, 0, 0)
        editText.setBackground(null)
        editText.isSingleLine = true
        editText.setHintTextColor(SkinManager.getInstance().getHintTextColor(R.color.color_999999))
        editText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelOffset(R.dimen.DP_14).toFloat()
        )
        editText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.hexinuilib.R.color.find_color_323232))
        editText.isFocusableInTouchMode = true
        return editText
    }

    /**
     * The button wraps its text at 16dp, converted to pixels. With no text given it shows the
     * default label.
     */
    fun createTextButton(context: Context, textStr: String = "按钮"): TextView? {
        val textView = TextView(context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = layoutParams
        textView.text = textStr
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelOffset(R.dimen.DP_16).toFloat()
        )
        textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.hexinuilib.R.color.common_tab_bar_text_color))
        return textView
    }


    /**
     * Unlike the two builders below, this one has no -1 check, so it always returns a view. It is
     * 55dp wide and fills the bar's height.
     */
    fun createTitleImage(context: Context?, resId: Int): ImageView {
        val imageView = ImageView(context)
        val layoutParams: LinearLayout.LayoutParams? = if (context != null && context.resources != null) {
            LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.DP_55),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else null
        imageView.layoutParams = layoutParams
        // createTitleImage, createBitmapImage and createIconImage all use the id title_bar_img. If
        // more than one of them sits in the same parent, findViewById returns only the first.
        imageView.id = R.id.title_bar_img
        imageView.background = SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg)
        val drawable = SkinManager.getInstance().getDrawable(resId)
        imageView.setImageDrawable(drawable)
        return imageView
    }

    /**
     * A resId of -1 means no image and gives null. A pageId of -1 still returns the view with its
     * background but no bitmap.
     */
    fun createBitmapImage(context: Context?, pageId: Int, resId: Int): ImageView? {
        if (resId == -1) {
            return null
        }
        val imageView = ImageView(context)
        val layoutParams: LinearLayout.LayoutParams? = if (context != null && context.resources != null) {
            LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.DP_24),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else null
        // An 8dp left margin separates this 24dp-wide image from the view before it.
        layoutParams?.leftMargin = context!!.resources.getDimensionPixelSize(R.dimen.DP_8)
        imageView.layoutParams = layoutParams
        imageView.id = R.id.title_bar_img
        imageView.background = SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg)
        if (pageId != -1) {
            // The bitmap is looked up through BitmapCacheManager by context, pageId and resId, not
            // as a drawable from SkinManager.
            imageView.setImageBitmap(
                BitmapCacheManager.getInstance().getPageResourceBitmap(context, pageId, resId)
            )
        }

        return imageView
    }

    /**
     * 创建标题栏的图标控件
     */
    fun createIconImage(context: Context?, resId: Int): ImageView? {
        // Returns null for -1, so callers must skip adding the view in that case.
        if (resId == -1) {
            return null
        }
        val imageView = ImageView(context)
        val layoutParams: LinearLayout.LayoutParams? = if (context != null && context.resources != null) {
            LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.DP_38),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else null
        imageView.layoutParams = layoutParams
        imageView.id = R.id.title_bar_img
        if (context != null && context.resources != null) {
            // The 16dp right padding sits inside the 38dp width, leaving 22dp for the drawable,
            // with the gap on the right side.
            imageView.setPadding(
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.DP_16),
                0
            )
        }
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(resId))
        return imageView
    }

    /**
     * 创建标题栏，搜索栏控件
     *
     * @param addTextChangeListener 搜索输入框文字改变的监听
     */
    fun createSearchView(
        context: Context,
        hint: String = "搜索",
        addTextChangeListener: TextWatcher? = null
    ): LinearLayout? {
        // -1 tells createSearchBar that no right icon is wanted.
        return createSearchBar(context, hint,-1, addTextChangeListener)
    }

    /**
     * The label is centred, takes the bar's full height and carries the id title_bar_middle so it
     * can be found later.
     */
    fun createTitleText(context: Context?, textContent: String?): TextView? {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.id = R.id.title_bar_middle
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // With single-line mode, a long title is cut at the end with an ellipsis instead of
        // wrapping and growing the bar.
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.isSingleLine = true
        textView.layoutParams = layoutParams
        if (context != null && context.resources != null) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.DP_18).toFloat()
            )
        }
        textView.setTextColor(
            SkinManager.getInstance().getColor(
                R.color.common_title_bar_title_color
            )
        )
        // The label is made clickable so it takes touch events and can carry a click listener set
        // by the caller.
        textView.isClickable = true
        textView.text = textContent
        return textView
    }

}
