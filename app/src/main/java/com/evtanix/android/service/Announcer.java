/*
 * Drives text-to-speech through a single shared instance bound to SelfCodeTableTTSService. start
 * binds the service, and the ServiceConnection stores it and installs a callback. Each time a
 * segment finishes, that callback speaks the next entry of contentList until the last one
 * completes. speak and speakContent cut text into segments of at most 340 characters, while
 * speakList takes ready-made segments. Playback changes go to the AnnouncerListener and, when
 * enabled, are posted on EventBus as EventResult code 21. Until onServiceConnected has run, speak,
 * pause, resume and stop only log.
 */
package com.evtanix.android.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.form.R;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报功能工具类
 */
public class Announcer {
    private static final String TAG = "Announcer";
    /**
     * Upper bound on characters per spoken segment. For a 700-character text with the divide
     * switch off, splitContent yields segments of 340, 340 and 20.
     */
    private static final int MAX_SEGMENT_LENGTH = 340;
    /**
     * Checked by PatchProxy.proxy at the start of each patchable method; when the proxy reports
     * isSupported, the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only from onServiceConnected until onServiceDisconnected or unbindTTSService. Every
     * playback method checks it first.
     */
    private SelfCodeTableTTSService ttsService;
    /**
     * Segments of the current text. currentIndex points at the one being spoken and is reset to 0
     * by each new speak call.
     */
    private List<String> contentList;
    private AnnouncerListener listener;
    /**
     * Result of bindService; it blocks a second bind and gates unbinding. onServiceDisconnected
     * leaves it true.
     */
    private boolean isBound;
    private int currentIndex = 0;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object.
     */
    private static volatile  Announcer instance;
    private boolean isStarted;
    private boolean postEventEnabled = true;
    /**
     * When false, release leaves the service bound and isStarted unchanged.
     */
    private boolean canUnbindService = true;
    /**
     * Set true by speakContent and speakList. It is cleared when the last segment completes, and
     * by showPopError, stopWithForce and unbindTTSService.
     */
    private boolean isReading;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 43187, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                return;
            }
            ttsService = null;
            // In every service callback here, the status post sits inside the listener check, so
            // with no listener nothing is posted to EventBus either.
            if (listener != null) {
                listener.hasClosed();
                postStatus(102);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 43188, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                return;
            }
            // The binder belongs to the SelfCodeTableTTSService bound in bindTTSService, so
            // casting to MsgBinder reaches the service instance.
            SelfCodeTableTTSService.MsgBinder binder = (SelfCodeTableTTSService.MsgBinder) service;
            ttsService = binder.getService();
            ttsService.setListener(new SelfCodeTableTTSService.OnSelfCodeTableTTSInterface() {

                @Override
                public void onSpeakStarted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43189, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSpeakStarted();
                    }
                }

                @Override
                public void onSpeekCompleted(final String errInfo) {
                    if (PatchProxy.proxy(new Object[]{errInfo}, this, changeQuickRedirect, false, 43190, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info(TAG, "onSpeekCompleted()," + errInfo + "\t" + currentIndex);
                    // Advances while segments remain. With 3 segments, completing index 0 starts
                    // 1, completing 1 starts 2, and completing 2 fails 2 < 2 and finishes.
                    // Intermediate errInfo is only logged, and later segments always pass true.
                    if (contentList != null && currentIndex < contentList.size() - 1) {
                        currentIndex++;
                        if (ttsService != null) {
                            ttsService.startSpeak(contentList.get(currentIndex), true);
                        } else {
                            Log.debug(TAG, "Announcer is not open.");
                        }
                    } else {
                        // Also reached when contentList is null, so null or empty text still
                        // reports completion.
                        Log.info(TAG, "onSpeekCompleted, isReading = false");
                        isReading = false;
                        if (listener != null) {
                            listener.onSpeekCompleted(errInfo);
                            postStatus(102);
                        }
                    }
                }

                @Override
                public void showPopError(final String strError) {
                    if (PatchProxy.proxy(new Object[]{strError}, this, changeQuickRedirect, false, 43191, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info(TAG, "showPopError, isReading = false");
                    isReading = false;
                    if (listener != null) {
                        listener.showPopError(strError);
                        postStatus(100);
                    }
                }

                @Override
                public void onSpeakResumed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43193, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        Log.info(TAG, "onSpeakResumed()");
                        listener.onSpeakResumed();
                        postStatus(101);
                    }
                }

                @Override
                public void onSpeakPaused() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43192, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        Log.info(TAG, "onSpeakPaused()");
                        listener.onSpeakPaused();
                        postStatus(102);
                    }
                }

                @Override
                public void showNetError(int errorCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 43194, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        Log.info(TAG, "showNetError errorCode == " + errorCode);
                        listener.showNetError(errorCode);
                        postStatus(100);
                    }
                }
            });
            // hasOpened fires after the callback is installed, so segment chaining is already in
            // place when the listener reacts.
            if(listener != null){
                listener.hasOpened();
            }
        }
    };

    private void postStatus(int previousStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(previousStatus)}, this, changeQuickRedirect, false, 43170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posts code 21 with the given value. Callers pass 101 when speaking starts or resumes,
        // 102 on stop, pause, completion or disconnect, and 100 on errors.
        if (postEventEnabled) {
            EventBus.getDefault().post(new EventResult(21, previousStatus));
        }
    }

    private void bindTTSService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 43182, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding goes through the activity from MiddlewareProxy with BIND_AUTO_CREATE. Repeated
        // start calls do not bind twice.
        if (!isBound) {
            Intent intent = new Intent(MiddlewareProxy.getHexin().getApplicationContext(), SelfCodeTableTTSService.class);
            isBound = MiddlewareProxy.getHexin().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    private List<String> splitContent(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 43184, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<String> tempContentList = new ArrayList<String>();
        // Null or empty content returns null rather than an empty list, and speakContent then
        // calls speak(null) on the service.
        if (content == null || content.equals("")) {
            return null;
        }
        int beginIndex = 0;
        int endIndex = beginIndex + MAX_SEGMENT_LENGTH;
        while (beginIndex < content.length()) {
            // The final segment takes whatever remains, so it can be shorter than
            // MAX_SEGMENT_LENGTH.
            if (endIndex >= content.length()) {
                endIndex = content.length();
                tempContentList.add(content.substring(beginIndex, endIndex));
                break;
            }

            // 避免在数字或字母中间截断
            if (CodeSwitch.getSwitchFlagWithDefault("announcer_divide", false)) {
                // Looks at the first character of the next segment. If it is a digit, '.' or ',',
                // endIndex backs up past the whole run. Example: with beginIndex 0, digits at 335
                // to 345 and a letter at 334, the segment ends at 335 and the number moves to the
                // next segment.
                if (HexinUtils.isDigitsOnly(""+ content.charAt(endIndex)) || ("" + content.charAt(endIndex)).equals(".") || ("" + content.charAt(endIndex)).equals(",")) {
                    do {
                        endIndex--;
                    } while (endIndex >= beginIndex && (HexinUtils.isDigitsOnly("" + content.charAt(endIndex)) || ("" + content.charAt(endIndex)).equals(".") || ("" + content.charAt(endIndex)).equals(",")));
                    // The loop stopped on a non-matching character or on beginIndex - 1, so
                    // stepping forward lands on the first character of the run.
                    endIndex++;
                } else if (HexinUtils.isAlphabetic("" + content.charAt(endIndex))) {
                    do {
                        endIndex--;
                    } while (endIndex >= beginIndex && HexinUtils.isAlphabetic("" + content.charAt(endIndex)));
                    endIndex++;
                }
                // A run that fills the whole segment is cut at the maximum length.
                if (endIndex <= beginIndex) {
                    endIndex = beginIndex + MAX_SEGMENT_LENGTH;
                }
            }

            tempContentList.add(content.substring(beginIndex, endIndex));
            // The next segment starts exactly where this one ended, so no character is skipped or
            // repeated.
            beginIndex = endIndex;
            endIndex = beginIndex + MAX_SEGMENT_LENGTH;
        }
        return tempContentList;
    }


    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static Announcer getInstance(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43186, new Class[0], Announcer.class);
        if (patchProxyResult.isSupported) {
            return (Announcer) patchProxyResult.result;
        }
        if(instance == null){
            synchronized (Announcer.class){
                if(instance == null){
                    instance = new Announcer();
                }
            }
        }
        return instance;
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopWithForce(false);
    }

    public void stopWithForce(boolean force) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43177, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "stop, isReading = false");
        // isReading is cleared even with no service bound, but 102 is posted only when stopSpeak
        // ran. contentList and currentIndex stay as they are until the next speak call replaces
        // them.
        isReading = false;
        if (ttsService != null) {
            ttsService.stopSpeak(true);
            postStatus(102);
        } else {
            Log.debug(TAG, "Announcer is not open.");
        }
    }

    public void unbindTTSService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getHexin();
        // Nothing is unbound when the activity is null, and the flags then stay set.
        if (isBound && activity != null) {
            try {
                // Any exception from unbindService is printed and swallowed, and the state below
                // is reset either way so that a later start binds again. Android does not call
                // onServiceDisconnected for an explicit unbind, so hasClosed is not triggered
                // here.
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isBound = false;
            ttsService = null;
            Log.info(TAG, "unBindTTSService, isReading = false");
            isReading = false;
        }

    }

    public void speak(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 43174, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        speakContent(content, false);
    }

    public void speakContent(String content, boolean isAfterStopNeedSpeaking) {
        if (PatchProxy.proxy(new Object[]{content, new Byte(isAfterStopNeedSpeaking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43173, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the service check, so isReading is true even when only the not-open message
        // is logged.
        isReading = true;
        contentList = splitContent(content);
        currentIndex = 0;
        Log.info(TAG, "broadcast, isReading = true\t" + (contentList == null ? "null" : Integer.valueOf(contentList.size())));
        if (ttsService != null) {
            if (contentList == null) {
                ttsService.speak(null);
            } else {
                // isAfterStopNeedSpeaking applies only to the first segment; onSpeekCompleted
                // starts later segments with true.
                ttsService.startSpeak(contentList.get(0), isAfterStopNeedSpeaking);
            }
            postStatus(101);
        } else {
            Log.debug(TAG, "Announcer is not open.");
        }
    }

    public void speakList(List<String> arrayContent) {
        if (PatchProxy.proxy(new Object[]{arrayContent}, this, changeQuickRedirect, false, 43175, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        isReading = true;
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        // Reuses the existing list, which may be the one splitContent built, by clearing it and
        // copying in the caller's items. A null argument makes addAll throw NullPointerException.
        contentList.clear();
        contentList.addAll(arrayContent);
        currentIndex = 0;
        Log.info(TAG, "broadcast arrayContent, isReading = true\t" + (contentList == null ? "null" : Integer.valueOf(contentList.size())));
        if (ttsService != null) {
            if (contentList == null) {
                ttsService.speak(null);
            } else {
                // The first item goes through speak, while later items go through startSpeak in
                // onSpeekCompleted. With the service connected, an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                ttsService.speak(contentList.get(0));
            }
            postStatus(101);
        } else {
            Log.debug(TAG, "Announcer arrayContent is not open.");
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With canUnbindService false, release does nothing and the service stays bound.
        if(canUnbindService){
            if (ttsService != null) {
                ttsService.requestAudioFocus(null);
            }
            unbindTTSService();
            isStarted = false;
        }
    }

    public boolean isStarted() {
        return this.isStarted;
    }

    public boolean isReading() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43180, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        Log.info(TAG, "isReading, isReading = " + isReading);
        return isReading;
    }

    public boolean isPlaying() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43181, new Class[0], Boolean.TYPE);
        // Returns the service's isPaused() value, or false when no service is bound.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : ttsService != null ? ttsService.isPaused() : false;
    }

    public void start(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 43171, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // isStarted becomes true even if bindService returned false; only release clears it.
        bindTTSService(context);
        isStarted = true;
    }

    public void pause(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ttsService != null) {
            // Sets the self-paused flag only when the service is not already paused, then always
            // calls pauseTempSpeak and posts 102.
            if(!ttsService.isPaused()) {
                ttsService.setSelfPaused(true);
            }
            ttsService.pauseTempSpeak();
            postStatus(102);
        }else {
            Log.debug(TAG, "Announcer is not open.");
        }
    }

    public void resume(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ttsService != null) {
            ttsService.resumeSpeak();
            postStatus(101);
        }else {
            Log.debug(TAG, "Announcer is not open.");
        }
    }

    public void setListener(AnnouncerListener listener) {
        this.listener = listener;
    }

    public void setCanUnbindService(boolean canUnbindTTService) {
        this.canUnbindService = canUnbindTTService;
    }

    public void setPostEventEnabled(boolean postEventEnable) {
        this.postEventEnabled = postEventEnable;
    }

    public void showErrorToast(Context context, int errorCode){
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode)}, this, changeQuickRedirect, false, 43185, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "errorCode = " + errorCode);
        // errorCode is only logged; the same net_time_out string is shown for every code.
        int strResourceId = R.string.net_time_out;
        ToastManager.showCenteredToast(context, context.getResources().getString(strResourceId), 3000, null, true);
    }
}
