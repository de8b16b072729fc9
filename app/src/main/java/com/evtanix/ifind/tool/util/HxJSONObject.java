/*
 * Keeps a JSON object's entries in its own insertion-ordered map and writes them out in that
 * order. The overridden put, remove and toString use only the values map and never call the
 * superclass. The boolean, double, int and long put overloads box their value and pass it through
 * put(String, Object), which rejects a null key, removes the key when the value is null, and
 * rejects NaN or infinite Float and Double values via checkFiniteNumber. toString walks the map's
 * keys in insertion order, quotes each key, and turns each value into JSON text with
 * valueToJsonString.
 */
package com.evtanix.ifind.tool.util;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class HxJSONObject extends JSONObject {
	public static ChangeQuickRedirect changeQuickRedirect;
	// Keeps entries in insertion order for toString()
	private Map<Object, Object> values = new LinkedHashMap();

	static void checkFiniteNumber(Object obj)
			throws JSONException {
		// When the patch redirect handles the call, its result replaces the whole method body;
		// every method below except putBoxed starts with the same guard.
		if (PatchProxy.proxy(new Object[]{obj}, null,
				changeQuickRedirect, true, 85954,
				new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}

		// Only Double and Float are inspected, so any other object, including other Number types,
		// passes unchecked; for example Double.NaN or Float.POSITIVE_INFINITY throws.
		if (obj != null) {
			if ((obj instanceof Double)) {
				Double localDouble = (Double) obj;
				if ((localDouble.isInfinite()) || (localDouble.isNaN()))
					throw new JSONException("JSON does not allow non-finite numbers.");
			}
			if ((obj instanceof Float)) {
				Float localFloat = (Float) obj;
				if ((localFloat.isInfinite()) || (localFloat.isNaN()))
					throw new JSONException("JSON does not allow non-finite numbers.");
			}
		}
	}

	/**
	 * Picks the JSON text for one stored value by testing its type in order; a null value becomes
	 * the bare literal null.
	 */
	static String valueToJsonString(Object value)
			throws JSONException {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{value}, null,
				changeQuickRedirect, true, 85956,
				new Class[]{Object.class}, String.class);
		if (localPatchProxyResult.isSupported) {
			return (String) localPatchProxyResult.result;
		}

		if (value == null)
			return "null";
		// If the stringer's toString throws, the exception is logged and the later type checks are
		// tried instead.
		if ((value instanceof JSONStringer)) {
			try {
				String str = ((JSONStringer) value).toString();
				return str;
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
		if ((value instanceof Number))
			return JSONObject.numberToString((Number) value);
		if ((value instanceof Boolean))
			return value.toString();
		if ((value instanceof JSONObject))
			return value.toString();
		if ((value instanceof JSONArray))
			return value.toString();
		// Map and Collection values are wrapped in a new JSONObject or JSONArray, so nested plain
		// maps and lists come out as JSON objects and arrays rather than quoted strings.
		if ((value instanceof Map))
			return new JSONObject((Map) value).toString();
		if ((value instanceof Collection))
			return new JSONArray((Collection) value).toString();
		// Any other object falls back to its toString, quoted and escaped as a JSON string; for
		// example the String a"b becomes "a\"b".
		return JSONObject.quote(value.toString());
	}

	@Override
	public JSONObject put(String str, boolean z) {
		// The primitive boolean is handed to PatchProxy as a Byte, 1 for true and 0 for false.
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{str, new Byte((z ? (byte) 1 : (byte) 0))}, this,
				changeQuickRedirect, false, 85948,
				new Class[]{String.class, Boolean.TYPE}, JSONObject.class);
		if (localPatchProxyResult.isSupported) {
			return (JSONObject) localPatchProxyResult.result;
		}

		return putBoxed(str, Boolean.valueOf(z));
	}

	@Override
	public Object remove(String str) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{str}, this,
				changeQuickRedirect, false, 85953,
				new Class[]{String.class}, Object.class);
		if (localPatchProxyResult.isSupported) {
			return localPatchProxyResult.result;
		}
		// Returns the value that was stored under the key, or null when the key was absent.
		return this.values.remove(str);
	}

	@Override
	public String toString() {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 85955,
				new Class[0], String.class);
		if (localPatchProxyResult.isSupported) {
			return (String) localPatchProxyResult.result;
		}
		try {
			Iterator localIterator = this.values.keySet().iterator();
			StringBuffer localStringBuffer = new StringBuffer();
			localStringBuffer.append('{');
			while (true) {
				if (!localIterator.hasNext()) {
					localStringBuffer.append('}');
					String str = localStringBuffer.toString();
					return str;
				}
				// A length above 1 means at least one pair already follows the opening brace, so a
				// comma is needed; two entries give {"a":1,"b":true}.
				if (localStringBuffer.length() > 1)
					localStringBuffer.append(',');
				Object localObject = localIterator.next();
				localStringBuffer.append(JSONObject.quote(localObject.toString()));
				localStringBuffer.append(':');
				localStringBuffer.append(valueToJsonString(this.values.get(localObject)));
			}
		} catch (Exception localException) {
			return "";
		}
	}

	@Override
	public JSONObject put(String paramString, double paramDouble) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString, new Double(paramDouble)}, this,
				changeQuickRedirect, false, 85949,
				new Class[]{String.class, Double.TYPE}, JSONObject.class);
		if (localPatchProxyResult.isSupported) {
			return (JSONObject) localPatchProxyResult.result;
		}
		// A NaN or infinite double fails checkFiniteNumber inside put(String, Object); putBoxed
		// logs that exception and the entry is not stored.
		return putBoxed(paramString, Double.valueOf(paramDouble));
	}

	@Override
	public JSONObject put(String paramString, int paramInt) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString, new Integer(paramInt)}, this,
				changeQuickRedirect, false, 85950,
				new Class[]{String.class, Integer.TYPE}, JSONObject.class);
		if (localPatchProxyResult.isSupported) {
			return (JSONObject) localPatchProxyResult.result;
		}

		return putBoxed(paramString, Integer.valueOf(paramInt));
	}

	@Override
	public JSONObject put(String paramString, long paramLong) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString, new Long(paramLong)}, this,
				changeQuickRedirect, false, 85951,
				new Class[]{String.class, Long.TYPE}, JSONObject.class);
		if (localPatchProxyResult.isSupported) {
			return (JSONObject) localPatchProxyResult.result;
		}

		return putBoxed(paramString, Long.valueOf(paramLong));
	}

	// The boolean, double, int and long overloads store their boxed value through the Object
	// overload; a JSONException from it is logged and this object is returned unchanged.
	private JSONObject putBoxed(String key, Object boxed) {
		try {
			return put(key, boxed);
		} catch (JSONException e) {
			Log.printStackTrace(e);
			return this;
		}
	}

	@Override
	public JSONObject put(String paramString, Object paramObject)
			throws JSONException {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString, paramObject}, this,
				changeQuickRedirect, false, 85952,
				new Class[]{String.class, Object.class}, JSONObject.class);
		if (localPatchProxyResult.isSupported) {
			return (JSONObject) localPatchProxyResult.result;
		}

		if (paramString == null)
			throw new JSONException("Null key.");
		// A null value removes the key rather than storing null, so the map never holds null
		// values.
		if (paramObject != null) {
			// The finite check runs before storing, so a rejected number leaves any earlier value
			// for that key in place. Putting an existing key replaces its value, but LinkedHashMap
			// keeps the key at its original position in the output.
			checkFiniteNumber(paramObject);
			this.values.put(paramString, paramObject);
		} else {
			remove(paramString);
		}
		return this;
	}
}
