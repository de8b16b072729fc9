/*
 * Base for data migration steps: each subclass implements migrate and reaches app state through
 * the frame passed to the constructor.
 */
package com.evtanix.app;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class EQCompatibleDataManager {
 public static ChangeQuickRedirect changeQuickRedirect;
    protected EQAppFrame appFrame;

    public abstract void migrate();

    public EQCompatibleDataManager(EQAppFrame appFrame) {
        this.appFrame = appFrame;
    }
}
