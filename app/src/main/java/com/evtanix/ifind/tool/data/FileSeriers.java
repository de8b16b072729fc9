/*
 * A java.io.File subclass that only forwards each of its four constructors to File and pins
 * serialVersionUID, so Java serialization checks its instances against a fixed value instead of
 * one computed from the class.
 */
package com.evtanix.ifind.tool.data;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

/**
 * File的序列化类
 */
public class FileSeriers extends File implements Serializable {

    private static final long serialVersionUID = 662588329702965813L;

    public FileSeriers(File parent, String child) {
        super(parent, child);
    }

    public FileSeriers(String parent, String child) {
        super(parent, child);
    }

    public FileSeriers(String pathname) {
        super(pathname);
    }

    public FileSeriers(URI uri) {
        super(uri);
    }

}
