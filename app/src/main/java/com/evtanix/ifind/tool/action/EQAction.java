/*
 * Base action that carries a system event type, an optional EQParam payload, an optional next
 * param, force-jump and landscape flags, and a Bundle of int arguments. Subclasses override
 * getClassType to report their own type code, and the base class reports 7500. Bundle is not
 * written by default serialization, so writeObject and readObject store the argument count
 * followed by key/int pairs and rebuild a new Bundle when reading. setParam hands the current
 * arguments to the newly set param through syncArgumentsToEqParam.
 */
package com.evtanix.ifind.tool.action;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class EQAction extends Object implements ClassType,Serializable{

public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NO_ANIMATION = -1;
    /**
     * Changing this value makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -100000;
    protected boolean isForceJump = false;
    protected boolean isLandscape = false;

    protected EQParam mParam;
    /**
     * Transient, so default serialization skips it; writeObject and readObject handle it by hand.
     */
    @NonNull
    private transient Bundle mArguments = new Bundle();
    private int mSysEventType;

    protected EQParam mNextParam;


    public EQAction(int sysEventType) {
        mSysEventType = sysEventType;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default fields go first so that readObject's defaultReadObject finds them in the same
        // order.
        out.defaultWriteObject();
        out.writeInt(this.mArguments.size());
        for (String key : this.mArguments.keySet()) {
            out.writeUTF(key);
            // Values are read back with getInt. Within this class only putInt adds entries, so
            // each entry is an int.
            out.writeInt(this.mArguments.getInt(key));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Deserialization does not run field initializers, so without this line the field would be
        // null before the loop puts entries.
        this.mArguments = new Bundle();
        // Reads the count, then the key/value pairs, in the same order writeObject wrote them.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readUTF();
            this.mArguments.putInt(key, in.readInt());
        }
    }

    private void syncArgumentsToEqParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no param, the arguments stay only in this action.
        if (this.mParam != null) {
            this.mParam.setArguments(this.mArguments);
        }
    }

    @Override
    public int getClassType() {
        return 7500;
    }

    public EQParam getParam() {
        return this.mParam;
    }

    public int getSysEventType() {
        return this.mSysEventType;
    }

    public EQParam getmNextParam() {
        return this.mNextParam;
    }

    public boolean isForceJump() {
        return this.isForceJump;
    }

    public boolean isLandscape() {
        return this.isLandscape;
    }

    public void putInt(@NonNull String key, int i) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(i)}, this, changeQuickRedirect, false, 84605, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mArguments.putInt(key, i);
    }

    public void putValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 84601, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates an empty EQParam on first use, so putValue works without a prior setParam.
        if (this.mParam == null) {
            this.mParam = new EQParam();
        }
        this.mParam.putValue(key, value);
    }

    public void setForceJump(boolean isForceJump) {
        this.isForceJump = isForceJump;
    }

    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void setParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 84602, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mParam = param;
        syncArgumentsToEqParam();
    }

    public void setParamValue(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 84604, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike putValue, this method never creates a param; the call is ignored when there is no
        // param or when value is null.
        if (this.mParam != null && value != null) {
            this.mParam.setValue(value);
        }
    }

    public void setmNextParam(EQParam mNextParam) {
        this.mNextParam = mNextParam;
    }
}
