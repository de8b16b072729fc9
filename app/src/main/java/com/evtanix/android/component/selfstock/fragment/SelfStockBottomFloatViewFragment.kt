/*
 * Hosts a SelfCodeBottomFunctionLayout taken from the fragment's layout and passes lifecycle
 * events and runtime parameters on to it: pause calls onBackground, resume calls onForeground and
 * destroy calls onRemove. The view is inflated once and reused by later onCreateView calls, so the
 * layout keeps its state for the life of the fragment instance. dismiss and parseRuntimeParam use
 * the lateinit layout, so they need onCreateView to have run first.
 */
package com.evtanix.android.component.selfstock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtanix.android.component.selfcode.first.SelfCodeBottomFunctionLayout
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam

class SelfStockBottomFloatViewFragment : Fragment(R.layout.fragment_self_stock_bottom_float_view) {
    private lateinit var rootView: View
    private lateinit var bottomFunctionLayout: SelfCodeBottomFunctionLayout

    fun dismiss() {
        bottomFunctionLayout.dismiss()
    }

    /**
     * A cached rootView is returned as is instead of being inflated again. The !! relies on the
     * layout id given to the constructor, which makes super inflate a non-null view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (!::rootView.isInitialized) {
            super.onCreateView(inflater, container, savedInstanceState)!!.also {
                rootView = it
                bottomFunctionLayout = it.findViewById(R.id.function_container)
            }
        } else rootView

    override fun onDestroy() {
        super.onDestroy()
        bottomFunctionLayout.onRemove()
    }

    override fun onPause() {
        super.onPause()
        bottomFunctionLayout.onBackground()
    }

    override fun onResume() {
        super.onResume()
        bottomFunctionLayout.onForeground()
    }

    fun parseRuntimeParam(param: EQParam) {
        bottomFunctionLayout.parseRuntimeParam(param)
    }

    companion object {
        const val TAG = "SelfStockBottomFloatViewFragment"
    }
}
