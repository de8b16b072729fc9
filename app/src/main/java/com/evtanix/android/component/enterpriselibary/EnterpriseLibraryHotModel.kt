/*
 * Plain holder of three nullable, settable strings: name, url and code.
 */
package com.evtanix.android.component.enterpriselibary

class EnterpriseLibraryHotModel {

    var name: String? = null

    var url: String? = null

    var code: String? = null
}
