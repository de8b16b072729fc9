package media.player.ijk.core.base;

/**
 * Callbacks the player makes to its owner.
 */
public interface PlayerCallbacks {

    /** Playback progress, reported every 300 ms while playing. */
    interface ProgressCallback {
        void onProgress(long position, long total, float percent);
    }
}
