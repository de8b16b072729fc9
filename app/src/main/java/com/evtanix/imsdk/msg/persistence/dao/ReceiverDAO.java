/*
 * Keeps short-lived binary payloads in a "receiver" table of the per-uid message database, keyed
 * by a receiver id. write and writeObj store raw bytes or a Java-serialized object, first calling
 * has to choose between update and insert. read and readObj fetch the data back, and readObj
 * deserializes it with toObject. Each write records the current time, and arrange deletes rows
 * older than MAX_OUT_TIME, so a payload can be read only until the next arrange call after it ages
 * out. The constructor is private, so get, which caches one instance per uid, is the only way to
 * obtain one.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReceiverDAO extends OrmDAO {
    public class ReceiverData {
        private String receiverId;
        private byte[] payload;
        public ReceiverData(String receiverId, byte[] payload) {
            this.receiverId = receiverId;
            this.payload    = payload;
        }
    }

    /**
     * The synchronized wrapper lets the first containsKey check in get, which runs without the
     * lock, happen alongside puts made under the class lock.
     */
    private static final Map<String, ReceiverDAO> DAOS =
            Collections.synchronizedMap(new HashMap<String, ReceiverDAO>());
    /**
     * Age limit used by arrange, in milliseconds (15 seconds).
     */
    private static final int MAX_OUT_TIME = 15 * 1000;

    private String uid;
    private ReceiverDAO(String uid) {
        this.uid = uid;
    }

    /**
     * Double-checked lookup: the lock and second check keep one instance per uid.
     */
    public static ReceiverDAO get(String uid) {
        if (DAOS.containsKey(uid)) {
            return DAOS.get(uid);
        }
        synchronized (ReceiverDAO.class) {
            if (DAOS.containsKey(uid)) {
                return DAOS.get(uid);
            }
            ReceiverDAO dao = new ReceiverDAO(uid);
            DAOS.put(uid, dao);
            return dao;
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private Converter<ReceiverData, Cursor> cursorConverter =
            new Converter<ReceiverData, Cursor>() {
                @Override
                public ReceiverData convert(Cursor c) {
                    // Maps the rid and payload columns of the current cursor row.
                    String receiverId    = readString("rid", c);
                    byte[] payload       = readBytes("payload", c);
                    return new ReceiverData(receiverId, payload);
                }
            };

    private Converter<ContentValues, ReceiverData> receiverDataConverter =
            new Converter<ContentValues, ReceiverData>() {
                @Override
                public ContentValues convert(ReceiverData receiverData) {
                    ContentValues values = new ContentValues();
                    values.put("rid"        , receiverData.receiverId);
                    values.put("payload"    , receiverData.payload);
                    // 为了实现超时清理~
                    values.put("time"       , System.currentTimeMillis());
                    // arrange compares the time column, not timestamp; the two values come from
                    // separate clock reads.
                    values.put("timestamp"  , System.currentTimeMillis());
                    return values;
                }
            };

    /**
     * Java-serializes obj into a byte array. Any exception, such as one from an object that is not
     * Serializable, leaves the result null, and the streams are closed only when writing succeeds.
     */
    private byte[] toByteArray (Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray ();
            oos.close();
            bos.close();
        } catch (Exception ignore) {
        }
        return bytes;
    }

    /**
     * Reverses toByteArray. A null or corrupt array, or any read failure, makes it return null.
     * The cast is unchecked, so a wrong target type fails where the caller uses the result rather
     * than here.
     */
    private <O> O toObject (byte[] bytes) {
        O obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream (bytes);
            ObjectInputStream ois = new ObjectInputStream (bis);
            obj = (O) ois.readObject();
            ois.close();
            bis.close();
        } catch (Exception ignore) {
        }
        return obj;
    }

    public int arrange(Context context) {
        // For example, with the clock at 100000 ms the clause is time <= 85000, so a row written
        // at 85000 is removed and one written at 85001 stays.
        long time = MAX_OUT_TIME;
        return deleteData(context
                , "receiver"
                , "time <= " + (System.currentTimeMillis() - time)
        );
    }

    @Override
    public SQLiteOpenHelper getHelper(Context context) {
        return MessageHelper.getMessageHelper(context, uid);
    }

    public boolean has(Context context, String receiverId) {
        return hasData(context
                , "receiver"
                , "rid = '" + escape(receiverId) + "'"
        );
    }

    /**
     * Returns null when no row was mapped for the id; a stored null payload also comes back as
     * null, so callers can't tell the two cases apart.
     */
    public byte[] read(Context context, String receiverId) {
        ReceiverData re = getData(context
                , "receiver"
                , "rid = '" + escape(receiverId) + "'"
                , null
                , cursorConverter
        );
        byte[] res = null;
        if (re != null) {
            res = re.payload;
        }
        return res;
    }

    public <O> O readObj(Context context, String receiverId) {
        // When read gives null, toObject catches the resulting exception and also returns null.
        return toObject(read(context, receiverId));
    }

    public void write(Context context, String receiverId, byte[] payload) {
        // Updates the existing row for the id or inserts a new one; either way the time column is
        // refreshed, which restarts the expiry window checked by arrange.
        if (has(context, receiverId)) {
            updateData(context
                    , "receiver"
                    , new ReceiverData(receiverId, payload)
                    , receiverDataConverter
                    , "rid = '" + escape(receiverId) + "'"
            );
        } else {
            insertData(context, "receiver"
                    , new ReceiverData(receiverId, payload)
                    , receiverDataConverter
            );
        }
    }

    public <O> void writeObj(Context context, String receiverId, O obj) {
        // If serialization fails, toByteArray returns null and a null payload is written under the
        // id.
        write(context, receiverId, toByteArray(obj));
    }
}
