/*
 * Checks that isCustomModule treats the HTTP module as built in, while the hang module and a null
 * module name both count as custom.
 */
package com.evtanix.android.monitor.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PluginModuleTest {

    @Test
    public void onlyTheBuiltInModulesAreNotCustom() {
        assertFalse(PluginModule.isCustomModule(PluginModule.MODULE_HTTP));
        assertTrue(PluginModule.isCustomModule(PluginModule.MODULE_HANG));
        assertTrue(PluginModule.isCustomModule(null));
    }
}
