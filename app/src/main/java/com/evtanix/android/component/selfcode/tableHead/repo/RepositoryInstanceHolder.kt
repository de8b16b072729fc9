/*
 * A Kotlin object that exposes one shared LegacyRepository and forwards every member unchanged to
 * a single LegacyRepositoryImpl. That impl is created when the object first initialises.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead

private fun createRepositoryImpl(): LegacyRepositoryImpl {
    return LegacyRepositoryImpl()
}

object RepositoryInstanceHolder : LegacyRepository {
    private val impl: LegacyRepositoryImpl = createRepositoryImpl()

    /**
     * Members keep the interface types, so the impl's MutableList returns reach callers as
     * read-only List.
     */
    override val supportHqSocketHeaders2: List<SocketHead>
        get() = impl.supportHqSocketHeaders2

    override fun refreshHeads() {
        impl.refreshHeads()
    }

    override fun getMobileSupportHeads(): List<BaseHead> {
        return impl.getMobileSupportHeads()
    }

    override fun getUserDefaultHeads(): List<SocketHead> {
        return impl.getUserDefaultHeads()
    }

    override val isManagerReady: Boolean
        get() = impl.isManagerReady

    override fun registerCallBack(callBack: PCHeadDataCallBack?) {
        impl.registerCallBack(callBack)
    }

    /**
     * With only one impl, the Fuyao flag is read from storage at most once, and ManagerFactory
     * sees that cached value.
     */
    override val isFuyaoEnabled: Boolean
        get() = impl.isFuyaoEnabled

    override fun reload() {
        impl.reload()
    }

    override val currentPlanHeads: List<BaseHead?>
        get() = impl.currentPlanHeads
}
