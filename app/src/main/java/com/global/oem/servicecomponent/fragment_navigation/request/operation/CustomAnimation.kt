/*
 * Parcelable set of four animation resource IDs for enter, exit and the two pop transitions, each
 * defaulting to this module's navigation animations. The fields are mutable, so a single jump can
 * override them.
 */
package com.global.oem.servicecomponent.fragment_navigation.request.operation

import android.os.Parcelable
import com.global.oem.servicecomponent.fragment_navigation.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomAnimation(
    var enter: Int = R.anim.global_fragmant_navigation_enter,
    var exit: Int = R.anim.global_fragmant_navigation_exit,
    var popEnter: Int = R.anim.global_fragmant_navigation_pop_enter,
    var popExit: Int = R.anim.global_fragmant_navigation_pop_exit
) : Parcelable
