/*
 * Shows a draggable floating call window and an ongoing notification that mirror the IM call
 * state. show builds the view once, places it at the top right and registers for EventBus events.
 * Call-state and stream-state events, plus a one-second WindowHandler loop, drive refreshCallState
 * and updateElapsedTime, which push text to the view, the listener and the notification. Finished
 * states cancel updates and remove the window two seconds later. Clicking the window or the
 * notification opens the outgoing or incoming call screen built by createJumpIntent.
 */
package com.evtanix.android.component.supercall.component;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.activity.CallInActivity;
import com.evtanix.android.component.supercall.activity.CallOutActivity;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.window.DraggableFloatWindow;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.protocol.StateChange.StateChangePayload;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class PhoneFloatWindow {

    private static final String TAG = "PhoneFloatWindow";
    /**
     * Shared by updateNotification and stopUpdates, so cancel removes exactly the notification
     * this window posts.
     */
    private final int notificationId = 50;
    /**
     * Period in milliseconds of the elapsed-time loop run by WindowHandler.
     */
    private final int refreshInterval = 1000;


    private Context context;
    private IOnTimeChangeListener timeChangeListener;
    private DraggableFloatWindow floatWindow;
    private TextView timeTextView;
    private NotificationManager notificationManager;
    /**
     * The margin and window width are pixel sizes read once in the constructor; show uses them for
     * the initial position and adjustWindow uses them for edge snapping.
     */
    private int margin;
    private int windowWidth;
    private WindowHandler windowHandler;

    public PhoneFloatWindow(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        margin = context.getResources().getDimensionPixelSize(R.dimen.im_dimen_5dp);
        windowWidth = context.getResources().getDimensionPixelSize(R.dimen.im_dimen_64dp);
        // Bound to the main looper so that refresh ticks and the delayed dismiss touch views on
        // the UI thread.
        windowHandler = new WindowHandler(PhoneFloatWindow.this, Looper.getMainLooper());
    }

    /**
     * Snaps the window to the nearer side after a touch. With a screen 1080 px wide, a 192 px
     * window and a 15 px margin, x = 700 is past the midpoint 540 and becomes 1080 - 192 - 15 =
     * 873, while x = 300 becomes 15.
     */
    private void adjustWindow() {
        if (floatWindow != null) {
            int x = floatWindow.getX();
            Log.info(TAG, "adjustWindow: x = " + x);
            int screenWidth = DpToPXUtil.getScreenWidth(context);
            if (x > screenWidth / 2) {
                x = screenWidth - windowWidth - margin;
            } else {
                x = margin;
            }
            floatWindow.setX(x);
        }
    }

    /**
     * Builds the intent used by the window click, jumpToCall and the notification. An outgoing
     * call opens CallOutActivity with out_need_call false; otherwise CallInActivity opens. Name
     * and avatar extras are added only when the peer id is non-empty and found in contacts.
     */
    private Intent createJumpIntent(Context context) {
        String id = ImCallSdk.CallState.getInstance().getPeerUserId();
        Log.info(TAG, "createJumpIntent: userId = " + id);
        Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent: userId = "
                + id
        );
        Intent intent;
        if (ImCallSdk.isOutgoingCall()) {
            Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_1");
            intent = new Intent(context, CallOutActivity.class);
            Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_2");
            intent.putExtra("out_call_id", id);
            intent.putExtra("out_need_call", false);
            if (!TextUtils.isEmpty(id)) {
                Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_3");
                IMFriendItem item = ContactsInfo.getInstance().getFriend(id);
                if (item != null) {
                    Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_4");
                    intent.putExtra("out_call_name", HexinUtils.getUserDisplayName(item));
                    intent.putExtra("out_call_avatar", item.getAvatar());
                }
            }
            // Only the outgoing branch adds FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_5");
        } else {
            Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_6");
            intent = new Intent(context, CallInActivity.class);
            intent.putExtra("in_call_id", id);
            if (!TextUtils.isEmpty(id)) {
                Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_7");
                IMFriendItem item = ContactsInfo.getInstance().getFriend(id);
                if (item != null) {
                    Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_8");
                    intent.putExtra("in_call_name", HexinUtils.getUserDisplayName(item));
                    intent.putExtra("in_call_avatar", item.getAvatar());
                }
            }
        }
        Log.d("CallInActivity", "PhoneFloatWindow createJumpIntent_9");
        return intent;
    }

    /**
     * Runs once the call counts as finished. stopUpdates halts the refresh loop, cancels the
     * notification and unregisters from events, and the view is removed two seconds later, so the
     * final text stays visible briefly.
     */
    private void scheduleTimeout() {
        stopUpdates();
        windowHandler.removeMessages(1);
        windowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    private View createView() {
        // The view is inflated with the stored context, so a click looks up the foreground
        // activity to start the call screen from.
        View view = View.inflate(context, R.layout.im_layout_phone_window, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(context.getResources().getDimension(R.dimen.im_dimen_4dp));
        }
        timeTextView = view.findViewById(R.id.im_id_textView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CallInActivity", "PhoneFloatWindow click_1");
                Activity currentActivity = SupercallCommonMethod.getCurrentActivity();
                if (currentActivity != null) {
                    Intent intent = createJumpIntent(currentActivity);
                    Log.d("CallInActivity", "PhoneFloatWindow click_2 context:" + context);
                    Log.d("CallInActivity", "PhoneFloatWindow click_2 activity:" + currentActivity);
                    currentActivity.startActivity(intent);
                    Log.d("CallInActivity", "PhoneFloatWindow click_3");
                    // After launching the call screen, the window is removed and its updates are
                    // stopped.
                    dismiss();
                    Log.d("CallInActivity", "PhoneFloatWindow click_4");
                    stopUpdates();
                }
            }
        });
        // Runs after timeTextView is assigned, so the first state text lands in the new view.
        refreshCallState();
        return view;
    }

    /**
     * Maps the current call state to display text: waiting text for the start, calling and ringing
     * states, connecting text for in-call, a running timer for state 11, and finished text for
     * state 12 or the listed reason codes. Unfinished states also refresh the notification, except
     * while ringing.
     */
    private void refreshCallState() {
        boolean finished = false;
        String content = null;
        int state = ImCallSdk.CallState.getInstance().getNewCallState();
        Log.info(TAG, "refreshCallState: state = " + state);
        if (state == CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal()) {
            content = context.getResources().getString(R.string.im_string_wait_answer);
        }else if (state == CallConstantData.HXIMCallState.HXIMCallStateCalling.ordinal()
                        || state == CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()) {
            content = context.getResources().getString(R.string.im_string_wait_answer);
        } else if (state == CallConstantData.HXIMCallState.HXIMCallStateInCall.ordinal()) {
            content = context.getResources().getString(R.string.im_string_connecting);
        } else if (state == 11) {
            // State 11 shows the elapsed time and queues the first WindowHandler tick, which then
            // repeats every refreshInterval.
            content = formatElapsedTime();
            if (timeChangeListener != null) {
                timeChangeListener.onTimeUpdate(content);
            }
            windowHandler.sendEmptyMessageDelayed(WindowHandler.MSG_REFRESH, 1000);
        } else if (state == 12) {
            content = context.getResources().getString(R.string.im_string_over);
            finished = true;
            // Marked finished, so no notification is posted and the window is dismissed after the
            // timeout.
            scheduleTimeout();
        }else {
            // Any other state falls back on the reason code: reasons 0 and 2 to 6 end the call,
            // and any other reason keeps the waiting text.
            int reason = ImCallSdk.CallState.getInstance().getReason();
            Log.info(TAG, "refreshCallState: reason = " + reason);
            if (reason == 0
                    || reason == 2
                    || reason == 3
                    || reason == 4
                    || reason == 5
                    || reason == 6) {
                content = context.getResources().getString(R.string.im_string_over);
                finished = true;
                scheduleTimeout();
            }else {
                content = context.getResources().getString(R.string.im_string_wait_answer);
            }
        }
        if (timeTextView != null) {
            timeTextView.setText(content);
        }
        if (!finished) {
            String userId = ImCallSdk.CallState.getInstance().getPeerUserId();
            android.util.Log.d("supercall_call", "updateNotification state : " + state);
            // While ringing, no notification is posted; in other unfinished states the
            // notification is replaced with the new text.
            if (state != CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()) {
                android.util.Log.d("supercall_call", "updateNotification state != 3");
                updateNotification(content, userId);
            }
        }
    }

    /**
     * With no recorded connect time, zero is formatted. Otherwise the gap to now is formatted with
     * mm:ss; for example, a call connected 75 s ago gives 75000 ms.
     */
    private String formatElapsedTime() {
        long time = ImCallSdk.CallState.getInstance().getConnectTime();
        String str;
        if (time > 0) {
            long now = System.currentTimeMillis();
            str = DateUtil.formatMillis(now - time, "mm:ss");
        }else {
            str = DateUtil.formatMillis(0, "mm:ss");
        }
        return str;
    }

    /**
     * One tick of the refresh loop: the same text goes to the view, the listener and the
     * notification.
     */
    private void updateElapsedTime() {
        String elapsedRime = formatElapsedTime();
        if (timeTextView != null) {
            timeTextView.setText(elapsedRime);
        }
        if (timeChangeListener != null) {
            timeChangeListener.onTimeUpdate(elapsedRime);
        }
        updateNotification(elapsedRime, ImCallSdk.CallState.getInstance().getPeerUserId());
    }

    /**
     * The title is the peer's display name, or empty when the id is empty or not in contacts.
     * Reusing notificationId replaces the previous notification instead of stacking new ones, and
     * setOnlyAlertOnce keeps the per-second updates from alerting again.
     */
    private void updateNotification(String message, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            IMFriendItem item = ContactsInfo.getInstance().getFriend(userId);
            if (item != null) {
                userId = HexinUtils.getUserDisplayName(item);
            }else {
                userId = "";
            }
        }else {
            userId = "";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        Intent intent = createJumpIntent(context);
        // Tapping the notification opens the same call screen as clicking the window.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, SecurityIntentUtils.getPendingIntentFlags());
        builder.setContentTitle(userId)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.im_drawable_phone))
                .setSmallIcon(R.drawable.im_drawable_ifind_icon)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Leaves the view attached; only dismiss removes it.
     */
    public void stopUpdates() {
        // 定时器更新时间代码停止
        windowHandler.removeCallbacksAndMessages(null);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Removal is skipped if the window was never shown or is already detached, so dismiss can run
     * both from a click and from the scheduled timeout.
     */
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        windowHandler.removeCallbacksAndMessages(null);
        stopUpdates();
        if (floatWindow != null && floatWindow.isAttached()) {
            floatWindow.remove();
        }
    }

    /**
     * Launches the call screen from the caller's context and leaves the window in place.
     */
    public void jumpToCall(Context context) {
        Intent intent = createJumpIntent(context);
        context.startActivity(intent);
    }

    /**
     * EventBus delivers these on the main thread while registered, which lasts from show or resume
     * until stopUpdates or dismiss.
     */
    public void onEventMainThread(CallStateEvent callStateEvent) {
        refreshCallState();
    }

    public void setTimeChangeListener(IOnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    /**
     * The view and window are built on the first call, and later calls reuse them. The window
     * starts at the top right, below the status bar and toolbar by one margin, and each touch
     * triggers adjustWindow to snap it to an edge.
     */
    public void show() {
        if (floatWindow == null) {
            View view = createView();
            DraggableFloatWindow.WindowParams params = new DraggableFloatWindow.WindowParams();
            params.width = windowWidth;
            params.height = context.getResources().getDimensionPixelSize(R.dimen.im_dimen_84dp);
            params.x = DpToPXUtil.getScreenWidth(context) - params.width - margin;
            params.y = com.zenvivo.android.b2c.libandroid.Other.Utils.SystemUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.base_toolbar_height) + margin;
            floatWindow = new DraggableFloatWindow(context, view, params);
            floatWindow.setOnTouchListener(new DraggableFloatWindow.IOnTouchListener() {
                @Override
                public void onTouchEvent() {
                    adjustWindow();
                }
            });
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        floatWindow.add();
        // Runs after the window is added, so the shown text matches the current state.
        refreshCallState();
    }

    /**
     * Refreshes and re-registers without adding the view, so it still works when show was skipped
     * for lack of overlay permission.
     */
    public void resume() {
        refreshCallState();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Hangs up the current call when an event with type 36 and code 108 carries a
     * StateChangePayload with state 2 whose username equals the current peer id. Events about
     * other users are ignored, and hangup errors are only printed.
     */
    public void onEventMainThread(EventResult result) {
        int requestKey = result.resultType;
        if (requestKey == 36) {
            if (result.resultCode == 108) {
                if (result.resultObj instanceof StateChangePayload) {
                    StateChangePayload changeState = (StateChangePayload) result.resultObj;
                    if (changeState.getState() == 2) {
                        String userId = ImCallSdk.CallState.getInstance().getPeerUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            if (userId.equals(changeState.getUsername())) {
                                try {
                                    HXCallClient.getCallOperation().hangup();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stream state changes trigger the same refresh as call state changes.
     */
    public void onEventMainThread(StreamStateEvent callStateEvent) {
        refreshCallState();
    }

    /**
     * Receives the formatted elapsed time on every refresh tick and whenever refreshCallState sees
     * state 11.
     */
    public interface IOnTimeChangeListener {
        void onTimeUpdate(String elapsedRime);
    }

    /**
     * Holds the window weakly so queued messages do not keep it alive; messages that arrive after
     * the window has been collected are dropped.
     */
    public static class WindowHandler extends Handler {

        private static final int MSG_REFRESH = 1;

        private WeakReference<PhoneFloatWindow> windowRef;

        private WindowHandler(PhoneFloatWindow window, Looper looper) {
            super(looper);
            windowRef = new WeakReference<PhoneFloatWindow>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (windowRef != null) {
                PhoneFloatWindow window = windowRef.get();
                if (window != null) {
                    switch (msg.what) {
                        case MSG_REFRESH:
                            window.updateElapsedTime();
                            // The next tick is queued before the state check. If the state is 0,
                            // the stopUpdates call inside scheduleTimeout removes that queued tick
                            // and so ends the loop.
                            sendEmptyMessageDelayed(MSG_REFRESH, window.refreshInterval);
                            int state = ImCallSdk.CallState.getInstance().getNewCallState();
                            if (state == 0) {
                                window.scheduleTimeout();
                            }
                            break;
                    }
                }
            }
        }
    }
}
