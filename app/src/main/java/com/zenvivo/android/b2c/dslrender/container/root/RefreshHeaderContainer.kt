/*
 * Refresh header for SmartRefreshLayout that hosts a single caller-supplied view. setHeaderView
 * drops any previous content and adds the new view at full width with wrapped height.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class RefreshHeaderContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    fun setHeaderView(headerView: View) {
        removeAllViews()
        addView(headerView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }
}
