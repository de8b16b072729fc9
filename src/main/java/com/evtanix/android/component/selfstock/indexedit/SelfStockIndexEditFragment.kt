/*
 * Hosts a child content fragment and forwards the page index and board model from this fragment's
 * arguments to it.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.component.selfstock.indexedit.viewmodel.IndexManagerViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R

class SelfStockIndexEditFragment : Fragment(R.layout.fragment_self_stock_index_edit) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IndexManagerViewModel.forFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment is looked up here, once the layout is inflated. If it is not a
        // SelfCodeIndexEditContentFragment, or there are no arguments, nothing is forwarded.
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_layout_index_function_manager)
        if (fragment is SelfCodeIndexEditContentFragment) {
            arguments?.let {
                // getInt yields 0 when "edit_index" is absent.
                val currentPage = it.getInt("edit_index")
                fragment.setCurrentPage(currentPage)
                // 传入板块数据
                fragment.setBanKuaiModel(it.getSerializable("bankuaiModel") as BanKuaiModel?)
            }
        }
    }
}
