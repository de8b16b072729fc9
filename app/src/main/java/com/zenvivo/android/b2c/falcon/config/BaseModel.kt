/*
 * Base for config models: subclasses supply name, type and path, and getFullPath joins prefixPath
 * to that path.
 */
package com.zenvivo.android.b2c.falcon.config

abstract class BaseModel{

    internal var moduleName: String? = null

    var prefixPath: String? = null

    abstract fun getModelName(): String?

    abstract fun getModelType(): String?

    protected abstract fun getModelPath(): String

    internal var extras: Map<String, String>? = null

    fun getFullPath() = prefixPath + getModelPath()

    var resourceType = "file"

    /**
     * Only the exact string "file" counts; FalconConfig.applyToPages may set resourceType on
     * pages.
     */
    fun isFileResource() = "file" == resourceType
}
