/*
 * Shows an arbitrary layout as a tab page, chosen by a layout id passed in the fragment arguments.
 * The Builder stores the id in a Bundle under EXTRA_LAYOUT_ID, and onCreate reads it back into
 * layoutId. onCreateView then inflates that layout or falls back to a blank view. The id must be
 * set before build, because that is when the arguments are fixed.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BondF5HistoryTabFragment : LifeCycleFragment() {

    class Builder {
        /**
         * Defaults to 0, which onCreateView treats like a missing id, so it shows a blank view.
         */
        private var layoutId = 0

        fun build(): BondF5HistoryTabFragment {
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                108512,
                arrayOf(),
                BondF5HistoryTabFragment::class.java
            ).let {
                if (it.isSupported) {
                    return it.result as BondF5HistoryTabFragment
                }
                val args = Bundle()
                // The id is always written, so a built fragment always has the key, even when
                // setLayoutId was never called.
                args.putSerializable(EXTRA_LAYOUT_ID, this.layoutId)
                return BondF5HistoryTabFragment().apply {
                    arguments = args
                }
            }
        }


        fun setLayoutId(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Stays -1, the same value as NO_LAYOUT_ID, when the arguments lack the key, for example when
     * the fragment is created without the Builder.
     */
    private var layoutId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 108510,
                arrayOf(Bundle::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        arguments?.let { arguments ->
            if (arguments.containsKey(EXTRA_LAYOUT_ID)) {
                layoutId = arguments.getSerializable(EXTRA_LAYOUT_ID) as Int
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            108511,
            arrayOf(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        ).let {
            if (it.isSupported) {
                return it.result as View
            }
            // Without a layout id an empty placeholder view is shown.
            return if (layoutId > 0) {
                // The layout is inflated with no parent, so layout params on its root element are
                // not applied here, and the view is attached to its container afterwards by the
                // fragment framework.
                inflater.inflate(layoutId, null as ViewGroup?, false)
            } else {
                View(requireContext())
            }
        }
    }

    companion object {
        const val EXTRA_LAYOUT_ID = "extra:layoutId"
        const val NO_LAYOUT_ID = -1

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
