/*
 * Fetches, joins and leaves chat rooms, and pulls a room's offline messages, through
 * BusinessRequest. Each public method wraps its RequestCallback in a ModuleBusinessOnHttpListener
 * and overrides only onPayloadSuccess, so every other outcome is left to that listener. List, join
 * and message payloads are processed inside a Bolts Task, and any exception thrown there, from a
 * bad cast or a JSON error, reaches the caller as onNetError with code 0 rather than propagating.
 * Parsing uses a ChatRoomParser keyed by the self code read from ImMemoryManager at the moment the
 * payload arrives.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.parse.ChatRoomParser;
import com.evtanix.imsdk.msg.model.ChatRoom;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps chat room requests: parsing runs on Task.BACKGROUND_EXECUTOR and callbacks are delivered on Task.UI_THREAD_EXECUTOR.
 */
public class ChatRoomModule {
    private static final String TAG = "ChatRoomModule";

    /**
     * Returns null for a null or empty array, so callers may receive null instead of an empty
     * list. A JSON error is rethrown as an unchecked exception.
     */
    private static List<ChatRoom> dealChatRoomListResult(Context context, String selfCode, JSONArray msgList) {
        try {
            if (msgList == null || msgList.length() == 0) {
                HXIMLogger.get().error("ChatRoomModuledealChatRoomListResult:msgList is null>error!", null);
                return null;
            }
            int length = msgList.length();
            List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();

            // One parser, built once with the given self code, is reused for every element.
            ChatRoomParser parser = new ChatRoomParser(selfCode);

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = msgList.getJSONObject(i);
                ChatRoom chatRoom = parser.parse(jsonObject);
                // Elements are added in array order, and whatever parse returns is added without
                // checks.
                chatRooms.add(chatRoom);
            }
            return chatRooms;
        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the JSON error in a RuntimeException lets it escape the Callable; Task.call
            // records it as the task error, which then becomes onNetError(0, ...).
            throw new RuntimeException(e);
        }
    }

    public static void getChatRoomList(final Context context, final RequestCallback<List<ChatRoom>> callback) {
        BusinessRequest.getChatRoomList(context, new ModuleBusinessOnHttpListener(callback) {
            @Override
            public void onPayloadSuccess(final Object payload) {
                Task.call(new Callable<List<ChatRoom>>() {
                    @Override
                    public List<ChatRoom> call() throws Exception {
                        // This cast throws when the payload is not a JSONArray; the failure is
                        // reported from the continuation below.
                        JSONArray resultArr = (JSONArray) payload;
                        // The self code is read when the payload arrives, so it reflects the value
                        // ImMemoryManager holds at that moment.
                        List<ChatRoom> resultList = dealChatRoomListResult(context, ImMemoryManager.getInstance().getSelfCode(), resultArr);
                        return resultList;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<ChatRoom>, Object>() {
                    @Override
                    public Object then(Task<List<ChatRoom>> task) throws Exception {
                        // A null callback still runs the parsing; only the delivery is skipped.
                        if (callback != null) {
                            if (task.getError() != null) {
                                // Code 0 is fixed here, so the cause is only in the exception, for
                                // example a ClassCastException when the payload was a JSONObject.
                                callback.onNetError(0, task.getError());
                            } else {
                                callback.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }

        });
    }

    public static void joinChatRoom(final Context context, String chatId, final RequestCallback<ChatRoom> callback) {
        Map<String, Object> params = new HashMap<>();
        // The room id is sent under the key roomId; exitChatRoom and getChatRoomMsg use the same
        // key.
        params.put("roomId", chatId);
        BusinessRequest.joinChatRoom(context, params, new ModuleBusinessOnHttpListener(callback) {
            @Override
            public void onPayloadSuccess(final Object payload) {
                Task.call(new Callable<ChatRoom>() {
                    @Override
                    public ChatRoom call() throws Exception {
                        // A payload that is not a JSONObject, null included, is not an error: the
                        // task completes with null, and onSuccessCallback receives null.
                        if (payload instanceof JSONObject) {
                            HXIMLogger.get().debug("ChatRoomModule joinChatRoom:onPayloadSuccess:!", null);
                            ChatRoomParser parser = new ChatRoomParser(ImMemoryManager.getInstance().getSelfCode());

                            ChatRoom chatRoom = parser.parse((JSONObject) payload);
                            return chatRoom;
                        } else {
                            return null;
                        }
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<ChatRoom, Object>() {
                    @Override
                    public Object then(Task<ChatRoom> task) throws Exception {
                        if (callback != null) {
                            if (task.getError() != null) {//如果有异常
                                callback.onNetError(0, task.getError());
                            } else {
                                ChatRoom resultChatRoom = task.getResult();
                                callback.onSuccessCallback(resultChatRoom);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }
        });
    }

    public static void exitChatRoom(final Context context, String chatId, final RequestCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", chatId);
        // Leaving goes through BusinessRequest.exitChatRoomList with the same roomId map that
        // joining uses.
        BusinessRequest.exitChatRoomList(context, params, new ModuleBusinessOnHttpListener(callback) {
            @Override
            public void onPayloadSuccess(Object payload) {
                // There is no Task hop here: the payload is ignored, and success is reported with
                // null on whatever thread invokes onPayloadSuccess.
                if (callback != null) {
                    callback.onSuccessCallback(null);
                }
            }
        });
    }

    public static void getChatRoomMsg(final Context context, String roomId, final RequestCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);

        BusinessRequest.getOneChatRoomOfflineMsg(context, params, new ModuleBusinessOnHttpListener(callback) {
            @Override
            public void onPayloadSuccess(final Object payload) {
                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // Offline messages are handed to OfflineMsgModule with an empty self code.
                        // A payload that is not a JSONArray fails this cast inside the task, and
                        // since the task returns null, the callback only learns of completion.
                        OfflineMsgModule.dealChatRoomOfflineMsg(context, "", (JSONArray) payload);
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        // An exception from the offline message handling is reported as a
                        // network error with code 0.
                        if (callback != null) {
                            if (task.getError() != null) {
                                callback.onNetError(0, task.getError());
                            } else {
                                callback.onSuccessCallback(null);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

}
