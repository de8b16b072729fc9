/*
 * File filter for persistence storage that keeps only files whose name ends with the extension
 * given at construction.
 */
package com.evtanix.imsdk.mq.persistence;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;

public class PersistanceFileFilter implements FileFilter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String fileExtension;

    public PersistanceFileFilter(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public boolean accept(File file) {
        // When the change redirect reports the call as handled, its boolean replaces the suffix
        // check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 101176, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // endsWith is case-sensitive: with ".msg", "a.msg" passes but "a.MSG" does not.
        return file.getName().endsWith(this.fileExtension);
    }
}
