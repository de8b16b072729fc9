/*
 * Holds the target of one delete instruction on top of what MultiCommand keeps. All fields are
 * plain strings with no checks, so any of them may stay null.
 */
package com.evtanix.android.multicommand.command;

/**
 * 删除指令：按类型删除 sd 卡、cache 下的文件或 sp 数据。
 */
public class DeleteCommand extends MultiCommand {
    /**
     * "1" sd 卡, "2" cache, "3" sp
     */
    private String typeId;
    private String fileType;
    private String path;
    private String spName;
    private String spKey;

    public String getTypeId() {
        return typeId;
    }

    /**
     * typeId is written through setType but read through getTypeId, so bean-style mapping sees
     * different names for write and read.
     */
    public void setType(String typeId) {
        this.typeId = typeId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getSpKey() {
        return spKey;
    }

    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }
}
