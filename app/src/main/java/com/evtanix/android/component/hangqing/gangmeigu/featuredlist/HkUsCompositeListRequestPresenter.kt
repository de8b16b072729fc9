/*
 * Routes the HK/US list requests either to a per-tab request delegate or to the inherited
 * GangMeiGuPresenter behaviour. Tab positions map to delegates in a SparseArray. When the selected
 * tab has a delegate, requests and cancels go to it; otherwise they fall back to the superclass.
 * onTabChange updates selectedPosition, and each request stamps currentRequestPosition. dataReady
 * compares the two, so updateHybridData drops a response that arrives after the user has switched
 * tabs. Delegates only get this presenter and the frame id once setSparseArrayData has supplied
 * them.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import android.util.SparseArray
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract
import com.evtanix.ifind.market.detail.warrant.morepage.manager.GangMeiGuPresenter
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListPresenter
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListRequest

class HkUsCompositeListRequestPresenter(view: GangMeiGuContract.GangMeiGuView) : GangMeiGuPresenter(view), ICompositeListPresenter {

    /**
     * 上次请求发出时的下标
     */
    private var currentRequestPosition: Int = 0

    /**
     * 当前选中tab的下标
     */
    private var selectedPosition = 0

    /**
     * tab下标和对应请求代理类
     */
    private var sparseArray: SparseArray<ICompositeListRequest>? = null

    /**
     * 当前tab对应的请求代理类
     */
    private var requestDelegate: ICompositeListRequest? = null

    /**
     * 记录本次请求发出时的下标
     */
    private fun syncRequestPosition() {
        currentRequestPosition = selectedPosition
    }

    /**
     * 绑定请求类
     */
    private fun changeAttachData() {
        // This is null when the selected tab has no delegate, and every request method then falls
        // back to the superclass.
        requestDelegate = sparseArray?.get(selectedPosition)

        sparseArray?.let {
            // Every delegate, not only the selected one, gets this presenter, so a late response
            // from any tab can still reach dataReady.
            for (i in 0 until (it.size())) {
                val item = it.valueAt(i)
                item.setPresenter(this)
            }
        }
    }

    /**
     * This replaces the whole map. A frame id set earlier through setFrameId is not passed on to
     * these new delegates.
     */
    fun setSparseArrayData(delegates: SparseArray<ICompositeListRequest>) {
        this.sparseArray = delegates
        changeAttachData()
    }

    /**
     * 通过是否和上次请求的序列号一致。
     * 不一致的话，不刷新页面。
     * 一致的话，刷新页面数据。
     */
    override fun dataReady(): Boolean {
        // For example, a request is sent on tab 1, so currentRequestPosition is 1. The user then
        // switches to tab 2, so selectedPosition is 2. The check fails and the tab 1 response is
        // not shown.
        return currentRequestPosition == selectedPosition
    }

    override fun cancelRequest() {
        // This uses the tab that sent the last request, not the selected one, so after a tab
        // switch it unregisters the old tab's delegate.
        if (sparseArray?.get(currentRequestPosition) != null) {
            sparseArray?.get(currentRequestPosition)?.unRegisterCompositeList()
        } else {
            super.cancelRequest()
        }
    }

    override fun selectDefaultTab(index: Int) {
        // Setting both positions equal lets data for the initial tab pass dataReady before any
        // request is made.
        currentRequestPosition = index
        selectedPosition = index
    }

    override fun updateHybridData(mode: com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode?) {
        if (dataReady()) {
            val view = view
            view?.updateHkUsListData(mode)
        }
    }

    override fun requestListData() {
        // Must run before sending so the response for this request passes dataReady.
        syncRequestPosition()
        if (requestDelegate != null) {
            // This passes true, while request() passes false; otherwise the two paths are the
            // same.
            requestDelegate?.refreshData(true)
        } else {
            super.requestListData()
        }
    }

    override fun onTabChange(oldPosition: Int, newPosition: Int) {
        // currentRequestPosition is left unchanged here, so dataReady stays false until the next
        // request is made on the new tab.
        selectedPosition = newPosition
        requestDelegate = sparseArray?.get(selectedPosition)
        super.onTabChange(oldPosition, newPosition)
    }

    override fun setFrameId(frameId3: Int) {
        super.setFrameId(frameId3)
        // Only the delegates already in the array at this point receive the frame id.
        sparseArray?.let {
            for (i in 0 until (it.size())) {
                val item = it.valueAt(i)
                item.setFrameId3(frameId3)
            }
        }
    }

    /**
     * 刷新请求
     */
    override fun request() {
        syncRequestPosition()
        if (requestDelegate != null) {
            requestDelegate?.refreshData(false)
        } else {
            super.request()
        }
    }

    override fun setRequestParam(param: HkUsRequestParam?) {
        // Unlike request and requestListData, this does not stamp currentRequestPosition before
        // sending.
        if (requestDelegate != null) {
            requestDelegate?.sendRequest(param)
        } else {
            super.setRequestParam(param)
        }
    }

}
