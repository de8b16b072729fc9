/*
 * Provides string constants used as keys and values in drawing-line configuration: field names,
 * group names, line style names, size names and a solid-line marker.
 */
package com.zenvivo.b2c.android.drawline

object DrawLineConfigConstant {

    const val DESCRIPTION = "description"

    const val DISMISS_WHEN_COMPLETE = "dismissWhenComplete"
    const val DESCRIPTION_GROUP = "descriptionGroup"
    const val LINE_NAME = "lineName"
    const val NAME = "name"
    const val TYPE = "type"
    const val KEY = "key"
    const val MEMBERS = "members"
    const val GROUP_NAME = "groupName"

    const val XUSHI1 = "xushi1"
    const val XUSHI2 = "xushi2"
    const val XUSHI3 = "xushi3"
    const val CUXI1 = "cuxi1"
    const val CUXI2 = "cuxi2"
    const val CUXI3 = "cuxi3"
    const val CUXI4 = "cuxi4"

    /**
     * Size names are lower case, while SOLID_LINE is upper case, so its stored value has to match
     * that case exactly.
     */
    const val SMALL = "small"
    const val MIDDLE = "middle"
    const val BIG = "big"
    const val SOLID_LINE = "SOLID_LINE"
}
