/*
 * No-op IModule: execute ignores every event and get returns null; subclasses override what they
 * need.
 */
package com.evtanix.ifind.message;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseModuleImp implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(ModuleEvent event) {
    }

    @Override
    public <T> T get(ModuleEvent event) {
        return null;
    }
}
