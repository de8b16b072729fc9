package com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.jump

import android.content.Context
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.evtanix.router.common.RouterUriRequest

/**
 * Fragment跳转到fragment
 */

class FragmentJumpUriRequest(context: Context, val jumpOperation: JumpOperation) : RouterUriRequest(context, jumpOperation.joinPath())
