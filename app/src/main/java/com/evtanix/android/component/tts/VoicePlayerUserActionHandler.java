/*
 * Receives user actions and playback state changes from the voice player component, turns them
 * into named view events sent through HTTPStatManager, and restarts playback after one specific
 * error code. onAction maps an action bit to an event name, fills any %s slot from params or from
 * the last state, and reports it. onPlayStateChange stores the state, cancels any retry in
 * progress for certain states, and reports error, over or autostart. All callers share one
 * instance, whose fields hold the current model, its start time and the retry progress.
 */
package com.evtanix.android.component.tts;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.OnUserActionCallback;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 语音播报用户事件监听
 */
public class VoicePlayerUserActionHandler implements OnUserActionCallback {
	/**
	 * When set, each method first offers its call to PatchProxy.proxy and returns that result
	 * instead of running its own body if the result is marked supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VoicePlayerUserActionHandler";

	/**
	 * Upper bound checked in onRetryTimeout: retryCount goes from 0 to 1 to 2 across two restarts,
	 * and a third timeout only logs the failure.
	 */
	private static final int MAX_RETRY_COUNT = 2;
	/**
	 * Multiplied by retryCount in doRetry, so the check after the first restart waits 3000 ms and
	 * the check after the second waits 6000 ms.
	 */
	private static final int RETRY_INTERVAL_MS = 3 * 1000;
	private static final int DEFAULT_DELAY_MS = 1000;

	private static volatile VoicePlayerUserActionHandler instance;

	/**
	 * Each key is a single-bit action type passed to onAction. Entries containing %s are completed
	 * there from params or lastStates before reporting; all others are sent as they are.
	 */
	private static Map<Integer, String> eventNames = new HashMap<>();

	static {
		eventNames.put(1, "show");
		eventNames.put(2, "close");
		eventNames.put(4, "yuanwen");
		eventNames.put(8, "beisu");
		eventNames.put(16, "beisu.%s");
		eventNames.put(32, "shengyin");
		eventNames.put(64, "shengyin.%s");
		eventNames.put(128, "dingshi");
		eventNames.put(256, "dingshi.%s");
		eventNames.put(512, "jindutiao");
		eventNames.put(1024, "gongge");
		eventNames.put(2048, "bofanglist");
		eventNames.put(4096, "last");
		eventNames.put(8192, "%s");
		eventNames.put(16384, "next");
		eventNames.put(32768, "exit");
		eventNames.put(65536, "background");
		eventNames.put(131072, "voice_float_new.shengyindingzhi");
	}

	/**
	 * Epoch seconds as a string, sent as content_bt with every event. It is set only when a new
	 * model autostarts and is empty before the first autostart.
	 */
	private String startTime = "";
	/**
	 * Last state seen by onPlayStateChange; action 8192 reads it to choose pause (when it is 4) or
	 * continue.
	 */
	private int lastStates = 0;
	/**
	 * Number of restarts made so far for retryModel; cancelRetry sets it back to 0.
	 */
	private int retryCount = 0;
	/**
	 * One runnable serves both the immediate first attempt and every delayed check, so
	 * removeCallbacks in cancelRetry can find the pending one.
	 */
	private Runnable retryRunnable = () -> onRetryTimeout();
	private VoicePlayModel retryModel;
	private OnDisplayStateListener displayStateListener;
	/**
	 * Model of the last autostarted audio. It suppresses duplicate autostart reports and is the
	 * fallback in reportEvent when no model is given.
	 */
	private VoicePlayModel currentModel;

