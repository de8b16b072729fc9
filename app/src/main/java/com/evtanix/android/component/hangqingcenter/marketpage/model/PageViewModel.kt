/*
 * Holds state shared by the market pages as LiveData: the config manager that owns the tab list,
 * the edit-dialog manager and the selected tab. Tab reads and writes and the dialog calls go to
 * whichever manager is the current value. Each of these calls does nothing, or returns null, until
 * a manager has been set. An instance is scoped either to one fragment or, through sharedOf, to
 * the nearest ancestor fragment that already holds one.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.model

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.component.hangqingcenter.marketpage.manager.MarketEditDialogManager
import com.evtanix.android.component.hangqingcenter.marketpage.manager.MarketPageConfigManager
import java.util.Objects

class PageViewModel : ViewModel() {

    /**
     * getTabList and updateTabs work on the current value only, so tabs set before a manager is
     * posted are dropped.
     */
    var pageConfig = MutableLiveData<MarketPageConfigManager>()
    var editDialogManager = MutableLiveData<MarketEditDialogManager>()
    var selectedTab = MutableLiveData<PageModel.TabBean>()

    fun showEditDialog() {
        // Does nothing when no dialog manager has been set.
        editDialogManager?.value?.show()
    }

    fun dismissEditDialog() {
        editDialogManager?.value?.commitAndDismiss()
    }

    fun getTabList(): List<PageModel.TabBean>? {
        return pageConfig.value?.getTabs()
    }

    fun updateTabs(tabList: MutableList<PageModel.TabBean>) {
        pageConfig.value?.setTabs(tabList)
    }

    companion object {

        fun ofFragment(fragment: Fragment): PageViewModel {
            // Scoped to this fragment's own store, so this is where a top-level fragment must
            // create the instance that sharedOf later finds.
            return ViewModelProviders.of(fragment).get(PageViewModel::class.java)
        }

        // Takes the instance from the parent fragment, so nested pages share one model
        fun sharedOf(fragment: Fragment): PageViewModel {
            // The factory runs only when this fragment's store has no PageViewModel yet. It asks
            // the parent, which may in turn ask its own parent, so for C under P under R the call
            // walks up to R. R returns its existing model, which P and C then cache. If the top
            // fragment has no instance and no parent, the exception below is thrown.
            return ViewModelProvider(fragment.viewModelStore, object: ViewModelProvider.Factory{

                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return fragment.parentFragment?.let {
                        // The cast checks the returned model against the requested class before it
                        // is stored.
                        Objects.requireNonNull(modelClass.cast(sharedOf(it)))
                    } ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                }
            }).get(PageViewModel::class.java)
        }
    }
}
