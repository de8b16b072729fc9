/*
 * Describes a connection state as an integer code plus an optional Throwable. The constants fall
 * into a 1000x group for connecting, a 2000x group for reconnecting, 30003 for disconnection and 0
 * for the initial state, and the is* predicates fold these into broader checks; for example,
 * isConnected accepts both CONNECT_SUCCESS and RECONNECT_SUCCESS. Only code crosses a Parcel. The
 * predicates, toString, createFromParcel and writeToParcel first consult PatchProxy and return a
 * patch's result when it is supported.
 */
package com.evtanix.imsdk.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 状态模型
 */
public class Status implements Parcelable, Serializable {

    /**
     * 初始状态
     */
    public static final int NONE = 0;

    /**
     * 正在连接的
     */
    public static final int CONNECT_ING = 10001;
    /**
     * 连接成功
     */
    public static final int CONNECT_SUCCESS = 10002;
    /**
     * 连接错误
     */
    public static final int CONNECT_ERROR = 10003;
    /**
     * 连接被关闭
     */
    public static final int CONNECT_CLOSED = 10004;

    /**
     * 正在重连
     */
    public static final int RECONNECT_ING = 20001;

    /**
     * 重连成功
     */
    public static final int RECONNECT_SUCCESS = 20002;

    /**
     * 断开
     */
    public static final int DISCONNECTED = 30003;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both constructors assign code, so this -1 initializer never survives construction.
     */
    private int code = -1;
    /**
     * Set only through the two-argument constructor or setThrowable; it is never parcelled.
     */
    private Throwable throwable = null;

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 101434, new Class[]{Parcel.class}, Status.class);
            if (result.isSupported) {
                return (Status) result.result;
            } else {
                return new Status(in);
            }
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    /**
     * Reads only code; throwable keeps its null initializer because writeToParcel does not write
     * it.
     */
    public Status(Parcel in) {
        code = in.readInt();
    }

    public Status(int code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
    }

    public int getCode() {
        return code;

    }

    public Throwable getThrowable() {
        return throwable;

    }

    /**
     * True only for CONNECT_CLOSED (10004), a code that isDisconnected also reports as true.
     */
    public boolean isClosed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101428, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return getCode() == CONNECT_CLOSED;
        }
    }

    /**
     * CONNECT_ERROR (10003) is matched by no other predicate, so such a status is neither
     * connected, connecting nor disconnected.
     */
    public boolean isConnectError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101432, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return getCode() == CONNECT_ERROR;
        }
    }

    public boolean isConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101429, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Treats a first connection and a reconnection alike: 10002 and 20002 both return
            // true.
            return getCode() == CONNECT_SUCCESS || getCode() == RECONNECT_SUCCESS;
        }
    }

    public boolean isConnecting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101430, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Matches both 10001 and 20001, so callers cannot tell a first attempt from a retry
            // without reading the code.
            return getCode() == CONNECT_ING || getCode() == RECONNECT_ING;
        }
    }

    public boolean isDisconnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101431, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Counts NONE (0) as disconnected along with CONNECT_CLOSED and DISCONNECTED;
            // CONNECT_ERROR or any unlisted code returns false here.
            return getCode() == CONNECT_CLOSED || getCode() == DISCONNECTED || getCode() == NONE;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Accepts only an Exception, while the constructor takes any Throwable.
     */
    public void setThrowable(Exception throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101433, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "Status{" +
                    "code=" + code +
                    ", throwable=" + throwable +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 101427, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only code is written, so this must stay in step with Status(Parcel), which reads a
        // single int.
        dest.writeInt(code);
    }
}