	public static VoicePlayerUserActionHandler getInstance() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36947, new Class[0], VoicePlayerUserActionHandler.class);
			if (localResult.isSupported) {
				return (VoicePlayerUserActionHandler) localResult.result;
			}
		}
		// Double-checked creation: because the field is volatile, later callers skip the lock once
		// the instance exists.
		if (instance == null) {
			synchronized (TtsPlayProxy.class) {
				if (instance == null) {
					instance = new VoicePlayerUserActionHandler();
				}
			}
		}
		return instance;
	}

	private VoicePlayerUserActionHandler() {
	}

	private Map<String, String> buildContentParams(VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{playModel}, this, changeQuickRedirect, false, 36960, new Class[]{VoicePlayModel.class}, Map.class);
			if (localResult.isSupported) {
				return (Map<String, String>) localResult.result;
			}
		}
		Map<String, String> params = new HashMap<>();
		// A null model yields an empty content_id instead of failing.
		params.put("content_id", playModel != null ? playModel.getSeq() : "");
		params.put("content_bt", startTime);
		return params;
	}

	public void setDisplayStateListener(OnDisplayStateListener displayStateListener) {
		this.displayStateListener = displayStateListener;
	}

	/**
	 * 语音播放失败的时候，进行再次合成播放
	 */
	private void doRetry() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36953, new Class[0], Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ".doRetry()" + ": retryCount = " + retryCount);
		// The controller's current offset is passed as the start position for the restarted data.
		int startPosition = VoicePlayController.getInstance().getOffset();
		// retryModel must be non-null here; handleSynthesisTimeout sets it before the first run.
		VoicePlayController.getInstance().startVoicePlayer2(HXCommonContext.getAppContext(), retryModel.toVoicePlayData(), startPosition);
		// Schedules the next check. If no reset state arrives first, onRetryTimeout runs again and
		// either restarts or gives up.
		GlobalHandler.postDelayed(retryRunnable, retryCount * RETRY_INTERVAL_MS);
	}

	public void cancelRetry() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36951, new Class[0], Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		// Stops the pending check and clears the progress, so the next -2106 error starts again
		// from zero attempts.
		GlobalHandler.removeCallbacks(retryRunnable);
		retryCount = 0;
		retryModel = null;
	}

	/**
	 * 处理语音播放模块回传过来的错误信息
	 * @param playModel 数据模型
	 * @return 错误信息
	 */
	private String buildErrorInfo(VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{playModel}, this, changeQuickRedirect, false, 36954, new Class[]{VoicePlayModel.class}, String.class);
			if (localResult.isSupported) {
				return (String) localResult.result;
			}
		}

		if (playModel == null) {
			return null;
		}
		VoicePlayData.ErrorInfo errorInfo = playModel.getErrorInfo();
		if (errorInfo == null) {
			// Without error info, only the model description is returned.
			return describeModel(playModel);
		}
		return "errorCode = "
				+ errorInfo.errorCode
				+ ", errorMsg = "
				+ errorInfo.errorMsg
				+ ", "
				+ describeModel(playModel);
	}

	private String describeModel(VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{playModel}, this, changeQuickRedirect, false, 36955, new Class[]{VoicePlayModel.class}, String.class);
			if (localResult.isSupported) {
				return (String) localResult.result;
			}
		}

		if (playModel == null) {
			return null;
		}
		return "seq = "
				+ playModel.getSeq()
				+ ", title = "
				+ playModel.getTitle()
				+ ", synthesisTime = "
				+ playModel.getSynthesisTimes();
	}

	/**
	 * 通知隐藏播放器
	 */
	private void dismissDisplay() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36956, new Class[0], Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		// The listener is dropped after one onPlayerHide call, so repeated close actions hide the
		// player only once until setDisplayStateListener is called again.
		if (displayStateListener != null) {
			displayStateListener.onPlayerHide();
			displayStateListener = null;
		}
	}

	/**
	 * 合成语音播放失败后，调用接口再次进行合成
	 * @param playModel 数据模型
	 */
	private void handleSynthesisTimeout(VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{playModel}, this, changeQuickRedirect, false, 36952, new Class[]{VoicePlayModel.class}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}

		if (playModel == null) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ".handleSynthesisTimeout(): playModel is null");
			return;
		}
		VoicePlayData.ErrorInfo errorInfo = playModel.getErrorInfo();
		if (errorInfo == null) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ".handleSynthesisTimeout(): errorInfo is null");
			return;
		}
		int errorCode = errorInfo.errorCode;
		// Only error code -2106 starts a retry; the caller just reports other errors. The runnable
		// is run directly, so the first restart happens at once and retryCount becomes 1.
		if (-2106 == errorCode) {
			retryModel = playModel;
			retryRunnable.run();
		}
	}

	/**
	 * 播放超时，进行一次重试操作
	 */
	private void onRetryTimeout() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36961, new Class[0], Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		if (retryCount < MAX_RETRY_COUNT) {
			retryCount++;
			doRetry();
		} else {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ": after " + MAX_RETRY_COUNT + " times retry, voice play failed.");
		}
	}

	/**
	 * 处理自动播放音频场景
	 * @param playModel 数据模型
	 */
	private void handleAutoStart(VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{playModel}, this, changeQuickRedirect, false, 36948, new Class[]{VoicePlayModel.class}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		// Because of the equals check against currentModel, a repeated state 4 for the same model
		// sends no second autostart.
		if (playModel != null && !playModel.equals(currentModel)) {  //不同的音频才上报autostart
			// Milliseconds divided by 1000 give whole seconds; for example, 12345678 ms becomes
			// "12345".
			startTime = String.valueOf(System.currentTimeMillis() / 1000);
			currentModel = playModel;
			reportEvent("autostart", playModel);
		}
	}

	/**
	 * 处理播放超时重试逻辑
	 * @param states 状态码
	 */
	private void resetRetry(int states) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{states}, this, changeQuickRedirect, false, 36950, new Class[]{Integer.TYPE}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}

		// States 128, 4, 256 and 2 end any retry in progress. A nonzero retryCount at that point
		// means at least one restart was made, and this is logged before the reset.
		if (states == 128
				|| states == 4
				|| states == 256
				|| states == 2) {
			if (retryCount > 0) {
				ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ".resetRetry: retry success. states = " + states);
			}
			cancelRetry();
		}
	}

	@Override
	public void onAction(int actionType, VoicePlayModel playModel, Map<String, String> params) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{actionType, playModel, params}, this, changeQuickRedirect, false, 36957, new Class[]{Integer.TYPE, VoicePlayModel.class, Map.class}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		// Unknown action types are logged and dropped without any report.
		String event = eventNames.get(actionType);
		if (event == null) {
			HXLog.logLogger().w("VoicePlayerUserActionHandler", "onAction(): event is empty, with action typ = {}", actionType);
			return;
		}
		String value;
		switch (actionType) {
			case 16:
				value = params != null ? params.get("key_selected_speed") : null;
				value = value != null ? value : "";
				// Dots are removed from the speed, so "1.5" yields beisu.15, and a missing value
				// yields "beisu." with an empty suffix.
				event = String.format(event, value.replace(".", ""));
				break;
			case 64:
				value = params != null ? params.get("key_selected_voice_model") : null;
				value = value != null ? value : "";
				event = String.format(event, value);
				break;
			case 2:
				// Hides the player, and the close event is still reported below.
				dismissDisplay();
				break;
			case 8192:
				// The word comes from the last state: 4 gives pause, and any other state gives
				// continue.
				String playState = (lastStates == 4) ? "pause" : "continue";
				event = String.format(event, playState);
				break;
			case 256:
				value = params != null ? params.get("key_selected_timer_clock") : null;
				value = value != null ? value : "";
				event = String.format(event, value);
				break;
		}
		// Action types outside the switch report their mapped name unchanged.
		reportEvent(event, playModel);
	}

	@Override
	public void onAction(@NonNull String action, @Nullable String targid, @Nullable String flg) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{action, targid, flg}, this, changeQuickRedirect, false, 36958, new Class[]{String.class, String.class, String.class}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		HexinCBASUtil.sendBehaviorCbas(action, false);
	}

    public void onPlayStateChange(int state, VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{state, playModel}, this, changeQuickRedirect, false, 36949, new Class[]{Integer.TYPE, VoicePlayModel.class}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
        // lastStates is updated first, so the next 8192 action sees this state.
        lastStates = state;
        resetRetry(state);
		if (state == 64) {
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ".onPlayStateChange(): play error = " + buildErrorInfo(playModel));
			// The retry is started before the error event is sent, so the first restart request
			// comes before the report.
			handleSynthesisTimeout(playModel);
			reportEvent("error", playModel);
		} else if (state == 128) { //播放结束时上报over
			ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ".onPlayStateChange(): play finish = " + describeModel(playModel));
			reportEvent("over", playModel);
		} else if(state == 4){  //上报autostart
			handleAutoStart(playModel);
		}
	}

	public void reportEvent(String event, VoicePlayModel playModel) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localResult = PatchProxy.proxy(new Object[]{event, playModel}, this, changeQuickRedirect, false, 36959, new Class[]{String.class, VoicePlayModel.class}, Void.TYPE);
			if (localResult.isSupported) {
				return;
			}
		}
		// Falls back to currentModel when the caller passes null.
		Map<String, String> params = buildContentParams(playModel == null ? currentModel : playModel);
		HTTPStatManager.sendViewEvent("voice_float_new", event, params);
	}
}
