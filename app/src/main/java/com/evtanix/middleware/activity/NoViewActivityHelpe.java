/*
 * Holds the extra keys, type values and request codes shared by NoViewActivity and the code that
 * launches it, so both sides read and write the same extras.
 */
package com.evtanix.middleware.activity;

public class NoViewActivityHelpe {

	//请求拍照、裁剪的Type的KEY
	public static final String TYPE_KEY = "requestnoactivitytype";

	/**
	 * Values stored under TYPE_KEY; NoViewActivity compares them with equals, so a launcher must
	 * pass them exactly.
	 */
	public static final String TYPE_STRATEGY = "requestnoactivityistrategy";

	public static final String TYPE_ALBUM = "requestnoactivityalbum";

	public static final String TYPE_STRATEGY_CROP = "requestnoactivityistrategycrop";

	public static final String TYPE_CAMERA = "requestnoactivitycamera";

	/**
	 * Multipliers for the request codes below: REQUEST_CROP is 2*100 = 200 and REQUEST_OTHER is
	 * 3*100 = 300. This keeps them distinct from REQUEST_CAMERA's 100, so the switch in
	 * onActivityResult can tell them apart.
	 */
	public final static int VALUE_ONE = 1, VALUE_TWO = 2, VALUE_THREE = 3;
	/**
	 * outputKey
	 */
	public final static String OUTPUT_EXTRA_KEY = "EXTRA_OUTPUT";
	/**
	 * videoQualityKey
	 */
	public final static String VIDEO_QUALITY_EXTRA_KEY = "EXTRA_VIDEO_QUALITY";
	/**
	 * requestCodeKey
	 */
	public final static String REQUEST_CODE_KEY = "REQUEST_CODE";
	/**
	 * resultCodeKey
	 */
	public final static String RESULT_CODE_KEY = "RESULT_CODE";
	/**
	 * REQUEST_CAMERA
	 */
	public final static int REQUEST_CAMERA = 100;
	/**
	 * REQUEST_OTHER
	 */
	public final static int REQUEST_OTHER = VALUE_THREE * 100;
	/**
	 * ACTION_STRING_CAMERA_BACK
	 */
	public final static String CAMERA_BACK_ACTION = "NOVIEWACTIVITYBACK";
	/**
	 * REQUEST_CROP
	 */
	public final static int REQUEST_CROP = VALUE_TWO * 100;
	/**
	 * ACTION_STRING_CROP_BACK
	 */
	public final static String CROP_BACK_ACTION = "NOVIEWACTIVITYCROPBACK";
	/**
	 * canEdit
	 */
	public final static String CAN_EDIT_KEY = "isCanEdit";
	/**
	 * isAlbum
	 */
	public final static String IS_ALBUM_KEY = "isAlbum";
	/**
	 * cropType
	 */
	public final static String CROP_TYPE_KEY = "cropType";

}
