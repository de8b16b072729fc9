/*
 * One theme pool: a key and name plus one ResPackage per resource type. loadPackages walks the
 * type-level map of the theme JSON and builds each package from that type's "items" object.
 * getItem then looks up by type first and id second.
 */
package com.evtanix.hxnewtheme.themepool;

import com.evtanix.hxnewtheme.item.ResItem;
import com.evtanix.hxnewtheme.util.ThemeConstants;
import com.evtanix.hxnewtheme.util.ThemeUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 主题资源包,包括图片，颜色等
 */
public class ResPool {
    private String key;
    private String name;
    /**
     * The keys are type strings such as "color" or "drawable".
     */
    private Map<String, ResPackage> packages;  //按资源类型区分的hashmap

    public ResPool() {
        packages = new HashMap<>();
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取item
     * @param key   json字符串中第三层的key
     * @param type  json字符串中第二层的key，
     */
    public ResItem getItem(String key, String type) {
        // For JSON {"color":{"items":{"title":"ff0000"}}}, getItem("title","color") returns a
        // ColorResItem whose value is "ff0000". An unknown type or id gives null.
        return packages.containsKey(type) ? packages.get(type).getItem(key) : null;
    }

    public void loadPackages(final Map<?, ?> map) {
        // A null or empty map leaves the existing packages untouched.
        if (map != null && map.size() > 0) {
            Set<?> set = map.entrySet();
            Iterator<?> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> e = (Map.Entry<String, Object>) it.next();
                Object key = e.getKey();
                if (key != null && key instanceof String) {
                    ResPackage pack = new ResPackage();
                    String skey = (String) key;
                    // The type is set before loadItems, so the package can choose the item class
                    // for its entries.
                    pack.setType(skey);

                    Object value = e.getValue();
                    if (value != null && value instanceof Map) {
                        // getMap returns null when "items" is missing or is not an object, and
                        // loadItems then adds nothing.
                        pack.loadItems(ThemeUtils.getMap((Map<?, ?>) value, ThemeConstants.KEY_ITEMS));
                    }
                    // The package is stored even when its value was not a map. A type seen again
                    // on a later call replaces the earlier package.
                    packages.put(skey, pack);
                }
            }
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
