/*
 * Keeps one shared audio player for the invest radio list, along with the bean being played and
 * one listener. initPlayer or setPlayer must come first, because play, resetPlayer, switchUrl,
 * detachPlayer and destroyPlayer do nothing while no player is held. The player's callbacks go
 * through the manager, which passes each state to the playing bean's setPlayCount and then to the
 * listener. Callers can therefore swap the bean or listener without touching the player.
 * reportPlayTime sends a request for one radio id, and release tears everything down, including
 * the singleton.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.AudioPlayer;
import com.evtanix.ifind.istrategymodule.component.luyannew.invest.model.InvestRadioListBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 音频播放管理
 */

public class AudioPlayerManager implements OnRequestFinishListener {

    /**
     * The methods that begin with a PatchProxy check test this field. When isSupport is true, the
     * call is dispatched through it and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Singleton slot. release sets it back to null, so the next getInstance builds a new manager.
     */
    private static AudioPlayerManager instance;
    /**
     * Tag under which the play-count request is started on RequestCtrl.
     */
    private static final String REQUEST_TAG = "addPlayRequest";
    private AudioPlayer audioPlayer;
    private InvestRadioListBean.InvestRadioBean playingBean;
    private AudioPlayerListener listener;
    private RequestCtrl requestCtrl;

