/*
 * Inflates a navigation bar layout and restyles it from a NavigationModel: title text and colour,
 * background, a light or dark icon set, back or home icon visibility, a collect toggle and at most
 * one function button. Every click is forwarded to the one NavigationClickListener given to
 * setOperateListener, and clicks do nothing until it is set. updateNavigationBar is the main entry
 * point and reapplies all styling on each call. The collect state is read from the app config's
 * collectAdapter, and a click writes it back through changeCollectState, whose callback is what
 * updates the icon.
 */
package com.zenvivo.android.b2c.falcon.page

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvivo.android.b2c.falcon.adapter.CollectAdapter.CollectState
import com.zenvivo.android.b2c.falcon.adapter.CollectAdapter.OnCollectStateChangeListener
import com.zenvivo.android.b2c.falcon.adapter.TrackEvent
import com.zenvivo.android.b2c.falcon.api.navigationbar.NavigationBar.Companion.NavigationBarButton
import com.zenvivo.android.b2c.falcon.config.NavigationModel
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.util.ColorUtil
import com.zenvivo.android.b2c.falcon.util.ImageUtil
import com.zenvivo.android.b2c.falcon.util.ThemeUtils

class NavigationBar : LinearLayout {
    /**
     * Null until setOperateListener is called; each handler uses a safe call, so clicks before
     * then are ignored.
     */
    private var clickListener: NavigationClickListener? = null

    /**
     * These are built once and reattached by setImage on each update. They read clickListener when
     * clicked, so a listener set later still takes effect.
     */
    private val backClickListener = OnClickListener { clickListener?.onBackClick() }
    private val homeClickListener = OnClickListener { clickListener?.onHomeClick() }

    private lateinit var title: TextView
    private lateinit var capsuleLeft: ImageView
    private lateinit var capsuleRight: ImageView

    // 收藏
    private lateinit var collectImg: ImageView

    // 功能按钮-第一个
    private lateinit var functionImg0: ImageView
    private lateinit var backImg: ImageView
    private lateinit var homeImg: ImageView

