/*
 * Routes single-fragment and deep-link jump events into a navigation host fragment, then records
 * each resulting back stack element in the matching navigation held by NavigationRepository. The
 * public handlers first check the navigation registered for the event's attached activity path. If
 * that navigation is missing or unavailable, they start the activity through Router, or they
 * refuse the event. Otherwise they look up the host fragment and launch a main-thread coroutine in
 * which Navigator runs the transaction and handleBackStackElement completes the element. The
 * InHost variants skip these checks and use the host they are given.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core.handler

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentHostCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.data.JumpDeepLink
import com.global.oem.servicecomponent.fragment_navigation.data.JumpEvent
import com.global.oem.servicecomponent.fragment_navigation.data.JumpSingleFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement
import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractJumpHandler
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.ext.getRouterPath
import com.evtanix.router.Router
import com.evtanix.router.common.RouterUriRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope gives every launch here a main-dispatcher context that
 * all events share.
 */
open class DefaultJumpEventHandler : AbstractJumpHandler(), CoroutineScope by MainScope() {
    /**
     * One Navigator instance serves every event this handler receives.
     */
    private val navigator = Navigator()

    /**
     * A full-screen jump with no attached activity path is refused outright. Any other jump needs
     * a registered navigation that reports itself available, and a missing navigation counts as
     * unavailable.
     */
    private fun isNavigationAvailable(event: JumpEvent): Boolean {
        if (event.jumpOperation.fullScreen && event.jumpOperation.attachedActivityPath.isEmpty()) {
            return false
        }
        val navigation = NavigationRepository.getNavigation(event.jumpOperation.attachedActivityPath)
        return navigation?.isAvailable() == true
    }

