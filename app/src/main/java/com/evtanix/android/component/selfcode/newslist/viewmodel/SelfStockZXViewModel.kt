/*
 * Holds a group bean in LiveData that fragments share. Fragments that share one view model
 * instance can observe group changes through it. An ancestor fragment must first create the
 * instance with shareFrom. Nested fragments then reach that same instance through sharedOf.
 */
package com.evtanix.android.component.selfcode.newslist.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean

class SelfStockZXViewModel : ViewModel() {

    private val mGroupBean = MutableLiveData<SelfCodeGroupBean>()

    fun getGroupBeanLiveData(): MutableLiveData<SelfCodeGroupBean> {
        return mGroupBean
    }

    fun setGroupBean(groupBean: SelfCodeGroupBean) {
        // LiveData.setValue must run on the main thread.
        mGroupBean.value = groupBean
    }

    companion object {
        private val TAG = "SelfStockZXViewModel"

        /**
         * Obtains the view model from the parent fragment's scope; throws when there is no parent fragment.
         */
        fun sharedOf(fragment: Fragment): SelfStockZXViewModel {
            var provider = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {

                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val parentFragment = fragment.parentFragment
                    if (parentFragment != null) {
                        // The recursion climbs one parent at a time. The instance it finds is then
                        // also cached in this fragment's store, so later calls return it directly.
                        return modelClass.cast(sharedOf(parentFragment))!!
                    }
                    // This is reached at a root fragment whose store never received the model, for
                    // example when no ancestor called shareFrom.
                    throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                }
            }
            )

            return provider.get(SelfStockZXViewModel::class.java)

        }

        fun shareFrom(fragment: Fragment): SelfStockZXViewModel {
            // This uses the default factory in this fragment's own store.
            return ViewModelProviders.of(fragment).get(SelfStockZXViewModel::class.java)
        }
    }
}
