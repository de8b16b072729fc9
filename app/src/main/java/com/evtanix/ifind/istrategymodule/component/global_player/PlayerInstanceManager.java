/*
 * Holds shared player objects for live and replay roadshows and for video playback in one map
 * keyed by fixed strings, so pages reuse a running player instead of building their own. Each
 * get-or-create method compares the request with the last one it saw (replay type, video url, live
 * roadshow id). It then either returns the stored player or releases or destroys the old one and
 * stores a fresh one. Calls with isFromGlobalPlayer or isFromGlobalPlay false rebuild the player,
 * given a layout for video or a non-null context for live, while calls from the global player
 * reuse what is stored. Video playback keeps at most one VideoManager stored, and its views come
 * from two lazily inflated layouts that are reused.
 */
package com.evtanix.ifind.istrategymodule.component.global_player;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.ifind.biz.media.player.BasePlayerImp;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.vitamio.VitamioMediaPlayerImp;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.player.PlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.player.callback.AbstractPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.player.VideoManager;
import com.evtanix.ifind.tool.log.Log;

import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放实例控制
 */
public class PlayerInstanceManager {

    public static PlayerInstanceManager instance;

    public static PlayerInstanceManager getInstance() {
        if (instance == null) {
            synchronized (PlayerInstanceManager.class) {
                if (instance == null) {
                    instance = new PlayerInstanceManager();
                }
            }
        }
        return instance;
    }

    private VideoView videoView; // 视频播放器
    private BasePlayerImp currentPlayer; // 当前播放实例
    private final static String TAG = "PlayerInstanceManager";
    private View layoutView;
    private View newLayoutView;
    /**
     * Starts at -1 so that the first getReplayPlayer call with any other type creates an adapter.
     */
    private int currentType = -1; //当前播放路演的类型
    private AbstractPlayerAdapter playerAdapter;//路演回放的适配器
    /**
     * Compared with each requested url; only the new-url branch of createVideoPlayer updates it.
     */
    private String replayUrl = "";//当前播放的回放地址
    private VideoManager videoManager;

    /**
     * Roadshow id of the stored live player; a different non-empty id makes
     * getOrCreateLivingPlayer destroy and replace it.
     */
    private String livingRoadNum = "";//当前直播路演的Id

    /**
     * 创建播放实例
     */
    private BasePlayerImp createPlayer(Context context) {
        // Every live player is a Vitamio-backed player built for the given context.
        return new VitamioMediaPlayerImp(context);
    }

    /**
     * Keys in use: luyan_replay_key for the replay adapter, luyan_living_key for the live player,
     * and either video_living_key or video_replay_key for the single VideoManager.
     */
    private Map<String, IPlayer> playerMap = new HashMap<>();

    /**
     * 获取回放实例
     */
    public IPlayer getReplayPlayer(int type, Context context) {
        // The stored adapter is kept while the requested type matches the last one. A new type
        // builds a fresh adapter through PlayerManager, e.g. type 2 then type 3 gives a second
        // adapter that replaces the first in the map; the old adapter is not released here.
        AbstractPlayerAdapter adapter = (AbstractPlayerAdapter) getPlayer("luyan_replay_key");
        if (currentType != type) {
            currentType = type;
            adapter = PlayerManager.createAdapter(type, context);
        }
        playerMap.put("luyan_replay_key", adapter);
        return adapter;
    }

    /**
     * 视频回放的实例
     */
    public IPlayer createVideoPlayer(String url, int curVideoType, boolean canPlay, Context context, boolean isFromGlobalPlayer, boolean isNeedSurfaceView) {
        Log.debug(TAG, "createVideoPlayerManager");
        // Reads whichever VideoManager is stored, replay key first, so switching between live and
        // replay still releases the previous one.
        VideoManager videoManager = getVideoManager();
        // New url: getVideoLayout returns the same cached view for the check and the constructor.
        // The old manager is released before the new one is built on that view.
        if (url != null && !replayUrl.equals(url) && getVideoLayout(context, curVideoType) != null) {//新的回放页面
            Log.debug(TAG, "createVideoPlayerManager  oldUrl != url");
            replayUrl = url;
            if (videoManager != null) {
                videoManager.releasePlayer();
            }
            VideoManager videoManager1 = new VideoManager(getVideoLayout(context, curVideoType), replayUrl, curVideoType, canPlay, isNeedSurfaceView);
            saveVideoManager(curVideoType, videoManager1);
            return videoManager1;
        } else if (getVideoLayout(context, curVideoType) != null && !isFromGlobalPlayer) {//跳转回来重新适配
            Log.debug(TAG, "createVideoPlayerManager  !isFromGlobalPlayer");
            if (videoManager != null) {
                Log.debug(TAG, "createVideoPlayerManager  release");
                videoManager.releasePlayer();
            }
            VideoManager videoManager2 = new VideoManager(getVideoLayout(context, curVideoType), url, curVideoType, canPlay, isNeedSurfaceView);
            saveVideoManager(curVideoType, videoManager2);
            return videoManager2;
        }
        // Reached for a call from the global player with a null or unchanged url; a manager is
        // built only if none is stored.
        if (videoManager == null) {
            VideoManager videoManager2 = new VideoManager(getVideoLayout(context, curVideoType), url, curVideoType, canPlay, isNeedSurfaceView);
            saveVideoManager(curVideoType, videoManager2);
            return videoManager2;
        } else {
            saveVideoManager(curVideoType, videoManager);
            return videoManager;
        }
    }


