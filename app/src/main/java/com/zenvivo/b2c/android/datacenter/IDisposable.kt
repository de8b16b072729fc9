/*
 * Interface for an object that can be disposed and that reports a string key.
 */
package com.zenvivo.b2c.android.datacenter

interface IDisposable {

    fun dispose()

    fun getKey(): String
}
