/*
 * Turns a button into a press-and-hold voice recorder with slide-away cancel. A touch enters
 * OP_STARTRECORD. The gesture detector's long press moves to OP_RECORDING and starts both
 * AudioRecordManager and a background timer thread. Dragging outside the allowed area flips
 * between OP_RECORDING and OP_READY_CANCEL, and lifting either discards the file or reports it
 * through OnRecordOpListener. The timer thread posts 100 ms ticks to RecordTimerHanlder, which
 * forwards the current mode and whole seconds to the listener and finishes the recording at the
 * time limit.
 */
package com.evtanix.android.component.supercall.view.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.view.GestureDetectorCompat;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.util.HexinUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

public class AudioRecordView extends Button {

    public static final int OP_IDEL = 0;
    public static final int OP_STARTRECORD = 1;
    public static final int OP_RECORDING = 2;
    public static final int OP_RECORDED = 3;
    public static final int OP_READY_CANCEL = 4;
    public static final int OP_CANCEL = 5;
    private AudioRecordManager recordManager;
    private RecordTimerHanlder timerHandler;
    private OnRecordOpListener listener;
    private RecordTimerRunnable timerRunnable;
    private int state = 0;
    private String deviceBrand = "other";

    private GestureDetectorCompat gestureDetector;

    /**
     * Allows the finger anywhere across the width, from 2.5 button heights above the top edge down
     * to the bottom edge. With height 100, y from -250 to 100 counts as inside, while dragging up
     * to y = -300 counts as outside and arms cancel.
     */
    private boolean isInTouchArea(int x, int y) {
        if (x < 0 || x > getWidth() || y < -getHeight()*2.5 || y > getHeight()) {
            return false;
        }
        return true;
    }

    public AudioRecordView(Context context) {
        super(context);
        init();
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        recordManager = AudioRecordManager.getInstance();
        timerHandler = new RecordTimerHanlder(this);
        timerRunnable = new RecordTimerRunnable(timerHandler);
        gestureDetector = new GestureDetectorCompat(getContext(),new RecordLongClick2());
        deviceBrand = com.evtanix.ifind.tool.util.DeviceUtil.getSystemBrand();
    }

