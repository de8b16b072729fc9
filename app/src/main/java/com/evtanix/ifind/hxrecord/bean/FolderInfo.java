/*
 * Plain holder for one folder entry: five public, mutable fields that the constructor fills as
 * given, with no checks or defaults.
 */
package com.evtanix.ifind.hxrecord.bean;

public class FolderInfo {
    public int type;
    public String folderName;
    public String path;
    public String source;
    public String alias;

    public FolderInfo(int type, String folderName, String path, String source, String alias) {
        this.type = type;
        this.folderName = folderName;
        this.path = path;
        this.source = source;
        this.alias = alias;
    }
}
