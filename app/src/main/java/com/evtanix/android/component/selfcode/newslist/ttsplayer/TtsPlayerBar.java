/*
 * Bottom TTS bar view with a play-all button and a next button. Play-all taps go to a
 * TtsPlayerClickListener. Next taps speak the speakContents entry after currentIndex through the
 * Announcer, then lock the button for SWITCH_DELAY. Player-state and load callbacks are filtered
 * by play type and posted through GlobalHandler before touching views, while playStatusChanged
 * sets isPlaying and the label directly. Views are bound in onFinishInflate, so any method
 * touching mPlayAll or mPlayNext needs inflation to have finished first.
 */
package com.evtanix.android.component.selfcode.newslist.ttsplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.component.newfirstpage.voice.IPlayStatusChangeListener;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;

// tts底部bar条
public class TtsPlayerBar extends RelativeLayout implements View.OnClickListener, ITtsPlayerStateListener, ITtsLoadListener, IPlayStatusChangeListener {

    /**
     * Receiver of play-all taps; onClick forwards to it only when one is set.
     */
    public interface TtsPlayerClickListener {
        void onTtsPlayerClick();
    }

    private static final String TAG = "PlayerBar";
    /**
     * Delay passed to GlobalHandler.postDelayed before the next button is enabled again.
     */
    private static final int SWITCH_DELAY = 300;

    /**
     * Play type this bar answers to. refreshViewWhenCallback also accepts 0, but onLoadStart and
     * onLoadError require exact equality.
     */
    private int mType = TtsConstants.TYPE_DEFAULT;
    // UI
    private TextView mPlayAll;
    private TextView mPlayNext;
    private View mLine;
    private ITtsPlayer mPlayer;
    /**
     * Guard for the next button, cleared on a tap and set again by mSwitchEnableRunnable.
     */
    private boolean mSwitchEnable = true;
    private String mCbasPre;
    private TtsPlayerClickListener ttsPlayerClickListener;
    /**
     * setSpeakContents replaces this reference with the caller's own list, so the caller's later
     * edits show here; addSpeakContent copies elements in instead.
     */
    private ArrayList<String> speakContents = new ArrayList<>();
    /**
     * The next button and startNext speak the entry at currentIndex + 1.
     */
    private int currentIndex = 0;//播放的下标
    /**
     * Mirrors the last playStatusChanged value; finishPlay resets it to false.
     */
    private boolean isPlaying = false;

    public TtsPlayerBar(Context context) {
        super(context);
    }

