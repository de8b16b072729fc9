/*
 * Loads each theme JSON file in the assets theme directory into a ResPool keyed by name, and
 * answers color and drawable lookups from the current pool. Registered ResObjects are refreshed on
 * switchTheme: those whose isDisposed returns true get dispose, which re-applies their attributes,
 * and the rest are dropped. init must run first, because the pools and the current pool stay null
 * until then.
 */
package com.evtanix.hxnewtheme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evtanix.hxnewtheme.control.ResAttr;
import com.evtanix.hxnewtheme.control.ResObject;
import com.evtanix.hxnewtheme.item.ColorResItem;
import com.evtanix.hxnewtheme.item.DrawableItem;
import com.evtanix.hxnewtheme.item.ResItem;
import com.evtanix.hxnewtheme.themepool.ResPool;
import com.evtanix.hxnewtheme.util.ThemeConstants;
import com.evtanix.hxnewtheme.util.ThemeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源管理类
 * 该类主要负责读取本地资源文件，切换主题
 * <p>
 * 其中主要的赋值流程如下：先读取本地资源，根据配置的主题，由资源池加载该主题
 * 下的所有资源，暂时分为color和drawable两种资源
 * <p>
 * 对于资源的管理，这里单独采用ResObject标记，ViewObject实现上述标记的实例，实际为
 * 采用弱引用持有的View对象和当前view的属性
 * <p>
 * 进行换肤时，切换当前主题的资源池，并将新主题的资源重新应用到已注册的ResObject上
 */

public class ResManager {
    private static ResManager instance;
    /**
     * Registered objects; register skips duplicates and release sets this list to null.
     */
    private List<ResObject> resObjects;
    /**
     * Null until init reads at least one theme file.
     */
    private Map<String, ResPool> pools;

    /**
     * Read by getColor, getDrawable and getThemeName; null when the requested theme name matches
     * no pool.
     */
    private ResPool currentPool;


    /**
     * Weak, so getContext returns null once the context is collected.
     */
    private WeakReference<Context> contextRef;

    private Gson gson = new Gson();

    private ResManager() {
        resObjects = new ArrayList<>();
    }

    /**
     * Checks for null without the lock, then checks again under the class lock before creating.
     */
    public static ResManager getInstance() {
        if (instance == null) {
            synchronized (ResManager.class) {
                if (instance == null) {
                    instance = new ResManager();
                }
            }
        }
        return instance;
    }

