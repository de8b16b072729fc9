/*
 * Opens the MACD settings page and checks its rows and saved edits. registerHost installs a host
 * module of the test's own, writes a tech config and a value config into the activity's private
 * files, and makes the TechConfigManager singleton reread them by invoking its private loaders.
 * The test inflates the page, opens it for id 7103, checks the first of three parameter rows,
 * changes the short-period value and reads the stored values after onRemove. restoreHost undoes
 * only the module registration.
 */
package com.evtanix.ifind.market.detail.tech;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.imp.HostModuleImp;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The indicator settings page (route ifind.id/11100, IndexSettingFragment's layout): opened for MACD with the
 * user's stored tech config, it shows one row per parameter with its stored value and range, and on leaving
 * writes the edited values back under the parameters' keys.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexSettingTest {

    /**
     * The module under "ifind" before the test, or null. It decides between restoring the entry
     * and removing the key.
     */
    private IModule previousHost;
    /**
     * A field because the anonymous host returns it for event 81 and write opens files through it.
     */
    private Activity activity;

    @Before
    public void registerHost() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        HostModuleImp host = new HostModuleImp() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(ModuleEvent moduleEvent) {
                // Event 81 gets the test activity; every other event goes to HostModuleImp.
                return moduleEvent.getType() == 81 ? (T) activity : super.get(moduleEvent);
            }
        };
        host.execute(new ModuleEvent(4096, RuntimeEnvironment.getApplication()));
        HxModuleManager.getInstance().registerModule("ifind", host);
        // The tech config lists MACD under id 7103, open and settable. That id must match the
        // EQParam the page is opened with.
        write(TechConfigManager.NEW_CONFIG_FILE_NAME,
                "{\"version\":\"2.0\",\"indexList\":{\"7103\":{\"techName\":\"MACD\",\"isOpen\":true,\"id\":7103,\"canSet\":true}}}");
        // Stored values for 7103: DIF_S 12, DIF_L 26, DEA 9. These three keys give the three rows
        // and the "12" expected in the first edit box.
        write(TechConfigManager.VALUE_CONFIG_FILE_NAME, "{\"7103\":{\"DIF_S\":\"12\",\"DIF_L\":\"26\",\"DEA\":\"9\"}}");
        // The manager reads these files when it is made; it may have been made by an earlier test in this JVM.
        TechConfigManager manager = TechConfigManager.Companion.getInstance();
        // The value file is reloaded first, then loadModel(false) rereads the config file. Both
        // loaders are private and reached by reflection.
        Method loadValues = TechConfigManager.class.getDeclaredMethod("loadTechValueConfig");
        loadValues.setAccessible(true);
        loadValues.invoke(manager);
        Method loadModel = TechConfigManager.class.getDeclaredMethod("loadModel", boolean.class);
        loadModel.setAccessible(true);
        loadModel.invoke(manager, false);
    }

    private void write(String name, String text) throws Exception {
        // Mode 0 is Context.MODE_PRIVATE, so each write replaces the whole file in the app's
        // private files directory.
        try (OutputStream out = activity.openFileOutput(name, 0)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        // The private modules map is reached by reflection to undo the registration exactly.
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }

    @Test
    public void macdRowsShowStoredValuesAndSaveEditsOnLeaving() {
        IndexSetting page = (IndexSetting) LayoutInflater.from(activity)
                .inflate(new IndexSettingFragment().getLayoutResId(), null);
        activity.setContentView(page);
        // The second value, 7103, selects MACD in the configs written by registerHost.
        page.parseRuntimeParam(new EQParam(0, 7103));

        LinearLayout table = page.findViewById(R.id.index_list_table);
        assertEquals(3, table.getChildCount());
        IndexSettingParamItem shortRow = (IndexSettingParamItem) table.getChildAt(0);
        assertEquals("短期", ((TextView) shortRow.findViewById(R.id.index_param_name)).getText().toString());
        EditText edit = shortRow.findViewById(R.id.index_param_edit);
        assertEquals("12", edit.getText().toString());
        // The short period ranges from 5 to 40 days. Progress 7 equals 12 minus the lower bound of
        // 5, which fits a seek bar counted from the range's start.
        assertEquals("5~40日", ((TextView) shortRow.findViewById(R.id.index_param_edit_scope)).getText().toString());
        assertEquals("40", ((TextView) shortRow.findViewById(R.id.setparam_seekbar_max)).getText().toString());
        assertEquals(7, ((SeekBar) shortRow.findViewById(R.id.setparam_seekbar)).getProgress());

        edit.setText("30");
        // The edited "30" is expected in storage only once onRemove has run. DIF_L, left alone,
        // must still read 26.
        page.onRemove();
        Map<String, String> saved = TechConfigManager.Companion.getInstance().getTechValues(7103);
        assertEquals("30", saved.get("DIF_S"));
        assertEquals("26", saved.get("DIF_L"));
    }
}
