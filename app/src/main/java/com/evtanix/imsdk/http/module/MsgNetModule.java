/*
 * Withdraws a sent message: withDrawMsg posts the withdrawal to the server and, only after payload
 * success, rewrites the local message as a withdraw command and persists it. The rewrite and
 * database update run on the Bolts background executor. The caller's callback then fires on the UI
 * executor with either the error (code 0) or the same Message instance, now modified. Request
 * failures are left to ModuleBusinessOnHttpListener, which receives the callback.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class MsgNetModule {
    private static final String TAG = "MsgNetModule";

    /**
     * Request fields come from the message's routing data. originTimestamp is the send time as a
     * string, so a stime of 42 is sent as "42".
     */
    public static void withDrawMsg(final Context context, final Message message, final RequestCallback<Message> withDrawCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", message.getRtype());
        params.put("targetId", message.getRid());
        params.put("targetName", message.getRname());
        params.put("msgId", message.getMid());
        params.put("originTimestamp", message.getStime()+"");

        BusinessRequest.withDrawMsg(context, params, new ModuleBusinessOnHttpListener(withDrawCallback){
            @Override
            public void onPayloadSuccess(Object data) {

                // The callable is typed Group but returns null; the continuation looks only at the
                // error.
                Task.call(new Callable<Group>() {
                    @Override
                    public Group call() throws Exception {
                        HXIMLogger.get().debug("MsgNetModule withDrawMsg:onPayloadSuccess:!", null);
                        // The message is changed in memory before the user check. If no user info
                        // is cached, the change is persisted without the operator details.
                        message.setMtype("withdraw");
                        message.setPt("cmd");
                        UserInfo userInfo = ImMemoryManager.getInstance().getUserInfo(context);
                        JSONObject jsonObject = new JSONObject();
                        if (userInfo == null) {
                            HXIMLogger.get().debug("BaseRequest: addBasicParam:userInfo is null>error!",null);
                        } else {
                            jsonObject.put("operator", userInfo.getUserCid());
                            jsonObject.put("operatorName", userInfo.getUserName());
                        }
                        // Ext carries the operator JSON, which is empty when no user is cached,
                        // and the original content is cleared so the withdrawn text is no longer
                        // stored.
                        message.getBody().setExt(jsonObject.toString());
                        message.getBody().setContent("");
                        message.setmJSONObject(jsonObject);
                        // Persisting after all field changes means the stored row reflects the
                        // full withdraw state in one update.
                        HXIMClient.get().getPersistence().getMessageDao().updateMessage(context, message);
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Group, Object>() {
                    @Override
                    public Object then(Task<Group> task) throws Exception {

                        if (withDrawCallback != null) {
                            if (task.getError() != null) {
                                withDrawCallback.onNetError(0, task.getError());
                            } else {
                                    // The callback receives the caller's own Message object,
                                    // already changed in place.
                                    withDrawCallback.onSuccessCallback(message);
                                }

                        }
                        return null;
                    }

                }, Task.UI_THREAD_EXECUTOR);


            }
        });
    }
}
