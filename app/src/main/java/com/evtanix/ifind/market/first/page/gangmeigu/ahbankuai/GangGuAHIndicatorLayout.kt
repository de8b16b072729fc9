/*
 * Draws a row of dot indicators for a horizontally paged RecyclerView, with one ImageView per
 * adapter item and the current item shown with the selected icon. bindView attaches a scroll
 * listener: when scrolling stops, it reads the first fully visible position from a
 * LinearLayoutManager and redraws the dots if that position changed. It also attaches an adapter
 * observer that redraws on onChanged, and then draws once. Every redraw removes all the child dots
 * and builds them again, so setIndicatorRes only affects redraws that happen after it.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R

class GangGuAHIndicatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val INITIAL_POSITION = 0
    }

    private var selectedPosition = INITIAL_POSITION

    @DrawableRes
    private var selectedIconRes: Int = R.drawable.icon_indicator_select

    @DrawableRes
    private var unselectedIconRes: Int = R.drawable.icon_indicator_unselect

    private fun addIndicatorDot(isSelected: Boolean) {
        // The drawable comes from SkinManager when the dot is created, so existing dots keep their
        // old skin until the next redraw.
        val dotDrawable = SkinManager.getInstance()
            .getDrawable(if (isSelected) selectedIconRes else unselectedIconRes)

        val indicatorView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.DP_2)
                marginEnd = resources.getDimensionPixelSize(R.dimen.DP_2)
            }
            setImageDrawable(dotDrawable)
        }
        addView(indicatorView)
    }

    private fun updateIndicators(@DrawableRes selectPosition: Int, @DrawableRes indicatorCount: Int) {
        selectedPosition = selectPosition
        removeAllViews()
        // At least one dot is always drawn, so an empty adapter still shows one selected dot. With
        // 3 items and position 1, the row is unselected, selected, unselected.
        val itemCount = maxOf(indicatorCount, INITIAL_POSITION + 1)

        if (itemCount == 1) {
            // 只有一项时，展示为选中圆点
            addIndicatorDot(true)
        } else if (itemCount > 0) {
            // 多项时，仅选中位置为选中样式，其余为未选中样式
            for (index in 0 until itemCount) {
                addIndicatorDot(selectPosition == index)
            }
        }
    }


    fun bindView(recyclerView: RecyclerView, selectPosition: Int = INITIAL_POSITION) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        // A value of -1 means no item is fully visible, so the current dots are
                        // kept.
                        if (selectedPosition != firstVisibleItemPosition && firstVisibleItemPosition != -1) {
                            updateIndicators(firstVisibleItemPosition, recyclerView.adapter?.itemCount ?: 0)  // 更新指示器
                        }
                    }
                }
            }
        })
        // The adapter must be set before bindView, or no observer is registered. Only a full
        // onChanged triggers a redraw here; range notifications do not.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateIndicators(selectedPosition, recyclerView.adapter?.itemCount ?: 0)  // 数据变更时更新指示器
            }
        })
        updateIndicators(selectPosition, recyclerView.adapter?.itemCount ?: 0)

    }

    /**
     * 设置指示器的资源
     */
    fun setIndicatorRes(selectRes: Int, unSelectRes: Int) {
        this.selectedIconRes = selectRes
        this.unselectedIconRes = unSelectRes
    }
}
