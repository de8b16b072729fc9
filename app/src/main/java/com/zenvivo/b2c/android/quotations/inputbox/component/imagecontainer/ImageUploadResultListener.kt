/*
 * Callback interface with one hook, called when an image upload succeeds.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer

interface ImageUploadResultListener {
    fun onUploadSuccess()
}
