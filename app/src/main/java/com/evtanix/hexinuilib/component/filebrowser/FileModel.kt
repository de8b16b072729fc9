/*
 * Holds one file's properties as mutable, nullable fields, with size starting at 0 and isDirectory
 * at false.
 */
package com.evtanix.hexinuilib.component.filebrowser

public class FileModel {
    var name: String? = null
    var path: String? = null
    var isDirectory = false
    var size: Long? = 0L
    var mimeType: String? = null
    var extension: String? = null
    var date: String? = null
    var displayName: String? = null
}