    public static AudioPlayerManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 66581, new Class[]{}, AudioPlayerManager.class)) {
            return (AudioPlayerManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 66581, new Class[]{}, AudioPlayerManager.class);
        }
        // Double-checked: the second test inside the lock stops two threads that both saw null
        // from each creating a manager.
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    private AudioPlayerManager() {
    }

    public AudioPlayer initPlayer(Context context, String audioUrl) {
        if (PatchProxy.isSupport(new Object[]{context, audioUrl}, this, changeQuickRedirect, false, 66584, new Class[]{Context.class, String.class}, AudioPlayer.class)) {
            return (AudioPlayer) PatchProxy.accessDispatch(new Object[]{context, audioUrl}, this, changeQuickRedirect, false, 66584, new Class[]{Context.class, String.class}, AudioPlayer.class);
        }
        // An existing player is returned as it is, and context and audioUrl are ignored. For
        // example, a second call with another url still holds the first url, so switchUrl is the
        // way to change it.
        if (!hasPlayer()) {
            audioPlayer = createPlayer(context, audioUrl);
        }
        return audioPlayer;
    }

    /**
     * Builds a player without storing it; only initPlayer or setPlayer make it the managed one.
     * Returns null for a null context. The layout's root must be an AudioPlayer, or the cast
     * throws ClassCastException.
     */
    public AudioPlayer createPlayer(Context context, String audioUrl) {
        if (PatchProxy.isSupport(new Object[]{context, audioUrl}, this, changeQuickRedirect, false, 66582, new Class[]{Context.class, String.class}, AudioPlayer.class)) {
            return (AudioPlayer) PatchProxy.accessDispatch(new Object[]{context, audioUrl}, this, changeQuickRedirect, false, 66582, new Class[]{Context.class, String.class}, AudioPlayer.class);
        }
        AudioPlayer audioPlayer = null;
        if (context != null) {
            audioPlayer = (AudioPlayer) View.inflate(context, R.layout.audio_player_view, null);
            // An empty url leaves the source unset until switchUrl is called on the managed
            // player.
            if (!TextUtils.isEmpty(audioUrl)) {
                audioPlayer.setAudioUri(audioUrl);
            }
            audioPlayer.setNeedLogin(true);

            // The callbacks read playingBean and listener at call time. Later calls to
            // setPlayingBean or setListener therefore take effect for a player that is already
            // built. Each value is passed on only when set.
            audioPlayer.setOnPlayerStatedChangeInterface(new AudioPlayer.OnPlayerStatedChangeInterface() {
                @Override
                public void onStateChanged(int state) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 66594, new Class[]{int.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 66594, new Class[]{int.class}, Void.TYPE);
                        return;
                    }
                    if (playingBean != null) {
                        playingBean.setPlayCount(state);
                    }
                    if (listener != null) {
                        listener.onStateChanged(state);
                    }
                }

                @Override
                public void onComplete(int state) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 66593, new Class[]{int.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 66593, new Class[]{int.class}, Void.TYPE);
                        return;
                    }
                    if (playingBean != null) {
                        playingBean.setPlayCount(state);
                    }
                    if (listener != null) {
                        listener.onComplete(state);
                    }
                }
            });
        }
        return audioPlayer;
    }

    public AudioPlayer getPlayer() {
        return audioPlayer;
    }

    public InvestRadioListBean.InvestRadioBean getPlayingBean() {
        return playingBean;
    }

    public boolean hasPlayer() {
        return audioPlayer != null;
    }

    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66589, new Class[0], Boolean.TYPE))
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 66589, new Class[0], Boolean.TYPE);
        boolean result = false;
        if (hasPlayer()) {
            result = audioPlayer.isPlaying();
        }
        return result;
    }

    public void detachPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66587, new Class[0], Void.TYPE);
            return;
        }
        if (hasPlayer()) {
            ViewParent parent = audioPlayer.getParent();
            // Removes the player view from its parent so it can be added to another container.
            // Android throws IllegalStateException when a view that still has a parent is added
            // elsewhere.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(audioPlayer);
            }
        }
    }

    public void destroyPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66591, new Class[0], Void.TYPE);
            return;
        }
        // Detaches before destroying, so no container keeps the destroyed view. Then clears the
        // field so hasPlayer is false and the next initPlayer creates a new player.
        if (hasPlayer()) {
            detachPlayer();
            audioPlayer.destroy();
            audioPlayer = null;
        }
    }

    public void resetPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66585, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66585, new Class[0], Void.TYPE);
            return;
        }
        // Pauses first, then moves progress back to 0 and resets the player.
        if (hasPlayer()) {
            audioPlayer.pause();
            audioPlayer.setcurProgress(0);
            audioPlayer.reset();
        }
    }


    /**
     * 切换音频url
     */
    public void switchUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 66586, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, changeQuickRedirect, false, 66586, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Resets before setting the new source so the old position does not carry over. With no
        // player, the url is dropped.
        if (hasPlayer()) {
            resetPlayer();
            audioPlayer.setAudioUri(url);
        }
    }

    /**
     * Replaces the reference without detaching or destroying a previous player.
     */
    public void setPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * 设置当前正在播放的
     */
    public void setPlayingBean(InvestRadioListBean.InvestRadioBean playingBean) {
        this.playingBean = playingBean;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66583, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66583, new Class[0], Void.TYPE);
            return;
        }
        if (hasPlayer()) {
            audioPlayer.play();
        }
    }

    public void onPlaybackComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66588, new Class[0], Void.TYPE);
            return;
        }
        // Reports completion with value 0 to both the bean and the listener, then resets the
        // player. The listener therefore runs before the pause and reset.
        if (playingBean != null) {
            playingBean.setPlayCount(0);
        }
        if (listener != null) {
            listener.onComplete(0);
        }
        resetPlayer();
    }

    /**
     * 上报播放次数
     */
    public void reportPlayTime(String radioId) {
        if (PatchProxy.isSupport(new Object[]{radioId}, this, changeQuickRedirect, false, 66592, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{radioId}, this, changeQuickRedirect, false, 66592, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Created on first use and kept until release stops it.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }
        String requestUrl = PublicInterface.getPageUrl("invest_radio_addPlaytime");
        // radioId is the only argument to the page-url template.
        String url = String.format(requestUrl, radioId);
        HttpRequestModel requestModel = new HttpRequestModel();
        requestModel.setUrlStr(url);
        requestModel.setTimeout(8000);
        requestModel.setCookie(PublicInterface.getCurrentPageUrl());

        // This manager is passed as the finish listener for the request.
        requestCtrl.startRequest(REQUEST_TAG, requestModel, this, null);
    }


    @Override
    public void onRequestFinish(String s, Object o, int i) {

    }

    /**
     * Receives the player's state ints as they arrive, and a 0 from onPlaybackComplete.
     */
    public interface AudioPlayerListener {
        void onComplete(int state);

        void onStateChanged(int state);
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66590, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66590, new Class[0], Void.TYPE);
            return;
        }
        // Destroys the player, stops pending requests, and clears the listener and the singleton.
        // playingBean is left set on this object, and getInstance afterwards returns a new
        // manager.
        destroyPlayer();
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
            requestCtrl = null;
        }
        listener = null;
        instance = null;
    }
}
