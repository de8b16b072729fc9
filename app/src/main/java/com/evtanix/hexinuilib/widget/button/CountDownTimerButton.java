/*
 * A Button that runs a countdown whose remaining time survives the view being destroyed and
 * recreated. The constructor reads a required key attribute and calls restoreTimer, which loads
 * from SPConfig the saved remaining time and the server time it was saved at, and restarts the
 * countdown if time is left. Ticks, finish and clicks are forwarded to a single
 * OnTimeClickListener. remove() saves the remaining time, and startTimer only builds a
 * CountDownTimer that start() then runs.
 */
package com.evtanix.hexinuilib.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountDownTimerButton extends Button {
    /**
     * Shared by every guard in this class: each guarded method first calls PatchProxy.proxy with
     * it and returns early, skipping its own body, when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认计时毫秒数
     */
    private final long defaultMillis = 60000;
    /**
     * Built but not started by startTimer; start() runs it, and destoryTimer cancels it and sets
     * it to null so the next start() builds a fresh one.
     */
    private CountDownTimer timer;

    /**
     * 计时总时长
     */
    private long millisInFuture = defaultMillis;

    /**
     * 计时间隔
     */
    private long countDownInterval = 1000;


    /**
     * 上次保存的剩余时间
     */
    private long savedMillis = 0;
    /**
     * 上次保存剩余时间时的服务器时间
     */
    private long savedTime = 0;
    /**
     * 当前计时的剩余时间
     */
    private long remainingTime = 0;


    /**
     * 用来存储不同按钮在同一界面的剩余时间
     */
    private String key = "";

    private OnTimeClickListener listener;

    /**
     * True when no countdown is running: set by onFinish and resetTimer, cleared by start() and by
     * each tick.
     */
    private boolean finished = true;

    public CountDownTimerButton(Context context) {
        this(context, null, 0);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The key attribute is mandatory because it suffixes the SharedPreferences names, keeping
     * different buttons' saved times apart; without it the constructor throws
     * IllegalArgumentException. restoreTimer runs straight away, so a saved countdown resumes as
     * soon as the view is created.
     */
    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        if (a.getString(R.styleable.CountDownTimerButton_key) != null) {
            key = a.getString(R.styleable.CountDownTimerButton_key);
        } else {
            throw new IllegalArgumentException("key不能为空");
        }
        a.recycle();
        restoreTimer();
    }

    /**
     * 创建计时器
     *
     * @param time          计时时长
     * @param resetOnFinish 计时结束时传给监听器的参数
     */
    private void startTimer(long time, final boolean resetOnFinish) {
        if (PatchProxy.proxy(new Object[]{new Long(time), new Byte(resetOnFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57952, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        timer = new CountDownTimer(time, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 57958, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                    // remainingTime, which remove() saves, is refreshed here only while a listener
                    // is set.
                    remainingTime = millisUntilFinished;
                }
                finished = false;
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57959, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                finished = true;
                remainingTime = 0;
                if (listener != null) {
                    listener.onTimerFinished(resetOnFinish);
                }
            }


        };
    }

    /**
     * 从SharedPreferences当中读取计时时间，key在xml布局文件中为button设置的
     */
    private void restoreTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57951, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        savedMillis = SPConfig.readLong(getContext(), "sp_last_milles", "sp_key_last_milles" + key);

        savedTime = SPConfig.readLong(getContext(), "sp_last_time", "sp_key_last_time" + key);

        // Time still left = saved remaining time minus the server time elapsed since it was saved.
        // Example: 45000 ms saved at server time T, now T+15000 gives 30000 ms; now T+50000 gives
        // -5000 and nothing restarts.
        remainingTime = savedMillis - ServerTimeProvider.Companion.getCurrentTimeMillis() + savedTime;

        // Only a restored time in (0, 60000] ms resumes; anything larger is ignored.
        if (remainingTime > 0 && remainingTime <= defaultMillis) {
            // A restored countdown passes true, so the listener's onTimerFinished can tell it
            // apart from a fresh run, which passes false.
            startTimer(remainingTime, true);
            start();
        }

        // Clicks leave the timer untouched and are only passed to the listener's onViewClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57957, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onViewClick(view);
                }

            }
        });


    }

    /**
     * 终止计时器
     *
     * @param isNeedResetTime 是否需要重置时间
     */
    public void destoryTimer(boolean isNeedResetTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedResetTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57955, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With false, remainingTime keeps its last tick value; with true it is cleared to 0.
        // finished is not changed here either way.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (isNeedResetTime) {
            remainingTime = 0;
        }


    }

    /**
     * 获取计时间隔
     */
    public long getCountDownInterval() {
        return countDownInterval;
    }

    /**
     * 获取计时时间
     */
    public long getMillisInFuture() {
        return millisInFuture;
    }

    /**
     * 计时是否完成
     */
    public boolean isFinish() {
        return finished;
    }

    /**
     * 保存剩余时间并停止计时
     */
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is written when remainingTime is 0, so an idle or finished timer leaves any
        // earlier saved pair in place.
        if (remainingTime > 0) {
            // 保存剩余时间信息
            SPConfig.writeLong(getContext(), "sp_last_milles", "sp_key_last_milles" + key, remainingTime);
            SPConfig.writeLong(getContext(), "sp_last_time", "sp_key_last_time" + key, ServerTimeProvider.Companion.getCurrentTimeMillis());
        }
        destoryTimer(false);
    }

    /**
     * Cancels any running timer, clears remainingTime and builds a full millisInFuture countdown
     * whose finish reports false; it does not start it, so start() must follow.
     */
    public void resetTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        destoryTimer(true);
        finished = true;
        startTimer(millisInFuture, false);
    }

    /**
     * Read only when startTimer builds a timer, so a new interval applies to the next timer, not
     * to one already built.
     */
    public void setCountDownInterval(long millis) {
        this.countDownInterval = millis;
    }

    public void setFinish(boolean isFinish) {
        this.finished = isFinish;
    }

    public void setMillisInFuture(long millis) {
        this.millisInFuture = millis;
    }

    public void setOnTimeClickListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A timer already built by restoreTimer or resetTimer is reused. Only when none exists is
        // a fresh timer of millisInFuture created.
        if (timer == null) {
            startTimer(millisInFuture, false);
        }
        timer.start();
        finished = false;
    }

    /**
     * onTick receives the milliseconds left; onTimerFinished receives false after a fresh or reset
     * run and true after a restored one.
     */
    public interface OnTimeClickListener {
        void onViewClick(View view);

        void onTimerFinished(boolean resetOnFinish);

        void onTick(long millis);
    }

}
