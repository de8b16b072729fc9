/*
 * Provides a base view that stacks a title row over a height-capped RecyclerView and feeds that
 * list through a DefaultViewAdapter. Construction runs initViews, which builds both rows in code
 * and asks the subclass for the list's maximum height, layout manager and optional divider.
 * Callers then set the title with initTitleView and supply rows through setItemData or
 * refreshData; a null or empty list hides the whole view and a non-empty one shows it. Clicks on
 * the title's right text or image can spin the image before passing the click on to the caller's
 * listener.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.market.detail.template.f9.view.MaxHeightRecyclerView
import java.util.ArrayList

abstract class BaseDefaultSearchView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * All view fields are declared above the init block so their null initializers run first;
     * initViews then assigns them, and moving these lines below init would reset the built views
     * to null.
     */
    var titleContainer: RelativeLayout? = null                            // 标题内容容器
    var titleView: TextView? = null                                   // 标题
    var titleRightView: TextView? = null                              // 标题右侧内容
    var titleRightImage: ImageView? = null                                // Title内容右侧图片
    var customRecyclerView: MaxHeightRecyclerView? = null                        // 自定义View内容
    var adapter: DefaultViewAdapter? = null                                     // 适配器
    /**
     * When true, a click on the title's right side first spins the right image once.
     */
    var isCycleRightIV = false                                             // 右侧图片是否需要旋转
    /**
     * These three are called from the base class init, before the subclass's own properties are
     * initialized, so an override that reads subclass fields sees their default values.
     */
    abstract fun getRecyclerMaxHeight(): Int
    abstract fun getLayoutManager(): RecyclerView.LayoutManager
    abstract fun getItemDecoration(): RecyclerView.ItemDecoration?

    /**
     * initViews 创建所有View
     */
    init {
        // 1. titleContainer
        // 2. titleView
        // 3. titleRightView
        // 4. titleRightImage
        // 5. customRecyclerView
        initViews()
    }

    /**
     * @des getDefaultAdapter 获取适配器
     */
    val defaultAdapter: DefaultViewAdapter?
        get() {
            return adapter
        }

    /**
     * @des getDataSize 获取数据的大小
     */
    val dataSize: Int
        get() {
            // Reports 0 when no adapter is set, otherwise the adapter's current item count.
            return if (adapter != null) {
                adapter!!.itemCount
            } else 0
        }

    /**
     * @des initViews 创建所有View
     */
    private fun initViews() {
        // Keeps focus from reaching the child views, so the title parts and list items don't take
        // focus.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        titleContainer = RelativeLayout(context)                 // 头布局容器
        titleContainer?.setId(R.id.search_title_container)                         // 设置ID
        titleContainer?.setPadding(context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),0,
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),0) // 设置padding
        var titleParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)    // 创建Params
        titleParams.addRule(ALIGN_PARENT_TOP)
        titleParams.topMargin = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
        titleParams.bottomMargin = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4)
        titleContainer?.setLayoutParams(titleParams)                     // 设置参数
        titleView = TextView(context)                                       // 标题
        var titleViewParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleViewParams.addRule(ALIGN_PARENT_LEFT)
        titleViewParams.addRule(CENTER_VERTICAL)
        titleView?.setLayoutParams(titleViewParams)
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.fennevex.R.dimen.DP_14))
        titleView?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        titleView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        titleRightImage = ImageView(context)
        titleRightView = TextView(context)                                  // 标题最右侧的内容
        titleRightView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.fennevex.R.dimen.DP_14))
        titleRightView?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        var titleRightViewParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleRightViewParams.addRule(ALIGN_PARENT_RIGHT)
        titleRightViewParams.addRule(CENTER_VERTICAL)
        titleRightViewParams.rightMargin = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_17)
        // The image is a DP_12 square aligned to the right edge like the text; the DP_17 right
        // margin on the text keeps the text clear of the image.
        var titleRightImageParams = LayoutParams(context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12), context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12))
        titleRightImageParams.addRule(ALIGN_PARENT_RIGHT)
        titleRightImageParams.addRule(CENTER_VERTICAL)
        titleRightView?.setLayoutParams(titleRightViewParams)
        titleRightImage?.setLayoutParams(titleRightImageParams)
        titleContainer?.addView(titleView)                                             // 添加标题内容
        titleContainer?.addView(titleRightView)                                        // 添加最右侧内容
        titleContainer?.addView(titleRightImage)                                       // 添加最右侧图片内容
        customRecyclerView = MaxHeightRecyclerView(context)                            // 新建RecyclerView
        // The cap comes from the subclass and is read once here at construction; later changes to
        // getRecyclerMaxHeight's result are not picked up.
        customRecyclerView?.setMMaxHeight(getRecyclerMaxHeight())
        customRecyclerView?.setLayoutManager(getLayoutManager())                 // 设置布局样式
        val itemDecoration = getItemDecoration()                            // 获取分割线，如果有的话
        if (itemDecoration != null) {
            customRecyclerView?.addItemDecoration(itemDecoration)                      // 设置分割线
        }
        var customRecyclerViewParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)        // 创建Params 这里不能设置为MATCH_PARENT，不然就会为父view的高度
        // Placement depends on the container id set above; without that id the BELOW rule would
        // have no anchor.
        customRecyclerViewParams.addRule(BELOW, R.id.search_title_container)                     // 布局在TitleContainer下方
        customRecyclerView?.setLayoutParams(customRecyclerViewParams)                            // 设置参数
        adapter = DefaultViewAdapter(context)                           // 创建适配器
        customRecyclerView?.setAdapter(adapter)                                          // 设置适配器
        // Nested scrolling is off so scroll gestures go to the enclosing scroll parent, and fixed
        // size tells RecyclerView that adapter content changes won't change its own size.
        customRecyclerView?.setNestedScrollingEnabled(false)                           // 使RecyclerView 为非阻塞状态
        customRecyclerView?.setHasFixedSize(true)
        addView(titleContainer)
        addView(customRecyclerView)
    }

    /**
     * 启动右侧图片旋转动画
     */
    private fun startRotateAnimation() {
        if (isCycleRightIV && titleRightView != null) {
            // Turns a full circle from 0 to 360 degrees about the image's center (0.5 of its own
            // width and height) over 500 ms at constant speed, once per call.
            var animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 500
            animation.interpolator = LinearInterpolator()
            titleRightImage?.startAnimation(animation)
        }
    }

    /**
     * 处理标题右侧点击事件
     */
    private fun handleRightClick(v: View, l: View.OnClickListener) {
        // The spin starts before the caller's listener runs, and both work on the same clicked
        // view.
        startRotateAnimation()
        l.onClick(v)
    }

    /**
     * 初始化title布局
     *
     * @param isHasTitleRightView 是否有右侧view ture为有，false为没有
     * @param titleText           标题内容
     * @param rightText           右侧content的名称
     * @param ivSrc               右侧图片的id
     * @param l                   点击事件
     */
    fun initTitleView(isHasTitleRightView: Boolean, titleText: String? = "", rightText: String?, ivSrc: Int, l: View.OnClickListener?) {
        titleView?.text = titleText
        if (isHasTitleRightView) {
            titleRightView?.visibility = VISIBLE
            titleRightImage?.visibility = VISIBLE
            titleRightView?.text = rightText
            // The drawable is resolved through SkinManager from ivSrc, so it follows the current
            // skin.
            titleRightImage?.setImageDrawable(SkinManager.getInstance().getDrawable(ivSrc))
            if (l != null) {
                titleRightImage?.setOnClickListener { v -> handleRightClick(v, l) }
                titleRightView?.setOnClickListener { v -> handleRightClick(v, l) }
            }
        } else {
            titleRightView?.visibility = GONE
            //隐藏右侧图片
            titleRightImage?.visibility = GONE
        }
    }

    /**
     * 刷新数据
     *
     * @des refreshData 刷新数据
     */

    fun refreshData(mSearchIndexes: ArrayList<Any?>?) {
        // A null or empty list clears the adapter and hides the whole view; any other list makes
        // it visible and hands the rows to the adapter.
        if (mSearchIndexes != null && !mSearchIndexes.isEmpty()) {
            visibility = VISIBLE
            if (adapter != null) {
                // The adapter copies the rows and binds each as Any?, so null entries pass through.
                @Suppress("UNCHECKED_CAST")
                adapter!!.setDatas(mSearchIndexes as ArrayList<Any>)
            }
        } else {
            if (adapter != null) {
                adapter!!.clearData()
            }
            visibility = GONE
        }
    }

    /**
     * 设置数据
     *
     * @des setItemData 设置数据
     */
    fun setItemData(layoutID: Int, mSearchIndexes: ArrayList<Any?>?, listener: DefaultViewAdapter.ItemDataListener?) {
        //设置ID
        if (adapter != null) {
            // Layout id and item listener are set before refreshData so they are already on the
            // adapter when setDatas receives the rows; with a null adapter only the visibility
            // update takes effect.
            adapter!!.layoutId = layoutID
            adapter!!.itemDataListener = listener
        }
        refreshData(mSearchIndexes)
    }

    /**
     * @des setLayoutManager 设置layoutmanager
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        // A null manager is ignored, and the one from getLayoutManager or a previously set one
        // stays.
        if (layoutManager != null) {
            customRecyclerView?.setLayoutManager(layoutManager)
        }
    }

    /**
     * @des setRecyclerViewPadding 设置padding
     */
    fun setRecyclerViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Padding goes on the list only; the title row keeps its own padding.
        customRecyclerView?.setPadding(left, top, right, bottom)
    }

    /**
     * @des hideRightIcon 隐藏TitleView右侧的text和image是的使用
     */
    fun hideRightIcon() {
        // Only visibility changes here; the text, image and click listeners from initTitleView
        // stay in place, so showRightIcon brings them back as they were.
        titleRightView?.visibility = GONE
        titleRightImage?.visibility = GONE
    }

    /**
     * @des showRightIcon 显示TitleView右侧的text和image是的使用
     */
    fun showRightIcon() {
        titleRightView?.visibility = VISIBLE
        titleRightImage?.visibility = VISIBLE
    }
}
