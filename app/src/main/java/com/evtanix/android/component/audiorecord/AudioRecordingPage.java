/*
 * Runs a record-then-review screen. One record button records, stops, plays or pauses depending on
 * the state field, and other buttons save, unlock the text for editing and submit. Recording goes
 * through AudioRecordingManager and playback goes through AudioPlayManager, whose listener updates
 * state and the button image. While recording, a TimerRunnable on a background thread posts the
 * elapsed time every 100 ms to TimerHanlder, which writes it as HH:MM:SS into timeView.
 * onPageFinishInflate has to run before any click because it creates the handler and finds the
 * views, and onRemove releases playback, stops the timer and deletes the recording.
 */
package com.evtanix.android.component.audiorecord;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.istrategy.control.PublicInterface;

import java.io.File;
import java.lang.ref.WeakReference;

public class AudioRecordingPage extends RelativeLayout implements ComponentContainer, Component {
    private static final String TAG = "AudioRecordingPage";

    private TextView titleView;
    private EditText contentEdit;
    private TextView timeView;
    private CustomSignView signView;
    private ImageView signImage;
    private ImageView recordImage;
    private ImageView saveImage;
    private ImageView editImage;
    private ImageView submitImage;
    private LinearLayout signLayout;
    private LinearLayout saveLayout;
    private LinearLayout editLayout;
    private LinearLayout submitLayout;

    private File audioFile;

    /**
     * Created once in onPageFinishInflate and shared by every recording, while each recording gets
     * its own TimerRunnable.
     */
    private TimerHanlder timerHandler;
    private TimerRunnable timerRunnable;
    private Thread voiceThread;

    /**
     * Set only by the record-button branches, the save button (3) and the playback listener (4
     * when prepared, 5 when complete).
     */
    private int state = 0; // 0 初始状态，1 正在录音，2 录音结束，3 已保存，4 正在播放，5 播放完成或暂停

