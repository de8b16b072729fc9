/*
 * Hosts the foreign-exchange page as a thin shell that inflates one content view when its own
 * inflation finishes. It forwards lifecycle, locking, network, menu, title and back calls to that
 * content, each only when the content implements the matching interface. Before inflation the
 * content is null, so forwarded calls do nothing or return defaults. The shell itself hides the
 * title bar, reports the bottom bar as visible, sends a show event on foreground and wraps the
 * content's page-info model as its single card.
 */
package com.evtanix.android.component.hangqingcenter

import android.annotation.SuppressLint
import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.frame.ComponentContainerEx
import com.evtanix.middleware.data.StuffBaseStruct
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONObject

@PageInfoContent(pageInfoId = "Forex_Trends")
class ForeignExchangeContainerPage @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
                                                                                      Component, ComponentContainerEx, NetWorkClinet,
                                                                                      IBackActionListener1,
                                                                                      OnPageInfoController {

    /**
     * Kept here so that a listener set before inflation can still reach the content, and so it can
     * decide back presses when the content does not handle them.
     */
    private var mBackActionListener: IBackActionListener1? = null

    /**
     * The single inflated child. It is null until onFinishInflate, which is why every delegating
     * method checks for null or for the interface it needs.
     */
    private var mContentComponent: Component? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is inflated with no parent and then added. Its root must implement Component
        // and be a View, or these casts throw ClassCastException.
        mContentComponent = LayoutInflater.from(context).inflate(R.layout.page_foreigh_exchange, null) as Component
        addView(mContentComponent as View)
        // Passes on whatever an earlier setBackActionListener call stored, which may still be
        // null.
        if (mContentComponent is IBackActionListener1) {
            (mContentComponent as IBackActionListener1).setBackActionListener(mBackActionListener)
        }
    }

    override fun onPageFinishInflate() {
        mContentComponent?.onPageFinishInflate()
    }

    override fun getBottomVisiable(): Boolean {
        return true
    }

    override fun unlock() {
        mContentComponent?.unlock()
    }

    override fun lock() {
        mContentComponent?.lock()
    }

    override fun OnNotifyProcess(url: String): Int {
        // Returns 0 while no content has been inflated.
        return mContentComponent?.OnNotifyProcess(url) ?: 0
    }

    override fun onForeground() {
        mContentComponent?.onForeground()
        // The show event is sent after the content has been brought to the foreground.
        NewCBASUtil.getInstance().sendEventById(MARKET_WAIHUI_PAGE_CBAS, Action.SHOW)
    }

    override fun onBackground() {
        mContentComponent?.onBackground()
    }

    override fun onRemove() {
        mContentComponent?.onRemove()
    }

    override fun onActivity() {
        mContentComponent?.onActivity()
    }

    override fun parseRuntimeParam(param: EQParam) {
        mContentComponent?.parseRuntimeParam(param)
    }

    override fun getSpecialId(): String? {
        return if (mContentComponent is ComponentContainerEx) {
            (mContentComponent as ComponentContainerEx).specialId
        } else null
    }

    override fun getCBASId(): String? {
        return null
    }

    override fun creatCustomTitleView(actionBar: ActionBar) {
        if (mContentComponent is ComponentContainer) {
            (mContentComponent as ComponentContainer).creatCustomTitleView(actionBar)
        }
    }

    override fun onComponentContainerForeground() {
        if (mContentComponent is ComponentContainer) {
            (mContentComponent as ComponentContainer).onComponentContainerForeground()
        }
    }

    override fun onComponentContainerBackground() {
        if (mContentComponent is ComponentContainer) {
            (mContentComponent as ComponentContainer).onComponentContainerBackground()
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return if (mContentComponent is ComponentContainer) (mContentComponent as ComponentContainer).onMenuItemSelected(item) else false
    }

    @SuppressLint("InflateParams")
    override fun getTitleStruct(): TitleBarStruct? {
        val struct = TitleBarStruct()
        // The container's own title bar is always hidden here.
        struct.setTitleBarVisible(false)
        return struct
    }

    override fun receive(struct: StuffBaseStruct) {
        if (mContentComponent is NetWorkClinet) {
            (mContentComponent as NetWorkClinet).receive(struct)
        }
    }

    override fun request() {
        if (mContentComponent is NetWorkClinet) {
            (mContentComponent as NetWorkClinet).request()
        }
    }

    override fun onBackWithTouchJudge(): Boolean {
        // Content that handles back decides on its own. Otherwise the stored listener decides, and
        // with no listener the result is false.
        return if (mContentComponent is IBackActionListener1) {
            (mContentComponent as IBackActionListener1).onBackWithTouchJudge()
        } else mBackActionListener?.onBackWithTouchJudge() ?: return false
    }

    override fun onInnerBack(): Boolean {
        // Content without container-level back handling falls through to the touch-judge path in
        // onBackWithTouchJudge.
        return if (mContentComponent is ComponentContainer) {
            (mContentComponent as ComponentContainer).onInnerBack()
        } else onBackWithTouchJudge()
    }

    override fun onBack(): Boolean {
        return if (mContentComponent is IBackActionListener1) {
            (mContentComponent as IBackActionListener1).onBack()
        } else mBackActionListener?.onBack() ?: return false
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        // The page id is looked up for this view through CurPageInfoManager rather than set
        // directly.
        pageInfoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        pageInfoModel.cardDescription = cardDescription
        // Content that provides page info becomes the only card. If it returns null, cards is set
        // to an empty list. If the content is not a controller, cards is left unset.
        if (mContentComponent is OnPageInfoController) {
            val cards = ArrayList<PageInfoModel>()
            val onPageInfoController = mContentComponent as OnPageInfoController
            val childModel = onPageInfoController.getPageInfoModel()
            if (childModel != null) {
                cards.add(childModel)
            }
            pageInfoModel.cards = cards
        }
        return pageInfoModel
    }

    /** AI导航采集的卡片描述 */
    private val cardDescription: JSONObject
        get() {
            // A new object is built on every read, so callers never share one instance.
            val `object` = JSONObject()
            `object`.put("dataId", "everywhere_forexMarcoNewsList") //外汇资讯
            return `object`
        }

    override fun setBackActionListener(backActionListener: IBackActionListener1?) {
        // The listener is stored as well as forwarded, because the content may not exist yet and
        // onFinishInflate passes it on later.
        mBackActionListener = backActionListener
        if (mContentComponent is IBackActionListener1) {
            (mContentComponent as IBackActionListener1).setBackActionListener(backActionListener)
        }
    }

    /**
     * Only the IBackActionListener1 overload is stored and forwarded. Listeners of this base type
     * are dropped.
     */
    override fun setBackActionListener(backActionListener: IBackActionListener?) {}

    companion object {
        /** 外汇页面cbas  */
        const val MARKET_WAIHUI_PAGE_CBAS = "marketWaiHui"
    }

}
