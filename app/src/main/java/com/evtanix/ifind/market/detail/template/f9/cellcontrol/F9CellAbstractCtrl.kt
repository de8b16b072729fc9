/*
 * Base controller for one cell. getContentView inflates the layout from getLayoutId once, keeps it
 * and runs init once. Callers push request data through setCellCurrentStatus or
 * setCellCurrentStatusAll, which store it as param and forward non-null values to the notify
 * hooks. Subclasses override the empty lifecycle and clear hooks.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.ifind.market.detail.template.f9.callback.F9CellFunctionCallback
import com.evtanix.ifind.market.detail.template.f9.callback.F9ViewPagerHeightCallBack
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule

abstract class F9CellAbstractCtrl(
    context: Context,
    configModel: F9NodeItemsDataModule,
) {

    /**
     * 抽象实现方法：获得布局的id唯一标识
     */
    abstract fun getLayoutId(): Int

    var context = context

    var configModel = configModel

    /**
     * Starts empty; subclasses read keys from it in init, so it must be filled before the first
     * getContentView call.
     */
    var cellConfigMap: HashMap<*, *> = LinkedHashMap<Any, Any>()

    var functionCallback: F9CellFunctionCallback? = null

    var viewPagerHeightCallBack: F9ViewPagerHeightCallBack? = null

    //每个cell收到的请求参数，用于加载刷新数据
    var param: Any? = null

    open fun hasAddToContent() {}

    lateinit var mContentView: View
    /**
     * The view is inflated only on the first call, with attachToRoot false, so the caller must
     * attach it; later calls return the same view and never run init again.
     */
    open fun getContentView(parent: ViewGroup): View {
        if(!::mContentView.isInitialized){
            val view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
            mContentView = view
            init()
        }
        return mContentView
    }

    open fun init() {}

    open fun onClear() {}

    open fun onRemove() {}

    open fun onForeground() {}

    open fun onBackground() {}

    open fun clearRequestParams() {}

    open fun getCellCurrentStatus(): Any? {
        return param
    }

    /**
     * A null param still overwrites the stored param, but no notify hook runs.
     */
    open fun setCellCurrentStatusAll(param: F9RequestDataModule?, keyData: Any) {
        this.param = param
        if (param != null) {
            notifyRequestDataAll(param, keyData)
        }
    }

    open fun setCellCurrentStatus(param: Any?) {
        this.param = param
        if (param != null) {
            notifyRequestData(param)
        }
    }

    open fun notifyRequestData(data: Any) {
        this.param = data
    }

    open fun notifyRequestDataAll(allData: F9RequestDataModule, keyData: Any) {
    }

    open fun setContentViewVisibility(visible: Boolean) {
        // Does nothing before getContentView has created the view.
        if (::mContentView.isInitialized){
            mContentView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
