/*
 * Runs queued jobs one at a time on one AsyncTask worker and routes their UI updates to the main
 * thread. enqueue adds an UpdateAsyncStruct. doInBackground waits on the queue's monitor, takes
 * the head in FIFO order and calls execute4, which does the slow work and calls publish.
 * onProgressUpdate then calls onUpdate on the main thread, and only a true result releases the
 * next job; the shared ready flag enforces that order.
 */
package com.evtanix.ifind.market.detail.manager;

import android.os.AsyncTask;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

/**
 * 任务以队列的形式保存;
 * 耗时任务通过外部类的耗时方法在子线程中实现，更新view通过onUpdate方法回调至主线程;
 */
public class AndroidUpdateAsyncTask extends AsyncTask<Void, Object, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 实例
    private static AndroidUpdateAsyncTask instance;
    // 队列
    private Vector<UpdateAsyncStruct> queue = new Vector<>();
    // 任务状态，子线程中任务是否执行完成的标志位
    private volatile boolean ready = true;
    // set by stop(); the worker leaves its loop instead of waiting again
    private volatile boolean stopped = false;
    // 任务实体
    private UpdateAsyncStruct currentStruct;

    private AndroidUpdateAsyncTask() {
    }

    /**
     * 获取类对象
     */
    public static AndroidUpdateAsyncTask getInstance() {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74325, new Class[0],
              AndroidUpdateAsyncTask.class);
        if (proxy.isSupported) {
            return (AndroidUpdateAsyncTask) proxy.result;
        }
        // An AsyncTask runs only once, so a new one is created and started when none exists or the
        // last one has finished. AsyncTask.execute must be called on the main thread, so calls
        // that may create an instance belong there.
        if (instance == null || instance.getStatus() == Status.FINISHED) {
            instance = new AndroidUpdateAsyncTask();
            instance.execute(new Void[0]);
        }
        return instance;
    }

    public interface UpdateAsyncInterface {
        /**
         * 任务执行
         * @param data
         * @param task
         */
        void execute4(StuffBaseStruct data, AndroidUpdateAsyncTask task);
        boolean isCancelled();
        /**
         * publish完成后 更新ui
         * @param values
         * @return boolean: 返回true,类的currentStruct置空, 不再走执行过的onUpdate
         *                  返回false,不置空,再次走执行过的onUpdate
         */
        boolean onUpdate(Object... values);
    }

    public static class UpdateAsyncStruct {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 数据
        private StuffBaseStruct data;
        // 回调，用于异步
        private UpdateAsyncInterface callback;

        public UpdateAsyncStruct(StuffBaseStruct data, UpdateAsyncInterface callback) {
            this.data = data;
            this.callback = callback;
        }
    }

    private void wakeWorker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (queue) {
            queue.notify();
        }
    }

    public static void stop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting stopped, emptying the queue and notifying make a waiting worker break out
        // instead of sleeping again. Dropping the static reference lets the next getInstance start
        // a fresh task.
        if (instance != null) {
            instance.stopped = true;
            instance.queue.removeAllElements();
            instance.wakeWorker();
        }
        instance = null;
    }

    public void enqueue(UpdateAsyncStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74329, new Class[]{UpdateAsyncStruct.class},
              Void.TYPE).isSupported) {
            return;
        }
        if (struct == null) {
            return;
        }
        queue.add(struct);
        // While a job is in flight no notify is sent; onProgressUpdate wakes the worker once that
        // job's update is accepted.
        if(ready) {//默认为true
            wakeWorker();
        }
    }

    /**
     * 子线程执行耗时任务，直接回调或通过publish传值回调
     * @param voids
     * @return
     */
    @Override
    public Void doInBackground(Void... voids) {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 74326, new Class[]{Void[].class},
              Void.class);
        if (proxy.isSupported) {
            return (Void) proxy.result;
        }
        int index = 0;
        while (true) {
            synchronized (queue) {
                if(!stopped && ((queue != null && queue.isEmpty()) || !ready)) {
                    try {
                        if (queue != null) {
                            queue.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Leaving the loop on an empty queue finishes the task; getInstance then sees
                // FINISHED and starts a new one.
                if(stopped || queue == null || queue.isEmpty()) {
                    break;
                }

                // ready is cleared inside the lock, before execute4 runs, so enqueue calls made
                // during the job do not notify.
                ready = false;
                currentStruct = queue.remove(index);
            }
            StuffBaseStruct data = currentStruct.data;
            UpdateAsyncInterface callback = currentStruct.callback;
            if(callback.isCancelled()) {
                currentStruct = null;
                ready = true;
            } else {
                try {
                    callback.execute4(data, this);
                }catch(Exception e) {
                    e.printStackTrace();
                    // Restoring ready lets the next job run even though this job never published;
                    // a cancelled job is passed over the same way.
                    ready = true;
                }
            }
        }
        return null;
    }

    public void publish(Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 74330, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        publishProgress(args);
    }

    /**
     * 更新ui
     * @param args
     */
    @Override
    public void onProgressUpdate(Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 74328, new Class[]{Object[].class},
              Void.TYPE).isSupported) {
            return;
        }
        UpdateAsyncStruct struct = currentStruct;
        if (struct != null) {
            // A false result keeps this job current and ready false, so the next publish calls the
            // same onUpdate again and the queue stays held.
            if(!struct.callback.onUpdate(args)) {
                return;
            }
            currentStruct = null;
        }

        // Also reached when there is no current job; the worker is notified only if jobs are
        // waiting.
        ready = true;
        if(!queue.isEmpty()) {
            wakeWorker();
        }
    }
}
