/*
 * Holds a list of child view models and drives their lifecycle as one group. The two-argument init
 * stores the context and children, then runs the filter, view and network hooks in that order and
 * returns containerView. onForeground sets the group up on first use; on later calls it refreshes
 * the children and restarts their requests. onBackground detaches each child's network client from
 * QueueManagement and clears it, which is what lets the next foreground pass start requests again.
 */
package com.evtanix.android.ui.frameworkjson.model

import android.content.Context
import android.view.View
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.middleware.QueueManagement

open class GroupViewModel :HxViewModel(){
    companion object {
        const val TAG = "LinearViewModel"

        fun parse(context: Context, filePath: String): String {
            return ModelParser.getTabJsonStringCache(context, filePath)
        }
    }

    /**
     * Must be assigned by an override, normally initViews, before init returns; otherwise reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var containerView :View
    var viewModels: List<HxViewModel> = ArrayList()//子vm
    lateinit var mContext: Context
    var callback : HXCommonHummerViewProtocol? = null
    var isInited = false

    /**
     * Returns the first child that matches the id and is a CellViewModel; a matching child of
     * another type is passed over.
     */
    fun getCellViewModel(id : String?):CellViewModel?{
        for (viewModel in viewModels) {
            if(viewModel.jsonModel.id.equals(id) && viewModel is CellViewModel){
                return viewModel
            }
        }
        return null
    }

    fun getViewModelById(vmId:String): HxViewModel?{
        for (viewModel in viewModels) {
            if(vmId == viewModel.jsonModel.id){
                return viewModel
            }
        }
        return null
    }

    //初始化viewModels，需要在该方法中指定containerView
    fun init(context: Context, viewModels: List<HxViewModel>) : View{
        this.mContext = context
        this.viewModels = viewModels
        return init()
    }

    /**
     * The steps run in a fixed order: filtering first, so that views and requests only use the
     * children that remain.
     */
    open fun init(): View {
        isInited = true
        filterViewModel()
        initViews()
        initNetWorks()
        return containerView
    }
    open fun filterViewModel(){
       //根据具体需求过滤所需要的ViewModels
    }
    open fun initViews(){
     //根据viewModels确定视图展示方式
    }
    open fun initNetWorks(){
        for (viewModel in viewModels) {
            val requestModel = viewModel.jsonModel.net
            val viewItem = viewModel.viewItem
            //任必须先执行的解析viewModel并不是都需要网络请求
            if(viewItem is BaseViewItem){
                // When a BaseViewItem's beforeRequest returns true, that child gets no immediate
                // request.
                if(viewItem.beforeRequest()){
                    continue
                }
            }
            if (requestModel != null && requestModel.isReqImmediately) {
                viewModel.request()//立即请求
            }
        }
    }

    open fun updateView() {//组件重新显示时
        for (vm in viewModels) {
            vm.viewItem?.buildView(null,0,0)//刷新数据
        }
    }

    override fun request(vararg param:Any) {
    }

    open fun moveToTop() {

    }

    override fun onForeground(isInit:Boolean) {
        if(!isInited){
            init()
        }else{
            for(viewModel in viewModels){
                viewModel.viewItem?.onForeground(isInited)
            }
            updateView()
            if(isInited){//组件重新显示时，如果组件已经初始化，且网络请求没初始化，立即初始化
                if(viewModels.isNotEmpty()){
                    // Only the first child's client is checked, as a marker for the whole group;
                    // onBackground clears every client, so after a background pass this restarts
                    // requests for all children.
                    if(viewModels[0].netWorkClinet == null){
                        initNetWorks()
                    }
                }
            }
        }
    }

    override fun onBackground() {
        for(viewModel in viewModels){
            viewModel.viewItem?.onBackground()
            val  netWorkClinet = viewModel.netWorkClinet
            if(netWorkClinet != null){
                QueueManagement.removeClient(netWorkClinet)
                viewModel.netWorkClinet = null
            }
        }
    }
    override fun onRemove() {
        for(viewModel in viewModels){//移除每个item的观察者
            viewModel.viewItem?.onRemove()
        }
    }
    fun setHummerViewProtocol(callback: HXCommonHummerViewProtocol){
        this.callback = callback
    }

}
