package com.evtanix.ifind.market.first.page.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import java.util.Objects

class CBASPageViewModel : ViewModel() {

    var subTitleEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var subTitle: MutableLiveData<String> = MutableLiveData()

    /**
     * The title is dropped unless subTitleEnabled is true. An unset or null value counts as
     * disabled.
     */
    fun updateSubTitle(title: String?) {
        if (subTitleEnabled.value == true) {
            subTitle.value = title
        }
    }

    companion object {

        fun sharedOf(fragment: Fragment): CBASPageViewModel {
            // Creates no own instance: the model is taken from the parent fragment so nested fragments share it
            val provider = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Recurses up the parent chain. If no ancestor's store already holds the
                    // model, the topmost fragment has no parent and this throws, so some ancestor
                    // must create it first, for example via getFromFragment.
                    val parentFragment = fragment.parentFragment
                        ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                    val result = modelClass.cast(sharedOf(parentFragment))
                    return Objects.requireNonNull(result)
                }
            })
            return provider.get(CBASPageViewModel::class.java)
        }

        /**
         * The model shared with the page that hosts this fragment (sharedOf); when no ancestor
         * holds one, for example a page opened on its own, the fragment's own model.
         */
        fun get(fragment: Fragment): CBASPageViewModel {
            return try {
                sharedOf(fragment)
            } catch (e: UnsupportedOperationException) {
                getFromFragment(fragment)
            }
        }

        fun getFromFragment(fragment: Fragment): CBASPageViewModel {
            return ViewModelProviders.of(fragment)[CBASPageViewModel::class.java]
        }
    }
}
