/*
 * Schedules queued salvage orders for sending according to network state, and owns the thread pool
 * that also runs chunk uploads. Batch orders go into a priority queue that is sent on any
 * connection. Single orders go into a FIFO deque that is sent only on Wi-Fi. addOrder and the
 * network callbacks start one fixed-rate task per queue. That task drains orders through the
 * executor, pauses at the first order Utils.shouldSalvage rejects, and cancels itself once its
 * queue is empty. The queues, futures and started flags are changed only while this object's
 * monitor is held. onDestroy stores unsent orders as text before it cancels the tasks and shuts
 * down the pool.
 */
package com.zenvivo.android.b2c.xlog.task;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.b2c.xlog.core.ChunkInfo;
import com.zenvivo.android.b2c.xlog.log.XlogLog;
import com.zenvivo.android.b2c.xlog.net.NetworkChangeReceiver;
import com.zenvivo.android.b2c.xlog.upload.DefaultUploadXLogImpl;
import com.zenvivo.android.b2c.xlog.upload.IUploadXLog;
import com.zenvivo.android.b2c.xlog.upload.IXLogUploadAppInfo;
import com.zenvivo.android.b2c.xlog.upload.LogUploadTaskModel;
import com.zenvivo.android.b2c.xlog.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 *执行为发送文件请求管理器
 *
 */
public class SalvageTaskManager implements NetworkChangeReceiver.NetStateChangeObserver {

    private static final String TAG = "SalvageTaskManager";

    /**
     * Checked before each add: a queue holding more than this many orders loses one first. So with
     * 11 queued, one is dropped and the new order brings the count back to 11.
     */
    private static final int MAX_QUEUE_SIZE = 10;


    //实时发送队列
    private Queue<SalvageOrder> imOrderQueue = new PriorityQueue<>();
    //延时发送队列
    private Deque<SalvageOrder> delayOrderDeque = new LinkedList<>();
    //延时文件发送开关
    private volatile boolean delayTaskStarted = false;
    //即时文件发送开关
    private volatile boolean imTaskStarted = false;

    /**
     * Scheduling period used when there is no app info or it reports zero or less.
     */
    private static final int DEFAULT_INTERVAL_SECONDS = 10;

    /**
     * Core thread count of the scheduled pool, which is shared by both periodic tasks and every
     * chunk upload.
     */
    private static final int THREAD_POOL_SIZE = 10;

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile SalvageTaskManager INSTANCE;

    //线程池
    private ScheduledThreadPoolExecutor threadPool;

    /**
     * Handle of the running batch-queue task. It is null while stopped and is replaced or cleared
     * only under this object's monitor.
     */
    private ScheduledFuture<?> imTaskFuture;
    /**
     * Same for the Wi-Fi-only single-order task.
     */
    private ScheduledFuture<?> delayTaskFuture;

    /**
     * Receives every order that passes Utils.shouldSalvage; the helper below stores executed and
     * pending orders and per-batch chunk lists.
     */
    private SalvageTaskExecutor taskExecutor = new DefaultSalvageTaskExecutor();
    private SalvageTaskExecutorHelper taskExecutorHelper = new SalvageTaskExecutorHelper();

    /**
     * Registers for network changes on every construction, not only through getInstance; onDestroy
     * unregisters.
     */
    public SalvageTaskManager() {
        NetworkChangeReceiver.addObserver(this);
    }

    /**
     * Pool threads are named from this prefix, e.g. "pool_foreground-child-1",
     * "pool_foreground-child-2".
     */
    private static final String THREAD_NAME_PREFIX = "pool_foreground";


