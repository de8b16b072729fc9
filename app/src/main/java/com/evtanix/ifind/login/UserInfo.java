/*
 * Keeps the logged-in user's account and session state in memory. It parses an "&"-separated list
 * of key=value pairs and caches that string DES-encrypted in a private file, which is read back
 * when the constructor gets an empty string. Changes to the user name, user id, sid and phone
 * numbers are reported through the UserInfoManager singleton, which the constructor points at this
 * instance before any loading. The trade phone number is also kept in an encrypted file per user
 * id, so the user id must be set before that number can be read from or written to disk.
 */
package com.evtanix.ifind.login;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DESEngine;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.zenvivo.android.b2c.http.domain.THSDomainResolver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class UserInfo{
	
	private static final String TAG = "UserInfo";
	public static final String VALUE_ZERO = "0";
	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";
	
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_NONE = -1;
	/**
	 * The bytes of this string are the key for every encrypt and decrypt here, for both the
	 * user-info file and the per-user phone files; changing it leaves files already written
	 * undecryptable.
	 */
	private static final String DES_KEY = "hexin_android_eq";
	private static final String USER_INFO_FILE_NAME = "user_info.dat";
	/**
	 * Filled with userId by getPhoneNumFileName, e.g. userId "123" gives "123_phone_num.dat".
	 */
	private static final String PHONE_NUM_FILE_FORMAT = "%s_phone_num.dat";
	
	public static final String KEY_UNAME = "uname";
	public static final String PREFIX_MT = "mt_";
	public static final String PREFIX_MX = "mx_";
	
	public static final String KEY_PASSWD = "passwd";
	public static final String KEY_SIGN_VALID = "signvalid";
	public static final String KEY_SID = "sid";
	public static final String KEY_WEB_KEY = "webkey";
	
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_USERID = "userid";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_THS_ACCOUNT = "thsaccount";
	public static final String KEY_USERID_ALT = "userid";
	
	public static final String KEY_CK_EMAIL = "ckemail";
	public static final String KEY_CK_MOBILE = "ckmobile";
	public static final String KEY_CK_MOBILE_SP = "ckmobile_sp";
	public static final String KEY_CK_MOBILE_AREA = "ckmobile_area";
	public static final String KEY_ONLINE = "online";
	
	public static final String KEY_FLAG_GCX = "flag_gcx";
	
	public static final String KEY_WT_MOBILE = "wtmobile";
	public static final String KEY_ISWT = "iswt";

	public static final String VALUE_ZERO_STR = "0";
	public static final String STATUS_ONE = "1";

	
	private Context context;
	private DESEngine desEngine;
	/**
	 * Starts true and is recomputed from the uname prefix on each loadContent; an empty user name
	 * also sets it true.
	 */
	private boolean mtUser;
	private String userName, password;// uname；passwd
	private String webKey;
	private String signValid;
	private String sid;
	private String thsMd5Pwd;
	private String iFinDSid = "";
	private String userId, thsAccount;
	private String sessionId;
	
	private String userEmail;
	/**
	 * Null or empty means not yet known in memory; getCkMobile then falls back to the stored
	 * record.
	 */
	private String ckMobile = null;
	private String phoneNumSp, phoneNumArea,onLineTime;
	private int payForWebCloud = -1;
	private String gcxFlag = "0";
	private boolean macdCloudBuy = false, kdjCloudBuy = false, wrCloudBuy = false, rsiCloudBuy = false;
	private int loginType = 0;
	
	private String wtPhoneNum = null;
	private String historyPhoneNum;
	private String tmpPhoneNum = "";
	private String userType = VALUE_TWO;//针对纳斯达克使用
	private String switchServer = VALUE_ZERO;
	/**
	 * True until the first updatePhoneNum after a user change, so the first number learned for a
	 * user never counts as a change.
	 */
	private boolean phoneNumPending=true;
	private String iswt = VALUE_ONE;
	/** The head image URL the personal center page uploaded last. */
	private String headImageUrl;
	
	/**
	 * The engine is built before loadContent, which needs it to encrypt or decrypt, and the
	 * instance is registered with the manager first so the manager calls made at the end of
	 * loadContent see this object.
	 */
	public UserInfo(String initString, Context context) {
		this.context = context;
		byte[] desKey = DES_KEY.getBytes();
		desEngine = new DESEngine(desKey);

		mtUser = true;
		
		UserInfoManager.Companion.getInstance().setUserInfo(this);
		
		loadContent(initString);
	}

	/**
	 * Empty input or a missing context returns early, so an empty call never overwrites the cached
	 * file; open and write failures are only logged.
	 */
	private void saveContent(String infoString) {
		if (infoString == null || infoString.length() == 0) {
			return;
		} else if (context == null) {
			return;
		}
		OutputStream out = null;
		try {
			out = context.openFileOutput(USER_INFO_FILE_NAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if (out == null) {
			return;
		}
		
		try {
			byte[] data = infoString.getBytes();
			// crypt works in place on the buffer; true is the direction used for writing and false
			// the one readSavedInfo uses, so the two must stay paired.
			desEngine.crypt(data, data.length, true);
			out.write(data);
		} catch (IOException e) {
			Log.d(TAG, "IOException when saveUserInfo");
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}
	/**
	 * 根据一个包含uid,sid的字符串，返回拆分后的sid
	 * @param uidWithSid 原始字符串
	 * @return sid子串，不是0/1组成的串时返回null
	 */
	public static String extractSid(String uidWithSid) {
		// Only the second comma-separated field is checked, and later fields are ignored. For
		// example "12345,0101" gives "0101", while "12345,ab" and "12345" give null.
		String[] split = HexinUtils.splitIgnoringTrailingEmpty(uidWithSid, ",");
		if (split == null || split.length <= 1) {
			return null;
		}
		
		String sid = split[1];
		if (isBinaryString(sid)) {
			return sid;
		}
		return null;
	}
	
	private static boolean isBinaryString(String str) {
		// An empty string is rejected, so a sid must hold at least one character and only '0' and
		// '1'.
		if (str == null || str.length() == 0) {
			return false;
		}
		
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i);
			if (c != '0' && c != '1') {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A non-empty argument is saved to the cache file and then parsed; an empty one is replaced by
	 * the decrypted cache, and nothing changes when no cache exists.
	 */
	public void loadContent(String userAndSplashInfoString) {
		if (userAndSplashInfoString == null || userAndSplashInfoString.length() == 0) {
			userAndSplashInfoString = readSavedInfo();
			if (userAndSplashInfoString == null || userAndSplashInfoString.length() == 0) {
				return;
			}
		} else {
			saveContent(userAndSplashInfoString);
		}

		String[] split = HexinUtils.splitIgnoringTrailingEmpty(userAndSplashInfoString, "&");
		Hashtable<String, String> table = new Hashtable<String, String>(split.length);
		for (int i = 0; i < split.length; ++i) {
			// Keys are lowercased and values kept as given; a pair without "=" is dropped, "a=b=c"
			// keeps only "b", and a repeated key keeps its last value.
			String[] split2 = HexinUtils.splitIgnoringTrailingEmpty(split[i], "=");
			if (split2 == null) {
				continue;
			}
			if (split2.length >= 2) {
				table.put(split2[0].toLowerCase(), split2[1]);
			}
		}
		/**************判断用户是否变化********************/
		Object uname = table.get(KEY_UNAME);
		String oldUser = userName;

		if (uname != null) {
			userName = (String) uname;
			mtUser = userName.startsWith(PREFIX_MT);
			// On the first load or a new name, the trade module gets an event and the cached phone
			// state is cleared, and phoneNumPending is set again for the next user's first number.
			// userId is left as it is.
			if (oldUser == null || !oldUser.equals(userName)) {
				Log.i("sendlog", "loadContent oldUser="+oldUser+",newUser="+userName);
				HxModuleManager.getInstance().dispatch("trade", new ModuleEvent(65553, false));
				wtPhoneNum = null;
				ckMobile = null;
				phoneNumPending = true;
				historyPhoneNum = null;
				onLineTime = null;
			}
		}else{
			userName = "";
			mtUser = true;
			HxModuleManager.getInstance().dispatch("trade", new ModuleEvent(65553, false));
			onLineTime = null;
		}
		
		// A missing passwd resets the password to "", but signValid and webKey below keep their
		// old values when their keys are absent.
		Object temp = table.get(KEY_PASSWD);
		if (temp != null) {
			password = (String) temp; 
		} else {
			password = "";
		}

		temp = table.get(KEY_SIGN_VALID);
		if (temp != null) {
			signValid = (String) temp; 
		}

		temp = table.get(KEY_WEB_KEY);
		if (temp instanceof String) {
			webKey = (String) temp;
		}
		
		// The manager is told only after every field is updated; oldUser may be null on the first
		// load.
		final UserInfoManager.Companion manager = UserInfoManager.Companion;
		manager.getInstance().saveLastUserName();
        manager.getInstance().notifyNameChanged(oldUser, this.userName);
	}

	/**
	 * Nothing happens when the new id is null or equals the old one, so clearing the id sends no
	 * notification. On a real change the four cloud-index purchase flags are reset before the id
	 * goes to the domain resolver service and the manager.
	 */
	public void onUserIdChanged(String oldUserId) {
		String userId = this.userId;
		if (userId == null || userId.equals(oldUserId)) {
			return;
		}

		wrCloudBuy = false;
		kdjCloudBuy = false;
		macdCloudBuy = false;
		rsiCloudBuy = false;

		THSDomainResolver.getService("19934jli").setUserId(userId);

		final UserInfoManager.Companion manager = UserInfoManager.Companion;
		manager.getInstance().saveLastLoginUserId();
		manager.getInstance().notifyUserIdChanged(oldUserId, this.userId);
	}
	
	private String getPhoneNumFileName() {
		return String.format(PHONE_NUM_FILE_FORMAT, userId);
	}

	/**
	 * Returns null when there is no context, no file, an empty file or a read error; otherwise it
	 * returns the decrypted text read in one call sized by available().
	 */
	private String readSavedInfo() {
		if (context == null) {
			return null;
		}
		
		InputStream in = null;
		try {
			in = context.openFileInput(USER_INFO_FILE_NAME);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if (in == null) {
			return null;
		}
		
		try {
			int available = in.available();
			if (available <= 0) {
				return null;
			}
			byte[] cache = new byte[available];
			in.read(cache);
			desEngine.crypt(cache, cache.length, false);
			return new String(cache);
		} catch (IOException e) {
			Log.d(TAG, "IOException when getSavedInfo");
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return null;
	}
	
	/**
	 * @return the thsMd5Pwd
	 */
	public String getThsMd5Pwd() {
		return thsMd5Pwd;
	}

	public String getTmpPhoneNum() {
		return tmpPhoneNum;
	}

	public String getUserEmail() {
		return userEmail;
	}
	
	/**
	 * 没有用户返回"";
	 * @return
	 */
	public String getUserName() {
		return (userName == null) ? "" : userName;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Loads lazily. When the in-memory number is empty and a user id is set, the per-user file is
	 * decrypted and its text cached, so later calls skip the disk; the result is null when nothing
	 * was ever stored.
	 */
	public String getWtPhoneNum() {
		if (TextUtils.isEmpty(wtPhoneNum) && !TextUtils.isEmpty(userId)) {
			byte[] data = FileUtils.readFileBytes(context, getPhoneNumFileName());
			if (data != null) {
				desEngine.crypt(data, data.length, false);
				wtPhoneNum = new String(data);
			}
		}
		return wtPhoneNum;
	}

	public String getWebKey() {
		return webKey;
	}

	public boolean isKdjCloudBuy() {
		return kdjCloudBuy;
	}

	public boolean isMacdCloudBuy() {
		return macdCloudBuy;
	}

	public boolean isPasswordEmpty() {
		return TextUtils.isEmpty(getPassword());
	}

	public boolean isRsiCloudBuy() {
		return rsiCloudBuy;
	}

	/**
	 * 用户名是否以mt_开头
	 * 
	 * @return
	 */
	public boolean isMtUser() {
		return mtUser;
	}

	/**
	 * 用户名是否以mx_开头
	 * 
	 * @return
	 */
	public boolean isMxUser() {
		// Worked out from the current name on each call, whereas isMtUser returns the flag set in
		// loadContent.
		return getUserName().startsWith(PREFIX_MX);
	}

	public boolean isWrCloudBuy() {
		return wrCloudBuy;
	}

	/**
	 * Same registration as registerUserChangeListener; both go to the manager's list.
	 */
	public void addUserChangeListener(UserChangeListener listener) {
		UserInfoManager.Companion.getInstance().addUserChangeListener(listener);
	}
	
	public void registerUserChangeListener(UserChangeListener listener) {
		UserInfoManager.Companion.getInstance().addUserChangeListener(listener);
	}

	public void removeUserChangeListener(UserChangeListener listener) {
		UserInfoManager.Companion.getInstance().removeUserChangeListener(listener);
	}
	
	public void setGcxFlag(String gcxflag) {
		this.gcxFlag = gcxflag;
	}

	public void setHistoryPhoneNum(String phone) {
		if(TextUtils.isEmpty(phone)){
			return;
		}
		historyPhoneNum = phone;
	}

	public void setIswt(String iswt) {
		this.iswt = iswt;
	}
	
	public void setKdjCloudBuy(boolean kdjCloudBuy) {
		this.kdjCloudBuy = kdjCloudBuy;
	}

	public void setMacdCloudBuy(boolean macdCloudBuy) {
		this.macdCloudBuy = macdCloudBuy;
	}

	/**
	 * The server tells which cloud index the user has bought: 1 WR, 2 KDJ, 3 RSI, 4 MACD.
	 */
	public void setIndexType(int indexType) {
		switch (indexType) {
			case TYPE_ONE:
				wrCloudBuy = true;
				break;
			case TYPE_TWO:
				kdjCloudBuy = true;
				break;
			case TYPE_THREE:
				rsiCloudBuy = true;
				break;
			case TYPE_FOUR:
				macdCloudBuy = true;
				break;
			default:
				break;
		}
	}
	
	public void setOnLineTime(String onLineTime) {
		Log.d("dev","userInfo -> setOnLineTime -> "+onLineTime);
		this.onLineTime = onLineTime;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSignValid() {
		return signValid;
	}

	/**
	 * 设置sid，请确保sid有效性
	 * @param sid
	 */
	public void setSid(String sid) {
		final UserInfoManager.Companion manager = UserInfoManager.Companion;
		manager.getInstance().notifyReceiveSid(sid);

		String oldSid = this.sid;
		this.sid = null;
		if (sid == null) {
			return;
		}

		String sidString = extractSid(sid);
		if (sidString == null) {
			return;
		}
		this.sid = sidString;

		SPUtils.putString("sp_user_sid", "sp_key_user_sid", sidString);
		manager.getInstance().notifySidChanged(oldSid, sidString);
	}

	public String getGcxFlag() {
		return gcxFlag;
	}


	public void setSwitchServer(String switchServer) {
		this.switchServer = switchServer;
	}
	public int getLoginType() {
		return loginType;
	}

	public void setThsAccount(String thsAccount) {
		this.thsAccount = thsAccount;
	}

	public String getThsAccount() {
		return thsAccount;
	}
	
	
	/**
	 * When the field is empty it reloads the record stored under the current userId, so it follows
	 * the active user.
	 */
	public String getHistoryPhoneNum() {
		if(TextUtils.isEmpty(historyPhoneNum)){
			historyPhoneNum = SPUtils.getString(context, "sp_userinfo_history_mobile_record", userId);
		}
			return historyPhoneNum;
	}

	public void setThsMd5Pwd(String thsMD5Pwd) {
		this.thsMd5Pwd = thsMD5Pwd;
	}
	
	public String getIFinDSid() {
		return iFinDSid;
	}

	public void setTmpPhoneNum(String tmpPhoneNum) {
		this.tmpPhoneNum = tmpPhoneNum;
	}

	public String getIswt() {
		return iswt;
	}
	
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	
	public void setUserType(String userTypeForNASDAQ) {
		this.userType = userTypeForNASDAQ;
	}
	
	public String getPassword() {
		return password;
	}

	public String getOnLineTime() {
		return onLineTime;
	}

	/**
	 * The old id is captured before assignment so onUserIdChanged can compare the two and skip
	 * unchanged ids.
	 */
	public void setUserId(String userid) {
		String oldUserId = userId;
		userId = userid;
		onUserIdChanged(oldUserId);
	}
	
	/**
	 * Whether the user's sid marks a VIP (see UserInfoManager.isVipUser).
	 */
	public boolean isUserVip() {
		// Uses the validated sid, which is null after a rejected setSid.
		return UserInfoManager.Companion.getInstance().isVipUser(sid);
	}

	public int getPayForWebCloud() {
		return payForWebCloud;
	}
	
	/**
	 * Memory is always updated, but the number is encrypted to the per-user file and announced
	 * only when a user id is set and CommonUtils accepts the number.
	 */
	public void setWtPhoneNum(String wtPhoneNum) {
		this.wtPhoneNum = wtPhoneNum;
		if(!TextUtils.isEmpty(userId) && CommonUtils.isValidPhoneNumber(this.wtPhoneNum)){
			byte[] data = wtPhoneNum.getBytes();
			desEngine.crypt(data, data.length, true);
			FileUtils.writeInternalBytes(context, data, getPhoneNumFileName());
			UserInfoManager.Companion.getInstance().notifyWtPhoneNumLoaded(wtPhoneNum);
		}
	}
	
	/**
	 * The "wtmobile" label shows historyPhoneNum, and "wtPhoneNum" shows the in-memory value
	 * without the file lookup that getWtPhoneNum does.
	 */
	public String getDebugInfo() {
		String mMobile = (ckMobile == null ? "" : ckMobile);
		String mWTMobile = (historyPhoneNum == null ? "" : historyPhoneNum);
		String mMyPhoneNum = (wtPhoneNum == null ? "" : wtPhoneNum);
		StringBuilder buffer = new StringBuilder();
		buffer.append("ckMobile: ").append(mMobile);
		buffer.append("\nwtmobile: ").append(mWTMobile);
		buffer.append("\nwtPhoneNum: ").append(mMyPhoneNum);
		buffer.append("\ntempPhoneNum: ").append(tmpPhoneNum);
		return buffer.toString();
	}

	public void setWrCloudBuy(boolean wrCloudBuy) {
		this.wrCloudBuy = wrCloudBuy;
	}

	/**
	 * The stored record is read again on every call and is not cached back into ckMobile; a
	 * missing record gives "".
	 */
	public String getCkMobile() {
		if (ckMobile != null && !"".equals(ckMobile)) {
			return ckMobile;
		} else {
			String ckMobile2 = SPConfig.readString(context, "sp_userinfo_mobile_record", userId);
			return ckMobile2 == null ? "" : ckMobile2;
		}
	}

	public void setIFinDSid(String iFinDSid) {
		this.iFinDSid = iFinDSid;
	}
	
	public String getPhoneNumArea() {
		return phoneNumArea;
	}
	
	public String getPhoneNumSp() {
		return phoneNumSp;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public String getSid() {
		return sid;
	}

	public String getSwitchServer() {
		return switchServer;
	}
	
	public interface LoadUserInfoListener{
		public void onUserInfoLoaded();
	}
	public void setPayForWebCloud(int payForWebCloud) {
		this.payForWebCloud = payForWebCloud;
	}
	public boolean hasKdjCloudBuy(){
		if (kdjCloudBuy) {
			return true;
		}
		return false;
	}
	/**
	 * Same as updatePhoneNum with recording on.
	 */
	public void setPhoneNum2(String ckMobile) {
		updatePhoneNum(ckMobile, true);
	}
	
	
	public boolean hasMacdCloudBuy(){
		if (macdCloudBuy) {
			return true;
		}
		return false;
	}
	
	public boolean hasRsiCloudBuy(){
		if (rsiCloudBuy) {
			return true;
		}
		return false;
	}
	
	public boolean hasWrCloudBuy() {
		if (wrCloudBuy) {
			return true;
		}
		return false;
	}
	
	/**
	 * 更新手机号码，record为true时把号码保存到本地记录
	 */
	public void updatePhoneNum(String ckMobile, boolean record) {
		Log.i(TAG, "setPhoneNum()");
		String oldMobile = this.ckMobile;
		this.ckMobile = ckMobile;

		if (record && ckMobile != null) {
			SPUtils.putString(context, "sp_userinfo_mobile_record", userId, ckMobile.trim());
		}

		UserInfoManager.Companion.getInstance().notifyPhoneNumLoaded(ckMobile);

		//先判断手机号码是否已更新，再在这里通知更新
		Boolean isAuthSuccess = (Boolean) HxModuleManager.getInstance().getResult(
				"ifind", new ModuleEvent(4359)
		);
		Log.i(TAG, "setPhoneNum(),isAuthSuccess:" + isAuthSuccess + "\t" + "old:" + oldMobile + "\tnew:" + ckMobile);
		String old = (oldMobile == null ? "" : oldMobile);
		String newNumber = (ckMobile == null ? "" : ckMobile);
		if (isAuthSuccess && !phoneNumPending && !old.equals(newNumber)) {
			HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65623));
		}
		phoneNumPending = false;
	}

	public void setPhoneNumArea(String phoneNumArea) {
		this.phoneNumArea = phoneNumArea;
	}
	
	public void setPhoneNumSp(String phoneNumSp) {
		this.phoneNumSp = phoneNumSp;
	}
	public void setRsiCloudBuy(boolean rsiCloudBuy) {
		this.rsiCloudBuy = rsiCloudBuy;
	}
	/**
	 * 用于显示的手机号：mt_用户返回""，否则优先wtPhoneNum，为空时用ckMobile
	 * @return
	 */
	public String getDisplayPhoneNum() {
		if(this.isMtUser()){
			return "";
		}
		String wtMobile = this.getWtPhoneNum();
		return (TextUtils.isEmpty(wtMobile) ? this.getCkMobile() : wtMobile);
	}
}
