/*
 * Keeps the asset price index list and a page id in LiveData so nested fragments can share and
 * observe them. ofFragment creates or returns the instance in a fragment's own store, and sharedOf
 * reaches the one held by the nearest ancestor. The setters can swap either LiveData object
 * outright.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.kamis.card.market.bond.assetprice.model.AssetPriceDefaultConfigModel
import java.util.Objects

class AssetPriceViewModel : ViewModel() {

    companion object {
        /**
         * 取父 Fragment 上共享的 ViewModel，找不到父 Fragment 时抛出异常
         */
        fun sharedOf(fragment: Fragment): AssetPriceViewModel {
            // The factory runs only when this fragment's store lacks an instance; its result is
            // then kept here, so later calls skip the climb.
            val viewModelStore = fragment.viewModelStore
            return ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val parentFragment = fragment.parentFragment
                    if (parentFragment != null) {
                        // Recurses one level up; reaching a fragment without a parent, whose store
                        // is also empty, ends in the exception below.
                        return Objects.requireNonNull(modelClass.cast(sharedOf(parentFragment)))
                    } else {
                        throw UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment.toString())
                    }
                }
            }).get(AssetPriceViewModel::class.java)
        }

        fun ofFragment(fragment: Fragment): AssetPriceViewModel {
            return ViewModelProviders.of(fragment).get(AssetPriceViewModel::class.java)
        }
    }

    private var indexListLiveData : MutableLiveData<ArrayList<AssetPriceDefaultConfigModel.IndexBean>> =
        MutableLiveData()

    private var frameIdLiveData : MutableLiveData<Int> =
        MutableLiveData()

    fun getIndexList():ArrayList<AssetPriceDefaultConfigModel.IndexBean>?{
        return indexListLiveData.value
    }

    fun getIndexListLiveData(): MutableLiveData<ArrayList<AssetPriceDefaultConfigModel.IndexBean>>{
        return indexListLiveData
    }

    fun getFrameId():Int{
        // 未设置或为 0 时使用默认页面 id
        return if (frameIdLiveData.value == null || frameIdLiveData.value == 0) {
            5226
        } else {
            // Example: a stored 7 is returned as 7, while null or 0 yields 5226.
            frameIdLiveData.value!!
        }
    }

    fun getFrameIdLiveData(): MutableLiveData<Int>{
        return frameIdLiveData
    }

    fun setIndexList(list:ArrayList<AssetPriceDefaultConfigModel.IndexBean>){
        indexListLiveData.value = list
    }

    fun setIndexListLiveData(liveData : MutableLiveData<ArrayList<AssetPriceDefaultConfigModel.IndexBean>>){
        // Observers registered on the replaced LiveData stay attached to it, not to the new one.
        indexListLiveData = liveData
    }

    fun setFrameIdLiveData(liveData : MutableLiveData<Int>){
        frameIdLiveData = liveData
    }

    fun setFrameId(frameId:Int){
        frameIdLiveData.value = frameId
    }

}
