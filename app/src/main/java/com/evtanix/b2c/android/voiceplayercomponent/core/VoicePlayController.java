/*
 * Runs the app's text-to-speech voice player as one shared controller. It turns play-list items
 * into synthesis requests to CustomSessionProxy, and it is the engine listener whose overridden
 * callbacks also reach the adapters registered in initVoicePlayer. A play request flows from the
 * list handler's loadVoiceData through createDataCallback, startPlaying, startVoicePlayer2,
 * postStartSynthesis and requestSynthesis. These steps share playingData, progressUpdate's offset
 * and progress, the per-request currentTag, and the stored voice model and speed. initVoicePlayer
 * must run before playback. destroyPlayer clears the initialized flag, so a later init rebuilds
 * the storages and web handles.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.voiceplayercomponent.IPlayListProvider;
import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetVoiceModelsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisWrapper2;
import com.evtanix.b2c.android.voiceplayercomponent.core.handles.AnalysisSynthesisHandle;
import com.evtanix.b2c.android.voiceplayercomponent.core.handles.NotificationSynthesisHandle;
import com.evtanix.b2c.android.voiceplayercomponent.core.handles.PlayVoiceWebSynthesisHandle;
import com.evtanix.b2c.android.voiceplayercomponent.core.handles.PlayingStateSynthesisHandle;
import com.evtanix.b2c.android.voiceplayercomponent.core.handles.RadioVoiceWebSynthesisHandle;
import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.IListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.VoicePlayListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.service.NotificationPlayer;
import com.evtanix.b2c.android.voiceplayercomponent.utils.InitUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.RadioVoiceJsInterface;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.VoicePlayJsInterface;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.WebStatusListener;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;

import java.util.HashSet;
import java.util.UUID;

public class VoicePlayController extends CustomSynthesisWrapper2 {
	private static final String TAG = "VoicePlayController";

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed
	 * controller to other threads.
	 */
	private static volatile VoicePlayController instance;

	/**
	 * Supplies, through getCurrentHandler, the list that every play, next, previous and replay
	 * action works on; destroyPlayer resets it.
	 */
	private final ListHandlerSource listHandlerSource = new ListHandlerSource();

	// 播放倒计时
	@NonNull
	private final VoicePlayerCountdown countdown = new VoicePlayerCountdown();

	/**
	 * Holds the saved offset, the progress value reported by the engine, the dragging flag and the
	 * progress text; resumes and voice changes restart from its offset.
	 */
	@NonNull
	private final IProgressUpdate progressUpdate = new ProgressUpdateHandler();

	// 当前正在播放或加载的数据对象
	private volatile VoicePlayData playingData;

	// 最近一次数据请求的标志，用于丢弃过期的回调
	private String currentTag = null;

	/**
	 * Registered with the application's activity lifecycle in initVoicePlayer; destroyPlayer
	 * closes and unregisters it.
	 */
	private final DisplayStateActivityLifecycleCallback displayStateCallback = new DisplayStateActivityLifecycleCallback();

	/**
	 * Created lazily by initVoicePlayer or getNotificationPlayer and never cleared by
	 * destroyPlayer, so a later init reuses the same instance.
	 */
	private NotificationSynthesisHandle notificationHandle;

	/**
	 * Receives numeric state codes through onStateChange: 2 right after init, 256 when a new item
	 * is announced, 64 when an item cannot be played.
	 */
	@NonNull
	private final PlayingStateSynthesisHandle playingStateHandle = new PlayingStateSynthesisHandle();

	/**
	 * Cache of the last non-null voice-model fetch; while it is null, getUserVoiceModels goes to
	 * the network.
	 */
	private UserVoiceModels userVoiceModels;

	/**
	 * Persists the selected model name, voice name and custom flag; created by the first init and
	 * kept afterwards.
	 */
	private VoiceModelStorage voiceModelStorage;

	/**
	 * Null before init and after destroyPlayer; getPlayerSpeed then reports 1.0 and accepted speed
	 * changes are not saved.
	 */
	private PlayerSpeedStorage playerSpeedStorage;

	/**
	 * Returned by getRadioWebListener; null before init and after destroyPlayer.
	 */
	private RadioVoiceWebSynthesisHandle radioVoiceWebHandle;

	/**
	 * Built with progressUpdate so the play web channel shares the same progress state; returned
	 * by getPlayWebListener and nulled by destroyPlayer.
	 */
	private PlayVoiceWebSynthesisHandle playVoiceWebHandle;

	/**
	 * Application context captured by the first initVoicePlayer call and never cleared.
	 */
	private Context context;

	/**
	 * 表示变速不可用，采用了回退方案；
	 */
	private boolean speedFallback = false;

	/**
	 * Read through isInitialized by delayed work such as playNextDelayed, which stops acting once
	 * destroyPlayer clears it.
	 */
	private volatile boolean initialized = false;

	// 记录变速调用的失败的倍速
	private final HashSet<Float> failedSpeeds = new HashSet<>();

	/**
	 * Delay before startVoicePlayer2 re-enters itself after pausing a playing session.
	 */
	private static final int MAX_RETRY_DELAY_MS = 10;

	/**
	 * Delay before a play-error callback runs; notifyPlayError drops it if a newer request has
	 * replaced currentTag in the meantime.
	 */
	private static final int ERROR_CALLBACK_DELAY_MS = 20;

	/**
	 * startPlaying resumes a paused item only when progress is strictly between this value and 1;
	 * otherwise it calls startVoicePlayer2 from the saved offset.
	 */
	private static final float MIN_PROGRESS_RATIO = 0.01f;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating a controller.
	 */
	public static VoicePlayController getInstance() {
		if (instance == null) {
			synchronized (VoicePlayController.class) {
				if (instance == null) {
					instance = new VoicePlayController();
				}
			}
		}
		return instance;
	}

	/**
	 * Private so getInstance is the only way to obtain the controller.
	 */
	private VoicePlayController() {
	}

	/**
	 * Safe to call more than once. Context and notificationHandle are set only when missing, and
	 * the engine listener is pointed at this controller on every call. The storages, handles and
	 * adapters are set up only while not initialized, so calling it again after destroyPlayer
	 * repeats that setup.
	 */
	public void initVoicePlayer(@NonNull Context context) {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.initVoicePlayer");
		InitUtils.initialize(context);
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
		if (notificationHandle == null) {
			notificationHandle = new NotificationSynthesisHandle(context);
		}
		// 设置播放回调接口
		CustomSessionProxy.setListener(this);
		if (!isInitialized()) {
			initialized = true;
			//将播放引擎和 activity 生命周期关联
			Utils.getApp().unregisterActivityLifecycleCallbacks(displayStateCallback);
			Utils.getApp().registerActivityLifecycleCallbacks(displayStateCallback);

			voiceModelStorage = new VoiceModelStorage(context);

			playerSpeedStorage = new PlayerSpeedStorage(context);

			radioVoiceWebHandle = new RadioVoiceWebSynthesisHandle();

			playVoiceWebHandle = new PlayVoiceWebSynthesisHandle(progressUpdate);

			addAdapter(new AnalysisSynthesisHandle());

			addAdapter(notificationHandle);

			addAdapter(playingStateHandle);

			addAdapter(playVoiceWebHandle);

			addAdapter(radioVoiceWebHandle);

			// State 2 is pushed as soon as the playing-state handle has been registered.
			playingStateHandle.onStateChange(2, null);

			// Loads the locally stored selection first, then refreshes the models from the server
			// with no caller callback.
			loadVoiceModels();

			// 从接口更新用户的音色模型
			fetchVoiceModels(null);
		}
	}

	/**
	 * True only between initVoicePlayer and destroyPlayer; it needs both the flag and a captured
	 * context.
	 */
	public boolean isInitialized() {
		return initialized && context != null;
	}

	/**
	 * Tears down in this order: the timer and progress, the list and display state, the lifecycle
	 * registration, the engine session, both web channels and the adapters. It then drops the
	 * references and the engine listener and sends BROAD_CAST_CLOSE_PLAYER locally. When the
	 * player is not initialized it returns at once, so a second call does nothing.
	 */
	public void destroyPlayer() {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.destroyPlayer" +
				", call CustomSessionProxy.stopSpeaking().");
		VoiceLog.get().d(TAG, "destroyPlayer");
		if (!isInitialized()) {
			return;
		}
		// 初始化状态置为false
		initialized = false;

		// 重置倒计时器
		countdown.cancelTimer();

		// 重置进度
		progressUpdate.reset();

		// 重置播放列表
		listHandlerSource.reset();

		// 关闭显示状态
		displayStateCallback.closePlayer();

		// 注销生命周期回调
		if (Utils.getApp() != null) {
			Utils.getApp().unregisterActivityLifecycleCallbacks(displayStateCallback);
		}

		// 停止播放
		CustomSessionProxy.stopSpeaking();

		// 注销播放 web 通道
		VoicePlayJsInterface.destroyChannel();

		// 注销广播 web 通道
		RadioVoiceJsInterface.destroyChannel();

		// 释放已注册的合成回调处理
		release();

		//清空播放数据
		playingData = null;

		//清空播放监听
		playVoiceWebHandle = null;

		//清空广播播放监听
		radioVoiceWebHandle = null;

		//清空播放速度本地化存储
		playerSpeedStorage = null;

		// 清除合成播放回调
		CustomSessionProxy.setListener(null);

		// 通知关闭播放器
		LocalBroadcastMgr.getInstance(context).sendAction("BROAD_CAST_CLOSE_PLAYER");
	}

	/**
	 * 配置变化时同步给通知栏播放器
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		// The configuration is forwarded only when a notification handle and its player both
		// exist; otherwise the call is ignored.
		NotificationSynthesisHandle notificationHandle = this.notificationHandle;
		if (notificationHandle != null && notificationHandle.getPlayer() != null) {
			this.notificationHandle.getPlayer().updateConfiguration2(newConfig);
		}
	}

	/**
	 * 设置倒计时监听回调
	 */
	public void setCountdownListener(VoicePlayerCountdown.CountdownListener countdownListener) {
		countdown.setListener(countdownListener);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Returns false when a speed could not be applied to a live session, or on devices below
	 * Android M. If setPlaybackRate rejects a speed while idle, the speed is still stored and
	 * speedFallback is set, and resumeVoicePlayer re-applies it. Example: 1.5 rejected while idle
	 * is stored, sets fallback and returns true. If 1.5 is rejected while speaking, it joins
	 * failedSpeeds, returns false and the player is stopped and toggled; later rejections of 1.5
	 * take that path even when idle.
	 */
	public boolean setPlayerSpeed(Float speed) {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.setPlayerSpeed" +
				", speed = " + speed);
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			SynthesizeConfig.getInstance().setProgressEnabled(true);
			if (SynthesizeConfig.getInstance().setPlaybackRate(speed)) {
				if (playerSpeedStorage != null) {
					playerSpeedStorage.setSpeed(speed);
				}
				speedFallback = false;
				// 变速成功从失败倍速集合中移除
				failedSpeeds.remove(speed);
			} else {
				if (CustomSessionProxy.isSpeaking() || failedSpeeds.contains(speed)) {
					result = false;
					failedSpeeds.add(speed);
					ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
							"VoicePlayController.setPlayerSpeed" + ", speed = " + speed + ", call stopVoicePlayer.");
					stopVoicePlayer2();
					toggleVoicePlayer2(getContext());
					speedFallback = false;
				} else {
					speedFallback = true;
					if (playerSpeedStorage != null) {
						playerSpeedStorage.setSpeed(speed);
					}
				}
			}
		} else {
			result = false;
			speedFallback = false;
		}
		return result;
	}

	/**
	 * 获取倒计时时间
	 */
	public int getCountdownSeconds() {
		return countdown.getSecondsUntilFinished();
	}

	/**
	 * Saves the choice and makes it the engine name, then always stops the session. If it was
	 * playing, changeProgress restarts the current item at the saved offset so the new voice
	 * applies mid-item. Nothing happens before the first init, while voiceModelStorage is still
	 * null.
	 */
	public void setVoiceModel2(@NonNull Context context, String modeName, String voiceName, boolean isCustom) {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.setVoiceModel" +
				", voiceModel = " + modeName + ", voiceName = " + voiceName);
		VoiceLog.get().i(TAG, "setVoiceModel(): set voice model ={}, name={}", modeName, voiceName);
		if (voiceModelStorage != null) {
			voiceModelStorage.setModelName(modeName);
			voiceModelStorage.setVoiceName(voiceName);
			voiceModelStorage.setCustom(isCustom);

			SynthesizeConfig.getInstance().setEngineName(voiceModelStorage.getModelName());

			if (isVoicePlaying()) {
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
						"VoicePlayController.setVoiceModel" + ", voice playing, call stopVoicePlayer and startVoicePlayer.");
				VoiceLog.get().i(TAG, "isVoicePlaying");
				stopVoicePlayer2();
				changeProgress(context, progressUpdate.getOffset());
			} else {
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
						"VoicePlayController.setVoiceModel" + ", voice not playing, call stopVoicePlayer.");
				VoiceLog.get().i(TAG, "not VoicePlaying");
				// When idle with a saved offset and no drag in progress, the text is refreshed
				// using the same formula as postStartSynthesis: the full content and offset × 200.
				int offset = progressUpdate.getOffset();
				if (offset > 0 && !progressUpdate.isDragging()) {
					final VoicePlayData playData = getCurrentData();
					if (playData != null && playData.canPlay()) {
						// 同步进度条文案
						progressUpdate.updateProgressText(playData.getRealContent(0), offset * 200);
					}
				}
				stopVoicePlayer2();
			}
		}
	}

	/**
	 * Returns the current handler's current item, or null without a handler. This can differ from
	 * playingData, which changes only when a start is attempted or the player is destroyed.
	 */
	public VoicePlayData getCurrentData() {
		final IListHandler iListHandler = listHandlerSource.getCurrentHandler();
		return iListHandler != null ? (VoicePlayData) iListHandler.getCurrentVoiceData() : null;
	}

	/**
	 * On finish the player is paused rather than stopped, so a later toggle resumes where it left
	 * off.
	 */
	public void startCountdown(int countdownTime) {
		countdown.start(countdownTime, new VoicePlayerCountdown.CountdownListener() {
			@Override
			public void onTick(int secondsUtilFinished) {
				// 每秒时间回调，secondsUtilFinished为距离结束还有多少秒
				VoiceLog.get().i(TAG, "onTick(): secondsUtilFinished = {}", secondsUtilFinished);
			}

			@Override
			public void onFinish() {
				// 计时结束，暂停播放
				VoiceLog.get().i(TAG, "onFinish():");
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
						"VoicePlayController" + "startCountdown.onFinish, call pauseVoicePlayer.");
				pauseVoicePlayer2();
			}
		});
	}

	public IProgressUpdate getProgressUpdate() {
		return progressUpdate;
	}

	/**
	 * Needs init, non-null data and a network connection. If something is playing, it pauses and
	 * re-enters itself after MAX_RETRY_DELAY_MS, when the session should no longer report
	 * speaking. Otherwise it records data as playingData and announces it only if it differs from
	 * the previous item. onPlayingDataChanged always gets that flag. Then it either starts
	 * synthesis or stops and reports state 64.
	 */
	public void startVoicePlayer2(@NonNull Context context, VoicePlayData data, int offset) {
		// Serialized only for the log line below.
		final String dataJson = GsonUtils.toJson(data);
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.startVoicePlayer" +
				", offset = " + offset);
		VoiceLog.get().i(TAG, "startVoicePlayer():offset=" + offset + ";data=" + dataJson);

		if (!isInitialized() || data == null) {
			return;
		}
		if (!NetHelper.isNetworkAvailable(context)) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.startVoicePlayer: 网络连接失败");
			ToastUtils.showShort(R.string.network_not_connected);
			return;
		}

		if (isVoicePlaying()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.startVoicePlayer: voice is playing." +
							"call pauseVoicePlayer, then startVoicePlayer.");
			pauseVoicePlayer2();
			VoiceLog.get().i(TAG, "startVoicePlayer(): delay paused");
			GlobalHandler.postDelayedToMain(() -> startVoicePlayerDelayed(context, data, offset), MAX_RETRY_DELAY_MS);
			return;
		}

		// Compared before playingData is overwritten, so the first start after init, compared
		// against null, counts as a change under the equals contract.
		boolean isChange = !data.equals(playingData);
		playingData = data;

		// 通知正在播放语音内容改变
		if (isChange) {
			notifyPlayingDataChanged(data);
		}

		onPlayingDataChanged(data, isChange);

		if (data.canPlay()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.startVoicePlayer: playData can " +
							"play.call postStartSynthesis.");
			postStartSynthesis(context, data, offset);
		} else {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.startVoicePlayer: playData can " +
							"not play.call stopVoicePlayer.");
			stopVoicePlayer2();
			// 播放出错
			playingStateHandle.onStateChange(64, new VoicePlayModel(data));
			VoiceLog.get().i(TAG, "startVoicePlayer(): play data is not canPlay");
		}
	}

	/**
	 * 播放当前列表中指定位置的数据
	 */
	public void playPosition(int index) {
		playThis2(index, null);
	}

	/**
	 * Loads item index through the current handler with changed = false, so re-selecting the
	 * paused current item can resume instead of restarting. Each call supersedes earlier pending
	 * loads through currentTag; without a handler it does nothing.
	 */
	public void playThis2(int index, @Nullable PlayCallbacks.PlayErrorCallback playErrorCallback) {
		final VoicePlayListHandler handler = listHandlerSource.getCurrentHandler();
		VoiceLog.get().i(TAG, "playThis():position=" + index);
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.playThis" +
				", position = " + index);
		if (handler != null) {
			handler.loadVoiceData(index, createDataCallback(playErrorCallback, false, "playThis"));
		}
	}

	/**
	 * Speaking leads to pause and paused leads to resume. When idle it first tries checkReplay,
	 * then restarts the current item from a non-zero saved offset if no drag is in progress.
	 * Failing that, it loads the current list index through playVoice2.
	 */
	public void toggleVoicePlayer2(@NonNull Context context) {
		if (CustomSessionProxy.isSpeaking()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.toggleVoicePlayer, call pauseVoicePlayer.");
			pauseVoicePlayer2();
			VoiceLog.get().i(TAG, "toggleVoicePlayer(): pause voice play.");
		} else if (CustomSessionProxy.isPaused()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.toggleVoicePlayer, call resumeVoicePlayer.");
			resumeVoicePlayer();
			VoiceLog.get().i(TAG, "toggleVoicePlayer(): resume voice play.");
		} else {
			// 检测是否需要 replay
			if (checkReplay()) {
				return;
			}
			final int offset = progressUpdate.getOffset();
			if (offset != 0 && !progressUpdate.isDragging()) {
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
						"VoicePlayController.toggleVoicePlayer, call startVoicePlayer.");
				startVoicePlayer2(context, getCurrentData(), offset);
				VoiceLog.get().i(TAG, "toggleVoicePlayer(): continue voice play, offset = {}", offset);
			} else {
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
						"VoicePlayController.toggleVoicePlayer, call playVoice.");
				playVoice2();
				VoiceLog.get().i(TAG, "toggleVoicePlayer(): restart player");
			}
		}
	}

	public void resetCountdown() {
		countdown.cancelTimer();
	}

	public void resetProgress() {
		// This is this controller's own progressUpdate, since getInstance returns the same
		// singleton.
		final IProgressUpdate iProgressUpdate = getInstance().getProgressUpdate();
		if (iProgressUpdate != null) {
			iProgressUpdate.reset();
		}
	}

	public int getOffset() {
		return progressUpdate.getOffset();
	}

	public void playVoice2() {
		playVoiceWithCallback(null);
	}

	public void playVoiceWithCallback(@Nullable PlayCallbacks.PlayErrorCallback callback) {
		final VoicePlayListHandler iListHandler = listHandlerSource.getCurrentHandler();
		if (iListHandler != null) {
			// A negative current index, e.g. -1, is clamped to 0, so the first item is played.
			playThis2(Math.max(0, iListHandler.getCurrentIndex()), callback);
		} else {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController" + ".playVoice, mVoicePlayList no available.");
			VoiceLog.get().i(TAG, "playVoice(): mVoicePlayList no available.");
		}
	}

	/**
	 * Like toggleVoicePlayer2 but it never pauses. When idle it ignores the saved offset and plays
	 * the current list index after the replay check.
	 */
	public void continuePlay2(@NonNull Context context) {
		if (isVoicePlaying()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.continuePlay, voice is playing.");
			VoiceLog.get().i(TAG, "continuePlay(): isVoicePlaying");
		} else if (isVoicePaused()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.continuePlay, voice is pause. call resumeVoicePlayer");
			resumeVoicePlayer();
			VoiceLog.get().i(TAG, "continuePlay(): resume voice play.");
		} else {
			// 检测是否需要 replay
			if (checkReplay()) {
				return;
			}
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.continuePlay, call playVoice.");
			playVoice2();
			VoiceLog.get().i(TAG, "continuePlay(): playVoice.");
		}
	}

	/**
	 * 播放上一条
	 */
	public void playLast2(@Nullable PlayCallbacks.PlayErrorCallback playErrorCallback) {
		// Passes changed = true, so the loaded item starts at offset 0 instead of resuming.
		final VoicePlayListHandler playListHandler = listHandlerSource.getCurrentHandler();
		VoiceLog.get().i(TAG, "playLast()");
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.playLast");
		if (playListHandler != null) {
			playListHandler.playPrevious(createDataCallback(playErrorCallback, true, "playLast"));
		}
	}

	/**
	 * 播放下一条
	 */
	public void playNext2(@Nullable PlayCallbacks.PlayErrorCallback playErrorCallback) {
		// Passes changed = true as well, so the next item always starts from offset 0.
		final VoicePlayListHandler playListHandler = listHandlerSource.getCurrentHandler();
		VoiceLog.get().i(TAG, "playNext()");
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.playNext");
		if (playListHandler != null) {
			playListHandler.playNext(createDataCallback(playErrorCallback, true, "playNext"));
		}
	}

	/**
	 * Stops the current session before the inherited handling, so the previous item is stopped
	 * before the choice change propagates.
	 */
	@Override
	public void onChooseDataChanged(VoicePlayData voicePlayData) {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController.onChooseDataChanged, call stopVoicePlayer().");
		stopVoicePlayer2();
		super.onChooseDataChanged(voicePlayData);
	}

	/**
	 * The value stored by setSpeed is read back with getSpeed, so the inherited handlers and
	 * getProgress2 see the same progress.
	 */
	@Override
	public void onSpeakChane(float progress, int curPos, int leng, String content) {
		progressUpdate.setSpeed(progress);
		super.onSpeakChane(progressUpdate.getSpeed(), curPos, leng, content);
	}

	/**
	 * After the inherited handling, any non-empty error text is shown as a toast.
	 */
	@Override
	public void onError2(int errorCode, String content) {
		super.onError2(errorCode, content);
		if (!TextUtils.isEmpty(content)) {
			ToastUtils.showShort(content);
		}
	}

	/**
	 * After the inherited handling, it advances to the next item 100 ms later on the main thread;
	 * playNextDelayed skips this if the player was destroyed in between.
	 */
	@Override
	public void onPause2() {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController" + ".onSpeakFinish. call playNext");
		super.onPause2();
		GlobalHandler.postDelayedToMain(() -> playNextDelayed(), 100L);
	}

	/**
	 * After the inherited handling, saveLastListen is handed to HexinThreadPool to persist the
	 * current item.
	 */
	@Override
	public void onResume2() {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.onSpeakStart");
		super.onResume2();
		HexinThreadPool.execute3(() -> saveLastListen());
	}

	/**
	 * Calls stopSpeaking only when a media player exists and is paused or speaking. Otherwise it
	 * invokes the inherited onSpeakStop directly, so stop handling still runs when the engine has
	 * nothing to stop.
	 */
	public void stopVoicePlayer2() {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.stopVoicePlayer");
		VoiceLog.get().i(TAG, "stopVoicePlayer");

		if (CustomSessionProxy.getMediaPlayer() != null && (CustomSessionProxy.isPaused() || CustomSessionProxy.isSpeaking())) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.stopVoicePlayer" + ", call CustomSessionProxy.stopSpeaking()");
			CustomSessionProxy.stopSpeaking();
		} else {
			super.onSpeakStop();
		}
	}

	/**
	 * 暂停语音播放
	 */
	public void pauseVoicePlayer2() {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.pauseVoicePlayer");
		VoiceLog.get().i(TAG, "pauseVoicePlayer(): pause voice play.");
		if (isVoicePlaying()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.pauseVoicePlayer" + ", call CustomSessionProxy.pauseSpeaking()");
			CustomSessionProxy.pauseSpeaking();
		} else {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.pauseVoicePlayer" + ", voice not playing.");
		}
	}

	/**
	 * 继续语音播放
	 */
	public void resumeVoicePlayer() {
		// Acts only when paused. If an earlier speed change fell back, the player config,
		// including the stored speed, is re-applied right after resuming.
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.resumeVoicePlayer");
		VoiceLog.get().i(TAG, "resumeVoicePlayer");
		if (isVoicePaused()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.pauseVoicePlayer" + ", call CustomSessionProxy.pauseSpeaking()");
			CustomSessionProxy.resumeSpeaking();
			if (speedFallback) {
				preparePlayerConfig();
			}
		} else {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.resumeVoicePlayer" + ", voice not pause.");
		}
	}

	/**
	 * Both state queries read CustomSessionProxy directly and log each call, so they reflect the
	 * engine, not playingData.
	 */
	public boolean isVoicePaused() {
		final boolean result = CustomSessionProxy.isPaused();
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController.isVoicePause, result = " + result);
		return result;
	}

	public boolean isVoicePlaying() {
		final boolean result = CustomSessionProxy.isSpeaking();
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController.isVoicePlaying, result = " + result);
		return result;
	}

	public WebStatusListener getRadioWebListener() {
		return radioVoiceWebHandle;
	}

	public WebStatusListener getPlayWebListener() {
		return playVoiceWebHandle;
	}

	public VoicePlayData getCurrentPlayData() {
		return playingData;
	}

	/**
	 * Reports 0 when neither playing nor paused, so a stopped item does not read as partly played.
	 */
	public float getProgress2() {
		return isVoicePlaying() || isVoicePaused() ? progressUpdate.getSpeed() : 0;
	}

	public float getPlayerSpeed() {
		float speed = playerSpeedStorage != null ? playerSpeedStorage.getSpeed() : 1.0f;
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController.getPlayerSpeed, speed = " + speed);
		return speed;
	}

	/**
	 * 获取当前用户的音色名称，为空时使用默认值
	 */
	public String getVoiceName2() {
		// 重新加载数据
		voiceModelStorage.loadForUser(UserUtils.getUid(), userVoiceModels);
		// Reloading for the current user id on each call picks up the models cached by the last
		// fetch; voiceModelStorage exists only after the first init.
		final String voiceName = voiceModelStorage.getVoiceName();
		String result = TextUtils.isEmpty(voiceName) ? "甜美女生" : voiceName;
		if (TextUtils.isEmpty(voiceName)) {
			VoiceLog.get().d(TAG, "getVoiceName() default result = " + result);
		}
		VoiceLog.get().d(TAG, "getVoiceName() result = " + result);
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.getVoiceName" +
				", result = " + result);
		return result;
	}

	/**
	 * 获取当前用户的音色模型，为空时使用默认值
	 */
	public String getVoiceModel2() {
		// 重新加载数据
		voiceModelStorage.loadForUser(UserUtils.getUid(), userVoiceModels);
		final String modelName = voiceModelStorage.getModelName();
		// Also called by preparePlayerConfig, so the engine name is refreshed from storage every
		// time synthesis starts.
		String result = TextUtils.isEmpty(modelName) ? "voice_female_xiaomei" : modelName;
		if (TextUtils.isEmpty(modelName)) {
			VoiceLog.get().d(TAG, "getVoiceModel() default result = " + result);
		}
		VoiceLog.get().d(TAG, "getVoiceModel() result = " + result);
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.getVoiceModel" +
				", result = " + result);
		return result;
	}

	@Nullable
	public MediaPlayer getMediaPlayerInstance() {
		return CustomSessionProxy.getMediaPlayer();
	}

	/**
	 * May run before initVoicePlayer; the handle created here is the one init later registers as
	 * an adapter.
	 */
	public NotificationPlayer getNotificationPlayer(Context context) {
		if (notificationHandle == null) {
			notificationHandle = new NotificationSynthesisHandle(context);
		}
		return notificationHandle.getPlayer();
	}

	public int getCountdownTime() {
		return countdown.getTotalSeconds();
	}

	/**
	 * 获取用户的音色模型
	 */
	public void getUserVoiceModels(Callback<UserVoiceModels> callback) {
		// 若本地没有数据，去网络获取一次
		UserVoiceModels models = userVoiceModels;
		// With no cached models, the callback is handed to fetchVoiceModels; otherwise it is
		// answered synchronously with the cache.
		if (models == null) {
			fetchVoiceModels(callback);
		} else if (callback != null) {
			callback.onResult(models);
		}
	}

	/**
	 * Public entry point that passes fetched models on to onVoiceModelsLoaded.
	 */
	public void onModelsFetched(Callback callback, UserVoiceModels userVoiceModels) {
		onVoiceModelsLoaded(callback, userVoiceModels);
	}

	@NonNull
	public ListHandlerSource getListHandlerSource() {
		return listHandlerSource;
	}

	void setPlayListProvider(IPlayListProvider provider) {
		// Only the handler registered under "mix" takes a provider; the call does nothing if that
		// handler is absent.
		final VoicePlayListHandler provinceHandler = listHandlerSource.getHandler("mix");
		if (provinceHandler != null) {
			provinceHandler.setPlayListProvider(provider);
		}
	}

	void addPlayingStateListener(OnPlayingStateListener listener) {
		playingStateHandle.setListener(listener);
	}

	void addDisplayStateListener(OnDisplayStateListener listener) {
		displayStateCallback.setStateListener(listener);
	}

	public void changeProgress(@NonNull Context context, int offset) {
		/**
		 * 在这里会统一调用 startVoicePlayer()，所以对于是否播放不播放的
		 * startVoicePlayer()方法中会进行统一处理
		 */
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.changeProgress"
				+ ", offset = " + offset + ", call startVoicePlayer");
		// Does nothing when there is no current item.
		final VoicePlayData playData = getCurrentData();
		if (playData != null) {
			startVoicePlayer2(context, playData, offset);
		}
	}

	//===================================以下本类的私有方法======================================//

	private IListHandler.OnDataCallback<VoicePlayData> createDataCallback(@Nullable PlayCallbacks.PlayErrorCallback playErrorCallback, boolean isNeedVoice, String action) {
		// Every call replaces currentTag with the action plus a random UUID. Each returned
		// callback keeps its own tag and ignores results once a newer request exists. For example,
		// playNext followed quickly by playThis leaves only the playThis result acting.
		// isNeedVoice becomes startPlaying's changed flag.
		currentTag = action + "_" + UUID.randomUUID();
		final String tag = currentTag;
		return new IListHandler.OnDataCallback<VoicePlayData>() {
			@Override
			public void onProcessed(VoicePlayData data) {
				VoiceLog.get().i(TAG, "myTag={}  currTag={}", tag, currentTag);
				if (!TextUtils.equals(tag, currentTag)) {
					return;
				}
				// A valid item is started even if it cannot play; startVoicePlayer2 then stops and
				// reports state 64, and the error dispatch below also runs.
				if (data != null && data.isValid()) {
					startPlaying(context, data, isNeedVoice);
					AShareNewsMgr.getInstance().addPlayData(data);
				}
				if (data == null || !data.canPlay()) {
					dispatchPlayError(playErrorCallback, tag, data);
				}
			}

			@Override
			public void onPrepared(VoicePlayData data) {
				// A choice change is signalled only when the prepared item differs from
				// playingData, which stops the current session.
				if (data != null && !data.equals(playingData)) {
					onChooseDataChanged(data);
				}
			}
		};
	}

	/**
	 * Resumes rather than restarts when the same playable item is re-requested with changed false,
	 * the engine is paused and progress lies between MIN_PROGRESS_RATIO and 1. For example,
	 * progress 0.4 resumes, while 0.005 restarts at the saved offset. Otherwise a changed item
	 * starts at 0 and an unchanged one at the saved offset.
	 */
	private void startPlaying(@NonNull Context context, VoicePlayData data, boolean changed) {
		final boolean isVoicePlayEquals = data != null && data.equals(playingData) && data.canPlay();
		if (!changed && isVoicePlayEquals && isVoicePaused()) {
			float progress = getProgress2();
			if (progress > MIN_PROGRESS_RATIO && progress < 1) {
				// 通知正在播放语音内容改变
				onPlayingDataChanged(playingData, false);
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
						"VoicePlayController.startVoicePlayer" + ", call resumeVoicePlayer.");
				resumeVoicePlayer();
				return;
			}
		}
		final int offset = changed ? 0 : getOffset();
		startVoicePlayer2(context, data, offset);
	}

	private void dispatchPlayError(@Nullable PlayCallbacks.PlayErrorCallback playErrorCallback, String tag,
								   VoicePlayData data) {
		VoiceLog.get().i(TAG, "play data is error {}", data);
		if (playErrorCallback != null) {
			// Posted with a delay; the tag is checked again when it runs.
			GlobalHandler.postDelayedToMain(() -> notifyPlayError(tag, playErrorCallback, data), ERROR_CALLBACK_DELAY_MS);
		}
	}

	private void loadVoiceModels() {
		voiceModelStorage.loadForUser(UserUtils.getUid(), null);

		// 未登录时不使用自定义模型
		if (!UserUtils.isLogin() && voiceModelStorage.isCustom()) {
			// A stored custom choice is dropped for logged-out users and a fresh fetch is started.
			voiceModelStorage.clearSelection();
			fetchVoiceModels(null);
		}
	}

	private void fetchVoiceModels(Callback<UserVoiceModels> callback) {
		// Issues a GET for the current user id and passes this controller and the caller's
		// callback to UserVoiceModelsCallback.
		final AbsHttpClient absHttpClient = new GetVoiceModelsHttpClient(UserUtils.getUid());
		absHttpClient.setCallback(new UserVoiceModelsCallback(this, callback));
		absHttpClient.requestGet();
	}

	private void onVoiceModelsLoaded(Callback callback, UserVoiceModels voiceModels) {
		// A null result keeps the previous cache, so the callback then receives that older value,
		// which may itself be null.
		if (voiceModels != null) {
			userVoiceModels = voiceModels;
			voiceModels.setUserId(UserUtils.getUid());
			voiceModelStorage.loadForUser(UserUtils.getUid(), userVoiceModels);
		}

		if (callback != null) {
			callback.onResult(userVoiceModels);
		}
	}

	private boolean checkReplay() {
		if (!isVoicePaused() && !isVoicePlaying()) {
			final VoicePlayListHandler handler = listHandlerSource.getCurrentHandler();
			if (handler != null) {
				// Replays from index 0 only when idle, the current index is the last and greater
				// than 0, and progress is within 0.01 of 1. For example, with 5 items, index 4 and
				// progress 0.995, playThis2(0) is called. A one-item list, at index 0, never
				// qualifies.
				int currentIndex = handler.getCurrentIndex();
				// 当最后一条语音播放完成时候，再次播放需要重新开始播放
				if (currentIndex > 0 && currentIndex == handler.size() - 1 && Math.abs(getProgress() - 1.0F) < 0.01F) {
					ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
							"VoicePlayController.checkReplay, return true.");
					VoiceLog.get().i(TAG, "playVoice():replay 从头开始播放");
					playThis2(0, PlayCallbacks.retryCallback);
					return true;
				}
			}
			return false;
		} else {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.checkReplay, voice is playing or pause. return false.");
			return false;
		}
	}

	private void notifyPlayingDataChanged(@NonNull VoicePlayData data) {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayController.changePlayingData");
		playingData = data;
		// Clears the progress text before the new item's synthesis starts; the broadcast goes out
		// through context.sendBroadcast, not the local manager that destroyPlayer uses.
		progressUpdate.updateProgressText("", 0);
		context.sendBroadcast(new Intent("action.change.play"));
		// 状态切换到待播放状态
		playingStateHandle.onStateChange(256, new VoicePlayModel(data));
	}

	/**
	 * Checks canPlay again, clamps a negative offset to 0 and synthesizes only the content from
	 * offset on. The progress text always gets the full content with offset × 200.
	 * action.bind.play is sent only for starts at the beginning: offset -3 becomes 0 and is sent,
	 * offset 5 is not.
	 */
	private void postStartSynthesis(@NonNull Context context, @NonNull VoicePlayData playData, int offset) {
		if (!playData.canPlay()) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
					"VoicePlayController.postStartSynthesis" + ": data can not play.call " +
							"stopVoicePlayer.");
			stopVoicePlayer2();
			VoiceLog.get().i(TAG, "startVoicePlayer(): data can not play");
			return;
		}
		offset = Math.max(0, offset);
		final String realContent = playData.getRealContent(offset);
		// Applied before markStartSynthesis and the request, so the new synthesis uses the current
		// voice model and stored speed.
		preparePlayerConfig();
		playData.markStartSynthesis();

		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController.postStartSynthesis: call startSynthesis.");
		requestSynthesis(context, realContent);
		progressUpdate.updateProgressText(playData.getRealContent(0), offset * 200);
		if (offset <= 0) {
			this.context.sendBroadcast(new Intent("action.bind.play"));
		}
	}

	/**
	 * setPlayerSpeed may itself stop and restart playback when the stored speed is rejected while
	 * speaking or is already in failedSpeeds.
	 */
	private void preparePlayerConfig() {
		VoiceLog.get().i(TAG, "preparePlayerConfig");

		// 同步客户化播放参数
		SynthesizeConfig.getInstance().setProgressEnabled(true);

		SynthesizeConfig.getInstance().setEngineName(getVoiceModel2());

		/**
		 * 对倍速进行还原；
		 */
		setPlayerSpeed(getPlayerSpeed());
	}

	/**
	 * When CustomSessionProxy reports a running synthesis, the flag is cleared and the request is
	 * reposted to the main thread. That repost calls this method again, which then submits, since
	 * the flag is now false unless something set it in between.
	 */
	private void requestSynthesis(@NonNull Context context, String ttsText) {
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
				"VoicePlayController.startSynthesis" + ", sIsRunning = " + CustomSessionProxy.isRunning);
		VoiceLog.get().i(TAG, "startSynthesis  sIsRunning=" + CustomSessionProxy.isRunning);
		// 已有合成在运行时，先重置状态，再在主线程重新发起
		if (!CustomSessionProxy.isRunning) {
			submitSynthesis(context, ttsText);
		} else {
			CustomSessionProxy.isRunning = false;
			GlobalHandler.postToMain(() -> startSynthesisAsync(context, ttsText));
		}
	}

	private void notifyPlayError(String tag, PlayCallbacks.PlayErrorCallback playErrorCallback, VoicePlayData data) {
		// 只有请求仍是最近一次时才回调错误
		if (TextUtils.equals(tag, currentTag)) {
			playErrorCallback.onPlayError(data);
		}
	}

	private void playNextDelayed() {
		// Keeps a delayed auto-advance from acting after destroyPlayer.
		if (isInitialized()) {
			getInstance().playNext2(null);
		}
	}

	private void saveLastListen() {
		// playingData is read once into a local, so the null check and the serialization use the
		// same item even if the field changes meanwhile.
		final VoicePlayData data = playingData;
		if (context != null && data != null && data.canPlay()) {
			// 播放的时候将最后一次播放保存
			SPUtils.getInstance("sp_name_voice_player_storage")
					.put("sp_key_last_listen",
							GsonUtils.toJson(AudioInfo.toAudioInfo(data)));
		}
	}

	/**
	 * Lets the main-thread post re-enter requestSynthesis with the same arguments.
	 */
	private void startSynthesisAsync(Context context, String ttsText) {
		requestSynthesis(context, ttsText);
	}

	/**
	 * Target of the delayed retry in startVoicePlayer2; it re-runs all of its checks.
	 */
	private void startVoicePlayerDelayed(Context context, VoicePlayData data, int offset) {
		startVoicePlayer2(context, data, offset);
	}
}
