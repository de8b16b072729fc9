package com.zenvivo.b2c.android.common_storage_android.file

/**
 * Converts between a stored value of type T and the String form that readValue and saveValue pass
 * around.
 */
interface ContentAdapter<T> {
    /**
     * Transform value to String
     * @param content T
     * @return String?
     */
    fun serialize(content: T): String?

    /**
     * Reverse of [serialize]
     * @param content String
     * @return T
     */
    fun deserialize(content: String): T?

}
