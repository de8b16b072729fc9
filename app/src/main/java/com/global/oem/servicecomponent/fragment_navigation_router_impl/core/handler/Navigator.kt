/*
 * Turns navigation requests into fragment transactions on a given FragmentManager and container.
 * Each router path is resolved to a Fragment through the Router service and given the jump
 * arguments. The fragment is then committed as a replace that is added to the back stack under the
 * unique key of its NavigationBackStackElement. A deep link first builds every fragment and
 * element, copying the arguments for each page, and only then commits them in path order. A single
 * jump merges arguments, may save older back stack entries, and commits one fragment.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core.handler

import android.os.Bundle
import android.os.Parcel
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.global.oem.servicecomponent.fragment_navigation.data.JumpDeepLink
import com.global.oem.servicecomponent.fragment_navigation.data.JumpSingleFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement
import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService
import com.global.oem.servicecomponent.fragment_navigation.ext.addPath
import com.global.oem.servicecomponent.fragment_navigation.request.operation.CustomAnimation
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository
import com.evtanix.router.Router
import com.evtanix.router.adapter.coroutines.awaitRequest
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest

class Navigator {

    suspend fun navigateDeepLink(
        event: JumpDeepLink,
        fragmentManager: FragmentManager,
        containerId: Int,
        immediately: Boolean
    ): List<NavigationBackStackElement> {

        // 反序列化用
        val jumpArgumentBundle = event.jumpOperation.argument

        // Sized for the best case where every path resolves; paths whose fragment is not found add
        // no element.
        val backStackElementList = ArrayList<NavigationBackStackElement>(
            event.jumpOperation.path.size
        )

        // Links each element to its fragment by uniqueKey so the commit loop below can find it; an
        // element with the same key as an earlier one would replace that entry.
        val pathAndFragmentMap = HashMap<String, Fragment>()
        // API 26 以下通过 Parcel 复制参数
        val parcel = if (android.os.Build.VERSION.SDK_INT < 26) {
            Parcel.obtain().also {
                jumpArgumentBundle.writeToParcel(it, 0)
            }
        } else {
            null
        }

        // Passed to buildBackStackElement so it can tell the last path apart when adapting
        // animations.
        val pathCount = event.jumpOperation.path.size

        event.jumpOperation.path.forEachIndexed { index, path ->
            val targetFragment =
                loadFragmentByRouterPath(path)
            if (targetFragment == null) {
                // 若取到的目标 fragment 为空，跳过该路径
                Log.e(
                    "navigation",
                    "deep link index[$index] path[$path] fragment not found"
                )
                return@forEachIndexed
            }

            // 使用复制的参数保证每个页面的 Arguments 相互隔离
            val fragmentArgument =
                if (parcel != null) {
                    Bundle().apply {
                        // Each read moves the parcel position forward, so it is reset to 0 before
                        // every copy; without this the second page would read from the end of the
                        // data.
                        parcel.setDataPosition(0)
                        readFromParcel(parcel)
                    }
                } else {
                    jumpArgumentBundle.deepCopy()
                }

            // Sets the loader that is used when Parcelable values in the copied bundle are
            // unmarshalled.
            fragmentArgument.classLoader = Fragment::class.java.classLoader

            val backStackElement =
                buildBackStackElement(
                    event.jumpOperation,
                    fragmentArgument,
                    index,
                    pathCount,
                    path,
                    immediately
                )

            // Each fragment keeps its own Bundle, so changes made by one page do not reach the
            // others.
            targetFragment.arguments = fragmentArgument

            backStackElementList.add(backStackElement)
            pathAndFragmentMap[backStackElement.uniqueKey] = targetFragment
        }

        // Recycled only after the loop, because every iteration reads from the same parcel.
        parcel?.recycle()

        // Commits run in path order, each as a replace plus addToBackStack. The last path ends up
        // shown and the earlier paths sit beneath it in the back stack.
        backStackElementList.forEach {
            val fragment =
                pathAndFragmentMap[it.uniqueKey] ?: return@forEach

            commitFragment(
                fragmentManager,
                fragment,
                it.uniqueKey,
                it.jumpOperation.customAnimation,
                containerId
            )
        }

        return backStackElementList
    }

    suspend fun navigateTargetFragment(
        event: JumpSingleFragment,
        fragmentManager: FragmentManager,
        containerId: Int
    ): NavigationBackStackElement? {

        val targetFragment =
            loadFragmentByRouterPath(event.firstPath)

        if (targetFragment == null) {
            Log.e("navigation", "fragment not found")
            return null
        }

        // Existing fragment arguments are kept and the event values are merged in, so a key
        // present in both takes the event's value.
        val bundle = targetFragment.arguments

        if (bundle != null) {
            val argumentBundle = event.jumpOperation.argument
            // This loader is set on the event's own bundle before its values are copied in.
            argumentBundle.classLoader = Fragment::class.java.classLoader
            bundle.putAll(argumentBundle)
        } else {
            // Without existing arguments, a new Bundle receives a copy of the event values rather
            // than the event bundle itself.
            val argumentBundle = Bundle()
            argumentBundle.putAll(event.jumpOperation.argument)
            argumentBundle.classLoader = Fragment::class.java.classLoader
            targetFragment.arguments = argumentBundle
        }


        val backStackElement = NavigationBackStackElement(event.jumpOperation)

        // Runs before the commit, so only the entries that already exist can be saved.
        saveStaleBackStacks(fragmentManager, backStackElement)

        commitFragment(
            fragmentManager,
            targetFragment,
            backStackElement.uniqueKey,
            event.jumpOperation.customAnimation, containerId
        )

        return backStackElement

    }

    private fun saveStaleBackStacks(
        targetFragmentManager: FragmentManager,
        backStackElement: NavigationBackStackElement
    ) {

        val navigation = NavigationRepository.getNavigation(targetFragmentManager)

        // Saving happens only when no navigation is registered for this manager, or when a
        // non-empty target stack name is missing from its stackMap.
        if (navigation == null ||
            (
                    backStackElement.jumpOperation.targetStackName.isNotEmpty() &&
                            navigation.stackMap[backStackElement.jumpOperation.targetStackName] == null)
        ) {
            // Walks from the top of the back stack down. It skips unnamed entries and stops at an
            // entry named with the new element's key, saving each named entry above that one.
            for (i in targetFragmentManager.backStackEntryCount - 1 downTo 0) {
                val backStackEntryUniqueKey =
                    targetFragmentManager.getBackStackEntryAt(i).name ?: continue

                if (backStackEntryUniqueKey == backStackElement.uniqueKey) break
                targetFragmentManager.saveBackStack(backStackEntryUniqueKey)
                Log.e(
                    "navigation",
                    "saveBackStack , id = $backStackEntryUniqueKey"
                )
            }
        }
    }

    private suspend fun loadFragmentByRouterPath(path: String): Fragment? {
        val service = Router.getService(NavigationInitService::class.java, "INIT_SERVICE_KEY")

        // A missing service or context gives null, which both navigate methods treat as fragment
        // not found.
        val appContext = service?.context ?: return null

        val request =
            FragmentBuildUriRequest(
                appContext,
                path
            )

        // Suspends until the router request completes, then reads the fragment stored in the
        // result under the CUSTOM_FRAGMENT_OBJ key.
        val fragment =
            request.awaitRequest().getField(Fragment::class.java, "CUSTOM_FRAGMENT_OBJ")

        return fragment
    }

    private fun commitFragment(
        targetFragmentManager: FragmentManager, fragment: Fragment,
        uniqueKey: String, customAnimation: CustomAnimation?, containerId: Int,
    ) {
        val transaction = targetFragmentManager.beginTransaction()

        if (customAnimation != null) {
            // If either pop value is 0, only enter and exit are set. Deep link elements whose pop
            // values were cleared take this branch.
            if (customAnimation.popEnter == 0 || customAnimation.popExit == 0) {
                transaction.setCustomAnimations(customAnimation.enter, customAnimation.exit)
            } else {
                transaction.setCustomAnimations(
                    customAnimation.enter,
                    customAnimation.exit,
                    customAnimation.popEnter,
                    customAnimation.popExit
                )
            }
        }


        transaction.replace(containerId, fragment)

        // The entry name is the uniqueKey that saveStaleBackStacks and saveBackStack match
        // against.
        transaction.addToBackStack(uniqueKey)
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    private fun saveCurrentBackStack(targetFragmentManager: FragmentManager) {
        val navigation = NavigationRepository.getNavigation(targetFragmentManager) ?: return

        val currentBackStackElement = navigation.currentElement

        if (currentBackStackElement != null) {
            targetFragmentManager.saveBackStack(currentBackStackElement.uniqueKey)
        }
    }

    // 每次都需要重新构建 Element ， 因为要适配动画
    private fun buildBackStackElement(
        navigateOperation: JumpOperation,
        fragmentArgument: Bundle,
        index: Int,
        pathCount: Int,
        path: String,
        isFirstDiff: Boolean
    ): NavigationBackStackElement {
        val customAnimation = navigateOperation.customAnimation

        val adaptAnimation =
            when {
                // Without a custom animation the element carries none and commitFragment leaves
                // the defaults.
                customAnimation == null -> {
                    null
                }

                // Example with three paths and the flag set: index 0 keeps only enter and exit,
                // index 2 keeps only popEnter and popExit, and index 1 keeps all four. With a
                // single path, index 0 matches this first branch, so it keeps enter and exit only.
                isFirstDiff && index == 0 -> {
                    CustomAnimation(customAnimation.enter, customAnimation.exit, 0, 0)
                }

                isFirstDiff && index == pathCount - 1 -> {
                    CustomAnimation(0, 0, customAnimation.popEnter, customAnimation.popExit)
                }

                else -> CustomAnimation(
                    customAnimation.enter,
                    customAnimation.exit,
                    customAnimation.popEnter,
                    customAnimation.popExit
                )
            }

        // A fresh operation per path holds this page's copied arguments and adapted animation
        // while keeping the fullScreen, attached activity path and target stack settings.
        val operation =
            JumpOperation(
                navigateOperation.fullScreen,
                adaptAnimation, navigateOperation.attachedActivityPath,
                fragmentArgument,
                targetStackName = navigateOperation.targetStackName
            )

        // The element's operation holds only this one path, not the whole deep link path list.
        operation.addPath(path)

        return NavigationBackStackElement(operation)
    }
}