    /**
     * defaultTheme is matched against pool names; with no match currentPool stays null, so lookups
     * return -1 or null and switchTheme does nothing. An IOException while listing is printed, and
     * only the context is left set.
     */
    public void init(@NonNull Context context, String defaultTheme) {
        this.contextRef = new WeakReference<>(context);
        try {
            // list the theme json files in assets
            String[] themePathFiles = context.getAssets().list(ThemeConstants.THEME_JSON_DIR);
            if (themePathFiles != null && themePathFiles.length > 0) {
                List<String> themeInfoList = readThemeFiles(context, themePathFiles);
                this.pools = buildPools(themeInfoList);
                if (pools != null) {
                    this.currentPool = pools.get(defaultTheme);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json文件，转换为指定的ResPool,包含名称，key和资源
     * 这里仅解析，不做其他逻辑
     */
    private ResPool parsePool(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ResPool pool = null;
        // The top-level key, name and data fields fill the pool, and data goes to loadPackages for
        // the resources.
        Map data = gson.fromJson(json, Map.class);
        if (data != null) {
            String key = ThemeUtils.getString(data, "key");
            pool = new ResPool();
            String name = ThemeUtils.getString(data, "name");
            Map value = ThemeUtils.getMap(data, "data");
            pool.setKey(key);
            pool.setName(name);
            pool.loadPackages(value);

        }
        return pool;
    }

    /**
     * A file whose open or read throws is printed and skipped, so the result can be shorter than
     * themeFiles.
     */
    private List<String> readThemeFiles(Context context, String[] themeFiles) {
        List<String> themeFileStrings = new ArrayList<>();
        InputStream is = null;
        for (String filePath : themeFiles) {
            try {
                is = context.getAssets().open(ThemeConstants.THEME_JSON_DIR + File.separator + filePath);
                themeFileStrings.add(ThemeUtils.readStream(is));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return themeFileStrings;
    }

    private void removeDisposed(List<ResObject> resObjects) {
        if (resObjects != null && resObjects.size() > 0) {
            List<ResObject> disposes = new ArrayList<>();
            for (ResObject res : resObjects) {
                // isDisposed is true while a ViewObject's view is still reachable, so those
                // objects are re-applied through dispose; the rest are gathered and removed after
                // the loop so the list is not changed while it is iterated.
                if (res.isDisposed()) {
                    res.dispose();
                } else {
                    disposes.add(res);
                }
            }
            if (disposes.size() >0){
                resObjects.removeAll(disposes);
            }
        }

    }

    private Map<String, ResPool> buildPools(List<String> themes) {
        Map<String, ResPool> pools = null;
        if (themes != null && themes.size() > 0) {
            pools = new HashMap<>();
            for (String theme:themes) {
                ResPool pool = parsePool(theme);
                if (pool != null) {
                    // When two files share a name, the later one in the list wins.
                    pools.put(pool.getName(), pool);
                }
            }
        }
        return pools;
    }


    /**
     * Returns early when there is no current pool or the name is empty or unchanged, and a name
     * with no pool sets currentPool to null. Registered objects are then re-applied against the
     * new pool.
     */
    public void switchTheme(String name) {
        if (this.currentPool == null) {
            return;
        }
        String oldName = getThemeName();
        if (TextUtils.isEmpty(name) || name.equals(oldName)) {
            return;
        }
        this.currentPool = this.pools.get(name);

        removeDisposed(this.resObjects);
    }

    public void register(ResObject resObject) {
        if (!this.resObjects.contains(resObject)) {
            this.resObjects.add(resObject);
        }
    }

    /**
     * Same pass as removeDisposed, without its null or empty check.
     */
    public void removeDisposedObjects(){
        List<ResObject> disposedObjects = new ArrayList<>();
        for (ResObject object:this.resObjects
             ) {
            if (object.isDisposed()) {
                object.dispose();
            }else {
                disposedObjects.add(object);
            }
        }
        this.resObjects.removeAll(disposedObjects);

    }

    /**
     * The next getInstance builds a fresh manager that needs init again.
     */
    public void release() {
        if (this.resObjects != null) {
            this.resObjects.clear();
            this.resObjects = null;
        }

        if (this.pools != null) {
            this.pools.clear();
            this.pools = null;
        }
        instance = null;
    }

    public int getColor(String resId) {
        // The fallback -1 is 0xFFFFFFFF as ARGB, which is opaque white.
        int color = -1;
        if (this.currentPool != null) {
            ResItem colorItem = this.currentPool.getItem(resId, ResAttr.COLOR_TYPE);
            if (colorItem instanceof ColorResItem) {
                color = ((ColorResItem) colorItem).resolve();
            }
        }
        return color;
    }
    /**
     * null when there is no pool or no drawable item under resId.
     */
    public Drawable getDrawable(String resId) {
        Drawable drawable = null;
        if (this.currentPool != null) {
            ResItem drawableItem = this.currentPool.getItem(resId, ResAttr.DRAWABLE_TYPE);
            if (drawableItem instanceof DrawableItem) {
                drawable = ((DrawableItem) drawableItem).resolve();
            }
        }
        return drawable;
    }

    public String getThemeName() {
        return this.currentPool != null ? this.currentPool.getName() : null;
    }

    public Context getContext() {
        return this.contextRef != null ? this.contextRef.get() : null;
    }
}
