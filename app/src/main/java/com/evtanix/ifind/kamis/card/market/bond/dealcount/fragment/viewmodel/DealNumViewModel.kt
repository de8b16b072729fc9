/*
 * Shares tab state across fragments: the tab fragments, their tab models and the selected index,
 * each in a LiveData holder with a getter and a nullable value shortcut. An ancestor fragment
 * creates the instance with of. Its descendants reach that same instance with sharedOf, which
 * walks up the parent chain.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.kamis.card.market.bond.dealcount.model.DealNumTabModel
import java.util.Objects

class DealNumViewModel : ViewModel() {

    /**
     * Tab对应fragment承载数据
     */
    private var fragments: MutableLiveData<List<Fragment>> = MutableLiveData()

    /**
     * TabModel
     */
    private var tabModels: MutableLiveData<List<DealNumTabModel>> = MutableLiveData()

    /**
     * 当前tab下标对应的LiveData
     */
    private var tabIndex: MutableLiveData<Int> = MutableLiveData()

    var tabIndexLiveData: MutableLiveData<Int>
        get() = tabIndex
        set(value) {
            tabIndex = value
        }

    val tabIndexValue: Int?
        get() {
            // Null until setTabIndex has run once.
            return tabIndex.value
        }

    var fragmentsLiveData: MutableLiveData<List<Fragment>>
        get() = fragments
        set(value) {
            fragments = value
        }

    val fragmentsValue: List<Fragment>?
        get() {
            return fragments.value
        }

    var tabModelsLiveData: MutableLiveData<List<DealNumTabModel>>
        get() = tabModels
        set(value) {
            tabModels = value
        }

    val tabModelsValue: List<DealNumTabModel>?
        get() {
            return tabModels.value
        }

    /**
     * 设置当前 tab 的下标到LiveData
     */
    fun setTabIndex(index: Int) {
        // Uses setValue, so it must be called on the main thread, and it notifies active observers
        // at once.
        tabIndex.value = index
    }

    /**
     * 给TabItem 设置对应的 Fragment 数据
     */
    fun setFragments(tabList: List<Fragment>) {
        fragments.value = tabList
    }

    /**
     * 设置TabModel数据
     */
    fun setTabModels(list: List<DealNumTabModel>) {
        tabModels.value = list
    }

    companion object {
        /**
         * 以传入的fragment为作用域获取viewmodel
         */
        fun of(fragment: Fragment): DealNumViewModel {
            // Scoped to this fragment's own store, so this is the instance that sharedOf in its
            // child fragments finds.
            return ViewModelProviders.of(fragment).get(DealNumViewModel::class.java)
        }

        /**
         * 从 parent fragment 获取共享的 viewmodel，
         * 没有 parent fragment 时抛出异常
         */
        fun sharedOf(fragment: Fragment): DealNumViewModel =
            ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                // Runs only when this fragment's store has no DealNumViewModel yet. The result is
                // then cached in that store, so later calls skip the walk.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val parentFragment = fragment.parentFragment
                        ?: throw UnsupportedOperationException(
                            "Cannot find the value of type:${modelClass} from fragment:${fragment}"
                        )
                    // Recurses to the parent. If of(parent) already ran, the parent's instance is
                    // returned and also stored under the child. If no ancestor holds one, the walk
                    // reaches a fragment with no parent and throws.
                    return Objects.requireNonNull(modelClass.cast(DealNumViewModel.sharedOf(parentFragment)))
                }
            }).get(DealNumViewModel::class.java)
    }

}