    private fun executeJumpDeepLink(
        event: JumpDeepLink,
        hostFragment: NavigationHostFragment,
        immediately: Boolean
    ) {
        // Main.immediate runs the block without re-dispatch when already on the main thread. The
        // handler element logs failures from Navigator or from stack bookkeeping instead of
        // letting them reach the thread.
        launch(Dispatchers.Main.immediate + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("navigation", "exception : $exception")
            }
        }) {
            val elements = navigator.navigateDeepLink(
                event, hostFragment.childFragmentManager, hostFragment.id, immediately
            )
            // Every element the deep link produced is recorded in the order Navigator returned
            // them.
            elements.forEach {
                handleBackStackElement(it, hostFragment.childFragmentManager)
            }
        }
    }

    private fun findHostFragment(event: JumpEvent): NavigationHostFragment? {
        val navigation = NavigationRepository.getNavigation(event.jumpOperation.attachedActivityPath)
        return navigation?.hostFragment
    }

    // The host activity is only reachable through the non-public FragmentHostCallback.getActivity()
    private fun getActivityFromHost(fragmentManager: FragmentManager): Activity? = try {
        // Any exception from the reflective lookup or invoke yields null, and a result that is not
        // an Activity also yields null through the safe cast.
        FragmentHostCallback::class.java.getDeclaredMethod("getActivity").apply {
            isAccessible = true
        }.invoke(fragmentManager.host) as? Activity
    } catch (e: Exception) {
        null
    }

    private fun resolveActivityHash(fragmentManager: FragmentManager, mResumedActivity: Activity?): Int {
        // Falls back from the navigation's current activity to the host activity. If both are
        // null, for example when reflection fails, the result is 0.
        return mResumedActivity?.hashCode() ?: getActivityFromHost(fragmentManager)?.hashCode() ?: 0
    }

    private fun resolveActivityPath(fragmentManager: FragmentManager, mResumedActivityPath: String?): String? {
        // An empty path is treated like null, so the router path of the host activity is used
        // instead.
        return mResumedActivityPath.takeIf {
            !it.isNullOrEmpty()
        } ?: getActivityFromHost(fragmentManager)?.getRouterPath()
    }

    /**
     * True only when a path is given but its navigation is absent or unavailable. An empty path
     * never starts an activity.
     */
    private fun shouldStartActivity(jumpEvent: JumpEvent): Boolean {
        if (jumpEvent.jumpOperation.attachedActivityPath.isEmpty()) {
            return false
        }
        val navigation = NavigationRepository.getNavigation(jumpEvent.jumpOperation.attachedActivityPath)
        return navigation == null || !navigation.isAvailable()
    }

    private fun startActivityForOperation(jumpOperation: JumpOperation) {
        // Does nothing if the service or an activity context cannot be obtained. The whole
        // operation travels as an intent extra, and REORDER_TO_FRONT brings an existing instance
        // forward.
        Router.getService(NavigationInitService::class.java, "INIT_SERVICE_KEY")?.let { service ->
            service.tryToGetActivityContext()?.let { activityContext ->
                RouterUriRequest(activityContext, jumpOperation.attachedActivityPath)
                    .setIntentFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra("DEFAULT_START_FRAGMENT_PATH", jumpOperation)
                    .start()
            }
        }
    }

    override fun handleBackStackElement(backStackElement: NavigationBackStackElement, fragmentManager: FragmentManager) {
        // The navigation is found by fragment manager. If none matches, the element is not
        // recorded anywhere.
        NavigationRepository.getNavigation(fragmentManager)?.let { navigation ->
            val targetStackName = backStackElement.jumpOperation.targetStackName
            // A non-empty target stack name switches the navigation's current stack. An empty one
            // makes the element inherit the current name, which must then be non-null.
            if (targetStackName.isNotEmpty()) {
                (navigation.currentStackName as MutableLiveData<String>).value = targetStackName
            } else {
                backStackElement.jumpOperation.targetStackName = navigation.currentStackName.value!!
            }
            // Creates the list for a stack name on first use, and the first stack created becomes
            // the default when none is set. Example: current "home", empty stackMap,
            // defaultStackName "" gives a new list under "home" and a default of "home".
            val currentStack =
                navigation.stackMap[navigation.currentStackName.value] ?: arrayListOf<NavigationBackStackElement>()
                    .also {
                        navigation.stackMap[navigation.currentStackName.value!!] = it
                        if (navigation.defaultStackName.isEmpty()) {
                            navigation.defaultStackName = navigation.currentStackName.value!!
                        }
                    }
            // Elements without an attached path adopt the navigation's own router path.
            if (backStackElement.jumpOperation.attachedActivityPath.isEmpty()) {
                backStackElement.jumpOperation.attachedActivityPath = navigation.routerPath
            }
            // targetStack receives the resolved activity path, and index receives the activity's
            // hash code.
            backStackElement.targetStack =
                resolveActivityPath(fragmentManager, navigation.routerPath)
            backStackElement.index = resolveActivityHash(fragmentManager, navigation.currentActivity)
            // The element goes into the per-stack list and is also handed to the navigation's own
            // record.
            currentStack.add(backStackElement)
            navigation.addBackStackElement(backStackElement)
        }
    }

    override fun handleEvent(event: JumpEvent) {
        // Any event that is neither a single-fragment jump nor a deep link is ignored.
        when (event) {
            is JumpSingleFragment -> handleSingleFragment(event)
            is JumpDeepLink -> handleDeepLink(event)
        }
    }

    override fun handleEventInHost(event: JumpEvent, hostFragment: NavigationHostFragment) {
        when (event) {
            is JumpSingleFragment -> handleSingleFragmentInHost(event, hostFragment)
            is JumpDeepLink -> handleDeepLinkInHost(event, hostFragment)
        }
    }

    /**
     * The order matters because a missing navigation would also fail the availability check.
     * Checking for an activity start first means that a path like "x" with no navigation starts
     * the activity rather than being refused.
     */
    override fun handleDeepLink(event: JumpDeepLink) {
        when {
            shouldStartActivity(event) -> {
                startActivityForOperation(event.jumpOperation)
                return
            }
            !isNavigationAvailable(event) -> {
                Log.e("navigation", "checkactivity failed , jump has been refused")
                return
            }
        }

        // Without a host fragment the event is dropped after logging.
        val hostFragment = findHostFragment(event) ?: run {
            Log.e("navigation", "host not found, try to start full screen activity")
            return
        }
        // Passes immediately as false, whereas the in-host variant passes true.
        executeJumpDeepLink(event, hostFragment, immediately = false)
    }

    override fun handleDeepLinkInHost(event: JumpDeepLink, hostFragment: NavigationHostFragment) {
        executeJumpDeepLink(event, hostFragment, true)
    }

    /**
     * Runs the same activity-start, availability and host checks as handleDeepLink.
     */
    override fun handleSingleFragment(event: JumpSingleFragment) {
        when {
            shouldStartActivity(event) -> {
                startActivityForOperation(event.jumpOperation)
                return
            }
            !isNavigationAvailable(event) -> {
                Log.e("navigation", "checkactivity failed , jump has been refused")
                return
            }
        }

        val hostFragment = findHostFragment(event) ?: run {
            Log.e("navigation", "host not found, try to start full screen activity")
            return
        }
        launch(Dispatchers.Main.immediate + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("navigation", "exception : $exception")
            }
        }) {
            navigator
                .navigateTargetFragment(event, hostFragment.childFragmentManager, hostFragment.id)?.let {
                    handleBackStackElement(it, hostFragment.childFragmentManager)
                }
        }
    }

    override fun handleSingleFragmentInHost(event: JumpSingleFragment, hostFragment: NavigationHostFragment) {
        launch(Dispatchers.Main.immediate + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("navigation", "exception : $exception")
            }
        }) {
            // Clears the custom animation on the event's own operation object before navigating,
            // so the change is visible to anyone holding that event.
            event.jumpOperation.customAnimation = null
            navigator
                .navigateTargetFragment(event, hostFragment.childFragmentManager, hostFragment.id)?.let {
                    handleBackStackElement(it, hostFragment.childFragmentManager)
                }
        }
    }
}
