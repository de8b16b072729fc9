package com.evtanix.android.component.selfstock.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R

/**
 * The content SelfStockFragment shows for a normal (not dynamic) self-stock group, kept in
 * SelfStockViewModel and reused across group switches, beside SelfStockDynamicGroupFragment: the
 * group's stock table (SelfStockTableFragment). The group chosen in SelfStockFragment is handed to
 * the children through SelfStockChildViewModel; until one is chosen they show the self group.
 */
class SelfStockNormalGroupFragment : Fragment(R.layout.fragment_self_stock_normal_group) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupModel = SelfStockViewModel.sharedOf(this).getBanKuaiModelData()
        if (groupModel.value == null) {
            SelfStockChildViewModel.sharedOf(this).setBkModel(BanKuaiModel().apply {
                setEntry(SelfCodeCustomGroupManager.toListManagerEntry(SelfCodeCustomGroupManager.getInstance().selfGroup))
            })
        }
        groupModel.observe(viewLifecycleOwner) { SelfStockChildViewModel.sharedOf(this).setBkModel(it) }
    }
}
