/*
 * Pairs an upload URL with a type code: local, remote or none.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

data class UploadNode(
    val url: String,
    val type: Int
) {
    companion object {
        @kotlin.jvm.JvmField
        val TYPE_LOCAL = 1
        @kotlin.jvm.JvmField
        val TYPE_REMOTE = 2
        @kotlin.jvm.JvmField
        val TYPE_NONE = -1

        // maps the PicNode type (1, 2, 3) to an upload type
        fun toUploadType(pickNode: PicNode): Int {
            return when (pickNode.type) {
                // Types 1 and 2 both become local; any value outside 1 to 3 yields TYPE_NONE.
                1, 2 -> TYPE_LOCAL
                3 -> TYPE_REMOTE
                else -> TYPE_NONE
            }
        }
    }
}
