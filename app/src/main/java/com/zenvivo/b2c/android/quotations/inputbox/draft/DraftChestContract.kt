/*
 * Defines how the draft list screen and its presenter talk. The presenter loads or deletes drafts,
 * then drives the view through loading, empty, list, load-error and delete-result callbacks.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData

class DraftChestContract {
    interface View {
        fun showLoading()
        fun hideLoading()
        fun showLoadError()
        fun showEmptyView()
        fun showDraftList(draftList: MutableList<out DraftData>)
        fun showDeleteSuccess()
        fun showDeleteError()
    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun loadDrafts()
        /**
         * needRefresh says whether the view should hear how the delete turned out.
         */
        fun deleteDrafts(draftList: MutableList<out DraftData>, needRefresh: Boolean)
    }
}
