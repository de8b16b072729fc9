/*
 * Wraps typed Bundle getters in static methods that catch any Exception, print its stack trace and
 * return a fallback instead of throwing. A null bundle or a failed read therefore gives null,
 * false, 0 or the caller's default. The methods share no state: each seeds a local fallback,
 * overwrites it inside the try and returns whichever value survived. The OrDefault variants also
 * pass def to the Bundle, so a missing key and a failure usually give the same value.
 */
package com.evtanix.ifind.biz.common_utils.security;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class name:SecurityBundleUtils	
 * 
 * Function：Bundle的安全读取工具类
 */
public class SecurityBundleUtils {
	/**
	 * 获取Bundle中基础类型数据
	 */
	public static Object getValue(Bundle bundle ,String key) {
		// A null bundle throws NullPointerException on the call below, which the catch absorbs, so
		// the caller gets null exactly as for an absent key.
		Object value = null;
		try {
			value = bundle.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 获取Bundle中boolean类型数据
	 */
	public static boolean getBoolean(Bundle bundle ,String key) {
		// false stands for a missing key, a null bundle and any thrown exception alike, so callers
		// cannot tell these cases apart.
		boolean result = false;
		try {
			result = bundle.getBoolean(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中boolean类型数据
	 */
	public static boolean getBooleanOrDefault(Bundle bundle ,String key,boolean def) {
		boolean result = def;
		try {
			result = bundle.getBoolean(key, def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中byte数组数据
	 */
	public static byte[] getByteArray(Bundle bundle ,String key) {
		byte[] result = null;
		try {
			result = bundle.getByteArray(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中float类型数据，出错时返回0
	 */
	public static float getFloatOrDefault(Bundle bundle ,String key,float def) {
		float result = 0;
		try {
			result = bundle.getFloat(key, def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中int类型数据
	 */
	public static int getInt(Bundle bundle ,String key) {
		int result = 0;
		try {
			result = bundle.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中int类型数据
	 */
	public static int getIntOrDefault(Bundle bundle ,String key,int def) {
		// Seeding with def makes the failure path match the missing-key path:
		// getIntOrDefault(null, "n", 5) throws inside the try, leaves result at 5 and returns 5,
		// the same as a bundle lacking "n".
		int result = def;
		try {
			result = bundle.getInt(key,def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中int数组数据
	 */
	public static int[] getIntArray(Bundle bundle ,String key) {
		int[] result = null;
		try {
			result = bundle.getIntArray(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 根据key获取Bundle中的对应value
	 */
	public static long[] getLongArray(Bundle bundle ,String key) {
		long[] result = null;
		try {
			result = bundle.getLongArray(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据key获取Bundle中的对应value
	 */
	public static IBinder getBinder(Bundle bundle ,String key) {
		IBinder result = null;
		try {
			result = bundle.getBinder(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 获取Bundle中用于存储解析后的Parcelable数据
	 */
	public static <T extends Parcelable> T getParcelable(Bundle bundle,String key) {
		// Left unassigned here, so the catch must set null for the variable to be definitely
		// assigned at the return.
		T result;
		try {
			// T is erased, so no cast to the caller's type runs in this method; a stored
			// Parcelable of another class fails with ClassCastException at the caller's
			// assignment, outside this try.
			result = bundle.getParcelable(key);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	} 
	
	/**
	 * 获取Bundle中用于存储解析后的Parcelable数据
	 */
	public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle bundle,String key) {
		ArrayList<T> result;
		try {
			result = bundle.getParcelableArrayList(key);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	} 
	
	
	/**
	 * 根据key获取对应的Serializable类型的数据
	 */
	public static Serializable getSerializable(Bundle bundle ,String key) {
		Serializable result = null;
		try {
			result = bundle.getSerializable(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 获取Bundle中String类型的数据
	 */
	public static String getString(Bundle bundle ,String key) {
		String result = null;
		try {
			result = bundle.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中String类型的数据，出错时返回null
	 */
	public static String getStringOrDefault(Bundle bundle ,String key,String def) {
		String result = null;
		try {
			result = bundle.getString(key,def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取Bundle中String类型数组的数据
	 */
	public static String[] getStringArray(Bundle bundle ,String key) {
		String[] result = null;
		try {
			result = bundle.getStringArray(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
