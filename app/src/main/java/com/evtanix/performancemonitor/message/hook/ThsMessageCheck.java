/*
 * Recognises service lifecycle messages by their what code and builds a ThsServerMessage
 * describing each one. containsMessage filters on the six codes in handlerIds. getServerMessage
 * dispatches on the code to a per-kind reader that pulls the service name and token out of msg.obj
 * through reflection, using ThsBinderToServerMessage to map a binder token to a Service class
 * name. Reflected Field objects are cached in static fields on first use and never refreshed. An
 * exception or a null token falls back to a record with "unknow" as name and token, so for a
 * non-null msg getServerMessage returns a non-null record unless PatchProxy supplies the result.
 */
package com.evtanix.performancemonitor.message.hook;

import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Message;

import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.message.bean.ThsServerMessage;
import com.evtanix.performancemonitor.message.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.HashSet;

public class ThsMessageCheck {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ThsMessageCheck(){

    }

    /**
     * Codes accepted by containsMessage, filled once by the static block below.
     */
    private static HashSet<Integer> handlerIds = new HashSet<>();

    /**
     * getServerMessage picks how to read msg.obj by these codes alone, so each must match the
     * payload layout its reader expects.
     */
    private static final int CREATE_SERVICE = 114;
    private static final int SERIVCE_ARGS = 115;
    private static final int STOP_SERVICE = 116;
    private static final int BIND_SERVICE = 121;
    private static final int UNBIND_SERVICE = 122;
    private static final int DUMP_SERVICE = 123;

    /**
     * Field names read on msg.obj's class: "info" holds the ServiceInfo for create messages, and
     * "token" holds the token for every reflective reader.
     */
    private static final String SERVICE_INFO = "info";
    private static final String SERVICE_TOKEN = "token";

    /**
     * Each Field is resolved once, from the class of msg.obj in the first message of its kind, and
     * then reused. Keeping one per kind means a Field found on one payload class is applied only
     * to payloads of that same kind.
     */
    private static Field infoField;
    private static Field tokenFiled;
    private static Field tokenFiledArgs;
    private static Field tokenFiledBind;
    private static Field tokenFiledUnBind;
    private static Field tokenFiledDump;

    static {
        handlerIds.add(CREATE_SERVICE);
        handlerIds.add(SERIVCE_ARGS);
        handlerIds.add(STOP_SERVICE);
        handlerIds.add(BIND_SERVICE);
        handlerIds.add(UNBIND_SERVICE);
        handlerIds.add(DUMP_SERVICE);
    }

    /**
     * A null msg throws a NullPointerException here unless PatchProxy handles the call.
     */
    static boolean containsMessage(Message msg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 107122, new Class[]{Message.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return handlerIds.contains(msg.what);
        }
    }

    /**
     * Builds the record for a recognised message. Example: a STOP_SERVICE message whose obj is a
     * binder missing from mServices yields a null service name, what 116, the current time, and
     * the binder's toString as token.
     */
    static ThsServerMessage getServerMessage(Message msg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 107123, new Class[]{Message.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            // A new helper is created for each call, so only its static caches carry over between
            // messages.
            ThsBinderToServerMessage helper = new ThsBinderToServerMessage();
            // Fallback values, used when a reader returns null or throws.
            String serviceName = "unknow";
            String token = "unknow";
            try {
                switch (msg.what) {
                    case CREATE_SERVICE:
                        return getThsServerMessageByCreate(msg);
                    case SERIVCE_ARGS:
                        // Null means the token field was null, and the break leads to the "unknow"
                        // fallback.
                        ThsServerMessage thsServerMessageByArgs = getThsServerMessageByArgs(msg, helper);
                        if (thsServerMessageByArgs != null) {
                            return thsServerMessageByArgs;
                        }
                        break;
                    case STOP_SERVICE:
                        return getThsServerMessageByStop(msg, helper);
                    case BIND_SERVICE:
                        ThsServerMessage thsServerMessageByBind = getThsServerMessageByBind(msg, helper);
                        if (thsServerMessageByBind != null) {
                            return thsServerMessageByBind;
                        }
                        break;
                    case UNBIND_SERVICE:
                        ThsServerMessage thsServerMessageByUnBind = getThsServerMessageByUnBind(msg, helper);
                        if (thsServerMessageByUnBind != null) {
                            return thsServerMessageByUnBind;
                        }
                        break;
                    case DUMP_SERVICE:
                        ThsServerMessage thsServerMessageByDump = getThsServerMessageByDump(msg, helper);
                        if (thsServerMessageByDump != null) {
                            return thsServerMessageByDump;
                        }
                        break;
                    default:
                        // Reached only when the caller skips containsMessage; the exception is
                        // caught below and the fallback record is still returned.
                        throw new IllegalArgumentException("message.what = " + msg.what + " is not excepted!");
                }
            } catch (Exception e){
                // Logging and falling through keeps a reflection failure from escaping into
                // message handling.
                PMLog.e("ths_sign_info", "getServerMessage",e);
            }
            long currentTime = System.currentTimeMillis();
            return new ThsServerMessage(serviceName,msg.what,currentTime, token);
        }
    }

