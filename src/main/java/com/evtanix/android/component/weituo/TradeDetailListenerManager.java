/*
 * Tracks whether a trade-detail feed is playing or paused and tells registered listeners each time
 * play or pause is called. A click on a detail item pauses playback and, once a detail component
 * has been set, asks it for that item's bills. The playing flag starts true, and the listener list
 * is created on the first add.
 */
package com.evtanix.android.component.weituo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.level2.RealTimeDetailComponent;
import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TradeDetailListenerManager {
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 是否正在播放中 **/
	private boolean playing = true;
	/**
	 * Null until setDetailComponent is called; while it is null, handleClickItem only pauses.
	 */
	@Nullable
	private RealTimeDetailComponent detailComponent;
	/** 播放或者停止状态监听器**/
	@Nullable
	ArrayList<PlayAndPauseListener> playAndPauseListeners;

	public TradeDetailListenerManager() {
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Pauses first, so listeners switch to paused before the bill request for the clicked item is
	 * sent.
	 */
	@MainThread
	public void handleClickItem(@NonNull TradeDetailDataModel clickDataModel) {
		if(PatchProxy.proxy(new Object[]{clickDataModel},this,changeQuickRedirect,false,38458, new Class[]{TradeDetailDataModel.class},Void.TYPE).isSupported){
			return;
		}
		pause();
		if(detailComponent != null) {
			detailComponent.requestClickItemBills(clickDataModel);
		}
	}

	/**
	 * Sets the flag before notifying, so a listener calling isPlaying sees false; listeners are
	 * called from the last added to the first, even when already paused.
	 */
	@MainThread
	public void pause() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38457, new Class[0],Void.TYPE).isSupported){
			return;
		}
		playing = false;
		if(playAndPauseListeners != null) {
			for (int i = playAndPauseListeners.size() - 1; i >= 0; i--) {
				PlayAndPauseListener playAndPauseListener = playAndPauseListeners.get(i);
				playAndPauseListener.onPause();
			}
		}
	}

	/**
	 * Same as pause, but sets playing to true and calls onPlay.
	 */
	@MainThread
	public void play() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38456, new Class[0],Void.TYPE).isSupported){
			return;
		}
		playing = true;
		if(playAndPauseListeners != null) {
			for (int i = playAndPauseListeners.size() - 1; i >= 0; i--) {
				PlayAndPauseListener playAndPauseListener = playAndPauseListeners.get(i);
				playAndPauseListener.onPlay();
			}
		}
	}

	/**
	 * Creates the list on first use and skips a listener already present by equals, so each one is
	 * notified once per call.
	 */
	public void addListener(@NonNull PlayAndPauseListener playAndPauseListener) {
		if(PatchProxy.proxy(new Object[]{playAndPauseListener},this,changeQuickRedirect,false,38454, new Class[]{PlayAndPauseListener.class},Void.TYPE).isSupported){
			return;
		}
		if(playAndPauseListeners == null) {
			playAndPauseListeners = new ArrayList<>();
		}
		if(!playAndPauseListeners.contains(playAndPauseListener)) {
			playAndPauseListeners.add(playAndPauseListener);
		}
	}

	/**
	 * Empties the list but keeps the instance, so a later addListener reuses it.
	 */
	public void clearListeners(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38455, new Class[0],Void.TYPE).isSupported){
			return;
		}
		if(playAndPauseListeners != null) {
			playAndPauseListeners.clear();
		}
	}

	public void setDetailComponent(@NonNull RealTimeDetailComponent detailComponent) {
		this.detailComponent = detailComponent;
	}

	/**
	 * 播放或停止状态监听器
	 */
	public interface PlayAndPauseListener {

		void onPlay();

		void onPause();
	}
}
