/*
 * Singleton StackOperationService registered under STACK_SERVICE_KEY that exposes the back stacks
 * kept for each activity. Changes to stacks are forwarded to NavigationManager: starting or
 * resuming a stack on a host fragment, switching the shown stack, and popping. Reads go straight
 * to the activity's entry in NavigationRepository and return that entry's own objects rather than
 * snapshots.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.export

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement
import com.global.oem.servicecomponent.fragment_navigation.export_interface.StackOperationService
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationManager
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository
import com.evtanix.router.annotation.RouterService

/**
 * 描述: 页面堆栈操作api
 */
@RouterService(
    interfaces = [StackOperationService::class],
    key = ["STACK_SERVICE_KEY"],
    singleton = true,
)
class StackOperationImpl : StackOperationService {

    /**
     * 在[hostFragment]上启动[jumpOperation]或resume已有堆栈
     */
    override fun startOrResumeStack(
        jumpOperation: JumpOperation,
        hostFragment: NavigationHostFragment
    ) {
        NavigationManager.startOrResumeStack(jumpOperation, hostFragment)
    }


    /**
     * 切换当前[activity]下，正在展示的堆栈名
     */
    override fun changeStack(activity: Activity, stackName: String) {
        NavigationManager.changeStack(activity, stackName)
    }


    /**
     * 当前[activity]下的堆栈 - liveData
     */
    override fun getStackLiveData(activity: Activity): MutableLiveData<String> {
        // This is the entry's own MutableLiveData, so setting a value through it changes the stack
        // name shared by everything reading that activity's entry.
        return NavigationRepository.getNavigation(activity).currentStackName
    }

    /**
     * 当前[activity]下的全部堆栈 - map
     */
    override fun getStackMap(activity: Activity): MutableMap<String, List<NavigationBackStackElement>> {
        // The cast hands back the repository's own map object, not a copy, so putting or removing
        // keys changes the stacks stored for that activity.
        return NavigationRepository.getNavigation(activity).stackMap as MutableMap<String, List<NavigationBackStackElement>>
    }

    /**
     * 获取当前[activity]默认展示的堆栈名称
     */
    override fun getDefaultStackName(activity: Activity): String {
        return NavigationRepository.getNavigation(activity).defaultStackName
    }

    /**
     * 弹出[activity]堆栈顶部最后一个页面
     */
    override fun popBackStack(activity: Activity) {
        NavigationManager.popBackStack(activity)
    }

    /**
     * 弹出[activity]堆栈至[path]
     *
     * [fromStackBottom]决定是否从堆栈底部开始寻找[path]，[inclusive]决定是否连同[path]指向的界面一起弹出
     */
    override fun popTo(
        activity: Activity,
        path: String,
        fromStackBottom: Boolean,
        inclusive: Boolean
    ) {
        // fromStackBottom only matters when path occurs more than once. In the stack A, B, A, C,
        // searching from the bottom matches the first A and searching from the top matches the
        // second.
        NavigationManager.popTo(activity, path, fromStackBottom, inclusive)
    }
}
