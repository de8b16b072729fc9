/*
 * Turns the soft keyboard's automatic appearance on focus on or off for an EditText. It calls
 * setShowSoftInputOnFocus directly on API 21 and later, and through reflection on older releases.
 * A null EditText is ignored.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.os.Build;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InputHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private InputHelper() {
    }

    public static void setSoftInputShownOnFocus(EditText editText, boolean shown) {
        if (PatchProxy.proxy(new Object[]{editText, new Byte(shown ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 47241, new Class[]{EditText.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(shown);
        } else {
            Method method;
            try {
                // getMethod finds only public methods. A failure to find or invoke the method is
                // only logged through VLog, and the EditText keeps its current behaviour.
                method = editText.getClass().getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
                method.setAccessible(true);
                // The boolean is autoboxed to fit the Object varargs of Method.invoke.
                method.invoke(editText, shown);
            } catch (NoSuchMethodException e) {
                VLog.logThrowable(e);
            } catch (IllegalAccessException e2) {
                VLog.logThrowable(e2);
            } catch (InvocationTargetException e3) {
                VLog.logThrowable(e3);
            }
        }
    }
}
