/*
 * Buffers roadshow statistics in memory, grouped by event type and then by a string key, and
 * uploads them by HTTP POST on two repeating timers. When the "road_show_event_switch" flag is on,
 * addEventData finds or creates the RoadshowEvent and updates the counter or value chosen by
 * eventName. It then makes sure a 60 s and a 5 min message are queued on the main-looper
 * EventHandler. The 60 s message sends all type 1 events as one JSON array, the 5 min message
 * sends one request per type 2 event, and each flush clears its map afterwards.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演事件相关的统计上传管理类
 */

public class RoadshowEventManager {

    public static final String LOG_TAG = "RoadshowEventManager";
    public static final int EVENT_TYPE_ONE = 1;
    public static final int EVENT_TYPE_TWO = 2;

    /**
     * Created on the first getInstance call; nothing in this class resets it.
     */
    private static RoadshowEventManager instance;

    /**
     * The outer key is the event type and the inner key is the event key. getEventMap creates this
     * map on first use and also adds an empty inner map for any type it is asked about.
     */
    private Map<Integer, Map<String, RoadshowEvent>> typedEvents;
    /**
     * Bound to the main looper, so the flush callbacks run on the main thread.
     */
    private EventHandler handler;


    private RoadshowEventManager() {
        handler = new EventHandler(this);
    }

    /**
     * Creates the list even for an empty value, but stores only non-empty values. pv then becomes
     * the list size, so "a", "a", "b" give pv 3 and a uv string of "a,a,b".
     */
    private void addUvValue(RoadshowEvent event, String value) {
        List<String> uvList = event.getUvList();
        if (uvList == null) {
            uvList = new ArrayList<>();
            event.setUvList(uvList);
        }
        if (!TextUtils.isEmpty(value)) {
            uvList.add(value);
            event.setPv(uvList.size());
        }
    }

