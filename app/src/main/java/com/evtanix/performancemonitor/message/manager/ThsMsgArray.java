/*
 * Keeps the last 100 monitored-message records in a ring buffer and reports them as Gson JSON,
 * oldest first, along with a snapshot of up to 101 messages still waiting in the main thread's
 * MessageQueue. Records come from getMsg, which recycles the record in the slot addMsg writes
 * next, are stored with addMsg and read back by getMsgArray. The pending list is read by
 * reflection on the queue's private head field and each Message's next link, with the Field
 * objects and the queue cached after first use.
 */
package com.evtanix.performancemonitor.message.manager;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.message.bean.ThsMonitorMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class ThsMsgArray {
    /**
     * Ring buffer size, and also how many next links are followed when reading pending messages.
     */
    private static final int MAX_MSG_COUNT = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Total number of addMsg calls, not a slot; the slot is always msgIndex % 100.
     */
    private int msgIndex = 0;
    private static ThsMsgArray instance=null;
    private ThsMonitorMsg[] msgArray= new ThsMonitorMsg[MAX_MSG_COUNT];
    public static synchronized ThsMsgArray getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107153, new Class[0], ThsMsgArray.class);
        if (result.isSupported) {
            return (ThsMsgArray) result.result;
        }else {
            if (instance==null){
                instance=new ThsMsgArray();
            }
            return instance;
        }
    }
    public void addMsg(ThsMonitorMsg monitorMsg) {
        // Overwrites the oldest slot once the buffer is full: the 105th add runs with msgIndex 104
        // and lands in slot 4, and the next add goes to slot 5.
        msgArray[msgIndex % msgArray.length] = monitorMsg;
        msgIndex++;
    }

    public ThsMonitorMsg getMsg(int traceId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(traceId)}, this, changeQuickRedirect, false, 107146, new Class[]{Integer.TYPE}, ThsMonitorMsg.class);
        if (result.isSupported) {
            return (ThsMonitorMsg) result.result;
        }
        // Picks the slot addMsg will fill next, which holds the oldest record once the buffer has
        // wrapped, and reuses that object through reset instead of allocating; the slot is not
        // reassigned and msgIndex does not move.
        int index=msgIndex % msgArray.length;
        ThsMonitorMsg monitorMsg=msgArray[index];
        if (monitorMsg==null){
            monitorMsg=new ThsMonitorMsg(traceId);
        }else {
            monitorMsg.reset(traceId);
        }
        return monitorMsg;
    }

    public JsonArray getMsgArray(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107147, new Class[0], JsonArray.class);
        if (result.isSupported) {
            return (JsonArray) result.result;
        } else {
            JsonArray array=new JsonArray();
            int id=0;
            // Two passes give oldest-to-newest order: with msgIndex 103, slots 3 to 99 (records 4
            // to 100) come first, then slots 0 to 2 (records 101 to 103). Empty slots are skipped
            // without using up an id, so ids run 0, 1, 2 without gaps.
            for (int i=msgIndex % msgArray.length;i<msgArray.length;i++){
                if (msgArray[i]!=null){
                    JsonObject jsonObject=msgArray[i].toJSONObject(id);
                    array.add(jsonObject);
                    id++;
                }
            }
            for (int i=0;i< msgIndex % msgArray.length;i++){
                if (msgArray[i]!=null){
                    JsonObject jsonObject=msgArray[i].toJSONObject(id);
                    array.add(jsonObject);
                    id++;
                }
            }
            return array;
        }

    }

    private MessageQueue messageQueue;
    public JsonArray getPendingMsgArray(){

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107148, new Class[0], JsonArray.class);
        if (result.isSupported) {
            return (JsonArray) result.result;
        }
        JsonArray array=new JsonArray();
        Message message=getMessage(getMessageQueue());
        // One clock reading for the whole walk, so every when value is relative to the same
        // moment.
        long startMillis=SystemClock.uptimeMillis();
        // The queue head gets id 0; if the queue is empty an empty JSON object is still added.
        array.add(getJSONObject(message,startMillis,0));
        // Follows at most 100 next links after the head, so the result has at most 101 entries;
        // null results add nothing.
        for (int i=0;i<MAX_MSG_COUNT;i++){
            message=getMessage(message);
            if (message!=null){
                JsonObject jsonObject=getJSONObject(message,startMillis,i+1);
                array.add(jsonObject);
            }
        }
        return array;

    }
    /**
     * Cached reflective handle for MessageQueue's mMessages, the head of its pending list.
     */
    private Field msgsFiles;
    private MessageQueue getMessageQueue(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107149, new Class[0], MessageQueue.class);
        if (result.isSupported) {
            return (MessageQueue) result.result;
        }else {
            if (messageQueue==null&&Looper.getMainLooper()!=null){
                Looper looper =  Looper.getMainLooper();
                // On the main thread Looper.myQueue returns this queue directly; elsewhere API 23
                // and later offer Looper.getQueue, and older releases need the private mQueue
                // field.
                if (looper == Looper.myLooper()) {
                    messageQueue= Looper.myQueue();
                }else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        messageQueue=looper.getQueue();
                    } else {
                        try {
                            Field field=looper.getClass().getDeclaredField("mQueue");
                            field.setAccessible(true);
                            messageQueue=(MessageQueue) field.get(looper);
                        }catch (Exception e){
                            PMLog.e(ThsLooperMonitor.TAG,"getMessageQueue",e);
                        }
                    }
                }
            }
        }
        return messageQueue;

    }

    private Message getMessage(MessageQueue messageQueue){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageQueue}, this, changeQuickRedirect, false, 107150, new Class[]{MessageQueue.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message msg=null;
        // The first call looks up and opens the field, then reads it; later calls only read. If
        // getDeclaredField fails, the cache stays null and the lookup is retried on the next call.
        if (msgsFiles==null){
            try{
                Class<?> messageQueueClass =  Class.forName("android.os.MessageQueue");
                msgsFiles=messageQueueClass.getDeclaredField("mMessages");
                msgsFiles.setAccessible(true);
                msg=(Message) msgsFiles.get(messageQueue);
            }catch (Exception e){
                PMLog.e(ThsLooperMonitor.TAG, "getMessage msgsFiles is null error", e);
            }
        }else {
                try{
                    msg=(Message) msgsFiles.get(messageQueue);
                }catch (Exception e){
                    msg=null;
                    PMLog.e(ThsLooperMonitor.TAG,"getMessage error,",e);
                }
        }

        return msg;
    }
    private Field messageNextFiled;
    /**
     * Same caching scheme as above, for Message.next, which links each pending message to the one
     * after it.
     */
    private Message getMessage(Message message){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 107152, new Class[]{Message.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message msg=null;
        if (messageNextFiled==null){
            try{
                Class<?> messageClass =  Class.forName("android.os.Message");
                messageNextFiled=messageClass.getDeclaredField("next");
                messageNextFiled.setAccessible(true);
                msg=(Message) messageNextFiled.get(message);

            }catch (Exception e){
                PMLog.e(ThsLooperMonitor.TAG, "getMessage by msg,messageNextFiled is null error,", e);
            }
        }else {
            try{
                msg=(Message) messageNextFiled.get(message);
            }catch (Exception e){
                msg=null;
                PMLog.e(ThsLooperMonitor.TAG,"getMessage by msg error,",e);
            }
        }
        return msg;
    }
    private JsonObject getJSONObject(Message message, long startTimeMillis,int id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, Long.valueOf(startTimeMillis), Integer.valueOf(id)}, this, changeQuickRedirect, false, 107151, new Class[]{Message.class, Long.TYPE, Integer.TYPE}, JsonObject.class);
        if (result.isSupported) {
            return (JsonObject) result.result;
        }
        JsonObject object=new JsonObject();
        if (message==null){
            return object;
        }
        // Milliseconds until the message is due, relative to startTimeMillis: when 10,500 with
        // start 10,000 gives 500, and a negative value means it is overdue.
        object.addProperty("when", message.getWhen()-startTimeMillis);

        // Callback, target and obj are added only when non-null, as their toString text.
        if (message.getCallback() != null) {
            object.addProperty("callback",message.getCallback().toString());
        }
        object.addProperty("what", message.what);
        if (message.getTarget()!=null){
            object.addProperty("target",message.getTarget().toString());
        }
        object.addProperty("barrier", message.arg1);
        object.addProperty("arg1", message.arg1);
        object.addProperty("arg2", message.arg2);
        if (message.obj!=null){
            object.addProperty("obj",message.obj.toString());
        }
        object.addProperty("id",id);
        return object;

    }

}
