/*
 * Holds an EQParam's value type, value, arguments Bundle and extra map in Parcelable form.
 * writeToParcel writes the value, then the arguments, then the map, then the value type, and the
 * Parcel constructor reads them back in that same order, so the two must change together. Each
 * object part is read or written inside its own try block, which logs a failure and moves on to
 * the next part.
 */
package com.evtanix.ifind.tool.bean.param;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class ParcelableEQParam implements Parcelable {
    /**
     * Android reads this static CREATOR to rebuild instances, and createFromParcel hands the
     * Parcel to the reading constructor.
     */
    public static final Parcelable.Creator<ParcelableEQParam> CREATOR = new Parcelable.Creator<ParcelableEQParam>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ParcelableEQParam createFromParcel(Parcel parcel) {
            // When the patch proxy reports the call as supported, its result is returned and the
            // reading constructor is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 84758, new Class[]{Parcel.class}, ParcelableEQParam.class);
            return proxy.isSupported ? (ParcelableEQParam) proxy.result : new ParcelableEQParam(parcel);
        }

        @Override
        public ParcelableEQParam[] newArray(int size) {
            return new ParcelableEQParam[size];
        }
    };
    private static final String TAG = "ParcelableEQParam";
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private final Bundle arguments;
    @Nullable
    private final Map<String, Object> extraMap;
    @Nullable
    private final Object value;
    private final int valueType;

    /**
     * The value and the extra map are kept as the source returns them. The arguments go into a new
     * Bundle filled with putAll, so after this constructor the field is never null.
     */
    public ParcelableEQParam(@NonNull EQParam eqParam) {
        this.valueType = eqParam.getValueType();
        this.value = eqParam.getValue();
        this.extraMap = eqParam.getExtraMap();
        Bundle bundle = new Bundle();
        this.arguments = bundle;
        if (eqParam.getArguments() != null) {
            bundle.putAll(eqParam.getArguments());
        }
    }

    @Nullable
    public Bundle getArguments() {
        return this.arguments;
    }

    @Nullable
    public Map<String, Object> getExtraMap() {
        return this.extraMap;
    }

    @Nullable
    public Object getValue() {
        return this.value;
    }

    public int getValueType() {
        return this.valueType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A supported patch proxy replaces the whole write, so this method then puts nothing into
        // the parcel.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 84757, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If writing the value throws, the error is logged and a null value is written in its
            // place before the Bundle is written.
            parcel.writeValue(this.value);
        } catch (Exception e) {
            Log.e(TAG, "writeToParcel write value exception {}", e);
            parcel.writeValue((Object) null);
        }
        try {
            parcel.writeBundle(this.arguments);
        } catch (Exception e) {
            Log.e(TAG, "writeToParcel write bundle exception mArguments is {}  exception is {}", e);
            parcel.writeValue((Object) null);
        }
        try {
            parcel.writeMap(this.extraMap);
        } catch (Exception e) {
            Log.e(TAG, "writeToParcel write map exception {}", e);
            parcel.writeValue((Object) null);
        }
        parcel.writeInt(this.valueType);
    }

    public ParcelableEQParam(Parcel parcel) {
        Object readValue;
        HashMap<String, Object> hashMap = null;
        Bundle readBundle;
        try {
            // This class's own loader resolves any custom Parcelable or Serializable classes in
            // the value, the Bundle and the map.
            readValue = parcel.readValue(getClass().getClassLoader());
        } catch (Exception e) {
            Log.e(TAG, "readParcel read value exception {}", e);
            readValue = null;
        }
        this.value = readValue;
        try {
            readBundle = parcel.readBundle(getClass().getClassLoader());
        } catch (Exception e) {
            Log.e(TAG, "readParcel read bundle exception {}", e);
            readBundle = null;
        }
        // Unlike with the EQParam constructor, arguments can end up null here if readBundle
        // returns null or throws.
        this.arguments = readBundle;
        try {
            // The map exists before readMap runs, so extraMap is never null after unparcelling. If
            // the read throws, the map keeps only the entries read so far.
            hashMap = new HashMap<>();
            parcel.readMap(hashMap, getClass().getClassLoader());
        } catch (Exception e) {
            Log.e(TAG, "readParcel read map exception {}", e);
        }
        this.extraMap = hashMap;
        this.valueType = parcel.readInt();
    }
}
