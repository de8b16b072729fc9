/*
 * Holds a single data source constant whose value is 1.
 */
package com.zenvivo.b2c.android.datacenter.constdefine

class DataSource {
    companion object {
        const val SOURCE_ONE = 1
    }
}
