/*
 * Switches a reply input box between a full-screen and a half-screen layout, and animates the
 * change between them. The config's style field chooses the layout. initViews applies it directly
 * at setup, while the toggle button flips the style and runs a 250 ms animation whose end handler
 * applies the final layout. After each layout is applied, a posted callback recomputes the
 * editor's line limits from screen orientation and style. The half-screen publish button keeps its
 * enabled state in its view tag, which updatePublishEnable writes and the publish click handler
 * reads.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentView
import com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer.ImageUploadResultListener
import com.zenvivo.b2c.android.quotations.inputbox.component.keyboard.ToolsBar
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon.CollectionClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmoticonClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmotionDeleteButtonClick
import com.zenvivo.b2c.android.quotations.inputbox.listener.OutsideTouchListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.SingleClickListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack
import com.zenvivo.b2c.android.quotations.inputbox.utils.ClickUtil

/**
 * Extends CommonInputBoxView, whose shared views (title bar, scroll view, editor, tools bar, image
 * and attachment containers) this class restyles for each layout.
 */
class ReplyInputBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        CommonInputBoxView(context, attrs), // 表情
        EmoticonClickListener, // 删除表情
        EmotionDeleteButtonClick, //图片上传回调
        ImageUploadResultListener, //收藏
        CollectionClickListener, // 附件删除
        AttachmentView.OnDeleteClickListener {

    /**
     * Clicks on this view are forwarded to outsideTouchListener.
     */
    private val mEmptyView by lazy { findViewById<View>(R.id.half_screen_supply) }
    private val mEditArea by lazy { findViewById<View>(R.id.cl_edit_area) }
    private val mChangeView by lazy { findViewById<View>(R.id.iv_change_style) }
    private val mHalfPublish by lazy { findViewById<TextView>(R.id.tv_publish) }
    private val mToolsBarTopDivider by lazy { findViewById<View>(R.id.tools_bar_top_divider) }
    private val mBottomLayout by lazy { findViewById<View>(R.id.bottomLayout) }

    /**
     * Leaving this null makes clicks on the empty area do nothing, since the click handler calls
     * it with a safe call.
     */
    var outsideTouchListener: OutsideTouchListener? = null

    /**
     * 切换样式时的过渡动画，结束后应用当前样式
     */
    private fun animateToHalfScreen() {
        //获取全屏下需要用到的一些值
        val titleBarHeight = context.resources.getDimensionPixelSize(R.dimen.hux_40dp) + BarUtils.getStatusBarHeight()
        // Room for the editor in full-screen mode starts as the view's own height minus the title
        // bar (40dp plus status bar) and the character counter, e.g. 2000 − 200 − 50 = 1750 px.
        val oldInputViewTopMargin5 = height - titleBarHeight - mTextCount.height
        // Taking off a 150 px bottom layout gives 1600 px in the example, the scroll view height
        // the animation ends at.
        val oldInputViewTopMargin9 = oldInputViewTopMargin5 - mBottomLayout.height
        // Start and end sizes are captured once before the animation, so every frame interpolates
        // between the same fixed endpoints even while the layout changes.
        val oldEditHeight = mScrollView.height
        val hux_16dp = context.resources.getDimensionPixelSize(R.dimen.hux_16dp)
        val hux_12dp = context.resources.getDimensionPixelSize(R.dimen.hux_12dp)
        // These three sizes bound the editor padding. If hux_12dp is 36 px and hux_16dp is 48 px,
        // then at value 0.5 the horizontal padding is 36 + 12 × 0.5 = 42 px.
        val hux_8dp = context.resources.getDimensionPixelSize(R.dimen.hux_8dp)

        // The value runs from 0 to 1 and opposite from 1 to 0. At 0 each property holds its
        // half-screen value (12dp margins, 12/8 padding, opaque background), and at 1 its
        // full-screen value (no margins, 16/16/16/0 padding, title bar opaque).
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 250
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val value = valueAnimator.animatedValue as Float
                val opposite = 1F - (valueAnimator.animatedValue as Float)
                //scrollView的高度
                val lp = mScrollView.layoutParams as RelativeLayout.LayoutParams
                // With oldEditHeight 300 and a target of 1600, value 0.5 gives 300 + 1300 × 0.5 =
                // 950 px.
                lp.height = (oldEditHeight + (oldInputViewTopMargin9 - oldEditHeight) * value).toInt()
                //scrollView左边距
                lp.leftMargin = (opposite * context.resources.getDimensionPixelSize(R.dimen.hux_12dp)).toInt()
                //scrollView的顶边距
                lp.topMargin = (opposite * context.resources.getDimensionPixelSize(R.dimen.hux_12dp)).toInt()
                // Reassigning the params, not only mutating them, makes the scroll view lay out
                // again on this frame.
                mScrollView.layoutParams = lp
                // The title bar fades in while the style toggle and half-screen publish button
                // fade out.
                mTitleBar.alpha = value
                mChangeView.alpha = opposite
                mHalfPublish.alpha = opposite
                //边距
                mEditText.setPadding(
                        (hux_12dp + (hux_16dp - hux_12dp) * value).toInt(), (hux_8dp + (hux_16dp - hux_8dp) * value).toInt(),
                        (hux_12dp + (hux_16dp - hux_12dp) * value).toInt(), (hux_8dp * opposite).toInt()
                )
                //底部工具栏背景色切换，日间模式F5，夜间模式02
                if (ThemeSkinManager.getInstance().isLoaded()) {
                    // With opposite 0.5 the gray is 245 + 5 = 250. It moves from 255 at the start
                    // to 245 at the end.
                    val color = (245 + 10 * opposite).toInt()
                    mToolsBar.setBackgroundColor(Color.rgb(color, color, color))
                } else {
                    // In this branch the gray moves from 18 at the start down to 2 at the end.
                    val color = (2 + 16 * opposite).toInt()
                    mToolsBar.setBackgroundColor(Color.rgb(color, color, color))
                }
                // The skin drawable is fetched on each frame, and its alpha goes from 255 to 0,
                // fading the half-screen editor background out.
                val drawable = ThemeSkinManager.getInstance().getDrawable(R.drawable.shape_half_screen_input_box_edit_bg)
                drawable.alpha = (opposite * 255).toInt()
                mScrollView.background = drawable
            }

        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // In half-screen layout the title bar is GONE, so it must be made visible at zero
                // alpha before the update listener can fade it in.
                mTitleBar.visibility = View.VISIBLE
                mTitleBar.alpha = 0F
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Replaces the interpolated values with the final layout for mConfig.style, which
                // the toggle has already updated.
                applyStyle()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

        })
        animator.start()
    }

    /**
     * 应用全屏样式
     */
    private fun applyFullScreenLayout() {
        mTitleBar.visibility = View.VISIBLE
        mChangeView.visibility = View.GONE
        mHalfPublish.visibility = View.GONE
        mTextCount.visibility = View.VISIBLE
        mToolsBarTopDivider.visibility = View.VISIBLE
        // Full screen has no editor background; the animation has already faded it to zero alpha.
        mScrollView.background = null
        mEditArea.setBackgroundColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_FFFFFF_121212))
        mToolsBar.setBackgroundColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_f5f5f5_020202))

        val lp = mScrollView.layoutParams as RelativeLayout.LayoutParams
        //scrollView的左边距
        lp.leftMargin = 0
        //scrollView的顶边距
        lp.topMargin = 0
        mScrollView.layoutParams = lp

        val lp1 = mEditArea.layoutParams as ConstraintLayout.LayoutParams
        // A height of 0 in a ConstraintLayout means match constraints, so the edit area fills the
        // space its constraints give it.
        lp1.height = 0
        mEditArea.layoutParams = lp1

        // Bottom padding is 0 because the attachment list and image container below supply their
        // own 28dp top spacing.
        mEditText.setPadding(context.resources.getDimensionPixelSize(R.dimen.hux_16dp), context.resources.getDimensionPixelSize(R.dimen.hux_16dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_16dp), 0
        )

        //附件
        mAttachmentViewList.setPadding(context.resources.getDimensionPixelSize(R.dimen.hux_16dp), context.resources.getDimensionPixelSize(R.dimen.hux_28dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_16dp), 0)

        //图片
        val imageContainerLp = mImageContainerView.layoutParams as RelativeLayout.LayoutParams
        imageContainerLp.setMargins(context.resources.getDimensionPixelSize(R.dimen.hux_16dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_28dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_16dp),
                0)
        mImageContainerView.layoutParams = imageContainerLp
        // Tells the image container it is in full-screen mode, then has it recompute its layout
        // from its current data.
        mImageContainerView.setHalfScreenMode(false)
        mImageContainerView.updateLayoutParamsByDataList()
    }

    /**
     * 应用半屏样式
     */
    private fun applyHalfScreenLayout() {
        // Half screen drops the title bar; the publish action moves to mHalfPublish instead.
        mTitleBar.visibility = View.GONE
        // The full-screen toggle is shown only when ScreenUtils.isPortrait() holds. Otherwise the toggle is
        // hidden.
        if (ScreenUtils.isPortrait()) {
            //显示全屏按钮
            mChangeView.visibility = View.VISIBLE
        } else {
            //横屏
            mChangeView.visibility = View.GONE
        }
        mHalfPublish.visibility = View.VISIBLE
        mTextCount.visibility = View.GONE
        mToolsBarTopDivider.visibility = View.GONE
        // This puts back the skin background that the animation faded out, along with the edit
        // area's own half-screen background.
        mScrollView.background = ThemeSkinManager.getInstance().getDrawable(R.drawable.shape_half_screen_input_box_edit_bg)
        mEditArea.background =  ThemeSkinManager.getInstance().getDrawable(R.drawable.shape_half_screen_input_box_bg)
        mToolsBar.setBackgroundColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_FFFFFF_121212))

        val lp = mScrollView.layoutParams as RelativeLayout.LayoutParams
        //scrollView的左边距
        lp.leftMargin = context.resources.getDimensionPixelSize(R.dimen.hux_12dp)
        //scrollView的顶边距
        lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.hux_12dp)
        mScrollView.layoutParams = lp

        val lp1 = mEditArea.layoutParams as ConstraintLayout.LayoutParams
        // Wrap content lets the edit area shrink to its contents instead of filling its
        // constraints as it does in full screen.
        lp1.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        mEditArea.layoutParams = lp1

        mEditText.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.hux_12dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_8dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_12dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_8dp)
        )

        //附件
        mAttachmentViewList.setPadding(context.resources.getDimensionPixelSize(R.dimen.hux_12dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_4dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_12dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_8dp))


        //图片
        val imageContainerLp = mImageContainerView.layoutParams as RelativeLayout.LayoutParams
        // Image margins tighten to 12/4/12/12 to match the narrower half-screen padding of the
        // editor and attachment list.
        imageContainerLp.setMargins(context.resources.getDimensionPixelSize(R.dimen.hux_12dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_4dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_12dp),
                context.resources.getDimensionPixelSize(R.dimen.hux_12dp)
        )
        mImageContainerView.layoutParams = imageContainerLp
        mImageContainerView.updateLayoutParamsByDataList()
        mImageContainerView.setHalfScreenMode(true)

    }

    /**
     * Applies the layout for mConfig.style without animation. Both initViews and the end of the
     * toggle animation call it.
     */
    private fun applyStyle() {
        //0为全屏样式，其余为半屏样式
        if (mConfig.style == 0) {
            applyFullScreenLayout()
        } else {
            applyHalfScreenLayout()
        }
        // Posting defers the line-limit update to a later message on the view's queue, after the
        // layout params set above have been assigned.
        post {
            updateEditLines()
        }
    }

    /**
     * 根据屏幕方向以及当前样式更新editText的行数
     */
    private fun updateEditLines() {
        // Style 1 gets 3 to 4 lines. Other styles get at least 4 lines, no upper limit, and a
        // 100dp minimum height. When ScreenUtils.isPortrait() is false, only 1 to 2 lines are allowed
        // whatever the style.
        if (ScreenUtils.isPortrait()) {
            if (mConfig.style == 1) {
                mEditText.minLines = 3
                mEditText.maxLines = 4
            } else {
                mEditText.minLines = 4
                mEditText.maxLines = Integer.MAX_VALUE
                mEditText.minHeight = context.resources.getDimensionPixelSize(R.dimen.hux_100dp)
            }
        } else {
            mEditText.minLines = 1
            mEditText.maxLines = 2
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // The base setup runs first, and the listeners below are added after it.
        super.initListener()
        // A tap on the empty area is reported as an outside touch, which the owner can use, for
        // example, to close the input box.
        mEmptyView.setOnClickListener {
            outsideTouchListener?.onOutsideTouch()
        }

        mChangeView.setOnClickListener {
            //避免快速点击
            if (ClickUtil.isFastClick()) return@setOnClickListener
            // Style 1 switches to 0 and any other value switches to 1. Only the switch to full
            // screen is reported as user behavior. The animation then runs and finishes by
            // applying the new style.
            if (mConfig.style == 1) {
                //设置为全屏
                mConfig.style = 0
                mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.SWITCH_INPUT_BOX_FULL_SCREEN)
            } else {
                //设置为半屏
                mConfig.style = 1
            }
            //更新view的布局
            animateToHalfScreen()
        }

        mHalfPublish.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The tag is the Boolean written by updatePublishEnable. Before that first runs,
                // the tag is null and false is passed.
                titleBarClickListener?.onPublish(mHalfPublish.tag != null && mHalfPublish.tag == true)
            }
        })

        // A behavior report is sent only when the box is checked. The choice is stored in the
        // draft either way, unless draftProxy or its postContent is null.
        mToolsBar.forwardCheckBoxClickListener = (object : ToolsBar.OnForwardCheckBoxClickListener {
            override fun onCheckChanged(isCheck: Boolean) {
                if (isCheck) {
                    //结果汇报
                    mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.COMMENT_AND_FORWARD)
                }
                //记录转发到动态的选择
                draftProxy?.postContent?.isCheckForwardCheckBox = isCheck
            }
        })
    }

    override fun initViews() {
        super.initViews()
        //设置软键盘的完成按钮
        if (RomUtils.isMeizu()) {
            // On Meizu only the Done action is set, with no extra IME flags.
            mEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        } else {
            // Other ROMs also get no-extract-UI and no-fullscreen flags, which keep the keyboard
            // from replacing the view with its own full-screen editor in landscape.
            mEditText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
        }
        // The label falls back to the built-in text when the config gives no positiveText.
        mHalfPublish.text = mConfig.uiConfig.positiveText ?: "发布"
        // The initial layout is applied directly; only later toggles animate.
        applyStyle()
    }

    override fun updatePublishEnable() {
        super.updatePublishEnable()
        // The text color and the tag both follow isPublishable(). The color is only visual, while
        // the tag is what the publish click passes on.
        if (isPublishable()) {
            mHalfPublish.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_E93030_FD4332))
        } else {
            mHalfPublish.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_CCCCCC_666666))
        }
        //发布按钮当前可用状态
        mHalfPublish.tag = isPublishable()
    }
}
