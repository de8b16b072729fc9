/*
 * Wraps a picture node with a status code and an identity that is fixed at construction and used
 * for equality and hashing.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

import java.util.UUID

class Image(
    var pickNode: PicNode?,
    var status: Int = 1,
) {
    /**
     * Computed once, from a random UUID hash, the node's content hash (0 when the node is null)
     * and the current time. Two Images with the same node are therefore almost never equal,
     * copyWith returns an Image that is not equal to its source, and changing pickNode later
     * leaves hashId unchanged.
     */
    val hashId: Long = computeHashId()

    fun getPicNodeValue(): PicNode? = pickNode
    val statusCode: Int get() = status
    private fun computeHashId(): Long {
        val hashCode = UUID.randomUUID().hashCode().toLong()
        val stableHash = pickNode?.picNodeHashCode() ?: pickNode.hashCode()
        val timestamp = System.currentTimeMillis()
        return hashCode + stableHash.toLong() + timestamp
    }

    override fun equals(other: Any?): Boolean {
        return other is Image && other.hashId == hashId
    }

    /**
     * Truncates hashId to Int, so equal Images share a hash code.
     */
    override fun hashCode(): Int {
        return hashId.toInt()
    }

    fun copyWith(pickNode: PicNode? = this.pickNode, status: Int = this.status): Image {
        return Image(pickNode, status)
    }

    override fun toString(): String {
        return "Image(pickNode=$pickNode, status=$status)"
    }
}