    public AudioRecordingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AudioRecordingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordingPage(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
        // The no-argument Handler constructor binds to the Looper of the thread calling this
        // method, so time updates run there. The handler must exist before TimerRunnable, which
        // keeps only a weak reference to it.
        timerHandler = new TimerHanlder();
        timerRunnable = new TimerRunnable(timerHandler);

        titleView = (TextView) findViewById(com.evtanix.ifind.android.R.id.text_title);
        contentEdit = (EditText) findViewById(com.evtanix.ifind.android.R.id.text_content);
        timeView = (TextView) findViewById(com.evtanix.ifind.android.R.id.text_time);
        signView = (CustomSignView) findViewById(com.evtanix.ifind.android.R.id.view_sign);
        signImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_sign);
        recordImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_record);
        saveImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_save);
        editImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_edit);
        submitImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_submit);
        signLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_sign);
        saveLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_save);
        editLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_edit);
        submitLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_submit);

        // The text stays read-only until the edit button enables it.
        contentEdit.setEnabled(false);

        signImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker goes at the current pixel height of the content field with a fixed
                // "00:00" label, and drawSign ignores a height it has already marked, so a second
                // tap at the same height adds nothing.
                int location = contentEdit.getHeight();
                signView.drawSign(location, "00:00");
            }
        });
        recordImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                contentEdit.setText(content);

                Log.i(TAG, "curState = " + state);
                // Example sequence: the first tap records (0→1), the second stops (1→2), save sets
                // 3, the next tap plays (3→4 once prepared), and a further tap pauses (4→5). From
                // 2, a tap records again.
                if (state == 0 || state == 2) {
                    // 录音
                    startVoiceEvent();
                } else if (state == 1) {
                    // 停止录音
                    stopVoiceEvent();
                } else if (state == 3 || state == 5) {
                    // 开始播放
                    startPlayAudio();
                } else if (state == 4) {
                    // 暂停播放
                    state = 5;
                    SkinManager.getInstance().setImageResource(recordImage, R.drawable.video_play);
                    // The player is released rather than held, so the next tap in state 5 goes
                    // through startPlayAudio and playAudio again instead of resuming the released
                    // player.
                    AudioPlayManager.getInstance().releaseAudio();
                }
            }
        });
        saveImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存
                timeView.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                saveLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.VISIBLE);

                state = 3;
            }
        });
        editImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑内容
                contentEdit.setEnabled(true);
                // Enabling alone does not move the cursor there; focusable flags plus requestFocus
                // let typing start at once.
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
            }
        });
        submitImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交
                PublicInterface.gotoFramePage(10132);
            }
        });

    }

    /**
     * 播放音频
     */
    private void startPlayAudio() {
        Log.i(TAG, "startPlayAudio");

        // onError releases the player without touching state, so state stays 3 or 5 and the next
        // tap tries playAudio again.
        AudioPlayManager.OnAudioPlayListener listener = new AudioPlayManager.OnAudioPlayListener() {
            @Override
            public void onPrepared() {
                Log.i(TAG, "startPlayAudio : onPrepared");

                state = 4;
                // 暂停图片
                SkinManager.getInstance().setImageResource(recordImage, R.drawable.video_pause);
            }

            @Override
            public void onCompletion() {
                Log.i(TAG, "startPlayAudio : onCompletion");
                // 播放完成
                state = 5;
                // 开始图片
                SkinManager.getInstance().setImageResource(recordImage, R.drawable.video_play);
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "startPlayAudio : onError = " + e.getMessage());
                // 播放报错，释放当前资源
                AudioPlayManager.getInstance().releaseAudio();
            }
        };
        // Plays whatever path the recording manager reports, not the audioFile field.
        AudioPlayManager.getInstance().playAudio(AudioRecordingManager.getInstance().getFilePath(), listener);
    }

    /**
     * 录音
     */
    private void startVoiceEvent() {
        Log.i(TAG, "startVoiceEvent");
        // State, image and timer change only when startRecording returns true; on failure state
        // stays 0 or 2, so the next tap tries again.
        if (AudioRecordingManager.getInstance().startRecording(getContext(), 1)) {
            state = 1;
            // 暂停图片
            SkinManager.getInstance().setImageResource(recordImage, R.drawable.video_pause);
            // 计时器开始
            timerRunnable = new TimerRunnable(timerHandler);
            voiceThread = new Thread(timerRunnable, "AudioRecordingPage startVoiceEvent");
            voiceThread.start();
        }
    }
    /**
     * 停止录音
     */
    private void stopVoiceEvent() {
        Log.i(TAG, "stopVoiceEvent");
        // The timer thread sees the cleared flag only at its next loop check, so one more time
        // update can arrive after this.
        state = 2;
        // 开始图片
        SkinManager.getInstance().setImageResource(recordImage, R.drawable.video_play);
        // 停止录音
        AudioRecordingManager.getInstance().stopRecording();
        audioFile = AudioRecordingManager.getInstance().getRecordingFile();

        // 计时器停止
        timerRunnable.setRecording(false);
    }


    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onRemove() {
        // Only state 4 still holds a player here, because the pause branch releases its player
        // before setting 5.
        if (state == 4) {
            AudioPlayManager.getInstance().releaseAudio();
        }
        // The null check covers removal before onPageFinishInflate has created the runnable.
        if (timerRunnable != null) {
            timerRunnable.stop();
        }
        // 删除录音文件
        AudioRecordingManager.getInstance().deleteRecording();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Adds a small tappable text at the right of the title bar that opens frame page 10131.
        TextView myTitle = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), "我的音频  ");
        myTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        myTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicInterface.gotoFramePage(10131);
            }
        });
        titleBarStruct.setRightView(myTitle);

        return titleBarStruct;
    }

    /**
     * 计时器任务
     */
    public class TimerRunnable implements Runnable {
        /**
         * In seconds: 24 × 60 × 60 = 86400.
         */
        private static final int MAX_DURATION = 24 * 60 * 60; // 最多录 24 小时
        /**
         * A weak reference keeps this thread from holding the handler, and through the inner
         * TimerHanlder the page, in memory; the loop ends once it is collected.
         */
        private WeakReference<Handler> handlerRef;
        /**
         * Volatile so that writes from setRecording and stop on the calling thread reach the timer
         * loop.
         */
        private volatile boolean running;
        private float elapsedSeconds;

        public TimerRunnable(Handler handler) {
            this.handlerRef = new WeakReference<>(handler);
            this.running = true;
            this.elapsedSeconds = 0f;
        }

        public void setRecording(boolean recording) {
            this.running = recording;
        }

        public void stop(){
            this.running = false;
            this.elapsedSeconds = 0f;
        }

        @Override
        public void run() {
            // The loop ends when the flag is cleared, at the duration cap, or when the handler has
            // been collected.
            while (this.running && this.handlerRef != null && this.handlerRef.get() != null) {
                try {
                    Thread.sleep(100);
                    elapsedSeconds += 0.1f;

                    // 先更新时间显示
                    Message msg = this.handlerRef.get().obtainMessage(TimerHanlder.MSG_UPDATE_TIME);
                    // Autoboxed to Float; handleMessage unboxes it with the matching cast.
                    msg.obj = elapsedSeconds;
                    this.handlerRef.get().sendMessage(msg);

                    // 检查最大时长
                    if (elapsedSeconds >= MAX_DURATION) {
                        elapsedSeconds = MAX_DURATION;
                        msg = this.handlerRef.get().obtainMessage(TimerHanlder.MSG_FINISH);
                        msg.obj = elapsedSeconds;
                        this.handlerRef.get().sendMessage(msg);
                        this.running = false;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class TimerHanlder extends Handler {
        /**
         * What values distinguishing a time update from the end-of-duration notice.
         */
        public static final int MSG_UPDATE_TIME = 0x111;
        public static final int MSG_FINISH = 0x112;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TIME) {
                // Fractions are truncated: 3725.4 becomes 3725, so hour is 1, minute 62 % 60 = 2,
                // second 5, shown as "01:02:05".
                int seconds = (int) ((Float) msg.obj).floatValue();
                int hour = seconds / 3600;
                int minute = seconds / 60 % 60;
                int second = seconds % 60;

                String time = String.format("%02d", hour) + ":"
                        + String.format("%02d", minute) + ":"
                        + String.format("%02d", second);
                timeView.setText(time);
            }
            super.handleMessage(msg);
        }
    }
}
