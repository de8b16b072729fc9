package com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.stack

import android.content.Context
import com.global.oem.servicecomponent.fragment_navigation.request.operation.StackOperation
import com.evtanix.router.common.RouterUriRequest

/**
 * Fragment栈操作到
 */

class FragmentStackUriRequest(context: Context, val stackOperation: StackOperation) : RouterUriRequest(context, StackOperation.stackPath)
