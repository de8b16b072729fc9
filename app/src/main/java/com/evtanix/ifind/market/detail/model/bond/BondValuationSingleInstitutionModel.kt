/*
 * Holds institution names, a map of float lists by string key, a list of permission flags, a title
 * and date values, plus validity and first and last permission flags. Each custom setter passes
 * the new value to PatchProxy and leaves the field unchanged when that reports support. valid,
 * firstPermission and lastPermission are plain fields with no such hook.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.google.gson.internal.LinkedTreeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BondValuationSingleInstitutionModel {
    var institutionNames: ArrayList<String> = arrayListOf()
        set(value) {
			if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 74719,
					arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
				return
			}
            field = value
        }

    var seriesMap: LinkedTreeMap<String, ArrayList<Float>> = LinkedTreeMap()
        set(value) {
			if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 74720,
					arrayOf<Class<*>>(LinkedTreeMap::class.java), Void.TYPE).isSupported) {
				return
			}
            field = value
        }

    var singlePermissionValues: ArrayList<Boolean> = arrayListOf()
        set(value) {
			if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 74721,
					arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
				return
			}
            field = value
        }

    /**
     * Has no PatchProxy hook, unlike the neighbouring setters.
     */
    var valid: Boolean = true

    var title: String = ""
        set(value) {
			if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 74722,
					arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
				return
			}
            field = value
        }

    // Both flags are taken from the permission list as it is at construction time.
    var firstPermission: Boolean = if (singlePermissionValues.isEmpty()) true else singlePermissionValues[0]

    /**
     * Reads index size-1, so a three-entry list would give its third flag. Because
     * singlePermissionValues is initialised to an empty list above, the empty branch applies and
     * this starts as true.
     */
    var lastPermission:Boolean = if(singlePermissionValues.isEmpty()) true else singlePermissionValues[singlePermissionValues.size-1]

    var dateValues: MutableList<BondValuationModel.BondValuationDateValue> = arrayListOf()
        set(value) {
			if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 74723,
					arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
				return
			}
            field = value
        }

    companion object {
		 @JvmField
		 var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
