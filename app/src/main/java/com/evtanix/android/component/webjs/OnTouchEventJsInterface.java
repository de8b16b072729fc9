/*
 * Lets a web page ask its hosting Browser to simulate a touch-down, then reports whether it
 * worked. Both onEventAction overloads pass the message to onHandleAction, which stores the
 * Browser, reads the "action" code and hands it to simulateOnTouchEvent. Only ACTION_DOWN is
 * posted, as mOnTouchEventDownTask, to a main-looper Handler; every other path replies at once
 * with state false. The result returns through onActionCallBackState as {"state": true|false}.
 * mBrowser and mHandler are shared across these calls and are cleared, along with any pending
 * task, by onInterfaceRemoved.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class OnTouchEventJsInterface extends PrinterJavaScriptInterface {

    private static final String STATE = "state";
    private static final String ACTION = "action";

    public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Created on the first simulateOnTouchEvent call and bound to the main looper; set back to
	 * null when the interface is removed.
	 */
	private Handler mHandler = null;
	/**
	 * Replaced on each accepted message with the Browser that sent it, and read later by the
	 * posted task.
	 */
	private Browser mBrowser = null;

    @Override
    public void onEventAction(final WebView webview, String action, String message) {
        if(PatchProxy.isSupport(new Object[]{webview, action, message}, this, changeQuickRedirect, false, 37918, new Class[]{WebView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, action, message}, this, changeQuickRedirect, false, 37918, new Class[]{WebView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.onEventAction(webview, action, message);
        onHandleAction(webview, message);
    }

    @Override
    public void onEventAction(final WebView webview, String callbackFunction, String callbackId, String message) {
        if(PatchProxy.isSupport(new Object[]{webview, callbackFunction, callbackId, message}, this, changeQuickRedirect, false, 37919, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, callbackFunction, callbackId, message}, this, changeQuickRedirect, false, 37919, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.onEventAction(webview, callbackFunction, callbackId, message);
        onHandleAction(webview, message);
    }

    private void onHandleAction(final WebView webview, String message) {
        if(PatchProxy.isSupport(new Object[]{webview, message}, this, changeQuickRedirect, false, 37920, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, message}, this, changeQuickRedirect, false, 37920, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        // Only a Browser can simulate touches, so any other WebView, or an empty message, gets
        // state false at once.
        if (webview instanceof Browser && !TextUtils.isEmpty(message)) {
            mBrowser = (Browser) webview;
            try {
                JSONObject jsonObject = new JSONObject(message);
                // A missing action reads as -1, which simulateOnTouchEvent rejects: {"action":0}
                // goes ahead, {"action":1} or {} answers false, and unparsable text answers false
                // through the catch below.
                int action = jsonObject.optInt(ACTION, -1);
                simulateOnTouchEvent(action);
            } catch (Exception e) {
                onActionCallBackState(false);
                Log.printStackTrace(e);
            }
        } else {
            onActionCallBackState(false);
        }
    }

    private void simulateOnTouchEvent(int action) {
        if(PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 37921, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 37921, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        // ACTION_DOWN is 0, and every other code, including -1, gets an immediate false; the
        // accepted case is posted so the simulation runs on the main thread and replies later.
        if(action == MotionEvent.ACTION_DOWN && mBrowser != null){
            mHandler.post(mOnTouchEventDownTask);
        }else {
            onActionCallBackState(false);
        }
    }

    private Runnable mOnTouchEventDownTask =  new Runnable() {
        public void run() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 37924, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 37924, new Class[0], Void.TYPE);
                return;
            }
            // If mBrowser has been cleared by the time the task runs, state stays false and the
            // page still receives a reply.
            boolean state = false;
            if(mBrowser != null){
                state = mBrowser.simulateOnTouchEvent(MotionEvent.ACTION_DOWN);
            }
            onActionCallBackState(state);
        }
    };

    private void onActionCallBackState(boolean state) {
        if(PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37923, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37923, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(STATE, state); // 存储状态值, false为失败, true为成功;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put fails, the empty object is still sent, so the page always gets a callback.
        onActionCallBack(json);
    }

    @Override
    public void onInterfaceRemoved() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 37922, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 37922, new Class[0], Void.TYPE);
            return;
        }
        super.onInterfaceRemoved();
        mBrowser = null;
        if (mHandler != null) {
            // Removing the pending task keeps a queued touch-down from running after removal; the
            // handler is then dropped and recreated on next use.
            mHandler.removeCallbacks(mOnTouchEventDownTask);
        }
        mHandler = null;
    }
}
