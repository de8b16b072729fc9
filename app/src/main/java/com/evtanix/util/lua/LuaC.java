/*
 * Receives callbacks from native code and hands them to a LuaController that it holds only through
 * a weak reference. Each instance method forwards its eleven arguments to the controller's
 * callBack and casts the result to its own return type. The static methods take the LuaC itself as
 * their first argument, look up its controller and forward twelve arguments to callBackStatic.
 * When no controller was set, or it has been garbage collected, each method returns null, 0 or
 * nothing instead of calling out; every callback first offers the call to a Robust patch and logs
 * before forwarding.
 */
package com.evtanix.util.lua;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 为c提供接口，做跨语言回调使用，请勿删除此类，否则会与c的接口对不上，导致运行crash.
 */
public class LuaC {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Always refers to this same object, set when it is constructed.
	 */
	LuaC instance = this;
	/**
	 * Counts every LuaC constructed in the process: the constructor increments it and logs the new
	 * total, and nothing here decrements it, so it is not a count of live objects.
	 */
	public static int count = 0;
	/**
	 * Held weakly so that this object does not keep the controller alive; it is set through
	 * setControl and read through controller().
	 */
	private WeakReference<LuaController> control;

	/**
	 * 底层的对象指针
	 */
	public long peer;


	public void setPeer(long peer) {
		this.peer = peer;
	}

	public long getPeer() {
		return peer;
	}

	public LuaC() {
		count++;
		Log.i("CCallJava","CCallJava count =" + count);
	}

	/**
	 * Returns the controller's result unchanged, or null when no controller is available.
	 */
	public Object callBack(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11},this,changeQuickRedirect,false,111709,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},Object.class);
		if(result.isSupported){
			return result.result;
		}
		Log.i("CCallJava","callback success");
		// The reference is read once into a local, so the null check and the call below use the
		// same object even if the controller is collected in between.
		LuaController controller = controller();
		if (controller == null) {
			return null;
		}
		return controller.callBack(callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11);

	}

	/**
	 * The controller's result is unboxed through a Double cast. A null result throws
	 * NullPointerException and a result of another type throws ClassCastException, so an Integer 3
	 * fails here instead of becoming 3.0. With no controller, 0 is returned.
	 */
	public double callBackDouble(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11},this,changeQuickRedirect,false,111712,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},double.class);
		if(result.isSupported){
			// A patched result goes through the same Double cast, with the same failure cases.
			return (Double)result.result;
		}
		Log.i("CCallJava","callback success");
		LuaController controller = controller();
		if (controller == null) {
			return 0;
		}
		return (Double) controller.callBack(callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11);

	}

	/**
	 * Works like callBackDouble but casts to Integer: a Double 2.0 result throws
	 * ClassCastException, a null result throws NullPointerException, and a missing controller
	 * gives 0.
	 */
	public int callBackInt(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11},this,changeQuickRedirect,false,111713,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},int.class);
		if(result.isSupported){
			return (Integer)result.result;
		}
		Log.i("CCallJava","callback success");
		LuaController controller = controller();
		if (controller == null) {
			return 0;
		}
		return (Integer) controller.callBack(callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11);

	}

	/**
	 * A null result from the controller comes back as null, because casting null to String does
	 * not throw; a result that is not a String throws ClassCastException.
	 */
	public String callBackString(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11},this,changeQuickRedirect,false,111711,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},String.class);
		if(result.isSupported){
			return (String)result.result;
		}
		Log.i("CCallJava","callback success");
		LuaController controller = controller();
		if (controller == null) {
			return null;
		}
		return (String) controller.callBack(callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11);

	}

	/**
	 * Forwards only for the side effects; the controller's result is discarded.
	 */
	public void callBackVoid(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11) {
		if(PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11},this,changeQuickRedirect,false,111710,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}

		Log.i("CCallJava","callback success");

		LuaController controller = controller();
		if (controller == null) {
			return;
		}
		controller.callBack(callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11);

	}
	/**
	 * The first argument must be the LuaC whose controller handles the call: null throws
	 * NullPointerException and any other type throws ClassCastException. It is passed on unchanged
	 * as the first of the twelve arguments to callBackStatic.
	 */
	public static Object callBackStatic(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12},null,changeQuickRedirect,true,111704,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},Object.class);
		if(result.isSupported){
			return result.result;
		}

		Log.i("CCallJava","callback success");
		LuaController control = ((LuaC)callBackName).controller();

		if (control == null) {
			return null;
		}
		return control.callBackStatic( callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

	}
	/**
	 * Unboxes like callBackDouble, with the same NullPointerException and ClassCastException
	 * cases, and returns 0 when the LuaC has no live controller.
	 */
	public static double callBackDoubleStatic(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12},null,changeQuickRedirect,true,111707,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},double.class);
		if(result.isSupported){
			return (Double)result.result;
		}

		Log.i("CCallJava","callback success");
		LuaController control = ((LuaC)callBackName).controller();

		if (control == null) {
			return 0;
		}
		return (Double) control.callBackStatic( callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

	}

	/**
	 * Unboxes through an Integer cast, so a Double result throws ClassCastException and a null
	 * result throws NullPointerException; it returns 0 when the LuaC has no live controller.
	 */
	public static int callBackIntStatic(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12},null,changeQuickRedirect,true,111708,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},int.class);
		if(result.isSupported){
			return (Integer)result.result;
		}

		Log.i("CCallJava","callback success");
		LuaController control = ((LuaC)callBackName).controller();

		if (control == null) {
			return 0;
		}
		return (Integer) control.callBackStatic( callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

	}

	/**
	 * A null result passes through as null, and a result that is not a String throws
	 * ClassCastException; it returns null when the LuaC has no live controller.
	 */
	public static String callBackStringStatic(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12},null,changeQuickRedirect,true,111706,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},String.class);
		if(result.isSupported){
			return (String)result.result;
		}

		Log.i("CCallJava","callback success");
		LuaController control = ((LuaC)callBackName).controller();

		if (control == null) {
			return null;
		}
		return (String) control.callBackStatic( callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

	}

	/**
	 * The first argument must be a LuaC, as in callBackStatic; the controller's result is
	 * discarded.
	 */
	public static void callBackVoidStatic(Object callBackName, Object methodName, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12) {
		if(PatchProxy.proxy(new Object[]{callBackName,methodName,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12},null,changeQuickRedirect,true,111705,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,Object.class},void.class).isSupported){
			return;
		}

		Log.i("CCallJava","callback success");
		LuaController control = ((LuaC)callBackName).controller();


		if (control == null) {
			return;
		}
		control.callBackStatic( callBackName, methodName, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);

	}

	/**
	 * Replaces any earlier controller. Passing null stores a reference whose get() returns null,
	 * so later callbacks take their no-controller paths.
	 */
	public void setControl(LuaController luaController) {
		if(PatchProxy.proxy(new Object[]{luaController},this,changeQuickRedirect,false,111703,new Class[]{LuaController.class},void.class).isSupported){
			return;
		}
		control = new WeakReference<LuaController>(luaController);

	}

	/**
	 * The controller, or null when none was set or it has been collected.
	 */
	private LuaController controller() {
		return control == null ? null : control.get();
	}
}
