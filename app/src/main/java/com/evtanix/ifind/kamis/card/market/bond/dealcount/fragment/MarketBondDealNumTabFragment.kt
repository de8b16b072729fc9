/*
 * Shows a bond deal-count matrix in a reusable DealCountComponentView and feeds it with data
 * pushed by HxBondManager. A model passed to setDealNumTabModel is copied into the ViewModel in
 * onCreate. The render type comes from that model's businessType. onResume subscribes a single
 * callback under businessParam, and onPause unsubscribes the same callback. The callback sends
 * each payload type to the view and caches the head, history and tgd data in ViewModel LiveData,
 * so that onViewCreated can replay them when the view is rebuilt. Cell taps are formatted through
 * clickParam and sent back as click and cancel events.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.android.R
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.kamis.card.market.bond.dealcount.DealCountComponentView
import com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment.viewmodel.DealNumTabViewModel
import com.evtanix.ifind.kamis.card.market.bond.dealcount.model.DealNumTabModel
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.DetailRightTipModel
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel
import com.evtanix.ifind.market.bond.model.MatrixHeadResponseModel
import com.evtanix.ifind.market.bond.model.TGDModel
import com.evtanix.ifind.tool.log.Log

/**
 * 债券成交笔数对应的tab界面
 */
class MarketBondDealNumTabFragment : Fragment(), DealCountComponentView.CellSelectListener {

    /**
     * Assigned in onCreate. Because it is lateinit, any method that reads it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dealNumTabViewModel: DealNumTabViewModel

    private val tag: String = "MarketBondDealNumTabFragment"

    /**
     * Inflated once and returned again on later onCreateView calls, so the same view instance
     * outlives view destruction.
     */
    private var componentView: DealCountComponentView? = null



    /**
     * A pending model that is only read in onCreate. A call to setDealNumTabModel after onCreate
     * never reaches the ViewModel's tabModel.
     */
    private var dealNumTabModel:DealNumTabModel? = null

    /**
     * Created lazily and then kept, so subscribeJson and unsubscribeJsonAndCloseSocket always
     * receive the same instance.
     */
    private var dataCallback:DataCallback? = null


    /**
     * 获取渲染类型
     */
    private fun getAdvanceDeclineType(): Int {
        // Maps tycd to 2, xyz to 1 and llz to 0. An unknown businessType or a null tabModel falls
        // through to the final 0.
        when (dealNumTabViewModel.tabModel.value?.businessType) {
            "tycd_advanceDeclineLine" -> {
                //同业存单
                return 2
            }

            "xyz_advanceDeclineLine" -> {
                //信用债
                return 1
            }

            "llz_advanceDeclineLine" -> {
                //利率债
                return 0
            }
        }

        return 0;
    }

    private fun registerDataCallback(){
        // Builds the callback only on the first resume, and later resumes reuse it.
        if(dataCallback == null){
            dataCallback = object : DataCallback{
                override fun onDataReceive(result: Any?) {
                    // Branches on the payload's runtime type. Each cast expects the ViewModel
                    // field to actually be a MutableLiveData.
                    if(result is MatrixHeadResponseModel.MatrixHeadModel){
                        Log.i(tag,"传递表头数据给hummer")
                        //传递表头数据给hummer
                        componentView?.setHeadData(result)

                        (dealNumTabViewModel.matrixHead as MutableLiveData<MatrixHeadResponseModel.MatrixHeadModel>).value = result
                    }else if(result is MatrixDataResponseModel){
                        Log.i(tag,"传递矩阵历史数据给hummer")
                        componentView?.setContentData(result)

                        (dealNumTabViewModel.matrixData as MutableLiveData<MatrixDataResponseModel>).value = result
                    }else if(result is List<*>){
                        // Only the first element is checked, and only non-empty lists are
                        // forwarded. Real-time rows are not cached, so a rebuilt view replays only
                        // the head, history and tgd data.
                        if(result.size > 0 && result[0] is MatrixDataResponseModel.Data){
                            componentView?.setRealTimeData(result as MutableList<MatrixDataResponseModel.Data>)
                        }
                    }else if(result is TGDModel){
                        Log.i(tag,"传送tgd数据给hummer = $result")
                        componentView?.setTgdData(result)

                        (dealNumTabViewModel.tgd as MutableLiveData<TGDModel>).value = result
                    }else if (result is DetailRightTipModel) {
                        // Tip data is logged here and never passed to the view.
                        Log.i(tag, "传送成交笔数数据给hummer = $result")


                    }
                }

                // Every error type shows the fail view. A retry from that view comes back through
                // onRetry.
                override fun onDataError(errorType: Int, errorMsg: String?) {
                    componentView?.showFailView()
                }

            }
        }
    }



