/*
 * A NestedScrollView that also implements the IMyScrollView contract. It keeps its own list of
 * scroll listeners and fans out each scroll change to them. It forwards over-scroll events to an
 * optional ITTOThirContentExt once setThirdContentExt has been called. callScrollBy lets callers
 * move it through the interface, and the resulting position change reaches the same listeners.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.evtanix.hexinuilib.component.scrollview.IMyScrollView
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.ifind.market.detail.manager.ITTOThirContentExt
import java.util.ArrayList

class QuoteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), IMyScrollView {
    private var thirdContentExt: ITTOThirContentExt? = null

    /**
     * Holds at most one copy of each listener because of the contains checks. A null entry is
     * allowed and is skipped during dispatch.
     */
    private val scrollListeners = ArrayList<MyScrollView.OnScrollListener?>()

    override fun addOnScrollListener(onScrollListener: MyScrollView.OnScrollListener?) {
        if (!scrollListeners.contains(onScrollListener)) {
            scrollListeners.add(onScrollListener)
        }
    }

    override fun callScrollBy(x: Int, y: Int) {
        // scrollBy goes through scrollTo, so a real position change ends up in onScrollChanged
        // below and notifies the listeners.
        scrollBy(x, y)
    }

    public override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Nothing is forwarded until setThirdContentExt has supplied a target, and setting null
        // stops forwarding.
        thirdContentExt?.onScrollViewOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    public override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        for (l in scrollListeners) {
            // Listeners get null in place of the scroll view, so they must work only from the
            // coordinates, such as new y versus old y.
            l?.onScrollChanged(null, x, y, oldx, oldy)
        }
    }

    override fun removeOnScrollListener(onScrollListener: MyScrollView.OnScrollListener?) {
        if (scrollListeners.contains(onScrollListener)) {
            scrollListeners.remove(onScrollListener)
        }
    }

    fun setThirdContentExt(thirdContentExt: ITTOThirContentExt?) {
        this.thirdContentExt = thirdContentExt
    }
}
