/*
 * A playback bar built from inflated child views (play button, seek bar, time label) that streams
 * a remote audio URL or plays a locally cached copy through an IPlayer. Clicks go through play(),
 * which may require login and confirm mobile-data use before playOrPause() toggles the shared
 * state field on a worker thread. While audio plays, a 500 ms timer sends message 1 to
 * PlayerHandler, which reads position and duration and redraws the seek bar and time text. The
 * first uncached play also starts a multi-threaded download into the luyan directory, and later
 * calls treat the file as cached only when every download part is recorded as done and the file
 * exists. destroy() releases focus, timers, handler work and the player; reset() then rebuilds the
 * player.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.audioplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.player.PlayerManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AudioPlayer";
    /**
     * Upper bound on files kept in the cache directory; trimCache deletes the rest before each new
     * download.
     */
    private static final int MAX_CACHE_FILES = 10;
    /**
     * Used both as the downloader's thread count and as the number of part entries
     * checkCacheComplete requires.
     */
    public static final int NUM_THREAD = 3;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    /**
     * Holds STATE_IDLE, STATE_PLAYING or STATE_PAUSE, declared further down. It is written from
     * the click worker thread, player callbacks and pause().
     */
    private int state = STATE_IDLE;//当前的播放状态

    private String audioUri;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeText;
    private Timer progressTimer;
    private Timer refreshTimer;
    private MyTimerTask refreshTask;
    private SeekBarChangeEvent seekBarChangeEvent;
    private int progressCounter;
    private DownloadTask downloadTask;
    private IPlayer player;
    /**
     * The Handler is built in the field initializer, so it binds to the looper of the thread that
     * constructs the view. Posted UI work and progress messages run there.
     */
    private PlayerHandler handler = new PlayerHandler(this);
    private OnPlayerStatedChangeInterface stateListener;
    private boolean isReady = true;
    private AudioManager audioManager = null;
    private boolean needLogin = false;
    private boolean needCheckWifi = true;
    private CustomDialog dialog;

    /**
     * Turns message 1 into a progress refresh. It holds the view only weakly, so queued messages
     * do not by themselves keep the view reachable, and a cleared reference or null player drops
     * the message.
     */
    public static class PlayerHandler extends Handler{
        private WeakReference<AudioPlayer> playerRef;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (playerRef != null){
                    AudioPlayer audioPlayer = playerRef.get();
                    if (audioPlayer != null && audioPlayer.player != null){
                        int position = audioPlayer.player.getCurrentPosition();
                        int duration = audioPlayer.player.getDuration();
                        Log.i("mediaPlayer", "position=" + position + ",duration=" + duration);
                        audioPlayer.updateProgress(position, duration);
                    }
                }
            }
        }

        private PlayerHandler(AudioPlayer audioPlayer) {
            this.playerRef = new WeakReference<AudioPlayer>(audioPlayer);
        }
    }

    public interface OnPlayerStatedChangeInterface{
        public void onStateChanged(int state);

        /**
         * 播放状态改变时调用，参数为新的状态
         */
        public void onComplete(int state);
    }

    /**
     * Posts the work to the handler so background callers can trigger it. The runnable reads state
     * and audioUri when it runs, not when it is posted, so the listener and the icon see the
     * latest values.
     */
    private void updateButtonState(){
        //根据播放状态刷新按钮
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null){
                    stateListener.onStateChanged(state);
                }
                // With no URI, the button shows the disabled start icon and ignores clicks. No
                // listener is skipped by this branch, because the listener call comes first.
                if (TextUtils.isEmpty(audioUri)) {
                    if (playButton != null) {
                        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.audio_start_disable);
                        playButton.setImageDrawable(drawable);
                        playButton.setEnabled(false);
                    }
                    return;
                }

                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.audio_start);
                if (state == AudioPlayer.STATE_IDLE || state == AudioPlayer.STATE_PAUSE) {
                    drawable = SkinManager.getInstance().getDrawable(R.drawable.audio_start);
                } else if (state == AudioPlayer.STATE_PLAYING) {
                    drawable = SkinManager.getInstance().getDrawable(R.drawable.audio_pause);
                }
                playButton.setImageDrawable(drawable);
                playButton.setEnabled(true);
            }
        });
    }

    /**
     * Losing focus, temporarily or permanently, pauses playback that is actually running.
     * Regaining focus does nothing, so audio is not resumed automatically.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (player != null && player.isPlaying()) {
                        pause();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * None of the constructors wire views. That happens only in onFinishInflate, so child
     * references, player and audioManager stay null until inflation finishes.
     */
    public AudioPlayer(Context context) {
        super(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * 检查网络并弹出窗口
     */
    private void checkNetworkAndPlay(){
        ConnectivityManager childConnectionManager = (ConnectivityManager) PublicInterface.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);//检测网络
        if (childConnectionManager != null) {
            NetworkInfo currentNetworkInfo = childConnectionManager.getActiveNetworkInfo();
            if (currentNetworkInfo != null && currentNetworkInfo.isConnected()) {
                if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    showNetworkDialog(getResources().getString(R.string.radio_net_state_check), "取消", "播放");
                } else {
                    playOrPause();
                }
            }
        }
    }

    private void downloadAudio(){
        if (TextUtils.isEmpty(audioUri)){
            return ;
        }
        cancelDownload();
        String name = encodeFileName(audioUri);
        String urlpre = audioUri.substring(0, audioUri.lastIndexOf("/") + 1);
        String newurl = urlpre+name;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            startDownload(newurl, new File(FileConfig.getLuyanDir()));
        }else{
           Log.i(TAG, "没有sdk");
        }
    }

    /**
     * Each download runs on its own plain thread, and the field keeps the task so cancelDownload
     * can stop it.
     */
    private void startDownload(String path, File dir) {
        downloadTask = new DownloadTask(path, dir);
        new Thread(downloadTask).start();

    }

    /**
     * 取消下载
     */
    private void cancelDownload() {
        if(downloadTask!=null)
            downloadTask.cancel();
    }

    /**
     * Requires the layout to contain btn_play, audio_seekbar and show_time. Any existing player is
     * destroyed before a fresh one is made, so reset() does not leave the old instance running.
     */
    private void initViews() {
        playButton = (ImageView) findViewById(R.id.btn_play);
        seekBar = (SeekBar) findViewById(R.id.audio_seekbar);
        timeText = (TextView) findViewById(R.id.show_time);
        playButton.setOnClickListener(this);

        if (player != null){
            player.destroy();
        }
        initPlayer();

        seekBarChangeEvent = new SeekBarChangeEvent();
        seekBar.setOnSeekBarChangeListener(seekBarChangeEvent);

        audioManager = (AudioManager)PublicInterface.getCurrentActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Listeners connect player events to the view. Prepared starts progress polling, error and
     * completion return to idle and stop polling, and buffering fills the seek bar's secondary
     * progress.
     */
    private void initPlayer(){
        player  = PlayerManager.createPlayer(0, getContext());
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                startRefreshTimer();
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(int what) {
                // Errors are acted on only while the state is playing. In any other state the
                // player is left as is and no toast appears.
                if (state == STATE_PLAYING) {
                    changeState(STATE_IDLE);
                    player.stop();
                    showWeakNetworkToast(what);
                    stopRefreshTimer();
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                stopRefreshTimer();
                changeState(STATE_IDLE);
            }
        });
        player.setOnBufferingUpdateListener(new IPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if(seekBar!=null)
                    seekBar.setSecondaryProgress(percent);
            }
        });
    }

    private void startRefreshTimer(){
        stopRefreshTimer();
        // stopRefreshTimer has just nulled both fields, so a new Timer and task are always
        // created. A cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
        if (refreshTimer == null){
            refreshTimer = new Timer();
        }
        if (refreshTask == null){
            refreshTask = new MyTimerTask();
        }
        // Starts at once and repeats every 500 ms, each run asking the handler for one progress
        // refresh.
        refreshTimer.schedule(refreshTask, 0, 500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_play) {
            // Goes through play(), so the login and mobile-network checks apply to clicks.
            play();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 释放资源<br/>
     * 调用之后，需要重新设置{@link #setAudioUri(String)}
     */
    public void destroy() {
        // Handler callbacks are removed before the player is nulled, so queued progress messages
        // and button updates are dropped. After this, isPlaying() returns false until initViews
        // creates a new player.
        abandonAudioFocus();
        cancelDownload();
        stopRefreshTimer();
        stopProgressTimer();
        handler.removeCallbacksAndMessages(null);
        if(player!=null)
        {
            player.destroy();
            player = null;
        }
    }

    /**
     * 重置内容<br/>
     * 调用之后，需要重新设置{@link #setAudioUri(String)}
     */
    public void reset() {
        // The state is set directly instead of through changeState, so onComplete is not fired.
        // onStateChanged still runs via updateButtonState. audioUri is kept, so the button stays
        // enabled if a URI was set before.
        destroy();
        initViews();

        state = STATE_IDLE;
        updateButtonState();

        seekBar.setProgress(0);
        timeText.setText("00:00/00:00");
    }

    /**
     * Uses isPlay = true, which preloads a cached file into the player without starting it.
     */
    public void setAudioUri(String uri) {
        setAudioUri(uri, true);
    }

    /**
     * An empty URI is ignored and the previous one stays. If the URI is not cached, only the field
     * is updated, and the download waits for the first play.
     */
    public void setAudioUri(final String uri, final boolean isPlay) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        audioUri = uri;

        final String fileName = encodeFileName(uri);
        // The cache check and player configuration run on the thread pool. startProgressTimer runs
        // even when isPlay is false, so the bar's fill animation happens for any cached URI.
        if(isCached(uri)&&player!=null) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    if(isPlay)
                    {
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("config_url", FileConfig.getLuyanDir() + fileName);
                        map.put("config_play_immediately", false);
                        player.setConfig(map);
                    }
                    startProgressTimer();
                }
            });
        }
    }

    public void play() {
        // The usage event is reported before the login check, so it is counted even when the click
        // is rejected.
        PublicInterface.reportBehavior("af_lyhf_bf_lybgxq");
        if(needLogin && !PublicInterface.ensureLoggedIn()) {
            return;
        }
        // Only starting or resuming goes through the network check; a click while playing pauses
        // directly.
        if(needCheckWifi && state != AudioPlayer.STATE_PLAYING){ // 状态为非播放状态，弹出提醒
            checkNetworkAndPlay();
        } else {
            playOrPause();
        }
    }

    /**
     * 暂停播放并释放音频焦点
     */
    public void pause() {
        // Acts only when the player reports it is actually playing. The state is set directly, not
        // through changeState, so onComplete is not fired for a pause.
        if (player != null && player.isPlaying()) {
            state = STATE_PAUSE;
            abandonAudioFocus();
            player.pause();
            updateButtonState();
        }
    }

    /**
     * 据目前的状态自动播放或暂停
     */
    private void playOrPause() {
        if(audioUri==null||audioUri.isEmpty())
            return ;
        // Each click starts a new thread. The URI is read again inside the lock, so the latest
        // value set by setAudioUri is used.
        new Thread(new Runnable() {
                public void run() {
                  synchronized (AudioPlayer.this) {
                    if (TextUtils.isEmpty(audioUri)) return ;
                    String uri = audioUri; //最新状态音频文件
                    // state is read and written on this worker thread under a lock on the view, so
                    // quick clicks are handled one after another.
                    if (state == STATE_IDLE) {//停止就播放
                        // The state becomes playing before focus is requested, and the focus
                        // result is not checked on this path.
                        state = STATE_PLAYING;
                        obtainAudioFocus();
                        String fileName = encodeFileName(uri);
                        boolean isCached = isCached(uri);
                        Map<String,Object> map = new HashMap<>();
                        // A complete cached copy is played from disk. Otherwise the remote URL is
                        // streamed while the same audio is downloaded in the background for next
                        // time.
                        if(isCached){
                            map.put("config_url",FileConfig.getLuyanDir() + fileName);
                            map.put("config_play_immediately",true);
                            player.setConfig(map);
                        }else if(!isCached){
                            map.put("config_url", uri);
                            map.put("config_play_immediately",true);
                            player.setConfig(map);
                            //开始缓存
                            trimCache(FileConfig.getLuyanDir(),MAX_CACHE_FILES);
                            downloadAudio();
                        }
                    } else if (state == STATE_PLAYING) {
                        pause();
                    } else if (state == STATE_PAUSE) {
                        // Playback resumes, and state becomes playing, only if audio focus is
                        // granted.
                        boolean isOk = obtainAudioFocus();
                        if(isOk) {
                            state = STATE_PLAYING;
                            player.play();
                        }
                    }
                    // Runs for every branch, including pause() and a refused focus request, so the
                    // icon always matches the resulting state.
                    updateButtonState();
                  }
                }
            }, "AudioPlayer playOrPauseClick").start();
    }

    /**
     * 把本地缓存大个数限制
     * @param maxNum 最大允许的值
     */
    private void trimCache(String path,int maxNum){
        if(path==null) return ;
        File dir = new File(path);
        if(dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            FileUtil.sortByLastModified(files);
            // Deletes every file past index maxNum - 1 after sorting, keeping the first maxNum in
            // the order FileUtil.sortByLastModified gives (newest first), and reports each removed name so its saved
            // record is dropped too.
            for (int i = files.length - 1; i >= maxNum; i--) {
                files[i].delete();
                PublicInterface.notifyLyFileSaved(files[i].getName());
            }
        }
    }

    /**
     * 该方法一般缓存是为了重新加载内容时显示上一次已缓存的时间
     * 当有缓存，则启动一个Timer线程，设置时间为零，不播放
     */
    private void startProgressTimer(){
        if(progressTimer==null)
            progressTimer = new Timer();
        progressCounter = 0;
        // A TimerTask can be scheduled only once, so each call schedules a new task that runs the
        // shared progressTask logic.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressTask.run();
            }
        }, 0, 10);
    }

    /**
     * The timer is nulled after cancel, so the next startProgressTimer builds a new one.
     */
    private void stopProgressTimer(){
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer  = null;
        }
    }

    /**
     * Both timer and task are cancelled and nulled; startRefreshTimer depends on this to create
     * fresh ones.
     */
    private void stopRefreshTimer(){
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer  = null;}
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Runs on the Timer's thread, not the handler's. It stops its own timer once the counter
     * reaches the seek bar's max exactly.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            progressCounter++;
            if (seekBar != null) {
                seekBar.setSecondaryProgress(progressCounter);
                if (progressCounter == seekBar.getMax()) {
                    stopProgressTimer();
                }
            }
        }
    };


    /**
     * Used by pause(), playOrPause() and changeState() alongside STATE_IDLE and STATE_PLAYING.
     */
    private static final int STATE_PAUSE = 2;

    /**
     * 判断目前播放器是否为播放状态
     */
    public boolean isPlaying() {
        // Asks the player rather than the state field, so a paused player or a play still being
        // set up returns false.
        return player != null && player.isPlaying();
    }

    /**
     * Skipped while the user is pressing the seek bar, so polling does not fight a drag. A
     * duration of 0 or less is skipped to avoid dividing by zero. For example, max 1000, position
     * 30000 and duration 120000 give progress 250.
     */
    private void updateProgress(int curPos, int totalTime) {
        if (seekBar != null && !seekBar.isPressed()) {//判断是否点击的时候，虽然点击方法会同时触发改变进度条事件，但不是人为拖动
            if (totalTime > 0) {
                long pos = seekBar.getMax() * curPos / totalTime;
                Log.i("mediaPlayer", "pos=" + pos);
                seekBar.setProgress((int) pos);
                updateTimeText(curPos, totalTime);
            }
        }

    }

    /**
     * 通过获取毫秒数转换当前的时间。当前时间超过总时间时，总时间为准
     */
    private void updateTimeText(int curProcess, int total) {
        if (timeText == null) {
            return;
        }

        if (curProcess > total) {
            curProcess = total;
        }
        int currentSecond = curProcess / 1000;
        int currentMinute = currentSecond / 60;
        currentSecond = currentSecond % 60;

        int totalSecond = total / 1000;
        int totalMinute = totalSecond / 60;
        totalSecond = totalSecond % 60;

        if(currentMinute > 1000 || totalMinute > 1000) {
            return;
        }

        String text = String.format("%02d", currentMinute) + ":" + String.format("%02d", currentSecond) + "/" + String.format("%02d", totalMinute) + ":" + String.format("%02d", totalSecond);
        timeText.setText(text);
    }

    /**
     * 转换状态。停止或暂停时释放音频焦点
     */
    public void changeState(int nState){
        if(nState != state){
            if (nState == STATE_IDLE || nState == STATE_PAUSE) {
                abandonAudioFocus();
            }
            state = nState;
            updateButtonState();
            if(stateListener!=null)
                stateListener.onComplete(nState);
        }
    }

    public void setOnPlayerStatedChangeInterface(OnPlayerStatedChangeInterface onPlayerStatedChangeInterface){
        stateListener = onPlayerStatedChangeInterface;
    }

    public OnPlayerStatedChangeInterface getOnPlayerStatedChangeInterface(){
        return stateListener;
    }

    /**
     * 获取MediaPlayer的当前进度。与seekbar的最大值无关
     */
    public int getcurProgress(){
        return seekBarChangeEvent!=null?seekBarChangeEvent.getProgress():0;
    }

    /**
     * 设置MediaPlayer的当前进度
     */
    public void setcurProgress(int nProgress){
        if(seekBarChangeEvent!=null)
            seekBarChangeEvent.seekTo(nProgress);
    }

    /**
     * Keeps the playback position in milliseconds, taken from seek-bar moves or set through
     * seekTo.
     */
    public class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener{
        int progress;

        SeekBarChangeEvent() {
        }

        public int getProgress(){
            return progress;
        }

        /**
         * Stores the value, seeks and requests a redraw only when a player exists; otherwise the
         * call does nothing.
         */
        public void seekTo(int msec){
            if(player!=null){
                progress = msec;
                player.seekTo(msec);
                refreshCurTime();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 将进度条位置换算为毫秒
            this.progress = progress * player.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the drag ends, using the value from the last
            // onProgressChanged.
            player.seekTo(progress);
            refreshCurTime();
        }
    }

    /**
     * 刷新当前时间
     */
    public void refreshCurTime(){
        // Message 1 makes PlayerHandler read the player's position and duration and redraw the bar
        // and time text.
        handler.sendEmptyMessage(1);
    }

    /**
     * 显示弱网提示
     */
    private void showWeakNetworkToast(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only error code 0 shows the weak-network toast; other codes stop playback
                // silently.
                if(errorCode==0) {
                    ToastUtil.showToast(getContext(), "网络信号较差，请稍后再进行播放", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Runs on the refresh Timer's thread and only sends messages, so the UI work happens on the
     * handler's thread. Once the player is gone, it stops its own timer.
     */
    public class MyTimerTask extends TimerTask{
        private MyTimerTask() {
        }

        @Override
        public void run() {
            if(player!=null)
            {
                handler.sendEmptyMessage(1);
            }
            else
                stopRefreshTimer();
        }
    }

    /**
     * Saves a remote file into saveDir with NUM_THREAD worker threads. Progress callbacks are
     * ignored, and a failure is only logged.
     */
    public final class DownloadTask implements  Runnable {
        private FileDownloader downloader;
        private boolean cancelled;
        private String url;
        private File saveDir;
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void onDownloadSize(int size) {
                // no-ops
            }
        };

        public DownloadTask(String url, File saveDir) {
            this.url = url;
            this.saveDir = saveDir;
        }

        /**
         * Both the flag and the downloader reference are handled under the task's lock. Either the
         * running download is stopped here, or run() sees the flag before assigning the
         * downloader.
         */
        public void cancel() {
            synchronized (this) {
                cancelled = true;
                if (downloader != null)
                    downloader.stop();
            }
        }

        @Override
        public void run() {
            try {
                // Runs on its own thread; a cancel() that arrives before the downloader is
                // assigned makes the task return here without downloading.
                FileDownloader fd = new FileDownloader(getContext(), this.url, this.saveDir, NUM_THREAD);
                synchronized (this) {
                    if (cancelled) return;
                    downloader = fd;
                }
                fd.download(progressListener);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "下载出错");
            }
        }
    }

    /**
     * The cache counts as complete only when there are exactly NUM_THREAD part entries, each equal
     * to 1, and the file exists. For example, [1,1,0] with the file present returns false. A
     * full-size list without the file notifies the saved-file callback with the name and returns
     * false.
     */
    private boolean checkCacheComplete(List<Integer> mapping,String fileName){
        if (mapping != null && mapping.size() == NUM_THREAD) {
            boolean mapIsOk = true;
            for (int i = 0; i < mapping.size(); i++) {
                if (mapping.get(i) != 1) {
                    mapIsOk = false;
                }
            }
            File cacheFile = new File(FileConfig.getLuyanDir() + fileName);
            if (!cacheFile.exists()){
                // 应该是有进度，但是没有下载好录音文件
                PublicInterface.notifyLyFileSaved(fileName);
            } else {
                return mapIsOk;
            }
        }
        return false;
    }

    /**
     * Looks up the same encoded URL that downloadAudio passes to the downloader, so part records
     * are found under the key the download used.
     */
    private boolean isCached(String url){
        String fileName = encodeFileName(url);
        String urlpre = url.substring(0, url.lastIndexOf("/") + 1);
        String newUrl = urlpre+fileName;
        return checkCacheComplete(PublicInterface.getPageIdList(newUrl), fileName);
    }

    /**
     * Takes the text after the last '/' (the whole string if there is none) and URL-encodes it.
     * For example, "b c.mp3" becomes "b+c.mp3". UTF-8 is always supported, so the fallback to the
     * raw name is not normally reached.
     */
    private String encodeFileName(String url){
        String name = url.substring(url.lastIndexOf('/') + 1);

        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void showNetworkDialog(String message, String neg, String pos) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(null);
        builder.setMessage(message);
        builder.setPositiveColorHex("#8e8e8e");
        // The neg label goes on the dialog's positive button and only dismisses it. The pos label
        // goes on the negative button and starts playback.
        builder.setPositiveButton(neg,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton(pos,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Calls playOrPause directly, so the network check is not repeated after
                        // the user confirms.
                        playOrPause();
                    }
                });


        dialog = builder.create();
        dialog.show();
        // Applied after show(), so a tap outside the dialog does not dismiss it; the user must
        // pick a button.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * When true, play() returns early unless PublicInterface.ensureLoggedIn() succeeds. The
     * default is false.
     */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * 是否进行wifi判断
     */
    public void setNeedCheckWifi(boolean needCheckWifi){
        this.needCheckWifi = needCheckWifi;
    }

    /**
     * Requests lasting focus on the music stream with audioFocusListener. Returns true only when
     * the request is granted, and it needs audioManager from initViews.
     */
    public boolean obtainAudioFocus(){
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }



    /**
     * Releases focus held through the same listener that obtainAudioFocus registered.
     */
    private void abandonAudioFocus(){
        audioManager.abandonAudioFocus(audioFocusListener);
    }
}
