/*
 * Loads the native CcallJava library once, when this class is first initialized, and hands out a
 * lazily created singleton; callers obtain that singleton to trigger the load.
 */
package com.evtanix.util.lua;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 加载CcallJava动态库的单例.
 */
public class JavaCallCLoader {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static String libSoName = "CcallJava";
	private static JavaCallCLoader instance;
	static {

		
		System.loadLibrary(libSoName);
	}

	
	public static JavaCallCLoader getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,111701,new Class[0],JavaCallCLoader.class);
		if(result.isSupported){
			return (JavaCallCLoader)result.result;
		}
		if(instance==null){
			
			instance = new JavaCallCLoader();
		}
		return instance;
	}

	/**
	 * Asks the runtime to load the same library again. A library already loaded by this class
	 * loader is not loaded a second time, so nothing is unloaded or reset here.
	 */
	public void clear(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,111702,new Class[0],void.class).isSupported){
			return;
		} 
		System.loadLibrary(libSoName);
	}
	
	
	
}
