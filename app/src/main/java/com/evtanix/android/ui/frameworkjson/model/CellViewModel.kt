/*
 * Drives one cell built from a JSON framework model through building its view, styling its
 * container, requesting data over TCP and reacting to lifecycle events. init must run first: it
 * builds the view item, replays any parameter that arrived early, reads corner radii, top divider
 * and height from the view's extension config, and only then sets isInited. Until that flag is
 * set, initNetWorks and the foreground, background and remove callbacks do nothing. The live TCP
 * client is kept in netWorkClinet, which onBackground drops and onForeground recreates, so a
 * backgrounded cell holds no open request.
 */
package com.evtanix.android.ui.frameworkjson.model

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.handler.TcpDataReceiver
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.QueueManagement
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.imp.TCPRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class CellViewModel : HxViewModel() {
    /**
     * Starts as WRAP_CONTENT and keeps it unless the view config supplies a "height" value.
     */
    private var cellHeight : Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var topDivider: Int = 0
    /**
     * Kept so that a parameter delivered before init can still be passed on to the view item once
     * it exists.
     */
    private var param : EQParam? = null
    private var isInited: Boolean = false
    lateinit var mContext : Context

    open fun init(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context), this, changeQuickRedirect,
                false, 44310,
                arrayOf<Class<*>>(Context::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }

        init(context, true)
    }

     /**
      * Pass buildView = false when the view item already exists; the parameter replay and
      * container styling still run.
      */
     open fun init(context: Context, buildView: Boolean){
         if (PatchProxy.proxy(
                 arrayOf<Any>(context, buildView),
                 this,
                 changeQuickRedirect,
                 false,
                 44311,
                 arrayOf<Class<*>>(
                     Context::class.java,
                     Boolean::class.javaPrimitiveType!!
                 ),
                 Void.TYPE
             ).isSupported
         ) {
             return
         }

         mContext = context

        if(buildView) {
            this.buildView(mContext)
            this.viewItem.let {
                if (it is BaseViewItem) {
                    // Gives a BaseViewItem the page's data updater; other view item types get
                    // nothing.
                    it.setPageDataUpdater(pageDataUpdater.get())
                }
            }
        }

        // Replays the parameter stored by onParam, which may have arrived before the view item was
        // built.
        this.param?.let {
            viewItem.onParam(it)
        }

        handleContainerView(this.containerView)

        // Set last, so the lifecycle guards below stay closed until view, parameter and container
        // setup have all finished.
        isInited = true
    }

    private fun handleContainerView(containerView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                containerView), this,
                changeQuickRedirect, false,
                44312,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }

        // Without a container there is nothing to style, and the height is left unchanged as well.
        containerView ?: return

        // 配置布局
        val cellConfigJson: LinkedTreeMap<String, Any>? =
            getViewExtValue("cellConfig") as LinkedTreeMap<String, Any>?
        cellConfigJson?.let {
            val radius = it["radius"] as ArrayList<*>?
            radius?.let { radiusArr ->
                val radiusResult = FloatArray(4)

                // 配置不足四个时，后面的圆角沿用上一个值
                if (radiusArr.size > 0) {
                    var radiusValue = 0
                    var index = 0
                    // index is incremented before the body runs, so the body sees 1 to 4 and uses
                    // index - 1 as the corner slot.
                    while (index++ < 4) {
                        if (radiusArr.size > index - 1) {
                            radiusValue = ModelParser.dimensConfig2Px(mContext, radiusArr[index - 1])
                        }
                        radiusResult[index - 1] = radiusValue.toFloat()
                    }
                }
                // cornerRadii takes an x and a y radius per corner, so each value is doubled to
                // keep the corners circular.
                val floats = floatArrayOf(
                    radiusResult[0],
                    radiusResult[0],
                    radiusResult[1],
                    radiusResult[1],
                    radiusResult[2],
                    radiusResult[2],
                    radiusResult[3],
                    radiusResult[3],
                )
                // The container gets the skin's content background only when a radius array is
                // configured; otherwise its background is left as it is.
                containerView.background =
                    HxDrawableUtil.newBuilder(Color.TRANSPARENT).solidColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
                        .cornerRadii(floats).build()
            }

            // Converted to px with the same rule as the radii and exposed through getTopDivider.
            it["topDivider"]?.let { t ->
                topDivider = ModelParser.dimensConfig2Px(mContext, t)
            }
        }

        // 处理布局高度
        getViewExtValue("height")?.run {
            // Converted by transViewWHConfig and exposed through getCellHeight.
            cellHeight = ModelParser.transViewWHConfig(mContext, this)
        }
    }

    fun initNetWorks() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect,
                false, 44316,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        if (!isInited) {
            return
        }
        val viewItem = this.viewItem
        if (viewItem is BaseViewItem) {
            val beforeRequest = viewItem.beforeRequest()
            // A BaseViewItem that returns true from beforeRequest takes over the request, so the
            // automatic one is skipped.
            if (beforeRequest) {
                return
            }
        }
        val net = jsonModel.net
        // Requests on start only when the model has a net section with isReqImmediately set.
        if (net != null && net.isReqImmediately) request()
    }

    open val containerView: View?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 44313,
                arrayOf<Class<*>>(), View::class.java
            )
            if (result.isSupported) {
                return result.result as View?
            }

            // Only a BaseViewItem supplies a container; any other item type yields null, and then
            // no styling is applied.
            val viewItem = this.viewItem as? BaseViewItem
            return viewItem?.containerView
        }

    override fun onParam(param: EQParam?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                this,
                changeQuickRedirect,
                false, 44319,
                arrayOf<Class<*>>(EQParam::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        this.param = param

        super.onParam(param)
    }

    override fun onForeground(isInit: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(isInit),
                this,
                changeQuickRedirect,
                false,
                44315,
                arrayOf<Class<*>>(
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!isInited) {
            return
        }

        // Calls super first, then restarts the request when onBackground has dropped the client or
        // none was ever made.
        super.onForeground(isInit)

        //framework为处理后台的tcp
        if (netWorkClinet == null) initNetWorks()
    }

    override fun onBackground() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                44317,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!isInited) {
            return
        }
        super.onBackground()

        //framework为处理后台的tcp
        if (netWorkClinet != null) {
            QueueManagement.removeClient(netWorkClinet)
            netWorkClinet = null
        }
    }

    override fun onRemove() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                44318, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Before init there is no view or request to tear down, so super is not called.
        if (!isInited) {
            return
        }
        super.onRemove()
    }

    override fun onUpdateUI(vmId: String?, data: BaseDataModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(vmId, data),
                this,
                changeQuickRedirect, false, 44314, arrayOf<Class<*>>(
                    String::class.java, BaseDataModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onUpdateUI(vmId, data)

        // Redraws a BaseViewItem after super has handled the new data.
        this.viewItem.let {
            if(it is BaseViewItem) {
                it.refreshView()
            }
        }
    }

    override fun tcpRequest(vararg param: Any?) {
        if (PatchProxy.proxy(
                arrayOf<Any>(param),
                this,
                changeQuickRedirect,
                false,
                44320,
                arrayOf<Class<*>>(Array<Any>::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val net = jsonModel.net
        // The receiver is keyed by the model id and reports back to this object as its update
        // listener; isFilterZeroTotal is turned off.
        val tcpReceiver = TcpDataReceiver()
        tcpReceiver.setRequestKey(this.jsonModel.id)
        tcpReceiver.setUpdateListener(this)
        tcpReceiver.reqIds = net.reqids
        tcpReceiver.isFilterZeroTotal = false
        val tcpRequest = TCPRequest()
        // Stored before the request starts, so onBackground can remove this client from the queue.
        this.netWorkClinet = tcpRequest

        val cacheMode = net.requestModel.cacheType
        val requestConfig = RequestConfig().apply {
            // The cache type from the request model is mapped to a RequestConfig cache mode and
            // passed to dealCache.
            this.cacheMode = RequestConfig.cacheModeOf(cacheMode)
        }
        tcpReceiver.setRequestParser(dealCache(
            "TCP" + this.jsonModel.id,
            net.requestModel,
            tcpReceiver,
            requestConfig
        ))
        // Uses the same "TCP" + id key as dealCache, so cached data and the live request refer to
        // the same entry.
        tcpRequest.startRequest("TCP" + this.jsonModel.id, net.requestModel, tcpReceiver)
    }

    fun getTopDivider(): Int {
        return topDivider
    }

    fun getCellHeight(): Int {
        return cellHeight
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
