/*
 * Holds a mutable integer templateType plus nullable fileName and displayName.
 */
package com.evtanix.ifind.databrowser.model

class DBTemplateInfoModel {
    var templateType: Int = 0
    var fileName: String? = null
    var displayName: String? = null
}
