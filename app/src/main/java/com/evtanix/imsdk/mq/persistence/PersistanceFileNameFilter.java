/*
 * Filename filter for persistence storage that keeps only entries whose name ends with the
 * extension given at construction.
 */
package com.evtanix.imsdk.mq.persistence;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FilenameFilter;

public class PersistanceFileNameFilter implements FilenameFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String fileExtension;

    public PersistanceFileNameFilter(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public boolean accept(File file, String name) {
        // When the change redirect reports the call as handled, its boolean replaces the suffix
        // check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, name}, this, changeQuickRedirect, false, 101177, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the name is checked and the directory is ignored; the match is case-sensitive, so
        // ".msg" accepts "a.msg" but not "a.MSG".
        return name.endsWith(this.fileExtension);
    }
}
