/*
 * Lazily resolves a ViewModel of vmClass for the target fragment: its own ViewModelStore is
 * checked first, and on a miss the factory asks the parent fragment the same way, climbing until
 * some ancestor already holds one. The found instance is stored in each store passed on the way
 * back down. The result is cached in viewModel after the first successful read.
 */
package com.evtanix.global.international.component_ktx.sharedvm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 项目中使用的懒加载对象，用于共享ViewModel。方法很简单，就是如果找不到对应的viewModel，就去父的fragment去找
 */
class SharedViewModelLazy<VM : ViewModel>(
    private val target: Fragment,
    private val vmClass: Class<VM>,
) : Lazy<VM> {

    private fun createViewModel(fragment: Fragment): VM {
        return ViewModelProvider(
            fragment.viewModelStore, // viewModelProvider会解耦对应的ViewModel的创建和销毁
            object : ViewModelProvider.Factory { // ViewModel的工厂类
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Each level recurses one step up; the top-most fragment has no parent and
                    // throws, so no new instance is ever built here.
                    val parentFragment = fragment.parentFragment
                    if (parentFragment != null) {
                        return modelClass.cast(createViewModel(parentFragment))!!
                    } else {
                        throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                    }
                }
            },
        ).get(vmClass)
    }

    private var viewModel: VM? = null

    /**
     * 当有fragment调用Lazy和by关键字，就会调用到这个方法，在这个方法里面首先会去调用相关viewModel的获取需求
     */
    override val value: VM
        get() {
            var viewModel = viewModel
            // A throw leaves the field null, so the next read tries the lookup again.
            if (viewModel == null) {
                viewModel = createViewModel(target)
                this.viewModel = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean {
        // True only after a read of value has returned without throwing.
        return viewModel != null
    }
}
