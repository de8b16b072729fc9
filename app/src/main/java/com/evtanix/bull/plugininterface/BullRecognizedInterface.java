/*
 * Defines a speech recognition plugin contract. The caller registers a RecognitionListener, starts
 * a session with a Params object giving mode, language, sample rate, duration limit and output
 * options, then stops, cancels or releases it. Partial and final results arrive as JSON strings.
 * The interface itself enforces no call order.
 */
package com.evtanix.bull.plugininterface;

import android.content.Context;

import java.util.Map;

/**
 * 插件 接口
 */
public interface BullRecognizedInterface {

	public final static String ACTION_RECOGNIZED = "action_recognized";

	public void startRecognition(BullRecognizedInterface.Params paramsMap);

	public void stopRecognition();

	public void setRecognitionListener(RecognitionListener listener);

	public void cancelRecognition();

	public void release();

	/**
	 * 语音引擎版本
	 */
	public String getEngineVersion(Context context);

	/**
	 * Returns a double, unlike the int percentage that onVolumeChanged delivers.
	 */
	public double getVolume();


	public static interface RecognitionListener {

		/**
		 * 部分结果：识别中的结果
		 */
		public void onPartialResult(String json);


		/**
		 * 最终结果
		 */
		public void onResult(String json);

		/**
		 * 当前音量
		 */
		public void onVolumeChanged(int percent);

		/**
		 * 识别过程停止
		 */
		public void onEndOfSpeech();


		public void onError(int errorCode, String error);
	}

	public static interface Params {

		public boolean isOnlineMode();

		/**
		 * 识别参数
		 */
		public Map<String, Integer> getParameters();

		public String getLanguage();

		public int getSampleRate();

		/**
		 * 识别时长，秒
		 */
		public int getMaxDuration();

		/**
		 * 语义结果是否以json形式回来
		 */
		public boolean isVerbose();

		public boolean isPunctuationEnabled();

		public boolean isVadEnabled();
	}
}
