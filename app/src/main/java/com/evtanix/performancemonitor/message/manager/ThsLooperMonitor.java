/*
 * Hooks the main thread's Looper in two ways: it swaps the Looper's message-logging Printer for a
 * ThsLooperPrinter that chains to whatever Printer was set before, and it adds itself as an
 * IdleHandler on the Looper's queue. Each line the Looper logs is passed to the old Printer and,
 * when it begins with '>' or '<', becomes a start or end event for the registered
 * ThsLooperDispatchListeners. Idle moments go to at most one ThsLooperIdleListener. init must run
 * before the static register, registerIdle and unregisterIdle calls, because they all go through
 * sMainMonitor, and onRelease undoes both hooks.
 */
package com.evtanix.performancemonitor.message.manager;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Printer;

import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.message.listener.ThsLooperDispatchListener;
import com.evtanix.performancemonitor.message.listener.ThsLooperIdleListener;
import com.evtanix.performancemonitor.message.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Iterator;

public class ThsLooperMonitor implements  MessageQueue.IdleHandler{
    public static final String TAG="ths_sign_info";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single monitor for the main Looper, created lazily by init and never reassigned afterwards,
     * so onRelease leaves it in place.
     */
    private static ThsLooperMonitor sMainMonitor=null;
    //在监控执行的UI线程的队列中如果出现UI线程闲置的时候则会被执行该方法
    private ThsLooperIdleListener idleListener;
    /**
     * The Printer this monitor installed; null before setPrinter runs and after onRelease, which
     * is how onRelease tells whether there is anything to undo.
     */
    private ThsLooperPrinter printer;
    private Looper looper;
    /**
     * Dispatch listeners; every access, including the iteration in ThsLooperPrinter.dispatch,
     * locks this set, so adds or removes from another thread wait for a dispatch in progress.
     */
    private final HashSet<ThsLooperDispatchListener> listeners=new HashSet<>();
    public static void init(){
        // When PatchProxy reports the call as supported, the method returns without running its
        // body; the same guard opens most methods below, each with its own numeric id.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sMainMonitor == null) {
            sMainMonitor = new ThsLooperMonitor(Looper.getMainLooper());
        }
    }
    private ThsLooperMonitor(Looper looper) {
        this.looper=looper;
        //设置UI线程中的log的消息的打印（这里面的内容都是UI上的日志信息）
        setPrinter();
        //为UI线程中的**闲置**的空闲的进行的任务的过程添加IdleHandler
        addIdleHandler(looper);

        PMLog.e(TAG,"start ThsLooperMonitor");
    }
    private void addListener(ThsLooperDispatchListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 107137, new Class[]{ThsLooperDispatchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners){
            listeners.add(listener);
        }
    }
    private  static boolean isReflectLoggingError=false;
    private synchronized void setPrinter(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Printer originPrinter=null;

        try{
            if (!isReflectLoggingError){
                // Looper keeps its Printer in the private mLogging field with no public getter, so
                // it is read by reflection to be chained rather than lost.
                originPrinter=(Printer) ReflectUtils.get(looper.getClass(), "mLogging", looper);
                //如果下面是为空则是放行向下执行的
                if (originPrinter==printer&&printer!=null){
                    // Our printer is still installed; reinstalling would wrap it in a second
                    // ThsLooperPrinter and dispatch each line twice.
                    return ;
                }
                if (printersNotNull(originPrinter,printer)){
                    //相等的话，则是已经设置好了，对于printer的值不在添加
                    if (printersNameIsSame( originPrinter,printer)){
                        // Same class name but a different object, for example a copy loaded by
                        // another class loader as the warning says; it is left in place instead of
                        // being wrapped.
                        PMLog.w(TAG, "LooperPrinter might be loaded by different classloader, my = " +
                                printer.getClass().getClassLoader() + ", other = "+ originPrinter.getClass().getClassLoader());
                        return ;
                    }
                }
            }
        }catch (Exception e ){
            // A reflection failure lands here with originPrinter still null, so the new printer
            // gets no Printer to chain to, and the static flag stops later calls from retrying.
            isReflectLoggingError=true;
            PMLog.e(TAG, "[resetPrinter] %s", e);
        }
        if (printer!=null){
            PMLog.w(TAG, "maybe thread:" + looper.getThread().getName()
                    + " printer[" + printer + "] was replace other[" + originPrinter + "]!");
        }
        printer=new ThsLooperPrinter(originPrinter);
        looper.setMessageLogging(printer);
        if (originPrinter!=null){
            PMLog.i(TAG, "reset printer, originPrinter[" + originPrinter + "] in " + looper.getThread().getName());
        }

    }
    private boolean printersNameIsSame(Printer originPrinter,ThsLooperPrinter targetPrinter){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originPrinter, targetPrinter}, this, changeQuickRedirect, false, 107134, new Class[]{Printer.class, ThsLooperPrinter.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return originPrinter.getClass().getName().equals(targetPrinter.getClass().getName());
    }

    private boolean printersNotNull(Printer originPrinter,ThsLooperPrinter targetPrinter){
        //两个都不为空
        return originPrinter!=null
                &&targetPrinter!=null;
    }

    static void register(ThsLooperDispatchListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 107139, new Class[]{ThsLooperDispatchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // sMainMonitor is null until init runs, so init must come first here and in registerIdle
        // and unregisterIdle.
        sMainMonitor.addListener(listener);
    }
    static void registerIdle(ThsLooperIdleListener idleListener){
        if (PatchProxy.proxy(new Object[]{idleListener}, null, changeQuickRedirect, true, 107140, new Class[]{ThsLooperIdleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        sMainMonitor.setIdleListener(idleListener);
    }
    private synchronized void addIdleHandler(Looper looper) {
        if (PatchProxy.proxy(new Object[]{looper}, this, changeQuickRedirect, false, 107135, new Class[]{Looper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looper.getQueue is public only from API 23; older releases need the private mQueue
        // field, and if that read fails idle callbacks never arrive.
        if (Build.VERSION.SDK_INT >= 23) {
            //执行当前系统通过Looper和当前的也可以
            looper.getQueue().addIdleHandler(this);
        } else {
            try {
                MessageQueue mQueue=(MessageQueue) ReflectUtils.get(looper.getClass(), "mQueue",looper);
                //添加MessageQueue对于当前的IdleHandler的对象的添加
                mQueue.addIdleHandler(this);
            }catch (Exception e){
                PMLog.e(TAG,"add Idle error,",e);
            }

        }
    }
    private synchronized void removeIdleHandler(Looper looper){
        if (PatchProxy.proxy(new Object[]{looper}, this, changeQuickRedirect, false, 107143, new Class[]{Looper.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            looper.getQueue().removeIdleHandler(this);
        }else{
            try {
                MessageQueue mQueue=(MessageQueue) ReflectUtils.get(looper.getClass(), "mQueue",looper);
                mQueue.removeIdleHandler(this);
            }catch (Exception e){
                PMLog.e(TAG, "[removeIdleHandler] %s", e);
            }
        }
    }
    static void unregisterIdle(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sMainMonitor.removeIdleListener();
    }

    /**
     * Clears the listener but keeps the IdleHandler registered, so queueIdle keeps returning true
     * until a new listener is set.
     */
    private void removeIdleListener(){
        this.idleListener=null;
    }

    private void setIdleListener(ThsLooperIdleListener idleListener){
        this.idleListener=idleListener;
    }

    @Override
    public boolean queueIdle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107136, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ThsLooperIdleListener idleListener = this.idleListener;
        // Returning false makes the queue drop this handler for good, so it stays installed while
        // no listener is set and a later registerIdle still gets callbacks.
        return idleListener != null ? idleListener.queueIdle() : true;
    }

    public class ThsLooperPrinter implements Printer{
        public static ChangeQuickRedirect changeQuickRedirect;
        Printer origin;
        /**
         * Validity is decided once, from the first line received, and reused for every later line.
         */
        boolean isHasChecked=false;
        boolean isValid=false;
        ThsLooperPrinter(Printer printer){
            this.origin=printer;
        }

        @Override
        public void println(String x) {
            if (PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 107144, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            //当前消息的log的输出顺序！
            if (origin!=null){
                //如果当前system需要设置当前的thsPrint则会陷入死循环
                if (origin==this){
                    // Chaining to itself would recurse without end, so the line is dropped
                    // entirely, dispatch included.
                    PMLog.e(TAG, "had crash :origin == this ");
                    return;
                }
                //该打印是system自己执行的信息
                origin.println(x);
            }
            //如果保存的打印没有校验时则进行有效性的判断
            if (!isHasChecked){
                // Looper logs a line starting with '>' before and '<' after each message; a first
                // line in any other form disables dispatch for this printer's lifetime.
                isValid=x.charAt(0)=='>'||x.charAt(0)=='<';
                isHasChecked=true;
                if (!isValid) {
                    PMLog.e(TAG, "[println] Printer is inValid! x:" + x);
                }
            }
            if (isValid){
                //会进行多个Dispatch的传递处理的
                dispatch(x.charAt(0)=='>', x);
            }

        }
        /**
         * Holds the listeners lock for the whole loop, so listener callbacks run on the Looper
         * thread while add and remove calls wait.
         */
        private void dispatch(boolean isStart,String log){
            if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0), log}, this, changeQuickRedirect, false, 107145, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            synchronized (listeners){
                Iterator<ThsLooperDispatchListener> iterator=listeners.iterator();
                while (iterator.hasNext()){
                    ThsLooperDispatchListener listener=iterator.next();
                    if (!listener.isValid()){
                        continue;
                    }
                    if (isStart){
                        // Start goes only to listeners whose isHasDispatchStart is false, end only
                        // to those where it is true; a start with the flag already set, or an end
                        // without it, is dropped.
                        if (!listener.isHasDispatchStart){
                            listener.onDispatchStart(log);
                        }
                    }else {
                        if (listener.isHasDispatchStart){
                            listener.onDispatchEnd(log);
                        }
                    }
                }
            }
        }

    }
    //恢复原始的Printer，清空监听并移除IdleHandler
    public synchronized void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no printer is installed; since printer is cleared below, a second call
        // is harmless.
        if (printer!=null){
            synchronized (listeners){
                listeners.clear();
            }
            PMLog.v(TAG,"[onRelease] "+looper.getThread().getName()+", origin printer:"+printer.origin);
            // Puts back the Printer captured by setPrinter, which may be null, so the Looper
            // returns to its earlier logging.
            looper.setMessageLogging(printer.origin);
            this.removeIdleHandler(looper);
            looper=null;
            printer=null;
        }

    }
    public void removeListener(ThsLooperDispatchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 107138, new Class[]{ThsLooperDispatchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }



}
