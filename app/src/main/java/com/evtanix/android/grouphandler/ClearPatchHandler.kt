/*
 * Removes hot-fix patches. A Tinker patch is cleaned by calling TinkerManager.cleanPatch by
 * reflection, and a Robust patch by deleting a patch file under the app's files directory. Both
 * actions share the version key "cmd_clear_patch".
 */
package com.evtanix.android.grouphandler

import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.HexinUtils
import java.io.File
import org.json.JSONObject

/**
 * 清除补丁
 */
class ClearPatchHandler(allUser: Boolean) : BaseCMDGroupHandler(allUser) {

    override fun handleCommand(action: String, version: Int, jsonObject: JSONObject) {
        // google play版本禁止自动修复补丁
        if ("googleplay" == "defaultFlavors") {
            return
        }
        if (CMD_CLEAR_TINKER_PATCH == action) {
            try {
                // Reflection means an absent class or method only prints a stack trace, with
                // nothing thrown to the base class.
                val clazz = Class.forName("hotfix.tinker.TinkerManager")
                val methodCleanPatch = clazz.getMethod("cleanPatch")
                methodCleanPatch.invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (CMD_CLEAR_ROBUST_PATCH == action) {
            // The path includes the app's current version name, so only the patch file for this
            // version is deleted.
            val path = HXCommonContext.getAppContext().filesDir.absolutePath + "/baseres/patch_" +
                HexinUtils.getVersionName(HXCommonContext.getAppContext())
            try {
                val patchFile = File(path)
                if (patchFile.exists())
                    patchFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun getSpKey(action: String): String {
        return "cmd_clear_patch"
    }
}
