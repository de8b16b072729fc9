/*
 * Carries the file name, download URL and size of a file message. IMFilePayload serializes it with
 * Gson to build the message's extension JSON. The annotations give Gson and Moshi the same keys:
 * filename, fileUrl and size.
 */
package com.evtanix.android.component.supercall.model.msg;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class FileParam {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("filename")
    @Json(name = "filename")
    private String filename;//文件名称

    @SerializedName("fileUrl")
    @Json(name = "fileUrl")
    private String fileUrl;//url地址

    /**
     * Primitive long, so it is 0 when the key is missing from the JSON.
     */
    @SerializedName("size")
    @Json(name = "size")
    private long size;//大小

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
