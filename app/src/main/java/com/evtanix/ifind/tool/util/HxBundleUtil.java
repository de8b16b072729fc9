/*
 * Wraps reads, presence checks and removals on Android Bundle and Intent extras so that any
 * Exception thrown by the call, including the NullPointerException from a null container, is
 * logged through Log.printStackTrace and turned into a fallback: null for objects and arrays,
 * false or 0 for checks and sizes, and the caller's default for the OrDefault primitive reads.
 * Every method first hands its arguments to PatchProxy.proxy together with changeQuickRedirect and
 * its parameter and return types, and when the result reports isSupported that result is returned
 * and the body is skipped. The zero-default getXFromBundle readers delegate to their OrDefault
 * counterparts, and the String and CharSequence OrDefault readers build on the null-returning
 * getters. The only shared state is the static changeQuickRedirect field, and no call order is
 * required.
 */
package com.evtanix.ifind.tool.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.SparseArray;

import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 对Bundle和Intent的读取等操作做封装，出现异常时记录并返回默认值
 */
public class HxBundleUtil {
    /**
     * Read by the PatchProxy.proxy call at the top of every method; nothing in this class assigns
     * it, so its value is set from outside. When the proxy reports isSupported, a method returns
     * the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns whether the key is present; a null bundle or any Exception from containsKey yields
     * false, so false alone does not tell a missing key from a missing bundle.
     */
    public static boolean hasKeyInBundle(Bundle bundle, String key) {
        // The arguments go to the proxy boxed in an Object array with their types listed in a
        // Class array, and a supported result is unboxed from Boolean to match the declared return
        // type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85903, new Class[]{Bundle.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // On a null bundle this call throws NullPointerException, which the catch below turns
            // into false.
            return bundle.containsKey(key);
        } catch (Exception e) {
            // Logging before returning keeps the failure visible in the log while the caller still
            // gets a usable value instead of a crash.
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Returns the raw value under the key with no type check, or null when the key is absent, maps
     * to null, or the bundle is null; callers must check the type before casting.
     */
    public static Object getObjectFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85904, new Class[]{Bundle.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        try {
            return bundle.get(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Removes the key if present; on a null bundle the NullPointerException is logged and the call
     * does nothing, and no result tells the caller whether anything was removed.
     */
    public static void removeFromBundle(Bundle bundle, String key) {
        // Void methods test only isSupported and ignore the proxy's result value.
        if (PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85905, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            bundle.remove(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Returns the number of entries, with 0 for a null bundle or a thrown Exception; example: a
     * bundle holding keys a and b gives 2, null gives 0.
     */
    public static int getBundleSize(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 85900, new Class[]{Bundle.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            return bundle.size();
        } catch (Exception e) {
            Log.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Reports whether the bundle has no entries; a null bundle makes isEmpty throw and the catch
     * returns false, so null reads as not empty even though getBundleSize gives 0 for it. Check
     * for null separately where that difference matters.
     */
    public static boolean isBundleEmpty(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 85901, new Class[]{Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            return bundle.isEmpty();
        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Unlike every other method here this one is not static, so it needs an instance, and the
     * proxy call passes this and false where the static methods pass null and true. A null bundle
     * is logged and nothing is cleared.
     */
    public void clearBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 85902, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            bundle.clear();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Reads a nested Bundle stored as an Intent extra; null if the intent is null, the key is
     * missing or the call throws.
     */
    public static Bundle getBundleFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85899, new Class[]{Intent.class, String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        try {
            return intent.getBundleExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * TargetApi(18) only tells lint to treat this method as API level 18 code; it performs no
     * check of the running version.
     */
    @TargetApi(18)
    public static IBinder getBinderFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85945, new Class[]{Bundle.class, String.class}, IBinder.class);
        if (proxyResult.isSupported) {
            return (IBinder) proxyResult.result;
        }
        // Unlike its neighbours there is no try/catch here: null handling and failures are
        // whatever SecurityBundleUtils.getBinder does, and anything it throws reaches the caller.
        return SecurityBundleUtils.getBinder(bundle, key);
    }

    /**
     * Returns the Bundle nested under the key, or null. Chained reads stay free of crashes:
     * getStringFromBundle(getBundleFromBundle(b, "k"), "s") returns null when the inner bundle is
     * missing, because the null bundle is caught in the outer call.
     */
    public static Bundle getBundleFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85926, new Class[]{Bundle.class, String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        try {
            return bundle.getBundle(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so a stored Parcelable of another class is
     * not caught here; the ClassCastException appears where the caller assigns or uses the result,
     * outside this try/catch.
     */
    public static <T extends Parcelable> T getParcelableFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85882, new Class[]{Intent.class, String.class}, Parcelable.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            return (T) intent.getParcelableExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle counterpart with the same unchecked cast; a null bundle, missing key or Exception
     * during the read returns null.
     */
    public static <T extends Parcelable> T getParcelableFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85927, new Class[]{Bundle.class, String.class}, Parcelable.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            return (T) bundle.getParcelable(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the list stored as a Parcelable ArrayList extra; element types are not checked
     * against T, so a mismatch shows up only when the caller reads an element.
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85884, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            // The raw ArrayList from the proxy is handed back as ArrayList<T> without any element
            // check.
            return (ArrayList) proxyResult.result;
        }
        try {
            return intent.getParcelableArrayListExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle counterpart of getParcelableArrayListFromIntent; null on a null bundle, a missing key
     * or a thrown Exception.
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85929, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return bundle.getParcelableArrayList(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns a SparseArray of Parcelables keyed by int; as with the list readers, the element
     * type T is not verified here.
     */
    public static <T extends Parcelable> SparseArray<T> getSparseParcelableArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85930, new Class[]{Bundle.class, String.class}, SparseArray.class);
        if (proxyResult.isSupported) {
            return (SparseArray) proxyResult.result;
        }
        try {
            return bundle.getSparseParcelableArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the extra typed only as Parcelable[]; callers receive Parcelable elements and cast
     * each one themselves.
     */
    public static Parcelable[] getParcelableArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85883, new Class[]{Intent.class, String.class}, Parcelable[].class);
        if (proxyResult.isSupported) {
            return (Parcelable[]) proxyResult.result;
        }
        try {
            return intent.getParcelableArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle counterpart of the Parcelable array reader; null when the bundle is null, the key is
     * absent or the read throws.
     */
    public static Parcelable[] getParcelableArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85928, new Class[]{Bundle.class, String.class}, Parcelable[].class);
        if (proxyResult.isSupported) {
            return (Parcelable[]) proxyResult.result;
        }
        try {
            return bundle.getParcelableArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the Serializable extra, or null; the cast to the concrete type is the caller's job
     * and happens outside this try/catch.
     */
    public static Serializable getSerializableFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85885, new Class[]{Intent.class, String.class}, Serializable.class);
        if (proxyResult.isSupported) {
            return (Serializable) proxyResult.result;
        }
        try {
            return intent.getSerializableExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Reads a Serializable from the bundle; any Exception during the read, such as the one from a
     * null bundle, is logged and null is returned.
     */
    public static Serializable getSerializableFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85931, new Class[]{Bundle.class, String.class}, Serializable.class);
        if (proxyResult.isSupported) {
            return (Serializable) proxyResult.result;
        }
        try {
            return bundle.getSerializable(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the Integer list extra; null stands for a missing key, a null intent or a caught
     * Exception, and the result cannot tell these apart.
     */
    public static ArrayList<Integer> getIntegerArrayListFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85886, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return intent.getIntegerArrayListExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle reader for an ArrayList<Integer>; an empty list and null differ, since an empty list
     * means the key really held one.
     */
    public static ArrayList<Integer> getIntegerArrayListFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85932, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return bundle.getIntegerArrayList(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the String list extra or null; example: an intent with no such extra returns null
     * for the key, not an empty list.
     */
    public static ArrayList<String> getStringArrayListFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85887, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return intent.getStringArrayListExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Null for a null bundle, an absent key or a caught Exception, so callers that iterate the
     * result must check for null first.
     */
    public static ArrayList<String> getStringArrayListFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85933, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return bundle.getStringArrayList(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the CharSequence list extra, with null as the single answer for every failure case.
     */
    public static ArrayList<CharSequence> getCharSequenceArrayListFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85888, new Class[]{Intent.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return intent.getCharSequenceArrayListExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the CharSequence list reader; failures are logged and reported as null.
     */
    public static ArrayList<CharSequence> getCharSequenceArrayListFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85934, new Class[]{Bundle.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        try {
            return bundle.getCharSequenceArrayList(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the CharSequence array extra or null; no empty-array fallback is supplied.
     */
    public static CharSequence[] getCharSequenceArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85898, new Class[]{Intent.class, String.class}, CharSequence[].class);
        if (proxyResult.isSupported) {
            return (CharSequence[]) proxyResult.result;
        }
        try {
            return intent.getCharSequenceArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the CharSequence array reader, with the same null result on a null bundle or
     * a thrown Exception.
     */
    public static CharSequence[] getCharSequenceArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85944, new Class[]{Bundle.class, String.class}, CharSequence[].class);
        if (proxyResult.isSupported) {
            return (CharSequence[]) proxyResult.result;
        }
        try {
            return bundle.getCharSequenceArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the boolean[] extra or null; no default array is offered, so callers handle null
     * themselves.
     */
    public static boolean[] getBooleanArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85889, new Class[]{Intent.class, String.class}, boolean[].class);
        if (proxyResult.isSupported) {
            return (boolean[]) proxyResult.result;
        }
        try {
            return intent.getBooleanArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the boolean[] reader; a null bundle gives null rather than an exception.
     */
    public static boolean[] getBooleanArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85935, new Class[]{Bundle.class, String.class}, boolean[].class);
        if (proxyResult.isSupported) {
            return (boolean[]) proxyResult.result;
        }
        try {
            return bundle.getBooleanArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the byte[] extra or null; a zero-length array is a real stored value and is distinct
     * from null.
     */
    public static byte[] getByteArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85890, new Class[]{Intent.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            return intent.getByteArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the byte[] reader, with failures logged and returned as null.
     */
    public static byte[] getByteArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85936, new Class[]{Bundle.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            return bundle.getByteArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the short[] extra, or null for a null intent, absent key or thrown Exception.
     */
    public static short[] getShortArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85891, new Class[]{Intent.class, String.class}, short[].class);
        if (proxyResult.isSupported) {
            return (short[]) proxyResult.result;
        }
        try {
            return intent.getShortArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the short[] reader; callers must test the result for null before reading its
     * length.
     */
    public static short[] getShortArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85937, new Class[]{Bundle.class, String.class}, short[].class);
        if (proxyResult.isSupported) {
            return (short[]) proxyResult.result;
        }
        try {
            return bundle.getShortArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the char[] extra or null; same fallback rules as the other Intent array readers.
     */
    public static char[] getCharArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85892, new Class[]{Intent.class, String.class}, char[].class);
        if (proxyResult.isSupported) {
            return (char[]) proxyResult.result;
        }
        try {
            return intent.getCharArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the char[] reader, returning null on every failure path.
     */
    public static char[] getCharArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85938, new Class[]{Bundle.class, String.class}, char[].class);
        if (proxyResult.isSupported) {
            return (char[]) proxyResult.result;
        }
        try {
            return bundle.getCharArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the int[] extra or null; example: no extra under key gives null, not an empty int
     * array.
     */
    public static int[] getIntArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85893, new Class[]{Intent.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            return intent.getIntArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the int[] reader; a caught Exception is logged and reported as null.
     */
    public static int[] getIntArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85939, new Class[]{Bundle.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            return bundle.getIntArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the long[] extra, or null when it cannot be read.
     */
    public static long[] getLongArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85894, new Class[]{Intent.class, String.class}, long[].class);
        if (proxyResult.isSupported) {
            return (long[]) proxyResult.result;
        }
        try {
            return intent.getLongArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the long[] reader, with null covering a null bundle and a missing key alike.
     */
    public static long[] getLongArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85940, new Class[]{Bundle.class, String.class}, long[].class);
        if (proxyResult.isSupported) {
            return (long[]) proxyResult.result;
        }
        try {
            return bundle.getLongArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the float[] extra or null.
     */
    public static float[] getFloatArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85895, new Class[]{Intent.class, String.class}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        try {
            return intent.getFloatArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the float[] reader; failures are logged and returned as null.
     */
    public static float[] getFloatArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85941, new Class[]{Bundle.class, String.class}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        try {
            return bundle.getFloatArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the double[] extra, or null for a null intent, absent key or thrown Exception.
     */
    public static double[] getDoubleArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85896, new Class[]{Intent.class, String.class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        try {
            return intent.getDoubleArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the double[] reader, returning null on every failure path.
     */
    public static double[] getDoubleArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85942, new Class[]{Bundle.class, String.class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        try {
            return bundle.getDoubleArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the String[] extra or null; individual elements may still be null and are returned
     * as stored.
     */
    public static String[] getStringArrayFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85897, new Class[]{Intent.class, String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        try {
            return intent.getStringArrayExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle form of the String[] reader; a null bundle gives null rather than an exception.
     */
    public static String[] getStringArrayFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85943, new Class[]{Bundle.class, String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        try {
            return bundle.getStringArray(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the String extra, or null when it is missing, the intent is null or the read throws.
     */
    public static String getStringFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85880, new Class[]{Intent.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return intent.getStringExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle String reader used by getStringFromBundleOrDefault; it returns null for every failure
     * case so that method can substitute its default.
     */
    public static String getStringFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85922, new Class[]{Bundle.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Falls back to defaultValue whenever getStringFromBundle returns null. Example: with a bundle
     * holding name mapped to "x", key name gives "x"; key age, a null bundle, or a key mapped to
     * null all give defaultValue.
     */
    public static String getStringFromBundleOrDefault(Bundle bundle, String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, 85923, new Class[]{Bundle.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The delegate runs its own proxy check and try/catch, so this method needs no catch of
        // its own.
        String result = getStringFromBundle(bundle, key);
        // Only null triggers the fallback; an empty string "" is returned as is.
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    /**
     * Returns the CharSequence extra or null; a stored String is also a CharSequence and is
     * returned by this reader.
     */
    public static CharSequence getCharSequenceFromIntent(Intent intent, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key}, null, changeQuickRedirect, true, 85881, new Class[]{Intent.class, String.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        try {
            return intent.getCharSequenceExtra(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Bundle CharSequence reader used by getCharSequenceFromBundleOrDefault, returning null on
     * every failure so the default can apply.
     */
    public static CharSequence getCharSequenceFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85924, new Class[]{Bundle.class, String.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        try {
            return bundle.getCharSequence(key);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the stored CharSequence, or defaultValue when getCharSequenceFromBundle gives null;
     * an empty CharSequence is kept because only null triggers the fallback.
     */
    public static CharSequence getCharSequenceFromBundleOrDefault(Bundle bundle, String key, CharSequence defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, 85925, new Class[]{Bundle.class, String.class, CharSequence.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        CharSequence result = getCharSequenceFromBundle(bundle, key);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    /**
     * Returns the int extra or defaultValue. getIntExtra already returns the default for a missing
     * key, and the catch returns it again for a null intent or a thrown Exception. Example:
     * default 5 with no such extra gives 5; a null intent also gives 5.
     */
    public static int getIntFromIntentOrDefault(Intent intent, String key, int defaultValue) {
        // The primitive default is boxed as an Integer for the proxy's Object array, and a
        // supported result is unboxed back to int.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 85876, new Class[]{Intent.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            return intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the long extra or defaultValue; example: key absent with default -1L gives -1L, and
     * so does a null intent.
     */
    public static long getLongFromIntentOrDefault(Intent intent, String key, long defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 85877, new Class[]{Intent.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        try {
            return intent.getLongExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the float extra or defaultValue, which is also the result of any caught Exception.
     */
    public static float getFloatFromIntentOrDefault(Intent intent, String key, float defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Float(defaultValue)}, null, changeQuickRedirect, true, 85878, new Class[]{Intent.class, String.class, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        try {
            return intent.getFloatExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the double extra or defaultValue; example: default 0.5 with a null intent gives 0.5
     * after the NullPointerException is logged.
     */
    public static double getDoubleFromIntentOrDefault(Intent intent, String key, double defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Double(defaultValue)}, null, changeQuickRedirect, true, 85879, new Class[]{Intent.class, String.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        try {
            return intent.getDoubleExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the byte extra or defaultValue; the default is boxed as a Byte only for the proxy
     * call.
     */
    public static byte getByteFromIntentOrDefault(Intent intent, String key, byte defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Byte(defaultValue)}, null, changeQuickRedirect, true, 85873, new Class[]{Intent.class, String.class, Byte.TYPE}, Byte.TYPE);
        if (proxyResult.isSupported) {
            return ((Byte) proxyResult.result).byteValue();
        }
        try {
            return intent.getByteExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the short extra or defaultValue, with a null intent handled by the catch.
     */
    public static short getShortFromIntentOrDefault(Intent intent, String key, short defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Short(defaultValue)}, null, changeQuickRedirect, true, 85874, new Class[]{Intent.class, String.class, Short.TYPE}, Short.TYPE);
        if (proxyResult.isSupported) {
            return ((Short) proxyResult.result).shortValue();
        }
        try {
            return intent.getShortExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the char extra or defaultValue; the default is boxed as a Character for the proxy.
     */
    public static char getCharFromIntentOrDefault(Intent intent, String key, char defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Character(defaultValue)}, null, changeQuickRedirect, true, 85875, new Class[]{Intent.class, String.class, Character.TYPE}, Character.TYPE);
        if (proxyResult.isSupported) {
            return ((Character) proxyResult.result).charValue();
        }
        try {
            return intent.getCharExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Returns the boolean extra or defaultValue; example: default true with no such extra gives
     * true.
     */
    public static boolean getBooleanFromIntentOrDefault(Intent intent, String key, boolean defaultValue) {
        // The boolean default reaches the proxy as a Byte of 1 or 0 while the listed parameter
        // type is Boolean.TYPE; the supported result is still read as a Boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85872, new Class[]{Intent.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            return intent.getBooleanExtra(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Checks presence under name, with false for a null intent, an absent name or a thrown
     * Exception; the value stored under name is not read.
     */
    public static boolean hasExtraInIntent(Intent intent, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, name}, null, changeQuickRedirect, true, 85871, new Class[]{Intent.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            return intent.hasExtra(name);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Zero-default form that delegates to getIntFromBundleOrDefault with 0, so a stored 0 and a
     * missing key give the same answer. A call passes two proxy checks, this method's and the
     * delegate's.
     */
    public static int getIntFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85914, new Class[]{Bundle.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getIntFromBundleOrDefault(bundle, key, 0);
    }

    /**
     * Returns the int under key or defaultValue; Bundle.getInt yields the default for an absent
     * key, and a null bundle reaches the catch, which also returns it. Example: default 7 with the
     * key missing gives 7.
     */
    public static int getIntFromBundleOrDefault(Bundle bundle, String key, int defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 85915, new Class[]{Bundle.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            return bundle.getInt(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Zero-default form delegating to getLongFromBundleOrDefault with 0L; a missing key and a null
     * bundle both give 0.
     */
    public static long getLongFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85916, new Class[]{Bundle.class, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return getLongFromBundleOrDefault(bundle, key, 0L);
    }

    /**
     * Returns the long under key or defaultValue; example: default 100L with a null bundle gives
     * 100L.
     */
    public static long getLongFromBundleOrDefault(Bundle bundle, String key, long defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 85917, new Class[]{Bundle.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        try {
            return bundle.getLong(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Zero-default form delegating to getFloatFromBundleOrDefault with 0.0f, so absence and a
     * stored 0.0f look the same.
     */
    public static float getFloatFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85918, new Class[]{Bundle.class, String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return getFloatFromBundleOrDefault(bundle, key, 0.0f);
    }

    /**
     * Returns the float under key or defaultValue, with any caught Exception also giving the
     * default.
     */
    public static float getFloatFromBundleOrDefault(Bundle bundle, String key, float defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Float(defaultValue)}, null, changeQuickRedirect, true, 85919, new Class[]{Bundle.class, String.class, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        try {
            return bundle.getFloat(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Zero-default form delegating to getDoubleFromBundleOrDefault with 0.0d.
     */
    public static double getDoubleFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85920, new Class[]{Bundle.class, String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return getDoubleFromBundleOrDefault(bundle, key, 0.0d);
    }

    /**
     * Returns the double under key or defaultValue; example: default 1.5 with the key absent gives
     * 1.5.
     */
    public static double getDoubleFromBundleOrDefault(Bundle bundle, String key, double defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Double(defaultValue)}, null, changeQuickRedirect, true, 85921, new Class[]{Bundle.class, String.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        try {
            return bundle.getDouble(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Unlike the other OrDefault readers this returns a boxed Byte; the proxy is told to expect
     * Byte.class, and on the catch path the primitive default is autoboxed.
     */
    public static Byte getByteFromBundleOrDefault(Bundle bundle, String key, byte defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Byte(defaultValue)}, null, changeQuickRedirect, true, 85907, new Class[]{Bundle.class, String.class, Byte.TYPE}, Byte.class);
        if (proxyResult.isSupported) {
            return (Byte) proxyResult.result;
        }
        try {
            return bundle.getByte(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Auto-unboxes the Byte from getByteFromBundleOrDefault into a byte; with the (byte) 0
     * default, a missing key gives 0.
     */
    public static byte getByteFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85906, new Class[]{Bundle.class, String.class}, Byte.TYPE);
        if (proxyResult.isSupported) {
            return ((Byte) proxyResult.result).byteValue();
        }
        return getByteFromBundleOrDefault(bundle, key, (byte) 0);
    }

    /**
     * Returns the short under key or defaultValue, with a null bundle handled by the catch.
     */
    public static short getShortFromBundleOrDefault(Bundle bundle, String key, short defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Short(defaultValue)}, null, changeQuickRedirect, true, 85911, new Class[]{Bundle.class, String.class, Short.TYPE}, Short.TYPE);
        if (proxyResult.isSupported) {
            return ((Short) proxyResult.result).shortValue();
        }
        try {
            return bundle.getShort(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Zero-default form delegating to getShortFromBundleOrDefault with (short) 0.
     */
    public static short getShortFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85910, new Class[]{Bundle.class, String.class}, Short.TYPE);
        if (proxyResult.isSupported) {
            return ((Short) proxyResult.result).shortValue();
        }
        return getShortFromBundleOrDefault(bundle, key, (short) 0);
    }

    /**
     * Returns the char under key or defaultValue; the default is also the answer for a null
     * bundle.
     */
    public static char getCharFromBundleOrDefault(Bundle bundle, String key, char defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Character(defaultValue)}, null, changeQuickRedirect, true, 85909, new Class[]{Bundle.class, String.class, Character.TYPE}, Character.TYPE);
        if (proxyResult.isSupported) {
            return ((Character) proxyResult.result).charValue();
        }
        try {
            return bundle.getChar(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * Delegates with (char) 0, the NUL character rather than the digit '0'; example: a missing key
     * gives a char whose int value is 0, while '0' would be 48.
     */
    public static char getCharFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85908, new Class[]{Bundle.class, String.class}, Character.TYPE);
        if (proxyResult.isSupported) {
            return ((Character) proxyResult.result).charValue();
        }
        return getCharFromBundleOrDefault(bundle, key, (char) 0);
    }

    /**
     * Returns the boolean under key or defaultValue; as in the Intent variant, the default goes to
     * the proxy as a Byte of 1 or 0.
     */
    public static boolean getBooleanFromBundleOrDefault(Bundle bundle, String key, boolean defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85913, new Class[]{Bundle.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultValue;
        }
    }

    /**
     * False-default form delegating to getBooleanFromBundleOrDefault, so a stored false, a missing
     * key and a null bundle all give false.
     */
    public static boolean getBooleanFromBundle(Bundle bundle, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 85912, new Class[]{Bundle.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getBooleanFromBundleOrDefault(bundle, key, false);
    }
}