    /**
     * Runs on each tick of the Wi-Fi-only schedule. It takes single orders from the front of the
     * deque one at a time and hands each to the executor. An order that fails Utils.shouldSalvage
     * goes back to the front, so FIFO order is kept, and the pass ends so the rest wait for the
     * next tick.
     */
    private Runnable delayTaskRunnable = new Runnable() {
        @Override
        public void run() {
            XlogLog.logWarn(TAG, "mDelayTaskRunnable start... size = %s", delayOrderDeque.size());
            SalvageOrder task;
            while ((task = pollDelayOrder()) != null) {
                if (Utils.shouldSalvage(task)) {
                    XlogLog.logWarn(TAG, "mDelayTaskRunnable execute taskId= %s , isZip = %s ", task.getOrderId(), task.isZip());
                    taskExecutor.execute(task);
                } else {
                    // 未符合发送条件的发送任务，放回队列
                    synchronized (SalvageTaskManager.this) {
                        delayOrderDeque.addFirst(task);
                    }
                    break;
                }
            }
            // Checked under the monitor so a concurrent addOrder either lands before the check and
            // keeps the task alive, or lands after the stop, where executeDelayTask schedules a
            // new task.
            synchronized (SalvageTaskManager.this) {
                if (delayOrderDeque.isEmpty()) {
                    XlogLog.logWarn(TAG, "mDelayTaskRunnable start... mDelaySalvageOrderDeque.isEmpty()");
                    // Cancels this task's own future with cancel(false), so the current run
                    // finishes and no later run happens.
                    stopDelayTask();
                }
            }
        }
    };

    /**
     * Same loop for batch orders, polled in priority order. A rejected order is re-added to the
     * priority queue, which returns it to its ordered position rather than to the end.
     */
    private Runnable imTaskRunnable = new Runnable() {
        @Override
        public void run() {
            XlogLog.logWarn(TAG, "mImTaskRunnable start... size = %s", imOrderQueue.size());
            SalvageOrder task;
            while ((task = pollImOrder()) != null) {
                if (Utils.shouldSalvage(task)) {
                    XlogLog.logWarn(TAG, "mImTaskRunnable execute taskId= %s , isZip = %s", task.getOrderId(), task.isZip());
                    taskExecutor.execute(task);
                } else {
                    // 未符合发送条件的发送任务，放回队列
                    synchronized (SalvageTaskManager.this) {
                        imOrderQueue.add(task);
                    }
                    break;
                }
            }
            synchronized (SalvageTaskManager.this) {
                if (imOrderQueue.isEmpty()) {
                    XlogLog.logWarn(TAG, "mImTaskRunnable start... mSalvageOrderQueue.isEmpty()");
                    stopImTask();
                }
            }
        }
    };

    /**
     * Callers hold the monitor. cancel(false) does not interrupt a run in progress, and clearing
     * the flag lets executeDelayTask schedule again.
     */
    private void stopDelayTask() {
        if (delayTaskFuture != null) {
            delayTaskFuture.cancel(false);
            delayTaskFuture = null;
        }
        delayTaskStarted = false;
    }

    /**
     * Synchronized so that polling from a pool thread cannot race addOrder. It returns null on an
     * empty deque, which ends the runnable's loop.
     */
    private synchronized SalvageOrder pollDelayOrder() {
        return delayOrderDeque.pollFirst();
    }

    private synchronized SalvageOrder pollImOrder() {
        return imOrderQueue.poll();
    }

    private void stopImTask() {
        if (imTaskFuture != null) {
            imTaskFuture.cancel(false);
            imTaskFuture = null;
        }
        imTaskStarted = false;
    }


    /**
     * Joins every queued order's JSON with a trailing '#': orders A and B give "A#B#", and no
     * orders give an empty string. Copying the PriorityQueue into a list follows its iteration
     * order, which is not priority order. Runs under the monitor from onDestroy, before the tasks
     * are stopped.
     */
    private void cacheUnExecuteTask() {
        XlogLog.logWarn(TAG, "cacheUnExecuteTask");
        final Collection<SalvageOrder> orders = new ArrayList<>(imOrderQueue);
        orders.addAll(delayOrderDeque);
        StringBuilder sb = new StringBuilder();
        Iterator<SalvageOrder> it = orders.iterator();
        while (it.hasNext()) {
            SalvageOrder order = it.next();
            String orderJson = order.toJson();
            sb.append(orderJson);
            sb.append("#");
        }
        String joinedOrders = sb.toString();
        XlogLog.logWarn(TAG, "cacheUnExecuteTask, str= %s", joinedOrders);
        taskExecutorHelper.saveNotExecuted(joinedOrders);
    }


