/*
 * Static helpers that find the IjkMediaPlayer behind an IMediaPlayer, either directly or inside a
 * MediaPlayerProxy, and run track selection on it. Each track method does nothing, or returns -1,
 * when no IjkMediaPlayer is found.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijklib.player.IjkMediaPlayer;
import com.telnevio.livestream.ijklib.player.MediaPlayerProxy;

/**
 * 播放器帮助类
 */
public class PlayerHelper {

    /**
     * Returns mp itself when it is an IjkMediaPlayer, or the proxy's internal player when that one
     * is. It returns null for null input and for any other player, including a proxy around a
     * non-Ijk player.
     */
    public static IjkMediaPlayer toIjkPlayer(IMediaPlayer mp) {
        if (mp == null) {
            return null;
        }
        IMediaPlayer player = null;
        if (mp instanceof IjkMediaPlayer) {
            player = ((IjkMediaPlayer) mp);
        } else if (mp instanceof MediaPlayerProxy) {
            MediaPlayerProxy proxy = (MediaPlayerProxy) mp;
            IMediaPlayer backEndMediaPlayer = proxy.getInternalMediaPlayer();
            if (backEndMediaPlayer instanceof IjkMediaPlayer) {
                player = backEndMediaPlayer;
            }
        }

        if (player == null) {
            return null;
        }

        return (IjkMediaPlayer) player;
    }

    public static void deselectTrack(IMediaPlayer mp, int track) {
        IjkMediaPlayer player = toIjkPlayer(mp);

        if (player == null) {
            return;
        }

        player.deselectTrack(track);
    }

    public static void selectTrack(IMediaPlayer mp, int track) {
        IjkMediaPlayer player = toIjkPlayer(mp);

        if (player == null) {
            return;
        }

        player.selectTrack(track);
    }

    public static int getSelectedTrack(IMediaPlayer mp, int trackType) {
        IjkMediaPlayer player = toIjkPlayer(mp);

        if (player == null) {
            return -1;
        }

        return player.getSelectedTrack(trackType);
    }


}
