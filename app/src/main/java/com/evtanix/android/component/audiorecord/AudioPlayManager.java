/*
 * Plays one audio source at a time through a shared singleton that owns a single MediaPlayer.
 * playAudio releases any previous player, builds a new one, prepares it asynchronously, starts it
 * once prepared, and releases it again on completion, reporting each stage to an optional
 * OnAudioPlayListener. pauseAudio and stopAudio set wasPlaying so that a later resumeAudio
 * restarts the same player. The static active flag is true from playAudio until releaseAudio runs.
 * Every method first asks PatchProxy for a replacement result and returns it when isSupported is
 * true.
 */
package com.evtanix.android.component.audiorecord;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioPlayManager {

	public static ChangeQuickRedirect changeQuickRedirect;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private static AudioPlayManager instance;
	/**
	 * Static, so isActive reports it without an instance; playAudio sets it, and releaseAudio
	 * clears it, including the release done on completion.
	 */
	private static boolean active;
	/**
	 * Set only when pause or stop actually interrupted playback and cleared by resumeAudio, so
	 * calling resume without a prior pause does nothing.
	 */
	private boolean wasPlaying;

	/**
	 * Creates the shared instance lazily on the first call and returns the same object afterwards.
	 */
	public static AudioPlayManager getInstance() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, null,
				changeQuickRedirect, true, 19536,
				new Class[] {}, AudioPlayManager.class);
		if (proxy.isSupported) {
			return (AudioPlayManager) proxy.result;
		}
		if (instance == null)
			instance = new AudioPlayManager();
		return instance;
	}

	public static boolean isActive() {
		return active;
	}

	public int getPosition() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19543, new Class[] {},
				int.class);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// Position is in milliseconds; after releasePlayer or releaseAudio has nulled the player
		// this returns 0.
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * Only a player that is actually playing is paused and rewound, and wasPlaying is set so
	 * resumeAudio will call start on it.
	 */
	public void stopAudio() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19541,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				mediaPlayer.seekTo(0);
				wasPlaying = true;
			}
		}
	}

	/**
	 * Unlike stopAudio this keeps the playback position, so resumeAudio continues from where it
	 * stopped.
	 */
	public void pauseAudio() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19542,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				wasPlaying = true;
			}
		}
	}

	/**
	 * Unlike releaseAudio this skips reset and leaves active unchanged; afterwards every method is
	 * a no-op until playAudio creates a new player.
	 */
	public void releasePlayer() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19545,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Returns the player to the idle state, so it needs a new data source and preparation before
	 * it can play again.
	 */
	public void resetPlayer() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19539,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	public void resumeAudio() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19544,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (mediaPlayer != null && wasPlaying) {
			mediaPlayer.start();
			wasPlaying = false;
		}
	}

	public void playAudio(String path, final OnAudioPlayListener playListener) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] { path,
				playListener }, this, changeQuickRedirect, false, 19538,
				new Class[] { String.class,
				AudioPlayManager.OnAudioPlayListener.class },
				Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		// Frees any earlier player so only one exists; this clears active, which is set again just
		// below.
		releaseAudio();
		mediaPlayer = new MediaPlayer();
		active = true;
		try {
			mediaPlayer.setDataSource(path);
			// prepareAsync returns at once; playback starts later in onPrepared.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onPrepared(MediaPlayer mp) {
					PatchProxyResult proxy = PatchProxy.proxy(new Object[] { mp },
							this, changeQuickRedirect, false, 19546,
							new Class[] { MediaPlayer.class }, Void.TYPE);
					if (proxy.isSupported) {
						return;
					}
					// The field is checked rather than mp because the player may have been
					// released and nulled before preparation finished.
					if (null != mediaPlayer)
						mediaPlayer.start();
					if (null != playListener)
						playListener.onPrepared();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onCompletion(MediaPlayer mp) {
					PatchProxyResult proxy = PatchProxy.proxy(new Object[] { mp },
							this, changeQuickRedirect, false, 19547,
							new Class[] { MediaPlayer.class }, Void.TYPE);
					if (proxy.isSupported) {
						return;
					}
					// Releasing before notifying means the listener already sees isActive() as
					// false.
					releaseAudio();
					if (null != playListener)
						playListener.onCompletion();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					PatchProxyResult proxy = PatchProxy.proxy(new Object[] { mp, what,
							extra }, this, changeQuickRedirect, false, 19548,
							new Class[] { MediaPlayer.class, int.class,
							int.class }, boolean.class);
					if (proxy.isSupported) {
						return ((Boolean) proxy.result).booleanValue();
					}
					// Only these four extra codes are reported, with a null exception, and marked
					// handled; returning false for any other code lets MediaPlayer take its
					// default path, which calls the completion listener.
					if (-1004 == extra || -1007 == extra || -1010 == extra
							|| -110 == extra) {
						if (null != playListener)
							playListener.onError(null);
						return true;
					}
					return false;
				}
			});
		} catch (Exception e) {
			// Setup failures reach the listener with the thrown exception; the new player stays
			// assigned and active stays true.
			if (null != playListener) {
				playListener.onError(e);
			}
			e.printStackTrace();
		}
	}

	public void stopPlayback() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19540,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		// Stopped players must be prepared again before start, so resumeAudio will not restart
		// playback after this.
		if (null != mediaPlayer)
			mediaPlayer.stop();
	}

	public void releaseAudio() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19537,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		// Cleared even when there is no player; if reset or release throws, the exception is only
		// printed and the field keeps the old player.
		active = false;
		if (null != mediaPlayer) {
			try {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onError gets null for the listed player error codes and the exception itself for failures
	 * during setup.
	 */
	public static interface OnAudioPlayListener {
		void onPrepared();

		void onCompletion();

		void onError(Exception e);
	}
}