    /**
     * shutdownNow interrupts running workers and drops waiting tasks. The field is nulled so that
     * getThreadPool builds a fresh pool.
     */
    private void destroyThreadPool() {
        XlogLog.logWarn(TAG, "destroyThreadPool");
        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.shutdownNow();
        }
        threadPool = null;
    }


    /**
     * Called only with the monitor held. It schedules only when no task is running and the deque
     * has orders. The first run is immediate (delay 0), then repeats every getIntervalSeconds
     * seconds. Otherwise it just logs.
     */
    private void executeDelayTask() {
        if (!delayTaskStarted && !delayOrderDeque.isEmpty()) {
            XlogLog.logWarn(TAG, "start executeDelayTask");
            stopDelayTask();
            delayTaskFuture = getThreadPool().scheduleAtFixedRate(delayTaskRunnable, 0,
                    getIntervalSeconds(), TimeUnit.SECONDS);
            delayTaskStarted = true;
        } else {
            XlogLog.logError(TAG, "executeDelayTask isStartExecuteIntervalTask = %s, mDelaySalvageOrderDeque len = %s", delayTaskStarted, delayOrderDeque.size());
        }
    }

    /**
     * Same rules as executeDelayTask, for the batch queue.
     */
    private void executeImTask() {
        if (!imTaskStarted && !imOrderQueue.isEmpty()) {
            stopImTask();
            XlogLog.logWarn(TAG, "start executeImTask");
            imTaskFuture = getThreadPool().scheduleAtFixedRate(imTaskRunnable, 0, getIntervalSeconds(),
                    TimeUnit.SECONDS);
            imTaskStarted = true;
        } else {
            XlogLog.logError(TAG, "executeImTask is already isStartExecuteImTask = %s, queue len = %s", imTaskStarted, imOrderQueue.size());
        }
    }


    /**
     * Example: app info returning 30 gives 30; returning 0, or no app info at all, gives 10. The
     * value is read only when a task is scheduled, so a change applies the next time a task
     * starts.
     */
    private int getIntervalSeconds() {
        IXLogUploadAppInfo appInfo = Logan.getInstance().getAppInfo();
        if (appInfo != null && appInfo.getIntervalSeconds() > 0) {
            return appInfo.getIntervalSeconds();
        }
        return DEFAULT_INTERVAL_SECONDS;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from each building one.
     */
    public static SalvageTaskManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SalvageTaskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SalvageTaskManager();
                }
            }
        }
        return INSTANCE;
    }




    public void saveOrder(SalvageOrder order) {
        taskExecutorHelper.addExecuted(order);
    }

    /**
     * Runs the upload on the pool, not on the caller's thread. It uses the uploader set on Logan
     * when there is one, otherwise a new DefaultUploadXLogImpl per call, so that path's retry
     * counter starts at zero for every batch.
     */
    public void uploadLogChunks(@NonNull final List<ChunkInfo> chunkInfos, @NonNull final LogUploadTaskModel taskModel) {
        XlogLog.logWarn(TAG, "startUploadLogService chunkInfos=%s, taskModel=%s", chunkInfos.size(), taskModel.getBatchId());
        getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                IUploadXLog uploadXLog = Logan.getInstance().getUploader();
                if (uploadXLog != null) {
                    uploadXLog.uploadChunks(chunkInfos, taskModel);
                    XlogLog.logWarn(TAG, "startUploadLogService mUploadDelegate not null");
                } else {
                    new DefaultUploadXLogImpl().uploadChunks(chunkInfos, taskModel);
                }}
        });
    }

    /**
     * Wi-Fi lets both queues send.
     */
    @Override
    public synchronized void onWifiConnected() {
        XlogLog.logWarn(TAG, "onWifiConnect");
        executeImTask();
        executeDelayTask();
    }

    /**
     * Not synchronized itself; the lock is taken inside onWifiConnected.
     */
    @Override
    public void onBothConnected() {
        XlogLog.logWarn(TAG, "onBothConnect");
        onWifiConnected();
    }

    /**
     * On mobile data only batch orders are sent. The Wi-Fi-only task is cancelled and queued
     * single orders stay put until a Wi-Fi callback restarts them.
     */
    @Override
    public synchronized void onMobileConnected() {
        XlogLog.logWarn(TAG, "onMobileConnect");
        stopDelayTask();
        executeImTask();
    }

    /**
     * Both tasks are cancelled but the orders stay queued; the next connect callback restarts the
     * tasks.
     */
    @Override
    public synchronized void onDisconnected() {
        XlogLog.logWarn(TAG, "onDisconnect");
        stopImTask();
        stopDelayTask();
    }

    public void removeCachedChunks(Long batchId) {
        taskExecutorHelper.removeChunkInfos(batchId);
    }

    public void cacheOrder(SalvageOrder order) {
        if (order == null) {
            return;
        }
        taskExecutorHelper.removeExecuted(order);
    }

    /**
     * Batch orders go into the priority queue and single orders onto the deque's tail; an order
     * that is neither is ignored. On overflow the priority queue drops its head and the deque
     * drops its oldest entry. If the task is already running, starting it only logs.
     */
    public synchronized void addOrder(SalvageOrder order) {
        if (order.isBatch()) {
            if (imOrderQueue.size() > MAX_QUEUE_SIZE) {
                XlogLog.logError(TAG, "executeImTask %s out of limit %s", order, imOrderQueue.size());
                imOrderQueue.poll();
            }
            imOrderQueue.offer(order);
            executeImTask();
        } else if (order.isSingle()) {
            if (delayOrderDeque.size() > MAX_QUEUE_SIZE) {
                XlogLog.logError(TAG, "executeWifiTask %s out of limit %s", order, delayOrderDeque.size());
                delayOrderDeque.pollFirst();
            }
            delayOrderDeque.offerLast(order);
            executeDelayTask();
        }
    }

    /**
     * Holds the monitor across the whole list, so a running tick cannot poll between additions.
     */
    public synchronized void addOrders(List<SalvageOrder> orders) {
        for (SalvageOrder order : orders) {
            addOrder(order);
        }
    }

    public void saveOrders(List<SalvageOrder> orders) {
        taskExecutorHelper.filterValidOrders(orders);
    }

    public void saveChunks(Long batchId, List<ChunkInfo> list) {
        taskExecutorHelper.addChunkInfos(batchId, list);
    }

    /**
     * A null from the helper becomes a new empty list, so callers can iterate without a null
     * check.
     */
    @NonNull
    public List<ChunkInfo> getChunkInfos(Long batchId) {
        List<ChunkInfo> result = taskExecutorHelper.getChunkInfos(batchId);
        if (result == null) {
            return new ArrayList<>();
        }
        return result;
    }

    public List<SalvageOrder> getCachedOrders() {
        return taskExecutorHelper.loadLastExecuted();
    }

    public List<SalvageOrder> getPendingOrders() {
        return taskExecutorHelper.loadNotExecuted();
    }

    /**
     * 获取自定义线程池
     */
    public ScheduledThreadPoolExecutor getThreadPool() {
        // Built lazily, and rebuilt after destroyThreadPool or any other shutdown.
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = new ScheduledThreadPoolExecutor(THREAD_POOL_SIZE, new ThreadFactory() {
                private final AtomicInteger threadNumber = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, THREAD_NAME_PREFIX + "-child-" + threadNumber.getAndIncrement());
                }
            });
            // With both policies false, no delayed or periodic task runs once the pool is shut
            // down.
            threadPool.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            threadPool.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        }
        // Removes futures cancelled by stopImTask or stopDelayTask that are still waiting in the
        // work queue; runs on every call.
        threadPool.purge(); // 清除队列中已取消的任务
        return threadPool;
    }

    /**
     * Unregisters first so that no network callback can restart a task. It then saves unsent
     * orders while the queues still hold them, cancels both tasks, clears the helper and shuts
     * down the pool. A later getThreadPool call creates a new pool.
     */
    public synchronized void onDestroy() {
        XlogLog.logWarn(TAG, "onDestroy");
        NetworkChangeReceiver.removeObserver(this);
        cacheUnExecuteTask();
        stopDelayTask();
        stopImTask();
        taskExecutorHelper.clear();
        destroyThreadPool();
    }
}
