/*
 * Maps JavaScript calls onto FileSystemManager by method name. invoke checks its inputs, then
 * picks a branch on methodName. Sync branches pass positional arguments, mostly converted with
 * toString, and return the method's CallBackModel. Async branches turn the first argument into a
 * param object with parseArg, hand over the callback, and return null, so their result arrives
 * only through that callback.
 */
package com.zenvivo.android.b2c.falcon.api.file

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

class `FileSystemManager$$Invoker` : IInvoker<FileSystemManager> {
    override val name: String?
        get() = "FileSystemManager"

    /**
     * Every call builds a new instance. FileSystemManager keeps no instance fields, so any
     * instance serves any call.
     */
    override fun getComponent(): FileSystemManager {
        return FileSystemManager()
    }

    override val isHost: Boolean
        get() = false

    override val methods: Array<String>
        get() {
        // Holds exactly the fourteen names that invoke's when branches handle.
        return arrayOf(
            "accessSync",
            "access",
            "mkdirSync",
            "removeSavedFile",
            "readFileSync",
            "readFile",
            "renameSync",
            "rename",
            "saveFileSync",
            "saveFile",
            "copyFileSync",
            "copyFile",
            "writeFileSync",
            "writeFile"
        )
    }

    /**
     * JSON 字符串或 Map 参数经 Gson 转换为目标类型，其他参数直接强转
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> parseArg(arg: Any?): T? {
        // A String is converted through HMGsonUtil only when one of its two checks passes.
        // Otherwise it falls through to the raw-value branch below.
        val value: Any? = if (arg is String && (HMGsonUtil.d(arg) || HMGsonUtil.c(arg))) {
            // The TypeToken of the reified T keeps its full type, for example Array<Any?> for the
            // writeFileSync buffer.
            HMGsonUtil.a(arg, object : TypeToken<T>() {}.type)
        } else if (arg !is Map<*, *>) {
            arg
        } else {
            // A Map is first passed through HMGsonUtil.g and then converted like a String
            // argument.
            HMGsonUtil.a(HMGsonUtil.g(arg), object : TypeToken<T>() {}.type)
        }
        // Because T is reified, this cast is checked at runtime. A raw value of another type, such
        // as a plain String for AccessParam, throws ClassCastException here.
        return value as T?
    }

    override fun invoke(
        context: FalconContext?,
        component: FileSystemManager?,
        methodId: String?,
        methodName: String?,
        callback: FalconCallback?,
        vararg args: Any?
    ): Any? {
        // These !! unwraps throw NullPointerException when context, component or methodName is
        // null.
        val context = context!!
        val component = component!!
        val methodName = methodName!!
        // A missing callback is replaced, so async methods always have something to resolve.
        val callback = callback ?: FalconCallback(null)
        // For mkdirSync, the second argument is cast to Boolean and a missing or null one becomes
        // false. A name with no matching branch simply falls through to null.
        when (methodName) {
            "accessSync" -> return component.accessSync(context, args.getOrNull(0)?.toString())
            "access" -> component.access(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.AccessParam>(args[0]) else null,
                callback
            )
            "mkdirSync" -> return component.mkdirSync(
                context,
                args.getOrNull(0)?.toString(),
                if (args.size > 1 && args[1] != null) args[1] as Boolean else false
            )
            "removeSavedFile" -> component.removeSavedFile(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.RemoveSavedFileParam>(args[0]) else null,
                callback
            )
            "readFileSync" -> return component.readFileSync(
                context,
                args.getOrNull(0)?.toString(),
                args.getOrNull(1)?.toString()
            )
            "readFile" -> component.readFile(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.ReadFileParam>(args[0]) else null,
                callback
            )
            "renameSync" -> return component.renameSync(
                context,
                args.getOrNull(0)?.toString(),
                args.getOrNull(1)?.toString()
            )
            "rename" -> component.rename(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.RenameParam>(args[0]) else null,
                callback
            )
            "saveFileSync" -> return component.saveFileSync(
                context,
                args.getOrNull(0)?.toString(),
                args.getOrNull(1)?.toString()
            )
            "saveFile" -> component.saveFile(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.SaveFileParam>(args[0]) else null,
                callback
            )
            "copyFileSync" -> return component.copyFileSync(
                context,
                args.getOrNull(0)?.toString(),
                args.getOrNull(1)?.toString()
            )
            "copyFile" -> component.copyFile(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.CopyFileParam>(args[0]) else null,
                callback
            )
            "writeFileSync" -> return component.writeFileSync(
                context,
                args.getOrNull(0)?.toString(),
                args.getOrNull(1)?.toString(),
                if (args.size > 2) parseArg<Array<Any?>>(args[2]) else null,
                args.getOrNull(3)?.toString()
            )
            "writeFile" -> component.writeFile(
                context,
                if (args.isNotEmpty()) parseArg<FileSystemManager.WriteFileParam>(args[0]) else null,
                callback
            )
        }
        // Async branches also end here. Callers must not read this null as a failure.
        return null
    }
}
