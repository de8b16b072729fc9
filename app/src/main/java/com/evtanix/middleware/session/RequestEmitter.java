/*
 * Maps business types to request managers and hands out request builders bound to them. The static
 * initializer fills the map once, when the class loads: REALTIME and SHARED map to one
 * RequestManager instance, while TEMP and HQ2 each get their own manager. Each create method makes
 * a HangqingRequestBuilder for its type and attaches the matching manager. The typed getters cast
 * whatever getManager returns.
 */
package com.evtanix.middleware.session;

import com.evtanix.lib.communication.request.IRequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @Description: 请求派发器
 */
public class RequestEmitter {

    /**
     * The map is public and mutable. The typed getters' casts hold only while TEMP and HQ2 map to
     * HqTempRequestManager and Hq2RequestManager; otherwise they throw ClassCastException.
     */
    public static Map<Integer, IRequestManager> managers;

    static {
        managers = new HashMap<>(8);
        initManagers();
    }

    private RequestEmitter() {
    }

    public static AbsRequestBuilder createRealtimeBuilder() {
        AbsRequestBuilder builder = new HangqingRequestBuilder(RequestParamConstant.BizType.REALTIME);
        builder.setRequestManager(getDefaultRequestManager());
        return builder;
    }

    public static AbsRequestBuilder createTempBuilder() {
        AbsRequestBuilder builder = new HangqingRequestBuilder(RequestParamConstant.BizType.TEMP);
        builder.setRequestManager(getHqTempRequestManager());
        return builder;
    }

    public static AbsRequestBuilder createHq2Builder() {
        AbsRequestBuilder builder = new HangqingRequestBuilder(RequestParamConstant.BizType.HQ2);
        // HQ2 builders get fixed frame id 9001, which the other two builders are not given.
        builder.setFrameId(9001);
        builder.setRequestManager(getHq2RequestManager());
        return builder;
    }

    /**
     * 获取默认的请求发送器
     *
     * @return 默认的请求发送器
     */
    public static IRequestManager getDefaultRequestManager() {
        return getManager(RequestParamConstant.BizType.REALTIME);
    }

    /**
     * 获取临时版行情的请求发送器
     *
     * @return 临时版行情的请求发送器
     */
    public static HqTempRequestManager getHqTempRequestManager() {
        return (HqTempRequestManager) getManager(RequestParamConstant.BizType.TEMP);
    }

    /**
     * 获取2.0版行情的请求发送器
     *
     * @return 2.0版行情的请求发送器
     */
    public static Hq2RequestManager getHq2RequestManager() {
        return (Hq2RequestManager) getManager(RequestParamConstant.BizType.HQ2);
    }

    /**
     * 根据请求服务类型，获取对应的IRequestManager
     *
     * @param biztype 业务服务分类
     * @return IRequestManager
     */
    public static IRequestManager getManager(int biztype) {
        IRequestManager manager = managers.get(biztype);
        // A type that is not in the map, such as 5, throws NullPointerException with this message
        // instead of returning null.
        Objects.requireNonNull(manager, "your input biztype is unknown");
        return manager;
    }

    private static void initManagers() {
        final RequestManager manager = new RequestManager();
        // Both keys hold the same object, so requests of either type go through one manager.
        managers.put(RequestParamConstant.BizType.REALTIME, manager);
        managers.put(RequestParamConstant.BizType.SHARED, manager);
        managers.put(RequestParamConstant.BizType.TEMP, new HqTempRequestManager());
        managers.put(RequestParamConstant.BizType.HQ2, new Hq2RequestManager());
    }


}
