/*
 * Keeps a market-data page's content hidden behind a status frame until the user passes a login
 * check and an auth lookup returns a "sessionid". Foreground events go to refreshPage, and the
 * `status` field decides what happens next. In the initial state it shows the placeholder and runs
 * checkLoginAndAuth. A failed login check or a missing sessionid switches to one of two tip views.
 * A sessionid switches to the content, runs initConfig and then the parent's init. A user-id
 * change only resets `status`, so the check runs again on the next foreground.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.evtanix.hexinuilib.widget.StatusFrameCreator
import com.evtanix.hexinuilib.widget.StatusFrameLayout
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.IOnUserIdChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener

/**
 * 带权限的行情。必须经过登录与是否是同花顺用户，才能看到行情内容。
 * 这里登录的是同花顺账号，同花顺账号登录后，校验ifind那边是否能取到
 */
abstract class IFinDPermissionHQPage @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : BaseHangQingPage2(context, attrs, defStyleAttr), IOnUserIdChangeListener {


    /**
     * Values for `status`; refreshPage acts only on STATUS_INITIAL and STATUS_IFIND, so a page
     * left in GUEST or THS keeps its tip on every foreground until a user-id change resets it.
     */
    companion object {
        // 初始化状态
        const val STATUS_INITIAL = 1

        // ifind没有登录
        const val STATUS_GUEST = 2

        // 不是ifind账户
        const val STATUS_THS = 3

        // 已经正常显示
        const val STATUS_IFIND = 4
    }

    /**
     * Starts at initial so the first foreground runs the login and auth check.
     */
    private var status = STATUS_INITIAL
    private var hqContentView: View? = null
    private lateinit var statusFrameLayout: StatusFrameLayout


    /**
     * 自行处理初始化后的相关业务逻辑
     */
    abstract fun initConfig()


    /****************************************************************************************************************
     *                                                  重写父类的方法
     ***************************************************************************************************************/

    override fun init() {

    }

    override fun onComponentContainerForeground() {
        // The parent's foreground handling is not called here; refreshPage calls it only once
        // status is STATUS_IFIND.
        refreshPage()
    }


    /**
     * 加载完子布局后的初始化操作
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        UserInfoManager.instance.addUserIdChangeListener(this)
        // Nullable because the inflated layout may lack hq_content; every visibility change below
        // uses a safe call on it.
        hqContentView = this.findViewById(R.id.hq_content)
        statusFrameLayout = StatusFrameCreator(context)
            .setErrorView(R.layout.layout_not_login_tips)
            .setNoDataView(R.layout.layout_not_ifind_tips)
            .show()
        // The frame is added last as a full-size child, so it covers the content until showContent
        // hides it.
        statusFrameLayout.show(3, false)
        addView(statusFrameLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onRemove() {
        super.onRemove()
        UserInfoManager.instance.removeUserIdChangeListener(this)
    }


    /**
     * 用户登录或退出
     */
    override fun onUserIdChange(oldUserId: String?, newUserId: String?) {
        // No view changes here; the new state takes effect when refreshPage next runs on
        // foreground.
        status = STATUS_INITIAL
    }


    /****************************************************************************************************************
     *                                                  具体实现
     ***************************************************************************************************************/

    /**
     * 刷新本页面
     */
    fun refreshPage() {
        // STATUS_GUEST and STATUS_THS match no branch, so a refresh leaves the current tip
        // untouched.
        when (status) {
            // ifind正常，则直接调父类的刷新。初始状态则重新校验登陆和权限
            STATUS_IFIND -> super.onComponentContainerForeground()

            STATUS_INITIAL -> {
                showInitialState()
                checkLoginAndAuth()
            }
        }
    }


    /**
     * 正式显示内容
     */
    fun showContent() {
        // Set first so later foreground events go straight to the parent's refresh instead of
        // re-checking.
        status = STATUS_IFIND
        // Re-registers after a rebuild that went through onRemove.
        UserInfoManager.instance.addUserIdChangeListener(this)
        hqContentView?.visibility = View.VISIBLE
        statusFrameLayout.visibility = View.GONE
        initConfig()
        // The parent's init runs here instead of in init, which is empty, so its setup happens
        // only after access is granted.
        super.init()
    }


    /**
     * 显示初始状态
     */
    private fun showInitialState() {
        hqContentView?.visibility = View.GONE
        statusFrameLayout.visibility = View.VISIBLE
        statusFrameLayout.show(3, false)
    }

    /**
     * 显示本页面不能访问的提示
     */
    private fun showNotIfindTips() {
        status = STATUS_THS
        hqContentView?.visibility = View.GONE
        statusFrameLayout.visibility = View.VISIBLE
        statusFrameLayout.show(2, false)
    }


    /**
     * 显示未登录的提示，到此确保未登录
     */
    private fun showNotLoginTips() {
        status = STATUS_GUEST
        hqContentView?.visibility = View.GONE
        statusFrameLayout.visibility = View.VISIBLE
        statusFrameLayout.show(1, false)
    }


    /**
     * 校验是否登录了同花顺，同花顺是否能取到ifind token，拿到了算有权限，可以展示数据
     */
    private fun checkLoginAndAuth() {
        // 没有登录。提示未登录。终结
        val isAuth = HxModuleManager.getInstance().getResult(
            "ifind", ModuleEvent(
                6,
                "get_user_info_check_login"
            )
        ) as Boolean
        // A false login result ends the check here, and getAuth is never called.
        if (!isAuth) {
            showNotLoginTips()
            return
        }

        // getAuth同步回调期间为true
        var isSyncCallback = true

        // 同花顺权限校验
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                // Only whether a "sessionid" value is present decides the outcome; bRet is not
                // read.
                if (ret["sessionid"] != null) {
                    // 已经开通了权益，显示内容
                    showContent()
                    // If getAuth calls back before it returns, the flag is still true and nothing
                    // is dispatched; if it calls back later, the flag is already false and event
                    // 4105 is sent.
                    if (!isSyncCallback) {
                        // 异步返回权限时通知ifind模块
                        HxModuleManager.getInstance().dispatch(
                            "ifind", ModuleEvent(
                                4105,
                                true
                            )
                        )
                    }
                } else {
                    // 登录了，但是没有权限
                    showNotIfindTips()
                }
            }
        })
        // Cleared right after getAuth returns, so only callbacks arriving after this point count
        // as asynchronous.
        isSyncCallback = false
    }


}
