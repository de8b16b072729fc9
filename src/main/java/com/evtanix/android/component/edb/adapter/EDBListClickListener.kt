/*
 * Holds the holder reference, entry, label, view model and position captured when the listener is
 * created. On each click it forwards all of them, together with the clicked view, to
 * EDBListViewHolder.dispatchTopMenuClick.
 */
package com.evtanix.android.component.edb.adapter

import android.view.View
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.edb.viewmodel.EDBListViewModel
import kotlin.jvm.internal.Ref

class EDBListClickListener(
    val holderRef: Ref.ObjectRef<CommonEDBRecyclerViewAdapter.EDBListViewHolder>,
    val bean: EDBListResponseModel.EDBBean,
    val label: String,
    val viewModel: EDBListViewModel,
    val position: Int,
): View.OnClickListener {
    override fun onClick(v: View?) {
        CommonEDBRecyclerViewAdapter.EDBListViewHolder.dispatchTopMenuClick(
            holderRef,
            bean,
            label,
            viewModel,
            position,
            v
        )

    }
}
