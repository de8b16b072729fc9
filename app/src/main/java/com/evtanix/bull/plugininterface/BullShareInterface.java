/*
 * Declares a plugin sharing contract. One method shares a bitmap with a title, url and description
 * under a dialog type. Five methods share content, a description, an image url and a content url
 * to a named target, and each reports back through a ShareListener.
 */
package com.evtanix.bull.plugininterface;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 该接口用来统一插件分享的能力
 */
public interface BullShareInterface {


	public void shareWithBitmap(int dialogType, final String title,
			String url, Bitmap bmpicon, final String desc);

	public void shareToWeixin(Context context,
		String content,String desc,String imageUrl,String mContentUrl,ShareListener listener);
	
	public void shareToWeixinCircle(Context context,
		String content,String desc,String imageUrl,String mContentUrl,ShareListener listener);
	
	public void shareToSina(Context context,
		String content,String desc,String imageUrl,String mContentUrl,ShareListener listener);
	
	public void shareToQq(Context context,
		String content,String desc,String imageUrl,String mContentUrl,ShareListener listener);
	
	public void shareToQzone(Context context,
		String content,String desc,String imageUrl,String mContentUrl,ShareListener listener);
	
	/**
	 * 插件分享回调接口
	 */
	interface ShareListener {
		/**
		 * 分享流程回调 0:成功 -1:失败 -2:取消
		 */
		public static final int RESULT_SUCCESS = 0;
		/**
		 * Success is 0, failure is -1 and cancel is -2, so both non-success codes are negative.
		 */
		public static final int RESULT_FAILURE = -1;
		public static final int RESULT_CANCEL = -2;

		/***
		 * 分享回调
		 * @param result 结果状态
		 * @param error 失败原因
		 */
		public void onResult(int result, String error);
	}

}
