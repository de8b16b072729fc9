/*
 * Parcelable request for one fragment jump, carrying path segments, arguments, animation,
 * full-screen flag, host activity path and target stack. Callers set it up, then navigate or
 * navigateWith checks the path, gives full-screen jumps a default host activity and hands the
 * object to the JumpOperationService that Router returned.
 */
package com.global.oem.servicecomponent.fragment_navigation.request.operation

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.global.oem.servicecomponent.fragment_navigation.export_interface.JumpOperationService
import com.global.oem.servicecomponent.fragment_navigation.ext.addPath
import com.evtanix.router.Router
import kotlinx.parcelize.Parcelize

@Parcelize
data class JumpOperation(
    //全屏打开
    var fullScreen: Boolean = true,
    //动画配置
    var customAnimation: CustomAnimation? = CustomAnimation(),
    //挂载的Activity
    var attachedActivityPath: String = "",
    //参数
    val argument: Bundle = Bundle(),
    //路径
    val path: ArrayList<String> = arrayListOf(),
    //目标栈
    var targetStackName: String = "",
) : Parcelable {

    companion object{
        /**
         * Looked up once during class initialization; a null result throws, so the class cannot
         * initialize without a service registered under this key.
         */
        private val jumpService: JumpOperationService =
            Router.getService(JumpOperationService::class.java, "JUMP_SERVICE_KEY")
                ?: throw RuntimeException("navigation service init failed")

        @JvmName("getService")
        fun getService(): JumpOperationService {
            return jumpService
        }
    }

    /**
     * One segment is returned as is; otherwise segments are joined with no separator, e.g. ["/a",
     * "/b"] gives "/a/b", and an empty list gives "".
     */
    fun joinPath(): String {
        return if (path.size == 1) {
            path[0]
        } else {
            var pathString = ""
            path.forEach {
                pathString += it
            }
            pathString
        }
    }

    override fun toString(): String {
        return "path = $path" +
                " , isFullScreen = " + fullScreen +
                " , attachedActivityPath = $attachedActivityPath" +
                " , argument = $argument"
    }

    fun navigate(path: String) {
        Log.i(JumpOperation::class.java.simpleName,"execute start , info = ${this}")
        this.addPath(path)
        if (this.path.size == 0) {
            throw IllegalArgumentException("fragment path can't be null")
        }
        // Only full-screen jumps with an empty host path get "DefaultFullScreenActivity"; other
        // jumps keep the path they were given.
        if (fullScreen && attachedActivityPath.isEmpty()) {
            attachedActivityPath = "DefaultFullScreenActivity"
        }
        getService().startJump(this)
    }


    fun navigateWith(body: (JumpOperation) -> Unit) {
        Log.i(JumpOperation::class.java.simpleName,"execute start , info = ${this}")
        body(this)

        // Segments come only from earlier setup or from body, so if neither added any, the call
        // throws before the service is reached.
        if (path.size == 0) {
            throw IllegalArgumentException("fragment path can't be null")
        }
        if (fullScreen && attachedActivityPath.isEmpty()) {
            attachedActivityPath = "DefaultFullScreenActivity"
        }
        getService().startJump(this)
    }
}
