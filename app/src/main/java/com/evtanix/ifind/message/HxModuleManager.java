/*
 * Keeps one process-wide registry that maps string keys to IModule instances and routes
 * ModuleEvents to them. loadModuleConfig builds the registry by reading a JSON array from the
 * app's assets and creating each listed class by reflection. registerModule can add to it
 * afterwards. initModules then sends every loaded module a startup event that carries the context.
 * dispatch and getResult look a module up by key and call its execute or get, and do nothing or
 * return null for an unknown key; dispatchAsync defers the same dispatch to the main thread. Each
 * method except the constructor first lets a Robust patch take over, returning the patch's result
 * when it supports the call.
 */
package com.evtanix.ifind.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HxModuleManager {
    /**
     * The registry never checks keys against these names; any key from the config or from
     * registerModule is accepted.
     */
    public static final String MODULE_IFIND = "ifind";
    public static final String MODULE_TRADE = "trade";
    public static final String MODULE_MARKET = "market";
    public static final String MODULE_DATA_BROWSER = "data_browser";
    public static final String MODULE_SHARE = "share";
    public static final String MODULE_ISTRATEGY = "istrategy";
    public static final String MODULE_SUPERCALL = "supercall";
    /**
     * Hook through which a Robust patch can redirect this class's methods; every PatchProxy.proxy
     * call below consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and never reset.
     */
    private static HxModuleManager instance;
    /**
     * Null until loadModuleConfig parses a non-empty config or registerModule is first called, so
     * every reader checks for null. Values may be null when a configured class failed to load.
     */
    private Map<String, IModule> modules;
    /**
     * Bound to the main looper when the singleton is built, so dispatchAsync always runs modules
     * on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private HxModuleManager() {
    }

    /**
     * Instantiates the named class through its no-argument constructor. A missing, inaccessible or
     * abstract class is logged and yields null, which parseModules still stores. A class that is
     * not an IModule throws ClassCastException to the caller.
     */
    private IModule createModule(String impStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{impStr}, this, changeQuickRedirect, false, 83407, new Class[]{String.class}, IModule.class);
        if (result.isSupported) {
            return (IModule) result.result;
        }
        IModule module = null;
        try {
            module = (IModule) Class.forName(impStr).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InstantiationException e3) {
            e3.printStackTrace();
        }
        return module;
    }

    public static HxModuleManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 83399, new Class[0], HxModuleManager.class);
        if (!result.isSupported) {
            if (instance == null) {
                synchronized (HxModuleManager.class) {
                    // Checked again inside the lock so that two threads passing the first check
                    // together create only one instance.
                    if (instance == null) {
                        instance = new HxModuleManager();
                    }
                }
            }
            return instance;
        }
        return (HxModuleManager) result.result;
    }

    private Map<String, IModule> parseModules(String modulesJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modulesJson}, this, changeQuickRedirect, false, 83406, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else if (TextUtils.isEmpty(modulesJson)) {
            return null;
        } else {
            // entries read before a malformed element are kept
            ArrayMap<String, IModule> arrayMap = null;
            try {
                // If the text is not a JSON array, this throws before the map exists, so null is
                // returned.
                JSONArray modulesArray = new JSONArray(modulesJson);
                arrayMap = new ArrayMap<>();
                for (int i = 0; i < modulesArray.length(); i++) {
                    JSONObject jsonObj = modulesArray.getJSONObject(i);
                    // A missing field reads as an empty string, and a repeated key keeps the later
                    // module; e.g. [{"key":"trade","moduleImp":"a.B"}] maps "trade" to a new a.B.
                    arrayMap.put(jsonObj.optString("key"), createModule(jsonObj.optString("moduleImp")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arrayMap;
        }
    }

    /**
     * Appends a newline after each line, the last included, so "a\r\nb" becomes "a\nb\n" and an
     * empty stream gives "". The stream is closed before returning, and a read error returns the
     * lines read so far.
     */
    public static String readStream(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 83409, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            try {
                String line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    sb.append("\n");
                    line = reader.readLine();
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * Runs synchronously on the caller's thread; an unknown key, or one mapped to null, is
     * ignored.
     */
    public void dispatch(String moduleKey, ModuleEvent event) {
        if (PatchProxy.proxy(new Object[]{moduleKey, event}, this, changeQuickRedirect, false, 83404, new Class[]{String.class, ModuleEvent.class}, void.class).isSupported) {
            return;
        }
        IModule module = getModule(moduleKey);
        if (module != null) {
            module.execute(event);
        }
    }

    public void dispatchAsync(final String moduleKey, final ModuleEvent event) {
        if (!PatchProxy.proxy(new Object[]{moduleKey, event}, this, changeQuickRedirect, false, 83405, new Class[]{String.class, ModuleEvent.class}, void.class).isSupported) {
            this.mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83410, new Class[0], void.class).isSupported) {
                        // The module is looked up when this task runs, not when it is posted, so a
                        // module registered or replaced in between is the one used.
                        HxModuleManager.this.dispatch(moduleKey, event);
                    }
                }
            });
        }
    }

    /**
     * The cast to T is unchecked; a mismatched type fails with ClassCastException only where the
     * caller assigns the result.
     */
    public <T> T getResult(String moduleKey, ModuleEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleKey, event}, this, changeQuickRedirect, false, 83403, new Class[]{String.class, ModuleEvent.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        IModule module = getModule(moduleKey);
        if (module != null) {
            return (T) module.get(event);
        }
        return null;
    }

    /**
     * Returns null both before any module exists and for an unknown key.
     */
    public IModule getModule(String moduleKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleKey}, this, changeQuickRedirect, false, 83402, new Class[]{String.class}, IModule.class);
        if (result.isSupported) {
            return (IModule) result.result;
        }
        Map<String, IModule> map = this.modules;
        if (map != null) {
            return map.get(moduleKey);
        }
        return null;
    }

    /**
     * Replaces the whole registry with the parsed config, dropping modules registered earlier, so
     * call it before registerModule and initModules. A null context or a failure to open the asset
     * leaves the registry unchanged.
     */
    public void loadModuleConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 83400, new Class[]{Context.class}, void.class).isSupported) {
            return;
        } else if (context != null) {
            InputStream inputStream = null;
            try {
                try {
                    inputStream = context.getAssets().open("module_config.json");
                    // An empty or malformed file sets modules to null or to a partial map rather
                    // than throwing.
                    this.modules = parseModules(readStream(inputStream));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Sends each non-null module its own new event of type 4096 whose param is the context. Does
     * nothing until the registry exists.
     */
    public void initModules(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 83408, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        Map<String, IModule> map = this.modules;
        if (map != null) {
            for (Map.Entry<String, IModule> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().execute(new ModuleEvent(4096, context));
                }
            }
        }
    }

    /**
     * Creates the map even when the arguments are rejected. An empty key or a null module is
     * ignored, and an existing key is overwritten.
     */
    public void registerModule(String moduleKey, IModule module) {
        if (PatchProxy.proxy(new Object[]{moduleKey, module}, this, changeQuickRedirect, false, 83401, new Class[]{String.class, IModule.class}, void.class).isSupported) {
            return;
        }
        if (this.modules == null) {
            this.modules = new ArrayMap<>();
        }
        if (!TextUtils.isEmpty(moduleKey) && module != null) {
            this.modules.put(moduleKey, module);
        }
    }

    /**
     * Source-only marker with no elements; the compiler discards it, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleName {
    }
}
