/*
 * Keeps the named stacks of back-stack records held by NavigationRepository in step with the host
 * fragment's child FragmentManager. Fragments are parked and revived with saveBackStack and
 * restoreBackStack, keyed by each record's uniqueKey, so switching stacks keeps their state
 * instead of destroying it. changeStack takes the target stack's top record and either routes to
 * its activity first or goes straight to addBackStackElement. addBackStackElement saves the
 * entries above that record, restores the target stack up to it and stores the new current stack
 * name. popBackStack and popTo change both the fragment manager and the record list, so the two
 * stay matched.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core.handler

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement
import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractStackHandler
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository
import com.evtanix.router.Router
import com.evtanix.router.common.RouterUriRequest

/**
 * stack change :
 * <br>
 * <ul>
 * <li>
 * changeStack, A switch to B
 * <ol>
 * <li>
 * first time， Host, need to jumpTo B path
 * </li>
 * <li>
 * second time, save every fragment in back stack and restore to B stack
 * </li>
 * </ol>
 * </li>
 * <li>
 * push fragment to B stack
 * <ol>
 * <li>
 * save all fragments to case A stack
 * </li>
 * <li>
 * restore the fragments to B stack
 * </li>
 * </ol>
 * </li>
 * <li>
 * popTo from B stack bottom to inclusive fragment
 * <ol>
 * <li>
 * pop to the inclusive fragment
 * </li>
 * </ol>
 * </li>
 * <li>
 * back from A Stack to B stack
 * <ol>
 * <li>
 * back to the parent activity
 * </li>
 * </ol>
 * </li>
 * <li>
 * back from B route
 * <ol>
 * <li>
 * case above push operation to B stack, if case back pressed save all the fragments in B stack
 * <br/>
 * and back to the parent activity
 * </li>
 * </ol>
 * </li>
 * </ul>
 */
class DefaultStackEventHandler : AbstractStackHandler() {