    /**
     * Reads the create payload: the service name from ServiceInfo.name, or null when the info
     * field is null, not from binderToStr. The token comes from toString, so a null token throws a
     * NullPointerException, and getServerMessage turns that into the fallback record.
     */
    private static ThsServerMessage getThsServerMessageByCreate(Message msg) throws Exception{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 107124, new Class[]{Message.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            String serviceName = null;
            String token;
            if (infoField == null){
                // A null msg.obj throws a NullPointerException here or at the get below, which is
                // caught by getServerMessage.
                infoField = ReflectUtils.getFieldByName(msg.obj.getClass(), SERVICE_INFO);
            }
            if (tokenFiled == null){
                tokenFiled = ReflectUtils.getFieldByName(msg.obj.getClass(), SERVICE_TOKEN);
            }
            ServiceInfo serviceInfo = (ServiceInfo) infoField.get(msg.obj);
            if (serviceInfo != null) {
                serviceName = serviceInfo.name;
            }
            token = tokenFiled.get(msg.obj).toString();
            return new ThsServerMessage(serviceName,msg.what,System.currentTimeMillis(),token);
        }
    }

    /**
     * Reads the IBinder in the payload's token field and names it via binderToStr. It returns null
     * when the token is null, so the caller falls back.
     */
    private static ThsServerMessage getThsServerMessageByArgs(Message msg,ThsBinderToServerMessage helper) throws Exception{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, helper}, null, changeQuickRedirect, true, 107125, new Class[]{Message.class, ThsBinderToServerMessage.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            if (tokenFiledArgs == null) {
                tokenFiledArgs = ReflectUtils.getFieldByName(msg.obj.getClass(), SERVICE_TOKEN);
            }
            // A token value that is not an IBinder throws a ClassCastException, which also ends in
            // the fallback record.
            IBinder iBinder = ((IBinder) tokenFiledArgs.get(msg.obj));
            if (iBinder != null){
                String serviceName = helper.binderToStr(iBinder);
                // The service name can still be null when binderToStr finds no entry; only a null
                // token triggers the fallback.
                return new ThsServerMessage(serviceName,msg.what,System.currentTimeMillis(),iBinder.toString());
            }
            return null;
        }
    }

    /**
     * Treats msg.obj itself as the binder token, with no reflection, and never returns null. A
     * null obj throws at toString, and a non-IBinder obj throws at the cast; both lead to the
     * fallback in getServerMessage.
     */
    private static ThsServerMessage getThsServerMessageByStop(Message msg,ThsBinderToServerMessage helper){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, helper}, null, changeQuickRedirect, true, 107126, new Class[]{Message.class, ThsBinderToServerMessage.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            return new ThsServerMessage(helper.binderToStr((IBinder) msg.obj), msg.what, System.currentTimeMillis(), msg.obj.toString());
        }
    }

    /**
     * Same steps as getThsServerMessageByArgs, with tokenFiledBind cached from the bind payload's
     * class.
     */
    private static ThsServerMessage getThsServerMessageByBind(Message msg,ThsBinderToServerMessage helper) throws Exception{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, helper}, null, changeQuickRedirect, true, 107127, new Class[]{Message.class, ThsBinderToServerMessage.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            if (tokenFiledBind == null) {
                tokenFiledBind = ReflectUtils.getFieldByName(msg.obj.getClass(), SERVICE_TOKEN);
            }
            IBinder iBinder = ((IBinder) tokenFiledBind.get(msg.obj));
            if (iBinder != null){
                String serviceName = helper.binderToStr(iBinder);
                return new ThsServerMessage(serviceName,msg.what,System.currentTimeMillis(),iBinder.toString());
            }
            return null;
        }
    }

    /**
     * Same steps as getThsServerMessageByArgs, with tokenFiledUnBind cached from the unbind
     * payload's class.
     */
    private static ThsServerMessage getThsServerMessageByUnBind(Message msg,ThsBinderToServerMessage helper) throws Exception{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, helper}, null, changeQuickRedirect, true, 107128, new Class[]{Message.class, ThsBinderToServerMessage.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            if (tokenFiledUnBind == null) {
                tokenFiledUnBind = ReflectUtils.getFieldByName(msg.obj.getClass(), SERVICE_TOKEN);
            }
            IBinder iBinder = ((IBinder) tokenFiledUnBind.get(msg.obj));
            if (iBinder != null){
                String serviceName = helper.binderToStr(iBinder);
                return new ThsServerMessage(serviceName, msg.what, System.currentTimeMillis(), iBinder.toString());
            }
            return null;
        }
    }

    /**
     * Same steps as getThsServerMessageByArgs, with tokenFiledDump cached from the dump payload's
     * class.
     */
    private static ThsServerMessage getThsServerMessageByDump(Message msg,ThsBinderToServerMessage helper) throws Exception{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, helper}, null, changeQuickRedirect, true, 107129, new Class[]{Message.class, ThsBinderToServerMessage.class}, ThsServerMessage.class);
        if (result.isSupported) {
            return (ThsServerMessage) result.result;
        } else {
            if (tokenFiledDump == null) {
                tokenFiledDump = ReflectUtils.getFieldByName(msg.obj.getClass(), SERVICE_TOKEN);
            }
            IBinder iBinder = ((IBinder) tokenFiledDump.get(msg.obj));
            if (iBinder != null){
                String serviceName = helper.binderToStr(iBinder);
                return new ThsServerMessage(serviceName,msg.what,System.currentTimeMillis(),iBinder.toString());
            }
            return null;
        }
    }
}
