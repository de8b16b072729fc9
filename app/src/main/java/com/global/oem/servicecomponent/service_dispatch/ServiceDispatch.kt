/*
 * Keeps the app's listeners and passes Application callbacks to them in dependency order. init
 * fills the property map from the given register, takes the services Router.getAllServices returns
 * for each of the three listener interfaces, and orders each group with SortContainer so that a
 * listener comes after the services it names as dependencies. The @MainThread methods then loop
 * over the stored application-state listeners, and onCreate and onTerminate also register and
 * unregister one shared activity lifecycle callbacks object. init must run before these, or the
 * loops see empty sets and reading application throws UninitializedPropertyAccessException.
 */
package com.global.oem.servicecomponent.service_dispatch

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.annotation.MainThread
import com.global.oem.servicecomponent.service_dispatch.listener.IActivityLifecycleListener
import com.global.oem.servicecomponent.service_dispatch.listener.IAppForegroundListener
import com.global.oem.servicecomponent.service_dispatch.listener.IApplicationStateListener
import com.global.oem.servicecomponent.service_dispatch.listener.IListenerDependencies
import com.global.oem.servicecomponent.service_dispatch.property.IPropertiesRegister
import com.evtanix.router.Router

object ServiceDispatch {
    private const val TAG = "ServiceDispatch"

    /**
     * Set only by init, so reading it before init throws.
     */
    lateinit var application: Application
        private set

    /**
     * mutableSetOf keeps insertion order, so iteration follows the order sorted in init; an
     * instance added twice is kept once.
     */
    private val applicationStateListeners: MutableSet<IApplicationStateListener> = mutableSetOf()
    private val appForegroundListeners: MutableSet<IAppForegroundListener> = mutableSetOf()
    private val activityLifecycleListeners: MutableSet<IActivityLifecycleListener> = mutableSetOf()
    private val activityLifecycleCallbacks: ServiceComponentActivityLifecycleCallbacks =
        ServiceComponentActivityLifecycleCallbacks()
    /**
     * Filled by the register during init and read only through getProperty.
     */
    private val properties: MutableMap<String, String> = mutableMapOf()

    private fun sortActivityLifecycleListeners(listeners: List<IActivityLifecycleListener>): List<IActivityLifecycleListener> {
        return SortContainer.sortByDependencies(listeners) { ActivityLifecycleSortContainer(it) }
    }

    private fun sortAppForegroundListeners(listeners: List<IAppForegroundListener>): List<IAppForegroundListener> {
        return SortContainer.sortByDependencies(listeners) { AppForegroundSortContainer(it) }
    }

    private fun sortApplicationStateListeners(listeners: List<IApplicationStateListener>): List<IApplicationStateListener> {
        return SortContainer.sortByDependencies(listeners) { ApplicationStateSortContainer(it) }
    }

    /**
     * A missing key yields an empty string instead of null.
     */
    fun getProperty(key: String): String {
        return properties[key] ?: ""
    }

    fun init(app: Application, propertiesRegister: IPropertiesRegister) {
        this.application = app
        propertiesRegister.collectProperties(properties)
        // Each group is sorted on its own, because a container resolves dependency names only
        // against its own listener interface.
        applicationStateListeners.addAll(sortApplicationStateListeners(Router.getAllServices(IApplicationStateListener::class.java)))
        appForegroundListeners.addAll(sortAppForegroundListeners(Router.getAllServices(IAppForegroundListener::class.java)))
        activityLifecycleListeners.addAll(sortActivityLifecycleListeners(Router.getAllServices(IActivityLifecycleListener::class.java)))
        Log.w(
            TAG,
            "init state:${applicationStateListeners.size}, foreground:${appForegroundListeners.size}, activity:${activityLifecycleListeners.size}"
        )
    }

    /**
     * Callbacks run in the stored dependency order.
     */
    fun forEachActivityLifecycleListener(lifecycleCallback: (listener: IActivityLifecycleListener) -> Unit) {
        activityLifecycleListeners.forEach {
            lifecycleCallback.invoke(it)
        }
    }

    @MainThread
    fun attachBaseContext(application: Application, base: Context?) {
        Log.d(
            TAG,
            "attach base context state: " + applicationStateListeners.size
        )
        for (listener in applicationStateListeners) {
            listener.onApplicationAttachBaseContext(application, base)
        }
    }

