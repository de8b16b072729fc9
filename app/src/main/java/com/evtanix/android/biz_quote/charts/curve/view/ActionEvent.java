/*
 * Carries one chart interaction: an integer action code from the ACTION_ constants, the
 * MotionEvent behind it, start coordinates, and a Bundle of typed extras created on demand.
 * Senders fill extras with the put methods, and receivers read them back with the matching get
 * method under the same key. Each put, and three of the four getters, create the Bundle on first
 * use, so an event built from an action code alone still answers lookups. Each get and put method
 * first offers the call to PatchProxy.proxy and returns the patch result instead of running its
 * body when isSupported is true.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.os.Bundle;
import android.view.MotionEvent;

import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视图交互事件：动作类型、触摸事件及附加参数
 */
public class ActionEvent {

    /**
     * Static patch hook passed to every PatchProxy.proxy call below; one field serves all
     * instances of the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int ACTION_1 = 1;
    public static final int ACTION_2 = 2;
    public static final int ACTION_3 = 3;
    public static final int ACTION_4 = 4;
    public static final int ACTION_5 = 5;
    public static final int ACTION_6 = 6;
    public static final int ACTION_7 = 7;
    public static final int ACTION_8 = 8;
    public static final int ACTION_9 = 9;
    public static final int ACTION_10 = 10;
    public static final int ACTION_11 = 11;
    public static final int ACTION_12 = 12;
    public static final int ACTION_13 = 13;
    /**
     * Same value as ACTION_13, so the two cannot be told apart at runtime, and Java rejects them
     * as duplicate case labels in one switch.
     */
    public static final int ACTION_13_ALIAS = 13;   // ACTION_13 别名
    public static final int ACTION_14 = 14;
    public static final int ACTION_15 = 15;
    public static final int ACTION_16 = 16;
    public static final int ACTION_17 = 17;
    public static final int ACTION_18 = 18;
    public static final int ACTION_19 = 19;
    public static final int ACTION_20 = 20;
    public static final int ACTION_21 = 21;
    public static final int ACTION_22 = 22;
    public static final int ACTION_23 = 23;
    public static final int ACTION_24 = 24;
    public static final int ACTION_25 = 25;

    public static final int ACTION_26 = 26;
    public static final int ACTION_27 = 27;
    public static final int ACTION_28 = 28;
    public static final int ACTION_30 = 30;
    public static final int ACTION_31 = 31;
    public static final int ACTION_32 = 32;
    public static final int ACTION_33 = 33;
    public static final int ACTION_34 = 34;
    public static final int ACTION_35 = 35;

    public static final int ACTION_36 = 36;
    public static final int ACTION_37 = 37;
    public static final int ACTION_38 = 38;
    public static final int ACTION_39 = 39;
    public static final int ACTION_40 = 40;
    public static final int ACTION_41 = 41;
    public static final int ACTION_42 = 42;


    /**
     * Raw touch that produced the action; the constructor sets only action, so this stays null
     * until setMotionEvent or a direct assignment.
     */
    public MotionEvent motionEvent;
    /**
     * startX and startY are public and are never written or read inside this class; callers set
     * and read them directly.
     */
    public int startX;
    public int startY;
    /**
     * Stays null until a put call, or a getFloat, getInt or getString call, allocates it;
     * getBoolean only reads it when it already exists.
     */
    private Bundle extras;
    public int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public boolean getBoolean(String extra) {
        // Unlike the other getters, this one does not allocate extras: with no Bundle yet it
        // returns false, and otherwise HxBundleUtil decides the result for a missing key.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 7825, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean value = false;
        if (extras != null) {
            value = HxBundleUtil.getBooleanFromBundle(extras, extra);
        }
        return value;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public float getFloat(String extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 7821, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // The -1 start value is always overwritten by the helper result, so the missing-key value
        // comes from HxBundleUtil.getFloatFromBundle.
        float value = -1;
        // Reading from a fresh event allocates an empty Bundle, so extras is non-null after the
        // first getFloat, getInt or getString call even if nothing was ever put.
        if (extras == null) {
            extras = new Bundle();
        }
        value = HxBundleUtil.getFloatFromBundle(extras, extra);
        return value;
    }

    public int getInt(String extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 7823, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Overwritten below; the missing-key value comes from HxBundleUtil.getIntFromBundle, not this 0.
        int value = 0;
        if (extras == null) {
            extras = new Bundle();
        }
        value = HxBundleUtil.getIntFromBundle(extras, extra);
        return value;
    }

    public String getString(String extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 7819, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (extras == null) {
            extras = new Bundle();
        }
        value = HxBundleUtil.getStringFromBundle(extras, extra);
        return value;
    }

    public void putBoolean(String extra, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the
        // signature entry stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{extra, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7824, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        // A repeated key overwrites the earlier entry, even one stored with a different put
        // method.
        extras.putBoolean(extra, value);
    }

    public void putFloat(String extra, float value) {
        if (PatchProxy.proxy(new Object[]{extra, new Float(value)}, this, changeQuickRedirect, false, 7820, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putFloat(extra, value);
    }

    public void putInt(String extra, int value) {
        if (PatchProxy.proxy(new Object[]{extra, new Integer(value)}, this, changeQuickRedirect, false, 7822, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt(extra, value);
    }

    public void putString(String extra, String value) {
        if (PatchProxy.proxy(new Object[]{extra, value}, this, changeQuickRedirect, false, 7818, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(extra, value);
    }

    /**
     * Changes the code in place, so one event object can carry a different action while keeping
     * its extras and motion event.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

}
