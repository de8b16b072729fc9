/*
 * Checks that MoshiUtil reads and writes values through the adapters the host module hands out.
 * Before every test, the app context is set and HostAdapters is registered under "ifind", so the
 * adapters exist whichever test first loads MoshiUtil. The tests cover four things: map types keep
 * their concrete class, ContentValues and SparseArray round-trip as a single JSON string, an
 * EQParam keeps its value and map, and a listener-typed field is left unread.
 */
package com.evtanix.ifind.tool.util.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.util.SparseArray;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.util.floatview.adapter.CustomIgnoreJsonAdapter;
import com.evtanix.util.floatview.adapter.EQGotoFrameActionAdapter;
import com.evtanix.util.floatview.adapter.EQParamAdapter;
import com.squareup.moshi.Types;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoshiUtilTest {

    /** The host's adapters (events 65652-65654: a factory, then the EQParam and EQGotoFrameAction adapters) must be there before MoshiUtil loads. */
    public static class HostAdapters implements IModule {
        @Override
        public void execute(ModuleEvent moduleEvent) {
        }

        @Override
        public <T> T get(ModuleEvent moduleEvent) {
            // Only the adapter events: the module stays registered for the tests that run after this one.
            if (moduleEvent.getType() < 65652 || moduleEvent.getType() > 65654) {
                // Any other event gets null, so tests that register their own module later see no
                // adapter from this one.
                return null;
            }
            if (moduleEvent.getType() == 65653) {
                return (T) new EQParamAdapter();
            }
            if (moduleEvent.getType() == 65654) {
                return (T) new EQGotoFrameActionAdapter();
            }
            // Only 65652 reaches here, the one event in range not handled above, and it gets the
            // factory.
            return (T) CustomIgnoreJsonAdapter.Companion.getFactory();
        }
    }

    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        HxModuleManager.getInstance().registerModule("ifind", new HostAdapters());
    }

    @Test
    public void mapsReadIntoTheirOwnMapTypes() {
        // The parameterized type asks for HashMap<String, Integer> exactly, so the result's class
        // can be checked and not just its contents.
        Type hashMapType = Types.newParameterizedType(HashMap.class, String.class, Integer.class);
        Map<String, Integer> map = MoshiUtil.fromJson("{\"a\":1,\"b\":2}", hashMapType);
        assertTrue(map instanceof HashMap);
        assertEquals(Integer.valueOf(2), map.get("b"));
        // The Map.of map is copied into a HashMap to match the declared type; with one key, the
        // JSON has a single fixed order.
        assertEquals("{\"a\":1}", MoshiUtil.toJson(new HashMap<>(Map.of("a", 1)), hashMapType));

        Type tableType = Types.newParameterizedType(Hashtable.class, String.class, String.class);
        Map<String, String> table = MoshiUtil.fromJson("{\"a\":\"x\",\"b\":null}", tableType);
        assertTrue(table instanceof Hashtable);
        assertEquals("x", table.get("a"));
        // A Hashtable cannot hold null values, so the null-valued "b" is expected to be dropped
        // rather than to fail the whole read.
        assertFalse(table.containsKey("b"));

        // a key given twice is an error, which fromJson reports as null
        assertNull(MoshiUtil.fromJson("{\"a\":1,\"a\":2}", hashMapType));
    }

    @Test
    public void contentValuesAndSparseArraysTravelAsJsonStrings() {
        // Three value types, Long, String and Double, check that each comes back as the type it
        // was put in as.
        ContentValues values = new ContentValues();
        values.put("id", 7L);
        values.put("name", "abc");
        values.put("rate", 1.5);
        String json = MoshiUtil.toJson(values, ContentValues.class);
        // The leading quote shows the whole ContentValues is written as one JSON string, not as a
        // JSON object.
        assertTrue(json.startsWith("\""));
        ContentValues back = MoshiUtil.fromJson(json, ContentValues.class);
        assertEquals(Long.valueOf(7), back.getAsLong("id"));
        assertEquals("abc", back.getAsString("name"));
        // A delta of 0 demands exactly 1.5, which a double holds exactly.
        assertEquals(1.5, back.getAsDouble("rate"), 0);

        SparseArray<Object> sparse = new SparseArray<>();
        sparse.put(3, "three");
        Type sparseType = Types.newParameterizedType(SparseArray.class, Object.class);
        // The same Type is used to write and read, so the element type Object matches on both
        // sides.
        SparseArray<Object> sparseBack = MoshiUtil.fromJson(MoshiUtil.toJson(sparse, sparseType), sparseType);
        assertEquals("three", sparseBack.get(3));
    }

    @Test
    public void eqParamWithAStringValueKeepsValueAndMaps() {
        EQParam param = new EQParam(EQParam.PARAM_TYPE_STOCKCODE, "600000");
        param.setmObjMap(new HashMap<>(Map.of("k", "v")));
        // The write-then-read round trip checks that both the string value and the map in mObjMap
        // survive.
        EQParam back = MoshiUtil.fromJson(MoshiUtil.toJson(param, EQParam.class), EQParam.class);
        assertEquals("600000", back.getValue());
        assertEquals("v", back.getmObjMap().get("k"));
    }

    /**
     * Plain package-private fields with no adapter of their own, so Moshi reads them by
     * reflection.
     */
    public static class PageWithListener {
        String title;
        OnHXWebViewListener listener;
    }

    @Test
    public void aListenerFieldIsSkippedAndTheOtherFieldsAreKept() {
        // The JSON gives the listener an object, yet it is expected to stay null while the title
        // is still read.
        PageWithListener page = MoshiUtil.fromJson("{\"title\":\"t\",\"listener\":{}}", PageWithListener.class);
        assertEquals("t", page.title);
        assertNull(page.listener);
    }
}
