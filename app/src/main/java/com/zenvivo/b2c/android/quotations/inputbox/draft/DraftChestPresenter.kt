/*
 * Loads and deletes drafts through a DraftRepository built from tag and userId. Every view call
 * made from a repository callback is posted to a main-looper Handler, so the view is updated on
 * the main thread whichever thread the repository calls back on. attachView must come before a
 * load or delete for the view to get any updates.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import android.os.Handler
import android.os.Looper
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData

class DraftChestPresenter(tag: String, userId: String) : DraftChestContract.Presenter {
    /**
     * Read when each posted runnable runs, not when it is posted. Callbacks that arrive after
     * detachView therefore do nothing.
     */
    private var view: DraftChestContract.View? = null
    private val repository: DraftRepository = DraftRepository(tag, userId)
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun detachView() {
        view = null
    }

    override fun attachView(view: DraftChestContract.View) {
        this.view = view
    }

    override fun loadDrafts() {
        view?.showLoading()
        repository.getArticleDrafts(object : DraftRepository.CallBack<List<DraftData>> {
            override fun onSuccess(result: List<DraftData>) {
                handler.post {
                    // An empty result shows the empty state instead of an empty list.
                    if (result.isEmpty()) {
                        view?.showEmptyView()
                    } else {
                        view?.showDraftList(result as MutableList<out DraftData>)
                    }
                }
            }

            override fun onError(e: Exception) {
                handler.post { view?.showLoadError() }
            }

            // Loading is hidden in its own callback, separate from success or error.
            override fun onComplete() {
                handler.post { view?.hideLoading() }
            }

        })
    }

    /**
     * showLoading is always sent. When needRefresh is false, no result, error or hideLoading call
     * from this delete reaches the view.
     */
    override fun deleteDrafts(draftList: MutableList<out DraftData>, needRefresh: Boolean) {
        view?.showLoading()
        repository.deleteDraftsWithCallback(
            draftList,
            object : DraftRepository.CallBack<Int> {
                override fun onSuccess(result: Int) {
                    if (needRefresh) {
                        handler.post { view?.showDeleteSuccess() }
                    }
                }

                override fun onError(e: Exception) {
                    if (needRefresh) {
                        handler.post { view?.showDeleteError() }
                    }
                }

                override fun onComplete() {
                    if (needRefresh) {
                        handler.post { view?.hideLoading() }
                    }
                }

            })
    }

}
