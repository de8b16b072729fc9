/*
 * Decides, per numeric page id, whether an AI consult entrance appears in a host container. It
 * keeps one inflated entrance view that is moved between containers. The page table built in init
 * drives the lookup helpers, and attachEntrance combines them with the global enable flags before
 * it shows, reparents and feeds the view. Recommended questions arrive from the activity's
 * AimeViewModel. registerUserChangeListener separately ties the support flag to user changes and
 * an auth query.
 */
package com.evtanix.android.component.aime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import com.tordabex.chat.AimeEntranceParam
import com.tordabex.chat.VoiceAssistantScene
import com.evtanix.android.component.aime.model.AimeConfigModel
import com.evtanix.android.component.aime.model.AimeRecommendResponseModel
import com.evtanix.android.component.aime.viewmodel.AimeViewModel
import com.evtanix.form.R
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

/**
 * AI轻咨询入口view管理类
 */
class AimeEntranceViewManager {
    /**
     * Shared by every container it is attached to; once destroyObserver clears it, the next attach
     * inflates a fresh one.
     */
    private var entranceView: AimeEntranceView? = null // 入口view缓存
    private var configModel: AimeConfigModel? = null // AI轻咨询配置选项
    private var authListener: AuthProcessListener? = null

    /**
     * Keys are page ids as strings, so every lookup converts the Int id first; for example, 2790
     * becomes "2790".
     */
    init {
        configModel = AimeConfigModel()
        configModel?.reqTriggerGapS = "3.0"
        configModel?.showPagesConfig = HashMap<String, AimeConfigModel.PageBean>().apply {
            // Checked only once, at construction, so the four tab pages stay in or out of the
            // table for this instance's life.
            if (AimeEntranceSupportUtils.isTabShown()) {
                put("2790", AimeConfigModel.PageBean("首页", "home", VoiceAssistantScene.HOME_MAIN, TYPE_SPECIAL))
                put("2833", AimeConfigModel.PageBean("市场", "market", VoiceAssistantScene.MARKET_MAIN))
                put("2690", AimeConfigModel.PageBean("资讯", "news", VoiceAssistantScene.INFORMATION_MAIN))
                put("2201", AimeConfigModel.PageBean("自选", "zixun", VoiceAssistantScene.SELF_STOCK_MAIN))
            }
            put("11060", AimeConfigModel.PageBean("自选资讯", "selfStockZiXun", VoiceAssistantScene.SELF_STOCK_ZIXUN))
            put("2807", AimeConfigModel.PageBean("研报中心", "ybzx", VoiceAssistantScene.REPORT_CENTER))
            put("5325", AimeConfigModel.PageBean("公司公告", "gsgg", VoiceAssistantScene.ANNOUNCEMENT_CENTER))
            put("11114", AimeConfigModel.PageBean("研报详情", "ybxq", VoiceAssistantScene.REPORT_DETAIL, TYPE_SPECIAL))
            // These web page entries carry no scene, so updateDialogParam writes a null scene into
            // the param for them.
            put("2804", AimeConfigModel.PageBean("通用网页", "cbxq", null as? VoiceAssistantScene, TYPE_SPECIAL))
            put("5016", AimeConfigModel.PageBean("通用网页", "cbxq", null as? VoiceAssistantScene, TYPE_SPECIAL))
            put("5350", AimeConfigModel.PageBean("行情详情", "hqxq", VoiceAssistantScene.STOCK_DETAIL_MAIN, TYPE_SPECIAL))
        }
    }

    /**
     * 获取入口view
     */
    fun getEntranceView(context: Context): AimeEntranceView {
        if (entranceView == null) {
            // Inflated with no root, so the layout's root params are not applied; attachEntrance
            // supplies explicit params when adding it.
            entranceView = LayoutInflater.from(context)
                .inflate(R.layout.aime_entrance_view, null, false) as AimeEntranceView
        }
        return entranceView!!
    }

    /**
     * 获取配置的description
     */
    fun getPageDescription(pageId: Int): String? {
        return configModel?.showPagesConfig?.get(pageId.toString())?.des
    }

    /**
     * 获取触发间隔时间，毫秒为单位
     */
    fun getTriggerGapMillis(): Long {
        // toIntOrNull accepts only whole-number text, so the configured "3.0" yields null, the
        // default 3 s applies and the result is 3000; a value of "5" would give 5000.
        val time = configModel?.reqTriggerGapS?.toIntOrNull() ?: DEFAULT_TRIGGER_GAP_S
        return time.toLong() * MILLIS_PER_SECOND
    }

    /**
     * 获取配置的scene
     */
    fun getPageScene(pageId: Int): VoiceAssistantScene? {
        return configModel?.showPagesConfig?.get(pageId.toString())?.scene
    }

    /**
     * 是否是页面类型
     */
    fun isPageType(pageId: Int): Boolean {
        val type = configModel?.showPagesConfig?.get(pageId.toString())?.type
        return type == TYPE_PAGE
    }

    /**
     * 该页面id是否配置了入口
     */
    fun isShowPage(pageId: Int): Boolean {
        return configModel?.showPagesConfig?.containsKey(pageId.toString()) ?: false
    }

