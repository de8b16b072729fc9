/*
 * Plain View subclass with no added behavior; instances serve as colored separator rows between
 * container children.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
