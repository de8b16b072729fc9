/*
 * Shows one SelfStockIndexFragment per BanKuaiModel entry in R.id.fl_container, and switches among
 * them as SelfStockChildViewModel.bkModelLiveData changes. Each new model reaches showModel, which
 * finds the child tagged with the model's entryId or adds a new one. It then detaches the child
 * shown before, attaches the new one and commits at once. Children stay tagged by entry, so
 * returning to an entry reuses its fragment.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SelfStockIndexContainerFragment : Fragment(R.layout.fragment_self_stock_index_container) {

    /**
     * This is the child now attached, and it stays null until the first model arrives. Fragment's
     * equals is identity, so the check in showModel compares instances.
     */
    private var currentFragment: Fragment? = null
    private lateinit var viewModel: SelfStockViewModel
    /**
     * Kept as one field so the same observer instance is registered each time. It hands this
     * fragment to the static showModel.
     */
    private val modelObserver: Observer<BanKuaiModel> = Observer { showModel(this, it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                32618,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        viewModel = SelfStockViewModel.obtain(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                32619,
                arrayOf(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Because it is tied to viewLifecycleOwner, the observer is removed when the view is
        // destroyed. Once registered again on a new view, it receives the current model again.
        SelfStockChildViewModel.obtain(this).bkModelLiveData.observe(
            viewLifecycleOwner, modelObserver
        )
    }

    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                32620,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onResume()
        SelfStockChildViewModel.obtain(this).bkModelLiveData.value?.apply {
            HXLog.selfcodeLogger()
                .i(CHILD_CONTAINER_TAG, "onResume()\t${entryId}\t${entryName}")
        }
    }

    /**
     * Returns the model's entryId unless a patch supplies the result. The value is the child's
     * tag, used both for lookup and when adding.
     */
    private fun entryIdOf(model: BanKuaiModel): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(model),
            this,
            changeQuickRedirect,
            false,
            32617,
            arrayOf(BanKuaiModel::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        return model.entryId
    }

    companion object {
        const val CHILD_CONTAINER_TAG = "SelfStockChildContainerFragment"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun showModel(
            fragment: SelfStockIndexContainerFragment,
            model: BanKuaiModel
        ) {
            if (PatchProxy.proxy(
                    arrayOf(fragment, model),
                    null,
                    changeQuickRedirect,
                    true,
                    32621,
                    arrayOf(SelfStockIndexContainerFragment::class.java, BanKuaiModel::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            HXLog.selfcodeLogger().i(CHILD_CONTAINER_TAG, "modelObserver()")
            val transaction = fragment.childFragmentManager.beginTransaction()
            // findFragmentByTag also finds children that were detached earlier, so they are
            // attached again rather than recreated.
            var child = fragment.childFragmentManager.findFragmentByTag(fragment.entryIdOf(model))
            if (child == null) {
                child = SelfStockIndexFragment()
                transaction.add(R.id.fl_container, child, fragment.entryIdOf(model))
            }
            // Trace: model A adds child A and attaches it. Model B adds child B, caps A at STARTED
            // and detaches it. A again finds child A by tag, detaches B and reattaches A. A repeat
            // of the current entry changes nothing.
            if (child != fragment.currentFragment) {
                fragment.currentFragment?.let {
                    transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                    transaction.detach(it)
                }
                transaction.setMaxLifecycle(child, Lifecycle.State.RESUMED)
                transaction.attach(child)
            }
            // This is set before the commit, so currentFragment moves to the new child even if the
            // commit throws.
            fragment.currentFragment = child
            try {
                // Runs the transaction synchronously and allows it after state is saved. A failure
                // is caught and only logged as ERROR with the child's and the container's state,
                // and the transaction is not retried.
                transaction.commitNowAllowingStateLoss()
            } catch (ex: Exception) {
                // 自选指标条异常
                ElkLogUploadManager.logWithType(
                    "ERROR", CHILD_CONTAINER_TAG,
                    "modelObserver.onChanged()\t${child.isAdded}\t${child.isStateSaved}\t${child.id}\t${child.isStateSaved}\t${fragment.isAdded}\t${fragment.isResumed}"
                )
            }
        }
    }
}
