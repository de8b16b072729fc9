/*
 * Stores string key–value settings in a "property" table of the per-uid message database, one row
 * per key. Callers get a PropertyDAO through get(uid), and getHelper hands OrmDAO the database
 * helper for that uid. Each read and write builds a quoted where clause through escape and maps
 * rows with the two converters. setProperty chooses between update and insert by first calling
 * hasProperty, so a key is expected to map to at most one row.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyDAO extends OrmDAO {
    /**
     * Row holder shared by both converters; the DAO methods read its fields directly.
     */
    public class PropertyData {
        private String key;
        private String property;
        public PropertyData(String k, String v) {
            this.key         = k;
            this.property    = v;
        }
    }

    /**
     * Cache of instances that get fills, keyed by uid; it is a plain HashMap, so it relies on get
     * being synchronized.
     */
    private static final Map<String, PropertyDAO> DAOS = new HashMap<String, PropertyDAO>();

    private String uid;
    public PropertyDAO(String uid) {
        this.uid = uid;
    }

    /**
     * The whole lookup runs under the class lock, which keeps two threads from creating separate
     * instances for one uid.
     */
    public static synchronized PropertyDAO get(String uid) {
        if (DAOS.containsKey(uid)) {
            return DAOS.get(uid);
        }
        PropertyDAO dao = new PropertyDAO(uid);
        DAOS.put(uid, dao);
        return dao;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escape(String value) {
        // For example, O'Brien becomes O''Brien, which gives the clause key = 'O''Brien'; a null
        // key stays null and string concatenation turns it into 'null' in the clause.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads the key and property columns of the current cursor row into a PropertyData.
     */
    private Converter<PropertyData, Cursor> cursorConverter =
            new Converter<PropertyData, Cursor>() {
                @Override
                public PropertyData convert(Cursor c) {
                    String key          = readString("key", c);
                    String property     = readString("property", c);
                    return new PropertyData(key, property);
                }
            };

    private Converter<ContentValues, PropertyData> propertyDataConverter =
            new Converter<ContentValues, PropertyData>() {
                @Override
                public ContentValues convert(PropertyData keyData) {
                    ContentValues values = new ContentValues();
                    values.put("key"        , keyData.key);
                    values.put("property"   , keyData.property);
                    // Each insert or update stamps the row with the current wall-clock time in
                    // milliseconds.
                    values.put("timestamp"  , System.currentTimeMillis());
                    return values;
                }
            };

    public void clearProperty(Context context) {
        // No where clause is passed, so every row of the table is targeted.
        deleteData(context, "property", null);
    }

    public void deleteProperty(Context context, String key) {
        deleteData(context, "property", "key = '"+escape(key)+"'");
    }

    @Override
    public SQLiteOpenHelper getHelper(Context context) {
        return MessageHelper.getMessageHelper(context, uid);
    }

    public String getProperty(Context context, String key) {
        // A missing key yields the empty string rather than null.
        return getProperty(context, key, "");
    }

    public String getProperty(Context context, String key, String defValue) {
        PropertyData re = getData(context
                , "property"
                , "key = '"+escape(key)+"'"
                , null
                , cursorConverter);
        // A null result from getData means no row was mapped, so defValue is returned; a row whose
        // stored property is null returns null, not defValue.
        if (re == null) {
            return defValue;
        }
        return re.property;
    }

    public int getPropertyCount(Context context) {
        return getCount(context, "property", null);
    }

    public Map<String, String> getPropertys(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        // No where clause is given, so every row is read.
        List<PropertyData> list = getDataList(context
                , "property"
                , null
                , null
                , null
                , cursorConverter
        );
        for (int i = 0; i < list.size(); i++) {
            // If two rows share a key, the later entry in the list overwrites the earlier one in
            // the map.
            map.put(list.get(i).key,list.get(i).property);
        }
        return map;
    }

    public boolean hasProperty(Context context, String key) {
        return hasData(context
                , "property"
                , "key = '" + escape(key) + "'"
        );
    }

    public void setProperty(Context context, String key, String value) {
        // Checking first keeps one row per key: an existing row is updated in place, otherwise a
        // new row is inserted, and both paths rebuild the values with a fresh timestamp.
        if (hasProperty(context, key)) {
            updateData(context
                    , "property"
                    , new PropertyData(key, value)
                    , propertyDataConverter
                    , "key = '" + escape(key) + "'"
            );
        } else {
            insertData(context
                    , "property"
                    , new PropertyData(key, value)
                    , propertyDataConverter
            );
        }
    }
}
