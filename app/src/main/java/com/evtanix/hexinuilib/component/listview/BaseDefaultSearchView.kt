/*
 * A RelativeLayout that builds, during construction, a title row above a MaxHeightRecyclerView
 * backed by a DefaultViewAdapter. The title row has a bold title on the left and optional
 * right-hand text and icon. Subclasses supply the layout manager, the maximum list height and an
 * optional item decoration. These abstract members are read inside the base class init, before
 * subclass property initialisers run, so their implementations must not rely on subclass fields.
 * Callers set the title with initTitleView, then feed rows through setItemData or refreshData,
 * which also hides the whole view when there is no data.
 */
package com.evtanix.hexinuilib.component.listview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.market.detail.template.f9.view.MaxHeightRecyclerView

/**
 * 默认搜索列表基类：标题栏加列表
 */
abstract class BaseDefaultSearchView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var titleContainer: RelativeLayout? = null
    var titleView: TextView? = null
    var titleRightView: TextView? = null
    var titleRightImage: ImageView? = null
    var customRecyclerView: MaxHeightRecyclerView? = null
    var adapter: DefaultViewAdapter? = null
    /**
     * When true, a tap on the right-hand text or icon spins the icon once before the listener
     * runs.
     */
    var isCycleRightIV = false

    abstract val layoutManager: RecyclerView.LayoutManager
    abstract val recyclerMaxHeight: Int

    /**
     * 列表分割线，为空时不添加
     * @return
     */
    abstract val itemDecoration: RecyclerView.ItemDecoration?
    val defaultAdapter: DefaultViewAdapter?
        get() = adapter

    /**
     * Pivots of 0.5f relative to the view itself make the icon turn about its own centre. It does
     * nothing unless isCycleRightIV is set and titleRightView exists.
     */
    private fun startRotateAnimation() {
        if (isCycleRightIV && titleRightView != null) {
            val animationRotate = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
            animationRotate.duration = 500
            animationRotate.interpolator = LinearInterpolator()
            titleRightImage?.startAnimation(animationRotate)
        }
    }

    /**
     * Shared by both right-hand views: the animation starts first, then the caller's listener
     * runs. initTitleView only installs this when the listener is non-null.
     */
    private fun handleClick(view: View?, listener: View.OnClickListener?) {
        startRotateAnimation()
        listener!!.onClick(view)
    }

    private fun initViews() {
        // Stops child views, including list rows, from taking focus, so focus stays on this
        // layout.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        titleContainer = RelativeLayout(context)
        // This id is what the list's BELOW rule refers to further down, placing the list under the
        // title row.
        titleContainer?.id = R.id.search_title_container
        titleContainer?.setPadding(context.resources.getDimensionPixelSize(R.dimen.DP_16), 0, context.resources.getDimensionPixelSize(R.dimen.DP_16), 0)
        val containerParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        containerParams.addRule(ALIGN_PARENT_TOP)
        containerParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_16)
        containerParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.DP_4)
        titleContainer?.layoutParams = containerParams
        titleView = TextView(context)
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleParams.addRule(ALIGN_PARENT_LEFT)
        titleParams.addRule(CENTER_VERTICAL)
        titleView?.layoutParams = titleParams
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        titleView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        titleRightImage = ImageView(context)
        titleRightView = TextView(context)
        titleRightView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        titleRightView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        val rightIVWidth = context.resources.getDimensionPixelSize(R.dimen.DP_12)
        val rightIVHeight = context.resources.getDimensionPixelSize(R.dimen.DP_12)
        val rightParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        rightParams.addRule(ALIGN_PARENT_RIGHT)
        rightParams.addRule(CENTER_VERTICAL)
        // Text and icon both align to the parent's right edge. The text's 17dp right margin places
        // it just left of the 12dp icon, and both are vertically centred.
        rightParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.DP_17)
        val rightViewParams = LayoutParams(rightIVWidth, rightIVHeight)
        rightViewParams.addRule(ALIGN_PARENT_RIGHT)
        rightViewParams.addRule(CENTER_VERTICAL)
        titleRightView?.layoutParams = rightParams
        titleRightImage?.layoutParams = rightViewParams
        titleContainer?.addView(titleView)
        titleContainer?.addView(titleRightView)
        titleContainer?.addView(titleRightImage)
        customRecyclerView = MaxHeightRecyclerView(context)
        // The height cap and layout manager come from the subclass's abstract members, evaluated
        // here during construction.
        customRecyclerView?.setMMaxHeight(recyclerMaxHeight)
        customRecyclerView?.setLayoutManager(layoutManager)
        // A null decoration means no divider is added.
        val customItemDecoration = itemDecoration
        if (customItemDecoration != null) {
            customRecyclerView?.addItemDecoration(customItemDecoration)
        }
        val recyclerParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        recyclerParams.addRule(BELOW, R.id.search_title_container)
        customRecyclerView?.setLayoutParams(recyclerParams)
        // The adapter is created here, so it is non-null once construction ends. The null checks
        // in later methods matter only if the public field is reassigned.
        adapter = DefaultViewAdapter(context)
        customRecyclerView?.setAdapter(adapter)
        // Nested scrolling is turned off so a scrolling parent keeps the gestures. setHasFixedSize
        // tells RecyclerView that adapter changes don't change its own size.
        customRecyclerView?.setNestedScrollingEnabled(false)
        customRecyclerView?.setHasFixedSize(true)
        addView(titleContainer)
        addView(customRecyclerView)
    }

    fun setRecyclerViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        customRecyclerView?.setPadding(left, top, right, bottom)
    }

    /**
     * 设置标题，按需显示右侧View
     */
    fun initTitleView(hasRightView: Boolean, titleStr: String? = "", rightViewStr: String?, rightImageResId: Int, listener: OnClickListener?) {
        if (titleView != null) {
            titleView!!.setText(titleStr)
        }
        if (hasRightView) {
            if (titleRightView != null) {
                titleRightView!!.visibility = VISIBLE
            }
            if (titleRightImage != null) {
                titleRightImage!!.visibility = VISIBLE
            }
            if (titleRightView != null) {
                titleRightView!!.text = rightViewStr
            }
            if (titleRightImage != null) {
                titleRightImage!!.setImageDrawable(SkinManager.getInstance().getDrawable(rightImageResId))
            }
            if (listener != null) {
                if (titleRightImage != null) {
                    titleRightImage!!.setOnClickListener { v -> handleClick(v, listener) }
                }
                if (titleRightView != null) {
                    titleRightView!!.setOnClickListener { v -> handleClick(v, listener) }
                }
            }
        } else {
            if (titleRightView != null) {
                titleRightView!!.visibility = GONE
            }
            if (titleRightImage != null) {
                titleRightImage!!.visibility = GONE
            }
        }
    }

    /**
     * Hides both right views together without touching their content or listeners; showRightIcon
     * below reverses it.
     */
    fun hideRightIcon() {
        if (titleRightView != null) {
            titleRightView!!.visibility = GONE
        }
        if (titleRightImage != null) {
            titleRightImage!!.visibility = GONE
        }
    }

    fun showRightIcon() {
        if (titleRightView != null) {
            titleRightView!!.visibility = VISIBLE
        }
        if (titleRightImage != null) {
            titleRightImage!!.visibility = VISIBLE
        }
    }

    /**
     * Null or empty data clears the adapter and sets this whole view GONE; for example, passing an
     * empty ArrayList hides the section. Otherwise the view becomes visible and the adapter
     * receives the list.
     */
    fun refreshData(datas: ArrayList<Any>?) {
        if (!datas.isNullOrEmpty()) {
            visibility = VISIBLE
            if (adapter != null) {
                adapter!!.setDatas(datas)
            }
        } else {
            if (adapter != null) {
                adapter!!.clearData()
            }
            visibility = GONE
        }
    }

    /**
     * The layout id and listener are set on the adapter before refreshData, so the new data is
     * used with them.
     */
    fun setItemData(layoutId: Int, datas: ArrayList<Any>?, listener: DefaultViewAdapter.ItemDataListener?) {
        if (adapter != null) {
            adapter!!.setLayoutId(layoutId)
        }
        if (adapter != null) {
            adapter!!.setItemDataListener(listener)
        }
        refreshData(datas)
    }

    /**
     * A null manager is ignored, so the current one stays.
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        if (layoutManager != null) {
            customRecyclerView?.setLayoutManager(layoutManager)
        }
    }

    /**
     * Reads the adapter's itemCount, or 0 if adapter has been set to null.
     */
    val dataSize: Int
        get() = if (adapter != null) adapter!!.itemCount else 0

    /**
     * This init block is declared after every property, so their initialisers, such as
     * isCycleRightIV = false, have already run when initViews reads them.
     */
    init {
        initViews()
    }
}
