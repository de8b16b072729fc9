/*
 * Holds every item of one resource type, keyed by item id. setType must be called before
 * loadItems, because loadItems passes the stored type to ResItemFactory to choose each item's
 * class.
 */
package com.evtanix.hxnewtheme.themepool;

import com.evtanix.hxnewtheme.item.ResItem;
import com.evtanix.hxnewtheme.item.ResItemFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ResPackage {
    private Map<String, ResItem> items;
    private String type;

    ResPackage() {
        items = new HashMap<>();
    }

    public ResItem getItem(String key) {
        // Returns null both for an unknown key and for a key stored with a null item.
        return items.containsKey(key) ? items.get(key) : null;
    }

    /**
     * The map is the "items" object of one type, for example {"title":"ff0000"}, with ids as keys
     * and string values. A null map leaves the package empty.
     */
    void loadItems(final Map<?, ?> map) {
        if (map != null) {
            Set<?> set = map.entrySet();
            Iterator<?> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> e = (Map.Entry<String, Object>) it.next();
                Object key = e.getKey();
                ResItem item = ResItemFactory.create(type);
                // Entries whose key is not a String are skipped and never stored.
                if (key != null && key instanceof String) {
                    String skey = (String) key;
                    item.setId(skey);

                    Object value = e.getValue();
                    // A non-string value, such as a number or a nested object, leaves the item's
                    // value null, but the item is still stored under its id.
                    if (value != null && value instanceof String) {
                        item.setValue((String) value);
                    }
                    // Loading again replaces an existing item that has the same id.
                    items.put(skey, item);
                }

            }
        }


    }

    void setType(String type) {
        this.type = type;
    }
}
