/*
 * Records microphone audio to an AAC file with a unique name in the app's audio directory, through
 * one shared MediaRecorder. startRecording picks the file path, configures and starts the
 * recorder, and sets the recording flag only once start has succeeded. getAmplitudeLevel reads the
 * recorder only while that flag is set. stopRecording releases the recorder and deleteRecording
 * stops, then deletes the file and forgets its path. The recorder, filePath and the flag are
 * shared by all callers of the singleton.
 */
package com.evtanix.android.component.audiorecord;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;

public class AudioRecordingManager
{

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String FILE_EXTENSION = ".aac";
	private MediaRecorder recorder;
	private static final String TAG = "AudioRecordingManager";
	/**
	 * Set only after start succeeds and never cleared by stopRecording.
	 */
	private boolean recording;
	private static AudioRecordingManager instance;
	/**
	 * Absolute path of the latest output file; stays set after stopRecording and is cleared only
	 * by deleteRecording.
	 */
	private String filePath;

	private AudioRecordingManager()
	{
	}

	private String generateFileName()
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19551,
				new Class[] {}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return HexinUtils.generateUniqueName() + FILE_EXTENSION;
	}

	/**
	 * Double-checked creation inside the class lock keeps concurrent first calls from building two
	 * instances.
	 */
	public static AudioRecordingManager getInstance()
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, null,
				changeQuickRedirect, true, 19549,
				new Class[] {}, AudioRecordingManager.class);
		if (proxy.isSupported) {
			return (AudioRecordingManager) proxy.result;
		}
		if (instance == null)
		{
			synchronized (AudioRecordingManager.class)
			{
				if (instance == null)
					instance = new AudioRecordingManager();
			}
		}
		return instance;
	}

	public void deleteRecording()
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19554,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		// Stopping first finalises and closes the file before it is deleted; the result of delete
		// is ignored.
		stopRecording();
		if (filePath != null)
		{
			new File(filePath).delete();
			filePath = null;
		}
	}

	/**
	 * Returns null after deleteRecording or before any startRecording.
	 */
	public File getRecordingFile()
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19555,
				new Class[] {}, File.class);
		if (proxy.isSupported) {
			return (File) proxy.result;
		}
		if (filePath != null)
			return new File(filePath);
		return null;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public int getAmplitudeLevel(int maxlevel)
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] { maxlevel },
				this, changeQuickRedirect, false, 19552,
				new Class[] { int.class }, int.class);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		if (recording)
		{
			int level = 0;
			try
			{
				// Scales the peak amplitude against 0x8000 (32768). With maxlevel 10, an amplitude
				// of 16384 gives 163840 / 32768 = 5, then 6 after the increment; an amplitude of 0
				// gives 1; 32767 gives 9, then 10.
				level = recorder.getMaxAmplitude() * maxlevel / 0x8000;
				level++;
				if (level > maxlevel)
				{
					return maxlevel;
				}
				else if (level < 1)
				{
					return 1;
				}
				else
				{
					return level;
				}
			}
			catch (Exception e)
			{
				// Any exception from the recorder, including after stopRecording has nulled it
				// while recording is still true, yields the lowest level 1.
				return 1;
			}
		}
		else
		{
			return 1;
		}
	}

	public boolean startRecording(Context context, int type)
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context, type },
				this, changeQuickRedirect, false, 19550, new Class[] {
						Context.class, int.class }, boolean.class);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		boolean startRecording = false;
		try
		{
			// Cleared first so getAmplitudeLevel returns 1 while the recorder is being set up.
			recording = false;
			File audioDir = FileUtils.getAudioDir(context);
			if (!audioDir.exists())
			{
				audioDir.mkdirs();
			}
			final String fileName = generateFileName();

			// Assigned before the recorder is prepared, so it stays set even when this method
			// returns false.
			filePath = new File(audioDir, fileName).getAbsolutePath();

			CamcorderProfile.get(0);
			if (recorder == null)
			{
				recorder = new MediaRecorder();
			}
			// reset returns a reused recorder to the idle state so the settings below can be
			// applied again.
			recorder.reset();
			recorder.setOutputFile(filePath);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setAudioSamplingRate(44100);//设置采样率
			recorder.setAudioEncodingBitRate(22050);//设置编码比特
			recorder.setAudioChannels(1);//设置编码通道
			recorder.prepare();
			recorder.start();
			recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onError(MediaRecorder arg0, int arg1, int arg2) {
					PatchProxyResult proxy = PatchProxy.proxy(new Object[] { arg0,
							arg1, arg2 }, this, changeQuickRedirect, false,
							19556, new Class[] { MediaRecorder.class,
							int.class, int.class }, void.class);
					if (proxy.isSupported) {
						return;
					}
					Log.d("mediaRecorder", "mediaRecorder error");
				}
			});
			// Both flags are set only after start returns, so any exception leaves them false.
			startRecording = true;
			recording = true;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return startRecording;
	}

	/**
	 * The error listener is removed before stopping. The recorder is nulled only if reset and
	 * release succeed, even when stop fails. The recording flag is not cleared here.
	 */
	public void stopRecording()
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 19553,
				new Class[] {}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (recorder != null)
		{
			// Remaining errors are only printed; if reset or release throws, the recorder field
			// keeps the old object.
			recorder.setOnErrorListener(null);
			try
			{
				try
				{
					recorder.stop();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
