/*
 * Holds app-wide static state about activities. registerCallbacks hooks lifecycle callbacks that
 * record which activity is resumed. The foreground flag changes only through setStateFlag, and
 * listeners hear about changes only when a caller invokes notifyListeners. None of the lifecycle
 * callbacks set the flag or notify listeners.
 */
package com.evtanix.ifind.tool.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityLifeCycleManager{

    /**
     * Created on the first addListener call and null until then, which is why remove and notify
     * check for null.
     */
    private static List<ActivityLifeCycleListener> listeners;

    //是否在前台
    private static boolean stateFlag;

    //当前的Activity
    private static Activity currentActivity;

    //页面是否激活
    private static boolean resumed ;

    //设置监听器
    public static void addListener(ActivityLifeCycleListener listener){
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        // Duplicates are ignored, so each listener is notified once per notifyListeners call.
        if(listeners.contains(listener) == false ){
            listeners.add(listener);
        }
    }


    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void registerCallbacks(Application app){
        if(app != null){
            // Until this runs, currentActivity stays null and isResumed returns false.
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    //页面生命周期的相关回调函数
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = true;
            // A reference is kept only while an activity is resumed and is dropped again on pause.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed = false;
            // When moving from activity A to B, A pauses before B resumes, so for that gap there
            // is no current activity.
            currentActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    //判断页面是否处于激活状态
    public static boolean isResumed(){
        return resumed;
    }

    //是否在前台
    public static boolean isStateFlag() {
        return stateFlag;
    }

    //设置是否在前台
    public static void setStateFlag(boolean stateFlag) {
        ActivityLifeCycleManager.stateFlag = stateFlag;
    }

    //移除监听器
    public static void removeListener(ActivityLifeCycleListener listener){
        if(listeners != null && listeners.contains(listener)){
            listeners.remove(listener);
        }

    }

    //通知所有的侦听器
    public static void notifyListeners(Activity activity, int state){
        if(listeners != null){
            // A listener that adds or removes listeners inside onStateChanged changes the list
            // during this loop, and next() then throws ConcurrentModificationException.
            Iterator<ActivityLifeCycleListener> iterator = listeners.iterator();
            while (iterator.hasNext()){
                ActivityLifeCycleListener lifeCycleListener = iterator.next();
                lifeCycleListener.onStateChanged(activity,state);
            }
        }
    }
}
