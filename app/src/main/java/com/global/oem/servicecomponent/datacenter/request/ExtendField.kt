/*
 * Holds one extension field name together with its K-line period key and is built through Builder.
 * Builder defaults the data field to an empty string and the period to
 * KlinePeriod.defaultPeriod().
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.google.gson.annotations.SerializedName

data class ExtendField(
    @SerializedName("data_field")
    var dataField:String,
    @SerializedName("time_period")
    var timePeriod:String
) {
    class Builder {
        private var dataField = ""
        private var timePeriod = KlinePeriod.defaultPeriod()

        fun setDataField(dataField: String): Builder {
            this.dataField = dataField
            return this
        }

        fun setTimePeriod(timePeriod: KlinePeriod): Builder {
            this.timePeriod = timePeriod
            return this
        }

        /**
         * The period is stored as timePeriod.toKey(), so the built object carries the key string
         * rather than the enum.
         */
        fun build(): ExtendField {
            return ExtendField(
                dataField,
                timePeriod.toKey()
            )
        }
    }
}