    companion object {
        /**
         * True only when style is exactly "custom"; a null model gives false.
         */
        fun isCustom(model: NavigationModel?): Boolean {
            return model?.style == "custom"
        }

        /**
         * Dark means frontColor resolves to exactly white. That picks the dark drawables and white
         * title text, while any other colour or a null model picks the light set.
         */
        fun isDark(model: NavigationModel?): Boolean {
            return model != null && ColorUtil.parseColor(
                ThemeUtils.resolveColor(model.frontColor)
            ) == Color.WHITE
        }

        /**
         * True only when style is exactly "hide"; a null model gives false.
         */
        fun isHidden(model: NavigationModel?): Boolean {
            return model?.style == "hide"
        }
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * All three constructors call this, so the lateinit views are bound before any other method
     * can use them.
     */
    private fun initViews(context: Context) {
        inflate(context, R.layout.falcon_navigation_bar_layout, this)
        backImg = findViewById(R.id.back_img)
        homeImg = findViewById(R.id.home_img)
        // 调整首页图标位置
        val layoutParams = (homeImg.layoutParams as LayoutParams)
        // A negative start margin of the dp_4 size moves the home icon toward the start edge.
        layoutParams.marginStart = -resources.getDimensionPixelOffset(R.dimen.dp_4)
        homeImg.layoutParams = layoutParams
        capsuleRight = findViewById(R.id.capsule_right)
        capsuleRight.setOnClickListener { clickListener?.onCapsuleRightClick() }
        capsuleLeft = findViewById(R.id.capsule_left)
        capsuleLeft.setOnClickListener { clickListener?.onCapsuleLeftClick() }
        collectImg = findViewById(R.id.function_collect)
        functionImg0 = findViewById(R.id.function_0)
        title = findViewById(R.id.title)
    }

    /**
     * Only sets GONE and never restores visibility; showBackOrHomeIcon is the only path that shows
     * these icons.
     */
    private fun hideIcons() {
        backImg.visibility = GONE
        homeImg.visibility = GONE
    }

    private fun setupCollect() {
        // Without an appId the collect icon keeps its earlier state and no click listener is
        // installed.
        val appId = FalconAppContext.sharedInstance.config?.appId ?: return
        // A missing app config or adapter counts as NOT_SUPPORT, which hides the icon.
        val collectState =
            Falcon.appConfig?.collectAdapter?.getCollectState(appId) ?: CollectState.NOT_SUPPORT
        updateCollectView(collectState)
        collectImg.setOnClickListener {
            // The selected state mirrors ADDED, so clicking a selected icon asks for removal and
            // clicking an unselected one asks for addition. The icon itself changes only in the
            // adapter's callback.
            val newCollectState = if (collectImg.isSelected) {
                TrackEvent.ON_CLICK_REMOVE.track()
                CollectState.REMOVED
            } else {
                TrackEvent.ON_CLICK_ADD.track()
                CollectState.ADDED
            }
            changeCollectState(appId, newCollectState)
        }
    }

    /**
     * A null button hides the image; otherwise the icon is loaded and a click reports button.id.
     */
    private fun setupFunctionButton(button: NavigationBarButton?, img: ImageView) {
        if (button != null) {
            img.visibility = VISIBLE
            ImageUtil.loadImageView(img, button.iconUrl)
            img.setOnClickListener { clickListener?.onButtonClick(button.id) }
        } else {
            img.visibility = GONE
        }
    }

    private fun setViewBackground(view: View, color: String?) {
        // A null or empty colour leaves the current background unchanged.
        if (!TextUtils.isEmpty(color)) {
            view.setBackgroundColor(ColorUtil.parseColor(color))
        }
    }

    /**
     * If there is no adapter, nothing happens and the icon keeps its state.
     */
    private fun changeCollectState(appId: String, newState: CollectState) {
        Falcon.appConfig?.collectAdapter?.setCollectState(
            context,
            appId, newState,
            object : OnCollectStateChangeListener {
                override fun onCollectStateChanged(currentState: CollectState) {
                    updateCollectView(currentState)
                }
            }
        )
    }

    /**
     * Shows home on a root page and back otherwise, without hiding the other icon.
     */
    private fun showBackOrHomeIcon(isRoot: Boolean) {
        if (isRoot) {
            homeImg.visibility = VISIBLE
        } else {
            backImg.visibility = VISIBLE
        }
    }

    /**
     * NOT_SUPPORT hides the icon, REMOVED shows it unselected and ADDED shows it selected, which
     * lets the selector drawable switch its image.
     */
    private fun updateCollectView(collectState: CollectState) {
        collectImg.visibility =
            if (collectState == CollectState.NOT_SUPPORT) GONE else VISIBLE
        collectImg.isSelected = collectState == CollectState.ADDED
    }

    private fun setImage(model: NavigationModel?) {
        if (isDark(model)) {
            capsuleLeft.setImageResource(R.drawable.falcon_capsule_left_dark)
            capsuleRight.setImageResource(R.drawable.falcon_capsule_right_dark)
            backImg.setImageResource(R.drawable.falcon_ic_back_dark)
            homeImg.setImageResource(R.drawable.falcon_ic_home_dark)
            collectImg.setImageResource(R.drawable.falcon_navigation_collect_selector_dark)
            functionImg0.setBackgroundResource(R.drawable.falcon_navigation_function_bg_dark)
        } else {
            capsuleLeft.setImageResource(R.drawable.falcon_capsule_left)
            capsuleRight.setImageResource(R.drawable.falcon_capsule_right)
            backImg.setImageResource(R.drawable.falcon_ic_back)
            homeImg.setImageResource(R.drawable.falcon_ic_home)
            collectImg.setImageResource(R.drawable.falcon_navigation_collect_selector)
            functionImg0.setBackgroundResource(R.drawable.falcon_navigation_function_bg)
        }
        backImg.setOnClickListener(backClickListener)
        homeImg.setOnClickListener(homeClickListener)
    }

    private fun setTitle(model: NavigationModel?) {
        // The custom style hides the title completely, and the title colour follows isDark.
        title.text = model?.title
        title.setTextColor(
            context.resources.getColor(
                if (isDark(model)) R.color.falcon_white else R.color.falcon_black
            )
        )
        title.visibility = if (isCustom(model)) GONE else VISIBLE
    }

    fun setNavigationBarButtons(buttons: List<NavigationBarButton>?) {
        // 目前仅支持一个功能按钮
        setupFunctionButton(buttons?.getOrNull(0), functionImg0)
    }

    fun setNavigationBarTitle(title: String?) {
        this.title.text = title
    }

    fun setOperateListener(operateListener: NavigationClickListener?) {
        this.clickListener = operateListener
    }

    fun updateNavigationBar(model: NavigationModel?, isRoot: Boolean, isRootPage: Boolean, isTab: Boolean) {
        // A null model leaves the whole bar as it was.
        if (model == null) {
            return
        }
        setTitle(model)
        setViewBackground(this, ThemeUtils.resolveColor(model.backgroundColor))
        setImage(model)
        // && binds tighter than ||, so the icons are hidden for the custom style, or when isRoot
        // is true together with isRootPage or isTab. For example, isRoot=true, isRootPage=false,
        // isTab=false and not custom shows the home icon.
        if (isRoot && (isRootPage || isTab) || isCustom(model)) {
            hideIcons()
        } else {
            showBackOrHomeIcon(isRoot)
        }
        // Runs on every update, rereading the collect state and replacing the click listener.
        setupCollect()
    }

    /**
     * Implemented by the host; each method matches one clickable element of the bar.
     */
    interface NavigationClickListener {
        fun onBackClick()

        fun onHomeClick()

        fun onCapsuleLeftClick()

        fun onCapsuleRightClick()

        fun onButtonClick(id: String)
    }
}
