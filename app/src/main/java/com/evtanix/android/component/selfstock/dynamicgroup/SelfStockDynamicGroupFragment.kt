/*
 * Shows the dynamic group screen from its layout, creates DynamicGroupViewModel in its own scope
 * during onCreate, and logs the main lifecycle callbacks.
 */
package com.evtanix.android.component.selfstock.dynamicgroup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog

class SelfStockDynamicGroupFragment : Fragment(R.layout.fragment_self_stock_dynamic_group) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onCreate()")
        // The returned model is dropped; the call only places it in this fragment's store, where a
        // child fragment's sharedOf lookup can find it when it climbs to this parent.
        DynamicGroupViewModel.obtain(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onViewCreated()")
    }

    override fun onResume() {
        super.onResume()
        HXLog.selfcodeLogger().i(TAG, "onResume()")
    }

    override fun onPause() {
        super.onPause()
        HXLog.selfcodeLogger().i(TAG, "onPause()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        const val TAG = "SelfStockDynamicGroupFragment"

        const val DELAY_MS = 500L
    }
}
