/*
 * Applies the login status bar style and is registered with the router as the single shared
 * IStatusBarService. For AbstractHexin activities the style goes through StatusBarManager on the
 * current fragment, while other activities get their window color and light mode set directly.
 * Both paths use the white color resource and switch to dark mode only when the current theme is
 * 0.
 */
package com.evtanix.android.ui.statusbar

import android.app.Activity

import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.b2c.android.ui.util.StatusBarUtils
import com.evtanix.ifind.android.AbstractHexin
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R
import com.sankuai.waimai.router.annotation.RouterProvider
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(
    interfaces = [IStatusBarService::class],
    singleton = true,
    key=[IStatusBarService.SERVICE_KEY]
)
object StatusBarService : IStatusBarService{
    /**
     * The router obtains the instance here, so every lookup gets this same object.
     */
    @RouterProvider
    @JvmStatic
    fun getInstance() : StatusBarService {
        return this;
    }
    override fun setStatusBar(activity: Activity,statusBarType: IStatusBarService.StatusBarType) {
        // Only LOGIN changes anything, and HEXIN returns without touching the status bar.
        when(statusBarType){
            IStatusBarService.StatusBarType.LOGIN->{
                if(activity is AbstractHexin){
                    val frag = UIFrameUtils.getCurrentFragment(activity)
                    // Nothing is applied when the activity has no current fragment.
                    frag?.let{
                            StatusBarManager.obtain(it)
                                .withDarkMode(
                                    CommonThemeManager.getCurrentTheme() == 0
                                )
                                .withColor(CommonThemeManager.getColor(activity, R.color.white_FFFFFF))
                        }
                }else{
                    activity.window.setStatusBarColor(
                        CommonThemeManager.getColor(
                            activity,
                            R.color.white_FFFFFF
                        )
                    )
                    // Light mode is turned on only when the current theme is 0, matching the dark
                    // mode flag on the fragment path.
                    StatusBarUtils.setStatusBarLightMode(
                        activity,
                        CommonThemeManager.getCurrentTheme() == 0
                    )
                }
            }
            else -> {}
        }
    }

}
