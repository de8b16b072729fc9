/*
 * Exposes authentication to other modules as a router service, passing task work to
 * AuthTaskManager and result delivery to LiveEventBus. Results travel on a bus channel named by
 * AuthType.authName. sendAuthStateMsg posts to that channel, requestAuth subscribes an observer to
 * it and then starts authentication, and removeAuthObserver unsubscribes. The string-typed
 * listener path, requestAuthOld and removeAuthListener, goes to AuthTaskManager without the bus.
 */
package com.evtanix.ifind.android

import androidx.lifecycle.Observer
import com.evtanix.commonservice.approvider.interfaces.IAuthService
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.ifind.android.vip.IFinDVipManager
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.liveeventbus.LiveEventBus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.waimai.router.annotation.RouterService

/**
 * Registered under key IAuthService with singleton set to true, so callers fetching IAuthService
 * through the router share one instance.
 */
@RouterService(interfaces = arrayOf(IAuthService::class), key = ["IAuthService"], singleton = true)
class AuthService : IAuthService {
    /**
     * The returned map and its nullability come straight from AuthTaskManager.requestAuth.
     */
    override fun requestAuthOld(authType: String, autoRequestPerm: Boolean, needReTry: Boolean?, listener: AuthListener?): MutableMap<String, Any>? {
        if (PatchProxy.isSupport(arrayOf(authType, (if (autoRequestPerm) 1 else 0).toByte(), needReTry, listener), this, changeQuickRedirect, false, 59947, arrayOf(String::class.java, Boolean::class.java, Boolean::class.javaObjectType, AuthListener::class.java), MutableMap::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(authType, (if (autoRequestPerm) 1 else 0).toByte(), needReTry, listener), this, changeQuickRedirect, false, 59947, arrayOf(String::class.java, Boolean::class.java, Boolean::class.javaObjectType, AuthListener::class.java), MutableMap::class.java) as MutableMap<String, Any>?
        }
        return AuthTaskManager.requestAuth(authType, autoRequestPerm, needReTry, listener)
    }

    override fun hqAuthSuccess() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 59946, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 59946, arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        AuthTaskManager.handleHqAuthSuccess()
    }

    /**
     * Posts on the channel named by authType.authName, the same name that requestAuth and
     * removeAuthObserver use, so every observer of that type receives authResult.
     */
    override fun sendAuthStateMsg(authType: AuthType, authResult: AuthResult) {
        if (PatchProxy.isSupport(arrayOf(authType, authResult), this, changeQuickRedirect, false, 59952, arrayOf(AuthType::class.java, AuthResult::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(authType, authResult), this, changeQuickRedirect, false, 59952, arrayOf(AuthType::class.java, AuthResult::class.java), Void.TYPE)
            return
        }
        LiveEventBus.get().with(authType.authName).post(authResult)
    }

    /**
     * The status comes from the VIP manager, not from AuthTaskManager.
     */
    override fun getVipTipStatus(): Int {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 59954, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 59954, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType) as Int
        }
        return IFinDVipManager.getInstance().getVipState()
    }

    /**
     * Throws IllegalArgumentException before authenticate is reached, so no task starts for an
     * observer that is rejected. When it succeeds, the observer is bound before authenticate runs.
     */
    override fun requestAuth(authType: AuthType, observerModel: ObserverModel<AuthResult>) {
        if (PatchProxy.isSupport(arrayOf(authType, observerModel), this, changeQuickRedirect, false, 59948, arrayOf(AuthType::class.java, ObserverModel::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(authType, observerModel), this, changeQuickRedirect, false, 59948, arrayOf(AuthType::class.java, ObserverModel::class.java), Void.TYPE)
            return
        }
        // 通过authType对应的字符串获取可观察对象
        val observable = LiveEventBus.get().with(authType.authName, AuthResult::class.java)

        // 将Observer绑定到该可观察对象上
        val owner = observerModel.owner
        // With an owner, the observer is bound to that lifecycle and forever is ignored. Setting
        // sticky to true also delivers the last result already posted.
        if (owner != null) {
            if (observerModel.sticky == true) {
                observable.observeSticky(owner, observerModel.observer)
            } else {
                observable.observe(owner, observerModel.observer)
            }
        } else {
            // owner 为空时只允许永久监听
            if (observerModel.forever == true) {
                // Forever observers have no lifecycle to detach them, so they stay until
                // removeAuthObserver receives the same observer.
                if (observerModel.sticky == true) {
                    observable.observeStickyForever(observerModel.observer)
                } else {
                    observable.observeForever(observerModel.observer)
                }
            } else {
                throw IllegalArgumentException("owner is null and isForever is false or null.")
            }

        }
        // 执行真正的调用
        AuthTaskManager.authenticate(authType)
    }

    /**
     * The observer must be the same instance that was given to requestAuth, and the channel is
     * found by authName as it is there.
     */
    override fun removeAuthObserver(authType: AuthType, observer: Observer<AuthResult>) {
        if (PatchProxy.isSupport(arrayOf(authType, observer), this, changeQuickRedirect, false, 59950, arrayOf(AuthType::class.java, Observer::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(authType, observer), this, changeQuickRedirect, false, 59950, arrayOf(AuthType::class.java, Observer::class.java), Void.TYPE)
            return
        }
        LiveEventBus.get().with(authType.authName, AuthResult::class.java).removeObserver(observer)
    }

    override fun getAuthTaskState(authType: AuthType): AuthState? {
        if (PatchProxy.isSupport(arrayOf(authType), this, changeQuickRedirect, false, 59953, arrayOf(AuthType::class.java), AuthState::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(authType), this, changeQuickRedirect, false, 59953, arrayOf(AuthType::class.java), AuthState::class.java) as AuthState?
        }
        return AuthTaskManager.getAuthState(authType.authName)
    }

    override fun resetAuth(authType: AuthType) {
        if (PatchProxy.isSupport(arrayOf(authType), this, changeQuickRedirect, false, 59949, arrayOf(AuthType::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(authType), this, changeQuickRedirect, false, 59949, arrayOf(AuthType::class.java), Void.TYPE)
            return
        }
        AuthTaskManager.reinitAuth(authType)
    }

    /**
     * Counterpart of requestAuthOld for listeners registered through the string-typed path.
     */
    override fun removeAuthListener(type: String, listener: AuthListener?) {
        if (PatchProxy.isSupport(arrayOf(type, listener), this, changeQuickRedirect, false, 59951, arrayOf(String::class.java, AuthListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(type, listener), this, changeQuickRedirect, false, 59951, arrayOf(String::class.java, AuthListener::class.java), Void.TYPE)
            return
        }
        AuthTaskManager.removeAuthListener(type, listener)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