    /**
     * FragmentManager.popBackStack is queued rather than run at once, so the named entry and
     * everything above it are removed on the next pending-operations pass.
     */
    private fun popBackStackById(id: String, fragmentManager: FragmentManager) {
        fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * 恢复stack内的栈，直到jumpElement为止
     *
     * @param fragmentManager 负责恢复栈的fragmentManager
     */
    private fun restoreStackEntries(
        fragmentManager: FragmentManager,
        jumpElement: NavigationBackStackElement
    ) {
        // Returns without doing anything when no navigation is registered for this manager or the
        // target stack has no record list.
        val stackElements = NavigationRepository.getNavigation(fragmentManager)?.stackMap
            ?.get(jumpElement.jumpOperation.targetStackName) ?: return
        // Restores entries bottom first and stops after the one whose key matches jumpElement; for
        // the records [a, b, c] with jump b, it restores a then b. If no key matches, every record
        // is restored.
        for (stackElement in stackElements) {
            fragmentManager.restoreBackStack(stackElement.uniqueKey)
            if (jumpElement.uniqueKey == stackElement.uniqueKey) {
                break
            }
        }
    }

    /**
     * 从栈顶开始保存fragmentManager内的fragment，遇到jumpElement时停止
     *
     * @param fragmentManager 负责保存fragment的fragmentManager
     */
    private fun saveStackEntriesAbove(
        fragmentManager: FragmentManager,
        jumpElement: NavigationBackStackElement
    ) {
        // Walks from the top entry downward and saves each named entry until jumpElement's key is
        // reached; entries without a name are skipped. If the key is absent, every named entry is
        // saved.
        for (i in fragmentManager.backStackEntryCount - 1 downTo 0) {
            fragmentManager.getBackStackEntryAt(i).name?.let { id ->
                if (id == jumpElement.uniqueKey) {
                    // Because let is inline, this return leaves the whole function, not just the
                    // lambda.
                    return
                }
                fragmentManager.saveBackStack(id)
                Log.e("navigation", "saveBackStack , id = $id")
            }
        }
    }

    /**
     * Keeps only the records whose target stack still has a registered navigation; it returns a
     * new list, so callers clear and refill the original to apply the filter in place.
     */
    private fun filterValidElements(list: MutableList<NavigationBackStackElement>) =
        list.filter { element ->
            NavigationRepository.getNavigation(element.targetStack) != null
        }


    /**
     * Null when the path has no registered navigation or that navigation has no host yet.
     */
    private fun getHostFragment(actPath: String): NavigationHostFragment? {
        return NavigationRepository.getNavigation(actPath)?.hostFragment
    }


    /**
     * 移除已失效的栈元素后，保存当前栈在host fragment中的全部fragment
     */
    override fun switchStack(activity: Activity, targetStackName: String) {
        val navigation = NavigationRepository.getNavigation(activity)
        // The current stack is read through currentStackName's value holder; a missing list ends
        // the call.
        val stack = navigation.stackMap[navigation.currentStackName.value] ?: return
        val filterList = filterValidElements(stack)
        stack.clear()
        stack.addAll(filterList)
        // Nothing is saved when every record was filtered out.
        if (stack.isEmpty()) {
            return
        }
        val fragmentManager = navigation.hostFragment?.childFragmentManager ?: return
        // Saves every named entry from top to bottom, leaving the child manager empty while each
        // state stays stored under its key for a later restoreBackStack.
        for (i in fragmentManager.backStackEntryCount - 1 downTo 0) {
            fragmentManager.getBackStackEntryAt(i).name?.let { id ->
                fragmentManager.saveBackStack(id)
                Log.e("navigation", "saveBackStack , id = $id")
            }
        }
    }

    override fun changeStack(activity: Activity, stackName: String) {
        val navigation = NavigationRepository.getNavigation(activity)
        val stack = navigation.stackMap[stackName]

        stack?.let {
            val filterList = filterValidElements(stack)
            stack.clear()
            stack.addAll(filterList)
            if (stack.isEmpty()) {
                return@let
            }

            // The last record is the top of the stack, so it is the one the switch lands on.
            val jumpElement = stack[stack.size - 1]

            val currentHost = navigation.hostFragment
            // With no host yet, the code first routes to the record's activity and then reads the
            // host again; records are restored only if a host has been registered by then.
            if (currentHost == null) {
                // first time, call router
                jumpToRoute(jumpElement.jumpOperation)
                // restore actually
                navigation.hostFragment?.let { hostFragment ->
                    val fragmentManager = hostFragment.childFragmentManager
                    addBackStackElement(fragmentManager, jumpElement)
                }
                return@let
            }

            // When a host already exists, the switch happens directly in its child manager without
            // routing.
            val fragmentManager = currentHost.childFragmentManager
            addBackStackElement(fragmentManager, jumpElement)
            return@let
        }
    }

    /**
     * 根据当前栈的栈顶元素，先保存childFragmentManager内位于其上的fragment，然后还原该栈顶元素
     *
     * @param fragmentManager host fragment的childFragmentManager
     */
    override fun clearBackStack(fragmentManager: FragmentManager) {
        // Inside apply, stackMap and currentStackName refer to the navigation found for this
        // manager; if none is found, nothing happens.
        NavigationRepository.getNavigation(fragmentManager)?.apply {
            // last() needs a non-empty list; restoreTopIfNotEmpty checks this before calling here.
            val sourceStackElements = stackMap[currentStackName.value]
            sourceStackElements?.let { stack ->

                // 出栈逻辑
                // 不在一个栈内，移动该栈至case栈
                val baseElement = stack.last()
                // Saves entries from the top down until reaching the base record's entry, so the
                // base becomes the topmost live entry.
                for (i in fragmentManager.backStackEntryCount - 1 downTo 0) {
                    val backItem = fragmentManager.getBackStackEntryAt(i)
                    if (backItem.name == baseElement.uniqueKey) {
                        break
                    }
                    backItem.name?.let { id ->
                        fragmentManager.saveBackStack(id)
                    }
                }

                // Restores the base record's saved state in case it had been parked by an earlier
                // switch.
                fragmentManager.restoreBackStack(baseElement.uniqueKey)

            }
        }
    }

    /**
     * 切换至jumpElement所在的栈，并将其记为当前栈
     */
    override fun addBackStackElement(
        fragmentManager: FragmentManager,
        jumpElement: NavigationBackStackElement
    ) {
        // 1. 保存jumpElement之上的fragment
        // 2. 还原目标栈直至jumpElement
        // 3. 更新当前栈名
        saveStackEntriesAbove(fragmentManager, jumpElement)
        // Runs after the save, so the target stack's entries are restored onto a manager already
        // cleared down to jumpElement.
        restoreStackEntries(fragmentManager, jumpElement)
        Log.e("navigation", "restoreBackStack , id = ${jumpElement.uniqueKey} , path = ${jumpElement.jumpOperation.path}")
        // The new current stack comes from the record's own operation, so every caller ends on the
        // stack that the record belongs to.
        NavigationRepository.getNavigation(fragmentManager)?.currentStackName?.value =
            jumpElement.jumpOperation.targetStackName
    }


    /**
     * 出栈逻辑需要判断跨activity的情况
     *
     * @param activity 主动触发popBackStack调用所在的activity
     */
    override fun popBackStack(activity: Activity) {
        val navigation = NavigationRepository.getNavigation(activity)
        val srcStackName = navigation.currentStackName.value
        val sourceStackElements = navigation.stackMap[srcStackName]
        sourceStackElements?.let { sources ->

            if (sources.isEmpty()) {
                return
            }
            var attachedHost: NavigationHostFragment? = null
            val backElement = sources.last()
            // Without a host fragment there is nothing to pop.
            val hostFragment = navigation.hostFragment ?: return
            // 判断该activity环境下是否存在兼容的fragmentManager
            // 如果出栈的stack中，当前栈中依然存在其他路由的fragment，就不需要进行二次跳转，可以直接执行出栈逻辑
            val list = mutableListOf<NavigationBackStackElement>()
            // Collects the records that target this activity's router path and were stored with
            // the current activity's hashCode, using 0 when there is no current activity.
            sources.forEach { resultElement ->
                if (resultElement.targetStack == navigation.routerPath && resultElement.index == (navigation.currentActivity?.hashCode() ?: 0)) {
                    list.add(resultElement)
                }
            }
            // Pops inside the host only when two or more such records exist; with 0 or 1 the back
            // press goes to handleBackPress, which finishes the activity or switches stacks.
            if (list.isNotEmpty() && list.size != 1) {
                attachedHost = hostFragment
            }

            if (attachedHost == null) {
                // back from other activity

                // finish current activity
                handleBackPress(sources, hostFragment)
                return
            }


            // 1. 执行跳转到该activity的跳转操作
            if (sources.last().targetStack != navigation.routerPath) {
                // A top record that belongs to another router path first brings its activity to
                // the front.
                jumpToRoute(sources.last().jumpOperation)
            }

            // 2. 出栈，然后恢复新的栈顶
            // back form case stack -> fragment stack
            popBackStackById(backElement.uniqueKey, hostFragment.childFragmentManager)
            sources.removeLast()
            restoreTopIfNotEmpty(sources, hostFragment.childFragmentManager)

        }
    }

    /**
     * Guards clearBackStack, which calls last() on the current stack.
     */
    private fun restoreTopIfNotEmpty(
        sources: MutableList<NavigationBackStackElement>,
        fragmentManager: FragmentManager
    ) {
        if (sources.isEmpty()) {
            return
        }
        // 3. 卸去case栈内的栈
        clearBackStack(fragmentManager)
    }

    override fun popTo(
        activity: Activity,
        path: String,
        fromStackBottom: Boolean,
        inclusive: Boolean
    ) {
        // 1. 查找路径对应的栈元素
        // 2. 出栈至该元素
        // 3. 移除栈记录中位于其上的元素
        val sourceActivity = activity
        // A val assigned in exactly one branch below before it is used.
        val resultElement: NavigationBackStackElement

        val pageElement =
            NavigationRepository.getNavigation(sourceActivity)
        val sources = pageElement.stackMap[pageElement.currentStackName.value]
        sources?.let {

            if (sources.isEmpty()) {
                return
            }

            if (fromStackBottom) {
                // Matches on the first path segment. Searching from the bottom finds the oldest
                // match; the other branch searches the reversed view and finds the newest. It
                // returns silently when nothing matches.
                resultElement = sources.find { it.jumpOperation.path[0] == path } ?: return
            } else {
                val backStatck = sources.asReversed()
                resultElement = backStatck.find { it.jumpOperation.path[0] == path } ?: return
            }
            // popTo needs a live host in the current activity and throws otherwise.
            val hostFragment =
                pageElement.hostFragment
                    ?: throw IllegalStateException("method popTo only support execute in current activity")

            // clear current back stack
            hostFragment.childFragmentManager.popBackStackImmediate(
                resultElement.uniqueKey,
                if (inclusive) {
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                } else {
                    0
                }
            )

            trimStackTo(sources, resultElement, inclusive)
        }
    }

    /**
     * finish当前activity，并在栈顶元素所属activity的host fragment中恢复栈顶
     *
     * @param hostFragment 当前activity托管的fragment容器
     */
    private fun finishHostAndPop(
        hostFragment: NavigationHostFragment,
        sources: MutableList<NavigationBackStackElement>
    ) {
        // The activity is finished first; if records remain, the top one is revived in the host
        // registered for that record's attached activity path.
        hostFragment.requireActivity().finish()
        if (sources.isEmpty()) {
            return
        }
        val fragment = getHostFragment(sources.last().jumpOperation.attachedActivityPath)
        val childFM = fragment?.childFragmentManager
        if (fragment != null && childFM != null) {
            restoreTopIfNotEmpty(sources, childFM)
        }
    }


    /**
     * 当前activity内不足两个栈元素时的出栈操作：finish activity，或切换回默认栈
     *
     * @param hostFragment 当前activity托管的fragment容器
     */
    private fun handleBackPress(
        sources: MutableList<NavigationBackStackElement>,
        hostFragment: NavigationHostFragment
    ) {
        // A host that is not registered in the repository ends the call.
        val navigation = NavigationRepository.findByHostFragment(hostFragment)
        if (navigation == null) {
            return
        }
        // With several records, the top one is dropped and the activity finishes. With one record
        // on the default stack, it is dropped and the activity finishes; on any other stack, the
        // code switches to the default stack instead.
        if (sources.size > 1) {
            sources.removeLast()
            // remove top element and finish the activity
            hostFragment.requireActivity().finish()
        } else {
            if (navigation.currentStackName.value == navigation.defaultStackName) {
                sources.removeLast()
                hostFragment.requireActivity().finish()
                return
            }
            // activity is null once the fragment is detached, and then no stack change happens.
            hostFragment.activity?.let { activity ->
                changeStack(activity, navigation.defaultStackName)
            }
        }
    }

    /**
     * 移除栈记录中位于element之上的元素
     *
     * @param inclusive true 同时删除element ，false不删除
     */
    private fun trimStackTo(
        sources: MutableList<NavigationBackStackElement>,
        element: NavigationBackStackElement,
        inclusive: Boolean
    ) {
        // Starts past the end and walks backwards, removing records until it reaches element by
        // identity. For [a, b, c, d] with element b this gives [a, b], or [a] if inclusive; if
        // element is absent, the list is emptied.
        val iterator = sources.listIterator(sources.size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() !== element) {
                iterator.remove()
            } else {
                if (inclusive) {
                    iterator.remove()
                }
                break
            }
        }
    }


    private fun jumpToRoute(jumpOperation: JumpOperation) {
        // Nothing happens when the service or an activity context is unavailable; the reorder flag
        // brings a running instance of the activity forward.
        Router.getService(NavigationInitService::class.java, "INIT_SERVICE_KEY")
            ?.tryToGetActivityContext()?.let { context ->
                RouterUriRequest(context, jumpOperation.attachedActivityPath)
                    .setIntentFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .start()
            }
    }

    private fun popToRoute(actPath: String, popToId: String, inclusive: Boolean) {
        // The popped record's id and the inclusive choice travel as extras for the receiving
        // activity to read.
        Router.getService(NavigationInitService::class.java, "INIT_SERVICE_KEY")
            ?.tryToGetActivityContext()?.let { context ->
                RouterUriRequest(context, actPath)
                    .setIntentFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putStringExtra("POP_STACK_ID", popToId)
                    .putBooleanExtra("POP_STACK_INCLUSIVE", inclusive)
                    .start()
            }
    }

}
