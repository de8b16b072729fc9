/*
 * Callback that receives a menu configuration, which may be null.
 */
package com.zenvivo.android.b2c.falcon.widget

interface GetMenuConfigListener {
    fun onMenuConfigReceived(data: MenuConfig?)
}