    /**
     * Calls refreshAdvanceDecline with businessParam. It does nothing while tabModel or
     * businessParam is null.
     */
    fun cancelSubscription(){
        dealNumTabViewModel.tabModel.value?.businessParam?.let {
            HxBondManager.getInstance().refreshAdvanceDecline(it)
        }
    }


    //更新model
    fun setDealNumTabModel(dealNumTabModel:DealNumTabModel){
        this.dealNumTabModel = dealNumTabModel
    }


    /**
     * 上报点击事件
     */
    private fun reportClick(param:String?){
        // The event is only dispatched when tabModel and businessParam exist, and a null param is
        // still sent as eventData.
        Log.i(tag,"clickCell: param = $param")
        dealNumTabViewModel.tabModel.value?.run {
            businessParam?.let {
                ElkLogUploadManager.logDebug("AM_BOND", "$tag.clickCell: param = $param, this = ${this@MarketBondDealNumTabFragment}")
                //发送点击事件
                val bondEventModel: BondEventModel = BondEventModel()
                bondEventModel.eventName="clickCell"
                bondEventModel.eventData=param
                HxBondManager.getInstance().dispatchEventJson(it, bondEventModel);
            }
        }
    }

    /**
     * 上报取消点击事件
     */
    private fun reportCancelClick(param: String?) {
        // Mirrors reportClick, but with the event name cancelClickCell.
        Log.i(tag,"cancelClickCell: param = $param")
        dealNumTabViewModel.tabModel.value?.run {
            businessParam?.let {
                ElkLogUploadManager.logDebug("AM_BOND", "$tag.cancelClickCell: param = $param, this = ${this@MarketBondDealNumTabFragment}")
                //发送取消点击事件
                val bondEventModel = BondEventModel()
                bondEventModel.eventName = "cancelClickCell"
                bondEventModel.eventData = param
                HxBondManager.getInstance().dispatchEventJson(it, bondEventModel);
            }
        }
    }



    /**
     * clickParam is used as a format string with y first, then x. For example, "%d-%d" with x=3
     * and y=1 gives "1-3". Without a clickParam, null is reported.
     */
    override fun onCellSelected(x: Int, y: Int) {
        var param: String? = null
        dealNumTabViewModel.tabModel.value?.run {
            clickParam?.let {
                param = it.format(y, x)
            }
        }
        reportClick(param)
    }

    /**
     * A retry from the fail view is routed to cancelSubscription.
     */
    override fun onRetry() {
        cancelSubscription()
    }

    override fun onCellDeselected(x: Int, y: Int) {
        var param:String? = null
        dealNumTabViewModel.tabModel.value?.run {
            clickParam?.let {
                param = it.format(y, x)
            }
        }
        reportCancelClick(param)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so its cached LiveData outlives the view being
        // recreated.
        dealNumTabViewModel = ViewModelProviders.of(this).get(DealNumTabViewModel::class.java)
        // Without a pending model, tabModel keeps whatever value the ViewModel already holds.
        dealNumTabModel?.let {
            dealNumTabViewModel.tabModel.value = it
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and setType run only once. getAdvanceDeclineType depends on tabModel, which
        // onCreate has already filled.
        if(componentView == null){
            componentView = inflater.inflate(R.layout.layout_deal_count_componetn_view,container,false) as DealCountComponentView
            componentView?.apply {
                //类型
                this.setType(getAdvanceDeclineType())
            }
        }
        // A reused view may still be attached to its old container. Returning it while it is
        // attached would make the framework's addView throw IllegalStateException.
        val parent = componentView?.parent
        if (parent is ViewGroup) {
            parent.removeView(componentView)
        }
        return componentView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replays the cached data, because callbacks that arrived earlier went to the same view
        // instance or were cached while it was detached.
        componentView?.setCellSelectListener(this)
        dealNumTabViewModel.matrixHead.value?.let {
            componentView?.setHeadData(it)
        }

        dealNumTabViewModel.matrixData.value?.let {
            componentView?.setContentData(it)
        }

        dealNumTabViewModel.tgd.value?.let {
            componentView?.setTgdData(it)
        }
    }


    override fun onPause() {
        super.onPause()
        dealNumTabViewModel.tabModel.value?.run {
            businessParam?.let {
                // Passes the same callback instance that onResume subscribed.
                HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(it,dataCallback)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Must run before subscribeJson, otherwise dataCallback would still be null.
        registerDataCallback()
        dealNumTabViewModel.tabModel.value?.run {
            businessParam?.let {
                HxBondManager.getInstance().subscribeJson(it,dataCallback)
            }
        }
    }



}
