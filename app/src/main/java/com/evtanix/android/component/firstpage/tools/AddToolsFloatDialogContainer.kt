/*
 * Builds a floating bar that offers to add the current jump tool to the user's own apps; the tool
 * is read once from SpecialToolConfigManager when the view is created. Once inflated, the bar
 * styles its children with skin colours, fills in the icon and tip text, wires the close and add
 * buttons, and slides in from the bottom. The add path may require login first. It then either
 * adds the tool directly when fewer than nine apps are stored, or opens a replacement sheet
 * through a lazily created ReplaceBottomHelper. Closing slides the bar out, then asks
 * AddToolsFloatDialogHelper to remove it and record the tool's name.
 */
package com.evtanix.android.component.firstpage.tools

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.card.GlobalCardManager
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R

/**
 * 首页底部动画悬浮框
 */
class AddToolsFloatDialogContainer(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Captured at construction, so the bar keeps this model even after
     * AddToolsFloatDialogHelper.removeFloatDialog clears currentJumpModel; when it is null, adding
     * does nothing.
     */
    private val jumpModel: SPappModel? = SpecialToolConfigManager.getInstance().currentJumpModel
    /**
     * Created on the first add and kept, so onConfigurationChanged can dismiss the same sheet
     * later.
     */
    private var replaceBottomHelper: ReplaceBottomHelper? = null

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val ivClose = findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_iv_close)
        val ivTool = findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_iv_tool)
        val tvTip = findViewById<TextView>(com.evtanix.ifind.android.R.id.id_tv_tip)
        val ivAdd = findViewById<TextView>(com.evtanix.ifind.android.R.id.id_iv_add)
        // 按钮背景
        val buttonBorderColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
        // Solid fill in the main skin colour with DP_2 rounded corners, used behind the add
        // button.
        val buttonBg = HxDrawableUtil.newBuilder(0)
            .solidColor(buttonBorderColor)
            .cornerRadius(resources.getDimension(R.dimen.DP_2))
            .build()
        // icon 背景
        val iconBgBorderColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color)
        // Outline only, a DP_1 stroke in the line colour that frames the tool icon.
        val imageViewBg = HxDrawableUtil.newBuilder(0)
            .stroke(
                resources.getDimensionPixelSize(R.dimen.DP_1),
                iconBgBorderColor
            )
            .build()
        // 总背景
        val containerBg = ShadowDrawable(
            resources.getDimensionPixelSize(R.dimen.DP_4),
            resources.getDimensionPixelSize(R.dimen.DP_4)
        )
        containerBg.setShadowAndInnerColorWithAlpha(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_shadow_color),
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg),
            true
        )
        // The container uses a DP_4 shadow drawable whose shadow and inner colours both come from
        // the current skin.
        background = containerBg
        FirstpageFeedNodeManager.getInstance().loadAppIcon(jumpModel, ivTool)
        ivTool.background = imageViewBg
        tvTip.text = "把“${jumpModel?.title}”添加到首页"
        ivAdd.background = buttonBg
        ivClose.setOnClickListener { hideWithAnimation() }
        ivAdd.setOnClickListener {
            // A logged-out user goes through login first, and the add runs from the callback only
            // when login succeeds.
            if (!MiddlewareProxy.isLoggedIn()) {
                // 没有登录时则返回，并触发登录
                MiddlewareProxy.requireLogin("2",
                    object : LoginDirectPageHelper.OnLoginResultListener {
                        override fun onLoginResult(result: Boolean, ext: Any?) {
                            if (result) {
                                //用户已登陆。
                                val gcm = GlobalCardManager.instance
                                // After login, the saved card ids under specialTools may already
                                // hold this tool's name; in that case the bar is simply removed
                                // rather than adding the tool again.
                                if (!gcm.getShowCardIds2("specialTools")
                                        .contains(jumpModel?.name)
                                ) {
                                    addCurrentJumpToMyApps()
                                } else {
                                    // 如果已经加上了，则移除掉
                                    AddToolsFloatDialogHelper.removeFloatDialog()
                                }
                            }
                        }
                    }
                )
            } else {
                addCurrentJumpToMyApps()
            }
        }
        // The slide-in starts as soon as the views are wired, so the bar animates in right after
        // inflation.
        showEnterAnimation()
    }

    /**
     * Adds the tool when there is room, otherwise lets the user choose an app to replace.
     */
    private fun addCurrentJumpToMyApps() {
        if (jumpModel == null) return
        if (replaceBottomHelper == null) {
            replaceBottomHelper = ReplaceBottomHelper(context)
        }
        // 此时并没有加上
        if (SpecialToolConfigManager.getInstance().getMyStoreAppConfig().size < 9) {
            SpecialToolConfigManager.getInstance().addToMyApp(context, jumpModel)
            val myAppStoreModels =
                SpecialToolConfigManager.getInstance().myAppStoreModels
            replaceBottomHelper?.show(
                jumpModel,
                myAppStoreModels,
                ReplaceAppsRecyclerAdapter.viewTypeTool
            )
            AddToolsFloatDialogHelper.removeFloatDialog()
        } else {
            val myAppStoreModelsWithMore =
                SpecialToolConfigManager.getInstance().myAppStoreModelsWithMore
            replaceBottomHelper?.show(
                jumpModel,
                myAppStoreModelsWithMore,
                ReplaceAppsRecyclerAdapter.viewTypeAddMore
            )
        }
    }

    private fun showEnterAnimation() {
        val showAnimation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_in_from_bottom_with_short_duration
            )
        startAnimation(showAnimation)
    }

    private fun hideWithAnimation() {
        val hideAnimation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_out_to_bottom_with_short_duration
            )
        // 颐动画结束后它原本所在的位置仍保持隐藏后的状态，所以就不需要再调用setVisibility(View.GONE)
        // 如果不加fillAfter="true"的话，动画结束之后就会自己回到原来的位置了，依旧显示
        hideAnimation.fillAfter = true
        // Removal waits for the animation to end, so the slide-out is seen before the view is
        // detached.
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                AddToolsFloatDialogHelper.removeFloatDialog()
                // Records the name, or an empty string when it is null, so later non-forced shows
                // skip this tool.
                AddToolsFloatDialogHelper.addAppId(jumpModel?.name)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(hideAnimation)
    }

    /**
     * On iPad this returns without calling super, so the bar and the sheet stay up. Elsewhere a
     * configuration change removes the bar and dismisses any open sheet.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        if (!AppProvider.isIpad(context)) {
            super.onConfigurationChanged(newConfig)
            AddToolsFloatDialogHelper.removeFloatDialog()
            replaceBottomHelper?.dismissDialog()
        }
    }
}
