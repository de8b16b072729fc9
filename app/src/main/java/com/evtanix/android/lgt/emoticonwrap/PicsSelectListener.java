package com.evtanix.android.lgt.emoticonwrap;

import java.util.List;

/**
 * @Description 客户选择图片的回调接口
 * 
 */
public interface PicsSelectListener {
	/**
	 * 客户选择过一张表情
	 */
	void onPicSelected(PicNode pic);

	/**
	 * 选择多张图
	 */
	void onPicsSelected(List<PicNode> pics);
}
