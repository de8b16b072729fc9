/*
 * Builds TCP market request models and routes them, along with cancel, flush, package-status and
 * self-code queries, as ModuleEvent objects through the HxModuleManager singleton, all addressed
 * to "ifind" except getMarketValue, which goes to "market". Calls that expect no answer use
 * dispatch; queries use getResult and cast the returned Object to the expected type. The request
 * senders differ only in which TCPRequestModel flags they set: sendRequest and sendTypedRequest
 * fill in defaults and delegate, and the flag-setting senders all end in dispatchRequest. Every
 * method except isAvailable first offers its arguments to PatchProxy.proxy, and if the proxy
 * reports isSupported it returns at once, or returns the proxy's result, instead of running its
 * own body.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 行情请求
 */
public class MarketRequest{

    /**
     * Shared static handle passed to every PatchProxy.proxy guard below; this class never assigns
     * it, so whatever sets it decides whether those guards take over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends only the frame, page and instance ids, with no request string or flush flags, under
     * event code 4120 rather than the 4113 used by dispatchRequest and flushRequests.
     */
    public static void sendFrameRequest(int frameId, int pageId, int instanceId){
        // Arguments are boxed into an Object array alongside a Class array of the same length and
        // order, so the proxy sees the exact signature; a supported result ends the method before
        // any model is built.
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId},
                null,
                changeQuickRedirect,
                true, 74422, new Class[]{int.class, int.class, int.class},
                Void.TYPE).isSupported){
            return;
        }
        TCPRequestModel request = new TCPRequestModel();
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(instanceId);
        ModuleEvent event = new ModuleEvent(4120,
                request);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    /**
     * Fixes foreground sending and ack waiting, so sendRequest(1, 2, 3, s) becomes
     * sendRequestWithAck(1, 2, 3, s, false, true) and the request is flushed immediately.
     */
    public static void sendRequest(int frameId, int pageId, int instanceId, String reqStr){
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, reqStr},
                null,
                changeQuickRedirect,
                true, 74416, new Class[]{int.class, int.class, int.class, String.class},
                Void.TYPE).isSupported){
            return;
        }
        boolean isBackground = false;
        boolean isWaitAck = true;
        sendRequestWithAck(frameId, pageId, instanceId, reqStr, isBackground, isWaitAck);
    }

    /**
     * 指定请求类型发送请求
     */
    public static void sendTypedRequest(int frameId, int pageId, int instanceId, String reqStr, int type){
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, reqStr, type},
                null,
                changeQuickRedirect,
                true, 74415, new Class[]{int.class, int.class, int.class, String.class, int.class},
                Void.TYPE).isSupported){
            return;
        }
        // Same defaults as sendRequest, but the type is carried through to sendTypedRequestWithAck
        // so it ends up on the model.
        boolean isBackground = false;
        boolean isWaitAck = true;
        sendTypedRequestWithAck(frameId, pageId, instanceId, reqStr, isBackground, isWaitAck, type);
    }

    /**
     * 请求加入缓冲区，不立即刷新发送
     */
    public static void sendBufferedRequest(int frameId, int pageId, int instanceId, String reqStr){
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, reqStr},
                null,
                changeQuickRedirect,
                true, 74420, new Class[]{int.class, int.class, int.class, String.class},
                Void.TYPE).isSupported){
            return;
        }
        // The model gets ids and the request string only; background, ack and type flags stay at
        // whatever TCPRequestModel defaults to.
        TCPRequestModel request = new TCPRequestModel();
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(instanceId);
        request.setReqStr(reqStr);
        // Buffered mode is shouldFlush false with addRequestToBuffer true, the reverse of the
        // immediate senders, so this model is not marked for flushing and waits for a later flush
        // such as flushRequests.
        request.setShouldFlush(false);
        request.setAddRequestToBuffer(true);
        dispatchRequest(request);
    }

    public static void sendRequestWithAck(int frameId, int pageId, int instanceId, String reqStr, boolean isBackground, boolean isWaitAck){
        // Booleans are handed to the proxy as bytes 1 or 0, while the matching Class array still
        // declares boolean.class.
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, reqStr,
                        (byte) (isBackground ? 1 : 0), (byte) (isWaitAck ? 1 : 0)},
                null,
                changeQuickRedirect,
                true, 74417, new Class[]{int.class, int.class, int.class, String.class, boolean.class, boolean.class},
                Void.TYPE).isSupported){
            return;
        }
        TCPRequestModel request = new TCPRequestModel();
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(instanceId);
        request.setReqStr(reqStr);
        // Immediate senders set shouldFlush true and addRequestToBuffer false; every sender here
        // that sets these two flags sets them as an opposite pair.
        request.setShouldFlush(true);
        request.setAddRequestToBuffer(false);
        request.setRequestInBackground(isBackground);
        request.setNeedWaitAck(isWaitAck);
        dispatchRequest(request);
    }

    /**
     * 指定请求类型，立即刷新发送
     */
    public static void sendTypedRequestWithAck(int frameId, int pageId, int instanceId, String reqStr, boolean isBackground, boolean isWaitAck, int type){
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, reqStr,
                        (byte) (isBackground ? 1 : 0), (byte) (isWaitAck ? 1 : 0), type},
                null,
                changeQuickRedirect,
                true, 74418, new Class[]{int.class, int.class, int.class, String.class, boolean.class, boolean.class, int.class},
                Void.TYPE).isSupported){
            return;
        }
        // Identical to sendRequestWithAck apart from setRequestType; the untyped senders never
        // call setRequestType, so their models keep the default type.
        TCPRequestModel request = new TCPRequestModel();
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(instanceId);
        request.setReqStr(reqStr);
        request.setShouldFlush(true);
        request.setAddRequestToBuffer(false);
        request.setRequestInBackground(isBackground);
        request.setNeedWaitAck(isWaitAck);
        request.setRequestType(type);
        dispatchRequest(request);
    }

    public static void sendAutoRequest(int frameId, int pageId, int instanceId,
                                       String reqStr, boolean isBackground, boolean isWaitAck,
                                       boolean isAutoRequest, int type){
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, reqStr,
                        (byte) (isBackground ? 1 : 0), (byte) (isWaitAck ? 1 : 0), (byte) (isAutoRequest ? 1 : 0), type},
                null,
                changeQuickRedirect,
                true, 74419,
                new Class[]{int.class, int.class, int.class, String.class, boolean.class, boolean.class, boolean.class, int.class},
                Void.TYPE).isSupported){
            return;
        }
        // The fullest builder: everything sendTypedRequestWithAck sets, plus the auto-request
        // flag.
        TCPRequestModel request = new TCPRequestModel();
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(instanceId);
        request.setReqStr(reqStr);
        request.setShouldFlush(true);
        request.setAddRequestToBuffer(false);
        request.setRequestInBackground(isBackground);
        request.setNeedWaitAck(isWaitAck);
        request.setAutoRequest(isAutoRequest);
        request.setRequestType(type);
        dispatchRequest(request);
    }

    /**
     * Single exit for the model-based senders; it wraps the model as the payload of event 4113 for
     * "ifind". Being public, it also accepts a model the caller filled in directly.
     */
    public static void dispatchRequest(TCPRequestModel request){
        if (PatchProxy.proxy(new Object[]{request},
                null,
                changeQuickRedirect,
                true, 74421, new Class[]{TCPRequestModel.class},
                Void.TYPE).isSupported){
            return;
        }
        ModuleEvent event = new ModuleEvent(4113,
                request);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    public static void cancelRequests(){
        if (PatchProxy.proxy(new Object[]{},
                null,
                changeQuickRedirect,
                true, 74425, new Class[]{},
                Void.TYPE).isSupported){
            return;
        }
        // No payload is attached; the event code alone asks the module to cancel.
        ModuleEvent event = new ModuleEvent(4131);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    public static void flushRequests(boolean isBackground){
        if (PatchProxy.proxy(new Object[]{(byte) (isBackground ? 1 : 0)},
                null,
                changeQuickRedirect,
                true, 74424, new Class[]{boolean.class},
                Void.TYPE).isSupported){
            return;
        }
        // This model carries only onlyFlush and the background flag, with no ids or request
        // string, and goes out under the same 4113 code as dispatchRequest, so onlyFlush is the
        // only field marking it apart from an ordinary request.
        TCPRequestModel request = new TCPRequestModel();
        request.setOnlyFlush(true);
        request.setRequestInBackground(isBackground);
        ModuleEvent event = new ModuleEvent(4113,
                request);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    public static void flushInBackground(){
        if (PatchProxy.proxy(new Object[]{},
                null,
                changeQuickRedirect,
                true, 74423, new Class[]{},
                Void.TYPE).isSupported){
            return;
        }
        // Runs its own guard first, then flushRequests runs a second guard with its own id before
        // building the flush model.
        flushRequests(true);
    }

    public static boolean isAvailable(){
        return false;
    }

    public static boolean isPackageAvailable(int packageId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageId},
                null,
                changeQuickRedirect,
                true, 74426, new Class[]{int.class},
                Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        // The package id is boxed as the payload of event 18; getResult's Object is unboxed by the
        // cast, so the module has to answer with a non-null Boolean or a NullPointerException is
        // thrown.
        ModuleEvent event = new ModuleEvent(18, Integer.valueOf(packageId));
        return (boolean) HxModuleManager.getInstance().getResult("ifind", event);
    }

    public static boolean isPackageReady(int packageId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageId},
                null,
                changeQuickRedirect,
                true, 74427, new Class[]{int.class},
                Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        // Same pattern as isPackageAvailable with event 19, including the need for a non-null
        // Boolean answer.
        ModuleEvent event = new ModuleEvent(19, Integer.valueOf(packageId));
        return (boolean) HxModuleManager.getInstance().getResult("ifind", event);
    }

    public static boolean handleSelfCode(int frameId, int instanceId, String stockCode, String stockName,
                                         String stockHexinCode, String marketId, boolean isShowToast){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameId, instanceId, stockCode, stockName,
                        stockHexinCode, marketId, (byte) (isShowToast ? 1 : 0)},
                null,
                changeQuickRedirect,
                true, 74428,
                new Class[]{int.class, int.class, String.class, String.class, String.class, String.class, boolean.class},
                Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        // Each field travels as a named extra on event 23 rather than as a payload; the
        // get_self_code_ keys are shared with handleSelfCodeForStock and checkSelfCode, and only
        // this method adds the toast flag.
        ModuleEvent event = new ModuleEvent(23);
        event.putExtra("get_self_code_frameId", frameId);
        event.putExtra("get_self_code_instanceId", instanceId);
        event.putExtra("get_self_code_stock_code", stockCode);
        event.putExtra("get_self_code_stock_name", stockName);
        event.putExtra("get_self_code_stock_hexin_code", stockHexinCode);
        event.putExtra("get_self_code_stock_market", marketId);
        event.putExtra("get_self_code_stock_show_toast", isShowToast);
        return (boolean) HxModuleManager.getInstance().getResult("ifind", event);
    }

    public static boolean handleSelfCodeForStock(int frameId, int instanceId, EQBasicStockInfo stockInfo){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameId, instanceId, stockInfo},
                null,
                changeQuickRedirect,
                true, 74430, new Class[]{int.class, int.class, EQBasicStockInfo.class},
                Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        // A null stockInfo returns false without dispatching anything; otherwise event 25 carries
        // the same keys as handleSelfCode, read from stockInfo, but no toast extra.
        if (stockInfo != null){
            ModuleEvent event = new ModuleEvent(25);
            event.putExtra("get_self_code_frameId", frameId);
            event.putExtra("get_self_code_instanceId", instanceId);
            event.putExtra("get_self_code_stock_code", stockInfo.mStockCode);
            event.putExtra("get_self_code_stock_market", stockInfo.getMarketId());
            event.putExtra("get_self_code_stock_name", stockInfo.mStockName);
            event.putExtra("get_self_code_stock_hexin_code", stockInfo.getmHexinCode());
            return (boolean) HxModuleManager.getInstance().getResult("ifind", event);
        }
        return false;
    }

    public static boolean checkSelfCode(EQBasicStockInfo stockInfo){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo},
                null,
                changeQuickRedirect,
                true, 74429, new Class[]{EQBasicStockInfo.class},
                Boolean.TYPE);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        // A null stockInfo returns false; otherwise event 24 carries only code, market and hexin
        // code, with no frame, instance or name, because this is a lookup rather than an action on
        // a page.
        if (stockInfo != null){
            ModuleEvent event = new ModuleEvent(24);
            event.putExtra("get_self_code_stock_code", stockInfo.mStockCode);
            event.putExtra("get_self_code_stock_market", stockInfo.getMarketId());
            event.putExtra("get_self_code_stock_hexin_code", stockInfo.getmHexinCode());
            return (boolean) HxModuleManager.getInstance().getResult("ifind", event);
        }
        return false;
    }

    public static String getModuleString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                null,
                changeQuickRedirect,
                true, 74431, new Class[]{},
                String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // Event 17 has no payload; a null answer passes through the String cast unchanged and is
        // returned as null.
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
    }

    public static String getMarketValue(String key){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key},
                null,
                changeQuickRedirect,
                true, 74432, new Class[]{String.class},
                String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // The key, null or not, is passed as is as the payload of event 3 to the "market" module,
        // and its answer is cast to String.
        return (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, key));
    }
}
