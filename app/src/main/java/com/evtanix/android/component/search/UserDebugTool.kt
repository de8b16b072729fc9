/*
 * Builds a debug menu of fixed labels and maps a chosen label to an action. The basic-info entry
 * shows a dialog of user, screen, build, version, engine and server details, and the other matched
 * entries open app frames through MiddlewareProxy.executeAction with an EQGotoFrameAction. All
 * members sit in the companion object, so callers read getMenuItems to show the choices and pass
 * the picked string back to handleMenuItem. Matching is exact string equality against the label
 * constants, so a label change must keep the array and the when branches in step.
 */
package com.evtanix.android.component.search

import android.content.Context
import android.os.Build
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.constants.EQConstants
import com.evtanix.ifind.tool.manager.EngineCodeManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.netmodule.util.Util
import com.fennevex.R

class UserDebugTool {

    companion object {
        private const val ITEM_FIRST = "查看基本信息"
        private const val ITEM_SECOND = "日志"
        private const val ITEM_THIRD = "缓存目录"
        private const val ITEM_FOURTH = "上传日志"
        /**
         * Menu order is the array order; the last two labels have no branch in handleMenuItem, so
         * choosing them makes it return false.
         */
        private val menuItems = arrayOf(ITEM_FIRST, ITEM_SECOND, ITEM_FOURTH, "切换行情服务器", "切换HTTP/HTTPS服务器")


        /**
         * Returns the shared array itself, so a caller that writes into it changes the menu for
         * every later caller.
         */
        fun getMenuItems(): Array<String> {
            return menuItems
        }

        /**
         * 弹窗显示应用基本信息
         */
        private fun showBasicInfoDialog() { //app基本信息
            // Each entry is appended as key=value followed by a newline, and the finished text
            // becomes the dialog message.
            val sb = StringBuffer()
            sb.append("userId=" + MiddlewareProxy.getUserId())
            sb.append("\n")
            sb.append("ScreenWidth=")
            sb.append(Util.getScreenWidth(MiddlewareProxy.getCurrentActivity()))
            sb.append("\n")
            sb.append("ScreenHeight=")
            sb.append(Util.getScreenHeight(MiddlewareProxy.getCurrentActivity()))
            sb.append("\n")
            sb.append("ScreenDensity=")
            sb.append(EQConstants.density)
            sb.append("\n")
            sb.append("DENSITYDPIRAW=")
            sb.append(EQConstants.densityDpi)
            sb.append("\n")
            sb.append("DENSITYDPI=")
            sb.append(EQConstants.densityScale)
            sb.append("\n")
            sb.append("AppletVersion=AF037.08.211.1.1")
            sb.append("\n")
            sb.append("type=" + Build.MODEL + "\n")
            sb.append("sdk=")
            sb.append(Build.VERSION.SDK_INT)
            sb.append("\n")
            sb.append("sdkn=")
            sb.append(Build.VERSION.RELEASE)
            sb.append("\n")
            sb.append("versionPackage=" + MiddlewareProxy.readFileString("package_version"))
            sb.append("\n")
            val runtimeDataManager = MiddlewareProxy.getRuntimeDataManager()
            // Without a runtime data manager both the versionCode and versionName lines are left
            // out entirely rather than shown empty.
            if (runtimeDataManager != null) {
                sb.append("versionCode=" + runtimeDataManager.getVersionCode())
                sb.append("\n")
                sb.append("versionName=" + com.evtanix.ifind.tool.util.HexinUtils.getVersionName(MiddlewareProxy.getAppContext()))
                sb.append("\n")
            }
            sb.append(
                "engineCode="
                        + EngineCodeManager.loadEngineCode(MiddlewareProxy.getCurrentActivity())
            )
            sb.append("\n")
            var service = CommunicationService.getInstance()

            // Server, port and network type are added only when a CommunicationService instance
            // exists; otherwise the text ends after engineCode.
            if (service != null) {
                sb.append("server=" + service.serverIp)
                sb.append("\n")
                sb.append("port=" + service.getCurrentSocketPort())
                sb.append("\n")
                sb.append("nettype=" + HXNetworkManager.getNetworkType()) // 区分当前网络环境
                sb.append("\n")

                sb.append()
            }
            MiddlewareProxy.getCurrentUIController()
            // The dialog is built for the current activity and theme mode, and its OK button is
            // given a null listener, so it has no click handler of its own.
            val dialog = CustomDialog.Builder(
                MiddlewareProxy.getCurrentActivity(),
                MiddlewareProxy.getThemeMode()
            )
            dialog.setTitleRes(R.string.app_info_title)
            dialog.setMessage(sb.toString())
            dialog.setPositiveButtonRes(R.string.button_ok, null)
            dialog.create().show()
        }

        /**
         * Returns true when the key matched a handled label and its action was started, and false
         * for any other string, so the caller can tell whether the choice was handled here.
         */
        fun handleMenuItem(context: Context, key: String): Boolean {
            when (key) {
                ITEM_FIRST -> {
                    showBasicInfoDialog()
                    return true
                }
                ITEM_SECOND -> {
                    // ActivityUtil turns the context into an activity before the action runs; the
                    // frame id differs per branch while the first argument stays 0.
                    val  frameAction =  EQGotoFrameAction(0, 11068);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), frameAction)
                    return true
                }
                ITEM_THIRD -> {
                    val  frameAction =  EQGotoFrameAction(0, 11067);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), frameAction)
                    return true
                }
                ITEM_FOURTH -> {
                    val  frameAction =  EQGotoFrameAction(0, 3078);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), frameAction)
                    return true
                }

            }
            return false
        }

    }
}
