/*
 * Base class for player adapters: it wraps an IPlayer made by PlayerManager from the type and
 * context given to the constructor, and forwards position, duration, seeking and isPlaying to it.
 * It also keeps its own play state and a running total of time spent playing. updateState opens an
 * interval when the state turns to playing. On stop or pause it closes that interval and adds the
 * elapsed position to the total. Five listeners are stored, handed out through getters and all
 * dropped by clearListeners; only the state listener is called in this class.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player.callback;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.player.PlayerManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public abstract class AbstractPlayerAdapter implements IPlayer {
	/**
	 * State codes used by updateState; currentPlayState starts at 0, which is STATE_STOPPED.
	 */
	public static final int STATE_STOPPED = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_PAUSED = 2;
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final int STATE_BUFFERING = 3;
	public static final int STATE_COMPLETED = 4;

    private Context context;
	/**
	 * 播放器类型
	 */
	private int type;
	/**
	 * 当前播放器的状态
	 */
	private int currentPlayState = 0;
	/** 回调 callback **/
	private OnCompletionListener completionListener;
	private OnPreparedListener preparedListener;
	private OnErrorListener errorListener;
	private OnProgressUpdateListener progressUpdateListener;
	private OnStateChangeListener stateChangeListener;
	private String mediaUrl;
	private Map<String, Object> extMap;

    /**
     * Total playing time added up by calculatePlayTime, in the units of getCurrentPosition.
     */
    private long playTime;
    /**
     * Position where the open playing interval began, or -1 when none is open.
     */
    private long startTimeStamp = -1;
    /**
     * Set once in the constructor; every delegating method below uses it directly.
     */
    private IPlayer player;


	public void setStartTime(long startTime) {
		if (PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 64827, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Log.i("RoadshowEventManager", "setStartTime: startTime = " + startTime);
		startTimeStamp = startTime;
	}

	/**
	 * 构造方法
	 * 
	 * @param type  播放器类型
	 */
	public AbstractPlayerAdapter(@NonNull Context context, int type) {
        // Both fields have to be stored before createPlayer, which reads them.
        this.context = context;
        this.type = type;
		createPlayer();
	}

	/**
	 * 绑定PlayView
	 */
	public abstract void bindView(View view);

	/**
	 * 重置
	 */
	public abstract void reset();
	
	/**
	 * 释放资源
	 * 主要是播放器资源的释放
	 */
	@Override
	public abstract void destroy();

	@Override
	public abstract void pause();

	@Override
	public abstract void play();


	public interface OnProgressUpdateListener {
		void onProgressUpdate(long currentSeconds, long totalSeconds);
	}

	public interface OnStateChangeListener {
		void onStateChanged(int playState);
	}


	public void updateState(final int playState, boolean isComplete) {
		if (PatchProxy.proxy(new Object[]{new Integer(playState), new Byte(isComplete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64826, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// This local shadows the playTime field and holds the current position.
		long playTime = getCurrentPosition();

		// On completion a position of 0 or less is replaced by the duration: position 0 with
		// duration 180000 gives 180000.
		if (isComplete && playTime <= 0) {
			playTime = getDuration();
		}
		switch (playState) {
			case STATE_PLAYING:
				// Only a change into playing opens an interval, so repeated PLAYING updates keep
				// the first start; a position of -1 starts it at 0.
				if (currentPlayState != STATE_PLAYING) {
					setStartTime(playTime == -1 ? 0 : playTime);
				}
				break;
			// Stop and pause close the open interval; BUFFERING and COMPLETED match no case and
			// leave timing alone.
			case STATE_STOPPED:
			case STATE_PAUSED:
				calculatePlayTime(playTime);
				break;
		}

		// The listener runs before currentPlayState changes, so getCurrentPlayState inside it
		// still returns the previous state.
		if (getStateChangeListener() != null) {
			getStateChangeListener().onStateChanged(playState);
		}

		currentPlayState = playState;


	}

	/**
	 * Sets the state with no timing update and no listener call, unlike setState.
	 */
	public void setCurrentPlayState(int currentPlayState) {
		this.currentPlayState = currentPlayState;
	}

	public void setExtMap(Map<String, Object> extMap) {
		this.extMap = extMap;
	}

	public void setMediaUrl2(String mediaUrl) {
        this.mediaUrl = mediaUrl;
	}

	/**
	 * Overwrites the accumulated total; calculatePlayTime keeps adding to whatever is set here.
	 */
	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	@Override
	public void clearListeners() {
		completionListener = null;
		preparedListener = null;
		errorListener = null;
		progressUpdateListener = null;
		stateChangeListener = null;
	}

	@Override
	public void setOnErrorListener(OnErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setProgressUpdateListener(OnProgressUpdateListener progressUpdateListener) {
		this.progressUpdateListener = progressUpdateListener;
	}

	public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}

    @Override
    public int getCurrentPosition() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64822, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return getPlayer().getCurrentPosition();
    }

    @Override
    public int getDuration() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64821, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return getPlayer().getDuration();
    }

    @Override
    public void seekTo(int milliSecond) {
		if (PatchProxy.proxy(new Object[]{new Integer(milliSecond)}, this, changeQuickRedirect, false, 64820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		getPlayer().seekTo(milliSecond);
    }

    @Override
    public boolean isPlaying() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64823, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return getPlayer().isPlaying();
    }

	/**
	 * Called from updateState with the current position on stop or pause.
	 */
	public void calculatePlayTime(long currentTimstamp) {
		if (PatchProxy.proxy(new Object[]{new Long(currentTimstamp)}, this, changeQuickRedirect, false, 64828, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Log.i("RoadshowEventManager", "calculatePlayTime: startTimeTamp = " + startTimeStamp);
		// playTime grows only if an interval is open. For example, a start of 5000 and a current
		// position of 12000 add 7000 to playTime. The interval is then closed, so a second stop
		// does not add it again.
		if (startTimeStamp > -1) {
			playTime += currentTimstamp - startTimeStamp;
			Log.i("RoadshowEventManager", "calculatePlayTime: playTime = " + playTime);
			startTimeStamp = -1;
		}
	}

	public void createPlayer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64824, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		player = PlayerManager.createPlayer(type, context);
	}

    public Context getContext() {
        return context;
    }

	public Map<String, Object> getExtMap() {
		return extMap;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public OnCompletionListener getCompletionListener() {
        return completionListener;
    }

    public OnErrorListener getErrorListener() {
        return errorListener;
    }

    public OnPreparedListener getPreparedListener() {
        return preparedListener;
    }

	public OnProgressUpdateListener getProgressUpdateListener() {
		return progressUpdateListener;
	}

	public OnStateChangeListener getStateChangeListener() {
		return stateChangeListener;
	}

	public long getPlayTime() {
		return playTime;
	}

	public IPlayer getPlayer() {
        return player;
    }

	public Resources getResources() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64819, new Class[0], Resources.class);
		if (result.isSupported) {
			return (Resources) result.result;
		}
		return context.getResources();
	}

	/**
	 * 播放器状态
	 */
	public int getCurrentPlayState() {
		return currentPlayState;
	}

	/**
	 * Always passes false for completion, so the duration substitution in updateState never
	 * applies here.
	 */
	public void setState(int state) {
		if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 64825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		updateState(state, false);
	}
}
