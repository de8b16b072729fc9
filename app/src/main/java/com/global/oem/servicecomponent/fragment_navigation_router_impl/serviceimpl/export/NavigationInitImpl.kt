/*
 * Sets up fragment navigation for the process and tracks which activities are in the foreground.
 * init stores the context and adds the jump and stack URI handlers to the router's root handler.
 * When that context is the Application, init also registers lifecycle callbacks. Because mContext
 * is lateinit, init must run before context or tryToGetActivityContext is read. The callbacks keep
 * resumedActivityList in resume order and copy the resumed flag, current activity and router path
 * into each activity's NavigationRepository entry, which is removed once the activity is
 * destroyed. The handler setters only forward to NavigationManager.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.export

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractJumpHandler
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractStackHandler
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationManager
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.ext.getRouterPath
import com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.jump.FragmentJumpUriHandler
import com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.stack.FragmentStackUriHandler
import com.evtanix.router.Router
import com.evtanix.router.annotation.RouterService

/**
 * 描述: 提供上下文、resume部分页面返回，并设置handler
 */
@RouterService(
    interfaces = [NavigationInitService::class],
    key = ["INIT_SERVICE_KEY"],
    singleton = true,
)
class NavigationInitImpl : NavigationInitService {

    companion object{
        //两个uri处理器的优先级
        const val PRIORITY_FOR_JUMP = 500
        /**
         * The two values differ, so the root handler can rank the jump and stack handlers against
         * each other.
         */
        const val PRIORITY_FOR_STACK = 501
    }

    override fun init(context: Context) {
        mContext = context
        Router.getRootHandler().addChildHandler(FragmentJumpUriHandler(), PRIORITY_FOR_JUMP)
        Router.getRootHandler().addChildHandler(FragmentStackUriHandler(), PRIORITY_FOR_STACK)
        // Must come after mContext is assigned, because observeActivityLifecycle reads it. With a
        // non-Application context no callbacks are registered, and resumedActivityList stays
        // empty.
        observeActivityLifecycle()
    }

    override fun registerRootActivity(path: String) {
        //当应用未root为activity时，调用改接口
    }

    //handler设置
    override fun setJumpHandler(jumpHandler: AbstractJumpHandler) {
        NavigationManager.setJumpHandler(jumpHandler)
    }

    override fun setStackHandler(stackHandler: AbstractStackHandler) {
        NavigationManager.setStackHandler(stackHandler)
    }

    //----------------------------提供路由服务------------------------------------------------------

    //上下文
    private lateinit var mContext: Context

    //resume状态下-所在的全部流container宿主
    private var resumedActivityList: MutableList<Activity> = mutableListOf()

    //获取Context
    override val context: Context get() = mContext

    override fun tryToGetActivityContext(): Context {
        // Gives the most recently resumed activity that has not yet paused. For example, if A
        // resumes and then B resumes, this returns B; once both pause, it falls back to the stored
        // context.
        return if (resumedActivityList.isNotEmpty()) resumedActivityList.last() else mContext
    }

    //监听Activity生命周期
    private fun observeActivityLifecycle() {
        (mContext as? Application)?.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Do nothing
            }

            override fun onActivityStarted(activity: Activity) {
                // Do nothing
            }

            override fun onActivityResumed(activity: Activity) {
                // The check keeps an activity from being listed twice if it is resumed again
                // without a pause in between.
                if (!resumedActivityList.contains(activity)) {
                    resumedActivityList.add(activity)
                }
                val navigation = NavigationRepository.getNavigation(activity)
                navigation.resumed = true
                navigation.currentActivity = activity
                navigation.routerPath = activity.getRouterPath()
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedActivityList.contains(activity)) {
                    resumedActivityList.remove(activity)
                }
                val navigation = NavigationRepository.getNavigation(activity)
                navigation.resumed = false
                //仅当记录的是当前activity时才清空
                if (navigation.currentActivity == activity) {
                    navigation.currentActivity = null
                }
                // The path is cleared only while it still equals this activity's own path, so a
                // path recorded for another activity is left in place.
                if (navigation.routerPath == activity.getRouterPath()) {
                    navigation.routerPath = ""
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Do nothing
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // Do nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Do nothing
            }

            override fun onActivityPostDestroyed(activity: Activity) {
                super.onActivityPostDestroyed(activity)
                // The entry is removed in the post-destroy callback, after onActivityDestroyed, so
                // the activity's navigation data stays readable through its whole destroy phase.
                NavigationRepository.removeNavigation(activity)
            }
        })
    }


}