    /**
     * Comma-joins in list order, so ["x", "y"] gives "x,y". A null or empty list gives null, and
     * the caller then leaves the uv field out.
     */
    private String joinUvList(List<String> uvList) {
        String uvInfo = null;
        if (uvList != null) {
            int size = uvList.size();
            if (size > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    stringBuilder.append(uvList.get(i));
                    if (i < size - 1) {
                        stringBuilder.append(",");
                    }
                }
                uvInfo = stringBuilder.toString();
            }
        }
        return uvInfo;
    }

    /**
     * Builds one JSON object per buffered event, with its map key as roadshowNum. Zero counters
     * are omitted and numbers are written as strings. If a put throws, the loop stops and the
     * array built so far is returned.
     */
    private String buildRoadShowJson(Map<String, RoadshowEvent> roadShowEventMap) {

        JSONArray jsonArray = new JSONArray();
        try {
            for (Map.Entry<String, RoadshowEvent> item : roadShowEventMap.entrySet()) {

                JSONObject jsonObj = new JSONObject();

                String key = item.getKey();
                RoadshowEvent event = item.getValue();

                int pv = event.getPv();

                jsonObj.put(RoadshowEvent.KEY_ROADSHOW_NUM, key);

                if (pv > 0) {
                    jsonObj.put(RoadshowEvent.KEY_PV, String.valueOf(pv));
                }

                String uv = joinUvList(event.getUvList());
                if (!TextUtils.isEmpty(uv)) {
                    jsonObj.put(RoadshowEvent.KEY_UV, uv);
                }

                int signPhoneNum = event.getSignPhoneNum();

                if (signPhoneNum > 0) {
                    jsonObj.put(RoadshowEvent.KEY_SIGN_PHONE_NUM, String.valueOf(signPhoneNum));
                }

                int rTimes = event.getRTimes();

                if (rTimes > 0) {
                    jsonObj.put(RoadshowEvent.KEY_R_TIMES, String.valueOf(rTimes));
                }

                // Mean of the recorded durations, or 0 when none are recorded, so an event without
                // durations carries no rAverageTime field.
                long rAverageTime = event.getRAverageTime();
                if (rAverageTime > 0) {
                    jsonObj.put(RoadshowEvent.KEY_R_AVERAGE_TIME, String.valueOf(rAverageTime));
                }

                jsonArray.put(jsonObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Wraps the JSON array in the POST form; type and useragent are fixed to "1" and "phone" here
     * rather than read from the events. A null map gives null params, which sendRequest ignores.
     */
    private Map<String, String> buildRoadShowParams(Map<String, RoadshowEvent> roadShowEventMap) {

        Map<String, String> params = null;

        if (roadShowEventMap != null) {

            params = new ArrayMap<>();
            String roadShowData = buildRoadShowJson(roadShowEventMap);

            params.put("roadShowData", roadShowData);
            params.put("type", String.valueOf(1));
            params.put("useragent", "phone");
        }
        return params;
    }

    /**
     * Form for a single type 2 event: the event key goes out as userid, zero counters are left
     * out, and type and useragent come from the event. A null event gives null.
     */
    private Map<String, String> buildEventParams(RoadshowEvent event) {

        Map<String, String> params = null;

        if (event != null) {

            params = new ArrayMap<>();

            params.put(RoadshowEvent.KEY_USER_ID, event.getKey());

            int signTimes = event.getSignTimes();

            if (signTimes > 0) {
                params.put(RoadshowEvent.KEY_SIGN_TIMES, String.valueOf(signTimes));
            }

            int listenNum = event.getListenNum();
            if (listenNum > 0) {
                params.put(RoadshowEvent.KEY_LISTEN_NUM, String.valueOf(listenNum));
            }

            int rTimes = event.getRTimes();
            if (rTimes > 0) {
                params.put(RoadshowEvent.KEY_R_TIMES, String.valueOf(rTimes));
            }

            // Whole seconds at build time, truncated, so 12345678 ms becomes "12345".
            long time = System.currentTimeMillis() / 1000;
            params.put(RoadshowEvent.KEY_TIME, String.valueOf(time));

            params.put(RoadshowEvent.KEY_TYPE, String.valueOf(event.getType()));

            params.put(RoadshowEvent.KEY_USERAGENT, event.getUseragent());

        }


        return params;
    }


    /**
     * Double-checked lock: the outer check skips locking once the instance exists, and the inner
     * check stops two threads that both passed the outer check from each creating one.
     */
    public static RoadshowEventManager getInstance() {
        if (instance == null) {
            synchronized (RoadshowEventManager.class) {
                if (instance == null) {
                    instance = new RoadshowEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null: a type not yet seen gets a fresh empty map registered in typedEvents, so
     * callers can read or clear the result directly.
     */
    private Map<String, RoadshowEvent> getEventMap(int eventType) {
        Map<String, RoadshowEvent> eventMap = null;
        if (typedEvents != null) {
            if (typedEvents.containsKey(eventType)) {
                eventMap = typedEvents.get(eventType);
            }
        } else {
            typedEvents = new ArrayMap<>();
        }
        if (eventMap == null) {
            eventMap = new ArrayMap<>();
            typedEvents.put(eventType, eventMap);
        }
        return eventMap;
    }

    /**
     * A new event is stamped with its type and key before it is stored, so the builders can read
     * both from it; the result is never null.
     */
    private RoadshowEvent getOrCreateEvent(int eventType, String key) {
        RoadshowEvent event = null;

        Map<String, RoadshowEvent> eventMap = getEventMap(eventType);

        if (eventMap.containsKey(key)) {
            event = eventMap.get(key);
        }
        if (event == null) {
            event = new RoadshowEvent();

            event.setType(eventType);
            event.setKey(key);

            eventMap.put(key, event);
        }
        return event;
    }

    /**
     * Read on every call; false is the fallback value passed to the switch lookup.
     */
    private boolean isEnabled() {
        return CodeSwitch.getSwitchFlagWithDefault("road_show_event_switch", false);
    }


    /**
     * Sends all buffered type 1 events in one request. With nothing buffered it removes any queued
     * 60 s message and returns.
     */
    private void flushEvents(int eventType) {
        Map<String, RoadshowEvent> events = getEventMap(eventType);
        if (events.size() == 0) {
            handler.removeMessages(EventHandler.FLUSH_SHORT_DELAY_MS);
            return;
        }


        sendRequest(buildRoadShowParams(events));

        // Cleared even when sendRequest returned without sending, so events gathered while offline
        // or while the switch is off are dropped.
        events.clear();
    }

    /**
     * Fetches the URL and cookie from the module manager on every send and posts the params; the
     * result is only logged, with no retry. Besides the null and offline checks, a disabled switch
     * also stops the send.
     */
    private void sendRequest(Map<String, String> params) {
        if (params == null || !HXNetworkManager.isNetworkAvailable()) { //无参数或非联网状态不发送
            return;
        }
        if (!isEnabled()) {
            return;
        }
        RequestCtrl requestCtrl = new RequestCtrl();

        HttpRequestModel httpRequestModel = new HttpRequestModel();
        String Url = (String) HxModuleManager.getInstance().getResult("istrategy", new ModuleEvent(3, "roadshow_send_event"));
        String cookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        httpRequestModel.setUrlStr(Url);
        httpRequestModel.setCookie(cookie);
        httpRequestModel.setTimeout(8000);
        httpRequestModel.setPostParams(params);

        OnRequestFinishListener listener = new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String requestId, Object result, int statusCode) {
                Log.i(LOG_TAG, "onRequestFinish: statusCode = " + statusCode + ";result = " + result);
            }
        };
        requestCtrl.startRequest(RoadshowEventManager.class.getSimpleName(), httpRequestModel, listener, null);
    }

    /**
     * Shortcut for counters that need no value, such as signTimes or listenNum.
     */
    public void addEvent(int eventType, String eventKey, String eventName) {
        addEventData(eventType, eventKey, eventName, null);
    }

    /**
     * @param eventType 事件类型
     * @param eventKey  事件id
     * @param eventName 事件名称
     * @param value     事件数据
     */
    public void addEventData(int eventType, String eventKey, String eventName, Object value) {

        Log.i(LOG_TAG, "addEventData: type = " + eventType);
        Log.i(LOG_TAG, "addEventData: key = " + eventKey);
        Log.i(LOG_TAG, "addEventData: dataKey = " + eventName);
        Log.i(LOG_TAG, "addEventData: value = " + value);

        // The arguments are logged above even when the switch is off, but nothing is buffered or
        // scheduled.
        if (!isEnabled()) {
            return;
        }

        RoadshowEvent event = getOrCreateEvent(eventType, eventKey);

        if (event != null) {

            // A switch on a String throws NullPointerException when eventName is null. A name with
            // no matching case still creates the event and schedules the flushes.
            switch (eventName) {
                case RoadshowEvent.KEY_UV: {
                    // Only String values count; anything else leaves the uv list unchanged.
                    if (value instanceof String) {
                        addUvValue(event, (String) value);
                    }
                    break;
                }

                case RoadshowEvent.KEY_SIGN_PHONE_NUM: {
                    event.setSignPhoneNum(event.getSignPhoneNum() + 1);
                    break;
                }

                case RoadshowEvent.KEY_R_TIMES: {
                    event.setRTimes(event.getRTimes() + 1);
                    break;
                }

                case RoadshowEvent.KEY_R_AVERAGE_TIME: {
                    // Only a boxed Long is accepted, so an Integer duration is ignored.
                    if (value instanceof Long) {
                        long time = (long) value;
                        event.addTime(time);
                    }

                    break;
                }
                case RoadshowEvent.KEY_SIGN_TIMES: {

                    event.setSignTimes(event.getSignTimes() + 1);

                    break;
                }
                case RoadshowEvent.KEY_LISTEN_NUM: {

                    event.setListenNum(event.getListenNum() + 1);
                    break;
                }
            }

            Log.i(LOG_TAG, "addEventData: event = " + event.toString());
        }

        // The hasMessages checks keep at most one pending message of each kind; both timers start
        // whatever the event type.
        if (!handler.hasMessages(EventHandler.FLUSH_SHORT_DELAY_MS)) {
            handler.sendEmptyMessageDelayed(EventHandler.FLUSH_SHORT_DELAY_MS, EventHandler.FLUSH_SHORT_DELAY_MS);
        }

        if (!handler.hasMessages(EventHandler.FLUSH_LONG_DELAY_MS)) {
            handler.sendEmptyMessageDelayed(EventHandler.FLUSH_LONG_DELAY_MS, EventHandler.FLUSH_LONG_DELAY_MS);
        }

    }

    /**
     * Type 2 counterpart of flushEvents and public, so callers can flush early. It sends one
     * request per buffered event, then clears the map, which drops anything sendRequest skipped.
     * An empty map removes any queued 5 min message.
     */
    public void flushEventTypeTwo() {
        Map<String, RoadshowEvent> events = getEventMap(EVENT_TYPE_TWO);
        if (events.size() == 0) {
            handler.removeMessages(EventHandler.FLUSH_LONG_DELAY_MS);
            return;
        }
        for (Map.Entry<String, RoadshowEvent> item : events.entrySet()) {
            RoadshowEvent roadshowEvent = item.getValue();
            sendRequest(buildEventParams(roadshowEvent));
        }
        events.clear();
    }

    /**
     * Handler whose message codes equal their delays; it reaches the manager only through a weak
     * reference.
     */
    public static class EventHandler extends Handler {
        // 消息 what 与延迟时长共用同一数值
        private static final int FLUSH_SHORT_DELAY_MS = 60 * 1000;
        /**
         * 5 * 60 * 1000 = 300000 ms.
         */
        private static final int FLUSH_LONG_DELAY_MS = 5 * 60 * 1000;
        private WeakReference<RoadshowEventManager> manager;

        private EventHandler(RoadshowEventManager manager) {
            super(Looper.getMainLooper());
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each flush message reposts itself after flushing, so once started, type 1 flushes
            // repeat every 60 s and type 2 flushes every 5 min.
            switch (msg.what) {
                case FLUSH_SHORT_DELAY_MS: {
                    if (manager != null) {
                        manager.get().flushEvents(EVENT_TYPE_ONE);
                        sendEmptyMessageDelayed(FLUSH_SHORT_DELAY_MS, FLUSH_SHORT_DELAY_MS);
                    }
                    break;
                }

                case FLUSH_LONG_DELAY_MS: {
                    if (manager != null) {
                        manager.get().flushEventTypeTwo();
                        sendEmptyMessageDelayed(FLUSH_LONG_DELAY_MS, FLUSH_LONG_DELAY_MS);
                    }
                    break;
                }
            }
        }
    }


}
