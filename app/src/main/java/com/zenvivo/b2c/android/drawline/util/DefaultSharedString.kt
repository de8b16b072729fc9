/*
 * A String DrawLineSharedProperty that simply passes its default value to the base class.
 */
package com.zenvivo.b2c.android.drawline.util

internal class DefaultSharedString(defaultValue: String) :
    DrawLineSharedProperty<String>(defaultValue)
