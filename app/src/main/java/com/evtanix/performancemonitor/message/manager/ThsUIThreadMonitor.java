/*
 * Measures how long each main-looper message takes and turns the timings into ThsMonitorMsg
 * records in ThsMsgArray. Dispatch start and end callbacks from ThsLooperMonitor fill the shared
 * dispatchTimeMs slots. At dispatch end, a message that is slow or carries a pending system
 * message gets its own record. Shorter messages are merged into one running historyMessage. Idle
 * callbacks mark idle periods, which are recorded when the next dispatch begins, and getMsgEndInfo
 * closes the current message and serializes everything as JSON. init must run with monitoring
 * enabled before any callbacks or reports do anything.
 */
package com.evtanix.performancemonitor.message.manager;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.message.bean.ThsIdleMessage;
import com.evtanix.performancemonitor.message.bean.ThsMonitorMsg;
import com.evtanix.performancemonitor.message.bean.ThsServerMessage;
import com.evtanix.performancemonitor.message.hook.ThsHackCallback;
import com.evtanix.performancemonitor.message.listener.ThsLooperDispatchListener;
import com.evtanix.performancemonitor.message.listener.ThsLooperIdleListener;
import com.evtanix.performancemonitor.message.listener.ThsSystemMessageListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Field;

public class ThsUIThreadMonitor implements ThsSystemMessageListener {
    public static final String TAG = "ThsUIThreadMonitor";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Slot 0 and slot 1 hold the start and end of the current dispatch in milliseconds, taken from
     * nanoTime. Slot 2 and slot 3 hold the thread CPU time at start and end. Every record is built
     * from these four values.
     */
    private long[] dispatchTimeMs = new long[4];
    /**
     * Divides nanoTime to get milliseconds: 5,000,000,000 ns / 1,000,000 = 5000 ms.
     */
    private static final int TIME_UNIT = 1000000; // 1ms=1000*1000ns
    private static final int MESSAGE_COST_TIME = 300;// 300ms

    /**
     * Holds "onDispatchStart:" or "onDispatchEnd:" plus the task name, so a report can show
     * whether a message was still running.
     */
    private String currTaskName;
    /**
     * Set by transData and consumed and cleared at the next dispatch end, so it applies to at most
     * one message.
     */
    private ThsServerMessage serverMessage;
    /**
     * Accumulates consecutive fast messages until their combined span exceeds 300 ms or a slow
     * message or idle period forces it out.
     */
    private ThsMonitorMsg historyMessage;
    private static final int IDLE_SPEED_TIME = 300;// 300ms
    /**
     * Stays null until the first idle callback, so idleReset and idleStart do nothing before then.
     */
    private ThsIdleMessage thsIdleMessage;

    /**
     * When false, init registers nothing and getMsgEndInfo and saveCPUInfo return early.
     */
    private boolean startMessage;

    /**
     * 开始统计
     */
    private void dispatchStart(String taskName) {
        // Each PatchProxy check runs a replacement implementation when one is supported and skips
        // the body below.
        if (PatchProxy.proxy(new Object[]{taskName}, this, changeQuickRedirect, false, 107167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An idle span over 300 ms ends the merged history first, so records stay in time order:
        // history, then idle, then the new message.
        if (hadIdle()) {
            handleHistoryMessage();// zip history message
            handleIdleMessage();
        }
        // Cleared on every dispatch, so the next idle callback starts timing a fresh idle period.
        idleReset();
        currTaskName = "onDispatchStart:" + taskName;
        dispatchTimeMs[0] = System.nanoTime() / TIME_UNIT;
        dispatchTimeMs[2] = SystemClock.currentThreadTimeMillis();
    }

    /**
     * 重置空闲状态
     */
    private void idleReset() {
        if (null == thsIdleMessage) {
            return;
        }
        thsIdleMessage.idleStart = false;
        thsIdleMessage.msg = null;
        thsIdleMessage.start = -1L;
    }

    /**
     * 开始空闲消息
     */
    private void idleStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == thsIdleMessage) {
            return;
        }
        thsIdleMessage.idleStart = true;
        thsIdleMessage.msg = "no message running";
        // Only the first idle callback after a dispatch sets this, because queueIdle checks
        // idleStart first, so start marks when idling began.
        thsIdleMessage.start = System.nanoTime() / TIME_UNIT;
    }

