/*
 * Keeps the dialog's selected group and its editable flag in LiveData so that fragments can read
 * and observe them. getLocal binds one instance to a fragment, while sharedOf walks up the parent
 * fragments to reuse an instance already stored higher up, so an ancestor must obtain it first.
 */
package com.evtanix.android.component.selfcode.group.business

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.component.stockgroup.BanKuaiModel
import java.util.Objects

/**
 * 设置数据流
 * model: 选中的走势板块
 * editable: 是否可编辑
 *
 */
class SelfStockGroupDialogViewModel : ViewModel() {

    /** 是否编辑的livedata(默认可编辑) */
    private val editableLiveData = MutableLiveData<Boolean>().also {
        it.value = true
    }

    /** 选中的组的livedata */
    private val modelLiveData = MutableLiveData<BanKuaiModel>()


    /** 得到选中的自选组 */
    fun getSelectedModel(): BanKuaiModel? {
        return modelLiveData.value
    }

    fun getModelLiveData(): MutableLiveData<BanKuaiModel> {
        return modelLiveData
    }

    /**
     * 是否可编辑(默认可编辑)
     */
    fun getEditable(): Boolean {
        // The elvis default matches the initial value, so callers get editable unless
        // setEditable(false) was called.
        return editableLiveData.value ?: true
    }

    /**
     * 设置选中组
     */
    fun setModel(model: BanKuaiModel?) {
        modelLiveData.value = model
    }


    /**
     * 设置是否可编辑
     */
    fun setEditable(able: Boolean) {
        editableLiveData.value = able
    }

    companion object {
        private const val tag = "SelfStockChildViewModel"

        const val modeNone = "none"
        const val modeSingle = "single"
        const val modeMulti = "multi"


        /**
         * 获取局部数据
         */
        fun getLocal(fragment: Fragment): SelfStockGroupDialogViewModel {
            return ViewModelProviders.of(fragment).get(SelfStockGroupDialogViewModel::class.java)
        }

        /**
         * 获取公共数据
         */
        fun sharedOf(fragment: Fragment): SelfStockGroupDialogViewModel {
            // Looks in this fragment's own store first; on a miss the factory recurses into the
            // parent, and the ancestor's instance is then cached here too. Both this and getLocal
            // use the default class key, so an instance made by getLocal(parent) is found; if no
            // ancestor holds one, the top fragment throws.
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return Objects.requireNonNull(modelClass.cast(sharedOf(fragment.parentFragment
                            ?: throw
                            UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment"))))
                }

            }).get(SelfStockGroupDialogViewModel::class.java)
        }
    }
}
