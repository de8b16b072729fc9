/*
 * Forwards calls from Java into Lua code run by the native CcallJava library. The constructor
 * forces that library to load, loadLua loads Lua code and opens this object for calls, the
 * javaCallC0 to javaCallC9 methods pass a function name and that many arguments to native code,
 * and gc releases the native side. Every public entry point locks this object, and one enableGc
 * flag gates the work, so calls made before loadLua or after gc return without reaching native
 * code. Each public method first offers the call to a Robust patch and skips its body when the
 * patch handles it.
 */
package com.evtanix.util.lua;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JavaCallC {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String libSoName = "CcallJava";
	/**
	 * Open or closed state, shared by every public method under the object lock. loadLua sets it
	 * and gc clears it; while it is false, every javaCallC call and gc itself do nothing.
	 */
	private boolean enableGc = false;
	
	
	/**
	 * Obtaining the loader singleton runs its static initializer, which loads the native library.
	 * Without that load the native methods below have no implementation, and calling them throws
	 * UnsatisfiedLinkError.
	 */
	public JavaCallC(){
		
		JavaCallCLoader.getInstance();

	}

	/**
	 * jni调用
	 */
	private native void javaCallC0_native(LuaC cp, String functionName);

	/**
	 * Each javaCallCN_native takes the LuaC target, the function name and exactly N arguments, and
	 * the public wrappers pick the variant by argument count; for example, three arguments go
	 * through javaCallC3 to javaCallC3_native.
	 */
	private native void javaCallC1_native(LuaC cp, String functionName,
			Object data);

	private native void javaCallC2_native(LuaC cp, String functionName,
			Object data, Object data2);

	private native void javaCallC3_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3);

	private native void javaCallC4_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3, Object data4);

	private native void javaCallC5_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3, Object data4, Object data5);

	private native void javaCallC6_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3, Object data4,
			Object data5, Object data6);

	private native void javaCallC7_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3, Object data4,
			Object data5, Object data6, Object data7);

	private native void javaCallC8_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3, Object data4,
			Object data5, Object data6, Object data7, Object data8);

	private native void javaCallC9_native(LuaC cp, String functionName,
			Object data, Object data2, Object data3, Object data4,
			Object data5, Object data6, Object data7, Object data8, Object data9);
	
	
	/**
	 * Loads the given Lua file natively and returns whatever object the native side produces;
	 * loadLua passes it straight back to its caller.
	 */
	private native Object loadLua_native(String luaFile);
	
	private native void gc_native(LuaC cp);

	/**
	 * 加载lua代码,之后才允许调用和回收
	 */
	public Object loadLua(String luaFile) {
		// When a Robust patch covers this method, its result replaces the native load and enableGc
		// is left unchanged.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{luaFile},this,changeQuickRedirect,false,111689,new Class[]{String.class},Object.class);
		if(result.isSupported){
			return result.result;
		}
		synchronized (this) {
			// The flag is raised inside the same lock as the native load, so no call or gc can run
			// between the two; calling loadLua again after gc reopens the object.
			enableGc=true;
			return loadLua_native(luaFile);
		}
	}

	/**
	 * 调用void cp.functionName()
	 * 
	 * @param functionName
	 *            函数名
	 */

	public void javaCallC0(LuaC cp, String functionName) {
		if(PatchProxy.proxy(new Object[]{cp,functionName},this,changeQuickRedirect,false,111700,new Class[]{LuaC.class,String.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			// Before loadLua, or after gc, the call is dropped silently and the caller gets no
			// error.
			if(enableGc){
				javaCallC0_native(cp, functionName);
			}
			
		}
	}

	public void gc(LuaC cp) {
		if(PatchProxy.proxy(new Object[]{cp},this,changeQuickRedirect,false,111690,new Class[]{LuaC.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				// The flag is cleared before gc_native, so a second gc or any later call is
				// ignored until loadLua runs again; gc_native therefore runs at most once per
				// load.
				enableGc=false;
				gc_native(cp);
			}
			
		}
	}

	/**
	 * 调用void cp.functionName(o)
	 * 
	 * @param functionName
	 *            函数名
	 * @param o
	 *            参数
	 */
	public void javaCallC1(LuaC cp, String functionName, Object o) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o},this,changeQuickRedirect,false,111691,new Class[]{LuaC.class,String.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC1_native(cp, functionName, o);
			}
			
		}
	}

	/**
	 * 调用void cp.functionName(o,o2)
	 * 
	 * @param functionName
	 *            函数名
	 * @param o
	 *            参数
	 * @param o2
	 *            参数
	 */
	public void javaCallC2(LuaC cp, String functionName, Object o, Object o2) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2},this,changeQuickRedirect,false,111692,new Class[]{LuaC.class,String.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC2_native(cp, functionName, o, o2);
			}
			
		}
	}

	/**
	 * 调用void cp.functionName(o,o2,o3)
	 * 
	 * @param functionName
	 *            函数名
	 * @param o
	 *            参数
	 * @param o2
	 *            参数
	 * @param o3
	 *            参数
	 */
	public void javaCallC3(LuaC cp, String functionName, Object o, Object o2,
			Object o3) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3},this,changeQuickRedirect,false,111693,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC3_native(cp, functionName, o, o2, o3);
			}
			
		}
	}

	/**
	 * The final modifiers only stop the parameters being reassigned inside the method; the
	 * behaviour is the same as the other javaCallC variants.
	 */
	public void javaCallC4(final LuaC cp, final String functionName,
			final Object o, final Object o2,
						   final Object o3, final Object o4) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3,o4},this,changeQuickRedirect,false,111694,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC4_native(cp, functionName, o, o2, o3, o4);
			}
			
		}
	}

	public void javaCallC5(LuaC cp, String functionName, Object o, Object o2,
			Object o3, Object o4, Object o5) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3,o4,o5},this,changeQuickRedirect,false,111695,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC5_native(cp, functionName, o, o2, o3, o4, o5);
			}
			
		}
	}

	public void javaCallC6(LuaC cp, String functionName, Object o, Object o2,
			Object o3, Object o4, Object o5, Object o6) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3,o4,o5,o6},this,changeQuickRedirect,false,111696,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC6_native(cp, functionName, o, o2, o3, o4, o5, o6);
			}
			
		}
	}

	public void javaCallC7(LuaC cp, String functionName, Object o, Object o2,
			Object o3, Object o4, Object o5, Object o6, Object o7) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3,o4,o5,o6,o7},this,changeQuickRedirect,false,111697,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC7_native(cp, functionName, o, o2, o3, o4, o5, o6, o7);
			}
			
		}
	}

	public void javaCallC8(LuaC cp, String functionName, Object o, Object o2,
			Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3,o4,o5,o6,o7,o8},this,changeQuickRedirect,false,111698,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				javaCallC8_native(cp, functionName, o, o2, o3, o4, o5, o6, o7, o8);
			}
			
		}
	}

	public void javaCallC9(LuaC cp, String functionName, Object o, Object o2,
			Object o3, Object o4, Object o5, Object o6, Object o7, Object o8,
			Object o9) {
		if(PatchProxy.proxy(new Object[]{cp,functionName,o,o2,o3,o4,o5,o6,o7,o8,o9},this,changeQuickRedirect,false,111699,new Class[]{LuaC.class,String.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}
		synchronized (this) {
			if(enableGc){
				
				// Nine arguments is the widest variant; this class has no entry point for calls
				// that need more.
				javaCallC9_native(cp, functionName, o, o2, o3, o4, o5, o6, o7, o8,o9);
			}
			
		}
	}
	
	
	
	
	
	
}