    private boolean hadIdle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107172, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The threshold is 300 ms: idle from 10,000 to 10,450 ms counts (450 > 300), while 200 ms
        // of idle is discarded and history keeps merging.
        return null != thsIdleMessage && thsIdleMessage.idleStart && thsIdleMessage.start > 0L && (System.nanoTime() / TIME_UNIT) - thsIdleMessage.start > 300;
    }

    /**
     * 处理历史消息
     */
    private void handleHistoryMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == historyMessage) {
            return;
        }
        // After handing the record to ThsMsgArray, the field is cleared so the next fast message
        // starts a new merged record.
        ThsMsgArray.getInstance().addMsg(historyMessage);
        historyMessage = null;
    }

    /**
     * 让空闲是被监控到
     */
    private void handleIdleMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != thsIdleMessage && thsIdleMessage.idleStart && thsIdleMessage.start > 0L) {
            // The idle record spans from the idle start to now, which is also the moment the next
            // message begins.
            ThsMonitorMsg msg = ThsMsgArray.getInstance().getMsg(1);
            msg.start = thsIdleMessage.start;
            msg.msg = thsIdleMessage.msg;
            msg.end = System.nanoTime() / TIME_UNIT;
            msg.duration = msg.end - msg.start;
            ThsMsgArray.getInstance().addMsg(msg);
        }
    }

    /**
     * 任务执行结束
     */
    private void dispatchEnd(String taskName) {
        if (PatchProxy.proxy(new Object[]{taskName}, this, changeQuickRedirect, false, 107168, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the end is recorded, so currTaskName shows the end state once the message has
        // finished.
        currTaskName = "onDispatchEnd:" + taskName;
        dispatchEndChild(taskName);
    }

    /**
     * 任务执行结束的统计处理
     */
    private void dispatchEndChild(String taskName) {
        if (PatchProxy.proxy(new Object[]{taskName}, this, changeQuickRedirect, false, 107170, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the end slots are rewritten, so an ANR close-out measures from the still-running
        // message's start to now.
        dispatchTimeMs[1] = System.nanoTime() / TIME_UNIT;
        dispatchTimeMs[3] = SystemClock.currentThreadTimeMillis();
        long duration = dispatchTimeMs[1] - dispatchTimeMs[0];

        // A pending system message gets its own record even if it was fast. The merged history is
        // flushed first so it precedes that record.
        if (duration > MESSAGE_COST_TIME || null != serverMessage) {
            handleHistoryMessage();
            if (null != serverMessage) {
                handlerServerMessage(taskName, duration, serverMessage);
                serverMessage = null;
            } else {
                handlerMoreCostMessage(taskName, duration);
            }
        } else {
            zipMessage(taskName, duration);
        }
    }

    /**
     * anr结束，使用上一个消息
     */
    private void dispatchANREnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reuses the normal end path for whatever message is in progress. The name embeds
        // currTaskName, which still reads "onDispatchStart:" while a message runs.
        dispatchEndChild("ANR:--->" + currTaskName);
    }

    /**
     * Merges fast messages into historyMessage. start and threadStart come from the first message,
     * while end, lastDuration and count come from the latest. Messages at 0–120, 130–250 and
     * 260–380 ms give a duration of 380, which is over 300, so the third one pushes the record and
     * resets it. Gaps between messages count toward the span.
     */
    private void zipMessage(String taskName, long duration) {
        if (PatchProxy.proxy(new Object[]{taskName, new Long(duration)}, this, changeQuickRedirect, false, 107176, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == historyMessage) {
            historyMessage = ThsMsgArray.getInstance().getMsg(4);
            historyMessage.start = dispatchTimeMs[0];
            historyMessage.threadStart = dispatchTimeMs[2];
        }
        historyMessage.msg = taskName;
        historyMessage.messageCount++;
        historyMessage.end = dispatchTimeMs[1];
        historyMessage.duration = historyMessage.end - historyMessage.start;
        historyMessage.lastDuration = duration;
        historyMessage.threadEnd = dispatchTimeMs[3];
        historyMessage.threadDuration = historyMessage.threadEnd - historyMessage.threadStart;

        if (historyMessage.duration > MESSAGE_COST_TIME) {
            ThsMsgArray.getInstance().addMsg(historyMessage);
            historyMessage = null;
        }
    }

    /**
     * Fills a single-message record from dispatchTimeMs. messageCount is incremented on whatever
     * value the obtained message already holds.
     */
    private void initMonitorMsg(String taskName, long duration, ThsMonitorMsg msg) {
        msg.start = dispatchTimeMs[0];
        msg.threadStart = dispatchTimeMs[2];

        msg.msg = taskName;
        msg.messageCount++;
        msg.end = dispatchTimeMs[1];
        msg.duration = msg.end - msg.start;
        msg.lastDuration = duration;
        msg.threadEnd = dispatchTimeMs[3];
        msg.threadDuration = msg.threadEnd - msg.threadStart;
    }

    private void handlerServerMessage(String taskName, long duration, ThsServerMessage serverMessage) {
        if (PatchProxy.proxy(new Object[]{taskName, new Long(duration), serverMessage}, this, changeQuickRedirect, false, 107174, new Class[]{String.class, Long.TYPE, ThsServerMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = 2;
        ThsMonitorMsg msg = ThsMsgArray.getInstance().getMsg(i);
        initMonitorMsg(taskName, duration, msg);

        // Copies the fields captured by the hooked system Handler callback onto the timing record.
        msg.service_name = serverMessage.service_name;
        msg.service_what = serverMessage.service_what;
        msg.service_time = serverMessage.service_time;
        msg.service_thread = serverMessage.service_thread;
        msg.service_token = serverMessage.service_token;

        ThsMsgArray.getInstance().addMsg(msg);
    }

    private void handlerMoreCostMessage(String taskName, long duration) {
        if (PatchProxy.proxy(new Object[]{taskName, new Long(duration)}, this, changeQuickRedirect, false, 107175, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int i = 3;
        ThsMonitorMsg msg = ThsMsgArray.getInstance().getMsg(i);
        initMonitorMsg(taskName, duration, msg);
        ThsMsgArray.getInstance().addMsg(msg);
    }

    private static ThsUIThreadMonitor instance;

    /**
     * Lazily creates one shared instance, with creation serialized by the class lock.
     */
    public synchronized static ThsUIThreadMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107180, new Class[0], ThsUIThreadMonitor.class);
        if (result.isSupported) {
            return (ThsUIThreadMonitor) result.result;
        }
        if (null == instance) {
            instance = new ThsUIThreadMonitor();
        }
        return instance;
    }

    /**
     * 替换ActivityThread中mH的Handler.Callback，用于拦截系统消息
     */
    public static void hackSysHandlerCallback(ThsSystemMessageListener systemMsgListener) {
        if (PatchProxy.proxy(new Object[]{systemMsgListener}, null, changeQuickRedirect, true, 107177, new Class[]{ThsSystemMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reflection path: the static sCurrentActivityThread, then its mH Handler, then the
            // mCallback field declared on Handler. The original callback is wrapped in
            // ThsHackCallback, which reports to systemMsgListener.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field declaredField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            declaredField.setAccessible(true);
            // The field is static, so the argument passed to get is ignored.
            Object activityThread = declaredField.get(activityThreadClass);
            Field mH = activityThreadClass.getDeclaredField("mH");
            mH.setAccessible(true);
            Object handler = mH.get(activityThread);
            Class<?> handlerClass = handler.getClass();
            // 这里的Handler其实是它的子类H
            handlerClass = handlerClass.getSuperclass();
            if (null != handlerClass) {
                Field callback = handlerClass.getDeclaredField("mCallback");
                callback.setAccessible(true);
                Handler.Callback originalCallback = (Handler.Callback) callback.get(handler);
                callback.set(handler, new ThsHackCallback(originalCallback, systemMsgListener));
            }
        } catch (Exception e) {
            // Any failure along the chain is only logged, leaving the system handler unhooked
            // while looper monitoring continues.
            PMLog.e("ths_sign_info", "hook system handler err! " + (e.getCause() != null ? e.getCause() : e).toString());
        }

    }

    public String getMsgEndInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107178, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!startMessage) {
            return "";
        }
        // Closing the running message first means its elapsed time so far appears in MsgArray.
        // This also changes the merged history state.
        getInstance().dispatchANREnd();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CurrMsg", currTaskName);
        jsonObject.add("MsgArray", ThsMsgArray.getInstance().getMsgArray());
        jsonObject.add("PendingMsgArray", ThsMsgArray.getInstance().getPendingMsgArray());
        return ThsSystemAnrMessage.getInstance().getGson().toJson(jsonObject);
    }

    /**
     * Order matters: ThsLooperMonitor is initialized before listeners are registered. The system
     * handler hook passes this so transData receives system messages. The ANR helper is
     * initialized last.
     */
    public void init(Context context, boolean startMessage) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(startMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107165, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.startMessage = startMessage;
        if (!startMessage) {
            return;
        }
        PMLog.e("ths_sign_info", "start ThsUIThreadMonitor");
        ThsLooperMonitor.init();
        ThsLooperMonitor.registerIdle(new ThsLooperIdleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.performancemonitor.message.listener.ThsLooperIdleListener
            public boolean queueIdle() {
                // Every call returns true, whether or not an idle period was already open.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107181, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Created on first idle, which makes the idle helpers above active from then on.
                if (null == thsIdleMessage) {
                    thsIdleMessage = new ThsIdleMessage();
                }
                if (!thsIdleMessage.idleStart) {
                    idleStart();
                }
                return true;
            }
        });
        ThsLooperMonitor.register(new ThsLooperDispatchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.performancemonitor.message.listener.ThsLooperDispatchListener
            public boolean isValid() {
                // Always reports itself valid, so ThsLooperMonitor has no condition to drop this
                // listener on.
                return true;
            }

            @Override // com.evtanix.performancemonitor.message.listener.ThsLooperDispatchListener
            public void dispatchStart(String taskName) {
                if (PatchProxy.proxy(new Object[]{taskName}, this, changeQuickRedirect, false, 107182, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards to the outer private method, since the listener methods shadow the
                // outer names.
                ThsUIThreadMonitor.this.dispatchStart(taskName);
            }

            @Override // com.evtanix.performancemonitor.message.listener.ThsLooperDispatchListener
            public void dispatchEnd(String taskName) {
                if (PatchProxy.proxy(new Object[]{taskName}, this, changeQuickRedirect, false, 107183, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ThsUIThreadMonitor.this.dispatchEnd(taskName);
            }
        });
        hackSysHandlerCallback(this);
        ThsSystemAnrMessage.getInstance().init(context);
    }

    /**
     * Does nothing unless monitoring was enabled in init and the file exists. Otherwise it enables
     * thread capture and records the path in ThsSystemAnrMessage.
     */
    public void saveCPUInfo(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 107179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!startMessage) {
            return;
        }
        if (!new File(filePath).exists()) {
            return;
        }
        ThsSystemAnrMessage.getInstance().setOpenThread(true);
        ThsSystemAnrMessage.getInstance().setAnrFilePath(filePath);
    }

    @Override // com.evtanix.performancemonitor.message.listener.ThsSystemMessageListener
    public void transData(ThsServerMessage serverMessage) {
        // A later message arriving before the current dispatch ends overwrites this one, so only
        // the last one is attached.
        this.serverMessage = serverMessage;
    }
}
