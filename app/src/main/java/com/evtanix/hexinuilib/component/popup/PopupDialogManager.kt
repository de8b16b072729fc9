/*
 * Builds and controls a popup dialog with a header row over a content area, attached to one screen
 * edge. Callers chain Builder setters to record texts, sizes, colours, visibilities and content.
 * build() then inflates the layout, applies those values, wraps the layout in a CustomDialog and
 * returns a PopupDialogManager that shares that Builder and its views. The manager's show,
 * dismiss, setHeight and getViewOfType all act through the shared Builder, so build must run
 * before any of them. Colours are read from SkinManager at build time and again before each show.
 * Header taps reach an OnFunctionClickListener keyed by the VIEW_ constants, and the dialog then
 * usually closes.
 */
package com.evtanix.hexinuilib.component.popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.dialog.CustomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Thin handle over a built Builder. It holds no dialog state of its own and forwards every
 * operation to the Builder's views and dialog.
 */
class PopupDialogManager(private val context: Context){

    /**
     * Assigned only inside Builder.build(). A manager made directly with the constructor throws
     * UninitializedPropertyAccessException on any method that reads this.
     */
    private lateinit var builder: Builder

    /**
     * Receives the tapped header element as one of the VIEW_ constants, together with the tapped
     * view itself.
     */
    fun interface OnFunctionClickListener {
        fun onFunctionClick(key: Int,view:View)
    }

