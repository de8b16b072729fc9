/*
 * Hosts a DSL-rendered page inside a fragment. The first time the fragment comes to the
 * foreground, it asks the DSL render API for the page named by the subclass. The page fragment
 * that comes back is added as a child into the container layout. A render-finished flag kept in
 * the page view model ensures this request is made only once per page.
 */
package com.evtanix.android.base_kamis

import androidx.fragment.app.Fragment
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.AbstractPageViewModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.zenvivo.android.b2c.dslrender.container.DslPageFragment
import com.zenvivo.android.b2c.dslrender_api.api.DslRenderCallBack
import com.zenvivo.android.b2c.dslrender_api.api.ResultCode
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

abstract class KamisBaseFragment : AbstractPageFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.page_kamis_container
    }

    /**
     * The DSL page supplies its own content, so the standard title bar is hidden.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().also { it.setTitleBarVisible(false) }
    }

    override fun onForeground(foregroundType: Int) {
        super.onForeground(foregroundType)
        // The flag is set right after the request is issued, not in the render callback, so later
        // foreground events never request the page again, whatever the render result.
        if (!isRenderFinished) {
            createDslPage(this)
            isRenderFinished = true
        }
    }

    abstract fun getDslPageName(): String

    private var isRenderFinished: Boolean
        /**
         * Read from the page view model, with the callback supplying false as the initial value.
         */
        private get() = getVariable(
            "renderFinished",
            object : AbstractPageViewModel.VariableCallback {
                override fun create(): Any {
                    return false
                }
            }) as Boolean
        private set(renderFinished) {
            abstractPageViewModel.setVariable("renderFinished", renderFinished)
        }

    private fun createDslPage(fragment: Fragment) {
        val params = LinkedHashMap<String, String>()
        DSLRenderProvider.getDslRenderApi()?.createDslPageFragment(
            getDslPageName(),
            object : DslRenderCallBack {
                override fun onRenderResult(
                    pageFragment: DslPageFragment?,
                    code: ResultCode,
                    resultMsg: String?
                ) {
                    // Any result other than CODE_FAILED is accepted as long as a fragment came
                    // back. commitAllowingStateLoss lets the add go ahead even if the callback
                    // arrives after the host has saved its state.
                    if (pageFragment != null && code != ResultCode.CODE_FAILED) {
                        fragment.childFragmentManager.beginTransaction()
                            .add(R.id.dsl_root_container, pageFragment)
                            .commitAllowingStateLoss()
                    }
                }

            },
            params,
            HxNativeWebEngineInitializaor.getInstance().engine
        )
    }

}
