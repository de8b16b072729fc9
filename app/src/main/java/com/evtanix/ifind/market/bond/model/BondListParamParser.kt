/*
 * Converts a list of Gson-parsed generic maps into Model objects by copying each map's "value" and
 * "subValue" entries, so the output has the same size and order as the input.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.internal.LinkedTreeMap

class BondListParamParser {
    
    fun toModelList(list: ArrayList<LinkedTreeMap<*,*>>): ArrayList<Model> {
        val modelList = arrayListOf<Model>()
        list.forEach { 
            val model = Model()
            val value = it["value"]
            val name = it["subValue"]
            // An entry that is absent or is not a String leaves that field null.
            if (value is String) {
                model.value = value
            }
            if (name is String) {
                model.subValue = name
            }
            modelList.add(model)
        }

        return modelList
    }

    class Model {
        var value: String? = null
        var subValue: String? = null
    }
}
