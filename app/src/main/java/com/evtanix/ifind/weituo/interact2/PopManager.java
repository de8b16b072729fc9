/*
 * Queue that shows popups one at a time on the main thread. The blocked flag marks that a popup is
 * on screen. enqueue shows a new popup at once when nothing is showing or waiting; otherwise it
 * files the popup by descending getProperty value. Only showNext and unblock clear the flag, so
 * whoever closes a popup must call showNext or the queue stalls.
 */
package com.evtanix.ifind.weituo.interact2;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * 弹窗管理器
 */
public class PopManager {
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_MEDIUM = 1;
    public static final int PRIORITY_HIGH = 2;

    public static class Holder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PopManager INSTANCE = new PopManager();

        Holder() {}
    }

    public static final PopManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94548, new Class[0], PopManager.class);
        if(result.isSupported) {
            return (PopManager) result.result;
        }
        // Any other thread gets a RuntimeException, which keeps the unsynchronised queue on one
        // thread.
        if(Looper.myLooper() != Looper.getMainLooper()){
            throw new RuntimeException("弹窗管理必须在主线程中");
        }
        return Holder.INSTANCE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Pop{
        public int getLevel();
        public int getProperty();
        public void show();
    }

    private volatile boolean blocked;                                                                // 弹窗锁 在显示一个弹窗后锁定容器

    public void unblock(){
        blocked = false;
    }

    private LinkedList<Pop> popQueue = new LinkedList<>();

    public void showNext() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unblocking first means an empty queue leaves the manager idle, so the next enqueue shows
        // at once.
        unblock();
        if(popQueue == null || popQueue.size() == 0){
            return ;
        }
        Pop pop = popQueue.remove(0);
        block();
        pop.show();
    }

    public void enqueue(Pop pop){
        if(PatchProxy.proxy(new Object[]{pop}, this, changeQuickRedirect, false, 94549, new Class[]{Pop.class}, Void.TYPE).isSupported) {
            return;
        }
        if(popQueue == null){
            popQueue = new LinkedList<>();
        }
        if(popQueue.size() == 0 && !blocked){
            block();
            pop.show();
        }else{
            // The new popup goes before the first entry with a lower property, else at the end:
            // properties 2,1,0 plus a new 1 become 2,1,1,0, so equal values keep arrival order.
            if (popQueue.size() != 0){
                for (int i = 0; i < popQueue.size(); i++) {
                    if (pop.getProperty() > popQueue.get(i).getProperty()){
                        popQueue.add(i, pop);
                        break;
                    }
                    if (i == popQueue.size() - 1 ){
                        popQueue.add(pop);
                        break;
                    }
                }
                if (!blocked){
                    showNext();
                }
            }else {
                // Queue empty but a popup still showing: the new one waits as the only entry.
                popQueue.add(0, pop);
                if (!blocked){
                    showNext();
                }
            }
        }
    }

    public void block(){
        blocked = true;
    }
}