    @MainThread
    fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        for (listener in applicationStateListeners) {
            listener.onApplicationConfigurationChanged(application, newConfig)
        }
    }

    @MainThread
    fun onCreate(application: Application) {
        Log.d(TAG, "onCreate state: " + applicationStateListeners.size)
        // Uses the same object that onTerminate unregisters.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        for (listener in applicationStateListeners) {
            listener.onApplicationCreate(application)
        }
    }

    fun forEachAppForegroundListener(callback: (listener: IAppForegroundListener) -> Unit) {
        appForegroundListeners.forEach(callback)
    }

    @MainThread
    fun onLowMemory(application: Application) {
        for (listener in applicationStateListeners) {
            listener.onApplicationLowMemory(application)
        }
    }

    @MainThread
    fun onTerminate(application: Application) {
        // The callbacks are removed before the listeners hear of termination.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        for (listener in applicationStateListeners) {
            listener.onApplicationTerminate(application)
        }
    }

    /**
     * Each wrapper fixes the interface that its group's dependency names are resolved against.
     */
    private class ApplicationStateSortContainer(listener: IApplicationStateListener) :
        SortContainer<IApplicationStateListener>(
            listener, listener.javaClass.simpleName, IApplicationStateListener::class.java
        )

    private class AppForegroundSortContainer(listener: IAppForegroundListener) :
        SortContainer<IAppForegroundListener>(
            listener, listener.javaClass.simpleName, IAppForegroundListener::class.java
        )

    private class ActivityLifecycleSortContainer(listener: IActivityLifecycleListener) :
        SortContainer<IActivityLifecycleListener>(
            listener, listener.javaClass.simpleName, IActivityLifecycleListener::class.java
        )

    private open class SortContainer<T>(
        val listener: T,
        val className: String,
        val serviceClass: Class<T>
    ) {
        /**
         * Recomputed on every access, so init reads it once into a local.
         */
        val dependencies: List<String>
            get() {
                if (listener is IListenerDependencies) {
                    return (listener as IListenerDependencies).getDependencyNames()
                }
                return emptyList<String>()
            }

        // Simple class names of the services this listener depends on, "" when not resolvable
        val dependencyClassNames: List<String>

        /**
         * Names are resolved once at construction, so comparisons during the sort do not call
         * Router again.
         */
        init {
            val dependencies = this.dependencies
            dependencyClassNames = List(dependencies.size) {
                Router.getServiceClass(serviceClass, dependencies[it])?.simpleName ?: ""
            }
        }

        /**
         * Matches on simple class name only, the same form that className holds.
         */
        fun containsDependency(className: String): Boolean {
            return dependencyClassNames.contains(className)
        }

        companion object {
            // A container that depends on the other one is ordered after it
            private fun compareContainers(
                container1: SortContainer<*>,
                container2: SortContainer<*>
            ): Int {
                // Only direct dependencies are checked. With A depending on B and B on C, A and C
                // compare 0, yet the sort still gives C, B, A, because B waits for C and A waits
                // for B.
                if (container1.containsDependency(container2.className)) {
                    return 1
                } else if (container2.containsDependency(container1.className)) {
                    return -1
                }
                return 0
            }

            /**
             * Each pass swaps in the first remaining element that compares greater than no other
             * remaining element.
             * Lists of size 0 or 1 are left unchanged. Example: [A, B] where A depends on B gives
             * compare(A, B) = 1, so B moves to index 0 and the result is [B, A]. Pairs with no
             * dependency compare 0 and are not reordered against each other.
             */
            fun <T> selectionSort(items: MutableList<T>, comparator: Comparator<in T>) {
                // The last position is not visited, since only one item remains for it.
                for (i in 0 until items.size - 1) {
                    // Example: [A, B, C] with A depending on C. At i=0, C rejects A and B is
                    // taken, giving [B, A, C]. At i=1, A is rejected again and C is taken, giving
                    // [B, C, A].
                    var minIndex = i
                    for (j in i until items.size) {
                        // Strictly greater only, so a tie never rejects a candidate. The earliest
                        // candidate that must follow no remaining item is taken.
                        if ((i until items.size).none { comparator.compare(items[j], items[it]) > 0 }) {
                            minIndex = j
                            break
                        }
                    }
                    // When no candidate qualifies, as when the remaining items depend on each
                    // other in a cycle, minIndex stays i and the item there is kept.
                    if (minIndex != i) {
                        val temp = items[i]
                        items[i] = items[minIndex]
                        items[minIndex] = temp
                    }
                }
            }

            fun <T> sortByDependencies(
                components: List<T>,
                createContainer: (T) -> SortContainer<T>
            ): List<T> {
                // Building the containers here resolves each listener's dependency names before
                // sorting starts.
                val container: MutableList<SortContainer<T>> =
                    MutableList(components.size) {
                        createContainer.invoke(
                            components[it]
                        )
                    }
                selectionSort(container) { o1: SortContainer<T>, o2: SortContainer<T> ->
                    this.compareContainers(
                        o1, o2
                    )
                }
                // The result is a new list in sorted order, and the components list passed in is
                // left unchanged.
                val ret: MutableList<T> = MutableList(container.size) { container[it].listener }
                Log.e(TAG, ret.toString())
                return ret
            }
        }
    }
}