    /**
     * 隐藏view
     */
    fun hideView(parentView: ViewGroup?) {
        // Hides the whole container, not only the entrance view inside it.
        parentView?.visibility = View.GONE
    }

    /**
     * 将入口view添加到父view
     */
    fun attachEntrance(context: Context, parentView: ViewGroup?, aimeDialogParam: AimeEntranceParam?) {
        // A missing param gives id -1, which has no table entry.
        val pageId = aimeDialogParam?.entryType ?: -1
        // A missing param or null entryEnabled counts as enabled, so the container is hidden
        // unless the page is of page type; only an explicit false skips this check.
        if ((aimeDialogParam?.entryEnabled ?: true) && !isPageType(pageId)) {
            hideView(parentView)
            return
        }
        // Both the global switch and a table entry for the id are required; otherwise the
        // container is hidden.
        if (AimeEntranceSupportUtils.isAimeEntranceEnabled() && isShowPage(pageId)) {
            // 需要显示入口view
            parentView?.visibility = View.VISIBLE
            if (entranceView == null) {
                entranceView = getInstance().getEntranceView(context)
            }
            // Runs before the parent check, so a repeated attach to the same container still
            // refreshes the scene and param.
            updateDialogParam(pageId, aimeDialogParam)
            if (entranceView?.parent == parentView) {
                // view已添加，不需要重新添加
                return
            }
            // 移除view，再添加到父view
            if (entranceView?.parent is ViewGroup) {
                (entranceView?.parent as ViewGroup).removeView(entranceView)
            }
            val height: Int = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_46)
            parentView?.addView(entranceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            // Only a FragmentActivity supplies the view model and lifecycle; for other contexts
            // the view is added but gets no questions and is not cleared on destroy.
            if (context is FragmentActivity) {
                AimeViewModel.getFromActivity(context).getRecommendations()
                    .observe(context, queryObserver)
                context.lifecycle.addObserver(destroyObserver)
            }
        } else {
            hideView(parentView)
        }
    }

    /**
     * 更新页面信息
     */
    private fun updateDialogParam(pageId: Int, aimeDialogParam: AimeEntranceParam?) {
        entranceView?.let {
            // Replaces the caller's scene with the one from the table for this page.
            aimeDialogParam?.scene = getPageScene(pageId)
            it.setAimeDialogParam(aimeDialogParam)
        }
        entranceView?.setViewType(3, 2)
    }

    private val queryObserver = Observer<List<AimeRecommendResponseModel.Query>> {
        deliverQuestionData(it)
    }

    // One instance, so attaching again in the same activity does not register it twice.
    private val destroyObserver = LifecycleEventObserver { source, event ->
        val host = (entranceView?.parent as? View)?.context ?: entranceView?.context
        // Compares the context of the view's container, or the view's own context when it is
        // detached, with the destroyed owner, so destroying another activity keeps the cache.
        if (event == Lifecycle.Event.ON_DESTROY && host === source) {
            entranceView = null
        }
    }

    private fun deliverQuestionData(list: List<AimeRecommendResponseModel.Query>) {
        // Gives the view its own mutable copy of the list.
        entranceView?.setQuestionData(list.toMutableList())
    }

    /**
     * 注册登录态监听器
     */
    fun registerUserChangeListener() {
        // Built anew on each call; it is registered with AuthProcessListenerManager only after a
        // change to a different user who is not an Mt user.
        authListener = AuthProcessListener {
            requestAuth(it)
        }
        UserInfoManager.instance.addUserChangeListener(object : UserChangeListener {
            override fun onSidChanged(oldSid: String?, newSid: String?) {}

            override fun onReceiveSid(originSid: String?) {}

            override fun onNameChanged(oldUser: String?, newUser: String?) {
                // Equal names, including both null, mean no change and are ignored.
                if (oldUser == newUser) {
                    return
                }
                if (UserInfoManager.instance.isMtUser()) {
                    AimeEntranceSupportUtils.supportAimeEntrance = false
                } else {
                    authListener?.let {
                        AuthProcessListenerManager.instance.addListener(it)
                    }
                }
            }
        })
    }

    private fun requestAuth(isLogin: Boolean) {
        // On success the listener is removed, so further auth process events trigger no new query
        // until another user change adds it again.
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                if (bRet) {
                    authListener?.let {
                        AuthProcessListenerManager.instance.removeListener(it)
                    }
                    // Only a Boolean true under isHasGrant enables support; a missing key, a null
                    // map or any other value disables it.
                    AimeEntranceSupportUtils.supportAimeEntrance = ret?.get("isHasGrant") == true
                }
            }
        })
    }

    /**
     * The manager is created when this object is first accessed, and getInstance always returns
     * that one instance.
     */
    object InstanceHelper {
        val MANAGER = AimeEntranceViewManager()
    }

    companion object {
        const val TYPE_PAGE = "page"
        const val TYPE_SPECIAL = "special"

        private const val MILLIS_PER_SECOND = 1000L
        private const val DEFAULT_TRIGGER_GAP_S = 3

        fun getInstance(): AimeEntranceViewManager {
            return InstanceHelper.MANAGER
        }
    }
}
