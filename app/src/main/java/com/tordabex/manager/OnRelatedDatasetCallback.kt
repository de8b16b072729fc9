/*
 * Single-method listener reporting whether the item already has a related dataset.
 */
package com.tordabex.manager

fun interface OnRelatedDatasetCallback {
    fun onResult(hasAdded: Boolean)
}
