/*
 * Stores the settings of every user as one JSON array string under a single key in an SPConfig
 * file, one object per userId. load parses that array, finds the first element whose userId
 * matches, and builds a UserSettingInfo, filling defaults for missing fields. save reads the same
 * array, updates the matching element in place or appends a new one, then writes the whole array
 * back. Both methods lock on the class, so the read-modify-write in save cannot interleave with
 * another save or load in this process. fillJson is the only writer of the key names that load
 * reads.
 */
package com.evtanix.util.config;

import android.content.Context;

import com.evtanix.ifind.tool.SPConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人用户信息读写
 *
 */
public class UserSettingInfoUtil {

	/**
	 * Renaming this file name or the key below would leave previously saved settings unreachable.
	 */
	private static final String SP_FILE_NAME = "sp_user_set";
	private static final String KEY_USER_SETTING_INFO = "sp_user_setting_info";

	/**
	 * 从 sp 读取信息
	 * 
	 * @param context
	 * @param userid
	 *            用户id
	 * @return 用户信息
	 */
	public static UserSettingInfo load(Context context, String userid) {

		synchronized (UserSettingInfoUtil.class) {
			UserSettingInfo result = null;
			// Empty or malformed stored text makes the parse throw. The catch below swallows it,
			// and the method returns null.
			String str = SPConfig.readString(context, SP_FILE_NAME,KEY_USER_SETTING_INFO);
			try {
				JSONArray array = new JSONArray(str);

				for (int i = 0; i < array.length(); i++) {
					// An element that is not an object throws here, which stops the scan, so no
					// later element is examined.
					JSONObject json = new JSONObject(array.get(i)
							.toString());
					// Elements without a userId compare as "" and never match a non-empty id. For
					// example, stored [{"userId":"u1","opinion_isPushOn":"1"}] loaded for "u1"
					// yields pushOn "1", soundOn "0", and both times "00:00".
					if (userid.equals(json.optString("userId", ""))) {
						result =new UserSettingInfo();
						result.setUserId(userid);
						result.setPushOn(json.optString(
								"opinion_isPushOn", "0"));
						result.setSoundOn(json.optString(
								"opinion_isSoundOn", "0"));
						result.setReceiveStartTime(json.optString(
								"opinion_receiveStartTime", "00:00"));
						result.setReceiveStopTime(json.optString(
								"opinion_receiveStopTime", "00:00"));
						// Only the first element with a matching userId is used.
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}
	}

	/**
	 * 存储 userSettingInfo
	 * 
	 * @param context
	 * @param userSettingInfo
	 */
	public static void save(Context context,
			UserSettingInfo userSettingInfo) {
		synchronized (UserSettingInfoUtil.class) {
			String str = SPConfig.readString(context, SP_FILE_NAME,KEY_USER_SETTING_INFO);

			try {
				// Nothing stored yet is treated as an empty array, so the first save appends one
				// element.
				if (str == null || str.equals("")) {
					str = "[]";
				}
				JSONArray array = new JSONArray(str);
				boolean notExist = true;
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					String userId = json.optString("userId", "");
					// An element with an empty userId is never updated. A UserSettingInfo whose
					// userId is null never matches either, so each save appends another element.
					if (!userId.equals("")
							&& userId.equals(userSettingInfo.getUserId())) {
						// The element is modified in place inside the array, so the
						// array.toString() written below includes the change.
						fillJson(json, userSettingInfo);
						notExist = false;
						break;
					}
				}
				if (notExist) {
					JSONObject json = new JSONObject();
					fillJson(json, userSettingInfo);
					array.put(json);
				}

				// The whole array replaces the stored value. If anything above throws, nothing is
				// written.
				SPConfig.writeString(context, SP_FILE_NAME,
						KEY_USER_SETTING_INFO, array.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * JSONObject.put with a null value removes that key, so a null field disappears from storage
	 * and reads back as load's default.
	 */
	private static void fillJson(JSONObject json, UserSettingInfo info)
			throws Exception {
		json.put("userId", info.getUserId());
		json.put("opinion_isPushOn", info.getPushOn());
		json.put("opinion_isSoundOn", info.getSoundOn());
		json.put("opinion_receiveStartTime", info.getReceiveStartTime());
		json.put("opinion_receiveStopTime", info.getReceiveStopTime());
	}
}