    /**
     * Every state change is reported with data -100, unlike timer ticks, which carry non-negative
     * whole seconds. The handler mode follows every state except OP_IDEL and OP_CANCEL, so later
     * ticks report whether a release would save or cancel. Those two states also stop and zero the
     * timer, while the others mark it recording.
     */
    public void changeState(int state) {
        this.state = state;
        if (null != listener) {
            listener.onRecordProgress(state, -100);
        }
        if (state == OP_IDEL) {
            setText(R.string.im_press_to_record);
        }else if(state == OP_RECORDING){
            setText(R.string.im_press_to_record);
        }
        if (null != timerHandler) {
            if (state != OP_IDEL) {
                if (state != OP_CANCEL) {
                    timerHandler.mode = state;
                }
            }
        }

        if (null != timerRunnable) {
            if (state != OP_IDEL && state != OP_CANCEL) {
                timerRunnable.setRecording(true);
            }else{
                timerRunnable.resetTimer();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Recording starts only after a long press, so a quick tap never reaches OP_RECORDING and its
     * release changes nothing but the state.
     */
    public class RecordLongClick2 extends GestureDetector.SimpleOnGestureListener{
        private RecordLongClick2() {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            changeState(OP_RECORDING);
            // A fresh runnable is needed when reset has dropped the previous one; if the recorder
            // fails to start, the view falls back to idle and no timer thread runs.
            if (recordManager.startRecord(getContext(), AudioRecordManager.TYPE_FILE)) {
                if (timerRunnable == null) {
                    timerRunnable = new RecordTimerRunnable(timerHandler);
                }
                new Thread(timerRunnable, AudioRecordView.class.getSimpleName() + " RecordLongClick2").start();
                EventBus.getDefault().post(new EventResult(103, 1));
            } else {
                changeState(OP_IDEL);
            }

            super.onLongPress(e);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (timerRunnable != null) {
                    timerRunnable.resetTimer();
                }
                // When this returns true, the event is consumed before the gesture detector sees
                // it, so no long press and no recording can follow this touch.
                if (PhoneFloatInstance.getInstance().blockIfInCallWithTip(getContext())) return true;
                changeState(OP_STARTRECORD);

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves made before the long press are ignored; only an active recording toggles
                // between saving and cancelling.
                if (OP_RECORDING == state || OP_READY_CANCEL == state) {
                    //根据x,y坐标，判断是否想要取消
                    if (!isInTouchArea(x, y)) {
                        changeState(OP_READY_CANCEL);
                    } else {
                        changeState(OP_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release outside the area throws the recording away, and a release inside
                // reports it through recordSucc. Either way the state ends at OP_IDEL, including
                // for a tap released before the long press.
                if (OP_RECORDING == state || OP_READY_CANCEL == state) {
                    if (!isInTouchArea(x, y)) {
                        reset();
                        recordManager.discard();
                    } else {
                        recordSucc();
                    }
                }
                changeState(OP_IDEL);
                break;
            case MotionEvent.ACTION_CANCEL:
                // For the one brand string tested here, CANCEL is treated like a release and
                // saves; on every other device it discards.
                if ("xiaomi_miui".equals(deviceBrand)) {
                    //小米上会回调CANCEL，当作UP处理。
                    recordSucc();
                    changeState(OP_IDEL);
                } else {
                    reset();
                    recordManager.discard();
                    changeState(OP_IDEL);
                }
                break;
            default:
                break;
        }

        // The detector sees every event after the switch so it can time the long press; returning
        // the Button's own result keeps its normal press handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Stops the recorder before handing out the file so it is finalized, then passes the elapsed
     * time truncated to whole seconds (12.7 becomes 12). Nothing is reported when no listener is
     * set or when reset has already dropped the timer.
     */
    public void recordSucc() {
        recordManager.stopRecord();
        if (null != listener && null != timerRunnable) {
            int elapsedSeconds = (int) timerRunnable.elapsedSeconds;
            listener.onRecordFinished(elapsedSeconds, recordManager.getFile());
        }
        reset();
    }

    /**
     * Dropping the runnable also ends its thread loop, because resetTimer clears the recording
     * flag that the loop polls.
     */
    public void reset() {
        if (timerRunnable != null) {
            timerRunnable.resetTimer();
            timerRunnable = null;
        }
        changeState(OP_IDEL);
    }

    public void setOnRecordOpListener(OnRecordOpListener l) {
        listener = l;
        // The handler keeps its own reference, since ticks are delivered through it rather than
        // through the view.
        timerHandler.setListener(listener);
    }

    public interface OnRecordOpListener {
        void onRecordProgress(int mode, int data);

        void onRecordFinished(int timeLen, File recordFile);
    }

    /**
     * Created in the view's constructor with no looper argument, so it runs on that thread's
     * looper and ticks reach the listener there. The view is held weakly so that a pending message
     * does not keep it alive.
     */
    public static class RecordTimerHanlder extends Handler {
        public static final int MSG_UPDATE_TIME = 273;
        public static final int MSG_TIME_LIMIT = 274;
        private int mode = OP_RECORDING;
        WeakReference<AudioRecordView> view;
        OnRecordOpListener listener;

        public RecordTimerHanlder(AudioRecordView view) {
            this.view = new WeakReference<>(view);
        }

        public void setListener(OnRecordOpListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    if (listener != null) {
                        listener.onRecordProgress(mode, ((Float) msg.obj).intValue());
                    }
                    break;
                // Reaching the time limit ends the recording exactly as a release inside the area
                // would.
                case MSG_TIME_LIMIT:
                    if (view.get() != null) {
                        view.get().recordSucc();
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Counts recording time on its own thread in 0.1 s steps and stops at MAX_DURATION of 60
     * seconds, after about 600 ticks.
     */
    public static class RecordTimerRunnable implements Runnable {

        private static final int MAX_DURATION = 60;

        private WeakReference<Handler> handler;
        private volatile boolean recording;
        private volatile float elapsedSeconds;

        public RecordTimerRunnable(Handler handler) {
            this.handler = new WeakReference<>(handler);
            recording = true;
            elapsedSeconds = 0;
        }

        /**
         * Synchronized with the check-and-increment in run so a reset cannot be followed by one
         * more stale step.
         */
        public synchronized void resetTimer() {
            recording = false;
            elapsedSeconds = 0;
        }

        public void setRecording(boolean value) {
            recording = value;
        }

        @Override
        public void run() {
            // The loop also ends once the handler has been garbage collected.
            while (recording && handler != null && handler.get() != null) {
                try {
                    Thread.sleep(100);
                    synchronized (this) {
                        if (!recording) {
                            break;
                        }
                        elapsedSeconds += 0.1f;
                    }
                    Message msg = handler.get().obtainMessage(RecordTimerHanlder.MSG_UPDATE_TIME);
                    msg.obj = elapsedSeconds;
                    handler.get().sendMessage(msg);
                    // Clamps to exactly 60 before sending the limit message, then clears the flag
                    // so the loop exits; the view's recordSucc does the rest.
                    if (elapsedSeconds >= MAX_DURATION) {
                        elapsedSeconds = MAX_DURATION;
                        msg = handler.get().obtainMessage(RecordTimerHanlder.MSG_TIME_LIMIT);
                        msg.obj = elapsedSeconds;
                        handler.get().sendMessage(msg);
                        recording = false;

                    }
                } catch (InterruptedException e) {
                    // An interrupt only skips the current step; the loop keeps running while
                    // recording is set.
                    e.printStackTrace();
                }
            }
        }
    }

}
