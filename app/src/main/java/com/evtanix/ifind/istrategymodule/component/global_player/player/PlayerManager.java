/*
 * Maps an integer type code to a concrete audio player or player adapter through two static
 * factory methods. The same code can mean different things in each method. TYPE_STREAM, and any
 * code without a matching case, makes either method return null, so callers must check the result.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player;

import android.content.Context;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.AudioPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.DownloadAudioPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.DownloadIjkAudioPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.player.callback.AbstractPlayerAdapter;

public class PlayerManager {
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_STREAM = 1;
    public static final int TYPE_ADAPTER = 2;
    public static final int TYPE_DOWNLOAD_IJK = 3;

    /**
     * Only TYPE_AUDIO and TYPE_DOWNLOAD_IJK build a player here; TYPE_ADAPTER has no case in this
     * method and returns null.
     */
    public static IPlayer createPlayer(int type, Context context){
        IPlayer player = null;
        switch (type) {
            case TYPE_STREAM:
                break;
            case TYPE_AUDIO:
                player = new AudioPlayerImp(context);
                break;
            case TYPE_DOWNLOAD_IJK:
                player = new IjkAudioPlayerImp(context);
                break;
        }
        return player;
    }

    /**
     * TYPE_AUDIO builds the downloading DownloadAudioPlayerAdapter, while the plain
     * AudioPlayerAdapter comes from TYPE_ADAPTER and is given TYPE_AUDIO as its player type.
     */
    public static AbstractPlayerAdapter createAdapter(int type, Context context){
        AbstractPlayerAdapter adapter = null;
        switch (type) {
            case TYPE_STREAM:
                break;
            case TYPE_DOWNLOAD_IJK:
                adapter = new DownloadIjkAudioPlayerAdapter(context);
                break;
            case TYPE_ADAPTER:
                adapter = new AudioPlayerAdapter(context, TYPE_AUDIO);
                break;
            case TYPE_AUDIO:
                adapter = new DownloadAudioPlayerAdapter(context);
                break;
        }
        return adapter;
    }
}
