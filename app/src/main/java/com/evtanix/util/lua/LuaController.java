/*
 * Bridges a Lua script and Java objects in both directions. initLua creates a JavaCallC, loads the
 * script through it and keeps the returned LuaC handle, which every later JavaCallC call takes as
 * its first argument. callBack and callBackStatic take class names, method names and signature
 * strings wrapped in LuaNewObject, find the target by reflection through ReflectJavaUtil and
 * invoke it. execLuaFunc goes the other way and calls a named Lua function with up to eight
 * arguments. initLua must run before execLuaFunc, and destory releases the handle.
 */
package com.evtanix.util.lua;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class LuaController {
	
	/**
	 * Shared by all instances and passed to every PatchProxy.proxy call; when the proxy reports
	 * isSupported, the method returns the proxied result and skips its own body.
	 */
	static public ChangeQuickRedirect changeQuickRedirect;
	protected static final String TAG = "LuaController";
	/**
	 * Handle returned by loadLua and passed to every javaCallC call; it stays null until initLua
	 * loads a script and is set back to null by destory.
	 */
	protected LuaC cCallJava;
	protected JavaCallC javaCallC;

	/**
	 * Invokes a method of the given object by reflection on behalf of Lua.
	 * Boolean results are handed back as 1.0 / 0.0.
	 */
	public  Object callBack (
			Object tagModule
			,Object tagMethod
			,Object paramString
			,Object param1
			,Object param2
			,Object param3
			,Object param4
			,Object param5
			,Object param6
			,Object param7
			,Object param8
			)
	{
		// Every public method here opens with this check, each with its own numeric key and
		// parameter type list.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tagModule, tagMethod, paramString, param1, param2, param3, param4, param5, param6, param7, param8}, this, changeQuickRedirect, false, 111717, new Class[]{Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class}, Object.class);
		if (patchProxyResult.isSupported) {
			return patchProxyResult.result;
		}
		
		Object ret = null;
		Object target = null;
		//获取组件
		target = getRealObject(tagModule);
		//反射调用函数

		if( target != null ){
			
			// tagMethod, and paramString when it is non-null, must be LuaNewObject or the cast
			// throws; a null paramString passes a null signature to the lookup.
			Method realMethod = ReflectJavaUtil.getReaMethod(target,
					((LuaNewObject) tagMethod).getString(),
					paramString==null ? null :((LuaNewObject) paramString).getString());
			if( realMethod != null && realMethod.getName() != null){
				Log.i(TAG, realMethod.getName());
			}else{
				Log.i(TAG, "realMethod = null || realMethod.getName() = null");
			}
			// Eight Lua arguments are forwarded, plus a trailing null; realMethod is passed on
			// even when the lookup found nothing.
			ret = ReflectJavaUtil.invokeJavaMethod(target, realMethod, param1, param2, param3, param4, param5, param6, param7,param8, null);
		}
		if( ret != null ){
			String objKey = ret.getClass().getSimpleName() + ret.hashCode();
			// Booleans go back to Lua as numbers: true becomes 1.0 and false 0.0, the same
			// encoding LuaNewObject.getBoolean reads back.
			if( ret instanceof Boolean ){
				Boolean b = (Boolean)ret;
				if (b.booleanValue() == true) {
					ret = new Double( 1 );
				} else {
					ret = new Double( 0 );
				}
				return ret;
			}else{
				return ret;
			}
		}
		return null;
	}
	
	/**
	 * Creates an instance ("new") or invokes a static method of the named class on behalf of Lua.
	 * Boolean results of static methods are handed back as 1.0 / 0.0.
	 */
	public  Object callBackStatic (
			Object context
			,Object tagModule
			,Object tagMethod
			,Object paramString
			,Object param1
			,Object param2
			,Object param3
			,Object param4
			,Object param5
			,Object param6
			,Object param7
			,Object param8
			)
	{
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, tagModule, tagMethod, paramString, param1, param2, param3, param4, param5, param6, param7, param8}, this, changeQuickRedirect, false, 111718, new Class[]{Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class}, Object.class);
		if (patchProxyResult.isSupported) {
			return patchProxyResult.result;
		}
		
		Object ret = null;
		Object temp_obj = null;
		// A method name of exactly "new" selects the constructor path, with tagModule naming the
		// class.
		if(((LuaNewObject) tagMethod).getString().equals("new") ){
			temp_obj = ReflectJavaUtil.newJavaObjInstance(
					((LuaNewObject)tagModule).getString(), 
					paramString==null ? null :((LuaNewObject) paramString).getString() , 
					param1, param2, param3, param4, param5, param6, param7, param8);
			if( temp_obj != null ){
				String objKey = temp_obj.getClass().getSimpleName()+temp_obj.hashCode();
			}
			// Constructed objects are returned as they are, with no Boolean conversion.
			return temp_obj;
		} else {
			Method realMethod = ReflectJavaUtil.getStaticMethod( ((LuaNewObject)tagModule).getString(),
					((LuaNewObject)tagMethod).getString(), 
					paramString==null ? null :((LuaNewObject) paramString).getString());
			
			if( realMethod != null && realMethod.getName() != null){
				Log.i(TAG, realMethod.getName());
			}else{
				Log.i(TAG, "realMethod = null || realMethod.getName() = null");
			}
			
			temp_obj = ReflectJavaUtil.invokeJavaStaticMethod(realMethod, param1, param2, param3, param4, param5, param6, param7, param8);
			ret = temp_obj;
		}
		
		if( ret != null ){
			String objKey = ret.getClass().getSimpleName() + ret.hashCode();
		}
		// A null result matches no branch and comes back as null.
		if( ret instanceof Boolean ){
			Boolean b = (Boolean)ret;
			if (b.booleanValue() == true) {
				ret = new Double( 1 );
			} else {
				ret = new Double( 0 );
			}
			return ret;
		}else{
			return ret;
		}
	}

	public  void destory(){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 111715, new Class[]{}, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}
		
		// gc is given the current handle before it is cleared; javaCallC itself is kept, so a
		// later execLuaFunc runs with a null handle.
		if( javaCallC != null ){
			javaCallC.gc(cCallJava);
		}
		cCallJava = null;
	}

	public  void execLuaFunc (String luafunc,Object... obj) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{luafunc, obj}, this, changeQuickRedirect, false, 111716, new Class[]{String.class, Object[].class}, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}
		
		// A null or empty function name is ignored.
		if( TextUtils.isEmpty(luafunc) ){
			return;
		}
		
		// Dispatch is on argument count: execLuaFunc("f", a, b) calls javaCallC2(cCallJava, "f",
		// a, b). Nine or more arguments match no branch, so nothing is called.
		if( obj == null || obj.length == 0 ){
			javaCallC.javaCallC0( cCallJava, luafunc);
		}else if( obj.length == 1 ){
			javaCallC.javaCallC1( cCallJava, luafunc,obj[0]);
		}else if( obj.length == 2 ){
			javaCallC.javaCallC2( cCallJava, luafunc,obj[0],obj[1]);
		}else if( obj.length == 3 ){
			javaCallC.javaCallC3( cCallJava, luafunc,obj[0],obj[1],obj[2]);
		}else if( obj.length == 4 ){
			javaCallC.javaCallC4( cCallJava, luafunc,obj[0],obj[1],obj[2],obj[3]);
		}else if( obj.length == 5 ){
			javaCallC.javaCallC5( cCallJava, luafunc,obj[0],obj[1],obj[2],obj[3],obj[4]);
		}else if( obj.length == 6 ){
			javaCallC.javaCallC6( cCallJava, luafunc,obj[0],obj[1],obj[2],obj[3],obj[4],obj[5]);
		}else if( obj.length == 7 ){
			javaCallC.javaCallC7( cCallJava, luafunc,obj[0],obj[1],obj[2],obj[3],obj[4],obj[5],obj[6]);
		}else if( obj.length == 8 ){
			javaCallC.javaCallC8( cCallJava, luafunc,obj[0],obj[1],obj[2],obj[3],obj[4],obj[5],obj[6],obj[7]);
		}
	}

	public void initLua(String luaString){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{luaString}, this, changeQuickRedirect, false, 111714, new Class[]{String.class}, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}
		
		// Each call builds a new JavaCallC and replaces the previous one without calling gc on the
		// old handle.
		javaCallC = new JavaCallC();
		// These lines redefine older Lua library names in terms of their current equivalents (#,
		// string.gmatch, math.fmod), so scripts that use the old names still run.
		String luaTemp = 
				"table.getn = function(t) return #t end"+"\r\n"+
				"string.gfind = function(str,pattern) return string.gmatch(str,pattern) end"+"\r\n"+
				"math.mod = function(x,y) return math.fmod(x,y) end"+"\r\n";
		
		luaString = luaTemp + luaString;
		Object temp_obj = javaCallC.loadLua(luaString); 
		
		// When loadLua returns null or something other than a LuaC, cCallJava keeps its previous
		// value.
		if (temp_obj != null && (temp_obj instanceof LuaC)) {
			cCallJava = (LuaC)temp_obj;
			// Hands this controller to the loaded handle.
			cCallJava.setControl(this);
		}
	}

	/**
	 * Replaces only the handle and leaves javaCallC as it is.
	 */
	public void setCCallJava(LuaC CCallJava) {
		cCallJava = CCallJava;
		}

	private Object getRealObject( Object obj ){

		return obj;
		
	}
	
}