    public TtsPlayerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TtsPlayerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //init
        mPlayAll = findViewById(R.id.tts_bar_play_all);
        mPlayAll.setOnClickListener(this);
        mPlayAll.setCompoundDrawablesWithIntrinsicBounds(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tts_start), null, null, null);
        mPlayNext = findViewById(R.id.tts_bar_play_next);
        mPlayNext.setOnClickListener(this);
        mLine = findViewById(R.id.tts_bar_play_line);
    }

    public void setTtsPlayerClickListener(TtsPlayerClickListener ttsPlayerClickListener) {
        this.ttsPlayerClickListener = ttsPlayerClickListener;
    }

    public void clearSpeakContents() {
        // speakContents can only become null through setSpeakContents(null), which this check
        // tolerates.
        if (speakContents != null) {
            speakContents.clear();
        }
    }

    public ArrayList<String> getSpeakContents() {
        return speakContents;
    }

    public void addSpeakContent(ArrayList<String> addContents) {
        // ArrayList.addAll throws NullPointerException for a null list.
        speakContents.addAll(addContents);
    }

    public void setSpeakContents(ArrayList<String> addContents) {
        speakContents = addContents;
    }

    public void onBackground() {
    }

    public void relatePlayer(ITtsPlayer player) {
        mPlayer = player;
    }

    public void onForeground() {
        // Runs changeButtonState(PLAY_STATE_READY_TO_PLAY), which keeps the current text and only
        // restores the start icon.
        initView();
    }

    /**
     * Stays null until initAnnouncer runs; startNext and the next button skip speaking while it is
     * null.
     */
    private Announcer announcer;

    /**
     * 初始化播报器，用于获取播放语音的状态
     */
    private void initAnnouncer() {
        // The listener is attached only on first acquisition, so repeated calls don't register it
        // again.
        if (announcer == null) {
            this.announcer = Announcer.getInstance();
            this.announcer.setListener(new TtsPlayerAnnouncerListener());
        }
        // Started whenever the engine reports not started, even when the instance already existed.
        if (!announcer.isStarted()) {
            announcer.start(getContext());
        }
    }

    private void initView() {
        changeButtonState(TtsConstants.PLAY_STATE_READY_TO_PLAY);
    }

    private void refreshViewWhenCallback(int playType) {
        // Any visibility other than VISIBLE skips the refresh.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Example with mType 1: playType 0 and 1 refresh, while 6 is dropped.
        if (playType != 0 && playType != mType) {
            return;
        }
        // The reset is posted through GlobalHandler rather than run inline.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });

    }

    public void changeButtonState(int state) {
        // Every state starts from the start icon, and only PLAYING swaps in the stop icon. Any
        // state other than INIT, PLAYING or PAUSE, such as PLAY_STATE_ERROR_PAUSE (3), keeps the
        // existing text.
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tts_start);
        //初始化
        if (state == TtsConstants.PLAY_STATE_INIT) {
            mPlayAll.setText(getContext().getResources().getString(R.string.tts_player_all));

            //播放中
        } else if (state == TtsConstants.PLAY_STATE_PLAYING) {
            drawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tts_stop);
            mPlayAll.setText(getContext().getResources().getString(R.string.tts_player_pause));

            //暂停，按钮显示为继续播放
        } else if (state == TtsConstants.PLAY_STATE_PAUSE) {
            mPlayAll.setText(getContext().getResources().getString(R.string.ifind_string_resume));
        }

        mPlayAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void clearButtonState() {
        // Same result as changeButtonState(PLAY_STATE_INIT).
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tts_start);
        mPlayAll.setText(getContext().getResources().getString(R.string.tts_player_all));
        mPlayAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setPlayerType(int type) {
        mType = type;
    }

    public int getPlayerType() {
        return mType;
    }

    public void setCbasPrefix(String cbasPrefix) {
        mCbasPre = cbasPrefix;
    }

    public String getCbasPrefix() {
        return mCbasPre;
    }

    private void showNextButton(boolean icon, String text) {
        int color = SkinManager.getInstance().getColor(R.color.ifind_color_a9a9a9_666666);
        Drawable nextDrawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tts_next);
        Drawable arrow = icon ? nextDrawable : null;
        mPlayNext.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
        mPlayNext.setTextColor(color);
        mPlayNext.setText(text);
        // The view is set GONE at the end, so the new text and icon stay hidden until something
        // else makes it visible.
        mPlayNext.setVisibility(View.GONE);
    }

    private void startNext() {
        // Example: with 3 entries and currentIndex 0, 2 > 0, so entry 1 is spoken; with 1 entry, 0
        // > 0 fails and nothing is spoken.
        if (speakContents.size() - 1 > currentIndex) {
            if (announcer != null) {
                announcer.speak(speakContents.get(currentIndex + 1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tts_bar_play_all) {
            if (ttsPlayerClickListener != null) {//下阴影区域的播放全部按钮调的是这个
                ttsPlayerClickListener.onTtsPlayerClick();
            }
        }
        // The two ids differ, so at most one of these branches runs per click.
        if (v.getId() == R.id.tts_bar_play_next) {
            // 防连点
            if (mSwitchEnable) {
                if (speakContents.size() - 1 > currentIndex && announcer != null) {
                    announcer.speak(speakContents.get(currentIndex + 1));
                }
                // The lock is taken even when nothing was spoken, so a tap at the end of the list
                // still starts the delay.
                mSwitchEnable = false;
                GlobalHandler.postDelayed(mSwitchEnableRunnable, SWITCH_DELAY);
                Log.i(TAG, "Tts--play Next-type: " + mType);
            }
        }
    }

    // 延时恢复切换按钮可用
    private Runnable mSwitchEnableRunnable = new Runnable() {
        @Override
        public void run() {
            mSwitchEnable = true;
        }
    };

    private boolean isAnnounceBottom = false;//阅读是否到最后一段
    private boolean bNetError = false;  //播放过程中网络错误标记,回调时统一处理


    // loading tts对seq进行播放状态的干预。-------------------------------
    // 第一个开始播放
    @Override
    public void onFirstPlayStart(String seq, int playType) {

    }

    // 最后一个播放完毕
    @Override
    public void onLastPlayStop(String seq, int playType) {
        refreshViewWhenCallback(playType);
    }


    // 准备播放
    @Override
    public void onReadyToStart(String seq, int playType) {

    }

    // 开始播放
    @Override
    public void onPlayStart(String seq, int playType) {
        refreshViewWhenCallback(playType);
    }


    // 过滤时停止播放
    @Override
    public void onPlayStop(String seq, int playType) {
    }


    // 暂停播放
    @Override
    public void onPlayPause(String seq, int playType) {
        refreshViewWhenCallback(playType);
    }


    // 恢复播放
    @Override
    public void onPlayResume(String seq, int playType) {
        refreshViewWhenCallback(playType);
    }


    // tts引擎初始化失败
    @Override
    public void onInitFail(String seq, int playType) {
        refreshViewWhenCallback(playType);
    }


    // 播放出错
    @Override
    public void onPlayError(String seq, int playType) {
        refreshViewWhenCallback(playType);
    }


    // 过滤/更新时停止播放
    @Override
    public void onPlayStopByNoOrUpdateData(boolean needSendStat, String seq, int playType) {
        // sendCBAS runs only when the stop targets this bar's exact type and needSendStat is set.
        // The refresh still goes through refreshViewWhenCallback, so playType 0 refreshes the view
        // without the event.
        if (mType == playType) {
            if (needSendStat) {
                sendCBAS(0, TtsConstants.CBAS_OTHPAUSE); // 刷新导致的停止播放埋点
            }
        }
        refreshViewWhenCallback(playType);
    }

    @Override
    public void finishPlay() {
        isPlaying = false;
        // Resets the label to play-all with the start icon.
        changeButtonState(TtsConstants.PLAY_STATE_INIT);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void playStatusChanged(boolean isPlay) {
        isPlaying = isPlay;
        // true shows the pause label with the stop icon and false the resume label; this runs on
        // the caller's thread, not through GlobalHandler.
        if (isPlay) {
            changeButtonState(TtsConstants.PLAY_STATE_PLAYING);
        } else {
            changeButtonState(TtsConstants.PLAY_STATE_PAUSE);
        }
    }

    /**
     * Registered by initAnnouncer; its callbacks take no action, so speech events reach this bar's
     * views only through the other listener interfaces.
     */
    public class TtsPlayerAnnouncerListener implements AnnouncerListener {

        TtsPlayerAnnouncerListener() {
        }

        @Override
        public void onSpeakStarted() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeekCompleted(String errInfo) {


        }

        @Override
        public void showPopError(String strError) {

        }

        @Override
        public void hasOpened() {

        }

        @Override
        public void hasClosed() {

        }

        @Override
        public void showNetError(int nState) {

        }

    }

    // 加载语音条数据开始
    @Override
    public void onLoadStart(String seq, int playType) {
        // Strict match: playType 0 is ignored here unless mType is also 0.
        if (playType != mType) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the loading text without the next icon.
                showNextButton(false, TtsConstants.TIPS_LOADING);
            }
        });
    }

    // 加载语音条数据结束
    @Override
    public void onLoadOver(String seq, int playType) {

    }

    // 加载语音条数据失败
    @Override
    public void onLoadError(String seq, int playType) {
        if (playType != mType) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // Restores the next label and icon after a failed load.
                showNextButton(true, getResources().getString(R.string.tts_player_next));

            }
        });
    }

    private void sendCBAS(int type, String action) {

    }

}
