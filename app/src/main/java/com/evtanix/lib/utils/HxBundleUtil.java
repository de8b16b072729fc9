/*
 * Wraps Android Bundle and Intent reads, plus a few Bundle queries and removals, so that any
 * Exception thrown by the platform call is logged through LogUtils.logException and replaced by a
 * fallback value instead of reaching the caller. This includes the NullPointerException raised by
 * a null container. Every method first passes its arguments to PatchProxy.proxy along with the
 * shared static changeQuickRedirect. When the returned PatchProxyResult reports isSupported, its
 * result is returned, or a void body is skipped, and the Bundle or Intent is never touched;
 * otherwise the matching platform method runs inside try/catch. Fallbacks are null for objects and
 * arrays, the caller's default for defaulted primitives, false for boolean queries and 0 for size.
 * Two-argument primitive getters and the defaulted String and CharSequence getters delegate to
 * sibling overloads, so a single call can pass through the proxy check twice.
 */
package com.evtanix.lib.utils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Quiet bundle/intent accessors.
 */
public class HxBundleUtil {
    // Hot-patch redirect consulted by Robust before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the CharSequence list stored as an Intent extra. It yields null when the key is
     * absent, when the intent is null, or when reading the extras throws, and the caller cannot
     * tell these cases apart.
     */
    public static ArrayList<CharSequence> getCharSequenceArrayListExtra(Intent paramIntent, String paramString) {
        // The arguments are boxed into an Object array, with null as receiver because the method
        // is static, followed by the parameter classes and the return class; this call and the
        // cast that follows sit outside the try, so anything they throw reaches the caller.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103531, new Class[]{Intent.class, String.class}, ArrayList.class);
        // A supported result replaces the whole body, so the intent is not read at all on this
        // path.
        if (result.isSupported) {
            // Raw ArrayList cast, so the element type of a patched result is not checked here and
            // a wrong element type only fails later where an element is used.
            return (ArrayList) result.result;
        }
        try {
            return paramIntent.getCharSequenceArrayListExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Reached only after a logged exception; callers see the same null they would get for a
        // missing key.
        return null;
    }

    /**
     * Reads a single CharSequence extra, with the same flow as the list version: proxy check
     * first, then a guarded Intent read with null as the fallback.
     */
    public static CharSequence getCharSequenceExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103524, new Class[]{Intent.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        try {
            return paramIntent.getCharSequenceExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Delegates with a default of 0.0, so the result is decided by the three-argument overload and
     * its own proxy check. For example, getDouble(b, "k") becomes getDouble(b, "k", 0.0), and a
     * missing key, a null bundle and a caught exception all come back as 0.0.
     */
    public static double getDouble(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103563, new Class[]{Bundle.class, String.class}, double.class);
        if (result.isSupported) {
            // The cast to Double is followed by unboxing, so a patched result that is null or of
            // another type throws here, outside any try.
            return (Double) result.result;
        }
        // Goes through the public overload rather than reading the bundle directly, so a redirect
        // on the three-argument form also affects this one.
        return getDouble(paramBundle, paramString, 0.0D);
    }

    /**
     * Returns the bundle's double for the key, or paramDouble when the key is missing or the read
     * fails.
     */
    public static double getDouble(Bundle paramBundle, String paramString, double paramDouble) {
        // The primitive default is boxed as a Double so it can travel in the Object array, while
        // the Class array still declares double.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Double(paramDouble)},
                null, changeQuickRedirect, true, 103564, new Class[]{Bundle.class, String.class, double.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        try {
            return paramBundle.getDouble(paramString, paramDouble);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Fallback after a logged exception; getDouble(null, "k", -1.0), for instance, logs the
        // NullPointerException and returns -1.0.
        return paramDouble;
    }

    /**
     * Returns the double[] exactly as the bundle hands it back; no copy is made here, and null
     * stands for a missing key or a caught exception.
     */
    public static double[] getDoubleArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103585, new Class[]{Bundle.class, String.class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        try {
            return paramBundle.getDoubleArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent counterpart of getDoubleArray, returning null for a missing extra, a null intent or a
     * thrown exception.
     */
    public static double[] getDoubleArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103539, new Class[]{Intent.class, String.class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        try {
            return paramIntent.getDoubleArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Unlike the Bundle side, this has no two-argument sibling, so callers always choose the
     * default themselves.
     */
    public static double getDoubleExtra(Intent paramIntent, String paramString, double paramDouble) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Double(paramDouble)},
                null, changeQuickRedirect, true, 103522, new Class[]{Intent.class, String.class, double.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        try {
            return paramIntent.getDoubleExtra(paramString, paramDouble);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The caller's default doubles as the error value, so a logged failure looks the same as a
        // missing extra.
        return paramDouble;
    }

    /**
     * Delegates to the three-argument getFloat with 0.0F, so a missing key, a null bundle or a
     * caught failure all yield 0.0F.
     */
    public static float getFloat(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103561, new Class[]{Bundle.class, String.class}, float.class);
        if (result.isSupported) {
            // Unboxes a Float outside the try; a patched result of another type throws a
            // ClassCastException to the caller.
            return (Float) result.result;
        }
        return getFloat(paramBundle, paramString, 0.0F);
    }

    /**
     * Returns the bundle's float for the key, or paramFloat when it is absent or the read throws.
     */
    public static float getFloat(Bundle paramBundle, String paramString, float paramFloat) {
        // The default is boxed as a Float for the argument array; the declared parameter class
        // stays float.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Float(paramFloat)},
                null, changeQuickRedirect, true, 103562, new Class[]{Bundle.class, String.class, float.class},
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        try {
            return paramBundle.getFloat(paramString, paramFloat);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // For example, getFloat(null, "k", 1.5F) logs the NullPointerException and returns 1.5F.
        return paramFloat;
    }

    /**
     * Returns the stored float[] or null; a null array is ambiguous between "absent" and "failed".
     */
    public static float[] getFloatArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103584, new Class[]{Bundle.class, String.class}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            return paramBundle.getFloatArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of the float array read; same null fallback and the same logging on failure.
     */
    public static float[] getFloatArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103538, new Class[]{Intent.class, String.class}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            return paramIntent.getFloatArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads a float extra with a caller-chosen default, which is also returned after a logged
     * exception.
     */
    public static float getFloatExtra(Intent paramIntent, String paramString, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Float(paramFloat)},
                null, changeQuickRedirect, true, 103521, new Class[]{Intent.class, String.class, float.class},
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        try {
            return paramIntent.getFloatExtra(paramString, paramFloat);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return paramFloat;
    }

    /**
     * Delegates to getInt(b, key, 0). For example, getInt(b, "count") with no "count" entry
     * returns 0, and so does a null b, after the NullPointerException is logged.
     */
    public static int getInt(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103557, new Class[]{Bundle.class, String.class}, int.class);
        if (result.isSupported) {
            // Unboxes an Integer outside the try, so the patched result must be a non-null
            // Integer.
            return (Integer) result.result;
        }
        return getInt(paramBundle, paramString, 0);
    }

    /**
     * Returns the bundle's int for the key, or paramInt when the key is missing or the read
     * throws.
     */
    public static int getInt(Bundle paramBundle, String paramString, int paramInt) {
        // The int default is boxed as an Integer so it can sit in the Object argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Integer(paramInt)},
                null, changeQuickRedirect, true, 103558, new Class[]{Bundle.class, String.class, int.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return paramBundle.getInt(paramString, paramInt);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Returned only after a logged exception, so callers that pass -1 can treat -1 as "no
        // usable value".
        return paramInt;
    }

    /**
     * Returns the stored int[] or null, with null covering both a missing key and a caught
     * exception.
     */
    public static int[] getIntArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103582, new Class[]{Bundle.class, String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        try {
            return paramBundle.getIntArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getIntArray, following the same proxy-then-guarded-read flow.
     */
    public static int[] getIntArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103536, new Class[]{Intent.class, String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        try {
            return paramIntent.getIntArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads an int extra; paramInt is both the missing-key value and the error value.
     */
    public static int getIntExtra(Intent paramIntent, String paramString, int paramInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Integer(paramInt)},
                null, changeQuickRedirect, true, 103519, new Class[]{Intent.class, String.class, int.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return paramIntent.getIntExtra(paramString, paramInt);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return paramInt;
    }

    /**
     * Returns the Integer list for the key or null; a patched result goes through an unchecked raw
     * ArrayList cast.
     */
    public static ArrayList<Integer> getIntegerArrayList(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103575, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            return paramBundle.getIntegerArrayList(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getIntegerArrayList with the same raw cast on the patched path and the
     * same null fallback.
     */
    public static ArrayList<Integer> getIntegerArrayListExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103529, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            return paramIntent.getIntegerArrayListExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Delegates to getLong(b, key, 0L), so any missing key or caught exception yields 0L.
     */
    public static long getLong(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103559, new Class[]{Bundle.class, String.class}, long.class);
        if (result.isSupported) {
            // Unboxes a Long outside the try; a null or non-Long patched result throws to the
            // caller.
            return (Long) result.result;
        }
        return getLong(paramBundle, paramString, 0L);
    }

    /**
     * Returns the bundle's long for the key, or paramLong when it is absent or the read throws.
     */
    public static long getLong(Bundle paramBundle, String paramString, long paramLong) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Long(paramLong)},
                null, changeQuickRedirect, true, 103560, new Class[]{Bundle.class, String.class, long.class},
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            return paramBundle.getLong(paramString, paramLong);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // For example, getLong(null, "ts", -1L) logs the NullPointerException and returns -1L.
        return paramLong;
    }

    /**
     * Returns the stored long[] or null; the array is handed back as the bundle returns it.
     */
    public static long[] getLongArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103583, new Class[]{Bundle.class, String.class}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        try {
            return paramBundle.getLongArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getLongArray with the same null fallback after a logged exception.
     */
    public static long[] getLongArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103537, new Class[]{Intent.class, String.class}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        try {
            return paramIntent.getLongArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads a long extra; paramLong serves both when the extra is missing and after a failure.
     */
    public static long getLongExtra(Intent paramIntent, String paramString, long paramLong) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Long(paramLong)},
                null, changeQuickRedirect, true, 103520, new Class[]{Intent.class, String.class, long.class},
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            return paramIntent.getLongExtra(paramString, paramLong);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return paramLong;
    }

    /**
     * T is inferred from the caller's target type and the cast is unchecked. If the stored
     * Parcelable is of another class, the ClassCastException appears at the caller's assignment,
     * outside this method's try.
     */
    public static <T extends Parcelable> T getParcelable(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103570, new Class[]{Bundle.class, String.class}, Parcelable.class);
        if (result.isSupported) {
            // Under erasure this cast is to Parcelable only; the redirect is declared with
            // Parcelable.class as its return type.
            return (T) result.result;
        }
        try {
            // The unparcelling done by this read can throw, and that exception is logged and
            // turned into null below.
            return paramBundle.getParcelable(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the Parcelable array under the key; elements keep whatever concrete classes were
     * stored.
     */
    public static Parcelable[] getParcelableArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103571, new Class[]{Bundle.class, String.class}, Parcelable[].class);
        if (result.isSupported) {
            return (Parcelable[]) result.result;
        }
        try {
            return paramBundle.getParcelableArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getParcelableArray, returning null when the extra is absent or reading it
     * fails.
     */
    public static Parcelable[] getParcelableArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103526, new Class[]{Intent.class, String.class}, Parcelable[].class);
        if (result.isSupported) {
            return (Parcelable[]) result.result;
        }
        try {
            return paramIntent.getParcelableArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reports whether the key is present. False stands for both "absent" and "failed", so a null
     * bundle reports false.
     */
    public static boolean containsKey(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103546, new Class[]{Bundle.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Checks key presence only; a key mapped to null still counts as contained.
            return paramBundle.containsKey(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Generic element type is unchecked as in getParcelable, so a list of another Parcelable class
     * fails only where an element is used as T.
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103572, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            // Raw ArrayList cast of the patched result; the element type is not checked.
            return (ArrayList) result.result;
        }
        try {
            return paramBundle.getParcelableArrayList(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored value as a plain Object with no type check, on both the patched and the
     * normal path, so casting is left to the caller.
     */
    public static Object get(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103547, new Class[]{Bundle.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        try {
            // No cast here, so unlike the typed getters a ClassCastException cannot arise inside
            // this method.
            return paramBundle.get(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent counterpart of getParcelableArrayList; T is unchecked and a failure or missing extra
     * yields null.
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent paramIntent,
            String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103527, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            return paramIntent.getParcelableArrayListExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * The annotation only tells lint that this call needs API 18; it adds no runtime check. The
     * catch below covers Exception only.
     */
    @TargetApi(18)
    public static IBinder getBinder(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103588, new Class[]{Bundle.class, String.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        try {
            return paramBundle.getBinder(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Same unchecked generic return as getParcelable; a wrong concrete class fails at the caller's
     * assignment rather than here.
     */
    public static <T extends Parcelable> T getParcelableExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103525, new Class[]{Intent.class, String.class}, Parcelable.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            return paramIntent.getParcelableExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Delegates to getBoolean(b, key, false), so a missing key, a null bundle and a caught
     * exception all read as false.
     */
    public static boolean getBoolean(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103555, new Class[]{Bundle.class, String.class}, boolean.class);
        if (result.isSupported) {
            // Unboxes a Boolean outside the try, so a patched result must be a non-null Boolean.
            return (Boolean) result.result;
        }
        return getBoolean(paramBundle, paramString, false);
    }

    /**
     * Returns the Serializable under the key or null; the caller must cast it to the concrete type
     * it expects.
     */
    public static Serializable getSerializable(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103574, new Class[]{Bundle.class, String.class}, Serializable.class);
        if (result.isSupported) {
            return (Serializable) result.result;
        }
        try {
            return paramBundle.getSerializable(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the bundle's boolean for the key, or paramBoolean when the key is absent or the read
     * throws.
     */
    public static boolean getBoolean(Bundle paramBundle, String paramString, boolean paramBoolean) {
        // The boolean travels in the argument array as a Byte of 1 or 0, although the Class array
        // declares boolean.class; redirect code sees that Byte.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{paramBundle, paramString, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 103556, new Class[]{Bundle.class, String.class, boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return paramBundle.getBoolean(paramString, paramBoolean);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The caller's default is also the error value: getBoolean(null, "flag", true) logs and
        // returns true.
        return paramBoolean;
    }

    /**
     * Reads a Serializable extra; deserialisation failures inside the Intent call are logged and
     * turned into null.
     */
    public static Serializable getSerializableExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103528, new Class[]{Intent.class, String.class}, Serializable.class);
        if (result.isSupported) {
            return (Serializable) result.result;
        }
        try {
            return paramIntent.getSerializableExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored boolean[] or null, with no distinction between a missing key and a caught
     * exception.
     */
    public static boolean[] getBooleanArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103578, new Class[]{Bundle.class, String.class}, boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        try {
            return paramBundle.getBooleanArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Delegates to getShort(b, key, (short) 0), so a missing key or a failure yields 0.
     */
    public static short getShort(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103553, new Class[]{Bundle.class, String.class}, short.class);
        if (result.isSupported) {
            return (Short) result.result;
        }
        // The cast is required because an int literal is not narrowed to short when an overload is
        // picked, so without it this call does not compile.
        return getShort(paramBundle, paramString, (short) 0);
    }

    /**
     * Intent version of getBooleanArray with the same null fallback.
     */
    public static boolean[] getBooleanArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103532, new Class[]{Intent.class, String.class}, boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        try {
            return paramIntent.getBooleanArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the bundle's short for the key, or paramShort when it is absent or the read throws.
     */
    public static short getShort(Bundle paramBundle, String paramString, short paramShort) {
        // The short default is boxed as a Short for the Object argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Short(paramShort)},
                null, changeQuickRedirect, true, 103554, new Class[]{Bundle.class, String.class, short.class},
                short.class);
        if (result.isSupported) {
            return (Short) result.result;
        }
        try {
            return paramBundle.getShort(paramString, paramShort);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Fallback after a logged exception, equal to whatever default the caller supplied.
        return paramShort;
    }

    /**
     * Reads a boolean extra; as in getBoolean, the default is packed into the argument array as a
     * Byte of 1 or 0.
     */
    public static boolean getBooleanExtra(Intent paramIntent, String paramString, boolean paramBoolean) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{paramIntent, paramString, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 103515, new Class[]{Intent.class, String.class, boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return paramIntent.getBooleanExtra(paramString, paramBoolean);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Returned after a logged exception, so getBooleanExtra(null, "x", false) yields false.
        return paramBoolean;
    }

    /**
     * Returns the stored short[] or null.
     */
    public static short[] getShortArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103580, new Class[]{Bundle.class, String.class}, short[].class);
        if (result.isSupported) {
            return (short[]) result.result;
        }
        try {
            return paramBundle.getShortArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the nested Bundle under the key or null; the returned bundle can be passed straight
     * back into these helpers, since null inputs are handled there.
     */
    public static Bundle getBundle(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103569, new Class[]{Bundle.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        try {
            return paramBundle.getBundle(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getShortArray, returning null for a missing extra or a caught exception.
     */
    public static short[] getShortArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103534, new Class[]{Intent.class, String.class}, short[].class);
        if (result.isSupported) {
            return (short[]) result.result;
        }
        try {
            return paramIntent.getShortArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads a Bundle extra; a null result can still be passed to the Bundle helpers here, which
     * log and fall back.
     */
    public static Bundle getBundleExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103542, new Class[]{Intent.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        try {
            return paramIntent.getBundleExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads a short extra with the caller's default, which is also returned after a logged
     * exception.
     */
    public static short getShortExtra(Intent paramIntent, String paramString, short paramShort) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Short(paramShort)},
                null, changeQuickRedirect, true, 103517, new Class[]{Intent.class, String.class, short.class},
                short.class);
        if (result.isSupported) {
            return (Short) result.result;
        }
        try {
            return paramIntent.getShortExtra(paramString, paramShort);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return paramShort;
    }

    /**
     * Delegates to the three-argument getByte with 0; that overload returns a boxed Byte, which is
     * unboxed on return here.
     */
    public static byte getByte(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103549, new Class[]{Bundle.class, String.class}, byte.class);
        if (result.isSupported) {
            return (Byte) result.result;
        }
        // As with getShort, the (byte) cast is needed because the int literal 0 cannot select a
        // byte parameter.
        return getByte(paramBundle, paramString, (byte) 0);
    }

    /**
     * Returns the SparseArray of Parcelables under the key; T is unchecked, so element class
     * mismatches show up only when elements are used.
     */
    public static <T extends Parcelable> SparseArray<T> getSparseParcelableArray(Bundle paramBundle,
            String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103573, new Class[]{Bundle.class, String.class}, SparseArray.class);
        if (result.isSupported) {
            return (SparseArray) result.result;
        }
        try {
            return paramBundle.getSparseParcelableArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Unlike the other defaulted primitive getters, this returns a boxed Byte, so callers receive
     * an object and any unboxing happens at their side.
     */
    public static Byte getByte(Bundle paramBundle, String paramString, byte paramByte) {
        // The default is boxed as a Byte, and the redirect is declared with Byte.class as its
        // return class rather than byte.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Byte(paramByte)}, null,
                changeQuickRedirect, true, 103550, new Class[]{Bundle.class, String.class, byte.class}, Byte.class);
        if (result.isSupported) {
            return (Byte) result.result;
        }
        try {
            return paramBundle.getByte(paramString, paramByte);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Autoboxes the caller's default as the error value; getByte(null, "k", (byte) 7) logs and
        // returns 7.
        return paramByte;
    }

    /**
     * Returns the String under the key or null; the defaulted overload below builds on this
     * method.
     */
    public static String getString(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103565, new Class[]{Bundle.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return paramBundle.getString(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored byte[] or null, handed back as the bundle returns it.
     */
    public static byte[] getByteArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103579, new Class[]{Bundle.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            return paramBundle.getByteArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored String, or paramString2 whenever the two-argument getter yields null. For
     * example, a key holding null, a missing key and a null bundle all produce paramString2.
     */
    public static String getString(Bundle paramBundle, String paramString1, String paramString2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString1, paramString2}, null,
                changeQuickRedirect, true, 103566, new Class[]{Bundle.class, String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reuses the two-argument getter, so its proxy check, try and logging apply, and no
        // exception can reach the line below.
        String value = getString(paramBundle, paramString1);
        return value != null ? value : paramString2;
    }

    /**
     * Intent version of getByteArray with the same null fallback.
     */
    public static byte[] getByteArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103533, new Class[]{Intent.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            return paramIntent.getByteArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored String[] or null.
     */
    public static String[] getStringArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103586, new Class[]{Bundle.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        try {
            return paramBundle.getStringArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads a byte extra and returns a primitive byte, unlike the Bundle getByte overload that
     * returns Byte.
     */
    public static byte getByteExtra(Intent paramIntent, String paramString, byte paramByte) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Byte(paramByte)}, null,
                changeQuickRedirect, true, 103516, new Class[]{Intent.class, String.class, byte.class}, byte.class);
        if (result.isSupported) {
            return (Byte) result.result;
        }
        try {
            return paramIntent.getByteExtra(paramString, paramByte);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return paramByte;
    }

    /**
     * Intent version of getStringArray; null covers both a missing extra and a caught exception.
     */
    public static String[] getStringArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103540, new Class[]{Intent.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        try {
            return paramIntent.getStringArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Delegates to getChar(b, key, '\000'), so a missing key or a failure yields the NUL
     * character, value 0.
     */
    public static char getChar(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103551, new Class[]{Bundle.class, String.class}, char.class);
        if (result.isSupported) {
            // Unboxes a Character outside the try; a null or non-Character patched result throws
            // to the caller.
            return (Character) result.result;
        }
        return getChar(paramBundle, paramString, '\000');
    }

    /**
     * Returns the String list under the key or null; the patched path uses an unchecked raw
     * ArrayList cast.
     */
    public static ArrayList<String> getStringArrayList(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103576, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            return paramBundle.getStringArrayList(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the bundle's char for the key, or paramChar when it is absent or the read throws.
     */
    public static char getChar(Bundle paramBundle, String paramString, char paramChar) {
        // The char default is boxed as a Character for the Object argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, new Character(paramChar)},
                null, changeQuickRedirect, true, 103552, new Class[]{Bundle.class, String.class, char.class},
                char.class);
        if (result.isSupported) {
            return (Character) result.result;
        }
        try {
            return paramBundle.getChar(paramString, paramChar);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Fallback after a logged exception; getChar(null, "c", '?') logs and returns '?'.
        return paramChar;
    }

    /**
     * Intent version of getStringArrayList with the same raw cast on the patched path and the same
     * null fallback.
     */
    public static ArrayList<String> getStringArrayListExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103530, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            return paramIntent.getStringArrayListExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the stored char[] or null.
     */
    public static char[] getCharArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103581, new Class[]{Bundle.class, String.class}, char[].class);
        if (result.isSupported) {
            return (char[]) result.result;
        }
        try {
            return paramBundle.getCharArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reads a String extra, returning null for a missing extra, a null intent or a caught
     * exception; unlike the Bundle side, there is no defaulted overload.
     */
    public static String getStringExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103523, new Class[]{Intent.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return paramIntent.getStringExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getCharArray with the same null fallback.
     */
    public static char[] getCharArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103535, new Class[]{Intent.class, String.class}, char[].class);
        if (result.isSupported) {
            return (char[]) result.result;
        }
        try {
            return paramIntent.getCharArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Reports whether the intent carries the extra; false covers both "absent" and "failed", so a
     * null intent reports false.
     */
    public static boolean hasExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103514, new Class[]{Intent.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return paramIntent.hasExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Reads a char extra with the caller's default, which is also returned after a logged
     * exception.
     */
    public static char getCharExtra(Intent paramIntent, String paramString, char paramChar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString, new Character(paramChar)},
                null, changeQuickRedirect, true, 103518, new Class[]{Intent.class, String.class, char.class},
                char.class);
        if (result.isSupported) {
            return (Character) result.result;
        }
        try {
            return paramIntent.getCharExtra(paramString, paramChar);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return paramChar;
    }

    /**
     * Returns whether the bundle has no entries. The failure fallback is false, so a null bundle
     * reports "not empty" here while size reports 0 for it; callers checking emptiness of a
     * possibly null bundle should test size or null first.
     */
    public static boolean isEmpty(Bundle paramBundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle}, null, changeQuickRedirect, true, 103544,
                new Class[]{Bundle.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return paramBundle.isEmpty();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // False here only after a logged exception, for example the NullPointerException from a
        // null bundle.
        return false;
    }

    /**
     * Returns the CharSequence under the key or null; the defaulted overload further down builds
     * on this one.
     */
    public static CharSequence getCharSequence(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103567, new Class[]{Bundle.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        try {
            return paramBundle.getCharSequence(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Removes the key, returning nothing either way. A supported redirect skips the removal
     * entirely, and a null bundle is logged and ignored.
     */
    public static void remove(Bundle paramBundle, String paramString) {
        if (PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect, true, 103548,
                new Class[]{Bundle.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            paramBundle.remove(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Returns the stored CharSequence, or paramCharSequence whenever the two-argument getter
     * yields null, whether from a missing key, a stored null or a logged exception.
     */
    public static CharSequence getCharSequence(Bundle paramBundle, String paramString,
            CharSequence paramCharSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString, paramCharSequence}, null,
                changeQuickRedirect, true, 103568, new Class[]{Bundle.class, String.class, CharSequence.class},
                CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Reuses getCharSequence(Bundle, String), so its proxy check and exception handling apply
        // before the null test.
        CharSequence value = getCharSequence(paramBundle, paramString);
        return value != null ? value : paramCharSequence;
    }

    /**
     * Returns the number of entries, or 0 after a logged exception such as the one from a null
     * bundle.
     */
    public static int size(Bundle paramBundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle}, null, changeQuickRedirect, true, 103543,
                new Class[]{Bundle.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return paramBundle.size();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Zero is also the size of a genuinely empty bundle, so callers cannot tell a failure from
        // an empty one.
        return 0;
    }

    /**
     * Returns the stored CharSequence[] or null.
     */
    public static CharSequence[] getCharSequenceArray(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103587, new Class[]{Bundle.class, String.class}, CharSequence[].class);
        if (result.isSupported) {
            return (CharSequence[]) result.result;
        }
        try {
            return paramBundle.getCharSequenceArray(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Intent version of getCharSequenceArray with the same null fallback.
     */
    public static CharSequence[] getCharSequenceArrayExtra(Intent paramIntent, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramIntent, paramString}, null, changeQuickRedirect,
                true, 103541, new Class[]{Intent.class, String.class}, CharSequence[].class);
        if (result.isSupported) {
            return (CharSequence[]) result.result;
        }
        try {
            return paramIntent.getCharSequenceArrayExtra(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the CharSequence list under the key or null; the patched path uses a raw ArrayList
     * cast.
     */
    public static ArrayList<CharSequence> getCharSequenceArrayList(Bundle paramBundle, String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramBundle, paramString}, null, changeQuickRedirect,
                true, 103577, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        try {
            return paramBundle.getCharSequenceArrayList(paramString);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * This is the only instance method here, so callers need an HxBundleUtil object. The proxy
     * gets this as the receiver and false where the static methods pass null and true.
     */
    public void clear(Bundle paramBundle) {
        if (PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 103545,
                new Class[]{Bundle.class}, void.class).isSupported) {
            // A supported redirect skips the clear, leaving the bundle untouched.
            return;
        }
        try {
            // Removes every entry; a null bundle's NullPointerException is logged and the call
            // returns normally.
            paramBundle.clear();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
