package com.evtanix.plat.android.personalcenter;

import android.content.Intent;

/**
 * activityresult 回调接口
 */
public interface HexinOnActivityResult {
	/**
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回的数据
	 */

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
