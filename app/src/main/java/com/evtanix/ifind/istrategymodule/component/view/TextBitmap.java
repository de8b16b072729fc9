/*
 * Pairs a string with a bitmap rendered from it once at construction, along with its creation
 * time.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.graphics.Bitmap;

// 文本字符串
public class TextBitmap {
	private Bitmap bitmap;
	private int createTime;
	private String content;
	
	public TextBitmap(String strContent, int textColor, int textSize){
		content = strContent;
		bitmap = BitmapUtil.createTextBitmap(strContent, textColor, textSize);
		// The cast keeps only the low 32 bits of the millisecond clock, so the value wraps and can
		// be negative.
		createTime = (int) System.currentTimeMillis();
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getContent() {
		return content;
	}
	public int getCreateTime() {
		return createTime;
	}
}
