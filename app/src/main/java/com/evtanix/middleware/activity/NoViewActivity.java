/*
 * Runs a system camera capture and, optionally, a system crop without any UI of its own, choosing
 * the step from a type string in the launching intent's extras. onCreate dispatches to startCamera
 * or startCrop. startCamera stores the output file and canEdit flag in fields, which
 * onActivityResult later reads to chain a crop through buildCropExtras after a non-cancelled
 * capture. The activity finishes once the last step returns. Each method first calls PatchProxy,
 * and when it reports the call as supported, that result replaces the method body.
 */
package com.evtanix.middleware.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.data.FileSeriers;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class NoViewActivity extends Activity {
	public static ChangeQuickRedirect changeQuickRedirect;
	private final static String LOG_TAG = "NoViewActivity";
	/**
	 * Output file taken from the camera request in startCamera and handed to the crop step by
	 * buildCropExtras; stays null when the activity is opened directly for cropping.
	 */
	private FileSeriers output;
	/**
	 * Set only from the camera request's CAN_EDIT_KEY extra, false when absent; when true, a
	 * successful capture is followed by a crop.
	 */
	private boolean canEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 105503, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// The translucent theme is applied before super.onCreate so the window is created with it,
		// and only on API 23 and above.
		if (Build.VERSION.SDK_INT >= 23)
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		//权限检测
		HeXinCheckPermissions.requestPagePermissions(this, LOG_TAG);
		// A missing intent, missing extras or a type matching neither constant falls through both
		// branches, so nothing is launched.
		Intent data = getIntent();
		if (data != null) {
			String type = null;
			Bundle bundle = SecurityIntentUtils.getExtras(data);
			if (bundle != null) {
				type = SecurityBundleUtils.getString(bundle, NoViewActivityHelpe.TYPE_KEY);
			}
			if (type != null && type.equals(NoViewActivityHelpe.TYPE_STRATEGY)) {
				startCamera(data);
			} else if (type != null && type.equals(NoViewActivityHelpe.TYPE_STRATEGY_CROP)) {
				startCrop(data);
			}
		}
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105504, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStart();
		// Makes the window visible each time the activity starts.
		this.setVisible(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 105507, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.info(LOG_TAG, "onActivityResult data is null =" + (data == null));
		switch (requestCode) {
			case NoViewActivityHelpe.REQUEST_CAMERA://拍照返回
				// Example: the capture returns RESULT_OK with canEdit true, so the crop starts at
				// 23:16 and 230x160. The early return skips finish and keeps the activity alive
				// until REQUEST_CROP comes back. A cancelled capture or canEdit false goes
				// straight to finish.
				if (canEdit && resultCode != RESULT_CANCELED) {
					Intent extras = buildCropExtras();
					startCrop(extras);
					return;
				}
				break;
			case NoViewActivityHelpe.REQUEST_CROP://裁剪返回
				break;
			default: {
				Log.info(LOG_TAG, "data is null =" + (data == null));
				break;
			}
		}
		// Every path that does not chain into a crop ends here, so the activity closes after a
		// camera, crop or any other result.
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	/**
	 * 包裹Bundle
	 */
	private Intent buildCropExtras() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105508, new Class[0], Intent.class);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		}
		// The output file is packed again under OUTPUT_EXTRA_KEY so startCrop reads back the same
		// file the camera wrote to.
		Intent extras = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(NoViewActivityHelpe.OUTPUT_EXTRA_KEY, output);
		//圖片，1为高质量
		bundle.putString(NoViewActivityHelpe.VIDEO_QUALITY_EXTRA_KEY, "1");
		bundle.putString(NoViewActivityHelpe.TYPE_KEY, NoViewActivityHelpe.TYPE_STRATEGY_CROP);
		// A fixed 23:16 ratio and 230x160 pixel output replace startCrop's 1:1 and 200x200
		// defaults.
		bundle.putInt("aspectX", 23);
		bundle.putInt("aspectY", 16);
		bundle.putInt("outputX", 230);
		bundle.putInt("outputY", 160);
		extras.putExtras(bundle);
		return extras;
	}

	/**
	 * 开始拍照
	 */
	private void startCamera(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 105506, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (intent != null) {
			// The same extra is read twice: once kept in the output field for a later crop, and
			// once as the File whose URI the camera writes to.
			output = (FileSeriers) SecurityIntentUtils.getSerializableExtra(intent, NoViewActivityHelpe.OUTPUT_EXTRA_KEY);
			File fileOut = (File) SecurityIntentUtils.getSerializableExtra(intent, NoViewActivityHelpe.OUTPUT_EXTRA_KEY);
			String videoQualityStr = SecurityIntentUtils.getStringExtra(intent, NoViewActivityHelpe.VIDEO_QUALITY_EXTRA_KEY);
			canEdit = SecurityIntentUtils.getBooleanExtra(intent, NoViewActivityHelpe.CAN_EDIT_KEY, false);
			// Quality defaults to 1 when the extra is absent; a non-numeric string makes
			// Integer.parseInt throw.
			int videoQualityValue = 1;
			if (videoQualityStr != null) {
				videoQualityValue = Integer.parseInt(videoQualityStr);
			}

			//系统拍照
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(NoViewActivity.this, cameraIntent, fileOut, false));
			cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQualityValue);
			// FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user-initiated
			// departure, so onUserLeaveHint is not called on this activity.
			cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivityForResult(cameraIntent, NoViewActivityHelpe.REQUEST_CAMERA);
		}
	}

	/**
	 * 裁剪
	 */
	private void startCrop(Intent paramintent) {
		if (PatchProxy.proxy(new Object[]{paramintent}, this, changeQuickRedirect, false, 105505, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (paramintent != null) {
			// Ratio and size extras fall back to 1:1 and 200x200 when the incoming intent lacks
			// them, as in a direct crop request without those extras.
			File fileOut = (File) SecurityIntentUtils.getSerializableExtra(paramintent, NoViewActivityHelpe.OUTPUT_EXTRA_KEY);
			Intent intent = new Intent();
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(FileUtil.getUriForFile(NoViewActivity.this, intent, fileOut, true), "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY是宽高比例
			intent.putExtra("aspectX", SecurityIntentUtils.getIntExtra(paramintent, "aspectX", 1));
			intent.putExtra("aspectY", SecurityIntentUtils.getIntExtra(paramintent, "aspectY", 1));
			// outputX outputY是裁剪图片宽高
			intent.putExtra("outputX", SecurityIntentUtils.getIntExtra(paramintent, "outputX", 200));
			intent.putExtra("outputY", SecurityIntentUtils.getIntExtra(paramintent, "outputY", 200));
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivityForResult(intent, NoViewActivityHelpe.REQUEST_CROP);
		}
	}

}
