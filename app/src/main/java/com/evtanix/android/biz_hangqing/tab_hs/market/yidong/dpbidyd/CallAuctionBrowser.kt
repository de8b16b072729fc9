/*
 * A web view component that reads its start URL from XML attributes and loads it only when its
 * container first comes to the foreground. Parameters from loadParams reach the page as FalconSDK
 * custom events. They are sent at once if the page has finished loading; otherwise they are sent
 * from a page-finished listener. Tab changes are forwarded to an interaction object, so
 * setCallAuctionInteraction must run before changeTab, or the lateinit field throws. Removing the
 * container clears the status listener.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import com.evtanix.android.biz_frame.uiframe.ComponentContainer
import com.evtanix.app.URLParse
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.zenvivo.android.b2c.falcon.FalconSDK
import android.os.Looper
import androidx.annotation.MainThread

class CallAuctionBrowser(context: Context, attributeSet: AttributeSet?, defStyle: Int) :
    Browser(context, attributeSet, defStyle), ICallAuctionLoadParams, ICallAuctionInteraction,
    ComponentContainer {

    private lateinit var interactionAction: ICallAuctionInteraction

    constructor(context: Context,attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context,null)

    /**
     * Property initializers declared below run after this block, in source order, so pageLoaded
     * starts false.
     */
    init {
        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.Browser)
        //从xml文件中获取加载的url的value值
        val url = attr.getString(R.styleable.Browser_url)
        //解析url
        customerUrl = URLParse.getInstance().getRequestUrl(context, url)
        // The URL must be read before recycling, since the TypedArray returns to the framework.
        attr.recycle()

        //设置页面加载回调监听
       getCustomWebViewClient().setBowserStatusListener(object : Browser.OnBrowserStatusListener {
            override fun onPageStarted2() {

            }
            override fun onPageFinished2() {
                pageLoaded = true
            }

        })
    }


    //默认状态为“未加载url”
    private var customerUrlLoaded = false
    /**
     * Only page-finished callbacks set this, and nothing resets it.
     */
    private var pageLoaded = false

    override fun changeTab(index: Int, callbackId: String, params: Any) {
       interactionAction.changeTab(index,callbackId,params)
    }

    override fun getTitleStruct(): TitleBarStruct {
        return TitleBarStruct()
    }

    @MainThread
    override fun loadParams(handlerName: String, params: Any) {
        // The thread is checked at runtime because @MainThread is only a lint hint; calls from
        // other threads throw.
        if ( Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("loadParams method must be running the main thread!")
        }
        if (pageLoaded) {
            FalconSDK.sendCustomEvent(this@CallAuctionBrowser, handlerName, params)
        } else {
            //在页面加载完成时，再将参数发给H5页面
           getCustomWebViewClient().setBowserStatusListener(object : Browser.OnBrowserStatusListener {
                override fun onPageStarted2() {

                }
                override fun onPageFinished2() {
                    pageLoaded = true
                    //调用falcon SDK
                    FalconSDK.sendCustomEvent(this@CallAuctionBrowser, handlerName, params)
                }

            })
        }
    }

    override fun onComponentContainerBackground() {
        onBackground();
    }

    override fun onComponentContainerForeground() {
        // The URL loads on the first foreground only; later foregrounds just call onForeground.
        if (!customerUrlLoaded){
            loadCustomerUrl(customerUrl)
            customerUrlLoaded = true
        }
        onForeground();
    }

    override fun onComponentContainerRemove() {
        onRemove()
        // Clearing the listener after onRemove stops queued parameters from being sent once the
        // component is removed.
        getCustomWebViewClient()?.setBowserStatusListener(null)
    }

    override fun getBottomVisiable(): Boolean {
       return false
    }

    override fun onInnerBack(): Boolean {
       return false
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
      return false
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {

    }

    /**
     * Must be called before changeTab, which reads this lateinit field.
     */
    override fun setCallAuctionInteraction(action: ICallAuctionInteraction) {
        interactionAction = action
    }

}
