/*
 * Shows an order list with a search bar above it and puts the current order count in the host
 * title bar. The starting count comes from the fragment arguments in onCreate. The child list's
 * listener then updates it, and the title is redrawn on each resume and on each change. The root
 * view is cached, and view setup runs only once, so a recreated view reuses the same widgets and
 * child fragment.
 */
package com.evtanix.android.component.edb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11133"])
@SupportPage(cbasId = "orderEdb", frameId = 11133)
class EDBAddOrderPage : Fragment(R.layout.edb_add_order_page) {
    companion object {
        const val TAG = "EDBAddOrderPage"
    }

    private lateinit var searchContainer: LinearLayout

    private lateinit var editer: HXEditText

    /**
     * Starts at 0 and stays 0 when the "extra:general" argument is absent or not an Int.
     */
    private var orderCount = 0

    private var homePageTabView: EDBHomePageTabView? = null

    /**
     * Cleared after the first initViews, because onCreateView hands back the cached rootView and
     * the setup must not run on it again.
     */
    private var needsInit = true

    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.debug(TAG, "onCreate()$this")
        super.onCreate(savedInstanceState)

        arguments?.getSerializable("extra:general")?.let {
            if (it is Int) {
                orderCount = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.debug(TAG, "onCreateView()$this")

        // The first call inflates the layout given to the Fragment constructor through super and
        // caches it. Later calls return that same view instead of inflating a new one.
        return rootView ?: super.onCreateView(inflater, container, savedInstanceState).also { rootView = it }
    }

    override fun onStart() {
        Log.debug(TAG, "onStart()$this")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.debug(TAG, "onViewCreated()$this")
        super.onViewCreated(view, savedInstanceState)

        if (needsInit) {
            needsInit = false

            initViews()
        }
    }

    override fun onResume() {
        Log.debug(TAG, "onResume()$this")
        super.onResume()

        refreshTitle()
    }

    override fun onPause() {
        Log.debug(TAG, "onPause()$this")
        super.onPause()
    }

    override fun onStop() {
        Log.debug(TAG, "onStop()$this")
        super.onStop()
    }

    override fun onDestroyView() {
        Log.debug(TAG, "onDestroyView()$this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.debug(TAG, "onDestroy()$this")
        super.onDestroy()
    }

    private fun initViews() {
        searchContainer = requireView().findViewById(com.evtanix.evmelin.R.id.search_container)
        editer = requireView().findViewById(com.evtanix.evmelin.R.id.search_editview)

        // This second guard keeps a retained tab view from being added to list_container twice.
        if (homePageTabView == null) {
            homePageTabView = EDBHomePageTabView(2, 1).also {
                it.cbasId = "shoucang"
                it.orderTotalListener = object : EDBHomePageTabView.OnOrderTotalChangeListener {
                    override fun onTotalChanged(totalNum: Int) {
                        // Non-negative values are the total; -1 adds one, other negatives remove one
                        when {
                            // Example: with orderCount 5, a callback of 8 sets 8, a callback of -1
                            // gives 6, and a callback of -3 gives 4.
                            totalNum >= 0 -> orderCount = totalNum
                            totalNum == -1 -> orderCount++
                            else -> orderCount--
                        }
                        // Redraws right away so the title follows every change while the page is
                        // showing.
                        refreshTitle()
                    }
                }
            }

            // The commit is asynchronous, so the child attaches after this method returns.
            childFragmentManager.beginTransaction().add(R.id.list_container, homePageTabView!!).commit()
        }

        setupSearchBar()
    }

    private fun setupSearchBar() {
        searchContainer.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color),
            resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_3), 0, 0
        )

        // Since the field cannot take focus, a tap does not raise the keyboard. Taps on both the
        // field and its container go to openSearch.
        editer.isFocusable = false
        searchContainer.setOnClickListener {
            openSearch()
        }
        editer.setOnClickListener {
            openSearch()
        }
    }

    private fun openSearch() {
        // The "sousuo" event is sent before the navigation action runs.
        CBASUtil.sendCbas("sousuo")

        val action = EQGotoFrameAction(1, 7340)
        action.param = EQParam(189, 10).apply {
            putExtraKeyValue("edb_function_type", 1)
        }
        // requireContext throws if the fragment is not attached, so this is safe only from the
        // click listeners while the view exists.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    private fun refreshTitle() {
        val titleBar = MiddlewareProxy.getTitleBar(context)
        val mTitleBarStruct = TitleBarStruct()
        mTitleBarStruct.titleBarType = 2
        // When no title bar is found for this context, the title is left as it is.
        if (titleBar != null) {
            val sText = resources.getString(R.string.ifind_string_edb_ordered_title)
            // The resource string takes orderCount as its format argument, so a count of 3 is
            // placed into that template.
            val szTitle = String.format(sText, orderCount)
            titleBar.setTitleBarStruct(mTitleBarStruct, szTitle)
        }
    }
}