    /**
     * Changes the height of the whole inflated layout after build. The height is in px or a
     * LayoutParams constant, and the change goes through Builder.updateLayoutHeight.
     */
    fun setHeight(dialogHeight:Int) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and the
        // body below is skipped. The same guard opens most methods in this class.
        if (PatchProxy.proxy(arrayOf(dialogHeight), this, changeQuickRedirect,
                false, 55093, arrayOf(Int::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        builder.updateLayoutHeight(dialogHeight)
    }

    /**
     * Maps a VIEW_ constant to the matching header view. VIEW_NONE or any unlisted value gives
     * null. The middle assistant text has no constant, so it is never returned here.
     */
    fun getViewOfType(type:Int): View? {
        val result = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect,
                false, 55094, arrayOf(Int::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        when(type) {
            PopupDialogManager.VIEW_LEFT_TEXT -> return builder.tvLeft
            PopupDialogManager.VIEW_MIDDLE_TEXT -> return builder.tvMiddle
            PopupDialogManager.VIEW_RIGHT_TEXT -> return builder.tvRight
            PopupDialogManager.VIEW_LEFT_CLOSE -> return builder.ivLeftClose
            PopupDialogManager.VIEW_RIGHT_CLOSE -> return builder.ivRightClose
        }
        return null
    }

    /**
     * Exposes the CustomDialog created by build, so callers can reach its window or listeners
     * directly.
     */
    fun getDialog(): Dialog? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 55089, arrayOf(), Dialog::class.java)
        if (result.isSupported) {
            return result.result as Dialog?
        }
        return builder.dialog
    }

    /**
     * Does nothing if the dialog is already visible.
     */
    fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55090,
                arrayOf(), Void.TYPE).isSupported
        ) {
            return
        }
        // Colours are re-read just before showing, so a skin change made after build is picked up
        // each time the dialog opens.
        if (!builder.dialog.isShowing) {
            builder.applyTextColors()
            builder.dialog.show()
        }
    }

    /**
     * Reports the current state of the dialog itself, not a cached flag.
     */
    val isShowing: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55092,
                    arrayOf(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return builder.dialog.isShowing
        }

    /**
     * Goes through isShowing, with its own proxy check, so dismissing a closed dialog is a no-op.
     */
    fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55091,
                arrayOf(), Void.TYPE).isSupported
        ) {
            return
        }
        if (isShowing) {
            builder.dialog.dismissWithKeyboard()
        }
    }

    /**
     * Collects popup settings in mutable fields, then build() applies them in one pass. The
     * inflated views and the dialog stay on this object after build and are shared with the
     * returned manager.
     */
    class Builder(private val context: Context) : View.OnClickListener {
        private var leftText: String? = null
        private var middleText: String? = null
        private var middleAssistantText: String? = null
        private var rightText: String? = null
        /**
         * Zero means unset. Only values above 0 are applied, in px.
         */
        private var leftTextSize = 0f
        private var middleTextSize = 0f
        private var middleAssistantTextSize = 0f
        private var rightTextSize = 0f
        /**
         * Applied only when above 0; otherwise the layout's own header height stays.
         */
        private var headerHeight = 0
        private var contentView: View? = null
        /**
         * Android visibility values. The default 0 (View.VISIBLE) shows the header and the left
         * and right texts.
         */
        private var headerVisible = 0
        private var leftVisible = 0
        private var rightVisible = 0
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * -1 means no string resource. A non-null text set directly takes precedence over the id.
         */
        private var leftTextId = -1
        private var middleTextId = -1
        private var middleAssistantTextId = -1
        private var rightTextId = -1
        /**
         * Colour resource ids resolved through SkinManager, not through the Context, so the active
         * skin decides the actual colour.
         */
        private var leftTextColorId = R.color.common_assist_text_color
        private var middleTextColorId = R.color.common_main_text_color
        private var middleAssistantTextColorId = R.color.common_second_text_color
        private var rightTextColorId = R.color.common_assist_text_color
        private var contentViewId = -1
        /**
         * 8 is View.GONE, so the assistant text, both close icons and the header divider are
         * hidden unless a setter asks for them.
         */
        private var middleAssistantVisible = 8
        private var leftCloseVisible = 8
        private var rightCloseVisible = 8
        private var headerDividerVisible = 8
        /**
         * -1f is a sentinel. build() replaces it with the DP_10 dimension and stores the result
         * back here.
         */
        private var bgRadius = -1f
        /**
         * One drawable reused for the layout background. Its colour is reset in applyTextColors
         * and its corners are set in build.
         */
        private val background = GradientDrawable()
        private var bgColorId = R.color.common_content_bg
        private var width = ViewGroup.LayoutParams.MATCH_PARENT
        /**
         * One of the DIRECTION_ constants. It picks window gravity, animation style and which
         * corners are rounded.
         */
        private var direction = DIRECTION_BOTTOM
        /**
         * Applied both to back-button cancel and to cancel on an outside touch.
         */
        private var cancelable = true
        private var onDismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Consulted only for the right text. Every other header tap always dismisses.
         */
        private var dismissWhenClick = true
        private var functionClickListener: OnFunctionClickListener? = null
        /**
         * Padding in px on all four sides of the content area; -1 leaves the layout's padding.
         */
        private var contentPadding = -1

        /**
         * Filled by initViews during build. Reading any of these before build throws
         * UninitializedPropertyAccessException.
         */
        lateinit var  dialogLayout:View
        lateinit var rlHeader: RelativeLayout
        lateinit var tvLeft: TextView
        lateinit var tvMiddle: TextView
        lateinit var tvMiddleAssistant: TextView
        lateinit var tvRight: TextView
        lateinit var ivLeftClose: ImageView
        lateinit var ivRightClose: ImageView
        lateinit var flContent: FrameLayout
        /**
         * Created in build and replaced on every further build call.
         */
        lateinit var dialog: CustomDialog

        /**
         * Inflates a fresh header-plus-content layout, binds the views, and routes taps on the
         * three texts and two close icons to onClick. The middle assistant text gets no click
         * listener.
         */
        @SuppressLint("InflateParams")
        private fun initViews() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55116,
                    arrayOf(), Void.TYPE).isSupported
            ) {
                return
            }
            // Inflated without a parent, so the layout's root layout params are dropped. build
            // later assigns its own.
            dialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_popup_dialog_with_header, null)
            rlHeader = dialogLayout.findViewById(R.id.rl_header)
            tvLeft = dialogLayout.findViewById(R.id.tv_left)
            tvMiddle = dialogLayout.findViewById(R.id.tv_middle)
            tvMiddleAssistant = dialogLayout.findViewById(R.id.tv_middle_assistant)
            tvRight = dialogLayout.findViewById(R.id.tv_right)
            ivLeftClose = dialogLayout.findViewById(R.id.iv_left_close)
            ivRightClose = dialogLayout.findViewById(R.id.iv_right_close)
            flContent = dialogLayout.findViewById(R.id.fl_content)
            tvLeft.setOnClickListener(this)
            tvMiddle.setOnClickListener(this)
            tvRight.setOnClickListener(this)
            ivLeftClose.setOnClickListener(this)
            ivRightClose.setOnClickListener(this)
        }

        /**
         * Sets the padding in px around the content view (BaseTechView's sort list asks for 0).
         */
        fun setPadding(padding: Int): Builder {
            this.contentPadding = padding
            return this
        }

        /**
         * Expects an Android visibility value such as View.VISIBLE or View.GONE, not a boolean.
         * The same holds for the other visibility setters.
         */
        fun setHeaderVisible(headerVisible: Int): Builder {
            this.headerVisible = headerVisible
            return this
        }

        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setLeftCloseVisible(leftCloseVisible: Int): Builder {
            this.leftCloseVisible = leftCloseVisible
            return this
        }

        fun setLeftText(leftText: String?): Builder {
            this.leftText = leftText
            return this
        }

        /**
         * The colour of both function texts, left and right.
         */
        fun setFunctionTextColor(colorResId: Int): Builder {
            this.leftTextColorId = colorResId
            this.rightTextColorId = colorResId
            return this
        }

        fun setLeftTextColorId(leftTextColorId: Int): Builder {
            this.leftTextColorId = leftTextColorId
            return this
        }

        fun setLeftTextId(leftTextId: Int): Builder {
            this.leftTextId = leftTextId
            return this
        }

        /**
         * The size is later applied as COMPLEX_UNIT_PX. For example, 42f gives 42 px on every
         * screen density, not 42 sp.
         */
        fun setLeftTextSize(leftTextSize: Float): Builder {
            this.leftTextSize = leftTextSize
            return this
        }

        fun setLeftVisible(leftVisible: Int): Builder {
            this.leftVisible = leftVisible
            return this
        }

        fun setMiddleAssistantText(middleAssistantText: String?): Builder {
            this.middleAssistantText = middleAssistantText
            return this
        }

        fun setMiddleAssistantTextColorId(middleAssistantTextColorId: Int): Builder {
            this.middleAssistantTextColorId = middleAssistantTextColorId
            return this
        }

        fun setMiddleAssistantTextId(middleAssistantTextId: Int): Builder {
            this.middleAssistantTextId = middleAssistantTextId
            return this
        }

        fun setMiddleAssistantTextSize(middleAssistantTextSize: Float): Builder {
            this.middleAssistantTextSize = middleAssistantTextSize
            return this
        }

        fun setMiddleAssistantVisible(middleAssistantVisible: Int): Builder {
            this.middleAssistantVisible = middleAssistantVisible
            return this
        }

        fun setMiddleText(middleText: String?): Builder {
            this.middleText = middleText
            return this
        }

        fun setMiddleTextColorId(middleTextColorId: Int): Builder {
            this.middleTextColorId = middleTextColorId
            return this
        }

        fun setMiddleTextId(middleTextId: Int): Builder {
            this.middleTextId = middleTextId
            return this
        }

        fun setMiddleTextSize(middleTextSize: Float): Builder {
            this.middleTextSize = middleTextSize
            return this
        }

        /**
         * The listener is passed to the CustomDialog during build, so setting it after build has
         * no effect on the dialog already created.
         */
        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            val result = PatchProxy.proxy(arrayOf(onDismissListener), this, changeQuickRedirect,
                    false, 55120, arrayOf(DialogInterface.OnDismissListener::class.java),
                    Builder::class.java)
            if (result.isSupported) {
                return result.result as Builder
            }
            this.onDismissListener = onDismissListener
            return this
        }

        /**
         * Null is accepted. Taps then only dismiss the dialog without a callback.
         */
        fun setOnFunctionClickListener(functionClickListener: OnFunctionClickListener?): Builder {
            this.functionClickListener = functionClickListener
            return this
        }

        fun setRightCloseVisible(rightCloseVisible: Int): Builder {
            this.rightCloseVisible = rightCloseVisible
            return this
        }

        fun setRightText(rightText: String?): Builder {
            this.rightText = rightText
            return this
        }

        fun setRightTextColorId(rightTextColorId: Int): Builder {
            this.rightTextColorId = rightTextColorId
            return this
        }

        fun setRightTextId(rightTextId: Int): Builder {
            this.rightTextId = rightTextId
            return this
        }

        fun setRightTextSize(rightTextSize: Float): Builder {
            this.rightTextSize = rightTextSize
            return this
        }

        /**
         * Mutates the LayoutParams object already on the layout and assigns it back, so the view
         * requests a new layout. Only the height changes; for example, 600 sets 600 px and keeps
         * the width. This relies on build having assigned layout params.
         */
        fun updateLayoutHeight(dialogHeight:Int){
            if (PatchProxy.proxy(arrayOf(dialogHeight), this, changeQuickRedirect,
                    false, 55117, arrayOf(Int::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            val layoutParams = dialogLayout.layoutParams
            layoutParams.height = dialogHeight
            dialogLayout.layoutParams = layoutParams
        }
        fun setRightVisible(rightVisible: Int): Builder {
            this.rightVisible = rightVisible
            return this
        }

        /**
         * The order matters: the views must exist before any setting is applied, and the dialog
         * must exist before its window can be configured. Each call inflates a new layout, so the
         * views and dialog from an earlier call are dropped.
         */
        fun build(): PopupDialogManager {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55115,
                    arrayOf(), PopupDialogManager::class.java)
            if (result.isSupported) {
                return result.result as PopupDialogManager
            }
            // The manager receives this Builder before the views exist. It reads them only after
            // build returns.
            val popupDialogUtil = PopupDialogManager(context)
            popupDialogUtil.builder = this
            initViews()
            rlHeader.visibility = headerVisible
            // A non-positive headerHeight leaves the header at the height given in the layout
            // file.
            if (headerHeight > 0) {
                rlHeader.layoutParams.height = headerHeight
            }
            rlHeader.findViewById<View>(R.id.view_divider).visibility = headerDividerVisible
            // Text precedence: a directly set string wins, then a string resource id, and
            // otherwise the layout's own text stays. The same pattern repeats for the middle,
            // assistant and right texts.
            if (leftText != null) {
                tvLeft.text = leftText
            } else if (leftTextId != -1) {
                tvLeft.text = context.resources.getText(leftTextId)
            }
            if (leftTextSize > 0) {
                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize)
            }
            tvLeft.setTextColor(SkinManager.getInstance().getColor(leftTextColorId))
            tvLeft.visibility = leftVisible
            if (middleText != null) {
                tvMiddle.text = middleText
            } else if (middleTextId != -1) {
                tvMiddle.text = context.resources.getText(middleTextId)
            }
            if (middleTextSize > 0) {
                tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize)
            }
            tvMiddle.setTextColor(SkinManager.getInstance().getColor(middleTextColorId))
            // The middle title is always bold, whatever else is configured.
            tvMiddle.setTypeface(null, Typeface.BOLD)
            if (middleAssistantText != null) {
                tvMiddleAssistant.text = middleAssistantText
            } else if (middleAssistantTextId != -1) {
                tvMiddleAssistant.text = context.resources.getText(middleAssistantTextId)
            }
            if (middleAssistantTextSize > 0) {
                tvMiddleAssistant.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleAssistantTextSize)
            }
            tvMiddleAssistant.setTextColor(SkinManager.getInstance().getColor(middleAssistantTextColorId))
            tvMiddleAssistant.visibility = middleAssistantVisible
            if (rightText != null) {
                tvRight.text = rightText
            } else if (rightTextId != -1) {
                tvRight.text = context.resources.getText(rightTextId)
            }
            if (rightTextSize > 0) {
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
            }
            tvRight.setTextColor(SkinManager.getInstance().getColor(rightTextColorId))
            tvRight.visibility = rightVisible
            ivLeftClose.visibility = leftCloseVisible
            ivRightClose.visibility = rightCloseVisible
            // Zero is applied and removes all content padding; only the -1 default is skipped.
            if (contentPadding >= 0) {
                flContent.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
            }
            // A view set with setContentView wins over a layout id. A view that already has a
            // parent, for example after a second build, makes addView throw IllegalStateException.
            if (contentView != null) {
                flContent.addView(contentView)
            } else if (contentViewId != -1) {
                flContent.addView(
                    LayoutInflater.from(context).inflate(contentViewId, null)
                )
            }
            // Defaults give MATCH_PARENT by WRAP_CONTENT. updateLayoutHeight later edits this same
            // object.
            val layoutParams = RelativeLayout.LayoutParams(width, height)
            dialogLayout.layoutParams = layoutParams
            // The layout is handed over as custom content on a transparent background, so only the
            // rounded GradientDrawable set below is visible as the panel.
            dialog = CustomDialog.Builder(context)
                .setCancelable(cancelable)
                .setOutsideCancelable(cancelable)
                .setUseCustomContent(true)
                .setBackgroundTransparent(true)
                .setCustomView(dialogLayout)
                .setOnDismissListener(onDismissListener)
                .create()
            // window may be null, which is why each attribute write is null-safe. With no window,
            // the position, dim and gravity settings are silently skipped.
            val window = dialog.window
            var mParam = window?.attributes
            mParam?.x = 0
            mParam?.y = 0
            mParam?.width = ViewGroup.LayoutParams.MATCH_PARENT
            mParam?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Dims the activity behind the popup by half. FLAG_DIM_BEHIND is required for
            // dimAmount to take effect.
            mParam?.dimAmount = 0.5f
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setAttributes(mParam)
            // Called here so the first build shows the skin's current colours, including the
            // background colour of the drawable set on the next line.
            applyTextColors()
            dialogLayout.background = background
            // With the default, a popup built with no radius gets 10dp corners, converted to px by
            // getDimension.
            if (bgRadius == -1f) {
                bgRadius = context.resources.getDimension(R.dimen.DP_10)
            }
            // Only the corners facing away from the attached screen edge are rounded
            when (direction) {
                DIRECTION_BOTTOM -> {
                    window?.setGravity(Gravity.BOTTOM)
                    window?.setWindowAnimations(R.style.bottom_popup_anim_style)
                    // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left. So with bgRadius 30f, only top-left and top-right get 30 px
                    // here.
                    background.cornerRadii = floatArrayOf(
                        bgRadius, bgRadius, bgRadius, bgRadius,
                        0f, 0f, 0f, 0f
                    )
                }
                // Only the bottom-right and bottom-left pairs are non-zero.
                DIRECTION_TOP -> {
                    window?.setGravity(Gravity.TOP)
                    window?.setWindowAnimations(R.style.top_popup_anim_style)
                    background.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        bgRadius, bgRadius, bgRadius, bgRadius
                    )
                }
                // Only the top-right and bottom-right pairs are non-zero, so the panel's inner
                // edge is rounded.
                DIRECTION_LEFT -> {
                    window?.setGravity(Gravity.START)
                    window?.setWindowAnimations(R.style.left_popup_anim_style)
                    background.cornerRadii = floatArrayOf(
                        0f, 0f, bgRadius, bgRadius,
                        bgRadius, bgRadius, 0f, 0f
                    )
                }
                // Only the top-left and bottom-left pairs are non-zero. A direction outside the
                // four constants matches no branch, leaving gravity, animation and corners as they
                // were.
                DIRECTION_RIGHT -> {
                    window?.setGravity(Gravity.END)
                    window?.setWindowAnimations(R.style.right_popup_anim_style)
                    background.cornerRadii = floatArrayOf(
                        bgRadius, bgRadius, 0f, 0f,
                        0f, 0f, bgRadius, bgRadius
                    )
                }
            }
            return popupDialogUtil
        }

        /**
         * Re-resolves the background colour and all four text colours from SkinManager. It needs
         * build to have run first, because it touches the lateinit views.
         */
        fun applyTextColors(){
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                    false, 55119, arrayOf(), Void.TYPE).isSupported
            ) {
                return
            }
            background.setColor(SkinManager.getInstance().getColor(bgColorId))
            tvLeft.setTextColor(SkinManager.getInstance().getColor(leftTextColorId))
            tvMiddle.setTextColor(SkinManager.getInstance().getColor(middleTextColorId))
            tvMiddleAssistant.setTextColor(SkinManager.getInstance().getColor(middleAssistantTextColorId))
            tvRight.setTextColor(SkinManager.getInstance().getColor(rightTextColorId))
        }
        /**
         * Read only in build, so it must be set before build is called. The same holds for every
         * other setter in this Builder.
         */
        fun setDirection(direction: Int): Builder {
            this.direction = direction
            return this
        }

        /**
         * Values are in px. Passing -1f keeps the DP_10 default.
         */
        fun setBgRadius(bgRadius: Float): Builder {
            this.bgRadius = bgRadius
            return this
        }

        fun setBgColorId(bgColorId: Int): Builder {
            this.bgColorId = bgColorId
            return this
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }



        /**
         * Takes precedence over setContentViewId when both are set.
         */
        fun setContentView(contentView: View?): Builder {
            this.contentView = contentView
            return this
        }

        /**
         * Pass false to keep the dialog open after a right-text tap, for example when that tap
         * opens something inside the popup.
         */
        fun setDismissWhenClick(dismissWhenClick:Boolean): Builder {
            this.dismissWhenClick = dismissWhenClick
            return this
        }
        /**
         * A layout resource that is inflated without a parent into the content frame during build.
         * -1 means none.
         */
        fun setContentViewId(contentViewId: Int): Builder {
            this.contentViewId = contentViewId
            return this
        }
        /**
         * In px. Values of 0 or below are ignored by build.
         */
        fun setHeaderHeight(headerHeight: Int):Builder{
            this.headerHeight = headerHeight
            return this
        }

        /**
         * Expects an Android visibility value. The divider is looked up inside the header at build
         * time.
         */
        fun setHeaderDividerVisible(headerDividerVisible: Int): Builder {
            this.headerDividerVisible = headerDividerVisible
            return this
        }

        /**
         * The listener always runs before any dismiss, so it still sees the dialog open.
         */
        override fun onClick(v: View?) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect,
                    false, 55118, arrayOf(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            // A null view gives a null id, which matches no branch, so nothing happens and the !!
            // below is never reached with null.
            val viewId = v?.id
            if (viewId == R.id.tv_left) {
                if (functionClickListener != null) {
                    functionClickListener!!.onFunctionClick(PopupDialogManager.VIEW_LEFT_TEXT, v!!)
                }
                dialog.dismissWithKeyboard()
            } else if (viewId == R.id.tv_middle) {
                if (functionClickListener != null) {
                    functionClickListener!!.onFunctionClick(PopupDialogManager.VIEW_MIDDLE_TEXT, v!!)
                }
                dialog.dismissWithKeyboard()
            } else if (viewId == R.id.tv_right) {
                if (functionClickListener != null) {
                    functionClickListener!!.onFunctionClick(PopupDialogManager.VIEW_RIGHT_TEXT, v!!)
                }
                // This is the only branch where dismissing depends on dismissWhenClick.
                if(dismissWhenClick){
                    dialog.dismissWithKeyboard()
                }
            } else if (viewId == R.id.iv_left_close) {
                if (functionClickListener != null) {
                    functionClickListener!!.onFunctionClick(PopupDialogManager.VIEW_LEFT_CLOSE, v!!)
                }
                dialog.dismissWithKeyboard()
            } else if (viewId == R.id.iv_right_close) {
                if (functionClickListener != null) {
                    functionClickListener!!.onFunctionClick(PopupDialogManager.VIEW_RIGHT_CLOSE, v!!)
                }
                dialog.dismissWithKeyboard()
            }
        }

        companion object {
            /**
             * Read by every PatchProxy.proxy call inside Builder. The outer class keeps a separate
             * one.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in the outer class's own methods.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        // Screen edge the popup is attached to
        const val DIRECTION_BOTTOM: Int = 0
        const val DIRECTION_TOP: Int = 1
        const val DIRECTION_LEFT: Int = 2
        const val DIRECTION_RIGHT: Int = 3
        // Header view types, also passed as click keys
        const val VIEW_NONE: Int = -1
        const val VIEW_LEFT_TEXT: Int = 0
        const val VIEW_MIDDLE_TEXT: Int = 1
        const val VIEW_RIGHT_TEXT: Int = 2
        const val VIEW_LEFT_CLOSE: Int = 3
        const val VIEW_RIGHT_CLOSE: Int = 4
    }
}
