/*
 * Shows the bond asset price card as a three-column grid of index items. Its data comes from the
 * AssetPriceIndexRequestManager reached through getInstance. A frame id given in props goes into
 * the fragment arguments, then into the ViewModel, and then becomes the manager's request id. Each
 * resume copies the manager's current index list into the ViewModel, which the adapter observes,
 * and subscribes to refreshes. Each pause unsubscribes and leaves the request queue.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.selfstock.indexedit.manager.AssetPriceIndexRequestManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.kamis.card.market.bond.assetprice.adapter.AssetPriceAdapter
import com.evtanix.ifind.kamis.card.market.bond.assetprice.viewmodel.AssetPriceViewModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.util.HexinUtils

class MarketBondAssetPriceFragment : Fragment(), AssetPriceIndexRequestManager.DataRefreshListener {

    private lateinit var moreView: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AssetPriceAdapter
    private var rootView: View? = null
    private lateinit var assetPriceViewModel: AssetPriceViewModel

    companion object {

        private const val frameIdKey = "frameId"
        private const val androidFrameIdKey = "androidFrameId"
        private const val spanCount = 3

        @JvmStatic
        fun create(props: Map<String, Any>?): MarketBondAssetPriceFragment {
            val fragment = MarketBondAssetPriceFragment()
            val args = Bundle()
            // 框架id通过props中的androidFrameId传递进来
            (props?.get(androidFrameIdKey) as? String)?.let { frameId ->
                if (HexinUtils.isDigitsOnly(frameId)) {
                    args.putInt(frameIdKey, frameId.toInt())
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assetPriceViewModel = AssetPriceViewModel.ofFragment(this)
        /**
         * 框架Id通过arguments传递，在这里取出并保存到ViewModel中，供整个Fragment页面使用
         */
        arguments?.run {
            // Bundle.getInt returns 0 when the key is absent, so a rejected or missing frame id
            // reaches the ViewModel as 0, not null.
            assetPriceViewModel.getFrameIdLiveData().value = getInt(frameIdKey)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_bond_asset_price_dsl_card_view, container,
            false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moreView = view.findViewById(R.id.asset_price_ll_more)
        recyclerView = view.findViewById(R.id.asset_price_recyclerview)
        // The manager is reached through getInstance, so this request id is set on shared state
        // rather than on an object owned by this fragment.
        AssetPriceIndexRequestManager.getInstance().apply {
            setRequestId(assetPriceViewModel.getFrameId())
        }
        bindMoreViewClick()
        // The adapter must exist before observeViewModel runs, because LiveData can deliver its
        // current value at once and the observer uses the lateinit adapter.
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get a duplicate observer.
        assetPriceViewModel.getIndexListLiveData().observe(viewLifecycleOwner) { addedIndexBeans ->
            adapter.updateData(addedIndexBeans)
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.layoutManager = layoutManager
        adapter = AssetPriceAdapter(requireContext())
        recyclerView.adapter = adapter
    }

    private fun bindMoreViewClick() {
        moreView.setOnClickListener(::onMoreViewClicked)
    }

    private fun onMoreViewClicked(view: View?) {
        val action = EQGotoFrameAction(1, 5245)
        // Navigation happens only while a context is available; a null context skips it with no
        // error.
        context?.let {
            AppProvider.startPage(it, action)
        }
    }

    private fun requestIndexData() {
        // Uses whatever list the manager already holds, so the grid is filled before
        // startMarketRequest is called in onResume.
        AssetPriceIndexRequestManager.getInstance().getIndexBeans().run {
            assetPriceViewModel.setIndexList(this)
        }
    }

    override fun onResume() {
        super.onResume()
        requestIndexData()
        // Registering here pairs with the removal in onPause, so this fragment gets refresh
        // callbacks only between resume and pause.
        AssetPriceIndexRequestManager.getInstance().run {
            addDataRefreshListener(this@MarketBondAssetPriceFragment)
            startMarketRequest()
        }
    }

    override fun onPause() {
        super.onPause()
        AssetPriceIndexRequestManager.getInstance().run {
            removeDataRefreshListener(this@MarketBondAssetPriceFragment)
            removeFromQueue()
        }
    }

    override fun onDataRefreshed() {
        // The refresh callback is not assumed to be on the main thread, so the adapter update is
        // posted there, where RecyclerView changes must run.
        GlobalHandler.runOnMain(::notifyAdapterChanged)
    }

    private fun notifyAdapterChanged() {
        // Rebinds every item from the list the adapter already holds; no new list is passed in
        // here.
        adapter.notifyDataSetChanged()
    }
}