    private void saveVideoManager(int curVideoType, VideoManager videoManager) {
        // Type 1 is stored under the live key and any other type under the replay key. The other
        // key is removed, so getVideoManager sees only this manager.
        if (curVideoType == 1) {
            playerMap.put("video_living_key", videoManager);
            playerMap.remove("video_replay_key");
        } else {
            playerMap.put("video_replay_key", videoManager);
            playerMap.remove("video_living_key");
        }
    }


    /**
     * 获取或创建直播播放实例
     *
     * @param roadShowNum 路演id
     * @param context     界面上下文
     */
    public IPlayer getOrCreateLivingPlayer(Context context, String roadShowNum, boolean isFromGlobalPlay) {

        // Read first so that either rebuild branch can destroy the old player before replacing it.
        BasePlayerImp iPlayer = (BasePlayerImp) getPlayer("luyan_living_key");
        // A non-null context and a non-empty id that differs from livingRoadNum mean a new live
        // roadshow, e.g. id "1001" after "1002" destroys the old player and stores a new one. An
        // empty id never counts as new and falls through to the later checks.
        if (context != null && !TextUtils.isEmpty(roadShowNum) && !livingRoadNum.equals(roadShowNum)) {//新的直播页面
            Log.debug(TAG, "oldRoadID != newRoadId ");
            livingRoadNum = roadShowNum;
            //销毁旧player
            if (iPlayer != null) {
                Log.debug(TAG, "oldRoadID != newRoadId  destroy play");
                iPlayer.destroy();
            }
            BasePlayerImp specialPlay = createPlayer(context);
            playerMap.put("luyan_living_key", specialPlay);
            return specialPlay;

        } else if (context != null && !isFromGlobalPlay) {//跳转回来重新适配
            Log.debug(TAG, "!isFromGlobalPlay");
            if (iPlayer != null) {
                Log.debug(TAG, " !isFromGlobalPlay destroy play");
                iPlayer.destroy();
            }
            BasePlayerImp specialPlay = createPlayer(context);
            playerMap.put("luyan_living_key", specialPlay);
            return specialPlay;
        }

        // Reached from the global player with the same id, with an empty id, or with a null
        // context; a player is created only if none is stored.
        if (null == iPlayer) {
            Log.debug(TAG, "new VitamioMediaPlayerImp");
            iPlayer = createPlayer(context);
        }
        playerMap.put("luyan_living_key", iPlayer);
        return iPlayer;
    }

    /**
     * 获取Adapter
     */
    public AbstractPlayerAdapter getReplayAdapter() {
        return (AbstractPlayerAdapter) getPlayer("luyan_replay_key");
    }

    /**
     * 当前播放视频地址
     */

    public String getCurrentPlayerUrl() {
        // Returns empty text when no current player is set.
        if (null != currentPlayer) {
            return currentPlayer.getUrl();
        }
        return "";
    }

    /**
     * 根据类型获取实例
     */
    public IPlayer getPlayer(String type) {
        // Returns null when the key is absent; callers cast the result to the type stored under
        // that key.
        if (playerMap != null && playerMap.size() > 0 && playerMap.containsKey(type)) {
            return playerMap.get(type);
        }
        return null;
    }

    /**
     * 获取路演直播实例
     */
    public BasePlayerImp getLivingPlayer() {
        return (BasePlayerImp) getPlayer("luyan_living_key");
    }


    /**
     * 获取点播视频实例
     */
    public VideoManager getVideoManager() {
        // Replay is checked first, though saveVideoManager keeps only one of the two keys at a
        // time.
        if (playerMap.containsKey("video_replay_key")) {
            return (VideoManager) getPlayer("video_replay_key");
        }
        return (VideoManager) getPlayer("video_living_key");

    }

    /**
     * 获得回放界面布局文件
     */
    public View getVideoLayout(Context context, int curVideoType) {

        //使用新版ui布局
        if (VideoConstants.isPlaybackAllowed(curVideoType)) {
            if (newLayoutView == null) {
                newLayoutView = LayoutInflater.from(context).inflate(R.layout.video_layout_live_new, null);
            }
            return newLayoutView;
        }

        if (layoutView == null) {
            layoutView = LayoutInflater.from(context).inflate(R.layout.video_layout_live, null);
        }
        return layoutView;
    }
}
