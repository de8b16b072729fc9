/*
 * Type names as strings, with lowercase names for primitives and uppercase names for big integer
 * and big decimal values.
 */
package com.zenvivo.b2c.android.datacenter.constdefine

class DataType {
    companion object {
        const val STRING_TYPE = "string"
        const val BIG_INT_TYPE = "BIG_INT"
        const val BIG_DECIMAL_TYPE = "BIG_DECIMAL"
        const val LONG_TYPE = "long"
        const val DOUBLE_TYPE = "double"
        const val FLOAT_TYPE = "float"
        const val BOOLEAN_TYPE = "boolean"
    }
}
